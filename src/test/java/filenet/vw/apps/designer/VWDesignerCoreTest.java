/*
 * Starts the designer core in a frame on a session logged on as alice, then drives it through File
 * menu clicks run on the event thread while another thread polls for modal dialogs. runAnswering
 * does the polling: every 100 ms it hands each showing modal JDialog to the given Answer, and it
 * records the label and text content of any dialog left unanswered into messages before disposing
 * it. Tests then compare messages with the expected texts and check the saved file, the repository
 * check-out state or the Inbox queue. Class setup points the content store at a fresh temporary
 * directory, initialises the content factory for alice and starts the router once.
 */
package filenet.vw.apps.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The designer's own core, started as VWDesignerApplication starts it (frame, session info, init) with a
 * session through the project's router to the stand-in engine and with the content stand-in as its
 * repository, all in this JVM. A modal dialog of the repository is answered as the user would; any
 * other modal message the designer raises is recorded and closed, and counts as a failure.
 */
public class VWDesignerCoreTest
{
	/**
	 * startDesigner sets frame and core, so each test must call it before fileMenuItem, which
	 * reads the frame's menu bar.
	 */
	private JFrame frame;
	private VWDesignerCore core;
	/**
	 * Texts of the unanswered modal dialogs, in the order they were closed; a test expects "[]"
	 * when no message should have appeared.
	 */
	private final List messages = new ArrayList();

	/** Answers a modal dialog as the user would; false when the dialog is not one it expects. */
	private interface Answer
	{
		/**
		 * The Answer runs on the event thread through invokeAndWait. Returning true marks the
		 * dialog as handled, so it is neither recorded nor disposed.
		 */
		boolean answer(JDialog dialog);
	}

