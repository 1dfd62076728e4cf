/*
 * Manages a separately running server process that is reached over Java RMI, exposing it as a Task
 * Manager node with icons, actions and a property panel. Settings load from XML at construction
 * and are saved back by toXML; start turns them into a command line for a new Java VM, and stop
 * asks the server to stop and then polls the RMI registry until its name is unbound. The m_ppm
 * stub is the shared state: non-null means started, and setPPM is the one place that fills it. A
 * non-null stub copies the server's settings back into the fields and starts a statistics thread.
 * start and stop both call refresh first, so they act on the server's current state rather than on
 * a stale reference.
 */
package filenet.vw.apps.taskman.ppm;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.ppm.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.ppm.IVWPPM;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * File    : VWPPMNode.java
 * Purpose : This class implements ppm node.
 */

public class VWPPMNode extends VWTaskBaseNode
{
	// member variables
	private VWPPMPropertyPanel	m_propertyPanel = null;
    /**
     * Remote stub for the running server. Its nullness alone decides isStarted, the icons and
     * which actions are enabled; it is set through setPPM and cleared on failed start or on stop.
     */
    private IVWPPM				m_ppm = null;
	private VWPPMStatisticsThread m_statsThread = null;
    protected String		    m_localHost = null;
	private String				m_noWinExecPath = null;
	/**
	 * Used both as the -p launch option and as the port for registry lookups in lookupProcess and
	 * stop.
	 */
	private int					m_registryPort = 32771;
	private int					m_returnPort = 0;
	private int					m_maxProcesses = 5;
	private int					m_rmiBacklog = 100;
	private float				m_vwjsDelay = 0f;
	private boolean				m_debugPPM;
	private boolean				m_debugServer;
	/**
	 * Read from the server in setPPM; when true, stop does nothing and the Stop action is
	 * disabled.
	 */
	private boolean				m_isService = false;

	// constants
	public static final int 	DEFAULT_RETURN_PORT = 0;
	// images
	protected static final ImageIcon nodeIcon32	= VWImageLoader.createImageIcon("ppm_32.gif");
	protected static final ImageIcon nodeIcon16	= VWImageLoader.createImageIcon("ppm_16.gif");
	/**
	 * Stopped-state icons, returned by getIcon16 and getIcon32 whenever no server is connected.
	 */
	protected static final ImageIcon nodeIconS32	= VWImageLoader.createImageIcon("ppm_stop_32.gif");
	protected static final ImageIcon nodeIconS16	= VWImageLoader.createImageIcon("ppm_stop_16.gif");

	// XML strings
	public static final String XML_NODE_NAME = "PPMNode";

	/*
    **
	** Public methods
    **
	*/

	public VWPPMNode(String propertiesPath) throws Exception
	{
		super(VWResource.PPM, propertiesPath, "TaskManager.PPM", NODE_TYPE_PPM);

		// set the node icons
		this.setIcon32(nodeIcon32);
		this.setIcon16(nodeIcon16);
		
		// load the node settings from XML
		fromXML(getXMLHandler());

		// on Windows, processes are launched through nowinexec

		VWTaskCore core = getTaskCore();

		// Non-Windows systems get null, which is passed as is to the launcher in start.
		this.m_noWinExecPath = core.isWindowsOS() ? "nowinexec.exe" : null;
			
		// In auto mode no property panel is created, so m_propertyPanel stays null and every later
		// panel refresh is guarded by this same check.
		if (VWTaskCore.getInstance().isAutoMode() != true)
		{
			// create property panel
			m_propertyPanel = new VWPPMPropertyPanel(this);
			getContentPane().setPropertyPanel(m_propertyPanel, true, true);
		}
	}

	/**
	 * A lookup that finds nothing yields null, and setPPM(null) stops the statistics thread and
	 * clears the console handler. Errors are displayed instead of thrown, so start and stop always
	 * go on after calling this.
	 */
	public void refresh()
	{
		try
		{
			VWDebug.logInfo("Refreshing PPM status.");
			this.setPPM((IVWPPM)this.lookupProcess());

			if (VWTaskCore.getInstance().isAutoMode() != true)
			{
				m_propertyPanel.refresh(true);
			}
		}
		catch(Exception ex)
		{
			displayError(ex);
		}
	}

