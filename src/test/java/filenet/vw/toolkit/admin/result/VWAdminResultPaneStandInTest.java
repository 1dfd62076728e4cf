/*
 * Exercises the administrator's result pane by handing it search events and then checking the
 * table model it builds. Setup runs once, and the pane and session it creates are shared by every
 * test: `start` logs on, transfers a workflow with an integer Amount field and an Approve step,
 * launches three items with Amount 40, 41 and 42, and places the pane in a frame. Each dialog the
 * pane opens is passed to `answer` on a background thread, which records the dialog's text in
 * `messages` and then closes it. Each test filters on Amount values that the others leave alone,
 * so they can share the launched items. Only `terminatesAWorkItem` removes one.
 */
package filenet.vw.toolkit.admin.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWTimeUnitType;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administrator's result pane against the stand-in workflow engine behind the project's own
 * router, all in this JVM. Dialogs the pane opens are answered with OK and their messages kept.
 */
public class VWAdminResultPaneStandInTest
{
	/**
	 * Logged-on session that all tests share, also handed to the pane and to the session proxy.
	 */
	private static VWSession session;
	/**
	 * Single pane shared by the tests, so every search replaces the table model the previous one
	 * left.
	 */
	private static VWAdminResultPane pane;
	/**
	 * Text of each answered dialog, one element per dialog. Tests that count dialogs clear it
	 * first.
	 */
	private static Vector messages = new Vector();

