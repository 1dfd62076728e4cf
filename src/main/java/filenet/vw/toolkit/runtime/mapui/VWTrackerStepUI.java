package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLockWork;
import filenet.vw.toolkit.runtime.dialog.VWUnlockWork;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Helper class for determining how the step UI should be rendered on the
 * tracker map.
 */
public class VWTrackerStepUI implements IVWTrackerStepUI
{
	/**
	 * Shared by every instance; DateFormat is not thread-safe, so formatting must stay on one
	 * thread, such as the event thread that paints.
	 */
	private static DateFormat s_dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static int s_hGap = 2;
	private static int s_vGap = 2;

	private Frame				m_parentFrame = null;
	private VWBaseStepUI		m_stepUI = null;
	private VWTrkStep			m_step = null;
	private boolean				m_bIsLaunchStep = false;
	private VWTrackerMapAttribs	m_mapAttribs = null;
	/**
	 * -1 means no occurrence has been selected yet; updateLockStatusIcon returns early while this
	 * holds.
	 */
	private int					m_occurrenceNum = -1;
	private String				m_occurrenceNumString = null;
	private ImageIcon			m_statusIcon = null;
	private ImageIcon			m_lockIcon = null;
	private Date				m_date = null;
	private String				m_dateString = null;
	private Dimension			m_runtimeInfoDim = null;
	private Dimension			m_occurrenceDim = null;
	private Point				m_offset = null;
	/**
	 * Set whenever the displayed content changes; updateDimension recomputes the layout only while
	 * this is true and clears it afterwards.
	 */
	private boolean				m_bUpdate = false;
	private Font				m_font = null;
	private FontMetrics			m_fm = null;
	private int					m_fontHeight = 0;
	private int					m_fontAscent = 0;
	private JPopupMenu			m_popup = null;
	private JMenuItem			m_miLock = null;
	private ActionListener 		m_miLockActionListener = null;
	private JMenuItem			m_miUnlock = null;
	private ActionListener 		m_miUnlockActionListener = null;
	private ActionListener		m_occActionListener = null;
	private Vector				m_miOccurrences = null;

	/**
	 * Constructor
	 * 
	 * @param parentFrame The parent frame object
	 * @param stepUI The step UI object
	 * @param step The tracker step
	 * @param bLaunchStep If true, this is the launch step in the map
	 * @param mapAttribs The map attributes
	 */
	public VWTrackerStepUI(Frame parentFrame, VWBaseStepUI stepUI, VWTrkStep step, boolean bLaunchStep, VWTrackerMapAttribs mapAttribs)
	{
		m_parentFrame = parentFrame;
		m_stepUI = stepUI;
		m_step = step;
		m_bIsLaunchStep = bLaunchStep;
		m_mapAttribs = mapAttribs;

		// Runs before any paint, so the icons and strings are ready and m_bUpdate is set, forcing
		// the first layout pass.
		updateStepOccurrence();
	}
	
	/**
	 * This method retrieves the tracker step data associated with this UI object
	 * 
	 * @return VWTrkStep
	 */
	@Override
	public VWTrkStep getStepData()
	{
		return m_step;
	}

	/**
	 * This method retrieves the tracker step ID
	 * 
	 * @return The tracker step ID
	 */
	@Override
	public int getId()
	{
		return m_step.getStepId();
	}

	/**
	 * This method retrieves the tracker step name
	 * 
	 * @return The tracker step name
	 */
	@Override
	public String getName()
	{
		return m_step.getStepName();
	}

	/**
	 * Returns the selected step occurrence for this step.
	 * 
	 * @return The index of the current step occurrence
	 */
	@Override
	public int getStepOccurrenceNum()
	{
		return m_occurrenceNum;
	}
	
	/**
	 * This method is used to update the step occurrence information for this step.
	 */
	@Override
	public void updateStepOccurrence()
	{
		int num = m_step.getSelectedOccurrenceIndex();

		VWTrkStepOccurrence occurrence = m_step.getSelectedOccurrence();

		if (occurrence != null)
		{
			// When there is no selected occurrence, every field keeps its previous value, so the
			// last drawn state stays on screen.
			m_occurrenceNum = num;

			// A number is shown only when the step has several occurrences. It is one-based, so
			// index 0 is drawn as "1"; with a single occurrence nothing is drawn.
			if (m_step.getOccurrenceCount() > 1)
			{
				m_occurrenceNumString = new Integer(m_occurrenceNum + 1).toString();
			}
			else
				m_occurrenceNumString = null;

			m_statusIcon = null;
			m_lockIcon = null;
			m_date = null;
			m_dateString = null;

			m_lockIcon = occurrence.getLockedStatusIcon();

			int status = occurrence.getStatus();
			m_statusIcon = VWImageLoader.createStatusIcon(status);

			// See if we need a completion date
			switch (status)
			{
			// Only these two status codes load a completion date; for any other status the date
			// stays null and no date text is drawn or measured.
			case 2:
			case 4:
				m_date = occurrence.getCompletionDate();
				m_dateString = s_dateFormatter.format(m_date);
				break;
			default:
				break;
			}

			// The content may now be wider or narrower, so the next paint or getBounds call has to
			// lay it out again.
			m_bUpdate = true;
		}
	}

