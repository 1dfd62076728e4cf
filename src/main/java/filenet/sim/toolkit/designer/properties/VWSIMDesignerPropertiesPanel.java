package filenet.sim.toolkit.designer.properties;

import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.toolkit.designer.properties.workflowstab.VWSIMWorkflowsTab;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

import java.awt.BorderLayout;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Hosts the workflows tab and creates the scenario properties dialog lazily. Window listeners
 * added before the dialog exists are queued and attached when the dialog is built.
 */
public class VWSIMDesignerPropertiesPanel extends JPanel
{
	private VWSIMWorkflowsTab m_workflowsTab = null;
	private VWSIMScenarioPropertiesDialog m_scenarioPropertiesDialog = null;
	private VWSIMPropertyData m_propertyData = null;
	private EventListenerList m_listenerList = null;

	/**
	 * VWSIMDesignerPropertiesPanel default constructor
	 */
	public VWSIMDesignerPropertiesPanel()
	{
	}

	/**
	 * Initialize an instance of this class.
	 * 
	 * @param propertyData
	 *            The VWSIMPropertyData object containing property data for this
	 *            class to display.
	 */
	public void init(VWSIMPropertyData propertyData)
	{
		// init must be called before isDirty, resetDirty or getCurrentSelectedWorkflow. Those
		// methods dereference m_propertyData without a null check.
		m_propertyData = propertyData;
		m_workflowsTab = new VWSIMWorkflowsTab();
		m_workflowsTab.init(m_propertyData);
		setLayout(new BorderLayout());
		add(m_workflowsTab, BorderLayout.CENTER);
	}

	/**
	 * Gets a boolean indicating whether this object has changes that need to be
	 * saved.
	 * 
	 * @return A boolean indicating whether there are changes to be saved
	 */
	public boolean isDirty()
	{
		return m_propertyData.isDirty();
	}

	/**
	 * Resets the dirty flag for this object
	 */
	public void resetDirty()
	{
		m_propertyData.resetDirty();
	}

