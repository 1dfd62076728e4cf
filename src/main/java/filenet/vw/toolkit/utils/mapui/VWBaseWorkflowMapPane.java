package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWPrintable;
import filenet.vw.toolkit.utils.VWPrinter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * This is the main panel for drawing maps and editing them.
 */

public abstract class VWBaseWorkflowMapPane extends JPanel implements MouseListener, MouseMotionListener, ItemListener, ItemSelectable, FocusListener, IVWPrintable
{
	// protected data 
	//
	protected VWBaseWorkflowPane m_workflowPane = null;	// the workflow pane the map belongs to.
	protected VWMap			m_map = null;

	protected Vector		m_steps = new Vector();	// the list of step components
	protected Vector		m_routes = new Vector();	// the list of route components.
	protected boolean		m_bIsDirty = false;

	protected Vector		m_dragSteps = null;				// steps being dragged.
	protected Rectangle		m_dragRect = null;		// bounding rectangle encompassing selected steps.
	protected Point			m_rubberbandStartLoc = null;	// starting point of rubber band selection.
	protected Point			m_rubberbandStopLoc = null;
	private Point			m_dragOffset = null;	// starting offset of drag.
	
	private FontMetrics		m_fontMetrics = null;
	private boolean			m_bNotifyingSelectionListeners = false;
	
	protected VWPrinter		m_vwPrinter = null;
	protected int			m_wPages = 0;
	protected int			m_hPages = 0; 	
	private int				m_startingPageNumber = 0;
	
	protected VWMapColorManager m_colorManager = null; 

	/**
	 * Constructor
	 * @param workflowPane The workflow pane this map pane is embedded in.
	 */
	public VWBaseWorkflowMapPane( VWBaseWorkflowPane workflowPane )
	{
		m_workflowPane = workflowPane;
		
		// Let's us receive events for drag and drop, selections
		//
		addMouseListener( this );
		addMouseMotionListener( this );

		// Let's the components position themselves.
		//
		setLayout( null );
		
		// Double buffering keeps the map drawing flicker free.
		//
		setDoubleBuffered( true );
		
		// We are opaque, so we draw everything in paintComponent.
		//
		setOpaque( true );
		
		m_colorManager = new VWMapColorManager();
		setBackground( m_colorManager.getColor( 1000 ));
	}
	
	/**
	 * Is the workspace dirty?
	 * @return True == the workspace has been modified, False == not
	 */
	public boolean getIsDirty()
	{
		return m_bIsDirty;
	}

	/**
	 * Set the dirty flag.
	 * @param bDirty Used to set the dirty flag.
	 */
	public void setIsDirty( boolean bDirty )
	{
		m_bIsDirty = bDirty;
	}
	
	public String getMapName()
	{
		String mapName = null;
		
		if( m_map != null )
			mapName = m_map.getName();
		
		return mapName;
	}
		
	/**
	 * Paints the graphic representation of the map.
	 */

	public void paintComponent( Graphics g )
	{	
		// Always call the parent first, it actually fills in the background.
		//
		super.paintComponent( g );
		
		if( m_fontMetrics == null )
			m_fontMetrics = g.getFontMetrics();		
		
		//Draw all the routes
		//
		Enumeration e = m_routes.elements();
		while( e.hasMoreElements() )
		{
			VWBaseRouteUI route = (VWBaseRouteUI)e.nextElement();
			route.paintComponent( g );
		}

		//Draw all the steps
		//
		e = m_steps.elements();
		while( e.hasMoreElements() )
		{
			VWBaseStepUI step = (VWBaseStepUI)e.nextElement();
			step.paintComponent( g );
		}

		if( m_rubberbandStartLoc != null && m_rubberbandStopLoc != null )
		{
			Rectangle rect = createNormalizedRect( m_rubberbandStartLoc, m_rubberbandStopLoc );
			Color curColor = g.getColor();
						
			g.setColor(Color.darkGray);
			g.drawRect( rect.x, rect.y, rect.width-1, rect.height-1);
			g.setColor(curColor);
		}
		
        VWPrinter		vwPrinter = null;
		VWMapAttribs	vwMapAttribs = null;
		
		if( m_workflowPane != null )
		{
			vwPrinter = m_workflowPane.getVWPrinter();
			vwMapAttribs = m_workflowPane.getMapAttributes();
		}
		
		if( vwPrinter != null && vwMapAttribs != null )
		{
			PageFormat pageFormat = vwPrinter.getPageFormat();
			
			// Draw dashed page boundary lines when they are turned on.
			//
			if( vwMapAttribs.isPageBoundaryVisible() && pageFormat != null )
			{
				int pageWidth = (int) Math.round( pageFormat.getImageableWidth());
				int pageHeight = (int) Math.round( pageFormat.getImageableHeight());
				
				// Falls back to 468 by 648 when the page format reports a zero imageable area.
				if( pageWidth == 0 )
					pageWidth = 468;
				
				if( pageHeight == 0 )
					pageHeight = 648;
	
				Rectangle bound = getBounds();
				int pX = 0, pY = 0;
				int eX = bound.width;
				int eY = bound.height;
				int gapSz = 6;
				int lineSz = 10;
				int segSz = 16;
				
				g.setColor(SystemColor.activeCaption);
				
				// The position is advanced before drawing, so the first dashed line falls at the
				// first page edge, not at 0. Each dash is 10 long and they repeat every 16,
				// starting at 6.
				while( pX < eX )
				{
					pX += pageWidth;
					
					for( pY = gapSz; pY < eY; pY += segSz )
					{
						g.drawLine( pX, pY, pX, pY + lineSz);
					}
				}
				
				pX = 0;
				pY = 0;
				while( pY < eY )
				{
					pY += pageHeight;
					
					for( pX = gapSz; pX < eX; pX += segSz )
					{
						g.drawLine( pX, pY, pX + lineSz, pY );
					}
				}
			}
		}	
	}

