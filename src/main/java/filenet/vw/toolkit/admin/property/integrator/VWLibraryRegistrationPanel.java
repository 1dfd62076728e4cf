/*
 * Provides a Swing panel for editing the comma-separated list of extra library paths held in the
 * system configuration's F_AdditionalLibraryFiles field. The constructor builds the layout, loads
 * that field into a list model of VWComponentRegistrationItem entries, and sets the button states.
 * Add and delete actions from the toolbar border, and the up and down buttons, change the model
 * and set the modified flag. Add and delete also notify registered
 * IVWComponentRegistrationListener objects through fireRegistrationActionEvent. save writes the
 * model back as one string, and releaseResources drops all references and listeners.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWFileFilter;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <code>VWLibraryRegistrationPanel</code> class provide the user
 * interface for specifying the additional repository libraries
 * to be loaded.
 */
public class VWLibraryRegistrationPanel extends JPanel 
        implements ActionListener, ListSelectionListener, IVWToolbarBorderActionListener
{
	/** library list */
	private JList m_list = null;
	/** list model */
	private DefaultListModel m_listModel = null;
	/** list border with tool bar buttons */
	private VWToolbarBorder m_listBorder = null;
    /** buttons for moving library list item up one position */
	private JButton	m_upButton = null;
    /** buttons for moving library list item down one position */
	private	JButton	m_downButton = null;
	/** parent frame */
	private Frame m_parentFrame = null;
	/** system configuration */
	private VWSystemConfiguration m_systemConfiguration = null;
	/** modified flag */
	private boolean m_bIsModified = false;
	/** file dialog */
	private FileDialog m_fileDialog = null;
	/** warning icon */
	private final static ImageIcon ICON_STATUS_WARNING = VWImageLoader.createImageIcon("warning_16.gif");
	/** listener list */
	private EventListenerList m_listenerList = null;
	
	/**
	 * <code>VWLibraryRegistrationPanel</code> constructor
	 * 
	 * @param parentFrame the parent frame
	 * @param vwSystemConfiguration the system configuration object
	 */
	public VWLibraryRegistrationPanel(Frame parentFrame, VWSystemConfiguration vwSystemConfiguration) 
	{
		super();
		// initLayout must run before loadConfigurationInformation because the load adds items to
		// m_listModel, which initLayout creates. updateButtonState runs last so the buttons match
		// the loaded list. Any exception is only logged, which can leave the panel partly built.
		try {
			m_parentFrame = parentFrame;
			m_systemConfiguration = vwSystemConfiguration;
			initLayout();
			loadConfigurationInformation();
			updateButtonState();
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Validate the registered components
	 * 
     * @return true if all components are in valid status, otherwise false
	 */
	public boolean validateComponentList()
	{
		// Stops at the first item that reports itself invalid. Null entries are skipped, and an
		// empty or absent model gives true.
		boolean bOk = true;
		if (null != m_listModel) {
			int sz = m_listModel.size();
			for (int i = 0; i < sz; i++) {
				VWComponentRegistrationItem aItem = 
					(VWComponentRegistrationItem) m_listModel.getElementAt(i);
				if (null != aItem) {
					if (!aItem.isValid()) {
						bOk = false;
						break;
					}
				}
			}					
		}
		
		return bOk;
	}
	
	/**
	 * refresh the component list
	 */
	public void refreshComponentList()
	{
		try {
			if (null != m_listModel) {
				int sz = m_listModel.size();
				for (int i = 0; i < sz; i++) {
					VWComponentRegistrationItem aItem = 
						(VWComponentRegistrationItem) m_listModel.getElementAt(i);
					if (null != aItem) {
						// Each item's name is treated as a filesystem path. A missing file marks
						// the item invalid with the "cannot be found" text, and an existing file
						// clears that text, so an item can recover after its file reappears.
						File file = new File(aItem.getName());
						if (!file.exists()) {
							aItem.setValid(false);
							aItem.setInfo(VWResource.ItemCannotBeFound.toString(aItem.getName()));
						}
						else {
							aItem.setValid(true);
							aItem.setInfo(null);
						}
					}
				}					
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}		
	}	
	
	/**
	 * Add the registration action listener
	 */
	public void addRegistrationActionListener(IVWComponentRegistrationListener listener)
	{
		// Created lazily on the first registration; fireRegistrationActionEvent simply returns
		// while this is still null.
		if (null == m_listenerList) {
			m_listenerList = new EventListenerList();
		}
		m_listenerList.add(IVWComponentRegistrationListener.class, listener);
	}

	/**
	 * Implement javax.swing.ListSelectionListener.valueChanged(ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event) 
	{
		// Any selection change re-evaluates which move, add and delete controls are enabled.
		updateButtonState();
	}
	
	/**
	 * Implement filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener.toolbarBorderActionPerformed(VWToolbarBorderActionEvent)
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) 
	{
		try {
			switch (event.getID()) {
			case 16 : // delete
				int indexes[] = m_list.getSelectedIndices();
				if ((indexes != null) && (indexes.length > 0)) {
					// Removes from the highest selected index downward so the lower indices stay
					// valid. For example, with 1 and 3 selected, removing 1 first would shift the
					// old item 3 to index 2.
					for (int i=indexes.length-1; i >= 0; i--) {
						m_listModel.remove(indexes[i]);
					}
					
					m_bIsModified = true;
					// After a single deletion, the item that took the deleted slot is selected, or
					// the previous one if the last item was removed. For example, deleting index 2
					// of three items leaves size 2, so index 1 is selected.
					if (indexes.length == 1) {
						if (indexes[0] < m_listModel.size())
							m_list.setSelectedIndex(indexes[0]);
						else if (m_listModel.size() > 0)
							m_list.setSelectedIndex(indexes[0]-1);
					}
					
					fireRegistrationActionEvent();
				}
				break;

			case 2048 : // add
				
				// The dialog is built once and reused for later adds, and it is filtered to .jar
				// names.
				if (null == m_fileDialog) {
					m_fileDialog = new FileDialog(m_parentFrame, VWResource.SelectJarFile, FileDialog.LOAD);
					m_fileDialog.setFilenameFilter( new VWFileFilter(".jar") );
				}
				
				m_fileDialog.setFile("*.jar");
				m_fileDialog.setVisible(true);
				
				// getFile returns null when the user cancels, in which case the list is left
				// unchanged.
				String sourceFile = m_fileDialog.getFile();
				if (sourceFile != null) {
					File file = new File(m_fileDialog.getDirectory() + sourceFile);
					// Only an existing directory, or an existing path ending in .jar, is accepted;
					// anything else shows an error dialog instead. Paths already in the list are
					// not checked, so the same path can be added twice.
					if (file.exists() && (file.isDirectory() || (file.getPath().endsWith(".jar")))) {
						VWComponentRegistrationItem aItem = new VWComponentRegistrationItem(file.getPath());
						m_listModel.addElement(aItem);
						m_bIsModified = true;
						fireRegistrationActionEvent();						
					} else {
						JOptionPane.showMessageDialog(
							m_parentFrame, 
							VWResource.InvalidLibraryPath.toString(file.getPath()),
							VWResource.ErrorMessage,
							JOptionPane.ERROR_MESSAGE);
					}
				}
				break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}		
	}
	
    /**
     * Implements java.awt.event.ActionListener.actionPerformed.
     */
    public void actionPerformed(ActionEvent event)
    {
        try {
        	// A move removes the selected item, reinserts it one place up or down, and reselects
        	// it so the button states follow it. updateButtonState keeps up disabled at index 0,
        	// down disabled at the last index, and both disabled for multi-selection. Moves set
        	// the modified flag but notify no listeners.
        	int index = m_list.getSelectedIndex();
        	VWComponentRegistrationItem aItem = null;
        	if (event.getSource().equals(m_upButton)) {
        		aItem =(VWComponentRegistrationItem) m_listModel.remove(index);
        		m_listModel.add(index-1, aItem);
        		m_list.setSelectedIndex(index-1);
        		m_bIsModified = true;
        	} else if (event.getSource().equals(m_downButton)) {
        		aItem =(VWComponentRegistrationItem) m_listModel.remove(index);
        		m_listModel.add(index+1, aItem);
        		m_list.setSelectedIndex(index+1);
        		m_bIsModified = true;
        	}
        	
        }
        catch (Exception e) {
            VWDebug.logException(e);    
        }
    } 
    
	/*
	 * Release any references on this component
	 */
	public void releaseResources() {
		// Meant for when the panel is discarded: each field is released and then set to null, so
		// the panel should not be used afterwards.
		if (null != m_list) {
			m_list.removeAll();
			m_list = null;
		}		
		if (null != m_listModel) {
			m_listModel.removeAllElements();
			m_listModel = null;
		}
		if (null != m_listBorder) {
			m_listBorder.releaseReferences();
			m_listBorder = null;
		}
		if (null != m_upButton) {
			m_upButton.removeActionListener(this);
			m_upButton.removeAll();
			m_upButton = null;
		}
		if (null != m_downButton) {
			m_downButton.removeActionListener(this);
			m_downButton.removeAll();
			m_downButton = null;
		}

		m_parentFrame = null;
		m_systemConfiguration = null;

		if (null != m_fileDialog) {
			m_fileDialog.removeAll();
			m_fileDialog = null;
		}
		
        if (null != m_listenerList) {
			// getListenerList returns alternating class and listener entries, so the loop starts
			// at length-2 and steps by 2, reading each listener at i+1.
			Object[] listeners = m_listenerList.getListenerList();
			// Remove the listeners last to first
			for (int i = listeners.length-2; i>=0; i-=2) {
				m_listenerList.remove(IVWComponentRegistrationListener.class, 
									  (IVWComponentRegistrationListener) listeners[i+1]);
				listeners[i] = null;
				listeners[i+1] = null;
			}
			m_listenerList = null;
		}
        
        // Removes this panel's own child components after the fields have been cleared.
        removeAll();
	}

	/**
     * Return if the list of components have been modified
     * 
     * @return true if modified, otherwise false
     */
	protected boolean isModified() {
		// Set by add, delete and move, and not reset by save within this class.
		return m_bIsModified;
	}

	/**
     * Return the array of components
     * 
     * @return the array of components
     */
	protected String[] getLibraries() {
		// Returns null rather than an empty array when the list is empty. The order of the names
		// follows the list order set by the up and down buttons.
		String libraries[] = null;
		if ((null != m_listModel) && (m_listModel.size() > 0)) {
			libraries = new String[m_listModel.size()];
			for (int i=0; i < m_listModel.size(); i++) {
				VWComponentRegistrationItem aItem = 
					(VWComponentRegistrationItem) m_listModel.getElementAt(i);
				if (null != aItem) 
					libraries[i] = aItem.getName();					
			}
		}
		return libraries;
	}

	/**
     * Save the registered components 
     * 
     * @return true if save is successful, otherwise false
     */
	protected boolean save() 
	{
		return saveConfigurationInformation();
	}

	private void initLayout()
	{
		try {
			// The list border sits in column 0 and takes all extra space, while the move buttons
			// sit in a fixed-width column 1.
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			// create the tool bar border for the library list (remove and add buttons)
			m_listBorder = new VWToolbarBorder(
					VWResource.JarFileLocations, 
					2064);
			// Registers this panel so the border's add and delete buttons reach
			// toolbarBorderActionPerformed.
			m_listBorder.addToolbarBorderActionNotifier(this);
			JPanel listPanel = m_listBorder.getClientPanel();
			listPanel.setLayout(new BorderLayout());
			
			// create the library list
			m_listModel = new DefaultListModel();
			m_list = new JList(m_listModel);
			m_list.setBorder(BorderFactory.createLoweredBevelBorder());
			// Multi-selection is allowed so that several entries can be deleted at once; the move
			// buttons are disabled in that case.
			m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			m_list.addListSelectionListener(this);
			m_list.setCellRenderer(new VWComponentRegistrationListCellRenderer());
			listPanel.add(m_list, BorderLayout.CENTER);

			// non-button controls are to be at the top
			gbCons.fill	   = GridBagConstraints.BOTH;
			gbCons.anchor  = GridBagConstraints.NORTHWEST;
			gbCons.gridwidth  = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			gbCons.insets  = new Insets(0, 0, 0, 5);
			
			// the list of libraries goes in this column
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			add(m_listBorder, gbCons);
			
			// put multibuttons in next column to fill the space
			gbCons.fill	   = GridBagConstraints.VERTICAL;
			// weightx 0 keeps the button column at its preferred width, so only the list column
			// widens.
			gbCons.weightx = 0;
			gbCons.insets  = new Insets(0, 0, 0, 0);
			gbCons.gridx++;			
			add(createMoveUpDownButtonPanel(), gbCons);
		}			
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private JPanel createMoveUpDownButtonPanel()
	{
		try {
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			// RELATIVE rows stack the buttons vertically, with up above down.
			gbCons.gridy = GridBagConstraints.RELATIVE;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets  = new Insets(3, 0, 3, 0);
			
			m_upButton = new JButton(VWImageLoader.createImageIcon("up.gif"));
			m_upButton.setToolTipText(VWResource.MoveUp);
			m_upButton.setMargin(new Insets(1, 1, 1, 1));
			m_upButton.addActionListener(this);
			panel.add(m_upButton, gbCons);
			
			m_downButton = new JButton(VWImageLoader.createImageIcon("down.gif"));
			m_downButton.setToolTipText(VWResource.MoveDown);
			m_downButton.setMargin(new Insets(1, 1, 1, 1));
			m_downButton.addActionListener(this);
			panel.add(m_downButton, gbCons);
			
			return panel;
		}			
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// Reached only when building the buttons throws, after the exception has been logged.
		return null;				
	}
	
	private void updateButtonState()
	{
		if (null == m_list)
			return;
		
		// For example, with three items and index 2 selected, up is enabled and down is disabled.
		// Selecting indices 0 and 1 disables both. On an empty list the index is -1, which equals
		// size-1, so down is disabled.
		int index = m_list.getSelectedIndex();
        boolean bItemSelected = (index != -1);
        boolean bMultiSelection = bItemSelected && (m_list.getSelectedIndices().length > 1);
        
        // move up/down buttons will not be activated for multi-selection 
        if ((index == 0) || bMultiSelection)
            m_upButton.setEnabled(false);
        else
        	m_upButton.setEnabled(bItemSelected);
        
        if ((index == (m_list.getModel().getSize()-1)) || bMultiSelection)
            m_downButton.setEnabled(false);
        else
        	m_downButton.setEnabled(bItemSelected);		

		// Update the tool bar buttons (2 = disable, 1 = enable; 2048 = add, 16 = delete)
        m_listBorder.clientActionPerformed(
        		new VWToolbarBorderClientActionEvent(
        				m_listBorder.getClientPanel(), 
        				2, 
        				16777216));
        // Add stays enabled whatever the selection, while delete is re-enabled only when an item
        // is selected.
        m_listBorder.clientActionPerformed(
        		new VWToolbarBorderClientActionEvent(
        				m_listBorder.getClientPanel(), 
        				1, 
        				2048));
        if (bItemSelected) {
	        m_listBorder.clientActionPerformed(
	        		new VWToolbarBorderClientActionEvent(
	        				m_listBorder.getClientPanel(), 
	        				1, 
	        				16));
        }

	}
	
	private void loadConfigurationInformation()
	{
		try {
			Vector libraries = new Vector();
			if (null != m_systemConfiguration) {
				VWAttributeInfo attributeInfo = m_systemConfiguration.getAttributeInfo();
				// The field is split on commas and each token is trimmed, so "a.jar, b.jar" yields
				// "a.jar" and "b.jar". StringTokenizer skips empty tokens, so ",," adds nothing.
				String libraryFiles = (String)attributeInfo.getFieldValue("F_AdditionalLibraryFiles");
				if (null != libraryFiles && libraryFiles.length() > 0) {
					StringTokenizer st = new StringTokenizer(libraryFiles, ",");
					while (st.hasMoreTokens()) {
						libraries.addElement(st.nextToken().trim());
					}
				}
			}

			for (int i=0; i < libraries.size(); i++) {
				String libraryName = (String) libraries.elementAt(i);
				VWComponentRegistrationItem aItem = 
					new VWComponentRegistrationItem(libraryName);
				File file = new File(libraryName);
				// Missing files are still listed, but marked invalid with explanatory text so the
				// renderer can show them.
				if (!file.exists()) {
					aItem.setValid(false);
					aItem.setInfo(VWResource.ItemCannotBeFound.toString(aItem.getName()));
				}	
				m_listModel.addElement(aItem);
			}
		}			
		catch (Exception ex) {
			VWDebug.logException(ex);
		}		
	}
	
	
	private boolean saveConfigurationInformation()
	{
		try {
			if (m_systemConfiguration != null && m_listModel != null) {
				// Joined with ", ", which the trimming on load undoes. For example, [a.jar, b.jar]
				// becomes "a.jar, b.jar", and an empty list writes an empty string.
				StringBuffer attributeString = new StringBuffer();
				for (int i=0; i < m_listModel.size(); i++) {
					if (i > 0) 
						attributeString.append(", ");
					VWComponentRegistrationItem aItem = 
						(VWComponentRegistrationItem) m_listModel.getElementAt(i);
					if (null != aItem) {
						attributeString.append(aItem.getName());
					}
				}

				VWAttributeInfo attributeInfo = m_systemConfiguration.getAttributeInfo();
				attributeInfo.setFieldValue("F_AdditionalLibraryFiles", attributeString.toString());
				// The modified attribute info is stored back on the configuration object passed to
				// the constructor.
				m_systemConfiguration.setAttributeInfo(attributeInfo);
			}
			
			// Also returns true when the configuration or the model is null, even though nothing
			// is written in that case.
			return true;
		}			
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		return false;
	}

	private void fireRegistrationActionEvent()
	{
		if (m_listenerList == null) {
			return;
		}
		
		// Walks the class and listener pairs last to first and calls refreshComponentList only on
		// entries registered under IVWComponentRegistrationListener.
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==IVWComponentRegistrationListener.class) {
                ((IVWComponentRegistrationListener)listeners[i+1]).refreshComponentList();
			}
		}
	}
	
}
