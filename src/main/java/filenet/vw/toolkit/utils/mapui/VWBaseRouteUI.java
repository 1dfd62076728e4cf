package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.wfdefinition.IVWRouteDefinitionContainer;

import java.awt.AWTEventMulticaster;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Base route UI.
 * 
 */
public class VWBaseRouteUI extends JComponent implements IVWSelectWorkflowItem, IVWRouteDefinitionContainer
{
	public final static int STRAIGHT = 1;
	public final static int ARC = 2;

	protected static Image s_conditionImage = null; // static image (used by all routes)
	private static int s_conditionImageLoc = 50; // % points along line that image will be drawn

	private static int s_artificialNamePixelWidth = 150; // used for curent view => bounds
	private static int s_artificialNamePixelHeight = 30; // used for curent view => bounds
	private static int s_maxDisplayName = 20; // max number of characters to display on screen
	private static int s_attributesSpace = 2; // attribute space

	protected VWRouteDefinition m_routeDefinition = null; // route definition
	protected VWStepRouteColors m_stepRouteColors = null; // step/route colors
	protected boolean m_bFocus = false; // has focus?
	protected boolean m_bSelect = false; // is selected?
	protected IVWRouteRender m_render = null; // render

	protected VWBaseStepUI m_srcStep = null; // source step
	protected VWBaseStepUI m_destStep = null; // destination step

	protected FocusListener m_focusListeners = null; // list of listeners who want focus events

	protected VWLabelUI m_label = null; // label
	protected VWMapAttribs m_mapAttribs = null; // attribute settings

	// constructor
	//
	public VWBaseRouteUI(VWRouteDefinition routeDefinition, VWBaseStepUI srcStep, VWBaseStepUI destStep, boolean bFocus, int lineType,
			VWStepRouteColors stepRouteColors, VWMapAttribs mapAttribs)
	{
		// The condition image is loaded once and shared by every route; if the resource is missing
		// it stays null and is retried by the next constructor.
		if (s_conditionImage == null)
		{
			ImageIcon imageIcon = VWImageLoader.createImageIcon("routecondition.gif");
			if (imageIcon != null)
				s_conditionImage = imageIcon.getImage();
		}

		VWDebug.nullCheck(routeDefinition);
		m_routeDefinition = routeDefinition;
		m_srcStep = srcStep;
		m_destStep = destStep;
		m_stepRouteColors = stepRouteColors;
		setFocus(bFocus);

		// create appropriate render
		if (lineType == STRAIGHT)
			m_render = new VWRouteLineRender(this);
		else
			m_render = new VWRouteArcRender(this);
		// Coordinates are computed here so getBounds() is valid before the first paint.
		m_render.calcCoords();

		// create label
		m_label = new VWLabelUI();

		// store settings
		m_mapAttribs = mapAttribs;
	}

	// Get route definition
	//
	public VWRouteDefinition getRouteDefinition()
	{
		return m_routeDefinition;
	}

	// Set line type
	//
	public void setLineType(int lineType)
	{
		// create appropriate render
		if (lineType == STRAIGHT)
			m_render = new VWRouteLineRender(this);
		else
			m_render = new VWRouteArcRender(this);
	}

	// Get line type
	//
	public int getLineType()
	{
		if (m_render instanceof VWRouteLineRender)
		{
			return STRAIGHT;
		}
		else
		{
			return ARC;
		}
	}

	// Is point close to the route?
	//
	public boolean captureFocus(Point loc)
	{
		setFocus(m_render.contains(loc));
		return getFocus();
	}

	// Add focus listener
	//
	public synchronized void addFocusListener(FocusListener l)
	{
		m_focusListeners = AWTEventMulticaster.add(m_focusListeners, l);
	}

	// Remove focus listener
	//
	public synchronized void removeFocusListener(FocusListener l)
	{
		m_focusListeners = AWTEventMulticaster.remove(m_focusListeners, l);
	}

	// Does the component have focus?
	//
	public boolean getFocus()
	{
		return m_bFocus;
	}

