/*
 * Builds the main window of a Swing program. It holds a toolbar, a menu bar, a scrolled algorithm
 * view with a console below it, and a generated-program pane on the right, all wired to one shared
 * Actions listener that also holds the Controller. The Controller and Actions drive the window
 * through public mode methods. Each of these sets a fixed group of toolbar buttons, menus and the
 * part combo box on or off, so the calls set a known state rather than toggling it. disableAll
 * saves every toolbar component's enabled flag and enableAll restores it. The window also offers
 * dialogs that show messages or ask the user for values, choices and a comparison.
 */
package view;

import control.Controller;
import control.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import model.AlgoElement;
import model.Algorithm;

import quanoVia.TwoOperandsOperationType;

public class AlgoTouchFrame extends JFrame {

	private static final String QUESTION = "QUESTION"; //$NON-NLS-1$

	private static final String CHOOSE_APPROPRIATE_CONDITION = "CHOOSE_APPROPRIATE_CONDITION";//$NON-NLS-1$

	private static final String OK = "OK"; //$NON-NLS-1$

	private static final String ALGORITHM_STOPPED = "ALGORITHM_STOPPED"; //$NON-NLS-1$

	private static final String STOP = "STOP"; //$NON-NLS-1$

	private static final String CONTINUE = "CONTINUE"; //$NON-NLS-1$

	private static final String SINGLE_CHAR = "SINGLE_CHAR"; //$NON-NLS-1$

	public static final String GENERATED_CODE = "GENERATED_CODE"; //$NON-NLS-1$

	public static final String GENERATED_PROGRAM = "GENERATED_PROGRAM";//$NON-NLS-1$

	public static final String CONSOLE = "CONSOLE"; //$NON-NLS-1$

	public static final String PROGRAM_MODE = "PROGRAM_MODE";//$NON-NLS-1$

	/**
	 * Message keys for the three entries of the part combo box. Their order fixes the item
	 * indices, so index 1 is the LOOP part that makeToolBarCombo selects at start.
	 */
	public static final String[] CODE_PARTS = {"FROM", "LOOP", "TERMINATE"};//$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$

	private static final String INTEGER = "INTEGER";//$NON-NLS-1$

	/**
	 * The icons are static and reassigned by loadImages each time a frame is built. Code that
	 * reads them sees the images of the most recently built frame, and null before the first one.
	 */
	public static ImageIcon varIcon;

	public static ImageIcon arrayIcon;

	public static ImageIcon indexIcon;

	public static ImageIcon indexImage;

	public static ImageIcon indexImageRed;

	public static ImageIcon recordIcon;

	public static ImageIcon playIcon;

	public static ImageIcon pauseIcon;

	public static ImageIcon stopIcon;

	public static ImageIcon clearIcon;

	public static ImageIcon loopExitIcon;

	public static ImageIcon eraseLoopExitIcon;

	public static ImageIcon startIcon;

	public static ImageIcon nextIcon;

	public static ImageIcon autoIcon;

	/**
	 * Unlike the other icons, this one belongs to the instance, and only the abort button uses it.
	 */
	private ImageIcon abortIcon;

	public static ImageIcon scaleCreateIcon;

	public static ImageIcon scaleIcon;

	public static ImageIcon scaleEmpty;
	
	public static ImageIcon scaleOk;
	
	public static ImageIcon scaleClose;
	
	public static ImageIcon checkIcon;
	
	public static ImageIcon endIfIcon;
	
	public static ImageIcon endElseIcon;
	
	public static ImageIcon addIcon;
	public static ImageIcon subIcon;
	public static ImageIcon multIcon;
	public static ImageIcon divIcon;
	public static ImageIcon modIcon;
	
	public static ImageIcon addIconOk;
	public static ImageIcon subIconOk;
	public static ImageIcon multIconOk;
	public static ImageIcon divIconOk;
	public static ImageIcon modIconOk;

	public static ImageIcon varImage;
	
	public static ImageIcon constImage;
	

	private JButton myAddVarBt;

	private JButton myAddArrayBt;

	private JButton myAddIndexBt;

	/**
	 * This is the same combo box as partList: makeToolBarCombo stores it in partList and returns
	 * it for this field.
	 */
	private JComboBox<String> myProgramPartList;

	private JButton myRecordBt;

	private JButton myPlayBt;

	private JButton myStopBt;

	private JButton myClearBt;

	private JButton myLoopExitBt;

	private JButton myEraseLoopExitBt;
	
	private JButton myScaleBt;
	
	private JButton myCheckBt;
	
	private JButton myStopCheckBt;
	
