package quanoVia;

/**
 * An instruction that throws a todo message.
 *
 */
public class Todo implements Instruction {
	private static final long serialVersionUID = -8880769978475428260L;

	/** The todo message.  */
	private String todoMessage;
	
	/** The statement associated to the todo.  */
	private String todoStatement;
	
	/**
	 * Construct a Todo operation.
	 * @param todoMessage The Todo message
	 * @param todoStatement The statement associated to the Todo
	 */
	public Todo(String todoMessage, String todoStatement) {
		this.todoMessage = todoMessage;
		this.todoStatement = todoStatement;
	}
	
	@Override
	public int execute(int counter, IntegerStack stack) throws SuspendExecutionException {
		throw new SuspendExecutionException(counter, todoMessage, todoStatement);
	}

	@Override
	public String toText(Code code) {
		return new StringBuilder().append("Todo \"")
								  .append(todoMessage)
								  .append("-")
								  .append(todoStatement)
								  .append("\"")
								  .toString();
	}
	
}
