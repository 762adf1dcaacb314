/*
 * Turns an algorithm's elements and macros into text in five forms: a readable listing, a Java
 * class, a Python 3 script, a C or C++ program, or a JSON document. Each program form first
 * declares every value holder as a global with its current value, then writes one function per
 * macro, and ends with an entry point that calls the first macro. Statements and expressions are
 * translated recursively by statements, block and expr. Every emitted name goes through id, and
 * every string literal goes through lit, so the output stays valid in the target language.
 */
package control;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.AlgoArray;
import model.AlgoConst;
import model.AlgoElement;
import model.AlgoIndex;
import model.AlgoMacro;
import model.AlgoVariable;
import model.Algorithm;
import model.Algorithm.AlgoTypes;
import model.Expression;
import model.Statement;

import quanoVia.TwoOperandsOperationType;

/**
 * Writes an algorithm as a readable listing, as a Java, Python, C or C++ program, or as JSON.
 *
 */
public class Exporter {

	/**
	 * The language codes also index arrays: functions picks its constant-false exit by position 0,
	 * 1, 2, so JAVA, C and PY must keep these values.
	 */
	private static final int JAVA = 0, C = 1, PY = 2, JSON = 3, PRG = 4;

	/** The names that cannot be used as is in a program: they get a trailing underscore. */
	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList((
			"abstract assert boolean break byte case catch char class const continue default do double "
			+ "else enum extends final finally float for goto if implements import instanceof int "
			+ "interface long native new package private protected public return short static strictfp "
			+ "super switch synchronized this throw throws transient try void volatile while true false "
			+ "null auto extern inline register restrict signed sizeof struct typedef union unsigned "
			+ "bool delete friend namespace operator template typename using virtual explicit mutable "
			+ "asm export and or not xor compl bitand bitor None True False as async await def del elif "
			+ "except from global in is lambda nonlocal pass raise with yield print sys chr ord abs "
			+ "main System String printf scanf fprintf stderr stdin stdout exit div")
			.split(" ")));

	/**
	 * Only static methods are used, so no instance is made.
	 */
	private Exporter() {
	}

	/** @return the elements with their values then the readable program. */
	static String prg(Algorithm a) {
		StringBuilder b = new StringBuilder();
		for (AlgoElement e : a.getElements()) {
			String kind = kind(e);
			if (kind != null) {
				// An array gets "[] = " and its cell list; any other holder gets " = " and its
				// value, for example "INT t[] = {1, 2}" or "INT x = 3".
				String v = e instanceof AlgoArray ? "[] = " + values(e, PRG) : " = " + value((AlgoVariable) e, PRG);
				// An index line also names its array; a constant gets a CONST prefix.
				b.append(kind.equals("index") ? "INDEX " + e.getName() + v + " of " + ((AlgoIndex) e).getArray().getName()
						: (kind.equals("constant") ? "CONST " : "") + e.getElementType() + " " + e.getName() + v).append('\n');
			}
		}
		// A blank line separates the declarations from the readable program.
		return b.append('\n').append(String.join("\n", a.getReadableProgram())).append('\n').toString();
	}

	/** @return a Java class named className running the main macro. */
	static String java(Algorithm a, String className) {
		StringBuilder b = new StringBuilder("public class " + className + " {\n");
		declarations(b, a, JAVA);
		// Input statements read through this single shared Scanner.
		b.append("\tstatic java.util.Scanner _in = new java.util.Scanner(System.in);\n");
		functions(b, a, JAVA);
		// The entry point only calls the function of the first macro.
		return b.append("\n\tpublic static void main(String[] args) {\n\t\t" + mainName(a) + "();\n\t}\n}\n").toString();
	}

	/** @return a Python 3 program running the main macro. */
	static String python(Algorithm a) {
		StringBuilder b = new StringBuilder("import sys\n\n");
		declarations(b, a, PY);
		// _token hands out the whitespace-separated words of stdin one at a time, reading more
		// lines as needed, and raises EOFError at end of input. _div truncates toward zero, unlike
		// Python's //. For example, _div(-7, 2) gives 3 negated, that is -3, and _mod(-7, 2) gives
		// -7 - 2*(-3) = -1, matching Java and C.
		b.append("\n_tokens = []\n\n\ndef _token():\n    while not _tokens:\n        line = sys.stdin.readline()\n"
				+ "        if not line:\n            raise EOFError\n"
				+ "        _tokens.extend(line.split())\n    return _tokens.pop(0)\n\n\n"
				+ "def _div(a, b):\n    q = abs(a) // abs(b)\n    return q if (a < 0) == (b < 0) else -q\n\n\n"
				+ "def _mod(a, b):\n    return a - b * _div(a, b)\n");
		functions(b, a, PY);
		return b.append("\n\nif __name__ == \"__main__\":\n    " + mainName(a) + "()\n").toString();
	}

	/** @return a C99 (or C++) program running the main macro. */
	static String c(Algorithm a, boolean cpp) {
		StringBuilder b = new StringBuilder(cpp ? "#include <cstdio>\n\n" : "#include <stdio.h>\n\n");
		declarations(b, a, C);
		b.append('\n');
		// A prototype for every macro lets any function call any other, whatever order the
		// definitions come in.
		for (AlgoMacro m : a.getMacros()) {
			b.append("void " + id(m.getName()) + "(void);\n");
		}
		functions(b, a, C);
		return b.append("\nint main(void) {\n\t" + mainName(a) + "();\n\treturn 0;\n}\n").toString();
	}

	/** @return the elements and the macros, as JSON. */
	static String json(Algorithm a) {
		StringBuilder b = new StringBuilder("{\n  \"elements\": [");
		// sep puts no comma before the first entry and a comma before each later one.
		String sep = "\n    ";
		for (AlgoElement e : a.getElements()) {
			String kind = kind(e);
			if (kind != null) {
				b.append(sep + "{\"kind\": \"" + kind + "\", \"name\": " + lit(e.getName(), JSON) + ", \"type\": \""
						+ e.getElementType() + "\", ");
				// Values are written raw, so a CHAR holder appears as its character code.
				b.append(e instanceof AlgoArray ? "\"values\": " + values(e, JSON) : "\"value\": " + ((AlgoVariable) e).getValue());
				b.append(e instanceof AlgoIndex ? ", \"array\": " + lit(((AlgoIndex) e).getArray().getName(), JSON) : "").append('}');
				sep = ",\n    ";
			}
		}
		b.append("\n  ],\n  \"macros\": [");
		sep = "\n    ";
		for (AlgoMacro m : a.getMacros()) {
			Expression exit = m.getExit();
			// Each part of a macro becomes an array of its readable lines; a macro without an exit
			// gets JSON null.
			b.append(sep + "{\"name\": " + lit(m.getName(), JSON) + ", \"simple\": " + m.isSimple() + ",\n      \"from\": "
					+ lines(m, "FROM") + ",\n      \"loop\": " + lines(m, "LOOP") + ",\n      \"exit\": "
					+ (exit == null ? "null" : lit(exit.getText(), JSON)) + ",\n      \"terminate\": " + lines(m, "TERMINATE") + "}");
			sep = ",\n    ";
		}
		return b.append("\n  ]\n}\n").toString();
	}

	/** @return the readable lines of a part of a macro, as a JSON array. */
	private static String lines(AlgoMacro m, String part) {
		List<String> lines = new ArrayList<String>();
		Statement.readable(m.getPart(part), lines, "");
		StringBuilder b = new StringBuilder("[");
		for (String line : lines) {
			// A length above 1 means something already follows "[", so a separator is needed.
			b.append(b.length() > 1 ? ", " : "").append(lit(line, JSON));
		}
		return b.append(']').toString();
	}

	/** @return the kind of an element in the JSON, null for what is not a value holder. */
	private static String kind(AlgoElement e) {
		// Index and constant are tested before variable because both are also handled as variables
		// elsewhere. Makers and macros give null and are skipped by every writer.
		return e instanceof AlgoArray ? "array" : e instanceof AlgoIndex ? "index" : e instanceof AlgoConst ? "constant"
				: e instanceof AlgoVariable ? "variable" : null;
	}

	/** Appends the declaration of every element with its value, a line each. */
	private static void declarations(StringBuilder b, Algorithm a, int lang) {
		for (AlgoElement e : a.getElements()) {
			if (kind(e) == null) {
				continue;
			}
			boolean array = e instanceof AlgoArray, constant = e instanceof AlgoConst;
			String type = e.getElementType() == AlgoTypes.CHAR ? "char" : "int";
			String value = " = " + (array ? values(e, lang) : value((AlgoVariable) e, lang));
			// For example, "x = 3" in Python, "\tstatic final int c = 5;" in Java and "const int c
			// = 5;" in C.
			b.append(lang == PY ? id(e.getName()) + value
					: lang == JAVA ? "\tstatic " + (constant ? "final " : "") + type + (array ? "[] " : " ") + id(e.getName()) + value + ";"
					: (constant ? "const " : "") + type + " " + id(e.getName()) + (array ? "[]" : "") + value + ";");
			// An index is declared as a plain integer, so a trailing comment records which array
			// it belongs to.
			if (e instanceof AlgoIndex) {
				b.append((lang == PY ? "  # index of " : " // index of ") + id(((AlgoIndex) e).getArray().getName()));
			}
			b.append('\n');
		}
	}

	/** @return the values of the cells of an array, as written in the language. */
	private static String values(AlgoElement array, int lang) {
		StringBuilder b = new StringBuilder();
		for (AlgoVariable cell : ((AlgoArray) array).getVariableList()) {
			b.append(b.length() > 0 ? ", " : "").append(value(cell, lang));
		}
		boolean list = lang == PY || lang == JSON;
		// C does not accept an empty initializer list, so an empty array is written as {0}. Python
		// and JSON use brackets; the other forms use braces.
		return (list ? "[" : "{") + (b.length() == 0 && lang == C ? "0" : b) + (list ? "]" : "}");
	}

	/** @return the value of a variable, as written in the language. */
	private static String value(AlgoVariable v, int lang) {
		int n = v.getValue();
		// INT values, and every value in JSON, are written as plain numbers.
		if (v.getElementType() != AlgoTypes.CHAR || lang == JSON) {
			return Integer.toString(n);
		}
		// A CHAR outside printable ASCII is written as its code: "(char) 10" in Java, C and the
		// listing, or plain 10 in Python.
		if (n < 32 || n > 126) {
			return lang == PY ? Integer.toString(n) : "(char) " + n;
		}
		// Quote and backslash are escaped inside the char literal. Python stores characters as
		// integers, so 'A' becomes ord('A') there.
		String c = "'" + (n == '\'' || n == '\\' ? "\\" : "") + (char) n + "'";
		return lang == PY ? "ord(" + c + ")" : c;
	}

	/** @return the main macro's function name. */
	private static String mainName(Algorithm a) {
		return id(a.getMacros().get(0).getName());
	}

	/** Appends one function per macro: From, Loop while the exit is false, Terminate. */
	private static void functions(StringBuilder b, Algorithm a, int lang) {
		// The body indent is two tabs in Java (inside the class), one tab in C, and four spaces in
		// Python.
		String in = lang == PY ? "    " : lang == JAVA ? "\t\t" : "\t";
		StringBuilder globals = new StringBuilder();
		for (AlgoElement e : a.getElements()) {
			if (kind(e) != null) {
				// A Python function needs a global line naming every holder; otherwise its
				// assignments would create locals. With no holders, pass takes its place.
				globals.append(globals.length() > 0 ? ", " : "global ").append(id(e.getName()));
			}
		}
		for (AlgoMacro m : a.getMacros()) {
			String name = id(m.getName());
			if (lang == PY) {
				b.append("\n\ndef " + name + "():\n" + in + (globals.length() > 0 ? globals : "pass") + "\n");
			} else {
				b.append(lang == JAVA ? "\n\tstatic void " + name + "() {\n" : "\nvoid " + name + "(void) {\n");
			}
			statements(b, m.getPart("FROM"), in, lang);
			if (m.isSimple()) {
				statements(b, m.getPart("LOOP"), in, lang);
			} else {
				// With no exit set, the loop test is the false literal of the language, picked by
				// the lang code.
				String exit = m.getExit() == null ? new String[] { "Boolean.FALSE", "0", "False" }[lang] : expr(m.getExit(), lang);
				// The loop runs while the exit condition is false. The Java and C brace is closed
				// by block; Python relies on indentation alone.
				b.append(in + (lang == PY ? "while not (" + exit + "):\n" : "while (!(" + exit + ")) {\n"));
				block(b, m.getPart("LOOP"), in, lang, lang == PY ? null : "}");
			}
			statements(b, m.getPart("TERMINATE"), in, lang);
			b.append(lang == JAVA ? "\t}\n" : lang == C ? "}\n" : "");
		}
	}

	/** Appends an indented block (a todo when statements is null) then the line close, if any. */
	private static void block(StringBuilder b, List<Statement> statements, String in, int lang, String close) {
		String inner = in + (lang == PY ? "    " : "\t");
		// A null list is an if case still to do. Python also needs pass there, because a block of
		// only a comment is not valid.
		if (statements == null) {
			b.append(inner + (lang == PY ? "# todo\n" + inner + "pass\n" : "// todo\n"));
		} else if (statements.isEmpty() && lang == PY) {
			b.append(inner + "pass\n");
		} else {
			statements(b, statements, inner, lang);
		}
		// close is written at the outer indent. It is "} else {" or "else:" between the two cases
		// of an if, and "}" after the last case.
		b.append(close == null ? "" : in + close + "\n");
	}

	/** Appends statements translated to the language, a line each, indented by in. */
	private static void statements(StringBuilder b, List<Statement> statements, String in, int lang) {
		String end = lang == PY ? "\n" : ";\n";
		for (Statement s : statements) {
			b.append(in);
			if (s instanceof Statement.Assign) {
				Expression target = ((Statement.Assign) s).getTarget();
				String source = expr(((Statement.Assign) s).getSource(), lang);
				AlgoTypes type = target instanceof Expression.Cell ? ((Expression.Cell) target).getArray().getElementType()
						: ((Expression.Named) target).getVariable().getElementType();
				// Java needs the cast because arithmetic on a char yields an int. For example, c =
				// c + 1 becomes c = (char) (c + 1).
				b.append(expr(target, lang) + " = " + (lang == JAVA && type == AlgoTypes.CHAR ? "(char) (" + source + ")" : source) + end);
			} else if (s instanceof Statement.InOut) {
				Statement.InOut io = (Statement.InOut) s;
				String v = id(io.getVariable().getName());
				String msg = lit(io.getMessage(), lang);
				boolean ch = io.getVariable().getElementType() == AlgoTypes.CHAR;
				if (io.isInput()) {
					// The prompt goes to stderr. A CHAR input keeps the first character of the
					// next word: in C, the format skips blanks, reads one char, then discards the
					// rest of the word.
					b.append(lang == JAVA ? "System.err.println(" + msg + ");\n" + in + v + (ch ? " = _in.next().charAt(0);\n" : " = _in.nextInt();\n")
							: lang == C ? "fprintf(stderr, \"%s\\n\", " + msg + ");\n" + in + "scanf(" + (ch ? "\" %c%*[^ \\t\\r\\n]\"" : "\"%d\"") + ", &" + v + ");\n"
							: "print(" + msg + ", file=sys.stderr)\n" + in + v + (ch ? " = ord(_token()[0])\n" : " = int(_token())\n"));
				} else {
					// The output is the message, a space and the value; a CHAR is shown as a
					// character (chr in Python, %c in C).
					b.append(lang == JAVA ? "System.out.println(" + lit(io.getMessage() + " ", lang) + " + " + v + ")" + end
							: lang == C ? "printf(\"%s " + (ch ? "%c" : "%d") + "\\n\", " + msg + ", " + v + ")" + end
							: "print(" + msg + ", " + (ch ? "chr(" + v + "))\n" : v + ")\n"));
				}
			} else if (s instanceof Statement.If) {
				Statement.If i = (Statement.If) s;
				String cond = expr(i.getCondition(), lang);
				b.append(lang == PY ? "if " + cond + ":\n" : "if (" + cond + ") {\n");
				block(b, i.getThen(), in, lang, lang == PY ? "else:" : "} else {");
				block(b, i.getOtherwise(), in, lang, lang == PY ? null : "}");
			} else if (s instanceof Statement.Call) {
				b.append(id(((Statement.Call) s).getMacro().getName()) + "()" + end);
			}
		}
	}

	/** @return an expression as written in the language, nested operations between parentheses. */
	private static String expr(Expression e, int lang) {
		if (e instanceof Expression.Operation) {
			Expression.Operation o = (Expression.Operation) e;
			String l = expr(o.getLeft(), lang), r = expr(o.getRight(), lang);
			TwoOperandsOperationType t = o.getType();
			// Python division and remainder go through the _div and _mod helpers, because the
			// lowercased type names give those helper names.
			if (lang == PY && (t == TwoOperandsOperationType.DIV || t == TwoOperandsOperationType.MOD)) {
				return "_" + t.name().toLowerCase() + "(" + l + ", " + r + ")";
			}
			// Python spells && and || as and and or.
			String op = lang == PY ? Expression.symbol(t).replace("&&", "and").replace("||", "or") : Expression.symbol(t);
			return Expression.Operation.operand(o.getLeft(), l) + " " + op + " " + Expression.Operation.operand(o.getRight(), r);
		}
		// Literals are kept as they are; anything else is a name or a cell, so it is passed
		// through id.
		return e instanceof Expression.Literal ? e.getText() : id(e.getText());
	}

	/** @return a name (or a cell such as t[i]) with no name reserved in any language. */
	private static String id(String name) {
		int bracket = name.indexOf('[');
		// A cell such as t[i] is renamed part by part. For example, if[i] becomes if_[i]. The name
		// is expected to end with "]".
		if (bracket > 0) {
			return id(name.substring(0, bracket)) + "[" + id(name.substring(bracket + 1, name.length() - 1)) + "]";
		}
		return RESERVED.contains(name) ? name + "_" : name;
	}

	/** @return a string literal of the language (JSON included) holding text. */
	private static String lit(String text, int lang) {
		// For C, the text is turned into its UTF-8 bytes, one char per byte, so that each byte is
		// escaped separately. For example, é becomes "\303\251".
		String s = lang == C ? new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) : text;
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c >= 32 && c < 127) {
				b.append(c);
			} else if (lang == C || c < 32 && lang != JSON) {
				b.append(String.format("\\%03o", (int) c));
			} else {
				b.append(String.format("\\u%04x", (int) c));
			}
		}
		return b.append('"').toString();
	}
}
