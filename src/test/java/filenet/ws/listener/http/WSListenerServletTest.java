package filenet.ws.listener.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.router.VWRouter;
import filenet.vw.server.VWStandInEngine;
import filenet.vw.sysutils.VWRegistryTool;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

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
	private static final String ENGINE = "FileNET.VW.VWJs.0";
	private static int port;
	private static Server jetty;
	private static String broker;

	@BeforeClass
	public static void start() throws Exception
	{
		System.setProperty("filenet.rmi.registry.inprocess", "true");
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		VWRegistryTool.rebind(ENGINE, new VWStandInEngine(new String[] { "alice:secret:SysAdminG" }), port);
		new VWRouter("WSRouter", "localhost", "alice", "secret", port, -1, 1, 0, 0, ENGINE, port, 1, 0);

		File dir = Files.createTempDirectory("wslistener").toFile();
		FileWriter w = new FileWriter(new File(dir, "P8BPMWSBroker.properties"));
		w.write("router.path=" + dir.getPath().replace('\\', '/') + "\ncm.router=localhost:" + port + "/WSRouter\ncm.name=alice\ncm.uid=secret\n");
		w.close();
		System.setProperty("filenet.ws.listener.properties.location", dir.getPath());

		jetty = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp/wslistener", "/ws");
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
		VWRegistryTool.unbind("FileNET.VW.VWRouter.WSRouter", port);
		VWRegistryTool.unbind(ENGINE, port);
	}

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

	@Test
	public void requestWithoutAListenerSoapActionIsRefusedWithTheListenerFault() throws Exception
	{
		int[] status = new int[1];
		String reply = post(broker, "urn:unknown", "<order/>", status);
		assertEquals(500, status[0]);
		assertTrue(reply, reply.contains("InvalidInvocation"));
		assertTrue(reply, reply.contains("Invalid SOAP Action URI."));
	}
}
