/*
 * Drives the user settings panel only through its visible buttons and its logon dialog, against
 * the router and engine that `VWRuntimeFixture` starts. `connect` fills in host, router and
 * credentials on the event thread, then clicks Connect, Logon and a given number of OK buttons.
 * `press` polls every showing window for a button with the given text. Tests cover committing
 * notification settings, exporting to a file, a wrong password, reloading and reconnecting, and
 * the standalone logon dialog. The whole class is skipped when no display is available.
 */
package filenet.vw.util.useradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.apps.VWRuntimeFixture;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user settings panel, driven through its own buttons and logon dialog, against the project's
 * router and the stand-in engine started in this JVM.
 */
public class UserAdminPanelTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Assume.assumeFalse("needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		VWRuntimeFixture.start();
	}

	/** Waits for a showing button with this text in any window and clicks it on the event thread. */
	private static void press(String text) throws Exception
	{
		// Polls up to 200 times at 100 ms, about twenty seconds, before giving up with an
		// AssertionError.
		for (int i = 0; i < 200; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
			{
				// Only showing windows and showing buttons count, so hidden windows that
				// `Window.getWindows` still returns are skipped.
				final AbstractButton b = windows[w].isShowing() ? VWRuntimeFixture.first(windows[w], AbstractButton.class, k -> k.isShowing() && text.equals(k.getText())) : null;
				if (b != null)
				{
					SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							b.doClick();
						}
					});
					// After the click is queued, pauses 300 ms before returning so the next
					// `press` starts after the clicked action has begun.
					Thread.sleep(300);
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no button " + text);
	}

	/** Logs on through the panel's Connect button and logon dialog, closing the given number of messages. */
	private static UserAdminPanel connect(final String user, final String password, int messages) throws Exception
	{
		final UserAdminPanel[] panel = new UserAdminPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				panel[0] = new UserAdminPanel();
				// Host is "localhost:" plus the fixture's port.
				panel[0].HostName.setText("localhost:" + VWRuntimeFixture.port);
				panel[0].RouterName.setText(VWRuntimeFixture.ROUTER);
				panel[0].theLogonPanel.setUserName(user);
				panel[0].theLogonPanel.setUserPassword(password);
			}
		});
		press("Connect");
		press("Logon");
		// Each OK press closes one message the logon raises. A successful logon raises one, and a
		// wrong password raises two.
		for (int i = 0; i < messages; i++)
			press("OK");
		VWRuntimeFixture.flush();
		return panel[0];
	}

	@Test
	public void administratorEditsAndCommitsAUsersNotificationSettings() throws Exception
	{
		UserAdminPanel panel = connect("alice", "secret", 1);
		final TableModel users = panel.EditTable.getModel();
		assertEquals(2, users.getRowCount());
		// Row order is not fixed, so the other user's row is located by name.
		final int bob = "bob".equals(users.getValueAt(0, 0)) ? 0 : 1;
		// Column 1 is the e-mail address, empty before the edit. Column 3 holds the notification
		// flags.
		assertEquals("", users.getValueAt(bob, 1));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				users.setValueAt("bob@example.com", bob, 1);
				users.setValueAt(new Integer(VWUserInfo.NOTIFICATION_STEP_NEW_ASSIGNMENT), bob, 3);
			}
		});
		// Commit, then Commit All, sends the edited row to the server.
		press("Commit");
		press("Commit All");
		VWRuntimeFixture.flush();
		panel.dispose();

		// A separate session reads the user back, showing the values were stored on the server and
		// not only in the table.
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		VWUserInfo info = session.fetchUserInfo("bob");
		assertEquals("bob@example.com", info.getEMailAddress());
		assertEquals(VWUserInfo.NOTIFICATION_STEP_NEW_ASSIGNMENT, info.getNotificationFlags());
		session.logoff();
	}

	@Test
	public void exportWritesOneLinePerUserAsTheTableShowsIt() throws Exception
	{
		final UserAdminPanel panel = connect("alice", "secret", 1);
		final TableModel users = panel.EditTable.getModel();
		final int bob = "bob".equals(users.getValueAt(0, 0)) ? 0 : 1;
		// With the temp file preselected in the chooser, pressing Save writes to it.
		File file = File.createTempFile("users", ".csv");
		panel.jFileChooser1.setSelectedFile(file);
		// `invokeLater` rather than `invokeAndWait`, so the test thread is not held while the
		// Export action shows the chooser whose Save button it must press.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				users.setValueAt("bob@example.org", bob, 1);
				panel.ActionChoices.setSelectedItem("Export");
			}
		});
		press("Save");
		VWRuntimeFixture.flush();
		panel.dispose();

		// the header, then the rows in the table's order, bob's e-mail as edited there
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(3, lines.size());
		assertEquals("User ID, eMail, Proxy, Notification Flags", lines.get(0));
		assertEquals("alice, , , " + users.getValueAt(1 - bob, 3), lines.get(2 - bob));
		assertEquals("bob, bob@example.org, , " + users.getValueAt(bob, 3), lines.get(1 + bob));
		file.delete();
	}

	@Test
	public void wrongPasswordLeavesThePanelDisconnected() throws Exception
	{
		// the logon error is shown first, then the status line
		UserAdminPanel panel = connect("bob", "wrong", 2);
		// A failed logon leaves the status false and the button still labelled Connect.
		assertFalse(panel.LogonStatus);
		assertEquals("Connect", panel.ConnectButton.getText());
		panel.dispose();
	}

	@Test
	public void reloadAndReconnectShowTheUsersAsTheServerNowHasThem() throws Exception
	{
		final UserAdminPanel panel = connect("alice", "secret", 1);
		// Changes the logon user's flags through a separate session, so only a fetch from the
		// server can show the new value.
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		VWUserInfo info = session.fetchUserInfo("alice");
		info.setNotificationFlags(VWUserInfo.NOTIFICATION_STEP_REMINDERS);
		info.save();
		session.logoff();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				panel.ActionChoices.setSelectedItem("Reload Users");
			}
		});
		TableModel users = panel.EditTable.getModel();
		final int alice = "alice".equals(users.getValueAt(0, 0)) ? 0 : 1;
		assertEquals("alice", users.getValueAt(alice, 0));
		assertEquals(new Integer(VWUserInfo.NOTIFICATION_STEP_REMINDERS), users.getValueAt(alice, 3));

		// logged off and on again, the panel fetches the users afresh
		press("Disconnect");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				panel.theLogonPanel.setUserName("alice");
				panel.theLogonPanel.setUserPassword("secret");
			}
		});
		press("Connect");
		press("Logon");
		press("OK");
		VWRuntimeFixture.flush();
		users = panel.EditTable.getModel();
		// Reconnecting must rebuild the table with both users.
		assertEquals(2, users.getRowCount());
		assertEquals("bob", users.getValueAt(1 - alice, 0));
		panel.dispose();
	}

	@Test
	public void logonDialogLaysOutItsFormAndSignsOnWithWhatWasEntered() throws Exception
	{
		final MultiLogon[] logon = new MultiLogon[1];
		// `MultiLogon` is constructed on its own thread, joined only after Logon and OK are
		// pressed, so that the test thread can find and fill the dialog meanwhile.
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				logon[0] = new MultiLogon("rmi://localhost:" + VWRuntimeFixture.port + "/" + VWRuntimeFixture.ROUTER);
			}
		});
		t.start();
		LogonDialog dialog = null;
		// Waits up to 100 × 100 ms for a showing `LogonDialog`.
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof LogonDialog && w.isShowing())
					dialog = (LogonDialog) w;
		assertNotNull(dialog);
		dialog.inputName.setText("bob");
		dialog.inputPassword.setText("pw");
		press("Logon");
		press("OK");
		t.join(10000);
		// name above password above the buttons, the label left of its field
		assertTrue(dialog.inputName.getY() < dialog.inputPassword.getY());
		assertTrue(dialog.inputPassword.getY() < dialog.LogonButton.getY());
		assertTrue(dialog.jLabel2.getX() < dialog.inputName.getX());
		// The session must belong to the user typed into the dialog.
		assertEquals("bob", logon[0].getSession().fetchCurrentUserInfo().getName());
		logon[0].Logoff();
	}
}
