/*
 * Shows a modal dialog that lists the selected work items that can be returned to source, shows
 * their current comments, and on OK or Apply writes a new or appended comment into each selected
 * item before returning it to its source. The constructor builds a table model from the
 * selected-work vector, wrapping each eligible item in a DataObject that holds its display row and
 * comment. Row selection drives both the current-comments view and the OK/Apply enablement. Apply
 * returns the selected items and rebuilds the rows from the same vector, so items that are no
 * longer eligible drop out. OK returns them and hides the dialog with the canceled flag cleared,
 * which getStatus reports.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog for Return to Source operation.
 */
public class VWAdminReturnWorkDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
{
	private VWSession m_session = null;
	private Frame m_parentFrame = null;

	private VWAdminResultPane m_resultsPane;
	
	/**
	 * Elements are cast to VWAdminWorkObjectTableData when rows are built. The same vector is
	 * shared with the table model and searched after each return to update lock information.
	 */
	private Vector m_wobsList = new Vector();
	private JButton m_okButton = null;
	private JButton m_applyButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
		
	/**
	 * Starts true, so any exit other than OK, including Cancel or closing the window, reports a
	 * cancel through getStatus.
	 */
	private boolean m_bCanceled = true;

	private boolean m_bLocked = false;
	
	private VWTable m_table = null;
	private MyTableModel m_tableModel = null;
	private JScrollPane m_scrollPane = null;

	private JTextArea m_commentsUI = null;
	private JTextArea m_newCommentsUI = null;
	private JRadioButton m_appendRadio = null;
	private JRadioButton m_replaceRadio = null;
	
	public VWAdminReturnWorkDialog(Vector selectedWork, VWAdminResultPane resultsPane)
	{
		super(resultsPane.getParentFrame());

		m_parentFrame = resultsPane.getParentFrame();
		m_session = resultsPane.getSession();
		m_wobsList = selectedWork;
		m_resultsPane = resultsPane;
		
		getContentPane().setLayout(new BorderLayout(6, 6));

		// set size of the dialog
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_returnWorkDialogDim);
		// When the resource string does not yield a dimension, the dialog falls back to 600 by 400
		// pixels.
		if (dim == null)
			dim = new Dimension(600, 400);
		setSize(dim.width, dim.height);
		setTitle(VWResource.s_returnWorkDlgTitle);
		setVisible(false);
		setLocationRelativeTo(m_parentFrame);

		// create and add the controls
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		// The button panel must exist before disableControls runs, because that method
		// dereferences the OK and Apply buttons.
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

		// disable the OK and Apply buttons until a row is selected
		disableControls();

