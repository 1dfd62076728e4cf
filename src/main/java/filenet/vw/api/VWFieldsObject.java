/*
 * Holds a work item's fields as an array of VWField records and provides name lookup, typed reads,
 * checked writes and filtered listings over them. Names starting with "*" mark hidden fields,
 * which the listing methods leave out, and names starting with "F_" mark system-defined ones. Many
 * getters read a hidden "*F_…" field when it exists and otherwise fall back to the plain "F_…"
 * field of the same base name. Reads go through getField and getFieldValue, which wraps attachment
 * and XML values in VWAttachment and VWXMLData. Writes go through setFieldValue, which rejects
 * system fields and converts the value with convertFieldValue before storing it. Nothing here
 * assigns the fields array beyond its initial null, so it has to be set elsewhere before these
 * methods return data.
 */
package filenet.vw.api;

import filenet.vw.server.VWField;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

/**
 * Base class for objects that hold a set of work item fields.
 *
 */

abstract class VWFieldsObject implements java.io.Serializable
{
    /**
     * Returns a fixed version-control keyword string; no other member of this class reads it.
     */
    public static String _get_FILE_DATE()
    {
        return ("$Date:   08 Dec 2005 16:34:42  $"); //$NON-NLS-1$
    }

    /**
     * Returns a fixed version-control keyword string; no other member of this class reads it.
     */
    public static String _get_FILE_AUTHOR()
    {
        return ("$Author:   jdoe  $"); //$NON-NLS-1$
    }

    /**
     * Returns a fixed version-control keyword string; no other member of this class reads it.
     */
    public static String _get_FILE_REVISION()
    {
        return ("$Revision:   1.120.1.0  $"); //$NON-NLS-1$
    }

    /**
     * Fixed serial version, so serialized instances stay compatible across recompiles. Serializing
     * an instance also writes the fields array, so every VWField in it must be serializable at
     * runtime.
     */
    private static final long serialVersionUID = 119062L;
    
    /**
     * The field records this object wraps. A null or empty array means no fields, and each scan
     * here skips null slots. Lookups are linear and take the first entry whose name matches
     * exactly, case-sensitively.
     */
    protected VWField fields[] = null;

    /**
     * Prefix that marks a hidden field. getFieldNames, getParameters, getDataFields and their
     * filtered variants leave out every name that starts with it.
     */
    protected static final String HiddenFields = "*";
    /**
     * Hidden names are built as "*" plus an "F_" name. Getters read these first, and several fall
     * back to the matching plain constant further down when the hidden field is absent.
     */
    protected static final String VWWorkObjectName = HiddenFields + "F_WorkObjectName";
    protected static final String VWTag = HiddenFields + "F_Tag";
    protected static final String VWWobNum = HiddenFields + "F_WorkObjectNumber";
    protected static final String VWWorkClassName = HiddenFields + "F_WorkClass";
    protected static final String VWWorkPerformerClassName = HiddenFields + "F_WPClassName";
    protected static final String VWOperationName = HiddenFields + "F_Operation";
    protected static final String VWInstructionSheetName = HiddenFields + "F_ISheetName";
    protected static final String VWLockedUserName = HiddenFields + "F_LockedUserName";
    protected static final String VWWorkOrderId = HiddenFields + "F_WorkOrderId";

    protected static final String VWCurrentQueue = HiddenFields + "F_CurrentQueue";
    protected static final String VWWorkSpaceId = HiddenFields + "F_WorkSpaceId";
    protected static final String VWWorkClassId = HiddenFields + "F_WorkClassId";

    /**
     * Plain system-field names without the hidden prefix. Getters use them as fallbacks when the
     * matching "*" field is not present.
     */
    protected static final String FWobNum = "F_WobNum";
    protected static final String FTag = "F_Tag";
    protected static final String FLocked = "F_Locked";
    protected static final String FServerId = "F_ServerId";
    protected static final String FLockedMachineId = "F_LockMachine";
    protected static final String FWorkOrderId = "F_WorkOrderId";
    protected static final String FStepName = "F_StepName";
    protected static final String FStartTime = "F_StartTime";

    protected static final String FEnqueueTime = "F_EnqueueTime";

    protected static final String FTrackers = "F_Trackers";
    protected static final String FOperationId = "F_OperationId";
    protected static final String FWorkflowNumber = "F_WorkFlowNumber";
    protected static final String FOverdue = "F_Overdue";
    protected static final String FIsTracker = "F_TrackerStatus";
    protected static final String FResponses = "F_Responses";
    protected static final String FWorkSpaceId = "F_WorkSpaceId";
    protected static final String FWorkClassId = "F_WorkClassId";

    protected static final String FLastErrorNumber = "F_LastErrorNumber";
    protected static final String FLastErrorText = "F_LastErrorText";
    protected static final String FWSStatus = "F_WsStatus";

