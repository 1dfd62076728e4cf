package filenet.ws.utils.att;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AttachmentHelper's command line encodes a file and decodes it again (it ends with System.exit,
 * so it runs in a child JVM).
 */
public class AttachmentHelperTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static void run(String... args) throws Exception
	{
		String[] cmd = new String[args.length + 4];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = AttachmentHelper.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	private void roundTrip(String format) throws Exception
	{
		byte[] data = new byte[300];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		File in = dir.newFile(format + ".bin");
		Files.write(in.toPath(), data);
		File enc = new File(dir.getRoot(), format + ".txt");
		File dec = new File(dir.getRoot(), format + ".out");
		run("/" + format, "/e=" + in, "/o=" + enc);
		run("/" + format, "/d=" + enc, "/o=" + dec);
		assertArrayEquals(data, Files.readAllBytes(dec.toPath()));
	}

	@Test
	public void base64RoundTrip() throws Exception
	{
		roundTrip("base64");
	}

	@Test
	public void hexRoundTrip() throws Exception
	{
		roundTrip("hex");
	}
}
