/*
 * Paints an operator on orange. It draws the element itself, then each of its slots through its
 * own view. Last comes the operation's icon, in a variant that depends on whether every operand is
 * filled.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

import model.OperationMaker;
import model.Slot;

/**
 * Draws an operator: its two operand slots, its result slot and the icon of the operation.
 */
public class OperationView extends AlgoElementView {

	public OperationView(OperationMaker maker) {
		super(maker);
	}

	@Override
	public void draw(Graphics g) {
		OperationMaker maker = (OperationMaker) algoElement;
		g.setColor(Color.ORANGE);
		// The background is painted in orange first, and the colour is set back to black so that
		// the inherited drawing and the slots are not orange.
		paintBackground(g);
		g.setColor(Color.BLACK);
		super.draw(g);
		for (Slot slot : maker.getSlots()) {
			getInstance(slot).draw(g);
		}
		// isFilled picks the "Ok" variant of each icon.
		boolean ok = maker.isFilled();
		ImageIcon icon;
		switch (maker.getType()) {
		case SUB:
			icon = ok ? AlgoTouchFrame.subIconOk : AlgoTouchFrame.subIcon;
			break;
		case MULT:
			icon = ok ? AlgoTouchFrame.multIconOk : AlgoTouchFrame.multIcon;
			break;
		case DIV:
			icon = ok ? AlgoTouchFrame.divIconOk : AlgoTouchFrame.divIcon;
			break;
		case MOD:
			icon = ok ? AlgoTouchFrame.modIconOk : AlgoTouchFrame.modIcon;
			break;
		// ADD and any type not listed above get the addition icon.
		default:
			icon = ok ? AlgoTouchFrame.addIconOk : AlgoTouchFrame.addIcon;
			break;
		}
		g.drawImage(icon.getImage(), maker.getX() + 74, maker.getY() + 36, null);
	}
}
