package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskIPAddressPanel;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *  Property panel class for a server node. This class contains the
 *  main tabbed pane and other property panels required for editing the
 *  configuration.
 */
public class VWServerPropertyPanel extends VWTaskPropertyPanel
{
    /** Server node representing this content panel */
    private VWServerNode m_node = null;

    /** Main tabbed pane containing various panes */
    private VWTaskTabbedPane m_tabbedPane = null;

    /** TextField for edting server name */
    private JTextField m_serverName = null;

    /** Server IP address panel */
    private VWTaskIPAddressPanel m_serverIP = null;

    /** Database property panel */
    private VWDatabasePropertyPanel m_databasePanel = null;

    /** Used for clarity */
    private static final boolean REQUIRED = true;

    /** Used for clarity */
    private static final boolean NOT_REQUIRED = false;

    /**
     * Constructor
     * 
     * @param node
     *            associated server node
     */
    public VWServerPropertyPanel(VWServerNode node)
    {
        // Tabs must exist before refresh(true), because refresh() reaches into the IP and database
        // panels.
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        /** Save reference to node */
        m_node = node;

        /** Add the tabbed pane */
        addTabbedPane();
        refresh(true);
    }

    /**
     * Refreshes the editable state of the panels and, on a full refresh,
     * resets their properties.
     */
    public void refresh(boolean fullRefresh)
    {
        try
        {
            // The IP address may be edited only while the service is stopped; the database panel
            // is told whether the service is running.
            boolean isStopped = !m_node.isServiceStarted();
            m_serverIP.setEditable(isStopped);
            m_databasePanel.refresh(!isStopped);
            if (fullRefresh)
            {
                resetProperties();
            }
        }
        catch (Exception e)
        {
            m_node.displayError(e);
        }
    }

    /**
     * Creates the main tabbed pane and adds it to this panel.
     */
    private void addTabbedPane()
    {
        /** Create the tab pane and add the property pages */
        m_tabbedPane = new VWTaskTabbedPane();
        m_tabbedPane.addVWTaskPropertyChangedListener(this);

        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());

        m_databasePanel = new VWDatabasePropertyPanel(m_node, m_node.getServiceNode());
        m_tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.DataBase, m_databasePanel);

        setPropertyComponent(m_tabbedPane);
    }

    /**
     * Returns a new server specific General property panel containing child
     * property panels for server name, IP address etc.
     * 
     * @return a new server specific General property panel.
     */
    private VWTaskTabPanel getGeneralPanel()
    {
        VWTaskTabPanel mainPanel = new VWTaskTabPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.anchor = GridBagConstraints.NORTHWEST;
        gbConst.gridwidth = 1;
        gbConst.gridheight = 1;
        gbConst.weightx = 0;
        gbConst.weighty = 0;
        gbConst.insets = new Insets(4, 10, 0, 0);
        gbConst.gridx = 0;
        gbConst.gridy = 0;

        /** Add the icon for this node */
        JLabel iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
        mainPanel.add(iconLabel, gbConst);

        /** Create a sub-panel for holding static fields */
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());
        panel.addVWTaskPropertyChangedListener(this);

        /** Server name field */
        m_serverName = new JTextField("");
        m_serverName.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.ServerName);
        // The server name shown is read-only, yet applyProperties() still writes it back, so the
        // stored name is the one reset from the node.
        m_serverName.setEditable(false);

        /** Add server name to panel */
        panel.add(new JLabel(m_serverName.getName().trim() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_serverName, FIELD_CONSTRAINTS, true);

        /** IP Address field */
        m_serverIP = new VWTaskIPAddressPanel("");

        /** Add IP address panel to panel */
        panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.IPAddress + ":"), LABEL_CONSTRAINTS);
        panel.add(m_serverIP, FIELD_CONSTRAINTS);

        /**
         * Add the sub panel containing static fields to main panel mainPanel
         */
        gbConst.gridy = 1;
        gbConst.fill = GridBagConstraints.BOTH;
        gbConst.gridwidth = GridBagConstraints.REMAINDER;
        gbConst.weightx = 1.0;
        gbConst.weighty = 1.0;
        mainPanel.add(panel, gbConst);
        return mainPanel;
    }

    /**
     * Handles the apply, ok, reset, cancel and help commands for this panel.
     * 
     * @param event
     */
    public void actionPerformed(ActionEvent event)
    {
        /** Get the action command string */
        String actionCMD = event.getActionCommand();

        // The event source is read but its value is never used.
        event.getSource();

        try
        {
            /**
             * Test each action and call corresponding method.
             */
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 || VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
            {
                // Properties are applied only when every tab validates; a failed validation has
                // already been shown to the user, and nothing is written.
                if (validateProperties())
                    applyProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 || VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
                resetProperties();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
                m_node.displayHelp();
        }
        catch (Exception ex)
        {
            m_node.displayError(ex);
        }
    }

    /**
     * Applies any changes to the properties for this tab and the tabs below it
     * to the cdb objects corresponding to them and also call the CDB objects to
     * persist the user changes.
     */
    public void applyProperties() throws Exception
    {
        // Panel values are copied onto the node's CDB fields first, then persisted in one
        // applyCDBChanges() call, so an error while copying leaves the database untouched.
        m_node.setName(m_serverName.getText().trim());
        m_node.setIPAddress(m_serverIP.getIPAddress());
        /** Get the database properties */
        m_databasePanel.applyCDBProperties();

        /** And apply all the changes to the CDB objects */
        m_node.applyCDBChanges();

        /** Notify any tabs below this that the properties were applied */
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
    }

    /**
     * Resets the properties for this tab from the node's CDB values.
     */
    public void resetProperties() throws Exception
    {
        /** Get the values from the CDB objects and put them on the panel */
        m_serverName.setText(m_node.getName());
        // resetProperties() overwrites any unapplied edits; RESET and CANCEL both use it, so
        // Cancel does not close anything here.
        m_serverIP.setIPAddress(m_node.getIPAddress());
        m_databasePanel.resetProperties();
        /** Notify any tabs below this that the properties were reset */
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
    }

    /** Iterates to all panels and do the validation */
    private boolean validateProperties()
    {
        try
        {
            // Validation signals failure by throwing VWException, which is turned into a false
            // result here.
            m_tabbedPane.validateProperties();
            return true;
        }
        catch (VWException e)
        {
            m_node.displayError(e);
            return false;
        }
    }
}
