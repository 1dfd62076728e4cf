/*
 * Converts a value popped from the expression run stack to the field type fixed at construction,
 * either as one value or element by element over a one-dimensional array, and can instead test
 * whether that conversion would succeed. dispatch picks the handler from the opcode held by the
 * superclass; doConvertFunc and doIsValidFunc each pop one operand and push one result, and both
 * rely on convertValue for the per-type rules. makeArray supplies the typed result array for array
 * conversion. The three environment-field handlers only print a message and leave the stack as it
 * was.
 */
package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		ConvertOp
 * 
 * Description:	Implements convert class of opcodes.  Operators implemented:
 * 				
 * 				conversion of a value or an array of values to the data type
 * 				CO_is_valid
 * 				CO_is_environment_field_defined 
 * 				CO_is_system_environment_field_defined 
 * 				CO_is_user_environment_field_defined 
 */
class ConvertOp extends OpCode
{
	//
	// Constants
	//
	private static final int CO_is_valid = 9;
	private static final int CO_is_environment_field_defined = 91;
	private static final int CO_is_user_environment_field_defined = 93;
	private static final int CO_is_system_environment_field_defined = 92;

	//
	// Data members
	//
	private int dataType = -1;
	/**
	 * Only 0 (a single value) and 1 (a one-dimensional array) get past doConvertFunc;
	 * doIsValidFunc accepts only 0.
	 */
	private int dimensions = 0;
	private boolean isConst = false;
	/**
	 * One formatter instance serves both directions: Dates are printed with this pattern when
	 * converting to a string type, and strings are parsed with it when converting to TIME.
	 */
	private SimpleDateFormat defaultDateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	
	public ConvertOp(int opCode,
					  int type,
					  boolean theIsConst,
					  int dim)
	{
		super(opCode);
		dataType = type;
		dimensions = dim;
		isConst = theIsConst;
	}


	//
	// Accessor methods
	//
	public String toString()
	{
		return new StringBuffer()
			.append( super.toString() )
			.append( "(" )
			.append( "data type=" )
			.append( String.valueOf(dataType) )
			.append( ", dimensions=" )
			.append( String.valueOf(dimensions) )
			.append( ")" )
			.toString();
	}


	//
	// Implementation
	//
	public int dispatch(Stack runStack,
	 					 IFieldCollection mainFields,
	 					 IFieldCollection alternateFields,
	 					 Hashtable envData) throws VWException
	{
		// Every case returns -1 below, the same value the other non-jumping opcodes return, unlike
		// GotoOp and IfOp, which can return their offset.
		switch(opCode)
		{
			case CO_is_valid:
				doIsValidFunc(runStack);
				break;
			// Routes to the plain conversion; the operand and result types come from the fields
			// set in the constructor, not from the stack.
			case 51:	// convert
				doConvertFunc(runStack);
				break;
			case CO_is_environment_field_defined:
				doEnvFieldFunc(runStack);
				break;
			case CO_is_system_environment_field_defined:
				doSystemEnvFieldFunc(runStack);
				break;
			case CO_is_user_environment_field_defined:
				doUserEnvFieldFunc(runStack);
				break;
			default:
				// toString() fills the {0} placeholder, so the message carries the opcode together
				// with the data type and dimensions.
				throw new VWException("vw.base.ExpressionExecution.BadOpCode", 
									   "***Opcode ({0}) not implemented.", toString() );
		}

		return -1;
	}


	private void doConvertFunc(Stack runStack) throws VWException
	{
		Object val = runStack.pop();

		if( dimensions != 0 )
		{	// conversion value should be an array
			if( dimensions != 1 )
			{
				throw new VWException( "vw.base.ExpressionExecution.InvalidArrayDimension", 
					"Array dimension {0} is greater than 1.", String.valueOf(dimensions) );
			}

			// Checked before the Object[] cast below, so a scalar operand with dimensions 1 fails
			// with a VWException rather than a ClassCastException.
			if( val.getClass().isArray() == false )
			{
				throw new VWException( "vw.base.ExpressionExecution.ArrayDimensionButNotArray", 
									  "Dimensions is 1, but value is not an array" );
			}
			
			int length = ((Object[])val).length;
			// The array's element class matches what convertValue returns for the same type, so
			// each store in the loop fits; for example INT with {"3.7", Boolean.TRUE} gives
			// Integer[]{3, 1}.
			Object[] newArray = makeArray(dataType, length);

			for (int i=0; i<length; i++)
				newArray[i] = convertValue( ((Object[])val)[i], dataType, isConst );
			runStack.push( newArray );
		}
		else
			runStack.push( convertValue( val, dataType, isConst ) );
	}


