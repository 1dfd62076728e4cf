package filenet.vw.apps.taskman;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.design.VWDesignerFixture;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Assume;

/**
 * Test fixture: one task manager per JVM (its core and settings are singletons), built from a
 * settings folder of its own, with the shared stand-in workflow engine (VWRuntimeFixture.engine)
 * where the process manager looks up its first server worker. The settings name the router
 * "tmrouter" on that port (its process manager on the same port), the component manager on that
 * port and the analyzer on two more free ports; a test adds its own lines to taskman.properties
 * and its own elements to vwtaskman.xml through start(properties, elements).
 */
public class VWTaskManagerFixture
{
	public static File dir;
	public static int port;
	public static int paRmiPort;
	public static int paDataPort;
	public static VWTaskCore core;
	public static VWTaskRootNode root;

	/**
	 * Starts the fixture with no extra properties and no extra elements.
	 */
	public static VWTaskCore start() throws Exception
	{
		return start("", "");
	}

	/**
	 * Only the first call in a JVM writes the settings. Later calls return the same core and
	 * ignore their arguments.
	 */
	public static synchronized VWTaskCore start(String properties, String elements) throws Exception
	{
		// Without a display the tests are skipped rather than failed.
		Assume.assumeFalse("needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		// Settings stay in place and are not checked again once a core exists.
		if (core != null)
			return core;
		dir = Files.createTempDirectory("taskman").toFile();
		// One port serves the registry, the component manager, the router and its process manager.
		port = VWRuntimeFixture.engine();
		paRmiPort = VWRuntimeFixture.freePort();
		paDataPort = VWRuntimeFixture.freePort();
		// The folder must exist before pa/analyzer.properties is written into it.
		new File(dir, "pa").mkdir();
		write("taskman.properties", "TaskManager.Router=true\nTaskManager.ComponentManager=true\n"
			+ "TaskManager.ProcessAnalyzer=true\nTaskManager.ProcessAnalyzer.Install=" + new File(dir, "pa").getPath() + "\n"
			+ "TaskManager.DisableDynamicClassLoadingEx=true\n" + properties);
		write("pa/analyzer.properties", "analyzer.rmiPortNumber=" + paRmiPort + "\nanalyzer.portNumber=" + paDataPort + "\n");
		write("vwtaskman.xml", "<?xml version='1.0' encoding='UTF-8'?>\n<TaskManagerDefinition>\n"
			+ "\t<Root RegistryPort=\"" + port + "\"/>\n"
			+ "\t<ComponentManager RegistryPort=\"" + port + "\" RouterURL=\"localhost:" + port + "/tmrouter\"/>\n"
			+ "\t<RouterAdminNode Port=\"" + port + "\">\n\t\t<RouterDefinition Port=\"" + port + "\">\n"
			+ "\t\t\t<Router Name=\"tmrouter\" ServerURL=\"localhost\" Region=\"1\" PPMPort=\"" + port + "\"/>\n"
			+ "\t\t</RouterDefinition>\n\t</RouterAdminNode>\n" + elements + "</TaskManagerDefinition>\n");
		// Must be set before VWTaskCore.getInstance so the core reads the file written here.
		System.setProperty("TaskManager.Properties", new File(dir, "taskman.properties").getPath());
		VWTaskCore c = VWTaskCore.getInstance();
		c.init(new JFrame("task manager test"), VWTaskApplicationSettings.getInstance(), false);
		root = c.getRootNode();
		// core is set only after init succeeds, so a failed start is tried again on the next call.
		core = c;
		return core;
	}

	/**
	 * Starts the process manager in its own JVM on the fixture's registry port; the caller stops
	 * it with destroy().
	 */
	public static Process startProcessManager() throws Exception
	{
		Process p = new ProcessBuilder(javaCommand(), "-cp", System.getProperty("java.class.path"),
			"filenet.vw.ppm.VWPPM", "-p", String.valueOf(port)).redirectErrorStream(true)
			.redirectOutput(new File(dir, "ppm.out")).start();
		// Waits up to 100 × 100 ms = 10 s for the name to be bound, and returns the process even
		// if it never is.
		for (int i = 0; i < 100 && !isBound("FileNET.VW.VWPPM"); i++)
			Thread.sleep(100);
		return p;
	}

	public static String javaCommand()
	{
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	public static boolean isBound(String name)
	{
		try
		{
			// Any failure, including no registry on the port, counts as not bound.
			return java.util.Arrays.asList(java.rmi.registry.LocateRegistry.getRegistry(port).list()).contains(name);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static String read(String name) throws IOException
	{
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	/**
	 * Sets the text of the named field of a panel and tells its key listeners of its last key, as typing does.
	 */
	public static JTextField type(Container c, String name, String text)
	{
		JTextField f = VWDesignerFixture.find(c, JTextField.class, name);
		f.setText(text);
		// Empty text sends a space as its last key.
		char last = text.length() == 0 ? ' ' : text.charAt(text.length() - 1);
		// Only keyPressed is sent, so listeners that act on typed or released keys see nothing.
		KeyEvent e = new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(last), last);
		KeyListener[] listeners = f.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyPressed(e);
		return f;
	}

	/**
	 * Clicks the Apply button of a node's content pane and waits for the events it queued.
	 */
	public static void apply(Container contentPane) throws Exception
	{
		// Clicks the first button whose text is Apply.
		VWRuntimeFixture.first(contentPane, AbstractButton.class, b -> VWResource.Apply.equals(b.getText())).doClick();
		VWRuntimeFixture.flush();
	}

	private static void write(String name, String text) throws IOException
	{
		FileWriter w = new FileWriter(new File(dir, name));
		w.write(text);
		w.close();
	}
}
