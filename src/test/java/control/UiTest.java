package control;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import model.AlgoArray;
import model.AlgoElement;
import model.AlgoVariable;
import model.Algorithm;
import model.ConditionMaker;
import view.Actions;
import view.AlgoTouchFrame;
import view.AlgorithmView;
import view.AssignVariableDialog;
import view.NameAndRoleDialog;
import view.ShowVariableDialog;

/**
 * Opens the real frame for each test and drives it: commands, mouse gestures on the canvas, and
 * answers to the modal dialogs.
 */
public abstract class UiTest {
	protected Controller controller;
	protected AlgoTouchFrame frame;
	protected Actions actions;
	protected AlgorithmView canvas;

	@Before
	public void open() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				controller = new Controller();
			}
		});
		for (Frame f : Frame.getFrames()) {
			if (f instanceof AlgoTouchFrame && ((AlgoTouchFrame) f).getController() == controller) {
				frame = (AlgoTouchFrame) f;
			}
		}
		actions = (Actions) find(frame, AbstractButton.class, "ADD_VAR").getActionListeners()[0];
		canvas = find(frame, AlgorithmView.class, null);
	}

	@After
	public void close() throws Exception {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		AlgoElement.setBlind(false);
		// the dialogs are kept once made, bound to the frame of their first test
		for (Class<?> c : new Class<?>[] { NameAndRoleDialog.class, ShowVariableDialog.class,
				AssignVariableDialog.class }) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		sync();
	}

	protected Algorithm algo() {
		return controller.getAlgorithm();
	}

	/** @return the first component of a class (with that action command, for a button) under a container. */
	@SuppressWarnings("unchecked")
	protected static <T> T find(Container root, Class<T> type, String command) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (command == null || command.equals(((AbstractButton) c).getActionCommand()))) {
				return (T) c;
			}
			if (c instanceof Container) {
				T t = find((Container) c, type, command);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Waits until the Swing thread has handled what was queued. */
	protected static void sync() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Fires a command on the Swing thread, without waiting: it may open a dialog. */
	protected void later(final String command) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				actions.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** Fires a command and waits for it. */
	protected void act(String command) throws Exception {
		later(command);
		sync();
	}

	/** Sends mouse events to the canvas, without waiting. */
	protected void mouse(final int button, final int... idXY) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < idXY.length; i += 3) {
					canvas.dispatchEvent(new MouseEvent(canvas, idXY[i], System.currentTimeMillis(),
							button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK,
							idXY[i + 1], idXY[i + 2], 1, false, button));
				}
			}
		});
	}

	/** A left-button drag from one point to another, and waits. */
	protected void drag(int x1, int y1, int x2, int y2) throws Exception {
		mouse(MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2,
				(y1 + y2) / 2, MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.MOUSE_RELEASED, x2, y2);
		sync();
	}

	/** A click (press, release, click) with a button, without waiting: a dialog may open. */
	protected void click(int button, int x, int y) {
		mouse(button, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.MOUSE_CLICKED,
				x, y);
	}

	/** @return element i of the canvas (from the end when negative), once the Swing thread is idle. */
	protected AlgoElement element(int i) throws Exception {
		sync();
		List<AlgoElement> l = algo().getElements();
		return l.get(i < 0 ? l.size() + i : i);
	}

	protected AlgoVariable var(int i) throws Exception {
		return (AlgoVariable) element(i);
	}

	/** Adds an array t with an index i on it, and leaves it inactive. */
	protected AlgoArray arrayAndIndex() throws Exception {
		later("ADD_ARRAY");
		answer("OK", "t");
		AlgoArray t = (AlgoArray) element(-1);
		click(MouseEvent.BUTTON1, t.getX() + 5, t.getY() + 5);
		later("ADD_INDEX");
		answer("OK", "i");
		click(MouseEvent.BUTTON1, t.getX() + 5, t.getY() + 5);
		return t;
	}

	/** Drops a and b on the plates of the last scale and picks a condition. */
	protected void check(AlgoVariable a, AlgoVariable b, String condition) throws Exception {
		ConditionMaker s = (ConditionMaker) element(-1);
		dragValue(a, s.getLeft());
		dragValue(b, s.getRight());
		org.junit.Assert.assertEquals(ConditionMaker.ScaleState.READY_TO_COMPARE, s.getState());
		later("CHECK");
		answer(condition);
		answer("OK");
	}

	/** Swipes across a box from above the top row: rightwards (+1) or leftwards (-1), and waits. */
	protected void swipe(AlgoElement v, boolean up) throws Exception {
		int d = up ? 1 : -1;
		drag(v.getX() + 30 - 20 * d, 5, v.getX() + 30 + 20 * d, v.getY() + 40);
	}

	/** Selects a part in the toolbar combo: 0 From, 1 Loop, 2 Terminate. */
	protected void part(final int index) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(frame, javax.swing.JComboBox.class, null).setSelectedIndex(index);
			}
		});
	}

	/** Checks the message of the showing option pane, and answers OK. */
	protected void message(String text) throws Exception {
		org.junit.Assert.assertEquals(text, find(dialog(), javax.swing.JOptionPane.class, null).getMessage());
		reply("OK");
	}

	/** Answers the dialog and waits for what follows it in the action that showed it. */
	protected static void reply(String button, String... texts) throws Exception {
		answer(button, texts);
		sync();
	}

	/** Drags the value of one element's centre onto another's. */
	protected void dragValue(AlgoElement from, AlgoElement to) throws Exception {
		drag(from.getX() + 32, from.getY() + 32, to.getX() + 32, to.getY() + 32);
	}

	/** @return the modal dialog showing, waiting for it up to five seconds. */
	protected static Dialog dialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * Answers the showing dialog: fills its editable text fields in order (null keeps one), then
	 * clicks the button with that text, and waits.
	 */
	protected static void answer(final String button, final String... texts) throws Exception {
		final Dialog d = dialog();
		final List<AbstractButton> clicked = new ArrayList<AbstractButton>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fill(d, texts, new int[1]);
				clicked.add(findText(d, button));
			}
		});
		assertTrue("no button " + button, clicked.get(0) != null);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				clicked.get(0).doClick();
			}
		});
		sync();
	}

	private static void fill(Container root, String[] texts, int[] next) {
		for (Component c : root.getComponents()) {
			if (c instanceof JTextComponent && ((JTextComponent) c).isEditable() && c.isShowing()
					&& next[0] < texts.length) {
				if (texts[next[0]] != null) {
					((JTextComponent) c).setText(texts[next[0]]);
				}
				next[0]++;
			} else if (c instanceof Container) {
				fill((Container) c, texts, next);
			}
		}
	}

	private static AbstractButton findText(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing()) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = findText((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Adds a variable (or, with a value, a constant) through its dialog. */
	protected void addVariable(String name, String type, String value) throws Exception {
		later(value == null ? "ADD_VAR" : "ADD_CONST");
		dialog();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog0(), javax.swing.JComboBox.class, null).setSelectedItem(type);
			}
		});
		answer("OK", name, null, value);
	}

	private static Dialog dialog0() {
		try {
			return dialog();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
