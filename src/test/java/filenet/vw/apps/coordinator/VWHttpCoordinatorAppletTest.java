package filenet.vw.apps.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.event.HyperlinkEvent;
import org.junit.Test;

/** Hosts the launch-pad applet in a frame, as a browser would, and follows the links of its page. */
public class VWHttpCoordinatorAppletTest
{
	@Test
	public void linkOfThePageLaunchesThroughTheHelper() throws Exception
	{
		File page = File.createTempFile("launch", ".html");
		page.deleteOnExit();
		try (FileWriter w = new FileWriter(page))
		{
			w.write("<html><body><a href=\"apps/manager\">Manager</a> <a href=\"apps/help\">Help</a></body></html>");
		}
		final URL base = page.getParentFile().toURI().toURL();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("displayPage", page.getName());
		params.put("webApp", "WORKPLACE");
		params.put("hostName", "localhost");
		params.put("routerNames", "vwrouter");
		params.put("webServerURL", "http://localhost/");
		VWHttpCoordinatorApplet applet = new VWHttpCoordinatorApplet();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		JFrame frame = new JFrame();
		frame.getContentPane().add(applet);
		applet.init();
		frame.setSize(400, 300);
		frame.setVisible(true);
		try
		{
			JEditorPane pane = (JEditorPane) applet.getContentPane().getComponent(0);
			assertEquals(page.toURI().toURL().toString(), pane.getPage().toString());

			pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(base, "apps/help")));
			assertNull(logonDialog(10));
			// the manager link asks the helper to launch the program, which first asks for a logon
			pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(base, "apps/Manager")));
			Window dialog = logonDialog(100);
			assertNotNull(dialog);
			dialog.dispose();
		}
		finally
		{
			frame.dispose();
		}
	}

	private static Window logonDialog(int tries) throws InterruptedException
	{
		for (int i = 0; i < tries; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof VWLogonDialog && windows[j].isShowing())
					return windows[j];
		}
		return null;
	}
}
