package model;

/**
 * The scale: two plates whose values are compared to make a condition.
 *
 */
public class ConditionMaker extends Maker {
	private static final long serialVersionUID = 6151047767402584217L;

	/** The states of the scale. */
	public enum ScaleState {
		FRESH, READY_TO_COMPARE, OPERATING, DONE, ASLEEP
	}

	private ScaleState state = ScaleState.FRESH;

	public ConditionMaker(int x, int y) {
		super(180, 165, new Slot(10, 20), new Slot(106, 20));
		move(x, y);
	}

	public ScaleState getState() {
		return state;
	}

	public void setState(ScaleState state) {
		this.state = state;
	}

	public Slot getLeft() {
		return getSlots()[0];
	}

	public Slot getRight() {
		return getSlots()[1];
	}
}