    /**
     * Names read by the work-item getters. The first four are plain names, and the rest carry the
     * hidden prefix.
     */
    protected static final String IWComment = "F_Comment";
    protected static final String IWResponse = "F_Response";
    protected static final String IWSubject = "F_Subject";
    protected static final String IWWorkflowName = "F_WorkflowName";
    protected static final String IWRosterName = HiddenFields + "F_RosterName";
    protected static final String IWDateReceived = HiddenFields + "F_StepReceived";
    protected static final String IWOriginator = HiddenFields + "F_Originator";
    protected static final String IWTrackers = HiddenFields + "F_Trackers";
    protected static final String IWLaunchDate = HiddenFields + "F_StartTime";
    protected static final String IWParticipantName = HiddenFields + "F_ParticipantName";
    protected static final String IWDeadline = HiddenFields + "F_Deadline";
    protected static final String IWReminder = HiddenFields + "F_Reminder";
    protected static final String IWOverdue = HiddenFields + "F_Overdue";
    protected static final String IWIsTracker = HiddenFields + "F_TrackerStatus";
    protected static final String IWWorkflowNumber = HiddenFields + "F_WorkFlowNumber";
    protected static final String IWOperationId = HiddenFields + "F_OperationId";
    protected static final String IWOperationType = HiddenFields + "F_OperationType";
    protected static final String IWUIFlag = HiddenFields + "F_UIFlag";
    protected static final String IWStepName = HiddenFields + "F_StepName";
    protected static final String IWStepProcId = HiddenFields + "F_StepProcId";
    protected static final String IWSourceDoc = HiddenFields + "F_SourceDoc";

    // resource for nulls
    protected Long NO_DATE = new Long("-2000000000000");
    /**
     * 0 is what the integer getters return when their field is absent or null, for example
     * getUIFlag and getWorkOrderId. NO_DATE above is compared with a stored Date's getTime(), and
     * a match makes the date getters return null instead of that Date.
     */
    protected int NO_INTEGER = 0;
    protected boolean NO_BOOLEAN = false;

    /**
     * getOperationType reports every operation id at or above this value as 33.
     */
    protected static final int BASEOPERATION = 10000;

    /**
     * Starts from the visible names returned by getFieldNames() and keeps only those whose VWField
     * system flag equals getSystemFields. The test uses the flag stored on the field, not the name
     * prefix, so it can differ from getFilteredFieldNames.
     */
    protected String[] getFieldNames(boolean getSystemFields)
    {
        if( fields != null && fields.length >0 )
        {
            int i, j=0;
            String results[], names[], f[];
            String tmpstr = null;
            names = getFieldNames();
            results = new String[names.length];
            try
            {
                for( i=0;i < names.length; i++ )
                {
                    // isSystemField looks each name up again and throws for one it cannot find.
                    // The catch below is outside the loop, so such a failure ends the scan and
                    // returns only the names gathered up to that point.
                    if( isSystemField( names[i] ) == getSystemFields )
                    {
                        if( names[i] != null )
                        {
                            results[j] = names[i];
                            j++;
                        }
                    }
                }
            }
            catch( VWException e )
            {
            }

            // check if we have the right count
            if( names.length == j )
                return names;
            else
            {
                // Compacts to exactly j names. For example, 5 visible names with 2 matching give a
                // 2-element array in their original order.
                f = new String[j];
                for( i=0;i < j;i ++ )
                    f[i] = results[i];
                return f;
            }
        }
        else
            return new String[0];
    }

