package filenet.vw.toolkit.runtime.step.core.milestones;

import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.core.VWStepBaseListPanel;

import java.awt.Frame;

/**
 * This panel lists any milestones attached to a step.
 */
@SuppressWarnings("serial")
public class VWMilestoneListPanel extends VWStepBaseListPanel
{		
	private VWMilestoneTableModel m_vwMilestoneTableModel = null;
	private Frame m_parentFrame = null;

	/**
	 * Constructor
	 */
	public VWMilestoneListPanel()
	{
	}
	
	/**
	 * Initializes the panel once the step element is known
	 * @param vwStepElement a VWStepElement object
	 */
	public void init(VWStepElement vwStepElement)
	{
		// The base panel is initialized before this panel's model is put on m_table.
		super.init(vwStepElement);

		// Each init builds a new model, replacing any earlier one and its rows.
		m_vwMilestoneTableModel = new VWMilestoneTableModel(vwStepElement);
		m_table.setModel(m_vwMilestoneTableModel);
	}
	
	public void setParentFrame(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
	}

}
