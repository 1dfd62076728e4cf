package filenet.vw.apps.manager;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.query.IVWPerformSearchListener;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Top-level Workflow Manager view: a toolbar and queue-count label on the first row, and a
 * folder/item split pane filling the rest. It listens to folder, queue and milestone selection on
 * the folder pane and to toolbar actions, and routes each action to a method here.
 */
public class VWWorkflowManagerPanel extends JPanel 
    implements IVWFolderSelectionListener,
    	       IVWQueueSelectionListener,
    	       IVWMilestonesSelectionListener,
    		   IVWWorkflowManagerActionListener
{
	private VWSession m_vwSession = null;
	
	private Container m_parentContainer = null;
	
	private JApplet m_parentApplet = null;
	
	private Frame m_parentFrame = null;
	
	private String m_selectedQueueName = null;
	
	private VWQueryDefinitionDialog m_queryDefinitionDlg = null;
	
	/**
	 * Starts true so the first query request builds the query dialog. Queue and milestone
	 * selection set it back to true, so the dialog is rebuilt against the newly selected node.
	 */
	private boolean m_queueSelectionChanged = true;
	
	private EventListenerList m_searchListenerList = null;
	
	private VWUserPreferencesDialog m_userPreferencesDlg = null;
	
	/**
	 * The begin, end and total values feed the "displaying" label. Begin is reset to 1 on refresh
	 * and selection and moved forward by performNext.
	 */
	private Integer m_queueContentsBegin = null;
	private Integer m_queueContentsEnd = null;
	private Integer m_queueCountTotal = null;
	
	private JLabel m_displayQueueCount = null;
    
    private VWWorkflowManagerToolBar m_toolBar = null;
	
	private VWWorkflowManagerFolderPane m_folderPanel = null;
	
	private VWWorkflowManagerItemPane m_itemPanel = null;
	
	/**
	* constructor
	*/
	public VWWorkflowManagerPanel()
	{
		super();
	}

	/**
	* initializes the VWWorkflowManagerPanel.
	* 
	* @param sessionInfo information related to the current session (VWSession)
	*/
	public void init(VWSessionInfo sessionInfo)
	{
        // Any exception leaves the panel partly built and is only logged. The revalidation below
        // still runs either way.
        try 
        {
        	// save information related to the current session
        	m_parentContainer = sessionInfo.getParentContainer();
    		m_parentApplet = sessionInfo.getParentApplet();
    		m_vwSession = sessionInfo.getSession();
    		if (m_vwSession != null)
    			VWDefaultSessionProxy.setSession(m_vwSession);
    		
    		m_searchListenerList = new EventListenerList();
    		
    		// get parent frame of container (needed by modal dialogs)
            m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
            
            // lay out the panel
            setLayout(new GridBagLayout());
            
            // create and display the toolbar
            m_toolBar = new VWWorkflowManagerToolBar();
            m_toolBar.setAlignmentX(LEFT_ALIGNMENT);
            m_toolBar.addWorkflowManagerActionListener(this);
            
            m_folderPanel = new VWWorkflowManagerFolderPane(m_vwSession);
            
            m_itemPanel = new VWWorkflowManagerItemPane(m_vwSession);
            
            m_userPreferencesDlg = new VWUserPreferencesDialog(m_parentFrame, sessionInfo);
            // The item pane's page size follows the preference dialog. It is read again after
            // every displayUserInfo.
            m_itemPanel.setMaxRowsDisplay(m_userPreferencesDlg.getMaxRowsReturn());
            
            m_folderPanel.setParentContainer(m_parentContainer);
            m_itemPanel.setParentContainer(m_parentContainer);
            m_itemPanel.setParentApplet(m_parentApplet);
            
            // create a split panel for the folders and items
            // VWSplitPane.HORIZONTAL_SPLIT refers to the placement of the
            // panes, not the divider: horizontal split => side-by-side panes
            VWSplitPane splitPane = new VWSplitPane(VWSplitPane.HORIZONTAL_SPLIT, m_folderPanel, m_itemPanel);
            // The folder tree gets 28% of the split width and the item list gets the rest.
            splitPane.setDividerLocation(0.28);
            
            GridBagConstraints gbCons = new GridBagConstraints();

            // add toolbar to the panel
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.insets = new Insets(2, 4, 2, 4);
            add(m_toolBar, gbCons);
            
            // add count display to the panel
            gbCons.gridx++;
            // The count label takes all the spare horizontal space on the toolbar row, so the
            // toolbar keeps its natural width at the left.
            gbCons.weightx = 1.0;
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            m_displayQueueCount = new JLabel("", JLabel.CENTER);
            add(m_displayQueueCount, gbCons);
            
            // add the display panel (containing folders and items) to the panel
            gbCons.gridx = 0;
            // The split pane sits on its own row, spans every column, and takes all the extra
            // vertical space.
            gbCons.gridy++;
            gbCons.weightx = 2.0;
            gbCons.weighty = 2.0;
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.gridheight = GridBagConstraints.REMAINDER;
            gbCons.fill = GridBagConstraints.BOTH;
            add(splitPane, gbCons);
            
            // add listeners
            m_folderPanel.addFolderSelectionListener(this);
            m_folderPanel.addFolderSelectionListener(m_itemPanel);
            m_folderPanel.addFolderSelectionListener(m_toolBar);
            
            m_folderPanel.addQueueSelectionListener(this);
            m_folderPanel.addQueueSelectionListener(m_itemPanel);
            m_folderPanel.addQueueSelectionListener(m_toolBar);
            
            m_folderPanel.addMilestonesSelectionListener(this);
            m_folderPanel.addMilestonesSelectionListener(m_itemPanel);
            m_folderPanel.addMilestonesSelectionListener(m_toolBar);
            
            m_folderPanel.addWorkflowManagerActionListener(this);

            m_itemPanel.addFolderOpenListener(m_folderPanel);
            m_itemPanel.addItemSelectionListener(m_toolBar);
            
            // The item pane receives the search events fired from displayQueryDialog.
            addPerformSearchListener(m_itemPanel);
            
            // make sure items are refreshed initially
            m_folderPanel.selectRoot();
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
		
        if (m_parentContainer != null)
        {
        	// Runs even when init failed, so the container lays out and shows whatever was added.
        	m_parentContainer.invalidate();
        	m_parentContainer.validate();
        	m_parentContainer.repaint();
        }
	}
	
	/**
	* destroys the VWWorkflowManagerPanel
	*/
	public void destroy()
	{
		// release the references held by this panel
		m_toolBar = null;
		
		m_folderPanel = null;
		
		m_itemPanel = null;
		
		m_queryDefinitionDlg = null;
    	
    	m_userPreferencesDlg = null;
    	
    	m_vwSession = null;
	}
	
	/**
	* displays help frame.
	*/
	public void displayHelp()
	{
		VWHelp.displayPage("pwm/pwm.htm");
	}
	
	/**
	* displays query definition dialog.
	*/
	public void displayQueryDialog()
	{
		try
        {
            // Only a queue selection sets m_selectedQueueName. With a folder or milestone
            // selected, nothing happens.
            if (m_vwSession == null || m_selectedQueueName == null)
                return;
            
            VWNodeInformation nodeInfo = m_folderPanel.getCurrentNodeInformation();
            
        	// The dialog is built once per queue selection and then reused. Its previous settings
        	// stay in place until another queue or milestone is selected.
        	if (m_queueSelectionChanged == true)
            {
            	// If getQueue or fetchQueueDefinition throws, the catch below does not restore the
            	// cursor. The wait cursor is cleared later only when this is reached through
            	// actionPerformed.
            	m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	
            	// get the appropriate query definitions based on the current node
            	VWQueue vwQueue = m_vwSession.getQueue(m_selectedQueueName);
            	VWQueueDefinition vwQueueDef = vwQueue.fetchQueueDefinition();

                // create query definition dialog
            	m_queryDefinitionDlg = new VWQueryDefinitionDialog(m_parentFrame, vwQueueDef, nodeInfo);

                // reset flag
            	m_queueSelectionChanged = false;
            	
            	m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        	
        	// display dialog
        	m_queryDefinitionDlg.setVisible(true);
                
            // make sure query button was pressed (value 0)
            if (m_queryDefinitionDlg.getValue() == 0)
            {
            	// fire off event to apps components
            	VWPerformSearchEvent vwSearchEvent = new VWPerformSearchEvent(this);
            	
            	vwSearchEvent.setFilterString(m_queryDefinitionDlg.getFilterString());
            	
            	// get custom index parameters
            	m_queryDefinitionDlg.getIndexParameters(vwSearchEvent);
            	
            	// set the column names
            	vwSearchEvent.setColumnNames(m_queryDefinitionDlg.getSelectedColumns());
            	
            	// set column names for later use...
            	nodeInfo.setSelectedColumns(m_queryDefinitionDlg.getSelectedColumns());
            	
            	// Listeners get the new criteria before refresh() reloads the item pane. Refresh
            	// also resets paging to start at 1.
            	fireSearchEvent(vwSearchEvent);
            	
            	// refresh the items on the panel
            	refresh();
            }
                
            // hide the dialog
            m_queryDefinitionDlg.setVisible(false);
        }
        catch (VWException ex)
        {
        	// A failed query is only logged, and the dialog may still be visible.
        	VWDebug.logException(ex);
        }
	}
	
	/**
	* displays user preferences dialog.
	*/
	public void displayUserInfo()
	{
		m_userPreferencesDlg.setVisible(true);
		
		// refresh max rows display
		m_itemPanel.setMaxRowsDisplay(m_userPreferencesDlg.getMaxRowsReturn());
	}
	
	/**
	* open the currently selected item.
	*/
	public void openSelectedItem()
	{
		if (m_itemPanel != null)
			m_itemPanel.openSelectedItem();
	}
	
	/**
	* deletes currently selected workflow.
	*/
	public void deleteStatusTracker()
	{
		if (m_itemPanel != null)
			m_itemPanel.deleteSelectedItem();
	}
	
	/**
	* refresh the toolbar and item panel.
	*/
	public void refresh()
	{
		// refresh the folder panel
		if (m_folderPanel != null)
            m_folderPanel.refresh();
        
        // refresh the item panel and enable "next" button (if appropriate)
        if (m_itemPanel != null && m_toolBar != null)
        	m_toolBar.enableNext(m_itemPanel.refresh());
        
        // make sure next count display starts from 1, not 0
        m_queueContentsBegin = new Integer(1);
        
        // Begin is reset to 1 before the count is recomputed. For example, with 50 rows per page
        // and 120 results, the label shows 1..50 of 120.
        updateQueueCount();
	}
	
	/**
	* perform "next" action on item panel.
	*/
	public void performNext()
	{
		// do next on item panel
		if (m_itemPanel != null)
            m_toolBar.enableNext(m_itemPanel.performNext());
		
        // get correct begin/end display counts
		m_queueContentsBegin = new Integer(m_queueContentsEnd.intValue() + 1);
        
        // Moves to the following page: the new begin is the old end plus 1, for example 51 after
        // 1..50. This depends on m_queueContentsEnd having been set by an earlier
        // updateQueueCount.
        updateQueueCount();
	}
        
	/**
	* handle folder selection changes.
	*/
	public void selectionChanged(VWFolderSelectionEvent e)
    {
		// Clearing the queue name turns off the query dialog until a queue is selected again. The
		// count label is blanked rather than recomputed.
		m_selectedQueueName = null;
		
		// refresh item panel
		m_itemPanel.refresh();
        
        // put empty string in queue contents display
        m_displayQueueCount.setText("");
    }
    
	/**
	* handle queue selection changes.
	*/
    public void selectionChanged(VWQueueSelectionEvent e)
    {
    	// The item pane is reloaded only when the event asks for it. The next button and count are
    	// still recomputed from its current state.
    	m_selectedQueueName = e.getQueueName();
        
        // make sure query definition will get correct info
        m_queueSelectionChanged = true;

        // refresh item panel
        if (e.getUpdateItemPane())
            m_itemPanel.refresh();
        
        // enable/disable next button accordingly
        m_toolBar.enableNext(m_itemPanel.getCanPerformNext());
        
        // make sure next count display starts from 1, not 0
        m_queueContentsBegin = new Integer(1);
        
        updateQueueCount();
    }
    
    /**
	* handle milestone selection changes.
	*/
	public void selectionChanged(VWMilestonesSelectionEvent e)
    {
		m_selectedQueueName = null;
        
        // make sure query definition will get correct info
        m_queueSelectionChanged = true;
		
		// refresh item panel
		if (e.getUpdateItemPane())
            m_itemPanel.refresh();
        
        // enable/disable next button accordingly
        m_toolBar.enableNext(m_itemPanel.getCanPerformNext());
        
        // make sure next count display starts from 1, not 0
        m_queueContentsBegin = new Integer(1);
        
        updateQueueCount();
    }
    
    /**
	* handle workflow manager actions.
	*/
	public void actionPerformed(VWWorkflowManagerActionEvent e)
    {
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Codes 2 to 7 come from the toolbar's actionPerformed. Code 1 (open) is not fired by the
		// toolbar. Unknown codes are ignored.
		switch(e.getType())
        {
        case 1: // open
        	openSelectedItem();
            break;

        case 2: // query
        	displayQueryDialog();
			break;
	    
        case 3: // refresh
			refresh();
			break;
	    
        case 4: // user preferences
			displayUserInfo();
			break;

        case 5: // help
        	displayHelp();
            break;

        case 6: // delete
        	deleteStatusTracker();
            break;
            
        case 7: // next
        	// display the next set of documents found in the search string criteria
			performNext();
			break;

        default:
            break;
        }
		
		// The default cursor is restored only if the handler returns normally. A runtime exception
		// leaves the wait cursor showing.
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
	
	//
	// ACCESSORS FOR LISTENER LIST
	//
	public void addPerformSearchListener(IVWPerformSearchListener psl)
    {
        m_searchListenerList.add(IVWPerformSearchListener.class, psl);
    }

    public void removePerformSearchListener(IVWPerformSearchListener psl)
    {
    	m_searchListenerList.remove(IVWPerformSearchListener.class, psl);
    }
    
    private void fireSearchEvent(VWPerformSearchEvent vwSearchEvent)
    {
        // if we have no event, return
        if(vwSearchEvent == null) return;

        Object listeners[] = m_searchListenerList.getListenerList();

        // EventListenerList stores class/listener pairs, so the loop walks backwards two slots at
        // a time. Listeners added most recently are notified first.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if(listeners[i] == IVWPerformSearchListener.class)
            {
                ((IVWPerformSearchListener) listeners[i + 1]).searchCriteriaChanged(vwSearchEvent);
            }
        }
    }
    
    /**
	* uses item panel to update count display.
	*/
    private void updateQueueCount()
    {
    	// update the count display
        if (m_itemPanel != null && m_itemPanel.getHasElements())
        {
            int totalItems = m_itemPanel.getQueryResultsCount();

            // need number of items to begin display
            m_queueCountTotal = new Integer(totalItems);

            // determine end count
            if (m_itemPanel.getCanPerformNext())
                m_queueContentsEnd = new Integer(m_itemPanel.getMaxRowsDisplay() + m_queueContentsBegin.intValue() - 1);
            else
                m_queueContentsEnd = new Integer(m_queueCountTotal.intValue());

            // update the display
            m_displayQueueCount.setText(VWResource.s_displaying.toString(m_queueContentsBegin.toString(), m_queueContentsEnd.toString(), m_queueCountTotal.toString()));
        }
        else
            m_displayQueueCount.setText("");
    }
}
