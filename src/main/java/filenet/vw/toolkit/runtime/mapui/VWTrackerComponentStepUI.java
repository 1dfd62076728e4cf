/*
 * Shows a tracked component step on a tracker map. VWComponentStepUI draws the step from the
 * compound step definition. A VWTrackerStepUI helper carries the tracked step data, occurrence,
 * lock icon, popup and change tracking. Each method after the constructors forwards to that
 * helper. Once removeReferences has set the helper to null, each method yields a fallback: null,
 * -1 for the id, 0 for the occurrence, an empty Rectangle, or no action.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWComponentStepUI;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class VWTrackerComponentStepUI extends VWComponentStepUI implements IVWTrackerStepUI
{
	/**
	 * Non-null from construction until removeReferences, which is the only place it becomes null.
	 */
	private VWTrackerStepUI m_trackerStepUI = null;
	
	public VWTrackerComponentStepUI( Frame parentFrame, VWTrkStep trkStepData, boolean bStartStep, VWMapNodeUIToolkit mapNodeToolkit)
	{
		super( trkStepData.getCompoundStepDefinition(), bStartStep, mapNodeToolkit );

		// Throws ClassCastException unless the toolkit's map attributes are a VWTrackerMapAttribs.
		// The helper gets false here, whereas the launch step passes true.
		m_trackerStepUI = new VWTrackerStepUI( parentFrame, this, trkStepData, false, (VWTrackerMapAttribs) mapNodeToolkit.getMapAttribs() );
	}
	
	public VWTrackerComponentStepUI( Frame parentFrame, VWTrkStep trkStepData, VWMapNodeUIToolkit mapNodeToolkit)
	{
		// Shorthand that always builds a non-start step.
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
		// Order matters: the helper paints its tracker overlay after the base component so the
		// overlay stays visible.
		super.paintComponent( g );
		
		if( m_trackerStepUI != null )
			m_trackerStepUI.paintComponent( g );		
	}
	
	@Override
	public Rectangle getBounds()
	{
		// The helper adjusts the base bounds. A released step reports an empty Rectangle (0, 0, 0,
		// 0) instead of falling back to super.getBounds().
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
		// Releases the base state, then the helper. Nulling the field makes repeated calls
		// harmless for the helper part.
		super.removeReferences();
		
		if( m_trackerStepUI != null )
		{
			m_trackerStepUI.removeReferences();
			m_trackerStepUI = null;
		}
	}
}