	@BeforeClass
	public static void start() throws Exception
	{
		// A fresh store directory keeps documents from earlier runs out of the repository tree.
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toFile().getPath());
		// The factory is initialised here with these arguments, and the import tests rely on it
		// when they later call instance() with no arguments.
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" }));
		VWRuntimeFixture.start();
	}

	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** Starts the designer core on a logged-on session, with the given session properties. */
	private void startDesigner(String docId) throws Exception
	{
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		frame = new JFrame();
		// Because no applet is passed, the designer runs as a desktop program inside frame.
		final VWSessionInfo sessionInfo = new VWSessionInfo(frame, (JApplet)null, session);
		// docId names the workflow file to open; with null, the designer starts without one.
		if (docId != null)
			sessionInfo.setProperty("docId", docId);
		core = new VWDesignerCore();
		// init can show messages, so it runs under the closer, and anything it raises ends up in
		// messages.
		runClosingMessages(new Runnable() {
			public void run() {
				frame.setSize(1000, 700);
				frame.setVisible(true);
				core.init(sessionInfo);
			}
		});
	}

	/** Runs a job on the event thread, closing (and recording) every modal message it shows until it ends. */
	private void runClosingMessages(final Runnable job) throws Exception
	{
		runAnswering(job, null);
	}

	/** Clicks an item of the designer's File menu, answering the dialogs it opens. */
	private void click(String item, Answer answer) throws Exception
	{
		final JMenuItem menuItem = fileMenuItem(item);
		runAnswering(new Runnable() { public void run() { menuItem.doClick(0); } }, answer);
	}

	private void runAnswering(final Runnable job, final Answer answer) throws Exception
	{
		// One-element arrays let the anonymous runnables set flags that this thread reads. done is
		// set in finally, so a job that throws still ends the polling loop.
		final boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					job.run();
				}
				finally {
					done[0] = true;
				}
			}
		});
		// The loop polls for at most 300 × 100 ms = 30 s. A job blocked inside a modal dialog
		// keeps done false, so this loop is what sees that dialog and closes it.
		for (int n = 0; n < 300 && !done[0]; n++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && ((Dialog)w).isModal() && w.isShowing()) {
					// Only a JDialog can be given to an Answer; an AWT dialog such as a FileDialog
					// is always recorded and closed.
					final JDialog dialog = w instanceof JDialog ? (JDialog)w : null;
					final boolean[] answered = new boolean[1];
					if (answer != null && dialog != null)
						SwingUtilities.invokeAndWait(new Runnable() { public void run() { answered[0] = answer.answer(dialog); } });
					// An answered dialog is skipped without being recorded; the button the Answer
					// pressed is left to close it.
					if (answered[0])
						continue;
					// a file dialog is cancelled, as the user would
					if (w instanceof FileDialog)
						((FileDialog)w).setFile(null);
					// For an unanswered dialog, its labels and text components are joined, each
					// followed by a space, for example "Workflow transfer was successful. ".
					StringBuffer text = new StringBuffer();
					texts(w, text);
					messages.add(text.toString());
					w.dispose();
				}
			}
		}
		// The test fails if the job was still running when the 30 s ran out.
		assertTrue("job did not end", done[0]);
	}

	private static void texts(Container c, StringBuffer b)
	{
		// The search is depth first, so text comes out in component order. A JLabel with null text
		// is skipped, but a text component adds its text, even when empty, followed by a space.
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel)k).getText() != null)
				b.append(((JLabel)k).getText()).append(' ');
			if (k instanceof JTextComponent)
				b.append(((JTextComponent)k).getText()).append(' ');
			if (k instanceof Container)
				texts((Container)k, b);
		}
	}

	private JMenuItem fileMenuItem(String text)
	{
		// Despite the method's name, every menu on the bar is searched, and the first item
		// anywhere whose text matches exactly is returned.
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem item = menuItem(bar.getMenu(i), text);
			if (item != null)
				return item;
		}
		throw new AssertionError("no menu item " + text);
	}

	private static JMenuItem menuItem(JMenu menu, String text)
	{
		for (int k = 0; k < menu.getItemCount(); k++) {
			JMenuItem item = menu.getItem(k);
			if (item != null && text.equals(item.getText()))
				return item;
			// Submenus are searched recursively, and the first matching item found is returned.
			if (item instanceof JMenu && menuItem((JMenu)item, text) != null)
				return menuItem((JMenu)item, text);
		}
		return null;
	}

	/** Picks the item with the given label in a repository dialog (checking "Check out" if asked) and presses a button. */
	private static Answer pick(final String label, final boolean checkOut, final String button)
	{
		return new Answer() {
			public boolean answer(JDialog dialog) {
				// A dialog without a tree returns false, so it is recorded and closed like any
				// other unexpected message.
				JTree tree = VWRuntimeFixture.find(dialog, JTree.class, null);
				if (tree == null)
					return false;
				// Each expansion adds rows after i, and getRowCount is re-read on every pass, so
				// folders that appear during the loop are expanded too.
				for (int i = 0; i < tree.getRowCount(); i++)
					tree.expandRow(i);
				// Every row whose label matches is selected in turn, so the last matching row
				// stays selected.
				for (int i = 0; i < tree.getRowCount(); i++)
					if (label.equals(tree.getPathForRow(i).getLastPathComponent().toString()))
						tree.setSelectionRow(i);
				if (checkOut)
					VWRuntimeFixture.first(dialog, JCheckBox.class, k -> "Check out".equals(k.getText())).setSelected(true);
				// If the button is missing, false is returned and the dialog is then recorded and
				// closed.
				AbstractButton b = VWRuntimeFixture.first(dialog, JButton.class, k -> button.equals(k.getText()));
				if (b == null)
					return false;
				b.doClick(0);
				return true;
			}
		};
	}

	/** Presses a button of the dialog that has it. */
	private static Answer press(final String button)
	{
		return new Answer() {
			public boolean answer(JDialog dialog) {
				AbstractButton b = VWRuntimeFixture.first(dialog, JButton.class, k -> button.equals(k.getText()));
				if (b != null)
					b.doClick(0);
				return b != null;
			}
		};
	}

	/** The text shown in the designer's status bar for the open workflow (name, check-out state and version). */
	private String fileStatus()
	{
		StringBuffer b = new StringBuffer();
		// All text in the content pane is collected, not only the status bar's, which is why
		// callers check it with contains.
		texts(frame.getContentPane(), b);
		return b.toString();
	}

	/** A workflow with one step in the user queue for alice, written to a local file. */
	private static File workflowFile(String name) throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(name);
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		VWStepDefinition step = def.getMainMap().createStep("Approve");
		step.setQueueName("Inbox");
		// Here the participant is given as a quoted expression, unlike the plain user names used
		// by the fixture.
		step.setParticipants(new VWParticipant[] { new VWParticipant("\"alice\"") });
		def.getLaunchStep().createRoute(step.getStepId());
		File file = File.createTempFile(name, ".pep");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// The definition is written to disk so that startDesigner can open it through its path as
		// docId.
		def.write(out);
		out.close();
		return file;
	}

	@Test(timeout = 120000)
	public void workflowOpenedFromALocalFileIsSavedBackToIt() throws Exception
	{
		// The test overwrites this file, so it is deleted in finally.
		File file = File.createTempFile("claims", ".pep");
		try {
			VWWorkflowDefinition def = new VWWorkflowDefinition();
			def.setName("Claims");
			FileOutputStream out = new FileOutputStream(file);
			def.write(out);
			out.close();

			startDesigner(file.getPath());
			final JMenuItem save = fileMenuItem("Save");
			runClosingMessages(new Runnable() { public void run() { save.doClick(0); } });

			assertEquals("[]", messages.toString());
			FileInputStream in = new FileInputStream(file);
			VWWorkflowDefinition saved = VWWorkflowDefinition.read(in);
			in.close();
			assertEquals("Claims", saved.getName());
			// The author tool read back from disk shows that the designer itself wrote the file.
			assertEquals("Process Designer", saved.getAuthorTool());
		}
		finally {
			file.delete();
		}
	}

	@Test(timeout = 120000)
	public void workflowIsAddedToTheRepositoryCheckedOutAndCheckedIn() throws Exception
	{
		// The nanosecond suffix gives a name ending in 0 to 99999, so repeated runs against the
		// same store rarely produce the same name.
		String name = "Claims" + System.nanoTime() % 100000;
		startDesigner(workflowFile(name).getPath());
		// Adds the open workflow under the repository root, named ObjectStore.
		click("FileNet Add New...", pick("ObjectStore", false, "OK"));
		// Reopening with Check out ticked checks the workflow out at version 1.0.
		click("FileNet Open/Checkout...", pick(name, true, "Open"));
		assertTrue(fileStatus(), fileStatus().contains(name + " [Checked out: 1.0]"));

		// After the check-in, a second check-out must report version 2.0.
		click("FileNet Checkin...", press("Check In"));
		click("FileNet Open/Checkout...", pick(name, true, "Open"));
		assertEquals("[]", messages.toString());
		assertTrue(fileStatus(), fileStatus().contains(name + " [Checked out: 2.0]"));
	}

	@Test(timeout = 120000)
	public void transferredWorkflowIsLaunchedIntoTheUserQueue() throws Exception
	{
		String name = "Expense" + System.nanoTime() % 100000;
		startDesigner(workflowFile(name).getPath());
		// The transfer goes through the object store, and the success message is the one
		// unanswered dialog expected here.
		click("Transfer", pick("ObjectStore", false, "OK"));
		assertEquals("[Workflow transfer was successful. ]", messages.toString());
		messages.clear();

		// Launch raises no modal message. The launch window's Launch button is awaited and then
		// clicked on the event thread.
		click("Launch", null);
		assertEquals("[]", messages.toString());
		final AbstractButton launch = waitForButton("Launch");
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { launch.doClick(0); } });
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		VWStepElement work = null;
		for (int n = 0; n < 100 && work == null; n++) {
			Thread.sleep(100);
			// Every 100 ms for up to 10 s, all Inbox items are scanned and matched by workflow
			// name, since no workflow number is available here.
			VWQueueQuery q = session.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, null, null, VWFetchType.FETCH_TYPE_STEP_ELEMENT);
			while (q.hasNext()) {
				VWStepElement e = (VWStepElement)q.next();
				if (name.equals(e.getWorkflowName()))
					work = e;
			}
		}
		session.logoff();
		assertNotNull("no work item of " + name + " in the Inbox", work);
		assertEquals("Approve", work.getStepName());
	}

	@Test(timeout = 120000)
	public void workflowImportedFromTheRepositoryBringsItsMapsAndFields() throws Exception
	{
		final String review = "Review" + System.nanoTime() % 100000;
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(review);
		def.createFieldUsingString("Reviewer", "\"bob\"", VWFieldType.FIELD_TYPE_STRING, false);
		def.createMap("ReviewMap").createStep("Check").setQueueName("Inbox");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		def.write(bytes);
		// The content factory's add dialog stores a workflow that has an extra field and an extra
		// map in the repository, and the dialog is answered by picking the root.
		final IVWIDMDialog add = VWIDMBaseFactory.instance().getAddDialog(null, null, bytes.toByteArray(), "WorkflowDefinition");
		add.setFilename(review);
		runAnswering(new Runnable() { public void run() { try { add.showDialog(null); } catch (Exception e) { throw new RuntimeException(e); } } },
			pick("ObjectStore", false, "OK"));

		File file = workflowFile("Claims");
		startDesigner(file.getPath());
		// Imports the repository workflow into the open Claims file; Save then writes the merged
		// definition back to that file.
		click("From Content Repository...", pick(review, false, "Select"));
		click("Save", null);

		// The import confirmation is the only message expected.
		assertEquals("[The workflow import was successful ]", messages.toString());
		FileInputStream in = new FileInputStream(file);
		VWWorkflowDefinition saved = VWWorkflowDefinition.read(in);
		in.close();
		assertEquals("Claims", saved.getName());
		assertNotNull(saved.getField("Reviewer"));
		assertNotNull(saved.getMap("ReviewMap"));
	}

	@Test(timeout = 120000)
	public void importedChangesStillAskToBeSavedAfterTheMapPropertiesChange() throws Exception
	{
		final String review = "Review" + System.nanoTime() % 100000;
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(review);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		def.write(bytes);
		final IVWIDMDialog add = VWIDMBaseFactory.instance().getAddDialog(null, null, bytes.toByteArray(), "WorkflowDefinition");
		add.setFilename(review);
		runAnswering(new Runnable() { public void run() { try { add.showDialog(null); } catch (Exception e) { throw new RuntimeException(e); } } },
			pick("ObjectStore", false, "OK"));
		startDesigner(workflowFile("Claims").getPath());
		click("From Content Repository...", pick(review, false, "Select"));
		messages.clear();

		// This fires a map property change after the import; the unsaved-changes state must
		// survive it.
		runClosingMessages(new Runnable() { public void run() { core.mapChanged(new VWMapChangedEvent(frame, VWMapChangedEvent.NEW_BASE_CLASS)); } });
		click("Close", null);
		// Close must then raise exactly one unanswered dialog, which is the prompt to save.
		assertEquals(messages.toString(), 1, messages.size());
	}

	@Test(timeout = 120000)
	public void checkedOutWorkflowCanStillBeCheckedInAfterSaveAsIsCancelled() throws Exception
	{
		String name = "Claims" + System.nanoTime() % 100000;
		startDesigner(workflowFile(name).getPath());
		click("FileNet Add New...", pick("ObjectStore", false, "OK"));
		click("FileNet Open/Checkout...", pick(name, true, "Open"));
		assertTrue(fileMenuItem("FileNet Checkin...").isEnabled());

		// runAnswering cancels the Save As file dialog by setting its file to null, and check-in
		// must still be enabled afterwards.
		click("Save As...", null);
		assertTrue(fileMenuItem("FileNet Checkin...").isEnabled());
	}

	/** Waits for a shown window with a button of the given text. */
	private static AbstractButton waitForButton(String text) throws Exception
	{
		for (int n = 0; n < 200; n++) {
			for (Window w : Window.getWindows()) {
				// Windows are scanned every 100 ms for up to 20 s, and only an enabled button
				// counts, so a button that is still disabled is waited out.
				AbstractButton b = w.isShowing() ? VWRuntimeFixture.first(w, JButton.class, k -> text.equals(k.getText())) : null;
				if (b != null && b.isEnabled())
					return b;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no button " + text);
	}
}
