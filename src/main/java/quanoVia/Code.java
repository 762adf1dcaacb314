package quanoVia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A piece of code: a list of instructions.
 *
 */
public class Code implements Serializable {
	private static final long serialVersionUID = -3318402532512318542L;

	/** The instructions. */
	private List<Instruction> myInstructions = new ArrayList<Instruction>();

	/**
	 * Appends an instruction.
	 * @param instruction the instruction to append.
	 * @return its address.
	 */
	public int add(Instruction instruction) {
		myInstructions.add(instruction);
		return myInstructions.size() - 1;
	}

	/**
	 * @param address an address of the code.
	 * @return the instruction at that address.
	 */
	public Instruction get(int address) {
		return myInstructions.get(address);
	}

	/**
	 * @return the number of instructions (the address following the last one).
	 */
	public int size() {
		return myInstructions.size();
	}

	/**
	 * Runs the code from an address.
	 * @param address the address to start with.
	 * @param stack the stack of computed values.
	 * @throws TouchMachineException always: {@link EndCodeException} when the end is reached.
	 */
	public void execute(int address, IntegerStack stack) throws TouchMachineException {
		while (address < myInstructions.size()) {
			address = myInstructions.get(address).execute(address, stack);
		}
		throw new EndCodeException();
	}

	/**
	 * @return the instructions, one line each: "address: text".
	 */
	public String toText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < myInstructions.size(); i++) {
			text.append(i).append(": ").append(myInstructions.get(i).toText(this)).append('\n');
		}
		return text.toString();
	}
}
