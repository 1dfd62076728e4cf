/*
 * Drives the simulation console core in a plain frame, using the user settings of the logged-on
 * alice and the servlet, engine and store that VWSIMFixture starts. The first test files a
 * scenario definition in the store's root folder, puts that folder in alice's console scope, then
 * selects it in the scope tree and selects the scenario's row. It runs the scenario, checks that
 * the simulation shows as running and then as stopped, and opens the published-data dialog to find
 * the stopped run's analysis data. The second test changes the folder filter limit through the
 * preference dialog and reads it back from alice's settings. Modal dialogs are answered through
 * VWSIMFixture.confirm or by polling the open windows.
 */
package filenet.sim.apps.console;

import static org.junit.Assert.assertEquals;

import filenet.sim.VWSIMFixture;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.content.VWSIMListViewTableModel;
import filenet.sim.toolkit.console.property.VWSIMConsolePreferenceDialog;
import filenet.sim.toolkit.console.property.VWSIMPublishedDataDialog;
import filenet.sim.toolkit.console.scope.VWSIMConsoleScopeTree;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

import simulator.util.Properties;

public class VWSIMConsoleCoreTest
{
	@Test
	public void runsAScenarioOfAMappedFolderAndStopsIt() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		String[] args = VWSIMFixture.args();
		// slow enough to be seen running and stopped
		Properties.getInstance().setProperty("simulator.eventdelay", "200");
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		VWScenarioDefinition scenario = VWSIMFixture.scenario(alice);
		// Without analysis collection the stopped run would have nothing to publish, and the
		// one-row check at the end would fail.
		scenario.setCollectAnalysisData(Boolean.TRUE);
		scenario.write(xml);
		VWSIMFixture.file("ScenarioDefinition", "/", "Claim scenario", xml.toByteArray());
		VWUserInfo prefs = alice.fetchCurrentUserInfo();
		// The scope holds only the root folder, and the test relies on row 1 of the scope tree
		// being that folder when it selects it below.
		prefs.setFieldValue("sim_console_scope", new String[] { VWSIMFixture.library().getFolder("/").getCanonicalName() });
		prefs.save();

		JFrame frame = new JFrame();
		final VWSIMConsoleCore core = new VWSIMConsoleCore();
		core.init(new VWSessionInfo(frame, new VWCommandLineArgs(args), alice));
		VWSIMConsoleScopeTree tree = VWRuntimeFixture.find(frame.getContentPane(), VWSIMConsoleScopeTree.class, null);
		tree.setSelectionRow(1);
		JTable table = VWRuntimeFixture.find(frame.getContentPane(), JTable.class, null);
		VWSIMListViewTableModel rows = (VWSIMListViewTableModel) table.getModel();
		// The one row is the scenario definition filed above.
		assertEquals(1, rows.getRowCount());
		table.setRowSelectionInterval(0, 0);

		// The run action may open modal dialogs; confirm presses each one's default button, with
		// no answers given.
		VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				core.actionPerformed(new ActionEvent(this, 0, VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION));
			}
		});
		assertEquals(2, rows.getRowCount());
		// The list now holds the scenario and the new simulation in no fixed order, so the
		// simulation's row is found by type.
		int row = rows.getRowItemAt(0) instanceof VWSIMSimulationNode ? 0 : 1;
		VWSIMSimulationNode sim = (VWSIMSimulationNode) rows.getRowItemAt(row);
		table.setRowSelectionInterval(row, row);
		// With every event delayed 200 ms, the run is still in progress after half a second, so
		// the refresh sees it running.
		Thread.sleep(500);
		core.actionPerformed(new ActionEvent(this, 0, VWSIMConsoleActionCommand.ACMD_REFRESH));
		assertEquals(VWSIMSimulationNode.SIMULATION_STATUS_RUNNING, sim.getStatus());
		core.actionPerformed(new ActionEvent(this, 0, VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION));
		assertEquals(VWSIMSimulationNode.SIMULATION_STATUS_STOPPED, sim.getStatus());

		// the stopped run publishes its analysis data all the same
		Thread.sleep(1000);
		// The published-data action opens a modal dialog and blocks, so it runs on its own thread
		// while this one polls for the dialog, up to 100 tries of 100 ms.
		Thread show = new Thread(new Runnable() {
			public void run()
			{
				core.actionPerformed(new ActionEvent(this, 0, VWSIMConsoleActionCommand.ACMD_PUBLISHED_DATA));
			}
		});
		show.start();
		JDialog published = null;
		for (int tries = 0; tries < 100 && published == null; tries++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof VWSIMPublishedDataDialog && windows[i].isShowing())
					published = (JDialog) windows[i];
		}
		JTable data = VWRuntimeFixture.find(published.getContentPane(), JTable.class, null);
		// The one row is the analysis data published by the stopped run.
		assertEquals(1, data.getRowCount());
		// Hiding the modal dialog lets the action return, so the show thread can end within the
		// 5-second join.
		published.setVisible(false);
		show.join(5000);
	}

	@Test
	public void keepsAChangedFolderFilterLimitInTheUserSettings() throws Exception
	{
		final VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		final JFrame frame = new JFrame();
		// No radio button, list entry or tree node is named 250, so confirm types it into the
		// dialog's first text field before pressing its default button.
		VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				new VWSIMConsolePreferenceDialog(frame, alice).setVisible(true);
			}
		}, "250");
		// The limit is kept as an Integer, not as the typed string.
		assertEquals(new Integer(250), alice.fetchCurrentUserInfo().getFieldValue("sim_console_folder_filter_limit"));
	}
}
