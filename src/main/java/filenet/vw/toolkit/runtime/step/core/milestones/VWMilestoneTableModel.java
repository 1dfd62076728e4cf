/*
 * Builds a read-only, three-column Swing table model of a step's workflow milestones. The
 * constructor fetches the milestones from the step's process, and retrieveRowData turns each
 * non-null one into a cached row of name, message and formatted reached time. getValueAt then
 * reads only from that cache. Edits, openItem and refresh do nothing, so the rows stay fixed once
 * the model is built.
 */
package filenet.vw.toolkit.runtime.step.core.milestones;

import filenet.vw.api.VWMilestoneElement;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowMilestones;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.table.IVWTableOperation;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This is the table model for milestones
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class VWMilestoneTableModel extends AbstractTableModel implements IVWTableOperation
{	
	/* column headers */
	private String m_headers[] = {VWResource.s_name, VWResource.s_message, VWResource.s_reached};

	/* classes for each of the columns */
	private Class m_columnClasses[] =
	{	
			String.class,
			String.class,
			String.class
	};

	// Each element is an Object[3] holding name, message and formatted reached time. Stays empty
	// when the step is null, is a launch step or has no process, because retrieveRowData never
	// runs then.
	private Vector m_rowCache = new Vector();

	private VWStepElement m_vwStepElement = null;
	// Filled once by the constructor; retrieveRowData reads it and getCellElement never does.
	private VWMilestoneElement m_vwMilestoneElements[] = null; 
	// Shared by all instances; formats reached times with medium date and medium time styles in
	// the default locale.
	private static DateFormat s_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

	/**
	 * Constructor
	 * @param vwStepElement a VWStepElement object
	 */
	public VWMilestoneTableModel(VWStepElement vwStepElement)
	{
		VWWorkflowMilestones vwWorkflowMilestones = null;
		VWProcess vwProcess = null;

		try
		{
			m_vwStepElement = vwStepElement;
			if (m_vwStepElement != null)
			{
				if (!m_vwStepElement.getIsLaunchStep())
				{
					vwProcess = m_vwStepElement.fetchProcess();
					if (vwProcess != null)
					{
						// The result is kept in m_vwMilestoneElements before retrieveRowData runs,
						// because that method reads the field rather than taking an argument.
						m_vwMilestoneElements = vwProcess.fetchFilteredWorkflowMilestones(1,
								true, true);
						retrieveRowData();
					}
				}
			}
			fireTableChanged(null);
		}
		catch (Exception e)
		{
			// A failure while fetching is logged, not thrown, and leaves the table empty.
			VWDebug.logException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Class getColumnClass(int c)
	{
		return m_columnClasses[c];
	}

	public int getColumnCount()
	{
		return m_headers.length;
	}

	public String getColumnName(int c)
	{
		return m_headers[c];
	}

	public int getRowCount()
	{
		return m_rowCache.size();
	}

	public Object getValueAt(int r, int c)
	{
		Object cellObject = null;

		cellObject = getCellElement(r, c);

		return cellObject;
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public void setValueAt(Object aValue, int row, int col)
	{	
	}

	/**
	 * @see IVWTableOperation
	 */
	public void openItem(int nRowIndex)
	{
	}

	/**
	 * @see IVWTableOperation
	 */
	public void refresh()
	{
	}

	protected void retrieveRowData()
	{
		Object oRow[] = null;
		VWMilestoneElement vwMilestoneElement = null;
		Date timeStamp = null;

		try
		{
			// A fresh cache is made first, so a null or empty milestone array leaves zero rows
			// rather than stale ones.
			m_rowCache = new Vector();

			if ( (m_vwMilestoneElements == null) || (m_vwMilestoneElements.length == 0))
				return;
			
			for (int i = 0; i < m_vwMilestoneElements.length; i++)
			{
				vwMilestoneElement = m_vwMilestoneElements[i];
				// Null entries are skipped, so row indexes need not match array indexes: with [A,
				// null, B], B becomes row 1.
				if (vwMilestoneElement == null)
					continue;

				oRow = new Object[this.getColumnCount()];
	
				oRow[0] = vwMilestoneElement.getName();
				oRow[1] = vwMilestoneElement.getMessage();
				timeStamp = vwMilestoneElement.getTimestamp();
				if (timeStamp != null)
				{
					oRow[2] = s_dateTimeFormatter.format(timeStamp);
				}
				else
				{
					// A missing timestamp shows as an empty cell rather than null.
					oRow[2] = "";
				}
	
				m_rowCache.addElement(oRow);
			} // for
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected Object getCellElement(int r, int c)
	{
		// Row or column indexes past the end give null instead of throwing; with 2 rows, r=2
		// returns null.
		if (r > getRowCount() - 1)
			return null;

		if (c > getColumnCount() - 1)
			return null;

		return ((Object[]) m_rowCache.elementAt(r))[c];
	}

}
