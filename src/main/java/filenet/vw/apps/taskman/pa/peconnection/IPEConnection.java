package filenet.vw.apps.taskman.pa.peconnection;

/**
 * This is the interface to a connection with a PE server.  This
 * interface is implemented by PEConnectionImpl.
 */
public interface IPEConnection
{

	/**
	 * Return whether we are connected to the PE server or not.
	 * 
	 * @return	true if connected
	 */
	public boolean isConnected();
	
	/**
	 * Connect to an instance of PE.
	 * 
	 * @param user					the user name
	 * @param password				the password
	 * @param routerURL				the URL of the PE server
	 * @throws Exception
	 */
	public void connect(final String user, final String password, final String routerURL) throws Exception;
		
	/**
	 * Disconnect from the PE instance.
	 */
	public void disconnect() ;
	

	/**
	 * Returns the fields exposed by the connected PE's event logs.
	 */
	public PEExposedLogFields getLogFields() throws Exception ;
	/**
	 * Return the selected isolated region.
	 */
	public int getIsolatedRegion() throws Exception ;
	/**
	 * Returns the name of the connected PE server.
	 */
	public String getServerName() throws Exception ;
	
}
