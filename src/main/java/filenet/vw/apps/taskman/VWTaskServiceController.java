package filenet.vw.apps.taskman;

import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * Lets one start or stop run at a time across processes, using temp lock files in the directory
 * next to the TaskManager properties file.
 */
public class VWTaskServiceController
{
	private static Logger m_logger = Logger.getLogger("filenet.vw.apps.taskman");
	private static String m_className = VWTaskServiceController.class.getName(); 
	
	private static VWTaskServiceController m_instance = new VWTaskServiceController();
	private static final String LOCK_PREFIX = "taskmanservicelock";
	
	private File m_lockFileDirectory = null;
	
	public static final String ACTION_START = "start";
	public static final String ACTION_STOP = "stop";

	/**
	 * Singleton method that returns the service controller
	 */
	public static VWTaskServiceController getInstance()
	{
		return m_instance;
	}

	/**
	 * Request access based on an action.
	 */
	public File getLock(String action) throws Exception
	{ 
		String method = "getLock";
		m_logger.entering(m_className, method);

		// The file name is the prefix plus a random part plus "." and the action, so LockFilter
		// can tell actions apart by suffix.
		File lock = File.createTempFile(LOCK_PREFIX, "." + action, m_lockFileDirectory);
		lock.deleteOnExit(); 

		m_logger.fine(m_className, method, "Created lock file: " + lock.getPath() + " : " + lock.lastModified());

		boolean bAccessGranted = false;
		
		while (!bAccessGranted) 
		{
			File oldestLock = getOldestLock();

			// Waits until our file is the oldest lock, or is the one named as out of sequence.
			while (!lock.equals(oldestLock)) 
			{  
				m_logger.finest(m_className, method, "Oldest lock file: " + oldestLock.getPath());
				
		        // Is our time stamp more than 1 minute past the last action time stamp (or does that not exist at all),
		        // and is the oldest lock file older than 1 minute?
		        long curTime = (new Date()).getTime();
		        long lastActionTimeStamp = -1;
		        try
		        {
			        lastActionTimeStamp = Long.parseLong(VWTaskServiceProperties.getInstance().getProperty("TaskServiceManager.LastActionTimeStamp"));
		        }
		        catch (NumberFormatException nfe)
		        {
		        }
		        
				// A stale lock is removed only if both the last grant and the oldest lock are over
				// 60000 ms, that is 1 minute, old. A missing timestamp counts as expired.
				if (((curTime - lastActionTimeStamp > 60000) || (lastActionTimeStamp == -1)) && ((curTime - oldestLock.lastModified()) > 60000))
		        {
		        	try
		        	{
		        		// Ping the TaskServiceManager to see if it is alive or not
		        		IVWTaskServiceManager sm = VWTaskServiceManager.lookupServiceManager();
		        		sm.ping();

		        		// Make certain the servicemanager's lock file is not who the oldest is
		        		File smLock = sm.getLock();
		        		// Deleting is skipped only when a running service manager reports this
		        		// very file as its own lock.
		        		if((smLock == null) || (!smLock.equals(oldestLock)))
		        			throw new Exception("Oldest lock file not in use");
			        }
		        	catch(Exception ex)
		        	{
		        		try
		        		{
		        			m_logger.log(Level.FINE, m_className, method, "Oldest lock file not in use.", ex);
		        			
			        		// The oldest lock file is not held by a TaskServiceManager, so delete it
			        		oldestLock.delete();

							m_logger.fine(m_className, method, "Deleted timed-out lock file: " + oldestLock.getPath());
		        		}
		        		catch(Exception e)
		        		{
		    				m_logger.log(Level.FINE, m_className, method, "Unable to delete timed-out lock file: " + oldestLock.getPath(), e);
		        		}
		        	}
		        }
		        
				// Not my turn!! -- Need to sleep
				Thread.sleep(1000); 
				
				oldestLock = getOldestLock();
			} 

			String lastaction = VWTaskServiceProperties.getInstance().getProperty("TaskServiceManager.LastAction");

			// Two identical actions in a row, such as start then start, let an older waiting lock
			// for the other action go first by marking it out of sequence.
			if (action.equals(lastaction)) 
			{
				File inSequenceLock = getOldestInSequenceLock();
				
				if (inSequenceLock != null)
				{
					m_logger.fine(m_className, method, "Oldest lock is out of sequence - allowing next in sequence lock access.");
					m_logger.fine(m_className, method, "Oldest lock file: " + oldestLock.getPath());
					m_logger.fine(m_className, method, "Next in sequence lock: " + inSequenceLock.getPath());
	
					//  let the inSequenceLock file in front of the oldest 
					VWTaskServiceProperties.getInstance().setProperty("TaskServiceManager.OutOfSequenceLock", inSequenceLock.getPath());
				}
				else
				{
					// If no lock for the other action appears within about 10 seconds of retries,
					// access is granted anyway.
					bAccessGranted = true;
				}
			}
			else
			{
				// My turn!!
				bAccessGranted = true;
			}
		}

		m_logger.fine(m_className, method, "Lock granted for file: " + lock.getPath());

		VWTaskServiceProperties.getInstance().setProperty("TaskServiceManager.LastAction", action);
		// Update the time stamp so the next request can verify time constraints for processing out-of-sequence requests.
		VWTaskServiceProperties.getInstance().setProperty("TaskServiceManager.LastActionTimeStamp", (new Date()).getTime() + "");

		m_logger.exiting(m_className, method);
		return lock;
	}

