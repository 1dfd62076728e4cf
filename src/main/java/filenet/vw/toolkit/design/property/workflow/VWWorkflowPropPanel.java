package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Property panel for a workflow, holding one tab per aspect of the definition; the TAB_ constants
 * must match the order in which init adds the tabs.
 */
public class VWWorkflowPropPanel extends JPanel 
	{
	// tab constants
	public static final int TAB_GENERAL = 0; 
	public static final int TAB_ADVANCED = 1;
	public static final int TAB_DATA_FIELDS = 2;
	public static final int TAB_ATTACHMENTS = 3;
	public static final int TAB_WFL_GROUPS = 4;
	public static final int TAB_SUBMAPS = 5;
	public static final int TAB_MILESTONES = 6;
	public static final int TAB_WEB_SERVICES = 7;
	
	// OFFSET constant used to prefix the web service subtabs.  The OFFSET is added to the WS subtab index to 
	// differentiate the subtabs from tabs that have the same index.  The actual indexes are extracted
	// before selecting the subtab in showTab()
	private static final int WS_TAB_OFFSET = 21;
	/**
	 * Subtab indexes 0 to 3 become 21 to 24, so they never collide with the top-level TAB_
	 * constants 0 to 7; showTab subtracts the offset again, for example 23 selects subtab 2.
	 */
	public static final int TAB_WS_GENERAL = (WS_TAB_OFFSET + 0);
	public static final int TAB_WS_PARTNER_LINKS = (WS_TAB_OFFSET + 1);
	public static final int TAB_WS_XML_SCHEMA = (WS_TAB_OFFSET + 2);
	public static final int TAB_WS_XML_DATA_FIELDS = (WS_TAB_OFFSET + 3);

	// components
	private JTabbedPane m_tabbedPane = null;
	private VWGeneralPanel m_generalPanel = null;
	private VWAdvancedTabPanel m_advancedPanel = null;
	private VWFieldPanel m_fieldPanel = null;
	private VWAttachmentPanel m_attachmentPanel = null;
	private VWWorkflowGroupPanel m_workflowGroupPanel = null;
	private VWMapPanel m_submapPanel = null;
	private VWMilestonesTabPanel m_milestonesPanel = null;

	private JTabbedPane m_wsTabbedPane = null;
	private VWWSGeneralTabPanel m_wsGeneralPanel = null;
	private VWPartnerLinksPanel m_partnerLinksPanel = null;
	private VWXMLSchemaPanel m_xmlSchemaPanel = null;
	private VWXMLDataFieldPanel m_xmlDataFieldPanel = null;
	
	private JDialog m_parentDialog = null;

	/**
	 * Creates a new instance of the panel.
	 */
	public VWWorkflowPropPanel()
		{
		}

	/**
	 * Builds every tab from the same property data. Tabs are added in TAB_ constant order, so
	 * moving an addTab call changes which constant selects which tab. Any exception is logged and
	 * leaves the panel partly built.
	 */
	public void init(JDialog parentDialog, VWAuthPropertyData authPropertyData)
		{
		try
			{
			m_parentDialog = parentDialog;
			
			// create the tab pane
			m_tabbedPane = new JTabbedPane();
			m_tabbedPane.setTabPlacement(JTabbedPane.TOP);
	
			// create the general tab panel
			m_generalPanel = new VWGeneralPanel();
			m_generalPanel.init(authPropertyData);
			m_tabbedPane.addTab(VWResource.s_generalTabStr, m_generalPanel);
	
			// create the advanced tab panel
			m_advancedPanel = new VWAdvancedTabPanel();
			m_advancedPanel.init(authPropertyData);
			m_tabbedPane.addTab(VWResource.s_advancedTabStr, m_advancedPanel);
			
			// create the fields tab panel
			m_fieldPanel = new VWFieldPanel();
			m_fieldPanel.init(authPropertyData);
			m_tabbedPane.addTab(VWResource.s_fieldsStr, m_fieldPanel);
			
			// create the attachment tab panel
			m_attachmentPanel = new VWAttachmentPanel();
			m_attachmentPanel.init(authPropertyData);
			m_tabbedPane.addTab(VWResource.s_attachmentsStr, m_attachmentPanel);
			
			// create the workflow group tab panel
			m_workflowGroupPanel = new VWWorkflowGroupPanel();
			m_workflowGroupPanel.init(authPropertyData);
			m_tabbedPane.addTab(VWResource.s_workflowGroupsStr, m_workflowGroupPanel);

			// Submaps, milestones and web services tabs exist only with full BPM functionality;
			// without it those fields stay null, which stopEditing and showTab check before use,
			// and the tab pane holds only indexes 0 to 4.
			if (authPropertyData.getSessionInfo().getDisplayFullBPMFunctionality())
				{
				// create the submap tab panel
				m_submapPanel = new VWMapPanel();
				m_submapPanel.init(authPropertyData);
				m_tabbedPane.addTab(VWResource.s_maps, m_submapPanel);

				// create the milestones tab panel
				m_milestonesPanel = new VWMilestonesTabPanel();
				m_milestonesPanel.init(authPropertyData);
				m_tabbedPane.addTab(VWResource.s_milestonesStr, m_milestonesPanel);
				
				// create the web services tab panel and subtabs within it
				JPanel wsPanel = new JPanel(new BorderLayout(6, 6));

				m_wsTabbedPane = new JTabbedPane();
				
				m_wsGeneralPanel = new VWWSGeneralTabPanel();
				m_wsGeneralPanel.init(authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_generalTabStr, m_wsGeneralPanel);
	
				m_partnerLinksPanel = new VWPartnerLinksPanel();
				// Partner links is the only subtab that also receives the parent dialog.
				m_partnerLinksPanel.init(parentDialog, authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_partnerLinks, m_partnerLinksPanel);
				
				m_xmlSchemaPanel = new VWXMLSchemaPanel();
				m_xmlSchemaPanel.init(authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_xmlSchema, m_xmlSchemaPanel);
				
				m_xmlDataFieldPanel = new VWXMLDataFieldPanel();
				m_xmlDataFieldPanel.init(authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_xmlDataFields, m_xmlDataFieldPanel);
				
				wsPanel.add(m_wsTabbedPane, BorderLayout.CENTER);
				
				m_tabbedPane.addTab(VWResource.s_webServicesStr, wsPanel);
				}
	
			// let the tab pane fill the panel
			setLayout(new BorderLayout());
			// Only runs if every tab was created; after an exception the tab pane is never added
			// to this panel.
			add(m_tabbedPane, BorderLayout.CENTER);

			// select the general tab
			m_tabbedPane.setSelectedIndex(0);
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		} // init

	/**
	 * Stop editing in the tables.
	 */
	public void stopEditing()
		{
		// Stop the editing of the tables in each tab.
		if (m_advancedPanel != null)
			{
			m_advancedPanel.stopEditing();
			}
		if (m_fieldPanel != null)
			{
			m_fieldPanel.stopEditing();
			}
		if (m_attachmentPanel != null)
			{
			m_attachmentPanel.stopEditing();
			}
		if (m_workflowGroupPanel != null)
			{
			m_workflowGroupPanel.stopEditing();
			}
		if (m_submapPanel != null)
			{
			m_submapPanel.stopEditing();
			}
		if (m_milestonesPanel != null)
			{
			m_milestonesPanel.stopEditing();
			}
		if (m_partnerLinksPanel != null)
			{
			m_partnerLinksPanel.stopEditing();
			}
		if (m_xmlSchemaPanel != null)
			{
			m_xmlSchemaPanel.stopEditing();
			}
		if (m_xmlDataFieldPanel != null)
			{
			m_xmlDataFieldPanel.stopEditing();
			}
		} // stopEditing
	
	/**
	 * Accepts new workflow name and propagates it to the tabs.
	 * @param workflowName String New workflow name.
	 */
	public void setWorkflowName(String workflowName)
		{
		if (m_generalPanel != null)
			{
			m_generalPanel.setWorkflowName(workflowName);
			}
		} // setWorkflowName
	
	/**
	 * Retrieves the index of the currently displayed tab.  Indexes at or above 
	 * WS_TAB_OFFSET indicate the web services subtabs. 
	 * @return Index of the currently displayed tab.  See the TAB_xxx constants.
	 */
	public int getCurrentTabIndex()
	{
		// Stays -1 when init has not created the tab pane.
		int nIndex = -1;
		if (m_tabbedPane != null)
		{
			nIndex = m_tabbedPane.getSelectedIndex();
			// On the web services tab the subtab's offset constant is returned instead of 7; an
			// unexpected subtab index leaves 7 in place.
			if (nIndex == TAB_WEB_SERVICES && m_wsTabbedPane != null)
			{
				switch (m_wsTabbedPane.getSelectedIndex())
				{
				case 0:
					nIndex = TAB_WS_GENERAL;
					break;
				case 1:
					nIndex = TAB_WS_PARTNER_LINKS;
					break;
				case 2:
					nIndex = TAB_WS_XML_SCHEMA;
					break;
				case 3:
					nIndex = TAB_WS_XML_DATA_FIELDS;
					break;
				default:
					break;
				}
			} // index is web service tab
		}
		
		return nIndex;
		} // getCurrentTabIndex
	
	/**
	 * Displays the specified tab.
	 * @param nTabIndex Index of the specified tab.  See the TAB_xxx constants.  The
	 * web services tabs are offset by WS_TAB_OFFSET (21).
	 * @param fieldName Optional field name to highlight in the fields or attachments tab.  Can be null.
	 */
	public void showTab(int nTabIndex, String fieldName)
		{
		// Indexes 5 to 7 and 21 to 24 only take effect when the full BPM tabs were built;
		// otherwise the null checks or the absent tab pane index make the call do nothing.
		switch (nTabIndex)
			{
			case TAB_GENERAL:
			case TAB_ADVANCED:
			case TAB_WFL_GROUPS:
			case TAB_SUBMAPS:
			case TAB_MILESTONES:
			case TAB_WEB_SERVICES:
				if (m_tabbedPane != null && nTabIndex < m_tabbedPane.getTabCount())
					{
					m_tabbedPane.setSelectedIndex(nTabIndex);
					}
				break;
				
			case TAB_DATA_FIELDS:
				if (m_tabbedPane != null && m_fieldPanel != null)
				    {
					m_tabbedPane.setSelectedIndex(nTabIndex);
					// Selects the tab first, then passes fieldName, which may be null, to the
					// panel for highlighting.
					m_fieldPanel.highlightField(fieldName);
				    }
				break;
				
			case TAB_ATTACHMENTS:
				if (m_tabbedPane != null && m_attachmentPanel != null)
					{
					m_tabbedPane.setSelectedIndex(nTabIndex);
					m_attachmentPanel.highlightField(fieldName);
				}
				break;

			case TAB_WS_GENERAL:
			case TAB_WS_PARTNER_LINKS:
			case TAB_WS_XML_SCHEMA:
			case TAB_WS_XML_DATA_FIELDS:
				if (m_tabbedPane != null && m_wsTabbedPane != null)
					{
					// The outer web services tab has to be selected before its subtab becomes
					// visible.
					m_tabbedPane.setSelectedIndex(TAB_WEB_SERVICES);
					m_wsTabbedPane.setSelectedIndex((nTabIndex - WS_TAB_OFFSET));
					}
				break;

			default:
				break;
		}
	} // showTab

	/**
	 * Release references held by components in this panel.  This is done to free up
	 * memory so that the workflow definition can be garbage collected.
	 */
	public void releaseReferences()
	{
		// Only the workflow group panel is asked to release references.
		if (m_workflowGroupPanel != null)
		{
			m_workflowGroupPanel.releaseReferences();
		}
	} // releaseReferences
	
	} // class VWWorkflowPropPanel