	/**
	 * Clean up.
	 */	
	public void removeReferences()
	{
		// Releases listeners, child components and references so this pane and its step and route
		// UIs can be collected. After this the lists are null, and methods that use them must not
		// be called.
		removeMouseListener( this );
		removeMouseMotionListener( this );
		
		m_workflowPane = null;
		m_map = null;
		
		if( m_steps != null )
		{
			for( int i = 0; i < m_steps.size(); i++ )
			{		
				Object obj = m_steps.elementAt(i);
				
				if( obj != null && obj instanceof VWBaseStepUI )
					((VWBaseStepUI)obj).removeReferences();
			}
			
			m_steps = null;
		}
				
		if( m_routes != null )
		{
			for( int i = 0; i < m_routes.size(); i++ )
			{
				Object obj = m_routes.elementAt(i);
				
				if( obj != null && obj instanceof VWBaseRouteUI )
					((VWBaseRouteUI)obj).removeReferences();
			}
			
			m_routes = null;
		}

		if( m_dragSteps != null )
		{
			m_dragSteps.removeAllElements();
			m_dragSteps = null;
		}
		
		m_dragRect = null;
		m_rubberbandStartLoc = null;
		m_rubberbandStopLoc = null;
		
		m_dragOffset = null;
		m_fontMetrics = null;
		m_vwPrinter = null;
		
		removeAll();
	}

	/**
	 * Set current focus to a particular step.
	 * @param nStepId the step ID of the step that should have focus set to.
	 */
	public void setFocusStep( int nStepId )
	{
		if( m_steps == null )
			return;
		
		for( int nIndex = 0; nIndex < m_steps.size(); nIndex++ )
		{        
			if( ((VWBaseStepUI) m_steps.elementAt( nIndex ) ).getMapNode().getStepId() == nStepId )
			{
				// Selection is cleared without notifying, and a single select notification follows
				// once the new focus is set.
				clearAllSelectedItems( false );
				((VWBaseStepUI) m_steps.elementAt( nIndex ) ).setFocus( true );
				notifySelectListeners( true );
				break;
			}
		}
	}
	
	public abstract void setMapDefinition( VWMap map );
	public abstract String[] getParentMapNames();

	/**
	 * If the mouse clicked on a component, make the component have the focus.
	 * A double click on a submap or callout step selects the called map.
	 */
	public void mouseClicked( MouseEvent event )
	{
		IVWSelectWorkflowItem item = getItemAtLocation( event.getPoint() );
		
		handleMouseClickOrPressEvent( item );

		// The click is handled before the double-click check, so the step gets focus before its
		// map is selected.
		if( event.getClickCount() == 2 && item instanceof VWBaseStepUI )
		{
			int stepType = ((VWBaseStepUI)item).getStepType();
			
			// Step types 9 and 10 are cast to VWSubmapStepUI. A double click on one selects the
			// map it names in the workflow pane.
			if( stepType == 9 || stepType == 10 )
			{
				VWSubmapStepUI callStep = (VWSubmapStepUI)item;
		        String mapName = callStep.getMapName();
		        
		        if( mapName != null )
		        	m_workflowPane.selectMapFromMapCombo( mapName );
			}
		}
    }
	
	/**
	 * If the mouse was pressed and we were in a step then record it which step it was on, and set the focus to it.
	 */
	public void mousePressed( MouseEvent event )
	{
		Point point = event.getPoint();
		//
		// have we already started dragging?
		//
		if( m_dragSteps == null )
		{
			IVWSelectWorkflowItem item;
			//
        	if((item = getItemAtLocation( point )) != null && item instanceof VWBaseStepUI )
			{
				// clear the previous selection.
				//
				handleMouseClickOrPressEvent( item );
				
				Vector selectedItems = getAllSelectedItems();	
				//
				// Now collect all selected items and the outer points that
				// should be the region in which we can move things.
				//
				m_dragSteps = new Vector();
				//
				for( int index = 0; index < selectedItems.size(); index++ )
				{
					item = (IVWSelectWorkflowItem) selectedItems.elementAt( index );
					//
					if( item instanceof VWBaseStepUI )
					{
						m_dragSteps.addElement( item );
						//
						VWBaseStepUI step = (VWBaseStepUI) item;
						Rectangle stepRect = step.getBounds();
						//
						if( m_dragRect == null )
							m_dragRect = stepRect;
						else
						{
							if( stepRect.x < m_dragRect.x )
							{
								m_dragRect.width += m_dragRect.x - stepRect.x;
								m_dragRect.x = stepRect.x;
							}
							//
							if( stepRect.y < m_dragRect.y )
							{
								m_dragRect.height += m_dragRect.y - stepRect.y;
								m_dragRect.y = stepRect.y;
							}
							//
							if( stepRect.x + stepRect.width > m_dragRect.x + m_dragRect.width )
								m_dragRect.width += stepRect.x + stepRect.width - (m_dragRect.x + m_dragRect.width);

							if( stepRect.y + stepRect.height > m_dragRect.y + m_dragRect.height )
								m_dragRect.height += stepRect.y + stepRect.height - (m_dragRect.y + m_dragRect.height);
						}
						//
						m_dragOffset = new Point
						( 
							point.x - m_dragRect.x,
							point.y - m_dragRect.y
						);
						//
						setIsDirty( true );
					}
				}
		        
				return;
			}
			handleMouseClickOrPressEvent( item );
			//
			m_rubberbandStartLoc = point;
		}
	}

	/**
	 * Stop any drag operations on mouse up.
	 */	
	public void mouseReleased( MouseEvent e )
	{
		if( m_rubberbandStartLoc != null && m_rubberbandStopLoc != null )
		{
			Rectangle rect = createNormalizedRect( m_rubberbandStartLoc, m_rubberbandStopLoc );
			// Grown by 4 so the last drawn outline pixels are erased, not just the inside of the
			// rectangle.
			rect.grow( 4, 4);
			repaint( rect);
		
			rubberbandSelectSteps( rect );
		}
				
		// zero out what we are dragging.
		//
		m_dragSteps = null;
		m_dragRect = null;
		m_dragOffset = null;
		m_rubberbandStartLoc = null;
		m_rubberbandStopLoc = null;
		
		JViewport	viewport = null;
		Rectangle	viewRect = null;
		Point		viewPos = null;
		Rectangle	oldBounds = null;
		Rectangle	newBounds = null;
		
		// The old bounds and view position are captured before the exact recalculation. This lets
		// the view be pulled back inside the map if the map shrank.
		if( getParent() != null && getParent() instanceof JViewport )
		{
			viewport = (JViewport) getParent();
		
			viewRect = viewport.getBounds();
			viewPos = viewport.getViewPosition();
			oldBounds = getBounds();
		}
		
		recalculateBounds( 0 );
		
		if( viewport != null )
		{
			boolean bNewPos = false;
			//
			newBounds = getBounds();
			//
			if( newBounds.width != oldBounds.width || newBounds.height != oldBounds.height )
			{
				// If the map shrank below the current view, the view is shifted so it ends at the
				// new right or bottom edge. A map smaller than the view gives a negative position
				// here.
				if( viewPos.x + viewRect.width > newBounds.width )
				{
					viewPos.x = newBounds.width - viewRect.width;
				}
				//
				if( viewPos.y + viewRect.height > newBounds.height )
					viewPos.y = newBounds.height - viewRect.height;
				//
				viewport.setViewPosition(viewPos);
				repaint(new Rectangle( viewPos.x, viewPos.y, viewRect.width, viewRect.height));
			}
		}
	}

