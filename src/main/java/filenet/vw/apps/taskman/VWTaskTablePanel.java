package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The VWTaskTablePanel class is an extension of a JPanel implementation that is intended
 * to display a VWTable object within a JScrollPane.
 */
public class VWTaskTablePanel extends JPanel implements ListSelectionListener, IVWMouseActionListener, TableModelListener
{
	// Private member variables.
	private VWTable m_table = null;
	private VWTaskDefaultTableModel m_tableModel = null;
	/**
	 * Stays null until setContentListener is called; valueChanged skips firing while it is null.
	 */
	private VWTaskContentListener m_contentListener = null;
	private JScrollPane m_scrollPane = null;
	private ActionListener m_actionListener = null;

	/**
	 * Constructs a VWTaskTablePanel object.
	 * @param table VWTable object to embed in scrollpane.
	 * @param tableModel TableModel object to associate with table.
	 * @param strTitle Title of panel.
	 */
	public VWTaskTablePanel(VWTable table, VWTaskDefaultTableModel tableModel, String strTitle)
	{
		init(table, tableModel, strTitle);
	}

	/**
	 * Constructs a VWTaskTablePanel object.
	 * <p>This constructor creates a VWTable object and adds some custom cell 
	 * renderers. If you would like to add some more custom renderers, extend this
	 * class, use this constructor, and use 
	 * table.setDefaultRenderer(VWTaskBaseNode, VWTaskCellRenderer).
	 * This constructor does not take a title.
	 * <p> Example:
	 * <pre>
	 * 	table.setDefaultRenderer(String.class, new SomeCellRenderer());
	 * </pre>
	 * @param tableModel TableModel object to associate with table.
	 */
	public VWTaskTablePanel(VWTaskDefaultTableModel tableModel)
	{
		// No title means no toolbar border around the table.
		this(tableModel, null);
	}

	/**
	 * Constructs a VWTaskTablePanel object.
	 * <p>This constructor creates a VWTable object and adds some custom cell 
	 * renderers. If you would like to add some more custom renderers, extend this
	 * class, use this constructor, and use 
	 * table.setDefaultRenderer(VWTaskBaseNode, VWTaskCellRenderer).
	 * This constructor does not take a table.
	 * <p> Example:
	 * <pre>
	 * 	table.setDefaultRenderer(String.class, new SomeCellRenderer());
	 * </pre>
	 * @param tableModel TableModel object to associate with table.
	 * @param strTitle Title of panel.
	 */
	public VWTaskTablePanel(VWTaskDefaultTableModel tableModel, String strTitle)
	{
		// This constructor builds its own table. resizeColumns is called from here, before any
		// subclass field initializers run, so overrides must not rely on subclass fields.
		VWTable table = new VWTable();
		// To reduce clutter, turn the grid off.
		table.setShowGrid(false);
		// Add some cell renderers.
		table.setDefaultRenderer(Icon.class, new VWTaskCellRenderer());
		table.setDefaultRenderer(ImageIcon.class, new VWTaskCellRenderer());
		table.setDefaultRenderer(Integer.class, new VWTaskCellRenderer());
		table.setDefaultRenderer(VWTaskBaseNode.class, new VWTaskCellRenderer());
		// Initialize the panel.
		init(table, tableModel, strTitle);
		// Let derrived classes take care of their specific column resizing needs.
		resizeColumns(table);
	}

	/**
	 * Another constructor with no specified title.
	 * @param table VWTable object to embed in scrollpane.
	 * @param tableModel TableModel object to associate with table.
	 */
	public VWTaskTablePanel(VWTable table, VWTaskDefaultTableModel tableModel)
	{
		this(table, tableModel, null);
	}

	/**
	 * Refreshes the component.
	 */
	public void refresh()
	{
		// Update the component.
		m_tableModel.refresh();
	}

	/**
	 * Returns the VWTable object used with this panel.
	 * @return The VWTable object
	 */
	public VWTable getTable()
	{
		return m_table;
	}

	/**
	 * Adds a panel to the bottom of the VWTaskTablePanel.
	 * @param panel The panel to add to the bottom portion of the panel.
	 */
	public void addBottomPanel(JPanel panel)
	{
		// Add the panel to the bottom of our panel.
		add(panel, BorderLayout.SOUTH);
	}

	/**
	 * Clears the current selection.
	 */
	public void clearSelection()
	{
		// Clear selection.
		m_table.clearSelection();
	}

