/*
 * Reopens an existing array for regeneration. The constructor fills the inherited fields from the
 * array, and executeAction then regenerates the values and hands them to the controller for that
 * same array.
 */
package view;

import model.AlgoArray;
import model.AlgoVariable;
import model.Algorithm;

/**
 * Regenerates the values of an existing array; its name cannot be changed.
 */
@SuppressWarnings("serial")
public class ModifyArrayDialog extends ArrayDialog {

	private AlgoArray array;

	public ModifyArrayDialog(AlgoTouchFrame frame, AlgoArray array) {
		super(frame);
		this.array = array;
		txtName.setText(array.getName());
		// The name is shown but locked, which is why executeAction checks only the values and
		// never the name.
		txtName.setEditable(false);
		txtComment.setText(array.getComment());
		comboType.setSelectedItem(array.getElementType().name());
		txtSize.setText(array.getVariableList().size() + "");
		boolean isChar = array.getElementType() == Algorithm.AlgoTypes.CHAR;
		StringBuilder values = new StringBuilder();
		for (AlgoVariable cell : array.getVariableList()) {
			// CHAR cells are joined with no separator, so 'a','b' gives "ab". Other types are
			// joined with spaces, so 3,1 gives "3 1".
			values.append(isChar ? (char) cell.getValue() + "" : (values.length() > 0 ? " " : "") + cell.getValue());
		}
		txtValues.setText(values.toString());
	}

	@Override
	protected void executeAction() {
		if (checkValues()) {
			int[] values = generationType.generate(mySize, myType, myCste, myIncreasingFrom, myDecreasingFrom,
					myMinRange, myMaxRange, myContent);
			mainFrame.getController().modifyArray(array, myType, values);
			setVisible(false);
		}
	}
}
