/*
 * Scroll pane for the tracker workflow view: its preferred size is 725 by 425, both scroll bars
 * are always shown, and the inherited workflow pane sits in its viewport.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import java.awt.Dimension;

import javax.swing.ScrollPaneConstants;

public class VWTrackerWorkflowScrollPane extends VWWorkflowScrollPane
{
    private final static int s_workflowPaneWidth = 725;
    private final static int s_workflowPaneHeight = 425;

    public VWTrackerWorkflowScrollPane()
    {
        try {
            this.setPreferredSize(new Dimension(s_workflowPaneWidth, s_workflowPaneHeight));
            this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            getViewport().add(m_workflowPane);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

    }

	public VWTrackerWorkflowPane getTrackerWorkflowPane()
	{
		// The cast assumes the inherited workflow pane is a tracker pane.
		return (VWTrackerWorkflowPane) getWorkflowPane();
	}

	public void removeReferences()
    {
        // The base cleanup runs first, and the viewport and children are then emptied.
        super.removeReferences();
        getViewport().removeAll();
        removeAll();
    }
}
