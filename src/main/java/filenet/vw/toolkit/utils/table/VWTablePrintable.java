package filenet.vw.toolkit.utils.table;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.VWAdminFieldsTableData;
import filenet.vw.toolkit.utils.IVWPrintable;
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Implements printing of VWTable.
 */
public class VWTablePrintable implements IVWPrintable
{
  protected static final String INDENTATION = "    "; //$NON-NLS-1$

  private VWTable m_table = null;
  protected VWPrinter m_vwPrinter = null;
  private Vector m_columnSplit = new Vector();
  private boolean m_getColumnSplitVector = false;
  private int m_current = 0; // index of the column split being printed
  // previous page index used to detect if moving to the next page
  private int m_oldPageIndex = 0;
  private int m_rowH = 0;
  private int m_rowPerPage = 0;
  private int m_headerSpace = 2;
  protected Graphics2D m_g2 = null;
  private int m_startRowToPrint = 0;
  private int m_endRowToPrint = 0;
  private int m_totalRows = 0;
  private int m_pageCount = 0;
  private Font m_tableHeaderFont = null;
  private Font m_tableCellFont = null;

	/**
	 *  The Constructor creates a new Printable object for printing a VWTable.
	 *  
	 *  @param vwTable - VWTable to print
	 *  @param g - Graphics object (NULL if Graphics is unknown)
	 */
  public VWTablePrintable(
  						VWTable vwTable, 
  						Graphics g)
  {
    super();

    m_table = vwTable;
    m_g2 = (Graphics2D) g;
    
		// Initialize for print.
    init();
  }

