package model;

import quanoVia.Variable;

/**
 * A variable of the algorithm: a box holding a value.
 *
 */
public class AlgoVariable extends AlgoElement implements Variable {
	private static final long serialVersionUID = -1979937826574244932L;

	/** The side of a variable box. */
	public static final int SIZE = 64;

	private int value;

	public AlgoVariable(String name, String comment, Algorithm.AlgoTypes type, int value) {
		super(name, comment, type, SIZE, SIZE);
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return true when the box shows a value.
	 */
	public boolean isVisibleValue() {
		return true;
	}
}
