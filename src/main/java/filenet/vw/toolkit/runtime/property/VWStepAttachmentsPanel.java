package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLockStepDialog;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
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
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *  The class that presents the step attachments tab.
 *  It provides a table for the active step attachments.
 */
public class VWStepAttachmentsPanel extends VWStepPropTabPanel implements MouseListener,IVWPropertyChangeListener {

	private JScrollPane m_tablePanel = null;
	private VWTable m_attachmentsTable = null;

	/** Control variable that controls table adjustment */
	private boolean m_bTableAdjusted = false;

	/** The attachments table model. */
	private VWStepAttachmentsTableModel m_attachmentsTableModel = null;

	/** The open attachment button. */
	private AbstractButton m_openBtn = null;

	/** The assigned item properties button. */
	private AbstractButton m_itemPropBtn = null;

	/** The attachment properties button. */
	private AbstractButton m_attachPropBtn = null;

	/** The add attachment button. */
	private AbstractButton m_addBtn = null;

	/** The delete attachment button. */
	private AbstractButton m_deleteBtn = null;

	/** The unassign attachment button. */
	private AbstractButton m_unassignBtn = null;

	/** The assign attachment button. */
	private AbstractButton m_assignBtn = null;

	/** The attachment details button. */
	private AbstractButton m_detailsBtn = null;

	/** The popup menu for attachment actions. */
	private JPopupMenu m_popup = null;

	private JMenuItem m_miOpen = new JMenuItem( VWResource.s_ellipse.toString( VWResource.s_open ) );
	private JMenuItem m_miItemProp = new JMenuItem( VWResource.s_ellipse.toString( filenet.vw.toolkit.runtime.property.resources.VWResource.s_assignedItemProperties ) );
	private JMenuItem m_miAttachProp = new JMenuItem( VWResource.s_ellipse.toString( VWResource.s_attachmentProperties ) );
	private JMenuItem m_miAdd = new JMenuItem( VWResource.s_ellipse.toString( VWResource.s_add ) );
	private JMenuItem m_miDelete = new JMenuItem( VWResource.s_delete );
	private JMenuItem m_miUnassign = new JMenuItem( filenet.vw.toolkit.runtime.property.resources.VWResource.s_unassign );
	private JMenuItem m_miAssign = new JMenuItem( VWResource.s_ellipse.toString( VWResource.s_assign ) );
	private JMenuItem m_miDetails = new JMenuItem( VWResource.s_ellipse.toString( VWResource.s_details ) );

