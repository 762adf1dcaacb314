package view;

import control.Messages;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import model.AlgoArray;
import model.AlgoElement;
import model.AlgoMacro;
import model.AlgoVariable;

/**
 * The menus of the main frame: one item per command, enabled according to the mode and the
 * selected element.
 */
@SuppressWarnings("serial")
public class AlgoMenu extends JMenuBar {

	/** Each row: the title key of a menu, then the commands of its items. */
	private static final String[][] MENUS = {
			{ "MENU_FILE", "NEW", "OPEN", "SAVE", "SAVE_AS", "EXPORT", "EXPORT_JAVA", "EXPORT_PYTHON",
					"EXPORT_CC", "EXPORT_C", "EXPORT_JSON", "QUIT" },
			{ "MENU_ELEMENTS", "ADD_VAR", "ADD_CONST", "ADD_INDEX", "ADD_ARRAY", "ADD_GENERAL_ARRAY", "RENAME",
					"DELETE", "ENTER", "SHOW" },
			{ "MENU_OPERATORS", "ADD", "SUBTRACT", "MULTIPLY", "DIVIDE", "REMAINDER" },
			{ "MENU_MACROS", "NEW_MACRO", "NEW_SIMPLE_MACRO", "EXECUTE_IT", "EXECUTE_MACRO", "SIMPLIFY_MACRO",
					"SHOW_MACRO_CODE" },
			{ "MENU_DISPLAY", "NORMAL_MODE", "BLIND_MODE", "CLEAR_CONSOLE" },
			{ "MENU_HELP", "USER_MANUAL", "ABOUT" } };

	/** The commands a recording may use. */
	private static final List<String> RECORDING_COMMANDS = Arrays.asList("ENTER", "SHOW", "ADD", "SUBTRACT",
			"MULTIPLY", "DIVIDE", "REMAINDER", "EXECUTE_MACRO", "NORMAL_MODE", "BLIND_MODE", "CLEAR_CONSOLE",
			"USER_MANUAL", "ABOUT");

	private Map<String, JMenuItem> items = new HashMap<String, JMenuItem>();

	private AlgoElement selected;
	private boolean recording;
	/** False when every item is disabled. */
	private boolean enabled = true;
	/** False when only the recording commands are allowed. */
	private boolean full = true;

	public AlgoMenu(Actions actions) {
		for (String[] row : MENUS) {
			JMenu menu = new JMenu(Messages.getString(row[0]));
			for (int i = 1; i < row.length; i++) {
				JMenuItem item = new JMenuItem(Messages.getString(row[i]));
				item.setActionCommand(row[i]);
				item.addActionListener(actions);
				menu.add(item);
				items.put(row[i], item);
			}
			add(menu);
		}
		update();
	}

	/**
	 * Enables every item (full) or only what a recording may use, the selection permitting.
	 */
	public void enableMenus(boolean full) {
		this.full = full;
		recording = !full;
		enabled = true;
		update();
	}

	public void disableMenus() {
		enabled = false;
		update();
	}

	/**
	 * Enables the items that depend on the selected element.
	 */
	public void setPossibleActions(AlgoElement selected, boolean recording) {
		this.selected = selected;
		this.recording = recording;
		update();
	}

	/**
	 * @return true when an index may be added: an array is selected and no recording is on.
	 */
	public boolean isAddIndexBtOn() {
		return selected instanceof AlgoArray && !recording;
	}

	private void update() {
		for (Map.Entry<String, JMenuItem> entry : items.entrySet()) {
			entry.getValue().setEnabled(isAllowed(entry.getKey()));
		}
	}

	/**
	 * @return true when the command is allowed in the current mode with the current selection.
	 */
	private boolean isAllowed(String command) {
		if (!enabled || !(full || RECORDING_COMMANDS.contains(command))) {
			return false;
		}
		if (command.equals("RENAME") || command.equals("DELETE")) {
			return selected != null && !recording;
		} else if (command.equals("SHOW")) {
			return selected instanceof AlgoVariable;
		} else if (command.equals("ADD_INDEX")) {
			return isAddIndexBtOn();
		} else if (command.equals("EXECUTE_MACRO")) {
			return selected instanceof AlgoMacro;
		}
		return true;
	}
}
