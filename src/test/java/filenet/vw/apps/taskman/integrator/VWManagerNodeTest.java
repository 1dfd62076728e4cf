/*
 * Checks the component manager node of the task manager fixture. One test types the router
 * address, credentials, registry port and JRE options into the property panel, applies them and
 * finds the router address in the saved configuration file, then starts the process manager and
 * router, starts and stops the component manager and waits for its process to go. The other writes
 * a listener properties file holding two values encoded by VWManagerUtil, points a system property
 * at its folder, and checks that the JSSE panel shows them in clear and keeps an applied keystore
 * value through reset and apply.
 */
package filenet.vw.apps.taskman.integrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.integrator.resources.VWResource;
import filenet.vw.apps.taskman.router.VWRouterAdminNode;
import filenet.vw.apps.taskman.router.VWRouterNode;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The component manager node: with the router of the fixture running, it starts the component
 * manager as a process that logs on through that router, finds it running and stops it.
 */
public class VWManagerNodeTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Started once for the class; both tests use its root node, directory and port.
		VWTaskManagerFixture.start();
	}

	@Test
	public void componentManagerStartsAsAProcessAndStops() throws Exception
	{
		VWManagerNode manager = (VWManagerNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_SVC_MANAGER)[0];
		// The router is looked up by its saved name under the router admin node.
		VWRouterNode router = ((VWRouterAdminNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_ROUTER_ADMIN)[0]).getSavedRouter("tmrouter");
		VWManagerPropertyPanel panel = (VWManagerPropertyPanel) manager.getContentPane().getPropertyPanel();
		VWTaskManagerFixture.type(panel, VWResource.RouterURL, "localhost:" + VWTaskManagerFixture.port + "/tmrouter");
		VWTaskManagerFixture.type(panel, VWResource.UserName, "alice");
		VWTaskManagerFixture.type(panel, VWResource.Password, "secret");
		VWTaskManagerFixture.type(panel, VWResource.RegistryPort, String.valueOf(VWTaskManagerFixture.port));
		// the stand-in engine has no web-services request queue, so its adaptor is turned off
		VWTaskManagerFixture.type(panel, VWResource.JREParameters, "-Dfilenet.PE.NOWS=true");
		VWTaskManagerFixture.apply(manager.getContentPane());
		// Applying writes vwtaskman.xml; the attribute must carry the fixture's port.
		assertTrue(VWTaskManagerFixture.read("vwtaskman.xml").indexOf("RouterURL=\"localhost:" + VWTaskManagerFixture.port + "/tmrouter\"") > 0);

		// The process manager has to run before the router and component manager are started;
		// finally destroys it whatever happens.
		Process ppm = VWTaskManagerFixture.startProcessManager();
		try
		{
			// An empty option string means the router has no credentials saved yet, so they are
			// entered and applied before it starts.
			if (router.getOptions().length() == 0)
			{
				VWTaskManagerFixture.type(router.getPropertyPanel(), filenet.vw.apps.taskman.router.resources.VWResource.UserName, "alice");
				VWTaskManagerFixture.type(router.getPropertyPanel(), filenet.vw.apps.taskman.router.resources.VWResource.Password, "secret");
				router.getPropertyPanel().applyProperties();
			}
			router.start();
			manager.start();
			assertTrue(manager.isStarted());
			assertNotNull(manager.lookupProcess());
			manager.stop();
			assertFalse(manager.isStarted());
			// The process can outlive stop briefly, so lookup is polled up to 50 times at 100 ms.
			for (int i = 0; i < 50 && manager.lookupProcess() != null; i++)
				Thread.sleep(100);
			assertTrue(manager.lookupProcess() == null);
		}
		finally
		{
			// Stops only what is still running, so a failed assertion leaves no router or
			// component manager behind.
			if (manager.isStarted())
				manager.stop();
			if (router.isStarted())
				router.stop();
			ppm.destroy();
		}
	}

	@Test
	public void storePasswordsAreShownInClearAndAnAppliedOneIsShownAfterAReset() throws Exception
	{
		File dir = new File(VWTaskManagerFixture.dir, "listener");
		dir.mkdir();
		// The encoded form of "old" under the keystore key is written for both stores.
		String stored = new VWManagerUtil(0).getEString("keystore", "old");
		Files.write(new File(dir, "P8BPMWSBroker.properties").toPath(),
			("router.path=" + dir.getPath() + "\ncm.keystore.uid=" + stored + "\ncm.truststore.uid=" + stored + "\n").getBytes("ISO-8859-1"));
		// The panel reads the listener properties file from the folder named by this system
		// property.
		System.setProperty("filenet.ws.listener.properties.location", dir.getPath());
		VWManagerNode manager = (VWManagerNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_SVC_MANAGER)[0];
		VWWSJSSEPanel panel = ((VWManagerPropertyPanel) manager.getContentPane().getPropertyPanel()).m_WSJSSEPanel;
		panel.resetProperties();
		assertEquals("old", new String(panel.m_keystorePassword.getPassword()));
		assertEquals("old", new String(panel.m_truststorePassword.getPassword()));

		panel.m_keystorePassword.setText("new");
		panel.applyProperties();
		// Reset, then Apply again without retyping
		panel.resetProperties();
		panel.applyProperties();
		panel.resetProperties();
		// The keystore value set before the first apply survives the reset and second apply, while
		// the truststore value nobody touched stays as written.
		assertEquals("new", new String(panel.m_keystorePassword.getPassword()));
		assertEquals("old", new String(panel.m_truststorePassword.getPassword()));
	}
}
