/*
 * Draws runtime information for one animator step: its active count above the step image, and a
 * token flashed over the image centre. A step component such as the System step UI owns one of
 * these, passes itself as m_stepUI for image bounds and font metrics, and forwards painting and
 * bounds to it. Layout is lazy: updateActiveItemCount marks it dirty, and updateDimension
 * recomputes the count string, size and offset on the next paint or getBounds. Nothing is drawn
 * while the map attributes hide step status.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWImageAttrUI;
import filenet.vw.toolkit.utils.mapui.VWLabelUI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Class describing the map step icon and associated runtime information while in the animator.
 */
public class VWSIMAnimatorStepUI implements IVWSIMAnimatorStepUI
{
    private static int s_hGap = 2;
    private static int s_vGap = 2;

    private Frame m_parentFrame = null;
    private VWBaseStepUI m_stepUI = null;
    private VWSIMAnimatorStep m_step = null;
    private VWSIMAnimatorMapAttribs m_mapAttribs = null;
    private ImageIcon m_statusIcon = null;
    private Date m_date = null;
    private String m_dateString = null;
    private Dimension m_stepCountDim = null;
    private String m_stepCountString = null;
    /**
     * Places the label 20 pixels above the image until the first layout replaces it.
     */
    private Point m_offset = new Point(0, -20);
    /**
     * Layout dirty flag; it starts true so the first paint measures everything.
     */
    private boolean m_bUpdate = true;

    private Font m_font = null;
    private FontMetrics m_fm = null;
    private int m_fontHeight = 0;
    private int m_fontAscent = 0;

    private int m_defaultFontHeight = 20;
    private Dimension m_runtimeInfoDim = new Dimension(0, m_defaultFontHeight);

    private JPopupMenu m_popup = null;
    protected static Image s_workItemImage = null;
    protected static ImageIcon s_tokenIcon = null;
    protected static int s_workItemImageWidth = 0;
    protected static int s_workItemImageHeight = 0;

    /**
     * With a count of 1 the flash spans two paints: the token shows on count 0, is absent on count
     * 1, and then flashing stops.
     */
    private static final int WORKITEM_FLASH_COUNT = 1;

    private VWLabelUI m_workItemIcon = new VWLabelUI();
    private boolean m_bFlashWorkItem = false;
    private int m_currentWorkItemFlashCount = 0;

    public VWSIMAnimatorStepUI(
            Frame parentFrame,
            VWBaseStepUI stepUI,
            VWSIMAnimatorStep step,
            boolean bLaunchStep,
            VWSIMAnimatorMapAttribs mapAttribs)
    {
        m_stepUI = stepUI;
        m_parentFrame = parentFrame;
        m_step = step;
        m_mapAttribs = mapAttribs;

        // s_tokenIcon is the copy actually painted; the image fields load once per class and are
        // retried while loading fails.
        if (s_workItemImage == null)
        {
            ImageIcon imageIcon = VWSIMImageLoader.createImageIcon("animate_step.gif");
            if (imageIcon != null)
            {
                s_workItemImageWidth = imageIcon.getIconWidth();
                s_workItemImageHeight = imageIcon.getIconHeight();
                s_workItemImage = imageIcon.getImage();
                s_tokenIcon = imageIcon;
            }
        }
    }

    public VWSIMAnimatorStep getStepData()
    {
        return m_step;
    }

    public int getId()
    {
        return m_step.getStepId();
    }

    public String getName()
    {
        return m_step.getStepName();
    }

    public synchronized void paintComponent(Graphics g)
    {
        if (!m_mapAttribs.isStepStatusVisible())
            return;

        // The font is copied on first paint and its metrics taken from the step component, so
        // layout can later be recomputed from getBounds without a Graphics.
        if (m_font == null)
        {
            Font font = g.getFont();
            m_font = new Font(font.getName(), font.getStyle(), font.getSize());
            m_fm = m_stepUI.getFontMetrics(m_font);
        }
        updateDimension(g);

        // The offset is relative to the image's top-left corner and negative in y, so the count
        // sits above the image with its baseline one ascent below the label top.
        if (m_offset != null)
        {
            Rectangle imageRect = m_stepUI.getImageBounds();
            int x = m_offset.x + imageRect.x;
            int y = m_offset.y + imageRect.y;

            if (m_stepCountString != null)
                g.drawString(m_stepCountString, x + 1, (y + m_fontAscent));
        }

        // Flash the token as needed
        if (m_bFlashWorkItem && m_currentWorkItemFlashCount <= WORKITEM_FLASH_COUNT)
        {
            // Drawing only on even counts makes the token blink on alternate paints.
            if (m_currentWorkItemFlashCount % 2 == 0)
            {
                Point pt = m_stepUI.getImageCenterLocation();
                pt.x -= (s_workItemImageWidth / 2);
                pt.y -= (s_workItemImageHeight / 2);
                if (pt != null)
                    s_tokenIcon.paintIcon(null, g, pt.x, pt.y);
            }
            m_currentWorkItemFlashCount++;

            if (m_currentWorkItemFlashCount > WORKITEM_FLASH_COUNT)
                flashWorkItem(false);
        }
    }


    public void flashWorkItem(boolean bFlash)
    {
        m_bFlashWorkItem = bFlash;
        m_currentWorkItemFlashCount = 0;

        m_workItemIcon.removeAllAttributes();
        if (bFlash)
        {
            m_workItemIcon.addAttribute(new VWImageAttrUI(s_workItemImage));
        }
    }

