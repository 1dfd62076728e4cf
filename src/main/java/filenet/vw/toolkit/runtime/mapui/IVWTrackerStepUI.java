package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A step of the tracker's map view, which draws the status, occurrence and lock state of its
 * tracked step over the step and offers the step's tracker commands.
 */
public interface IVWTrackerStepUI extends IVWPropertyChangeSource
{
	public VWTrkStep getStepData();

	public int getId();

	public String getName();

	public int getStepOccurrenceNum();

	public void updateStepOccurrence();

	public void updateLockStatusIcon();

	public void paintComponent(Graphics g);

	public Rectangle getBounds(Rectangle rect);

	public void createPopup(Container container, MouseEvent evt);

	public void notifyPropertyChange();
}
