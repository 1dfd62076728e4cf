package filenet.ws;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;

/**
 * Hosts the suite's web applications (their WEB-INF/web.xml) in Jetty, with the classes of the
 * JVM's class path: WebAppRunner port contextPath=webappFolder ...
 */
public class WebAppRunner
{
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(Integer.parseInt(args[0]));
		Handler.Sequence apps = new Handler.Sequence();
		for (int i = 1; i < args.length; i++)
		{
			// Each argument after the port is contextPath=folder, split at the first '='; every
			// such argument must contain '='.
			int eq = args[i].indexOf('=');
			WebAppContext app = new WebAppContext(args[i].substring(eq + 1), args[i].substring(0, eq));
			// The parent loader comes first, so the apps use the classes on the JVM's class path.
			app.setParentLoaderPriority(true);
			apps.addHandler(app);
		}
		server.setHandler(apps);
		server.start();
		// join holds main until the server stops.
		server.join();
	}
}
