/*
 * Checks the process analyzer node of the task manager fixture, with all tests sharing one node
 * found at class setup. It starts the analyzer as a process, sends one event over a socket to its
 * data port and sees the monitor show and reset the count. It checks that a bare log file name is
 * shown as an absolute path, and runs the statistics collector's private writer against a proxy
 * administration to check the CSV file. It also connects the Data Fields node through a background
 * thread that fills the connect dialog and exposes one event log field with the wizard, removing
 * it again.
 */
package filenet.vw.apps.taskman.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.main.DTSStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.pa.sql.ExposedField;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.pa.monitor.PAMonitorNode;
import filenet.vw.apps.taskman.pa.monitor.PAStatisticsCollectionThread;
import filenet.vw.apps.taskman.pa.peconnection.PEExposedLogField;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.net.Socket;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process analyzer node against the stand-in analysis engine: started as a process and
 * connected to, its statistics shown and reset, and a data field exposed through the Data Fields
 * wizard from the fields of the stand-in workflow engine's event log.
 */
public class PANodeTest
{
	/**
	 * Found once for the class; each test that reconfigures it undoes the change in a finally
	 * block.
	 */
	private static PANode analyzer;

	@BeforeClass
	public static void start() throws Exception
	{
		VWTaskManagerFixture.start();
		analyzer = (PANode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_PROCESS_ANALYZER)[0];
	}

	/**
	 * Returns the first child of the given class, or null; the child list is read on each call, so
	 * a node replaced by refresh is found anew.
	 */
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
			// The count arrives asynchronously, so the panel field is polled up to 100 times at
			// 100 ms after the refresh.
			for (int i = 0; i < 100 && !"1".equals(panel.m_numberOfCollectedEvents.getText().trim()); i++)
				Thread.sleep(100);
			assertEquals("1", panel.m_numberOfCollectedEvents.getText().trim());

