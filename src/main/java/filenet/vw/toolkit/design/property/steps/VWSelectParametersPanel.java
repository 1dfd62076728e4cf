/*
 * Shows a step's parameters in an add-remove list inside a titled toolbar border, with four icon
 * checkboxes above it that filter the list to data fields, attachments, workflow groups and XML
 * fields. Checkbox clicks, step selection and field additions each push the current checkbox
 * states into the add-remove panel, so the filters follow the boxes. Property change events from
 * the shared property data drive list updates. Removals and renames are also written to the
 * parameter definitions of matching steps in every map of the workflow definition. The border's
 * toolbar action opens the parameters dialog and then reloads the same step.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWParametersDialog;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class VWSelectParametersPanel extends JPanel implements ActionListener, IVWPropertyChangeListener,
       IVWToolbarBorderActionListener
{
	/**
	 * Owner frame, used here only to construct the add-remove panel.
	 */
	private IVWSelectParametersParentFrame 		m_parent;
	private VWAuthPropertyData					m_authPropertyData;
	/**
	 * Step last passed to setSelectedStep, or null when none; the parameters dialog edits it and
	 * it is re-selected afterwards.
	 */
	private VWStepDefinition 					m_stepDefinition;
	/**
	 * Titled border whose client panel holds the checkbox row and the list below it.
	 */
	private VWToolbarBorder 					m_selectParamBorder;
	private JCheckBox 							m_fieldsCheckBox;
	private JCheckBox 							m_attachmentsCheckBox;
	private JCheckBox 							m_wflGroupsCheckBox;
	private JCheckBox 							m_xmlFieldsCheckBox;
    /**
     * Parameter list that receives every filter change and every property change handled here.
     */
    private VWParametersAddRemovePanel  		m_parametersAddRemovePanel;

    public VWSelectParametersPanel(IVWSelectParametersParentFrame parent, VWAuthPropertyData authPropertyData)
    {
    	m_parent = null;
    	m_authPropertyData = null;
    	m_stepDefinition = null;
    	m_selectParamBorder = null;
    	m_fieldsCheckBox = null;
    	m_attachmentsCheckBox = null;
    	m_wflGroupsCheckBox = null;
    	m_xmlFieldsCheckBox = null;
    	m_parametersAddRemovePanel = null;
    	
    	// keep a reference to the parent and the property data
    	m_parent = parent;
        // Both references must be set before createControls, which hands them to the new
        // add-remove panel; listening starts only after the controls exist, so the handlers find
        // that panel.
        m_authPropertyData = authPropertyData;

        // create all the controls
        createControls();

        // listen for property changes
        m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }

    /**
     * Delegates to the add-remove panel; any exception, including the one caused by the null panel
     * that releaseReferences leaves, is logged and turned into null.
     */
    public String getSelectedParameterName()
    {
    	try
    	{
    		return m_parametersAddRemovePanel.getSelectedParameterName();
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
    		return null;
    	}
    }
 
    /**
     * Same delegation; a failure returns null rather than an empty array.
     */
    public String[] getSelectedParameterNames()
    {
    	try
    	{
    		return m_parametersAddRemovePanel.getSelectedParameterNames();
    	}
    	catch (Exception e)
    {
    		VWDebug.logException(e);
    		return null;
    	}
    }

    /**
     * A failure is reported as not selected.
     */
    public boolean isSelected(String itemName)
    {
    	try
    	{
    		return m_parametersAddRemovePanel.isSelected(itemName);
    	}
    	catch (Exception e)
    {
    		VWDebug.logException(e);
    		return false;
    	}
    }
    
    /**
     * Hiding and then showing the panel makes Swing lay it out and repaint it again, so list
     * changes become visible.
     */
    public void refreshUI()
    {
    	try
    	{
	        setVisible(false);
	        setVisible(true);
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
    	}
    }
    
    /**
     * Empties the add-remove panel's lists but keeps m_stepDefinition and the checkbox states as
     * they are.
     */
    public void reinitialize()
    {
    	try 
    	{
    		m_parametersAddRemovePanel.emptyLists();
	        refreshUI();
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
    	}
    }
    
    /**
     * A null step is still forwarded so the add-remove panel learns of the deselection, but the
     * filters are reapplied only for a real step. For example, with fields on and attachments off,
     * the step's data fields are shown and its attachments hidden.
     */
    public void setSelectedStep(VWStepDefinition stepDefinition)
    {
    	try
    	{
	        m_stepDefinition = stepDefinition;
	    
	        m_parametersAddRemovePanel.setSelectedStep(m_stepDefinition);
	
	        if (m_stepDefinition != null)
	        {
		        m_parametersAddRemovePanel.displayFields(m_fieldsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayAttachments(m_attachmentsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayWorkflowGroups(m_wflGroupsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayXMLFields(m_xmlFieldsCheckBox.isSelected());
	        }
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
    	}
    }
    
    /**
     * The add-remove panel is released first, then the checkbox and border listeners are detached
     * and the references dropped, so later calls through this panel fail and are logged.
     */
    public void releaseReferences()
    {
    	// free all resources
		if(m_parametersAddRemovePanel != null)
        {            
			m_parametersAddRemovePanel.releaseReferences();
			m_parametersAddRemovePanel = null;
        }
		if (m_attachmentsCheckBox != null)
		{
			m_attachmentsCheckBox.removeActionListener((ActionListener)this);
			m_attachmentsCheckBox.removeAll();
			m_attachmentsCheckBox = null;
		}
		if (m_xmlFieldsCheckBox != null)
		{
			m_xmlFieldsCheckBox.removeActionListener((ActionListener)this);
			m_xmlFieldsCheckBox.removeAll();
			m_xmlFieldsCheckBox = null;
		}
		if (m_fieldsCheckBox != null)
		{
			m_fieldsCheckBox.removeActionListener((ActionListener)this);
			m_fieldsCheckBox.removeAll();
			m_fieldsCheckBox = null;
		}
		if (m_selectParamBorder != null)
		{
			m_selectParamBorder.removeToolbarBorderActionNotifier((IVWToolbarBorderActionListener)this);
			m_selectParamBorder.releaseReferences();
			m_selectParamBorder = null;
		}
		m_parent = null;
		m_stepDefinition = null;
    }
    
    /**
     * Sources are compared by identity, so only the checkboxes created here are handled; each
     * click forwards that box's new state to the matching display filter.
     */
    public void actionPerformed(ActionEvent event)
    {
    	try
        {
	    	Object source = event.getSource();
	    
	        if(source == m_fieldsCheckBox)
	            m_parametersAddRemovePanel.displayFields(m_fieldsCheckBox.isSelected());
	        else if(source == m_attachmentsCheckBox)
	            m_parametersAddRemovePanel.displayAttachments(m_attachmentsCheckBox.isSelected());
	        else if(source == m_wflGroupsCheckBox)
	            m_parametersAddRemovePanel.displayWorkflowGroups(m_wflGroupsCheckBox.isSelected());
	        else if(source == m_xmlFieldsCheckBox)
	            m_parametersAddRemovePanel.displayXMLFields(m_xmlFieldsCheckBox.isSelected());
        }
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
        }
    }

    /**
     * The shape of the changed items depends on the event kind: field definitions for additions
     * and removals, and an old and new name pair for renames.
     */
    public void propertyChange(VWPropertyChangeEvent event)
    {
    	try
    	{
	    	int id = event.getID();
	    
	    	// The event source must implement IVWPropertyChangeSource; any other source fails the
	    	// cast, and the exception is logged.
	    	IVWPropertyChangeSource source = (IVWPropertyChangeSource)event.getSource();
	    
	    	Vector v = source.getItemsChanged();
	    	
	    	// check source ID to see if a field was added, renamed, or removed
	    	switch (id)
	    	{
	    		case VWPropertyChangeEvent.ADDED_ATTACHMENT:
	    		case VWPropertyChangeEvent.ADDED_FIELD:
	    		case VWPropertyChangeEvent.ADDED_WFLGROUP:
	    		case VWPropertyChangeEvent.ADDED_XMLFIELD:
						onAddedField(v);
						break;
	    		case VWPropertyChangeEvent.REMOVED_ATTACHMENT:
	    		case VWPropertyChangeEvent.REMOVED_FIELD:
	    		case VWPropertyChangeEvent.REMOVED_WFLGROUP:
	    		case VWPropertyChangeEvent.REMOVED_XMLFIELD:
						onRemovedField(v);
						break;
	    		case VWPropertyChangeEvent.RENAMED_ATTACHMENT:
	    		case VWPropertyChangeEvent.RENAMED_FIELD:
	    		case VWPropertyChangeEvent.RENAMED_WFLGROUP:
	    		case VWPropertyChangeEvent.RENAMED_XMLFIELD:
						onRenamedField(v);
						break;
				default:
					break;
	    	}
	    	
	    	// The list is refreshed after every event, including kinds not handled above; the null
	    	// check covers events that arrive after releaseReferences.
	    	if(m_parametersAddRemovePanel != null)
                m_parametersAddRemovePanel.refreshUI();
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
        }
    }

    /**
     * Only actions from this panel's own border are handled, and any ID other than 1024 is
     * ignored.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {        
        if(event.getSource().equals(m_selectParamBorder))
        {
            switch (event.getID())
            {
                case 1024:
                	performEditParametersAction();
                	break;
                default:
                	break;
	        }
        }
    }

	////////////////////
	// Helper methods //
	////////////////////
    
    private void createControls()
    {
    	JPanel paramPanel = null;
    	
        try
        {
        	// set grid bag layout
            this.setLayout(new GridBagLayout());
            
            // initialize the parameters border
            m_selectParamBorder = new VWToolbarBorder(VWResource.s_selectParameters, 1024);

    		// add a border action listener
            m_selectParamBorder.addToolbarBorderActionNotifier((IVWToolbarBorderActionListener)this);
    
    		// get the parameter panel
    		paramPanel = m_selectParamBorder.getClientPanel();
    		
    		// use grid bag layout
    		paramPanel.setLayout(new GridBagLayout());
    		
            GridBagConstraints gbCons = new GridBagConstraints();

            //***** create the fields checkbox *****//
            m_fieldsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("checkbox_fields_off.gif"));
	        m_fieldsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("checkbox_fields_on.gif"));
	        m_fieldsCheckBox.setToolTipText(VWResource.s_showHideDataFieldsStr);
	        // The box is clicked to its selected state before this panel listens to it, so the
	        // click never reaches actionPerformed while the add-remove panel does not exist yet.
	        m_fieldsCheckBox.doClick();
	        m_fieldsCheckBox.addActionListener((ActionListener)this);
	
			// add fields checkbox
	        gbCons.gridx = 0;
	        gbCons.gridy = 0;
	        // Each of the four checkbox columns gets weight .25, so extra width is shared equally;
	        // the gridx++ steps below move along the row and keep the other constraints.
	        gbCons.weightx = .25;
	        gbCons.weighty = 0.0;
	        gbCons.gridheight = 1;
	        gbCons.gridwidth = 1;
	        gbCons.insets = new Insets(0,0,0,0);
	        gbCons.anchor = GridBagConstraints.NORTH;
	        gbCons.fill = GridBagConstraints.NONE;
	        paramPanel.add(m_fieldsCheckBox, gbCons);
	
	        //***** create the attachments checkbox *****//
	        m_attachmentsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("checkbox_attachments_off.gif"));
	        m_attachmentsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("checkbox_attachments_on.gif"));
	        m_attachmentsCheckBox.setToolTipText(VWResource.s_showHideAttachmentsStr);
	        m_attachmentsCheckBox.doClick();
	        m_attachmentsCheckBox.addActionListener((ActionListener)this);
	
			// add attachments checkbox
	        gbCons.gridx++;
	        paramPanel.add(m_attachmentsCheckBox, gbCons);
	
	        //***** create the workflow groups checkbox *****//
	        m_wflGroupsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("checkbox_wfgroups_off.gif"));
	        m_wflGroupsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("checkbox_wfgroups_on.gif"));
	        m_wflGroupsCheckBox.setToolTipText(VWResource.s_showHideWorkflowGroupsStr);
	        m_wflGroupsCheckBox.doClick();
	        m_wflGroupsCheckBox.addActionListener((ActionListener)this);
	
			// add workflow groups checkbox
	        gbCons.gridx++;
	        paramPanel.add(m_wflGroupsCheckBox, gbCons);
	        
	
	        //***** create the xml fields checkbox *****//
	        m_xmlFieldsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("checkbox_xml_fields_off.gif"));
	        m_xmlFieldsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("checkbox_xml_fields_on.gif"));
	        m_xmlFieldsCheckBox.setToolTipText(VWResource.s_showHideXMLFieldsStr);
	        m_xmlFieldsCheckBox.doClick();
	        m_xmlFieldsCheckBox.addActionListener((ActionListener)this);
	
			// add xml fields checkbox
	        gbCons.gridx++;
	        paramPanel.add(m_xmlFieldsCheckBox, gbCons);
        
            // create select parameters panel
            m_parametersAddRemovePanel = new VWParametersAddRemovePanel(m_parent, m_authPropertyData);
            
            // enable sorting
            m_parametersAddRemovePanel.enableSorting(3);
            
            // initialize to display fields, attachments and workflow groups
            m_parametersAddRemovePanel.displayFields(true);
            m_parametersAddRemovePanel.displayAttachments(true);
            m_parametersAddRemovePanel.displayWorkflowGroups(true);
            
			// add add-remove panel to the layout
            gbCons.gridx = 0;
            gbCons.gridy = 1;
            gbCons.weightx = 1.;
            gbCons.weighty = 1.;
            gbCons.gridheight = 1;
            // The list spans the four checkbox columns so that it sits under the whole row.
            gbCons.gridwidth = 4;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.BOTH;
            paramPanel.add(m_parametersAddRemovePanel, gbCons);

			// add the border to this panel
            gbCons.gridx = 0;
            gbCons.gridy = 1;
            gbCons.weightx = 1.;
            gbCons.weighty = .7;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.BOTH;
            // The border is the only child added to this panel and fills it in both directions.
            this.add(m_selectParamBorder, gbCons);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

	/**
	 * Opens the parameters dialog on the current step with the main container as owner, then
	 * re-selects the same step so the list and its filters are rebuilt from m_stepDefinition.
	 */
	private void performEditParametersAction()
	{		
		VWParametersDialog parametersDlg = new VWParametersDialog(m_authPropertyData.getMainContainer(),
				m_authPropertyData, m_stepDefinition);
		parametersDlg.init();
		parametersDlg.setVisible(true);
		
		setSelectedStep(m_stepDefinition);
	}
	
	/**
	 * Only the first changed item is used, and it must be a VWFieldDefinition; any other type
	 * fails the cast, which is logged, and the list is left unchanged.
	 */
	private void onAddedField(Vector v)
	{
		try
		{
			if(v != null)
			{
				// add the new field name to the list of available fields
				VWFieldDefinition newFieldDef = (VWFieldDefinition)v.get(0);
				String paramName = newFieldDef.getName();
				VWParameterItem param = new VWParameterItem(paramName, newFieldDef, null);
				
				m_parametersAddRemovePanel.addItem(param);
					
		        // Reapplying all four filters decides whether the new item is shown under the
		        // current checkbox states.
		        m_parametersAddRemovePanel.displayFields(m_fieldsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayAttachments(m_attachmentsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayWorkflowGroups(m_wflGroupsCheckBox.isSelected());
		        m_parametersAddRemovePanel.displayXMLFields(m_xmlFieldsCheckBox.isSelected());
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
        }
	}
	
	/**
	 * Each changed item must be a non-null VWFieldDefinition; the first one that is not ends the
	 * method, so items before it stay removed and items after it are not processed.
	 */
	private void onRemovedField(Vector v)
	{
		try
		{
			if(v != null)
			{
				for (int i = 0; i < v.size(); i++)
				{
					String name = null;
					if (v.elementAt(i) == null || !(v.elementAt(i) instanceof VWFieldDefinition))
					{
						System.out.println("Invalid class! " + v.elementAt(i));
						return;
					}
					name = ((VWFieldDefinition)v.elementAt(i)).getName();
					// Each step definition in each map loses at most one parameter whose name
					// matches by VWStringUtils.compare; for example, removing Amount deletes it
					// from every step that maps Amount.
					if (m_authPropertyData != null)
					{
						VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();	
						VWMapDefinition[] mapDefs = wfDefinition.getMaps();
						if (mapDefs != null)
						{
							for (int l = 0; l < mapDefs.length; l++)
							{
								VWMapNode[] mapNodes = mapDefs[l].getSteps();
								for (int j = 0; j < mapNodes.length; j++)
								{
									VWMapNode mapNode = mapNodes[j];
									if (mapNode instanceof VWStepDefinition)
									{
										VWParameterDefinition[] paramDefs = ((VWStepDefinition)mapNode).getParameterDefinitions();
										if (paramDefs != null)
										{
											// we have a set of workflow parameters--remove the parameter by name
											for (int k = 0; k < paramDefs.length; k++)
												if (VWStringUtils.compare(name, paramDefs[k].getName()) == 0)
												{
													((VWStepDefinition)mapNode).deleteParameter(name);
													break;
												}
										}
									}
								}
							}
						}					
					}
					// The list entry is removed even when no step held the parameter or the
					// property data is null.
					m_parametersAddRemovePanel.removeItem(name);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
        }
	}
	
	private void onRenamedField(Vector names)
	{
		try
		{
			if(names != null)
			{
				// The old name must be at index 0 and the new name at index 1, both as Strings.
				String oldName = (String)names.elementAt(0);
				String newName = (String)names.elementAt(1);
				// Stays null if no step has a parameter with the old name; otherwise it ends as
				// the definition created for the last matching step visited.
				VWParameterDefinition newParamDef = null;
				if (m_authPropertyData != null)
				{
					VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();	
					VWMapDefinition[] mapDefs = wfDefinition.getMaps();
					if (mapDefs != null)
					{
						int mapCount = mapDefs.length;
						if (mapCount > 0)
						{
							for (int k = 0; k < mapCount; k++)
							{
								VWMapNode[] mapNodes = mapDefs[k].getSteps();
								if (mapNodes != null)
								{
									int mapNodeCount = mapNodes.length;
									if (mapNodeCount > 0)						
									{							
										for (int i = 0; i < mapNodeCount; i++)
										{
											VWMapNode mapNode = mapNodes[i];
											if (mapNode instanceof VWStepDefinition)
											{
												VWParameterDefinition[] paramDefs = ((VWStepDefinition)mapNode).getParameterDefinitions();
												if (paramDefs != null)
												{
													// we have a set of workflow parameters--now go through them to find a match
													for (int j = 0; j < paramDefs.length; j++)
													{
														String paramName = paramDefs[j].getName();
														if (VWStringUtils.compare(oldName, paramName) == 0)
														{
															// The new parameter uses the new name for both name
															// arguments and copies the mode, data type, array
															// flag and description from the old one, which is
															// read before deleteParameter removes it; break
															// stops after the first match in a step.
															newParamDef = ((VWStepDefinition)mapNode).createParameter(
																		newName,
																		paramDefs[j].getMode(),
																		newName,
																		paramDefs[j].getDataType(),
																		paramDefs[j].getIsArray());
															newParamDef.setDescription(paramDefs[j].getDescription());
															((VWStepDefinition)mapNode).deleteParameter(oldName);
															break;
														}
													}
												}
											}
										}
									}
								}
							}
						}					
					}
				}
				// Example: renaming Amount to Total when two steps map Amount gives each step a
				// Total parameter, and the list item is renamed with the definition from the step
				// visited last.
				m_parametersAddRemovePanel.renameItem(oldName, newName, newParamDef);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
}
