package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import javax.swing.ListModel;

/**
 * A panel containing available users or groups in one list and selected users
 * in another list.
 * 
 */
public class VWAddRemoveUsersPanel extends VWUsersAndGroupsPanel
{
	/**
	 * Contructor
	 * 
	 * @param session
	 *            VWSession
	 */
	public VWAddRemoveUsersPanel(VWSession session)
	{
		super(session, false);

		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_limitUsers);
	}

	/**
	 * Keeps the current available list and replaces only the selected side.
	 */
	public void setSelectedItems(VWParticipantItem[] selectedItems)
	{
		super.initializeLists(getAvailableItems(), selectedItems);
	}

	/**
	 * onAddItemsAction - called after items have been added to
	 * the selected list. 
	 */
	protected void onAddItemsAction(Object[] items)
	{
		// remove allUsers as an item.
		VWSortedListModel listModel = (VWSortedListModel) m_selectedList.getModel();
		// The size is read on each pass, so removing an entry shrinks the bound as the loop runs;
		// the element that moves into slot i is not rechecked.
		for (int i = 0; i < listModel.getSize(); i++)
		{
			if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(i).toString()) == 0)
			{
				listModel.removeElementAt(i);
			}
		}
	}

	/**
	 * Called after items are removed; if nothing is left in the selected list,
	 * set the selected list model to have allUsers. A secondary job of this
	 * method is to return the actual items to be removed.
	 * 
	 * @param items -
	 *            selected items from the selected list.
	 */
	protected Object[] onRemoveItemsAction(Object[] items)
	{
		try
		{
			VWSortedListModel listModel = (VWSortedListModel) m_selectedList.getModel();

			// if nothing is left in the selected list, add AllUsers as a selected item.
			if (listModel.size() == 0)
				listModel.addElement(new VWParticipantItem(VWResource.s_allUsers, 3));
		}
		catch (Exception ex)
		{
			// A failure here is only logged, and the items are still returned so the removal goes
			// ahead.
			VWDebug.logException(ex);
		}
		return items;
	}

	/**
	 * updateTheAllButtonsState
	 */
	protected void updateTheAllButtonsState()
	{
		VWSortedListModel listModel = null;

		if (m_bShowMoveAllButtons)
		{
			listModel = (VWSortedListModel) m_availableList.getModel();
			m_addAllButton.setEnabled(listModel.getSize() > 0 ? true : false);

			listModel = (VWSortedListModel) m_selectedList.getModel();
			// Remove-all stays disabled while all-users is present, because removing it would only
			// put it back.
			if (listModel.getSize() > 0)
			{
				// disable the remove all button one if a selected item is "AllUsers"
				boolean found = false;

				for (int i = 0; i < listModel.size(); i++)
				{
					if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(i).toString()) == 0)
					{
						found = true;
						break;
					}
				}

				// if allUsers is avaiable as a selection, disable the
				// removeAll button.
				if (found)
				{
					m_removeAllButton.setEnabled(false);
				}
				else
				{
					m_removeAllButton.setEnabled(true);
				}
			}
			else
			{
				m_removeAllButton.setEnabled(false);
			}
		}
	}

	/**
	 * updateTheMainButtonsState
	 */
	protected void updateTheMainButtonsState()
	{
		int[] selectedIndices = null;
		boolean enabled = false;
		ListModel listModel = null;

		//----------------------------------------------------------
		//  available list
		//----------------------------------------------------------

		selectedIndices = m_availableList.getSelectedIndices();

		// On an empty selection the button is disabled.
		m_addButton.setEnabled(selectedIndices.length > 0);

		//----------------------------------------------------------
		//  selected list
		//----------------------------------------------------------

		selectedIndices = m_selectedList.getSelectedIndices();

		if (selectedIndices.length > 0)
		{
			// disable the remove button if "allUsers" is a current selected item
			boolean found = false;
			listModel = m_selectedList.getModel();

			for (int i = 0; i < selectedIndices.length; i++)
			{
				if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(selectedIndices[i]).toString()) == 0)
				{
					found = true;
					break;
				}
			}

			if (found)
			{
				m_removeButton.setEnabled(false);
			}
			else
			{
				m_removeButton.setEnabled(true);
			}
		}
		else
		{
			m_removeButton.setEnabled(false);
		}

		//----------------------------------------------------------
		//  the up down buttons update
		//----------------------------------------------------------

		if (m_bShowUpDownButtons)
		{
			// Move-up and move-down use the selected-list indices taken above, not the
			// available-list ones.
			if (selectedIndices.length == 0)
			{
				m_moveUpButton.setEnabled(false);
				m_moveDownButton.setEnabled(false);
			}
			else
			{
				//  look at upper range
				m_moveUpButton.setEnabled(selectedIndices[0] != 0);

				//  look at lower range
				listModel = m_selectedList.getModel();
				// With 5 rows and selected indices {1,4}, the last index equals size-1 (4), so
				// move-down is disabled.
				enabled = (selectedIndices[selectedIndices.length - 1] != listModel.getSize() - 1);
				m_moveDownButton.setEnabled(enabled);
			}
		}
	}
}
