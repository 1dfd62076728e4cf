package filenet.vw.apps.taskman.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.sql.ExposedField;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.pa.monitor.PAMonitorNode;

import java.awt.event.ActionEvent;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process analyzer node against the stand-in analysis engine: started as a process and
 * connected to, its statistics shown and reset, and a data field exposed.
 */
public class PANodeTest
{
	private static PANode analyzer;

	@BeforeClass
	public static void start() throws Exception
	{
		VWTaskManagerFixture.start();
		analyzer = (PANode) VWTaskManagerFixture.root.findChildNodes(22)[0];
	}

	private static VWTaskBaseNode child(Class type)
	{
		VWTaskBaseNode[] children = analyzer.getChildNodes();
		for (int i = 0; i < children.length; i++)
			if (type.isInstance(children[i]))
				return children[i];
		return null;
	}

	private static PAMonitorNode monitor()
	{
		return (PAMonitorNode) child(PAMonitorNode.class);
	}

	@Test
	public void analyzerStartsShowsStatisticsResetsThemAndStops() throws Exception
	{
		analyzer.start();
		try
		{
			assertTrue(analyzer.isStarted());
			assertEquals(String.valueOf(VWTaskManagerFixture.paRmiPort), analyzer.getPAProperties().getProperty("analyzer.rmiPortNumber"));

			// one event arrives on the analyzer's data port
			Socket s = new Socket("localhost", VWTaskManagerFixture.paDataPort);
			OutputStream out = s.getOutputStream();
			out.write("event\n".getBytes("UTF-8"));
			out.close();
			s.close();

			PAPropertyPanel panel = (PAPropertyPanel) analyzer.getContentPane().getPropertyPanel();
			monitor().refresh();
			for (int i = 0; i < 100 && !"1".equals(panel.m_numberOfCollectedEvents.getText().trim()); i++)
				Thread.sleep(100);
			assertEquals("1", panel.m_numberOfCollectedEvents.getText().trim());

			monitor().actionPerformed(new ActionEvent(this, 0, VWTaskActionCommand.RESET_STATISTICS));
			PAStatisticsSnapShot stats = analyzer.getPAAdministration().getStatistics();
			assertEquals(0, stats.getDataCollectorStats().getEventsCollectedSinceReset());
			assertEquals(1, stats.getDataCollectorStats().getEventsCollectedSinceStart());
		}
		finally
		{
			analyzer.stop();
		}
		assertFalse(analyzer.isStarted());
		assertTrue(analyzer.lookupProcess() == null);
	}

	@Test
	public void exposedDataFieldIsShownUnderDataFields() throws Exception
	{
		analyzer.exposeDataField("Amount_1", "Amount", 1, 1, "localhost", true, 1, 0, null);
		try
		{
			analyzer.refresh();
			PADataFieldsNode dataFields = (PADataFieldsNode) child(PADataFieldsNode.class);
			assertTrue(dataFields.findChildNode("Amount_1") instanceof PADataFieldNode);
			assertEquals(1, dataFields.getContentPane().getTablePanel().getTable().getRowCount());
			ExposedField[] fields = analyzer.getExposedDataFields();
			assertEquals(1, fields.length);
			assertEquals("Amount", fields[0].get_FieldName());
		}
		finally
		{
			analyzer.disposeDataField("Amount_1");
		}
		analyzer.refresh();
		assertEquals(0, analyzer.getExposedDataFields().length);
	}
}
