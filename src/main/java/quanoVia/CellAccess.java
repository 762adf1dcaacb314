package quanoVia;

import java.util.List;

/**
 * Pops an index, then pushes the value of that cell of an array, or pops the next value into it.
 *
 */
public class CellAccess implements Instruction {
	private static final long serialVersionUID = 8305377207815962434L;

	/** The name of the array. */
	private String myName;

	/** The cells of the array. */
	private List<? extends Variable> myCells;

	/** True to pop into the cell, false to push its value. */
	private boolean myPop;

	public CellAccess(String name, List<? extends Variable> cells, boolean pop) {
		myName = name;
		myCells = cells;
		myPop = pop;
	}

	@Override
	public int execute(int counter, IntegerStack stack) throws TouchMachineException {
		int index = stack.pop();
		if (index < 0 || index >= myCells.size()) {
			throw new TouchMachineException("INDEX_OUT_OF_BOUNDS");
		}
		if (myPop) {
			myCells.get(index).setValue(stack.pop());
		} else {
			stack.push(myCells.get(index).getValue());
		}
		return counter + 1;
	}

	@Override
	public String toText(Code code) {
		return (myPop ? "PopCell " : "PushCell ") + myName;
	}
}
