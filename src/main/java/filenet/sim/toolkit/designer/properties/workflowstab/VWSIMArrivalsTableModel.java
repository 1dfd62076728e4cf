package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalOccurrence;
import filenet.sim.api.VWScenarioArrivalPattern;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// This is the table model for the arrivals table.
//
class VWSIMArrivalsTableModel extends AbstractTableModel
{
	/**
	 * Rows hold either a VWScenarioArrivalDefinition (custom arrival) or a
	 * VWScenarioArrivalPattern (production arrival); every method below branches on these two
	 * types.
	 */
	private final static int NUM_COLUMNS = 2;

	public final static int COL_TYPE = 0;
	public final static int COL_NAME = 1;

	/**
	 * These values are passed as nType to changeItemType; any other value deletes the arrival
	 * without creating a replacement.
	 */
	public final static int TYPE_CUSTOM = 0;
	public final static int TYPE_PRODUCTION = 1;

	//	Global for generating automatic arrival names
	private static int s_arrivalNameCount = 0;

	//	Data members
	//
	private VWSIMPropertyData m_propertyData = null;

	/**
	 * Row order matches the table's row indexes, so a row index is used directly as an index into
	 * this vector.
	 */
	private Vector m_rowData = null;

	// Currently selected workflow
	private VWScenarioWorkflowDefinition m_wfDef = null;


