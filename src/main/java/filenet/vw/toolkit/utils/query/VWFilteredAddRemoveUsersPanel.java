package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersPanel;

import java.awt.Container;

import javax.swing.ListModel;

/**
 * A panel containing available users and selected users.
 * 
 */
public class VWFilteredAddRemoveUsersPanel extends VWFilteredUsersPanel
{
	/**
	 * Contructor
	 * 
	 * @param session
	 *            VWSession
	 */
	public VWFilteredAddRemoveUsersPanel(Container parentContainer, VWSession session)
	{
		super(parentContainer, session);

		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_limitUsers);
	}

	/**
	 * A null available list is passed, leaving the available side to the filtered parent panel.
	 */
	public void setSelectedItems(VWParticipantItem[] selectedItems)
	{
		super.initializeLists(null, selectedItems);
	}

	/**
	 * onAddItemsAction - called after items have been added to the selected
	 * list.
	 */
	protected void onAddItemsAction(Object[] items)
	{
		// remove allUsers as an item.
		VWSortedListModel listModel = (VWSortedListModel) m_selectedList.getModel();
		// The bound is re-read after each removal, so the entry that shifts into slot i is not
		// examined.
		for (int i = 0; i < listModel.getSize(); i++)
		{
			if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(i).toString()) == 0)
			{
				listModel.removeElementAt(i);
			}
		}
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

			// The remove-all button may not exist in this panel, so it is checked before use.
			if (m_removeAllButton != null)
			{
				listModel = (VWSortedListModel) m_selectedList.getModel();
				if (listModel.getSize() > 0)
				{
					// disable the remove all button one if a selected item is
					// "AllUsers"
					boolean bFound = false;

					for (int i = 0; i < listModel.size(); i++)
					{
						if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(i).toString()) == 0)
						{
							bFound = true;
							break;
						}
					}

					// if allUsers is avaiable as a selection, disable the
					// removeAll button.
					m_removeAllButton.setEnabled(bFound == true ? false : true);
				}
				else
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

		m_addButton.setEnabled(selectedIndices.length > 0);

		//----------------------------------------------------------
		//  selected list
		//----------------------------------------------------------

		selectedIndices = m_selectedList.getSelectedIndices();

		if (selectedIndices.length > 0)
		{
			// disable the remove button if "allUsers" is a current selected
			// item
			boolean bFound = false;
			listModel = m_selectedList.getModel();

			for (int i = 0; i < selectedIndices.length; i++)
			{
				if (VWStringUtils.compareIgnoreCase(VWResource.s_allUsers, listModel.getElementAt(selectedIndices[i]).toString()) == 0)
				{
					bFound = true;
					break;
				}
			}

			m_removeButton.setEnabled(bFound == true ? false : true);
		}
		else
			m_removeButton.setEnabled(false);

		//----------------------------------------------------------
		//  the up down buttons update
		//----------------------------------------------------------

		if (m_bShowUpDownButtons)
		{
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
				// Move-down is disabled when the last selected index is the final row, for example
				// index 2 in a 3-row list.
				enabled = (selectedIndices[selectedIndices.length - 1] != listModel.getSize() - 1);
				m_moveDownButton.setEnabled(enabled);
			}
		}
	}
}
