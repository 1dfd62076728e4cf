/*
 * Logs alice on, builds the configuration console core in a visible frame, takes the root of its
 * tree, and logs on at the router node. Every dialog the console opens is answered by answer,
 * which shares the static newQueueName and messages with the tests. Tests drive the console
 * through perform, which focuses a node and then fires an action command. Results are checked
 * through the session's system configuration or the tree, while the table-model tests edit
 * definitions directly without committing.
 */
package filenet.vw.toolkit.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.config.VWConfigCore;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.property.base.VWConfigAttributesTableModel;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldTableModel;
import filenet.vw.toolkit.admin.property.region.VWConfigStepProcessorInfoTableModel;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration console's core against the stand-in workflow engine behind the project's own
 * router, all in this JVM. Dialogs are answered as a user would: the logon dialog with alice's
 * password, the new queue dialog with the name in newQueueName, the others with Continue, Close or OK.
 */
public class VWConfigConsoleStandInTest
{
	private static VWSession session;
	private static VWConfigCore core;
	private static VWConfigRootNode root;
	private static String newQueueName;
	/**
	 * This collects the text of each JOptionPane shown, so a test can assert a refusal message.
	 */
	private static Vector messages = new Vector();

	@BeforeClass
	public static void start() throws Exception
	{
		session = VWRuntimeFixture.logon("alice", "secret");

		// The factory instance is set before the core is built, with the web application and user
		// name as arguments.
		VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=alice" }));
		VWRuntimeFixture.answerDialogs(VWConfigConsoleStandInTest::answer);
		JFrame frame = new JFrame();
		VWCommandLineArgs args = new VWCommandLineArgs(new String[] { "/hostName=localhost", "/routerNames=" + VWRuntimeFixture.ROUTER,
			"/routerPorts=" + VWRuntimeFixture.port, "/routerServiceNames=vwservice", "/routerIsolatedRegions=1" });
		core = new VWConfigCore();
		core.init(new VWSessionInfo(frame, args, session));
		frame.setSize(800, 600);
		frame.setVisible(true);
		// The root is taken from the first showing JTree in the frame.
		root = (VWConfigRootNode) VWRuntimeFixture.first(frame, JTree.class, Component::isShowing).getModel().getRoot();
		// The tree nodes the tests look for only exist after this router logon.
		perform(node(root, VWRuntimeFixture.ROUTER), VWConfigActionCommand.ACMD_LOGON);
	}

