/*
 * Lets the user pick the cubes a data field is exposed in, and shows cube options for the first
 * selected cube when the field is a measure. It works in one of two modes: inside
 * PADataFieldWizard, where the cube list is editable, or for an existing PADataFieldNode, where
 * the values are only displayed. resetProperties loads the cube and cube option values into
 * PAAddRemoveCubesPanel. List updates from that panel switch between the options panel and a
 * spacer that share one layout cell, and ask the wizard to refresh its buttons.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardControl;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardPanel;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskWizardDialog;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;

/**
 * Acts as a wizard page (instructions, help, validation, button rules) and also listens to updates
 * from the cube list.
 */
class PADataFieldCubesPanel extends VWTaskTabPanel implements IVWTaskWizardPanel, IVWTaskWizardControl, IVWListUpdateListener
{
	PADataFieldWizard m_wizard = null;   
    PADataFieldNode m_dataFieldNode = null;   
    PAAddRemoveCubesPanel m_addRemoveCubesPanel = null;
    VWToolbarBorder m_cubeOptionsPanel = null;
    JPanel m_spacerPanel = null;
    /**
     * Cached measure flag; refresh compares it with the wizard's current value to detect a switch
     * to measure.
     */
    boolean m_bIsMeasure = false;
    
	public PADataFieldCubesPanel(PADataFieldWizard wizard)
	{
        m_wizard = wizard;
		// m_wizard must be set before initLayout, which passes it to the cube list and picks the
		// border title from it; resetProperties needs the list that initLayout creates.
		initLayout();
        resetProperties();
	}   
   
    /**
     * Node mode: m_wizard stays null, so the cube list is built without a wizard and the panel is
     * read-only.
     */
    public PADataFieldCubesPanel(PADataFieldNode dataFieldNode)
    {
        m_dataFieldNode = dataFieldNode;
        initLayout();
        resetProperties();
    }
    
    public int getCubes()
    {
        return m_addRemoveCubesPanel.getCubes();
    }

    public int getCubeOptions()
    {
        // Cube options count only for measure fields; otherwise 0 is returned whatever the list
        // holds.
        return m_bIsMeasure ? m_addRemoveCubesPanel.getCubeOptions() : 0;
    }
    
    public void resetProperties()
    {
        int cubes = 0;
        int cubeOptions = 0;
        
        boolean listEditable = true;
        boolean optionsEditable = true;
        
        if (m_dataFieldNode != null) {
            cubes = m_dataFieldNode.getCubes();
            cubeOptions = m_dataFieldNode.getCubeOptions();
            // An existing node is shown read-only: the list cannot be edited.
            listEditable = false;
            optionsEditable = false;
            m_bIsMeasure = m_dataFieldNode.isMeasure();
        }
        else if (m_wizard != null) {
           // A new data field in the wizard starts from zero cubes and options; an existing one
           // loads its stored values.
           if (!m_wizard.isNewDataField()) {
               PADataFieldNode dataField = m_wizard.getDataFieldNode();
               cubes = dataField.getCubes();
               cubeOptions = dataField.getCubeOptions();
               optionsEditable = false;
           }
           m_bIsMeasure = m_wizard.isMeasure();
        }
        
        m_addRemoveCubesPanel.initializeLists(cubes, cubeOptions, listEditable);
        // Shows the options for whichever item is already selected in the selected list after
        // loading.
        refreshOptionPanel();
    }

    public void performValidation() throws Exception
    {
        m_addRemoveCubesPanel.performValidation();
    }
    
    public String getInstructions()
    {
        return VWResource.SelectCubesToExposeDataField;
    }

    public String getHelpPath()
    {
        return "taskmanager" + File.separator + "pa_data_fields.htm";
    }
    
	public void refresh() 
	{
		if (m_wizard != null) {
            // When the field has just become a measure, the cube list is reset rather than kept
            // from the non-measure state.
            if (m_wizard.isMeasure() && !m_bIsMeasure) {
                m_addRemoveCubesPanel.reset();
            }
            // Outside the wizard the flag is left as loaded from the node.
            m_bIsMeasure = m_wizard.isMeasure();
        }
        refreshOptionPanel();	
    }
	
