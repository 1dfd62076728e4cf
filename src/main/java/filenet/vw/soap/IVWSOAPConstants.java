package filenet.vw.soap;

/**
 * VWSOAPRouterURL(String) rejects a URL unless the servlet name appears before its query.
 */
public interface IVWSOAPConstants
{
    /**
   	 * The namespace of the SOAP service.
   	 */
    public static final String VWROUTER_SERVICE_NAME = "urn:filenet-vw-soap-router";

    /**
	 * Name of the SOAP router servlet.
	 */
    public static final String VWROUTER_SOAP_SERVLET_NAME = "vwsoaprouter";
}
