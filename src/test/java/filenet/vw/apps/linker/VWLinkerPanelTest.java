package filenet.vw.apps.linker;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWSession;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JApplet;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The linker's main panel over the content stand-in's library, which offers no workflow links: the
 * links of a document of that library are refused with the linker's own message.
 */
public class VWLinkerPanelTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 60000)
	public void libraryWithoutWorkflowLinksIsRefused() throws Exception
	{
		// A fresh store directory, so the library holds nothing from other tests.
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toFile().getPath());
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" }));
		JFrame frame = new JFrame();
		final VWSessionInfo sessionInfo = new VWSessionInfo(frame, (JApplet)null, (VWSession)null);
		sessionInfo.setProperty("library", "ObjectStore");
		// Asks for document links of the ObjectStore library. The assertion takes the text of the
		// message shown while init runs.
		sessionInfo.setProperty("linkType", "2");
		assertEquals("Library \"ObjectStore\" does not support workflow link", VWRuntimeFixture.message(new Runnable() {
			public void run() { new VWLinkerPanel().init(sessionInfo); } }));
	}
}
