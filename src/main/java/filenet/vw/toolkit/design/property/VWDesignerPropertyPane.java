package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWCheckWorkflowNameDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedEventSource;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.mapui.IVWMapItemsListener;
import filenet.vw.toolkit.utils.mapui.VWMapItemsEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Wraps VWPropertyPanel in a scroll pane and forwards selection, map changes and the dirty state
 * to the shared VWAuthPropertyData notifiers. Most calls do nothing until init has run.
 */
public class VWDesignerPropertyPane extends JPanel implements ItemSelectable, IVWMapItemsListener, ItemListener, IVWMapChangedEventSource
{
	// properties
	/** The scroll pane holding the property panel */
	private JScrollPane m_scrollPane = null;
	/** The property panel within the scroll pane for general properties */
	private VWPropertyPanel m_propertyPanel = null;
	/** A reference to the VWAuthPropertyData which contains all objects passed around amongst all components */
	private VWAuthPropertyData m_authPropertyData = null;
	
	/**
	 * The panel is built here but only added to the layout in init.
	 */
	public VWDesignerPropertyPane()
	{
		super();
		try
		{
			m_propertyPanel = new VWPropertyPanel();
			m_scrollPane = new JScrollPane(m_propertyPanel);
		}
		catch (Exception e)
        {
            VWDebug.logException(e);
        }
	}
	
	/**
	 * The property panel is initialised before it is added. An exception is logged and leaves the
	 * pane partly set up.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			// save our reference to the authorable properties panel container.
			m_authPropertyData = authPropertyData;

			m_propertyPanel.init(m_authPropertyData);
			
			// setup this panel's layout
			setLayout(new BorderLayout());

			add(m_scrollPane, BorderLayout.CENTER);

		}
		catch (Exception e)
        {
            VWDebug.logException(e);
        }
	}
	
	/**
	 * Add a window listener to the workflow properties dialog panel.
	 * @param listener
	 */
    public void addWorkflowPropertiesWindowListener(WindowListener listener)
    {
    	if (m_propertyPanel != null)
    		m_propertyPanel.addWorkflowPropertiesWindowListener(listener);
    }    
    
	/**
	 * Show the workflow properties.
	 * @param bShow boolean value
	 */
    
    public void showWorkflowProperties(boolean bShow)
    {
    	if (m_propertyPanel != null)
    		m_propertyPanel.showWorkflowProperties(bShow);
    }
    
    
	/**
	 * Show the workflow inherited Information.
	 * @param bShow boolean value
	 */
    
    public void showInheritedWorkflowInformation(boolean bShow)
    {
    	if (m_propertyPanel != null)
    		m_propertyPanel.showInheritedWorkflowInformation(bShow);
    }
    
	/**
	 * Fire a table action notification on event id.
	 * @param nEventId int
	 */
    public void fireTableActionNotification(int nEventId)
    {
    	if (m_authPropertyData != null)
    		m_authPropertyData.getTableActionEventNotifier().notifyTableAction(nEventId);
    }
	
	/**
	 * Is the panel dirty (does it need to be saved).
	 * @return boolean value
	 */
	public boolean getIsDirty()
	{
	    if( m_authPropertyData != null )
            return m_authPropertyData.getIsDirty();
		return false;
	}
	
	/**
	 * Set the dirty flag on the panel
	 * @param bIsDirty boolean value
	 */
	public void setIsDirty(boolean bIsDirty)
	{
	    if( m_authPropertyData != null )
	    {
	        if( bIsDirty )
	            m_authPropertyData.setDirty();
	        else
                m_authPropertyData.resetDirtyFlag();
	    }
	}
	
	/**
	 * Modifies the passed Dimension in place after handing it to super. Example: 400x300 with both
	 * scroll bars 17 pixels thick gives the inner panel 383x283. A scroll bar not yet laid out has
	 * size 0.
	 */
	public void setPreferredSize( Dimension preferredSize )
	{
		Dimension sliderDimensions = null;
		JScrollBar scrollBar = null;
	
		super.setPreferredSize(preferredSize);
		
		if( (m_propertyPanel != null) && (m_scrollPane != null) )
		{
			scrollBar = m_scrollPane.getVerticalScrollBar();
			if( scrollBar != null )
			{
				// subtract the vertical slider size from the width
				sliderDimensions = scrollBar.getSize();
				preferredSize.width -= (int)sliderDimensions.getWidth();
			}
			scrollBar = m_scrollPane.getHorizontalScrollBar();
			if( scrollBar != null )
			{
				// subtract the horizontal slider size from the height
				sliderDimensions = scrollBar.getSize();
				preferredSize.height -= (int)sliderDimensions.getHeight();
			}

			m_propertyPanel.setPreferredSize(preferredSize);
		}
	}		

