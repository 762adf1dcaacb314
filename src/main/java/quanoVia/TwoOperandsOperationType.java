package quanoVia;

/**
 * The possible arithmetic operations.
 *
 */
public enum TwoOperandsOperationType {
	/** + */ ADD, 
	/** - */ SUB, 
	/** * */ MULT, 
	/** / */ DIV, 
	/** % */ MOD, 
	/** & */ AND, 
	/** | */ OR,
	/** == */ EQUAL, 
	/** <> */ DIFFERENT, 
	/** < */ LOWER, 
	/** > */ GREATER, 
	/** <= */ LOWER_EQUAL, 
	/** >= */ GREATER_EQUAL}
