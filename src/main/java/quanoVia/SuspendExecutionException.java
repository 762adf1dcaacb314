package quanoVia;

/**
 * Thrown when the execution reaches a case that is still to be done.
 *
 */
public class SuspendExecutionException extends TouchMachineException {
	private static final long serialVersionUID = -4745291093906389457L;

	/** The address of the suspended instruction. */
	private int myAddress;

	/** The statement whose case is missing. */
	private String myStatement;

	public SuspendExecutionException(int address, String message, String statement) {
		super(message);
		myAddress = address;
		myStatement = statement;
	}

	public int getAddress() {
		return myAddress;
	}

	public String getStatement() {
		return myStatement;
	}
}
