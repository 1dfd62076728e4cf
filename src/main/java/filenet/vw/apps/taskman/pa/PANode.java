package filenet.vw.apps.taskman.pa;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAAdministrationNonRMI;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.sql.ExposedField;
import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.pa.images.VWImageLoader;
import filenet.vw.apps.taskman.pa.monitor.PAMonitorNode;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Priority;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PANode extends VWTaskBaseNode
{
	// private fields
	private       PAPropertyPanel m_propertyPanel = null;
	private       IPAAdministration m_pa = null;
	private       PADataFieldsNode  m_dataFieldsNode = null;
	private       PAMonitorNode     m_monitorNode = null;
	private       Properties        m_properties = null;
	private       int               m_paCurrentJob = -1;
	private       String            m_propertiesPath = null;
	private       String            m_installDirectory = null;
	private       String            m_dtdPath = null;
	private       boolean           m_isService = false;

	// class constants
	public static final String XML_NODE_NAME = "ProcessAnalyzer";
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("pa_32.gif");
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("pa_16.gif");
	protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon("pa_stop_32.gif");
	protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon("pa_stop_16.gif");


	/**
	 *  Create a new instance of PANode
	 */
	public PANode(String propertiesPath) throws Exception
	{
		// The node is registered under the TaskManager.ProcessAnalyzer property prefix.
		super(VWResource.ProcessAnalyzer, propertiesPath, "TaskManager.ProcessAnalyzer", NODE_TYPE_PROCESS_ANALYZER);

		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		setExpandAtStartup(true);

		// initialize the node from XML data
		fromXML();

		// set the system property that identifies this process analyzer as an in-process server.
		System.setProperty("analyzer.taskManagerProcess", "true");
		
		// need to initialize the paths so we know where the settings are
		initializePaths();

		// read in properties regardless, even if not in gui mode
		setPAProperties(readPropertyFile());

		// don't create the property panel and the children if in auto mode
		if (!VWTaskCore.getInstance().isAutoMode()) {
			m_propertyPanel = new PAPropertyPanel(this);
			this.getContentPane().setPropertyPanel(m_propertyPanel, true, true);

			// add the data fields node
			m_dataFieldsNode = new PADataFieldsNode(this);
			add(m_dataFieldsNode);

			// add the monitor node
			m_monitorNode = new PAMonitorNode(this);
			this.add(m_monitorNode);
		}
	}

	public void refresh()
	{
		try {
			// refresh the action object
			refreshPAConnection();
			
			// In auto mode m_propertyPanel is null, so only the connection is refreshed.
			if (!VWTaskCore.getInstance().isAutoMode()) {
				// refresh the property panel
				m_propertyPanel.refresh();
	
				// refresh other child nodes
				super.refreshChildren();
			}
		}
		catch (Exception ex) {
			displayError(ex);
		}
	}
	
	//***********************************************************************
	// start the Process Analyzer
	//***********************************************************************
	public void start() throws Exception
	{	
		// by default don't initiate an upgrade from the taskman side
		start(false, false);
	}
	
	private void start(boolean bUpgradePA, boolean bStopPAAfterUpgrade) throws Exception
	{	
		// need to refresh the PA connection to see if it is already started
		try {
			refreshPAConnection();
			// A server already registered on the RMI port, even one started outside this GUI,
			// counts as started and is not launched again.
			if (isStarted()) {
				return;
			}
		
			// don't update the text area in the property panel
			if (!bUpgradePA && !VWTaskCore.getInstance().isAutoMode()) {
				writeMessage(Level.INFO, VWResource.StartingProcessAnalyzer);
				m_propertyPanel.refresh();
			}
	
			StringBuffer command = new StringBuffer("filenet.pa.main.Main");
			
			// -upgrade alone upgrades and exits; adding -start also keeps the analyzer running
			// after the upgrade.
			if (bUpgradePA) {
				command.append(" -upgrade");
				if (!bStopPAAfterUpgrade) {
					command.append(" -start");
				}
			}
	
			// build a list of args that will contain the java process arguments
			ArrayList  javaArgs = new ArrayList();
	
			// pass in the classpath, if it doesn't exist then
			// create the parameters.
			String paClassPath = getProperty("TaskManager.ProcessAnalyzer.ClassPath", null);
			if (paClassPath != null)
			{
				// add the classpath of the process analyzer to the
				// classpath used to start process analyzer.  Inherit the current
				// classpath of the process task manager as well.
				StringBuffer cp = new StringBuffer(System.getProperty("java.class.path"));
				cp.append(File.pathSeparator);
				cp.append(paClassPath);
				javaArgs.add("-cp");
				javaArgs.add(cp.toString());
			}
	
			// pass the fully qualify path of the process analyzer properties, (including the property file)
			javaArgs.add("-Danalyzer.properties=" + m_propertiesPath);
	
			// pass the fully qualify path of the process analyzer log (including the log file)
			String logPath = VWTaskUtil.backSlashToForwardSlash(getLogPath());
			javaArgs.add("-DPELogFile=" + logPath);
	
			// pass the log level to the Process Analyzer
			StringBuffer logLevel = new StringBuffer(((Priority)getLogLevel()).toString());
			javaArgs.add("-DPELogLevel=" + logLevel);
	
			int javaMinMem = getJavaMinMemory();
			int javaMaxMem = getJavaMaxMemory();
	
			// there is a minimum of 1MB for heap allocation
			javaMinMem = ((javaMinMem != -1) && (javaMinMem < 1)) ? 1 : javaMinMem;
	
			// there is a minimum of 2MB for max heap allocation
			javaMaxMem = ((javaMaxMem != -1) && (javaMaxMem < 2)) ? 2 : javaMaxMem;
	
			// initialize java process memory parameters
			if (javaMinMem != -1) {
				javaArgs.add("-Xms" + javaMinMem + "m");
			}
	
			if (javaMaxMem != -1) {
				javaArgs.add("-Xmx" + javaMaxMem + "m");
			}
	
			// A non-null result is the admin stub of the launched server; otherwise the exit
			// value, error text and output explain why it did not come up.
			VWTaskProcessResult result = VWTaskProcessLauncher.launchJavaServer(javaArgs, command.toString(), false, null, this);
	
			if (result.getResult() != null) {
				setPAAdministration((IPAAdministration) result.getResult());

				if (!VWTaskCore.getInstance().isAutoMode()) {
					m_propertyPanel.setStatus(filenet.vw.apps.taskman.resources.VWResource.Running);
				}
				writeMessage(Level.INFO, VWResource.ProcessAnalyzerStarted);	
			}
			else {
				// With the stop-after-upgrade request, a zero exit means the upgrade ran and the
				// analyzer is meant to be down, so no stub is kept and no error is raised.
				if (bStopPAAfterUpgrade && result.exitValue() == 0) {
					// upgrade finished and the analyzer was not started
					m_pa = null;
				}	
				else if (result.exitValue() == 2) {
					if (!VWTaskCore.getInstance().isAutoMode()) {
						PAUpgradeDatabaseDialog dlg = PAUpgradeDatabaseDialog.getInstance();
						dlg.show();
						if (dlg.buttonSelected() == 1) {
							// Recursive call with bUpgradePA true; that pass never shows this
							// dialog again, because it appends -upgrade and does not reach this
							// branch unless the upgrade itself exits with 2.
							start(true, dlg.stopPAAfterUpgrade());
						}
						// don't throw the exception, this is not an error condition.
						return;
					}
					else {
						throw new VWException("filenet.vw.apps.taskman.pa.PANode.PADBNeedsToBeUpgraded", "The Process Analyzer database needs to be upgraded.  To initiate the upgrade start the Process Analyzer from the Process Task Manager application.");
					}
				}
				else if (result.exitValue() == 3) {
					throw new VWException("filenet.vw.apps.taskman.pa.PANode.UnsupportedSchemaVersion", "The Process Analyzer does not recognize the schema version.  The software must be updated.");
				}
				else if (result.getError().length() > 0) {
					throw new Exception(result.getError());
				}
				else {
					throw new Exception(result.getOutput());
				}
			}
		}
		catch (Exception ex) {
			// clear the pa
			m_pa = null;
			
			// throw the error back up the chain
			throw (ex);
		}

		if (!VWTaskCore.getInstance().isAutoMode()) {
			// refresh the property panel
			m_propertyPanel.refresh();
			
			// refresh other child nodes
			super.refreshChildren();
		}

		// upgrade without starting: wait until the upgrading process has stopped
		if(bUpgradePA&&bStopPAAfterUpgrade){
			Runnable runner = new Runnable(){
				public void run(){
					// isStarted only reflects the last lookup, so the refresh call inside the loop
					// is what lets the loop end.
					while(PANode.this.isStarted()){
						PANode.this.refresh();
						try{
							Thread.sleep(1000);
						}catch(InterruptedException ie){
						}
					}
					PANode.this.writeMessage(Level.INFO, VWResource.ProcessAnalyzerStopped);
					PANode.this.nodeChanged();
				}
			};
			Thread t = new Thread(runner);
			t.start();
		}
	}


	/**
	 *  stop the analyzer
	 */
	public void stop() throws Exception
	{
		// need to refresh the PA connection to see if this
		// machines "m_pa" object returns something in case of
		// (m_pa == null && isStarted() == false).  In which case
		// the pa server was started without this GUI's knowledge.
		refreshPAConnection();

		// don't continue if not started.
		if (!isStarted()) {
			return;
		}
		else {
			writeMessage(Level.INFO, VWResource.StoppingProcessAnalyzer);
		}

		// unset the console handler
		setConsoleHandler(null);

		try {
			VWDebug.logInfo("Stopping process analyzer, calling IPAAdministration.unbind()...");
			// this will kill the RMI process
			m_pa.shutDown();
		}
		catch (UnmarshalException ex) {
			// ignore this one.  We shutdown before returning value
		}	
		
		VWDebug.logInfo("Proces Analyzer has been stopped.");
			
		writeMessage(Level.INFO, VWResource.ProcessAnalyzerStopped);

		// Cleared after shutDown so that isStarted and the icons report the stopped state.
		m_pa = null;
		
		if (!VWTaskCore.getInstance().isAutoMode()) {
			// refresh the property panel
			m_propertyPanel.refresh();
			
			// refresh other child nodes
			super.refreshChildren();
		}
	}


	/**
	 * Get the Process Analyzer Properties loaded in at start up
	 */
	public Properties getPAProperties()
	{
		return m_properties;
	}

	/**
	 * Set the Process Analyzer Properties loaded in at start up
	 */
	protected void setPAProperties(Properties props)
	{
		m_properties = props;
	}


	/**
	 * Get the Process Analyzer Properties Path loaded in at start up
	 */
	public String getPAPropertiesPath()
	{
		return m_propertiesPath;
	}


	/**
	 * Indicate to Process Analyzer node that its snapshot data has been updated.
	 */
	public void updateStatistics(PAStatisticsSnapShot stats)
	{
		// no need to update any of the data below if in auto mode,
		// the objects are never visible.
		if (VWTaskCore.getInstance().isAutoMode()) {
			return;
		}
		
		int oldJob = m_paCurrentJob;

		// maintain the current processing job and icon representing it
		if (stats != null) {
			m_paCurrentJob = stats.getCurrentJob();
			m_propertyPanel.updateStatistics(stats);
		}
		else {
			// A null snapshot resets the job to -1, which matches none of the job values checked
			// in the action methods.
			m_paCurrentJob = -1;
			m_propertyPanel.updateStatistics(null);
		}

		// update the main icon if the job changed
		if (m_paCurrentJob != oldJob) {
			nodeChanged();
		}
	}
	

	/**
	 * Get the local PA administrative stub
	 */
	public IPAAdministration getPAAdministration()
	{
		return m_pa;
	}

	/**
	 * Get the PA install directory
	 */
	public String getInstallDirectory()
	{
		return m_installDirectory;
	}


	/**
	 * 
	 * @return true if a PA administrative stub is held
	 */
	public boolean isStarted()
	{
		return (m_pa != null);
	}

	
	//***********************************************************************
	// Node overrides
	//***********************************************************************

	/**
	 * Returns the 16 pixel icon shown in the tree view, depending on
	 * whether the analyzer is started.
	 * @return Icon An Icon
	 */
	public Icon getIcon16()
	{
		if (isStarted()) {
			return nodeIcon16;
		}

		return nodeIconS16;
	}


	/**
	 * Returns the 32 pixel icon shown in the detail view, depending on
	 * whether the analyzer is started.
	 * @return Icon An Icon
	 */
	public Icon getIcon32()
	{
		if (isStarted()) {
			return nodeIcon32;
		}

		return nodeIconS32;
	}


	/**
	 * toString.
	 * Tree displays this value as the name of this node.
	 */
	public String toString()
	{
		return getName();
	}


	/**
	 *  Override of displayHelp. Open the pa properties help page.
	 */
	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "pa_prop.htm");
	}

	//***********************************************************************
	// Other Methods
	//***********************************************************************

	/**
	 * Refresh this PANode (update the reference to the admin object).
	 */
	private void refreshPAConnection()
	{
		// refresh the pa connection by trying to ping the object
		// on the port. 
		setPAAdministration((IPAAdministration)lookupProcess());
	}


	/**
	 * Return the XML representation of this PA server and its
	 * child nodes.
	 * @param theBuffer the buffer to which xml is added
	 */
	public void toXML (StringBuffer theBuffer) throws VWException
	{
		final String ATTRIB_INDENT = "\t\t";

		theBuffer.append("\t<");
		theBuffer.append(XML_NODE_NAME);

		theBuffer.append(' ');
		theBuffer.append(getAutoStartAttributeString());
		theBuffer.append(">\n");

		// m_dataFieldsNode is only created in GUI mode, so this method needs the node to have been
		// built outside auto mode.
		m_dataFieldsNode.toXML(theBuffer);

		theBuffer.append("\t</");
		theBuffer.append(XML_NODE_NAME);
		theBuffer.append(">\n");
	}


	/**
	 * Read in the ProcessAnalyzer auto start setting from the XML.
	 */
	private void fromXML()
	{
		try {
			Node node = getXMLNode();

			if (node == null) {
				return;
			}
			
			Element ele = (Element)node;
			
			setAutoStartEnabled(ele);
		}
		catch (Exception ex) {
		}
	}


	/**
	 * This method is a passive interface used to verify that the 
	 * Process Analyzer Java process remains up and running regardless
	 * of the GUI or who controls it.
	 * @return an instantiated IPAAdministration object
	 */
	public Object lookupProcess()
	{
		IPAAdministration pa = null;
		Exception         ex = null;

		try {
			int    registryPort = getRegistryPort();
			String url = "rmi://localhost:" + Integer.toString(registryPort) + "/" + "FileNet.PA";
			pa = (IPAAdministration)Naming.lookup(url);
			pa.ping();
		}
		catch (NotBoundException e) {
			ex = e;
		}
		catch (RemoteException e) {
			ex = e;
		}
		catch (MalformedURLException e) {
			ex = e;
		}

		if (ex != null) 
		{
			VWDebug.logInfo("VWPANode::lookupProcess() - " + ex.getLocalizedMessage());
			pa = null;
		}
		return pa;
	}


	/**
	 * Get the exposed data fields through a non rmi backdoor.
	 * @return the list of exposed data fields.
	 */
	public ExposedField[] getExposedDataFields()
	{
		ExposedField[] fields = null;

		// get the exposed data fields
		try {
			fields = PAAdministrationNonRMI.getInstance().getExposedDataFields();
		}
		catch (Exception ex) {
			VWDebug.logException(ex, "Unable to fetch PA datafields.");
		}

		return fields;
	}

	//***********************************************************************
	// ActionListener overrides
	//***********************************************************************


	/**
	 * Handler for Action indicates the user has performed an
	 * action on the VWPANode. Route the action to the respective handler.
	 * Errors will be displayed in an alert.
	 * @param event An ActionEvent.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String actionCMD = event.getActionCommand();

		try {
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0) {
				start();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0) {
				stop();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.ROLLUP_UTILITY) == 0) {
				launchRollupUtility();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.PROCESS_CUBES) == 0) {
				processCubes();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.PRUNE_EVENTS) == 0) {
				pruneEvents();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.STOP_PRUNE_EVENTS) == 0) {
				stopPruneEvents();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.PRUNE_ISOLATED_REGION) == 0) {
				pruneIsolatedRegion();
			}
			else if (VWStringUtils.compare(actionCMD, PAActionCommand.REBUILD_OLAP) == 0) {
				rebuildOLAP();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) {
				displayHelp();
			}
		}
		catch (Exception ex) {
			displayError(ex);
		}
	}

	/**
	 * This is for the property sheet menues
	 */
	public String[] getActions()
	{
		ArrayList actions = new ArrayList();

		// add the various verbs
		actions.add(VWTaskActionCommand.START);
		actions.add(VWTaskActionCommand.STOP);
		actions.add("Add Separator");
		actions.add(PAActionCommand.PROCESS_CUBES);
		// While m_paCurrentJob is 8 the menu offers stop-prune in place of prune, so only one of
		// the two is ever listed.
		if (m_paCurrentJob == 8) {
			actions.add(PAActionCommand.STOP_PRUNE_EVENTS);
		}
		else {
			actions.add(PAActionCommand.PRUNE_EVENTS);
		}
		actions.add(PAActionCommand.PRUNE_ISOLATED_REGION);
		actions.add("Add Separator");
		actions.add(PAActionCommand.ROLLUP_UTILITY);
		actions.add("Add Separator");
		actions.add(VWTaskActionCommand.HELP);

		return (String[]) actions.toArray(new String[0]);
	}


	/**
	 * Return true/false dynamic enable/disable state of the named action.
	 * @param actionCMD the action's command
	 * @return true or false
	 */
	public boolean isActionEnabled(String actionCMD)
	{
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0) {
			return showStartIcon();
		}
		else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0) {
			return showStopIcon();
		}
		else if (VWStringUtils.compare(actionCMD, PAActionCommand.PROCESS_CUBES) == 0) {
			// These jobs run through m_pa, so they are enabled only while a server stub is held
			// and the current job is 5.
			return (isStarted() && (m_paCurrentJob == 5));
		}
		else if (VWStringUtils.compare(actionCMD, PAActionCommand.PRUNE_EVENTS) == 0) {
			return (isStarted() && (m_paCurrentJob == 5));
		}
		else if (VWStringUtils.compare(actionCMD, PAActionCommand.PRUNE_ISOLATED_REGION) == 0) {
			return (isStarted() && (m_paCurrentJob == 5));
		}
		else if (VWStringUtils.compare(actionCMD, PAActionCommand.ROLLUP_UTILITY) == 0) {
			// The rollup utility is offered only while the analyzer is stopped.
			return (!isStarted());
		}
		else if (VWStringUtils.compare(actionCMD, PAActionCommand.REBUILD_OLAP) == 0) {
			return (isStarted() && (m_paCurrentJob == 5));
		}

		return true;
	}
	
	public boolean showStartIcon()
	{
		return (!isStarted());
	}
	
	public boolean showStopIcon()
	{
		// The stop action is hidden when the analyzer runs as a service.
		return (isStarted() && !m_isService);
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

	
	//***********************************************************************
	// Non-RMI wrapper functions 
	//***********************************************************************

	protected void disposeDataField(String uniqueName) throws Exception
	{
		PAAdministrationNonRMI.getInstance().disposeDataField(uniqueName);
	}

	protected void updateDataField(String uniqueNameOrig, String uniqueNameMod, String fieldName, int cubes, int cubeOptions) throws Exception
	{
		PAAdministrationNonRMI.getInstance().updateDataField(uniqueNameOrig, uniqueNameMod, fieldName, cubes, cubeOptions);
	}

	protected void exposeDataField(
		String uniqueName,
		String fieldName, 
		int nFieldType, 
		int region, 
		String serviceName, 
		boolean bMeasure, 
		int cubes, 
		int cubeOptions,
		Object [] ranges
	) throws Exception {
		PAAdministrationNonRMI.getInstance().exposeDataField(
			uniqueName,
			fieldName, 
			nFieldType, 
			region, 
			serviceName, 
			bMeasure, 
			cubes, 
			cubeOptions,
			ranges
		);
	}

	protected void exportDataFields(String fileName, int region) throws Exception
	{
		String xml = PAAdministrationNonRMI.getInstance().exportUDF(region);
		
		if (xml != null) {
			Writer out = null;
			
			try {
				// Written as UTF-8, the same encoding importDataFields reads with.
				out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF8");
				out.write(xml);
				out.flush();
			}
			finally {
				if (out != null) {
					try {
						out.close();
					}
					catch (Exception z) {
					}
				}
			}
		}
	}

	protected void importDataFields(String fileName, int region) throws Exception
	{
		BufferedReader reader = null;
		StringBuffer   buffer = new StringBuffer();
		
		// Lines are joined without separators, so line breaks in the file are dropped before the
		// text is imported.
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF8"));
			String s;
			
			while ((s = reader.readLine()) != null) {
				buffer.append(s);
			}
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception z) {
				}
			}
		}

		PAAdministrationNonRMI.getInstance().importUDF(buffer.toString(), region);
	}
	
	protected void changeAdjustedMeasureSetting(boolean value) throws Exception
	{
		PAAdministrationNonRMI.getInstance().changeAdjustedMeasuresSetting(value);
	}
	
	//***********************************************************************
	// Private functions
	//***********************************************************************

	/**
	 * set the pa administrative stub.
	 */
	private void setPAAdministration(IPAAdministration pa)
	{
		m_pa = pa;

		// Failure to attach the console handler is logged only; the stub is kept either way.
		try {
			if (pa != null) {
				// start handling console messages from the process analyzer
				setConsoleHandler(pa.getConsoleHandler());
			}
			else {
				setConsoleHandler(null);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e, "Error while setting the console handler for Process Analyzer.");
		}
	}


	/**
	 * Gets the PA install directory and the path of analyzer.properties
	 */
	private void initializePaths() throws Exception
	{
		// we're ready to grab the properties
		m_installDirectory= getProperty("TaskManager.ProcessAnalyzer.Install");

		if (m_installDirectory != null) {
			// A trailing separator is ensured so that file names can be appended directly, for
			// example "analyzer.properties" here and "palog.txt" in getLogPath.
			if (m_installDirectory.endsWith(File.separator) == false) {
				m_installDirectory = (new StringBuffer(m_installDirectory)).append(File.separator).toString();
			}

			m_propertiesPath = (new StringBuffer(m_installDirectory)).append("analyzer.properties").toString();
			// Also published as a system property, so analyzer code running in this process finds
			// the same file.
			System.setProperty("analyzer.properties", m_propertiesPath);
		}
		else {
			throw new Exception("Invalid taskman.properties - PA install directory not specified.");
		}
	}


	/**
	 * process the process cubes
	 */
	private void processCubes() throws Exception
	{
		if (displayConfirmation(VWResource.ProcessCubesConfirmation)) {
			// m_pa is used without a null check; the menu only enables this action while started.
			m_pa.processCubes();
			writeMessage(Level.INFO, VWResource.ProcessCubesInitiated);	
		}
	}

	/**
	 * prune the collected events
	 */
	private void pruneEvents() throws Exception
	{
		if (displayConfirmation(VWResource.PruneEventsConfirmation)) {
			m_pa.pruneEvents();
			writeMessage(Level.INFO, VWResource.PruneEventsInitiated);	
		}
	}

	/**
	 * stop pruning the collected events
	 */
	private void stopPruneEvents() throws Exception
	{
		// m_pa is used without a null check; the menu only lists this action while job 8 is
		// current.
		m_pa.stopPruneEvents();
	}

	private void rebuildOLAP() throws Exception
	{
	}

	private void pruneIsolatedRegion()
	{
		PAPruneRegionDialog dlg = new PAPruneRegionDialog(this);
		dlg.setVisible(true);
	}
	

	/**
	 * launch the compression wizard
	 */
	private void launchRollupUtility() throws Exception
	{
		InetAddress localHostAddress = InetAddress.getLocalHost();
		InetAddress dbHostAddress = null;
		// A missing analyzer.db.server entry reaches getByName as null.
		String      dbHost = m_properties.getProperty("analyzer.db.server");
		
		try {
			dbHostAddress = InetAddress.getByName(dbHost);
		}
		catch (UnknownHostException ex) {
			VWException vwEx = new VWException("filenet.vw.apps.taskman.pa.PANode.InvalidDatabasseHost", "The database host property is not valid.");
			vwEx.setCause(ex);
			throw vwEx;
		}

		byte[] localAddress = localHostAddress.getAddress();
		byte[] remoteAddress = dbHostAddress.getAddress();
		
		// The wizard can only be launched on the db-server when the db-server is remote.
		if (!dbHostAddress.equals(localHostAddress) && !dbHost.equalsIgnoreCase("localhost") && (dbHostAddress.getAddress()[0] != 127)) {
			VWString msg = new VWString("filenet.vw.apps.taskman.pa.PANode.RollupUtilityMustBeLaunchedonDBServer", "A remote database is being used, the compression wizard should be run on the remote database server.");
			VWTaskCore.getInstance().displayInformation(msg.toString());
			return;
		}
		
		String command = "filenet.pa.apps.rollup.RollupApplication";

		// build a list of args that will contain the java process arguments
		ArrayList  javaArgs = new ArrayList();

		// pass in the classpath, if it doesn't exist then
		// create the parameters.
		String paClassPath = getProperty("TaskManager.ProcessAnalyzer.ClassPath", null);
		if (paClassPath != null)
		{
			// add the classpath of the process analyzer to the
			// classpath used to start process analyzer.  Inherit the current
			// classpath of the process task manager as well.
			StringBuffer cp = new StringBuffer(System.getProperty("java.class.path"));
			cp.append(File.pathSeparator);
			cp.append(paClassPath);
			javaArgs.add("-cp");
			javaArgs.add(cp.toString());
		}

		// pass the fully qualify path of the process analyzer properties, (including the property file)
		javaArgs.add("-Danalyzer.properties=" + m_propertiesPath);

		// pass the fully qualify path of the process analyzer log (including the log file)
		String logPath = VWTaskUtil.backSlashToForwardSlash(getLogPath());
		javaArgs.add("-DPELogFile=" + logPath);

		// pass the log level to the Process Analyzer
		StringBuffer logLevel = new StringBuffer(((Priority)getLogLevel()).toString());
		javaArgs.add("-DPELogLevel=" + logLevel);

		int javaMinMem = getJavaMinMemory();
		int javaMaxMem = getJavaMaxMemory();

		// there is a minimum of 1MB for heap allocation
		javaMinMem = ((javaMinMem != -1) && (javaMinMem < 1)) ? 1 : javaMinMem;

		// there is a minimum of 2MB for max heap allocation
		javaMaxMem = ((javaMaxMem != -1) && (javaMaxMem < 2)) ? 2 : javaMaxMem;

		// initialize java process memory parameters
		if (javaMinMem != -1) {
			javaArgs.add("-Xms" + javaMinMem + "m");
		}

		if (javaMaxMem != -1) {
			javaArgs.add("-Xmx" + javaMaxMem + "m");
		}

		// Unlike start, this launches an ordinary Java process and keeps no admin stub.
		VWTaskProcessLauncher.launchJavaProcess(javaArgs, command, true, null, false, false, this);
	}


	//***********************************************************************
	// XML I/O methods
	//***********************************************************************

	/**
	 * Get the XML node named XML_NODE_NAME below the root node
	 * of the current document.
	 */
	protected Node getXMLNode()
	{
		VWTaskXMLHandler xmlHandler = getXMLHandler();

		if (xmlHandler != null) {
			return VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), XML_NODE_NAME);
		}

		return null;
	}

	//***********************************************************************
	// analyzer.properties property panel initializtion
	//***********************************************************************

	private int getJavaMinMemory()
	{
		int  javaMinMemory = -1;

		try {
			// A missing or non-numeric value gives -1, which start reads as "no -Xms flag".
			javaMinMemory = Integer.parseInt(m_properties.getProperty("analyzer.javaMinMem", ""));
		}
		catch (NumberFormatException e) {
		}     
		return(javaMinMemory);
	}


	private int getJavaMaxMemory()
	{
		int  javaMaxMemory = -1;

		try {
			// A missing or non-numeric value gives -1, which start reads as "no -Xmx flag".
			javaMaxMemory = Integer.parseInt(m_properties.getProperty("analyzer.javaMaxMem", ""));
		}
		catch (NumberFormatException e) {
		} 
		return(javaMaxMemory);
	}


	private int getRegistryPort()
	{
		try {
			// A missing or non-numeric port falls back to 32771.
			String strPort = m_properties.getProperty("analyzer.rmiPortNumber", "32771");
			return Integer.parseInt(strPort);
		}
		catch (NumberFormatException e) {
			return 32771;
		} 
	}


	private String getLogPath()
	{
		String logPath = m_properties.getProperty("analyzer.logfile", null);

		// An empty or missing log file setting falls back to palog.txt in the install directory.
		if ((logPath == null) || (logPath.equals(""))) {
			logPath = getInstallDirectory()+"palog.txt";
		}
		return logPath;
	}


	private Level getLogLevel()
	{
		// The log level defaults to WARNING when none is configured.
		return Level.parse(m_properties.getProperty("analyzer.loglevel",((Priority)Level.WARNING).toString()));
	}


	/**
	 * Get the properties from the PA property file.
	 * @return the properties.
	 * @exception VWException
	 */
	private Properties readPropertyFile() throws VWException
	{
		// check to see that the properties exist
		File propertiesFile = new File(m_propertiesPath);

		// A missing file is reported separately from a read error so the message names the path
		// that was tried.
		if (!propertiesFile.exists()) {
			throw new VWException("vw.apps.taskman.pa.VWPAPropertyPanel.PropsFileDoesNotExist", "Could not locate {0} properties file: " + m_propertiesPath, VWResource.ProcessAnalyzer);
		}

		FileInputStream propFile = null;

		try {
			propFile = new FileInputStream(m_propertiesPath);
			Properties properties = new Properties();
			properties.load(propFile);
			return properties;
		}
		catch (Exception ex) {
			throw new VWException("vw.apps.taskman.pa.VWPAPropertyPanel.ErrorReadingPropsFile", "Error reading {0} properties file " + m_propertiesPath + " : {1}", VWResource.ProcessAnalyzer, ex.getLocalizedMessage());
		}
		finally {
			if (propFile != null) {
				try {
					propFile.close();
				}
				catch (Exception ex) {
				}
				propFile = null;
			}
		}
	}

}
