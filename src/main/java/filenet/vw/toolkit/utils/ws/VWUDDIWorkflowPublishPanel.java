package filenet.vw.toolkit.utils.ws;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.ws.api.uddi.WSBusinessEntity;
import filenet.ws.api.uddi.WSUDDIRegistry;
import filenet.ws.utils.WSValidateServerCertificate;
import filenet.ws.utils.WSWorkflowToUDDI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.uddi4j.datatype.business.BusinessEntity;

/**
 * Panel for publishing web services workflows to a UDDI registry. The user searches workflows by
 * name prefix, checks rows in the table and picks a registry in the combo. Registries are loaded
 * and their server certificates validated on a background thread started by the constructor.
 */
public final class VWUDDIWorkflowPublishPanel extends JPanel implements ActionListener, Runnable
{
    // The VWUDDIWorkflowPublishPanel class...
    protected static Logger logger = Logger.getLogger("filenet.vw.toolkit.utils.ws");
    protected static final String m_className = "VWUDDIWorkflowPublishPanel";

    // Members...
    private Container m_parent = null;
    private VWSession m_session = null;
    private VWUDDIRegistryList m_vwRegistryList = null;
    private VWUDDIRegistry[] m_vwUDDIRegistries = null;
    private UDDIRegistry[] m_uddiRegistries = null;
    private WSWorkflow[] m_wsWorkflows = null;

    private VWUDDIRegistry[] m_untrustedSites = null;
    private boolean m_bUddiRegistryPropertyModified = false;
    private Thread m_initThread = null;

    // UI fields for the web services workflow publish panel...
    private JPanel m_publishingPanel = null;
    private JTextField m_workflowQueryNameUI = null;
    private JButton m_serchButton = null;
    private WorkflowQuery m_workflowQueryObject = null;

    private JScrollPane m_tableScrollPane = null;
    private VWTable m_wsWorkflowTable = null;
    private WSWorkflowTableModel m_wsWorkflowTableModel = null;

    private JComboBox m_uddiRegistryCombo = null;
    private UDDIRegistryComboBoxModel m_uddiRegistryComboBoxModel = null;

    private JButton m_publishButton = null;

    private boolean m_bInitialized = false;

    private DateFormat m_dateFormatter = DateFormat.getDateTimeInstance();
    private boolean m_bClosed = false;

    // The VWUDDIWorkflowPublishPanel constructor...
    public
        VWUDDIWorkflowPublishPanel(Container parent, VWSession session, VWUDDIRegistryList vwUDDIRegistryList)
    {
        // Assign param to members...
        m_parent = parent;
        m_session = session;
        m_vwRegistryList = vwUDDIRegistryList;

        // The combo must exist before the init thread starts, because initData adds the
        // "validating" placeholder to this combo's model.
        m_uddiRegistryCombo = new JComboBox();

        // Start the init thread...
        m_initThread = new Thread(this);
        // The init thread starts before setupLayout runs. Every step of initData must therefore
        // tolerate the UI still being built, and it checks m_bClosed so it can stop once the panel
        // has been closed.
        m_initThread.start();

        // Create and setup the publishing layout...
        setupLayout();

    } // end VWUDDIWorkflowPublishPanel constructor


    // Run method for the init thread...
    public void
        run()
    {
        // Any exception from initData is only logged, so the combo can keep showing the
        // placeholder item if initialization fails.
        try
        {
            // Init the data...
            initData();
        }
        catch(Exception t)
        {
            VWDebug.logException( t );
        }

        if (m_initThread != null && m_initThread.isAlive() == true && m_initThread != Thread.currentThread())
        {
            try
            {
                m_initThread.join();
            }
            catch (InterruptedException e)
            {
                return;
            }
            finally
            {
                m_initThread = null;
            }
        }
    }


    // Create and setup the dialog layout...
    private void
        setupLayout()
    {
        setupPublishPanelLayout();

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout() );
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        panel.add(m_publishingPanel, BorderLayout.CENTER);

