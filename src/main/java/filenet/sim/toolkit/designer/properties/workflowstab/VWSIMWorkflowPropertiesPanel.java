package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The right hand side of the workflows tab: the arrivals of the selected workflow and the
 * simulation settings of the step selected on the map. When another workflow is selected it shows
 * that workflow's arrivals and the steps of its main map.
 */
class VWSIMWorkflowPropertiesPanel extends JPanel implements IVWMapChangedListener
{
	private VWSIMPropertyData m_propertyData = null;
	private VWSIMStepPropertiesTab m_stepTab = null;
	private VWSIMArrivalsTab m_arrivalsTab = null;

	public void init(VWSIMPropertyData propertyData, VWSIMDesignerWorkflowPane mapPane)
	{
		m_propertyData = propertyData;
		m_stepTab = new VWSIMStepPropertiesTab();
		m_stepTab.init(propertyData, mapPane);
		m_arrivalsTab = new VWSIMArrivalsTab();
		m_arrivalsTab.init(propertyData);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(VWSIMResource.s_arrivals, m_arrivalsTab);
		tabs.addTab(VWSIMResource.s_step, m_stepTab);
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		// Both tabs must exist before this registration, since mapChanged uses them as soon as a
		// change arrives.
		m_propertyData.getMapChangeEventNotifier().addMapChangedListener(this);
	}

	/** The listener for the map's selection changes. */
	public ItemListener getListener()
	{
		return m_stepTab;
	}

	public void mapChanged(VWMapChangedEvent event)
	{
		// Only a new workflow definition concerns the tabs; every other map change is ignored.
		if (event.getID() != VWMapChangedEvent.NEW_WORKFLOW_DEFINITION)
			return;
		try
		{
			// With no workflow selected both tabs are told null. A failure here is logged and not
			// passed on to the notifier.
			VWWorkflowDefinition wfDef = m_propertyData.getSelectedWorkflowDefinition();
			m_arrivalsTab.changeWorkflow(wfDef != null ? wfDef.getName() : null);
			m_stepTab.changeMap(wfDef != null ? wfDef.getMainMap().getName() : null);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
