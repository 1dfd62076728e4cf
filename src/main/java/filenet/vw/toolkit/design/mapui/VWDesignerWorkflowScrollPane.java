package filenet.vw.toolkit.design.mapui;

import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import javax.swing.ScrollPaneConstants;

/**
 * Scroll pane for the designer's map view; both scroll bars are always shown so the map can be
 * extended in either direction.
 */
public class VWDesignerWorkflowScrollPane extends VWWorkflowScrollPane
{
	public VWDesignerWorkflowScrollPane()
	{
		// These are set in the constructor so both bars show even while the map fits in the view.
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}
}
