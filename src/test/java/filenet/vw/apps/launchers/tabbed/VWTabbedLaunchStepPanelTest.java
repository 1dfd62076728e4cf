/*
 * Stores a text document in a fresh content store, transfers the Claim workflow, and initialises
 * the launch panel from command-line style arguments naming the workflow, a subject and the
 * document as the main attachment. A typed Amount of 42 and a click on the F_Complete button
 * launch the workflow. The Inbox is then queried by subject to check the step name, the Amount
 * parameter and the attachment's name.
 */
package filenet.vw.apps.launchers.tabbed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWIDMTridentLibrary;
import filenet.vw.toolkit.runtime.step.beans.VWFieldPanel;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The launch step processor's panel launches a transferred workflow with the subject and the main
 * attachment (a document of the content repository) from its command line and a field value typed into
 * its data field table.
 */
public class VWTabbedLaunchStepPanelTest
{
	@Test(timeout = 60000)
	public void launchesAWorkflowWithSubjectFieldValuesAndAnAttachment() throws Exception
	{
		// A fresh store directory makes the document created below the only one in the repository.
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toString());
		IVWIDMLibrary library = VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" }))
			.getIDMLibrary("ObjectStore");
		// The library is cast to its implementation to create a document titled Invoice 7 under
		// the root folder, with the UTF-8 bytes as its content.
		IVWIDMDocument invoice = ((VWIDMTridentLibrary) library).createDocument(null, library.getFolder("/"), "invoice.txt",
			new String[] { "DocumentTitle", "MimeType" }, new Object[] { "Invoice 7", "text/plain" }, null, null, null, "42 EUR".getBytes("UTF-8"));

		// Claim routes the launch to Approve, and the checks below read that step's Amount and
		// Invoice values.
		VWRuntimeFixture.claim();
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWTabbedLaunchStepPanel panel = new VWTabbedLaunchStepPanel();
		panel.init(VWRuntimeFixture.sessionInfo(alice, new String[] { "/webApp=WORKPLACE", "/workflowDefinitionDocID=Claim",
			"/subject=Printer repair", "/mainAttachmentDocID=" + invoice.getCanonicalName() }));

		// The field table sits inside the panel's field panel. Row 0 must be Amount, and column 2
		// holds its value.
		JTable fields = VWRuntimeFixture.find(VWRuntimeFixture.find(panel, VWFieldPanel.class, null), JTable.class, null);
		assertEquals("Amount", ((VWParameter) fields.getValueAt(0, 0)).getName());
		fields.setValueAt(new Integer(42), 0, 2);
		// The button bound to the parameter F_Complete is the one clicked to dispatch the launch.
		VWRuntimeFixture.find(panel, VWButton.class, "F_Complete").doClick();

		VWQueueQuery query = alice.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_Subject = 'Printer repair'", null,
			VWFetchType.FETCH_TYPE_STEP_ELEMENT);
		assertTrue("the launched work item is not in the Inbox", query.hasNext());
		VWStepElement launched = (VWStepElement) query.next();
		assertEquals("Approve", launched.getStepName());
		assertEquals(new Integer(42), launched.getParameterValue("Amount"));
		// A second query fetches the work object, because the Invoice field is read from it rather
		// than from the step element.
		VWWorkObject work = (VWWorkObject) alice.getQueue("Inbox").createQuery(null, null, null, VWQueue.QUERY_NO_OPTIONS, "F_Subject = 'Printer repair'", null,
			VWFetchType.FETCH_TYPE_WORKOBJECT).next();
		assertEquals("Invoice 7", ((VWAttachment) work.getFieldValue("Invoice")).getAttachmentName());
		alice.logoff();
	}
}
