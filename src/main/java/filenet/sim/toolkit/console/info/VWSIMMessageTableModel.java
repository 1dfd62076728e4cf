/*
 * Table model for console messages with three columns: a type icon, a short date-time and the
 * message text. It reads rows from a Vector owned jointly with its pane, which may also change
 * that Vector directly without firing events. Every cell lookup goes through getRowItemAt, which
 * returns null for out-of-range rows instead of throwing.
 */
package filenet.sim.toolkit.console.info;

import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleMessage;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class VWSIMMessageTableModel extends AbstractTableModel
{
  public static final int   COLUMN_TYPE    = 0;
  public static final int   COLUMN_TIME    = 1;
  public static final int   COLUMN_MESSAGE = 2;

  private Vector            m_rowData            = null;
  /**
   * Static, so all model instances share one formatter, set to short date and short time in the
   * default locale.
   */
  private static final DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

  public VWSIMMessageTableModel(Vector rawData)
  {
    m_rowData = rawData;
  }

  /**
   * Lazily resolved column classes, filled by loadClass on first request.
   */
  static Class iconClass;
  static Class stringClass;

  /**
   * Reporting Icon for column 0 makes JTable's default renderer draw the ImageIcon from getValueAt
   * rather than its text.
   */
  public Class getColumnClass(int nColumnIndex)
  {
    if(nColumnIndex == COLUMN_TYPE)
    {
      return iconClass == null ? iconClass = loadClass("javax.swing.Icon") : iconClass;
    }
    else
    {
      return stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass;
    }
  }

  public int getColumnCount()
  {
    return 3;
  }

  public String getColumnName(int nColumnIndex)
  {
    switch( nColumnIndex)
    {
      case COLUMN_TYPE:      return "";  // This intentionally left blank
      case COLUMN_TIME:      return VWSIMResource.Time;
      case COLUMN_MESSAGE:   return VWSIMResource.Message;
    }

    // Any index outside 0 to 2 has no name.
    return null;
  }

  public int getRowCount()
  {
    if (m_rowData != null)
      return m_rowData.size();
    else
      return 0;
  }

  public Object getValueAt(int nRowIndex, int nColumnIndex)
  {
    try 
    {
      // An out-of-range row yields an empty string for every column rather than an exception.
      VWSIMConsoleMessage aMessage = getRowItemAt( nRowIndex);
      if (aMessage == null)
        return new String();

      switch( nColumnIndex)
      {
        case COLUMN_TYPE:
        {
        	// Icon by message type: 1 info, 2 warning, 3 error
        	int msgType = aMessage.getType();
        	ImageIcon aIcon = null;
        	
        	switch( msgType)
        	{
        		case 1:
        		{
        			aIcon = VWSIMImageLoader.createImageIcon(VWSIMImageLoader.ICON_INFO_16);
        			break;
        		}
        		case 2:
        		{
        			aIcon = VWSIMImageLoader.createImageIcon(VWSIMImageLoader.ICON_WARNING_16);
        			break;
        		}
        		case 3:
        		{
        			aIcon = VWSIMImageLoader.createImageIcon(VWSIMImageLoader.ICON_ERROR_16);
        			break;
        		}
        		default:
        	}
            // Any other type code leaves aIcon null, so the cell is blank.
            return aIcon;
        }
        case COLUMN_TIME:
        {
          Date dt = aMessage.getDateTime();
          return m_dateTimeFormatter.format( dt);
        }
        case COLUMN_MESSAGE:  return aMessage.getMessage();
      }
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
    
    // Reached for a column outside 0 to 2, or after a logged exception such as a row object that
    // is not a VWSIMConsoleMessage.
    return null;
  }

  public boolean isCellEditable(int nRowIndex, int nColumnIndex)
  {
    return false;
  }

  /**
   * No bounds check: an invalid rowId throws from removeElementAt before any event is fired.
   */
  public void removeRow( int rowId)
  {
    m_rowData.removeElementAt( rowId);

    fireTableRowsDeleted( rowId, rowId);
  }
  
  public void addRow( Object obj)
  {
    m_rowData.addElement( obj);
    
    // The new row is always last. With 3 rows before the add, the event covers row 3 only.
    int rowIndex = m_rowData.size() - 1;
    fireTableRowsInserted( rowIndex, rowIndex);
  }

  public void clearAll()
  {
    m_rowData.removeAllElements();
    fireTableDataChanged();
  }
  
  public VWSIMConsoleMessage getRowItemAt( int nRowIndex)
  {
    // An index equal to size passes this check and is rejected by the next test. For a Vector of
    // 3, indexes 3 and 4 both return null, on different branches.
    if( (m_rowData == null) || (nRowIndex < 0) || (nRowIndex > m_rowData.size()))
    {
      return null;
    }
    
    if( nRowIndex < m_rowData.size())
      return (VWSIMConsoleMessage) m_rowData.elementAt(nRowIndex);
    else
      return null;
  }

  private String getCategory( VWSIMBaseNode aNode)
  {
    return "";
  }
  /**
   * Same wrapping as VWSIMImageLoader.loadClass: a missing class surfaces as NoClassDefFoundError
   * carrying only the message.
   */
  static Class loadClass(String className)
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
