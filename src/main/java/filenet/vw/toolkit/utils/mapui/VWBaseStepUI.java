package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.IVWMapNodeContainer;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * VWBaseStepUI
 * 
 * Base class for the step shapes which can be used as nodes in the map
 * manager.
 */
public abstract class VWBaseStepUI extends JComponent implements IVWSelectWorkflowItem, IVWMapNodeContainer
{
    public static final int MODE_NUM = 3;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECTED = 1;
    public static final int MODE_FOCUS = 2;

    // offset, on screen, of step's label drawing position from bottom-left edge
    protected static int s_nameYPixelOffset = 2;

    // maximum length of display name
    protected static int s_maxDisplayNameLen = 40;

    // current step offset on current map
    protected static Point m_stepOffset = null;
    // step icon default pixel dimensions
    public static Dimension s_imageDim = new Dimension(32, 32);

    private FocusListener m_focusListeners = null;

    // map node associated with the step
    protected VWMapNode m_mapNode = null;

    // indicates if step currently holds focus.
    private boolean m_bFocus = false;

    // indicates whether the step is selected.
    private boolean m_bSelect = false;

    // indicates whether it is a launch step
    private boolean m_bLaunchStep = false;

    // indicates whether it is a start step
    private boolean m_bStartStep = false;

    // hashtable of routes emanating from this step.
    private Hashtable m_nextRoutes = new Hashtable();

    // hashtable of routes arriving at this step.
    private Hashtable m_prevRoutes = new Hashtable();

    // pixel width of step name.
    protected int m_namePixelWidth = 150;

    // pixel height of step name.
    protected int m_namePixelHeight = 25;

    // offset from step's left edge for drawing of step's text label.
    // (positive means text to right of image's left edge)
    protected int m_nameOffset = 0;

    // label describing this step
    protected VWLabelUI m_label = null;

    // pre-milestone UI
    protected VWMilestoneUI m_preMilestoneUI = null;

    // post-milestone UI
    protected VWMilestoneUI m_postMilestoneUI = null;

    // image to specify step has a collator
    protected Image m_collectorImage = null;

    // image to specify step has a splitor
    protected Image m_splitorImage = null;

    // normal step images. index is the mode.
    protected Image[] m_stepImages = null;

    // map node UI toolkit
    protected VWMapNodeUIToolkit m_vwMapNodeUIToolkit = null;

    /**
     * Constructor.
     *
     * @param mapNode contains the step definition.
     * @param bLaunchStep indicates if this step receives launches.
     * @param vwMapNodeUIToolkit manages the map node UI entities.
     */
    public VWBaseStepUI(VWMapNode mapNode, boolean bLaunchStep, VWMapNodeUIToolkit vwMapNodeUIToolkit)
    {
        VWDebug.nullCheck(mapNode);
        m_mapNode = mapNode;
        m_bStartStep = bLaunchStep;
        m_bLaunchStep = bLaunchStep;
        m_vwMapNodeUIToolkit = vwMapNodeUIToolkit;
    }

    /**
     * Constructor.
     *
     * @param mapNode contains the step definition.
     * @param bStartStep indicates if the step is a start step
     * @param bLaunchStep indicates if the step receives launches.
     * @param vwMapNodeUIToolkit manages the map node UI entities.
     */
    public VWBaseStepUI(VWMapNode mapNode, boolean bStartStep, boolean bLaunchStep, VWMapNodeUIToolkit vwMapNodeUIToolkit)
    {
        VWDebug.nullCheck(mapNode);
        m_mapNode = mapNode;
        m_bLaunchStep = bLaunchStep;
        m_bStartStep = bStartStep;
        m_vwMapNodeUIToolkit = vwMapNodeUIToolkit;
    }

