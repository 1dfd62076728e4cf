package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLockStepDialog;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.table.VWExpandButtonEditor;
import filenet.vw.toolkit.utils.table.VWExpandButtonRenderer;
import filenet.vw.toolkit.utils.table.VWFieldNameRenderer;
import filenet.vw.toolkit.utils.table.VWFieldTypeRenderer;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*
 *  Description:
 *			Step properties fields panel.
 */

public class VWStepFieldsPanel extends VWStepPropTabPanel implements IVWMouseActionListener
{
	/**
	 * Scroll pane for the fields table.
	 */
	JScrollPane m_tablePanel = null;
	
	/**
	 * Display table for step fields.
	 */
	VWTable m_fieldsTable = null;
	
	/**
	 * Table cell renderer & editor for expand button (+/- toggle).
	 */
	private VWExpandButtonRenderer m_expandBtnRenderer = new VWExpandButtonRenderer();
	/**
	 * The editor wraps its own button, so the expand column renders through one component and
	 * edits through another.
	 */
	private VWExpandButtonEditor m_expandBtnEditor = new VWExpandButtonEditor(new JButton());
	
    /**
     * Table cell renderer for field type
     */
    private VWFieldTypeRenderer m_fieldTypeRenderer = new VWFieldTypeRenderer();
    
    /**
     * Table cell renderer for field name
     */
    private VWFieldNameRenderer m_fieldNameRenderer = new VWFieldNameRenderer();
    
	/**
	 * Table cell renderer & editor for value cell
	 */
	private VWFieldsCellRenderer m_fieldsCellRenderer = new VWFieldsCellRenderer();
	/**
	 * Built in the constructor because it needs the parent frame; stays null until then, so
	 * stopEditing checks for null.
	 */
	private VWFieldsCellEditor m_fieldsCellEditor = null;

	/**
	 * Created only while isEditable prompts and released in the same call, so it is normally null
	 * between calls.
	 */
	VWLockStepDialog m_lockStepDlg = null;
		
	/**
	 * Table cell renderer - access mode indicator for workflow fields
	 */
	private VWAccessModeTableCellRenderer m_accessModeCellRenderer = new VWAccessModeTableCellRenderer();

	/**
	 * Panel, top of the step fields tab, which has a label and an edit button for workflow
	 * fields.
	 */
	private JPanel m_topPanel = new JPanel();
	
	/**
	 * The MouseListener of fields table for detecting single or double clicked actions.
	 */
	private VWMouseAdapter m_fieldsTableMouseListener = null;

	/**
	 * Popup menu, and its menu item, for displaying on field data cell.
	 */
	private JPopupMenu m_popup = null;
	private JMenuItem m_miEditValue = null;
	private ActionListener m_miEditValueActionListener = null;
	
	/**
	 * Row and column numbers, and mouse event, of data cell in which a popup menu (to be created)
	 * was right clicked.
	 * Note:
	 * ¥ When a popup menu is prepared for a field value cell, the row number and column number
	 * of the cell are stored for later reference by the menu item event handler.
	 */
	private int m_editRow = -1;
	/**
	 * Both stay -1 until the first right click or double click on a table cell.
	 */
	private int m_editCol = -1;
	/**
	 * Kept so the Edit Value handler can replay the original click's time, modifiers and position.
	 */
	private MouseEvent m_editEvent = null;
 
	VWStepFieldsTableModel m_fieldsTableModel = new VWStepFieldsTableModel();
	
