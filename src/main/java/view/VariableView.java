/*
 * Draws an AlgoVariable as its image overlaid by the superclass drawing in yellow, then its value
 * as text unless values are hidden.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;

import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm;

public class VariableView extends AlgoElementView {
protected AlgoVariable v=null;

public VariableView(AlgoVariable e) {
    super(e);
    v=e;
}

@Override
public void draw(Graphics g) {
	String valueToDisplay="";
    g.drawImage(AlgoTouchFrame.varImage.getImage(), v.getX(), v.getY(), null);
    g.setColor(Color.YELLOW);
    super.draw(g);
    // A missing type is written back to the model as INT, so drawing changes the variable itself.
    if (v.getElementType() == null) {
        v.setElementType(Algorithm.AlgoTypes.INT);
    }
    // The value shows only when the global blind flag is off and this variable's value is visible;
    // a CHAR holding 97 shows "a".
    if (!AlgoElement.isBlind()&&v.isVisibleValue()) {
        switch (v.getElementType()) {
        case INT:
            valueToDisplay=Integer.toString(v.getValue());
            break;
        case CHAR:
            valueToDisplay=(char)v.getValue()+"";
            break;
        default:
            valueToDisplay="???";
            break;
        }
        g.drawString(valueToDisplay, v.getX() + 10, v.getY() + 40);
        
    }
}
}
