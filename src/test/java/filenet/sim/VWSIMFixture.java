package filenet.sim;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.appserver.VWSIMServlet;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWIDMTridentLibrary;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import simulator.Simulator;

/**
 * Started once per JVM: the stand-in simulation engine (bound as WorkflowSimulator in a registry of
 * its own), the simulation servlet in Jetty (its VWSIMEngUrl names the engine), and a content store
 * in a temporary folder. The content factory is set up for alice, signed in to the web
 * application (args() gives a program's command line for it).
 */
public class VWSIMFixture
{
	public static int simPort;
	public static String baseURL;
	public static Simulator engine;
	private static String[] args;
	private static java.util.Set transferred = new java.util.HashSet();

	public static synchronized String[] args() throws Exception
	{
		if (args != null)
			return args;
		System.setProperty("wcm.store.dir", Files.createTempDirectory("wcm").toString());
		// Apache SOAP keeps the servlet's deployed services in this file of the working folder
		final File deployed = new File("DeployedServices.ds");
		if (!deployed.exists())
			deployed.deleteOnExit();
		ServerSocket s = new ServerSocket(0);
		simPort = s.getLocalPort();
		s.close();
		engine = new Simulator("localhost:" + simPort);
		LocateRegistry.createRegistry(simPort).rebind("WorkflowSimulator", engine);

		Server jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		ServletHolder sim = new ServletHolder(new VWSIMServlet());
		sim.setInitParameter("VWSIMEngUrl", "rmi://localhost:" + simPort + "/WorkflowSimulator");
		context.addServlet(sim, "/vwsimsoapservlet");
		jetty.setHandler(context);
		jetty.start();
		baseURL = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/";

		args = new String[] { "/webApp=WORKPLACE", "/name=alice", "/pw=secret", "/baseURL=" + baseURL,
			"/sessionId=" + signIn("alice", "secret"), "/routerNames=" + VWRuntimeFixture.ROUTER };
		VWIDMBaseFactory.instance(new VWCommandLineArgs(args));
		return args;
	}

	/** The object store of the content stand-in, as the factory sees it. */
	public static IVWIDMLibrary library() throws Exception
	{
		return VWIDMBaseFactory.instance().getIDMLibrary("ObjectStore");
	}

	/** Files a document of a class with the given content in a folder of the store. */
	public static IVWIDMDocument file(String docClass, String folder, String title, byte[] content) throws Exception
	{
		args();
		IVWIDMLibrary lib = library();
		return ((VWIDMTridentLibrary) lib).createDocument(docClass, lib.getFolder(folder), title, new String[] { "DocumentTitle" },
			new Object[] { title }, null, null, null, content);
	}

	/** Files the scenario as a simulation document, starts it through the servlet and waits until it completes (status 4). */
	public static IVWSIMSimulation run(VWScenarioDefinition scenario, String title, String server, int region) throws Exception
	{
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		scenario.write(xml);
		IVWIDMDocument doc = file("Simulation", "/", title, xml.toByteArray());
		IVWSIMSimulation sim = new VWSIMSession().createSimulation(title, "", server, region, (IVWSIMScenario) null, doc.getLibraryId(), doc.getId());
		sim.start();
		for (int i = 0; i < 100 && sim.getStatus() != Simulator.STATUS_COMPLETED; i++)
		{
			Thread.sleep(100);
			sim.refresh();
		}
		return sim;
	}

