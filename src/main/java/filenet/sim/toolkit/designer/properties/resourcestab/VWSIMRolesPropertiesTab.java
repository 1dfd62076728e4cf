package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioQueueAssignment;
import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The <code>VWSIMRolesPropertiesTab</code> represents the properties tab that is shown when the Roles node is
 * selected in the Scenario Manager tree.  This tab allows the user to create roles and to list the 
 * queues that each role is interested in.
 */
public class VWSIMRolesPropertiesTab extends JPanel
                                  implements DocumentListener, 
                                             ActionListener, 
                                             IVWSIMPropertyChangeListener,
                                             ListSelectionListener,
                                             TableModelListener,
                                             IVWToolbarBorderActionListener,
                                             IVWListUpdateListener
{
	private VWToolbarBorder m_rolesBorder = null;
	private VWTable                  m_rolesTable = null;
	private VWSIMRolesTableModel     m_rolesTableModel = null;
	private VWToolbarBorder m_queuesBorder = null;
	private VWSIMQueuesAddRemovePanel m_queuesAddRemovePanel = null;
	private GridBagConstraints       m_gridCons = null;
	private VWSIMPropertyData m_propertyData = null;
	private String                   m_selectedQueueName = null;
	
	/**
	 * Initialize the panel that will contain the properties tab content.
	 */
	public void init(VWSIMPropertyData propertyData)
	{		
		//
		// record the property data object for later reference
		//
		m_propertyData = propertyData;
		
        //
        // register to receive property change notifications from the property data
        // so that we can respond to changes due to changes in the tree, etc.
        //
        m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		
		//
		// set the layout for the properties tab and create the border around it
		//
		setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// A single-cell GridLayout makes the split pane fill the whole tab inside the 5 pixel
		// empty border.
		setLayout(new GridLayout());
		
		//
		// construct the tab content and add it to the properties tab
		//
		initTableControls();
		initQueuesControls();

		// The roles table sits on the left and the queue panel on the right; both borders must
		// already exist, so initTableControls and initQueuesControls have to run first.
		VWSplitPane splitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_rolesBorder, m_queuesBorder);
		splitPane.setToolTipText(VWSIMResource.s_splitterToolTip);
		// A fraction between 0 and 1 places the divider proportionally, here about a fifth of the
		// width, once the pane has a size.
		splitPane.setDividerLocation(.20);
		splitPane.setDividerSize(6);
		// Extra width from a resize is shared equally between the two sides.
		splitPane.setResizeWeight(.5);
		add(splitPane);

		//
		// perform direct initialization
		//
		reinitialize();
	}

	/**
	 * Release any resources referenced by this component.
	 */
	public void releaseReferences()
	{
	}

	/**
	 * Document listener that responds to change update events. 
	 * @param DocumentEvent e
	 */
	public void changedUpdate(DocumentEvent e) 
	{
	}

	/**
	 * Document listener that responds to insert update events.
	 * @param DocumentEvent e
	 */
	public void insertUpdate(DocumentEvent e) 
	{
		// Insert and remove are routed through changedUpdate so all document edits share one
		// handler.
		changedUpdate(e);
	}

	/**
	 * Document listener that responds to removal update events. 
	 * @param DocumentEvent e
	 */
	public void removeUpdate(DocumentEvent e) 
	{
		changedUpdate(e);
	}

	/**
	 * Event listener that responds to user interface control action events. 
	 * @param ActionEvent e
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
	}

	/**
	 * Property change event listener that responds to property change events 
	 * that are sent from the application.
	 * @param VWSIMPropertyChangeEvent event
	 */
    public void propertyDataChanged(VWSIMPropertyChangeEvent event) 
    {
        // The event IDs are plain integers shared with the notifier: 1 asks for a full reload, 2
        // ends any cell edit, and 15 reports a role added by some view.
        switch (event.getID()) 
        {
            case 1:
            	// refresh from the entire model
            	reinitialize();
            	break;

            case 2:
            	// stop any editing activity that is going on
            	if (m_rolesTable != null)
            		m_rolesTable.stopEditing();
            	break;

            case 15:
            	// a role was added by another view
            	if (m_rolesTable != null)
            	{
            		// The table model also sends 15 after its own add and copy; those rows are
            		// already in the model, so they are skipped here to avoid adding them twice.
            		if (event.getSource() != m_rolesTableModel)
            		{
            			// update the roles table
	                	int nSelectedRow = m_rolesTable.getSelectedRow();
	            		// The previous selection index is kept and restored only when it is still
	            		// within the new row count.
	            		m_rolesTableModel.addItem(event.getParam());
	            		if (nSelectedRow != -1 && m_rolesTableModel.getRowCount() > nSelectedRow)
	            			m_rolesTable.setRowSelectionInterval(nSelectedRow, nSelectedRow);
            		}
	            	
            	}
            	break;
        }
    }

    /**
     * List Selection Event listener that responds to selection changes in the
     * list selection control. 
     * @param javax.swing.event.ListSelectionEvent event
     */
    public void valueChanged(ListSelectionEvent event) 
    {
        try 
        {
        	// Acts only once a selection gesture has finished, so a drag does not rebuild the
        	// queue panel at each step.
        	if (!event.getValueIsAdjusting()) 
        	{
        		// the user has selected something different in the list, 
        		// update the toolbar button to be disabled when nothing is
        		// selected
        		int nSelectedRow = m_rolesTable.getSelectedRow();
        		
				// update the table top toolbar
				m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 2, 16777216));
				// The toolbar is reset first (delete disabled, add enabled), then delete is
				// enabled only when a row is selected. The same sequence appears in
				// updateTableToolbar, keyed there on row count.
				m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 1, 2048));
	    		if (m_rolesTableModel != null && nSelectedRow != -1)
	    			m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 1, 16777216));

        		// With no selection nSelectedRow is -1, getItemAt returns null, and the queue
        		// panel is reinitialized empty while still being enabled.
        		if (m_queuesAddRemovePanel != null)
        		{
    				// now update the Queues panel
	        		m_queuesAddRemovePanel.reinitialize(m_rolesTableModel.getItemAt(nSelectedRow));
	        		m_queuesAddRemovePanel.setEnabled(true);
	        		setQueuePriorityPanelEnabled(false);
        		}
        	}
        }
        catch (Exception e) 
        {
        	// The exception is logged and not rethrown, so a failure in this listener leaves the
        	// selection in place and only the panels go stale.
        	VWDebug.logException(e);
        }
    }

    /**
    * Table model listener that responds to updates to the table model.
    * @param TableModelEvent event
    */
    public void tableChanged(TableModelEvent event) 
    {
    	switch (event.getType())
    	{
    		case TableModelEvent.DELETE:
    		case TableModelEvent.INSERT:
    			// after an insert or delete to the table, the selection
    			// has to be updated and the table top bar updated
    			int row = event.getLastRow() - 1;
    			if (row < 0)
    				row = 0;
    			// Clearing first guarantees that setting the same row again produces a selection
    			// event, so the queue panel refreshes for the row that now sits at that index.
    			if (row == m_rolesTable.getSelectedRow())
    				m_rolesTable.clearSelection();
    			// When the table is empty, no row can be selected, because setRowSelectionInterval
    			// would throw.
    			if (row >= 0 && m_rolesTableModel.getRowCount() > 0)
    				m_rolesTable.setRowSelectionInterval(row, row);
    			updateTableToolbar();
    			break;
    	}
    }
    
    /**
     * Toolbar border listener used to respond to toolbar button actions
     * for the table detail panel toolbar.
     * @param VWToolbarBorderActionEvent event
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
    	try
    	{
    		// These IDs are toolbar button codes; the same values are passed to VWToolbarBorder as
    		// a mask in initTableControls.
    		switch (event.getID())
    		{
    			case 2048:
    				// add a new item
    				m_rolesTableModel.addItem();
    				break;
    				
    			case 1:
    				// copy the selected item
    				int nSelectedRow = m_rolesTable.getSelectedRow();	
    				m_rolesTableModel.copyItem(nSelectedRow);
    				break;
    				
    			case 16:
					// delete the selected item
    				nSelectedRow = m_rolesTable.getSelectedRow();
					// A deleteItem call with a selection of -1 does nothing, because getItemAt
					// returns null for that row.
					m_rolesTableModel.deleteItem(nSelectedRow);
					
					if (m_rolesTableModel.getRowCount() == 0)
					{
						// reinitialize the queues list
						m_queuesAddRemovePanel.removeListUpdateListener(this);
						m_queuesAddRemovePanel.reinitialize(null);
						m_queuesAddRemovePanel.addListUpdateListener(this);
						m_queuesAddRemovePanel.setEnabled(false);
					}
    				break;
    		}
    		
    	}
    	catch (Exception e)  
    	{
    		VWDebug.logException(e);
    	}
    }

    /**
     * List update listener for updates to the list of queues for a particular role.
     * @param source The object that is the source of the event.
     * @param nEventType The type of the event which identifies what happened to the list.
     * @param items Array of strings representing names of the selected list items.
     */
	public void listUpdated(Object source, int nEventType, Object items[])
	{
	}
		
	/********************************************************
	 * PRIVATE METHODS BELOW HERE
 	 ********************************************************/
	
	/**
	 * Initialize the table that shows each role defined for the scenario.
	 */
	private void initTableControls()
	{
		// toolbar with add, delete and copy buttons
		m_rolesBorder = new VWToolbarBorder(VWSIMResource.s_jobs, 2065);
		// The 2065 button mask passed to the toolbar matches the add, copy and delete IDs handled
		// in toolbarBorderActionPerformed.
		m_rolesBorder.addToolbarBorderActionNotifier(this);
		JPanel resourcesPanel = m_rolesBorder.getClientPanel();
		resourcesPanel.setLayout(new GridLayout());
		
		// create the roles table model and initialize it and the table
		m_rolesTableModel = new VWSIMRolesTableModel(m_propertyData);
		m_rolesTableModel.addTableModelListener(this);

		// now set up the roles table
		m_rolesTable = new VWTable(m_rolesTableModel);
		m_rolesTable.setRowSelectionAllowed(true);
		m_rolesTable.getSelectionModel().addListSelectionListener(this);
		// Single selection is required because every action reads one row through getSelectedRow.
		m_rolesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resourcesPanel.add(new JScrollPane(m_rolesTable));
		
	    // update the top toolbar on the table based on the current model
		updateTableToolbar();
	}
	
	/**
	 * Update the roles table tool bar whenever something in the roles changes.
	 */
	private void updateTableToolbar()
	{
	    // update the top toolbar on the table based on the current model
		m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 2, 16777216));
		m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 1, 2048));
		if (m_rolesTableModel.getRowCount() > 0)
			m_rolesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_rolesBorder.getClientPanel(), 1, 16777216));
	}
	
	/**
	 * Initialize the add remove panel used to add queues names to a role.
	 */
	private void initQueuesControls()
	{
		// A mask of 0 gives this border no toolbar buttons.
		m_queuesBorder = new VWToolbarBorder(VWSIMResource.s_queueProcessingOrder, 0);
		JPanel queuesPanel = m_queuesBorder.getClientPanel();
		queuesPanel.setLayout(new GridLayout());

		// create the queue add remove panel
		m_queuesAddRemovePanel = new VWSIMQueuesAddRemovePanel(m_propertyData);
		// This tab listens for changes to a role's queue list, and reinitialize detaches this
		// listener around each reset.
		m_queuesAddRemovePanel.addListUpdateListener(this);
		queuesPanel.add(m_queuesAddRemovePanel);			
	}
	
	/**
	 * Initialize the controls that let the user select the work queue 
	 * processing priority manner.
	 */
	private void initQueuePriorityControls()
	{
	}

	/**
	 * Called to perform an initialization of the properties based on the current
	 * contents of the scenario contained within the application.
	 */
	private void reinitialize()
	{
		try
		{
			// reinitialize the queues list
			m_queuesAddRemovePanel.removeListUpdateListener(this);
			m_queuesAddRemovePanel.reinitialize(null);
			m_queuesAddRemovePanel.addListUpdateListener(this);
			
			//
			// reset the data model for the roles table, which will in turn reinitialize
			// the table widget itself
			//
			m_rolesTableModel.reinitialize();
			
			//
			// update the table toolbar and disable the queues selection
			//
			updateTableToolbar();
			m_queuesAddRemovePanel.setEnabled(false);
			
			//
			// now determine if there is a selection to make in the table
			//
			m_rolesTable.clearSelection();
			// The first row is selected when any exist, which drives valueChanged to load that
			// role's queues.
			if (m_rolesTableModel.getRowCount() > 0)
				m_rolesTable.setRowSelectionInterval(0, 0);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Enable/disable the queue priority controls based on the state of the queue 
	 * selection control.
	 * @param boolean bEnable
	 */
	private void setQueuePriorityPanelEnabled(boolean bEnable)
	{
	}

	/**
	 * Update the priority for the specified queue to be the "none" priority.
	 */
	private void performNoneRadioButton()
	{
		try
		{
			// get the selected role 
			int row = m_rolesTable.getSelectedRow();
			VWScenarioRoleDefinition roleDef = m_rolesTableModel.getItemAt(row);
			// Nothing is changed when no role is selected or no queue name has been recorded.
			if (roleDef != null && m_selectedQueueName != null)
			{
				//
				// get the queue assignment from the role definition that is
				// for the specified queue and update its priority to be the
				// "none" priority
				//
				VWScenarioQueueAssignment queueAssignment = roleDef.getQueueAssignment(m_selectedQueueName);
				if (queueAssignment != null)
				{
					// Priority type codes set by these methods: 0 is none, 1 is field, 2 is oldest
					// process instance, 3 is longest waiting queue.
					queueAssignment.setPriorityType(0);
					m_propertyData.setDirty();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Update the priority for the specified queue to be based on the "oldest process instance" priority.
	 */
	private void performOldestProcessInstanceRadioButton()
	{
		try
		{
			// get the selected role 
			int row = m_rolesTable.getSelectedRow();
			VWScenarioRoleDefinition roleDef = m_rolesTableModel.getItemAt(row);
			if (roleDef != null && m_selectedQueueName != null)
			{
				//
				// get the queue assignment from the role definition that is
				// for the specified queue and update its priority to be the
				// "oldest process instance" priority
				//
				VWScenarioQueueAssignment queueAssignment = roleDef.getQueueAssignment(m_selectedQueueName);
				if (queueAssignment != null)
				{
					queueAssignment.setPriorityType(2);
					m_propertyData.setDirty();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Update the priority for the specified queue to be based on the "longest waiting queue" priority.
	 */
	private void performLongestWaitingQueueRadioButton()
	{
		try
		{
			// get the selected role 
			int row = m_rolesTable.getSelectedRow();
			VWScenarioRoleDefinition roleDef = m_rolesTableModel.getItemAt(row);
			if (roleDef != null && m_selectedQueueName != null)
			{
				//
				// get the queue assignment from the role definition that is
				// for the specified queue and update its priority to be the
				// "longest waiting queue" priority
				//
				VWScenarioQueueAssignment queueAssignment = roleDef.getQueueAssignment(m_selectedQueueName);
				if (queueAssignment != null)
				{
					queueAssignment.setPriorityType(3);
					m_propertyData.setDirty();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Update the priority for the specified queue to be based on the "field" priority.
	 */
	private void performFieldPriorityRadioButton()
	{
		try
		{
			// get the selected role 
			int row = m_rolesTable.getSelectedRow();
			VWScenarioRoleDefinition roleDef = m_rolesTableModel.getItemAt(row);
			if (roleDef != null && m_selectedQueueName != null)
			{
				//
				// get the queue assignment from the role definition that is
				// for the specified queue and update its priority to be the
				// "field" priority
				//
				VWScenarioQueueAssignment queueAssignment = roleDef.getQueueAssignment(m_selectedQueueName);
				if (queueAssignment != null)
				{
					queueAssignment.setPriorityType(1);
					m_propertyData.setDirty();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Update the queue priority add/remove panel with the list of subscribed
	 * queue names.
	 * @param queueNames String array of queue names that represent the
	 * queues that the role is subscribed to. 
	 */
	private void updatePriorityAddRemovePanel(Object queueNames[])
	{
	}
	
	
	/**
	 * Update the queues add/remove panel with the list of subscribed
	 * queue names.
	 * @param queueNames String array of queue names that represent the
	 * queues that the role is subscribed to. 
	 */
	private void updateQueuesAddRemovePanel(Object queueNames[])
	{
	}
		
}
