package filenet.vw.apps.taskman.router;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.router.resources.VWResource;

import java.util.Vector;

/**
 * This class handles the display of router information in a table
 */
public class VWRouterTableModel extends VWTaskDefaultTableModel {
    /**
     * Constructor
     */
    public VWRouterTableModel(VWRouterAdminNode node) {
	super(node);
    }
    
    /**
     * Get the value of the table for the provided row and column location
     *
     * @param rowIndex The row index
     * @param columnIndex The column index
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Out-of-range rows or columns yield null instead of an exception.
        if (rowIndex > super.getRowCount() - 1)
            return null;
        
        if (columnIndex > super.getColumnCount() - 1)
            return null;
        
        // The cast assumes every child node is a VWRouterNode, as produced by constructChildNodes.
        VWRouterNode routerNode = (VWRouterNode)super.getNodeAt(rowIndex);
        if (routerNode != null)
        {
            // Column indexes must match the header order built in constructColumns; column 0
            // returns the node itself so the renderer can draw it.
            switch (columnIndex)
            {
                case 0: return routerNode; // node name
                case 1: return routerNode.getStatus(); // status
                case 2: return routerNode.getWorkflowServer(); // server
                case 3: return routerNode.getIsolatedRegion(); // isolated region
            }
        }
        return null;
    }
    
    /** Construct the child nodes from the parent router admin node.
     */
    protected VWTaskBaseNode[] constructChildNodes()
    {
        // Get the router admin node and use it to construct a 
        // list of router nodes.
        return ((VWRouterAdminNode)getParentNode()).getRouterNodes();
    }
    
    /** Construct the list of column header labels.
     */
    protected Vector constructColumns()
    {
        // Header order defines column indexes 0 to 3 used by getValueAt.
        Vector headers = new Vector();
        headers.addElement(VWResource.Name);
        headers.addElement(VWResource.Status );
        headers.addElement(VWResource.ProcessEngine );
        headers.addElement(VWResource.IsolatedRegion );
        return headers;
    }
}
