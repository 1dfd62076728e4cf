package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Manages a group of threads created by the application.
 * Customizes the uncaughtException method to log the stack trace of
 * the exception together with the name of the thread.
 */
public class VWTaskThreadGroup extends ThreadGroup
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ThreadGroup m_instance = null;

	/**
	 * Uncaught exception handler.
	 * @param t The thread on which the exception occurred.
	 * @param e The exception thrown by the thread.
	 */
	public void uncaughtException(Thread t, Throwable e)
	{
		// ThreadDeath comes from Thread.stop, so it is not logged as an error.
		if (!(e instanceof ThreadDeath))
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			VWDebug.logError("Uncaught exception on thread " + t.getName() + ": " + sw.toString());
		}
		// The default handling still runs after logging.
		super.uncaughtException(t, e);
	}


// ------------------------ NON-PUBLIC ------------------------

	protected static ThreadGroup getInstance()
	{
		if (m_instance == null)
			m_instance = new VWTaskThreadGroup();
		return m_instance;
	}

	private VWTaskThreadGroup()
	{
		// The group is named after this class's fully qualified name.
		super((threadGroupClass == null ?
		   (threadGroupClass = classForName("filenet.vw.apps.taskman.VWTaskThreadGroup")) : threadGroupClass).getName());
	}
	
	static Class threadGroupClass;
	
	static Class classForName(String cn) {
		try {
			return Class.forName(cn);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
