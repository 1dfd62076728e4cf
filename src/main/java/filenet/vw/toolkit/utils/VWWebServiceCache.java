/*
 * Caches parsed web-service definitions keyed by their WSDL URL. get returns the cached entry or,
 * on a miss, parses the URL through add and stores the result. Every method is synchronized on the
 * instance, so lookups and updates from several threads do not interleave.
 */
package filenet.vw.toolkit.utils;

import filenet.ws.api.WSDefinition;

import java.util.HashMap;

import javax.wsdl.WSDLException;

public class VWWebServiceCache
{
    private HashMap m_hash = null;
    
	public VWWebServiceCache()
	{
		m_hash = new HashMap();
	}

	/**
	 * Parses the URL into a new definition, which may throw WSDLException, and stores it,
	 * replacing any earlier entry for the same URL. A null or empty URL returns null and caches
	 * nothing.
	 */
	public synchronized WSDefinition add( String url ) throws WSDLException, Exception
	{
	    WSDefinition webServiceDefinition = null;
	    if( url != null && url.length() > 0 )
	    {
		    webServiceDefinition = new WSDefinition( url );
		    if( webServiceDefinition != null )
		        m_hash.put( url, webServiceDefinition );
	    }
	    return webServiceDefinition;
	}

	/**
	 * Stored under the definition's own WSDL URI.
	 */
	public synchronized void add( WSDefinition webServiceDefinition )
	{
	    if( webServiceDefinition != null )
	    {
	        String url = webServiceDefinition.getWsdlURI();
	        m_hash.put( url, webServiceDefinition );
	    }
	}

	/**
	 * A null or empty URL returns null. On a miss it calls add, which is allowed because Java
	 * monitors are reentrant, so only the first request for a URL pays the parsing cost.
	 */
	public synchronized WSDefinition get( String url ) throws Exception
	{
	    WSDefinition webServiceDefinition = null;
	    if( url != null && url.length() > 0 )
	    {
		    webServiceDefinition = (WSDefinition) m_hash.get( url );
		    if( webServiceDefinition == null )
		        webServiceDefinition = add(url);
		}
		return webServiceDefinition;
	}
	
	public synchronized void remove( String url )
	{
	    if( url != null && url.length() > 0 )
	        m_hash.remove(url);
	}
	
	public synchronized void removeAll()
	{
	    m_hash.clear();
	}
}
