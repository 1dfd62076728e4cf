/*
 * Wraps a workflow pane in a scroll pane, passes background color changes on to that pane, and
 * clears its references on cleanup.
 */
package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;

import javax.swing.JScrollPane;

/**
 * A scrollpane class for displaying a workflow map graphical definition
 * 
 */
public class VWWorkflowScrollPane extends JScrollPane
{
	protected VWBaseWorkflowPane m_workflowPane = null;

	public VWBaseWorkflowPane getWorkflowPane()
	{
		return m_workflowPane;
	}

	public void setBackground(Color color)
	{
		super.setBackground(color);

		// The pane is null until set and after removeReferences, so the color then stays on the
		// scroll pane alone.
		if (m_workflowPane != null)
		{
			m_workflowPane.setBackground(color);
		}
	}

	public void removeReferences()
	{
		getViewport().removeAll();

		m_workflowPane = null;

		removeAll();
	}
}
