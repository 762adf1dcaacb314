package view;

/**
 * Creates an array whose values are generated as chosen in the dialog.
 */
@SuppressWarnings("serial")
public class CreateArrayDialog extends ArrayDialog {

	public CreateArrayDialog(AlgoTouchFrame frame) {
		super(frame);
	}

	@Override
	protected void executeAction() {
		boolean nameOk = checkName();
		if (checkValues() && nameOk) {
			int[] values = generationType.generate(mySize, myType, myCste, myIncreasingFrom, myDecreasingFrom,
					myMinRange, myMaxRange, myContent);
			mainFrame.getController().createArray(myName, txtComment.getText(), myType, values);
			setVisible(false);
		}
	}
}
