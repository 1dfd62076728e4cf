package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioResourceAssignment;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.api.VWScenarioRoleAssignment;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.base.VWDebug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table model of one resource's shift assignments, with one row per resource assignment and shift,
 * role and performance columns. The shift-based reinitialize and the resource-name methods of the
 * base class always throw here.
 */
class VWSIMAssignedShiftsTableModel
	extends VWSIMSelectedResourcesTableModel
{
	// Member variables
	private VWScenarioResourceDefinition					m_resourceDef = null;

	// Constructor
	public VWSIMAssignedShiftsTableModel(
		VWSIMPropertyData	a_propertyData )
	{
		super( a_propertyData );
	}

	// Reinitialize the table for the selected shift
	public void reinitialize( VWScenarioShiftDefinition a_shiftDef ) throws Exception
	{
		throw new Exception( "Not supported!" );
	}

	// Reinitialize the table for the selected resource
	public void reinitialize( VWScenarioResourceDefinition a_resourceDef )
	{
		VWScenarioShiftDefinition		shiftDef = null;
		VWScenarioRoleAssignment		roleAssignment = null;
		VWScenarioResourceAssignment[]	scenarioResourceAssignmentsArr = null;

		// Rows are cleared first, so a null definition leaves the table empty and an exception can
		// leave it partly filled. sortRowData still runs afterwards.
		try
		{
			// Remove old entries
			m_rowData.removeAllElements();

			//
			// Store all role assignments
			//

			// Keep the resource definition
			m_resourceDef = a_resourceDef;

			// Create a wrapper object for each resource assignment
			if( a_resourceDef != null )
			{
				// Get all role assignments
				scenarioResourceAssignmentsArr = a_resourceDef.getResourceAssignments();
				if( scenarioResourceAssignmentsArr != null )
				{
					for( int i = 0; i < scenarioResourceAssignmentsArr.length; i++ )
					{
						roleAssignment = scenarioResourceAssignmentsArr[i].getRole();
						shiftDef = roleAssignment.getShift();
						// Each row wraps the assignment together with its role and that role's
						// shift.
						m_rowData.addElement( new VWSIMResourceAssignmentWrapper( shiftDef, roleAssignment, scenarioResourceAssignmentsArr[i], 0 ) );
					}
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		sortRowData();
	}

	// Override base class to make sure the resource assignment and the table row are also removed
	public void deleteItem( int nRowIndex ) throws Exception
	{
		VWSIMResourceAssignmentWrapper		resAssignment = getItemAt( nRowIndex );
		// An index with no item leaves the model unchanged. Otherwise the assignment object is
		// deleted before its row is removed, and the row deletion event fires before the property
		// notification.
		if( resAssignment != null )
		{
			// Delete the resource assignment object
			resAssignment.delete();

			// Remove the row
			m_rowData.removeElementAt( nRowIndex );

			// Update table
			fireTableRowsDeleted( nRowIndex, nRowIndex );

			// Notify listeners
			notifyPropertyListeners( resAssignment );
		}
	}

	public String[] getSelectedResourceNames() throws Exception
	{
		throw new Exception( "Not supported!" );
	}

	public String[] getSelectedShiftNames()
	{
		VWSIMResourceAssignmentWrapper		resAssignment = null;
		String[]							strSelectedShiftArr = null;

		if( m_rowData != null )
		{
			// One entry per row, in row order. With no rows the array is empty.
			strSelectedShiftArr = new String[m_rowData.size()];
			for( int i = 0; i < m_rowData.size(); i++ )
			{
				resAssignment = ( VWSIMResourceAssignmentWrapper )m_rowData.elementAt( i );
				strSelectedShiftArr[i] = resAssignment.getShiftName();
			}

			return strSelectedShiftArr;
		}
		return null;
	}

	public void updateResourceSelection( String[] a_resourceArr ) throws Exception
	{
		throw new Exception( "Not supported!" );
	}


	public void updateAssignedShifts( String[] a_shiftNames ) throws Exception
	{
		VWSIMResourceAssignmentWrapper		resAssignment = null;
		// The keys are the wanted shift names, so duplicates collapse. A null name would make put
		// throw.
		Hashtable							selectedNames = new Hashtable();

		if( a_shiftNames != null )
		{
			for( int i = 0; i < a_shiftNames.length; i++ )
				selectedNames.put( a_shiftNames[i], "" );
		}

		// Remove already assigned shifts from the selection, delete rows that are no longer selected
		for( int i = m_rowData.size() - 1; i >= 0; i-- )
		{
			// Rows are walked from the end, so deleting row i shifts only rows already visited.
			// For example, with 3 rows, deleting row 2 leaves rows 0 and 1 at their indexes.
			resAssignment = ( VWSIMResourceAssignmentWrapper )m_rowData.elementAt( i );
			if( selectedNames.containsKey( resAssignment.getShiftName() ) == true )
				selectedNames.remove( resAssignment.getShiftName() );
			else
				deleteItem( i );
		}

		// Add all newly selected shifts
		Enumeration						 newNameslist = selectedNames.keys();
		VWScenarioShiftDefinition		shiftDef = null;
		VWScenarioRoleAssignment		roleAssignment = null;
		VWScenarioResourceAssignment	resourceAssignment = null;
		VWSIMResourceAssignmentWrapper	resAssignmentWrapper = null;

		// Without a resource definition, unselected rows are still deleted but no shifts are
		// added.
		if( newNameslist != null && m_resourceDef != null )
		{
			// Hashtable keys come in no fixed order, so rows are appended unsorted and sortRowData
			// orders them at the end.
			while( newNameslist.hasMoreElements() == true )
			{
				shiftDef = m_propertyData.getScenarioDefinition().getShift( ( String )newNameslist.nextElement() );
				roleAssignment = m_propertyData.getAvailableRoleAssignment( shiftDef );

				// Each new assignment starts with the value 1.0 for this resource.
				resourceAssignment = roleAssignment.createResourceAssignment( m_resourceDef.getName(), Float.parseFloat( "1.0" ) );

				resAssignmentWrapper = new VWSIMResourceAssignmentWrapper(	shiftDef, roleAssignment, resourceAssignment, 0 );
				m_rowData.addElement( resAssignmentWrapper );

				// Notify listeners
				notifyPropertyListeners( resAssignmentWrapper );
			}
		}

		// Sort the table rows
		sortRowData();
	}

	// Overwrite method from base class to get values at the specified location
	public Object getValueAt( int nRowIndex, int nColumnIndex )
	{
		try
		{
			// Get the item
			VWSIMResourceAssignmentWrapper	 resAssignment = getItemAt( nRowIndex );
			if( resAssignment == null )
				return null;

			// Columns 0 to 2 are shift, role and performance. Any other column, a missing row or
			// an exception yields null.
			switch( nColumnIndex )
			{
				// Shift column
				case 0:
					return resAssignment.getShiftName();
				// Role column
				case 1:
					return resAssignment.getRoleName();
				// Performance column
				case 2:
					return resAssignment.getPerformance();
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		return null;
	}

	protected void notifyPropertyListeners(
		VWSIMResourceAssignmentWrapper		a_resourceAssignment )
	{
		// The model names itself as the source, which VWSIMAssignedShiftsPanel uses to ignore the
		// event. The shift name is the parameter.
		m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, 23, a_resourceAssignment.getShiftName() );
	}
}
