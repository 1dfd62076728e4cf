package com.filenet.wcm.api;

import static org.junit.Assert.assertEquals;

import filenet.vw.apps.taskman.VWTaskManagerFixture;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Two programs on one store folder, as the simulation engine, the servlet and the sim programs
 * share it: each adds documents while the other does, and each then sees all of them.
 */
public class RepositoryTest
{
	private static final int COUNT = 40;

	/**
	 * The other program: adds COUNT documents to the store in the folder args[0], then waits until
	 * it sees the COUNT of the test too; it exits with 1 when it does not.
	 */
	public static void main(String[] args) throws Exception
	{
		Folder root = root(args[0]);
		add(root, "other");
		// Waits up to 100 × 100 ms = 10 s for all 2 × COUNT = 80 documents.
		for (int i = 0; i < 100 && root.getContainees(new int[] { Record.DOCUMENT }).size() < 2 * COUNT; i++)
			Thread.sleep(100);
		// The exit code is what the test reads through waitFor: 0 only for exactly 80.
		System.exit(root.getContainees(new int[] { Record.DOCUMENT }).size() == 2 * COUNT ? 0 : 1);
	}

	private static Folder root(String dir) throws Exception
	{
		Session session = ObjectFactory.getSession("test", "Clear", "tester", "pw");
		// Both programs get the same folder through this setting.
		session.setConfiguration(new ByteArrayInputStream(("wcm.store.dir=" + dir).getBytes("ISO-8859-1")));
		return ObjectFactory.getObjectStore("ObjectStore", session).getRootFolder();
	}

	private static void add(Folder root, String prefix)
	{
		ObjectStore store = ObjectFactory.getObjectStore("ObjectStore", root.m_session);
		for (int i = 0; i < COUNT; i++)
		{
			Properties props = ObjectFactory.getProperties();
			Property title = ObjectFactory.getProperty("DocumentTitle");
			title.setValue(prefix + i);
			props.add(title);
			Document doc = (Document) store.createObject("Document", props, null);
			doc.checkin(false);
			doc.file(root, true);
		}
	}

	@Test
	public void twoProgramsOnOneFolderSeeAndKeepEachOthersDocuments() throws Exception
	{
		File dir = Files.createTempDirectory("wcm").toFile();
		// Same class path, so the child runs main of this class on the folder.
		Process other = new ProcessBuilder(VWTaskManagerFixture.javaCommand(), "-cp", System.getProperty("java.class.path"),
			RepositoryTest.class.getName(), dir.getPath()).inheritIO().start();
		Folder root = root(dir.getPath());
		// start adding once the other program does
		for (int i = 0; i < 300 && root.getContainees(new int[] { Record.DOCUMENT }).isEmpty(); i++)
			Thread.sleep(20);
		add(root, "test");
		assertEquals(0, other.waitFor());
		assertEquals(2 * COUNT, root.getContainees(new int[] { Record.DOCUMENT }).size());
	}
}
