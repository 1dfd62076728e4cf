package filenet.vw.soap.server;

import org.apache.soap.SOAPException;

public interface IVWSOAPContext {

	// internal string constants that can be used to communicate with the VWSOAPSession class
	public static final String PEREGRINE_SESSION = "PeregrineSession";
	public static final String ROUTERS_INFO = "RoutersInfo";
	public static final String DEFAULT_ROUTER = "DefaultRouter";
	
	/**
	 * Set a piece of context
	 *
	 * @param Name class identifier of the context piece
	 * @param Value The data in the form of an object. Typically, this object
	 *   is a simple String or a better structured object
	 */
	public void setContext(String Name, Object Value);

	/**
	 * Returns a piece of context
	 *
	 * @param Name class identifier of the context piece
	 * @return the value itself, if it exists, or <code>null</code>
	 */
	public Object getContext(String Name);
	
	
	/**
	 * This method is used to communicate with the actual IBM FileNET Process Server. It is mostly used internally
     *
	 * @param routerName The name of the router to which the message will be sent, of <code>null</code> if 
	 *                    the default router will be used
	 * @param userName The name of the user whose identity will be sent to the server
	 * @param msgId The message id describing exactly what type of message will be sent
     * @param inBuf The inbound buffer containing data to be sent to the server
     * @param inBufLength The length of the inbound buffer
     * @param outBufArray This is an array [0] from which we get a reference to a buffer corresponding
     *    to data received from the server.
     * @param outBufLength Returns an integer as a 1-element array indicating how long the data in the 
     *    outBufArray is
	 */
	public byte[] sendCommand(String routerName, String userName, int msgId, byte[] inBuf, int inBufLength,
				byte[][] outBufArray, int[] outBufLength) throws SOAPException;
	
	/**
	 * Returns a router URL string that can be used to connect to the IBM FileNET Process Server router.
	 * @param routerName The name of the router to connect to, or <code>null</code> if the default
	 * routerName, obtained through getDefaultRouter, should be used.
	 */
	public String getServiceURL(String routerName) throws SOAPException;
	
	/**
	 * Returns the isolated region number that should be used to connect to the IBM FileNET Process Server router.
	 * @param routerURL The router-qualified URL to the router the connect to
	 */
	public int getIsolatedRegion(String routerURL) throws SOAPException;

	/**
	 * Returns all process server routers that are active
     * @exception SOAPException thrown if any error occurs
	 */
	public String[] getActiveRouters() throws SOAPException;

	/**
	 * Return the default routerName, i.e. the one that should get used
	 * if no router name is passed into a methods that requires and optional router name.
	 */
	public String getDefaultRouter() ;

	/**
	 * Returns an authorization token. The authorization token should be 
	 * constant and renewable for a particular session.
	 * @param routerName The name of the router for which we are asking
	 *    the authorization token.
	 * @return The authorization token is a byte array of specific format.
     * @exception SOAPException thrown if any error occurs
	 */
	public byte[] getAuthorization(String routerName) throws SOAPException;

}
