package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.core.milestones.VWMilestoneListPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWMilestonePanel Class.
//
// File:	VWMilestonePanel.java
//
// Synopsis:	public class VWMilestonePanel extends JPanel implements IVWStepProcessorComponent
//
// Description:	Implementation of the VWMilestonePanel class.
//
// Constructors:
//
//		Name								Description
//
//		VWMilestonePanel()					Default Constructor.
//
// Methods:
//
//		Name												Description
//
//		doSave											Called when the step is saved; always returns true.
//		init												Initializes the milestone list with the step element.
//		setLayout										Ignores layout changes once the constructor has set
//													the border layout.
//
///////////////////////////////////////////////////////////////////////////////

public class VWMilestonePanel extends JPanel implements IVWStepProcessorComponent
{
	// Instance Variables
	//
	private VWMilestoneListPanel m_milestoneList	= null;
	/**
	 * Starts false so the constructor's own setLayout call reaches the superclass; once true,
	 * every later call is ignored.
	 */
	private boolean m_bLayoutSet					= false;
	
	// Constructor
	//
	public VWMilestonePanel()
	{
		// This label is never created or added, so unlike the field panel this one has no heading.
		JLabel label = null;
		
		try
		{
			// Use a border layout
			//
			this.setLayout(new BorderLayout(5, 5));
			// Set only after the border layout is installed, so later setLayout calls cannot
			// replace it.
			m_bLayoutSet = true;
			
			m_milestoneList = new VWMilestoneListPanel();
			
			this.add(m_milestoneList, BorderLayout.CENTER);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	// Methods
	//
	
	// Ignores layout changes once the constructor has set the border layout.
	//
	public void setLayout(LayoutManager mgr)
	{
		try
		{
			// JPanel's constructor calls setLayout before this field is initialized, so that call
			// passes through, and the constructor's own call then replaces it.
			if(!m_bLayoutSet)
			{
				super.setLayout(mgr);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	// Called when the step is saved.
	//
	public boolean doSave()
	{
		// Always return true.
		//
		return(true);
	}
	
	// Initializes the milestone list with the step element.
	//
	public void init(VWStepElement stepElement, Frame parentFrame, VWSession session)
	{
		// Null only if the constructor threw; init then does nothing and raises no exception.
		if(m_milestoneList != null)
		{
			m_milestoneList.init(stepElement);
			m_milestoneList.setParentFrame(parentFrame);
		}
	}
}
