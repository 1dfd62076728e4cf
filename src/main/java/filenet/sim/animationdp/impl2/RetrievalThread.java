package filenet.sim.animationdp.impl2;

import filenet.sim.appserver.IVWSIMCommand;
import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWTimerLog;

import java.net.InetAddress;

import simulator.ISimulator;
import simulator.util.VWSIMException;

/**
 * Background thread that pulls simulation data in batches over SOAP or RMI into an event buffer
 * until it finishes, is stopped or fails.
 */
@SuppressWarnings("all")
class RetrievalThread extends Thread
{
	private final static int BATCH_SIZE = 500;
	private IVWSIMEventBuffer m_eventBuffer = null;
	private IVWSIMCommand	m_cmd = null;
	private String	m_scenarioID = null;
	private int	m_status = 0;
	private String	m_statusMsg = null;
	private String	m_context = null;
	private boolean	useSOAP = false;	// set to true to use SOAP transport
	private ISimulator m_RMISimulator = null;	// non-null object if using RMI transport
	private int m_batchSize = RetrievalThread.BATCH_SIZE;
	protected final static Logger logger = Logger.getLogger( "filenet.sim.animationdp.retrieval" );
	
    private String 	m_className		= "Retrieval";
	private long 	m_size			= 0;
	private boolean	m_finished;

	protected long getSize() { return m_size; }
	protected boolean finished() { return m_finished; }
	protected int getStatus() { return m_status; }
	protected String getStatusMessage() { return m_statusMsg; }
	
	protected RetrievalThread(IVWSIMCommand cmd,
							  String	GUID,
							  IVWSIMEventBuffer buf )
	{
		// The transport and scenario are appended to the class name so log lines identify the
		// thread.
		m_className += ":soap:";
		m_className += GUID;
		
		m_eventBuffer = buf;
		m_scenarioID 	= GUID;
		m_cmd 		= cmd;
		useSOAP 	= true;
	}
	
	/**
	 * Allocates a new <code>RetrievalThread</code> object.
	 * @param simServer handle to the server holding simulation data to be retrieved
	 * @param GUID identifies the data set which is to be retrieved
	 * @param buf destination where the retrieved data resides
	 */
	protected RetrievalThread(ISimulator simServer,
							  String	  GUID,
							  IVWSIMEventBuffer buf )
	{
		m_className += ":rmi:";
		m_className += GUID;
		
		m_eventBuffer = buf;
		m_scenarioID 	= GUID;
		m_RMISimulator 	= simServer;
		useSOAP 	= false;
	}
	
	/**
	 * Sets the maximum number of VWSIMEvents to query per call.
	 * This value is defaulted to BATCH_SIZE, but may be any
	 * positive, non-zero integer.
	  */
	public void setBatchSize(int n)
	{
		// Zero and negative sizes are ignored and the previous size kept.
		if (n > 0)
			m_batchSize = n;
	}

	/**
	 * Pause and stop flags are written by other threads and polled by run without synchronization.
	 */
	private boolean bPaused = false;
	/**
	 * Instructs the retrieval thread to suspend retrieving data until goOn
	 * is called.
	 */
	public void pause() { bPaused = true; }
	/**
	 * Instructs the retrieval thread to resume retrieving data at the point
	 * at which it was paused.
	 */

	public void goOn() { bPaused = false; }
	/**
	 * Returns true if the retrieval thread is paused; otherwise,
	 * returns false.
	 */
	public boolean isPaused() { return bPaused; }

	private boolean bStop = false;
	/**
	 * Informs the retrieval thread to stop retrieving data.
	 */
	public void stopRetrieval() { logger.finest( m_className, "stopRetrieval", "called." ); bStop = true; }

	private boolean bTimedOut = false;
	/**
	 * Returns true if the last read timed out and the thread was paused.
	 */
	public boolean getTimedOut() { return bTimedOut; }

    ////////////////////////////////////////////////////
	// Builds the context from the local host name and the current time
	private void getMyContext()
	{
		try
		{
			// The context pairs the host name with the current time so each retrieval session is
			// distinct; if the host name cannot be resolved a fixed host label is used instead.
			m_context = new StringBuffer()
				.append( InetAddress.getLocalHost().getHostName() )
				.append( ":" )
				.append( java.lang.Long.toString( System.currentTimeMillis() ) )
				.toString();
		}
		catch( Exception e )
		{
			m_context = new StringBuffer().append( "MYHOST:" )
			.append( java.lang.Long.toString( System.currentTimeMillis() ) )
			.toString();
		}
	}


