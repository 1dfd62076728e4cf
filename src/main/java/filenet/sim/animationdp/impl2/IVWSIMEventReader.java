package filenet.sim.animationdp.impl2;

import filenet.vw.api.VWException;

/**
 * Reads the events of an event buffer in order.
 */
interface IVWSIMEventReader
{
	/** Returns the next event, waiting while the buffer is still filled; null after the last. */
	public AnimationManager get() throws VWException;

	/**
	 * Reading starts again from the first event.
	 */
	public void reset();

	public void releaseResources();
}
