package filenet.vw.apps.linker;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWSession;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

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
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toFile().getPath());
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" }));
		JFrame frame = new JFrame();
		final VWSessionInfo sessionInfo = new VWSessionInfo(frame, (JApplet)null, (VWSession)null);
		sessionInfo.setProperty("library", "ObjectStore");
		sessionInfo.setProperty("linkType", "2");
		SwingUtilities.invokeLater(new Runnable() { public void run() { new VWLinkerPanel().init(sessionInfo); } });

		String message = null;
		for (int n = 0; n < 100 && message == null; n++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					message = text(w);
		}
		assertEquals("Library \"ObjectStore\" does not support workflow link", message);
	}

	private static String text(Container c)
	{
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel)k).getText() != null && ((JLabel)k).getText().length() > 0)
				return ((JLabel)k).getText();
			if (k instanceof Container && text((Container)k) != null)
				return text((Container)k);
		}
		return null;
	}
}
