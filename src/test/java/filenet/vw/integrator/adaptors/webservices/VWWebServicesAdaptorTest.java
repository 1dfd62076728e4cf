/*
 * Starts an Axis web service inside Jetty on a free port, builds two workflows whose invoke step
 * calls it, and launches three work items before the component manager starts. All three therefore
 * wait in WSRequest(0) until the manager's web-services adaptor picks them up. Each test waits for
 * one item to reach its Check step and reads Greeting or Problem there. The static state is set
 * once in start, and the order there matters: the WSDL URL must exist before the workflows are
 * built, and the workflows must be transferred before they are launched.
 */
package filenet.vw.integrator.adaptors.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.integrator.IVWComponentManager;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A workflow's invoke step calls a web service (an Axis service in Jetty): the work waits in
 * WSRequest(0), the web-services adaptor that the component manager runs there calls the service,
 * and the reply lands in the workflow's field (a fault's message in the invoke's catch-all field).
 */
public class VWWebServicesAdaptorTest
{
	/**
	 * NS is used in the Axis deployment descriptor and again in every invoke parameter, so the
	 * element names the adaptor sends match the service's qualified names. CM names the component
	 * manager the fixture starts.
	 */
	private static final String NS = "urn:greeter", CM = "FileNET.VW.VWComponentManager.WSTest";
	private static Server jetty;
	/**
	 * wsdl is built in start from the port Jetty picked. bob, nobody and other hold the workflow
	 * numbers of the three launched items, one for each test.
	 */
	private static String wsdl, bob, nobody, other;
	private static VWSession session;
	private static IVWComponentManager cm;

	/** The web service: greet(name), refused without a name. */
	public static class Greeter
	{
		public String greet(String name)
		{
			// A null or empty name throws, and Axis sends that back as a fault. The test on the
			// catch-all field looks for "no name" in Problem.
			if (name == null || name.length() == 0)
				throw new IllegalArgumentException("no name");
			return "Hello " + name;
		}
	}

	@BeforeClass
	public static void start() throws Exception
	{
		VWRuntimeFixture.start();
		// Port 0 lets Jetty choose a free port, and the real port is read back once the server has
		// started.
		jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/axis");
		// The deployment exposes one wrapped, literal RPC service. Only greet is allowed, taking
		// g:name and returning g:greetReturn, the same local names the invoke parameters use. No
		// greetAll operation is deployed.
		AxisServer axis = new AxisServer(new XMLStringProvider("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
			+ " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\"><service name=\"Greeter\" provider=\"java:RPC\" style=\"wrapped\""
			+ " use=\"literal\"><namespace>" + NS + "</namespace><parameter name=\"className\" value=\"" + Greeter.class.getName() + "\"/>"
			+ "<parameter name=\"allowedMethods\" value=\"greet\"/><parameter name=\"wsdlPortType\" value=\"Greeter\"/>"
			+ "<parameter name=\"wsdlTargetNamespace\" value=\"" + NS + "\"/><operation name=\"greet\" xmlns:g=\"" + NS + "\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" qname=\"g:greet\" returnQName=\"g:greetReturn\" returnType=\"xsd:string\">"
			+ "<parameter qname=\"g:name\" type=\"xsd:string\"/></operation></service><transport name=\"http\"><requestFlow>"
			+ "<handler type=\"java:org.apache.axis.handlers.http.URLMapper\"/></requestFlow></transport></deployment>"));
		// the Axis servlet takes the engine of its name from the context
		axis.setName("AxisServlet");
		context.setAttribute("AxisEngine", axis);
		context.addServlet(new ServletHolder("AxisServlet", AxisServlet.class), "/services/*");
		jetty.setHandler(context);
		jetty.start();
		// Server(int) creates a single connector, so index 0 is the one whose real port goes into
		// the WSDL URL.
		wsdl = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/axis/services/Greeter?wsdl";

		// three calls wait in WSRequest(0) before the component manager (and its web-services adaptor) starts
		session = VWRuntimeFixture.logon("alice", "secret");
		// Both workflows must be transferred before launch, because createWorkflow looks them up
		// by name.
		VWRuntimeFixture.transfer(greetWorkflow("Greet", "greet"));
		VWRuntimeFixture.transfer(greetWorkflow("GreetAll", "greetAll"));
		// Bob should get a reply, the empty name should make the service throw, and GreetAll asks
		// for an operation the service does not have.
		bob = launch("Greet", "Bob");
		nobody = launch("Greet", "");
		other = launch("GreetAll", "Bob");
		assertEquals(3, session.getQueue("WSRequest(0)").fetchCount());
		cm = VWRuntimeFixture.componentManager(CM);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Teardown runs in the reverse order of start.
		cm.stop();
		session.logoff();
		jetty.stop();
	}

