package control;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.JOptionPane;

import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoMacro;
import model.AlgoVariable;
import model.Algorithm;
import model.ConditionMaker;
import model.Expression;
import model.Maker;
import model.OperationMaker;
import model.Slot;
import model.Statement;

import quanoVia.IntegerStack;
import quanoVia.SuspendExecutionException;
import quanoVia.TouchMachine;
import quanoVia.TouchMachineException;
import quanoVia.TwoOperandsOperation;
import quanoVia.TwoOperandsOperationType;

import view.AlgoTouchFrame;
import view.ArrayDialog;

/**
 * The controller: does what the user asks on the algorithm, records it while recording, and runs
 * the recorded program on the {@link TouchMachine}.
 *
 */
public class Controller {

	/** The answers of {@link AlgoTouchFrame#askForChoice}. */
	public enum ANSWER_TYPE {
		YES, NO, CANCEL
	}

	/** The operators of the Actions, in the order of {@link TwoOperandsOperationType}. */
	private static final List<String> OPERATORS = Arrays.asList("ADD", "SUBTRACT", "MULTIPLY", "DIVIDE",
			"REMAINDER");

	/** The key of the error that ends a run cancelled by the user. */
	private static final String STOPPED = "ALGORITHM_STOPPED";

	private Algorithm myAlgorithm;
	private AlgoTouchFrame myFrame;
	private boolean myModified;

	/** The active element, shown selected. */
	private AlgoElement myActive;

	/** The element pressed, moved by a drag. */
	private AlgoElement mySelected;

	/** The holder whose value is dragged. */
	private AlgoVariable myDragSource;

	/** The variable a swipe crosses, and +1 or -1. */
	private AlgoVariable myIncDecTarget;
	private int myIncDec;

	private boolean myRecording;

	/** The lists the statements are recorded into, the innermost if case on top. */
	private Deque<List<Statement>> myTargets = new ArrayDeque<List<Statement>>();

	/** The scales of the open if statements, the innermost on top. */
	private Deque<ConditionMaker> myOpenScales = new ArrayDeque<ConditionMaker>();

	/** The scale waiting for CHECK, and the one that sets the loop exit. */
	private ConditionMaker myScale;
	private ConditionMaker myExitScale;

	/** True while the program list listener is off. */
	private boolean myListOff;

	/** The machine of the current run, its compiler and what follows the run. */
	private TouchMachine myMachine;
	private Compiler myCompiler;
	private Runnable myThen;

	/** The if whose else case is recorded after a suspension, its scale and the todo address. */
	private Statement.If myMissing;
	private ConditionMaker myMissingScale;
	private int mySuspendAddress;

	/** The macro run by START, null when none. */
	private AlgoMacro myRunMacro;

	/** True while AUTO runs. */
	private boolean myAuto;

	/** Ends a run. */
	private final Runnable myEnd = new Runnable() {
		public void run() {
			endRun();
		}
	};

	/**
	 * Creates the algorithm and shows its window.
	 */
	public Controller() {
		myAlgorithm = new Algorithm();
		myFrame = new AlgoTouchFrame(this, 1000, 700);
		myFrame.setVisible(true);
	}

	public Algorithm getAlgorithm() {
		return myAlgorithm;
	}

	public boolean isModified() {
		return myModified;
	}

	/** Notes a change and shows it. */
	private void update() {
		myModified = true;
		myAlgorithm.changed();
	}

	/**
	 * @param type a type.
	 * @param value a value of that type.
	 * @return the value as shown: a number, or a character.
	 */
	public static String text(Algorithm.AlgoTypes type, int value) {
		return type == Algorithm.AlgoTypes.CHAR ? String.valueOf((char) value) : Integer.toString(value);
	}

	// ---------------------------------------------------------------- elements

	/**
	 * @param name a name.
	 * @return true when it is a letter then letters, digits or _, used by no element.
	 */
	public boolean checkValidName(String name) {
		if (!name.matches("[A-Za-z][A-Za-z0-9_]*")) {
			return false;
		}
		for (AlgoElement e : myAlgorithm.getElements()) {
			if (name.equals(e.getName())) {
				return false;
			}
		}
		for (AlgoMacro m : myAlgorithm.getMacros()) {
			if (name.equals(m.getName())) {
				return false;
			}
		}
		return true;
	}

