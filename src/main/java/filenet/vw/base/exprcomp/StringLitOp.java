/*
 * Pushes a fixed String literal, given at construction, onto the run stack whenever it is
 * dispatched, and returns -1.
 */
package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		StringLitOp
 * 
 * Description:	Implements the CO_pushSL opcode
 */

class StringLitOp extends OpCode
{
	//
	// Data members
	//
	private String stringVal = null;

	
	public StringLitOp(String theString)
	{
		super(4);
		stringVal = theString;
	}


	//
	// Accessor methods
	//
	public String toString()
	{
		// Wraps the literal in single quotes in the trace text, so an empty string stays visible.
		return new StringBuffer()
			.append( super.toString() )
			.append( "('" )
			.append( stringVal )
			.append( "')" )
			.toString();
	}


	//
	// Implementation
	//
	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData)
	{ 
		// The same String instance is pushed on each execution.
		runStack.push( stringVal );
		return -1;
	}
}
