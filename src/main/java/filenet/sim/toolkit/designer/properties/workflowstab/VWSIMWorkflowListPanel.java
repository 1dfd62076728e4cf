package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalOccurrence;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.api.VWScenarioStepSettings;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.apps.designer.VWSIMImportWorkflowDialog;
import filenet.sim.apps.designer.VWSIMReplaceWorkflowDialog;
import filenet.sim.toolkit.designer.VWSIMDesignerPreferences;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel to hold the workflow list.
 */
class 
VWSIMWorkflowListPanel
    extends JPanel
    implements IVWSIMPropertyChangeListener, IVWToolbarBorderActionListener, ListSelectionListener 
{
    private VWToolbarBorder 		m_toolbarBorder = null;
    private JList 					m_wflDefNameList = null;
    private VWSIMPropertyData 		m_propertyData = null;

    public 
    VWSIMWorkflowListPanel(VWSIMPropertyData propertyData)
    {
        super();
        m_propertyData = propertyData;
        createControls();
        m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }

    public String 
    getSelectedWorkflowName()
    {
        if (m_wflDefNameList != null)
            return (String) m_wflDefNameList.getSelectedValue();
        else
            return null;
    }

    public void 
    propertyDataChanged(VWSIMPropertyChangeEvent event)
    {
        switch(event.getID())
        {
            // Event ID 1 triggers a full reload of the list from the scenario definition.
            case 1:
                reinitialize();
                break;

            default:
                break;
        }
    }

    public void 
    toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        try
        { // Get the action ID
            // Only actions from this panel's own toolbar are handled. IDs 16 and 524288 are the
            // same flags the toolbar is built with in createControls.
            if (event.getSource().equals(m_toolbarBorder) == true)
            {
                switch(event.getID())
                {
                    case 16: // delete
                        deleteSelectedWorkflow();
                        break;

                    case 524288: // import
                        importWorkflow();
                        break;

                    default:
                        break;
                }
            }
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
        }
    }

    public void 
    valueChanged(ListSelectionEvent event)
    {
        if (event.getValueIsAdjusting())
            return;
        
        // Disable the delete action; it is enabled again below when a row is selected
        m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
        		m_toolbarBorder.getClientPanel(), 2, 16));
        
        int nRowIndex = m_wflDefNameList.getSelectedIndex();
        if (nRowIndex != -1) 
        {
        	m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
        			m_toolbarBorder.getClientPanel(), 1, 16));
        }
        
        String name = (String) m_wflDefNameList.getSelectedValue();
        if (name != null)
        {
	        try
	        {
	        	// getWorkflow throws when the name is missing; the exception is logged, and the
	        	// previously selected definition stays in place.
	        	VWWorkflowDefinition workflowDef =  m_propertyData.getScenarioDefinition().getWorkflow(name).getWorkflowDefinition();
	        	m_propertyData.setSelectedWorkflowDefinition(workflowDef);
	        }
	        catch(Exception e)
	        {
	        	VWDebug.logException(e);
	        }
        }
    }

    protected void
    importWorkflow()
    {
        try
        { // Let the user to select a workflow definition
            VWSIMImportWorkflowDialog importDlg = new VWSIMImportWorkflowDialog(m_propertyData);
            importDlg.setVisible(true);
            // Exit status STATUS_OK means the dialog was confirmed; any other status leaves the scenario
            // unchanged.
            if (importDlg.getExitStatus() == VWModalDialog.STATUS_OK)
            { // Get selected workflow definition and import it
                VWWorkflowDefinition workflowDef = importDlg.getWorkflowDefinition();
                if (workflowDef != null)
                    importGivenWorkflow(workflowDef);
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    protected void
    replaceWorkflow()
    {
        try
        {
            // Get the currently selected (active) workflow definition.
            VWWorkflowDefinition workflowDef = m_propertyData.getSelectedWorkflowDefinition();
            if (workflowDef != null)
            {
            	// Get the same workflow name in scenario
            	VWScenarioDefinition scenarioDef = m_propertyData.getScenarioDefinition();
            	VWScenarioWorkflowDefinition scenarioWFDef = scenarioDef.getWorkflow(workflowDef.getName());
            	// A replacement is offered only when the selected definition's name is found in
            	// the scenario.
            	if (scenarioWFDef != null)
            	{
            		VWSIMReplaceWorkflowDialog replaceDlg = new VWSIMReplaceWorkflowDialog(m_propertyData);
		            replaceDlg.setVisible(true);
	    	        if(replaceDlg.getExitStatus() == VWModalDialog.STATUS_OK )
	    	        {  // Get the workflow definition.
		            	workflowDef = replaceDlg.getWorkflowDefinition();
		            	if (workflowDef != null)
		            		replaceGivenWorkflow(scenarioWFDef, workflowDef);
	    	        }
            	}
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    protected void
    deleteSelectedWorkflow()
    {
        try
        {
            if (m_wflDefNameList != null)
            {
                String name = (String) m_wflDefNameList.getSelectedValue();
                if (name != null)
                { // Delete it from the scenario definition
                    m_propertyData.getScenarioDefinition().deleteWorkflow(name);
                    
                    // Set the scenario to be dirty.
                    m_propertyData.setDirty();
                    
                    // Delete it from the list
                    int nIndex = m_wflDefNameList.getSelectedIndex();
                    DefaultListModel listModel = (DefaultListModel) m_wflDefNameList.getModel();
                    listModel.removeElementAt(nIndex);
                    if (nIndex > listModel.getSize() - 1)
                        nIndex = listModel.getSize() - 1;
                    
                    // A negative index means the list is now empty, so delete is disabled and the
                    // selected definition is cleared by hand, because no selection event will
                    // fire.
                    if (nIndex >= 0)
                        m_wflDefNameList.setSelectedIndex(nIndex);
                    else
                    {
                    	// disable the delete action
	                	m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
	                			m_toolbarBorder.getClientPanel(), 2, 16));

	                	// notify the property data that the selected workflow definition is no longer available
                    	m_propertyData.setSelectedWorkflowDefinition(null);
                    }
                    
                    // Notify listeners that the workflow has been deleted.
                    m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 26);
                }
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
        finally
        {
            m_propertyData.restoreDefaultCursor();
        }
    }

    private void
    createControls()
    { // Create the tool bar border with the import and delete actions.
        m_toolbarBorder = new 
            VWToolbarBorder(
                VWSIMResource.s_workflowsTab,
                524288 | 16);
        
        m_toolbarBorder.addToolbarBorderActionNotifier(this);
        
        JPanel clientPanel = m_toolbarBorder.getClientPanel();
        clientPanel.setLayout(new BorderLayout());
        m_wflDefNameList = new JList(new DefaultListModel());
        m_wflDefNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_wflDefNameList.addListSelectionListener(this);
        clientPanel.add(new JScrollPane(m_wflDefNameList), BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(m_toolbarBorder, BorderLayout.CENTER);
    }

    private void
    reinitialize()
    {
        try
        {
            // The listener is detached while the list is rebuilt so that clear and addElement
            // don't fire selection handling for entries that are only partly loaded; the finally
            // block always reattaches it.
            m_wflDefNameList.removeListSelectionListener(this);
            DefaultListModel listModel = (DefaultListModel) m_wflDefNameList.getModel();
            listModel.clear();
            VWScenarioDefinition scenarioDef = m_propertyData.getScenarioDefinition();
            VWScenarioWorkflowDefinition[] workflowDefs = scenarioDef.getWorkflows();
            if (workflowDefs != null)
            {
                for(int i = 0; i < workflowDefs.length; i++)
                    listModel.addElement(workflowDefs[i].getWorkflowDefinition().getName());
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
		finally
		{
			m_wflDefNameList.addListSelectionListener(this);
		}
		
		// Selecting row 0 fires valueChanged, which sets the selected definition. An empty list
		// has to reset it explicitly instead.
		if (m_wflDefNameList.getModel().getSize() > 0)
			m_wflDefNameList.setSelectedIndex(0);
		else
		{
			// disable the delete action (There is no selected workflow).
        	m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
        			m_toolbarBorder.getClientPanel(), 2, 16));
        	
        	// reset selected workflow definition
        	m_propertyData.setSelectedWorkflowDefinition(null);
		}
    }

    private void
    importGivenWorkflow(VWWorkflowDefinition workflowDef)
    {
        try
        {
            if (workflowDef != null && m_propertyData != null)
            {
                VWScenarioDefinition scenarioDef = null;
                // This stays true unless getWorkflow throws a VWException. The code relies on that
                // exception to mean the name is absent, so a successful lookup counts as already
                // imported.
                boolean bWorkflowAlreadyImported = true; 
                
                try
                {
                	scenarioDef = m_propertyData.getScenarioDefinition();
                	scenarioDef.getWorkflow(workflowDef.getName());
                } 
                catch (VWException e)
                {
                	// It throws exception when the workflow doesn't exists.
                	bWorkflowAlreadyImported = false;
                }
                
                
                if (!bWorkflowAlreadyImported)
                {
	                try
	                { // Validate the workflow definition
	                    VWValidationError[] workflowErrors = workflowDef.validate(m_propertyData.getVWSession(), true);
	                    
	                    if (workflowErrors != null && workflowErrors.length > 0)
	                    {
	                    	// When every entry is a warning, the user may continue; any real error
	                    	// blocks the import with no override.
	                    	int nWarningCount = VWSIMImportConfirmationDialog.getWarningCount(workflowErrors);
	                    	if (nWarningCount == workflowErrors.length)
	                    	{
			                    VWSIMImportConfirmationDialog dlg = new VWSIMImportConfirmationDialog(
			                    		m_propertyData.getParentFrame(), 
			                    		VWSIMResource.s_workflowContainsWarningsTitle,
			                    		workflowErrors);
			                    dlg.show();
			                    // Exit status STATUS_CANCEL from the confirmation dialog means the user
			                    // cancelled, and the method returns before anything changes.
			                    if(dlg.getExitStatus() == VWModalDialog.STATUS_CANCEL)
			                    	// User canceled the import.
			                    	return;	
	                    	}
	                    	else
	                    	{
			                    VWSIMImportFailedDialog dlg = new VWSIMImportFailedDialog(
	                    			m_propertyData.getParentFrame(),
	                    			VWSIMResource.s_importFailedTitle,
	                    			workflowErrors);
			                    dlg.show();
	                    		return;
	                    	}
	                    }
	                    
	                    // The wait cursor is restored again in the finally block, so an early
	                    // return or an exception never leaves it showing.
	                    m_propertyData.displayWaitCursor();
	                    // The order matters: resources and route weights need the imported
	                    // scenario workflow, and the list entry is added last so that the
	                    // selection event finds the workflow in the scenario.
	                    VWScenarioWorkflowDefinition scenarioWFDef = scenarioDef.importWorkflow(workflowDef, m_propertyData.getVWSession());
	                    importWorkflowResources(scenarioWFDef, false);
	                    
	                    addDefaultElements(scenarioWFDef);

	                    // Add it to the workflow definition list.
	                    DefaultListModel listModel = (DefaultListModel) m_wflDefNameList.getModel();
	                    listModel.addElement(workflowDef.getName());
	                    
	                    // Select newly added workflow
	                    m_wflDefNameList.setSelectedIndex(listModel.getSize() - 1);
	
	                    m_propertyData.restoreDefaultCursor();
	                    
	                    // Set the scenario to be dirty.
	                    m_propertyData.setDirty();
	                    
	                    // Notify listeners that the workflow has been added.
	                    m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 25);
	                }
	                catch(VWException e)
	                {
	                    VWDebug.logException(e);
	                    JOptionPane.showMessageDialog(m_propertyData.getParentFrame(),
	                    	VWSIMResource.s_problemImportWorkflow,
	                    	VWIDMBaseFactory.instance().getVWString(12).toString(),
	                    	JOptionPane.ERROR_MESSAGE);
	                }
                }
                else
                {
                	JOptionPane.showMessageDialog(m_propertyData.getParentFrame(), 
                			VWSIMResource.s_workflowHasBeenImportedAlready);
                }
            }
        }
        catch(Exception e)
        {
        	VWDebug.logException(e);
        }
        finally
        {
            m_propertyData.restoreDefaultCursor();
        }
    }

    /**
     * Replace workflow
     */
    private void
    replaceGivenWorkflow(VWScenarioWorkflowDefinition scenarioWFDef, VWWorkflowDefinition workflowDef)
    {
        try
        {
            if (workflowDef != null && m_propertyData != null)
            {
                // Validate the replacement workflow definition
                VWValidationError[] workflowErrors = workflowDef.validate(
                    m_propertyData.getVWSession(), true);
                
                // A replacement goes ahead only when validation returns no errors at all. Unlike
                // an import, warnings alone also block a replacement.
                if (workflowErrors == null || workflowErrors.length == 0) 
                { // OK, replace it
                    m_propertyData.displayWaitCursor();
                    // The old definition has to be captured before it is replaced, because the
                    // field remapping below needs the old field types.
                    VWWorkflowDefinition oldWFDef = scenarioWFDef.getWorkflowDefinition();
                    scenarioWFDef.setWorkflowDefinition(workflowDef, m_propertyData.getVWSession());
                    importWorkflowResources(scenarioWFDef, true);
                    
                    // Update scenario data fields
                    updateScenarioDataFields(oldWFDef, scenarioWFDef);
                    
                    // Update property data with replacement workflow definition, 
                    // so all the selected step definitions are from the new definition.
                    m_propertyData.setSelectedWorkflowDefinition(scenarioWFDef.getWorkflowDefinition());
                    m_propertyData.restoreDefaultCursor();
                    
                    // Set the scenario dirty flag
                    m_propertyData.setDirty();
                }
                else
                {
	                VWSIMImportFailedDialog importFailedDlg = new VWSIMImportFailedDialog(
	                	m_propertyData.getParentFrame(),
	                	VWSIMResource.s_replaceFailedTitle,
	                	workflowErrors);
	            	importFailedDlg.show();
                }
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        	VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
        finally
        {
            m_propertyData.restoreDefaultCursor();
        }

    }
    
    /**
     * Update all the scenario data fields.
     * Either clears the arrival data fields or maps them onto the field definitions of the new workflow version.
     */
    protected void 
    updateScenarioDataFields(VWWorkflowDefinition oldWfDef, VWScenarioWorkflowDefinition scenarioWfDef)
    {
        try
        {
            Object[] arrivalDefs = scenarioWfDef.getArrivals(3);
            if(arrivalDefs == null)
                return;
            for(int i = 0; i < arrivalDefs.length; i++)
            {
                VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrivalDefs[i];
                if(arrivalDef != null)
                {
                	// The preference is read for each arrival. When it is true, the assignments
                	// are wiped; when it is false, they are remapped by name onto the new fields.
                	boolean bReplace = m_propertyData.getReplaceInitialDataFields();
                    if(bReplace)
                    {                                        
                        // Just clean up all the UDF
                        resetUDFs(arrivalDef);
                    }
                    else
                    {
                        // Keep the current value as it is, let the new field definition take it as
                        // if it's the old one.
                        replaceUDFs(oldWfDef, arrivalDef, scenarioWfDef);
                    }
                }
            }
        }
        catch (Exception e)
        {
        	VWDebug.logException(e);
        }
    }
    
    /**
     * Clean up all the UDFs in a arrival definition
     */
    private void 
    resetUDFs(VWScenarioArrivalDefinition arrivalDef)
    {
        try
        {
            arrivalDef.setFieldAssignments(null);
            m_propertyData.setDirty();
        }
        catch(VWException e)
        {
        	VWDebug.logException(e);
        }
    }
    
    /**
     * Replace the current UDF in an arrival with new data field definition.
     * It will refer to the new data field definition in the new workflow version,
     * keep the current value if the field type is unchanged.
     * The current UDF that is not found from the new workflow's UDF definitions will be removed.
     */
    private void 
    replaceUDFs(VWWorkflowDefinition oldWFDef, VWScenarioArrivalDefinition arrivalDef, VWScenarioWorkflowDefinition scenarioWfDef)
    {
        VWWorkflowDefinition newWFDef = null;
        VWFieldDefinition[] newFieldDefs = null;
        
        try
        {
            // Get the new work flow definition data fields.
            newWFDef = scenarioWfDef.getWorkflowDefinition();
            if (newWFDef != null)
            	newFieldDefs = newWFDef.getFields();
            
            // Without the new field list, nothing can be matched, so all assignments are cleared
            // instead of keeping values that may be invalid.
            if (newFieldDefs == null)
            {
                VWMessageDialog.showOptionDialog(
                		m_propertyData.getParentFrame(),
                		"Cannot get field definitions from the workflow definition. All the arrival data fields will be lost.",
                		VWResource.s_error,
                		VWMessageDialog.ERROR_MESSAGE);
                resetUDFs(arrivalDef);
                return;
            }
            
            // Get the current arrival data field assignments.  These are all the arrival data fields defined in the initial arrival.
            // The element is 2 dimensional String data field array. Field Name and Value
            String[][] currentUDFs = null;
            if (arrivalDef != null)
            	currentUDFs = arrivalDef.getFieldAssignments();
            
            if(currentUDFs == null)
            {
                // There are no user defined WF data fields; nothing to clean up.
                return;
            }
            
            ArrayList fieldsList = new ArrayList();
            
            // Loop through all the new field definitions, replacing the ones with the same name in new field definition.
            for (int i=0; i<newFieldDefs.length; i++)
            {
                if (!newFieldDefs[i].isArray())
                {  // Ignore all the array field type
                    int newFieldType = newFieldDefs[i].getFieldType();
                    // Field types whose low five bits are all zero are skipped along with array
                    // fields, so no assignment is carried over or created for them.
                    if((newFieldType & VWFieldType.BASIC_FIELD_TYPES) == 0)
                        continue;
                    
                    String newFieldName = newFieldDefs[i].getName();
                    String newFieldValue = newFieldDefs[i].getStringValue();
                    boolean bFound = false;
                    
                    // Each current assignment is matched by exact, case-sensitive name. The old
                    // type is looked up in the old definition, so an assigned name that the old
                    // workflow lacks ends the whole remapping in the catch block.
                    for(int j = 0; j < currentUDFs.length; j++)
                    {
                        String name = currentUDFs[j][0]; // Field Name 
                        VWFieldDefinition aField = oldWFDef.getField(name);
                        int type = aField.getFieldType(); // Field type
                        String value = currentUDFs[j][1]; // Field Value
                        
                        if(newFieldName.compareTo(name) == 0)
                        { // Found the same name in the new field definition. 
                            bFound = true;
                            
                            // Keep the same value as old definition.
                            String[] field = {null, null};
                            field[0] = name;
                            // The old value is kept only when the field type is the same in both
                            // versions. If the type changed, the new definition's default value is
                            // used, so a value of the wrong type is never carried over.
                            if (newFieldType == type)
                                field[1] = value;
                            else
                                field[1] = newFieldValue;
                            
                            fieldsList.add(field);
                        }
                    }
                    
                    // New fields with no current assignment get their default value, so after
                    // replacement the arrival lists every non-array field of the new workflow.
                    // Assignments whose names no longer exist are dropped.
                    if(!bFound)
                    { // The new field has no current assignment,
                    	// use the new field definition's value as default value.
        	            String[] field = {null, null};
        	            field[0] = newFieldName;
        	            field[1] = newFieldValue;
        	            fieldsList.add(field);
                    }
                }
            }
                           
            // The result replaces all of the arrival's assignments in one call. If the new
            // workflow has no eligible fields, the array is empty rather than null.
            String[][] fields = (String[][]) fieldsList.toArray(new String[0][0]);
            arrivalDef.setFieldAssignments(fields);
            m_propertyData.setDirty();
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }        
    }
    
    /**
     * Import workflow definition resources.  The resources include all the participants in the general
     * and start general steps.  Also assigns the default route weights.
     * 
     *  @param scenarioWFDef 		-the scenario workflow definition
     *  @param bReimporting 		-true when the workflow is being replaced
     */
    private void
    importWorkflowResources(VWScenarioWorkflowDefinition scenarioWFDef, boolean bReimporting)
    {
        VWWorkflowDefinition workflowDef = null;  // current workflow
        Vector requiredResources = new Vector();

        try
        {
        	if (scenarioWFDef != null)
        		workflowDef = scenarioWFDef.getWorkflowDefinition();
        	
        	if (workflowDef != null)
        	{
        		VWMapDefinition[] maps = workflowDef.getMaps();
            	if (maps != null && maps.length > 0)
            	{
            		for (int i = 0; i < maps.length;i++)
            		{
            			String mapName = maps[i].getName();
            			VWMapNode[] mapNodes = maps[i].getSteps();
            			if (mapNodes != null && mapNodes.length > 0)
            			{
            				for (int j = 0; j < mapNodes.length;j++)
            				{
            					
            					VWMapNode mapNode = mapNodes[j];
            					
            					// Handle the default route weight assignment.
            					setDefaultRouteWeight(scenarioWFDef, mapName, mapNode, bReimporting);
            					
            		   			int stepType = VWStepUtils.getStepType(mapNode);
                    			if ( VWStepUtils.isGeneralStep(stepType) || 
                    					 VWStepUtils.isStartGeneralStep(stepType))
                    			{
                    				// Create the resources according to the participants
                    				createResourcesFromParticipants((VWStepDefinition)mapNode, workflowDef);
                    			}
            				}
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

    private void
    setDefaultRouteWeight(VWScenarioWorkflowDefinition scenarioWFDef, String mapName, VWMapNode mapNode, boolean bReimporting)
    {
    	try
    	{
    		// Route weights are set for every map node before its step type is checked, so
    		// non-general steps also get default weights.
    		if (scenarioWFDef != null && mapNode != null)
    		{
    	        VWRouteDefinition[] routeDefs = mapNode.getNextRoutes();
    	        if (routeDefs != null)
    	        {
    	        	VWScenarioStepSettings stepSettings = scenarioWFDef.getStepSettings(mapName, mapNode.getStepId());
    	        	// A single route always gets weight 100, even when reimporting, because it is
    	        	// the only possible path.
    	        	if (routeDefs.length == 1)
    	        	{ // If there is only one route, assign 100 to it.
    	        		stepSettings.setRouteWeight(routeDefs[0].getRouteId(), 100);
    	        	}
    	        	else if (routeDefs.length > 1)
    	        	{
    	        		// On reimport, weights the user already set are kept; defaults are written
    	        		// only when every route of the step is at zero, for example when all of
    	        		// its routes are new.
    	        		if (bReimporting == true)
    	        		{ // When reimporting, keep existing weights unless they are all zero.
    	        			boolean bAllZero = true;
    	        		    for(int i = 0; i < routeDefs.length; i++)
    	        		    {
    	        		    	if (stepSettings.getRouteWeight(routeDefs[i].getRouteId()) > 0)
    	        		    	{
    	        		    		bAllZero = false;
    	        		    		break;
    	        		    	}
    	        		    }
    	        		    if (bAllZero == false)
    	        		    	return;
    	        		}
	        			
		    	        switch(mapNode.getSplitType()){
		    	            case 1:
		    	            {
		    	                // Split type 1 gives every route 100, so each outgoing route is
		    	                // taken independently rather than sharing one total.
		    	                for(int i = 0; i < routeDefs.length; i++)
		    	                {
		    	                	stepSettings.setRouteWeight(routeDefs[i].getRouteId(), 100);
		    	                }
		    	            	break;
		    	            }
		    	            
		    	            case 2:
		    	            { // Set the route weight equally for each route.
		    	                // Equal split for an XOR-style split: each route gets 100 / n and
		    	                // the last route also gets the remainder, so the weights total
		    	                // exactly 100. For example, with 3 routes the weights are 33, 33
		    	                // and 34; with 7 routes they are 14 six times and then 16.
		    	                int weight = 100/routeDefs.length;
		    	                int reminder = 100%routeDefs.length;
		    	                for(int i = 0; i < routeDefs.length; i++)
		    	                {
		    	                	stepSettings.setRouteWeight(routeDefs[i].getRouteId(), weight);
		    	                }
			                    // add the remainder into the last route weight
			                    stepSettings.setRouteWeight(routeDefs[routeDefs.length-1].getRouteId(), weight+reminder);
		    	            	break;
		    	            }
		    	            default:
		    	            	break;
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
    
    
    private void
    createResourcesFromParticipants(VWStepDefinition stepDef, VWWorkflowDefinition workflowDef)
    {
        try
        {
            VWParticipant[] stepParticipants = stepDef.getParticipants();
            VWParticipantItem[] participantItems = VWDefaultSessionProxy.getQuotedFullParticipantItems(stepParticipants, true);
            if (participantItems != null && participantItems.length > 0)
            {
                // The item and participant arrays are indexed together, which assumes the items
                // come back in the same order as the step's participants.
                for(int k = 0; k < participantItems.length; k++)
                { // Participant name is enclosed with '"'.  If double quotes are not used, add it.
                    String name = stepParticipants[k].getParticipantName();
                    // Names without quotes are wrapped in quotes and written back onto the step's
                    // participant, so the substring below always strips exactly one character from
                    // each end. An empty name throws and ends the loop.
                    if(name.charAt(0) != '\"')
                    {
                        name = "\"" + name + "\"";
                        stepParticipants[k].setParticipantName(name);
                    }
                    
                    // Get the resource name without the '"' double quotes.
                    String resourceName = name.substring(1, name.length() - 1);
                    
                    // Create a resource according to the participant type; failures (e.g. an existing resource) are ignored.
                    switch(participantItems[k].getType())
                    { 
                        case 0:
                            try
                            {
                                VWScenarioResourceDefinition resDef = m_propertyData.getScenarioDefinition().createResource(
                                    resourceName,
                                    1, // type
                                    1, // instance count
                                    1.0d, // capacity
                                    1.0f  // efficiency rate
                                    );
                                
                                m_propertyData.setDirty();
                                
                                m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                                    this, 7, resDef);
                                
                            }
                            catch(VWException ex)
                            {
                            }
                            break;
                            
                        case 1:
                            try
                            {
                                VWScenarioResourceDefinition grpResDef = m_propertyData.getScenarioDefinition().createResource(
                                    resourceName,
                                    3, // type
                                    2, // Instance count
                                    1.0d, // capacity
                                    1.0f // efficiency rate
                                    );
                                m_propertyData.setDirty();
                                m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                                    this, 7, grpResDef);
                            }
                            catch(VWException ex)
                            {
                            }
                            break;
                            
                        case 2:
                            // For group, need to get participant count from workflow definition
                            // Get the group participants to get instance count
                            String[] wfParticipants = getWorkflowGroupParticipants(resourceName, workflowDef);
                            // If the group field can't be resolved, the instance count falls back
                            // to 1; otherwise it is the number of entries in the participant array
                            // field.
                            int wfParticipantCount = 1;
                            if (wfParticipants != null)
                            	wfParticipantCount = wfParticipants.length;
                            
                            try
                            {
                                VWScenarioResourceDefinition grpResDef = m_propertyData.getScenarioDefinition().createResource(
                                    resourceName,
                                    3, // type
                                    wfParticipantCount, // Instance count
                                    1.0d, // capacity
                                    1.0f // efficiency rate
                                    );
                              
                                m_propertyData.setDirty();
                                m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                                    this, 7, grpResDef);
                            }
                            catch(VWException ex)
                            {
                            }
                            break;

                        default:
                            break;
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
     * Get the group participants from the workflow Definition
     * 
     *  @param groupName 	-group participant
     * @param wfDef 		-workflow definition
     * @return 				-an array of group participants
     */
    private String[]
    getWorkflowGroupParticipants(String groupName, VWWorkflowDefinition wfDef)
    {
        String[] wflParticipants = null;
        try
        {
            // F_Originator is never looked up as a field, so for it the method returns null and
            // the caller uses one instance.
            if(VWStringUtils.compare(groupName, "F_Originator") != 0)
            {
            	// It is a field type participant
                VWFieldDefinition fieldDef = wfDef.getField(groupName);
                
                int type = fieldDef.getFieldType();
                // Only field type 64 is read as a VWParticipant array; any other type leaves the
                // result null.
                if(type == 64)
                { // Only participant array type is valid for a group
                    Object value = fieldDef.getValue();
                    VWParticipant[] participants = (VWParticipant[]) value;
                    if(participants != null)
                    { // Get participants count and copy participant names into a array of string.
                        int participantCount = participants.length;
                        if(participantCount > 0) 
                        {
                            wflParticipants = new String[participantCount];
                            for(int i = 0; i < participantCount; i++)
                            {
                                VWParticipant participant = participants[i];
                                // Null entries in the participant array leave null slots, but they
                                // still count toward the instance count.
                                if (participant != null)
                                {
                                	String name = participant.getParticipantName();
                                	// One quote character is removed from each end when the name
                                	// starts with a quote; the closing quote is assumed to be
                                	// present.
                                	if (name.charAt(0) == '"' )
                                		// If the name is enclosed by '"', take it out.
                                		name = name.substring(1, name.length()-1);
                                	 
                                	wflParticipants[i] = name;
                                }
                            }
                        }
                    }
                }        
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
        return wflParticipants;
    }
    
    /**
     * Create a default arrival if the preference flag for creating default entries
     * is turned on.
     * @param scenarioWFDef - The current workflow definition.
     */
	private void
	addDefaultElements(VWScenarioWorkflowDefinition scenarioWFDef)
	{
		try
		{
			VWSIMDesignerPreferences preferences = m_propertyData.getDesignerPreferences();
			if (preferences != null && preferences.getShouldCreateDefaultEntries())
			{
				// Zero-length durations for the default arrival.
				VWScenarioTimeDuration duration = new VWScenarioTimeDuration("0", 1);
				VWScenarioArrivalOccurrence occurrence =  new VWScenarioArrivalOccurrence(
						1, "0", null, duration, null);
				VWScenarioTimeDuration startDuration = new VWScenarioTimeDuration("0", 1);
				
				scenarioWFDef.createArrival(
						VWSIMResource.s_defaultArrivalName,
						startDuration, 
						occurrence, 
						null, 
						null);
				
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
