package filenet.vw.apps.taskman.sim;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.sim.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import simulator.ISimulator;

/**
 * Class Description: This class manages the Simulation Engine. It extends VWTaskBaseNode and displays a tree node in
 * the TaskMan applet.
 * 
 * Key Object(s): The properties object associated with the Simulation Engine process.
 * 
 */
public class VWSimEngineNode extends VWTaskBaseNode
{
	private VWSimEnginePropertyPanel m_propertyPanel = null;
	private ISimulator m_simEngine = null;
	private Properties m_properties = null;
	private String m_propertiesPath = null;
	private String m_dtdPath = null;
	private boolean m_isService = false;

	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("optimizer_32.gif");
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("optimizer_16.gif");

	protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon("optimizer_stop_32.gif");
	protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon("optimizer_stop_16.gif");

	public static final String XML_NODE_NAME = "ProcessSimulator";

	// ///////////////////////////////////////////////////////////////////////////////
	// Constructor for VWSimEngineNode.
	// ///////////////////////////////////////////////////////////////////////////////
	public VWSimEngineNode(String tmprop) throws Exception
	{
		// The path and properties fields are still null when the superclass constructor runs.
		super(VWResource.ProcessOptimizer, tmprop, "TaskManager.ProcessSimulator", NODE_TYPE_SIM_ENGINE);
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		// Order matters: readPropertyFile needs the path set by initializePaths, and the port,
		// service name and memory getters all need m_properties.
		fromXML(getXMLHandler());

		// initialize the paths to the simulation properties file and to the
		// simulation engine DTD
		initializePaths();

		// Read the properties file of the simulation engine.
		setPSProperties(readPropertyFile());

		// The panel is created only outside auto mode, so m_propertyPanel stays null in auto mode
		// and every refresh of it must be guarded.
		if (VWTaskCore.getInstance().isAutoMode() == false)
		{
			// Setup the property panel.
			m_propertyPanel = new VWSimEnginePropertyPanel(this);
			getContentPane().setPropertyPanel(m_propertyPanel, true, true);

		}

	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Try to refresh the state of this node.
	// ///////////////////////////////////////////////////////////////////////////////

	public void refresh()
	{
		try
		{
			// lookupProcess returns null when no engine answers, which also clears the console
			// handler. Errors are displayed, not thrown.
			setSimulator((ISimulator) lookupProcess());

			// trigger a refresh only if not in auto mode.
			if (VWTaskCore.getInstance().isAutoMode() == false)
				m_propertyPanel.refresh();
		}
		catch (Exception err)
		{
			displayError(err);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Start the simulation engine in its own process if it is not already
	// running.
	// ///////////////////////////////////////////////////////////////////////////////
	public void start() throws Exception
	{

		try
		{
			// Refreshing first lets an engine that is already running be reused instead of
			// launching a second process.
			refresh();
			if (isStarted()) // simulation engine already running...
				return;

			writeMessage(Level.INFO, VWResource.StartingProcessOptimizer);

			// START the simulation engine in its own process.
			String command = "simulator.Simulator";

			// Construct the command line to launch the VM in which the Simulation Engine will run.
			ArrayList lstCommandLineOptions = new ArrayList();

			// The given class path is appended after this VM's own class path, never substituted
			// for it.
			String strClassPath = getProperty("TaskManager.ProcessSimulator.ClassPath", null);
			// if there is a Process Simulator class path, use it
			if (strClassPath != null)
			{
				// Append the given classpath to the current one.
				StringBuffer sbfmCP = new StringBuffer(System.getProperty("java.class.path"));
				sbfmCP.append(File.pathSeparator);

				sbfmCP.append(strClassPath);
				lstCommandLineOptions.add("-cp");
				lstCommandLineOptions.add(sbfmCP.toString());
			}

			// An empty value means no hostname option is passed.
			if (getLocalHost().equals("") == false)
			{
				lstCommandLineOptions.add(new StringBuffer("-Djava.rmi.server.hostname=").append(getLocalHost()).toString());
			}

			lstCommandLineOptions.add(new StringBuffer("-Dsimulator.properties=").append(m_propertiesPath).toString());

			lstCommandLineOptions.add(new StringBuffer("-Dsimulator.dtdpath=").append(m_dtdPath).toString());

			int minHeapMemory = getJavaMinMemory();
			int maxHeapMemory = getJavaMaxMemory();

			// -1 means not configured, so no -Xms or -Xmx option is added. Other values are raised
			// to a floor: 0 becomes -Xms1m, 1 becomes -Xmx2m, and 512 stays -Xmx512m.
			minHeapMemory = (minHeapMemory != -1 && minHeapMemory < 1) ? 1 : minHeapMemory;
			maxHeapMemory = (maxHeapMemory != -1 && maxHeapMemory < 2) ? 2 : maxHeapMemory;

			if (minHeapMemory != -1)
				lstCommandLineOptions.add(new StringBuffer("-Xms").append(minHeapMemory).append("m").toString());

			if (maxHeapMemory != -1)
				lstCommandLineOptions.add(new StringBuffer("-Xmx").append(maxHeapMemory).append("m").toString());

			// Launch the VM and start the Simulation Engine:
			VWTaskProcessResult processResult = VWTaskProcessLauncher.launchJavaServer(lstCommandLineOptions, command, false, null, this);
			// A null result means the launch failed. The error text is preferred, and the output
			// is used only when the error text is empty.
			if (processResult.getResult() == null)
			{
				if (processResult.getError().length() > 0)
				{
					throw new Exception(processResult.getError());
				}
				else
				{
					throw new Exception(processResult.getOutput());
				}
			}
			setSimulator((ISimulator) processResult.getResult());
			writeMessage(Level.INFO, VWResource.ProcessOptimizerStarted);
		}
		catch (Exception ex)
		{
			// Any failure leaves the node reporting not started before the exception is rethrown.
			m_simEngine = null;
			throw ex;
		}

		// always trigger a refresh when not in auto mode
		if (VWTaskCore.getInstance().isAutoMode() == false)
			m_propertyPanel.refresh();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Stop the simulation process by unbinding/deregistering the
	// simulator object from the registry / RMI.
	// ///////////////////////////////////////////////////////////////////////////////
	public void stop() throws Exception
	{
		refresh(); // make sure we have an up-to-date reference

		if (isStarted() == false)
			return;

		// Disconnect from the simulator server & release client hold on remote
		// object.
		try
		{
			// Logging and console-handler failures are ignored so that unbind is always attempted.
			writeMessage(Level.INFO, VWResource.StoppingProcessOptimizer);
		}
		catch (Exception err)
		{
		}

		try
		{
			setConsoleHandler(null);
		}
		catch (Exception err)
		{
		}

		try
		{
			VWDebug.logInfo("Stopping simulation engine, calling Simulation.stop()...");
			// Only an UnmarshalException is ignored. Any other exception propagates and leaves
			// m_simEngine set, so the node still reports running.
			m_simEngine.unbind();
		}
		catch (UnmarshalException ex)
		{
		}
		VWDebug.logInfo("Simulation engine has been stopped.");

		m_simEngine = null;
		
		// always trigger a refresh when not in auto mode
		if (VWTaskCore.getInstance().isAutoMode() == false)
			m_propertyPanel.refresh();
		
		try
		{
			writeMessage(Level.INFO, VWResource.ProcessOptimizerStopped);
		}
		catch (Exception err)
		{
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Check is simulation engine is running.
	// ///////////////////////////////////////////////////////////////////////////////
	public boolean isStarted()
	{
		return m_simEngine != null;
	}

	public Icon getIcon16()
	{
		if (isStarted())
			return nodeIcon16;
		else
			return nodeIconS16;
	}

	public Icon getIcon32()
	{
		if (isStarted())
			return nodeIcon32;
		else
			return nodeIconS32;
	}

	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "simulator.htm");
	}

	public void toXML(StringBuffer sbfm) throws VWException
	{
		final String ATTRIB_INDENT = "\t\t";

		// Writes a self-closing element holding only the auto-start attribute.
		sbfm.append("\t<");
		sbfm.append(XML_NODE_NAME);
		sbfm.append(' ');
		sbfm.append(getAutoStartAttributeString() + "/>\n");
	}

	private void fromXML(VWTaskXMLHandler handler)
	{
		// A missing handler, a missing element or any parsing error leaves auto-start at its
		// default.
		try
		{
			if (handler == null)
				return;

			String strNodeName = XML_NODE_NAME;
			Node node = VWTaskXMLHandler.getNodeNamed(handler.getRootNode(), strNodeName);
			if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
				return;

			Element ele = (Element) node;
			setAutoStartEnabled(ele);
		}
		catch (Exception err)
		{
		}
	}

	public Object lookupProcess() throws Exception
	{
		ISimulator simEngine = null;
		Exception err = null;
		try
		{
			String roomID = getPSServiceName();
			int port = getRegistryPort();
			String ServerName = "rmi://localhost:" + Integer.toString(port) + "/" + roomID;

			simEngine = (ISimulator) Naming.lookup(ServerName);
			// ping confirms that the bound object responds. A lookup that succeeds but does not
			// answer is treated as not running.
			simEngine.ping();
		}
		catch (NotBoundException ex)
		{
			err = ex;
		}
		catch (RemoteException ex)
		{
			err = ex;
		}

		// if there was any problem, assume that the simulation engine is not running
		if (err != null)
		{
			VWDebug.logInfo("VWSimEngineNode::lookupProcess() - " + err.getLocalizedMessage());
			simEngine = null;
		}

		return simEngine;
	}

	public void actionPerformed(ActionEvent evt)
	{
		String actionCMD = evt.getActionCommand();
		// Commands other than these four are ignored, and errors are displayed rather than thrown.
		try
		{
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
				start();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
				stop();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
				refresh();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
				displayHelp();
		}
		catch (Exception err)
		{
			displayError(err);
		}
	}

	public String[] getActions()
	{
		String[] ret = { VWTaskActionCommand.START, VWTaskActionCommand.STOP, "Add Separator", VWTaskActionCommand.HELP };
		return ret;
	}

	public boolean isActionEnabled(String actionCMD)
	{
		// Start is enabled only while stopped, and stop only while running.
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
		{
			return showStartIcon();
		}
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
		{
			return showStopIcon();
		}
		return true;
	}

	public boolean showStartIcon()
	{
		return isStarted() == false;
	}

	public boolean showStopIcon()
	{
		return isStarted() && m_isService == false;
	}

	public boolean showDeleteIcon()
	{
		return false;
	}

	public boolean showPropertyIcon()
	{
		return true; // it's usually a good idea to have this one on.
	}

	public boolean showCommitIcon()
	{
		return false;
	}

	public boolean showDiscardIcon()
	{
		return false;
	}

	protected Properties getPSProperties()
	{
		return m_properties;
	}

	protected void setPSProperties(Properties pro)
	{
		m_properties = pro;
	}

	protected String getPSPropertiesPath()
	{
		return m_propertiesPath;
	}

	private int getRegistryPort()
	{
		try
		{
			String strPort = m_properties.getProperty("simulator.serviceport", "32771");
			// A non-numeric port falls back to the same default, 32771.
			return Integer.parseInt(strPort);
		}
		catch (NumberFormatException ex)
		{
			return 32771;
		}
	}

	private int getJavaMinMemory()
	{
		int nRetVal = -1;
		try
		{
			// A missing or non-numeric value yields -1, meaning no heap option is passed.
			nRetVal = Integer.parseInt(m_properties.getProperty("simulator.JavaMinMem", ""));
		}
		catch (NumberFormatException ex)
		{
		}
		return nRetVal;
	}

	private int getJavaMaxMemory()
	{
		int nRetVal = -1;
		try
		{
			nRetVal = Integer.parseInt(m_properties.getProperty("simulator.JavaMaxMem", ""));
		}
		catch (NumberFormatException ex)
		{
		}
		return nRetVal;
	}

	private String getPSServiceName()
	{
		return m_properties.getProperty("simulator.servicename", "WorkflowSimulator");
	}

	private String getLocalHost()
	{
		return m_properties.getProperty("simulator.service.localhost", "");
	}

	private void setSimulator(ISimulator simulator) throws Exception
	{
		try
		{
			m_simEngine = simulator;
			// A failure to fetch the console handler is only logged and the engine reference is
			// kept. A failure to clear the handler resets the engine and rethrows.
			if (simulator != null)
			{
				try
				{
					setConsoleHandler(simulator.getConsoleHandler());
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex, "Error while setting the console handler for Process Simulator.");
				}
			}
			else
			{
				setConsoleHandler(null);
			}
		}
		catch (Exception ex)
		{
			m_simEngine = null;
			throw ex;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// This method initializes the paths for:
	// - the simulator properties file (default properties.txt)
	// - the simulator DTD.
	// ///////////////////////////////////////////////////////////////////////////////
	private void initializePaths()
	{
		// A trailing separator is ensured before path parts are appended.
		String szProcSimInstall = getProperty("TaskManager.ProcessSimulator.Install");

		// make sure there is a trailing separator.
		if (!szProcSimInstall.endsWith(File.separator))
			szProcSimInstall = szProcSimInstall + File.separator;

		// For example, an install directory of C:\PS gives C:\PS\cvsim\properties.txt and the DTD
		// URL file:/C:/PS/cvsim/dtd. Values set in the task manager properties override both.
		String defaultPropsFilePath = new StringBuffer(szProcSimInstall).append("cvsim").append(File.separator).append("properties.txt").toString();

		String defaultDTDPath = "file:/" + backSlashToForwardSlash(new StringBuffer(szProcSimInstall).append("cvsim").append(File.separator).append("dtd").toString());

		// read the properties in the tmProps
		// if they exist, use those values, otherwise, use the default values.
		m_propertiesPath = getProperty("TaskManager.ProcessSimulator.Props", defaultPropsFilePath);
		m_dtdPath = getProperty("TaskManager.ProcessSimulator.DTD", defaultDTDPath);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Helper method to convert back-slash to forward slash.
	// ///////////////////////////////////////////////////////////////////////////////
	private String backSlashToForwardSlash(String file)
	{
		StringBuffer fw = new StringBuffer(file);

		// One character is replaced by one, so the length does not change and the index stays
		// valid.
		for (int i = 0; i < fw.length(); ++i)
		{
			if (fw.charAt(i) == 0x5c) // this is a back slash
				fw.replace(i, i + 1, "/");
		}

		return fw.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Utility method to load the simulation engine properties file.
	// ///////////////////////////////////////////////////////////////////////////////
	private Properties readPropertyFile() throws VWException
	{
		File propertyFile = new File(m_propertiesPath);
		// Existence is checked first so a missing file gets its own message naming the path.
		if (!propertyFile.exists())
			throw new VWException("vw.apps.taskman.sim.VWSimEnginePropertyPanel.PropsFileDoesNotExist",
					"Could not locate {0} properties file: " + m_propertiesPath, VWResource.ProcessOptimizer);

		FileInputStream fileStream = null;
		try
		{
			fileStream = new FileInputStream(m_propertiesPath);

			Properties props = new Properties();
			props.load(fileStream);
			return props;
		}
		catch (Exception ex)
		{
			// Any open or load failure is wrapped in a VWException that carries the path and the
			// cause's message.
			throw new VWException("vw.apps.taskman.sim.VWSimEnginePropertyPanel.ErrorReadingPropsFile", "Error reading {0} properties file " + m_propertiesPath + " : {1}",
					VWResource.ProcessOptimizer, ex.getLocalizedMessage());
		}
		finally
		{
			// The stream is always closed, and errors during close are ignored.
			if (fileStream != null)
			{
				try
				{
					fileStream.close();
				}
				catch (Exception err)
				{
				}
				fileStream = null;
			}
		}
	}

}
