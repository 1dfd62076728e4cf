package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.core.fields.VWFieldListPanel;
import filenet.vw.toolkit.runtime.step.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWFieldPanel Class.
//
// File:	VWFieldPanel.java
//
// Synopsis:	public class VWFieldPanel extends JPanel implements IVWStepProcessorComponent
//
// Description:	Implementation of the VWFieldPanel class.
//
// Constructors:
//
//		Name								Description
//
//		VWFieldPanel()					Default Constructor.
//
// Methods:
//
//		Name												Description
//
//		doSave											Called when the step is saved; always returns true.
//		init												Initializes the field list with the step element.
//		setLayout										Ignores layout changes once the constructor has set
//													the border layout.
//
///////////////////////////////////////////////////////////////////////////////

public class VWFieldPanel extends JPanel implements IVWStepProcessorComponent
{
	// Instance Variables
	//
	private VWFieldListPanel m_fieldList	= null;
	/**
	 * Starts false so the constructor's own setLayout call reaches the superclass; once true,
	 * every later call is ignored.
	 */
	private boolean m_bLayoutSet			= false;
	
	// Constructor
	//
	public VWFieldPanel()
	{
		JLabel label = null;
		
		try
		{
			// Use a border layout
			//
			this.setLayout(new BorderLayout(5, 5));
			// Set only after the border layout is installed, so that one call goes through and no
			// later call can replace it.
			m_bLayoutSet = true;
			
			label = new JLabel(VWResource.s_fieldsDots);
			
			m_fieldList = new VWFieldListPanel();
			
			this.add(label, BorderLayout.NORTH);
			this.add(m_fieldList, BorderLayout.CENTER);
		}
		catch(Exception ex)
		{
			// An exception here leaves the panel half built, and m_fieldList may stay null; init
			// checks for that.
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
			// also passes through, and the constructor's own call then replaces it.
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
	
	// Initializes the field list with the step element.
	//
	public void init(VWStepElement stepElement, Frame parentFrame, VWSession session)
	{
		// Null only if the constructor failed; the step element is then not passed on and no
		// exception is raised.
		if(m_fieldList != null)
		{
			m_fieldList.init(stepElement);
			m_fieldList.setParentFrame(parentFrame);
		}
	}
}
