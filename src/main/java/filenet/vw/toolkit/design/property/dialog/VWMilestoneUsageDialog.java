/*
 * Builds a modal dialog that lists the steps of one map whose pre- or post-milestone is the chosen
 * milestone. The constructor only stores the authoring data and the starting milestone. init lays
 * out four rows (milestone combo, map combo, step list, Close and Help buttons) and then fills the
 * combos. Selecting a milestone or a map reruns the same search, which walks the selected map's
 * nodes and adds an item naming each matching step and which of its two milestone slots match.
 * Close only hides the dialog.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWMilestoneUsageItem;
import filenet.vw.toolkit.design.property.tables.VWMilestoneUsageListCellRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class creates and manages a Milestone Usage dialog
 */
public class VWMilestoneUsageDialog extends VWModalDialog implements ActionListener, IVWDialogButtonsActionListener
{
    private VWToolbarBorder m_milestoneBorder = null;
    private JComboBox m_milestoneComboBox = null;

    private VWToolbarBorder m_submapBorder = null;
    private JComboBox m_submapComboBox = null;
    
    private VWToolbarBorder m_stepsBorder = null;
    private JList m_stepsList = null;

    private VWDialogButtons m_dialogControls = null;

    private GridBagConstraints m_gbCons = null;
    
    private VWAuthPropertyData m_authPropertyData = null;
    /**
     * Milestone whose name is selected at the end of reinitialize.
     */
    private VWMilestoneDefinition m_milestoneDef = null;

    /**
     * Create a Milestone Usage dialog for the given milestone.
     *
     * @param parentFrame parent frame of the dialog.
     * @param authPropertyData authoring property data.
     * @param milestoneDef milestone selected initially.
     */
    public VWMilestoneUsageDialog(Frame parentFrame, VWAuthPropertyData authPropertyData, VWMilestoneDefinition milestoneDef)
    {
        super(parentFrame);

        m_authPropertyData = authPropertyData;
        m_milestoneDef = milestoneDef;
    }
    
    /**
     * Must be called after construction. The controls are built row by row and filled last,
     * because reinitialize needs all of them to exist.
     */
    public void init()
    {
        getContentPane().setLayout(new GridBagLayout());
        m_gbCons = new GridBagConstraints();

        setTitle(VWResource.s_milestoneUsage);

        // The size comes from a resource string. When that string yields no Dimension, 600 by 400
        // is used.
        Dimension dim = VWStringUtils.stringToDimension(filenet.vw.toolkit.design.property.resources.VWResource.s_milestoneUsageDialogDim);

        if (dim != null)
            setSize(dim);
        else
            setSize(new Dimension(600, 400));
        
        createMilestoneControls();
        createSubmapControls();
        createStepsControls();
        createDialogControls();
        reinitialize();
    }
    
	/**
	 * True once the map combo holds at least one name, and false before init has built it.
	 */
	public boolean hasMaps()
	{
		if (m_submapComboBox != null)
			return (m_submapComboBox.getModel().getSize() > 0);

		return (false);
	}
	
    /*
     * Handle action events.
     */
    public void actionPerformed(ActionEvent event)
    {
    	Object source = event.getSource();
    
    	if (source == m_milestoneComboBox)
    	{
    		performMilestoneAction();
    	}
    	else if (source == m_submapComboBox)
    	{
    		performSubmapAction();
    	}
    }

    /**
     * Handle button pushed action events.
     * 
     * @param event Indicates the source of the event (which button) and the type of event.
     */
    public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
    {
        Object source = event.getSource();

        if (source == m_dialogControls)
        {
            int id = event.getID();

            switch (id)
            {
                // Close closes the dialog and Help opens help, which matches the CLOSEHELP mask
                // passed to the buttons.
                case VWDialogButtons.CLOSE:
                {
                    performClose();
                    break;
                }

                case VWDialogButtons.HELP:
                {
                    performHelp();
                    break;
                }
            }
        }
    }
    
