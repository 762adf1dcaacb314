/*
 * An instruction that either pushes onto the stack a value the controller reads for the message
 * and type, or pops the top value and hands it to the controller for display. Execution then
 * continues at the next address, counter plus one.
 */
package control;

import model.Algorithm;

import quanoVia.Code;
import quanoVia.Instruction;
import quanoVia.IntegerStack;
import quanoVia.TouchMachineException;

/**
 * Asks the user for a value and pushes it (input), or pops a value and shows it (output).
 *
 */
public class InOutInstruction implements Instruction {
	private static final long serialVersionUID = -1307906848812409575L;

	/**
	 * Transient, so it is not serialized with the message, type and direction.
	 */
	private transient Controller myController;
	private String myMessage;
	private Algorithm.AlgoTypes myType;
	private boolean myInput;

	public InOutInstruction(Controller controller, String message, Algorithm.AlgoTypes type, boolean input) {
		myController = controller;
		myMessage = message;
		myType = type;
		myInput = input;
	}

	@Override
	public int execute(int counter, IntegerStack stack) throws TouchMachineException {
		if (myInput) {
			stack.push(myController.input(myMessage, myType));
		} else {
			myController.output(myMessage, myType, stack.pop());
		}
		return counter + 1;
	}

	@Override
	public String toText(Code code) {
		return (myInput ? "Input \"" : "Output \"") + myMessage + "\"";
	}
}
