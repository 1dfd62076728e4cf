package filenet.sim.toolkit.designer.properties;

import filenet.sim.toolkit.designer.properties.generaltab.VWSIMGeneralTab;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.resourcestab.VWSIMResourcesPropertiesTab;
import filenet.sim.toolkit.designer.properties.resourcestab.VWSIMRolesPropertiesTab;
import filenet.sim.toolkit.designer.properties.resourcestab.VWSIMShiftsPropertiesTab;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modeless dialog with four tabs (general, shifts, roles, resources) over one shared
 * VWSIMPropertyData. It saves its position and size each time it is hidden.
 */
public class VWSIMScenarioPropertiesDialog extends VWModelessDialog
	implements IVWFrameInterface, ActionListener, ChangeListener
{
	//private constants	
	private static final int WINDOW_WIDTH	= 790;
	private static final int WINDOW_HEIGHT	= 480;

	//private constants
	private static final int TAB_GENERAL		= 0;	//general tab index
	/**
	 * These indexes must match the order in which reinitialize() adds the tabs.
	 * performHelpAction() maps the selected index to a help page through them.
	 */
	private static final int TAB_SHIFTS			= 1;	//shifts tab index
	private static final int TAB_ROLES			= 2;	//roles (jobs) tab index
	private static final int TAB_RESOURCES		= 3;	//resources tab index	

	//private members
	private VWSIMPropertyData m_propertyData = null;		//property data
	private JTabbedPane m_tabbedPane = null;				//tabbed pane
	private VWSIMGeneralTab m_generalTab = null;			//general tab
	private VWSIMShiftsPropertiesTab m_shiftsTab = null;	//shifts tab
	private VWSIMRolesPropertiesTab m_rolesTab = null;		//roles (jobs) tab
	private VWSIMResourcesPropertiesTab m_resourcesTab = null;	//resources tab
	private JButton m_closeButton = null;					//close button
	private JButton m_helpButton = null;					//help button

	/**
	 * Constructor.
	 * @param propertyData the property data object.
	 */
	public VWSIMScenarioPropertiesDialog(VWSIMPropertyData propertyData)
	{
		// propertyData must be non-null, because it is dereferenced before the try block.
		super(propertyData.getParentFrame(), propertyData.getSessionInfo());

		try
		{
			//set the property data object
			m_propertyData = propertyData;

			//attempt to set the location/size from cached location from previous window closing
			if (updateWindowPosition("scenario_properties_location", "scenario_properties_size") == false)
			{
			    //default size
				Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_scenarioPropertiesDialogDim);
				if (dim == null)
				{
					//use default width and height and screen location
					updateWindowPosition(WINDOW_WIDTH, WINDOW_HEIGHT, 0);
				}
				else
				{
					//use dimensions from configuration file and screen location
					updateWindowPosition(dim.width, dim.height, 0);
				}
			}
			
			//set the title
			setTitle(VWSIMResource.s_scenarioPropertiesDlgTitle);
			
			//hide the dialog and reinitialize the controls
			setVisible(false);		
			// reinitialize() creates m_tabbedPane and adds the change listener to it.
			reinitialize();
	
			//add a window listener
			addWindowListener(new VWWindowAdapter(this));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Override setVisible - save the window position when hidden.
	 * @param bShow boolean flag indicating to show or hide the dialog.
	 */
	public void setVisible(boolean bShow)
	{
		// The visibility is read before the change, so the position is saved only on a
		// visible-to-hidden transition. Hiding an already hidden dialog saves nothing.
		boolean bWasVisible = isVisible();
		
		super.setVisible(bShow);
		
		if (bWasVisible == true && bShow == false)
		{
			//save the screen location of the dialog so it
			//can be restored the next time this dialog is launched.
			saveWindowPosition("scenario_properties_location", "scenario_properties_size");
		}
	}
	
	 /**
     * Force the property dialog to reinitialize.
     */
    public void reinitialize()
    {
    	// Every call discards and rebuilds all tabs and buttons, and each new tab is initialized
    	// from the current property data. The old tab objects are not released here.
    	try
    	{
    		//store the currently selected tab
    		int nCurrentTabIndex = -1;
    		if (m_tabbedPane != null)
    		{
    			// The selected index is read before m_tabbedPane is replaced, so the selection
    			// survives the rebuild. The first build has no pane, so the index stays -1.
    			nCurrentTabIndex = m_tabbedPane.getSelectedIndex();
    		}
    		
		    //remove all components from the window
		    getContentPane().removeAll();
			
		    //set the layout for dialog
		    getContentPane().setLayout(new BorderLayout(6, 6));
			
			//create tabbed pane
			m_tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			
			//initialize the tab panes
			m_generalTab = new VWSIMGeneralTab();
			m_generalTab.init(m_propertyData);
			// Only the general tab is wrapped in a scroll pane. Its empty border avoids a second
			// border inside the tab.
			JScrollPane scrollPane = new JScrollPane(m_generalTab);	
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			m_tabbedPane.addTab(VWSIMResource.s_generalTab, VWSIMImageLoader.createImageIcon("scenario.gif"), scrollPane);
			m_shiftsTab = new VWSIMShiftsPropertiesTab();
			m_shiftsTab.init(m_propertyData);
			m_tabbedPane.addTab(VWSIMResource.s_shiftsPropertiesTab, VWSIMImageLoader.createImageIcon("shift16.gif"), m_shiftsTab);
			m_rolesTab = new VWSIMRolesPropertiesTab();
			m_rolesTab.init(m_propertyData);
			m_tabbedPane.addTab(VWSIMResource.s_jobsPropertiesTab, VWSIMImageLoader.createImageIcon("role16.gif"), m_rolesTab);
			m_resourcesTab = new VWSIMResourcesPropertiesTab();
			m_resourcesTab.init(m_propertyData);
			m_tabbedPane.addTab(VWSIMResource.s_resourcesPropertiesTab, VWSIMImageLoader.createImageIcon("resource16.gif"), m_resourcesTab);
		
			//add the tabbed pane to the dialog
			getContentPane().add(m_tabbedPane, BorderLayout.CENTER);
			
			//create the button panel, add it to the dialog
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
			
			//restore the previously selected tab
			if (nCurrentTabIndex != -1)
			{
				// This relies on the rebuilt pane having the same four tabs in the same order.
				showTab(nCurrentTabIndex);
			}
			
			//add a change listener
			m_tabbedPane.addChangeListener(this);
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    /**
     * Show the specified tab.
     * @param nTabIndex the tab to show.
     */
    public void showTab(int nTabIndex)
    {
    	if (m_tabbedPane != null)
    	{
    		//show the tab
    		m_tabbedPane.setSelectedIndex(nTabIndex);
    	}
    }
    
    /**
     * Release references.
     */
    public void releaseReferences()
    {
		// The shared property data is not released here. Its owner releases it separately.
		if (m_generalTab != null)
		{
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}
		if (m_shiftsTab != null)
		{
			m_shiftsTab.releaseReferences();
			m_shiftsTab = null;
		}
		if (m_rolesTab != null)
		{
			m_rolesTab.releaseReferences();
			m_rolesTab = null;
		}
		if (m_resourcesTab != null)
		{
			m_resourcesTab.releaseReferences();
			m_resourcesTab = null;
		}
    }
	
	/**
	 * Handle application window closing.
	 * @param event the window event that has occurred.
	 */
	public void windowClosing(WindowEvent event)
	{
		if (m_propertyData != null)
		{
			// Closing the dialog sends the same notification as a tab change, so listeners can
			// pick up any pending edits before it hides.
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
		}
		setVisible(false);
	}

    /**
     * Handle the close and help button actions.
     * @param event the action event which has occurred.
     */
    public void actionPerformed(ActionEvent event)
    {
		// The close button posts a WINDOW_CLOSING event rather than hiding the dialog directly.
		// That way it takes the same path as the window's close box, including the notification
		// and the position save.
		if (event.getSource().equals(m_closeButton) == true)
		{
			//post a window closing event
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
		else if (event.getSource().equals(m_helpButton) == true)
		{
			performHelpAction();
		}
    }
	
	/**
	 * Handle change in selected tab.
	 * @param event the change event.
	 * @remarks This method is called when changing tabs.
	 */
	public void stateChanged(ChangeEvent event)
	{
		//if the event is for the tabbed pane, notify the property change listeners
		if (event.getSource() instanceof JTabbedPane)
		{
			// This fires on every tab switch. m_propertyData must already be set, which the
			// constructor does before reinitialize() adds this listener.
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
		}
	}

    /**
     * Create button panel and add to dialog.
     */
    private JPanel createButtonPanel()
    {
    	try
    	{
    		//create panel
	    	JPanel buttonPanel = new JPanel(new GridBagLayout());
	 		
	 		// The two buttons share one constraints object. Only gridx changes, so they sit side
	 		// by side, centered, at their natural size.
	 		GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(6, 6, 6, 6);

			//create a close button
			m_closeButton = new JButton(VWSIMResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton, gbCons);
			
			//create a help button
			gbCons.gridx++;
			m_helpButton = new JButton(VWSIMResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);

			//return the button panel
			return buttonPanel;
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
		// If the panel cannot be built, this returns null, and null is what gets added to the
		// south area.
		return null;
    }
    
    /**
     * Perform help request.
     */
    private void performHelpAction()
    {
		// With no pane, or an index outside the four tabs, no help page is shown.
		if (m_tabbedPane == null)
			return;
		
    	StringBuffer helpString = new StringBuffer("designer/scenariopropertiesdialog_");
		switch (m_tabbedPane.getSelectedIndex())
		{
	    	case TAB_GENERAL:
	    		helpString.append("general");
	    		break;
			case TAB_SHIFTS:
				helpString.append("shifts");
				break;
			case TAB_ROLES:
				helpString.append("jobs");
				break;
			case TAB_RESOURCES:
				helpString.append("resources");
				break;
			default:
		    	return;
		}
		// For example, the roles tab gives "designer/scenariopropertiesdialog_jobs.htm".
		helpString.append(".htm");
		
		//display the help content
	    VWSIMHelp.displayPage(helpString.toString());
    }
}
