package model;

/**
 * An integer variable bound to an array, pointing at one of its cells.
 *
 */
public class AlgoIndex extends AlgoVariable {
	private static final long serialVersionUID = -3786129916358463436L;

	/** The array the index points into. */
	private AlgoArray array;

	public AlgoIndex(String name, String comment, AlgoArray array) {
		super(name, comment, Algorithm.AlgoTypes.INT, 0);
		this.array = array;
	}

	public AlgoArray getArray() {
		return array;
	}
}
