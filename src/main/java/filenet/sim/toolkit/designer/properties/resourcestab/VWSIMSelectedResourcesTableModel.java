package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioResourceAssignment;
import filenet.sim.api.VWScenarioRoleAssignment;
import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.AbstractTableModel;

/**
 * The table model for the list of roles and the resources connected to it. The set
 * of records represented by this table model is selected from the shift definition
 * related to the "selected" shift in the table of shifts in the Resources panel.
 */
class VWSIMSelectedResourcesTableModel extends AbstractTableModel implements IVWSIMPropertyChangeListener
{
	/** The number of columns in this table. */
	private static final int NUM_COLUMNS = 3;

	/** Constants identifying the columns of this table. */
	public static final int COL_NAME		= 0;
	/**
	 * Column indexes match the switch cases in the getters and setters below.
	 */
	public static final int COL_ROLE		= 1;
	public static final int COL_PERFORMANCE		= 2;

	/** Vector that contains the list/set of information presented in this table model. */
	protected Vector m_rowData						= null;

	/** Shared property data for all resources property panels. */
	protected VWSIMPropertyData m_propertyData			= null;

	/** Data for the roles column; contains the list of roles; note that it's a combobox model. */
	protected DefaultComboBoxModel m_rolesComboBoxModel	= null;

	/**
	 * The shift definition which the resources listed in this table are supposed to be assigned to
	 * as they are mapped to roles.
	 */
	private VWScenarioShiftDefinition m_shiftDef		= null;

	/**
	 * Constructs a "zombie" table model that contains no data.
	 * @param propertyData Shared property data for all resources property panels.
	 */
	public VWSIMSelectedResourcesTableModel(VWSIMPropertyData propertyData)
	{
		// If the listener registration throws, m_rowData stays null; methods that check for null
		// then treat the table as empty.
		try
		{
			m_propertyData = propertyData;
			m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
			m_rowData = new Vector();
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}
	}

