/*
 * Swing panel for editing a list of events and the parameters of each event. An event table sits
 * above a description text area on the left, and a parameter table fills the right. The panel
 * registers itself as listener on both table models, both selection models, the description
 * document and both toolbar borders. Selecting an event loads its description and reloads the
 * parameter model for that event, and typing in the description writes the text back into the
 * event model. Row inserts and deletes re-select a nearby row, and the toolbars delete or copy the
 * selected row. The constructor builds the controls first and then selects row 0 of the event
 * table, which starts this chain.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.base.VWDebug;
import filenet.vw.integrator.resources.VWResource;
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

public class VWEventPanel extends JPanel implements TableModelListener, ListSelectionListener, DocumentListener, IVWToolbarBorderActionListener
{
    private VWToolbarBorder m_eventsToolBar = null;                     // events toolbar border
	private VWTable m_eventTable = null;                                // event table
	private JTextArea m_descriptionTextArea = null;                    // event description
	private VWToolbarBorder m_parametersToolBar = null;                 // event parameters toolbar border
	private VWTable m_parameterTable = null;                            // event parameters table
	/**
	 * Handed to both table models when they are created in createEventsPanel and
	 * createParametersPanel.
	 */
	private JDialog m_parentDialog = null;                             // parent dialog
	private VWEventTableModel m_eventTableModel = null;                 // event table model
    private VWParameterTableModel m_parameterTableModel = null;         // parameter table model
	
    /**
     * Class Constructor
     * @param parentDialog parent dialog
     */
	public VWEventPanel(JDialog parentDialog)
	{
		// The dialog must be stored before createControls passes it to the models. Selecting row 0
		// afterwards fires valueChanged, which loads the first event's description and parameters;
		// with an empty event table nothing is selected.
		m_parentDialog = parentDialog;
		createControls();
		updateTableSelection(m_eventTable, 0);
	}
	
	/**
	 * Get an array of event items.
	 */
	public VWEventItem[] getEventItems()
	{
		// The model is null only when createEventsPanel failed before assigning it.
		if (m_eventTableModel != null)
			return(m_eventTableModel.getEventItems());
		else
			return(null);
	}
	
	/**
	 * Check to see if elements of this panel have been modified.
	 * @return boolean isModified indicator
	 */
	public boolean isModified()
	{
		// Assumes both models were created; reports true if either one has changes.
		if (m_eventTableModel.isModified() || m_parameterTableModel.isModified())
			return(true);
		else
			return(false);
	}
	
    /**
     * Stop the editing of any JTables that are contained in this VWEventPanel.
     */
	public void stopEditing()
    {
        if (m_eventTable != null)
            m_eventTable.stopEditing();
        if (m_parameterTable != null)
            m_parameterTable.stopEditing();
    }
    
	//
	// TableModelListener methods
	//
	
	/**
	 * Table model changed.
	 * @param event table model event
	 */
	public void tableChanged(TableModelEvent event)
	{
		// Only inserts and deletes move the selection; updates are ignored. The last affected row
		// is clamped to the event table's last row, and to 0 when that table is empty. For
		// example, deleting row 4 of 5 leaves 4 rows, so row 3 is selected. A parameter row past
		// the end is handled later by updateTableSelection.
		switch (event.getType())
		{
		case TableModelEvent.INSERT:
		case TableModelEvent.DELETE:
			int nRow = event.getLastRow();
			if (event.getSource() == m_eventTable.getModel() && nRow > m_eventTable.getRowCount() - 1)
				nRow = m_eventTable.getRowCount() - 1;
			if (nRow < 0)
				nRow = 0;
			if (event.getSource() == m_eventTable.getModel())
				updateTableSelection(m_eventTable, nRow);
			else if (event.getSource() == m_parameterTable.getModel())
				updateTableSelection(m_parameterTable, nRow);
		}
	}
	
	//
	// ListSeletionListener methods
	//
	
	/**
	 * List selection changed.
	 * @param event list selection event
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
			// Intermediate events during a drag are skipped so each handler runs once per settled
			// selection.
			if (event.getValueIsAdjusting())
				return;
			
			if (event.getSource() == m_eventTable.getSelectionModel())
				onSelectedEvent();
			else if (event.getSource() == m_parameterTable.getSelectionModel())
				onSelectedParameter();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	//
	// DocumentListener methods
	//
	
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Insertions and removals in the description both copy the full text into the selected event;
	 * changedUpdate, which covers attribute changes, does nothing.
	 */
	public void insertUpdate(DocumentEvent event)
    {
	    try 
	    {
	        if (event.getDocument() == m_descriptionTextArea.getDocument())
	            onUpdateDescription();
	    }
	    catch (Exception ex)
	    {
	    	VWDebug.logException(ex);
	    }
    }

	public void removeUpdate(DocumentEvent event)
    {
        try 
        {
            if (event.getDocument() == m_descriptionTextArea.getDocument())
                onUpdateDescription();
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }
    
	//
	// IVWToolbarBorderActionListener methods
	//
	
    /**
     * Toolbar border event fired.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
    	try
    	{
    	    // Any open cell editor on either table is stopped before a row is deleted or copied.
    	    m_eventTable.stopEditing();
    	    m_parameterTable.stopEditing();
    	    
    	    if (event.getSource() == m_eventsToolBar)
    	    {
	            int nRowIndex = m_eventTable.getSelectedRow();
	            // With no selected row, neither delete nor copy is attempted.
	            if (nRowIndex == -1)
	                return;
	            
	            switch (event.getID())
	            {
	            case VWToolbarBorder.DELETE:
	            	m_eventTableModel.deleteItem(nRowIndex);
	            	break;
	            	
	            case VWToolbarBorder.COPY:
	            	m_eventTableModel.copyItem(nRowIndex);
	            	// The model's last row is selected after the copy, which fires valueChanged
	            	// and loads that row's description and parameters.
	            	m_eventTable.setRowSelectionInterval(m_eventTableModel.getRowCount() - 1, m_eventTableModel.getRowCount() - 1);
	            	break;
	            }
    	    }
    	    else if (event.getSource() == m_parametersToolBar)
    	    {
                int nRowIndex = m_parameterTable.getSelectedRow();
                if (nRowIndex == -1)
                    return;
                
                switch (event.getID())
                {
                // The parameters toolbar only reacts to DELETE; other ids fall through with no
                // effect.
                case VWToolbarBorder.DELETE:
                	m_parameterTableModel.deleteItem(nRowIndex);
                	break;
                }
    	    }
    	}
    	catch (Exception ex)
    	{
        	VWDebug.logException(ex);
    	}
    }
	
    /**
     * Create the event panel controls.
     */
    public void createControls()
	{
		try
        {
    		// Lays out two columns: events (weighty .75) above the description (weighty .25) in
    		// column 0 with weightx .2, and parameters spanning both rows in column 1 with weightx
    		// .8, so extra width is split 1:4 toward the parameters.
    		this.setBorder(new EmptyBorder(5, 5, 5, 5));
    		this.setLayout(new GridBagLayout());
    		GridBagConstraints gbCons = new GridBagConstraints();
            
    		gbCons.anchor = GridBagConstraints.NORTHWEST; 
            gbCons.fill = GridBagConstraints.BOTH; 
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = .2;
            gbCons.weighty = .75;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(2, 2, 2, 2);
            this.add(createEventsPanel(), gbCons);

            gbCons.gridy++;
            gbCons.weightx = .2;
            gbCons.weighty = .25;
            this.add(createDescriptionPanel(), gbCons);
            
            gbCons.gridx++;
            gbCons.gridy = 0;
            gbCons.weightx = .8;
            gbCons.weighty = 1.0;
            gbCons.gridheight = 2;
            this.add(createParametersPanel(), gbCons);
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }

    /**
     * Create events controls.
     * @return JPanel panel with events controls
     */
    private JPanel createEventsPanel()
    {
        try
        {
            // The toolbar is built with the same button value, 17, that onSelectedEvent sends back
            // with each state change.
            m_eventsToolBar = new VWToolbarBorder(VWResource.s_events, 17);
            m_eventsToolBar.addToolbarBorderActionNotifier(this);
            
            JPanel panel = m_eventsToolBar.getClientPanel();
            panel.setLayout(new BorderLayout());
            
            // The panel listens to the model so that inserts and deletes can move the selection
            // through tableChanged.
            m_eventTableModel = new VWEventTableModel(m_parentDialog);
            m_eventTableModel.addTableModelListener(this);
            m_eventTable = new VWTable(m_eventTableModel);
            m_eventTable.setRowSelectionAllowed(true);
            m_eventTable.getSelectionModel().addListSelectionListener(this);
            // Single selection means getSelectedRow names the one row that the toolbar and
            // selection handlers act on.
            m_eventTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            panel.add(new JScrollPane(m_eventTable), BorderLayout.CENTER);
            // The toolbar border itself is returned and added to the layout; the table lives in
            // its client panel.
            return(m_eventsToolBar);
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
            return(null);
        }
    }
    
    /**
     * Create description controls.
     * @return JPanel panel with description controls
     */
    private JPanel createDescriptionPanel()
    {
        try
        {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(new VWTitledBorder(VWResource.s_eventDescription));
            
            // No document listener is attached here; onSelectedEvent attaches it after loading a
            // description, so edits made before any event is selected are not written back.
            m_descriptionTextArea = new JTextArea();
            m_descriptionTextArea.setLineWrap(true);
            m_descriptionTextArea.setWrapStyleWord(true);
            m_descriptionTextArea.setRows(5);
            panel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
            
            return(panel);
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
            return(null);
        }
    }

    /**
     * Create parameters controls.
     * @return JPanel panel with parameter controls
     */
    private JPanel createParametersPanel()
    {
        try
        {
            m_parametersToolBar = new VWToolbarBorder(VWResource.s_parameters, VWToolbarBorder.DELETE);
            m_parametersToolBar.addToolbarBorderActionNotifier(this);
            
            JPanel panel = m_parametersToolBar.getClientPanel();
            panel.setLayout(new BorderLayout());
            
            // Created with the parent dialog and watched by the panel, so parameter inserts and
            // deletes also go through tableChanged.
            m_parameterTableModel = new VWParameterTableModel(m_parentDialog);
            m_parameterTableModel.addTableModelListener(this);
            m_parameterTable = new VWTable(m_parameterTableModel);
            m_parameterTable.setRowSelectionAllowed(true);
            m_parameterTable.getSelectionModel().addListSelectionListener(this);
            m_parameterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            panel.add(new JScrollPane(m_parameterTable), BorderLayout.CENTER);
            
            // Column COL_TYPE of the parameter table is edited with the model's type combo box.
            TableColumn tcElement = m_parameterTable.getColumnModel().getColumn(VWParameterTableModel.COL_TYPE);
            if (tcElement != null)
                tcElement.setCellEditor(new DefaultCellEditor(m_parameterTableModel.getParameterTypeComboBox()));
            
            return(m_parametersToolBar);
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
            return(null);
        }
    }
    
    /**
     * Update table selection so the correct row is selected.
     * @param table JTable
     * @param nRow row index to select
     */
    private void updateTableSelection(JTable table, int nRow)
    {
        // A selection already on nRow is cleared first, so re-selecting it fires a fresh selection
        // event and the handlers run again for the same row. When nRow is past the end, for
        // example row 0 of an empty parameter table, nothing is selected, and for the parameter
        // table the toolbar state is still refreshed through onSelectedParameter.
        if (table == null)
            return;
        
        if (nRow == table.getSelectedRow())
            table.clearSelection();
        
        if (nRow <= table.getRowCount() - 1)
            table.setRowSelectionInterval(nRow, nRow);
        else if (table.equals(m_parameterTable))
            onSelectedParameter();
    }
    
    /**
     * Handle event row selection.
     */
    private void onSelectedEvent()
    {
        try
        {
            int nRowIndex = m_eventTable.getSelectedRow();
            String name = (String)m_eventTableModel.getValueAt(nRowIndex, VWEventTableModel.COL_NAME);
            if (name == null || name.length() == 0)
            {
                // An empty or missing event name sends state 2 to the events toolbar and any other
                // name sends 1, both with button value 17.
                int nButtons = 17;
                m_eventsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_eventsToolBar.getClientPanel(), 2, nButtons));
            }
            else
            {
                int nButtons = 17;
                m_eventsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_eventsToolBar.getClientPanel(), 1, nButtons));
            }

            // The listener is removed while setText loads the selected event's description, so
            // loading does not call onUpdateDescription and write the same text back into the
            // model; it is re-added afterwards.
            m_descriptionTextArea.getDocument().removeDocumentListener(this);
            m_descriptionTextArea.setText((String)m_eventTableModel.getValueAt(nRowIndex, VWEventTableModel.COL_DESCRIPTION));
            m_descriptionTextArea.getDocument().addDocumentListener(this);

            // Any open parameter edit is stopped before the parameter model switches to the newly
            // selected event, and then the first parameter row is selected.
            m_parameterTable.stopEditing();
            m_parameterTableModel.refresh(m_eventTableModel.getRowItemAt(nRowIndex));
            updateTableSelection(m_parameterTable, 0);
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }
    
    /**
     * Handle parameter row selection
     */
    private void onSelectedParameter()
    {
        try
        {
            // When updateTableSelection calls this for an empty parameter table, no row is
            // selected and the index is -1; any exception from the lookup is caught below and
            // logged.
            int nRowIndex = m_parameterTable.getSelectedRow();
            String name = (String)m_parameterTableModel.getValueAt(nRowIndex, VWParameterTableModel.COL_NAME);
            if (name == null || name.length() == 0)
            {
                // A blank or missing parameter name sends state 2 to the parameters toolbar and
                // any other name sends 1, both with the DELETE button value used to build that
                // toolbar.
                int nButtons = VWToolbarBorder.DELETE;
                m_parametersToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolBar.getClientPanel(), 2, nButtons));
            }
            else
            {
                int nButtons = VWToolbarBorder.DELETE;
                m_parametersToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolBar.getClientPanel(), 1, nButtons));
            }
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }
    
    /**
     * Handle updating the description field.
     */
    private void onUpdateDescription()
    {
        try
        {
            // Both are checked because createControls logs and swallows failures, which can leave
            // them null.
            if (m_eventTableModel != null && m_eventTable != null)
            {
                // Uses whichever event row is selected at the moment of the text change, which
                // onSelectedEvent keeps in step by loading that row's description.
                int nRowIndex = m_eventTable.getSelectedRow();
                String currentDesc = m_descriptionTextArea.getText();
                // Writes the whole current text into column COL_DESCRIPTION of the selected event row on every
                // insert or remove.
                m_eventTableModel.setValueAt(currentDesc, nRowIndex, VWEventTableModel.COL_DESCRIPTION);
            }
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }
}
