package quanoVia;

import java.io.Serializable;

/**
 * An instruction of the {@link TouchMachine}.
 *
 */
public interface Instruction extends Serializable {

	/**
	 * Executes the instruction.
	 * @param counter the address of the instruction.
	 * @param stack the stack of computed values.
	 * @return the address of the next instruction.
	 * @throws TouchMachineException when the execution fails or is suspended.
	 */
	public int execute(int counter, IntegerStack stack) throws TouchMachineException;

	/**
	 * @param code the code holding the instruction.
	 * @return the instruction as text.
	 */
	public String toText(Code code);
}
