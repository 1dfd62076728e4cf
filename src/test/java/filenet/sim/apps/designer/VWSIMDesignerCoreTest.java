/*
 * Drives the designer application through its menu bar and property tabs against the session and
 * library fixtures, checking workflow import, saving to and opening from the library, starting a
 * simulation, the shifts tab and the scenario properties dialog. start builds a frame, runs the
 * designer's init inside VWSIMFixture.confirm and keeps the frame in s_frame, which shows() and
 * later assertions read. click presses a menu item on the event dispatch thread, also inside
 * confirm, and passes it the answers to any prompts. named and shows walk the Swing component tree
 * depth first.
 */
package filenet.sim.apps.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import filenet.sim.VWSIMFixture;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.VWSIMScenarioPropertiesDialog;
import filenet.sim.toolkit.designer.properties.resourcestab.VWSIMShiftsPropertiesTab;
import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VWSIMDesignerCoreTest
{
	/**
	 * The frame of the most recent start; each call replaces it, so assertions made after a second
	 * start see only the newer designer.
	 */
	private static JFrame s_frame;

	private static VWSIMDesignerMainMenuBar start(VWSession session) throws Exception
	{
		final JFrame frame = new JFrame();
		final VWSessionInfo info = new VWSessionInfo(frame, new VWCommandLineArgs(VWSIMFixture.args()), session);
		VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				// init runs inside confirm, so prompts raised during startup are handled there
				// rather than blocking the test.
				new VWSIMDesignerCore().init(info);
			}
		});
		s_frame = frame;
		return (VWSIMDesignerMainMenuBar) frame.getJMenuBar();
	}

	private static String click(final JMenuItem item, String... answers) throws Exception
	{
		// The answers go to confirm together with the click; its returned text is what tests
		// search for the messages shown.
		return VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				try
				{
					// invokeAndWait makes the click run on the event dispatch thread and finish
					// before this runnable returns.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							item.doClick();
						}
					});
				}
				catch (Exception e)
				{
					// Runnable.run cannot throw checked exceptions, so the interruption or
					// invocation failure from invokeAndWait is wrapped in an unchecked one.
					throw new IllegalStateException(e);
				}
			}
		}, answers);
	}

	@Test
	public void importsATransferredWorkflowSavesAndOpensTheScenario() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWSIMFixture.scenario(alice);
		VWSIMDesignerMainMenuBar menu = start(alice);
		click(menu.m_importWorkflowMenuItem, VWSIMResource.s_processEngine, "SimClaim");
		assertTrue(shows(s_frame.getContentPane(), "SimClaim"));
		click(menu.m_fileNETAddNewMenuItem, "Imported");
		IVWIDMDocument saved = null;
		// Fetches batches until hasNext is false, then reads list(); the 100 is the batch size
		// passed in.
		IVWIDMContents docs = VWSIMFixture.library().getFolder("/").listContents(new String[] { "ScenarioDefinition" }, 100, null);
		while (docs.hasNext())
			docs.getNextBatch();
		IVWIDMItem[] items = docs.list();
		// If several documents are labelled Imported the last one wins; if none is, saved stays
		// null and the read below throws.
		for (int i = 0; i < items.length; i++)
			if (items[i].getLabel().equals("Imported"))
				saved = (IVWIDMDocument) items[i];
		assertNotNull(VWScenarioDefinition.read(new String(saved.getContents(), "UTF-8")).getWorkflow("SimClaim"));

		// a designer opened later finds it there
		menu = start(alice);
		// A freshly started designer must not show the workflow until the saved scenario is
		// opened.
		assertFalse(shows(s_frame.getContentPane(), "SimClaim"));
		click(menu.m_fileNETOpenMenuItem, "Imported");
		assertTrue(shows(s_frame.getContentPane(), "SimClaim"));
	}

	@Test
	public void startsASimulationOfTheOpenScenario() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		VWSIMFixture.scenario(alice).write(xml);
		// The scenario's XML is filed as a ScenarioDefinition document in the root folder, where
		// the Open menu finds it by label.
		VWSIMFixture.file("ScenarioDefinition", "/", "Claim scenario", xml.toByteArray());
		VWSIMDesignerMainMenuBar menu = start(alice);
		click(menu.m_fileNETOpenMenuItem, "Claim scenario");
		assertTrue(shows(s_frame.getContentPane(), "Morning")); // its arrivals tab
		// The number of runs the engine knows before the start; exactly one more is expected
		// afterwards.
		int runs = VWSIMFixture.engine.listScenarios().length;
		// indexOf must be greater than 0, so the started message must appear somewhere after the
		// first character of the returned text.
		assertTrue(click(menu.m_startSimulationMenuItem, "Claim scenario 2", "Claim run").indexOf(VWSIMResource.s_simulationStarted) > 0);
		assertEquals(runs + 1, VWSIMFixture.engine.listScenarios().length);
	}

	@Test
	public void reportsAShiftThatCannotBeAddedToAScenarioWithoutAStartTime() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWScenarioDefinition scenario = VWSIMFixture.scenario(alice);
		// With no start time, the shifts tab must refuse to add a shift.
		scenario.setStartTime(null);
		JFrame frame = new JFrame();
		VWSIMPropertyData data = new VWSIMPropertyData(frame, new VWSessionInfo(frame, new VWCommandLineArgs(VWSIMFixture.args()), alice));
		data.setScenarioDefinition(scenario, false);
		final VWSIMShiftsPropertiesTab shifts = new VWSIMShiftsPropertiesTab();
		shifts.init(data);
		// the add button of the shifts table
		String shown = VWSIMFixture.confirm(new Runnable() {
			public void run()
			{
				shifts.toolbarBorderActionPerformed(new VWToolbarBorderActionEvent(shifts, 2048));
			}
		});
		// Some message must have been shown, and the scenario must still have no shifts.
		assertTrue(shown.length() > 0);
		assertNull(scenario.getShifts());
	}

	@Test
	public void showsTheDaysOfAOnceShift() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWScenarioDefinition scenario = VWSIMFixture.scenario(alice);
		VWScenarioShiftDefinition shift = scenario.createShift("Audit");
		shift.setShiftType(1);
		shift.setScheduleType(1);
		shift.setStartTime(((java.util.Date) scenario.getStartTime()).getTime());
		shift.setDuration(new VWScenarioTimeDuration("2", 4));
		JFrame frame = new JFrame();
		VWSIMPropertyData data = new VWSIMPropertyData(frame, new VWSessionInfo(frame, new VWCommandLineArgs(VWSIMFixture.args()), alice));
		data.setScenarioDefinition(scenario, false);
		VWSIMShiftsPropertiesTab shifts = new VWSIMShiftsPropertiesTab();
		shifts.init(data);
		// Matched by the simple class name, so the panel class need not be imported.
		Container once = named(shifts, "VWSIMOncePropertiesPanel");
		JComboBox units = VWRuntimeFixture.find(once, JComboBox.class, null);
		// The expected unit comes from the toolkit's resource class, not the designer's
		// VWSIMResource imported above, which is why it is written out in full.
		assertEquals(filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_days, units.getSelectedItem());
	}

	@Test
	public void stopsEditingOnATabSwitchAfterTheScenarioPropertiesAreRebuilt() throws Exception
	{
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		JFrame frame = new JFrame();
		VWSIMPropertyData data = new VWSIMPropertyData(frame, new VWSessionInfo(frame, new VWCommandLineArgs(VWSIMFixture.args()), alice));
		data.setScenarioDefinition(VWSIMFixture.scenario(alice), false);
		final VWSIMScenarioPropertiesDialog dialog = new VWSIMScenarioPropertiesDialog(data);
		// A one-element array, so the anonymous listener can count into it.
		final int[] stops = { 0 };
		data.getPropertyChangeEventNotifier().addPropertyChangeListener(new IVWSIMPropertyChangeListener() {
			public void propertyDataChanged(VWSIMPropertyChangeEvent event)
			{
				// Only stop-editing events whose source is the dialog are counted.
				if (event.getSource() == dialog && event.getID() == VWSIMPropertyChangeEvent.EVENT_STOPEDITING)
					stops[0]++;
			}
		});
		// The dialog is rebuilt before the tab switch; exactly one stop-editing event must follow
		// the switch.
		dialog.reinitialize();
		dialog.showTab(1);
		assertEquals(1, stops[0]);
	}

	/** The first container of a class name in a Swing tree. */
	private static Container named(Container c, String className)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			// A component whose class matches is returned without searching inside it; any other
			// container is searched recursively, and the first match in component order wins.
			Container found = kids[i].getClass().getSimpleName().equals(className) ? (Container) kids[i]
				: kids[i] instanceof Container ? named((Container) kids[i], className) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Whether a list, table, combo box or label of a Swing tree shows a text. */
	private static boolean shows(Container c, String text)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			// Checks labels, list items, table cells and combo box items in turn; String.valueOf
			// turns null values into "null", so they never throw.
			if (kids[i] instanceof JLabel && text.equals(((JLabel) kids[i]).getText()))
				return true;
			if (kids[i] instanceof JList)
			{
				ListModel m = ((JList) kids[i]).getModel();
				for (int j = 0; j < m.getSize(); j++)
					if (text.equals(String.valueOf(m.getElementAt(j))))
						return true;
			}
			if (kids[i] instanceof JTable)
			{
				JTable t = (JTable) kids[i];
				for (int r = 0; r < t.getRowCount(); r++)
					for (int col = 0; col < t.getColumnCount(); col++)
						if (text.equals(String.valueOf(t.getValueAt(r, col))))
							return true;
			}
			if (kids[i] instanceof JComboBox)
			{
				JComboBox b = (JComboBox) kids[i];
				for (int j = 0; j < b.getItemCount(); j++)
					if (text.equals(String.valueOf(b.getItemAt(j))))
						return true;
			}
			// Every container is searched recursively, including lists, tables and combo boxes
			// already checked above.
			if (kids[i] instanceof Container && shows((Container) kids[i], text))
				return true;
		}
		return false;
	}
}
