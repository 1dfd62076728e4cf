package filenet.vw.toolkit.utils.uicontrols.wizard;

import java.util.EventObject;

/**
 * Sent when a wizard closes; the wizard state is 0 when it finished and 1 when it was cancelled.
 */
public class VWWizardEvent extends EventObject
{
	/**
	 * Set only in the constructor, so an event never changes after it is sent.
	 */
	private boolean m_bCancelled;

	public VWWizardEvent(Object source, boolean bCancelled)
	{
		super(source);
		m_bCancelled = bCancelled;
	}

	public int getWizardState()
	{
		return m_bCancelled ? 1 : 0;
	}
}
