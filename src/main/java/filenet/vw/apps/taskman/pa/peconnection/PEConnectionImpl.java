package filenet.vw.apps.taskman.pa.peconnection;

import filenet.vw.base.VWDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class implements a connection with a PE server.  This
 * class assumes and builds upon the unique classloader that is
 * constructed by the PEConnectionFactory class.
 */
public class PEConnectionImpl implements IPEConnection
{
	private ClassLoader m_classLoader = null;// class loader, as described above
	private Object m_session = null;		// VWSession object
	private PEExposedLogFields m_logFields = null; // list of log fields

	/**
	 * Construct a PEConnectionImpl
	 * 
	 * @param classLoader	the classloader that is to be utilized
	 */
	protected PEConnectionImpl(ClassLoader classLoader)
	{
		m_classLoader = classLoader;
	}
	/**
	 * Return the connected status flag indicating whether we are connected to the PE server or not.
	 * @return	the connected status flag
	 */
	public boolean isConnected()
	{
		return m_session != null;
	}
		
	/**
	 * Connect to an instance of PE.  This method creates a new VWSession object and
	 * connects to the specified PE server.  All calls into that VWSession object 
	 * are performed by (late) binding to that VWSession class in the classloader 
	 * that corresponds to the server to which we are connecting.
	 *  
	 * @param user					the user name
	 * @param password				the password
	 * @param routerURL				the URL of the PE server
	 * @throws Exception
	 */
	public void connect(final String user, final String password, final String routerURL) throws Exception
	{
		// A second connect() without disconnect() is rejected, so an existing session is never
		// silently replaced.
		if ( m_session != null )
			throw new IllegalStateException("Already connected.");

		try {
			// instantiate the VWSession object
			m_session = m_classLoader.loadClass("filenet.vw.api.VWSession").newInstance();
	
			//	invoke the logon() method of the VWSession object
			Class[] paramTypes = new Class[] {
				String.class,
				String.class,
				String.class };
			Object[] args = new Object[] {
					user,
					password,
					routerURL };
			
			// Reflection is used because VWSession comes from the separate class loader and cannot
			// be referenced directly here.
			Method method = m_session.getClass().getMethod("logon", paramTypes);
			method.invoke(m_session, args);
		}
		catch (Exception e) {
			// A failed logon clears the session so that isConnected() stays false.
			m_session = null;  // in case the logon failed, dispose of the session object
			throwException(e);
		}
	}
		
	/**
	 * Disconnect from the PE instance.  This method calls the logoff() method of 
	 * the VWSession object and then disposes of that object. Any errors encountered
	 * are essentially ignored.  The idea is that at least we will have an
	 * orderly disconnect from our point of view. 
	 */
	public void disconnect() 
	{
		try {
			// If no session exists, m_session is null and this throws NullPointerException, which
			// the catch below logs.
			Method method = m_session.getClass().getMethod("logoff", null);
			method.invoke(m_session, null);
		}
		catch (Exception e) {
			// just ignore any error as we are going to get rid of the session anyway
			VWDebug.logException(e, "Exception while doing VWSession.logoff().");
		}
		
		// get rid of the session object
		m_session = null;
	}

	/**
	 * Retrieves the list of log table columns exposed by this version of PE.
	 * 
	 * @return the list of exposed columns or fields
	 */
	public PEExposedLogFields getLogFields() throws Exception 
	{
		PEExposedLogFields logFields = null;
		
		try {
			logFields = new PEExposedLogFields();
	
			// Unlike connect(), only InvocationTargetException is caught here; a missing method or
			// a bad cast propagates unchanged.
			Method method = m_session.getClass().getMethod("fetchEventLogNames", null);
			String[] eventLogNames = (String[])method.invoke(m_session, null);

			// The method lookup repeats on every iteration; each log's fields are merged into the
			// single collection.
			for ( int i = 0; i < eventLogNames.length; i++ ) {
				Method method2 = m_session.getClass().getMethod("fetchEventLog", new Class[] { String.class });
				Object log = method2.invoke(m_session, eventLogNames[i]);

				Method method3 = log.getClass().getMethod("fetchLogDefinition", null);
				Object logDef = method3.invoke(log, null);
				
				Method method4 = logDef.getClass().getMethod("getFields", null);
				Object[] fieldDefs = (Object[])method4.invoke(logDef, null);

				if ( fieldDefs != null ) {
					for ( int j = 0; j < fieldDefs.length; j++ ) {													
						Object fieldDef = fieldDefs[j];
						
						// only fields with one of the low five type bits set are exposed
						Method method5 = fieldDef.getClass().getMethod("getFieldType", null);
						Integer type = (Integer)method5.invoke(fieldDef, null);
						int fieldType = type.intValue();
						// A field is kept only when at least one of the low five type bits is set.
						if ( (fieldType & 0x1f) != 0 ) {							
							Method method6 = fieldDef.getClass().getMethod("getName", null);
							String fieldName = (String)method6.invoke(fieldDef, null);
							
							Method method7 = fieldDef.getClass().getMethod("getLength", null);
							Integer length = (Integer)method7.invoke(fieldDef, null);

							Method method8 = fieldDef.getClass().getMethod("isSystemField", null);
							Boolean isSystemField = (Boolean)method8.invoke(fieldDef, null);

							// Add() may still drop the field, either as a system field not on its
							// list or as a duplicate name.
							PEExposedLogField field = new PEExposedLogField(fieldName, fieldType, length.intValue(), isSystemField.booleanValue());
							logFields.add(field);
						}
					}
				}
			}
		}
		catch (InvocationTargetException e) {
			throwException(e);
		}
		
		return logFields;
	}

	/**
	 * Return the selected isolated region.
	 * @return the selected isolated region
	 */
	public int getIsolatedRegion() throws Exception
	{
		// If the call fails, throwException always throws, so -1 is never returned for a failed
		// call.
		int region = -1;
		try {
			Object retval = m_session.getClass().getMethod("getIsolatedRegion", null).invoke(m_session, null);
			region = ((Integer)retval).intValue();
		}
		catch (Exception e) {
			throwException(e);
		}
		return region;
	}

	/**
	 * Return the name of the connected PE server.
	 * @return the name of the PE server
	 */
	public String getServerName() throws Exception
	{
		String serverName = null;
		try {
			Object retval = m_session.getClass().getMethod("getServerName", null).invoke(m_session, null);
			serverName = (String)retval;
		}
		catch (Exception e) {
			throwException(e);
		}
		return serverName;
	}

	/**
	 * Unwrap an InvocationTargetException and retrow it.
	 * 
	 * @param e	the exception that needs to be unwrapped.
	 */
	private void throwException(Exception e) throws Exception
	{
		// Throws the exception raised inside the reflected PE call when it is an Exception; errors
		// and all other exceptions are thrown unchanged.
		if ( e instanceof InvocationTargetException ) {
			// if were connected to a real PE and there was a problem, for example
			// with the connection parameters, preserve the exception thrown
			InvocationTargetException ite = (InvocationTargetException)e;
			Throwable throwable = ite.getTargetException();
			if ( throwable instanceof Exception ) {
				throw (Exception)throwable;
			}
		}
		throw e;
	}
}
