package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Tab to hold and manage the workflows
 * for this simulation.
 */
public class VWSIMWorkflowsTab
    extends JPanel
      implements IVWMapChangedListener {

    private VWSIMWorkflowListPanel         m_workflowListPanel = null;
    private VWSIMDesignerWorkflowPane      m_mapPanel          = null;
    private VWSIMWorkflowPropertiesPanel   m_propertiesPanel   = null;
    private VWSIMPropertyData              m_propertyData      = null;

    public VWSIMWorkflowsTab()
    {

    }

    /**
     * Initialize the tab.
     *
     * @param propertyData Various property data
     */
    public void init(VWSIMPropertyData propertyData)
    {
        m_propertyData = propertyData;
        
        m_workflowListPanel = new VWSIMWorkflowListPanel(m_propertyData);
        m_mapPanel = new VWSIMDesignerWorkflowPane(m_propertyData);
        
        VWSplitPane splitPane1 = new VWSplitPane(VWSplitPane.HORIZONTAL_SPLIT,
                                                         m_workflowListPanel,
                                                         m_mapPanel);

        splitPane1.setOneTouchExpandable(true);
        // Divider at 20% of the width gives the workflow list the narrow left part, the map the
        // rest.
        splitPane1.setDividerLocation(.20);
        splitPane1.setDividerSize(6);
        // A resize weight of 0.5 spreads extra space evenly between both sides when the window
        // resizes.
        splitPane1.setResizeWeight(.5);

        m_propertiesPanel = new VWSIMWorkflowPropertiesPanel();
        // The properties panel is given the map pane here, so the map pane must already exist
        // before this call.
        m_propertiesPanel.init(m_propertyData, m_mapPanel);

        VWSplitPane splitPane2 = new VWSplitPane(VWSplitPane.HORIZONTAL_SPLIT,
                                                         splitPane1,
                                                         m_propertiesPanel);

        splitPane2.setOneTouchExpandable(true);
        // The outer divider sits at 65%, leaving the properties panel the right 35% of the tab.
        splitPane2.setDividerLocation(.65);
        splitPane2.setDividerSize(6);
        splitPane2.setResizeWeight(.5);
        
        setLayout(new BorderLayout());
        
        add(splitPane2, BorderLayout.CENTER);
        // Item events from the map pane go to the properties panel's listener; this has to come
        // after the properties panel has been initialized.
        m_mapPanel.addItemListener(m_propertiesPanel.getListener());

        // Registers this tab for map-change events so a newly selected workflow is loaded into the
        // map pane; without it the display never follows the selection.
        m_propertyData.getMapChangeEventNotifier().addMapChangedListener(this);
        
    }

    /**
     * Import a workflow definition
     */
    public void importWorkflow()
    {
        // Each delegating method checks for null so that calls before init or after
        // releaseReferences do nothing.
        if (m_workflowListPanel != null) {
            m_workflowListPanel.importWorkflow();
        }
    }

    /**
     * Cause the workflow definition to be replaced.
     */
    public void replaceWorkflow()
    {
        if (m_workflowListPanel != null) {
            m_workflowListPanel.replaceWorkflow();
        }
    }
    
    /**
     * Deletes the selected workflow definition.
     */
    public void deleteSelectedWorkflow()
    {
        if (m_workflowListPanel != null) {
            m_workflowListPanel.deleteSelectedWorkflow();
        }
    }

    /**
     * Returns the name of the selected workflow definition.
     *
     * @return Name of the selected workflow definition.
     */
    public String getSelectedWorkflowName()
    {
        if (m_workflowListPanel != null) {
            return m_workflowListPanel.getSelectedWorkflowName();
        }
        else {
            return null;
        }
    }
    
    /**
     * Returns the current map attributes that can be
     * used to perisist the map.
     *
     * @return The current map attributes
     */
    public VWMapAttribs getMapAttributes()
    {
        if (m_mapPanel != null) {
            return m_mapPanel.getMapAttributes();
        }
        else {
            return null;
        }
    }

    /**
     * Clears all references to help cleanup memory leaks.
     */
    public void releaseReferences()
    {
        // After this call the guarded methods do nothing or return null, while mapChanged would
        // dereference the cleared fields.
        m_workflowListPanel = null;
        m_mapPanel          = null;
        m_propertiesPanel   = null;
        m_propertyData      = null;

    }

    /**
     * Handle map change event
     * 
     * @param event map change event
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        switch (event.getID()) {
            // Only event ID 554 is handled; all other map-change events are ignored.
            case 554 : // new workflow definition selected
                // Load Workflow Definition into display panel.
                m_mapPanel.setWorkflowDefinition(m_propertyData.getSelectedWorkflowDefinition(), null);
                break;
            default:
                break;
        }
    }
}
