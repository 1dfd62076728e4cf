package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class is the data model used by the table that shows all the roles
 * for the scenario.  It is displayed in a table so that the user can add and delete roles
 * from a scenario.
 *
 */
class VWSIMRolesTableModel extends AbstractTableModel
{
	/**
	 * Only the name column is shown. COL_QUEUES is addressed by getColumnClass and getValueAt but
	 * lies beyond the column count.
	 */
	private static final int NUM_COLUMNS = 1;

	public static final int COL_NAME         = 0;
	public static final int COL_QUEUES       = 1;

	private VWSIMPropertyData                 m_propertyData  = null;
	private Vector                            m_rowData       = null;
	private int                               m_roleNameCount = 0;

	static Class stringClass;
	static Class queueAssignmentClass;


	/**
	 * Public constructor to construct the table model from the given data.
	 * @param propertyData The base property data that contains links to the
	 * model, updates to the roles are propagated to this model.
	 */
	public VWSIMRolesTableModel(VWSIMPropertyData propertyData)
	{
		m_propertyData = propertyData;
		m_rowData = new Vector();
	}
	
	/**
	 * Reinitialize the table model contents from the data model.  Note that this
	 * assumes that the data model is already set up.
	 */
	public void reinitialize()
	{
		//
		// reset the counter used for generating names for newly added roles
		// 
		m_roleNameCount = 0;
		
		//
		// start with a clean slate, removing all the role definitions from the 
		// table model and then adding back the current role definitions
		//
		m_rowData.removeAllElements();
		
		VWScenarioRoleDefinition roleDefs[] = m_propertyData.getScenarioDefinition().getRoles();
		if (roleDefs != null)
		{
			int roleCount = roleDefs.length;
			if (roleCount > 0)
			{
				// sort the role definitions before adding them to the list
				try
				{
					VWQubbleSort qubbleSort = new VWQubbleSort();
					// A sort failure is only logged, and the roles are then listed in the order
					// the scenario returned them.
					qubbleSort.sort(roleDefs);
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
				
				//
				// add the role definitions to the local row data collection
				//
				for (int i = 0; i < roleCount; i++)
					m_rowData.addElement(roleDefs[i]);
			}
		}
		
		fireTableDataChanged();
	}
	
	/**
	 * Get the scenario role definition at the given row.  
	 * @param row Row index to get a scenario role definition for.
	 * @return Scenario role definition at the given row, or null if the
	 * row index does not represent a valid role.
	 */
	public VWScenarioRoleDefinition getItemAt(int row)
	{
		VWScenarioRoleDefinition thisRole = null;
		
		try
		{
			int rowDataCount = m_rowData.size();
			// Any index outside 0 to size minus 1, including -1 for "no selection", yields null
			// instead of throwing.
			if (rowDataCount > 0 && row >= 0 && row < rowDataCount)
			{
				thisRole = (VWScenarioRoleDefinition)m_rowData.elementAt(row);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return thisRole;
	}
	
	/**
	 * Add a new role to the table.  A new role with a generated default name is created in
	 * the model.  It can be modified after it is added to the table.
	 */
	public void addItem()
	{
		try
		{
			VWScenarioRoleDefinition newRoleDef = null;
			String roleName = null;
			boolean bNameAvailable = false;
			// The counter is raised until createRole accepts a name. For example, if the names
			// ending in 1 and 2 exist, the role ending in 3 is created. An exception from
			// createRole for a name that is not already used is reported to the user.
			while (!bNameAvailable)
			{
				//
				// get a new default role name to be added 
				//
				roleName = VWSIMResource.s_job + (++m_roleNameCount);
				try
				{
					newRoleDef = m_propertyData.getScenarioDefinition().createRole(roleName);
					bNameAvailable = true;
				}
				catch (Exception e)
				{
					// name is already used, lets find one that is not
					if (!isRoleNameUsed(roleName))
						throw e;
				}
			}
			
			// add it to the table
			m_rowData.addElement(newRoleDef);
			m_propertyData.setDirty();	// mark the model as dirty
			// The index passed is size(), one past the new row. tableChanged in the tab relies on
			// this and subtracts 1.
			fireTableRowsInserted(m_rowData.size(), m_rowData.size());
			
			//
			// notify all of the other views that have a reference to this model that 
			// they must update their contents to reflect the addition of the 
			// new role
			//
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 15, 
																						newRoleDef);		
		}
		catch (Exception e)
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Add an existing role definition to the table.
	 */
	public void addItem(Object newRoleObj)
	{
		try
		{
			// add it to the table
			if (newRoleObj != null)
			{
				if (newRoleObj instanceof VWScenarioRoleDefinition)
				{
					m_rowData.addElement(newRoleObj);
					// Non-role objects and null are ignored silently. The insert index follows the
					// same size() convention as addItem.
					fireTableRowsInserted(m_rowData.size(), m_rowData.size());
				}
			}
		}
		catch (Exception e)
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Copy a new role to the table given the current role index in the table.  
	 * A copy of the current role is made and the new copy is added to the table. 
	 */
	public void copyItem(int currentRole)
	{
		try
		{
			VWScenarioRoleDefinition currentRoleDef = getItemAt(currentRole);
			if (currentRoleDef != null)
			{
				// The copy is named from a resource prefix plus the original name. A second copy
				// of the same role can collide with an existing name, and that exception shows a
				// dialog.
				String roleName = VWSIMResource.s_copyOf + " "  + currentRoleDef.getName();

				currentRoleDef.getQueueAssignments();
				
				// create a new instance of the current role
				VWScenarioRoleDefinition newRoleDef = m_propertyData.getScenarioDefinition().createRole(roleName, currentRoleDef);
				
				// add copy of role to the table
				m_rowData.addElement(newRoleDef);
				m_propertyData.setDirty();
				fireTableRowsInserted(m_rowData.size(), m_rowData.size());
					
				//
				// notify all of the other views that have a reference to this model that 
				// they must update their contents to reflect the addition of the 
				// new role
				//
				m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 15, 
																							newRoleDef);
			}
		}
		catch (Exception e)
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Delete the selected role from the table and the model.
	 * @param row The row to be deleted from the table.
	 */
	public void deleteItem(int row)
	{
		try
		{
			// get the role 
			VWScenarioRoleDefinition roleDef = getItemAt(row);
			if (roleDef != null)
			{
				String roleName = roleDef.getName();
				
				//
				// clean up all of the references to the role in the scenario
				//
				m_propertyData.deleteRoleAssignments(roleDef);
				
				// delete the role from the model
				m_propertyData.getScenarioDefinition().deleteRole(roleName);
				
				// remove the role from the list
				m_rowData.removeElementAt(row);
				m_propertyData.setDirty();
				fireTableRowsDeleted(row, row);
				
				//
				// notify all of the other views that have a reference to this model that 
				// they must update their contents to reflect the deletion of the role
				//
				m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 16, 
																							roleName);		
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/** 
	 * Get the column class for the table information from the given
	 * column.
	 * @param nColumnIndex The column index to get the class for.
	 * @return Class that can be used to access information in the table.
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		Class resultClass = null;
		
		switch (nColumnIndex)
		{
			case COL_NAME:
				// The class is resolved on first use and then cached in the static field.
				resultClass = (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				break;
		
			case COL_QUEUES:
				resultClass = (queueAssignmentClass == null ? queueAssignmentClass = loadClass("filenet.sim.api.VWScenarioQueueAssignment") : queueAssignmentClass);
				break;
		}

		return resultClass;
	}
	
	/**
	 * Get the number of columns in this table model.
	 * @return int indicating the number of columns in this table.
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}
	
	/**
	 * Get the name of the column at the given position.
	 * @param col Column index to get column name for.
	 * @return String containing the translated name of the column.
	 */
	public String getColumnName(int col)
	{
		switch (col)
		{
			case COL_NAME:
				return VWResource.s_name;
		}
		
		return null;
	}
	
	/**
	 * Get the number of rows in the table model.
	 * @return Integer indicating the number of rows in the table model.
	 */
	public int getRowCount()
	{
		if (m_rowData != null)
			return m_rowData.size();
		else
			return 0;
	}
	
	/**
	 * Get the value for the table at the given row and column.
	 * @param row Row number 
	 * @param col Column number
	 * @return Object representing the value at that position in the table.
	 */
	public Object getValueAt(int row, int col) 
	{
		try
		{
			VWScenarioRoleDefinition roleDef = getItemAt(row);

			switch (col)
			{
				case COL_NAME:
					if (roleDef != null)
						return (roleDef.getName());
					else
						return (new String(""));
					
				case COL_QUEUES:
					if (roleDef != null)
						return (roleDef.getQueueAssignments());
					break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return null;
	}

	/**
	 * Get an indication as to whether the cell at the given row and column
	 * is editable.
	 * @param row Row number of the cell to check edit status for.
	 * @param col Column number of the cell to check edit status for.
	 * @return boolean indicating whether the value in this cell can be edited.
	 */
	public boolean isCellEditable(int row, int col)
	{
		return true;
	}
		
	/**
	 * Set the value at the given row and column in the table.
	 * @param value Object that represents the value to be stored at this position in
	 * the table.
	 * @param row Row number of where to store the value
	 * @param col Column number of where to store the value
	 */
	public void setValueAt(Object value, int row, int col) 
	{
		switch (col)
		{
			case COL_NAME:
				onUpdateName(value, row);
				break;
		}
	}

    /**
     * Update the role name at the given row from the given value. 
     * @param value Object representing the role name.
     * @param row Row position for the role to be updated in the table.
     */
    private void onUpdateName(Object value, int row) 
    {
    	// get the new role name and update the role definition
    	try
    	{
	    	String name  = (String)value;
	    	// An empty or null name is ignored and the old name stays. A non-String value throws
	    	// ClassCastException, which is shown in the dialog.
	    	if (name != null && name.length() > 0)
	    	{
				VWScenarioRoleDefinition roleDef = getItemAt(row);
				if (roleDef != null)
				{
			    	String oldName = roleDef.getName();
			    	// If setName rejects the name, for example because it is a duplicate, the
			    	// exception skips the dirty flag and the notification and is shown to the
			    	// user.
			    	roleDef.setName(name);
					m_propertyData.setDirty();
	
					fireTableCellUpdated(row, COL_NAME);
	
					//
					// notify all of the other views that have a reference to this model that 
					// they must update their contents to reflect the name change made to the 
					// role.
					//
					m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 17, 
																								new String[] { oldName, name });
				}
	    	}
    	}
		catch (Exception e)
		{
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
    }
    
    /**
     * Check whether a role with the given name already exists in the scenario.
     */
    private boolean isRoleNameUsed(String roleName) throws Exception
    {
    	VWScenarioRoleDefinition roleDefs[] = m_propertyData.getScenarioDefinition().getRoles();
    	if (roleDefs != null)
    	{
    		for (int i = 0; i < roleDefs.length; i++)
    		{
    			if (roleDefs[i] != null && roleName.equalsIgnoreCase(roleDefs[i].getName()))
    				return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Load the class with the given name.
     */
    static Class loadClass(String className)
    {
        Class class_;
        try
        {
        	class_ = Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class is turned into an Error, so callers' catch (Exception) blocks do not
            // catch it.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class_;
    }
}
