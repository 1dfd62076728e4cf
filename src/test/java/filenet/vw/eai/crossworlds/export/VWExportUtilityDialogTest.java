/*
 * The export utility's wizard runs against a session whose setup transfers an Order work class
 * with an Amount field and commits a connector queue, Billing, with a charge operation. The test
 * steps through the pages with Next and ticks every table row on the work class and queue pages.
 * It then presses Finish on another thread, because Finish opens a modal save dialog. The main
 * thread finds that dialog, points it at the temporary folder and hides it, which lets Finish
 * write the file whose contents are then checked.
 */
package filenet.vw.eai.crossworlds.export;

import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;

import java.awt.Container;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The export utility writes the selected work classes and queue operations of the stand-in engine
 * to the file chosen in its save dialog.
 */
public class VWExportUtilityDialogTest
{
	private static VWSession session;

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception
	{
		session = VWRuntimeFixture.logon("alice", "secret");

		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Order");
		def.createFieldUsingString("Amount", "10", VWFieldType.FIELD_TYPE_INT, false);
		VWRuntimeFixture.transfer(def);

		VWSystemConfiguration config = session.fetchSystemConfiguration();
		VWQueueDefinition queue = config.createQueueDefinition("Billing", VWQueueDefinition.QUEUE_TYPE_PROCESS);
		queue.setIsConnectorQueue(true);
		VWOperationDefinition op = queue.createOperation("charge");
		op.createParameter("amount", VWModeType.MODE_TYPE_IN, VWFieldType.FIELD_TYPE_INT, false);
		config.commit();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		session.logoff();
	}

	/** Ticks every row of the first table inside the panel. */
	private static void selectAll(Container panel)
	{
		// Recurses into every nested container and ticks column 0 of each JTable it reaches,
		// writing through the table's model.
		for (Component c : panel.getComponents())
		{
			if (c instanceof JTable)
			{
				JTable table = (JTable) c;
				for (int row = 0; row < table.getRowCount(); row++)
					table.getModel().setValueAt(Boolean.TRUE, row, 0);
			}
			else if (c instanceof Container)
				selectAll((Container) c);
		}
	}

	@Test
	public void finishWritesWorkClassesAndQueueOperations() throws Exception
	{
		final VWExportUtilityDialog dlg = new VWExportUtilityDialog(new Frame(), session);
		dlg.m_nextButton.doClick();
		selectAll(dlg.m_workClassPanel);
		dlg.m_nextButton.doClick();
		selectAll(dlg.m_queuePanel);
		dlg.m_nextButton.doClick();
		// Finish blocks while the modal file dialog is shown, so it must run off the test thread
		// for the test to reach the dialog.
		Thread finish = new Thread()
		{
			public void run()
			{
				dlg.m_finishButton.doClick();
			}
		};
		finish.start();
		FileDialog save = null;
		// Polls all windows up to 100 times at 100 ms for a visible FileDialog.
		for (int i = 0; i < 100 && save == null; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isVisible())
					save = (FileDialog) w;
			Thread.sleep(100);
		}
		File out = new File(dir.getRoot(), "AllASBOs.in");
		save.setDirectory(dir.getRoot().getPath() + File.separator);
		save.setFile(out.getName());
		// Hiding the dialog ends its modal wait, and the directory and file set above become the
		// chosen path.
		save.setVisible(false);
		// Waits at most ten seconds for Finish to write the file.
		finish.join(10000);
		dlg.dispose();

		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text, text.startsWith("[ReposCopy]"));
		// The Order work class appears as FNPE_Order and also as an FNPE_OrderChild section.
		assertTrue(text, text.contains("\nName = FNPE_Order\n"));
		assertTrue(text, text.contains("\nName = FNPE_OrderChild\n"));
		assertTrue(text, text.contains("\tName = Amount\n"));
		assertTrue(text, text.contains("Billing"));
		assertTrue(text, text.contains("\nName = FileNETPEConnector\n"));
	}
}