	/**
	 * If we are dragging steps, then do it.
	 */	
	public void mouseDragged( MouseEvent e )
	{
		if( m_dragSteps != null )
			doMouseDragSteps( e );
		else if( m_rubberbandStartLoc != null )
			doMouseDragRubberband( e );
	}

	public void mouseEntered( MouseEvent e )
	{
	}

	public void mouseExited( MouseEvent e )
	{
	}

	public void mouseMoved( MouseEvent e )
	{
	}

	/**
	 * Detect selection of route or step components.
	 * @param e The selection event.
	 */
	public void itemStateChanged( ItemEvent e )
	{
		boolean bHadSelectedItem = false;
		//
		ItemSelectable itemSel = null;
		Object[] items = null;

		Rectangle rect = null;
				
		// Guards against re-entry: notifySelectListeners sets this flag while listeners run, so an
		// event echoed back from a listener does not clear and rebuild the selection.
		if( m_bNotifyingSelectionListeners )
			return;

		bHadSelectedItem = clearAllSelectedItems( false );
		//
		itemSel = e.getItemSelectable();
		//
		if( itemSel == null )
			return;
		//
		if( (items = itemSel.getSelectedObjects()) == null )
			return;
		//
		for( int index = 0; index < items.length; index++ )
		{
			Object object = items[index];

			try
			{
				if( object instanceof VWMapNode )
				{
					VWBaseStepUI stepUI = findStep( (VWMapNode) object );
					//
					if( stepUI != null )
					{
						stepUI.setSelect( true );
						invalidStepRegion( stepUI);
						
						// Only the first selected object gets focus and is scrolled into view.
						// This matches getSelectedObjects, which puts the focus item first.
						if( index == 0 )
						{
							stepUI.setFocus(true);
							rect = stepUI.getBounds();
						}
					}
				}
				else if( object instanceof VWRouteDefinition )
				{
					VWBaseRouteUI routeUI = findRoute( (VWRouteDefinition) object );
					//
					if( routeUI != null )
					{
						routeUI.setSelect( true );
						//
						repaint( routeUI.getBounds());

						if( index == 0 )
						{
							routeUI.setFocus( true );
							rect = routeUI.getBounds();
						}
					}
				}
			}
			catch( ClassCastException ex )
			{
				VWDebug.logException( ex );							
			}
		}
		
		//make the selected items visible
		//
		if( getParent() instanceof JViewport && rect != null )
		{
			JViewport viewport = (JViewport) getParent();
			
			// The calculations are done on the view rect of the viewport.
			//
			Rectangle viewRect = viewport.getViewRect();
	
			//
			if( rect.x < viewRect.x )
			{
				viewRect.x = rect.x;
			}
			
			else if( rect.x + rect.width > viewRect.x + viewRect.width )
			{
				// The +1 scrolls just far enough that the item's right edge fits inside the view.
				viewRect.x = rect.x + rect.width - viewRect.width + 1;
			}
			
			if( rect.y < viewRect.y )
			{
				viewRect.y = rect.y;
			}
			
			else if( rect.y + rect.height > viewRect.y + viewRect.height )
			{
				viewRect.y = rect.y + rect.height - viewRect.height + 1;
			}
	
			viewport.setViewPosition( new Point( viewRect.x, viewRect.y ));
		}		
	}
	
	/**
	 * Add a listener for selection.
	 * @param l The listener to add.
	 */
	public synchronized void addItemListener( ItemListener l )
	{
		if( m_workflowPane != null )
			m_workflowPane.addItemListener( l );
	}

	/**
	 * Used to get an array of the currently selected objects.
	 * @return Returns an array containing the selected objects, the focus item first,
	 *          or null if nothing is selected.
	 */
	public Object[] getSelectedObjects()
	{
		Object[]	objArray = null;		
		Object		focusItem = getItemWithFocus();
		Vector		selectedItems = getAllSelectedItems();
		
		if( selectedItems != null && selectedItems.size() > 0 )
		{
	        Vector		orderedList = new Vector();

			// Put the focus item first, then copy everything into an array.
			//
			if( focusItem == null )
				focusItem = selectedItems.elementAt( 0 );
			
			for( int nIndex = 0; nIndex < selectedItems.size(); nIndex++ )
			{        
				Object object = selectedItems.elementAt( nIndex ); 
				
				// The focus item, or the first selected item if none has focus, is inserted at
				// index 0. Every other item is appended after it, in step-then-route order.
				if( focusItem != null && focusItem == object )
				{
					// The model objects (VWMapNode or VWRouteDefinition) are returned, not the UI
					// components. itemStateChanged accepts these same types.
					if( object instanceof VWBaseStepUI )
						orderedList.insertElementAt( ((VWBaseStepUI) object).getMapNode(), 0);
					else
						orderedList.insertElementAt( ((VWBaseRouteUI) object).getRouteDefinition(), 0);
				}
				else
				{
					if( object instanceof VWBaseStepUI )
						orderedList.addElement( ((VWBaseStepUI) object).getMapNode());
					else
						orderedList.addElement( ((VWBaseRouteUI) object).getRouteDefinition());
				}
			}

			objArray = new Object[ orderedList.size() ];
			orderedList.copyInto( objArray);
			
			return objArray;
		}
		
		return objArray;
	}
	
	/**
	 * Remove a listener for selection.
	 * @param l The listener to remove.
	 */
	public synchronized void removeItemListener( ItemListener l )
	{
		if( m_workflowPane != null )
			m_workflowPane.removeItemListener( l );
	}