		// set up listener to handle window closing event
		addWindowListener(new VWWindowAdapter(this));
	}

	/**
	 * Responds to push button events.
	 * @param  event  Action event identifing the button pushed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		// OK runs returnWork before clearing the canceled flag. A failure inside returnWork is
		// only shown in a message box, so the dialog still closes as not canceled.
		if (object == m_okButton)
		{
			returnWork();
			m_bCanceled = false;
			setVisible(false);
		}
		else if (object == m_applyButton)
		{
			// Apply leaves the dialog open. refreshPanel then reloads the rows and clears the
			// selection, which disables OK and Apply again.
			returnWork();
			refreshPanel();
		}
		else if (object == m_cancelButton)
		{
			m_bCanceled = true;
			setVisible(false);
		}
		else if (object == m_helpButton)
			VWHelp.displayPage("admin/vwadminreturnworkdialog.htm");
	}

	/**
	 * Handles the window closing event.
	 * @param event  The window adapter event.
	 */
	public void windowClosing (WindowEvent event)
	{
		super.windowClosing(event);
		// Closing from the window frame counts as a cancel, even if Apply already returned items.
		m_bCanceled = true;
	}

	/**
	 * Returns the cancelled status of the modal dialog.
	 */
	protected boolean getStatus()
	{
		return m_bCanceled;
	}

	/**
	 * Creates and returns the main panel.
	 */
	private JPanel createMainPanel()
	{
		JPanel mainPanel = new JPanel();
		GridBagConstraints c;

		try
		{
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mainPanel.setLayout(new GridBagLayout());
			c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);
			
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			// The table row gets weighty 1.0 and the comments panel 0.4, so extra height is split
			// about 1 to 0.4. For example, 140 extra pixels give roughly 100 to the table and 40
			// to the comments.
			c.weighty = 1.0;
			mainPanel.add(setupFromToListPanel(), c);
			
			c.gridx = 0;
			c.gridy ++;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 0.4;
			mainPanel.add(setupCommentsPanel(), c);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// On failure the exception is logged and null is returned in place of a panel.
			return null;
		}

		return mainPanel;
	}
		
	private JPanel setupFromToListPanel()
	{
		JPanel panel = new JPanel();
		
		try
		{
			// The model and table are created first because addListenerForRowSelectionChanged
			// reads the selection model of m_table.
			m_tableModel = new MyTableModel(m_wobsList);
			m_table = new VWTable(m_tableModel);
			m_table.setPreferredScrollableViewportSize(new Dimension(500, 100));
			m_table.setShowGrid(false);
			addListenerForRowSelectionChanged();

			// configure the table
			m_scrollPane = new JScrollPane(m_table);
			
			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new GridBagLayout());
			
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 5, 2);

			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.weighty = 0;
			JLabel m_participantsLabel = new JLabel(VWResource.s_fromColon);
			panel.add(m_participantsLabel, c);

			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			panel.add(m_scrollPane, c);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return panel;
	}
	
	private JPanel setupCommentsPanel()
	{
		JPanel panel = new JPanel();
		
		try
		{
			JLabel commentsLabel = new JLabel(VWResource.s_currentComments);
			JLabel newCommentsLabel = new JLabel(VWResource.s_enterComments);

			m_commentsUI = new JTextArea();
			m_commentsUI.setText("");
			m_commentsUI.setLineWrap(true);
			m_commentsUI.setWrapStyleWord(false);
			m_commentsUI.setRows(4);

			m_newCommentsUI = new JTextArea();
			m_newCommentsUI.setText("");
			m_newCommentsUI.setLineWrap(true);
			m_newCommentsUI.setWrapStyleWord(false);
			m_newCommentsUI.setRows(4);

			ButtonGroup grp = new ButtonGroup();
			
			m_appendRadio = new JRadioButton(VWResource.s_append, true);
			// Both radio buttons notify actionPerformed, which matches none of its four buttons,
			// so a click there does nothing. The append or replace choice is read only inside
			// returnWork through isSelected.
			m_appendRadio.addActionListener (this);
			m_replaceRadio = new JRadioButton(VWResource.s_replace);
			m_replaceRadio.addActionListener (this);
			
			grp.add(m_appendRadio);
			grp.add(m_replaceRadio);
			
			panel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),VWResource.s_comments));

			// Append / Replace radio buttons
			c.gridx = 0;
			// A new GridBagConstraints has gridy RELATIVE, which is -1, so this increment places
			// the radio row at 0. The label and text-area rows that follow land at 1 through 4.
			c.gridy ++;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			// The right inset of 30 leaves a gap between the Append and Replace buttons.
			c.insets = new Insets(0, 2, 0, 30);
			panel.add(m_appendRadio, c);
			
			c.gridx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(m_replaceRadio, c);

			c.gridx = 0;
			c.gridy ++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.NONE;
			panel.add(commentsLabel, c);
			
			c.gridx = 0;
			c.gridy ++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			panel.add(new JScrollPane(m_commentsUI), c);
			
			c.gridx = 0;
			c.gridy ++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			panel.add(newCommentsLabel, c);
			
			c.gridx = 0;
			c.gridy ++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			panel.add(new JScrollPane(m_newCommentsUI), c);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return panel;
	}
		
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new GridBagLayout());

		try
		{
			// Create the buttons.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(1, 2, 6, 6);

			m_okButton = new JButton(VWResource.s_OK);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);
			gbCons.gridx++;

			m_applyButton = new JButton(VWResource.s_apply);
			m_applyButton.addActionListener(this);
			buttonPanel.add(m_applyButton, gbCons);
			gbCons.gridx++;

			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);
			gbCons.gridx++;

			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return buttonPanel;
	}

	/**
	 * Only OK and Apply are disabled. This runs at construction and whenever the row selection
	 * becomes empty.
	 */
	private void disableControls()
	{
		m_applyButton.setEnabled(false);
		m_okButton.setEnabled(false);
	}
	
	private void resetControls()
	{
		// Clearing the selection fires the selection listener. The calls that follow then empty
		// the comments text and disable the buttons, because no rows remain selected.
		m_table.clearSelection();
		
		refreshCurrentCommentsPanel();
		
		setButtonState();
	}
	
	private void updateControls()
	{
		refreshCurrentCommentsPanel();
		
		setButtonState();
	}
	
	private void setButtonState()
	{
		boolean bEnable = false;
		// Both buttons are enabled exactly when at least one row is selected.
		if (m_table.getSelectedRowCount() > 0)
			bEnable = true;
		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}
	
	/**
	 * Update the current comments displayed in the dialog
	 */
	private void refreshCurrentCommentsPanel()
	{
		try
		{
			int[] selectedRows = m_table.getSelectedRows();
			// There are three cases. With no selection the area is emptied. When every selected
			// row has the same comment, that comment is shown. Otherwise a resource placeholder is
			// shown in place of a comment.
			if (selectedRows.length <= 0)
			{
				m_commentsUI.setText("");
			}
			else if (isUniqueComments())
			{
				DataObject data = (DataObject) m_tableModel.getObjectAt(selectedRows[0]);
				m_commentsUI.setText(data.getCurrentComments());
			}
			else
			{
				m_commentsUI.setText(VWResource.s_variousValues);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void addListenerForRowSelectionChanged()
	{
		ListSelectionModel rowSM = m_table.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			// An empty selection disables the buttons at once, even while the selection is still
			// adjusting. A non-empty selection updates the comments and buttons only after
			// adjusting ends, so a drag does not recompute them at every step.
			public void valueChanged(ListSelectionEvent e)
			{
				// Ignore extra messages.
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (lsm.isSelectionEmpty())
				{
					disableControls();
				}
				else if (!e.getValueIsAdjusting())
					updateControls();
			}
		});
	}

	/**
	 * Compares every ordered pair of selected rows and returns false at the first mismatch. Three
	 * selected rows mean up to six comparisons. Zero or one selected row returns true, and a
	 * logged exception also falls through to true.
	 */
	private boolean isUniqueComments()
	{
		try
		{
			int[] selectedRows = m_table.getSelectedRows();

			for (int i=0; i<selectedRows.length; i++)
			{
				DataObject data = (DataObject) m_tableModel.getObjectAt(selectedRows[i]);
				String comments = data.getCurrentComments();
				for (int j=0; j<selectedRows.length; j++)
				{
					if (i != j)
					{
						DataObject anotherData = (DataObject) m_tableModel.getObjectAt(selectedRows[j]);
						String anotherComment = anotherData.getCurrentComments();
						if (VWStringUtils.compare(comments, anotherComment) != 0)
							return false;
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return true;
	}
	
	/**
	 * Handles each selected row in turn. It builds the comment, writes it to F_Comment, saves,
	 * returns the item to source, and refreshes it. It then looks up the matching entry in the
	 * shared vector so that entry can update its lock information.
	 */
	private void returnWork()
	{
		try
		{
			int[] selectedRows = m_table.getSelectedRows();
	
			for (int i=0; i<selectedRows.length; i++)
			{
				DataObject data = (DataObject) m_tableModel.getObjectAt(selectedRows[i]);
				VWWorkObject wob = data.getWob();

				String comments = data.getCurrentComments();
				if (m_appendRadio.isSelected())
				{
					// When the stored comment is null, only the new text is used.
					comments = (comments == null ? "" : comments) + m_newCommentsUI.getText();
				}
				else
				{
					comments = m_newCommentsUI.getText();
				}
				wob.setFieldValue ("F_Comment", comments, true);

				wob.doSave(false);
				// The comment field is set and saved on the work object before doReturnToSource is
				// called on that same object.
				wob.doReturnToSource();

				wob.doRefresh(true, true);

				VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
				if (woData != null)
					woData.updateLockedInfo();
			}
		}
		catch (Exception ex)
		{
			// An exception ends the loop, so rows after the failing one are not processed. The
			// error is shown in a message box with no parent window.
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(),
					VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	private void refreshPanel()
	{
		try
		{
			// Rebuilds every row from the shared vector. Each item is re-fetched and its
			// return-to-source eligibility is checked again.
			m_tableModel.refreshTable();

			m_table.tableChanged(null);
			m_table.setSize(m_scrollPane.getSize());
			// Passing -1 lets JTable resize all columns to fit the width just set from the scroll
			// pane.
			m_table.sizeColumnsToFit(-1);
			resetControls();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Holds one work item's table row, its current comment, and its step element. All of these are
	 * loaded when the object is constructed.
	 */
	class DataObject
	{
		private Vector m_rowData = new Vector();
		private String m_currentComments = null;
		private VWWorkObject m_wob = null;
		private VWStepElement m_stepElement = null;

		public DataObject(VWWorkObject wob)
		{
			try
			{
				m_wob = wob;
				refreshData();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		private void refreshData()
		{
			try
			{
				m_wob.doRefresh(true, true);
				m_stepElement = m_wob.fetchStepElement();
				
				// The row vector is cleared first so a later refresh replaces the values instead
				// of appending to them. Values are then added in the column order set by
				// initColumns.
				m_rowData.removeAllElements();

				VWParticipantItem pItem = new VWParticipantItem(m_wob.getParticipantNamePx());
				m_rowData.addElement(pItem.getDisplayName());
				m_rowData.addElement(m_wob.getCurrentQueueName());
				m_rowData.addElement(m_wob.getStepName());
				m_rowData.addElement(m_wob.getSubject());
				m_currentComments = m_wob.getComment();

				// This fills the fifth, return-to-source column with a fixed text for every row.
				m_rowData.addElement("Some source name");
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(),
						VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			}
		}
		
		/**
		 * Returns true only when the fetched step element allows return to source. Any exception
		 * is logged, shown in a message box, and gives false. That includes one caused by a step
		 * element that was never fetched.
		 */
		private boolean canReturnToSource()
		{
			try
			{
				if (m_stepElement.getCanReturnToSource())
					return true;
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(),
						VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}

		private Vector getRowData()
		{
			return m_rowData;
		}
		private VWWorkObject getWob()
		{
			return m_wob;
		}
		private String getCurrentComments()
		{
			return m_currentComments;
		}
	}
	
	/**
	 * Table model whose rows are DataObjects built from the shared work list. Only items that can
	 * be returned to source are kept.
	 */
	class MyTableModel extends AbstractTableModel
	{
		private Vector m_columnNames;
		private Vector m_rowCache;
		private Vector m_wobsList;
		
		public MyTableModel(Vector wobsList)
		{
			m_columnNames = new Vector();
			m_rowCache = new Vector();
			m_wobsList = wobsList;
			
			initColumns();
			initRowData();
		}
		
		public int getColumnCount() {
			return m_columnNames.size();
		}
		public int getRowCount() {
			return m_rowCache.size();
		}
		public String getColumnName(int col)
		{
			// A column index at or beyond the column count yields a null name.
			if (col < getColumnCount())
				return (String) m_columnNames.elementAt(col);
			return null;
		}
		/**
		 * Return the data for the cell table, if any
		 *
		 * @param row The table row to get the data for.
		 * @param col The column number to get the data for.
		 * @return The data for the cell table, if any, NULL otherwise.
		 */
		public Object getValueAt(int row, int col) {
			DataObject data = (DataObject) m_rowCache.elementAt(row);
			Vector rowData = data.getRowData();
			if (rowData != null)
				return rowData.elementAt(col);
			return null;
		}

		/**
		 * Return the row data object at the given row
		 *
		 * @return The row data object at the given row
		 */
		public Object getObjectAt(int row) {
			// The row index is not checked here, so an out-of-range row makes the Vector throw.
			return (DataObject) m_rowCache.elementAt(row);
		}
		
		/**
		 * Initializes the column names that will be displayed in the table.
		 */
		private void initColumns()
		{
			m_columnNames.addElement(VWResource.s_participantName);
			m_columnNames.addElement(VWResource.s_queue);
			m_columnNames.addElement(VWResource.s_stepLabel);
			m_columnNames.addElement(VWResource.s_subject);
			m_columnNames.addElement(VWResource.s_returnToSource);
		}
		
		/**
		 * Creates row data for the work objects that can be returned
		 * to source and adds it to the table model.
		 */
		private void initRowData()
		{
			try
			{
				// Clearing the cache first makes refreshTable replace every row rather than add
				// duplicates.
				m_rowCache.removeAllElements();

				for (int i=0; i<m_wobsList.size(); i++) 
				{
					// Each element must be a VWAdminWorkObjectTableData. Any other type throws,
					// and the exception is logged below, leaving only the rows added so far.
					VWWorkObject wob = ((VWAdminWorkObjectTableData) m_wobsList.elementAt(i)).getWob();
					DataObject obj = new DataObject(wob);
					// The DataObject used for this check is discarded. An eligible item is cached
					// as a second, newly built DataObject.
					if (obj.canReturnToSource())
						m_rowCache.addElement(new DataObject(wob));
				}
			}
			catch	(Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		
		private void refreshTable()
		{
			initRowData();
		}
	}	
}
