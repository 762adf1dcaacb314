package control;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.AlgoMacro;
import model.Algorithm;
import model.Expression;
import model.Statement;

import quanoVia.Code;
import quanoVia.Instruction;
import quanoVia.Jump;
import quanoVia.TouchMachineException;

/**
 * Compiles statements to the instructions of the {@link quanoVia.TouchMachine}, for one run: each
 * macro gets one code, so that recursive calls are recognised.
 *
 */
public class Compiler {

	/** The controller asked for the inputs and outputs. */
	private Controller myController;

	/** The code of each macro compiled. */
	private Map<AlgoMacro, Code> myCodes = new HashMap<AlgoMacro, Code>();

	/** The if statement of each todo instruction. */
	private Map<Instruction, Statement.If> myTodos = new HashMap<Instruction, Statement.If>();

	public Compiler(Controller controller) {
		myController = controller;
	}

	/**
	 * @param statements statements.
	 * @return their code.
	 * @throws TouchMachineException when a called macro cannot be compiled.
	 */
	public Code compile(List<Statement> statements) throws TouchMachineException {
		Code code = new Code();
		compile(statements, code);
		return code;
	}

	/**
	 * Appends the instructions of statements to a code.
	 * @throws TouchMachineException when a called macro cannot be compiled.
	 */
	public void compile(List<Statement> statements, Code code) throws TouchMachineException {
		for (Statement s : statements) {
			s.compile(code, this);
		}
	}

	/**
	 * @param expression an expression.
	 * @return the code that pushes its value.
	 */
	public Code compile(Expression expression) {
		Code code = new Code();
		expression.compile(code);
		return code;
	}

	/**
	 * @param macro a macro.
	 * @return the code of the whole macro: From, Loop until the exit, Terminate.
	 * @throws TouchMachineException NO_LOOP_EXIT for a looping macro without exit.
	 */
	public Code codeOf(AlgoMacro macro) throws TouchMachineException {
		Code code = myCodes.get(macro);
		if (code == null) {
			if (!macro.isSimple() && macro.getExit() == null) {
				throw new TouchMachineException("NO_LOOP_EXIT");
			}
			code = new Code();
			myCodes.put(macro, code);
			compile(macro.getPart("FROM"), code);
			if (macro.isSimple()) {
				compile(macro.getPart("LOOP"), code);
			} else {
				// test: exit; JumpIfFalse body; Jump end; body: loop; Jump test; end: terminate
				int test = code.size();
				macro.getExit().compile(code);
				code.add(new Jump(code.size() + 2, true));
				Jump toEnd = new Jump(0, false);
				code.add(toEnd);
				compile(macro.getPart("LOOP"), code);
				code.add(new Jump(test, false));
				toEnd.setTarget(code.size());
			}
			compile(macro.getPart("TERMINATE"), code);
		}
		return code;
	}

	/**
	 * @param message the prompt or the message.
	 * @param type the type of the value.
	 * @param input true for an input, false for an output.
	 * @return the instruction.
	 */
	public Instruction inOut(String message, Algorithm.AlgoTypes type, boolean input) {
		return new InOutInstruction(myController, message, type, input);
	}

	/**
	 * Remembers the if statement of a todo instruction.
	 */
	public void todo(Instruction todo, Statement.If statement) {
		myTodos.put(todo, statement);
	}

	/**
	 * @param todo a todo instruction compiled by this compiler.
	 * @return its if statement.
	 */
	public Statement.If getIf(Instruction todo) {
		return myTodos.get(todo);
	}
}
