/*
 * Lets the user pick a set of resource names from all resources in the scenario, using an
 * add/remove panel with OK, Cancel and Help buttons. The caller first calls initialize with the
 * names already chosen and shows the dialog. After it closes, the caller reads the exit status and
 * getSelectedResourceNames. OK and Cancel set the status and hide the dialog; Help opens a help
 * page and leaves the dialog open.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog for choosing the resources of a shift from all resources in the scenario; the
 * caller reads getExitStatus, where STATUS_OK means OK and STATUS_CANCEL means Cancel.
 */
class VWSIMResourceSelectionDialog extends VWModalDialog implements ActionListener
{
    /**
     * Built in createControls, and every later method checks it for null.
     */
    private VWAddRemovePanel m_addRemovePanel                       = null;              
    private JButton m_okButton                                      = null;       
    private JButton m_cancelButton                                  = null;       
    private JButton m_helpButton                                    = null;    
    /**
     * Supplies the parent frame and the scenario whose resources fill the available list.
     */
    private VWSIMPropertyData m_propertyData                        = null;
                                             
    // Constructor.    
    public VWSIMResourceSelectionDialog(VWSIMPropertyData propertyData) 
	{
		// The dialog is parented to the property data's frame, so a null propertyData throws here.
		super(propertyData.getParentFrame());
		
		m_propertyData = propertyData;
		
		// Initialize dialog.
		setTitle(VWSIMResource.s_resourceSelectionDialogTitle);
		// The size comes from a resource string; when it does not parse to a dimension, 475 by 275
		// is used.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_resourceSelectionDialogDim);		
		if (dim == null)
		    dim = new Dimension(475, 275);
		    
		setSize(dim);
		
		// Create controls.
		createControls();		
	}	

    // Initialize.    
    public void initialize(String[] selectedResourceNames)
    {         
        if (m_addRemovePanel != null)
        {
            // This stays null when the property data, the scenario or its resource list is
            // missing, and it is passed on as null.
            String[] availableResourceNames = null;
            
            if (m_propertyData != null)
            {
                VWScenarioDefinition scenarioDef = m_propertyData.getScenarioDefinition();
                if (scenarioDef != null)
                {
		            VWScenarioResourceDefinition[] resourceDefs = scenarioDef.getResources();     
		            if (resourceDefs != null)
		            {
		                // One available name per scenario resource, in the scenario's order.
		                // Example: resources R1 and R2 give [R1, R2].
		                availableResourceNames = new String[resourceDefs.length];
		                for (int i=0; i<resourceDefs.length; i++)
		                    availableResourceNames[i] = resourceDefs[i].getName(); 
		            }
                }
            }
            
            // Both lists are rebuilt on every call, so a reused dialog shows the names passed in
            // this time.
            m_addRemovePanel.initializeLists(availableResourceNames, selectedResourceNames);
        }
    }
    
    // Return selected resource names.    
    public String[] getSelectedResourceNames()
    {
        // This returns the selected list as it is now, including after Cancel, which is why the
        // caller checks the exit status first.
        if (m_addRemovePanel != null)
            return m_addRemovePanel.getSelectedStringItems();
        
        // Reached only when the panel was never built.
        return null;
    }
                                     	
	/*************************************************************************************** 
	 * Implementation of ActionListener. 
	 **************************************************************************************/	
	public void actionPerformed(ActionEvent event) 
	{
		Object source = event.getSource();
		
		// OK.
		if ( source.equals(m_okButton) )
		{
		    // The status is set before the dialog is hidden, so the caller finds it in place once
		    // the dialog closes.
		    m_nExitStatus = STATUS_OK;
	        setVisible(false);
		}
		// Cancel.
		else if ( source.equals(m_cancelButton) )
		{
		    m_nExitStatus = STATUS_CANCEL;
	        setVisible(false);
		}		
		// Help
		else if ( source.equals(m_helpButton) )
		{
		    // Help changes neither the exit status nor the visibility of the dialog.
		    VWSIMHelp.displayPage("designer/resourceselectiondialog.htm");
		}
	}

	/*************************************************************************************** 
	 * Create controls. 
	 **************************************************************************************/		
	private void createControls()
	{         
	    getContentPane().setLayout(new BorderLayout(4, 4));
	                 
	    m_addRemovePanel = new VWAddRemovePanel(15);        
        if (m_addRemovePanel != null)
        {   
            // Set label names.
         	m_addRemovePanel.setAvailableItemName(filenet.sim.toolkit.utils.resources.VWSIMResource.s_availableResources);
			m_addRemovePanel.setSelectedItemName(filenet.sim.toolkit.utils.resources.VWSIMResource.s_selectedResources);
			
			// Add it to dialog.
			getContentPane().add(m_addRemovePanel, BorderLayout.CENTER);
        }
        
        // If building the buttons failed, createButtonPanel returns null and the dialog is left
        // without buttons.
        JPanel panel = createButtonPanel();
        if (panel != null)
            getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/*************************************************************************************** 
	 * Create button panel. 
	 **************************************************************************************/	
	private JPanel createButtonPanel()
	{   	
		try 
		{	    		    
		    // Create button panel.
		    JPanel buttonPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			// One row of buttons: gridx is increased before each later button, so OK, Cancel and
			// Help sit left to right, unstretched, with 6-pixel insets.
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);	
				    
			// Create ok button.
		    m_okButton = new JButton(VWResource.s_ok);
		    m_okButton.addActionListener(this);		    
		    buttonPanel.add(m_okButton, gbCons);
		    
		    // Create cancel button
		    gbCons.gridx++;
			m_cancelButton = new JButton(VWResource.s_cancel); 
			m_cancelButton.addActionListener(this);		    
			buttonPanel.add(m_cancelButton, gbCons);
			
			// Create help button.
		    gbCons.gridx++;		    
			m_helpButton = new JButton(VWResource.s_helpDots); 
			m_helpButton.addActionListener(this);			
			buttonPanel.add(m_helpButton, gbCons);
			
			return buttonPanel;
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
		
		// Reached only after an exception, which has already been logged.
		return null;
	}
}
