package filenet.sim.toolkit.viewer.animation;

import filenet.sim.animationdp.IVWSIMEvent;

import java.util.EventObject;

/**
 * An animation update: the simulation event just played, or none when the events ran out, the
 * retrieval timed out or failed.
 */
public class VWSIMAnimationUpdateEvent extends EventObject
{
	private IVWSIMEvent m_simEvent;
	/**
	 * True only when the provider timed out although an event had come back; that event is not
	 * attached.
	 */
	private boolean m_bTimeout;
	private boolean m_bError;

	public VWSIMAnimationUpdateEvent(Object source, IVWSIMEvent simEvent, boolean bTimeout, boolean bError)
	{
		super(source);
		m_simEvent = simEvent;
		m_bTimeout = bTimeout;
		m_bError = bError;
	}

	public IVWSIMEvent getSIMEvent()
	{
		return m_simEvent;
	}

	public boolean isTimeout()
	{
		return m_bTimeout;
	}

	public boolean isError()
	{
		return m_bError;
	}

	/** True when the event played was the last of the simulation. */
	public boolean isFinished()
	{
		return m_simEvent != null && m_simEvent.finished();
	}
}
