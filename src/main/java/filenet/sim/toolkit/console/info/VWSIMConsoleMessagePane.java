/*
 * Shows console messages in a scroll pane holding a VWTable over a VWSIMMessageTableModel, and
 * both wrap the same Vector of VWSIMConsoleMessage objects. New messages come from addMessage or
 * from status events of type 3; both write into the shared Vector directly rather than through the
 * model. Clearing comes from the clear-messages action command or a status event of type 2, and
 * both go through the model. Mouse events reach createPopup and doubleClickedItem through
 * VWMouseAdapter. releaseResources empties and drops everything, so it must be the last call on
 * the pane.
 */
package filenet.sim.toolkit.console.info;

import filenet.sim.toolkit.console.IVWSIMConsoleStatusListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleContextMenu;
import filenet.sim.toolkit.console.VWSIMConsoleMessage;
import filenet.sim.toolkit.console.VWSIMConsoleStatusEvent;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

public class VWSIMConsoleMessagePane extends JScrollPane
  implements ActionListener, IVWSIMConsoleStatusListener, IVWMouseActionListener
{
  private VWSIMMessageTableModel m_tableModel = null;
  private VWTable                m_messageTable = null;
  /**
   * The same instance is the model's row data, so adding to it here changes the rows the table
   * reads.
   */
  private Vector                 m_messageList  = null;
  
  private VWMouseAdapter         m_aMouseAdapter = null;
  
  public VWSIMConsoleMessagePane()
  {
    // Must exist before createMessageTable, which hands this Vector to the model; otherwise the
    // model would hold null and show no rows.
    m_messageList = new Vector();
    
    createMessageTable();
    
    this.setOpaque(true);
    this.getViewport().add(m_messageTable);
    
    m_aMouseAdapter = new VWMouseAdapter(this);
    m_messageTable.addMouseListener(m_aMouseAdapter);
  }
    
  /**
   * Inserting at index 0 puts the newest message in the first row. No table-model event is fired,
   * so the visible rows change only when the table next repaints.
   */
  public void addMessage( int type, String msg, boolean bAppend)
  {
    if( bAppend)
      m_messageList.add( new VWSIMConsoleMessage(type, msg));
    else
      m_messageList.insertElementAt(new VWSIMConsoleMessage(type, msg), 0);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    String  actionCMD = event.getActionCommand();
    
    try
    {
      // clear the contents
      if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_CLEAR_MESSAGES) == 0)
      {
        m_tableModel.clearAll();
        // updateUI reinstalls the table's look-and-feel delegate, which forces a full repaint
        // after the model has cleared the rows.
        m_messageTable.updateUI();
      }
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }    
  }

  public void consoleStatusChanged(VWSIMConsoleStatusEvent evt)
  {
    VWSIMBaseNode baseNode = evt.getBaseNode();
    
    try
    {
      int statusType = evt.getType();
      // Type 2 clears through the model and type 3 prepends the event's message. Every other type
      // changes nothing but still reaches the refresh below.
      switch( statusType)
      {        
        case 2:
        {
          // Clear all the messages
          m_tableModel.clearAll();
          break;
        }
        case 3:
        {
          // Add the new message at the top
          VWSIMConsoleMessage consoleMsg = evt.getMessage();

          // Goes straight into the shared Vector, bypassing the model, so the updateUI call after
          // the switch is what makes the new top row appear.
          m_messageList.insertElementAt( consoleMsg, 0);
          break;
        }
      }
      // Runs for every status type, including types the switch ignores.
      m_messageTable.updateUI();
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  public void doubleClickedItem( MouseEvent event) 
  {
  }


  public void createPopup( MouseEvent event)
  {
    try
    {
      // The menu is shown only when the table has at least one row, so an empty pane gets no
      // popup.
      if( m_tableModel.getRowCount() > 0)
      {
        VWSIMConsoleContextMenu mi = new VWSIMConsoleContextMenu(7, this);
        mi.show( event.getComponent(), event.getX(), event.getY());
      }
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
  
  /**
   * Column widths come from resource strings, and any parse failure falls back to a fixed default.
   * For example, if MessagePaneTypeWidth is not a number, Integer.valueOf throws and both the min
   * and max of the icon column become 20, which pins it at 20 pixels. The message column gets no
   * limits, so it takes the remaining width.
   */
  private void createMessageTable()
  {
    TableColumn aColumn;
    int         nColWidth;
    
    try
    {      
      m_tableModel = new VWSIMMessageTableModel(m_messageList);

      m_messageTable = new VWTable(m_tableModel);
      m_messageTable.setRowSelectionAllowed( false);
      m_messageTable.setColumnSelectionAllowed( false);
      m_messageTable.setShowGrid( false);

      // Fix up the first column header
      aColumn = m_messageTable.getColumn(m_messageTable.getColumnName(0));
      try
      {
        nColWidth = Integer.valueOf(VWSIMResource.MessagePaneTypeWidth).intValue();
      }
      catch ( Exception e1 )
      {
        nColWidth = 20;
      }
      aColumn.setMaxWidth(nColWidth);  
      aColumn.setMinWidth(nColWidth);
    
      // Fix up the second column header
      aColumn = m_messageTable.getColumn(m_messageTable.getColumnName(1));
      // Time column: max 250 and min 150 by default, each parsed separately, so one bad resource
      // does not affect the other bound.
      try
      {
        nColWidth = Integer.valueOf(VWSIMResource.MessagePaneTimeMaxWidth).intValue();
      }
      catch ( Exception e1 )
      {
        nColWidth = 250;
      }
      aColumn.setMaxWidth(nColWidth);
      try
      {
        nColWidth = Integer.valueOf(VWSIMResource.MessagePaneTimeMinWidth).intValue();
      }
      catch ( Exception e1 )
      {
        nColWidth = 150;
      }
      aColumn.setMinWidth(nColWidth);
    }    
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
  
  private boolean getStatusNode( VWSIMBaseNode aNode)
  {
    boolean             bFound = false;
    int                 rowCount;
    String              nodeName;
    String              docId;
    
    rowCount = m_tableModel.getRowCount();
    nodeName = aNode.getName();
    docId = aNode.getDocID();
    
    return bFound;
  }
  
  /**
   * Releases the table, the model reference, the shared Vector and the mouse adapter in turn.
   * After this the fields are null, so a later addMessage or status event would fail.
   */
  protected void releaseResources()
  {
    if( m_messageTable != null)
    {
      m_messageTable.removeAll();
      m_messageTable = null;
    }
    
    m_tableModel = null;
    
    if( m_messageList != null)
    {
      m_messageList.removeAllElements();
      m_messageList = null;
    }
    
    if( m_aMouseAdapter != null)
    {
      m_aMouseAdapter.removeReferences();
      m_aMouseAdapter = null;
    }
    
    removeAll();
  }
}
