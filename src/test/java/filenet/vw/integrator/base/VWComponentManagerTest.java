/*
 * Runs a component manager over the workflow runtime fixture. Class setup configures JAAS and two
 * component queues, transfers two workflows that route through them, and starts a manager
 * registered under CM. Tests run in name order, so the console test, whose name starts with t,
 * runs after the tests that need the shared manager running. Teardown stops the manager only if
 * its name is still bound, since the console test stops and unbinds it. Other tests cover the
 * event listener of a separate manager and the Java adaptor's handling of null and void results.
 */
package filenet.vw.integrator.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.integrator.IVWAdaptorControl;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.integrator.adaptors.java.VWJavaAdaptor;
import filenet.vw.server.VWCapsule;
import filenet.vw.sysutils.VWRegistryTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Date;

import javax.security.auth.login.Configuration;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The component manager serves a component queue with the Java adaptor: a step on that queue calls
 * Integer.toHexString (the target class and method come from the queue's configuration) and the
 * result comes back into the workflow's field. The console TVWComponentManager then stops that
 * manager (so it runs last).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VWComponentManagerTest
{
	/**
	 * Registry name of the shared manager; the event test appends .Events for its own manager.
	 */
	private static final String CM = "FileNET.VW.VWComponentManager.Test";
	private static IVWComponentManager cm;

	@BeforeClass
	public static void start() throws Exception
	{
		// the adaptor signs in through JAAS with the project's login module
		VWRuntimeFixture.jaas();
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		configureHexQueue(session);
		session.logoff();
		VWRuntimeFixture.transfer(hexWorkflow("Hex", "HexQ"));
		VWRuntimeFixture.transfer(hexWorkflow("IdleHex", "IdleQ"));
		cm = VWRuntimeFixture.componentManager(CM);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Calls stop only if the console test did not already stop and unbind the manager.
		if (Arrays.asList(LocateRegistry.getRegistry(VWRuntimeFixture.port).list()).contains(CM))
			cm.stop();
		// Resets the JAAS configuration and the router URL property so later test classes start
		// without them.
		Configuration.setConfiguration(null);
		System.clearProperty("filenet.vw.cm.routerURL");
	}

	private static void configureHexQueue(VWSession session) throws Exception
	{
		VWSystemConfiguration config = session.fetchSystemConfiguration();
		hexQueue(config, "HexQ", "<startup_mode>automatic</startup_mode><polling_rate>200</polling_rate>");
		// started by hand, and polled at the default rate
		hexQueue(config, "IdleQ", "");
		// commit returns error strings; null or an empty array means the configuration was saved.
		String[] errors = config.commit();
		assertTrue(Arrays.toString(errors), errors == null || errors.length == 0);
	}

	/** A component queue whose operation toHexString the Java adaptor serves with Integer.toHexString. */
	private static void hexQueue(VWSystemConfiguration config, String name, String settings) throws Exception
	{
		// Marked as a connector queue so the component manager serves it through the adaptor named
		// in the descriptor.
		VWQueueDefinition queue = config.createQueueDefinition(name, VWQueueDefinition.QUEUE_TYPE_PROCESS);
		queue.setIsConnectorQueue(true);
		VWAttributeInfo attributes = queue.getAttributeInfo();
		// The descriptor names the Java adaptor, Integer as target class, one thread and the JAAS
		// context and user; the password goes in as the string VWCapsule produces.
		attributes.setFieldValue("F_ComponentDescriptor", "<fnpe_java_component_descriptor><name>" + name + "</name>"
			+ "<adaptor_class>filenet.vw.integrator.adaptors.java.VWJavaAdaptor</adaptor_class>"
			+ "<target_class>java.lang.Integer</target_class>" + settings
			+ "<concurrent_threads>1</concurrent_threads>"
			+ "<jaas_configcontext>CMTest</jaas_configcontext><jaas_username>alice</jaas_username>"
			+ "<jaas_password>" + new VWCapsule("secret").getStr() + "</jaas_password></fnpe_java_component_descriptor>");
		queue.setAttributeInfo(attributes);
		VWOperationDefinition op = queue.createOperation("toHexString");
		op.createParameter("param1", VWModeType.MODE_TYPE_IN, VWFieldType.FIELD_TYPE_INT, false);
		op.createParameter("return_value", VWModeType.MODE_TYPE_OUT, VWFieldType.FIELD_TYPE_STRING, false);
		VWAttributeInfo opAttributes = op.getAttributeInfo();
		// The signature is Method.toString of Integer.toHexString(int), the form the adaptor
		// matches against the operation name.
		opAttributes.setFieldValue("F_OperationDescriptor", "<fnpe_operation_descriptor><name>toHexString</name>"
			+ "<signature>" + Integer.class.getMethod("toHexString", new Class[] { int.class }) + "</signature></fnpe_operation_descriptor>");
		op.setAttributeInfo(opAttributes);
	}

	private static VWWorkflowDefinition hexWorkflow(String name, String queue) throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(name);
		// Amount starts at 255, whose hex form is ff, the value the tests expect in HexText.
		def.createFieldUsingString("Amount", "255", VWFieldType.FIELD_TYPE_INT, false);
		// The initial value is an expression, so the empty string is written as a quoted literal.
		def.createFieldUsingString("HexText", "\"\"", VWFieldType.FIELD_TYPE_STRING, false);
		VWStepDefinition hex = def.getMainMap().createStep("ToHex");
		hex.setQueueName(queue);
		hex.setOperationName("toHexString");
		hex.createParameter("param1", VWModeType.MODE_TYPE_IN, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		hex.createParameter("return_value", VWModeType.MODE_TYPE_OUT, "HexText", VWFieldType.FIELD_TYPE_STRING, false);
		VWStepDefinition check = VWRuntimeFixture.step(def, "Check", "alice", 400);
		check.createParameter("HexText", VWModeType.MODE_TYPE_IN, "HexText", VWFieldType.FIELD_TYPE_STRING, false);
		// Routes run launch, then ToHex on the given queue, then the Check step, whose HexText
		// parameter the tests read.
		def.getLaunchStep().createRoute(hex.getStepId());
		hex.createRoute(check.getStepId());
		return def;
	}

	@Test
	public void eventListenerEndsWhenItsManagerStops() throws Exception
	{
		// A separate manager with its own event port; its listener thread is found by name,
		// polling up to 100 times at 100 ms, about 10 seconds.
		int eventPort = VWRuntimeFixture.freePort();
		VWComponentManager events = new VWComponentManager(CM + ".Events", "alice", "secret", VWRuntimeFixture.start(),
			VWRuntimeFixture.port, eventPort, true);
		Thread listener = null;
		for (int i = 0; i < 100 && listener == null; i++)
		{
			Thread.sleep(100);
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals("CM-eventListener:" + eventPort))
					listener = t;
		}
		events.stop();
		// After up to 5 s the thread must have ended; binding a new ServerSocket on the port then
		// throws if the listener still holds it.
		listener.join(5000);
		assertFalse(listener.isAlive());
		new ServerSocket(eventPort).close();
	}

	@Test
	public void javaAdaptorCallsTheConfiguredMethod() throws Exception
	{
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		try
		{
			// The manager lists HexQ and WSRequest(0) among its adaptors; HexQ is already started
			// because of its automatic startup mode.
			assertTrue(Arrays.asList(cm.getAdaptorNames()).containsAll(Arrays.asList(new String[] { "HexQ", "WSRequest(0)" })));
			IVWAdaptorControl hexQ = cm.getAdaptorControl("HexQ");
			assertTrue(hexQ.adaptorIsStarted());

			VWStepElement launch = session.createWorkflow("Hex");
			launch.doDispatch();
			// await returns the Check step, or null if it never arrives; null then fails the
			// assertion, with the adaptor's status as message.
			VWStepElement check = VWRuntimeFixture.await(session, launch.getWorkflowNumber());
			String hex = check == null ? null : (String) check.getParameterValue("HexText");
			assertEquals(hexQ.status(), "ff", hex);
		}
		finally
		{
			session.logoff();
		}
	}

	@Test
	public void queueWithoutStartupModeAndPollingRateIsServedOnceStarted() throws Exception
	{
		IVWAdaptorControl idle = cm.getAdaptorControl("IdleQ");
		assertFalse(idle.adaptorIsStarted());
		// Set before start so the adaptor picks up this polling increment; it is cleared in
		// finally.
		System.setProperty("filenet.pe.cm.polling.increment", "300");
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		try
		{
			// Started by hand because IdleQ has no startup mode; the pause lets the adaptor poll
			// an empty queue before work arrives.
			idle.start();
			// launched after the adaptor found its queue empty
			Thread.sleep(1000);
			VWStepElement launch = session.createWorkflow("IdleHex");
			launch.doDispatch();
			VWStepElement check = VWRuntimeFixture.await(session, launch.getWorkflowNumber());
			assertEquals(idle.status(), "ff", check == null ? null : check.getParameterValue("HexText"));
		}
		finally
		{
			idle.stop();
			session.logoff();
			System.clearProperty("filenet.pe.cm.polling.increment");
		}
	}

	/** The console finds the manager under its default name on the default registry port, as a user starts it. */
	@Test
	public void tVWComponentManagerListsShowsInfoAndStops() throws Exception
	{
		Registry registry = null;
		try
		{
			// The console looks for a registry on the tool's default port; if that port is taken,
			// the test is skipped rather than failed.
			registry = LocateRegistry.createRegistry(VWRegistryTool.REGISTRY_PORT);
		}
		catch (ExportException e)
		{
			Assume.assumeNoException("port 32771 is taken", e);
		}
		try
		{
			registry.rebind(TVWComponentManager.regname, cm);
			// Runs the console in a new JVM with this class path; its commands go in on stdin,
			// which is closed so the console reaches end of input.
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				TVWComponentManager.class.getName()).redirectErrorStream(true).start();
			OutputStream in = p.getOutputStream();
			in.write("listall\ngetinfo HexQ\nstop\n".getBytes());
			in.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream is = p.getInputStream();
			// Output is read to end of stream before waitFor, so the child never blocks on a full
			// pipe.
			for (int b; (b = is.read()) != -1;)
				out.write(b);
			p.waitFor();
			String text = out.toString();
			// listall prints tab-separated rows per adaptor; getinfo prints labelled fields for
			// HexQ.
			assertTrue(text, text.contains("\tHexQ\tstarted") && text.contains("\tWSRequest(0)\t"));
			assertTrue(text, text.contains("\tName:\t\t\t\tHexQ") && text.contains("\tStarted:\t\t\ttrue"));
			// The stop command stopped HexQ and unbound CM from the fixture's registry, which the
			// lookup below must confirm.
			assertFalse(cm.getAdaptorControl("HexQ").adaptorIsStarted());
			try
			{
				Naming.lookup("rmi://localhost:" + VWRuntimeFixture.port + "/" + CM);
				fail("still bound");
			}
			catch (NotBoundException e)
			{
			}
		}
		finally
		{
			// Unexports the created registry, with force true, so its port is released even while
			// calls are in progress.
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	/** A workflow whose launch step passes Amount in and takes a method's result into a field of the type given. */
	private static VWWorkflowDefinition returnWorkflow(String name, String field, String value, int type) throws Exception
	{
		// The launch step passes Amount in and takes the result field in and out, so the adaptor
		// can run directly on the launch element.
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(name);
		def.createFieldUsingString("Amount", "1", VWFieldType.FIELD_TYPE_INT, false);
		def.createFieldUsingString(field, value, type, false);
		def.getLaunchStep().createParameter("Amount", VWModeType.MODE_TYPE_IN, "Amount", VWFieldType.FIELD_TYPE_INT, false);
		def.getLaunchStep().createParameter(field, VWModeType.MODE_TYPE_IN_OUT, field, type, false);
		return def;
	}

	/** Target methods of javaAdaptorLeavesTheReturnFieldWhenTheMethodReturnsNothing. */
	public static Integer noNumber(Integer amount)
	{
		return null;
	}

	public static Date noDate(Integer amount)
	{
		return null;
	}

	public static void nothing(Integer amount)
	{
	}

	@Test
	public void javaAdaptorLeavesTheReturnFieldWhenTheMethodReturnsNothing() throws Exception
	{
		VWRuntimeFixture.transfer(returnWorkflow("NoResult", "Count", "7", VWFieldType.FIELD_TYPE_INT));
		VWRuntimeFixture.transfer(returnWorkflow("NoResultDate", "Due", "", VWFieldType.FIELD_TYPE_TIME));

		VWJavaAdaptor adaptor = new VWJavaAdaptor();
		// The descriptor gives only the target class, this test class, whose methods serve as
		// targets.
		adaptor.init("<fnpe_java_component_descriptor><target_class>" + getClass().getName() + "</target_class></fnpe_java_component_descriptor>");
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		try
		{
			VWStepElement launch = session.createWorkflow("NoResult");
			// execute receives Method.toString; Count keeps its initial 7 both when the method
			// returns null and when it returns void.
			adaptor.execute(launch, getClass().getMethod("noNumber", Integer.class).toString());
			assertEquals(new Integer(7), launch.getParameterValue("Count"));
			adaptor.execute(launch, getClass().getMethod("nothing", Integer.class).toString());
			assertEquals(new Integer(7), launch.getParameterValue("Count"));

			launch = session.createWorkflow("NoResultDate");
			// Read before the call, since Due starts from an empty expression; a null Date result
			// must leave it unchanged.
			Object due = launch.getParameterValue("Due");
			adaptor.execute(launch, getClass().getMethod("noDate", Integer.class).toString());
			assertEquals(due, launch.getParameterValue("Due"));
		}
		finally
		{
			session.logoff();
		}
	}
}
