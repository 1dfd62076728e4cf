package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.utils.VWAttachmentSelectionHelper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWFieldNameForTable;

import java.awt.Frame;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/** 
 * This class describes a model for display of step attachment lists. 
 */
public class VWStepAttachmentsTableModel extends VWStepTableModelBase
{	
	public static final int COL_EXPAND = 0;
	public static final int COL_NAME = 1;
	public static final int COL_VALUE = 2;
	public static final int COL_ACCESS_MODE = 3;

	private Frame m_parentFrame = null;
	/**
	 * Parallel to m_dataFieldMode: the entry at each index holds the field name whose expand state
	 * sits at the same index in that vector, so both must grow and shrink together.
	 */
	private Vector m_dataFieldNames = new Vector(); // store the name of attachment fields
	/**
	 * Expand state survives rebuilding the field objects, because newDataFieldInstance reads it
	 * back by field name.
	 */
	private Vector m_dataFieldMode = new Vector(); // store the expand mode of attachment fields

	/**
	* Constructor
	* @param parentFrame
	*/
	public VWStepAttachmentsTableModel(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
		// Only attachment fields are shown.
		m_type = new BitSet();
		m_type.set(32);
	}

	/**
	 * Returns the position of the name in m_dataFieldNames, or -1 when absent; the first match
	 * wins, so names are expected to be unique.
	 */
	private int findDataFieldInList(String name)
	{
		int index = -1;
		for (int i = 0; i < m_dataFieldNames.size(); i++) 
		{
			if (VWStringUtils.compare(name, (String)m_dataFieldNames.elementAt(i)) == 0)
			{
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	* Create an instance of the field
	* @param vwDataField vw field object
	* @return instance
	* @exception Exception
	*/
	protected VWFieldsTableData newDataFieldInstance(VWTrkTestDataField vwDataField) throws Exception
	{
		try 
		{
			VWFieldsTableData datafield = new VWAttachmentsTableData(vwDataField);

			String name = vwDataField.getName();
			// A field seen before gets its remembered expand state back; a new name is recorded as
			// collapsed, keeping both vectors the same length.
			int index = findDataFieldInList(name);
			if (index == -1)
			{
				m_dataFieldNames.addElement(new String(vwDataField.getName()));
				m_dataFieldMode.addElement(new Boolean(false));
			}
			else
			{
				datafield.setExpanded(((Boolean)m_dataFieldMode.elementAt(index)).booleanValue());
			}
			return datafield;
		} 
		catch (Exception ex) 
		{
			throw ex;
		}
	}
	/**
	* Initialize table column names property prior to getting column name from view
	*/
	protected void initColumnNames()
	{
		m_columnNames.addElement("");
		m_columnNames.addElement(VWResource.s_name);
		m_columnNames.addElement(VWResource.s_item);
	}
	/**
     * Return an Object containing cell value.
     * @param row A row within the range [0 - (getRowCount - 1)]
     * @param col A col within the range [0 - (getColCount - 1)]
	 * @return Object
     */ 
	public Object getValueAt(int row, int col) 
	{
		if (!isInRange(row,col))
			return null;

		int count = 0;
		boolean bFound = false;
		int fieldIndex = -1;
		int rowIndex = -1;

		// rowToFieldIndex fills index[0] with the field position in m_data and index[1] with the
		// row offset inside that field, where 0 is the field's first row.
		int index[] = new int[2];
		bFound = rowToFieldIndex(row, index);
		fieldIndex = index[0];
		rowIndex = index[1];

		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			Object value = null;
			// Only an expanded, expandable field yields one value per row; otherwise every row of
			// the field shares the whole value.
			if (dataField.isExpandable() == false)
			{
				value = dataField.getValue();
			}
			else
			{
				if (dataField.isExpanded()) // Row number is rowIndex
				{
					value = dataField.getValue(rowIndex);
				}
				else
				{
					value = dataField.getValue();
				}
			}

			switch (col) 
			{
                case COL_EXPAND:
                    // The expand checkbox appears only on the first row of an expandable field;
                    // other rows get an empty string so no checkbox is drawn.
                    if (rowIndex == 0 && dataField.isExpandable()) 
					{
                        return new Boolean(dataField.isExpanded());
                    }
					return new String();
				case COL_NAME:
					// The name is shown once per field, on its first row; continuation rows render
					// blank.
					if (rowIndex == 0)
					{
						return new VWFieldNameForTable(dataField.getName(), dataField.getDescription());
					}	
					return null;

				case COL_VALUE:
					int type = dataField.getType();
					boolean bArray = dataField.isArray();
					// Various values and non expandable fields are rendered from the whole value,
					// ignoring rowIndex.
					if (dataField.isVariousValues() == true)
					{
						return new VWFieldDataForTable(type, bArray, dataField.getValue(), dataField.getName());
					}
					else if (dataField.isExpandable() == false)
					{
						return new VWFieldDataForTable(type, bArray, dataField.getValue(), dataField.getName());
					}
					else // fieldToRender.isExpandable() == true
					{
						if (dataField.isExpanded()) // Row number is rowIndex
						{
							// An expanded row with no value still renders an empty attachment, so
							// every element row has something to edit or assign.
							if (value == null)
							{
								return new VWFieldDataForTable(type, bArray, new VWAttachment(), dataField.getName()); //return empty attachment for each row
							}
							else
							{
								return new VWFieldDataForTable(type, bArray, dataField.getValue(rowIndex), dataField.getName());
							}
						}
						else // not Expanded
						{
							// A collapsed field shows its whole value on row 0 only; any further
							// rows render blank.
							if (rowIndex > 0)  // only render row 0
								return null;

							return new VWFieldDataForTable(type, bArray, dataField.getValue(), dataField.getName()); 
						}
					}
			}
		}
		return null;
	}
	/**
     * Set object value
	 * @param value
     * @param row A row within the range [0 - (getRowCount - 1)]
     * @param col A col within the range [0 - (getColCount - 1)]
     */      
	public void setValueAt(Object value, int row, int col)
	{
		if (!isInRange(row, col))
			return;

		// Only the value and expand columns accept edits; the rest are ignored silently.
		if (col != COL_VALUE && col != COL_EXPAND)
			return;

		int count = 0;
		boolean bFound = false;
		int fieldIndex = -1;
		int rowIndex = -1;

		int index[] = new int[2];
		bFound = rowToFieldIndex(row, index);
		fieldIndex = index[0];
		rowIndex = index[1];
		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			switch (col) 
			{
				case COL_EXPAND:
					if (value == null)
					{
						return;
					}
					// value should be Boolean
					if (value instanceof Boolean && dataField.isExpanded() != ((Boolean)value).booleanValue())
					{
						dataField.setExpanded((Boolean)value);	
						// Expanding or collapsing changes the row count, so the whole table is
						// refreshed rather than one row.
						fireTableDataChanged();
						int indexInList = findDataFieldInList(dataField.getName());
						if (indexInList != -1) // Find it
						{
							m_dataFieldMode.setElementAt(new Boolean(dataField.isExpanded()), indexInList);
						}
					}
					break; 

				case COL_VALUE:
					try 
					{
						if (dataField.isExpandable() == false)
						{
							dataField.setValue(value);
						}
						else
						{
							if (dataField.isExpanded()) // Row number is rowIndex
							{
								dataField.setValue(value, rowIndex);
							}
							else
							{
								// A collapsed field accepts a new value only through its first
								// row; writes to other rows are dropped.
								if (rowIndex != 0)
									break;

								dataField.setValue(value);
							}
						}
						// When the value leaves the field expanded, the rows it now covers are
						// refreshed as well; for example, row 4 with size 3 refreshes rows 4
						// through 7.
						if ((dataField.isExpandable() == false && dataField.isExpanded()))  // Not expandable but expanded (from not expand to expand)
						{
							fireTableRowsUpdated(row, row+dataField.getSize());
						}
						else 
						{
							fireTableRowsUpdated(row, row);
						}
					} 
					catch (Exception ex) 
					{
						// A failed set is logged and not rethrown, so the table stays usable and
						// the cell keeps its old value.
						VWDebug.logException(ex, filenet.vw.toolkit.runtime.property.resources.VWResource.s_settingFieldValue);
					}
					break;
			}
		}
	}

	/**
	 * Column classes are resolved once on first use and cached in these fields.
	 */
	static java.lang.Class booleanClass;
	static java.lang.Class stringClass;
	static java.lang.Class integerClass;

	/**
	* Returns the most specific superclass for all the cell values in  the column.
	* @param col col to check
	* @return class of column
	 */
	public Class getColumnClass(int col) 
	{
		if (!isColInRange(col))
			return null;

		switch (col) 
		{
        case COL_EXPAND:
			return ((booleanClass == null) ? (booleanClass  = classForName("java.lang.Boolean")) : booleanClass);
		case COL_NAME:
			return ((stringClass == null) ? (stringClass  = classForName("java.lang.String")) : stringClass);
		case COL_VALUE:
			return ((stringClass == null) ? (stringClass  = classForName("java.lang.String")) : stringClass);
		case COL_ACCESS_MODE:
			return ((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass);
		default:
			return null;
		}
	}

	/**
	* Get object for row
	* @param row
	* @return The object.
	 */
	private Object getValue(int row)
	{
		// Rows outside 0 to getRowCount() - 1 give null, so callers see it as having no
		// attachment.
		if (row < 0 || row >= getRowCount())
			return null;

		return getValueAt(row, COL_VALUE);
	}
	/**
	* Return true/false depending on can assign or not
	 * @param row
	 * @return true if can assign, false if not
	*/
	public boolean getCanAssign(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;

		return true;
	}
	/**
	* Return true/false depending on can unassign or not
	 * @param row
	 * @return true if can unassign, false if not
	*/
	public boolean getCanUnassign(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;

		Object value = getValue(row);
		if (value instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)value;
			// For array fields, unassigning means deleting the element row, so the delete rules
			// apply.
			if (data.isArray() == true)
			{
				return getCanDelete(row);
			}
			else
			{
				value = data.getValue();
			}
		}
		
		// Only an attachment with an id counts as assigned and can be cleared.
		if (value != null && value instanceof VWAttachment && ((VWAttachment)value).getId() != null)
		{
			return true;
		}

		return false;
	}
	/**
	* Return true/false depending on can view properties or not
	 * @param row
	 * @return true if view properties, false if not
	*/
	public boolean getCanViewAttachProp(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;

		Object value = getValue(row);
		if (value instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)value;
			value = data.getValue();
		}
		
		if (value != null && value instanceof VWAttachment && ((VWAttachment)value).getId() != null)
		{
			return true;
		}

		return true;
	}
	/*
	* Return true/false depending on can view assigned item properties or not
	 * @param row
	 * @return true if can view item properties, false if not
	*/
	public boolean getCanViewItemProp(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;

		Object value = getValue(row);
		if (value instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)value;
			value = data.getValue();
		}

