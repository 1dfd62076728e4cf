package filenet.vw.soap.server;

import org.apache.soap.SOAPException;

import filenet.vw.server.IVWRouter;

public interface IVWRouterManager {

   /**
    * Setter for the VWRouter object, if any
    * @param routerName The name of the router.
    * @param router The actual VWRouter object, if already obtained.
    */
	public void setRouter(String routerName, IVWRouter router);

   /**
    * Get the VWRouter object, which is either a cached
    * value, or a new router object, obtained by connecting to the router server.
    * @param routerName The name of the router.
    * @return the (possibly cached) router object.
    */
	public IVWRouter getRouter(String routerName, boolean getTokenIfNotAvailable) throws SOAPException;

}
