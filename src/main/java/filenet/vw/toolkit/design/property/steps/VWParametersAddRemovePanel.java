/*
 * Manages two lists of parameter items for one workflow step: workflow fields that can be added
 * and parameters already on the step. setSelectedStep builds the available array from the property
 * data's fields and the selected array from the step's parameter definitions, then reinitialize
 * loads both list models, leaving out available items whose names match a selected one. Adding
 * items creates parameters on the step, and removing deletes them and hands only field-backed
 * items back to the available list; both mark the property data dirty. The display methods hide or
 * restore items of a field type by moving them between the visible models and two temporary
 * vectors, so removeItem and renameItem search all four places. Selection changes reach the parent
 * frame through listUpdated.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWParametersListCellRenderer;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.util.Vector;

class VWParametersAddRemovePanel extends VWAddRemovePanel implements IVWListUpdateListener
{
	/**
	 * Receives the item whose properties should be shown after a selection change.
	 */
	private IVWSelectParametersParentFrame m_parent = null;
	private VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Target of parameter creation and deletion; while null, the add and remove handlers change
	 * nothing.
	 */
	private VWStepDefinition m_stepDefinition = null;
	/**
	 * Full sets built by setSelectedStep; reinitialize rebuilds the visible lists from them, and
	 * either may be null when there is nothing to show.
	 */
	private VWParameterItem[] m_availableParameters = null;
	private VWParameterItem[] m_selectedParameters = null;
	/**
	 * Items hidden by a display filter; reinitialize recreates these empty, and they are null
	 * before the first reinitialize and after releaseReferences.
	 */
	private Vector m_tempAvailableParameters = null;
	private Vector m_tempSelectedParameters = null;

	public VWParametersAddRemovePanel( IVWSelectParametersParentFrame parent, VWAuthPropertyData authPropertyData)
	{
		super( 0);
		
		m_parent = parent;
		m_authPropertyData = authPropertyData;

		setAvailableItemName( VWResource.s_availableParameters);
		setSelectedItemName( VWResource.s_selectedParameters);
	
		// Registering itself as listener is what routes list selection events to listUpdated.
		addListUpdateListener( this);
	}

	public void displayFields( boolean display)
	{
		try 
		{
			// BASIC_FIELD_TYPES sets the low five bits, so it matches every field type that has any of
			// those bits set.
			displayParameters( VWFieldType.BASIC_FIELD_TYPES, display);
			// Restored items are appended to the end of the models, so the lists are re-sorted
			// afterward.
			sortLists();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	public void displayAttachments( boolean display)
	{
		try 
		{
			displayParameters( VWFieldType.FIELD_TYPE_ATTACHMENT, display);
			sortLists();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	public void displayWorkflowGroups( boolean display)
	{
		try 
		{
			displayParameters( VWFieldType.FIELD_TYPE_PARTICIPANT, display);
			sortLists();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	public void displayXMLFields( boolean display)
	{
		try 
		{
			displayParameters( VWFieldType.FIELD_TYPE_XML, display);
			sortLists();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}
	
	public void displayExpression( boolean display)
	{
	}

	/**
	 * Only the visible models are replaced; the arrays and temporary vectors keep their contents.
	 */
	public void emptyLists()
	{
		try 
		{
			m_availableList.setModel( new VWSortedListModel());
			m_selectedList.setModel( new VWSortedListModel());
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * Returns the name of the first selected entry in the selected list, or null when nothing is
	 * selected or the lookup throws.
	 */
	public String getSelectedParameterName()
	{
		String paramName = null;
		
		try 
		{
			VWParameterItem param = (VWParameterItem)m_selectedList.getSelectedValue();

			if( param != null)
				paramName = param.getName();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
		finally
		{
			return( paramName);
		}
	}

	/**
	 * Returns one name per selected entry in selection order, null if the list yields no array,
	 * and an empty array when the selection is empty.
	 */
	public String[] getSelectedParameterNames()
	{
		VWParameterItem[] params = null;
		String[] paramNames = null;
		
		try 
		{
			Object[] items = m_selectedList.getSelectedValues();
			
			if( items != null)
			{
				paramNames = new String[items.length];
				
				for( int i = 0; i < items.length; i++)
					paramNames[i] = ((VWParameterItem)items[i]).getName();
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
		finally
		{
			return( paramNames);
		}
	}

    /**
     * Checks only the visible selected list, so a parameter hidden by a display filter is reported
     * as not selected; a zero result from VWStringUtils.compare counts as a match.
     */
    public boolean isSelected( String itemName)
	{
		VWParameterItem param = null;
		String name = null;
		boolean result = false;
	
		try
		{
			VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();
			int selectedListSize = selectedListModel.getSize();

			if( selectedListSize > 0)
			{
				for( int i = 0; i < selectedListSize; i++)
				{
					param = (VWParameterItem)selectedListModel.get( i);
					name = param.getName();
					
					if( VWStringUtils.compare( itemName, name) == 0)
					{
						result = true;
						break;
					}
				}
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
		finally 
        {
			return( result);
		}
	}
	
	/**
	 * Adds the item to the available list and re-sorts at once; no step parameter is created and
	 * the dirty flag is not set.
	 */
	public void addItem( VWParameterItem newParameter)
	{
		try
		{
			VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();

			listModel.addElement( newParameter);
			listModel.sort();
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}
	
    public void removeItem( String itemName)
	{
		VWParameterItem param = null;
		String paramName = null;
		boolean find = false;
		
		try 
		{
			// Search the selected list first, then the available list, then the hidden
			// temporary lists, and remove the first matching parameter.
			VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();
			int selectedListSize = selectedListModel.getSize();
		
			if( selectedListSize > 0)
			{
				for( int i = 0; i < selectedListSize; i++)
				{
					param = (VWParameterItem)selectedListModel.get( i);
					paramName = param.getName();
					
					if( VWStringUtils.compare( itemName, paramName) == 0)
					{
						// Both definitions are cleared before the entry is dropped; the step's own
						// parameter is not deleted by this method.
						param.setParameterDefinition( null);
						param.setFieldDefinition( null);
						selectedListModel.removeElementAt( i);

						// We have changed the data in the list, so we must indicate that the
						// property data is dirty.
						m_authPropertyData.setDirty();

						find = true;
						break;
					}
				}
			}

			if( !find)
			{
				VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
				int availableListSize = availableListModel.getSize();
			
				if( availableListSize > 0)
				{
					for( int i = 0; i < availableListSize; i++)
					{
						param = (VWParameterItem)availableListModel.get( i);
						paramName = param.getName();
						
						if( VWStringUtils.compare( itemName, paramName) == 0)
						{
							param.setParameterDefinition( null);
							param.setFieldDefinition( null);
							availableListModel.removeElementAt( i);

							// We have changed the data in the list, so we must indicate that the
							// property data is dirty.
							m_authPropertyData.setDirty();

							find = true;
							break;
						}
					}
				}
			}

			// The hidden vectors are scanned from the end, and only the first matching item is
			// removed.
			if( !find && m_tempAvailableParameters != null)
			{
				int size = m_tempAvailableParameters.size();
				for( int i=size-1; i>=0; i--)
				{
					param = (VWParameterItem)m_tempAvailableParameters.elementAt(i);
					paramName = param.getName();
						
					if( VWStringUtils.compare( itemName, paramName) == 0)
					{
						param.setParameterDefinition( null);
						param.setFieldDefinition( null);
						m_tempAvailableParameters.removeElementAt(i);

						// We have changed the data in the list, so we must indicate that the
						// property data is dirty.
						m_authPropertyData.setDirty();

						find = true;
						break;
					}
				}
			}

			if( !find && m_tempSelectedParameters != null)
			{
				int size = m_tempSelectedParameters.size();
				for( int i=size-1; i>=0; i--)
				{
					param = (VWParameterItem)m_tempSelectedParameters.elementAt(i);
					paramName = param.getName();

					if( VWStringUtils.compare( itemName, paramName) == 0)
					{
						param.setFieldDefinition( null);
						param.setParameterDefinition( null);
						m_tempSelectedParameters.removeElementAt(i);

						// We have changed the data in the list, so we must indicate that the
						// property data is dirty.
						m_authPropertyData.setDirty();

						// Returning here has the same effect as breaking out, since this is the
						// last place searched.
						return;
					}
				}
			}
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}

	/**
	 * Toggling visibility forces the panel to be laid out and painted again; a hidden panel is
	 * left alone.
	 */
	public void refreshUI()
	{
		try
		{
			if( isVisible())
			{
				setVisible( false);
				setVisible( true);
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	public void renameItem( String oldName, String newName, VWParameterDefinition paramDef)
	{
		VWParameterItem param = null;
		String paramName = null;
		boolean find = false;
		
		try 
		{
			// Look in the available list first; if found there, rename it without
			// looking further in the other lists.
			VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
			
			if( availableListModel != null)
			{
				int listSize = availableListModel.size();
				
				if( listSize > 0)
				{
					for( int i = 0; i < listSize; i++)
					{
						param = (VWParameterItem)availableListModel.elementAt( i);
						paramName = param.getName();
						
						if( VWStringUtils.compare( oldName, paramName) == 0)
						{
							param.setName( newName);
							find = true;
							break;
						}
					}
				}
			}

			if( !find)
			{
				VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();
			
				if( selectedListModel != null)
				{
					int listSize = selectedListModel.size();
					
					if( listSize > 0)
					{
						for( int i = 0; i < listSize; i++)
						{
							param = (VWParameterItem)selectedListModel.elementAt( i);
							paramName = param.getName();
							
							if( VWStringUtils.compare( oldName, paramName) == 0)
							{
								param.setName( newName);
								
								// A null definition keeps the item's current one; available items
								// never take the new definition because they have no step
								// parameter.
								if( paramDef != null)
									param.setParameterDefinition( paramDef);
								
								find = true;
								break;
							}
						}
					}
				}
			}

			// The hidden vectors are searched only when neither visible list held the old name.
			if( !find)
			{
				int listSize = m_tempAvailableParameters.size();
				
				if( listSize > 0)
				{
					for( int i = 0; i < listSize; i++)
					{
						param = (VWParameterItem)m_tempAvailableParameters.elementAt( i);
						paramName = param.getName();
						
						if( VWStringUtils.compare( oldName, paramName) == 0)
						{
							param.setName( newName);
							find = true;
							break;
						}
					}
				}
			}

			if( !find)
			{
				int listSize = m_tempSelectedParameters.size();
				
				if( listSize > 0)
				{
					for( int i = 0; i < listSize; i++)
					{
						param = (VWParameterItem)m_tempSelectedParameters.elementAt( i);
						paramName = param.getName();
						
						if( VWStringUtils.compare( oldName, paramName) == 0)
						{
							param.setName( newName);
							
							if( paramDef != null)
								param.setParameterDefinition( paramDef);
							
							find = true;
							break;
						}
					}
				}
			}

			// Re-sorting puts the renamed item at the position its new name calls for.
			sortLists();
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}

	public void setSelectedStep( VWStepDefinition stepDefinition)
	{
		Vector availableParams = null;
		VWFieldDefinition fieldDef = null;
	
		try 
		{
			m_stepDefinition = stepDefinition;

			if( m_stepDefinition != null && m_authPropertyData != null)
			{
				// Cleared first so that a step with no fields leaves the available array null
				// instead of showing the previous step's items.
				m_availableParameters = null;
				m_selectedParameters = null;
				
				availableParams = new Vector();
		
				// Add F_Trackers field for steps of type 0.
				if( VWStepUtils.getStepType( m_stepDefinition) == 0)
				{
					fieldDef = m_authPropertyData.getField( "F_Trackers");
				
					if( fieldDef != null)
						availableParams.addElement( new VWParameterItem( fieldDef.getName(), fieldDef, null));
				}
			
				// Add fields to the parameter list.
				VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
			
				if( fieldDefs != null && fieldDefs.length > 0)
				{
					for( int i = 0; i < fieldDefs.length; i++)
						availableParams.addElement( new VWParameterItem( fieldDefs[i].getName(), fieldDefs[i], null));
				}

				// With no fields the array stays null, and initializeLists then builds an empty
				// available list.
				if( availableParams.size() > 0)
				{
					// Convert the vector to a simple array.
					m_availableParameters = new VWParameterItem[availableParams.size()];
					availableParams.copyInto( m_availableParameters);
				}
			
				// The selected array is built after the available one; reinitialize needs both to
				// filter out names already on the step.
				m_selectedParameters = getSelectedParameters();
				reinitialize();
			}
			else
				emptyLists();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * Each model is sorted only when present.
	 */
	public void sortLists()
	{
		try 
		{
			VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
			VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();
			
			if( availableListModel != null)
				availableListModel.sort();
			
			if( selectedListModel != null)
				selectedListModel.sort();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * Drops the arrays and hidden vectors, unregisters this listener and then lets the base panel
	 * release its own references.
	 */
	public void releaseReferences()
	{
		m_availableParameters = null;
		m_selectedParameters = null;
		m_tempAvailableParameters = null;
		m_tempSelectedParameters = null;
		
		removeListUpdateListener( this);

		removeReferences();
	}
	
	/**
	 * This method fires when the selected item is changed. It passes the newly selected
	 * parameter of the available or selected list on to the parent frame.
	 */
	public void listUpdated( Object source, int nEventType, Object[] items)
	{
		try 
		{
			VWParameterItem param = null;
			
			// Only a single parameter item is passed on.
			if( items != null && items.length == 1 && items[0] instanceof VWParameterItem)
				param = (VWParameterItem)items[0];
			
			// Event type 5 goes to the available-parameter handler and 6 to the selected-parameter
			// handler; with zero or several items the parent receives null, and other event types
			// are ignored.
			switch( nEventType )
			{
				case 5:
					m_parent.updateAvailableParameterProperties( param);
					break;
	
				case 6:
					m_parent.updateSelectedParameterProperties( param);
					break;
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * The type-ahead box is cleared and focused first; selected items are loaded before available
	 * ones because the available list is filtered against them.
	 */
	public void initializeLists( Object[] availableItems, Object[] selectedItems)
	{
		try 
		{
			if( m_enableTypeAhead && m_typeAheadName != null)
			{
				m_typeAheadName.setText( "");
				m_typeAheadName.requestFocus();
			}

			setSelectedItems( selectedItems);
			setAvailableItems( availableItems, selectedItems);
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * For each item a step parameter is created with the item's name and the field's name as
	 * value, so a renamed item keeps its link to the field: an item renamed from Amount to Total
	 * creates parameter Total with value Amount. Each item needs a field definition, and the dirty
	 * flag is set once after the loop.
	 */
	protected void onAddItemsAction( Object[] items)
	{
		try 
		{
			if( m_stepDefinition != null)
			{
				VWParameterItem param = null;
				VWFieldDefinition fieldDef = null;
				VWParameterDefinition paramDef = null;
				String paramName = null;
				String paramValue = null;
				
				for( int i = 0; i < items.length; i++)
				{
					param = (VWParameterItem)items[i];
					fieldDef = param.getFieldDefinition();
					paramName = param.getName();
					
					// Add new parameter to step definition.
					paramValue = fieldDef.getName();
					// A parameter is created on the step for each added item with MODE_TYPE_IN_OUT, using
					// the field name as its value and the field's type and array setting.
					paramDef = m_stepDefinition.createParameter( paramName, 
																 VWModeType.MODE_TYPE_IN_OUT, 
																 paramValue, 
																 fieldDef.getFieldType(),
																 fieldDef.isArray());
					paramDef.setDescription( fieldDef.getDescription());
					param.setParameterDefinition( paramDef);
				}
				
				// We have changed the data in the list, so we must indicate that the
				// property data is dirty.
				m_authPropertyData.setDirty();
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * Deletes each item's step parameter by name and returns only items whose name is a field
	 * name, so expressions are not returned to the available list. Example: removing Amount (a
	 * field) and Expr1 (not a field) deletes both parameters and returns just Amount. Returns null
	 * when no step is set or on failure.
	 */
	protected Object[] onRemoveItemsAction( Object[] items)
	{
		VWParameterItem param = null;
		String paramName = null;
		Vector fields = new Vector();
		Object[] newItems = null;

		try 
		{
			if( m_stepDefinition != null)
			{
				for( int i = 0; i < items.length; i++)
				{
					param = (VWParameterItem)items[i];
					paramName = param.getName();
					// The field definition stays on the item, so the display filters can still
					// test its field type later in the available list.
					param.setParameterDefinition( null);
					m_stepDefinition.deleteParameter( paramName);
				
					// Capture the fields that need to be added to the available list.
					if( m_authPropertyData.isFieldName( paramName))
						fields.addElement( param);
				}

				// Create the array of fields for return by this method. Expressions are not passed along.
				newItems = new Object[fields.size()];
				fields.copyInto( newItems);
				
				// We have changed the data in the list, so we must indicate that the
				// property data is dirty.
				m_authPropertyData.setDirty();
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}

		return( newItems);
	}
	
	public void reinitialize()
	{
		try 
		{
			// Because the lists are rebuilt from the full arrays, items hidden earlier show again;
			// the temporary vectors are then restarted empty to match.
			initializeLists( m_availableParameters, m_selectedParameters);
			setListCellRenderer( new VWParametersListCellRenderer());
			
			// Initialize the temporary available and selected lists that hold the
			// parameters hidden from the lists.
			m_tempAvailableParameters = new Vector();
			m_tempSelectedParameters = new Vector();
			
			VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();
			
			// Selecting the first available item, when there is one, starts the panel with an item
			// selected.
			if( listModel != null && listModel.getSize() > 0)
				m_availableList.setSelectedIndex( 0);
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}

	
	// ******************* Private Methods ****************************
	
	private void displayParameters( int parameterType, boolean display)
	{
		VWParameterItem param = null;
		int fieldType = 0;
		int size = 0;
		
		try
		{
			VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
			VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();
		
			if( display)
			{
				// Move items from temporary available list into the available list.
				if( m_tempAvailableParameters != null)
				{
					size = m_tempAvailableParameters.size();
			
					for( int i=size-1; i>=0; i--)
					{
						param = (VWParameterItem)m_tempAvailableParameters.get(i);
						
						if( param != null)
						{
							fieldType = param.getFieldDefinition().getFieldType();
		
							// Any shared bit is enough, so a mask covering several types restores
							// items of each of them.
							if( (fieldType & parameterType) != 0)
							{
								availableListModel.addElement( param);
								m_tempAvailableParameters.removeElementAt( i);
							}
						}
					}
				}
				
				// Move items from the temporary selected list into the selected list.
				if( m_tempSelectedParameters != null)
				{
					size = m_tempSelectedParameters.size();
					
					for( int i=size-1; i>=0; i--)
					{
						param = (VWParameterItem)m_tempSelectedParameters.get(i);
					
						if( param != null)
						{
							fieldType = param.getParameterDefinition().getDataType();
		
							if( (fieldType & parameterType) != 0)
							{
								selectedListModel.addElement( param);
								m_tempSelectedParameters.removeElementAt( i);
							}
						}
					}
				}
			}
			else
			{
				VWParameterItem currentAvailableListItem = (VWParameterItem)m_availableList.getSelectedValue();
				
				// Move items from the available list into the temporary available list.
				int availableListSize = availableListModel.getSize();
		
				if( availableListSize > 0)
				{
					for( int i = availableListSize - 1; i >= 0; i--)
					{
						param = (VWParameterItem)availableListModel.get( i);
			
						if( param != null)
						{
							fieldType = param.getFieldDefinition().getFieldType();
							if( (fieldType & parameterType) != 0)
							{
								// Items are appended in reverse list order; order in the hidden
								// vectors is not kept.
								m_tempAvailableParameters.add( param);
								availableListModel.removeElementAt( i);
							}
						}
					}
				
					// Now clear the selection on the list.
					m_availableList.clearSelection(); 
				}
				
				// Move items from the selected list into the temporary selected list.
				int selectedListSize = selectedListModel.getSize();
		
				if( selectedListSize > 0)
				{
					for( int i = selectedListSize - 1; i >= 0; i--)
					{
						param = (VWParameterItem)selectedListModel.get( i);
			
						if( param != null)
						{
							fieldType = param.getParameterDefinition().getDataType();
							
							if( (fieldType & parameterType) != 0)
							{
								m_tempSelectedParameters.add( param);
								selectedListModel.removeElementAt( i);
							}
						}
					}
				
					// Now clear the selection on the list.
					m_selectedList.clearSelection(); 
				}
			}
	
			refreshUI();
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * Builds one item per step parameter, field-backed when its name is a workflow field name and
	 * expression-type with a null field definition otherwise. Returns null when the step has no
	 * parameters or the property data has no fields, even if the step does have parameters.
	 */
	private VWParameterItem[] getSelectedParameters()
	{
		String parameterName = null;
		VWParameterItem[] paramItems = null;
	
		try 
		{
			if( m_stepDefinition != null && m_authPropertyData != null)
			{
				VWParameterDefinition[] paramDefs = m_stepDefinition.getParameterDefinitions();

				if( paramDefs != null && paramDefs.length > 0 && m_authPropertyData.getFields() !=  null)
				{
					int paramCount = 0;
			
					paramItems = new VWParameterItem[paramDefs.length];
		
					for( int i = 0; i < paramDefs.length; i++)
					{
						parameterName = paramDefs[i].getName();

						// The current parameter may be a field or an expression.
						if( m_authPropertyData.isFieldName( parameterName))
							paramItems[paramCount] = new VWParameterItem( parameterName, m_authPropertyData.getField( parameterName), m_stepDefinition.getParameterDefinition( parameterName));
						else
							paramItems[paramCount] = new VWParameterItem( parameterName, null, m_stepDefinition.getParameterDefinition( parameterName));
						
						paramCount++;
					}
				}
			}
		}
		catch( Exception ex) 
		{
			VWDebug.logException( ex);
		}
		finally
		{
			return( paramItems);
		}
	}

	/**
	 * Replaces the selected model with one holding the given items, sorted only when
	 * m_bSortSelected is set; move-up and move-down stay disabled until something is picked.
	 */
	private void setSelectedItems( Object[] items)
	{
		VWSortedListModel listModel = null;
		
		try 
		{
			if( m_bShowUpDownButtons)
			{
				m_moveUpButton.setEnabled( false);
				m_moveDownButton.setEnabled( false);
			}
	
			listModel = new VWSortedListModel();
			if( items != null)
				for( int i = 0; i < items.length; i++)
					listModel.addElement( items[i]);
			
			if( m_bSortSelected)
				listModel.sort();
	
			m_selectedList.setModel( listModel);
	
			updateTheAllButtonsState();
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}

	/**
	 * Replaces the available model, skipping any item whose name matches a selected item; add and
	 * remove start disabled since nothing is selected yet.
	 */
	private void setAvailableItems( Object[] availableItems, Object[] selectedItems)
	{
		VWSortedListModel listModel = null;
		
		try 
		{
			m_addButton.setEnabled( false);
			m_removeButton.setEnabled( false);
	
			listModel = new VWSortedListModel();
			
			if( availableItems != null)
			{
				if( selectedItems == null)
				{
					for( int i = 0; i < availableItems.length; i++)
						listModel.addElement( availableItems[i]);
				}
				else
				{
					for( int i = 0; i < availableItems.length; i++)
					{
						if( !isInArray( availableItems[i], selectedItems))
							listModel.addElement( availableItems[i]);
					}
				}
			}
	
			if( m_bSortAvailable)
				listModel.sort();
	
			m_availableList.setModel( listModel);
	
			updateTheAllButtonsState();
		}
		catch( Exception ex) 
		{ 
			VWDebug.logException( ex);
		}
	}
	
	/**
	 * Matches by toString, which is the item name, ignoring case: an available item amount is
	 * treated as present when Amount is selected. Null entries are skipped, and a null item or
	 * array gives false.
	 */
	private boolean isInArray( Object item, Object[] items)
	{
		String itemName = null;

		if( item == null || items == null)
			return( false);

		itemName = item.toString();

		for( int i = 0; i < items.length; i++)
		{
			if( items[i] != null && VWStringUtils.compareIgnoreCase( itemName, items[i].toString()) == 0 )
				return( true);
		}
		
		return( false);
	}
}
