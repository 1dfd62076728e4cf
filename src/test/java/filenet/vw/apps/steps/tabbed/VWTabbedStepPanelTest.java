/*
 * Drives the tabbed step processor panel against work launched on the Inbox queue. open builds and
 * initializes a fresh panel from the queue name and work number; fields finds the table inside the
 * panel's VWFieldPanel, and click presses the VWButton named by an action. Each test changes the
 * work through the panel and then rereads it from the server with VWRuntimeFixture.find to check
 * the step, lock and parameter values. Row 0, column 2 of the field table is the Amount value
 * cell, as the assertions on Amount show. A second open of the same number sees whatever the first
 * panel saved.
 */
package filenet.vw.apps.steps.tabbed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWIDMTridentLibrary;
import filenet.vw.toolkit.runtime.step.beans.VWAttachmentPanel;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.runtime.step.beans.VWComboBox;
import filenet.vw.toolkit.runtime.step.beans.VWFieldPanel;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The step processor's panel opens a work item by queue and number, edits its fields and completes it
 * with a response, saves it in place (also beside a field read-only at the step), or refuses an empty
 * number field.
 */
public class VWTabbedStepPanelTest
{
	/**
	 * A new panel each call; init loads the work item named by queueName and wobNumber.
	 */
	private VWTabbedStepPanel open(VWSession session, String number)
	{
		VWTabbedStepPanel panel = new VWTabbedStepPanel();
		panel.init(VWRuntimeFixture.sessionInfo(session, new String[] { "/queueName=Inbox", "/wobNumber=" + number }));
		return panel;
	}

	/**
	 * Two nested lookups: first the VWFieldPanel, then the JTable it holds.
	 */
	private static JTable fields(VWTabbedStepPanel panel)
	{
		return VWRuntimeFixture.find(VWRuntimeFixture.find(panel, VWFieldPanel.class, null), JTable.class, null);
	}

	/**
	 * Buttons are looked up by action name, here F_Complete or F_Save.
	 */
	private static void click(VWTabbedStepPanel panel, String action)
	{
		VWRuntimeFixture.find(panel, VWButton.class, action).doClick();
	}

	@Test(timeout = 60000)
	public void completingWithAResponseMovesTheWorkOn() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		// Launches with 10; the empty-field test relies on Amount starting at 10.
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		// Row 0, column 2 holds Amount's value, which the check on Amount below confirms.
		fields(panel).setValueAt(new Integer(55), 0, 2);
		// Choosing the Approve response routes the work on to Pay, assigned to bob.
		VWRuntimeFixture.find(panel, VWComboBox.class, null).setSelectedItem("Approve");
		click(panel, "F_Complete");

		// Reread from the server, so the values checked are those the completion stored.
		VWStepElement next = VWRuntimeFixture.find(alice, number);
		assertEquals("Pay", next.getStepName());
		assertEquals("bob", next.getParticipantName());
		assertEquals(new Integer(55), next.getParameterValue("Amount"));
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void savingKeepsTheWorkInPlaceAndUnlocked() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		fields(panel).setValueAt(new Integer(77), 0, 2);
		click(panel, "F_Save");

