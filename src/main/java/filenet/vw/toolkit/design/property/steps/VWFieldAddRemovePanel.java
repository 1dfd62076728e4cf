package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel that splits field names between an available list and a selected list; changes to the
 * checkpoint instruction are made only through the add and remove handlers below.
 */
class VWFieldAddRemovePanel extends VWAddRemovePanel
{
   /**
    * Bit-style values (1, 2, 4); this class never reads them.
    */
   public static final int FIELDS = 1;
   public static final int ATTACHMENTS = 2;
   public static final int WORKFLOWGROUPS = 4;

   // instance members
   private VWInstructionDefinition m_instructionDef = null;
   private VWAuthPropertyData m_authPropertyData = null;
   private String[] m_availableFields = null;
   private String[] m_selectedFields = null;

   /**
    * Constructor
    */
   public VWFieldAddRemovePanel(VWAuthPropertyData authPropertyData)
   {
      // The argument is passed straight to the base panel; its meaning belongs to
      // VWAddRemovePanel.
      super(10);

      m_authPropertyData = authPropertyData;

      setAvailableItemName(VWResource.s_availableFields);
      setSelectedItemName(VWResource.s_selectedFields);

      // enable sorting of the lists.
      enableSorting(3);
   }

   /**
    * Initialize the panel by populating the available and selected
    * field lists.
    */
   public void init(VWInstructionDefinition instructionDef,
         String[] availableFields, String[] selectedFields)
   {
      try
      {
         // The definition is stored before the lists are filled, so the add and remove handlers
         // have a target from the first user action; while it is null those handlers do nothing.
         m_instructionDef = instructionDef;

         m_availableFields = availableFields;
         m_selectedFields = selectedFields;

         // The caller's arrays are handed over as given, not copied.
         initializeLists(m_availableFields, m_selectedFields); 

         VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();

         // select the first available field, if any
         if( listModel.getSize() > 0)
            m_availableList.setSelectedIndex(0);
      }
      catch(Exception ex)
      {
         // Any failure is only logged, which leaves the panel partly initialised instead of
         // throwing to the caller.
         VWDebug.logException(ex);
      }
   }

   /**
    * Implement this method to react when an item is selected or deselected
    * in the available or selected lists. Override the method to react
    * accordingly.
    * @param event ListSelectionEvent
    */
   public void valueChanged(ListSelectionEvent event)
   {
      // call base class method
      super.valueChanged(event);
   }

   /**
    * Exact-name membership test on the selected list, using VWStringUtils.compare; false for an
    * empty list or on any exception.
    */
   public boolean isSelected(String itemName)
   {
      boolean result = false;

      try
      {
         // get a handle to the selected list
         VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();

         int selectedListSize = selectedListModel.getSize();

         if(selectedListSize > 0)
         {
            for(int i=0; i<selectedListSize; i++)
            {
               String field = selectedListModel.get(i).toString();

               // compare field names
               if(VWStringUtils.compare(itemName, field) == 0)
               {
                  result = true;

                  break;
               }
            }
         }
      }
      catch( Exception ex )
      {
         VWDebug.logException(ex);
      }
      finally
      {
         // always return the result, whatever was thrown
         return result;
      }
   }

   /**
    * Despite the name, this returns only the entries highlighted in the selected list, not its
    * whole contents. It gives an empty array when nothing is highlighted, and null if an exception
    * is thrown.
    */
   public String[] getSelectedFields()
   {
      String[] fields = null;

      try
      {
         // get a handle to the selected list
         Object[] items = m_selectedList.getSelectedValues();

         if( items != null)
         {
            // get array length
            fields = new String[items.length];

            // store selected field names in array
            for(int i=0; i<items.length; i++)
            {
               fields[i] = items[i].toString();
            }
         }
      }
      catch( Exception ex )
      {
         VWDebug.logException(ex);
      }
      finally
      {
         // always return the fields, whatever was thrown
         return fields;
      }
   }

