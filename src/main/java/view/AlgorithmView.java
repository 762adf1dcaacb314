/*
 * Canvas that repaints whenever its observed Algorithm notifies; each element is drawn through the
 * view AlgoElementView.getInstance picks, then a 40 by 24 white box holding the dragged text, if
 * any, on top.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import model.AlgoElement;
import model.Algorithm;

/**
 * The canvas: draws every element of the algorithm and the value being dragged.
 */
public class AlgorithmView extends JPanel implements Observer {

	/** The free space kept around the elements. */
	private static final int MARGIN = 50;

	private Algorithm algorithm;

	public AlgorithmView(Algorithm algorithm) {
		this.algorithm = algorithm;
		algorithm.addObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		revalidate();
		repaint();
	}

	/**
	 * Shows another algorithm.
	 * @param algorithm the algorithm to show.
	 */
	public void setAlgorithm(Algorithm algorithm) {
		// Detaching first keeps the old algorithm from repainting this view after the switch.
		this.algorithm.deleteObserver(this);
		this.algorithm = algorithm;
		algorithm.addObserver(this);
		update(algorithm, null);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (AlgoElement e : algorithm.getElements()) {
			// The colour is reset before each element so every frame is drawn in black.
			g.setColor(Color.BLACK);
			AlgoElementView.getInstance(e).draw(g);
		}
		String text = algorithm.getDraggedText();
		if (text != null) {
			int x = algorithm.getDraggedX();
			int y = algorithm.getDraggedY();
			g.setColor(Color.WHITE);
			g.fillRect(x, y, 40, 24);
			g.setColor(Color.BLACK);
			g.drawRect(x, y, 40, 24);
			g.drawString(text, x + 5, y + 17);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		int width = 0;
		// Height never drops below 600 while width starts at 0; an element at x 100, 80 wide,
		// gives width 230 after the margin of 50.
		int height = 600;
		for (AlgoElement e : algorithm.getElements()) {
			width = Math.max(width, e.getX() + e.getWidth() + MARGIN);
			height = Math.max(height, e.getY() + e.getHeight() + MARGIN);
		}
		return new Dimension(width, height);
	}
}
