package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMergeType;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.ws.api.WSXMLSchema;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Table model for the XML fields of a workflow definition.
 */
public class VWXMLFieldTableModel extends VWBaseFieldTableModel implements IVWPropertyChangeListener
{
	private final int NUM_COLUMNS	= 7;					// number of columns, including icon and object name.
	
	public static final int	COL_SOURCE		= 0;			// index for icon/source comparison column.
	public static final int COL_NAME		= 1;			// index for xml field name column.
	public static final int COL_SCHEMA		= 2;			// index for xml field schema column.
	public static final int COL_ELEMENT		= 3;			// index for xml field element column.
	public static final int COL_MERGE_TYPE	= 4;			// index for xml field merge type column.
	public static final int COL_VALUE		= 5;			// index for xml field value column.
	public static final int COL_DESCRIPTION	= 6;			// index for xml field description column.
	
	private JComboBox m_schemaComboBox = null;
	private DefaultComboBoxModel m_elementComboBoxModel = null;
	private JComboBox m_mergeTypeComboBox = null;
	
	private VWXMLData m_dummyValue = null;
	private String m_dummyMergeType = null;
	private String m_dummyDescription = null;
	
	/**
	 * Constructor.
	 * @param authPropertyData VWAuthPropertyData object to which this table model is associated.
	 */
	public VWXMLFieldTableModel( VWAuthPropertyData authPropertyData )
	{
		super( authPropertyData );
		
		try
		{
			// The blank row starts with an empty quoted XML value, no schema and no element. If
			// anything here throws, the listener is not registered. The description stays null
			// until reinitialize.
			m_dummyValue = new VWXMLData( "\"\"", null, null );
			m_dummyMergeType = VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_OVERRIDE );
			
			// register for property change events.
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}
	
