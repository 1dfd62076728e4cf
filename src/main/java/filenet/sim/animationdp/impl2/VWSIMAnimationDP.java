/*
 * Supplies simulation animation events, either from the result files of a completed simulation or
 * from a live simulation whose events a background RetrievalThread streams into an event buffer.
 * Each constructor picks a source: completed documents and file names get a local file reader,
 * while running simulations get a memory or file event buffer, a started RetrievalThread that
 * fills it, and a reader taken from that buffer. Callers then poll getEvent, which folds each new
 * record into one cumulative AnimationManager and returns that same object. The public operations
 * are synchronized on the instance, so restart, pause, stop and release never interleave with a
 * getEvent call.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.IVWSIMEvent;
import filenet.sim.api.VWSIMNoProcessSimulatorException;
import filenet.sim.api.VWSIMSimulation;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.appserver.IVWSIMCommand;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;

import java.io.ByteArrayInputStream;

import simulator.ISimulator;
import simulator.scenario.BasicScenario;

public class VWSIMAnimationDP implements IVWSIMAnimationDP 
{	
	/**
	 * Set only on the live paths; it stays null when events come from files.
	 */
	private String                  m_scenarioId = null;
	/**
	 * Stays null for file-based sources, so writeToFiles then writes only the scenario definition.
	 */
	private IVWSIMEventBuffer       m_eventBuffer = null;
	private IVWSIMEventReader       m_eventReader = null;
	/**
	 * Null for file-based sources, in which case pause and stop do nothing and retrievalFinished
	 * reports true.
	 */
	private RetrievalThread         m_retrievalThread = null;
	private VWScenarioDefinition    m_scenarioDef = null;
	/**
	 * Cumulative animation state; getEvent returns this same instance each time, so a caller
	 * holding it sees it change on later calls.
	 */
	private AnimationManager	    m_curEvent = new AnimationManager();
	protected static final Logger 	logger   = Logger.getLogger("filenet.sim.animationdp");
    /**
     * Some constructors append the GUID so that log entries can be told apart per simulation.
     */
    private String 					m_className = "VWSIMAnimationDP";

	/**
	 * Records where statistics come from; the no-argument form has neither a command nor a
	 * simulator, so getStatistics returns null for it.
	 */
	class ConnectionInfo {
		private boolean				local = true;
		private IVWSIMCommand   	m_cmd = null;
		private ISimulator 	        m_sim = null;
		private String 				m_guid = null;
	  	public ConnectionInfo(){}
	  	public ConnectionInfo(IVWSIMCommand cmd, String guid) {
	  		local = false;
	  		m_cmd = cmd;
	  		m_guid = guid;
	  	}
	  	public ConnectionInfo(ISimulator sim, String guid) {
	  		m_sim = sim;
	  		m_guid = guid;
	  	}
		/**
		 * A command connection is preferred over a simulator; any exception is swallowed and
		 * turned into a null result.
		 */
		public String getStatistics() {
  		    try {
   				if (m_cmd != null)
 					return m_cmd.getStatistics(m_guid);
   				if (m_sim != null)
   					return m_sim.getSimStatisticsInfo(m_guid);
  			} catch (Exception e) {
  			}
	    	return null;
	  	}
 	}
	private ConnectionInfo 		m_connection;
	
	/**
	 * Leaves every source null, so getEvent returns null until a subclass fills the fields in.
	 */
	protected VWSIMAnimationDP () {}

	private VWSIMAnimationDP( 
        String scenarioDefinitionFileName,
        String eventBufferFileName )
        throws VWException
	{
		String m_method = "<init>:"+scenarioDefinitionFileName;
		logger.entering(m_className, m_method);
		_loadFromFiles(scenarioDefinitionFileName, eventBufferFileName);
		logger.exiting(m_className, m_method);
	}

	private void _loadFromFiles(
	        String scenarioDefinitionFileName,
	        String eventBufferFileName) throws VWException {
		
		String m_method = "loadFromFiles:"+scenarioDefinitionFileName;
		logger.entering(m_className, m_method);
	    // The single-name reader form is used here, unlike the three-file form used for completed
	    // documents.
	    m_eventReader = new VWSimLocalFileReader( eventBufferFileName );
	    m_scenarioDef = VWScenarioDefinition.readFromFile( scenarioDefinitionFileName );
		m_connection  = new ConnectionInfo();
		logger.exiting(m_className, m_method);
	}

	public static IVWSIMAnimationDP loadFromFiles(
	        String scenarioDefinitionFileName,
		    String eventBufferFileName)
		    throws VWException
	{
		logger.entering("VWSIMAnimationDP","loadFromFiles");
		return new VWSIMAnimationDP(scenarioDefinitionFileName, eventBufferFileName);
	}
	
	/**
	 * Chooses between result files and live streaming by the document's status property.
	 */
	public VWSIMAnimationDP( 
	        IVWSIMCommand cmd, 
	        IVWIDMDocument doc)
	        throws VWException
	{
		
		// Refreshed first so the GUID and status read below are current.
		doc.refresh();
		String GUID = (String)doc.getProp("SimulationGUID");		
		String statusString = (String)doc.getProp("SimulationStatus");
		// A status whose text begins with "4" counts as complete; a null or any other status takes
		// the live path.
		boolean complete = statusString != null && statusString.startsWith("4");
	
		if (complete)
		{
			String[] files = doc.getContentElementsToFile();
            int nFiles = (files == null) ? 0 : files.length;

            // scenario definition, event contents, index and time files
            if (nFiles < 4) {
                // A null content array counts as zero files and fails here as well.
                logger.severe(m_className, "ctor:Doc", "Sim doc "+GUID+" does not have the required contents!");
                throw new VWSIMNoProcessSimulatorException();
            }
            // Element 0 holds the scenario definition; elements 1 to 3 go to the reader as the
            // contents, index and time files.
            m_eventReader = new VWSimLocalFileReader(files[1], files[2], files[3]);
            m_scenarioDef = VWScenarioDefinition.readFromFile(files[0]);				
			m_connection  = new ConnectionInfo();
		}
		else
		{
			if( cmd != null )
			{
        		// If the document has no contents, a null stream is passed to read.
        		byte[] contents = doc.getContents();

        		ByteArrayInputStream is = null;

        		if( contents != null )
        		{
        			is = new ByteArrayInputStream( contents );
        		}

        		VWScenarioDefinition scenDef = VWScenarioDefinition.read( is );

    			loadFromSIMCommand(cmd, GUID, scenDef);			
			}
			else
			{
				// Without a command a running simulation cannot be streamed, so construction
				// fails.
				throw new VWException("filenet.sim.animationdp.ex.invalidServerRef", "Failed to get Animation Data Provider.  Invalid server reference.");
			}
		}
	}

	public VWSIMAnimationDP( 
            IVWSIMCommand cmd, 
            VWSIMSimulation simDoc)
            throws VWException
    {
		// Relies on the returned array holding at least four entries in the same order as the
		// document constructor, since no count is checked here.
		if( simDoc.isCompleted() )
		{
			String[] files = simDoc.getContentElementsToFile();
            m_eventReader = new VWSimLocalFileReader( files[1],files[2],files[3] );
            m_scenarioDef = VWScenarioDefinition.readFromFile( files[0] );
            m_connection = new ConnectionInfo();
		}
		else
		{
			if( cmd != null )
			{
        		byte[] contents = simDoc.getScenarioXML();

        		ByteArrayInputStream is = null;

        		if( contents != null )
        		{
        			is = new ByteArrayInputStream( contents );
        		}

        		VWScenarioDefinition scenDef = VWScenarioDefinition.read( is );

    			loadFromSIMCommand(cmd, simDoc.getSimulationGuid(), scenDef);    			
			}
			else
			{
				throw new VWException("filenet.sim.animationdp.ex.invalidServerRef", "Failed to get Animation Data Provider.  Invalid server reference.");
			}
		}
    }

	/**
	 * Wires the live pipeline: connection, event buffer, a started retrieval thread, then a reader
	 * over the buffer.
	 */
	private void loadFromSIMCommand(IVWSIMCommand cmd, String GUID, VWScenarioDefinition scenarioDef)
	{
        m_scenarioDef = scenarioDef;
		m_scenarioId = GUID;
		
		m_connection = new ConnectionInfo(cmd, GUID);

		try {
	        // Only the presence of the system property matters; its value is ignored.
	        if (System.getProperty("filenet.sim.animationdp.mem.eventbuffer") != null) {
	    		logger.fine(m_className, "loadFromSIMCommand", "Getting a memory eventbuffer");
	            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	        } else {
	    		logger.fine(m_className, "loadFromSIMCommand", "Getting a file eventbuffer");
	            m_eventBuffer = new VWSIMFileEventBuffer(GUID);
	        }
	    } catch (Exception ex) {
	    	logger.fine(m_className, "loadFromSIMCommand", "Get buffer, EX="+ex.getMessage());
    		logger.fine(m_className, "loadFromSIMCommand", "Getting a memory eventbuffer 2");
            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	    }
    	logger.fine(m_className, "loadFromSIMCommand", "starting retrieval thread");

		// The thread starts filling the buffer before the reader exists; if getReader fails,
		// m_eventReader stays null and getEvent returns null.
		m_retrievalThread = new RetrievalThread(cmd, GUID, m_eventBuffer);
		m_retrievalThread.start();
		
	        // construct our reader
			if (m_eventBuffer != null){
		        try {
		    		logger.fine(m_className, "loadFromSIMCommand", "getting event buffer reader");
					m_eventReader = m_eventBuffer.getReader();
				} catch (Exception e) {
					logger.fine(m_className, "loadFromSIMCommand", "Got exception.."+e.getMessage());
				}
			}
	}
	
	public VWSIMAnimationDP(IVWSIMCommand cmd, String GUID, VWScenarioDefinition scenarioDef) {
        m_className += ":"+GUID;
		String m_method = "<init2>";
		logger.entering(m_className, m_method);
        loadFromSIMCommand(cmd, GUID, scenarioDef);
        logger.exiting(m_className, m_method);
	}	
	
	/**
	 * Same pipeline as loadFromSIMCommand, but the scenario is read from a file and statistics
	 * come from the simulator.
	 */
	public VWSIMAnimationDP(ISimulator rmiSimulator, String GUID, String scenarioFilename) throws Exception {
        m_className += ":IScn:"+GUID;
		String m_method = "<init3>";
		logger.entering(m_className, m_method);
        m_scenarioDef = VWScenarioDefinition.readFromFile( scenarioFilename );
		m_scenarioId = GUID;
		
		m_connection = new ConnectionInfo(rmiSimulator, GUID);

		try {
	        if (System.getProperty("filenet.sim.animationdp.mem.eventbuffer") != null) {
	            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	        } else {
	            m_eventBuffer = new VWSIMFileEventBuffer(GUID);
	        }
	    } catch (Exception ex) {
            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	    }
		m_retrievalThread = new RetrievalThread(rmiSimulator, GUID, m_eventBuffer);
		m_retrievalThread.start();
		
	        // construct our reader
			if (m_eventBuffer != null){
		        try {				
					m_eventReader = m_eventBuffer.getReader();
				} catch (Exception e) {
				}
			}
		logger.exiting(m_className, m_method);
	}

	public VWSIMAnimationDP(ISimulator rmiSimulator, BasicScenario scenarioInfo) throws Exception {
		// Both arguments are checked up front because the GUID and scenario XML are read from
		// scenarioInfo right away.
		if ((scenarioInfo == null) || (rmiSimulator == null))
			throw new NullPointerException("ctor for Scenario Info");
		String GUID = scenarioInfo.id;
        m_className += ":IScn:"+GUID;
		String m_method = "<init3>";
		logger.entering(m_className, m_method);
        m_scenarioDef = VWScenarioDefinition.read( scenarioInfo.scenarioXML );
		m_scenarioId = GUID;
		
		m_connection = new ConnectionInfo(rmiSimulator, GUID);

		try {
	        if (System.getProperty("filenet.sim.animationdp.mem.eventbuffer") != null) {
	            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	        } else {
	            m_eventBuffer = new VWSIMFileEventBuffer(GUID);
	        }
	    } catch (Exception ex) {
            m_eventBuffer = new VWSIMMemEventBuffer(GUID);
	    }
		m_retrievalThread = new RetrievalThread(rmiSimulator, GUID, m_eventBuffer);
		m_retrievalThread.start();
		
	        // construct our reader
			if (m_eventBuffer != null){
		        try {				
					m_eventReader = m_eventBuffer.getReader();
				} catch (Exception e) {
				}
			}
		logger.exiting(m_className, m_method);
	}

	/**
	 * Resumes a paused retrieval, rewinds the reader and swaps in a fresh AnimationManager, so the
	 * next getEvent replays from the first record.
	 */
	public synchronized void restart() throws VWException {
		logger.entering(m_className, "restart");
		if (m_retrievalThread != null && m_retrievalThread.isPaused()) {
			m_retrievalThread.goOn();
		}
		
		if (m_eventReader != null)
			m_eventReader.reset();

		if (m_curEvent != null){
			m_curEvent = null;
			m_curEvent = new AnimationManager();
		}
		logger.exiting(m_className, "restart");
		return;
	}

	/**
     * Pause the process of retrieving events.  The events are retrieved by 
     * threads and cached in a IVWSIMEventBuffer.  The pause() and goOn() methods pause and 
     *  resume that caching.
     */
    public synchronized  void pauseRetrieval() throws VWException {	
		// The buffer keeps everything already retrieved; only further fetching is suspended.
		logger.entering(m_className, "pauseRetrieval");
    	if (m_retrievalThread != null)
    		m_retrievalThread.pause();
		logger.exiting(m_className, "pauseRetrieval");
    }

    /**
     *  Stop the process of retrieving events.  The events are retrieved by 
     *  threads and cached in a IVWSIMEventBuffer. This shuts down 
     *  the thread that is caching events.
     */
     public synchronized void stopRetrieval() throws VWException {	
 		logger.entering(m_className, "stopRetrieval");
     	if (m_retrievalThread != null)
     		m_retrievalThread.stopRetrieval();
 		logger.exiting(m_className, "stopRetrieval");
     }

	/**
	 * The retrieval thread is told to stop before the reader and buffer release their resources.
	 */
	public synchronized void releaseResources(){
		logger.entering(m_className, "releaseResources");
    	if (m_retrievalThread != null)
    		m_retrievalThread.stopRetrieval();
		if (m_eventReader != null){
			m_eventReader.releaseResources();
		}
		if (m_eventBuffer != null){
			m_eventBuffer.releaseResources();
		}
       // A fresh manager is installed rather than null, so a later getEvent does not hit a null
       // current event.
       if (m_curEvent != null){
            m_curEvent = null;
            m_curEvent = new AnimationManager();
        }
		logger.exiting(m_className, "releaseResources");
	}

    // Merges the next buffered event into the current animation state and returns it.
	public synchronized IVWSIMEvent getEvent() throws VWException {	
	    // Each call advances the reader by at most one record.
	    String m_method = "getEvent";
	    if (m_eventReader == null){
	    	logger.fine(m_className, "getEvent", "NULL Event Reader!");
	    	return null;
	    }
	    try {
			// A null record means nothing new is available; the unchanged cumulative state is
			// still returned.
			AnimationManager simEvent = m_eventReader.get();
			if (simEvent != null)
				m_curEvent.merge(simEvent);
			if (m_curEvent.finished()){
				// if finished we should check status
				if (m_retrievalThread != null){
					// 65535 marks failure; the file buffer also records this value when logging
					// fails, so such an error comes back out here as an exception carrying its
					// message.
					int status = m_retrievalThread.getStatus();
					if (status == 65535){ // simulation failed
						String statusMsg = m_retrievalThread.getStatusMessage();
						throw new VWException("filenet.sim.animationdp.ex", "{0}", statusMsg);
					}
				}
			}
		} catch (VWException vwex) {
		    // Rethrown as is, so that only other throwables get wrapped below.
		    throw vwex;
		} catch (Throwable e) {
			logger.log(Level.SEVERE, m_className, m_method, e.getLocalizedMessage(), e);
		    VWException vwex = new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());
		    vwex.setCause(e);
		    throw vwex;
		}
		logger.finest(m_className, "getEvent", " returning "+m_curEvent.toString());
	    return m_curEvent;
	}
	
    /**
     *  When the retrieval hits a timeout situation, a flag is set within the retrieval thread.
     *  This API returns whether a timeout was encountered.
     *  @return True if the fetch thread hit an error response timeout, false otherwise
     */
    public synchronized boolean isTimedOut() {
    	// Reports false when there is no retrieval thread, as with file-based sources.
    	return (m_retrievalThread != null) ? m_retrievalThread.getTimedOut() : false;
	}

    /**
     *  When the retrieval hits a timeout situation, it pauses.
     *  This API continues the retrieval of events.
     *  @see #isTimedOut()
     */
    public synchronized void continueAfterTimeout() {
    	// Resumes only a paused thread, so calling it when no timeout occurred has no effect.
    	if (m_retrievalThread != null && 
    			m_retrievalThread.isPaused())
    		m_retrievalThread.goOn();
	}
    
    public synchronized VWScenarioDefinition getScenarioDefinition() {
    	return m_scenarioDef;
    }
    
    /**
     * Each part is written only when both its target name and its source are non-null; a file
     * event buffer refuses to write until it has finished.
     */
    public synchronized void writeToFiles(
    	    String scenarioDefinitionFileName,
    	    String eventBufferFileName)
    	    throws VWException {

    	if( eventBufferFileName != null && m_eventBuffer != null )
    	{
    		m_eventBuffer.writeToFile( eventBufferFileName );
    	}

    	if( scenarioDefinitionFileName != null && m_scenarioDef != null )
    	{
    		m_scenarioDef.writeToFile( scenarioDefinitionFileName );
    	}
    }

    /**
     * @return true if there is no retrieval thread or it has finished
     */
    public synchronized boolean retrievalFinished(){
    	// A live source reports whatever its thread says; file-based sources have no thread, so
    	// they always count as finished.
    	if (m_retrievalThread != null)
    		return m_retrievalThread.finished();
    	return true;
    }

}
