/*
 * Pushes a field reference as two stack entries: first the main or alternate field collection,
 * chosen by the flag, then the field name. MiscellaneousOp.doSubScript pops them in reverse order
 * after popping an index.
 */
package filenet.vw.base.exprcomp;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		IdentOp
 * 
 * Description:	Implements the CO_pushf_s or CO_pusha_s opcodes.
 */

class IdentOp extends OpCode
{
	//
	// Data members
	//
	private String	name = null;
	private boolean	isAlt = false;

	
	public IdentOp(String	theName,
					boolean theIsAlt)
	{
		super(12);
		name = theName;
		isAlt = theIsAlt;
	}


	//
	// Accessor methods
	//
	public boolean isAlt() { return isAlt; }
	public String getName() { return name; }


	public String toString()
	{
		if( isAlt )
		{
			// A leading $ in the text marks a name resolved against the alternate fields.
			return new StringBuffer()
				.append( super.toString() )
				.append( "($" )
				.append( name )
				.append( ")" )
				.toString();
		}
		else
		{
			return new StringBuffer()
				.append( super.toString() )
				.append( "(" )
				.append( name )
				.append( ")" )
				.toString();
		}
	}


	//
	// Implementation
	//
	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData)
	{
		if( !isAlt )
			runStack.push(mainFields);
		else
			runStack.push(alternateFields);

		// The name must be pushed after the collection, because consumers pop the name first and
		// the collection second.
		runStack.push(name);
		return -1;
	}
}
