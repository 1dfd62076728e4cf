package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents an in-memory animation event buffer.
 */
class VWSIMMemEventBuffer implements IVWSIMEventBuffer {

	protected ArrayList m_list = new ArrayList();
	private String m_scenarioId = null;


	protected String getScenarioId() {
		return m_scenarioId;
	}

	/**
	 * Constructor, requires the scenario id.
	 * 
	 * @param scenarioId
	 */
	public VWSIMMemEventBuffer(String scenarioId) {
		super();
		m_scenarioId = scenarioId;
		m_className += ":";  //$NON-NLS-1$
		m_className += m_scenarioId;
	}

	public synchronized int log(byte[][] b) throws VWException {
		int nItems = 0;
		
		// After the finished event, or after markFinished, all further events are dropped and 0 is
		// returned.
		if (m_finished)
			return nItems;

		if (b == null)
			return nItems;
		
		boolean hasSomething = false;
		try {
			int nCount = b.length;
			
			for (int i = 0 ; i < nCount; ++i) {
				// we should be reading one animation event at a time...
				if (b[i]!=null) {
					// all the bytes for an animation event are loaded here, parse them
					AnimationManager[] mgr = AnimationManager.fromBytes(b[i]);
					if (mgr.length > 0 && mgr[0] != null) {
						// now that we have the object, set the member variables
						// this way, we dont have to parse them over and over again.
						m_finished = mgr[0].finished();
						m_status = mgr[0].getStatus();
						m_statusMessage = mgr[0].getStatusMessage();
						hasSomething = true;
						// log it
						m_list.add(mgr[0]);
						++m_size;
						++nItems;
					}
				}
			} // for
		} catch (Throwable e) {
			VWException ex = new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			ex.setCause(e);
			throw ex;
		} 
		
		// Waiting readers are woken only when at least one event was added; an all-null or
		// unparseable batch wakes no one.
		if (hasSomething) {
			notifyAll();
		}
		return nItems;
	}

	public IVWSIMEventReader getReader() throws VWException {
		return new VWSIMMemEventReader(this);
	}

	public synchronized void markFinished(int status, String statusMessage) {
		m_finished = true;
		m_status = status;
		m_statusMessage = statusMessage;
		// notify anybody who is waiting that activity has stopped on this queue.
		notifyAll();
	}

	public void releaseResources() {
		m_size = 0;
		m_list.clear();
	}


	public void writeToFile(String fileName) throws VWException {

		// Writing is allowed only after the stream has ended, and not when the status is 4.
		if (!m_finished) {
			throw new VWException("filenet.sim.animationdp.impl.FileEventBuffer.writeToFile.notFinished", "Incomplete data transfer.");
		}

		// we can not write a corrupted file...
		if (m_status == 4) {
			throw new VWException("filenet.sim.animation.impl.FileEventBuffer.writeTofFile.invalidData", "Event Buffer contains errors.");
		}
		
		File destFile = new File(fileName);
		// Any existing file is deleted first, so an older, longer file leaves no trailing bytes
		// behind.
		if (destFile.exists()) {
			destFile.delete();
		}
		
		RandomAccessFile f = null;
		try
		{
			// "rwd" makes each content write reach the device synchronously.
			f = new RandomAccessFile(destFile, "rwd");
			Iterator iter = m_list.listIterator();
			while (iter.hasNext()) {
				AnimationManager mgr = (AnimationManager)iter.next();
				mgr.writeToStream(f);
			}
		} catch (Throwable e) {
			VWException ex = new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());
			ex.setCause(e);
			throw ex;
		} finally {
			try {
				if (f!=null) {
					f.close();
				}
			} catch (Exception ex) {
				
			}
		}
	}

	public int getStatus() {
		return m_status;
	}

	public String getStatusMessage() {
		return m_statusMessage;
	}

	public boolean finished() {
		return m_finished;
	}

	// members...
	private int m_status = 0;
	
	private String m_statusMessage = null;
	private boolean m_finished = false;
	
	/**
	 * Returns the size of the data held in the buffer.
	 * 
	 * @return the size of the data held in the buffer.
	 */
	protected long getSize() {
		return m_size;
	}
	
	protected long m_size = 0;
	
	protected static Logger logger = Logger.getLogger("filenet.sim.animationdp.retrieval"); //$NON-NLS-1$
    protected String m_className = "VWSIMMemEventBuffer"; //$NON-NLS-1$
    
    /**
     * Returns the underlying list.
     * @return the underlying list.
     */
    protected ArrayList getList() {
    	return m_list;
    }

}
