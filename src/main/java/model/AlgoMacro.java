package model;

import java.util.ArrayList;
import java.util.List;

import control.Messages;

/**
 * A macro: a named program made of three parts, From, Loop (repeated until the exit condition)
 * and Terminate; a simple macro uses only its Loop part, shown as "Do".
 *
 */
public class AlgoMacro extends AlgoElement {
	private static final long serialVersionUID = -4452981575098000367L;

	private boolean simple;
	private List<Statement> from = new ArrayList<Statement>();
	private List<Statement> loop = new ArrayList<Statement>();
	private List<Statement> terminate = new ArrayList<Statement>();

	/** The exit condition of the loop, null when there is none. */
	private Expression exit;

	public AlgoMacro(String name, String comment, boolean simple) {
		super(name, comment, null, 120, 40);
		this.simple = simple;
	}

	public boolean isSimple() {
		return simple;
	}

	public Expression getExit() {
		return exit;
	}

	public void setExit(Expression exit) {
		this.exit = exit;
	}

	/**
	 * @param part "FROM", "LOOP" or "TERMINATE".
	 * @return the statements of that part.
	 */
	public List<Statement> getPart(String part) {
		return part.equals("FROM") ? from : part.equals("TERMINATE") ? terminate : loop;
	}

	/**
	 * Makes the macro simple: its parts joined in their order make its Do part.
	 */
	public void simplify() {
		loop.addAll(0, from);
		loop.addAll(terminate);
		from.clear();
		terminate.clear();
		exit = null;
		simple = true;
	}

	/**
	 * Appends the readable lines of the macro and, for each line, the part it belongs to.
	 * @param lines the lines.
	 * @param parts the part of each line.
	 */
	public void readable(List<String> lines, List<String> parts) {
		int before = lines.size() - parts.size();
		lines.add(getName());
		for (String part : simple ? new String[] { "LOOP" } : view.AlgoTouchFrame.CODE_PARTS) {
			String header = simple ? "Do" : Messages.getString(part);
			if (part.equals("LOOP") && exit != null) {
				header += " until " + exit.getText();
			}
			lines.add("  " + header);
			Statement.readable(getPart(part), lines, "    ");
			// the name line goes with the first part
			while (before + parts.size() < lines.size()) {
				parts.add(part);
			}
		}
	}

	/**
	 * @param element an element of the algorithm.
	 * @return true when the macro uses it.
	 */
	public boolean uses(AlgoElement element) {
		return Statement.uses(from, element) || Statement.uses(loop, element)
				|| Statement.uses(terminate, element) || (exit != null && exit.uses(element));
	}
}
