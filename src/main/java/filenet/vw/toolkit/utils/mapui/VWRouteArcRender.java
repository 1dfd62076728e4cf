package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Class for Rendering Arc Routes on a E Process Map
 */

class VWRouteArcRender implements IVWRouteRender {

	/////////////////////////////////////////////////////////////////////////////
	//  Private Data Members
	/////////////////////////////////////////////////////////////////////////////

	private int[] m_arrowXPts = new int[3];
	private int[] m_arrowYPts = new int[3];
	Rectangle m_routeRect = null;
	private Point m_routeCenter = new Point();
	private double m_routeAngle = 0.0;
	private double m_arcRadius = 0.0;
    private double m_arcAngle = 0.0;
	private double m_arcCenterX = 0.0;
	private double m_arcCenterY = 0.0;
    private double m_angleInc = 0.0;
	private double m_arcAngleBegin = 0.0;
	private double m_arcAngleEnd = 0.0;
	private Point m_endPt = null;
	private Point m_srcPt = null;
	private VWBaseRouteUI m_route = null;
	private VWStepRouteColors m_stepRouteColors = null;

	/**
	 * VWRouteArcRender constructor.
	 */
	protected VWRouteArcRender( VWBaseRouteUI route )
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
		boolean bRetVal = false;

		// relax the allowed tolerance so users don't have to be absolutely precise
		// to position the mouse directly over the route.
		double DELTA = 10.0;

        // m_routeRect is built only by calcCoords, so calling this before calcCoords throws a
        // NullPointerException; the rectangle test is a cheap early reject before the square root.
        if( !m_routeRect.contains(loc.x, loc.y) )
            return false;

        double dx, dy, dist, angle;
		
		// TEST 1: See if the loc point is possibly on the arc of a circle
		// with center m_arcCenterX,Y and radius m_arcRadius by computing
		// the distance of loc from m_arcCenterX,Y and compare this with
		// the known radius
		
		dx = loc.x - m_arcCenterX;
		dy = loc.y - m_arcCenterY;
		// Signed gap between the point's distance from the arc center and the radius; a point
		// within 10 pixels inside or outside the circle passes this test.
		dist = Math.sqrt( dx*dx + dy*dy ) - m_arcRadius;
		
		if( dist < DELTA && dist > -DELTA )
		{
			// TEST 2: If we get to here, then the point is within the allowed
			// fluctuation of the arc radius of a circle with center m_arcCenterX,Y
			// and the r value is correct.  So now we have to see if the angle
			// made between the point and the arc center is within the bounds
			// of the arc angle, equal to m_arcAngle
			
			angle = Math.atan2( dy, dx );
			// atan2 returns a value in -PI..PI while the arc span may run past PI after calcCoords
			// adds 2*PI to the end, so the angle is lifted by one turn to be compared on the same
			// scale.
			if(angle < m_arcAngleBegin)
				angle += 2.0*Math.PI;
			if( angle <= m_arcAngleEnd )
				bRetVal = true;
		}

