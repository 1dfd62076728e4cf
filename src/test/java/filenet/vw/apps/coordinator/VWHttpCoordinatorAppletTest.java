/*
 * Hosts coordinator and program applets through AppletRunner with logon parameters that point at
 * the fixture's in-process router, then checks that each raises the logon dialog and, once alice
 * logs on, opens its program window or menu bar. host builds the parameter list that all three
 * tests share, and logOn fills and submits the dialog on the event thread. tearDown disposes every
 * window so that a dialog left over from one test cannot satisfy another test's wait. The router
 * is started once per class, before any applet reads its port.
 */
package filenet.vw.apps.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import filenet.vw.apps.AppletRunner;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.config.VWConfigApplet;
import filenet.vw.apps.config.VWConfigApplication;
import filenet.vw.apps.manager.VWWorkflowManagerApplication;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JEditorPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The launch pad hosted as a browser would (AppletRunner): a link of its page and a call of the hosting
 * page's script start their programs after the logon dialog; a desktop program's applet starts the same way.
 */
public class VWHttpCoordinatorAppletTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// This must run before host, which reads VWRuntimeFixture.port; the port stays 0 until the
		// engine is bound.
		VWRuntimeFixture.start();
	}

	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 60000)
	public void linkOfThePageStartsItsProgramAfterTheLogon() throws Exception
	{
		File page = File.createTempFile("launch", ".html");
		page.deleteOnExit();
		try (FileWriter w = new FileWriter(page))
		{
			w.write("<html><body><a href=\"apps/manager\">Manager</a> <a href=\"apps/help\">Help</a></body></html>");
		}
		// The page passed through displayPage is a temporary file, so the editor pane loads it
		// from its file URL, which the next assertion compares.
		AppletRunner host = host(VWHttpCoordinatorApplet.class.getName(), "displayPage=" + page.getPath());
		JEditorPane pane = VWRuntimeFixture.find(host, JEditorPane.class, null);
		assertEquals(page.toURI().toURL().toString(), pane.getPage().toString());

		// The help link is activated first, and the one-second sleep gives any logon dialog time
		// to appear; none may be showing afterwards.
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(pane.getPage(), "apps/help")));
		Thread.sleep(1000);
		for (Window w : Window.getWindows())
			assertFalse(w instanceof VWLogonDialog && w.isShowing());
		// only the last part of the link is read, ignoring case
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(pane.getPage(), "apps/Manager")));
		// Unlike the help link, the manager link must raise the logon; the manager application's
		// window is then awaited.
		logOn();
		VWDesignerFixture.waitForWindow(VWWorkflowManagerApplication.class);
	}

	@Test(timeout = 60000)
	public void callOfThePageScriptStartsItsProgramAfterTheLogon() throws Exception
	{
		// This acts as the hosting page's script calling the applet's method with an empty
		// argument array.
		host(VWCoordinatorApplet.class.getName()).call("doShowConfigApplication", new String[0]);
		logOn();
		VWDesignerFixture.waitForWindow(VWConfigApplication.class);
	}

	@Test(timeout = 60000)
	public void desktopProgramAppletStartsAfterTheLogon() throws Exception
	{
		JApplet applet = (JApplet) host(VWConfigApplet.class.getName()).applet;
		logOn();
		// The menu bar appears only after the logon, so it is polled for up to 20 s (200 × 100
		// ms).
		for (int i = 0; i < 200 && applet.getJMenuBar() == null; i++)
			Thread.sleep(100);
		assertNotNull(applet.getJMenuBar());
	}

	/** The applet hosted with the logon parameters of the fixture's router, and more. */
	private static AppletRunner host(String applet, String... more) throws Exception
	{
		// These parameters name the fixture's router by its name and port; the extra parameters in
		// more are appended after them.
		String[] params = { "webApp=WORKPLACE", "hostName=localhost", "routerNames=" + VWRuntimeFixture.ROUTER,
			"routerPorts=" + VWRuntimeFixture.port, "routerServiceNames=vwservice", "routerIsolatedRegions=1", "webServerURL=http://localhost/" };
		return new AppletRunner(applet, Stream.concat(Arrays.stream(params), Arrays.stream(more)).toArray(String[]::new));
	}

	/** Logs on as alice in the logon dialog once it shows. */
	private static void logOn() throws InterruptedException
	{
		final VWLogonDialog dialog = VWDesignerFixture.waitForWindow(VWLogonDialog.class);
		// The fields are set and the button is clicked on the event thread. invokeLater returns at
		// once, so the caller can go on to wait for the program window.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				VWRuntimeFixture.find(dialog, JTextField.class, null).setText("alice");
				VWRuntimeFixture.find(dialog, JPasswordField.class, null).setText("secret");
				// The logon button is found by its resource text rather than by its position in
				// the dialog.
				VWRuntimeFixture.first(dialog, AbstractButton.class, b -> VWResource.s_logon.equals(b.getText())).doClick();
			}
		});
	}
}
