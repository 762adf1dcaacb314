/*
 * Exercises the scale, that is condition checks, along with recording into macro parts and running
 * step by step. A scale used while recording turns into an if statement, while outside recording
 * it only writes the comparison to the console. When a run meets a case that was never recorded,
 * the user can stop it or record that case and continue. The START, NEXT, AUTO, PAUSE and ABORT
 * controls are checked on a counting macro built by build.
 */
package control;

import static org.junit.Assert.*;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import model.AlgoVariable;
import model.ConditionMaker;
import model.ConditionMaker.ScaleState;
import view.ProgramView;

public class ScaleRunTest extends UiTest {
	@Test
	public void scaleMakesIfOrConsoleLine() throws Exception {
		addVariable("a", "INT", null);
		addVariable("b", "INT", null);
		AlgoVariable a = var(0), b = var(1);
		b.setValue(1);
		act("RECORD");
		act("SCALE");
		assertTrue(find(frame, AbstractButton.class, "CHECK").isEnabled());
		ConditionMaker s = (ConditionMaker) element(-1);
		assertEquals(ScaleState.FRESH, s.getState());
		check(a, b, "a < b");
		assertEquals(ScaleState.OPERATING, s.getState());
		dragValue(b, a);
		act("STOP_CHECK");
		act("STOP");
		String[] program = { "main", "  Do", "    if (a < b)", "      a = b", "    else", "      todo",
				"    end if" };
		assertArrayEquals(program, algo().getReadableProgram());
		// After recording the scale is removed, so only a and b remain.
		assertEquals(2, algo().getElements().size());
		act("SCALE");
		check(a, b, "a >= b");
		// With a = b = 1 and no recording, the scale writes a >= b to the console and adds nothing
		// to the program.
		assertEquals("a >= b", algo().getConsole().get(0));
		assertEquals(2, algo().getElements().size());
		assertArrayEquals(program, algo().getReadableProgram());
	}

	@Test
	public void missingCaseIsRecordedAndRunResumes() throws Exception {
		addVariable("a", "INT", null);
		addVariable("b", "INT", null);
		addVariable("c", "INT", null);
		AlgoVariable a = var(0), b = var(1), c = var(2);
		b.setValue(1);
		act("RECORD");
		act("SCALE");
		check(a, b, "a < b");
		// With a = 0 < b = 1, the true branch raises a to 1. The increment of c after the branch
		// makes c 1.
		swipe(a, true);
		act("STOP_CHECK");
		swipe(c, true);
		act("STOP");
		a.setValue(2);
		later("PLAY");
		answer("Stop");
		// With a = 2 the else case is missing, and Stop halts the run before c + 1.
		assertEquals(1, c.getValue());
		later("PLAY");
		answer("Continue");
		assertEquals(ScaleState.DONE, ((ConditionMaker) element(-1)).getState());
		dragValue(c, a);
		// The case is recorded with Continue: a takes c's value of 1, then STOP_INSERT resumes the
		// run and c becomes 2.
		act("STOP_INSERT");
		assertArrayEquals(new String[] { "main", "  Do", "    if (a < b)", "      a = a + 1", "    else",
				"      a = c", "    end if", "    c = c + 1" }, algo().getReadableProgram());
		assertEquals(3, algo().getElements().size());
		assertEquals(1, a.getValue());
		assertEquals(2, c.getValue());
		act("PLAY");
		// Replaying with a = 1 < b runs the true branch, giving a 2 and c 3. With a = 0 it gives a
		// 1 and c 4.
		assertEquals(2, a.getValue());
		assertEquals(3, c.getValue());
		a.setValue(0);
		act("PLAY");
		assertEquals(1, a.getValue());
		assertEquals(4, c.getValue());
	}

	/** i, n = 3, z = 0, and the macro count: i = z, until i >= n, i = i + 1, print("i", i). */
	private AlgoVariable build() throws Exception {
		addVariable("i", "INT", null);
		addVariable("n", "INT", "3");
		addVariable("z", "INT", "0");
		later("NEW_MACRO");
		answer("OK", "count");
		AlgoVariable i = var(0);
		dragValue(var(1), i);
		act("LOOP__EXIT");
		check(i, var(1), "i >= n");
		part(0);
		act("RECORD");
		dragValue(var(2), i);
		act("STOP");
		part(1);
		act("RECORD");
		swipe(i, true);
		act("STOP");
		part(2);
		act("RECORD");
		// Button 1 at (40, 40) selects i, the first variable, for the SHOW below.
		click(1, 40, 40);
		later("SHOW");
		answer("OK", "i");
		act("STOP");
		return i;
	}

