/*
 * A Swing panel that edits step attributes in a single-selection table placed inside a toolbar
 * border, whose delete button removes the selected row. The constructor only stores the property
 * data. init must run first, because most later methods use the table and model it creates without
 * checking for null. setSelectedStep cancels any edit and passes the node to the model. Row
 * inserts and deletes reported by the model move the selection. Each final selection change resets
 * the toolbar and re-enables delete unless the last row is selected. Failures are logged through
 * VWDebug instead of thrown, except in reinitialize.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWAttributeNameCellEditor;
import filenet.vw.toolkit.design.property.tables.VWAttributesTableModel;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

class VWAttributesPanel extends JPanel 
                        implements ListSelectionListener, IVWToolbarBorderActionListener, TableModelListener
{
   private VWToolbarBorder m_attributesBorder = null;
   private VWAttributesTableModel m_attributesTableModel = null;
   private VWTable m_attributesTable = null;
   private VWAuthPropertyData m_authPropertyData = null;
   private VWMapNode m_mapNode = null;
   
   public VWAttributesPanel(VWAuthPropertyData authPropData)
   {
      m_authPropertyData = authPropData;
   }
   
   public void init()
   {
      try
      {
         // Create a border for this panel (16 = delete button).
         m_attributesBorder = new VWToolbarBorder(VWResource.s_attributes, 16);
         // Registers this panel so toolbarBorderActionPerformed receives the border's button
         // actions.
         m_attributesBorder.addToolbarBorderActionNotifier(this);
         JPanel clientPanel = m_attributesBorder.getClientPanel();
         clientPanel.setLayout(new BorderLayout());

         // Create a table model and pass it a list of Attributes.
         m_attributesTableModel = new VWAttributesTableModel(m_authPropertyData, m_mapNode);
         // Registering here lets tableChanged move the selection after the model inserts or
         // deletes rows.
         m_attributesTableModel.addTableModelListener(this);

         // Create a table and pass it the table model.
         m_attributesTable = new VWTable(m_attributesTableModel);
         m_attributesTable.getSelectionModel().addListSelectionListener(this);
         // Single selection makes getSelectedRow name exactly one row, the one the delete action
         // acts on.
         m_attributesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         
         // Set attribute name cell editor.
         TableColumn tcElement = m_attributesTable.getColumnModel().getColumn(0);
         if (tcElement != null)
         {
            VWAttributeNameCellEditor editor = new VWAttributeNameCellEditor(m_authPropertyData);
            tcElement.setCellEditor(editor);
         }
         
         // Set attribute field type cell editor and renderer.
         tcElement = m_attributesTable.getColumnModel().getColumn(1);
         if (tcElement != null)
         {
            // The combo box comes from the model, so the field-type choices offered in the editor
            // are the ones the model supplies.
            DefaultCellEditor editor = new DefaultCellEditor(m_attributesTableModel.getFieldTypeComboBox());
            tcElement.setCellEditor(editor);
            VWFieldsCellRenderer renderer = new VWFieldsCellRenderer();
            tcElement.setCellRenderer(renderer);
         }

         // Set custom cell editors and renderers for 'Source' columns.
         tcElement = m_attributesTable.getColumnModel().getColumn(2);
         if (tcElement != null)
         {
            VWFieldsCellEditor editor = new VWFieldsCellEditor(m_authPropertyData.getMainContainer(), false);
            tcElement.setCellEditor(editor);
            VWFieldsCellRenderer renderer = new VWFieldsCellRenderer();
            tcElement.setCellRenderer(renderer);
         }
         
         // Add the table to the client panel of the border.
         JScrollPane sp = new JScrollPane(m_attributesTable);
         // The scroll pane goes in the client panel's BorderLayout center, and the border itself
         // becomes the only child of this panel.
         clientPanel.add(sp);
         
         setLayout(new BorderLayout());
         add(m_attributesBorder);
      } // end try
      catch (Exception e)
      {
         // If construction fails part way, the panel stays partly built and later calls that use
         // the table or model will fail too.
         VWDebug.logException(e);
      } // end catch
   } // end init()
   
   // Stop editing on the tables.
   public void stopEditing()
   {
      try
      {
         if (m_attributesTable != null)
            m_attributesTable.stopEditing();
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }
   
   // Auto fit columns in table.
   public void fitColumnsInTable()
   {
      if (m_attributesTable != null)
         m_attributesTable.fitColumnsInTable();
   }

   public void setSelectedStep(VWMapNode mapNode)
   {
      try
      {
         // Cancelling, rather than stopping, drops any edit still in progress, so the value is not
         // applied to the step that is about to be replaced.
         m_attributesTable.editingCanceled(new ChangeEvent(this));
         // The field is updated before the model so it matches the step the model now shows.
         m_mapNode = mapNode;
         m_attributesTableModel.setSelectedStep(mapNode);
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }

   public void reinitialize()
   {
      // Unlike setSelectedStep, this ends the active edit as stopped rather than cancelled before
      // the model reloads; there is no try/catch, so failures reach the caller.
      m_attributesTable.editingStopped(new ChangeEvent(this));
      m_attributesTableModel.reinitialize();
   }
   
   public void releaseReferences()
   {
   }

   // Implementation of ListSelectionListener interface.
   public void valueChanged(ListSelectionEvent event)
   {
      // We're only interested in the second event published for a particular selection.
      if (event.getValueIsAdjusting() == false)
      {
         // Reset the toolbar, then enable delete for any row but the last one.
         m_attributesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_attributesBorder.getClientPanel(), 2, 16777216));
         int rowSelected = m_attributesTable.getSelectedRow();
         int rowCount = m_attributesTableModel.getRowCount();
         // Example: with 4 rows, selecting row 3 (the last) leaves delete disabled after the
         // reset, while rows 0 to 2 enable it; a cleared selection (-1) also leaves it disabled.
         if ((m_attributesTableModel != null) && (rowSelected != -1) && (rowSelected != (rowCount - 1)))
         {
            m_attributesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_attributesBorder.getClientPanel(), 1, 16777216));
         }
      }
   }
   
   // Implementation of IVWToolbarBorderActionListener interface.
   // Performs toolbar actions such as deleting rows.
   public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
   {
      try
      {
         Object obj = event.getSource();
         int actionID = event.getID();

         // Only actions from this panel's own border are handled.
         if (obj == m_attributesBorder)
         {
            // This can be -1 when nothing is selected and is passed on to deleteItem unchanged.
            int rowIndex = m_attributesTable.getSelectedRow();
            switch (actionID)
            {
               // delete button
               case 16:
                  m_attributesTableModel.deleteItem(rowIndex);
                  break;
                  
               default:
                  break;
            }
         } // end if
      } // end try
      catch (Exception e)
      {
         VWDebug.logException(e);
      } // end catch
   } // end toolbarBorderActionPerformed
   
   // Implementation of TableModelListener interface.
   public void tableChanged(TableModelEvent event)
   {
      int newRowIndex = 0;
      
      try
      {
         int type = event.getType();
         // DELETE has no break and falls through into the INSERT handling; any other event type
         // leaves the selection alone.
         switch (type)
         {
            // row(s) deleted
            case TableModelEvent.DELETE:
            
            // row(s) inserted,
            // no need to handle it any differently.
            case TableModelEvent.INSERT:
               // Example: deleting row 5 reports last row 5, so row 4 is selected. Deleting row 0
               // gives -1, which is clamped to 0. Inserting at row 3 selects row 2.
               newRowIndex = event.getLastRow() - 1;
               if (newRowIndex < 0)
                  newRowIndex = 0;
               // Clearing first makes the following selection a real change, so a selection event
               // still fires and valueChanged recomputes the toolbar even when the same row is
               // reselected.
               if (newRowIndex == m_attributesTable.getSelectedRow())
                  m_attributesTable.clearSelection();
               m_attributesTable.setRowSelectionInterval(newRowIndex, newRowIndex);
               break;
         }
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }
}
