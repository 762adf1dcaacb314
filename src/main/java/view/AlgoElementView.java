package view;

import java.awt.Graphics;

import model.AlgoArray;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoVariable;
import model.ConditionMaker;
import model.OperationMaker;

/**
 * Draws an element of the canvas: its frame and its name; the subclasses draw the rest.
 */
public class AlgoElementView {

	/** The element drawn. */
	protected AlgoElement algoElement;

	public AlgoElementView(AlgoElement algoElement) {
		this.algoElement = algoElement;
	}

	/**
	 * Draws the frame (thicker when the element is active) and the name in the current colour.
	 * @param g the graphic context.
	 */
	public void draw(Graphics g) {
		int x = algoElement.getX();
		int y = algoElement.getY();
		g.drawRect(x, y, algoElement.getWidth(), algoElement.getHeight());
		if (algoElement.isActive()) {
			g.drawRect(x + 1, y + 1, algoElement.getWidth() - 2, algoElement.getHeight() - 2);
		}
		String name = algoElement.getName();
		if (name != null && !name.isEmpty()) {
			g.drawString(name, x + 5, y + 15);
		}
	}

	/**
	 * Fills the rectangle of the element in the current colour.
	 * @param g the graphic context.
	 */
	public void paintBackground(Graphics g) {
		g.fillRect(algoElement.getX(), algoElement.getY(), algoElement.getWidth(), algoElement.getHeight());
	}

	/**
	 * @param e an element.
	 * @return the view that draws it.
	 */
	public static AlgoElementView getInstance(AlgoElement e) {
		if (e instanceof AlgoIndex) {
			return new IndexView((AlgoIndex) e);
		} else if (e instanceof AlgoVariable) {
			return new VariableView((AlgoVariable) e);
		} else if (e instanceof AlgoArray) {
			return new ArrayView((AlgoArray) e);
		} else if (e instanceof ConditionMaker) {
			return new ScaleView(e);
		} else if (e instanceof OperationMaker) {
			return new OperationView((OperationMaker) e);
		}
		return new AlgoElementView(e);
	}
}
