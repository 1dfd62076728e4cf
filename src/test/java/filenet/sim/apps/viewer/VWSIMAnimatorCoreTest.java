/*
 * Runs simulations through the engine fixture, turns them into event files or a stored simulation
 * document, and starts the animator on command-line arguments that point at them, then reads its
 * statistics tables to check playback. init mirrors the application's startup: the animation
 * thread is created first, then init runs inside VWSIMFixture.confirm, and any exception is kept
 * in failed[0] instead of being thrown. start adds the check that no message was shown and waits
 * for the tables. Polling loops sleep 100 ms at a time for at most 100 rounds, about ten seconds,
 * until a table appears or a count reaches its final value.
 */
package filenet.sim.apps.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.sim.VWSIMFixture;
import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.apps.viewer.resources.VWSIMResource;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.statistics.VWSIMQueueStatTable;
import filenet.sim.toolkit.viewer.statistics.VWSIMStatisticsPanel;
import filenet.sim.toolkit.viewer.statistics.VWSIMUserStatTable;
import filenet.sim.toolkit.viewer.statistics.VWSIMWorkflowStatTable;
import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import simulator.scenario.BasicScenario;

public class VWSIMAnimatorCoreTest
{
	/** Starts the animator on a command line the way its application does, once its tables are up. */
	private static VWSIMAnimatorCore start(JFrame frame, String[] args, VWSession session) throws Exception
	{
		VWSIMAnimatorCore core = new VWSIMAnimatorCore();
		// A one-element holder, so the runnable inside init can hand its exception back.
		Exception[] failed = new Exception[1];
		// A normal start must show no message at all.
		assertEquals("", init(core, frame, args, session, failed));
		if (failed[0] != null)
			throw failed[0];
		// The loop stops after about ten seconds even if the table never appears; later table()
		// calls then return null.
		for (int i = 0; i < 100 && table(frame, VWSIMWorkflowStatTable.class) == null; i++)
			Thread.sleep(100);
		return core;
	}

