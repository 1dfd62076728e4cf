package filenet.vw.toolkit.utils.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWPrintable;
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Base class for formatted printing of properties
 *
 */
public abstract class VWPrintableProperty implements IVWPrintable
{
	protected final static String INDENTATION = "    ";  		// quad
	
	// General Bookkeeping
	protected VWPrinter		m_vwPrinter  	= null;		// VWPrinting
	protected Graphics2D	m_g2	   	 	= null;		// set by init(Graphics), print(Graphics, PageFormat, int)
	protected FontMetrics	m_fontMetrics 	= null;			// Used to calcuate lengths of strings.
	protected ArrayList 	m_section 		= new ArrayList();	// an ArrayList of pages
	protected ArrayList 	m_currentPage	= new ArrayList();	// initially empty
	
	protected int 		m_indentationSize;
	protected int 		m_spaceSize;
	protected int 		m_ImageableHeight;
	protected int 		m_ImageableWidth;
	protected int 		m_ImageHeight;
	protected int 		m_ImageWidth;
	protected int 		m_lineHeight;
	protected int		m_footerMargin;

	protected int		m_pageCursor	= 0;			// location of current "pen" for rendering/measuring
	protected int		m_pageCount 	= 0;			// set by bindBook()
	protected int		m_pageIndex		= 1; 			// current page index within section
	protected int		m_startingPage	= 0; 			// assign by bindBook() - either 0 or some value return from previous bindBook() call
	protected int		m_titleMargin;				// top indent for printing a title line
	
	// Font Management
	protected Font	m_originalFont 		= null;
	protected Font	m_printPropertyFont	= null; // font used for printing the properties
	protected Font 	m_boldFont 			= null; // bold version of m_printPropertyFont
	protected Font	m_titleFont			= null; // m_boldFont that has the same points as m_originalFont
	
	protected String	m_footerNote		= null;

	// marks a footer line within a page
	protected final static String	FOOTER			= "[[FOOTER]]";
	
	// fill m_section with the pages for the given page format
	protected abstract void	repaginate(PageFormat pageFormat);
	
	
	protected abstract void renderPage(Graphics2D graphics2D, PageFormat pageFormat, int pageIndex) throws PrinterException;
	
	// constructor
	public VWPrintableProperty(Graphics g)
	{
		init(g);		
	}

	/**
	 * constructor that also associates a VWPrinter with this printable
	 */
	public VWPrintableProperty(Graphics g, VWPrinter vwPrinter)
	{
		init(g);
		m_vwPrinter = vwPrinter;
	}

	/**
	 * initialize m_printPropertyFont, the font metrics and the layout sizes from the given graphics.
	 * The original font of the graphics is restored afterwards.
	 */
	public void	init(Graphics g)
	{
		// initialize fields for formatting
		m_g2 = (Graphics2D)g;
			
		// save a reference to the original font of m_g2
		m_originalFont = m_g2.getFont();
			
		// set up the print font size
		int printPropertyFontSz =  Integer.valueOf(VWResource.s_propertyPrintFontSize).intValue();
		String sOriginalFontName = m_originalFont.getName();
		// The line metrics come from a plain font of the resource size, not from the graphics' own
		// font. m_g2 is set back to m_originalFont straight afterwards.
		m_printPropertyFont = new Font(sOriginalFontName, Font.PLAIN, printPropertyFontSz);	// Used to get correct line spacing
		m_g2.setFont(m_printPropertyFont);
			
		// get metrics according to the print font
		m_fontMetrics = m_g2.getFontMetrics();
			
		// reset to the original font and expect the caller to change to appropriate font
		m_g2.setFont(m_originalFont);
		
		// metrics must be called after the font is set - values don't change.
		m_indentationSize = m_fontMetrics.stringWidth(INDENTATION);		// size of quad - 4 spaces
		m_spaceSize = m_fontMetrics.charWidth(' ');			// includes spacing between words
		m_lineHeight = m_fontMetrics.getHeight();			// accommodation between lines
		// Three line heights are kept free at the bottom of each page for the footer.
		m_footerMargin = m_lineHeight * 3;

		// constants
		m_ImageHeight = 16;
		m_ImageWidth = 16;
		m_boldFont = new Font(sOriginalFontName, Font.BOLD, printPropertyFontSz);
		// When the original font is at most 14 points (image height minus 2), the title uses a
		// bold font of that size. Otherwise it uses the bold print font.
		if (m_originalFont.getSize() <= m_ImageHeight - 2)
			m_titleFont = new Font(sOriginalFontName, Font.BOLD, m_originalFont.getSize());
		else
			m_titleFont = m_boldFont;
		// This centres a text line vertically against the 16-pixel title image. For example,
		// lineHeight 12 gives a margin of 2. Lines taller than the image give 0.
		m_titleMargin = (m_ImageHeight - m_lineHeight)/2;
		if (m_titleMargin < 0)
			m_titleMargin = 0;
	}
	
