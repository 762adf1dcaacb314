package model;

/**
 * An element made of slots that receive dropped values: the scale and the operators.
 *
 */
public abstract class Maker extends AlgoElement {
	private static final long serialVersionUID = -7001018389542837651L;

	/** The slots, the operands first. */
	private Slot[] slots;

	/**
	 * @param width the width of the element.
	 * @param height the height of the element.
	 * @param slots the slots, placed relatively to the element.
	 */
	public Maker(int width, int height, Slot... slots) {
		super("", "", Algorithm.AlgoTypes.INT, width, height);
		this.slots = slots;
	}

	public Slot[] getSlots() {
		return slots;
	}

	/**
	 * @return true when the two operand slots are filled.
	 */
	public boolean isFilled() {
		return slots[0].isVisibleValue() && slots[1].isVisibleValue();
	}

	@Override
	public void move(int dx, int dy) {
		super.move(dx, dy);
		for (Slot slot : slots) {
			slot.move(dx, dy);
		}
	}
}
