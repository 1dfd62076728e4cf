/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.main;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.VWConsoleHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * The analyzer program. It reads the file named by the system property analyzer.properties,
 * binds its administration as "FileNet.PA" in the RMI registry on analyzer.rmiPortNumber (32771),
 * and collects events on its data port analyzer.portNumber (32772): every line a process engine
 * sends there is one event, which is collected, published and committed at once. The statistics
 * count these events since the start and since the last reset.
 *
 * Arguments: -upgrade upgrades (there is nothing to upgrade) and exits with 0, unless -start
 * is given too.
 */
public class Main
{
	public static void main(String[] args) throws Exception
	{
		boolean upgrade = false;
		boolean start = false;
		for (int i = 0; i < args.length; i++)
		{
			upgrade |= "-upgrade".equals(args[i]);
			start |= "-start".equals(args[i]);
		}
		if (upgrade && !start)
			System.exit(0);

		Properties props = new Properties();
		String path = System.getProperty("analyzer.properties");
		if (path != null)
		{
			FileInputStream in = new FileInputStream(path);
			try
			{
				props.load(in);
			}
			finally
			{
				in.close();
			}
		}
		int rmiPort = Integer.parseInt(props.getProperty("analyzer.rmiPortNumber", "32771").trim());
		int dataPort = Integer.parseInt(props.getProperty("analyzer.portNumber", "32772").trim());

		Analyzer analyzer = new Analyzer(new ServerSocket(dataPort));
		Registry registry;
		try
		{
			registry = LocateRegistry.createRegistry(rmiPort);
		}
		catch (RemoteException e)
		{
			registry = LocateRegistry.getRegistry(rmiPort);
		}
		registry.rebind("FileNet.PA", analyzer);
		analyzer.collect();
	}

	private static class Analyzer extends UnicastRemoteObject implements IPAAdministration
	{
		private ServerSocket m_dataSocket;
		private int m_currentJob = 5;
		private long m_startTime = System.currentTimeMillis();
		private long m_resetTime = m_startTime;
		private long m_sinceStart = 0;
		private long m_sinceReset = 0;
		private long m_stored = 0;
		private HashMap m_hostCounts = new HashMap();

		Analyzer(ServerSocket dataSocket) throws RemoteException
		{
			m_dataSocket = dataSocket;
		}

		// Accepts process engine connections until the data socket is closed.
		void collect()
		{
			while (!m_dataSocket.isClosed())
			{
				try
				{
					final Socket socket = m_dataSocket.accept();
					new Thread(new Runnable()
					{
						public void run()
						{
							read(socket);
						}
					}).start();
				}
				catch (Exception e)
				{
				}
			}
		}

		private void read(Socket socket)
		{
			String host = socket.getInetAddress().getHostName();
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null)
				{
					if (line.trim().length() > 0)
						count(host);
				}
				socket.close();
			}
			catch (Exception e)
			{
			}
		}

		private synchronized void count(String host)
		{
			m_sinceStart++;
			m_sinceReset++;
			m_stored++;
			Long n = (Long) m_hostCounts.get(host);
			m_hostCounts.put(host, new Long(n == null ? 1 : n.longValue() + 1));
		}

		public void ping()
		{
		}

		public synchronized PAStatisticsSnapShot getStatistics()
		{
			float seconds = Math.max(1, System.currentTimeMillis() - m_resetTime) / 1000f;
			ArrayList peStats = new ArrayList();
			for (Iterator i = m_hostCounts.keySet().iterator(); i.hasNext();)
			{
				String host = (String) i.next();
				peStats.add(new PEStatisticsSnapShot(host, ((Long) m_hostCounts.get(host)).longValue() / seconds));
			}
			DataCollectorStatisticsSnapShot dc = new DataCollectorStatisticsSnapShot(
				(PEStatisticsSnapShot[]) peStats.toArray(new PEStatisticsSnapShot[peStats.size()]),
				m_sinceStart, m_sinceReset, m_sinceReset / seconds, 0, 0, 0, 0);
			PublisherStatisticsSnapShot pub = new PublisherStatisticsSnapShot(m_sinceStart, m_sinceReset, m_sinceStart, 0,
				m_sinceReset / seconds, 0, 0, 0);
			return new PAStatisticsSnapShot(m_currentJob, 0, dc, pub, new DTSStatisticsSnapShot(0, 0, 0));
		}

		public synchronized void resetStatistics()
		{
			m_resetTime = System.currentTimeMillis();
			m_sinceReset = 0;
			m_hostCounts.clear();
		}

		public synchronized HashMap getTableSizes()
		{
			HashMap sizes = new HashMap();
			sizes.put("Events", new Long(m_stored));
			return sizes;
		}

		public IVWConsoleHandler getConsoleHandler()
		{
			return VWConsoleHandler.getGlobalHandler();
		}

		public synchronized void processCubes()
		{
			// the events are published into the cubes as they arrive
		}

		public synchronized void pruneEvents()
		{
			m_currentJob = 8;
			m_stored = 0;
			m_currentJob = 5;
		}

		public synchronized void stopPruneEvents()
		{
			m_currentJob = 5;
		}

		public synchronized void pruneIsolatedRegion(int region)
		{
			m_currentJob = 7;
			m_stored = 0;
			m_currentJob = 5;
		}

		public void shutDown()
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						m_dataSocket.close();
						UnicastRemoteObject.unexportObject(Analyzer.this, true);
					}
					catch (Exception e)
					{
					}
					System.exit(0);
				}
			}).start();
		}
	}
}