	/**
	 * Check the workflow name on save to see if we should save based on a conflict in workflow names.
	 * @param workflowName The current workflow name
	 * @return True if a save should continue, False otherwise
	 */
	public boolean checkWorkflowName(String workflowName)
	{
	    boolean bContinue = false;
	    
		VWCheckWorkflowNameDialog checkWorkflowNameDialog = new VWCheckWorkflowNameDialog(m_authPropertyData.getMainContainer(), m_authPropertyData, workflowName);
		
		// find out if there are any name conflicts
		boolean bFound = checkWorkflowNameDialog.isExist(workflowName);
		
		// if no conflicts, allow the save
		if(!bFound)
		{
			return true;
		}

		checkWorkflowNameDialog.setVisible(true);
		
		// if the user clicked OK (exit status 0) in the work flow dialog box...
		
		if(checkWorkflowNameDialog.getExitStatus() == 0)
		{
			try
			{
    	        if( m_authPropertyData != null )
    	        {
    	            // Set before the rename, so an exception while renaming is logged and the save
    	            // still continues.
    	            bContinue = true;
    	            
					VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
		
					if(wfDef != null)
					{
						String newWorkflowName = checkWorkflowNameDialog.getWorkflowName();
		
						//if workflow names did not match
		
						if(VWStringUtils.compare(workflowName, newWorkflowName) != 0)
						{
			                // Marks the data dirty and updates the general property display, so it
			                // matches the renamed definition.
			                m_authPropertyData.setDirty();
							wfDef.setName(newWorkflowName);
			                m_propertyPanel.updateGeneralWorkflowProperty(newWorkflowName);
						}
					}
    	        }
			}
			catch (Exception e)
	        {
	            VWDebug.logException(e);
	        }			
		}

		return bContinue;
	}
	
	public void releaseReferences()
	{
		// Needs both the property panel and the property data, so init must have run.
		m_propertyPanel.releaseReferences();
		m_authPropertyData.releaseReferences();
	}
	
	/** 
     * Registers the specified item listener so that it receives item events from this 
     * selectable item.
     * 
     * @param listener 
     */
	public synchronized void addItemListener(ItemListener listener) 
	{
        // Since the selected item is needed outside of this control, pass in the ItemChangeEventNotifier			
		if (m_authPropertyData != null)
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(listener);
	}
    
	/** 
     * Returns the selected items or null if no items are selected.
     * 
     * @return The objects selected or null 
     */
	public Object[] getSelectedObjects() 
	{
		// Before init there is no notifier, so null is returned.
		if (m_authPropertyData != null)
			return m_authPropertyData.getSelectionChangeEventNotifier().getSelectedObjects();
		return null;
	}
	
    /** 
     * Removes the specified item listener so that it no longer receives item events from this 
     * selectable item.
     * 
     * @param listener 
     */

	public synchronized void removeItemListener(ItemListener listener) 
    {
		if (m_authPropertyData != null)
			m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener(listener);
    }
	
    /**
     * Forwarded to the shared map notifier. Dropped before init.
     */
    public void itemsAdded(VWMapItemsEvent event)
    {
        if (m_authPropertyData != null)
            m_authPropertyData.getMapChangeEventNotifier().notifyItemsAdded(event.getItems());
    }

    public void itemsRemoved(VWMapItemsEvent event)
    {
        if (m_authPropertyData != null)
            m_authPropertyData.getMapChangeEventNotifier().notifyItemsRemoved(event.getItems());
    }

	/**
	 * items[0] is the selected object. For a workflow, items[1] must be an Integer error type and
	 * items[2] a String name. For a node or route, an optional String items[1] names its map.
	 * Panel indexes: 0 clears, 1 shows step properties, 2 shows route properties.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		ItemSelectable itemSel = null;
		Object[] items = null;

        // get the item selectable and set the selected objects array
		itemSel = event.getItemSelectable();
		// make sure we have an item...
		if (itemSel  == null)
		{
			return;
		}
		items = itemSel.getSelectedObjects();
		// make sure we have selected items...
		if (items  == null)
		{
		    // ...if not. clear the property panel (panel 0) and return
		    m_propertyPanel.showPanel(0);
			return;
		}
		// we have selected objects to look at
		if ((items[0] != null) && (m_propertyPanel != null))
		{
			if (items[0] instanceof VWWorkflowDefinition)
			{
				// get the error type and name
				if (items.length > 1)
                {
				    // When more than one item is present, the array needs at least three entries
				    // of these types, or the casts and indexing throw.
				    int errorType = ((Integer) items[1]).intValue();
					String name= (String) items[2];
			        // show the workflow properties
					m_propertyPanel.showWorkflowProperties(true, errorType, name);
                }
			}
			else if ((items[0] instanceof VWMapNode) || (items[0] instanceof VWRouteDefinition))
            {				        
                // The map is shown (GOTO_MAP) before the selection is forwarded.
                if( (items.length > 1) && (items[1] instanceof String) )
                {
                    String mapName = items[1].toString();                    
                    // Show the associated map in the action panel (GOTO_MAP).
                    m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.GOTO_MAP, mapName);
                }

                // send change in selection
                m_authPropertyData.getSelectionChangeEventNotifier().notifySelectionChange(event.getStateChange(), items[0]);				
                 
                // show the step properties (panel 1) or route properties (panel 2)
				if (items[0] instanceof VWMapNode)
				    m_propertyPanel.showPanel(1);
				else if (items[0] instanceof VWRouteDefinition)
				    m_propertyPanel.showPanel(2);
            }
		}
	}

	/**
	 * Listeners join the shared notifier, which also drives VWDeadlinePanel in WORKFLOW mode.
	 * Calls made before init are dropped.
	 */
	public void addMapChangedListener( IVWMapChangedListener listener )
	{
		if( m_authPropertyData != null )
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(listener);
	}
	
	public void removeMapChangedListener( IVWMapChangedListener listener )
	{
		if( m_authPropertyData != null )
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(listener);
	}	
}
