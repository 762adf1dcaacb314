package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import control.Compiler;

import quanoVia.Code;
import quanoVia.Jump;
import quanoVia.Todo;
import quanoVia.TouchMachineException;

/**
 * A statement of the recorded program.
 *
 */
public abstract class Statement implements Serializable {
	private static final long serialVersionUID = -5417612416113227458L;

	/**
	 * @return the statement as it is read in the program (its first line).
	 */
	public abstract String getText();

	/**
	 * Appends the readable lines of the statement.
	 * @param lines the lines to append to.
	 * @param indent the indent of the statement.
	 */
	public void readable(List<String> lines, String indent) {
		lines.add(indent + getText());
	}

	/**
	 * Appends the readable lines of statements.
	 * @param statements the statements.
	 * @param lines the lines to append to.
	 * @param indent the indent of the statements.
	 */
	public static void readable(List<Statement> statements, List<String> lines, String indent) {
		for (Statement s : statements) {
			s.readable(lines, indent);
		}
	}

	/**
	 * Appends the instructions of the statement.
	 * @param code the code to append to.
	 * @param compiler the compiler of the run.
	 * @throws TouchMachineException when a called macro cannot be compiled.
	 */
	public abstract void compile(Code code, Compiler compiler) throws TouchMachineException;

	/**
	 * @param element an element of the algorithm.
	 * @return true when the statement uses it.
	 */
	public abstract boolean uses(AlgoElement element);

	/**
	 * @param statements a list of statements.
	 * @param element an element of the algorithm.
	 * @return true when one of the statements uses it.
	 */
	public static boolean uses(List<Statement> statements, AlgoElement element) {
		for (Statement s : statements) {
			if (s.uses(element)) {
				return true;
			}
		}
		return false;
	}

	/** target = source. */
	public static class Assign extends Statement {
		private static final long serialVersionUID = 3387430012454432406L;

		private Expression target;
		private Expression source;

		public Assign(Expression target, Expression source) {
			this.target = target;
			this.source = source;
		}

		public Expression getTarget() {
			return target;
		}

		public Expression getSource() {
			return source;
		}

		@Override
		public String getText() {
			return target.getText() + " = " + source.getText();
		}

		@Override
		public void compile(Code code, Compiler compiler) {
			source.compile(code);
			target.compileStore(code);
		}

		@Override
		public boolean uses(AlgoElement element) {
			return target.uses(element) || source.uses(element);
		}
	}

	/** variable = input("prompt"), or print("message", variable). */
	public static class InOut extends Statement {
		private static final long serialVersionUID = -8290117306758569856L;

		private AlgoVariable variable;
		private String message;
		private boolean input;

		public InOut(AlgoVariable variable, String message, boolean input) {
			this.variable = variable;
			this.message = message;
			this.input = input;
		}

		public AlgoVariable getVariable() {
			return variable;
		}

		public String getMessage() {
			return message;
		}

		public boolean isInput() {
			return input;
		}

		@Override
		public String getText() {
			String quoted = "\"" + message + "\"";
			return input ? variable.getName() + " = input(" + quoted + ")"
					: "print(" + quoted + ", " + variable.getName() + ")";
		}

		@Override
		public void compile(Code code, Compiler compiler) {
			Expression.Named named = new Expression.Named(variable);
			if (input) {
				code.add(compiler.inOut(message, variable.getElementType(), true));
				named.compileStore(code);
			} else {
				named.compile(code);
				code.add(compiler.inOut(message, variable.getElementType(), false));
			}
		}

		@Override
		public boolean uses(AlgoElement element) {
			return variable == element;
		}
	}

	/** if (condition) ... else ... end if; the else case may be still to do. */
	public static class If extends Statement {
		private static final long serialVersionUID = 2313108848200398591L;

		private Expression condition;
		private List<Statement> then = new ArrayList<Statement>();

		/** The else case, null while it is to do. */
		private List<Statement> otherwise;

		public If(Expression condition) {
			this.condition = condition;
		}

		public Expression getCondition() {
			return condition;
		}

		public List<Statement> getThen() {
			return then;
		}

		public List<Statement> getOtherwise() {
			return otherwise;
		}

		public void setOtherwise(List<Statement> otherwise) {
			this.otherwise = otherwise;
		}

		@Override
		public String getText() {
			return "if (" + condition.getText() + ")";
		}

		@Override
		public void readable(List<String> lines, String indent) {
			super.readable(lines, indent);
			readable(then, lines, indent + "  ");
			lines.add(indent + "else");
			if (otherwise == null) {
				lines.add(indent + "  todo");
			} else {
				readable(otherwise, lines, indent + "  ");
			}
			lines.add(indent + "end if");
		}

		@Override
		public void compile(Code code, Compiler compiler) throws TouchMachineException {
			condition.compile(code);
			Jump toElse = new Jump(0, true);
			code.add(toElse);
			compiler.compile(then, code);
			Jump toEnd = new Jump(0, false);
			code.add(toEnd);
			toElse.setTarget(code.size());
			if (otherwise == null) {
				Todo todo = new Todo("MISSING_CASE", getText());
				code.add(todo);
				compiler.todo(todo, this);
			} else {
				compiler.compile(otherwise, code);
			}
			toEnd.setTarget(code.size());
		}

		@Override
		public boolean uses(AlgoElement element) {
			return condition.uses(element) || uses(then, element)
					|| (otherwise != null && uses(otherwise, element));
		}
	}

	/** name(): a call of a macro. */
	public static class Call extends Statement {
		private static final long serialVersionUID = 8818573963962431112L;

		private AlgoMacro macro;

		public Call(AlgoMacro macro) {
			this.macro = macro;
		}

		public AlgoMacro getMacro() {
			return macro;
		}

		@Override
		public String getText() {
			return macro.getName() + "()";
		}

		@Override
		public void compile(Code code, Compiler compiler) throws TouchMachineException {
			code.add(new quanoVia.CallMacro(macro.getName(), compiler.codeOf(macro)));
		}

		@Override
		public boolean uses(AlgoElement element) {
			return macro == element;
		}
	}
}
