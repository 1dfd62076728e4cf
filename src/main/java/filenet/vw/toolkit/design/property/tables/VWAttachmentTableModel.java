/*
 * Supplies the rows and columns of the attachment table in the property pages from the workflow
 * definition's attachment-type fields held in VWAuthPropertyData. reinitialize builds the rows,
 * inherited fields first and local ones after, with a local field overriding an inherited row of
 * the same name. Rows that carry no field definition show the dummy values kept in this model, and
 * naming such a row creates a real field from them. Each change marks the property data dirty,
 * fills m_changedItems with the affected items and notifies listeners, while the model skips
 * rebuilding on ADDED_ATTACHMENT events it sent itself.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;

import java.util.Vector;

import javax.swing.Icon;

/**
 *  This class provides data to the attachment table in the property pages.
 *
 */
public class VWAttachmentTableModel extends VWBaseFieldTableModel implements IVWPropertyChangeListener
{   
	/**
	 * Logical column count; getColumnCount subtracts m_nColumnIndexOffset, so with an offset of 1
	 * the table shows 4 columns starting at COL_NAME.
	 */
	private final int	NUM_COLUMNS		= 5;

	/**
	 * Logical column numbers; each method adds m_nColumnIndexOffset to the view column before
	 * matching these, so view column 0 maps to COL_SOURCE with offset 0 and to COL_NAME with
	 * offset 1.
	 */
	public final static int	COL_SOURCE		= 0;
	public final static int	COL_NAME		= 1;
	public final static int	COL_ARRAY		= 2;
	public final static int	COL_VALUE		= 3;
	public final static int	COL_DESCRIPTION	= 4;

	/**
	 * Array flag for the row without a field definition; getValueAt shows it in COL_ARRAY and
	 * onUpdateFieldName uses it to shape m_dummyValue before creating the field.
	 */
	private boolean m_bDummyIsArray = false;				// used for new rows - views this flag as the array value
	/**
	 * Starts as a single VWAttachment to agree with the false array flag; getNewFieldValue keeps
	 * its shape matching m_bDummyIsArray afterwards.
	 */
	private Object m_dummyValue = null;						// if array, will contain an array, otherwise a single value
	/**
	 * Description typed into the row before it has a name; copied onto the field when
	 * onUpdateFieldName creates it, then reset to an empty string.
	 */
	private String m_dummyDescription = null;

