/*
 * JTable subclass that pins auto-resize off, so columns keep explicit widths and the viewport
 * scrolls horizontally instead of squeezing them. The two scrollable-tracks overrides let the
 * table stretch to fill its viewport only when it is smaller than that viewport. Column-width
 * helpers either split the viewport width evenly or apply caller-supplied widths. Row-scrolling
 * and refresh helpers work through the enclosing JViewport. Each constructor also builds a
 * VWTablePrintable from the table.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * VWTable UI class
 *
 */

public class VWTable extends JTable implements MouseListener
{
    public static final int    SORT_NONE       = 0;
    public static final int    SORT_ASCENDING  = 1;
    public static final int    SORT_DESCENDING = 2;

    // protected variables
    
    protected int m_sortColumn = -1;
    /**
     * Starts as SORT_NONE and holds one of the three SORT_ constants; m_sortColumn starts at -1.
     */
    protected int m_nSortType  = SORT_NONE;

    private VWTablePrintable m_vwTablePrintable = null;
     
    public VWTable()
    {
        // The override below turns any mode into AUTO_RESIZE_OFF, so this call and the ones in the
        // other constructors give the same result.
        setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        
        // will use this for printing
        initVWTablePrintable();
    }

    public VWTable(TableModel dm)
    {
        super (dm);
        setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        
        // will use this for printing
        initVWTablePrintable();
    }

    public VWTable(TableModel dm, TableColumnModel tbcModel)
    {
        super (dm, tbcModel);
        setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        
        // will use this for printing
        initVWTablePrintable();
    }

    /**
     * The mode argument is ignored; every call sets AUTO_RESIZE_OFF.
     */
    public void setAutoResizeMode (int mode)
    {
        super.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    }
    
    public boolean getScrollableTracksViewportWidth()
    {
        boolean bRetVal = false;

        // With no columns this returns false without reading the parent's size.
        if(getColumnModel().getColumnCount() == 0){
            return bRetVal;
        }

        // True only when the parent is wider than the table, e.g. parent 600 and table 450 gives
        // true, so the table stretches; otherwise it keeps its width and scrolls.
        bRetVal = getParent().getSize().width > getWidth();
        
        //set the preferred widths for each column to the actual widths
        //so widths can be maintained when doing selections and/or scrolling
        Enumeration columns = getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn tbc = (TableColumn)columns.nextElement();
            // Raises each preferred width to at least the current width and never lowers it, so a
            // later layout does not shrink columns.
            tbc.setPreferredWidth(Math.max(tbc.getWidth(), tbc.getPreferredWidth()));
        }
        