	/**
	 * Gets the VWScenarioWorkflowDefinition object for the currently selected
	 * workflow in this object.
	 * 
	 * @return The currently selected workflow definition
	 */
	public VWScenarioWorkflowDefinition getCurrentSelectedWorkflow()
	{
		VWScenarioWorkflowDefinition scenarioWFDef = null;
		try
		{
			// Any failure in the lookup is logged and swallowed, so callers get null both when
			// nothing is selected and when the lookup fails.
			VWWorkflowDefinition wfDefinition = m_propertyData.getSelectedWorkflowDefinition();
			if (wfDefinition != null)
			{
				scenarioWFDef = m_propertyData.getScenarioDefinition().getWorkflow(wfDefinition.getName());
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return scenarioWFDef;
	}

	/**
	 * Adds a window listener for this object
	 * 
	 * @param listener
	 *            The window listener to add
	 */
	public void addScenarioPropertiesWindowListener(WindowListener listener)
	{
		// Once the dialog exists, listeners go straight onto it. Before that, they are held in
		// m_listenerList until the dialog is created.
		if (m_scenarioPropertiesDialog != null)
		{
			m_scenarioPropertiesDialog.addWindowListener(listener);
		}
		else
		{
			if (m_listenerList == null)
			{
				m_listenerList = new EventListenerList();
			}

			// Removing first means a listener added twice before the dialog exists is queued only
			// once. EventListenerList removes a single matching entry.
			removeScenarioPropertiesWindowListener(listener);
			m_listenerList.add((windowListenerClass == null) ? (windowListenerClass=classForName("java.awt.event.WindowListener")) : windowListenerClass, listener);
		}
	}

	/**
	 * Removes a window listener from this object
	 * 
	 * @param listener
	 *            The window listener to remove
	 */
	public void removeScenarioPropertiesWindowListener(WindowListener listener)
	{
		if (m_listenerList != null)
		{
			m_listenerList.remove((windowListenerClass == null) ? (windowListenerClass=classForName("java.awt.event.WindowListener")) : windowListenerClass, listener);
		}
	}

	/**
	 * Displays or hides the scenario properties dialog for this object
	 * 
	 * @param bDisplay
	 *            A boolean indicating whether to display or hide the dialog
	 */
	public void displayScenarioPropertiesDialog(boolean bDisplay)
	{
		// The dialog is built only on the first request to show it. A request to hide it before it
		// exists does nothing.
		if (bDisplay == true && m_scenarioPropertiesDialog == null)
		{
			m_scenarioPropertiesDialog = new VWSIMScenarioPropertiesDialog(m_propertyData);
			if (m_listenerList != null)
			{
				Object lstnrs[] = m_listenerList.getListenerList();
				WindowListener lstnr;
				// EventListenerList stores pairs of (class, listener), so the loop steps by two
				// and reads the listener at i + 1. Walking backwards attaches listeners in the
				// reverse of the order they were added.
				for (int i = lstnrs.length - 2; i >= 0; i -= 2)
				{
					if (lstnrs[i] == ((windowListenerClass == null) ? (windowListenerClass=classForName("java.awt.event.WindowListener")) : windowListenerClass))
					{
						lstnr = (WindowListener) lstnrs[i + 1];
						m_scenarioPropertiesDialog.addWindowListener(lstnr);
					}
				}
			}
		}

		// Later calls only toggle visibility. Queued listeners are copied onto the dialog once, at
		// creation, and stay in m_listenerList.
		if (m_scenarioPropertiesDialog != null)
		{
			m_scenarioPropertiesDialog.setVisible(bDisplay);
		}
	}

	/**
	 * Notify the workflows tab to import a workflow.
	 */
	public void importWorkflow()
	{
		if (m_workflowsTab != null)
		{
			m_workflowsTab.importWorkflow();
		}
	}

	/**
	 * Notify the workflows tab to replace the currently selected workflow.
	 */
	public void replaceWorkflow()
	{
		if (m_workflowsTab != null)
		{
			m_workflowsTab.replaceWorkflow();
		}
	}

	/**
	 * Notify the workflows tab to delete the currently selected workflow.
	 */
	public void deleteSelectedWorkflow()
	{
		if (m_workflowsTab != null)
		{
			m_workflowsTab.deleteSelectedWorkflow();
		}
	}

	/**
	 * Gets the name of the currently selected workflow. 
	 * 
	 * @return 	The name of the currently selected workflow.
	 */ 
	public String getSelectedWorkflowName()
	{
		if (m_workflowsTab != null)
		{
			return m_workflowsTab.getSelectedWorkflowName();
		}

		return null;
	}
	
	/**
	 * Gets the MapAttribs object for the currently selected workflow.
	 * 
	 * @return 	A MapAttribs object containing the currently selected workflow map
	 * 			attributes.
	 */ 
	public VWMapAttribs getMapAttributes()
	{
		if (m_workflowsTab != null)
		{
			return m_workflowsTab.getMapAttributes();
		}

		return null;
	}
	
	/**
	 * Releases any references held by this object.
	 */
	public void releaseReferences()
	{
		if (m_workflowsTab != null)
		{
			m_workflowsTab.releaseReferences();
			m_workflowsTab = null;
		}

		// Listeners already attached to the dialog are not removed from it here. Only the dialog
		// reference and the queued list are dropped.
		if (m_scenarioPropertiesDialog != null)
		{
			m_scenarioPropertiesDialog.releaseReferences();
			m_scenarioPropertiesDialog = null;
		}

		if (m_propertyData != null)
		{
			m_propertyData.releaseReferences();
			m_propertyData = null;
		}

		if (m_listenerList != null)
		{
			Object lstnrs[] = m_listenerList.getListenerList();
			WindowListener lstnr;
			// The array from getListenerList is a snapshot, so removing entries while iterating
			// leaves the loop's array unchanged.
			for (int i = lstnrs.length - 2; i >= 0; i -= 2)
			{
				if (lstnrs[i] == ((windowListenerClass == null) ? (windowListenerClass=classForName("java.awt.event.WindowListener")) : windowListenerClass))
				{
					lstnr = (WindowListener) lstnrs[i + 1];
					removeScenarioPropertiesWindowListener(lstnr);
				}
			}

			m_listenerList = null;
		}
	}

	/**
	 * Holds WindowListener's Class object, looked up by name on first use. It serves as the key
	 * for the entries in m_listenerList.
	 */
	static Class windowListenerClass = null; //WindowListener.class

	static Class classForName(String clsName)
	{
		try{
			return Class.forName(clsName);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
