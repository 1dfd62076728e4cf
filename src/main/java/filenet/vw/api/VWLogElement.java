package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;
import java.util.Date;

/**
* This class corresponds to an object in the VWLog collection of persistent objects
* residing in the server.
*
* @see VWPersistentCollection VWPersistentCollection
*
**/

public final class VWLogElement extends VWWorkElement implements IVWtoXML, Serializable
{
	private static final long serialVersionUID = 7497L;

	public static String _get_FILE_DATE()
	{ return "$Date:   06 Dec 2005 16:17:28  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jdoe  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.49.1.0  $"; }

//**************************************************************************
//* Names of fields read from a Log Element.
//**************************************************************************


/**
* The name of the Log Element's time stamp.
**/
	protected String FTimeStamp = "F_TimeStamp";

/**
* The name of the Log Element's sequence number.
**/
	protected String FSeqNumber = "F_SeqNumber";

/**
* The name of the Log Element's event type.
**/
	protected String FEventType = "F_EventType";

/**
* The name of the Log Element's work order id.
**/
	protected String FWorkOrderId = "F_WorkOrderId";

/**
* The name of the Log Element's machine id.
**/
	protected String FMachineId = "F_MachineId";

/**
* The name of the Log Element's duration.
**/
	protected String FDuration =  "F_Duration";

/**
* The name of the Log Element's text value.
**/
	protected String FText = "F_Text";

/**
* The name of the Log Element's Parent work object number.
**/
	protected String FParentWobNum = "F_ParentWobNum";


/**
* The name of the Log Element's operation name.
**/
	protected String FOperationName = "*F_Operation";


/**
* Creates a log element from the given field values.
*
* @param fieldValues The object that contains the field values.
* @param Work_object_Id The object that contains the work object Id associated with
*                       this object.
* @param source The VWQuery that created this object.
**/

	protected VWLogElement(VWField[] fieldValues, VWWorkObjectID Work_object_Id, VWQuery source)
	{
		super(fieldValues, Work_object_Id, source);
	}


/**
* Return the field names.
* @return A string data type which contains all the field names.
**/
	public String[] getFieldNames()
	{
		return super.getFieldNames();
	}

/**
* Return the field value.
*@return An Object that contains the field's value.
*@param fieldName The name of the field to look for.
**/
	public Object getFieldValue(String fieldName)
			throws VWException

	{
		return super.getFieldValue(fieldName);
	}


/**
* Indicates whether a field exists.
* @return A boolean value describing whether a field is in the object.
**/
	public boolean hasField(String FieldName)
			throws VWException
	{
		return super.hasFieldName(FieldName);
	}


/**
* Return the "F_TimeStamp" field.
*@return An Date object that contains the F_TimeStamp field.
**/
	public Date getTimeStamp()
			throws VWException
	{
		Object tmpval;
		// Only a Date value is accepted; a missing field or one of another type throws the
		// exception below.
		tmpval = getFieldValue(FTimeStamp);
		if (tmpval instanceof Date)
			return (Date)tmpval;
		throw new VWException("vw.api.LETimeStampNotFound", "Time Stamp not found.");
	}

/**
* Return the "F_SeqNumber" field.
*@return An int value that contains the F_SeqNumber field.
**/
	public int getSequenceNumber()
			throws VWException
	{
		Object tmpval;
		// Only an Integer is accepted; values of other numeric types throw rather than being
		// converted.
		tmpval = getFieldValue(FSeqNumber);
		if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LESequenceNotFound", "Sequence Number not found.");
	}

/**
* Return the locked user.
*@return A string data type which contains the locked user.
**/
	public String getUserName()
			throws VWException
	{
		return super.getLockedUser();
	}


/**
* Return the locked user as a participant.
*@return A VWParticipant which contains the locked user.
**/
    public VWParticipant getUserNamePx()
            throws VWException
    {
        return super.getLockedUserPx();
    }

/**
* Return the "F_EventType" field.
*@return An int value that contains the F_EventType field.
**/
	public int getEventType()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue(FEventType);
		if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LEEventNotFound", "Event Type not found.");
	}

