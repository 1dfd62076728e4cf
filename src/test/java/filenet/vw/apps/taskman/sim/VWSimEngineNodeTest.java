/*
 * A single test takes the simulator node from settings to shutdown. It builds a temporary install
 * directory holding cvsim/properties.txt, starts the task manager fixture pointing at it, types
 * settings into the node's panel and reads the properties file back to see them saved. The engine
 * is then started, found through the node and given a scenario, and the console table is polled
 * until it reports that the simulation completed. After stop, the test polls the saved port until
 * connections are refused, which shows that the engine's process has ended.
 */
package filenet.vw.apps.taskman.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.message.VWConsoleMsgTableModel;
import filenet.vw.apps.taskman.resources.VWResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

import simulator.ISimulator;

/**
 * The simulator node: its settings typed into its panel and saved to the engine's properties file,
 * the stand-in engine started as a process with that file, a simulation's progress shown in the
 * task manager's console, and the engine stopped.
 */
public class VWSimEngineNodeTest
{
	@Test
	public void engineStartsWithSavedSettingsShowsItsConsoleAndStops() throws Exception
	{
		File install = Files.createTempDirectory("sim").toFile();
		File props = new File(install, "cvsim/properties.txt");
		// mkdir creates only the single cvsim level, because the temporary directory already
		// exists.
		props.getParentFile().mkdir();
		FileWriter w = new FileWriter(props);
		// The file needs a service port before the fixture starts; the panel edit later replaces
		// it with another free port.
		w.write("simulator.serviceport=" + VWRuntimeFixture.freePort() + "\n");
		w.close();
		VWTaskManagerFixture.start("TaskManager.ProcessSimulator=true\nTaskManager.ProcessSimulator.Install=" + install
			+ "\nTaskManager.ProcessSimulator.VMFlags=-DPELogLevel=INFO\n", "");
		VWSimEngineNode node = (VWSimEngineNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_SIM_ENGINE)[0];

		VWSimEnginePropertyPanel panel = (VWSimEnginePropertyPanel) node.getContentPane().getPropertyPanel();
		// Typed as the registry port, this value is saved as simulator.serviceport and later
		// probed to confirm shutdown.
		int port = VWRuntimeFixture.freePort();
		VWTaskManagerFixture.type(panel, VWResource.RegistryPort, String.valueOf(port));
		VWTaskManagerFixture.type(panel, filenet.vw.apps.taskman.sim.resources.VWResource.MaxJobs, "4");
		VWTaskManagerFixture.type(panel, VWResource.JavaMinMemory, "16");
		VWTaskManagerFixture.type(panel, VWResource.JavaMaxMemory, "128");
		VWTaskManagerFixture.type(panel, filenet.vw.apps.taskman.sim.resources.VWResource.PublisherTimeout, "10");
		VWTaskManagerFixture.type(panel, filenet.vw.apps.taskman.sim.resources.VWResource.DataTimeOut, "5");
		VWTaskManagerFixture.apply(node.getContentPane());
		Properties saved = new Properties();
		FileInputStream in = new FileInputStream(props);
		saved.load(in);
		in.close();
		assertEquals(String.valueOf(port), saved.getProperty("simulator.serviceport"));
		assertEquals("4", saved.getProperty("simulator.maxjobs"));

		node.start();
		try
		{
			assertTrue(node.isStarted());
			// the engine binds on the saved port, where the node finds it
			ISimulator engine = (ISimulator) node.lookupProcess();
			StringBuffer xml = new StringBuffer();
			VWScenarioDefinitionTest.newScenario().toXML(xml);
			// The engine returns the scenario's name, and the console message must contain that
			// name.
			String name = engine.newScenario("", 1, "Claims scenario", "alice", xml.toString(), null).name;

			// Picks the first JTable in the main frame whose model is the console message model.
			TableModel console = VWRuntimeFixture.first(VWTaskManagerFixture.core.getMainFrame().getContentPane(), JTable.class,
				t -> t.getModel() instanceof VWConsoleMsgTableModel).getModel();
			String shown = "";
			// Polls row 0 up to 100 times at 100 ms, about ten seconds, until the completion
			// message appears.
			for (int i = 0; i < 100 && !shown.equals("Simulation " + name + " completed"); i++)
			{
				Thread.sleep(100);
				shown = String.valueOf(console.getValueAt(0, VWConsoleMsgTableModel.MESSAGE_COL));
			}
			assertEquals("Simulation " + name + " completed", shown);
		}
		finally
		{
			node.stop();
		}
		assertFalse(node.isStarted());
		assertTrue(node.lookupProcess() == null);
		// the engine's process has ended, and its registry with it
		boolean ended = false;
		// Each successful connection means the port is still bound; a ConnectException ends the
		// loop, and 100 tries at 100 ms allow about ten seconds.
		for (int i = 0; i < 100 && !ended; i++)
		{
			try
			{
				new Socket("localhost", port).close();
				Thread.sleep(100);
			}
			catch (java.net.ConnectException e)
			{
				ended = true;
			}
		}
		assertTrue(ended);
	}
}
