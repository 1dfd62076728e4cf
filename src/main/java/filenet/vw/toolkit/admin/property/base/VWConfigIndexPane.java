package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/** 
* VWConfigIndexPane
* 
* The View Config Pane displays the Config table information
* 
* 
**/
public class VWConfigIndexPane extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener
{
	/**
	 * Cleared by releaseResources; the edit and new dialogs are parented to this frame.
	 */
	private Frame m_parentFrame = null;
	private IVWTableDefinition m_tableDef = null;
	private VWToolbarBorder m_toolBarBorder = null;
	private VWTable m_indexTable = null;
	private VWConfigIndexTableModel m_indexTableModel = null;

	/**
	* Create the Index Pane
	*
	* @param parent
	*            Parent frame.
	* @param tableDef
	*            Table definition.
	*/
	public VWConfigIndexPane(Frame parent, IVWTableDefinition tableDef)
	{
		// Declared but never assigned or read here.
		GridBagConstraints gbConst = null;
		Object[] controls = null;

		try
		{
			// Set the parent.
			m_parentFrame = parent;
			// Must be set before createControls, because createIndexTable builds the model from
			// m_tableDef and m_parentFrame.
			m_tableDef = tableDef;

			// Create the controls (add, edit and remove buttons).
			createControls(VWResource.Indexes, 3088);

			// set active row
			m_indexTable.clearSelection();
			// Selects the first row so valueChanged sets the initial button state. If the table
			// has no rows this throws, the exception is only logged, and the mouse listener below
			// is never added.
			m_indexTable.setRowSelectionInterval(0, 0);

            // add a listener for the table mouse
            VWConfigIndexTableMouse mouse = new VWConfigIndexTableMouse(this);
			m_indexTable.addMouseListener(mouse);						
		}
		catch (Exception ex)
		{
			// if we got here, then we had some kind of unexpected error to deal with.
            VWDebug.logException(ex);
		}
	}

	/**
	* Changes made to table
	* 
	* @return The table has been modified or not
	*/
	public boolean isModified()
	{
		// Stays null if createIndexTable failed, so a pane that failed to build reports itself
		// unmodified.
		if (m_indexTableModel != null)
			return m_indexTableModel.isModified();
		else
			return false;
	}

	/**
	* Stop editing (commit data)
	*/
	public void stopEditing()
	{
		if (m_indexTable != null)
			m_indexTable.stopEditing();
	}

	/**
	* Table model event has been fired
	*/
	public void tableChanged(TableModelEvent event)
	{
		// Only inserts and deletes move the selection; UPDATE events leave it unchanged.
		switch (event.getType())
		{
			case TableModelEvent.INSERT : // new row
			case TableModelEvent.DELETE : // delete
				// Selects the row before the last affected row, clamped at 0. For example,
				// deleting row 3 selects row 2, and deleting row 0 selects row 0.
				int nRow = event.getLastRow() - 1;
				if (nRow < 0)
					nRow = 0;
				// Clearing first makes sure setRowSelectionInterval raises a selection event even
				// when the row is already selected, so the toolbar buttons are refreshed.
				if (nRow == m_indexTable.getSelectedRow())
					m_indexTable.clearSelection();
				m_indexTable.setRowSelectionInterval(nRow, nRow);
				m_indexTable.ensureRowIsVisible(nRow);
				break;
		}
	}

