package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.core.wflgroups.VWWflGroupListPanel;
import filenet.vw.toolkit.runtime.step.core.wflgroups.VWWflGroupToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * This class encapsulates a workflow group list panel with its tool bar.
 */
public class VWWflGroupPanel
	extends JPanel
	implements IVWStepProcessorComponent
{
	private VWWflGroupListPanel	m_wflGroupList = null;
	/**
	 * Set once the constructor has installed the BorderLayout; after that, setLayout calls are
	 * ignored.
	 */
	private boolean m_bLayoutSet = false;
	
	/**
	 * Constructor for the bean.
	 */
	public VWWflGroupPanel()
	{
		VWWflGroupToolBarPanel tbPanel = null;

		try
		{
			// This runs while m_bLayoutSet is still false, so the override passes it through.
			setLayout(new BorderLayout(5,5));
			m_bLayoutSet = true;
			m_wflGroupList = new VWWflGroupListPanel();
			tbPanel = new VWWflGroupToolBarPanel(m_wflGroupList);
			this.add(tbPanel, BorderLayout.NORTH);
			this.add(m_wflGroupList, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	/**
	 * Ignores layout changes once the constructor has set the layout.
	 * @param mgr Layout manager to apply.
	 */
	public void setLayout(LayoutManager mgr)
	{
		try
		{
			if (m_bLayoutSet == false)
				super.setLayout(mgr);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	/**
	 * This method should return TRUE if the user successfully changed data
	 * and it was committed to the engine.
	 * @return Flag indicating success or failure.
	 */
	public boolean doSave()
	{
		// NOP
		return true;
	}
	/**
	 * Establish the environment for the panel.
	 * @param stepElement The step element to view or edit.
	 * @param parentFrame The parent frame of the step.
	 * @param session The Workplace session.
	 */
	public void init(VWStepElement stepElement, Frame parentFrame,
		VWSession session)
	{
		// Stays null if the constructor failed; init then does nothing.
		if (m_wflGroupList != null)
			m_wflGroupList.init(stepElement, parentFrame, session);
	}
}
