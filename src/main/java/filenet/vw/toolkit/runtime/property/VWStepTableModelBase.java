/*
 * Abstract Swing table model that turns the data fields of work objects and participant history
 * into rows of VWFieldsTableData, with one entry per field name. A setData overload records the
 * step occurrence or participant and clears the rows. It then copies the work-object and history
 * vectors and passes each item's fields to addDataFields. That method filters fields by the m_type
 * bit set, merges fields that share a name and keeps entries in case-insensitive name order. Each
 * entry takes one row, or several when expanded, and rowToFieldIndex maps a table row back to its
 * entry. Edits return through fieldChanged into the copied work objects.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkParticipantHistory;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.BitSet;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public abstract class VWStepTableModelBase extends AbstractTableModel implements IVWFieldChangeEventListener
{
	/**
	 * The step and participant setData paths each clear the other reference; isEditable checks the
	 * step first.
	 */
	VWTrkStepOccurrence   m_stepOccurrence = null;
	VWTrkParticipant m_participant = null;
	boolean          m_bInitialized = false;
	/**
	 * Bit set indexed by field type. addDataFields calls get on it without a null check, so a
	 * subclass must assign it before any non-empty field array is added.
	 */
	BitSet           m_type = null;

	/**
	 * Shallow copies of the vectors last loaded; m_workObjects is where fieldChanged writes edits
	 * back.
	 */
	Vector           m_workObjects = null;
	Vector           m_history = null;
	/**
	 * Sorted VWFieldsTableData entries; row counts and row-to-entry mapping are recomputed from it
	 * on every call.
	 */
	Vector           m_data = new Vector();
	Vector           m_columnNames = new Vector();
	boolean          m_bTableEditable = false;

	public abstract Object getValueAt(int row, int col);
	public abstract void setValueAt(Object value, int row, int col);

	protected abstract void initColumnNames();
	public abstract Class getColumnClass(int col);
	public abstract boolean isCellEditable(int row, int col);

	//protect new datafield instance creation so that it can be overriden in extended classes
	protected abstract VWFieldsTableData newDataFieldInstance(VWTrkTestDataField dataField) throws Exception;

	/**
	 * initColumnNames runs here, before any subclass field initializers, so an override can rely
	 * on m_columnNames, already set by this class, but not on its own fields.
	 */
	protected VWStepTableModelBase()
	{
		initColumnNames();
	}

	/**
	 * A null step loads an empty table through the single-object overload and keeps the previous
	 * step or participant reference. Otherwise the step's work objects and participant history are
	 * loaded with true passed for editability.
	 */
	void setData(VWTrkStepOccurrence stepOccurrence, boolean editable) throws VWException,Exception
	{
		if (stepOccurrence == null)
		{
			setData((VWTrkWorkObject)null, (VWTrkParticipantHistory)null, editable);
		}
		else
		{
			m_stepOccurrence = stepOccurrence;
			m_participant = null;
			setData(stepOccurrence.getWorkObjectCollection(), stepOccurrence.getParticipantHistory(), true);
		}
	}

	/**
	 * A null participant returns at once, leaving the current rows unchanged.
	 */
	protected void setData(VWTrkParticipant participant, boolean editable)
	throws VWException,Exception
	{
		if (participant == null)
			return;
		m_participant = participant;
		m_stepOccurrence = null;
		setData(participant.getParticipantWorkObject(), participant.getParticipantHistory(), true);
	}

	/**
	 * Rows are cleared first, so each call replaces the table. Work objects load before history,
	 * so a history field with an existing name collates into the work-object entry. No table event
	 * is fired.
	 */
	private void setData(Vector workObjects, Vector history, boolean editable) throws VWException,Exception
	{
		if (m_data != null)
			m_data.removeAllElements();

		m_bTableEditable = editable;
		addWorkObjectData(workObjects);
		addHistoryData(history);
	}

	/**
	 * Wraps the single work object and history item in vectors, skipping nulls, so the shared add
	 * methods can run; two nulls leave the table empty.
	 */
	private void setData(VWTrkWorkObject workObject, VWTrkParticipantHistory participantHistory, boolean editable) throws VWException,Exception
	{
		if (m_data != null)
			m_data.removeAllElements();
		m_bTableEditable = editable;
		Vector workObjects = new Vector();
		if (workObject != null)
			workObjects.addElement(workObject);
		Vector history = new Vector();
		if (participantHistory != null)
			history.addElement(participantHistory);
		addWorkObjectData(workObjects);
		addHistoryData(history);
	}

	private void setData(Vector workObjects, boolean editable) throws VWException,Exception
	{
		if (m_data != null)
			m_data.removeAllElements();
		m_bTableEditable = editable;
		addWorkObjectData(workObjects);
	}

	protected void addWorkObjectData(Vector workObjects) throws Exception
	{
                // The copy is taken before the empty check, so m_workObjects is never null after
                // this method returns normally.
                if (workObjects != null)
                    m_workObjects = (Vector)workObjects.clone();
                else m_workObjects = new Vector();

                if (workObjects == null || workObjects.size() == 0)
                    return;

                Object obj = workObjects.elementAt(0);
		if (!(obj instanceof VWTrkWorkObject) && ((workObjects == null) || (workObjects.size() == 0)) )
			return;
		try
		{
                    // Iterates the copy and casts every element, so each must be a
                    // VWTrkWorkObject.
                    for (int i=0; i<m_workObjects.size(); i++)
                    {
                        VWTrkWorkObject workObject = (VWTrkWorkObject)m_workObjects.elementAt(i);
                        VWTrkTestDataField[] vwDataFields = workObject.getDataFields();
                        addDataFields(vwDataFields);
                    }
		}
		catch (VWException e)
		{
			// Logged and rethrown; fields added from earlier objects stay in m_data.
			VWDebug.logException(e, VWResource.s_failedToContructFieldsTableModel);
                        throw e;
		}
	}

	protected void addHistoryData(Vector history) throws Exception
	{
                if (history != null)
                    m_history = (Vector)history.clone();
                else m_history = new Vector();

		if ( (history == null) || (history.size() == 0) )
			return;

		if (!(history.elementAt(0) instanceof VWTrkParticipantHistory) && ((history == null) || (history.size() == 0)))
			return;

                for (int i=0; i<history.size(); i++)
                {
			VWTrkParticipantHistory participantHistory = (VWTrkParticipantHistory)history.elementAt(i);
			VWTrkTestDataField[] vwDataFields = participantHistory.getLogFields();
			// A single history item with log fields makes the whole table read-only, whatever
			// editable flag setData received.
			if ((vwDataFields != null) && (vwDataFields.length != 0))
				m_bTableEditable = false;
			addDataFields(vwDataFields);
                }
	}

	/**
	 * For each field whose type bit is set, a name already present is collated into the existing
	 * entry. A new non-system field becomes a new entry, with this model registered as its change
	 * listener. Collation failures are logged, and a failure while creating or inserting leaves
	 * the field out.
	 */
	protected void addDataFields(VWTrkTestDataField[] vwDataFields)
	{
		if ((vwDataFields == null) || (vwDataFields.length == 0))
			return;

		for(int j=0;j<vwDataFields.length;j++)
		{
			if (m_type.get(vwDataFields[j].getFieldType())) //based on what type VWFieldsTableData was constructed with
			{
				// Lookup uses VWStringUtils.compare, while the ordering below uses
				// compareIgnoreCase.
				VWFieldsTableData dataField = findDataField(vwDataFields[j].getName());
				if (dataField != null) //field with same name found, hence collate
				{
					try
					{
						dataField.collateDataField(vwDataFields[j]);
					}
					catch (Exception e) { VWDebug.logException(e);}
				}
				else
				{
					try
					{
						//
						// Ignore system fields.
						//
						if (vwDataFields[j].getIsSystemField() == true)
							continue;

						dataField = newDataFieldInstance(vwDataFields[j]);
						dataField.addFieldChangeEventListener(this);

						String fieldName = dataField.getName();
						String name = null;
						boolean bInserted = false;

						// Inserts before the first entry whose name compareIgnoreCase ranks after
						// the new name, keeping the vector sorted. With entries A and C, a new B
						// lands at index 1; when no entry ranks after it, the new entry is
						// appended.
						for (int i=0; i<m_data.size();i++)
						{
							VWFieldsTableData field = (VWFieldsTableData)m_data.elementAt(i);
							name = field.getName();
							if (VWStringUtils.compareIgnoreCase(fieldName, name) < 0)
							{
								m_data.insertElementAt(dataField, i);
								bInserted = true;
								break;
							}
						}
						if (!bInserted)
							m_data.addElement(dataField);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	}

	/**
	 * Fires no table event, so the view must be refreshed separately.
	 */
	public void clearData()
	{
		if (m_data != null) m_data.removeAllElements();
		m_workObjects = new Vector();
		m_history = new Vector();
	}

	protected VWFieldsTableData findDataField(String name)
	{
		if (m_data == null)
			return null;
		for (int i=0; i<m_data.size(); i++)
		{
			if (VWStringUtils.compare(((VWFieldsTableData)m_data.elementAt(i)).getName(), name) == 0)
				return (VWFieldsTableData)m_data.elementAt(i);
		}
		return null;
	}

	/**
	 * An entry counts getSize() rows when expanded with a positive size, and one row otherwise. A
	 * collapsed entry, an expanded one of size 3 and an expanded one of size 0 give 1 + 3 + 1 = 5.
	 * This count must match rowToFieldIndex.
	 */
	public int getRowCount()
	{
		if (m_data == null) return 0;

		int count = 0;

		for (int i=0; i<m_data.size(); i++)
		{
			VWFieldsTableData fieldsData = (VWFieldsTableData)m_data.elementAt(i);
			if (fieldsData.isExpanded())
			{
				if (fieldsData.getSize() > 0)
					count = count + fieldsData.getSize();
				else count++;
			}
			else
				count++;
		}
		return count;
	}

	public int getColumnCount()
	{
		return m_columnNames.size();
	}

	public String getColumnName(int col)
	{
		if (col < getColumnCount())
			return (String)m_columnNames.elementAt(col);
		return null;
	}

	/**
	 * Returns the internal vector itself, so a caller that changes it changes the table rows.
	 */
	public Vector getData()
	{
		return m_data;
	}

	protected VWFieldsTableData getDataField(int row)
	{
            if (row >= 0 && row < getRowCount())
            {
        	int     fieldIndex = 0;
        	int        rowIndex = 0;
        	Object         data = null;
        	int[]         index = new int[2];
        	boolean      bFound = rowToFieldIndex(row, index);
        	fieldIndex = index[0];
        	rowIndex = index[1];

        	if (bFound)
        		return (VWFieldsTableData)m_data.elementAt(fieldIndex);
            }
            return null;
	}

	/**
	 * Accumulates row counts the same way getRowCount does. index[0] receives the entry and
	 * index[1] the row within that entry. In the five-row example, row 2 is not below count 1,
	 * then falls below count 4 at entry 1, giving {1, 2 - 4 + 3} = {1, 1}. For a row past the end,
	 * index is left untouched and false is returned.
	 */
	public boolean rowToFieldIndex(int row, int[] index)
	{
		boolean       bFound = false;
		int       fieldIndex = 0;
		int           rowIndex = 0;
		int                  i = 0;
		int              count = 0;

		for(i=0; i<m_data.size(); i++)
		{
			int             rowCount = 1;
			VWFieldsTableData datafield = (VWFieldsTableData)m_data.elementAt(i);
			if (datafield.isExpanded() && datafield.getSize() > 0)
				rowCount = datafield.getSize();
			else rowCount = 1;

			count = count + rowCount;
			if (row < count)
			{
				fieldIndex = i;
				rowIndex = row - count + rowCount;
				bFound = true;
				break;
			}
		}
		if (bFound)
		{
			index[0] = fieldIndex;
			index[1] = rowIndex;
		}
		return bFound;
	}

	public void fieldChanged(VWFieldChangeEvent event)
	{
		if (event == null)
			return;
		Object source = event.getSource();
		if (source == null)
			return;
		VWFieldsTableData dataField = null;
		// Only field-type events whose source is a VWFieldsTableData are acted on; the entry
		// writes its value into the work objects held in m_workObjects.
		if (event.isFieldType() && source instanceof VWFieldsTableData)
		{
			dataField = (VWFieldsTableData)source;
			dataField.writeDataFieldsToWorkObjects(m_workObjects);
		}
	}

	public boolean isInRange(int row, int col)
	{
		if (isRowInRange(row))
		{
			if (isColInRange(col))
				return true;
		}
		return false;
	}

	public boolean isRowInRange(int row)
	{
		if ((row >= 0) && (row < getRowCount()))
			return true;
		return false;
	}

	public boolean isColInRange(int col)
	{
		if ((col >= 0) && (col < getColumnCount()))
			return true;
		return false;
	}

	/**
	 * Reads the current editability of the step, else the participant; this is separate from
	 * m_bTableEditable.
	 */
	public boolean isEditable()
	{
		if (m_stepOccurrence != null)
			return m_stepOccurrence.isDataEditable();
		if (m_participant != null)
			return m_participant.isDataEditable();
		return false;
	}

	/**
	 * Unregisters this model from each entry, releases the entries and drops all vectors.
	 * Afterwards getRowCount returns 0 and findDataField returns null through their m_data null
	 * checks.
	 */
	public void removeReferences()
	{
		m_stepOccurrence = null;
		m_participant = null;

		if (m_workObjects != null)
		{
			m_workObjects.removeAllElements();
			m_workObjects = null;
		}
		if (m_history != null)
		{
			m_history.removeAllElements();
			m_history = null;
		}

		if (m_data != null)
		{
			for (int i=0; i<m_data.size(); i++)
			{
				Object     obj = m_data.elementAt(i);
				if ((obj != null) && (obj instanceof VWFieldsTableData))
				{
					((VWFieldsTableData)obj).removeFieldChangeEventListener(this);
					((VWFieldsTableData)obj).removeReferences();
				}
			}
			m_data.removeAllElements();
			m_data = null;
		}

		if (m_columnNames != null)
		{
			m_columnNames.removeAllElements();
			m_columnNames = null;
		}
	}
}
