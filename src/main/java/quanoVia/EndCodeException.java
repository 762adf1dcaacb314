package quanoVia;

/**
 * Thrown when the execution runs off the end of a piece of code.
 *
 */
public class EndCodeException extends TouchMachineException {
	private static final long serialVersionUID = 7253350717327915906L;

	public EndCodeException() {
		super("END_CODE");
	}
}
