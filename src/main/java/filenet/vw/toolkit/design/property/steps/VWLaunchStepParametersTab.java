/*
 * Swing panel behind the parameters tab of a launch step: it shows the step's parameters in a
 * select-parameters panel, with an access-rights combo and a description area below it. init
 * builds the layout and registers this panel for selection, map-change and property-change events
 * on the shared VWAuthPropertyData. Selecting the start step of the "Workflow" map calls
 * setSelectedStep, which resets the controls and hands the step to the select-parameters panel.
 * That panel calls back through IVWSelectParametersParentFrame to fill or clear the controls.
 * Edits made by the user in the combo or the description are written into the step's parameter
 * definitions, and the data is marked dirty. Updates made from code first detach this panel's
 * listener, so they are not taken as edits, and releaseReferences removes everything init
 * registered.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWLaunchStepParametersTab extends JPanel 
implements IVWPropertyTab,
IVWMapChangedListener,
ItemListener,
DocumentListener,
ActionListener,
IVWPropertyChangeListener,
IVWSelectParametersParentFrame
{
	/**
	 * Shared designer data, set by init and nulled by releaseReferences; this panel is registered
	 * on three of its notifiers while it is set.
	 */
	protected VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Step whose parameters are shown, or null when none; setSelectedStep compares against it by
	 * identity to skip redundant reloads.
	 */
	protected VWStepDefinition m_stepDefinition = null;
	/**
	 * Built in createSelectParametersPanel with this panel as its parent frame, so selection
	 * changes come back through the update methods below.
	 */
	protected VWSelectParametersPanel m_selectParamPanel = null;
    /**
     * Its items are added in the order IN, OUT, IN_OUT, and both onMode and
     * updateParameterProperties depend on indices 0, 1 and 2 following that order.
     */
    protected JComboBox m_modeComboBox = null;
	/**
	 * This panel is its document listener; every change made from code detaches that listener
	 * around setText.
	 */
	protected JTextArea m_descriptionTextArea = null;
	
	/**
	 * VWLaunchStepParametersTab
	 */
	public VWLaunchStepParametersTab() 
	{ 
		super(); 
	}
	
	/**
	 * Undoes init in reverse; each field is null-checked, so this can run after a partial init or
	 * a second time without failing.
	 */
	public void releaseReferences()
	{
		if ( m_selectParamPanel != null )
		{
			m_selectParamPanel.releaseReferences();
			m_selectParamPanel = null;
		}
		if ( m_modeComboBox != null )
		{
			m_modeComboBox.removeActionListener(this);
			// The action listener is removed first, so emptying the item list cannot reach onMode.
			m_modeComboBox.removeAllItems();
			m_modeComboBox = null;
		}
		if ( m_descriptionTextArea != null )
		{
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea = null;
		}
		if ( m_authPropertyData != null )
		{
			m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
			m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		}
		m_authPropertyData = null;
		m_stepDefinition = null;
	}
	
	/**
	 * init(authPropertyData)
	 * 
	 * @param authPropertyData VWAuthPropertyData
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		// Exceptions from building or registering are logged, not thrown, so a caller cannot tell
		// whether init completed.
		try
		{
			m_authPropertyData = authPropertyData;
			setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			setLayout(new GridBagLayout());
			createSelectParametersPanel();
			// Both controls stay read-only until a selected parameter enables them in
			// updateSelectedParameterProperties.
			m_modeComboBox.setEnabled(false);
			m_descriptionTextArea.setEditable(false);
			
			// register for changes
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * mapChanged(event)
	 * @param event VWMapChangedEvent
	 */
	public void mapChanged(VWMapChangedEvent event )
	{
		// Only NEW_WORKFLOW_DEFINITION clears the tab; every other map change is ignored.
		switch ( event.getID() )
		{
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION: 
				// reinitialize also nulls m_stepDefinition, so a later selection of the start step
				// reloads even when it is the same step object as before.
				reinitialize(); 
				break;
				
			default:
				break;
		}
	}

    /**
     * itemStateChanged - ItemListener interface
     * 
     * @param event ItemEvent
     */
 	public void itemStateChanged(ItemEvent event)
    {
    	try
    	{
			// Deselection events are ignored; only a newly selected item can change what the tab
			// shows.
			if ( event.getStateChange() != ItemEvent.SELECTED )
            	return;
   
            Object item = event.getItem();
            if ( item != null )
            {
	            if ( item instanceof VWStepDefinition
	            	 && m_authPropertyData != null )
	            {
					VWStepDefinition stepDef = (VWStepDefinition)item;
					
	            	// only the start step of the main map is handled here
					VWMapDefinition mainMapDef = m_authPropertyData.getMapDefinition("Workflow");
					if ( mainMapDef != null )
					{
						VWMapNode startStep = mainMapDef.getStartStep();
						// Identity comparison against the main map's start step, so selecting any
						// other step leaves the tab unchanged; passing true makes reselecting the
						// step already shown a no-op.
						if ( startStep == stepDef )
						{
							setSelectedStep(stepDef, true);
						}
					}
            	}
	        }
		}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }

    /**
	 * changedUpdate(e)
	 * 
	 * @param e DocumentEvent
	 */
	public void changedUpdate( DocumentEvent e ) 
	{
		try 
		{
			// Insert, remove and attribute changes all end up here, and only edits to the
			// description area's own document are stored.
			if ( e.getDocument() == m_descriptionTextArea.getDocument() )
				onDescription();
		}
		catch ( Exception ex ) 
		{ 
			VWDebug.logException(ex); 
		}
	}
	
	/**
	 * insertUpdate(e)
	 * 
	 * @param e DocumentEvent
	 */
	public void insertUpdate( DocumentEvent e ) { changedUpdate(e); }
	
	/**
	 * removeUpdate(e)
	 * 
	 * @param e DocumentEvent
	 */
	public void removeUpdate( DocumentEvent e ) { changedUpdate(e); }

	/**
	 * actionPerformed(event)
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// Only the mode combo is expected to send action events; anything else is ignored.
			if ( event.getSource().equals(m_modeComboBox) )
			{
				onMode();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

    /**
     * propertyChange
     * 
     * @param event VWPropertyChangeEvent
     */
    public void propertyChange(VWPropertyChangeEvent event)
    {
    	try
    	{
    		switch ( event.getID() )
    		{
				// Field-type changes: onChangedField first copies the field's type onto matching
				// parameters, and then the parameter panel is repainted.
				case VWPropertyChangeEvent.CHANGED_ATTACHMENT:
				case VWPropertyChangeEvent.CHANGED_FIELD:
	    		case VWPropertyChangeEvent.CHANGED_WFLGROUP:
	    		case VWPropertyChangeEvent.CHANGED_XMLFIELD:
					// The event source must implement IVWPropertyChangeSource; otherwise the cast
					// throws, and the exception is logged below.
					IVWPropertyChangeSource source = (IVWPropertyChangeSource)event.getSource();
					if ( source != null )
						onChangedField(source.getItemsChanged());
					
					m_selectParamPanel.updateUI();
					break;
					
	    		case VWPropertyChangeEvent.ADDED_STEP:
				case VWPropertyChangeEvent.REMOVED_STEP:
					// Passing false forces a full reload of the current step even though it has
					// not changed, so added or removed steps are reflected.
					setSelectedStep(m_stepDefinition, false);
					m_selectParamPanel.updateUI();
					break;
					
				default:
					break;
    		}
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }

    /**
     * updateAvailableParameterProperties
     * 
     * @param param VWParameterItem
     */
    public void updateAvailableParameterProperties(VWParameterItem param)
    {
    	// Called for an item that is not yet a parameter of the step: it shows the field's own
    	// description read-only and never writes to a parameter definition.
    	try
    	{
    		if ( param != null )
	    	{
    			// The item is assumed to carry a field definition; a null one throws on
    			// getDescription, and the description is left unchanged.
    			VWFieldDefinition fieldDef = param.getFieldDefinition();

    			// update the description without notifying this listener
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
  				m_descriptionTextArea.setText(fieldDef.getDescription());
				m_descriptionTextArea.getDocument().addDocumentListener(this);
	    	}
	    	else
	    	{
	    		// clear the description without notifying this listener
	  	    	m_descriptionTextArea.getDocument().removeDocumentListener(this);
	  	    	m_descriptionTextArea.setText("");
				m_descriptionTextArea.getDocument().addDocumentListener(this);
	    	}

			m_modeComboBox.setEnabled(false);
			m_descriptionTextArea.setEditable(false);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    /**
     * updateSelectedParameterProperties
     * 
     * @param param VWParameterItem
     */
    public void updateSelectedParameterProperties(VWParameterItem param)
    {
    	// Called for a parameter of the current step; a null item clears the controls and leaves
    	// both disabled.
    	VWParameterDefinition paramDef=null;
            
    	try
    	{
    		if ( param != null )
    			paramDef = param.getParameterDefinition();

    		// update the properties
    		updateParameterProperties(paramDef);

    		// enabled status
    		m_modeComboBox.setEnabled(paramDef != null && m_authPropertyData.isFieldName(paramDef.getName()));
			m_descriptionTextArea.setEditable((paramDef != null));
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    /**
     * updateParameterProperties
     * 
     * @param paramDef VWParameterDefinition
     */
    public void updateParameterProperties(VWParameterDefinition paramDef)
    {
    	try
    	{
    		// update the properties - these events not handled
    		if ( paramDef != null )
    		{
    	        // access rights
    	        m_modeComboBox.removeActionListener(this);
    	        // getMode values 1, 2 and 3 select combo indices 0, 1 and 2; any other value keeps
    	        // the previous selection, and the listener detached above keeps this from reaching
    	        // onMode.
    	        switch(paramDef.getMode())
       	        {
    			case 1:		m_modeComboBox.setSelectedIndex(0); break;
    			case 2:		m_modeComboBox.setSelectedIndex(1); break;
    			case 3:		m_modeComboBox.setSelectedIndex(2); break;
    	        }
    	        m_modeComboBox.addActionListener(this);
    	        
    	        // description
    	        m_descriptionTextArea.getDocument().removeDocumentListener(this);
  				// Detaching the document listener keeps this load from being written back to the
  				// parameter through onDescription.
  				m_descriptionTextArea.setText(paramDef.getDescription());
				m_descriptionTextArea.getDocument().addDocumentListener(this);
    		}
    		else
    		{
    	        // description
    	        m_descriptionTextArea.getDocument().removeDocumentListener(this);
    	        m_descriptionTextArea.setText("");
    	        m_descriptionTextArea.getDocument().addDocumentListener(this);
    		}

    		// enabled status
			m_modeComboBox.setEnabled(false);
			// Always leaves both controls read-only; callers that allow editing enable them
			// afterwards.
			m_descriptionTextArea.setEditable(false);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    /**
     * reinitialize
     */
	protected void reinitialize()
    { 
	    // initialize members
	    m_stepDefinition = null;
		
		// re-initialize the select parameters panel
		m_selectParamPanel.reinitialize();
		
		// description
		m_descriptionTextArea.getDocument().removeDocumentListener(this);
		// The description is cleared and the combo reset with listeners detached, so the reset
		// never writes into any parameter definition.
		m_descriptionTextArea.setText("");
		m_descriptionTextArea.getDocument().addDocumentListener(this);

		// access rights
		m_modeComboBox.removeActionListener(this);
		// Index 2 is the IN_OUT entry, matching the default chosen in getAccessRightsPanel.
		m_modeComboBox.setSelectedIndex(2);
		m_modeComboBox.addActionListener(this);
		m_modeComboBox.setEnabled(false);
		m_descriptionTextArea.setEditable(false);
    }

    /**
	 * createSelectParametersPanel()
	 */
	protected void createSelectParametersPanel()
	{
		// Builds three stacked rows: parameters at gridy 0, access rights at 1 and description at
		// 2. Any failure is logged and leaves a partial layout.
		try
		{	
			// create the select parameters panel
			m_selectParamPanel = new VWSelectParametersPanel(this, m_authPropertyData);
			
			// add it to this panel
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			// Extra vertical space is split 0.7 to the parameter list and 0.3 to the description,
			// and the access-rights row gets none because its weighty is set to 0.
			gbCons.weighty = 0.7;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0,0,0,0);
			add(m_selectParamPanel, gbCons);
			
			// access rights panel
			JPanel panel = getAccessRightsPanel();
			if ( panel != null )
			{
			    // A panel that came back null is skipped, so the next panel takes its grid row.
			    gbCons.gridy++;
			    gbCons.fill = GridBagConstraints.HORIZONTAL;
			    gbCons.weighty = 0.0;
				add(panel, gbCons);
			}

			// description panel
			panel = getDescriptionPanel();
			if ( panel != null )
			{
			    gbCons.gridy++;
			    gbCons.fill = GridBagConstraints.BOTH;
			    gbCons.weighty = 0.3;
				add(panel, gbCons);
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * getAccessRightsPanel()
	 * 
	 * @return JPanel
	 */
	protected JPanel getAccessRightsPanel()
	{
		try
		{
			// create the tool bar
			VWToolbarBorder border = new VWToolbarBorder(VWResource.s_accessRightStr);
			JPanel propertiesPanel = border.getClientPanel();
			propertiesPanel.setLayout(new BorderLayout());
			
			// Adding the first item to an empty combo selects it, so the action listener is
			// attached only after the default selection is made.
			m_modeComboBox = new JComboBox();
			m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN));
			m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT));
			m_modeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT));
			// The third item is the default, which matches MODE_TYPE_IN_OUT.
			m_modeComboBox.setSelectedIndex(2);
			m_modeComboBox.addActionListener(this);
			propertiesPanel.add(m_modeComboBox, BorderLayout.CENTER);

			// The border component that wraps the client panel is returned, so the combo sits
			// inside that titled frame.
			return border;
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * getDescriptionPanel()
	 * 
	 * @return JPanel
	 */
	protected JPanel getDescriptionPanel()
	{
		try
		{
			// create the tool bar
			VWToolbarBorder border = new VWToolbarBorder(VWResource.s_prompt);
			JPanel descriptionPanel = border.getClientPanel();
			descriptionPanel.setLayout(new BorderLayout());
			
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			// This is the first time the document listener is added; every later setText in this
			// class detaches it and then attaches it again.
			m_descriptionTextArea.getDocument().addDocumentListener( this );
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);

			return border;
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return null;
	}

    /**
     * setSelectedStep
     *
     * @param stepDefinition VWStepDefinition
     * @param bCheckStepDefinition    check to see if step definition
     *                                is the same before re-initializing parameters protocol tab
     */
    protected void setSelectedStep(VWStepDefinition stepDefinition, boolean bCheckStepDefinition)
    {
        // The no-op test needs all three conditions. For example, itemStateChanged passes true, so
        // selecting the same start step twice loads it once, and propertyChange passes false to
        // force a reload.
        try
        {
        	// if we are checking the step definitions, and
        	// the current step definition has not changed
        	// then this is a no-op.
        	if ( m_stepDefinition != null   
        		 && bCheckStepDefinition 
        		 && m_stepDefinition == stepDefinition ) 
        		return;

            // re-initialize the dialog
            reinitialize();
	        
	        // keep track of the current step definition
	        m_stepDefinition = stepDefinition;
	        
	        // update the data associated with the selected parameters panel
	        m_selectParamPanel.setSelectedStep(m_stepDefinition);
	        
	        // should we disable all controls on the the panel
	   		if ( m_stepDefinition == null )
			{
				// With no step, the select-parameters panel is reset once more after
				// setSelectedStep(null) and the controls stay disabled.
				m_selectParamPanel.reinitialize();
			    m_modeComboBox.setEnabled(false);
			    m_descriptionTextArea.setEditable(false);
			}
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * onChangedField
     * 
     * @param v Vector
     */
    protected void onChangedField(Vector v)
    {
    	// Only the first element of v is used, and it must be a VWFieldDefinition; an empty vector
    	// throws from elementAt and is logged. Every step in every map is searched for a parameter
    	// with the same name, and its data type and array flag are copied from the field.
    	try
    	{
    		if ( v != null )
    		{
    			VWFieldDefinition fieldDef = (VWFieldDefinition)v.elementAt(0);
    			String fieldName = fieldDef.getName();
    			String fieldDescription = fieldDef.getDescription();
    			
    			if ( m_authPropertyData != null )
    			{
    				VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
					// The workflow definition is assumed present; a null one throws here, and the
					// exception is logged.
					VWMapDefinition[] mapDefs = wfDefinition.getMaps();
					
					if ( mapDefs != null )
					{
						int mapCount = mapDefs.length;
						
						if(mapCount > 0)
						{
							for(int k=0; k < mapCount; k++)
							{
								VWMapNode[] mapNodes = mapDefs[k].getSteps();
								
								if(mapNodes != null)
								{
									int mapNodeCount = mapNodes.length;
									if(mapNodeCount > 0)
									{
										// get the parameter definitions for this step
										for ( int i = 0; i < mapNodeCount; i++ )
										{
											VWMapNode mapNode = mapNodes[i];
											
											if ( mapNode instanceof VWStepDefinition )
											{
												VWParameterDefinition[] paramDefs = ((VWStepDefinition)mapNode).getParameterDefinitions();
												if ( paramDefs != null )
												{
													for ( int j = 0; j < paramDefs.length; j++ )
													{
														// VWStringUtils.compare returning 0 counts as a
														// match, and the break updates only the first
														// matching parameter in each step.
														if ( VWStringUtils.compare(fieldName, paramDefs[j].getName()) == 0 )
														{
															paramDefs[j].setDataType(fieldDef.getFieldType());
															paramDefs[j].setIsArray(fieldDef.isArray());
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
    			
    			// check field name
				if ( !m_selectParamPanel.isSelected(fieldDef.getName()) )
				{
					// The description area shows the field's description only when that field is
					// not among the selected parameters, so an open parameter description is not
					// overwritten.
					m_descriptionTextArea.getDocument().removeDocumentListener(this);
					m_descriptionTextArea.setText(fieldDescription);
					m_descriptionTextArea.getDocument().addDocumentListener( this );
				}
    		}
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }

    /**
     * onMode
     */
    private void onMode()
    {
		try
    	{
    		// Index 0, 1 or 2 becomes MODE_TYPE_IN, OUT or IN_OUT; the same mode is applied to every selected
    		// parameter.
    		int index = m_modeComboBox.getSelectedIndex();
    		// With no current step no definition changes, yet the table is still refreshed and the
    		// data marked dirty.
    		if ( m_stepDefinition != null )
    		{
    			// With a multi-row selection, each selected name gets the same mode, and names the
    			// step does not define are skipped.
    			String[] paramNames = m_selectParamPanel.getSelectedParameterNames();
    			if ( paramNames != null )
    			{
    				for ( int i = 0; i < paramNames.length; i++ )
    				{    	
    					VWParameterDefinition paramDef = m_stepDefinition.getParameterDefinition(paramNames[i]);
			    		if ( paramDef != null )
			    		{
							switch ( index )
							{
								case 0:  paramDef.setMode(VWModeType.MODE_TYPE_IN);  break;
								case 1:  paramDef.setMode(VWModeType.MODE_TYPE_OUT);  break;
								case 2:  paramDef.setMode(VWModeType.MODE_TYPE_IN_OUT);  break;
							}
						}
    				}
    			}
    		}
    		
    		// refresh the UI
    		m_selectParamPanel.refreshUI();
    		// Marks the workflow modified even when no parameter actually changed.
    		m_authPropertyData.setDirty();
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }

    /**
     * onDescription
     */
    private void onDescription()
    {
    	try
    	{
    		// Runs on every document change, so each keystroke writes the whole text into the one
    		// selected parameter and marks the data dirty.
    		if ( m_stepDefinition != null )
    		{
    			String paramName = m_selectParamPanel.getSelectedParameterName();
    			if ( paramName != null )
				{	    				    		
		    		VWParameterDefinition paramDef = m_stepDefinition.getParameterDefinition(paramName);
		    		if ( paramDef != null )
		    		{
		    			paramDef.setDescription(m_descriptionTextArea.getText());
		    			m_authPropertyData.setDirty();
		    		}	   
				}
    		}
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
	    }
    }
}