    /**
     *  Constructor
     */
    public VWAttachmentTableModel( VWAuthPropertyData propertyData)
    {
         super( propertyData);
         try
         {
            m_dummyValue = new VWAttachment();

            // Registers for change notices so attachments added elsewhere rebuild the rows through
            // propertyChange; any failure here is only logged.
            m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this);
         }
         catch( Exception e)
         {
            VWDebug.logException( e);
         }
    }

    /**
     * Returns the field definition for a row, or null when the row has no wrapper or the wrapper
     * holds no value, as for the row that has no field yet.
     */
    public VWFieldDefinition getItemAt( int nRowIndex)
    {
        VWFieldDefinition fieldDefinition = null;

        VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
        if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
            fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();
        return ( fieldDefinition);
    }

    /**
     * Creates a new local field named from the s_copyOfFieldName template and the source name,
     * passing the source's value and copying its description and merge type, then appends its row.
     * Rows without a field definition are ignored; errors are logged and shown in an error dialog
     * over the main container.
     */
    public void copyItem( int nRowIndex)
    {
        try
        {
        	VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);

        	if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
        	{
        		VWFieldDefinition fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();
        		if (fieldDefinition != null  &&  m_authPropertyData != null  &&  m_authPropertyData.getWorkflowDefinition() != null)
        		{
        			String newName = VWResource.s_copyOfFieldName.toString( fieldDefinition.getName());
        			
        			VWFieldDefinition newFieldDefinition = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( newName, fieldDefinition.getValue());
        			if ( newFieldDefinition != null )
        			{
        				newFieldDefinition.setDescription( fieldDefinition.getDescription());
        				newFieldDefinition.setMergeType( fieldDefinition.getMergeType());

        				// Resets the field cache so later getFields and getField calls see the new
        				// field, then marks the definition as changed.
        				m_authPropertyData.resetFieldCache();
        				m_authPropertyData.setDirty();

        				// Add the new field to the table model - place it at the next to last row of the table.
        				m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, newFieldDefinition)); 
        				// Row index for the insert notice, computed from the row count after the
        				// append.
        				nRowIndex = getRowCount() - 2;
        				fireTableRowsInserted( nRowIndex, nRowIndex);

        				// A fresh vector per change, so listeners reading m_changedItems get only
        				// this change's items.
        				m_changedItems = new Vector<Object>();
        				m_changedItems.addElement( newFieldDefinition);
        				// The source is this model, so propertyChange skips the rebuild this
        				// ADDED_ATTACHMENT event would otherwise cause.
        				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.ADDED_ATTACHMENT);
        			}
        		}
        	}
        }
        catch ( Exception exc)
        {
			VWDebug.logException(exc);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), exc.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Removes the row's field from the workflow definition when canDeleteRow and the wrapper's
     * canDelete both allow it. An overridden inherited row stays in the table with its override
     * dropped; any other row is removed, and the main attachment name is cleared if it pointed at
     * the deleted field.
     */
    public void deleteItem( int nRowIndex)
    {
        try
        {
        	if ( ! canDeleteRow( nRowIndex))
        		return;

        	VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
        	if( tableItemWrapper != null  &&  tableItemWrapper.canDelete())
        	{
        		VWFieldDefinition fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();
        		if( fieldDefinition != null)
        		{
        			m_authPropertyData.getWorkflowDefinition().deleteField( fieldDefinition.getName());

        			m_authPropertyData.resetFieldCache();
        			m_authPropertyData.setDirty();

        			// Deleting the local copy of an overridden field leaves the inherited row in
        			// place, so only its display is refreshed and no REMOVED_ATTACHMENT is sent.
        			if ( tableItemWrapper.isOverridden())
        			{
        				tableItemWrapper.deleteOverriddenValue();
        				fireTableRowsUpdated( nRowIndex, nRowIndex);
        			}
        			else
        			{
        				m_rowData.removeElementAt( nRowIndex);
        				// The main attachment name is stored wrapped in double quotes, so a field
        				// named Doc matches a stored value of Doc with quote characters around it.
        				String sValue = m_authPropertyData.getWorkflowDefinition().getMainAttachmentName();
        				if ( sValue != null  &&  VWStringUtils.compare( sValue, "\"" + fieldDefinition.getName() + "\"") == 0)
        					m_authPropertyData.getWorkflowDefinition().setMainAttachmentName( null);
        				fireTableRowsDeleted( nRowIndex, nRowIndex);

        				m_changedItems = new Vector<Object>();
        				m_changedItems.addElement( fieldDefinition);
        				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.REMOVED_ATTACHMENT);
        			}
        		}
        	}
        }
        catch( Exception e)
        {
            VWDebug.logException( e);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds the rows after the base reinitialize, listing only attachment-type fields:
     * inherited ones first when inherited properties are shown, then local ones. An exception is
     * logged and ends the rebuild without the data-changed notice.
     */
    public void reinitialize()
    {
        try
        {
            super.reinitialize();
            VWFieldDefinition[] fields = null;

            if( m_authPropertyData != null)
            {
            	if( m_authPropertyData.getShowInheritedProperties())
            	{
            		// inherited fields
            		fields = m_authPropertyData.getFields( VWAuthPropertyData.PROPERTIES_INHERITED);
                    if( fields != null)
                    {
                        for( int i = 0; i < fields.length; i++)
                        {
                        	// only attachment fields are listed
                        	if (fields[i].getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
                        		m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_INHERITED, fields[i]));
                        }
                    }
            	}
            	// local fields
            	fields = m_authPropertyData.getFields( VWAuthPropertyData.PROPERTIES_LOCAL);
                if( fields != null)
                {
                    for( int i = 0; i < fields.length; i++)
                    {
                    	if (fields[i].getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT) {
	                        // A local field whose name matches a row already listed overrides that
	                        // row instead of adding a second one; findIndex gives -1 when no row
	                        // matches.
	                        int nIndex = findIndex( fields[i].getName());
	                        if (nIndex != -1)
	                        	overrideTableItem( nIndex, fields[i]);
	                        else
	                        	m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, fields[i]));
                    	}
                    }
                }
            }
            fireTableDataChanged();
        }
        catch( Exception e)
        {
            VWDebug.logException( e);
        }
    }

    /**
     * The source column holds state icons from the wrapper; the value column is Object because
     * getValueAt returns a VWFieldDataForTable there.
     */
    public Class getColumnClass( int nColumnIndex)
    {
        switch( nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_SOURCE:
                return( Icon.class);
            case COL_NAME:
                return( String.class);
            case COL_ARRAY:
                return( Boolean.class);
            case COL_VALUE:
            	return Object.class;
            case COL_DESCRIPTION:
                return( String.class);
            default:
                return null;
        }
    }

    public int getColumnCount()
    {
        return NUM_COLUMNS - m_nColumnIndexOffset;
    }

    /**
     * COL_SOURCE has no case, so the icon column gets a null header.
     */
    public String getColumnName( int nColumnIndex)
    {
        switch( nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_NAME:
                return( VWResource.s_nameStr);
            case COL_ARRAY:
                return( VWResource.s_array);
            case COL_VALUE:
                return( VWResource.s_value);
            case COL_DESCRIPTION:
                return( VWResource.s_descriptionStr);
            default:
                return null;
        }
    }

    /**
     * Rows without a field definition show the dummy array flag, value and description, and an
     * empty name. A null wrapper in the source column, an unknown column or an exception gives
     * null.
     */
    public Object getValueAt( int nRowIndex, int nColumnIndex)
    {
        VWFieldDefinition fieldDefinition = null;
        try
        {
            VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
            if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
                fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();
            switch( nColumnIndex + m_nColumnIndexOffset)
            {
                case COL_SOURCE:
                	if ( tableItemWrapper != null )
                		return tableItemWrapper.getStateIcon();
                	break;
                case COL_NAME:
                    if( fieldDefinition != null)
                        return fieldDefinition.getName();
                    return "";
                case COL_ARRAY:
                    if( fieldDefinition != null)
                        return new Boolean( fieldDefinition.isArray());
                    else
                    	return new Boolean( m_bDummyIsArray);
                case COL_VALUE:
                    if (fieldDefinition != null)
                        return new VWFieldDataForTable(fieldDefinition.getFieldType(), fieldDefinition.isArray(), fieldDefinition.getValue(), fieldDefinition.getName());
                    else
                    	return new VWFieldDataForTable( VWFieldType.FIELD_TYPE_ATTACHMENT, m_bDummyIsArray, m_dummyValue, "");
                case COL_DESCRIPTION:
                    if( fieldDefinition != null)
                        return fieldDefinition.getDescription();
                    return m_dummyDescription;
            }
        }
        catch( Exception e)
        {
            VWDebug.logException( e);
        }
        return null;
    }

    /**
     * Value and description are editable on every row, inherited ones included, since editing them
     * there creates a local override. Name and array flag are editable only on local rows or on
     * rows with no wrapper.
     */
    public boolean isCellEditable( int nRowIndex, int nColumnIndex)
    {
        switch( nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_VALUE:
            case COL_DESCRIPTION:
            	return true;
            case COL_NAME:					// can only edit the name of local or new fields
            case COL_ARRAY:					// can only edit the ARRAY flag of local or new fields
            	{
            		VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
            		if( tableItemWrapper != null )
            			return tableItemWrapper.isLocal();
            	}
            	return true;
            default:
            	return false;
        }
    }

	/**
	 * Sets the object value for the cell at <code>nColumnIndex</code> and
	 * <code>nRowIndex</code>.
	 * 
	 * @param aValue
	 *            the new value; this can be null.
	 * @param nRowIndex
	 *            the row whose value is to be changed.
	 * @param nColumnIndex
	 *            the column whose value is to be changed.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		try
		{
			// Repeats the editability check so direct calls cannot rename or reshape an inherited
			// field.
			if (isCellEditable(nRowIndex, nColumnIndex) == false)
				return;

			switch (nColumnIndex + m_nColumnIndexOffset)
			{
				case COL_NAME:
					onUpdateFieldName(aValue, nRowIndex);
					break;

				case COL_ARRAY:
					onUpdateIsArray(aValue, nRowIndex);
					break;

				case COL_VALUE:
					onUpdateFieldValue(aValue, nRowIndex);
					break;

				case COL_DESCRIPTION:
					onUpdateDescription(aValue, nRowIndex);
					break;
			}
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

    /**
     * Only ADDED_ATTACHMENT from another source triggers a rebuild; this model's own additions
     * have already appended their row.
     */
    public void propertyChange( VWPropertyChangeEvent evt)
    {
        switch( evt.getID())
        {
        	case VWPropertyChangeEvent.ADDED_ATTACHMENT:
        		if( evt.getSource() != VWAttachmentTableModel.this)
        			reinitialize();
        		break;

            default:
                break;
        }
    }

    /**
     * With an existing field, renames it and moves the main attachment name along: renaming Doc to
     * Memo while the main name is Doc in quotes sets it to Memo in quotes. With no field on the
     * row, creates a local field from the dummy values unless the name is already taken. Null,
     * non-String and empty values are ignored.
     */
    private void onUpdateFieldName( Object aValue, int nRowIndex)
    {
		VWFieldDefinition fieldDefinition = null;

		try
		{
			if ( aValue == null  ||  ! ( aValue instanceof String) )
				return;
			
            String sValue = (String) aValue;
            if ( sValue.length() == 0)
            	return;

			VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
			if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
				fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();

			if ( fieldDefinition != null )
			{
				// Keeps the old name at index 0 and the new name at index 1; both go into
				// m_changedItems, old first, for RENAMED_ATTACHMENT listeners.
				String[] fieldNames = new String[] { fieldDefinition.getName(), sValue };
				fieldDefinition.setName( fieldNames[1]);

				m_authPropertyData.setDirty();

				sValue = m_authPropertyData.getWorkflowDefinition().getMainAttachmentName();
				if ( sValue != null  &&  VWStringUtils.compare( sValue, "\"" + fieldNames[0] + "\"") == 0)
				{
					sValue = "\"" + fieldNames[1] + "\"";
					m_authPropertyData.getWorkflowDefinition().setMainAttachmentName( sValue);
				}
				fireTableRowsUpdated( nRowIndex, nRowIndex);

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement( fieldNames[0]);
				m_changedItems.addElement( fieldNames[1]);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.RENAMED_ATTACHMENT);
			}
			else if( m_authPropertyData != null  &&  m_authPropertyData.getWorkflowDefinition() != null)
			{
                // check if field name already exists
                if( m_authPropertyData.getField( sValue) != null)
                {
                    String strFieldExistsMsg = VWResource.s_fieldExists.toString( sValue);
                    VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), strFieldExistsMsg, VWMessageDialog.ERROR_MESSAGE);
                    return;
                }

	            // Makes the dummy value match the array flag before createFieldUsingObject, so an
	            // array field gets a VWAttachment array and a single field one VWAttachment.
	            if( m_bDummyIsArray)
	            {
	            	if ( m_dummyValue == null  ||  ! ( m_dummyValue instanceof VWAttachment[] ) )
	            		m_dummyValue = new VWAttachment[0];
	            }
	            else
	            {
	            	if ( m_dummyValue == null  ||  ! ( m_dummyValue instanceof VWAttachment ) )
	            		m_dummyValue = new VWAttachment();
	            }

				fieldDefinition = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( sValue, m_dummyValue);
				if ( fieldDefinition != null )
				{
					fieldDefinition.setDescription( m_dummyDescription);
					// Array fields get merge type 6 and single fields 3, the same pair
					// onUpdateIsArray sets.
					if ( fieldDefinition.isArray())
						fieldDefinition.setMergeType( 6);
					else
						fieldDefinition.setMergeType( 3);

					m_authPropertyData.resetFieldCache();
					m_authPropertyData.setDirty();

					// A fresh dummy value and description leave the blank row empty for the next
					// new field, keeping the current array flag.
					if ( m_bDummyIsArray )
						m_dummyValue = new VWAttachment[0];
					else
						m_dummyValue = new VWAttachment();
					m_dummyDescription = new String();

					m_rowData.addElement( new VWTableItemWrapper( VWTableItemWrapper.TYPE_LOCAL, fieldDefinition)); 
					fireTableRowsInserted( nRowIndex, nRowIndex + 1);

					m_changedItems = new Vector<Object>();
					m_changedItems.addElement( fieldDefinition);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.ADDED_ATTACHMENT);
				}
			}
		}
		catch ( Exception e)
		{
			VWDebug.logException(e);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
    }

    /**
     * Converts the field's value to the new shape with getNewFieldValue and resets its merge type
     * to match; for a row without a field it only updates the dummy flag and value. A non-Boolean
     * value fails the cast and is only logged.
     */
    private void onUpdateIsArray( Object aValue, int nRowIndex)
    {
		VWFieldDefinition fieldDefinition = null;
		boolean bIsArray = false;
		int nNewMergeType = -1;

		try
		{
			if ( aValue == null )
				return;
            bIsArray = ((Boolean)aValue).booleanValue();
            
			VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
			if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
				fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();

			if ( fieldDefinition != null )
			{
				fieldDefinition.setValue( getNewFieldValue( bIsArray, fieldDefinition.getValue()));

				if ( fieldDefinition.isArray())
					fieldDefinition.setMergeType( 6);
				else
					fieldDefinition.setMergeType( 3);

				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement( fieldDefinition);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.CHANGED_ATTACHMENT);
			}
			else
			{
				m_bDummyIsArray = bIsArray;
				m_dummyValue = getNewFieldValue( m_bDummyIsArray, m_dummyValue);
			}
			
			fireTableRowsUpdated( nRowIndex, nRowIndex);
		}
		catch ( Exception e)
		{
			VWDebug.logException(e);
		}
    }

    /**
     * Stores the edited value, reshaped by getNewFieldValue to the field's array state. An edit to
     * an inherited field creates a local field of the same name carrying the inherited merge type
     * and description and sets it as the row's override; a row without a field keeps the value as
     * the dummy value.
     */
    private void onUpdateFieldValue( Object aValue, int nRowIndex)
    {
	    VWFieldDefinition fieldDefinition = null;

		try
		{
			VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
			if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
				fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();

			if ( fieldDefinition != null )
			{
				// since this is the attachment tab, fieldType is always attachment
				Object fieldValue = getNewFieldValue( fieldDefinition.isArray(), aValue);
				if ( tableItemWrapper.isInherited())
				{
					// Merge type and description are read before fieldDefinition is reassigned to
					// the new field, so the override keeps the inherited ones.
					int nMergeType = fieldDefinition.getMergeType();
					String sDescription = fieldDefinition.getDescription();

					fieldDefinition = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldDefinition.getName(), fieldValue);
					fieldDefinition.setMergeType( nMergeType);
					fieldDefinition.setDescription( sDescription);

					tableItemWrapper.overrideValue( fieldDefinition);
				}
				else
					fieldDefinition.setValue( fieldValue);

				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement( fieldDefinition);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.CHANGED_ATTACHMENT);
			}
			else
				m_dummyValue = getNewFieldValue( m_bDummyIsArray, aValue);

			fireTableRowsUpdated( nRowIndex, nRowIndex);
		}
		catch ( Exception e)
		{
			VWDebug.logException(e);
		}
    }

    /**
     * Null descriptions are ignored. On an inherited row a local override is created only when the
     * text differs from the inherited description or that description is null; local rows and the
     * blank row take the text directly.
     */
    private void onUpdateDescription( Object aValue, int nRowIndex)
    {
		VWFieldDefinition fieldDefinition = null;

		try
		{
            if ( aValue == null )
            	return;

			VWTableItemWrapper tableItemWrapper = getTableItemAt( nRowIndex);
			if( tableItemWrapper != null  &&  tableItemWrapper.getValue() != null)
				fieldDefinition = (VWFieldDefinition) tableItemWrapper.getValue();

			if ( fieldDefinition != null )
			{
				if ( tableItemWrapper.isInherited())
				{               		
					String sDescription = fieldDefinition.getDescription();
					// only override the inherited field when the description actually changes
					if ( sDescription == null  ||  VWStringUtils.compare( aValue.toString(), sDescription) != 0 )
					{
						int nMergeType = fieldDefinition.getMergeType();
						// Carries the inherited value over, reshaped by getNewFieldValue, so the
						// override differs from the inherited field only in its description.
						Object fieldValue = getNewFieldValue( fieldDefinition.isArray(), fieldDefinition.getValue());

						fieldDefinition = m_authPropertyData.getWorkflowDefinition().createFieldUsingObject( fieldDefinition.getName(), fieldValue);

						fieldDefinition.setMergeType( nMergeType);
						fieldDefinition.setDescription( aValue.toString());

						tableItemWrapper.overrideValue( fieldDefinition);
					}
				}
				else
					fieldDefinition.setDescription( aValue.toString());

				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement( fieldDefinition);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( VWAttachmentTableModel.this, VWPropertyChangeEvent.CHANGED_ATTACHMENT);
			}
			else
				m_dummyDescription = aValue.toString();
            
			fireTableRowsUpdated( nRowIndex, nRowIndex);
		}
		catch ( Exception e)
		{
			VWDebug.logException(e);
		}
    }

	/**
	 * Reshapes an attachment value to array or single form. As an array: a non-empty VWAttachment
	 * array is returned as the same array with null slots filled in place; a single attachment a
	 * becomes a one-element array holding a; anything else, an empty array included, becomes a
	 * one-element array with a new VWAttachment. As a single value: an array [a, b] gives a, a
	 * single attachment is returned as is, and anything else gives a new VWAttachment.
	 */
	private Object getNewFieldValue( boolean bIsArray, Object oldValue)
	{
		if ( bIsArray )
		{
			if ( oldValue != null  &&  ( oldValue instanceof VWAttachment[] ) )
			{
				VWAttachment [] values = ( VWAttachment [] )oldValue;
				if ( values.length > 0 )
				{
					for ( int i = 0; i < values.length; i++ )
					{
						if ( values[i] == null )
							values[i] = new VWAttachment();
					}
					
					return values;
				}
			}

			VWAttachment [] array = new VWAttachment[1];
			if ( oldValue != null  &&  ( oldValue instanceof VWAttachment ) )
				array[0] = ( VWAttachment )oldValue;
			else
				array[0] = new VWAttachment();
			
			return array;
		}

		if ( oldValue != null  &&  ( oldValue instanceof VWAttachment[] )  &&  ((VWAttachment[])oldValue).length > 0 )
			return ((VWAttachment[])oldValue)[0];

		if ( oldValue != null  &&  ( oldValue instanceof VWAttachment ) )
			return ( VWAttachment )oldValue;
			
		return new VWAttachment();
	}

}
