/*
 * Runs AttachmentHelper's main in a separate JVM to encode a 300-byte file and decode it back, in
 * base64 and in hex, requiring exit code 0 and identical bytes. The last test stores the two
 * attachments of a SOAP request through a saver that fails on the second. It requires the returned
 * body to still reference the first one's stored copy.
 */
package filenet.ws.utils.att;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWAttachment;

import java.io.File;
import java.nio.file.Files;

import javax.xml.soap.AttachmentPart;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AttachmentHelper's command line encodes a file and decodes it again (it ends with System.exit,
 * so it runs in a child JVM); storeAttachments stores the attachments of a request.
 */
public class AttachmentHelperTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static void run(String... args) throws Exception
	{
		// The java launcher, -cp, the class path and the main class fill slots 0 to 3; the
		// helper's own arguments are copied in from slot 4.
		String[] cmd = new String[args.length + 4];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = AttachmentHelper.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		// inheritIO sends the child's output to the test's console, and waitFor returns the exit
		// code the child passed to System.exit.
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	private void roundTrip(String format) throws Exception
	{
		byte[] data = new byte[300];
		// Because 7 is odd, i*7 modulo 256 runs through every byte value for i up to 255, so
		// negative bytes are covered too; for example i=40 gives 280, stored as 24.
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

	@Test
	public void aFailedSaveKeepsTheReferencesOfTheAttachmentsSavedBeforeIt() throws Exception
	{
		// a request of the listener: its message context resolves the references to the attachments
		Message msg = new Message("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
			+ "<o:order xmlns:o=\"urn:o\"><o:photo href=\"cid:photo\"/><o:scan href=\"cid:scan\"/></o:order></soapenv:Body></soapenv:Envelope>");
		new MessageContext(new AxisServer()).setRequestMessage(msg);
		for (String name : new String[] { "photo", "scan" })
		{
			AttachmentPart att = msg.createAttachmentPart(name, "text/plain");
			att.setContentId(name);
			msg.addAttachmentPart(att);
		}
		final VWAttachment saved = new VWAttachment();
		saved.setAttachmentName("Stored photo");
		String body = AttachmentHelper.storeAttachments(msg, new IWSAttSaver()
		{
			public VWAttachment saveAttachment(AttachmentPart att, String title, String fileName) throws Exception
			{
				// Only the save of scan fails, so photo is stored before the failure and its
				// reference must survive it.
				if (title.endsWith("scan"))
					throw new Exception("store failed");
				return saved;
			}
		}, "WS Receive", null);
		assertTrue(body, body != null && body.contains("href=\"" + saved + "\""));
	}
}
