/*
 * Lays out a row of image and text items side by side and paints or prints them as one label
 * centred on a given point. addAttribute and removeAllAttributes edit the shared Vector, and every
 * paint, print or size query first runs calcDimension, which rebuilds m_totalWidth and
 * m_totalHeight from the current items. All of these lock on the Vector. Items are drawn left to
 * right, each moving the pen right by its own width plus the interspace.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.base.VWDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JComponent;

public class VWLabelUI extends JComponent
{
	/**
	 * Gap in pixels between neighbouring items, counted once per pair, so n items add 2*(n-1) to
	 * the width.
	 */
	private static int s_interspace = 2;
	/**
	 * Padding added on each side of the content when sizing the background box.
	 */
	private static int s_border = 1;
	/**
	 * Width and height hold the results of the last calcDimension call and are only current right
	 * after it runs.
	 */
	private int m_totalWidth = 0;
	private int m_totalHeight = 0;
	private Vector m_attributes = null;
	
   /**
    * Constructor.
    */
	public VWLabelUI()
	{
		m_attributes = new Vector();
	}
	
	public void addAttribute(IVWAttrUI attribute)
	{
		try
		{
			synchronized (m_attributes)
			{
				m_attributes.add(attribute);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void removeAllAttributes()
	{
		synchronized (m_attributes)
		{
			m_attributes.removeAllElements();
		}
	}
	
   /**
    * Paint this label with the specified graphic context. Center of the label has 
    * the coordinate of <code>centerPt</code>.
    */
	public void paintComponent(Graphics g, Point centerPt, boolean paintBg)
	{
		try
		{
			calcDimension(g);
			// Example: items 16 and 40 wide and 16 and 12 high give a total of 58x16 and a box of
			// 60x18; centred at (100,50) the box starts at (70,41) and drawing starts at x=71.
			int rectWidth = m_totalWidth+s_border*2;
			int rectHeight = m_totalHeight+s_border*2;
			int rectX = centerPt.x - rectWidth/2;
			int rectY = centerPt.y - rectHeight/2;
			if (paintBg)
			{
				Color currentColor = g.getColor();
				g.setColor(Color.white);
				g.fillRect(rectX,rectY,rectWidth,rectHeight);
				g.setColor(currentColor);
			}
			int x = rectX+1;
			int y = rectY+1;
			synchronized (m_attributes)
			{
				IVWAttrUI attrUI;
				VWImageAttrUI imageAttrUI;
				VWTextAttrUI textAttrUI;
				for(int i=0; i<m_attributes.size(); i++)
				{
					attrUI = (IVWAttrUI)m_attributes.get(i);
				// Type 1 items are drawn as images with their top at y, and type 2 as text; any
				// other type is not drawn but still takes up width.
				switch (attrUI.getUIType())
				{
					case 1:
						imageAttrUI = (VWImageAttrUI)attrUI;
						g.drawImage(imageAttrUI.getImage(),x,y,this);
						break;
					case 2:
						textAttrUI = (VWTextAttrUI)attrUI;
						// The text baseline comes from the centre point plus the font descent, not
						// from y, so text sits by the label's centre line whatever the box height.
						int textY = centerPt.y+textAttrUI.getDescent(g)+1;
						g.drawString(textAttrUI.getText(),x,textY);
						break;
					}
				x += attrUI.getWidth(g) + s_interspace;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
   /**
    * Print this label with the specified graphic context. Center of the label has 
    * the coordinate of <code>centerPt</code>.
    */
	public void printComponent(Graphics2D g,Point centerPt,int pageX,int pageY,
		int pageX2,int pageY2,boolean printBg)
	{
		// Uses the same layout as paintComponent, but coordinates are shifted by the page origin
		// (pageX, pageY) into page space, and exceptions are dropped without logging.
		try
		{
			calcDimension(g);
			int rectWidth = m_totalWidth+s_border*2;
			int rectHeight = m_totalHeight+s_border*2;
			int rectX = centerPt.x-pageX - rectWidth/2;
			int rectY = centerPt.y-pageY - rectHeight/2;
			int labelXul = centerPt.x-rectWidth/2;
			int labelYul = centerPt.y-rectHeight/2;
			int labelXlr = labelXul+rectWidth;
			int labelYlr = labelYul+rectHeight;
			// The label is printed only when its upper-left or its lower-right corner lies inside
			// the page bounds, edges included; a label with neither corner on the page is skipped.
			if ( (labelXul>=pageX && labelXul<=pageX2 && 
				labelYul>=pageY && labelYul<=pageY2) ||
				(labelXlr>=pageX && labelXlr<=pageX2 && 
				labelYlr>=pageY && labelYlr<=pageY2) )
			{
				if (printBg)
				{
					Color currentColor = g.getColor();
					g.setColor(Color.white);
					g.fillRect(rectX,rectY,rectWidth,rectHeight);
					g.setColor(currentColor);
				}
				int x = rectX+1;
				int y = rectY+1;
				synchronized (m_attributes)
				{
					IVWAttrUI attrUI;
					VWImageAttrUI imageAttrUI;
					VWTextAttrUI textAttrUI;
					for(int i=0; i<m_attributes.size(); i++)
					{
						attrUI = (IVWAttrUI)m_attributes.get(i);
						switch (attrUI.getUIType())
						{
							case 1:
								imageAttrUI = (VWImageAttrUI)attrUI;
								g.drawImage(imageAttrUI.getImage(),x,y,this);
								break;
							case 2:
								textAttrUI = (VWTextAttrUI)attrUI;
								int textY =  centerPt.y-pageY+1 + textAttrUI.getDescent(g);
								g.drawString(textAttrUI.getText(),x,textY);
								break;
						}
						x += attrUI.getWidth(g) + s_interspace;
					}
				}
			}
		}
		catch (Exception ex)
		{
			// do nothing
		}
	}
	
	/**
	 * Recomputes the size from the current items on every call, using the given Graphics for text
	 * metrics.
	 */
	public int getWidth(Graphics g)
	{
		calcDimension(g);
		return m_totalWidth;
	 }
	
	public int getHeight(Graphics g)
	{
		calcDimension(g);
		return m_totalHeight;
	}
	
	private void calcDimension(Graphics g)
	{
		try
		{
			m_totalHeight = 0;
			m_totalWidth = 0;
			synchronized (m_attributes)
			{
				int height;
				IVWAttrUI attrUI;
				for(int i=0; i<m_attributes.size(); i++)
				{
					attrUI = (IVWAttrUI)m_attributes.get(i);
					m_totalWidth += attrUI.getWidth(g);
					height = attrUI.getHeight(g);
					m_totalHeight = m_totalHeight > height ? m_totalHeight : height;
				}
				// With an empty list this term is -2, so the width comes out as -2 while the
				// height stays 0.
				m_totalWidth += s_interspace*(m_attributes.size()-1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