	private static void answer(final Dialog d)
	{
		// A dialog with a showing owned window is skipped, because that inner dialog is answered
		// on its own call.
		Window[] owned = d.getOwnedWindows();
		for (int i = 0; i < owned.length; i++)
			if (owned[i].isShowing())
				return;
		// Work is deferred to the event thread, and isShowing is checked again because the dialog
		// may already have closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				if (!d.isShowing())
					return;
				JOptionPane message = VWRuntimeFixture.first(d, JOptionPane.class, Component::isShowing);
				JPasswordField pw = VWRuntimeFixture.first(d, JPasswordField.class, Component::isShowing);
				JTextField text = VWRuntimeFixture.first(d, JTextField.class, Component::isShowing);
				// Labels are tried in order, and the first showing, enabled button whose text
				// matches is clicked. Each call clicks at most one button.
				String[] labels = { "Log In", "Continue", "Close", "OK" };
				// A message dialog is recorded and then closed through one of the default labels.
				if (message != null)
					messages.addElement(String.valueOf(message.getMessage()));
				else if (pw != null)
				{
					// The logon dialog has a password field; the plain text field beside it takes
					// the user name, and then Log In is clicked.
					text.setText("alice");
					pw.setText("secret");
				}
				else if (text != null && text.isEditable())
				{
					// the new queue dialog: type the name once, then give up (Cancel) after a refusal
					labels = new String[] { newQueueName == null ? "Cancel" : "Create" };
					// Each character is sent as a KEY_TYPED event, so the dialog sees typing and
					// not just a set value.
					for (int i = 0; newQueueName != null && i < newQueueName.length(); i++)
						text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
							KeyEvent.VK_UNDEFINED, newQueueName.charAt(i)));
					// Clearing the name means that if the dialog reappears after a refusal, it is
					// answered with Cancel.
					newQueueName = null;
				}
				for (int i = 0; i < labels.length; i++)
				{
					String label = labels[i];
					JButton b = VWRuntimeFixture.first(d, JButton.class, k -> k.isShowing() && label.equals(k.getText()));
					if (b != null && b.isEnabled())
					{
						b.doClick();
						return;
					}
				}
			}
		});
	}

	/** The child (at any depth) whose name starts with the given text. */
	private static VWConfigBaseNode node(VWConfigBaseNode parent, String name)
	{
		// The search is depth-first in child order and returns the first node whose text starts
		// with name, so a prefix such as "Server 0" matches the full node label.
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			VWConfigBaseNode child = (VWConfigBaseNode) parent.getChildAt(i);
			if (child.toString().startsWith(name))
				return child;
			VWConfigBaseNode found = node(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void perform(VWConfigBaseNode focus, String command) throws Exception
	{
		// The focus node is set through a config action event before the command itself is fired.
		core.configActionPerformed(new VWConfigActionEvent(root, focus, 16));
		core.actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, command));
	}

	@Test
	public void showsTheRegionsQueuesRostersLogsAndComponentQueues() throws Exception
	{
		VWConfigBaseNode server = node(root, "Server 0");
		assertNotNull(node(node(server, "Component Queues"), "WSRequest"));
		assertNotNull(node(node(server, "Workflow Rosters"), "DefaultRoster"));
		assertNotNull(node(node(root, "User Queues"), "Inbox"));
		assertNotNull(node(node(root, "Event Logs"), "DefaultEventLog"));
	}

	@Test
	public void addsAQueueWithAFieldAndAnIndexAndCommits() throws Exception
	{
		VWConfigBaseNode folder = node(root, "Work Queues");
		newQueueName = "Claims";
		perform(folder, VWConfigActionCommand.ACMD_NEW_QUEUE);
		// what the queue's property dialog does on OK (VWConfigPerformer.performQueueProperty)
		VWConfigQueueNode queue = (VWConfigQueueNode) node(folder, "Claims");
		// The queue node exists only if answer typed Claims and clicked Create.
		VWQueueDefinition def = queue.getDefinition();
		def.createFieldDefinition("Priority", VWFieldType.FIELD_TYPE_INT, 0);
		def.createIndexDefinition("ByPriority", new String[] { "Priority" });
		queue.setDefinition(def);
		// Marking the node dirty is what makes the commit below include the changed definition.
		queue.setDirty(true);
		perform(node(root, VWRuntimeFixture.ROUTER), VWConfigActionCommand.ACMD_COMMIT);

		assertTrue(Arrays.asList(session.fetchQueueNames(VWSession.QUEUE_PROCESS)).contains("Claims"));
		VWQueueDefinition reloaded = session.fetchSystemConfiguration().getQueueDefinition("Claims");
		assertTrue(reloaded.hasFieldName("Priority"));
		// The new index is expected to be the last index of the reloaded queue.
		assertEquals("ByPriority", reloaded.getIndexes()[reloaded.getIndexes().length - 1].getName());
		assertNotNull(node(node(root, "Work Queues"), "Claims"));

		messages.removeAllElements();
		newQueueName = "Claims";
		// The same name again: answer types Claims, the console refuses, and the reopened dialog
		// gets Cancel because newQueueName is now null.
		perform(node(root, "Work Queues"), VWConfigActionCommand.ACMD_NEW_QUEUE);
		// Exactly one message shows, the duplicate refusal.
		assertEquals(Arrays.asList(new String[] { "The queue name already exists." }), messages);
	}

	@Test
	public void changesARostersFieldsAndCommits() throws Exception
	{
		// what the roster's property dialog does on OK (VWConfigPerformer.performRosterProperty)
		VWConfigRosterNode roster = (VWConfigRosterNode) node(root, "DefaultRoster");
		VWRosterDefinition def = roster.getDefinition();
		def.createFieldDefinition("Region", VWFieldType.FIELD_TYPE_STRING, 10);
		roster.setDefinition(def);
		roster.setDirty(true);
		perform(node(root, VWRuntimeFixture.ROUTER), VWConfigActionCommand.ACMD_COMMIT);

		assertTrue(session.fetchSystemConfiguration().getRosterDefinition("DefaultRoster").hasFieldName("Region"));
	}

	@Test
	public void aFieldRenamedToATakenNameIsKept() throws Exception
	{
		VWRosterDefinition def = session.fetchSystemConfiguration().getRosterDefinition("DefaultRoster");
		def.createFieldDefinition("Amount", VWFieldType.FIELD_TYPE_INT, 0);
		def.createFieldDefinition("Total", VWFieldType.FIELD_TYPE_INT, 0);
		VWConfigExposedFieldTableModel model = new VWConfigExposedFieldTableModel(null, def, session);
		int row = 0;
		// Column 1 holds the field name. The loop finds Amount's row and assumes Amount is
		// present.
		while (!"Amount".equals(model.getValueAt(row, 1)))
			row++;
		// Total already exists, so the rename is refused: both the definition and the cell keep
		// Amount.
		model.setValueAt("Total", row, 1);

		assertTrue(def.hasFieldName("Amount"));
		assertEquals("Amount", model.getValueAt(row, 1));
	}

	@Test
	public void aWebApplicationGivenAnotherIdIsStoredOnceAndThePredefinedOnesStay() throws Exception
	{
		VWAttributeInfo info = new VWAttributeInfo();
		// The attribute name is the prefix "Url." followed by the id, 105 here.
		info.setFieldValue("Url.105", "http://host/app");
		VWConfigAttributesTableModel model = new VWConfigAttributesTableModel(null, info,
			VWRuntimeFixture.sessionInfo(session, new String[0]), "URL", "Url");
		int rows = model.getRowCount();
		// Row 1 is expected to be predefined, so removing it leaves the row count unchanged.
		model.removeRow(1);
		assertEquals(rows, model.getRowCount());

		// The last row's id goes from 105 to 106. After update, info holds only Url.106: the old
		// name is gone and nothing is duplicated.
		model.setValueAt("106", rows - 1, VWConfigAttributesTableModel.COLUMN_ID);
		model.update();
		assertEquals(Arrays.asList(new String[] { "Url.106" }), Arrays.asList(info.getAttributeNames()));
	}

	@Test
	public void anEditAfterADeletedStepProcessorRowIsSavedToItsOwnDefinition() throws Exception
	{
		VWSystemConfiguration config = session.fetchSystemConfiguration();
		config.createStepProcessorInfoDefinition().setName("First");
		config.createStepProcessorInfoDefinition().setName("Second");
		VWConfigStepProcessorInfoTableModel model = new VWConfigStepProcessorInfoTableModel(config, null);
		// Row is First's index, and after First is removed, Second moves into it. The edit
		// therefore renames Second, and update leaves Renamed with neither old name.
		int row = model.getRowCount() - 2;
		model.removeRow(row);
		model.setValueAt("Renamed", row, VWConfigStepProcessorInfoTableModel.COLUMN_NAME);
		assertTrue(model.update());

		VWStepProcessorInfoDefinition[] defs = config.getStepProcessorInfoDefinitions();
		Vector names = new Vector();
		for (int i = 0; i < defs.length; i++)
			names.addElement(defs[i].getName());
		assertTrue(names.toString(), names.contains("Renamed"));
		assertFalse(names.toString(), names.contains("First") || names.contains("Second"));
	}
}
