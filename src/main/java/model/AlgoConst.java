package model;

/**
 * A constant: a variable whose value is only read.
 *
 */
public class AlgoConst extends AlgoVariable {
	private static final long serialVersionUID = 5127300462372542410L;

	public AlgoConst(String name, String comment, Algorithm.AlgoTypes type, int value) {
		super(name, comment, type, value);
	}
}