	public void start() throws Exception
	{
		// refresh the ppm state, this will update the statistics
		refresh();

		// Nothing is launched if refresh found a server already bound in the registry.
		if (this.isStarted() == false)
		{
	        try
			{
				writeMessage(Level.INFO,VWResource.StartingPPM);

		        // build java command line
		        String ppmCommand = "filenet.vw.ppm.VWPPM";
		        // With the defaults this builds "filenet.vw.ppm.VWPPM -m 5 -p 32771 -r 0 -a 0.0 -b
		        // 100", with " /d" and " /s" appended when the debug flags are set.
		        ppmCommand += " -m ";
		        ppmCommand += Integer.toString(m_maxProcesses);
				ppmCommand += " -p ";
		        ppmCommand += Integer.toString(m_registryPort);
				ppmCommand += " -r ";
		        ppmCommand += Integer.toString(m_returnPort);
				ppmCommand += " -a ";
		        ppmCommand += Float.toString(m_vwjsDelay);
				ppmCommand += " -b ";
				ppmCommand += Integer.toString(this.m_rmiBacklog);

				if (m_debugPPM)
				{
					ppmCommand += " /d";
				}

				if (m_debugServer)
				{
					ppmCommand += " /s";
				}
	
				// need to start the Java VM
	
		        ArrayList javaArgs = new ArrayList();
	
				// bind the RMI server to the configured local host name
	
				if (this.m_localHost != null)
				{
					// Passed to the new VM as a system property, and only when a non-blank host
					// was configured (see setLocalHost).
					javaArgs.add("-Djava.rmi.server.hostname=" + m_localHost);
				}
	
				VWTaskProcessResult result =
				VWTaskProcessLauncher.launchJavaServer(javaArgs,ppmCommand,false,m_noWinExecPath,this);

		        // A non-null result is taken to be the server's stub; setPPM then syncs the
		        // settings from it and starts statistics.
		        if (result.getResult() != null)
				{
 					setPPM((IVWPPM)result.getResult());
		            writeMessage(Level.INFO,VWResource.PPMStarted);
				}
		        else
				{
					throw new Exception(result.getError());
				}
			}
			catch(Exception ex)
			{
				// Any failure leaves the node in the stopped state before the exception reaches
				// the caller.
				m_ppm = null;
				throw ex;
			}

			if (VWTaskCore.getInstance().isAutoMode() != true)
			{
				m_propertyPanel.refresh(false);
			}
		}
	}

	public void stop() throws Exception
	{
		// refresh the ppm state, this will update the statistics
		refresh();

		// A server running as a service is never stopped from here.
		if ((m_isService == false) && (this.isStarted() == true))
		{
			// inform user of state of ppm
			try
			{
				writeMessage(Level.INFO,VWResource.StoppingPPM);
			}
			catch(Exception e) {}

			// clear console handler
            try
            {
                // Detached before the remote stop so console output from the ending server is no
                // longer routed here.
                setConsoleHandler(null);
            }
            catch(Exception e) {}
            
            // Call stop in a new thread so this thread does not have to wait
            // for a response from the PPM before continuing; the PPM may not
            // return from the stop call.
			Runnable ppmStopper = new Runnable()
				{
					public void run()
					{
                        try
                        {
						    // Runs on the helper thread; m_ppm is read again here because the
						    // polling loop below also tests it.
						    if (m_ppm != null)
						    {
                                stopStatisticsThread();

							    VWDebug.logInfo("Stopping ppm, calling IVWPPM.stop()...");

							    // the ppm may or may not return from this call
							    m_ppm.stop();

							    VWDebug.logInfo("Returned from IVWPPM.stop().");
						    }
                        }
                        catch(UnmarshalException e)
                        {
                            // The ppm can stop without returning from the stop call,
                            // in which case the rmi layer reports an unmarshal error.
                            // It is ignored.
                        }
                        catch(Exception e)
                        {
                            displayError(e);
                        }

                        // Cleared whether stop returned, threw or was silently ignored, which also
                        // ends the polling loop in the calling thread.
                        m_ppm = null;
					}
				};

			Thread thread = new Thread(ppmStopper);
			thread.start();

            // wait for the ppm to be removed from the rmi registry
            try
            {
				boolean ppmFound = true;

                // Registry on the local host at the configured port, the same one lookupProcess
                // queries.
                Registry registry = LocateRegistry.getRegistry(m_registryPort);

				// Polls every 2 seconds until the server's name is gone from the registry or the
				// stopper thread has cleared m_ppm; a RemoteException from the registry ends the
				// wait without an error.
				while((ppmFound == true) && (m_ppm != null))
				{
					ppmFound = false;
	                String[] regList = registry.list();

					for(int i = 0; i < regList.length; i++)
					{
						if (regList[i].compareTo("FileNET.VW.VWPPM") == 0)
						{
							ppmFound = true;
							VWDebug.logInfo("Found ppm in registry.");
							break;
						}
					}

					if (ppmFound == false)
					{
						VWDebug.logInfo("PPM not found in registry.");
						break;
					}

					Thread.sleep(2000);
            	}
            }
            catch(RemoteException e) {}

            VWDebug.logInfo("PPM has been stopped.");

            // fall here when ppm has noticed the stop request,
            // note that it may still be active at this point.
            m_ppm = null;
			if (VWTaskCore.getInstance().isAutoMode() != true)
			{
				m_propertyPanel.refresh(false);
			}

        	try
        	{
            	writeMessage(Level.INFO,VWResource.PPMStopped);
        	}
        	catch(Exception ex1) {}
		}
	}

