/*
 * Edits the workflow groups held by a VWWorkflowGroupTableModel. On the left, a table of groups
 * sits above a description text area; on the right is the member list of the selected group. Each
 * change of row selection runs onSelectedWflGroup, which fills the members and description from
 * model columns 2 and 3 and sets the toolbar buttons. Toolbar actions copy or delete groups, show
 * a group's field usage, or edit or remove members, and then write back into column 2. The
 * description is written back when the text area permanently loses focus. init must run before
 * anything else, because it builds every control the handlers use.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWFieldUsageDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWWorkflowGroupTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.table.VWDesignerParticipantListCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

class VWWorkflowGroupPanel extends JPanel implements IVWMapChangedListener,
													 TableModelListener,
													 ListSelectionListener,
													 FocusListener,
													 IVWToolbarBorderActionListener
{
	private VWToolbarBorder m_wflGroupListToolBar = null;
	private VWTable m_wflGroupTable = null;
	private VWWorkflowGroupTableModel m_wflGroupTableModel = null;
	
	private VWToolbarBorder m_memberListToolBar = null;
	private JList m_memberList = null;
	private JTextArea m_descriptionTextArea = null;
	
	/**
	 * Supplies the session, the main container used as dialog parent, and the show-participants
	 * and show-inherited settings; it is set in init and never cleared.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Created on first use in onModifyParticipants and reused after that, so its concrete type is
	 * fixed by the session seen at that first use.
	 */
	private IVWParticipantSelectionDialog m_usersDialog = null;
	/**
	 * Row selected when the description area gained focus, or -1 outside such an edit; focusLost
	 * writes the text to this row.
	 */
	private int m_nCurrentRow = -1;
	
	public VWWorkflowGroupPanel()
	{
		super();
	}
	
	/**
	 * createControls must come before reinitialize, because reinitialize selects rows in the table
	 * it creates. The map listener is added last, so map events only arrive once the controls
	 * exist. Any failure is logged rather than thrown.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			m_authPropertyData = authPropertyData;
			
			createControls();
			reinitialize();
			
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}	
	
	public void stopEditing()
	{
		if (m_wflGroupTable != null)
			m_wflGroupTable.stopEditing();
	}	
	
	/**
	 * Detaches this panel from the member list and both toolbars, releases the users dialog and
	 * drops the table. Most handlers use these fields without null checks, so no further events
	 * should reach the panel after this call.
	 */
	public void releaseReferences()
	{
		if (m_memberList != null)
		{
			m_memberList.removeListSelectionListener((ListSelectionListener)this);
			m_memberList.removeAll();
			m_memberList = null;
		}

		if (m_memberListToolBar != null)
		{
			m_memberListToolBar.removeToolbarBorderActionNotifier((IVWToolbarBorderActionListener)this);
			m_memberListToolBar.releaseReferences();
			m_memberListToolBar = null;
		}

		if (m_wflGroupListToolBar != null)
		{
			m_wflGroupListToolBar.removeToolbarBorderActionNotifier((IVWToolbarBorderActionListener)this);
			m_wflGroupListToolBar.releaseReferences();
			m_wflGroupListToolBar = null;
		}

		if (m_usersDialog != null)
		{
			m_usersDialog.releaseReferences();
			m_usersDialog = null;
		}

		m_wflGroupTable = null;
	}

	//
	// Implementation of IVWMapChangedListener.
	//
	public void mapChanged(VWMapChangedEvent event)
	{
    	switch (event.getID())
    	{
			// Only NEW_WORKFLOW_DEFINITION reloads the groups; other map changes are ignored.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				reinitialize();
				break;
    	}
	}
	
	/********************************************************************
	 * Implementation of TableModel Listener
	 ********************************************************************/
	public void tableChanged(TableModelEvent event)
	{
		switch (event.getType())
		{
			case TableModelEvent.INSERT:
			case TableModelEvent.DELETE:
			{
				// Moves the selection to the last changed row, clamped into the table. For
				// example, deleting the last of 5 rows gives last row 4 with 4 rows left, so row 3
				// is selected.
				int nRow = event.getLastRow();
				
				if (nRow < 0)
					nRow = 0;
				
				if (nRow > m_wflGroupTable.getRowCount() - 1)
					nRow = m_wflGroupTable.getRowCount() - 1;
								
				// Selecting a row that is already selected fires no selection event, so the
				// selection is cleared first; this makes valueChanged run onSelectedWflGroup and
				// refresh the details.
				if (nRow == m_wflGroupTable.getSelectedRow())
					m_wflGroupTable.clearSelection();
				
				m_wflGroupTable.setRowSelectionInterval(nRow, nRow);
				
				break;
			}
			
			case TableModelEvent.UPDATE:
				// Only a whole-row update of the selected row, coming from this panel's own model,
				// refreshes the member list and description.
				if (event.getColumn() == TableModelEvent.ALL_COLUMNS &&
					m_wflGroupTable.getSelectedRow() == event.getLastRow() &&
					event.getSource() == m_wflGroupTableModel)
				{
					onSelectedWflGroup();
				}
				break;
		}
	}
	
	/**
	 * Implementation of ListSelection Listener.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
			// Skips the intermediate events of a drag or click, so the details are rebuilt once
			// per finished selection change.
			if (event.getValueIsAdjusting())
				return;
			
			if (event.getSource() == m_memberList)
				onSelectedGroupMember();
			else if (event.getSource() == m_wflGroupTable.getSelectionModel())
				onSelectedWflGroup();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/********************************************************************
	 * Implementation of FocusListener.
	 ********************************************************************/
	public void focusGained(FocusEvent event)
	{
		// Temporary focus changes, such as switching windows, neither start nor end a description
		// edit.
		if (!event.isTemporary())
		{
			if (event.getComponent().equals(m_descriptionTextArea))
				m_nCurrentRow = m_wflGroupTable.getSelectedRow();
		}
	}
	
	public void focusLost(FocusEvent event)
	{
		if (!event.isTemporary())
		{
			if (event.getComponent().equals(m_descriptionTextArea))
			{
				// Uses the row captured in focusGained rather than the current selection, so the
				// text goes to the group whose description was shown when editing began.
				onUpdateDescription(m_nCurrentRow);
				m_nCurrentRow = -1;
			}
		}
	}

	/********************************************************************
	 * Implementation of IVWToolbarBorderActionListener
	 ********************************************************************/
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try
		{
			// Commits any pending cell edit before a copy, delete or dialog changes or reads the
			// rows.
			m_wflGroupTable.stopEditing();
			
			if (event.getSource() == m_wflGroupListToolBar)
			{
				int nRowIndex = m_wflGroupTable.getSelectedRow();
				
				// Group toolbar actions all act on the selected row, so they do nothing without a
				// selection.
				if (nRowIndex == -1)
					return;
				
				// These IDs (1, 16, 32) add up to the 49 passed when this toolbar was created.
				switch (event.getID())
				{
					case 1:
						m_wflGroupTableModel.copyItem(nRowIndex);
						// On insert, tableChanged moves the selection to the event's last row, so
						// this scrolls to that row.
						m_wflGroupTable.ensureRowIsVisible(m_wflGroupTable.getSelectedRow());
						break;
						
					case 16:
						m_wflGroupTableModel.deleteItem(nRowIndex);
						break;
						
					case 32:
						onFieldUsage();
						break;
				}
			}
			else if (event.getSource() == m_memberListToolBar)
			{
				// These IDs (16, 1024) add up to the 1040 passed when this toolbar was created.
				switch (event.getID())
				{
					case 16:
						onDeleteSelectedParticipants();
						break;
						
					case 1024:
						onModifyParticipants();
						break;
				}
			}
		}	
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/********************************************************************
	 * Initializes the workflow group panel dialog.
	 ********************************************************************/
	private void reinitialize()
	{
		try
		{
			if (m_wflGroupTableModel != null)
				m_wflGroupTableModel.reinitialize();
				
			// Clearing first makes selecting row 0 fire a selection event even when row 0 was
			// already selected, so the details always refresh after a reload. If the table is
			// empty, the exception is logged.
			m_wflGroupTable.clearSelection();
			m_wflGroupTable.setRowSelectionInterval(0, 0);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/********************************************************************
	 * Creates the GUI controls.
	 ********************************************************************/
	private void createControls()
	{
		GridBagConstraints gbCons = null;
		
		try
		{
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			
			gbCons = new GridBagConstraints();
			
			// Layout: column 0 holds the groups panel in row 0 over the description in row 1,
			// splitting extra height 0.7 to 0.3; column 1 holds the members panel across both rows
			// at full weight.
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.7;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 2, 2, 2);
			
			add(createWflGroupsPanel(), gbCons);
			
			gbCons.gridy++;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.3;
			add(createDescriptionPanel(), gbCons);

			gbCons.gridx++;
			gbCons.gridy = 0;
			gbCons.weightx = 0.5;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 2;
			add(createMembersPanel(), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/********************************************************************
	 * Creates the workflow groups panel.
	 ********************************************************************/
	private JPanel createWflGroupsPanel()
	{
		JPanel panel = null;
		JScrollPane scrollPane = null;
		
		try
		{
			m_wflGroupListToolBar = new VWToolbarBorder(VWResource.s_workflowGroupsStr,
					 									49);
			m_wflGroupListToolBar.addToolbarBorderActionNotifier(this);
			
			// The toolbar border is itself the returned panel; content goes into its client panel.
			panel = m_wflGroupListToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_wflGroupTableModel = new VWWorkflowGroupTableModel(m_authPropertyData);
			m_wflGroupTableModel.addTableModelListener(this);
			m_wflGroupTable = new VWTable(m_wflGroupTableModel);

			m_wflGroupTable.setRowSelectionAllowed(true);
			m_wflGroupTable.getSelectionModel().addListSelectionListener(this);
			// Single selection lets every handler treat getSelectedRow as the one group being
			// edited.
			m_wflGroupTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			// When inherited properties are shown, the column that model index 0 maps to is pinned
			// at 20 pixels wide.
			if (m_authPropertyData.getShowInheritedProperties())
			{
	        	TableColumn tcElement = m_wflGroupTable.getColumnModel().getColumn(m_wflGroupTableModel.getActualColumnIndex(0));				        
		        if (tcElement != null)
		        {
		        	tcElement.setMaxWidth(20);
		        	tcElement.setMinWidth(20);
		        }
			}

			scrollPane = new JScrollPane(m_wflGroupTable);
			panel.add(scrollPane, BorderLayout.CENTER);
			
			return m_wflGroupListToolBar;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/********************************************************************
	 * Creates the workflow group description panel.
	 ********************************************************************/
	private JPanel createDescriptionPanel()
	{
		JPanel panel = null;
		VWToolbarBorder toolbarBorder = null;
		JScrollPane scrollPane = null;
				
		try
		{
			toolbarBorder = new VWToolbarBorder(VWResource.s_descriptionStr,
											    0);
			panel = toolbarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			// Links this area to focusGained and focusLost, which capture the row and save the
			// text.
			m_descriptionTextArea.addFocusListener(this);

			scrollPane = new JScrollPane(m_descriptionTextArea);
			panel.add(scrollPane, BorderLayout.CENTER);

			return toolbarBorder;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/********************************************************************
	 * Creates the workflow group members panel.
	 ********************************************************************/
	private JPanel createMembersPanel()
	{
		JPanel panel = null;
		JScrollPane scrollPane = null;
		
		try
		{
			m_memberListToolBar = new VWToolbarBorder(filenet.vw.toolkit.utils.resources.VWResource.s_participants,
					  								  1040);
			m_memberListToolBar.addToolbarBorderActionNotifier(this);
			
			panel = m_memberListToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_memberList = new JList();
			m_memberList.addListSelectionListener(this);
			m_memberList.setCellRenderer(new VWDesignerParticipantListCellRenderer());
								
			scrollPane = new JScrollPane(m_memberList);
			panel.add(scrollPane, BorderLayout.CENTER);
			
			return m_memberListToolBar;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/********************************************************************
	 * Event handler for a workflow group selection.
	 ********************************************************************/
	private void onSelectedWflGroup()
	{
		int nRowIndex = m_wflGroupTable.getSelectedRow();
		int nRowCount = 0;
		int nButtons = 0;
		String wflGroupName = null;
		VWParticipant[] participants = null;
		VWParticipantItem[] participantItems = null;
		
		// Sends event ID 2 with 16777216 to the group toolbar before any button set is computed.
		// Only a row other than the last then receives a second event, with ID 1 and the computed
		// buttons.
		m_wflGroupListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_wflGroupListToolBar.getClientPanel(),
				2,
				16777216));
		
		// Column indexes passed to getActualColumnIndex are used consistently: 1 is the group
		// name, 2 the participant array and 3 the description.
		wflGroupName = (String)m_wflGroupTableModel.getValueAt(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(1));

		if (m_wflGroupTableModel != null && nRowIndex != -1)
		{
			nRowCount = m_wflGroupTableModel.getRowCount();
			
			if (nRowIndex != nRowCount-1)
			{
				// Bit values match the group toolbar IDs: 0x01 is 1, 0x20 is 32 and 0x10 is 16.
				// For a deletable group named other than F_Trackers, the result is 0x31, which is
				// 49.
				nButtons |= 0x01;
				
				if (VWStringUtils.compare(wflGroupName, "F_Trackers") != 0)
					nButtons |= 0x20;
				
				if (m_wflGroupTableModel.canDeleteRow(nRowIndex))
					nButtons |= 0x10;
					
				m_wflGroupListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_wflGroupListToolBar.getClientPanel(),
																								 1,
																								 nButtons));
			}
		}
		
		participants = (VWParticipant[])m_wflGroupTableModel.getValueAt(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(2));
		
		try
		{
			// If full resolution of the participants fails, an error titled with the group name is
			// shown. The list is then filled from the raw participants by the second, non-full
			// call instead.
			participantItems = VWDefaultSessionProxy.getFullParticipantItems(participants, true);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			
			if (m_authPropertyData != null)
			{
				String title = VWResource.s_invalidWorkflowGroupContents.toString(wflGroupName);
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
													ex.getLocalizedMessage(),
													title,
													VWMessageDialog.ERROR_MESSAGE);
			}
			
			participantItems = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(participants, false);
		}
		
		initializeMembersList(participantItems);
		
		m_descriptionTextArea.setText((String)m_wflGroupTableModel.getValueAt(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(3)));
		// Whether the description can be edited follows the model's rule for that cell.
		m_descriptionTextArea.setEditable(m_wflGroupTableModel.isCellEditable(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(3)));
		
		// When participants are hidden, ID 2 with 1024 is sent to the member toolbar after the
		// list is rebuilt.
		if (!m_authPropertyData.getShowParticipants())
		{
			m_memberListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_memberListToolBar.getClientPanel(), 
                    2,
                    1024));
		}
}
	
	/********************************************************************
	 * Populates the group members list.
	 ********************************************************************/
	private void initializeMembersList(VWParticipantItem[] participantItems)
	{
		try
		{
			// A fresh model is built on every call, so no items from the previously selected group
			// remain; a null array gives an empty list.
			VWSortedListModel listModel = new VWSortedListModel();
			
			if (participantItems != null)
			{
				for (int i = 0; i < participantItems.length; i++)
				{
					listModel.addElement(participantItems[i]);
				}
			}
			m_memberList.setModel(listModel);
			
			// no participant selected initially
			m_memberListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_memberListToolBar.getClientPanel(), 
					2,
					16));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/********************************************************************
	 * Event handler for a workflow group member selection.
	 ********************************************************************/
	private void onSelectedGroupMember()
	{
		int[] nRowIndices = m_memberList.getSelectedIndices();
		Object source = m_memberListToolBar.getClientPanel();
		
		// ID 2 goes with 16 when participants are hidden or there is no index array; ID 1 goes
		// with 16 otherwise.
		if (!m_authPropertyData.getShowParticipants() || nRowIndices == null)
		{
			m_memberListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(source,
					2,
					16));
		}
		else
		{
			m_memberListToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(source,
					1,
					16));
		}
	}
	
	/********************************************************************
	 * Modify the group members participants list.
	 ********************************************************************/
	private void onModifyParticipants()
	{
		int nRowIndex = 0;
		ListModel listModel = null;
		VWParticipantItem[] participantItems = null;
		VWParticipant[] participants = null;
		String wflGroupName = null;
		VWSession vwSession = null;
		
		try
		{
			vwSession = m_authPropertyData.getVWSession();
			// Without a session, no users dialog can be built, so the action is dropped.
			if(vwSession == null)
			{
				return;
			}
			
			if (m_usersDialog == null)
			{
				 // If filtered database, use limited dialog
				if (vwSession.getSecurityDatabaseType() == 1)
					m_usersDialog = new VWFilteredUsersAndGroupsDialog(m_authPropertyData.getMainContainer(), vwSession);
				else
					m_usersDialog = new VWUsersDialog(m_authPropertyData.getMainContainer(), vwSession);
			}
			
			nRowIndex = m_wflGroupTable.getSelectedRow();
			wflGroupName = (String)m_wflGroupTableModel.getValueAt(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(1));
			
			listModel = m_memberList.getModel();
			// When the list is empty, the dialog receives null rather than an empty array.
			if (listModel != null && listModel.getSize() > 0) 
			{
				participantItems = new VWParticipantItem[listModel.getSize()];
				
				for (int i = 0; i < listModel.getSize(); i++)
				{
					participantItems[i] = (VWParticipantItem)listModel.getElementAt(i);
				}
			}
			
			m_usersDialog.init(participantItems, wflGroupName);
			m_usersDialog.setVisible(true);
			
			// Only status 1 applies the dialog's result: it is stored in column 2 of the group's
			// row and the list is rebuilt from it. Any other status leaves the group unchanged.
			if (m_usersDialog.getStatus() == 1)
			{
				participantItems = m_usersDialog.getParticipants();
				
				participants = VWDefaultSessionProxy.getParticipantsFromParticipantItems(participantItems,
						                                                                 false);
				
				m_wflGroupTableModel.setValueAt(participants, nRowIndex, m_wflGroupTableModel.getActualColumnIndex(2));
				
				initializeMembersList(participantItems);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/********************************************************************
	 * Deletes the selected group members.
	 ********************************************************************/
	private void onDeleteSelectedParticipants()
	{
		int[] indices = null;
		DefaultListModel listModel = null;
		VWParticipant[] participants = null;
	
		try
		{
			indices = m_memberList.getSelectedIndices();
			
			if (indices.length == 0)
				return;
			
			// The cast expects the model installed by initializeMembersList to be a
			// DefaultListModel; if it is not, the ClassCastException is logged and nothing is
			// removed.
			listModel = (DefaultListModel)m_memberList.getModel();
	
			// Removes from the highest index down, so earlier removals do not shift the indices
			// still to come. For indices [1, 3], element 3 goes first, then element 1.
			for (int i = indices.length-1; i >= 0; i--)
	        {
				listModel.removeElementAt(indices[i]);
	        }
			
	        // The stored array is rebuilt only from each remaining item's toString as the
	        // participant name.
	        participants = new VWParticipant[listModel.getSize()];
	        
	        for (int i = 0; i < listModel.getSize(); i++)
	        {
	        	participants[i] = new VWParticipant();
	        	participants[i].setParticipantName(listModel.elementAt(i).toString());
	        }
				
	        m_wflGroupTableModel.setValueAt(participants, m_wflGroupTable.getSelectedRow(), m_wflGroupTableModel.getActualColumnIndex(2));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/********************************************************************
	 * Updates the workflow group description.
	 ********************************************************************/
	private void onUpdateDescription(int nRowIndex)
	{
		try
		{
			String currentDesc = null;
			
			if (m_wflGroupTableModel == null || m_wflGroupTable == null)
				return;
			
			currentDesc = m_descriptionTextArea.getText();
			// Writes to the row passed in, which focusLost takes from m_nCurrentRow.
			m_wflGroupTableModel.setValueAt(currentDesc, nRowIndex, m_wflGroupTableModel.getActualColumnIndex(3));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/********************************************************************
	 * Get Usage for the selected Workflow Group.
	 ********************************************************************/
	private void onFieldUsage()
	{
		try
		{
			int nRowIndex = m_wflGroupTable.getSelectedRow();
			
			VWFieldDefinition fieldDef = null;
			// The group name doubles as the field name looked up in the property data.
			String fieldName = (String)m_wflGroupTableModel.getValueAt(nRowIndex, m_wflGroupTableModel.getActualColumnIndex(1));
			
			if (m_authPropertyData != null)
			{
				fieldDef = m_authPropertyData.getField(fieldName);
				VWFieldUsageDialog fieldUsageDialog = new VWFieldUsageDialog(m_authPropertyData.getMainContainer());
				
				fieldUsageDialog.init(m_authPropertyData, fieldDef);
				
				// The usage dialog opens only when it found maps; otherwise an information message
				// is shown instead.
				if (fieldUsageDialog.hasMaps())
					fieldUsageDialog.setVisible(true);
				else
				{
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
													  VWResource.s_noAvailableWritableMaps,
													  VWMessageDialog.INFORMATION_MESSAGE);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
