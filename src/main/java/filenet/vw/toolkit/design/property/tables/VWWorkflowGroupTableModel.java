package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.util.Vector;

/**
 * This class implements the table model for the workflow groups 
 * in the authorization properties panel
 */
final public class VWWorkflowGroupTableModel extends VWBaseFieldTableModel implements IVWPropertyChangeListener 
{
	// data
	private VWParticipant[]	m_dummyParticipants = null;
	private String			m_dummyDescription = null;
	
	// constants
	private static final int NUM_COLUMNS = 2;
	public static final int COL_SOURCE = 0;
	public static final int COL_NAME = 1;
	public static final int COL_PARTICIPANTS = 2;
	public static final int COL_DESCRIPTION = 3;
	
	/**
	 * Constructor. Creates an instance of this class, which acts as a table
	 * model.
	 * 
	 * @param authPropertyData The data model for the properties tab page
	 * 						   this class should show the data for.
	 */
	public VWWorkflowGroupTableModel(VWAuthPropertyData authPropertyData) 
	{
		super(authPropertyData);
		try {
			m_dummyParticipants = new VWParticipant[0];
			m_dummyDescription = new String();
			// The model listens to the same notifier it posts to; propertyChange filters out its
			// own events.
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	} // constructor

	public void copyItem(int nRowIndex) 
	{
		try {
			VWTableItemWrapper item = getTableItemAt(nRowIndex);
			if (item == null || item.getValue() == null) {
				return;
			}
			VWFieldDefinition srcField = (VWFieldDefinition)item.getValue();
			if (srcField == null || m_authPropertyData == null || m_authPropertyData.getWorkflowDefinition() == null) {
				return;
			}
			VWParticipant[] values = null;
			Object o = srcField.getValue();
			if (o instanceof VWParticipant[]) {
				values = (VWParticipant[]) o;
			}
			if (values == null) {
				values = new VWParticipant[0];
			}
			// The copy's name is built from the source name through the resource pattern; the copy
			// takes the source's participants (an empty array when the value is not a participant
			// array), description and merge type.
			String copyOfFieldName = VWResource.s_copyOfFieldName.toString(srcField.getName());
			VWFieldDefinition newField = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject(copyOfFieldName, values);
			if (newField != null) {
				newField.setDescription(srcField.getDescription());
				newField.setMergeType(srcField.getMergeType());
				// The field cache is cleared so later getField and getFields calls see the new
				// definition.
				m_authPropertyData.resetFieldCache();
				m_authPropertyData.setDirty();
				m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, newField));
				// The row just appended sits one above the trailing dummy row, so its index is
				// getRowCount() - 2; with 5 rows (4 fields plus dummy) the new row is index 3.
				nRowIndex = getRowCount() - 2;	// get index of last row before Dummy Row
				fireTableRowsInserted(nRowIndex, nRowIndex);
				m_changedItems = new Vector();
				m_changedItems.addElement(newField);
				// ADDED_WFLGROUP is the same ID onUpdateName raises for an added field; other listeners
				// rebuild on it.
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_WFLGROUP);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			if (m_authPropertyData != null) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}

	public void deleteItem(int nRowIndex) 
	{
		try {
			if (!canDeleteRow(nRowIndex))
				return;
			VWTableItemWrapper item = getTableItemAt(nRowIndex);
			if (item != null && item.canDelete()) {
				VWFieldDefinition fieldDef = (VWFieldDefinition)item.getValue();
				if (fieldDef != null) {
					// The field is removed from the workflow definition before the row changes, so
					// the table never shows a row whose field is already gone.
					m_authPropertyData.getWorkflowDefinition().deleteField(fieldDef.getName());
					m_authPropertyData.resetFieldCache();
					m_authPropertyData.setDirty();

					// For an overridden row only the local definition is removed and the inherited
					// value shows again, so the row stays and just repaints.
					if (item.isOverridden()) {
						item.deleteOverriddenValue();
						fireTableRowsUpdated(nRowIndex, nRowIndex);
					}
					else {
						m_rowData.removeElementAt(nRowIndex);
						fireTableRowsDeleted(nRowIndex, nRowIndex);
						m_changedItems = new Vector();
						m_changedItems.addElement(fieldDef);
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_WFLGROUP);
					}
				}			
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			if (m_authPropertyData != null) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}

	public void reinitialize() 
	{
		try {
			super.reinitialize();
			
			if (m_authPropertyData != null) {
				
				// when showing inherited properties, add the inherited "F_Trackers" definition
				// and the inherited participant array fields
				if (m_authPropertyData.getShowInheritedProperties()) {					
					VWFieldDefinition fieldDef = m_authPropertyData.getField("F_Trackers", 2);
					if (fieldDef != null) {
						m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, fieldDef));
					}
					VWFieldDefinition[] fields = m_authPropertyData.getFields(VWAuthPropertyData.PROPERTIES_INHERITED);
					if (fields != null) {
						for (int i=0; i<fields.length; i++) {
							// Only participant-array fields belong in this table; other field
							// types are skipped.
							if (fields[i].isArray() && fields[i].getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT) {
								m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, fields[i]));
							}
						}
					}
				}
				
