package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		OpCode
 * 
 * Description:	Base of the instructions of a compiled expression.  dispatch runs the
 * 				instruction on the run stack and returns the index of the next instruction,
 * 				or -1 to go on with the one that follows.
 */
abstract class OpCode
{
	//
	// Data members
	//
	protected int opCode;

	/**
	 * The code is only used by toString.
	 */
	protected OpCode(int theOpCode)
	{
		opCode = theOpCode;
	}

	/**
	 * Returns the index of the next instruction, or -1 to go on with the one after this.
	 */
	public abstract int dispatch(Stack runStack,
								 IFieldCollection mainFields,
								 IFieldCollection alternateFields,
								 Hashtable envData) throws Exception;

	public String toString()
	{
		return "op" + String.valueOf(opCode);
	}
}
