package model;

import quanoVia.TwoOperandsOperationType;

/**
 * An operator: two operand slots and the slot of the result.
 *
 */
public class OperationMaker extends Maker {
	private static final long serialVersionUID = -2497434812946012207L;

	private TwoOperandsOperationType type;

	public OperationMaker(TwoOperandsOperationType type, int x, int y) {
		super(180, 190, new Slot(10, 20), new Slot(106, 20), new Slot(58, 116));
		this.type = type;
		move(x, y);
	}

	public TwoOperandsOperationType getType() {
		return type;
	}

	public Slot getResult() {
		return getSlots()[2];
	}
}
