package quanoVia;

import java.util.Stack;

/**
 * The stack of the values computed by the {@link TouchMachine}.
 *
 */
public class IntegerStack extends Stack<Integer> {
	private static final long serialVersionUID = 2750461348046512391L;
}
