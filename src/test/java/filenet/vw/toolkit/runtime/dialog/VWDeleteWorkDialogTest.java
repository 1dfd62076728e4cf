/*
 * Opens the terminate dialog on a tracker model while the Approve step waits, then dispatches that
 * step and refreshes the model. The dialog's step combo is expected to follow the refresh, holding
 * only Pay and selecting it.
 */
package filenet.vw.toolkit.runtime.dialog;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The tracker's terminate dialog, open while the workflow moves on: a refresh of the tracker's model
 * shows the step now active.
 */
public class VWDeleteWorkDialogTest
{
	@Test(timeout = 60000)
	public void showsTheStepActiveAfterARefresh() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 30);
		VWStepElement approve = VWRuntimeFixture.await(alice, number);
		VWDefaultSessionProxy.setSession(alice);
		VWTrkDataModel model = new VWTrkDataModel(null, "Inbox", number);
		while (model.getInitState() != VWTrkDataModel.INIT_SUCCESS && model.getInitState() != VWTrkDataModel.INIT_FAILED)
			Thread.sleep(100);

		VWDeleteWorkDialog dialog = new VWDeleteWorkDialog(null, model);
		JComboBox steps = VWRuntimeFixture.find(dialog.getContentPane(), JComboBox.class, null);
		// Before the dispatch, the combo's first entry is the waiting Approve step.
		assertEquals("Approve", ((VWTrkStepOccurrence) steps.getItemAt(0)).getStep().getStepName());

		approve.doLock(true);
		approve.setSelectedResponse("Approve");
		approve.doDispatch();
		// The dialog stays open across the refresh, so the same combo is read afterwards.
		model.refresh(false);
		VWRuntimeFixture.flush();
		assertEquals(1, steps.getItemCount());
		assertEquals("Pay", ((VWTrkStepOccurrence) steps.getSelectedItem()).getStep().getStepName());
		dialog.dispose();
		alice.logoff();
	}
}
