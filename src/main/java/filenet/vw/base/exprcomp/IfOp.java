/*
 * Conditional jump opcode: pops a Boolean and returns the stored offset when it is false, or -1
 * when it is true.
 */
package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		IfOp
 * 
 * Description:	Implements the CO_if opcode
 */

class IfOp extends OpCode
{
	//
	// Data members
	//
	private int offset = -1;

	
	public IfOp()
	{
		super(80);
	}


	//
	// Accessor methods
	//
	public int getOffset() { return offset; }
	public void setOffset(int theOffset) { offset = theOffset; }


	//
	// Implementation
	//
	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData) 
	{ 
		// The cast and unboxing require a Boolean on top of the stack; any other class throws
		// ClassCastException.
		if( (Boolean)runStack.pop() == false )
		{
			// If setOffset was never called this is still -1, so a false condition then behaves
			// like a true one.
			return offset;
		}

		return -1;
	}


	public String toString()
	{
		return new StringBuffer()
			.append( super.toString() )
			.append( "(" )
			.append( String.valueOf(offset) )
			.append( ")" )
			.toString();
	}
}