	private static String launch(String workflow, String name) throws Exception
	{
		// The Name parameter feeds the invoke's outgoing name parameter. The returned workflow
		// number is what checked later uses to find the item.
		VWStepElement launch = session.createWorkflow(workflow);
		launch.setParameterValue("Name", name, false);
		launch.doDispatch();
		return launch.getWorkflowNumber();
	}

	/**
	 * Level 0 marks the wrapper element (greet or greetResponse), level 1 its child that maps to a
	 * field.
	 */
	private static void parameter(VWWebServiceParameterDefinition p, int level) throws Exception
	{
		p.setLexicalLevel(level);
		p.setNameSpace(NS);
	}

	/** Launch -> CallGreeter (invoke the operation with Name, reply into Greeting) -> Check (alice's Inbox). */
	private static VWWorkflowDefinition greetWorkflow(String workflow, String operation) throws Exception
	{
		// Greeting and Problem start empty, and the tests rely on Greeting still being "" when the
		// call fails.
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(workflow);
		def.createFieldUsingString("Name", "\"Bob\"", VWFieldType.FIELD_TYPE_STRING, false);
		def.createFieldUsingString("Greeting", "\"\"", VWFieldType.FIELD_TYPE_STRING, false);
		def.createFieldUsingString("Problem", "\"\"", VWFieldType.FIELD_TYPE_STRING, false);
		VWPartnerLinkDefinition link = def.createPartnerLink("GreeterLink");
		link.setPartnerEndPoint(wsdl);
		link.setPartnerPortType("Greeter");
		VWCompoundStepDefinition call = def.getMainMap().createCompoundStep("CallGreeter");
		VWInvokeInstruction invoke = (VWInvokeInstruction) call.createInvokeInstruction("GreeterLink", operation);
		// the parameters as the designer takes them from the operation's flat message parameters
		parameter(invoke.createOutGoingParameter("greet", null, VWFieldType.FIELD_TYPE_STRING, false), 0);
		// Only the level-1 parameters carry a field: the outgoing one reads Name and the incoming
		// one writes Greeting.
		parameter(invoke.createOutGoingParameter("name", "Name", VWFieldType.FIELD_TYPE_STRING, false), 1);
		parameter(invoke.createInComingParameter("greetResponse", null, VWFieldType.FIELD_TYPE_STRING, false), 0);
		parameter(invoke.createInComingParameter("greetReturn", "Greeting", VWFieldType.FIELD_TYPE_STRING, false), 1);
		// A fault's message goes to Problem instead of ending the step, so the work still reaches
		// Check.
		invoke.setCatchAllOutput("Problem");
		VWStepDefinition check = VWRuntimeFixture.step(def, "Check", "alice", 400);
		check.createParameter("Greeting", VWModeType.MODE_TYPE_IN, "Greeting", VWFieldType.FIELD_TYPE_STRING, false);
		check.createParameter("Problem", VWModeType.MODE_TYPE_IN, "Problem", VWFieldType.FIELD_TYPE_STRING, false);
		// The route runs launch, then CallGreeter, then Check.
		def.getLaunchStep().createRoute(call.getStepId());
		call.createRoute(check.getStepId());
		return def;
	}

	/** The value of a field at the Check step of a workflow, once it got there (else null). */
	private static String checked(String wobNumber, String field) throws Exception
	{
		VWStepElement check = VWRuntimeFixture.await(session, wobNumber);
		return check == null ? null : (String) check.getParameterValue(field);
	}

	@Test
	public void invokeStepStoresTheReplyOfTheWebService() throws Exception
	{
		// The first argument is the assertion message, the adaptor's status, which is shown only
		// if the greeting differs.
		assertEquals(cm.getAdaptorControl("WSRequest(0)").status(), "Hello Bob", checked(bob, "Greeting"));
	}

	@Test
	public void aFaultOfTheWebServiceGoesToTheCatchAllField() throws Exception
	{
		String problem = checked(nobody, "Problem");
		assertTrue(problem, problem.contains("no name"));
		// No reply came back, so Greeting keeps its initial "".
		assertEquals("", checked(nobody, "Greeting"));
	}

	@Test
	public void anOperationTheServiceLacksIsNotCalled() throws Exception
	{
		String problem = checked(other, "Problem");
		// For an operation the service lacks, the message in Problem names the operation it asked
		// for.
		assertTrue(problem, problem.contains("op=greetAll"));
		assertEquals("", checked(other, "Greeting"));
	}
}
