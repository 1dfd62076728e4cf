package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWSystemStepUI;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Helper class for determining how the step system UI should be rendered on the
 * tracker map.
 */
public class VWTrackerSystemStepUI extends VWSystemStepUI implements IVWTrackerStepUI
{
	private VWTrackerStepUI m_trackerStepUI = null;

	/**
	 * Constructor. Handles the case of a compound step UI where the step itself
	 * (the small version of step image) may not appear as a launch step. Used
	 * for creating the start and end step UIs.
	 * 
	 * @param parentFrame The parent frame object
	 * @param step The tracker step
	 * @param bStartStep If true, this is a start step, otherwise, the end step
	 * @param mapNodeUIToolkit The map toolkit object
	 */
	public VWTrackerSystemStepUI(Frame parentFrame, VWTrkStep step, boolean bStartStep, VWMapNodeUIToolkit mapNodeUIToolkit)
	{
		// The base class is built from the compound step definition, while the tracker overlay
		// gets the step itself.
		super(step.getCompoundStepDefinition(), bStartStep, mapNodeUIToolkit);

		// The overlay is laid out against this node's image bounds and is never treated as a
		// launch step. The map attributes must be VWTrackerMapAttribs, or the cast fails.
		m_trackerStepUI = new VWTrackerStepUI(parentFrame, this, step, false, (VWTrackerMapAttribs)mapNodeUIToolkit.getMapAttribs());
	}

	/**
	 * Constructor
	 * 
	 * @param parentFrame The parent frame object
	 * @param step The tracker step
	 * @param mapNodeUIToolkit The map toolkit object
	 */
	public VWTrackerSystemStepUI(Frame parentFrame, VWTrkStep step, VWMapNodeUIToolkit mapNodeUIToolkit)
	{
		this(parentFrame, step, false, mapNodeUIToolkit);
	}

	/**
	 * This method retrieves the tracker step data associated with this UI object
	 * 
	 * @return VWTrkStep
	 */
	@Override
	public VWTrkStep getStepData()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getStepData();

		return null;
	}

	/**
	 * This method retrieves the tracker step ID 
	 * 
	 * @return The tracker step ID
	 */
	@Override
	public int getId()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getId();

		return -1;
	}

	/**
	 * This method retrieves the tracker step name
	 * 
	 * @return The tracker step name
	 */
	@Override
	public String getName()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getName();

		return null;
	}

	/**
	 * Returns the selected step occurrence for this step.
	 * 
	 * @return The index of the current step occurrence
	 */
	@Override
	public int getStepOccurrenceNum()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getStepOccurrenceNum();

		// Returns 0 once references have been removed, while the delegate returns -1 when no
		// occurrence is selected.
		return 0;
	}
	
	/**
	 * This method is used to update the step occurrence information for this step.
	 */
	@Override
	public void updateStepOccurrence()
	{
		if (m_trackerStepUI != null)
			m_trackerStepUI.updateStepOccurrence();
	}

	/**
	 * This method is called from the lock/unlock work dialog to cause the node
	 * UI to be refreshed after an object is lock or unlocked.
	 */
	@Override
	public void updateLockStatusIcon()
	{
		if (m_trackerStepUI != null)
			m_trackerStepUI.updateLockStatusIcon();
	}

	/**
	 * Called by the base node UI class when it's time to draw the node UI information.
	 * 
	 * @param g The graphics device to use for rendering
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// The step image is drawn first, so the status strip is painted on top of it.
		super.paintComponent(g);

		if (m_trackerStepUI != null)
			m_trackerStepUI.paintComponent(g);
	}

	/**
	 * Called by the base node UI class for getting the complete bounds of the entire node
	 * including the workflow step and the system step (if present)
	 * 
	 * @return The bounding rectangle for the node
	 */
	@Override
	public Rectangle getBounds()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getBounds(super.getBounds());

		return new Rectangle();
	}

	/**
	 * Called to create a popup menu for this node.
	 * 
	 * @param container The container of this object
	 * @param evt The mouse click event object
	 */
	@Override
	public void createPopup(final Container container, MouseEvent evt)
	{
		if (m_trackerStepUI != null)
			m_trackerStepUI.createPopup(container, evt);
	}

	/**
	 * This method is used for notifying all listeners that a property has changed
	 * on this map node UI object.
	 */
	@Override
	public void notifyPropertyChange()
	{
		if (m_trackerStepUI != null)
			m_trackerStepUI.notifyPropertyChange();
	}

	/**
	 * Called to obtain a collection of objects in this map that changed.
	 * <p>
	 * For cases when aggregrate nodes appear multple times in the map, we change
	 * all occurrences of the same step, hence when the property change occurs,
	 * the listener will query for the change "items". This method returns the list
	 * of nodes that previously changed.
	 * 
	 * @return this Vector containing all items that changed.
	 */
	@Override
	public Vector getItemsChanged()
	{
		if (m_trackerStepUI != null)
			return m_trackerStepUI.getItemsChanged();

		return null;
	}

	/**
	 * This method is called to set all references to objects owned by this
	 * object to null. Each sub class will have its own references and it is
	 * crucial that this method be called when this instance is no longer in use
	 * to reduce memory usage.
	 */
	public void removeReferences()
	{
		// After this call every delegating method returns its default value instead of reaching
		// the released helper.
		super.removeReferences();

		if (m_trackerStepUI != null)
		{
			m_trackerStepUI.removeReferences();
			m_trackerStepUI = null;
		}
	}
}