	/**
	 * This method is called from the lock/unlock work dialog to cause the node
	 * UI to be refreshed after an object is lock or unlocked.
	 */
	public void updateLockStatusIcon()
	{
		// Nothing has been selected yet, so there is no occurrence whose lock state could be read.
		if (m_occurrenceNum == -1)
			return;
		
		VWTrkStepOccurrence occurrence = m_step.getStepOccurrence(m_occurrenceNum);

		if (occurrence != null)
		{
			m_lockIcon = occurrence.getLockedStatusIcon();
			m_bUpdate = true;
		}
	}
	
	/**
	 * Called by the base node UI class when it's time to draw the node UI information.
	 * 
	 * @param g The graphics device to use for rendering
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// Should we render the step status on the map?
		// If not, do nothing and return immediately.
		if (m_mapAttribs.isStepStatusVisible() == false)
			return;
		
		// Create the font and its metrics on first paint
		if (m_font == null)
		{
			Font font = g.getFont();
			// A copy of the Graphics font, made once, so that getBounds can measure text through
			// m_fm later on, when no Graphics is available.
			m_font = new Font(font.getName(), font.getStyle(), font.getSize());
			m_fm = m_stepUI.getFontMetrics(m_font);
		}

		// Has to run before the offset is read; until the first successful layout m_offset stays
		// null and nothing is drawn.
		updateDimension(g);

		if (m_offset != null)
		{
			Rectangle imageRect = m_stepUI.getImageBounds();
			int x = m_offset.x + imageRect.x;
			int y = m_offset.y + imageRect.y;

			// Step occurrence num and status
			if (m_occurrenceDim != null)
			{
				// The number sits 1 pixel inside a raised box that is 2 pixels larger than the
				// measured text, leaving a 1-pixel border on each side.
				g.drawString(m_occurrenceNumString, x + 1, y + m_fontAscent);
				g.draw3DRect(x, y, m_occurrenceDim.width + 2, m_occurrenceDim.height + 2, true);
				x += (m_occurrenceDim.width + 2) + s_hGap;
			}

			// Draw lock icon
			if (m_lockIcon != null)
			{
				g.drawImage(	m_lockIcon.getImage(),
								x, y,
								m_lockIcon.getIconWidth(),
								m_lockIcon.getIconHeight(),
								m_stepUI);

				x += m_lockIcon.getIconWidth() + s_hGap;
			}

			// Draw status icon
			if (m_statusIcon != null)
			{
				g.drawImage(	m_statusIcon.getImage(),
								x, y,
								m_statusIcon.getIconWidth(),
								m_statusIcon.getIconHeight(),
								m_stepUI);

				x += m_statusIcon.getIconWidth() + s_hGap;
			}

			// Step completion date
			if (m_dateString != null)
			{
				g.drawString(m_dateString, x, y + m_fontAscent);
			}
		}
	}

	/**
	 * Called by the base node UI class for getting the complete bounds of the entire node
	 * including the workflow step and the system step (if present)
	 * 
	 * @param rect The bounds of the step itself
	 * @return The bounding rectangle for the node
	 */
	@Override
	public Rectangle getBounds(Rectangle rect)
	{
		// If the dimension is stale, recompute it and compute the bounds again.
		if (rect == null)
			rect = new Rectangle(10,  10);
		
		// A first pass uses the existing layout. If that layout is stale it is rebuilt with m_fm
		// and the bounds are computed a second time, so the loop runs at most twice.
		int loop = 0;
		
		do
		{
			if ((m_runtimeInfoDim != null) && (m_offset != null))
			{
				Rectangle imageRect = m_stepUI.getImageBounds();
				Rectangle r = new Rectangle();
				int x = imageRect.x + m_offset.x;
				int y = imageRect.y + m_offset.y;
				int right = x + m_runtimeInfoDim.width;
			
				r.y = y;
				// The status strip sits above the image (its y offset is negative), so the union
				// starts at that y and grows by the strip's height. Example: step height 40, strip
				// height 18 gives 58.
				r.height = rect.height + m_runtimeInfoDim.height;
				// The union spans from the leftmost start to the rightmost end. Example: step x
				// 100 wide 40, strip x 90 wide 60 gives x 90, width 60.
				r.x = x < rect.x ? x : rect.x;
				right = right > (rect.x + rect.width) ? right : (rect.x + rect.width);
				r.width = right - r.x;

				rect = r;
			}
			
			++loop;

			if (m_bUpdate == false)
				return rect;

			// Passing null makes updateDimension measure with m_fm. Before the first paint m_fm is
			// null, so the layout stays stale and the second pass keeps the same bounds.
			updateDimension(null);
		}
		while (loop < 2);
		
		return rect;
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
		evt.getSource();
		Point point = evt.getPoint();

		int occCount = m_step.getOccurrenceCount();
		boolean bLockable = false;
		boolean bUnlockable = false;

		if (m_step.getDataModel().isTracker())
		{
			VWTrkStepOccurrence occurrence = m_step.getSelectedOccurrence();

			if (occurrence != null && occurrence.isActive() == true)
			{
				int lockedStatus = occurrence.getLockedStatus();
				// Bit 1 enables Lock and bit 2 enables Unlock. Both are checked only for an active
				// occurrence in a tracker model.
				bLockable = (lockedStatus & 1) != 0;
				bUnlockable = (lockedStatus & 2) != 0;
			}
		}

		// With a single occurrence that cannot be locked or unlocked, no menu is shown at all.
		if (occCount > 1 || (bLockable == true || bUnlockable == true))
		{
			// The popup and its items are reused across clicks. The menu is emptied and filled
			// again each time, so it reflects the current lock state and occurrence count.
			if (m_popup == null)
				m_popup = new JPopupMenu();
			else
				m_popup.removeAll();

			// Lock
			if (bLockable == true)
			{
				if (m_miLock == null)
				{
					m_miLock = new JMenuItem(VWResource.s_lock);
					m_miLockActionListener = new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							try
							{
								// The selected occurrence is looked up when the item is clicked
								// rather than when the menu is built, so the action follows any
								// later change of selection.
								new VWLockWork(m_parentFrame, m_step.getSelectedOccurrence());
							}
							catch (Exception ex)
							{
								VWDebug.logException(ex);
								JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_lock, JOptionPane.INFORMATION_MESSAGE, null);
							}
						}
					};
					m_miLock.addActionListener(m_miLockActionListener);
				}