	/**
	 * Access mode edit button, showing access mode icon, of the selected field. 
	 * Note:
	 * ¥ This feature is implemented with the intent that, in the future, each field access mode 
	 * can be viewed and edited on all step properties tabs at the same time.
	 * So far only step launching data is handled.
	 */
	JButton m_editFieldBtn = new JButton(VWImageLoader.createImageIcon("edit.gif"));
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.IVWMouseActionListener#createPopup(java.awt.event.MouseEvent)
	 */
	public void createPopup(MouseEvent evt)
	{
		// Sanity checks:
		Object oSrc = evt.getSource();
		// Events from any other component, including a different JTable, are ignored.
		if(oSrc instanceof JTable == false || oSrc != m_fieldsTable)
			return;
		
		JTable table = (JTable)oSrc;
		// An open editor is dropped without committing, so a half typed value is discarded when
		// the popup opens.
		if(table.isEditing())
			table.removeEditor();
		
		Point pnt = evt.getPoint(); 
		int row = table.rowAtPoint(pnt);
		int col = table.columnAtPoint(pnt);
		if(row == -1 || col == -1)								// not on row and column
			return;											// quit.
			
		// Determine if the cell is a field value cell, store the row and column numbers if it is,
		// and create a popup menu, then return.
		m_editRow = row;
		// Stored before the value column check, so a click on any column overwrites the last
		// target the menu item will use.
		m_editCol = col;
		m_editEvent = evt;
		
		// Selects the clicked row so the popup visibly applies to it.
		if(!table.isRowSelected(row))
			table.setRowSelectionInterval(row, row);
		
		if(col == VWStepFieldsTableModel.COL_VALUE)			// On step field value cell.
		{
			// No popup at all when the data is not live; edit permission is checked later when the
			// item is chosen.
			if(!isLiveData())
				return;
			
			// One popup is reused; its items are cleared and added again on every right click.
			if(m_popup == null)
				m_popup = new JPopupMenu();
			else
				m_popup.removeAll();
			
			// Create "Edit Value" menu item.
			if(m_miEditValue == null)
			{
				// The menu item and its listener are made once and kept, so the listener is never
				// registered twice.
				m_miEditValue = new JMenuItem(VWResource.s_editValue);
				m_miEditValueActionListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// May show the lock step dialog before editing; if the step stays locked
						// the click does nothing.
						if(!isEditable())					// check lock state
							return;
						
						m_fieldsTable.editCellAt(m_editRow, m_editCol);
						// A synthetic double click (count 2) is passed so the editor treats the
						// cell as activated for editing rather than just focused.
						m_fieldsCellEditor.shouldSelectCell(new MouseEvent(
									m_fieldsTable, 
									m_editEvent.getID(),
									m_editEvent.getWhen(),
									m_editEvent.getModifiers(),
									m_editEvent.getX(),
									m_editEvent.getY(),
									2,					// click count 
									false));
					}
				};
				m_miEditValue.addActionListener(m_miEditValueActionListener);
			}
			m_popup.add(m_miEditValue);
			
