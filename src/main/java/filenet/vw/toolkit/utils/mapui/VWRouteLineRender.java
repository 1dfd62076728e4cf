package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Class for Rendering Straight Line Routes on a E Process Map
 */

class VWRouteLineRender implements IVWRouteRender {

	/////////////////////////////////////////////////////////////////////////////
	//  Private Data Members
	/////////////////////////////////////////////////////////////////////////////

	private VWBaseRouteUI m_route = null;
	private VWStepRouteColors m_stepRouteColors = null;
	private Point m_srcPt = null;
	private Point m_startPt = null;
	private Point m_endPt = null;
	private double m_angle = 0.0;
	private int[] m_arrowXPts = new int[3];
	private int[] m_arrowYPts = new int[3];

	/**
	 * VWRouteLineRender constructor.
	 */
	protected VWRouteLineRender( VWBaseRouteUI route )
	{
		m_route = route;

		if( m_route != null )
			m_stepRouteColors = m_route.getStepRouteColors();
	}   	

	/**
	 * contains.
	 */
	public boolean contains( Point loc )
	{
		double DELTA = 10.0;

		double srcLocX = 0.0;
		double srcLocY = 0.0;
		// All coordinates are made relative to the source center so the route passes through the
		// origin.
		double toLocX = (double)m_endPt.x - m_srcPt.x;
		double toLocY = (double)m_endPt.y - m_srcPt.y;
		double locX = (double)loc.x - m_srcPt.x;
		double locY = (double)loc.y - m_srcPt.y;

		// handle division by zero..they will mean the line is either vertical
		// or horizontal...
		double distY;
		if( toLocX != 0.0 )
			distY = Math.abs( locY - (toLocY / toLocX) * locX );
		else
			distY = Math.abs( locY );

		if( distY <= DELTA )
		{
			// Accepted only if x lies between the source and end, whichever way the route runs.
			if( toLocX < 0.0 )
			{
				if( ( locX >= toLocX && locX <= 0.0 ) )
					return true;
			}
			else
			{
				if( ( locX <= toLocX && locX >= 0.0 ) )
					return true;
			}
		}

		// now check to see if pt is within bounds across the y axis
		double distX;

		// handle division by zero..they will mean the line is either vertical
		// or horizontal...
		if( toLocY != 0.0 )
			distX = Math.abs( locX - (toLocX / toLocY) * locY );
		else
			distX = Math.abs( locX );

		if( distX <= DELTA )
		{
			if( toLocY < 0.0 )
			{
				if( ( locY >= toLocY && locY <= 0.0 ) )
					return true;
			}
			else
			{
				if( ( locY <= toLocY && locY >= 0.0 ) )
					return true;
			}
		}

		return false;

	}   // end contains

	/**
	 * getBounds
	 */
	public Rectangle getBounds()
	{
		Rectangle rect = new Rectangle();

		// expand the bounding rectangle of the route by
		// a few pixels to ensure that the thickness of
		// the line route can eventually be clicked on.
		if( m_srcPt.x < m_endPt.x )
			rect.x = m_srcPt.x - 5;
		else
            rect.x = m_endPt.x - 5;

		if( m_srcPt.y < m_endPt.y )
			rect.y = m_srcPt.y - 5;
		else
            rect.y = m_endPt.y - 5;

		rect.width = Math.abs(m_endPt.x - m_srcPt.x) + 10;
		// The height is padded by 20 while the width is padded by 10, so the box extends 15 pixels
		// below the lower end.
		rect.height = Math.abs(m_endPt.y - m_srcPt.y) + 20;

		return( rect );

	 }  // end getBounds


	/////////////////////////////////////////////////////////////////////////////
	// Local Implementation Methods
	/////////////////////////////////////////////////////////////////////////////



	/**
	 * Internal method to calculate the start and end points on the source and
	 * destination steps based on the straight line route angle. The algorithm used to
	 * calculate the angle is to determine the slope of the line that passes
	 * through the image center points of the two steps and also to determine
	 * the quadrant of the +-180degree orientation used by canvas.
	 */
	public void calcCoords()
	{
		Point destLoc = m_route.m_destStep.getImageCenterLocation();
		m_srcPt = m_route.m_srcStep.getImageCenterLocation();

		// route from the center of the source shape to the center of the dest shape
		double horz = destLoc.x - m_srcPt.x;
		double vert = destLoc.y - m_srcPt.y;
		if( horz != 0.0 )
		{
			m_angle = Math.atan( vert / horz );
			if( horz < 0.0 )
			{
				if( vert > 0.0 )
					m_angle = Math.PI + m_angle;
				else
					m_angle = -Math.PI + m_angle;
			}
		}
		else
		{
			if( vert > 0.0 )
				m_angle = Math.PI/2.0;
			else
				m_angle = -Math.PI/2.0;
		}

		// create the angle that leads to the *back* of the dest step shape
		double reverseAngle;
		// The opposite direction of m_angle, within -PI..PI, pointing from the destination back to
		// the source.
		if( m_angle == 0 )
			reverseAngle = Math.PI;
		else
		if( m_angle > 0.0 )
			reverseAngle = m_angle - Math.PI;
		else
			reverseAngle = Math.PI + m_angle;

        // here we calculate the point at which the route line from the src
		// intersects the boundary of the destination step, this is what
		// is going to be used when drawing the arrowhead
		m_endPt = m_route.m_destStep.getBoundaryPoint( reverseAngle );
		// The line runs between the two step boundaries, while contains and getPoint measure from
		// the source center.
		m_startPt = m_route.m_srcStep.getBoundaryPoint( m_angle );

		createArrowHead();

	}  // end calcCoords


