/*
 * Shows the workflow's XML data fields in a single-selection table inside a toolbar border whose
 * buttons copy a row, delete a row or open the field-usage dialog for the selected row. init must
 * run first: it stores the shared property data, builds the table model and table, then registers
 * this panel with the map-change, table-action and property-change notifiers. Table selection and
 * table-model events flow back into the panel to reselect rows and to enable only the toolbar
 * buttons that fit the selected row. A new workflow definition reloads the model and reselects the
 * first row.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWFieldUsageDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWSchemaElementEditor;
import filenet.vw.toolkit.design.property.tables.VWXMLFieldTableModel;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener for the toolbar, the table model, the row selection and the shared
 * notifiers, so all UI state changes pass through the handler methods below.
 */
class VWXMLDataFieldPanel extends JPanel implements IVWMapChangedListener, IVWToolbarBorderActionListener,
        TableModelListener, ListSelectionListener, IVWPropertyChangeListener, IVWTableActionListener
    {
    /**
     * Titled toolbar border whose client panel holds the table; toolbar events are accepted only
     * when their source is this object.
     */
    private VWToolbarBorder m_nameBorder = null;
    private VWTable m_xmlDataFieldTable = null;
    /**
     * Holds the table rows; this panel listens to it so that row inserts, deletes and updates
     * adjust the selection and the buttons.
     */
    private VWXMLFieldTableModel m_xmlFieldTableModel = null;

    /**
     * Shared editing context; it supplies the event notifiers, field lookup, main container and
     * display settings used throughout.
     */
    private VWAuthPropertyData m_authPropertyData = null;

    public VWXMLDataFieldPanel()
        {
        // Do nothing.
        }

    public void init(VWAuthPropertyData authPropertyData)
        {
        try
            {
            // Must be set before initTableControls, which builds the table model from it and reads
            // getShowInheritedProperties.
            m_authPropertyData = authPropertyData;

            setLayout(new BorderLayout());

            // Creates m_nameBorder, so it has to run before the border is configured and added
            // below.
            initTableControls();

            m_nameBorder.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            add(m_nameBorder, BorderLayout.CENTER);

            // Register for event notifications.
            m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
            m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
            m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
            }
        catch (Exception ex)
            {
            // Errors are logged and swallowed; the toolbar and table-model handlers assume init
            // completed.
            VWDebug.logException(ex);
            }
        }

    /**
     * Stop editing in the tables.
     */
    public void stopEditing()
        {
        if (m_xmlDataFieldTable != null)
            {
            m_xmlDataFieldTable.stopEditing();
            }
        }

    // Event Notification Methods

    // Map Changed Event - Called when a map changes.

    public void mapChanged(VWMapChangedEvent event)
        {
        switch (event.getID())
            {
            // Only NEW_WORKFLOW_DEFINITION reloads the table; all other map events are ignored.
            case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
                reinitialize();
                break;

            default:
                return;
            }
        }

    // Toolbar Event - Called when a toolbar button in the
    // Name TitledBorder is pressed.

    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
        {
        try
            {
            // Ends any cell edit in progress before the model is copied from or deleted from.
            m_xmlDataFieldTable.stopEditing();

            if (event.getSource() == m_nameBorder)
                {
                int nRowIndex = m_xmlDataFieldTable.getSelectedRow();
                // Every button acts on the selected row, so with no selection nothing is done.
                if (nRowIndex == -1)
                    {
                    return;
                    }

                switch (event.getID())
                    {
                    // These IDs match the bits set in updateToolbarButtonStates: 1 and 32 are both
                    // in 33 (copy and field usage), and 16 is 0x10 (delete).
                    case 1:
                        m_xmlFieldTableModel.copyItem(nRowIndex);
                        // The selection is read again because tableChanged may have moved it when
                        // the model reported the added row.
                        m_xmlDataFieldTable.ensureRowIsVisible(m_xmlDataFieldTable.getSelectedRow());
                        break;

                    case 16:
                        // Any resulting DELETE event from the model is handled in tableChanged,
                        // which moves the selection to a remaining row.
                        m_xmlFieldTableModel.deleteItem(nRowIndex);
                        break;

                    case 32:
                        onFieldUsage();
                        break;

                    default:
                        break;
                    }

                }
            }
        catch (Exception ex)
            {
            VWDebug.logException(ex);
            }
        }

    public void tableChanged(TableModelEvent event)
        {
        switch (event.getType())
            {
            case TableModelEvent.DELETE:
            case TableModelEvent.INSERT:
                // Adjust the selected row in response to adding and removing rows.
                int nRow = event.getLastRow();
                // Clamps the row into range; for example, deleting row 4 of 5 leaves 4 rows, so
                // nRow goes from 4 to 3.
                if (nRow < 0)
                    {
                    nRow = 0;
                    }
                if (nRow > (m_xmlDataFieldTable.getRowCount() - 1))
                    {
                    nRow = m_xmlDataFieldTable.getRowCount() - 1;
                    }

                // clearSelection is needed below to force the selection event
                // to run, otherwise it has no way to know we've selected a new
                // row as a result of adding a row.
                if (nRow == m_xmlDataFieldTable.getSelectedRow())
                    {
                    m_xmlDataFieldTable.clearSelection();
                    }
                m_xmlDataFieldTable.setRowSelectionInterval(nRow, nRow);
                break;

            case TableModelEvent.UPDATE:
                // Only whole-row updates to the selected row refresh the buttons, because
                // canDeleteRow may now answer differently for that row.
                if ((event.getColumn() == TableModelEvent.ALL_COLUMNS) && ((m_xmlDataFieldTable.getSelectedRow() == event.getLastRow())))
                    {
                    updateToolbarButtonStates();
                    }
                break;

            default:
                break;
            }
        }

    public void valueChanged(ListSelectionEvent event)
        {
        // Once the selection in the table settles, update
        // the toolbar buttons.
        if (!event.getValueIsAdjusting())
            {
            updateToolbarButtonStates();
            }
        }

    /**
     * Property change event handler - refreshes the schema combo box when a map is changing,
     * has changed or was updated.
     * @param event VWPropertyChangeEvent indicating that a map is changing (base class)
     */
    public void propertyChange(VWPropertyChangeEvent event)
        {
        // Events that arrive before the model exists are ignored.
        if (m_xmlFieldTableModel == null)
            return;

        Object source = event.getSource();
        // Verify that the event's source is of type IVWPropertyChangeSource but is not "this".
        if (source instanceof IVWPropertyChangeSource && source != this)
            {
            switch (event.getID())
                {
                case VWPropertyChangeEvent.ADDED_SCHEMA:
                case VWPropertyChangeEvent.RENAMED_SCHEMA:
                case VWPropertyChangeEvent.REMOVED_SCHEMA:
                    // The return value is discarded; the call is made only for the refresh that
                    // the method's doc describes.
                    m_xmlFieldTableModel.getSchemaComboBox();
                    break;

                default:
                    break;
                }
            }
        } // propertyChange

    /**
     * Table action event handler.
     * @param event VWTableActionEvent notification of a table action; stops editing the table.
     */
    public void tableActionPerformed(VWTableActionEvent event)
        {
        switch (event.getID())
            {
            // Only table action 100 is handled: it ends any cell edit in progress; all other IDs
            // are ignored.
            case 100:
                if (m_xmlDataFieldTable != null)
                    {
                    m_xmlDataFieldTable.stopEditing();
                    }
                break;

            default:
                break;
            }
        } // tableActionPerformed

    // Reloads the table model and selects the first row.
    private void reinitialize()
        {
        if (m_xmlFieldTableModel != null)
            {
            // The model is reloaded first so the selection below applies to the new rows.
            m_xmlFieldTableModel.reinitialize();
            }
        if (m_xmlDataFieldTable != null)
            {
            // Clearing first makes selecting row 0 fire a selection event even if row 0 was
            // already selected, so valueChanged refreshes the buttons.
            m_xmlDataFieldTable.clearSelection();
            m_xmlDataFieldTable.setRowSelectionInterval(0, 0);
            }
        }

    private void initTableControls()
        {
        // toolbar with copy, delete and field usage buttons
        m_nameBorder = new VWToolbarBorder(VWResource.s_xmlDataFields, 49);

        // Sends the same reset event that updateToolbarButtonStates starts with, so the buttons
        // stay reset until a row is selected.
        m_nameBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_nameBorder.getClientPanel(),
                2, 16777216));

        // Register to receive events from toolbar so that we can do stuff 
        // when edit buttons are selected.
        m_nameBorder.addToolbarBorderActionNotifier(this);

        JPanel xmlSchemaNamePanel = m_nameBorder.getClientPanel();
        xmlSchemaNamePanel.setLayout(new BorderLayout());

        // Requires m_authPropertyData to be set already; the listener is attached before the table
        // exists so that no model event is missed.
        m_xmlFieldTableModel = new VWXMLFieldTableModel(m_authPropertyData);
        m_xmlFieldTableModel.addTableModelListener(this);
        m_xmlDataFieldTable = new VWTable(m_xmlFieldTableModel);

        ListSelectionModel lsModel = m_xmlDataFieldTable.getSelectionModel();
        if (lsModel != null)
            {
            // Single selection matches the handlers, which only ever act on getSelectedRow.
            lsModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lsModel.addListSelectionListener(this);
            }

        xmlSchemaNamePanel.add(new JScrollPane(m_xmlDataFieldTable));

        TableColumn tcElement = null;

        // Columns are looked up through getActualColumnIndex; column 0 is fixed at 20 pixels only
        // when inherited properties are shown.
        if (m_authPropertyData.getShowInheritedProperties())
            {
            tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(0));
            if (tcElement != null)
                {
                tcElement.setMaxWidth(20);
                tcElement.setMinWidth(20);
                }
            }

        tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(2));
        if (tcElement != null)
            {
            // The schema column is edited with the model's schema combo box, the same combo that
            // propertyChange asks the model for.
            tcElement.setCellEditor(new DefaultCellEditor(m_xmlFieldTableModel.getSchemaComboBox()));
            tcElement.setCellRenderer(new VWTableCellRenderer());
            }

        tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(3));
        if (tcElement != null)
            {
            // The element column's editor is given the model itself rather than a fixed list of
            // choices.
            tcElement.setCellEditor(new VWSchemaElementEditor(m_xmlFieldTableModel));
            tcElement.setCellRenderer(new VWTableCellRenderer());
            }

        tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(4));
        if (tcElement != null)
            {
            // The merge column is edited with a combo box supplied by the model.
            tcElement.setCellEditor(new DefaultCellEditor(m_xmlFieldTableModel.getMergeTypeComboBox()));
            tcElement.setCellRenderer(new VWTableCellRenderer());
            }

        tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(5));
        if (tcElement != null)
            {
            // The fields column uses the fields editor and renderer, built on the main container.
            tcElement.setCellEditor(new VWFieldsCellEditor(m_authPropertyData.getMainContainer(), false));
            tcElement.setCellRenderer(new VWFieldsCellRenderer());
            }

        tcElement = m_xmlDataFieldTable.getColumnModel().getColumn(m_xmlFieldTableModel.getActualColumnIndex(6));
        if (tcElement != null)
            {
            // Column 6 gets a renderer only and keeps the table's default editor.
            tcElement.setCellRenderer(new VWFieldsCellRenderer());
            }
        }

    // Updates the state of toolbar buttons based on the current
    // state of the table.
    private void updateToolbarButtonStates()
        {
        // Reset the buttons before enabling those that apply to the selected row.
        m_nameBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_nameBorder.getClientPanel(),
                2, 16777216));

        // With no model or no selected row, the buttons are left in the reset state.
        int nRowIndex = m_xmlDataFieldTable.getSelectedRow();
        if ((m_xmlFieldTableModel != null) && (nRowIndex != -1))
            {
            int nRowCount = m_xmlFieldTableModel.getRowCount();

            // Cannot Copy/Delete blank entries.
            if (nRowIndex != (nRowCount - 1))
                {
                // enable copy and field usage; delete only when the row allows it.
                int nButtons = 33;
                if (m_xmlFieldTableModel.canDeleteRow(nRowIndex))
                    {
                    nButtons |= 0x10;
                    }

                m_nameBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_nameBorder.getClientPanel(),
                        1, nButtons));
                }
            }
        }

    public void onFieldUsage()
        {
        try
            {
            // Get the name of the selected field
            int nRowIndex = m_xmlDataFieldTable.getSelectedRow();
            // Column 1 holds the field name; reached from toolbar ID 32 only after the handler has
            // confirmed that a row is selected.
            String fieldName = (String) m_xmlFieldTableModel.getValueAt(nRowIndex, 1);

            if (m_authPropertyData != null)
                {
                // get handle to the field def
                VWFieldDefinition fieldDef = m_authPropertyData.getField(fieldName);

                VWFieldUsageDialog fieldUsageDialog = new VWFieldUsageDialog(m_authPropertyData.getMainContainer());
                fieldUsageDialog.init(m_authPropertyData, fieldDef);

                // The dialog opens only when hasMaps reports maps to show; otherwise the user gets
                // an information message instead.
                if (fieldUsageDialog.hasMaps())
                    {
                    // display the dialog
                    fieldUsageDialog.setVisible(true);
                    }
                else
                    {
                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
                            VWResource.s_noAvailableWritableMaps, VWMessageDialog.INFORMATION_MESSAGE);
                    }
                }
            }
        catch (Exception ex)
            {
            VWDebug.logException(ex);
            }
        }

    } // class VWXMLDataFieldPanel
