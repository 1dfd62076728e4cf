package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.dialog.VWManageTrackersDialog;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
  * This class displays the trackers.
  */ 
public class VWWorkflowTrackerPanel extends JPanel implements IVWPropertyChangeListener
{
   /*
    * === Class member variables ===================================
    */

	// Local instance member variables
	private Frame 				             m_parentFrame = null;
	private VWTrkDataModel                 m_trackerDataModel = null;
	private boolean                        m_bManagingTrackers = false;
	private JList                          m_trackerList = null;
	Vector                                 m_trackerObjects = new Vector();
	private AbstractButton                 m_manageTrackerBtn = null;
	private AbstractListModel              m_trackerListModel = null;
	private ActionListener                 m_manageTrackerListener = null;	
	private MouseAdapter	                 m_trackerListMouseAdapter = null;
	private VWLabelListCellRenderer        m_trackerListRenderer = null;
	  
   /*
    * === Class methods ===================================
    */

  /**
    * Constructor for the workflow tracker panel
    * 
    * @param parentFrame
    * 			Parent frame that this panel resides in.
    * @param dataModel
    * 			Data model used for reading the tracker data.
    */
   public VWWorkflowTrackerPanel(Frame parentFrame, VWTrkDataModel dataModel)
   {
   		m_trackerListRenderer = new VWLabelListCellRenderer();
   		m_parentFrame = parentFrame;
		m_trackerDataModel = dataModel;
		initializeVars();
		// Setup layout of everything
		setupLayout();
   }

   /**
    * Perform any initial setup
    */
   public void initialize()
   {
	   	// Setup is skipped unless the data model reports init state INIT_SUCCESS; until then the list stays
	   	// empty and this panel is not registered for property changes.
	   	if (m_trackerDataModel.getInitState() != VWTrkDataModel.INIT_SUCCESS)
			return;

		updateTrackerListUI();
		VWPropertyChangeNotifier.addPropertyChangeListener(this);
   }
   
