/*
 * Lists router objects bound in an RMI registry and, from the command line, views, versions or
 * unbinds registry entries. getRouterURLs and getRouters both list the registry, pick names
 * carrying the router prefix with parseRouterName, drop duplicates, look each one up with
 * lookupRouter and keep those that answer; they differ only in the text they return. main parses
 * slash options, reaches the registry through LocateRegistry or Naming, and ends the JVM with exit
 * status 1.
 */
package filenet.vw.sysutils;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWMemory;
import filenet.vw.server.IVWRouter;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;
import java.util.Vector;

/**
	Used to view and delete remote registry entries.
*/ 
public class Registry
{

/**
 * Bound router names are this prefix followed by the router name; parseRouterName strips it and
 * lookupRouter puts it back.
 */
private final static String ROUTER_PREFIX = "FileNET.VW.VWRouter.";

	public Registry()
	{
	}

    
  public String[] getRouterURLs(String hostName, int portNumber, boolean ping) throws VWException
  {
      String[] routerURLs = null;
      Vector routerURLVector = new Vector();

      String routerName = null;
      IVWRouter router = null;

      try
      { 

          // Naming.list returns the bound names as URLs; a RemoteException here, for example with
          // no registry on that port, is swallowed below and yields null.
          String[] urls = Naming.list("rmi://" + hostName +":" + Integer.toString(portNumber));
          if (urls == null)
              return routerURLs;

          Hashtable routerNameHash = new Hashtable();
          // look for all the router urls.
          for (int i = 0; i < urls.length; i++)
          {
              routerName = parseRouterName(urls[i]);
              if (routerName != null && !routerNameHash.containsKey(routerName)) {

                  try {   // try to get router objects.
                      // The name is marked as seen before the lookup, so a router whose lookup or
                      // ping fails is not retried for a later duplicate entry.
                      routerNameHash.put(routerName, "");                      
                      router = lookupRouter(routerName, hostName, portNumber);
                      // getIsolatedRegion serves only as a remote round trip; if it throws, the
                      // router is left out.
                      if (ping)
                         router.getIsolatedRegion();
                  
                      routerURLVector.addElement("rmi://" + hostName + ":" + Integer.toString(portNumber)
                          + "/" + routerName);
                  }
                  // ignore exceptions.
                  catch (Exception ex) {};
              }
          }

          int routerCount = routerURLVector.size();         
          if(routerCount > 0) {
             routerURLs = new String[routerCount];
             routerURLVector.copyInto(routerURLs);
          } 
        }
        catch (RemoteException ex) { }
        catch (MalformedURLException ex)
        {
            // Only a malformed host or port string reaches the caller, as a VWException.
            throw new VWException("vw.util.VWRouterLookupError",
            		"Error getting active routers: {0}",
            		ex.getLocalizedMessage());
        }

        return routerURLs;
    }

    /**
     * Same listing and filtering as getRouterURLs, but each entry describes the router itself.
     */
    public String[] getRouters(String hostName, int portNumber, boolean ping) throws VWException
    {
        String[] routers = null;

        try
        {
            String[] urls = Naming.list("rmi://" + hostName + ":" +Integer.toString(portNumber));
            if (urls == null)
              return null;

            Hashtable routerNameHash = new Hashtable();
            Vector routerVector = new Vector();

            for (int i=0;i<urls.length;i++)
            {
                String routerName = parseRouterName(urls[i]);

                if ( routerName != null && !routerNameHash.containsKey(routerName))
                {
                    try {
                       routerNameHash.put(routerName, "");
                       IVWRouter router = lookupRouter(routerName, hostName, portNumber);
                       if (ping)
                          router.getIsolatedRegion();

                       // For example, a router named r1 gives "r1, <port>, <service URL>,
                       // <region>"; if any of these getters throws, that router is dropped.
                       String routerInfo =
                            routerName + ", " +
                            router.getRouterPort() + ", " +
                            router.getServiceURL() + ", " +
                            router.getIsolatedRegion();
                            routerVector.addElement(routerInfo);
                    }
                    catch (Exception ex) {};
                }
            }
            if (routerVector != null && routerVector.size() > 0)
            {
                routers = new String[routerVector.size()];
                routerVector.copyInto(routers);
            }
        }
        catch (RemoteException ex) { }
        catch (MalformedURLException ex)
        {
            throw new VWException("vw.util.VWRouterLookupError",
            		"Error getting active routers: {0}",
            		ex.getLocalizedMessage());
        }

        return routers; 
    }  

    // parse the route name from the name.server name.
    private static String parseRouterName(String url)
    {
        String routerName = null;

        // Example: "//host:32771/FileNET.VW.VWRouter.r1" gives "r1", while
        // "//host:32771/FileNET.VW.VWRouter.r1.x" finds a dot after the name and returns null, as
        // does any URL without the prefix.
        int prefixStart = url.indexOf(ROUTER_PREFIX);
        if (prefixStart != -1)
        {
            int beginIndex = prefixStart + ROUTER_PREFIX.length();
            int endIndex = url.indexOf(".", beginIndex);

            if (endIndex == -1)
            {
                endIndex = url.length();
                routerName = url.substring(beginIndex, endIndex);
            }
        }

        return routerName;
       
    }

