/*
 * Builds the partner-links page of a workflow property dialog: a table of partner links on the
 * left and, on the right, the editor fields for the selected row. Each selection change loads that
 * row's values into the fields through updateParameters, and edits in the fields are written back
 * into the table model at the same row. The shared VWAuthPropertyData supplies the session, the
 * map-change and table-action notifiers and the wait cursor. Most field edits reach the model as
 * they happen, but the WSDL URL is committed only when its field loses focus or the selection
 * moves away from the row where editing started.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWPartnerLinksTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWWebServicesExplorerDialog;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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
 * Acts as the listener for its own table, toolbar border, check boxes, combo box and text fields,
 * and for the dialog-wide notifiers. It tells these sources apart by comparing event sources or
 * documents with its fields. All components are created in init, so the handlers other than
 * stopEditing expect init to have run first.
 */
class VWPartnerLinksPanel extends JPanel
    implements IVWMapChangedListener, IVWToolbarBorderActionListener, TableModelListener, ListSelectionListener,
        IVWTableActionListener, ActionListener, ItemListener, DocumentListener, FocusListener
{
    private final static String BROWSE_BUTTON_IMAGE = "dots.gif";

    /**
     * Toolbar border that frames the table; its button IDs, 1 and 16, are the ones handled in
     * toolbarBorderActionPerformed.
     */
    private VWToolbarBorder m_partnerLinksBorder;
    private VWTable m_partnerLinksTable;
    private VWPartnerLinksTableModel m_partnerLinksTableModel;
    /**
     * Created on the first browse and then reused, so one dialog instance serves all later
     * browses.
     */
    private VWWebServicesExplorerDialog m_wsExplorerDialog;
    private JCheckBox m_invokeCheckBox;
    private JTextField m_wsdlUrlTextField;
    private JButton m_wsdlUrlBrowseButton;
    private JComboBox m_portTypeComboBox;
    private JTextField m_roleTextField;
    private JCheckBox m_receiveReplyCheckBox;
    private JTextField m_processPortTypeTextField;
    private JTextField m_processRoleTextField;

    /**
     * Shared property data for the dialog; set in init and read by every method that touches the
     * model or the cursor.
     */
    private VWAuthPropertyData m_authPropertyData;

    /**
     * Comes from the UDDI registry settings in init; when false, the WSDL URL field stays
     * read-only and the browse dialog is the only way to set a URL.
     */
    private boolean m_bEnableWSDLInput;
    /**
     * Set to true again by refeshMainPanel, so the next paint recomputes the column widths.
     */
    private boolean m_bIsFirstTime;
    /**
     * Row whose WSDL URL is being typed, captured in focusGained; -1 means no edit is pending.
     */
    private int m_nCurrentRow;

    /**
     * Constructor
     */
    public VWPartnerLinksPanel()
    {
        // Only defaults are set here; the components are built later in init.
        m_partnerLinksBorder = null;
        m_partnerLinksTable = null;
        m_partnerLinksTableModel = null;
        m_wsExplorerDialog = null;
        m_invokeCheckBox = null;
        m_wsdlUrlTextField = null;
        m_wsdlUrlBrowseButton = null;
        m_portTypeComboBox = null;
        m_roleTextField = null;
        m_receiveReplyCheckBox = null;
        m_processPortTypeTextField = null;
        m_processRoleTextField = null;

        m_authPropertyData = null;

        m_bEnableWSDLInput = true;
        m_bIsFirstTime = true;
        m_nCurrentRow = -1;
    }

    /**
     * Initializes the UI.
     *
     * @param authPropertyData
     */
    public void init( JDialog parentDialog, VWAuthPropertyData authPropertyData )
    {
        // Listeners are registered only after both panels are built, because mapChanged and
        // tableActionPerformed reach components that are created here.
        try
        {
            // Stored first, since getTablePanel hands it to the table model and the registry
            // lookup below needs its session.
            m_authPropertyData = authPropertyData;

            VWUDDIRegistryList uddiList = new VWUDDIRegistryList(m_authPropertyData.getVWSession());
            // The registry setting is read once per init; later changes to it are not seen until
            // init runs again.
            m_bEnableWSDLInput = uddiList.getAllowUserEnterWSDL();

            // Two equal columns: the table on the left and the parameters on the right. The
            // 3-pixel inner borders add up to a 6-pixel gap between the halves, which matches the
            // outer edges.
            setLayout( new GridLayout( 1, 2 ) );

            JPanel panel = getTablePanel();
            panel.setBorder( BorderFactory.createEmptyBorder( 6, 6, 6, 3 ) );
            add( panel );

            panel = getParametersPanel();
            panel.setBorder( BorderFactory.createEmptyBorder( 6, 3, 6, 6 ) );
            add( panel );

            // Add listeners...
            m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
            m_authPropertyData.getTableActionEventNotifier().addTableActionListener( this );
        }
        catch (Exception ex)
        {
            // A failure is only logged, so the panel may stay partly built with some fields still
            // null.
            VWDebug.logException(ex);
        }
    }

    /**
     * Paints the UI component.
     * 
     * @param g
     */
    public void paint( Graphics g )
    {
        // Column sizing waits until paint because the viewport width is known only after the table
        // has been laid out.
        super.paint( g );

        // The flag is cleared before sizing so the sizing runs once per layout; refeshMainPanel
        // sets it again.
        if ( m_bIsFirstTime )
        {
            m_bIsFirstTime = false;  // This just makes sure we only do this once.

            if ( m_partnerLinksTable != null )
            {
                int nWidth, nNameWidth;
                int[] columnSizes = null;

                // Example: with a 320-pixel viewport and inherited properties shown, the name
                // column gets ((320 - 20) * 2) / 3 = 200 and the last column gets 320 - 220 = 100.
                // Without them it is 213 and 107.
                nWidth = m_partnerLinksTable.getViewPortWidth();

                if ( m_authPropertyData.getShowInheritedProperties() )
                {
                    // With inherited properties shown there is a fixed 20-pixel first column; the
                    // name column takes two thirds of the remaining width.
                    nNameWidth = ((m_partnerLinksTable.getViewPortWidth() - 20) * 2) / 3;

                    columnSizes = new int[3];

                    columnSizes[0] = 20;
                    columnSizes[1] = nNameWidth;
                    // The last column takes whatever is left over, so integer rounding never
                    // leaves a gap.
                    columnSizes[2] = nWidth - (columnSizes[0] + columnSizes[1]);
                }
                else
                {
                    nNameWidth = (nWidth * 2) / 3;
                    columnSizes = new int[2];
                    columnSizes[0] = nNameWidth;
                    columnSizes[1] = nWidth - nNameWidth;
                }

                // The widths are passed in view order, so the array length has to match the number
                // of columns shown (3 or 2).
                m_partnerLinksTable.fitColumnsInTable( columnSizes );

                // make sure we don't allow the checkbox column to resize...
                if ( m_authPropertyData.getShowInheritedProperties() )
                {
                    // The logical column 0 is translated through getActualColumnIndex before the
                    // column model is looked up. Setting min and max to 20 pins that column so
                    // later user resizing cannot stretch it.
                    TableColumn tcElement = m_partnerLinksTable.getColumnModel().getColumn( m_partnerLinksTableModel.getActualColumnIndex( 0 ) );

                    if ( tcElement != null )
                    {
                        tcElement.setMaxWidth( 20 );
                        tcElement.setMinWidth( 20 );
                    }
                }
            }
        }
    }

    /**
     * Called to stop any editing that may be done in the UI.
     */
    public void stopEditing( )
    {
        // Null check lets this be called before init, unlike the other handlers.
        if ( m_partnerLinksTable != null )
            m_partnerLinksTable.stopEditing( );
    }

    /**
     * Called when an event occurs on the VWPropertyMap.
     * 
     * @param e
     */
    public void mapChanged( VWMapChangedEvent e )
    {
        switch( e.getID( ) )
        {
            // NEW_WORKFLOW_DEFINITION is the only map change handled; it rebuilds the panel from the model.
            case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
                reinitialize( );
                break;
        }
    }

    /**
     * Called when an event happens in one of the toolbars. Acts upon the event
     * appropriately.
     * 
     * @param e
     *            Describes the event
     */
    public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent e )
    {
        try
        {
            // Any cell edit in progress is committed first, so copy and delete act on the row's
            // current values.
            m_partnerLinksTable.stopEditing( );

            if ( e.getSource( ) == m_partnerLinksBorder )
            {
                // With single selection, at most one row is acted on; nothing happens if no row is
                // selected.
                int nRowIndex = m_partnerLinksTable.getSelectedRow( );

                if ( nRowIndex != -1 )
                {
                    switch( e.getID( ) )
                    {
                        // IDs 1 and 16 match the bits that valueChanged enables (1 and 0x10).
                        case 1:  // Copy
                            m_partnerLinksTableModel.copyItem( nRowIndex );
                            // The selection is read again rather than reusing nRowIndex, because
                            // the model's insert notification can move the selection through
                            // tableChanged.
                            m_partnerLinksTable.ensureRowIsVisible( m_partnerLinksTable.getSelectedRow( ) );
                            break;

                        case 16:  // Delete
                            m_partnerLinksTableModel.deleteItem( nRowIndex );
                            break;
                            
                        default:
                            break;

                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * The table model's rows have been inserted or deleted. Reselects the last
     * affected row.
     * 
     * @param e
     */
    public void tableChanged( TableModelEvent e )
    {
        // Only inserts and deletes reselect a row. Updates to cell values leave the selection
        // alone.
        switch( e.getType( ) )
        {
            case TableModelEvent.DELETE:
            case TableModelEvent.INSERT:
                int nRow = e.getLastRow( );
                // Example: deleting the last of five rows reports lastRow 4; the table now has 4
                // rows, so the row is clamped to 3.
                if ( nRow < 0 ) nRow = 0;
                if ( nRow > (m_partnerLinksTable.getRowCount( ) - 1) ) nRow = m_partnerLinksTable.getRowCount( ) - 1;
                // Setting the same single-row selection again fires no selection event, so the
                // selection is cleared first. This forces valueChanged to run and reload the
                // parameters for what may now be a different row at that index.
                if ( nRow == m_partnerLinksTable.getSelectedRow( ) )
                {
                    m_partnerLinksTable.clearSelection( );
                }
                m_partnerLinksTable.setRowSelectionInterval( nRow, nRow );
        }
    }

    /**
     * Called when a row of the table is selected. Determines what buttons
     * should be enabled on the ToolbarBorder, then enables those buttons.
     * 
     * @param e
     *            Describes the event
     */
    public void valueChanged( ListSelectionEvent e )
    {
        // Note: We only do the following if the user is not in the
        // middle of selecting items. Once they are done, only one value
        // changed event will be fired rather than one for each temporary
        // selection.
        if ( e.getValueIsAdjusting( ) == false )
        {
            // Disable all buttons...
            m_partnerLinksBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_partnerLinksBorder.getClientPanel( ),
                    2, 16777216 ) );

            // Enable each button as appropriate...
            int nRowIndex = m_partnerLinksTable.getSelectedRow( );

            // Copy and delete stay disabled for the last row; updateParameters treats that row as
            // always editable.
            if ( m_partnerLinksTableModel != null && nRowIndex != -1 )
            {
                int rowCount = m_partnerLinksTableModel.getRowCount( );

                if ( nRowIndex != rowCount - 1 )
                {
                    // Bit 1 enables copy; 0x10 (16) adds delete only when the model allows the row
                    // to be removed.
                    int nButtons = 1;

                    if ( m_partnerLinksTableModel.canDeleteRow( nRowIndex ) == true )
                        nButtons |= 0x10;

                    m_partnerLinksBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_partnerLinksBorder
                                .getClientPanel( ), 1, nButtons ) );
                }
            }

            // The fields are reloaded for every finished selection change, including when the
            // selection is cleared.
            updateParameters( nRowIndex );
        }
        else if ( e.getFirstIndex( ) == m_nCurrentRow )
        {
            // While the selection is still changing, a change that involves the row being edited
            // commits the typed WSDL URL to that row. This happens before updateParameters
            // overwrites the field with the new row's value.
            if ( m_wsdlUrlTextField.isEditable( ) )
                updateWsdlUrl( m_wsdlUrlTextField.getText( ), m_nCurrentRow );
            // Reset so focusLost does not commit the same text a second time.
            m_nCurrentRow = -1;
        }
    }

    /**
     * Called when an action occurs in the m_partnerLinksTable.
     * 
     * @param e
     *            The event.
     */
    public void tableActionPerformed( VWTableActionEvent e )
    {
        // Events arrive through the table-action notifier registered in init; IDs other than 100
        // are ignored.
        switch( e.getID( ) )
        {
            case 100:  // Stop editing
                stopEditing( );
                break;
        }
    }

    /**
     * Handles action events that occur on this panel.
     * 
     * @param e
     *            Describes the event
     */
    public void actionPerformed( ActionEvent e )
    {
        // Sources are matched by identity against the two check boxes and the browse button
        // registered in getParametersPanel.
        Object src = e.getSource( );

        if ( src == m_invokeCheckBox )
            performInvokeAction( );
        else if ( src == m_wsdlUrlBrowseButton )
            performWSDLUrlBrowse( );
        else if ( src == m_receiveReplyCheckBox )
            performReceiveReplyAction( );
    }

    /**
     * Called when the state of an item in the list of port types changes.
     * Handles any updating that needs to be done.
     * 
     * @param e
     *            Describes the event
     */
    public void itemStateChanged( ItemEvent e )
    {
        // A combo box change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; only the latter is handled, so the model is written once per change.
        if ( e.getStateChange( ) != ItemEvent.SELECTED )
            return;

        if ( e.getSource( ).equals( m_portTypeComboBox ) ) performPortTypeAction( );
    }

    /**
     * Called by listener methods. Handles any activities that need to be
     * performed by listener methods.
     * 
     * @param e
     *            Describes the event.
     */
    public void changedUpdate( DocumentEvent e )
    {
        // The role and process fields write to the model on every keystroke. The WSDL field is not
        // on this path; its text reaches the model through updateWsdlUrl instead.
        Object document = e.getDocument( );

        if ( document == m_roleTextField.getDocument( ) )
            updateRole( );
        else if ( document == m_processPortTypeTextField.getDocument( ) )
            updateProcessPortType( );
        else if ( document == m_processRoleTextField.getDocument( ) )
            updateProcessRole( );
    }

    /**
     * Called when text is inserted into one of the text areas. Handles any
     * updating that needs to be done.
     * 
     * @param e
     *            Describes the event
     */
    public void insertUpdate( DocumentEvent e )
    {
        // Insertions and removals both go through changedUpdate, so typing and deleting text are
        // treated the same way.
        changedUpdate( e );
    }

    /**
     * Called when text is removed from one of the text areas. Handles any
     * updating that needs to be done.
     * 
     * @param e
     *            Describes the event
     */
    public void removeUpdate( DocumentEvent e )
    {
        changedUpdate( e );
    }

    /**
     * Called when the focus is gained by one of the swing components. Handles
     * any updating that needs to be done.
     * 
     * @param e
     *            Describes the event
     */
    public void focusGained( FocusEvent e )
    {
        // Temporary focus changes, such as switching windows, are ignored so the recorded row is
        // not replaced.
        if ( !e.isTemporary( ) )
        {
            if ( e.getComponent( ).equals( m_wsdlUrlTextField ) )
            {
                // The edited row is remembered here because, by the time the field loses focus,
                // the table selection may already point at another row.
                m_nCurrentRow = m_partnerLinksTable.getSelectedRow( );
            }
        }
    }

    /**
     * Called when the focus is lost by one of the swing components. Handles any
     * updating that needs to be done.
     * 
     * @param e
     *            Describes the event
     */
    public void focusLost( FocusEvent e )
    {
        if ( !e.isTemporary( ) )
        {
            // The text is committed only if the field was editable and focusGained recorded a row.
            // The commit goes to that row, not to the row selected now.
            if ( e.getComponent( ).equals( m_wsdlUrlTextField ) && m_wsdlUrlTextField.isEditable( ) && m_nCurrentRow != -1 )
            {
                updateWsdlUrl( m_wsdlUrlTextField.getText( ), m_nCurrentRow );
                m_nCurrentRow = -1;
            }
        }
    }

    /**
     * Reinitializes the UI.
     */
    private void reinitialize( )
    {
        // The WSDL field is cleared directly because no document listener on it would reset it.
        m_wsdlUrlTextField.setText( null );

        // The model is rebuilt before the selection is cleared; the column widths are recomputed
        // on the next paint through refeshMainPanel.
        m_partnerLinksTableModel.reinitialize( );
        m_partnerLinksTable.clearSelection( );

        refeshMainPanel( );
    }

    /**
     * Creates the table panel and populates it with components.
     * 
     * @return the panel containing the table as a JPanel.
     */
    private JPanel getTablePanel( )
    {
        // The toolbar starts with all buttons disabled; valueChanged enables them once a row is
        // selected.
        m_partnerLinksBorder = new VWToolbarBorder( VWResource.s_partnerLinks, 17 );
        m_partnerLinksBorder.clientActionPerformed( new VWToolbarBorderClientActionEvent( m_partnerLinksBorder.getClientPanel( ),
                2, 16777216 ) );
        m_partnerLinksBorder.addToolbarBorderActionNotifier( this );

        JPanel partnerLinksPanel = m_partnerLinksBorder.getClientPanel( );
        partnerLinksPanel.setLayout( new BorderLayout( ) );

        // The model is created from the shared property data and reports back to tableChanged,
        // which keeps the selection on an affected row.
        m_partnerLinksTableModel = new VWPartnerLinksTableModel( m_authPropertyData );
        m_partnerLinksTableModel.addTableModelListener( this );
        m_partnerLinksTable = new VWTable( m_partnerLinksTableModel );
        m_partnerLinksTable.setName("m_partnerLinksTable_VWPartnerLinksPanel");
        partnerLinksPanel.add( new JScrollPane( m_partnerLinksTable ) );

        // Single selection is required because every handler works only on getSelectedRow.
        ListSelectionModel selectionModel = m_partnerLinksTable.getSelectionModel( );
        if ( selectionModel != null )
        {
            selectionModel.addListSelectionListener( this );
            selectionModel.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        }

        // The border itself is returned and added to the panel; the table sits inside its client
        // panel.
        return m_partnerLinksBorder;
    }

    /**
     * Creates the parameters panel and populates it with components.
     * 
     * @return the panel containing the UI components as a JPanel.
     */
    private JPanel getParametersPanel( )
    {
        // Grid columns: 0 holds the check boxes, 1 the labels, 2 the fields, and 3 the browse
        // button on the WSDL row. Seven parameter rows are followed by a filler row.
        JPanel parametersPanel = new JPanel( );
        parametersPanel.setLayout( new GridBagLayout( ) );

        GridBagConstraints gbCons = new GridBagConstraints( );
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.gridx = 0;
        gbCons.gridy = 0;

        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.weighty = 0.0;
        gbCons.gridheight = 1;
        gbCons.gridwidth = 1;
        gbCons.insets = new Insets( 0, 0, 0, 0 );

        // "Invoke" parameter
        m_invokeCheckBox = new JCheckBox( );
        m_invokeCheckBox.setSelected( false );
        m_invokeCheckBox.addActionListener( this );
        parametersPanel.add( m_invokeCheckBox, gbCons );

        gbCons.gridx++;
        gbCons.insets = new Insets( 2, 5, 0, 0 );

        parametersPanel.add( new JLabel( VWResource.s_invoke ), gbCons );

        // "Service WSDL URL" parameter
        ++gbCons.gridy;
        gbCons.insets = new Insets( 0, 5, 0, 0 );

        parametersPanel.add( new JLabel( VWResource.s_wsdlURL ), gbCons );

        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        m_wsdlUrlTextField = new JTextField( );
        m_wsdlUrlTextField.setName("m_wsdlUrlTextField_VWPartnerLinksPanel");
        // Every field starts read-only or disabled until updateParameters enables it for a
        // selected row.
        m_wsdlUrlTextField.setEditable( false );
        // The WSDL field has a focus listener instead of a document listener, so its text is
        // committed as a whole rather than per keystroke.
        m_wsdlUrlTextField.addFocusListener( this );
        parametersPanel.add( m_wsdlUrlTextField, gbCons );

        // The WSDL field does not use REMAINDER, which leaves column 3 free for the browse button;
        // the rows below span columns 2 and 3.
        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;

        m_wsdlUrlBrowseButton = VWImageLoader.createIconButton(BROWSE_BUTTON_IMAGE, VWResource.s_uddiExplorer);
        m_wsdlUrlBrowseButton.setName("m_wsdlUrlBrowseButton_VWPartnerLinksPanel");
        m_wsdlUrlBrowseButton.setEnabled( false );
        m_wsdlUrlBrowseButton.addActionListener( this );
        parametersPanel.add( m_wsdlUrlBrowseButton, gbCons );

        // "Port Type" parameter
        gbCons.gridx = 1;
        gbCons.gridy++;

        parametersPanel.add( new JLabel( VWResource.s_portType ), gbCons );

        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        // REMAINDER lets the field run to the right edge, under the browse button's column.
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        m_portTypeComboBox = new JComboBox( );
        m_portTypeComboBox.setName("m_portTypeComboBox_VWPartnerLinksPanel");
        m_portTypeComboBox.setEnabled( false );
        // No item listener is added here; updateParameters attaches it in its finally block, so
        // the combo box reports to this panel only after the first row has been loaded.
        parametersPanel.add( m_portTypeComboBox, gbCons );

        // "Role" parameter
        gbCons.gridx = 1;
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.gridwidth = 1;

        parametersPanel.add( new JLabel( VWResource.s_role ), gbCons );

        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        m_roleTextField = new JTextField( );
        m_roleTextField.setName("m_roleTextField_VWPartnerLinksPanel");
        m_roleTextField.setEditable( false );
        m_roleTextField.getDocument( ).addDocumentListener( this );
        parametersPanel.add( m_roleTextField, gbCons );

        // "Receive Reply" parameter
        gbCons.gridx = 0;
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.gridwidth = 1;
        // The checkbox row starts a new section; its top inset separates it from the invoke fields
        // above.
        gbCons.insets = new Insets( 5, 0, 0, 0 );
        m_receiveReplyCheckBox = new JCheckBox( );
        m_receiveReplyCheckBox.setSelected( false );
        m_receiveReplyCheckBox.addActionListener( this );
        parametersPanel.add( m_receiveReplyCheckBox, gbCons );

        gbCons.gridx++;
        gbCons.insets = new Insets( 7, 5, 0, 0 );

        parametersPanel.add( new JLabel( VWResource.s_receiveReply ), gbCons );

        // "Process Port Type" parameter
        gbCons.gridx = 1;
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.insets = new Insets( 0, 5, 0, 0 );
        parametersPanel.add( new JLabel( VWResource.s_processPortType ), gbCons );

        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        m_processPortTypeTextField = new JTextField( );
        m_processPortTypeTextField.setName("m_processPortTypeTextField_VWPartnerLinksPanel");
        m_processPortTypeTextField.setEditable( false );
        m_processPortTypeTextField.getDocument( ).addDocumentListener( this );
        parametersPanel.add( m_processPortTypeTextField, gbCons );

        // "Process Role" parameter
        gbCons.gridx = 1;
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.gridwidth = 1;

        parametersPanel.add( new JLabel( VWResource.s_processRole ), gbCons );

        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        m_processRoleTextField = new JTextField( );
        m_processRoleTextField.setName("m_processRoleTextField_VWPartnerLinksPanel");
        m_processRoleTextField.setEditable( false );
        m_processRoleTextField.getDocument( ).addDocumentListener( this );
        parametersPanel.add( m_processRoleTextField, gbCons );

        // Add the filler component... It has to be at the end, otherwise it'll be first.
        gbCons.gridx = 0;
        gbCons.gridy++;
        // The filler takes all the extra width and height, which keeps the rows packed at the top
        // left. It keeps the REMAINDER width set for the row above, so it spans the whole row.
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.weightx = 1.0;
        gbCons.weighty = 1.0;

        parametersPanel.add( new JLabel( ), gbCons ); // Filler

        return parametersPanel;
    }

    /**
     * Fills the Port Type combo box with the port types found in the
     * current WSDL URL.
     */
    private void updatePortTypeComboBox( )
    {
        try
        {
            // The port-type lookup can be slow, so the wait cursor is shown and then restored in
            // finally, even when the lookup fails.
            m_authPropertyData.displayWaitCursor( );

            m_portTypeComboBox.removeAllItems( );
            // The None entry is always added at index 0, so the list holds 1 + the number of port
            // types found. If the lookup throws, only None remains.
            m_portTypeComboBox.addItem( VWResource.s_noneItemStr );

            String[] portTypes;
            VWWebServiceUtils wsUtils = new VWWebServiceUtils(m_authPropertyData);
            // The port types come from the URL shown in the field, not from the model, so the
            // field must be set before this is called.
            portTypes = wsUtils.getPortTypes( m_wsdlUrlTextField.getText( ) );
            if ( portTypes != null && portTypes.length > 0 )
            {
                for ( int i = 0; i < portTypes.length; i++ )
                {
                    m_portTypeComboBox.addItem( portTypes[i] );
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            m_authPropertyData.restoreDefaultCursor( );
        }
    }

    /**
     * Updates the parameters displayed on the right side of the panel for the
     * row that is currently selected.
     * 
     * @param nRowIndex
     *            The row that is currently selected.
     */
    private void updateParameters( int nRowIndex )
    {
        // The invoke and reply flags stay false unless the row's type column matches one of the
        // three type strings.
        boolean bEnableInvoke = false;
        boolean bEnableReply = false;

        // Every listener is detached so that loading values into the fields does not write them
        // back to the model through updateRole, performPortTypeAction or the other handlers.
        m_invokeCheckBox.removeActionListener( this );
        m_wsdlUrlTextField.removeFocusListener( this );
        m_portTypeComboBox.removeItemListener( this );
        m_roleTextField.getDocument( ).removeDocumentListener( this );
        m_receiveReplyCheckBox.removeActionListener( this );
        m_processPortTypeTextField.getDocument( ).removeDocumentListener( this );
        m_processRoleTextField.getDocument( ).removeDocumentListener( this );

        try
        {
            m_authPropertyData.displayWaitCursor( );

            // "Service WSDL URL" parameter
            String strValue = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 3 ) );
            // Logical columns 2 to 7 hold type, WSDL URL, port type, role, process port type and
            // process role; each is translated by getActualColumnIndex before it is read.
            m_wsdlUrlTextField.setText( strValue );
            m_wsdlUrlTextField.setToolTipText( strValue );

            // "Role" parameter
            String role = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 5 ) );
            m_roleTextField.setText( role );

            // "Process Port Type" parameter
            String processPortType = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 6 ) );
            m_processPortTypeTextField.setText( processPortType );

            // "Process Role" parameter
            String processRole = (String)m_partnerLinksTableModel.getValueAt( nRowIndex,
                    m_partnerLinksTableModel.getActualColumnIndex( 7 ) );
            m_processRoleTextField.setText( processRole );

            // A row is editable exactly when it can be deleted. The next line makes the last row
            // an exception.
            boolean bCanEditItem = m_partnerLinksTableModel.canDeleteRow( nRowIndex );

            // The last row of the table stays editable even if it cannot be deleted.
            if ( nRowIndex == m_partnerLinksTableModel.getRowCount( ) - 1 ) bCanEditItem = true;

            // "Invoke" parameter
            String type = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 2 ) );
            // Example: a type equal to s_both sets both flags, so both check boxes are ticked and
            // both groups of fields become editable.
            if ( VWStringUtils.compare( type, VWResource.s_invoke ) == 0 )
                bEnableInvoke = true;
            else if ( VWStringUtils.compare( type, VWResource.s_receiveReply ) == 0 )
                bEnableReply = true;
            else if ( VWStringUtils.compare( type, VWResource.s_both ) == 0 )
                bEnableInvoke = bEnableReply = true;

            m_invokeCheckBox.setSelected( bEnableInvoke );
            m_invokeCheckBox.setEnabled( bCanEditItem );
            // The WSDL field needs three things to be editable: invoke on, the registry allowing
            // typed URLs, and an editable row. The browse button ignores the registry setting.
            m_wsdlUrlTextField.setEditable( bEnableInvoke && m_bEnableWSDLInput && bCanEditItem );
            m_wsdlUrlBrowseButton.setEnabled( bEnableInvoke && bCanEditItem );
            m_portTypeComboBox.setEnabled( bEnableInvoke && bCanEditItem );
            m_roleTextField.setEditable( bEnableInvoke && bCanEditItem );

            // "Receive Reply" parameter
            m_receiveReplyCheckBox.setSelected( bEnableReply );
            // The check boxes follow only row editability; the fields under them also need the box
            // to be ticked.
            m_receiveReplyCheckBox.setEnabled( bCanEditItem );
            m_processPortTypeTextField.setEditable( bEnableReply && bCanEditItem );
            m_processRoleTextField.setEditable( bEnableReply && bCanEditItem );

            // "Port Type" (of this partner link)
            updatePortTypeComboBox( );

            // The stored port type is selected after the list is refilled from the row's URL. An
            // empty or null value selects None at index 0.
            String portType = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 4 ) );
            if ( portType == null || portType.length( ) == 0 )
                m_portTypeComboBox.setSelectedIndex( 0 );  // None
            else
                m_portTypeComboBox.setSelectedItem( portType );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            // Add the listeners back...
            m_invokeCheckBox.addActionListener( this );
            // Re-adding the listeners in finally ensures that an exception during loading does not
            // leave the fields detached from the model.
            m_wsdlUrlTextField.addFocusListener( this );
            m_portTypeComboBox.addItemListener( this );
            m_roleTextField.getDocument( ).addDocumentListener( this );
            m_receiveReplyCheckBox.addActionListener( this );
            m_processPortTypeTextField.getDocument( ).addDocumentListener( this );
            m_processRoleTextField.getDocument( ).addDocumentListener( this );

            m_authPropertyData.restoreDefaultCursor( );
        }
    }

    /**
     * Handles action on the invoke check box.
     */
    private void performInvokeAction( )
    {
        // The fields are enabled or disabled before the model is touched, with the same rules as
        // updateParameters apart from the row-editability check.
        boolean bIsSelected = m_invokeCheckBox.isSelected( );

        m_wsdlUrlTextField.setEditable( bIsSelected && m_bEnableWSDLInput );
        m_wsdlUrlBrowseButton.setEnabled( bIsSelected );
        m_portTypeComboBox.setEnabled( bIsSelected );
        m_roleTextField.setEditable( bIsSelected );

        try
        {
            // The role listener is detached so that clearing the role text does not write an empty
            // string back; the model gets null below.
            m_roleTextField.getDocument( ).removeDocumentListener( this );

            if ( bIsSelected == false )
            {
                m_wsdlUrlTextField.setText( "" );
                m_wsdlUrlTextField.setToolTipText( null );
                // Refilling with an empty URL leaves at least the None entry. With the item
                // listener attached, the resulting selection change also runs
                // performPortTypeAction.
                updatePortTypeComboBox( );
                m_roleTextField.setText( "" );
            }

            // Initialize the data model as well...
            int nRowIndex = m_partnerLinksTable.getSelectedRow( );

            // Ticking invoke stores an empty URL and unticking stores null, so the model keeps
            // null apart from empty for the WSDL column. Port type and role are cleared in both
            // cases.
            if ( bIsSelected == true )
                m_partnerLinksTableModel.setValueAt( "", nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 3 ) );
            else
                m_partnerLinksTableModel.setValueAt( null, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 3 ) );

            m_partnerLinksTableModel.setValueAt( null, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 4 ) );
            m_partnerLinksTableModel.setValueAt( null, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 5 ) );

            // Relayout also recomputes the column widths, because changing the model values may
            // change what the table shows.
            refeshMainPanel( );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            // The listener is restored in finally, so it comes back even if a model update throws.
            m_roleTextField.getDocument( ).addDocumentListener( this );
        }
    }

    /**
     * Handles action on the WSDL URL browse button.
     */
    private void performWSDLUrlBrowse( )
    {
        String endPoint;

        // The dialog is built lazily with the main container as its owner and reused on later
        // browses.
        if ( m_wsExplorerDialog == null ) m_wsExplorerDialog = new VWWebServicesExplorerDialog(m_authPropertyData.getMainContainer(),
                m_authPropertyData.getVWSession(), null);

        m_wsExplorerDialog.setVisible( true );

        // The result is read right after setVisible, so this expects setVisible to return only
        // once the dialog is closed.
        if ( !m_wsExplorerDialog.isCanceled( ) )
        {
            endPoint = m_wsExplorerDialog.getSelectedWSDL( );

            // The chosen URL goes to the currently selected row, unlike the typed-URL path, which
            // uses m_nCurrentRow.
            updateWsdlUrl( endPoint, m_partnerLinksTable.getSelectedRow( ) );
        }
    }

    /**
     * Updates the WSDL URL.
     */
    private void updateWsdlUrl( String newWsdlUrl, int nRowIndex )
    {
        try
        {
            m_authPropertyData.displayWaitCursor( );

            // The current value is compared first, so committing an unchanged URL keeps the stored
            // port type and does not reload the list.
            String currentEndPoint = (String)m_partnerLinksTableModel.getValueAt( nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 3 ) );

            // A null stored value always counts as a change, so ticking invoke and then committing
            // any URL writes it.
            if ( currentEndPoint == null || VWStringUtils.compare( currentEndPoint, newWsdlUrl ) != 0 )
            {
                m_partnerLinksTableModel.setValueAt( newWsdlUrl, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 3 ) );
                m_wsdlUrlTextField.setText( newWsdlUrl );
                m_wsdlUrlTextField.setToolTipText( newWsdlUrl );

                updatePortTypeComboBox( );
                // The count includes the None entry at index 0.
                int nPortCount = m_portTypeComboBox.getModel( ).getSize( );

                if ( nPortCount > 0 )
                {
                    // Example: a WSDL with one port type gives a count of 2, so that port type is
                    // selected and stored. With two or more port types the count is 3 or more, and
                    // None is selected, which stores null.
                    if ( nPortCount == 2 )
                    {
                        // Select the first/only port type in the list.
                        m_portTypeComboBox.setSelectedIndex( 1 );

                        String portType = (String)m_portTypeComboBox.getSelectedItem( );
                        m_partnerLinksTableModel.setValueAt( portType, nRowIndex,
                                m_partnerLinksTableModel.getActualColumnIndex( 4 ) );
                    }
                    else
                    {
                        m_portTypeComboBox.setSelectedIndex( 0 );  // None

                        m_partnerLinksTableModel.setValueAt( null, nRowIndex,
                                m_partnerLinksTableModel.getActualColumnIndex( 4 ) );
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            m_authPropertyData.restoreDefaultCursor( );
        }
    }

    /**
     * Performs any action involving the port type combo box.
     */
    private void performPortTypeAction( )
    {
        try
        {
            // The selection is read from the combo box, and None is stored as null rather than as
            // its display text.
            String portType = ( String )m_portTypeComboBox.getSelectedItem( );
            if ( VWStringUtils.compare( portType, VWResource.s_noneItemStr ) == 0 ) portType = null;

            // The value is written to the selected row; the combo box always shows the values of
            // the selected row.
            int nRowIndex = m_partnerLinksTable.getSelectedRow( );
            m_partnerLinksTableModel.setValueAt( portType, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 4 ) );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Updates the "Role" property.
     */
    private void updateRole( )
    {
        try
        {
            // The raw text is stored, so clearing the field stores an empty string rather than
            // null.
            String role = m_roleTextField.getText( );
            int nRowIndex = m_partnerLinksTable.getSelectedRow( );
            m_partnerLinksTableModel.setValueAt( role, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 5 ) );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Handles action on the receive reply check box.
     */
    private void performReceiveReplyAction( )
    {
        boolean bIsSelected = m_receiveReplyCheckBox.isSelected( );

        // Only editability is changed here; ticking the box does not change the text already in
        // the fields.
        m_processPortTypeTextField.setEditable( bIsSelected );
        m_processRoleTextField.setEditable( bIsSelected );

        try
        {
            int nRowIndex = m_partnerLinksTable.getSelectedRow( );

            // Unticking clears the fields with their listeners detached, then stores null for both
            // columns. Ticking stores empty strings, so null marks a row without receive-reply and
            // an empty string marks one that has it turned on.
            if ( bIsSelected == false )
            {
                m_processPortTypeTextField.getDocument( ).removeDocumentListener( this );
                m_processRoleTextField.getDocument( ).removeDocumentListener( this );

                m_processPortTypeTextField.setText( "" );
                m_processRoleTextField.setText( "" );

                m_processRoleTextField.getDocument( ).addDocumentListener( this );
                m_processPortTypeTextField.getDocument( ).addDocumentListener( this );

                // Reset the data model as well...
                m_partnerLinksTableModel.setValueAt( null, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 6 ) );
                m_partnerLinksTableModel.setValueAt( null, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 7 ) );
            }
            else
            {
                // Initialize the data model
                m_partnerLinksTableModel.setValueAt( "", nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 6 ) );
                m_partnerLinksTableModel.setValueAt( "", nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 7 ) );
            }

            refeshMainPanel( );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Updates the "Process Port Type" property.
     */
    private void updateProcessPortType( )
    {
        try
        {
            // As with the role, the field's full text is stored at every keystroke for the
            // selected row.
            String processPortType = m_processPortTypeTextField.getText( );

            int nRowIndex = m_partnerLinksTable.getSelectedRow( );
            m_partnerLinksTableModel.setValueAt( processPortType, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 6 ) );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    /**
     * Updates the "Process Role" property.
     */
    private void updateProcessRole( )
    {
        try
        {
            // Written to the selected row on each document change, with the same handling of empty
            // text as updateProcessPortType.
            String processRole = m_processRoleTextField.getText( );

            int nRowIndex = m_partnerLinksTable.getSelectedRow( );
            m_partnerLinksTableModel.setValueAt( processRole, nRowIndex, m_partnerLinksTableModel.getActualColumnIndex( 7 ) );
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Refreshes the UI.
     */
    private void refeshMainPanel( )
    {
        // Setting the flag makes the next paint recompute the column widths for the new layout.
        m_bIsFirstTime = true;
        // invalidate and validate lay out the panel again at once, and repaint then triggers
        // paint, which does the resizing.
        this.invalidate( );
        this.validate( );
        this.repaint( );
    }
}
