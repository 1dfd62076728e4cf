/*
 * Keeps a table of workflow milestones in step with the workflow definition held by the shared
 * property data. reinitialize fills the rows with wrappers, inherited milestones first and local
 * ones after, and a local milestone overrides an inherited row of the same name. Cell edits pass
 * through setValueAt to one handler per column. Each handler changes the milestone, marks the
 * property data dirty, fires a table event and, for adds, renames and deletes, tells listeners
 * through the property-change notifier. A level or message typed into a row with no milestone yet
 * is held in two fields until a name creates it.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.util.Vector;

/**
 * Table model for the milestones of a workflow definition.
 */

public class VWMilestonesTableModel extends VWBaseFieldTableModel
{
	/**
	 * getColumnCount subtracts the column offset from this, so with offset 0 the table shows
	 * logical columns 0 to 2 (source, name, level).
	 */
	private final int NUM_COLUMNS = 3;
	
	/**
	 * Logical column indices: every method adds m_nColumnIndexOffset to the view index before
	 * matching them, so with offset 1 view column 0 maps to COL_NAME.
	 */
	public static final int COL_SOURCE  		= 0;	// state change icon column is always first
	public static final int COL_NAME    		= 1;
	public static final int COL_LEVEL  			= 2;
	public static final int COL_MESSAGE  		= 3;
	
	/**
	 * Level shown for a row that has no milestone yet; onUpdateMilestoneName applies it when that
	 * row gets a name, and it is reset to 1 after each creation and in reinitialize.
	 */
	private int m_level	 			= 1;
	/**
	 * Message held for a row that has no milestone yet; it starts as two double-quote characters
	 * and goes back to that after each creation and in reinitialize.
	 */
	private String m_message 		= null;
		
	/**
	 * Lazily filled Class caches shared by all instances and set by getColumnClass through
	 * resolveClass.
	 */
	static Class iconClass = null;	// javax.swing.Icon
	static Class stringClass = null;	// java.lang.String
	
