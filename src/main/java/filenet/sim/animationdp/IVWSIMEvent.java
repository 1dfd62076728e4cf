package filenet.sim.animationdp;

import filenet.vw.api.VWException;

import java.util.Date;

/**
 * One event of a simulation run: its animation and its statistics at that time.
 */
public interface IVWSIMEvent
{
	/**
	 * Animation and statistics are read on demand and can fail with VWException.
	 */
	public IVWSIMAnimation getAnimation() throws VWException;

	public IVWSIMStatistics getStatistics() throws VWException;

	/** True on the last event of a run. */
	public boolean finished();

	public Date getTimeStamp();
}
