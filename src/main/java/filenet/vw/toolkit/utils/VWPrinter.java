/*
 * Wraps a java.awt.print PrinterJob for a parent frame, holding a page format and either one
 * printable or a Book of pages. A printable registers through setupPrintable and is called back to
 * do setup and to bind its pages into the book through appendBook. Each print method records the
 * mode and whether to show the print dialog, then starts a thread whose run method gives the
 * printable or book to the job and prints. Exceptions are logged, not thrown.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import java.awt.Frame;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

public class VWPrinter implements Runnable 
{
	protected Frame				m_parentFrame=null;
	protected PrinterJob		m_printJob=null;
	protected PageFormat		m_pageFormat=null;
	protected Book				m_book=null;
	protected boolean			m_bPrintBook=false;
	protected boolean			m_bPrintDialog=false;
	protected IVWPrintable		m_vwPrintable=null;
	protected VWSessionInfo		m_vwSessionInfo=null;
	
	public VWPrinter(Frame parent)
	{
		m_parentFrame=parent;
		m_printJob=PrinterJob.getPrinterJob();
		// appendBook uses whatever format is current, so pageDialog or setPageFormat must run
		// before pages are appended.
		m_pageFormat=m_printJob.defaultPage();
	}
	
	public VWPrinter(Frame parent, VWSessionInfo vwSessionInfo)
	{
		m_parentFrame=parent;
		m_printJob=PrinterJob.getPrinterJob();
		m_pageFormat=m_printJob.defaultPage();
		m_vwSessionInfo=vwSessionInfo;
	}
	
	public void setupPrintable(IVWPrintable painter)
	{
		m_vwPrintable=painter;
		// The painter gets this printer back so its callbacks can reach the job, page format and
		// book.
		painter.setupVWPrinter(this);
	}
	
	public void printSetup()
	{
		m_vwPrintable.printSetup();
	}
	
	public boolean printDialog()
	{
		return m_printJob.printDialog();		
	}
	
	public void pageDialog()
	{
		// If the user cancels, pageDialog returns the format passed in, so the current format is
		// kept.
		m_pageFormat=m_printJob.pageDialog(m_pageFormat);		
	}
	
	public void pageSetup()
	{
		pageDialog();
	}
	
	public void printPreview()
	{
		try
		{
			JOptionPane.showMessageDialog(m_parentFrame,"Under Construction","Print Preview",JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}		
	}
	
	public Frame getParentFrame()
	{
		return m_parentFrame;
	}
	
	public PrinterJob getPrinterJob()
	{
		return m_printJob;
	}
	
	public PageFormat getPageFormat()
	{
		return m_pageFormat;
	}

	public void setPageFormat(PageFormat pf)
	{
		m_pageFormat=pf;
	}
	
	public void newBook()
	{
		m_book=new Book();
	}
	
	public Book getBook()
	{
		return m_book;
	}
	
	public int getNumberOfPages()
	{
		// Gives 0 until newBook or bindBook has created a book.
		if(m_book==null)
			return 0;
		return m_book.getNumberOfPages();
	}	
	
	public void appendBook(IVWPrintable painter)
	{
		// Without a book the append is dropped silently.
		if(m_book!=null)
			m_book.append(painter,m_pageFormat);
	}
	
	public void appendBook(IVWPrintable painter, int numPages)
	{
		if(m_book!=null)
			m_book.append(painter,m_pageFormat,numPages);
	}
	
	public void bindBook()
	{
		// The book is created before the callback so the painter's appendBook calls land in it.
		m_book=new Book();
		m_vwPrintable.bindBook();
		System.out.println("Book has "+Integer.toString(m_book.getNumberOfPages())+" pages");
	}
	
	public void setVWSessionInfo(VWSessionInfo vwSessionInfo)
	{
		m_vwSessionInfo=vwSessionInfo;
	}

	public ClassLoader getExternalClassLoader()
	{
		if(m_vwSessionInfo!=null)
			return m_vwSessionInfo.getExternalClassLoader();
		return null;
	}
		
	public void print(IVWPrintable painter, boolean bPrintDialog)
	{
		try
		{
			m_bPrintBook=false;
			m_bPrintDialog=bPrintDialog;
			m_vwPrintable=painter;
			// Printing runs on a separate thread so the caller is not blocked; run reads the
			// fields set just above.
			Thread printThread=new Thread(this,"Print");
			printThread.start();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}		
	}
	
	public void print(boolean bPrintDialog)
	{
		try
		{
			m_bPrintBook=true;
			m_bPrintDialog=bPrintDialog;
			// The book is bound on the calling thread, which needs setupPrintable to have set
			// m_vwPrintable first.
			bindBook();
			Thread printThread=new Thread(this,"Print");
			printThread.start();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}		
	}
		
	public void run()
	{
		try
		{
			if(m_bPrintBook)
				m_printJob.setPageable(m_book);
			else
				m_printJob.setPrintable(m_vwPrintable,m_pageFormat);
			if(m_bPrintDialog)
			{
				// Nothing is printed if the user cancels the dialog.
				if(m_printJob.printDialog())
					m_printJob.print();
			}
			else
				m_printJob.print();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}		
	}
}
