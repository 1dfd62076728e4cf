/*
 * Polls the parent node's administration interface about once a second on a worker thread and
 * pushes each statistics snapshot to both the node and the monitor panel. m_bRunning is the shared
 * flag: start() sets it and launches the loop, and stop() clears it and wakes the wait so the loop
 * ends promptly.
 */
package filenet.vw.apps.taskman.pa.monitor;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.base.VWDebug;

import java.rmi.RemoteException;

/**
 * A background thread used to call PA API to obtain statistical data.
 */
public class PAMonitorThread 
{
	private PANode m_paNode = null;
	private PAMonitorPropertyPanel m_monitorPanel = null;
	private boolean m_bRunning = false;

	/**
	 * Constructor.
	 */
	public PAMonitorThread(PANode paNode, PAMonitorPropertyPanel monitorPropPanel)
	{
		m_paNode = paNode;
		m_monitorPanel = monitorPropPanel;
    }

    /**
     * Begins statistics monitoring ...
     */
    public synchronized void start()
    {
    	final Object objInstance = this;
    	
    	// A start() call while the flag is set returns without creating a thread.
    	if (m_bRunning == false)
    	{
    		m_bRunning = true;
    		
    		Runnable runnable = new Runnable()
    		{
    			public void run()
    			{
    				while (m_bRunning)
    				{
    					try
    					{
    						IPAAdministration admin = m_paNode.getPAAdministration();
    					
    						if (admin != null)
    						{
    							try
    							{
    								updateStatistics(admin.getStatistics());
    							}
    							catch(RemoteException rex)
    							{
    								// A RemoteException blanks the panel and passes null to the
    								// node, and polling goes on; any other exception is logged and
    								// ends the loop.
    								clearStatistics();
    							}
    						}
    					
    						synchronized(objInstance)
    						{
    							// Waiting on this object instead of sleeping lets stop() cut the
    							// pause short through notifyAll.
    							objInstance.wait(1000); // 1 sec between refreshes
    						}
    					}
    					catch (Exception e)
    					{
    						VWDebug.logException(e, "Exception while updating pa statistics.");
    						m_bRunning = false;
    					}
    				}
    			}
    		};
				
    		Thread workerThread = new Thread(runnable);
		
    		workerThread.setName(PAMonitorThread.class.getName());
		
    		workerThread.start();
    	}
    }

    /**
     * Ends statistics monitoring.
     */
    public synchronized void stop()
    {
    	m_bRunning = false;
    	
    	notifyAll();
    }

    /**
     * Returns whether or not this thread is running.
     *
     * @return <code>true</code> if running; <code>false</code> otherwise.
     */
    public boolean isRunning()
    {
    	return m_bRunning;
    }
    
    private void updateStatistics(PAStatisticsSnapShot stats)
    {
    	// Drops a snapshot that arrives after stop(), so stale data does not reach the node or the
    	// panel.
    	if (m_bRunning == false)
    		return;
    	
    	m_paNode.updateStatistics(stats);
    	m_monitorPanel.updateStatistics(stats);
    }

    private void clearStatistics()
    {
    	m_monitorPanel.clearStatistics();
    	m_paNode.updateStatistics(null);
    }
}
