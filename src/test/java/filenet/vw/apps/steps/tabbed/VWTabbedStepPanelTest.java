package filenet.vw.apps.steps.tabbed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.runtime.step.beans.VWComboBox;
import filenet.vw.toolkit.runtime.step.beans.VWFieldPanel;
import filenet.vw.toolkit.utils.resources.VWResource;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The step processor's panel opens a work item by queue and number, edits its fields and completes it
 * with a response, saves it in place, or refuses an empty number field.
 */
public class VWTabbedStepPanelTest
{
	private VWTabbedStepPanel open(VWSession session, String number)
	{
		VWTabbedStepPanel panel = new VWTabbedStepPanel();
		panel.init(VWRuntimeFixture.sessionInfo(session, new String[] { "/queueName=Inbox", "/wobNumber=" + number }));
		return panel;
	}

	private static JTable fields(VWTabbedStepPanel panel)
	{
		return (JTable) VWRuntimeFixture.find((VWFieldPanel) VWRuntimeFixture.find(panel, VWFieldPanel.class, null), JTable.class, null);
	}

	private static void click(VWTabbedStepPanel panel, String action)
	{
		((VWButton) VWRuntimeFixture.find(panel, VWButton.class, action)).doClick();
	}

	@Test(timeout = 60000)
	public void completingWithAResponseMovesTheWorkOn() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		fields(panel).setValueAt(new Integer(55), 0, 2);
		((VWComboBox) VWRuntimeFixture.find(panel, VWComboBox.class, null)).setSelectedItem("Approve");
		click(panel, "F_Complete");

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
		assertNull(same.getLockedUserPx());
		assertEquals(new Integer(77), same.getParameterValue("Amount"));
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void anEmptyNumberFieldIsRefusedWithTheProgramsMessage() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 10);
		VWTabbedStepPanel panel = open(alice, number);
		final JTable table = fields(panel);
		table.editCellAt(0, 2);
		table.getCellEditor().shouldSelectCell(null);
		((JTextField) table.getEditorComponent()).setText("");
		Object message = VWRuntimeFixture.message(new Runnable() {
			public void run()
			{
				table.getCellEditor().stopCellEditing();
			}
		});
		assertEquals(VWResource.s_invalidIntegerFormat, message);
		click(panel, "F_Save");
		assertEquals(new Integer(10), VWRuntimeFixture.find(alice, number).getParameterValue("Amount"));
		alice.logoff();
	}
}
