/*
 * Panel that observes an Algorithm and, on every notification, rebuilds a read-only monospaced
 * text area from the algorithm's console lines; setProgram moves the observation to another
 * algorithm and refreshes at once.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import model.Algorithm;

/**
 * Shows the console lines of the algorithm.
 */
public class ConsoleView extends JPanel implements Observer {

	private JTextArea text = new JTextArea();
	private Algorithm algorithm;

	public ConsoleView(Algorithm algorithm) {
		super(new BorderLayout());
		text.setEditable(false);
		text.setFont(new Font("Monospaced", Font.PLAIN, 14));
		add(text);
		setProgram(algorithm);
	}

	@Override
	public void update(Observable o, Object arg) {
		// The whole text is rebuilt on each notification, every console line ending with a
		// newline.
		StringBuilder lines = new StringBuilder();
		for (String line : algorithm.getConsole()) {
			lines.append(line).append('\n');
		}
		text.setText(lines.toString());
	}

	/**
	 * Shows the console of another algorithm.
	 * @param algorithm the algorithm.
	 */
	public void setProgram(Algorithm algorithm) {
		// Null only on the first call, from the constructor.
		if (this.algorithm != null) {
			this.algorithm.deleteObserver(this);
		}
		this.algorithm = algorithm;
		algorithm.addObserver(this);
		update(algorithm, null);
	}
}
