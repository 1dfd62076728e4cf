/*
 * Tests drive the task manager's router administration node through a shared fixture. Class setup
 * starts the fixture once and keeps the router admin node found under its root, and each test
 * fetches the saved router named tmrouter from it. Edits go through apply, which types into the
 * property panel and presses Apply; the tests then read vwtaskman.xml to see what was written.
 * Every test shares one settings file and one admin node, so tests that change the router put back
 * its name, region and port in a finally block.
 */
package filenet.vw.apps.taskman.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.router.resources.VWResource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The saved router of the fixture's settings: edited and saved, started as a process that reaches
 * the stand-in engine through the process manager, shown running and stopped.
 */
public class VWRouterNodeTest
{
	/**
	 * Shared by every test and set once in start, which expects at least one router admin node
	 * under the fixture root; an empty result fails setup at the index.
	 */
	private static VWRouterAdminNode admin;

	@BeforeClass
	public static void start() throws Exception
	{
		VWTaskManagerFixture.start();
		admin = (VWRouterAdminNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_ROUTER_ADMIN)[0];
	}

	// Types the values into the router's property panel and presses its Apply button.
	private static void apply(VWRouterNode node, String name, String region, String ppmPort) throws Exception
	{
		// Every call types the same user name and password, so only the name, region and PPM port
		// vary between calls; Apply is pressed on the node's content pane after all fields are
		// filled.
		VWRouterPropertyPanel panel = node.getPropertyPanel();
		VWTaskManagerFixture.type(panel, VWResource.RouterName, name);
		VWTaskManagerFixture.type(panel, VWResource.UserName, "alice");
		VWTaskManagerFixture.type(panel, VWResource.Password, "secret");
		VWTaskManagerFixture.type(panel, VWResource.IsolatedRegion, region);
		VWTaskManagerFixture.type(panel, VWResource.PPMPort, ppmPort);
		VWTaskManagerFixture.apply(node.getContentPane());
	}

	@Test
	public void editedPropertiesAreSavedToTheSettingsFile() throws Exception
	{
		VWRouterNode node = admin.getSavedRouter("tmrouter");
		// The fixture's port is both the router's own port and the value restored as PPM port,
		// which is the state the other tests expect to find.
		String port = String.valueOf(VWTaskManagerFixture.port);
		try
		{
			apply(node, "edited", "3", "40123");
			assertEquals("edited", node.getRouterName());
			// Refreshing rebuilds the admin's view; the node must still have the admin as its
			// parent afterwards.
			admin.refresh();
			assertTrue(node.getParent() == admin);
			String xml = VWTaskManagerFixture.read("vwtaskman.xml");
			assertTrue(xml, xml.indexOf("Name=\"edited\"") > 0);
			assertTrue(xml, xml.indexOf("Region=\"3\"") > 0);
			assertTrue(xml, xml.indexOf("PPMPort=\"40123\"") > 0);
			// The PPM port edit to 40123 leaves the RouterDefinition's own Port at the fixture's
			// port, so the two ports are saved separately.
			assertTrue(xml, xml.indexOf("<RouterDefinition Port=\"" + port + "\">") > 0);
		}
		finally
		{
			// Restores name tmrouter, region 1 and the fixture's port even when an assertion
			// fails, since later tests look the router up by that name.
			apply(node, "tmrouter", "1", port);
		}
		assertTrue(VWTaskManagerFixture.read("vwtaskman.xml").indexOf("Name=\"tmrouter\"") > 0);
	}

	@Test
	public void emptyBacklogKeepsItsValueAndTheEditIsSaved() throws Exception
	{
		VWRouterNode node = admin.getSavedRouter("tmrouter");
		// Remembered so the empty edit can be compared with it and written back afterwards.
		Integer backlog = node.getRMIBacklog();
		String port = String.valueOf(VWTaskManagerFixture.port);
		// The empty backlog is typed before apply, which leaves that field alone, so Apply runs
		// with it empty; the old value must survive while the name edit is still saved.
		VWTaskManagerFixture.type(node.getPropertyPanel(), VWResource.RMIBacklog, "");
		try
		{
			apply(node, "edited", "1", port);
			assertEquals(backlog, node.getRMIBacklog());
			String xml = VWTaskManagerFixture.read("vwtaskman.xml");
			assertTrue(xml, xml.indexOf("Name=\"edited\"") > 0);
		}
		finally
		{
			VWTaskManagerFixture.type(node.getPropertyPanel(), VWResource.RMIBacklog, String.valueOf(backlog));
			apply(node, "tmrouter", "1", port);
		}
	}

	@Test
	public void nameOfAnotherRouterIsRefused() throws Exception
	{
		VWRouterNode other = new VWRouterNode(VWTaskManagerFixture.port, false);
		other.setParent(admin);
		try
		{
			// A name already used by a router under the same admin must throw a VWException whose
			// message includes that name.
			other.setRouterName("tmrouter");
			fail("a second router named tmrouter");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf("tmrouter") >= 0);
		}
	}

	@Test
	public void routerStartsWithTheStandInEngineShowsRunningAndStops() throws Exception
	{
		VWRouterNode node = admin.getSavedRouter("tmrouter");
		// Resets the saved settings first so the start does not depend on what earlier tests left
		// behind.
		apply(node, "tmrouter", "1", String.valueOf(VWTaskManagerFixture.port));
		// The process manager runs as a separate OS process; it must be up before the router
		// starts, and it is destroyed in finally.
		Process ppm = VWTaskManagerFixture.startProcessManager();
		try
		{
			node.start();
			assertTrue(node.isStarted());
			assertEquals(VWResource.Started, node.getStatus());
			admin.refresh();
			// Row 0, column 1 of the admin's table shows this router's status after the refresh.
			assertEquals(VWResource.Started, admin.getContentPane().getTablePanel().getTable().getModel().getValueAt(0, 1));

			VWSession session = new VWSession();
			// Logging on through host:port/tmrouter proves that the started router reaches the
			// engine.
			session.logon("alice", "secret", "localhost:" + VWTaskManagerFixture.port + "/tmrouter");
			assertEquals("alice", session.fetchCurrentUserInfo().getName());
			session.logoff();

			node.stop();
			assertTrue(node.isStopped());
			assertEquals(VWResource.Stopped, node.getStatus());
			// After stop, the name FileNET.VW.VWRouter.tmrouter must no longer be bound.
			assertFalse(VWTaskManagerFixture.isBound("FileNET.VW.VWRouter.tmrouter"));
		}
		finally
		{
			// Stops the router only if the test failed before its own stop, and ends the process
			// manager in every case.
			if (node.isStarted())
				node.stop();
			ppm.destroy();
		}
	}
}
