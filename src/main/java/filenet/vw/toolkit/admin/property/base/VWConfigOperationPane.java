/*
 * Shows a queue's operations in one table, the selected operation's description in a text area,
 * and that operation's parameters in a second table, each table inside a toolbar border. Selecting
 * an operation row runs onSelectedOperation, which updates the operations toolbar, loads the
 * description, and refreshes the parameter model from the selected operation's row item. Typing in
 * the description writes the text back into column 1 of the operation model. Toolbar events copy
 * or delete rows, and insert or delete events from either model re-select a row through
 * updateTableSelection. createControls must run before any handler, because every handler reads
 * the table and model fields it sets.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Top-level pane for operation definition management.
 * 
 * 
 */
public class VWConfigOperationPane extends JPanel 
								   implements TableModelListener, 
								   			  ListSelectionListener, 
								   			  DocumentListener, 
								   			  IVWToolbarBorderActionListener 
{	
	// Member variables
	private VWToolbarBorder 	m_operationsToolBar		= null;
	private VWTable 			m_operationTable		= null;
	private JTextArea 			m_descriptionTextArea 	= null;
	private VWToolbarBorder 	m_parametersToolBar 	= null;
	private VWTable 			m_parameterTable 		= null;
	private VWQueueDefinition 	m_queueDefinition 		= null;
	private JDialog 			m_parent 				= null;
	/**
	 * Source for the parameter model: onSelectedOperation passes its selected row item to the
	 * parameter model's refresh.
	 */
	private VWConfigOperationTableModel m_operationTableModel = null;
	private VWConfigParameterTableModel m_parameterTableModel = null;

	/**
	 * Constructs VWConfigOperationPane with specified queue definition and 
	 * parent dialog box.
	 * 
	 * @param queueDef		Queue definition
	 * 
	 * @param parent		Parent dialog box
	 * 
	 */
	public VWConfigOperationPane(VWQueueDefinition queueDef, JDialog parent)
	{
		// Call to superclass constructor is implied
		m_queueDefinition = queueDef;
		m_parent = parent;
		// Must run before updateTableSelection, which returns without doing anything while the
		// table field is still null.
		createControls();
		
		// Selecting row 0 fires valueChanged, which fills the description and parameter table;
		// with no operations, no selection is set and both stay empty.
		updateTableSelection(m_operationTable, 0);
	}
	
	/**
	 * Retrieves modified status
	 * 
	 * @return "true" if operation data is modified;otherwise "false.
	 * 
	 */
	public boolean isModified()
	{
		// The pane counts as modified if either model reports a change.
		if (m_operationTableModel.isModified() || m_parameterTableModel.isModified()) {
			return true;
		}

		return false;
	}
	
	/**
	 * Stops current editing session.
	 * 
	 */
	public void stopEditing()
	{
		// The null checks let this be called after releaseResources has cleared the tables.
		if (m_operationTable != null) {
			m_operationTable.stopEditing();
		}
		if (m_parameterTable != null) {
			m_parameterTable.stopEditing();
		}
	}
	
	// ========================================================================
	// The following implements the TableModelListener interface
	
	/**
	 * TableModelListener implementation.
	 * 
	 */
	public void tableChanged(TableModelEvent event)
	{
		int nRow = -1;

		// Only insert and delete are handled; update events, such as description write-backs,
		// leave the selection alone so typing does not re-run onSelectedOperation.
		switch (event.getType()) {
			case TableModelEvent.DELETE :
	        case TableModelEvent.INSERT :
	        	// The last affected row becomes the row to select; a negative value, such as the
	        	// header row value -1, is clamped to 0.
	        	nRow = event.getLastRow();
	        	if (nRow < 0) {
	        		nRow = 0;
	        	}
	        	
	        	// The event source is the model, so it is compared with each table's model to pick
	        	// the table to re-select.
	        	if (event.getSource() == m_operationTable.getModel()) {        		
	        		updateTableSelection(m_operationTable, nRow);
	        	}
	        	else if (event.getSource() == m_parameterTable.getModel()) {
	        		updateTableSelection(m_parameterTable, nRow);
	        	}
	        	break;
	        default :
	        	break;
		}
	}

	// ========================================================================
	// The following implements the ListSelectionListener interface
	
	/**
	 * ListSelectionListener implementation.
	 * 
	 */
	public void valueChanged(ListSelectionEvent event) 
	{
		try {
			// Intermediate events during a mouse drag are skipped so the handlers run once for the
			// final selection.
			if (event.getValueIsAdjusting())
				return ;
			
			if (event.getSource() == m_operationTable.getSelectionModel()) {
				onSelectedOperation();
	    	} 
	    	else if (event.getSource() == m_parameterTable.getSelectionModel()) {
	    		onSelectedParameter();
	    	} 
		} 
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

	// ========================================================================
	// The following implements the DocumentListener interface
	
	/**
	 * DocumentListener implementation.
	 * 
	 */
	public void changedUpdate(DocumentEvent event) 
	{

	}

	/**
	 * DocumentListener implementation.
	 * 
	 */
	public void insertUpdate(DocumentEvent event) 
	{
		try {
			// Only edits to the description document are handled; changedUpdate stays empty
			// because attribute changes do not alter the text.
			if (event.getDocument() == m_descriptionTextArea.getDocument()) {
				onUpdateDescription();
	    	}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

	/**
	 * Deletions are written back the same way as insertions, so the model always holds the whole
	 * current text.
	 */
	public void removeUpdate(DocumentEvent event) 
	{
		try {
			if (event.getDocument() == m_descriptionTextArea.getDocument()) {
				onUpdateDescription();
	    	}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}
	
	// ========================================================================
	// The following implements the IVWToolbarBorderActionListener interface
	
	/**
	 * Processes toolbar action events.
	 * 
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		int nRowIndex = -1;
		
		try {	
			// Any open cell edit in either table is ended before rows are copied or deleted.
			m_operationTable.stopEditing();
			m_parameterTable.stopEditing();
			
			if (event.getSource() == m_operationsToolBar) {
				nRowIndex = m_operationTable.getSelectedRow();
				// With no selected row there is nothing to copy or delete.
				if (nRowIndex == -1) {
					return;
				}
					
				switch (event.getID()) {
					// Event ID 1 copies the selected operation, then selects the model's last row.
					case 1 :
						m_operationTableModel.copyItem(nRowIndex);
						m_operationTable.setRowSelectionInterval(m_operationTableModel.getRowCount() - 1, m_operationTableModel.getRowCount() - 1);
						break;
					// Event ID 16 deletes; no selection is set here, so re-selection is left to
					// tableChanged for any DELETE event the model fires.
					case 16 :
						m_operationTableModel.deleteItem(nRowIndex);						
						break;
				}
				
			}
			else if (event.getSource() == m_parametersToolBar) {
	    		nRowIndex = m_parameterTable.getSelectedRow();
	    		if (nRowIndex == -1) {
	    			return;
	    		}
	    		
	    		// The parameters toolbar handles only the delete ID.
	    		switch (event.getID()) {			
	    			case 16 :
	    				m_parameterTableModel.deleteItem(nRowIndex);
	    				break;
	    		}
	    	}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}
	
	// ========================================================================
	// Public method section

	/**
	 * Creates operation definition panel controls.
	 * 
	 */
	public void createControls()
	{
		GridBagConstraints gbCons = null;
		
		// Create controls for the table 
	    try {		
	     	// Initialize content pane
    		setBorder(new EmptyBorder(5,5,5,5));
    		setLayout(new GridBagLayout());
	    	// Column 0 stacks operations (weighty .75) over description (.25); column 1 holds
	    	// parameters spanning both rows and taking .80 of extra width.
	    	gbCons = new GridBagConstraints();		    	
	    	gbCons.anchor = GridBagConstraints.NORTHWEST;
	    	gbCons.fill = GridBagConstraints.BOTH;
	    	gbCons.gridx = 0;
	    	gbCons.gridy = 0;
	    	gbCons.weightx = .20;
	    	gbCons.weighty = .75;
	    	gbCons.gridheight = 1;
	    	gbCons.gridwidth = 1;
	    	gbCons.insets = new Insets(2, 2, 2, 2);
	    	add(createOperationsPanel(), gbCons);
	    	
	    	// The same constraints object is reused, so only the fields changed here differ from
	    	// the previous cell.
	    	gbCons.gridy++;
	    	gbCons.weightx = .20;
	    	gbCons.weighty = .25;
	    	add(createDescriptionPanel(), gbCons);	    		    	
	    	
	    	gbCons.gridx++;
	    	gbCons.gridy = 0;
	    	gbCons.weightx = .80;
	    	gbCons.weighty = 1.00;
	    	// A grid height of 2 lets the parameters panel span the operations and description
	    	// rows.
	    	gbCons.gridheight = 2;
	    	add(createParametersPanel(), gbCons);	    	
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}	
	}   

	/**
	 * Frees resources allocated by the object.
	 * 
	 */
	public void releaseResources()
	{
		// Each reference is nulled after release so a repeated call skips it.
		if (m_operationsToolBar != null) {
			m_operationsToolBar.releaseResources();
			m_operationsToolBar = null;
		}
		if (m_parametersToolBar != null) {
			m_parametersToolBar.releaseResources();
			m_parametersToolBar = null;
		}
		
		if (m_operationTable != null) {
			m_operationTable.removeAll();
			m_operationTable = null;
		}
		if (m_descriptionTextArea != null) {
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}
		if (m_parameterTable != null) {
			m_parameterTable.removeAll();
			m_parameterTable = null;
		}
		
		m_queueDefinition = null;
		m_parent = null;

		if (m_operationTableModel != null) {
			m_operationTableModel.releaseResources();
			m_operationTableModel = null;
		}
		if (m_parameterTableModel != null) {
			m_parameterTableModel.releaseResources();
			m_parameterTableModel = null;
		}
		
		// Removes the three child panels from this pane.
		removeAll();
	}

	// ========================================================================
	// Private method section
	
	/**
	 * Creates and initializes the operations toolbar panel
	 * and the operations table.
	 * 
	 */
	private JPanel createOperationsPanel()
	{
		JPanel panel = null;
		
		try {
			// Create operation viewing pane
			m_operationsToolBar = new VWToolbarBorder(VWResource.Operations, 17);
			// The toolbar border reports button actions to toolbarBorderActionPerformed and
			// supplies the client panel that hosts the table.
			m_operationsToolBar.addToolbarBorderActionNotifier(this);
			panel = m_operationsToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			// Create operations table
			m_operationTableModel = new VWConfigOperationTableModel(m_queueDefinition, m_parent);
			// The pane listens to its own model so tableChanged can re-select a row after inserts
			// and deletes.
			m_operationTableModel.addTableModelListener(this);
			m_operationTable = new VWTable(m_operationTableModel);
			m_operationTable.setRowSelectionAllowed(true);
			m_operationTable.getSelectionModel().addListSelectionListener(this);
			// Single selection means getSelectedRow names the one row that every handler acts on.
			m_operationTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
			panel.add(new JScrollPane(m_operationTable), BorderLayout.CENTER);
			
			// The toolbar border itself is returned, not its client panel, so the border and
			// buttons are laid out with the table.
			return m_operationsToolBar;						
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}		
		
		return null;
	}

	/**
	 * Creates and initializes operation description panel 
	 * controls.
	 * 
	 */
	private JPanel createDescriptionPanel()
	{
		JPanel panel = null;
		
		try {
			// Create description panel
			panel = new JPanel(new BorderLayout());			
			panel.setBorder(new VWTitledBorder(VWResource.OperationDescription));	
			// No document listener is added here; onSelectedOperation adds it only after loading
			// the first description.
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			panel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
			
			return panel;			
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}		
		
		return null;
	}

	/**
	 * Creates and initializes the parameters panel controls.
	 * 
	 */
	private JPanel createParametersPanel()
	{
		JPanel panel = null;
		TableColumn tcElement = null;
		
		try {
			// Create parameter viewing pane
			m_parametersToolBar = new VWToolbarBorder(VWResource.Parameters, 16);
			m_parametersToolBar.addToolbarBorderActionNotifier(this);
			panel = m_parametersToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			// Create parameter table
			m_parameterTableModel = new VWConfigParameterTableModel(m_parent);
			m_parameterTableModel.addTableModelListener(this);
			m_parameterTable = new VWTable(m_parameterTableModel);
			m_parameterTable.setRowSelectionAllowed(true);
			m_parameterTable.getSelectionModel().addListSelectionListener(this);
			m_parameterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
			panel.add(new JScrollPane(m_parameterTable), BorderLayout.CENTER);

			// Column 1 gets the model's type combo box as its editor and column 2 the mode combo
			// box.
			tcElement = m_parameterTable.getColumnModel().getColumn(1);
			if (tcElement != null) {
				tcElement.setCellEditor(new DefaultCellEditor(m_parameterTableModel.getParameterTypeComboBox()));
			}
			
			tcElement = m_parameterTable.getColumnModel().getColumn(2);
			if (tcElement != null) {
				tcElement.setCellEditor(new DefaultCellEditor(m_parameterTableModel.getParameterModeComboBox()));
			}
			
			return m_parametersToolBar;						
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}		
		
		return null;
	}

	/**
	 * Updates specified tables selection.
	 * 
	 * @param table		Table to be updated
	 * 
	 * @param nRow		Row value for selection
	 * 
	 */
	private void updateTableSelection(JTable table, int nRow) 
	{
		if (table == null)
			return;
				
    	// Setting the row that is already selected fires no selection event, so clearing it first
    	// makes the handlers run again for that row.
    	if (nRow == table.getSelectedRow()) {
    		table.clearSelection();
    	}

    	// For example, with 3 rows, row 2 is selected but row 3 falls to the else branch.
    	if (nRow <= table.getRowCount() - 1) {    		    		
			table.setRowSelectionInterval(nRow, nRow);
    	}
    	else {
    		// Row is past the end of the parameter table, so refresh
    		// the parameter toolbar state directly
    		if (table.equals(m_parameterTable)) {
    			// The operation table has no such refresh; only the parameters toolbar is updated
    			// when nothing can be selected.
    			onSelectedParameter();
    		}
    	}
	}

	/**
	 * Updates the parameter and description text areas for
	 * the current selected operation.
	 * 
	 */
	private void onSelectedOperation() 
	{
		int nRowIndex = -1;
		Object nameObj = null;
		String name = null;
		int nButtons = 0;
		
		try {
			// Update tool bars
			nRowIndex = m_operationTable.getSelectedRow();
			// Column 0 is read as the operation name and decides which client action ID the
			// toolbar gets.
			nameObj = m_operationTableModel.getValueAt(nRowIndex, 0);
			name = (String)nameObj;
			// A non-empty name sends client action ID 1, an empty or null name ID 2, both with the
			// same button value.
			if (name != null && name.length() != 0) {
				nButtons = 17;
				m_operationsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_operationsToolBar.getClientPanel(), 1, nButtons));
			}
			else {
				nButtons = 17;
				m_operationsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_operationsToolBar.getClientPanel(), 2, nButtons));
			}
			
			// Update description controls
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.setText((String)m_operationTableModel.getValueAt(nRowIndex, 1));
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			
			// Update parameters
			m_parameterTable.stopEditing();
			m_parameterTableModel.refresh(m_operationTableModel.getRowItemAt(nRowIndex));
			// Selects the first parameter, or updates only the parameters toolbar when the
			// operation has none.
			updateTableSelection(m_parameterTable, 0);
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

	/**
	 * Updates the parameters toolbar.
	 * 
	 */
	private void onSelectedParameter() 
	{
		int nRowIndex = -1;
		Object nameObj = null;
		String name = null;
		int nButtons = 0;
		
		try {
			nRowIndex = m_parameterTable.getSelectedRow();
			// Same name test as onSelectedOperation, applied to the parameters toolbar.
			nameObj = m_parameterTableModel.getValueAt(nRowIndex, 0);
			name = (String)nameObj;
			if (name != null && name.length() != 0) {
				nButtons = 16;
				m_parametersToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolBar.getClientPanel(), 1, nButtons));
			}
			else {
				nButtons = 16;
				m_parametersToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolBar.getClientPanel(), 2, nButtons));
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

	/**
	 * Updates the current description text to the current operation row.
	 * 
	 */
	private void onUpdateDescription() 
	{
		try {
			// Guards against document events after releaseResources has cleared the model and
			// table.
			if (m_operationTableModel != null && m_operationTable != null) {
				int nRowIndex = m_operationTable.getSelectedRow();
				
				String currentDesc = m_descriptionTextArea.getText();
				// Column 1 is the same column onSelectedOperation loads the description from.
				m_operationTableModel.setValueAt(currentDesc, nRowIndex, 1);
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}
}
