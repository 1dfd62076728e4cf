/*
 * Scroll pane for the animated map; in either direction, a scroll bar appears only when the map is
 * larger than the visible area.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import javax.swing.ScrollPaneConstants;

/**
 * The scroll pane that shows the animated map.
 */
class VWSIMAnimatorWorkflowScrollPane extends VWWorkflowScrollPane
{
	public VWSIMAnimatorWorkflowScrollPane()
	{
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	}
}