	/**
	 * Whenever a step or route gains focus, move it to the back of the list.
	 * This changes the drawing order so this component is in front of all others.
	 */
	public void focusGained( FocusEvent e )
	{
		// Moving the component to the end of its list puts it last in paint order, so it is drawn
		// on top, and first in the reverse hit test in getItemAtLocation.
		if( e.getComponent() instanceof VWBaseRouteUI )
		{
			m_routes.removeElement(e.getComponent());
			m_routes.addElement(e.getComponent());
		}
		else if( e.getComponent() instanceof VWBaseStepUI )
		{
			m_steps.removeElement(e.getComponent());
			m_steps.addElement(e.getComponent());
		}
		
		repaint( e.getComponent().getBounds());
	}
	
	public void focusLost( FocusEvent e )
	{
		repaint( e.getComponent().getBounds());
	}

	//--------------------------- IVWPrintable methods -------------------------

	public void bindBook()
	{
		try
		{
			// Determine if this map shall be printed.
			//
			VWMapAttribs vwMapAttribs = m_workflowPane.getMapAttributes();
			
			if( vwMapAttribs != null && vwMapAttribs.isPrintMap() )
			{
				// This map will be printed, so calculate number of pages needed for
				// this map.
				//
				int pageCount = calculateMapPageCount(m_vwPrinter.getPageFormat());
				
				// If the map requires 1 or more pages of workspace, then add the map 
				// to the book.
				//
				if(pageCount > 0)
					m_vwPrinter.appendBook( this, pageCount );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );			
		}
	}

	public void printSetup()
	{
		// Do nothing: generic map doesn't do any printer setup.
	}

	public void setupVWPrinter( VWPrinter printer )
	{
		m_vwPrinter = printer;
	}

	public int print(Graphics g1, PageFormat pf, int pi) throws PrinterException 
	{
		int status = Printable.NO_SUCH_PAGE;
		
		// Any pi below the book's total counts as an existing page, even when this map is not
		// printed. In that case the page is returned blank.
		if(pi >= m_vwPrinter.getNumberOfPages())
			return status;
						
		Graphics2D g2 = (Graphics2D) g1;
		
		g2.translate(pf.getImageableX(), pf.getImageableY());

		try
		{
			VWMapAttribs vwMapAttribs = m_workflowPane.getMapAttributes();
			
			if( vwMapAttribs != null && vwMapAttribs.isPrintMap() )
				printMap( g2, pf, pi - m_startingPageNumber );
		}
		catch(PrinterException ex)
		{
			throw ex;						
		}
		
		status = Printable.PAGE_EXISTS;
		
		return status;
	}


	//--------------------------- protected methods ---------------------------- 

	/**
	 * Shall be called when workflow pane becomes active, i.e., when a particular
	 * map is selected in the workflow pane's map combobox.
	 */
	protected void activated()
	{
		recalculateBounds( 0 );

		Container parent = getParent();
		
		if( parent != null && parent instanceof JViewport )
		{
			JViewport viewport = (JViewport) getParent();
			Dimension extentSize = viewport.getExtentSize();
			// The extent is changed by one pixel and then set back, which forces the scroll bars
			// to update to the new map size.
			Dimension otherExtent = new Dimension( (int) extentSize.getWidth() - 1, (int) extentSize.getHeight() - 1);

			// Toggling the extentSize will make the scroll bars refresh correctly.
			//
			viewport.setExtentSize( otherExtent);		
			viewport.setExtentSize( extentSize);		
		}
		
		notifyMapActivation();
	}

	protected void bindBook( VWPrinter printer, Graphics theGraphics)
	{
		m_vwPrinter = printer;
		
		m_fontMetrics = theGraphics.getFontMetrics();
		
		// Records how many pages earlier printables already put in the book, so print() can
		// convert the book page index into a page index for this map.
		m_startingPageNumber = m_vwPrinter.getNumberOfPages();
		
		bindBook();			
	}

	/**
	 * This is used to calculate how many pages the printed map will be.
	 * @param pf The page format to print with.
	 * @return the number of pages the printed map will consume.  
	 */
	protected int calculateMapPageCount( PageFormat pf ) 
	{
		int totalPages = 0;
		

		try
		{		
			int xMax = 0;
			int yMax = 0;
			
			// First look at the routes.
			//
			Enumeration e = m_routes.elements();
			while( e.hasMoreElements() )
			{
				VWBaseRouteUI route = (VWBaseRouteUI) e.nextElement();
				
				// Only routes drawn as arcs add to the printed extent. Other route renderers are
				// assumed to stay within the step bounds measured below.
				if( route.m_render instanceof VWRouteArcRender )
				{
					Rectangle routeRect = route.m_render.getBounds();
					int lrX = routeRect.x + routeRect.width;
					int lrY = routeRect.y + routeRect.height;
					
					if(xMax < lrX)
						xMax = lrX;
	
					if(yMax < lrY)
						yMax = lrY;
				}
			}
			
			// m_fontMetrics is only set by paintComponent or bindBook(printer, graphics). If
			// neither has run, this line throws, the exception is logged, and 0 pages are
			// returned.
			int labelHeight = m_fontMetrics.getHeight();
			
			//
			// Now look for the outer extents of the station icons. Add the
			// station names into this (roughly) since the name can extend past
			// the icon.
			//
			Enumeration e1 = m_steps.elements();
			while( e1.hasMoreElements() )
			{
				VWBaseStepUI step = (VWBaseStepUI) e1.nextElement();
				String stepName = step.getName();
				// The label width is added to the full icon width, not to the icon position, so
				// the estimated extent is generous rather than exact.
				int lrX = step.getX() + VWBaseStepUI.s_imageDim.width;
				
				if( stepName != null )
					lrX += m_fontMetrics.stringWidth( stepName );
				
				int lrY = step.getY() + VWBaseStepUI.s_imageDim.height + labelHeight;
				
				if(xMax < lrX)
					xMax = lrX;

				if(yMax < lrY)
					yMax = lrY;
			}
			
			double width = pf.getImageableWidth();
			double height = pf.getImageableHeight();
			
			// The page count is rounded up and always gains one extra page. For example, xMax 500
			// with width 468 gives (500+468)/468 = 2 pages, and xMax 0 still gives 1 page. So
			// totalPages is never 0 unless an exception is caught.
			m_wPages = ((int) (((double) xMax + width) / width));		
			m_hPages = ((int) (((double) yMax + height) / height));			
			totalPages = m_wPages * m_hPages;
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex );
		}

