package quanoVia;

/**
 * Calls the code of a macro.
 *
 */
public class CallMacro implements Instruction {
	private static final long serialVersionUID = 1528803390740214335L;

	/** The name of the macro. */
	private String myName;

	/** The code called. */
	private Code myCode;

	public CallMacro(String name, Code code) {
		myName = name;
		myCode = code;
	}

	@Override
	public int execute(int counter, IntegerStack stack) throws CallMacroException {
		throw new CallMacroException(myCode, counter + 1);
	}

	@Override
	public String toText(Code code) {
		return "Call " + myName;
	}
}
