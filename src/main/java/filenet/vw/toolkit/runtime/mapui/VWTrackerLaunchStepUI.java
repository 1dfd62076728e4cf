/*
 * Shows the tracked launch step of a map. VWLaunchStepUI draws it from the step definition, and a
 * VWTrackerStepUI helper, created with its flag set to true, supplies tracker data and behaviour.
 * Each method after the constructor forwards to that helper. Once the helper is nulled, each
 * method returns a fallback: null, -1, 0, an empty Rectangle, or nothing.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWLaunchStepUI;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class VWTrackerLaunchStepUI extends VWLaunchStepUI implements IVWTrackerStepUI
{
	/**
	 * Non-null until removeReferences clears it; every method below tests it before forwarding.
	 */
	private VWTrackerStepUI m_trackerStepUI = null;
	
	public VWTrackerLaunchStepUI( Frame parentFrame, VWTrkStep trkStepData, VWMapNodeUIToolkit mapNodeToolkit)
	{
		super( trkStepData.getStepDefinition(), mapNodeToolkit);
		
		// Unlike the other tracker step UIs, this passes true to the helper and takes no
		// bStartStep argument. The cast needs VWTrackerMapAttribs.
		m_trackerStepUI = new VWTrackerStepUI( parentFrame, this, trkStepData, true, (VWTrackerMapAttribs) mapNodeToolkit.getMapAttribs() );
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
		// The base launch step is painted first, then the tracker overlay on top.
		super.paintComponent( g );
		
		if( m_trackerStepUI != null )
			m_trackerStepUI.paintComponent( g );		
	}
    	
	@Override
	public Rectangle getBounds()
	{
		// The helper derives bounds from the base bounds; once released, an empty 0x0 Rectangle is
		// returned.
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
		// Releases and clears only the helper. Afterwards the getters return their fallbacks, and
		// a repeat call does nothing.
		if( m_trackerStepUI != null )
		{
			m_trackerStepUI.removeReferences();
			m_trackerStepUI = null;
		}
	}
}