/**
* Return the "F_WobNum" field.
*@return The F_WobNum field.
**/
	public String getWorkObjectNumber()
			throws VWException
	{
		// Returns null when the field holds no String, unlike getParentWorkObjectNumber, which
		// throws in that case.
		String value = null;
		Object tmpval;
		tmpval = getFieldValue("F_WobNum");
		if (tmpval instanceof String)
			value = (String)tmpval;
		return value;
	}

/**
* Return the "F_ParentWobNum" field.
*@return The F_ParentWobNum field.
**/
	public String getParentWorkObjectNumber()
			throws VWException
	{
		String value = null;
		Object tmpval;
		tmpval = getFieldValue(FParentWobNum);
		if (tmpval instanceof String)
			value = (String)tmpval;
		// A missing value and a non-String value end up the same way here, as a thrown exception.
		if (value == null) {
			throw new VWException("vw.api.LEParentWobNumberNotFound", "Error the parent work object number is not found.");
		}
		return value;
	}


/**
* Return the queue name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getQueueName()
                    throws VWException
    {
        // Lookup failures come back as null, so callers have to check for null even though the
        // method still declares VWException.
        String result = null;

        try
        {
            result = super.getWorkPerformerClassName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
    }


/**
* Return the operation name.  Errors reading it are ignored.
*@return The Operation Name, possibly null
**/
	public String getOperationName()
			throws VWException
	{
        String result = null;

        try
        {
            result = super.getOperationName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
	}


/**
* Return the workflow name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getWorkClassName()
                    throws VWException
    {
        String result = null;

        try
        {
            result = super.getWorkClassName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
    }


/**
* Return the map name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getInstructionSheetName()
                    throws VWException
    {
        String result = null;

        try
        {
            result = super.getInstructionSheetName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
    }


/**
* Return the "F_MachineId" field.
*@return An int value that contains the F_MachineId field.
**/
	public int getMachineId()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue(FMachineId);
		if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LELockMachineNotFound", "The machine id value is not found.");
	}



/**
* Return the "F_WorkOrderId" field.
*@return An int value that contains the F_WorkOrderId field.
**/
	public int getWorkOrderId()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue(FWorkOrderId);
		if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LEWorkOrderIdFound", "Work Order Id not found.");
	}

/**
* Return the "F_Duration" field.
*@return An long value that contains the F_Duration field.
**/
	public long getDuration()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue(FDuration);
		// Long, Short and Integer values are all widened to long; any other type, or a missing
		// value, throws instead of returning zero.
		if (tmpval instanceof Long)
			return ((Long)tmpval).longValue();
		else if (tmpval instanceof Short)
			return ((Short)tmpval).shortValue();
		else if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LEDurationNotFound", "Duration not found.");
	}


/**
* Return the work object tag associated with this object.
* @return A string data type which contains the work object tag.
**/
	public String getWorkObjectTag()
			throws VWException
	{
		return super.getTag();
	}


/**
* Return the "F_Text" field.
*@return A string data type which contains the F_Text field.
**/
	public String getText()
			throws VWException
	{
		String value = null;
		Object tmpval;
		tmpval = getFieldValue(FText);
		if (tmpval instanceof String)
			value = (String)tmpval;
		return value;
	}

/**
* Return the workflow name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getWorkflowName()
                    throws VWException
    {
        String result = null;

        try
        {
            result = super.getWorkClassName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
    }


/**
* Return the map name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getMapName()
                    throws VWException
    {
        String result = null;

        try
        {
            result = super.getInstructionSheetName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return result;
    }


/**
* Return the step name.  Errors reading it are ignored.
*
* @return The field value, possibly null
**/
    public String getStepName()
                    throws VWException
    {
        String value = null;

        try
        {
            value = super.getStepName();
        }
        catch(VWException e)
        {
            // Ignore the error, just return null.
        }

        return value;
    }


