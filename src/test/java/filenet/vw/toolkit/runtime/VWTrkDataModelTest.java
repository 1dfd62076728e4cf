/*
 * Launches a workflow as a logged-on user and completes its Approve step with a response and a
 * comment. It then builds the tracker's data model for that work and checks the steps, the
 * participant history, the active step and the first milestone the model reports. The session is
 * set on the default session proxy before the model is created. The model is then polled until its
 * initialization succeeds or fails.
 */
package filenet.vw.toolkit.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.util.Vector;

import org.junit.Test;

/**
 * The tracker's data model for a running workflow: its map with the steps, the history of a completed
 * step with its response and comment, and the milestones reached.
 */
public class VWTrkDataModelTest
{
	@Test(timeout = 60000)
	public void showsTheMapHistoryAndMilestonesOfARunningWorkflow() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String number = VWRuntimeFixture.launch(alice, 30);
		VWStepElement approve = VWRuntimeFixture.find(alice, number);
		approve.doLock(true);
		approve.setSelectedResponse("Approve");
		approve.setComment("fine");
		approve.doDispatch();

		VWDefaultSessionProxy.setSession(alice);
		VWTrkDataModel model = new VWTrkDataModel(null, "Inbox", number);
		// Initialization finishes on its own; the loop checks every 100 ms and the test timeout
		// bounds it.
		while (model.getInitState() != VWTrkDataModel.INIT_SUCCESS && model.getInitState() != VWTrkDataModel.INIT_FAILED)
			Thread.sleep(100);
		assertEquals(VWTrkDataModel.INIT_SUCCESS, model.getInitState());

		assertEquals(1, model.getMaps().size());
		VWTrkStep step = null;
		Vector steps = model.getStepCollection();
		for (int i = 0; i < steps.size(); i++)
			if (((VWTrkStep) steps.elementAt(i)).getStepName().equals("Approve"))
				step = (VWTrkStep) steps.elementAt(i);
		assertEquals(4, steps.size());
		// The participant history belongs to the step named Approve; the loop above keeps the last
		// step of that name.
		Vector history = step.getParticipantHistory();
		assertEquals(1, history.size());
		VWTrkParticipantHistory done = (VWTrkParticipantHistory) history.elementAt(0);
		assertEquals("Approve", done.getResponse());
		assertEquals("fine", done.getComments());
		assertTrue(done.getCompletionDate() != null);
		// With Approve dispatched, Pay is the first active step.
		assertTrue(((VWTrkStep) model.getActiveSteps().elementAt(0)).getStepName().equals("Pay"));

		VWTrkMilestone approved = (VWTrkMilestone) model.getMilestones().elementAt(0);
		assertTrue(approved.isReached());
		assertEquals("Claim approved", approved.getMessage(0));
		assertFalse(model.isWorkflowCompleted());
		alice.logoff();
	}
}
