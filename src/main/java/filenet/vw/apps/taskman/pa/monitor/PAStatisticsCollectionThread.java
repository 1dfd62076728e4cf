package filenet.vw.apps.taskman.pa.monitor;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.main.DTSStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.base.VWDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class implements a thread that collects statistics
 * from one instance of Process Analyzer.
 */
public class PAStatisticsCollectionThread
{
	private PANode m_paNode = null;			// node object corresponding to the Process Analyzer server instance.
	private boolean m_bRunning = false;		// a flag indicating whether we are running or not.
	private SimpleDateFormat m_dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa");

	/**
	 * Instantiates a new PAStatisticsCollectionThread object.
	 * 
	 * @param paNode	node object corresponding to the Process Analyzer server instance.
	 */
	public PAStatisticsCollectionThread(PANode paNode)
	{
		m_paNode = paNode;
	}
	
	/**
	 * Start the statistics collection thread, if it is enabled in Task Manager.
	 */
	public synchronized void start()
	{
		// The flag is checked and set while holding this object's lock, so two concurrent start()
		// calls cannot both launch a thread.
		if ( m_bRunning == false && m_paNode.getBooleanProperty("TaskManager.ProcessAnalyzer.CollectStatistics") ) {
			m_bRunning = true;
			Runnable runner = new Runnable() {
			    public void run() {
			    	// m_bRunning is read here without the lock; a stop() that lands during a
			    	// collection is seen after the following wait returns, which notifyAll() cuts
			    	// short.
			    	while ( m_bRunning ) {
				    	// With no administration object, nothing is written and the loop just
				    	// sleeps until the next interval.
				    	IPAAdministration paAdmin = m_paNode.getPAAdministration();
				    	if ( paAdmin != null ) {
				    		try {
				    			writeStatistics();
				    			// Reset runs only after the row is written, so each row covers the
				    			// period since the previous reset.
				    			if ( m_paNode.getBooleanProperty("TaskManager.ProcessAnalyzer.CollectStatistics.Reset") )
					    			paAdmin.resetStatistics();
				    		}
				    		catch (Exception ex) {
				    			VWDebug.logException(ex, "Exception while collecting statistics.");
				    		}
				    	}
				    		
				    	// The lock must be held to wait on this object, and holding it here means
				    	// a notifyAll() from stop() cannot slip in between reading the interval
				    	// and waiting.
				    	synchronized(PAStatisticsCollectionThread.this) {
				    		try {
				    			// wait until the next collection interval or until stop() is called
				    			String interval = m_paNode.getProperty("TaskManager.ProcessAnalyzer.CollectStatistics.Interval");
				    			// The interval is reread every pass, so a changed property applies
				    			// from the next wait; 5 minutes is the fallback.
				    			int intervalInMinutes = VWTaskUtil.parseInt(interval, 5);
				    			// Computed in int before widening: 5 minutes gives 300000 ms.
				    			// Values above about 35791 minutes overflow int, and a negative
				    			// result makes wait() throw.
				    			long intervalInMilliseconds = intervalInMinutes * 60 * 1000;
								PAStatisticsCollectionThread.this.wait(intervalInMilliseconds);
							}
				    		catch (InterruptedException ex) {
				    			// An interrupt is only logged; the loop continues unless stop()
				    			// has cleared the flag.
				    			VWDebug.logException(ex, "Statistic collector thread interruppted.");
							}
				    	}
			    	}
			    }				
			};
			Thread thread = new Thread(runner);
			thread.setName(PAStatisticsCollectionThread.class.getName());
			thread.start();
		}
	}

	/**
	 * Stop the statistic collector thread.
	 */
	public synchronized void stop()
	{
		m_bRunning = false;
		notifyAll();
	}
	
	/**
	 * Return the running status flag indicating whether the statistics collection thread is running.
	 * @return	the running status flag
	 */
	public boolean isRunning()
	{
		return m_bRunning;
	}
	
	/**
	 * Collects current statistics and writes them to a file in the process analyzer CSV format.
	 * 
	 * @throws Exception
	 */
	private void writeStatistics() throws Exception
	{		
		PrintWriter out = null;
		try {
			File file = new File(m_paNode.getInstallDirectory() + File.separator + "pastats.csv");
			// Existence is checked before the FileWriter is opened, because opening creates the
			// file and the header would never be written.
			boolean bWriteHeader = !file.exists();
			
			PAStatisticsSnapShot stats = m_paNode.getPAAdministration().getStatistics();
			DataCollectorStatisticsSnapShot dcStats = stats.getDataCollectorStats();
			DTSStatisticsSnapShot dtsStats = stats.getDTSStats(); 
			PublisherStatisticsSnapShot pubStats = stats.getPublisherStats(); 
			// If any section is missing, no row is written and the file is not created, so the
			// next run writes the header instead.
			if ( dcStats == null || pubStats == null || dtsStats == null ) 
				return;
			
			// Append mode, so each collection adds one row to the same CSV.
			out = new PrintWriter(new FileWriter(file.getPath(), true));
						
			// write the header if necessary
 			if ( bWriteHeader ) {
 				out.println("Time Stamp,Dimension cache hit ratio,Fact table cache hit ratio,Events received /sec,Avg events collected /sec,Events collected,Avg events published /sec,Avg event processing time (sec),Avg database update time (sec),Events published,Events waiting to be published,Avg cube processing time (sec), Avg work item in progress time (sec),Avg workflow in progress time (sec)");
 			}
			
			// write one line of data to the stats file
			PEStatisticsSnapShot[] peStats = dcStats.getProcessEngineStats();
			
			out.print(m_dateFormat.format(new Date())); // Time Stamp
			out.print(","); 
			out.print(dcStats.getDimensionCacheHitRate());	// Dimension cache hit ratio
			out.print(","); 
			out.print(pubStats.getFactCacheHitRate());	// Fact cache hit ratio
			out.print(","); 
			// Only the first process engine's rate is recorded; with no engines, 0.0 is written.
			out.print(peStats.length > 0 ? peStats[0].getEventsReceivedPerSecond() : 0.0); // Events received /sec
			out.print(","); 
			out.print(dcStats.getAvgEventsCollectedPerSec());	// Events collected /sec
			out.print(","); 
			out.print(dcStats.getEventsCollectedSinceReset());	// Events collected
			out.print(","); 
			out.print(pubStats.getAvgEventsPublishedPerSec());	// Events published /sec
			out.print(","); 
			out.print(pubStats.getAvgEventProcessingTimeInSec());	// Event processing time (sec)
			out.print(","); 
			out.print(pubStats.getAvgDatabaseUpdateTimeInSec());	// database update time (sec)
			out.print(","); 
			out.print(pubStats.getEventsPublishedSinceReset());	// Events published
			out.print(","); 
			out.print(stats.getNumberOfQueuedEvents());	// Events waiting to be published
			out.print(","); 
			out.print(dtsStats.getAvgCubeProcessingTimeInSec());	// Cube processing time (sec)
			out.print(","); 
			out.print(dtsStats.getAvgWIPCubeProcessingTimeInSec());	// work item in progress time (sec)
			out.print(","); 
			out.println(dtsStats.getAvgWFWIPCubeProcessingTimeInSec());	// workflow in progress time (sec)
			out.flush();			
		}
		finally {
			if ( out != null )
				out.close();
		}
	}
}