/**
* Generate a string representation of the object.
**/
	public String toString()
	{
		String name = null;
		try {
			// A missing or mistyped time stamp or sequence number makes this return null instead
			// of throwing; the caught VWException is dropped.
			name = getTimeStamp().toString() + " "
				 + new Integer(getSequenceNumber()).toString();
		} catch (VWException e) {
		}
		return name;
	}



/**
* Return an array of field descriptors that comprise the innards of this object.
*
* @return An array of type VWDataField.
**/
	public VWDataField[] getDataFields()
			throws VWException
	{
		// Null entries from the superclass are dropped so callers and toXML never see a null slot;
		// a null array is passed through as null.
		VWDataField[] names = super.getDataFields();
		VWDataField[] results = null;

		int cnt = 0;

		if(names != null)
		{
			// we need to compress this array of names
			for(int i = 0; i < names.length; i++)
			{
				if( names[i] != null )
					cnt++;
			}


			// When nothing was null the superclass array is returned itself rather than a copy, so
			// changes made to it by a caller are seen there.
			if(names.length != cnt)
			{
				// we need to resize
				results = new VWDataField[cnt];

				// now compress the field names here.
				for(int i=0, j=0; i < names.length; i++)
				{
					if (names[i] != null)
					{
						results[j] = names[i];
						j++;
					}
				}
			}
			else
			{
				// just return the name list as is
				results = names;
			}
		}

		return results;
	}


/**
* Return the "F_UniqueId" field.
*@return A double value that contains the F_UniqueId field.
**/
	double getUniqueId()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue("F_UniqueId");
		if (tmpval instanceof Double)
			return ((Double)tmpval).doubleValue();
		throw new VWException("vw.api.LEUniqueIdNotFound", "UniqueId not found.");
	}


/**
* Return the "F_BoundUserId" field.
*@return An int value that contains the F_BoundUserId field.
**/
	int getBoundUserId()
			throws VWException
	{
		Object tmpval;
		tmpval = getFieldValue("F_BoundUserId");
		if (tmpval instanceof Integer)
			return ((Integer)tmpval).intValue();
		throw new VWException("vw.api.LEBoundUserIdNotFound", "Bound user not found.");
	}


/**
* Append the contents of this log element to the buffer as XML of the following form:
* <pre>
* &lt;LogElement>
* &lt;Fields>
* <i>data fields</i>
* &lt;/Fields>
* &lt;/LogElement>
* </pre>
* When there are no data fields, an empty &lt;Fields/> element is written.
*
* @param theBuffer The buffer to store the XML in.
* @exception VWException Thrown if the buffer is null or the fields cannot be read.
**/
	public void toXML(StringBuffer theBuffer)
					throws VWException
	{
		// This constant is declared but never read in this method.
		final String ATTRIB_INDENT = "\t\t";

		if ( theBuffer == null )
		{
			throw new VWException("vw.api.VWDataFieldNullBuffer", "buffer parameter cannot be null.");
		}

		// Nesting is LogElement, then Fields, then each data field's own XML; changing this order
		// changes the output format.
		theBuffer.append("\t<LogElement");

		theBuffer.append(">\n");

			theBuffer.append("<Fields");

			VWDataField[] df = getDataFields();
			// An empty array from getDataFields still writes an open and close Fields pair; only
			// null gives the self-closing form.
			if ( df != null )
			{
				theBuffer.append(">\n");

				int arrayCount = df.length;

				for ( int i = 0; i < arrayCount; i++ )
				{
					df[i].toXML(theBuffer);
				}

				theBuffer.append("</Fields>\n");
			}
			else
				theBuffer.append("/>\n");

		theBuffer.append("</LogElement>\n");
	}
}