	/** Adds an element in the visible part of the canvas, over no other. */
	private void place(AlgoElement element) {
		Point p = myFrame.getViewportPosition();
		for (int i = 0; i == 0 || overlaps(element); i++) {
			element.move(p.x + 10 + i % 30 * 20 - element.getX(), p.y + 10 + i / 30 * 20 - element.getY());
		}
		myAlgorithm.getElements().add(element);
		update();
	}

	private boolean overlaps(AlgoElement element) {
		Rectangle r = new Rectangle(element.getX(), element.getY(), element.getWidth(), element.getHeight());
		for (AlgoElement e : myAlgorithm.getElements()) {
			if (r.intersects(e.getX(), e.getY(), e.getWidth(), e.getHeight())) {
				return true;
			}
		}
		return false;
	}

	public void addVariable(String name, String comment, Algorithm.AlgoTypes type) {
		place(new AlgoVariable(name, comment, type, blank(type)));
	}

	private static int blank(Algorithm.AlgoTypes type) {
		return type == Algorithm.AlgoTypes.CHAR ? ' ' : 0;
	}

	public void addConstant(String name, String comment, Algorithm.AlgoTypes type, int value) {
		place(new AlgoConst(name, comment, type, value));
	}

	public void addArray(String name, String comment, Algorithm.AlgoTypes type) {
		int[] values = new int[ArrayDialog.STANDARD_SIZE];
		Arrays.fill(values, blank(type));
		createArray(name, comment, type, values);
	}

	public void createArray(String name, String comment, Algorithm.AlgoTypes type, int[] values) {
		place(new AlgoArray(name, comment, type, values));
	}

	/** Gives an array new values. */
	public void modifyArray(AlgoArray array, Algorithm.AlgoTypes type, int[] values) {
		array.setValues(type, values);
		update();
	}

	/** Adds an index to the active array. */
	public void addIndex(String name, String comment) {
		if (myActive instanceof AlgoArray) {
			place(new AlgoIndex(name, comment, (AlgoArray) myActive));
		}
	}

	public void modifyElementName(AlgoElement who, String name, String comment) {
		who.setName(name);
		who.setComment(comment);
		update();
	}

	/** Deletes an element, with the indexes of an array, unless the program uses one of them. */
	public void deleteElement(AlgoElement who) {
		List<AlgoElement> gone = new ArrayList<AlgoElement>(indexesOf(who));
		gone.add(who);
		for (AlgoMacro m : myAlgorithm.getMacros()) {
			for (AlgoElement e : gone) {
				if (m.uses(e)) {
					myFrame.showMessageDialog(Messages.getString("ELEMENT_USED"));
					return;
				}
			}
		}
		myAlgorithm.getElements().removeAll(gone);
		if (myAlgorithm.getMacros().remove(who) && myAlgorithm.getCurrentMacro() == who) {
			myAlgorithm.setCurrent(myAlgorithm.getMacros().get(0), "LOOP");
			restoreMode();
		}
		activate(null);
		update();
	}

	public AlgoElement getActiveElement() {
		return myActive;
	}

	private void activate(AlgoElement element) {
		if (myActive != null) {
			myActive.setActive(false);
		}
		myActive = element;
		if (element != null) {
			element.setActive(true);
		}
		myFrame.setPossibleActions(element);
		myAlgorithm.changed();
	}

	/** Activates the element clicked, or deactivates it when it is active. */
	public void activateElementOnSimpleClick(int x, int y) {
		AlgoElement e = myAlgorithm.elementAt(x, y);
		activate(e == myActive ? null : e);
	}

	public AlgoElement findElement(int x, int y) {
		return myAlgorithm.elementAt(x, y);
	}

	/** Selects the top-level element at a point, to be moved. */
	public AlgoElement selectElement(int x, int y) {
		mySelected = myAlgorithm.elementAt(x, y);
		return mySelected;
	}

