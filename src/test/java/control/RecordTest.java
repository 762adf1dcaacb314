/*
 * Records statements by dragging, swiping, right-clicking, using operators and showing values,
 * then compares the readable program, joined with "|", and the variables. It also checks what PLAY
 * replays, how a cancelled input stops a run, how a part is appended to, replaced or cleared, and
 * the errors reported on replay.
 */
package control;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import model.AlgoArray;
import model.AlgoVariable;
import model.ConditionMaker;
import model.OperationMaker;

public class RecordTest extends UiTest {
	private String prog() {
		return String.join("|", algo().getReadableProgram());
	}

	private void assign(AlgoVariable v, String... texts) throws Exception {
		// Right-clicks the middle of a variable cell and fills the prompt and value asked for.
		click(MouseEvent.BUTTON3, v.getX() + 32, v.getY() + 32);
		reply("OK", texts);
	}

	private OperationMaker operator(String cmd, AlgoVariable a, AlgoVariable b) throws Exception {
		act(cmd);
		// element(-1) is taken as the operator the command just added, and a and b are dropped on
		// its two operand slots.
		OperationMaker o = (OperationMaker) element(-1);
		dragValue(a, o.getSlots()[0]);
		dragValue(b, o.getSlots()[1]);
		return o;
	}

	@Test
	public void dropsOnHolders() throws Exception {
		AlgoArray t = arrayAndIndex();
		addVariable("x", "INT", null);
		addVariable("five", "INT", "5");
		AlgoVariable x = var(2), five = var(3);
		act("RECORD");
		dragValue(five, x);
		dragValue(five, t.getVariableList().get(3));
		dragValue(five, t.getVariableList().get(0));
		// Dropping x on itself records nothing. Dropping on t[0] records t[i] because the index is
		// at 0, while t[3] is recorded by its number.
		dragValue(x, x);
		act("SCALE");
		ConditionMaker s = (ConditionMaker) element(4);
		dragValue(five, s.getLeft());
		// Taking the value back from the scale's left slot records the original source, x = five.
		dragValue(s.getLeft(), x);
		act("STOP");
		assertTrue(algo().getElements().contains(s));
		assertEquals(5, x.getValue());
		assertEquals(5, t.getVariableList().get(3).getValue());
		assertEquals(5, s.getLeft().getValue());
		assertTrue(s.getLeft().isVisibleValue());
		assertEquals("main|  Do|    x = five|    t[3] = five|    t[i] = five|    x = five", prog());
	}

	@Test
	public void swipesCount() throws Exception {
		addVariable("i", "INT", null);
		act("RECORD");
		swipe(var(0), true);
		assertEquals(1, var(0).getValue());
		swipe(var(0), false);
		act("STOP");
		assertEquals(0, var(0).getValue());
		assertEquals("main|  Do|    i = i + 1|    i = i - 1", prog());
	}

	@Test
	public void operatorAssigns() throws Exception {
		addVariable("a", "INT", "7");
		addVariable("b", "INT", "2");
		addVariable("x", "INT", null);
		AlgoVariable x = var(2);
		act("RECORD");
		OperationMaker div = operator("DIVIDE", var(0), x);
		// 7 / x with x = 0 is refused and the result slot stays hidden.
		message("Division by zero");
		assertFalse(div.getResult().isVisibleValue());
		OperationMaker add = operator("ADD", var(0), var(1));
		dragValue(add.getResult(), x);
		act("STOP");
		assertEquals(9, x.getValue());
		assertEquals("main|  Do|    x = a + b", prog());
		// Dropping the result records one statement, x = a + b, that is 7 + 2 = 9, and the
		// operator is removed afterwards.
		assertFalse(algo().getElements().contains(add));
	}

	@Test
	public void inputRecordedAndCancelStops() throws Exception {
		addVariable("x", "INT", null);
		AlgoVariable x = var(0);
		act("RECORD");
		assign(x, "Give", "4");
		swipe(x, true);
		act("STOP");
		assertEquals(5, x.getValue());
		assertEquals("main|  Do|    x = input(\"Give\")|    x = x + 1", prog());
		later("PLAY");
		reply("OK", "6");
		// The replay asks again: input 6 plus 1 gives 7.
		assertEquals(7, x.getValue());
		later("PLAY");
		reply("Cancel");
		// Cancelling the input stops the run before the increment, so x stays 7.
		assertEquals(7, x.getValue());
	}

