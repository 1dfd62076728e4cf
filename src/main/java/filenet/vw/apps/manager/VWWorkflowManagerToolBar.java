package filenet.vw.apps.manager;

import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

/**
 * Toolbar with six operations. It turns button clicks into numbered workflow manager action
 * events, and enables or disables buttons based on folder, queue, milestone and item selection.
 */
public class VWWorkflowManagerToolBar extends JToolBar 
	implements ActionListener,
			   IVWFolderSelectionListener,
			   IVWQueueSelectionListener,
			   IVWMilestonesSelectionListener,
			   IVWItemSelectionListener
{
	/**
	 * Must equal the number of OP_ indices, which run from 0 to 5. The indices are array slots,
	 * not the action codes sent in events.
	 */
	private static final int NUMBER_OF_OPS = 6;
	
	// button indices
	private static final int OP_DEFINE_QUERY = 0;
	private static final int OP_REFRESH_ITEM_LIST = 1;
	private static final int OP_NEXT_SET = 2;
	private static final int OP_USER_PREFERENCES = 3;
	private static final int OP_DELETE_TRACKER_ITEM = 4;
	private static final int OP_DISPLAY_HELP = 5;
	
	private AbstractButton m_buttons[] = null;
	
	private EventListenerList m_actionListenerList = null;
	
	/**
	 * True only while the selected queue node is named exactly "Tracker". Only then can a selected
	 * row enable delete.
	 */
	private boolean m_bTrackerQueueSelected = false;
	
	public VWWorkflowManagerToolBar()
	{
		super();
		
		try
        {
			m_actionListenerList = new EventListenerList();
			
			setFloatable(false);
			setBorderPainted(false);
        
            // create the buttons
            createButtons();
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
	}
	
	/**
	* enable/disable "next" button.
	*/
	public void enableNext(boolean bEnable)
    {
		enableButton(OP_NEXT_SET, bEnable);
    }
	
	//
	// ACTION ROUTINES
	//
	
	public void actionPerformed(ActionEvent e)
	{
		try
        {
            Object source = e.getSource();

            // 2 = query, 3 = refresh, 7 = next, 4 = user preferences, 6 = delete, 5 = help
            if(source.equals(m_buttons[ OP_DEFINE_QUERY ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 2));
            else if (source.equals(m_buttons[ OP_REFRESH_ITEM_LIST ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 3));
            else if (source.equals(m_buttons[ OP_NEXT_SET ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 7));
            else if (source.equals(m_buttons[ OP_USER_PREFERENCES ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 4));
            else if (source.equals(m_buttons[ OP_DELETE_TRACKER_ITEM ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 6));
            else if (source.equals(m_buttons[ OP_DISPLAY_HELP ]))
                fireActionEvent(new VWWorkflowManagerActionEvent(this, 5));
		}
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
	}

	/**
	* handles folder selection changes.
	*/
	public void selectionChanged(VWFolderSelectionEvent e)
    {    	
		// enable/disable buttons as necessary
        resetButtons();
    }
	
	/**
	* handles queue selection changes.
	*/
	public void selectionChanged(VWQueueSelectionEvent e)
    {    	
		// enable/disable buttons as necessary
        resetButtons();
        
        enableButton(OP_DEFINE_QUERY, true);
        
        // A queue selection enables only define-query on top of the reset. Delete depends on this
        // flag and on a later row selection.
        m_bTrackerQueueSelected = VWStringUtils.compare(e.getNodeInformation().getName(), "Tracker") == 0;
    }
	
	/**
	* handles milestones selection changes.
	*/
    public void selectionChanged(VWMilestonesSelectionEvent e)
    {
        // the define query button stays disabled for milestones
    	
    	// enable/disable buttons as necessary
        resetButtons();
        
        m_bTrackerQueueSelected = false;
    }
	
    /**
	* handles item panel selection changes.
	*/
    public void selectionChanged(VWItemSelectionEvent e)
	{
    	// enable/disable buttons as necessary (type 1 = selected)
    	boolean bEnableTrackerButton = m_bTrackerQueueSelected && e.getType() == 1 && e.getRowIndex() != -1;
    	
    	enableButton(OP_DELETE_TRACKER_ITEM, bEnableTrackerButton);
    }
    
    //
    // ACCESSORS FOR LISTENER LIST
    //
    public void addWorkflowManagerActionListener(IVWWorkflowManagerActionListener al)
    {
    	m_actionListenerList.add(IVWWorkflowManagerActionListener.class, al);
    }

    public void removeWorkflowManagerActionListener(IVWWorkflowManagerActionListener al)
    {
    	m_actionListenerList.remove(IVWWorkflowManagerActionListener.class, al);
    }
    
    private void fireActionEvent(VWWorkflowManagerActionEvent e)
    {
        // if we have no event, return
        if(e == null) return;

        Object listeners[] = m_actionListenerList.getListenerList();

        // Walks the class/listener pairs backwards, so listeners added last are notified first.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if(listeners[i] == IVWWorkflowManagerActionListener.class)
                ((IVWWorkflowManagerActionListener) listeners[i + 1]).actionPerformed(e);
        }
    }
	
	//
	// HELPER ROUTINES
	//
	
	/**
    * Create the toolbar buttons
    */
    private void createButtons()
    {
        try
        {
            // create the button array
            m_buttons = new AbstractButton [ NUMBER_OF_OPS ];

            m_buttons[ OP_DEFINE_QUERY ] = createButton("query.gif", VWResource.s_defineQuery, false);
            if(m_buttons[ OP_DEFINE_QUERY ] != null)
            {
            	add(m_buttons[ OP_DEFINE_QUERY ]);
            	m_buttons[ OP_DEFINE_QUERY ].setRolloverEnabled(false);
            }

            m_buttons[ OP_REFRESH_ITEM_LIST ] = createButton("refresh.gif", VWResource.s_refreshItemList, true);
            if(m_buttons[ OP_REFRESH_ITEM_LIST ] != null)
            {
            	add(m_buttons[ OP_REFRESH_ITEM_LIST ]);
            	m_buttons[ OP_REFRESH_ITEM_LIST ].setRolloverEnabled(true);
            }

            m_buttons[ OP_NEXT_SET ] = createButton("next.gif", VWResource.s_nextSet, false);
            if(m_buttons[ OP_NEXT_SET ] != null)
            {
            	add(m_buttons[ OP_NEXT_SET ]);
            	m_buttons[ OP_NEXT_SET ].setRolloverEnabled(false);
            }
            
            addSeparator();
            
            m_buttons[ OP_USER_PREFERENCES ] = createButton("userinfo.gif", VWResource.s_userPreferences, true);
            if(m_buttons[ OP_USER_PREFERENCES ] != null)
            {
            	add(m_buttons[ OP_USER_PREFERENCES ]);
            	m_buttons[ OP_USER_PREFERENCES ].setRolloverEnabled(true);
            }
            
            addSeparator();
            
            m_buttons[ OP_DELETE_TRACKER_ITEM ] = createButton("delwork.gif", VWResource.s_deleteTrackerItem, false);
            if(m_buttons[ OP_DELETE_TRACKER_ITEM ] != null)
            {
            	add(m_buttons[ OP_DELETE_TRACKER_ITEM ]);
            	m_buttons[ OP_DELETE_TRACKER_ITEM ].setRolloverEnabled(false);
            }
            
            addSeparator();

            m_buttons[ OP_DISPLAY_HELP ] = createButton("help.gif", VWResource.s_displayHelp, true);
            if(m_buttons[ OP_DISPLAY_HELP ] != null)
            {
            	add(m_buttons[ OP_DISPLAY_HELP ]);
            	m_buttons[ OP_DISPLAY_HELP ].setRolloverEnabled(true);
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }
    
    /**
	* creates one of the toolbar buttons.
	* 
	* @param iconName the path of the image for the button
	* @param name displayable name of the button
	* @param bEnable true if the button should be enabled, false otherwise
	*/
    private AbstractButton createButton(String iconName, String name, boolean bEnable)
    {
    	try
        {
            // Rollover starts off here. The caller or enableButton turns it on so it matches the
            // enabled state.
            AbstractButton button = VWImageLoader.createToolBarButton(iconName, name, false);
            if(button != null)
            {
                button.setEnabled(bEnable);
                button.addActionListener(this);
                return button;
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
        
        // Returning null on failure leaves that toolbar slot empty instead of stopping the other
        // buttons from being created.
        return null;
    }
    
    /**
	* resets button states when appropriate (e.g., if queue selection changes).
	*/
    private void resetButtons()
    {
    	// enable appropriate buttons
    	enableButton(OP_DEFINE_QUERY, false);
    	enableButton(OP_REFRESH_ITEM_LIST, true);
    	enableButton(OP_NEXT_SET, false);
    	enableButton(OP_DELETE_TRACKER_ITEM, false);
    }

    /**
	* enables/disables one of the toolbar buttons.
	* 
	* @param nButtonIndex the index of the button
	* @param bEnable true if the button should be enabled, false otherwise
	*/
    private void enableButton(int nButtonIndex, boolean bEnable)
    {
    	// make sure we have buttons and button index is valid
    	if (m_buttons == null || nButtonIndex < 0 || nButtonIndex >= m_buttons.length)
    		return;
    	
    	// The index is range-checked, but the slot can still be null when createButton failed.
    	m_buttons[ nButtonIndex ].setEnabled(bEnable);
    	// Rollover follows the enabled state, so disabled buttons show no hover effect.
    	m_buttons[ nButtonIndex ].setRolloverEnabled(bEnable);
    }
}