	protected void newPage()
	{
		// The current page is added to m_section only when at least one line height has been
		// used. Otherwise the list is replaced without being added.
		if(m_pageCursor >= m_lineHeight) // Do NOT start a new page if m_pageCursor < m_lineHeight
		{
			appendFooter();
			m_section.add(m_currentPage);
			m_pageIndex++;
		}

		m_currentPage = new ArrayList();		// start over
		m_pageCursor = 0;
	}//newPage()

	/**
	 * This method and newPage()s are called to make sure all text is flushed into ArrayLists. 
	 * If this method is called several times, then it produces several FOOTERs.
	 */
	protected void flushLastPage()
	{
		// The page is added even when it is empty, so every call adds a page and a footer.
		appendFooter();
		m_section.add(m_currentPage);	// one more page
		m_pageIndex++;
	}//flushLastPage
	
	/**
	 * repaginates for the given page format and returns the number of pages in m_section.
	 */
	protected int calculatePageCount(PageFormat pageFormat)
	{
		// rely on the caller to predetermine the page format used in printing
		repaginate(pageFormat);
		// The count is the number of page lists built by repaginate for this format.
		return m_section.size();
	}

	protected void appendLine()
	{
		checkPageBoundary();

		m_pageCursor += m_lineHeight;
	}
	
	protected void appendTitleLine(String title) 
	{
		checkPageBoundary();

		m_pageCursor += m_lineHeight;
		// A title takes a text line plus the full image height, matching printTitleLine.
		m_pageCursor += m_ImageHeight;
		m_currentPage.add(title);
	}
	
	protected void appendBlankline()
	{
		checkPageBoundary();

		m_pageCursor += m_lineHeight;
		// The single space lets a blank line be stored and printed like any other text line.
		String aLine = " ";				// a blank line is stored as a single space
		
		m_currentPage.add(aLine);
	}

	protected void newPrintSection()
	{
		// separate sections with an empty row
		appendBlankline();
	}
	
	/**
	 * appends a line of text. If str is longer than what's allowed to cross the horizontal boundary
	 * it is wrapped when bWrapLine is true; wrapped lines keep the starting indentation.
	 */
	protected void appendTextLine(String str, int indentation, boolean bWrapLine)
	{
		this.appendTextLine(str, indentation, bWrapLine, false);
	}
		
	// handle indentation and wrapping the line
	protected void appendTextLine(String str, int indentation, boolean bWrapLine, boolean bWrapIndent)
	{

		// Null or empty text adds nothing, not even a blank line.
		if(str == null || str.length() <= 0)
			return;
		
		checkPageBoundary();

		// Calculate indentation Size if it exists.
		
		int indentSz 	 	= 0; // size of indentation of this line
		String aLine 		= null; // an abstraction of the object to add to m_currentPage next
		String strIndent 	= new String();
		if(indentation > 0)
		{
			for(int i = 0; i < indentation; i++)
				strIndent += INDENTATION;
			indentSz = m_fontMetrics.stringWidth(strIndent);
		}
		
		// string length
		int strWidth = m_fontMetrics.stringWidth(str);
		if(bWrapLine && indentSz + strWidth  > m_ImageableWidth)
		{
			
			StringTokenizer st = new StringTokenizer(str," ");
			aLine = strIndent;
			// pos is the running pixel width of aLine, indentation included. It is compared
			// against the imageable width before each token is appended.
			int pos = indentSz;
			while(st.hasMoreTokens()) {
				String aToken = st.nextToken();
				int i = m_fontMetrics.stringWidth(aToken);
				
				if(i + pos > m_ImageableWidth) {
					
					// add current line and start a new line
					checkPageBoundary();
					m_pageCursor += m_lineHeight;
					m_currentPage.add(aLine);
					
					// do not indent subsequent lines unless bWrapIndent is set
					if(bWrapIndent) {
						// Continuation lines with bWrapIndent are indented two quads past the
						// original indentation.
						pos = indentSz + m_indentationSize*2 + i + m_spaceSize;
						aLine = strIndent + INDENTATION+INDENTATION + aToken + " "; // indent strIndent by two quads
					}
					else {
						pos = indentSz + i + m_spaceSize;
						aLine = strIndent + aToken + " ";
					}
				}//if
				else {
					aLine += (aToken + " ");
					pos = pos + i + m_spaceSize;
				}
			}//while
				
			// lump the last remaining tokens together into one line
			if(aLine.length() > 0) {
				// The last wrapped line is added without a page-boundary check.
				m_pageCursor += m_lineHeight;
				m_currentPage.add(aLine);	// one more line
			}
			
			return;
		}
		
		// simple indentation without wrapping
		aLine = strIndent + str;
		m_pageCursor += m_lineHeight;
		m_currentPage.add(aLine);
	}//appendTextLine

