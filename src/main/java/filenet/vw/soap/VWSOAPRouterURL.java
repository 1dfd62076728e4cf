/*
 * Holds a SOAP server URL and router name, built either from host and path or parsed from a full
 * URL whose query string names the router; the router stays "vwrouter" when none is given.
 */
package filenet.vw.soap;

import java.net.MalformedURLException;
import java.net.URL;

public class VWSOAPRouterURL {
	private String routerName = "vwrouter";
	private String serverURL = null;

	/**
	 * CTOR
	 */
	public VWSOAPRouterURL(String host, String path, String routerName) {
		serverURL = "http://" + host + path;
		if (routerName != null)
			this.routerName = routerName;
	}

	public VWSOAPRouterURL(String url) throws MalformedURLException {
		URL soapURL = new URL(url);
		// omit the port when the URL does not specify one
		serverURL = soapURL.getProtocol() + "://" + soapURL.getHost() + (soapURL.getPort() == -1 ? "" : ":" + soapURL.getPort()) + soapURL.getPath();
		// A URL whose scheme, host, port and path lack the router servlet name is rejected.
		if (serverURL.indexOf(IVWSOAPConstants.VWROUTER_SOAP_SERVLET_NAME) == -1)
			throw new MalformedURLException();
		String routerName = soapURL.getQuery();
		if (routerName != null)
			this.routerName = routerName;
	}

	public String getServerURL() {
		return serverURL;
	}

	public String getRouterName() {
		return routerName;
	}

	public String toString() {
		// Produces the url?router form that the parsing constructor reads back.
		return (serverURL + "?" + routerName);
	}
}