  /*
   * setup layout of the components
   */
  private void setupLayout()
  {
	   	// Tracker setup
		m_manageTrackerBtn = VWImageLoader.createToolBarButton("manage_trackers.gif", VWResource.s_manageTrackers, false);
		m_manageTrackerBtn.setRolloverEnabled(true);
		m_manageTrackerBtn.setMargin(new Insets(0,0,0,0));
		// m_manageTrackerListener is created in initializeVars, which the constructor calls before
		// setupLayout, so a non-null listener is attached here.
		m_manageTrackerBtn.addActionListener(m_manageTrackerListener);
		m_manageTrackerBtn.setEnabled(m_trackerDataModel.getCanManageTrackers());		
		GridBagConstraints c = new GridBagConstraints();		
        setLayout(new GridBagLayout());	
        JPanel trackerButtonPanel = new JPanel();
        trackerButtonPanel.setLayout(new BorderLayout());
        trackerButtonPanel.add(m_manageTrackerBtn, BorderLayout.EAST);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 6, 0, 0);
		add(trackerButtonPanel, c);
		// RELATIVE places the list in the next row below the button panel, and weighty 1.0 gives
		// it all the extra vertical space.
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
		// The list model and listeners must already exist here; initializeVars runs before
		// setupLayout in the constructor for this reason, otherwise null would be passed in.
		m_trackerList = new JList(m_trackerListModel);		
		m_trackerList.addMouseListener(m_trackerListMouseAdapter);
		m_trackerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_trackerList.setCellRenderer(m_trackerListRenderer);
		// Selecting index 0 on an empty list does nothing.
		m_trackerList.setSelectedIndex(0);
		add(new JScrollPane(m_trackerList), c);				
  }
	  
  /*
   * Get the list of trackers from the data model
   */
   private void getListOfTrackers()
   {
	   //get a clone of the list
	   m_trackerObjects = (Vector)m_trackerDataModel.getNoDuplicateTrackerList().clone();	   
   }
   
   /*
    * Create the popup list component which is used to manage
    * the tracker list.
    */
   final void createTrackerListPopup(JList list, Point p)
   {
	   JMenuItem mi = null;
	   JPopupMenu popup = new JPopupMenu();
	   mi = popup.add(new JMenuItem(VWResource.s_manageTrackers));
	   mi.addActionListener(m_manageTrackerListener);
	   mi.setEnabled(m_trackerDataModel.getCanManageTrackers());
	   popup.show(list, p.x, p.y);
   }

   /*
    * Initialize the local variables
    */
   private void initializeVars()
   {
   		// The model reads m_trackerObjects directly, so replacing that vector changes what the
   		// list shows, but the JList is only redrawn once updateTrackerListUI calls updateUI.
   		m_trackerListModel = new AbstractListModel()
		{
		public int getSize()
		{
			return m_trackerObjects.size();
		}

		public Object getElementAt(int index)
		{
			// Each entry is rendered as a JLabel holding the participant display name; entries
			// that are not work objects, or whose name lookup throws, come back as null.
			Object obj = m_trackerObjects.elementAt(index);
			if (obj instanceof VWWorkObject)
			{
				VWWorkObject  trackerWorkObject = (VWWorkObject) obj;
				try
				{
					VWParticipantItem pItem = new VWParticipantItem(trackerWorkObject.getParticipantNamePx());
					return new JLabel(pItem.getDisplayName());
				}
				catch(VWException ex)
				{
					VWDebug.logException(ex);
				}
			}
			return null;
		}
		};

		m_manageTrackerListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				performManageTrackers();
			}
		};

		m_trackerListMouseAdapter = new MouseAdapter()
		{
			public void mousePressed(MouseEvent event)
			{
				// The popup trigger is tested on both press and release because platforms differ
				// in which event carries it.
				if(event.isPopupTrigger())
				{
					showPopup(event);
				}
			}

			public void mouseReleased(MouseEvent event)
			{
				if(event.isPopupTrigger())
				{
					showPopup(event);
				}
			}

			private void showPopup(MouseEvent event)
			{
				Object source = event.getSource();
				if( source instanceof javax.swing.JList )
				{
					JList list = (JList) source;
					Point point = event.getPoint();
					// locationToIndex returns -1 only for an empty list; otherwise it gives the
					// nearest row, so a right-click below the last item selects the last item.
					int index = list.locationToIndex(point);
					if( index == -1 )
						list.clearSelection();
					else
						list.setSelectedIndex(index);
					createTrackerListPopup(list, point);
				}
			}
		};
   }

  /*
   * Perform any manage tracker processing.
   * Display the Manage Trackers dialog.
   */
   public void performManageTrackers()
   {
	   VWManageTrackersDialog dialog = null;
	   // The flag stops a second Manage Trackers dialog while one is already showing, for example
	   // from the button and the popup menu together.
	   if(m_bManagingTrackers)
		   return;
	   try
	   {
		   	//set the flag
		   	m_bManagingTrackers = true;

		   	//allocate the dialog
	   		dialog = new VWManageTrackersDialog(m_parentFrame, m_trackerDataModel);
	   		
	   		//set visible
	   		dialog.setVisible(true);

	   		//if OK was pressed, refresh the tracker list
	   		if(!dialog.isCanceled())
	   		{
		   		// A refresh failure gets its own message title, so it is reported apart from a
		   		// failure to open or run the dialog.
		   		try
		   		{
		   			m_trackerDataModel.refreshTrackerList();
		   		}
		   		catch(VWException ex)
		   		{
		   			logShowException(ex, filenet.vw.toolkit.runtime.resources.VWResource.s_refreshListOfTrackers);
		   		}	   		
	   		}
	   }
	   catch(Exception ex)
	   {
			// Log the error and show message.
			logShowException(ex, VWResource.s_manageTrackers);
	   }
	   finally
	   {
		   	//remove reference to the dialog
		   	if(dialog != null)
		   	{
			   	// The finally block frees the dialog's references on every path, including when
			   	// the dialog or the refresh threw.
			   	dialog.removeReferences();
			   	dialog = null;
		   	}
	   }
	   //set the flag
	   m_bManagingTrackers = false;
   }

    /**
     *  Property change listener method. Any updates in 
     *  the data model properties will result in a callback
     *  to this method.
     */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		final Object obj = event.getSource();
	   	if (obj == null)
	   		return;
	   	//
	   	if (obj instanceof IVWPropertyChangeSource)
	   	{
		   	IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
		   	final int type = event.getID();
		    //
			switch(type)
			{
				// Only these three event IDs from a property change source rebuild the list and
				// update the button state; every other ID is ignored.
				case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
				case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
				case VWPropertyChangeEvent.TRACKER_LIST_REFRESHED:
					updateTrackerListUI();
					break;
			}
	   	}
	}

	/**
	 *  Refresh the tracker list.
	 */
	public void updateInfo()
	{
		updateTrackerListUI();	
	}

  /*
   * Update the UI components
   * Refresh the tracker list.
   * Enable/disable the manage trackers button.
   */
   private void updateTrackerListUI()
   {
	   	//update the list box
	   	getListOfTrackers();
		m_trackerList.updateUI();
		m_manageTrackerBtn.setEnabled(m_trackerDataModel.getCanManageTrackers());	
   }
   
   /*
    * Log the exception and show a message in a message dialog.
    */
	private void logShowException(Exception ex,	String title)
	{		
		//Log the exception
		VWDebug.logException(ex);
		//Get the message
		String msg = ex.getLocalizedMessage();
		// With no localized message, the exception class name is shown so the dialog is never
		// blank.
		if(msg == null || msg.length() == 0)
			msg = ex.getClass().getName();
		//Show message
		JOptionPane.showMessageDialog(m_parentFrame, msg, title, JOptionPane.ERROR_MESSAGE, null);
	}
	
    /**
     *  Remove any references.
     */
	public void removeReferences()
	{
		// remove self as prop change listener
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
		// The listeners are removed while the components are still referenced; the fields are set
		// to null afterwards.
		m_manageTrackerBtn.removeActionListener(m_manageTrackerListener);
		m_trackerList.setCellRenderer(null);
		m_trackerList.removeMouseListener(m_trackerListMouseAdapter);
		m_parentFrame = null;
		m_trackerDataModel = null;
	    if(m_trackerList != null)
	    {
	    	m_trackerList.removeAll();
	    	m_trackerList = null;
	    }
	    if(m_trackerObjects != null)
	    {
	    	m_trackerObjects.removeAllElements();
	    	m_trackerObjects = null;
	    }
	    m_manageTrackerBtn = null;
	    m_trackerListModel = null;
	    m_manageTrackerListener = null;
	    m_trackerListMouseAdapter = null;
	    m_trackerListRenderer = null;
	    // Removing the listener a second time matches the call at the top of this method.
	    VWPropertyChangeNotifier.removePropertyChangeListener(this);
	}
   
}
