package quanoVia;

/**
 * The Exception for the virtual touch machine execution.
 *
 */
public class TouchMachineException extends Exception {
	private static final long serialVersionUID = 6820037997424892565L;

	public TouchMachineException(String message) {
		super(message);
	}
	
	
}
