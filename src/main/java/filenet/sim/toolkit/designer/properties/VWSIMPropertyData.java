package filenet.sim.toolkit.designer.properties;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioResourceAssignment;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.api.VWScenarioRoleAssignment;
import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.VWSIMDesignerPreferences;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.design.property.event.VWMapChangeEventNotifier;
import filenet.vw.toolkit.design.property.event.VWSelectionChangeEventNotifier;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWebServiceCache;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.util.Date;
import java.util.Vector;

/**
 * Shared editing state for the scenario property dialog and its tabs. Notifiers and preferences
 * are created lazily on first request. After releaseReferences() the getters start over with
 * fresh, empty notifiers.
 */
public class VWSIMPropertyData implements IVWPropertyData 
{
	//private members
	private VWMapChangeEventNotifier m_mapChangeEventNotifier = null;	//map change event notifier
	private VWSIMPropertyChangeNotifier m_propertyChangeEventNotifier = null;	//property change event notifier
	private VWSelectionChangeEventNotifier m_selectionChangeEventNotifier = null;
	private VWToolbarActionNotifier m_toolbarActionNotifier = null;
	private Frame m_parentFrame = null;				//parent frame object
	private VWSessionInfo m_sessionInfo = null;		//session information
	private boolean  m_bDirty = false;				//flag indicating if workflow definition is dirty
	private VWScenarioDefinition m_scenarioDefinition = null;	//scenario to edit
	private VWWorkflowDefinition m_selectedWorkflowDefinition = null;	//selected workflow definition
	private IVWIDMItem m_idmContext = null;			//context information for browsing IDM
	private VWSIMDesignerPreferences m_designerPreferences = null;	//designer preferences
	private boolean m_replaceInitialDataFields = false;	//flag indicating if replacing initial data fields is allowed

    /**
     * Constructor.
     * @param parentFrame the parent frame object.
     * @param sessionInfo the session information
     */
    public VWSIMPropertyData(Frame parentFrame, VWSessionInfo sessionInfo)
    {
        //set the parent frame
        m_parentFrame = parentFrame;
        
        //set the session information
        m_sessionInfo = sessionInfo;
    }
	
	/**
	 * Release references.
	 */
	public void releaseReferences()
	{
		// Each notifier is released before its field is cleared. A later getter call then builds a
		// new notifier instead of reusing a released one.
		if (m_mapChangeEventNotifier != null)
		{
			m_mapChangeEventNotifier.releaseReferences();
			m_mapChangeEventNotifier = null;
		}
		if (m_propertyChangeEventNotifier != null)
		{
			m_propertyChangeEventNotifier.releaseReferences();
			m_propertyChangeEventNotifier = null;
		}
		if (m_selectionChangeEventNotifier != null)
		{
			m_selectionChangeEventNotifier.releaseReferences();
			m_selectionChangeEventNotifier = null;
		}
		if (m_toolbarActionNotifier != null)
		{
			m_toolbarActionNotifier.releaseReferences();
			m_toolbarActionNotifier = null;
		}
		// The plain references are only dropped here, not released. Methods that read
		// m_sessionInfo without a null check must not run after this.
		m_parentFrame = null;
		m_sessionInfo = null;
		m_scenarioDefinition = null;
		m_selectedWorkflowDefinition = null;
		m_idmContext = null;
		m_designerPreferences = null;
	}
	
	/**
	 * Get the parent frame object.
	 * @return the parent frame object.
	 */
	public Frame getParentFrame()
	{
		return m_parentFrame;
	}
	