    /**
     * Takes in an angle in radians and returns the point on the edge of the
     * step quad that intersects a line that runs from the midpoint of the quad
     * in the direction specified by the given angle. Milestones, if shown,
     * extend the quad on the left and right sides.
     *
     * @param angle The angle in radians.
     * @return The intersecting point on the quad's edge.
     */
    public Point getBoundaryPoint(double angle)
    {
        Point loc = getLocation();
        Point p = new Point();

        double tan = Math.tan(angle);

        int width = s_imageDim.width;
        int height = s_imageDim.height;
        int mh = VWMilestoneUI.s_imageDim.height;
        int mw = VWMilestoneUI.s_imageDim.width;
        //right edge
        if(angle <= (Math.PI/4) && angle >= (-Math.PI/4))
        {
            // Right edge: covers angles from -PI/4 to PI/4. With a 32x32 image and an angle of
            // PI/8, tan is about 0.414, so y is 16 + 16*0.414, about 22.6 below the top, and x is
            // the image's right edge.
            p.y = (int)(loc.y + (s_imageDim.height/2 + (width/2) * tan));
            p.x = loc.x + width;

            if(checkPostMilestone()) //calculate the post-milestone
            {
                // H is the vertical offset, from the step centre, at which the ray crosses the
                // image's right edge. Only when it falls inside the milestone's height does the
                // ray reach the milestone, so only then is the point moved outward.
                double H = (width/2)*tan;
                if(H<(mh/2) && H>(-mh/2))
                {
                    // Moves the boundary point out to the far side of the milestone: half the
                    // image width, plus the gap, plus the milestone width.
                    double W = width/2 + VWMilestoneUI.s_gap + mw;
                    H = W*tan;
                    // At the milestone's far edge the ray has already passed above or below the
                    // milestone. In that case it leaves through the milestone's top or bottom
                    // edge, so H is clamped to half the milestone height and W is found back from
                    // the tangent.
                    if(H>(mh/2) && H<(height/2))
                    {
                        H = mh/2;
                        W = H/tan;
                    }
                    else if(H<(-mh/2) && H>(-height/2))
                    {
                        H = -mh/2;
                        W = H/tan;
                    }
                    p.x = (int)(loc.x + width/2 + W);
                    p.y = (int)(loc.y + height/2 + H);
                }
            }
        }
        //left edge
        else if((angle > (Math.PI*3/4)) || (angle < (-Math.PI*3/4)))
        {
            // Left edge: covers angles beyond +/-3PI/4. Here tan has the opposite sign compared
            // with the right edge, so the offset is subtracted. x sits one pixel left of the
            // image.
            p.y = (int)(loc.y + (s_imageDim.height/2 - (width/2) * tan));
            p.x = loc.x - 1;

            if(checkPreMilestone()) //calculate the pre-milestone
            {
                // Same test as the right edge, mirrored: the ray leaves through the image's left
                // edge at offset H. The pre-milestone only matters when H lies inside its height.
                double H = (-width/2)*tan;
                if(H<(mh/2) && H>(-mh/2))
                {
                    // W is negative because the pre-milestone lies to the left of the step.
                    double W = -(width/2 + VWMilestoneUI.s_gap + mw);
                    H = W*tan;

                    if(H>(mh/2) && H<(height/2))
                    {
                        H = mh/2;
                        W = H/tan;
                    }
                    else if(H<(-mh/2) && H>(-height/2))
                    {
                        H = -mh/2;
                        W = H/tan;
                    }

                    p.x = (int)(loc.x + width/2 + W);
                    p.y = (int)(loc.y + height/2 + H);
                }
            }
        }
        //bottom edge
        else if (angle > 0)
        {
            // Bottom edge: angle is between PI/4 and 3PI/4, so tan is never zero here. x moves by
            // half the height divided by tan; at PI/2 that shift is close to 0.
            p.x = (int)(loc.x + s_imageDim.width/2 + s_imageDim.height /(2*tan));
            p.y = loc.y + s_imageDim.height;
        }
        //top edge
        else
        {
            // Top edge: the remaining angles, from -3PI/4 to -PI/4. y is one pixel above the
            // image, which matches the left edge.
            p.x = (int)(loc.x + s_imageDim.width/2 - s_imageDim.height /(2*tan));
            p.y = loc.y - 1;
        }

        return p;
    }

    /**
     * Retrieves the bounding rectangle of the step image, not including the
     * label or milestones.
     *
     * @return Step image's bounding rectangle.
     */
    public Rectangle getImageBounds()
    {
        return new Rectangle(getLocation(), s_imageDim);
    }

    /**
     * Sets the location of this step on screen.
     *
     * @param loc - Location on screen.
     */
    public void setLocation(Point loc)
    {
        if (m_mapNode != null)
        {
            m_mapNode.setLocation(loc);
        }

        super.setLocation(loc);
    }

    /**
     * Retrieves the x location.
     *
     * @return Step's x location.
     */
    public int getImageX()
    {
        return getX();
    }

    /**
     * Retrieves the y location.
     *
     * @return Step's y location.
     */
    public int getImageY()
    {
        return getY();
    }

    /**
     * Retrieves the center point of the step, not including the label.
     *
     * @return Step's center on screen.
     */
    public Point getImageCenterLocation()
    {
        Point loc = getLocation();

        loc.x += s_imageDim.width / 2;
        loc.y += s_imageDim.height / 2;

        return loc;
    }

    /**
     * Retrieves the bottom-right location on screen, not including label.
     *
     * @return Bottom-right location on screen.
     */
    public Point getImageBottomRightLoc()
    {
        Point pt = getLocation();

        pt.x += s_imageDim.width;
        pt.y += s_imageDim.height;

        return pt;
    }

    /**
     * Adds a focus listener.
     *
     * @param l FocusListener to add.
     */
    public synchronized void addFocusListener(FocusListener l)
    {
        m_focusListeners = AWTEventMulticaster.add(m_focusListeners, l);
    }

