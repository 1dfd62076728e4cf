/*
 * Runs the process service node against a fresh copy of stubs/fnsw made in target/fnsw, with the
 * task manager started through a fixture whose properties point the service at that copy. The
 * class setup rebuilds the copy and looks up the service node, which both tests share. The first
 * test edits the server address, then starts and stops the service, reading the result back from
 * files under local/state. The second writes its own LDAP state file there and deletes it when
 * done.
 */
package filenet.vw.apps.taskman.wfservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.toolkit.design.VWDesignerFixture;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process service node against a copy of the stand-in engine installation (stubs/fnsw) in
 * target/fnsw, whose tools the build puts on the test's PATH: the service's state read, a changed
 * server address staged in a new IMS_2.cdb and committed by the start, then stopped.
 */
public class VWWorkflowServicesNodeTest
{
	/**
	 * Local directory of the copied tree; the state files and sd/conf_db are read beneath it, and
	 * its parent is the copy's absolute root.
	 */
	private static File local;
	private static VWWorkflowServicesNode service;

	@BeforeClass
	public static void start() throws Exception
	{
		Path copy = new File("target/fnsw").toPath();
		// Sorting in reverse order puts children before their parent directories, so each
		// directory is already empty when its delete runs; failed deletes are ignored.
		if (Files.exists(copy))
			try (Stream<Path> old = Files.walk(copy))
			{
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		Path stub = new File("stubs/fnsw").toPath();
		// Files.walk yields the stub root first, so target/fnsw itself is created before any entry
		// under it. COPY_ATTRIBUTES keeps file attributes such as permissions on the copied tools.
		try (Stream<Path> files = Files.walk(stub))
		{
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, copy.resolve(stub.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
		}
		local = new File(copy.toFile().getAbsoluteFile(), "local");
		// The properties are newline-separated key=value pairs: Fnsw is the copy's root and
		// FnswLoc its local directory.
		VWTaskManagerFixture.start("TaskManager.ProcessService=true\nTaskManager.ProcessService.MiniInstall=true\n"
			+ "TaskManager.ProcessService.RootServer=true\nTaskManager.ProcessService.Fnsw=" + local.getParent() + "\n"
			+ "TaskManager.ProcessService.FnswLoc=" + local + "\n", "");
		// Takes the first node of the services type; if there is none, the index throws and every
		// test in the class fails.
		service = (VWWorkflowServicesNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_WFSERVICES)[0];
	}

	private static String state(String name) throws Exception
	{
		// Trimmed so a trailing newline written with the value does not break the equality checks.
		return new String(Files.readAllBytes(new File(local, "state/" + name).toPath()), "UTF-8").trim();
	}

	@Test
	public void serviceCommitsTheChangedAddressWhenStartedShowsRunningAndStops() throws Exception
	{
		// Refresh first so isStarted reflects the state files rather than an earlier reading.
		service.refresh();
		assertFalse(service.isStarted());

		// the first part of the root server's address typed on the General tab and applied
		VWWFServicesPropertyPanel panel = (VWWFServicesPropertyPanel) service.getContentPane().getPropertyPanel();
		VWTaskManagerFixture.type(panel.m_serverIP, null, "10");
		VWTaskManagerFixture.apply(service.getContentPane());
		String cdb = new String(Files.readAllBytes(new File(local, "sd/conf_db/IMS_2.cdb").toPath()), "UTF-8");
		// The file content serves as the failure message; indexOf > 0 also requires that the
		// address line not open the file.
		assertTrue(cdb, cdb.indexOf("address = '10.0.0.1'") > 0);
		// The commit icon shows while the staged change has not been committed; after start it
		// must be gone.
		assertTrue(service.showCommitIcon());

		try
		{
			service.start();
			assertTrue(service.isStarted());
			assertEquals("IMS_2.cdb", state("built"));
			assertEquals("IMS_2.cdb", state("updaterdb"));
			assertEquals("pedomain", state("domain"));
			assertFalse(service.showCommitIcon());
			service.refresh();
			assertTrue(service.isStarted());
		}
		finally
		{
			// Stopping in finally keeps the shared service from being left running when an
			// assertion in the block fails.
			service.stop();
		}
		assertEquals("stopped", state("software"));
		service.refresh();
		assertFalse(service.isStarted());
	}

	@Test
	public void declinedRestrictWarningKeepsTheGlobalCatalog() throws Exception
	{
		File ldap = new File(local, "state/ldap");
		ldap.getParentFile().mkdirs();
		Files.write(ldap.toPath(), ("Host = <ldap1>\nPort = <389>\nBase = <dc=example>\nSysAdminG = <admins>\nDSType = <ad>\n"
			+ "CommunicationMode = <0>\nEnableMultiRealm = <true>\nGlobal Catalog = <gc1>\n").getBytes("UTF-8"));
		// A background thread disposes any dialog that appears, which declines the warning; it is
		// interrupted in finally.
		Thread answerer = VWRuntimeFixture.answerDialogs(d -> d.dispose());
		try
		{
			VWLdapPropertiesPanel panel = new VWLdapPropertiesPanel(service);
			panel.setLdapHelper(new VWLdapConfigHelper(service));
			JTextField gc = VWDesignerFixture.find(panel, JTextField.class, VWResource.GlobalCatalog);
			assertEquals("gc1", gc.getText());
			JCheckBox restrict = VWRuntimeFixture.first(panel, JCheckBox.class, b -> VWResource.RestrictToUserAndGroupBase.equals(b.getText()));
			assertFalse(restrict.isSelected());
			// as when the service is started; the warning is declined
			restrict.setEnabled(true);
			// doClick runs the listeners as a user's click would; with the warning dismissed, the
			// box must stay clear and the catalog keep gc1.
			restrict.doClick();
			assertFalse(restrict.isSelected());
			assertEquals("gc1", gc.getText());
		}
		finally
		{
			answerer.interrupt();
			ldap.delete();
		}
	}
}
