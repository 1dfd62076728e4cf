package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * This class is responsible for reading data from a local file event buffer in a chunks.
 */
class VWSimLocalFileReader implements IVWSIMEventReader {

	/**
	 * Validates the DAT file.
	 * @param fileName
	 * @throws VWException
	 */
	private void checkDATFile(String fileName) throws VWException {
		m_className += ";";  //$NON-NLS-1$
		m_className += fileName;
		
		m_localFileName = fileName;
		
		m_localFile = new File(m_localFileName);
		
		if (!m_localFile.exists()) {
			throw new VWException("filenet.sim.animationdp.impl.VWSimLocalFileReader.FileNotFound", "File {0} not found!", m_localFileName);
		}

		
	}
	
	/**
	 * Constructor, starts with an index holding only the first event position.
	 * @param fileName
	 */
	public VWSimLocalFileReader(String fileName) throws VWException {
		checkDATFile(fileName);
		
		// initialize with nValue = 0
		posList.add(new Long(m_pos));
		
	}
	
	/**
	 * This method reads the long values stored in a file into an array list.
	 * @param fileName
	 * @return the values, or null if the file does not exist.
	 */
	private ArrayList getList(String fileName) {
		ArrayList res = null;
		
		RandomAccessFile f = null;
		try {
			
			File ff = new File(fileName);
			if (!ff.exists()) {
				return res;
			}

			
			// One long per 8 bytes; a trailing partial entry is ignored, for example a 20-byte
			// file gives 2 items.
			int nItems = (int)ff.length()/8;

			res = new ArrayList(nItems);
			f = new RandomAccessFile(fileName, "r");
			for (int i = 0; i < nItems;  ++i) {
				res.add(new Long(f.readLong()));
			}
			return res;
		} catch (Exception e) {
			
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (Exception e) {
				}
			}
		}
		return res;
	}
	
	
	/**
	 * Constructor, loads the index from the index and time files specified.
	 * 
	 * @param datFileName
	 * @param inxFileName
	 * @param timeFileName
	 * @throws VWException
	 */
	public VWSimLocalFileReader(String datFileName, String inxFileName, String timeFileName) throws VWException {
		checkDATFile(datFileName);

		posList = getList(inxFileName);
		timeList = getList(timeFileName);
		
		
	}

	/**
	 * Get the previous result object.
	 */
	public AnimationManager getPrevious() throws VWException {
		// get() leaves the index past the event it returned, unless that event ended the file.
		long step = (m_pos < m_localFile.length()) ? 2 : 1;
		if (m_nCurrentElement < step)
			return null;
		
		m_nCurrentElement -= step;

		return get();
	}
	
	/***
	 * Returns the next item in the buffer.
	 * 
	 * @return the object at this index.
	 * @exception a VWException in case of invalid data was found in the buffer, or if no more elements available.
	 */
	public AnimationManager get() throws VWException {
		String m_method = "getNext";
		if (m_nCurrentElement==0)
			logger.fine(m_className, m_method, "Starting.."); //$NON-NLS-1$

		try
		{

			// posList must already hold an offset for this index; reading past the known offsets
			// throws, and that is wrapped in a VWException.
			m_pos = ((Long)posList.get((int)m_nCurrentElement)).longValue(); // get the position of the event we want read

			if (m_file==null) {
				m_file = new RandomAccessFile(m_localFile, "r");
			}
			m_file.seek(m_pos); 
			


			AnimationManager res = new AnimationManager();
			res.readFromStream(m_file); // this call reads an event
			
			m_finished = res.finished(); 

			m_pos = m_file.getFilePointer();
			
			// The index advances only while bytes remain after this event, so at end of file
			// repeated calls re-read the last event.
			if (m_pos < m_localFile.length()) {
				// not finished reading the file yet, haven't reached EOF yet.

				// do the index operations...
				++m_nCurrentElement;
				// The time and position lists are extended only the first time an element is
				// passed, so repeated or backward reads do not add duplicates.
				if ( m_nCurrentElement > timeList.size() ) {
					timeList.add(new Long(res.getTimeStamp().getTime()));
				}
				
				if (m_nCurrentElement >= posList.size()) {
					posList.add(new Long(m_pos));
				}
				
			}
			
			return res;

		} catch (Throwable e) {
			logger.throwing(m_className, m_method, e);
			throw new VWException("filenet.sim.animationdp.ex", "{0}", e.getMessage());

		}

	}
	
	
	/**
	 * Returns true if there are more elements in the buffer to be read.
	 * @return true if there are more elements.
	 */
	public boolean hasNext() {
		return !m_finished;
	}

	/**
	 * Release all the resources held by the iterator.
	 */
	public void releaseResources() {

		reset();
		
	}
	
	
	public void reset() {
		m_nCurrentElement = 0;
		m_pos = 0;
		if (m_file!=null) {
			try {
				m_file.close();
				m_file = null;
			} catch (Exception ee) {
				
			}
		}
		
	}
	
	protected void finalize() {
		releaseResources();
	}

	// members...
	private String m_localFileName = null;
	private File m_localFile = null;
	private RandomAccessFile m_file = null;
	private long m_nCurrentElement = 0;
    protected static Logger logger = Logger.getLogger("filenet.sim.animationdp"); //$NON-NLS-1$
    private String m_className = "VWSimLocalFileReader"; //$NON-NLS-1$
	private boolean m_finished = false;
	private ArrayList posList = new ArrayList(1);
	private long m_pos = 0;
	private ArrayList timeList = new ArrayList();
}
