package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.table.VWDesignerParticipantListCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Property panel for a receive instruction: timeout expression, timeout map, authentication flag
 * and the security group allowed to send. Every edit is written straight into the current
 * instruction definition, and the shared property data is marked dirty.
 */
public class VWReceiveAdvancedPanel extends JPanel implements ActionListener, IVWExpressionTextFieldListener, IVWMapChangedListener, ListSelectionListener
{
	private VWExpressionTextField				m_timeoutExpression = null;
	private JComboBox							m_timeoutMapComboBox = null;
	private JRadioButton						m_yesRB = null;
	private JRadioButton						m_noRB = null;
	private JLabel								m_acceptMessagesFromLabel = null;
	private JButton								m_editSecurityGroupButton = null;
	private JButton								m_deleteSecurityGroupButton = null;
	private VWSortedListModel					m_securityGroupListModel = null;
	private JList								m_securityGroupList = null;
	private JDialog								m_parentDialog = null;
	private Frame								m_parentFrame = null;
	private VWAuthPropertyData					m_authPropertyData = null;
	private VWReceiveInstruction				m_instructionDef = null;
	private IVWParticipantSelectionDialog		m_usersAndGroupsDialog = null;

	/**
	 * Constructor
	 * 
	 * @param parentDialog
	 *            The dialog containing this panel.
	 * @param authPropertyData
	 *            This data object is used to get application context to perform some operations.
	 */
	public VWReceiveAdvancedPanel(JDialog parentDialog, VWAuthPropertyData authPropertyData)
	{
		super();

		m_authPropertyData = authPropertyData;
		
		m_parentDialog = parentDialog;

		createControls();
	}
	
	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            The frame containing this panel.
	 * @param authPropertyData
	 *            This data object is used to get application context to perform some operations.
	 */
	public VWReceiveAdvancedPanel(Frame parentFrame, VWAuthPropertyData authPropertyData)
	{
		super();

		m_authPropertyData = authPropertyData;
		
		m_parentFrame = parentFrame;

		createControls();
	}

	/**
	 * Sets the instruction definition.
	 * 
	 * @param instructionDef
	 *            The definition for the corresponding instruction.
	 */
	public void setInstructionDefinition(VWReceiveInstruction instructionDef)
	{
		// Nothing below checks for a null instruction except reinitialize, so the panel's handlers
		// expect this to have been called with a non-null definition before the user edits
		// anything.
		m_instructionDef = instructionDef;

		reinitialize();
	}

	/**
	 * Handles the action events raised when certain controls are modified.
	 * 
	 * @param event
	 *            The event that describes the action performed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object src = event.getSource();

		if (src.equals(m_timeoutMapComboBox))
		{
			// is the timeout map combo box
			performTimeoutMapAction();
		}
		else if (src.equals(m_yesRB))
		{
			// Yes radio button for enabling authentication has been clicked
			performAuthenticationAction(true);
		}
		else if (src.equals(m_noRB))
		{
			// No radio button for disabling authentication has been clicked
			performAuthenticationAction(false);
		}
		else if (src.equals(m_editSecurityGroupButton))
		{
			// Edit button has been clicked
			onAddSecurityGroupButton();
		}
		else if (src.equals(m_deleteSecurityGroupButton))
		{
			// Delete button has been clicked
			onDeleteSecurityGroupButton();
		}
	}

	/**
	 * Handles the expression text field updated event. Called when text fields are updated.
	 * 
	 * @param event
	 *            The text event.
	 */
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		Object src = event.getSource();

