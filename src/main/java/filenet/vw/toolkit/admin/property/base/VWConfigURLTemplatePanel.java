/*
 * Edits one set of URL templates in a table held inside a toolbar border. The type passed to the
 * constructor picks the border title and the key prefix the table model uses: step processor or
 * launch step processor. Toolbar events add a row or delete the selected rows. Selection changes
 * enable delete only when every selected row is at or past the model's minimum row count. Inserts
 * and deletes move the selection to a nearby row. The owning dialog calls update, then hasChanged;
 * both stop any cell edit first, so the value being typed is included.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VWConfigURLTemplatePanel extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener
{
	private VWAttributeInfo m_vwAttributeInfo = null;
	private Dialog m_parentDialog = null;
	private VWToolbarBorder m_toolBarBorder = null;
	private VWTable m_urlTemplateTable = null;
	private VWConfigAttributesTableModel m_tableModel = null;

	//	Constructor constants
	public static final int TYPE_SP = 0;
	public static final int TYPE_LSP = 1;


	public VWConfigURLTemplatePanel(Dialog parentDialog, VWAttributeInfo vwAttributeInfo, VWSessionInfo sessionInfo, int nType)
	{
		try
		{
			m_parentDialog = parentDialog;
			m_vwAttributeInfo = vwAttributeInfo;
			createControls(parentDialog, sessionInfo, nType);

			//	select the first row
			m_urlTemplateTable.clearSelection();
			if (m_urlTemplateTable.getRowCount() > 0)
			{
				m_urlTemplateTable.setRowSelectionInterval(0, 0);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	public boolean hasChanged()
	{
		stopTableEditing();
		// Ending the edit first commits the cell being typed into the model before the model is
		// asked about changes.
		return m_tableModel.hasChanged();
	} 


	public boolean stopTableEditing()
	{
		if (m_urlTemplateTable != null)
		{
			m_urlTemplateTable.stopEditing();
		}
		// Always returns true, whether or not an edit was active.
		return true;
	} 


	public boolean update()
	{
		boolean bSuccess = true;

		// stop table editing
		stopTableEditing(); 

		//	validate user input
		bSuccess = m_tableModel.verifySettings();

		if (bSuccess)
		{
			//	save the table model data
			bSuccess = m_tableModel.update();
		}
		return bSuccess;
	} 


	public void releaseResources()
	{
		m_vwAttributeInfo = null;
		m_parentDialog = null;

		if (m_toolBarBorder != null)
		{
			m_toolBarBorder.releaseReferences();
			m_toolBarBorder = null;
		}

		if (m_urlTemplateTable != null)
		{
			m_urlTemplateTable.removeAll();
			m_urlTemplateTable = null;
		}

		if (m_tableModel != null)
		{
			m_tableModel.releaseResources();
			m_tableModel = null;
		}

		removeAll();
	} 


	//------------------------------------------------------------------------
	//	handle table model change
	//------------------------------------------------------------------------
	public void tableChanged(TableModelEvent event)
	{
		int nRow;

		// Other event types, such as cell updates, leave the selection as it is.
		switch(event.getType())
		{        

		case TableModelEvent.INSERT:
		case TableModelEvent.DELETE:
			//	select a row
			nRow = event.getLastRow() - 1;
			if (nRow < 0)
			{
				nRow = 0;
			}
			if (nRow == m_urlTemplateTable.getSelectedRow())
			{
				// Clearing first ensures the selection really changes, so valueChanged fires and
				// the delete state is recomputed even when the target row was already selected.
				m_urlTemplateTable.clearSelection();
			}
			m_urlTemplateTable.setRowSelectionInterval(nRow, nRow);
			m_urlTemplateTable.ensureRowIsVisible(nRow);
		}
	}


	public void valueChanged(ListSelectionEvent event)
	{
		// Intermediate events during a drag are skipped; only the final selection updates the
		// toolbar.
		if (!event.getValueIsAdjusting())
		{
			int nFirstIndex = m_urlTemplateTable.getSelectionModel().getMinSelectionIndex();
			int nLastIndex = m_urlTemplateTable.getSelectionModel().getMaxSelectionIndex();

			// With no selection both indexes are -1 and fall into the else branch whenever the
			// minimum count is zero or more; with a minimum of 2, selecting rows 2 to 4 enables
			// delete, and rows 1 to 3 disables it.
			if ((nFirstIndex >= m_tableModel.getMinimumRowCount()) && (nLastIndex >= m_tableModel.getMinimumRowCount()))		
			{
				//	only non-required rows are selected, enable delete
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 16));
			}
			else
			{
				//	a required row or no row is selected, disable delete
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 16));
			}
		}
	}


	//------------------------------------------------------------------------
	//	handle toolbar border action notification 
	//------------------------------------------------------------------------
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try
		{
			//	get which button was pressed
			switch(event.getID())
			{
			case 2048:
				//	stop any table editing activity
				stopTableEditing();

				//	add a new row to the table
				int nRow = m_tableModel.getRowCount();
				m_tableModel.addRow();
				//	make the new row the active one
				m_urlTemplateTable.setRowSelectionInterval(nRow, nRow);
				m_urlTemplateTable.setColumnSelectionInterval(0, 0);
				m_urlTemplateTable.ensureRowIsVisible(nRow);
				break;

			case 16:
				onDeleteRows();
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//------------------------------------------------------------------------
	//	CONTROL CREATION FUNCTIONS
	//------------------------------------------------------------------------

	//	Create controls
	public void createControls(Dialog parentDialog, VWSessionInfo sessionInfo, int nType)
	{
		try
		{
			// setup ourselves
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new BorderLayout(4, 4));

			// This must run before the add below, because it creates m_toolBarBorder.
			createURLTemplatePanel(parentDialog, sessionInfo, nType);

			// add the border panel to us
			add(m_toolBarBorder, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	//	Create URL template panel
	private void createURLTemplatePanel(Dialog parentDialog, VWSessionInfo sessionInfo, int nType)
	{
		String toolbarTitle = null;
		String keyPrefix = null;

		try
		{
			// An unrecognised type leaves the title and key prefix null; the border and model are
			// still built from those nulls.
			switch (nType)
			{
			case TYPE_SP:
				toolbarTitle = VWResource.StepProcessorURLTemplates;
				keyPrefix = "F_SPTemplate";
				break;

			case TYPE_LSP:
				toolbarTitle = VWResource.LaunchStepProcessorURLTemplates;
				keyPrefix = "F_LSPTemplate";
				break;

			default:
				break;
			}

			//	create the toolbar border with add and delete actions
			m_toolBarBorder = new VWToolbarBorder(toolbarTitle, 2064);
			m_toolBarBorder.addToolbarBorderActionNotifier(this);

			//	create the table model
			m_tableModel = new VWConfigAttributesTableModel(parentDialog, m_vwAttributeInfo, sessionInfo, VWResource.Template, keyPrefix);
			// This panel listens to both the model and the table's selection, so tableChanged and
			// valueChanged drive the selection and toolbar state.
			m_tableModel.addTableModelListener(this);

			//	create the table for the model
			m_urlTemplateTable = new VWTable(m_tableModel);
			m_urlTemplateTable.setRowSelectionAllowed(true);
			m_urlTemplateTable.getSelectionModel().addListSelectionListener(this);

			//	add the table to a scroll pane
			JPanel panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_urlTemplateTable), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	//------------------------------------------------------------------------
	//	UTILITY FUNCTIONS
	//------------------------------------------------------------------------

	//	delete rows from table
	private void onDeleteRows()
	{
		boolean           bYesToAll = false;

		try
		{
			//	stop any table editing activity
			stopTableEditing();

			//	get the selected rows
			int nRows[] = m_urlTemplateTable.getSelectedRows();

			//	loop thru the rows and delete them
			for (int nIndex = nRows.length-1; nIndex >= 0; nIndex--)
			{
				m_tableModel.removeRow(nRows[nIndex]);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
