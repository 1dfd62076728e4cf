/*
 * Fills an add/remove panel whose available list is kept sorted, then removes every item of an
 * unsorted selected list. It checks that the removed items are merged into the available list in
 * sorted order and are left selected there.
 */
package filenet.vw.toolkit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.Test;

public class VWAddRemovePanelTest
{
	@Test
	public void removedItemsKeepTheAvailableListSorted()
	{
		VWAddRemovePanel panel = new VWAddRemovePanel(VWAddRemovePanel.REMOVE_ALL_BUTTON | VWAddRemovePanel.UP_DOWN_BUTTONS);
		panel.enableSorting(VWAddRemovePanel.MAINTAIN_AVAILABLE_SORTED);
		JFrame frame = new JFrame();
		// The frame gives the panel a parent window, and the finally block disposes it even when
		// an assertion fails.
		frame.getContentPane().add(panel);
		try
		{
			// the selected list was reordered by the user, so its items are not sorted
			panel.initializeLists(new Object[] { "b", "d" }, new Object[] { "e", "a", "c" });
			// Indices 0 to 2 select all of e, a and c.
			panel.m_selectedList.setSelectionInterval(0, 2);
			panel.removeSelectedItems();

			assertArrayEquals(new Object[] { "a", "b", "c", "d", "e" }, panel.getAvailableItems());
			// After the merge, the moved items a, c and e are the available list's selection,
			// reported in list order.
			assertEquals("[a, c, e]", Arrays.asList(panel.m_availableList.getSelectedValues()).toString());
		}
		finally
		{
			frame.dispose();
		}
	}
}
