package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;

import java.awt.Graphics;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The table used for displaying results in the Admin Tool.
 */
public class VWAdminTable extends VWTable
{
   /**
    * Draw dashes if the field is not available for the given workform type
    * (workobject).  This method performs the work of drawing one cell in a
    * single row of the result table.
    * 
    * @param pg
    *           The Graphics object that we should draw the object into.
    * @param row
    *           The row index of the object.
    * @param column
    *           The column index of the object.
    * @param x
    *           The proposed x location of the object, relative to the cell
    *           boundaries.
    * @param y
    *           The proposed y location of the object, relative to the cell
    *           boundaries.
    */
   protected void drawNullObject(Graphics pg, int row, int column, int x, int y)
   {
      // The column argument is a view index; it is converted to a model index below before the
      // model is asked about the field.
      TableColumnModel colModel = getColumnModel();
      TableColumn tableColumn = colModel.getColumn(column);
      
      // Only columns drawn by the fields cell renderer get the dashes.
      if (tableColumn.getCellRenderer() instanceof VWAdminFieldsCellRenderer)
      {
         // Columns may be reordered in the view, so the model index is needed to find the right
         // field.
         int modelColIndex = this.convertColumnIndexToModel(column);

         // We only draw the dashes if the field is not in our workform type.
         VWAdminResultTableModelBase model = 
            (VWAdminResultTableModelBase) this.getModel();
         // Cells whose field exists for this row fall through and draw nothing here.
         if (!model.isFieldNameInWO(row, modelColIndex))
         {
            
            // Create a string of dashes, one per character of the column title.
            String cell = "";
            
            // The column identifier is either the title string or a
            // VWTableHeaderRenderer; support both.
            if (!(tableColumn.getIdentifier() instanceof VWTableHeaderRenderer))
            {
               // The dash count matches the title length, as five dashes for a five-character
               // title.
               String title = (String) tableColumn.getIdentifier();
               for (int i=0; i<title.length(); i++)
                  cell += "-";            
            }
            else
            {
               // A header renderer carries no title text here, so a fixed run of five dashes is
               // drawn instead.
               cell += "-----";
            }
            
            pg.drawString(cell, x, y);
         }
      }
   }
}
