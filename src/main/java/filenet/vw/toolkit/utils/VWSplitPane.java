package filenet.vw.toolkit.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Split pane that keeps the divider at a fraction of its size when resized, instead of at a fixed
 * pixel offset.
 */
public class VWSplitPane extends JSplitPane {
    private double m_proportionalLocation = 0.5;
    private boolean m_bFirstTime = true;

    /**
     * Constructs a new VWSplitPane.
     * @param newOrientation Specifies the layout orientation.
     * @param newLeftComponent The component in the left position.
     * @param newRightComponent The component in the right position.
     */
    public VWSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newLeftComponent, newRightComponent);
    }

    /**
     * Moves and resizes this component. The new location and size are
     * specified by the r parameter.
     * @param r The new location and size of the component.
     */
    public void setBounds(Rectangle r) {
        // The current fraction must be captured from the old bounds before super changes them, or
        // the divider position would be measured against the new size.
        calculateProportionalLocation();
        super.setBounds(r);
        resetLayout(r);
    }

    /**
     * Moves and resizes this component. The new location of the top-left
     * corner is specified by x and y, and the new size is specified by
     * width and height.
     * @param x The new x-coordinate of this component.
     * @param y The new y-coordinate of this component.
     * @param width The new width of this component.
     * @param height The new height of this component.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (orientation == VERTICAL_SPLIT) {
            // A 10-pixel extent along the split axis is replaced by the current size, so that
            // value never shrinks the pane.
            if (height == 10) {
                height = getHeight();
            }
        }
        else if (width == 10) {
            width = getWidth();
        }

        calculateProportionalLocation();
        super.setBounds(x, y, width, height);
        resetLayout(new Rectangle(x, y, width, height));
    }

    /**
     * Sets the location of the divider in absolute terms.
     * @param nLocation Specifies the location to be used for the divider.
     */
    public void setDividerLocation(int nLocation) {
        super.setDividerLocation(nLocation);
    }

    /**
     * Sets the location of the divider on a proportional basis. The value
     * will be remembered and then used when the pane is laid out.
     * @param proportionalLocation The divider location as a fraction of the pane size.
     */
    public void setDividerLocation(double proportionalLocation) {
        super.setDividerLocation(proportionalLocation);
        // Stored so later resizes and the first paint reapply this fraction.
        m_proportionalLocation = proportionalLocation;
    }

    /**
     * Paints the split pane.
     * @param g The Graphics object to be used for the rendering.
     */
    public void paint(Graphics g) {
        super.paint(g);
        // Bounds are often empty at construction, so the first paint reapplies the fraction once a
        // real size exists.
        if (m_bFirstTime) { // reapply the proportional layout on the first paint
            m_bFirstTime = false;
            resetLayout(getBounds());
        }
    } // void paint

    ////////////////////////////////////////////////////////////////////
    //// PRIVATE METHODS ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////
    private void calculateProportionalLocation() {
        Rectangle bounds = getBounds();
        // With no size yet, the stored fraction stays unchanged.
        if (bounds.isEmpty()) {
            return;
        }

        if (orientation == JSplitPane.VERTICAL_SPLIT) {
            int nTotalHeight = bounds.height - getDividerSize();
            if (nTotalHeight > 0) {
                double dLocation = (double) getDividerLocation() / nTotalHeight;
                // Values outside 0..1 are ignored, so a stale divider beyond the pane does not
                // corrupt the fraction; for example 150 / (310 - 10) = 0.5.
                if (dLocation >= 0.0 && dLocation <= 1.0) {
                    m_proportionalLocation = dLocation;
                }
            }
        }
        else {
            int nTotalWidth = bounds.width - getDividerSize();
            if (nTotalWidth > 0) {
                double dLocation = (double) getDividerLocation() / nTotalWidth;
                if (dLocation >= 0.0 && dLocation <= 1.0) {
                    m_proportionalLocation = dLocation;
                }
            }
        }
    } // calculateProportionalLocation

    private void resetLayout(Rectangle parentRect) {
        Rectangle childRect = new Rectangle(parentRect);

        if (orientation == JSplitPane.VERTICAL_SPLIT) {
            // The compound assignment truncates toward zero; for example 301 * 0.5 gives 150.
            childRect.height *= m_proportionalLocation;
        }
        else {
            childRect.width *= m_proportionalLocation;
        }
        // Both children must be JComponents, or this cast throws.
        JComponent panel = (JComponent) getLeftComponent();
        panel.setPreferredSize(new Dimension(childRect.width, childRect.height));

        // The remainder is computed on width only, even for a vertical split, where height carries
        // the proportional part.
        childRect.width = parentRect.width - childRect.width;
        panel = (JComponent) getRightComponent();
        panel.setPreferredSize(new Dimension(childRect.width, childRect.height));

        super.setDividerLocation(m_proportionalLocation);
    } // resetLayout

}