	private JButton myStopInsertBt;

	private JButton myStartBt;

	private JButton myNextBt;

	private JButton myAutoBt;

	private JButton myPauseBt;

	private JButton myAbortBt;

	private JComboBox<String> partList;

	private ProgramView myProgramView;

	private ConsoleView myConsoleView;

	private JToolBar myToolBar;

	/**
	 * Holds one enabled flag per toolbar component, in toolbar order, including the labels and
	 * separators. setDisableToolBarButtons fills it and setEnableToolBarButtons reads it back.
	 */
	private boolean[] toolBarState;

	private AlgoMenu myMenuBar;

	private Actions actions;

	private AlgorithmView myAlgoView;

	private Controller myController;

	private JScrollPane scrollAlgoView;

	/**
	 * Actions must exist before the views, toolbar and combo box are built, because each of them
	 * registers it as a listener. All three views start on the controller's current Algorithm;
	 * setAlgorithmView and setCodeView replace it later.
	 */
	public AlgoTouchFrame(Controller controller, int width, int height) {
		super();
		myController = controller;
		actions = new Actions(this, myController);
		setSize(width, height);

		setApplicationTitle(Messages.getString("NEW_PROG"));//$NON-NLS-1$

		myAlgoView = new AlgorithmView(controller.getAlgorithm());
		myAlgoView.setBackground(Color.GRAY);
		myAlgoView.addMouseListener(actions);
		myAlgoView.addMouseMotionListener(actions);

		myProgramView = new ProgramView(controller.getAlgorithm(), actions);
		myConsoleView = new ConsoleView(controller.getAlgorithm());

		// createToolBar also loads the icons and builds partList, which setNormalMode needs
		// further down, so it must run before that call.
		createToolBar();
		// The algorithm view always shows both scroll bars; getViewportPosition reads this
		// viewport.
		scrollAlgoView = new JScrollPane(myAlgoView,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		JScrollPane JSPCodeView = new JScrollPane(myProgramView,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JSPCodeView.setPreferredSize(new Dimension(100, 100));
		JSPCodeView.setBorder(BorderFactory.createTitledBorder(Messages
				.getString(GENERATED_PROGRAM)));

		JScrollPane JSPConsoleView = new JScrollPane(myConsoleView,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JSPConsoleView.setPreferredSize(new Dimension(150, 100));
		JSPConsoleView.setBorder(BorderFactory.createTitledBorder(Messages
				.getString(CONSOLE)));

		JSplitPane SPCon = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				scrollAlgoView, JSPConsoleView);
		// A resize weight of 0.8 gives the algorithm view 80 percent of any extra height. For
		// example, 100 extra pixels go 80 to it and 20 to the console.
		SPCon.setResizeWeight(0.8);
		SPCon.setOneTouchExpandable(true);

		JSplitPane SPCode = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, SPCon,
				JSPCodeView);
		// The same 0.8 weight gives the algorithm and console column most of any extra width,
		// leaving the rest to the program pane.
		SPCode.setResizeWeight(0.8);
		SPCode.setOneTouchExpandable(true);
		
		add(SPCode, BorderLayout.CENTER);

		myMenuBar = new AlgoMenu(actions);
		setJMenuBar(myMenuBar);

		// Puts every control into its starting state. It needs the toolbar, menu bar and combo box
		// to exist already.
		setNormalMode();

		// closing the window is delegated to the quit action
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actions.quit();
			}

		});
	}

	/**
	 * The icons are loaded first because each button takes its icon when it is created. The order
	 * of the add calls becomes the component index order that toolBarState relies on.
	 */
	private void createToolBar() {
		loadImages();
		myAddVarBt = makeToolbarButton("ADD_VAR", "ADD_VAR_TIP", varIcon);//$NON-NLS-1$ //$NON-NLS-2$
		myAddIndexBt = makeToolbarButton("ADD_INDEX", "ADD_INDEX_TIP", indexIcon);//$NON-NLS-1$ //$NON-NLS-2$
		myAddArrayBt = makeToolbarButton("ADD_ARRAY", "ADD_ARRAY_TIP", arrayIcon);//$NON-NLS-1$//$NON-NLS-2$
		myProgramPartList = makeToolBarCombo();
		myRecordBt = makeToolbarButton("RECORD", "RECORD_TIP", recordIcon);//$NON-NLS-1$//$NON-NLS-2$
		myPlayBt = makeToolbarButton("PLAY", "PLAY_TIP", playIcon);//$NON-NLS-1$//$NON-NLS-2$
		myStopBt = makeToolbarButton("STOP", "STOP_TIP", stopIcon);//$NON-NLS-1$//$NON-NLS-2$
		myClearBt = makeToolbarButton("CLEAR", "CLEAR_TIP", clearIcon);//$NON-NLS-1$//$NON-NLS-2$
		myLoopExitBt = makeToolbarButton("LOOP__EXIT", "LOOP_EXIT_TIP",//$NON-NLS-1$//$NON-NLS-2$
				loopExitIcon);
		myEraseLoopExitBt = makeToolbarButton("ERASE_LOOP_EXIT",//$NON-NLS-1$
				"ERASE_LOOP_EXIT_TIP", eraseLoopExitIcon);//$NON-NLS-1$
		myScaleBt = makeToolbarButton("SCALE", "SCALE_TIP",scaleCreateIcon);//$NON-NLS-1$
		myCheckBt = makeToolbarButton("CHECK", "CHECK_TIP",checkIcon);//$NON-NLS-1$
		myStopCheckBt = makeToolbarButton("STOP_CHECK", "STOP_CHECK_TIP",endIfIcon);
		myStopInsertBt = makeToolbarButton("STOP_INSERT", "STOP_INSERT_TIP",endElseIcon);
		myStartBt = makeToolbarButton("START", "START_TIP", startIcon);//$NON-NLS-1$//$NON-NLS-2$
		myNextBt = makeToolbarButton("NEXT", "NEXT_TIP", nextIcon);//$NON-NLS-1$//$NON-NLS-2$
		myAutoBt = makeToolbarButton("AUTO", "AUTO_TIP", autoIcon);//$NON-NLS-1$//$NON-NLS-2$
		myPauseBt = makeToolbarButton("PAUSE", "PAUSE_TIP", pauseIcon);//$NON-NLS-1$//$NON-NLS-2$
		myAbortBt = makeToolbarButton("ABORT", "ABORT_TIP", abortIcon);//$NON-NLS-1$//$NON-NLS-2$

		myToolBar = new JToolBar("Tools");//$NON-NLS-1$
		myToolBar.add(myAddVarBt);
		myToolBar.add(myAddArrayBt);
		myToolBar.add(myAddIndexBt);
		myToolBar.addSeparator();
		myToolBar.add(new JLabel(Messages.getString("CONSTRUCTION")));//$NON-NLS-1$
		myToolBar.addSeparator();
		myToolBar.add(myProgramPartList);
		myToolBar.add(myRecordBt);
		myToolBar.add(myStopBt);
		myToolBar.add(myPlayBt);
		myToolBar.add(myClearBt);
		myToolBar.add(myLoopExitBt);
		myToolBar.add(myEraseLoopExitBt);
		myToolBar.add(myScaleBt);
		myToolBar.add(myCheckBt);
		myToolBar.add(myStopCheckBt);
		myToolBar.add(myStopInsertBt);
		myToolBar.addSeparator();
		myToolBar.add(new JLabel(Messages.getString("EXECUTION")));//$NON-NLS-1$
		myToolBar.addSeparator();
		myToolBar.add(myStartBt);
		myToolBar.add(myNextBt);
		myToolBar.add(myAutoBt);
		myToolBar.add(myPauseBt);
		myToolBar.add(myAbortBt);

		// The toolbar is complete here, with 25 components counting separators and labels, and the
		// state array created next is sized to that count. A component added later would have an
		// index past the end of the array in the enable and disable loops.
		this.add(myToolBar, BorderLayout.NORTH);

		// remembers the enabled state of each toolbar component
		toolBarState = new boolean[myToolBar.getComponentCount()];

	}

	/**
	 * The items are the localized texts of CODE_PARTS, so setCurrentBlock and replaceComboName
	 * match translated strings, not keys. Index 1 is selected before the listener is added, so the
	 * initial selection sends no PROGRAM_MODE action.
	 */
	private JComboBox<String> makeToolBarCombo() {
		String[] elements = { Messages.getString(CODE_PARTS[0]),
				Messages.getString(CODE_PARTS[1]),
				Messages.getString(CODE_PARTS[2]) };

		partList = new JComboBox<String>(elements);

		partList.setMaximumSize(new Dimension(100, 42));
		partList.setActionCommand(PROGRAM_MODE);
		partList.setToolTipText(Messages.getString("PART_LIST_TIP"));//$NON-NLS-1$
		partList.setSelectedIndex(1);
		partList.addActionListener(actions);

		return partList;
	}

	/**
	 * The button is built from an icon alone. Its action command stays the raw key, and only the
	 * tooltip is turned into localized text.
	 */
	private JButton makeToolbarButton(String actionCommand, String toolTipText,
			ImageIcon img) {
		JButton button = new JButton(img);
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		button.setToolTipText(Messages.getString(toolTipText));
		button.setActionCommand(actionCommand);
		button.addActionListener(actions);

		return button;
	}

	public Controller getController() {
		return myController;
	}

	/**
	 * Change to normal mode
	 */
	public void setNormalMode() {

		// setMacroMode(true) runs last and turns off the part combo and the loop-exit buttons.
		// disableExecutionControl still leaves Start enabled.
		enableVarCreation();
		initRecordingMode();
		enableScale();

		disableExecutionControl();
		
		setMacroMode(true);


	}

	
	/**
	 * Selects the LOOP part without firing the combo listener, then allows starting a recording,
	 * playing or clearing, while Stop and both loop-exit buttons stay off.
	 */
	public void initRecordingMode() {
		setCurrentBlock("LOOP");//$NON-NLS-1$
		myRecordBt.setEnabled(true);
		myPlayBt.setEnabled(true);
		myStopBt.setEnabled(false);
		myClearBt.setEnabled(true);
		myLoopExitBt.setEnabled(false);
		myEraseLoopExitBt.setEnabled(false);

	}

	/**
	 * Enable the mode where we can Clear and Play
	 */
	public void enableClearAndPlayMode() {
		// Unlike initRecordingMode, this also enables the loop-exit buttons, all menus, the part
		// combo and selection in the program view. It also resets the scale buttons and their
		// tooltips through enableScale.
		myRecordBt.setEnabled(true);
		myStopBt.setEnabled(false);
		myPlayBt.setEnabled(true);
		myClearBt.setEnabled(true);
		myLoopExitBt.setEnabled(true);
		myEraseLoopExitBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		myStartBt.setEnabled(true);
		
		myMenuBar.enableMenus(true);
		partList.setEnabled(true);
		myProgramView.setEnabledSelection(true);
		enableScale();
	}

	/**
	 * Enables the mode where the system is recording
	 */
	public void recordingMode(boolean recording) {

		// Record, Play, Clear, both loop-exit buttons and Start go off whatever the argument is;
		// only Stop follows recording.
		myRecordBt.setEnabled(false);
		myStopBt.setEnabled(recording);
		myPlayBt.setEnabled(false);
		myClearBt.setEnabled(false);
		myLoopExitBt.setEnabled(false);
		myEraseLoopExitBt.setEnabled(false);
		myStartBt.setEnabled(false);

		myMenuBar.enableMenus(false);
		partList.setEnabled(false);
		myProgramView.setEnabledSelection(false);

	}

	
	/**
	 * Must come before enableAll. It snapshots each toolbar component's enabled flag before
	 * turning the component off, and enableAll restores that snapshot. Calling enableAll with no
	 * earlier disableAll restores the initial all-false array and leaves the whole toolbar
	 * disabled. Two disableAll calls in a row overwrite the snapshot with all false.
	 */
	public void disableAll() {
		myMenuBar.disableMenus();
		actions.disableActionGestures();
		setDisableToolBarButtons();
		myProgramView.setEnabledSelection(false);
	}

	/**
	 * full is passed only to the menu bar; the toolbar always returns to its saved snapshot.
	 */
	public void enableAll(boolean full) {
		myMenuBar.enableMenus(full);
		actions.enableActionGestures();
		setEnableToolBarButtons();
		myProgramView.setEnabledSelection(true);
	}
	
	private void setEnableToolBarButtons() {
		for(int i=0; i<myToolBar.getComponentCount();i++) {
			myToolBar.getComponent(i).setEnabled(toolBarState[i]);
		}		
	}
	
	private void setDisableToolBarButtons() {
		for(int i=0; i<myToolBar.getComponentCount();i++) {
			toolBarState[i] = myToolBar.getComponent(i).isEnabled();
			myToolBar.getComponent(i).setEnabled(false);
		}		
	}

	/**
	 * Index creation stays off here; updateToolBar turns it on when the menu bar reports that
	 * adding an index is possible.
	 */
	public void enableVarCreation() {
		myAddArrayBt.setEnabled(true);
		myAddIndexBt.setEnabled(false);
		myAddVarBt.setEnabled(true);
	}

	public void disableVarCreation() {

		myAddArrayBt.setEnabled(false);
		myAddIndexBt.setEnabled(false);
		myAddVarBt.setEnabled(false);
	}

	
	/**
	 * Resets both end buttons' tooltips to their localized text, undoing the "End ..." text set by
	 * enableStopCheck and enableStopInsert.
	 */
	public void enableScale() {
		myScaleBt.setEnabled(true);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(false);
		myStopCheckBt.setToolTipText(Messages.getString("STOP_CHECK_TIP"));
		myStopInsertBt.setEnabled(false);
		myStopInsertBt.setToolTipText(Messages.getString("STOP_INSERT_TIP"));
	}
	
	public void disableScale() {
		myScaleBt.setEnabled(false);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(false);
		myStopInsertBt.setEnabled(false);
	}
	
	public void enableCheckScale() {
		myScaleBt.setEnabled(false);
		myCheckBt.setEnabled(true);
		myStopCheckBt.setEnabled(false);
		myStopInsertBt.setEnabled(false);
	}
	
	/**
	 * The tooltip is the literal "End " followed by the given statement, so "if (i < n)" becomes
	 * "End if (i < n)". This also turns off the recording Stop button while the scale button stays
	 * on.
	 */
	public void enableStopCheck(String ifStatement) {
		myScaleBt.setEnabled(true);
		myCheckBt.setEnabled(false);
		myStopCheckBt.setEnabled(true);
		myStopBt.setEnabled(false);
		myStopCheckBt.setToolTipText("End "+ifStatement);
		
	}
	
	/**
	 * Leaves the scale and stop-check buttons as they are, and only switches the insert-ending
	 * button on.
	 */
	public void enableStopInsert(String ifStatement) {
		myCheckBt.setEnabled(false);
		myStopBt.setEnabled(false);
		myStopInsertBt.setEnabled(true);
		myStopInsertBt.setToolTipText("End "+ifStatement);
	}
	
	
	/**
	 * Assigns the shared static icons and the per-instance abortIcon from class-path resources.
	 * createToolBar calls it once per frame, before any button is built.
	 */
	private void loadImages() {
		varImage = new ImageIcon(getClass().getResource(
				"/resources/images/algo_variable.png"));
		constImage = new ImageIcon(getClass().getResource(
		"/resources/images/algo_const.png"));
		varIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_variable.png"));
		indexIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_index.png"));
		indexImage = new ImageIcon(getClass().getResource(
				"/resources/images/img_algo_index.png"));
		indexImageRed = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_index_red.png"));
		arrayIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_array.png"));
		recordIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_record.png"));
		playIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_play.png"));
		pauseIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_pause.png"));
		stopIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_stop.png"));
		clearIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_clear.png"));
		loopExitIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_loop_exit.png"));
		eraseLoopExitIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_erase_loop_exit.png"));
		autoIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_loop.png"));
		nextIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_next.png"));
		startIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_start.png"));
		abortIcon = new ImageIcon(getClass().getResource(
				"/resources/images/ic_algo_abort.png"));
		scaleCreateIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_scale_create.png"));
		scaleIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_scale.png"));
		checkIcon= new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_check.png"));		
		endIfIcon= new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_end_if.png"));	
		endElseIcon= new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_end_else.png"));	
		
		scaleEmpty = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_scale_empty.png"));
		
		scaleOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_scale_ok.png"));
		
		scaleClose = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_scale_close.png"));
		
		addIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_add.png"));
		subIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_sub.png"));
		multIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_mult.png"));
		divIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_div.png"));
		modIcon = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_mod.png"));
		
		addIconOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_add_ok.png"));
		subIconOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_sub_ok.png"));
		multIconOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_mult_ok.png"));
		divIconOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_div_ok.png"));
		modIconOk = new ImageIcon(getClass().getResource(
		"/resources/images/ic_algo_mod_ok.png"));
		
	}

	public void setAlgorithmView(Algorithm algorithm) {
		myAlgoView.setAlgorithm(algorithm);

	}

	/**
	 * The program and console views both switch to the given algorithm; the algorithm view is
	 * changed separately through setAlgorithmView.
	 */
	public void setCodeView(Algorithm algorithm) {
		myProgramView.setProgram(algorithm);
		myConsoleView.setProgram(algorithm);
	}

	/**
	 * The title is the localized TITLE text, then " - ", then the name. For example, a name
	 * sort.algo gives a title ending in " - sort.algo".
	 */
	public void setApplicationTitle(String algoFileName) {
		setTitle(Messages.getString("TITLE") + " - " + algoFileName);//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Stop follows recording directly and the other five buttons take its opposite. So true leaves
	 * only Stop usable among them, and false leaves Stop off and the rest on.
	 */
	public void enableStop(boolean recording) {
		myRecordBt.setEnabled(!recording);
		myStopBt.setEnabled(recording);
		myPlayBt.setEnabled(!recording);
		myClearBt.setEnabled(!recording);
		myLoopExitBt.setEnabled(!recording);
		myEraseLoopExitBt.setEnabled(!recording);
		
	}

	public void showMessageDialog(String message) {
		JOptionPane.showMessageDialog(this, message, Messages
				.getString("MESSAGE"), JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$
	}

	public void stopTimer() {
		this.actions.stopTimer();

	}

	/**
	 * The dialog is modal, so this call blocks until the dialog is closed. The caret is set to 0
	 * so the text opens at its top instead of its end.
	 */
	public void displayPlainText(String title, String text) {
		JDialog dialog = new JDialog(this, title, true);
		dialog.setSize(400, 300);
		JEditorPane editorPane = new JEditorPane();
		editorPane.setContentType("text/plain");
		editorPane.setText(text);
		editorPane.setEditable(false);
		editorPane.setCaretPosition(0);
		JScrollPane scrollPane = new JScrollPane(editorPane,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		dialog.add(scrollPane);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/**
	 * Opens a non-modal dialog sized to four fifths of the frame; for example, a 1000 by 750 frame
	 * gives 800 by 600. The filename is appended to "/resources", so it needs its own leading
	 * slash. An IOException from loading the page is printed and no dialog is shown.
	 */
	public void displayHtmlText(String title, String filename) {

		try {
			JDialog dialog = new JDialog(this, title);
			Dimension windowSize = this.getSize();
			dialog.setSize(windowSize.width * 4 / 5, windowSize.height * 4
					/ 5);
			JEditorPane editorPane = new JEditorPane();
			editorPane.setContentType("text/html");
			URL url = getClass().getResource("/resources" + filename);
			editorPane.setPage(url);
			editorPane.setEditable(false);
			editorPane.addHyperlinkListener(new HyperlinkListener() {

				// Activated links are treated as in-page anchors. The first character of the
				// description is dropped, so "#loops" scrolls to the anchor named "loops".
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						JEditorPane pane = (JEditorPane) e.getSource();
						pane.scrollToReference((e.getDescription())
								.substring(1));
					}

				}
			});
			dialog.add(new JScrollPane(editorPane,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks again until the input is valid or the user cancels, and returns null on cancel. With
	 * INTEGER the text is parsed, so "42" gives 42, while "4x" shows an error and asks again. Any
	 * other type wants exactly one character and returns its code, so "A" gives 65, and an empty
	 * or longer entry asks again.
	 */
	public Integer getInputValue(String promptMessage, String typeOfValue) {
		int value = 0;
		boolean correctValue = false;
		Integer result = null;
		boolean stop = false;
		while (!correctValue && !stop) {
			String inputValue = JOptionPane.showInputDialog(this, promptMessage);
			if (inputValue!=null){
				if (typeOfValue.equals(INTEGER)) {
					try {
						value = Integer.parseInt(inputValue);
						result = Integer.valueOf(value);
						correctValue = true;
					} catch (NumberFormatException nfe) {
						JOptionPane.showMessageDialog(this, Messages
								.getString(INTEGER));
					}
				} else if (inputValue.length() == 1) {
					value = inputValue.charAt(0);
					result = Integer.valueOf(value);
					correctValue = true;
				} else {
					JOptionPane.showMessageDialog(this, Messages
							.getString(SINGLE_CHAR));
				}
			}
			else stop = true;
		}
		return result;

	}

	/**
	 * Returns the index of the chosen option: 0 for continue, 1 for stop, or
	 * JOptionPane.CLOSED_OPTION (-1) if the dialog is closed.
	 */
	public int showWhatToDoDialog(String message) {

		Object[] options = { Messages.getString(CONTINUE), Messages.getString(STOP) };

		return JOptionPane.showOptionDialog(this, message, Messages
				.getString(ALGORITHM_STOPPED), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	/**
	 * Recording is inferred from the record button being disabled. That holds after recordingMode
	 * and enableStop(true), and also in any other state that turns the button off, such as
	 * disableAll.
	 */
	public void setPossibleActions(AlgoElement selectedElement) {
		boolean recording = !myRecordBt.isEnabled();
		myMenuBar.setPossibleActions(selectedElement, recording);
		updateToolBar();
	}

	/**
	 * Only the add-index button is synchronized with the menu bar's state.
	 */
	private void updateToolBar() {
		myAddIndexBt.setEnabled(myMenuBar.isAddIndexBtOn());

	}

	/**
	 * Only the two option indices give NO or YES; closing the dialog or any other return value
	 * gives CANCEL.
	 */
	public Controller.ANSWER_TYPE askForChoice(String title, String question, String choiceNo,
			String choiceYes) {

		Object[] options = { choiceNo, choiceYes };
		int answer = JOptionPane.showOptionDialog(this, question, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);
		Controller.ANSWER_TYPE result = null;
		// the first option is the "no" choice, the second the "yes" choice
		switch (answer) {
		case JOptionPane.CLOSED_OPTION:
			result = Controller.ANSWER_TYPE.CANCEL;
			break;
		case 0:
			result = Controller.ANSWER_TYPE.NO;
			break;
		case 1:
			result = Controller.ANSWER_TYPE.YES;
			break;
		default:
			result = Controller.ANSWER_TYPE.CANCEL;
			break;
		}
		return result;

	}

	/**
	 * Also re-enables the mouse gestures handled by actions. Start, Next, Auto and Abort go on,
	 * and Pause stays off until enablePause.
	 */
	public void enableExecutionControl() {
		actions.enableActionGestures();
		myStartBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		myNextBt.setEnabled(true);
		myAutoBt.setEnabled(true);
		myAbortBt.setEnabled(true);
	}

	public void startGeneralLoopTimer() {
		actions.startGeneralLoopTimer();

	}

	/**
	 * Used while running automatically: Pause is the only one of these four buttons left on, and
	 * Abort is not touched. enableLoop below does the reverse.
	 */
	public void enablePause() {
		myPauseBt.setEnabled(true);
		myAutoBt.setEnabled(false);
		myStartBt.setEnabled(false);
		myNextBt.setEnabled(false);

	}

	public void enableLoop() {
		myPauseBt.setEnabled(false);
		myAutoBt.setEnabled(true);
		myStartBt.setEnabled(true);
		myNextBt.setEnabled(true);
	}

	/**
	 * Start stays enabled while Pause, Next, Auto and Abort go off.
	 */
	public void disableExecutionControl() {
		myStartBt.setEnabled(true);
		myPauseBt.setEnabled(false);
		myNextBt.setEnabled(false);
		myAutoBt.setEnabled(false);
		myAbortBt.setEnabled(false);

	}

	/**
	 * Shows a modal dialog offering three comparisons derived from the tested one and returns the
	 * chosen type. For LOWER with operands i and n it offers i < n, i != n and i <= n. EQUAL
	 * offers ==, >= and <=, and GREATER offers >, != and >=. The first choice is preselected, so
	 * confirming or closing without a change returns the original comparison.
	 */
	public TwoOperandsOperationType validateConditionType(
			TwoOperandsOperationType testType, String opLeft, String opRight) {

		TwoOperandsOperationType rb1Type = null;
		TwoOperandsOperationType rb2Type = null;
		TwoOperandsOperationType rb3Type = null;
		JRadioButton rb1, rb2, rb3;
		// create button group
		ButtonGroup group = new ButtonGroup();

		// create dialog
		final JDialog dialog = new JDialog();

		dialog.setTitle(Messages.getString(QUESTION));

		dialog.setLayout(new BorderLayout(5, 5));

		// create label asking to choose a condition
		JLabel lbl = new JLabel(Messages.getString(CHOOSE_APPROPRIATE_CONDITION));

		dialog.add(lbl, BorderLayout.NORTH);

		// create radio panel with 3 possible conditions
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		rb1 = new JRadioButton();
		rb1.setActionCommand("rb1");
		// the first condition is selected by default
		rb1.setSelected(true);
		panel.add(rb1);
		group.add(rb1);
		rb2 = new JRadioButton();
		rb2.setActionCommand("rb2");
		panel.add(rb2);
		group.add(rb2);
		rb3 = new JRadioButton();
		rb3.setActionCommand("rb3");
		panel.add(rb3);
		group.add(rb3);

		dialog.add(panel, BorderLayout.CENTER);

		// create panel with the button closing the dialog

		JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton ok = new JButton(Messages.getString(OK));

		panelSouth.add(ok);

		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Hiding the modal dialog lets the blocked setVisible(true) call below return.
				dialog.setVisible(false);

			}
		});

		dialog.add(panelSouth, BorderLayout.SOUTH);

		switch (testType) {
		case EQUAL:
			rb1.setText(opLeft + " == " + opRight);
			rb1Type = TwoOperandsOperationType.EQUAL;
			rb2.setText(opLeft + " >= " + opRight);
			rb2Type = TwoOperandsOperationType.GREATER_EQUAL;
			rb3.setText(opLeft + " <= " + opRight);
			rb3Type = TwoOperandsOperationType.LOWER_EQUAL;
			break;
		case LOWER:
			rb1.setText(opLeft + " < " + opRight);
			rb1Type = TwoOperandsOperationType.LOWER;
			rb2.setText(opLeft + " != " + opRight);
			rb2Type = TwoOperandsOperationType.DIFFERENT;
			rb3.setText(opLeft + " <= " + opRight);
			rb3Type = TwoOperandsOperationType.LOWER_EQUAL;
			break;
		case GREATER:
			rb1.setText(opLeft + " > " + opRight);
			rb1Type = TwoOperandsOperationType.GREATER;
			rb2.setText(opLeft + " != " + opRight);
			rb2Type = TwoOperandsOperationType.DIFFERENT;
			rb3.setText(opLeft + " >= " + opRight);
			rb3Type = TwoOperandsOperationType.GREATER_EQUAL;
			break;

		default:
			break;
		}

		// Because the dialog is modal, setVisible blocks until OK hides the dialog or the window
		// is closed. dispose then frees it, and the selection is read afterwards from the button
		// group, which keeps its state.
		dialog.setModal(true);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		dialog.dispose();

		// The group always has a selection, because rb1 starts selected and radio buttons in a
		// group cannot be cleared by clicking, so getSelection is not null here.
		String rbSelected = group.getSelection().getActionCommand();
		if (rbSelected.equals("rb1")) {
			testType = rb1Type;
		} else if (rbSelected.equals("rb2")) {
			testType = rb2Type;
		} else if (rbSelected.equals("rb3")) {
			testType = rb3Type;
		}

		return testType;
	}

	/**
	 * currentMode is a message key such as LOOP. Its localized text is selected with the listener
	 * detached, so the change sends no PROGRAM_MODE action. A text not in the list leaves the
	 * selection unchanged.
	 */
	public void setCurrentBlock(String currentMode) {
		partList.removeActionListener(actions);
		partList.setSelectedItem(Messages.getString(currentMode));
		partList.addActionListener(actions);
	}


	public void setEnabledProgramListActions(boolean selected) {
		myProgramView.setEnabledActions(selected);

	}

	/**
	 * INT shows the number, and CHAR shows val cast to a char, so 65 appears as A. The result is
	 * the confirm dialog's answer: OK_OPTION (0), CANCEL_OPTION (2), or -1 when the dialog is
	 * closed. Any other valueType shows nothing and returns 0.
	 */
	public int showOuputValue(String message, String valueType, int val) {
		int result = 0;
		if (valueType.equals("INT")) {
			result = showMessageDialogWithCancel(message + " " + val);
		} else if (valueType.equals("CHAR")) {
			result = showMessageDialogWithCancel(message + " " + (char) val);
		}
		return result;
	}

	private int showMessageDialogWithCancel(final String message) {
		return JOptionPane.showConfirmDialog(this, message, 
										Messages.getString("MESSAGE"),
										JOptionPane.OK_CANCEL_OPTION);//$NON-NLS-1$
	}

	/**
	 * With simple true, the loop-exit buttons and the part combo go off and the item whose text is
	 * exactly "Loop" becomes "Do"; false reverses both.
	 */
	public void setMacroMode(boolean simple) {
		if (simple) {
			myLoopExitBt.setEnabled(false);
			myEraseLoopExitBt.setEnabled(false);
			replaceComboName("Loop", "Do");
			partList.setEnabled(false);
		} else {
			myLoopExitBt.setEnabled(true);
			myEraseLoopExitBt.setEnabled(true);
			replaceComboName("Do", "Loop");
			partList.setEnabled(true);
		}
		
	}

	/**
	 * Compares the literal texts, not message keys, so nothing changes when no item equals old.
	 * The match keeps its position because the replacement is inserted at the same index and then
	 * selected.
	 */
	private void replaceComboName(String old, String replace) {
		// detach the listener while the items are changed
		partList.removeActionListener(actions);
		// replace the matching item and select it
		for (int i = 0; i < partList.getItemCount(); i++) {
			if (partList.getItemAt(i).equals(old)) {
				partList.removeItemAt(i);
				// Removing and then inserting keeps the item count the same, so the loop index
				// stays valid for the items that follow.
				partList.insertItemAt(replace, i);
				partList.setSelectedIndex(i);
			}
		}
		partList.addActionListener(actions);
	}

	/**
	 * Returns the top-left corner of the visible part of the algorithm view, in the view's own
	 * coordinates; it changes as the user scrolls.
	 */
	public Point getViewportPosition() {
		return scrollAlgoView.getViewport().getViewPosition();
	}

}