	/**
	 * Updates the property tab of a row as it is selected.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		// Exceptions are logged rather than thrown, so a failing listener does not break selection
		// dispatch.
		try
		{
			// Do nothing if we are not properly instantiated.
			if (m_table == null)
				return;

			// Get the selected row and get the node that the row represents.
			VWTaskBaseNode selectedItem = m_tableModel.getNodeAt(m_table.getSelectedRow());

			// If the selection is valid, fire the appropriate content event
			// to the listener.
			if ((selectedItem != null) && (m_contentListener != null))
			{
				// Selection sends code 2 and a double-click sends code 1.
				m_contentListener.taskContentChanged(new VWTaskContentEvent(this, selectedItem, 2));
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Opens the associated detail panel when the user double-clicks on a row.
	 * @param evt The double-mouseclick event object.
	 */
	public void doubleClickedItem(MouseEvent evt)
	{
		try
		{
			// Do nothing if we are not properly instantiated.
			if (m_table == null)
				return;

			// Do nothing if the row is not directly selected.
			Point currPoint = evt.getPoint();
			// The click point only decides whether a cell was hit. The node comes from the
			// selected row, which the first click of the double-click has already selected.
			int row = m_table.rowAtPoint(currPoint);
			int col = m_table.columnAtPoint(currPoint);
			TableModel model = null;

			if (row == -1 || col == -1)
				// The user is clicking the mouse button on an invalid area of the table or out of bounds.
				return;

			// Get the currently selected node from the table.
			VWTaskBaseNode selectedItem = m_tableModel.getNodeAt(m_table.getSelectedRow());

			// Display the current item.
			m_contentListener.taskContentChanged(new VWTaskContentEvent(this, selectedItem, 1));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Pops up a custom context menu when the user right-clicks on the table.
	 * @param evt The mouse click event generated when the user right-clicks
	 * on the table.
	 */
	public void createPopup(MouseEvent evt)
	{
		// Do nothing if we are not properly instantiated.
		if (m_table == null || m_tableModel == null)
			return;

		// Get the row the user clicked on.
		Point currPoint = evt.getPoint();
		// The right-clicked row becomes the selection unless it is already selected, so the menu
		// always applies to the row under the mouse.
		int row = m_table.rowAtPoint(currPoint);

		if (row == -1)
			// The click is outside of any row.
			return;

		// Select the row that the user clicked on.
		if (!m_table.isRowSelected(row))
			m_table.setRowSelectionInterval(row, row);

		VWTaskBaseNode selectedItem = m_tableModel.getNodeAt(row);

		// Build the popup menu based on what object is selected.		
		if (selectedItem != null)
		{
			// m_actionListener may still be null if setActionListener was never called.
			VWTaskContextMenu menu = new VWTaskContextMenu(selectedItem, m_actionListener);
			menu.show(m_table, currPoint.x, currPoint.y);
		}
	}
	/**
     * tableChanged method.
     */
    public void tableChanged(TableModelEvent evt)
    {
    }

	/**
	 * A mutator for setting the local content listener.
	 */
	protected void setContentListener(VWTaskContentListener listener)
	{
		m_contentListener = listener;
	}

	/**
	 * A mutator for setting the local action listener.
	 */
	protected void setActionListener(ActionListener listener)
	{
		m_actionListener = listener;
	}

	/**
	 * Internal method that performs some of the common duties required by
	 * all class constructors.
	 * @param table VWTable object to embed in scrollpane.
	 * @param tableModel TableModel object to associate with the table.
	 * @param strTitle The title for the manager.
	 */
	private void init(VWTable table, VWTaskDefaultTableModel tableModel, String strTitle)
	{
		// Any failure is logged and swallowed, leaving the panel partly built. With a null table,
		// m_table stays null, and the handlers' null checks then turn them into no-ops.
		try
		{
			// Organize the components on the panel.
			setLayout(new BorderLayout());

			// Associate the table with the table model for this panel.
			m_tableModel = tableModel;

			// Instantiate the table object.
			m_table = table;

			// Only allow single selections.
			m_table.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

			// Add listeners to the table.
			m_table.getSelectionModel().addListSelectionListener(this);
			// The adapter receives this panel as its IVWMouseActionListener.
			m_table.addMouseListener(new VWMouseAdapter(this));

			// Add the table model to the table.
			m_table.setModel(m_tableModel);
			m_tableModel.addTableModelListener(this);

			// Add the table to a panel.
			if (strTitle != null)
			{
				// With a title, the table sits in a scroll pane inside the toolbar border's client
				// panel. m_scrollPane is set only on this path.
				VWToolbarBorder toolbarPanel = new VWToolbarBorder(strTitle);
				JPanel clientPanel = toolbarPanel.getClientPanel();
				clientPanel.setLayout(new BorderLayout());
				m_scrollPane = new JScrollPane(m_table);
				clientPanel.add(m_scrollPane, BorderLayout.CENTER);
				add(toolbarPanel, BorderLayout.CENTER);
			}
			else
				add(new JScrollPane(m_table), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This function is a stub that defines were derrived classes can provide
	 * their own column resizing instructions.
	 */
	protected void resizeColumns(VWTable table)
	{
	}
}
