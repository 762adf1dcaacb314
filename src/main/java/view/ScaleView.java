/*
 * Draws a ConditionMaker as a scale over a yellow background. While the scale is in use, the scale
 * draws the elements on its two plates, then a beam between them, then an icon and a help text
 * picked by the scale state. The constructor cast needs the element to be a ConditionMaker, or it
 * throws ClassCastException.
 */
package view;

import control.Messages;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import model.AlgoElement;
import model.AlgoVariable;
import model.ConditionMaker;

public class ScaleView extends AlgoElementView {
 ConditionMaker scale;

public ScaleView(AlgoElement e) {
    super(e);
    scale = ((ConditionMaker) algoElement);
}

@Override
public void draw(Graphics g) {
    g.setColor(Color.YELLOW);
    paintBackground(g);
    g.setColor(Color.BLACK);
    super.draw(g);
    drawScaleBeam(g);
    drawScaleBase(g);
}

private void drawScaleBeam(Graphics g) {
	ConditionMaker.ScaleState state=scale.getState();
    // Plate contents are drawn only in FRESH, READY_TO_COMPARE and OPERATING; in DONE and ASLEEP
    // only the beam shows.
    switch (state) {
    case FRESH:
    case READY_TO_COMPARE:
    case OPERATING:
        getInstance(scale.getLeft()).draw(g);
        getInstance(scale.getRight()).draw(g);
        break;
    default:
        break;
    }
    //  Trace du fleau reliant les deux plateaux
    g.setColor(Color.BLACK);
    // The beam runs between the plates' horizontal centres, 10 pixels below each plate's bottom;
    // with SIZE 40 and the left plate at (100, 50), it starts at (120, 100).
    g.drawLine(scale.getLeft().getX() + AlgoVariable.SIZE / 2, scale.getLeft().getY() + AlgoVariable.SIZE + 10, scale.getRight().getX() + AlgoVariable.SIZE / 2, scale.getRight().getY() + AlgoVariable.SIZE + 10);

}

private void drawScaleBase(Graphics g) {
    Image iconToUse = AlgoTouchFrame.scaleIcon.getImage();
    ConditionMaker.ScaleState state=scale.getState();
    // An unmatched state keeps the plain icon and this empty key.
    String helpMessage = "";
    switch (state) {
    case FRESH:
        iconToUse = AlgoTouchFrame.scaleClose.getImage();
        helpMessage = "PLACE_2_VALUES";
        break;
    case READY_TO_COMPARE:
        iconToUse = AlgoTouchFrame.scaleOk.getImage();
        helpMessage = "MODIFY_OR_VALIDATE";
        break;
    case OPERATING:
        iconToUse = AlgoTouchFrame.scaleClose.getImage();
        helpMessage = "CONTINUE_IF_CASE";
        break;
    case DONE:
        iconToUse = AlgoTouchFrame.scaleClose.getImage();
        helpMessage = "MISSING_CASE";
        break;
    case ASLEEP:
        iconToUse = AlgoTouchFrame.scaleIcon.getImage();
        helpMessage = "WAITING";
        break;
    default:
        break;
    }
    // The icon sits 74 pixels right and 111 below the element's corner, and its transparent pixels
    // are filled with black.
    g.drawImage(iconToUse, algoElement.getX() + 10 + 64, algoElement.getY() + 96 + 15, Color.BLACK, null);
    // The help text sits 5 pixels in from the left edge and 5 above the element's bottom edge.
    g.drawString(Messages.getString(helpMessage), scale.getX() + 5, scale.getY() + scale.getHeight() - 5);
}
}
