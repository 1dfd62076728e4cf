/*
 * Runs VWRouterServlet in Jetty on a free port, pointed at the fixture's router, and checks logon
 * through it. One test signs in with HTTP Basic authentication to obtain a session cookie, hands
 * the cookie to the client through the sessionId system property, then logs on and lists queues.
 * Another clears the property and expects the logon to be refused, and a third loads the page
 * without signing in. sessionId is global state shared by the tests and is cleared in stop.
 */
package filenet.vw.soap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP route: VWSession logs on through VWRouterServlet (in Jetty) to the project's router
 * and the stand-in engine. The servlet takes the user from the signed-in web session, which the
 * client joins with its session cookie (system property sessionId).
 */
public class VWRouterServletTest
{
	private static Server jetty;
	private static String servletURL;
	/** Apache SOAP keeps its deployed services in this file of the working folder. */
	private static File deployed = new File("DeployedServices.ds");
	/**
	 * This is recorded before the tests run, so stop deletes the file only if the tests created
	 * it.
	 */
	private static boolean deployedBefore = deployed.exists();

	@BeforeClass
	public static void start() throws Exception
	{
		VWRuntimeFixture.start();
		jetty = new Server(0);
		// SESSIONS turns on HTTP sessions, which produce the Set-Cookie header that signIn reads.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		ServletHolder router = new ServletHolder(new VWRouterServlet());
		// The servlet is given the fixture's router name and port, with the same router as its
		// default.
		router.setInitParameter("VWRouterNames", VWRuntimeFixture.ROUTER);
		router.setInitParameter("VWRouterPorts", Integer.toString(VWRuntimeFixture.port));
		router.setInitParameter("VWRouterDefault", VWRuntimeFixture.ROUTER);
		context.addServlet(router, "/vwsoaprouter");
		jetty.setHandler(context);
		jetty.start();
		servletURL = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/vwsoaprouter";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		System.clearProperty("sessionId");
		jetty.stop();
		if (!deployedBefore)
			deployed.delete();
	}

	/** Signs in to the web application (the servlet's page shows the user) and returns the session cookie. */
	private static String signIn(String user, String password) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(servletURL).openConnection();
		// The Basic credentials are "user:password" as UTF-8 bytes, encoded in Base64.
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
		String page = new String(c.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("User=" + user));
		String cookie = c.getHeaderField("Set-Cookie");
		// Keeping the text before the first ';' leaves just name=value and drops attributes such
		// as Path.
		return cookie.substring(0, cookie.indexOf(';'));
	}

	@Test
	public void logonThroughTheSignedInWebSessionListsQueues() throws Exception
	{
		System.setProperty("sessionId", signIn("alice", "secret"));
		VWSession session = new VWSession();
		// The router name goes after '?' in the servlet URL.
		session.logon("alice", "secret", servletURL + "?" + VWRuntimeFixture.ROUTER);
		assertEquals("alice", session.fetchCurrentUserInfo().getName());
		assertTrue(Arrays.asList(session.fetchQueueNames(VWSession.QUEUE_USER_CENTRIC)).contains("Inbox(0)"));
		assertEquals(Arrays.asList(new String[] { VWRuntimeFixture.ROUTER }), Arrays.asList(VWSession.getActiveRouters(servletURL)));
		session.logoff();
	}

	@Test
	public void pageWithoutSignInShowsNoAttributes() throws Exception
	{
		String page = new String(new URL(servletURL).openStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("Credentials are not available"));
		assertFalse(page, page.contains("ATTRIBUTES"));
	}

	@Test
	public void logonWithoutWebSessionIsRefused() throws Exception
	{
		// JUnit 4 does not fix test order, so a cookie left by the sign-in test is cleared here.
		System.clearProperty("sessionId");
		try
		{
			new VWSession().logon("alice", "secret", servletURL + "?" + VWRuntimeFixture.ROUTER);
			fail("logon through the servlet without a signed-in web session");
		}
		catch (VWException e)
		{
			// The servlet's refusal text reaches the client as the VWException message.
			assertTrue(e.getMessage(), e.getMessage().indexOf("Credentials are not available") >= 0);
		}
	}
}
