/*
 * Drives the editor window through the UiTest helpers: issuing commands, answering dialogs,
 * clicking and dragging. The tests then check the resulting model. They cover adding variables,
 * constants, arrays and indexes, regenerating arrays, moving, renaming and deleting, the console,
 * blind mode, and names or values that are refused.
 */
package control;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

import model.*;

public class ElementsTest extends UiTest {
	/**
	 * Formats an element as name@x,y so that a placement is checked with one string.
	 */
	private static String at(AlgoElement e) {
		return e.getName() + "@" + e.getX() + "," + e.getY();
	}

	private int[] cells(int i) throws Exception {
		List<AlgoVariable> l = ((AlgoArray) element(i)).getVariableList();
		int[] v = new int[l.size()];
		for (int k = 0; k < v.length; k++)
			v[k] = l.get(k).getValue();
		return v;
	}

	/**
	 * Creates the default array "t", which the tests below expect to hold ten zeros.
	 */
	private AlgoArray array() throws Exception {
		later("ADD_ARRAY");
		answer("OK", "t");
		return (AlgoArray) element(0);
	}

	/**
	 * The radio button picks the generation. The texts then fill, in order, the name, role, size,
	 * constant, increasing start, decreasing start, range minimum, range maximum and values, where
	 * null leaves a field as it is.
	 */
	private void general(String radio, String... texts) throws Exception {
		later("ADD_GENERAL_ARRAY");
		answer(radio);
		answer("OK", texts);
	}

	private void pick(int x, int y) throws Exception {
		click(MouseEvent.BUTTON1, x, y);
		sync();
	}

	/**
	 * Collects the text of the visible text fields in depth-first order, which in the name dialog
	 * is name, role and then value; the type combo is not a text field.
	 */
	private static List<String> fields(Container c, List<String> l) {
		for (Component k : c.getComponents())
			if (k instanceof JTextField && k.isShowing())
				l.add(((JTextField) k).getText());
			else if (k instanceof Container)
				fields((Container) k, l);
		return l;
	}

	@Test
	public void addVar() throws Exception {
		addVariable("x", "INT", null);
		addVariable("n_2", "CHAR", null);
		assertEquals("x@10,10", at(element(0)));
		// The second variable is placed 80 pixels to the right of the first.
		assertEquals("n_2@90,10", at(element(1)));
		assertEquals(Algorithm.AlgoTypes.CHAR, element(1).getElementType());
		assertEquals(0, ((AlgoVariable) element(0)).getValue());
		assertEquals(' ', ((AlgoVariable) element(1)).getValue());
	}

	@Test
	public void addConst() throws Exception {
		addVariable("k", "INT", "5");
		addVariable("c", "CHAR", "a");
		addVariable("v", "INT", null);
		assertTrue(element(0) instanceof AlgoConst);
		assertEquals('a', ((AlgoVariable) element(1)).getValue());
		// Dragging v onto constant k leaves k at 5, because a constant is not overwritten.
		dragValue(element(2), element(0));
		assertEquals(5, ((AlgoVariable) element(0)).getValue());
	}

	@Test
	public void addArray() throws Exception {
		AlgoArray t = array();
		assertArrayEquals(new int[10], cells(0));
		assertEquals("t[9]@596,30", at(t.getVariableList().get(9)));
	}

	@Test
	public void generalArray() throws Exception {
		general("All equal to", "a", null, "3", "7");
		general("Increasing from", "b", null, "3", null, "4");
		// Decreasing from 2 over a size of 3 gives 2, 1, 0, and increasing from 4 gives 4, 5, 6.
		general("Decreasing from", "c", null, "3", null, null, "2");
		general("Values", "d", null, "3", null, null, null, null, null, "8 1 6");
		general("Shuffle 0..size-1", "e");
		// Size is left null here, yet ten values are checked below, so the default size of ten
		// stays in place.
		general("Random, increasing", "f", null, null, null, null, null, "20", "25");
		assertArrayEquals(new int[] { 7, 7, 7 }, cells(0));
		assertArrayEquals(new int[] { 4, 5, 6 }, cells(1));
		assertArrayEquals(new int[] { 2, 1, 0 }, cells(2));
		assertArrayEquals(new int[] { 8, 1, 6 }, cells(3));
		int[] s = cells(4), r = cells(5);
		Arrays.sort(s);
		for (int i = 0; i < 10; i++) {
			assertEquals(i, s[i]);
			assertTrue(r[i] >= 20 && r[i] <= 25 && (i == 0 || r[i - 1] <= r[i]));
		}
	}

