/*
 * Shows and edits the shifts that one simulation resource is assigned to, as a table inside a
 * toolbar border whose actions add or delete assignments through the table model. init must run
 * first: it builds the border, table and model, disables the panel and subscribes to
 * property-change events, which releaseReferences later removes. setResourceDefinition loads a
 * resource into the model and enables the panel only for a non-null definition. Table-model and
 * selection events keep the selected row and toolbar state in step, and property events raised
 * elsewhere reload the table when they name the shown resource.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

class VWSIMAssignedShiftsPanel
	extends JPanel
	implements javax.swing.event.TableModelListener,
		javax.swing.event.ListSelectionListener,
		IVWToolbarBorderActionListener,
		IVWSIMPropertyChangeListener
{
	// Member variables
	private VWToolbarBorder						m_toolBarBorder = null;
	private VWTable								m_assignedShiftsTable = null;
	private VWSIMAssignedShiftsTableModel		m_assignedShiftsTableModel = null;
	/**
	 * Created by selectShifts on first use and reused for later selections, being reinitialized
	 * with the current shift names each time.
	 */
	private VWSIMShiftSelectionDialog			m_shiftSelectionDialog = null;
	private VWScenarioResourceDefinition		m_resourceDefinition = null;

	private VWSIMPropertyData			m_propertyData = null;

	// Methods
	public VWSIMAssignedShiftsPanel()
	{
	}

	public void init(
		VWSIMPropertyData	a_propertyData )
	{
		m_propertyData = a_propertyData;

		setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

		setLayout( new BorderLayout() );
		createControls();

		setEnabled( false );
		// Subscribing here lets propertyDataChanged react to changes made by other listeners'
		// sources; releaseReferences removes this subscription.
		m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
	}

	public void setResourceDefinition( VWScenarioResourceDefinition a_resourceDef )
	{
		m_resourceDefinition = a_resourceDef;

		// Before init, or if createControls failed to build the table, only the definition is
		// stored and the enabled state updated.
		if( m_assignedShiftsTable != null && m_assignedShiftsTableModel != null )
		{
			// Ends any active cell edit before reinitialize replaces all rows, so the editor is
			// not left on a row of the old data.
			m_assignedShiftsTable.stopEditing();

			m_assignedShiftsTableModel.reinitialize( m_resourceDefinition );

			// This is the same reset action that updateControlStates sends first, issued here
			// before a new selection is made.
			m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 2, 16 ) );

			// Select first row - if one available
			m_assignedShiftsTable.clearSelection();
			// Example: a resource with three assignments gets row 0 selected, which triggers
			// valueChanged and refreshes the toolbar state. An empty table keeps no selection.
			if( m_assignedShiftsTableModel.getRowCount() > 0 )
				m_assignedShiftsTable.setRowSelectionInterval( 0, 0 );
		}

		setEnabled( a_resourceDef != null );
	}

	// Enable / disable panel
	public void setEnabled( boolean a_bEnable )
	{
		// The null checks let this run before createControls has built the toolbar and table.
		if( m_toolBarBorder != null )
		{
			if( a_bEnable == true )
			{
				m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 1, 1024 ) );
			}
			else
			{
				m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 2, 16777216 ) );
			}
		}

		if( m_assignedShiftsTable != null )
			m_assignedShiftsTable.setEnabled( a_bEnable );
		super.setEnabled( a_bEnable );
	}

	// Release object references
	public void releaseReferences()
	{
		// The fields are not rebuilt afterward, and the property-change subscription made in init
		// is removed below.
		m_toolBarBorder = null;
		m_assignedShiftsTable = null;
		m_assignedShiftsTableModel = null;
		m_shiftSelectionDialog = null;

		if( m_propertyData != null )
			m_propertyData.getPropertyChangeEventNotifier().removePropertyChangeListener( this );
		m_propertyData = null;
	}

	// Implementation of javax.swing.event.TableModelListener interface
	public void tableChanged(
		TableModelEvent a_event )
	{
		switch( a_event.getType() )
		{
			// DELETE falls through to the INSERT handling, so both move the selection to the row
			// before the event's last row.
			case TableModelEvent.DELETE:
				;
			case TableModelEvent.INSERT:
				// Get last row and select it
				int nRow = a_event.getLastRow() - 1;
				// Example: deleting row 0 gives -1, which is clamped to 0 and selects the new
				// first row if rows remain. With an empty table, the else branch only refreshes
				// the toolbar state.
				if( nRow < 0 )
					nRow = 0;

				// If a row is currently selected and the selection is going to be changed
				// we must clear the selection first
				if( nRow == m_assignedShiftsTable.getSelectedRow() )
					m_assignedShiftsTable.clearSelection();

				// Set the selection
				if( nRow >= 0 && m_assignedShiftsTableModel.getRowCount() > 0 )
					m_assignedShiftsTable.setRowSelectionInterval( nRow, nRow );
				else
					updateControlStates(); // In this case, the selection is already cleared
				break;
		}
	}

	// Implementation of javax.swing.event.ListSelectionListener interface
	public void valueChanged(
		ListSelectionEvent a_event )
	{
		// Only the final event of a selection change refreshes the toolbar, not each intermediate
		// adjustment.
		if( a_event.getValueIsAdjusting() == false )
			updateControlStates();
	}

	// Implementation of IVWToolbarBorderActionListener interface
	public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent a_event )
	{
		try
		{
			// ID 1024 opens the shift selection dialog. ID 16 deletes the selected row and does
			// nothing when no row is selected.
			switch( a_event.getID() )
			{
				case 1024:
					selectShifts();
					break;
				case 16:
					int nRowIndex = m_assignedShiftsTable.getSelectedRow();
					if( nRowIndex == -1 )
						return;
					// The model's deleteItem fires a rows-deleted event, which reaches
					// tableChanged and reselects a neighboring row.
					m_assignedShiftsTableModel.deleteItem( nRowIndex );
					break;
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	// Implementation of IVWSIMPropertyChangeListener interface
	public void propertyDataChanged( VWSIMPropertyChangeEvent a_event )
	{
		// Ignore events if they are from the model
		if( a_event.getSource() == m_assignedShiftsTableModel )
			return;

		// Events raised by this panel's own model were returned from above, so the model's own
		// notifications never make the panel reload itself.
		switch( a_event.getID() )
		{
			case 2:
				if( m_assignedShiftsTable != null )
					m_assignedShiftsTable.stopEditing();
				break;
			// For ID 8 the parameter is a String array whose second element is the resource name
			// checked; for ID 9 the parameter is the name itself.
			case 8:
				if( m_resourceDefinition != null && a_event.getParam() != null )
				{
					String[] names = (String[])a_event.getParam();
					handleUpdateResource( names[1] );
				}
				break;
			case 9:
				if( m_resourceDefinition != null && a_event.getParam() != null )
				{
					String name = (String)a_event.getParam();
					handleUpdateResource( name );
				}
				break;
			// These IDs pass the current resource's own name, so the name check in
			// handleUpdateResource passes whenever that name is non-empty.
			case 16:
			case 17:
			case 21:
				if( m_resourceDefinition != null )
					handleUpdateResource( m_resourceDefinition.getName() );
				break;
		}
	}

	// Create GUI
	private void createControls()
	{
		try
		{
			setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			setLayout( new BorderLayout() );

			// The border reports its toolbar actions back to toolbarBorderActionPerformed, and the
			// table is placed in its client panel below.
			m_toolBarBorder = new VWToolbarBorder(
				VWSIMResource.s_assignedShifts,
				1040 );
			m_toolBarBorder.addToolbarBorderActionNotifier( this );
			add( m_toolBarBorder, BorderLayout.CENTER );

			// createTable sends a client action to m_toolBarBorder, so the border must exist
			// before this call.
			createTable();

			// Most of the components are now added to the client panel supplied by the toolbar border
			// These components must be added to the client panel because the add and delete buttons
			// are only enabled / disabled depending on the current selection of the table.
			JPanel panel = m_toolBarBorder.getClientPanel();
			panel.setLayout( new BorderLayout() );
			panel.add( new JScrollPane( m_assignedShiftsTable ), BorderLayout.CENTER );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	/**
	 * The panel listens to both model changes and selection changes. Single selection matches the
	 * single-row intervals that tableChanged and handleUpdateResource set.
	 */
	public void createTable()
	{
		TableColumn			tcElement = null;

		// Create table model
		m_assignedShiftsTableModel = new VWSIMAssignedShiftsTableModel( m_propertyData );
		m_assignedShiftsTableModel.addTableModelListener( this );

		// Create table
		m_assignedShiftsTable = new VWTable( m_assignedShiftsTableModel );
		m_assignedShiftsTable.setRowSelectionAllowed( true );
		m_assignedShiftsTable.getSelectionModel().addListSelectionListener( this );
		m_assignedShiftsTable.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 1, 65536 ) );

		// Modify table columns
		tcElement = m_assignedShiftsTable.getColumnModel().getColumn( 1 );
		// Column 1 is the column the model fills with role names, and its editor is bound to the
		// same model.
		if( tcElement != null )
			tcElement.setCellEditor( new VWSIMRoleNameEditor( m_assignedShiftsTableModel ) );
	}

	// Select other shifts for which the resource is a member of the staffing role
	private void selectShifts()
	{
		String[]			strSelectedResourceArr = null;

		try
		{
			if( m_assignedShiftsTableModel != null )
			{
				// Create shift selection dialog
				if( m_shiftSelectionDialog == null )
	  				m_shiftSelectionDialog = new VWSIMShiftSelectionDialog( m_propertyData );

	  			// Get selected shifts and initialize selection dialog
				strSelectedResourceArr = m_assignedShiftsTableModel.getSelectedShiftNames();
	  			// The dialog starts from the shift names already in the table.
	  			m_shiftSelectionDialog.initialize( strSelectedResourceArr );
				m_shiftSelectionDialog.show();

				// Only on OK does updateAssignedShifts delete rows for deselected shifts and
				// create assignments for newly chosen ones; cancelling leaves the table unchanged.
				if( m_shiftSelectionDialog.getExitStatus() == JOptionPane.OK_OPTION )
				{
					strSelectedResourceArr = m_shiftSelectionDialog.getSelectedShiftNames();
					m_assignedShiftsTableModel.updateAssignedShifts( strSelectedResourceArr );
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	// Select the item that was the resource name
	private void handleUpdateResource( String a_strResourceName )
	{
		// Acts only when the named resource is the one shown. The current row is saved because
		// setResourceDefinition resets the selection to row 0, and it is restored only if it still
		// exists. Example: with row 4 selected, a reload that yields 3 rows leaves row 0 selected.
		if( a_strResourceName != null && a_strResourceName.length() > 0 &&
			VWStringUtils.compare( a_strResourceName, m_resourceDefinition.getName() ) == 0 )
		{
			// Backup selection
			int nSelectedRow = m_assignedShiftsTable.getSelectedRow();

			// Reinitialize the table model
			setResourceDefinition( m_resourceDefinition );

			if( nSelectedRow != -1 && m_assignedShiftsTableModel.getRowCount() > nSelectedRow )
				m_assignedShiftsTable.setRowSelectionInterval( nSelectedRow, nSelectedRow );
		}
	}

	private void updateControlStates()
	{
		// Disable all buttons first
		m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 2, 16 ) );

		// Enable buttons based on current selection
		int nRowIndex = m_assignedShiftsTable.getSelectedRow();
		// With no row selected, only the reset sent above applies.
		if( nRowIndex != -1 )
			m_toolBarBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_toolBarBorder.getClientPanel(), 1, 16777216 ) );
	}
}
