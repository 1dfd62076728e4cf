package filenet.vw.sysutils;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * The VWRegistryTool class is responsible for making sure that only one 
 * RMI registry is running on the appropriate port.
 * <p>
 *  The VWRegistryTool either attempts to locate an existing {@link java.rmi.registry.Registry}
 *  on the specified port first, and possibly starts the VWRegistryTool process if 
 *  a registry does not already exist.  If VWRegistryTool is launched
 *  in-process as specified by the system property filenet.rmi.registry.inprocess,
 *  then attempts are made to create a new Registry in-process at the specified
 *  port if it does not already exist.
 * 
 */
public class VWRegistryTool 
	extends UnicastRemoteObject
	implements IVWRegistryTool
{
	private static Logger m_logger = Logger.getLogger("filenet.vw.sysutils");
	private static String m_className = VWRegistryTool.class.getName();
    /**
     * Default only; the constructor always replaces it with the port it is given.
     */
    private int m_port = REGISTRY_PORT;            // the port on which the registry is running
    private String m_name = null;                  // the registry tool's name
    /**
     * Keyed and valued by the same name, so calling addRef twice with one name leaves a single
     * entry.
     */
    private HashMap m_references = new HashMap();  // a table of objects who use the registry
    public static final int REGISTRY_PORT = 32771; // constant specifying default port on which registry is to run
    /**
     * The tool is bound under this name plus "." and the port, e.g. "FileNET.VW.VWRegistry.32771"
     * for the default port.
     */
    private static final String SERIVCE_NAME = "FileNET.VW.VWRegistry"; // service name for the registry

  	public static String _get_FILE_DATE()
    	{	return( "$Date:   20 Oct 2005 14:35:20  $" );	}
   	public static String _get_FILE_AUTHOR()
    	{	return( "$Author:   devuser  $" );	}
   	public static String _get_FILE_REVISION()
    	{	return( "$Revision:   1.14.1.0  $" );	}
     	
    /**
     * Binds the specified object reference into the RMI registry on the 
     * specified port.
     * It first tries several times to ensure the Registry is started.
     * It then performs a bind in the Registry.
     * @throws RemoteException if an RMI exception occurs.
     * @throws AlreadyBoundException if an object is already bound 
     * under the specified name.
     * @throws IOException if an I/O error occurred.
     * @throws VWException if binding could not be done, probably because the registry could not be started
     */
    public static synchronized void bind( String targetName, Remote remObj, int port ) 
    	throws RemoteException, AlreadyBoundException, IOException, VWException
    {
        String methodName = "bind:" + port;
		m_logger.entering( m_className, methodName );

    	
    	
        // Only RemoteException is retried, up to 100 times after the first try, so at most 101
        // attempts. Other exceptions leave at once.
        final int MAX_BIND_RETRIES = 100; // retries for binding.
        int retryCount = 0;
        boolean boundSuccess = false;
        
            
        while( boundSuccess != true )
        {
            try
            {
                // create the registry if it isn't there I will deal with it later.
                createRegistry( port ).addRef( targetName );
                // The name is recorded with the tool before it is bound, so the tool will not shut
                // itself down while this name is pending. A retry re-adds the same key harmlessly.
                LocateRegistry.getRegistry( port ).bind( targetName, remObj );
                
                m_logger.fine( m_className, methodName, "Object " + targetName + " bound.");
                boundSuccess = true;
            }
            catch ( RemoteException bindEx )
            {
            	m_logger.log(Level.FINE, m_className, methodName, "Exception while binding object " + targetName + " on port " + port, bindEx);
            	// After the 100th retry the last RemoteException reaches the caller.
            	if ( retryCount < MAX_BIND_RETRIES )
            	{
            		m_logger.fine( m_className, methodName, "Number of retries: " + retryCount );
            		retryCount++;
            		continue;
            	}
            	else
                    throw bindEx;
            }       
        }
        m_logger.exiting( m_className, methodName);
    }

  	
   /**
     * Rebinds the specified object reference into the RMI registry on the 
     * specified port.
     * It first tries several times to ensure the Registry is started.
     * It then performs a rebind in the Registry.
     * @throws RemoteException if an RMI exception occurs.
     * @throws IOException if an I/O error occurred.
     * @throws VWException if rebinding could not be done, probably because the registry could not be started
     */
    public static synchronized void rebind( String targetName, Remote remObj, int port ) 
    	throws RemoteException, IOException, VWException
    {
        String methodName = "rebind:" + port;
		m_logger.entering( m_className, methodName );
        
        final int MAX_BIND_RETRIES = 100; // retries for binding.
        int retryCount = 0;
        boolean boundSuccess = false;
        
            
        while( boundSuccess != true )
        {
            try
            {
                // create the registry if it isn't there I will deal with it later.
                createRegistry( port ).addRef( targetName );
                // rebind replaces any existing binding, so unlike bind no AlreadyBoundException
                // can occur.
                LocateRegistry.getRegistry( port ).rebind( targetName, remObj );
                
                boundSuccess = true;
            }
            catch ( RemoteException bindEx )
            {
            	m_logger.log(Level.FINE, m_className, methodName, "Exception while binding object " + targetName + " on port " + port, bindEx);
            	if ( retryCount < MAX_BIND_RETRIES )
            	{
            		m_logger.fine( m_className, methodName, "Number of retries: " + retryCount );
            		retryCount++;
            		continue;
            	}
            	else
                    throw bindEx;
            }       
        }
        m_logger.exiting( m_className, methodName );
    }

  
   /**
     * Unbinds the specified object from the registry on the specified port
     * @throws Exception if a variety of issues are encountered.
     */
    public static synchronized void unbind( String targetName, int port ) 
    	throws Exception
    {
        // Goes through the tool rather than the registry so its reference table is updated and it
        // can shut down when empty. Throws NotBoundException if no tool is bound on this port.
        IVWRegistryTool remObj = getRegistry( port );
        // Removing the last name can end the tool's VM during this call, so the reply may not come
        // back normally.
        try {
            remObj.unbind( targetName );
        }
        catch (UnmarshalException ex) {
            // Ignore, thrown for any serialization problem server side. 
        }
    }

    /**
     * Allows a remote user to ensure this registry tool is still up
     */
    public void ping() throws RemoteException {
        // No-op
    }

  
    /**
     * Adds a reference to the VWRegistryTool of some process. If Registry was
     * launched in a separate process, we need to make sure all processes' references are removed
     * before it can be unbound. 
     *
     * @throws RemoteException if the remote call fails.
     */
     public synchronized void addRef( String name )
        throws RemoteException
    {
        // A null name is accepted as a key.
        m_references.put( name, name );
    }	

    /**
     * Unbinds the specified name from the Registry.
     * Unbinds the VWRegistryTool from the Registry if the only object it holds
     * is itself.
     *
     * @throws RemoteException if call to lookup any service fails.
     * @throws NotBoundException if the specified name is not bound to the Registry.
     */
    public synchronized void unbind( String name )
        throws RemoteException, NotBoundException
    {
        String methodName = "unbind:" + m_port;
		m_logger.entering( m_className, methodName);

        // The reference is dropped before the registry unbind, so it stays removed even if that
        // unbind throws NotBoundException.
        m_references.remove( name );
        Registry reg = LocateRegistry.getRegistry( m_port );
        String regMatches[] = null;
        reg.unbind( name );

        m_logger.fine( m_className, methodName, "Object " + name + " unbound.");

        regMatches = reg.list();
        // Shutdown is considered only when the registry is empty or holds nothing but this tool's
        // own name.
        if ( regMatches == null || regMatches.length == 0 || (regMatches.length == 1 && regMatches[0].equals( m_name )) )
        {
        	// Names added through addRef but not yet unbound keep the tool alive even when the
        	// registry looks empty.
        	if ( m_references.size() != 0 )
        	{
        		m_logger.fine( "Unable to unbind VWRegistry tool because of the following references:" );
        		Iterator i = m_references.keySet().iterator();
        		while ( i.hasNext() )
        		{
        			m_logger.fine( m_className, methodName, i.next().toString() );
        		} // end while ( i.hasNext() )
        	}
        	else
        	{
        		m_logger.fine( m_className, methodName, "Registry empty, unbinding VWRegistryTool." );
        		// May exit this VM.
        		unbind();
        	}

        }
        m_logger.exiting( m_className, methodName);
        
    }

    /**
     * Unbinds the VWRegistryTool from the RMI registry on the port
     * it was created with. Exits the VM unless it was launched in process.
     */
    public void unbind( )
        throws RemoteException
    {
        // Every failure is swallowed so the exit below is always reached.
        try {
	        Registry reg = LocateRegistry.getRegistry( m_port );
          reg.unbind( m_name );
          m_logger.fine( m_className, "unbind", m_name + " unbound.");
        }
        catch( Exception ex )
        {
        	/* Ignore */;
        }

        // Make sure the VM exits if running as a stand alone VM
        if ( !(Boolean.getBoolean( "filenet.rmi.registry.inprocess" ) ) )
        {
        	// Boolean.getBoolean is true only for the value "true", ignoring case. An absent
        	// property therefore exits here.
        	System.exit(0);
        }
    }

	
	/**
	 * Creates a VWRegistryTool object and binds it to the RMI registry on the
	 * specified port. Also starts the RMI-based Registry if it is not
	 * already started.
	 * @parm port The port to which the registry tool is bound
	 * @throws RemoteException if the create registry cannot be created.
	 * @throws AlreadyBoundException if another process is running at the
	 * specified port.
     */
    private VWRegistryTool( int port ) 
	    throws RemoteException, AlreadyBoundException
	{
		// set the port
		m_port = port;
		// e.g. port 32771 gives "FileNET.VW.VWRegistry.32771".
		m_name = SERIVCE_NAME + "." + Integer.toString( m_port );

		try {
			bindService();
	
		} catch ( AlreadyBoundException alreadyBoundEx ) {
			// Tells the caller that a live tool already owns this port.
			throw alreadyBoundEx;
		}
	}	
  			
	/**
	 * Binds the VWRegistryTool to the appropriate port in the system.
	 * It creates a Registry at the current port, if none exists.
	 *
	 * @throws RemoteException if the create registry cannot be created.
	 * @throws AlreadyBoundException if another process is running at the
	 * specified port.
	 */
	private void bindService()
		throws RemoteException, AlreadyBoundException
	{
        String methodName = "bindService:" + m_port;
		m_logger.entering( m_className, methodName );

		Registry reg = null;
		// getRegistry only builds a stub. list() is the first real remote call, so a
		// RemoteException here means no registry answers on the port.
		try {

			// lookup the registry
			reg = LocateRegistry.getRegistry( m_port );
			// test that the registry is alive and well
			reg.list();
		} catch ( RemoteException creationEx ) {
			
	        // create the registry
	        reg = LocateRegistry.createRegistry( m_port );
	        // test that the registry is alive and well
	        reg.list();
	        // bind our name to the RMI registry
	        reg.bind( m_name, this);
			// A registry created here cannot already hold the name, so the live-tool check below
			// is skipped.
			m_logger.fine( m_className, methodName, m_name + " is bound to port " +  m_port + ", with a newly created registry..");
	        return;
		}
		try {
	        // The registry already exists, so check whether another live tool holds the name.
	        IVWRegistryTool remObj = (IVWRegistryTool) reg.lookup( m_name );
	        remObj.ping();
	        
	        // if nothing bad happened, then the distributed object is actually alive
	        
			m_logger.fine( m_className, methodName, m_name + " is already bound to port " + m_port + ", with an existing registry..");

	        // A tool that answers ping owns the port, so this instance must not replace it.
	        throw new AlreadyBoundException();
			
	    } catch ( Exception e ) {

	        // The catch below also receives the AlreadyBoundException thrown above, so it is
	        // passed on unchanged.
	        if ( e instanceof AlreadyBoundException ) {
	        	throw (AlreadyBoundException) e;
	        } 
	
	        // if we got here, the distributed object does not exist, so rebind it
	        reg.rebind( m_name, this);
			// A missing name, or one whose object no longer answers ping, is replaced by this
			// instance.
			m_logger.fine( m_className, methodName, m_name + " is bound to port " +  m_port + ", with an existing registry..");
	        
		}
        m_logger.exiting( m_className, methodName );

         
	}
	 
    /** Returns the named VWRegistryTool
     */
    private static IVWRegistryTool getRegistry( int port )
    	throws RemoteException, NotBoundException
    {
        // Throws RemoteException if no registry answers, and NotBoundException if the registry has
        // no tool for this port.
        Registry reg = LocateRegistry.getRegistry( port );            
        IVWRegistryTool remObj = (IVWRegistryTool) reg.lookup( SERIVCE_NAME + "." + port );
        
        return ( remObj );
    }

    /** Strarts an RMI-based Registry listening on the specified port, if not 
     * already started and returns ta reference to the running VWRegistry 
     * on that port
     * @throws RemoteException if the registry cannot be created or notified
     * @throws AccessException if the VWRegistryTool process is unable to create one.
     * @throws IOException if there is an I/O problem executing the vm invocation.
     * @throws VWException if the VWRegistryTool throws an error trying to start
     */
    public static IVWRegistryTool createRegistry( int port ) 
        throws RemoteException, AccessException, IOException, VWException 
    {
        String methodName = "createRegistry:" + port;
		m_logger.entering( m_className, methodName );

        IVWRegistryTool remObj;
        String errMsg = "";
        
        try {
            // If a live tool is already reachable it is returned without starting anything.
            remObj = getRegistry( port );
            // test if service is up or not.
            remObj.ping();
            
            return ( remObj );
        }
        catch ( Exception lookupPingEx ) 
        {       
        	
            try {
                
            	if( Boolean.getBoolean( "filenet.rmi.registry.inprocess" ) )
            	{
        			m_logger.fine( m_className, methodName, "Creating new VWRegistryTool in-process." );
            		try {
            			// A concurrent creator may have bound first. The lookup below then finds
            			// that one.
            			new VWRegistryTool( port );
            		} catch ( AlreadyBoundException alreadyBoundEx ) {
            			// VWRegistry is already bound.
            		}
            	}
            	else
            	{
            		// Start the registry tool. Registry and VWRegistry are started at same port.
            		ArrayList jvmArgs = null;
            		GetEnvHelper env = null;
            		
            		try {
            			// If the environment cannot be read, the failure is logged and the default
            			// flags below are used.
            			env = new GetEnvHelper();
            		} catch ( Exception noEnvSupport ) {
        			    m_logger.log(Level.SEVERE, m_className, methodName, "Error while trying to lookup VWREGISTRYTOOL_JAVAFLAGS environment variable.", noEnvSupport);
            		}
            			
            		if ( env != null )
            		{			
	            		// Split on whitespace, e.g. "-Xmx256M -Dx=y" gives two JVM arguments. A
	            		// set but empty value gives an empty list, so the default heap flag is not
	            		// added.
	            		String jvmArgString = env.getEnv("VWREGISTRYTOOL_JAVAFLAGS");

	        			if( jvmArgString != null ) 
	        			{
	        				jvmArgs = new ArrayList();
	        				StringTokenizer argTokens = new StringTokenizer( jvmArgString );
	        				while ( argTokens.hasMoreTokens() )
	        				{
	        					jvmArgs.add( argTokens.nextToken() );
	        				}
	        			}
            		}

        			// The default applies only when the variable is unset or unreadable.
        			if ( jvmArgs == null ) 
        			{
                        jvmArgs = new ArrayList();
                        // default maximum heap size
                        jvmArgs.add("-Xmx128M");
        			}

        			m_logger.fine( m_className, methodName, "Launching new VWRegistryTool process." );

        			// The child runs this class's main with "/p port", which writes a status to
        			// STDERR once started.
        			Process proc = VWJavaLauncher.exec((String[]) jvmArgs.toArray(new String[0]),
            		    VWRegistryTool.class.getName() + " /p " + Integer.toString( port ), true, null );
                
                    // STDOUT is not used, close it
            		try {
	                    proc.getInputStream().close();
            		} catch ( Exception closeEx ) {
            			// ignore
            		}
                    
                    BufferedInputStream toolErrStream = new BufferedInputStream( proc.getErrorStream() );
               
                    // read returned error message if any from the tool's STDERR

                    try
                    {
                    	byte[] msgBuff = new byte[ 4096 ];
                    	m_logger.fine( m_className, methodName, "Checking status of launched VWRegistryTool." );
                    	// Blocks until the child writes to STDERR or closes it. At most 4096 bytes
                    	// are taken in one read. Trimming removes the unread zero bytes, so a
                    	// blank status line yields "".
                    	toolErrStream.read( msgBuff );
                    	errMsg = new String( msgBuff ).trim();
                    	m_logger.fine( m_className, methodName, "VWRegistryTool status: " + errMsg );
                    }
                    finally
                    {
                        try {
                            toolErrStream.close();
                        } catch ( Exception e ) {
                            // ignore
                        }
                    }
            	} // end else
            } // end try
            catch ( IOException e ) 
            {
                // Launch I/O failures go to the caller without a second lookup.
                throw e;
            }
            // try to lookup again
            try {   
                // A RemoteException here reaches the caller unchanged.
                remObj = getRegistry( port );
            }
            catch ( NotBoundException ex ) 
            {
                // A non-empty status is the child's error message. An empty one means the child or
                // the in-process path reported success, yet the tool still isn't bound.
                if ( errMsg.length() > 0 )
                {
                    throw new VWException( "vw.sysutils.VWRegistryTool.CreateRegistryError", "Error starting registry on port {0}: {1}", new Integer( port ), errMsg );
                }
                else
                {
                    throw new VWException( "vw.sysutils.VWRegistryTool.UnableToLookupRegistry", "Unexpected error, unable to lookup registry.");
                }
            }
        }
        finally
        	{ m_logger.exiting( m_className, methodName ); }

        return remObj;
    }

    /**
     * Puts out a command line properties usage string
     */
    private static void usage() 
    {
        // Current usage
        System.out.println( "1.  Start the RMI Registry at specified port or " + REGISTRY_PORT + " by default.\n" );
        System.out.println( "Usage:  VWRegistryTool [/p port]" );
        System.out.println( "2.  Stop the RMI Registry started by the previous command \nat specified port or " + REGISTRY_PORT + " by default.\n" );
        System.out.println( "Usage:  VWRegistryTool [/u /p port]" );
        
        // Exits with status 1, so nothing after usage runs.
        System.exit( 1 );
    }	

    /**
     * Starts the VWRegistryTool on the given port, or stops it with /u.
     */
	public static void main( String argv[] )
    {
        int port = REGISTRY_PORT;
    	
        try
        {
            VWCommandLineArgs cmdParms = new VWCommandLineArgs( argv, false );
            
            // /p overrides the port, e.g. "/p 40000". Without it the default port is used.
            port = cmdParms.getIntParameter( "p", REGISTRY_PORT );

            // usage
            if ( cmdParms.isPresent( "?" ) ) 
            {
                usage();
            }
            
            // stop the Registry at specified port
            if ( cmdParms.isPresent( "u" ) ) 
            {     
                try 
                {
                    IVWRegistryTool remObj = null; 
                    String regName = SERIVCE_NAME + "." + port;
                    String svcURL = "rmi://localhost:" + port + "/" + regName;

                    System.out.println( "Unbinding " + svcURL + "..." );
                    remObj = (IVWRegistryTool) Naming.lookup( svcURL );
                    // Ends the tool's VM unless it runs in-process. Any failure, including no
                    // registry, is swallowed, and this process exits 0 either way.
                    remObj.unbind();

                } 
                catch ( Exception e ) 
                {
                    // there is no Registry
                }
                
                System.exit( 0 );
            }
    	 
            // start the RMI-based Registry service
            try {
                // The exported tool and registry keep this VM running after main returns.
                VWRegistryTool registry = new VWRegistryTool( port );
            }
            catch ( AlreadyBoundException alreadyBoundEx ) {
                // A VWRegistryTool is already bound to this port. 
            	// We base our success on this and let main return without a non-zero exit code.
                System.exit( 0 );
            }
            // The launcher trims what it reads, so this blank line becomes an empty status, which
            // counts as success.
            System.err.println( "" );	   // write to STDERR so the launching process's status read returns
        }
        catch ( Exception e )
        {
            System.err.println( e.getLocalizedMessage() );
            e.printStackTrace();
            // The message was printed to STDERR first, so the launcher reads a non-empty status
            // and reports it.
            System.exit( 100 );
        }	   
    }
}
