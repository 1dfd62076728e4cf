/*
 * Lets the user choose result columns by moving names between an available list and a selected
 * list. On each scope change, the available list becomes the event's available columns. The
 * selected list is pre-filled with the event's default columns that also appear among the
 * available ones, matched ignoring case and kept in default order. getSelectedColumns reads back
 * what the user ends up with.
 */
package filenet.vw.toolkit.utils.query;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class VWSelectColumnsPanel extends JPanel implements IVWScopeChangeListener
{
	private VWAddRemovePanel m_addRemovePanel = null;

	public VWSelectColumnsPanel()
	{
		try
		{
			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			setLayout(new BorderLayout());

			// create add remove panel
			m_addRemovePanel = new VWAddRemovePanel(48);
			m_addRemovePanel.setAvailableItemName(VWResource.s_availableColumns);
			m_addRemovePanel.setSelectedItemName(VWResource.s_selectedColumns);
			m_addRemovePanel.enableSorting(1);

			// add the add/remove panel to this panel
			add(m_addRemovePanel, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public String getDisplayName()
	{
		return VWResource.s_resultsOptions;
	}

	// public methods

	public String[] getSelectedColumns()
	{
		if (m_addRemovePanel != null)
		{
			return m_addRemovePanel.getSelectedStringItems();
		}

		return null;

	}

	// implementation of IVWScopeChangeListener interface

	public void scopeChanged(VWScopeChangeEvent event)
	{
		// selectedItems stays null when the event has no default columns, and that null is passed
		// as the selected list.
		String[] availableItems = null;
		String[] defaultItems = null;
		Vector items = null;
		String[] selectedItems = null;

		try
		{
			// get the available fields
			availableItems = event.getAvailableColumns();

			// get the default display fields
			defaultItems = event.getDefaultColumns();

			// make sure the default fields are in the available list
			if (defaultItems != null)
			{
				items = new Vector();

				// Example: with available {A, B} and defaults {b, C}, the selection becomes {b}.
				// It keeps the default's spelling, and C is dropped because it is not available.
				for (int i=0; i<defaultItems.length; i++)
				{
					if (isInArray(defaultItems[i], availableItems))
					{
						items.addElement(defaultItems[i]);
					}
				}

				selectedItems = new String[items.size()];
				items.copyInto(selectedItems);
			}

			// initialize the add remove list boxes
			m_addRemovePanel.initializeLists(availableItems, selectedItems);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// private methods

	private boolean isInArray(String itemName, String[] items)
	{
		// When the event has no available columns, every default fails here and the selection is
		// an empty array.
		if (itemName == null || items == null)
		{
			return false;
		}

		for (int i=0; i<items.length; i++)
		{
			if (VWStringUtils.compareIgnoreCase(itemName, items[i]) == 0)
			{
				return true;
			}
		}

		return false;
	}
}
