package model;

import java.util.ArrayList;
import java.util.List;

/**
 * An array: a row of cells, each an {@link AlgoVariable} named t[0], t[1]...
 *
 */
public class AlgoArray extends AlgoElement {
	private static final long serialVersionUID = 2386577103785577339L;

	/** The margin around the cells. */
	private static final int MARGIN = 10;

	/** The cells; the same list object for the whole life of the array. */
	private List<AlgoVariable> variableList = new ArrayList<AlgoVariable>();

	public AlgoArray(String name, String comment, Algorithm.AlgoTypes type, int[] values) {
		super(name, comment, type, 0, 2 * AlgoVariable.SIZE + 3 * MARGIN);
		setValues(type, values);
	}

	public List<AlgoVariable> getVariableList() {
		return variableList;
	}

	/**
	 * Replaces the cells by new ones.
	 * @param type the type of the cells.
	 * @param values their values.
	 */
	public void setValues(Algorithm.AlgoTypes type, int[] values) {
		setElementType(type);
		variableList.clear();
		for (int i = 0; i < values.length; i++) {
			AlgoVariable cell = new AlgoVariable(getName() + "[" + i + "]", "", type, values[i]);
			cell.move(getX() + MARGIN + i * AlgoVariable.SIZE, getY() + 2 * MARGIN);
			variableList.add(cell);
		}
		setWidth(values.length * AlgoVariable.SIZE + 2 * MARGIN);
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		for (int i = 0; i < variableList.size(); i++) {
			variableList.get(i).setName(name + "[" + i + "]");
		}
	}

	@Override
	public void move(int dx, int dy) {
		super.move(dx, dy);
		for (AlgoVariable cell : variableList) {
			cell.move(dx, dy);
		}
	}
}
