package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		NumberLitOp
 * 
 * Description:	Implements pushing a number literal value onto the stack.
 */

class NumberLitOp extends OpCode
{
	//
	// Data members
	//
	private Integer integerVal = null;

	
	/**
	 * Opcode 1 is fixed, and the same Integer object is pushed every time.
	 */
	public NumberLitOp(Integer i)
	{
		super(1);
		integerVal = i;
	}


	//
	// Accessor methods
	//
	public String toString()
	{
		return new StringBuffer()
			.append( super.toString() )
			.append( "(" )
			.append( String.valueOf(integerVal) )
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
		runStack.push( integerVal );
		return -1;
	}
}
