package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.toolkit.utils.mapui.VWGeneralStepUI;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

//
//	Class VWSIMAnimatorGeneralStepUI
//
public class VWSIMAnimatorGeneralStepUI
		extends VWGeneralStepUI
		implements IVWSIMAnimatorStepUI
{
	// member data
	private VWSIMAnimatorStepUI			m_animatorStepUI	= null;

	//
	//	constructors
	//
	public VWSIMAnimatorGeneralStepUI(Frame parentFrame, VWSIMAnimatorStep step, boolean bStartStep, VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		//
		//	call base class constructor
		//
		super(step.getStepDefinition(), bStartStep, vwMapNodeUIToolkit);

		//
		//	create the animator step ui object
		//
		m_animatorStepUI = new VWSIMAnimatorStepUI(parentFrame, this, step, false, (VWSIMAnimatorMapAttribs)vwMapNodeUIToolkit.getMapAttribs());
	}	// end of constructor

	//
	//	constructor - with no start step flag
	//
	public VWSIMAnimatorGeneralStepUI(Frame parentFrame, VWSIMAnimatorStep step, VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		//
		//	call the other constructor
		//
		this(parentFrame, step, false, vwMapNodeUIToolkit);
	}	// end of constructor

	//
	//	getStepData - public
	//
	public VWSIMAnimatorStep getStepData()
	{
		//
		//		just return the contained vw step data object
		//
		if (m_animatorStepUI != null)
		{
			// Every call here forwards to the wrapped VWSIMAnimatorStepUI. The base class is built
			// from the plain step definition, unlike the call and component variants, which use
			// the compound definition.
			return m_animatorStepUI.getStepData();
		}

		return null;
	}	// end of getStepData

	//
	//	getId() - public
	//
	public int getId()
	{
		//
		//	just return the contained vw step object's getId
		//
		if (m_animatorStepUI != null)
		{
			return m_animatorStepUI.getId();
		}
		else
		{
			// -1 is the id reported once the step UI has been released.
			return -1;
		}
	}	// end of getId

	//
	//	getName - public
	//
	public String getName()
	{
		if (m_animatorStepUI != null)
		{
			return m_animatorStepUI.getName();
		}
		else
		{
			return null;
		}
	}	// end of getName

	//
	//	paintComponent - public
	//
	public synchronized void paintComponent(Graphics g)
	{
		//
		//	paint base step ui
		//
		super.paintComponent(g);

		//
		//	paint animator step ui
		//
		if (m_animatorStepUI != null)
		{
			// The base general step is painted first, so the animator overlay is drawn on top of
			// it.
			m_animatorStepUI.paintComponent(g);
		}
	}	// end of paintComponent

	//
	//	getBounds - public
	//
	public Rectangle getBounds()
	{
		//
		//	just return the current bounds of the step
		//
		if (m_animatorStepUI != null)
		{
			// The animator UI may enlarge the base bounds to cover its own decorations. Once
			// released, this method reports an empty rectangle.
			return m_animatorStepUI.getBounds(super.getBounds());
		}
		else
		{
			return new Rectangle();
		}
	}	// end of getBounds

	//
	//	createPopup - public
	//
	public void createPopup(Container container, MouseEvent evt)
	{
		//
		//	call animator step ui to create the popup for this step
		//
		if (m_animatorStepUI != null)
		{
			// Once released, a popup request does nothing.
			m_animatorStepUI.createPopup(container, evt);
		}
	}	// end of createPopup

	//
	//	notifyPropertyChange - public - update the step ui's properties
	//
	public void notifyPropertyChange()
	{
		//
		//		tell the animator step ui to update its properties
		//
		if (m_animatorStepUI != null)
		{
			m_animatorStepUI.notifyPropertyChange();
		}
	}	// end of notifyPropertyChange

	//
	//	getItemsChanged - public - return a list of items that were changed as a result of this step's modification
	//
	public Vector getItemsChanged()
	{
		if (m_animatorStepUI != null)
		{
			// Returns null, not an empty Vector, after release, so callers must check for null.
			return m_animatorStepUI.getItemsChanged();
		}
		else
		{
			return null;
		}
	}	// end of getItemsChanged

	//
	//	getAnimatorStepUI - public - get the animator step ui object
	//
	public VWSIMAnimatorStepUI getAnimatorStepUI()
	{
		return m_animatorStepUI;
	}	// end of getAnimatorStepUI

	//
	//	removeReferences - public
	//
	public void removeReferences()
	{
		//
		//		call base class
		//
		super.removeReferences();

		//
		//		remove the animator step ui object as well
		//
		if (m_animatorStepUI != null)
		{
			// The base class references are cleared first, then the wrapped UI. Nulling the field
			// afterwards makes a second call a no-op for this part.
			m_animatorStepUI.removeReferences();
			m_animatorStepUI = null;
		}
	}	// end of removeReferences
}	// end of class