    /**
     * Listeners are removed while names are added, because adding to an empty JComboBox selects
     * the first item and fires an action event, which would run the search on half-filled combos.
     * The first milestone and the first map therefore end up selected silently.
     */
    private void reinitialize()
    {
    	try
    	{
	    	if (m_authPropertyData != null)
	    	{
	    		VWMilestoneDefinition milestoneDefs[] = m_authPropertyData.getMilestones();
	    		
	    		if (milestoneDefs != null)
	    		{
	    			int milestoneDefCount = milestoneDefs.length;
	    			
	    			if (milestoneDefCount > 0)
	    			{
	    				m_milestoneComboBox.removeActionListener(this);
	    				
	    				// Names are added in the order the authoring data returns them.
	    				for (int i=0; i<milestoneDefCount; i++)
	    				{
	    					m_milestoneComboBox.addItem(milestoneDefs[i].getName());
	    				}    				

	    				m_milestoneComboBox.addActionListener(this);
	    			}
	    		}

	            VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getCurrentMapDefinitions();
	            
	            if (mapDefs != null)
	            {
	            	m_submapComboBox.removeActionListener(this);
	            	
	            	// Workflow is placed first only when the map cache returns it, and the loop
	            	// skips that name so it appears once. With maps A, Workflow, B the combo reads
	            	// Workflow, A, B. If the cache lookup returns null, a map named Workflow is
	            	// left out.
	            	if (m_authPropertyData.getMapCache().get("Workflow", false) != null)
	            	{
	            		// Add Workflow map to start
	            		m_submapComboBox.addItem("Workflow");  
	            	}

	            	for (int i = 0; i < mapDefs.length; i++)
	            	{
	            		if ( VWStringUtils.compare(mapDefs[i].getName(), "Workflow") != 0 )
		            		m_submapComboBox.addItem(mapDefs[i].getName());
	            	}

	            	m_submapComboBox.addActionListener(this);
	            }

	            // JComboBox fires an action event here even if this name is already selected, so
	            // the step list is filled once for the starting milestone and the first map.
	            m_milestoneComboBox.setSelectedItem(m_milestoneDef.getName());
	    	}
    	}
    	catch (Exception ex)
    	{
    		// Any exception stops the filling where it happened and is only logged.
    		VWDebug.logException(ex);
    	}
    }
    
	/**
	 * Create the milestone controls.
	 */    
    private void createMilestoneControls()
    {
        // Each create method resets every constraint field because m_gbCons is shared. The rows
        // use gridy 0 to 3, top to bottom.
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.weightx = 1.0;
        m_gbCons.weighty = 0.0;
        // Only the top row has a top inset, so the first border sits 3 pixels below the dialog
        // edge.
        m_gbCons.insets = new Insets(3,3,0,3);
        
        m_milestoneBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_milestoneStr);
        getContentPane().add(m_milestoneBorder, m_gbCons);
        