	// Set component focus
	//
	public void setFocus(boolean bFocus)
	{
		// Only a real change notifies listeners, so setting the same value twice fires no event.
		if (m_bFocus != bFocus)
		{
			m_bFocus = bFocus;

			// Gaining focus forces selection; setSelect(false) clears focus in turn, so focus
			// never stays true while unselected, and the guards in both setters stop the mutual
			// calls from looping.
			if (m_bFocus) // set select if it has focus
				setSelect(true);

			if (m_focusListeners != null) // inform listener
			{
				if (m_bFocus)
					m_focusListeners.focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
				else
					m_focusListeners.focusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
			}
		}
	}

	// Is the component selected?
	//
	public boolean getSelect()
	{
		return m_bSelect;
	}

	// Set component selection
	//
	public void setSelect(boolean bSelect)
	{
		if (m_bSelect != bSelect)
		{
			m_bSelect = bSelect;

			if (!m_bSelect) // reset Focus if !selected
				setFocus(false);
		}
	}

	// contains point?
	//
	public boolean contains(Point loc)
	{
		return m_render.contains(loc);
	}

	// Get bounding rectangle (component coordinates)
	//
	public Rectangle getBounds()
	{
		Rectangle rect = m_render.getBounds();

		// include the icon if there is one
		Point pt = getConditionImagePt();
		if (pt != null)
			rect = rect.union(new Rectangle(pt.x, pt.y, s_conditionImage.getWidth(this) + 1, s_conditionImage.getHeight(this) + 1));

		// include the label if required
		pt = getNamePt();
		if (pt != null)
		{
			// The name's real text size is not measured; a fixed 150 by 30 box centred on the
			// route's centre point stands in for it in the bounds.
			Rectangle nameRect = new Rectangle(pt.x - s_artificialNamePixelWidth / 2, pt.y - s_artificialNamePixelHeight / 2,
					s_artificialNamePixelWidth, s_artificialNamePixelHeight);
			rect = rect.union(nameRect);
		}

		return rect;
	}

	// Must be called if changing route parameters from outside this module
	// otherwise getBounds() will return the wrong rectange because
	// the coordinates are generated during paint()
	//
	public void recalcPosition()
	{
		m_render.calcCoords();
	}

