package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * Display options of the tracker's workflow pane: the map options plus whether the status of
 * each step is drawn on the map.
 */
public class VWTrackerMapAttribs extends VWMapAttribs
{
	protected boolean m_bShowStepStatus = true;

	public VWTrackerMapAttribs(VWBaseWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	public void setStepStatusVisible(boolean bShow)
	{
		// The change is ignored while no workflow pane is attached. Step views are redrawn only
		// when the value actually changes.
		if (bShow != m_bShowStepStatus && m_workflowPane != null)
		{
			m_bShowStepStatus = bShow;
			updateStepUI();
		}
	}

	public boolean isStepStatusVisible()
	{
		return m_bShowStepStatus;
	}
}