		VWStepElement same = VWRuntimeFixture.find(alice, number);
		assertEquals("Approve", same.getStepName());
		// No locking user after a save: the panel saves without keeping the work locked.
		assertNull(same.getLockedUserPx());
		assertEquals(new Integer(77), same.getParameterValue("Amount"));
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void aFieldReadOnlyAtTheStepKeepsItsValueThroughSaveAndComplete() throws Exception
	{
		// Builds a workflow Memo where Amount is IN_OUT at Approve but Note only IN, routed
		// launch, Approve for alice, then Filed for bob.
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Memo");
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		// The initial value is a quoted expression, so Note holds the text as launched without
		// quotes.
		def.createFieldUsingString("Note", "\"as launched\"", VWFieldType.FIELD_TYPE_STRING, false);
		VWStepDefinition approve = VWRuntimeFixture.step(def, "Approve", "alice", 200);
		approve.createParameter("Amount", VWModeType.MODE_TYPE_IN_OUT, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		approve.createParameter("Note", VWModeType.MODE_TYPE_IN, "Note", VWFieldType.FIELD_TYPE_STRING, false);
		def.getLaunchStep().createRoute(approve.getStepId());
		approve.createRoute(VWRuntimeFixture.step(def, "Filed", "bob", 400).getStepId());
		// The definition must be transferred before alice can create work from it.
		VWRuntimeFixture.transfer(def);
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWStepElement launch = alice.createWorkflow("Memo");
		// Dispatching the launch step starts the work; its workflow number is what open looks it
		// up by.
		launch.doDispatch();
		String number = launch.getWorkflowNumber();

		VWTabbedStepPanel panel = open(alice, number);
		fields(panel).setValueAt(new Integer(20), 0, 2);
		click(panel, "F_Save");
		// A second panel completes the saved work; Note, read-only at Approve, must still hold its
		// launch value, while the saved Amount of 20 carries through.
		click(open(alice, number), "F_Complete");

		VWStepElement next = VWRuntimeFixture.find(alice, number);
		assertEquals("Filed", next.getStepName());
		assertEquals(new Integer(20), next.getParameterValue("Amount"));
		assertEquals("as launched", next.getParameterValue("Note"));
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void anEmptyNumberFieldIsRefusedWithTheProgramsMessage() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		final JTable table = fields(panel);
		// Opens the editor on the Amount cell and clears its text field, as a user emptying it
		// would.
		table.editCellAt(0, 2);
		table.getCellEditor().shouldSelectCell(null);
		((JTextField) table.getEditorComponent()).setText("");
		// stopCellEditing runs inside VWRuntimeFixture.message, which returns the message it
		// causes; the expected text is the toolkit's invalid-integer-format string.
		Object message = VWRuntimeFixture.message(new Runnable() {
			public void run()
			{
				table.getCellEditor().stopCellEditing();
			}
		});
		assertEquals(VWResource.s_invalidIntegerFormat, message);
		// Saving after the refused edit leaves Amount at the launched 10.
		click(panel, "F_Save");
		assertEquals(new Integer(10), VWRuntimeFixture.find(alice, number).getParameterValue("Amount"));
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void assigningADocumentInTheAttachmentsTabIsSavedWithTheWork() throws Exception
	{
		// A new temporary store directory per test, set before the WORKPLACE library factory is
		// built.
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toString());
		IVWIDMLibrary library = VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" })).getIDMLibrary("ObjectStore");
		((VWIDMTridentLibrary) library).createDocument(null, library.getFolder("/"), "receipt.txt", new String[] { "DocumentTitle", "MimeType" },
			new Object[] { "Receipt 9", "text/plain" }, null, null, null, "9 EUR".getBytes("UTF-8"));
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		VWAttachmentPanel attachments = VWRuntimeFixture.find(panel, VWAttachmentPanel.class, null);
		// Selects the first attachment row, the Invoice attachment that the final check reads.
		VWRuntimeFixture.find(attachments, JTable.class, null).setRowSelectionInterval(0, 0);
		// The first component of the attachments toolbar is the button that opens the document
		// browser.
		final AbstractButton assign = (AbstractButton) VWRuntimeFixture.find(attachments, JToolBar.class, null).getComponent(0);
		// Clicked on its own thread so the test thread stays free to find and answer the dialog
		// the click opens.
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				assign.doClick();
			}
		});
		t.start();
		JDialog browse = null;
		// No retry limit here; the test's 60-second timeout bounds the wait.
		while (browse == null)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof JDialog && windows[i].isShowing())
					browse = (JDialog) windows[i];
		}
		JTree tree = VWRuntimeFixture.find(browse, JTree.class, null);
		// getRowCount grows as rows expand, so one pass also opens folders revealed along the way.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		// Selects the row whose node text starts with the document title "Receipt 9".
		for (int row = 0; row < tree.getRowCount(); row++)
			if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).startsWith("Receipt 9"))
				tree.setSelectionRow(row);
		// The dialog's default button accepts the selection, which ends the click on the other
		// thread.
		browse.getRootPane().getDefaultButton().doClick();
		// Waits at most five seconds for the assigning thread before saving.
		t.join(5000);
		click(panel, "F_Save");

		// After the save, the Invoice attachment carries the chosen document's title.
		assertEquals("Receipt 9", ((VWAttachment) VWRuntimeFixture.find(alice, number).getParameterValue("Invoice")).getAttachmentName());
		alice.logoff();
	}
}
