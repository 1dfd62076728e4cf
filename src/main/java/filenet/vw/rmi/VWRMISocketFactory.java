/*
 * Supplies RMI with plain client sockets and with server sockets whose queue of pending
 * connections has the length given at construction.
 */
package filenet.vw.rmi;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * RMI socket factory whose server sockets take the given connection backlog.
 */
public class VWRMISocketFactory extends RMISocketFactory
{
	private int backlog;

	public VWRMISocketFactory(int backlog)
	{
		this.backlog = backlog;
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		return new Socket(host, port);
	}

	public ServerSocket createServerSocket(int port) throws IOException
	{
		// ServerSocket falls back to its own default queue length when the backlog is zero or
		// negative.
		return new ServerSocket(port, backlog);
	}
}
