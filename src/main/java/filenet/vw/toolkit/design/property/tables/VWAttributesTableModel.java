package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the attributes of a step: Name, Type and Value.<br>
 * The last row is used to enter a new attribute.<br>
 */
public final class VWAttributesTableModel extends AbstractTableModel implements IVWPropertyChangeSource
{
   /** count of columns - Name, Type, Value */
   private static final int NUM_COLUMNS = 3;

   /** column index constants */
   public static final int COL_NAME = 0;
   public static final int COL_TYPE = 1;
   public static final int COL_VALUE = 2;

   /** array string */
   protected static final String ARRAY = "[ ]";

   /** field type combo box */
   private javax.swing.JComboBox m_fieldTypeComboBox = null;

   /** auth properties data */
   private VWAuthPropertyData m_authPropertyData = null;

   /** map node */
   private VWMapNode m_mapNode = null;

   /** row data */
   private Vector m_rowData = null;

   /** changed items */
   private Vector m_changedItems = null;

   /** temp step attribute */
   private VWStepAttribute m_tempStepAttribute = null;

   /**
    * constructor
    * 
    * @param authPropertyData - auth property data
    * @param mapNode - map node
    */
   public VWAttributesTableModel(VWAuthPropertyData authPropertyData, VWMapNode mapNode)
   {
      try
      {
         // initialize members
         m_authPropertyData = authPropertyData;

         // The table stays empty until reinitialize is called, and here it is not called.
         m_mapNode = mapNode;

         m_rowData = new Vector();

         // This is the pending attribute shown in the extra last row. It is not in m_rowData until
         // a name is entered for it.
         m_tempStepAttribute = new VWStepAttribute();
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }
   }