	/**
	* Selection changed - update the toolbar buttons.
	* Action 1 enables and 2 disables; button 16 is remove, 1024 is edit.
	*/
	public void valueChanged(ListSelectionEvent event)
	{
		// Waits for the final event of a drag or keyboard extension so the buttons are updated
		// only once.
		if (event.getValueIsAdjusting() == false)
		{
			// Get the selection.
			int nFirstIndex = m_indexTable.getSelectionModel().getMinSelectionIndex();
			// Min and max span the selection bounds, so a non-contiguous selection is scanned
			// across every row between them, including rows that are not selected.
			int nLastIndex = m_indexTable.getSelectionModel().getMaxSelectionIndex();

			// If nothing is selected or multiple rows selected, make the edit button not available.
			if ((nFirstIndex == -1) || (nLastIndex == -1))
			{
				// Nothing is selected - disable the Edit and Remove buttons.
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 1040));
			}
			else if (nFirstIndex != nLastIndex)
			{
				// More than one row is selected - disable the Edit button.
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 1024));
				// If more than one row is selected, must check to see if
				// at least one NON-system indexes are selected so we can
				// enable the delete button. If at least one non-system
				// index is selected, then enable the delete button;
				// otherwise disable it.
				VWIndexDefinition indexDef = null;
				// One deletable row is enough to enable remove; the delete loop still refuses
				// mandatory system indexes one by one.
				boolean bEnableDelete = false;
				for (int nRowIndex = nFirstIndex; nRowIndex <= nLastIndex; nRowIndex++)
				{
					// get the selected item
					indexDef = m_indexTableModel.getIndexItemAt(nRowIndex);
					// Only enable the delete button if at
					// least one non-system index is selected.
					if ((indexDef != null) && (indexDef.isMandatorySystemIndex() == false))
					{
						// Enable the delete button since we have at least one non-system index
						// selected.
						bEnableDelete = true;
					}
				}
				if (bEnableDelete == true)
				{
					// Enable the delete button.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1,
							16));
				}
				else
				{
					// Disable the delete button since we don't have any non-system
					// index rows selected.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 16));
				}
			}
			else
			{
				// Only one row is selected
				// Get the selected object.
				VWIndexDefinition indexDef = m_indexTableModel.getIndexItemAt(nFirstIndex);
				// If the selected row is a mandatory system index, disable the edit and delete
				// buttons. Otherwise, enable them.
				if ((indexDef != null) && (indexDef.isMandatorySystemIndex() == true))
				{
					// 1040 covers both edit (1024) and remove (16), so one event disables both
					// buttons.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2,
							1040));
				}
				else if ((indexDef != null) && (indexDef.isSystemIndex() == true))
				{
					// Row is a system index. Disable the edit button
					// and enable the delete button.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 1024));
					// A plain system index can be deleted but not edited; performEditIndex
					// enforces the same rule.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 16));
				}
				else
				{
					// Row is NOT a system index. Enable both, the edit
					// and the delete buttons if they are not already enabled.
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 1040));
				}
			}
		}
	}

	/** release any system resources that we have references to **/
	public void releaseResources()
	{
		// Dropping these references lets the frame and table definition be collected while this
		// pane is still referenced.
		m_parentFrame = null;
		m_tableDef = null;

		if (m_toolBarBorder != null)
		{
			m_toolBarBorder.releaseResources();
			m_toolBarBorder = null;
		}

		if (m_indexTable != null)
		{
			m_indexTable.removeAll();
			m_indexTable = null;
		}

		if (m_indexTableModel != null)
		{
			m_indexTableModel.releaseResources();
			m_indexTableModel = null;
		}

		// Remove all components.
		removeAll();
	}

	/**
	* Process the toolbar actions.
	*
	* @param event
	*            Event object.
	*/
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		// -1 means no row is selected.
		int nRowIndex = -1;

		try
		{
			// get the active row index
			nRowIndex = m_indexTable.getSelectedRow();

			// Remove and edit are ignored when no row is selected; add (2048) does not need a
			// selected row.
			if (nRowIndex == -1 && event.getID() != 2048)
			{
				// No row selected
				return;
			}

			switch (event.getID())
			{
				case 16 : // remove
					performDeleteIndex();
					break;

				case 1024 : // edit
					performEditIndex();
					break;

				case 2048 : // add
					performNewIndex();
					break;
			}
		}
		catch (Exception ex)
		{
			// if we got here, then we had some kind of unexpected error to deal
			// with.
            VWDebug.logException(ex);
		}
	}

	/** create the controls **/
	private void createControls(String description, int nFlags)
	{
		// Allocate the main group panel.
		JPanel panel = null;

		try
		{
			// create a panel
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			// A single cell filling both directions, so the toolbar border takes the whole pane.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 2, 2, 2);

			// create the custom toolbar border
			m_toolBarBorder = new VWToolbarBorder(description, nFlags);
			// Must be registered before the table exists; toolbar clicks reach
			// toolbarBorderActionPerformed.
			m_toolBarBorder.addToolbarBorderActionNotifier(this);

			// add to this panel
			add(m_toolBarBorder, gbCons);

			// create the table
			createIndexTable();

			// now add the table to the wrapper panel with a scroll
			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_indexTable), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			// if we got here, then we had some kind of unexpected error to deal with.
            VWDebug.logException(ex);
		}
	}

	/** create the table object **/
	private void createIndexTable()
	{
		int nColWidth = 0;

		try
		{
			// create the table model using the table definition
			m_indexTableModel = new VWConfigIndexTableModel(m_parentFrame, m_tableDef);
			// The pane listens to its own model so inserts and deletes move the selection in
			// tableChanged.
			m_indexTableModel.addTableModelListener(this);

			// create the table using this model
			m_indexTable = new VWTable(m_indexTableModel);
			// Allow row selection but not column selection.
			m_indexTable.setRowSelectionAllowed(true);
			m_indexTable.setColumnSelectionAllowed(false);
			// Registered before the constructor sets the first selection, so that selection
			// already updates the buttons.
			m_indexTable.getSelectionModel().addListSelectionListener(this);

			// set up the 'status' column
			TableColumn aColumn = m_indexTable.getColumn(m_indexTable.getColumnName(0));
			// specify the column width
			try
			{
				// Width comes from a resource string; if it is missing or not a number, the
				// literal in the catch is used.
				nColWidth = Integer.valueOf(VWResource.IndexPanStatusMaxWidth).intValue();
			}
			catch (Exception ex)
			{
				// default to 20
				nColWidth = 20;
			}
			// Column 0 only gets a maximum width, so it can still shrink below it.
			aColumn.setMaxWidth(nColWidth); // make this column not so wide
			// set up a status cell render
			aColumn.setCellRenderer(new VWConfigStatusRender(1));

			// set up the 'index' column
			aColumn = m_indexTable.getColumn(m_indexTable.getColumnName(1));
			// specify the column width
			try
			{
				nColWidth = Integer.valueOf(VWResource.IndexPanNameMinWidth).intValue();
			}
			catch (Exception ex)
			{
				// default to 120
				nColWidth = 120;
			}
			aColumn.setMinWidth(nColWidth); // make this column wider

			// set up the 'key' column
			aColumn = m_indexTable.getColumn(m_indexTable.getColumnName(2));
			// specify the column width
			try
			{
				nColWidth = Integer.valueOf(VWResource.IndexPanKeyMinWidth).intValue();
			}
			catch (Exception ex)
			{
				// default to 200
				nColWidth = 200;
			}
			aColumn.setMinWidth(nColWidth); // make this column wider
			// set up a regular render
			aColumn.setCellRenderer(new VWConfigIndexKeysRender());

		}
		catch (Exception exEvent)
		{
			// if we got here, then we had some kind of unexpected error to deal with.
            VWDebug.logException(exEvent);
		}
	}

	/** show 'new index' dialog **/
	private void performNewIndex()
	{
		try
		{
			// A null index definition tells the dialog to create a new index on OK.
			VWConfigIndexPropertyDialog indexProperty = new VWConfigIndexPropertyDialog(m_parentFrame, m_tableDef, null);
			indexProperty.setVisible(true);

			// The dialog is modal, so setVisible returns only after OK or Cancel.
			if (indexProperty.getReturnStatus() == VWConfigIndexPropertyDialog.STATUS_OK)
				m_indexTableModel.addItem(indexProperty.getUpdatedIndex());

			// Called whether the user pressed OK or Cancel.
			indexProperty.releaseResources();
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
	}

	/** delete the selected index(es) **/
	private void performDeleteIndex()
	{
		VWIndexDefinition indexDef = null;
		boolean bYesToAll = false;

		try
		{
			// get the selected index(es)
			int [] rows = m_indexTable.getSelectedRows();

			// Deletes from the highest row down so the lower row numbers still to be deleted are
			// not shifted by earlier deletions.
			for (int nIndex = rows.length-1; nIndex >=0; nIndex--)
			{
				// confirm delete
				indexDef = m_indexTableModel.getIndexItemAt(rows[nIndex]);
				if (indexDef != null)
				{
					if (indexDef.isMandatorySystemIndex())
					{
						JOptionPane.showMessageDialog(m_parentFrame, 
								VWResource.CanNotDeleteSystemIndex.toString(indexDef.getName()), 
									null, JOptionPane.INFORMATION_MESSAGE);
					}
					else
					{
						// Defaults to yes so rows after a 'Yes to all' answer are deleted without
						// asking.
						int ret = JOptionPane.YES_OPTION;
						if (!bYesToAll)
						{
							Object [] options1 = { VWResource.Yes, VWResource.YesToAll, VWResource.No };
							// Button indexes are 0 Yes, 1 Yes to all, 2 No; closing the dialog
							// returns -1, which deletes nothing.
							ret = JOptionPane.showOptionDialog(this, VWResource.ConfirmDeleteIndex.toString(indexDef.getName()), 
								null, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
									options1, options1[1]);
						
							// option 1 is 'Yes to all'
							if (ret == 1)
								bYesToAll = true;	// delete this one and don't ask again
						}

						// YES_OPTION is 0, which matches the 'Yes' button at index 0 of options1.
						if ((ret == JOptionPane.YES_OPTION) || bYesToAll)
							m_indexTableModel.deleteItem(rows[nIndex]);		
					}
				}
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
	}

	/** show dialog for editing the active index **/
	private void performEditIndex()
	{
		try
		{
			// With several rows selected, this returns only the first selected row.
			int nRowIndex = m_indexTable.getSelectedRow();

			if (nRowIndex < 0)
				return;

			// get the active index
			VWIndexDefinition indexDef = m_indexTableModel.getIndexItemAt(nRowIndex);

			if (indexDef == null)
				return;

			// Applied here as well as through the disabled toolbar button, because a double-click
			// reaches this method directly.
			if (indexDef.isSystemIndex() || indexDef.isMandatorySystemIndex())
			{
				JOptionPane.showMessageDialog(null, VWResource.CanNotEditSystemIndex, null,
						JOptionPane.INFORMATION_MESSAGE, null);
				return;
			}

			// show the property dialog
			VWConfigIndexPropertyDialog indexProperty = new VWConfigIndexPropertyDialog(m_parentFrame, m_tableDef, indexDef);
			indexProperty.setVisible(true);

			if (indexProperty.getReturnStatus() == VWConfigIndexPropertyDialog.STATUS_OK)
				m_indexTableModel.updateItem(nRowIndex, indexProperty.getUpdatedIndex());

			indexProperty.releaseResources();
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
	}

    /**
     * Mouse listener for the table.
     */
    private static class VWConfigIndexTableMouse extends MouseAdapter
    {
        /**
         * Static nested class holding an explicit pane reference, so it has no implicit outer
         * instance.
         */
        private final VWConfigIndexPane parentPane;
        
        private VWConfigIndexTableMouse(VWConfigIndexPane parentPane)
        {
            this.parentPane = parentPane;
        }

        public void mouseClicked(MouseEvent evt)
        {
          // Only exactly two clicks trigger edit; a triple click counts as 3 and is ignored.
          if (evt.getClickCount() == 2)
          {
            parentPane.performEditIndex();
          }
        }
    }   
}
