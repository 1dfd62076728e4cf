package filenet.sim.appserver;

import static org.junit.Assert.assertEquals;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWIDMTridentLibrary;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Base64;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import simulator.Simulator;

/**
 * The sim API starts a simulation through VWSIMServlet (in Jetty) on the stand-in engine. The
 * servlet takes the user from the signed-in web session, which the client joins with its session
 * cookie (the sessionId setting of the content factory).
 */
public class VWSIMServletTest
{
	private static int port;
	private static Registry registry;
	private static Simulator engine;
	private static Server jetty;
	private static String baseURL;
	/** Apache SOAP keeps its deployed services in this file of the working folder. */
	private static File deployed = new File("DeployedServices.ds");
	private static boolean deployedBefore = deployed.exists();

	@BeforeClass
	public static void start() throws Exception
	{
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toString());
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		registry = LocateRegistry.createRegistry(port);
		engine = new Simulator("localhost:" + port);
		registry.rebind("WorkflowSimulator", engine);

		jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		ServletHolder sim = new ServletHolder(new VWSIMServlet());
		sim.setInitParameter("VWSIMEngUrl", "rmi://localhost:" + port + "/WorkflowSimulator");
		context.addServlet(sim, "/vwsimsoapservlet");
		jetty.setHandler(context);
		jetty.start();
		baseURL = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		jetty.stop();
		System.clearProperty("wcm.store.dir");
		registry.unbind("WorkflowSimulator");
		UnicastRemoteObject.unexportObject(engine, true);
		UnicastRemoteObject.unexportObject(registry, true);
		if (!deployedBefore)
			deployed.delete();
	}

	/** Signs in to the web application with HTTP Basic (any post to the servlet) and returns the session cookie. */
	private static String signIn(String user, String password) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(baseURL + "vwsimsoapservlet").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
		c.getOutputStream().close();
		c.getResponseCode();
		String cookie = c.getHeaderField("Set-Cookie");
		return cookie.substring(0, cookie.indexOf(';'));
	}

	@Test
	public void startsASimulationAndSeesItComplete() throws Exception
	{
		IVWIDMLibrary lib = VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice",
			"/pw=secret" })).getIDMLibrary("ObjectStore");
		// the site preferences of the web application name the engine
		((VWIDMTridentLibrary) lib).createDocument("Document", lib.getFolder("/"), "prefs.xml", new String[] { "DocumentTitle" },
			new Object[] { "Workplace" }, null, null, null, ("<sitePrefs simulatorEngineHost='localhost:" + port
			+ "/WorkflowSimulator'/>").getBytes("UTF-8"));
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		VWScenarioDefinitionTest.newScenario().write(xml);
		IVWIDMDocument doc = ((VWIDMTridentLibrary) lib).createDocument("Simulation", lib.getFolder("/"), "run.xml",
			new String[] { "DocumentTitle" }, new Object[] { "run" }, null, null, null, xml.toByteArray());

		String sessionId = signIn("alice", "secret");
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice", "/pw=secret",
			"/baseURL=" + baseURL, "/sessionId=" + sessionId }));
		IVWSIMSimulation simulation = new VWSIMSession().createSimulation("run", "", "localhost", 1, (IVWSIMScenario) null,
			lib.getId(), doc.getId());
		simulation.start();
		for (int i = 0; i < 100 && simulation.getStatus() != 4; i++)
		{
			Thread.sleep(100);
			simulation.refresh();
		}
		assertEquals(4, simulation.getStatus());
	}
}
