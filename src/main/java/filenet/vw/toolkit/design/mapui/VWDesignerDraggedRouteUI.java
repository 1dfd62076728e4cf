package filenet.vw.toolkit.design.mapui;

import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Class that handles the drawing of dragged route (when user drag from one
 * step to some other position). This class extends JComponent.
 */
final class VWDesignerDraggedRouteUI extends JComponent
{
	/**
	 * Constructor
	 */
	public VWDesignerDraggedRouteUI(VWBaseStepUI srcStep)
	{
		m_srcStep  = srcStep;
		m_srcPt = srcStep.getImageCenterLocation();
		m_destPt = new Point(m_srcPt);

		// The component starts with zero size at the source point, so nothing shows until the
		// first drag.
		Rectangle rect = new Rectangle(m_srcPt.x, m_srcPt.y, 0, 0);
		rect.width = 0;
		rect.height = 0;
		setBounds(rect);
	}

	/**
	 * Alter the end point of the component and recompute the size and position
	 * of the component.
	 *
	 * @param loc a Point containing the new endpoint of the route
	 */
	public void mouseDragged(Point loc)
	{
		m_destPt.x = loc.x;
		m_destPt.y = loc.y;

		Rectangle rect = getBounds();

		// The bounds start one pixel left of and above the smaller coordinate so the line end at
		// that edge is not clipped.
		if(m_srcPt.x <= loc.x)
			rect.x = m_srcPt.x-1;
		else
			rect.x = loc.x-1;

		if(m_srcPt.y <= loc.y)
			rect.y = m_srcPt.y-1;
		else
			rect.y = loc.y-1;

		// Two pixels are added to cover the one-pixel margin on each side. For example, source
		// (10,10) and drag to (4,20) give bounds x=3, y=9, width 8, height 12.
		rect.width = Math.abs(loc.x-m_srcPt.x)+2;
		rect.height = Math.abs(loc.y-m_srcPt.y)+2;
		setBounds(rect);
	}

	/**
	 * Paint this component.
	 *
	 * @param g the Graphics to paint onto
	 */
	public void paintComponent(Graphics g)
	{
		Color curColor=g.getColor();
		g.setColor(Color.black);
		// The line uses the component's own coordinate space.
		g.drawLine(m_srcPt.x, m_srcPt.y, m_destPt.x, m_destPt.y);
		g.setColor(curColor);

		// Also ask the current step UI to paint itself.
		m_srcStep.paintComponent(g);
	}

	/**
	 * Accessor method for retrieving the source step of this drag route UI
	 */
	public VWBaseStepUI getSrcStep()
	{
		return m_srcStep;
	}

	private Point m_srcPt = null;
	private Point m_destPt = null;
	private VWBaseStepUI m_srcStep = null;
}