			m_popup.show(m_fieldsTable, pnt.x, pnt.y);
		}
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.IVWMouseActionListener#doubleClickedItem(java.awt.event.MouseEvent)
	 */
	public void doubleClickedItem(MouseEvent evt)
	{
		// Sanity checks:
		Object oSrc = evt.getSource();
		// Same source check as createPopup: only this panel's own fields table is handled.
		if(oSrc instanceof JTable == false || oSrc != m_fieldsTable)
			return;
		
		JTable table = (JTable)oSrc;
		if(table.isEditing())
			table.removeEditor();
		
		Point pnt = evt.getPoint(); 
		int row = table.rowAtPoint(pnt);
		int col = table.columnAtPoint(pnt);
		if(row == -1 || col == -1)								// not on row and column
			return;											// quit.
			
		// Determine if the cell is a field value cell, store the row and column numbers if it is,
		// and invoke the cell editor for editing the field value, then return.
		m_editRow = row;
		m_editCol = col;
		m_editEvent = evt;

		if(!table.isRowSelected(row))
			table.setRowSelectionInterval(row, row);
		
		if(col == VWStepFieldsTableModel.COL_VALUE)
		{
			// Editing needs live data and an unlocked step; isEditable may prompt to lock first.
			if(!isEditable())
				return;
			else
			{
				m_fieldsTable.editCellAt(m_editRow, m_editCol);
				// Count 2 is forced so the editor sees a double click whatever the recorded event
				// held.
				m_fieldsCellEditor.shouldSelectCell(new MouseEvent(
							m_fieldsTable, 
							m_editEvent.getID(),
							m_editEvent.getWhen(),
							m_editEvent.getModifiers(),
							m_editEvent.getX(),
							m_editEvent.getY(),
							2,						// click count
							false));
			}
		}
	}

	/**
	 * Setup fields data to be viewed in launch step properties.
	 * @exception	Exception
	 */
	protected void initData() throws Exception
	{
		// If workflow fields data has already been retrieved, return.
		if(isInitialized())						// from VWStepPropTabPanel
			return;
		
		// Failures are logged and swallowed so whatever fields were loaded still show.
		try
		{
			if(m_fieldsTableModel == null)
				m_fieldsTableModel = new VWStepFieldsTableModel();
			
			// Step selected, the workflow step object is available.
			if(m_stepOccurrence != null)
			{
				// Step view takes priority over the participant; with neither, the model is reset
				// with a null occurrence.
				if(m_bStepView)						// stepView mode, includes "Test Data Tab"
					m_fieldsTableModel.setData(m_stepOccurrence, true);
				
				else if(m_participant != null)		// queueView mode
					m_fieldsTableModel.setData(m_participant, true);
				// fields are valid only when stepview is not null, should clear data if stepview is null.
				else
					m_fieldsTableModel.setData((VWTrkStepOccurrence)null, true);
			}
			else
				m_fieldsTableModel.clearData();
		}
		// Simply log the error and proceed since some fields data may have been retrieved.
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Check whether workflow fields are editable.
	 * @return	true if editable; otherwise false.
	 */
	private boolean isEditable()
	{
		// Non live data is never editable and never prompts.
		if(!isLiveData())
			return false;
		
		// If fields are not editable, prompt the user locking step operation if this is the
		// first time and an outside application locks the step.
		if(!isDataEditable())
		{
			try
			{
				// A new dialog is built each time; the finally block always discards it, so the
				// null check never skips the prompt.
				if(m_lockStepDlg == null)
				{
					if(m_bStepView)							// stepview
						m_lockStepDlg = new VWLockStepDialog(m_parentFrame, m_stepOccurrence);
					else
						m_lockStepDlg = new VWLockStepDialog(m_parentFrame, m_participant);
					
					// The dialog is shown only while the user has not turned off further prompts.
					if(m_lockStepDlg != null && m_lockStepDlg.isAskAgain())
						m_lockStepDlg.setVisible(true);
				}
			}
			catch(VWException ex)
			{
				VWDebug.logException(ex);
			}
			finally
			{
				if(m_lockStepDlg != null)
				{
					m_lockStepDlg.removeReferences();
					m_lockStepDlg = null;
				}
			}
		}
		// Read again because the dialog may have locked the step.
		return isDataEditable();		
	}
	
	/**
	 * Called before data has been initialized for the panel, use it to set up pre-layout
	 * preparation.
	 */
	protected void preSetupLayout()
	{		
		// Top panel holds the Fields label then the edit button, left to right.
		m_topPanel.setLayout(new BoxLayout(m_topPanel, BoxLayout.X_AXIS));
		m_topPanel.add(new Label(	filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(
								filenet.vw.toolkit.utils.resources.VWResource.s_fields)));
		m_editFieldBtn.setMargin(new Insets(0, 0, 0, 0));
		m_topPanel.add(m_editFieldBtn);
		
		// BorderLayout is needed because setupLayout adds the table to the centre.
		setLayout(new BorderLayout());
	}
	
	/**
	 * Called after data has been initialized for the panel, use it to set up layout
	 * (since we now have data).
	 */
	protected void setupLayout()							// from VWStepPropTabPanel, registered as listener
	{
		// Builds the table and sets m_tablePanel, which the next line adds.
		setupTablePane();
		add(m_tablePanel, BorderLayout.CENTER);
	}

	/**
	 * Create and set up the table pane, scroll bar and table.
	 */
	protected void setupTablePane()
	{
		TableColumnModel columnModel = null;
		TableColumn columnExpand,
					 columnName,
					 columnType,
					 columnVal;
		
		int width = 0;

		// Create a table with a model.
		m_fieldsTable = new VWTable();						// super class: JTable
		m_fieldsTable.setRowSelectionAllowed(true);			// from JTable
		m_fieldsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns come from the model, so the column model lookups below depend on this call.
		m_fieldsTable.setModel(m_fieldsTableModel);
		
		// Set some attributes for the columns of the fields table.
		columnModel = m_fieldsTable.getColumnModel();		// from JTable
		columnExpand = columnModel.getColumn(VWStepFieldsTableModel.COL_EXPAND);
		columnName	= columnModel.getColumn(VWStepFieldsTableModel.COL_NAME);
		columnType	= columnModel.getColumn(VWStepFieldsTableModel.COL_TYPE);
		columnVal	= columnModel.getColumn(VWStepFieldsTableModel.COL_VALUE);

		// Set column "Expand" width.
		columnExpand.setMinWidth(15);
		// Equal min and max fix the expand column at 15 pixels.
		columnExpand.setMaxWidth(15);
		
		// Set column "Type" width.
		columnType.setMinWidth(20);
		// A width of 0 leaves the type column at its default size limits above 20.
		width = m_fieldTypeRenderer.getMaxWidth(true);
		if(width != 0)
		{
			// For example a widest type label of 60 gives a fixed 64 pixel column.
			width += 4;	// reserve 4 pixels for borders
			columnType.setMaxWidth(width);
			columnType.setPreferredWidth(width);
		}

		// Set column "Name" minimum width.
		columnName.setMinWidth(100);
		
		// Set column "Value" minimum width.
		columnVal.setMinWidth(100);
		
		// Set cell renderers of the columns.
		columnExpand.setCellRenderer(m_expandBtnRenderer);
		columnExpand.setCellEditor(m_expandBtnEditor);
		columnType.setCellRenderer(m_fieldTypeRenderer);
		columnName.setCellRenderer(m_fieldNameRenderer);		  
		columnVal.setCellRenderer(m_fieldsCellRenderer);
	    // Null if the constructor has not run the editor creation; the constructor always sets it
	    // first.
	    columnVal.setCellEditor(m_fieldsCellEditor);
		
		// Create and set up a scroll pane for the table.
		m_tablePanel = new JScrollPane(m_fieldsTable);

		// Set column variable width finally after the pane is created.
		columnName.sizeWidthToFit();
		// Fitted only after the scroll pane exists so the widths apply against the viewport.
		columnVal.sizeWidthToFit();							// variable column

		// Add a mouse listener for the table
		m_fieldsTable.addMouseListener(m_fieldsTableMouseListener);
	}
	
	/**
	 * @see VWStepPropTabPanel#stopEditing()
	 */
	protected void stopEditing()			
	{
		// Commits any value still being typed before the table is refreshed or closed.
		if(m_fieldsCellEditor != null)
			m_fieldsCellEditor.stopCellEditing();
	}
	
	/**
	 * @see VWStepPropTabPanel#updateDisplay()
	 */
	protected void updateDisplay()
	{
		// Editing is stopped first so the refresh does not replace an open editor's value.
		stopEditing();										
		m_fieldsTableModel.fireTableDataChanged();			// from AbstractTableModel
	}
	  
	/**
	 * Construct a fields display panel.
	 * @param	parentFrame			application frame
	 * @param	propPanel		properties dialog panel (where this tool tab panel is added)
	 */
	public VWStepFieldsPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		super(parentFrame, propPanel);						// setup super class

		// Tab type 4 marks this as the fields tab for the base panel.
		m_type = 4;											// fields tab type, from VWStepPropTabPanel

		// Needs m_parentFrame, which super sets, so it must follow the super call.
		m_fieldsCellEditor = new VWFieldsCellEditor(m_parentFrame);
						
    	// Mouse actions are routed back to createPopup and doubleClickedItem on this panel.
    	m_fieldsTableMouseListener = new VWMouseAdapter(this)
    	{
    		private boolean m_bTableAdjusted = false;
    		
    		public void mouseEntered(MouseEvent event)
    		{
    			if(!m_bTableAdjusted)
    			{
    				// Refreshes the table's look once, on the first time the pointer enters it.
    				m_fieldsTable.updateUI();
    				m_bTableAdjusted = true;
    			}
    			super.mouseEntered(event);
    		}
    	};
    	
    	// Must run last, after the editor and listener exist.
    	preSetupLayout();
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.runtime.property.VWStepPropTabPanel#removeReferences()
	 */
	public void removeReferences()
	{
		// The base class is released first; every field below is then set to null, so the panel
		// cannot be reused afterwards.
		super.removeReferences();

		if(m_tablePanel != null)
		{
			m_tablePanel.removeAll();
			m_tablePanel = null;
		}
		
		if(m_fieldsTable != null)
		{
			if(m_fieldsTableMouseListener != null)
				m_fieldsTable.removeMouseListener(m_fieldsTableMouseListener);
			
			// Remove references of column models, and column model references of Table. 
			TableColumnModel columnModel = m_fieldsTable.getColumnModel();
			// Renderers and editors are detached from each column so the table holds nothing from
			// this panel.
			for(int i=0;i < columnModel.getColumnCount();i++)
			{
				// Remove reference in the column:
				columnModel.getColumn(i).setCellRenderer(null);
				columnModel.getColumn(i).setCellEditor(null);
				columnModel.getColumn(i).setHeaderRenderer(null);
			}

			m_fieldsTable.removeReferences();
			m_fieldsTable = null;
		}

		if(m_fieldsTableModel != null)
		{
			m_fieldsTableModel.removeReferences();
			m_fieldsTableModel = null;
		}
		
		m_expandBtnRenderer = null;
		m_expandBtnEditor = null;
		m_fieldTypeRenderer = null;
		m_fieldNameRenderer = null;
		m_fieldsCellRenderer = null;
		
		if(m_fieldsCellEditor != null)
		{
			m_fieldsCellEditor.removeReferences();
			m_fieldsCellEditor = null;
		}
		
		if(m_lockStepDlg != null)
		{
			m_lockStepDlg.removeReferences();
			m_lockStepDlg =  null;
		}
		
		// Erase workflow field access mode table cell renderer.
		m_accessModeCellRenderer = null;
	
		if(m_topPanel != null)
		{
			m_topPanel.removeAll();
			m_topPanel = null;
		}

		if(m_fieldsTableMouseListener != null)
		{
			m_fieldsTableMouseListener.removeReferences();
			m_fieldsTableMouseListener = null;
		}
		
		if(m_popup != null)
		{
			m_popup.removeAll();
			m_popup = null;
		}
		
		if(m_miEditValue != null)
		{
			// The listener is detached before both references are dropped.
			m_miEditValue.removeActionListener(m_miEditValueActionListener);
			m_miEditValue = null;
		}
		
		m_miEditValueActionListener = null;
		m_editEvent = null;	
		m_editFieldBtn = null;
		// Clears the layout and child components last, after all members are released.
		setLayout(null);
		removeAll();
	}
}