		if (src == m_timeoutExpression)
		{
			// is timeout expression
			updateTimeout();
		}
	}

	/**
	 * Handles the map changed event. Called when maps are added, deleted or modified.
	 * 
	 * @param event
	 *            The event that describes the change to the map.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID())
		{
			// Only these event IDs rebuild the timeout map combo box; other map events are
			// ignored. Rebuilding keeps the instruction's current map selected.
			case VWMapChangedEvent.ADDED_MAP:
			case VWMapChangedEvent.REMOVED_MAP:
			case VWMapChangedEvent.RENAMED_MAP:
				// re-initialize map combo boxes
				initTimeoutMapComboBox();
				break;

			default:
				break;
		}
	}

	// ---------------------------------------
	// ListSelectionListener implementation
	// ---------------------------------------
	/**
	 * Updates the delete button enable state when an item is selected/de-selected in the security group list.
	 * 
	 * @param event
	 *            The selection event.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		if (event.getSource().equals(m_securityGroupList))
		{
			// Update delete button enable state
			m_deleteSecurityGroupButton.setEnabled(!m_securityGroupListModel.isEmpty() && m_securityGroupList.getSelectedIndex() != -1);
		}
	}

	// ----------------------
	// internal implementation
	// ----------------------

	// re-initialize the panel
	protected void reinitialize()
	{
		// A null definition leaves every control as it was.
		if (m_instructionDef != null)
		{
			initTimeoutMapComboBox();
			// Fills the list model before the authentication block below, because the delete
			// button's enable state is computed from whether that model is empty.
			initSecurityGroupList();

			// initialize timeout expression field
			m_timeoutExpression.removeExpressionTextFieldListener(this);
			// The listener is detached while the text is set, so loading the stored value does not
			// write it back or mark the data dirty.
			m_timeoutExpression.setText(m_instructionDef.getTimeoutExpr());
			m_timeoutExpression.addExpressionTextFieldListener(this);

			// initialize authentication
			boolean isAuth = m_instructionDef.getAuthentication();

			// Remove listeners before setting state
			m_yesRB.removeActionListener(this);
			// Radio button listeners are removed while the selection is set programmatically;
			// otherwise performAuthenticationAction would run, mark the data dirty and, when the
			// flag is off, clear the security group.
			m_noRB.removeActionListener(this);

			// Remove listener for Participant List
			m_securityGroupList.removeListSelectionListener(this);

			if (isAuth)
			{
				// Set the Flag
				m_yesRB.setSelected(true);
				m_noRB.setSelected(false);

				m_acceptMessagesFromLabel.setEnabled(true);
				m_editSecurityGroupButton.setEnabled(true);
				// Delete is enabled only when the list has items and one is selected, the same
				// rule used in valueChanged and performAuthenticationAction.
				m_deleteSecurityGroupButton.setEnabled(!m_securityGroupListModel.isEmpty() && m_securityGroupList.getSelectedIndex() != -1);
				m_securityGroupList.setEnabled(true);
			}
			else
			{
				// Set the Flag
				m_yesRB.setSelected(false);
				m_noRB.setSelected(true);

				m_acceptMessagesFromLabel.setEnabled(false);
				m_editSecurityGroupButton.setEnabled(false);
				m_deleteSecurityGroupButton.setEnabled(false);
				m_securityGroupList.setEnabled(false);
			}

			// Add the listeners again
			m_noRB.addActionListener(this);
			m_yesRB.addActionListener(this);

			// Add listener for Participant List
			m_securityGroupList.addListSelectionListener(this);
		}
	}

	// create panel controls
	private void createControls()
	{
		try
		{
			// -- set main layout --
			setLayout(new GridBagLayout());

			// -- control grid bag constraints --
			GridBagConstraints gbCons = new GridBagConstraints();

			// setup common grid bag constraint values
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0; // first column
			gbCons.gridy = 0; // first row
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0; // components do not scale vertically
			gbCons.gridheight = 1; // 1 cell high
			gbCons.gridwidth = 1; // 1 cell wide

			//
			// timeout expression
			//

			// -- tool bar border (timeout expression) --
			VWToolbarBorder timeoutExpressionBorder = new VWToolbarBorder(VWResource.s_timeoutExpression);

			// create client panel
			JPanel timeoutPanel = timeoutExpressionBorder.getClientPanel();
			timeoutPanel.setLayout(new BorderLayout());

			// timeout expression
			if(m_parentDialog != null)
				m_timeoutExpression = new VWExpressionTextField(m_parentDialog, m_authPropertyData);
			else
				m_timeoutExpression = new VWExpressionTextField(m_parentFrame, m_authPropertyData);
			
			m_timeoutExpression.addExpressionTextFieldListener(this);
			timeoutPanel.add(m_timeoutExpression);

			// add tool bar border panel
			gbCons.insets = new Insets(5, 5, 0, 5);
			add(timeoutExpressionBorder, gbCons);

			//
			// timeout map panel
			//

			// increment row and adjust top inset before adding next component
			gbCons.gridy++;
			gbCons.insets = new Insets(0, 5, 0, 5);

			// -- tool bar border (timeout map) --
			VWToolbarBorder timeoutMapBorder = new VWToolbarBorder(VWResource.s_timeoutMap);

			// create client panel
			JPanel timeoutMapPanel = timeoutMapBorder.getClientPanel();
			timeoutMapPanel.setLayout(new BorderLayout());

			// timeout map combo box
			m_timeoutMapComboBox = new JComboBox();
			m_timeoutMapComboBox.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
			m_timeoutMapComboBox.addActionListener(this);
			timeoutMapPanel.add(m_timeoutMapComboBox);

			// add tool bar border panel
			add(timeoutMapBorder, gbCons);

			//
			// Authentication panel
			//
			// Increment Y
			gbCons.gridy++;
			// Assign correct top insets value
			gbCons.insets = new Insets(5, 5, 0, 5);

			VWToolbarBorder authenticationBorder = new VWToolbarBorder(VWResource.s_authentication);
			JPanel authenticationPanel = authenticationBorder.getClientPanel();

			// The third cell holds an empty Label so that Yes and No take only two of the three
			// equal columns.
			authenticationPanel.setLayout(new GridLayout(1,3)); // one row, three columns

			// Radio buttons
			// ~~~~~~~~~~~~~
			m_yesRB = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_yes);
			m_yesRB.setSelected(false);
			m_yesRB.addActionListener(this);
			authenticationPanel.add(m_yesRB);

			m_noRB = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_no);
			m_noRB.setSelected(true);
			m_noRB.addActionListener(this);
			authenticationPanel.add(m_noRB);
			
			// Filler cell, see the GridLayout above.
			authenticationPanel.add(new Label());

			// The button group
			ButtonGroup authenticationGrp = new ButtonGroup();
			// The ButtonGroup makes Yes and No mutually exclusive. Only the selected button fires
			// the action handled in actionPerformed.
			authenticationGrp.add(m_yesRB);
			authenticationGrp.add(m_noRB);

			add(authenticationBorder, gbCons);

			//			
			// Participant Model for authentication
			//			
			// (Note: the label, buttons and participant list are placed
			// on a separate panel with its own GridBagLayout)
			JPanel childPanel = new JPanel(new GridBagLayout());

			// control grid bag constraints
			GridBagConstraints childGBCons = new GridBagConstraints();

			// setup common grid bag constraint values
			childGBCons.anchor = GridBagConstraints.NORTHWEST;
			childGBCons.gridx = 0; // restart from first column
			childGBCons.gridy = 0; // restart from first row
			childGBCons.fill = GridBagConstraints.HORIZONTAL;
			childGBCons.weightx = 1.0;
			childGBCons.weighty = 0; // components do not scale vertically
			childGBCons.gridheight = 1; // 1 cell high
			childGBCons.gridwidth = 1; // 1 cell wide
			
			// Indent the label
			childGBCons.insets = new Insets(5, 17, 0, 5);			

			m_acceptMessagesFromLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_acceptMessagesFrom);
			childPanel.add(m_acceptMessagesFromLabel, childGBCons);

			// Add the button next to each other
			// Add participant toggle buttons
			m_editSecurityGroupButton = (JButton) VWImageLoader.createToolBarButton("update.gif", filenet.vw.toolkit.utils.resources.VWResource.s_modify, false);
			m_editSecurityGroupButton.addActionListener(this);

			childGBCons.gridx++;
			childGBCons.fill = GridBagConstraints.NONE;
			// Buttons keep their natural size. The label column takes the extra width.
			childGBCons.weightx = 0;
			childGBCons.insets = new Insets(5, 5, 0, 5);
			childPanel.add(m_editSecurityGroupButton, childGBCons);

			// Delete
			m_deleteSecurityGroupButton = (JButton) VWImageLoader.createToolBarButton("delete.gif", VWResource.s_deleteStr, false);
			m_deleteSecurityGroupButton.addActionListener(this);

			childGBCons.gridx++;
			childPanel.add(m_deleteSecurityGroupButton, childGBCons);

			// Create the Model for participant
			m_securityGroupListModel = new VWSortedListModel();
			m_securityGroupList = new JList(m_securityGroupListModel);
			m_securityGroupList.setCellRenderer(new VWDesignerParticipantListCellRenderer());
			m_securityGroupList.addListSelectionListener(this);

			// Move to the next row, restart from the first column, widen the cell
			// and assign correct insets value
			childGBCons.gridx = 0;
			childGBCons.gridy++;
			childGBCons.insets = new Insets(0, 17, 0, 0);
			childGBCons.gridwidth = 3; // 3 cells wide to span the label and
			// the two buttons above
			childGBCons.fill = GridBagConstraints.BOTH;
			childGBCons.weightx = 1.0;
			// The list is the only child component that grows vertically.
			childGBCons.weighty = 1.0;

			childPanel.add(new JScrollPane(m_securityGroupList), childGBCons);

			// Add the sub panel
			gbCons.gridy++;
			add(childPanel, gbCons);

			// -- glue at the bottom of the panel --
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.weighty = 1.0;
			// Empty label with weighty 1 absorbs leftover height, so the rows above stay packed at
			// the top.
			add(new JLabel(), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// listen for map change events
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
	}

	// initialize list of WFMaps into the timeout map combo box
	private void initTimeoutMapComboBox()
	{
		String[] mapNames = null;
		Vector mapNamesVec = new Vector();

		// remove listeners from these components
		// so that initializing them doesn't trigger
		// performTimeoutMapAction()
		m_timeoutMapComboBox.removeActionListener(this);

		try
		{
			if (m_authPropertyData != null)
			{
				// The list is always rebuilt as: the none item at index 0, the three system maps,
				// then the sorted user maps. performTimeoutMapAction and the none fallback rely on
				// the none item being first.
				m_timeoutMapComboBox.removeAllItems();

				// add special "no map" item and the system maps
				m_timeoutMapComboBox.addItem(VWResource.s_noneItemStr);
				m_timeoutMapComboBox.addItem("Workflow");
				m_timeoutMapComboBox.addItem("Malfunction");
				m_timeoutMapComboBox.addItem("Terminate");
				
				// add availableMaps to mapNamesVec
				VWMapDefinition mapDefs[] = m_authPropertyData.getMapCache().getMapDefinitions();
				if (mapDefs != null)
				{
					int len = mapDefs.length;
					for (int i = 0; i < len; i++)
					{
						String mapName = mapDefs[i].getName();
						// System map names are skipped here because they were already added above,
						// which would otherwise list them twice.
						if (VWStringUtils.compare( mapName,"Workflow" ) != 0 &&
							VWStringUtils.compare( mapName,"Malfunction" ) != 0 &&
							VWStringUtils.compare( mapName,"Terminate" ) != 0 )
						mapNamesVec.addElement(mapName);
					}
					// create mapNames String array (may be zero-length)
					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}

				// sort the maps by name
				if (mapNames != null && mapNames.length > 0)
				{
					VWQubbleSort sort = new VWQubbleSort();
					sort.sort(mapNames);

					for (int i = 0; i < mapNames.length; i++)
					{
						String mapName = mapNames[i];
						// Blank map names are left out of the list.
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0)
							m_timeoutMapComboBox.addItem(mapName);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// select the timeout map as defined by the instruction definition, else select the "none" item
		String selectedMapName = null;
		if (m_instructionDef != null)
			selectedMapName = m_instructionDef.getTimeoutMapName();
		if (selectedMapName != null && selectedMapName.length() > 0)
		{
			// setSelectedItem leaves the selection unchanged when the name is not in the list. The
			// read-back detects that case, and the stored name is then appended so the
			// instruction's value is kept and shown rather than silently replaced.
			m_timeoutMapComboBox.setSelectedItem(selectedMapName);
			String selected = (String)m_timeoutMapComboBox.getSelectedItem();
			if (VWStringUtils.compare(selected, selectedMapName) != 0)
			{
				// synchronization problem (perhaps the map was deleted)
				// add selectedMap to list
				m_timeoutMapComboBox.addItem(selectedMapName);
				m_timeoutMapComboBox.setSelectedItem(selectedMapName);
			}
		}
		else 
		{
			// Select the none item
			m_timeoutMapComboBox.setSelectedIndex(0);
		}

		// bring back the listeners which were removed during initialization
		m_timeoutMapComboBox.addActionListener(this);
	}
	
	/**
	 * Initialize participant model from VWInstruction security group data.
	 */
	private void initSecurityGroupList()
	{
		VWParticipant[] vwParticipants = null;
		VWParticipantItem[] vwParticipantItems = null;

		try
		{
			// Get the security group info (short participant names)
			String[] names = m_instructionDef.getSecurityGroup();
	
			if(names != null && names.length > 0)
			{
				// Creating a temporary participant array
				vwParticipants = new VWParticipant[names.length];
		
				// Now all we have as short name
				// So we will make the participants from the short names
				for (int i = 0; i < names.length; i++)
				{
					// Add quotes to the short name
					if (!names[i].startsWith("\""))
					{
						vwParticipants[i] = new VWParticipant("\"" +names[i]+"\"");
					}
					else
					{
						vwParticipants[i] = new VWParticipant(names[i]);
					}
				}
			}
			
			// Take these participants and make participant items. 
			// Note : but get the full descriptions
			vwParticipantItems = VWDefaultSessionProxy.getQuotedFullParticipantItems(vwParticipants, true);
		}
		catch (Exception ex)
		{
			// Eat the exception
			VWDebug.logException(ex);
			// Now since we did not get the descriptions so let us get the items anyway
			vwParticipantItems = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(vwParticipants, true);
		}

		// Update the model
		updateSecurityGroupList(vwParticipantItems);
	}

	/**
	 * Updates the security group list model.
	 * 
	 * @param participantItems
	 *            Array of selected Participants items.
	 */
	private void updateSecurityGroupList(VWParticipantItem[] participantItems)
	{
		try
		{
			// Clear the model
			m_securityGroupListModel.removeAllElements();

			// Populate the model
			if (participantItems != null && participantItems.length > 0)
			{
				for (int i = 0; i < participantItems.length; i++)
				{
					m_securityGroupListModel.addElement(participantItems[i]);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void updateTimeout()
	{
		try
		{
			String timeout = m_timeoutExpression.getText();
			// An empty field is stored as null, not as an empty expression.
			if (timeout != null && timeout.length() == 0)
				timeout = null;
			m_instructionDef.setTimeoutExpr(timeout);
			
			// indicate instructions have changed
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void performTimeoutMapAction()
	{
		try
		{
			String map = (String)m_timeoutMapComboBox.getSelectedItem();
			// Choosing the none item stores null as the timeout map name.
			if (VWStringUtils.compare(map, VWResource.s_noneItemStr) == 0)
				map = null;
			m_instructionDef.setTimeoutMapName(map);

			// indicate instructions have changed
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	// Action to update the authentication
	private void performAuthenticationAction(boolean isAuth)
	{
		try
		{
			// update the authentication
			m_instructionDef.setAuthentication(isAuth);

			if (isAuth == false)
			{
				m_acceptMessagesFromLabel.setEnabled(false);
				m_editSecurityGroupButton.setEnabled(false);
				m_deleteSecurityGroupButton.setEnabled(false);
				m_securityGroupList.setEnabled(false);
				// Turning authentication off discards the security group in both the list and the
				// instruction, so switching back to Yes starts with an empty group.
				m_securityGroupListModel.clear();
				
				// Set the short names array to null
				m_instructionDef.setSecurityGroup(null);
			}
			else
			{
				m_acceptMessagesFromLabel.setEnabled(true);
				m_editSecurityGroupButton.setEnabled(true);
				m_deleteSecurityGroupButton.setEnabled(!m_securityGroupListModel.isEmpty() && m_securityGroupList.getSelectedIndex() != -1);
				m_securityGroupList.setEnabled(true);
			}

			// indicate instructions have changed
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
    /**
     * Edit button action.
     */
	private void onAddSecurityGroupButton()
	{
		try
		{			
			// Get the session.
			VWSession vwSession = m_authPropertyData.getVWSession();

			if ( vwSession != null )
			{
				// The picker dialog is created once and reused. The kind chosen depends on the
				// security database type seen on the first click only.
				if ( m_usersAndGroupsDialog == null )				
				{
					// Use the filtered users dialog for the local security database
					if ( vwSession.getSecurityDatabaseType() == 1 )
					{
						// Create the filtered users dialog.
						m_usersAndGroupsDialog = new VWFilteredUsersAndGroupsDialog(m_authPropertyData.getMainContainer(), vwSession);
					}
					else
					{
						m_usersAndGroupsDialog = new VWUsersDialog(m_authPropertyData.getMainContainer(), vwSession); 
					}
				}
				
				// Create selected participants array.
				Object[] objects = m_securityGroupListModel.toArray();
				VWParticipantItem[] items = null;

				if (objects != null && objects.length > 0)
				{
					items = new VWParticipantItem[objects.length];

					// Copies the model's Object array into a typed array for the dialog. It stays
					// null when the list is empty.
					System.arraycopy(objects, 0, items, 0, objects.length);
				}

				// Initialize users dialog.
				m_usersAndGroupsDialog.init(items, (String)null);

				// Show the user dialog.
				m_usersAndGroupsDialog.setVisible(true);

				// Check for <OK> button.
				if (m_usersAndGroupsDialog.getStatus() == 1)
				{
					// Update participants
					String[] namesArray = null;
					VWParticipantItem[] participantItems = m_usersAndGroupsDialog.getParticipants();
					
					// If the dialog returns no participants, namesArray stays null and the
					// instruction's security group is cleared.
					if (participantItems != null && participantItems.length > 0)
					{
						// Create the items array.
						VWParticipant[] tempParticipants = VWDefaultSessionProxy.getParticipantsFromParticipantItems(participantItems, true);
						
						// Get the full description for display in JList
						participantItems  = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(tempParticipants, true);

						// Construct the short names array that will go into instruction
						namesArray = new String[participantItems.length];
						
						for(int nIndex = 0 ; nIndex < participantItems.length ; nIndex++)
						{
							namesArray[nIndex] = participantItems[nIndex].getShortName();
						}						
					}

					// Update into instruction
					m_instructionDef.setSecurityGroup(namesArray);
					
					// Update the list
					updateSecurityGroupList(participantItems);
					
					// Mark the property data as dirty
					m_authPropertyData.setDirty();
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			
			// Unlike the other handlers, failures here are also shown to the user.
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
     * Delete button action.
     */
	private void onDeleteSecurityGroupButton()
	{
		try 
		{
			int[] selectedIndices = m_securityGroupList.getSelectedIndices();
			
			if(selectedIndices != null && m_instructionDef != null)
			{
				int nTotalSelectedCount = selectedIndices.length;
				int nParticipantListSize = m_securityGroupListModel.getSize();
				
				// Walks the model from last index to first and removes any index that is selected.
				// This removes each selected row exactly once, whatever order getSelectedIndices
				// returns. The loops exit early once the count of selected rows remaining reaches
				// zero.
				for (int nParticipantListIndex = nParticipantListSize - 1; nParticipantListIndex >= 0; nParticipantListIndex--)
				{
					for (int nSelectedCountIndex = 0; nSelectedCountIndex < selectedIndices.length; nSelectedCountIndex++)
					{
						// The list is walked from the end so that removing an element
						// doesn't shift the indexes that are still to be checked.
						if (nParticipantListIndex == selectedIndices[nSelectedCountIndex])
						{
							m_securityGroupListModel.removeElementAt(selectedIndices[nSelectedCountIndex]);
							
							// Decrement the counter
							nTotalSelectedCount = nTotalSelectedCount - 1;

							// If there are no more selected rows in this list box, exit the inner for loop
							if (nTotalSelectedCount == 0)
							{
								break;
							}
						}
					}
					
					// If there are no more selected rows in this list box, exit the outer for loop
					if (nTotalSelectedCount == 0)
					{
						break;
					}
				}

				// Now update the instruction
				if (m_securityGroupListModel.getSize() != 0)
				{
					// Update security groups list in the instruction
					String[] names = new String[m_securityGroupListModel.getSize()];
					
					VWParticipantItem pItem;
					
					// Create the short name array
					for(int x =0; x < m_securityGroupListModel.getSize(); x++)
					{
						pItem = (VWParticipantItem) m_securityGroupListModel.getElementAt(x);
						
						names[x] = pItem.getShortName();
					}
					
					// Update the instruction
					m_instructionDef.setSecurityGroup(names);
				}
				else
				{
					m_instructionDef.setSecurityGroup(null);
				}

				// Note that the property data has been changed
				m_authPropertyData.setDirty();

				// Update delete button enable state
				m_deleteSecurityGroupButton.setEnabled(!m_securityGroupListModel.isEmpty() && m_securityGroupList.getSelectedIndex() != -1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}	
}
