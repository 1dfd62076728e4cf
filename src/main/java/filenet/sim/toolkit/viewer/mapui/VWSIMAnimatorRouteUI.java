/*
 * Draws a route on the animator map and moves a work-item token along it. moveWorkItem(true) arms
 * the token at position 0; each later paint draws it at the route point loc*100/6 percent along
 * and advances one position, and once past position 6 the token is switched off. moveWorkIcon only
 * requests a repaint of the area the token leaves and enters, and getBounds grows the route bounds
 * to cover every token position so those repaints are not clipped. The token image is static and
 * shared by all routes.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWImageAttrUI;
import filenet.vw.toolkit.utils.mapui.VWLabelUI;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class VWSIMAnimatorRouteUI extends VWBaseRouteUI
{
    private VWSIMAnimatorRoute m_route = null;
    protected static Image s_workItemImage = null;
    protected static int s_workItemImageWidth = 0;
    protected static int s_workItemImageHeight = 0;
    /**
     * Positions 0 to 6 map to route percentages 0, 16, 33, 50, 66, 83 and 100 by integer division.
     */
    private static final int WORKITEM_LOC_COUNT = 6;

    private VWLabelUI m_workItemIcon = new VWLabelUI();
    private boolean m_bMoveWorkItem = false;
    private int m_curWorkItemIconLocation = 0;

    public VWSIMAnimatorRouteUI(VWSIMAnimatorRoute route,
            VWBaseStepUI srcStep,
            VWBaseStepUI destStep,
            boolean bfocus,
            int lineType,
            VWStepRouteColors stepRouteColors,
            VWMapAttribs mapAttribs)
    {
        super(route.getRouteDefinition(), srcStep, destStep, bfocus, lineType, stepRouteColors, mapAttribs);
        m_route = route;

        // The image loads once per class; if loading fails it stays null and the next construction
        // tries again.
        if (s_workItemImage == null)
        {
            ImageIcon imageIcon = VWSIMImageLoader.createImageIcon("animate_route.gif");
            if (imageIcon != null)
            {
                s_workItemImageWidth = imageIcon.getIconWidth();
                s_workItemImageHeight = imageIcon.getIconHeight();
                s_workItemImage = imageIcon.getImage();
            }
        }
    }

    /**
     * Routes built from a bare definition keep m_route null, so getRouteData returns null for
     * them.
     */
    public VWSIMAnimatorRouteUI(VWRouteDefinition routeDefinition,
            VWBaseStepUI srcStep,
            VWBaseStepUI destStep,
            boolean bfocus,
            int lineType,
            VWStepRouteColors stepRouteColors,
            VWMapAttribs mapAttribs)
    {
        super(routeDefinition, srcStep, destStep, bfocus, lineType, stepRouteColors, mapAttribs);
    }

    public VWSIMAnimatorRoute getRouteData()
    {
        return m_route;
    }

    public synchronized void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (m_bMoveWorkItem && m_curWorkItemIconLocation <= WORKITEM_LOC_COUNT)
        {
            Point pt = m_render.getPoint(m_curWorkItemIconLocation * 100 / WORKITEM_LOC_COUNT);
            // The position advances on every paint, so the repaint rate sets the token's speed.
            m_curWorkItemIconLocation++;
            if (m_curWorkItemIconLocation > WORKITEM_LOC_COUNT)
                moveWorkItem(false);

            if (pt != null)
                m_workItemIcon.paintComponent(g, pt, true);
        }
    }

    public int getId()
    {
        return m_route.getRouteId();
    }

    public String getName()
    {
        return m_route.getRouteName();
    }

    /**
     * Starting or stopping always rewinds to position 0 and swaps the icon's image attribute in or
     * out.
     */
    public void moveWorkItem(boolean bMove)
    {
        m_bMoveWorkItem = bMove;
        m_curWorkItemIconLocation = 0;

        m_workItemIcon.removeAllAttributes();
        if (bMove)
        {
            m_workItemIcon.addAttribute(new VWImageAttrUI(s_workItemImage));
        }
    }

    public boolean isMovingWorkItem()
    {
        return m_bMoveWorkItem;
    }

    /**
     * Does not advance the position; it only asks for a repaint of the current token square joined
     * with the previous one, so the old image is erased. At position 0 there is no previous
     * square.
     */
    public void moveWorkIcon()
    {
        if (m_curWorkItemIconLocation <= WORKITEM_LOC_COUNT)
        {
            Point pt = null;
            Rectangle prevRect = null;
            Rectangle rect = null;
            int prevLoc = m_curWorkItemIconLocation - 1;
            // Half sizes round up, so a 15-pixel image gives w of 8 and a 16-pixel square centred
            // on the route point.
            int w = (s_workItemImageWidth + 1) / 2;
            int h = (s_workItemImageHeight + 1) / 2;
            if (prevLoc >= 0)
            {
                pt = m_render.getPoint(prevLoc * 100 / WORKITEM_LOC_COUNT);
                prevRect = new Rectangle(pt.x - w, pt.y - h, w * 2, h * 2);
            }

            pt = m_render.getPoint(m_curWorkItemIconLocation * 100 / WORKITEM_LOC_COUNT);
            rect = new Rectangle(pt.x - w, pt.y - h, w * 2, h * 2);

            if (prevRect != null)
                rect = rect.union(prevRect);

            repaint(rect);
        }
    }

    public static int getMoveCount()
    {
        return WORKITEM_LOC_COUNT;
    }

    public void removeReferences()
    {
        super.removeReferences();

        m_workItemIcon = null;
        m_route = null;
    }

    /**
     * Unions the line bounds with the token square at all seven positions.
     */
    public Rectangle getBounds()
    {
        Rectangle rect = super.getBounds();

        Rectangle r = null;
        Point pt = null;
        int w = (s_workItemImageWidth + 1) / 2;
        int h = (s_workItemImageHeight + 1) / 2;
        for (int i = 0; i <= WORKITEM_LOC_COUNT; i++)
        {
            pt = m_render.getPoint(i * 100 / WORKITEM_LOC_COUNT);
            r = new Rectangle(pt.x - w, pt.y - h, w * 2, h * 2);
            rect = rect.union(r);
        }

        return rect;
    }
}