	@Test
	public void modifyArray() throws Exception {
		AlgoArray t = array();
		List<AlgoVariable> l = t.getVariableList();
		// Right-clicking the array opens the modify dialog. Its name field gets null, since the
		// name cannot be edited; the size is set to 3 and the constant to 9.
		click(MouseEvent.BUTTON3, 50, 50);
		answer("All equal to");
		answer("OK", null, "3", "9");
		assertEquals(Arrays.asList(t), algo().getElements());
		// The array keeps its own list object and is still the only element.
		assertSame(l, t.getVariableList());
		assertArrayEquals(new int[] { 9, 9, 9 }, cells(0));
	}

	@Test
	public void addIndex() throws Exception {
		AlgoArray t = array();
		later("ADD_INDEX");
		answer("OK", "j");
		pick(15, 15);
		later("ADD_INDEX");
		answer("OK", "i");
		// Only the index made after the array was picked is checked, and it is bound to that
		// array.
		AlgoIndex i = (AlgoIndex) element(1);
		assertSame(t, i.getArray());
		assertEquals(Algorithm.AlgoTypes.INT, i.getElementType());
		assertEquals(0, i.getValue());
	}

	@Test
	public void activateAndMove() throws Exception {
		AlgoArray t = array();
		pick(50, 50);
		assertSame(t, controller.getActiveElement());
		drag(50, 50, 150, 250);
		// Dragging by (100, 200) moves t from (10, 10) to (110, 210), and its first cell keeps its
		// (10, 20) offset.
		assertEquals("t@110,210", at(t));
		assertEquals("t[0]@120,230", at(t.getVariableList().get(0)));
		// Clicking the element that is already active makes it inactive again.
		pick(150, 250);
		assertNull(controller.getActiveElement());
	}

	@Test
	public void rename() throws Exception {
		array();
		pick(15, 15);
		later("RENAME");
		answer("OK", "u");
		assertEquals("u", element(0).getName());
		assertEquals("u[9]", ((AlgoArray) element(0)).getVariableList().get(9).getName());
	}

	@Test
	public void delete() throws Exception {
		addVariable("x", "INT", null);
		addVariable("y", "INT", null);
		addVariable("z", "INT", null);
		act("RECORD");
		dragValue(element(1), element(0));
		act("STOP");
		// x is used by the recorded statement, so deleting it is refused with a message. Deleting
		// z, which is not used, succeeds.
		pick(42, 42);
		later("DELETE");
		assertTrue(find(dialog(), JOptionPane.class, null).getMessage().toString()
				.startsWith("This element is used by the program"));
		answer("OK");
		pick(202, 42);
		act("DELETE");
		assertEquals(2, algo().getElements().size());
		assertNull(controller.getActiveElement());
		AlgoArray t = arrayAndIndex();
		later("RECORD");
		reply("Append");
		dragValue(var(3), element(0));
		act("STOP");
		// var(3) is the index i, so the appended statement reads x = i.
		assertEquals("    x = i", algo().getReadableProgram()[3]);
		click(MouseEvent.BUTTON1, t.getX() + 5, t.getY() + 5);
		later("DELETE");
		// The array is used through its index. Once CLEAR removes the statement, deleting t also
		// removes i, which leaves x and y.
		message(Messages.getString("ELEMENT_USED"));
		act("CLEAR");
		act("DELETE");
		assertEquals(2, algo().getElements().size());
	}

	@Test
	public void clearConsole() throws Exception {
		addVariable("x", "INT", null);
		pick(42, 42);
		later("SHOW");
		answer("OK", "x is");
		assertEquals("[x is 0]", algo().getConsole().toString());
		act("CLEAR_CONSOLE");
		assertTrue(algo().getConsole().isEmpty());
	}

	@Test
	public void blindMode() throws Exception {
		act("BLIND_MODE");
		assertTrue(AlgoElement.isBlind());
		act("NORMAL_MODE");
		assertFalse(AlgoElement.isBlind());
	}

	@Test
	public void refusedNamesAndValues() throws Exception {
		addVariable("x", "INT", null);
		// Refused cases in turn: an empty name, a name starting with a digit, the duplicate x, a
		// non-integer INT value, and a two-character CHAR value. The error replaces the name field
		// (index 0) or the value field (index 2).
		for (String[] c : new String[][] { { "" }, { "1a" }, { "x" }, { "k", "INT", "abc" }, { "k", "CHAR", "ab" } }) {
			addVariable(c[0], c.length > 1 ? c[1] : "INT", c.length > 1 ? c[2] : null);
			assertEquals(c.length > 1 ? "Invalid value" : "Invalid name",
					fields(dialog(), new ArrayList<String>()).get(c.length > 1 ? 2 : 0));
			answer("Cancel");
		}
		pick(42, 42);
		later("RENAME");
		// A rename with the name left unchanged is accepted, because the original name is exempt
		// from the duplicate check; only the role changes.
		answer("OK", null, "role");
		assertEquals("role", element(0).getComment());
		assertEquals(1, algo().getElements().size());
	}
}