	/** Signs in to the web application with HTTP Basic (any post to the servlet) and returns the session cookie. */
	public static String signIn(String user, String password) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(baseURL + "vwsimsoapservlet").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
		c.getOutputStream().close();
		c.getResponseCode();
		String cookie = c.getHeaderField("Set-Cookie");
		return cookie.substring(0, cookie.indexOf(';'));
	}

	/**
	 * Runs an action that opens modal dialogs, and presses each dialog's default button once it is up
	 * (else its first button); returns the titles and messages of the dialogs, one a line. The
	 * answers go one to a dialog, in turn: the radio button or list entry or tree node of that name
	 * is chosen, else the first text field gets it. Else a tree gets its first row chosen.
	 */
	public static String confirm(Runnable action, final String... answers) throws Exception
	{
		Thread t = new Thread(action);
		t.setDaemon(true);
		t.start();
		final StringBuffer seen = new StringBuffer();
		final int[] n = { 0 };
		java.util.Set handled = new java.util.HashSet();
		for (int tries = 0; tries < 300 && t.isAlive(); tries++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				if (!windows[i].isShowing())
					handled.remove(windows[i]);
				if (!(windows[i] instanceof JDialog) || !windows[i].isShowing() || !handled.add(windows[i]))
					continue;
				final JDialog dlg = (JDialog) windows[i];
				final JButton[] press = new JButton[1];
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run()
					{
						JOptionPane pane = VWRuntimeFixture.find(dlg, JOptionPane.class, null);
						JTextArea area = VWRuntimeFixture.find(dlg, JTextArea.class, null);
						seen.append(dlg.getTitle()).append(": ").append(pane != null ? pane.getMessage() : area != null ? area.getText() : "").append('\n');
						String answer = n[0] < answers.length ? answers[n[0]] : null;
						n[0]++;
						boolean chosen = answer != null && choose(dlg, answer);
						if (!chosen)
						{
							JTextField field = VWRuntimeFixture.find(dlg, JTextField.class, null);
							if (answer != null && field != null)
								field.setText(answer);
						}
						JTree tree = VWRuntimeFixture.find(dlg, JTree.class, null);
						if (tree != null && !chosen)
							tree.setSelectionRow(0);
						press[0] = dlg.getRootPane().getDefaultButton();
						if (press[0] == null)
							press[0] = firstButton(dlg);
					}
				});
				// pressed later on the event thread: the button may open the next modal dialog
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						if (press[0] != null)
							press[0].doClick();
						else
							dlg.dispose();
					}
				});
			}
		}
		t.join(20000);
		return seen.toString();
	}

	/** Chooses the radio button, list entry or tree node of a name in a dialog; false when there is none. */
	private static boolean choose(Container c, String name)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof JRadioButton && name.equals(((JRadioButton) kids[i]).getText()))
			{
				((JRadioButton) kids[i]).doClick();
				return true;
			}
			if (kids[i] instanceof JList)
			{
				JList list = (JList) kids[i];
				for (int j = 0; j < list.getModel().getSize(); j++)
					if (name.equals(String.valueOf(list.getModel().getElementAt(j))))
					{
						list.setSelectedIndex(j);
						return true;
					}
			}
			if (kids[i] instanceof JTree)
			{
				JTree tree = (JTree) kids[i];
				for (int j = 0; j < tree.getRowCount(); j++)
				{
					tree.expandRow(j);
					if (name.equals(String.valueOf(tree.getPathForRow(j).getLastPathComponent())))
					{
						tree.setSelectionRow(j);
						return true;
					}
				}
			}
			if (kids[i] instanceof Container && choose((Container) kids[i], name))
				return true;
		}
		return false;
	}

	/** The first button with a text in a Swing tree. */
	public static JButton firstButton(Container c)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof JButton && ((JButton) kids[i]).getText() != null && ((JButton) kids[i]).getText().length() > 0)
				return (JButton) kids[i];
			JButton found = kids[i] instanceof Container ? firstButton((Container) kids[i]) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * A scenario for a transferred workflow, as the designer imports it from the engine: SimClaim
	 * (Review, then Pay or Reject) is transferred once; ten arrivals (two every half hour), Review
	 * takes 20 minutes, 70 of 100 go on to Pay, the rest to Reject.
	 */
	public static VWScenarioDefinition scenario(VWSession session) throws Exception
	{
		return scenario(session, "SimClaim");
	}

	/** The same scenario for a workflow of another name, transferred once. */
	public static synchronized VWScenarioDefinition scenario(VWSession session, String workflow) throws Exception
	{
		if (!transferred.contains(workflow))
		{
			VWWorkflowDefinition def = VWScenarioDefinitionTest.claims(workflow);
			VWMapNode[] steps = def.getMainMap().getSteps();
			for (int i = 0; i < steps.length; i++)
			{
				if (steps[i] == def.getMainMap().getStartStep())
					continue;
				VWStepDefinition step = (VWStepDefinition) steps[i];
				step.setQueueName("Inbox");
				step.setParticipants(new VWParticipant[] { new VWParticipant("\"alice\"") });
			}
			if (!session.transfer(def, null, false, false).success())
				throw new IllegalStateException("transfer of " + workflow + " failed");
			transferred.add(workflow);
		}
		return VWScenarioDefinitionTest.newScenario(session.fetchWorkflowDefinition(0, workflow), "Claim scenario", new String[] { "alice", "bob" });
	}
}
