package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;

/**
 * Keeps the events retrieved for one simulation (in memory or in a file) for its readers.
 */
interface IVWSIMEventBuffer
{
	/** Adds serialized events; returns how many were added. */
	public int log(byte[][] b) throws VWException;

	public IVWSIMEventReader getReader() throws VWException;

	/**
	 * Ends filling. The status and message are what getStatus and getStatusMessage report
	 * afterwards.
	 */
	public void markFinished(int status, String statusMessage);

	public boolean finished();

	public int getStatus();

	public String getStatusMessage();

	public void writeToFile(String fileName) throws VWException;

	public void releaseResources();
}
