package filenet.vw.apps;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Plays the browser's part for the suite's applets (JDK 17 has no applet viewer), as WebAppRunner plays
 * the web server's: hosts the applet class named first in a frame (sized by its width and height
 * parameters), with the name=value arguments as its parameters and the working folder as its document
 * and code base; its context shows a document in a frame of its own and a status line under the applet.
 * A further argument names a public method that is then called, with the arguments after it, as the
 * hosting page's script would (missing arguments are null):
 * AppletRunner class [name=value ...] [method [arg ...]]
 */
public class AppletRunner extends JFrame implements AppletStub, AppletContext
{
	public final Applet applet;
	private final Properties m_params = new Properties();
	private final JLabel m_status = new JLabel(" ");
	private final URL m_base;
	private boolean m_active;

	public AppletRunner(String className, String[] params) throws Exception
	{
		super(className);
		for (int i = 0; i < params.length; i++)
			m_params.setProperty(params[i].substring(0, params[i].indexOf('=')), params[i].substring(params[i].indexOf('=') + 1));
		// The working folder exists, so its URI ends with '/' and relative URLs resolve inside it.
		m_base = new File(System.getProperty("user.dir")).toURI().toURL();
		// The class needs a public no-argument constructor and must be an Applet, or the cast
		// fails.
		applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		// The stub is set before init so that getParameter already works inside init.
		applet.setStub(this);
		getContentPane().add(applet, BorderLayout.CENTER);
		getContentPane().add(m_status, BorderLayout.SOUTH);
		applet.init();
		// isActive turns true before start and false before stop.
		m_active = true;
		applet.start();
		// Defaults to 800 x 600; a width or height that is not a number throws
		// NumberFormatException.
		setSize(Integer.parseInt(m_params.getProperty("width", "800")), Integer.parseInt(m_params.getProperty("height", "600")));
		setVisible(true);
		// closing the frame ends the applet, then the program, as closing the browser did
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				m_active = false;
				applet.stop();
				applet.destroy();
			}
		});
	}

	public static void main(String[] args) throws Exception
	{
		int n = 1;
		// Arguments after the class name count as parameters while '=' appears past their first
		// character. The first one that does not names the method; an argument starting with '='
		// also ends the parameters.
		while (n < args.length && args[n].indexOf('=') > 0)
			n++;
		AppletRunner host = new AppletRunner(args[0], Arrays.copyOfRange(args, 1, n));
		if (n < args.length)
			host.call(args[n], Arrays.copyOfRange(args, n + 1, args.length));
	}

	/** Calls the applet's public method of that name with the given strings (missing ones are null). */
	public Object call(String name, String[] args) throws Exception
	{
		Method[] methods = applet.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(name))
				return methods[i].invoke(applet, (Object[]) Arrays.copyOf(args, methods[i].getParameterCount()));
		throw new NoSuchMethodException(name);
	}

	// AppletStub
	public boolean isActive() { return m_active; }
	public URL getDocumentBase() { return m_base; }
	public URL getCodeBase() { return m_base; }
	public String getParameter(String name) { return m_params.getProperty(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext
	public void showDocument(URL url) { showDocument(url, "_self"); }

	/**
	 * The target is ignored: every document opens in a new frame, and a failure only shows on the
	 * status line.
	 */
	public void showDocument(URL url, String target)
	{
		try
		{
			JEditorPane page = new JEditorPane(url);
			page.setEditable(false);
			JFrame frame = new JFrame(url.toString());
			frame.getContentPane().add(new JScrollPane(page));
			frame.setSize(640, 480);
			frame.setVisible(true);
		}
		catch (Exception e)
		{
			showStatus(e.toString());
		}
	}

	public void showStatus(String status) { m_status.setText(status); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	/**
	 * Looking up an applet by name always gives null; getApplets lists only the hosted one.
	 */
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
