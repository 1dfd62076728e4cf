/*
 * Acts as the task-manager tree node that controls a workflow process service. It reads install
 * properties into paths, checks and changes the service state by running command-line tools, and,
 * on a mini-install root server, loads CDB configuration data and builds child nodes from it.
 * Edits to that data are written to a working file by applyCDBChanges and later pushed out by
 * commit, which runs fn_build, nch_update and fn_util in that order. Servers touched or added
 * between those steps are kept in two name sets that toXML writes and fromXML restores when the
 * node is constructed. m_started caches the last known service state and drives the icons and
 * enabled actions.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VWWorkflowServicesNode extends VWTaskBaseNode
{
    /////////////////////////////////////////////////////////////////////////
    private VWWFServicesPropertyPanel m_propertyPanel = null;
    /**
     * Created only by initCDBData, in interactive mode on a mini-install root server;
     * getRootServer and getAdditionalPECount read it only when both the root and mini-install
     * flags are set.
     */
    private VWServerFolderNode        m_serverFolderNode = null;
    /**
     * Static, so every instance shares it and each constructor run replaces it; it is null until
     * the first node is constructed.
     */
    private static VWServerIniHelper  m_vwServerIniHelper = null;
    private PEBootIniHelper           m_peBootIniHelper = null;
    private VWCDB                     m_cdbData = null;
    private String                    m_domainName = null;
    private String                    m_defaultDatasetPath = null;
    private String                    m_cdbDirPath = null;
    /**
     * Static like the helper above; set by initializePaths and null before any node is
     * constructed.
     */
    private static String             m_serverIniPath = null;
    private String                    m_peBootIniPath = null;
    /**
     * Holds "nowinexec.exe " with its trailing space on Windows and is empty elsewhere; most tool
     * commands are built by putting it in front, e.g. "nowinexec.exe initfnsw status" versus
     * "initfnsw status".
     */
    private String                    m_noWinExecPath = null;
    private String                    m_fnbuildPath = "fn_build";
    private String                    m_fnutilPath = "fn_util";
    private String					  m_nchupdatePath = "nch_update";
    private String                    m_xapexPath = "Xapex";
    private String                    m_initfnswPath = "initfnsw";
    private String 					  m_vwzapPath = "vwzap";
    private String					  m_ldapPath = "vwldap";
    /**
     * Updated in this class only by refresh, start and stop, so it can be stale until one of them
     * runs again.
     */
    private boolean                   m_started = false;
    private boolean                   m_bMiniInstall = false;
    private boolean                   m_bRootServer = false;
    
    /**
     * These are the DatabaseType property values that getDatabaseType recognises; they are matched
     * with equals, so the case must agree exactly.
     */
    private static final String       STR_DATABASE_TYPE_ORACLE = "Oracle";
    private static final String       STR_DATABASE_TYPE_MSSQL  = "MSSQL";
    private static final String       STR_DATABASE_TYPE_DB2    = "DB2";
    
    public static final String XML_NODE_NAME = "WorkflowServices";    
    /**
     * Holds the path returned by the last CDB write in applyCDBChanges; a non-null value means
     * written changes wait for commit, which resets it to null only after every tool succeeds.
     */
    private String                    m_workingCDBFile = null;
    
    
    /**
     * Both maps serve as sets of server names: only the keys matter and every value is null, so
     * adding a name twice keeps one entry. Dirty servers are pre-existing servers changed since
     * the last commit; new servers are those added since then.
     */
    private HashMap                   m_dirtyServers = new HashMap();
    private HashMap                   m_newServers = new HashMap();

    /**
     * Loaded once per class; getIcon16 and getIcon32 return the S variants while the service is
     * not started.
     */
    protected static final ImageIcon   nodeIcon32 = VWImageLoader.createImageIcon("wfservices_32.gif");
    protected static final ImageIcon   nodeIcon16 = VWImageLoader.createImageIcon("wfservices_16.gif");
    protected static final ImageIcon   nodeIconS32 = VWImageLoader.createImageIcon("wfservices_stop_32.gif");
    protected static final ImageIcon   nodeIconS16 = VWImageLoader.createImageIcon("wfservices_stop_16.gif");

    /////////////////////////////////////////////////////////////////////////
    public VWWorkflowServicesNode(String propertiesPath) throws Exception
    {    	
    	// The steps must run in this order: fromXML restores the working file and server sets,
    	// initializePaths fills the paths and install flags that the ini helpers and initCDBData
    	// need, and initCDBData creates the server folder before the property panel asks
    	// getRootServer for the root server.
    	super( VWResource.ProcessService, propertiesPath, "TaskManager.ProcessService", NODE_TYPE_WFSERVICES );    	
    	setIcon32( nodeIcon32 );
    	setIcon16( nodeIcon16 );
    	fromXML(getXMLHandler());
       
        initializePaths();
        m_vwServerIniHelper = new VWServerIniHelper( getServerIniPath() );
        m_peBootIniHelper = new PEBootIniHelper(m_peBootIniPath);
        initCDBData();

        if (!VWTaskCore.getInstance().isAutoMode())
        {
            try
            {
                m_propertyPanel = new VWWFServicesPropertyPanel( this, getRootServer() );
                getContentPane().setPropertyPanel( m_propertyPanel, true, true );
            }
            catch( Exception e )
            {
                // A failure while building the panel is only displayed, so the node still exists
                // but m_propertyPanel stays null, and getActions then leaves out
                // SECURITY_ADMINISTRATION.
                displayError( e );
            }
        }
    }
    
    /////////////////////////////////////////////////////////////////////////
    public void refresh()
    {
        refresh( true );
    }

    /////////////////////////////////////////////////////////////////////////
    private void refresh( boolean refreshAll )
    {
        // The status comes only from the text of "initfnsw status": output containing "Software
        // started" means running, and any other output, or any exception while launching, means
        // stopped.
        try
        {
            VWTaskProcessResult result;
            VWDebug.logInfo( "Checking process serivce status." );
            result = VWTaskProcessLauncher.exec( m_noWinExecPath + m_initfnswPath + " status",
                                                 null, true, true, this );            
            m_started = (result.getOutput().indexOf( "Software started" ) >= 0);
            VWDebug.logInfo( "Process serivce status: " + m_started );
            // An error-state report still counts as stopped, but its full output is also written
            // at SEVERE.
            if (result.getOutput().indexOf("Software in error state") >= 0) {
				writeMessage(Level.SEVERE, result.getOutput());
			}
            
        }
        catch( Exception e )
        {
        	VWDebug.logInfo("Exception while checking status: " + e.getLocalizedMessage());
            m_started = false;
        }
                
        // start and stop pass false here because they refresh the panel and children themselves
        // after changing state.
        if (!VWTaskCore.getInstance().isAutoMode() && refreshAll )
        {
            m_propertyPanel.refresh();    
            refreshChildren();
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    public void start() throws Exception
    {
        // Status is checked again first so that a running service is not restarted; in that case
        // only the UI refresh and nodeChanged run.
        refresh( false );
        if (!isStarted())
        {
        	// A pending working CDB file is committed before starting; if commit throws, the
        	// service is not started and the exception reaches the caller.
        	if (m_workingCDBFile != null) {
        		commit();
        	}
            writeMessage( Level.INFO, VWResource.StartingProcessService );
            VWTaskProcessResult result = null;
            if( VWTaskCore.isWindowsOS())
            {       
            	result = VWTaskProcessLauncher.exec( m_noWinExecPath + m_initfnswPath + " -y restart",
                                                null, true, true, this );
            }
            else
            {
            	result = VWTaskProcessLauncher.exec("vwrestart -y -nojava", null, true, true, this);                                                
            }
            // Success is recognised only by the startup phrase in the output; uppercasing with
            // Locale.ENGLISH keeps the match independent of the default locale. If the phrase is
            // missing, the exception carries the whole result and m_started stays false.
            if( result.getOutput().toUpperCase( Locale.ENGLISH ).indexOf("STARTUP OF FILENET SOFTWARE INITIATED") < 0 )
            {
                throw new Exception( result.toString() );
            }
            m_started = true;
            writeMessage( Level.INFO, VWResource.ProcessServiceStarted );
        }
        
        if( !VWTaskCore.getInstance().isAutoMode())
        {    
            m_propertyPanel.refresh();
            refreshChildren();
        }
        
        // Called even when nothing changed, after m_started may have been updated; getIcon16 and
        // getIcon32 choose their images from that flag.
        nodeChanged();
    }

    /////////////////////////////////////////////////////////////////////////////////////////   
    public void stop() throws Exception
    {
    	VWTaskProcessResult result = null;
    	//check status
        refresh( false );
        // As in start, the stop steps run only when the fresh status says the service is running.
        if( isStarted() )
        {
            // Confirmation is asked only in interactive mode on a root server whose server folder
            // has at least one child, as counted by getAdditionalPECount.
            if( !VWTaskCore.getInstance().isAutoMode()
                && isRootServer() && getAdditionalPECount() > 0 )
            {
                int dlgResult = VWMessageDialog.showOptionDialog( getTaskCore().getMainFrame(),
                                                                  VWResource.ProcessServiceStopConfirmation,
                                                                  getTaskCore().getMainFrame().getTitle(),                                                              
                                                                  VWMessageDialog.QUESTION_MESSAGE,
                                                                  68,
                                                                  null, 0, 0 );
                // A result of CANCEL_OPTION means the user declined, so the service is left running.
                if( dlgResult == VWMessageDialog.CANCEL_OPTION )
                {
                    return;
                }
            }

            writeMessage( Level.INFO, VWResource.StoppingProcessService );
            
            if ( VWTaskCore.isWindowsOS() )
            {
            	result = VWTaskProcessLauncher.exec( m_noWinExecPath + m_initfnswPath + " -y stop",
                                                 null, true, true, this ); 
            }
            else
			{
                 // Other systems run vwzap directly, with no nowinexec prefix.
                 result = VWTaskProcessLauncher.exec(m_vwzapPath + " -y -nojava", null, true, true, this);
            }
            // The output is checked only on Windows; on other systems m_started becomes false
            // whatever vwzap prints.
            if( result.getOutput().toUpperCase( Locale.ENGLISH ).indexOf("TERMINATION OF FILENET SOFTWARE COMPLETED.") < 0 && VWTaskCore.isWindowsOS() )
            {
                throw new Exception( result.toString() );
            }
            m_started = false;
            
            writeMessage( Level.INFO, VWResource.ProcessServiceStopped );
        }
            
        if( !VWTaskCore.getInstance().isAutoMode() )
        {    
            m_propertyPanel.refresh();
            refreshChildren();
        }
        
        nodeChanged();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public String getDefaultDatasetPath()
    {
        return m_defaultDatasetPath;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public static VWServerIniHelper getVWServerIniHelper()
    {
        return m_vwServerIniHelper;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    public PEBootIniHelper getPEBootIniHelper()
    {
        return m_peBootIniHelper;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isLDAPSecurity()
    {
        // Compares the SecMode field with "LDAP" exactly and with case; any other value, such as
        // "ldap", gives false.
        return m_vwServerIniHelper.getFieldValue( "SecMode" ).equals( "LDAP" );    	
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isStarted()
    {
        return m_started;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isRootServer()
    {
        return m_bRootServer;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    protected VWCDB getCDBData()
    {
        return m_cdbData;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isSQLServer()
    {
        // DATABASE_TYPE_MSSQL and DATABASE_TYPE_MSODBC both count as SQL Server;
        // DATABASE_TYPE_MSODBC is also the default used by getDatabaseType.
        return (getDatabaseType() == VWCDB.DATABASE_TYPE_MSSQL 
        		 || getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC );
    
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public int getDatabaseType()
    {
        // With no configuration data and a missing or unknown property the type stays
        // DATABASE_TYPE_MSODBC, which isSQLServer reports as SQL Server.
        int type = VWCDB.DATABASE_TYPE_MSODBC;
        // Loaded CDB data always decides the type; the property is read only when no CDB was
        // loaded, which is the case outside a mini-install root server. Example: with no CDB and
        // DatabaseType "Oracle" the result is DATABASE_TYPE_ORACLE, while "oracle" matches nothing
        // and leaves DATABASE_TYPE_MSODBC.
        if( m_cdbData != null )
        {
            type = m_cdbData.getDatabaseType();
        }
        else
        {    
            String strType = getProperty( "TaskManager.ProcessService.DatabaseType", "" );    
            if( strType.equals( STR_DATABASE_TYPE_MSSQL ))
            {    
                type = VWCDB.DATABASE_TYPE_MSSQL;
            }
            else if( strType.equals( STR_DATABASE_TYPE_ORACLE ))
            {    
                type = VWCDB.DATABASE_TYPE_ORACLE;
            }
            else if( strType.equals( STR_DATABASE_TYPE_DB2 ))
            {    
                type = VWCDB.DATABASE_TYPE_DB2;
            }
        }

        return type;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public VWServerNode getRootServer()
    {
        // Returns null unless this is a mini-install root server, so callers must handle null.
        if( isRootServer() && m_bMiniInstall )
        {
            return m_serverFolderNode.getRootServer();
        }
        return null;
    }
   
    ///////////////////////////////////////////////////////////////////////////////////////////
    private int getAdditionalPECount()
    {
        // The number of children in the server folder stands for the additional servers; it is
        // zero whenever this is not a mini-install root server.
        if( isRootServer() && m_bMiniInstall )
        {
            return m_serverFolderNode.getChildCount();
        }
        return 0;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getServerIniPath()
    {
        return m_serverIniPath;
    }    

    ///////////////////////////////////////////////////////////////////////////////////////////
    public String getNoWinExecPath()
    {
        return m_noWinExecPath;
    }
    
    public String getLDAPPath()
    {
        return m_ldapPath;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public String toString()
    {
        return "Workflow Services Node toString() result";
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public Icon getIcon16()
    {
        if( m_started )
        {
            return nodeIcon16;
        }
        else
        {
            return nodeIconS16;
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public Icon getIcon32()
    {    
        if( m_started )
        {
            return nodeIcon32;
        }
        else
        {
            return nodeIconS32;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public void displayHelp()
    {
        VWHelp.displayPage( "taskmanager" + File.separator + "wfservices.htm" );
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    protected void applyCDBChanges() throws Exception
    {
    	// Does nothing unless the in-memory CDB reports changes.
    	if ( m_cdbData.isDirty() ) {
    		String[] dServers = m_cdbData.getDirtyServers();
    		if ( dServers != null ) {
    			for ( int i = 0; i < dServers.length;  i++ ) {
    				// A dirty server is recorded only if it was not added since the last commit
    				// and is not the root server itself. Example: dirty {srvA, srvB, root} with
    				// srvB in m_newServers records only srvA.
    				if (!m_newServers.containsKey( dServers[i] ) && !getRootServer().getName().equals( dServers[i] ) ) {
    					m_dirtyServers.put( dServers[i], null );
    				}
    			}
    		}
    		
    		// write receives the previous working file, or null the first time, and the path it
    		// returns becomes the pending file that commit, showCommitIcon and toXML rely on.
    		m_workingCDBFile = m_cdbData.write(m_workingCDBFile);
    		VWDebug.logInfo("CDB changes written to file: " + m_workingCDBFile);
    	}
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    protected void commit() throws Exception
    {    	
    	try
    	{    		
    		writeMessage( Level.INFO, filenet.vw.apps.taskman.resources.VWResource.CommittingChanges );
    		// When a working file exists and its path differs from the CDB's own file path, the
    		// recorded dirty servers are dropped here, so the dialog at the end is not shown for
    		// this commit.
    		if ( ( m_workingCDBFile != null ) && ( (VWStringUtils.compare(m_cdbData.getCDBFilePath(), m_workingCDBFile)) != 0 ) ) {
    			VWDebug.logInfo("Clearing dirty servers list.");
        		m_dirtyServers.clear();
        	}
        	
        	// The three tools run in this order. If any one reports errors it throws, the rest are
        	// skipped, and m_workingCDBFile stays set, so showCommitIcon still offers the commit.
        	fn_build();
        	
        	nch_update();
        	
        	fn_util();
        	
        	m_workingCDBFile = null;
        	String[] dirtyServers = null;
        	// The names are copied out before both sets are cleared so that the dialog can still
        	// list them.
        	if ( m_dirtyServers.size() > 0 ) {
        		dirtyServers = (String[]) m_dirtyServers.keySet().toArray( new String[0] );
       		}
        	m_dirtyServers.clear();
        	m_newServers.clear();
        	writeMessage( Level.INFO, filenet.vw.apps.taskman.resources.VWResource.ChangesCommitted );
        	// The dialog appears only in interactive mode and only when at least one pre-existing
        	// server was changed.
        	if ( ( dirtyServers != null ) &&  !VWTaskCore.getInstance().isAutoMode() ) {
        		new VWDirtyServersDialog ( getTaskCore().getMainFrame(), dirtyServers , this ).setVisible(true);
        	}
    	}
    	catch( Exception ex )
    	{
    		// The failure is reported in the message pane and in the debug log, then rethrown to
    		// the caller, such as start.
    		writeMessage( Level.SEVERE, ex.getLocalizedMessage() );
        	VWDebug.logException( ex, "Error while committing cdb changes." );
        	throw ex;
    	}
    }
    
    protected void updateNewServerCache( String serverName ) {
    	// Each name is stored as a key with a null value, so adding the same name again has no
    	// further effect; applyCDBChanges skips these names when it collects dirty servers.
    	m_newServers.put( serverName, null );
    }
    
    protected boolean isNewServer( String serverName ) {
    	return m_newServers.containsKey(serverName);
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    protected void updateServerConfiguration() throws Exception
    {    	
    	try
    	{
    		// The full refresh updates both the status and the UI; a running service is stopped
    		// first, and the status is read again before the tools run.
    		refresh();
    		if ( isStarted() ) {
    			stop();
    			refresh();
    		}
    		
			writeMessage( Level.INFO, VWResource.UpdatingServerConfiguration );		
			// Only fn_build and fn_util run here; nch_update is part of commit alone.
			fn_build();
			fn_util();
			writeMessage( Level.INFO, VWResource.ServerConfigurationUpdated );
    	}
    	catch( Exception ex )
    	{
    		// Writing the message is guarded so that a failure there cannot replace the original
    		// exception, which is still logged and rethrown.
    		try {writeMessage( Level.SEVERE, ex.getLocalizedMessage() );} catch (Exception e) {}
        	VWDebug.logException( ex, "Error while updating server configuration." );
        	throw ex;
    	}
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    private void assignLdapUserIds() {
    	try
    	{
    		// The service must be running; otherwise the error is shown through the catch below
    		// and nothing is launched.
    		if ( !m_started ) {
    			throw new VWException( "vw.apps.taskman.wfservices.UnableToAssignIdsAtThisTime", 
						"Workflow Services must be started in order to assign LDAP user ids." );
    		}
    		
    		String m_ldapOutput = null;
    		String exeString = m_noWinExecPath + m_ldapPath + " -A ";

    		VWDebug.logInfo( "Assigning ldap ids: " + exeString );
    		m_ldapOutput = VWTaskProcessLauncher.exec(exeString, null, true, true, this).getOutput();
    		
    		// Success is signalled only by output that is empty after trimming.
    		m_ldapOutput = m_ldapOutput.trim();
    		
    		// If the LDAP command output begins with "Usage:"
    		// then it's an indication that a bad LDAP connection 
    		// configuration exists.
    		if (m_ldapOutput.startsWith("Usage:")) {
    			throw new VWException( "vw.apps.taskman.wfservices.LDAPConnectionError", 
					"A connection to the LDAP server could not be made.\nPlease check the LDAP connection configuration." );
    		}
    		else if (m_ldapOutput.length() > 0 ){
    			// Any other non-empty output counts as a failure and is quoted in the message, so
    			// only fully empty output reaches the success dialog.
    			throw new VWException( "vw.apps.taskman.wfservices.LDAPAssignIdsError", 
					"Error while assigning LDAP Ids: {0}",
					m_ldapOutput);
    		}
    		
    		JOptionPane.showMessageDialog(getTaskCore().getMainFrame(), VWResource.UserIdsAssignedSuccessfully, null, JOptionPane.INFORMATION_MESSAGE );
    	}
    	catch( Exception e )
        {
        	// Every failure, including the not-started case, ends here as a displayed error, and
        	// nothing is thrown to actionPerformed.
        	getTaskCore().displayError(e.getLocalizedMessage());                       
        }
	}
    
    /////////////////////////////////////////////////////////////////////////////////////////
	private void fn_build() throws Exception {
		// fn_build -a is judged only by its error stream: any non-blank text there throws, and its
		// normal output is ignored.
		String exeLine = m_noWinExecPath + m_fnbuildPath + " -a";
    	VWTaskProcessResult result = VWTaskProcessLauncher.exec( exeLine, null, true, true, this );
    	if (result.getError().trim().length() > 0 ) {
    		throw new VWException( "vw.apps.taskman.wfservices.FnbuildCommitError", 
									"Error running \"fn_build -a\" while committing changes.\n\n{0}", result.getError().trim() );
    	}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	private void fn_util() throws Exception {
		// Runs updatesec and then updaterdb; if updatesec fails, updaterdb never runs.
		String exeLine = m_noWinExecPath + m_fnutilPath + " updatesec";
    	VWTaskProcessResult result = VWTaskProcessLauncher.exec( exeLine, null, true, true, this );
    	if (result.getError().trim().length() > 0 ) {
    		throw new VWException( "vw.apps.taskman.wfservices.FnutilUpdateSecCommitError", 
							"Error running \"fn_util updatesec\" while committing changes.\n\n{0}", result.getError().trim() );
    	}
    	exeLine = m_noWinExecPath + m_fnutilPath + " updaterdb";
    	result = VWTaskProcessLauncher.exec( exeLine, null, true, true, this );
    	if (result.getError().trim().length() > 0 ) {
    		String error = result.getError().trim();
    		// An error text equal to this termination message, ignoring case, is accepted as
    		// success; any other error text from updaterdb throws.
    		if (!error.equalsIgnoreCase("killfnsw: All FileNET processes have terminated.")) {
    			throw new VWException( "vw.apps.taskman.wfservices.FnutilUpdateRdbCommitError", 
					"Error running \"fn_util updaterdb\" while committing changes.\n\n{0}", result.getError().trim() );
    		}
    	}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	private void nch_update() throws Exception {
		// The domain name comes from initCDBData and is passed as the single argument, e.g.
		// "nch_update mydomain", with the nowinexec prefix on Windows.
		String exeLine = m_noWinExecPath + m_nchupdatePath+ " " + m_domainName;
    	VWTaskProcessResult result = VWTaskProcessLauncher.exec( exeLine, null, true, true, this );
    	if (result.getError().trim().length() > 0 ) {
    		throw new VWException( "vw.apps.taskman.wfservices.NchUpdateCommitError", 
									"Error running \"nch_update {0}\" while committing changes.\n\n{1}", m_domainName, result.getError().trim() );
    	}
	}
    
    ///////////////////////////////////////////////////////////////////////////////////////////
	private void initializePaths()
    {
		// g_fnswDir is static, so this also sets what getFNSWDir returns to every caller.
		g_fnswDir = VWTaskUtil.removeTrailingSlash( getProperty( "TaskManager.ProcessService.Fnsw" ) );
        String locDir = VWTaskUtil.removeTrailingSlash( getProperty( "TaskManager.ProcessService.FnswLoc" ) );
        

    	// Example with separator "/" and a trimmed Fnsw value of /fnsw: the default dataset path
    	// becomes "/fnsw/dev/1/", ending in a separator. The three files below sit in the FnswLoc
    	// directory's "sd" folder, e.g. "/loc/sd/conf_db".
    	m_defaultDatasetPath = g_fnswDir + File.separator + 
                               "dev" + File.separator + 
                               "1" + File.separator;
        m_cdbDirPath = locDir + File.separator + 
                       "sd" + File.separator +
                       "conf_db";
        m_serverIniPath = locDir + File.separator + 
                          "sd" + File.separator +
                          "vwserver.ini";
        m_peBootIniPath = locDir + File.separator + 
                          "sd" + File.separator +
                          "peboot.ini";
        m_noWinExecPath =  VWTaskCore.isWindowsOS() ? "nowinexec.exe " : "";

        

                
        // These two flags decide whether CDB data is loaded, which actions are offered and whether
        // getRootServer returns anything.
        m_bMiniInstall = getBooleanProperty( "TaskManager.ProcessService.MiniInstall" );
        m_bRootServer  = getBooleanProperty( "TaskManager.ProcessService.RootServer" );
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed( java.awt.event.ActionEvent event )
    {
        // Commands are matched with VWStringUtils.compare, and an unknown command does nothing;
        // any exception from a handler is shown by displayError instead of being passed on.
        String actionCMD = event.getActionCommand();
        try
        {
            if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.START ) == 0 )
            {
                start();
            }
            else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.STOP ) == 0 )
            {
                stop();
            }
            else if(VWStringUtils.compare( actionCMD, VWTaskActionCommand.REFRESH ) == 0 )
            {
                refresh();
            }
            else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.SECURITY_ADMINISTRATION ) == 0 )
            {
                // The security tool is launched without the nowinexec prefix and with launcher
                // flags that differ from the other commands, and its result is not checked.
                VWTaskProcessLauncher.exec( m_xapexPath, null, false, false, this );
            }
            else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.ASSIGN_LDAP_IDS ) == 0 )
            {            	
                // REFRESH and ASSIGN_LDAP_IDS are handled here although getActions does not list
                // them.
                assignLdapUserIds();            	
            }
            else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.UPDATE_CONFIGURATION ) == 0 )
            {
            	updateServerConfiguration();
            }
            else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.HELP ) == 0 )
            {
                displayHelp();
            }
        }
        catch( Exception ex )
        {
            displayError( ex );
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    protected boolean isCDBDataDirty()
    {
        // Relies on m_cdbData, which is loaded only on a mini-install root server.
        return m_cdbData.isDirty();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public String[] getActions()
    {
        // Actions are returned in the order they are added. Example: a mini-install root server
        // with a property panel and non-LDAP security gets START, STOP, SECURITY_ADMINISTRATION,
        // "Add Separator", HELP.
        java.util.Vector actions = new java.util.Vector();

        actions.add( VWTaskActionCommand.START );
        actions.add( VWTaskActionCommand.STOP );
        if(m_bMiniInstall && !isRootServer())
        {    
            actions.add( VWTaskActionCommand.UPDATE_CONFIGURATION );
        }
        if( m_propertyPanel != null && !isLDAPSecurity() )
        {
            actions.add( VWTaskActionCommand.SECURITY_ADMINISTRATION );
        }        
        // "Add Separator" is a literal marker placed between the service actions and HELP;
        // actionPerformed does not handle it.
        actions.add( "Add Separator" );
        actions.add( VWTaskActionCommand.HELP );
        
        String[] actionsArray = new String[ actions.size() ];
        actions.copyInto( actionsArray );
        return actionsArray;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isActionEnabled( String actionCMD )
    {
        // Start is enabled only while stopped, Stop and security administration only while
        // started, and update configuration only while stopped; every other command is always
        // enabled. All of these use the cached m_started, so they are only as current as the last
        // status check.
        if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.START ) == 0 )
        {
            return showStartIcon();
        }
        else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.STOP ) == 0 )
        {
            return showStopIcon();
        }
        else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.SECURITY_ADMINISTRATION ) == 0 )
        {
            return showStopIcon();
        }
        else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.UPDATE_CONFIGURATION ) == 0 )
        {
        	return !isStarted();
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean showStartIcon()
    {
        return !m_started;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean showStopIcon()
    {
        return m_started;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean showPropertyIcon()
    {
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean showCommitIcon()
    {
        // Commit is offered while the in-memory CDB has unsaved changes or a written working file
        // still waits for commit; with no CDB data it is never offered.
        if( m_cdbData != null )
        {
            return (m_cdbData.isDirty() || (m_workingCDBFile != null));
        }

        return false;
    }
   
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean showDiscardIcon()
    {
        // Discard is offered only for changes not yet written to a working file: once
        // applyCDBChanges sets m_workingCDBFile, commit stays available but discard does not.
        return (showCommitIcon() && (m_workingCDBFile == null));
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    private void initCDBData() throws Exception
    {
        // Loads the CDB only once and only on a mini-install root server; otherwise m_domainName
        // and m_serverFolderNode stay null.
        if( m_bRootServer && m_bMiniInstall && m_cdbData == null)
        {
            m_cdbData = new VWCDB( m_cdbDirPath );
            // The domain is found in two steps: data set "0" of the service table gives a
            // Domain_ID, which then keys the system table data set that holds domain_name.
            String service0DomainId = m_cdbData.getVWServiceTable().getDataSet( "0" ).getDataField( "Domain_ID" ).getValue();

            m_domainName = m_cdbData.getSystemTable().getDataSet( service0DomainId ).getDataField( "domain_name" ).getValue();
            // Child nodes are built only in interactive mode and only when this node has none yet,
            // so a repeated call cannot add them twice.
            if( !VWTaskCore.getInstance().isAutoMode() && getChildCount() == 0 )
            {    
                m_serverFolderNode = new VWServerFolderNode( this, m_cdbData, getTaskCore() );

                // The DataSets and RDBObjects nodes are taken from the root server node and
                // attached directly under this node when found; the server folder itself is
                // attached only when the EnableMultiServer property is true.
                VWTaskBaseNode dataSets = m_serverFolderNode.getRootServer().findChildNode( VWResource.DataSets );
                if( dataSets != null )
                {
                    add( dataSets );
                }

                VWTaskBaseNode rdbObjs = m_serverFolderNode.getRootServer().findChildNode( VWResource.RDBObjects );
                if( rdbObjs != null )
                {
                    add( rdbObjs );
                }
                                
                if( getBooleanProperty( "TaskManager.ProcessService.EnableMultiServer" ))
                {    
                    add( m_serverFolderNode );
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    public void toXML(StringBuffer theBuffer) throws VWException
    {
    	// Writes one self-closing element: m_workingCDBFile goes through toXMLString and each
    	// server set becomes a comma-joined list, and fromXML and serversFromXML read these back.
    	String ATTRIB_INDENT = "\t\t";
    	               
        theBuffer.append( "\t<" + XML_NODE_NAME + "\n" );        
        theBuffer.append( ATTRIB_INDENT + getAutoStartAttributeString() + "\n" );
        theBuffer.append( ATTRIB_INDENT + "WorkingCDBFile=\"" + VWTaskXMLHandler.toXMLString( m_workingCDBFile ) + "\"\n" );
        theBuffer.append( ATTRIB_INDENT + "DirtyServers=\"" + serverMapToString(m_dirtyServers) + "\"\n" );
        theBuffer.append( ATTRIB_INDENT + "NewServers=\"" + serverMapToString(m_newServers) + "\"/>\n" );
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    private void fromXML(VWTaskXMLHandler xmlHandler)
    {
    	try {
        	if ( xmlHandler == null )  { return; }
        	Node node = VWTaskXMLHandler.getNodeNamed( xmlHandler.getRootNode(), XML_NODE_NAME );        	
    		if ( node == null || node.getNodeType() != Node.ELEMENT_NODE )  { return; }
    		Element ele = (Element) node;	
    		setAutoStartEnabled(ele);
    		if ( ele.getAttributeNode("WorkingCDBFile") != null ) {
    			// An empty attribute value is read back as null, meaning no pending working file.
    			m_workingCDBFile = !(ele.getAttribute("WorkingCDBFile").equals("")) ? ele.getAttribute("WorkingCDBFile") : null;
    		}
    		// Each set is cleared before reading, so the XML replaces the in-memory contents
    		// instead of merging with them; any exception stops reading silently and keeps
    		// whatever was set before it.
    		m_dirtyServers.clear();
    		serversFromXML(ele, "DirtyServers", m_dirtyServers);
    		m_newServers.clear();
    		serversFromXML(ele, "NewServers", m_newServers);
    	} catch (Exception e) {}
    }
    
    private String serverMapToString( Map servers ) {
    	// Joins the keys with commas and no spaces, in HashMap iteration order, which is
    	// unspecified. Example: keys srvA and srvB give "srvA,srvB" or "srvB,srvA", and an empty
    	// map gives "".
    	StringBuffer theBuffer = new StringBuffer();
    	Iterator i = servers.keySet().iterator();
    	for ( int count = 1; i.hasNext(); count++ ) {
			if ( count > 1 ) {
				theBuffer.append( ",");
			}
			theBuffer.append( VWTaskXMLHandler.toXMLString( (String) i.next() ));
		}
    	
    	return theBuffer.toString();
    }
    
    private void serversFromXML( Element ele, String att, Map servers ) {
    	if ( ele.getAttributeNode(att) == null) {
    		return;
    	}
    	// StringTokenizer skips empty tokens, so "srvA,,srvB" yields srvA and srvB and an empty
    	// attribute adds nothing; a missing attribute returns early and leaves the map unchanged.
    	StringTokenizer tokens = new StringTokenizer(ele.getAttribute(att), ",", false );
    	while (tokens.hasMoreTokens()) {
			servers.put(tokens.nextToken(), null);
		}    	
    }
    
    /**
     * Static and null until initializePaths runs in some node's constructor.
     */
    private static String g_fnswDir = null;
    
    public static String getFNSWDir() {
    	return g_fnswDir;
    }
}