	/**
	 * Get the session information.
	 * @return the session information.
	 */
	public VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}
	
	/**
	 * Get the scenario object.
	 * @return the scenario object.
	 */
	public VWScenarioDefinition getScenarioDefinition()
	{
		return m_scenarioDefinition;
	}
	
	/**
	 * Set the scenario definition.
	 * @param scenarioDefinition the scenario definition to edit.
	 * @param bNewScenario flag indicating if it is a new scenario.
	 */
	public void setScenarioDefinition(VWScenarioDefinition scenarioDefinition, boolean bNewScenario)
	{
		// The scenario is stored before the default entries are created, because
		// createDefaultShift() and createDefaultRole() work on m_scenarioDefinition.
		m_scenarioDefinition = scenarioDefinition;
		
		try
    	{
			// Defaults are added only for new scenarios, and only when the designer preferences
			// ask for them. Existing scenarios are left untouched.
			if (bNewScenario == true)
			{
				//check preferences for creating default shift/job
				VWSIMDesignerPreferences preferences = getDesignerPreferences();
				if (preferences != null && preferences.getShouldCreateDefaultEntries())
				{
					// The shift is created before the role. A failure in either is logged, and
					// listeners are still notified below.
					createDefaultShift();
					createDefaultRole();
				}
			}
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
        
		// This runs whether or not default creation succeeded, so listeners always see the new
		// scenario.
		getPropertyChangeEventNotifier().notifyPropertyChange(this, 1);
	}
	
	/**
	 * Create default shift if not already created
	 * @return the default shift definition.
	 */
	public VWScenarioShiftDefinition createDefaultShift()
		throws VWException
	{
		// This returns null when no scenario is set. Otherwise it returns the existing default
		// shift, or a newly created one.
		VWScenarioShiftDefinition defaultShiftDef = null;
		if (m_scenarioDefinition != null)
		{
			try
			{
				// getShift() reports a missing shift by throwing, so the catch block is the create
				// path. If the shift already exists, nothing is changed and no notification is
				// sent.
				defaultShiftDef = m_scenarioDefinition.getShift(VWSIMResource.s_defaultShiftName);
			}
			catch (Exception ex)
			{
				//create default shift
				defaultShiftDef = m_scenarioDefinition.createShift(VWSIMResource.s_defaultShiftName);

				//set defaults for default shift
				defaultShiftDef.setShiftType(1);
				// The schedule values are fixed defaults applied to every new default shift.
				defaultShiftDef.setScheduleType(3);
				defaultShiftDef.setActiveDays(31);
				
				//set the start time the same as the simulation start time
				Date scenarioStartDateTime = (Date)m_scenarioDefinition.getStartTime();
				// Only the time of day of the scenario start is kept. It is converted to seconds
				// since midnight for setStartTime().
				String timeString = VWDateTimeFormat.getTimeString(scenarioStartDateTime);
				long lTimeValue = VWDateTimeFormat.convertTimeStringToSeconds(timeString);
				defaultShiftDef.setStartTime(lTimeValue);
				
				//notify property change
				getPropertyChangeEventNotifier().notifyPropertyChange(this, 20, defaultShiftDef);
			}
		}
		return defaultShiftDef;
	}

	/**
	 * Create default role if not already created.
	 * @return the default role definition.
	 */
	public VWScenarioRoleDefinition createDefaultRole()
		throws VWException
	{
		// This follows the same pattern as createDefaultShift(): it returns null with no scenario,
		// returns the existing role when getRole() succeeds, and creates the role otherwise.
		VWScenarioRoleDefinition defaultRoleDef = null;
		if (m_scenarioDefinition != null)
		{
			try
			{
				defaultRoleDef = m_scenarioDefinition.getRole(VWSIMResource.s_defaultJobName);
			}
			catch (Exception ex)
			{
				//create default role
				defaultRoleDef = m_scenarioDefinition.createRole(VWSIMResource.s_defaultJobName);
				
				//get the queues
				Vector availableQueueNames = new Vector();
				// The list may be empty if there is no session or the lookup fails. The role is
				// then created with no queue assignments.
				getAvailableQueueNames(availableQueueNames);

				//create default queue assignments
				for (int i=0; i<availableQueueNames.size(); i++)
				{		
					// Every available queue, including "Inbox", gets an assignment with the same
					// fixed value.
					defaultRoleDef.createQueueAssignment((String)availableQueueNames.elementAt(i), 3);
				}

				//notify property change
				getPropertyChangeEventNotifier().notifyPropertyChange(this, 15, defaultRoleDef);
			}
		}
		return defaultRoleDef;
	}
	
	/**
	 * Get a role assignment.
	 * @param shiftDef
	 * @return a role assignment.
	 */
	public VWScenarioRoleAssignment getAvailableRoleAssignment(VWScenarioShiftDefinition shiftDef)
		throws Exception
	{
		// The lookup order is: the default job's assignment on this shift, then the shift's first
		// assignment, then a new assignment for the scenario's first role, and finally a new
		// assignment for a newly created default role. shiftDef and m_scenarioDefinition must be
		// non-null.
		VWScenarioRoleAssignment roleAssignment = null;

		//check if there is a role assigned to shift
		try
		{
			// getRoleAssignment() throws when the default job is not assigned to this shift. That
			// sends control to the fallback branch.
			roleAssignment = shiftDef.getRoleAssignment(VWSIMResource.s_defaultJobName);
		}
		catch (Exception ex)
		{
			//attempt to get the first role assignment already created
			VWScenarioRoleAssignment[] roleAssignments = shiftDef.getRoleAssignments();
			if (roleAssignments != null && roleAssignments.length > 0)
			{
				//use the first one
				roleAssignment = roleAssignments[0];
			}
			else
			{
				// This stays null only if createDefaultRole() returns null, which happens when no
				// scenario is set. The method then returns null.
				VWScenarioRoleDefinition roleDef = null;
				
				//attempt to get the first role definition created
				VWScenarioRoleDefinition[] roleDefs = m_scenarioDefinition.getRoles();
				if (roleDefs != null && roleDefs.length > 0)
				{
					roleDef = roleDefs[0];
				}
				else
				{
					//create a default job (if one does not exist)
					roleDef = createDefaultRole();
				}

				//create the role assignment
				if (roleDef != null)
				{
					roleAssignment = shiftDef.createRoleAssignment(roleDef.getName());
				}
			}
		}
		return roleAssignment;
	}
	
    /**
     * Get the array of available queue names.
     * @param availableQueueNames Vector containing available queue names on return.
     */
    public void getAvailableQueueNames(Vector availableQueueNames)
    {
       	// The names are appended to the caller's vector, which is not cleared. On any failure the
       	// exception is logged and the names already added are kept.
       	try
    	{
    		VWSession session = getVWSession();
            if (session != null)
            {
				// "Inbox" is always first when a session exists. The contains() check below keeps
				// a fetched "Inbox" from being added twice.
				availableQueueNames.addElement("Inbox");
                String[] queueNames = session.fetchQueueNames(1);
                
                VWQueue queue = null;
                if ((queueNames != null) && (queueNames.length > 0))
                {
					//get all available queue names that are not connector queues or conductor queue
                    for (int i=0; i<queueNames.length; i++)
                    {
						String name = queueNames[i];
						
						//skip conductor queue
						if (VWStringUtils.compare(name, "Conductor") == 0)
						{
							// The conductor queue is never offered for assignment.
							continue;
						}
						
						//add queue to list
						if (availableQueueNames.contains(name) == false)
						{
							// Each remaining name costs one session.getQueue() call. Duplicates
							// are filtered before that call, so repeated names are not fetched
							// again.
							queue = session.getQueue(name);
							if (queue.getIsConnectorQueue() == false)
							{
								availableQueueNames.addElement(name);
							}
						}
                    }
                }
            }
		}
		catch (Exception ex)
		{
    		VWDebug.logException(ex);
		}
    }

	/**
	 * Get the selected workflow definition.
	 * @return the selected workflow definition.
	 */
	public VWWorkflowDefinition getSelectedWorkflowDefinition()
	{
		return m_selectedWorkflowDefinition;
	}
	
	/**
	 * Set the selected workflow definition.
	 * @param workflowDefinition the selected workflow definition.
	 */
	public void setSelectedWorkflowDefinition(VWWorkflowDefinition workflowDefinition)
	{
		m_selectedWorkflowDefinition = workflowDefinition;
		// Map listeners are told about the new selection on every call, even when the same
		// definition or null is set again.
		getMapChangeEventNotifier().notifyMapChange(554);
	}
    
	/**
	 * Set the flag indicating the workflow definition has been modified.
	 */
	public void setDirty()
	{
		// This flag is tracked separately from any state inside the scenario object. Callers
		// decide when the data counts as modified or saved.
		m_bDirty = true;
	}
	
	/**
	 * This method's sole purpose is to reset the dirty (modified) flag of
	 * the workflow definition. This is necessary when the modified flag must
	 * reset because the user does not want to save modifications he has made.
	 */
	public void resetDirty()
	{
		m_bDirty = false;
	}
	
	/**
	 * Method to check for the modified state of workflow definition object.
	 * @return boolean indicating if the workflow is modified (dirty) or not.
	 */
	public boolean isDirty()
	{
		return m_bDirty;
	}

	/**
	 * Get the context information for IDM interrogation.
	 * @return the context object or null.
	 */
	public IVWIDMItem getIDMContext()
	{
		return m_idmContext;
	}
	
	/**
	 * Set the context information for IDM interrogation.
	 * @param idmContext the context object to set.
	 */
	public void setIDMContext(IVWIDMItem idmContext)
	{
		m_idmContext = idmContext;
	}
	
	/**
	 * Get the replace initial data fields flag.
	 * @return boolean indicating if replacing initial data fields is allowed.
	 */
	public boolean getReplaceInitialDataFields()
	{
		return m_replaceInitialDataFields;
	}
	
	/**
	 * Set the replace initial data fields flag.
	 * @param bReplace the flag to set.
	 */
	public void setReplaceInitialDataFields(boolean bReplace)
	{
		m_replaceInitialDataFields = bReplace;
	}
	
	/**
	 * Display busy cursor
	 */
	public void displayWaitCursor()
	{
		// m_sessionInfo must be set. Only the parent container is checked for null.
		if (m_sessionInfo.getParentContainer() != null)
		{
			m_sessionInfo.getParentContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Restore default cursor
	 */
	public void restoreDefaultCursor()
	{
		if (m_sessionInfo.getParentContainer() != null)
		{
			m_sessionInfo.getParentContainer().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Paint the container that corresponds to the session information.
	 */
	public void repaintContainer()
	{
		//get the main container for the session
		Container mainContainer = m_sessionInfo.getParentContainer();

		//repaint the container
		if (mainContainer != null)
		{
			// Invalidating before validating forces a fresh layout even when the container already
			// counts as valid. The repaint then shows the new layout.
			mainContainer.invalidate();
			mainContainer.validate();
			mainContainer.repaint();
		}
	}
	
	/**
	 * Get the designer preferences.
	 * @return the designer preferences.
	 */
	public VWSIMDesignerPreferences getDesignerPreferences()
	{
		// Preferences are built and loaded on first use, from the frame and session info current
		// at that moment.
		if (m_designerPreferences == null)
		{
			m_designerPreferences = new VWSIMDesignerPreferences(m_parentFrame, m_sessionInfo);	
			m_designerPreferences.initPreferenceSettings();
		}
		return m_designerPreferences;
	}
	
	/**
	 * Delete the assignments between the given resource and any roles. Clean up roles and shifts.
	 */
	public void deleteResourceAssignments(VWScenarioResourceDefinition resourceDef)
	{
		if (resourceDef != null)
		{
			// Each assignment is handled in its own try block, so one failure does not stop
			// cleanup of the rest.
			VWScenarioResourceAssignment[] resourceAssignments = resourceDef.getResourceAssignments();
			if (resourceAssignments != null)
			{
				for (int i=0; i<resourceAssignments.length; i++)
				{
					try
					{
						VWScenarioRoleAssignment roleAssignment = resourceAssignments[i].getRole();
						if (roleAssignment != null)
						{
							//delete assignment from role
							roleAssignment.deleteResourceAssignment(resourceAssignments[i].getResourceName());

							//if the role no longer has any assignments, delete the role assignment from its shift
							VWScenarioResourceAssignment[] tempResourceAssignments = roleAssignment.getResourceAssignments();
							// A role assignment left with no resources is removed from its shift.
							// Shifts themselves are not deleted here.
							if (tempResourceAssignments == null || (tempResourceAssignments != null && tempResourceAssignments.length == 0)) 
							{
								roleAssignment.getShift().deleteRoleAssignment(roleAssignment.getRoleName());
							}
						}
					}
					catch (Exception ex)
					{
						VWDebug.logException(ex);
					}
				}
			}
		}
	}
	
	/**
	 * Delete the assignments between the given role and any shifts. Clean up shifts.
	 */
	public void deleteRoleAssignments(VWScenarioRoleDefinition roleDef)
	{
		if (roleDef != null)
		{
			VWScenarioRoleAssignment[] roleAssignments = roleDef.getRoleAssignments();
			if (roleAssignments != null)
			{
				for (int i=0; i<roleAssignments.length; i++)
				{
					try
					{
						// Each shift's assignment for this role is removed. The role definition
						// itself stays in the scenario.
						roleAssignments[i].getShift().deleteRoleAssignment(roleAssignments[i].getRoleName());
					}
					catch (Exception ex)
					{
						VWDebug.logException(ex);
					}
				}
			}
		}
	}
    
    //----------------------------------------------
    //	IVWPropertyData implementation methods
    //----------------------------------------------

	/**
	 * Get the map change notifier.
	 * @return the map change notifier.
	 */
	public VWMapChangeEventNotifier getMapChangeEventNotifier()
	{
		// The same notifier instance is returned until releaseReferences() clears it. Listeners
		// registered on it remain attached for that whole time.
		if (m_mapChangeEventNotifier == null)
		{
			m_mapChangeEventNotifier = new VWMapChangeEventNotifier();
		}
		return m_mapChangeEventNotifier;
	}

	/**
	 * Get the property change notifier.
	 * @return the property change notifier.
	 */
	public VWSIMPropertyChangeNotifier getPropertyChangeEventNotifier()
	{
		if (m_propertyChangeEventNotifier == null)
		{
			m_propertyChangeEventNotifier = new VWSIMPropertyChangeNotifier();
		}
		return m_propertyChangeEventNotifier;
	}

	/**
	 * Get the selection change notifier.
	 * @return the selection change notifier.
	 */
	public VWSelectionChangeEventNotifier getSelectionChangeEventNotifier()
	{
		if (m_selectionChangeEventNotifier == null)
		{
			m_selectionChangeEventNotifier = new VWSelectionChangeEventNotifier();
		}
		return m_selectionChangeEventNotifier;
	}

	/**
	 * Get the toolbar action notifier.
	 * @return the toolbar action notifier.
	 */
	public VWToolbarActionNotifier getToolbarActionNotifier()
	{
		if (m_toolbarActionNotifier == null)
		{
			m_toolbarActionNotifier = new VWToolbarActionNotifier();
		}
		return m_toolbarActionNotifier;
	}	
	
    /**
     * This method returns the main container object or an object
     * that may be used as the parent for message boxes, etc.
     * @return the main container object.
     */
	public Frame getMainContainer()
	{
		return m_parentFrame;
	}

	/**
	 * Get an instance of the current VWSession.
	 * @return the current VWSession.
	 */
	public VWSession getVWSession()
	{
		// This returns null when no session info is set, or when it has been released.
		if (m_sessionInfo != null)
		{
			return m_sessionInfo.getSession();
		}
		return null;
	}
	
	/**
	 * Gets the workflow definition being viewed/edited. This
	 * method is not used for this implementation of the IVWPropertyData
	 * interface.
	 * @return the workflow definition being viewed/edited. It always returns null for this property data implementation
	 * @see #getBaseWorkflowDefinition
	 */
	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return null;
	}
	
	/**
	 * This method returns the parent object of the current workflow
	 * definition. For this implementation of the IVWPropertyData
	 * interface, this method returns null.
	 * @return the parent object of the current workflow definition or null if the workflow is a base workflow.
	 */
	public VWWorkflowDefinition getBaseWorkflowDefinition()
	{
		return null;
	}

	/**
	 * Get the workflow fields.
	 * @return the workflow fields.
	 */
	public VWFieldDefinition[] getFields()
	{
		//get the workflow definition
		VWWorkflowDefinition wfDef = getWorkflowDefinition();
		// getWorkflowDefinition() always returns null in this class, so this method returns null.
		if (wfDef != null)
		{
			try
			{
				return wfDef.getFields();
			}
			catch (VWException ex)
			{
				VWDebug.logException(ex);
			}
		}
		return null;
	}
	
	/**
	 * Get the WebService cache member variable.
	 * @return the WebService cache.
	 */
	public VWWebServiceCache getWebServiceCache()
	{
		return null;
	}
	
	/*
	 * Flag indicating we are in process simulation
	 */
    public boolean isProcessSimulation()
    {
    	// This always returns true for this property data.
    	return true;
    }
}
