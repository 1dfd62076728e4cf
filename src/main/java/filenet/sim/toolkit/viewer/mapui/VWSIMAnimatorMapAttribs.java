package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * The animator's map display settings; adds whether the steps show their active work item counts.
 */
public class VWSIMAnimatorMapAttribs extends VWMapAttribs
{
	/**
	 * True by default, so the active counts show until turned off.
	 */
	protected boolean m_bShowStepStatus = true;

	public VWSIMAnimatorMapAttribs(VWBaseWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	public void setStepStatusVisible(boolean bShow)
	{
		m_bShowStepStatus = bShow;
		// Without a pane there is nothing to repaint; the setting still takes effect at the next
		// paint.
		if (m_workflowPane != null)
			m_workflowPane.repaint();
	}

	public boolean isStepStatusVisible()
	{
		return m_bShowStepStatus;
	}
}
