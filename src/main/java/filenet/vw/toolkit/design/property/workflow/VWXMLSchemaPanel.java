/*
 * Edits a workflow's XML schemas in two panes side by side: a table of schema rows on the left,
 * and on the right an editor for the selected row's schema, which is either typed inline or named
 * as a server file and loaded from there. Selecting a row pushes its stored value into the editor,
 * and the mode is chosen by whether that value parses as a schema. Edits in the file field or text
 * area flow back through the document listeners into the selected row of the table model. Most
 * code-driven text changes detach the document listener first, so the new text is not written
 * back. init must run before use, and a new workflow definition resets the panel.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWXMLSchemaTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.ws.utils.WSSchemaValidator;
import filenet.ws.utils.WSSchemaValidatorResult;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Listens to its own controls, to the table model and selection, and to the property data's
 * notifiers, so every interaction is routed through the handlers below.
 */
class VWXMLSchemaPanel extends JPanel implements IVWMapChangedListener, IVWToolbarBorderActionListener, TableModelListener, ListSelectionListener, IVWTableActionListener,
        DocumentListener, ActionListener
{
    private VWToolbarBorder m_schemaNameToolbar = null;
    private VWTable m_schemaNameTable = null;
    /**
     * Shared row store: the table shows it, and onUpdateSchema writes editor text into its column
     * at getActualColumnIndex(2).
     */
    private VWXMLSchemaTableModel m_xmlSchemaTableModel = null;

    private VWToolbarBorder m_schemaDefToolbar = null;
    private JRadioButton m_useServerFileRB = null;
    private JRadioButton m_specifySchemaRB = null;
    private JTextField m_serverFileTextField = null;
    private JButton m_loadFromServerButton = null;
    private JTextArea m_schemaDefTextArea = null;
    /**
     * Source of the web-service helpers, the main container for dialogs and the event notifiers;
     * it is set in init and used by nearly every handler.
     */
    private VWAuthPropertyData m_authPropertyData = null;

    /**
     * Builds nothing; all controls stay null until init is called.
     */
    public VWXMLSchemaPanel()
    {
    }

    /**
     * Assigns the property data before building the table, because the table model is constructed
     * from it. Any exception is only logged, so a failure can leave the panel partly built and
     * unsubscribed.
     */
    public void init(VWAuthPropertyData authPropertyData)
    {
        try
        {
            m_authPropertyData = authPropertyData;
            setLayout(new GridLayout(1, 2));
            initTableControls();
            add(m_schemaNameToolbar);
            initSchemaValueControls();
            add(m_schemaDefToolbar);
            m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
            m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Commits or ends any in-progress cell edit so the model holds the typed value before another
     * action reads or changes rows. The null check lets it run before init has built the table.
     */
    public void stopEditing()
    {
        if (m_schemaNameTable != null)
        {
            m_schemaNameTable.stopEditing();
        }
    }

    /**
     * Only a new workflow definition matters here; any other map change leaves the panel as it is.
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        switch (event.getID())
        {
            case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
                reinitialize();
                break;
            default:
                break;
        }
    }

    /**
     * Editing stops first so a half-typed cell is committed before a row is copied, deleted or
     * validated. The event source decides which pane the action belongs to.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        try
        {
            stopEditing();
            if (event.getSource().equals(m_schemaNameToolbar))
            {
                int nRowIndex = m_schemaNameTable.getSelectedRow();

                // Copy and delete need a selected row; with no selection, actions from the table
                // toolbar are ignored.
                if (nRowIndex != -1)
                {
                    switch (event.getID())
                    {
                        case 1:
                            m_xmlSchemaTableModel.copyItem(nRowIndex);
                            break;
                        case 16:
                            m_xmlSchemaTableModel.deleteItem(nRowIndex);
                            break;
                        default:
                            break;
                    }
                }

            }
            else if (event.getSource().equals(m_schemaDefToolbar))
            {
                switch (event.getID())
                {
                    // This is the same value the definition toolbar was built with in
                    // initSchemaValueControls. It validates the text area's schema, but only when
                    // a web-service helper exists and the text parses; otherwise nothing is shown.
                    case 8388608:
                        try
                        {
                            String schema = m_schemaDefTextArea.getText();
                            VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();

                            if (wsUtils != null && wsUtils.isParsableSchema(schema))
                            {
                                // The schema name labels the validation; it falls back to the
                                // undefined resource text when no row is selected, and otherwise
                                // is read from model column 1.
                                String schemaName = VWResource.s_undefined;

                                int nRowIndex = m_schemaNameTable.getSelectedRow();

                                if (nRowIndex != -1)
                                {
                                    schemaName = (String) m_xmlSchemaTableModel.getValueAt(nRowIndex, 1);
                                }

                                WSSchemaValidatorResult validationResult = WSSchemaValidator.validate(new String[]
                                { schemaName }, null, new String[]
                                { schema }, null);

                                if (!validationResult.getValid())
                                {
                                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), validationResult.getErrors(),
                                            filenet.vw.toolkit.utils.resources.VWResource.s_schemaValidationResults, VWMessageDialog.ERROR_MESSAGE);
                                }
                                else
                                {
                                    // The text is formatted before the success dialog, but it
                                    // replaces the editor text only after the dialog and only if
                                    // formatting gave a non-empty result.
                                    String formattedString = VWStringUtils.xmlPrettyFormat(schema);

                                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), filenet.vw.toolkit.utils.resources.VWResource.s_xmlIsWellFormed, VWMessageDialog.INFORMATION_MESSAGE);

                                    if (formattedString != null && formattedString.length() > 0)
                                    {
                                        // In server-file mode the row stores the file name, so the
                                        // listener is detached to keep the formatted schema from
                                        // overwriting it. In inline mode the listener stays
                                        // attached and the formatted text is saved into the row.
                                        if (m_useServerFileRB.isSelected())
                                        {
                                            m_schemaDefTextArea.getDocument().removeDocumentListener(this);
                                            m_schemaDefTextArea.setText(formattedString);
                                            m_schemaDefTextArea.getDocument().addDocumentListener(this);
                                        }
                                        else
                                        {
                                            m_schemaDefTextArea.setText(formattedString);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            // A parse or validation exception is reported to the user; its own
                            // message is used when it has one, otherwise a generic not-well-formed
                            // text.
                            String message = ex.getLocalizedMessage();

                            if (message == null || message.length() == 0)
                            {
                                message = filenet.vw.toolkit.utils.resources.VWResource.s_xmlIsNotWellFormed;
                            }

                            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWResource.s_errorCheckingSchema, VWMessageDialog.ERROR_MESSAGE);
                        }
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

    /**
     * After rows are inserted or deleted, it reselects a row near the change so the editor always
     * shows a current row.
     */
    public void tableChanged(TableModelEvent event)
    {
        try
        {
            switch (event.getType())
            {
                case TableModelEvent.INSERT:
                case TableModelEvent.DELETE:
                {
                    int nRow;

                    // The last affected row is clamped into range. Example: deleting row 2 of
                    // three leaves two rows, so nRow 2 exceeds 1 and becomes 1.
                    nRow = event.getLastRow();

                    if (nRow < 0)
                    {
                        nRow = 0;
                    }

                    if (nRow > (m_schemaNameTable.getRowCount() - 1))
                    {
                        nRow = m_schemaNameTable.getRowCount() - 1;
                    }

                    // Clearing first makes the following select a real change, so valueChanged
                    // fires and reloads the editor even when the same index stays selected.
                    if (nRow == m_schemaNameTable.getSelectedRow())
                    {
                        m_schemaNameTable.clearSelection();
                    }

                    m_schemaNameTable.setRowSelectionInterval(nRow, nRow);
                }
                break;

                case TableModelEvent.UPDATE:
                    break;
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * ListSelectionListener method to handle the selection of the schema name
     * table.
     * 
     * @param event
     *            list selection event.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        try
        {
            // Intermediate drag events are skipped; only the final selection refreshes the
            // toolbars and the editor.
            if (!event.getValueIsAdjusting())
            {
                boolean bCanEditItem = true;
                // Resets the table toolbar with the same event the constructor sends, before
                // enabling only what the new row allows.
                m_schemaNameToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_schemaNameToolbar.getClientPanel(), 2,
                        16777216));

                int nRowIndex = m_schemaNameTable.getSelectedRow();

                if ((m_xmlSchemaTableModel != null) && (nRowIndex != -1))
                {
                    int nRowCount = m_xmlSchemaTableModel.getRowCount();
                    bCanEditItem = m_xmlSchemaTableModel.canDeleteRow(nRowIndex);

                    // Every row but the last gets copy/delete state from canDeleteRow. nButtons
                    // becomes 1 | 0x10 = 17 when the row can be deleted and stays 1 otherwise. The
                    // last row is always treated as editable.
                    if (nRowIndex != nRowCount - 1)
                    {
                        int nButtons = 1;

                        if (bCanEditItem)
                        {
                            nButtons |= 0x10;
                        }

                        m_schemaNameToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_schemaNameToolbar.getClientPanel(), 1,
                                nButtons));
                    }
                    else
                    {
                        bCanEditItem = true;
                    }
                }

                // The stored value is read even when nRowIndex is -1; the table model decides what
                // that returns.
                String schema = (String) m_xmlSchemaTableModel.getValueAt(nRowIndex, m_xmlSchemaTableModel.getActualColumnIndex(2));
                VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();

                // An empty value or one that parses as a schema is shown inline in the text area;
                // any other value is taken as a server file name. Without a web-service helper,
                // every value goes to the file-name branch.
                if (wsUtils != null && (schema == null || schema.length() == 0 || wsUtils.isParsableSchema(schema)))
                {
                    // The action listener is detached while the radio button is set by code, so
                    // this is not handled as a user switch of source, which would clear both
                    // fields.
                    m_specifySchemaRB.removeActionListener(this);
                    m_specifySchemaRB.setSelected(true);
                    m_specifySchemaRB.addActionListener(this);

                    // Each field is filled with its listener detached, so loading a row does not
                    // write the same value back into the model.
                    m_serverFileTextField.getDocument().removeDocumentListener(this);
                    m_serverFileTextField.setText(null);
                    m_serverFileTextField.setEditable(false);
                    m_serverFileTextField.getDocument().addDocumentListener(this);

                    m_loadFromServerButton.setEnabled(false);

                    m_schemaDefTextArea.getDocument().removeDocumentListener(this);
                    m_schemaDefTextArea.setText(schema);
                    m_schemaDefTextArea.setEditable(bCanEditItem);
                    m_schemaDefTextArea.getDocument().addDocumentListener(this);
                }
                else
                {
                    m_useServerFileRB.removeActionListener(this);
                    m_useServerFileRB.setSelected(true);
                    m_useServerFileRB.addActionListener(this);

                    m_serverFileTextField.getDocument().removeDocumentListener(this);
                    m_serverFileTextField.setText(schema);
                    m_serverFileTextField.setEditable(bCanEditItem);
                    m_serverFileTextField.getDocument().addDocumentListener(this);

                    m_loadFromServerButton.setEnabled(bCanEditItem);

                    m_schemaDefTextArea.getDocument().removeDocumentListener(this);
                    m_schemaDefTextArea.setText(null);
                    m_schemaDefTextArea.setEditable(false);
                    m_schemaDefTextArea.getDocument().addDocumentListener(this);
                }

                // The definition toolbar gets action 1 for an editable row and action 2 for a
                // read-only one. The radio buttons follow the same flag, so read-only rows cannot
                // change source.
                int nAction = 1;

                if (!bCanEditItem)
                {
                    nAction = 2;
                }

                m_schemaDefToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_schemaDefToolbar.getClientPanel(), nAction, 16777216));
                m_specifySchemaRB.setEnabled(bCanEditItem);
                m_useServerFileRB.setEnabled(bCanEditItem);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Table action 100 only commits the current cell edit; other table actions are ignored.
     */
    public void tableActionPerformed(VWTableActionEvent event)
    {
        switch (event.getID())
        {
            case 100:
                stopEditing();
                break;

            default:
                break;
        }
    }

    /**
     * The document that fired decides which field's text is stored: the file field stores the file
     * name, and the text area stores the inline schema. Both go to the same model column.
     */
    public void changedUpdate(DocumentEvent event)
    {
        try
        {
            if (event.getDocument() == m_serverFileTextField.getDocument())
            {
                onUpdateSchema(true);
            }
            else if (event.getDocument() == m_schemaDefTextArea.getDocument())
            {
                onUpdateSchema(false);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Insert and remove are handled like a change, so every keystroke writes the whole current
     * text into the model.
     */
    public void insertUpdate(DocumentEvent event)
    {
        changedUpdate(event);
    }

    public void removeUpdate(DocumentEvent event)
    {
        changedUpdate(event);
    }

    /**
     * Radio buttons switch the schema source and the Load button fetches the named file; other
     * sources are ignored.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();

        if (src.equals(m_useServerFileRB))
        {
            performSchemaSourceAction(true);
        }
        else if (src.equals(m_specifySchemaRB))
        {
            performSchemaSourceAction(false);
        }
        else if (src.equals(m_loadFromServerButton))
        {
            performLoadFromServerAction();
        }
    }

    /**
     * Clears the text area without writing to the model, resets the model, then selects row 0.
     * Clearing the selection first makes that selection fire valueChanged, even when row 0 was
     * already selected.
     */
    private void reinitialize()
    {
        if (m_schemaDefTextArea != null)
        {
            m_schemaDefTextArea.getDocument().removeDocumentListener(this);
            m_schemaDefTextArea.setText("");
            m_schemaDefTextArea.getDocument().addDocumentListener(this);
        }

        if (m_xmlSchemaTableModel != null)
        {
            m_xmlSchemaTableModel.reinitialize();
        }

        if (m_schemaNameTable != null)
        {
            m_schemaNameTable.clearSelection();
            m_schemaNameTable.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Initialize the schema name table controls.
     */
    private void initTableControls()
    {
        // Builds the left pane: a toolbar border around a scrolling table, with this panel
        // listening to the model, to the selection and to toolbar actions.
        m_schemaNameToolbar = new VWToolbarBorder(VWResource.s_xmlSchema, 17);
        m_schemaNameToolbar.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 3));
        m_schemaNameToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_schemaNameToolbar.getClientPanel(), 2,
                16777216));
        m_schemaNameToolbar.addToolbarBorderActionNotifier(this);

        JPanel xmlSchemaNamePanel = m_schemaNameToolbar.getClientPanel();
        xmlSchemaNamePanel.setLayout(new BorderLayout());

        m_xmlSchemaTableModel = new VWXMLSchemaTableModel(m_authPropertyData);
        m_xmlSchemaTableModel.addTableModelListener(this);

        m_schemaNameTable = new VWTable(m_xmlSchemaTableModel);

        // Add a list selection listener to the table's selection model.
        ListSelectionModel selModel = m_schemaNameTable.getSelectionModel();

        if (selModel != null)
        {
            // Single selection ensures getSelectedRow is the only row that every handler here
            // reads and writes.
            selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            selModel.addListSelectionListener(this);
        }

        // When inherited properties are shown, the column at actual index 0 is fixed at 20 pixels
        // wide.
        if (m_authPropertyData.getShowInheritedProperties())
        {
            TableColumn tcElement = m_schemaNameTable.getColumnModel().getColumn(m_xmlSchemaTableModel.getActualColumnIndex(0));

            if (tcElement != null)
            {
                tcElement.setMaxWidth(20);
                tcElement.setMinWidth(20);
            }
        }

        xmlSchemaNamePanel.add(new JScrollPane(m_schemaNameTable));
    }

    /**
     * Initialize the input controls for the schema definition panel.
     */
    private void initSchemaValueControls()
    {
        // Builds the right pane in three grid-bag rows: source radio buttons, then the file name
        // with its Load button, then the text area.
        m_schemaDefToolbar = new VWToolbarBorder(VWResource.s_schemaDefinition, 8388608);
        m_schemaDefToolbar.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 6));
        m_schemaDefToolbar.addToolbarBorderActionNotifier(this);

        JPanel childPanel = m_schemaDefToolbar.getClientPanel();
        childPanel.setLayout(new GridBagLayout());

        GridBagConstraints childGBCons = new GridBagConstraints();
        childGBCons.anchor = GridBagConstraints.NORTHWEST;
        childGBCons.gridx = 0;
        childGBCons.gridy = 0;
        childGBCons.fill = GridBagConstraints.HORIZONTAL;
        childGBCons.weightx = 1.0;
        childGBCons.weighty = 0.0;
        childGBCons.gridheight = 1;
        childGBCons.gridwidth = 1;
        childGBCons.insets = new Insets(5, 5, 0, 5);

        JPanel innerPanel_1 = new JPanel(new GridLayout(1, 3));
        m_useServerFileRB = new JRadioButton(VWResource.s_useServerFile);
        m_useServerFileRB.setSelected(false);
        m_useServerFileRB.addActionListener(this);
        innerPanel_1.add(m_useServerFileRB);
        m_specifySchemaRB = new JRadioButton(VWResource.s_specifyValue);
        m_specifySchemaRB.setSelected(true);
        m_specifySchemaRB.addActionListener(this);
        innerPanel_1.add(m_specifySchemaRB);
        // The empty label fills the third cell of the 1x3 grid, so the two radio buttons take two
        // thirds of the width.
        innerPanel_1.add(new JLabel());
        // Grouping makes the two source buttons mutually exclusive.
        ButtonGroup authenticationGrp = new ButtonGroup();
        authenticationGrp.add(m_useServerFileRB);
        authenticationGrp.add(m_specifySchemaRB);
        childPanel.add(innerPanel_1, childGBCons);

        JPanel innerPanel_2 = new JPanel(new BorderLayout(6, 6));
        innerPanel_2.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_file)), BorderLayout.WEST);
        m_serverFileTextField = new JTextField();
        m_serverFileTextField.getDocument().addDocumentListener(this);
        innerPanel_2.add(m_serverFileTextField, BorderLayout.CENTER);
        m_loadFromServerButton = new JButton(VWResource.s_load);
        m_loadFromServerButton.addActionListener(this);
        innerPanel_2.add(m_loadFromServerButton, BorderLayout.EAST);

        childGBCons.gridy++;
        childPanel.add(innerPanel_2, childGBCons);

        childGBCons.gridy++;
        // Only the text area row gets vertical weight, so it takes all the extra height.
        childGBCons.fill = GridBagConstraints.BOTH;
        childGBCons.weightx = 1.0;
        childGBCons.weighty = 1.0;
        m_schemaDefTextArea = new JTextArea();

        m_schemaDefTextArea.setTabSize(4);
        m_schemaDefTextArea.getDocument().addDocumentListener(this);
        childPanel.add(new JScrollPane(m_schemaDefTextArea), childGBCons);
    }

    /**
     * Writes the chosen field's text into the selected row's schema column. The same column holds
     * either a file name or inline schema text, depending on which field fired.
     */
    private void onUpdateSchema(boolean bServerFileName)
    {
        try
        {
            if (m_xmlSchemaTableModel != null && m_schemaNameTable != null)
            {
                String schema = null;

                if (bServerFileName)
                {
                    schema = m_serverFileTextField.getText();
                }
                else
                {
                    schema = m_schemaDefTextArea.getText();
                }

                int nRowIndex = m_schemaNameTable.getSelectedRow();
                m_xmlSchemaTableModel.setValueAt(schema, nRowIndex, m_xmlSchemaTableModel.getActualColumnIndex(2));
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * The fields are cleared with their listeners still attached, so switching source also clears
     * the selected row's stored value.
     */
    private void performSchemaSourceAction(boolean bUseServerFile)
    {
        m_serverFileTextField.setEditable(bUseServerFile);
        m_loadFromServerButton.setEnabled(bUseServerFile);
        m_schemaDefTextArea.setEditable(!bUseServerFile);
        m_serverFileTextField.setText(null);
        m_schemaDefTextArea.setText(null);
    }

    /**
     * Fetches the named file through the web-service helper, validates it under the file name, and
     * shows the formatted schema in the text area. The text is set with the listener detached, so
     * the row keeps the file name, not the loaded text.
     */
    private void performLoadFromServerAction()
    {
        try
        {
            String fileName = m_serverFileTextField.getText();
            String schema = null;
            VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();

            if (wsUtils != null)
            {
                schema = wsUtils.retrieveSchemaFromServer(fileName);

                WSSchemaValidatorResult validationResult = WSSchemaValidator.validate(new String[]
                { fileName }, null, new String[]
                { schema }, null);

                if (!validationResult.getValid())
                {
                    // On invalid content the errors are shown and the text area is emptied, again
                    // without touching the model.
                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), validationResult.getErrors(),
                            filenet.vw.toolkit.utils.resources.VWResource.s_schemaValidationResults, VWMessageDialog.ERROR_MESSAGE);
                    m_schemaDefTextArea.getDocument().removeDocumentListener(this);
                    m_schemaDefTextArea.setText(null);
                    m_schemaDefTextArea.getDocument().addDocumentListener(this);
                }
                else
                {
                    String formattedString = VWStringUtils.xmlPrettyFormat(schema);

                    m_schemaDefTextArea.getDocument().removeDocumentListener(this);
                    m_schemaDefTextArea.setText(formattedString);
                    m_schemaDefTextArea.getDocument().addDocumentListener(this);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, such as a missing file, is logged and shown with its message or a
            // generic loading error, and then the text area is emptied.
            VWDebug.logException(ex);
            String message = ex.getLocalizedMessage();

            if (message == null || message.length() == 0)
            {
                message = VWResource.s_errorLoadingSchemaFromFile;
            }

            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWResource.s_errorMessageTitle, VWMessageDialog.ERROR_MESSAGE);
            m_schemaDefTextArea.getDocument().removeDocumentListener(this);
            m_schemaDefTextArea.setText(null);
            m_schemaDefTextArea.getDocument().addDocumentListener(this);
        }
    }
}