	/**
	 *  Append the given VWTable to the current document
	 */
	public void bindBook()
	{
		try
		{
			// Initialize for print.
			init();
			
			// Determine page count for this printable.
	    m_pageCount = calculatePageCount(m_vwPrinter.getPageFormat());
			
			// Append the Book.
	    if (m_pageCount > 0)
	      m_vwPrinter.appendBook(this, m_pageCount);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 *  Custom print setup dialog.
	 */
	public void printSetup()
	{
		try
		{
	    PageFormat pf = m_vwPrinter.getPageFormat();
	    PrinterJob printerJob = m_vwPrinter.getPrinterJob();
	    PageFormat pageFormat = printerJob.pageDialog(pf);
	    printerJob.validatePage(pageFormat);
      
	    // If the returned PageFormat (which was validated) is different than what was
	    // passed in then the user hit OK and we should remember the new pageFormat for
	    // future use. Otherwise they hit cancel and we just use the existing PageFormat.
	    if (pageFormat != pf)
	      m_vwPrinter.setPageFormat(pageFormat);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 *  Set the VWPrinter that should be used for printing.
	 *  
	 *  @param printer - VWPrinter
	 */
	public void setupVWPrinter(VWPrinter printer)
	{
		m_vwPrinter = printer;
	}

	/**
	 * Print the VWTable to PrinterJob.
	 */
  public int print(
  						Graphics pg, 
  						PageFormat pageFormat, 
  						int pageIndex) 
  	throws PrinterException
  {
    // An empty table prints no pages, and the split state is reset so a later job starts fresh.
    if (m_totalRows < 1)
    {
    	// If table is empty return right away.
      m_getColumnSplitVector = false;
      return Printable.NO_SUCH_PAGE;
    }

		pg.setFont(m_tableHeaderFont); // set the font for the job
		pg.setColor(Color.black); // set the color for the job
		FontMetrics fm = pg.getFontMetrics(pg.getFont());
    // Add some space for the cell borders
    m_rowH = Math.max((int) (fm.getHeight() * 1.50), 20);

    // Determine if Table was already processed since this function may be called N
    // times depending on Table size and total pages to print.
    if (m_getColumnSplitVector == false)
    {
    	// Table needs to be processed.
      m_current = 0;
      m_oldPageIndex = 0;

      // Determine column widths and rows per page based on table and paper dimensions.
      getColumnSplit(pg, pageFormat, m_columnSplit);
      m_getColumnSplitVector = true;

      // Get the range of rows to be printed for each page.
      m_startRowToPrint = m_endRowToPrint;
      m_endRowToPrint = getEndRow(m_startRowToPrint, pg, pageFormat);
    }
    
    // Moving to a new page index first walks through the column splits of the same rows. Only
    // after the last split does it move on to the next block of rows.
    if (m_oldPageIndex != pageIndex)
    {
    	// Need to print next page of table.
      if ((m_current == m_columnSplit.size() - 1))
      {
        m_current = 0;
        m_startRowToPrint = m_endRowToPrint;
        m_endRowToPrint = getEndRow(m_startRowToPrint, pg, pageFormat);
      }
      else
        m_current++;
    }
    if ((m_endRowToPrint <= m_totalRows) && (m_startRowToPrint != m_totalRows))
    {
      PrintPage(pg, pageFormat, pageIndex);
      m_oldPageIndex = pageIndex; //next page
      return Printable.PAGE_EXISTS;
    }
    else
    {
      // This clears the flag so that the next print run computes the layout again.
      m_getColumnSplitVector = false;
      return Printable.NO_SUCH_PAGE;
    }
  }

	/**
	 *  Reset the print state and load the fonts.
	 */
  private void init()
  {
    m_getColumnSplitVector = false;
    m_current = 0;
    m_oldPageIndex = 0;
    m_rowH = 0;
    m_rowPerPage = 0;
    m_headerSpace = 2;
    m_startRowToPrint = 0;
    m_endRowToPrint = 0;
    getFont();
    m_totalRows = m_table.getRowCount();
  }

  /**
   * Calculate number of pages required to print the Vector.
   */
  private int calculatePageCount(PageFormat pf)
  {
    int numberOfPages = 0;
		
    // calculatePageCount needs m_g2. If no Graphics was given and the table has none either, this
    // call fails and bindBook logs the exception.
    m_g2.setFont(m_tableHeaderFont); //set the font for the job
		m_g2.setColor(Color.black); //set the color for the job

    // Split columns to multiple pages 
    getColumnSplit(m_g2, pf, m_columnSplit);

    // This count ignores wrapped cells, so it can differ from the pages that print() actually
    // produces.
    numberOfPages = (m_totalRows + m_rowPerPage - 1) / m_rowPerPage;
    if (numberOfPages <= 0)
      numberOfPages = 1;
    numberOfPages *= m_columnSplit.size();
    return numberOfPages;
  }

  /**
   * get the fonts defined in the VWTable class.
   */
  private void getFont()
  {
    Font font = null;
    int nFontSize = 8; // Default to 8 point font
		
    // Check if fonts were already obtained.
    if ((m_tableHeaderFont != null) && (m_tableCellFont != null))
      return;
		
    if (m_g2 == null)
    	// Grab Graphics object from associated VWTable.
      m_g2 = (Graphics2D) m_table.getGraphics();
		
    if (m_g2 != null)
    {
      try
      {
	      font = m_g2.getFont();
        // If parsing fails, the default of 8 points is used. The font was read before the parse,
        // so it is still kept.
        nFontSize = Integer.valueOf(VWResource.s_tableFontSize).intValue();
      }
      catch (Exception ex)
      {
        VWDebug.logException(ex);
      }

			if (font != null)
			{
		    // Allocate Cell and Header fonts of the configured size.
				m_tableHeaderFont = new Font(font.getName(), Font.BOLD, nFontSize);
				m_tableCellFont = new Font(font.getName(), Font.PLAIN, nFontSize);
			}
    }
  }

  /**
   * Format and print the specified table page.
   */
  private void PrintPage(
  								Graphics pg, 
  								PageFormat pageFormat, 
  								int pageIndex)
  {
    int X = (int) pageFormat.getImageableX();
    int Y = (int) pageFormat.getImageableY();
    // create html-like margin
    pg.translate(X + 2, Y);
    // get page boundaries
    int wPage = (int) pageFormat.getImageableWidth();
    int hPage = (int) pageFormat.getImageableHeight();
    FontMetrics fm = pg.getFontMetrics(pg.getFont());
    int y = 0;
    // cell border space
    y += (int) (fm.getHeight() * 1.5);
    // Each entry of m_columnSplit holds the first view column of the split at index 0, then the
    // left x of each column, then the right edge of the last column.
    int[] currentHeader = (int[]) m_columnSplit.elementAt(m_current);
    int currentColumn = currentHeader[0];
    int length = Array.getLength(currentHeader);
    int lineWhere = (m_rowH - fm.getHeight()) / 2;
    int right = currentHeader[length - 1];
    int padding = 10 * 3; // padding for cell
    int rightOffset = wPage - m_headerSpace - padding;

    pg.setFont(m_tableHeaderFont); //set the font for the Header

    TableColumnModel colModel = m_table.getColumnModel();
    int j;
		int x;
    // Only indexes 1 to length-2 are column starts; the last element is the closing right edge,
    // drawn after the loop.
    for (j = 1; j < (length - 1); j++)
    {
    	// Draw the column headers.
      TableColumn tableColumn = colModel.getColumn(currentColumn);
      if (tableColumn.getIdentifier() instanceof VWTableHeaderRenderer)
      {
      	// Column header is an Icon. Draw it instead of the normal text header.
        VWTableHeaderRenderer headerRenderer = 
        		(VWTableHeaderRenderer) tableColumn.getIdentifier();
        Image img = ((ImageIcon) headerRenderer.getIcon()).getImage();
        // The image is drawn 15 pixels up because drawString uses y as the baseline, while
        // drawImage uses it as the top edge.
        pg.drawImage(img, currentHeader[j], y-15, m_table);
      }
      else
      {
        String title = (String) tableColumn.getIdentifier();
        pg.drawString(title, currentHeader[j], y);
      }
			x = currentHeader[j];
      x = x - m_headerSpace;
      pg.drawLine(x, 0, x, y + lineWhere);
      currentColumn++;
    }
		x = currentHeader[j];
    pg.drawLine(x, 0, x, y + lineWhere);

    pg.drawLine(0, 0, right, 0);
    pg.drawLine(0, y + lineWhere, right, y + lineWhere);

    pg.setFont(m_tableCellFont); //set the font for the Cells

		int cellHeight = 1;
    for (int nRow = m_startRowToPrint; nRow < m_endRowToPrint; nRow++)
    {
      currentColumn = currentHeader[0];
      y += m_rowH;
      int rowY = y;
      int maxY = y;
      for (j = 1; j < (length - 1); j++)
      {
      	y = rowY;
      	cellHeight = 1;
				TableColumn tableColumn = colModel.getColumn(currentColumn); // get column info
				int modelColIndex = m_table.convertColumnIndexToModel(currentColumn); // index into model
				Object obj = m_table.getModel().getValueAt(nRow, modelColIndex); // grab object at index
				
	      if (obj == null)
	      {
		      // Let the table draw its representation of a null value.
		      m_table.drawNullObject(pg, nRow, currentColumn, currentHeader[j], y);
	      }
	      else if (obj instanceof ImageIcon)
	      {
	      	// Draw icons directly.
        	pg.drawImage(((ImageIcon) obj).getImage(), currentHeader[j], y - 15, m_table);
	      }
	      else
				{
					// Convert VWField type to String.
					if (obj instanceof VWAdminFieldsTableData)
						obj = ((VWAdminFieldsTableData) obj).getValue();

					String cell;
	      	if (tableColumn.getCellRenderer() instanceof VWFieldsCellRenderer)
	      	{
			      VWFieldsCellRenderer renderer = (VWFieldsCellRenderer) tableColumn.getCellRenderer();
	          cell = renderer.toString(obj);
	      	}
	      	else
	          cell = obj.toString();
	      	if ((cell != null) && (VWStringUtils.compareIgnoreCase(cell, "") != 0))
	      	{
	          int len = fm.stringWidth(cell);
	          // need to break the string on multipe lines
	          if (len >= rightOffset)
	          {
		          // This gives the characters per line, assuming an even width per character. For
		          // example, a 900 pixel string of 90 characters with rightOffset 450 gives 45
		          // characters a line.
		          int nLength = (rightOffset * cell.length()) / len;
	            int beginIndex = 0;
	            int endIndex = nLength;
	            // The line count comes from getCellHeight, which pads the width by 20 percent, so
	            // it can allow more lines than the text needs. The beginIndex != endIndex test
	            // stops the loop once the text runs out.
	            cellHeight = getCellHeight(pg, pageFormat, cell);
	            for (int i=0; i<cellHeight && endIndex <= cell.length() && beginIndex != endIndex; i++)
	            {
		            String val = cell.substring(beginIndex, endIndex);
		            beginIndex = endIndex;
		            endIndex = (beginIndex + nLength);
		            if (endIndex >= cell.length())
		            	endIndex = cell.length();
		            if (i != 0)
		            	y += m_rowH;
	              pg.drawString(val, currentHeader[j], y);
								pg.drawLine(
												currentHeader[j] - m_headerSpace, 
												(y - m_rowH),
	    		          	currentHeader[j] - m_headerSpace, 
	    		          	(y + lineWhere));
	            }
	          }
	          else
	            pg.drawString(cell, currentHeader[j], y);
	        }
	      }
	      pg.drawLine(
	      						currentHeader[j] - m_headerSpace, (y - m_rowH),
	        					currentHeader[j] - m_headerSpace, (y + lineWhere));
	      maxY = Math.max(maxY, y);
	      currentColumn++;
      }
      y = maxY;
      // The right border is stretched up by cellHeight rows. cellHeight holds only the value from
      // the last column that wrapped.
      pg.drawLine(
      						currentHeader[j], y - (m_rowH * cellHeight),
        					currentHeader[j], y + lineWhere);
      pg.drawLine(0, y + lineWhere, right, y + lineWhere);
    }
    // add page number
    int splitNumber = m_columnSplit.size();
    // Each logical page takes one printed page per column split. With 3 splits, pageIndex 4 prints
    // as "2-2".
    String pageNumber = "" + (pageIndex / splitNumber + 1); //$NON-NLS-1$
    if (splitNumber > 1)
	    pageNumber += "-" + (m_current + 1); //$NON-NLS-1$
    pg.drawString(pageNumber, (wPage / 2), hPage - 2);
  }

  /**
   * get each column width and rows per page
   */
  private void getColumnSplit(Graphics pg, PageFormat pageFormat, Vector columnSplit)
  {
  	int count;
    // This clears the shared field m_columnSplit, but new splits are added to m_columnSplit
    // directly, not to the parameter.
    columnSplit.removeAllElements();
    int wPage = (int) pageFormat.getImageableWidth();
    int hPage = (int) pageFormat.getImageableHeight();
    FontMetrics fm = pg.getFontMetrics(pg.getFont());
    int padding = 10 * 3; // padding for cell
    int rightOffset = wPage - m_headerSpace - padding;
				
    TableColumnModel colModel = m_table.getColumnModel();
    int nColumns = colModel.getColumnCount();
    int nCol;
    // temp[k] is the running left x of the k-th column in the current split, starting at
    // m_headerSpace.
    int[] temp = new int[nColumns + 1];
    temp[0] = m_headerSpace;
    count = 0;
    int firstColumn = 0;

    for (nCol = 0; nCol < nColumns; nCol++)
    {
      TableColumn tableColumn = colModel.getColumn(nCol);
      String title;
      if (tableColumn.getIdentifier() instanceof VWTableHeaderRenderer)
      {
        // Compute space needs for icon, since it will replace title
        title = "XXXXX"; //$NON-NLS-1$	
      }
      else
	      title = (String) tableColumn.getIdentifier();
      int titleWidth = fm.stringWidth(title);

      // Determine width based on contents of this Column.
			int modelColIndex = m_table.convertColumnIndexToModel(nCol);
      for (int i = 0; i < m_table.getRowCount(); i++)
      {
        Object obj = m_table.getModel().getValueAt(i, modelColIndex);
				// Skip NULL objects for now.
        if (obj != null)
        {
					String str;

					// Skip ImageIcon objects for now.
        	if (obj instanceof ImageIcon)
        	{
        	}
        	else
        	{
        		if (tableColumn.getCellRenderer() instanceof VWFieldsCellRenderer)
        		{
				      VWFieldsCellRenderer renderer = (VWFieldsCellRenderer) tableColumn.getCellRenderer();
		          str = renderer.toString(obj);
        		}
        		else
				        str = obj.toString();

		        if (str != null)
		        {
			        if (fm.stringWidth(str) > titleWidth)
			        {
		              titleWidth = fm.stringWidth(str);
			        	// The column will be truncated to the print area anyway, so no wider value
			        	// can matter.
			        	if (titleWidth > rightOffset)
			            break;
			        }
		        }
        	}
        }
      }

      if ((temp[count] + titleWidth) > rightOffset)
      {
        // current column can NOT fit in the current split
        // if this is not the first column then split it
        if (count != 0)
        {
          int[] split = new int[count + 2];
          split[0] = firstColumn;
          for (int k = 0; k <= count; k++)
            split[k + 1] = temp[k];
          m_columnSplit.addElement(split);
          temp[0] = m_headerSpace;
          count = 0;
          firstColumn = nCol;
          // The loop steps back one column so that the column that did not fit becomes the first
          // one of the next split.
          nCol--;
        }
        else
        {
					// Current col width larger than print area, truncate.
          int[] split = new int[3];
          split[0] = firstColumn;
          split[1] = m_headerSpace;
          split[2] = rightOffset;
          m_columnSplit.addElement(split);
          temp[0] = m_headerSpace;
          count = 0;
          firstColumn = nCol + 1;
        }
      }
      else
      {
        // current column fits in current split
        temp[count + 1] = temp[count] + titleWidth + padding;
        count++;
      }
    }
   
    // This flushes the columns left over after the last split was closed.
    if (count > 0)
    {
      int[] split = new int[count + 2];
      split[0] = firstColumn;
      for (int k = 0; k <= count; k++)
        split[k + 1] = temp[k];
      m_columnSplit.addElement(split);
    }

    int header = 0;
    // This reserves room for the header row and the page-number line, each at 1.5 times the font
    // height.
    header += (int) (fm.getHeight() * 1.5 * 2);
    m_rowH = Math.max((int) (fm.getHeight() * 1.50), 20);
    // Integer division rounds down. If hPage is less than the header plus one row, m_rowPerPage is
    // 0 or less, and calculatePageCount would then divide by zero.
    m_rowPerPage = (hPage - header) / m_rowH;
  }

  /**
   * Determines how many table rows a cell should be displayed within.
   */
  private int getCellHeight(
  								Graphics pg, 
  								PageFormat pageFormat, 
  								String cell)
  {
    int wPage = (int) pageFormat.getImageableWidth();
    int hPage = (int) pageFormat.getImageableHeight();
    FontMetrics fm = pg.getFontMetrics();
    int padding = 10 * 3;
    int rightOffset = wPage - m_headerSpace - padding;
    // The 1.2 factor pads the measured width so that wrapped lines cut by character count are less
    // likely to overflow.
    int len = (int) (fm.stringWidth(cell) * 1.2);
    if (len >= rightOffset)
    {
      // This is ceiling division. For example, len 1000 with rightOffset 450 gives 3 rows.
      int rows = len / rightOffset;
      if ((len % rightOffset) > 0)
      	rows++;
      return rows;
    }
    else
      return 1;
  }

  /**
   * get end row according to paper format
   */
  private int getEndRow(
  								int startRow, 
  								Graphics pg, 
  								PageFormat pageFormat)
  {
		int nRow;
    int cellHeight = 1;
    TableColumnModel colModel = m_table.getColumnModel();
    int totalCols = colModel.getColumnCount();
    int numRowsPerPage = 0;
		
    for (nRow = startRow; nRow < m_totalRows; nRow++)
    {
    	// Step through rows print.
			cellHeight = 1;
      for (int j = 0; j < totalCols; j++)
      {
				TableColumn tableColumn = colModel.getColumn(j); // get column info
				int modelColIndex = m_table.convertColumnIndexToModel(j);
				Object obj = m_table.getModel().getValueAt(nRow, modelColIndex);
				
      	// Skip NULL & ImageIcon object for now.
        if ((obj != null) && !(obj instanceof ImageIcon))
        {
        	String cell;
      		if (tableColumn.getCellRenderer() instanceof VWFieldsCellRenderer)
      		{
			      VWFieldsCellRenderer renderer = (VWFieldsCellRenderer) tableColumn.getCellRenderer();
	          cell = renderer.toString(obj);
      		}
      		else
          	cell = obj.toString();
						
	        if ((cell != null) && (VWStringUtils.compareIgnoreCase(cell, "") != 0))
	        {
            int height = getCellHeight(pg, pageFormat, cell);
            if (height > cellHeight)
            	cellHeight = height;
	        }
        }
      }
			
      // Determine current rows per page.
      numRowsPerPage = numRowsPerPage + cellHeight;
      // The page is full once the row units reach m_rowPerPage. A row that overflows it is left for
      // the next page, unless it is the first row of the page.
      if (numRowsPerPage >= m_rowPerPage)
      {
        // The page is full.
        if ((numRowsPerPage > m_rowPerPage) && (nRow > startRow))
          return nRow;
        return nRow + 1;
      }
    }

		// All remaining rows fit on this page.
    return nRow;
  }
}
