package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import javax.swing.ScrollPaneConstants;

/**
 * The scroll pane that shows the map of the selected workflow in the workflows tab.
 */
class VWSIMDesignerWorkflowScrollPane extends VWWorkflowScrollPane
{
	public VWSIMDesignerWorkflowScrollPane()
	{
		// Scroll bars show only when the map is larger than the view.
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	}
}
