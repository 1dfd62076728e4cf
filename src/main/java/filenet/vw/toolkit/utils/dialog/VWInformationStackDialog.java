package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * This class implements a dialog which displays an information stack for a
 * workflow.
 */
public class VWInformationStackDialog extends JDialog implements ActionListener
{

	// private member variables

	/**
	 * parent frame
	 */
	private Frame m_parentFrame = null;

	/**
	 * List of VWWorkObjects
	 */
	private Vector m_wobsList = new Vector();

	/**
	 * Vector of error strings
	 */
	private Vector m_vErrors = new Vector();

	/**
	 * close button
	 */
	private JButton m_closeButton = null;

	/**
	 * help button
	 */
	private JButton m_helpButton = null;

	/**
	 * information stack table
	 */
	private VWTable m_infoStackTable = null;

	/**
	 * information stack table model
	 */
	private InfoStackTableModel m_infoStackTableModel = null;

	/**
	 * selection table for selecting the participants
	 */
	private VWTable m_selectionTable = null;

	/**
	 * selection table model
	 */
	private SelectionTableModel m_selectionTableModel = null;

	/**
	 * plain font
	 */
	private Font m_plainFont = null;

	// public member functions

	/**
	 * Constructor
	 * 
	 * @param selectedWork
	 *            work object list
	 * @param parentFrame
	 *            parent frame
	 */
	public VWInformationStackDialog(Vector selectedWork, Frame parentFrame)
	{
		// The parent frame is stored separately because the dialog is centred on it once the size
		// has been set below.
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_wobsList = selectedWork;
		Font font = getFont();
		// Derives a plain version of the dialog font at the same size; if the dialog has no font,
		// the field stays null.
		if (font != null)
			m_plainFont = new Font(font.getName(), Font.PLAIN, font.getSize());

		this.getContentPane().setLayout(new BorderLayout(6, 6));

		// setup the transient properties
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_informationStackDialogDim);
		// A missing or unparsable size resource falls back to 500 x 450 pixels.
		if (dim == null)
			dim = new Dimension(500, 450);
		this.setSize(dim.width, dim.height);
		this.setTitle(VWResource.s_informationStackTitle);
		this.setVisible(false);
		// Centring is done after setSize so the position is computed from the final dialog size.
		this.setLocationRelativeTo(m_parentFrame);
		this.getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Handle the button events.
	 * 
	 * @param event
	 *            Object
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		// Check if a button was pressed
		if (object == m_closeButton)
		{
			// cleanup and hide the dialog
			doCleanup();
			// doCleanup disposes the dialog and drops both table models, so a closed dialog must
			// be rebuilt or refilled with updateDialog before it is shown again.
			setVisible(false);
		}
		else if (object == m_helpButton)
		{
			// show the help topic for the dialog
			VWHelp.displayPage("general/vwexceptionhandling.htm"); //$NON-NLS-1$
		}
	}

	/**
	 * destroy this dialog
	 */
	public void removeReferences()
	{
		if (m_infoStackTableModel != null)
		{
			// Each model empties its own caches, and the selection model also clears the caller's
			// work object list it was given.
			m_infoStackTableModel.removeReferences();
			m_infoStackTableModel = null;
		}
		if (m_selectionTableModel != null)
		{
			m_selectionTableModel.removeReferences();
			m_selectionTableModel = null;
		}
		this.dispose();
	}

	/**
	 * Update the dialog using the new wobs
	 * 
	 * @param wobsList
	 *            Vector work object list
	 */
	public void updateDialog(Vector wobsList)
	{
		// Replaces the participant rows with the new list and blanks the information stack table,
		// because the previous selection no longer matches any row.
		m_selectionTableModel = new SelectionTableModel(this, wobsList);
		m_selectionTable.setModel(m_selectionTableModel);
		m_infoStackTable.setModel(new DefaultTableModel());
	}

	// private member functions

	/**
	 * create the main panel
	 * 
	 * @return JPanel
	 */
	private JPanel createMainPanel()
	{
		JPanel mainPanel = new JPanel();

		try
		{
			// create the participants and information stack panel
			JPanel participantsAndInfoStackPanel = new JPanel();
			// If this setup fails, the tables may be left partly built, and the selection listener
			// below may not be attached.
			setupParticipantsAndInfoStackPanel(participantsAndInfoStackPanel);

			// setup the panel layout
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			mainPanel.add(participantsAndInfoStackPanel, c);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// A null return is added to the content pane as is, so a failed build leaves the
			// centre area empty.
			return null;
		}
		return mainPanel;
	}

	/**
	 * setup the panel for displaying the participants and the information stack
	 * information
	 * 
	 * @param panel
	 *            JPanel to set up
	 * @return JPanel
	 */
	private JPanel setupParticipantsAndInfoStackPanel(JPanel panel)
	{
		try
		{
			// create the participant selection table
			m_selectionTable = new VWTable(new DefaultTableModel());
			m_selectionTable.setPreferredScrollableViewportSize(new Dimension(500, 100));
			m_selectionTable.setShowGrid(false);
			m_selectionTable.setRowSelectionAllowed(true);
			JScrollPane scrollPane1 = new JScrollPane(m_selectionTable);
			// The model is set after the scroll pane is created; the placeholder model only exists
			// so the table can be built first.
			m_selectionTableModel = new SelectionTableModel(this, m_wobsList);
			m_selectionTable.setModel(m_selectionTableModel);
			// Must come after m_selectionTable is created, since the listener is attached to that
			// table's selection model.
			addListenerForRowSelectionChanged(); // add a listener for table
													// selection changes
			// now create the information stack table
			m_infoStackTable = new VWTable(new DefaultTableModel());
			m_infoStackTable.setPreferredScrollableViewportSize(new Dimension(500, 100));
			m_infoStackTable.setShowGrid(false);
			// Rows are read-only details of the chosen participant, so selection is switched off
			// here.
			m_infoStackTable.setRowSelectionAllowed(false);
			JScrollPane scrollPane2 = new JScrollPane(m_infoStackTable);

			// setup the panel layout
			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets(4, 4, 4, 4);
			c.ipadx = 0;
			c.ipady = 0;

			// layout the dialog components
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			// Each labelled row spans the whole width, giving one vertical column of label, table,
			// label, table.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 0.0;
			c.weighty = 0.0;
			panel.add(new JLabel(VWResource.s_selectTableLabelInInfoStackDlg), c);
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			// The larger bottom inset separates the participant table from the information stack
			// label below it.
			c.insets = new Insets(4, 4, 20, 4);
			panel.add(scrollPane1, c);
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.insets = new Insets(4, 4, 4, 4);
			panel.add(new JLabel(VWResource.s_informationStackColon), c);
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			panel.add(scrollPane2, c);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
		return panel;
	}

	/**
	 * Creates the control button panel at the bottom of the dialog
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			// create the panel
			buttonPanel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(1, 2, 6, 6);

			// create the close button
			m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton, gbCons);

			// create the help button
			gbCons.gridx++;
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
		return buttonPanel;
	}

	/**
	 * update the information stack table
	 * 
	 * @param wob
	 *            VWWorkObject to use
	 */
	private void refreshInfoStackTable(VWWorkObject wob)
	{
		try
		{
			// attach to the new wob
			m_infoStackTableModel = new InfoStackTableModel(this, wob);
			// Replacing the model rebuilds the table's columns, so widths and renderers have to be
			// reapplied on every refresh.
			m_infoStackTable.setModel(m_infoStackTableModel);
			setupInfoStackTableColumns();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * setup the information stack table columns
	 */
	private void setupInfoStackTableColumns()
	{
		int nColWidth = 0;
		try
		{
			if (m_infoStackTable == null)
				return;
			// Column lookup by header name only works with the four information stack columns, so
			// any other model is skipped.
			if (!(m_infoStackTable.getModel() instanceof InfoStackTableModel))
				return;
			m_infoStackTable.getColumnModel();
			// getColumn throws if no column has this header; the outer catch then logs it and the
			// remaining columns keep their defaults.
			TableColumn aColumn = m_infoStackTable.getColumn(filenet.vw.toolkit.utils.resources.VWResource.s_map);
			try
			{
				// If the width resource is not a valid integer, the renderer is not installed and
				// the width falls back to 90 pixels, or 250 for the message column.
				nColWidth = Integer.valueOf(VWResource.InfoStackPanMapWidth).intValue();
				aColumn.setCellRenderer(new VWFieldsCellRenderer());
			}
			catch (Exception ex)
			{
				nColWidth = 90;
			}
			aColumn.setMinWidth(nColWidth);
			aColumn.setWidth(nColWidth);
			aColumn = m_infoStackTable.getColumn(VWResource.s_stepLabel);
			try
			{
				nColWidth = Integer.valueOf(VWResource.InfoStackPanStepWidth).intValue();
				aColumn.setCellRenderer(new VWFieldsCellRenderer());
			}
			catch (Exception ex)
			{
				nColWidth = 90;
			}
			aColumn.setMinWidth(nColWidth);
			aColumn.setWidth(nColWidth);
			aColumn = m_infoStackTable.getColumn(VWResource.s_errorNumber);
			try
			{
				nColWidth = Integer.valueOf(VWResource.InfoStackPanErrorNumWidth).intValue();
				aColumn.setCellRenderer(new VWFieldsCellRenderer());
			}
			catch (Exception ex)
			{
				nColWidth = 90;
			}
			aColumn.setMinWidth(nColWidth);
			aColumn.setWidth(nColWidth);
			aColumn = m_infoStackTable.getColumn(VWResource.s_errorMessage);
			try
			{
				nColWidth = Integer.valueOf(VWResource.InfoStackPanErrorMsgWidth).intValue();
				aColumn.setCellRenderer(new VWFieldsCellRenderer());
			}
			catch (Exception ex)
			{
				nColWidth = 250;
			}
			aColumn.setMinWidth(nColWidth);
			aColumn.setWidth(nColWidth);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Used to add a listener to the table's ListSelectionModel so we know when
	 * the selection changes.
	 */
	private void addListenerForRowSelectionChanged()
	{
		ListSelectionModel rowSM = m_selectionTable.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				// Reacts only once a drag has settled and a row is actually selected, so clearing
				// the selection leaves the last stack on screen.
				if (!lsm.isSelectionEmpty() && !e.getValueIsAdjusting())
				{
					// gets the selected participant's wob
					VWWorkObject wob = (VWWorkObject) m_selectionTableModel
							.getObjectAt(m_selectionTable.getSelectedRow());
					// refresh the information stack table using the selected
					// wob
					refreshInfoStackTable(wob);
				}
			}
		});
	}

	/**
	 * closes this dialog
	 */
	private void doCleanup()
	{
		if (m_vErrors != null)
			m_vErrors.removeAllElements();
		removeReferences();
	}

	/**
	 * Table of the selected work objects, one row each, with participant, queue, step, subject and
	 * status columns.
	 */
	static class SelectionTableModel extends AbstractTableModel
	{
		private Vector m_columnNames = null;
		private Vector m_objectCache = null;
		private Vector m_rowCache = null;
		private Vector m_wobsList = null;

		// constructor

		public SelectionTableModel(VWInformationStackDialog dialog, Vector wobsList)
		{
			m_columnNames = new Vector();
			m_objectCache = new Vector();
			m_rowCache = new Vector();
			m_wobsList = wobsList;

			// initialize
			initObjectCache();
			initColumns();
			initRowData();
		}

		/**
		 * Gets the column count
		 * 
		 * @return int
		 */
		public int getColumnCount()
		{
			return m_columnNames.size();
		}

		/**
		 * Gets the row count
		 * 
		 * @return int
		 */
		public int getRowCount()
		{
			return m_rowCache.size();
		}

		/**
		 * Gets the display name from the column name cache
		 * 
		 * @param col
		 *            int
		 * @return String
		 */
		public String getColumnName(int col)
		{
			// Negative indexes are not checked here and raise an exception from the Vector.
			if (col < this.getColumnCount())
				return (String) m_columnNames.elementAt(col);
			return null;
		}

		/**
		 * Gets the value at the given row and column
		 * 
		 * @param row
		 *            int
		 * @param col
		 *            int
		 * @return Object
		 */
		public Object getValueAt(int row, int col)
		{
			Vector rowData = (Vector) m_rowCache.elementAt(row);
			if (rowData != null)
				return rowData.elementAt(col);
			return null;
		}

		/**
		 * Gets the VWWorkObject at the given index
		 * 
		 * @param rowIndex
		 *            int
		 * @return Object
		 */
		public Object getObjectAt(int rowIndex)
		{
			VWWorkObject obj = null;
			// Returns null past the last row; a negative index still throws.
			if (rowIndex > this.getRowCount() - 1)
				return null;
			obj = (VWWorkObject) m_objectCache.elementAt(rowIndex);
			return obj;
		}

		// private functions

		/**
		 * initialize the columns
		 */
		private void initColumns()
		{
			m_columnNames.addElement(VWResource.s_participantName);
			m_columnNames.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_queue);
			m_columnNames.addElement(VWResource.s_stepLabel);
			m_columnNames.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_subject);
			m_columnNames.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_status);
		}

		/**
		 * initialize the object cache
		 */
		protected void initObjectCache()
		{
			int rowNum;
			VWWorkObject curWorkObject = null;

			try
			{
				// Empty object cache
				if (m_objectCache != null)
				{
					m_objectCache.removeAllElements();
				}

				// Loop through all the work objects and add them to the object
				// cache Vector
				for (rowNum = 0; rowNum < m_wobsList.size(); rowNum++)
				{
					// Typecast from Object into VWWorkObject
					curWorkObject = (VWWorkObject) m_wobsList.elementAt(rowNum);
					// The first null entry stops the copy, so later work objects in the list are
					// not shown.
					if (curWorkObject == null)
						return;

					// Add the VWWorkObject in the object cache
					m_objectCache.addElement(curWorkObject);
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		/**
		 * Initialize all the rows
		 */
		private void initRowData()
		{
			Vector rowData = null;

			try
			{
				// Empty row cache
				if (m_rowCache != null)
				{
					m_rowCache.removeAllElements();
				}

				// Loop through all the objects and add them to the rows
				for (int i = 0; i < m_objectCache.size(); i++)
				{
					VWWorkObject curWorkObject = (VWWorkObject) m_objectCache.elementAt(i);
					rowData = new Vector();
					// Participant name column
					rowData.addElement(curWorkObject.getParticipantName());
					// Queue name column
					rowData.addElement(curWorkObject.getCurrentQueueName());
					// Step name column
					rowData.addElement(curWorkObject.getStepName());
					// Subject column
					rowData.addElement(curWorkObject.getSubject());
					// Status column
					String statusStr = VWResource.s_inProgress;
					String errorNumberStr = curWorkObject.getLastErrorNumber();
					// Any last error number other than "0" marks the row as an exception; a null
					// or "0" value shows it as in progress.
					if (errorNumberStr != null && VWStringUtils.compare(errorNumberStr, "0") != 0) //$NON-NLS-1$
						statusStr = VWResource.s_exception;
					rowData.addElement(statusStr);

					// Add the rowData to the row Cache
					m_rowCache.addElement(rowData);
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		/**
		 * Destroy the cell cache object Vector
		 */
		private void removeReferences()
		{
			if (m_rowCache != null)
				m_rowCache.removeAllElements();
			if (m_wobsList != null)
			{
				// This clears the Vector passed in by the caller, which is the dialog's own work
				// object list when it came from the constructor.
				m_wobsList.removeAllElements();
				m_wobsList = null;
			}
			if (m_columnNames != null)
			{
				m_columnNames.removeAllElements();
				m_columnNames = null;
			}
		}
	}

	/**
	 * Table of the return stack elements of one work object, one row per element with map, step,
	 * error number and message columns.
	 */
	static class InfoStackTableModel extends AbstractTableModel
	{
		// private member variables

		/**
		 * cache of column names
		 */
		private Vector m_columnNames = null;

		/**
		 * cache of table rows
		 */
		private Vector m_rowCache = null;

		/**
		 * work object to use
		 */
		private VWWorkObject m_wob = null;

		/**
		 * VWReturnStackElements
		 */
		private VWReturnStackElement[] m_infoStackObjects = null;

		// constructor

		/**
		 * Constructor
		 * 
		 * @param wob
		 *            VWWorkObject
		 */
		public InfoStackTableModel(VWInformationStackDialog dialog, VWWorkObject wob)
		{
			m_columnNames = new Vector();
			m_rowCache = new Vector();
			m_wob = null;
			m_infoStackObjects = null;
			// A null work object gives a model with no columns and no rows.
			if (wob == null)
				return;
			m_wob = wob;

			// fetch the information stack objects
			try
			{
				// If fetching fails, the error is logged and the table gets its columns but no
				// rows.
				m_infoStackObjects = m_wob.fetchReturnStackElements();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}

			// initialize
			initColumns();
			initRowData();
		}

		/**
		 * Gets the column count
		 * 
		 * @return int
		 */
		public int getColumnCount()
		{
			return m_columnNames.size();
		}

		/**
		 * Gets the row count
		 * 
		 * @return int
		 */
		public int getRowCount()
		{
			return m_rowCache.size();
		}

		/**
		 * Gets the display name from the column name cache
		 * 
		 * @param col
		 *            int
		 * @return String
		 */
		public String getColumnName(int col)
		{
			if (col < this.getColumnCount())
				return (String) m_columnNames.elementAt(col);
			return null;
		}

		/**
		 * Gets the value at the given row and column
		 * 
		 * @param row
		 *            int
		 * @param col
		 *            int
		 * @return Object
		 */
		public Object getValueAt(int row, int col)
		{
			Vector rowData = (Vector) m_rowCache.elementAt(row);
			if (rowData != null)
				return rowData.elementAt(col);
			return null;
		}

		// protected functions

		/**
		 * destroy the cell cache object Vector
		 */
		protected void removeReferences()
		{
			// empty the row cache
			if (m_rowCache != null)
				m_rowCache.removeAllElements();
			// empty the column names vector
			if (m_columnNames != null)
			{
				m_columnNames.removeAllElements();
				m_columnNames = null;
			}
		}

		// private functions

		/**
		 * initialize the column names vector
		 */
		private void initColumns()
		{
			m_columnNames.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_map);
			m_columnNames.addElement(VWResource.s_stepLabel);
			m_columnNames.addElement(VWResource.s_errorNumber);
			m_columnNames.addElement(VWResource.s_errorMessage);
		}

		/**
		 * initialize all rows
		 */
		private void initRowData()
		{
			try
			{
				// empty the row cache
				m_rowCache.removeAllElements();
				// A null element array from the fetch leaves the row cache empty.
				if (m_infoStackObjects != null)
				{
					// loop through all objects and add them to the rows
					for (int i = 0; i < m_infoStackObjects.length; i++)
					{
						Vector rowData = new Vector();
						// map name column
						rowData.addElement(m_infoStackObjects[i].getMapName());
						// step name column
						rowData.addElement(m_infoStackObjects[i].getStepName());
						// error number
						rowData.addElement(m_infoStackObjects[i].getErrorNumber());
						// error message
						rowData.addElement(m_infoStackObjects[i].getErrorMessageText());

						// add rowData to the rowCache
						m_rowCache.addElement(rowData);
					}
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
	}

}
