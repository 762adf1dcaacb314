package quanoVia;

import java.io.Serializable;

/**
 * An address in a piece of code.
 *
 */
public class CodeAddress implements Serializable {
	private static final long serialVersionUID = 4022310520405441788L;

	/** The code. */
	private Code myCode;

	/** The address in the code. */
	private int myAddress;

	public CodeAddress(Code code, int address) {
		myCode = code;
		myAddress = address;
	}

	public Code getCode() {
		return myCode;
	}

	public int getAddress() {
		return myAddress;
	}
}