	@Test
	public void showWritesConsole() throws Exception {
		addVariable("c", "CHAR", "A");
		click(MouseEvent.BUTTON1, 42, 42);
		sync();
		act("RECORD");
		later("SHOW");
		reply("OK", "Value");
		act("STOP");
		assertEquals("main|  Do|    print(\"Value\", c)", prog());
		javax.swing.JList<?> list = find(find(frame, view.ProgramView.class, null), javax.swing.JList.class, null);
		assertTrue(list.getVisibleRect().width >= list.getPreferredSize().width);
		later("PLAY");
		reply("OK");
		// The console line is written once while recording and once more by PLAY.
		assertEquals(Arrays.asList("Value A", "Value A"), algo().getConsole());
	}

	@Test
	public void partAppendReplaceClear() throws Exception {
		addVariable("x", "INT", null);
		later("NEW_MACRO");
		reply("OK", "m");
		final JComboBox<?> parts = find(frame, JComboBox.class, null);
		assertEquals("PROGRAM_MODE", parts.getActionCommand());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Index 2 of the part combo is the Terminate part.
				parts.setSelectedIndex(2);
			}
		});
		String[] choices = { null, "Append", "Replace" };
		for (int n = 0; n < 3; n++) {
			later("RECORD");
			if (n > 0) {
				reply(choices[n]);
			}
			swipe(var(0), true);
			act("STOP");
			// The first recording asks nothing, Append then gives 2 statements and Replace gives
			// 1, so n % 2 + 1 yields 1, 2, 1.
			assertEquals(n % 2 + 1, algo().getCurrentStatements().size());
		}
		assertTrue(prog().endsWith("m|  From|  Loop|  Terminate|    x = x + 1"));
		act("CLEAR");
		assertTrue(prog().endsWith("m|  From|  Loop|  Terminate"));
	}

	@Test
	public void playReplays() throws Exception {
		addVariable("x", "INT", null);
		addVariable("y", "INT", null);
		addVariable("k", "INT", "5");
		AlgoVariable x = var(0), y = var(1);
		act("RECORD");
		dragValue(var(2), x);
		swipe(x, true);
		dragValue(operator("ADD", x, var(2)).getResult(), y);
		assign(x, "Give", "2");
		click(MouseEvent.BUTTON1, y.getX() + 32, y.getY() + 32);
		later("SHOW");
		reply("OK", "Sum");
		act("STOP");
		assertEquals("main|  Do|    x = k|    x = x + 1|    y = x + k|    x = input(\"Give\")|    print(\"Sum\", y)",
				prog());
		x.setValue(0);
		y.setValue(0);
		later("PLAY");
		reply("OK", "2");
		// The replay runs x = 5, then 6, y = 6 + 5 = 11, then input 2, so "Sum 11" is shown.
		message("Sum 11");
		assertEquals(2, x.getValue());
		assertEquals(11, y.getValue());
		assertEquals(Arrays.asList("Sum 11", "Sum 11"), algo().getConsole());
	}

	@Test
	public void replayErrors() throws Exception {
		AlgoArray t = arrayAndIndex();
		addVariable("x", "INT", null);
		addVariable("b", "INT", null);
		AlgoVariable x = var(2), b = var(3);
		b.setValue(2);
		act("RECORD");
		dragValue(t.getVariableList().get(0), x);
		dragValue(operator("DIVIDE", x, b).getResult(), x);
		act("STOP");
		assertEquals("main|  Do|    x = t[i]|    x = x / b", prog());
		// var(1) is the index i. At 99 it makes t[i] fail, and with i back at 0 a zero divisor
		// fails instead.
		assign(var(1), null, "99");
		later("PLAY");
		message("Index out of bounds");
		assign(var(1), null, "0");
		b.setValue(0);
		later("PLAY");
		message("Division by zero");
	}
}