    /**
     * Removes a focus listener.
     *
     * @param l FocusListener to remove.
     */
    public synchronized void removeFocusListener(FocusListener l)
    {
        m_focusListeners = AWTEventMulticaster.remove(m_focusListeners, l);
    }

    /**
     * Retrieves whether node has focus.
     *
     * @return True if node has focus.
     */
    public boolean getFocus()
    {
        return m_bFocus;
    }

    /**
     * Sets the focus state for the step. Also notifies any focus listeners if
     * the focus state has changed through the setting of this method.
     *
     * @param bFocus Focus state. True will give focus; otherwise remove focus.
     */
    public void setFocus(boolean bFocus)
    {
        // Only an actual change updates state and notifies listeners. This also ends the mutual
        // recursion with setSelect, because each call flips its flag before it calls the other.
        if (m_bFocus != bFocus)
        {
            m_bFocus = bFocus;

            // Unselected objects cannot gain focus.
            if (m_bFocus)
            {
                setSelect(true);
            }

            if (m_focusListeners != null)
            {
                if (m_bFocus)
                {
                    m_focusListeners.focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
                }
                else
                {
                    m_focusListeners.focusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
                }
            }
        }
    }

    /**
     * Retrieves the select state for this step.
     *
     * @return True if step is selected.
     */
    public boolean getSelect()
    {
        return m_bSelect;
    }

    /**
     * Sets the select state for this step. Also removes focus if this is the
     * object that had focus.
     *
     * @param bSelect Select state. True selects the step.
     */
    public void setSelect(boolean bSelect)
    {
        if (m_bSelect != bSelect)
        {
            m_bSelect = bSelect;

            // Deselecting drops focus. Selecting never grants focus.
            if (!bSelect)
            {
                setFocus(false);
            }
        }
    }

    /**
     * Determines whether given point is contained within step's borders, or
     * milestones if present.
     *
     * @param loc Location that clicked.
     * @return True if location is within step's border.
     */
    public boolean contains(Point loc)
    {
        if (loc.x >= getImageX() && loc.x <= getImageX() + s_imageDim.width && loc.y >= getImageY() && loc.y <= getImageY() + s_imageDim.height)
        {
            return true;
        }

        // Second hit test, for the milestone band only. It is a strip of milestone height, centred
        // vertically on the image. When both milestones are shown, the pre-milestone block sets x
        // last and w includes both widths, so the strip runs from the left milestone to the right
        // one.
        int x = 0;
        int y = 0;
        int w = s_imageDim.width;
        int h = 0;
        int mh = VWMilestoneUI.s_imageDim.height;
        int mw = VWMilestoneUI.s_imageDim.width;

        Point p = getLocation();

        if (checkPostMilestone())
        {
            w += (VWMilestoneUI.s_gap + mw);
            x = p.x;
            h = mh;
            y = p.y + (s_imageDim.height / 2) - (mh / 2);
        }

        if (checkPreMilestone())
        {
            w += (VWMilestoneUI.s_gap + mw);
            x = p.x - (VWMilestoneUI.s_gap + mw);
            h = mh;
            y = p.y + (s_imageDim.height / 2) - (mh / 2);
        }

        // h stays 0 when no milestone is visible. That keeps the empty band from matching points
        // on the image's vertical centre.
        if (h != 0 && (loc.x >= x && loc.x <= x + w && loc.y >= y && loc.y <= y + h))
        {
            return true;
        }

        return false;
    }

    /**
     * Gives this step focus if the given location is within the step's
     * borders.
     *
     * @param loc Location clicked.
     * @return True if the step captured focus.
     */
    public boolean captureFocus(Point loc)
    {
        boolean bResult = false;

        if (contains(loc))
        {
            setFocus(true);
            bResult = true;
        }
        return bResult;
    }

    /**
     * Paints the current step, its milestones and its label on screen.
     *
     * @param g Graphics used for drawing.
     */
    public void paintComponent(Graphics g)
    {
        int imageX = getImageX();
        int imageY = getImageY();

        g.drawImage(getImage(), imageX, imageY, s_imageDim.width, s_imageDim.height, this);

        boolean bFocus = getFocus();
        boolean bSelect = getSelect();

        if (checkPreMilestone())
        {
            if (m_preMilestoneUI == null)
            {
                m_preMilestoneUI = new VWMilestoneUI(0, (VWStepDefinition) m_mapNode, imageX, imageY, s_imageDim.width, s_imageDim.height, getFocus(), getSelect());
            }
            else
            {
                m_preMilestoneUI.init(imageX, imageY, bFocus, bSelect);
            }

            m_preMilestoneUI.paintComponent(g);
        }

        if (checkPostMilestone())
        {
            if (m_postMilestoneUI == null)
            {
                m_postMilestoneUI = new VWMilestoneUI(1, (VWStepDefinition) m_mapNode, imageX, imageY, s_imageDim.width, s_imageDim.height, getFocus(), getSelect());
            }
            else
            {
                m_postMilestoneUI.init(imageX, imageY, bFocus, bSelect);
            }

            m_postMilestoneUI.paintComponent(g);
        }

        createLabel(g);
        m_label.paintComponent(g, new Point(s_imageDim.width / 2 + imageX, imageY + s_imageDim.height + g.getFontMetrics().getHeight()), false);
    }

