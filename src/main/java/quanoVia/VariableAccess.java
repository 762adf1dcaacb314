package quanoVia;

/**
 * Pushes the value of a variable, or pops the top of the stack into it.
 *
 */
public class VariableAccess implements Instruction {
	private static final long serialVersionUID = -6215409412700431807L;

	/** The variable. */
	private Variable myVariable;

	/** True to pop into the variable, false to push its value. */
	private boolean myPop;

	public VariableAccess(Variable variable, boolean pop) {
		myVariable = variable;
		myPop = pop;
	}

	@Override
	public int execute(int counter, IntegerStack stack) {
		if (myPop) {
			myVariable.setValue(stack.pop());
		} else {
			stack.push(myVariable.getValue());
		}
		return counter + 1;
	}

	@Override
	public String toText(Code code) {
		return (myPop ? "Pop " : "Push ") + myVariable.getName();
	}
}