	@BeforeClass
	public static void start() throws Exception
	{
		session = VWRuntimeFixture.logon("alice", "secret");

		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Expense");
		// Amount is an integer field with default "10", so the launched values can be compared
		// numerically in filters.
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		VWStepDefinition approve = VWRuntimeFixture.step(def, "Approve", "alice", 200);
		// An IN_OUT parameter lets the launch step set Amount and carries it into Approve.
		approve.createParameter("Amount", VWModeType.MODE_TYPE_IN_OUT, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		// Routing the launch step to Approve is what makes dispatched items appear in the Inbox
		// queue and the roster that the tests search.
		def.getLaunchStep().createRoute(approve.getStepId());
		VWRuntimeFixture.transfer(def);
		// Amounts 40, 41 and 42. "Amount > 40" therefore matches two items and "Amount = 41"
		// matches one.
		for (int i = 0; i < 3; i++)
		{
			VWStepElement launch = session.createWorkflow("Expense");
			launch.setParameterValue("Amount", new Integer(40 + i), false);
			launch.doDispatch();
		}

		// the administrator core hands its session to the proxy, which user names are compared by
		VWDefaultSessionProxy.setSession(session);
		JFrame frame = new JFrame();
		pane = new VWAdminResultPane();
		frame.getContentPane().add(pane);
		pane.setSession(session, false);
		pane.setMainContainer(frame);
		pane.setParentFrame(frame);
		// The fixture hands every dialog window it sees to `answer` until `stop` interrupts the
		// thread.
		answerer = VWRuntimeFixture.answerDialogs(VWAdminResultPaneStandInTest::answer);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Stops the dialog-answering thread so it does not outlive the class.
		answerer.interrupt();
	}

	private static Thread answerer;

	/**
	 * Gathers the window's text and its OK button first, then queues the click onto the event
	 * thread. A window without an OK button is hidden instead.
	 */
	private static void answer(final Window w)
	{
		// A one-element array lets `scan` report the button to the anonymous Runnable, which can
		// only read effectively final locals.
		final JButton[] ok = new JButton[1];
		StringBuffer text = new StringBuffer();
		scan(w, text, ok);
		messages.addElement(text.toString());
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				if (ok[0] != null)
					ok[0].doClick();
				else
					w.setVisible(false);
			}
		});
	}

	/**
	 * Depth-first walk over the component tree. It appends each option pane's message and each
	 * text component's text. If several OK buttons exist, the last one visited is kept.
	 */
	private static void scan(Component c, StringBuffer text, JButton[] ok)
	{
		if (c instanceof JOptionPane)
			text.append(((JOptionPane) c).getMessage());
		if (c instanceof javax.swing.text.JTextComponent)
			text.append(((javax.swing.text.JTextComponent) c).getText());
		if (c instanceof JButton && "OK".equals(((JButton) c).getText()))
			ok[0] = (JButton) c;
		if (c instanceof Container)
		{
			Component[] kids = ((Container) c).getComponents();
			for (int i = 0; i < kids.length; i++)
				scan(kids[i], text, ok);
		}
	}

	private static VWAdminResultTableModelBase search(int resultType, int scopeType, String item, String filter) throws VWException
	{
		return search(pane, resultType, scopeType, item, filter);
	}

	/**
	 * Sends a detailed search event to the pane and returns whatever table model the pane then
	 * holds. After a refused search that is null, as `aFilterThatIsNoExpressionIsRefused` expects.
	 */
	private static VWAdminResultTableModelBase search(VWAdminResultPane pane, int resultType, int scopeType, String item, String filter) throws VWException
	{
		VWAdminPerformSearchEvent event = new VWAdminPerformSearchEvent(pane);
		event.setResultType(resultType);
		event.setScopeType(scopeType);
		event.setSelectedItem(item);
		event.setDetailedFlag(true);
		event.setFilterString(filter);
		// the columns the search pane's Results Options tab hands on (exposed fields show only when chosen)
		event.setColumnNames(new String[] { "F_WobNum", "F_Subject", "Amount" });
		pane.searchCriteriaChanged(event);
		return pane.getTableModel();
	}

	/**
	 * Returns the model index of the named column, or -1 when absent. Callers convert it to a view
	 * index because the table may order columns differently.
	 */
	private static int column(VWAdminResultTableModelBase model, String name)
	{
		for (int i = 0; i < model.getColumnCount(); i++)
			if (name.equals(model.getColumnName(i)))
				return i;
		return -1;
	}

	@Test
	public void searchesAQueueAndARosterWithAFilter() throws Exception
	{
		VWAdminResultTableModelBase model = search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount > 40");
		assertTrue(model instanceof VWAdminWFObjByWOInProcQueueTableModel);
		assertEquals(2, model.getRowCount());

		// The raw result and scope codes here select the roster-by-work-object table model rather
		// than the queue one.
		model = search(2, 1, "DefaultRoster", "Amount = 41");
		assertTrue(model instanceof VWAdminWFObjByWOInRosterTableModel);
		assertEquals(1, model.getRowCount());
		assertTrue(column(model, "F_WobNum") >= 0);
	}

	@Test
	public void aFilterThatIsNoExpressionIsRefused() throws Exception
	{
		messages.removeAllElements();
		// A malformed filter yields no table and exactly one dialog, whose text must quote the
		// filter.
		assertNull(search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount = = 1"));
		assertEquals(1, messages.size());
		assertTrue((String) messages.elementAt(0), ((String) messages.elementAt(0)).indexOf("Amount = = 1") >= 0);
	}

	@Test
	public void changesAFieldOfALockedWorkItemAndSavesIt() throws Exception
	{
		VWAdminResultTableModelBase model = search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount = 42");
		assertEquals(1, model.getRowCount());
		VWAdminWorkObjectTableData row = (VWAdminWorkObjectTableData) model.getObjectAt(0);
		// The row is selected again before each pane action, because every action works on the
		// current selection.
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.performLockAction();
		assertEquals(VWAdminWorkObjectTableData.LOCKED_BY_CURRENT_USER, row.getLockedStatus());

		int col = pane.getResultsTable().convertColumnIndexToView(column(model, "F_Subject"));
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.getResultsTable().setColumnSelectionInterval(col, col);
		// The edit goes to the cell at the selected row and column, which here is F_Subject of the
		// locked row, and marks the row dirty.
		pane.textEditChanged(new VWAdminTextEditChangeEvent(pane, "Checked"));
		assertTrue(row.isDirty());
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.performSaveAction(false);
		pane.performUnlockAction(true);
		assertEquals(VWAdminWorkObjectTableData.LOCKED_BY_NONE, row.getLockedStatus());

		// Reads the item back from the queue by its work object number, including locked and bound
		// items, to confirm the saved value reached the engine.
		VWQueueQuery query = session.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_READ_LOCKED | VWQueue.QUERY_READ_BOUND, "F_WobNum = :w",
			new Object[] { row.getWob().getWorkObjectNumber() }, VWFetchType.FETCH_TYPE_WORKOBJECT);
		assertEquals("Checked", ((VWWorkObject) query.next()).getFieldValue("F_Subject"));
	}

	@Test
	public void aTableOfAnotherKindInASecondPaneLeavesTheFirstTablesColumnsAlone() throws Exception
	{
		VWAdminResultTableModelBase model = search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount = 41");
		assertEquals(1, model.getRowCount());
		// a second window shows the roster by workflow, whose modified column is column 1
		JFrame frame = new JFrame();
		VWAdminResultPane other = new VWAdminResultPane();
		frame.getContentPane().add(other);
		other.setSession(session, false);
		other.setMainContainer(frame);
		other.setParentFrame(frame);
		// Raw codes 1, 1 give a roster-by-workflow table, a model kind different from the first
		// pane's.
		assertTrue(search(other, 1, 1, "DefaultRoster", null) instanceof VWAdminWFByWOInRosterTableModel);

		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.performLockAction();
		int col = pane.getResultsTable().convertColumnIndexToView(column(model, "F_Subject"));
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.getResultsTable().setColumnSelectionInterval(col, col);
		pane.textEditChanged(new VWAdminTextEditChangeEvent(pane, "Seen"));
		// the first table marks the row in its own modified column, after exception, due status and tracker
		assertTrue(model.getValueAt(0, 4) instanceof ImageIcon);
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.performSaveAction(false);
		pane.performUnlockAction(true);
	}

	@Test
	public void searchesTheEventLog() throws Exception
	{
		VWAdminResultTableModelBase model = search(VWAdminPerformSearchEvent.RESULT_TYPE_EVENT_LOGGING, VWAdminPerformSearchEvent.SCOPE_TYPE_EVENT_LOG, "DefaultEventLog", null);
		assertTrue(model instanceof VWAdminElementInLogTableModel);
		// each launch completes the launch step and begins Approve
		assertTrue(String.valueOf(model.getRowCount()), model.getRowCount() >= 6);
	}

	@Test
	public void terminatesAWorkItem() throws Exception
	{
		// Only the item with Amount 40 matches. It is selected and terminated, and the same search
		// afterwards finds nothing.
		assertEquals(1, search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount = 40").getRowCount());
		pane.getResultsTable().setRowSelectionInterval(0, 0);
		pane.getResultsTable().setColumnSelectionInterval(5, 5);
		pane.performTerminateWorkAction();
		assertEquals(0, search(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS, VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE, "Inbox", "Amount = 40").getRowCount());
		// the next search replaces the table while a column was selected in the old one
		assertEquals(1, search(VWAdminPerformSearchEvent.RESULT_TYPE_EVENT_LOGGING, VWAdminPerformSearchEvent.SCOPE_TYPE_EVENT_LOG, "DefaultEventLog", "F_EventType = 160").getRowCount());
	}

	@Test
	public void showsQueueStatistics() throws Exception
	{
		// Statistics take a list of queues, not a single item, plus time units and the chosen
		// statistic columns.
		VWAdminPerformSearchEvent event = new VWAdminPerformSearchEvent(pane);
		event.setResultType(VWAdminPerformSearchEvent.RESULT_TYPE_STATISTICS);
		event.setScopeType(VWAdminPerformSearchEvent.SCOPE_TYPE_QUEUE);
		event.setListOfSelectedItems(new String[] { "Inbox" });
		event.setTimeUnits(VWTimeUnitType.MINUTES);
		event.setColumnNames(new String[] { "Current Queue Depth" });
		pane.searchCriteriaChanged(event);
		VWAdminResultTableModelBase model = pane.getTableModel();
		assertTrue(model instanceof VWAdminStatsInQueueTableModel);
		assertEquals(1, model.getRowCount());
		assertEquals("Queue", model.getColumnName(0));
		assertEquals("Inbox", model.getValueAt(0, 0));
		assertEquals("Current Queue Depth", model.getColumnName(1));
		// The depth must start with a non-zero digit, so the queue holds at least one item.
		assertTrue(String.valueOf(model.getValueAt(0, 1)), String.valueOf(model.getValueAt(0, 1)).matches("[1-9][0-9.]*"));
	}

	@Test
	public void countsAWorkItemAnotherUserHasLocked() throws Exception
	{
		// A new item with Amount 5 is locked by a second user, so the count must include items
		// that user holds.
		VWStepElement launch = session.createWorkflow("Expense");
		launch.setParameterValue("Amount", new Integer(5), false);
		launch.doDispatch();
		VWSession bob = VWRuntimeFixture.logon("bob", "pw");
		VWQueueQuery query = bob.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_READ_LOCKED | VWQueue.QUERY_READ_BOUND, "Amount = 5",
			null, VWFetchType.FETCH_TYPE_WORKOBJECT);
		VWWorkObject wob = (VWWorkObject) query.next();
		wob.doLock(true);
		try
		{
			// Runs once without and once with the detailed flag. Each run must raise exactly one
			// dialog ending in ": 1".
			for (int detailed = 0; detailed < 2; detailed++)
			{
				VWAdminPerformSearchEvent event = new VWAdminPerformSearchEvent(pane);
				event.setResultType(VWAdminPerformSearchEvent.RESULT_TYPE_WORKFLOW_OBJECTS);
				event.setScopeType(VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE);
				event.setSelectedItem("Inbox");
				event.setDetailedFlag(detailed == 1);
				event.setFilterString("Amount = 5");
				event.setColumnNames(new String[] { "F_WobNum", "F_Subject", "Amount" });
				messages.removeAllElements();
				pane.searchCountClicked(event);
				assertEquals(1, messages.size());
				assertTrue((String) messages.elementAt(0), ((String) messages.elementAt(0)).endsWith(": 1"));
			}
		}
		finally
		{
			// Aborting releases the other user's lock, so the shared item is not left locked for
			// later tests.
			wob.doAbort();
		}
	}
}
