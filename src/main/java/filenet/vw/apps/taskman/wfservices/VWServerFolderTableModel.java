package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.resources.VWResource;

import java.util.Vector;

/**
 * Table model for our parent services node.  
 * 
 */
@SuppressWarnings("serial")
public class VWServerFolderTableModel extends VWTaskDefaultTableModel
{

   public VWServerFolderTableModel(VWServerFolderNode node)
   {
      super(node);
   }

   /**
    * Returns the value for the cell at <code>columnIndex</code> and
    * <code>rowIndex</code>.
    *
    * @param	rowIndex	the row whose value is to be queried
    * @param	columnIndex 	the column whose value is to be queried
    * @return	the value Object at the specified cell
    */   
   public Object getValueAt(int rowIndex, int columnIndex) 
   {  
      // If row index is bad.
      if(rowIndex > super.getRowCount() - 1)
         return null;
      
      // If column index is bad.
      if(columnIndex > super.getColumnCount() - 1)
         return null;

      // Get the server node.
      VWServerNode serverNode = (VWServerNode) super.getNodeAt(rowIndex);
      // Every row is assumed to be a VWServerNode, so putting any other node type in this folder
      // makes the cast fail.
      if(serverNode != null)
      {
         // Return the column contents.
         switch(columnIndex)
         {
            case 0:
               // The node itself is returned for column 0, so the cell shows its toString(), which
               // is the server name.
               return serverNode;
            case 1:
               return serverNode.getIPAddress();
         }
      }
      return null;
   }

   /**
    * Called to get a set of column headers for the table.
    * @return An array of strings naming the column headers.
    */ 
   protected Vector constructColumns()
   {
      // The column order here must match the cases in getValueAt: name first, then IP address.
      Vector headers = new Vector();
      // Construct the column headers.
      headers.addElement(VWResource.Name);
      headers.addElement(filenet.vw.apps.taskman.wfservices.resources.VWResource.IPAddress);
      return headers;
   }
}