		if (value != null && value instanceof VWAttachment)
		{
			// URL attachments have no item properties to view, even when they have an id.
			if (((VWAttachment)value).getType() == VWAttachmentType.ATTACHMENT_TYPE_URL) // URL attachment
				return false;

			if (((VWAttachment)value).getId() != null)
				return true;
		}

		return false;
	}
	/**
	* Return true/false depending on can open or not
	 * @param row
	 * @return true if can open, false if not
	*/
	public boolean getCanOpen(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;

		Object value = getValue(row);
		if (value instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)value;
			value = data.getValue();
		}

		if (value != null && value instanceof VWAttachment && ((VWAttachment)value).getId() != null)
		{
			return true;
		}
		return false;
	}
	/**
	* Return true/false depending on can add attachment or not
	 * @param row
	 * @return true if can add row, false if not
	*/
	public boolean getCanAdd(int row)
	{
		if (!isInRange(row, COL_VALUE))
			return false;
		
		Object value = null;
		int index[] = new int[2];
		boolean bFound = rowToFieldIndex(row, index);
		int fieldIndex = index[0];
		int rowIndex = index[1];
		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			// Adding is allowed on any row of an array field, expanded or not.
			return dataField.isArray();
		}
		return false;
	}
	/**
	* Return true/false depending on can delete attachment or not
	 * @param row
	 * @return true if can delete row, false if not
	*/
	public boolean getCanDelete(int row)
	{		
		if (!isInRange(row, COL_VALUE))
			return false;

		Object value = null;
		int index[] = new int[2];
		boolean bFound = rowToFieldIndex(row, index);
		int fieldIndex = index[0];
		int rowIndex = index[1];
		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			// Deletion needs an expanded array field and a row inside its current elements, so a
			// collapsed array cannot lose elements.
			if (dataField != null && dataField.isArray() == true && dataField.isExpanded() == true && rowIndex < dataField.getSize())
			{
				return true;
			}
		}
		return false;
	}
	/**
	* Get description by row and col.
	* @param row
	* @param col
	* @return name
	*/
	public String getDescription(int row, int col)
	{
		if (col == COL_NAME)
		{
			VWFieldsTableData datafield = getDataField(row);
			if (datafield != null)
			{
				return datafield.getDescription();
			}
		}
		else if (col == COL_VALUE)
		{
			Object value = getValue(row);
			if (value instanceof VWFieldDataForTable)
			{
				value = ((VWFieldDataForTable)value).getValue();
			}
			if (value instanceof VWAttachment)
			{
				return ((VWAttachment)value).getAttachmentDescription();
			}
		}
		// An empty string rather than null is returned when there is no description.
		return new String();
	}
	/**
     * Return whether or not cell is editable
     * @param row A row within the range [0 - (getRowCount - 1)]
     * @param col A col within the range [0 - (getColCount - 1)]
     */         
	public boolean isCellEditable(int row, int col) 
	{		
		if (!isInRange(row,col))
			return false;

		boolean bEditable = false;
	
		// if not editable at all, then not cell is editable
		if (m_bTableEditable == false && col != COL_EXPAND && col != COL_VALUE)
			return false;

		VWFieldsTableData dataField = null;
		int index[] = new int[2];
		boolean bFound = rowToFieldIndex(row, index);
		int fieldIndex = index[0];
		int rowIndex = index[1];
		
		if (bFound) 
		{
			dataField = (VWFieldsTableData)m_data.elementAt(fieldIndex);
			switch (col) 
			{	
			case COL_EXPAND:
				// Only array fields can be expanded, so only they get an editable checkbox.
				return dataField.isArray();
			case COL_VALUE:
				if (dataField.isArray())
				{
					if (dataField.isExpanded() == false) // Row number is rowIndex
					{
						bEditable = true;
					}
					else // rowExpand == true
					{
						// An expanded array holding various values cannot be edited per row, since
						// there is no single element value to edit.
						if (dataField.isVariousValues() == false)
						{
							bEditable = true;
						}
						else // (dataField.isVariousValues() == true)
						{
							bEditable = false;
						}
					}
				}
				else
				{
					bEditable = true;
				}
				return bEditable;
			default:
				break;
			}
		}
		return false;
	}
	/**
	* Return true if this is an removable attachment, otherwise return false.
	* @param row
	 * @return true if it can be removed, false if not
	*/
	public boolean isRemovableAttachment(int row)
	{
		// Row validity is checked against the expand column, which always exists in this model.
		if (!isInRange(row, COL_EXPAND))
			return false;

		int index[] = new int[2];
		boolean bFound = rowToFieldIndex(row, index);
		int fieldIndex = index[0];
		int rowIndex = index[1];

		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			// Attachments defined in advance cannot be removed; only ones added at run time can.
			return !dataField.isPreDefinedAttachment();
		}
		return false;
	}
	/**
	* Open the assigned item.
	* @param row
	* @exception VWException
	*/
	public void openAssignedAttachment(int row) throws VWException
	{
		Object obj = getValue(row);
		if (obj instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)obj;
			obj = data.getValue();
		}
		
		if (obj != null && obj instanceof VWAttachment)
		{
			VWAttachment attach = (VWAttachment)obj;
			if (attach != null)
			{
				// URL attachments open through the URL helper; other types go through the IDM
				// item.
				if (attach.getType() == VWAttachmentType.ATTACHMENT_TYPE_URL) // URL attachment
				{
					try
					{
						VWAttachmentSelectionHelper.openURL(attach.getId());
					}
					catch(Exception e)
					{
						VWDebug.logException(e);
						// Failure to open a URL is shown to the user with the parent frame as
						// owner, and not thrown.
						JOptionPane.showMessageDialog(m_parentFrame, e.getMessage(), 
							filenet.vw.toolkit.runtime.property.resources.VWResource.s_openAssignedItem, JOptionPane.ERROR_MESSAGE);
					}
				}
				else
				{
					// Work with the IDM model.
                    // Get the IDM attachment object.
					IVWIDMItem item  = VWIDMBaseFactory.instance().getIDMItemFromVWAttachment( (VWAttachment)obj );
					// No IDM item for the attachment means nothing is opened and no error is
					// raised.
					if ( item != null )
					{
						IVWIDMAttachment idmAttachment = item.getAttachment();
						idmAttachment.open();  // launch the default document form app.
					}
				}
			}
		}
	}
	/**
	* View the properties of the assigned item.
	* @param row
	* @exception VWException
	*/
	public void assignedItemProperties(int row) throws VWException
	{
		Object obj = getValue(row);
		if (obj instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)obj;
			obj = data.getValue();
		}
		
		if (obj != null && obj instanceof VWAttachment)
		{
			IVWIDMItem item = VWIDMBaseFactory.instance().getIDMItemFromVWAttachment((VWAttachment)obj);
			if ( item != null )
			{
				// Get the attachment object.
				IVWIDMAttachment idmAttachment = item.getAttachment();
				idmAttachment.showPropertiesDialog();
			}
		}
	}
	/**
	* Assign an attachment to this part.
	* If the current attachment has a attachment description,
	* preserve that description.
	*
	* @param row
	* @exception VWException
	*/
	public void assignAttachment(int row) throws VWException
	{
		Object obj = getValue(row);
		if (obj instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)obj;
			obj = data.getValue();
		}
		
		// Browsing runs only when the row already holds an attachment object, so blank rows cannot
		// be assigned here.
		if (obj != null && obj instanceof VWAttachment)
		{
			IVWIDMItem IIDMItem = null;
			// A null result means the user cancelled, and the current value is kept.
			VWAttachment newAttachment = VWAttachmentSelectionHelper.browseForAttachment(IIDMItem, VWResource.s_browse, m_parentFrame);
			if (newAttachment != null)
			{
				// If we already have an attachment in this
				// part, and we have a description, we will
				// carry it over to the new one.
				// So if was entered prior to assigning the attachment,
				// it can be preserved.
				String description = ((VWAttachment)obj).getAttachmentDescription();
				if (description != null)
				{
					newAttachment.setAttachmentDescription(description);
				}
				
				// Setting the value first and then refreshing the whole table lets dependent rows
				// and buttons update.
				setValueAt(newAttachment, row, COL_VALUE);
				fireTableDataChanged();
			}
		}
	}
	/**
	* Unassign the attachment for this part.
	* @param row
	* @exception VWException
	*/
	public void unassignAttachment(int row) throws VWException
	{
		Object obj = getValue(row);
		if (obj instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable data = (VWFieldDataForTable)obj;
			if (data.isArray() == true)
			{
				// Array rows are removed instead of blanked, which also follows the delete rules.
				removeAttachment(row);
				return;
			}

			obj = data.getValue();
		}

		if (obj != null && obj instanceof VWAttachment)
		{
			// re-create an empty part without an item id.
			setValueAt(new VWAttachment(), row, COL_VALUE);	
			fireTableDataChanged();
		}
	}
	/**
	* Remove attachment
	* @param row
	 */
	public void removeAttachment(int row) 
	{
		// The same checks as getCanDelete guard removal, so an invalid row leaves the data
		// unchanged.
		if (!getCanDelete(row))
			return;
		
		int index[] = new int[2];
		boolean bFound = rowToFieldIndex(row, index);
		int fieldIndex = index[0];
		int rowIndex = index[1];
		if (bFound) 
		{
			VWAttachmentsTableData dataField = (VWAttachmentsTableData)m_data.elementAt(fieldIndex);
			if (dataField != null && dataField.isArray() == true && dataField.isExpanded() == true && rowIndex < dataField.getSize())
			{
				// The table is refreshed only when the field reports that an element was really
				// removed.
				if (dataField.removeAttachment(rowIndex) == true)
				{
					fireTableDataChanged();
				}
			}
		}
	}

    public int getRowCount() {
        int rowCount = super.getRowCount();
        return rowCount;
    }
    /**
	* Clear any data
	*/
	public void removeReferences()
	{
		// After this call the name and mode vectors are null, so the model must not be used again.
		super.removeReferences();
		m_parentFrame = null;
		
		if (m_dataFieldNames != null)
		{
			m_dataFieldNames.removeAllElements();
			m_dataFieldNames = null;
		}
		if (m_dataFieldMode != null)
		{
			m_dataFieldMode.removeAllElements();
			m_dataFieldMode = null;
		}
	}

    static Class classForName(String className) 
    {
        try 
		{
            return Class.forName(className);
        } 
		catch (ClassNotFoundException e) 
		{
            // A missing core class is turned into an error instead of a checked exception, so
            // getColumnClass needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