        JPanel milestonePanel = m_milestoneBorder.getClientPanel();
        milestonePanel.setLayout(new GridLayout());
        m_milestoneComboBox = new JComboBox();
        m_milestoneComboBox.addActionListener(this);
        milestonePanel.add(m_milestoneComboBox);
    }
    
	/**
	 * Create the submap controls.
	 */
    private void createSubmapControls()
    {
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 1;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.weightx = 1.0;
        m_gbCons.weighty = 0.0;
        m_gbCons.insets = new Insets(0,3,0,3);
        
        m_submapBorder = new VWToolbarBorder(VWResource.s_submap);
        getContentPane().add(m_submapBorder, m_gbCons);
        
        JPanel submapPanel = m_submapBorder.getClientPanel();
        submapPanel.setLayout(new GridLayout());
        m_submapComboBox = new JComboBox();
        m_submapComboBox.addActionListener(this);
        submapPanel.add(m_submapComboBox);
    }
    
	/**
	 * Create the steps controls.
	 */
    private void createStepsControls()
    {
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.BOTH;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 2;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.weightx = 1.0;
        // This is the only row with weighty 1.0 and fill BOTH, so the step list takes all extra
        // height.
        m_gbCons.weighty = 1.0;
        m_gbCons.insets = new Insets(0,3,0,3);
        
        m_stepsBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_stepsStr);
        getContentPane().add(m_stepsBorder, m_gbCons);
        
        JPanel stepsPanel = m_stepsBorder.getClientPanel();
        stepsPanel.setLayout(new GridLayout());
        m_stepsList = new JList();
        m_stepsList.setCellRenderer(new VWMilestoneUsageListCellRenderer());
        // This must stay a DefaultListModel, because performMilestoneAction casts the model to
        // that type.
        m_stepsList.setModel(new DefaultListModel());
        stepsPanel.add(new JScrollPane(m_stepsList));
    }
    
    private void createDialogControls()
    {
        // The buttons stay centred at their natural size, with no fill.
        m_gbCons.anchor = GridBagConstraints.CENTER;
        m_gbCons.fill = GridBagConstraints.NONE;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 3;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.weightx = 1.0;
        m_gbCons.weighty = 0.0;
        m_gbCons.insets = new Insets(6,3,3,3);
        
        // CLOSEHELP asks for exactly the Close and Help buttons handled in
        // dialogButtonsActionPerformed.
        m_dialogControls = new VWDialogButtons(VWDialogButtons.CLOSEHELP);
        m_dialogControls.addDialogButtonsActionListener(this);
        getContentPane().add(m_dialogControls, m_gbCons);
    }

    /**
     * Perform close button click action.
     *
     */
    private void performClose()
    {
        // Hides the dialog without disposing of it.
        setVisible(false);
    }

    /**
     * Perform help button click action.
     *
     */
    private void performHelp()
    {
        // Opens the help page by its path relative to the help root.
        VWHelp.displayPage("designer/milestoneusagedialog.htm");
    }
    
    private void performMilestoneAction()
    {
    	boolean isPreMilestone = false, isPostMilestone = false;
    	
    	try
    	{
    		// Without a selected map, for example when no map names were added, no search is made
    		// and the list is left as it was.
    		if (m_submapComboBox.getSelectedItem() == null)
    			return;
    		
    		String currentMilestoneName = m_milestoneComboBox.getSelectedItem().toString();
    		String submapName = m_submapComboBox.getSelectedItem().toString();
    		DefaultListModel listModel = (DefaultListModel)m_stepsList.getModel();
    		// Cleared before every search, so results from an earlier milestone or map never
    		// accumulate.
    		listModel.removeAllElements();
    		
    		if (m_authPropertyData != null)
    		{
    			VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();    			
    			
    			if (wfDefinition != null)
    			{    				
    		    	// A map name that the workflow definition does not resolve leaves the list
    		    	// empty.
    		    	VWMapDefinition mapDef = wfDefinition.getMap(submapName);
    		    	
    		    	if (mapDef != null)
    		    	{
    		    		VWMapNode[] mapNodes = mapDef.getSteps();
    		    		
    		    		if (mapNodes != null)
    		    		{
    		    			int mapNodeCount = mapNodes.length;
    		    			
    		    			if (mapNodeCount > 0)
    		    			{
    		    				for (int i=0; i < mapNodeCount; i++)
    		    				{
    		    					VWMapNode mapNode = mapNodes[i];
    		    					
    		    					// Only step definitions carry milestones. Other node types are
    		    					// skipped.
    		    					if (mapNode instanceof VWStepDefinition)
    		    					{
    		    						VWStepDefinition	stepDef = (VWStepDefinition)mapNode;
    		    						String preMilestoneName = stepDef.getPreMilestone();
    		    						String postMilestoneName = stepDef.getPostMilestone();
    		    					
    		    						// Both flags are recomputed for every step, so a match
    		    						// never carries over to the next one. For example, with
    		    						// milestone M1, a step Approve whose pre-milestone is M1
    		    						// and post-milestone is null gives an item (Approve, true,
    		    						// false). A step with both set to M1 gives (name, true,
    		    						// true).
    		    						if (preMilestoneName != null && VWStringUtils.compare(preMilestoneName, currentMilestoneName) == 0)
    		    							isPreMilestone = true;
    		    						else
    		    							isPreMilestone = false;
    		    						
    		    						if (postMilestoneName != null && VWStringUtils.compare(postMilestoneName, currentMilestoneName) == 0)
    		    							isPostMilestone = true;
    		    						else
    		    							isPostMilestone = false;
    		    						
    		    						// Steps that use neither slot are left out, so the list
    		    						// shows only users of the milestone.
    		    						if (isPreMilestone || isPostMilestone)
    		    						{
    		    							VWMilestoneUsageItem item = new VWMilestoneUsageItem(stepDef.getName(), isPreMilestone, isPostMilestone);
    		    							listModel.addElement(item);
    		    						}
    		    					}
    		    				}
    		    			}
    		    		}
    		    	}
    			}
    		}
    	}
    	catch (Exception ex)
    	{
    		// Any failure is logged, and the list keeps whatever items were added before it.
    		VWDebug.logException(ex);
    	}
    }
    
    private void performSubmapAction()
    {
    	// A map change reruns the search for the current milestone against the newly selected map.
    	performMilestoneAction();
    }
}
