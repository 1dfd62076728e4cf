/*
 * Exercises the task manager's tree, property fields, time panel and service manager against the
 * core started once by VWTaskManagerFixture. Every test shares that core and its settings, so
 * tests that change the router-admin port field put the fixture port back before they end. answers
 * pings a node's service manager and serves as a poll condition while a separately started service
 * manager process comes up. The last test launches that process, starts and stops the analyzer
 * through it, then stops it with a second process and checks the recorded last action.
 */
package filenet.vw.apps.taskman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.apps.taskman.router.VWRouterNode;
import filenet.vw.toolkit.design.VWDesignerFixture;

import java.io.File;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The task manager's tree, its numeric fields and its service manager, against the fixture's
 * settings and stand-ins.
 */
public class VWTaskManagerTest
{
	/**
	 * The same core for every test; the fixture returns its existing core on later starts, so
	 * state changed here carries over between tests.
	 */
	private static VWTaskCore core;

	@BeforeClass
	public static void start() throws Exception
	{
		core = VWTaskManagerFixture.start();
	}

	// Types the text at the caret, as the keyboard does.
	private static void type(final JTextField field, final String text) throws Exception
	{
		// replaceSelection runs on the event thread and inserts at the caret, so the field's input
		// filtering sees it the way it sees keyboard input.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				field.replaceSelection(text);
			}
		});
	}

	/**
	 * Any exception, including a service manager not yet reachable, counts as no answer.
	 */
	private static boolean answers(VWTaskBaseNode node)
	{
		try
		{
			VWTaskServiceManager.lookupServiceManager(node).ping();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Test
	public void treeShowsTheServicesOfThisMachine() throws Exception
	{
		VWTaskRootNode root = core.getRootNode();
		// The root node is named after the local host.
		assertEquals(InetAddress.getLocalHost().getHostName(), root.getName());
		// Three children, matching the component manager, analyzer and router lines the fixture
		// writes into taskman.properties.
		assertEquals(3, core.getTreeModel().getChildCount(root));
		TableModel table = root.getContentPane().getTablePanel().getTable().getModel();
		assertEquals(3, table.getRowCount());
		String names = "";
		// Names are joined in table order with a trailing semicolon, for example "A;B;C;".
		for (int i = 0; i < table.getRowCount(); i++)
			names += ((VWTaskBaseNode) table.getValueAt(i, 0)).getName() + ";";
		assertEquals(filenet.vw.apps.taskman.integrator.resources.VWResource.ComponentManager + ";"
			+ filenet.vw.apps.taskman.pa.resources.VWResource.ProcessAnalyzer + ";"
			+ filenet.vw.apps.taskman.router.resources.VWResource.ProcessRouters + ";", names);
		// The router named tmrouter in the fixture's vwtaskman.xml must appear as a VWRouterNode.
		assertTrue(root.findChildNodes(VWTaskBaseNode.NODE_TYPE_ROUTER, "tmrouter", true)[0] instanceof VWRouterNode);
	}

	@Test
	public void portFieldRefusesTextThatIsNotANumber() throws Exception
	{
		VWTaskBaseNode admin = core.getRootNode().findChildNode(VWTaskBaseNode.NODE_TYPE_ROUTER_ADMIN);
		JTextField port = VWDesignerFixture.find(admin.getContentPane().getPropertyPanel(), JTextField.class,
			filenet.vw.apps.taskman.router.resources.VWResource.AdministerRoutersOnPort);
		// The field starts with the fixture's registry port.
		assertEquals(String.valueOf(VWTaskManagerFixture.port), port.getText());
		port.setText("");
		// "32x" typed into the empty field leaves it empty: the whole insertion is refused, not
		// only the letter.
		type(port, "32x");
		assertEquals("", port.getText());
		// "327", then a refused "-", then "71" give "32771".
		type(port, "327");
		type(port, "-");
		type(port, "71");
		assertEquals("32771", port.getText());
		// Ten digits are refused even through setText, which leaves the field empty.
		port.setText("1234567890");
		assertEquals("", port.getText());
		// Restored because the core and its field outlive this test.
		port.setText(String.valueOf(VWTaskManagerFixture.port));
	}

	@Test
	public void emptyRequiredFieldIsRefused() throws Exception
	{
		VWTaskBaseNode admin = core.getRootNode().findChildNode(VWTaskBaseNode.NODE_TYPE_ROUTER_ADMIN);
		VWTaskPropertyPanel panel = admin.getContentPane().getPropertyPanel();
		JTextField port = VWDesignerFixture.find(panel, JTextField.class, filenet.vw.apps.taskman.router.resources.VWResource.AdministerRoutersOnPort);
		port.setText("");
		try
		{
			((VWTaskTabbedPane) panel.getComponent(0)).validateProperties();
			fail("an empty port passed validation");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().indexOf(port.getName()) >= 0);
		}
		finally
		{
			// Restored whether or not validation threw.
			port.setText(String.valueOf(VWTaskManagerFixture.port));
		}
	}

	@Test
	public void timePanelKeepsNoonAndAfternoonHours() throws Exception
	{
		// 15:30 on a 12-hour panel, then set to 12:30; noon must stay hour 12 and the minute 30.
		Calendar time = new GregorianCalendar(2020, 0, 1, 15, 30);
		VWTaskTimePanel panel = new VWTaskTimePanel(time, VWTaskTimePanel.TIME_12_HOUR);
		time.set(Calendar.HOUR_OF_DAY, 12);
		panel.setTime(time);
		assertEquals(12, panel.getTime().get(Calendar.HOUR_OF_DAY));
		assertEquals(30, panel.getTime().get(Calendar.MINUTE));

		time.set(Calendar.HOUR_OF_DAY, 18);
		// A 24-hour panel must keep 18, then 0 for midnight.
		panel = new VWTaskTimePanel(time, VWTaskTimePanel.TIME_24_HOUR);
		assertEquals(18, panel.getTime().get(Calendar.HOUR_OF_DAY));
		time.set(Calendar.HOUR_OF_DAY, 0);
		panel.setTime(time);
		assertEquals(0, panel.getTime().get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void serviceManagerStartsAnswersTheTaskManagerAndStops() throws Exception
	{
		// The child JVM gets the same properties path, so it reads the fixture's settings.
		String props = System.getProperty("TaskManager.Properties");
		Process manager = new ProcessBuilder(VWTaskManagerFixture.javaCommand(), "-DTaskManager.Properties=" + props,
			"-cp", System.getProperty("java.class.path"), "filenet.vw.apps.taskman.VWTaskServiceManager")
			.redirectErrorStream(true).redirectOutput(new File(VWTaskManagerFixture.dir, "service.out")).start();
		VWTaskProperties settings = VWTaskApplicationSettings.getInstance().getProperties();
		PANode analyzer = (PANode) core.getRootNode().findChildNode(VWTaskBaseNode.NODE_TYPE_PROCESS_ANALYZER);
		try
		{
			// Service mode is set on the shared settings and removed again in the finally block.
			settings.setProperty("TaskManager.ServiceMode", "true");
			// Pings up to 100 times at 100 ms before failing.
			for (int i = 0; !answers(analyzer); i++)
			{
				assertTrue("the service manager does not answer", i < 100);
				Thread.sleep(100);
			}

			// the analyzer is launched by the service manager and found by the node
			analyzer.start();
			assertTrue(analyzer.isStarted());
			analyzer.stop();
			assertFalse(analyzer.isStarted());

			// A second process with /stop must end within 60 seconds, and the service manager
			// within 30 after it.
			Process stop = new ProcessBuilder(VWTaskManagerFixture.javaCommand(), "-DTaskManager.Properties=" + props,
				"-cp", System.getProperty("java.class.path"), "filenet.vw.apps.taskman.VWTaskServiceManager", "/stop")
				.redirectErrorStream(true).redirectOutput(new File(VWTaskManagerFixture.dir, "stop.out")).start();
			assertTrue(stop.waitFor(60, TimeUnit.SECONDS));
			assertTrue(manager.waitFor(30, TimeUnit.SECONDS));
			// The service properties at the same path record "stop" as the last action.
			assertEquals("stop", VWTaskServiceProperties.getInstance(props).getProperty("TaskServiceManager.LastAction"));
		}
		finally
		{
			// Cleanup undoes the service mode, stops the analyzer if it still runs and kills the
			// manager process in case it did not exit.
			settings.remove("TaskManager.ServiceMode");
			if (analyzer.isStarted())
				analyzer.stop();
			manager.destroy();
		}
	}
}