	protected void printTitleLine(Image titleImage, String title, Point p)
	{
		m_g2.drawImage(titleImage, p.x, p.y, m_ImageWidth, m_ImageHeight, null);
		// The image is drawn from its top at p.y, but drawString uses a baseline. The title is
		// therefore drawn titleMargin above the image bottom, and p ends up one image height
		// lower.
		p.y += m_ImageHeight - m_titleMargin;
		Font oFont = m_g2.getFont();
		m_g2.setFont(m_titleFont);
		m_g2.drawString(title, p.x + m_ImageWidth + 10, p.y);
		m_g2.setFont(oFont);
		p.y += m_titleMargin;
	}
	
	protected void printTextLine(String line, Point p)
	{
		// The point is advanced before drawing because drawString places text on its baseline.
		p.y += m_lineHeight;
		m_g2.drawString(line, p.x, p.y);
	}
	// accessors
	/**
	 * get individual pages of m_section
	 */
	protected ArrayList getPage(int index)
	{
		return (ArrayList)m_section.get(index);
	}// getPage
	
	protected int getStartingPageNumber()
	{
		return m_startingPage;
	}
	
	/**
	 * converts time in minutes to a string
	 */	
	protected String convertTime(long minutes)
	{
		String retVal = new String();
		
		// 10080, 1440 and 60 are the minutes in a week, a day and an hour. For example, 11581
		// gives 1 week, 1 day, 1 hour and 1 minute. An input of 0 gives an empty string. When
		// there are no weeks, the result starts with a space.
		if (minutes >= 10080) 
		{
			retVal += Long.toString(minutes/10080) + " " + VWResource.s_weeks;
			minutes %= 10080;
		}
		if (minutes >= 1440) 
		{
			retVal += " " + Long.toString(minutes/1440) + " " +VWResource.s_days;
			minutes %= 1440;
		}
		if (minutes >= 60) 
		{
			retVal += " " + Long.toString(minutes/60) + " " + VWResource.s_hours;
			minutes %= 60;
		}
		if (minutes > 0) 
		{
			retVal += " " + Long.toString(minutes) + " " + VWResource.s_minutes;
		}
		return retVal;
	}
	
	/** 
	 * implementation   
	 */
	public int	print(Graphics g1, PageFormat pf, int pageIndex) throws PrinterException
	{
		// pageIndex is checked against the printer's total page count across all appended books,
		// not against this printable alone.
		if(pageIndex >= m_vwPrinter.getNumberOfPages())
			return Printable.NO_SUCH_PAGE;
		
		m_g2 = (Graphics2D)g1;
		m_g2.setFont(m_printPropertyFont);

		// "Origin"
		m_g2.translate(pf.getImageableX(), pf.getImageableY());
		try {
			renderPage(m_g2, pf, pageIndex);
			m_g2.setFont(m_originalFont);
			return Printable.PAGE_EXISTS;
		}
		
		catch (PrinterException pe) {
			m_g2.setFont(m_originalFont);			// restore m_originalFont even if renderPage() fails
			throw pe;					// a re-throw
		}
		
	}

	/**
	 * traverse all the items to get the total number of pages
	 */
	public void bindBook()
	{
		try
		{
			// calculate total page count
			m_pageCount = calculatePageCount(m_vwPrinter.getPageFormat());	
			// The printer's page count before this book is appended becomes this book's first page
			// index.
			m_startingPage = m_vwPrinter.getNumberOfPages();	// note pages are zero based			
			
			if(m_pageCount > 0)
				m_vwPrinter.appendBook(this, m_pageCount);

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}//bindBook(..)
	
	/**
	 * default method - do nothing
	 */	
	public void printSetup()
	{
	}
	
	// mutators
	/**
	 * implement IVWPrintable#setupVWPrinter
	 */
	public void setupVWPrinter(VWPrinter vwPrinter)
	{
		m_vwPrinter = vwPrinter;
	}	

	protected void newChapter(String title) 
	{
		// The previous page is flushed first so that it keeps the old chapter's footer note and
		// page number.
		newPage();
		m_footerNote = title;
		m_pageIndex = 1;
	}
	
	/**
	 * place footer at the last line.
	 */
	protected void appendFooter()
	{
		// The FOOTER prefix lets a page renderer tell footer lines from text lines.
		m_currentPage.add(FOOTER + m_footerNote + " - " + m_pageIndex);
	}

	protected void printFooterLine(String line)
	{
		int lineWidth = m_fontMetrics.stringWidth(line);
		// The footer is centred horizontally, half a line above the bottom of the imageable area.
		m_g2.drawString(line, (m_ImageableWidth - lineWidth) / 2 , m_ImageableHeight - (m_lineHeight / 2));
	}

	/**
	 * new page: do appendFooter(), create new m_currentPage and reset m_pageCursor to zero
	 */
	private void nextPage()
	{
		appendFooter();
		m_section.add(m_currentPage);
		m_pageIndex++;
		m_currentPage = new ArrayList();
		m_pageCursor = 0;
	}//nextPage()
	
	private void checkPageBoundary()
	{
		// Only trigger nextPage() when new text is to be added onto the current page 
		if((m_pageCursor + m_footerMargin) > m_ImageableHeight)
			nextPage();
	}
}