	public boolean allowButtonToBeEnabled(int button)
	{
	    // The finish button is allowed only while at least one cube is selected.
	    if (button == VWTaskWizardDialog.BUTTON_FINISH) {
		    // check whether any cubes have been selected
	        Object[] items = m_addRemoveCubesPanel.getSelectedItems();
		    // Finish stays disabled until at least one item is selected; every other button is
		    // allowed here.
		    return (items != null && items.length > 0);
	    }

	    return true;
	}

    /**
     * list update action performed.
     */
    public void listUpdated(Object source, int nEventType, Object[] objects)
    {
        // Event type 6 passes the reported objects to choose the options panel, type 5 passes
        // null, which shows the spacer, and other types leave the panel unchanged.
        if (nEventType == 6) {
            refreshOptionPanel(objects);
        }
        else if (nEventType == 5) {
            refreshOptionPanel(null);
        }
		// In node mode there is no wizard whose buttons need updating.
		if (m_wizard != null) { m_wizard.updateButtonState(); }
    }
    
    private void initLayout()
    {
        m_addRemoveCubesPanel = new PAAddRemoveCubesPanel(m_wizard);  
        m_addRemoveCubesPanel.addListUpdateListener(this);
        
        setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        
        c.gridx = 0;
        // gridy starts at RELATIVE (-1), so this increment places the cube list at row 0 and the
        // spacer below at row 1.
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 0, 0, 0); 
        add(getExposeInCubesPanel(), c);

        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(10, 0, 0, 0); 
        m_spacerPanel = new JPanel();
        add(m_spacerPanel, c);
        
        // the options panel shares the spacer's cell; only one of them is visible at a time
        c.gridx = 0; 
        // gridy is not incremented, so the options panel also lands in row 1 on top of the spacer,
        // and it starts hidden.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(10, 0, 0, 0); 
        m_cubeOptionsPanel = getCubeOptionsPanel();
        add(m_cubeOptionsPanel, c);
        
        m_cubeOptionsPanel.setVisible(false);
    }
   
    private JPanel getExposeInCubesPanel()
    {
        // The wizard shows a title for choosing cubes, the node view a title for cubes already
        // chosen.
        String title = m_wizard != null ? VWResource.ExposeInCubes : VWResource.ExposedInCubes;
        VWToolbarBorder borderPanel = new VWToolbarBorder(title, 0);
        JPanel panel = borderPanel.getClientPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(10, 10, 0, 10); 
        panel.add(m_addRemoveCubesPanel, c);
        
        return borderPanel;
    }
    
    private VWToolbarBorder getCubeOptionsPanel()
    {
        VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.CubeOptions, 0);
        JPanel panel = borderPanel.getClientPanel();
        panel.setLayout(new GridBagLayout());
        return borderPanel;
    }
    
    private void refreshOptionPanel()
    {
        // Uses the current selection in the list of selected cubes.
        refreshOptionPanel(m_addRemoveCubesPanel.getSelectedItemsInSelectedList());
    }
    
    private void refreshOptionPanel(Object[] selectedItems)
    {
        // Only the first selected item matters, and the items are expected to be PACubeListItem
        // instances.
        PACubeListItem selectedCube = 
            selectedItems != null && selectedItems.length > 0 ? (PACubeListItem)selectedItems[0] : null;
            
        // Set cube options panel.
        if (m_bIsMeasure && selectedCube != null && selectedCube.getOptionsPanel() != null) {
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 1;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.insets = new Insets(10, 10, 10, 10); 
            // The client panel is cleared first so only the current cube's options panel is shown.
            m_cubeOptionsPanel.getClientPanel().removeAll();
            m_cubeOptionsPanel.getClientPanel().add(selectedCube.getOptionsPanel(), c);
            m_cubeOptionsPanel.setVisible(true);
            m_spacerPanel.setVisible(false);
            // Components are swapped after display, so the panel is revalidated and repainted to
            // show the new content.
            m_cubeOptionsPanel.invalidate();
            m_cubeOptionsPanel.validate();
            m_cubeOptionsPanel.repaint();
        }
        else {
            // Non-measure fields, no selection, or a cube without options all show the spacer
            // instead.
            m_spacerPanel.setVisible(true);
            m_cubeOptionsPanel.setVisible(false);
        }
    }
}
