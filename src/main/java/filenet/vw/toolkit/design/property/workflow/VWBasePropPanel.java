/*
 * Abstract Swing panel that lists workflow fields in a single-selection table inside a toolbar
 * border, and sends toolbar commands (copy, delete, move, field usage, exposed fields, main
 * attachment) to the table model. A subclass must set m_fieldTableModel and then call init, which
 * builds the controls, reloads the model, selects row 0 and subscribes to map-change and
 * table-action notifiers. Model changes and selection changes both lead to
 * updateToolbarButtonStates, which resets the toolbar and sends per-row actions for the selected
 * row. Choosing a main attachment can also add a launch-step parameter; it then publishes
 * ADDED_STEP, and getItemsChanged returns that step to listeners.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWFieldUsageDialog;
import filenet.vw.toolkit.design.property.dialog.VWStepItem;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.IVWFieldTableModel;
import filenet.vw.toolkit.design.property.tables.VWAttachmentTableModel;
import filenet.vw.toolkit.design.property.tables.VWFieldTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.dialog.VWFieldNameSelectorDialog;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Base property panel
 */
abstract class VWBasePropPanel extends JPanel implements 
IVWMapChangedListener, TableModelListener, ListSelectionListener, 
IVWToolbarBorderActionListener, IVWTableActionListener, IVWPropertyChangeSource
{
	/**
	 * Shared data source for the workflow definition, maps, session and notifiers; it is set in
	 * init and checked for null by most handlers.
	 */
	protected VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Created in createControls; its client panel hosts the table, and it receives every
	 * button-state action.
	 */
	protected VWToolbarBorder m_toolBarBorder = null;

	protected VWTable m_fieldTable = null;

	/**
	 * Must be assigned by the subclass before init, because createControls passes it to the
	 * VWTable constructor.
	 */
	protected IVWFieldTableModel m_fieldTableModel = null;

	/**
	 * Selects the row of the given field, or the first row if the name is null.
	 * @param fieldName
	 */
	public void highlightField(String fieldName)
	{
		// A null name maps to row 0; otherwise the model's findIndex decides the row.
		int rowIndex = findRowIndex(fieldName);
		// The selection is replaced only when the row differs, so highlighting the current row
		// fires no selection event.
		if(rowIndex != m_fieldTable.getSelectedRow())
		{
			m_fieldTable.clearSelection();
			m_fieldTable.setRowSelectionInterval(rowIndex, rowIndex);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeSource#notifyPropertyChange()
	 */
	public void notifyPropertyChange(){;}

	public void stopEditing()
	{
		if(m_fieldTable != null)
			m_fieldTable.stopEditing();
	}

	/*
	 *  (non-Javadoc)
	 * @see filenet.vw.toolkit.design.property.event.IVWMapChangedListener#mapChanged(filenet.vw.toolkit.design.property.event.VWMapChangedEvent)
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		// Only a new workflow definition reloads the table; every other map change is ignored.
		switch(event.getID())
		{
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			reinitialize();
			break;
		default:
			break;
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent event)
	{
		switch (event.getType()) 
		{
			// TableModelEvent.ALL_COLUMNS has the same value (-1) as TableModelEvent.DELETE, so
			// this branch runs after deletions as well as insertions.
			case TableModelEvent.ALL_COLUMNS:
			case TableModelEvent.INSERT:
			{
				// The row to select is clamped into the table, e.g. deleting row 4 of 5 leaves 4
				// rows, so 4 becomes 3.
				int nRow = event.getLastRow();

				if (nRow < 0)
					nRow = 0;

				if (nRow > (m_fieldTable.getRowCount() - 1))
					nRow = m_fieldTable.getRowCount() - 1;

				// Clearing first forces a real selection change when the row is already selected,
				// so valueChanged still refreshes the toolbar.
				if (nRow == m_fieldTable.getSelectedRow())
					m_fieldTable.clearSelection();

				m_fieldTable.setRowSelectionInterval(nRow, nRow);
				break;
			}

			case TableModelEvent.UPDATE:
				// A whole-row update to the selected row may change which actions apply to it, so
				// the toolbar is refreshed.
				if ((event.getColumn() == TableModelEvent.ALL_COLUMNS) && m_fieldTable.getSelectedRow() == event.getLastRow())
					updateToolbarButtonStates();

				break;
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// Waits until a drag or multi-step selection settles, so the toolbar is recomputed once.
		if (!event.getValueIsAdjusting())
			updateToolbarButtonStates();
	}

	/*
	 *  (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener#toolbarBorderActionPerformed(filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent)
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try 
		{
			// Commits any open cell edit first, so the model operation below sees the edited
			// value.
			m_fieldTable.stopEditing();

			switch (event.getID()) 
			{
				// Copies the selected row and scrolls so that the selected row stays visible.
				case 1:
					m_fieldTableModel.copyItem(m_fieldTable.getSelectedRow());
					m_fieldTable.ensureRowIsVisible(m_fieldTable.getSelectedRow());
					break;
	
				case 16:
					m_fieldTableModel.deleteItem(m_fieldTable.getSelectedRow());
					break;
	
				case 4:
					onUp();
					break;

				case 8:
					onDown();
					break;
	
				case 32:
					onFieldUsage();
					break;

				case 65536:
					onExposedFields();
					break;

				case 2:
					onInitAttachment(m_fieldTable.getSelectedRow());
					break;
			}
		}
		catch(Exception ex)
		{		
			// Failures of any toolbar command are only logged; the panel stays as it was.
			VWDebug.logException(ex);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWTableActionListener#tableActionPerformed(filenet.vw.toolkit.utils.event.VWTableActionEvent)
	 */
	public void tableActionPerformed(VWTableActionEvent event)
	{
		switch (event.getID()) 
		{
			// Action 100 commits the cell edit in progress.
			case 100:
				if (m_fieldTable != null)
					m_fieldTable.stopEditing();

				break;
		}
	}

	/** the items that changed */
	private Vector m_changedItems = null;

	/**
	 * @return the items that changed
	 */
	public Vector getItemsChanged()
	{
		// Holds the launch-step item from the last onInitAttachment that published ADDED_STEP; it
		// is null until then.
		return m_changedItems;
	}

	/**
	 * @param authPropertyData
	 * @param description
	 * @param nFlags
	 */
	protected void init(VWAuthPropertyData authPropertyData, String description, int nFlags)
	{
		m_authPropertyData = authPropertyData;

		// Controls must exist before reinitialize, which uses m_fieldTable.
		createControls(description, nFlags);

		reinitialize();

		// Listeners are registered only after the first load, so events arriving during setup
		// cannot trigger a second reinitialize.
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
	}

	protected void reinitialize()
	{
		if (m_fieldTableModel != null)
			m_fieldTableModel.reinitialize();
	
		// Clearing and then selecting row 0 fires a selection event, which recomputes the toolbar
		// buttons for the reloaded data.
		m_fieldTable.clearSelection();
	    m_fieldTable.setRowSelectionInterval(0, 0);
	}

	/**
	 * Creates the controls on the form
	 */
	protected void createControls(String description, int nFlags)
	{
		JPanel panel = null;

		try 
		{
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
	    
		    // One grid cell with weight 1.0 in both directions and fill BOTH lets the toolbar
		    // border take all the panel's space.
		    GridBagConstraints gbCons = new GridBagConstraints();

		    gbCons.anchor = GridBagConstraints.NORTHWEST;
		    gbCons.fill = GridBagConstraints.BOTH;
		    gbCons.gridx = 0;
		    gbCons.gridy = 0;
		    gbCons.weightx = 1.0;
		    gbCons.weighty = 1.0;
		    gbCons.gridheight = 1;
		    gbCons.gridwidth = 1;
		    gbCons.insets = new Insets(2, 2, 2, 2);
		    
		    m_toolBarBorder = new VWToolbarBorder(description, nFlags);
		    m_toolBarBorder.addToolbarBorderActionNotifier(this);
		    add(m_toolBarBorder, gbCons);
		    
		    m_fieldTable = new VWTable(m_fieldTableModel);
		    m_fieldTable.setRowSelectionAllowed(true);
			m_fieldTable.getSelectionModel().addListSelectionListener(this);
			// Single selection keeps getSelectedRow the only row any action works on.
			m_fieldTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		    panel = m_toolBarBorder.getClientPanel();
		    panel.setLayout(new BorderLayout());
		    // The table goes into the toolbar's client panel inside a scroll pane, so the border
		    // frames the table and its buttons.
		    panel.add(new JScrollPane(m_fieldTable), BorderLayout.CENTER);	    
		}
		catch(Exception ex) 
		{
             VWDebug.logException(ex);
		}
	}

	/**
	 * Shows where the selected field is used.
	 */
	protected void onFieldUsage()
	{
		try 
		{
			int nRowIndex = m_fieldTable.getSelectedRow();

			// Logical column 1 holds the field name; getActualColumnIndex maps it to the model's
			// real column.
			String fieldName = (String)m_fieldTableModel.getValueAt(nRowIndex, 
							                                        m_fieldTableModel.getActualColumnIndex(1));
		    
			if (m_authPropertyData != null) 
			{
				VWFieldDefinition fieldDef = m_authPropertyData.getField(fieldName);

				VWFieldUsageDialog fieldUsageDialog = new VWFieldUsageDialog(m_authPropertyData.getMainContainer());
				fieldUsageDialog.init(m_authPropertyData, fieldDef);

				// The usage dialog opens only when it found maps; otherwise an information message
				// is shown in its place.
				if (fieldUsageDialog.hasMaps())
					fieldUsageDialog.setVisible(true);
				else
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_noAvailableWritableMaps, VWMessageDialog.INFORMATION_MESSAGE);
			}	
		}
		catch(Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Empty hook that the toolbar's move-up action calls; subclasses supply the move logic.
	 */
	protected void onUp()
	{
		;
	}
	
	/**
	 * Empty hook that the toolbar's move-down action calls; subclasses supply the move logic.
	 */
	protected void onDown()
	{
		;
	}

    /**
     * Lets the user pick the exposed data fields and syncs the table with the selection.
     */
    protected void onExposedFields()
    {
        try {
            int rowCount = m_fieldTable.getRowCount();
            Vector names = new Vector();
            VWFieldDefinition fieldDef;

            for ( int nIndex = 0; nIndex < rowCount; nIndex++ ) {
                // The cast requires a VWFieldTableModel; with any other model the
                // ClassCastException is caught and logged. Rows with a null or empty name are left
                // out of the preselected list.
                fieldDef = (( VWFieldTableModel )m_fieldTableModel ).getItemAt( nIndex );
                if ( fieldDef != null )
                    if ( VWStringUtils.compare( fieldDef.getName(), "" ) != 0 )
                        names.addElement( fieldDef );
            }

            VWFieldNameSelectorDialog dlg = new VWFieldNameSelectorDialog( m_authPropertyData.getMainContainer(), m_authPropertyData.getVWSession(), names );
            dlg.setVisible( true );
            // The table changes only when getStatus returns false after the dialog closes.
            if ( !dlg.getStatus() ) {
                Object[] selected_items = dlg.getSelectedDataFields();
                Object[] available_items = dlg.getAvailableDataFields();
                VWDataFieldItem item;
                rowCount = m_fieldTable.getRowCount();
                // remove fields that were deselected
                for ( int nIndex = rowCount-1; nIndex >= 0; nIndex-- ) {
                    fieldDef = ( ( VWFieldTableModel )m_fieldTableModel ).getItemAt( nIndex );
                    // A row is removed only if it was offered in the dialog but not kept in the
                    // selection, so fields the dialog never listed stay in the table.
                    if ( fieldDef != null ) 
                        if ( ( VWStringUtils.compare( fieldDef.getName(), "" ) != 0 ) && 
                             ! isInList( fieldDef, selected_items ) &&
                             isInList( fieldDef, available_items ) )
                            m_fieldTableModel.deleteItem( nIndex );
                }
                // add selected fields not yet in the table
                for ( int i = 0; i < selected_items.length; i++ ) {
                    boolean found = false;
                    item = ( VWDataFieldItem )selected_items[ i ];
                    rowCount = m_fieldTable.getRowCount();
                    // A selected field counts as already present only when both its name and its
                    // field type match a row.
                    for ( int nIndex = 0; nIndex < rowCount; nIndex++ ) {
                        fieldDef = ( ( VWFieldTableModel )m_fieldTableModel ).getItemAt( nIndex );
                        if ( fieldDef != null ) 
                            if ( VWStringUtils.compare( fieldDef.getName(), "" ) != 0 ) 
                                if ( ( VWStringUtils.compare( fieldDef.getName(), item.getName() ) == 0 ) && 
                                     ( fieldDef.getFieldType() == item.getType() ) ) {
                                    found = true;
                                    break;
                                }
                    }
                    if ( !found ) 
                        m_fieldTableModel.addItem( rowCount - 1, selected_items[ i ] );
                }
            }
        }
        catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }

    /**
     * Whether the list holds a data field item with the same name and type as the field.
     */
    private boolean isInList( VWFieldDefinition fieldDef, Object[] lists )
    {
        // A null list or entries that are not VWDataFieldItem never match; a match needs equal
        // name and equal field type.
        if ( lists != null ) {
            VWDataFieldItem item;
            for ( int i = 0; i < lists.length; i++ ) {
                if ( lists[i] instanceof VWDataFieldItem ) {
                    item = ( VWDataFieldItem )lists[i];
                    if ( item != null )
                        if ( ( VWStringUtils.compare( fieldDef.getName(), item.getName() ) == 0 ) &&
                             ( fieldDef.getFieldType() == item.getType() ) )
                            return true;
                }
            }
            return false;
        }
        else
            return false;
    }

	/**
	 * Sets or clears the main attachment from the given row, adding a launch step parameter if needed.
	 * @param rowIndex
	 */
	private void onInitAttachment(int rowIndex)
	{
		VWParameterDefinition parameterDef = null;

		try 
		{
			if (m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null) 
			{
				// Bit 4 of control 2's status picks the path: set means make this row the main
				// attachment, clear means remove the main attachment. updateToolbarButtonStates
				// sends action 4 on control 2 when the selected row is already the main
				// attachment.
				int stepsButtonStatus = m_toolBarBorder.getControlStatus(2);
				if ((stepsButtonStatus & 4) != 0) 
				{					
					String name = (String)m_fieldTableModel.getValueAt(rowIndex, m_fieldTableModel.getActualColumnIndex(1));
					if (name != null) 
					{
						// The name is stored in quotes, e.g. Doc becomes "Doc";
						// updateToolbarButtonStates compares using the same quoted form.
						name = '"' + name + '"';

						VWWorkflowDefinition workflowDef = m_authPropertyData.getWorkflowDefinition();
						workflowDef.setMainAttachmentName(name);

						VWAttachmentTableModel attachmentTableModel = (VWAttachmentTableModel)m_fieldTableModel;

						VWFieldDefinition fieldDef = attachmentTableModel.getItemAt(rowIndex);
						if (fieldDef != null) 
						{
							// The main map is looked up by the name "Workflow"; its start step
							// acts as the launch step.
							VWMapDefinition mainMapDef = m_authPropertyData.getMapDefinition("Workflow");

							if (mainMapDef != null) 
							{	
								VWMapNode launchStepMapNode = mainMapDef.getStartStep();
								if (launchStepMapNode != null) 
								{
									VWStepDefinition launchStep = (VWStepDefinition)launchStepMapNode;

									try
									{
										// A lookup failure is treated the same as a missing
										// parameter, so a new one is created below.
										parameterDef = launchStep.getParameterDefinition(fieldDef.getName());
									}
									catch(Exception ex)
									{
										;
									}

									if (parameterDef == null) 
									{			     
										// The launch step gets an in-out parameter named after the
										// field, with the field's type and array flag, so the
										// attachment value can be supplied at launch.
										launchStep.createParameter(fieldDef.getName(), VWModeType.MODE_TYPE_IN_OUT, fieldDef.getName(), 
																   fieldDef.getFieldType(), 
																   fieldDef.isArray());
									}

									// This list is what getItemsChanged returns to listeners of
									// the ADDED_STEP notification sent next.
									m_changedItems = new Vector();
									m_changedItems.addElement(new VWStepItem(launchStep.getName(), launchStepMapNode));

									m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_STEP);
								}
							}
						}
					}
				}
				else
					m_authPropertyData.getWorkflowDefinition().setMainAttachmentName(null);

				// Reselecting the row fires a selection event so the toolbar reflects the new
				// main-attachment state.
				m_fieldTable.clearSelection();
				m_fieldTable.setRowSelectionInterval(rowIndex, rowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);

			// The error is shown to the user, then action 8 is sent on control 2, the same action
			// updateToolbarButtonStates uses as a reset.
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);

			m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 8, 2));
		}
	}

	/**
	 * @param fieldName
	 * @return the row index of the field, or 0 if the name is null
	 */
	private int findRowIndex(String fieldName)
	{
		// Defaults to row 0 when no name is given.
		int nRowIndex = 0;

		if(fieldName != null)
		{
			nRowIndex = m_fieldTableModel.findIndex(fieldName);
		}

		return nRowIndex;
	}
	
	/**
	 * Update toolbar button clickability.
	 */
	private void updateToolbarButtonStates()
	{
		// Reset
	    m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 16777216));

		m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 8, 2));

		int nRowIndex = m_fieldTable.getSelectedRow();
		if(m_fieldTableModel != null && nRowIndex != -1)
		{
			int nRowCount = m_fieldTableModel.getRowCount();
			// The last row gets no row-specific actions; only rows before it are handled here.
			if(nRowIndex != (nRowCount - 1))
			{
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 16777216));

				// Action 2 is sent on flag 16, the ID that toolbar dispatch routes to deleteItem,
				// when the model refuses deletion of this row.
				if(!m_fieldTableModel.canDeleteRow(nRowIndex))
				    m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 16));

				if (m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null) 
				{
					String name = m_authPropertyData.getWorkflowDefinition().getMainAttachmentName();
					if (name != null) 
					{
						// The row name is quoted before comparing, because onInitAttachment stores
						// the main attachment name as "name".
						String fieldName = '"' + (String)m_fieldTableModel.getValueAt(nRowIndex, m_fieldTableModel.getActualColumnIndex(1)) + '"';
						if (name.equals(fieldName))
							m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 4, 2));
					}
					// The first row gets action 2 on flag 4 (the move-up ID), and the
					// second-to-last row, the last movable one, gets it on flag 8 (the move-down
					// ID).
					if (nRowIndex == 0) 
						m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 4));

					if (nRowIndex == (nRowCount - 2)) 
						m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 8));
				}
			}
		}

		// Sent after every refresh whatever the selection, for flag 65536, the ID that dispatch
		// routes to onExposedFields.
		m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 65536));
	}
}
