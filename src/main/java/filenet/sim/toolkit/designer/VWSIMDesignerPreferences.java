/*
 * Holds three designer flags in memory and stores each one as a Boolean field of the current
 * user's info on the server. initPreferenceSettings must run to load the stored values. Until
 * then, or when there is no session or no user info, the getters return the built-in defaults.
 * Each setter changes the in-memory flag first and then writes and saves only its own field, so if
 * the save fails, the error is logged and the new value still holds for this run.
 */
package filenet.sim.toolkit.designer;

import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Frame;

/**
 * The simulation designer's preferences, kept in the logged on user's settings on the server.
 */
public class VWSIMDesignerPreferences
{
	/**
	 * Stored values are looked up under these field names; renaming one makes values saved under
	 * the old name unreadable, and the default is used instead.
	 */
	private static final String VALIDATE_WORKFLOWS = "sim_designer_validate_workflows";
	private static final String ADD_CHECK_IN = "sim_designer_add_check_in";
	private static final String CREATE_DEFAULT_ENTRIES = "sim_designer_create_default_entries";

	private VWSessionInfo m_sessionInfo;
	private boolean m_validateWorkflows = true;
	private boolean m_addCheckIn = false;
	private boolean m_createDefaultEntries = true;

	public VWSIMDesignerPreferences(Frame parentFrame, VWSessionInfo sessionInfo)
	{
		m_sessionInfo = sessionInfo;
	}

	private VWUserInfo getUserInfo() throws Exception
	{
		// Gives null instead of throwing when there is no session info or no session; both callers
		// then skip reading or saving.
		return (m_sessionInfo != null && m_sessionInfo.getSession() != null) ? m_sessionInfo.getSession().fetchCurrentUserInfo() : null;
	}

	private static boolean readFlag(VWUserInfo userInfo, String name, boolean defaultValue) throws Exception
	{
		Object value = userInfo.getFieldValue(name);
		// Any value that is not a Boolean, null included, gives back the default passed in; a
		// stored string such as "true" is ignored.
		return (value instanceof Boolean) ? ((Boolean) value).booleanValue() : defaultValue;
	}

	/** Reads the preferences from the user's settings; unset ones keep their defaults. */
	public void initPreferenceSettings()
	{
		try
		{
			VWUserInfo userInfo = getUserInfo();
			if (userInfo != null)
			{
				// Each flag's current value is its default. An exception on one read skips the
				// reads after it, which keep their values.
				m_validateWorkflows = readFlag(userInfo, VALIDATE_WORKFLOWS, m_validateWorkflows);
				m_addCheckIn = readFlag(userInfo, ADD_CHECK_IN, m_addCheckIn);
				m_createDefaultEntries = readFlag(userInfo, CREATE_DEFAULT_ENTRIES, m_createDefaultEntries);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void save(String name, boolean value)
	{
		try
		{
			// The user info is fetched again for every save instead of being cached, so each save
			// writes to the user info the server has at that moment.
			VWUserInfo userInfo = getUserInfo();
			if (userInfo != null)
			{
				userInfo.setFieldValue(name, Boolean.valueOf(value));
				userInfo.save();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public boolean getShouldValidateWorkflowDefsWithScenario()
	{
		return m_validateWorkflows;
	}

	public void setShouldValidateWorkflowDefsWithScenario(boolean value)
	{
		m_validateWorkflows = value;
		save(VALIDATE_WORKFLOWS, value);
	}

	public void setShouldAddCheckIn(boolean value)
	{
		m_addCheckIn = value;
		save(ADD_CHECK_IN, value);
	}

	public boolean getShouldCreateDefaultEntries()
	{
		return m_createDefaultEntries;
	}

	public void setShouldreateDefaultEntries(boolean value)
	{
		m_createDefaultEntries = value;
		save(CREATE_DEFAULT_ENTRIES, value);
	}
}
