package quanoVia;

/**
 * Thrown to make the {@link TouchMachine} call another piece of code.
 *
 */
public class CallMacroException extends TouchMachineException {
	private static final long serialVersionUID = -1843470011766380140L;

	/** The code to call. */
	private Code myCodeToExecute;

	/** The address to return to. */
	private int myReturnAddress;

	public CallMacroException(Code codeToExecute, int returnAddress) {
		super("RECURSIVE_CALL");
		myCodeToExecute = codeToExecute;
		myReturnAddress = returnAddress;
	}

	public Code getCodeToExecute() {
		return myCodeToExecute;
	}

	public int getReturnAddress() {
		return myReturnAddress;
	}
}