    // looks up the router rmi object.
    private static IVWRouter lookupRouter(String routerName, String hostName, int rmiPort) throws Exception
    {
        // The URL is rebuilt from host and port rather than taken from the listed name.
        String url = "rmi://" + hostName + ":" + Integer.toString(rmiPort)
                + "/" + ROUTER_PREFIX + routerName;

        return (IVWRouter) Naming.lookup(url);
    }
    
	// Display usage statement and exit.
	private static void usage()
	{
		System.out.println( "View and/or remove entries from the RMI registry." );
		System.out.println( "" );
		System.out.println( "Usage:  Registry <options> [/p port] " );
		System.out.println( "where options are:" );
		System.out.println( "     /v [remote system] - view contents of rmiregistry" );
		System.out.println( "     /r <object name>   - remove <object name> from rmiregistry" );
		System.out.println( "     /R                 - remove all objects from rmiregistry" );
		System.out.println( "     /V                 - print the version of the running objects .."  );
		// usage ends the JVM itself, so statements after a call to it never run.
		System.exit(1);
	}
    	
	public static void main(String[] args)
	{
		try
		{
			VWCommandLineArgs c = new VWCommandLineArgs( args, false );	
			java.rmi.registry.Registry reg = null;

			// port number defaults to 32771.
			int port = c.getIntParameter("p", 32771);
			// /V only has an effect inside the /v branch.
			boolean wantVersion = c.isPresent("V");
			
			// /? or an empty argument list prints usage, which exits before any registry is
			// contacted.
			if (c.isPresent("?") || (args.length < 1))
			{
				usage();
				
				return;
			}

			// if do view operation.
			if ( c.isPresent("v"))
			{
				String hostName = c.getParameter("v");
				// /v with no value views the registry on localhost.
				if (hostName == null || hostName.length() == 0)
					hostName = "localhost";
				
				System.out.println("Host " + hostName);

				if ( hostName != null )
					reg = LocateRegistry.getRegistry(hostName, port);

				String list[] = reg.list();
				// A null list is treated as empty, so nothing is printed or versioned.
				int listSize = list == null ? 0 : list.length;
				for( int i = 0; i < listSize; i++)
				{
					System.out.println(list[i]);
				}
				if (wantVersion && listSize > 0)
				{
					String version = null;
					StringBuffer versionBuf = new StringBuffer(512);
					IVWMemory obj = null;
					String url = null;

					for (int i = 0; i < listSize; i++)
					{
						try {

							url = "rmi://" + hostName + ":" + Integer.toString(port) + "/" + list[i];
							obj = (IVWMemory) Naming.lookup(url);
							// Entries whose URL contains WorkflowSimulator are first asked for the
							// simulator build stamp, then, like all other entries, for the toolkit
							// stamp.
							if (url.indexOf("WorkflowSimulator") != -1)
							{
								// it might be the simulator.
								System.out.println("Trying simulator.util.VWBuildStamp");
								version = obj.getVersion("simulator.util.VWBuildStamp");
								if (version != null)
								{
									versionBuf.append("\nChecking version of ").append(url).append("\n");
									versionBuf.append(version);
								}
							}

							version = obj.getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
							// A null toolkit stamp moves on to the next entry. version keeps the
							// last value assigned, so whether the buffer is printed at the end
							// depends on that final query, not on what was appended earlier.
							if (version == null)
								continue;

							versionBuf.append("\nChecking version of ").append(url).append("\n");
							versionBuf.append(version);

							// stop at the first object that reports a version
							break;
							
						} catch (Throwable ignore)
						{
							// objects that cannot report a version are skipped.
						}
					}

					if (version != null)
					{
						System.out.println(versionBuf.toString());
					}
					else
					{
						System.out.println("Version information not available.");
					}
				}
			}
			else if ( c.isPresent("r"))
			{
				// Remove and remove-all use the registry on the local host at the given port.
				reg = LocateRegistry.getRegistry(port);
				String serviceName = c.getParameter("r");
				if (serviceName != null)
				{
					System.out.println( "Removing..." + serviceName );
					reg.unbind( serviceName );
				}
				else
					usage();
			}
			else if (c.isPresent("R"))
			{
				reg = LocateRegistry.getRegistry(port);
				// Each name is unbound in turn; the first failure goes to the catch below and
				// stops the loop.
				String list[] = reg.list();
					
				for( int i = 0; i < list.length; i++)
				{
					System.out.println("Removing..." + list[i]);
					reg.unbind(list[i]);
				}
			}
			else
			{
				usage();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Every path that reaches here, whether it succeeded or failed, exits with status 1.
		System.exit(1);
	}
   
}