	public boolean isStarted()
	{
		return (m_ppm != null);
	}

	public int getRegistryPort()
	{
		return m_registryPort;
	}

	public void setRegistryPort(int registryPort)
	{
		m_registryPort = registryPort;
	}

	public int getRMIBacklog()
	{
		return m_rmiBacklog;
	}

	public void setRMIBackLog(int rmiBacklog)
	{
		m_rmiBacklog = rmiBacklog;
	}

    public int getMaxProcesses()
    {
		return m_maxProcesses;
    }

	/**
	 * During construction m_ppm is null, so the value is only stored; once connected it is also
	 * pushed to the server, and remote failures reach the caller.
	 */
	public void setMaxProcesses(int maxProcesses) throws Exception
	{
		m_maxProcesses = maxProcesses;

		if (m_ppm != null)
		{
			m_ppm.setMaxProcesses(m_maxProcesses);
		}
	}

    public int getReturnPort()
    {
		return m_returnPort;
    }

	public void setReturnPort(int returnPort)
	{
		m_returnPort = returnPort;
	}

	public boolean getDebugPPM()
	{
		return m_debugPPM;
	}

	/**
	 * Same pattern as setMaxProcesses: stored locally, forwarded to the server only when
	 * connected.
	 */
	public void setDebugPPM(boolean debugPPM) throws Exception
	{
		m_debugPPM = debugPPM;

		if (m_ppm != null)
		{
			m_ppm.setDebugPPM(m_debugPPM);
		}
	}

	public boolean getDebugServer()
	{
		return m_debugServer;
	}

	public void setDebugServer(boolean debugServer) throws Exception
	{
		m_debugServer = debugServer;

		if (m_ppm != null)
		{
			m_ppm.setDebugServer(m_debugServer);
		}
	}

    public String getLocalHost()
    {
		return m_localHost;
    }

	/**
	 * Null, empty and whitespace-only names all become null, so start adds no hostname property;
	 * other values are kept untrimmed, so " host " is stored as given.
	 */
	public void setLocalHost(String localHost)
	{
		if (localHost == null)
		{
			m_localHost = null;
		}
		else if (localHost.trim().equals(""))
		{
			m_localHost = null;
		}
		else
		{
			m_localHost = localHost;
		}
	}

    public float getVWJSDelay()
    {
		return m_vwjsDelay;
    }

	public void setVWJSDelay(float vwjsDelay)
	{
		m_vwjsDelay = vwjsDelay;
	}

	/**
	 * Any existing thread is stopped first, so at most one statistics thread is tracked at a time.
	 */
	protected void startStatisticsThread()
	{
		// update the statistics in the UI.
		if (VWTaskCore.getInstance().isAutoMode() != true)
		{
			stopStatisticsThread();
			m_statsThread = new VWPPMStatisticsThread(m_propertyPanel, m_ppm);
			m_statsThread.start();
		}
	}

	/**
	 * Does nothing beyond clearing the field when no thread is running.
	 */
	protected void stopStatisticsThread()
	{
		if (m_statsThread != null)
		{
			m_statsThread.stopIt();
		}

		m_statsThread = null;
	}

