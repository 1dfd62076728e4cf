/*
 * Drives the linker end to end through Swing, with each step checked in the table and in the
 * library. It points the library factory at a new temporary directory, creates a workflow
 * definition and a document there, and builds linker panels the way the application does to add a
 * class link and a document link through the property and browse dialogs. A panel opened on the
 * workflow definition then lists both links, removes the document link after a confirmation and
 * edits the other link's subject. Clicks that open modal dialogs are posted with invokeLater so
 * the test thread stays free, and polling helpers wait for windows to appear or vanish and for
 * table contents to change. Every window is disposed after the test.
 */
package filenet.vw.apps.linker;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The linker over the document library of the OPEN_CLIENT web application: a document class and a
 * document are linked to a workflow definition through the linker's panels and property dialogs,
 * the workflow definition lists both links, one is removed and the other changed.
 */
public class VWLinkerLinkTest
{
	/**
	 * Set once the factory is configured and used by add and by the checks against stored links.
	 */
	private IVWIDMLibrary m_library;

	@After
	public void tearDown()
	{
		// Disposes the frames built by panel and any dialog a failed assertion left open, so later
		// tests don't find stale windows through Window.getWindows.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 60000)
	public void linksAClassAndADocumentToAWorkflowListsRemovesAndChangesThem() throws Exception
	{
		// The factory must be configured here before the no-argument instance() on the next line;
		// a newly created directory holds no documents, so Claim is the only workflow definition
		// that the browse list can offer at index 0.
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=OPEN_CLIENT",
			"/baseURL=" + Files.createTempDirectory("library").toFile().getPath() }));
		m_library = VWIDMBaseFactory.instance().getIDMLibrary("DocLibrary");
		IVWIDMDocument claim = add("WorkflowDefinition", "Claim");
		IVWIDMDocument invoice = add("Document", "Invoice 7");

		// linkType "1" with no docId opens the panel for a class link; column 0 holds the link
		// name, 1 the workflow title, 2 the link type, 3 the subject and 4 how the link is
		// launched.
		JTable classLinks = addLink(panel("1", null), "Invoices", "Invoice claim");
		assertEquals("Invoices", String.valueOf(classLinks.getValueAt(0, 0)));
		assertEquals("Claim", classLinks.getValueAt(0, 1));
		assertEquals("1", classLinks.getValueAt(0, 2));
		assertEquals(VWResource.Manual, classLinks.getValueAt(0, 4));
		// linkType "2" together with the invoice's id opens the panel for a link on that one
		// document.
		JTable docLinks = addLink(panel("2", invoice.getId()), "Invoice 7 only", "Claim for invoice 7");
		assertEquals("Claim for invoice 7", docLinks.getValueAt(0, 3));

		// Given only a docId, the panel is opened on the workflow definition, and its table lists
		// each link that targets it.
		final VWLinkerPanel wfPanel = panel(null, claim.getId());
		JTable wfLinks = VWRuntimeFixture.find(wfPanel, JTable.class, null);
		assertEquals(2, wfLinks.getRowCount());
		// The order of the two rows is not fixed, so the document row is found by its type in
		// column 1 and the class row is the other one: if row 0 holds DocumentClass, docRow is 1
		// and 1 - docRow is 0.
		int docRow = VWResource.Document.equals(wfLinks.getValueAt(0, 1)) ? 0 : 1;
		assertEquals("Invoice 7", wfLinks.getValueAt(docRow, 2));
		assertEquals(VWResource.DocumentClass, wfLinks.getValueAt(1 - docRow, 1));
		assertEquals("Document", wfLinks.getValueAt(1 - docRow, 2));

		wfLinks.setRowSelectionInterval(docRow, docRow);
		later(button(wfPanel, VWResource.Remove));
		JOptionPane confirm = VWRuntimeFixture.find(showing(JDialog.class, JOptionPane.class), JOptionPane.class, null);
		// the dialog resets its value once it is shown: answer after that event
		VWRuntimeFixture.flush();
		// Setting the value on the option pane closes its modal dialog and hands YES to the Remove
		// handler that is waiting on it.
		confirm.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
		waitUntilGone(JOptionPane.class);
		waitFor(() -> wfLinks.getRowCount() != 2);
		assertEquals(1, wfLinks.getRowCount());
		// The removal is checked in the library as well: the document keeps no links and the
		// workflow definition keeps only the class link.
		assertEquals(0, invoice.getWorkflowLinks(-1, -1).length);
		assertEquals(1, m_library.getWorkflowLinks(null, null, claim.getId(), -1, -1).length);

		wfLinks.setRowSelectionInterval(0, 0);
		later(button(wfPanel, VWResource.Edit));
		VWLinkerWFPropertyDialog edit = VWDesignerFixture.waitForWindow(VWLinkerWFPropertyDialog.class);
		edit.m_wfSubjectTextField.setText("Claim for any invoice");
		later(edit.m_OKButton);
		waitUntilGone(VWLinkerWFPropertyDialog.class);
		// Column 4 of the workflow-side table holds the subject, so the wait ends once the row no
		// longer shows the class link's old subject.
		waitFor(() -> !"Invoice claim".equals(wfLinks.getValueAt(0, 4)));
		assertEquals("Claim for any invoice", wfLinks.getValueAt(0, 4));
		// The remaining link belongs to the first document class, so the new subject is read back
		// from there.
		assertEquals("Claim for any invoice", m_library.docClasses()[0].getWorkflowLinks(-1, -1)[0].getSubject());
	}

	private IVWIDMDocument add(String docClass, String title) throws Exception
	{
		// The content is the title's UTF-8 bytes under the title plus .txt, and DocumentTitle is
		// the only property set.
		return m_library.createDocumentFromStream(docClass, null, title + ".txt", new String[] { "DocumentTitle" },
			new Object[] { title }, null, null, null, new ByteArrayInputStream(title.getBytes("UTF-8")));
	}

	/** The linker's main panel as its application builds it from /library, /linkType and /docId. */
	private VWLinkerPanel panel(String linkType, String docId) throws Exception
	{
		final JFrame frame = new JFrame();
		// The properties set on this session info take the place of the application's /library,
		// /linkType and /docId parameters.
		final VWSessionInfo sessionInfo = new VWSessionInfo(frame, (JApplet) null, (VWSession) null);
		sessionInfo.setProperty("library", "DocLibrary");
		if (linkType != null)
			sessionInfo.setProperty("linkType", linkType);
		if (docId != null)
			sessionInfo.setProperty("docId", docId);
		final VWLinkerPanel[] panel = new VWLinkerPanel[1];
		// Built, shown and initialised on the event thread; invokeAndWait makes sure init has
		// finished before the panel is returned, and the one-element array carries it out of the
		// anonymous Runnable.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { panel[0] = new VWLinkerPanel();
			frame.getContentPane().add(panel[0]);
			frame.setSize(600, 400);
			frame.setVisible(true);
			panel[0].init(sessionInfo); } });
		return panel[0];
	}

	/** Adds a link on the panel: link name, the workflow definition picked in the browse dialog, subject. */
	private JTable addLink(VWLinkerPanel panel, String name, String subject) throws Exception
	{
		later(button(panel, VWResource.Add));
		VWLinkerDocPropertyDialog dialog = VWDesignerFixture.waitForWindow(VWLinkerDocPropertyDialog.class);
		dialog.m_linkNameTextField.setText(name);
		dialog.m_wfSubjectTextField.setText(subject);
		later(dialog.m_browseButton);
		// The browse dialog is told apart from the still-open property dialog by the JList it
		// holds.
		Window browse = showing(JDialog.class, JList.class);
		final JList list = VWRuntimeFixture.find((Container) browse, JList.class, null);
		final JButton select = button((Container) browse, filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		// Selecting and clicking on the event thread; the flush that follows lets the browse
		// dialog close and fill in the property dialog before OK is pressed.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { list.setSelectedIndex(0); select.doClick(); } });
		VWRuntimeFixture.flush();
		later(dialog.m_OKButton);
		waitUntilGone(VWLinkerDocPropertyDialog.class);
		final JTable table = VWRuntimeFixture.find(panel, JTable.class, null);
		// Each panel starts with no links of its own, so after one add exactly one row is
		// expected.
		waitFor(() -> table.getRowCount() != 0);
		assertEquals(1, table.getRowCount());
		return table;
	}

	private static JButton button(Container c, String text)
	{
		// Matches the exact button text against the resource string and returns the first such
		// button.
		return VWRuntimeFixture.first(c, JButton.class, b -> text.equals(b.getText()));
	}

	private static void later(final JButton button)
	{
		// A direct click would block the calling thread in the dialog's modal loop; posting it
		// leaves the test free to answer the dialog.
		SwingUtilities.invokeLater(new Runnable() { public void run() { button.doClick(); } });
	}

	/** The showing window of a type (holding a component of a type, if given). */
	private static Window showing(Class type, Class holding) throws Exception
	{
		// Polls up to 100 times at 100 ms, about ten seconds, before failing.
		for (int n = 0; n < 100; n++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && (holding == null || VWRuntimeFixture.find(w, holding, null) != null))
					return w;
		}
		throw new AssertionError("no " + type.getName() + " is showing");
	}

	/**
	 * Waits until the panel's handler has gone on after its modal dialog closed: the dialog can be gone
	 * while the event thread still runs its nested loop, so one flush may run before the handler does.
	 */
	private static void waitFor(BooleanSupplier changed) throws Exception
	{
		// Up to 100 polls of 50 ms; unlike the other waits it returns quietly on timeout and
		// leaves the following assertion to fail.
		for (int n = 0; n < 100 && !changed.getAsBoolean(); n++) {
			Thread.sleep(50);
			VWRuntimeFixture.flush();
		}
	}

	private static void waitUntilGone(Class type) throws Exception
	{
		// A window counts as up if it is of the type or holds a component of the type, which is
		// how a JOptionPane inside a JDialog is waited on.
		for (int n = 0; n < 100; n++) {
			Thread.sleep(100);
			boolean up = false;
			for (Window w : Window.getWindows())
				up |= w.isShowing() && (type.isInstance(w) || VWRuntimeFixture.find(w, type, null) != null);
			if (!up)
				return;
		}
		throw new AssertionError(type.getName() + " is still showing");
	}
}