    /**
     * Prints the current step on paper. Only if the current step intersects the
     * actual printable area is it printed. Pre and post milestones are also
     * checked and then printed.
     *
     * @param g2 Graphics context.
     * @param pf Total page dimensions on canvas.
     * @param pi Index of current page being printed.
     * @param wp Horizontal total page number.
     * @param hp Vertical total page number.
     */
    public void printComponent(Graphics2D g2, PageFormat pf, int pi, int wp, int hp) throws PrinterException
    {
        // Pages are numbered row by row. With wp = 3, page index 4 is row 1, column 1.
        int row = pi / wp;
        int col = pi % wp;

        double iW = pf.getImageableWidth();
        double iH = pf.getImageableHeight();

        // The page's origin in map coordinates is the column or row times the imageable size.
        // Items are drawn shifted by this origin so they land on the page.
        int pageX = (int) Math.round(col * iW);
        int pageY = (int) Math.round(row * iH);
        int pageX2 = pageX + (int) iW;
        int pageY2 = pageY + (int) iH;

        int imageXul = getImageX();
        int imageYul = getImageY();
        int imageXlr = imageXul + s_imageDim.width;
        int imageYlr = imageYul + s_imageDim.height;

        // The image is printed when its upper-left or lower-right corner lies on this page. An
        // image that straddles a page border can therefore show up on two pages.
        if ((imageXul >= pageX && imageXul <= pageX2 && imageYul >= pageY && imageYul <= pageY2) || (imageXlr >= pageX && imageXlr <= pageX2 && imageYlr >= pageY && imageYlr <= pageY2))
        {
            g2.drawImage(getPrinterImage(), imageXul - pageX, imageYul - pageY, s_imageDim.width, s_imageDim.height, this);
        }

        Point centerPt = new Point(s_imageDim.width / 2 + imageXul, imageYul + s_imageDim.height + g2.getFontMetrics().getHeight());

        // The label is rebuilt against the printer graphics so its width reflects the printer font
        // metrics.
        createLabel(g2);
        m_label.printComponent(g2, centerPt, pageX, pageY, pageX2, pageY2, false);

        // Print pre-milestone if found.
        if (checkPreMilestone())
        {
            // Milestone UIs are created only while painting. A step that has never been painted
            // prints no milestones.
            if (m_preMilestoneUI != null)
            {
                m_preMilestoneUI.printComponent(g2, pf, pi, wp, hp);
            }
        }

        // Print post- milestone if found.
        if (checkPostMilestone())
        {
            if (m_postMilestoneUI != null)
            {
                m_postMilestoneUI.printComponent(g2, pf, pi, wp, hp);
            }
        }
    }

    /**
     * Does nothing for steps.
     */
    public void printProperty(Graphics g, PageFormat pf) throws PrinterException
    {
    }

    /**
     * Change the step's location.
     *
     * @param loc Destination point to move step to.
     */
    public void dragTo(Point loc)
    {
        setLocation(loc);

        // Re-calculate the attached route positions.
        Enumeration e = getNextRoutes();
        VWBaseRouteUI route = null;
        while (e.hasMoreElements())
        {
            route = (VWBaseRouteUI) e.nextElement();
            route.recalcPosition();
        }

        e = getPrevRoutes();
        while (e.hasMoreElements())
        {
            route = (VWBaseRouteUI) e.nextElement();
            route.recalcPosition();
        }
    }

    /**
     * Checks whether the input point is near the edge, top, right,
     * bottom, and left edge of the image, but not near the label.
     *
     * @param pt Input point to check if it is close to the image edge.
     * @return True if that point was close to the image edge.
     */
    public boolean isPointNearEdge(Point pt)
    {
        // Each strip reaches margin pixels on both sides of one image edge, so the zone is 10
        // pixels wide. The four tests run one after another, so a single Rectangle is reused for
        // all of them.
        final int margin = 5;
        Rectangle rectangle = new Rectangle();
        Rectangle rightRect = rectangle, leftRect = rectangle, bottomRect = rectangle, topRect = rectangle;

        topRect.x = getImageX();
        topRect.y = getImageY() - margin;
        topRect.width = s_imageDim.width;
        topRect.height = margin * 2;

        if (topRect.contains(pt))
        {
            return true;
        }

        rightRect.x = getImageX() + s_imageDim.width - margin;
        rightRect.y = getImageY();
        rightRect.width = margin * 2;
        rightRect.height = s_imageDim.height;

        if (rightRect.contains(pt))
        {
            return true;
        }

        bottomRect.x = getImageX();
        bottomRect.y = getImageY() + s_imageDim.height - margin;
        bottomRect.width = s_imageDim.width;
        bottomRect.height = margin * 2;

        if (bottomRect.contains(pt))
        {
            return true;
        }

        leftRect.x = getImageX() - margin;
        leftRect.y = getImageY();
        leftRect.width = margin * 2;
        leftRect.height = s_imageDim.height;

        if (leftRect.contains(pt))
        {
            return true;
        }

        return false;
    }

