/*
 * Unconditional jump opcode: dispatch leaves the stack alone and returns the offset set through
 * setOffset, which stays -1 until that setter is called.
 */
package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		GotoOp
 * 
 * Description:	Implements the CO_goto opcode
 */

class GotoOp extends OpCode
{
	//
	// Data members
	//
	private int offset = -1;

	
	public GotoOp()
	{
		super(81);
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
		// Returning the stored offset is the whole effect; with no offset set this is -1, the same
		// value non-jumping opcodes return.
		return offset;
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
