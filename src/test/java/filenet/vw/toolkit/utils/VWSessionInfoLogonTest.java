package filenet.vw.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start of a desktop program: arguments, VWSessionInfo, the logon dialog filled in as a user does,
 * against the project's own router and the stand-in workflow engine started in this JVM.
 */
public class VWSessionInfoLogonTest
{
	private static String url;

	@BeforeClass
	public static void start() throws Exception
	{
		// This is set before the runtime starts, so the shorter timeout already applies to the
		// logon against NoSuchRouter.
		System.setProperty("filenet.vw.api.rpc.timeout", "1000");
		url = VWRuntimeFixture.start();
	}

	@Test
	public void wrongRouterAndUserOutsideTheGroupKeepTheDialogUpUntilALogonPasses() throws Exception
	{
		// routerNames and routerPorts are parallel lists: index 0 is NoSuchRouter and index 1 is
		// the fixture's router, both on the same port.
		final VWSessionInfo info = new VWSessionInfo(null, null, new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice",
				"/hostName=localhost", "/routerNames=NoSuchRouter," + VWRuntimeFixture.ROUTER,
				"/routerPorts=" + VWRuntimeFixture.port + "," + VWRuntimeFixture.port }));
		// The result is kept in an array so the anonymous thread can write it.
		final boolean[] passed = new boolean[1];
		// verifyLogon holds on until a logon passes, so it runs on its own daemon thread while the
		// test drives the dialog; as a daemon, a call that never returns cannot keep the JVM
		// alive.
		Thread program = new Thread()
		{
			public void run()
			{
				passed[0] = info.verifyLogon(VWResource.s_pwConfigurationGroup);
			}
		};
		program.setDaemon(true);
		program.start();
		Container dialog = (Container) showing(VWLogonDialog.class);
		try
		{
			press(dialog, VWResource.s_advanced);
			// Router index 0 is NoSuchRouter, so the error must name it.
			logOn(dialog, "alice", "secret", 0);
			assertTrue(closeMessage().indexOf("NoSuchRouter") >= 0);
			// bob reaches the real router but is outside the group; both the dialog and the
			// program must still be running afterwards.
			logOn(dialog, "bob", "pw", 1);
			String message = closeMessage();
			assertTrue(message, message.indexOf(VWResource.s_pwConfigurationGroup) >= 0);
			assertTrue("dialog " + dialog.isShowing() + ", program " + program.isAlive() + ", " + message, dialog.isShowing() && program.isAlive());

			logOn(dialog, "alice", "secret", 1);
			// The wait is bounded, so a logon that never returns fails on passed instead of
			// hanging.
			program.join(20000);
			assertTrue(passed[0]);
			assertEquals("alice", info.getSession().fetchCurrentUserInfo().getName());
			// The selected path equals the runtime's URL, which shows the second router was used.
			assertEquals(url, info.getSelectedRouterPath());
		}
		finally
		{
			((Window) dialog).dispose();
		}
	}

	/** Fills in the dialog on the event thread and presses Log In as a user does. */
	private static void logOn(final Container dialog, final String user, final String password, final int router) throws Exception
	{
		// The fields are filled on the event thread and are all set before Log In is pressed.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// the user name field comes before the password field in both layouts of the dialog
				VWRuntimeFixture.find(dialog, JTextField.class, null).setText(user);
				VWRuntimeFixture.find(dialog, JPasswordField.class, null).setText(password);
				VWRuntimeFixture.find(dialog, JComboBox.class, null).setSelectedIndex(router);
			}
		});
		press(dialog, VWResource.s_logon);
	}

	private static void press(final Container dialog, final String text)
	{
		// invokeLater, not invokeAndWait: a click that opens a modal message box would otherwise
		// block the caller until the box closed.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				VWRuntimeFixture.first(dialog, AbstractButton.class, b -> text.equals(b.getText())).doClick();
			}
		});
	}

	/** Waits for the error message the dialog shows, closes it, and returns its text. */
	private static String closeMessage() throws Exception
	{
		final JDialog box = (JDialog) showing(JOptionPane.class);
		final JOptionPane pane = VWRuntimeFixture.find(box, JOptionPane.class, null);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Setting the pane's value closes its dialog, as pressing OK would.
				pane.setValue(new Integer(JOptionPane.OK_OPTION));
			}
		});
		return String.valueOf(pane.getMessage());
	}

	/** Waits for a showing window that is, or holds, a component of the given type. */
	private static Window showing(Class type) throws Exception
	{
		// 400 tries at 50 ms each gives about 20 seconds before the test fails.
		for (int i = 0; i < 400; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
			{
				// A window matches either by its own type, as the logon dialog does, or through a
				// component it holds, as a JDialog wrapping a JOptionPane does.
				if (windows[w].isShowing() && (type.isInstance(windows[w]) || VWRuntimeFixture.find(windows[w], type, null) != null))
				{
					return windows[w];
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window with " + type.getName());
	}
}
