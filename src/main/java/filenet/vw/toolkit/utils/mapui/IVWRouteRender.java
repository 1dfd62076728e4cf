package filenet.vw.toolkit.utils.mapui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Draws a route of the map, as a straight line or as an arc.
 */
public interface IVWRouteRender
{
	public void calcCoords();

	public boolean contains(Point loc);

	public Rectangle getBounds();

	public void paintComponent(Graphics g);

	public void printComponent(Graphics2D g2, int pageX, int pageY);

	public Point getPoint(double dist);

	public Point getPoint(int percent);

	public Point getCenterPoint();
}
