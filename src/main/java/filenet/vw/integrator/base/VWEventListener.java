package filenet.vw.integrator.base;

import filenet.vw.base.logging.Logger;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Accepts socket connections on the given port and hands each one to
 * VWSocketListener.processRequest; a pool of VWSocketListener threads is started before the accept
 * loop.
 */
class VWEventListener implements Runnable
{
	protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator.eventlistener");

	// this is the port to listen to.
	private int port = 0;

	// flag that tells the listener to stop.
	private volatile boolean done = false;

	// the server socket that run() is accepting on, closed by stop().
	private volatile ServerSocket server_socket = null;

	// this is the Component Manager class for this server
	private VWComponentManager cm = null;

	// How many worker threads to use in this Listener.
	private static int NUM_WORKERS = 5;

	// This is a Vector of the worker threads for the Listener.
	private Vector socket_listeners = new Vector();

	// class name at the front of trace message
	protected static final String m_className = "VWEventListener";

	/**
	 * If the property is missing or not a number, the worker count stays 5. Zero or a negative
	 * value starts no workers.
	 */
	static
	{
		// find out how many worker threads we want
		try
		{
			String s = System.getProperty("filenet.pe.cm.event.listener.workers", "5");
			NUM_WORKERS = Integer.parseInt(s);
		}
		catch (Exception e)
		{ /* use the default */ }
	}


	public static String _get_FILE_DATE()
	{
		String staticLabel = "$Date:   14 Aug 2006 18:12:40  $";
		return staticLabel;
	}

	public static String _get_FILE_AUTHOR()
	{
		String staticLabel = "$Author:   devuser  $";
		return staticLabel;
	}

	public static String _get_FILE_REVISION()
	{
		String staticLabel = "$Revision:   1.3  $";
		return staticLabel;
	}

	/**
	* Constructor
	*
	* Sets up the event listener
	*
	* @param port The port to listen to.
	* @param cm The Component maanger this event listener is belongs to.
	*/
	public VWEventListener(int port, VWComponentManager cm)
	{
		String m_method = "<init:" + port + ">";
		VWEventListener.logger.entering(m_className, m_method);

		this.port = port;
		this.cm = cm;

		VWEventListener.logger.exiting(m_className, m_method);
	}

	/**
	* Stop
	*
	* Stops the event listener.
	*/
	public void stop()
	{
		VWEventListener.logger.entering(m_className, "stop");

		// First kill of all the worker theads.
		Enumeration elements = socket_listeners.elements();
		// Workers are asked to stop first. The server socket is then closed so that a
		// blocked accept returns and run() can end.
		while (elements.hasMoreElements())
		{
			VWSocketListener sl = (VWSocketListener)elements.nextElement();
			sl.killMe();
		}

		done = true;

		ServerSocket ss = server_socket;
		if (ss != null)
		{
			try
			{
				ss.close();
			}
			catch (Exception e)
			{
				VWEventListener.logger.throwing(m_className, "stop", e);
			}
		}

		VWEventListener.logger.exiting(m_className, "stop");
	}

	/**
	* Run
	*
	* Runs the event listener.  Starts up and sets up the worker threads
	* then goes into an infite loop and waits. When it gets a request, it
	* sends it to the processing queue and goes back to waiting in a tight
	* loop.
	*/
	public void run()
	{
		VWEventListener.logger.entering(m_className, "run");

		try
		{
			int i;
			// Spin up the worker threads.
			for (i=1; i<=NUM_WORKERS; i++)
			{
				VWSocketListener sl = new VWSocketListener(this.cm,i);
				sl.start();
				// keep a Vector of all the worker threads.
				this.socket_listeners.add(sl);
	  		}

			// If the port cannot be bound, the outer catch logs the error and run ends, but the
			// workers already started keep running.
			ServerSocket ss = new ServerSocket(this.port);
			server_socket = ss;
			if (done)
				ss.close();
			while (! done)
			{
				try
				{
					// A failure while accepting or handing off one connection is logged and the
					// loop continues, so one bad request does not end the listener.
					Socket s = ss.accept();
					VWSocketListener.processRequest(s);
				}
				catch (Exception e)
				{
					VWEventListener.logger.throwing(m_className, "run", e);
				}
			}
			// Not reached when the constructor or an error outside the loop throws, so this close
			// runs only after a normal exit from the loop.
			ss.close();
		}
		catch (Exception e)
		{
			VWEventListener.logger.throwing(m_className, "run", e);
		}

		VWEventListener.logger.exiting(m_className, "run");
	}
}