    /**
     * Gets the next subsequent routes.
     *
     * @return Enumeration of next routes.
     */
    public Enumeration getNextRoutes()
    {
        // Routes are the keys of the table, and the value is the step at the other end.
        // Enumeration order follows the Hashtable, not the order routes were added.
        return m_nextRoutes.keys();
    }

    /**
     * Adds a next route.
     * 
     * @param nextRoute Route connected to this step.
     * @param destStep the destination step end of the route.
     * 
     */
    public void addNextRoute(VWBaseRouteUI nextRoute, VWBaseStepUI destStep)
    {
        addRoute(m_nextRoutes, nextRoute, destStep);
    }

    /**
     * Removes a next route.
     * 
     * @param nextRoute Route connected to this step.
     * 
     */
    public void removeNextRoute(VWBaseRouteUI nextRoute)
    {
        removeRoute(m_nextRoutes, nextRoute);
    }

    /**
     * Gets the previous routes.
     *
     * @return Enumeration of previous routes.
     */
    public Enumeration getPrevRoutes()
    {
        return m_prevRoutes.keys();
    }

    /**
     * Adds a previous route.
     * 
     * @param prevRoute Route incoming to this step.
     * @param prevStep the step where route comes from.
     * 
     */
    public void addPrevRoute(VWBaseRouteUI prevRoute, VWBaseStepUI prevStep)
    {
        addRoute(m_prevRoutes, prevRoute, prevStep);
    }

    /**
     * Removes a previous route.
     * 
     * @param nextRoute Route incoming to this step.
     * 
     */
    public void removePrevRoute(VWBaseRouteUI nextRoute)
    {
        removeRoute(m_prevRoutes, nextRoute);
    }

    /**
     * Adds a route to the hashtable. Logs an error if already in the
     * hashtable.
     *
     * @param routes Hashtable where route is found.
     * @param route Route to add.
     * @param step Step at the other end of the route.
     */
    private void addRoute(Hashtable routes, VWBaseRouteUI route, VWBaseStepUI step)
    {
        // Add this route to the routes table.
        if (!routes.containsKey(route))
        {
            routes.put(route, step);
        }
        else
        {
            VWDebug.logError(VWResource.s_routeAlreadyExists);
        }
    }

    /**
     * Removes a route from the hashtable. Logs an error if route not found.
     *
     * @param routes Hashtable where route is found.
     * @param route Route to remove.
     */
    public void removeRoute(Hashtable routes, VWBaseRouteUI route)
    {
        // Remove the route.
        if (routes.remove(route) == null)
        {
            VWDebug.logError(VWResource.s_cannotRemoveNonExistingRoute);
        }
    }

    /**
     * Determines whether the current step has a route to the input step.
     *
     * @param toStep The step end of the route.
     * 
     * @return True if current step has a route to the input step.
     */
    public boolean hasARouteToStep(VWBaseStepUI toStep)
    {
        boolean bResult = false;

        Enumeration e = getNextRoutes();
        VWBaseRouteUI route = null;
        while (e.hasMoreElements())
        {
            // The loop scans every route even after a match. The result is true if any next route
            // ends at toStep.
            route = (VWBaseRouteUI) e.nextElement();

            if (route.getDestStep() == toStep)
            {
                bResult = true;
            }
        }

        return bResult;
    }

    /**
     * Get bounding rectangle containing step, label, and milestones.
     *
     * @return The bounding rectangle.
     */
    public Rectangle getBounds()
    {
        // Bounds are built up from the image. Milestone space is added on each side, then the
        // label's width and height.
        Rectangle rect = getImageBounds();

        // Recalculate the label size.
        createLabel(null);

        // Add milestone images if present.
        if (checkPreMilestone())
        {
            // Each milestone adds its width plus 2 pixels. A pre-milestone also moves the left
            // edge by the same amount.
            rect.width += (VWMilestoneUI.s_imageDim.width + 2);
            rect.x -= (VWMilestoneUI.s_imageDim.width + 2);
        }

        if (checkPostMilestone())
        {
            rect.width += (VWMilestoneUI.s_imageDim.width + 2);
        }

        // A label wider than the image and milestones widens the bounds. Its left edge moves by
        // m_nameOffset, which is negative when the label is wider than the image.
        if (m_namePixelWidth > rect.width)
        {
            rect.width = m_namePixelWidth;
            rect.x += m_nameOffset;
        }

        // The label sits under the image, so its height is added below.
        rect.height += m_namePixelHeight;

        return rect;
    }

