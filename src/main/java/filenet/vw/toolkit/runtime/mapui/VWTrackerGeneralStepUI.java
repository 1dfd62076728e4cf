/*
 * Shows a tracked general step on a tracker map. VWGeneralStepUI draws it from the plain step
 * definition, not the compound one the call and component variants use. A VWTrackerStepUI helper
 * holds the tracked data and tracker behaviour. Each method after the constructors forwards to the
 * helper while it exists. After removeReferences, each method returns null, -1, 0, an empty
 * Rectangle, or does nothing.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWGeneralStepUI;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class VWTrackerGeneralStepUI extends VWGeneralStepUI implements IVWTrackerStepUI
{
	/**
	 * Only removeReferences sets this to null; the null checks below guard calls made after that
	 * release.
	 */
	private VWTrackerStepUI m_trackerStepUI = null;
	
	public VWTrackerGeneralStepUI( Frame parentFrame, VWTrkStep trkStepData, boolean bStartStep, VWMapNodeUIToolkit mapNodeToolkit)
	{
		super( trkStepData.getStepDefinition(), bStartStep, mapNodeToolkit );

		// The cast requires the toolkit's map attributes to be a VWTrackerMapAttribs. The false
		// flag distinguishes this from a launch step, which passes true.
		m_trackerStepUI = new VWTrackerStepUI( parentFrame, this, trkStepData, false, (VWTrackerMapAttribs) mapNodeToolkit.getMapAttribs() );
	}
	
	public VWTrackerGeneralStepUI( Frame parentFrame, VWTrkStep trkStepData, VWMapNodeUIToolkit mapNodeToolkit)
	{
		// bStartStep defaults to false for this form of construction.
		this( parentFrame, trkStepData, false, mapNodeToolkit);
	}
	
 	public VWTrkStep getStepData()
 	{
 		if( m_trackerStepUI != null )
 			return m_trackerStepUI.getStepData();
 		else
 			return null;
 	}
 	
 	public int getId()
 	{
 		if( m_trackerStepUI != null )
 			return m_trackerStepUI.getId();
 		else
 			return -1;
 	}
 	
    public String getName()
    {
    	if( m_trackerStepUI != null )
    		return m_trackerStepUI.getName();
    	else
    		return null;
    }

	public int getStepOccurrenceNum()
	{
		if( m_trackerStepUI != null )
			return m_trackerStepUI.getStepOccurrenceNum();
		else
			return 0;
	}

	public void updateStepOccurrence()
	{
		if( m_trackerStepUI != null )
			m_trackerStepUI.updateStepOccurrence();
	}

	public void updateLockStatusIcon()
	{
		if( m_trackerStepUI != null )
			m_trackerStepUI.updateLockStatusIcon();
	}

	public void paintComponent( Graphics g )
	{
		// The base step is drawn before the tracker overlay so the overlay is not painted over.
		super.paintComponent( g );
		
		if( m_trackerStepUI != null )
			m_trackerStepUI.paintComponent( g );		
	}

	@Override
	public Rectangle getBounds()
	{
		// The result is computed by the helper from the base bounds. After release it is an empty
		// Rectangle at the origin.
		if( m_trackerStepUI != null )
			return m_trackerStepUI.getBounds( super.getBounds() );
		
		return new Rectangle();
	}

	public void createPopup( Container container, MouseEvent evt )
	{
		if( m_trackerStepUI != null )
			m_trackerStepUI.createPopup( container, evt );
	}

	public void notifyPropertyChange()
	{
		if( m_trackerStepUI != null )
			m_trackerStepUI.notifyPropertyChange();
	}

	public Vector getItemsChanged()
	{
		if( m_trackerStepUI != null )
			return m_trackerStepUI.getItemsChanged();
		
		return null;
	}
	
	public void removeReferences()
	{
		// The base is released before the helper, which is then nulled so every getter switches to
		// its fallback value.
		super.removeReferences();
		
		if( m_trackerStepUI != null )
		{
			m_trackerStepUI.removeReferences();
			m_trackerStepUI = null;
		}
	}
}
