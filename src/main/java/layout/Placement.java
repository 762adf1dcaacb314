package layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A {@link GridBagLayout} whose constraints are given in one call.
 *
 */
public class Placement extends GridBagLayout {
	private static final long serialVersionUID = 6306526513383862335L;

	/**
	 * Sets the constraints of a component.
	 */
	public void place(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill,
			int anchor, double weightx, double weighty, int top, int left, int bottom, int right) {
		setConstraints(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty,
				anchor, fill, new Insets(top, left, bottom, right), 0, 0));
	}
}