    /**
     * Retrieves the workflow map node contained within.
     * 
     * @return Map node.
     */
    public VWMapNode getMapNode()
    {
        return m_mapNode;
    }

    /**
     * Determines whether this step is a start step.
     *
     * @return True if is a start step.
     */
    public boolean isStartStep()
    {
        return m_bStartStep;
    }
    
    public void reloadStepImages()
    {
        loadStepImages();
    }
    
    /**
     * Replaces the old step UI with the new step UI. This function contains:
     * (1) Copies all the next and previous routes from the old step to the new
     *     step.
     * (2) Modifies the routes to point to the new step UI.
     *
     * @param newStepUI New step UI that replaces the old step ui.
     */
    public void replace(VWBaseStepUI newStepUI)
    {
        // Copy the routes and then replace this steps routes with the new
        // routes.
        Enumeration e = getNextRoutes();

        // The routes stay registered on this step as well. The route objects are shared with
        // newStepUI and re-pointed at it, not copied.
        VWBaseRouteUI route = null;
        VWBaseStepUI toStepUI = null;
        while (e.hasMoreElements())
        {
            route = (VWBaseRouteUI) e.nextElement();

            toStepUI = route.getDestStep();
            newStepUI.addNextRoute(route, toStepUI);

            // The table entry must be added before the route is re-pointed. getDestStep is read
            // first so the new step stores the same far end.
            route.replaceSrcStep(newStepUI);
        }

        VWBaseStepUI fromStepUI = null;
        e = getPrevRoutes();
        while (e.hasMoreElements())
        {
            route = (VWBaseRouteUI) e.nextElement();

            fromStepUI = route.getSrcStep();
            newStepUI.addPrevRoute(route, fromStepUI);

            route.replaceDestStep(newStepUI);
        }
    }

    /**
     * Retrieves whether the step has focus.
     *
     * @return True if the step has focus.
     */
    public boolean hasFocus()
    {
        return m_bFocus;
    }

    /**
     * Retrieves whether the step is selected.
     *
     * @return True if the step is selected.
     */
    public boolean isSelected()
    {
        return m_bSelect;
    }

    /**
     * Releases the references held by this step.
     */
    public void removeReferences()
    {
        // Drops all references, including the route tables. Any later call that touches the
        // routes, such as isStopStep, dragTo or getBounds, needs these tables and must not run
        // after this.
        m_focusListeners = null;
        m_mapNode = null;

        if (m_nextRoutes != null)
        {
            m_nextRoutes.clear();
            m_nextRoutes = null;
        }

        if (m_prevRoutes != null)
        {
            m_prevRoutes.clear();
            m_prevRoutes = null;
        }

        m_label = null;
        m_preMilestoneUI = null;
        m_postMilestoneUI = null;
        m_collectorImage = null;
        m_stepImages = null;
    }

    /**
     * Retrieves the current step type.
     *
     * @return The current step type.
     */
    public abstract int getStepType();

    /**
     * Loads the step images.
     */
    protected abstract void loadStepImages();

    protected void init()
    {
        // The images must be loaded before the null check. Subclasses must set m_stepImages in
        // loadStepImages.
        loadStepImages();
        loadCollectorImage();
        loadSplitorImage();

        VWDebug.nullCheck(m_stepImages);

        // A node with no stored location is placed at 50,50. setLocation also writes this location
        // back to the map node.
        if (m_mapNode.getLocation() == null)
        {
            setLocation(new Point(50, 50));
        }
        else
        {
            setLocation(m_mapNode.getLocation());
        }

        // The label must exist before the first paint or getBounds, since createLabel calls
        // m_label without a null check.
        m_label = new VWLabelUI();

    }

    /**
     * Retrieves the image associated with the current mode (selected, focus,
     * normal).
     *
     * @return The current image.
     */
    protected Image getImage()
    {
        Image image = null;
        if (m_stepImages != null)
        {
            // Focus wins over selection. A focused step is always selected as well, so its focus
            // image is shown.
            if (getFocus())
            {
                image = m_stepImages[MODE_FOCUS];
            }
            else if (getSelect())
            {
                image = m_stepImages[MODE_SELECTED];
            }
            else
            {
                image = m_stepImages[MODE_NORMAL];
            }
        }

        return image;
    }

    /**
     * Get the image of this component used to paint on the printer.
     * 
     * @return the image suitable for the printer
     */
    protected Image getPrinterImage()
    {
        // Printing always uses the normal-mode image, whatever the selection or focus.
        return m_stepImages[MODE_NORMAL];
    }

