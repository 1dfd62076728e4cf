package filenet.vw.apps.taskman.wfservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process service node against a copy of the stand-in engine installation (stubs/fnsw) in
 * target/fnsw, whose tools the build puts on the test's PATH: the service's state read, a changed
 * server address staged in a new IMS_2.cdb and committed by the start, then stopped.
 */
public class VWWorkflowServicesNodeTest
{
	private static File local;
	private static VWWorkflowServicesNode service;

	@BeforeClass
	public static void start() throws Exception
	{
		Path copy = new File("target/fnsw").toPath();
		// Files.copy without REPLACE_EXISTING fails on an existing target, so an earlier copy is
		// removed first.
		if (Files.exists(copy))
			try (Stream<Path> old = Files.walk(copy))
			{
				// Reverse order puts each file before its directory, so directories are empty when
				// deleted.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		Path stub = new File("stubs/fnsw").toPath();
		try (Stream<Path> files = Files.walk(stub))
		{
			// Files.walk yields a directory before its contents, so each parent exists before its
			// children are copied. COPY_ATTRIBUTES keeps attributes such as the tools'
			// permissions.
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, copy.resolve(stub.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
		}
		// An absolute path, so the settings' Fnsw and FnswLoc do not depend on the working
		// directory.
		local = new File(copy.toFile().getAbsoluteFile(), "local");
		VWTaskManagerFixture.start("TaskManager.ProcessService=true\nTaskManager.ProcessService.MiniInstall=true\n"
			+ "TaskManager.ProcessService.RootServer=true\nTaskManager.ProcessService.Fnsw=" + local.getParent() + "\n"
			+ "TaskManager.ProcessService.FnswLoc=" + local + "\n", "");
		service = (VWWorkflowServicesNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_WFSERVICES)[0];
	}

	private static String state(String name) throws Exception
	{
		// The tools record their state in one file per name under local/state; trim drops the
		// trailing newline.
		return new String(Files.readAllBytes(new File(local, "state/" + name).toPath()), "UTF-8").trim();
	}

	@Test
	public void serviceCommitsTheChangedAddressWhenStartedShowsRunningAndStops() throws Exception
	{
		service.refresh();
		assertFalse(service.isStarted());

		// the first part of the root server's address typed on the General tab and applied
		VWWFServicesPropertyPanel panel = (VWWFServicesPropertyPanel) service.getContentPane().getPropertyPanel();
		// With a null label the field itself is the target.
		VWTaskManagerFixture.type(panel.m_serverIP, null, "10");
		VWTaskManagerFixture.apply(service.getContentPane());
		String cdb = new String(Files.readAllBytes(new File(local, "sd/conf_db/IMS_2.cdb").toPath()), "UTF-8");
		// With only the first part typed as 10, the staged address reads 10.0.0.1.
		assertTrue(cdb, cdb.indexOf("address = '10.0.0.1'") > 0);
		// The commit icon stays on while the staged change is not committed.
		assertTrue(service.showCommitIcon());

		try
		{
			service.start();
			assertTrue(service.isStarted());
			// Starting builds and loads the staged IMS_2.cdb, which clears the commit icon.
			assertEquals("IMS_2.cdb", state("built"));
			assertEquals("IMS_2.cdb", state("updaterdb"));
			assertEquals("pedomain", state("domain"));
			assertFalse(service.showCommitIcon());
			service.refresh();
			assertTrue(service.isStarted());
		}
		finally
		{
			service.stop();
		}
		// The stop is recorded by the tools in the software state file.
		assertEquals("stopped", state("software"));
		service.refresh();
		assertFalse(service.isStarted());
	}
}
