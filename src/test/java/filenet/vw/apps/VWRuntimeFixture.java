package filenet.vw.apps;

import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.integrator.base.VWComponentManager;
import filenet.vw.router.VWRouter;
import filenet.vw.server.VWStandInEngine;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Registry, stand-in engine and router started once in this JVM (users alice/secret in SysAdminG and
 * PWConfiguration, bob/pw), and on demand the workflow "Claim": launch step (main attachment Invoice) ->
 * Approve (alice; responses Approve/Reject) -> Pay (bob) on Approve, else Rework (alice).
 */
public class VWRuntimeFixture
{
	public static final String ROUTER = "TestRouter";
	public static int port;
	private static String url;
	private static boolean claim;

	/** The stand-in engine bound as the first server worker in an in-process registry on a free port. */
	public static synchronized int engine() throws Exception
	{
		// A nonzero port means the engine is bound. The method is synchronized, so concurrent
		// callers share one engine.
		if (port != 0)
			return port;
		// Set before the rebind, so the registry is created inside this JVM.
		System.setProperty("filenet.rmi.registry.inprocess", "true");
		int p = freePort();
		// Users are given as user:password[:groups]. The bound name must match the engine name the
		// router is given in start().
		VWRegistryTool.rebind("FileNET.VW.VWJs.0", new VWStandInEngine(new String[] { "alice:secret:SysAdminG,PWConfiguration", "bob:pw" }), p);
		// port is assigned only after the rebind succeeds, so a failed bind leaves it 0 and the
		// next call tries again.
		return port = p;
	}

