package filenet.vw.toolkit.design;

import filenet.vw.api.VWException;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * This class is used to store user preference settings used by the Designer. It
 * also has methods for loading and saving these settings to the content
 * engine.
 */
public class VWDesignerPreferences implements IVWToolbarActionListener
{
	/**
	 * Constructor
	 * @param authPropertyData the authentication data
	 * @param mapAttribs object for storing information about the active map
	 */
	public VWDesignerPreferences(VWAuthPropertyData authPropertyData, VWMapAttribs mapAttribs)
	{
		// Both references are kept, not copied; later changes to the map attributes are seen and
		// saved by this object.
		m_authPropertyData = authPropertyData;
		m_mapAttribs = mapAttribs;
	}

	/**
	 * Initialize the user preference settings from the values stored in the
	 * current users info in the CE DB.
	 */
	public void initPreferenceSettings()
	{
		// Set some reasonable defaults.
		boolean isCollectorVisible = true;
		// Page boundaries are the only display setting hidden by default.
		boolean isConditionalVisible = true;
		boolean isMilestoneVisible = true;
		boolean isPageBoundaryVisible = false;
		boolean isRouteNameVisible = true;
		boolean isStepNameVisible = true;

		// Every field is optional: a null value keeps the default above. A non-Boolean value would
		// throw ClassCastException, which the VWException handler does not catch.
		try
		{
			// Get the current user information.
			VWUserInfo userInfo = m_authPropertyData.getSessionInfo().getSession().fetchCurrentUserInfo();

			Object obj = null;

			obj = userInfo.getFieldValue("designer_show_collectorstepicons");
			if(obj != null)
				isCollectorVisible = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_show_conditionalroutes");
			if(obj != null)
				isConditionalVisible = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_show_milestoneicons");
			if(obj != null)
				isMilestoneVisible = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_show_pageboundaries");
			if(obj != null)
				isPageBoundaryVisible = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_show_routenames");
			if(obj != null)
				isRouteNameVisible = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_show_stepnames");
			if(obj != null)
				isStepNameVisible = ((Boolean)obj).booleanValue();

			// Set the preferences on the map attributes.
			m_mapAttribs.setCollectorAttrsVisible(isCollectorVisible);
			m_mapAttribs.setConditionAttrsVisible(isConditionalVisible);
			m_mapAttribs.setMilestoneVisible(isMilestoneVisible);
			m_mapAttribs.setPageBoundaryVisible(isPageBoundaryVisible);
			m_mapAttribs.setRouteNameVisible(isRouteNameVisible);
			m_mapAttribs.setStepNameVisible(isStepNameVisible);

			obj = userInfo.getFieldValue("designer_validate");
			if(obj != null)
				m_bValidateBeforeTransfer = ((Boolean)obj).booleanValue();

			obj = userInfo.getFieldValue("designer_add_checkin");
			if(obj != null)
				m_bAddCheckIn = ((Boolean)obj).booleanValue();

			// Check-in is forced off when the session cannot save to the document store, even if
			// the stored preference is true; this runs after the stored value is read so it always
			// wins.
			if(!m_authPropertyData.getSessionInfo().getCanSaveToDMS())
				m_bAddCheckIn = false;

			obj = userInfo.getFieldValue("designer_display_inherited_info");
			if(obj != null)
				m_bDisplayInheritedInformation = ((Boolean)obj).booleanValue();

			// Notify listeners that the preferences have changed.
			m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.CHANGED_DISPLAY_OPTIONS);
		}
		catch(VWException ex)
		{
			// On failure the map attributes are left unchanged and no notification is sent, so a
			// partial read can leave earlier fields applied to the members but not others.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Get the flag indicating whether a map should be validated any time it is transferred
	 * to the server or stored in the content engine.
	 * @return true if the map should be validated before save, false otherwise
	 */
	public boolean getShouldValidateBeforeTransfer()
	{
		return m_bValidateBeforeTransfer;
	}

	/**
	 * Set the flag indicating whether a map should be validated any time it is transferred
	 * to the server or stored in the content engine.
	 * @param bFlag flag indicating whether a map should be validated before save
	 */
	public void setShouldValidateBeforeTransfer(boolean bFlag)
	{
		m_bValidateBeforeTransfer = bFlag;
	}

	/**
	 * Get the flag indicating whether a checkin should be issued after a check out for new and edit.
	 * @return true if a checkin should be issued
	 */
	public boolean getShouldAddCheckIn()
	{
		return m_bAddCheckIn;
	}

	/**
	 * Set the flag indicating whether a checkin should be issued after a check out for new and edit.
	 * @param bFlag true if a checkin should be issued
	 */
	public void setShouldAddCheckIn(boolean bFlag)
	{
		m_bAddCheckIn= bFlag;
	}

	/**
	 * Get the flag indicating whether to display inherited information in the property dialogs,
	 * grid views and column selection.
	 * @return true if inherited information should be displayed
	 */
	public boolean getShouldDisplayInheritedInformation()
	{
		return m_bDisplayInheritedInformation;
	}

	/**
	 * Set the flag indicating whether to display inherited information in the property dialogs,
	 * grid views and column selection.
	 * @param bFlag true if inherited information should be displayed
	 */
	public void setShouldDisplayInheritedInformation(boolean bFlag)
	{
		m_bDisplayInheritedInformation = bFlag;
	}

	/**
	 * Get the current map attributes.
	 * @return the current map attributes.
	 */
	public VWMapAttribs getMapAttributes()
	{
		return m_mapAttribs;
	}

	/**
	 * Save the preferences settings to the Content Engine database
	 */
	public void savePreferencesSettings()
	{
		try
		{
			VWUserInfo userInfo = m_authPropertyData.getSessionInfo().getSession().fetchCurrentUserInfo();
			// A null user info skips both the save and the notification without any error.
			if(userInfo != null)
			{
				userInfo.setFieldValue("designer_show_collectorstepicons", Boolean.valueOf(m_mapAttribs.isCollectorAttrsVisible()));
				userInfo.setFieldValue("designer_show_conditionalroutes", Boolean.valueOf(m_mapAttribs.isConditionAttrsVisible()));
				userInfo.setFieldValue("designer_show_milestoneicons", Boolean.valueOf(m_mapAttribs.isMilestoneVisible()));
				userInfo.setFieldValue("designer_show_pageboundaries", Boolean.valueOf(m_mapAttribs.isPageBoundaryVisible()));
				userInfo.setFieldValue("designer_show_routenames", Boolean.valueOf(m_mapAttribs.isRouteNameVisible()));
				userInfo.setFieldValue("designer_show_stepnames", Boolean.valueOf(m_mapAttribs.isStepNameVisible()));

				userInfo.setFieldValue("designer_validate", Boolean.valueOf(m_bValidateBeforeTransfer));
				userInfo.setFieldValue("designer_add_checkin", Boolean.valueOf(m_bAddCheckIn));
				userInfo.setFieldValue("designer_display_inherited_info", Boolean.valueOf(m_bDisplayInheritedInformation));
				// Nothing is persisted until save(); the notification is sent only after it
				// returns without throwing.
				userInfo.save();

				// Notify listeners that the preferences have changed.
				m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.CHANGED_DISPLAY_OPTIONS);
			}
		}
		catch(VWException ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method is called when a toolbar action event is signaled.
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event)
	{
		// Do nothing
	}

	/**
	 * These defaults apply until initPreferenceSettings finds a stored value, and also when it
	 * fails.
	 */
	private boolean m_bValidateBeforeTransfer = true;
	private boolean m_bAddCheckIn = true;
	private boolean m_bDisplayInheritedInformation = true;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapAttribs m_mapAttribs = null;
}
