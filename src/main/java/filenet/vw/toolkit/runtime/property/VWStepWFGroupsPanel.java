/*
 * Property tab that shows the workflow groups of a step occurrence or participant in a table and
 * opens a dialog to manage them. The constructor builds the button bar and registers for global
 * property changes. setupLayout then builds the table and wires the button, and initData loads the
 * VWStepWflowGroupsTableModel. The toolbar button, the column-2 popup item and double-clicks all
 * call performAssignWorkflowGroup. That method checks editability, maps the selected row to a
 * group entry, opens the dialog on the model's data and refreshes the table. Lock-change events
 * and mouse clicks keep the button state current, and removeReferences undoes the wiring.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLockStepDialog;
import filenet.vw.toolkit.runtime.dialog.VWManageWorkflowGroupsDialog;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWExpandButtonEditor;
import filenet.vw.toolkit.utils.table.VWExpandButtonRenderer;
import filenet.vw.toolkit.utils.table.VWFieldNameRenderer;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class VWStepWFGroupsPanel extends VWStepPropTabPanel
                                 implements MouseListener, IVWMouseActionListener, IVWPropertyChangeListener
{
	private JScrollPane                        	m_tablePanel = null;
	private VWTable                             m_wflowGroupsTable = null;
	/**
	 * Created once and reused across loads; initData recreates it only after removeReferences has
	 * nulled it.
	 */
	private VWStepWflowGroupsTableModel         m_wflowGroupsTableModel = new VWStepWflowGroupsTableModel();
	/**
	 * Held only while isEditable is prompting, then released in its finally block.
	 */
	private VWLockStepDialog                   	m_lockStepDlg = null;
	private AbstractButton                     	m_assignBtn = null;
	private ActionListener                      m_assignActionListener = null;
	private VWExpandButtonRenderer 						 		m_expandBtnRenderer = new VWExpandButtonRenderer();
	private VWExpandButtonEditor 					  	m_expandBtnEditor = new VWExpandButtonEditor(new JButton());
	private VWFieldNameRenderer                     m_fieldNameRenderer = new VWFieldNameRenderer();
	private VWFieldsCellRenderer                    m_fieldsCellRenderer = new VWFieldsCellRenderer();
	private VWFieldsCellEditor						m_fieldsCellEditor = null;
	private VWAccessModeTableCellRenderer           m_accessModeRenderer = new VWAccessModeTableCellRenderer();
	private JPanel                   	        m_buttonPanel = new JPanel();
	/**
	 * Re-entry guard, so a second trigger while the dialog is open does nothing.
	 */
	private boolean                             m_managingWorkflowGroups = false;
    /**
     * The popup and its menu item are created on the first popup request over column 2, then
     * reused.
     */
    private JPopupMenu                           m_popup = null;
    private JMenuItem                          	m_miAssign = null;
    private ActionListener                      m_miAssignActionListener = null;

	public VWStepWFGroupsPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		super(parentFrame,propPanel);
		m_type = 5;
        m_fieldsCellEditor = new VWFieldsCellEditor(m_parentFrame);
		preSetupLayout();
		// This registration with the static notifier is undone at the end of removeReferences.
		VWPropertyChangeNotifier.addPropertyChangeListener(this);
	}

	/**
	 * Returns at once if isInitialized reports true. The participant is used only when a step
	 * occurrence is also present and the panel is not in step view. With neither a participant nor
	 * step view, an empty table is loaded, and without a step occurrence the model is cleared. The
	 * button state is then recomputed from the table's rows.
	 */
	protected void initData() throws Exception
	{
		if (isInitialized())
			return;

		try
		{
			if (m_wflowGroupsTableModel == null)
				m_wflowGroupsTableModel = new VWStepWflowGroupsTableModel();
			if (m_stepOccurrence != null)
				if (m_bStepView)
					m_wflowGroupsTableModel.setData(m_stepOccurrence, true);
				else
					if (m_participant != null)
						m_wflowGroupsTableModel.setData(m_participant, true);
					else
						m_wflowGroupsTableModel.setData((VWTrkStepOccurrence)null, true);
			else
				m_wflowGroupsTableModel.clearData();
		}
		catch (Exception e)
		{
			throw e;
		}
		updateButtonState();
	}

	/**
	 * Runs from the constructor, so m_assignBtn exists before setupLayout attaches its listener.
	 */
	protected void preSetupLayout()
	{
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		m_assignBtn = VWImageLoader.createToolBarButton("wfgroups.gif", VWResource.s_manageWorkflowGroups, false);
		m_assignBtn.setRolloverEnabled(true);
		m_buttonPanel.add(m_assignBtn);
		setLayout(new BorderLayout());
	}

	/**
	 * Depends on preSetupLayout having created the button. The button state is recomputed here
	 * because the table now exists.
	 */
	protected void setupLayout()
	{
		setupTablePane();
		add(m_buttonPanel, BorderLayout.NORTH);
		add(m_tablePanel, BorderLayout.CENTER);
		m_assignActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				performAssignWorkflowGroup();
			}
		};
		m_assignBtn.addActionListener(m_assignActionListener);
		updateButtonState();
	}

	/**
	 * Column 0 is a fixed 15-pixel expand-button column, column 1 shows the field name and column
	 * 2 holds the editable members cell. Each column is configured only if the model reports that
	 * many columns.
	 */
	protected void setupTablePane()
	{
		TableColumnModel    columnModel = null;
		m_wflowGroupsTable = new VWTable(m_wflowGroupsTableModel);
		m_wflowGroupsTable.setRowSelectionAllowed(true);
		m_wflowGroupsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		columnModel = m_wflowGroupsTable.getColumnModel();
		int columnCount = columnModel.getColumnCount();
		TableColumn column = null;
		TableColumn columnName = null;
		TableColumn columnMembers = null;
		if (0 < columnCount)
		{
			column = columnModel.getColumn(0);
			column.setMinWidth(15);
			column.setMaxWidth(15);
			column.setCellRenderer(m_expandBtnRenderer);
			column.setCellEditor(m_expandBtnEditor);
		}
		if (1 < columnCount)
		{
			columnName = columnModel.getColumn(1);
			columnName.setCellRenderer(m_fieldNameRenderer);
			columnName.setMinWidth(40);
		}
		if (2 < columnCount)
		{
			columnMembers = columnModel.getColumn(2);
			columnMembers.setMinWidth(80);
			columnMembers.setMinWidth(80);
			columnMembers.setCellRenderer(m_fieldsCellRenderer);
			columnMembers.setCellEditor(m_fieldsCellEditor);
		}
		m_tablePanel = new JScrollPane(m_wflowGroupsTable);
		// Widths are fitted only after the table sits in its scroll pane.
		if (columnName != null)
			columnName.sizeWidthToFit();

		if (columnMembers != null)
			columnMembers.sizeWidthToFit();

		m_wflowGroupsTable.addMouseListener(this);
	}

	/**
	 * Data that is not live is never editable. When prompting for data that is not yet editable, a
	 * lock dialog is built for the step in step view or the participant otherwise, and shown only
	 * if isAskAgain allows. The finally block always releases it, so each attempt builds a fresh
	 * one. Editability is read again at the end, so any change made through the dialog is seen.
	 */
	private boolean isEditable(boolean bPrompt)
	{
		if (!isLiveData())
			return false;

		if (bPrompt)
		{
			if (!isDataEditable())
			{
				try
				{
					if (m_lockStepDlg == null)
					{
						if (m_bStepView)
							m_lockStepDlg = new VWLockStepDialog(m_parentFrame, m_stepOccurrence);
						else m_lockStepDlg = new VWLockStepDialog(m_parentFrame, m_participant);
						if ((m_lockStepDlg != null) && (m_lockStepDlg.isAskAgain()))
							m_lockStepDlg.setVisible(true);
					}
				}
				catch (VWException e)
				{
					VWDebug.logException(e);
				}
				finally
				{
					if (m_lockStepDlg != null)
					{
						m_lockStepDlg.removeReferences();
						m_lockStepDlg = null;
					}
				}
			}
		}
		return isDataEditable();
	}

	/**
	 * Acts only on this panel's table and on a cell under the pointer. The row is selected first
	 * so the action applies to it. The menu appears only over column 2 and only for live data.
	 */
	public void createPopup(MouseEvent evt)
	{
		Object source = evt.getSource();
		if (source instanceof JTable && source == m_wflowGroupsTable)
		{
			JTable    table = (JTable)source;
			Point       pnt = evt.getPoint();
			int         row = table.rowAtPoint(pnt);
			int         col = table.columnAtPoint(pnt);
			if (row == -1 || col == -1)
				return;

			if (!table.isRowSelected(row))
				table.setRowSelectionInterval(row, row);

			if (col == 2)
			{
				if (!isLiveData())
					return;

				if (m_popup == null)
				{
					m_popup = new JPopupMenu();
					m_miAssign = m_popup.add(new JMenuItem(VWResource.s_manageWorkflowGroups));
					m_miAssignActionListener = new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							performAssignWorkflowGroup();
						}
					};
					m_miAssign.addActionListener(m_miAssignActionListener);
				}
				m_popup.show(m_wflowGroupsTable, pnt.x, pnt.y);
			}
		}
	}

	/**
	 * Any open editor is discarded before the dialog opens, so no unfinished edit remains over the
	 * rows.
	 */
	public void doubleClickedItem(MouseEvent evt)
	{
		Object source = evt.getSource();
		if (source instanceof JTable && source == m_wflowGroupsTable)
		{
			JTable    table = (JTable)source;
			if (table.isEditing())
				table.removeEditor();
			Point       pnt = evt.getPoint();
			int         row = table.rowAtPoint(pnt);
			int         col = table.columnAtPoint(pnt);
			if (row == -1 || col == -1)
				return;

			if (!table.isRowSelected(row))
				table.setRowSelectionInterval(row, row);
			performAssignWorkflowGroup();
		}
	}

	/**
	 * Stops editing first so a pending cell value is committed before the model reports that all
	 * rows changed.
	 */
	protected void updateDisplay()
	{
		stopEditing();
		m_wflowGroupsTableModel.fireTableDataChanged();
	}

	/**
	 * Enabled exactly when the table exists and has at least one row; editability is checked only
	 * when the action runs.
	 */
	private void updateButtonState()
	{
		if (m_assignBtn == null)
			return;

		boolean bEnable = false;
		if (m_wflowGroupsTable != null)
			bEnable = m_wflowGroupsTable.getRowCount() > 0;
		m_assignBtn.setEnabled(bEnable);
	}

	public void propertyChange(VWPropertyChangeEvent event)
	{
        Object obj = event.getSource();
        if (obj instanceof IVWPropertyChangeSource)
        {
		    IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
		    int                     type = event.getID();
		    switch (type)
		    {
			    // Only CHANGED_LOCK is handled, to refresh the button state; all other IDs are
			    // ignored.
			    case VWPropertyChangeEvent.CHANGED_LOCK:
				    updateButtonState();
				    break;
			    default:
				    break;
		    }
        }
	}

	/**
	 * Does nothing while already running or with no selected row. The selected row is mapped to
	 * its entry: after a collapsed entry and one expanded to three rows, row 2 gives index[0] = 1,
	 * so the dialog opens on the second entry of the model's data vector. The table is refreshed
	 * only if the dialog was not canceled. Errors are logged and shown in a message box.
	 */
	private void performAssignWorkflowGroup()
	{
		if (m_managingWorkflowGroups)
			return;

		int row = m_wflowGroupsTable.getSelectedRow();
		if (row == -1)
			return;

		try
		{
			m_managingWorkflowGroups = true;
			if (isEditable(true))
			{
				Vector workflowGroups = m_wflowGroupsTableModel.getData();
		    	    	int[]                      index = new int[2];
				m_wflowGroupsTableModel.rowToFieldIndex(row, index);
				VWManageWorkflowGroupsDialog dialog = new VWManageWorkflowGroupsDialog(m_parentFrame, workflowGroups, index[0]);
				dialog.setVisible(true);
				if (!dialog.isCanceled())
					updateDisplay();
			}
		}
		catch (Exception e)
		{
            VWDebug.logException(e);
			JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.s_manageWorkflowGroups, JOptionPane.ERROR_MESSAGE, null);
		}
		// Placed after the try block so the guard clears both on success and after a caught
		// exception.
		m_managingWorkflowGroups = false;
	}

	/**
	 * Each click refreshes the button state because the selection may have changed; a double click
	 * also opens the dialog.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		updateButtonState();
		if (evt.getClickCount() >= 2)
			performAssignWorkflowGroup();
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	/**
	 * Popup triggers are checked on both press and release because platforms differ in which event
	 * reports isPopupTrigger.
	 */
	public void mousePressed(MouseEvent event)
	{
        if (event.isPopupTrigger())
           createPopup(event);
	}

	public void mouseReleased(MouseEvent event)
	{
		updateButtonState();
        if (event.isPopupTrigger())
           createPopup(event);
	}

	protected void stopEditing()
    {
        if (m_fieldsCellEditor != null)
            m_fieldsCellEditor.stopCellEditing();
    }
	
	/**
	 * Superclass cleanup runs first. Renderers and editors are detached from each column before
	 * the table is released, the model drops its entries, and listeners on the button and menu
	 * item are removed.
	 */
	public void removeReferences()
	{
		super.removeReferences();
		if (m_tablePanel != null)
		{
			m_tablePanel.removeAll();
			m_tablePanel = null;
		}
		if (m_wflowGroupsTable != null)
		{
		    TableColumnModel columnModel = m_wflowGroupsTable.getColumnModel();
		    for (int i=0; i<columnModel.getColumnCount(); i++)
		    {
		        columnModel.getColumn(i).setCellRenderer(null);
		        columnModel.getColumn(i).setCellEditor(null);
		    }
		    m_wflowGroupsTable.removeReferences();
		    m_wflowGroupsTable = null;
		}
		if (m_wflowGroupsTableModel != null)
		{
			m_wflowGroupsTableModel.removeReferences();
			m_wflowGroupsTableModel = null;
		}
		if (m_lockStepDlg != null)
		{
			m_lockStepDlg.removeReferences();
			m_lockStepDlg = null;
		}
		if (m_assignBtn != null)
		{
			m_assignBtn.removeActionListener(m_assignActionListener);
			m_assignBtn = null;
		}
		m_expandBtnRenderer = null;
		m_expandBtnEditor = null;
		m_fieldNameRenderer = null;
		m_fieldsCellRenderer = null;
		m_fieldsCellEditor = null;
		m_accessModeRenderer = null;
		if (m_buttonPanel != null)
		{
			m_buttonPanel.removeAll();
			m_buttonPanel = null;
		}
		if (m_popup != null)
		{
			m_popup.removeAll();
			m_popup = null;
		}
		if (m_miAssign != null)
		{
			m_miAssign.removeActionListener(m_miAssignActionListener);
			m_miAssign = null;
		}
		m_miAssignActionListener = null;
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
		removeAll();
	}
}