	/**
	 * Delete the passed lock file.
	 */
	public void releaseLock(File lockFile)
	{
		String method = "releaseLock:" + lockFile.getPath();
		m_logger.entering(m_className, method);

		try
		{
			// Clears the out-of-sequence marker so the next lookup goes back to the oldest-file
			// order.
			VWTaskServiceProperties.getInstance().setProperty("TaskServiceManager.OutOfSequenceLock", "");
			lockFile.delete();
		}
		catch (Exception ex) 
		{
			m_logger.log(Level.SEVERE, m_className, method, ex.getMessage(), ex);
		}
		m_logger.exiting(m_className, method);
	}
	
	/**
	 * Constructor.
	 */
	private VWTaskServiceController()
	{
		String taskmanprops = System.getProperty("TaskManager.Properties");
		// Throws NullPointerException if the TaskManager.Properties system property is unset.
		m_lockFileDirectory = new File(VWTaskUtil.removeTrailingSlash(new File(taskmanprops).getParent()));
	}
	
	/**
	 * Return the out-of-sequence lock file if it exists, otherwise the oldest lock file
	 */
	private File getOldestLock()
	{
		String method = "getOldestLock";
		m_logger.entering(m_className, method);
		
		String temp = VWTaskServiceProperties.getInstance().getProperty("TaskServiceManager.OutOfSequenceLock");
		
		// An out-of-sequence lock wins over age only while its file still exists.
		if (temp != null && !temp.equals(""))
		{
			File oosLock = new File(temp);
			if (oosLock.exists())
				return oosLock;
		}

		File oldest = getOldestFile(m_lockFileDirectory.listFiles(new LockFilter(null)));
		if (oldest == null)
		{
			// Our own lock is in this directory, so finding none means it was deleted from
			// outside.
			throw new IllegalStateException("Lock file not found.");
		}
		
		m_logger.exiting(m_className, method);
		return oldest;
	}

	/**
	 * Return oldest lock file whose action differs from the last action
	 */
	private File getOldestInSequenceLock()
	{
		String method = "getOldestInSequenceLock";
		m_logger.entering(m_className, method);
		
		File oldest = null;
		int retryCount = 0;

		while (oldest == null && retryCount < 10)
		{
			oldest = getOldestFile(
						m_lockFileDirectory.listFiles(
							new LockFilter(VWTaskServiceProperties.getInstance().getProperty("TaskServiceManager.LastAction"))));

			if (oldest == null)
			{
				retryCount++;
				try
				{
					// 1 second
					Thread.sleep(1000);
				}
				catch (Exception e) {}
			}
		}
		
		m_logger.exiting(m_className, method);
		return oldest;
	}

	/**
	 * returns the oldest file
	 */
	private File getOldestFile(File[] files)
	{
		File oldest = null;
				
		// listFiles returns null if the directory cannot be read, which would throw here. On equal
		// timestamps the first file listed is kept.
		for(int idx = 0; idx < files.length; idx++) 
		{
			long lastModified = files[idx].lastModified();
	
			if( (oldest == null) || lastModified < oldest.lastModified() ) 
			{
				oldest = files[idx];
			}
		}
		return oldest;
	}

	/**
	 * Class LockFilter filters out files.
	 */
	private class LockFilter implements FileFilter
	{
		String lastAction = null;

		public LockFilter(String lastAction)
		{
			this.lastAction = lastAction;
		}

		public boolean accept(File file)
		{
			// I have a prefix, and my suffix is not equal 
			// to last operation.
	
			if (file.getName().startsWith(LOCK_PREFIX)) 
			{
				// A null action accepts every lock; otherwise locks ending in the last action are
				// excluded.
				if (lastAction == null)
					return true;
				else
					return !file.getName().endsWith(lastAction);
			}
			else
			{
				return false;
			}
		}
	}
}
