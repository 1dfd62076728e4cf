/*
 * Shows a tracked call (submap) step on a tracker map. The base class draws the step from the
 * compound step definition, and a VWTrackerStepUI helper holds the tracked step data and does the
 * tracker-specific work. Each method after the constructors forwards to that helper. Once
 * removeReferences has cleared the helper, each method returns a fixed fallback instead: null, -1,
 * 0, an empty Rectangle, or nothing.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWSubmapStepUI;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class VWTrackerCallStepUI extends VWSubmapStepUI implements IVWTrackerStepUI
{
	/**
	 * Set by the constructor and cleared only by removeReferences, so every forwarding method
	 * checks it before use.
	 */
	private VWTrackerStepUI m_trackerStepUI = null;
	
	public VWTrackerCallStepUI( Frame parentFrame, VWTrkStep trkStepData, boolean bStartStep, VWMapNodeUIToolkit mapNodeToolkit )
	{
		super( trkStepData.getCompoundStepDefinition(), bStartStep, mapNodeToolkit);
		
        // The map node toolkit's attributes must be a VWTrackerMapAttribs or this cast throws
        // ClassCastException. The false argument is the flag the launch-step variant sets to true.
        m_trackerStepUI = new VWTrackerStepUI( parentFrame, this, trkStepData, false, (VWTrackerMapAttribs) mapNodeToolkit.getMapAttribs() );
	}
	
	public VWTrackerCallStepUI( Frame parentFrame, VWTrkStep trkStepData, VWMapNodeUIToolkit mapNodeToolkit)
	{
		// Fixes bStartStep to false, so call steps built this way are never start steps.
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
		// The base step is drawn first so the helper's tracker painting lands on top of it rather
		// than being covered.
		super.paintComponent( g );
		
		if( m_trackerStepUI != null )
			m_trackerStepUI.paintComponent( g );		
	}
	
	@Override
	public Rectangle getBounds()
	{
		// The helper derives the tracker bounds from the base bounds. After release, an empty 0x0
		// Rectangle at the origin is returned, not the base bounds.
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
		// Base references go first. The helper is then released and nulled, so a second call skips
		// it and later getters return their fallbacks.
		super.removeReferences();
		
		if( m_trackerStepUI != null )
		{
			m_trackerStepUI.removeReferences();
			m_trackerStepUI = null;
		}
	}
}