	public static int freePort() throws IOException
	{
		// The port is released before returning so the registry can bind it.
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	/** The engine and the router in front of it; returns the router's URL. */
	public static synchronized String start() throws Exception
	{
		if (url == null)
		{
			// Arguments are evaluated left to right, so engine() has set port before the later
			// port argument is read. url is assigned only after the router is built, so a failure
			// is retried on the next call.
			new VWRouter(ROUTER, "localhost", "alice", "secret", engine(), -1, 1, 0, 0, "FileNET.VW.VWJs.0", port, 1, 0);
			url = "localhost:" + port + "/" + ROUTER;
		}
		return url;
	}

	/** Transfers the workflow Claim, once. */
	public static synchronized void claim() throws Exception
	{
		// The flag is set only after the transfer succeeds; a failed transfer throws and leaves it
		// false.
		if (claim)
			return;
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Claim");
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		def.createFieldUsingString("Invoice", "", VWFieldType.FIELD_TYPE_ATTACHMENT, false);
		// The name is given as an expression, a quoted string literal, as are the milestone
		// message and the route condition below.
		def.setMainAttachmentName("\"Invoice\"");
		VWMilestoneDefinition approved = def.createMilestone("Approved");
		approved.setLevel(1);
		approved.setMessage("\"Claim approved\"");
		VWStepDefinition launch = def.getLaunchStep();
		launch.createParameter("Amount", VWModeType.MODE_TYPE_IN_OUT, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		launch.createParameter("Invoice", VWModeType.MODE_TYPE_IN_OUT, "Invoice", VWFieldType.FIELD_TYPE_ATTACHMENT, false);
		VWStepDefinition approve = amount(step(def, "Approve", "alice", 200));
		approve.setResponses(new String[] { "Approve", "Reject" });
		approve.createParameter("Invoice", VWModeType.MODE_TYPE_IN_OUT, "Invoice", VWFieldType.FIELD_TYPE_ATTACHMENT, false);
		approve.setPostMilestone("Approved");
		launch.createRoute(approve.getStepId());
		// Only the route to Pay carries a condition; the route to Rework has none. Pay and Rework
		// share the location (400, 100).
		approve.createRoute(amount(step(def, "Pay", "bob", 400)).getStepId()).setCondition("F_Response = \"Approve\"");
		approve.createRoute(amount(step(def, "Rework", "alice", 400)).getStepId());
		transfer(def);
		claim = true;
	}

	private static VWStepDefinition amount(VWStepDefinition step) throws Exception
	{
		step.createParameter("Amount", VWModeType.MODE_TYPE_IN_OUT, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		return step;
	}

	/** A step of the main map in user's Inbox, at (x, 100). */
	public static VWStepDefinition step(VWWorkflowDefinition def, String name, String user, int x) throws Exception
	{
		VWStepDefinition step = def.getMainMap().createStep(name);
		step.setQueueName("Inbox");
		step.setLocation(new Point(x, 100));
		step.setParticipants(new VWParticipant[] { new VWParticipant(user) });
		return step;
	}

	/** Transfers a workflow definition as alice; fails, naming the workflow, unless the transfer succeeds. */
	public static void transfer(VWWorkflowDefinition def) throws Exception
	{
		// The session is logged off in finally, also when the transfer fails.
		VWSession alice = logon("alice", "secret");
		try
		{
			VWTransferResult result = alice.transfer(def, null, false, false);
			if (!result.success())
				throw new AssertionError("transfer of " + def.getName() + " failed: " + result);
		}
		finally
		{
			alice.logoff();
		}
	}

	/** Lets adaptors sign in through JAAS with the project's login module at the router. */
	public static void jaas() throws Exception
	{
		// The router URL is resolved once and captured; every configuration name gets the same
		// single REQUIRED entry.
		final String router = start();
		Configuration.setConfiguration(new Configuration()
		{
			public AppConfigurationEntry[] getAppConfigurationEntry(String name)
			{
				return new AppConfigurationEntry[] { new AppConfigurationEntry("filenet.vw.server.VWLoginModule",
					AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.singletonMap("routerurl", router)) };
			}
		});
	}

	/** Starts a component manager as alice, bound under name in the engine's registry, and returns it. */
	public static IVWComponentManager componentManager(String name) throws Exception
	{
		new VWComponentManager(name, "alice", "secret", start(), port, 0, true);
		// The lookup goes to the engine's registry port, under the name given to the component
		// manager.
		return (IVWComponentManager) Naming.lookup("rmi://localhost:" + port + "/" + name);
	}

	public static VWSession logon(String user, String password) throws Exception
	{
		VWSession session = new VWSession();
		session.logon(user, password, start());
		return session;
	}

	/** What a program's main builds from its command line, here with a plain panel as parent. */
	public static VWSessionInfo sessionInfo(VWSession session, String[] args)
	{
		return new VWSessionInfo(new JPanel(), new VWCommandLineArgs(args), session);
	}

	/** Launches a claim through the API (Claim transferred first) and returns its workflow number. */
	public static String launch(VWSession session, int amount) throws Exception
	{
		claim();
		VWStepElement launch = session.createWorkflow("Claim");
		launch.setParameterValue("Amount", new Integer(amount), false);
		launch.doDispatch();
		return launch.getWorkflowNumber();
	}

	/** The work item of a workflow in the Inbox queue, whoever it is bound to; null when there is none. */
	public static VWStepElement find(VWSession session, String number) throws Exception
	{
		// Reading locked and bound items lets the query find work held by any user. Only the first
		// match is returned.
		VWQueueQuery query = session.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_READ_LOCKED | VWQueue.QUERY_READ_BOUND,
			"F_WobNum = :w", new Object[] { number }, VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		return query.hasNext() ? (VWStepElement) query.next() : null;
	}

	/** The work item of a workflow in the Inbox queue once it gets there (tried for 20 s), else null. */
	public static VWStepElement await(VWSession session, String number) throws Exception
	{
		VWStepElement found = find(session, number);
		// The first try is made above, so this makes at most 199 more, 100 ms apart: about 19.9 s
		// in all.
		for (int i = 1; i < 200 && found == null; i++)
		{
			Thread.sleep(100);
			found = find(session, number);
		}
		return found;
	}

	/** The first component of a type in a Swing tree (for a VWButton, the one bound to the parameter name). */
	public static <T extends Component> T find(Container c, Class<T> type, String parameterName)
	{
		// With a parameter name, every candidate is cast to VWButton, so type must be VWButton or
		// a subclass. With null, the first component of the type matches.
		return first(c, type, k -> parameterName == null || parameterName.equals(((VWButton) k).getParameterName()));
	}

	/** The first component of a type in a Swing tree, depth first, that passes the test. */
	public static <T extends Component> T first(Container c, Class<T> type, Predicate<? super T> test)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			// A component is tested before its children, so a matching container wins over a match
			// inside it.
			if (type.isInstance(kids[i]) && test.test(type.cast(kids[i])))
				return type.cast(kids[i]);
			T found = kids[i] instanceof Container ? first((Container) kids[i], type, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits until the event queue has run what is posted so far. */
	public static void flush() throws Exception
	{
		// invokeAndWait throws an Error when called on the event thread, so this must be called
		// from another thread.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	/** Hands every showing dialog to answer, every 300 ms, on a daemon thread (returned) until it is interrupted. */
	public static Thread answerDialogs(final Consumer<Dialog> answer)
	{
		Thread t = new Thread() {
			public void run()
			{
				while (true)
				{
					// An interrupt ends the thread at the next sleep, even if it arrives while
					// answer is running.
					try { Thread.sleep(300); } catch (InterruptedException e) { return; }
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++)
						if (windows[i] instanceof Dialog && windows[i].isShowing())
							answer.accept((Dialog) windows[i]);
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Runs an action that shows a message box, and returns the message once the box is up (the box is then closed). */
	public static Object message(Runnable action) throws Exception
	{
		Thread t = new Thread(action);
		t.setDaemon(true);
		t.start();
		// Tries 100 times, 100 ms apart (about 10 s), and returns null if no box shows in that
		// time.
		for (int tries = 0; tries < 100; tries++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				// Any showing dialog that holds a JOptionPane matches, whether or not the action
				// opened it.
				JOptionPane pane = windows[i] instanceof Dialog && windows[i].isShowing()
					? find((Container) windows[i], JOptionPane.class, null) : null;
				if (pane != null)
				{
					windows[i].dispose();
					// Gives the action up to 5 s to return after its box closes; the message is
					// returned even if it has not.
					t.join(5000);
					return pane.getMessage();
				}
			}
		}
		return null;
	}
}
