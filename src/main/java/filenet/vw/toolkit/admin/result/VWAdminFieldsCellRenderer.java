/*
 * Draws a results table cell with the inherited fields renderer when the model reports that the
 * field applies to that row. Otherwise it draws the non-applicable text in its place.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

class VWAdminFieldsCellRenderer extends VWFieldsCellRenderer
{
   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column)
   {
      Component comp;     

      // The check uses the model column index, so it follows reordered columns. The cast expects
      // the table model to be a VWAdminResultTableModelBase.
      int modelColIndex = table.convertColumnIndexToModel(column);
      
      if (((VWAdminResultTableModelBase)table.getModel()).isFieldNameInWO(row, modelColIndex))
         comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      else
         comp = super.getTableCellRendererComponent(table, VWResource.s_nonApplicable, isSelected, hasFocus, row, column);
          
      
      return comp;
   }   
}
