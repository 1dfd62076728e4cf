package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class is responsible for reading data from a file event buffer in a chunks.
 */
class VWSIMFileEventReader implements IVWSIMEventReader {
	
	/**
	 * Constructor.
	 * 
	 * @param buf
	 */
	public VWSIMFileEventReader(VWSIMFileEventBuffer buf) {
		super();
		m_buffer = buf;
		if (m_buffer!=null) {
			m_scenarioId = m_buffer.getScenarioId();
			// The logger class name gets the scenario id, so log lines from different readers can
			// be told apart.
			m_className += ";";  //$NON-NLS-1$
			m_className += m_scenarioId;
		}
	}
	
	/**
	 * Get the previous result object.
	 */
	public AnimationManager getPrevious() throws VWException {
		// get() leaves the index past the event it returned, so step back two to re-read the one
		// before it; before the second element there is nothing earlier.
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

		if (m_nCurrentElement==0)
			logger.info(m_className, "getNext", "Starting.."); //$NON-NLS-1$ //$NON-NLS-2$

		try
		{
			if (!hasNext()) {
				if (m_buffer.finished()) {
					AnimationManager mgr = new AnimationManager(m_buffer.finished(), m_buffer.getStatus(), m_buffer.getStatusMessage());
					return mgr;
				}
			
				// for files, [0.. size-1] is valid, equal to size means it is not finished yet
				// wait for the event to happen, that gives you something to read.
				synchronized(m_buffer) {
					logger.finest(m_className,  "getNext",  "WAITING for DATA..."); //$NON-NLS-1$ //$NON-NLS-2$
					// Files are closed before waiting so no handles are held while the writer is
					// still filling them; openFiles reopens them on the next read.
					closeFiles();
					// Waits without a timeout, only while there is still no data and the buffer is
					// not finished; a notify on the buffer wakes this thread, and if that brings
					// no data a VWException is thrown.
					if (!hasNext() && !m_buffer.finished())
						m_buffer.wait();
				}
				
				if (!hasNext()) {
					logger.finest(m_className, "getNext", "GOT NO DATA, throwing EX.."); //$NON-NLS-1$ //$NON-NLS-2$
					throw new VWException("filenet.sim.animationdp.eventbuf.retrievalError.", "Retrieval error, {0}", m_buffer.getStatusMessage()); //$NON-NLS-1$
				}
			}
			
			byte[] b = null;
			
			// bytes from file buffer...
			long pos  = 0;
			long pos2 = 0;
			
			try {
				
				// since we have valid data, lets read it in.

				// files are a different beast!...
				// read the item from the index, and the time
				openFiles();
				// Each index entry is one 8-byte long holding the content offset of an event, so
				// element n sits at n*8.
				m_fIndex.seek(m_nCurrentElement*8);
				pos  = m_fIndex.readLong();
				// The last index entry has no successor, so the event runs to the end of the
				// contents file; otherwise it ends where the next entry's offset begins.
				if (m_fIndex.getFilePointer() == m_fIndex.length())
					pos2 = m_fContents.length();
				else
					pos2 = m_fIndex.readLong();

			} catch (EOFException ex) {
				// we have reached EOF.
				// the data file is not complete yet
				
				// release all resources
				closeFiles();
				
				// pause briefly before giving up on this read.
				Thread.sleep(500);
			}
			
			// If the index read hit EOF, pos and pos2 stay 0, len is 0, and the method returns
			// null without advancing.
			int len = (int) (pos2-pos);
			if (len <= 0) {
				logger.info(m_className, "getNext", "nCurrentElement="+Long.toString(m_nCurrentElement)+", POS= "+Long.toString(pos)+", POS2= "+Long.toString(pos2)); 
				closeFiles();
				logger.warning(m_className, "getNext", "NO REAL DATA!");
				return null;
			}
			
			b = new byte[len];
			m_fContents.seek(pos);
			m_fContents.read(b);
			++m_nCurrentElement;
			
			AnimationManager[] mgr = AnimationManager.fromBytes(b);
			if (mgr.length > 0 && mgr[0] != null) {
				boolean finished = mgr[0].finished();
				// After the finished event no more reads are expected, so all three files are
				// released at once.
				if (finished) {
					m_fContents.close();
					m_fContents = null;
					m_fIndex.close();
					m_fIndex = null;
					m_fTime.close();
					m_fTime = null;
				}
				// Progress is logged on every 1000th element and on the finished event, to keep
				// the log small.
				if (finished || ((m_nCurrentElement % 1000) == 0)) {
					logger.info(m_className, "getNext", "["+Long.toString(m_nCurrentElement)+"]:" + mgr[0].getTimeStamp().toString() + (finished?" DONE.":" NOT DONE."));
				}
				return mgr[0];
			} else {
				logger.finest(m_className, "getNext", "Invalid data.");
				throw new VWException("filenet.sim.animationdp.eventbuf.InvalidData", "Invalid data retrieved.");
			}
		} catch (VWException ex) {
			ex.printStackTrace();
			logger.throwing(m_className, "getNext", ex);
			throw ex;
		} catch (Throwable e) {
			e.printStackTrace();
			logger.throwing(m_className, "getNext", e);
			throw new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());

		}

	}
	
	
	
	private void openFiles() throws IOException, FileNotFoundException {
		
		if (m_fTime==null) {
			logger.info(m_className, "openFiles", "open for reading: "+m_buffer.getTimeFile().getCanonicalPath());
			m_fTime = new RandomAccessFile(m_buffer.getTimeFile(), "r");
		}
		if (m_fIndex==null) {
			logger.info(m_className, "openFiles", "open for reading: "+m_buffer.getIndexFile().getCanonicalPath());
			m_fIndex = new RandomAccessFile(m_buffer.getIndexFile(), "r");
		}
		if (m_fContents==null) {
			logger.info(m_className, "openFiles", "open for reading: "+m_buffer.getFile().getCanonicalPath());
			m_fContents = new RandomAccessFile(m_buffer.getFile(), "r");
		}
		
	}
	
	/**
	 * Returns true if there are more elements in the buffer to be read.
	 * @return true if there are more elements.
	 */
	public boolean hasNext() {
		try {
			// Any failure, including a null buffer after releaseResources, is treated as having no
			// more elements.
			return ( m_nCurrentElement < m_buffer.getSize() );
		} catch (Throwable t) {
			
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
	 * Close the file, clean up.
	 */
	private void closeFiles() {
		if (m_fContents!=null)
			try {
				logger.finest(m_className, "closeFiles", "Closing content file.");
				m_fContents.close();
				m_fContents = null;
			} catch (Exception ex) {
				
			}
			if (m_fIndex!=null)
				try {
					logger.finest(m_className, "closeFiles", "closing index file.");
					m_fIndex.close();
					m_fIndex = null;
				} catch (Exception ex) {
					
				}

			if (m_fTime!=null)
				try {
					logger.finest(m_className, "closeFiles", "closing time file.");
					m_fTime.close();
					m_fTime = null;
				} catch (Exception ex) {
					
				}
	}
	
	/**
	 * Reset the iterator, releases all the resources.
	 */
	public void reset() {
		m_nCurrentElement = 0;
		closeFiles();
	}
	protected void finalize() {
		releaseResources();
	}
	
	// members...
	private VWSIMFileEventBuffer m_buffer = null;
	private long m_nCurrentElement = 0;	
	private RandomAccessFile m_fContents = null, m_fIndex = null, m_fTime = null;
    protected static Logger logger = Logger.getLogger("filenet.sim.animationdp.retrieval"); //$NON-NLS-1$
    private String m_className = "VWSIMFileEventReader"; //$NON-NLS-1$
    private String m_scenarioId = null;

}
