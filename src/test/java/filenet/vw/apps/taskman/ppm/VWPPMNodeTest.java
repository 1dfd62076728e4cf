package filenet.vw.apps.taskman.ppm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.ppm.resources.VWResource;
import filenet.vw.ppm.IVWPPM;
import filenet.vw.server.IVWCommand;

import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process manager node: the process manager started as a process on the fixture's registry
 * port, where it finds the stand-in engine, shown running with its statistics, its maximum of
 * server processes changed on the running process and saved, and stopped.
 */
public class VWPPMNodeTest
{
	private static VWPPMNode node;

	@BeforeClass
	public static void start() throws Exception
	{
		VWTaskManagerFixture.start("TaskManager.PPM=true\n", "\t<PPMNode Port=\"" + VWRuntimeFixture.engine() + "\"/>\n");
		node = (VWPPMNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_PPM)[0];
	}

	@Test
	public void emptyBacklogKeepsItsValueAndTheOtherSettingsApply() throws Exception
	{
		VWPPMPropertyPanel panel = (VWPPMPropertyPanel) node.getContentPane().getPropertyPanel();
		int backlog = node.getRMIBacklog();
		VWTaskManagerFixture.type(panel, VWResource.RMIBacklog, "");
		VWTaskManagerFixture.type(panel, VWResource.ReturnPort, "40124");
		try
		{
			VWTaskManagerFixture.apply(node.getContentPane());
			assertEquals(backlog, node.getRMIBacklog());
			assertEquals(40124, node.getReturnPort());
		}
		finally
		{
			VWTaskManagerFixture.type(panel, VWResource.RMIBacklog, String.valueOf(backlog));
			VWTaskManagerFixture.type(panel, VWResource.ReturnPort, "");
			VWTaskManagerFixture.apply(node.getContentPane());
		}
	}

	@Test
	public void processManagerStartsShowsStatisticsSavesSettingsAndStops() throws Exception
	{
		node.start();
		try
		{
			assertTrue(node.isStarted());
			assertTrue(VWTaskManagerFixture.isBound("FileNET.VW.VWPPM"));

			// calls handed on to the engine show in the statistics until they are reset
			VWPPMPropertyPanel panel = (VWPPMPropertyPanel) node.getContentPane().getPropertyPanel();
			IVWCommand ppm = (IVWCommand) node.lookupProcess();
			for (int i = 0; i < 100 && "0.0".equals(panel.m_avgCallsPerSec.getText()); i++)
			{
				try
				{
					ppm.sendCommand(0, new byte[0], 0, null, null);
				}
				catch (Exception e)
				{
				}
				Thread.sleep(50);
			}
			assertFalse("0.0".equals(panel.m_avgCallsPerSec.getText()));
			node.actionPerformed(new ActionEvent(this, 0, VWTaskActionCommand.RESET_STATISTICS));
			assertEquals(0f, ((IVWPPM) ppm).getAverageCallsPerTime(1L), 0f);

			// a maximum that the running process refuses is reported to the user
			AtomicBoolean shown = new AtomicBoolean();
			Thread answerer = VWRuntimeFixture.answerDialogs(d -> { shown.set(true); d.dispose(); });
			VWTaskManagerFixture.type(panel, VWResource.MaxProcesses, "200");
			VWTaskManagerFixture.apply(node.getContentPane());
			answerer.interrupt();
			assertTrue("the refused maximum is not reported", shown.get());

			VWTaskManagerFixture.type(panel, VWResource.MaxProcesses, "2");
			VWTaskManagerFixture.apply(node.getContentPane());
			assertEquals(2, ((IVWPPM) ppm).getMaxProcesses());
			String xml = VWTaskManagerFixture.read("vwtaskman.xml");
			assertTrue(xml, xml.indexOf("MaxProcesses=\"2\"") > 0);
		}
		finally
		{
			node.stop();
		}
		assertFalse(node.isStarted());
		assertFalse(VWTaskManagerFixture.isBound("FileNET.VW.VWPPM"));

		// start and stop each ran the statistics thread again; none may poll the stopped process
		for (int i = 0; i < 50 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof VWPPMStatisticsThread); i++)
		{
			Thread.sleep(100);
		}
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof VWPPMStatisticsThread));
	}
}
