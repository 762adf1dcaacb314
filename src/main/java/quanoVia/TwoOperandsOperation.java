package quanoVia;

/**
 * An operation with two operands. The operands are integers popped from
 * the stack in {@link #execute(int, IntegerStack)}; the result is pushed back.
 *
 */
public class TwoOperandsOperation implements Instruction {
	private static final long serialVersionUID = 1886094990870902690L;

	/** The arithmetic or logic operator. */
	private TwoOperandsOperationType op;
	
	/**
	 * Construct the operation.
	 * 
	 * @param op
	 *            The operator.
	 */
	public TwoOperandsOperation(TwoOperandsOperationType op) {
		this.op = op;
	}

	@Override
	public int execute(int counter, IntegerStack stack) throws TouchMachineException {
		int op2 = stack.pop();
		int op1 = stack.pop();
		int result = Integer.MAX_VALUE;
		switch (op) {
		case ADD:
			result = op1 + op2;
			break;
		case SUB:
			result = op1 - op2;
			break;
		case MULT:
			result = op1 * op2;
			break;
		case DIV:
			if (op2 == 0){
				throw new TouchMachineException("DIVIDE_BY_ZERO");
			} else {
				result = op1 / op2;
			}
			break;
		case MOD:
			if (op2 == 0){
				throw new TouchMachineException("DIVIDE_BY_ZERO");
			}
			result = op1 % op2;
			break;
		case AND:
			result = (op1 == 1 && op2 == 1) ? 1 : 0;
			break;
		case OR:
			result = (op1 == 0 && op2 == 0) ? 0 : 1;
			break;
		case EQUAL:
			result = (op1 == op2) ? 1 : 0;
			break;
		case DIFFERENT:
			result = (op1 == op2) ? 0 : 1;
			break;
		case LOWER:
			result = (op1 < op2) ? 1 : 0;
			break;
		case GREATER:
			result = (op1 > op2) ? 1 : 0;
			break;
		case LOWER_EQUAL:
			result = (op1 <= op2) ? 1 : 0;
			break;
		case GREATER_EQUAL:
			result = (op1 >= op2) ? 1 : 0;
			break;
		default:
			break;
		}
		stack.push(result);
		return counter+1;
	}

	@Override
	public String toText(Code code) {
		return new StringBuilder("TwoOp ")
						.append(op)
						.toString();
	}
	
}
