package quanoVia;

import java.io.Serializable;
import java.util.Stack;

/**
 * The virtual touch machine.
 *
 */
public class TouchMachine implements Serializable {
	private static final long serialVersionUID = 5511781156713018733L;

	/** The code currently executed.  */
	private Code myCode;
	
	/** The stack of computed values ({@link IntegerStack}). */
	private IntegerStack myStack;
	
	/** The stack of calls ({@link CodeAddress}). */
	private Stack<CodeAddress> myCallStack;

	/**
	 * @return the piece on which the calls are executed.
	 */
	public Code getCode() {
		return myCode;
	}

	/**
	 * Builds a touchMachine on a code.
	 * @param code the piece on which the calls are executed.
	 */
	public TouchMachine(Code code) {
		myCode = code;
		myStack = new IntegerStack();
		myCallStack = new Stack<CodeAddress>();
	}
	
	/**
	 * Pushes a value on the myStack.
	 * @param value the value to push.
	 */
	public void pushValue(int value) {
		myStack.push(value);
	}

	/**
	 * Pops and returns the value on top of myStack (and removes it)
	 * @return the value on the top of the stack.
	 */
	public int pop() {
		return myStack.pop();
	}

	/**
	 * Run the machine on the code.
 	 * @param restartAddress The address to start with.
	 * @throws TouchMachineException
	 */
	public void run(int restartAddress) throws TouchMachineException {
		//Run Code piece
		boolean resume = true;			
		while (resume) {
			try {
				myCode.execute(restartAddress, myStack);
				resume = false;
			} catch (CallMacroException e) {
				if (callOk(e.getCodeToExecute())) {
					myCallStack.push(new CodeAddress(myCode, e.getReturnAddress()));
					myCode = e.getCodeToExecute();
					restartAddress = 0;
				} else {
					throw e;
				}
			} catch (EndCodeException e) {
				if (!myCallStack.empty()) {
					CodeAddress codeAddress = myCallStack.pop();
					myCode = codeAddress.getCode();
					restartAddress = codeAddress.getAddress();
				} else {
					resume = false;
				}
			}
		}
	}
	
	/**
	 * Verifies that a call can be done.
	 * Indeed, the called code should not recursively call a call
	 * that was directly or indirectly originated from that called code
	 * @param codeToVerify The code to secure.
	 * @return true iff the call is correct.
	 */
	public boolean callOk (Code codeToVerify) {
		boolean result = codeToVerify != myCode;
		//When the called code has already been called
		for (CodeAddress ca : myCallStack) {
			if (ca.getCode() == codeToVerify) {
				result = false;
				break;
			}
		}
		return result;
	}
}
