/*
 * Keeps the queue lists of a role in step with the role's queue assignments. reinitialize clears
 * both lists and fills the selected side from the role's assignments. It seeds the available side
 * with those same names, all except "Conductor", hands that vector to the property data, and then
 * passes both arrays to the base panel. Each later add, remove or move is applied to the role from
 * the last reinitialize call and marks the property data dirty.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioQueueAssignment;
import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

class VWSIMQueuesAddRemovePanel extends VWAddRemovePanel
{
    private VWSIMPropertyData m_propertyData = null;
    /**
     * Scratch vectors that are reused across calls. reinitialize appends to them and turns them
     * into the arrays for the two lists.
     */
    private Vector m_availableQueueNames = null;
    private Vector m_selectedQueueNames = null;
    /**
     * Role that every add, remove and reorder edits. It stays null until reinitialize gets a role,
     * and until then those edits throw and the exception is only logged.
     */
    private VWScenarioRoleDefinition m_roleDef = null;   
       
    /*************************************************************************************** 
	 * Constructor.
	 **************************************************************************************/		    
    public VWSIMQueuesAddRemovePanel(VWSIMPropertyData propertyData)
    {
        super(58);
        
        enableSorting(5);
        setAvailableItemName(VWResource.s_availableQueues);
        setSelectedItemName(VWResource.s_selectedQueues);
        
        // The tooltips treat a move as a priority change. The move methods below send the new
        // selected-list order to the role.
        m_moveUpButton.setToolTipText(VWSIMResource.s_raisePriority);
        m_moveDownButton.setToolTipText(VWSIMResource.s_lowerPriority);
        
    	m_availableQueueNames = new Vector();
    	m_selectedQueueNames = new Vector();
    	m_propertyData = propertyData;  	
    }
           
	/*************************************************************************************** 
	 * Reinitialize VWSIMQueuesAddRemovePanel. 
	 **************************************************************************************/	    
	public void reinitialize(VWScenarioRoleDefinition roleDef)
	{
		// Clearing comes first because the vectors are reused; without it, names from the previous
		// role would pile up behind the new ones.
		try
		{   
		    // Clear priority list.
		    removeAllResourceNames();
		    
		    // The finally block restores this cursor, so it is reset even when a later call
		    // throws.
		    m_propertyData.displayWaitCursor();
		    
		    // Build priority list.
		    m_roleDef = roleDef;		    
		    if (m_roleDef != null)
		    {
			    // Add queue assignments for selected queues list.		    
			    VWScenarioQueueAssignment[] queueAssignments = m_roleDef.getQueueAssignments();
            
                // A null role or null assignments leave the selected list empty, and the available
                // list gets only what the property data adds.
                if (queueAssignments != null)
                {
    	            for (int i = 0; i < queueAssignments.length; i++)
    	                m_selectedQueueNames.addElement(queueAssignments[i].getQueueName());               
                }
                
                // Get queues for available queue list, skipping the Conductor queue.
                if (queueAssignments != null)
                {   
        			for (int i=0; i<queueAssignments.length; i++)
        			{
        				String queueName = queueAssignments[i].getQueueName();
        				// Example: assignments Conductor, Intake and Review give the selected list
        				// [Conductor, Intake, Review] and an available list that starts as
        				// [Intake, Review].
        				if (VWStringUtils.compare(queueName, "Conductor") != 0)
        				    m_availableQueueNames.addElement(queueName);
       				}			
                }
		    }
		    
		    // Get available queues from property data.
			m_propertyData.getAvailableQueueNames(m_availableQueueNames);
						   
		    // Initialize lists.	   
	        initializeLists(m_availableQueueNames.toArray(), m_selectedQueueNames.toArray());
		}
		catch (Exception ex)
		{
			// If a call fails before initializeLists, the failure is logged and the
			// already-cleared lists stay empty.
			VWDebug.logException(ex);	
		} 
		finally
		{
		    m_propertyData.restoreDefaultCursor();		    
		}		
	}
	
	/*************************************************************************************** 
	 * Called when add items action is performed. 
	 **************************************************************************************/	    
	protected void onAddItemsAction(Object[] items) 
	{
		try
		{			
			if (items != null)
			{
			    for (int i=0; i<items.length; i++)
			    {
    			    String name = (String)items[i];
    				// Each name gets a new assignment with the fixed value 3 and marks the data
    				// dirty. A throw stops the loop part way through.
    				m_roleDef.createQueueAssignment(name, 3);
    				m_propertyData.setDirty();	    
			    }
			}	
		} 
		catch (Exception ex) 
		{
		   VWDebug.logException(ex);	
		}
		
		// This runs outside the try, so the base panel moves the items even when updating the role
		// failed.
		super.onAddItemsAction(items);
	}
	
	/*************************************************************************************** 
	 * Called when remove items action is performed. 
	 **************************************************************************************/		
	protected Object[] onRemoveItemsAction(Object[] items) 
	{
		try
		{			
			if (items != null)
			{
			    for (int i=0; i<items.length; i++)
			    {
    			    String name = (String)items[i];
    			    // Each removed name has its assignment deleted. A throw skips the remaining
    			    // names, but the base class below still handles all the items.
    			    m_roleDef.deleteQueueAssignment(name);
    				m_propertyData.setDirty();
			    }
			}	
		} 
		catch (Exception ex) 
		{
		   VWDebug.logException(ex);	
		}
		
		return super.onRemoveItemsAction(items);
	}
		
	/*************************************************************************************** 
	 * Move selected items in list up one position. 
	 **************************************************************************************/	
	protected void moveSelectedItemsUp()
	{
	    // Let base class change placement of items.
	    super.moveSelectedItemsUp();
	    	    	    
	    // super runs first, so getSelectedStringItems already returns the new order. Example: with
	    // [A, B, C], moving C up sends [A, C, B] to reorderQueues.
	    try 
	    {
	        // Reorder queue assignments.
	        m_roleDef.reorderQueues(getSelectedStringItems());
	        m_propertyData.setDirty();
	    } 
	    catch (Exception ex) 
	    {
	        VWDebug.logException(ex);
	    }
	}   
	       
	/*************************************************************************************** 
	 * Move selected items in list down one position. 
	 **************************************************************************************/	
	protected void moveSelectedItemsDown()
	{
	    // Let base class change placement of items.
	    super.moveSelectedItemsDown();
	    	    
	    // As when moving up, the base class reorders first and then the whole selected list is
	    // sent to the role.
	    try 
	    {
	        // Reorder queue assignments.
	        m_roleDef.reorderQueues(getSelectedStringItems());
	        m_propertyData.setDirty();
	    } 
	    catch (Exception ex) 
	    {
	        VWDebug.logException(ex);
	    }
	}	
				
	/*************************************************************************************** 
	 * Remove all resource names from lists. 
	 **************************************************************************************/		
	private void removeAllResourceNames()
	{								
			// Both the visible lists and the backing vectors are emptied, because reinitialize
			// refills the vectors by appending.
			m_availableList.removeAll();
			m_selectedList.removeAll();
			
			m_availableQueueNames.removeAllElements();
			m_selectedQueueNames.removeAllElements();
	}
}
