/*
 * When constructed, this class shows the export dialog and, unless the user cancels, writes the
 * results table to the chosen file as delimited text: first a header line, then one line per row.
 * Headers come from the table's column identifiers. Cells are read from the model, unwrapped from
 * VWAdminFieldsTableData, and formatted by the column's VWFieldsCellRenderer where it has one. Any
 * failure is logged and reported in an error box.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class VWAdminExportFile
{
   // class members
   
   private Frame m_parentFrame = null;
   private VWSession m_session = null;   
   
   VWAdminResultPane m_resultsPane = null;
   VWTable m_resultsTable = null;
   

   private String m_fileName = null;
   private String m_sDelimeter = null;   
      
   /**
    * Constructor
    * 
    * @param resultsPane Results pane whose table is exported.
    */ 
   public VWAdminExportFile(VWAdminResultPane resultsPane)
   {
      // save the session and parent frame 

      m_session = resultsPane.getSession(); 
      m_parentFrame = resultsPane.getParentFrame();    
      
      m_resultsPane = resultsPane;
      m_resultsTable = m_resultsPane.getResultsTable();
        
      // The dialog's values are read as soon as setVisible returns. getStatus is true after Cancel
      // or a window close, and in that case nothing is written.
      VWAdminExportFileDialog dlg = new VWAdminExportFileDialog(resultsPane);
      dlg.setVisible(true);
      boolean b_canceled = dlg.getStatus();
      if (b_canceled) return;
      
      m_fileName = dlg.getFileName();
      m_sDelimeter = dlg.getDelimeterString();
      
      writeToFile();          
   }
   
   /**
    * Fields are separated by the delimiter only, never before the first field or after the last
    * one. The finally block closes the stream too, so the file is not left open when a step
    * throws.
    */
   private void writeToFile()
   {
      PrintWriter pw = null;
      
      try
      {
         // write the table contents to the file as delimited text
       
         pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new DataOutputStream(new FileOutputStream(m_fileName)))));
         
         int nRows = m_resultsTable.getRowCount();
         int nCols = m_resultsTable.getColumnCount();
         // Columns below startCol are left out of both the header and the rows. For example, with
         // startCol 1 and four columns, columns 1 to 3 are written as a,b,c when the delimiter is
         // a comma.
         int startCol = m_resultsPane.getTableModel().getStartIndex();
         
         // write out the table header   
         
         String cell = null;
         
         for (int colIndex = startCol; colIndex < nCols; colIndex++)
         {
            if (colIndex != startCol)
               pw.write(m_sDelimeter);
         
            // cycle thru the headers 
            
            String title = getHeaderValue(colIndex);
            // A null title still leaves its delimiter in place, so header fields stay lined up
            // with the data fields.
            if (title != null)
               pw.print(title);
         }
         
         pw.println();
             
         // cycle thru the rows 
         
         for (int rowIndex = 0; rowIndex < nRows; rowIndex++)
         {
            // cycle thru the columns 
            
            for (int colIndex = startCol; colIndex < nCols; colIndex++)
            {
               if (colIndex != startCol)
                  pw.write(m_sDelimeter);
                     
               cell = getCellValue(rowIndex, colIndex);
               if (cell != null) pw.print(cell);      
            }
            
            pw.println();               
         }
         
         pw.close();         
      }
            
      catch(SecurityException e)
      {
         // SecurityException is caught ahead of the general handler, so denied file access gets
         // its own message.
         VWDebug.logException(e);
         JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_fileSecurityErrMsg,
                                       VWResource.s_fileSecurityErrTitle, JOptionPane.ERROR_MESSAGE);               
      }
      
      catch(Exception e)
      {
         VWDebug.logException(e);
         JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_fileWriteErrMsg,
                                       VWResource.s_fileWriteErrTitle, JOptionPane.ERROR_MESSAGE);
      }
      
      finally
      {
         if( pw != null )
         {
            try
            {
               pw.close();
            }
            catch(Exception e)
            {
            }
         }
      }            
   }
   
   /**
    * Uses the view column's identifier as the heading only when that identifier is a String. Any
    * other identifier, or an exception during lookup, yields null, which is exported as an empty
    * field.
    */
   private String getHeaderValue(int colIndex)
   {
      TableColumnModel colModel = m_resultsTable.getColumnModel();
      
      String title = null;
      
      try
      {      
         TableColumn tk = colModel.getColumn(colIndex);      
         
         if (tk.getIdentifier() instanceof String)
         {
            title = (String)(tk.getIdentifier());
            
            if (title != null)
               return title;
         }
      }
    
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }   

      return null;
   }   
   
   /**
    * Formats a cell the way the table shows it. A null result becomes an empty string. Null is
    * returned only after a logged exception, and the caller also exports that as empty.
    */
   private String getCellValue(int rowIndex, int colIndex)
   {
      TableColumnModel colModel = m_resultsTable.getColumnModel();
      String cell = null;
      
      try
      {      
         // The column and its renderer are looked up by view index, while the value is read by
         // model index, so a reordered column is paired with its own renderer.
         TableColumn tk = colModel.getColumn(colIndex);      
         // Reads the model with the model column index converted from the view column index, so
         // reordered columns still read their own values.
         Object obj = m_resultsTable.getModel().getValueAt(rowIndex, m_resultsTable.convertColumnIndexToModel(colIndex));
         
         if ((obj == null) || (!(obj instanceof VWAdminFieldsTableData)))
         { }
         else
         {
            obj = ((VWAdminFieldsTableData)(obj)).getValue(); 
         }
         
         int modelColIndex = m_resultsTable.convertColumnIndexToModel(colIndex);
         
         if (tk.getCellRenderer() instanceof VWFieldsCellRenderer)
         {
            if (obj == null)
            {
               // For a missing value, the model decides between an empty field and the dash
               // string. If the model is not a VWAdminResultTableModelBase, the cast fails into
               // the catch below.
               if (((VWAdminResultTableModelBase)m_resultsTable.getModel()).isFieldNameInVWObject(rowIndex, modelColIndex))
                  cell = null;
               else
                  cell = new String(VWResource.s_dashString);               
            }
            else
            {
               // Icon values produce no text, so the field is exported empty.
               if (!(obj instanceof ImageIcon))
               {
                  VWFieldsCellRenderer renderer = (VWFieldsCellRenderer)tk.getCellRenderer();

                  cell = renderer.toString(obj);
               }
            }
         }
         else
         {        
            if (obj != null)
               cell = obj.toString();
         }
         
         if( cell != null )
            return cell;
         else         
            return new String("");
      }
    
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }           

      return null;      
   }
}