	public void moveElement(int dx, int dy) {
		if (mySelected != null) {
			mySelected.move(dx, dy);
			update();
		}
	}

	public void deselectElement() {
		mySelected = null;
		myDragSource = null;
		myAlgorithm.setDragged(null, 0, 0);
		myAlgorithm.changed();
	}

	public void setDisplayMode(String mode) {
		AlgoElement.setBlind(mode.equals("BLIND_MODE"));
		myAlgorithm.changed();
	}

	public void clearConsole() {
		myAlgorithm.getConsole().clear();
		myAlgorithm.changed();
	}

	// ---------------------------------------------------------------- values

	/**
	 * @return the box at a point: a variable, a cell or a slot, or null.
	 */
	private AlgoVariable holderAt(int x, int y) {
		AlgoElement e = myAlgorithm.elementAt(x, y);
		if (e instanceof AlgoVariable) {
			return (AlgoVariable) e;
		}
		List<? extends AlgoVariable> boxes = e instanceof AlgoArray ? ((AlgoArray) e).getVariableList()
				: e instanceof Maker ? Arrays.asList(((Maker) e).getSlots()) : new ArrayList<AlgoVariable>();
		for (AlgoVariable box : boxes) {
			if (box.contains(x, y)) {
				return box;
			}
		}
		return null;
	}