    /**
     * Collects the names of non-null fields that do not start with "*", in array order. The
     * working array is returned as-is only when no entry was skipped.
     */
    protected String[] getFieldNames()
    {
        if( fields != null && fields.length >0 )
        {
            String results[];
            int i, j=0;
            String names[] = new String[fields.length];
            String tmpstr = null;
            for( i=0;i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    tmpstr = fields[i].getName();
                    // Hidden fields are left out here, so every caller built on this method never
                    // sees "*" names.
                    if( tmpstr.startsWith( HiddenFields ) != true )
                    {
                        names[j] = tmpstr;
                        j++;
                    }
                }
            }
            // For example, 4 fields with one null slot and one hidden name leave j at 2, and the
            // first 2 collected names are copied into a new 2-element array.
            if( fields.length == j )
                return names;
            else
            {
                results = new String[j];
                for( i=0;i < j; i++)
                {
                    if( names[i] != null )
                        results[i] = names[i];
                }
                return results;
            }
        }
        else
            return new String[0];
    }

    /**
     * Splits the visible names by the "F_" prefix. With true, "F_Subject" is kept and "Amount" is
     * dropped; with false, the reverse. Hidden names were already removed by getFieldNames, so the
     * prefix test never sees a "*" name.
     */
    protected String[] getFilteredFieldNames( boolean getSystemDefinedFields)
    {
        String results[];
        int i, j=0;
        String names[] = getFieldNames();
        results = new String[names.length];
        String tmpstr = null;
        for( i=0;i < names.length; i++ )
        {
            if( names[i].startsWith( "F_" ) == getSystemDefinedFields )
            {
                    results[j] = names[i];
                    j++;
            }
        }
        // When every name matched, the array from getFieldNames is returned directly; otherwise
        // the first j entries are copied out.
        if( names.length == j )
            return names;
        else
        {
            String f[] = new String[j];
            for( i=0;i < j; i++)
                f[i] = results[i];
            return f;
        }
    }

    /**
     * Returns the first field whose name equals fieldName. It returns null when the array is null
     * or nothing matches. A null fieldName matches nothing, because String.equals(null) is false.
     */
    protected VWField getField(String fieldName)
    {
        int i;

        // check if the field name exists
        if( fields != null )
        {
            for( i=0;i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    if( fields[i] != null && fields[i].getName().equals( fieldName ) )
                    {
                        return fields[i];
                    }
                }
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Runs the same scan as getField but answers with a boolean. When the fields array itself is
     * null, it throws VWException instead of returning false.
     */
    protected boolean hasFieldName(String fieldName) throws VWException
    {
        int i;

        // check if the field name exists
        if( fields != null )
        {
            for( i=0;i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    if( fields[i].getName().equals( fieldName ) )
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        else
            throw( new VWException( "vw.api.FOHasFieldNameNull", "Field name parameter null." ) );
    }

    /**
     * Throwing form of the lookup: a null name or an unknown field raises VWException.
     */
    protected Object getFieldValue( String fieldName ) throws VWException
    {
	    return getFieldValue( fieldName, false );
    }

    /**
     * With dontThrow true, a null name, an unknown field or a VWException during wrapping all
     * yield a null or raw value instead of an exception. The optional-field getters below rely on
     * this for their fallbacks.
     */
    protected Object getFieldValue( String fieldName, boolean dontThrow ) throws VWException
    {
    	Object value = null;
    	
    	try
    	{
	        VWField field = null;
	        int i = 0;
	
	        if( fieldName == null )
	        {
	        	if( dontThrow )
	        		return value;
	        	else
	        		throw( new VWException( "vw.api.FOGetFieldValueFieldNameNull", "getFieldValue:Error field parameter is null." ) );
	        }
	
	        field = getField( fieldName );
	        if( field == null )
	        {
	        	if( dontThrow )
	        		return value;
	        	else
	        		throw( new VWException( "vw.api.FOGetFieldValueFieldNotFound", "getFieldValue:Error field not found." ) );
	        }
	
	        // value keeps the raw stored value from here on. If a wrapper constructor below throws
	        // VWException and dontThrow is set, the catch returns this unwrapped value.
	        value = field.getValue();
	
	        // attachment field
	        if( field.getType() == VWFieldType.FIELD_TYPE_ATTACHMENT )
	        {
	            // An array attachment field stores an Object[] of strings. Each string is turned
	            // into a VWAttachment, keeping order and length.
	            if( field.isArray() )
	            {
	                Object[] strs = null;
	                if( value instanceof Object[] )
	                    strs = (Object[]) value;
	                VWAttachment[] theArray = new VWAttachment[strs.length];
	
	                for( i = 0; i < strs.length; i++ )
	                    theArray[i] = new VWAttachment( (String) strs[i] );
	
	                return theArray;
	            }
	            else
	            {
	                // A scalar attachment value is cast to String. A non-String value throws
	                // ClassCastException, which the VWException handler below does not catch.
	                VWAttachment newAttachment = new VWAttachment( (String) value );
	                return newAttachment;
	            }
	        }
	        // XML field
	        else if( field.getType() == VWFieldType.FIELD_TYPE_XML )
	        {
	            // XML fields are wrapped the same way as attachments, using VWXMLData with the
	            // same extra constructor arguments for array and scalar values.
	            if( field.isArray() )
	            {
	                Object[] strs = null;
	                if( value instanceof Object[] )
	                    strs = (Object[]) value;
	                VWXMLData[] theArray = new VWXMLData[strs.length];
	
	                for( i = 0; i < strs.length; i++ )
	                    theArray[i] = new VWXMLData( (String) strs[i], null, null, true);
	
	                return theArray;
	            }
	            else
	            {
	                VWXMLData newXML = new VWXMLData( (String) value, null, null, true);
	                return newXML;
	            }
	        }
	
	        // Every other field type is returned exactly as stored on the VWField.
	        return value;
    	}
    	catch( VWException e )
    	{
    		if( dontThrow )
    		{
    			return( value );
    		}
    		else
    		{
    			throw( e );
    		}
    	}
    }

    /**
     * Stores a value in a non-system field after converting it to the field's declared type and
     * array shape. compareValue is passed through unchanged to VWField.setValue.
     */
    protected void setFieldValue( String fieldName, Object fieldValue, boolean compareValue ) throws VWException
    {
        int i;

        // This check runs first, and isSystemField itself throws for a null or unknown name. Those
        // cases therefore raise its exceptions before the checks below are reached.
        if( isSystemField( fieldName ) )
            throw( new VWException( "vw.api.FOSetFieldValueSystemField", "System Fields cannot be set. {0}", fieldName ) );

        if( fieldName == null )
            throw( new VWException( "vw.api.FOSetFieldValueFieldNameNull", "Field name parameter is null." ) );

        if( hasFieldName( fieldName ) == false )
            throw( new VWException( "vw.api.FOSetFieldValueFieldNameNotFound", "Field name parameter is not found. {0}", fieldName ) );

        if( fields != null )
        {
            for( i=0;i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    if( fields[i].getName().equals( fieldName ) )
                    {
                        // Conversion happens before storing, so the stored value matches the
                        // field's type. If conversion throws, the exception propagates and the
                        // field keeps its old value.
                        fieldValue = convertFieldValue( fieldValue, fields[i].getType(), fields[i].getName(), fields[i].isArray() );

                        fields[i].setValue( fieldValue, compareValue );

                        return;
                    }
                }
            }
        }

        throw( new VWException( "vw.api.FOSetFieldValueFieldNameNotFound", "Field to set not found. {0} ", fieldName ) );
    }

    /**
     * Reports a single field's altered flag. A null or unknown name raises VWException instead of
     * returning false.
     */
    protected boolean hasBeenAltered( String fieldName ) throws VWException
    {
        if( fieldName == null )
            throw( new VWException( "vw.api.FOHasBeenAlteredNameNull", "Field name parameter null." ) );

        VWField field = getField( fieldName );

        if( field == null )
            throw( new VWException( "vw.api.FOhasBAlteredFieldNotFound", "hasBeenAltered:field name not found." ) );

        return( field.hasBeenAltered() );
    }

    /**
     * Reads the system flag kept on the VWField, not the "F_" name prefix. A null or unknown name
     * raises VWException.
     */
    protected boolean isSystemField( String fieldName ) throws VWException
    {
        if( fieldName == null )
            throw( new VWException( "vw.api.FOIsSystemFieldNameNull", "Field name parameter null." ) );

        VWField field = getField( fieldName );

        if( field == null )
            throw( new VWException( "vw.api.FOisSystemFieldNotFound", "isSystemField:field name not found." ) );

        return( field.isSystemField() );
    }

    /**
     * Returns true as soon as any non-null field reports a change, system fields included. The
     * fields array must be non-null, because its length is read directly.
     */
    protected boolean getIsAltered()
    {
        int i;

        for( i = 0; i < fields.length; i++ )
        {
            if( fields[i] != null && fields[i].hasBeenAltered() )
                return true;
        }

        return false;
    }

    /**
     * Returns the mode stored on the named VWField. A null or unknown name raises VWException.
     */
    protected int getFieldMode( String fieldName ) throws VWException
    {
        if( fieldName == null )
            throw( new VWException( "vw.api.FOgetFieldMode", "Field name parameter null." ) );

        VWField field = getField( fieldName );

        if( field == null )
            throw( new VWException( "vw.api.FOGetFieldModeFieldNotFound", "Field name parameter is not found. {0}", fieldName ) );

        return( field.getMode() );
    }

    /**
     * The fields sent as updates are exactly the non-system fields.
     */
    protected VWField[] getUpdateFields()
    {
        return( getNonSystemFields() );
    }

    /**
     * Filters by each VWField's own system flag and keeps array order. The result is a new array,
     * so resizing it does not affect fields.
     */
    protected VWField[] getNonSystemFields()
    {
        if( fields == null )
            return new VWField[0];

        Vector nonsysFields = new Vector( fields.length );

        int i;
        for( i = 0; i < fields.length; i++ )
        {
            if( fields[i] != null && fields[i].isSystemField() == false )
                nonsysFields.addElement( fields[i] );
        }

        VWField f[] = new VWField[nonsysFields.size()];

        nonsysFields.copyInto( f );

        return f;
    }

    /**
     * Clears the altered flag only on non-system fields. Because getIsAltered also checks system
     * fields, it can still return true after this call.
     */
    protected void resetAlteredFieldsFlag()
    {
        int i;

        if( fields == null )
            return;

        for( i = 0; i < fields.length; i++ )
        {
            if( fields[i] != null && fields[i].isSystemField() == false )
                fields[i].resetAlteredFlag();
        }
    }

    /**
     * Prefers the hidden work-object-number field and otherwise reads F_WobNum without throwing. A
     * missing or non-String value gives null.
     */
    protected String getWorkObjectNumber() throws VWException
    {
        String value = null;

        Object tmpval = null;
        if( hasFieldName( VWWobNum ) )
            tmpval = getFieldValue( VWWobNum );
        else
            tmpval = getFieldValue( FWobNum, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    /**
     * Reads a single hidden field without throwing. It returns null when the field is absent or
     * does not hold a String; the next several string getters follow the same pattern.
     */
    protected String getWorkObjectName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWWorkObjectName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    /**
     * Same preference order as getWorkObjectNumber, applied to the tag fields.
     */
    protected String getTag()  throws VWException
    {
        String value = null;

        Object tmpval = null;
        if( hasFieldName( VWTag ) )
            tmpval = getFieldValue( VWTag );
        else
            tmpval = getFieldValue( FTag, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    protected String getWorkClassName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWWorkClassName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    protected String getWorkPerformerClassName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWWorkPerformerClassName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    protected String getCurrentQueueName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWCurrentQueue, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    protected String getOperationName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWOperationName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    protected String getInstructionSheetName()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( VWInstructionSheetName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return( value );
    }

    /**
     * Returns the last error code as a hex string. When there is no error number, or it is 0, the
     * workspace status is used instead if it is an Integer greater than 1.
     */
    protected String getLastErrorNumber()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( FLastErrorNumber, true );
        // For example, error 0 with status 5 gives "5", and error 0 with status 1 keeps the error
        // and gives "0". A missing error with status 1 gives null.
        if( null == tmpval || (tmpval instanceof Integer) && (((Integer)tmpval).intValue()==0) )
        {
          Object status = getFieldValue( FWSStatus, true );
          if( null != status && (status instanceof Integer) && (((Integer)status).intValue()>1) )
            tmpval = status;
        }

        // Integer.toHexString gives lower-case digits without a prefix, so 300 becomes "12c".
        // Negative values come out as 32-bit two's complement, so -1 becomes "ffffffff".
        if( tmpval != null && tmpval instanceof Integer )
            value = Integer.toHexString( (Integer) tmpval );

        return( value );
    }

    /**
     * Returns the last error text, or null when it is absent or not a String.
     */
    protected String getLastErrorText()  throws VWException
    {
        String value = null;

        Object tmpval = getFieldValue( FLastErrorText, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Builds one VWParameter for each visible, non-null field, marks it as system when its name
     * starts with "F_", and copies the field's current value into it.
     */
    protected VWParameter[] getParameters() throws VWException, ArrayStoreException, ArrayIndexOutOfBoundsException
    {
        if( fields != null && fields.length >0 )
        {
            VWParameter parameters[] = new VWParameter[fields.length];

            int i, j = 0;
            String tmpstr = null;
            boolean isSystemField = false;
            for( i=0; i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    isSystemField = false;
                    tmpstr = fields[i].getName();

                    // ignore hidden fields
                    if( tmpstr.startsWith( HiddenFields ) == true )
                        continue;
                    if( tmpstr.startsWith( "F_" ) == true )
                        isSystemField = true;

                    // The cast requires the runtime object to be a VWWorkElement; any other
                    // subclass fails here with ClassCastException.
                    parameters[j] = new VWParameter( tmpstr, fields[i].getMode(), fields[i].getType(), fields[i].isArray(), isSystemField, fields[i].getDescription(), (VWWorkElement)this );
                    parameters[j].internalSetValue( fields[i].getValue() );
                    j++;
                }
            }
            // j counts the parameters built. Unless every slot produced one, the first j are
            // copied into an exactly sized array with System.arraycopy.
            if( fields.length == j )
                return parameters;
            else
            {
                VWParameter results[] = new VWParameter[j];

                System.arraycopy( parameters, 0, results, 0, j );
                return results;
            }
        }
        else
            return new VWParameter[0];
    }

    /**
     * Like getParameters, but keeps only the visible fields whose "F_"-prefix test equals
     * getSystemDefinedFields, then compacts the result the same way.
     */
    protected VWParameter[] getFilteredParameters( boolean getSystemDefinedFields ) throws VWException, ArrayStoreException, ArrayIndexOutOfBoundsException
    {
        if( fields != null && fields.length >0 )
        {
            VWParameter parameters[] = new VWParameter[fields.length];

            int i, j = 0;
            String tmpstr = null;
            boolean isSystemField = false;
            for( i=0; i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    isSystemField = false;
                    tmpstr = fields[i].getName();

                    // ignore hidden fields
                    if( tmpstr.startsWith( HiddenFields ) == true )
                        continue;
                    if( tmpstr.startsWith( "F_" ) == getSystemDefinedFields )
                    {
                        isSystemField = true;
                        parameters[j] = new VWParameter( tmpstr, fields[i].getMode(), fields[i].getType(), fields[i].isArray(), isSystemField, fields[i].getDescription(), (VWWorkElement)this );
                        parameters[j].internalSetValue( fields[i].getValue() );
                        j++;
                    }
                }
            }
            if( fields.length == j )
                return parameters;
            else
            {
                VWParameter results[] = new VWParameter[j];

                System.arraycopy( parameters, 0, results, 0, j );
                return results;
            }
        }
        else
            return new VWParameter[0];
    }

    /**
     * Builds a VWDataField for each visible, non-null field with its name, type, system flag,
     * array flag, mode and current value. Unlike the parameters, these hold no reference to this
     * object.
     */
    protected VWDataField[] getDataFields() throws VWException, ArrayStoreException, ArrayIndexOutOfBoundsException
    {
        if( fields != null && fields.length >0 )
        {
            VWDataField dataFields[] = new VWDataField[fields.length];

            int i, j = 0;
            String tmpstr = null;
            boolean isSystemField = false;
            boolean isWritable = false;
            for( i=0; i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    isSystemField = false;
                    tmpstr = fields[i].getName();
                    // Testing the prefix before the hidden check has no effect on the result,
                    // because hidden names start with "*" and can never start with "F_".
                    if( tmpstr.startsWith( "F_" ) == true )
                        isSystemField = true;

                    // ignore hidden fields
                    if( tmpstr != null )
                    {
                        if( tmpstr.startsWith( HiddenFields ) == true )
                            continue;
                    }

                    dataFields[j] = new VWDataField( tmpstr, fields[i].getType(), isSystemField, fields[i].isArray(), fields[i].getMode() );
                    dataFields[j].internalSetValue( fields[i].getValue() );
                    j++;
                }
            }
            if( fields.length == j )
                return dataFields;
            else
            {
                VWDataField results[] = new VWDataField[j];

                System.arraycopy( dataFields, 0, results, 0, j );
                return results;
            }
        }
        else
            return new VWDataField[0];
    }

    /**
     * Like getDataFields, but keeps only the visible fields whose "F_"-prefix test equals
     * getSystemDefinedFields. The system flag passed on still comes from the prefix.
     */
    protected VWDataField[] getFilteredDataFields( boolean getSystemDefinedFields ) throws VWException, ArrayStoreException, ArrayIndexOutOfBoundsException
    {
        if( fields != null && fields.length >0 )
        {
            VWDataField dataFields[] = new VWDataField[fields.length];

            int i, j = 0;
            String tmpstr = null;
            boolean isSystemField = false;
            boolean isWritable = false;
            for( i=0; i < fields.length; i++ )
            {
                if( fields[i] != null )
                {
                    isSystemField = false;
                    tmpstr = fields[i].getName();
                    if( tmpstr.startsWith( "F_" ) == true )
                        isSystemField = true;

                    // ignore hidden fields
                    if( tmpstr.startsWith( HiddenFields ) == true )
                            continue;

                    if( tmpstr.startsWith( "F_" ) == getSystemDefinedFields )
                    {
                        dataFields[j] = new VWDataField( tmpstr, fields[i].getType(), isSystemField, fields[i].isArray(), fields[i].getMode() );
                        dataFields[j].internalSetValue( fields[i].getValue() );
                        j++;
                    }
                }
            }
            if( fields.length == j )
                return dataFields;
            else
            {
                VWDataField results[] = new VWDataField[j];

                System.arraycopy( dataFields, 0, results, 0, j );
                return results;
            }
        }
        else
            return new VWDataField[0];
    }

    /**
     * Returns the comment text, or null when the field is absent or not a String.
     */
    protected String getComment() throws VWException
    {
        String value = null;
        Object tmpval = null;
        tmpval = getFieldValue( IWComment, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Reads the hidden received date if present, otherwise F_EnqueueTime, and returns null for the
     * NO_DATE marker. Any exception, including ClassCastException for a non-Date value, is
     * rethrown as VWException carrying the original message.
     */
    protected Date getDateReceived() throws VWException
    {
        Object value = null;
        Date result = null;

        try
        {
            if( hasFieldName( IWDateReceived ) )
                value = getFieldValue( IWDateReceived );
            else
                value = getFieldValue( FEnqueueTime, true );

            if( value != null )
                if( NO_DATE.longValue() != ((Date)value).getTime() )
            		result = (Date) value;

            return result;
        }
        catch( Exception e )
        {
            throw( new VWException( "vw.api.FOBadEnqueueDate", "Enqueue Date format error. {0} ", e.getMessage() ) );
        }
    }

    /**
     * Returns the originator's participant name. Any stored value that is not a VWParticipant
     * gives null.
     */
    protected String getOriginator() throws VWException
    {
        String result = null;

        Object value = getFieldValue( IWOriginator, true );
        if( value != null )
        {
            if( value instanceof VWParticipant )
                result = ((VWParticipant) value).getParticipantName();
        }
        return result;
    }

    /**
     * Same lookup as getOriginator, but returns the VWParticipant object itself.
     */
    protected VWParticipant getOriginatorPx() throws VWException
    {
    	VWParticipant aParticipant = null;
        
        Object value = getFieldValue( IWOriginator, true );
        if( value != null )
        {
            if( value instanceof VWParticipant )
                aParticipant = ( VWParticipant )value;
        }
        return aParticipant;
    }

    /**
     * Maps each tracker participant to its name, keeping order. Returns null when getTrackersPx
     * finds no tracker array.
     */
    protected String[] getTrackers() throws VWException
    {
        VWParticipant pxList[] = null;
        String trackers[] = null;
        pxList = getTrackersPx();
        if (pxList != null)
        {
            trackers = new String[pxList.length];
            for( int i = 0; i < pxList.length; i++)
                trackers[i] = pxList[i].getParticipantName();
            
        	return trackers;
        }
        else
            return trackers;
    }

    /**
     * The stored value is cast to Object[] first, so a non-array value throws ClassCastException.
     * After that, only a runtime VWParticipant[] is returned; a plain Object[] that holds
     * participants still gives null.
     */
    protected VWParticipant[] getTrackersPx() throws VWException
    {
        Object value[] = null;
        VWParticipant[] trackers = null;
    
        if( hasFieldName( IWTrackers ) )
            value = (Object[]) getFieldValue( IWTrackers );
        else
            value = (Object[]) getFieldValue( FTrackers, true );

        if( value != null )
        {
            if( value instanceof VWParticipant[] )
                trackers = (VWParticipant[]) value;
        }
        return trackers;
    }

    /**
     * Same pattern as getDateReceived, with F_StartTime as the fallback and its own error message.
     */
    protected Date getLaunchDate() throws VWException
    {
        Object value = null;
        Date result = null;

        try
        {
            if( hasFieldName( IWLaunchDate ) )
                value = getFieldValue( IWLaunchDate );
            else
                value = getFieldValue( FStartTime, true );

            if( value != null )
                if( NO_DATE.longValue() != ((Date)value ).getTime() )
            		result = (Date) value;
            return result;
        }
        catch( Exception e )
        {
            throw( new VWException( "vw.api.FOBadStartDateFormat", "Start Date format error. {0} ", e.getMessage() ) );
        }
    }

    /**
     * Accepts either a VWParticipant, using its name, or a plain String. Any other type gives
     * null.
     */
    protected String getLockedUser() throws VWException
    {
        String result = null;
        Object value = getFieldValue( VWLockedUserName, true );                 
        if( value != null )
        {                	
            if( value instanceof VWParticipant )
            {
                result = ((VWParticipant) value).getParticipantName();
            }
            else if ( value instanceof String )
            {
            	result = (String) value;
            }
        }
        return result;
    }

    /**
     * Returns only a VWParticipant value; a stored String gives null here even though
     * getLockedUser accepts it.
     */
    protected VWParticipant getLockedUserPx() throws VWException
    {
        VWParticipant result = null;
        Object value = getFieldValue( VWLockedUserName, true );
        if( value != null )
        {
            if( value instanceof VWParticipant )
                result = (VWParticipant) value;
        }
        return result;
    }

    /**
     * Returns the participant's name, or null when the field is absent or not a VWParticipant.
     */
    protected String getParticipantName() throws VWException
    {
        String result = null;
        Object value = getFieldValue( IWParticipantName, true );
        if( value != null )
        {
            if( value instanceof VWParticipant )
                result = ((VWParticipant) value).getParticipantName();
        }
        return result;
    }

    /**
     * Same lookup as getParticipantName, but returns the VWParticipant object.
     */
    protected VWParticipant getParticipantNamePx() throws VWException
    {
    	VWParticipant result = null;
        Object value = getFieldValue( IWParticipantName, true );
        if( value != null )
        {
            if( value instanceof VWParticipant )
                result = (VWParticipant) value;
        }
        return result;
    }
    
    /**
     * Returns null for an absent field or the NO_DATE marker. There is no try block here, so a
     * non-Date value surfaces as ClassCastException.
     */
    protected Date getDeadline() throws VWException
    {
        Object value = null;
        value = getFieldValue( IWDeadline, true );

        Date result = null;
        if( value != null )
            if( NO_DATE.longValue() != ((Date)value ).getTime() )
                result = (Date) value;
        return result;
    }

    /**
     * Returns NO_INTEGER (0) when the flag is absent. Any present value must be an Integer.
     */
    protected int getUIFlag() throws VWException
    {
        Object value = null;
        value = getFieldValue( IWUIFlag, true );
        if( value == null )
            return NO_INTEGER;
        else
            return ((Integer) value).intValue();
    }

    /**
     * The hidden field holds a Character, and its char code becomes the result; the plain field
     * holds an Integer. When neither exists, the result is 0.
     */
    protected int getOverdue() throws VWException
    {
        Object value = null;
        int result = 0;

        if( hasFieldName( IWOverdue ) )
        {
            value = getFieldValue( IWOverdue ); // its Character
            result = ((Character) value).charValue();
        }
        else
        {
            value = getFieldValue( FOverdue, true ); // its Integer
            if( value != null )
                result = ((Integer) value).intValue();
        }
        return result;
    }

    /**
     * Operation ids from 10000 upward collapse to 33, since the test is result > 9999. For
     * example, 10000 and 10500 both return 33, and 9999 is returned unchanged. An absent value
     * gives 0.
     */
    protected int getOperationType() throws VWException
    {
        Object value = null;
        int result = 0;

        if( hasFieldName( IWOperationId ) )
            value = getFieldValue( IWOperationId );
        else
            value = getFieldValue( FOperationId, true );

        if( value != null )
        {
            result = ((Integer) value).intValue();
            if (result > (BASEOPERATION - 1))
                result = 33;
        }
        return result;
    }


    /**
     * Has no plain fallback: returns -1 when the hidden field is absent or its value is null, and
     * otherwise the stored Integer.
     */
    protected int getProcessorId() throws VWException
    {
        Object value = null;

        if( hasFieldName( IWStepProcId ) )
            value = getFieldValue( IWStepProcId );

    	if( value == null )
            return -1;
    	else
        {
            int result = ((Integer) value).intValue();
            return result;
    	}
  	}

    /**
     * Same null and NO_DATE handling as getDeadline, applied to the reminder field.
     */
    protected Date getReminder() throws VWException
    {
        Object value = null;
        value = getFieldValue( IWReminder, true );

        Date result = null;
        if( value != null )
            if( NO_DATE.longValue() != ((Date)value).getTime() )
                result = (Date) value;
        return result;
    }

    /**
     * Returns the subject, or null when it is absent or not a String.
     */
    protected String getSubject() throws VWException
    {
        Object tmpval = null;
        String value = null;

        tmpval = getFieldValue( IWSubject, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Returns the workflow name, or null when it is absent or not a String.
     */
    protected String getWorkflowName() throws VWException
    {
        Object tmpval = null;
        String value = null;

        tmpval = getFieldValue( IWWorkflowName, true );
        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * The hidden field holds a Boolean, which is unboxed directly. The plain field holds an
     * Integer, where any non-zero value such as 2 means true and 0 or absent means false.
     */
    protected boolean getIsTracker() throws VWException
    {
        Object value = null;
        boolean result = false;

        if( hasFieldName( IWIsTracker ) )
        {
            value = getFieldValue( IWIsTracker );
            result = (Boolean) value;
        }
        else
        {
            value = getFieldValue( FIsTracker, true );
            if( value != null && ((Integer) value).intValue() != 0 )
                result = true;
        }
        return result;
    }

    /**
     * Returns the roster name, or null when it is absent or not a String.
     */
    protected String getRosterName() throws VWException
    {
        String value = null;
        Object tmpval = getFieldValue( IWRosterName, true );
        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Prefers the hidden work-order id, falls back to F_WorkOrderId, and returns NO_INTEGER (0)
     * when neither holds a value.
     */
    protected int getWorkOrderId() throws VWException
    {
        Object value = null;

        if( hasFieldName( VWWorkOrderId ) )
            value = getFieldValue( VWWorkOrderId );
        else
            value = getFieldValue( FWorkOrderId, true );

        if( value == null )
            return NO_INTEGER;
        else
            return ((Integer) value).intValue();
    }

    /**
     * Reads only the hidden source-document field. It returns null when that field is missing or
     * does not hold a String.
     */
    protected String getSourceDoc() throws VWException
    {
        String value = null;
        Object tmpval = null;
        if( hasFieldName( IWSourceDoc ) )
            tmpval = getFieldValue( IWSourceDoc );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Same hidden-then-plain order as getWorkOrderId, applied to the workspace id.
     */
    protected int getWorkSpaceId() throws VWException
    {
        Object value = null;

        if( hasFieldName( VWWorkSpaceId ) )
            value = getFieldValue( VWWorkSpaceId );
        else
            value = getFieldValue( FWorkSpaceId, true );

        if( value == null )
            return NO_INTEGER;
        else
            return ((Integer) value).intValue();
    }

    /**
     * Same hidden-then-plain order as getWorkOrderId, applied to the work class id.
     */
    protected int getWorkClassId() throws VWException
    {
        Object value = null;

        if( hasFieldName( VWWorkClassId ) )
            value = getFieldValue( VWWorkClassId );
        else
            value = getFieldValue( FWorkClassId, true );

        if( value == null )
            return NO_INTEGER;
        else
            return ((Integer) value).intValue();
    }

    /**
     * Reports an array type when the first byte of the type code is '['. A null code raises
     * VWException, and a zero-length array fails on the index access.
     */
    private boolean fieldIsArray( byte oldFieldType[] ) throws VWException
    {
        boolean result = false;
        short ch;

        if( oldFieldType == null )
            throw( new VWException( "vw.api.FOInvalidFieldType", "Field type cannot be null." ) );

        ch = (short) oldFieldType[0];
        if( ch == '[' )
            result = true;
        else
            result = false;

        return result;
    }

    /**
     * Unlike most getters here, the fallback uses the throwing lookup, so when neither
     * workflow-number field exists this raises VWException instead of returning null.
     */
    public String getWorkFlowNumber() throws VWException
    {
        String value = null;
        Object tmpval = null;

        if( hasFieldName( IWWorkflowNumber ) )
            tmpval = getFieldValue( IWWorkflowNumber );
        else
            tmpval = getFieldValue( FWorkflowNumber );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Prefers the hidden step name, otherwise reads F_StepName without throwing. A missing or
     * non-String value gives null.
     */
    public String getStepName() throws VWException
    {
        String value = null;
        Object tmpval = null;
        if( hasFieldName( IWStepName ) )
            tmpval = getFieldValue( IWStepName );
        else
            tmpval = getFieldValue( FStepName, true );

        if( tmpval != null && tmpval instanceof String )
            value = (String) tmpval;

        return value;
    }

    /**
     * Returns the F_ServerId value when it is an Integer, otherwise NO_INTEGER (0).
     */
    public int getServerLocation() throws VWException
    {
        Object tmpval = getFieldValue( FServerId, true );

        if( tmpval != null && tmpval instanceof Integer )
            return ((Integer) tmpval).intValue();

        return NO_INTEGER;
    }

    /**
     * Coerces a value to a field's type and array shape before it is stored. A null value passes
     * through unchanged. The method is static, so it needs no instance.
     */
    protected static Object convertFieldValue( Object fieldValue, int fieldType, String fieldName, boolean isArray ) throws VWException
    {   	
        try
        {
            if( fieldValue != null )
            {
                // An array value is accepted only for an array field and converted element by
                // element. An array given to a scalar field is rejected.
                if( fieldValue.getClass().isArray() )
                {
                    if( isArray )
                    {
                        // array of fieldtype expected and found.
                        fieldValue = VWFieldType.convertArray( fieldValue , fieldType );
                    }
                    else
                    {
                        throw( new VWException( "vw.api.VWFieldNotArray", "Attempt to set array into non-array field {0}.", fieldName ) );
                    }
                }
                else if( fieldValue instanceof String && isArray == true )
                {
                    // see if array is passed in as a string
                    fieldValue = VWFieldType.makeObjectFromString( ( String )fieldValue , fieldType, true );
                    // A String given to an array field is parsed as an array. A null parse result
                    // means it did not describe one and is rejected; otherwise the parsed array is
                    // converted like any other array.
                    if( fieldValue == null )
                        throw( new VWException( "vw.api.VWFieldInvalidArrayValue", "Attempt to set non-array value into array field {0}.", fieldName ) );
                    else
                        fieldValue = VWFieldType.convertArray( fieldValue , fieldType );
                }
                else if( isArray == true )
                {
                    // we are a field of array type, but non-array value specified
                    throw( new VWException( "vw.api.VWFieldInvalidArrayValue", "Attempt to set non-array value into array field {0}.", fieldName ) );
                }
                else
                {
                    // just convert the individual item over.
                    fieldValue = VWFieldType.convertElement( fieldValue , fieldType );
                }
            }
            return fieldValue;
        }
        catch( NumberFormatException e )
        {
            // A number that fails to parse becomes VWException naming the value, type code and
            // field. In the String-array path, the value reported may already be the parsed form,
            // since fieldValue was reassigned before convertArray.
            throw( new VWException( "vw.api.VWTypesDontMatch",
                                    "The type for new Value {0} does not match the VWFieldType {1} for {2}.",
                                     fieldValue, new Integer( fieldType ), fieldName ) );
        }
        catch( ParseException pe )
        {
            // A date that fails to parse becomes VWException carrying the parser message, the
            // error offset and the offending value.
            throw( new VWException( "vw.api.VWDateFormatParse",
                                    "Date format error: {0} at {1}: {2}.",
                                    pe.getMessage(),
                                    new Integer( pe.getErrorOffset() ),
                                    fieldValue ) );
        }
    }
}
