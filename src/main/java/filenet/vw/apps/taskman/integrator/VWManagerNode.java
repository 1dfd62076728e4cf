/*
 * Represents the component manager as a node of the task tree. At construction it reads its
 * settings from the ComponentManager element of the XML handler. It launches the manager as a
 * separate Java server process and finds it again over RMI on the registry port. Whether the
 * manager counts as running depends only on m_cm being non-null; setComponentManager keeps m_cm,
 * the console handler, the adaptor child nodes and the table in step. start and stop each begin
 * with refresh, so a manager that is already running is found before a launch or a stop is
 * attempted. toXML writes the same port, URL, options, JNDI, JRE, thread and library attributes
 * that fromXML reads.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.integrator.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.Naming;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Task manager node of the component manager: it starts the component manager as its own Java
 * process, registered on the registry port, and stops it; its children are the adaptors that the
 * running component manager serves.
 */
public class VWManagerNode extends VWTaskBaseNode
{
	/**
	 * Icons shown while a manager is known (m_cm set).
	 */
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_SVC_MANAGER_32);
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_SVC_MANAGER_16);
	/**
	 * Icons shown while no manager is known; getIcon16 and getIcon32 choose between the two sets
	 * on each call.
	 */
	protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_SVC_MANAGER_32_STOP);
	protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_SVC_MANAGER_16_STOP);

	public static final String XML_NODE_NAME = "ComponentManager";
	/**
	 * The launched manager is told to register under this name, and lookupProcess looks up the
	 * same name, so the two must stay equal.
	 */
	private static final String CM_REGISTRY_NAME = "FileNET.VW.VWComponentManager";

	/**
	 * Built only outside auto mode, so it is null in auto mode; every use checks for null first.
	 */
	private VWManagerPropertyPanel m_propertyPanel = null;
	private VWManagerTableModel m_tableModel = null;
	/**
	 * Remote proxy of the running manager, or null while none is known. isStarted, the icons and
	 * the enabled actions are all derived from it.
	 */
	private IVWComponentManager m_cm = null;

	/**
	 * The defaults below are kept whenever the XML lacks the matching attribute.
	 */
	private int m_registryPort = 32771;
	private int m_eventPort = 0;
	private String m_routerURL = "localhost:32771/vwrouter";
	private String m_options = null;
	private String m_JNDIContext = "";
	private String m_JREParameters = "";
	private String m_wsRequestConcurrentThreads = "1";
	/**
	 * Never null: setLibraries replaces null with an empty array and fromXML always builds an
	 * array, so getClassPath and toXML loop over it without a check.
	 */
	private String[] m_libraries = new String[0];

	public VWManagerNode(String propertiesPath) throws Exception
	{
		super(VWResource.ComponentManager, propertiesPath, "TaskManager.ComponentManager", NODE_TYPE_SVC_MANAGER);
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		// The settings are loaded before the panels are built, so the property panel and the table
		// start out with the loaded values.
		fromXML(getXMLHandler());
		if (!VWTaskCore.getInstance().isAutoMode())
		{
			m_propertyPanel = new VWManagerPropertyPanel(this);
			getContentPane().setPropertyPanel(m_propertyPanel, true, true);
			m_tableModel = new VWManagerTableModel(this);
			getContentPane().setTablePanel(new VWTaskTablePanel(m_tableModel));
		}
	}

	/**
	 * Looks up the running component manager and rebuilds the adaptor nodes from it.
	 */
	public void refresh()
	{
		try
		{
			// lookupProcess returns null when no manager answers; that clears m_cm and drops the
			// adaptor nodes.
			setComponentManager((IVWComponentManager) lookupProcess());
			if (m_propertyPanel != null)
				m_propertyPanel.refresh(false);
		}
		catch (Exception ex)
		{
			// Errors are shown, not thrown, so start and stop carry on with whatever m_cm then
			// holds.
			displayError(ex);
		}
	}

	/**
	 * Launches the component manager, unless it is already running, with the router URL, the
	 * encoded user name and password, the ports and the libraries of this node.
	 */
	public void start() throws Exception
	{
		// Refreshing first finds a manager that is already bound on the port, so a second one is
		// not launched.
		refresh();
		if (isStarted())
			return;
		writeMessage(Level.INFO, VWResource.StartingComponentManager);
		ArrayList javaArgs = new ArrayList();
		// The JRE parameters are split on whitespace, and each token becomes its own JVM argument.
		// For example, "-Xms64m -Xmx512m" gives two arguments; null gives none.
		StringTokenizer tokens = new StringTokenizer(m_JREParameters == null ? "" : m_JREParameters);
		while (tokens.hasMoreTokens())
			javaArgs.add(tokens.nextToken());
		String classpath = getClassPath();
		if (classpath != null)
		{
			javaArgs.add("-cp");
			javaArgs.add(classpath);
		}
		// These system properties are passed only when they are set to a non-empty value.
		if (m_JNDIContext != null && m_JNDIContext.length() > 0)
			javaArgs.add("-Djava.naming.factory.initial=" + m_JNDIContext);
		if (m_wsRequestConcurrentThreads != null && m_wsRequestConcurrentThreads.length() > 0)
			javaArgs.add("-Dfilenet.ws.thread=" + m_wsRequestConcurrentThreads);
		// The registry port and registry name passed here are what lookupProcess later uses to
		// find this process. The stored options go in as the password argument; the user name
		// argument is fixed.
		String command = "filenet.vw.integrator.base.VWComponentManager /named /routerURL=" + m_routerURL
			+ " /userName=-1 /password=" + m_options + " /registryPort=" + m_registryPort
			+ " /eventPort=" + m_eventPort + " /registryName=" + CM_REGISTRY_NAME;
		VWTaskProcessResult result = VWTaskProcessLauncher.launchJavaServer(javaArgs, command, true, null, this);
		// A null result means the launch failed. The error text becomes the exception message, or
		// the output text when the error text is empty.
		if (result.getResult() == null)
			throw new Exception(result.getError().length() > 0 ? result.getError() : result.getOutput());
		setComponentManager((IVWComponentManager) result.getResult());
		writeMessage(Level.INFO, VWResource.ComponentManagerStarted);
		if (m_propertyPanel != null)
			m_propertyPanel.refresh(false);
	}

	public void stop() throws Exception
	{
		refresh();
		// Nothing is done when no manager is found. A manager whose isCustomService is true is
		// also left running.
		if (!isStarted() || m_cm.isCustomService())
			return;
		writeMessage(Level.INFO, VWResource.StoppingComponentManager);
		// The console handler is cleared before the remote call, so it is dropped even when stop
		// then throws.
		setConsoleHandler(null);
		try
		{
			m_cm.stop();
		}
		catch (UnmarshalException ex)
		{
			// the component manager may exit before it answers
		}
		// Reached only when stop returned or threw UnmarshalException. Any other exception
		// propagates to actionPerformed and leaves m_cm set.
		setComponentManager(null);
		writeMessage(Level.INFO, VWResource.ComponentManagerStopped);
		if (m_propertyPanel != null)
			m_propertyPanel.refresh(false);
	}

	public boolean isStarted()
	{
		return m_cm != null;
	}

	/**
	 * The component manager bound on the registry port, or null when none answers.
	 */
	public Object lookupProcess() throws Exception
	{
		try
		{
			IVWComponentManager cm = (IVWComponentManager) Naming.lookup("rmi://localhost:" + m_registryPort + "/" + CM_REGISTRY_NAME);
			// Calling the proxy checks that it answers. A stale registry binding throws here, so
			// the method returns null instead of a dead proxy.
			cm.getAdaptorNames();
			return cm;
		}
		catch (Exception ex)
		{
			// Any failure is logged at info level and reported as null, so a stopped manager is
			// not treated as an error.
			VWDebug.logInfo("VWManagerNode::lookupProcess() - " + ex.getLocalizedMessage());
			return null;
		}
	}

	private void setComponentManager(IVWComponentManager cm) throws Exception
	{
		// m_cm is set before any remote call, so isStarted reflects the new value even if a later
		// call throws.
		m_cm = cm;
		if (m_cm == null)
		{
			setConsoleHandler(null);
			deleteChildNodes();
		}
		else
		{
			try
			{
				setConsoleHandler(m_cm.getConsoleHandler());
			}
			catch (Exception e)
			{
				// Only logged, so the adaptor nodes are still loaded when the console handler
				// cannot be fetched.
				VWDebug.logException(e, "Error while setting the console handler for the component manager.");
			}
			String[] names = m_cm.getAdaptorNames();
			for (int i = 0; names != null && i < names.length; i++)
			{
				// Children are assumed to be adaptor nodes. A name that already has a node gets
				// the new control, and a new name gets a new node. Nodes whose adaptor is no
				// longer listed are removed only when the manager becomes null.
				VWAdaptorNode node = (VWAdaptorNode) findChildNode(names[i]);
				if (node == null)
					add(new VWAdaptorNode(m_cm.getAdaptorControl(names[i])));
				else
					node.setAdaptor(m_cm.getAdaptorControl(names[i]));
			}
		}
		// The table is rebuilt in both cases, so its rows follow the child nodes.
		if (m_tableModel != null)
			m_tableModel.refresh();
	}

	// The libraries, then the configured component manager class path, then this JVM's.
	private String getClassPath()
	{
		// Every library entry and the configured path end with a separator, so this JVM's class
		// path comes last. For example, a.jar and b.jar with no configured path give
		// "a.jar:b.jar:" followed by java.class.path on Unix.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < m_libraries.length; i++)
			buf.append(m_libraries[i]).append(File.pathSeparator);
		String cp = getProperty("TaskManager.ComponentManager.ClassPath");
		if (cp != null && cp.length() > 0)
			buf.append(cp).append(File.pathSeparator);
		buf.append(System.getProperty("java.class.path"));
		return buf.toString();
	}

	public int getRegistryPort()
	{
		return m_registryPort;
	}

	public void setRegistryPort(int registryPort)
	{
		m_registryPort = registryPort;
	}

	public int getEventPort()
	{
		return m_eventPort;
	}

	public void setEventPort(int eventPort)
	{
		m_eventPort = eventPort;
	}

	public String getRouterURL()
	{
		return m_routerURL;
	}

	public void setRouterURL(String routerURL)
	{
		m_routerURL = routerURL;
	}

	/**
	 * The user name and password, encoded together.
	 */
	public String getOptions()
	{
		return m_options;
	}

	public void setOptions(String options)
	{
		m_options = options;
	}

	public String getJNDIContext()
	{
		return m_JNDIContext;
	}

	public void setJNDIContext(String context)
	{
		m_JNDIContext = context;
	}

	public String getJREParameters()
	{
		return m_JREParameters;
	}

	public void setJREParameters(String parameters)
	{
		m_JREParameters = parameters;
	}

	public String getWSRequestConcurrentThreads()
	{
		return m_wsRequestConcurrentThreads;
	}

	public void setWSRequestConcurrentThreads(String threads)
	{
		m_wsRequestConcurrentThreads = threads;
	}

	public String[] getLibraries()
	{
		return m_libraries;
	}

	public void setLibraries(String[] libraries)
	{
		// Null is stored as an empty array.
		m_libraries = libraries == null ? new String[0] : libraries;
	}

	public Icon getIcon16()
	{
		return isStarted() ? nodeIcon16 : nodeIconS16;
	}

	public Icon getIcon32()
	{
		return isStarted() ? nodeIcon32 : nodeIconS32;
	}

	public void displayHelp()
	{
		// The help page path is built with the platform file separator.
		VWHelp.displayPage("taskmanager" + File.separator + "componentmanager.htm");
	}

	/**
	 * Commands are matched with VWStringUtils.compare. Unknown commands are ignored, and any
	 * exception is shown, not thrown.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String actionCMD = event.getActionCommand();
		try
		{
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
				start();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
				stop();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH_COMPONENT_CONFIGS) == 0)
			{
				// The adaptors are refreshed on the manager side first, then refresh re-reads
				// their controls into the child nodes.
				if (m_cm != null)
					m_cm.refreshAllAdaptors();
				refresh();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
				refresh();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
				displayHelp();
		}
		catch (Exception ex)
		{
			displayError(ex);
		}
	}

	public String[] getActions()
	{
		// REFRESH is handled by actionPerformed but is not offered in this list.
		return new String[] { VWTaskActionCommand.START, VWTaskActionCommand.STOP,
			VWTaskActionCommand.REFRESH_COMPONENT_CONFIGS, VWTaskActionCommand.ADD_SEPARATOR, VWTaskActionCommand.HELP };
	}

	public boolean isActionEnabled(String actionCMD)
	{
		// Start is enabled only while stopped; Stop and the configuration refresh are enabled only
		// while running; every other action is always enabled.
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
			return showStartIcon();
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
			return showStopIcon();
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH_COMPONENT_CONFIGS) == 0)
			return isStarted();
		return true;
	}

	public boolean showStartIcon()
	{
		return !isStarted();
	}

	public boolean showStopIcon()
	{
		return isStarted();
	}

	public boolean showDeleteIcon()
	{
		return false;
	}

	public void toXML(StringBuffer theBuffer) throws VWException
	{
		String ATTRIB_INDENT = "\t\t";
		StringBuffer libraries = new StringBuffer();
		// The libraries are joined with the path separator and no trailing one. For example,
		// {"a.jar","b.jar"} gives "a.jar;b.jar" on Windows, which fromXML splits on the same
		// separator.
		for (int i = 0; i < m_libraries.length; i++)
		{
			if (i > 0)
				libraries.append(File.pathSeparator);
			libraries.append(m_libraries[i]);
		}
		theBuffer.append("\t<" + XML_NODE_NAME + "\n");
		theBuffer.append(ATTRIB_INDENT + getAutoStartAttributeString() + "\n");
		theBuffer.append(ATTRIB_INDENT + "RegistryPort=\"" + m_registryPort + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "EventPort=\"" + m_eventPort + "\"\n");
		// String attributes are escaped with toXMLString; the ports are written as plain numbers.
		theBuffer.append(ATTRIB_INDENT + "RouterURL=\"" + VWTaskXMLHandler.toXMLString(m_routerURL) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "Options=\"" + VWTaskXMLHandler.toXMLString(m_options) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "JNDIContext=\"" + VWTaskXMLHandler.toXMLString(m_JNDIContext) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "JREParameters=\"" + VWTaskXMLHandler.toXMLString(m_JREParameters) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "WSRequestConcurrentThreads=\"" + VWTaskXMLHandler.toXMLString(m_wsRequestConcurrentThreads) + "\"\n");
		// The last attribute closes the element as an empty tag.
		theBuffer.append(ATTRIB_INDENT + "Libraries=\"" + VWTaskXMLHandler.toXMLString(libraries.toString()) + "\"/>\n");
	}

	private void fromXML(VWTaskXMLHandler xmlHandler)
	{
		// Without a handler or a ComponentManager element, every field keeps its default.
		if (xmlHandler == null)
			return;
		Node node = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), XML_NODE_NAME);
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
			return;
		Element ele = (Element) node;
		setAutoStartEnabled(ele);
		// One catch covers both ports. A bad RegistryPort skips the EventPort parse, and both
		// ports keep their earlier values.
		try
		{
			if (ele.getAttributeNode("RegistryPort") != null)
				m_registryPort = Integer.parseInt(ele.getAttribute("RegistryPort"));
			if (ele.getAttributeNode("EventPort") != null)
				m_eventPort = Integer.parseInt(ele.getAttribute("EventPort"));
		}
		catch (NumberFormatException e)
		{
		}
		// A present attribute overrides the default even when it is empty.
		if (ele.getAttributeNode("RouterURL") != null)
			m_routerURL = ele.getAttribute("RouterURL");
		if (ele.getAttributeNode("Options") != null)
			m_options = ele.getAttribute("Options");
		if (ele.getAttributeNode("JNDIContext") != null)
			m_JNDIContext = ele.getAttribute("JNDIContext");
		if (ele.getAttributeNode("JREParameters") != null)
			m_JREParameters = ele.getAttribute("JREParameters");
		if (ele.getAttributeNode("WSRequestConcurrentThreads") != null)
			m_wsRequestConcurrentThreads = ele.getAttribute("WSRequestConcurrentThreads");
		if (ele.getAttributeNode("Libraries") != null)
		{
			ArrayList list = new ArrayList();
			// StringTokenizer skips empty tokens, so doubled or trailing separators add no blank
			// entries.
			StringTokenizer tokens = new StringTokenizer(ele.getAttribute("Libraries"), File.pathSeparator);
			while (tokens.hasMoreTokens())
				list.add(tokens.nextToken());
			m_libraries = (String[]) list.toArray(new String[list.size()]);
		}
	}
}
