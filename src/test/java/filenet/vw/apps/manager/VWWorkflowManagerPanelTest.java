/*
 * Checks the personal work manager against the runtime fixture after a logged-on user launches a
 * workflow. The panel's folder tree is used to pick the Inbox and Milestone Tracking folders, and
 * the item pane's table is checked for the new work item and for a tracked workflow. A queue table
 * model built directly over the Inbox opens its first item, which must show a tabbed step
 * application window.
 */
package filenet.vw.apps.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.steps.tabbed.VWTabbedStepApplication;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;

import java.awt.Window;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The personal work manager's panel lists the user's queues, the work items in the Inbox, and the
 * workflows he launched under milestone tracking.
 */
public class VWWorkflowManagerPanelTest
{
	/**
	 * Walks the tree breadth first and selects each node whose label matches, so with duplicates
	 * the last one visited stays selected; the check after the walk fails when no node carries the
	 * label.
	 */
	private static JTable select(VWWorkflowManagerPanel panel, String folder)
	{
		JTree tree = VWRuntimeFixture.find(panel, JTree.class, null);
		Enumeration nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (folder.equals(String.valueOf(node.getUserObject())))
				tree.setSelectionPath(new TreePath(node.getPath()));
		}
		assertEquals(folder, String.valueOf(((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject()));
		// The item pane's table shows the contents of whichever folder is selected in the tree.
		return VWRuntimeFixture.find(VWRuntimeFixture.find(panel, VWWorkflowManagerItemPane.class, null),
			JTable.class, null);
	}

	private static boolean shows(JTable table, Object value)
	{
		// Compares the string form of each cell, so a numeric cell holding 64 matches "64".
		for (int row = 0; row < table.getRowCount(); row++)
			for (int col = 0; col < table.getColumnCount(); col++)
				if (value.equals(String.valueOf(table.getValueAt(row, col))))
					return true;
		return false;
	}

	@Test(timeout = 60000)
	public void listsTheQueuesWorkItemsAndTrackedWorkflowsOfTheUser() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWRuntimeFixture.launch(alice, 64);
		VWWorkflowManagerPanel panel = new VWWorkflowManagerPanel();
		panel.init(VWRuntimeFixture.sessionInfo(alice, new String[0]));

		JTable items = select(panel, "Inbox");
		assertTrue("the new work item is not listed", shows(items, "64"));
		JTable launched = select(panel, "Milestone Tracking");
		assertTrue("no launched workflow is tracked", launched.getRowCount() >= 1);
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void queueModelOfASearchOpensTheWorkItem() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWRuntimeFixture.launch(alice, 65);
		VWPerformSearchEvent search = new VWPerformSearchEvent(this);
		search.setColumnNames(new String[] { "F_WobNum" });
		// The search requests only the F_WobNum column; the model is built over the Inbox node
		// with a throwaway parent panel.
		VWQueueTableModel inbox = new VWQueueTableModel(new VWNodeInformation("Inbox"), alice, new JPanel(), search);
		inbox.openItem(0);
		boolean opened = false;
		// Every step application window found is disposed so none outlives the test.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof VWTabbedStepApplication)
			{
				opened = true;
				windows[i].dispose();
			}
		assertTrue("the work item did not open", opened);
		alice.logoff();
	}
}