   /**
    * get field type combo box
    * 
    * @return JComboBox
    */
   public javax.swing.JComboBox getFieldTypeComboBox()
   {
      // The combo box is built once and reused, so later changes to localized strings are not
      // picked up.
      try
      {
         // only create if not already created
         if (m_fieldTypeComboBox == null)
         {
            // create combo box
            m_fieldTypeComboBox = new javax.swing.JComboBox();

            // add items to combo box
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
            // The display string for each choice is the localized type name, with ARRAY appended
            // for the array form. updateAttributeValue matches these exact strings back to a type
            // code and array flag, so the two lists must stay in step; a string with no match
            // there changes nothing.
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + ARRAY);
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + ARRAY);
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + ARRAY);
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
            m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + ARRAY);
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }

      return m_fieldTypeComboBox;
   }

   /**
    * set selected step
    * 
    * @param mapNode - map node
    */
   public void setSelectedStep(VWMapNode mapNode)
   {
      // check for new step
      if (m_mapNode != mapNode)
      {
         // set map node
         m_mapNode = mapNode;

         // reinitialize table
         reinitialize();
      }
   }

   /**
    * delete item
    * 
    * @param nRowIndex - row index of item
    */
   public void deleteItem(int nRowIndex)
   {
      // An index at or past the stored rows, such as the entry row, removes nothing. Even then, a
      // rows-deleted event is still fired and the data is still marked dirty.
      try
      {
         // get attribute
         VWStepAttribute attribute = getItemAt(nRowIndex);

         // validate attribute
         if (attribute != null)
         {
            // remove element at index
            m_rowData.removeElementAt(nRowIndex);
         }

         // fire rows deleted
         this.fireTableRowsDeleted(nRowIndex, nRowIndex);

         // set auth properties dirty
         m_authPropertyData.setDirty();
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);

         // Update the user with an error message
         if (m_authPropertyData != null)
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), exception.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
      }
   }

   /**
    * reinitialize
    */
   public void reinitialize()
   {
      // surround with try-catch
      try
      {
         // clear row data vector
         m_rowData.removeAllElements();

         // validate map node
         if (m_mapNode != null)
         {
            // get attribute info
            VWAttributeInfo attributeInfo = m_mapNode.getAttributeInfo();

            // validate
            if (attributeInfo != null)
            {
               // get attribute names
               String[] attributeNames = attributeInfo.getAttributeNames();

               // validate
               if (attributeNames != null && attributeNames.length > 0)
               {
                  // sort attribute names
                  VWQubbleSort.sort(attributeNames);

                  // iterate attribute names
                  for (int i = 0; i < attributeNames.length; i++)
                  {
                     // get name
                     String name = attributeNames[i];

                     // validate string length (must be longer than two chars)
                     if (name.length() > 2)
                     {
                        // check for "F_"
                        if (name.substring(0, 2).compareTo("F_") != 0)
                        {
                           // check for "UI_StepType"
                           if (name.compareTo("UI_StepType") != 0)
                           {
                              // get type
                              int nType = attributeInfo.getFieldType(name);

                              // get is array
                              boolean bIsArray = attributeInfo.isFieldArray(name);

                              // get value
                              Object value = attributeInfo.getFieldValue(name);

                              // add stp attribute to row data
                              m_rowData.addElement(new VWStepAttribute(name, nType, bIsArray, value));
                           }
                        }
                     }
                  }
               }
            }
         }

         // fire table data changed
         this.fireTableDataChanged();
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }
   }

   /**
    * find index - tries to locate the index of the row with the given
    * attributeName (returns -1 if it can't find it)
    * 
    * @param attributeName - attribute name
    * @return int
    */
   public int findIndex(String attributeName)
   {
      // validate string
      if (attributeName != null && attributeName.length() > 0)
      {
         // iterate thru row data
         for (int i = 0; i < m_rowData.size(); i++)
         {
            // get step attribute
            VWStepAttribute stepAttr = getItemAt(i);

            // validate
            if (stepAttr != null)
            {
               // compare object attribute name to passed in name
               if (VWStringUtils.compare(stepAttr.getName(), attributeName) == 0)
                  return i;
            }
         }

         // Entries that are not VWStepAttribute are skipped, so -1 is also returned when only such
         // entries match.
         return -1;
      }

      // A null or empty name is never looked up.
      return -1;
   }

   /**
    * notify property change event
    */
   public void notifyPropertyChange()
   {
      // notify a property change
      m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
   }

   /**
    * get items changed - returns a Vector of the map nodes whose icon
    * attributes have changed.
    */
   public Vector getItemsChanged()
   {
      // This is null until an icon name attribute is renamed or given a new value. Each such
      // change replaces the vector with one holding only the current map node.
      return m_changedItems;
   }

   /**
    * get column class
    * 
    * @return Class
    */
   public Class getColumnClass(int nColumnIndex)
   {
      switch (nColumnIndex)
      {
         // The name and type columns are shown as text. The value column is Object so that a
         // renderer or editor can take the VWFieldDataForTable returned by getValueAt.
         case COL_NAME:
            return String.class;
         case COL_TYPE:
            return String.class;
         case COL_VALUE:
            return Object.class;
         default:
            return null;
      }
   }

   /**
    * get column count
    * 
    * @return int
    */
   public int getColumnCount()
   {
      return NUM_COLUMNS;
   }

   /**
    * get column name
    * 
    * @param nColumnIndex - column index
    * @return String
    */
   public String getColumnName(int nColumnIndex)
   {
      // Any column index other than the three gives a null header.
      switch (nColumnIndex)
      {
         case COL_NAME:
            return VWResource.s_nameStr;

         case COL_TYPE:
            return VWResource.s_typeStr;

         case COL_VALUE:
            return VWResource.s_value;

         default:
            return null;
      }
   }

   /**
    * get row count
    * 
    * @return int
    */
   public int getRowCount()
   {
      // The count is one more than the stored attributes because the last row is the entry row for
      // a new attribute. For example, 4 attributes give 5 rows, and row 4 maps to
      // m_tempStepAttribute. A missing row vector gives 0 rows, not even the entry row.
      if (m_rowData != null)
         return m_rowData.size() + 1;
      return 0;
   }

   /**
    * get value at
    * 
    * @param nRowIndex - row index
    * @param nColumnIndex - column index
    * @return Object
    */
   public Object getValueAt(int nRowIndex, int nColumnIndex)
   {
      // surround with try-catch
      try
      {
         // get attribute at row index
         VWStepAttribute stepAttribute = getItemAt(nRowIndex);

         // determine which column to put data into
         switch (nColumnIndex)
         {
            case COL_NAME:
               if (stepAttribute != null)
                  return stepAttribute.getName();
               // The entry row has no name yet, so this falls through and returns null.
               break;
            // For the entry row, this shows the type chosen so far for the pending attribute.
            case COL_TYPE:
               if (stepAttribute != null)
                  return stepAttribute.getTypeString();

               // return initial type
               return m_tempStepAttribute.getTypeString();
            // The value column always returns a new wrapper holding type, array flag, value and
            // name, for the entry row as well. This lets the editor know how to show the value.
            case COL_VALUE:
               if (stepAttribute != null)
                  return new VWFieldDataForTable(stepAttribute.getType(), stepAttribute.isArray(), stepAttribute.getValue(), stepAttribute.getName());

               // return initial type
               return new VWFieldDataForTable(m_tempStepAttribute.getType(), m_tempStepAttribute.isArray(), m_tempStepAttribute.getValue(), m_tempStepAttribute.getName());
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }

      return null;
   }

   /**
    * is cell editable
    * 
    * @param nRowIndex - row index
    * @param nColumnIndex - column index
    * @return boolean
    */
   public boolean isCellEditable(int nRowIndex, int nColumnIndex)
   {
      // Every cell, including the entry row, is editable. A name typed into the entry row is what
      // creates a new attribute.
      return true;
   }

   /**
    * set value at
    * 
    * @param aValue - value
    * @param nRowIndex - row index
    * @param nColumnIndex - column index
    */
   public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
   {
      // determine which column is changing
      switch (nColumnIndex)
      {
         // Any other column index is ignored.
         case COL_NAME:
            // A name set on the entry row adds the pending attribute to the table. Type and value
            // edits on the entry row only change the pending attribute.
            onUpdateName(aValue, nRowIndex);
            break;
         case COL_TYPE:
            onUpdateType(aValue, nRowIndex);
            break;
         case COL_VALUE:
            onUpdateValue(aValue, nRowIndex);
            break;
      }
   }

   /**
    * get item at
    * 
    * @param nRowIndex - row
    * @return VWStepAttribute
    */
   private VWStepAttribute getItemAt(int nRowIndex)
   {
      // A negative index is not caught by this check. The exception it causes is logged, and null
      // is returned.
      try
      {
         // validate row index
         if (m_rowData != null && nRowIndex < m_rowData.size())
         {
            // get object
            Object obj = m_rowData.get(nRowIndex);

            // validate object type
            if (obj != null && obj instanceof VWStepAttribute)
            {
               // Any row that is not a stored attribute gives null. Callers use that null to mean
               // the entry row.
               return (VWStepAttribute) obj;
            }
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }
      return null;
   }

   /**
    * on update name
    * 
    * @param aValue - value
    * @param nRowIndex - row index
    */
   private void onUpdateName(Object aValue, int nRowIndex)
   {
      // surround with try-catch
      try
      {
         // update name/value
         if (aValue != null)
         {
            // cast new name
            String newName = (String) aValue;

            // validate new name
            if (newName.length() > 0)
            {
               // get step attribute
               VWStepAttribute stepAttribute = getItemAt(nRowIndex);

               // validate step attribute
               if (stepAttribute != null)
               {
                  // get old name
                  String oldName = stepAttribute.getName();

                  // nothing to do if the name is unchanged
                  if (VWStringUtils.compare(newName, oldName) == 0)
                     return;

                  // do not allow duplicate names
                  if (isExistingName(newName))
                     throw new VWException("vw.toolkit.design.property.tables.AttributeNameInUse", "The attribute name is already in use.");

                  // set name
                  stepAttribute.setName(newName, m_mapNode);

                  // invalidate row
                  this.fireTableRowsUpdated(nRowIndex, nRowIndex);

                  // check for icon name
                  if (VWStringUtils.compare(oldName, "UI_IconName") == 0 || VWStringUtils.compare(oldName, "UI_StartIconName") == 0 || VWStringUtils.compare(newName, "UI_IconName") == 0 || VWStringUtils.compare(newName, "UI_StartIconName") == 0)
                  {
                     // create changed items vector
                     m_changedItems = new Vector();

                     // add map node to changed items
                     m_changedItems.addElement(m_mapNode);

                     // notify a property change
                     notifyPropertyChange();
                  }
               }
               else
               {
                  // do not allow duplicate names
                  if (isExistingName(newName))
                     throw new VWException("vw.toolkit.design.property.tables.AttributeNameInUse", "The attribute name is already in use.");

                  // set name
                  m_tempStepAttribute.setName(newName, m_mapNode);

                  // check for icon name
                  if (VWStringUtils.compare(newName, "UI_IconName") == 0 || VWStringUtils.compare(newName, "UI_StartIconName") == 0 || VWStringUtils.compare(newName, "UI_StepPropertiesPanelClass") == 0)
                  {
                     // A new row named UI_IconName, UI_StartIconName or
                     // UI_StepPropertiesPanelClass is forced to a non-array FIELD_TYPE_STRING with
                     // no map node, so the type picked in the pending row is replaced before the
                     // row is committed.
                     m_tempStepAttribute.setType(VWFieldType.FIELD_TYPE_STRING, false, null);
                  }

                  // add attribute
                  m_rowData.addElement(m_tempStepAttribute);

                  // create a new temporary step attribute
                  m_tempStepAttribute = new VWStepAttribute();

                  // fire rows inserted
                  this.fireTableRowsInserted(nRowIndex, nRowIndex + 1);
               }

               // set auth properties dirty
               m_authPropertyData.setDirty();
            }
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);

         // Update the user with an error message
         if (m_authPropertyData != null)
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), exception.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
      }
   }

   /**
    * is existing name - checks vector for existing name
    * 
    * @param name - name
    * @return boolean
    */
   private boolean isExistingName(String name)
   {
      // surround with try-catch
      try
      {
         // validate row data
         if (m_rowData != null)
         {
            // iterate row data
            for (int i = 0; i < m_rowData.size(); i++)
            {
               // get object
               Object obj = m_rowData.get(i);

               // validate
               if (obj != null && obj instanceof VWStepAttribute)
               {
                  // get step attribute
                  VWStepAttribute stepAttr = (VWStepAttribute) obj;

                  // check if names are equal
                  if (VWStringUtils.compare(name, stepAttr.getName()) == 0)
                  {
                     // Names are compared with VWStringUtils.compare, so whether case counts
                     // depends on that method.
                     return true;
                  }
               }
            }

            // A null row vector and an exception both end at the false below, so a failed check
            // allows the name.
            return false;
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);
      }
      return false;
   }

   /**
    * on update type
    * 
    * @param aValue - value
    * @param nRowIndex - row index
    */
   private void onUpdateType(Object aValue, int nRowIndex)
   {
      // surround with try-catch
      try
      {
         // update type/value
         if (aValue != null)
         {
            // new type string
            String newType = (String) aValue;

            // get step attribute
            VWStepAttribute attribute = getItemAt(nRowIndex);

            // validate attribute
            if (attribute != null)
            {
               // get old type
               String oldType = attribute.getTypeString();

               // validate not equal
               if (VWStringUtils.compare(oldType, newType) != 0)
               {
                  // update value
                  updateAttributeValue(attribute, newType, m_mapNode);

                  // set table dirty
                  m_authPropertyData.setDirty();
               }
            }
            else
            {
               // get old type
               String oldType = m_tempStepAttribute.getTypeString();

               // validate not equal
               if (VWStringUtils.compare(oldType, newType) != 0)
               {
                  // update value
                  updateAttributeValue(m_tempStepAttribute, newType, null);
               }
            }

            // fire row updated
            this.fireTableRowsUpdated(nRowIndex, nRowIndex);
         }
      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);

         // Update the user with an error message
         if (m_authPropertyData != null)
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), exception.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
      }
   }

   /**
    * update attribute value
    * 
    * @param attribute
    * @param newType
    * @param vwMapNode
    */
   private void updateAttributeValue(VWStepAttribute attribute, String newType, VWMapNode vwMapNode) throws Exception
   {
      // The comparison is exact against the localized strings given by getFocusTypeComboBox's
      // list. An unknown string leaves the attribute unchanged and throws no error.
      if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_BOOLEAN, false, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + ARRAY) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_BOOLEAN, true, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_FLOAT, false, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + ARRAY) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_FLOAT, true, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_INT, false, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + ARRAY) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_INT, true, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_STRING, false, vwMapNode);
      }
      else if (newType.compareTo(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + ARRAY) == 0)
      {
         // set type
         attribute.setType(VWFieldType.FIELD_TYPE_STRING, true, vwMapNode);
      }
   }

   /**
    * on update value
    * 
    * @param aValue - value
    * @param nRowIndex - row index
    */
   private void onUpdateValue(Object aValue, int nRowIndex)
   {
      // surround with try-catch
      try
      {
         // validate value
         if (aValue != null)
         {
            // get step attribute
            VWStepAttribute stepAttribute = getItemAt(nRowIndex);

            // validate step attribute
            if (stepAttribute != null)
            {
               // set value
               stepAttribute.setValue(aValue, m_mapNode);

               // set table dirty
               m_authPropertyData.setDirty();

               // fire value changed to table
               this.fireTableCellUpdated(nRowIndex, VWAttributesTableModel.COL_VALUE);

               // check for icon or start icon
               if (VWStringUtils.compare(stepAttribute.getName(), "UI_IconName") == 0 || VWStringUtils.compare(stepAttribute.getName(), "UI_StartIconName") == 0)
               {
                  // create changed items vector
                  m_changedItems = new Vector();

                  // add map node to changed items
                  m_changedItems.addElement(m_mapNode);

                  // notify a property change
                  notifyPropertyChange();
               }
            }
            else
            {
               // set value
               m_tempStepAttribute.setValue(aValue, null);
            }
         }

      }
      catch(Exception exception)
      {
         VWDebug.logException(exception);

         // Update the user with an error message
         if (m_authPropertyData != null)
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), exception.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
      }
   }
}
