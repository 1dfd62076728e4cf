package filenet.vw.rmi;

import filenet.vw.base.VWString;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Base for the remote objects in this package. It exports itself through UnicastRemoteObject on
 * construction and adds diagnostics plus control of the RMI call log.
 */
public class VWUnicastRemoteObject extends UnicastRemoteObject
{
	protected FileOutputStream fileStream;
	protected boolean logging = false;
	protected boolean tracing = false;

	/**
	 * constructor
	 *
	 * @exception RemoteException
	 */
	public VWUnicastRemoteObject() throws RemoteException
	{
		super();
	}

	/**
	 * constructor exporting on the given port
	 *
	 * @param port
	 * @exception RemoteException
	 */
	public VWUnicastRemoteObject(int port) throws RemoteException
	{
		super(port);
	}

	/**
	 * return a list of system properties, et al
	 *
	 * @return Vector - the list of properties and their values
	 * @exception RemoteException
	 */
	public Vector getProperties() throws RemoteException
	{
		// Each entry is one formatted "name: value" line. The system properties come first, in
		// enumeration order, followed by memory, logging, tracing and thread count.
		Vector properties = new Vector();

		Properties props = System.getProperties();
		Enumeration names = props.propertyNames();

		while (names.hasMoreElements())
		{
			String key = (String)names.nextElement();
			VWString msg = new VWString("vw.rmi.ListFmt","{0}: {1}",key,System.getProperty(key));
			properties.addElement(msg.toString());
		}

		Runtime runtime = Runtime.getRuntime();

		VWString msg = new VWString("vw.rmi.MemoryTotal","memory.total: {0}",Long.toString(runtime.totalMemory()));
		properties.addElement(msg.toString());

		msg = new VWString("vw.rmi.MemoryAvail","memory.avail: {0}",Long.toString(runtime.freeMemory()));
		properties.addElement(msg.toString());

		Boolean ls = new Boolean(logging);
		msg = new VWString("vw.rmi.LoggingState","logging.state: {0}",ls.toString());
		properties.addElement(msg.toString());

		Boolean ts = new Boolean(tracing);
		msg = new VWString("vw.rmi.TracingState","tracing.state: {0}",ts.toString());
		properties.addElement(msg.toString());

		Thread.currentThread();
		msg = new VWString("vw.rmi.ThreadCount","thread.count: {0}",Long.toString(Thread.activeCount()));
		properties.addElement(msg.toString());

		return(properties);
	}

	/**
	 * return the logging state
	 *
	 * @return boolean
	 * @exception RemoteException
	 */
	public boolean getLoggingState() throws RemoteException
	{
		return(logging);
	}

	/**
	 * set the log state
	 *
	 * @param state
	 * @exception RemoteException
	 */
	public void setLoggingState(boolean state) throws RemoteException
	{
		try
		{
			if (state == true)
			{
				// The log file is opened once in the working directory and kept open. Later
				// enables reuse this stream instead of reopening the file.
				if (fileStream == null)
					fileStream = new FileOutputStream("vwrmi.log");

				RemoteServer.setLog(fileStream);
			}
			else if (logging)
			{
				RemoteServer.setLog(null);
			}

			// This is reached only when no exception occurred. On failure the flag keeps its old
			// value and the error is only printed.
			logging = state;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * return the tracing state
	 *
	 * @return boolean
	 * @exception RemoteException
	 */
	public boolean getTracingState() throws RemoteException
	{
		return(tracing);
	}

	/**
	 * set the trace state
	 *
	 * @param state
	 * @exception RemoteException
	 */
	public void setTracingState(boolean state) throws RemoteException
	{
		tracing = state;
	}

	/**
	 * return the public field values of the named class
	 *
	 * @return String
	 * @exception Exception
	 */
	public String getVersion(String className) throws Exception
	{
		if(className != null)
		{
			try
			{
				// The named class needs an accessible no-argument constructor. Any failure,
				// including an unknown class, leads to a null return, as does a null name.
				Class cv = Class.forName(className);
				Object cv_cl = cv.newInstance();
				Field[] fields = cv.getFields();
				StringBuffer buf = new StringBuffer(512);
				buf.append(className).append("\n");

				int nFields = fields == null ? 0 : fields.length;

				// Fields are appended from last to first.
				while(--nFields >= 0)
					buf.append(fields[nFields].getName()).append("=").append(fields[nFields].get(cv_cl)).append("\n");

				return buf.toString();
			}
			catch(Throwable t)
			{
			}
		}

		return null;
	}

	/**
	 * the runtime total memory
	 *
	 * @return long
	 * @exception Exception
	 */
	public long getRuntimeTotalMemory() throws Exception
	{
		long totalMemory = Runtime.getRuntime().totalMemory();
		return(totalMemory);
	}

	/**
	 * the runtime free memory
	 *
	 * @return long
	 * @exception Exception
	 */
	public long getRuntimeFreeMemory() throws Exception
	{
		long freeMemory = Runtime.getRuntime().freeMemory();
		return(freeMemory);
	}
}