    /**
     * Determines whether this step is a stop step. Stop steps are those wherein
     * the step does not have a route; therefore, it becomes a termination point
     * for the workflow.
     *
     * @return True if stop step.
     */
    protected boolean isStopStep()
    {
        // A step with no outgoing routes counts as a stop step.
        return m_nextRoutes.size() == 0;
    }

    /**
     * Loads the collector image shown on steps that have a collator.
     */
    protected void loadCollectorImage()
    {
        if (m_collectorImage == null)
        {
            ImageIcon imageIcon = VWImageLoader.createImageIcon("collector.gif");
            if (imageIcon != null)
            {
                m_collectorImage = imageIcon.getImage();
            }
        }
    }

    /**
     * Loads the splitor image shown on steps that have a splitor.
     */
    protected void loadSplitorImage()
    {
        if (m_splitorImage == null)
        {
            ImageIcon imageIcon = VWImageLoader.createImageIcon("splitor.gif");
            if (imageIcon != null)
            {
                m_splitorImage = imageIcon.getImage();
            }
        }
    }

    /**
     * Loads user custom object images associated with the step.
     *
     * @param bStartStep indicates if the step has a launching attribute.
     *
     * @return Array of step images, or null if not all of them are found.
     */
    protected Image[] loadCustomImages(boolean bStartStep)
    {
        String customStepIconName = getCustomStepIconName(bStartStep);
        // Custom icons are all-or-nothing. If any of the three mode images is missing, null is
        // returned so the caller can fall back to the built-in images.
        if (customStepIconName != null && customStepIconName.length() > 0)
        {
            // Load the user supplied icon
            Image[] images = new Image[MODE_NUM];
            loadExternalImages(images, customStepIconName);

            // Check if all three images are found.
            boolean bFound = true;
            for (int i = 0; i < MODE_NUM; i++)
            {
                if (images[i] == null)
                {
                    bFound = false;
                    break;
                }
            }

            if (bFound)
                return images;
            else
                return null;
        }

        return null;
    }

    /**
     * Loads specified step images (normal, focus, and selected).
     *
     * @param images Array of non-customized step images.
     * @param imageName Name of custom step image.
     */
    protected void loadImages(Image[] images, String imageName)
    {
        ImageIcon imageIcon = null;

        // The three slots are cleared first, so an image that is not found stays null.
        images[MODE_FOCUS] = null;
        images[MODE_SELECTED] = null;
        images[MODE_NORMAL] = null;

        if (images != null && images.length >= MODE_NUM)
        {
            // loads focus mode image
            imageIcon = VWImageLoader.createImageIcon(imageName + "_f.gif");
            if (imageIcon != null)
            {
                images[MODE_FOCUS] = imageIcon.getImage();
            }

            // loads selected mode image
            imageIcon = VWImageLoader.createImageIcon(imageName + "_s.gif");
            if (imageIcon != null)
            {
                images[MODE_SELECTED] = imageIcon.getImage();
            }

            // loads normal mode image
            imageIcon = VWImageLoader.createImageIcon(imageName + "_n.gif");
            if (imageIcon != null)
            {
                images[MODE_NORMAL] = imageIcon.getImage();
            }
        }
    }

    /**
     * Load specified step images (normal, focus, and selected). Uses the
     * toolkit's external class loader to find the resources.
     *
     * @param images Array of non-customized step images.
     * @param imageName Name of custom step image.
     */
    protected void loadExternalImages(Image[] images, String imageName)
    {
        ImageIcon imageIcon = null;

        images[MODE_FOCUS] = null;
        images[MODE_SELECTED] = null;
        images[MODE_NORMAL] = null;

        if (images != null && images.length >= MODE_NUM)
        {
            // Custom icons are looked up through the toolkit's external class loader, not through
            // VWImageLoader.
            ClassLoader externalClassLoader = m_vwMapNodeUIToolkit.getExternalClassLoader();

            // loads focus mode image
            URL imageURL = externalClassLoader.getResource(imageName + "_f.gif");
            if (imageURL != null)
            {
                imageIcon = new ImageIcon(imageURL);
                if (imageIcon != null)
                {
                    images[MODE_FOCUS] = imageIcon.getImage();
                }
            }

            // loads selected mode image
            imageURL = externalClassLoader.getResource(imageName + "_s.gif");

            if (imageURL != null)
            {
                imageIcon = new ImageIcon(imageURL);
                if (imageIcon != null)
                {
                    images[MODE_SELECTED] = imageIcon.getImage();
                }
            }

            // loads normal mode image
            imageURL = externalClassLoader.getResource(imageName + "_n.gif");

            if (imageURL != null)
            {
                imageIcon = new ImageIcon(imageURL);
                if (imageIcon != null)
                {
                    images[MODE_NORMAL] = imageIcon.getImage();
                }
            }
        }
    }

