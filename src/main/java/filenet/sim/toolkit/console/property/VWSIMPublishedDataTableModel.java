package filenet.sim.toolkit.console.property;

import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import simulator.publisher.VWSIMPublishedSimulation;

public class VWSIMPublishedDataTableModel extends AbstractTableModel
{
	/**
	 * Defines a column index for the type column of the table.
	 */
	public static final int COLUMN_TYPE = 0;
	/**
	 * Defines a column index for the author column of the table.
	 */
	public static final int COLUMN_AUTHOR = 1;
	/**
	 * Defines a column index for the name column of the table.
	 */
	public static final int COLUMN_NAME = 2;
	/**
	 * Defines a column index for the date column of the table.
	 */
	public static final int COLUMN_DATE = 3;
	/**
	 * Defines the number of columns in the table.
	 */
	private static final int NUMBER_OF_COLUMN = 4;
	/**
	 * A formatter object for pretty date/time strings.
	 */
	private static final DateFormat m_dateTimeFormatter = DateFormat
			.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	/**
	 * Holds the set of published simulations to be displayed in this table.
	 */
	private Vector m_publishedSimulations = new Vector();

	/**
	 * Constructs a new table model for the given published simulations.
	 */
	public VWSIMPublishedDataTableModel(VWSIMPublishedSimulation[] publishedSimulations)
	{
		setData(publishedSimulations);
	}

	/**
	 * set visible publish data sets
	 * @param publishedSimulations
	 */
	public void setData(VWSIMPublishedSimulation[] publishedSimulations)
	{
		// The contents are replaced in place and no table event is fired. Callers refresh the view
		// themselves, as the pane does with updateUI.
		m_publishedSimulations.clear();
		if (publishedSimulations != null)
		{
			for (int i = 0; i < publishedSimulations.length; i++)
			{
				m_publishedSimulations.add(publishedSimulations[i]);
			}
		}
	}

	/**
	 * @see AbstractTableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COLUMN_TYPE:
				// The Class objects are looked up once and cached in static fields. Repeated calls
				// return the same instance.
				return integerClass == null ? (integerClass = classForName("java.lang.Integer"))
						: integerClass;
			case COLUMN_AUTHOR:
              case COLUMN_NAME:
               case COLUMN_DATE:
                return stringClass == null ? (stringClass = classForName("java.lang.String"))
                    : stringClass;
		}
		return null;
	}

	/**
	 * @see AbstractTableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return NUMBER_OF_COLUMN;
	}

	/**
	 * @see AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COLUMN_TYPE:
				return "";
			case COLUMN_AUTHOR:
				return VWSIMResource.CurrentVersionAuthor;
			case COLUMN_NAME:
				return VWSIMResource.Name;
			case COLUMN_DATE:
				return VWSIMResource.Date;
		}
		return null;
	}

	/**
	 * @see AbstractTableModel#getRowCount()
	 */
	public int getRowCount()
	{
		// m_publishedSimulations is null only after releaseResources, and then the table shows no
		// rows.
		if (m_publishedSimulations != null)
		{
			return m_publishedSimulations.size();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * @see AbstractTableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWSIMPublishedSimulation aPublishedData = (VWSIMPublishedSimulation) m_publishedSimulations
					.elementAt(nRowIndex);
			if (aPublishedData == null)
			{
				return null;
			}

			switch (nColumnIndex)
			{
				case COLUMN_TYPE:
					// Every row reports the same category value, 2, for the type column renderer.
					return new Integer(2);
				case COLUMN_AUTHOR:
					return aPublishedData.getUserName();
				case COLUMN_NAME:
					return aPublishedData.getSimulationName();
				case COLUMN_DATE:
				{
					GregorianCalendar gcl = aPublishedData.getDateTime();
					// A null date makes this throw. The exception is logged and the cell shows
					// null.
					return m_dateTimeFormatter.format(gcl.getTime());
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * @see AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		return false;
	}

	/**
	 * Removes a row from the published simulations table
	 */
	public void removeRow(int rowId)
	{
		// The index must be within 0..size()-1, or Vector throws ArrayIndexOutOfBoundsException.
		m_publishedSimulations.removeElementAt(rowId);
		fireTableRowsDeleted(rowId, rowId);
	}

	/**
	 * add a row to the table model
	 * @param obj
	 */
	public void addRow(Object obj)
	{
		m_publishedSimulations.addElement(obj);
		int rowIndex = m_publishedSimulations.size() - 1;
		fireTableRowsInserted(rowIndex, rowIndex);
	}

	/**
	 * Function to clear all the rows from the table model
	 */
	public void clearAll()
	{
		m_publishedSimulations.clear();
		fireTableDataChanged();
	}

	/**
	 * get row item at a particular row index
	 * @param nRowIndex
	 * @return the published simulation, or null if the index is out of range
	 */
	public VWSIMPublishedSimulation getRowItemAt(int nRowIndex)
	{
		// The first check lets an index equal to size() through. The second check returns null for
		// it, so any index outside 0..size()-1 yields null.
		if ((m_publishedSimulations == null)
				|| (nRowIndex < 0 || nRowIndex > m_publishedSimulations.size()))
		{
			return null;
		}

		if (nRowIndex < m_publishedSimulations.size())
		{
			return (VWSIMPublishedSimulation) m_publishedSimulations.elementAt(nRowIndex);
		}
		return null;
	}

	/**
	 * clear all references
	 */
	public void releaseResources()
	{
		if (m_publishedSimulations != null)
		{
			m_publishedSimulations.removeAllElements();
			m_publishedSimulations = null;
		}
	}

	static Class integerClass;
	static Class stringClass;

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// This converts the checked exception so that callers need no throws clause. It cannot
			// occur for java.lang classes.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
