package model;

/**
 * A box of the scale or of an operator: it holds the expression dropped on it.
 *
 */
public class Slot extends AlgoVariable {
	private static final long serialVersionUID = -3530045575402045389L;

	/** The expression dropped, null when empty. */
	private Expression expression;

	public Slot(int x, int y) {
		super("", "", Algorithm.AlgoTypes.INT, 0);
		move(x, y);
	}

	public Expression getExpression() {
		return expression;
	}

	/**
	 * Fills the slot.
	 * @param expression the expression dropped, null to empty the slot.
	 * @param type the type of the value.
	 * @param value the value.
	 */
	public void fill(Expression expression, Algorithm.AlgoTypes type, int value) {
		this.expression = expression;
		setElementType(type);
		setValue(value);
	}

	@Override
	public boolean isVisibleValue() {
		return expression != null;
	}
}
