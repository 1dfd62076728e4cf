/*
 * Controls a rules engine server that listens on a local TCP port and shows it as a task manager
 * node. start launches the server as a Java process through VWTaskProcessLauncher. stop and
 * lookupProcess each open a new socket to localhost, send a length-prefixed ASCII command and
 * compare the reply with SUCCESS_RESPONSE. The shared m_isStarted flag is set by refresh, start
 * and stop, and it drives the icons, which actions are enabled, and whether the property panel can
 * edit the port. The port comes from the user XML config, otherwise from the rules properties
 * file, otherwise from DEFAULT_PORT.
 */
package filenet.vw.apps.taskman.rules;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.rules.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VWRulesNode
    extends VWTaskBaseNode
{
    // private variables
    private VWRulesPropertyPanel m_propertyPanel = null;
    /**
     * Cached running flag. lookupProcess clears it before every ping, and it only becomes true
     * after a ping or launch returns SUCCESS_RESPONSE.
     */
    private boolean m_isStarted = false;
    /**
     * Port of the local engine. fromXML and the property panel set it, and both the launch command
     * and every socket use it.
     */
    private int m_portNumber = VWRulesNode.DEFAULT_PORT;
    /**
     * Wire form of the stop and ping commands. The constructor fills these through
     * getCommandBytes, and they stay null until it does.
     */
    private byte[] STOP_COMMAND = null;
    private byte[] PING_COMMAND = null;
    
    // read-only (static) variables
    protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("rules_32.gif");
    /**
     * The plain icons mark a running engine and the stop variants a stopped one; getIcon16 and
     * getIcon32 choose between them with isStarted.
     */
    protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("rules_16.gif");
    protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon("rules_stop_32.gif");
    protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon("rules_stop_16.gif");
    
    /**
     * Charset used both to encode outgoing commands and to decode replies.
     */
    private static final String ASCII = "US-ASCII";
    /**
     * Reply body, after getResult removes any length prefix, that counts as success for ping, stop
     * and launch alike.
     */
    private static final String SUCCESS_RESPONSE = "[01c][e]";
    /**
     * Separates the length prefix from the body in both directions: getCommandBytes writes length,
     * colon, body, and getResult keeps only what follows the first colon.
     */
    private static final String COMMAND_DELIM = ":";
    
    /**
     * Command bodies sent by stop and lookupProcess. getCommandBytes prefixes each with its byte
     * length, so the nine-character stop text goes out as 9:[01C]Q[e].
     */
    private static final String S_STOP_COMMAND = "[01C]Q[e]";
    private static final String S_PING_COMMAND = "[01C]P[e]";
    
    /**
     * Fallback port, used when the properties file has no parsable defaultport entry; also the
     * field's initial value.
     */
    private static final int DEFAULT_PORT = 32774;
    
    // tag name of this node type in the user config xml file
    public static final String XML_NODE_NAME = "RulesEngine";

    // methods
    /**
     * VWRulesNode constructor.
     */
    public VWRulesNode(String propertiesPath) throws Exception
    {
        // initialize node in base class
        super(VWResource.RulesEngine, // name returned by node.toString
            propertiesPath, // default properties file used
            "TaskManager.RulesEngine", // tag used in config properties
            NODE_TYPE_RULES_ENGINE); // node type
        // create icon
        this.setIcon32(nodeIcon32);
        this.setIcon16(nodeIcon16);
        // set properties from xml
        fromXML(this.getXMLHandler());
        // create property panel
        if (!VWTaskCore.getInstance().isAutoMode())
        {
            // The panel exists only outside auto mode, so every later m_propertyPanel.refresh call
            // sits behind the same isAutoMode test. Its constructor reads the port and icon from
            // this node, so fromXML must run first.
            m_propertyPanel = new VWRulesPropertyPanel(this);
            this.getContentPane().setPropertyPanel(m_propertyPanel, true, true);
        }
        
        // If ASCII encoding fails here, the constructor throws.
        STOP_COMMAND = getCommandBytes(S_STOP_COMMAND);
        
        PING_COMMAND = getCommandBytes(S_PING_COMMAND);
    }
    
    /**
     * Sets m_isStarted from a fresh ping: only an exact SUCCESS_RESPONSE reply counts, and a null
     * reply from a failed connection leaves it false. Errors are shown to the user rather than
     * thrown.
     */
    public void refresh()
    {
        try
        {
            String result = (String)lookupProcess();
            m_isStarted = ( (result != null) && (result.equals(SUCCESS_RESPONSE)) );
            if (!VWTaskCore.getInstance().isAutoMode())
                m_propertyPanel.refresh();
        }
        catch (Exception e)
        {
            this.displayError(e);
        }
    }
    
    /**
     * This method launches the rule engine server.
     * 
     */
    public void start() throws Exception
    {
        // Start the Rules Engine only if it is not already running.
        refresh();
        
        // refresh has just pinged, so this branch runs only when no engine answered on
        // m_portNumber.
        if ( !isStarted() )
        {
            writeMessage(Level.INFO, VWResource.StartingRulesEngine);
            // The program arguments start with the server class and its port; for example, port
            // 32774 gives filenet.rules.daemon.RulesServer -p 32774. Any
            // TaskManager.RulesEngine.Args text is appended after that.
            StringBuffer command = new StringBuffer("filenet.rules.daemon.RulesServer -p " + m_portNumber);
            
            String additionalArgs = getProperty("TaskManager.RulesEngine.Args", null);
            if (additionalArgs!=null && additionalArgs.length() > 0)
                command.append(" " + additionalArgs);
            
            ArrayList javaArgs = new ArrayList();
            // The class path is the configured rules path, then the platform path separator, then
            // this JVM's own class path, so configured entries come first; an empty setting leaves
            // a leading separator.
            StringBuffer cp = new StringBuffer(getProperty("TaskManager.RulesEngine.ClassPath", ""));
            cp.append(File.pathSeparator);
            cp.append(System.getProperty("java.class.path"));
            javaArgs.add("-cp");
            javaArgs.add(cp.toString());
            // Points the server at the same properties file that readPortFromFNRulesProperties
            // reads.
            javaArgs.add(new StringBuffer("-Dfnrules.properties=").append(getProperty("TaskManager.RulesEngine.Props", "")).toString());
            
            
            // VM arguments are split on whitespace by StringTokenizer, which ignores quotes, so a
            // single argument cannot contain a space.
            String vmArgs = VWRulesNode.this.getProperty("TaskManager.RulesEngine.VMArgs", null);
	        if (vmArgs!=null && vmArgs.length() > 0)
	        {
	        	StringTokenizer sTok = new StringTokenizer(vmArgs);
		        while (sTok.hasMoreTokens())
		        {
		            javaArgs.add(sTok.nextToken());
		        }
	        }
            
            // Success is judged only by the result value: an exact SUCCESS_RESPONSE marks the node
            // started, and anything else throws.
            VWTaskProcessResult result = VWTaskProcessLauncher.launchJavaServer(	javaArgs,
                                                                                command.toString(),
                                                                                true,
                                                                                null,
                                                                                this);
            if (result.getResult() != null && ((String)result.getResult()).equals(SUCCESS_RESPONSE))
            {
                writeMessage(Level.INFO, VWResource.RulesEngineStarted);
                m_isStarted = true;
            }
            else
            {
                // The exception message uses the error text if there is any and falls back to the
                // output text when the error text is empty.
                if (result.getError().length() > 0)
                    throw new Exception( result.getError() );
                else
                    throw new Exception( result.getOutput() );
            }
        }
    }
    
    /**
     * This method stops the rule engine server.
     * 
     */
    public void stop() throws VWException, IOException
    {
        // Check if rules engine is running, we can stop it.
        if ( isStarted() )
        {
            // Runs only when the cached flag says running, so a stale false flag makes stop do
            // nothing until refresh updates it.
            writeMessage(Level.INFO, VWResource.StoppingRulesEngine);
            
            // Get socket connection to the Rules Engine Server
            Socket socket = null;
            try
            {
                // A failed connection is logged and treated as meaning the engine is already down,
                // so the code below still clears the flag.
                socket = getSocketConnection();
            }
            catch (IOException ioe)
            {
                // rules engine server could be down so if there is an exception
                // creating the socket catch it.  if so, the rules engine server is down and
                // we can just set the status to stopped and return 
                VWDebug.logInfo(new StringBuffer("VWRulesNode::stop() - ").append(ioe.getLocalizedMessage()).toString());
            }
            
            if ( socket!=null )
            {
                OutputStream os = socket.getOutputStream();
                // Sends the length-prefixed stop command and flushes it before reading the reply
                // from the same socket.
                os.write(STOP_COMMAND);
                os.flush();
 
                String result = getResult(socket.getInputStream());
                // Any reply other than SUCCESS_RESPONSE throws before the flag changes, so the
                // node keeps reporting that it is running.
                if (result == null || !result.equals(SUCCESS_RESPONSE))
                {
                    throw new VWException("vw.apps.taskman.rules.InvalidPingResponse",
                            "Invalid response from Rules Engine: {0}", result);
                }
            }
            
            // Reached after a successful stop reply and also when no connection could be made.
            m_isStarted = false;
            writeMessage(Level.INFO, VWResource.RulesEngineStopped);
            if (!VWTaskCore.getInstance().isAutoMode())
                m_propertyPanel.refresh();
        }
    }
    
    public boolean isStarted()
    {
        return m_isStarted;
    }
    
    public int getPortNumber()
    {
        return m_portNumber;
    }
    
    /**
     * No range check is done here; the value comes from the XML attribute, the properties file or
     * the panel field.
     */
    public void setPortNumber(int portNumber)
    {
        m_portNumber = portNumber;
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
    
    public String toString()
    {
        return getName();
    }
    
    public void displayHelp()
    {
        // The help page path is joined with the platform file separator.
        VWHelp.displayPage("taskmanager" + File.separator + "rules.htm");
    }
    
    /**
     * Serialize node properties.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        // get common attribute string
        String ATTRIB_INDENT = "\t\t";
        // Writes one self-closing RulesEngine element whose Port attribute fromXML reads back; for
        // example, port 32774 gives Port="32774"/>.
        theBuffer.append("\t<" + XML_NODE_NAME + "\n");
        theBuffer.append(ATTRIB_INDENT + getAutoStartAttributeString() + "\n");
        theBuffer.append(ATTRIB_INDENT + "Port=\"" + m_portNumber + "\"/>\n");
    }
    
    /**
     * Deserialize node properties from xml.
     * 
     * @param xmlHandler
     *            the XML handler.
     */
    private void fromXML(VWTaskXMLHandler xmlHandler)
    {
        try
        {
            // get user property values
            if (xmlHandler == null)
            {
            	// With no XML handler, the port comes from the rules properties file. Any
            	// exception there, such as a missing file, is swallowed by the outer catch and
            	// leaves the port unchanged.
            	setPortNumber(readPortFromFNRulesProperties());
            }
            else
            {
                Node node = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), XML_NODE_NAME);
                // A missing or non-element RulesEngine node leaves the port as it is and skips the
                // autostart setting.
                if (node == null)
                    return;
                // return if not element
                if (node.getNodeType() != Node.ELEMENT_NODE)
                    return;
                Element ele = (Element) node;
                // set autostart property
                setAutoStartEnabled(ele);
                // set port number
                if (ele.getAttributeNode("Port") != null)
                {
                    try
                    {
                        // A non-numeric Port attribute is ignored and the current port kept. When
                        // the attribute is present, it takes priority over the properties file.
                        setPortNumber(Integer.parseInt(ele.getAttribute("Port")));
                    }
                    catch (NumberFormatException ex)
                    {
                    }
                }
                else
                {
                	// Without a Port attribute, the properties file supplies the port, as in the
                	// case with no handler.
                	setPortNumber(readPortFromFNRulesProperties());
                }
            }
        }
        catch (Exception e)
        {
            // can't do anything
        }
    }

    /**
     * Opens a fresh connection, sends the ping command and returns the trimmed reply body, or null
     * when connecting, writing or reading fails. The stream and socket are closed in the finally
     * block.
     */
    public Object lookupProcess() throws Exception
    {
        String result = null;
        Socket socket = null;
        OutputStream os = null;

        try 
        {
            // Cleared first so the node reads as stopped while the ping is pending; refresh then
            // sets the flag from the returned reply.
            m_isStarted = false;
            
            VWDebug.logInfo("Pinging rules engine.");
            
            socket = getSocketConnection();
            
            os = socket.getOutputStream();
            os.write(PING_COMMAND);
            os.flush();

            result = getResult(socket.getInputStream());
        }
        catch (IOException ex)
        {
            // rules engine server could be down so if there is an exception
            // creating the socket catch it.  if so, the rules engine server is down and
            // we can just set the status to stopped and return 
            VWDebug.logInfo(new StringBuffer("VWRulesNode::lookupProcess() - ").append(ex.getLocalizedMessage()).toString());
            
            // result is assigned only after getResult returns, so it is still null here and the
            // caller sees no reply.
            return result;
        }
        finally
        {
            if (os!=null)
                os.close();
            if (socket!=null)
                socket.close();
        }
        
        return result;
    }
    
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String actionCMD = event.getActionCommand();
        try
        {
            // Dispatches commands when VWStringUtils.compare returns 0; an unknown command does
            // nothing.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
                start();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
                stop();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
                refresh();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
                displayHelp();
        }
        catch (Exception ex)
        {
            this.displayError(ex);
        }
        // The panel is refreshed even after an error, so the port field's editability follows
        // whatever state the node ended in.
        if (!VWTaskCore.getInstance().isAutoMode())
            m_propertyPanel.refresh();
    }
    
    public String[] getActions()
    {
        // The Add Separator entry sits between stop and help; REFRESH is handled by
        // actionPerformed but is not listed here.
        String[] actions = 
                            { 
                              VWTaskActionCommand.START, 
                              VWTaskActionCommand.STOP, 
                              "Add Separator", 
                              VWTaskActionCommand.HELP,
                            };
        return actions;
    }
    
    public boolean isActionEnabled( String actionCMD )
    {
        // Start is enabled only while stopped and stop only while running, both judged by the
        // cached flag; every other action stays enabled.
        if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
            return showStartIcon();
        else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
            return showStopIcon();
        else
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
        // Always false, so this node never offers delete.
        return false;
    }
    
    private Socket getSocketConnection() throws VWException, IOException
    {
        Socket socket = new Socket("localhost", m_portNumber);
        // Disables Nagle buffering so the short command is sent at once.
        socket.setTcpNoDelay(true);
        return socket;
    }
    
    /**
     * Makes a single read of up to 1024 bytes and decodes it as ASCII. trim removes the unused
     * zero bytes at the end of the buffer, because it strips every leading and trailing character
     * at or below a space. The text up to and including the first colon is then dropped, so a
     * reply of 8:[01c][e] becomes [01c][e].
     */
    private String getResult(InputStream is) throws IOException
    {
        String result = null;
        byte[] bytes = new byte[1024];
        is.read(bytes);
        result = new String(bytes, ASCII).trim();
        
        VWDebug.logInfo(new StringBuffer("Command result: ").append(result).toString());
        
        int delimIndex = result.indexOf(COMMAND_DELIM);
        // The length check means a reply made of just a colon is returned as it is.
        if (delimIndex != -1 && result.length() > 1)
        {
            result = result.substring((delimIndex+1));
        }
        
        return result;
    }

    /**
     * Builds the decimal byte length, a colon, then the command bytes; the nine-byte ping body
     * gives 9:[01C]P[e], 11 bytes in all.
     */
    private byte[] getCommandBytes(String command) throws Exception
    {
        byte[] delim = COMMAND_DELIM.getBytes(ASCII);
        byte[] cmd = new String(command).getBytes(ASCII);
        byte[] cmdLen = new String("" + cmd.length).getBytes(ASCII);
        
        byte[] cmdBytes = new byte[cmdLen.length + delim.length + cmd.length];
        System.arraycopy(cmdLen, 0, cmdBytes, 0, cmdLen.length);
        System.arraycopy(delim, 0, cmdBytes, cmdLen.length, delim.length);
        System.arraycopy(cmd, 0, cmdBytes, cmdLen.length+delim.length, cmd.length);
        
        return cmdBytes;
    }

    /**
     * Reads the rules engine port from the rules properties file.
     */
    private int readPortFromFNRulesProperties() throws VWException
    {
    	String S_RULES_ENGINE_PORT = "defaultport";
    	// Starting from the default means an absent or non-numeric defaultport entry still yields
    	// a port.
    	int port = DEFAULT_PORT;
    	
    	String propsPath = getProperty("TaskManager.RulesEngine.Props", "");

    	File propertiesFile = new File(propsPath);
    	// A missing file, including one named by an empty configured path, throws instead of
    	// falling back to the default.
    	if ( !propertiesFile.exists() )
        {
        	throw new VWException("vw.apps.taskman.rules.VWRulesPropertyPanel.PropsFileDoesNotExist", "Could not locate {0} properties file: " + propsPath,
					VWResource.RulesEngine);
        }

    	FileInputStream propFile = null;
        try
        {
			propFile = new FileInputStream(propsPath);
			Properties properties = new Properties();
			properties.load(propFile);

			try
			{
				// The empty-string default makes a missing key fail to parse, which keeps
				// DEFAULT_PORT.
				port = Integer.parseInt(properties.getProperty(S_RULES_ENGINE_PORT, ""));
			}
			catch (NumberFormatException ex)
			{
			}
        }
        catch (Exception e)
        {
        	// Any failure while opening or loading the file is rethrown as a VWException that
        	// names the path.
        	throw new VWException("vw.apps.taskman.rules.VWRulesPropertyPanel.ErrorReadingPropsFile", "Error reading {0} properties file " + propsPath + " : {1}",
					VWResource.RulesEngine, e.getLocalizedMessage());
        }
        finally
        {
			if (propFile != null)
			{
				try
				{
					// Close errors are ignored so they cannot replace the port that was read.
					propFile.close();
					propFile = null;
				}
				catch (Exception e)
				{
				}
			}
        }
    	
    	return port;
    }

}
