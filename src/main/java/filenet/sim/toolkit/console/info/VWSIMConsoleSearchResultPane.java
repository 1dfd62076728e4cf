/*
 * Lists search-result nodes in a scroll pane holding a VWTable over a VWSIMListViewTableModel, and
 * both wrap the same Vector of VWSIMBaseNode objects. Nodes arrive through addSearchResult, which
 * writes into the Vector directly, or through status events, which go through the model. A status
 * event of type 2 or the clear-search-results action command empties the list. Mouse events reach
 * createPopup through VWMouseAdapter, and releaseResources tears everything down.
 */
package filenet.sim.toolkit.console.info;

import filenet.sim.toolkit.console.IVWSIMConsoleStatusListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleContextMenu;
import filenet.sim.toolkit.console.VWSIMConsoleStatusEvent;
import filenet.sim.toolkit.console.content.VWSIMListViewTableModel;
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

public class VWSIMConsoleSearchResultPane extends JScrollPane
  implements ActionListener, IVWSIMConsoleStatusListener, IVWMouseActionListener
{
  private VWSIMListViewTableModel m_tableModel        = null;
  private VWTable                 m_searchResultTable = null;
  /**
   * Shared with m_tableModel as its row data; writes here and through the model touch the same
   * list.
   */
  private Vector                  m_searchResluts     = null;
  
  private VWMouseAdapter          m_aMouseAdapter     = null;
  
  public VWSIMConsoleSearchResultPane()
  {
    m_searchResluts     = new Vector();
    
    createSearchResultTable();

    this.setOpaque(true);
    
    this.getViewport().add(m_searchResultTable);
    
    m_aMouseAdapter = new VWMouseAdapter(this);
    m_searchResultTable.addMouseListener(m_aMouseAdapter);
  }
    
  /**
   * Appends without firing a model event, so the new node shows only on the table's next repaint.
   */
  public void addSearchResult( VWSIMBaseNode baseNode)
  {
    m_searchResluts.add( baseNode);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    String  actionCMD = event.getActionCommand();
    
    try
    {
      // clear the contents
      if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_CLEAR_SEARCH_RESULTS) == 0)
      {
        // Clears only through the model; unlike consoleStatusChanged, this path does not call
        // updateUI.
        m_tableModel.clearAll();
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
      
      // Clear all search results, otherwise add the node if not yet listed
      if( statusType == 2)
      {
        int rowCount = m_tableModel.getRowCount();
        
        // Rows are removed last to first so each removeRow index stays valid as the list shrinks.
        // Each removal fires its own delete event.
        for( int i=rowCount-1; i>=0; i--)
          m_tableModel.removeRow( i);
      }
      else
      {
        // getStatusNode as written returns false for every node. So for each event type other than
        // 2, the node is stamped with the event type and appended. A null node throws here, and
        // the exception is caught and logged.
        if( !getStatusNode( baseNode))
        {
          baseNode.setChangeEventStatus(statusType);
          m_tableModel.addRow( baseNode);
        }
      }
      m_searchResultTable.updateUI();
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
      // As in the message pane, an empty table shows no popup.
      if( m_tableModel.getRowCount() > 0)
      {
        VWSIMConsoleContextMenu mi = new VWSIMConsoleContextMenu(8, this);
        mi.show( event.getComponent(), event.getX(), event.getY());
      }
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
  
  private void createSearchResultTable()
  {
    TableColumn aColumn;
    int         nColWidth;
    
    try
    {      
      m_tableModel = new VWSIMListViewTableModel(m_searchResluts);

      m_searchResultTable = new VWTable(m_tableModel);
      // Unlike the message pane, rows can be selected here.
      m_searchResultTable.setRowSelectionAllowed( true);
      m_searchResultTable.setColumnSelectionAllowed( false);
      m_searchResultTable.setShowGrid( false);
      
      // Fix up the third (type) column header
      aColumn = m_searchResultTable.getColumn(m_searchResultTable.getColumnName(2));
      try
      {
        nColWidth = Integer.valueOf(VWSIMResource.SearchResultPaneTypeWidth).intValue();
      }
      catch ( Exception e1 )
      {
        nColWidth = 20;
      }
      aColumn.setMaxWidth(nColWidth);
    }    
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  private boolean getStatusNode( VWSIMBaseNode aNode)
  {
    boolean       bFound = false;
    int           i, rowCount;
    String        nodeName;
    String        docId;
    
    rowCount = m_tableModel.getRowCount();
    nodeName = aNode.getName();
    docId = aNode.getDocID();
    for( i=0; !bFound && (i<rowCount); i++)
    {
    }
    
    return bFound;
  }
  
  /**
   * Same teardown order as the message pane; the pane is unusable afterwards.
   */
  protected void releaseResources()
  {
    if( m_searchResultTable != null)
    {
      m_searchResultTable.removeAll();
      m_searchResultTable = null;
    }
    
    m_tableModel = null;

    if( m_searchResluts != null)
    {
      m_searchResluts.removeAllElements();
      m_searchResluts = null;
    }
    
    if( m_aMouseAdapter != null)
    {
      m_aMouseAdapter.removeReferences();
      m_aMouseAdapter = null;
    }
    
    removeAll();
  }
}
