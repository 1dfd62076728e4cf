/*
 * Handles field-existence tests and array subscripting on the run stack. dispatch selects a
 * handler from the superclass opcode and returns -1. The existence tests pop a field name and push
 * a Boolean. doSubScript pops an index, a name and a field collection, in that order, the reverse
 * of what IdentOp pushes before an index, and pushes the array value plus a zero-based index. The
 * begin and end subscript handlers do nothing.
 */
package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		MiscellaneousOp
 * 
 * Description:	Implements miscellaneous class of opcodes.  Operators implemented:
 * 
 * 				CO_field_defined1
 * 				CO_altField_defined
 * 				CO_begin_subscript
 * 				CO_subscript
 * 				CO_end_subscript
 */
class MiscellaneousOp extends OpCode
{
	//
	// Constants
	//
	private static final int CO_field_defined1 = 7;
	private static final int CO_begin_subscript = 2;
	private static final int CO_end_subscript = 90;
	private static final int CO_subscript = 14;
	private static final int CO_altField_defined = 84;


	public MiscellaneousOp(int miscOpCode)
	{
		super(miscOpCode);
	}


	//
	// Implementation
	//
	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData) throws Exception
	{
		// Unlike ConvertOp, this dispatch declares Exception, because doSubScript calls IField and
		// IFieldCollection methods that throw it.
		switch(opCode)
		{
			case CO_altField_defined:
				doAltFieldDefinedFunc(runStack, alternateFields);
				break;
			case CO_begin_subscript:
				doBeginSubScript(runStack);
				break;
			case CO_end_subscript:
				doEndSubScript(runStack);
				break;
			case CO_field_defined1:
				doFieldDefined1Func(runStack, mainFields);
				break;
			case CO_subscript:
				doSubScript(runStack);
				break;
			default:
				throw new VWException( "vw.base.ExpressionExecution.BadOpCode", 
									   "***Opcode ({0}) not implemented.", toString() );
		}

		return -1;
	}


	private void doBeginSubScript(Stack runStack)
    {
    	// not implemented yet
    }


	private void doEndSubScript(Stack runStack)
    {
    	// not implemented yet
    }


	private void doSubScript(Stack runStack) throws Exception
    {
		// Pop order is the reverse of push order: the index was pushed last, after IdentOp's
		// collection and name.
		int index = ((Integer)runStack.pop()).intValue();
		String arrayName = (String)runStack.pop();
		IFieldCollection fields = (IFieldCollection)runStack.pop();
		IField arrayField = fields.getField(arrayName);

		if( arrayField.isArray() == false )
		{	// attempt to index non-array field
			throw new VWException( "vw.base.ExpressionExecution.IndexNonArray", 
				 "attempt to index non-array field {0}", arrayName );
		}
		
		// Subscripts are 1-based, so the valid range is 1 through length; for a 5-element array, 0
		// and 6 throw while 5 is accepted.
		if( index <= 0 || index > ((Object[])arrayField.getValue()).length )
		{	// array out of bounds
			throw new VWException( "vw.base.ExpressionExecution.ArraySubScriptOutOfBounds", 
				"array subscript out of range [{0}]", String.valueOf(index) );
		}

		runStack.push( arrayField.getValue() );
		// Converts to 0-based for the consumer: index 3 pushes Integer 2 after the array.
		runStack.push( new Integer(index - 1) );
    }


	private void doFieldDefined1Func(Stack runStack, IFieldCollection mainFields )
    {
        Object fieldName = runStack.pop();
    	String fieldNameStr = (String)fieldName;

        try 
        {
			// Existence is judged only by whether getField throws; the returned field is ignored,
			// so a null return still counts as defined.
			mainFields.getField( fieldNameStr );
			runStack.push( new Boolean(true) );
        }
        catch (Exception e)
        {
            runStack.push( new Boolean(false) );
        }
    }


	private void doAltFieldDefinedFunc(Stack runStack, IFieldCollection altFields)
    {
        Object fieldName = runStack.pop();
    	String fieldNameStr = (String)fieldName;

        try 
        {
			// Same test as doFieldDefined1Func, applied to the alternate collection.
			altFields.getField( fieldNameStr );
            runStack.push( new Boolean(true) );
        }
        catch (Exception e)
        {
            runStack.push( new Boolean(false) );
        }
    }
}
