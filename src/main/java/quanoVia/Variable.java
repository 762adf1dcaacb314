/*
 * Declares a named integer variable whose value can be read and replaced.
 */
package quanoVia;

public interface Variable {

	public String getName();
	
	public int getValue();
	
	public void setValue(int value);
	
}
