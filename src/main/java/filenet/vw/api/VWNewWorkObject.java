package filenet.vw.api;

import filenet.vw.server.VWField;

import java.lang.reflect.Array;

/**
 * The VWNewWorkObject allows the user to set the field values required to launch a new work object.
 * Methods to get and put these fields are similar to VWWorkObject.  It can be saved in batches with
 * the SaveMany static method.
 */
public final class VWNewWorkObject extends VWFieldsObject
{
	/*
	 * The roster in which to add this object when save() is called.
	 */
	protected VWRoster roster;
	
	/**
	 * Once true, further saves of this object are reported as failures instead of injecting it
	 * again.
	 */
	protected boolean savePerformed = false;
	
	/**
	 * This is the maximum number of inject attempts in SaveMany; the error message text says "6".
	 */
	protected static int retryInjectCnt = 6;
	
	public static String _get_FILE_DATE() {	return "$Date:   29 Mar 2005 17:13:02  $";	}
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
	public static String _get_FILE_REVISION()  { return "$Revision:   1.46  $"; }

	protected VWNewWorkObject(VWRoster parentRoster)
	{
		this.roster = parentRoster;
		// Only the non-system fields of the roster are copied into the new work object.
		VWField[] rosterFields = this.roster.getNonSystemFields();
		fields = new VWField[rosterFields.length];
		// Need to do a deep copy so each workObject has a separate set of values
		for (int i = 0; i < fields.length; ++i)
		{
			fields[i] = new VWField(rosterFields[i]);
		}
	}
	
	/**
	 * If any save fails for matching index, the element in the return array will be a VWException containing
	 * the reason the save failed.
	 * 
	 * @param workObjects
	 * @param serverToUse
	 * @param sessionName
	 * @param sessionStatusLabel
	 * @return An array with one entry per work object; an entry is null unless that save failed.
	 * @throws VWException
	 */
	public static VWException[] SaveMany(VWNewWorkObject[] workObjects, VWRoster serverToUse,
			String sessionName, String sessionStatusLabel) throws VWException
	{
		if (workObjects == null || workObjects.length < 1)
		{
			throw new VWException("vw.api.NWONoWorkObjectsToSave",
					"No workobjects to save.");
		}
		
		// A typed VWField[] array is built by reflection, so the cast to VWField[][] at the inject
		// call succeeds.
		Object[] fieldValuesTmp = (Object[])Array.
			newInstance(vwFieldArrayClass == null ? 
					(vwFieldArrayClass = classForName("[Lfilenet.vw.server.VWField;")) : vwFieldArrayClass, workObjects.length);
		String[] rosterNamesTmp = new String[workObjects.length];
		VWException[] results = null;
		int arrcount = 0;
		
		results = new VWException[workObjects.length];
		for (int i = 0; i < workObjects.length; ++i)
		{
			// An object that was already saved gets an exception in its own slot and is left out
			// of the batch, while the others still proceed.
			if (workObjects[i].savePerformed)
			{
				results[i] = new VWException("vw.api.NWOPrevioulySaved",
						"Save has been performed previously on this NewWorkObject");
			}
			else
			{
				fieldValuesTmp[arrcount] = workObjects[i].getUpdateFields();
				rosterNamesTmp[arrcount] = workObjects[i].roster.getName();
				++arrcount;
			}
		}
		
		Object[] fieldValues = null;
		String[] rosterNames = null;
		
		/*
		 * Clean-up arrays if errors found.
		 */
		if (arrcount < workObjects.length)
		{
			fieldValues = (Object[])Array.
				newInstance(vwFieldArrayClass == null ? 
						(vwFieldArrayClass = classForName("[Lfilenet.vw.server.VWField;")) : vwFieldArrayClass, arrcount);
			rosterNames = new String[arrcount];
			for (int j = 0; j < arrcount; ++j)
			{
				fieldValues[j] = fieldValuesTmp[j];
				rosterNames[j] = rosterNamesTmp[j];
			}
		}
		else
		{
			fieldValues = fieldValuesTmp;
			rosterNames = rosterNamesTmp;
		}

		// By default the first object's roster is the connection used for inject, unless
		// serverToUse overrides it.
		VWRoster injectServer = workObjects[0].roster;
		if (serverToUse != null)
			{
			injectServer = serverToUse;
			}
		boolean retryInject = true;
		int cnt = 0;
		
		// When a session name is given without a label, a single space is used as the label.
		if (sessionName != null && sessionStatusLabel == null)
		{
			sessionStatusLabel = new String(" ");
		}
		
		// If every object was previously saved, nothing is injected; each one still has its error
		// entry in results.
		if (rosterNames != null && rosterNames.length > 0)
		{
			// inject returns true to ask for a retry; the loop stops on false or after
			// retryInjectCnt attempts.
			while (retryInject && cnt < retryInjectCnt)
			{
				retryInject =
						injectServer.cmdSession.inject( 
								null,
								injectServer.getName(),
				                (VWField[][])fieldValues,
								rosterNames,
								sessionName, sessionStatusLabel);
				cnt++;
			}
			if (retryInject)
			{
				throw new VWException("vw.api.NWOInjectRetryOver",
						"NewWorkObjects inject have been attempted 6 times.  Retry and check server for errors.");
			}
		}
				
		// Every object is marked saved, including those skipped as earlier saves; this runs only
		// when inject succeeded or was not needed.
		for (int i = 0; i < workObjects.length; ++ i)
		{
			workObjects[i].savePerformed = true;
		}
		
		return results;
	}
	
	/**
	 * Uses the NewWorkObject's already set/updated field values to start the workflow.  Throws
	 * a VWException if the save/startup is unsuccessful.  NOTE: If the save is successful
	 * the NewWorkObject is in a <b>save-performed</b> state and can no longer perform
	 * additional save operations. 
	 * 
	 * @throws VWException
	 */
	public void save() throws VWException
	{
		VWException[] rets = SaveMany(new VWNewWorkObject[]{this},
				this.roster, null, null);
		
		// With a single object, slot 0 holds the only possible failure, which is rethrown.
		if (rets != null && rets[0] instanceof VWException)
		{
			throw rets[0];
		}
	}

	/**
	 * See the VWWorkObject.getFieldNames() for complete doc ...
	 */
	public String[] getFieldNames()
	{
		return super.getFieldNames();
	}

	/**
	 * See the VWWorkObject.getFieldValue(String name) for complete doc ...
	 */
	public Object getFieldValue(String fieldName) throws VWException
	{
		return super.getFieldValue(fieldName);
	}
	
	/**
	 * See the VWWorkObject.setFieldValue() for complete doc ...
	 */
	public void setFieldValue(String fieldName, Object fieldValue) throws VWException
	{
		// false is passed through to the superclass setter for every field set on a new work
		// object.
		super.setFieldValue(fieldName, fieldValue, false);
	}

	/**
	 * See the VWWorkObject.hasFieldName() for complete doc ...
	 */
	public boolean hasFieldName(String fieldName) throws VWException
	{
		return super.hasFieldName(fieldName);
	}

	public String toString()
	{
		return "VWNewWorkObject";
	}

	/**
	 * See the VWWorkObject.getDataFields() for complete doc ...
	 */
	public VWDataField[] getDataFields() throws VWException
	{
		return super.getDataFields();
	}

	/*
	 * Field values array type, looked up the first time it is needed.
	 */
	static Class vwFieldArrayClass;
	/**
	 * A missing class is turned into an Error, so callers need not handle the checked exception.
	 */
	static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