    public boolean isFlashingWorkItem()
    {
        return m_bFlashWorkItem;
    }


    /**
     * Widens the given bounds to take in the count label: the top moves to the label's top, the
     * height grows by the label height, and left and right take the outer edges of the two. A null
     * argument starts from a 10 by 10 rectangle at the origin.
     */
    public Rectangle getBounds(Rectangle rect)
    {
        if (rect == null)
            rect = new Rectangle(10, 10);

        // At most two passes: a second runs only when layout was dirty, after recomputing it from
        // the stored metrics; with no metrics yet, layout stays dirty and the old size is reused.
        int loop = 0;
        do
        {
            if (m_runtimeInfoDim != null && m_offset != null)
            {
                Rectangle imageRect = m_stepUI.getImageBounds();
                Rectangle r = new Rectangle();

                int x = imageRect.x + m_offset.x;
                int y = imageRect.y + m_offset.y;
                // Example: image at x 100, width 32, label width 10 gives offset x 11, so the
                // label spans 111 to 121; merged with bounds from 100 of width 40 the result spans
                // 100 to 140.
                int right = x + m_runtimeInfoDim.width;

                r.y = y;
                r.height = rect.height + m_runtimeInfoDim.height;
                r.x = (x < rect.x) ? x : rect.x;
                right = (right > rect.x + rect.width) ? right : rect.x + rect.width;
                r.width = right - r.x;

                rect = r;
            }
            loop++;
            if (!m_bUpdate)
                break;

            updateDimension(null);

        } while (loop < 2);

        return rect;
    }

    public void createPopup(Container container, MouseEvent evt)
    {
        Object source = evt.getSource();
        Point pt = evt.getPoint();
    }

    public void notifyPropertyChange()
    {
        VWPropertyChangeNotifier.notifyPropertyChange(new VWPropertyChangeEvent(this, 702));
    }

    public Vector getItemsChanged()
    {
        Vector steps = new Vector();
        steps.addElement(m_step);
        return steps;
    }

    /**
     * Runs only while dirty and clears the flag when done. Without a Graphics it uses the cached
     * metrics, and with no metrics at all it returns and stays dirty.
     */
    private void updateDimension(Graphics g)
    {
        if (m_bUpdate)
        {
            int height = 0;
            int width = 0;
            int w = 0;
            int h = 0;

            FontMetrics fm = null;

            if (g == null)
                fm = m_fm;
            else
                fm = g.getFontMetrics();

            if (fm == null)
                return;

            m_fontHeight = fm.getHeight();
            m_fontAscent = fm.getAscent();

            if (m_step != null)
            {
                // Determine width of active count
                w = 0;
                // The width is the larger of the old and new count strings, each plus 2 pixels
                // padding; a zero count clears the string but keeps the old width.
                if (m_stepCountString != null)
                    w = fm.stringWidth(m_stepCountString) + 2;
                int count = m_step.getActiveCount();
                if (count != 0)
                {
                    m_stepCountString = Integer.toString(count);
                    if (fm.stringWidth(m_stepCountString) + 2 > w)
                        w = fm.stringWidth(m_stepCountString) + 2;
                } else
                    m_stepCountString = null;

                // Determine height of active count
                width += w;
                height = m_fontHeight;
                m_stepCountDim = new Dimension(w, m_fontHeight);
            }

            // Label height is the font height plus a 2-pixel gap, so font height 15 gives 17 and
            // an offset y of -17.
            height += s_vGap;

            if (height == 0)
                height = m_defaultFontHeight;

            m_runtimeInfoDim = new Dimension(width, height);

            Rectangle imageRect = m_stepUI.getImageBounds();
            m_offset = new Point(0, 0);
            // Centres the label over the image; a label wider than the image gives a negative x
            // offset.
            m_offset.x = (imageRect.width - m_runtimeInfoDim.width) / 2;
            m_offset.y = -(m_runtimeInfoDim.height);
            m_bUpdate = false;
        }
    }

    /**
     * Updates the count string at once but leaves sizing to the next layout by setting the dirty
     * flag.
     */
    public void updateActiveItemCount()
    {
        if (m_step != null)
        {
            int count = m_step.getActiveCount();
            if (count != 0)
                m_stepCountString = Integer.toString(count);
            else
                m_stepCountString = null;
        }
        m_bUpdate = true;
    }

    public VWBaseStepUI getBaseStepUI()
    {
        return m_stepUI;
    }

    public VWSIMAnimatorStepUI getAnimatorStepUI()
    {
        return this;
    }

    /**
     * The object must not be painted again: once m_font is cleared, a paint with step status
     * visible calls into m_stepUI, now null.
     */
    public void removeReferences()
    {
        m_parentFrame = null;
        m_stepUI = null;
        m_step = null;
        m_statusIcon = null;
        m_date = null;
        m_dateString = null;
        m_runtimeInfoDim = null;
        m_stepCountDim = null;
        m_stepCountString = null;
        m_offset = null;
        m_font = null;
        m_fm = null;
        m_popup = null;
        m_workItemIcon = null;
    }

    public static int getFlashCount()
    {
        return WORKITEM_FLASH_COUNT;
    }

}
