package control;

import static org.junit.Assert.*;

import org.junit.Test;

import model.AlgoVariable;

public class SmokeTest extends UiTest {
	@Test
	public void recordsAndReplays() throws Exception {
		assertEquals("Algo Editor - New program", frame.getTitle());
		addVariable("x", "INT", null);
		addVariable("y", "INT", null);
		addVariable("five", "INT", "5");
		assertEquals(3, algo().getElements().size());
		AlgoVariable x = (AlgoVariable) algo().getElements().get(0);
		AlgoVariable y = (AlgoVariable) algo().getElements().get(1);
		AlgoVariable five = (AlgoVariable) algo().getElements().get(2);
		act("RECORD");
		dragValue(five, x);
		assertEquals(5, x.getValue());
		dragValue(x, y);
		drag(x.getX() - 5, x.getY() + 70, x.getX() + 70, x.getY() + 32);
		assertEquals(6, x.getValue());
		act("STOP");
		assertArrayEquals(new String[] { "main", "  Do", "    x = five", "    y = x", "    x = x + 1" },
				algo().getReadableProgram());
		x.setValue(0);
		y.setValue(0);
		act("PLAY");
		assertEquals(6, x.getValue());
		assertEquals(5, y.getValue());
	}
}
