/*
 * Backs an editable table of workflow data fields of the boolean, float, integer, string and time
 * types, with array forms of each. Each real row wraps a field definition that is either local or
 * inherited, possibly with a local override. A row without a definition (the dummy row) keeps its
 * type, value, merge type and description in the m_dummy fields until a name is typed, and then a
 * real field is created from them. Edits reach setValueAt, which sends them to one onUpdate
 * handler per column; each handler changes the definition, marks the property data dirty and
 * publishes the changed items through the shared notifier. The model also listens on that notifier
 * and rebuilds itself when another source adds a field. Type and merge-type cells hold localized
 * display strings, which are turned into codes by getFieldType, isArrayType and getMergeType.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMergeType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * m_rowData, m_changedItems, m_authPropertyData, m_nColumnIndexOffset, getTableItemAt, findIndex
 * and overrideTableItem come from the base model; every public method here reaches rows through
 * getTableItemAt.
 */
public class VWFieldTableModel extends VWBaseFieldTableModel implements IVWPropertyChangeListener 
{
    // Member variables.
    private final int NUM_COLUMNS = 6;
    /**
     * These are logical column indexes. The table's view index is the logical index minus
     * m_nColumnIndexOffset, so each switch below adds the offset back; with an offset of 1, view
     * column 0 is COL_NAME and the source icon column is hidden.
     */
    public static final int COL_SOURCE = 0;
    public static final int COL_NAME = 1;
    public static final int COL_TYPE = 2;
    public static final int COL_MERGE_TYPE = 3;
    public static final int COL_VALUE = 4;
    public static final int COL_DESCRIPTION = 5;        

    /**
     * Built lazily on the first call to getFieldTypeComboBox and then reused for every row.
     */
    private JComboBox m_fieldTypeComboBox = null;
    /**
     * These four lists of allowed merge types are created together on the first call to
     * getMergeTypeComboBoxModel, and each name gives the number of entries in its list.
     */
    private DefaultComboBoxModel m_twoMergeTypeModel = null;
    private DefaultComboBoxModel m_threeMergeTypeModel = null;
    private DefaultComboBoxModel m_fiveMergeTypeModel = null;
    private DefaultComboBoxModel m_sixMergeTypeModel = null;
    /**
     * This is set as a side effect of getNewMergeType and points at one of the four lists above.
     * It stays null until a supported field type has been seen, and an unsupported type leaves the
     * previous list in place.
     */
    private DefaultComboBoxModel m_currentMergeTypeModel = null;

    /**
     * The dummy row's type is stored as the display string, for example the localized Boolean
     * name, or that name followed by "[ ]" for an array.
     */
    private String m_dummyType = null;
    /**
     * The dummy row's value is stored in the internal form, with plain "true" or "false" for
     * booleans; getValueField localizes it only for display.
     */
    private String m_dummyValue = null;
    /**
     * The dummy row's merge type is also a localized display string, and getMergeType converts it
     * back to a code when it is needed.
     */
    private String m_dummyMergeType = null;    
    /**
     * Starts null and goes back to null each time a field is created from the dummy row.
     */
    private String m_dummyDescription = null;


