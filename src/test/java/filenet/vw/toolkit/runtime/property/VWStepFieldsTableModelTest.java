/*
 * Logs alice on, launches a work item, waits on it through the fixture, then builds a tracker data
 * model for that work item and polls until the model finishes initializing. The first active
 * occurrence of the first active step is given to a step fields table, which must show one row,
 * named Amount.
 */
package filenet.vw.toolkit.runtime.property;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import org.junit.Test;

/**
 * The tracker's fields table for a running step: the work object's system fields come first and are
 * left out, the workflow's own fields after them are listed.
 */
public class VWStepFieldsTableModelTest
{
	@Test(timeout = 60000)
	public void listsTheWorkflowFieldsThatFollowTheSystemFields() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 30);
		VWRuntimeFixture.await(alice, number);
		VWDefaultSessionProxy.setSession(alice);
		VWTrkDataModel model = new VWTrkDataModel(null, "Inbox", number);
		// The model initializes on its own, so the loop polls every 100 ms until it reports
		// success or failure. If neither state is reached, the test's 60-second timeout ends the
		// wait.
		while (model.getInitState() != VWTrkDataModel.INIT_SUCCESS && model.getInitState() != VWTrkDataModel.INIT_FAILED)
			Thread.sleep(100);
		VWTrkStep approve = (VWTrkStep) model.getActiveSteps().elementAt(0);

		VWStepFieldsTableModel table = new VWStepFieldsTableModel();
		table.setData((VWTrkStepOccurrence) approve.getActiveOccurrences().elementAt(0), true);
		assertEquals(1, table.getRowCount());
		assertEquals("Amount", table.getValueAt(0, VWStepFieldsTableModel.COL_NAME).toString());
		alice.logoff();
	}
}