			// Sent as the monitor's reset command; the since-reset count drops to 0 while the
			// since-start count keeps the one event.
			monitor().actionPerformed(new ActionEvent(this, 0, VWTaskActionCommand.RESET_STATISTICS));
			PAStatisticsSnapShot stats = analyzer.getPAAdministration().getStatistics();
			assertEquals(0, stats.getDataCollectorStats().getEventsCollectedSinceReset());
			assertEquals(1, stats.getDataCollectorStats().getEventsCollectedSinceStart());
		}
		finally
		{
			// Stopped in finally so the process never outlives a failed assertion.
			analyzer.stop();
		}
		assertFalse(analyzer.isStarted());
		assertTrue(analyzer.lookupProcess() == null);
	}

	@Test
	public void logFileNamedWithoutAFolderIsShown() throws Exception
	{
		PAPropertyPanel panel = (PAPropertyPanel) analyzer.getContentPane().getPropertyPanel();
		// A name with no folder must be shown resolved against the working directory, as
		// File.getAbsolutePath resolves it.
		analyzer.getPAProperties().setProperty("analyzer.logfile", "palog.txt");
		try
		{
			panel.resetProperties();
			assertEquals(new File("palog.txt").getAbsolutePath(), panel.m_loggingPanel.getLogPath());
		}
		finally
		{
			// Removes the setting and resets the panel so later tests see the default log path.
			analyzer.getPAProperties().remove("analyzer.logfile");
			panel.resetProperties();
		}
	}

	@Test
	public void statisticsFileGetsItsHeaderWhenTheFirstRunFindsASectionMissing() throws Exception
	{
		final PAStatisticsSnapShot[] next = new PAStatisticsSnapShot[1];
		// The proxy answers getStatistics with whatever next[0] holds at the time of the call and
		// null for any other method, so each writer call sees a chosen snapshot.
		IPAAdministration admin = (IPAAdministration) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { IPAAdministration.class }, (proxy, method, args) -> "getStatistics".equals(method.getName()) ? next[0] : null);
		DataCollectorStatisticsSnapShot dc = new DataCollectorStatisticsSnapShot(new PEStatisticsSnapShot[0], 1, 1, 0, 0, 0, 0, 0);
		PublisherStatisticsSnapShot pub = new PublisherStatisticsSnapShot(1, 1, 1, 0, 0, 0, 0, 0);
		File csv = new File(analyzer.getInstallDirectory() + File.separator + "pastats.csv");
		// Deleted first so the writer starts without a file and must write the header itself.
		csv.delete();
		// m_pa is swapped for the proxy by reflection so the collector reads from it; the saved
		// value is put back in finally.
		Field pa = PANode.class.getDeclaredField("m_pa");
		pa.setAccessible(true);
		Object saved = pa.get(analyzer);
		pa.set(analyzer, admin);
		try
		{
			Method write = PAStatisticsCollectionThread.class.getDeclaredMethod("writeStatistics");
			write.setAccessible(true);
			PAStatisticsCollectionThread collector = new PAStatisticsCollectionThread(analyzer);
			// the cube section is not available yet on the first run
			next[0] = new PAStatisticsSnapShot(5, 0, dc, pub, null);
			write.invoke(collector);
			next[0] = new PAStatisticsSnapShot(5, 0, dc, pub, new DTSStatisticsSnapShot(1, 2, 3));
			write.invoke(collector);
			List<String> lines = Files.readAllLines(csv.toPath());
			// Two calls leave only a header starting "Time Stamp," and one data row ending with
			// the three cube values as decimals, so no row comes from the call with the missing
			// section.
			assertEquals(2, lines.size());
			assertTrue(lines.get(0).startsWith("Time Stamp,"));
			assertTrue(lines.get(1), lines.get(1).endsWith(",1.0,2.0,3.0"));
		}
		finally
		{
			pa.set(analyzer, saved);
			csv.delete();
		}
	}

	/** Fills the showing connect dialog for the given router and presses Connect. */
	private static void connectWhenAsked(final String router)
	{
		// Runs on its own thread because connect blocks in a modal dialog; it polls up to 200
		// times at 100 ms for a showing connect dialog, fills it and presses the default button.
		// Failures are only printed.
		new Thread()
		{
			public void run()
			{
				try
				{
					for (int i = 0; i < 200; i++)
					{
						Window[] windows = Window.getWindows();
						for (int w = 0; w < windows.length; w++)
						{
							if (windows[w] instanceof PAConnectDialog && windows[w].isShowing())
							{
								final PAConnectDialog dlg = (PAConnectDialog) windows[w];
								set(dlg, "m_webServerUI", "localhost");
								set(dlg, "m_routerNameUI", router);
								set(dlg, "m_portNumberUI", String.valueOf(VWTaskManagerFixture.port));
								set(dlg, "m_userNameUI", "alice");
								set(dlg, "m_passwordUI", "secret");
								SwingUtilities.invokeAndWait(new Runnable()
								{
									public void run()
									{
										// Calls the key handler directly, as the fields were
										// filled with setText rather than by typing.
										dlg.keyReleased(null);
										dlg.getRootPane().getDefaultButton().doClick();
									}
								});
								return;
							}
						}
						Thread.sleep(100);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static void set(Object o, String name, String text) throws Exception
	{
		// getDeclaredField looks only at the dialog's own class, so each named field must be
		// declared there.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		((JTextComponent) f.get(o)).setText(text);
	}

	@Test
	public void wizardOffersEventLogFieldsAndExposesTheChosenOne() throws Exception
	{
		// Starts the runtime whose engine supplies the event log fields the wizard lists.
		VWRuntimeFixture.start();
		PADataFieldsNode dataFields = (PADataFieldsNode) child(PADataFieldsNode.class);
		connectWhenAsked(VWRuntimeFixture.ROUTER);
		// The answering thread must be running before connect, which blocks until its dialog is
		// answered.
		dataFields.connect();
		assertTrue(dataFields.isConnected());

		// the wizard's Field list holds the exposed fields of the engine's event log
		PADataFieldWizard wizard = new PADataFieldWizard(dataFields);
		PASelectEventLogFieldPanel page = wizard.m_eventLogFieldPanel;
		PEExposedLogField subject = null;
		// Searches the combo for F_Subject; if several items match, the last one is chosen.
		for (int i = 0; i < page.m_fieldCombo.getItemCount(); i++)
			if ("F_Subject".equals(((PEExposedLogField) page.m_fieldCombo.getItemAt(i)).getName()))
				subject = (PEExposedLogField) page.m_fieldCombo.getItemAt(i);
		assertTrue(subject != null);
		page.m_fieldCombo.setSelectedItem(subject);
		page.m_uniqueName.setText("Subject_1");
		page.performValidation();
		wizard.finish();
		wizard.dispose();
		try
		{
			analyzer.refresh();
			// Looked up again because refresh can replace the child nodes.
			dataFields = (PADataFieldsNode) child(PADataFieldsNode.class);
			assertTrue(dataFields.findChildNode("Subject_1") instanceof PADataFieldNode);
			assertEquals(1, dataFields.getContentPane().getTablePanel().getTable().getRowCount());
			ExposedField[] fields = analyzer.getExposedDataFields();
			assertEquals(1, fields.length);
			assertEquals("F_Subject", fields[0].get_FieldName());
		}
		finally
		{
			// Removes the field and disconnects even when an assertion failed; the check after the
			// next refresh confirms no field stays exposed.
			analyzer.disposeDataField("Subject_1");
			dataFields.disconnect();
		}
		analyzer.refresh();
		assertEquals(0, analyzer.getExposedDataFields().length);
	}
}
