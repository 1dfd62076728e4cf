package filenet.vw.integrator.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWConsoleHandler;
import filenet.vw.base.logging.VWEventLogHandler;
import filenet.vw.integrator.IVWAdaptorControl;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.integrator.adaptors.webservices.VWWebServicesAdaptor;
import filenet.vw.router.VWConnectToServerException;
import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWNoOnlineClassesException;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class VWComponentManager extends UnicastRemoteObject implements IVWComponentManager
{
	/**
	 * One logger serves both the outer class and `MainThread`, so their messages share the same
	 * logger name.
	 */
	protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator");
	private static final String m_className = "VWComponentManager";
	private static final long serialVersionUID = 7480L;
	public static String _get_FILE_DATE() { return "$Date:   25 Jan 2008 16:47:36  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   pdev  $"; }
	public static String _get_FILE_REVISION() { return "$Revision:   1.46.2.3  $"; }	

	/**
	 * Maps adaptor name to `VWAdaptorControl`. Entries are added by `start_adaptors` (descriptor
	 * name or queue name) and `start_web_services_adaptors` (`"WSRequest(n)"`). Every remote
	 * method looks adaptors up here, and a duplicate name replaces the earlier entry.
	 */
	protected  Hashtable adaptor_control_list = new Hashtable();
	/**
	 * `getAdaptorNames` waits on this object. `MainThread` notifies it and replaces it with
	 * `Boolean.TRUE` once the table has been built.
	 */
	private Boolean m_adaptor_control_list_initialized = new Boolean(false);
	/**
	 * Stays null until `MainThread` connects, and is set back to null on some retries. The
	 * `start_*` methods and `refreshAllAdaptors` do nothing while it is null.
	 */
	private VWSession session = null;
	/**
	 * Registry name used when the constructor gets a null name or the command line gives no
	 * `registryName`.
	 */
	private static String CMRegistryName;
	private static final int KEY_MASK = 0;
	private String cmName;					// allow multiple CMs on a box
	private int cmPort = VWRegistryTool.REGISTRY_PORT;				// default port
	private VWEventListener eventListener = null;
	/**
	 * Set by `stop()` and polled by `MainThread` between connection retries, so a stop request
	 * ends the retry loop.
	 */
	private Boolean m_stopped = Boolean.FALSE;

    /**
     * Thrown by both `init` and `main` when an instance bound under the same name answers a call.
     */
    private static VWException AlreadyRunningException;
    private boolean isCustomService = false;
    private static String unexpectedExceptionStr;
    /**
     * Started by the constructor; does all the connecting and adaptor loading after the object is
     * already bound.
     */
    private MainThread m_mainThread = null;
    
   /**
    * Runs once before any instance exists. It installs the event-log and console handlers and
    * passes a timeout value of 20000 to `VWCommandSession`.
    */
   static
   {
   	VWEventLogHandler.installGlobalHandler(
   						new VWString("filenet.integrator.base.VWComponentManager.ComponentManager",
   									 "Component Manager").toString());
   	VWConsoleHandler.installGlobalHandler();
   	long timeOut = 20000;
   	VWCommandSession.SetTimeout(timeOut);
   	CMRegistryName = "FileNET.VW.VWComponentManager";
   	AlreadyRunningException = 
   				new VWException("vw.integrator.base.VWCMAlreadyRunning", 
   								"You may not start more than one VWComponentManager process on a server.");
   	unexpectedExceptionStr = 
   				new VWString("filenet.vw.integrator.base.VWComponentManager.UnexpectedException",
   							 "Unexpected Exception encountered.  Component Manager is stopped.").toString();
   }
	
	/**
	 * Keeps the first character and replaces each later one with `X`, so `"secret"` becomes
	 * `"sXXXXX"`. Both null and an empty string give `""`.
	 */
	public static String maskPW( String pw )
	{
		StringBuffer buf = new StringBuffer();
		int stringSize = pw==null ? 0 : pw.length();
		if ( 0 < stringSize )
			buf.append( pw.charAt(0) );
		for ( int i=1; i<stringSize; i++ )
			buf.append( "X" );
		return buf.toString();
	}

	/**
	 * Logs its arguments with the password masked and binds itself through `init` before starting
	 * `MainThread`. If another live instance is bound, no thread is started. Any failure is
	 * wrapped in a `RemoteException`.
	 */
	public VWComponentManager( String name, String username, String password, String routerurl, int cmport, int eventport ) throws RemoteException
	{
		if ( name==null )
			name = CMRegistryName;		
	        StringBuffer buf = new StringBuffer("ctor:");
	        buf.append("username=").append( username );
	        buf.append(","+maskPW(password));
	        buf.append(", routerURL=").append( routerurl );
	        buf.append(", cmport:").append( cmport );
	        buf.append(", eventport:").append( eventport );
	        buf.append(", name:").append( name );
	        logger.entering(m_className, "ctor:");
	        logger.finer(m_className, "ctor:", buf.toString());
		cmPort  = cmport;
		cmName = name;
		try
		{
			init();
			// The same object is passed as both the outer manager and the managed CM, so
			// `MainThread` reaches one instance through two fields.
			m_mainThread = new MainThread( this, this, username, password, 
										   routerurl, cmport, eventport );
			m_mainThread.start();
		}
		catch ( Exception e )
		{	
			throw new RemoteException( "CM.ctor", e );
		}
	}
	
	//start the Component Manager as a custom service with service flag.
    public VWComponentManager( String name, String username, String password, String routerurl, 
					           int cmport, int eventport, boolean customService) throws RemoteException {
		
    	// Decides whether `stop()` calls `System.exit`; a custom service keeps the JVM running
    	// after shutdown.
    	this(name, username, password, routerurl, cmport, eventport);
    	isCustomService = customService;
    }    
	    
	/**
	 * Restarts only entries whose key begins with `"WSRequest"`, which are the ones made by
	 * `start_web_services_adaptors`. `refreshAllAdaptors` needs this because `start_adaptors`
	 * rebuilds only queue-defined adaptors. A start failure is logged at finest level and the loop
	 * moves on to the next entry.
	 */
	protected void start_ws_adaptors_from_controller()
	{
		String m_method = "start_ws_adaptors_from_controller";
		Enumeration enum2 = this.adaptor_control_list.keys();
		while ( enum2.hasMoreElements() )
		{
			String name = (String)(enum2.nextElement());
			if ( name.startsWith("WSRequest") )
			{
				try
				{
					VWAdaptorControl ac = (VWAdaptorControl)adaptor_control_list.get( name );
					ac.start();
				}
				catch( Exception e )
				{
					if ( logger.isFinest() )
					  logger.finest(m_className, m_method, "Failed to start "+name+", ex="+e.getMessage() );
				}
			}
		}
	}

	/**
	 * Builds one web-services adaptor per server id from `getAllServers`. Nothing is built if
	 * there is no session or if the system property `filenet.PE.NOWS` is set to any value. For id
	 * 3 the queue and adaptor name is `"WSRequest(3)"`. The descriptor XML is assembled inline
	 * from the `VWWebServicesAdaptor` polling settings and the caller's credentials.
	 */
	protected void start_web_services_adaptors(String username, String password, String routerurl ) throws Exception
	{
		if ( session==null )
			return;

		if ( System.getProperty("filenet.PE.NOWS")!=null )
		{
			logger.info(m_className, "start_web_services_adaptors", "WSRequest adaptors is disabled.");
			return;
		}

		logger.entering( m_className, "start_web_services_adaptors" );
		Hashtable servers = session.getAllServers();
		Enumeration serverIds = servers.keys();
		while ( serverIds.hasMoreElements() )
		{
			// Server ids arrive as `Integer` keys of the returned table.
			int i = ((Integer)serverIds.nextElement()).intValue();
			StringBuffer buf = new StringBuffer("WSRequest(");
			buf.append( i ).append(")");
			String queueName = buf.toString();
			VWQueue queue = session.getQueue( queueName );
			String adaptor_name = queueName;
			
				buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><fnpe_webservices_component_descriptor xmlns=\"http://www.filenet.com/process\">");
				buf.append("<adaptor_name>").append( new VWString("component.webservices.adaptorname", 
																  "Web Services Component").toString() ).append( "</adaptor_name>");
				buf.append("<description>").append( new VWString("component.webservices.description",
																 "This component handles the Web Services operations such as Invoke or Reply.").toString() ).append( "</description>");
				buf.append("<adaptor_class>filenet.vw.integrator.adaptors.webservices.VWWebServicesAdaptor</adaptor_class>" );
				buf.append("<concurrent_threads>").append(VWWebServicesAdaptor.GetConcurentThreads()).append("</concurrent_threads>");
				buf.append("<polling_rate>");
				buf.append(VWWebServicesAdaptor.GetPollingRate());
				buf.append("</polling_rate>");
				buf.append("<max_polling_rate>");
				buf.append(VWWebServicesAdaptor.GetMaxPollingRate());
				buf.append("</max_polling_rate>");

				// Fixed values for this adaptor: polling increment 15000, automatic start, and
				// `no_ui_stop` set to true.
				buf.append("<polling_increment>15000</polling_increment>");
				buf.append("<startup_mode>automatic</startup_mode>");
				buf.append("<exception_submap></exception_submap>");
				buf.append("<jaas_username>").append(username) ;
				buf.append("</jaas_username><jaas_password>").append(password);
				buf.append("</jaas_password><jaas_configcontext>PEWSLogin</jaas_configcontext>");
				buf.append("<name>").append(adaptor_name) ;
				buf.append("</name>");
				buf.append("<routerurl>").append(routerurl).append("</routerurl>");
				buf.append("<no_ui_stop>true</no_ui_stop></fnpe_webservices_component_descriptor>");
			
			String component_descriptor = buf.toString();
			// keep the password out of the log
			logger.finer(m_className, "start_web_services_adaptors", 
						 "component descriptor:  " +component_descriptor.replace(
								 "<jaas_password>" + password + "</jaas_password>",
								 "<jaas_password>********</jaas_password>"));

			VWAdaptorControl ac = new VWAdaptorControl( queue, component_descriptor );
			try
			{
				// A start failure is ignored, but the control is still stored below, so it can be
				// started later through `startAdaptor` or `startAllAdaptors`.
				ac.start();
			}
			catch( Exception e )
			{
			}
			adaptor_control_list.put( adaptor_name, ac );
		}
		logger.exiting( m_className, "start_web_services_adaptors" );
	}
	
	/**
	 * Walks every process queue and builds a control only where the queue definition's
	 * `F_ComponentDescriptor` attribute is present. Each null check (queue, definition,
	 * attributes, descriptor) stops the chain for that queue without error.
	 */
	protected void start_adaptors() throws Exception
	{
		if ( session==null )
			return;

		logger.entering( m_className, "start_adaptors" );
		String[] qnames = session.fetchQueueNames(VWSession.QUEUE_PROCESS);
		for (int i = 0; i < qnames.length; i++)
		{
			VWQueue queue = null;
			VWQueueDefinition qdef = null;
			VWAttributeInfo attributes = null;
			queue = session.getQueue( qnames[i] );
			if ( queue!=null )
				qdef = queue.fetchQueueDefinition();
			if ( qdef!=null )
				attributes = qdef.getAttributeInfo();
			if ( attributes!=null )
			{
				String component_descriptor = (String)(attributes.getFieldValue( "F_ComponentDescriptor" ));
				if ( component_descriptor!=null )
				{
					VWXMLWrapper component_descriptor_doc 
						= new VWXMLWrapper( component_descriptor );
					// The regex blanks any password value inside `jaas_password`, whatever
					// characters it holds, before the descriptor reaches the log.
					logger.finer(m_className, "start_adaptors", 
								 "component descriptor:  " +component_descriptor.replaceAll(
										 "<jaas_password>[^<]*</jaas_password>",
										 "<jaas_password>********</jaas_password>"));
					// The adaptor name comes from the descriptor's `<name>` element. When that
					// element is absent, the queue name is used.
					String adaptor_name =
							VWXMLWrapper.getNodeValue( 
								component_descriptor_doc.getRootNode(), "name" );
					if ( adaptor_name==null )
						adaptor_name = qnames[i];
					String startup_mode = VWXMLWrapper.getNodeValue(
						component_descriptor_doc.getRootNode(), "startup_mode" );
					VWAdaptorControl ac = new VWAdaptorControl( queue, component_descriptor );
					// Only an exact `"automatic"` startup mode starts the adaptor here. Any other
					// mode, or a missing one, stores the control in the stopped state.
					if ( "automatic".equals(startup_mode) )
					{
						try
						{
							ac.start();
						}
						catch( Exception e )
						{
						}
					}
					// On a refresh this replaces the control created earlier under the same name.
					adaptor_control_list.put( adaptor_name, ac );

				}
			}
		}
		logger.exiting( m_className, "start_adaptors" );
	}

	public boolean isCustomService() {
		return isCustomService;
	}
	
	/**
	 * Order matters here. Unbinding first makes new registry lookups fail, then the event
	 * listener, the adaptors and the session are shut down. The method then polls every 500 ms
	 * until no control reports itself started. An exception is logged and shutdown still continues
	 * to the final log message and console-handler removal.
	 */
	protected void stop(boolean asCustomService) throws RemoteException
	{
		try
		{
			VWRegistryTool.unbind( cmName, cmPort );
			if (eventListener != null) {
				eventListener.stop();
			}
			this.stopAllAdaptors();

			if ( session!=null )
				session.logoff();

			// If `stopAllAdaptors` or `logoff` threw, control has already jumped to the catch and
			// this wait is skipped.
			boolean done = false;
			while ( !done )
			{
				done = true;
				Enumeration ac_list = adaptor_control_list.elements();
				while ( ac_list.hasMoreElements() )
				{
					VWAdaptorControl ac = (VWAdaptorControl)ac_list.nextElement();
					if ( ac.adaptorIsStarted() )
					{
						done = false;
					}
				}
				
				if ( !done )
					Thread.sleep(500);
			}
		   
		}
		catch( Exception e )
		{
			logger.throwing(m_className, "stop", e);
		}
		logger.info(new VWString("filenet.vw.integrator.base.VWComponentManager.Stopped", "Component Manager stopped.").toString());
		VWConsoleHandler.deInstallGlobalHandler();
		
		// In custom-service mode the method returns, so code after `thisCM.stop()` in `MainThread`
		// runs only in that mode.
		if(asCustomService == false) {
			System.exit(0);
		}
	}
	
    /**
     * Marks the manager as stopped first, so a `MainThread` still retrying its connection quits
     * instead of reconnecting.
     */
    public void stop() throws RemoteException {
    	m_stopped = Boolean.TRUE;
		stop(isCustomService());
	}
	
	/**
	 * An unknown name raises a `VWException`. That, like any start failure, reaches the caller
	 * wrapped in a `RemoteException`.
	 */
	public void startAdaptor( String adaptor_name ) throws RemoteException {
		String m_method = "startAdaptor(" + adaptor_name + ")";
		logger.entering( m_className, m_method );
		
		try {
			VWAdaptorControl ac = 
					(VWAdaptorControl)adaptor_control_list.get( adaptor_name );
			if ( ac==null )
				throw new VWException( "vw.integrator.base.AdaptorDoesNotExist",
									   "Failed to find adaptor control list: {0}.", 
									   adaptor_name );
			ac.start();
		}
		catch ( Exception e ) {
			logger.throwing( m_className, m_method, e );
			throw new RemoteException( m_className+"::startAdaptor", e );
		}
		logger.exiting( m_className, m_method );
	}

	/**
	 * Starts only the controls that are not already started. Each start failure is swallowed so
	 * the remaining adaptors still get started. The outer catch covers failures while walking the
	 * table.
	 */
	public void startAllAdaptors() throws RemoteException {
		logger.entering( m_className, "startAllAdaptors" );
		try {
			Enumeration ac_list = adaptor_control_list.elements();
			while ( ac_list.hasMoreElements() ) {
				VWAdaptorControl ac = (VWAdaptorControl)ac_list.nextElement();
				if (( ac.adaptorIsStarted() )==false) {
					try {
						ac.start();
					}
					catch( Exception e ) {
					}
				}			
			}
		}
		catch ( Exception e ) {
			logger.throwing( m_className, "startAllAdaptors", e );
			throw new RemoteException( m_className+"::startAllAdaptors", e );
		}
		finally
		{
			logger.exiting( m_className, "startAllAdaptors" );
		}
	}

	/**
	 * Fails with a wrapped `VWException` when the name has no control.
	 */
	public void stopAdaptor( String adaptor_name ) throws RemoteException
	{
		String m_method = "stopAdaptor(" + adaptor_name + ")";
		logger.entering( m_className, m_method );
		try
		{
			VWAdaptorControl ac = (VWAdaptorControl)adaptor_control_list.get( adaptor_name );
			if ( ac==null )
				throw new VWException( "vw.integrator.base.AdaptorDoesNotExist",
									   "Failed to find adaptor control list: {0}.", adaptor_name );
			ac.stop();
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, m_method, e );	
			throw new RemoteException( m_className+"::stopAdaptor", e );
		}
		finally
		{
			logger.exiting( m_className, m_method );
		}
	}

	/**
	 * Unlike `startAllAdaptors`, the first stop failure aborts the loop and is rethrown, so later
	 * adaptors are left running.
	 */
	public void stopAllAdaptors() throws RemoteException
	{
		logger.entering( m_className, "stopAllAdaptors" );
		try
		{
			Enumeration ac_list = adaptor_control_list.elements();
			while ( ac_list.hasMoreElements() )
			{
				VWAdaptorControl ac = (VWAdaptorControl)ac_list.nextElement();
	   			ac.stop();
			}
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, "stopAllAdaptors", e );
			throw new RemoteException( m_className+"::stopAllAdaptors", e );
		}
		finally
		{
			logger.exiting( m_className, "stopAllAdaptors" );
		}
	}

	/**
	 * Looks the adaptor up by name and delegates to its `refresh`. An unknown name fails the same
	 * way as in `startAdaptor`.
	 */
	public void refreshAdaptor( String adaptor_name ) throws RemoteException
	{
		String m_method = "refreshAdaptor(" + adaptor_name + ")";
		logger.entering( m_className, m_method );
		try
		{
			VWAdaptorControl ac = (VWAdaptorControl)adaptor_control_list.get( adaptor_name );
			if ( ac==null )
				throw new VWException( "vw.integrator.base.AdaptorDoesNotExist",
									   "Failed to find adaptor control list: {0}.", adaptor_name );
			ac.refresh();
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, m_method, e );
			throw new RemoteException( m_className+"::refreshAdaptor", e );
		}
		finally
		{
			logger.exiting( m_className, m_method );
		}
	}

	/**
	 * Does nothing before a session exists. It stops everything, rereads the queue descriptors so
	 * new controls replace old ones by name, and then restarts the web-services controls that stay
	 * in the table from startup.
	 */
	public void refreshAllAdaptors() throws RemoteException
	{
		logger.entering( m_className, "refreshAllAdaptors" );
		try
		{
			if (session != null) {
				this.stopAllAdaptors();	
				this.start_adaptors();
				this.start_ws_adaptors_from_controller();
			}
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, "refreshAllAdaptors", e );	
			throw new RemoteException( m_className+"::refreshAllAdaptors", e );
		}
		finally
		{
			logger.exiting( m_className, "refreshAllAdaptors" );
		}
	}

	private String s_notReady = new VWString("filenet.integrator.base.VWComponentManager.WaitingForSystem",
									   		 "Component Manager is waiting to establish communication with the Process Engine. Please verify that all related processes (the Component Manager's Process Router on the Application Engine, and the PPM and Process Service on the Process Engine) are running." ).toString();

	/**
	 * Waits up to 10 × 3 s = 30 s for `MainThread` to finish building the table. If the table is
	 * still not ready, it logs `s_notReady` and returns an empty array. `init` and `main` also
	 * call this method to test whether a bound instance is alive.
	 */
	public String[] getAdaptorNames() throws RemoteException
	{
		logger.entering( m_className, "getAdaptorNames" );

		String[] adaptor_names = new String[0];
		try
		{
			synchronized( m_adaptor_control_list_initialized )
			{
				if ( !m_adaptor_control_list_initialized.booleanValue() )
				{
					final int iCount = 10;		// attempts
					for (int i=0; i<iCount; i++)
					{
						// `wait` must be called while holding the object's monitor, which is why
						// it sits inside the `synchronized` block. It returns on a notify or after
						// 3000 ms.
						m_adaptor_control_list_initialized.wait( 3000 ); // 3 seconds
						if ( m_adaptor_control_list_initialized.booleanValue() == true )
							break;
					}
					if (m_adaptor_control_list_initialized.booleanValue() != true)
					{
						logger.warning(m_className, "getAdaptorNames", s_notReady);
						return adaptor_names;
					}
				}
			}
			// Passing a zero-length array lets `toArray` allocate an array of the right size for
			// the keys.
			adaptor_names =
				(String[])(adaptor_control_list.keySet().toArray(adaptor_names));
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, "getAdaptorNames", e );
			throw new RemoteException( m_className+"::getAdaptorNames", e );
		}
		logger.exiting( m_className, "getAdaptorNames", adaptor_names );
		return adaptor_names;
	}

	/**
	 * Returns null for an unknown name instead of throwing.
	 */
	public IVWAdaptorControl getAdaptorControl( String adaptor_name )
		throws RemoteException
	{
		String m_method = "getAdaptorControl(" + adaptor_name + ")";
		logger.entering( m_className, m_method );

		VWAdaptorControl ac = null;
		try
		{
			ac = (VWAdaptorControl)adaptor_control_list.get( adaptor_name );
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, m_method, e );
			throw new RemoteException( m_className+"::getAdaptorControl", e );
		}
		logger.exiting( m_className, m_method, ac );
		return ac;
	}

	/**
	 * An unknown name makes `ac` null. The resulting exception is wrapped in a `RemoteException`
	 * labelled `resetCallStats`.
	 */
	public void resetCallTimeStatistics( String adaptor_name )
		throws RemoteException
	{
		String m_method = "resetCallTimeStatistics(" + adaptor_name + ")";
		logger.entering( m_className, m_method );
		try
		{
			VWAdaptorControl ac =
				(VWAdaptorControl)adaptor_control_list.get( adaptor_name );
			ac.resetCallTimeStatistics();
		}
		catch ( Exception e )
		{
			logger.throwing( m_className, m_method, e );
			throw new RemoteException( m_className+"::resetCallStats", e );
		}
		logger.exiting( m_className, m_method );
	}
			
	/**
	 * Triggers the control for each given queue name that matches a table key. Names without a
	 * control are skipped.
	 */
	protected void processEvent( String[] queues ) throws Exception
	{
		logger.exiting( m_className, "processEvent" );
		for ( int i=0; i<queues.length; i++ )
		{
			VWAdaptorControl ac = (VWAdaptorControl) adaptor_control_list.get( queues[i] );
			if (ac!= null)
				ac.triggerEvent();
		}
		logger.exiting( m_className, "processEvent" );
	}

	/**
	 * Fails with a `RemoteException` when no global console handler has been installed.
	 */
	public IVWConsoleHandler getConsoleHandler() throws RemoteException {
		IVWConsoleHandler res = 
			VWConsoleHandler.getGlobalHandler();
		if(res == null) {
			throw new RemoteException("VWConsoleHandler not found.");
		}
		return res;
	}

	/**
	 * Lists the registry on `cmPort` and probes any binding named `cmName` with `getAdaptorNames`.
	 * A reply means a live instance, so `AlreadyRunningException` is thrown. A failed lookup or
	 * call marks the binding as stale: the loop ends and `rebind` overwrites it.
	 */
	private void init() throws RemoteException, Exception
	{
		// check for previous binding
		try
		{
			Registry cmRegistry = 				
				LocateRegistry.getRegistry( cmPort );
			String[] list = cmRegistry.list();
			boolean prevRunning = false;

			int i;			
			for ( i=0; i<list.length; i++)
			{
				if ( list[i].compareTo(cmName)==0 )
				{
					try
					{
						IVWComponentManager temp = (IVWComponentManager)cmRegistry.lookup( cmName );
						if ( temp!=null )
						{
							temp.getAdaptorNames();
							prevRunning = true;
						}
					}
					catch( Exception e )
					{
							break;
					}
					if ( prevRunning )
						throw AlreadyRunningException;
				}
			}	
		}
		catch (ConnectException ce)
		{
			//That's OK, that means nothing is bound at this point.
		}
		VWRegistryTool.rebind(cmName, this, cmPort);
	}
	
   /**
    * Accepts two syntaxes: positional arguments, or `/named` switches. Both lead to either the
    * unbind path or the startup path. Any exception prints its message and exits with status 1.
    */
   public static void main( String[] args)
   {
     try
     {
   		String 	routerURL = null;
	   	String 	username = null;
		String 	password = null;
		String	cmName = null;			// allow multiple CMs on a box
		int		cmPort = VWRegistryTool.REGISTRY_PORT;			// default port
   	 	int eventPort = 0;				// no default, optional
		
   		String[] argNames1 = { "routerURL", "userName", "password", 
   								"registryPort", "eventPort", "registryName" };
		String[] argNames2 = { "unbind", "registryPort", "registryName" };
   		// Reads arguments from the command line first. A given `inputfile` parameter replaces that
   		// with arguments read only from the file.
   		VWCommandLineArgs c = new VWCommandLineArgs( args, true );	// check commands local first
   		String inputfile = c.getParameter( "inputfile" );
   		if ( inputfile != null )
			c = new VWCommandLineArgs(inputfile, false );			// check commands only from given file

   		// With no arguments or `?`, prints both usages and exits with status 1.
   		if ( c.isPresent("?") || args.length<1 )
   		{
   		   System.out.println( 
   		      "\nStartup Usage:\nVWComponentManager <routerURL> <username> <password> [registryPort] [eventPort] [registryName\n");
   		   System.out.println( "OR\nVWComponentManager /named /routerURL=<url> /userName=<name> " + 
   		   				"/password=<password> /registryName=<CM Name> " +
   		   			    "/registryPort=<port> /eventPort=<port>" );
   		   System.out.println();
		   System.out.println( "Shutdown Usage:\n" );
		   System.out.println( 
		      "VWComponentManager unbind [registryPort] [CM Name -- must have registryPort defined]" );
		   System.out.println( 
		   	  "VWComponentManager /named /unbind /registryPort=<port> /registryName=<CMName>" );
		   System.out.println();
		   
   		   System.exit( 1 );
   		}
   		
   		// Positional arguments are mapped to names. A first argument of `unbind` selects
   		// `argNames2`, so `unbind 1099 CM2` gives `registryPort=1099` and `registryName=CM2`.
   		// Anything else maps through `argNames1`, starting with `routerURL`.
   		if ( !c.isPresent("named") )
   		{  
	   		// Handle positional invocation
			if ( args[0].equalsIgnoreCase("unbind") )
			{
				c = new VWCommandLineArgs( args, argNames2, true );
			}
			else
				c = new VWCommandLineArgs( args, argNames1, true );
   		}
		// Stops a running instance remotely through its registry binding. A failed lookup jumps to
		// the outer catch and exits with status 1. A failure inside `stop` is only logged.
		if ( c.isPresent("unbind") )
		{
			cmPort = c.getIntParameter( "registryPort", VWRegistryTool.REGISTRY_PORT );		// default port
			cmName = c.getParameter( "registryName", CMRegistryName );	// default name
			IVWComponentManager smi = (IVWComponentManager)Naming.lookup( "rmi://localhost:"+cmPort+"/"+cmName );
			if ( smi!=null )
			{
				try
				{
					smi.stop();	
				}
				catch( Exception e )
				{
					logger.throwing(m_className, "main", e);
				}
			}
			if ( logger.isFinest() )
				logger.finest(m_className, "main", "Unbound..");
			System.exit( 0 );
		}
		else
		{
		   	routerURL = c.getParameter("routerURL");
		   	username = c.getParameter("userName");
		   	password = c.getParameter("password");

		    	cmPort = c.getIntParameter( "registryPort", VWRegistryTool.REGISTRY_PORT );		// default port
			cmName = c.getParameter( "registryName", CMRegistryName );	// default name
			// An event port of 0 means no event listener is started.
			eventPort = c.getIntParameter( "eventPort", 0 );
			
			//check if there's already a CM running by trying to lookup its name in RMI registry
			// before binding the new CM.
			boolean prevRunning = false;
			// Probes any existing binding. A reply means it is already running. A binding that
			// exists but fails the call is treated as an orphan and unbound. A failed lookup is
			// ignored, because it normally means nothing is bound.
			try
			{
				IVWComponentManager smi = 
						(IVWComponentManager)Naming.lookup( "rmi://localhost:"+cmPort+"/"+cmName );
				if ( smi!=null )
				{
					try
					{
						smi.getAdaptorNames();	// pick at a func to see if operation is ok
						prevRunning = true;
					}
					catch( Exception orphanEx )
					{
						if ( logger.isFinest() )
							logger.finest(m_className, "main", "Found an orphan object, ex="+orphanEx.getLocalizedMessage() );
						try
						{
							VWRegistryTool.unbind(cmName, cmPort);
						}
						catch( Exception ex )
						{
							if ( logger.isFinest() )
								logger.finest(m_className, "main", "Still got exception, just ignore it..ex="+ex.getLocalizedMessage() );
						}
					}
				}
			}
			catch( Exception e )
			{
				// that's ok in most cases.
			}
			if ( prevRunning )
			{
				if ( logger.isFinest() )
					logger.finest(m_className, "main", "Component Manager "+cmName+" is already running." );
				throw AlreadyRunningException;
			}	
		
		    // Check if user name and/or password is in encrypted format.
		    if ( username.equals("-1") )
		    {
			    VWCMConvertTwo converter = new VWCMConvertTwo(0);
			    VWAuthItem item = converter.getDString( password);
			    if ( item==null )
			    {
				    if ( logger.isFinest() )
				    	logger.finest(m_className, "main", "Invalid name or password." );
					throw new VWException( "vw.integrator.base.VWCMInvalidUserNamePassword", "User name or password is invalid." );
			    }
			    username = item.getName();
			    password = item.getPassword();
			    // A password of exactly two double-quote characters is turned into an empty
			    // password.
			    if ( password!=null && password.compareTo("\"\"")==0 )
			    	password = ""; 
		    }
		
		    // The new instance needs no local reference, because the registry binding and the
		    // started `MainThread` keep it in use after `main` returns.
		    new VWComponentManager( cmName, username, password, routerURL, cmPort, eventPort );
		    if ( logger.isFinest() )
		    	logger.finer(m_className, "main", "ComponentManager "+cmName+" bound in registry." );
		}
     }
     catch( Exception e )
     {
     	System.err.println( e.getLocalizedMessage() );
	 	logger.throwing(m_className, "main", e);
     	System.exit( 1 );
     }
   }
   
   /**
    * The thread which starts the mainline work of adaptor management.
    * It will constantly try to bootstrap the Component Manager functionality.
    */
   static class MainThread extends Thread {

	   /**
	    * Connection settings copied from the constructor for use on every retry.
	    */
	   private String userName;
	   private String password;
	   private String routerURL;
	   private int eventPort;
	   private int cmPort;
	   /**
	    * Set only for a non-retryable `VWException` before the manager is stopped.
	    */
	   private Throwable lastException;
	   private VWComponentManager thisCM;
	   private final VWComponentManager outer;
	   
		public Throwable getLastException() {
			return lastException;
	   }

	   
	   /**
	    * Clears and then assigns every field, and names the thread after the router URL for
	    * diagnostics.
	    */
	   public MainThread(VWComponentManager outer, VWComponentManager aCM, String userName, String password,
			   String routerURL, int cmPort, int eventPort) {
		   this.outer = outer;
		   this.userName = null;
		   this.password = null;
		   this.routerURL = null;
		   this.eventPort = 0;
		   lastException = null;
		   thisCM = null;
		   
		   thisCM = aCM;
		   this.userName = userName;
		   this.password = password;
		   this.routerURL = routerURL;
		   this.cmPort = cmPort;
		   this.eventPort = eventPort;
		   this.setName("CM-Thread:" + routerURL);
	   }
	   
	   /**
	    * Loops until the manager is fully started or has to stop. Each attempt opens a new
	    * session, loads the web-services and queue adaptors, signals `getAdaptorNames`, and starts
	    * the event listener if a port was given. Known "not available yet" failures retry after 1
	    * s. Any other failure prints a message and stops the manager.
	    */
	   public void run() {
		   boolean first = true;
		   String m_method = "MainThread.run";
		   
		   try {
		   while (true) {
		   try
		   {
			   try
			   {
				   outer.session = new VWSession( userName, password, routerURL );
				   // Retries rebuild the controls from scratch, and `put` replaces any entries
				   // left by an earlier partial attempt.
				   outer.start_web_services_adaptors( userName, password, routerURL );
				   outer.start_adaptors();
				   // `notify` wakes a waiting `getAdaptorNames` caller. The waiter then reads the
				   // field again, which by then holds `Boolean.TRUE`.
				   synchronized(outer.m_adaptor_control_list_initialized) {
						 outer.m_adaptor_control_list_initialized.notify();
						 outer.m_adaptor_control_list_initialized = Boolean.TRUE;
					   }
				   // A listener thread is created only when a nonzero event port was configured.
				   if ( eventPort!=0 )
				   {
					   outer.eventListener = 
								  new VWEventListener( eventPort, thisCM );
					   Thread t = new Thread( outer.eventListener );
					   t.setName("CM-eventListener:"+eventPort);
					   t.start();
				   }
				   logger.info(m_className, m_method, new VWString("filenet.vw.integrator.base.VWComponentManager.Started",
													 "Component Manager started.").toString());
				   return;
			   }
			   catch( VWException vwe ) {
				   Throwable t = vwe.getRootCause();
				   // A `VWException` is retryable when its root cause is `NotBoundException`, when
				   // it is a connect-to-server or no-online-classes exception, or when its message
				   // contains one fixed error code.
				   boolean retryForDBReinit = (vwe.getMessage().indexOf( "d56d0026" ) != -1 );
				   if((t instanceof NotBoundException) || (vwe instanceof VWConnectToServerException) ||
						   ( vwe instanceof VWNoOnlineClassesException) || retryForDBReinit ) {
					   // Warns only on the first retryable failure, so a long wait for the server
					   // does not flood the log.
					   if ( first )
					   {
						   logger.warning(m_className, m_method, vwe.getMessage());
						   first = false;
					   }
					   // drop the session so the retry opens a fresh one
					   if ( (vwe instanceof VWNoOnlineClassesException) || retryForDBReinit )
					   {
						   if ( outer.session!=null )
						   {
							   outer.session.logoff();
							   outer.session = null;
						   }
					   }
					   Thread.sleep(1000);
					   // Checked after the sleep. When `stop()` has been requested, the manager is
					   // stopped instead of reconnecting.
					   if(outer.m_stopped.booleanValue()) {
						   if(outer.m_stopped.booleanValue()) {                		    		
							   thisCM.stop();
						   }
						   return;
					   }
					   continue;		// loop to restart when resources become available
				   }
				   // A non-retryable `VWException` is recorded, printed and ends the thread after
				   // stopping the manager.
				   lastException = vwe;
				   if (lastException != null)
				   {
					   System.err.println(lastException.getMessage());
				   }
				   else
				   {
					   System.err.println(unexpectedExceptionStr);
				   }
				   thisCM.stop();
				   return;
			   }
		   }
		   catch (Exception rme)
		   {
			   logger.throwing(m_className, m_method, rme);
			   try { 
				   if (rme != null)
					   System.err.println(rme.getMessage());
				   else
					   System.err.println(unexpectedExceptionStr);
				   thisCM.stop();
			   }
			   catch (Exception eee) {
				   //eat the exception
			   }
			   return;
		   }
		   }
		   }
		   finally
		   {
			   logger.exiting( m_className, m_method );
		   }
	   }
   }
   

}
