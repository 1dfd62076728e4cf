package filenet.vw.soap.server;

/**
 * This is the session manager that allows to get or set sessions
 * objects
 */
public interface IVWSOAPSessionManager 
{
    /**
     * Make the setter part available
     * @param aSession the custom session created by the developer,
     *  based on the IBM FileNET Process SOAP server library
     *
     */
    public abstract void setSession(VWSOAPSessionInfo aSession);
    
    /**
     * Make the getter part available
     * @return aSession the custom session created by the developer,
     *  based on the IBM FileNET Process SOAP server library
     *
     */
    public abstract VWSOAPSessionInfo getSession();
    
}