        this.setLayout(new BorderLayout() );
        this.add(panel, BorderLayout.CENTER);

    } // end setupLayout() method


    // Called if the resolve windows is closed...
    void
        closing()
    {
        m_bClosed = true;

    } // end closing method


    // Methods inherited from the ActionListener interface...
    public void
        actionPerformed(ActionEvent e)
    {
        // Get the source of the ActionEvent
        Object source = e.getSource();

        // Check the source against our action attributes...
        if (source == m_workflowQueryNameUI)
        {
            // Execute the workflow query...
            executeWorkflowQuery();
        }
        else if (source == m_serchButton)
        {
            // Execute the workflow query...
            executeWorkflowQuery();
        }
        else if (source == m_publishButton)
        {
            // Publish the selected workflows...
            publish();

            // Save any changes to the UDDI Registry list properties...
            if (m_bUddiRegistryPropertyModified == true)
            {
                // Registry properties changed during publish (business key, business name,
                // username) are persisted only when publish flagged a change. The flag is then
                // cleared, so the next publish starts clean; a failed save is shown and keeps it.
                try
                {
                    m_vwRegistryList.saveAndCommit(m_session);

                    m_bUddiRegistryPropertyModified = false;
                }
                catch (Exception ex)
                {
                    showMessage(null, VWResource.s_error, JOptionPane.ERROR_MESSAGE, ex);
                }
            }
        }

    } // end actionPerformed method


    // Init the data for the VWUDDIWorkflowPublishPanel...
    protected void
        initData()
        throws Exception
    {
        // Create the workflow query object...
        m_workflowQueryObject = new WorkflowQuery();

        if (m_vwRegistryList != null)
        {
            // Add the "validating server certificates fields" ellipse to the uddi registry JComboBox
            //  until we finish validating the web sites...
            if (m_uddiRegistryCombo != null)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        DefaultComboBoxModel model = (DefaultComboBoxModel)m_uddiRegistryCombo.getModel();

                        if (model != null)
                        {
                            // This placeholder is a plain String, not a UDDIRegistry.
                            // UDDIRegistryComboBoxModel.getSelectedItem passes strings through, so it
                            // shows while validation runs. getUDDIRegistryAt returns null for it, so it
                            // can never be published to.
                            model.addElement(VWResource.s_ellipse.toString(VWResource.s_validatingServerCertificate));
                            m_uddiRegistryCombo.setSelectedIndex(0);
                        }
                    }
                });
            }

            // Get the list of UDDI registries...
            m_vwUDDIRegistries = m_vwRegistryList.getUDDIRegistries();

            if (m_vwUDDIRegistries != null && m_vwUDDIRegistries.length > 0)
            {
                // Create an array of publish URLs for validation; each index corresponds to
                //  the index of the registry in the registry array...
                String uddiRegistriesList[] = new String[m_vwUDDIRegistries.length];
                boolean validationResults[] = null;

                // For each UDDI registry...
                for (int counter = 0; counter < m_vwUDDIRegistries.length; counter++)
                {
                    if (m_vwUDDIRegistries[counter] != null)
                    {
                        // If the registry is enabled for publishing...
                        if (m_vwUDDIRegistries[counter].getPublish() == true)
                        {
                            // Add the url to the list for validation...
                            uddiRegistriesList[counter] = m_vwUDDIRegistries[counter].getPublishURL();
                        }
                        else
                        {
                            // Indicate that we skipped this registry...
                            uddiRegistriesList[counter] = null;
                        }
                    }
                }

                // Certificate validation can take a long time, so each phase returns early once
                // closing() has set m_bClosed. In that case the combo model is never rebuilt.
                if (m_bClosed == true)
                {
                    // Return immediately...
                    return;
                }

                // Check if the server certificates for the list of uddi registries can
                //  be trusted...
                WSValidateServerCertificate validateCert = new WSValidateServerCertificate();

                // Validate the list of servers against the trust store...
                validationResults = validateCert.validateServers(uddiRegistriesList);

                // Expected to be index-aligned with validationResults. A slot holds an exception
                // only when that server's validation threw.
                Exception exceptions[] = validateCert.getValidateServerExceptions();

                // Create an array of UDDIRegistries for the registries that will be displayed for publishing...
                m_uddiRegistries = new UDDIRegistry[m_vwUDDIRegistries.length];

                // Create a Vector to keep track of the list of untrusted uddi registries...
                Vector untrustedRegistries = new Vector();

                // If either result array is missing, no registry is offered for publishing: every
                // slot of m_uddiRegistries stays null.
                if (validationResults != null && exceptions != null)
                {
                    // For each validation result...
                    for (int counter = 0; counter < m_vwUDDIRegistries.length; counter++)
                    {
                        if (m_bClosed == true)
                        {
                            // Return immediately...
                            return;
                        }

                        // If the WS UDDI registry cannot be trusted (found in the trust store)...
                        if (validationResults[counter] == false)
                        {
                            // Save the untrusted registry in the vector list...
                            untrustedRegistries.add( m_vwUDDIRegistries[counter] );

                            // If an exception was logged...
                            if (exceptions[counter] != null)
                            {
                                // Display an error message to indicate that the validation of the current server failed...
                                displayError(m_vwUDDIRegistries[counter], exceptions[counter]);
                            }
                        }

                        // Create the UDDIRegistry object for the registry to be displayed for publishing...
                        else if (m_vwUDDIRegistries[counter] != null &&
                                 m_vwUDDIRegistries[counter].getPublish() == true &&
                                 validationResults[counter] == true)
                        {
                            // Add the WSUDDIRegistry to the list of VWUDDIRegistry objects for the
                            //  UDDIRegistry objects...
                            m_uddiRegistries[counter] =
                                new UDDIRegistry(m_vwUDDIRegistries[counter]);
                        }

                    } // end for each valiation result...

                } // end if validation results not empty...

                if (m_bClosed == true)
                {
                    // Return immediately...
                    return;
                }

                // If we have a list of untrusted sites...
                if (untrustedRegistries != null && untrustedRegistries.size() > 0)
                {
                    // Create an array of VWUDDIRegistry objects for the untrusted registries...
                    m_untrustedSites = new VWUDDIRegistry[untrustedRegistries.size()];

                    // Convert the vector into an array...
                    untrustedRegistries.toArray(m_untrustedSites);
                }
                else
                {
                    // No untrusted sites...
                    m_untrustedSites = null;
                }

            } // end if uddi registries are listed in the registry list object...

        } // end if vw uddi registry list object is not null...

        // Rebuilding the combo replaces the "validating" placeholder model. It is skipped after
        // close so a closed panel is not touched.
        if (m_bClosed == true)
        {
            // Return immediately...
            return;
        }

        // Create a UDDIRegistryComboBoxModel from the UDDIRegistry array for the registry combo...
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                initUDDIReigstryComboModel();
            }
        });

    } // end initData method


    // Display a server certificate validation failure...
    private void
        displayError(VWUDDIRegistry uddiRegistry, Exception ex)
    {
        // The message shows the validation heading, the registry name and publish URL on separate
        // lines, then "Failed". showMessage appends the exception text after that.
        String msg = new String(VWResource.s_validatingServerCertificate);

        if ( uddiRegistry != null)
        {
            msg = msg + '\n' + uddiRegistry.getName();
            msg = msg + '\n' + uddiRegistry.getPublishURL();
        }

        msg = msg + '\n' + "Failed";

        showMessage(msg, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, ex);

    }   // end displayError method


    // Create and setup the publishing panel layout...
    protected void
        setupPublishPanelLayout()
    {
        // The grid bag constraints object used for grid bag layout
        GridBagConstraints c = new GridBagConstraints();

        m_publishingPanel = new JPanel();
        m_publishingPanel.setLayout(new GridBagLayout() );

        // Create the border and container for each component of the panel...
        VWToolbarBorder searchToolbarBorder = new VWToolbarBorder(VWResource.s_searchWebServicesWorkflows, 0);
        JPanel panel = searchToolbarBorder.getClientPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        panel.setLayout(new GridBagLayout() );

        // Add components to the search panel...----------------------------------------

        // Create the workflow query name text field...
        m_workflowQueryNameUI = new JTextField();

        // add the workflow query name text field...
        c.gridx = 0;
        // The search row: the query field stretches (weightx 1) and the Search button keeps its
        // preferred width (weightx 0).
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        panel.add(m_workflowQueryNameUI, c);

        // Create the Search button...
        m_serchButton = new JButton(VWResource.s_search);

        // Add the Search button...
        c.gridx = 1;
        c.weightx = 0.0;
        panel.add(m_serchButton, c);

        // Create the border and container for each component of the panel...
        VWToolbarBorder webServicesToolbarBorder = new VWToolbarBorder(VWResource.s_selectWebServicesWorkflowsToPublish, 0);
        panel = webServicesToolbarBorder.getClientPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        panel.setLayout(new GridBagLayout() );

        // Add components to the web services panel...----------------------------------------------

        // Add the first row of components...
        c.gridx = 0;
        c.gridy = 0;
        // The same constraints object is reused for every sub-panel. Each section resets gridx,
        // gridy and the weights before adding its component.
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;

        // Create the workflow table model and table...
        initWebServicesWorkflowTable();

        // Add the table scroll pane to the panel...
        panel.add(m_tableScrollPane, c);

        // Create the border and container for each component of the panel...
        VWToolbarBorder uddiRegistryToolbarBorder = new VWToolbarBorder(VWResource.s_selectUDDIRegistry, 0);
        panel = uddiRegistryToolbarBorder.getClientPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0));
        panel.setLayout(new GridBagLayout() );

        // Add components to the  panel...----------------------------------------------

        // Add the first row of components...
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;

        // Add the JComboBox to the panel...
        panel.add(m_uddiRegistryCombo, c);

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        // This fill value is replaced before the constraints are next used.
        c.fill = GridBagConstraints.VERTICAL;

        // Create the Publish button...
        m_publishButton = new JButton(VWResource.s_publish);

        // The three bordered sections stack in one column: search, then the workflow table (the
        // only row with weighty 1, so it takes the extra height), then the registry combo. The
        // Publish button sits right-aligned last.
        c.fill = GridBagConstraints.BOTH;

        // Add the workflow query border and panel to the desktop panel...
        m_publishingPanel.add(searchToolbarBorder, c);

        // Add the web services workflows border and panel to the desktop panel...
        c.gridy++;
        c.weighty = 1.0;
        m_publishingPanel.add(webServicesToolbarBorder, c);

        // Add the uddi registry border and panel to the desktop panel...
        c.gridy++;
        c.weighty = 0.0;
        m_publishingPanel.add(uddiRegistryToolbarBorder, c);

        // Add the Publish button to the panel...
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        m_publishingPanel.add(m_publishButton, c);

        // Add the action listener to our action attributes...
        m_workflowQueryNameUI.addActionListener(this);
        m_serchButton.addActionListener(this);
        m_publishButton.addActionListener(this);

    } // end setupPublishPanelLayout method


    private void
        initUDDIReigstryComboModel()
    {
        // Guard the initialization flag...
        m_bInitialized = false;

        // Guard against null JComboBox object...
        if (m_uddiRegistryCombo == null)
        {
            // Guards a call made before the constructor created the combo.
            m_uddiRegistryCombo = new JComboBox();
        }

        // If registries were indicated in configuration...
        if (m_uddiRegistries != null)
        {
            // Create the uddi registry combo box model...
            m_uddiRegistryComboBoxModel = new UDDIRegistryComboBoxModel(this);

            // Set the uddi registry combo box model on the combo box...
            m_uddiRegistryCombo.setModel(m_uddiRegistryComboBoxModel);

            // Get a default combo box model...
            //  Note: reinitializing the content of the combo box from the model...
            DefaultComboBoxModel model = (DefaultComboBoxModel)m_uddiRegistryCombo.getModel();
            // The new model is cleared before filling, which drops any leftover entries such as
            // the validation placeholder.
            model.removeAllElements();

            // For each registry object, insert it sorted by name...
            Object obj = null;
            String registryName = null;
            for (int i = 0; i < m_uddiRegistries.length; i++)
            {
                if (m_uddiRegistries[i] != null)
                {
                    // Get the registry name...
                    registryName = m_uddiRegistries[i].getName();

                    String name = null;
                    boolean bInserted = false;
                    // This is an insertion sort by name, ignoring case. Each registry goes before
                    // the first existing entry whose name compares greater, or at the end.
                    // Example: with "Beta" and "Delta" present, "charlie" is inserted at index 1.
                    for (int j = 0; j < model.getSize(); j ++)
                    {
                        obj = m_uddiRegistryComboBoxModel.getUDDIRegistryAt(j);

                        // Only UDDIRegistry entries are compared. A non-registry element is passed
                        // over and the insertion continues to the next index.
                        if (obj != null && true == obj instanceof UDDIRegistry)
                        {
                            name = ((UDDIRegistry)obj).getName();

                            if (VWStringUtils.compareIgnoreCase(registryName, name) < 0)
                            {
                                model.insertElementAt(m_uddiRegistries[i], j);
                                bInserted = true;
                                break;
                            }
                        }
                    }

                    if (bInserted == false)
                    {
                        model.addElement(m_uddiRegistries[i]);
                    }
                }
            }

            m_uddiRegistryCombo.setModel(model);
        }

        m_bInitialized = true;

        // Nothing is preselected, so the user must pick a registry explicitly. Otherwise publish
        // asks the user to select one.
        m_uddiRegistryCombo.setSelectedIndex(-1);

    } // end initUDDIReigstryComboModel method


    // Creates the workflow table with the workflow checklist table model...
    public void initWebServicesWorkflowTable()
    {
        // Create the workflow table model
        m_wsWorkflowTableModel = new WSWorkflowTableModel(this);

        // Create the table from the table model...
        m_wsWorkflowTable = new VWTable(m_wsWorkflowTableModel);

        // Add the table as a listener to the table model...
        m_wsWorkflowTableModel.addTableModelListener(m_wsWorkflowTable);

        // Set the selection attributes...
        m_wsWorkflowTable.setRowSelectionAllowed(true);
        // Row selection is single-select. Which workflows get published is decided by the check
        // column, not by the table selection.
        m_wsWorkflowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_wsWorkflowTable.setEnabled(true);
        m_wsWorkflowTable.setShowVerticalLines(false);

        TableColumnModel columnModel = m_wsWorkflowTable.getColumnModel();

        // Set the proper width for the check column...
        TableColumn columnCheck = columnModel.getColumn(WSWorkflowTableModel.COL_CHECK);
        // The check column is fixed at 15 pixels so only the checkbox shows.
        columnCheck.setMinWidth(15);
        columnCheck.setMaxWidth(15);

        // Setup a scroll pane and add the table to it...
        m_tableScrollPane = new JScrollPane(m_wsWorkflowTable);

    } // end initWebServicesWorkflowTable method

    private void
        executeWorkflowQuery()
    {
        // The query object is created on the init thread, so a search issued before initData
        // reaches that point does nothing.
        if (m_workflowQueryObject != null)
        {
            Cursor currentCursor = null;

            // Execute the workflow query...
            try
            {
                // Save the current cursor...
                currentCursor = getCursor();

                // Set the wait cursor...
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // Find the web services workflows with the given name prefix...
                if (m_workflowQueryNameUI != null)
                {
                    // The text is used as a case-insensitive name prefix. An empty field lists
                    // every matching workflow. A null result means no matches, and the model
                    // treats it as zero rows.
                    m_wsWorkflows = m_workflowQueryObject.findWorkflowByName(m_workflowQueryNameUI.getText());

                    // If the workflow table model doesn't exist...
                    if (m_wsWorkflowTableModel == null)
                    {
                        // Create the workflow table model...
                        m_wsWorkflowTableModel = new WSWorkflowTableModel(this, m_wsWorkflows);

                        // If the workflow table doesn't exist...
                        if (m_wsWorkflowTable == null)
                        {
                            // Create the workflow table from the table model...
                            m_wsWorkflowTable = new VWTable(m_wsWorkflowTableModel);
                        }
                        else
                        {
                            // Set the model for the workflow table...
                            m_wsWorkflowTable.setModel(m_wsWorkflowTableModel);
                        }

                    }
                    else
                    {
                        // Set the content data on the workflow table model...
                        m_wsWorkflowTableModel.setData(m_wsWorkflows);
                    }

                    // Notify the table that the data has changed...
                    m_wsWorkflowTableModel.fireTableDataChanged();

                }   // end if the workflow name text field is not null...

            }
            catch(Exception t)
            {
                // A query failure is shown to the user and logged. The previous table content is
                // kept.
                showMessage(VWResource.s_failedToQueryForTModels,
                                VWResource.s_error,
                                JOptionPane.INFORMATION_MESSAGE,
                                t);
                logger.throwing(m_className, "executeWorkflowQuery", t);
            }
            finally
            {
                // Reset the cursor back to the previous state...
                if (currentCursor != null)
                {
                    setCursor(currentCursor);
                }
            }

        }   // end if the workflow query object is not null...

    } // end executeWorkflowQuery method


    /**
     * Publishes every checked workflow to the selected registry. It may prompt to create a
     * business entity, to enter a business name, and for a registry login. It returns the
     * accumulated result text, or null when it stops before publishing anything.
     */
    private String publish()
    {
        WSWorkflow selectedWorkflows[] = null;
        UDDIRegistry uddiRegistry = null;

        String method = "publish";

        // Get the selected workflows...
        if (m_wsWorkflowTableModel != null)
        {
            selectedWorkflows = m_wsWorkflowTableModel.getSelectedWorkflows();
        }

        // Get the selected uddi registry from the combo box...
        if (m_uddiRegistryComboBoxModel != null && m_uddiRegistryCombo!= null)
        {
            int selectedIdx = m_uddiRegistryCombo.getSelectedIndex();

            if (selectedIdx != -1)
            {
                uddiRegistry = m_uddiRegistryComboBoxModel.getUDDIRegistryAt(selectedIdx);
            }
        }

        // If there are no workflows in the table...
        if (m_wsWorkflowTableModel.getRowCount() == 0)
        {
            // Give the user an info message...
            showMessage(VWResource.s_pleaseSearchAndSelectWorkflowsToPublish,
                    VWResource.s_publishing,
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // Else if no workflows are selected...
        else if (selectedWorkflows == null || selectedWorkflows.length == 0)
        {
            // Give the user an info message...
            showMessage(VWResource.s_pleaseSelectOneOrMoreWorkflowsToPublish,
                    VWResource.s_publishing,
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // Else if no registry is selected in the registry combo box...
        else if (uddiRegistry == null)
        {
            // Give the user an info message...
            showMessage(VWResource.s_pleaseSelectAUddiRegistryForPublishing,
                    VWResource.s_publishing,
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // Verify that we have a business entity for the publishing...
        String businessKey = uddiRegistry.getVWUDDIRegistry().getBusinessKey();
        String businessName = uddiRegistry.getBusinessName();


        if (businessKey != null && businessKey.length() == 0)
        {
            businessKey = null;
        }

        if (businessName != null && businessName.length() == 0)
        {
            businessName = null;
        }

        // Try to fetch the business entity...
        WSBusinessEntity wsBusinessEntity = null;

        // If a business key was given...
        if (businessKey != null)
        {
            try
            {
                // The registry's default name for the business overrides the stored name when they
                // differ. That change is marked for saving.
                wsBusinessEntity = uddiRegistry.getWSUDDIRegistry().findBusinessByKey(businessKey);

                // If the business entity was found...
                if (wsBusinessEntity != null)
                {
                    // Get the default name string...
                    String name = wsBusinessEntity.getBusinessEntity().getDefaultNameString();

                    // If the default name string is different than the one saved with the Uddi Registry...
                    if (VWStringUtils.compare(name, businessName) != 0)
                    {
                        // Reset the default name...
                        uddiRegistry.getVWUDDIRegistry().setBusinessName(name);

                        // Flag that a property is being modified...
                        m_bUddiRegistryPropertyModified = true;

                        // Set the local variable for the business name...
                        businessName = name;
                    }
                }
            }
            catch(Exception t)
            {
                // Clear the business entity object...
                wsBusinessEntity = null;

                // Show the error message...
                showMessage(VWResource.s_publishing,
                        VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE,
                        t);
                return null;
            }

            // If the business entity does not exist...
            if (wsBusinessEntity == null)
            {
                // Inform the user that the business key entry is not valid...
                String msg = new String("Business entity with key \"" + businessKey + "\" can not be found.");
                msg += "\nDo you want to publish a new business entity for this registry?";
                // If the stored key is not found, the user can choose to publish a new business
                // entity. The stored key is cleared to "" for that case; a "No" answer aborts.
                int result = JOptionPane.showConfirmDialog(null, msg, VWResource.s_publish, JOptionPane.YES_NO_OPTION);

                // If the user want to create a new business entity...
                if ( result == JOptionPane.YES_OPTION )
                {
                    // Reset the business key value...
                    uddiRegistry.getVWUDDIRegistry().setBusinessKey("");

                    // Flag that a property has been modified...
                    m_bUddiRegistryPropertyModified = true;
                }
                else
                {
                    // Return a null publishing results string indicating we did not publish anything...
                    return null;
                }
            }
        }

        // If a business entity was not found...
        if (wsBusinessEntity == null)
        {
            // Prompt the user for a business entity name...
            BusinessNameDialog businessNameDialog = null;

            // If the parent is a frame...
            if (m_parent != null && m_parent instanceof Frame)
            {
                // Create the business name dialog...
                businessNameDialog =
                    new BusinessNameDialog(this, (Frame)m_parent, uddiRegistry.getVWUDDIRegistry());
            }
            else if (m_parent != null && m_parent instanceof JDialog)
            {
                // Create the business name dialog...
                businessNameDialog =
                    new BusinessNameDialog(this, (JDialog)m_parent, uddiRegistry.getVWUDDIRegistry());
            }

            // If we have a business name dialog object...
            if (businessNameDialog != null)
            {
                businessNameDialog.setVisible(true);

                // If the user did not cancel...
                if (businessNameDialog.isCanceled() == false)
                {
                    // Set the flag which indicates a property has been modified...
                    m_bUddiRegistryPropertyModified = true;

                    // Save the business name...
                    businessName = businessNameDialog.getBusinessName();
                }
                else
                {
                    // Clear the property modification flag...
                    m_bUddiRegistryPropertyModified = false;

                    // Return a null publishing results string indicating we did not publish anything...
                    return null;
                }
            }

            // If a business name is still not defined...
            if (businessName == null)
            {
                // Give the user an info message...
                showMessage(VWResource.s_missingBusinessNameForUDDIRegistry.toString(uddiRegistry.getName()),
                        VWResource.s_publishing,
                        JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

        }   // end if the business entity was not found...

        // Get the username...
        String username = uddiRegistry.getVWUDDIRegistry().getUsername();

        // An empty stored username counts as none, so the login dialog offers an editable username
        // field.
        if (username != null && username.length() == 0)
        {
            username = null;
        }

        // If the registry is not authenticated...
        if (uddiRegistry.isAuthenticated() == false)
        {
            Container parent = getParent();
            AuthenticationDialog authenticationDialog = null;

            // The dialog is only built when this panel has a Swing parent. The dialog owner is
            // chosen from m_parent's type; with any other type no login is attempted and
            // publishing proceeds unauthenticated.
            if (parent != null)
            {
                // If the parent is the main window frame...
                if (m_parent instanceof Frame)
                {
                    // Create the registry login dialog...
                    authenticationDialog =
                        new AuthenticationDialog(this, (Frame)m_parent, username, uddiRegistry.getWSUDDIRegistry());
                }
                // Else if the parent is a dialog...
                else if (m_parent instanceof Dialog)
                {
                    // Create the registry login dialog...
                    authenticationDialog =
                        new AuthenticationDialog(this, (Dialog)m_parent, username, uddiRegistry.getWSUDDIRegistry());
                }
            }

            // If we created a login dialog...
            if (authenticationDialog != null)
            {
                // Display the login dialog...
                authenticationDialog.setVisible(true);

                // Cancelling the login also discards registry property changes made earlier in
                // this call.
                if (authenticationDialog.isCanceled() == true)
                {
                    // Clear the property modification flag to indicate we are done modifying properties
                    //  ...discard the one change to the business name...
                    m_bUddiRegistryPropertyModified = false;

                    // Return null to indicate no publication results...
                    return null;
                }

                // Save the user name...
                if (username == null)
                {
                    username = authenticationDialog.getUsername();

                    // Set the username on the VW UDDI Registry object...
                    uddiRegistry.getVWUDDIRegistry().setUsername(username);

                    // Save the change that has taken place...
                    m_bUddiRegistryPropertyModified = true;
                }

            }   // end if we created a login dialog...

        }   // end if the registry is not authenticated...

        // The result text grows with one line per workflow. Success lines end with a newline, and
        // failure lines are separated by a newline from earlier text.
        String publishingResults = new String();

        Cursor currentCursor = null;

        // Publish the selected workflows...
        try
        {
            // Save the current cursor...
            currentCursor = getCursor();

            // Set the wait cursor...
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            String workflowName = null;
            VWWorkflowSignature signature = null;
            WSWorkflowToUDDI wsWorkflowToUDDI = null;
            int failureCount = 0;

            // For each selected web services workflow...
            for (int i = 0; i < selectedWorkflows.length; i++)
            {
                if (selectedWorkflows[i] != null)
                {
                    signature = selectedWorkflows[i].getWorkflowSignature();

                    if (signature != null)
                    {
                        workflowName = signature.getName();

                        // Publish the workflow...
                        try
                        {
                            // Create a WSWorkflowToUDDI instance from the workflow being published...
                            wsWorkflowToUDDI = new WSWorkflowToUDDI(m_session, signature);

                            // Initialize the publishing registry list on the WSWorkflowToUDDI object...
                            wsWorkflowToUDDI.addPublishingRegistry(
                                uddiRegistry.getVWUDDIRegistry(),
                                uddiRegistry.getWSUDDIRegistry(),
                                wsBusinessEntity);

                            // Do the publish...
                            Exception exceptions[] = wsWorkflowToUDDI.publish();

                            // Check if any new BusinessKeys were assigned after the publishing...
                            BusinessEntity businessEntities[] = wsWorkflowToUDDI.getPublishedBusinessEntites();

                            // If we have a business entity list...
                            if (businessEntities != null && businessEntities.length > 0)
                            {
                                // If we have a business entity object...
                                if (businessEntities[0] != null)
                                {
                                    // If the businessKey has changed with this publish...
                                    String newBusinessKey = businessEntities[0].getBusinessKey();

                                    // When publishing created or changed the business entity, its
                                    // new key is stored together with the username used. That way
                                    // later publishes reuse the same entity.
                                    if (VWStringUtils.compare(businessKey, newBusinessKey) != 0)
                                    {
                                        // Save our registry with the new key to the given username...
                                        uddiRegistry.getVWUDDIRegistry().setBusinessKey(newBusinessKey);
                                        uddiRegistry.getVWUDDIRegistry().setUsername(username);

                                        // Flag that a property has been modified...
                                        m_bUddiRegistryPropertyModified = true;
                                    }
                                }
                            }

                            // If we have an exception list return by the publishing routine...
                            if (exceptions != null && exceptions.length > 0)
                            {
                                // If we have an exception object...
                                if (exceptions[0] != null)
                                {
                                    // Throw the exception...
                                    throw exceptions[0];
                                }
                            }

                            // Add the result to the publishing results string...
                            publishingResults +=
                                VWResource.s_workflowPublishedSuccessfully.toString(workflowName) + '\n';
                        }
                        catch(Exception e)
                        {
                            // Every failure is logged and shown immediately. The failure count
                            // decides whether a summary dialog follows.
                            failureCount++;
                            String msg = null;

                            logger.throwing(m_className, method, e);

                            // Build the message indicating the workflow could not be published...
                            msg = new String(VWResource.s_failedToPublishWorkflow.toString(workflowName));

                            if (publishingResults.length() > 0)
                            {
                                publishingResults += '\n';
                            }
                            publishingResults += msg;

                            // Display the error information
                            msg = showMessage(msg, VWResource.s_publish, JOptionPane.INFORMATION_MESSAGE, e);
                        }

                    }   // end if a workflow signature object was created for a selected workflow...

                }   // end if we were able to select the current workflow...

            }   // end for each selected workflow...

            // Give the user an info message...
            if (publishingResults != null && publishingResults.length() > 0 && failureCount > 1)
            {
                showMessage(publishingResults, VWResource.s_publish, JOptionPane.WARNING_MESSAGE);
            }

        }
        catch(Exception t)
        {
            // Just catch exceptions so that the cursor is restored...
        }
        finally
        {
            // Reset the cursor back to the previous state...
            if (currentCursor != null)
            {
                setCursor(currentCursor);
            }
        }

        // Returns the text built so far, even after errors. It is an empty string when every
        // selected workflow was skipped.
        return publishingResults;

    } // end publish method...

    // The WorkflowQuery class...
    class WorkflowQuery
    {
        // Members...
        private String m_internalClassName = "WorkflowQuery";

        // The WorkflowQuery constructor...
        public
            WorkflowQuery()
        {
        } // end WorkflowQuery constructor


        /**
         * Not used for matching; this is only the display label.
         */
        public String
            toString()
        {
            return VWResource.s_webServicesWorkflows;

        } // end toString method


        // Execute the workflow query to find workflows by name pattern...
        public WSWorkflow[]
            findWorkflowByName(String name)
            throws Exception
        {
            // Create an empty vector to store the list of workflow signatures associated with
            //  web services workflows...
            Vector wsWorkflows = new Vector();

            // If the session, and the workflow name are not null...
            if (name != null && m_session != null)
            {
                // Get the length of the query name...
                int queryNameLen = -1;

                if (name != null)
                {
                    // Length of the workflow name the user entered in the query's "Name:" field...
                    queryNameLen = name.length();
                }

                // Get the names of the workclasses...
                String[] wcNames = m_session.fetchWorkClassNames(true);

                VWWorkflowSignature sig = null;

                // If we have work class names...
                if (wcNames != null && wcNames.length > 0)
                {
                    // For each work class name...
                    for (int i = 0; i < wcNames.length; i++)
                    {
                        // Get the name of the workclass...
                        String wcName = wcNames[i];

                        if (wcName != null)
                        {
                            // If we have a legitimate query name length...
                            if ((queryNameLen > 0) && (wcName.length() >= queryNameLen))
                            {
                                // Get the substring of the workclass name...
                                String s = null;
                                s = wcName.substring (0, queryNameLen);

                                // Compare the beginning part of the workclass name...
                                if (VWStringUtils.compareIgnoreCase(s, name) != 0)
                                {
                                    // Go to the next workflow signature...
                                    continue;
                                }
                            }
                            else if (queryNameLen > 0)
                            {
                                // The workclass name is shorter than the query name...
                                continue;
                            }

                            // Get the workflow signature...
                            sig = m_session.fetchWorkflowSignature(wcNames[i]);

                            // If the workflow signature has partner link names and has my port type...
                            if (sig != null && sig.getPartnerlinkNames() != null &&
                                sig.getPartnerlinkNames().length > 0 && sig.getHasMyPortType() == true)
                            {
                                // Create a new WSWorkflow object to represent the web services workflow...
                                wsWorkflows.add(new WSWorkflow(sig));
                            }
                        }
                    }
                }
            }

            if (wsWorkflows != null && wsWorkflows.size() > 0)
            {
                // Create an array of WSWorkflows...
                WSWorkflow workflowSignatures[] = new WSWorkflow[wsWorkflows.size()];

                // Convert the Vector list of wsWorkflows to array...
                wsWorkflows.toArray(workflowSignatures);

                // Return the array of WSWorkflows...
                return workflowSignatures;
            }
            else
            {
                // Returns null instead of an empty array when nothing matched.
                return null;
            }

        } // end findWorkflowByName method...

    } // end WorkflowQuery class...


    // The WSWorkflow class...
    class WSWorkflow
    {
        // Members...
        private String m_internalClassName = "WSWorkflow";
        /**
         * The selected flag drives the table's check column. getSelectedWorkflows reads it when
         * publishing.
         */
        String m_workflowName = null;
        VWWorkflowSignature m_signature = null;
        boolean m_selected = false;

        // The WSWorkflow constructor...
        WSWorkflow(String name)
        {
            m_workflowName = name;

        } // end WSWorkflow constructor

        // The WSWorkflow constructor...
        WSWorkflow(VWWorkflowSignature signature)
        {
            m_signature = signature;

            if ( signature != null)
            {
                m_workflowName = signature.getName();
            }

        }   // end WSWorkflow constructor

        // Get the name
        String
            getName()
        {
            return m_workflowName;

        } // end getName method

        // Get the workflow signature...
        VWWorkflowSignature
            getWorkflowSignature()
        {
            return m_signature;

        } // end getWorkflowSignature method

        // Get the description
        String
            getDescription()
        {
            if ( m_signature != null)
            {
                return m_signature.getDescription();
            }
            return null;

        } // end getDescription method

        // Get the timestamp
        Date
            getTimestamp()
        {
            if ( m_signature != null )
            {
                return m_signature.getTransferDateTime();
            }
            return null;

        } // end getTimestamp method

        // Get the workspace id...
        int
            getWorkspaceId()
        {
            if ( m_signature != null )
            {
                return m_signature.getWorkspaceId();
            }
            // 0 is returned when no signature is attached.
            return 0;

        }   // end getWorkspaceId method

        // Get the partner links...
        String
            getPartnerLinks()
        {
            if (m_signature != null)
            {
                String partnerLinks[] = m_signature.getPartnerlinkNames();

                if (partnerLinks != null && partnerLinks.length > 0)
                {
                    // Partner link names are joined with newlines. Example: {"a","b"} gives
                    // "a\nb". Null is returned when there are none.
                    String s = new String();

                    for (int i = 0; i < partnerLinks.length; i++)
                    {
                        if (i != 0 )
                        {
                            // Add a linefeed...
                            s += '\n';
                        }

                        s += partnerLinks[i];
                    }

                    return s;
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }

        } // end getPartnerLinks method

        public String
            toString()
        {
            return getName();

        } // end toString method

        boolean
            isSelected()
        {
            return m_selected;

        }   // end isSelected method

        void
            setSelected(boolean bSelected)
        {
            m_selected = bSelected;

        }   // end setSelected method

    } // end WSWorkflow class...


    // The UDDIRegistry class...
    class UDDIRegistry
    {
        // Members...
        private String m_internalClassName = "UDDIRegistry";
        private String m_name = null;
        private boolean m_bPublish = false;

        private WSUDDIRegistry m_wsUddiRegistry = null;
        private VWUDDIRegistry m_vwUddiRegistry = null;

        private boolean m_bTrusted = false;

        public
            UDDIRegistry(VWUDDIRegistry uddiRegistry)
        {
            // Delegates to the URL constructor, then attaches the VW registry. getBusinessName and
            // getVWUDDIRegistry depend on this second step.
            this(uddiRegistry.getName(), uddiRegistry.getInquiryURL(), uddiRegistry.getPublishURL(), uddiRegistry.getPublish());

            m_vwUddiRegistry = uddiRegistry;

        } // end UDDIRegistry constructor

        public
            UDDIRegistry(String name, String inquiryURL, String publishURL, boolean bPublish)
        {
            try
            {
                // If creating the WS registry fails, the error is only logged. m_wsUddiRegistry
                // stays null, so getName returns null and isAuthenticated returns false.
                m_wsUddiRegistry = new WSUDDIRegistry(name, inquiryURL, publishURL, bPublish);
            }
            catch (Exception e)
            {
                logger.throwing(m_className + '@' + m_internalClassName, "UDDIRegistry(name, inquiryURL, publishURL, bPublish)", e);
            }

            m_bPublish = bPublish;

        } // end UDDIRegistry constructor


        public WSUDDIRegistry
            getWSUDDIRegistry()
        {
            return m_wsUddiRegistry;

        } // end getWSUDDIRegistry method


        public VWUDDIRegistry
            getVWUDDIRegistry()
        {
            return m_vwUddiRegistry;

        } // end getVWUDDIRegistry method


        public String
            getName()
        {
            String s = null;

            if (m_wsUddiRegistry != null)
            {
                s = m_wsUddiRegistry.getName();
            }

            return s;

        } // end getName method


        public String
            toString()
        {
            return getName();

        } // end toString method


        public String
            getInquiryURL()
        {
            String s = null;

            if (m_wsUddiRegistry != null)
            {
                URL url = m_wsUddiRegistry.getInquiryURL();

                if (url != null)
                {
                    s = url.toString();
                }
            }

            return s;

        } // end getInquiryURL method


        public String
            getPublishURL()
        {
            String s = null;

            if (m_wsUddiRegistry != null)
            {
                URL url = m_wsUddiRegistry.getPublishURL();

                if (url != null)
                {
                    s = url.toString();
                }
            }

            return s;

        } // end getPublishURL method


        public boolean
            isAuthenticated()
        {
            boolean bAuthenticated = false;

            if (m_wsUddiRegistry != null)
            {
                // Without a WS registry the result is always false.
                bAuthenticated = m_wsUddiRegistry.isAuthenticated();
            }

            return bAuthenticated;

        }   // end isAuthenticated method


        public boolean
            setUserInfo(String username, String password)
        {
            boolean bAuthenticated = false;

            try
            {
                if (m_wsUddiRegistry != null)
                {
                    // Log in to the UDDI registry...
                    m_wsUddiRegistry.setUserInfo(username, password);

                    // Return the authenticated state...
                    return isAuthenticated();
                }
            }
            catch(Exception t)
            {
                // Login failed; report not authenticated...
            }

            return bAuthenticated;

        } // end setUserInfo method


        public String
            getBusinessName()
        {
            if (m_vwUddiRegistry != null)
            {
                return m_vwUddiRegistry.getBusinessName();
            }

            return null;

        } // end getBusinessName method


        public String
            getBusinessDescription()
        {
            if (m_vwUddiRegistry != null)
            {
                return m_vwUddiRegistry.getBusinessDescription();
            }

            return null;

        } // end getBusinessDescription method


        public boolean
            getCanBeTrusted()
        {
            // m_bTrusted is never set in this class, so this always returns false here.
            return m_bTrusted;

        }   // end getCanBeTrusted method

    } // end UDDIRegistry class...


    // A custom table model for JTables, this one deals with the web services workflows found by the query...
    private static class WSWorkflowTableModel extends AbstractTableModel
    {
        /**
         * Rows are workflows. Column 0 is the publish checkbox, column 1 the name, and column 2
         * the formatted transfer time.
         */
        private String m_internalClassName = "WSWorkflowTableModel";

        // Column names...
        private final static int COL_CHECK = 0;
        private final static int COL_WORKFLOW_NAME = 1;
        private final static int COL_TRANSFER_TIMESTAMP = 2;

        WSWorkflow m_data[] = null;
        String m_columnNames[] = null;

        // The owning publish panel...
        private final VWUDDIWorkflowPublishPanel outer;

        // Constructor for this table model...
        WSWorkflowTableModel(final VWUDDIWorkflowPublishPanel owner)
        {
            outer = owner;

            // Initialize members...
            m_internalClassName = "WSWorkflowTableModel";
            m_data = null;

            // Create the array of column names...
            m_columnNames = new String[3];  // Need three columns in the table...

            m_columnNames[COL_CHECK] = "";
            m_columnNames[COL_WORKFLOW_NAME] = VWResource.s_workflow;
            m_columnNames[COL_TRANSFER_TIMESTAMP] = VWResource.s_transferred;

            m_data = null;

        } // end WSWorkflowTableModel constructor


        // Constructor for this table model...
        WSWorkflowTableModel(final VWUDDIWorkflowPublishPanel owner, WSWorkflow[] data)
        {
            outer = owner;

            // Initialize members...
            m_internalClassName = "WSWorkflowTableModel";
            m_data = null;

            // Create the array of column names...
            m_columnNames = new String[3];  // Need three columns in the table...

            m_columnNames[COL_CHECK] = "";
            m_columnNames[COL_WORKFLOW_NAME] = VWResource.s_workflow;
            m_columnNames[COL_TRANSFER_TIMESTAMP] = VWResource.s_transferred;

            m_data = data;

        } // end WSWorkflowTableModel constructor


        // Set the content data on the workflow table model...
        public void setData(WSWorkflow[] data)
        {
            m_data = data;

        } // end setData method


        // Methods inherited from the TableModel interface...

        // Returns the number of rows in our model...
        public int getRowCount()
        {
            if (m_data == null)
                return 0;
            return m_data.length;
        }

        // Returns the number of columns the workflow table model should have...
        public int getColumnCount()
        {
            return m_columnNames.length;
        }

        // Returns true if the specified cell can be edited...
        public boolean isCellEditable(int row, int col)
        {
            // Only the check column is editable, and only for rows that exist.
            boolean bIsCellEditable = (col == COL_CHECK) && (row >= 0) && (row < getRowCount());
            return bIsCellEditable;

        }   // end isCellEditable method


        // Returns the String name of the column...
        public String getColumnName(int col)
        {
            String columnName = null;

            if (col >= 0 && col < m_columnNames.length)
            {
                columnName = m_columnNames[col];
            }
            return columnName;
        }


        private static Class booleanClass;
        private static Class stringClass;
        /**
         * Converts a missing class into an error, so column class lookup never returns a checked
         * exception.
         */
        static Class classForName(String s1)
        throws NoClassDefFoundError
        {
            try
            {
                return Class.forName(s1);
            }
            catch(ClassNotFoundException _ex)
            {
                throw new NoClassDefFoundError(_ex.getMessage());
            }
        }
        // Returns the class of the column...
        public Class getColumnClass(int col)
        {
            Class columnClass = null;   // initially null

            // Check the column parameter...
            switch (col)
            {
            // If the column is the check column...
            case COL_CHECK:

                // Set the column class to Boolean...
                columnClass = (booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass;
                break;

                // If the column is the workflow name or the transfer timestamp...
            case COL_WORKFLOW_NAME:
            case COL_TRANSFER_TIMESTAMP:

                // Set the column class to string...
                columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
                break;
                // If the column does not exist...
            default:
                break;
            }

            return columnClass;

        } // end getColumnClass method


        // Returns the value for the cell at col and row...
        public Object getValueAt(int row, int col)
        {
            // If the row and column are not proper values, return null...
            if (row < 0 || row >= getRowCount())
            {
                return null;
            }

            // If the workflows list is null or does not contain the requested row...
            if(outer.m_wsWorkflows== null ||  outer.m_wsWorkflows. length <= row)
            {
                return null;
            }

            // Get the workflow object for the selected row...
            WSWorkflow wsWorkflows = outer.m_wsWorkflows[row];

            if (wsWorkflows == null)
            {
                return null;
            }

            // Switch on the column number...
            switch (col)
            {
            // If the selected column is the check column...
            case COL_CHECK:

                // Return a Boolean object to indicate if the workflow is selected for
                //  publishing to the UDDI registries...
                return new Boolean(wsWorkflows.isSelected());

            case COL_WORKFLOW_NAME:

                return wsWorkflows.getName();

            case COL_TRANSFER_TIMESTAMP:

                // Return the formatted transfer timestamp...
                Date aDate = wsWorkflows.getTimestamp();

                if (aDate != null)
                {
                    // Uses the panel's shared date-time formatter in the default locale.
                    return outer.m_dateFormatter.format(aDate);
                }
                else
                {
                    return null;
                }
            default:

                break;
            }

            return null;

        } // end getValueAt method


        // Set the value for the cell at col and row; called when the user changes a cell in the table...
        public void setValueAt(Object value, int row, int col)
        {
            // If we have a valid column and row parameter and the cell is editable...
            if (outer.m_wsWorkflows != null && isCellEditable(row, col) == true)
            {
                // Get the workflow for the row...
                WSWorkflow wsWorkflow = outer.m_wsWorkflows[row];

                // Flag the workflow to indicate the alternate selection state...
                if (wsWorkflow != null)
                {
                    // The flag is toggled, not set from the edited value. This relies on each
                    // checkbox edit producing exactly one setValueAt call.
                    wsWorkflow.setSelected((!wsWorkflow.isSelected()));
                }
            }

        } // end setValueAt method


        // Get the workflow from the table model at the given table model row...
        WSWorkflow getWorkflowAt(int row)
        {
            // If the row is not in the valid range, return null...
            if (row < 0 || row >= getRowCount())
            {
                return null;
            }

            // Callers must pass a row index below getRowCount(); out-of-range rows return null.
            return m_data[row];

        } // end getWorkflowAt method


        // Get the workflows for all selected rows in the table...
        WSWorkflow[] getSelectedWorkflows()
        {
            WSWorkflow selectedWorkflows[] = null;

            // If the workflow data in the table model is null...
            if (m_data == null || m_data.length <= 0)
            {
                return null;
            }

            // Create a vector to hold the list of selected workflows...
            Vector vSelectedWorkflows = new Vector();

            // For each workflow in the workflow table model...
            for (int i = 0; i < m_data.length; i++)
            {
                // If the workflow is selected...
                if (m_data[i].isSelected() == true)
                {
                    vSelectedWorkflows.add(m_data[i]);
                }
            }

            // If we found any selected workflows...
            if (vSelectedWorkflows.size() > 0)
            {
                // Create an array of workflows for the selected objects...
                selectedWorkflows = new WSWorkflow[vSelectedWorkflows.size()];

                vSelectedWorkflows.toArray(selectedWorkflows);
            }
            else
            {
                selectedWorkflows = null;
            }

            // Null is returned, never an empty array, when nothing is checked. publish treats both
            // the same.
            return selectedWorkflows;

        }   // getSelectedWorkflows method


        void removeReferences()
        {
            m_data = null;

            if (m_columnNames != null)
            {
                int count = m_columnNames.length;

                for (int idx=0 ; idx < count ; idx++)
                {
                    m_columnNames[idx] = null;
                }

                m_columnNames = null;
            }
        }

    } // end WSWorkflowTableModel class...


    /**
     * The combo stores UDDIRegistry objects but displays their names. getUDDIRegistryAt gives
     * callers the object itself.
     */
    static class UDDIRegistryComboBoxModel extends DefaultComboBoxModel
    {
        private String m_internalClassName = "UDDIRegistryComboBoxModel";

        // Constructor...
        UDDIRegistryComboBoxModel(VWUDDIWorkflowPublishPanel owner)
        {
        } // end UDDIRegistryComboBoxModel constructor

        // Methods inherited from the DefaultComboBoxModel class...
        public Object
            getElementAt(int index)
        {
            Object obj = super.getElementAt(index);

            if (obj instanceof UDDIRegistry)
            {
                return ((UDDIRegistry)obj).getName();
            }
            else
            {
                // A non-registry element, such as the validation placeholder, returns null from
                // this method.
                return null;
            }

        } // end getElementAt method


        public Object
            getSelectedItem()
        {
            Object obj = super.getSelectedItem();

            if (obj instanceof UDDIRegistry)
            {
                return ((UDDIRegistry)obj).getName();
            }
            else if (obj instanceof String)
            {
                // A String selection, such as the "validating" placeholder, is shown as is.
                return obj;
            }
            else
            {
                return null;
            }

        } // end getSelectedItem method


        UDDIRegistry getUDDIRegistryAt(int index)
        {
            Object obj = super.getElementAt(index);

            if (obj instanceof UDDIRegistry)
            {
                return (UDDIRegistry)obj;
            }
            else
            {
                // Null means the entry at this index is not a registry, including the placeholder.
                return null;
            }

        } // end getUDDIRegistryAt method

    } // end UDDIRegistryComboBoxModel class...


    // The uddi registry login dialog class...
    public static class AuthenticationDialog extends VWModalDialog implements ActionListener, DocumentListener
    {
        // Members..
        private String m_internalClassName = "AuthenticationDialog";
        private WSUDDIRegistry m_uddiRegistry = null;
        private String m_username = null;
        private JTextField m_uddiRegistryName = null;

        private JTextField m_usernameTextField = null;
        private JLabel m_usernameLabel = null;
        private JPasswordField m_password = null;

        // The Logon and Cancel buttons...
        private JButton m_logonButton = null;
        private JButton m_cancel = null;

        // Flag indicating if the dialog was canceled...
        private boolean m_bCancel = false;

        // The owning publish panel...
        private final VWUDDIWorkflowPublishPanel outer;

        // The AuthenticationDialog constructor...
        public AuthenticationDialog(VWUDDIWorkflowPublishPanel owner, Frame parent, String username, WSUDDIRegistry uddiRegistry)
        {
            super(parent);

            outer = owner;

            init(username, uddiRegistry);
        }

        public AuthenticationDialog(VWUDDIWorkflowPublishPanel owner, Dialog parent, String username, WSUDDIRegistry uddiRegistry)
        {
            super(parent);

            outer = owner;

            init(username, uddiRegistry);

        }   // end AuthenticationDialog constructor


        // Create and setup the dialog layout...
        void init(String username, WSUDDIRegistry uddiRegistry)
        {
            // Save the UDDI registry...
            m_uddiRegistry = uddiRegistry;

            // Save the user name...
            m_username = username;

            // An empty username counts as none, so the dialog shows an editable field instead of a
            // fixed label.
            if (m_username != null && m_username.length() == 0)
            {
                m_username = null;
            }

            // Call SetupDialogLayout methods...
            setupDialogLayout();

        } // end init method


        // Set the current uddi registry...
        void setUDDIRegistry(WSUDDIRegistry uddiRegistry)
        {
            // Save the UDDI registry...
            m_uddiRegistry = uddiRegistry;

            // Display the UDDI registry name...
            if ( m_uddiRegistryName != null )
            {
                m_uddiRegistryName.setText( uddiRegistry.getName() );
            }

        } // end setUDDIRegistry method


        // Create the UI layout of the authentication dialog...
        void setupDialogLayout()
        {
            // The grid bag constraints object used for grid bag layout
            GridBagConstraints c = new GridBagConstraints();

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            // Set the default size, minimize button, and location...
            this.setResizable(true);

            // Find the dimension
            Dimension dim = VWStringUtils.stringToDimension( VWResource.s_uddiLogonDialogDim );
            if( dim == null )
            {
                // This size is used when the size resource cannot be parsed into a dimension.
                dim = new Dimension(300, 180);  // The default dimension
            }
            this.setSize(dim.width, dim.height);

            this.setVisible(false);

            this.setTitle( VWResource.s_uddiRegistryLogin );

            // Layout the main panel of the dialog begin...------------------------

            // Create the registry name text field that is non-editable and does
            //  not have a border...
            m_uddiRegistryName = new JTextField();
            m_uddiRegistryName.setEditable(false);
            m_uddiRegistryName.setBorder(null);

            // If we have a registry object, initialize the registry name field...
            if ( m_uddiRegistry != null )
            {
                m_uddiRegistryName.setText( m_uddiRegistry.getName() );
            }

            // If we do not have a username for which to login, create a username text field...
            if (m_username == null )
            {
                // With no known user, the name is typed in. Otherwise the login is fixed to the
                // given user and the name is shown as a label.
                m_usernameTextField = new JTextField();
            }
            else
            {
                // Create a username label showing the username for
                //  which we are about to login...
                m_usernameLabel = new JLabel(m_username);
            }

            // Create the password text field...
            m_password = new JPasswordField();

            // Add the first row of components...
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(10, 0, 0, 0);
            c.anchor = GridBagConstraints.NORTHWEST;

            mainPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_uddiRegistry)), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(m_uddiRegistryName, c);

            c.gridx = 0;

            c.gridy++;
            c.gridwidth = 1;
            c.weightx = 1.0;
            c.insets = new Insets(10, 0, 0, 0);
            mainPanel.add(new JLabel(VWResource.s_userName), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            if (m_usernameTextField != null)
            {
                mainPanel.add(m_usernameTextField, c);
            }
            else if (m_usernameLabel != null)
            {
                mainPanel.add(m_usernameLabel, c);
            }

            c.gridy++;
            c.insets = new Insets(10, 0, 0, 0);
            mainPanel.add(new JLabel(VWResource.s_password), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(m_password, c);

            // Layout the main panel of the dialog end...--------------------------

            // Setup the button panel...
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout());
            panel.setBorder(BorderFactory.createEmptyBorder( 5,5,5,5));

            m_logonButton = new JButton(VWResource.s_logon);
            m_cancel = new JButton(VWResource.s_cancel);

            // Add the Logon button...
            panel.add(m_logonButton);

            // Add the Cancel button...
            panel.add(m_cancel);

            // Add the button panel to the main panel...
            c.gridy++;
            mainPanel.add(panel, c);

            // Add the panel to the content pane...
            Container contentPane = this.getContentPane();
            contentPane.setLayout( new BorderLayout() );
            contentPane.add(mainPanel, BorderLayout.CENTER);

            // Add a document listener to the username text field...
            if (m_usernameTextField != null)
            {
                // Force focus on the username...
                m_usernameTextField.requestDefaultFocus();

                m_usernameTextField.getDocument().addDocumentListener(this);
                m_usernameTextField.addActionListener(this);
            }

            m_password.addActionListener(this);

            // Add the action listener for the Logon and Cancel buttons...
            m_logonButton.addActionListener(this);
            m_cancel.addActionListener(this);

            // Set the default button for the dialog...
            this.getRootPane().setDefaultButton(m_logonButton);

        }   // end setupDialogLayout method


        // Method inherited from the ActionListener interface...
        public void
            actionPerformed(ActionEvent e)
        {
            // Get the source object
            Object source = e.getSource();

            // If the Logon button was pushed...
            if (source == m_logonButton)
            {
                // Login to the registry with the information...
                if (login() == true)
                {
                    // Flag the dialog to indicate we were able to login...
                    m_bCancel = false;

                    // Remove the dialog...
                    this.setVisible(false);
                }
            }
            // Else if the ENTER key was pushed...
            else if (source == m_usernameTextField || source == m_password)
            {
                // Enter in the username or password field acts like pressing the default Logon
                // button.
                JButton button = this.getRootPane().getDefaultButton();

                if (button != null)
                {
                    button.doClick();
                }
            }
            // If the Cancel button was pushed...
            else if (source == m_cancel)
            {
                // Flag the dialog to indicate we were cancelled...
                m_bCancel = true;

                // Remove the dialog...
                this.setVisible(false);

            }   // end if Cancel button pushed...

        }   // end actionPerformed method


        boolean login()
        {
            String method = "login";

            Cursor currentCursor = null;

            try
            {
                // Save the current cursor...
                currentCursor = getCursor();

                // Set the wait cursor...
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // Get the username...
                String username = null;
                String password = null;

                if (m_usernameTextField != null)
                {
                    username = m_usernameTextField.getText();
                }
                else
                {
                    username = m_username;
                }

                // If we have an empty string for the username, set it up as null...
                if (username != null && username.length() == 0)
                {
                    username = null;
                }

                // Get the password
                if (m_password != null)
                {
                    // The password is taken from the field's character array.
                    password = new String(m_password.getPassword());
                }

                if (m_uddiRegistry != null)
                {
                    // If there is no username, set the password to null also...
                    // NOTE: this also covers the case where the registry does not require login...
                    if (username == null)
                    {
                        password = null;
                    }

                    // Else if we have a user name, but no password...
                    else if ( password == null )
                    {
                        // Set the password to an empty string...
                        password = "";
                    }

                    // Before logging in, use the process trust store...
                    WSValidateServerCertificate.useProcessTrustStore();

                    //Log in to the UDDI registry...
                    m_uddiRegistry.setUserInfo(username, password);

                    // Use the default trust store...
                    WSValidateServerCertificate.useDefaultTrustStore();
                }

                // Save the username for this registry object...
                m_username = username;

                // If we got this far, we logged in successfully...
                return true;
            }
            catch(Exception t)
            {
                // Show the error message...
                String msg = new String(VWResource.s_failedToLoginToUddiRegistry.toString(m_uddiRegistry.getName()));
                // The failure message names the registry and appends the exception text via the
                // panel's showMessage.
                outer.showMessage(msg, VWResource.s_logon, JOptionPane.INFORMATION_MESSAGE, t);

                logger.throwing(m_className + '@' + m_internalClassName, method, t);
            }
            finally
            {
                // Reset the cursor back to the previous state...
                if (currentCursor != null)
                {
                    setCursor(currentCursor);
                }
            }

            // Return false to indicate we could not login to the registry...
            return false;

        }   // end login method


        boolean
            isCanceled()
        {
            return m_bCancel;

        } // end isCanceled method

        String
            getUsername()
        {
            return m_username;

        } // end getUsername method


        // These methods are inherited from the DocumentListener interface...
        public void
            insertUpdate(DocumentEvent event)
        {
        } // end insertUpdate method

        public void
            removeUpdate(DocumentEvent event)
        {
        } // end removeUpdate method

        public void
            changedUpdate(DocumentEvent event)
        {
            // Nothing to do...

        } // end changedUpdate method


        // Set the state of the logon button...
        private void
            setLogonButtonState()
        {
            if (m_logonButton == null)
            {
                return;
            }

            boolean bEnable = false;

            // Get the username...
            if (m_usernameTextField != null)
            {
                String tempString = m_usernameTextField.getText();
                if (tempString != null)
                {
                    tempString.trim();

                    if (tempString.length() > 0)
                    {
                        bEnable = true;
                    }
                }
            }
            else if (m_username != null)
            {
                bEnable = true;
            }

            // If the logon button state is different than the value we come up with...
            if (m_logonButton.isEnabled() != bEnable)
            {
                // Set the state of the logon button...
                m_logonButton.setEnabled(bEnable);
            }

        }   // end setLogonButtonState method


    }   // end AuthenticationDialog class...


    // The uddi business entity name dialog class...
    public static class BusinessNameDialog extends VWModalDialog implements ActionListener, DocumentListener
    {
        // Members...
        private String m_internalClassName = "BusinessNameDialog";
        private VWUDDIRegistry m_wsUdiRegistry = null;

        private String m_businessName = null;
        private String m_businessDescription = null;

        private JTextField m_uddiRegistryName = null;

        private JTextField m_businessNameTextField = null;
        private JTextField m_businessDescriptionTextField = null;

        // The OK and Cancel buttons...
        private JButton m_okButton = null;
        private JButton m_cancel = null;

        // Flag indicating if the dialog was canceled...
        private boolean m_bCancel = false;

        // The BusinessNameDialog constructor...
        public BusinessNameDialog(VWUDDIWorkflowPublishPanel owner, Frame parent, VWUDDIRegistry wsUddiRegistry)
        {
            super(parent);

            m_wsUdiRegistry = wsUddiRegistry;
            // The name and description fields start from the values stored on the registry. The
            // registry must not be null here.
            m_businessName = m_wsUdiRegistry.getBusinessName();
            m_businessDescription = m_wsUdiRegistry.getBusinessDescription();

            // Call SetupDialogLayout methods...
            setupDialogLayout();

        }   // end BusinessNameDialog constructor


        public BusinessNameDialog(VWUDDIWorkflowPublishPanel owner, Dialog parent, VWUDDIRegistry wsUddiRegistry)
        {
            super(parent);

            m_wsUdiRegistry = wsUddiRegistry;
            m_businessName = m_wsUdiRegistry.getBusinessName();
            m_businessDescription = m_wsUdiRegistry.getBusinessDescription();

            // Call SetupDialogLayout methods...
            setupDialogLayout();

        }   // end BusinessNameDialog constructor


        // Set the current uddi registry...
        void setUDDIRegistry(VWUDDIRegistry uddiRegistry)
        {
            // Save the UDDI registry...
            m_wsUdiRegistry = uddiRegistry;

            // Display the UDDI registry name...
            if ( m_uddiRegistryName != null )
            {
                m_uddiRegistryName.setText( uddiRegistry.getName() );
            }

        } // end setUDDIRegistry method


        // Create the UI layout of the business name dialog...
        void setupDialogLayout()
        {
            // The grid bag constraints object used for grid bag layout
            GridBagConstraints c = new GridBagConstraints();

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // Set the default size, minimize button, and location...
            this.setResizable(true);

            // Find the dimension
            Dimension dim = VWStringUtils.stringToDimension( VWResource.s_uddiBusinessNameDialogDim );
            if( dim == null )
            {
                // This size is used when the size resource cannot be parsed into a dimension.
                dim = new Dimension(350, 325);
            }
            this.setSize(dim.width, dim.height);

            this.setVisible(false);

            this.setTitle( VWResource.s_uddiBusinessEntityDialogTitle );

            // Layout the main panel of the dialog begin...------------------------

            // Create the registry name text field that is non-editable and does
            //  not have a border...
            m_uddiRegistryName = new JTextField();
            m_uddiRegistryName.setEditable(false);
            m_uddiRegistryName.setBorder(null);

            // If we have a registry object, initialize the registry name field...
            if ( m_wsUdiRegistry != null )
            {
                m_uddiRegistryName.setText( m_wsUdiRegistry.getName() );
            }

            // Create the business name field...
            m_businessNameTextField = new JTextField();
            m_businessNameTextField.setText(m_businessName);

            // Create the business description field...
            m_businessDescriptionTextField = new JTextField();
            m_businessDescriptionTextField.setText(m_businessDescription);

            // Add the first row of components...
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.insets = new Insets(10, 0, 0, 0);
            c.anchor = GridBagConstraints.NORTHWEST;

            JTextArea description = new JTextArea();

            description.setEditable(false);
            description.setBorder(null);
            description.setWrapStyleWord(true);
            description.setLineWrap(true);
            // The read-only explanatory text is drawn in bold on the content pane's background so
            // it reads like a label.
            description.setText( VWResource.s_uddiCreateBusinessEntity );

            Color bgColor = getContentPane().getBackground();
            description.setBackground(bgColor);

            Font boldFont  = null;
            Font normalFont = getFont();
            if ( normalFont != null )
            {
                boldFont = new Font( normalFont.getName(), Font.BOLD, normalFont.getSize() );
            }
            description.setFont( boldFont );

            mainPanel.add(description, c);

            // Add the next row of components...
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.insets = new Insets(10, 0, 0, 0);
            c.anchor = GridBagConstraints.NORTHWEST;

            mainPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_uddiRegistry)), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(m_uddiRegistryName, c);

            // Add the next row of components...
            c.gridx = 0;

            c.gridy++;
            c.gridwidth = 1;
            c.weightx = 1.0;
            c.insets = new Insets(10, 0, 0, 0);
            mainPanel.add(new JLabel(VWResource.s_businessName), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(m_businessNameTextField, c);

            c.gridy++;
            c.insets = new Insets(10, 0, 0, 0);
            mainPanel.add(new JLabel(VWResource.s_businessDescription), c);

            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(m_businessDescriptionTextField, c);

            // Layout the main panel of the dialog end...--------------------------

            // Setup the button panel...
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout());
            panel.setBorder(BorderFactory.createEmptyBorder( 5,5,5,5));

            m_okButton = new JButton(VWResource.s_ok);
            m_cancel = new JButton(VWResource.s_cancel);

            // Add the OK button...
            panel.add(m_okButton);

            // Add the Cancel button...
            panel.add(m_cancel);

            // Add the button panel to the main panel...
            c.gridy++;
            mainPanel.add(panel, c);

            // Add the panel to the content pane...
            Container contentPane = this.getContentPane();
            contentPane.setLayout( new BorderLayout() );
            contentPane.add(mainPanel, BorderLayout.CENTER);

            // Add a document listener to the business name text field...
            if (m_businessNameTextField != null)
            {
                m_businessNameTextField.requestDefaultFocus();
                m_businessNameTextField.getDocument().addDocumentListener(this);
                m_businessNameTextField.addActionListener(this);
            }

            m_businessDescriptionTextField.addActionListener(this);

            // Add the action listener for the OK and Cancel buttons...
            m_okButton.addActionListener(this);
            m_cancel.addActionListener(this);

            // Set the state of the OK button...
            setButtonState();

            // Set the default button for the dialog...
            this.getRootPane().setDefaultButton(m_okButton);

        }   // end setupDialogLayout method


        // Method inherited from the ActionListener interface...
        public void actionPerformed(ActionEvent e)
        {
            // Get the source object
            Object source = e.getSource();

            // If the OK button was pushed...
            if (source == m_okButton)
            {
                // Do the OK action...
                if (doOk() == true)
                {
                    // Flag the dialog to indicate a business name was entered...
                    m_bCancel = false;

                    // Remove the dialog...
                    this.setVisible(false);
                }
            }
            // Else if the ENTER key was pushed...
            else if (source == m_businessNameTextField || source == m_businessDescriptionTextField)
            {
                JButton button = this.getRootPane().getDefaultButton();

                if (button != null)
                {
                    button.doClick();
                }
            }
            // If the Cancel button was pushed...
            else if (source == m_cancel)
            {
                // Flag the dialog to indicate we were cancelled...
                m_bCancel = true;

                // Remove the dialog...
                this.setVisible(false);

            }   // end if Cancel button pushed...

        }   // end actionPerformed method


        /**
         * Accepting requires a non-empty name. On success the name and description are written
         * straight into the VW registry properties; publish then marks them as modified.
         */
        boolean doOk()
        {
            String name = null;
            String description = null;

            if (m_businessNameTextField != null)
            {
                name = m_businessNameTextField.getText();
            }

            if (m_businessDescriptionTextField != null)
            {
                description = new String(m_businessDescriptionTextField.getText());
            }

            // If the name is null or an empty string...
            if (name == null || name.length() == 0)
            {
                // Indicate errors in the input information...
                return false;
            }

            // Save the business name and description...
            m_businessName = name;
            m_businessDescription = description;

            if (m_wsUdiRegistry != null)
            {
                // Reset the business description...
                m_wsUdiRegistry.setBusinessDescription(description);

                // Reset the business name...
                m_wsUdiRegistry.setBusinessName(name);
            }

            return true;

        }   // end doOk method


        boolean
            isCanceled()
        {
            return m_bCancel;

        }   // end isCanceled method


        String
            getBusinessName()
        {
            // An empty name is reported as null, which publish treats as "no business name".
            if (m_businessName != null && m_businessName.length() == 0)
            {
                m_businessName = null;
            }

            return m_businessName;

        }   // end getBusinessName method


        String
            getBusinessDescription()
        {
            return m_businessDescription;

        }   // end getBusinessDescription method


        // These methods are inherited from the DocumentListener interface...
        public void
            insertUpdate(DocumentEvent event)
        {
            // The OK button follows the name field: it is enabled only while the field is
            // non-empty.
            setButtonState();

        } // end insertUpdate method

        public void
            removeUpdate(DocumentEvent event)
        {
            setButtonState();

        } // end removeUpdate method

        public void
            changedUpdate(DocumentEvent event)
        {
            // Nothing to do...

        } // end changedUpdate method


        // Set the default state of the button depending on content...
        private void
            setButtonState()
        {
            if (m_okButton == null)
            {
                return;
            }

            boolean bEnable = false;

            // Get the business name...
            if (m_businessNameTextField != null)
            {
                String tempString = m_businessNameTextField.getText();
                if (tempString != null)
                {
                    tempString.trim();

                    if (tempString.length() > 0)
                    {
                        bEnable = true;
                    }
                }
            }

            // If the OK button state is different than the value we come up with...
            if (m_okButton.isEnabled() != bEnable)
            {
                // Set the state of the OK button...
                m_okButton.setEnabled(bEnable);
            }

        }   // end setButtonState method


    }   // end BusinessNameDialog class...

    private String showMessage(String msg, String title, int msgType)
    {
        return showMessage(msg, title, msgType, null);
    }

    /**
     * When an exception is given, its text is appended on a new line, or used alone if msg is
     * null. The final text is returned to the caller.
     */
    private String showMessage(String msg, String title, int msgType, Exception ex)
    {
        if ( ex != null )
        {
            if ( msg == null )
            {
                msg = new String(ex.toString());
            }
            else
            {
                msg = msg + '\n' + ex.toString();
            }
        }

        // The owner type picks the dialog call. Any parent that is not a Frame or JDialog falls
        // back to a plain JOptionPane message dialog.
        if (m_parent instanceof Frame)
            VWMessageDialog.showOptionDialog((Frame)m_parent, msg, title, msgType);
        else if (m_parent instanceof JDialog)
            VWMessageDialog.showOptionDialog((JDialog)m_parent, msg, title, msgType);
        else
            JOptionPane.showMessageDialog(m_parent, msg, title, msgType);

        return msg;
    }
}
