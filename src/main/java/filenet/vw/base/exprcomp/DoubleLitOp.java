/*
 * Pushes a fixed Double literal, given at construction, onto the run stack each time it is
 * dispatched; dispatch returns -1 like other non-jumping opcodes.
 */
package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		DoubleLitOp
 * 
 * Description:	Implements the CO_pushDL opcode
 */

class DoubleLitOp extends OpCode
{
	//
	// Data members
	//
	private Double doubleVal = null;


	public DoubleLitOp(Double theDoubleVal)
	{
		super(3);
		doubleVal = theDoubleVal;
	}


	//
	// Accessor methods
	//
	public String toString()
	{
		return new StringBuffer()
			.append( super.toString() )
			.append( "(" )
			.append( String.valueOf(doubleVal) )
			.append( ")" )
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
		// The same Double object is pushed on every execution, so nothing downstream receives a
		// fresh copy.
		runStack.push( doubleVal );
		return -1;
	}
}
