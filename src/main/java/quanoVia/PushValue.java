/*
 * Pushes a constant chosen at construction onto the value stack and always returns the following
 * address, so execution never branches here.
 */
package quanoVia;

/**
 * Pushes a constant value.
 *
 */
public class PushValue implements Instruction {
	private static final long serialVersionUID = 3021914370524226453L;

	/** The value pushed. */
	private int myValue;

	public PushValue(int value) {
		myValue = value;
	}

	@Override
	public int execute(int counter, IntegerStack stack) {
		stack.push(myValue);
		return counter + 1;
	}

	@Override
	public String toText(Code code) {
		return "Push " + myValue;
	}
}