	/**
	 * The conversion result is discarded; only whether it threw matters. Any Exception counts as
	 * invalid, including NumberFormatException from the String parsing, so converting "abc" to INT
	 * pushes false.
	 */
	private void doIsValidFunc(Stack runStack) throws VWException
	{
		Object val = runStack.pop();

		if( dimensions == 0 )
		{	// convert single value
			try
			{
				convertValue( val, dataType, isConst );
				runStack.push( new Boolean(true) );
			}
			catch( Exception e )
			{
				runStack.push( new Boolean(false) );
			}
		}
		else
			throw new VWException( "vw.base.ExpressionExecution.IsValidArrayNotSupported", 
				"Dimensions is 1, but is_valid function supports simple types only, not arrays" );
	}


    private void doEnvFieldFunc(Stack runStack)
    {
    	System.out.print("*** EnvFieldFunc not implemented.\n");
    }


    private void doSystemEnvFieldFunc(Stack runStack)
    {
    	System.out.print("*** SystemEnvFieldFunc not implemented.\n");
    }


    private void doUserEnvFieldFunc(Stack runStack)
    {
    	System.out.print("*** UserEnvFieldFunc not implemented.\n");
    }


    /**
     * Switches first on the target type, then on the runtime class of the source; a source class
     * outside String, Integer, Double, Boolean and Date, including null, reaches the "Invalid data
     * type to convert from" exception in the numeric, boolean and time branches.
     */
    private Object convertValue( Object val, int datatype, boolean isConst ) throws VWException
    {
    	Object newVal = null;

		switch( datatype )
		{
			case VWFieldType.FIELD_TYPE_INT:		// integer
				if( val instanceof String )
				{
					// The string is parsed as a double and then truncated toward zero, so "3.9"
					// becomes 3 and "-2.5" becomes -2; values beyond the int range are clamped by
					// the double-to-int narrowing.
					newVal = new Integer( new Double((String)val).intValue() );
				}
				else if( val instanceof Integer )
				{
					newVal = val;
				}
				else if( val instanceof Double )
				{
					newVal = new Integer( ((Double)val).intValue() );
				}
				else if( val instanceof Boolean )
				{
					if(((Boolean)val).booleanValue() == true )
						newVal = new Integer( 1 );
					else
						newVal = new Integer( 0 );
				}
				else if( val instanceof Date )
				{
					// Milliseconds are divided by 1000 with integer division, so 1500 ms yields 1;
					// Long.intValue keeps only the low 32 bits of that seconds count.
					newVal = new Integer( new Long (((Date)val).getTime() / 1000).intValue() );	// convert milliseconds to seconds
				}
				else
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeConvertFrom", 
										  "Invalid data type to convert from" );
				}
				break;
			case VWFieldType.FIELD_TYPE_STRING:		// string types
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				if( val instanceof Date )
				{
					// Dates use the MM/dd/yyyy HH:mm:ss pattern; every other source goes through
					// its own toString, so Double 2.0 becomes "2.0" and Boolean true becomes
					// "true".
					newVal = defaultDateFormatter.format( (Date)val );
				}
				else
				{
					newVal = val.toString();
				}
				break;
			case VWFieldType.FIELD_TYPE_FLOAT:		// double
				if( val instanceof String )
				{
					// Accepts Java floating-point syntax such as "1e3"; malformed text throws
					// NumberFormatException rather than a VWException.
					newVal = new Double( (String)val );
				}
				else if( val instanceof Integer )
				{
					newVal = new Double( ((Integer)val).doubleValue() );
				}
				else if( val instanceof Double )
				{
					newVal = val;
				}
				else if( val instanceof Boolean )
				{
					if( ((Boolean)val).booleanValue() == true )
						newVal = new Double( 1 );
					else
						newVal = new Double( 0 );
				}
				else if( val instanceof Date )
				{
					// The seconds count is truncated to int before widening back to double, so
					// 2500 ms gives 2.0, not 2.5.
					newVal = new Double( new Long (((Date)val).getTime() / 1000).intValue() );	// convert milliseconds to seconds
				}
				else
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeConvertFrom", 
										  "Invalid data type to convert from" );
				}
				break;
			case VWFieldType.FIELD_TYPE_BOOLEAN:		// boolean
				if( val instanceof String )
				{
					// Matching ignores case, so "TRUE" and "False" both convert; any other text,
					// including an empty string, throws.
					if( ((String)val).toString().compareToIgnoreCase( "true" ) == 0 )
						newVal = new Boolean( true );
					else if( ((String)val).toString().compareToIgnoreCase( "false" ) == 0 )
						newVal = new Boolean( false );
					else
						throw new VWException( "vw.base.ExpressionExecution.InvalidConvertionValue", 
														"Invalid conversion value" );
				}
				else if( val instanceof Integer )
				{
					// Only exactly 1 and 0 are accepted; 2 or -1 throw instead of being treated as
					// true or false.
					if( ((Integer)val).intValue() == 1 )
						newVal = new Boolean( true );
					else if( ((Integer)val).intValue() == 0 )
						newVal = new Boolean( false );
					else
						throw new VWException( "vw.base.ExpressionExecution.InvalidConvertionValue", 
														"Invalid conversion value" );
				}
				else if( val instanceof Double )
				{
					// Exact comparison, so 1.0 and 0.0 convert but 0.5 or 1.0000001 throw.
					if( ((Double)val).doubleValue() == 1.0 )
						newVal = new Boolean( true );
					else if( ((Double)val).doubleValue() == 0.0 )
						newVal = new Boolean( false );
					else
						throw new VWException( "vw.base.ExpressionExecution.InvalidConvertionValue", 
														"Invalid conversion value" );
				}
				else if( val instanceof Boolean )
				{
					newVal = val;
				}
				else if( val instanceof Date )
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidConvertionValue", 
													"Invalid conversion value" );
				}
				else
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeConvertFrom", 
										  "Invalid data type to convert from" );
				}
				break;
			case VWFieldType.FIELD_TYPE_TIME:	// date/time
				if( val instanceof String )
				{
					if( ((String)val).equals("") )
						newVal = new Date(new Long("-2000000000000").longValue());	// empty string maps to the nil date
					else
						newVal = defaultDateFormatter.parse( (String)val, new ParsePosition(0) );

					if( newVal == null )
					{
						throw new VWException( "vw.base.ExpressionExecution.InvalidDateConvertion", 
														"Invalid date conversion" );
					}
				}
				else if( val instanceof Integer )
				{
					// The integer is taken directly as milliseconds since the epoch, so 1000
					// becomes one second after it.
					newVal = new Date( ((Integer)val).longValue() );
				}
				else if( val instanceof Double )
				{
					// longValue drops the fraction, so 1500.9 becomes 1500 milliseconds.
					newVal = new Date( ((Double)val).longValue() );
				}
				else if( val instanceof Boolean )
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidConvertionValue", 
													"Invalid conversion value" );
				}
				else if( val instanceof Date )
				{
					newVal = val;
				}
				else
				{
					throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeConvertFrom", 
										  "Invalid data type to convert from" );
				}
				break;
			default:
				throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeConvertTo", 
									  "Invalid data type to convert to" );
		}

		return newVal;
    }


	/**
	 * Chooses the element class from the target type so that arrays of the converted values can be
	 * stored without an ArrayStoreException; unsupported types throw before any array exists.
	 */
	private Object[] makeArray(int type, int length) throws VWException
    {
    	Object[] newArray = null;

		switch( dataType )
		{
			case VWFieldType.FIELD_TYPE_BOOLEAN:
				newArray = (Object[])new Boolean[length];
				break;
			case VWFieldType.FIELD_TYPE_INT:
				newArray = (Object[])new Integer[length];
				break;
			case VWFieldType.FIELD_TYPE_FLOAT:
				newArray = (Object[])new Double[length];
				break;
			case VWFieldType.FIELD_TYPE_TIME:
				newArray = (Object[])new Date[length];
				break;
			case VWFieldType.FIELD_TYPE_STRING:
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				newArray = (Object[])new String[length];
				break;
			default:
				throw new VWException( "vw.base.ExpressionExecution.InvalidDataTypeForArray", 
										"Invalid data type for new array" );
		}
		return newArray;
	}
}
