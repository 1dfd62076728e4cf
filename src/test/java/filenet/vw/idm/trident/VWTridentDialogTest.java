/*
 * The tests exercise the repository browse, open and add dialogs made by the IDM factory, over a
 * store kept in a fresh temporary directory. setUp is skipped on headless machines; otherwise it
 * builds the factory and library, creates a Claims folder under the store root, and resets the
 * shared record of button states. Each test first calls answerLater, which starts a background
 * thread that answers the next dialog, and then calls showDialog, which waits until that thread
 * presses a button. For every label it selects, the thread appends + or - to s_enabled, so a test
 * can check when the button was enabled.
 */
package filenet.vw.idm.trident;

import static org.junit.Assert.assertEquals;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.Session;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The repository dialogs as the programs use them, over the repository stand-in.
 */
public class VWTridentDialogTest
{
	private IVWIDMFactory m_factory;
	private VWIDMTridentLibrary m_lib;
	/**
	 * The Claims folder created in setUp; add files documents into it, and the last test counts
	 * its contents.
	 */
	private IVWIDMFolder m_claims;
	// whether the dialog's button was enabled on each pick
	private static StringBuffer s_enabled = new StringBuffer();

	@Before
	public void setUp() throws Exception
	{
		// The dialogs need a display, so without one the test is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File dir = Files.createTempDirectory("wcm").toFile();
		// Points the repository at a new empty directory for each test, so folders and documents
		// do not carry over between tests.
		System.setProperty("wcm.store.dir", dir.getPath());
		m_factory = VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=tester" }));
		m_lib = (VWIDMTridentLibrary) m_factory.getIDMLibrary("ObjectStore");
		Session session = ObjectFactory.getSession("test", "Clear", "tester", null);
		ObjectStore store = ObjectFactory.getObjectStore("ObjectStore", session);
		Properties props = ObjectFactory.getProperties();
		Property prop = ObjectFactory.getProperty("FolderName");
		prop.setValue("Claims");
		props.add(prop);
		prop = ObjectFactory.getProperty("Parent");
		prop.setValue(store.getRootFolder());
		props.add(prop);
		store.createObject("Folder", props, null);
		m_claims = m_lib.getFolder("/Claims");
		s_enabled.setLength(0);
	}

	private IVWIDMDocument add(String docClass, String title) throws Exception
	{
		// The title serves as the DocumentTitle property, as the file name stem with .txt added,
		// and as the content bytes.
		return m_lib.createDocument(docClass, m_claims, title + ".txt", new String[] { "DocumentTitle" },
			new Object[] { title }, null, null, null, title.getBytes("UTF-8"));
	}

	/**
	 * Answers the dialog the test shows next, as a user would: selects the items with the labels in
	 * turn (none: keeps the dialog's own selection), then presses the button; a dialog still open
	 * afterwards is cancelled.
	 */
	static void answerLater(final String button, final String... labels)
	{
		// A daemon thread, so a dialog that never appears cannot keep the JVM alive.
		Thread user = new Thread() {
			public void run()
			{
				try
				{
					final JDialog[] dlg = { null };
					// Looks for a visible JDialog every 100 ms for up to about ten seconds,
					// reading the windows on the event thread.
					for (int tries = 0; tries < 100 && dlg[0] == null; tries++)
					{
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run()
							{
								for (Window w : Window.getWindows())
									if (w instanceof JDialog && w.isVisible())
										dlg[0] = (JDialog) w;
							}
						});
					}
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							JTree tree = (JTree) VWTridentFactoryTest.find(dlg[0].getContentPane(), JTree.class);
							AbstractButton ok = (AbstractButton) VWTridentFactoryTest.find(dlg[0].getContentPane(), JButton.class, button);
							for (String label : labels)
							{
								// getRowCount is re-read on each pass, so rows added by expanding
								// a parent are expanded too, before the label search runs.
								for (int i = 0; i < tree.getRowCount(); i++)
									tree.expandRow(i);
								tree.clearSelection();
								for (int i = 0; i < tree.getRowCount(); i++)
									if (label.equals(tree.getPathForRow(i).getLastPathComponent().toString()))
										tree.setSelectionRow(i);
								// Records the button state after each selection, one character per
								// label.
								s_enabled.append(ok.isEnabled() ? "+" : "-");
							}
							ok.doClick();
						}
					});
					// Gives the click time to close the dialog; if it is still visible after 300
					// ms, Cancel is pressed so that showDialog returns.
					Thread.sleep(300);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							if (dlg[0].isVisible())
								((AbstractButton) VWTridentFactoryTest.find(dlg[0].getContentPane(), JButton.class, "Cancel")).doClick();
						}
					});
				}
				catch (Exception e)
				{
					// Errors are only printed, so the test notices them through the dialog's
					// result.
					e.printStackTrace();
				}
			}
		};
		user.setDaemon(true);
		user.start();
	}

	@Test
	public void folderBrowseOfTheConsoleTakesAFolderButNotTheObjectStore() throws Exception
	{
		IVWIDMDialog dlg = m_factory.getBrowseDialog(null, 2, "&Select", null);
		answerLater("Select", "ObjectStore", "Claims");
		assertEquals(0, dlg.showDialog(null));
		// Selecting ObjectStore leaves Select disabled and selecting Claims enables it, giving -+.
		assertEquals("-+", s_enabled.toString());
		IVWIDMItem picked = dlg.getSelectedItem();
		assertEquals(VWAttachmentType.ATTACHMENT_TYPE_FOLDER, picked.getType());
		assertEquals("Claims", picked.getLabel());
	}

	@Test
	public void documentFiledElsewhereShowsWhenTheFolderIsBrowsedAgain() throws Exception
	{
		add(null, "Early");
		IVWIDMDialog dlg = m_factory.getBrowseDialog(null, 95, "&Select", null);
		answerLater("Select", "Early");
		assertEquals(0, dlg.showDialog(null));

		// Late is filed after the first dialog has shown the folder, so the second dialog must
		// list it.
		add(null, "Late");
		dlg = m_factory.getBrowseDialog(null, 95, "&Select", null);
		answerLater("Select", "Late");
		assertEquals(0, dlg.showDialog(null));
		assertEquals("Late", dlg.getSelectedItem().getLabel());
	}

	@Test
	public void addDialogOfTheDesignerFilesBesideTheOpenedDocument() throws Exception
	{
		add("WorkflowDefinition", "Loan");
		IVWIDMDialog open = m_factory.getOpenDialog(null, "&Open", "WorkflowDefinition");
		answerLater("Open", "Loan");
		assertEquals(0, open.showDialog(null));

		IVWIDMDialog dlg = m_factory.getAddDialog(null, open.getSelectedItem(), "<wf/>".getBytes("UTF-8"), "WorkflowDefinition");
		dlg.setFilename("Loan 2");
		// No labels are given, so the dialog keeps its own selection and OK is pressed.
		answerLater("OK");
		assertEquals(0, dlg.showDialog(null));
		IVWIDMDocument added = (IVWIDMDocument) dlg.getSelectedItem();
		assertEquals("Loan 2", added.getLabel());
		// Loan plus the added Loan 2 make two WorkflowDefinition documents in Claims, which shows
		// the add went beside the opened document.
		assertEquals(2, m_claims.listContents(new String[] { "WorkflowDefinition" }, 10, null).list().length);
	}
}