	/**
	 * Builds the arrowhead polygon at the end point of the route, pointing along
	 * the route angle.
	 */
	private void createArrowHead()
	{
		// first create the arrowhead to define the direction
		double r = Math.sqrt(193);
		double theta = Math.atan2( 7.0, 12.0 );
		
		m_arrowXPts[0] = m_endPt.x;
		m_arrowYPts[0] = m_endPt.y;

		m_arrowXPts[1] = (int)Math.round( m_endPt.x + r * Math.cos(m_angle + Math.PI + theta) );
		m_arrowYPts[1] = (int)Math.round( m_endPt.y + r * Math.sin(m_angle + Math.PI + theta) );

 		m_arrowXPts[2] = (int)Math.round( m_endPt.x + r * Math.cos(m_angle + Math.PI - theta) );
		m_arrowYPts[2] = (int)Math.round( m_endPt.y + r * Math.sin(m_angle + Math.PI - theta) );	
	}


	/**
	 * paintComponent method.  This method draws the Route line and an arrow head.
	 * Nothing is drawn if the end point lies inside the source step.
	 */
	public void paintComponent( Graphics g )
	{
		// skip drawing when the destination end point
		// lies within the source step
		if( m_route.m_srcStep.contains(m_endPt) )
			return;

		Color curColor = g.getColor();
		if( m_route.getFocus() )
		{
			g.setColor( m_stepRouteColors.getFocusColor() );
		}
		else if( m_route.getSelect() )
		{
			g.setColor( m_stepRouteColors.getSelectionColor() );		
		}
		else
		{
			g.setColor( m_stepRouteColors.getDefaultColor() );
		}
		g.drawLine(m_startPt.x, m_startPt.y, m_endPt.x, m_endPt.y );
		g.fillPolygon( m_arrowXPts, m_arrowYPts, 3 );

		g.setColor( curColor );

	}  // end paintComponent


	/**
	 * Prints the route to the given graphics object, the top-left corner of
	 * the page should be offset by pageX and pageY
	 */
	public void printComponent( Graphics2D g2, int pageX, int pageY )
	{
		// skip drawing when the destination end point
		// lies within the source step
		if( m_route.m_srcStep.contains(m_endPt) )
			return;

		Color curColor = g2.getColor();
		g2.setColor( Color.black );
		g2.drawLine( m_startPt.x - pageX, m_startPt.y - pageY, m_endPt.x - pageX, m_endPt.y - pageY);

		int i;
		int[] arrowX = new int[3];
		int[] arrowY = new int[3];
		for( i = 0; i < 3; i++ )
			arrowX[i] = m_arrowXPts[i] - pageX;
		for( i = 0; i < 3; i++ )
			arrowY[i] = m_arrowYPts[i] - pageY;

		g2.fillPolygon( arrowX, arrowY, 3 );
		
		g2.setColor( curColor );
	}


	// internal utility method for aiding in calculating arrowhead points.
	private Point determinePoint( int px, int py, double angle, double distance )
	{
		Point p = new Point();
		p.x = px + (int)( distance * Math.cos(angle) );
		p.y = py + (int)( distance * Math.sin(angle) );
		return p;

	}  // end determinePoint	

    /**
     *  Gets the point on the route at the specified distance in pixels.
     *  Returns null if the distance lies at or beyond the end of the route.
     */
	public Point getPoint( double dist )
	{
		Point pt = null;

		// Get the Delta X/Y of the end point and the source point
		double deltaY = m_endPt.y - m_srcPt.y;
		double deltaX = m_endPt.x - m_srcPt.x;
	
		// Calculate the length of the line to be painted
		double len = Math.sqrt( (deltaY * deltaY) + (deltaX * deltaX) );

		// Check the distance requested.  If it is past the end of the line return null
		if(dist >= len)
			return null;

		pt = new Point( 0, 0 );
			
		// Distance is measured from the source center, not from the start point on the source
		// boundary.
		pt.x = (int) ((dist / len) * deltaX) + m_srcPt.x;
		pt.y = (int) ((dist / len) * deltaY) + m_srcPt.y;

		return pt;

	}

    /**
     *  Gets the point on the route at the specified percentage.
     */
	public Point getPoint( int percent )
	{
        // return null if percent is beyond range
        if ((percent < 0) || (percent > 100))
            return null;

		Point pt = null;

		// Get the Delta X/Y of the end point and the source point
		double deltaY = m_endPt.y - m_srcPt.y;
		double deltaX = m_endPt.x - m_srcPt.x;
	
		pt = new Point( 0, 0 );

		double dPercent = ((double)percent / 100.0);
		// The cast truncates toward zero, so on routes going left or up, points can land one pixel
		// short of the rounded position.
		pt.x = (int) (dPercent * deltaX) + m_srcPt.x;
		pt.y = (int) (dPercent * deltaY) + m_srcPt.y;

		return pt;

	}

    /**
     *  Gets the point at the mid point on the line.
     */
	public Point getCenterPoint()
	{
		Point pt = null;

		pt = new Point( 0, 0 );

		// Get the Delta X/Y of the end point and the source point
		double deltaY = m_endPt.y - m_srcPt.y;
		double deltaX = m_endPt.x - m_srcPt.x;
	
		pt.x = (int) (deltaX / 2.0) + m_srcPt.x;
		pt.y = (int) (deltaY / 2.0) + m_srcPt.y;

		return pt;
	}


}  // end class VWRouteLineRender