    /**
     * Creates a label describing the given step based the settings for showing
     * attributes. If the name is too long, it is truncated.
     * 
     * @param g The graphics context.
     */
    protected void createLabel(Graphics g)
    {
        Graphics graphics = null;
        String label = null;
        VWLabelUI labelUI = null;

        try
        {
            // The first label is for UI and the second one is to
            // calculate its width.
            m_label.removeAllAttributes();
            labelUI = new VWLabelUI();
            if (m_mapNode != null)
            {
                // Split or join type 1 adds the splitor or collector icon to the label.
                if (m_mapNode != null && m_mapNode.getSplitType() == 1)
                {
                    if (m_vwMapNodeUIToolkit.getMapAttribs().isCollectorAttrsVisible())
                    {
                        m_label.addAttribute(new VWImageAttrUI(m_splitorImage));
                    }
                    labelUI.addAttribute((new VWImageAttrUI(m_splitorImage)));
                }

                if (m_mapNode != null && m_mapNode.getJoinType() == 1)
                {
                    if (m_vwMapNodeUIToolkit.getMapAttribs().isCollectorAttrsVisible())
                    {
                        m_label.addAttribute(new VWImageAttrUI(m_collectorImage));
                    }
                    labelUI.addAttribute(new VWImageAttrUI(m_collectorImage));
                }

                label = m_mapNode.getName();
                if (label != null)
                {
                    // Long names keep the first s_maxDisplayNameLen - 1 characters: with the
                    // default 40, a 60-character name shows 39.
                    if (label.length() > s_maxDisplayNameLen)
                    {
                        label = label.substring(0, s_maxDisplayNameLen - 1);
                    }

                    if (m_vwMapNodeUIToolkit.getMapAttribs().isStepNameVisible())
                    {
                        m_label.addAttribute(new VWTextAttrUI(label));
                    }
                    labelUI.addAttribute(new VWTextAttrUI(label));
                }

                graphics = (g == null) ? getGraphics() : g;
                if (graphics != null)
                {
                    // Adds 20 pixels of padding to the measured label width.
                    m_namePixelWidth = labelUI.getWidth(graphics) + 20;

                    // Centres the label under the image. A 150-pixel label under a 32-pixel image
                    // gives (32 - 150) / 2 = -59.
                    m_nameOffset = (s_imageDim.width - m_namePixelWidth) / 2;

                }
            }
        }
        catch (Exception ex)
        {
            // Any failure while building the label is logged and not thrown. The label may then be
            // partly filled, and the size fields keep their previous values.
            VWDebug.logException(ex);
        }
    }

    /**
     * Checks whether this step can support the display of pre milestone icon.
     *
     * @return true if this step has the pre milestone icon to be displayed.
     */
    private boolean checkPreMilestone()
    {
        boolean bResult = false;

        int stepType = VWStepUtils.getStepType(m_mapNode);

        // Only step type 0 and general or start-general steps can carry milestones. The map node
        // is cast to VWStepDefinition only for those types.
        if (stepType == 0 || VWStepUtils.isGeneralStep(stepType) || VWStepUtils.isStartGeneralStep(stepType))
        {
            VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;

            bResult = (stepDef.getPreMilestone() != null);
        }

        // The milestone must exist and the map must be set to show milestones.
        return (bResult && m_vwMapNodeUIToolkit.getMapAttribs().isMilestoneVisible());
    }

    /**
     * Checks whether the current step has a post- milestone to be displayed.
     *
     * @return True if post- milestone found and milestones are visible.
     */
    private boolean checkPostMilestone()
    {
        boolean bResult = false;

        int stepType = VWStepUtils.getStepType(m_mapNode);

        if (stepType == 0 || VWStepUtils.isGeneralStep(stepType) || VWStepUtils.isStartGeneralStep(stepType))
        {
            VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;

            bResult = (stepDef.getPostMilestone() != null);
        }

        return (bResult && m_vwMapNodeUIToolkit.getMapAttribs().isMilestoneVisible());
    }

    /**
     * Retrieves the customized step icon name.
     *
     * @param isStartStep indicates if the step has a launching attribute.
     * 
     * @return The custom icon name.
     */
    private String getCustomStepIconName(boolean isStartStep)
    {
        String imageName = null;

        if (m_mapNode != null)
        {
            try
            {
                VWAttributeInfo attribute = m_mapNode.getAttributeInfo();
                if (attribute != null)
                {
                    // Start steps read a separate icon attribute. A value that is not a String is
                    // ignored and null is returned.
                    Object obj = attribute.getFieldValue(isStartStep ? "UI_StartIconName" : "UI_IconName");
                    if (obj != null && obj instanceof String)
                    {
                        imageName = (String)obj;
                    }
                }
            }
            catch (Exception ex)
            {
                VWDebug.logException(ex);
            }
        }

        return imageName;
    }
}
