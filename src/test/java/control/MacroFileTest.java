/*
 * Checks the window, the help pages, quitting, macros with loops and calls, saving and opening,
 * and the exports. The exported programs are compiled and run by external tools in a temporary
 * folder, and their output is compared with the editor's console. The helpers issue commands,
 * approve file choosers and read the files written.
 */
package control;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.*;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.*;
import view.ConsoleView;
import view.ProgramView;

public class MacroFileTest extends UiTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void start() throws Exception {
		assertEquals("Algo Editor - New program", frame.getTitle());
		for (String c : new String[] { "CHECK", "STOP_CHECK", "STOP_INSERT" })
			assertNotNull(find(find(frame, JToolBar.class, null), AbstractButton.class, c));
		assertTrue(frame.getJMenuBar().getMenuCount() > 0);
		assertTrue(canvas.isShowing() && find(frame, ConsoleView.class, null).isShowing()
				&& find(frame, ProgramView.class, null).isShowing());
	}

	@Test
	public void helpPages() throws Exception {
		for (String cmd : new String[] { "ABOUT", "USER_MANUAL" }) {
			act(cmd);
			JDialog d = null;
			// The help page is the visible non-modal dialog; the last one found wins.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !((JDialog) w).isModal())
					d = (JDialog) w;
			JEditorPane pane = find(d, JEditorPane.class, null);
			// Waits up to 100 × 50 ms, about five seconds, for the page text to load.
			for (int i = 0; i < 100 && !pane.getText().contains(cmd.equals("ABOUT") ? "Algo" : "name=\"files\""); i++)
				Thread.sleep(50);
			assertTrue(pane.getText().contains(cmd.equals("ABOUT") ? "Algo" : "href=\"#files\""));
			final JDialog f = d;
			SwingUtilities.invokeAndWait(() -> {
				f.setSize(300, 150);
				f.validate();
				for (HyperlinkListener l : pane.getHyperlinkListeners())
					l.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, "#files"));
			});
			// Activating the #files link scrolls the manual, so its visible area no longer starts
			// at y = 0. The about page has no such anchor and stays at the top.
			assertEquals(cmd.equals("ABOUT"), pane.getVisibleRect().y == 0);
			d.dispose();
		}
	}

	@Test
	public void quitAndNew() throws Exception {
		addVariable("x", "INT", null);
		later("QUIT");
		// Refusing to quit keeps the frame, while accepting NEW empties the program and resets the
		// title.
		answer("No");
		assertTrue(frame.isDisplayable());
		later("NEW");
		answer("Yes");
		assertTrue(algo().getElements().isEmpty());
		assertEquals("Algo Editor - New program", frame.getTitle());
		act("QUIT");
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void loopingMacro() throws Exception {
		addVariable("x", "INT", null);
		addVariable("y", "INT", null);
		later("NEW_MACRO");
		answer("OK", "sort");
		assertSame(algo().getElements().get(2), algo().getCurrentMacro());
		assertArrayEquals(new String[] { "main", "  Do", "sort", "  From", "  Loop", "  Terminate" },
				algo().getReadableProgram());
		// Recording also runs each swipe, so x, y and x end at 0, 1 and 0.
		rec(0, var(0), 1);
		rec(1, var(1), 1);
		rec(2, var(0), -1);
		later("EXECUTE_IT");
		// A loop with no exit condition is refused at execution. SIMPLIFY_MACRO turns the parts
		// into one Do block, after which a run takes y from 1 to 2.
		message("The loop has no exit condition");
		act("SIMPLIFY_MACRO");
		assertArrayEquals(new String[] { "main", "  Do", "sort", "  Do", "    x = x + 1", "    y = y + 1",
				"    x = x - 1" }, algo().getReadableProgram());
		act("EXECUTE_IT");
		assertEquals(2, var(1).getValue());
		later("SHOW_MACRO_CODE");
		Dialog d = dialog();
		String code = find(d, JEditorPane.class, null).getText();
		SwingUtilities.invokeAndWait(d::dispose);
		assertTrue(code, code.startsWith("0: ") && code.contains("\n11: ") && !code.contains("\n12: "));
	}

	@Test
	public void macroCall() throws Exception {
		addVariable("a", "INT", null);
		addVariable("b", "INT", null);
		addVariable("tmp", "INT", null);
		AlgoVariable a = var(0), b = var(1), t = var(2);
		// This swipe is made outside recording: it sets a to 1 and adds no statement.
		swipe(a, true);
		later("NEW_SIMPLE_MACRO");
		answer("OK", "swap");
		AlgoElement swap = algo().getElements().get(3);
		assertSame(swap, algo().getCurrentMacro());
		act("RECORD");
		dragValue(a, t);
		dragValue(b, a);
		dragValue(t, b);
		act("STOP");
		line(0);
		act("RECORD");
		// Selecting main's first line and clicking the swap block records a call to it. Running
		// swap makes a 1 and b 0 again, and PLAY swaps back.
		click(MouseEvent.BUTTON1, swap.getX() + 60, swap.getY() + 20);
		act("EXECUTE_MACRO");
		act("STOP");
		assertArrayEquals(new String[] { "main", "  Do", "    swap()", "swap", "  Do", "    tmp = a", "    a = b",
				"    b = tmp" }, algo().getReadableProgram());
		assertEquals(1, a.getValue());
		act("PLAY");
		assertEquals(0, a.getValue());
		assertEquals(1, b.getValue());
		line(3);
		later("RECORD");
		answer("Append");
		later("EXECUTE_MACRO");
		// Recording a call to swap inside swap is refused, and so is executing it.
		message("Recursive call refused");
		assertEquals(1, a.getValue());
		act("STOP");
		later("EXECUTE_IT");
		message("Recursive call refused");
	}

	@Test
	public void savesOpensExports() throws Exception {
		build();
		String prg = export("EXPORT", "p.prg");
		assertTrue(prg, prg.startsWith("INT x = 6\nINT t[] = {6, 0") && prg.contains("INDEX i = 0 of t\n")
				&& prg.contains("  Loop until x >= six\n    x = x + 1\n  Terminate\n    if (x > t[i])\n      t[i] = x\n")
				&& prg.endsWith("\n\n" + String.join("\n", algo().getReadableProgram()) + "\n"));
		later("SAVE_AS");
		// Saving as "algo" writes algo.alg, as the title shows.
		choose(new File(tmp.getRoot(), "algo"));
		assertEquals("Algo Editor - algo.alg", frame.getTitle());
		act("NEW");
		assertTrue(algo().getElements().isEmpty());
		later("OPEN");
		choose(new File(tmp.getRoot(), "algo.alg"));
		assertEquals("Algo Editor - algo.alg", frame.getTitle());
		// The reopened program has x, t, i, six and m, and it exports the same text as before.
		assertEquals(5, algo().getElements().size());
		assertEquals(prg, export("EXPORT", "q.prg"));
		String json = export("EXPORT_JSON", "j.json");
		// json.tool exits nonzero on invalid JSON, and run then fails the assertion.
		run("", "python3", "-m", "json.tool", "j.json");
		assertTrue(json, json.contains("\"kind\": \"index\"") && json.contains("\"m()\""));
		later("OPEN");
		// An empty file is reported as a loading error.
		choose(tmp.newFile("bad.alg"));
		message("Error while loading file \"bad.alg\"");
	}

	@Test
	public void exportedProgramsRun() throws Exception {
		build();
		act("CLEAR_CONSOLE");
		later("PLAY");
		// Input 4 is stored in x and in t[i]. The loop raises x to 6, then 6 > 4 stores 6 in t[i],
		// and x is printed.
		answer("OK", "4");
		answer("OK");
		String out = String.join("\n", algo().getConsole()) + "\n";
		assertEquals("x is 6\n", out);
		export("EXPORT_JAVA", "Prog.java");
		// Each export is built and run with the same input 4 and must print the same console text.
		// This needs javac, java, python3, g++ and gcc on the path.
		run("", "javac", "Prog.java");
		assertEquals(out, run("4\n", "java", "-cp", ".", "Prog"));
		export("EXPORT_PYTHON", "p.py");
		assertEquals(out, run("4\n", "python3", "p.py"));
		export("EXPORT_CC", "p.cc");
		run("", "g++", "-o", "pp", "p.cc");
		assertEquals(out, run("4\n", "./pp"));
		export("EXPORT_C", "c.c");
		run("", "gcc", "-o", "pc", "c.c");
		assertEquals(out, run("4\n", "./pc"));
	}

	/**
	 * x; t with index i; six; m: Loop until x >= six: x = x + 1, Terminate: if (x > t[i]) t[i] = x
	 * else todo; main: x = input, t[i] = x, m(), print x.
	 */
	private void build() throws Exception {
		addVariable("x", "INT", null);
		AlgoArray t = arrayAndIndex();
		addVariable("six", "INT", "6");
		later("NEW_MACRO");
		answer("OK", "m");
		AlgoVariable x = var(0), c = t.getVariableList().get(0);
		AlgoElement m = element(4);
		// Right-clicking x outside recording sets its value to 6.
		click(MouseEvent.BUTTON3, 42, 42);
		answer("OK", null, "6");
		act("LOOP__EXIT");
		check(x, var(3), "x >= six");
		rec(1, x, 1);
		// The Terminate part records a scale comparing x with t[i] and the assignment made in its
		// true branch.
		part(2);
		act("RECORD");
		act("SCALE");
		check(x, c, "x > t[i]");
		dragValue(x, c);
		act("STOP_CHECK");
		act("STOP");
		line(0);
		act("RECORD");
		click(MouseEvent.BUTTON3, 42, 42);
		answer("OK", "x?", "5");
		dragValue(x, c);
		click(MouseEvent.BUTTON1, m.getX() + 60, m.getY() + 20);
		act("EXECUTE_MACRO");
		click(MouseEvent.BUTTON1, 42, 42);
		later("SHOW");
		answer("OK", "x is");
		act("STOP");
	}

	/** Records a swipe into a part (0 From, 1 Loop, 2 Terminate). */
	private void rec(int part, AlgoVariable v, int d) throws Exception {
		part(part);
		act("RECORD");
		swipe(v, d > 0);
		act("STOP");
	}

	private void line(int i) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(frame, JList.class, null).setSelectedIndex(i));
	}

	private void choose(File f) throws Exception {
		JFileChooser c = find(dialog(), JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// The file is set and approved on the event thread, and sync waits for the resulting
			// action to finish.
			c.setSelectedFile(f);
			c.approveSelection();
		});
		sync();
	}

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private String export(String cmd, String name) throws Exception {
		later(cmd);
		choose(new File(tmp.getRoot(), name));
		return read(new File(tmp.getRoot(), name));
	}

	/** Runs a command in the temporary folder on an input; returns its output. */
	private String run(String in, String... cmd) throws Exception {
		// stdin gets the input and is closed, so the program sees end of input. A nonzero exit
		// fails with the stderr text as the message.
		File d = tmp.getRoot(), err = new File(d, "err"), out = new File(d, "out");
		Process p = new ProcessBuilder(cmd).directory(d).redirectError(err).redirectOutput(out).start();
		p.getOutputStream().write(in.getBytes());
		p.getOutputStream().close();
		assertEquals(read(err), 0, p.waitFor());
		return read(out);
	}
}