	// draw the component
	//
	public void paintComponent(Graphics g)
	{
		int width = 0;
		int height = 0;

		try
		{
			// paint the render
			m_render.calcCoords(); // might need to recalc coords if component has been moved
			m_render.paintComponent(g);

			// paint the possible changes in the label
			createLabel();
			m_label.paintComponent(g, getCenterPoint(), true);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void printComponent(Graphics2D g2, PageFormat pf, int pi, int wp, int hp) throws PrinterException
	{
		// calculate page boundary co-ordinates.
		//
		int row = pi / wp;
		int col = pi % wp;

		double iW = pf.getImageableWidth();
		double iH = pf.getImageableHeight();

		// With an imageable width of 500.4, column 2 starts at round(1000.8) = 1001.
		int pageX = (int) Math.round(col * iW); // page coordinates
		int pageY = (int) Math.round(row * iH);

		// The far edge uses the truncated size, so it can fall short of the next page's start by
		// the rounded fraction.
		int pageX2 = pageX + (int) iW; // page coordinates
		int pageY2 = pageY + (int) iH;

		m_render.printComponent(g2, pageX, pageY);

		// paint the possible changes in the label
		createLabel();
		m_label.printComponent(g2, getCenterPoint(), pageX, pageY, pageX2, pageY2, true);
	}

	public void printProperty(Graphics g, PageFormat pf) throws PrinterException
	{
	}

	// Get the name point
	//
	private Point getNamePt()
	{
		Point pt = null;

		if (m_routeDefinition != null && m_routeDefinition.getName() != null)
		{
			pt = m_render.getCenterPoint();
		}

		return pt;
	}

	// Get route center point
	//
	private Point getCenterPoint()
	{
		Point pt = null;

		// place name at centerpoint..
		if (m_routeDefinition != null)
			pt = m_render.getCenterPoint();

		return pt;
	}

	// Get the condition image point
	//
	private Point getConditionImagePt()
	{
		Point pt = null;

		if (m_routeDefinition != null && m_routeDefinition.getCondition() != null)
		{
			// place condition image along the route, further along for arcs
			if (m_render instanceof VWRouteArcRender)
				pt = m_render.getPoint(s_conditionImageLoc * 1.25);
			else
				pt = m_render.getPoint(s_conditionImageLoc);

			if (pt != null)
				pt.y -= 5 + s_conditionImage.getHeight(this);
		}

		return pt;
	}

	// Get the 1-based position of this route among the source step's next routes, or 0
	//
	private int getRouteCondition()
	{
		int routeOrder = 0;

		try
		{
			VWMapNode mapNode = m_srcStep.getMapNode();
			// Numbering is only produced for split type 2 with more than one next route; otherwise
			// the result stays 0.
			if (mapNode != null && mapNode.getSplitType() == 2) // split with multiple next routes
			{
				VWRouteDefinition[] routeDefs = mapNode.getNextRoutes();
				if (routeDefs.length > 1)
				{
					int routeID = m_routeDefinition.getRouteId();
					for (int i = 0; i < routeDefs.length; i++)
					{
						if (routeID == routeDefs[i].getRouteId())
						{
							// The number is 1-based, so 0 can mean "not numbered" or "this route
							// not found among the next routes".
							routeOrder = i + 1;
							break;
						}
					}
				}

			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return routeOrder;
	}

	protected void createLabel()
	{
		boolean routeNum = false;
		int order = 0;
		String label = null;

		try
		{
			// The label is rebuilt from scratch on every paint and print so it reflects current
			// attribute settings.
			m_label.removeAllAttributes();

			// process icon flag
			if (m_mapAttribs.isConditionAttrsVisible())
			{
				if (m_routeDefinition.getCondition() != null)
				{
					m_label.addAttribute(new VWImageAttrUI(s_conditionImage)); // condition
				}

				// process condition
				order = getRouteCondition();
				// A nonzero order puts a "[n]" prefix on the name, or makes "[n]" the whole label
				// when no name is shown.
				if (order != 0)
					routeNum = true;
			}

			// process label
			if (m_mapAttribs.isRouteNameVisible())
				label = m_routeDefinition.getName();

			if (label != null)
			{
				if (routeNum)
					label = "[" + order + "] " + label;

				// Long labels are cut to 19 characters (s_maxDisplayName - 1), after the "[n] "
				// prefix is added, so the prefix eats into the name's room.
				if (label.length() > s_maxDisplayName)
				{
					label = label.substring(0, s_maxDisplayName - 1);
				}
			}
			else if (routeNum)
				label = new String("[" + order + "]");

			// An empty route name adds no text attribute.
			if (label != null && label.length() > 0)
				m_label.addAttribute(new VWTextAttrUI(label));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// Get destination step
	//
	public VWBaseStepUI getDestStep()
	{
		return m_destStep;
	}

	// Get source step
	//
	public VWBaseStepUI getSrcStep()
	{
		return m_srcStep;
	}

	// Get step/route colors
	//
	public VWStepRouteColors getStepRouteColors()
	{
		return m_stepRouteColors;
	}

	// Replace the src step of this route
	//
	public void replaceSrcStep(VWBaseStepUI newSrcStep)
	{
		m_srcStep = newSrcStep;
	}

	// Replace the dest step of this route
	//
	public void replaceDestStep(VWBaseStepUI newDestStep)
	{
		m_destStep = newDestStep;
	}

	// Must be called when deleting an object from
	// the map
	//
	public void removeReferences()
	{
		// After this call the route must not be painted, printed or asked for its bounds; those
		// paths read the cleared label and definition.
		m_routeDefinition = null;
		m_stepRouteColors = null;
		m_srcStep = null;
		m_destStep = null;
		m_focusListeners = null;
		m_label = null;
	}
}