	/**
	 * Given a shift definition, sets the contents of the table model using new data
	 * which are built from the contents of the passed in shift.
	 * @param shiftDef The shift definition which the resources listed in this table are
	 * supposed to be assigned to.
	 */
	public void reinitialize( VWScenarioShiftDefinition shiftDef ) throws Exception
	{
		try
		{
			// Rows are cleared before the null check, so a null shift leaves an empty table rather
			// than the previous shift's rows.
			m_rowData.removeAllElements();
			m_shiftDef = shiftDef;
	
			if (shiftDef != null)
			{
				VWScenarioRoleAssignment[] roleAssignments = shiftDef.getRoleAssignments();
				if (roleAssignments != null)
				{
					for (int i = 0; i < roleAssignments.length; i++)
					{
						VWScenarioResourceAssignment[] resourceAssignments = roleAssignments[i].getResourceAssignments();
						if (resourceAssignments != null)
						{
							for (int j = 0; j < resourceAssignments.length; j++) {
								// One row per resource assignment within each role assignment, so
								// a resource assigned to two roles yields two rows.
								m_rowData.addElement( new VWSIMResourceAssignmentWrapper( shiftDef,
																	 roleAssignments[i],
																	 resourceAssignments[j],
																	 1) );
								}
						}
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}

		// Runs even when building rows threw, so the table always gets a data-changed event and
		// shows whatever rows were added.
		sortRowData();
	}

	/**
	 * Rebuilds and returns the roles combobox model; makes sure the model is valid
	 * and then returns it.
	 * @return The roles combobox model.
	 */
	public DefaultComboBoxModel getRoleComboBoxModel()
	{
		updateRoleComboBoxModel();
		return m_rolesComboBoxModel;
	}

	/**
	 * Given an item in this table model's data, actually removes it from the table
	 * model and from the underlying data in the shift definition.
	 * @param nRowIndex The index of the row to delete in the table.
	 */
	public void deleteItem(int nRowIndex) throws Exception
	{
		VWSIMResourceAssignmentWrapper resAssignment = getItemAt( nRowIndex );
		if (resAssignment != null)
		{
			resAssignment.delete();
			// The shift data is changed first; the row is removed and the event fired only if
			// delete() did not throw.
			m_rowData.removeElementAt( nRowIndex );
			fireTableRowsDeleted( nRowIndex, nRowIndex );

			// Listeners hear about the removal after the table has already dropped the row.
			notifyPropertyListeners(resAssignment);
		}
	}

	/**
	 * Iterates through all the selected resource records and returns the set
	 * of names of resources used in these selected records.
	 * @return The list of resource names selected.
	 */
	public String[] getSelectedResourceNames() throws Exception
	{
		if (m_rowData != null)
		{
			VWSIMResourceAssignmentWrapper resAssignment = null;
			String[] names = new String[m_rowData.size()];
			for (int i = 0; i < m_rowData.size(); i++)
			{
				resAssignment = (VWSIMResourceAssignmentWrapper) m_rowData.elementAt( i );
				names[i] = resAssignment.getResourceName();
			}

			return names;
		}
		
		return null;
	}

	/**
	 * Given an array of resource names, updates the selected resource set of records.
	 * @param selectedResourceNames The list of names of resources currently selected
	 * in the available resources list.
	 */
	public void updateResourceSelection( String[] selectedResourceNames ) throws Exception
	{
		// Used as a set: only the keys matter, and duplicate names in the input collapse into one
		// entry.
		Hashtable selectedNames = new Hashtable();
		if (selectedResourceNames != null)
		{
			for (int i = 0; i < selectedResourceNames.length; i++) {
				selectedNames.put( selectedResourceNames[i], "" );
				}
		}

		VWSIMResourceAssignmentWrapper resAssignment = null;
		Hashtable foundNames = new Hashtable();
		// Walks backwards because deleteItem removes rows by index; going forward would skip the
		// row after each deletion.
		for (int i = m_rowData.size()-1; i >= 0; i--)
		{
			resAssignment = (VWSIMResourceAssignmentWrapper) m_rowData.elementAt( i );
			// Names that already have a row are collected and removed from the set after the loop,
			// so only names without any row are left to be added below.
			if (selectedNames.containsKey( resAssignment.getResourceName() ) )
				foundNames.put( resAssignment.getResourceName(), "" );
			else
				deleteItem( i );
		}
		for (Enumeration found = foundNames.keys(); found.hasMoreElements();)
			selectedNames.remove( found.nextElement() );

		// Whatever is left in the set are new names, each of which gets a fresh assignment in the
		// shift's available role.
		Enumeration newNameslist = selectedNames.keys();
		if (newNameslist != null)
		{
			// With no shift set, deselected rows are still deleted but no new rows are created.
			if (m_shiftDef != null)
			{
				VWScenarioRoleAssignment roleAssignment = m_propertyData.getAvailableRoleAssignment( m_shiftDef );
				while (newNameslist.hasMoreElements())
				{
					String newResourceName = (String) newNameslist.nextElement();
					// New assignments start with a performance of 1.0.
					VWScenarioResourceAssignment resourceAssignment = roleAssignment.createResourceAssignment( newResourceName,
														Float.parseFloat( "1.0" ) );

					VWSIMResourceAssignmentWrapper resAssignmentWrapper = new VWSIMResourceAssignmentWrapper( m_shiftDef,
																						   roleAssignment,
																				resourceAssignment,
																				1 );

					m_rowData.addElement( resAssignmentWrapper );
					notifyPropertyListeners( resAssignmentWrapper );
				}
			}
		}

		// New rows are appended unsorted; the final sort puts them in order and fires one
		// data-changed event for the whole table.
		sortRowData();
	}

	/**
	 * @return The class of the specified column in the table.
	 * @see javax.swing.table.TableModel#getColumnClass( int )
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		case COL_NAME:
			return String.class;
		case COL_ROLE:
			return String.class;
		case COL_PERFORMANCE:
			return String.class;
		default:
			return null;
		}
	}

	/**
	 * @return The number of columns in this table.
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
    public int getColumnCount()
    {
    	return NUM_COLUMNS;
    }

	/**
	 * @return The name of the specified column in the table.
	 * @see javax.swing.table.TableModel#getColumnName( int )
	 */
    public String getColumnName(int nColumnIndex)
    {
    	switch (nColumnIndex)
    	{
    	case COL_NAME:
    		return VWResource.s_name;
    	case COL_ROLE:
    		return VWSIMResource.s_job;
    	case COL_PERFORMANCE:
    		return VWSIMResource.s_jobEfficiency;
    	default:
    		return null;
    	}
    }

	/**
	 * @return The number of rows in the table.
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
    public int getRowCount()
    {
    	if (m_rowData != null)
    	    return m_rowData.size();
    
		return 0;
    }

	/**
	 * @return True if the specified cell is editable; false otherwise. In this case only
	 * names are not editable because they can only be selected in the list of available
	 * resources.
	 */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
    	switch (nColumnIndex)
    	{
    	case COL_NAME:
    		return false;
    	case COL_ROLE:
    		return true;
    	case COL_PERFORMANCE:
    		return true;
    	default:
    		return false;
    	}
	}
    
	/**
	 * @return The items of data packaged by the row at the specified index in column
	 * identified by the specified column index.
	 * @see javax.swing.table.TableModel#getValueAt( int, int )
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWSIMResourceAssignmentWrapper resAssignment = getItemAt( nRowIndex );
			if (resAssignment == null)
				return null;
	
			switch (nColumnIndex)
			{
			case COL_NAME:
				return resAssignment.getResourceName();
			case COL_ROLE:
				return resAssignment.getRoleName();
			case COL_PERFORMANCE:
				return resAssignment.getPerformance();
			}
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}
	
		return null;
	}

	/**
	 * Given item of data that is associated with the row at the specified index and in
	 * column identified by the specified column index, updates the data in the table
	 * model.
	 * @param aValue The value of the property at the specified coordinates.
	 * @param nRowIndex Index of row in this table model associated with changes to be made.
	 * @param nColumnIndex Column identified by the specified column index associated
	 * with changes to be made.
	 * @see #getValueAt( int, int )
	 */
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
	{
		try
		{
			switch (nColumnIndex)
			{
			case COL_NAME:
				break;
			case COL_ROLE:
				onUpdateRole( aValue, nRowIndex );
				break;
			case COL_PERFORMANCE:
				onUpdatePerformace( aValue, nRowIndex );
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}
	}

	/**
	 * Overridden to be able to respond to any changes in one of the listened property
	 * events in the shared property data. This is broadcast from other panels on the
	 * Resources tab of the property dialog.
	 * @param event Event object that identifies the sender and the property ID of the
	 * property in question.
	 */
	public void propertyDataChanged( VWSIMPropertyChangeEvent event )
	{
		// property IDs after which the list of roles has to be rebuilt
		switch (event.getID())
		{
		// These event IDs are the ones after which the roles combo box is rebuilt; all other IDs
		// are ignored.
		case 1:
		case 15:
		case 16:
		case 17:
		case 18:
			updateRoleComboBoxModel();
			break;
		default:
			return;
		}
	}

	/**
	 * Called to notify other panels on the Resources tab of the property dialog that an
	 * update occured related to a specified object.
	 * @param resAssignment Resource assignment associated with this change.
	 */
    protected void notifyPropertyListeners( VWSIMResourceAssignmentWrapper resAssignment )
    {
    	// Every change is broadcast with event ID 9 and the resource name, for any kind of change.
    	m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this,
    												 9,
												resAssignment.getResourceName() );
    }

	/**
	 * Given a row index, returns the object at that index, if it exists, and null if it
	 * does not exist.
	 * @param nRowIndex The index of the row to obtain.
	 * @return The object at the specified index.
	 */
	protected VWSIMResourceAssignmentWrapper getItemAt( int nRowIndex )
	{
		// Out-of-range indexes return null instead of throwing, so callers such as getValueAt and
		// deleteItem just skip the row.
		if ( (m_rowData == null) || (nRowIndex < 0) )
			return null;

		if (nRowIndex < m_rowData.size())
			return (VWSIMResourceAssignmentWrapper) m_rowData.elementAt( nRowIndex );
		
		return null;
	}

	/**
	 * Sorts the elements in the vector that holds the data that backs up this
	 * table model.
	 */
	protected void sortRowData()
	{
		try
		{
			if ( (m_rowData != null) && (m_rowData.size() > 0) )
			{
				Object[] tempArray = new Object[m_rowData.size()];
				m_rowData.copyInto( tempArray );
				VWQubbleSort.sort( tempArray );

				// A new Vector replaces the old one, so any caller holding the previous m_rowData
				// reference keeps the unsorted list.
				m_rowData = new Vector();
				for (int i = 0; i < tempArray.length; i++)
					m_rowData.addElement( tempArray[i] );
			}
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}
	
		// Fired even for an empty or unsorted list, so the table view always refreshes.
		fireTableDataChanged();
	}

	/**
	 * Assigns the role chosen in the table to the resource assignment of the edited row.
	 * @param aValue The new value coming from the table that triggers this callback.
	 * @param nRowIndex Index of row in this table model that is being edited to initiate
	 * this event.
	 */
	private void onUpdateRole( Object aValue, int nRowIndex )
	{
		try
		{
			if (aValue != null)
			{
				VWSIMResourceAssignmentWrapper resAssignment = getItemAt( nRowIndex );
				if (resAssignment != null)
				{
					resAssignment.setRoleName( (String) aValue );
					m_propertyData.setDirty();

					fireTableRowsUpdated( nRowIndex, nRowIndex );

					notifyPropertyListeners( resAssignment );
				}
			}
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}
	}

	/**
	 * Assigns the performance entered in the table to the resource assignment of the
	 * edited row; shows an error dialog if the value is rejected.
	 * @param aValue The new value coming from the table that triggers this callback.
	 * @param nRowIndex Index of row in this table model that is being edited to initiate
	 * this event.
	 */
	private void onUpdatePerformace(Object aValue, int nRowIndex)
	{
		try
		{
			if (aValue != null  )
			{
				VWSIMResourceAssignmentWrapper resAssignment = getItemAt( nRowIndex );
				if (resAssignment != null)
				{
					resAssignment.setPerformance( (String)aValue );
					m_propertyData.setDirty();

					fireTableRowsUpdated( nRowIndex, nRowIndex );

					notifyPropertyListeners( resAssignment );
				}
			}
		} catch (Exception ex) {
			// Unlike the other handlers, a failure here is shown to the user: a value rejected by
			// setPerformance ends up in an error dialog.
			VWMessageDialog.showOptionDialog( m_propertyData.getParentFrame(),
								  ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
		}
	}


	/**
	 * If necessary, creates the model for the column of roles; after that, it
	 * removes all existing elements from the model, sorts the role names of the
	 * scenario alphabetically and adds them to the model.
	 */
	private void updateRoleComboBoxModel()
	{
		// The model object is kept and refilled in place, so editors already holding it see the
		// new role list.
		if (m_rolesComboBoxModel == null)
			m_rolesComboBoxModel = new DefaultComboBoxModel();
		else
			m_rolesComboBoxModel.removeAllElements();

		if (m_propertyData == null)
			return;

		VWScenarioRoleDefinition[] roleDefs = m_propertyData.getScenarioDefinition().getRoles();
		if ( (roleDefs == null) || (roleDefs.length <= 0) )
			return;
		
		String[] names = new String[roleDefs.length];
		for (int i = 0; i < names.length; i++)
			names[i] = roleDefs[i].getName();
			
		try
		{		
			// If sorting fails, the names are still added in their original order.
			VWQubbleSort.sort( names );
		} catch (Exception ex) {
			VWDebug.logException( ex );	
		}
			
		for (int i = 0; i < names.length; i++)
			m_rolesComboBoxModel.addElement( names[i] );
	}
}
