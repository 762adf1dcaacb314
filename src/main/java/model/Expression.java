package model;

import java.io.Serializable;

import quanoVia.CellAccess;
import quanoVia.Code;
import quanoVia.PushValue;
import quanoVia.TwoOperandsOperation;
import quanoVia.TwoOperandsOperationType;
import quanoVia.VariableAccess;

/**
 * An expression of the recorded program.
 *
 */
public abstract class Expression implements Serializable {
	private static final long serialVersionUID = 5329314608567223233L;

	/** The symbols of the {@link TwoOperandsOperationType} values, in their order. */
	private static final String[] SYMBOLS = { "+", "-", "*", "/", "%", "&&", "||", "==", "!=", "<", ">", "<=", ">=" };

	/**
	 * @param type an operation.
	 * @return its symbol, as in Java or C.
	 */
	public static String symbol(TwoOperandsOperationType type) {
		return SYMBOLS[type.ordinal()];
	}

	/**
	 * @return the expression as it is read in the program.
	 */
	public abstract String getText();

	/**
	 * Appends the instructions that push the value of the expression.
	 * @param code the code to append to.
	 */
	public abstract void compile(Code code);

	/**
	 * Appends the instructions that pop the top of the stack into the expression (variables and
	 * cells only).
	 * @param code the code to append to.
	 */
	public void compileStore(Code code) {
	}

	/**
	 * @param element an element of the algorithm.
	 * @return true when the expression reads or writes it.
	 */
	public abstract boolean uses(AlgoElement element);

	@Override
	public String toString() {
		return getText();
	}

	/** A variable, a constant or an index. */
	public static class Named extends Expression {
		private static final long serialVersionUID = 1451640869914400575L;

		private AlgoVariable variable;

		public Named(AlgoVariable variable) {
			this.variable = variable;
		}

		public AlgoVariable getVariable() {
			return variable;
		}

		@Override
		public String getText() {
			return variable.getName();
		}

		@Override
		public void compile(Code code) {
			code.add(new VariableAccess(variable, false));
		}

		@Override
		public void compileStore(Code code) {
			code.add(new VariableAccess(variable, true));
		}

		@Override
		public boolean uses(AlgoElement element) {
			return variable == element;
		}
	}

	/** An integer literal. */
	public static class Literal extends Expression {
		private static final long serialVersionUID = -2563497213924590212L;

		private int value;

		public Literal(int value) {
			this.value = value;
		}

		@Override
		public String getText() {
			return Integer.toString(value);
		}

		@Override
		public void compile(Code code) {
			code.add(new PushValue(value));
		}

		@Override
		public boolean uses(AlgoElement element) {
			return false;
		}
	}

	/** A cell of an array, by an index or by a fixed position. */
	public static class Cell extends Expression {
		private static final long serialVersionUID = 2935116307569574263L;

		private AlgoArray array;

		/** The index, null for a fixed position. */
		private AlgoIndex index;

		private int position;

		public Cell(AlgoArray array, AlgoIndex index, int position) {
			this.array = array;
			this.index = index;
			this.position = position;
		}

		public AlgoArray getArray() {
			return array;
		}

		/**
		 * @return the index name or the position, as written between the brackets.
		 */
		public String getIndexText() {
			return index == null ? Integer.toString(position) : index.getName();
		}

		@Override
		public String getText() {
			return array.getName() + "[" + getIndexText() + "]";
		}

		@Override
		public void compile(Code code) {
			compileCell(code, false);
		}

		@Override
		public void compileStore(Code code) {
			compileCell(code, true);
		}

		private void compileCell(Code code, boolean pop) {
			code.add(index == null ? new PushValue(position) : new VariableAccess(index, false));
			code.add(new CellAccess(array.getName(), array.getVariableList(), pop));
		}

		@Override
		public boolean uses(AlgoElement element) {
			return array == element || index == element;
		}
	}

	/** An operation or a comparison of two expressions. */
	public static class Operation extends Expression {
		private static final long serialVersionUID = -2180398617848458011L;

		private TwoOperandsOperationType type;
		private Expression left;
		private Expression right;

		public Operation(TwoOperandsOperationType type, Expression left, Expression right) {
			this.type = type;
			this.left = left;
			this.right = right;
		}

		public TwoOperandsOperationType getType() {
			return type;
		}

		public Expression getLeft() {
			return left;
		}

		public Expression getRight() {
			return right;
		}

		@Override
		public String getText() {
			return operand(left, left.getText()) + " " + symbol(type) + " " + operand(right, right.getText());
		}

		/** @return the text of an operand, between parentheses when it is an operation. */
		public static String operand(Expression e, String text) {
			return e instanceof Operation ? "(" + text + ")" : text;
		}

		@Override
		public void compile(Code code) {
			left.compile(code);
			right.compile(code);
			code.add(new TwoOperandsOperation(type));
		}

		@Override
		public boolean uses(AlgoElement element) {
			return left.uses(element) || right.uses(element);
		}
	}
}
