package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWConfirmYesNoDialog;
import filenet.vw.toolkit.utils.query.IVWScopeChangeListener;
import filenet.vw.toolkit.utils.query.VWFilterConditionsPanel;
import filenet.vw.toolkit.utils.query.VWRosterQueueSelectionPanel;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;
import filenet.vw.toolkit.utils.query.VWSelectColumnsPanel;
import filenet.vw.toolkit.utils.query.VWUserSelectionPanel;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class VWAdminSearchCategoryPanel extends JPanel implements ActionListener, ChangeListener
{
	private final int MAX_RETURNED_PER_SET_SOFT_LIMIT = 1000;

	private JComboBox				m_resultTypeCMB = null;
	private JComboBox				m_scopeCMB = null;
	private JComboBox				m_specificScopeCMB = null;

	private JButton					m_executeButton = null;
	private JButton					m_newSearchButton = null;
	private JButton					m_searchCountButton = null;
	private ButtonGroup				m_buttonGroup = null;
	private JRadioButton			m_readRadioButton = null;
	private JRadioButton			m_editRadioButton = null;
	private JTextField				m_maxReturnedTextField = null;
	private Color					m_enabledBkgrndColor = SystemColor.text;

	private boolean					m_bDetailMode = false;

	private JTabbedPane				m_searchTab = null;
	private Frame					m_parentFrame = null;
	private JPanel					m_parentPanel = null;

	private VWSession				m_vwSession = null;
	private int						m_maxReturned = 50;

	private EventListenerList 		m_searchListenerList = null;
	private Vector					m_visiblePanels = null;

	private VWFilterConditionsPanel	m_filterConditionsPanel = null;
	private VWSelectColumnsPanel	m_selectColumnsPanel = null;
	private VWUserSelectionPanel	m_userSelectionPanel = null;
	private VWRosterQueueSelectionPanel	m_rosterQueueSelectionPanel = null;

	// remember if current time is selected in the roster/queue selection panel,
	// so the columns panel is only refreshed when that value changes
	private boolean		m_bCurrentTime = true;

	/**
	 * Constructor
	 * 
	 * @param parentFrame the parent frame
	 * @param parentPanel the parent panel
	 */
	public VWAdminSearchCategoryPanel(Frame parentFrame, JPanel parentPanel)
	{
		super();

		try
		{
			m_parentFrame = parentFrame;
			m_parentPanel = parentPanel;

			m_searchListenerList = new EventListenerList();

			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

			add(createControlsPanel(), BorderLayout.NORTH);

			m_searchTab = new JTabbedPane();
			add(m_searchTab, BorderLayout.CENTER);
			m_searchTab.addChangeListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}// end public VWAdminSearchCategoryPanel()

	/**
	 * addPerformSearchListener()
	 * public method to add this listener to the listeners list.
	 **/
	public void addPerformSearchListener(IVWAdminPerformSearchListener apsl)
	{
		// The listener is registered under the interface Class. The fire methods only call entries
		// whose class is identical to this one.
		m_searchListenerList.add(
			(performSearchListenerClass == null ? (performSearchListenerClass = classForName("filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener")) : performSearchListenerClass), apsl);

	}// end public void addPerformSearchListener(IVWAdminPerformSearchListener apsl)

	/**
	 * removePerformSearchListener()
	 * public method to remove this listener from the listeners list.
	 **/
	public void removePerformSearchListener(IVWAdminPerformSearchListener apsl)
	{
		m_searchListenerList.remove(
			(performSearchListenerClass == null ? (performSearchListenerClass = classForName("filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener")) : performSearchListenerClass), apsl);

	}// end public void removePerformSearchListener(IVWAdminPerformSearchListener apsl)

	/**
	 * getDetailedFlag()
	 * public method to return the detail mode flag (read or edit mode).
	 * @return true if in edit mode - false otherwise
	 **/
	public boolean getDetailedFlag()
	{
		// The flag is read from the radio button on every call, so m_bDetailMode only reflects the
		// most recent call.
		m_bDetailMode = m_editRadioButton.isSelected();
		return m_bDetailMode;
	}// end public boolean getDetailedFlag()

	/**
	 * getMaxReturned()
	 * public method to return the max rows returned
	 * @return int this value
	 **/
	public int getMaxReturned()
	{
		// Throws NumberFormatException if the field does not hold an integer. The parsed value is
		// also cached in m_maxReturned.
		Object newValue = new Integer(m_maxReturnedTextField.getText());
		m_maxReturned = ((Integer)newValue).intValue();

		return m_maxReturned;
	}// end public int getMaxReturned()

	/**
	 * setMaxReturned()
	 * public method to set the max returned count
	 * @param nMaxReturned the returned count
	 **/
	public void setMaxReturned(int nMaxReturned)
	{
		if (m_maxReturnedTextField != null)
		{
			Object obj = new Integer(nMaxReturned);
			m_maxReturnedTextField.setText(obj.toString());
		}//if (m_maxReturnedTextField != null)

	}// end public void setMaxReturned(int nMaxReturned)

	/**
	 * performNewSearch()
	 * public method to perform a 'New Search' event
	 **/
	public void performNewSearch()
	{
		VWAdminPerformSearchEvent evt = new VWAdminPerformSearchEvent(this);
		if (evt == null)
			return;
		fireNewSearch(evt);

		// reinitialize controls
		if (!evt.getCanceledFlag())
			initializeTabControl();

	}// end public void performNewSearch()

	/**
	 * performFindNow()
	 * public method to perform a 'Find Now' event
	 **/
	public void performFindNow()
	{
		if (validateTextField())
			createAndSendEvent();

	}// end public void performFindNow()

	/**
	 * performSearchCount()
	 * public method to perform a 'Search Count' event
	 **/
	public void performSearchCount()
	{
		createAndSendSearchCountEvent();

	}// end public void performSearchCount()

	/**
	 * void setSession(VWSession session)
	 * public method to set the VWSession object
	 * used to populate the form
	 * @param session the VWSession object
	 **/
	public void setSession(VWSession session)
	{
		String[] rosterQueueNames = null;
		String[] userQueueNames = null;
		String[] queueNames = null;
		String[] systemQueueNames = null;
		String[] componentQueueNames = null;
		String[] eventLogNames = null;

		VWBaseSearchOptions[] searchOptions = null;
		VWBaseSearchOptions searchOption = null;

		try
		{
			// set the session so it is accessible
			m_vwSession = session;

			// reset all the combo box data
			initializeComboBox(m_scopeCMB, null);
			initializeComboBox(m_specificScopeCMB, null);

			m_executeButton.setEnabled(false);
			m_newSearchButton.setEnabled(false);
			m_searchCountButton.setEnabled(false);
			m_searchTab.removeAll();

			// fill the combo boxes with all available options
			if (session != null)
			{
				rosterQueueNames=session.fetchRosterNames(false);
				queueNames = session.fetchQueueNames(7);
				userQueueNames = session.fetchQueueNames(2);
				String[] processQueueNames = session.fetchQueueNames(1);
				// Now segregate the process queues from the component queues
				Vector v_processQueues = new Vector();
				Vector v_componentQueues = new Vector();
				if (processQueueNames != null)
				{
					for (int i = 0 ; i < processQueueNames.length; i++)
					{
						VWQueue vwQueue = session.getQueue(processQueueNames[i]);
						if (vwQueue != null)
						{
							if (vwQueue.getIsConnectorQueue())
								v_componentQueues.addElement(processQueueNames[i]);
							else
								v_processQueues.addElement(processQueueNames[i]);
						}
					}//for (int i = 0 ; i < processQueueNames.length; i++)
				}

				// An empty list is passed on as null rather than as a zero-length array.
				if (v_processQueues.size() > 0)
				{
					String new_array[] = new String[v_processQueues.size()];
					v_processQueues.copyInto(new_array);
					processQueueNames = new_array;
				}
				else
					processQueueNames = null;

				if (v_componentQueues.size() > 0)
				{
					String new_array[] = new String[v_componentQueues.size()];
					v_componentQueues.copyInto(new_array);
					componentQueueNames = new_array;
				}
				else
					componentQueueNames = null;

				systemQueueNames = session.fetchQueueNames(4);
				eventLogNames = session.fetchEventLogNames();

				// Positions 0 to 3 decide the order of entries in the result-type combo. Selecting
				// index 0 afterwards starts the cascade of scope, specific scope and tabs.
				searchOptions = new VWBaseSearchOptions[4];

				searchOption = new VWWorkflowSearchOptions();
				searchOption.setRosterNames(rosterQueueNames);
				searchOptions[0] = searchOption;

				searchOption = new VWWorkflowObjectSearchOptions();
				searchOption.setRosterNames(rosterQueueNames);
				searchOption.setUserQueueNames(userQueueNames);
				searchOption.setWorkQueueNames(processQueueNames);
				searchOption.setSystemQueueNames(systemQueueNames);
				searchOption.setComponentQueueNames(componentQueueNames);
				searchOptions[1] = searchOption;

				searchOption = new VWEventLogSearchOptions();
				searchOption.setEventLogNames(eventLogNames);
				searchOptions[2] = searchOption;

				searchOption = new VWStatisticsSearchOptions();
				searchOption.setRosterNames(rosterQueueNames);
				searchOption.setQueueNames(queueNames);
				searchOptions[3] = searchOption;

				m_executeButton.setEnabled(true);
				m_newSearchButton.setEnabled(true);
				m_searchCountButton.setEnabled(true);
			}//if (session != null)

			// initializeComboBox leaves nothing selected and suppresses events. The explicit
			// setSelectedIndex(0) is what fires actionPerformed to fill the scope combos.
			initializeComboBox(m_resultTypeCMB, searchOptions);
			if (m_resultTypeCMB.getItemCount() > 0)
				m_resultTypeCMB.setSelectedIndex(0);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
		}
	}//end public void setSession(VWSession session)

	/**
	 * getIsCurrentTime()
	 * public method to determine if 'Current Time' or 'Historical Range' is
	 * being used.
	 * @return returns true if current time is checked
	 * false otherwise
	 **/
	public boolean getIsCurrentTime()
	{
		boolean	bCurrentTime = true;

		if (m_rosterQueueSelectionPanel == null)
			return bCurrentTime;

		bCurrentTime = m_rosterQueueSelectionPanel.getIsCurrentTime();

		return bCurrentTime;
	}// end public boolean getIsCurrentTime()

	/**
	 * stateChanged()
	 * public method called when the selected tab changes
	 * from the ChangeListener interface
	 * @param event the ChangeEvent object
	 **/
	public void stateChanged(ChangeEvent event)
	{
		if (event.getSource() == m_searchTab)
		{
			// The columns tab is refreshed on tab switch only for statistics searches, and only
			// when the columns tab becomes the selected one.
			if (m_resultTypeCMB.getSelectedItem() instanceof VWStatisticsSearchOptions)
			{
				if (m_searchTab.getSelectedComponent() instanceof VWSelectColumnsPanel)
					updateColumnsPanel();
			}//if (m_resultTypeCMB.getSelectedItem() instanceof VWStatisticsSearchOptions)

		}//if (event.getSource() == m_searchTab)

	}// end public void stateChanged(ChangeEvent event)

	/**
	 * actionPerformed()
	 * public method called when a combo box, button or the max returned
	 * field fires an action, from the ActionListener interface
	 * @param event the ActionEvent object
	 **/
	public void actionPerformed(ActionEvent event)
	{
		Object source = null;
		// get a reference to the component that fired the event
		source = event.getSource();

		// handle the event
		if (source == m_resultTypeCMB)
		{
			initializeScopeComboBox();
			enableDisableSearchMode();
			enableDisableMaxReturned();
		}
		else if (source == m_scopeCMB)
			initializeSpecificScopeComboBox();
		else if (source == m_specificScopeCMB)
			initializeTabControl();
		else if (source == m_executeButton)
			performFindNow();
		else if (source == m_newSearchButton)
			performNewSearch();
		else if (source == m_searchCountButton)
			performSearchCount();
		else if (source == m_maxReturnedTextField)
			validateTextField();

	}// end public void actionPerformed(ActionEvent event)

	/**
	 * createControlsPanel()
	 * private helper method to construct the controls panel. The panel is
	 * used as part of the construction of this panel (the panel upon which
	 * this control is added)
	 **/
	private JPanel createControlsPanel()
	{
		JPanel				panel = null;
		GridBagConstraints	gbCons = null;
		Object[]			buttons = null;

		try
		{
			panel = new JPanel();
			panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			panel.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
			panel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;

			gbCons.weightx = 0.3;
			gbCons.insets = new Insets(1, 1, 1, 30);
			// add the options panel to the first column
			panel.add(createOptionPanel(), gbCons);

			// these buttons are placed in the button panel below
			buttons = new Object[3];
			buttons[0] = m_executeButton = new JButton(VWResource.s_searchNow);
			m_executeButton.setEnabled(false);
			m_executeButton.addActionListener(this);
			buttons[1] = m_searchCountButton = new JButton(VWResource.s_searchCount);
			m_searchCountButton.setEnabled(false);
			m_searchCountButton.addActionListener(this);
			buttons[2] = m_newSearchButton = new JButton(VWResource.s_newSearch);
			m_newSearchButton.setEnabled(false);
			m_newSearchButton.addActionListener(this);

			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.weightx = 0.3;
			gbCons.insets = new Insets(1, 1, 1, 40);

			// add the search mode panel to the second column
			panel.add(createModePanel(), gbCons);

			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.weightx = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.insets = new Insets(1, 1, 1, 5);

			// add the button panel (see buttons array declared above)
			panel.add(createButtonPanel(buttons), gbCons);

			// add a seperator at the bottom
			GridBagConstraints gbCons1 = new GridBagConstraints();
			gbCons1.anchor = GridBagConstraints.WEST;
			gbCons1.fill = GridBagConstraints.HORIZONTAL;
			gbCons1.gridheight = 1;
			gbCons1.gridwidth = 0; // REMAINDER
			panel.add(new JSeparator(), gbCons1);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return panel;
	}// end private JPanel createControlsPanel()

	/**
	 * createOptionPanel()
	 * private helper method to construct the options panel
	 * containing the results, scope, and specific scope
 	 * combo boxes (options).
 	 * @exception throws a general exception
	 **/
	private JPanel createOptionPanel() throws Exception
	{
		JPanel subPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			subPanel = new JPanel();
			subPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			subPanel.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
			subPanel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.weightx = 1;

			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(1, 1, 5, 15);
			gbCons.fill = GridBagConstraints.NONE;
			subPanel.add(new JLabel(VWResource.s_lookFor), gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.insets = new Insets(1, 1, 5, 1);
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			m_resultTypeCMB = new JComboBox();
			m_resultTypeCMB.addActionListener(this);
			subPanel.add(m_resultTypeCMB, gbCons);

			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(1, 1, 5, 15);
			gbCons.fill = GridBagConstraints.NONE;
			subPanel.add(new JLabel(VWResource.s_in), gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.insets = new Insets(1, 1, 5, 1);
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			m_scopeCMB = new JComboBox();
			m_scopeCMB.addActionListener(this);
			subPanel.add(m_scopeCMB, gbCons);

			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(1, 1, 5, 15);
			gbCons.fill = GridBagConstraints.NONE;
			subPanel.add(new JLabel(VWResource.s_selectOne), gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.insets = new Insets(1, 1, 5, 1);
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			m_specificScopeCMB = new JComboBox();
			m_specificScopeCMB.addActionListener(this);
			subPanel.add(m_specificScopeCMB, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}

		return subPanel;
	}// end private JPanel createOptionPanel()

	/**
	 * createModePanel()
	 * private helper method to construct the mode panel
	 * containing the search mode (read / edit) radio buttons
 	 * and the max returned field.
 	 * @exception throws a general exception
	 **/
	private JPanel createModePanel() throws Exception
	{
		JPanel subPanel = null;
		JPanel tinyPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			subPanel = new JPanel();
			subPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			subPanel.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
			subPanel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.insets = new Insets(1, 1, 1, 1);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridx = 0;
			gbCons.weightx = 1;

			m_buttonGroup = new ButtonGroup();

			gbCons.gridy = 0;
			gbCons.insets = new Insets(1, 1, 1, 1);
			subPanel.add(new JLabel(VWResource.s_searchMode), gbCons);

			gbCons.gridy = 1;
			gbCons.insets = new Insets(1, 20, 1, 1);
			m_readRadioButton = new JRadioButton(VWResource.s_readMode, true);
			m_readRadioButton.setMargin(new Insets(0, 0, 0, 0));
			subPanel.add(m_readRadioButton, gbCons);

			gbCons.gridy = 2;
			gbCons.insets = new Insets(1, 20, 1, 1);
			m_editRadioButton = new JRadioButton(VWResource.s_editMode, false);
			m_editRadioButton.setMargin(new Insets(0, 0, 0, 0));
			subPanel.add(m_editRadioButton, gbCons);

			// add the radio buttons to the group
			m_buttonGroup.add(m_readRadioButton);
			m_buttonGroup.add(m_editRadioButton);

			tinyPanel = new JPanel();
			tinyPanel.setLayout(new BorderLayout());
			tinyPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			tinyPanel.add(new JLabel(VWResource.s_maxReturn), BorderLayout.WEST);

			m_maxReturnedTextField = new JTextField(10);
			// remember the enabled color
			m_enabledBkgrndColor = m_maxReturnedTextField.getBackground();
			Object obj = new Integer(m_maxReturned);
			m_maxReturnedTextField.setText(obj.toString());
			tinyPanel.add(m_maxReturnedTextField, BorderLayout.CENTER);
			m_maxReturnedTextField.addActionListener(this);

			gbCons.gridy = 3;
			gbCons.insets = new Insets(1, 1, 1, 1);
			subPanel.add(tinyPanel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}
		return subPanel;
	}// end private JPanel createModePanel()

	/**
	 * createButtonPanel
	 * private helper method to construct the button panel
	 * containing command buttons (Find Now, New Search, etc.).
	 * The buttonObjects array represents the buttons to add
	 * to the panel.
 	 * @exception throws a general exception
	 **/
	private JPanel createButtonPanel(Object[] buttonObjects) throws Exception
	{
		JPanel subPanel = null;
		GridBagConstraints gbConst = null;

		try
		{
			subPanel = new JPanel();
			subPanel.setLayout(new GridBagLayout());

			gbConst = new GridBagConstraints();
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.anchor = GridBagConstraints.CENTER;
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.insets = new Insets(4, 4, 4, 4);

			for(int i=0; i<buttonObjects.length; i++)
				subPanel.add((JButton)buttonObjects[i], gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}
		return subPanel;
	}// end private JPanel createButtonPanel(Object[] buttonObjects)

	/**
	 * initializeScopeComboBox()
	 * private helper method to build and set the m_scopeCMB combo box (scope)
	 **/
	private void initializeScopeComboBox()
	{
		VWBaseSearchOptions optionItem = null;

		try
		{
			if (m_resultTypeCMB == null || m_scopeCMB == null)
				return;

			optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
			if (optionItem == null)
				return;

			initializeComboBox(m_scopeCMB, optionItem.getScopeOptions());
			if (m_scopeCMB.getItemCount() > 0)
				m_scopeCMB.setSelectedIndex(0);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}// end private void initializeScopeComboBox()

	/**
	 * initializeSpecificScopeComboBox()
	 * private helper method to build and set the m_specificScopeCMB combo box (specific scope options)
	 **/
	private void initializeSpecificScopeComboBox()
	{
		VWBaseSearchOptions optionItem = null;
		String[] items = null;

		try
		{
			if (m_resultTypeCMB == null || m_specificScopeCMB == null)
				return;

			optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
			if (optionItem == null)
				return;

			// The chosen scope is pushed into the options object before asking for specific
			// scopes, because the option list depends on it.
			optionItem.setScope((String)m_scopeCMB.getSelectedItem());
			items = optionItem.getSpecificScopeOptions();

			if (items != null && items.length > 0)
			{ 
				// Sort the items ascending
				VWQuickSort sort = new VWQuickSort(items, 0);
				sort.sort(0, items.length-1);			
			}

			initializeComboBox(m_specificScopeCMB, items);

			// With no specific scopes there is no selection event to trigger the tabs, so the tabs
			// are built directly.
			if (m_specificScopeCMB.getItemCount() > 0)
				m_specificScopeCMB.setSelectedIndex(0);
			else
				initializeTabControl();

			// Result type 4 disables both the specific scope combo and the count button. Every
			// other type enables them again.
			if (optionItem.getResultType() == 4)
			{
				m_specificScopeCMB.setEnabled(false);
				m_searchCountButton.setEnabled(false);
			}
			else
			{
				m_specificScopeCMB.setEnabled(true);
				m_searchCountButton.setEnabled(true);
			}//if (optionItem.getResultType() == 4)
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}// end private void initializeSpecificScopeComboBox()

	/**
	 * initializeComboBox()
	 * private helper method to initialize all combo box objects via the data
	 * model
	 * @param comboBox the combo box to initialize
	 * @param items the items to add to the combo box data model
	 **/
	private void initializeComboBox(JComboBox comboBox, Object[] items)
	{
		try
		{
			// remove the action listener
			comboBox.removeActionListener(this);

			// removed the model items
			DefaultComboBoxModel dataModel = (DefaultComboBoxModel)comboBox.getModel();
			if (dataModel.getSize() > 0)
				dataModel.removeAllElements();

			// add the model items
			if (items != null)
			{
				for(int i=0; i<items.length; i++)
					dataModel.addElement(items[i]);
			}//if (items != null)

			// no item is selected (-1)
			comboBox.setSelectedIndex(-1);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			comboBox.addActionListener(this);
		}
	}// end private void initializeComboBox(JComboBox comboBox, Object[] items)

	/**
	 * initializeTabControl()
	 * private helper method to create the visible tabs
	 * based on the selected criteria.
	 **/
	private void initializeTabControl()
	{
		VWBaseSearchOptions optionItem = null;
		VWScopeChangeEvent vwSCEvent = null;

		try
		{
			if (m_searchTab == null || m_resultTypeCMB == null || m_specificScopeCMB == null)
				return;

			optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
			if (optionItem == null)
				return;

			// The selected specific scope, which may be null, is stored in the options object. The
			// Find Now and count paths later test that stored field.
			optionItem.setSpecificScope((String)m_specificScopeCMB.getSelectedItem());

			// create the visible panels
			addVisibleTabs(optionItem.getVisibleTabs());

			// inform each visible panel that the scope has changed
			// create event - and continue only if event object was created
			vwSCEvent = optionItem.createScopeChangeEvent(this, m_vwSession);
			// When no scope event is created, the tabs stay built but the panels are not told
			// about the new scope.
			if (vwSCEvent == null)
				return;

			if (m_visiblePanels != null)
			{
				// create and fire a scope changed event
				IVWScopeChangeListener panel = null;

				for(int i=0; i<m_visiblePanels.size(); i++)
				{
					panel = (IVWScopeChangeListener)m_visiblePanels.elementAt(i);
					panel.scopeChanged(vwSCEvent);
				}//for(int i=0; i<m_visiblePanels.size(); i++)
			}//if (m_visiblePanels != null)
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}//end private void initializeTabControl()

	/**
	 * addVisibleTabs()
	 * private helper method to add the visible tabs based on the
	 * specified options (nVisibleTabs).
	 * @param nVisibleTabs the options flag used for adding tabs
	 **/
	private void addVisibleTabs(int nVisibleTabs)
	{
		try
		{
			if (m_searchTab == null)
				return;

			// A new Vector replaces the old list of visible panels, but the panel instances
			// themselves are kept and reused. Their state survives a change of scope.
			m_visiblePanels = new Vector();
			m_searchTab.removeAll();

			// add tabs - do not change the order of creation - user selection, filter conditions,
			// and columns should always be displayed in the same order

			// roster/queue selection tab (type 1)
			if ((nVisibleTabs & 0x10) != 0)
			{
				if (m_rosterQueueSelectionPanel == null)
					m_rosterQueueSelectionPanel = new VWRosterQueueSelectionPanel(1);
				else
					m_rosterQueueSelectionPanel.setType(1);

				m_searchTab.addTab(m_rosterQueueSelectionPanel.getDisplayName(), m_rosterQueueSelectionPanel);
				m_visiblePanels.addElement(m_rosterQueueSelectionPanel);
			}//if ((nVisibleTabs & 0x10) != 0)

			// roster/queue selection tab (type 0)
			if ((nVisibleTabs & 0x20) != 0)
			{
				if (m_rosterQueueSelectionPanel == null)
					m_rosterQueueSelectionPanel = new VWRosterQueueSelectionPanel(0);
				else
					m_rosterQueueSelectionPanel.setType(0);

				m_searchTab.addTab(m_rosterQueueSelectionPanel.getDisplayName(), m_rosterQueueSelectionPanel);
				m_visiblePanels.addElement(m_rosterQueueSelectionPanel);
			}//if ((nVisibleTabs & 0x20) != 0)

			// user selection tab
			if ((nVisibleTabs & 1) != 0)
			{
				if (m_userSelectionPanel == null)
					m_userSelectionPanel = new VWUserSelectionPanel(m_parentFrame, m_vwSession);

				m_searchTab.addTab(m_userSelectionPanel.getDisplayName(), m_userSelectionPanel);
				m_visiblePanels.addElement(m_userSelectionPanel);
			}//if ((nVisibleTabs & 1) != 0)

			// filter conditions tab
			if ((nVisibleTabs & 2) != 0)
			{
				if (m_filterConditionsPanel == null)
						m_filterConditionsPanel =
							new VWFilterConditionsPanel(null);

				m_searchTab.addTab(m_filterConditionsPanel.getDisplayName(), m_filterConditionsPanel);
				m_visiblePanels.addElement(m_filterConditionsPanel);
			}//if ((nVisibleTabs & 2) != 0)

			// select columns tab
			if ((nVisibleTabs & 8) != 0)
			{
				if (m_selectColumnsPanel == null)
					m_selectColumnsPanel = new VWSelectColumnsPanel();

				m_searchTab.addTab(m_selectColumnsPanel.getDisplayName(), m_selectColumnsPanel);
				m_visiblePanels.addElement(m_selectColumnsPanel);
			}//if ((nVisibleTabs & 8) != 0)

			if (m_searchTab.getComponentCount() > 0)
			{
				// select the first item and make it visible
				m_searchTab.setSelectedIndex(0);
				m_searchTab.getComponentAt(0).setVisible(true);
			}//if (m_searchTab.getComponentCount() > 0)
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}//end private void addVisibleTabs(int nVisibleTabs)

	/**
	 * createAndSendEvent()
	 * private helper method to create and send an event
	 **/
	private void createAndSendEvent()
	{
		VWBaseSearchOptions optionItem = null;
		VWAdminPerformSearchEvent event = null;
		int nVisibleTabs = 0;

		try
		{
			if (m_resultTypeCMB == null)
				return;
			optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
			if (optionItem == null)
				return;

			// a specific scope is required unless the result type is 4
			if((optionItem.getResultType()!=4)&&
				(optionItem.m_selectedSpecificScope==null))
			{
				JOptionPane.showMessageDialog(this.m_parentFrame, VWResource.s_sufficientRights);
				return;
			}

			// update column panel (here in case user hasn't clicked it)
			updateColumnsPanel();

			event = optionItem.createPerformSearchEvent(m_parentPanel);
			if (event == null)
				return;

			// getMaxReturned parses the text field again, and it throws NumberFormatException on
			// non-numeric text. Find Now validates the field before reaching here, but the count
			// path does not, so in that path the exception is caught and logged below.
			event.setMaxReturned(getMaxReturned());
			event.setDetailedFlag(getDetailedFlag());
			nVisibleTabs = optionItem.getVisibleTabs();

			if ((nVisibleTabs & 0x10) != 0 || (nVisibleTabs & 0x20) != 0)
			{
				if (m_rosterQueueSelectionPanel != null)
				{
					event.setStartTime(m_rosterQueueSelectionPanel.getStartTime(true));
					event.setEndTime(m_rosterQueueSelectionPanel.getEndTime(true));
					event.setTimeUnits(m_rosterQueueSelectionPanel.getTimeUnits());
					event.setListOfSelectedItems(m_rosterQueueSelectionPanel.getSelectedItems());
				}//if (m_rosterQueueSelectionPanel
			}//if ((nVisibleTabs & 0x10) != 0 || (nVisibleTabs & 0x20) != 0)

			if ((nVisibleTabs & 1) != 0)
			{
				if (m_userSelectionPanel != null)
					event.setListOfUsers(m_userSelectionPanel.getSelectedUsers());
			}//if ((nVisibleTabs & 1) != 0)

			if ((nVisibleTabs & 2) != 0)
			{
				if (m_filterConditionsPanel != null)
				{
					event.setFilterString(m_filterConditionsPanel.getFilterString());
					m_filterConditionsPanel.getIndexParameters(event);
				}
			}//if ((nVisibleTabs & 2) != 0)

			if ((nVisibleTabs & 8) != 0)
			{
				if (m_selectColumnsPanel != null)
					event.setColumnNames(m_selectColumnsPanel.getSelectedColumns());
			}//if ((nVisibleTabs & 8) != 0)

			// notify listeners of the changes
			fireSelectionChanged(event);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}//end private void createAndSendEvent()
	/**
	 * createAndSendSearchCountEvent()
	 * private helper method to create and send a search count event
	 **/
	private void createAndSendSearchCountEvent()
	{
		VWBaseSearchOptions optionItem = null;
		VWAdminPerformSearchEvent event = null;
		int nVisibleTabs = 0;

		try
		{
			if (m_resultTypeCMB == null)
				return;
			optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
			if (optionItem == null)
				return;

			// Unlike Find Now, a count always requires a specific scope. For result type 4 this
			// path is normally blocked, because the Search Count button is disabled for that type.
			if (optionItem.m_selectedSpecificScope==null)
			{
				JOptionPane.showMessageDialog(this.m_parentFrame, VWResource.s_sufficientRights);
				return;
			}//if (optionItem.m_selectedSpecificScope==null)
			event = optionItem.createPerformSearchEvent(m_parentPanel);
			if (event == null)
				return;

			event.setMaxReturned(getMaxReturned());
			event.setDetailedFlag(getDetailedFlag());
			// This marks the event as a count-only request, as opposed to the full search sent by
			// createAndSendEvent. No column names are attached to it.
			event.setExecuteSearchFlag(false);
			nVisibleTabs = optionItem.getVisibleTabs();

			if ((nVisibleTabs & 0x10) != 0 || (nVisibleTabs & 0x20) != 0)
			{
				if (m_rosterQueueSelectionPanel != null)
				{
					event.setStartTime(m_rosterQueueSelectionPanel.getStartTime(true));
					event.setEndTime(m_rosterQueueSelectionPanel.getEndTime(true));
					event.setTimeUnits(m_rosterQueueSelectionPanel.getTimeUnits());
					event.setListOfSelectedItems(m_rosterQueueSelectionPanel.getSelectedItems());
				}//if (m_rosterQueueSelectionPanel
			}//if ((nVisibleTabs & 0x10) != 0 || (nVisibleTabs & 0x20) != 0)

			if ((nVisibleTabs & 1) != 0)
			{
				if (m_userSelectionPanel != null)
					event.setListOfUsers(m_userSelectionPanel.getSelectedUsers());
			}//if ((nVisibleTabs & 1) != 0)

			if ((nVisibleTabs & 2) != 0)
			{
				if (m_filterConditionsPanel != null)
				{
					event.setFilterString(m_filterConditionsPanel.getFilterString());
					m_filterConditionsPanel.getIndexParameters(event);
				}
			}//if ((nVisibleTabs & 2) != 0)

			// notify listeners of the changes
			fireSearchCountEvent(event);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}//end private void createAndSendSearchCountEvent()
	/**
	 * fireSelectionChanged()
	 * fire a performSearch listener event
	 * @param evt the VWAdminPerformSearchEvent object
	 **/
	private void fireSelectionChanged(VWAdminPerformSearchEvent evt)
	{
		if (evt == null) {
			return;
		}

		// get the listeners
		Object[] listeners = m_searchListenerList.getListenerList();
		if (listeners == null) {
			return;
		}

		// call the listeners
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
		{
			// EventListenerList stores pairs of class and listener in one flat array, so the even
			// index holds the class and the odd index holds the listener. The loop walks backwards
			// in steps of 2, calling the listeners in reverse order of registration.
			if (listeners[i] == (performSearchListenerClass == null
				? (performSearchListenerClass = classForName("filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener"))
				: performSearchListenerClass))
			{
				((IVWAdminPerformSearchListener) listeners[i + 1]).searchCriteriaChanged(evt);

			}//if (listeners[i] == (performSearchListenerClass
		}//for (int i = (listeners.length - 2); i >= 0; i -= 2)

	}//end private void fireSelectionChanged(VWAdminPerformSearchEvent evt)

	/**
	 * fireSearchCountEvent()
	 * fire a searchCount listener event
	 * @param evt the VWAdminPerformSearchEvent object
	 **/
	private void fireSearchCountEvent(VWAdminPerformSearchEvent evt)
	{
		if (evt == null) {
			return;
		}

		// get the listeners
		Object[] listeners = m_searchListenerList.getListenerList();
		if (listeners == null) {
			return;
		}

		// call the listeners
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
		{
			if (listeners[i] == (performSearchListenerClass == null
				? (performSearchListenerClass = classForName("filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener"))
				: performSearchListenerClass))
			{
				((IVWAdminPerformSearchListener) listeners[i + 1]).searchCountClicked(evt);

			}//if (listeners[i] == (performSearchListenerClass
		}//for (int i = (listeners.length - 2); i >= 0; i -= 2)

	}//end private void fireSearchCountEvent(VWAdminPerformSearchEvent evt)

	/**
	 * fireNewSearch()
	 * fire a newSearch listener event
	 * @param evt the VWAdminPerformSearchEvent object
	 **/
	private void fireNewSearch(VWAdminPerformSearchEvent evt)
	{
		if (evt == null) {
			return;
		}

		// get the listeners
		Object[] listeners = m_searchListenerList.getListenerList();
		if (listeners == null) {
			return;
		}

		// call the listeners
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
		{
			if (listeners[i] == (performSearchListenerClass == null
				? (performSearchListenerClass = classForName("filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener"))
				: performSearchListenerClass))
			{
				((IVWAdminPerformSearchListener) listeners[i + 1]).newSearchClicked(evt);

			}//if (listeners[i] == (performSearchListenerClass
		}//for (int i = (listeners.length - 2); i >= 0; i -= 2)

	}//end private void fireNewSearch(VWAdminPerformSearchEvent evt)

	/**
	 * validateTextField()
	 * private helper method to determine if an integer value is
	 * set into the m_maxReturnedTextField control.
	 * @return true if it is an integer (and, above the soft limit,
	 * the user confirmed it), false otherwise
	 **/
	private boolean validateTextField()
	{
		String text = m_maxReturnedTextField.getText();

		try
		{
			// Any text Integer cannot parse, including an empty string, is reported as invalid.
			// Zero and negative values pass this check unchanged.
			Object newValue = new Integer(text);
			int nMaxReturned = ((Integer)newValue).intValue();

			// check for unusually high value (over 1000)
			if (nMaxReturned > MAX_RETURNED_PER_SET_SOFT_LIMIT)
			{
				VWConfirmYesNoDialog dlg = new VWConfirmYesNoDialog(m_parentFrame,
					VWResource.s_exceedMaxReturnedWarningDlgTitle,
					VWResource.s_exceedMaxReturnedWarning,
					1);
				dlg.setVisible(true);

				return dlg.isYes();
			}

			return true;
		}
		catch(NumberFormatException ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_invalidMaxReturned, VWResource.s_error,
													JOptionPane.INFORMATION_MESSAGE, null);

			return false;
		}
	}//end private boolean validateTextField()

	/**
	 * enableDisableSearchMode()
	 * private helper method to enable or disable the search mode
	 * based on the user selected criteria. The search mode is
	 * disabled for result types 3 and 4.
	 **/
	private void enableDisableSearchMode()
	{
		VWBaseSearchOptions optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
		if (optionItem == null)
			return;

		// Result types 3 and 4 disable the read/edit choice, but the selected button keeps its
		// state. getDetailedFlag still reports it.
		if (optionItem.getResultType() == 4 ||
			optionItem.getResultType() == 3 )
		{
			// disable radio buttons
			m_editRadioButton.setEnabled(false);
			m_readRadioButton.setEnabled(false);
		}
		else
		{
			// enable radio buttons
			m_editRadioButton.setEnabled(true);
			m_readRadioButton.setEnabled(true);
		}
	}// end private void enableDisableSearchMode()

	/**
	 * enableDisableMaxReturned()
	 * private helper method to enable or disable the max returned
	 * textfield object. The max returned field is disabled for
	 * result type 4.
	 **/
	private void enableDisableMaxReturned()
	{
		VWBaseSearchOptions optionItem = (VWBaseSearchOptions)m_resultTypeCMB.getSelectedItem();
		if (optionItem == null)
			return;

		if (optionItem.getResultType() == 4)
		{
			// disable max returned
			m_maxReturnedTextField.setEnabled(false);
			// set to the same as the parent's background color
			m_maxReturnedTextField.setBackground(getBackground());
		}
		else
		{
			// enable max returned
			m_maxReturnedTextField.setEnabled(true);
			// set to the enabled background color
			m_maxReturnedTextField.setBackground(m_enabledBkgrndColor);
		}
	}// end private void enableDisableMaxReturned()

	/**
	 * updateColumnsPanel()
	 * private helper method to update the columns tab - used when
	 * the current time check box value changes.
	 **/
	private void updateColumnsPanel()
	{
		VWStatisticsSearchOptions optionItem = null;
		VWScopeChangeEvent vwSCEvent = null;

		// if selected item is not statistics, then leave
		if (!(m_resultTypeCMB.getSelectedItem() instanceof VWStatisticsSearchOptions))
			return;

		// if current time check box for search statistics is not changed, leave
		boolean bCurrentTime = getIsCurrentTime();

		// does current time value match stored current time value
		if (bCurrentTime == m_bCurrentTime)
			return;

		// match not found - reset current time value
		m_bCurrentTime = bCurrentTime;

		optionItem = (VWStatisticsSearchOptions)m_resultTypeCMB.getSelectedItem();
		if (optionItem == null)
			return;

		// inform the column panel that the scope has changed
		// create event - and continue only if event object was created
		vwSCEvent = optionItem.createScopeChangeEvent(this, m_vwSession);
		if (vwSCEvent == null)
			return;

		// create and fire a scope changed event
		IVWScopeChangeListener panel = null;

		// m_visiblePanels is assumed to be non-null here. That holds once addVisibleTabs has run,
		// and this point is reached only when a statistics result type is selected.
		for(int i=0; i<m_visiblePanels.size(); i++)
		{
			panel = (IVWScopeChangeListener)m_visiblePanels.elementAt(i);

			// only the column panel should be updated
			if (panel instanceof VWSelectColumnsPanel)
				panel.scopeChanged(vwSCEvent);
		}//for(int i=0; i<m_visiblePanels.size(); i++)

	}//end private void updateColumnsPanel()

	/**
	 * removeReferences()
	 * protected method to null any and all class references
	 **/
	protected void removeReferences()
	{
		// Only the filter panel gets its own cleanup call. The other panels are simply released.
		// After this call the panel cannot be used again, because the combos, tabs and listener
		// list are null.
		if (m_filterConditionsPanel != null)
		{
			m_filterConditionsPanel.removeReferences();
			m_filterConditionsPanel = null;
		}
		m_selectColumnsPanel = null;
		m_userSelectionPanel = null;
		m_rosterQueueSelectionPanel = null;

		if (m_visiblePanels != null)
		{
			m_visiblePanels.removeAllElements();
			m_visiblePanels = null;
		}//if (m_visiblePanels != null)

		DefaultComboBoxModel dataModel;

		if (m_resultTypeCMB != null)
		{
			dataModel = (DefaultComboBoxModel)m_resultTypeCMB.getModel();
			if (dataModel != null && dataModel.getSize() > 0)
				dataModel.removeAllElements();
			m_resultTypeCMB = null;
		}
		if (m_scopeCMB != null)
		{
			dataModel = (DefaultComboBoxModel)m_scopeCMB.getModel();
			if (dataModel != null && dataModel.getSize() > 0)
				dataModel.removeAllElements();
			m_scopeCMB = null;
		}
		if (m_specificScopeCMB != null)
		{
			dataModel = (DefaultComboBoxModel)m_specificScopeCMB.getModel();
			if (dataModel != null && dataModel.getSize() > 0)
				dataModel.removeAllElements();
			m_specificScopeCMB = null;
		}
		if (m_searchTab != null)
		{
			m_searchTab.removeAll();
			m_searchTab = null;
		}
		m_maxReturnedTextField = null;
		m_parentFrame = null;
		m_parentPanel = null;
		m_searchListenerList = null;
	}//end protected void removeReferences()

	/**
	 * Holds the listener interface Class, resolved lazily by name on first use. Add, remove and
	 * the fire methods all compare against this same object, so the value used for registration
	 * must match the one used for lookup.
	 */
	static Class performSearchListenerClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError,
			// so the listener methods do not have to declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}//end public class VWAdminSearchCategoryPanel extends JPanel implements ActionListener, ChangeListener
