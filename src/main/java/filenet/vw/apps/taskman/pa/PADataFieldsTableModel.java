/*
 * Supplies the five columns of the data fields table. Each row is a PADataFieldNode taken from the
 * base model, and getValueAt maps a column index to one of: the node itself, its field name, its
 * localized type text, its region as an Integer, or a check icon for measured fields.
 * getColumnClass reports the matching class for each column so the table can pick renderers.
 * constructColumns must list the headers in the same order as the COL_ constants.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.base.VWDebug;

import java.util.Vector;

public class PADataFieldsTableModel extends VWTaskDefaultTableModel 
{
	// the columns of the table (from left to right)
    public static final int COL_UNIQUE_NAME  = 0;
    public static final int COL_FIELD_NAME   = 1;
    public static final int COL_FIELD_TYPE   = 2;
    public static final int COL_REGION       = 3;
    public static final int COL_MEASURE      = 4;

    public PADataFieldsTableModel(PADataFieldsNode node)
    {
        super(node);
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try 
        {
            // An out-of-range row or column index yields null instead of an exception; e.g. with 3
            // rows, rowIndex 3 passes the test 3 > 2 and returns null.
            if (rowIndex > super.getRowCount()-1)
                return null;
    
            if (columnIndex > super.getColumnCount()-1)
                return null;
    
            PADataFieldNode node = (PADataFieldNode)super.getNodeAt(rowIndex);
            if (node != null)
            {
                switch (columnIndex)
                {
                case COL_UNIQUE_NAME : 			// name of the data field
                    // The node itself, not its name, is returned for this column, which matches
                    // getColumnClass reporting VWTaskBaseNode here.
                    return node;

                case COL_FIELD_NAME : 			// name of the actual database field used for data
                    return node.getFieldName();
                    
                case COL_FIELD_TYPE : 			// type of data field
                    return VWFieldType.getLocalizedString(node.getFieldType());
    
                case COL_REGION :				// region used by data field
                	return new Integer(node.getIsolatedRegion());
                
                case COL_MEASURE : 				// is data field measured?
                	// Unmeasured fields fall through to the default branch and end with null, so
                	// the cell stays empty.
                	if (node.isMeasure())
                	{
                		return VWImageLoader.createImageIcon("check.gif");
                	}

                default:
                    break;
                }
            }
        }
        catch (VWException e)
        {
        	// A VWException from the node's getters is only logged, and the cell then shows null.
        	VWDebug.logException( e);
        }
        
        return null;
    }

	/**
	 * Class objects are cached lazily by getColumnClass; each one is looked up on first use and
	 * reused on later calls.
	 */
	static Class vwTaskBaseNodeClass;
    static Class imageIconClass;
    static Class integerClass;
    static Class stringClass;

    public Class getColumnClass(int columnIndex)
    {
        Class theClass = null;
    
        switch (columnIndex) 
        {
        case COL_UNIQUE_NAME:
            theClass = vwTaskBaseNodeClass == null ? (vwTaskBaseNodeClass = classForName("filenet.vw.apps.taskman.VWTaskBaseNode")) : vwTaskBaseNodeClass;
            break;
            
        case COL_REGION:	
        	theClass = integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass;
        	break;
        	
        case COL_MEASURE : 				
        	theClass = imageIconClass == null ? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass;
        	break;
            
    	case COL_FIELD_NAME:
        case COL_FIELD_TYPE:
         default:
            // The field name, the field type and any unknown column index are all reported as
            // String.
            theClass = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            break;
        }
        return theClass;
    }
    
    protected Vector constructColumns()
    {
        Vector headers = new Vector();

        // "Unique name displayed on GUI"
        headers.addElement(VWResource.UniqueName);

        // "Data field for user to see"
        headers.addElement(VWResource.Field);

        // "Column type (String, Date, Integer, etc)"
        headers.addElement(VWResource.FieldType);

        // "Iso Region"
        headers.addElement(VWResource.Region);

        // "Data Field for measure"
        headers.addElement(VWResource.Measure);
        
        // Header order must match the COL_ indexes, because getValueAt and getColumnClass choose a
        // column purely by position.
        return headers;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class is rethrown as an Error, so callers of getColumnClass need no
            // checked-exception handling.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
