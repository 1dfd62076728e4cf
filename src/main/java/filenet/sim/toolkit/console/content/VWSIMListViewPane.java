package filenet.sim.toolkit.console.content;

import filenet.sim.api.VWSIMSimulationVerifyException;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMCategoryRender;
import filenet.sim.toolkit.console.VWSIMConsoleContextMenu;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMFolderNode;
import filenet.sim.toolkit.console.VWSIMScenarioNode;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
* Purpose	: This class is for viewing the contents of simulations and scenarios.
*/

class VWSIMListViewPane extends JScrollPane implements ListSelectionListener, IVWMouseActionListener
{
	private VWSIMConsoleContentViewPane	m_contentViewPane = null;
	private VWMouseAdapter				m_aMouseAdapter = null;
	private	VWTable						m_propertyTable = null;
	private	VWSIMListViewTableModel		m_tableModel = null;
	private Vector						m_nodeList = new Vector();
	private VWSIMConsolePerformer		m_performer = null;
	private ListSelectionModel			m_tableSelectionModel = null;
	
	// ========================================================================================
	/**
	* constructor
	*/
	public VWSIMListViewPane(VWSIMConsoleContentViewPane contentViewPane)
	{
		try
		{
			m_contentViewPane = contentViewPane;
			// set some properties
			setBackground(Color.white);

			// tie the mouse adapter to this instance of viewer panel
			m_aMouseAdapter = new VWMouseAdapter(this);

			// The performer is read from the content pane, so a null contentViewPane fails here
			// and the catch below leaves the pane without a table.
			m_performer = m_contentViewPane.m_performer;
			
			// The table must exist before it is added to the viewport and before the mouse adapter
			// is attached to it.
			createPropertyTable();
			
			getViewport().add(m_propertyTable);
			
			m_propertyTable.addMouseListener(m_aMouseAdapter);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ========================================================================================
	/**
	* Process selection changes from the list
	* @param	event		selection event data
	*/
	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
			if (m_propertyTable == null)
				return;

			// Only the final event of a selection gesture moves focus, so dragging across rows
			// does not refocus every row passed over.
			if (!event.getValueIsAdjusting())
			{
				int rowIndex = m_propertyTable.getSelectedRow();
				if (rowIndex < 0)
					return;
				
				VWSIMBaseNode aNode = m_tableModel.getRowItemAt(rowIndex);
				m_contentViewPane.changeFocus(aNode);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * double click the list view
	 * 		- scenario: launch the scenario designer
	 * 		- simulation: view existing animation, offer to delete it if it fails verification
	 * 		- root or folder: open up its content
	 */
	public void doubleClickedItem(MouseEvent event)
	{
		try
		{
			if(m_propertyTable == null)
				return;
			
			int rowIndex = m_propertyTable.getSelectedRow();
			if(rowIndex == -1)
				return;

			VWSIMBaseNode aNode = m_tableModel.getRowItemAt(rowIndex);
			switch (aNode.getType())
			{
				// NODE_TYPE_FOLDER and NODE_TYPE_TOP_FOLDER are container nodes; double-clicking one
				// focuses it and reloads the content pane to show its children.
				case VWSIMBaseNode.NODE_TYPE_FOLDER:
				case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
					m_contentViewPane.changeFocus(aNode);
					m_contentViewPane.refreshContent();
					break;

				case VWSIMBaseNode.NODE_TYPE_SCENARIO:
					m_contentViewPane.changeFocus(aNode);
					VWSIMScenarioNode aScnNode = (VWSIMScenarioNode) aNode;
					if (aScnNode.canViewContent()) {
						m_performer.launchScenarioDesigner(aNode);
					}					
					break;

				case VWSIMBaseNode.NODE_TYPE_SIMULATION:
					m_contentViewPane.changeFocus(aNode);
					// The inner try catches only the verify failure, so the user can be offered
					// deletion while other exceptions reach the outer handler.
					try {
						VWSIMSimulationNode aSimNode = (VWSIMSimulationNode) aNode;
						if (aSimNode.canViewContent()) {
							m_performer.viewAnimation(aNode);
						}
					} catch (VWSIMSimulationVerifyException verifyEx) {
						// Always true inside this case, so the logging branch never runs from
						// here.
						if(aNode.getType() == VWSIMBaseNode.NODE_TYPE_SIMULATION){							
							VWSIMSimulationNode aSimNode =(VWSIMSimulationNode)aNode;
							
							String msg = VWSIMResource.FailedVerifySimulationDoDelete.toString(aSimNode.getName());
							
							int ret = JOptionPane.showConfirmDialog(this, msg, VWSIMResource.Error, JOptionPane.YES_NO_CANCEL_OPTION);
							
							// The repository document is deleted first and the row removed
							// afterwards; if delete throws, the row stays and the outer catch logs
							// it.
							if(ret == JOptionPane.YES_OPTION){								
								IVWIDMDocument aIVWIDMDocument = (IVWIDMDocument)aSimNode.getIdmItem();
								aIVWIDMDocument.delete();
								// This relies on the simulation's row still being selected,
								// because deleteSelectedRow removes whatever row is selected now.
								deleteSelectedRow();
							}
							
						}else{
							VWDebug.logException(verifyEx);
						}
					}
					break;
			}			
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}	
	}

	/**
	 * right click the list view
	 * 		- create context menu base on which node type is selected
	 * 		- show the context menu
	 */
	public void createPopup(MouseEvent event)
	{
		try
		{
			int selectedRow = m_propertyTable.getSelectedRow();
			if(selectedRow < 0)
				return;

			VWSIMBaseNode aBaseNode = m_tableModel.getRowItemAt(selectedRow);
			VWSIMConsoleContextMenu mi = null;
			// Only scenario (NODE_TYPE_SCENARIO) and simulation (NODE_TYPE_SIMULATION) rows get a
			// context menu; right-clicking any other type does nothing.
			switch (aBaseNode.getType())
			{
				case VWSIMBaseNode.NODE_TYPE_SCENARIO:
					mi = new VWSIMConsoleContextMenu(3, m_contentViewPane);
					mi.setScenarioNodeMenus((VWSIMScenarioNode)aBaseNode);
					mi.show(event.getComponent(), event.getX(), event.getY());
					break;
					
				case VWSIMBaseNode.NODE_TYPE_SIMULATION:
					mi = new VWSIMConsoleContextMenu(4, m_contentViewPane);
					mi.setSimulationNodeMenus((VWSIMSimulationNode)aBaseNode);
					mi.show(event.getComponent(), event.getX(), event.getY());
					break;			
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}		
	}

	/**
	 * Show folder content in list view
	 */
	public void displayContent(VWSIMBaseNode node)
	{
		// For a non-folder node the previous list is shown again unchanged.
		if (node.isFolderNode())
		{
			VWSIMFolderNode aFolder = (VWSIMFolderNode)node;
			// The table model and m_nodeList share this same Vector, so findItem searches exactly
			// the rows on display.
			m_nodeList = aFolder.getSimContent(true);
		}
		
		setListData(m_nodeList);
		// A full data-changed event is needed because the whole backing Vector was replaced.
		m_tableModel.fireTableDataChanged();
	}

	/**
	 * Set the content to the list view
	 */
	private synchronized void setListData(Vector list)
	{
		m_tableModel.setData(list);
	}
	
	/**
	 * clear selection
	 */
	public void clearSelection()
	{
		m_propertyTable.clearSelection();
	}

	/**
	 * Delete the selected row from the table model
	 */
	public void deleteSelectedRow()
	{
		int rowId = m_propertyTable.getSelectedRow();
		// With no selection rowId is -1, and removeElementAt then throws
		// ArrayIndexOutOfBoundsException.
		m_tableModel.removeRow(rowId);
	}

	/**
	 * Add one row to table model
	 */
	public void addRow(Object obj)
	{
		m_tableModel.addRow(obj);		
	}
	
	/**
	 * Get the row id of the selected row
	 * @return	int	the selected row id
	 */
	protected int getSelectedRow()
	{
		return m_propertyTable.getSelectedRow();
	}
	
	/**
	 * Get the node at row id
	 * @param	int	rowIndex
	 * @return	VWSIMBaseNode
	 */
	protected VWSIMBaseNode getItemAt(int rowIndex)
	{
		VWSIMBaseNode aNode = null;
		if(rowIndex >= 0){
			aNode = m_tableModel.getRowItemAt(rowIndex);
		}
		return aNode;
	}
	
	/**
	 * Get selected simulation/scenario id
	 * @return	the id of the selected item, or null
	 */
	protected String getSelectedItemId()
	{
		String strId = null;
		VWSIMBaseNode aNode = getItemAt(getSelectedRow());
		if(aNode != null){
			IVWIDMItem sIdmItem = aNode.getIdmItem();
			if(sIdmItem != null){
				strId = sIdmItem.getId();
			}	
		}
		return strId;
	}
	
	/**
	 * Set selected row
	 * @param	idx
	 * @return	VWSIMBaseNode
	 */
	protected VWSIMBaseNode setSelectedRow(int idx)
	{
		VWSIMBaseNode simNode = null;
		if(idx >= 0){
			// Selecting a row fires valueChanged, which also moves focus in the content pane to
			// that node.
			m_propertyTable.setRowSelectionInterval(idx,idx);
			simNode = m_tableModel.getRowItemAt(idx);
		}
		return simNode;
	}

	/**
	 * Find the node index in the table
	 * @param 	itemId
	 * @return	int	    - node Index in the table
	 */
	protected int findItem(String itemId)
	{
		// Returns the first row whose IDM item id equals itemId, or -1 for a null or empty id or
		// no match.
		int idx =-1;
		if (itemId != null && itemId.length() > 0)
		{
			// This searches m_nodeList rather than the model, so the two must still hold the same
			// Vector for indexes to agree.
			int 	   sz = m_nodeList.size();
			if (sz>0){
				VWSIMBaseNode	rowNode = null;
				for(int i =0; i < sz; i++)
				{
					rowNode = (VWSIMBaseNode)m_nodeList.elementAt(i);
					if (rowNode != null)
					{
						IVWIDMItem idmItem = rowNode.getIdmItem();
						if (idmItem != null)
						{
							String  cId = idmItem.getId();
							if (itemId.compareTo(cId)==0)
							{
								idx = i;
								break;
							}
						}
					}
				}				
			}
		}
		return idx;		
	}		
	/**
	 * Notify ListView update its data
	 *
	 */
	protected void fireTableDataChanged()
	{
		m_tableModel.fireTableDataChanged();
	}
	
	/**
	 * Create property table
	 */
	private void createPropertyTable()
	{
		try
		{
						
			// create a table model and populate it to the table
			m_tableModel = new VWSIMListViewTableModel(m_nodeList);
			m_propertyTable = new VWTable(m_tableModel);
			m_propertyTable.setRowSelectionAllowed(true);
			m_propertyTable.setColumnSelectionAllowed(false);
			m_propertyTable.setShowGrid(false);
			
			m_tableSelectionModel = m_propertyTable.getSelectionModel();
			// Single selection makes getSelectedRow the only selected node, which the
			// double-click, popup and delete code depend on.
			m_tableSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_tableSelectionModel.addListSelectionListener(this);
			TableColumnModel columnModel = m_propertyTable.getColumnModel();
			// The status and published-data columns are fixed at 20 pixels because they show only
			// a 16-pixel icon.
			TableColumn  aColumn = columnModel.getColumn(VWSIMListViewTableModel.COLUMN_STATUS);
			aColumn.setMinWidth(20);
			aColumn.setMaxWidth(20);
			
			aColumn.setHeaderRenderer(new VWTableHeaderRenderer(VWSIMImageLoader.createImageIcon("status_16.gif"),
																VWSIMResource.Status));
			
			// added a table cell render to render the simulation status
			aColumn.setCellRenderer(new VWSIMSimulationStatusRender()); 
			
			int colWidth;
			try
			{
				// The type column width comes from a resource string; if it is missing or not a
				// number, 30 pixels is used.
				colWidth = Integer.valueOf(VWSIMResource.ListViewTableTypeColumnWidth).intValue();
			} catch(Exception ex)
			{
				colWidth = 30;
			}
			aColumn = columnModel.getColumn(VWSIMListViewTableModel.COLUMN_TYPE);
			aColumn.setMinWidth(colWidth);
			aColumn.setMaxWidth(colWidth);
			
			// added table cell render to render the icon
			aColumn.setCellRenderer(new VWSIMCategoryRender()); 
			
			// set up the published data column
			aColumn = columnModel.getColumn(VWSIMListViewTableModel.COLUMN_PUBLISHED_DATA);
			aColumn.setMinWidth(20);
			aColumn.setMaxWidth(20);
			
			aColumn.setHeaderRenderer(new VWTableHeaderRenderer(VWSIMImageLoader.createImageIcon("pub_data_16.gif"),
																VWSIMResource.PublishedData));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Clears the references so the pane can be collected; the pane must not be used after this,
	 * since most methods would then throw NullPointerException.
	 */
	protected void releaseResources()
	{
		
		m_contentViewPane = null;
		if(m_aMouseAdapter != null){
			m_aMouseAdapter.removeReferences();
			m_aMouseAdapter = null;
		}
		
		if(m_propertyTable != null){
			m_propertyTable.removeAll();
			m_propertyTable = null;
		}
		
		if(m_nodeList != null){
			// This empties the Vector that the table model shares, so the model's own release
			// below then finds it already empty.
			m_nodeList.removeAllElements();
			m_nodeList = null;
		}
		
		if(m_tableModel != null){
			m_tableModel.releaseResources();
			m_tableModel = null;
		}

		m_performer = null;
		this.removeAll();
	}
}