	@Test
	public void loopExitIsSetAndErased() throws Exception {
		build();
		assertEquals(4, algo().getElements().size());
		String[] program = { "main", "  Do", "count", "  From", "    i = z", "  Loop until i >= n",
				"    i = i + 1", "  Terminate", "    print(\"i\", i)" };
		assertArrayEquals(program, algo().getReadableProgram());
		act("ERASE_LOOP_EXIT");
		assertEquals("  Loop", algo().getReadableProgram()[5]);
	}

	@Test
	public void startRunsSimpleMacroOnce() throws Exception {
		addVariable("x", "INT", null);
		act("RECORD");
		swipe(var(0), true);
		act("STOP");
		act("START");
		assertEquals(2, var(0).getValue());
		// A macro without parts runs in full on START, so x goes from 1 to 2, and NEXT finds
		// nothing left.
		act("NEXT");
		assertEquals(2, var(0).getValue());
	}

	private int printed() {
		return Collections.frequency(algo().getConsole(), "i 3");
	}

	@Test
	public void nextRunsPassesAndAbortEnds() throws Exception {
		AlgoVariable i = build();
		act("START");
		act("NEXT");
		act("ABORT");
		// After ABORT, NEXT has no effect and i stays at the 1 set by one pass.
		act("NEXT");
		assertEquals(1, i.getValue());
		act("START");
		assertEquals(0, i.getValue());
		for (int k = 0; k < 3; k++) {
			// START runs From, setting i to 0, and each NEXT runs one pass of the loop, up to 3.
			act("NEXT");
		}
		assertEquals(3, i.getValue());
		assertEquals(0, printed());
		later("NEXT");
		// At i = 3 the exit holds, so this NEXT runs Terminate, whose print shows a message. The
		// next NEXT changes nothing.
		answer("OK");
		act("NEXT");
		assertEquals(3, i.getValue());
		assertEquals(1, printed());
	}

	@Test
	public void missingCaseInNextPassGivesBackRunControls() throws Exception {
		AlgoVariable i = build();
		part(1);
		later("RECORD");
		reply("Append");
		act("SCALE");
		click(1, 40, 40);
		// The appended scale records only the case i < n. The third pass reaches i = 3, which is
		// the missing case.
		check(i, var(1), "i < n");
		act("STOP_CHECK");
		act("STOP");
		act("START");
		act("NEXT");
		act("NEXT");
		later("NEXT");
		answer("Continue");
		act("STOP_INSERT");
		assertEquals(3, i.getValue());
		JToolBar bar = find(frame, JToolBar.class, null);
		for (String c : new String[] { "RECORD", "PLAY", "NEXT", "AUTO", "ABORT" })
			assertTrue(c, find(bar, AbstractButton.class, c).isEnabled());
		assertTrue(find(frame, JComboBox.class, null).isEnabled());
	}

	@Test
	public void autoRunsOnTimerAndPauses() throws Exception {
		AlgoVariable i = build();
		act("START");
		act("AUTO");
		// Waits up to five seconds for the timer to run a first pass.
		for (int t = 0; t < 50 && i.getValue() < 1; t++) {
			Thread.sleep(100);
		}
		act("PAUSE");
		int paused = i.getValue();
		assertTrue(paused >= 1);
		Thread.sleep(1500);
		// While paused, 1.5 s pass with no change to i.
		assertEquals(paused, i.getValue());
		act("AUTO");
		for (int t = 0; t < 100 && printed() == 0; t++) {
			Thread.sleep(100);
		}
		answer("OK");
		assertEquals(3, i.getValue());
		assertEquals(1, printed());
	}

	@Test
	public void programLineSelectsMacroAndPart() throws Exception {
		later("NEW_MACRO");
		answer("OK", "m");
		addVariable("x", "INT", null);
		part(0);
		act("RECORD");
		swipe(var(1), true);
		act("STOP");
		final JList<?> list = find(find(frame, ProgramView.class, null), JList.class, null);
		for (final int line : new int[] { 1, 6 }) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					list.setSelectedIndex(line);
				}
			});
			assertEquals(line == 1 ? "main" : "m", algo().getCurrentMacro().getName());
			assertEquals(line == 1 ? "LOOP" : "TERMINATE", algo().getCurrentPart());
		}
		assertEquals(2, find(frame, JComboBox.class, null).getSelectedIndex());
		assertEquals(6, algo().getCurrentProgramLine());
	}
}
