package filenet.sim.toolkit.console.content;

import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWSIMSimulationVerifyException;
import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMFolderNode;
import filenet.sim.toolkit.console.VWSIMScenarioNode;
import filenet.sim.toolkit.console.VWSIMSimulationLaunchResult;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
* Content view pane of the SIM console, showing a list view whose content is refreshed periodically.
* 
**/
public class VWSIMConsoleContentViewPane extends JPanel implements ActionListener, IVWSIMConsoleActionListener
{
	// trace logger
	protected static Logger						logger										= Logger.getLogger("filenet.sim.toolkit.console");
	
	// ClassName
	private final static String m_className = "VWSIMConsoleContentViewPane";
	
	// The current focus
	protected VWSIMBaseNode 			m_focus 											= null;
	// The current folder
	protected VWSIMBaseNode 			m_currentFolder 											= null;
	// The performer
	protected VWSIMConsolePerformer	m_performer 									= null;
	// List view pane
	private VWSIMListViewPane			m_listViewPane								= null;
	// Current view mode
	private int									m_viewMode										= 0;
	// Card layout
	private CardLayout						m_cardLayout 									= null;
	// Listener list 
	private EventListenerList			m_listenerList					= null;
	// Parent container
	private Container							m_parentContainer								= null;
	// SIM session 
	private VWSIMSession					m_simSession					= null;
	// VW session 
	private VWSession							m_vwSession										= null;
	// Parent frame 
	protected Frame								m_parentFrame								= null;
	// Refresh thread
	private RefreshThread					m_refreshThread					= null;
	// Time of last refresh
	private Date									m_lastRefreshTime						= new Date();
	// Thread sleep interval in milliseconds
	private long									m_refreshInterval 					= 30L * 1000L;
	// Stop thread?
   private boolean							m_bStopThread 							= false;
        
    public VWSIMConsoleContentViewPane()
    {
 	  	m_listenerList = new EventListenerList();
    }
    
 	public void init(VWSIMBaseNode initialFocus, int viewMode, 
				Container parentContainer, Frame parentFrame,VWSIMConsolePerformer consolePeformer, 
				VWSession theVWSession, VWSIMSession theSIMSession)
	{
    m_parentContainer = parentContainer;
    m_parentFrame = parentFrame;
    m_performer = consolePeformer;
    m_vwSession = theVWSession;
    m_simSession = theSIMSession;
    
	  // Create a list view pane
    m_listViewPane = new VWSIMListViewPane(this);
    
  	// Set up the layout
    m_cardLayout = new CardLayout();
		setLayout(m_cardLayout);
		add(m_listViewPane, VWSIMResource.ListView);
					    
    // Get the refresh interval
    fetchRefreshInterval();

    // Create the refresh thread
    m_refreshThread = new RefreshThread(this, "SIM Console auto refresh Thread");
    // The thread starts only after the list view pane exists, because its run loop synchronizes on
    // m_listViewPane.
    m_refreshThread.start();
	}
 	