	/**
	 * Get the combo box used for the schema column.
	 * @return The combo box used for the schema column.
	 */
	public JComboBox getSchemaComboBox()
	{
		// The combo box is created once but its list is rebuilt on every call. "None" comes first,
		// then the schema names in the order VWQubbleSort leaves them.
		try
		{
			if ( m_schemaComboBox == null )
				m_schemaComboBox = new JComboBox( new DefaultComboBoxModel() );

			DefaultComboBoxModel cbModel = ( DefaultComboBoxModel ) m_schemaComboBox.getModel();
			cbModel.removeAllElements();
			cbModel.addElement( VWResource.s_noneItemStr );
			
			if ( m_authPropertyData != null )
			{
				VWSchema[] schemas = m_authPropertyData.getSchemas();
				
				if ( schemas != null && schemas.length > 0 )
				{
					// sort the schema names.
					new VWQubbleSort();
					VWQubbleSort.sort( schemas );
					
					for ( int i = 0; i < schemas.length; ++i )
						cbModel.addElement( schemas[ i ].getName() );
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return m_schemaComboBox;
	}

	/**
	 * Get a combo box model for available elements associated to an xml field
	 * @param nRowIndex Row index of element to update.
	 * @return Combo box model for available elements associated to an xml field.
	 */
	public DefaultComboBoxModel getElementComboBoxModel( int nRowIndex )
	{
		// One model is shared by all rows and cleared on every call, so it holds only the elements
		// for the row last asked for. "None" is always the first entry.
		try
		{
			if ( m_elementComboBoxModel == null )
				m_elementComboBoxModel = new DefaultComboBoxModel();
			
			m_elementComboBoxModel.removeAllElements();
			m_elementComboBoxModel.addElement( VWResource.s_noneItemStr );
			
			String schemaName = ( String ) getValueAt( nRowIndex, getActualColumnIndex( COL_SCHEMA ) );
			
			if ( schemaName != null && m_authPropertyData != null )
			{
				VWSchema vwSchema = m_authPropertyData.getSchema( schemaName );
				
				if ( vwSchema != null )
				{
					VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
					
					String schema = vwSchema.getSchema();
					
					if ( wsUtils != null && schema != null && schema.length() > 0 )
					{		
						String[] elementNames = null;
						
						// A schema that cannot be parsed is fetched with retrieveSchemaFromServer
						// instead. A failed fetch is ignored, which leaves only "None" in the
						// list.
						if ( wsUtils.isParsableSchema( schema ) )
							elementNames = wsUtils.getElementNamesFromSchema( schema );
						else
						{
							try
							{
								// the schema definition is not parsable. it's probably a url.
								String schemaValue = wsUtils.retrieveSchemaFromServer( schema );
								
								if ( schemaValue != null && schemaValue.length() > 0 )
									elementNames = wsUtils.getElementNamesFromSchema( schemaValue );
							}
							catch ( Exception ex )
							{
							}
						}
						
						if ( elementNames != null )
						{
							for ( int i = 0; i < elementNames.length; ++i )
								m_elementComboBoxModel.addElement( elementNames[ i ] );
						}
					}
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
			
			if ( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), 
					ex.getLocalizedMessage(), 
					VWResource.s_errorRetrievingSchemaElements, 
					VWMessageDialog.ERROR_MESSAGE );
			}
		}
		
		return m_elementComboBoxModel;
	}

	/**
	 * Get the combo box for the supported xml field merge types.
	 * @return The combo box for the supported xml field merge types.
	 */
	public JComboBox getMergeTypeComboBox() 
	{
		try
		{
			// Built once with merge types DEFAULT, OVERRIDE and ADD. OVERRIDE is also the blank row's default.
			if ( m_mergeTypeComboBox == null )
			{
				DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
				cbModel.addElement( VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_DEFAULT ) );
				cbModel.addElement( VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_OVERRIDE ) );
				cbModel.addElement( VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_ADD ) );
				m_mergeTypeComboBox = new JComboBox( cbModel );
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return m_mergeTypeComboBox;
	}

	/**
	 * Copy the field at the specified index.
	 * @param nRowIndex Index of the object to be copied.
	 */
	public void copyItem( int nRowIndex )
	{
		try
		{
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			if ( wrapper != null )
			{
				VWFieldDefinition fieldDef = ( VWFieldDefinition ) wrapper.getValue();

				if ( fieldDef != null && m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null )
				{
					String fieldDefName = VWResource.s_copyOfFieldName.toString( fieldDef.getName() );
					VWFieldDefinition newFieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldDefName, fieldDef.getValue() );
					if ( newFieldDef != null )
					{
						// set the merge type and description.
						newFieldDef.setMergeType(fieldDef.getMergeType() );
						newFieldDef.setDescription( fieldDef.getDescription() );
						
						// reset authPropertyData object's cache of fields.
						m_authPropertyData.resetFieldCache();
						
						m_authPropertyData.setDirty();
						m_rowData.addElement( new VWTableItemWrapper ( 0, newFieldDef ) );
						// The new wrapper is appended to m_rowData, and the inserted index is
						// taken as getRowCount() - 2. For example, a count of 6 reports row 4 as
						// inserted.
						nRowIndex = getRowCount() - 2;
						fireTableRowsInserted( nRowIndex, nRowIndex );
						
						m_changedItems = new Vector();
						m_changedItems.addElement( newFieldDef );
						// ADDED_XMLFIELD carries this model as the source. propertyChange therefore
						// skips reinitializing here, since the row is already added.
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.ADDED_XMLFIELD );
					}
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
			
			if ( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( 	m_authPropertyData.getMainContainer(), 
					ex.getLocalizedMessage(), 
					VWMessageDialog.ERROR_MESSAGE );
			}
		}
	}
	 
	/**
	 * Delete the field at the specified index.
	 * @param nRowIndex Index of the object to be deleted.
	 */
	public void deleteItem( int nRowIndex )
	{
		try
		{
			if ( canDeleteRow( nRowIndex ) == false )
				return;
			
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			
			if ( wrapper != null && wrapper.canDelete() )
			{
				VWFieldDefinition fieldDef = ( VWFieldDefinition ) wrapper.getValue();

				if ( fieldDef != null && m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null )
				{
					m_authPropertyData.getWorkflowDefinition().deleteField( fieldDef.getName() );
					
					// reset authPropertyData object's cache of fields.
					m_authPropertyData.resetFieldCache();
					
					m_authPropertyData.setDirty();
					
					// For an overridden row, only the local override goes. The row stays and shows
					// the inherited field again, so no delete event (REMOVED_XMLFIELD) is sent.
					if ( wrapper.isOverridden() )
					{
						wrapper.deleteOverriddenValue();
						fireTableRowsUpdated( nRowIndex, nRowIndex );
					}
					else
					{
						// Only a row with no override is removed from m_rowData. Observers are
						// told with REMOVED_XMLFIELD carrying the deleted definition.
						m_rowData.removeElementAt( nRowIndex );
						fireTableRowsDeleted( nRowIndex, nRowIndex );
						
						// send the propertyChanged event to all observers.
						m_changedItems = new Vector();
						m_changedItems.addElement( fieldDef );
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.REMOVED_XMLFIELD );
					}
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
			
			if ( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( 	m_authPropertyData.getMainContainer(), 
					ex.getLocalizedMessage(), 
					VWMessageDialog.ERROR_MESSAGE );
			}
		}
	}
	 
	/**
	 * Reinitialize the model.
	 */
	public void reinitialize()
	{
		try
		{
			// recreate the dummy defaults.
			m_dummyValue = new VWXMLData( "\"\"", null, null );
			m_dummyMergeType = VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_OVERRIDE );
			m_dummyDescription = new String( "" );
			
			getSchemaComboBox(); // update combobox model with latest schemas.
			
			// call the parent method.
			super.reinitialize();
			
			if ( m_authPropertyData != null )
			{
				// get the inherited fields, if any, and add to the rows.
				if ( m_authPropertyData.getShowInheritedProperties() )
				{
					VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields( VWAuthPropertyData.PROPERTIES_INHERITED );

					if ( fieldDefs != null )
					{
						for ( int i = 0; i < fieldDefs.length; ++i )
						{
							// Only fields of FIELD_TYPE_XML belong in this table. All others are
							// skipped, both inherited and local.
							if ( fieldDefs[ i ].getFieldType() == VWFieldType.FIELD_TYPE_XML )
								m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_INHERITED, fieldDefs[ i ] ) );
						}
					}
				}
				
				// get the local fields, if any, and add to the rows.
				VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields( VWAuthPropertyData.PROPERTIES_LOCAL );

				if ( fieldDefs != null )
				{
					for ( int i = 0; i < fieldDefs.length; ++i )
					{
						if ( fieldDefs[ i ].getFieldType() == VWFieldType.FIELD_TYPE_XML )
						{
							int nIndex = findIndex( fieldDefs[ i ].getName() );
							
							if ( nIndex != -1 )
								overrideTableItem( nIndex, fieldDefs[ i ] );
							else
								m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, fieldDefs[ i ] ) );
						}
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// fire the table data changed event.
			fireTableDataChanged();
		}
	}

	/** 
	 * Get the class for the column at the specified index.
	 * @return Class the class for the column at the specified index.
	 * @param nColumnIndex The column's index in the actual table
	 */
	public Class getColumnClass( int nColumnIndex )
	{
		// Column indexes from the table are shifted by m_nColumnIndexOffset before matching the
		// COL_ constants. With an offset of 1, table column 0 maps to COL_NAME and the icon column
		// is not shown.
		switch ( nColumnIndex + m_nColumnIndexOffset )
		{
			case COL_SOURCE:
				return iconClass == null ? ( iconClass = classForName( "javax.swing.Icon" ) ) : iconClass;
			case COL_NAME:
			case COL_SCHEMA:
			case COL_ELEMENT:
			case COL_MERGE_TYPE:
				return stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass;
			case COL_VALUE:
				return fieldDataForTableClass == null ? ( fieldDataForTableClass = classForName( "filenet.vw.toolkit.utils.table.VWFieldDataForTable" ) ) : fieldDataForTableClass;
			case COL_DESCRIPTION:
				return stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass;
		}
		
		return null;
	}

	/**
	 * Get the number of columns.
	 * @return The number of columns.
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS - m_nColumnIndexOffset;
	}

	/** 
	 * Get the name of the column at the specified index.
	 * @return String The name of the column at the specified index.
	 * @param nColumnIndex The column's index in the actual table
	 */
	public String getColumnName( int nColumnIndex )
	{
		switch ( nColumnIndex + m_nColumnIndexOffset )
		{
			case COL_SOURCE:
				break;
			case COL_NAME:
				return VWResource.s_nameStr;
			case COL_SCHEMA:
				return VWResource.s_schema;
			case COL_ELEMENT:
				return VWResource.s_element;
			case COL_MERGE_TYPE:
				return VWResource.s_mergeType;
			case COL_VALUE:
				return VWResource.s_xmlValue;
			case COL_DESCRIPTION:
				return VWResource.s_descriptionStr;
		}
		
		return null;
	}
	
	/**
	 * Get the value at the specified index.
	 * @param 	nRowIndex The table's row index.
	 * @param 	nColumnIndex The column's index in the actual table.
	 * @return 	Object the value at the specified index.
	 */
	public Object getValueAt( int nRowIndex, int nColumnIndex )
	{
		VWFieldDefinition fieldDef = null;	// assume not yet defined.	

		try
		{
			// get the field definition for the specified table item index, if it exists.
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			
			if ( wrapper != null )
				fieldDef = ( VWFieldDefinition ) wrapper.getValue();

			switch ( nColumnIndex + m_nColumnIndexOffset )
			{
				case COL_SOURCE:
					// use the state icon of the field item.
					if ( wrapper != null )
						return wrapper.getStateIcon();
					break;
					
				case COL_NAME:
					return ( fieldDef != null ) ? fieldDef.getName() : null;
					
				case COL_SCHEMA:
					{
						String schemaName = null;
						
						if ( fieldDef != null )
						{
							VWXMLData xmlData = ( VWXMLData ) fieldDef.getValue();
							if ( xmlData != null )
								schemaName = xmlData.getSchemaName();
						}
						else
							schemaName = m_dummyValue.getSchemaName();
						
						if ( schemaName == null || schemaName.length() == 0 )
							schemaName = VWResource.s_noneItemStr;
						
						return schemaName;
					}
					
				case COL_ELEMENT:
					{
						String elementName = null;
						
						if ( fieldDef != null )
						{
							VWXMLData xmlData = ( VWXMLData ) fieldDef.getValue();
							if ( xmlData != null )
								elementName = xmlData.getElementName();
						}
						else
							elementName = m_dummyValue.getElementName();
						
						if ( elementName == null || elementName.length() == 0 )
							elementName = VWResource.s_noneItemStr;
						
						return elementName;
					}
					
				case COL_MERGE_TYPE:
					if ( fieldDef != null )
						return VWMergeType.getLocalizedString( fieldDef.getMergeType() );
					return m_dummyMergeType;
					
				// The stored XML is kept with its quotes. For display, one matching pair of outer
				// quotes is stripped, so "<a/>" in quotes shows as <a/>. Stripping builds a new
				// VWXMLData, so the field's own value is left unchanged.
				case COL_VALUE:
					VWXMLData xmlData = null;
					
					if ( fieldDef != null )
						xmlData = ( VWXMLData ) fieldDef.getValue();
					else
						xmlData = m_dummyValue;
					
					String xmlStr = xmlData.getXML();
					
					if ( xmlStr != null && xmlStr.length() >= 2 )
					{
						int nRightIndex = xmlStr.length() - 1;
						
						// remove enclosing double or single quotes if found.
						if ( 	( xmlStr.charAt( 0 ) == '\"' && xmlStr.charAt( nRightIndex ) == '\"' ) ||
								( xmlStr.charAt( 0 ) == '\'' && xmlStr.charAt( nRightIndex ) == '\'' ) )
						{
							// remove first and last chars.
							xmlStr = xmlStr.substring( 1, nRightIndex );
							
							// create a new xmlData object.
							xmlData = new VWXMLData( xmlStr, xmlData.getSchemaName(), xmlData.getElementName() );
						}
					}
					
					// A sample template is looked up only when the stripped XML is empty. The
					// blank row's "\"\"" becomes "", so it shows a template for its chosen schema
					// and element. Null XML gives no sample.
					String sampleValue = null;
					if ( xmlData.getXML() != null && xmlData.getXML().length() == 0 )
						sampleValue = getSampleValue( xmlData );
					
					// Rows with no wrapper are shown as the blank entry row, with FIELD_TYPE_XML
					// and no name, built from the dummy values.
					if ( fieldDef != null )
						return new VWFieldDataForTable( fieldDef.getFieldType(), fieldDef.isArray(), xmlData, fieldDef.getName(), sampleValue );
					else
						return new VWFieldDataForTable( VWFieldType.FIELD_TYPE_XML, false, xmlData, null, sampleValue );
					
				case COL_DESCRIPTION:
					if ( fieldDef != null )
						return fieldDef.getDescription();
					return m_dummyDescription;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}

		return null;
	}
	
	/** 
	 * Returns true if the cell at the specified index is editable.
	 * Note that this method is called for all cells, even those not in the
	 * visible range.
	 * @param nRowIndex The table's row index.
	 * @param nColumnIndex The actual table column's index.
	 * @return Boolean true if the cell at the specified index is editable.
	 */
	public boolean isCellEditable( int nRowIndex, int nColumnIndex )
	{
		// inspector fields that can be edited.

		switch ( nColumnIndex + m_nColumnIndexOffset )
		{
			// On a listed row, name, schema, element and merge type can be edited only when the
			// field is local. On the blank row (no wrapper) they can always be edited.
			case COL_NAME:
			case COL_SCHEMA:
			case COL_ELEMENT:
			case COL_MERGE_TYPE:
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				if ( wrapper != null )
					return wrapper.isLocal();
				return true;
				
			// Value and description can be edited on inherited rows too. Edits there create an
			// override instead of changing the inherited field.
			case COL_VALUE:
			case COL_DESCRIPTION:
				return true;
		}
		
		return false;
	}

	/**
	 * setValueAt() for the specified cell.
	 * @param aValue The new value for the cell.
	 * @param nRowIndex The table's row index
	 * @param nColumnIndex The column's index in the actual table.
	 */
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
	{
		try
		{
			// Checked again here so that calls made outside the table editor cannot change columns
			// locked by isCellEditable.
			if ( isCellEditable( nRowIndex, nColumnIndex ) == false )
				return;
			
			switch ( nColumnIndex + m_nColumnIndexOffset )
			{
				case COL_SOURCE:
					break;
					
				case COL_NAME:
					onUpdateName( aValue, nRowIndex );
					break;
					
				case COL_SCHEMA:
					onUpdateSchemaName( aValue, nRowIndex );
					break;
					
				case COL_ELEMENT:
					onUpdateElementName( aValue, nRowIndex );
					break;
					
				case COL_MERGE_TYPE:
					onUpdateMergeType( aValue, nRowIndex );
					break;
					
				case COL_VALUE:
					onUpdateFieldValue( aValue, nRowIndex );
					break;
					
				case COL_DESCRIPTION:
					onUpdateDescription( aValue, nRowIndex );
					break;

				default:
					break;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );			
		}
	}
	
	/**
	 * Handle property changed events and process accordingly.
	 * @param event VWPropertyChangeEvent object containing which to access the changed property.
	 */
	public void propertyChange( VWPropertyChangeEvent event ) 
	{
		// get id for property changed.

		switch ( event.getID() )
		{
			// ADDED_XMLFIELD from another source means fields were added elsewhere, so the rows are
			// rebuilt. Other event ids are ignored.
			case VWPropertyChangeEvent.ADDED_XMLFIELD:
				// if the event is not for this table model, then reinitialize, 
				// otherwise, nothing to do since this model already added the row.
				if ( event.getSource() != this )
					reinitialize();
				break;
		}
	}

	/**
	 * Update the name column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateName( Object aValue, int nRowIndex )
	{
		try
		{
			if ( aValue == null || ( ( String ) aValue ).length() == 0 )
			{
				// don't allow empty names.
				return;
			}
			
			VWFieldDefinition fieldDef = null;	// assume not yet defined.	
			
			// get the field definition for the specified table item index, if it exists.
			VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
			
			if ( wrapper != null )
				fieldDef = ( VWFieldDefinition ) wrapper.getValue();

			// Renaming an existing field sends RENAMED_XMLFIELD with the old and new names in that order.
			// As for a new field, the name is checked against the other existing fields.
			if ( fieldDef != null )
			{
				String[] names = new String[ 2 ];
				names[ 0 ] = fieldDef.getName();
				names[ 1 ] = aValue.toString();	// set new name.
				
				// check to see if name already exists.
				VWFieldDefinition existingField = m_authPropertyData.getField( names[ 1 ] );
				if ( existingField != null && existingField != fieldDef )
				{
					String message = VWResource.s_fieldExists.toString( names[ 1 ] );
					
					VWMessageDialog.showOptionDialog( 	m_authPropertyData.getMainContainer(), 
						message,
						VWMessageDialog.ERROR_MESSAGE );
					return;
				}
				
				fieldDef.setName( names[ 1 ] );
				
				// reset authPropertyData object's cache of fields.
				m_authPropertyData.resetFieldCache();
								
				m_authPropertyData.setDirty();
				fireTableRowsUpdated( nRowIndex, nRowIndex );

				// send the propertyChanged event to all observers.
				m_changedItems = new Vector();
				m_changedItems.addElement( names[ 0 ] );
				m_changedItems.addElement( names[ 1 ] );
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.RENAMED_XMLFIELD );
			}
			else if ( m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null )
			{
				// append the new item.
				String fieldName = aValue.toString();
				
				// check to see if name already exists.
				if ( m_authPropertyData.getField( fieldName ) != null )
				{
					String message = VWResource.s_fieldExists.toString( fieldName );
					
					VWMessageDialog.showOptionDialog( 	m_authPropertyData.getMainContainer(), 
						message,
						VWMessageDialog.ERROR_MESSAGE );
					return;
				}
				
				// The new field takes the blank row's schema, element, value, merge type and
				// description.
				fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldName, m_dummyValue );

				if ( fieldDef != null )
				{
					// set the merge type and description.
					fieldDef.setMergeType( getMergeType( m_dummyMergeType ) );
					fieldDef.setDescription( m_dummyDescription );
					
					// reset authPropertyData object's cache of fields.
					m_authPropertyData.resetFieldCache();
					
					m_authPropertyData.setDirty();
					
					// recreate the dummy defaults.
					m_dummyValue = new VWXMLData( "\"\"", null, null );
					m_dummyDescription = new String( "" );
					
					// create new table row.
					m_rowData.addElement( new VWTableItemWrapper ( 0, fieldDef ) );
					// The new row is appended at the end of m_rowData, whatever nRowIndex is.
					fireTableRowsInserted( nRowIndex, nRowIndex + 1 );

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.ADDED_XMLFIELD );
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
			
			if ( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( 	m_authPropertyData.getMainContainer(), 
					ex.getLocalizedMessage(), 
					VWMessageDialog.ERROR_MESSAGE );
			}
		}
	}
	
	/**
	 * Update the schema column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateSchemaName( Object aValue, int nRowIndex )
	{
		try
		{
			if ( aValue != null && ( aValue instanceof String ) )
			{
				String newSchemaName = ( String ) aValue;
				
				// remove empty or "None".
				if ( newSchemaName.length() == 0 || VWStringUtils.compareIgnoreCase( newSchemaName, VWResource.s_noneItemStr ) == 0 )
					newSchemaName = null;
				
				VWFieldDefinition fieldDef = null;	// assume not yet defined.	

				// get the field definition for the specified table item index, if it exists.
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				
				if ( wrapper != null )
					fieldDef = ( VWFieldDefinition ) wrapper.getValue();

				if ( fieldDef != null )
				{
					VWXMLData xmlData = ( VWXMLData ) fieldDef.getValue();
					if ( xmlData != null )
					{
						xmlData.setSchemaName( newSchemaName );	// set the new schema name.
						fieldDef.setValue( xmlData );
					}
					
					m_authPropertyData.setDirty();

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.CHANGED_XMLFIELD );
				}
				else
					m_dummyValue.setSchemaName( newSchemaName );
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// The row is redrawn even when the input is ignored or fails, so the cell returns to
			// the stored value.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}
	
	/**
	 * Update the element column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateElementName( Object aValue, int nRowIndex )
	{
		try
		{
			if ( aValue != null && ( aValue instanceof String ) )
			{
				String newElementName = ( String ) aValue;
				
				// remove empty or "None".
				if ( newElementName.length() == 0 || VWStringUtils.compareIgnoreCase( newElementName, VWResource.s_noneItemStr ) == 0 )
					newElementName = null; 
				
				VWFieldDefinition fieldDef = null;	// assume not yet defined.	
				
				// get the field definition for the specified table item index, if it exists.
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				
				if ( wrapper != null )
					fieldDef = ( VWFieldDefinition ) wrapper.getValue();
				
				if ( fieldDef != null )
				{
					VWXMLData xmlData = ( VWXMLData ) fieldDef.getValue();
					if ( xmlData != null )
					{
						xmlData.setElementName( newElementName );	// set the new element name.
						fieldDef.setValue( xmlData );
					}
					
					m_authPropertyData.setDirty();

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.CHANGED_XMLFIELD );
				}
				else
					m_dummyValue.setElementName( newElementName );
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// The row is redrawn even when the input is ignored or fails, so the cell returns to
			// the stored value.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}

	/**
	 * Update the merge type column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateMergeType( Object aValue, int nRowIndex )
	{
		try
		{
			if ( aValue != null )
			{
				VWFieldDefinition fieldDef = null;	// assume not yet defined.

				// get the field definition for the specified table item index, if it exists.
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				
				if ( wrapper != null )
					fieldDef = ( VWFieldDefinition ) wrapper.getValue();

				if ( fieldDef != null )
				{
					// The text is matched against the localized merge-type names. Text that
					// matches none of them is stored as -1.
					fieldDef.setMergeType( getMergeType( aValue.toString() ) );
					
					m_authPropertyData.setDirty();

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.CHANGED_XMLFIELD );
				}
				else
					m_dummyMergeType = aValue.toString();
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// The row is redrawn even when the input is ignored or fails, so the cell returns to
			// the stored value.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}
	
	/**
	 * Update the value column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateFieldValue( Object aValue, int nRowIndex )
	{
		try
		{
			// field value is set if the following are true:
			// 1. item is not inherited
			// 2. item is inherited but user overrides value.
			
			if ( aValue != null && ( aValue instanceof VWXMLData ) )
			{
				VWXMLData newValue = ( VWXMLData ) aValue;

				// Every stored value is wrapped in double quotes, which getValueAt strips again
				// for display. Null or empty input becomes "\"\"", and <a/> becomes "<a/>". A
				// value that already has a leading or trailing quote gets only the missing one.
				String xmlStr = newValue.getXML();
				if ( xmlStr == null || xmlStr.length() <= 0 )
					newValue.setXML( new String( "\"\"" ) );
				else
				{
					if ( xmlStr.charAt( 0 ) != '\"' )
						xmlStr = new StringBuffer().append( '\"' ).append( xmlStr ).toString();
					
					if ( xmlStr.charAt( xmlStr.length() - 1 ) != '\"' )
						xmlStr = new StringBuffer().append( xmlStr ).append( '\"' ).toString();
					
					newValue.setXML( xmlStr );
				}
				
				VWFieldDefinition fieldDef = null;	// assume not yet defined.
				
				// get the field definition for the specified table item index, if it exists.
				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				
				if ( wrapper != null )
					fieldDef = ( VWFieldDefinition ) wrapper.getValue();
				
				if ( fieldDef != null )
				{
					// An inherited field is never edited in place. A local field with the same
					// name is created only when the XML differs. The wrapper then holds it as the
					// overridden value, so the inherited row stays in the table.
					if ( wrapper.isInherited() )
					{
						// check to see if value has changed.
						VWXMLData currentValue = ( VWXMLData ) fieldDef.getValue();
						
						if ( currentValue != null && VWStringUtils.compare( newValue.getXML(), currentValue.getXML() ) != 0 )
						{
							// get current attributes.
							String schemaName = fieldDef.getXMLSchemaName();
							String schemaElement = fieldDef.getXMLSchemaElement();
							int nMergeType = fieldDef.getMergeType();
							String description = fieldDef.getDescription();
							
							// create a field that will contain the overridden value.
							fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldDef.getName(), newValue );
							fieldDef.setXMLSchemaName( schemaName );
							fieldDef.setXMLSchemaElement( schemaElement );
							fieldDef.setMergeType( nMergeType );
							fieldDef.setDescription( description );
							
							// this will copy the value to the overridden value.
							wrapper.overrideValue( fieldDef );
						}
					}
					else
						fieldDef.setValue( newValue );
					
					m_authPropertyData.setDirty();

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.CHANGED_XMLFIELD );
				}
				else
					m_dummyValue = newValue;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// The row is redrawn even when the input is ignored or fails, so the cell returns to
			// the stored value.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}
	
	/**
	 * Update the description column.
	 * @param 	aValue New value for the column.
	 * @param 	nRowIndex The table's row index.
	 */
	private void onUpdateDescription( Object aValue, int nRowIndex )
	{
		try
		{
			if ( aValue != null )
			{
				VWFieldDefinition fieldDef = null;	// assume not yet defined.

				VWTableItemWrapper wrapper = getTableItemAt( nRowIndex );
				
				if ( wrapper != null )
					fieldDef = ( VWFieldDefinition ) wrapper.getValue();
				
				if ( fieldDef != null )
				{
					// Same override rule as for values: an inherited field's description change
					// creates a local copy carrying the same schema, element, merge type and
					// value. A null current description always counts as a change.
					if ( wrapper.isInherited() )
					{
						// check to see if description has changed.
						String currentDesc = fieldDef.getDescription();
						
						if ( currentDesc == null || VWStringUtils.compare( aValue.toString(), currentDesc ) != 0 )
						{
							// get current attributes.
							String schemaName = fieldDef.getXMLSchemaName();
							String schemaElement = fieldDef.getXMLSchemaElement();
							int nMergeType = fieldDef.getMergeType();
							
							// create a field that will contain the overridden value.
							fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldDef.getName(), fieldDef.getValue() );
							fieldDef.setXMLSchemaName( schemaName );
							fieldDef.setXMLSchemaElement( schemaElement );
							fieldDef.setMergeType( nMergeType );
							fieldDef.setDescription( aValue.toString() );
							
							// this will copy the value to the overridden value.
							wrapper.overrideValue( fieldDef );
						}
					}
					else
						fieldDef.setDescription( aValue.toString() );
					
					m_authPropertyData.setDirty();

					// send the propertyChanged event to all observers.
					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, VWPropertyChangeEvent.CHANGED_XMLFIELD );
				}
				else
					m_dummyDescription = aValue.toString();
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			// The row is redrawn even when the input is ignored or fails, so the cell returns to
			// the stored value.
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
	}
	
	/**
	 * Convert merge type string (language-specific) to merge type constant.
	 * @param type Language-specific merge type string.
	 * @return An integer constant that represents the merge type.
	 */
	private int getMergeType( String type )
	{
		// Maps a localized name back to its merge type, for the six merge types. Matching is done
		// with VWStringUtils.compare. Any other text, or a lookup failure, gives -1.
		try
		{
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_ADD ) ) == 0 )
				return VWMergeType.MERGE_TYPE_ADD;
			
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_APPEND ) ) == 0 )
				return VWMergeType.MERGE_TYPE_APPEND;
			
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_APPEND_NO_DUP ) ) == 0 )
				return VWMergeType.MERGE_TYPE_APPEND_NO_DUP;
			
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_DEFAULT ) ) == 0 )
				return VWMergeType.MERGE_TYPE_DEFAULT;
			
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_OVERRIDE ) ) == 0 )
				return VWMergeType.MERGE_TYPE_OVERRIDE;
			
			if ( VWStringUtils.compare( type, VWMergeType.getLocalizedString( VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY ) ) == 0 )
				return VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY;
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return -1;
	}
	
	/**
	 * Get a sample value for the specified xml field.
	 * @param xmlData Xml field for which to get sample value.
	 * @return Sample value for the specified xml field.
	 */
	private String getSampleValue( VWXMLData xmlData )
	{
		// Returns a template for the element only when a schema and an element are both named and
		// the schema text can be parsed or fetched. Every failure gives null.
		try
		{
			if ( xmlData != null && m_authPropertyData != null )
			{
				String schemaFieldName = xmlData.getSchemaName();
				String elementName = xmlData.getElementName();
				
				if ( schemaFieldName != null && elementName != null )
				{
					VWSchema vwSchema = m_authPropertyData.getSchema( schemaFieldName );
					
					if ( vwSchema != null )
					{
						String schema = vwSchema.getSchema();
						VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
					
						if ( wsUtils != null && schema != null && schema.length() > 0 )
						{		
							if ( wsUtils.isParsableSchema( schema ) )
								return WSXMLSchema.getXMLTemplate( schemaFieldName, schema, elementName );
							else
							{
								try
								{
									// the schema definition is not parsable. it's probably a url.
									String schemaValue = wsUtils.retrieveSchemaFromServer( schema );
									
									if ( schemaValue != null && schemaValue.length() > 0 )
										return WSXMLSchema.getXMLTemplate( schemaFieldName, schemaValue, elementName );
								}
								catch ( Exception ex )
								{
								}
							}
						}
					}
				}
			}
		}
		catch ( Exception ex )
		{
		}
		
		return null;
	}
	
	static Class iconClass;
	static Class stringClass;
	static Class fieldDataForTableClass;
	
	/**
	 * A class that cannot be found is rethrown as NoClassDefFoundError. The result is cached in
	 * the static fields by getColumnClass.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
