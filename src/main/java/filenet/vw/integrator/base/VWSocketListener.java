/*
 * Runs a pool of worker threads that take client sockets from one shared static queue and turn
 * each bracketed line read from a socket into a call to the component manager's processEvent.
 * processRequest appends a socket to the queue and wakes the waiting workers. Each run loop waits
 * on the queue, removes the head socket, reads it until end of stream, then closes it and waits
 * again. All instances use the queue as both the lock and the wait/notify monitor. killMe sets a
 * flag that the loop checks before and after each wait.
 */
package filenet.vw.integrator.base;

import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

class VWSocketListener extends Thread {
	protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator.eventlistener");
	private VWComponentManager cm = null;
	private boolean done = false;
	private String m_className = "VWSocketListener";

    private static List pool = new LinkedList();

    /**
     * Appends at the tail while holding the lock. notifyAll wakes every waiting worker, but each
     * one rechecks isEmpty, so only one of them takes this socket.
     */
    public static void processRequest(Socket request) {
        synchronized (pool) {
            pool.add(pool.size(), request);
            pool.notifyAll();
        }
    }
    
	/**
	 * i is used only in the thread name, for example i=3 gives "VWSocketListener:3".
	 */
	public VWSocketListener(VWComponentManager cm, int i) {
		this.cm = cm;
		m_className = new StringBuffer().append("VWSocketListener:").append(i).toString();
		setName(m_className);
		logger.finest(m_className, "<init>", "starting..");
	}

    private boolean killed = false;
    /**
     * A client may kill the thread.
     */
    protected void killMe() {
        killed = true;
    }
	public void run() {
        while (!killed) {
			Socket connection;
			synchronized (pool) {
                // Wait until there is a connection available
                // Loop in case of spurious notifies
                while (pool.isEmpty() && !killed) {
	                try {
	                    pool.wait();
	                } catch (InterruptedException ignored) {
	                }
                }
                // Once killed, the worker exits without taking a socket, even if sockets are still
                // queued.
                if (killed) {
                    return;
                }
                connection = (Socket)pool.remove(0);
            }
			BufferedReader socket_in = null;
			try {
				socket_in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String event = null;
				// The loop ends only when readLine returns null, when the peer closes its output.
				// Lines not wrapped in square brackets are skipped.
				do {
					event = socket_in.readLine();
					if (event != null && event.endsWith("]") && event.startsWith("[")) { // we got the event
						logger.finest(m_className, "run", event);
						// Strips the brackets, for example "[Q1,Q2]" becomes "Q1,Q2", which is
						// then split with a comma separator.
						event = event.substring(1, event.length() - 1);
						String[] queues = StringUtils.split(event, ",");
						cm.processEvent(queues);
					}
				} while (event != null);
			} catch (Exception e) {
				// An exception ends only this connection. The finally block closes it, and the
				// outer loop goes back for the next socket.
				logger.throwing(m_className, "run", e);
			} finally {
				if (socket_in != null)
					try {
						socket_in.close();
					} catch (Exception e) {}
				try {
					connection.close();
				} catch (IOException ex) {}
			}
		}
	}

	public static String _get_FILE_DATE() {
		return "$Date:   10 Oct 2006 22:10:44  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.4  $";
	}
}
