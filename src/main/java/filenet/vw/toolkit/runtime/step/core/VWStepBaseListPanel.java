package filenet.vw.toolkit.runtime.step.core;

import filenet.vw.api.VWStepElement;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

/**
 * Base of the step processor's list panels (fields, attachments, workflow groups, milestones):
 * a scrolling table that the subclass fills with its model of the step element.
 */
public class VWStepBaseListPanel extends JPanel
{
	/**
	 * Subclasses set the model. Listeners added through addListSelectionListener sit on the
	 * selection model, which JTable keeps when the model changes.
	 */
	protected JTable m_table = null;
	protected VWStepElement m_vwStepElement = null;

	public VWStepBaseListPanel()
	{
		super(new BorderLayout());
		m_table = new JTable();
		// An edit in progress is committed when the user moves on, e.g. to the Complete button.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	public void init(VWStepElement vwStepElement)
	{
		// Only stores the element; subclasses fill the table from it.
		m_vwStepElement = vwStepElement;
	}

	public void addListSelectionListener(ListSelectionListener listener)
	{
		m_table.getSelectionModel().addListSelectionListener(listener);
	}
}
