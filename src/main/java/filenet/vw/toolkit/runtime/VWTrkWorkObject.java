/*
 * Wraps a VWWorkObject together with the tracker data model it belongs to, keeping the work object
 * number from construction and passing field, queue, date and participant calls straight to the
 * wrapped object. getDataFields pairs each field with its definition from the data model.
 * getLockedStatus combines the local lock flag, the locked user of the work object and the current
 * user of the model into a code of 1, 2 or 4. removeReferences drops the model and the work
 * object, so it must be the last call on the object.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;

/**
 * A work object of the tracked workflow as the tracker sees it, with its lock held by this user.
 */
public class VWTrkWorkObject
{
	private VWTrkDataModel m_dataModel = null;
	private VWWorkObject m_workObject = null;
	private String m_wobNumber = null;
	/**
	 * Package-visible flag; when set, getLockedStatus reports 2 without reading the work object's
	 * locked user.
	 */
	boolean m_bLocked = false;

	public VWTrkWorkObject(VWTrkDataModel dataModel, VWWorkObject workObject)
	{
		m_dataModel = dataModel;
		m_workObject = workObject;
		try
		{
			// If this read fails the number stays null and the failure is only logged.
			m_wobNumber = workObject.getWorkObjectNumber();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the step occurrence a work object belongs to, from its F_Occurrence field.
	 */
	public static int getOccurrenceId(VWWorkObject workObject) throws VWException
	{
		Object value = workObject.getFieldValue("F_Occurrence");
		// A value of any other type, or null, gives -1.
		if (value instanceof Integer)
			return ((Integer)value).intValue();
		return -1;
	}

	public int getOccurrenceId() throws VWException
	{
		return getOccurrenceId(m_workObject);
	}

	public VWWorkObject getVWWorkObject()
	{
		return m_workObject;
	}

	public String getWorkObjectNumber()
	{
		return m_wobNumber;
	}

	public String getCurrentQueueName() throws VWException
	{
		return m_workObject.getCurrentQueueName();
	}

	public Date getDateReceived() throws VWException
	{
		return m_workObject.getDateReceived();
	}

	public VWParticipant getParticipant() throws VWException
	{
		return m_workObject.getParticipantNamePx();
	}

	public Object getFieldValue(String name) throws VWException
	{
		return m_workObject.getFieldValue(name);
	}

	public void setFieldValue(String name, Object value) throws VWException
	{
		m_workObject.setFieldValue(name, value, true);
	}

	public VWTrkTestDataField[] getDataFields() throws VWException
	{
		VWDataField[] fields = m_workObject.getDataFields(VWFieldType.ALL_FIELD_TYPES, VWWorkObject.FIELD_USER_AND_SYSTEM_DEFINED);
		// A null array from the API becomes an empty array, so callers can loop without a null
		// check.
		if (fields == null)
			return new VWTrkTestDataField[0];
		VWTrkTestDataField[] result = new VWTrkTestDataField[fields.length];
		for (int i = 0; i < fields.length; i++)
			result[i] = new VWTrkTestDataField(m_workObject, fields[i],
				m_dataModel == null ? null : m_dataModel.getFieldDefinition(fields[i].getName()));
		return result;
	}

	/**
	 * Returns 1 when unlocked, 2 when locked by the current user and 4 when locked by another.
	 */
	int getLockedStatus()
	{
		if (m_bLocked)
			return 2;
		try
		{
			String user = m_workObject.getLockedUser();
			// A null, empty or "(NONE)" locked user means unlocked, so the result is 1.
			if (user == null || user.length() == 0 || VWStringUtils.compare(user, "(NONE)") == 0)
				return 1;
			VWParticipant current = m_dataModel == null ? null : m_dataModel.getCurrentUser();
			// The current user's name is matched ignoring case, so a lock held by ADMIN counts as
			// the current user admin.
			if (current != null && VWStringUtils.compareIgnoreCase(user, current.getParticipantName()) == 0)
				return 2;
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		// Reached both for a lock held by someone else and when the lock could not be read.
		return 4;
	}

	public boolean isLockedByCurrentUser()
	{
		return getLockedStatus() == 2;
	}

	public void removeReferences()
	{
		m_dataModel = null;
		m_workObject = null;
	}
}
