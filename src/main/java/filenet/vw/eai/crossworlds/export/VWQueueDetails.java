package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWException;
import filenet.vw.eai.crossworlds.export.resources.VWResource;

/**
 * Class to hold information about a queue operation export.
 */
class VWQueueDetails implements Cloneable
{
	public static final int MODE_ASYNC = 0;
	public static final int MODE_SYNC = 1;
	
	private int m_nMode = MODE_ASYNC;
	private String m_collaborationName = null;
	private String m_collaborationVerb = null;
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 */
	public VWQueueDetails()
	{
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	public methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Check for valid data.
	 * 
	 * @throws Exception
	 */
	public void checkForErrors() throws Exception
	{
		// Only synchronous mode needs a name and a verb; both must be non-null and non-empty.
		switch(m_nMode)
		{
			case MODE_SYNC:
				if ((m_collaborationName == null) || (m_collaborationName.length() == 0))
				{
					throw new VWException("filenet.vw.eai.crossworlds.export.VWQueueDetails.InvalidCollaborationName",
										  "A collaboration name is invalid!");
				}
				if ((m_collaborationVerb == null) || (m_collaborationVerb.length() == 0))
				{
					throw new VWException("filenet.vw.eai.crossworlds.export.VWQueueDetails.InvalidCollaborationVerb",
										  "A collaboration verb is invalid!");
				}
				break;
				
			case MODE_ASYNC:
				break; // nothing to do
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	public methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Clone the object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	public methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get collaboration name.
	 * 
	 * @return String
	 */
	public String getCollaborationName()
	{
		return m_collaborationName;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get collaboration verb.
	 * 
	 * @return String
	 */
	public String getCollaborationVerb()
	{
		return m_collaborationVerb;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the interchange mode (asynchronous or synchronous).
	 * 
	 * @return int
	 */
	public int getMode()
	{
		return m_nMode;
	}

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Set the collaboration name.
	 * 
	 * @param newName String 
	 */
	public void setCollaborationName(String newName)
	{
		m_collaborationName = validateString(newName);
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Set the collaboration verb.
	 * 
	 * @param newVerb String
	 */
	public void setCollaborationVerb(String newVerb)
	{
		m_collaborationVerb = validateString(newVerb);
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Set the exchange mode.
	 * 
	 * @param newMode can be MODE_ASYNC or MODE_SYNC
	 */
	public void setMode(int newMode)
	{
		// Switching to asynchronous clears the name and verb. Switching to synchronous keeps the
		// current values. Any other value is ignored.
		switch(newMode)
		{
			case MODE_ASYNC:
				m_nMode = MODE_ASYNC;
				m_collaborationName = null;
				m_collaborationVerb = null;
				break;
			case MODE_SYNC:
				m_nMode = MODE_SYNC;
				break;
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the details string for this object.
	 * 
	 * @return String
	 */
	public String toString()
	{
		if (m_nMode == MODE_ASYNC)
		{
			return VWResource.s_asynchronous;
		}
		else
		{
			return new String(VWResource.s_synchronous + ": " + //$NON-NLS-1$
							  VWResource.s_collab + m_collaborationName +
							  VWResource.s_verb + m_collaborationVerb);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Make sure we don't store data that has spaces in it.  Blank strings
	 * will be returned as null.
	 * 
	 * @param newString String
	 * @return String
	 */
	public String validateString(String newString)
	{
		if (newString == null)
		{
			return null;
		}
		String testString = newString.trim();
		if (testString.length() > 0)
		{
			testString = testString.replace(' ', '_');
		}
		else
		{
			testString = null;
		}
		return testString;
	}
}