	private ActionListener m_assignActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performAssignAttachment();
		}
	};
	private ActionListener m_unassignActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performUnassignAttachment();
		}
	};
	private ActionListener m_addActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performAddAttachment();
		}
	};
	private ActionListener m_deleteActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performDeleteAttachment();
		}
	};
	private ActionListener m_openActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performOpenAttachment();
		}
	};
	private ActionListener m_itemPropActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performAssignedItemProperties();
		}
	};
	private ActionListener m_attachPropActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performAttachmentProperties();
		}
	};
	private ActionListener m_detailsActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			performDetails();
		}
	};

	/** 
	 *  The Lock Step Dialog object, used to ask user if ok to lock
	 *  step and allow editing.
	 */
	private VWLockStepDialog m_lockStepDlg = null;

	private VWExpandButtonRenderer m_expandBtnRenderer = new VWExpandButtonRenderer();
	private VWExpandButtonEditor m_expandBtnEditor = new VWExpandButtonEditor(new JButton());
	private VWFieldNameRenderer m_fieldNameRenderer = new VWFieldNameRenderer();
	private VWFieldsCellRenderer m_fieldsCellRenderer = new VWFieldsCellRenderer();
	VWFieldsCellEditor m_fieldsCellEditor = null;
	
	private JPanel m_buttonPanel = new JPanel();

	private int m_editRow = -1;
	private int m_editCol = -1;
	private MouseEvent m_editEvent = null;

	/** The step attachments tab panel constructor.
	 * 	@param parentFrame The JFrame that is the parent container for this property tab.
	 * 	@param propPanel The step properties panel.
	 */
	public VWStepAttachmentsPanel( Frame parentFrame, VWBaseStepPropPanel propPanel )
	{
		super(parentFrame, propPanel);
		// Tab type 2 identifies this panel to the base class as the attachments tab.
		m_type = 2;
		m_attachmentsTableModel = new VWStepAttachmentsTableModel( m_parentFrame );
		m_fieldsCellEditor = new VWFieldsCellEditor( m_parentFrame);
		// The buttons are built in the constructor, while the table is built later in setupLayout.
		// Until then updateButtonState does nothing.
		preSetupLayout();
		// The panel registers with the global notifier here, and removeReferences unregisters it.
		// A panel that is never cleaned up stays reachable through the notifier.
		VWPropertyChangeNotifier.addPropertyChangeListener( this );
	}

	/** Method to be implemented by derived classes to initialize the data to be displayed.
	 * 	Called to initialize the data on the tab panel whenever the data is reset or relinked
	 * 	to the tab panel.
	 * 	@throws Exception when the panel data cannot be initialized.
	 */
	protected void initData() throws Exception {

	// The model is filled once per initialization. Later calls return at once until the base class
	// marks the panel uninitialized again.
	if ( isInitialized() )
	    return;
	    
	/* Reset the table model with the current step data */
		try {
			if (m_attachmentsTableModel == null) {
				m_attachmentsTableModel = new VWStepAttachmentsTableModel( m_parentFrame );
			}

			// With no step occurrence the table is emptied. In participant view with no
			// participant, the model is given a null step rather than cleared.
			if (m_stepOccurrence != null) {
				if (m_bStepView)
					m_attachmentsTableModel.setData( m_stepOccurrence, true );
				else if (m_participant != null)
					m_attachmentsTableModel.setData( m_participant, true );
				else
					m_attachmentsTableModel.setData( (VWTrkStepOccurrence) null, true );
			} 
			else
				m_attachmentsTableModel.clearData();
		}
		catch (Exception ex) {
			throw ex;
	}
	}

	/** Setup the static information of the layout.
     *  Used to layout the panel and the button panel. 
	 */
	protected void preSetupLayout() 
	{
		/* Create the button panel, and add the buttons */
		m_buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

		// Only assign, unassign, open and item properties get buttons. The other button fields
		// stay null, which is why every use of them is null-checked.
		m_assignBtn = VWImageLoader.createToolBarButton( "assign.gif", VWResource.s_assign, false );
		m_assignBtn.setRolloverEnabled( true );
		m_unassignBtn = VWImageLoader.createToolBarButton( "unassign.gif", filenet.vw.toolkit.runtime.property.resources.VWResource.s_unassign, false );
		m_unassignBtn.setRolloverEnabled( true );
		m_openBtn = VWImageLoader.createToolBarButton( "open.gif", VWResource.s_open, false );
		m_openBtn.setRolloverEnabled( true );
		m_itemPropBtn = VWImageLoader.createToolBarButton( "properties.gif", filenet.vw.toolkit.runtime.property.resources.VWResource.s_assignedItemProperties, false );
		m_itemPropBtn.setRolloverEnabled( true );

		m_buttonPanel.add( m_assignBtn );
		m_buttonPanel.add( m_unassignBtn );
		// Four-pixel struts separate the button groups in the left-aligned, gap-free flow layout.
		m_buttonPanel.add( Box.createHorizontalStrut( 4 ) );
		m_buttonPanel.add( m_openBtn );
		m_buttonPanel.add( Box.createHorizontalStrut( 4 ) );
		m_buttonPanel.add( m_itemPropBtn );

		setLayout( new BorderLayout() );
	}

	/** Setup the static information of the layout panel.
     *  Add the panels to the tab layout, table pane, table model, and properties
     *  panel. 
	 */
    protected void setupLayout() {

		/* Add the button panel and table pane to the tab panel */
		setupTablePane();
		// setupTablePane must run first, because it creates the m_tablePanel that is added here.
		add( m_buttonPanel, BorderLayout.NORTH );
		add( m_tablePanel, BorderLayout.CENTER );

		/* Update the button states */
		updateButtonState();

		/* Add listeners for buttons */
		addActionListeners();
}

	/** Adds all the needed action listeners to buttons and menu items.
	 */
	private void addActionListeners() 
	{
		// Each action is wired to both its toolbar button and its popup menu item through a shared
		// listener, so the two paths behave the same.
		if (m_assignBtn != null)
			m_assignBtn.addActionListener( m_assignActionListener );
		if (m_miAssign != null)
			m_miAssign.addActionListener( m_assignActionListener );
		if (m_unassignBtn != null)
			m_unassignBtn.addActionListener( m_unassignActionListener );
		if (m_miUnassign != null)
			m_miUnassign.addActionListener( m_unassignActionListener );
		if (m_addBtn != null)
			m_addBtn.addActionListener( m_addActionListener );
		if (m_miAdd != null)
			m_miAdd.addActionListener( m_addActionListener );
		if (m_deleteBtn != null)
			m_deleteBtn.addActionListener( m_deleteActionListener );
		if (m_miDelete != null)
			m_miDelete.addActionListener( m_deleteActionListener );
		if (m_openBtn != null)
			m_openBtn.addActionListener( m_openActionListener );
		if (m_miOpen != null)
			m_miOpen.addActionListener( m_openActionListener );
		if (m_itemPropBtn != null)
			m_itemPropBtn.addActionListener( m_itemPropActionListener );
		if (m_miItemProp != null)
			m_miItemProp.addActionListener( m_itemPropActionListener );
		if (m_attachPropBtn != null)
			m_attachPropBtn.addActionListener( m_attachPropActionListener );
		if (m_miAttachProp != null)
			m_miAttachProp.addActionListener( m_attachPropActionListener );
		if (m_detailsBtn != null)
			m_detailsBtn.addActionListener( m_detailsActionListener );
		if (m_miDetails != null)
			m_miDetails.addActionListener( m_detailsActionListener );
	}

	/** Creates the attachments table, sets up its columns and
     *  wraps it in the table scroll pane. 
	 */
	protected void setupTablePane() 
	{
		TableColumnModel columnModel = null;

		/* Create the table, set size and selection parameters, and create the table scroll pane */
		m_attachmentsTable = new VWTable() {
			public boolean editCellAt( int row, int column, EventObject e ) {

				/** If it is the value column check
                 *  the click count of the mouse event */
				if (column == 2) {
					// A mouse event with fewer clicks than the value editor's start count never
					// begins editing, so the single click that selects a row leaves the cell
					// alone. Keyboard and programmatic starts are not mouse events and skip this
					// check.
					if (e instanceof java.awt.event.MouseEvent && ((java.awt.event.MouseEvent) e).getClickCount() < m_fieldsCellEditor.getClickCountToStart())
						return false;

					/** Check if the data is editable */
					if (!isEditable( true ))
						return false;
				}
				return super.editCellAt( row, column, e );
			}
		};
		
		// Single selection keeps getSelectedRow meaningful for every action, since each action
		// works on exactly one row.
		m_attachmentsTable.setRowSelectionAllowed( true );
		m_attachmentsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_attachmentsTable.setModel( m_attachmentsTableModel );

		/* Setup the table appearance */
		columnModel = m_attachmentsTable.getColumnModel();
		// The model must supply at least three columns: 0 for expand, 1 for name and 2 for value.
		// Column 2 is the index hard-coded in editing and the popup.
		TableColumn columnExpand = columnModel.getColumn( 0 );
		TableColumn columnName = columnModel.getColumn( 1 );
		TableColumn columnValue = columnModel.getColumn( 2 );
		// The expand column is fixed at 15 pixels wide, just enough for its button.
		columnExpand.setMinWidth( 15 );
		columnExpand.setMaxWidth( 15 );
		columnValue.setMinWidth( 40 );
		columnValue.setMinWidth( 100 );
		columnExpand.setCellRenderer( m_expandBtnRenderer );
		columnExpand.setCellEditor( m_expandBtnEditor );
		columnName.setCellRenderer( m_fieldNameRenderer );
		columnValue.setCellRenderer( m_fieldsCellRenderer );
		columnValue.setCellEditor( m_fieldsCellEditor );

		/* Add the table to the scroll pane */
		m_tablePanel = new JScrollPane( m_attachmentsTable );
 
		/* Adjust the size of the last column */
		columnValue.sizeWidthToFit();

		/* Add mouse listeners to the table */
		m_attachmentsTable.addMouseListener( this );
	}

	/** Method to be implemented by derived classes to update the display,
	 *  i.e. update the values on the panel.
	 */
	protected void updateDisplay() {

		/* Stop editing */
		stopEditing();

		/* Update the action buttons */
		updateButtonState();

		/* Simply update the table model. */
		m_attachmentsTableModel.fireTableDataChanged();
	}

	/** Return whether or not the given step is in an editable state.
	 *  Based on the step, determines if the data (notes, properties, attachments, etc)
	 *  of the step is editable.
	 * @param bPrompt If true and the step is not editable, will try to prompt the user and
	 * allow the step to be locked editing.
     * @return boolean, true - is editable, false if not
	 */
	final boolean isEditable( boolean bPrompt ) {
		
		// Data that is not live is never editable, and the user is not prompted for it.
		if (!isLiveData())
			return false;

		/* If the data is not editable, ask the user if they want to lock the step. */
		if (bPrompt) {
			if (!isDataEditable()) {

				// The lock dialog is created and discarded within a single call. The finally block
				// always releases it, so every prompt builds a new dialog, and a failure while
				// building one leaves no half-set field behind.
				try {
					if (m_lockStepDlg == null) {					
						if (m_bStepView) 
							m_lockStepDlg = new VWLockStepDialog( m_parentFrame, m_stepOccurrence );
						else 
							m_lockStepDlg = new VWLockStepDialog( m_parentFrame, m_participant );
						
						/* Show the lock step dialog if the user should be asked */
						if ((m_lockStepDlg != null) && m_lockStepDlg.isAskAgain()) {							
							m_lockStepDlg.setVisible( true );
						}
					}
				}
				catch (VWException ex) {
 					VWDebug.logException( ex );
				}
				finally {
					if (m_lockStepDlg != null) {
						m_lockStepDlg.removeReferences();
						m_lockStepDlg = null;
					}
				}
				
			}
		}

		/* Now check the state of the data including the step */
		return isDataEditable();
	}

	/** Called when the popup trigger mouse event occurs on a table item.
	 *  Creates the popup menu and puts up the popup matching the item that is highlighted.
	 *  @param evt The mouse event.
	 */
	public void createPopup( MouseEvent evt ) 
	{
		/* See which component is selecting the popup */
		Object source = evt.getSource();
		if (source instanceof JTable && source == m_attachmentsTable) {

			/* Get the row and column of the table cell selected */
			JTable table = (JTable)source;

			/* If the row/col is being edited, stop editing first because the table gets all messed up */
			if (table.isEditing())
				table.removeEditor();

			/* Get the table cell at the point of the mouse event */
			Point point = evt.getPoint();
			int row = table.rowAtPoint( point );
			int col = table.columnAtPoint( point );
			// A click outside any cell, where rowAtPoint or columnAtPoint returns -1, does nothing
			// and leaves the saved edit position unchanged.
			if (row == -1 || col == -1)
				return;
			// The clicked cell and event are remembered so that later editing can reuse them.
			m_editRow = row;
			m_editCol = col;
			m_editEvent = evt;

			/* If the item isn't selected, select it */
			if (!table.isRowSelected( row ))
				table.setRowSelectionInterval( row, row );

			/* If the popup trigger was on the value column, put up the menu */
			if (col == 2) {

				// The popup is offered only for live data. For other data the row is still
				// selected, but no menu appears.
				if (!isLiveData())
					return;

				/* Create the popup menu, and show it at the point of the mouse */
				if (m_popup == null) {
					m_popup = new JPopupMenu();
					m_popup.add( m_miAssign );
					m_popup.add( m_miUnassign );
					m_popup.add( new JSeparator() );
					m_popup.add( m_miOpen );
					m_popup.add( new JSeparator() );
					m_popup.add( m_miItemProp );
				}
				m_popup.show( m_attachmentsTable, point.x, point.y );
			}

		}
	}

	/** Double-click the table, is exactly the same as starting editing. */
	public void doubleClickedItem( MouseEvent evt ) 
	{
		/* See which component is the source of the event */
		Object source = evt.getSource();
		if (source instanceof JTable && source == m_attachmentsTable) {

			/* Get the row and column of the table cell selected */
			JTable table = (JTable)source;

			/* If the row/col is being edited, stop editing first because the table gets all messed up */
			if (table.isEditing())
				table.removeEditor();

			/* Get the table cell at the point of the mouse event */
			Point point = evt.getPoint();
			int row = table.rowAtPoint( point );
			int col = table.columnAtPoint( point );
			if (row == -1 || col == -1)
				return;
			m_editRow = row;
			m_editCol = col;
			m_editEvent = evt;

			/* If the item isn't selected, select it */
			if (!table.isRowSelected( row ))
				table.setRowSelectionInterval( row, row );

			/* If the double-click was on the value column, start editing */
			if (col == 2) {

				/* Edit the value cell */
				boolean bRet = m_attachmentsTable.editCellAt( m_editRow, m_editCol, evt );
				// If the override or the base table refused the edit, no focus press is sent.
				if (!bRet)
					return;

				/* Press on the editing component to bring it into focus */
				m_fieldsCellEditor.shouldSelectCell( new MouseEvent( m_attachmentsTable, m_editEvent.getID(), m_editEvent.getWhen(), m_editEvent.getModifiers(),
					m_editEvent.getX(), m_editEvent.getY(), 2, false ) );
			}

		}
	}

	/** The listener method for the add attachment button.
	 *  Checks if editable and updates the buttons.
	 */
	private void performAddAttachment() {

		/* Check if editable */
		if (!isEditable( true ))
			return;

		/* Update the buttons */
		updateButtonState();
	}

	/** The listener method for the assign attachment button.
	 *  Simply puts the cell in editing mode to bring up the button in
	 *  the table.
	 */
	private void performAssignAttachment() {
		
		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		// With no selected row, the action silently does nothing.
		if (row == -1)
			return;

		/* Check if editable */
		if (!isEditable( true ))
			return;

		// This is a synthetic two-click event, so the editCellAt override sees enough clicks and
		// does not reject it. Editing is then forced onto column 2 of the selected row, whatever
		// column was clicked.
		MouseEvent evt = new MouseEvent( m_attachmentsTable, 0, 0, 0, 0, 0, 2, false );
		boolean bRet = m_attachmentsTable.editCellAt( row, 2, evt );
		if (!bRet)
			return;

		/* Press on the editing component to bring it into focus */
		m_fieldsCellEditor.shouldSelectCell( evt );

		/* Update the buttons */
		updateButtonState();
	}

	/** The listener method for the delete attachment button.
	 *  Deletes the associated attachment.
	 */
	private void performDeleteAttachment() {

		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		if (row == -1)
			return;

		/* Check if editable */
		if (!isEditable( true ))
			return;

		// The row is removed only after the editability check, which may have prompted the user to
		// lock the step.
		m_attachmentsTableModel.removeAttachment( row );

		/* Update the buttons */
		updateButtonState();

	}

	/** The listener method for the unassign attachment button.
	 *  Unassigns the attachment in the selected row.
	 */
	private void performUnassignAttachment() {

		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		if (row == -1)
			return;

		/* Check if editable */
		if (!isEditable( true ))
			return;

		// A failed unassign is logged and shown to the user, and the buttons are refreshed anyway
		// to match the model's current state.
		try {
			m_attachmentsTableModel.unassignAttachment( row );
		}
		catch (Exception e) {
			VWDebug.logException( e );

			/* Show an error dialog */
			JOptionPane.showMessageDialog( m_parentFrame, e.getMessage(), 
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_unassign, JOptionPane.ERROR_MESSAGE );
		}

		/* Update the buttons */
		updateButtonState();
	}

	/** The listener method for the assigned item properties button.
	 *  Puts up the associated assigned item properties dialog.
	 */
	private void performAssignedItemProperties() {

		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		if (row == -1)
			return;

		// Viewing properties does not check editability, so it also works on read-only steps.
		try {
			m_attachmentsTableModel.assignedItemProperties( row );
		}
		catch (Exception e) {
 			VWDebug.logException( e );

			/* Show an error dialog */
			JOptionPane.showMessageDialog( m_parentFrame, e.getMessage(), 
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_assignedItemProperties, JOptionPane.ERROR_MESSAGE );
		}

	}

	/** The listener method for the attachment properties button.
	 *  Only checks the selected row.
	 */
	private void performAttachmentProperties() {

		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		if (row == -1)
			return;
	}

	/** The listener method for the open attachment button.
	 *  Opens the associated assigned attachment.
	 */
	private void performOpenAttachment() {
		/* Check the selected row */
		int row = m_attachmentsTable.getSelectedRow();
		if (row == -1)
			return;

		// Opening is read-only too, so no lock prompt is shown. Failures are logged and reported
		// in a dialog.
		try {
			m_attachmentsTableModel.openAssignedAttachment( row );
		}
		catch (Exception e) {
 			VWDebug.logException( e );

			/* Show an error dialog */
			JOptionPane.showMessageDialog( m_parentFrame, e.getMessage(), filenet.vw.toolkit.runtime.property.resources.VWResource.s_openAssignedItem,
				JOptionPane.ERROR_MESSAGE );
		}

	}

	/** The listener method for the attachment details button.
	 *  Does nothing.
	 */
	private void performDetails() {
	}

	/** Updates the button panel based on the current selected row and the state
	 *  of the attachments.
     */
	private void updateButtonState() {

		/* Check if the table is available */
		if (m_attachmentsTable != null) {

		/* Found the selected row, now adjust the buttons */
		int row = m_attachmentsTable.getSelectedRow();

			/* Enable/disable buttons based on the selected row */
			boolean bEnable = false;

		// Each enable flag comes from the model for the selected row, which may be -1 when nothing
		// is selected. The same flag drives both the toolbar button and its matching menu item.
		bEnable = m_attachmentsTableModel.getCanAssign( row );
			if (m_assignBtn != null)
				m_assignBtn.setEnabled( bEnable );
			if (m_miAssign != null)
				m_miAssign.setEnabled( bEnable );

		bEnable = m_attachmentsTableModel.getCanUnassign( row );
			if (m_unassignBtn != null)
				m_unassignBtn.setEnabled( bEnable );
			if (m_miUnassign != null)
				m_miUnassign.setEnabled( bEnable );

			bEnable = m_attachmentsTableModel.getCanAdd( row );
			if (m_addBtn != null)
				m_addBtn.setEnabled( bEnable );
			if (m_miAdd != null)
				m_miAdd.setEnabled( bEnable );

			bEnable = m_attachmentsTableModel.getCanDelete( row );
			if (m_deleteBtn != null)
				m_deleteBtn.setEnabled( bEnable );
			if (m_miDelete != null)
				m_miDelete.setEnabled( bEnable );

			bEnable = m_attachmentsTableModel.getCanOpen( row );
			if (m_openBtn != null)
				m_openBtn.setEnabled( bEnable );
			if (m_miOpen != null)
				m_miOpen.setEnabled( bEnable );

			bEnable = m_attachmentsTableModel.getCanViewAttachProp( row );
			if (m_attachPropBtn != null)
				m_attachPropBtn.setEnabled( bEnable );
			if (m_miAttachProp != null)
				m_miAttachProp.setEnabled( bEnable );

			bEnable = m_attachmentsTableModel.getCanViewItemProp( row );
			if (m_itemPropBtn != null)
				m_itemPropBtn.setEnabled( bEnable );
			if (m_miItemProp != null)
				m_miItemProp.setEnabled( bEnable );

		}

	}

	/** Handle the property change events.
	 */
	public void propertyChange( VWPropertyChangeEvent event )
	{
		Object obj = event.getSource();
		// Events from sources that do not implement IVWPropertyChangeSource are ignored even when
		// their ID matches.
		if (obj instanceof IVWPropertyChangeSource)
		{
			IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
			int type = event.getID();
			switch( type )
			{
				/* Attachment button state update request */
				case VWPropertyChangeEvent.CHANGED_LOCK:
					updateButtonState();
					break;

				default:
					break;
			}
		}
	}


	public void mouseClicked( MouseEvent evt ) {
		// The first click on the table forces one UI refresh so the table re-lays itself out. The
		// flag makes sure this happens only once for the panel's lifetime.
		if (!m_bTableAdjusted) {
			m_attachmentsTable.updateUI();
			m_bTableAdjusted = true;
		}

		/* Update the buttons (and menu) based on whether an assignment is selected or not */
		updateButtonState();
	}

	public void mouseEntered( MouseEvent event ) {}

	public void mouseExited( MouseEvent event ) {}

	/**
	 * The popup trigger is checked on both press and release because platforms differ in which of
	 * the two reports it.
	 */
	public void mousePressed( MouseEvent event ) {

		/* Handle popup trigger */
		if (event.isPopupTrigger())
			createPopup( event );
	}

	/**
	 * Buttons are refreshed before any popup so that the menu items' enabled state matches the
	 * newly selected row.
	 */
	public void mouseReleased( MouseEvent event ) {

		/* Update the buttons (and menu) based on whether an assignment is selected or not */
		updateButtonState();
		
		/* Handle popup trigger */
		if (event.isPopupTrigger())
			createPopup( event );
	}

	/** Stop the current editing.
	 */
	protected void stopEditing() {

		// This commits the editor's current value. It is a no-op after removeReferences has
		// cleared the editor.
		if (m_fieldsCellEditor != null)
			m_fieldsCellEditor.stopCellEditing();
	}

	/** Removes references to allow garbage collection.
	 * 	Remove all the references
	 */
	public void removeReferences()
	{
		/* Call the base class */
		super.removeReferences();

		/* Remove all references to the table cell components */
		if (m_tablePanel != null) {
			// The scroll pane is emptied before the table is released.
			m_tablePanel.removeAll();
			m_tablePanel = null;
		}

		if (m_attachmentsTable != null) {
			TableColumnModel columnModel = m_attachmentsTable.getColumnModel();
			// Renderers and editors are detached from every column, so the table no longer refers
			// to these shared cell components.
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				columnModel.getColumn( i ).setCellRenderer( null );
				columnModel.getColumn( i ).setCellEditor( null );
			}
			m_attachmentsTable.removeReferences();
			m_attachmentsTable = null;
		}

		if (m_attachmentsTableModel != null) {
			m_attachmentsTableModel.removeReferences();
			m_attachmentsTableModel = null;
		}

		// Listeners are taken off each component before the reference to it is dropped.
		if (m_detailsBtn != null) {
			m_detailsBtn.removeActionListener( m_detailsActionListener );
			m_detailsBtn = null;
		}
		if (m_openBtn != null) {
			m_openBtn.removeActionListener( m_openActionListener );
			m_openBtn = null;
		}
		if (m_itemPropBtn != null) {
			m_itemPropBtn.removeActionListener( m_itemPropActionListener );
			m_itemPropBtn = null;
		}
		if (m_attachPropBtn != null) {
			m_attachPropBtn.removeActionListener( m_attachPropActionListener );
			m_attachPropBtn = null;
		}

		if (m_addBtn != null) {
			m_addBtn.removeActionListener( m_addActionListener );
			m_addBtn = null;
		}
		if (m_deleteBtn != null) {
			m_deleteBtn.removeActionListener( m_deleteActionListener );
			m_deleteBtn = null;
		}
		if (m_unassignBtn != null) {
			m_unassignBtn.removeActionListener( m_unassignActionListener );
			m_unassignBtn = null;
		}
		if (m_assignBtn != null) {
			m_assignBtn.removeActionListener( m_assignActionListener );
			m_assignBtn = null;
		}

		// The popup is emptied before its menu items are released.
		if (m_popup != null) {
			m_popup.removeAll();
			m_popup = null;
		}
		if (m_miAdd != null) {
			m_miAdd.removeActionListener( m_addActionListener );
			m_miAdd = null;
		}
		if (m_miDelete != null) {
			m_miDelete.removeActionListener( m_deleteActionListener );
			m_miDelete = null;
		}
		if (m_miOpen != null) {
			m_miOpen.removeActionListener( m_openActionListener );
			m_miOpen = null;
		}
		if (m_miItemProp != null) {
			m_miItemProp.removeActionListener( m_itemPropActionListener );
			m_miItemProp = null;
		}
		if (m_miAttachProp != null) {
			m_miAttachProp.removeActionListener( m_attachPropActionListener );
			m_miAttachProp = null;
		}
		if (m_miUnassign != null) {
			m_miUnassign.removeActionListener( m_unassignActionListener );
			m_miUnassign = null;
		}
		if (m_miAssign != null) {
			m_miAssign.removeActionListener( m_assignActionListener );
			m_miAssign = null;
		}
		if (m_miDetails != null) {
			m_miDetails.removeActionListener( m_detailsActionListener );
			m_miDetails = null;
		}


		m_assignActionListener = null;
		m_unassignActionListener = null;
		m_addActionListener = null;
		m_deleteActionListener = null;
		m_openActionListener = null;
		m_itemPropActionListener = null;
		m_attachPropActionListener = null;
		m_detailsActionListener = null;

		// This releases a lock dialog that is still held, for example if cleanup happens while a
		// prompt is open.
		if (m_lockStepDlg != null) {
			m_lockStepDlg.removeReferences();
			m_lockStepDlg = null;
		}
		
		m_expandBtnRenderer = null;
		m_expandBtnEditor = null;
		m_fieldNameRenderer = null;
		m_fieldsCellRenderer = null;
		m_fieldsCellEditor = null;
		
		if (m_buttonPanel != null) {
			m_buttonPanel.removeAll();
			m_buttonPanel = null;
		}
		
		m_editEvent = null;

		// The panel unregisters from the global notifier last, after all its own parts are
		// released.
		VWPropertyChangeNotifier.removePropertyChangeListener( this );
		removeAll();
	}
}