	public Icon getIcon16()
    {
        if (this.isStarted() == true)
        {
			return nodeIcon16;
        }
        else
        {
			return nodeIconS16;
        }
    }

    public Icon getIcon32()
    {
        if (this.isStarted() == true)
        {
			return nodeIcon32;
        }
        else
        {
			return nodeIconS32;
        }
    }

	public void displayHelp()
	{
		String url = "taskmanager" + File.separator + "ppm.htm";
		VWHelp.displayPage(url);
	}

	public Object lookupProcess() throws Exception
	{
		IVWPPM ppm = null;
		Exception ex = null;

		try
		{
			String url = "rmi://localhost:" + Integer.toString(m_registryPort) + "/" + "FileNET.VW.VWPPM";

			ppm = (IVWPPM)Naming.lookup(url);
			ppm.isService();
		}
		catch(NotBoundException e)
		{
			ex = e;
		}
		catch(RemoteException e)
		{
			ex = e;
		}

		if (ex != null)
		{
		VWDebug.logInfo("VWPPMNode::lookupProcess() - " + ex.getLocalizedMessage());
			ppm = null;
		}

		return ppm;
	}

	/*
	**
	** ActionListener implementation
	**
	*/

	public void actionPerformed(ActionEvent event)
	{
		// Commands are matched by string; unmatched commands are ignored, and any exception is
		// shown to the user rather than thrown.
		String actionCMD = event.getActionCommand();

		try
		{
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
			{
				this.start();
			}
			else
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
			{
				this.stop();
			}
			else
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET_STATISTICS) == 0)
			{
				// Reset is skipped while no server is connected.
				if (m_ppm != null)
				{
					m_ppm.resetPPM();
				}
			}
			else
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
			{
				this.refresh();
			}
			else
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
			{
				this.displayHelp();
			}
		}
		catch(Exception ex)
		{
			displayError(ex);
		}
	}

	/*
	**
	** VWTaskBaseNode implementation
	**
	*/

	public String[] getActions()
	{
        String[] actions =
        {
            VWTaskActionCommand.START,
            VWTaskActionCommand.STOP,
			VWTaskActionCommand.RESET_STATISTICS,
			"Add Separator",
            VWTaskActionCommand.HELP,
        };

        return actions;
	}

	/**
	 * Start is enabled only when stopped, Stop only when running as a non-service, and Reset only
	 * when running; every other action is always enabled.
	 */
	public boolean isActionEnabled(String actionCMD)
	{
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
		{
			return showStartIcon();
		}
		else
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
		{
			return showStopIcon();
		}
		else
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET_STATISTICS) == 0)
		{
			return (isStarted());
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
        return true;
    }

    public boolean showCommitIcon()
    {
        return false;
    }

    public boolean showDiscardIcon()
    {
        return false;
    }

	/**
	 * Server values overwrite the local ones, including those loaded from XML; the registry port,
	 * local host and VWJS delay are not read back. A failure setting the console handler is only
	 * logged, but any other remote failure clears m_ppm, stops statistics and is rethrown.
	 */
	private void setPPM(IVWPPM ppm) throws Exception
	{
		try
		{
			m_ppm = ppm;
			if (m_ppm != null)
			{
				m_maxProcesses = m_ppm.getMaxProcesses();
				m_returnPort = m_ppm.getReturnPort();
				m_debugPPM = m_ppm.getDebugPPM();
				m_debugServer = m_ppm.getDebugServer();
				m_rmiBacklog = m_ppm.getRMIBacklog();
				m_isService = m_ppm.isService();

				try
				{
					setConsoleHandler(m_ppm.getConsoleHandler());
				}
				catch(Exception e1)
				{
					VWDebug.logException(e1,"Error while setting the console handler for PPM.");
				}
				// start the statistics thread
				startStatisticsThread();
			}
			else
			{
				stopStatisticsThread();

				// initialize console handler
				setConsoleHandler(null);
			}
		}
		catch(Exception ex)
		{
			m_ppm = null;

			// stop the statistics thread
			stopStatisticsThread();

			throw ex;
		}
	}

	private void resetStats()
	{
		try
		{
			// m_ppm is dereferenced without a check, so this may only be called while connected;
			// errors are displayed instead of thrown.
			m_ppm.resetPPM();
		}
		catch(Exception ex)
		{
			displayError(ex);
		}
	}

	/*
	**
	** VWTaskBaseNode XML implementation
	**
	*/

	public void toXML(StringBuffer theBuffer) throws VWException
	{
		String ATTRIB_INDENT = "\t\t";
		// Writes one self-closing element with each attribute on its own line, indented by two
		// tabs, for example "\t\tMaxProcesses=\"5\"". The ServerDebugging attribute carries the
		// closing "/>".
		theBuffer.append("\t<" + XML_NODE_NAME + "\n");
		theBuffer.append(ATTRIB_INDENT + getAutoStartAttributeString() + "\n");
		theBuffer.append(ATTRIB_INDENT + "MaxProcesses=\"" + getMaxProcesses() + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "Port=\"" + getRegistryPort() + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "ReturnPort=\"" + getReturnPort() + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "LocalHost=\"" + VWTaskXMLHandler.toXMLString(getLocalHost()) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "VWJSDelay=\"" + getVWJSDelay() + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "RMIBacklog=\"" + getRMIBacklog() + "\"\n");

		if (getDebugPPM() == true)
		{
			// The debug flags are stored as the localized On and Off strings, which fromXML
			// compares against VWResource.On when reading them back.
			theBuffer.append(ATTRIB_INDENT + "PPMDebugging=\"" + VWTaskXMLHandler.toXMLString(VWResource.On) + "\"\n");
		}
		else
		{
			theBuffer.append(ATTRIB_INDENT + "PPMDebugging=\"" + VWTaskXMLHandler.toXMLString(VWResource.Off) + "\"\n");
		}

		if (getDebugServer() == true)
		{
			theBuffer.append(ATTRIB_INDENT + "ServerDebugging=\"" + VWTaskXMLHandler.toXMLString(VWResource.On) + "\"/>\n");
		}
		else
		{
			theBuffer.append(ATTRIB_INDENT + "ServerDebugging=\"" + VWTaskXMLHandler.toXMLString(VWResource.Off) + "\"/>\n");
		}
	}

	/**
	 * A missing handler, element or attribute leaves the current defaults in place. An unparsable
	 * number skips just that attribute, while any other exception silently abandons the attributes
	 * not yet read.
	 */
	private void fromXML(VWTaskXMLHandler xmlHandler)
	{
		try
		{		
			if (xmlHandler == null)
			{
				return;
			}

			Node node = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), XML_NODE_NAME);

			if (node == null) 
			{
				return;
			}

			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element ele = (Element)node;

				// Reads the auto-start setting from the same element.
				setAutoStartEnabled(ele);

				try
				{
					if (ele.getAttributeNode("Port") != null)
					{
						setRegistryPort(Integer.parseInt(ele.getAttribute("Port")));
					}
				}
				catch(NumberFormatException e){}
	
				try
				{
					if (ele.getAttributeNode("MaxProcesses") != null)
					{
						setMaxProcesses(Integer.parseInt(ele.getAttribute("MaxProcesses")));
					}
				}
				catch(NumberFormatException e){}
	
				try
				{
					if (ele.getAttributeNode("ReturnPort") != null)
					{
						setReturnPort(Integer.parseInt(ele.getAttribute("ReturnPort")));
					}
				}
				catch(NumberFormatException e){}

				try
				{
					if (ele.getAttributeNode("VWJSDelay") != null)
					{
						setVWJSDelay(Float.parseFloat(ele.getAttribute("VWJSDelay")));
					}
				}
				catch(NumberFormatException e){}

				try
				{
					if (ele.getAttributeNode("RMIBacklog") != null)
					{
						setRMIBackLog(Integer.parseInt(ele.getAttribute("RMIBacklog")));
					}
				}
				catch(NumberFormatException e){}

				if (ele.getAttributeNode("LocalHost") != null)
				{
					setLocalHost(ele.getAttribute("LocalHost"));
				}

				if (ele.getAttributeNode("PPMDebugging") != null)
				{
					String debugLevel = ele.getAttribute("PPMDebugging");
					// Any value other than exactly VWResource.On, including the Off string from
					// another locale, turns debugging off.
					setDebugPPM(debugLevel.equals(VWResource.On)? true:false);
				}

				if (ele.getAttributeNode("ServerDebugging") != null)
				{
					String debugLevel = ele.getAttribute("ServerDebugging");
					setDebugServer(debugLevel.equals(VWResource.On)? true:false);
				}
			}
		}
		catch(Exception ex) {}
	}
}
