package quanoVia;

/**
 * Jumps to an address, always or when the value popped is false (0).
 *
 */
public class Jump implements Instruction {
	private static final long serialVersionUID = -2408425720160577330L;

	/** The address to jump to. */
	private int myTarget;

	/** True to jump only when the value popped is 0. */
	private boolean myIfFalse;

	public Jump(int target, boolean ifFalse) {
		myTarget = target;
		myIfFalse = ifFalse;
	}

	/**
	 * @param target the address to jump to.
	 */
	public void setTarget(int target) {
		myTarget = target;
	}

	@Override
	public int execute(int counter, IntegerStack stack) {
		if (myIfFalse && stack.pop() != 0) {
			return counter + 1;
		}
		return myTarget;
	}

	@Override
	public String toText(Code code) {
		return (myIfFalse ? "JumpIfFalse " : "Jump ") + myTarget;
	}
}