	/**
	 * Retrieves simulation data in batches until finished, stopped or failed.
	 */
	public void run()
	{
		String m_method = "run";
		
		VWTimerLog timer = new VWTimerLog( "AnimationDP Retrieval Thread" );
		
		// default batch size + configurable
		String batchSize = System.getProperty( "filenet.sim.animationdp.retrieval.size" );
		if (batchSize != null) {
			try {
				m_batchSize = Integer.parseInt(batchSize);
			} catch (Exception e) {
				m_batchSize = BATCH_SIZE;
		    }
		}
		
		getMyContext();
		try
		{
			while (!bStop)
			{
	            // Poll every half second while paused, still leaving promptly when stopped.
	            while (bPaused && !bStop)
		    	{
					Thread.sleep( 500 );
	            }
				bTimedOut = false;

				if (bStop) break;

	            // Retrieve chunk of sim data points
				// NOTE: Each call to either readSimulationData or
		    	// readStatsData retrieves a chunk of data points, specified
				// by m_batchSize
				byte[][] data = null;
				try
				{
					// Each call returns at most m_batchSize events.
					if (useSOAP)
						data = m_cmd.readSimulationData( m_scenarioID, m_context, m_batchSize );
					else
						data = m_RMISimulator.readStatsData(m_scenarioID, m_context, m_batchSize);
				}
				catch (Throwable e)
				{
					logger.warning(m_className, m_method, "Got exception:" + e.getClass().getName() + ", ex=" + e.toString() );
					if ( e instanceof VWSIMException )
					{	// Used to indicate a timeout being encountered.
						// In this case we the pause the thread and leave
						// the task in a paused state.
						// The cause class name may be null for a
						// VWSIMException without a set cause.
						String cause = ((VWSIMException)e).getCauseClassName();
						logger.warning(m_className, m_method, "VWSIMException cause is :" + ((cause == null) ? "NULL" : cause ) );

						// Only this one cause class counts as a timeout: the thread pauses itself
						// and loops on, so it stays paused until goOn is called.
						if(cause != null)
							if(cause.equals("WhatIsTheExceptionAgain?"))
							{
								bPaused = true;
								// You can use this property to determine
								// when a timeout has occured
								bTimedOut = true;
								continue;
							}
					}
					// Any other failure goes to the outer handler, which marks the buffer finished
					// with an error.
					throw e;
				}

	            // SOAP, or RMI without a server or scenario, treats no data as an error; otherwise
	            // RMI waits a second and asks again.
	            if (data == null)
	            {
		   			if ( useSOAP || (m_RMISimulator == null) ||(m_scenarioID == null) )
					{
						m_finished = true;
						m_statusMsg = (
						new VWString(
							"filenet.sim.animationdp.retrieval.noData",
							"Error encountered during retrieval. No data was returned." )
						).toString();
						// 65535 is used as the internal error status both here and in the outer
						// handler.
						m_status = 65535; // internal error status
						m_eventBuffer.markFinished( m_status, m_statusMsg );

						logger.warning(m_className, m_method, "NO DATA!");
						break;
					}
					else
					{
						System.out.print(".");

		    			Thread.sleep(1000);
					}
	            }
				else
				{
					// Store sim data into event buffer.
					m_size += (long)m_eventBuffer.log( data );

                  	////////////////////////////////////////////////
					// Check for Status Change
                  	////////////////////////////////////////////////
	               	getStatusFromEventBuffer();
		    		// The loop ends once the event buffer reports the run finished.
		    		bStop |= m_finished; // Instruct current thread to stop retrieving data
					if (m_finished)
					{
	              		logger.finest(m_className, m_method, m_statusMsg);
					}

                  	// Get total amount of data retrieved so far
                  	logger.finest(m_className, m_method, "TOTAL=" + Long.toString(m_size));
				}

				// Set data to null to be garbage collected before
				// blocking on read.
				data = null;
			}
		}
    	catch( Throwable e )
    	{
      		e.printStackTrace();
      		logger.throwing( m_className, m_method, e );

	  		// String.valueOf keeps a null message as the text "null" instead of throwing.
	  		StringBuffer cause = new StringBuffer( String.valueOf( e.getMessage() ) );

    		if( e instanceof VWSIMException )
    		{
    			VWSIMException vwex = (VWSIMException)e;
				String causeClass = vwex.getCauseClassName();
				if( causeClass != null )
        			cause.append( ". Cause:" )
					.append( causeClass )
					.append( ", " )
					.append(((VWException)vwex).getCauseDescription());
    		}

    		m_eventBuffer.markFinished
			(
				65535, // internal error status
				cause.toString()
			);

    		logger.fine(
			m_className, m_method,
			"Got exeption.." + e.getMessage()
    		);

			// Reload the status so getters reflect the error just recorded in the buffer.
			getStatusFromEventBuffer();
			return;
		}
		finally
		{
			timer.stop();
		}

		logger.finest( m_className, m_method, "DONE." );
	}
	
	/**
	 * Copies finished flag, status and message from the buffer; does nothing when there is no
	 * buffer.
	 */
	private void getStatusFromEventBuffer()
	{
		if( m_eventBuffer == null )
			return;
		
		m_finished = m_eventBuffer.finished();
		m_status = m_eventBuffer.getStatus();
		m_statusMsg = m_eventBuffer.getStatusMessage();
	}
}
