package filenet.vw.api;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * This class is used to manage arrays of statically typed objects.
 * To use this class, create an array of the desired elements.
 * Instantiate an instance of this class and add, delete, or replace
 * elements in the array by passing the array and desired objects
 * to the appropriate method.
 */
final class VWArrayHandler
	implements Serializable, Cloneable
{
    /**
     * The state kept per handler is elementCount. One handler should track only one array, because
     * the count is not stored with the array.
     */
    private static final long serialVersionUID = 7464L;

	public static String _get_FILE_DATE()
    {
    	return "$Date:   07 Jan 2005 14:23:40  $";
    }

	public static String _get_FILE_AUTHOR()
    {
    	return "$Author:   devuser  $";
    }

	public static String _get_FILE_REVISION()
    {
    	return "$Revision:   1.28  $";
    }

	private int elementCount = 0;

	private final int DEFAULT_INITIAL_SIZE = 50;
	private int initialSize = DEFAULT_INITIAL_SIZE;
	
	private final int DEFAULT_INCREMENT_SIZE = 25;
	private Class itemClass = null;
	private int incrementSize = DEFAULT_INCREMENT_SIZE;


	/**
	 * Constructor.
	 */
	public VWArrayHandler()
	{
		super();
	}

	/**
	 * Constructor.
	 */
	public VWArrayHandler(Class theClass)
	{
		super();
		itemClass = theClass;
	}

	/**
	 * Constructor.
	 */
	public VWArrayHandler(int theInitialSize, int theIncrementSize)
	{
		super();
		initialSize = theInitialSize;
		incrementSize = theIncrementSize;
	}

	/**
	 * Constructor.
	 */
	public VWArrayHandler(int theInitialSize, int theIncrementSize, Class theClass)
	{
		super();
		initialSize = theInitialSize;
		incrementSize = theIncrementSize;
		itemClass = theClass;
	}

	/**
	 * addElementToArray
	 */
	public Object[] addElementToArray(Object[] theArray, Object theValue)
		throws VWException
	{
		// newSize stays -1 when the existing array still has room, so no allocation happens.
		Object[] newArray = null;
		int newSize = -1;
		boolean growing = false;

		// A null array starts a fresh array and resets the count, even if the handler was already
		// tracking another array.
		if (theArray == null)
		{
			newSize = initialSize;
			elementCount = 0;
		}
		else if (elementCount == theArray.length)
		{
			newSize = theArray.length + incrementSize;
			growing = true;
		}

		if (newSize != -1)		// Allocate / reallocate array.
		{
			// Without a class given at construction, the new array takes the runtime class of the
			// first value stored. Later values of an unrelated type would then throw
			// ArrayStoreException.
			if (itemClass == null)		// Argument was unknown at construction.
				newArray = (Object[])Array.newInstance(theValue.getClass(), newSize);
			else						// Array was pre-typed at construction.
				newArray = (Object[])Array.newInstance(itemClass, newSize);
			if (growing)							// Copy existing elements into larger array.
				System.arraycopy(theArray, 0, newArray, 0, elementCount);
			theArray = newArray;
		}

	    // Callers must use the returned array, because a reallocation leaves the array they passed
	    // in stale. For example, with the defaults the 51st add returns a new array of length 75.
	    theArray[elementCount] = theValue;
		elementCount++;

		return theArray;
	}

	/**
	 * deleteElementFromArray
	 */
	public void deleteElementFromArray(Object[] theArray, int theDeleteIndex)
		throws VWException
	{
		if ((theDeleteIndex < 0) || (theDeleteIndex >= elementCount))
		{
			throw new VWException("vw.api.VWArrayHandlerDeleteIndexOutOfBounds",
								  "Attempting to delete using invalid index {0}, count is {1}.",
								  String.valueOf(theDeleteIndex), String.valueOf(elementCount));
		}

		// Elements after the deleted one shift left by one place. The array is changed in place
		// and its length is kept, so only elementCount shrinks.
		for (int index = theDeleteIndex; index < (elementCount - 1); index ++)
		{
			theArray[index] = theArray[index + 1];
		}

		// Set the element in the array to null.
		theArray[elementCount - 1] = null;
		elementCount--;			// This controls how much belongs in the resulting object's array.
	}

	/**
	 * replaceElementInArray.
	 */
	public void replaceElementInArray(Object[] theArray, Object theValue, int theIndex)
		throws VWException
	{
		if ((theIndex < 0) || (theIndex >= elementCount))
		{
			throw new VWException("vw.api.VWArrayHandlerReplaceIndexOutOfBounds",
								  "Attempting to replace using invalid index {0}, count is {1}.",
								  String.valueOf(theIndex), String.valueOf(elementCount));
		}

		theArray[theIndex] = theValue;
	}

	/**
	 * getIndexFromStringFieldValue.
     *
     * @param theArray The Array..of whatever
     * @param theFieldName and accessible string field of the object in the array.
     * @param theValue The String to look for
     * @return index The position int the array of the string (zero based).
     * @return -1 if not found.
     * @exception VWException.
	 */
	public int getIndexFromStringFieldValue(Object[] theArray, String theFieldName, String theValue)
		throws VWException
	{
		if (theValue == null) throw new VWException("vw.api.VWArrayHandlerNoNullMatch", "Cannot search for null value.");

		try
		{
			Field f = null;;
			// With no elements, f stays null but the loop below does not run, so the method
			// returns -1.
			if (elementCount > 0)	// Otherwise, we can't get the class, and it doesn't matter anyway.
			{
				Class theClass = theArray[0].getClass();
				boolean bFound = false;
				// The field is looked up from the first element's class up through its
				// superclasses. If it is never found, f stays null and the loop below throws,
				// which is reported as a VWException.
				while ((!bFound) && (theClass != null))
				{
					try
					{
						f = theClass.getDeclaredField(theFieldName);
						bFound = true;
					}
					catch (NoSuchFieldException e)
					{
						theClass = theClass.getSuperclass();
					}
				}
			}
			for (int index = 0; index < elementCount; index++)
			{
				// Only the first element's class is used for the lookup, so every element must
				// declare or inherit that same field.
				if ((f.get(theArray[index]) != null) &&
						f.get(theArray[index]).equals(theValue))
					return index;
			}
			return -1;
		}
		catch(Exception e)
		{
			throw new VWException("vw.api.VWArrayHandlerDynamicFieldAccessError",
								  "{0}.",
								  e.getMessage());
		}
	}

   /**
	 * getIndexFromIntFieldValue.
     *
     * @param theArray The Array..of whatever
     * @param theFieldName and accessible string field of the object in the array.
     * @param theValue
     * @return index The position int the array of the int (zero based).
     * @return -1 if not found.
     * @exception VWException.
	 */
	public int getIndexFromIntFieldValue(Object[] theArray, String theFieldName, int theValue)
		throws VWException
	{
		try
		{
			Field f = null;
			if (elementCount > 0)	// Otherwise, we can't get the class, and it doesn't matter anyway.
			{
				Class theClass = theArray[0].getClass();
				boolean bFound = false;
				while ((!bFound) && (theClass != null))
				{
					try
					{
						f = theClass.getDeclaredField(theFieldName);
						bFound = true;
					}
					catch (NoSuchFieldException e)
					{
						theClass = theClass.getSuperclass();
					}
				}
			}
			for (int index = 0; index < elementCount; index++)
			{
				if (f.getInt(theArray[index]) == theValue)
					return index;
			}
			return -1;
		}
		catch(Exception e)
		{
			throw new VWException("vw.api.VWArrayHandlerDynamicFieldAccessError",
								  "{0}.",
								  e.getMessage());
		}
	}

    /**
     * getElementCount.  Get the number of elements in the array.
     */
    public int getElementCount()
    {
        return elementCount;
    }

    /**
     * getElements.  Get an array.
     */
	public Object[] getElements(Object[] theArray) throws VWException
	{
		// Returns null for an empty handler rather than an empty array.
		if (elementCount <= 0) return null;
		if (theArray == null) // theArray cannot be null if elementCount is not 0
			throw new VWException("vw.api.VWArrayHandlerInconsistentElementCount",
								"Element count is {0}, but theArray is null.", String.valueOf(elementCount));
		// Now we know its proper to copy the array and get it down to the correct size
		try
		{
			// The copy keeps the component type of the passed array and is trimmed to
			// elementCount. For example, an array of length 50 holding 3 elements gives a new
			// array of length 3.
			Object[]rightSizeArray=(Object [])Array.newInstance(theArray.getClass().getComponentType(), elementCount);
			System.arraycopy(theArray,0,rightSizeArray,0, elementCount);
			return rightSizeArray;
		}
		catch (Exception e)
		{
			throw new VWException(
                "vw.api.VWRemappedError",
				"{0}.",
                e.getMessage());
    	}
	}

	/**
	 * setElementCount
	 */
	protected void setElementCount(int theCount)
	{
		// This resyncs the count with an array built elsewhere. No check is made against that
		// array's length.
		elementCount = theCount;
	}

	/**
	 * Convert array to a map parameter string.
	 */
	protected static String convertArrayToString(Object value)
		throws VWException
	{
		if (value == null) return null;
		if (!value.getClass().isArray()) return null;

		String theString = "{";
		// The type codes below are compared with the VWFieldType constants.
		int theFieldType = VWFieldType.getVWFieldType(value);
		String quoteChar = "";
		// Values of field types FIELD_TYPE_PARTICIPANT, FIELD_TYPE_ATTACHMENT and FIELD_TYPE_TIME are quoted.
		if ((theFieldType == VWFieldType.FIELD_TYPE_PARTICIPANT) ||
			(theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
			(theFieldType == VWFieldType.FIELD_TYPE_TIME)) quoteChar = "\"";

		int arrayCount = ((Object[])value).length;
		// An empty array, or a single null element, is written as one default value and not as
		// "{}". For example, FIELD_TYPE_FLOAT and FIELD_TYPE_INT give "{0}" and FIELD_TYPE_BOOLEAN gives "{true}".
		if ((arrayCount == 0) || ((arrayCount == 1) && (((Object[])value)[0] == null)))
		{
			if ((theFieldType == VWFieldType.FIELD_TYPE_PARTICIPANT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_TIME) ||
				(theFieldType == VWFieldType.FIELD_TYPE_STRING))
			{
				theString += quoteChar + quoteChar;
			}
			else if (theFieldType == VWFieldType.FIELD_TYPE_BOOLEAN)
			{
				theString += "true";
			}
			else if ((theFieldType == VWFieldType.FIELD_TYPE_FLOAT) ||
					 (theFieldType == VWFieldType.FIELD_TYPE_INT))
			{
				theString += "0";
			}
		}
		else
		{
			if ((theFieldType == VWFieldType.FIELD_TYPE_PARTICIPANT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_TIME))
			{
				// In quoted types a null element becomes an empty quoted string. Unquoted types
				// throw on a null element instead.
				theString += quoteChar + (((Object[])value)[0] != null?((Object[])value)[0].toString() : "") + quoteChar;
			}
			else if (((Object[])value)[0] != null)
			{
				theString += ((Object[])value)[0].toString();
			}
			else
			{
				throw new VWException(
					"vw.api.VWArrayHandlerArrayHasNullsToString",
					"Attempt to convert an array containing nulls to a string");
			}
		
			for (int loop = 1; loop < arrayCount; loop ++)
			{
				if ((theFieldType == VWFieldType.FIELD_TYPE_PARTICIPANT) ||
					(theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
					(theFieldType == VWFieldType.FIELD_TYPE_TIME))
				{
					theString += "," + quoteChar + (((Object[])value)[loop] != null?((Object[])value)[loop].toString() : "") + quoteChar;
				}
				else if (((Object[])value)[loop] != null)
				{
					theString += "," + ((Object[])value)[loop].toString();
				}
				else
				{
					throw new VWException(
						"vw.api.VWArrayHandlerArrayHasNullsToString",
						"Attempt to convert an array containing nulls to a string");
				}
			}
		}
		theString += "}";
		return theString;
	}

	/**
	 * Convert array to a map parameter string at runtime.
	 */
	protected static String runtimeConvertArrayToString(Object value)
		throws VWException
	{
		if (value == null) return null;
		if (!value.getClass().isArray()) return null;

		String theString = "{";
		// Unlike convertArrayToString, FIELD_TYPE_PARTICIPANT is not quoted here. It also gets no default value
		// when the array is empty.
		int theFieldType = VWFieldType.getVWFieldType(value);
		String quoteChar = "";
		// Values of field types FIELD_TYPE_ATTACHMENT and FIELD_TYPE_TIME are quoted.
		if ((theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
			(theFieldType == VWFieldType.FIELD_TYPE_TIME)) quoteChar = "\"";

		int arrayCount = ((Object[])value).length;
		if ((arrayCount == 0) || ((arrayCount == 1) && (((Object[])value)[0] == null)))
		{
			if ((theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_TIME) ||
				(theFieldType == VWFieldType.FIELD_TYPE_STRING))
			{
				theString += quoteChar + quoteChar;
			}
			else if (theFieldType == VWFieldType.FIELD_TYPE_BOOLEAN)
			{
				theString += "true";
			}
			else if ((theFieldType == VWFieldType.FIELD_TYPE_FLOAT) ||
					 (theFieldType == VWFieldType.FIELD_TYPE_INT))
			{
				theString += "0";
			}
		}
		else
		{
			if ((theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
				(theFieldType == VWFieldType.FIELD_TYPE_TIME))
			{
				theString += quoteChar + (((Object[])value)[0] != null?((Object[])value)[0].toString() : "") + quoteChar;
			}
			else if (((Object[])value)[0] != null)
			{
				theString += ((Object[])value)[0].toString();
			}
			else
			{
				throw new VWException(
					"vw.api.VWArrayHandlerArrayHasNullsToString",
					"Attempt to convert an array containing nulls to a string");
			}
		
			for (int loop = 1; loop < arrayCount; loop ++)
			{
				if ((theFieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
					(theFieldType == VWFieldType.FIELD_TYPE_TIME))
				{
					theString += "," + quoteChar + (((Object[])value)[loop] != null?((Object[])value)[loop].toString() : "") + quoteChar;
				}
				else if (((Object[])value)[loop] != null)
				{
					theString += "," + ((Object[])value)[loop].toString();
				}
				else
				{
					throw new VWException(
						"vw.api.VWArrayHandlerArrayHasNullsToString",
						"Attempt to convert an array containing nulls to a string");
				}
			}
		}
		theString += "}";
		return theString;
	}

	protected Object clone()
	{
		try {
			// This is a shallow copy, so the clone starts with the same elementCount and
			// itemClass.
			VWArrayHandler arrayHandler = (VWArrayHandler)super.clone();
			return arrayHandler;
		} catch (CloneNotSupportedException ex) {
			return null;
		}
	}
}
