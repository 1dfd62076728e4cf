package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWStepsListCellRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class VWFieldUsageDialog
	extends VWModalDialog
	implements ActionListener, IVWPropertyChangeSource
{
	// the dialog's components
	private VWToolbarBorder m_fieldBorder = null;
	private JComboBox m_fieldComboBox = null;
	private VWToolbarBorder m_submapBorder = null;
	private JComboBox m_submapComboBox = null;
	private VWToolbarBorder m_stepsBorder = null;
	private VWSelectStepPanel m_addRemovePanel = null;
	private VWToolbarBorder m_modeBorder = null;
	private JComboBox m_modeComboBox = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;

	// the dialog's layout constraints
	private GridBagConstraints m_gbCons = null;

	// the selected field definition
    protected VWFieldDefinition m_fieldDef = null;

    // the available and selected step definitions
    protected VWStepDefinition[] m_availableStepDefs = null;
    protected VWStepDefinition[] m_selectedStepDefs = null;

	// the workflow document
	private VWAuthPropertyData m_authPropertyData = null;

	// flag indicating whether the dialog has been initialized
    private boolean m_bInit = false;
    
    // list of steps whose access rights were changed
    private Vector m_stepVector = null;

    public VWFieldUsageDialog(Frame parent)
	{
		super(parent);
	}

    public void init(VWAuthPropertyData authPropertyData, VWFieldDefinition fieldDef)
	{
	    try
	    {
	        // save the workflow document and field definition
    		m_authPropertyData = authPropertyData;
    		m_fieldDef = fieldDef;
    
    		// initialize the dialog size
    		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_fieldUsageDialogDim);
            // Falls back to 600 by 400 when the resource size string yields no dimension.
            if (dim != null) setSize(dim);
            else setSize(new Dimension(600, 400));
    
    		// initialize the dialog's title
    		setTitle(VWResource.s_fieldUsage);
    
    		// create the controls if not already created
    		if (m_bInit == false)
    		{
    			createControls();
    			m_bInit = true;
    		}

    		// initialize the field combo box control
    		initFieldComboBox();
    		
    		// initialize the map combo box control
    		initMapComboBox();

            // initialize the dialog controls
    		reinitialize();
	    }
	    catch (Exception ex)
	    {
            VWDebug.logException(ex);
	    }
	}

	/**
	 * A step in the available list has no parameter whose mode could be edited, so the mode combo
	 * box is disabled.
	 */
	public void updateAvailableStepProperties(VWStepItem step)
	{
        try
        {
    		// disable the combo box control
    		m_modeComboBox.setEnabled(false);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
	}

	public void updateSelectedStepProperties(VWStepItem step)
	{
        try
        {
            VWMapNode mapNode = null;

			// initialize the combo box control
            if (step != null)
            {
                mapNode = step.getDef();
                if ((mapNode != null) && (mapNode instanceof VWStepDefinition))
                {
        			// retrieve the parameter definition
        		    VWParameterDefinition paramDef = getParamDef((VWStepDefinition)mapNode);

        		    // disable the event listener
            		m_modeComboBox.removeActionListener(this);

        		    // set the combo box item 
        			int mode = paramDef.getMode();
        			// Combo index 0, 1 and 2 hold the localized names of modes 1, 2 and 3, added
        			// in that order in createControls; any other mode value leaves the previous
        			// selection showing.
        			if (mode == 1)
        				m_modeComboBox.setSelectedIndex(0);
        			else if (mode == 2)
        				m_modeComboBox.setSelectedIndex(1);
        			else if (mode == 3)
        				m_modeComboBox.setSelectedIndex(2);

        			// enable the event listener
        			m_modeComboBox.addActionListener(this);
                }
            }

            // enable the combo box control
			m_modeComboBox.setEnabled(true);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
	}

    public void addParamToStep(Object[] items)
	{
    	try
    	{
        	// get the selected field
        	VWFieldDefinition fieldDef = getSelectedFieldDefinition();

    		// store the steps whose access rights were changed
        	m_stepVector = new Vector();

        	// add the parameter to each step
        	for (int i = 0; i < items.length; i++)
        	{
        	    VWStepItem item = (VWStepItem)items[i];
        	    VWMapNode mapNode = item.getDef(); 
        	    // Only step definitions can carry parameters; other map nodes in the selection are
        	    // skipped and not reported as changed.
        	    if ((mapNode == null) || (!(mapNode instanceof VWStepDefinition)))
        	        continue;
        	    VWStepDefinition stepDef = (VWStepDefinition)mapNode;
                // The new parameter takes the field's name as both its name and its mapped
                // expression, with MODE_TYPE_IN_OUT, the third entry of the mode combo box, and the field's
                // type and array flag.
                VWParameterDefinition paramDef = stepDef.createParameter(fieldDef.getName(),
               		VWModeType.MODE_TYPE_IN_OUT, fieldDef.getName(), fieldDef.getFieldType(), fieldDef.isArray());
            	paramDef.setDescription(fieldDef.getDescription());
            	item.setSelected(true);
            	m_stepVector.addElement(item);
            }

        	// set the dirty flag
        	m_authPropertyData.setDirty();

        	// notify the event manager that the step's access rights were changed
        	m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_STEP);
    	}
    	catch(Exception ex)
    	{
    	    VWDebug.logException(ex);
    	}
	}

	public void removeParamFromStep(Object[] items)
	{
    	try
    	{
        	// get the selected field
    		VWFieldDefinition fieldDef = getSelectedFieldDefinition();

    		// store the steps whose access rights were changed
        	m_stepVector = new Vector();

        	// remove the parameter from the step
        	for (int i = 0; i < items.length; i++)
        	{
        	    VWStepItem item = (VWStepItem)items[i];
        	    VWMapNode mapNode = item.getDef(); 
        	    if ((mapNode == null) || (!(mapNode instanceof VWStepDefinition)))
        	    	continue;
        	    VWStepDefinition stepDef = (VWStepDefinition)mapNode;
                // The parameter is found by the field's name, the same name addParamToStep gave
                // it.
                stepDef.deleteParameter(fieldDef.getName());
                item.setSelected(false);
            	m_stepVector.addElement(item);
            }

        	// set the dirty flag
        	m_authPropertyData.setDirty();

        	// notify the event manager that the step's access rights were changed
        	m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_STEP);
    	}
    	catch(Exception ex)
    	{
    	    VWDebug.logException(ex);
    	}
	}

	public boolean hasMaps()
	{
	    // hasMaps reports false before init has created the controls.
	    if (m_submapComboBox != null)
	    {
	        ComboBoxModel model = m_submapComboBox.getModel();
	        return (model.getSize() > 0);
	    }

	    return false;
	}

    /**
     * Detaches listeners and drops the controls; init's m_bInit stays true, so the dialog cannot
     * be reused after this call.
     */
    public void releaseReferences()
    {
        if (m_addRemovePanel != null)
        {
            m_addRemovePanel.removeReferences();
            m_addRemovePanel = null;
        }

        if (m_fieldBorder != null)
        {
            m_fieldBorder.removeReferences();
            m_fieldBorder = null;
        }

        if (m_fieldComboBox != null)
        {
            m_fieldComboBox.removeActionListener(this);
            m_fieldComboBox.removeAllItems();
            m_fieldComboBox = null;
        }

        if (m_modeBorder != null)
        {
            m_modeBorder.removeReferences();
            m_modeBorder = null;
        }

        if (m_modeComboBox != null)
        {
            m_modeComboBox.removeActionListener(this);
            m_modeComboBox.removeAllItems();
            m_modeComboBox = null;
        }

        if (m_stepsBorder != null)
        {
            m_stepsBorder.removeReferences();
            m_stepsBorder = null;
        }

        if (m_submapBorder != null)
        {
            m_submapBorder.removeReferences();
            m_submapBorder = null;
        }

        if (m_submapComboBox != null)
        {
            m_submapComboBox.removeActionListener(this);
            m_submapComboBox.removeAllItems();
            m_submapComboBox = null;
        }
    }

	public void actionPerformed(ActionEvent event)
	{
	    try
	    {
    		// get the source object
    		Object source = event.getSource();
    
    		if (source == m_modeComboBox)
    			onMode();
    		else if (source == m_closeButton)
    			onClose();
    		else if (source == m_helpButton)
    			onHelp();
            else if (source == m_submapComboBox)
            	performSubmapAction();
            else if (source == m_fieldComboBox)
                performFieldAction();
	    }
	    catch (Exception ex)
	    {
            VWDebug.logException(ex);
	    }
	}

	// implementation of IVWPropertyChangeSource interface
	public void notifyPropertyChange()
	{}

	/**
	 * The vector returned is null until the first add, remove or mode change.
	 */
	public Vector getItemsChanged()
	{
		return m_stepVector;
	}

    /**
     * Rebuilds both step lists from the selected map and field; called on open and whenever either
     * combo box changes.
     */
    private void reinitialize()
    {
        // define local variables
        int availableStepsLen = 0;
        int selectedStepsLen = 0;
        Vector availableStepsVector = null;
        Vector selectedStepsVector = null;
        int i;

		// initialize the step def arrays
		m_availableStepDefs = getAvailableStepDefs();
		m_selectedStepDefs = getSelectedStepDefs();

		// initialize the list cell renderer
    	VWFieldDefinition fieldDef = getSelectedFieldDefinition();
    	// The renderer is given the field name, or null when no field is selected, to draw each
    	// step against that field.
    	if (fieldDef != null)
    		m_addRemovePanel.setListCellRenderer(new VWStepsListCellRenderer(fieldDef.getName()));
    	else
        	m_addRemovePanel.setListCellRenderer(new VWStepsListCellRenderer(null));

        // get the lengths of the step def arrays
        if (m_availableStepDefs != null) availableStepsLen = m_availableStepDefs.length;
        if (m_selectedStepDefs != null) selectedStepsLen = m_selectedStepDefs.length;

        // create the vectors
        availableStepsVector = new Vector();
        selectedStepsVector = new Vector();

        // add the available steps to the available steps vector
        if (availableStepsLen > 0) 
        {
    		for (i = 0; i < availableStepsLen; i++)
    		{
    		    VWStepItem stepItem = new VWStepItem(m_availableStepDefs[i].getName(), m_availableStepDefs[i]);
    		    stepItem.setSelected(false);
    		    availableStepsVector.addElement(stepItem);
    		}
        }

        // add the selected steps to the selected steps vector
        if (selectedStepsLen > 0) 
        {
    		for (i = 0; i < selectedStepsLen; i++)
    		{
     		    VWStepItem stepItem = new VWStepItem(m_selectedStepDefs[i].getName(), m_selectedStepDefs[i]);
    		    // Selected steps are the ones that already have a parameter named after the field;
    		    // available ones start unselected.
    		    stepItem.setSelected(true);
			   selectedStepsVector.addElement(stepItem);
    		}
        }

        // convert the vectors to arrays
        int availableStepsCount = availableStepsVector.size();
        int selectedStepsCount = selectedStepsVector.size();
        VWStepItem[] availableSteps = new VWStepItem[availableStepsCount];
        VWStepItem[] selectedSteps = new VWStepItem[selectedStepsCount];
        availableStepsVector.copyInto(availableSteps);
        selectedStepsVector.copyInto(selectedSteps);

        // utilize the add/remove panel to configure the dialog's UI
        m_addRemovePanel.initializeLists(availableSteps, selectedSteps);
        m_addRemovePanel.refreshUI();

		// disable the mode combo box
		m_modeComboBox.setEnabled(false);
	}

    private void createControls()
	{
		//
		// this method creates the dialog's user interface layout
		//
		try
		{
		GridBagConstraints gbCons = null;

		// create layout manager
    	getContentPane().setLayout(new GridBagLayout());

    	// initialize the constraints object
        m_gbCons = new GridBagConstraints();
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.gridwidth = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.insets = new Insets(3, 3, 0, 3);

		// create the field panel
        m_fieldBorder = new VWToolbarBorder(VWResource.s_fieldNameStr);
        getContentPane().add(m_fieldBorder, m_gbCons);

        // set the field panel's layout manager
        JPanel clientPanel = m_fieldBorder.getClientPanel();
        clientPanel.setLayout(new GridLayout());

        // add the field combo box
        m_fieldComboBox = new JComboBox();
        m_fieldComboBox.setName("m_fieldComboBox_VWFieldUsageDialog");
        m_fieldComboBox.addActionListener(this);
        clientPanel.add(m_fieldComboBox);

		// update the m_gbCons grid row index for the next call to the add() method
		m_gbCons.gridy++;

		// create the submap panel
		m_submapBorder = new VWToolbarBorder(filenet.vw.toolkit.utils.resources.VWResource.s_submap);
        getContentPane().add(m_submapBorder, m_gbCons);

        // set the submap panel's layout manager
        JPanel submapPanel = m_submapBorder.getClientPanel();
        submapPanel.setLayout(new GridLayout());

        // add the submap combo box
        m_submapComboBox = new JComboBox();
        m_submapComboBox.setName("m_submapComboBox_VWFieldUsageDialog");
        // No listener is added here; initMapComboBox attaches it after the first fill so that the
        // fill does not trigger reinitialize.
        submapPanel.add(m_submapComboBox);

		// update the m_gbCons grid row index for the next call to the add() method
		m_gbCons.gridy++;

		// format and add the steps panel to the dialog
		m_gbCons.weighty = 1.0;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.insets = new Insets(0, 3, 0, 3);
		m_stepsBorder = new VWToolbarBorder(VWResource.s_stepsStr);
		getContentPane().add(m_stepsBorder, m_gbCons);

        // set the steps panel's grid bag layout manager
        JPanel stepsPanel = m_stepsBorder.getClientPanel();
        stepsPanel.setLayout(new GridBagLayout());

		// format and add the add/remove panel to the steps panel
		gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		// The step panel gets this dialog as its callback target, which it uses for the add,
		// remove and selection methods above.
		m_addRemovePanel = new VWSelectStepPanel(this, 15);
		m_addRemovePanel.enableSorting(3);
		stepsPanel.add(m_addRemovePanel, gbCons);

		// format and add the access right panel to the dialog
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridy++;
		m_gbCons.weighty = 0.0;
		m_modeBorder = new VWToolbarBorder(VWResource.s_accessRightStr, 0);

        // set the access right panel's grid bag layout manager
        JPanel accessRightPanel = m_modeBorder.getClientPanel();
        accessRightPanel.setLayout(new GridBagLayout());

		// add the mode combo box to the mode panel
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		m_modeComboBox = new JComboBox();
        m_modeComboBox.setName("m_modeComboBox_VWFieldUsageDialog");
		m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN));
		m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT));
		m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT));
		m_modeComboBox.setSelectedIndex(0);
		m_modeComboBox.addActionListener(this);
		accessRightPanel.add(m_modeComboBox, gbCons);
		getContentPane().add(m_modeBorder, m_gbCons);

		// add the close and help buttons to a panel
        JPanel bottomPanel = new JPanel(new GridBagLayout());
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.insets = new Insets(3, 3, 3, 3);
		m_closeButton = new JButton(VWResource.s_closeStr);
        m_closeButton.setName("m_closeButton_VWFieldUsageDialog");
		m_closeButton.addActionListener(this);
		bottomPanel.add(m_closeButton, gbCons);
		gbCons.gridx++;
		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
        m_helpButton.setName("m_helpButton_VWFieldUsageDialog");
		m_helpButton.addActionListener(this);
		bottomPanel.add(m_helpButton, gbCons);

		// format and add the bottom button panel to the dialog as a whole
		m_gbCons.anchor = GridBagConstraints.CENTER;
		m_gbCons.fill = GridBagConstraints.NONE;
		m_gbCons.gridx = 0;
		m_gbCons.gridy++;
		m_gbCons.gridwidth = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.weightx = 0.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.insets = new Insets(6, 3, 6, 3);
		getContentPane().add(bottomPanel, m_gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void onMode()
    {
	    try
	    {
	    	// get the selected field
	    	VWFieldDefinition fieldDef = getSelectedFieldDefinition();

	    	// get the selected items
	    	Object[] items = m_addRemovePanel.getSelectedStepItems();

	    	// get the selected index
			int index = m_modeComboBox.getSelectedIndex();

    		// store the steps whose access rights were changed
	        m_stepVector = new Vector();

	        // update the parameter mode
    		for (int i = 0; i < items.length; i++)
    		{
        	    VWStepItem item = (VWStepItem)items[i];
        	    VWMapNode mapNode = item.getDef(); 
        	    if ((mapNode != null) && (mapNode instanceof VWStepDefinition))
        	    {
        	    	// get the parameter definition
            		VWParameterDefinition paramDef =
            			((VWStepDefinition)mapNode).getParameterDefinition(fieldDef.getName());
	
                	// set the access right mode
	                if (paramDef != null)
	                {
		    			switch(index)
		    			{
		    			// Maps the combo index back to the mode value; it must mirror the order of
		    			// the items added in createControls and the mapping in
		    			// updateSelectedStepProperties.
		    			case 0: paramDef.setMode(VWModeType.MODE_TYPE_IN); break;
		    			case 1: paramDef.setMode(VWModeType.MODE_TYPE_OUT); break;
		    			case 2: paramDef.setMode(VWModeType.MODE_TYPE_IN_OUT); break;
		    			}
	                }
                }

            	// Every selected item is recorded, even one that is not a step definition or has
            	// no matching parameter, so listeners receive the whole selection.
            	m_stepVector.addElement(item);
    		}

	        // refresh the UI
	        m_addRemovePanel.refreshUI();

        	// set the dirty flag
        	m_authPropertyData.setDirty();

	    	// notify the event manager that the step's mode was changed
	    	m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_STEP);
	    }
	    catch (Exception ex)
	    {
            VWDebug.logException(ex);
	    }
    }

	private void onClose()
    {
		// close the dialog
        setVisible(false);
    }

	private void onHelp()
    {
		VWHelp.displayPage("designer/vwfieldusagedialog.htm");
    }

	private VWParameterDefinition getParamDef(VWStepDefinition stepDef)
	{
	    VWParameterDefinition paramDef = null;

	    try
	    {
			// retrieve the parameter definition
			if (stepDef != null)
			{
			    VWFieldDefinition fieldDef = getSelectedFieldDefinition();
			    paramDef = stepDef.getParameterDefinition(fieldDef.getName());
			}
	    }
	    catch (Exception ex)
	    {
	        VWDebug.logException(ex);
	    }

	    return paramDef;
	}

	private void initMapComboBox()
    {
    	// Disable listeners.
		m_submapComboBox.removeActionListener(this);

		try 
		{
		    if (m_authPropertyData != null) 
		    {
			    // clear the combo box
                m_submapComboBox.removeAllItems();
                
                VWMapCache vwMapCache = m_authPropertyData.getMapCache();
                if (vwMapCache != null)
                {
                    String[] mapNames = null;
                    Vector mapNamesVec = new Vector();
                    VWMapDefinition[] mapDefs = vwMapCache.getCurrentMapDefinitions();
                    if (mapDefs != null) 
                    {
                        // "Workflow" is put first when the cache has it; the loop below leaves it
                        // out so it is not listed twice.
                        if (m_authPropertyData.getMapCache().get("Workflow", false) != null) 
                            m_submapComboBox.addItem("Workflow");
                        
	                    for (int i = 0; i < mapDefs.length; i++)
	                    {
	                        String mapName = mapDefs[i].getName();
	                        // Only maps the cache reports as editable are offered.
	                        if (vwMapCache.isEditable(mapName))
	                        {
	                            if (VWStringUtils.compare(mapName, "Workflow") != 0)
	                                mapNamesVec.addElement(mapName);
	                        }	                            
	                    }
	                    mapNames = new String[mapNamesVec.size()];
	                    mapNamesVec.copyInto(mapNames);
                    }
                    
                    if ((mapNames != null) && mapNames.length > 0) 
                    {
                        // sort the map names
                        VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
                        // Sorts indices 0 through length, which suggests the upper bound is
                        // exclusive.
                        sortMap.sort(0, mapNames.length);

                        // add to the combo box
                        for (int i = 0; i < mapNames.length; i++)
                            m_submapComboBox.addItem(mapNames[i]);
		            }
                }
		    }
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}

		m_submapComboBox.addActionListener(this);
    }

	private VWStepDefinition[] getAvailableStepDefs()
    {
		// define local variables
		VWStepDefinition[] stepDefs = null;
		Vector stepDefVector = new Vector();
	
		try
		{
			// With no map selected, the result is null and both step lists come out empty.
			if ((m_authPropertyData != null) && (m_submapComboBox.getSelectedItem() != null))
			{
                String mapName = m_submapComboBox.getSelectedItem().toString();
				VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
				if (wfDef != null)
				{
		    		VWMapDefinition mapDef = wfDef.getMap(mapName);
		    		if (mapDef != null)
		    		{
		    		    VWMapNode[] mapNodes = mapDef.getSteps();
			    		int mapNodeCount = mapNodes.length;
			    		if (mapNodeCount > 0)
			    		{
			    			for (int i = 0; i < mapNodeCount; i++)
			    			{
			    				if (mapNodes[i] instanceof VWStepDefinition)
			    				{
			    					VWStepDefinition stepDef = (VWStepDefinition)mapNodes[i];
			    					String operationName = stepDef.getOperationName();
			    					// Only steps without an operation name are offered, so steps
			    					// that call an operation are never listed.
			    					if ((operationName == null) || (operationName.length() == 0))
			    					stepDefVector.addElement(stepDef);
			    				}
			    			}
	
			    			stepDefs = new VWStepDefinition[stepDefVector.size()];
			    			stepDefVector.copyInto(stepDefs);
	
			    			// A map with no steps returns null instead of an empty array;
			    			// reinitialize treats the two the same.
			    			return stepDefs;
			    		}
		    		}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return stepDefs;
    }

	private VWStepDefinition[] getSelectedStepDefs()
	{
		// define the local variables
		VWStepDefinition[] stepDefs = null;
		Vector stepDefVector = new Vector();

		try
		{
			// get the selected field
		    VWFieldDefinition fieldDef = getSelectedFieldDefinition();

		    // This depends on m_availableStepDefs having been refreshed for the current map.
		    if (m_availableStepDefs != null)
		    {
		    	int availableStepDefCount = m_availableStepDefs.length;

		    	if (availableStepDefCount > 0)
		    	{
		    		for (int i = 0; i < availableStepDefCount; i++)
		    		{
		    			// get the step definition
		    			VWStepDefinition stepDef = m_availableStepDefs[i];

		    			// get the parameter definitions for the step definition
			    		VWParameterDefinition[] paramDefs = stepDef.getParameterDefinitions();
		    			if (paramDefs != null)
		    			{
				    		int paramDefCount = paramDefs.length;
				    		if (paramDefCount > 0)
				    		{
		    					for (int j = 0; j < paramDefCount; j++)
		    					{
		    						VWParameterDefinition paramDef = paramDefs[j];
		    						String paramName = paramDef.getName();
		    						// A step counts as selected when any of its parameters has the
		    						// field's name; the loop stops at the first match.
		    						if (VWStringUtils.compare(paramName, fieldDef.getName()) == 0)
		    						{
		    							stepDefVector.addElement(stepDef);
		    							break;
		    						}
		    					}
				    		}
		    			}
		    		}

		    		stepDefs = new VWStepDefinition[stepDefVector.size()];
		    		stepDefVector.copyInto(stepDefs);

		    		return stepDefs;
		    	}
		    }
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

	    return stepDefs;
	}

	private void performSubmapAction() 
	{
        reinitialize();
	}

	private void performFieldAction() 
	{
	    reinitialize();
	}

	private void initFieldComboBox()
	{
		// disable listeners
		m_fieldComboBox.removeActionListener(this);

		try 
		{
		    if (m_authPropertyData != null) 
		    {
                // clear the combo box
                m_fieldComboBox.removeAllItems();
                
                // get the list of field definitions
                VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
                // A null field array throws here; the catch logs it and the combo box stays empty,
                // with the listener still reattached.
                int fieldDefCount = fieldDefs.length;
                if (fieldDefCount > 0)
                {
		            // The fields are sorted before they are added, so the combo box lists them in
		            // sorted order.
		            VWQubbleSort.sort(fieldDefs);
		            for (int i = 0; i < fieldDefCount; i++) 
                    {
			            String fieldName = fieldDefs[i].getName();
			            // F_Trackers is never offered in the field list.
			            if (VWStringUtils.compare(fieldName, "F_Trackers") != 0)
			            	m_fieldComboBox.addItem(fieldDefs[i]);
                    }
                    // Preselects the field passed to init; if it is not in the list, the selection
                    // is left unchanged.
                    m_fieldComboBox.setSelectedItem(m_fieldDef);
                }
            }
        }
        catch (Exception ex) 
        {
        	VWDebug.logException(ex);
        }

        // enable listeners
        m_fieldComboBox.addActionListener(this);
	}

	private VWFieldDefinition getSelectedFieldDefinition() 
	{
        // This is null when the combo box is empty; the callers that read the name from it then
        // throw, and the exception is logged.
        VWFieldDefinition fieldDef = (VWFieldDefinition)m_fieldComboBox.getSelectedItem();
        return fieldDef;
	}
}