   public void emptyLists()
   {
      try
      {
         // Clear the model entries of both lists.
         ((DefaultListModel)m_availableList.getModel()).removeAllElements();
         ((DefaultListModel)m_selectedList.getModel()).removeAllElements();
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   public void refreshUI()
   {
      try
      {
         // Hiding and then showing the panel forces Swing to lay it out and repaint it again.
         setVisible(false);
         setVisible(true);
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * New names always go to the available list, which is sorted again after each add; duplicates
    * are not checked.
    */
   public void addItem(String newField)
   {
      try
      {
         VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();

         // load available fields in the field list model
         listModel.addElement(newField);

         // sort the fields
         listModel.sort();
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * The selected list is searched first and the available list only if there is no match there.
    * At most one entry is removed, and the dirty flag is set only when something is removed.
    */
   public void removeItem(String itemName)
   {
      String field = null;
      boolean find = false;
      try
      {
         // get the selected list model
         VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();

         // check if the items size is greater than 0
         int selectedListSize = selectedListModel.getSize();

         if(selectedListSize > 0)
         {
            for(int i=0; i<selectedListSize; i++)
            {
               field = selectedListModel.get(i).toString();

               // check if the field to be deleted is in the selected field list or not
               if(VWStringUtils.compare(itemName, field) == 0)
               {
                  //  item exists in selected list, remove it
                  selectedListModel.removeElementAt(i);

                  // set the dirty flag
                  m_authPropertyData.setDirty();
                  find = true;

                  // found the field, exit the loop
                  break;
               }
            }
         }
         // Checking find stops a name that appears in both lists from being removed twice.
         if(!find)
         {
            // get the available list model
            VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
            // check if the items size is greater than 0
            int availableListSize = availableListModel.getSize();
            if(availableListSize > 0)
            {
               for(int i=0; i<availableListSize; i++)
               {
                  field = availableListModel.get(i).toString();

                  // check if the field to be deleted is in the available field list or not
                  if(VWStringUtils.compare(itemName, field) == 0)
                  {
                     //  item exists in available list, remove it
                     availableListModel.removeElementAt(i);

                     // set the dirty flag
                     m_authPropertyData.setDirty();
                     find = true;

                     // found the field, exit the loop
                     break;
                  }
               }
            }
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   public void sortLists()
   {
      try
      {
         VWSortedListModel availableListModel = (VWSortedListModel)m_availableList.getModel();
         VWSortedListModel selectedListModel = (VWSortedListModel)m_selectedList.getModel();

         if(availableListModel != null)
            availableListModel.sort();
         
         if(selectedListModel != null)
            selectedListModel.sort();
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * The first entry matching oldName is replaced, searching the available list before the
    * selected list. Both lists are sorted afterwards because the new name may belong in a
    * different place.
    */
   public void renameItem(String oldName, String newName)
   {

      // These locals are never used.
      VWParameterItem param = null;
      String paramName = null;
      boolean find = false;

      try
      {
         // get a handle to the list model for the available fields
         VWSortedListModel availableListModel = 
            (VWSortedListModel)m_availableList.getModel();
      
         if(availableListModel != null)
         {
            int listSize = availableListModel.size();
      
            if(listSize > 0)
            {
               String field = null;
      
               // iterate the model looking for the field
               for (int i=0; i < listSize; i++)
               {
                  // get the field name at this list index and
                  // compare it to the old name
                  field = availableListModel.elementAt(i).toString();

                  if(VWStringUtils.compare(oldName, field) == 0)
                  {
                     // set the new name into the list index
                     availableListModel.setElementAt(newName, i);
                     find = true;

                     // found the field, we can exit the loop
                     break;
                  }
               }
            }
         }

         if(!find)
         {
            // get a handle to the list model for the selected fields
            VWSortedListModel selectedListModel = 
               (VWSortedListModel)m_selectedList.getModel();
   
            if(selectedListModel != null)
            {
               int listSize = selectedListModel.size();
   
               if(listSize > 0)
               {
                  String field = null;
      
                  // iterate the model looking for the field
                  for (int i=0; i < listSize; i++)
                  {
                     // get the field name at this list index and
                     // compare it to the old name
                     field = selectedListModel.elementAt(i).toString();

                     if(VWStringUtils.compare(oldName, field) == 0)
                     {
                        // set the new name into the list index
                        selectedListModel.setElementAt(newName, i);
                        find = true;

                        // found the field, we can exit the loop
                        break;
                     }
                  }
               }
            }
         }

         // Sorting runs even when nothing was renamed.
         sortLists();
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   // handles the add operation
   protected void onAddItemsAction(Object[] items)
   {
      String[] fields = null;

      try
      {
         // The available list holds the fields that are not rolled back, so it is written back to
         // the checkpoint instruction whenever items move.
         if( m_instructionDef != null)
         {
            // get all non-rolled back fields.
            DefaultListModel listModel = (DefaultListModel)m_availableList.getModel();

            // get list size
            int size = listModel.size();

            // When the available list is empty, fields stays null and null is passed on.
            if( size > 0)
            {
               fields = new String[size];
               listModel.copyInto(fields);
            }
      
            // set non-rolled back fields into CheckpointInstruction.
            VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, fields);

            // always set dirty flag
            m_authPropertyData.setDirty();
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   // handles the remove operation
   protected Object[] onRemoveItemsAction(Object[] items)
   {
      String[] fields = null;
      int size = 0;

      try
      {
         if( m_instructionDef != null)
         {
            // get the number of removed items
            int itemSize = items.length;

            // get all non-rolled back fields.
            DefaultListModel listModel = (DefaultListModel)m_availableList.getModel();

            // get list size
            int modelSize = listModel.size();

            size = itemSize + modelSize;

            if( size > 0)
            {
               fields = new String[size];
               // copyInto fills only the first modelSize slots and leaves the rest for the loop
               // below.
               listModel.copyInto(fields);

               // append items to this field array
               if( itemSize > 0)
               {
                  for(int i=0; i<itemSize; i++)
                  {
                     fields[(modelSize+i)] = items[i].toString();
                  }
               }
            }
            
            // set non-rolled back fields into CheckpointInstruction.
            VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, fields);

            // always set dirty flag
            m_authPropertyData.setDirty();
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }

      // The items are returned unchanged, presumably so the base panel moves them.
      return items;
   }
};
