/*
 * Starts the runtime fixture and writes a P8BPMWSBroker.properties file into a temporary folder,
 * naming the fixture's router and alice's logon. A system property points at that folder before
 * Jetty loads the wslistener web application under /ws on a free port. Tests transfer workflows
 * through the fixture and then reach the broker over HTTP: get fetches WSDLs and the work class
 * list, and post sends a SOAP envelope with a SOAPAction header. Outcomes are checked through the
 * HTTP status and reply text, and for launched work through alice's Inbox. stop stops Jetty and
 * clears the property.
 */
package filenet.ws.listener.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web-service listener (its web application src/main/webapp/wslistener: listener servlet,
 * Axis servlet and the P8BPMWSProcessor service with the listener's handlers) in Jetty, against
 * the project's router and the stand-in engine.
 */
public class WSListenerServletTest
{
	/**
	 * Shared by every test; set in start and stopped in stop.
	 */
	private static Server jetty;
	/**
	 * Base URL of the broker, ending in a slash, built with the port Jetty chose.
	 */
	private static String broker;

	@BeforeClass
	public static void start() throws Exception
	{
		String url = VWRuntimeFixture.start();
		File dir = Files.createTempDirectory("wslistener").toFile();
		FileWriter w = new FileWriter(new File(dir, "P8BPMWSBroker.properties"));
		// Backslashes become forward slashes so a Windows path survives in a properties file,
		// where a backslash is an escape character.
		w.write("router.path=" + dir.getPath().replace('\\', '/') + "\ncm.router=" + url + "\ncm.name=alice\ncm.uid=secret\n");
		w.close();
		// The property is set before Jetty starts, so the web application can find the file when
		// it loads.
		System.setProperty("filenet.ws.listener.properties.location", dir.getPath());

		// Port 0 lets the system choose a free port; the chosen port is read from the first
		// connector below.
		jetty = new Server(0);
		WebAppContext app = new WebAppContext(new File(System.getProperty("basedir", "."), "src/main/webapp/wslistener").getPath(), "/ws");
		// Parent loader priority makes the web application load classes from the test's class path
		// first.
		app.setParentLoaderPriority(true);
		jetty.setHandler(app);
		jetty.start();
		// the Axis servlet starts with the first request; its attachments go to the temporary folder
		app.getServletHandler().getServlet("AxisServlet").setInitParameter("axis.attachments.Directory", dir.getPath());
		broker = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/ws/P8BPMWSBroker/";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		jetty.stop();
		System.clearProperty("filenet.ws.listener.properties.location");
	}

	/**
	 * Wraps body in a SOAP envelope and posts it as UTF-8 XML with the action in quotes in the
	 * SOAPAction header. Puts the HTTP status into status[0] and returns the response body. For
	 * statuses of 400 and above, the body is read from the error stream, because getInputStream
	 * throws for those.
	 */
	private static String post(String url, String soapAction, String body, int[] status) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = c.getOutputStream();
		out.write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
			+ "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
		out.close();
		status[0] = c.getResponseCode();
		InputStream in = status[0] >= 400 ? c.getErrorStream() : c.getInputStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	private static String get(String url) throws Exception
	{
		// Reads the body from the error stream for statuses of 400 and above, as post does.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	/** Transfers the workflow Orders: a receive step for operation placeOrder, then a step in the Inbox. */
	private static String transferOrders() throws Exception
	{
		// Qty starts at 0 and Item at a quoted string expression. The receive instruction maps the
		// message elements qty and item onto these fields.
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Orders");
		def.createFieldUsingString("Qty", "0", VWFieldType.FIELD_TYPE_INT, false);
		def.createFieldUsingString("Item", "\"\"", VWFieldType.FIELD_TYPE_STRING, false);
		// The receive instruction names this partner link, and OrderPort is its own port type.
		def.createPartnerLink("Client").setMyPortType("OrderPort");
		VWCompoundStepDefinition receive = def.getMainMap().createCompoundStep("Receive");
		VWReceiveInstruction instruction = (VWReceiveInstruction) receive.createReceiveInstruction("Client", "placeOrder");
		instruction.createParameter("qty", "Qty", VWFieldType.FIELD_TYPE_INT, false);
		instruction.createParameter("item", "Item", VWFieldType.FIELD_TYPE_STRING, false);
		VWStepDefinition check = VWRuntimeFixture.step(def, "Check", "alice", 400);
		check.createParameter("Item", VWModeType.MODE_TYPE_IN, "Item", VWFieldType.FIELD_TYPE_STRING, false);
		// Work goes from the launch step to Receive, then to Check.
		def.getLaunchStep().createRoute(receive.getStepId());
		receive.createRoute(check.getStepId());
		VWRuntimeFixture.transfer(def);

		// The broker serves a WSDL for each work class at wc/ followed by the class name.
		String wsdl = get(broker + "wc/Orders?wsdl");
		assertTrue(wsdl, wsdl.contains("<wsdl:operation name=\"placeOrder\">"));
		// The first soapAction attribute in the WSDL is returned and used as the action of the
		// placeOrder requests.
		Matcher action = Pattern.compile("soapAction=\"([^\"]+)\"").matcher(wsdl);
		assertTrue(wsdl, action.find());
		return action.group(1);
	}

	/**
	 * Opening tag of the request element in the Orders namespace. Each test appends the children
	 * and the closing tag.
	 */
	private static final String ORDER = "<placeOrderInput0 xmlns=\"http://www.filenet.com/ns/fnpe/2004/12/po/wsdl/Orders\">";

	@Test
	public void receiveStepServesItsWsdlAndARequestLaunchesWork() throws Exception
	{
		String soapAction = transferOrders();
		int[] status = new int[1];
		// qty 3 and item pen fit the schema, so the listener must answer 200 and launch work.
		String reply = post(broker + "wc/Orders", soapAction, ORDER + "<qty>3</qty><item>pen</item></placeOrderInput0>", status);
		assertEquals(reply, HttpURLConnection.HTTP_OK, status[0]);

		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		// Queries the Inbox for step elements with no filter. The launched work, stopped at Check,
		// must carry Item pen from the request.
		VWQueueQuery q = session.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, null, null, VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		assertTrue(q.hasNext());
		assertEquals("pen", ((VWStepElement) q.next()).getParameterValue("Item"));
		session.logoff();
	}

	@Test
	public void requestNotMatchingTheSchemaIsRefusedWithTheListenerFault() throws Exception
	{
		String soapAction = transferOrders();
		int[] status = new int[1];
		// "three" is not an int, so the listener refuses the request with a 500 fault that names
		// InvalidInvocation and echoes the bad value.
		String reply = post(broker + "wc/Orders", soapAction, ORDER + "<qty>three</qty><item>pen</item></placeOrderInput0>", status);
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, status[0]);
		assertTrue(reply, reply.contains("InvalidInvocation"));
		assertTrue(reply, reply.contains("three"));
	}

	@Test
	public void workClassWithoutWebServiceStepsIsListedButHasNoWsdl() throws Exception
	{
		// Plain has one int field and no receive step, so it exposes no web service operations.
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Plain");
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		VWRuntimeFixture.transfer(def);

		String list = get(broker + "list/");
		// The list page puts a <br> before each work class name.
		assertTrue(list, list.contains("<br>Plain"));
		String wsdl = get(broker + "wc/Plain?wsdl");
		assertTrue(wsdl, wsdl.contains("no Web Services steps"));
	}

	@Test
	public void requestWithoutAListenerSoapActionIsRefusedWithTheListenerFault() throws Exception
	{
		int[] status = new int[1];
		// Posts to the broker root with an action the listener does not recognize.
		String reply = post(broker, "urn:unknown", "<order/>", status);
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, status[0]);
		assertTrue(reply, reply.contains("InvalidInvocation"));
		assertTrue(reply, reply.contains("Invalid SOAP Action URI."));
	}
}
