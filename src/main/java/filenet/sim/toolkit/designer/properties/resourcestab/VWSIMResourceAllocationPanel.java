/*
 * Shows the resources assigned to one shift in a single-selection table inside a toolbar border,
 * and keeps the toolbar buttons in step with that table. init must run first: it builds the
 * border, the table model and the table, and registers for property-change events.
 * setShiftDefinition loads a shift into the model and selects the first row, and table-model and
 * selection events then refresh the buttons. Toolbar actions either open a resource selection
 * dialog whose accepted result goes into the model, or delete the selected row. Property-change
 * events from other sources reload the table when they name the shift on display.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

class VWSIMResourceAllocationPanel extends JPanel
								   implements TableModelListener, 
								   			  ListSelectionListener, 							  		  
								   			  IVWToolbarBorderActionListener,
								   			  IVWSIMPropertyChangeListener
{
	private VWToolbarBorder m_toolBarBorder								= null;
	private VWTable m_selectedResourcesTable							= null;
	private VWSIMSelectedResourcesTableModel m_selectedResourcesTableModel 	= null;
	/**
	 * Created the first time selectResources runs and reused after that.
	 */
	private VWSIMResourceSelectionDialog m_resourceSelectionDialog			= null;
	/**
	 * Shift on display. setShiftDefinition enables the panel only when this is non-null.
	 */
	private VWScenarioShiftDefinition m_shiftDefinition						= null;
	private VWSIMPropertyData m_propertyData								= null;
				
	/*************************************************************************************** 
	 * Constructor.
	 **************************************************************************************/		
	public VWSIMResourceAllocationPanel() 
	{
	}	

	/*************************************************************************************** 
	 * Initialize VWSIMResourceAllocationPanel.
	 **************************************************************************************/	    	
	public void init(VWSIMPropertyData propertyData)
	{	   
	    // Stored before createControls because createTable passes it to the new table model.
	    m_propertyData = propertyData;
	    
        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
     	setLayout(new BorderLayout());
     	
        // Create components.
        createControls();
        
        // Assume not enabled.
        setEnabled(false);
        
        // Add listener.
        m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}
	
	
	/*************************************************************************************** 
	 * Set shift definition. 
	 **************************************************************************************/	
	public void setShiftDefinition(VWScenarioShiftDefinition shiftDef)
	{
	    m_shiftDefinition = shiftDef;
	    
	    // The table and model exist only after init, so before that only the field and the enabled
	    // state change.
	    if (m_selectedResourcesTable != null && m_selectedResourcesTableModel != null)
	    {
	        // Initialize selected resource table.
	        try 
	        {
	            m_selectedResourcesTable.stopEditing();
	            m_selectedResourcesTableModel.reinitialize(shiftDef);
	        } 
	        catch (Exception ex) 
	        {
	            // A failed reload is only logged; the button, selection and enable steps below
	            // still run.
	            VWDebug.logException(ex);
	        }
	        
	        // Disable remove button.
	        m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																					   2, 
																					   16));	    
	        
	        // Clear selected rows.
	        m_selectedResourcesTable.clearSelection();
	        
	        // Select first row.
	        if (m_selectedResourcesTableModel.getRowCount() > 0) 
	            m_selectedResourcesTable.setRowSelectionInterval(0, 0);		    
	    } 
	    
	    // This runs after the row selection above, so the enabled state is applied after any
	    // selection events have updated the buttons.
	    setEnabled(shiftDef != null);
	}
      
	/*************************************************************************************** 
	 * Set enabled.
	 **************************************************************************************/	    
	public void setEnabled(boolean bEnable)
	{
		// Set enable/disable toolbar buttons.
		if (m_toolBarBorder != null)
		{
			// These null checks let setEnabled run before init has built the border and table, and
			// after releaseReferences.
			if (bEnable == true)
			{
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																						   1, 
																						   1024));
			}
			else
			{
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																						   2, 
																						   16777216));		
			}
		}
		
		// Set enable/disable table.
		if (m_selectedResourcesTable != null)
			m_selectedResourcesTable.setEnabled(bEnable);

		// The panel's own enabled flag is set after its toolbar and table.
		super.setEnabled(bEnable);
	}
	
	/*************************************************************************************** 
	 * Release all references.
	 **************************************************************************************/	    
	public void releaseReferences()
	{
		// The property-change listener added in init is removed and the shift is cleared.
		if (m_propertyData != null)
			m_propertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		// Nothing here rebuilds the cleared fields, so init is needed before the panel is used
		// again.
		m_shiftDefinition = null;
		m_toolBarBorder = null;
		m_selectedResourcesTable = null;
		m_selectedResourcesTableModel = null;
		m_resourceSelectionDialog = null;
		m_propertyData = null;
	}


	/*************************************************************************************** 
	 * Implementation of TableModelListener.
	 **************************************************************************************/	
	public void tableChanged(TableModelEvent event) 
	{
		// A row has been added or removed.
		switch (event.getType()) 
		{
			// Only row inserts and deletes are handled; any other event type leaves the selection
			// as it is.
			case TableModelEvent.INSERT:
			case TableModelEvent.DELETE:
				// Example: deleting the last of four rows gives a last row of 3, so row 2 is
				// selected; a last row of 0 gives -1, which is clamped to 0.
				int nRow = event.getLastRow() - 1;
				if (nRow < 0) 
					nRow = 0;
				
				// Rows have changed, need to update list selection model.
				if (nRow == m_selectedResourcesTable.getSelectedRow()) 
					m_selectedResourcesTable.clearSelection();
				
				// The selection was cleared above when it already sat on nRow, so selecting it
				// again is a real change and reaches valueChanged. When the table is empty no
				// event fires, so the buttons are refreshed directly.
				if (nRow >= 0 && m_selectedResourcesTableModel.getRowCount() > 0) 
					m_selectedResourcesTable.setRowSelectionInterval(nRow, nRow);
				// Update control states if last row was removed.
				else
					updateControlStates();
				break;
		} 
	}
	
	/*************************************************************************************** 
	 * Implementation of ListSelectionListener.      
	 **************************************************************************************/	
	public void valueChanged(ListSelectionEvent event)
	{
		// Ignore while the selection is still adjusting.
		if (!event.getValueIsAdjusting())
		{
			// Update button states.
			updateControlStates();		
		}
	}
	
	/*************************************************************************************** 
	 * Process toolbar border action. 
	 **************************************************************************************/	
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try
		{			
			// ID 1024 opens the resource selection dialog and ID 16 deletes the selected row; any
			// other ID does nothing.
			switch(event.getID())			
			{
				case 1024:
					selectResources();
					break;
											
				case 16:
					int nRowIndex = m_selectedResourcesTable.getSelectedRow();
					// A selected row of -1 means none, so nothing is deleted.
					if (nRowIndex == -1)
						return;

					// Delete.
					m_selectedResourcesTableModel.deleteItem(nRowIndex);					
					break;
			}
		} 
		catch (Exception ex) 
		{
			// A failure in the dialog or in the delete is logged, and the table stays as it was at
			// the point of failure.
			VWDebug.logException(ex);
		}
	}   
	
	/*************************************************************************************** 
	 * Property data has changed. 
	 **************************************************************************************/	    
	public void propertyDataChanged(VWSIMPropertyChangeEvent event)
	{	    
	    // Cancel update if the source is from this panel.
	    if (event.getSource() == m_selectedResourcesTableModel)
	        return;
	    
	    // Events raised by this panel's own model were dropped above, so an edit made here does
	    // not reload the table it came from.
	    int nCommand = event.getID();
	    
	    switch (nCommand)
	    {
	        // ID 2 only ends any open cell edit.
	        case 2:
	            if (m_selectedResourcesTable != null)
	                m_selectedResourcesTable.stopEditing();
	            break;
	            
	        // These IDs pass the shown shift's own name to handleUpdatedShift, so the table
	        // reloads whenever that name is non-empty.
	        case 6:
	        case 16:
	        case 17:
	            if (m_shiftDefinition != null)
	                handleUpdatedShift(m_shiftDefinition.getName());
	            break;
	            	        
	        case 22:
	            if (m_shiftDefinition != null)
	            {   
		            if (event.getParam() != null)
		            {		                
		                // Here the parameter is a String array, and only its second element is
		                // compared. Example: {"A", "Morning"} reloads the table only when the
		                // shift on display is named Morning.
		                String[] names = (String[])event.getParam();
		                handleUpdatedShift(names[1]);
		            }
	            }	            
	            break;
	        
	        case 23:
	            if (m_shiftDefinition != null)
	            {
		            if (event.getParam() != null)
		            {
		                String name = null;
		                
		                // The parameter may be a shift name or a shift definition; a parameter of
		                // any other type is ignored.
		                if (event.getParam() instanceof String)
		                    name = (String)event.getParam();
		                else if (event.getParam() instanceof VWScenarioShiftDefinition)
		                    name = ((VWScenarioShiftDefinition)event.getParam()).getName();
		                
		                if (name != null)
		                    handleUpdatedShift(name);
		            }
	            }	            
	            break;
	    }
	}
 
	/*************************************************************************************** 
	 * Create controls. 
	 **************************************************************************************/	
	private void createControls()
	{
		try 
		{   
	        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	     	setLayout(new BorderLayout());
	     	
			// Create toolbar border with add and remove icons.
			m_toolBarBorder = new VWToolbarBorder(VWSIMResource.s_assignedResources, 1040);
			// Toolbar clicks come back through toolbarBorderActionPerformed.
			m_toolBarBorder.addToolbarBorderActionNotifier(this);
			add(m_toolBarBorder, BorderLayout.CENTER);
	
			// Create selected resource table.
			createTable();
			
			// Get toolbar border client panel.
			JPanel panel = m_toolBarBorder.getClientPanel();

			// Set layout.
			panel.setLayout(new BorderLayout());

			// Put selected resources table in client panel.
			panel.add(new JScrollPane(m_selectedResourcesTable), BorderLayout.CENTER);					
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		} 
	}	

	/*************************************************************************************** 
	 * Create selected resources table. 
	 **************************************************************************************/		
	public void createTable()
	{
		TableColumn	tcElement = null;
		
		// Create table model for resource definitions.
		m_selectedResourcesTableModel = new VWSIMSelectedResourcesTableModel(m_propertyData);
		// The panel listens to the model for inserts and deletes, and below to the selection model
		// for selection changes.
		m_selectedResourcesTableModel.addTableModelListener(this);
				
		// Create resource definition table.
		m_selectedResourcesTable = new VWTable(m_selectedResourcesTableModel);
		m_selectedResourcesTable.setRowSelectionAllowed(true);
		m_selectedResourcesTable.getSelectionModel().addListSelectionListener(this);
		// Single selection makes getSelectedRow the only selected row, which delete and
		// updateControlStates rely on.
		m_selectedResourcesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
				
		// Update toolbar button state.
		m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																				   1, 
																				   65536));
         
		// Set role editor.
		tcElement = m_selectedResourcesTable.getColumnModel().getColumn(1);
		// Column 1 is edited through VWSIMRoleNameEditor, which is bound to the same model.
		if (tcElement != null)	
			tcElement.setCellEditor(new VWSIMRoleNameEditor(m_selectedResourcesTableModel));			
	}
	
	/*************************************************************************************** 
	 * Select resources.
	 **************************************************************************************/	    
	private void selectResources()
	{
		try 
		{        		    		     	
	     	// Without a model, that is before init, nothing happens.
	     	if (m_selectedResourcesTableModel != null)
	     	{
    	     	// The dialog is built once, but each call reloads it with the names currently in
    	     	// the table.
    	     	if (m_resourceSelectionDialog == null)
    	     	    m_resourceSelectionDialog = new VWSIMResourceSelectionDialog(m_propertyData);
    	     	
    	     	String[] selectedResourceNames = m_selectedResourcesTableModel.getSelectedResourceNames();
    	     	
    	     	m_resourceSelectionDialog.initialize(selectedResourceNames);
    	     	
    	     	m_resourceSelectionDialog.show();
    	     	
    	     	// Exit status STATUS_OK means the dialog was accepted.
    	     	if (m_resourceSelectionDialog.getExitStatus() == VWModalDialog.STATUS_OK)
    	     	{
    	     	    // The model gets the full new selection only on STATUS_OK; any other exit
    	     	    // status leaves the table unchanged.
    	     	    selectedResourceNames = m_resourceSelectionDialog.getSelectedResourceNames();
    	     	    m_selectedResourcesTableModel.updateResourceSelection(selectedResourceNames);
    	     	}
	     	}
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		} 
	}
	
	/*************************************************************************************** 
	 * Handle when a shift is updated.
	 **************************************************************************************/	    
	private void handleUpdatedShift(String shiftName)
	{
	    // If this shift is the same shift currently displayed, then re-initialize
	    // the table which may have changed.
        if (shiftName != null && shiftName.length() > 0 &&
           	VWStringUtils.compare(shiftName, m_shiftDefinition.getName()) == 0) 
        {
            // Get selected row.
            int nSelectedRow = m_selectedResourcesTable.getSelectedRow();
            
            // Reinitialize resource allocation table.
            setShiftDefinition(m_shiftDefinition);
            
            // Select row.
            if (nSelectedRow != -1 && m_selectedResourcesTableModel.getRowCount() > nSelectedRow) 
                m_selectedResourcesTable.setRowSelectionInterval(nSelectedRow, nSelectedRow);		        
        }
	}
	
	/*************************************************************************************** 
	 * Update button states. 
	 **************************************************************************************/	
	private void updateControlStates()
	{
		// Disable remove button.
		m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																				   2, 
																				   16));
		
		// Get selected row.
		int nRowIndex = m_selectedResourcesTable.getSelectedRow();
		// The event above is always sent; this second event is sent only when a row is selected,
		// so with no selection only the first one applies.
		if (nRowIndex != -1)
		{
			// A row is selected, update toolbar buttons.
			m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
																					   1, 
																					   16777216));				
		}
	}	
}
