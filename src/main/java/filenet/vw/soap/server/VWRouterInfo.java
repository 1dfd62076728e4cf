package filenet.vw.soap.server;

import filenet.vw.base.logging.Logger;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Locale;

public class VWRouterInfo implements Serializable {

	private String routerName;
	private String fullRouterURL;
	private int routerPort = 32771;
	private String routerHost = "localhost";

	private static Logger logger = Logger.getLogger("filenet.vw.soap.server");
	private static final String m_className = "VWRouterInfo";
	public VWRouterInfo() {}
	                                                           
	private void checkRouterURL(String Url) throws MalformedURLException
	{
			String tmpStr = Url.toLowerCase(Locale.ENGLISH);
			try
	        {
               // The prefix test uses the lowercased copy, but substrings come from the original,
               // so the host and name keep their case.
               if (tmpStr.startsWith( "rmi://"))
               {
            	   int startHost = 6;
            	   int endHost = Url.indexOf(':', startHost );
            	   int endPort = Url.indexOf('/',  startHost );
            	   if( endHost != -1 && endHost < endPort )
            	   {
                	   routerPort = (Integer.parseInt(Url.substring(endHost+1, endPort)));
                  	   routerHost = Url.substring( startHost, endHost);
            	   }
            	   else if( endPort > 0 )
            	   {
                	   routerHost = Url.substring( startHost, endPort );
            	   }
            	   
            	   // if there is a router name at the end, we save it.
            	   if( endPort > -1 )
            	   {
                	   routerName = Url.substring( endPort+1 );
            	   }
               }
               else 
               {
            	   // Input without the rmi prefix is taken whole as the router name, with the
            	   // default host and port.
            	   routerName = Url;
               }
               formatFullRouterURL();
	       }
	       catch (Exception e)
	       {
               // A bad port number, or an address with no slash (which leaves the name null), ends
               // up here as a MalformedURLException.
               throw new MalformedURLException(e.getMessage());            	   
	       }
	  }
	
	private void formatFullRouterURL( )
	{
        // The prefix is added only when missing, so an already qualified name is not doubled.
        if( !routerName.startsWith("FileNET.VW.VWRouter.") )
        {
			fullRouterURL = "rmi://" + routerHost + ":" + Integer.toString( routerPort ) +
	 		"/FileNET.VW.VWRouter." + routerName;
		}
		else
		{
			fullRouterURL = "rmi://" + routerHost + ":" + Integer.toString( routerPort ) +
	 		"/" + routerName;			
		}
		logger.finest(m_className, "formatFullRouterURL","final fullRouterURL = " + fullRouterURL);
	}
	
	public VWRouterInfo( String Url ) throws MalformedURLException
	{
		checkRouterURL( Url );
	}
	
	public VWRouterInfo( String RouterName, String RouterHost, int RouterPort )
	{
		this.routerName = RouterName;
		// A port of zero or less, or a null host, keeps the default.
		if( RouterPort > 0 )
			this.routerPort = RouterPort;
		if( RouterHost != null )
			this.routerHost = RouterHost;
		formatFullRouterURL();
	}
	
	public String getRouterName()
	{
		return routerName;
	}
	
	public String getFullRouterURL()
	{
		return fullRouterURL;
	}
	
	public int getRouterPort()
	{
		return routerPort;
	}
}
