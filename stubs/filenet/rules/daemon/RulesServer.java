/*
 * Stand-in for the rules engine server, which is not available: it lets the task manager's rules
 * engine node start it, ping it and stop it over its socket.
 */
package filenet.rules.daemon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The rules server program: "RulesServer -p port" listens on the port for commands framed as their
 * length, a colon and the command, e.g. "9:[01C]P[e]". It answers the ping command P and the stop
 * command Q with "8:[01c][e]"; after Q it stops. Any other command closes the connection.
 */
public class RulesServer
{
	private static final String REPLY = "[01c][e]";

	public static void main(String[] args) throws Exception
	{
		int port = -1;
		for (int i = 0; i + 1 < args.length; i++)
		{
			if ("-p".equals(args[i]))
				port = Integer.parseInt(args[i + 1]);
		}
		if (port < 0)
		{
			System.err.println("Usage: RulesServer -p port");
			System.exit(1);
		}

		ServerSocket server = new ServerSocket(port);
		while (true)
		{
			Socket socket = server.accept();
			try
			{
				InputStream in = socket.getInputStream();
				OutputStream out = socket.getOutputStream();
				String command;
				while ((command = readCommand(in)) != null)
				{
					boolean stop = command.equals("[01C]Q[e]");
					if (!stop && !command.equals("[01C]P[e]"))
						break;
					out.write((REPLY.length() + ":" + REPLY).getBytes("US-ASCII"));
					out.flush();
					if (stop)
					{
						socket.close();
						server.close();
						return;
					}
				}
			}
			catch (Exception e)
			{
			}
			socket.close();
		}
	}

	// Reads one length-prefixed command, or null at the end of the stream.
	private static String readCommand(InputStream in) throws Exception
	{
		int length = 0;
		int c;
		while ((c = in.read()) != ':')
		{
			if (c < '0' || c > '9')
				return null;
			length = length * 10 + (c - '0');
		}
		ByteArrayOutputStream command = new ByteArrayOutputStream();
		while (command.size() < length && (c = in.read()) != -1)
			command.write(c);
		return command.toString("US-ASCII");
	}
}
