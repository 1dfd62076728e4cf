/*
 * Builds a one-entry jar in a temp file and creates PathUtils over it with the class path emptied.
 * It then checks that found and missing lookups behave as expected and that afterwards the process
 * holds no descriptor on the jar. That count reads /proc/self/fd, so it relies on a Linux-style
 * proc filesystem.
 */
package filenet.vw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.junit.Test;

/**
 * Resource lookups over the jar files of a path release the jars they open.
 */
public class PathUtilsTest
{
	@Test
	public void jarLookupsLeaveNoJarOpen() throws Exception
	{
		File jar = File.createTempFile("pathutils", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
		{
			out.putNextEntry(new ZipEntry("found.txt"));
			out.write("hello".getBytes("UTF8"));
		}
		// The path is the jar alone, not the class path behind it.
		String classPath = System.getProperty("java.class.path");
		// Restored right after construction, so only the constructor sees the empty class path.
		System.setProperty("java.class.path", "");
		PathUtils paths = new PathUtils(jar.getAbsolutePath());
		System.setProperty("java.class.path", classPath);

		assertEquals(jar.getAbsolutePath(), paths.getResourceLocation("found.txt"));
		try (InputStream in = paths.getResourceAsStream("found.txt"))
		{
			assertEquals("hello", new String(in.readAllBytes(), "UTF8"));
		}
		try
		{
			paths.getResourceLocation("missing.txt");
			fail("a missing entry is not found");
		}
		catch (FileNotFoundException expected)
		{
		}
		try
		{
			paths.getResourceAsStream("missing.txt");
			fail("a missing entry is not found");
		}
		catch (FileNotFoundException expected)
		{
		}
		// Both missing lookups threw before this point, so a jar left open on their error path
		// also makes the count nonzero.
		assertEquals(0, openHandles(jar));
	}

	private static long openHandles(File file) throws Exception
	{
		// toRealPath resolves links in the temp path so it can equal the targets the kernel
		// reports for open descriptors.
		Path target = file.toPath().toRealPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd")))
		{
			// Descriptors that vanish or cannot be read while listing count as not matching.
			return fds.filter(fd -> {
				try
				{
					return Files.readSymbolicLink(fd).equals(target);
				}
				catch (Exception e)
				{
					return false;
				}
			}).count();
		}
	}
}