	/**
	 * @return the element holding a box (an array or a maker), or null.
	 */
	private AlgoElement ownerOf(AlgoVariable box) {
		for (AlgoElement e : myAlgorithm.getElements()) {
			if ((e instanceof AlgoArray && ((AlgoArray) e).getVariableList().contains(box))
					|| (e instanceof Maker && Arrays.asList(((Maker) e).getSlots()).contains(box))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * @return the expression that reads a box: t[i] for a cell an index points to, else t[3].
	 */
	private Expression expressionOf(AlgoVariable box) {
		if (box instanceof Slot) {
			return ((Slot) box).getExpression();
		}
		AlgoElement owner = ownerOf(box);
		if (owner == null) {
			return new Expression.Named(box);
		}
		AlgoArray array = (AlgoArray) owner;
		int position = array.getVariableList().indexOf(box);
		AlgoIndex index = null;
		for (AlgoIndex i : indexesOf(array)) {
			if (index == null && i.getValue() == position) {
				index = i;
			}
		}
		return new Expression.Cell(array, index, position);
	}

	/** @return the indexes bound to an element (none unless it is an array). */
	private List<AlgoIndex> indexesOf(AlgoElement array) {
		List<AlgoIndex> indexes = new ArrayList<AlgoIndex>();
		for (AlgoElement e : myAlgorithm.getElements()) {
			if (e instanceof AlgoIndex && ((AlgoIndex) e).getArray() == array) {
				indexes.add((AlgoIndex) e);
			}
		}
		return indexes;
	}

	/** Starts dragging the value at a point; returns its box, or null. */
	public AlgoVariable selectSource(int x, int y) {
		AlgoVariable box = holderAt(x, y);
		if (box == null || !box.isVisibleValue()) {
			return null;
		}
		myDragSource = box;
		myAlgorithm.setDragged(text(box.getElementType(), box.getValue()), x, y);
		return box;
	}

	public void moveValue(int dx, int dy, int x, int y) {
		if (myDragSource != null) {
			myAlgorithm.setDragged(myAlgorithm.getDraggedText(), x, y);
			myAlgorithm.changed();
		}
	}

	/** Drops the dragged value on the box under it. */
	public void drop() {
		AlgoVariable source = myDragSource;
		AlgoVariable dest = source == null ? null
				: holderAt(myAlgorithm.getDraggedX(), myAlgorithm.getDraggedY());
		if (dest == null || dest == source || dest instanceof AlgoConst) {
			return;
		}
		AlgoElement owner = ownerOf(dest);
		Expression expression = expressionOf(source);
		if (dest instanceof Slot) {
			Maker maker = (Maker) owner;
			if (dest == maker.getSlots()[maker.getSlots().length - 1] && maker instanceof OperationMaker
					|| maker instanceof ConditionMaker && ((ConditionMaker) maker).getState().compareTo(
							ConditionMaker.ScaleState.READY_TO_COMPARE) > 0) {
				return;
			}
			((Slot) dest).fill(expression, source.getElementType(), source.getValue());
			if (maker instanceof OperationMaker) {
				compute((OperationMaker) maker);
			} else if (maker.isFilled()) {
				((ConditionMaker) maker).setState(ConditionMaker.ScaleState.READY_TO_COMPARE);
			}
		} else {
			dest.setValue(source.getValue());
			record(new Statement.Assign(expressionOf(dest), expression));
			AlgoElement sourceOwner = ownerOf(source);
			if (sourceOwner instanceof OperationMaker && ((OperationMaker) sourceOwner).getResult() == source) {
				myAlgorithm.getElements().remove(sourceOwner);
			}
		}
		update();
	}

	/** Computes the result of an operator whose operands are in. */
	private void compute(OperationMaker maker) {
		Slot left = maker.getSlots()[0];
		Slot right = maker.getSlots()[1];
		maker.getResult().fill(null, left.getElementType(), 0);
		if (maker.isFilled()) {
			IntegerStack stack = new IntegerStack();
			stack.push(left.getValue());
			stack.push(right.getValue());
			try {
				new TwoOperandsOperation(maker.getType()).execute(0, stack);
				maker.getResult().fill(new Expression.Operation(maker.getType(), left.getExpression(),
						right.getExpression()), left.getElementType(), stack.pop());
			} catch (TouchMachineException e) {
				myFrame.showMessageDialog(Messages.getString(e.getMessage()));
			}
		}
	}

	/** Remembers the variable a swipe crosses and its direction. */
	public void selectIncDecValue(int pressedX, int x, int y) {
		AlgoVariable box = holderAt(x, y);
		if (box != null && !(box instanceof AlgoConst) && !(box instanceof Slot)) {
			myIncDecTarget = box;
			myIncDec = x > pressedX ? 1 : -1;
		}
	}

	/** Adds 1 to, or subtracts 1 from, the variable swiped. */
	public void count(int pressedX, int pressedY) {
		AlgoVariable box = myIncDecTarget;
		myIncDecTarget = null;
		if (box != null) {
			box.setValue(box.getValue() + myIncDec);
			Expression e = expressionOf(box);
			record(new Statement.Assign(e, new Expression.Operation(
					myIncDec > 0 ? TwoOperandsOperationType.ADD : TwoOperandsOperationType.SUB, e,
					new Expression.Literal(1))));
			update();
		}
	}

	/** Shows an operator: ADD, SUBTRACT, MULTIPLY, DIVIDE or REMAINDER. */
	public void showOperator(String operator) {
		place(new OperationMaker(TwoOperandsOperationType.values()[OPERATORS.indexOf(operator)], 0, 0));
	}

	/** Writes a variable to the console. */
	public void showCurrentVariableValue(String message, AlgoElement who) {
		AlgoVariable v = (AlgoVariable) who;
		myAlgorithm.getConsole().add(message + " " + text(v.getElementType(), v.getValue()));
		record(new Statement.InOut(v, message, false));
		update();
	}

	/** Gives a variable the value the user entered. */
	public void inputValue(AlgoVariable who, String message, int value) {
		who.setValue(value);
		record(new Statement.InOut(who, message, true));
		update();
	}

	// ---------------------------------------------------------------- recording

	/** Appends a statement to the list recorded into, while recording. */
	private void record(Statement statement) {
		if (myRecording) {
			myTargets.peek().add(statement);
		}
	}

	public void setCurrentMode(String part) {
		myAlgorithm.setCurrent(myAlgorithm.getCurrentMacro(), part);
		myAlgorithm.changed();
	}

	/** Starts recording into the current part (appending, or replacing it). */
	public void record() {
		List<Statement> part = myAlgorithm.getCurrentStatements();
		if (!part.isEmpty()) {
			ANSWER_TYPE answer = myFrame.askForChoice(Messages.getString("TITLE"),
					Messages.getString("RECORD_CHOICE"), Messages.getString("APPEND"), Messages.getString("REPLACE"));
			if (answer == ANSWER_TYPE.CANCEL) {
				return;
			} else if (answer == ANSWER_TYPE.YES) {
				part.clear();
			}
		}
		startRecording(part);
		myFrame.recordingMode(true);
		update();
	}

	private void startRecording(List<Statement> target) {
		myRecording = true;
		myTargets.clear();
		myTargets.push(target);
		listOff(true);
	}

	public void stopRecording() {
		myRecording = false;
		myTargets.clear();
		restoreMode();
		update();
	}

	/** Switches the listener of the program list, once each way. */
	private void listOff(boolean off) {
		if (off != myListOff) {
			myListOff = off;
			myFrame.setEnabledProgramListActions(!off);
		}
	}

	/** Brings the frame back to its normal mode for the current macro and part. */
	private void restoreMode() {
		myFrame.setNormalMode();
		myFrame.enableClearAndPlayMode();
		myFrame.setMacroMode(myAlgorithm.getCurrentMacro().isSimple());
		myFrame.setCurrentBlock(myAlgorithm.getCurrentPart());
		myFrame.setPossibleActions(myActive);
		listOff(false);
	}

	public void clear() {
		myAlgorithm.getCurrentStatements().clear();
		update();
	}

	/** Makes current the macro and part of a line of the program. */
	public void programLineSelected(int index) {
		if (myAlgorithm.selectLine(index)) {
			myFrame.setMacroMode(myAlgorithm.getCurrentMacro().isSimple());
			myFrame.setCurrentBlock(myAlgorithm.getCurrentPart());
			myAlgorithm.changed();
		}
	}

	// ---------------------------------------------------------------- scale

	/** Shows a fresh scale. */
	public void showScale() {
		myScale = new ConditionMaker(0, 0);
		place(myScale);
	}

	/** Shows the scale that sets the exit of the current loop. */
	public void showExitLoopManager() {
		showScale();
		myExitScale = myScale;
		myFrame.enableCheckScale();
	}

	public void clearExit() {
		myAlgorithm.getCurrentMacro().setExit(null);
		update();
	}

	/** Compares the values on the scale, and makes the condition the user chooses. */
	public void startScale() {
		ConditionMaker scale = myScale;
		if (scale == null || scale.getState() != ConditionMaker.ScaleState.READY_TO_COMPARE) {
			return;
		}
		Slot left = scale.getLeft();
		Slot right = scale.getRight();
		TwoOperandsOperationType type = left.getValue() == right.getValue() ? TwoOperandsOperationType.EQUAL
				: left.getValue() < right.getValue() ? TwoOperandsOperationType.LOWER
						: TwoOperandsOperationType.GREATER;
		type = myFrame.validateConditionType(type, left.getExpression().getText(),
				right.getExpression().getText());
		Expression condition = new Expression.Operation(type, left.getExpression(), right.getExpression());
		myScale = null;
		if (scale == myExitScale) {
			myExitScale = null;
			myAlgorithm.getCurrentMacro().setExit(condition);
			myAlgorithm.getElements().remove(scale);
			restoreMode();
		} else if (myRecording) {
			Statement.If statement = new Statement.If(condition);
			record(statement);
			myTargets.push(statement.getThen());
			scale.setState(ConditionMaker.ScaleState.OPERATING);
			scale.setName(statement.getText());
			myOpenScales.push(scale);
			myFrame.enableStopCheck(statement.getText());
		} else {
			myAlgorithm.getConsole().add(condition.getText());
			myAlgorithm.getElements().remove(scale);
			myFrame.enableScale();
		}
		update();
	}

	/** Closes the innermost if: its else case stays to do. */
	public void deleteScale() {
		if (myOpenScales.isEmpty()) {
			return;
		}
		myTargets.pop();
		myAlgorithm.getElements().remove(myOpenScales.pop());
		if (myOpenScales.isEmpty()) {
			myFrame.enableStop(true);
			myFrame.enableScale();
		} else {
			myFrame.enableStopCheck(myOpenScales.peek().getName());
		}
		update();
	}

	/** Puts the else case recorded in place of the todo, and resumes the run after it. */
	public void wipeScale() {
		if (myMissing == null) {
			return;
		}
		myMissing.setOtherwise(myTargets.peek());
		myMissing = null;
		myRecording = false;
		myTargets.clear();
		myAlgorithm.getElements().remove(myMissingScale);
		restoreMode();
		listOff(true);
		if (myRunMacro != null) {
			myFrame.enableExecutionControl();
		}
		update();
		resume(mySuspendAddress + 1);
	}

	// ---------------------------------------------------------------- runs

	/** Runs statements on a new machine, then what follows. */
	private void run(List<Statement> statements, Runnable then) {
		myCompiler = new Compiler(this);
		listOff(true);
		try {
			myMachine = new TouchMachine(myCompiler.compile(statements));
		} catch (TouchMachineException e) {
			error(e);
			return;
		}
		myThen = then;
		resume(0);
	}

	/** Runs the machine from an address; a todo reached suspends the run. */
	private void resume(int address) {
		try {
			myMachine.run(address);
		} catch (SuspendExecutionException e) {
			myAlgorithm.changed();
			suspend(e);
			return;
		} catch (TouchMachineException e) {
			error(e);
			return;
		}
		update();
		Runnable then = myThen;
		myThen = null;
		if (then != null) {
			then.run();
		}
	}

	/** Asks what to do at a todo: stop, or record the missing case. */
	private void suspend(SuspendExecutionException e) {
		String statement = e.getStatement();
		if (myFrame.showWhatToDoDialog(Messages.getString(e.getMessage()) + " " + statement) != 0) {
			endRun();
			return;
		}
		myMissing = myCompiler.getIf(myMachine.getCode().get(e.getAddress()));
		mySuspendAddress = e.getAddress();
		myMissingScale = new ConditionMaker(0, 0);
		myMissingScale.setState(ConditionMaker.ScaleState.DONE);
		myMissingScale.setName(statement);
		place(myMissingScale);
		startRecording(new ArrayList<Statement>());
		myFrame.recordingMode(false);
		myFrame.enableStopInsert(statement);
	}

	/** Shows an error of the machine and ends the run. */
	private void error(TouchMachineException e) {
		if (!STOPPED.equals(e.getMessage())) {
			myFrame.showMessageDialog(Messages.getString(e.getMessage()));
		}
		endRun();
	}

	/** Ends the run and brings the frame back to its normal mode. */
	private void endRun() {
		myRunMacro = null;
		myThen = null;
		myFrame.stopTimer();
		if (myAuto) {
			myAuto = false;
			myFrame.enableAll(true);
		}
		if (!myRecording) {
			restoreMode();
		}
		myAlgorithm.changed();
	}

	/** Asks a value for an input instruction. */
	public int input(String prompt, Algorithm.AlgoTypes type) throws TouchMachineException {
		Integer value = myFrame.getInputValue(prompt, type == Algorithm.AlgoTypes.INT ? "INTEGER" : "CHAR");
		if (value == null) {
			throw new TouchMachineException(STOPPED);
		}
		return value;
	}

	/** Shows a value for an output instruction, in the console and in a dialog. */
	public void output(String message, Algorithm.AlgoTypes type, int value) throws TouchMachineException {
		myAlgorithm.getConsole().add(message + " " + text(type, value));
		myAlgorithm.changed();
		if (myFrame.showOuputValue(message, type.name(), value) != JOptionPane.OK_OPTION) {
			throw new TouchMachineException(STOPPED);
		}
	}

	/** Runs the current part once. */
	public void play() {
		run(myAlgorithm.getCurrentStatements(), myEnd);
	}

	/** Runs the current macro whole. */
	public void executeMacro() {
		run(Collections.<Statement>singletonList(new Statement.Call(myAlgorithm.getCurrentMacro())), myEnd);
	}

	/** Runs the active macro; records its call while recording. */
	public void executeSelectedMacro() {
		if (myActive instanceof AlgoMacro) {
			Statement call = new Statement.Call((AlgoMacro) myActive);
			record(call);
			run(Collections.singletonList(call), myEnd);
		}
	}

	/** START: runs From, then Do for a simple macro; a looping one waits for NEXT or AUTO. */
	public void playAll() {
		final AlgoMacro macro = myAlgorithm.getCurrentMacro();
		myRunMacro = macro;
		run(macro.getPart("FROM"), new Runnable() {
			public void run() {
				if (macro.isSimple()) {
					Controller.this.run(macro.getPart("LOOP"), myEnd);
				} else {
					myFrame.enableExecutionControl();
				}
			}
		});
	}

	/** NEXT: tests the exit; runs Terminate and ends when it holds, else one Loop pass. */
	public void next() {
		if (myRunMacro == null || myMissing != null) {
			return;
		}
		try {
			Expression exit = myRunMacro.getExit();
			boolean done = false;
			if (exit != null) {
				TouchMachine test = new TouchMachine(new Compiler(this).compile(exit));
				test.run(0);
				done = test.pop() != 0;
			}
			run(myRunMacro.getPart(done ? "TERMINATE" : "LOOP"), done ? myEnd : null);
		} catch (TouchMachineException e) {
			error(e);
		}
	}

	/** AUTO: a pass every tick of the frame's timer. */
	public void auto() {
		if (myRunMacro != null) {
			myAuto = true;
			myFrame.disableAll();
			myFrame.enablePause();
			myFrame.startGeneralLoopTimer();
		}
	}

	public void generalLoopTimer() {
		next();
	}

	public void pause() {
		myFrame.stopTimer();
		myAuto = false;
		myFrame.enableAll(true);
		myFrame.enableLoop();
	}

	public void abort() {
		endRun();
	}

	// ---------------------------------------------------------------- macros

	/** Adds a macro, which becomes current. */
	public void addMacro(String name, String comment, boolean simple) {
		AlgoMacro macro = new AlgoMacro(name, comment, simple);
		myAlgorithm.getMacros().add(macro);
		myAlgorithm.setCurrent(macro, simple ? "LOOP" : "FROM");
		place(macro);
		restoreMode();
	}

	public void simplifyCurrentMacro() {
		myAlgorithm.getCurrentMacro().simplify();
		myAlgorithm.setCurrent(myAlgorithm.getCurrentMacro(), "LOOP");
		restoreMode();
		update();
	}

	// ---------------------------------------------------------------- files

	public void newAlgorithm() {
		setAlgorithm(new Algorithm(), Messages.getString("NEW_PROG"));
	}

	/** Shows another algorithm, unmodified. */
	private void setAlgorithm(Algorithm algorithm, String title) {
		myAlgorithm = algorithm;
		myActive = null;
		myScale = null;
		myExitScale = null;
		myOpenScales.clear();
		myFrame.setAlgorithmView(algorithm);
		myFrame.setCodeView(algorithm);
		myFrame.setApplicationTitle(title);
		restoreMode();
		algorithm.changed();
		myModified = false;
	}

	/** Saves the algorithm by serialization. */
	public void save(File file) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(myAlgorithm);
		} finally {
			out.close();
		}
		myFrame.setApplicationTitle(file.getName());
		myModified = false;
	}

	/** Loads an algorithm saved. */
	public void load(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			setAlgorithm((Algorithm) in.readObject(), file.getName());
		} finally {
			in.close();
		}
	}

	/** Writes an exported text to a file. */
	private void write(File file, String text) {
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(text);
			out.close();
		} catch (IOException e) {
			myFrame.showMessageDialog(e.getMessage());
		}
	}

	public void export(File file) {
		write(file, Exporter.prg(myAlgorithm));
	}

	public void exportJava(File file) {
		write(file, Exporter.java(myAlgorithm, file.getName().replaceFirst("\\.java$", "")));
	}

	public void exportPython(File file) {
		write(file, Exporter.python(myAlgorithm));
	}

	public void exportCC(File file) {
		write(file, Exporter.c(myAlgorithm, true));
	}

	public void exportC(File file) {
		write(file, Exporter.c(myAlgorithm, false));
	}

	public void exportJson(File file) {
		write(file, Exporter.json(myAlgorithm));
	}
}
