package filenet.vw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static filenet.vw.apps.VWRuntimeFixture.logon;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.util.useradmin.MultiLogon;
import filenet.vw.util.useradmin.UserList;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client API against the project's own router (ppmPort -1 route), which forwards to the
 * stand-in workflow engine, all started in this JVM.
 */
public class VWSessionStandInTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Set before the fixture starts, so it is in place for everything started after it.
		System.setProperty("filenet.vw.api.rpc.timeout", "1000");
		VWRuntimeFixture.start();
	}

	/** Alice transfers and launches the expense workflow of the name given; its step in the Inbox, locked by bob. */
	private static VWStepElement lockedByBob(VWSession alice, VWSession bob, String name) throws Exception
	{
		alice.transfer(expenseWorkflow(name), null, false, false);
		VWStepElement launch = alice.createWorkflow(name);
		launch.doDispatch();
		// The Inbox query binds the workflow number to :w, so it returns only the step of the
		// workflow just launched.
		VWStepElement step = (VWStepElement) bob.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_WobNum = :w",
			new Object[] { launch.getWorkflowNumber() }, VWFetchType.FETCH_TYPE_STEP_ELEMENT).next();
		step.doLock(false);
		return step;
	}

	private static VWWorkflowDefinition expenseWorkflow(String name) throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(name);
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		VWStepDefinition approve = VWRuntimeFixture.step(def, "Approve", "bob", 200);
		// IN_OUT lets the step both read Amount and write a new value back to the field.
		approve.createParameter("Amount", VWModeType.MODE_TYPE_IN_OUT, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		def.getLaunchStep().createRoute(approve.getStepId());
		return def;
	}

	@Test
	public void logonListsQueuesAndRosters() throws Exception
	{
		VWSession session = logon("alice", "secret");
		assertEquals("alice", session.fetchCurrentUserInfo().getName());
		// User-centric queue names are fetched in the form "Inbox(0)".
		assertTrue(Arrays.asList(session.fetchQueueNames(VWSession.QUEUE_USER_CENTRIC)).contains("Inbox(0)"));
		assertEquals(Arrays.asList(new String[] { "DefaultRoster" }), Arrays.asList(session.fetchRosterNames(false)));
		session.logoff();
		assertFalse(session.isLoggedOn());
	}

	@Test
	public void wrongPasswordEmptyUserAndUnknownRouterAreRefused() throws Exception
	{
		try
		{
			logon("alice", "wrong");
			fail("logon with a wrong password");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf("wrong password") >= 0);
		}
		try
		{
			logon("", "secret");
			fail("logon with an empty user name");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf("user name is empty") >= 0);
		}
		try
		{
			// The router path names something nothing serves, and the error must mention that
			// name.
			new VWSession().logon("alice", "secret", "localhost:" + VWRuntimeFixture.port + "/NoSuchRouter");
			fail("logon through a router nothing serves");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf("NoSuchRouter") >= 0);
		}
	}

	@Test
	public void launchedWorkIsFoundLockedSavedAndDispatched() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		VWTransferResult transferred = alice.transfer(expenseWorkflow("Expense"), null, false, false);
		assertTrue(String.valueOf(transferred), transferred.success());
		VWStepElement launch = alice.createWorkflow("Expense");
		// 42 is set at launch and read back by bob from the Approve step below.
		launch.setParameterValue("Amount", new Integer(42), false);
		launch.doDispatch();
		String number = launch.getWorkflowNumber();
		assertNotNull(number);

		VWSession bob = logon("bob", "pw");
		VWQueueQuery query = bob.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_WobNum = :w", new Object[] { number },
			VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		assertTrue(query.hasNext());
		VWStepElement step = (VWStepElement) query.next();
		assertEquals("Approve", step.getStepName());
		assertEquals(new Integer(42), step.getParameterValue("Amount"));
		step.doLock(true);
		step.setParameterValue("Amount", new Integer(43), false);
		step.doSave(false);
		// Refresh reads the step again after the save, so 43 shows the saved value, not only the
		// local one.
		step.doRefresh(false, false);
		assertEquals(new Integer(43), step.getParameterValue("Amount"));
		step.doDispatch();
		// After dispatch the workflow has no step left in bob's Inbox.
		assertFalse(bob.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_WobNum = :w", new Object[] { number },
			VWFetchType.FETCH_TYPE_STEP_ELEMENT).hasNext());

		// Only events of this workflow number are counted.
		VWLogQuery events = alice.fetchEventLog("DefaultEventLog").startQuery(null, null, null, VWLog.QUERY_NO_OPTIONS, "F_WobNum = :w", new Object[] { number });
		int count = 0;
		while (events.hasNext())
		{
			events.next();
			count++;
		}
		// launch step completed, Approve begun, Approve completed, workflow terminated
		assertEquals(4, count);
		alice.logoff();
		bob.logoff();
	}

	@Test
	public void launchStepElementFetchesItsProcess() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		alice.transfer(expenseWorkflow("Launched"), null, false, false);
		VWStepElement launch = alice.createWorkflow("Launched");
		launch.doDispatch();
		assertEquals("Launched", launch.fetchProcess().getWorkClassName());
		alice.logoff();
	}

	@Test
	public void userNamesAreListedAfterAUserNameLookup() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		// The lookup comes first; the test expects bob among the user names only after it.
		alice.convertUserNameToId("bob");
		assertTrue(Arrays.asList(alice.getUserNames()).contains("bob"));
		alice.logoff();
	}

	@Test
	public void sessionTimeOutSetBeforeACommittedSettingIsKept() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		VWSystemAdministration admin = alice.fetchSystemAdministration();
		admin.setSessionTimeOut(45);
		// The session timeout is set before another setting, then read through a newly fetched
		// administration object, which must still report 45.
		admin.setStatisticsConsolidationInterval(30);
		assertEquals(45, alice.fetchSystemAdministration().getSessionTimeOut());
		alice.logoff();
	}

	@Test
	public void workLockedByAnotherUserCannotBeLocked() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		VWSession bob = logon("bob", "pw");
		VWStepElement step = lockedByBob(alice, bob, "Locking");
		// With the read-bound and read-locked flags, alice's query returns the step even though
		// bob holds its lock.
		VWQueueQuery other = alice.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_READ_BOUND | VWQueue.QUERY_READ_LOCKED,
			"F_WobNum = :w", new Object[] { step.getWorkflowNumber() }, VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		VWStepElement same = (VWStepElement) other.next();
		try
		{
			same.doLock(false);
			fail("lock of work locked by another user");
		}
		catch (VWException e)
		{
		}
		// Bob's locked step is aborted before the sessions log off.
		step.doAbort();
		alice.logoff();
		bob.logoff();
	}

	@Test
	public void reassignWithoutAParticipantIsRefused() throws Exception
	{
		VWSession alice = logon("alice", "secret");
		VWSession bob = logon("bob", "pw");
		VWStepElement step = lockedByBob(alice, bob, "Reassigning");
		try
		{
			// A null participant must be refused with an error that says so.
			step.doReassign(null, false, "Inbox");
			fail("reassign without a participant");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf("participant is null") >= 0);
		}
		step.doAbort();
		alice.logoff();
		bob.logoff();
	}

	@Test
	public void userSettingsPanelShowsAndSavesNotificationSettings() throws Exception
	{
		// Logs on through an RMI URL built from the fixture's port and router name.
		MultiLogon logon = new MultiLogon("bob", "pw", "rmi://localhost:" + VWRuntimeFixture.port + "/" + VWRuntimeFixture.ROUTER);
		UserList users = new UserList();
		users.getSoloData(logon);
		assertEquals("bob", users.getRetrievedData()[0][0]);
		// Row 0 is bob; column 0 holds the name, column 1 the e-mail and column 3 the notification
		// setting.
		assertEquals(new Integer(VWUserInfo.NOTIFICATION_UNDEFINED), users.getRetrievedData()[0][3]);
		users.setUserProperty("Notification", "bob", new Integer(VWUserInfo.NOTIFICATION_STEP_NEW_ASSIGNMENT));
		// The property name is passed exactly as written, trailing spaces included.
		users.setUserProperty("eMail                 ", "bob", "bob@example.com");
		// Fetched again, so the assertions see the saved values rather than the ones read before.
		users.getSoloData(logon);
		assertEquals("bob@example.com", users.getRetrievedData()[0][1]);
		assertEquals(new Integer(VWUserInfo.NOTIFICATION_STEP_NEW_ASSIGNMENT), users.getRetrievedData()[0][3]);
	}
}
