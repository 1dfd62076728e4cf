package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

/**
 * This class is responsible for reading data from a in-memory event buffer one object at a time.
 * And an object corresponds to an Animation event.
 *
 */
class VWSIMMemEventReader implements IVWSIMEventReader {
	
	/**
	 * Constructor.
	 * 
	 * @param buf
	 */
	public VWSIMMemEventReader(VWSIMMemEventBuffer buf) {
		super();
		m_buffer = buf;
		if (m_buffer!=null) {
			m_scenarioId = m_buffer.getScenarioId();
			m_className += ";";  //$NON-NLS-1$
			m_className += m_scenarioId;
		}
	}

	/**
	 * Get the previous result object.
	 */
	public AnimationManager getPrevious() throws VWException {
		// get() leaves the index past the event it returned, so step back two.
		if (m_nCurrentElement < 2)
			return null;
		
		m_nCurrentElement -= 2;
		
		return get();
	}
	
	/***
	 * Returns the next item in the buffer.
	 * 
	 * @return the object at this index.
	 * @exception a VWException in case of invalid data was found in the buffer, or if no more elements available.
	 */
	public AnimationManager get() throws VWException {
		String m_method = "get"; //$NON-NLS-1$
		
		if (m_nCurrentElement==0)
			logger.info(m_className, m_method, "Starting.."); //$NON-NLS-1$

		try
		{
			if (!hasNext()) {
				// Status 65535 fails the read at once, before any waiting.
				if (m_buffer.getStatus() == 65535) {
					throw new VWException("filenet.sim.animationdp.eventbuf.retrievalError..", "Retrieval error, {0}", m_buffer.getStatusMessage());
				}
			
				// for a reader, [0.. size] is valid,
				// wait for more events to arrive...
				if (m_buffer.finished()) {
					return null;
				}
				
				// nothing interesting happened... sleep on this lock...
				synchronized(m_buffer) {
					long time=0;
					
					// notify can happen only when m_finished==true, or there are items available for you.
					while (!hasNext() && time < MAX_WAIT) {
						m_buffer.wait(15000);
						time += 15000;
					}
					
				    if (!hasNext()) {
				    	throw new VWException("filenet.sim.animationdp.eventbuf.retrievalError.", "Retrieval error, {0}", m_buffer.getStatusMessage());
				    }
				}
					
			}
			
			// the element at index size has not arrived yet
			AnimationManager res = null;
			if (m_nCurrentElement < m_buffer.getSize())
				res = (AnimationManager)m_buffer.getList().get((int)m_nCurrentElement);
			
			// The index equals size and the stream is not finished, so it waits for the next log
			// or markFinished.
			if (res==null && !m_buffer.finished()) {
				synchronized (m_buffer) {
					if (m_nCurrentElement >= m_buffer.getSize() && !m_buffer.finished())
						m_buffer.wait();
					if (m_nCurrentElement < m_buffer.getSize())
						res = (AnimationManager)m_buffer.getList().get((int)m_nCurrentElement);
				}
			}
			if (res==null) {
				// A null result with status 4 is reported as an error; any other null means the
				// stream ended normally.
				if (m_buffer.getStatus() == 4) {
					throw new VWException("filenet.sim.animationdp.eventbuf.retrievalError..", "Retrieval error, {0}", m_buffer.getStatusMessage());
				}
				return null;
			}
			++m_nCurrentElement;
			
			return res;

			
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());

		}

	}
	
	
	/**
	 * Returns true if there are more elements in the buffer to be read.
	 * @return true if there are more elements.
	 */
	public boolean hasNext() {
		try {
			boolean m_finished = m_buffer.finished();
			long size = m_buffer.getSize();
			// Index equal to size still counts as "has next" while unfinished, because that
			// element may yet arrive.
			return ( (m_nCurrentElement < size) || ( (m_nCurrentElement == size) && !m_finished) );
		} catch (Exception ex) {
			
		}
		return false;
		
	}

	/**
	 * Release all the resources held by the iterator.
	 */
	public void releaseResources() {
		reset();
		m_buffer = null;
	}
	
	/**
	 * Reset the iterator, releases all the resources.
	 */
	public void reset() {
		m_nCurrentElement = 0;
	}

	protected void finalize() {
		releaseResources();
	}

	// members...
	private VWSIMMemEventBuffer m_buffer = null;
	private long m_nCurrentElement = 0;	
	/**
	 * 15 minutes in milliseconds.
	 */
	private static final long MAX_WAIT = 15 * 60 * 1000;
    protected static Logger logger = Logger.getLogger("filenet.sim.animationdp.retrieval"); //$NON-NLS-1$
    private String m_className = "VWSIMMemEventReader"; //$NON-NLS-1$
    private String m_scenarioId = null;

}
