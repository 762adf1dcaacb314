package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import control.Compiler;
import control.Messages;

import quanoVia.TouchMachineException;

/**
 * An algorithm: the elements on the canvas, the macros (the first, main, is the program itself)
 * and the console. Its observers are notified on every change.
 *
 */
public class Algorithm extends Observable implements Serializable {
	private static final long serialVersionUID = -2014962700957567318L;

	/** The types of the values. */
	public enum AlgoTypes {
		INT, CHAR;

		/**
		 * @return the names of the types.
		 */
		public static String[] toStringArray() {
			return new String[] { INT.name(), CHAR.name() };
		}
	}

	private List<AlgoElement> elements = new ArrayList<AlgoElement>();
	private List<AlgoMacro> macros = new ArrayList<AlgoMacro>();
	private AlgoMacro currentMacro;

	/** The current part of the current macro: "FROM", "LOOP" or "TERMINATE". */
	private String currentPart = "LOOP";

	private List<String> console = new ArrayList<String>();

	/** The text of the value being dragged, null when none. */
	private transient String draggedText;
	private transient int draggedX;
	private transient int draggedY;

	public Algorithm() {
		currentMacro = new AlgoMacro("main", "", true);
		macros.add(currentMacro);
	}

	/**
	 * Notifies the observers of a change.
	 */
	public void changed() {
		setChanged();
		notifyObservers();
	}

	public List<AlgoElement> getElements() {
		return elements;
	}

	public List<AlgoMacro> getMacros() {
		return macros;
	}

	public AlgoMacro getCurrentMacro() {
		return currentMacro;
	}

	public String getCurrentPart() {
		return currentPart;
	}

	/**
	 * Makes a part of a macro current.
	 * @param macro the macro.
	 * @param part its part.
	 * @return true when the current macro or part changed.
	 */
	public boolean setCurrent(AlgoMacro macro, String part) {
		boolean change = macro != currentMacro || !part.equals(currentPart);
		currentMacro = macro;
		currentPart = part;
		return change;
	}

	/**
	 * @return the statements of the current part.
	 */
	public List<Statement> getCurrentStatements() {
		return currentMacro.getPart(currentPart);
	}

	public List<String> getConsole() {
		return console;
	}

	/**
	 * @param x the abscissa of a point.
	 * @param y the ordinate of a point.
	 * @return the top-most element at that point, or null.
	 */
	public AlgoElement elementAt(int x, int y) {
		for (int i = elements.size() - 1; i >= 0; i--) {
			if (elements.get(i).contains(x, y)) {
				return elements.get(i);
			}
		}
		return null;
	}

	/**
	 * @return every line of the program, macro after macro.
	 */
	public String[] getReadableProgram() {
		List<String> lines = new ArrayList<String>();
		for (AlgoMacro m : macros) {
			m.readable(lines, new ArrayList<String>());
		}
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * @return the line of the header of the current part.
	 */
	public int getCurrentProgramLine() {
		List<String> lines = new ArrayList<String>();
		for (AlgoMacro m : macros) {
			List<String> parts = new ArrayList<String>();
			int first = lines.size();
			m.readable(lines, parts);
			if (m == currentMacro) {
				return first + Math.max(1, parts.indexOf(currentPart));
			}
		}
		return -1;
	}

	/**
	 * Makes current the macro and the part of a line of the program.
	 * @param line the line.
	 * @return true when the current macro or part changed.
	 */
	public boolean selectLine(int line) {
		List<String> lines = new ArrayList<String>();
		for (AlgoMacro m : macros) {
			List<String> parts = new ArrayList<String>();
			int first = lines.size();
			m.readable(lines, parts);
			if (line < lines.size()) {
				return setCurrent(m, parts.get(line - first));
			}
		}
		return false;
	}

	/**
	 * @return the compiled instructions of the current macro, "address: text" a line.
	 */
	public String getReadableCode() {
		try {
			return new Compiler(null).codeOf(currentMacro).toText();
		} catch (TouchMachineException e) {
			return Messages.getString(e.getMessage());
		}
	}

	public String getDraggedText() {
		return draggedText;
	}

	public int getDraggedX() {
		return draggedX;
	}

	public int getDraggedY() {
		return draggedY;
	}

	/**
	 * Sets the value being dragged.
	 * @param text its text, null when nothing is dragged.
	 * @param x where it is.
	 * @param y where it is.
	 */
	public void setDragged(String text, int x, int y) {
		draggedText = text;
		draggedX = x;
		draggedY = y;
	}
}