		return( bRetVal );

	}   // end contains

	/**
	 * getBounds
	 */
	public Rectangle getBounds()
	{
		return (new Rectangle(m_routeRect));

	 }  // end getBounds


	/////////////////////////////////////////////////////////////////////////////
	// Local Implmentation Methods
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * Main method that calculates all of the measurementes and positioning data
	 * required to properly draw the route as an Arc with an arrow head to indicate
	 * direction.
	 */
	public void calcCoords()
	{
		calcEndPoints();

		double increments;
		double dx = m_endPt.x - m_srcPt.x;
		double dy = m_endPt.y - m_srcPt.y;

		// chord = the distance between m_endPt and m_srcPt.  It is also a chord of
		// the circle segment that will define this arc.
		double chord = Math.sqrt( dx*dx + dy*dy );
		// The arc's height above its chord is fixed at chord/4.85, so the bend grows with the
		// distance between steps; for a 97 pixel chord the height is 20.
		double h = chord / 4.85;
		double a = chord / 2.0;
		// From the intersecting chord rule, a*a = h*(2r - h), so the distance b from the center to
		// the chord is a*a/(2h) - h/2; for chord 97, a = 48.5, h = 20 and b is about 48.8, giving
		// r of about 68.8.
		double b = (a*a)/(2.0*h) - (h/2.0);
		double r = h + b;
		m_arcRadius = r;
		// Twice atan2(b, a) is the angle the arc subtends at the circle center; it is measured
		// from the chord toward the center.
		m_arcAngle = 2.0*Math.atan2(b, a);

		// the arc angle must be within the range of -PI to +PI
		m_arcAngle = normalizeAngle( m_arcAngle );

		// the number of line segments used to draw the arc is the arc length
		increments = r;
		// About r*angle segments, one per pixel of arc length; a zero-length chord makes h zero
		// and these values NaN or infinite, so coincident steps are not handled.
		m_angleInc = m_arcAngle / Math.round( increments * m_arcAngle );

		// Both values are the same angle, the direction from the end point back toward the center,
		// offset by half the arc from the perpendicular to the route.
		dx = -Math.PI/2.0 + m_routeAngle + m_arcAngle/2.0;
		dy = -Math.PI/2.0 + m_routeAngle + m_arcAngle/2.0;
		m_arcCenterX = m_endPt.x - r * Math.cos( dx );
		m_arcCenterY = m_endPt.y - r * Math.sin( dy );

		// Now we compute the max and min values for the m_routeRect
		m_routeRect = createNormalizeRect(m_srcPt, m_endPt);
        // Begin and end are the center-relative angles of the two ends of the arc; paint and print
        // walk the circle from begin to end.
        m_arcAngleBegin = -Math.PI/2.0 + m_routeAngle - m_arcAngle/2.0;
        m_arcAngleEnd = -Math.PI/2.0 + m_routeAngle + m_arcAngle/2.0;

		double angle;
		int x, y;
        for( double thetaBegin = -m_arcAngle/2.0, thetaEnd = m_arcAngle/2.0, theta = thetaBegin;
			 theta <= thetaEnd;
			 theta += m_angleInc )
        {
			angle = theta - Math.PI/2.0 + m_routeAngle;
			x = (int)Math.round( m_arcCenterX + r * Math.cos( angle ) );
			y = (int)Math.round( m_arcCenterY + r * Math.sin( angle ) );

			// Only one side is grown per point; a point left of x moves x and widens by the same
			// amount, so the right edge keeps its earlier value.
			if( x < m_routeRect.x )
			{
				m_routeRect.width += m_routeRect.x - x;
				m_routeRect.x = x;
			}
			else if( x > m_routeRect.x + m_routeRect.width )
				m_routeRect.width = x - m_routeRect.x;
			if( y < m_routeRect.y )
			{
				m_routeRect.height += m_routeRect.y - y;
				m_routeRect.y = y;
			}
			else if( y > m_routeRect.y + m_routeRect.height )
				m_routeRect.height = y - m_routeRect.y;
		}

		// Midpoint of the arc angles gives the top of the bulge, stored as the route center.
		angle = (m_arcAngleBegin + m_arcAngleEnd)/2.0;
		m_routeCenter.x = (int)Math.round( m_arcCenterX + r * Math.cos( angle ) );
		m_routeCenter.y = (int)Math.round( m_arcCenterY + r * Math.sin( angle ) );

		// widen out the rectangle, since the max/min's generated
		// by the above code do not take into account the actual
		// thickness in pixels of the line that will eventually
		// be drawn, so a slight expansion of its rect values will
		// ensure that the complete line will be drawn.
		m_routeRect.x--;
		m_routeRect.width += 2;
		m_routeRect.y--;
		m_routeRect.height += 2;

		// now lastly normalize the arc angles so that they
		// fall between the range of -PI and PI
		m_arcAngleBegin = normalizeAngle(m_arcAngleBegin);
		m_arcAngleEnd = normalizeAngle(m_arcAngleEnd);

		// After normalizing, the end may wrap below the begin; adding one turn keeps end greater
		// than begin so loops running upward from begin reach it.
		if(m_arcAngleEnd < m_arcAngleBegin)
			m_arcAngleEnd += 2.0*Math.PI;

		createArrowHead();

	}   // end calcCoords


	/**
	 * Builds the arrowhead polygon at the end point of the arc, pointing along
	 * the arc's direction at that point.
	 */
	private void createArrowHead()
	{
		// first create the arrowhead to define the direction
		double angle = m_routeAngle + m_arcAngle/2.0;
		// The arrow barbs sit at length sqrt(12*12 + 7*7) = sqrt(193), about 13.9 pixels, from the
		// tip, each turned atan2(7, 12), about 30.3 degrees, off the reverse direction, so each is
		// 12 back and 7 to the side.
		double r = Math.sqrt(193);
		double theta = Math.atan2( 7.0, 12.0 );
		
		m_arrowXPts[0] = m_endPt.x;
		m_arrowYPts[0] = m_endPt.y;

		m_arrowXPts[1] = (int)Math.round( m_endPt.x + r * Math.cos(angle + Math.PI + theta) );
		m_arrowYPts[1] = (int)Math.round( m_endPt.y + r * Math.sin(angle + Math.PI + theta) );

 		m_arrowXPts[2] = (int)Math.round( m_endPt.x + r * Math.cos(angle + Math.PI - theta) );
		m_arrowYPts[2] = (int)Math.round( m_endPt.y + r * Math.sin(angle + Math.PI - theta) );	
	}


	/**
	 * Internal method to calculate the end point on the destination step and
	 * the route angle. The algorithm used to calculate the angle is to determine
	 * the slope of the line that passes through the image center points of the
	 * two steps and also to determine the quadrant of the +-180degree orientation
	 * used by canvas.
	 */
	private void calcEndPoints()
	{
		Point destLoc = m_route.m_destStep.getImageCenterLocation();
		m_srcPt = m_route.m_srcStep.getImageCenterLocation();

		// route from the center of the source shape to the center of the dest shape
		double horz = destLoc.x - m_srcPt.x;
		double vert = destLoc.y - m_srcPt.y;
		double angle;
		if( horz != 0.0 )
		{
			// atan only covers -PI/2..PI/2, so the left half plane is corrected below to give an
			// angle in -PI..PI.
			angle = Math.atan( vert / horz );
			if( horz < 0.0 )
			{
				if( vert > 0.0 )
					angle = Math.PI + angle;
				else
					angle = -Math.PI + angle;
			}
		}
		else
		{
			// A vertical line, or two steps at the same center, which falls to -PI/2.
			if( vert > 0.0 )
				angle = Math.PI/2.0;
			else
				angle = -Math.PI/2.0;
		}

		// create the angle that leads to the *back* of the dest step shape
		double reverseAngle;
		// The opposite direction of angle, kept within -PI..PI; it points from the destination
		// back toward the source.
		if( angle == 0 )
			reverseAngle = Math.PI;
		else
		if( angle > 0.0 )
			reverseAngle = angle - Math.PI;
		else
			reverseAngle = Math.PI + angle;

        // here we calculate the point at which the route line from the src
		// intersects the boundary of the destination step, this is what
		// is going to be used when drawing the arrowhead
		m_endPt = m_route.m_destStep.getBoundaryPoint( reverseAngle );

		// Taken from the actual boundary end point rather than the step centers, and shifted into
		// 0..2*PI.
		m_routeAngle = Math.atan2( (double)(m_endPt.y - m_srcPt.y), (double)(m_endPt.x - m_srcPt.x) );
		if (m_routeAngle < 0)
			m_routeAngle += Math.PI * 2.0;

	}  // end calcEndPoints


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

		Point prevPoint = new Point();
		Point point = new Point();
		prevPoint.x = (int)Math.round( m_arcCenterX + m_arcRadius * Math.cos( m_arcAngleBegin ) );
		prevPoint.y = (int)Math.round( m_arcCenterY + m_arcRadius * Math.sin( m_arcAngleBegin ) );

		Color curColor = g.getColor();
		if( m_route.getFocus() )
			g.setColor( m_stepRouteColors.getFocusColor() );
		else if( m_route.getSelect() )
			g.setColor( m_stepRouteColors.getSelectionColor() );		
		else
			g.setColor( m_stepRouteColors.getDefaultColor() );

		for( double angle = m_arcAngleBegin + m_angleInc;
			 angle <= m_arcAngleEnd;
			 angle += m_angleInc )
		{
			point.x = (int)Math.round( m_arcCenterX + m_arcRadius * Math.cos( angle ) );
			point.y = (int)Math.round( m_arcCenterY + m_arcRadius * Math.sin( angle ) );

			// Segments starting inside the source step are skipped so the arc seems to leave from
			// its edge.
			if( !m_route.m_srcStep.contains(prevPoint) )
				g.drawLine(prevPoint.x, prevPoint.y, point.x, point.y);

			prevPoint.x = point.x;
			prevPoint.y = point.y;
		}  // for: draw each segment of the arc

		g.fillPolygon( m_arrowXPts, m_arrowYPts, 3 );
		g.setColor( curColor );

	}  // end paintComponent


	/**
	 * Prints the route to the given graphics object, the top-left corner of
	 * the page should be offset by pageX, pageY
	 */
	public void printComponent( Graphics2D g2, int pageX, int pageY )
	{
		// skip drawing when the destination end point
		// lies within the source step
		if( m_route.m_srcStep.contains(m_endPt) )
			return;

		Point prevPoint = new Point();
		Point point = new Point();
		// Page offsets are subtracted before rounding so the printed arc matches the screen arc
		// moved to the page origin.
		prevPoint.x = (int)Math.round( m_arcCenterX - (double)pageX + m_arcRadius * Math.cos( m_arcAngleBegin ) );
		prevPoint.y = (int)Math.round( m_arcCenterY - (double)pageY + m_arcRadius * Math.sin( m_arcAngleBegin ) );

		Color curColor = g2.getColor();
		g2.setColor( Color.black );

		for( double angle = m_arcAngleBegin + m_angleInc;
			 angle <= m_arcAngleEnd;
			 angle += m_angleInc )
		{
			point.x = (int)Math.round( m_arcCenterX - (double)pageX + m_arcRadius * Math.cos( angle ) );
			point.y = (int)Math.round( m_arcCenterY - (double)pageY + m_arcRadius * Math.sin( angle ) );
			g2.drawLine(prevPoint.x, prevPoint.y, point.x, point.y);
			prevPoint.x = point.x;
			prevPoint.y = point.y;
		}  // for: draw each segment of the arc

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


	// utility method that converts the given angle passed in radians
	// to fall within the range of -PI and +PI
	private double normalizeAngle( double angle )
	{
		while( angle < -Math.PI )
			angle += 2.0*Math.PI;

		while( angle > Math.PI )
			angle -= 2.0*Math.PI;

		return angle;

	}  // end normalizeAngle


	// utility method used to create a normalized rectangle,
	// in which a positive width and height will always be used.
	private Rectangle createNormalizeRect( Point pt1, Point pt2 )
	{
		Rectangle rect = new Rectangle();

		if( pt1.x <= pt2.x )
		{
			rect.x = pt1.x;
			rect.width = pt2.x - pt1.x;
		}
		else
		{
			rect.x = pt2.x;
			rect.width = pt1.x - pt2.x;
		}

		if( pt1.y <= pt2.y )
		{
			rect.y = pt1.y;
			rect.height = pt2.y - pt1.y;
		}
		else
		{
			rect.y = pt2.y;
			rect.height = pt1.y - pt2.y;
		}

		return rect;

	}  // end createNormalizeRect


    /**
     *  Gets the point on the route at the specified distance in pixels.
     *  Returns null if the distance lies beyond the end of the route.
     */
	public Point getPoint( double dist )
	{
		// A chord of length dist subtends 2*asin(dist/(2r)) at the center, so dist is taken as
		// straight-line distance from the arc start, not arc length; dist over 2r makes asin NaN,
		// and NaN fails the test below, so no null is returned for it.
		double angle = Math.asin(dist / (2.0 * m_arcRadius));
		angle *= 2.0;

		if (angle > (m_arcAngleEnd - m_arcAngleBegin))
			return null;

		Point pt = new Point();
		pt.x = (int)Math.round( m_arcCenterX + m_arcRadius * Math.cos( angle + m_arcAngleBegin ) );
		pt.y = (int)Math.round( m_arcCenterY + m_arcRadius * Math.sin( angle + m_arcAngleBegin ) );	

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
       
		// Percent is applied to the angle, which on a circle is the same share of the arc length.
		double angle = ((m_arcAngleEnd - m_arcAngleBegin) * percent) / 100.0;
		Point pt = new Point();
		pt.x = (int)Math.round( m_arcCenterX + m_arcRadius * Math.cos( angle + m_arcAngleBegin ) );
		pt.y = (int)Math.round( m_arcCenterY + m_arcRadius * Math.sin( angle + m_arcAngleBegin ) );	

		return pt;
			
	}


    /**
     *  Gets the point at the middle of the arc.
     */
	public Point getCenterPoint()
	{
		Point pt = new Point();
		pt.x = (int)Math.round( m_arcCenterX + m_arcRadius * Math.cos( m_arcAngleBegin + (m_arcAngleEnd - m_arcAngleBegin)/2.0 ) );
		pt.y = (int)Math.round( m_arcCenterY + m_arcRadius * Math.sin( m_arcAngleBegin + (m_arcAngleEnd - m_arcAngleBegin)/2.0 ) );

		return pt;
	}


}  // end class VWRouteArcRender