 	/* Feed focus to all listeners
 	 */
 	protected void changeFocus(VWSIMBaseNode baseNode)
 	{
 		try
 		{
		 	// Set busy cursor			
			m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// Set the pane focus
			setFocus(baseNode);
			
			// Tell every one (16: set focus)
        fireConsoleActionEvent(new VWSIMConsoleActionEvent( this, m_focus, 16));

			// The cursor is reset on success and again in finally, so it is restored whether or
			// not an exception was thrown.
			m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 		}
 		catch (Exception e)
 		{
 			VWDebug.logException(e);
 		}
		finally
		{
			// Reset the cursor to default
			m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/* Set the focus
	 */
 	private void setFocus(VWSIMBaseNode baseNode)
 	{
    // Focus and current folder are updated under the list view lock, so the refresh thread sees a
    // consistent pair. Only folder nodes change m_currentFolder, so selecting a scenario or
    // simulation keeps its folder as the one auto refreshed.
    synchronized (m_listViewPane)
    {
    	m_focus = baseNode;
      if(m_focus instanceof VWSIMFolderNode)
      {
      	m_currentFolder = m_focus;
      }
  	}
  }
 	
  /*
  * Set the refresh interval
  */
  protected void setRefreshInterval(long newInterval)
  {
    // Values below 30 seconds (30000 ms) are ignored, so the refresh thread never polls more often
    // than that; for example, 10000 leaves the current interval unchanged.
    if(newInterval >= 30L * 1000L)
    {
        synchronized (m_listViewPane)
        {
            m_refreshInterval = newInterval;
        }
    }
  }

  /*
  * Get the refresh interval
  */
  protected long getRefreshInterval()
  {
      return m_refreshInterval;
  }
    
	/**
	 * Set view mode
	 * 
	 * @param viewMode
	 */
	public void setViewMode(int viewMode)
	{
		// Keep current view mode
		m_viewMode = viewMode;
		
		// Get the content
		refreshContent();
	}
    
    /**
     * Delete selected row
     */
    public void deleteSelectedRow()
    {
        synchronized(m_listViewPane)
        {
        	VWSIMFolderNode parentFolder = null;
        	
            // Only scenario (NODE_TYPE_SCENARIO) and simulation (NODE_TYPE_SIMULATION) nodes yield a
            // parent folder; for any other type parentFolder stays null and focus changes to null
            // after the row is deleted.
            switch(m_focus.getType())
            {
                case VWSIMBaseNode.NODE_TYPE_SCENARIO:
                	// Scenario
                	parentFolder = (VWSIMFolderNode)((VWSIMScenarioNode)m_focus).getParent();
                    break;
                    
                case VWSIMBaseNode.NODE_TYPE_SIMULATION:
                	// Simulation
                	parentFolder = (VWSIMFolderNode)((VWSIMSimulationNode)m_focus).getParent();
                    break;
            }
        	
            // Delete the selected row
            m_listViewPane.deleteSelectedRow();
            
            // Change focus to the parent folder
            changeFocus(parentFolder);
        }
    }

	/**
	 * Add a row
	 * 
	 * @param objBaseNode
	 */
	public void addRow(Object objBaseNode)
	{
        synchronized(m_listViewPane)
        {
            // Add the data
            m_listViewPane.addRow(objBaseNode);
        }
	}
	
	/**
	 * Refresh the content
	 * 
	 * @param targetNode
	 */
	public void refreshContent(VWSIMBaseNode targetNode)
	{
        try
        {
            // Set wait cursor
            m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            /*
             We cannot have anyone to change our focus while we are packing up the content 
             or filtering the content.
             */
    	    synchronized(m_listViewPane)
    	    {
                // targetNode must be non-null; a null focus throws here, which is caught and
                // logged.
                int nodeType = targetNode.getType();
                
                switch(nodeType)
                {
                    // NODE_TYPE_FOLDER, NODE_TYPE_ROOT and NODE_TYPE_TOP_FOLDER are folders and get
                    // a full redisplay of their content; scenarios and simulations are only
                    // refreshed in place. Any other type does nothing.
                    case VWSIMBaseNode.NODE_TYPE_FOLDER:
                    case VWSIMBaseNode.NODE_TYPE_ROOT:             		
                    case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
                        // Folder: display the content
                        m_listViewPane.displayContent(targetNode);
                        m_listViewPane.updateUI();
                        m_lastRefreshTime = new java.util.Date();
      
                    	break;
                    
                    case VWSIMBaseNode.NODE_TYPE_SCENARIO:
                        /*
                         Refresh the scenario.
                         */
                    	VWSIMScenarioNode aScnNode = (VWSIMScenarioNode)targetNode;
                        aScnNode.refresh();
                        m_listViewPane.updateUI();
                        
                        break;
                        
                    case VWSIMBaseNode.NODE_TYPE_SIMULATION:
                        /*
                         Refresh the simulation.
                         */
                    	VWSIMSimulationNode aSimNode = (VWSIMSimulationNode)targetNode;
                        aSimNode.refresh();
                        m_listViewPane.updateUI();
                        
                        break;
                        
                }
           }
        }
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		finally
		{
            // Reset the cursor to default
            m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
    
    /**
     * Refresh the content
     */
    public void refreshContent()
    {
        this.refreshContent(m_focus);
    }
    
	/**
	 * Handle the user actions, such as double click, 
	 * right-mouse-click as well as selecting items on 
	 * the context menu
	 * 
	 * @param event
	 */
  public void actionPerformed(ActionEvent event)
  {
      /*
       Get the action command.
       */
        String actionCMD = event.getActionCommand();
        // The node type is read before the lock is taken, so it reflects the focus at the moment
        // the event arrived.
        int nodeType = m_focus.getType();
    	
        try
        {
            m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            /*
             We cannot have anyone to change our focus or refresh the content
             while we are acting on the base node.
             */
            synchronized(m_listViewPane)
            {
            	if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO))
          		{
                    // Open the scenario
                    m_performer.launchScenarioDesigner(m_focus);
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_VIEW_SCENARIO))
          		{
          			// View the scenario
          			m_performer.launchScenarioDesigner(m_focus);
          		}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION))
            	{
                    // View the simulation animation
                    try
                    {
                        m_performer.viewAnimation(m_focus);
                    }
                    catch(VWSIMSimulationVerifyException e)
                    {
                        // Failed verify simulation, offer delete
                    	if(m_focus.getType() == VWSIMBaseNode.NODE_TYPE_SIMULATION)
                    	{
                    		VWSIMSimulationNode aSimNode = (VWSIMSimulationNode)m_focus;
                        String msg = VWSIMResource.FailedVerifySimulationDoDelete.toString(aSimNode.getName());
                        int ret = JOptionPane.showConfirmDialog(m_parentFrame, msg, VWSIMResource.Error, JOptionPane.YES_NO_CANCEL_OPTION);
                        // Zero is the YES option; No or Cancel keeps the simulation document.
                        if(ret == 0)
                        {
                            IVWIDMDocument aIVWIDMDocument = (IVWIDMDocument)aSimNode.getIdmItem();
                            aIVWIDMDocument.delete();
                            // Delete selected row
                            deleteSelectedRow();
                        }
                    	}
                    	else
                    	{
                        VWDebug.logException(e);
                    	}
                    }
            	}
           		else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION))
           		{
                VWSIMSimulationLaunchResult result = m_performer.launchSimulation(m_focus);
                if(result != null)
                {
                	try
                	{
                		// Check whether the new simulation is filed in the focused folder
                		IVWIDMFolder[] folderList = result.getFolderFiledIn();
                		if(folderList != null && folderList.length > 0)
                		{
                			// The focus is assumed to sit inside a folder. A new simulation row is
                			// added only when one of the folders it was filed in has the same ID
                			// as that parent folder.
                			VWSIMFolderNode focusedFolder = (VWSIMFolderNode)m_focus.getParent();
                			String folderId = focusedFolder.getIdmItem().getId();
                			boolean bInCurrentFolder = false;
                			for(int i = 0; i < folderList.length; i++)
                			{
                				String filedInFolderId = folderList[i].getId();
                				if(folderId.compareTo(filedInFolderId) ==0)
                				{
                					bInCurrentFolder = true;
                					break;
                				}
                			}
                			
                			if(bInCurrentFolder == true)
                			{
	                			// Create a new simulation node
	                			IVWSIMSimulation aIVWSIMSimulation = result.getSimulation();
	                			IVWIDMItem aIVWIDMItem = aIVWSIMSimulation.getIDMDocument();
	                			VWSIMSimulationNode aSimNode = new VWSIMSimulationNode(aIVWIDMItem, aIVWSIMSimulation, focusedFolder);
	                			aSimNode.setSIMSession(m_simSession);
	                			aSimNode.setVWSession(m_vwSession);
	                			addRow(aSimNode);
                			}
                		}
                	}
                	catch(Exception e)
                	{
                		VWDebug.logException(e);
                	}
                }
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION))
            	{
                    // Stop the simulation
                    m_performer.stopSimulation(m_focus);
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_REFRESH))
            	{
                    // Perform the refresh action
                    switch(nodeType)
                    {
                        case VWSIMBaseNode.NODE_TYPE_SCENARIO:       
                            /*
                             Refresh the scenario.
                             */
                            VWSIMScenarioNode aScnNode = (VWSIMScenarioNode)m_focus;
                            aScnNode.refresh();
                            
                            break;
                            
                        case VWSIMBaseNode.NODE_TYPE_SIMULATION:
                            /*
                             Refresh the simulation.
                             */
                            VWSIMSimulationNode aSimNode = (VWSIMSimulationNode)m_focus;
                            aSimNode.refresh();
                            
                            break;                           
                    }
                    
                    // This repaints this pane, not the list view; the scenario or simulation
                    // refresh happens under the lock first.
                    updateUI();
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_PROPERTIES))
            	{
                m_performer.performProperties(m_focus);
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_DELETE))
            	{
                if(m_performer.performDelete(m_focus))
                {
                    // Delete selected row
                    deleteSelectedRow();
                }
            	}
            	else if (0 == VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_HELP))
            	{
            		// Perform online help
                m_performer.performHelp(m_focus);
            	}
           }
            
            m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        catch(Exception e)
        {
        	VWDebug.logException(e);
        }
		    finally
		    {
		        m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        
		        // Fire the after action event (512)
		        fireConsoleActionEvent(new VWSIMConsoleActionEvent( this, m_focus, 512));
		    }
    }    	
    
    /*
     Receiving the event from this view pane
     */       
    public void consoleActionPerformed(VWSIMConsoleActionEvent evt)
    {
    	VWSIMBaseNode baseNode = evt.getBaseNode();
    	// The returned value is not used; the flags below decide what to do.
    	evt.getAction();
    	
       synchronized(m_listViewPane)
       {
          try
          {
          	// The flags are independent: an event may set focus, refresh and delete in that order.
          	if(evt.setFocus())
          	{
          		clearSelection();
               setFocus(baseNode);
          	}
     			
          	if(evt.refresh())
          	{
          		refreshContent();
          	}
     			
          	if(evt.delete())
          	{
          		deleteSelectedRow();
          	}
          }
          catch(Exception ex)
          {
          	ex.printStackTrace();
          	VWDebug.logException(ex);
          }
       }
   }
    
  /*
   Add the event listener to this view pane
   */
  public void addConsoleActionListener(IVWSIMConsoleActionListener cal)
  {
      m_listenerList.add(IVWSIMConsoleActionListener.class, cal);
  }
    
  /*
   Fire the event to the listeners of this pane
   */
  private void fireConsoleActionEvent(VWSIMConsoleActionEvent evt)
  {
      if(evt == null)
          return;
      
        // Get the listener array
        Object[] listeners = m_listenerList.getListenerList();
        // Loop through the listener array
        for(int i = listeners.length-2; i>=0; i-=2)
        {
            if(listeners[i]==IVWSIMConsoleActionListener.class)
            {
                ((IVWSIMConsoleActionListener)listeners[i+1]).consoleActionPerformed(evt);
            }
        }
  }
      
  /*
   Clear the selection of this view pane
   */
  private void clearSelection()
  {
        synchronized(m_listViewPane)
        {
            m_listViewPane.clearSelection();
        }
  }
    
  /*
   Fetch the refresh interval from the current user's settings
   */
  private void fetchRefreshInterval()
  {
    VWUserInfo userInfo;
    
    try
    {
		// Any failure reading the user info leaves the default 30 second interval in place.
		userInfo = m_vwSession.fetchCurrentUserInfo();
		if (userInfo != null)
		{
			Double oInterval = (Double) userInfo.getFieldValue("sim_console_refresh_interval");
			if (oInterval != null)
			{
			    // The user setting is stored as a Double holding milliseconds; values under 30000
			    // are ignored and the 30 second default stays.
			    if(oInterval.longValue() >= 30L * 1000L)
				m_refreshInterval = oInterval.longValue();
			}
		}
    }
    catch (Exception e)
    {
	// Do nothing
    }

  }

  /*
   Release the resources used by this view pane
   */
  protected void releaseResources()
  {
    m_focus = null;
    m_performer = null;

    // This only signals the thread to stop; it may still be asleep and will exit after its current
    // sleep. Calling releaseResources twice would fail here, since the field is then null.
    m_refreshThread.stopThread();
    m_refreshThread = null;
    
    if (m_listViewPane != null)
    {
               m_listViewPane.releaseResources();
               // Clearing the list view pane while the refresh thread may still wake up leaves its
               // synchronized block with a null lock.
               m_listViewPane = null;
    }
    m_cardLayout = null;
    
    if (m_listenerList != null)
    {
        Object[] listeners = m_listenerList.getListenerList();
        
    		for(int i = listeners.length - 2; i >= 0; i -= 2)
    		{
    			// Each listener is removed explicitly before the list is dropped, so no references
    			// to listeners remain.
    			m_listenerList.remove(IVWSIMConsoleActionListener.class, (IVWSIMConsoleActionListener)listeners[i + 1]);
        		listeners[i] = null;
        		listeners[i + 1] = null;
   	 	}
    		m_listenerList = null;
    	}

        m_parentContainer = null;
        m_parentFrame = null;
    	
    	removeAll();
    }
    
    /*
     *  Static refresh Thread class used to refresh the content of a view pane at a specific interval.
     */
    static class RefreshThread extends Thread
    {
        private volatile Thread 	m_thisThread;
    	private final VWSIMConsoleContentViewPane viewPane;
        
        /*
         The RefreshThread constructor.
         */
        public RefreshThread(VWSIMConsoleContentViewPane viewPane, String theName)
        {
            super(theName);
            this.viewPane = viewPane;
        }
        
        // Stop this thread
        public void stopThread()
        {
            m_thisThread = null;
            viewPane.m_bStopThread = true;
        }

        /*
         The run method.
         */
        public void run()
        {
            try
            {
                // Records the running thread so the loop can compare it with the pane's
                // m_refreshThread; a thread that is no longer the pane's current one stops by
                // itself.
                m_thisThread = Thread.currentThread();
                // The loop exits once releaseResources has replaced the pane's thread reference or
                // set the stop flag; either one ends it after the current sleep, since stopThread
                // does not interrupt the sleep.
                while(	    viewPane.m_refreshThread == m_thisThread
                   	   &&	viewPane.m_bStopThread != true
                	)
                {
                	Date dt = new Date();
                    
                    /*
                    We cannot change focus or refresh while we are dealing with a selected base node.
                    */
                    synchronized(viewPane.m_listViewPane)
                    {
                        // Nothing is refreshed until a folder node has been focused at least once,
                        // because m_currentFolder is only set when setFocus receives a folder
                        // node.
                        if(viewPane.m_currentFolder != null)
                        {
                        	int nodeType = viewPane.m_currentFolder.getType();
                            
                            /*
                             Folders of type 17 are not auto refreshed.
                             */
                            if(nodeType != 17)
                            {
                            	
                                // Get selected item's ID
                                String itemId = viewPane.m_listViewPane.getSelectedItemId();
                                
                                // Set the cursor to wait cursor
                                if(viewPane.m_parentFrame != null)
                                {
                                	viewPane.m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                }

                                // Display the content for the current folder
                                viewPane.m_listViewPane.displayContent(viewPane.m_currentFolder);

                                // Select the selected item again
                                int selIdx = viewPane.m_listViewPane.findItem(itemId);                            	
                                // The previously selected item is looked up by ID after redisplay,
                                // because its row index can move. If it is found, focus moves to
                                // the new node object at that row and listeners are told;
                                // otherwise focus falls back to the current folder.
                                if(selIdx >= 0)
                                {
                                    // Clear the previous selection
                                    viewPane.m_listViewPane.clearSelection();

                                    // Set the selected row
                                    viewPane.m_focus = viewPane.m_listViewPane.setSelectedRow(selIdx);
                                    
                                    // Set focus for all listeners (16: set focus)
                                    viewPane.fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, viewPane.m_focus, 16));
                                }
                                else
                                {
                                    // Clear the selection
                                    viewPane.m_listViewPane.clearSelection();

                                    // Set focus back to the current folder
                                    viewPane.changeFocus(viewPane.m_currentFolder);
                                }
                                
                                // Set cursor back to default
                                if(viewPane.m_parentFrame != null)
                                {
                                	viewPane.m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                }
                                
                        	    // Show message
                        	    logger.finest(m_className, "RefreshThread", 
                        	    						"Wakeup at " + dt.toString() + 
                        	    						", auto refreshing, last refresh " + viewPane.m_lastRefreshTime + ", sleep " + viewPane.m_refreshInterval + "/" + viewPane.m_refreshInterval);
                        	    
                                // The last refresh time is updated only when a refresh actually
                                // ran, so skipped cycles for type 17 folders keep the earlier time
                                // in the log.
                                viewPane.m_lastRefreshTime = dt;
                            }
                            else
                            {
                        	    logger.finest(m_className, "RefreshThread", 
                        	    						"Wakeup at " + dt.toString() + 
                        	    						", skip auto refresh " + dt.toString() + ", last refresh " + viewPane.m_lastRefreshTime + ", sleep " + viewPane.m_refreshInterval);                            	
                            }
                        }
                    }
                    
                    // Thread sleeps
                    Thread.sleep(viewPane.m_refreshInterval);
                }
            }
            catch(InterruptedException e)
            {
                // An interrupt ends the thread quietly; the finally block still resets the cursor.
                return;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Set cursor back to default
                if(viewPane.m_parentFrame != null)
                {
                	// The cursor is reset on every exit path, because an exception in the refresh
                	// could otherwise leave the wait cursor showing.
                	viewPane.m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }
    }
}