	/**
	 * Constructor
	 */
    public VWMilestonesTableModel( VWAuthPropertyData authPropertyData ) 
    {
    	super( authPropertyData );
    	
		try
		{
			// Sets the pending message to two double-quote characters, the same value reinitialize
			// and onUpdateMilestoneName reset it to.
			m_message = new String( "\"\"" );
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
    }
    
	/**
	 * get item at index
	 */
	public VWMilestoneDefinition getItemAt( int nRowIndex )
	{
		// Stays null when the row has no wrapper or the wrapper holds no value, so callers must
		// check for null.
		VWMilestoneDefinition milestoneDef = null;
		
		VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
		if( wrapper != null && wrapper.getValue() != null )
		{
			milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
		}
		
		return milestoneDef;
	}
	
	/**
	 * move up the item in RowData
	 */
	public void up( int nRowIndex )
	{
		try
		{
			// Row 0 cannot move up; a negative or out-of-range index throws inside the try and is
			// only logged.
			if( nRowIndex != 0 )
			{
				Object currentObj = m_rowData.elementAt( nRowIndex );
				Object previousObj = m_rowData.elementAt( nRowIndex - 1 );
				m_rowData.setElementAt( currentObj, nRowIndex - 1 );
				m_rowData.setElementAt( previousObj, nRowIndex );
				
				fireTableDataChanged();
				
	    		if( m_authPropertyData != null )
	    		{
	    			m_authPropertyData.setDirty();
	    			
	    			VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
	    			if( wfDefinition != null )
	    			{
	    				// After the swap the whole milestone array is rebuilt in table order, so
	    				// the definition's order matches the rows.
	    				VWMilestoneDefinition[] milestoneDefs = new VWMilestoneDefinition[ m_rowData.size() ];
	    				// Each row holds a wrapper, so the milestone is taken out of every row in
	    				// table order.
	    				for( int i = 0; i < milestoneDefs.length; i++ )
	    					milestoneDefs[ i ] = getItemAt( i );
	    				
	    				wfDefinition.setMilestones( milestoneDefs );
	    			}
	    		}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * move down the item in RowData
	 */
	public void down( int nRowIndex )
	{
		try
		{
			// Only rows below getRowCount() - 2 can move down: with a row count of 5, rows 0 to 2
			// may move and rows 3 and 4 may not.
			if( nRowIndex < getRowCount() - 2 )
			{
				Object currentObj = m_rowData.elementAt( nRowIndex );
				Object previousObj = m_rowData.elementAt( nRowIndex + 1 );
				m_rowData.setElementAt( currentObj, nRowIndex + 1 );
				m_rowData.setElementAt( previousObj, nRowIndex );
				
				fireTableDataChanged();
				
	    		if( m_authPropertyData != null )
	    		{
	    			m_authPropertyData.setDirty();
	    			
	    			VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
	    			if( wfDefinition != null )
	    			{
	    				VWMilestoneDefinition[] milestoneDefs = new VWMilestoneDefinition[ m_rowData.size() ];
	    				for( int i = 0; i < milestoneDefs.length; i++ )
	    					milestoneDefs[ i ] = getItemAt( i );
	    				
	    				wfDefinition.setMilestones( milestoneDefs );
	    			}
	    		}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * delete the milestone from row
	 */
	public void deleteItem( int nRowIndex )
	{
		try
		{
			// canDeleteRow comes from the base model; when it refuses, nothing is changed.
			if( !canDeleteRow( nRowIndex ) )
			{
				return;
			}
			
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			if( wrapper != null && wrapper.canDelete() )
			{
				VWMilestoneDefinition milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
				if( milestoneDef != null )
				{
					// The milestone is removed from the workflow definition by name before the
					// table changes, and the milestone cache is reset so later lookups do not see
					// it.
					m_authPropertyData.getWorkflowDefinition().deleteMilestone( milestoneDef.getName() );
					m_authPropertyData.resetMilestoneCache();
					m_authPropertyData.setDirty();
					
					// An overridden row keeps its place: only the override is dropped, so the row
					// goes back to its inherited value and is redrawn, not removed.
					if( wrapper.isOverridden() )
					{
						wrapper.deleteOverriddenValue();
						
						fireTableRowsUpdated( nRowIndex, nRowIndex );
					}
					else
					{
						m_rowData.removeElementAt( nRowIndex );
						
						fireTableRowsDeleted( nRowIndex, nRowIndex );
						
						m_changedItems = new Vector();
						m_changedItems.addElement( milestoneDef );
						// REMOVED_MILESTONE is the property-change code this model sends after a deletion, with
						// the deleted definition as the only changed item.
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.REMOVED_MILESTONE );
					}
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
			
			if( m_authPropertyData != null )
			{
				// Any failure, including one from deleteMilestone, is logged and shown to the user
				// as an error dialog.
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
			}
		}
	}
	
	/**
	 * reinitialize, add inherited milestone
	 */
	public void reinitialize()
	{
		try
		{
			// Pending values for the empty row are reset before the rows are rebuilt.
			m_message = new String( "\"\"" );
			m_level = 1;
			
			super.reinitialize();
			
			if (m_authPropertyData != null)
			{
				if (m_authPropertyData.getShowInheritedProperties())
				{
					// Inherited milestones (PROPERTIES_INHERITED) are added first, then local ones (PROPERTIES_LOCAL).
					// A local milestone whose name matches an inherited row overrides that row
					// instead of being added twice.
					VWMilestoneDefinition[] milestoneDefs = m_authPropertyData.getMilestones( VWAuthPropertyData.PROPERTIES_INHERITED );
					if (milestoneDefs != null)
					{
						for (int i = 0; i < milestoneDefs.length; i++) 
						{
							m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_INHERITED, milestoneDefs[i] ) );
						}
					}
				}
				
				VWMilestoneDefinition[] milestoneDefs = m_authPropertyData.getMilestones( VWAuthPropertyData.PROPERTIES_LOCAL );
				int nIndex = -1;
				if (milestoneDefs != null)
				{
					for (int i = 0; i < milestoneDefs.length; i++) 
					{
						// findIndex looks through the inherited rows already added, so a local
						// milestone named like an inherited one replaces that row's value.
						nIndex = findIndex( milestoneDefs[i].getName() );
				        if( nIndex != -1 )
				        {
				        	overrideTableItem( nIndex, milestoneDefs[i] );
				        }
				        else
				        {
				        	m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, milestoneDefs[i] ) );
				        }
					}
				}
			}
			
			// One data-changed event is fired after all rows are added, not one per row.
			fireTableDataChanged();
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Find the existing index for this milestone requested
	 *
	 */
	public int findIndex( String fieldName )
	{
		// Returns the first matching row or -1, and also -1 for a null or empty name; with rows
		// named A and B, findIndex("B") returns 1.
		int nRowIndex = -1;
		
		int size = m_rowData.size();
		if( size > 0 && fieldName != null && fieldName.length() > 0 )
		{
			for( int i = 0; i < size; i++ )
			{
				VWTableItemWrapper wrapper = getTableItemAt( i );
				if( wrapper != null && wrapper.getValue() != null )
				{
					VWMilestoneDefinition milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
					if( milestoneDef != null )
					{
						String name = milestoneDef.getName();
						// Names are matched through VWStringUtils.compare, which returns 0 when
						// they are equal.
						if( VWStringUtils.compare( fieldName, name ) == 0 )
						{
							nRowIndex = i;
							break;
						}
					}
				}
			}
		}
		
		return nRowIndex;
	}
	
	/**
	 * Get a class for a column
	 */
	public Class getColumnClass( int nColumnIndex )
	{
		// Name, level and message cells are Strings and the source cell is an Icon; an unknown
		// column returns null.
		switch( nColumnIndex + m_nColumnIndexOffset )
		{
			case COL_NAME:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			case COL_LEVEL:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			case COL_MESSAGE:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			case COL_SOURCE:
				return ( iconClass == null ) ? ( iconClass = resolveClass( "javax.swing.Icon" ) ) : iconClass;
			default:
				return null;
		}
	}
	
	/**
	 * Get column count
	 */
	public int getColumnCount()
	{
		// The count shrinks by the offset, so with offset 1 only two columns show.
		return NUM_COLUMNS - m_nColumnIndexOffset; 
	}
	
	/**
	 * Get the name of specified column.
	 */
	public String getColumnName( int nColumnIndex)
	{
		// Only the name and level columns have headers; every other column returns null.
		switch( nColumnIndex + m_nColumnIndexOffset )
		{
			case COL_NAME:
				return VWResource.s_nameStr;
			case COL_LEVEL:
				return VWResource.s_levelStr;
			default:
				return null;
		}
	}
	
	/**
	 * Get value at specified row/column.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		VWMilestoneDefinition milestoneDef = null;
		
		try
		{		
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			if( wrapper != null && wrapper.getValue() != null )
			{
				milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
			}

			switch( nColumnIndex + m_nColumnIndexOffset )
			{			
				case COL_NAME:
				{
					if( milestoneDef != null )
					{
						return milestoneDef.getName();
					}
					break;
				}
				case COL_LEVEL:
				{
					if( milestoneDef != null )
					{
						// The level is given back as a String to match getColumnClass; a row with
						// no milestone shows the pending m_level, "1" after a reset.
						return Integer.toString( milestoneDef.getLevel() );
					}
					return Integer.toString( m_level );
				}
				case COL_MESSAGE:
				{
					if( milestoneDef != null )
					{
						return milestoneDef.getMessage();
					}
					return m_message;
				}
				case COL_SOURCE:
				{
					if( wrapper != null )
					{
						// The source column shows the wrapper's state icon, which marks the row's
						// kind, such as inherited or local.
						return wrapper.getStateIcon();
					}
					break;
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}

		return null;
	}
	
	/**
	 * Determine if the specified cell is editable.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		// The wrapper may be null, for a row that has no wrapper yet.
		VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
		
		switch( nColumnIndex + m_nColumnIndexOffset )
		{
			case COL_NAME:
			{
				if( wrapper != null )
				{
					// Names can be typed only in local rows or rows without a wrapper; inherited
					// rows are renamed nowhere, but their level and message edits create an
					// override.
					return wrapper.isLocal();
				}
				return true;
			}
			case COL_LEVEL:
			case COL_MESSAGE:
			{
				return true;
			}
		}
		
		return false;
	}	
	
	/**
	 * Set the value at the specified row/column.
	 */
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
	{
		try
		{
			// Each column has its own handler; edits to the source column or unknown columns are
			// ignored.
			switch( nColumnIndex + m_nColumnIndexOffset )
			{
			case COL_NAME:
				onUpdateMilestoneName( aValue, nRowIndex );
				break;
			case COL_LEVEL:
				onUpdateMilestoneLevel( aValue, nRowIndex );
				break;
			case COL_MESSAGE:
				onUpdateMilestoneMessage( aValue, nRowIndex );
				break;
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}	
	}
	
	/**
	 * Renames the milestone in the given row, or creates a new one
	 * when the row has no milestone yet.
	 * 
	 * @param aValue	the new name
	 * @param nRowIndex	the row being edited
	 */
	private void onUpdateMilestoneName( Object aValue, int nRowIndex )
	{
		VWMilestoneDefinition milestoneDef = null;
		
		try
		{
			// A value that is not a String, or an empty name, changes nothing.
			if( aValue != null && aValue instanceof String )
			{
				String newName = ( String ) aValue;
				if( newName.length() > 0 )
				{
					VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
					if( wrapper != null && wrapper.getValue() != null )
					{
						milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
					}
					if( milestoneDef != null )
					{
						// Holds the old and new names; both are sent with change code RENAMED_MILESTONE so
						// listeners can follow the rename.
						String[] milestoneNames = new String[ 2 ];
						milestoneNames[ 0 ] = milestoneDef.getName();
						milestoneNames[ 1 ] = newName;
									
						// The milestone object is renamed in place, so the row keeps the same
						// definition under its new name.
						milestoneDef.setName( newName );
						
						m_authPropertyData.setDirty();
						
						fireTableRowsUpdated( nRowIndex, nRowIndex );
						
						m_changedItems = new Vector();
						m_changedItems.addElement( milestoneNames[ 0 ] );
						m_changedItems.addElement( milestoneNames[ 1 ] );
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.RENAMED_MILESTONE );
					}
					else
					{
						// check for existing milestone, since this milestone may come from parent class or interface 
						// if it does exist, message back, tell the user not allow to create
						if( m_authPropertyData.getMilestone(newName) != null )
						{
							// A name already known to the property data, possibly from a parent,
							// is refused with an error dialog and no milestone is made.
							String message = VWResource.s_milestoneExists.toString( newName );
							VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), message, VWMessageDialog.ERROR_MESSAGE );
							
							return;
						}
						
						// The new milestone takes the pending message and level typed into the
						// empty row before its name was entered.
						milestoneDef = m_authPropertyData.getWorkflowDefinition().createMilestone( newName );
						milestoneDef.setMessage( m_message );
						try
						{
							milestoneDef.setLevel( m_level );
						}
						catch( Exception e )
						{
							// If the pending level is rejected, the milestone falls back to level
							// 1 and the error is shown, but it is still added.
							milestoneDef.setLevel( 1 );
							
							VWDebug.logException(e);
							
							if( m_authPropertyData != null )
							{
								VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
							}
						}
						
						if( milestoneDef != null )
						{
							// The new row is appended at the end of the rows, whatever nRowIndex
							// was edited.
							m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, milestoneDef ) );
							m_authPropertyData.resetMilestoneCache();
							m_authPropertyData.setDirty();
							
							m_message = new String( "\"\"" );
							m_level = 1;
							
							fireTableRowsInserted( nRowIndex, nRowIndex + 1 );
							
							m_changedItems = new Vector();
							m_changedItems.addElement( milestoneDef );
							// ADDED_MILESTONE is the change code for a new milestone.
							m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.ADDED_MILESTONE );
						}
					}
				}
			}		
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
			
			if( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
			}
		}		
	}
	
	/**
	 * Updates the level of the milestone in the given row.
	 * 
	 * @param aValue	the new level as a string
	 * @param nRowIndex	the row being edited
	 */
	private void onUpdateMilestoneLevel( Object aValue, int nRowIndex )
	{
		VWMilestoneDefinition milestoneDef = null;
		
		try
		{
			if( aValue != null && aValue instanceof String )
			{
				String newLevel = ( String ) aValue;
				if( newLevel.length() > 0 )
				{					
					VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
					if( wrapper != null && wrapper.getValue() != null )
					{
						milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
					}
					
					// A non-numeric string throws NumberFormatException here; the catch below
					// swallows that case without a dialog, and the finally redraws the old value.
					Integer level_num = new Integer( newLevel );
					int level = ( int ) level_num;
					// Levels below 1 are raised to 1, so "0" or "-3" store 1.
					if( level < 1 )
					{
						level = 1;
					}
					if( milestoneDef != null )
					{
						// An inherited milestone is not changed itself: if the level differs, a
						// local milestone of the same name is created with the inherited message
						// and the new level, and it overrides the row.
						if( wrapper.isInherited() )
						{
							if( level != milestoneDef.getLevel() )
							{
								VWMilestoneDefinition newMilestoneDef = m_authPropertyData.getWorkflowDefinition().createMilestone( milestoneDef.getName() );
								try
								{
									newMilestoneDef.setMessage( milestoneDef.getMessage() );
									newMilestoneDef.setLevel( level );
								}
								catch( Exception e )
								{
									newMilestoneDef.setLevel( 1 );
									
									VWDebug.logException(e);
									
									if( m_authPropertyData != null )
									{
										VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
									}
								}			
								wrapper.overrideValue( newMilestoneDef );
							}
						}
						else
						{
							// A local milestone is changed in place.
							milestoneDef.setLevel( level );
						}
						
						// The dirty flag is set even when an inherited row's level did not change
						// and no override was made.
						m_authPropertyData.setDirty();
					}
					else
					{
						// With no milestone in the row, the level is kept for the milestone a
						// later name will create.
						m_level = level;
					}
				}
			}					
		}
		catch( Exception e )
		{
			if( m_authPropertyData != null && !( e instanceof NumberFormatException ) )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
			}
		}		
		finally
		{
			// The row is always redrawn, so after a rejected edit the cell shows the stored value
			// again.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}	
	
	/**
	 * Updates the message of the milestone in the given row.
	 * 
	 * @param aValue	the new message
	 * @param nRowIndex	the row being edited
	 */
	private void onUpdateMilestoneMessage( Object aValue, int nRowIndex )
	{
		VWMilestoneDefinition milestoneDef = null;
		
		try
		{
			if( aValue != null && aValue instanceof String )
			{
				String newMessage = ( String ) aValue;
				if( newMessage == null || newMessage.length() == 0 )
				{
					// An empty message is stored as two double-quote characters, the same as the
					// pending default.
					newMessage = "\"\"";
				}
							
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				if( wrapper != null && wrapper.getValue() != null )
				{
					milestoneDef = ( VWMilestoneDefinition ) wrapper.getValue();
				}
				if( milestoneDef != null )
				{
					// As with the level, an inherited row that gets a new message gets a local
					// override that keeps the inherited level; an equal message changes nothing
					// but the dirty flag.
					if( wrapper.isInherited() )
					{
						if( VWStringUtils.compare( newMessage, milestoneDef.getMessage() ) != 0 )
						{
							VWMilestoneDefinition newMilestoneDef = m_authPropertyData.getWorkflowDefinition().createMilestone( milestoneDef.getName() );
							try
							{
								newMilestoneDef.setMessage( newMessage );
								newMilestoneDef.setLevel( milestoneDef.getLevel() );
							}
							catch( Exception e )
							{
								newMilestoneDef.setLevel( 1 );
								
								VWDebug.logException(e);
								
								if( m_authPropertyData != null )
								{
									VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
								}
							}		
							wrapper.overrideValue( newMilestoneDef );
						}
					}
					else
					{
						milestoneDef.setMessage( newMessage );
					}
					
					m_authPropertyData.setDirty();
				}
				else
				{
					// With no milestone in the row, the message is kept for the milestone a later
					// name will create.
					m_message = newMessage;
				}
			}		
		}
		catch( Exception e )
		{
			// Unlike the level handler, every failure here shows a dialog, and none is logged.
			if( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
			}
		}		
		finally
		{
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}
	
	/**
	 * Resolves and returns a VM class object for a given fully 
	 * qualified class name.
	 * 
	 * @param className   The name of the class to be resolved.
	 * 
	 * @return A VM <code>Class</code> object.
	 */
	static Class resolveClass( String className )
	{
		try
		{
			// A missing class becomes NoClassDefFoundError, an unchecked Error, so getColumnClass
			// needs no catch.
			return Class.forName( className );
		}
		catch( java.lang.ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}	
}