	/** Inits the core as its application does, catching its exception in failed[0]; returns the messages shown. */
	private static String init(final VWSIMAnimatorCore core, JFrame frame, String[] args, VWSession session, final Exception[] failed) throws Exception
	{
		// The animation thread must exist before init runs, in the same order the application
		// uses.
		core.createAnimationThread();
		final VWSessionInfo info = new VWSessionInfo(frame, new VWCommandLineArgs(args), session);
		return VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				try
				{
					core.init(info);
				}
				catch (Exception e)
				{
					failed[0] = e;
				}
			}
		});
	}

	private static JTable table(JFrame frame, Class type)
	{
		return table(frame.getContentPane(), type);
	}

	/** The first table of exactly that class (the step table is a plain VWTable). */
	private static JTable table(Container c, Class type)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			// Matches the exact class with ==, so a subclass of VWTable never matches
			// VWTable.class; that is how the plain step table is told apart from the statistics
			// tables.
			JTable found = kids[i].getClass() == type ? (JTable) kids[i] : kids[i] instanceof Container ? table((Container) kids[i], type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static Object value(JFrame frame, Class table, int row, String column)
	{
		JTable t = table(frame, table);
		// Finds the column by its header name; returns null if no header matches, and throws if
		// the table itself was not found.
		for (int i = 0; i < t.getColumnCount(); i++)
			if (column.equals(t.getColumnName(i)))
				return t.getValueAt(row, i);
		return null;
	}

	/** Plays at the fastest rate until the workflow table shows every arrival completed. */
	private static void playToTheEnd(final VWSIMAnimatorCore core, JFrame frame) throws Exception
	{
		VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				// The playback rate prompt is answered with "9999".
				core.performSetPlaybackRate();
			}
		}, "9999");
		core.performPlayAnimation();
		// Waits until the Completed count equals 10 or about ten seconds have passed; the
		// assertions below then fail if it never got there.
		for (int i = 0; i < 100 && !new Integer(10).equals(value(frame, VWSIMWorkflowStatTable.class, 0, "Completed")); i++)
			Thread.sleep(100);
		assertEquals(new Integer(10), value(frame, VWSIMWorkflowStatTable.class, 0, "Launched"));
		assertEquals(new Integer(10), value(frame, VWSIMWorkflowStatTable.class, 0, "Completed"));
	}

	/** Runs the scenario of the workflow and writes its event files; the animator's arguments for them. */
	private static String[] eventFiles(VWSession alice, String workflow, String name) throws Exception
	{
		StringBuffer xml = new StringBuffer();
		VWSIMFixture.scenario(alice, workflow).toXML(xml);
		BasicScenario run = VWSIMFixture.engine.newScenario("localhost", 1, name, "alice", xml.toString(), null);
		VWSIMAnimationDP dp = new VWSIMAnimationDP(VWSIMFixture.engine, run);
		while (!dp.retrievalFinished())
			Thread.sleep(100);
		// A new temporary directory for each call, so two runs never write over each other's
		// files.
		File dir = Files.createTempDirectory("anim").toFile();
		String scenarioFile = new File(dir, "run.xml").getPath();
		String eventFile = new File(dir, "run.dat").getPath();
		dp.writeToFiles(scenarioFile, eventFile);
		// The animator finds the scenario file and the event buffer through these two arguments.
		return new String[] { "/scenariodef=" + scenarioFile, "/eventbuf=" + eventFile };
	}

	@Test
	public void playsASimulationFromItsEventFiles() throws Exception
	{
		VWSIMFixture.args();
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		JFrame frame = new JFrame();
		VWSIMAnimatorCore core = start(frame, eventFiles(alice, "SimClaim", "run"), alice);
		core.performPlayAnimation();
		// Plays for a second, pauses, then reads Launched twice a second apart; equal readings
		// show the pause held, and fewer than ten show playback had not already finished.
		Thread.sleep(1000);
		core.performPauseAnimation();
		Thread.sleep(1000);
		Object launched = value(frame, VWSIMWorkflowStatTable.class, 0, "Launched");
		Thread.sleep(1000);
		assertEquals(launched, value(frame, VWSIMWorkflowStatTable.class, 0, "Launched"));
		assertTrue(((Integer) launched).intValue() < 10);

		playToTheEnd(core, frame);
		// two steps of each workflow in the queue, both users at work, the steps counted
		assertEquals(new Integer(20), value(frame, VWSIMQueueStatTable.class, 0, "Completed"));
		assertEquals(2, table(frame, VWSIMUserStatTable.class).getRowCount());
		assertTrue(((Integer) value(frame, VWSIMUserStatTable.class, 1, "Completed")).intValue() > 0);
		// VWTable.class matches only the plain step table, because table() compares exact classes.
		assertTrue(((Integer) value(frame, VWTable.class, 0, "Completed")).intValue() > 0);
	}

	@Test
	public void playsAFinishedSimulationFromTheServlet() throws Exception
	{
		String[] args = VWSIMFixture.args();
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		IVWSIMSimulation sim = VWSIMFixture.run(VWSIMFixture.scenario(alice), "Claim run", alice.getServerName(), alice.getIsolatedRegion());
		assertEquals(4, sim.getStatus());
		// once the engine has let the run go, its document alone holds the results
		VWSIMFixture.engine.removeScenario((String) sim.getIDMDocument().getProp("SimulationGUID"));

		// The fixture's arguments plus two more naming the library and the simulation document.
		String[] withDoc = new String[args.length + 2];
		System.arraycopy(args, 0, withDoc, 0, args.length);
		withDoc[args.length] = "/library=" + sim.getIDMDocument().getLibraryId();
		withDoc[args.length + 1] = "/docId=" + sim.getSimulationDocId();
		JFrame frame = new JFrame();
		playToTheEnd(start(frame, withDoc, alice), frame);
		assertEquals(new Integer(20), value(frame, VWSIMQueueStatTable.class, 0, "Completed"));
		assertEquals(2, table(frame, VWSIMUserStatTable.class).getRowCount());
	}

	@Test
	public void selectsTheWorkflowOfTheDoubleClickedRow() throws Exception
	{
		VWSIMFixture.args();
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		JFrame frame = new JFrame();
		// not start(): the message of a run played before may still come up meanwhile
		Exception[] failed = new Exception[1];
		// a workflow whose name sorts before the row of all workflows
		init(new VWSIMAnimatorCore(), frame, eventFiles(alice, "Accident", "accidents"), alice, failed);
		if (failed[0] != null)
			throw failed[0];
		// Waits for at least two rows, the workflow row and the row of all workflows, or about ten
		// seconds.
		for (int i = 0; i < 100 && (table(frame, VWSIMWorkflowStatTable.class) == null || table(frame, VWSIMWorkflowStatTable.class).getRowCount() < 2); i++)
			Thread.sleep(100);
		final JTable table = table(frame, VWSIMWorkflowStatTable.class);
		// The Accident workflow must sort into row 0, ahead of the row of all workflows.
		assertEquals("Accident", table.getValueAt(0, 0));
		final Object[] selected = new Object[1];
		((VWSIMStatisticsPanel) SwingUtilities.getAncestorOfClass(VWSIMStatisticsPanel.class, table)).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				selected[0] = e.getItem();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				Rectangle cell = table.getCellRect(0, 0, true);
				// A click count of 2 makes this a double-click, one pixel inside the first cell;
				// invokeAndWait runs it on the event thread and waits, so a selection made during
				// dispatch is seen below.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
			}
		});
		assertTrue(selected[0] instanceof VWSIMAnimatorWorkflow);
		assertEquals("Accident", ((VWSIMAnimatorWorkflow) selected[0]).getName());
	}

	@Test
	public void reportsEventFilesThatCannotBeRead() throws Exception
	{
		Exception[] failed = new Exception[1];
		String messages = init(new VWSIMAnimatorCore(), new JFrame(), new String[] { "/scenariodef=/nonexistent/run.xml",
			"/eventbuf=/nonexistent/run.dat" }, VWRuntimeFixture.logon("alice", "secret"), failed);
		// Unreadable paths must both show the failed-to-initialize message and leave the exception
		// in failed[0].
		assertTrue(messages.indexOf(VWSIMResource.s_failedToInitializeData) >= 0);
		assertNotNull(failed[0]);
	}
}
