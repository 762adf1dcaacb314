package view;

import java.awt.Graphics;
import java.util.List;

import javax.swing.ImageIcon;

import model.AlgoIndex;
import model.AlgoVariable;

/**
 * Draws an index and, under its array, the marker of the cell it points to (red when out of range).
 */
public class IndexView extends VariableView {

	public IndexView(AlgoIndex index) {
		super(index);
	}

	@Override
	public void draw(Graphics g) {
		super.draw(g);
		List<AlgoVariable> cells = ((AlgoIndex) v).getArray().getVariableList();
		if (cells.isEmpty()) {
			return;
		}
		int i = v.getValue();
		ImageIcon marker = AlgoTouchFrame.indexImageRed;
		AlgoVariable cell = cells.get(Math.max(0, Math.min(i, cells.size() - 1)));
		int x = cell.getX();
		if (i < 0) {
			x -= AlgoVariable.SIZE;
		} else if (i >= cells.size()) {
			x += AlgoVariable.SIZE;
		} else {
			marker = AlgoTouchFrame.indexImage;
		}
		int y = cell.getY() + AlgoVariable.SIZE;
		g.drawImage(marker.getImage(), x, y, null);
		g.drawString(v.getName(), x + 5, y + 60);
	}
}