    /**
     * The dummy defaults are set here, and the model registers itself as a listener so that fields
     * added elsewhere trigger reinitialize through propertyChange.
     */
    public VWFieldTableModel(VWAuthPropertyData authPropertyData)
    {
        // The base constructor must run first because it provides m_authPropertyData, which is
        // used just below.
        super(authPropertyData);
        
        try
        {
            // default value for dummy rows.
            m_dummyType = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
            // The default value "true" matches the default dummy type, Boolean.
            m_dummyValue = new String("true");  
            // Override is one of the two merge types allowed for a non-array Boolean, so the
            // default dummy row starts in a valid state.
            m_dummyMergeType = VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE);    

            // Add field property listener.
            m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
        }
        catch (Exception ex)
        {
            // A failure here is only logged. The model still exists, but it may have null dummy
            // strings or no listener registration.
            VWDebug.logException(ex);
        }

    }  
    
  	/**
  	 * The combo box offers ten entries, each base type followed by its array form. The "[ ]"
  	 * suffix must match the one used exactly in isArrayType, getFieldType and getTypeField, or the
  	 * chosen entry will not parse.
  	 */
  	public JComboBox getFieldTypeComboBox()
 	{
 		try 
 		{
            if (m_fieldTypeComboBox == null)
            {
                // Construct field type combo box with contents.
                m_fieldTypeComboBox = new JComboBox();
                // The entries are in pairs of scalar and array. Only the text matters downstream,
                // because selections are parsed by string comparison and not by position.
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + "[ ]");
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + "[ ]");
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + "[ ]");
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + "[ ]");      
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
                m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + "[ ]");      
     		}	      
 		}
        catch (Exception ex)
        {
            // If an exception stops the build part way, the partly filled box is already assigned.
            // Later calls then return it as it is, because the null check no longer passes.
            VWDebug.logException(ex);          
        }

 		// Returns null only when the JComboBox constructor itself failed.
 		return m_fieldTypeComboBox;
 	}    
    
 	/**
 	 * Returns the merge-type list that suits the row at nRowIndex. It picks the list by calling
 	 * getNewMergeType for that list-choosing side effect and ignores the merge type it returns, so
 	 * looking up a list never changes a field. For example, a row holding a String array gets the
 	 * six-entry list, and a non-array Time row gets the two-entry list.
 	 */
 	public DefaultComboBoxModel getMergeTypeComboBoxModel(int nRowIndex) 
 	{
 		try 
 		{
            // Only the first model is tested because all four are always built in the same block.
            if (m_twoMergeTypeModel == null)
            {
                m_twoMergeTypeModel = new DefaultComboBoxModel();
                m_twoMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_DEFAULT));
                m_twoMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE));

                m_threeMergeTypeModel = new DefaultComboBoxModel();
                m_threeMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_DEFAULT));
                m_threeMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE));
                m_threeMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_ADD));

                m_fiveMergeTypeModel = new DefaultComboBoxModel();
                m_fiveMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_DEFAULT));
                m_fiveMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE));
                m_fiveMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY));
                m_fiveMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND));
                m_fiveMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND_NO_DUP));

                m_sixMergeTypeModel = new DefaultComboBoxModel();                
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_DEFAULT));
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE));
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY));
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND));
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND_NO_DUP));
                m_sixMergeTypeModel.addElement(VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_ADD));
            }
            
            VWTableItemWrapper item = getTableItemAt(nRowIndex);

            // The item's value is tested for null before the cast, so a wrapper without a
            // definition falls through to the dummy-row branch below, which uses m_dummyType and
            // m_dummyMergeType.
            if ((item != null) && (item.getValue() != null))
            {
                VWFieldDefinition fieldDef = (VWFieldDefinition)item.getValue();

                if (fieldDef != null)
                {
                    // The return value is ignored on purpose, since only m_currentMergeTypeModel
                    // is wanted here.
                    getNewMergeType(fieldDef.getFieldType(), fieldDef.isArray(), fieldDef.getMergeType());
                }
            }
            else
            {
                // For dummy row.
                getNewMergeType(getFieldType(m_dummyType), isArrayType(m_dummyType), getMergeType(m_dummyMergeType));
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }		

 		// This can be null if an exception occurred before any supported field type chose a list.
 		return m_currentMergeTypeModel;
 	}

 	/**
 	 * Returns the dummy row's selected type string, not the type of any real row.
 	 */
 	public String getCurrentFieldType()
 	{
 		return m_dummyType;
 	}    
    
    /**
     * Returns true only when the text exactly equals one of the five localized type names followed
     * by "[ ]". For example, the localized String name plus "[ ]" gives true, while the plain
     * String name or any unknown text gives false.
     */
    public boolean isArrayType(String type)
    {
        boolean ret = false;
        
        try 
        {
            if ((VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + "[ ]") == 0) ||
                (VWStringUtils.compare(type,
                		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + "[ ]") == 0) ||
                (VWStringUtils.compare(type,
                		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)  + "[ ]") == 0)  ||                                                   
                (VWStringUtils.compare(type,
                		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)  + "[ ]") == 0) ||
                (VWStringUtils.compare(type,
                		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)  + "[ ]") == 0))
            {
                ret = true;
            }
        }
        catch (Exception ex)
        {
       	 	VWDebug.logException(ex);
        }
        
        return ret;
    }    

    /**
     * Maps a display string to its field type code, treating scalar and array forms alike; array
     * status comes separately from isArrayType. For example, the localized Integer name plus "[ ]"
     * gives FIELD_TYPE_INT.
     */
    public int getFieldType(String type) 
    {
 		try 
 		{
            if (VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0 ||
                VWStringUtils.compare(type,
                		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + "[ ]") == 0)
            {
                // Boolean
                return VWFieldType.FIELD_TYPE_BOOLEAN;
            }
            else if (VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0 ||                                                
                     VWStringUtils.compare(type,
                     		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + "[ ]")  == 0)
            {
            	return VWFieldType.FIELD_TYPE_FLOAT;
            }
            else if (VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT))  == 0 ||
                     VWStringUtils.compare(type,
                     		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + "[ ]")  == 0)                                        
            {
                // Long Integer
            	return VWFieldType.FIELD_TYPE_INT;
            }        
            else if (VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0 ||
                     VWStringUtils.compare(type,
                     		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + "[ ]") == 0)
            {
                // String
            	return VWFieldType.FIELD_TYPE_STRING;
            }
            else if (VWStringUtils.compare(type,
            		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0 ||
                     VWStringUtils.compare(type,
                     		VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + "[ ]") == 0)
            {
            	return VWFieldType.FIELD_TYPE_TIME;                
            }                       
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        
        // Text that matches no entry, or a thrown exception, gives -1. With -1, getNewMergeType
        // changes nothing and onUpdateFieldType passes -1 on as the type.
        return -1;        
    }    
    
    /**
     * Returns the row's field definition, or null for a row without one, such as the dummy row.
     */
    public VWFieldDefinition getItemAt(int nRowIndex)
    {
    	VWFieldDefinition fieldDef = null;
    	VWTableItemWrapper item = getTableItemAt(nRowIndex);
    	if ((item != null) && (item.getValue() != null))
        {
            // For real row.
            fieldDef = (VWFieldDefinition)item.getValue();
        }
    	return fieldDef;
    }
    
    /**
     * Duplicates the row's field as a new local field named through s_copyOfFieldName. The copy
     * takes the string value, type, array flag, merge type and description. It is appended as a
     * row and announced as ADDED_FIELD. Nothing happens for a row without a definition or when
     * there is no workflow definition.
     */
    public void copyItem(int nRowIndex)
    {
        try
        {
            VWTableItemWrapper item = getTableItemAt(nRowIndex);
            if ((item != null) && (item.getValue() != null))
            {
                VWFieldDefinition fieldDef = (VWFieldDefinition)item.getValue();

                if ((fieldDef != null) && 
                    (m_authPropertyData != null) && 
                    (m_authPropertyData.getWorkflowDefinition() != null))
                {
                    // Name the copy "Copy of <name>".
        			String fieldDefName = VWResource.s_copyOfFieldName.toString(fieldDef.getName());
                    
                    // The value is copied in its string form, so the new definition is rebuilt
                    // from text rather than sharing the source's value object.
                    VWFieldDefinition newFieldDef = 
                        m_authPropertyData.getWorkflowDefinition().createFieldUsingString(
                            fieldDefName, fieldDef.getStringValue(), 
                            fieldDef.getFieldType(), 
                            fieldDef.isArray());

                    if (newFieldDef != null)
                    {
                        // Merge type and description are not arguments of createFieldUsingString,
                        // so they are copied after creation.
                        newFieldDef.setMergeType(fieldDef.getMergeType());
                        newFieldDef.setDescription(fieldDef.getDescription());
                        // The field cache is reset after the workflow definition gains a field,
                        // and before listeners are notified.
                        m_authPropertyData.resetFieldCache();
                        m_authPropertyData.setDirty();
                        // For real row.
                        m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, newFieldDef));
                        // The insert event uses getRowCount() - 2, one before the last counted
                        // row, rather than the source row's index, because the copy is appended at
                        // the end of m_rowData.
                        nRowIndex = getRowCount() - 2;
                        fireTableRowsInserted(nRowIndex, nRowIndex);

                        // Notify subscriber of field property change.
                        m_changedItems = new Vector();
                        m_changedItems.addElement(newFieldDef);
                        // Listeners of this same notifier get ADDED_FIELD with this model as the source,
                        // and propertyChange ignores it, so the table is not rebuilt from its own
                        // add.
                        m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                            this, VWPropertyChangeEvent.ADDED_FIELD);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Failures such as a rejected name from createFieldUsingString are logged and shown to
            // the user. Any row already appended stays in place.
            VWDebug.logException(ex);
            if (m_authPropertyData != null) {
            	VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            }
        }
    }    

    /**
     * Removes the field from the workflow definition by name. If the row is an inherited row with
     * a local override, only the override is dropped and the row is redrawn with its inherited
     * value, without notifying anyone. If the row is local, it is removed and REMOVED_FIELD is
     * published.
     */
    public void deleteItem(int nRowIndex)
    {
        try
        {
            // Make sure row can be deleted at this index.
        	if (!canDeleteRow(nRowIndex)) return;
            
            VWTableItemWrapper item = getTableItemAt(nRowIndex);
            // canDelete on the wrapper is checked in addition to canDeleteRow, so both the row
            // position and the item's own state must allow deletion.
            if ((item != null) && item.canDelete())
            {
                VWFieldDefinition fieldDef = (VWFieldDefinition)item.getValue();

                if (fieldDef != null)
                {
                    // The workflow definition is changed before the table, so if deleteField
                    // throws, the row stays and the error dialog is shown.
                    m_authPropertyData.getWorkflowDefinition().deleteField(fieldDef.getName());
                    m_authPropertyData.resetFieldCache();
                    m_authPropertyData.setDirty();

                    if (item.isOverridden())
                    {
                        // Delete the override item.
                        item.deleteOverriddenValue();
                        fireTableRowsUpdated(nRowIndex, nRowIndex);
                    }
                    else
                    {
                        // Delete the local item.
                        m_rowData.removeElementAt(nRowIndex);
                        // The delete event must come after removeElementAt so the JTable sees the
                        // smaller row count.
                        fireTableRowsDeleted(nRowIndex, nRowIndex);

                        // Notify subscriber of field property change.
                        m_changedItems = new Vector();
                        m_changedItems.addElement(fieldDef);
                        m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                            this, VWPropertyChangeEvent.REMOVED_FIELD);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            if (m_authPropertyData != null) {
            	VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Creates a non-array local field from a chosen data field item, using the item's name and
     * type and the editor's initial value for that type. The instanceof test already rules out
     * null.
     */
    public void addItem(int nRowIndex, Object aValue)
    {
        try
        {
            if ((aValue != null) && (aValue instanceof VWDataFieldItem))
            {
                VWDataFieldItem dataFieldItem = (VWDataFieldItem)aValue;

                // The initial value is taken from the cell editor, so a new field starts with the
                // same default that a type change would produce.
                String defaultValue = VWParamExpressionCellEditor.getInitialFieldValue(dataFieldItem.getType(), false);
                
                VWFieldDefinition newFieldDef = 
                    m_authPropertyData.getWorkflowDefinition().createFieldUsingString(
                        dataFieldItem.getName(), 
                        defaultValue,
                        dataFieldItem.getType(), 
                        false /* isArray */);

                if (newFieldDef != null)
                {
                    m_authPropertyData.resetFieldCache();
                    m_authPropertyData.setDirty();
                    m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, newFieldDef));
                    // The row is appended at the end of m_rowData whatever nRowIndex is, but the
                    // event reports rows nRowIndex to nRowIndex + 1.
                    fireTableRowsInserted(nRowIndex, nRowIndex + 1);

                    // Notify subscriber of field property change.
                    m_changedItems = new Vector();
                    m_changedItems.addElement(newFieldDef);
                    m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                        this, VWPropertyChangeEvent.ADDED_FIELD);
                }
            }
        }
        catch (VWException ex)
        {
            VWDebug.logException(ex);
            // Only VWException is caught, so other runtime exceptions pass to the caller.
            // m_authPropertyData is used here without a null check.
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds the rows from the property data after the base class reinitializes. Inherited
     * fields are added first, then local ones, so that a local field with the name of an existing
     * row is merged into that row as an override and not listed twice.
     */
    public void reinitialize()
    {
        try
        {
            super.reinitialize();

            if (m_authPropertyData != null)
            {        
            	// Inherited rows appear only while the property data is set to show inherited
            	// properties; otherwise every local field becomes its own row.
            	if (m_authPropertyData.getShowInheritedProperties())
                {
	                // Retrieve process properties.
	                VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields(VWAuthPropertyData.PROPERTIES_INHERITED);
	
	                if (fieldDefs != null)
	                {
	                    for (int i = 0; i < fieldDefs.length; i++)
	                    {
	                        // Only boolean, integer, float, string and time fields are listed. Types that the
	                        // type combo and getNewMergeType do not handle get no row.
	                        switch (fieldDefs[i].getFieldType())
	                        {
		                        // These five types match the ten entries of the type combo box;
		                        // fields of any other type are skipped.
		                        case VWFieldType.FIELD_TYPE_BOOLEAN:
		                        case VWFieldType.FIELD_TYPE_INT:
		                        case VWFieldType.FIELD_TYPE_FLOAT:
		                        case VWFieldType.FIELD_TYPE_STRING:
		                        case VWFieldType.FIELD_TYPE_TIME:
		                            m_rowData.addElement(
		                                new VWTableItemWrapper(
		                                    VWTableItemWrapper.TYPE_INHERITED, fieldDefs[i]));
		                            break;
		                        default:
		                            break;
	                        }
	                    }
	                }
                }
                
                // Retrieve local properties.
                VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields(VWAuthPropertyData.PROPERTIES_LOCAL);
                
                if (fieldDefs != null)
                {
                    for (int i = 0; i < fieldDefs.length; i++)
                    {
                        switch(fieldDefs[i].getFieldType())
                        {
	                        // The same five-type filter is applied to local fields, so an
	                        // unsupported local type never overrides a listed inherited row.
	                        case VWFieldType.FIELD_TYPE_BOOLEAN:
	                        case VWFieldType.FIELD_TYPE_INT:
	                        case VWFieldType.FIELD_TYPE_FLOAT:
	                        case VWFieldType.FIELD_TYPE_STRING:
	                        case VWFieldType.FIELD_TYPE_TIME:                            
	                            // See if there's an inherited value that corresponds
	                            // to this local property.
	                            int nIndex = findIndex(fieldDefs[i].getName());
	
	                            // findIndex returns -1 when no row with this name exists; any
	                            // other value is the row index to override.
	                            if (nIndex != -1)
	                            {
	                                // Found one, so set it as an overridden version of
	                                // the inherited value.
	                                overrideTableItem(nIndex, fieldDefs[i]);
	                            }
	                            else
	                            {
	                                // Add the local properties into the table.
	                                m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, fieldDefs[i]));
	                            }
	                            
	                            break;

	                        default:
	                            break;
                        }
                    }
                }
            }

            // A full data-changed event is fired even when m_authPropertyData is null, so the
            // table redraws whatever the base reinitialize left.
            fireTableDataChanged();
        }
        catch (Exception ex)
        {
            // An exception during the rebuild is only logged, so the table may show a partial
            // list.
            VWDebug.logException(ex);
        }
    }

    /**
     * With NUM_COLUMNS at 6, an offset of 0 gives 6 columns and an offset of 1 gives 5, dropping
     * the source icon column.
     */
    public int getColumnCount()
    {
        return NUM_COLUMNS - m_nColumnIndexOffset;
    }    
    
    /**
     * The source column returns a null header so that only its icon shows.
     */
    public String getColumnName(int nColumnIndex)
    {
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_SOURCE:
                return null;
            case COL_NAME:
                return VWResource.s_nameStr;
            case COL_TYPE:
                return VWResource.s_typeStr;
            case COL_MERGE_TYPE:
                return  VWResource.s_mergeType;
            case COL_VALUE:
                return VWResource.s_expressionStr;
            case COL_DESCRIPTION:
                return VWResource.s_descriptionStr;
            default:
                return null;
        }
    }

    /**
     * The source column reports Icon, so JTable draws the state icon with its icon renderer; every
     * other column reports String. The Class objects are looked up once and cached in the static
     * fields.
     */
    public Class getColumnClass(int nColumnIndex)
    {
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_SOURCE:
                return (iconClass == null) ? (iconClass = classForName("javax.swing.Icon")) : iconClass;
            case COL_NAME:
                return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
            case COL_TYPE:
                return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
            case COL_MERGE_TYPE:
                return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
            case COL_VALUE:
                return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
            case COL_DESCRIPTION:
                return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;                       
            default:
                return null;
        }
    }

    /**
     * Real rows read from their field definition. A row without one returns a null name and takes
     * its type, value, merge type and description from the dummy fields. The source icon comes
     * from the wrapper whenever there is one.
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        try
        {
            VWFieldDefinition fieldDef = null;
            VWTableItemWrapper item = getTableItemAt(nRowIndex);
            if ((item != null) && (item.getValue() != null))
            {
                // For real row.
                fieldDef = (VWFieldDefinition)item.getValue(); 
            }

            switch (nColumnIndex + m_nColumnIndexOffset)
            {
                case COL_SOURCE:
                    return (item != null) ? item.getStateIcon() : null;

                case COL_NAME:
                    return (fieldDef != null) ? fieldDef.getName() : null;

                case COL_TYPE:
                    return getTypeField(fieldDef);

                case COL_VALUE:
                    return getValueField(fieldDef);

                case COL_MERGE_TYPE:
                	// The stored merge code is shown by its localized name, which
                	// onUpdateMergeType later converts back with getMergeType.
                	return (fieldDef != null) ? (Object)VWMergeType.getLocalizedString(fieldDef.getMergeType()) : (Object)m_dummyMergeType;        
          
                case COL_DESCRIPTION:
                    return (fieldDef != null) ? (Object)fieldDef.getDescription() : (Object)m_dummyDescription;

                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // This is reached for unknown columns and after a logged exception.
        return null;
    }

    /**
     * Name, type and merge type can be edited only on local rows, or when getTableItemAt returns
     * null. Value and description can always be edited, and editing them on an inherited row
     * creates an override.
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_NAME:
            case COL_TYPE:
            case COL_MERGE_TYPE:
               	VWTableItemWrapper item = getTableItemAt(nRowIndex);
                return (item != null) ? item.isLocal() : true;
                
            case COL_VALUE:
            case COL_DESCRIPTION:
                return true;
                
            default:
                return false;
        }
    }

    /**
     * Edits rejected by isCellEditable, such as renaming an inherited row, are dropped without
     * notice.
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        try
        {
            if (isCellEditable(nRowIndex, nColumnIndex))
            {
                switch (nColumnIndex + m_nColumnIndexOffset)
                {
                    case COL_NAME:
                        onUpdateFieldName(aValue, nRowIndex);
                        break;
                    case COL_VALUE:
                        onUpdateFieldValue(aValue, nRowIndex);
                        break;
                    case COL_TYPE:
                        onUpdateFieldType(aValue, nRowIndex);
                        break;
                    case COL_MERGE_TYPE:
                        onUpdateMergeType(aValue, nRowIndex);
                        break;
                    case COL_DESCRIPTION:
                        onUpdateDescription(aValue, nRowIndex);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Only ADDED_FIELD events from another source trigger a rebuild; this model's own additions
     * are skipped, and all other event kinds are ignored.
     */
    public void propertyChange(VWPropertyChangeEvent event)
    {
        switch (event.getID())
        {
            case VWPropertyChangeEvent.ADDED_FIELD:
                // A field was added elsewhere.
                if (event.getSource() != this)
                {   
                    reinitialize();
                }
                break;
                
            default:
                break;
        }
    }

    /**
     * Renames the field of a real row. On the dummy row, a new name instead creates a field from
     * the dummy row's type, value, merge type and description. Non-string or empty names are
     * ignored.
     */
    private void onUpdateFieldName(Object aValue, int nRowIndex)
    { 
        VWFieldDefinition   fieldDef = null;
        
        try
        {        
            if ((aValue == null) || !(aValue instanceof String))
            {
                return;
            }

            // Make sure the field name is not blank
            String newFieldName = (String)aValue;
            if (newFieldName.length() == 0) return;
            
            VWTableItemWrapper item = getTableItemAt(nRowIndex);
            if ((item != null) && (item.getValue() != null))
            {
                // For real row.
                fieldDef = (VWFieldDefinition)item.getValue();
            }

            if (fieldDef != null)
            { 
                // Encountered a change->request rename from name1 to name2.
                String names[] = new String[2];
                // The old name is captured before setName, so RENAMED_FIELD can carry both names.
                names[0] = fieldDef.getName();
                names[1] = newFieldName;
                fieldDef.setName(names[1]);

                m_authPropertyData.setDirty();
                fireTableRowsUpdated(nRowIndex, nRowIndex);

                // Notify subscriber of field property change.
                m_changedItems = new Vector();
                // Unlike the other events here, which carry field definitions, RENAMED_FIELD
                // carries two strings: the old name at index 0 and the new name at index 1.
                m_changedItems.addElement(names[0]);
                m_changedItems.addElement(names[1]);
                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                    this, VWPropertyChangeEvent.RENAMED_FIELD);
            }
            else
            {
            	// can add only if there is a wfdef to mess with
            	if ((m_authPropertyData != null) && (m_authPropertyData.getWorkflowDefinition() != null))
            	{
                    // Encountered real row add->request real add.
                    
                    // first check to make sure field name not already used.  If it is, post a message, and return
                    // before any object is created
                    
                    if (m_authPropertyData.getField(newFieldName) != null) {
                    	// An existing name stops the add before any definition is created; the
                    	// dummy row keeps its edits so the user can type another name.
                    	String formatted = VWResource.s_fieldExists.toString(newFieldName);
                    	VWMessageDialog.showOptionDialog(
                                m_authPropertyData.getMainContainer(), formatted, VWMessageDialog.ERROR_MESSAGE);
                    	return;
                    }
                    
	            	// The dummy row's type string is split into a type code and an array flag, so
	            	// the text "Integer[ ]" would give FIELD_TYPE_INT with an array flag of true.
	            	fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingString(
	            			newFieldName,
	        				m_dummyValue,
	        				getFieldType(m_dummyType),
	    					isArrayType(m_dummyType) );
	            	
	        		if (fieldDef != null) {
	                    // create new field, and then make it the current field
			        	fieldDef.setMergeType(getMergeType(m_dummyMergeType));
			            fieldDef.setDescription(m_dummyDescription);
	        	        m_authPropertyData.resetFieldCache();
	        	        m_authPropertyData.setDirty();
	        	        
	        	        // replace the dummy value with a legit value, and leave the actual table blank
	        	        m_dummyValue = VWParamExpressionCellEditor.getInitialFieldValue(getFieldType(m_dummyType), isArrayType(m_dummyType));
	        			// Type and merge type are kept, so the next new field defaults to the same
	        			// type. The value was reset just above to the initial value for that type,
	        			// and the description is cleared here.
	        			m_dummyDescription = null;
	
	                    m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, fieldDef));
	                    // The new row is appended at the end of m_rowData, and the event covers
	                    // the edited row and the one after it.
	                    fireTableRowsInserted(nRowIndex, nRowIndex + 1);
	
	                    // Notify subscriber of field property change.
	                    m_changedItems = new Vector();
	                    m_changedItems.addElement(fieldDef);
	                    m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
	                        this, VWPropertyChangeEvent.ADDED_FIELD);
	        		}
            	}
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            if (m_authPropertyData != null) {
            	VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Applies a type chosen in the combo box. For a real row it re-types the definition, corrects
     * the merge type when the new type does not allow it, and resets the value when the type or
     * array flag changed. For the dummy row it does the same to the m_dummy fields. For example, a
     * non-array Integer field with merge type Add changed to Boolean gets Default, while changing
     * it to an Integer array keeps Add, because the six-entry list includes it.
     */
    private void onUpdateFieldType(Object aValue, int nRowIndex)
    {
        VWFieldDefinition   fieldDef = null;
        int                 nNewMergeType = -1;
        // The flag starts true; the dummy branch sets it to false only when the chosen text equals
        // the current dummy type.
        boolean             bTypeChanged = true;
                
        try
        {
            if (aValue != null)
            {
                String      type = aValue.toString();
                // Unknown text gives -1 as the type and false as the array flag.
                int         fieldType = getFieldType(type);
                boolean     isArray = isArrayType(type);

                VWTableItemWrapper item = getTableItemAt(nRowIndex);
                if ((item != null) && (item.getValue() != null))
                {
                    // For real row.
                    fieldDef = (VWFieldDefinition)item.getValue();
                }
                
                if (fieldDef != null)
                {
                    // Encountered a change->request field type switch.
                    
                    // Check if field type or array type has changed.
                    if (fieldType != fieldDef.getFieldType() ||
                        isArray != fieldDef.isArray())
                    {
                        bTypeChanged = true;
                    }
                    else
                    {
                        bTypeChanged = false;
                    }
                    
                    // The current text is reapplied under the new type and array flag before the
                    // value reset below replaces it.
                    fieldDef.setValue(fieldDef.getStringValue(), fieldType, isArray);
                    m_authPropertyData.setDirty();
                    // And set the new mergeTypeModel in the combobox, keeping the mergetype
                    // it had set for the previous type if that type is allowable for the
                    // new type as well, else fall back to a merge type allowed for
                    // all types.
                    
                    nNewMergeType = getNewMergeType(fieldType, isArray, fieldDef.getMergeType());
                    if (nNewMergeType != -1) {
                        fieldDef.setMergeType(nNewMergeType);
                    }
                    
                    if (bTypeChanged)
                    {
                        // Convert the field value to correspond to new type.
                        String value = VWParamExpressionCellEditor.getInitialFieldValue(fieldType, isArray);
                        // The reset goes through the public setValueAt, so it runs
                        // onUpdateFieldValue, including its boolean conversion and its own
                        // CHANGED_FIELD event. getActualColumnIndex turns the logical column into
                        // a view column because setValueAt adds the offset back.
                        setValueAt(value, nRowIndex, getActualColumnIndex(COL_VALUE));
                    }

                    // Notify subscriber of field property change.
                    m_changedItems = new Vector();
                    m_changedItems.addElement(fieldDef);
                    m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
                        this, VWPropertyChangeEvent.CHANGED_FIELD);
                }
                else
                {
                    // Process editing in dummy row.
                    if (type.equals(m_dummyType))  {
                        // Reselecting the same dummy type keeps the value the user has already
                        // typed.
                        bTypeChanged = false;
                    }
                    m_dummyType = type;
                    
                    // The dummy merge type is corrected in the same way as for a real row and
                    // stored back as a display string.
                    nNewMergeType = getNewMergeType(fieldType, isArray, getMergeType(m_dummyMergeType));
                    if (nNewMergeType != -1) {
                        m_dummyMergeType = VWMergeType.getLocalizedString(nNewMergeType);
                    }
                    
                    if (bTypeChanged)
                    {
                        // Convert the field value to correspond to new type.
                        String value = VWParamExpressionCellEditor.getInitialFieldValue(fieldType, isArray);
                        // This assumes the dummy row's column can be edited, because setValueAt
                        // checks isCellEditable before calling onUpdateFieldValue.
                        setValueAt(value, nRowIndex, getActualColumnIndex(COL_VALUE));
                    }
                }                
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            // The row is redrawn in every case, including a null value or a logged exception.
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
    }

    /**
     * Stores a value expression. A localized true or false in a boolean field is turned back into
     * plain "true" or "false". An inherited row gets a local override only when the text differs
     * from the inherited value, and a local row is updated in place. A non-String value fails the
     * cast, and the exception is caught and logged.
     */
    private void onUpdateFieldValue(Object aValue, int nRowIndex)
    {
        try
        {
            if (aValue != null)
            {
                String expression = (String)aValue;
                VWFieldDefinition fieldDef = null;
                VWTableItemWrapper item = getTableItemAt(nRowIndex);
                if ((item != null) && (item.getValue() != null))
                {
                    // For real row.
                    fieldDef = (VWFieldDefinition)item.getValue();
                }
                
	            if (fieldDef != null)
	            {
	                // Encountered a change->request value set.

                    if ((fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_BOOLEAN) && fieldDef.isArray()) {
                    	// Arrays hold many words, so every occurrence in the expression is
                    	// replaced. For a scalar, only an exact match is converted.
                    	expression = VWStringUtils.replaceAll(expression, filenet.vw.toolkit.utils.resources.VWResource.s_true, "true");
                    	expression = VWStringUtils.replaceAll(expression, filenet.vw.toolkit.utils.resources.VWResource.s_false, "false");
                    }
                    else if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_BOOLEAN) {
                    	if (VWStringUtils.compare(expression, filenet.vw.toolkit.utils.resources.VWResource.s_true) == 0) {
                    		expression = "true";
                    	}
                    	else if (VWStringUtils.compare(expression, filenet.vw.toolkit.utils.resources.VWResource.s_false) == 0) {
                    		expression = "false";
                    	}
                    }
	                
	                // The item cannot be null here, because fieldDef was only set from a non-null
	                // item.
	                if (item.isInherited())
	                {
	                    // If the text is unchanged, no override is created, but the code below
	                    // still marks the data dirty and sends CHANGED_FIELD.
	                    if (VWStringUtils.compare(expression, fieldDef.getStringValue()) != 0)
	                    {
                            int       nMergeType = fieldDef.getMergeType();
                            String    description = fieldDef.getDescription();
                            	
	                        // A new local definition with the inherited field's name, type and
	                        // array flag is created, and overrideValue then attaches it to the
	                        // same row.
	                        fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingString(
	                            fieldDef.getName(), expression, fieldDef.getFieldType(), 
	                            fieldDef.isArray());

                            // The new definition does not inherit these, so the inherited merge
                            // type and description are copied onto it.
                            fieldDef.setMergeType(nMergeType);
                            fieldDef.setDescription(description);
	                        item.overrideValue(fieldDef);
	                    }
	                }
	                else
	                {
	                    // Set value for local property.
	                    // with the same type.
	                    fieldDef.setValue(expression, fieldDef.getFieldType(), fieldDef.isArray());
	                }
	
	                // This runs for all three paths: an override, an unchanged inherited value and
	                // a local update.
	                m_authPropertyData.setDirty();
	
	                // Notify subscriber of field property change.
	                m_changedItems = new Vector();
	                m_changedItems.addElement(fieldDef);
	                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
	                    this, VWPropertyChangeEvent.CHANGED_FIELD);
	            }
	            else
	            {
	            	// Localized true or false values are stored as
	            	// the plain "true" or "false".
                    if (getFieldType(m_dummyType) == VWFieldType.FIELD_TYPE_BOOLEAN) {
	                    // This is the same conversion as for real rows, but the type comes from
	                    // the dummy row's type string.
	                    if (isArrayType(m_dummyType)) {
	                    	expression = VWStringUtils.replaceAll(expression, filenet.vw.toolkit.utils.resources.VWResource.s_true, "true");
	                    	expression = VWStringUtils.replaceAll(expression, filenet.vw.toolkit.utils.resources.VWResource.s_false, "false");
	                    }
	                    else {
	                    	if (VWStringUtils.compare(expression, filenet.vw.toolkit.utils.resources.VWResource.s_true) == 0) {
	                    		expression = "true";
	                    	}
	                    	else if (VWStringUtils.compare(expression, filenet.vw.toolkit.utils.resources.VWResource.s_false) == 0) {
	                    		expression = "false";
	                    	}
	                    }
	                }
	                // Process editing in dummy row.
	                m_dummyValue = expression;
	            }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
    }

    /**
     * Sets a merge type picked from the list, converting the display string to a code with
     * getMergeType. Only local rows and the dummy row can be edited in this column, so no override
     * path is needed.
     */
    private void onUpdateMergeType(Object aValue, int nRowIndex)
    {
        try
        {
            VWFieldDefinition   fieldDef = null;

            if (aValue != null)
            {
	            VWTableItemWrapper item = getTableItemAt(nRowIndex);
	            if ((item != null) && (item.getValue() != null))
	            {
	                // For real row.
	                fieldDef = (VWFieldDefinition)item.getValue();
	            }
	
	            if (fieldDef != null)
	            {
	                // Encountered a change->request merge type set.
	                fieldDef.setMergeType(getMergeType(aValue.toString()));
	                
	                // The data is marked dirty, and CHANGED_FIELD is sent whether or not the code
	                // differs from the old one.
	                m_authPropertyData.setDirty();
	
	                // Notify subscriber of field property change.
	                m_changedItems = new Vector();
	                m_changedItems.addElement(fieldDef);
	                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
	                    this, VWPropertyChangeEvent.CHANGED_FIELD);
	            }
	            else
	            {
	                // Process editing in dummy row.
	                m_dummyMergeType = aValue.toString();
	            }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }

    }

    /**
     * Stores a description. On an inherited row, a description that differs from the current one,
     * or any description when the current one is null, creates a local override that copies the
     * value, type, array flag and merge type. A local row is updated directly, and the dummy row
     * just keeps the text.
     */
    private void onUpdateDescription(Object aValue, int nRowIndex)
    {
        try
        {
            VWFieldDefinition   fieldDef = null;

            if (aValue != null)
            {
	            VWTableItemWrapper item = getTableItemAt(nRowIndex);
	            if ((item != null) && (item.getValue() != null))
	            {
	                // For real row.
	                fieldDef = (VWFieldDefinition)item.getValue();
	            }
	
	            if (fieldDef != null)
	            {
	                // Encountered a change->request value set.
	                
	                if (item.isInherited())
	                {
	                    String	currentDesc = fieldDef.getDescription();
	                    // An inherited null description always counts as changed, so even an empty
	                    // entry creates an override.
	                    if ((currentDesc == null) || (VWStringUtils.compare(aValue.toString(), currentDesc) != 0))
	                    {
                            int nMergeType = fieldDef.getMergeType();
	                        // The override is rebuilt from the inherited field's string value, so
	                        // only the description differs from the inherited field.
	                        fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingString(
	                            fieldDef.getName(), fieldDef.getStringValue(), 
	                            fieldDef.getFieldType(), fieldDef.isArray());

                            fieldDef.setMergeType(nMergeType);
                            fieldDef.setDescription(aValue.toString());
	                        item.overrideValue(fieldDef);
	                    }
	                }
	                else
	                {
	                    // Set description for local property.
	                    fieldDef.setDescription(aValue.toString());
	                }
	
	                // As with values, an unchanged inherited description still marks the data
	                // dirty and notifies listeners.
	                m_authPropertyData.setDirty();
	
	                // Notify subscriber of field property change.
	                m_changedItems = new Vector();
	                m_changedItems.addElement(fieldDef);
	                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
	                    this, VWPropertyChangeEvent.CHANGED_FIELD);
	            }
	            else
	            {
	                // Process editing in dummy row.
	                m_dummyDescription = aValue.toString();
	            }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
    }
   
    /**
     * Converts a value between a scalar string and a String array. When isArray is true, an
     * existing array is kept and scalar text is wrapped as a single element. When it is false, the
     * first element of an array is used, or an empty string. For example, "abc" becomes {"abc"},
     * {"a","b"} becomes "a", and a null value becomes an empty array or an empty string.
     */
    private Object switchValueType(Object value, boolean isArray, int type)
    {
        Object obj = null;

        if (value != null)
        {
            // Swap between array types.
            if (isArray)
            {
                if (value instanceof java.lang.String[])
                {
                    obj = value;
                }
                else
                {
                    String      string = value.toString();
                    String[]    array = new String[1];

                    // Empty text is not wrapped as it is; a per-type default is used instead, so
                    // an empty Integer value becomes {"0"}.
                    if (string.length() > 0)
                    {
                        array[0] = value.toString();
                    }
                    else
                    {
                        // Set default initial value.
                        switch (type)
                        {
                            case VWFieldType.FIELD_TYPE_BOOLEAN:
                                array[0] = "true";
                                break;

                            case VWFieldType.FIELD_TYPE_INT:
                                array[0] = "0";
                                break;

                            case VWFieldType.FIELD_TYPE_STRING:
                            case VWFieldType.FIELD_TYPE_TIME:
                                // String and time arrays get two quote characters, which is an
                                // empty string literal in the expression text.
                                array[0] = "\"\"";
                                break;

                            case VWFieldType.FIELD_TYPE_FLOAT:
                                array[0] = "0.0";
                                break;
                        }
                    }
                    // For a type not listed in the switch, the element stays null.
                    obj = array;
                }
            }  // end if (isArray)
            else // not Array
            {
                if (value instanceof java.lang.String[])
                {
                    String[]    array = (String[])value;

                    if (array.length > 0)
                    {
                        obj = array[0];
                    }
                    else
                    {
                        // An empty array becomes an empty string when converted to a scalar.
                        obj = new String();
                    }
                }
                else
                {
                    obj = value.toString();
                }
            }
        }  // end if (value != null)
        else
        {
            // Set default
            if (isArray)
            {
                obj = new java.lang.String[0];
            }
            else
            {
                obj = new String();
            }
        }
        
        return obj;
    }

    /**
     * Converts a localized merge-type name back to its VWMergeType code by comparing it with each
     * of the six localized names. For example, the localized Add name gives MERGE_TYPE_ADD, and
     * unknown text gives -1.
     */
    private int getMergeType(String type) 
    {
 		try 
 		{
            if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_ADD)) == 0)
            {
                return VWMergeType.MERGE_TYPE_ADD;
            }
            else if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND)) == 0)
            {
                return VWMergeType.MERGE_TYPE_APPEND;
            }
            else if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_APPEND_NO_DUP)) == 0)
            {
                return VWMergeType.MERGE_TYPE_APPEND_NO_DUP;
            }
            else if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_DEFAULT)) == 0)
            {
                return VWMergeType.MERGE_TYPE_DEFAULT;
            }
            else if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE)) == 0)
            {
                return VWMergeType.MERGE_TYPE_OVERRIDE;
            }
            else if (VWStringUtils.compare(type,
            		VWMergeType.getLocalizedString(VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY)) == 0)
            {
                return VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY;
            }
 		}
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        
        return -1;
    }

    // Selects the merge type model for the field type; returns the merge type to
    // switch to when the current one is not allowed, otherwise -1.
    private int getNewMergeType(int nType, boolean bIsArray, int nMergeType)
    {
        // The type code alone chooses the list; the array flag decides which of the two lists for
        // that type is used.
        switch (nType)
        {
            case VWFieldType.FIELD_TYPE_BOOLEAN:
            case VWFieldType.FIELD_TYPE_TIME:
                // Boolean and time arrays use the five-entry list without Add. Scalars use Default
                // and Override only, and any other merge type is replaced by Default; for example,
                // a scalar Boolean set to Append gets Default.
                if (bIsArray == true)
                {
                    m_currentMergeTypeModel = m_fiveMergeTypeModel;
                }
                else
                {
                    m_currentMergeTypeModel = m_twoMergeTypeModel;
                    if ((nMergeType != VWMergeType.MERGE_TYPE_DEFAULT) &&
                        (nMergeType != VWMergeType.MERGE_TYPE_OVERRIDE))
                        
                    {
                        return VWMergeType.MERGE_TYPE_DEFAULT;
                    }
                }
                break;

            case VWFieldType.FIELD_TYPE_INT:
            case VWFieldType.FIELD_TYPE_STRING:
            case VWFieldType.FIELD_TYPE_FLOAT:            	
                // Integer, string and float arrays use all six merge types. Scalars also allow
                // Add, so Append or Override Entry on a scalar Integer falls back to Default.
                if (bIsArray == true)
                {
                    m_currentMergeTypeModel = m_sixMergeTypeModel;
                }
                else
                {
                    m_currentMergeTypeModel = m_threeMergeTypeModel;
                    if ((nMergeType != VWMergeType.MERGE_TYPE_DEFAULT) &&
                        (nMergeType != VWMergeType.MERGE_TYPE_OVERRIDE) &&
                        (nMergeType != VWMergeType.MERGE_TYPE_ADD))
                    {
                        return VWMergeType.MERGE_TYPE_DEFAULT;
                    }
                }
                break;

            default:
                // An unknown type code, such as -1 from getFieldType, leaves the current list as
                // it was.
                break;
        }
        
        return -1;
    }

    /**
     * Builds the type cell text, the localized type name followed by "[ ]" for arrays, in the same
     * form the combo box offers. The dummy row returns m_dummyType as it is.
     */
    private Object getTypeField(VWFieldDefinition fieldDef)
    {
 		Object obj = null;
        boolean isArray = false;
        String type = null;
 		try
        {
            if (fieldDef != null)
            {
                // Processing a real row.
                isArray = fieldDef.isArray();
                type = VWFieldType.getLocalizedString(fieldDef.getFieldType());
                
                if (isArray == true)
                {
                    type += "[ ]";
                }
            }
            else
            {
                type = m_dummyType;
            }
 			
 			obj = type;
 		}
		catch (Exception ex)
		{
	        VWDebug.logException(ex);          
		}
 		// Returns null only when localizing the type failed.
 		return obj;
    }
  
    /**
     * Returns the value text, with the stored boolean "true" and "false" shown as their localized
     * words. This undoes the conversion done in onUpdateFieldValue, so text that is edited and
     * shown again keeps the same words.
     */
    private String getValueField(VWFieldDefinition fieldDef)
    {
        try
        {
            String		strValue = null;
            int         nFieldType = -1;
            boolean		bIsArray = false;
            if (fieldDef != null)
            {
            	strValue =  fieldDef.getStringValue();
                nFieldType = fieldDef.getFieldType();
                bIsArray = fieldDef.isArray(); 
            }
            else
            {
            	strValue = m_dummyValue;
            	nFieldType = getFieldType(m_dummyType);
            	bIsArray = isArrayType(m_dummyType);
            }
            
            if (nFieldType == VWFieldType.FIELD_TYPE_BOOLEAN) {
	            if (bIsArray) {
	            	strValue = VWStringUtils.replaceAll(strValue, "true", filenet.vw.toolkit.utils.resources.VWResource.s_true);
	            	strValue = VWStringUtils.replaceAll(strValue, "false", filenet.vw.toolkit.utils.resources.VWResource.s_false);
	            }
	            else {
		            // Any scalar boolean text other than exactly "true", including an empty value,
		            // is shown as the localized false.
		            if (VWStringUtils.compare(strValue, "true") == 0) {
		            	strValue = filenet.vw.toolkit.utils.resources.VWResource.s_true;
		            }
		            else {
		            	strValue = filenet.vw.toolkit.utils.resources.VWResource.s_false;
		            }
	            }
            }
            
            return strValue;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        
        return null;
    }

    /**
     * These hold the Class objects cached by getColumnClass. They are static, so all instances
     * share them, and they are filled on first use.
     */
    static Class iconClass;
    static Class stringClass;
    
    /**
     * Wraps Class.forName and turns a ClassNotFoundException into NoClassDefFoundError, which is
     * an Error and not a checked exception, so getColumnClass needs no throws clause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}