        return bRetVal;
    }

    public boolean getScrollableTracksViewportHeight () 
    {
        // True when all rows fit, e.g. (16 + 1) * 10 = 170 < 200 gives true, so the table fills
        // the viewport height instead of leaving a gap below.
        return ((getRowHeight() + getIntercellSpacing().height) * getRowCount()
                < getParent().getSize().height);
    }

    public void setModel(TableModel newModel) 
    {
    	// When VWDebug.nullCheck rejects the model, the current model stays in place.
    	if( ! VWDebug.nullCheck(newModel) )
    		return;
    	
    	// do nothing if it's the same object
    	if( newModel == getModel() )
    		return;
    	
        super.setModel(newModel);
        // Re-spreads column widths for the new model's columns.
        sizeColumnsToFit(-1);
    }

    public boolean stopEditing()
    {
        // The editor may refuse to stop, so false means editing is still active; true when nothing
        // was being edited.
        if( isEditing() )
            return getCellEditor().stopCellEditing();
        
        return true;
    }

    public void fitColumnsInTable()
    {
		try {
			if( getParent() != null && getParent() instanceof JViewport ) {
				JViewport viewport = (JViewport) getParent();
				Dimension dim = viewport.getSize();
				
		        TableColumnModel colModel = getColumnModel();
		        int colCount = getColumnCount();
		        if( colCount > 0 ) {
			        // Integer division drops the remainder, e.g. width 500 over 3 columns gives
			        // 166 each, leaving 2 pixels unused.
			        int nWidth = dim.width / colCount;
			        
			        for( int i = 0; i < colCount; i++ ) {
			            TableColumn col = colModel.getColumn(i);
			            col.setWidth(nWidth);
			            col.setPreferredWidth(nWidth);
			            sizeColumnsToFit(i);
			        }
		        }
			}
		}
		catch( Exception ex ) {
			// Failures are logged and never rethrown to the caller.
			VWDebug.logException(ex);
		}        
    }
    
	/**
	 * getViewPortWidth
	 * 
	 */     
	public int getViewPortWidth()
	{
		int size = 0;

		JViewport viewport = (JViewport) getParent();
		// Returns 0 when the table has no parent yet.
		if( viewport != null ) {
			Dimension dim = viewport.getSize();
			size = dim.width;
		}		
		
		return size;
	}    
    
	/**
	 * fitColumnsInTable
	 * 
	 */    
	public void fitColumnsInTable( int [] columnSize )
    {
		try {
			// The cast sits inside the try, so a parent that is not a JViewport lands in the catch
			// and is logged.
			JViewport viewport = (JViewport) getParent();
			if( viewport != null ) {
				Dimension dim = viewport.getSize();
				
				TableColumnModel colModel = getColumnModel();
		        int colCount = getColumnCount();
		        
		        // A null array leaves widths unchanged.
		        if( columnSize != null ) {
		        	int columnCount = columnSize.length;
		        	// Given widths are applied only when their count matches the column count
		        	// exactly; any other length falls back to the even split.
		        	if( columnCount == colCount) {
		        		for( int i = 0; i < columnCount; i++ ) {
					        TableColumn col = colModel.getColumn(i);
					        col.setWidth(columnSize[i]);
					        col.setPreferredWidth(columnSize[i]);
					        sizeColumnsToFit(i);					        
					    }
		        		return;
		        	}

					fitColumnsInTable();
		        }
			}
		}
		catch( Exception ex ) {
			VWDebug.logException(ex);
		}        
    }
	
    public void ensureRowIsVisible(int nRow)
    {
    	try {
			if( getParent() != null && getParent() instanceof JViewport ) {
	    		JViewport viewPort = (JViewport) getParent();
	    		// Uses column 0 with spacing included, so the viewport scrolls to the row's first
	    		// cell.
	    		Rectangle rect = getCellRect(nRow, 0, true);
	    		viewPort.scrollRectToVisible(rect);
	    		refreshUI();
			}
    	}
    	catch( Exception ex ) {
    		VWDebug.logException(ex);
    	}
    }
    
    /**
     * Refresh the UI.
     * 
     */    
    public void refreshUI()
    {
		// refresh the UI
		if( getParent() != null && getParent() instanceof JViewport ) {
			JViewport viewPort = (JViewport) getParent();
			viewPort.invalidate();
			viewPort.validate();
    		viewPort.repaint();
		}
    }
    
    public VWTablePrintable getVWTablePrintable() {
        return m_vwTablePrintable;
    }

    private void initVWTablePrintable()
    {
		// Called from the constructors before the table is displayable, when Swing's getGraphics()
		// can return null.
		m_vwTablePrintable = new VWTablePrintable( this, this.getGraphics() );
    }
    
    /**
     * Empty hook that subclasses may override.
     */
    public void removeReferences()
    {
    	// nothing to release here; subclasses may override
    }
    
    /**
     * Size the column to fit its header value.
     */
    
    public void sizeColumnWidthToFit( TableColumn column )
    {
    	// sanity
    	if( column == null )
    		return;

    	// Columns without their own header renderer are left unchanged.
    	TableCellRenderer headerRenderer = column.getHeaderRenderer();
    	// Columns without their own header renderer keep their current widths.
    	if( headerRenderer == null )
    		return;
    	
        // sample record
        Component comp = headerRenderer.getTableCellRendererComponent(
            null, column.getHeaderValue(), false, false, 0, 0);
        
        // The renderer is called with a null table and cell 0,0; the header's minimum and
        // preferred sizes become the column's, and its width is set to that preferred width.
        if( comp != null ) {
	        column.setMinWidth(comp.getMinimumSize().width); 
	        column.setPreferredWidth(comp.getPreferredSize().width); 
	        column.setWidth( column.getPreferredWidth() );
        }
    }
    
	/**
	 * mouseClicked
	 */
	public void mouseClicked(MouseEvent e)
	{
	}
	
	/**
	 * mouseEntered
	 */
	public void mouseEntered(MouseEvent e)
	{
	}
	
	/**
	 * mouseExited
	 */
	public void mouseExited(MouseEvent e)
	{
	}
	
	/**
	 * mousePressed
	 */
	public void mousePressed(MouseEvent e)
	{
	}
	
	/**
	 * mouseReleased
	 */
	public void mouseReleased(MouseEvent e)
	{
	}

	/**
	 * drawNullObject
	 */
	protected void drawNullObject( Graphics pg, int row, int column, int x, int y )
	{
	}	
}
