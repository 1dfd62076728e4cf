package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
 * Events are kept in three parallel temp files. The contents file holds the raw event bytes, the
 * index file holds one long offset per event into the contents file, and the time file holds one
 * long timestamp per event. Record n of each file describes the same event.
 */
class VWSIMFileEventBuffer implements IVWSIMEventBuffer {

	private File				m_outFile = null;
	private File				m_indexFile = null;
	private File				m_timeFile = null;
	protected long 				m_size  = 0;
	private boolean 			m_finished = false;

	private String				m_scenarioId = null;
	protected String getScenarioId(){
		return m_scenarioId;
	}
	protected File getFile(){
		return m_outFile;
	}
	protected File getIndexFile(){
		return m_indexFile;
	}
	protected File getTimeFile(){
		return m_timeFile;	
	}
	protected  RandomAccessFile	m_fContents = null;
    protected  RandomAccessFile	m_fIndex    = null;
    protected  RandomAccessFile	m_fTime     = null;
	


    protected static Logger logger = Logger.getLogger("filenet.sim.animationdp.retrieval");
    protected   String 				m_className = "VWSIMFileEventBuffer";
	/**
     * Creates the temporary contents, index and time files. The caller should
     * use the log() API to write data into them.
	 * @param scenarioId
     * @throws VWException if creation of file fails.
	 */
	public VWSIMFileEventBuffer(String scenarioId) throws VWException {
		m_scenarioId = scenarioId;
		try {
			// Temp files are removed on JVM exit as well as in releaseResources(), so a crash does
			// not leave them behind.
			m_outFile   = File.createTempFile("simC", ".dat");		
			m_outFile.deleteOnExit();
			m_indexFile = File.createTempFile("simIX", ".inx");
			m_indexFile.deleteOnExit();
			m_timeFile = File.createTempFile("simIX", ".time");
			m_timeFile.deleteOnExit();
			m_className += ":" + m_scenarioId;
			
			logger.info(m_className, "<init>", "File="+m_outFile.getCanonicalPath()+", indexFile="+m_indexFile.getCanonicalPath()+", timeFile="+m_timeFile.getCanonicalPath());
		} catch (Throwable e) {
			throw new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());
		}
	}

	public int log(byte[][] b) throws VWException {

		boolean hasSomething = false;
		int nItems = 0;
		try {
			if (b == null)
				return nItems;
			logger.fine(m_className, "log", "opening for writing "+m_outFile.getCanonicalPath());
			// The files are opened lazily and stay open across calls until a finished event
			// arrives. "rwd" makes content writes synchronous with the device.
			if (m_fContents == null)
				m_fContents = new RandomAccessFile(m_outFile, "rwd");
			logger.fine(m_className, "log", "opening index for writing "+m_indexFile.getCanonicalPath());
			if (m_fIndex == null)
                m_fIndex = new RandomAccessFile(m_indexFile, "rwd");
			logger.fine(m_className, "log", "opening time for writing "+m_timeFile.getCanonicalPath());
			if (m_fTime == null)
                m_fTime = new RandomAccessFile(m_timeFile, "rwd");
    		int nCount = b.length;
    		for (int i=0;i<nCount;i++)
    		{
    			if (b[i] != null){
    				// Each entry is decoded only to get its timestamp, finished flag and status;
    				// the original bytes are stored unchanged. Null or undecodable entries are
    				// skipped and not counted.
    				AnimationManager[] mgr = AnimationManager.fromBytes(b[i]);
    				if (mgr.length > 0 && mgr[0] != null){
        				//store the byte array element into the file
        				long pos = m_fContents.getFilePointer();
        				m_fTime.writeLong(mgr[0].getTimeStamp().getTime());
        				m_fIndex.writeLong(pos);
        				m_fContents.write(b[i]);
        				m_finished = mgr[0].finished();
        				m_status   = mgr[0].getStatus();
        				m_statusMessage   = mgr[0].getStatusMessage();
        				m_size++;
        				nItems++;
        				hasSomething = true;
        				// Once an event reports finished, all three files are closed and set to
        				// null. A later markFinished then writes no extra record.
        				if (m_finished){
        	    			m_fIndex.close();
        	    			m_fIndex = null;
                            m_fTime.close();
                            m_fTime = null;
        	    			m_fContents.close();
        	    			m_fContents = null;
	        			
        				}
        				// Progress is logged every 1000 events, for example at m_size 1000 and
        				// 2000, plus once at the end.
        				if (m_finished || (m_size % 1000 == 0)){
        		logger.info(m_className, "log", "["+Long.toString(m_size)+"]:"+mgr[0].getTimeStamp().toString()+(m_finished?" DONE.":" NOT DONE."));
        				}
        			}
    			}
    		}
    		// Readers waiting for data are woken only when at least one event was stored.
    		if (hasSomething) {
    			synchronized (this) {
    				notifyAll();
    			}
    		}
       	} catch (Throwable e) {
    		VWException vwe = new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());
    		vwe.setCause(e);
    		// A logging failure ends the buffer with status 65535 so readers stop waiting and
    		// getEvent reports the error.
    		this.markFinished(65535, e.getMessage());
    		logger.throwing(m_className, "log", e);
    		throw vwe;
    	}
    	return nItems;
    }

	/**
	 * Return a reader object to access the buffer.
	 */
	public IVWSIMEventReader getReader() throws VWException {
		// Create and return a reader.
		return new VWSIMFileEventReader( this );
	}

	/**
	 * Mark this buffer as closed.  This allows the reader to detect that the generation of the buffer 
	 * has stopped and we can expect no more entries.
	 */
	public synchronized void markFinished(int status, String statusMessage) {
		m_finished = true;
		m_status = status;
		m_statusMessage = statusMessage;
		logger.finest(m_className, "markFinished", m_statusMessage+":"+m_status);
		// A synthetic final event is appended so a reader sees the finished state and message as
		// an ordinary record at the end of the stream.
		AnimationManager finishedEvent = new AnimationManager(m_finished,m_status,m_statusMessage);
		try{
			// The record is appended only while all three files are still open, so a buffer
			// already closed by a finished event gets no duplicate.
			if (m_fIndex != null && m_fContents != null && m_fTime != null){
				m_fTime.writeLong(finishedEvent.getTimeStamp().getTime());
				m_fIndex.writeLong(m_fContents.getFilePointer());
				finishedEvent.writeToStream(m_fContents); // last manager with finished=true, status and message
				m_fIndex.close();
				m_fIndex = null;
                m_fTime.close();
                m_fTime = null;
				m_fContents.close();
				m_fContents = null;
			}
		} catch (Exception e){}
		
		//wake up any reader that may be blocked.
		notifyAll();
	}
	public synchronized void releaseResources(){
		// Only the size is reset; the finished flag and status are kept.
		m_size = 0;
		try {
			if (m_outFile != null) {
			    m_outFile.delete();
			}
			if (m_indexFile != null) {
			    m_indexFile.delete();
			}
	       if (m_timeFile != null) {
	            m_timeFile.delete();
	       }
		} catch(Throwable t) {}
	}
	/**
	 * Write the Animation buffer contents to file specified. 
	 * @param fileName (absolute path to the target file)
	 */
	  public void writeToFile(String fileName) throws VWException {
	    // Copying is refused until the buffer is finished, so a partial contents file is never
	    // exported.
	    if (m_finished == false)
	      throw new VWException("filenet.sim.animationdp.impl.FileEventBuffer.writeToFile.notFinished", "Incomplete data transfer.");

	    // Copy the event buffer contents to the destination file.
	    File destFile = new File(fileName);
	    if (destFile.exists())
	      destFile.delete();
	    BufferedInputStream in = null;
	    BufferedOutputStream out = null;
	    try {
	      in = new BufferedInputStream(new FileInputStream(m_outFile));
	      out = new BufferedOutputStream(new FileOutputStream(destFile));
	      int b = 0;
	      while ((b = in.read()) != -1)
	        out.write(b);
	      out.flush();
	    }
	    catch (Exception e) {
	      VWException vwe = new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());
	      vwe.setCause(e);
	      throw vwe;
	    }
	    finally {
	      if (in != null)
	        try { in.close(); } catch (Exception e) {}
	      if (out != null)
	        try { out.close(); } catch (Exception e) {}
	    }
      }

	private int m_status = 0;
	 /**
     * Get the last known status of the simulation
     */
    public int getStatus() {
		return m_status;
	}
 
	private String m_statusMessage = null;
    /**
     * Get the last know status message of the simulation
     */
    public String getStatusMessage() {
		return m_statusMessage;
	}
    /**
     * Returns true once this buffer is done filling up and no more data will be coming in.
     */
	public boolean finished() {
		return m_finished;
	}


    protected long getSize(){
		return m_size;
	}

}
