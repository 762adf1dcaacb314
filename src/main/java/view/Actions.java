package view;

import control.Controller;
import control.Messages;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm;

/**
 * Implements the multiple interfaces that are related to the actions and mouse
 * gestures that can be performed in the main frame.
 */
public class Actions implements ActionListener,
		MouseListener,
		MouseMotionListener,
		KeyListener,
		ListSelectionListener {
	// Class listening to the actions using the interfaces.

	// inner class for enumerated values.
	public enum GestureType {
		NOTHING, MOVING, ASSIGNING, OPERATION
	}

	// name of the extension for the default program file type.
	public static final String PRG_EXTENSION_NAME = "prg";
	public static final String ALGO_EXTENSION_NAME = "alg";

	// number of milliseconds between successive steps of the animation.
	private static final int ANIMATION_STEP = 1000;
	
	private static final String LOOP_ITERATE = "LOOP_ITERATE";

	// the controller used.
	private Controller controller;

	// parent frame (useful as an argument of the dialogs)
	private AlgoTouchFrame parentFrame;

	// stores the current file.
	private File file;
	// current folder.
	private File currentFolder = null;

	// store the current x and y position in the panel.
	private int x;
	private int y;
	private int mousePressedX;
	private int mousePressedY;

	// type of gesture performed by the user.
	private GestureType currentGesture;

	// timer used for animation purposes.
	private Timer timer;

	// when the boolean is false, user actions gestures are not interpreted
	private boolean actionGesturesAllowed = true;

	/**
	 * Basic constructor
	 */
	public Actions(AlgoTouchFrame algoTouchFrame, Controller controller) {
		super();
		this.controller = controller;
		parentFrame = algoTouchFrame;
		currentGesture = GestureType.NOTHING;
	}

	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		switch (currentGesture) {
		case MOVING:
			controller.moveElement(event.getX() - x, event.getY() - y);
			break;
		case ASSIGNING:
			controller.moveValue(event.getX() - x, event.getY() - y,
					event.getX(), event.getY());
			break;
		case OPERATION:
			controller.selectIncDecValue(mousePressedX, event.getX(),
					event.getY());
			break;
		case NOTHING:
		}
		x = event.getX();
		y = event.getY();
	}

	@Override
	public void mouseMoved(MouseEvent event) {
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		x = event.getX();
		y = event.getY();
		if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
			// simple click : calls the activate element method (to select or
			// unselect the element found).
			controller.activateElementOnSimpleClick(x, y);
		} else if (event.getButton() == MouseEvent.BUTTON3
				&& event.getClickCount() == 1) {
			// right click : displays the variable assign dialog.
			AlgoElement selected = controller.selectElement(x, y);
			if (selected != null) {
				if (selected instanceof AlgoVariable && actionGesturesAllowed) {
					if (! (selected instanceof AlgoConst)) {
						showAssignVariableDialog(selected);
					}
				} else if (selected instanceof AlgoArray && actionGesturesAllowed) {
					showModifyArrayDialog((AlgoArray) selected);
				} 
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	/**
	 * Called when a mouse button is pressed. With the first button :
	 * <ul>
	 * <li>if no element is found under the mouse, an operation gesture starts
	 * when action gestures are allowed, else nothing happens.</li>
	 * <li>if the element found is the previously active one, it can be moved.</li>
	 * <li>otherwise, if a source is found, an assigning gesture starts, else the
	 * element can be moved.</li>
	 * </ul>
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		AlgoElement previouslySelected = controller.getActiveElement();
		x = event.getX();
		y = event.getY();
		mousePressedX = x;
		mousePressedY = y;
		if (event.getButton() == MouseEvent.BUTTON1) {
			AlgoElement selected = controller.selectElement(x, y);
			if (selected == null) {
				// nothing currently selected.
				// depending on the flag, starts an operation gesture or nothing.
				if (actionGesturesAllowed) {
					currentGesture = GestureType.OPERATION;
				} else {
					currentGesture = GestureType.NOTHING;
				}
			} else if (previouslySelected == selected) {
				// we are already on the previously selected object : move it.
				currentGesture = GestureType.MOVING;
			} else {
				selected = controller.selectSource(x, y);
				if (selected == null) {
					// no source found: move the variable
					currentGesture = GestureType.MOVING;
				} else {
					// a source was found: enter the assigning mode.
					currentGesture = GestureType.ASSIGNING;
				}
			}
		}
	}

	/**
	 * Starts the AssignVariable dialog, with the given variable selected.
	 * 
	 * @param who
	 *            the variable to assign
	 */
	private void showAssignVariableDialog(AlgoElement who) {
		AssignVariableDialog myDialog = AssignVariableDialog.obtainAssignVariableDialog(parentFrame);
		myDialog.setFields(who);
		myDialog.setVisible(true);
	}

	/**
	 * Called when the mouse button is released at the end of a drag. In the
	 * case of an assigning gesture, attempts to assign the currently selected
	 * variable to a destination.
	 */
	public void mouseReleased(MouseEvent event) {
		switch (currentGesture) {
		case MOVING:
			controller.deselectElement();
			break;
		case ASSIGNING:
			controller.drop();
			controller.deselectElement();
			break;
		case OPERATION:
			controller.count(mousePressedX, mousePressedY);
			break;
		case NOTHING:
		}
		currentGesture = GestureType.NOTHING;
		x = event.getX();
		y = event.getY();
	}

	/**
	 * Dispatches all different actions that can be performed.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("ADD_CONST")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setValueFieldVisibility(true);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) {
				controller.addConstant(nameAndRole.getName(),
						nameAndRole.getComment(),
						nameAndRole.getElementType(),
						nameAndRole.getValue());
			}
		} else if (command.equals("ADD_VAR")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk())
				controller.addVariable(nameAndRole.getName(),
						nameAndRole.getComment(),
						nameAndRole.getElementType());
		} else if (command.equals("ADD_INDEX")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setFixedTypeField(Algorithm.AlgoTypes.INT);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk())
				controller.addIndex(nameAndRole.getName(),
						nameAndRole.getComment());
		} else if (command.equals("ADD_ARRAY")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk())
				controller.addArray(nameAndRole.getName(),
						nameAndRole.getComment(),
						nameAndRole.getElementType());
		} else if (command.equals("ADD_GENERAL_ARRAY")) {
			showCreateArrayDialog();
		} else if (command.equals("RENAME")) {
			AlgoElement who = controller.getActiveElement();
			if (who != null) {
				NameAndRoleDialog nameAndRole = NameAndRoleDialog
						.obtainNameAndRole(parentFrame);
				nameAndRole.setNameField(who.getName());
				nameAndRole.setCommentField(who.getComment());
				nameAndRole.setFixedTypeField(who.getElementType());
				nameAndRole.setVisible(true);
				if (nameAndRole.isOk())
					controller.modifyElementName(who, nameAndRole.getName(),
							nameAndRole.getComment());
			}
		} else if (command.equals("DELETE")) {
			AlgoElement who = controller.getActiveElement();
			if (who != null) {
				controller.deleteElement(who);
			}
		} else if (command.equals("ADD")) {
			controller.showOperator("ADD");
		} else if (command.equals("SUBTRACT")) {
			controller.showOperator("SUBTRACT");
		} else if (command.equals("MULTIPLY")) {
			controller.showOperator("MULTIPLY");
		} else if (command.equals("DIVIDE")) {
			controller.showOperator("DIVIDE");
		} else if (command.equals("REMAINDER")) {
			controller.showOperator("REMAINDER");
		} else if (command.equals("SHOW")) {
			showVariableDialog();
		} else if (command.equals("ENTER")) {
			enterVariableDialog();
		} else if (command.equals("EXECUTE_IT")) {
			controller.executeMacro();
		} else if (command.equals("NEW_MACRO")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setTypeFieldVisibility(false);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) {
				controller.addMacro(nameAndRole.getName(),
						nameAndRole.getComment(), false);
			}
		} else if (command.equals("NEW_SIMPLE_MACRO")) {
			NameAndRoleDialog nameAndRole = NameAndRoleDialog
					.obtainNameAndRole(parentFrame);
			nameAndRole.setTypeFieldVisibility(false);
			nameAndRole.setVisible(true);
			if (nameAndRole.isOk()) {
				controller.addMacro(nameAndRole.getName(),
						nameAndRole.getComment(), true);
			}
		} else if (command.equals("EXECUTE_MACRO")) {
			controller.executeSelectedMacro();
		} else if (command.equals("SIMPLIFY_MACRO")) {
			controller.simplifyCurrentMacro();
		} else if (command.equals("SHOW_MACRO_CODE")) {
			showMacroCode();
		} else if (command.equals("NORMAL_MODE")) {
			controller.setDisplayMode("NORMAL_MODE");
		} else if (command.equals("BLIND_MODE")) {
			controller.setDisplayMode("BLIND_MODE");
		} else if (command.equals("CLEAR_CONSOLE")) {
			controller.clearConsole();
		} else if (command.equals("QUIT")) {
			quit();
		} else if (command.equals("PROGRAM_MODE")) {
			setModeToController(e);
		} else if (command.equals("RECORD")) {
			controller.record();
		} else if (command.equals("STOP")) {
			controller.stopRecording();
		} else if (command.equals("PLAY")) {
			controller.play();
		} else if (command.equals("CLEAR")) {
			controller.clear();
		} else if (command.equals("LOOP__EXIT")) {
			controller.showExitLoopManager();
		} else if (command.equals("ERASE_LOOP_EXIT")) {
			controller.clearExit();
		} else if (command.equals("START")) {
			controller.playAll();
		} else if (command.equals("NEXT")) {
			controller.next();
		} else if (command.equals("ABORT")) {
			controller.abort();
		} else if (command.equals("AUTO")) {
			controller.auto();
		} else if (command.equals("PAUSE")) {
			controller.pause();
		} else if (command.equals(LOOP_ITERATE)) {
			generalLoopTimer();
		} else if (command.equals("SCALE")) {
			parentFrame.enableCheckScale();
			controller.showScale();
		} else if (command.equals("CHECK")) {
			controller.startScale();
		} else if (command.equals("STOP_CHECK")) {
			controller.deleteScale();
		} else if (command.equals("STOP_INSERT")) {
			controller.wipeScale();
		} else if (command.equals("SAVE_AS")) {
			saveAs();
		} else if (command.equals("SAVE")) {
			save();
		} else if (command.equals("EXPORT")) {
			export();
		} else if (command.equals("EXPORT_JAVA")) {
			exportJava();
		} else if (command.equals("EXPORT_PYTHON")) {
			exportPython();
		} else if (command.equals("EXPORT_CC")) {
			exportCC();
		} else if (command.equals("EXPORT_C")) {
			exportC();
		} else if (command.equals("EXPORT_JSON")) {
			exportJson();
		} else if (command.equals("OPEN")) {
			load();
		} else if (command.equals("NEW")) {
			newAlgorithm();
		} else if (command.equals("USER_MANUAL")) {
			help();
		} else if (command.equals("ABOUT")) {
			about();
		}
	}

	/**
	 * Displays the AssignVariable dialog (or the ModifyArray dialog for an
	 * array) for the element found at the last mouse position.
	 */
	private void enterVariableDialog() {
		AlgoElement selected = controller.findElement(x, y);
		if (selected != null) {
			if (selected instanceof AlgoVariable) {
				if (! (selected instanceof AlgoConst)) {
					showAssignVariableDialog(selected);
				}
			} else if (selected instanceof AlgoArray) {
				showModifyArrayDialog((AlgoArray) selected);
			} 
		}
	}

	/**
	 * Displays the ShowVariable dialog if the active element is a variable.
	 */
	private void showVariableDialog() {
		AlgoElement selected = controller.getActiveElement();
		if (selected != null) {
			if (selected instanceof AlgoVariable) {
				ShowVariableDialog myDialog = ShowVariableDialog.obtainShowVariableDialog(parentFrame);
				myDialog.setFields(selected);
				myDialog.setVisible(true);
			}
		}
	}

	/**
	 * Delegates an iteration of the general loop to the controller.
	 */
	private void generalLoopTimer() {
		controller.generalLoopTimer();
	}

	/**
	 * Shows the macro currently stored in the algorithm.
	 */
	private void showMacroCode() {
		parentFrame.displayPlainText(Messages.getString("GENERATED_CODE"),
				controller.getAlgorithm().getReadableCode());
	}

	/**
	 * Gets the mode selected in the combo box and sets it to the
	 * controller.
	 * 
	 * @param e
	 *            the event (used to retrieve the selected item).
	 */
	private void setModeToController(ActionEvent e) {
		JComboBox<?> pgmMode = (JComboBox<?>) e.getSource();
		int index = pgmMode.getSelectedIndex();
		// index corresponds to the index in the table.
		controller.setCurrentMode(AlgoTouchFrame.CODE_PARTS[index]);
	}

	/**
	 * Creates a new algorithm to replace the old one.
	 */
	public void newAlgorithm() {
		if (controller.isModified() == false || confirm("CONFIRM_OPEN")) {
			controller.newAlgorithm();
			file = null;
		}
	}

	/**
	 * Makes the file name have the new extension provided (deletes old, replaces
	 * with the new).
	 * 
	 * @param f
	 *            the file
	 * @param ext
	 *            the new extension.
	 * @return the file with the new extension
	 */
	private File setFileExtension(File f, String ext) {
		File result;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if (i == -1) {
			result = new File(f.getPath() + '.' + ext);
		} else {
			int j = f.getPath().lastIndexOf('.');
			result =  new File(f.getPath().substring(0, j) + '.' + ext);					
		}
		return result;
	}
	
	/**
	 * Saves the current program to the file associated.
	 */
	public void save() {
		if (file == null) {
			saveAs();
		} else {
			save(file);
		}
	}

	/**
	 * Saves the current program at the file specified by the user.
	 */
	public void saveAs() {
		JFileChooser chooser = new JFileChooser(currentFolder);

		if (chooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			currentFolder = file.getParentFile();
			// correct the extension if not correct.			
			file = setFileExtension(file, ALGO_EXTENSION_NAME);
			save(file);
		}
	}

	/**
	 * Saves the program at the given file.
	 * 
	 * @param file
	 *            the file in which the algorithm will be saved (algorithm
	 *            format).
	 */
	private void save(File file) {
		try {
			controller.save(file);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parentFrame,
					"Error while saving file \"" + file.getName() + "\"");
			e.printStackTrace();
		}
	}

	/**
	 * Exports an algorithm to a file in ALGO_TOUCH format.
	 */
	public void export() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("AlgoTouch programs",
				PRG_EXTENSION_NAME);
		chooser.setFileFilter(filter);
		if (file != null) {
			// sets the file name as the current file name.
			chooser.setSelectedFile(setFileExtension(file, PRG_EXTENSION_NAME));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, PRG_EXTENSION_NAME);
			controller.export(exportFile);
		}
	}

	/**
	 * Exports a program to a file in Java code format.
	 */
	public void exportJava() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("Java programs", "java");
		chooser.setFileFilter(filter);
		if (file != null) {
			chooser.setSelectedFile(setFileExtension(file, "java"));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, "java");
			controller.exportJava(exportFile);
		}
	}

	
	/**
	 * Exports a program to a file in Python code format.
	 */
	public void exportPython() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("Python programs", "py");
		chooser.setFileFilter(filter);
		if (file != null) {
			chooser.setSelectedFile(setFileExtension(file, "py"));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, "py");
			controller.exportPython(exportFile);
		}
	}

	/**
	 * Exports a program to a file in C/C++ code format.
	 */
	public void exportCC() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("C/C++ programs", "cc");
		chooser.setFileFilter(filter);
		if (file != null) {
			chooser.setSelectedFile(setFileExtension(file, "cc"));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, "cc");
			controller.exportCC(exportFile);
		}
	}

	/**
	 * Exports a program to a file in C code format.
	 */
	public void exportC() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("C programs", "c");
		chooser.setFileFilter(filter);
		if (file != null) {
			chooser.setSelectedFile(setFileExtension(file, "c"));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, "c");
			controller.exportC(exportFile);
		}
	}

	/**
	 * Exports a program to a file in Json format.
	 */
	public void exportJson() {
		JFileChooser chooser = new JFileChooser(currentFolder);
		FileNameExtensionFilter filter;
		filter = new FileNameExtensionFilter("Algotouch programs in Json",
				"json");
		chooser.setFileFilter(filter);
		if (file != null) {
			chooser.setSelectedFile(setFileExtension(file, "json"));
		}
		int returnValue = chooser.showSaveDialog(parentFrame);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File exportFile = chooser.getSelectedFile();
			currentFolder = exportFile.getParentFile();
			exportFile = setFileExtension(exportFile, "json");
			controller.exportJson(exportFile);
		}
	}

	
	/**
	 * Loads a program from the file given by the user.
	 */
	public void load() {
		if (controller.isModified() == false || confirm("CONFIRM_OPEN")) {
			JFileChooser chooser = new JFileChooser(currentFolder);
			FileNameExtensionFilter filter;
			filter = new FileNameExtensionFilter("AlgoTouch files", ALGO_EXTENSION_NAME);
			chooser.setFileFilter(filter);
			int returnValue = chooser.showOpenDialog(parentFrame);
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				currentFolder = file.getParentFile();
				file = setFileExtension(file, ALGO_EXTENSION_NAME);
				try {
					controller.load(file);
					// sets file to newly opened file.
					this.file = file;
				} catch (Exception e) {
					JOptionPane.showMessageDialog(parentFrame,
							"Error while loading file \"" + file.getName()
									+ "\"");
					System.out.println(e.getMessage());
				}
			}
		}
	}

	/**
	 * Displays the "Create Array" dialog.
	 */
	private void showCreateArrayDialog() {
		CreateArrayDialog myDialog = new CreateArrayDialog(parentFrame);
		myDialog.setVisible(true);
	}

	/**
	 * Displays the "modify Array" dialog.
	 * 
	 * @param selected
	 *            the element selected to be modified.
	 */
	private void showModifyArrayDialog(AlgoArray selected) {
		ModifyArrayDialog myDialog = new ModifyArrayDialog(parentFrame, selected);
		myDialog.setVisible(true);
	}

	/**
	 * Quits the current session. Asks for confirmation if the algorithm has been
	 * modified.
	 */
	public void quit() {
		if (controller.isModified() == false || confirm("CONFIRM_QUIT")) {
			for (Frame f : Frame.getFrames()) {
				f.dispose();
			}
		}
	}

	/**
	 * Asks a confirmation from the user.
	 * 
	 * @param text
	 *            the key to display
	 * @return true if user confirms the operation.
	 */
	private boolean confirm(String text) {
		int rep = JOptionPane.showConfirmDialog(parentFrame, Messages
				.getString(text), Messages.getString("TITLE"),
				JOptionPane.YES_NO_OPTION);
		if (rep == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}

	/**
	 * Generates and starts a new timer firing the given action command.
	 * @param what the action command of the timer to start.
	 */
	public void startTimer(String what) {
		timer = new Timer(ANIMATION_STEP, this);
		timer.setActionCommand(what);
		timer.start();
	}

	/**
	 * Stops a currently running timer.
	 */
	public void stopTimer() {
		if (timer != null)
			timer.stop();
		timer = null;
	}

	/**
	 * Displays the "about" page.
	 */
	public void about() {
		// get the file.
		String filename = Messages.getString("ABOUT_FILE");
		parentFrame.displayHtmlText(Messages.getString("ABOUT"), filename);
	}

	/**
	 * Displays the user manual.
	 */
	public void help() {
		// get the file.
		String filename = Messages.getString("HELP_FILE");
		parentFrame.displayHtmlText(Messages.getString("USER_MANUAL"), filename);
	}

	/**
	 * Disables the action gestures (operation gestures and the dialogs opened
	 * by a right click).
	 */
	public void disableActionGestures() {
		actionGesturesAllowed = false;
	}

	/**
	 * Enables the action gestures (operation gestures and the dialogs opened
	 * by a right click).
	 */
	public void enableActionGestures() {
		actionGesturesAllowed = true;
	}
	
	public void startGeneralLoopTimer() {
		startTimer(LOOP_ITERATE);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		JList<?> programList = (JList<?>) e.getSource();
		int index = programList.getSelectedIndex();
		if (index >= 0)
			controller.programLineSelected(index);
	}

}