	public VWSIMArrivalsTableModel(VWSIMPropertyData propertyData)
	{
		m_propertyData = propertyData;
		m_rowData = new Vector();
	}
	
	
	// Add a new arrival.
	//
	public void addItem()
	{
		// Stays null if m_wfDef is null, and then nothing is added and no row event is fired.
		VWScenarioArrivalDefinition arrivalDef = null;
		
		try
		{
			if (m_wfDef != null)
			{
				// Create a new arrival
				//
				String name = null;
				
				// The loop tries the next name only while the failed name is already used by a
				// row; any other failure ends it and is logged below.
				boolean success = false;
				while (!success)
				{
					// Get arrival name
					//
					name = VWSIMResource.s_arrival + (++s_arrivalNameCount);

					// If creation fails because the name is taken, try the next name
					//
					try
					{
						// New custom arrivals start with a duration of "0" and one occurrence, and
						// a start offset of "0".
						VWScenarioTimeDuration duration = new VWScenarioTimeDuration("0", 1); //$NON-NLS-1$

						VWScenarioArrivalOccurrence occurrence = new VWScenarioArrivalOccurrence(1, "0", null, duration, null); //$NON-NLS-1$

						VWScenarioTimeDuration startDuration = new VWScenarioTimeDuration("0", 1); //$NON-NLS-1$

						// Create the custom arrival
						arrivalDef = m_wfDef.createArrival(name, startDuration, occurrence, null, null);
					
						m_propertyData.setDirty();
					
						success = true;
					}
					catch (Exception ex)
					{
						if (!isArrivalNameUsed(name))
							throw ex;
					}
				}

				// Add to data structure
				m_rowData.addElement(arrivalDef);

				// The new row is always appended, so the inserted range is the last index only,
				// e.g. size 3 means row 2.
				fireTableRowsInserted(m_rowData.size() - 1, m_rowData.size() - 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	/**
	 * Replaces the arrival in the row with a new one of the given type, keeping its name, start
	 * time and row position.
	 */
	public void changeItemType(int nType, int nRowIndex)
	{
		try
		{
			// An out-of-range row gives null, so the call does nothing.
			Object arrival = getItemAt(nRowIndex);
			if (arrival != null)
			{
				String name = null;
				Object startTime = null;
				if (arrival instanceof VWScenarioArrivalDefinition)
				{
					VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrival;
					name = arrivalDef.getName();
					startTime = arrivalDef.getStartTime();
				}
				else if (arrival instanceof VWScenarioArrivalPattern)
				{
					VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern)arrival;
					name = arrivalPattern.getName();
					startTime = arrivalPattern.getStartTime();
				}

				// Save item index and delete item
				int nIndex = m_rowData.indexOf(arrival);
				// The old arrival must be deleted before creating the new one, since the new one
				// reuses the same name.
				m_wfDef.deleteArrival(name);

				// Create new item and set at same location in collection
				switch (nType)
				{
					// The custom arrival gets the same default occurrence that addItem uses.
					case TYPE_CUSTOM:
					{
						// Create the custom arrival
						VWScenarioTimeDuration duration = new VWScenarioTimeDuration("0", 1); //$NON-NLS-1$

						VWScenarioArrivalOccurrence occurrence = new VWScenarioArrivalOccurrence(1, "0", null, duration, null); //$NON-NLS-1$

						VWScenarioArrivalDefinition arrivalDef = m_wfDef.createArrival(name, startTime, occurrence, null, null);
						m_rowData.setElementAt(arrivalDef, nIndex);
						break;
					}
					// The production pattern defaults to today from 8:00 AM to 5:00 PM, with a
					// rate of 0.
					case TYPE_PRODUCTION:
					{
						// Create the production arrival pattern
						Calendar start = Calendar.getInstance();

						// Set start time
						start.set(Calendar.HOUR, 8);
						start.set(Calendar.MINUTE, 0);
						// HOUR is the 12-hour field, so AM_PM must also be set for the time to
						// mean 8 in the morning.
						start.set(Calendar.AM_PM, Calendar.AM);

						Calendar end = Calendar.getInstance();

						// Set end time
						end.set(Calendar.HOUR, 5);
						end.set(Calendar.MINUTE, 0);
						end.set(Calendar.AM_PM, Calendar.PM);

						// Uses the startTime taken from the old arrival, not the Calendar start,
						// for the first argument after the name.
						VWScenarioArrivalPattern arrivalPattern = m_wfDef.createArrival(name, startTime, start.getTime(), end.getTime(), 0.0F, "eProcess"); //$NON-NLS-1$
						m_rowData.setElementAt(arrivalPattern, nIndex);
						break;
					}
				}
			
				m_propertyData.setDirty();

				// Only the type cell is refreshed; the name is unchanged.
				fireTableCellUpdated(nRowIndex, COL_TYPE);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	
	// Copy an arrival
	//
	public void copyItem(int nRowIndex)
	{
		try
		{
			Object arrival = getItemAt(nRowIndex);
			if (arrival != null)
			{
				if (arrival instanceof VWScenarioArrivalDefinition)
				{
					VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrival;
					// The copy is named with the copy prefix, a space and the source name; if that
					// name already exists, the exception is shown to the user.
					Object newArrivalDef = m_wfDef.createArrival((VWSIMResource.s_copyOf + " " + arrivalDef.getName()), arrival); //$NON-NLS-1$
					m_rowData.addElement(newArrivalDef);
				}
				else if (arrival instanceof VWScenarioArrivalPattern)
				{
					VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern)arrival;
					Object newArrivalPattern = m_wfDef.createArrival((VWSIMResource.s_copyOf + " " + arrivalPattern.getName()), arrival); //$NON-NLS-1$
					m_rowData.addElement(newArrivalPattern);
				}
				
				m_propertyData.setDirty();

				// The copy is appended at the end, not placed next to its source.
				fireTableRowsInserted(m_rowData.size() - 1, m_rowData.size() - 1);
			}
		}
		catch( Exception ex )
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	
	// Delete the item in the given row
	//
	public void deleteItem(int nRowIndex)
	{
		try
		{
			// Removal from the workflow comes first, so if it throws, the row stays and the
			// message is shown.
			Object arrival = getItemAt(nRowIndex);
			if (arrival != null)
			{
				if (arrival instanceof VWScenarioArrivalDefinition)
				{
					VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrival;
					m_wfDef.deleteArrival(arrivalDef.getName());
				}
				else if (arrival instanceof VWScenarioArrivalPattern)
				{
					VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern)arrival;
					m_wfDef.deleteArrival(arrivalPattern.getName());
				}
				
				//	Remove from local store
				//
				m_rowData.removeElement(arrival);

				//	Mark as dirty
				//				
				m_propertyData.setDirty();

				fireTableRowsDeleted(nRowIndex, nRowIndex);
			}
		}
		catch (Exception ex)
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}


	// Get the item in the given row
	//
	public Object getItemAt(int nRowIndex)
	{
		Object item = null;
		
		int nRowDataCount = m_rowData.size();
		
		// Returns null for an empty list or an out-of-range index instead of throwing.
		if ((nRowDataCount > 0) &&
			(nRowIndex >= 0) && (nRowIndex < nRowDataCount))
		{
			item = m_rowData.elementAt(nRowIndex);
		}

		return item;
	}


	// Update the internal store of arrivals with the given list
	//
	public void reinitialize(Object[] arrivalDefs, VWScenarioWorkflowDefinition wfDef)
	{
		// Reset automatic names and reference the currently selected workflow
		s_arrivalNameCount = 0;
		// Later add, change, copy and delete calls act on this workflow definition.
		m_wfDef = wfDef;

		m_rowData.removeAllElements();
		
		// Populate the table
		//
		if (arrivalDefs != null)
		{
			int arrivalCount = arrivalDefs.length;
			if (arrivalCount > 0)
			{
				try
				{
					// Sort arrival list
					//
					VWQubbleSort sorter = new VWQubbleSort();
					// A failed sort is only logged; the rows are still loaded in their given
					// order.
					sorter.sort(arrivalDefs);
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
				}

				for (int i = 0; i < arrivalCount; ++i)
				{
					m_rowData.addElement(arrivalDefs[i]);
				}
			}
		}

		// Notify the control (JTable) that the model has changed
		//
		fireTableDataChanged();
	}


	// Class for column at the given position
	//
	public Class getColumnClass(int nColumnIndex)
	{
		Class classType = null;
		
		switch (nColumnIndex)
		{
			case COL_TYPE:
			{
				// Object is used for the type column because the cell holds the arrival itself,
				// whatever its class.
				classType = java.lang.Object.class;
				break;
			}
			case COL_NAME:
			{
				classType = java.lang.String.class;
				break;
			}
		}

		return classType;
	}


	// Number of columns in a row
	///
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}


	// Column name for column at the given position
	//
	public String getColumnName(int column)
	{
		String resultString = null;

		switch( column )
		{
			case COL_TYPE:
			{
				// Show empty string for column header
				resultString = "";
				break;
			}
			case COL_NAME:
			{
				resultString = VWResource.s_name;
				break;
			}
		}

		return resultString;
	}


	// Number of rows in the table
	//
	public int getRowCount()
	{
		return m_rowData.size();
	}


	// Value for cell in the given row and column
	//	
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		Object result = null;

		try
		{
			Object arrivalDef = getItemAt(nRowIndex);
	
			switch (nColumnIndex)
			{
				case COL_TYPE:
				{
					// The whole arrival is returned, so a renderer can pick the display by its
					// class.
					result = arrivalDef;
					break;
				}
				case COL_NAME:
				{
					if (arrivalDef instanceof VWScenarioArrivalDefinition)
					{
						VWScenarioArrivalDefinition arrival = (VWScenarioArrivalDefinition)arrivalDef;
						result = (arrival != null) ? arrival.getName() : new String("");
					}
					else if (arrivalDef instanceof VWScenarioArrivalPattern)
					{
						VWScenarioArrivalPattern arrival = (VWScenarioArrivalPattern)arrivalDef;
						result = (arrival != null) ? arrival.getName() : new String("");
					}
					break;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return result;
	}


	// Flag if cell is editable
	//
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		boolean isCellEditable = false;

		switch (nColumnIndex)
		{
			case COL_TYPE:
			{
				// Type changes go through changeItemType, not cell editing.
				isCellEditable = false;
				break;
			}
			case COL_NAME:
			{
				isCellEditable = true;
				break;
			}
		}

		return isCellEditable;
	}


	// Update with a new value for cell in the given row and column
	//	
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		switch( nColumnIndex )
		{
			case COL_TYPE:
			{
				break;
			}
			case COL_NAME:
			{
				// Update name
				//
				onUpdateName(aValue, nRowIndex);
				break;
			}
		}
	}


	// Update the value of the arrival name
	//
	private void onUpdateName(Object aValue, int nRowIndex)
	{
		try
		{
			String name = (String)aValue;
			// Empty or null names are ignored, so a row can never be renamed to blank.
			if (name != null && name.length() > 0)
			{
				Object arrival = getItemAt(nRowIndex);
				if (arrival instanceof VWScenarioArrivalDefinition)
				{
					VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrival;
					arrivalDef.setName(name);
				}
				else if (arrival instanceof VWScenarioArrivalPattern)
				{
					VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern)arrival;
					arrivalPattern.setName(name);
				}

				m_propertyData.setDirty();

				fireTableCellUpdated(nRowIndex, COL_NAME);
			}
		}
		catch (Exception ex)
		{
			// A non-String value or a rejected name shows the exception message to the user.
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}


	// Flag if an arrival in the rows already has the given name
	//
	private boolean isArrivalNameUsed(String name) throws Exception
	{
		for (int i = 0; i < m_rowData.size(); ++i)
		{
			Object arrival = m_rowData.elementAt(i);
			String rowName = null;
			if (arrival instanceof VWScenarioArrivalDefinition)
				rowName = ((VWScenarioArrivalDefinition)arrival).getName();
			else if (arrival instanceof VWScenarioArrivalPattern)
				rowName = ((VWScenarioArrivalPattern)arrival).getName();

			if (rowName != null && rowName.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
}
