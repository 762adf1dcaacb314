/*
 * Creates the Controller on the Swing event dispatch thread, not the main thread.
 */
package control;

import javax.swing.SwingUtilities;

/**
 * Starts the program.
 *
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Controller();
			}
		});
	}
}