		return totalPages;
	}
	
	/**
	 * Unselect all selected items. To only be used by the selection manager when
	 * it adds or removes something.
	 * @param bNotify Do we want to notify about the selection change?
	 * @return True == a step or route was found to be selected.
	 */
	protected boolean clearAllSelectedItems( boolean bNotify )
	{
		boolean bRetVal = false;

		Vector selectedItems;

		if( (selectedItems = getAllSelectedItems()) != null )
		{
			for( int index = 0; index < selectedItems.size(); index++ )
			{
				IVWSelectWorkflowItem item = (IVWSelectWorkflowItem) selectedItems.elementAt( index );
				item.setSelect( false );
				repaint( ((JComponent) item).getBounds() );
				bRetVal = true;
			}

			if( bNotify )
				notifySelectListeners( false );
		}

		return bRetVal;
	}

	/**
	 * Find the step with the given map node.
	 * @param mapNode The map node of the step.
	 * @return Returns the found step, or null.
	 */
	protected VWBaseStepUI findStep( VWMapNode mapNode )
	{
		for( int index = 0; index < m_steps.size(); index++ )
		{
			if( ((VWBaseStepUI) m_steps.elementAt( index )).getMapNode() == mapNode )
				return ((VWBaseStepUI) m_steps.elementAt( index ));
		}

		return null;
	}
	
	/**
	 * Find the route with the given vwRoute.
	 * @param vwRoute The route definition of the route to find.
	 * @return Returns the route, or null.
	 */
	protected VWBaseRouteUI findRoute( VWRouteDefinition vwRoute )
	{
		for( int index = 0; index < m_routes.size(); index++ )
		{
			if( ((VWBaseRouteUI) m_routes.elementAt( index )).getRouteDefinition() == vwRoute )
				return ((VWBaseRouteUI) m_routes.elementAt( index ));
		}

		return null;
	}

	/**
	 * Get all the selected items in the map.
	 * @return Returns a set of selectable items, or null if none is selected.
	 */
	protected Vector getAllSelectedItems()
	{
		Vector vector = new Vector();

		for( int index = 0; index < m_steps.size(); index++ )
		{
			IVWSelectWorkflowItem step = (VWBaseStepUI) m_steps.elementAt( index );

			if( step.getSelect() )
				vector.addElement( step );
		}

		for( int index = 0; index < m_routes.size(); index++ )
		{
			IVWSelectWorkflowItem route = (VWBaseRouteUI) m_routes.elementAt( index );

			if( route.getSelect() )
				vector.addElement( route );
		}

		// Returns null rather than an empty vector when nothing is selected. Callers test for
		// null.
		return vector.size() > 0 ? vector : null;
	}
	
	/**
	 * Obtain the item at the given location within the component.
	 * @param loc Location to inspect
	 * @return The item found at the given location, or null. 
	 */
	protected IVWSelectWorkflowItem getItemAtLocation( Point loc )
	{
		IVWSelectWorkflowItem item;
		
		// Searches from the end backwards, so the topmost (last painted) item wins. Steps are
		// checked before routes because steps are painted over routes.
		for( int index = m_steps.size() - 1; index >= 0; index-- )
		{
			item = (IVWSelectWorkflowItem) m_steps.elementAt( index );
			
			if( item.contains( loc))
				return item;
		}

		for( int index = m_routes.size() - 1; index >= 0; index-- )
		{
			item = (IVWSelectWorkflowItem) m_routes.elementAt( index );

			if( item.contains( loc ))
				return item;
		}

		return null;
	}

	/**
	 * Get the item with the focus.
	 * @return Returns the item with focus, or null.
	 */
	protected IVWSelectWorkflowItem getItemWithFocus()
	{
		IVWSelectWorkflowItem focusItem;
		
		if( m_steps.size() > 0 )
		{
			// Focus is only looked for on the last step and the last route, because focusGained
			// and focusOnGraphElement move a focused item to the end of its list.
			focusItem = (IVWSelectWorkflowItem) m_steps.elementAt( m_steps.size() - 1 );
			
			if( focusItem.getFocus() )
				return focusItem;
		}
		
		if( m_routes.size() > 0 )
		{
			focusItem = (IVWSelectWorkflowItem) m_routes.elementAt( m_routes.size() - 1 );
			
			if( focusItem.getFocus() )
				return focusItem;
		}
		
		return null;
	}

	/**
	 * Invalidates all routes attached to the step, plus the step itself,
	 * so we can repaint them correctly.
	 * @param step The step that changed.
	 */
	protected void invalidStepRegion( VWBaseStepUI step )
	{
		Rectangle rect = new Rectangle( step.getBounds());

		Enumeration e = step.getPrevRoutes();

		while( e.hasMoreElements() )
		{
			VWBaseRouteUI route = (VWBaseRouteUI) e.nextElement();
			rect.add( route.getBounds());
		}

		Enumeration e1 = step.getNextRoutes();

		while( e1.hasMoreElements() )
		{
			VWBaseRouteUI route = (VWBaseRouteUI) e1.nextElement();
			rect.add( route.getBounds());
		}

		repaint( rect );
	}
	
	/**
	 * Notify listeners that new items have been added.
	 * @param items The items that were added.
	 */
	protected void notifyOfItemsAdded( Object[] items )
	{
		if( m_workflowPane != null )
		{
			// Event id 1 marks added items. notifyOfItemsRemoved uses 2.
			VWMapItemsEvent event = new VWMapItemsEvent(this, 1, items);

			m_workflowPane.notifyOfItemsAdded( event );
		}
	}
	
	/**
	 * Notify listeners that items have been removed.
	 * @param items The items that were removed.
	 */
	protected void notifyOfItemsRemoved( Object[] items )
	{
		if( m_workflowPane != null )
		{
			VWMapItemsEvent event = new VWMapItemsEvent(this, 2, items);

			m_workflowPane.notifyOfItemsRemoved( event );
		}
	}
		
	/**
	 * Notify selection listeners about a selection change.
	 * @param bSelect True == notify about selection, False == notify about
	 *		 deselection.
	 * @param bMapActivated True == the notification is caused by the map activation.
	 */
	protected void notifySelectListeners( boolean bSelect, boolean bMapActivated )
	
	{		
		if( m_workflowPane != null )
		{
			Cursor currentCursor = this.getCursor();
			
			if( currentCursor == null )
				currentCursor = Cursor.getDefaultCursor();
			
			try
			{
				// Set to a wait cursor.
				//
				this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				
				m_bNotifyingSelectionListeners = true;
								
				// A map activation is marked by event id 100.
				//
				int id = 0;
				
				if(bMapActivated)
					id = 100;
				
				
				// Event id 100 marks notifications caused by map activation. Ordinary selection
				// changes use id 0.
				ItemEvent event = new ItemEvent(this, id, this, bSelect ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
				
				m_workflowPane.notifySelectListeners( event );				
			}
			catch( Exception ex )
			{
				VWDebug.logException( ex );
			}
			finally
			{				
				// The flag is cleared and the cursor that was showing before is always restored,
				// even when a listener throws.
				m_bNotifyingSelectionListeners = false;
				this.setCursor( currentCursor);
			}
		}
	}
	
	protected void notifySelectListeners( boolean bSelect )
	{
		notifySelectListeners(bSelect, false);
	}
		
	/**
	 * Notify listeners that the map has been activated and items been selected/deselected.
	 */
	protected void notifyMapActivation()
	{
		// Tell the listeners whether the activated map has any selection.
		//
		notifySelectListeners( hasSelectedItem(), true /* isMapActivated */ );
	}

	/**
	 * Recalculates bounds so that the entire area, off of 0, 0 is covered.
	 */
	protected void recalculateBounds()
	{
		// Rounds the map size up to the next multiple of 10000 while steps are dragged, so the
		// panel does not resize and repaint on every mouse move. Mouse release and activation pass
		// 0, which gives the exact size.
		recalculateBounds( 10000 );		
	}
	
	/**
	 * Recalculates bounds so that the entire area, off of 0, 0 is covered.
	 * @param buffer The size is rounded up to the next multiple of this value; 0 == no rounding.
	 */
	protected void recalculateBounds(int buffer)
	{
		Rectangle minBounds = null;
		JViewport viewport = null;
		Point viewportPos = null;
		
		Container parent = getParent();
		
		// In the case where this container is not added to a parent (at
		// at minimum we need the parent's bounds), then just set some
		// minimum size, as default.
		//
		if( parent == null )
		{
			minBounds = new Rectangle(10, 10);
		}
		else
		{
			// Start with the bounds of our container (at least that much size),
			// then grow it with the various pieces of this map.
			minBounds = getParent().getBounds();
	      
			// Have to just ever so slightly expand the left,top because it
			// always leaves a small pixel on the left, top when positioning
			// relative to our container.
			//
			minBounds.translate(-1, -1);
		
			if( parent instanceof JViewport )
			{
				viewport = (JViewport) getParent(); 
				viewportPos = viewport.getViewPosition();
				
				// The view offset is added so the map always reaches the bottom-right of the
				// visible area, even when scrolled.
				minBounds.width += viewportPos.x;
				minBounds.height += viewportPos.y;
			}
		}
		//
		Enumeration e = m_steps.elements();
		//
		while( e.hasMoreElements() )
		{
			VWBaseStepUI step = (VWBaseStepUI)e.nextElement();
			Rectangle stepBounds = step.getBounds();
			//
			stepBounds.grow( 20, 20 );
			//
			minBounds = minBounds.union( stepBounds );
		}
      
		//
		// Finally also factor in the rubber band since we are drawing in
		// that.
		//
		if( m_rubberbandStartLoc != null && m_rubberbandStopLoc != null )
		{
			if( m_rubberbandStartLoc.x < minBounds.x )
				minBounds.x = m_rubberbandStartLoc.x;
			else if( m_rubberbandStartLoc.x > minBounds.x + minBounds.width )
				minBounds.width += (m_rubberbandStartLoc.x - (minBounds.x + minBounds.width));
			//
			if( m_rubberbandStartLoc.y < minBounds.y )
				minBounds.y = m_rubberbandStartLoc.y;
			else if( m_rubberbandStartLoc.y > minBounds.y + minBounds.height )
				minBounds.height += (m_rubberbandStartLoc.y - (minBounds.y + minBounds.height));
			//
			if( m_rubberbandStopLoc.x < minBounds.x )
				minBounds.x = m_rubberbandStopLoc.x;
			else if( m_rubberbandStopLoc.x > minBounds.x + minBounds.width )
				minBounds.width += (m_rubberbandStopLoc.x - (minBounds.x + minBounds.width));
			//
			if( m_rubberbandStopLoc.y < minBounds.y )
				minBounds.y = m_rubberbandStopLoc.y;
			else if( m_rubberbandStopLoc.y > minBounds.y + minBounds.height )
				minBounds.height += (m_rubberbandStopLoc.y - (minBounds.y + minBounds.height));
		}
		//
		Rectangle currentRect = getBounds();
		
		if(buffer != 0)
		{
			// Integer rounding always adds a whole buffer, even when the size is already a
			// multiple. For example, a width of 1234 with buffer 10000 becomes 0 + 10000 = 10000,
			// and a width of 10000 becomes 20000.
			minBounds.width  = ((minBounds.width / buffer) * buffer) + buffer;	
			minBounds.height = ((minBounds.height / buffer) * buffer) + buffer;
		}
		
		// Bounds are only set when the size changed, because setBounds triggers a repaint and
		// moves the viewport.
		if(minBounds.width != currentRect.width || minBounds.height != currentRect.height)
		{
			setPreferredSize(new Dimension(minBounds.width, minBounds.height));
			setBounds(minBounds);
		}
		else
		{
			// bounds are the same as they always were, so don't bother setting
			// them since it will generate a paint event.
			//
			return;
		}
		
		// After we adjust the size of the map, we have to reset the view
		// location to what it was. Otherwise, the adjust to the container
		// changes the view (scrolls somewhere).
		//
		if( viewport != null && viewportPos != null )
		{
			// setBounds can scroll the viewport, so the saved view position is restored.
			viewport.setViewPosition(viewportPos);		
		}			
	}
	
	protected void updateStepUI()
	{
		if( m_steps != null )
		{
			for( int i = 0; i < m_steps.size(); i++ )
			{		
				Object obj = m_steps.elementAt(i);
				
				if( obj != null && obj instanceof VWBaseStepUI )
				{
					Rectangle rect = ((VWBaseStepUI)obj).getBounds();
					repaint( rect );
				}
			}
		}
	}
	
	protected void updateRouteUI()
	{
		// Checks m_steps and then loops over m_routes. Both are set to null together in
		// removeReferences.
		if( m_steps != null )
		{
			for( int i = 0; i < m_routes.size(); i++ )
			{
				Object obj = m_routes.elementAt(i);
				
				if( obj != null && obj instanceof VWBaseRouteUI )
				{
					Rectangle rect = ((VWBaseRouteUI)obj).getBounds();
					repaint( rect );
				}
			}
		}
	}

	/**
	 * Handle a mouse click or a mouse press event. The implementation is
	 * the same, because we want these two kinds of events to do the same thing.
	 * @param itemAtLoc The IVWSelectWorkflowItem at the current location.
	 */
	protected void handleMouseClickOrPressEvent( IVWSelectWorkflowItem itemAtLoc )
	{
		if( itemAtLoc != null )
		{
			// Now if the item that was pressed on didn't have the focus, change the
			// focus now.
			//
			if( !itemAtLoc.getFocus())
			{
				IVWSelectWorkflowItem focusItem;
				
				if( (focusItem = getItemWithFocus()) != null )
					focusItem.setFocus( false );

				// If we clicked on something unselected (itemAtLoc is not null, so we clicked
				// on something) then clear all selected items.
				if( !itemAtLoc.getSelect())
					clearAllSelectedItems( false );

				itemAtLoc.setFocus( true );
				notifySelectListeners( true );
			}
		}
		else
		{
			// A click on empty space clears the selection and notifies listeners.
			clearAllSelectedItems( true );
		}
	}
	
	/**
	 * Select any steps within the rubberband rectangle.
	 * @param rubberRect The rectangular area to check for the selection.
	 */
	protected void rubberbandSelectSteps( Rectangle rubberRect )
	{
		Vector selectSteps = new Vector();
		VWBaseStepUI curFocusStep = null, focusStep = null;
		IVWSelectWorkflowItem focusItem;
		
		// If the currently selected step that has focus is in the list of rectangular
		// selected steps, then keep that step focused after selection completes.
		if( (focusItem = getItemWithFocus()) instanceof VWBaseStepUI )
		{
			curFocusStep = (VWBaseStepUI)focusItem;

			// The existing focus step keeps focus only if its image overlaps the band. Otherwise
			// focus goes to the selected step whose location is closest to the point where the
			// band ends.
			if( !curFocusStep.getImageBounds().intersects( rubberRect ))
				curFocusStep = null;
		}
		
		boolean bHadSelectedItem = clearAllSelectedItems( false );
		
		for( int index = 0; index < m_steps.size(); index++ )
		{
			VWBaseStepUI step = (VWBaseStepUI)m_steps.elementAt( index );
			
			if( step.getImageBounds().intersects( rubberRect))
			{
				step.setSelect( true );
				selectSteps.addElement( step );
				
				if( curFocusStep == null )
				{
					if( focusStep == null )
					{
						focusStep = step;
					}
					else
					{
						// Otherwise, we choose the closest to the ending rubber-band point. 
						//
						Point loc = focusStep.getLocation();
						double deltaX = loc.x - m_rubberbandStopLoc.x;
						double deltaY = loc.y - m_rubberbandStopLoc.y;
						
						double focusDist = Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
	
						loc = step.getLocation();
						deltaX = loc.x - m_rubberbandStopLoc.x;
						deltaY = loc.y - m_rubberbandStopLoc.y;
	
						double stepDist = Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
						
						if( stepDist < focusDist )
							focusStep = step;
					}
				}
			}
		}
		
		if( selectSteps.size() > 0 )
		{
			// If there was a focused step previously still in the rectangular selected list,
			// then give it focus. Otherwise, give the focus to one of the newly selected steps.
			
			if( curFocusStep != null )
				curFocusStep.setFocus( true );
			else
				focusStep.setFocus( true );
			
			// Now select the routes that are fully within the selected steps.
			//
			for( int i = 0; i < selectSteps.size(); i++ )
			{
				VWBaseStepUI step = (VWBaseStepUI)selectSteps.elementAt( i );
				//
				Enumeration e = step.getPrevRoutes();
				while( e.hasMoreElements() )
				{
					VWBaseRouteUI route = (VWBaseRouteUI)e.nextElement();
					
					// A route is selected only when both of its end steps are inside the band
					// selection. Each such route is reached from both of its ends, and setting it
					// selected twice is harmless.
					if( selectSteps.contains( route.getSrcStep() ))
						route.setSelect( true );
				}
				//
				Enumeration e1 = step.getNextRoutes();
				while( e1.hasMoreElements())
				{
					VWBaseRouteUI route = (VWBaseRouteUI)e1.nextElement();
					
					if( selectSteps.contains( route.getDestStep() ))
						route.setSelect( true );
				}
				
				invalidStepRegion( step );
			}
			notifySelectListeners( true );
		}
		else if( bHadSelectedItem )
		{
			notifySelectListeners( false );
		}
	}

	//--------------------------- private methods ---------------------------- 
	
	/**
	 * Handles a mouse drag operation when performing a rubber band selection.
	 * @param event The mouse event for the drag op.
	 */
	private void doMouseDragRubberband( MouseEvent event )
	{
		Point point = null;
		
		point = event.getPoint();
	
		Rectangle bounds = getBounds();

		// Moves the bounds to the origin, because the mouse point is in this component's own
		// coordinates. The point is then clamped to 0..width-1 and 0..height-1.
		bounds.translate( -bounds.x, -bounds.y);

		// Clip to always be in bounds.
		//
		if( point.x < bounds.x )
			point.x = bounds.x;
		
		if( point.y < bounds.y )
			point.y = bounds.y;
		
		if( point.x >= bounds.x + bounds.width )
			point.x = bounds.x + bounds.width - 1;
		
		if( point.y >= bounds.y + bounds.height )
			point.y = bounds.y + bounds.height - 1;

		Rectangle rect;
		
		// Erases the previous rubber band outline before recording the new stop point.
		if( m_rubberbandStopLoc != null )
		{
			rect = createNormalizedRect( m_rubberbandStartLoc, m_rubberbandStopLoc );
			rect.grow( 4, 4);
			
			repaint( rect);
		}		
		
		m_rubberbandStopLoc = point;
		rect = createNormalizedRect( m_rubberbandStartLoc, m_rubberbandStopLoc);
		rect.grow( 4, 4);
		
		if( getParent() instanceof JViewport )
		{
			JViewport viewport = (JViewport) getParent();
			Rectangle viewRect = viewport.getViewRect();

			if( point.x < viewRect.x )
			{
				viewRect.x = point.x;
			}
			
			else if( point.x > viewRect.x + viewRect.width )
			{
				viewRect.x = point.x - viewRect.width + 1;
			}
			
			if( point.y < viewRect.y )
			{
				viewRect.y = point.y;
			}
			
			else if( point.y > viewRect.y + viewRect.height )
			{
				viewRect.y = point.y - viewRect.height + 1;
			}

			viewport.setViewPosition( new Point( viewRect.x, viewRect.y ));
		}

		repaint( rect );
	}

	/**
	 * Handle mouse dragging the steps elsewhere on the map.
	 * @param event The mouse event we are handling.
	 */
	private void doMouseDragSteps( MouseEvent event )
	{
		Point mousePt = null;
		
		mousePt = event.getPoint();
		
		Point pt = new Point( mousePt );
		
		pt.x -= m_dragOffset.x; 
		pt.y -= m_dragOffset.y; 
		
		// Clamping the group's top-left corner at 0 keeps every dragged step at non-negative
		// coordinates. The same dx and dy are then applied to each step, so they keep their
		// relative positions.
		if( pt.x < 0 )
			pt.x = 0;
		
		if( pt.y < 0 )
			pt.y = 0;
		
		int dx = m_dragRect.x - pt.x;
		int dy = m_dragRect.y - pt.y;

		m_dragRect.x = pt.x;
		m_dragRect.y = pt.y;

		// moving the mouse and bashing things around.
		//
		for( int index = 0; index < m_dragSteps.size(); index++ )
		{
			VWBaseStepUI step = (VWBaseStepUI) m_dragSteps.elementAt( index );
			Point stepPt = step.getLocation();

			stepPt.x -= dx;
			stepPt.y -= dy;

			// The step is invalidated before and after the move, so both its old and new areas,
			// including attached routes, are repainted.
			invalidStepRegion( step);
			step.dragTo( stepPt );
			invalidStepRegion( step);
		}

		recalculateBounds();
		
		if( getParent() instanceof JViewport )
		{
			if( mousePt.x < 0 )
				mousePt.x = 0;
			
			if( mousePt.y < 0 )
				mousePt.y = 0;
			
			JViewport viewport = (JViewport) getParent();
			Rectangle viewRect = viewport.getViewRect();

			if( mousePt.x < viewRect.x )
				viewRect.x = mousePt.x;
			else if( mousePt.x > viewRect.x + viewRect.width )
				viewRect.x = mousePt.x - viewRect.width + 20;
			
			if( mousePt.y < viewRect.y )
				viewRect.y = mousePt.y;
			else if( mousePt.y > viewRect.y + viewRect.height )
				viewRect.y = mousePt.y - viewRect.height + 20;

			viewport.setViewPosition( new Point( viewRect.x, viewRect.y ));
		}
	}

	/**
	 * The method is used to find things that contain the selected point.
	 * We look in steps first, then in the routes.
	 */
	private Object focusOnGraphElement( Point loc )
	{
		Object object = null;		
		// The current selection is cleared without notifying. One notification is sent at the end:
		// select if something was hit, deselect if there was a selection before.
		boolean bHadSelectedItem = clearAllSelectedItems( false );
		
		for( int index = m_steps.size() - 1; index >= 0; index-- )
		{
			VWBaseStepUI step = (VWBaseStepUI) m_steps.elementAt( index );
			
			if( step.captureFocus( loc ))
			{
				// Moves the hit step to the end of the list, so it paints on top and is found
				// first next time.
				if( step != m_steps.lastElement())
				{
					m_steps.removeElementAt( index );
					m_steps.addElement( step );
				}
				
				repaint( step.getBounds());
				object = step;
				break;
			}
		}
		
		if( object == null )
		{
			for( int index = m_routes.size() - 1; index >= 0; index-- )
			{
				VWBaseRouteUI route = (VWBaseRouteUI) m_routes.elementAt( index );

				if( route.captureFocus( loc ))
				{
					if( route != m_routes.lastElement())
					{
						m_routes.removeElementAt( index );
						m_routes.addElement( route );
					}
					
					repaint( route.getBounds());
					object = route;
					break;
				}
			}
		}
		
		if( object != null ) 
			notifySelectListeners( true);
		else if( bHadSelectedItem )
			notifySelectListeners( false);
		
		return object;
	}

	/**
	 * Check to see if any particular item is selected or not. Note that this
	 * has nothing to do with selection listeners.
	 * @return True if there is an item selected, false if not.
	 */
	private boolean hasSelectedItem()
	{
		for( int index = 0; index < m_steps.size(); index++ )
		{
			IVWSelectWorkflowItem step = (VWBaseStepUI) m_steps.elementAt( index );
			
			if( step.getSelect())
			{
				return true;
			}
		}
		
		for( int index = 0; index < m_routes.size(); index++ )
		{
			IVWSelectWorkflowItem route = (VWBaseRouteUI) m_routes.elementAt( index );

			if( route.getSelect())
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * We are registering drags from anywhere to anywhere (multiple selections in either
	 * direction can be made). We need to normalize it some so that we pass out
	 * a pair of coords that are from upper left to lower right.
	 * @return Returns a normalized rectangle.
	 */
	private Rectangle createNormalizedRect( Point pt1, Point pt2 )
	{
		Point p1 = new Point( pt1 );
		Point p2 = new Point( pt2 );
		int temp;
		
		if( p1.x > p2.x )
		{
			temp = p1.x;
			p1.x = p2.x;
			p2.x = temp;
		}
		
		if( p1.y > p2.y )
		{
			temp = p1.y;
			p1.y = p2.y;
			p2.y = temp;
		}
		
		return new Rectangle( p1.x, p1.y, p2.x - p1.x, p2.y - p1.y );
	}

	private void printMap(Graphics2D g2, PageFormat pf, int pi) throws PrinterException
	{
		try
		{
			//Draw all the routes
			//
			Enumeration e = m_routes.elements();
			while( e.hasMoreElements() )
			{
				VWBaseRouteUI route = (VWBaseRouteUI) e.nextElement();
				
				route.printComponent(g2, pf, pi, m_wPages, m_hPages);
			}
			
			//Draw all the steps
			//
			e = m_steps.elements();
			while( e.hasMoreElements() )
			{
				VWBaseStepUI step = (VWBaseStepUI) e.nextElement();
				
				step.printComponent(g2, pf, pi, m_wPages, m_hPages);
			}
		}
		catch(PrinterException ex)
		{
			throw ex;						
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex );		
		}
	}
}
