/*
 * Checks the select-workflow panel against a document library that the OPEN_CLIENT web application
 * keeps in a new temporary directory for each test. setUp logs alice on, builds the library
 * factory and stores the library in m_library, so it must run before either helper.
 * claimDefinition writes the Claim definition's XML into a WorkflowDefinition document and, only
 * when asked, transfers it and records the transferred version on the document. invoiceLinkedTo
 * creates an invoice whose workflow link names that document's id with its version, and open wraps
 * the panel's init for that invoice in a Runnable.
 */
package filenet.vw.apps.selectwf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.launchers.tabbed.VWTabbedLaunchStepApplication;
import filenet.vw.apps.selectwf.resources.VWResource;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Select-workflow over the document library of the OPEN_CLIENT web application: for a document,
 * the workflow linked to it (through a version of a workflow definition document transferred as
 * the designer does) is launched in the launch step processor, and a link to a version that was
 * never transferred is refused.
 */
public class VWSelectWFPanelTest
{
	/**
	 * Set by setUp; both document helpers create their documents here, so they fail if setUp has
	 * not run.
	 */
	private IVWIDMLibrary m_library;

	/**
	 * Disposes every window, so a dialog or launch processor left by one test is not found by the
	 * next test's window scan.
	 */
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	private VWSession setUp() throws Exception
	{
		VWRuntimeFixture.claim();
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		// Each call creates a new temporary directory as the base URL, so a test never sees
		// another test's documents.
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=OPEN_CLIENT",
			"/baseURL=" + Files.createTempDirectory("library").toFile().getPath() }));
		m_library = VWIDMBaseFactory.instance().getIDMLibrary("DocLibrary");
		return alice;
	}

	/** The workflow Claim as a workflow definition document, transferred from it when asked to. */
	private IVWIDMDocument claimDefinition(VWSession alice, boolean transfer) throws Exception
	{
		VWWorkflowDefinition def = alice.fetchWorkflowDefinition(0, "Claim", false);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// The serialized definition becomes the content of the WorkflowDefinition document created
		// below.
		def.write(xml);
		IVWIDMDocument doc = m_library.createDocumentFromStream("WorkflowDefinition", null, "Claim.xml", new String[] { "DocumentTitle" },
			new Object[] { "Claim" }, null, null, null, new ByteArrayInputStream(xml.toByteArray()));
		// Without this step the document has no recorded workflow version, and a link to it is
		// what the refusal test expects the panel to reject.
		if (transfer)
			doc.setVWVersion(alice.transfer(def, doc.getCanonicalNameWithVer(), false, false).getVersion());
		return doc;
	}

	private IVWIDMDocument invoiceLinkedTo(IVWIDMDocument claim) throws Exception
	{
		IVWIDMDocument invoice = m_library.createDocumentFromStream("Document", null, "invoice.txt", new String[] { "DocumentTitle" },
			new Object[] { "Invoice 7" }, null, null, null, new ByteArrayInputStream("42 EUR".getBytes("UTF-8")));
		// The link takes the definition's id with its version, so it names exactly one version of
		// that document; "Invoice 7 claim" becomes the launched work's subject.
		invoice.createWorkflowLink("Claim it", "Invoice 7 claim", claim.getIdWithVer(), "Claim", 0, null);
		return invoice;
	}

	private static Runnable open(final VWSelectWFPanel panel, final VWSession alice, final IVWIDMDocument document)
	{
		// A Runnable lets a caller either post init to the event thread or hand it to
		// VWRuntimeFixture.message; docId uses the invoice's id without a version.
		return new Runnable() { public void run() {
			panel.init(VWRuntimeFixture.sessionInfo(alice, new String[] { "/library=DocLibrary", "/docId=" + document.getId() })); } };
	}

	@Test(timeout = 60000)
	public void launchesTheWorkflowLinkedToADocument() throws Exception
	{
		VWSession alice = setUp();
		IVWIDMDocument invoice = invoiceLinkedTo(claimDefinition(alice, true));

		// init is posted with invokeLater so this thread stays free to poll the windows it opens.
		SwingUtilities.invokeLater(open(new VWSelectWFPanel(), alice, invoice));
		VWButton launch = null;
		// Polls at most 100 times at 100 ms, about ten seconds, for the launch processor.
		for (int n = 0; n < 100 && launch == null; n++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
			{
				// Any showing option pane means the panel reported an error, so the test fails at
				// once with that text instead of waiting out the loop.
				JOptionPane message = w.isShowing() ? VWRuntimeFixture.find(w, JOptionPane.class, null) : null;
				if (message != null)
					throw new AssertionError(message.getMessage());
				if (w instanceof VWTabbedLaunchStepApplication && w.isShowing())
					launch = VWRuntimeFixture.find(w, VWButton.class, "F_Complete");
			}
		}
		assertTrue("no launch step processor opened", launch != null);
		final VWButton complete = launch;
		// Clicked on the event thread and waited for, so the dispatch is done before the Inbox is
		// queried.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { complete.doClick(); } });

		// The work is found by the subject given in the link; as a step element it shows the step
		// it reached.
		VWQueueQuery query = alice.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_Subject = 'Invoice 7 claim'", null,
			VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		assertTrue("the launched work item is not in the Inbox", query.hasNext());
		assertEquals("Approve", ((VWStepElement) query.next()).getStepName());
		// A second query fetches the work object itself to read its Invoice field.
		VWWorkObject work = (VWWorkObject) alice.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_Subject = 'Invoice 7 claim'", null,
			VWFetchType.FETCH_TYPE_WORKOBJECT).next();
		assertEquals("Invoice 7", ((VWAttachment) work.getFieldValue("Invoice")).getAttachmentName());
		alice.logoff();
	}

	@Test(timeout = 60000)
	public void refusesALinkToAVersionNeverTransferred() throws Exception
	{
		VWSession alice = setUp();
		IVWIDMDocument invoice = invoiceLinkedTo(claimDefinition(alice, false));

		// The message the panel shows is the select-workflow resource's invalid-link text.
		assertEquals(VWResource.s_invalidLink, VWRuntimeFixture.message(open(new VWSelectWFPanel(), alice, invoice)));
		alice.logoff();
	}
}