				m_popup.add(m_miLock);
			}

			// Unlock
			if (bUnlockable == true)
			{
				if (m_miUnlock == null)
				{
					m_miUnlock = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
					m_miUnlockActionListener = new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							VWUnlockWork unlockWork = null;

							try
							{
								unlockWork	= new VWUnlockWork(m_parentFrame, m_step.getSelectedOccurrence());

								if (unlockWork != null)
									unlockWork.unlockWork();
							}
							catch (Exception ex)
							{
								VWDebug.logException(ex);
								JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_unlock, JOptionPane.INFORMATION_MESSAGE, null);
							}
							finally
							{
								// Runs whether or not the unlock succeeded, so the dialog's
								// references are dropped in both cases.
								if (unlockWork != null)
								{
									unlockWork.removeReferences();
									unlockWork = null;
								}
							}
						}
					};
					m_miUnlock.addActionListener(m_miUnlockActionListener);
				}

				m_popup.add(m_miUnlock);
			}

			// Handle multiple step occurrences
			if (occCount > 1)
			{
				if (bLockable == true || bUnlockable == true)
					m_popup.addSeparator();
	
				if (m_occActionListener == null)
				{
		            m_occActionListener = new ActionListener()
		            {
						@Override
						public void actionPerformed(ActionEvent e)
						{
							String cmd = e.getActionCommand();
							// Item commands are one-based strings; this converts back to a
							// zero-based index. An index outside 1 to count is ignored, which
							// covers an occurrence count that shrank after the menu was built.
							int index = Integer.parseInt(cmd);

							if (index > 0 && index <= m_step.getOccurrenceCount())
							{
								m_step.setSelectedOccurrenceIndex(index - 1);

								notifyPropertyChange();
							}
						}
		            };
				}

				if (m_miOccurrences == null)
					m_miOccurrences = new Vector();
	
				JMenuItem mi = null;
				int count = m_miOccurrences.size();
	
				Vector occurrences = m_step.getOccurrenceCollection();
				VWTrkStepOccurrence occurrence = null;
	
				for (int i = 0; i < occCount; i++)
				{
					occurrence = (VWTrkStepOccurrence)occurrences.elementAt(i);
	
					// Items are created only for indices that have none yet and are kept
					// afterwards, so the list only grows. Its icons are refreshed on every call.
					if (i >= count)
					{
						mi = new JMenuItem(Integer.toString(i + 1));
						mi.setActionCommand(Integer.toString(i + 1));
						mi.addActionListener(m_occActionListener);

						m_miOccurrences.add(mi);
					}
					else
						mi = (JMenuItem)m_miOccurrences.elementAt(i);
	
					if (occurrence != null)
						mi.setIcon(occurrence.getStatusIcon());
	
					m_popup.add(mi);
				}
			}
	
			m_popup.show(container, point.x, point.y);
		}
	}

	/**
	 * This method is used for notifying all listeners that a property has changed
	 * on this map node UI object.
	 */
	@Override
	public void notifyPropertyChange()
	{
		// CHANGED_OCCURRENCE is the event id handed to listeners; they then call getItemsChanged to find the
		// affected step.
		VWPropertyChangeNotifier.notifyPropertyChange(new VWPropertyChangeEvent(this, VWPropertyChangeEvent.CHANGED_OCCURRENCE));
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
		Vector steps = new Vector();
		steps.addElement(m_step);

		return steps;
	}

	/**
	 * This method is used to compute the dimension of this element.  When your
	 * class is sublcassed, it must determine the visual elements that are to
	 * be drawn on the screen and calculate the dimension of its UI accordingly.
	 * 
	 * @param g The graphics object to be used for font metrics
	 */
	private void updateDimension(Graphics g)
	{
		// Check if an update is necessary
		if (m_bUpdate == false)
			return;

		int w, h;
		int height = 0;
		int width = 0;
		FontMetrics fm = null;

		if (g == null)
			fm = m_fm;
		else
			fm = g.getFontMetrics();

		// Without metrics nothing can be measured. m_bUpdate stays true, so the layout is retried
		// on the next call.
		if (fm == null)
			return;

		m_fontHeight = fm.getHeight();
		m_fontAscent = fm.getAscent();

		// Layout step occurrence info
		if (m_occurrenceNumString != null)
		{
			// Adds 2 pixels for the one-pixel border drawn on each side of the occurrence number.
			w = fm.stringWidth(m_occurrenceNumString) + 2;// Add border
			width += w;
			height = m_fontHeight + 2;// Add border

			// Stores the text height without the border; paintComponent adds the 2 pixels itself
			// when it draws the box.
			m_occurrenceDim = new Dimension(w, m_fontHeight);
		}

		if (m_lockIcon != null)
		{
			h = m_lockIcon.getIconHeight();

			if (height < h)
				height = h;

			width += m_lockIcon.getIconWidth() + s_hGap;
		}

		if (m_statusIcon != null)
		{
			h = m_statusIcon.getIconHeight();

			if (height < h)
				height = h;

			width += m_statusIcon.getIconWidth() + s_hGap;
		}

		if (m_dateString != null && fm != null)
		{
			w = fm.stringWidth(m_dateString);
			width += w + s_hGap;
		}

		height += s_vGap;
		m_runtimeInfoDim = new Dimension(width, height);

		Rectangle imageRect = m_stepUI.getImageBounds();

		// We always offset the run time information by a fixed amount from the
		// image screen position.
		m_offset = new Point(0, 0);
		// Centres the strip horizontally over the image and places it directly above it. Example:
		// image width 32, strip width 50 gives x -9, and a strip height 18 gives y -18.
		m_offset.x = ((imageRect.width - m_runtimeInfoDim.width) / 2);
		m_offset.y = -m_runtimeInfoDim.height;
		
		m_bUpdate = false;
	}

	/**
	 * This method is called to set all references to objects owned by this
	 * object to null. Each sub class will have its own references and it is
	 * crucial that this method be called when this instance is no longer in use
	 * to reduce memory usage.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;
		m_stepUI = null;
		m_step = null;
		m_occurrenceNumString = null;
		m_statusIcon = null;
		m_lockIcon = null;
		m_date = null;
		m_dateString = null;
		m_runtimeInfoDim = null;
		m_occurrenceDim = null;
		m_offset = null;
		m_font = null;
		m_fm = null;

		if (m_popup != null)
		{
			// Each listener is detached from its item so that the item no longer refers back to
			// this object through the anonymous class.
			m_popup.removeAll();
			m_popup = null;
		}

		if (m_miLock != null)
		{
			m_miLock.removeActionListener(m_miLockActionListener);
			m_miLock = null;
		}

		if (m_miUnlock != null)
		{
			m_miUnlock.removeActionListener(m_miUnlockActionListener);
			m_miUnlock = null;
		}

		if (m_miOccurrences != null)
		{
			Object obj;
			JMenuItem mi;

			for (int i=0; i < m_miOccurrences.size(); i++)
			{
				obj = m_miOccurrences.elementAt(i);

				if (obj != null && obj instanceof JMenuItem)
				{
					mi = (JMenuItem)obj;

					if (mi != null)
						mi.removeActionListener(m_occActionListener);
				}
			}

			m_occActionListener = null;
			m_miOccurrences.removeAllElements();
			m_miOccurrences = null;
		}
    }
}