				// a local "F_Trackers" definition overrides the inherited one
				VWFieldDefinition fieldDef = m_authPropertyData.getField("F_Trackers", 1);
				if (fieldDef != null) {
					int nIndex = findIndex(fieldDef.getName());
					if (nIndex != -1) {
						overrideTableItem(nIndex, fieldDef);
					}
					else {
						m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, fieldDef));
					}
				} else {
				    // if there is no "F_Trackers" row yet, create a local definition
				    // so users have a single place to add participants to trackers
				    try {
				        // Guarded by findIndex so an inherited "F_Trackers" row already present is
				        // not duplicated by a new local definition.
				        int nIdx = findIndex("F_Trackers");
				        if (nIdx == -1) {
				            fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject("F_Trackers", new VWParticipant[0]);
				            m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, fieldDef));
				        }
				    }
				    catch (Exception e) {
				        VWDebug.logException(e);
				    }
				}
				
				// now, add the local participant array fields, overriding existing rows
				VWFieldDefinition[] fields = m_authPropertyData.getFields(VWAuthPropertyData.PROPERTIES_LOCAL);
				if (fields != null) {
					for (int i=0; i<fields.length; i++) {
						// Same filter as for inherited fields; a local field whose name matches an
						// existing row overrides that row.
						if (fields[i].isArray() && fields[i].getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT) {
							int nIndex = findIndex(fields[i].getName());
							if (nIndex != -1) {
								overrideTableItem(nIndex, fields[i]);
							}
							else {
								m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, fields[i]));
							}
						}
					}
				}
			}
			
			// Sent once after the full rebuild, so listeners see one change rather than one per
			// added row.
			fireTableDataChanged();
		}		
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Given a row index, determines whether that row can be deleted from the table.
	 * 
	 * @param nRowIndex Row index within this table to check for delete status.
	 * @return Returns true if this row index exists in the table and can be deleted,
	 * 		   false if this row is not valid or cannot be deleted from the table.
	 */
	public boolean canDeleteRow( int nRowIndex )
	{
		// cannot delete the last row (which is the "dummy" row)
		if (nRowIndex == getRowCount()-1)
			return false;
		
		// the "F_Trackers" field cannot be deleted in the local view
		VWTableItemWrapper item = getTableItemAt(nRowIndex);
		if (item != null) {
			// In the local-only view "F_Trackers" is never deletable; in the inherited view the
			// wrapper's own canDelete decides.
			if (!m_authPropertyData.getShowInheritedProperties()) {
				VWFieldDefinition field = (VWFieldDefinition) item.getValue();
				if (field != null) {
					if (VWStringUtils.compare(field.getName(), "F_Trackers") == 0) {
						return false;
					}
				}
			}
				
			return item.canDelete();
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the Class for a particular column.
	 * 
	 * @param nColumnIndex Column index for the column.
	 * @return Class of data object contained in that column.
	 */
	public Class getColumnClass(int nColumnIndex) 
	{
		// Column indexes from the view are shifted by m_nColumnIndexOffset, so the COL_ constants
		// always name the logical column whatever the offset hides.
		switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_SOURCE:
			    if ( iconClass == null ) {
				    iconClass = loadClass( "javax.swing.Icon" );
				}
				return iconClass;
			case COL_NAME:
			    if ( stringClass == null ) {
				    stringClass = loadClass( "java.lang.String" );
				}
				return stringClass;
			case COL_PARTICIPANTS:
			    if ( participantArrayClass == null ) {
				    // JVM binary name for VWParticipant[], so the participants column reports an
				    // array class.
				    participantArrayClass = loadClass( "[Lfilenet.vw.api.VWParticipant;" );
				}
				return participantArrayClass;
			case COL_DESCRIPTION:
			    if ( stringClass == null ) {
				    stringClass = loadClass( "java.lang.String" );
				}
				return stringClass;
		}
		
		return null;
	}

	/**
	 * Returns the number of columns in this table.
	 * 
	 * @return Number of columns in this table.
	 */
	public int getColumnCount() 
	{
		// NUM_COLUMNS is reduced by the offset, so the visible column count shrinks as the offset
		// grows.
		return NUM_COLUMNS - m_nColumnIndexOffset;
	}

	/**
	 * Returns the header name for a particular column.
	 * 
	 * @param nColumnIndex Column index within this table to get the header for.
	 * @return Header name for the column.
	 */
	public String getColumnName(int nColumnIndex) 
	{
		switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_NAME:
				return VWResource.s_nameStr;
			case COL_PARTICIPANTS:
				return filenet.vw.toolkit.utils.resources.VWResource.s_participants;
			case COL_DESCRIPTION:
				return VWResource.s_descriptionStr;
		}

		return null;
	}

	/**
	 * Returns the object value stored at a particular cell within this table.
	 * 
	 * @param nRowIndex Row index of cell within this table to get value for.
	 * @param nColumnIndex Column index of cell within this table to get value for.
	 * @return Object value stored at the cell.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) 
	{
		VWFieldDefinition field = null;

		try {
			VWTableItemWrapper item = getTableItemAt(nRowIndex);
	
			if (item != null && item.getValue() != null) {
				field = (VWFieldDefinition)item.getValue();
			}
	
			switch (nColumnIndex + m_nColumnIndexOffset) {
				// define field state icon, if any (one of overridden, modified, new)
				case COL_SOURCE:
					return (item != null)? item.getStateIcon(): null;
				
				case COL_NAME:
					return (field != null)? field.getName(): new String();
				
				case COL_PARTICIPANTS:
					if (field != null) {
						Object o = field.getValue();
						if (o != null) {
							if (o instanceof VWParticipant[]) {
								return (VWParticipant[]) o;
							}
							else if (o instanceof String) {
								return null;					
							}
						}
					}
					else {
						// just return a dummy
						return m_dummyParticipants;
					}
				
				case COL_DESCRIPTION:
					return (field != null)? field.getDescription(): m_dummyDescription;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}

		return null;
	}

	/**
	 * Tells you whether a cell within this table is editable or not.
	 * 
	 * @param nRowIndex Row index of cell within this table to check.	
	 * @param nColumnIndex Column index of cell within this table to check.
	 * @return If the cell at the row/column is editable, returns true.	
	 * 		   If the cell at the row/column is not editable, returns false.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_NAME:
				String fieldName = (String) getValueAt(nRowIndex, nColumnIndex);
				// "F_Trackers" can never be renamed; other names are editable only on local rows,
				// and the dummy row (no wrapper) is always editable.
				if (fieldName != null && VWStringUtils.compare(fieldName, "F_Trackers") == 0) {
					return false;
				}
				else {
					VWTableItemWrapper item = getTableItemAt(nRowIndex);
					if (item != null) {
						return item.isLocal();
					}
					return true;
				}
			case COL_PARTICIPANTS:
				return true;
			case COL_DESCRIPTION:
				return true;
			case COL_SOURCE:
				return false;
		}
		
		return false;
	}

	/**
	 * Sets the value of a cell within this table. Only cells with editable status
	 * will be able to change values.
	 * 
	 * @param aValue New object value to store at the cell.
	 * @param nRowIndex Row index of cell within this table to set the new value for.
	 * @param nColumnIndex Column index of cell within this table to set the new value for.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) 
	{
		if (!isCellEditable(nRowIndex, nColumnIndex)) {
			return;
		}

		switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_NAME:
				onUpdateName(aValue, nRowIndex);
				break;
			case COL_PARTICIPANTS:
				onUpdateParticipants(aValue, nRowIndex);
				break;				
			case COL_DESCRIPTION:
				onUpdateDescription(aValue, nRowIndex);
				break;
		}
	}

	// interface IVWPropertyChangeListener
	public void propertyChange(VWPropertyChangeEvent evt) 
	{
		switch (evt.getID()) {
			case VWPropertyChangeEvent.ADDED_WFLGROUP:
				// Events this model raised itself are ignored, otherwise adding a row here would
				// rebuild the table it just updated.
				if (evt.getSource() != this) {
					reinitialize();
				}
				break;
		}
	}

	private void onUpdateName(Object aValue, int nRowIndex)
	{
		VWFieldDefinition field = null;

		try {
			// Non-string or empty names are ignored, which leaves the dummy row unchanged.
			if (aValue == null || !(aValue instanceof String)) {
				return;
			}
			String value = (String)aValue;
			if (value.length() == 0) {
				return;
			}
			
			VWTableItemWrapper item = getTableItemAt(nRowIndex);
			if (item != null && item.getValue() != null) {
				field = (VWFieldDefinition)item.getValue();
			}
			
			if (field != null) {
				// cannot change the name of item "F_Trackers"
				if (VWStringUtils.compare(field.getName(), "F_Trackers") == 0) {
					return;
				}
				
				String[] changedNames = new String[2];
				changedNames[0] = field.getName();
				changedNames[1] = value;
				
				field.setName(value);
				m_authPropertyData.setDirty();
				fireTableCellUpdated(nRowIndex, getActualColumnIndex(COL_NAME));
				m_changedItems = new Vector();
				m_changedItems.addElement(changedNames[0]);
				m_changedItems.addElement(changedNames[1]);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.RENAMED_WFLGROUP);				
			}
			else {
				// A name already used by any field is refused with a message and no field is
				// created.
				if (m_authPropertyData.getField(value) != null) {
					String msg = VWResource.s_fieldExists.toString(value);
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), msg, VWMessageDialog.ERROR_MESSAGE);

					return;
				}

				// a new field is created from the dummy row; make sure it
				// starts with a participant array value
				if( m_dummyParticipants == null ||
					!(m_dummyParticipants instanceof VWParticipant[]))
				{
					m_dummyParticipants = new VWParticipant[0];
				}

				field = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject(value, m_dummyParticipants);
	
				if (field != null) {
					field.setDescription(m_dummyDescription);
					if( field.isArray() ) {
						// Array fields get merge type 6, scalar fields merge type 3.
						field.setMergeType( 6 );
					}
					else {
						field.setMergeType( 3 );
					}

					m_authPropertyData.resetFieldCache();
					m_authPropertyData.setDirty();


					// Reset the pending dummy-row values so the next new field starts with no
					// participants and an empty description.
					m_dummyParticipants = new VWParticipant[0];
					m_dummyDescription = new String();

					m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, field));
					// Both the old dummy position and the new dummy position below it changed, so
					// two rows are reported as inserted starting at the edited index.
					fireTableRowsInserted(nRowIndex, nRowIndex + 1);
					m_changedItems = new Vector();
					m_changedItems.addElement(field);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_WFLGROUP);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			if (m_authPropertyData != null) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}

	private void onUpdateParticipants(Object aValue, int nRowIndex)
	{
		VWParticipant[] participants = null;
		VWFieldDefinition field = null;

		try {
			if (aValue != null && aValue instanceof VWParticipant[]) {
				participants = (VWParticipant[])aValue;
			}
			else {
				participants = new VWParticipant[0];
			}
			VWTableItemWrapper item = getTableItemAt(nRowIndex);
			if (item != null && item.getValue() != null) {
				field = (VWFieldDefinition)item.getValue();
			}

			if (field != null) {
				// An inherited field is not edited in place; a local field with the same name,
				// merge type and description is created and recorded as the row's override.
				if (item.isInherited()) {
					int nMergeType = field.getMergeType();
					String description = field.getDescription();

					field = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject(field.getName(), participants);
					field.setMergeType(nMergeType);
					field.setDescription(description);
					item.overrideValue(field);
				}
				else {
					field.setValue(participants);
				}
				m_authPropertyData.setDirty();
				m_changedItems = new Vector();
				m_changedItems.addElement(field);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_WFLGROUP);				
			}
			else {
				// No field exists for the dummy row yet; hold the participants until a name is
				// entered and onUpdateName creates the field with them.
				m_dummyParticipants = participants;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			if (m_authPropertyData != null) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
		finally {
			// Runs even after a failure so the row repaints with whatever value it now holds.
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	private void onUpdateDescription(Object aValue, int nRowIndex)
	{
		VWFieldDefinition field = null;

		try {
			if (aValue == null || !(aValue instanceof String)) {
				return;
			}

			VWTableItemWrapper item = getTableItemAt(nRowIndex);
			if (item != null && item.getValue() != null) {
				field = (VWFieldDefinition)item.getValue();
			}
			if (field != null) {
				if (item.isInherited()) {
					String currentDesc = field.getDescription();
					// An inherited row is only overridden when the description really differs, so
					// confirming an unchanged edit does not create a local copy.
					if (currentDesc == null || VWStringUtils.compare(aValue.toString(), currentDesc) != 0) {
						int nMergeType = field.getMergeType();
						field = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject(field.getName(), field.getValue());
						field.setMergeType(nMergeType);
						field.setDescription(aValue.toString());
						item.overrideValue(field);
					}
				}
				else {
					field.setDescription(aValue.toString());
				}
				m_authPropertyData.setDirty();
				m_changedItems = new Vector();
				m_changedItems.addElement(field);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_WFLGROUP);
			}
			else {
				// Kept for the dummy row and applied as the description when onUpdateName later
				// creates the field.
				m_dummyDescription = (String) aValue;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		finally {
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	 /**
	  * Lazily filled by getColumnClass and shared by every instance of this model.
	  */
	 static Class iconClass;
	 static Class stringClass;
	 static Class participantArrayClass;
	 
	/**
	 * A missing class is rethrown as an Error, not returned as null, so getColumnClass never
	 * silently reports no type for a known column.
	 */
	static Class loadClass( String name ) {
		try { return Class.forName( name ); }
		catch ( ClassNotFoundException e )
			{ throw new NoClassDefFoundError( e.getMessage() ); }
		}
}
