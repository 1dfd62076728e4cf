/*
 * Shows a General tab with the node's icon, a title and one numeric field for the registry port,
 * bound to a VWRouterAdminNode. The constructor builds the tab and then fills the field from the
 * node's current port. APPLY and OK validate through the tabbed pane and, if the values are valid,
 * pass the typed port to setRegistryPort(), which rebuilds the node's children. RESET and CANCEL
 * reload the field from the node, and both paths fire a property-changed event after acting.
 */
package filenet.vw.apps.taskman.router;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.router.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JLabel;

public class VWRouterAdminPropertyPanel extends VWTaskPropertyPanel
{
    VWRouterAdminNode m_routerAdminNode = null;
    VWTaskTabbedPane m_tabbedPane = null;
    /**
     * Text field holding the port. applyProperties() parses its trimmed text as an integer.
     */
    VWTaskNumericProperty m_rmiPort = null;

    private static final boolean REQUIRED = true;
    private static final boolean NOT_REQUIRED = false;

    public VWRouterAdminPropertyPanel(VWRouterAdminNode routerAdminNode)
    {
        this.setDoubleBuffered(true);
        this.setLayout(new BorderLayout());

        m_routerAdminNode = routerAdminNode;

        // The tab, and with it m_rmiPort, must exist before refresh() copies the node's port into
        // the field.
        addTabbedPane();
        
        refresh();
    }

    public void refresh()
    {
        resetProperties();
    }
    
    // ********** private methods **********
    
    private void addTabbedPane()
    {
        // Make the pane
        m_tabbedPane = new VWTaskTabbedPane();

        // General Tab
        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());

        // Make sure we get notified of property changed events
        m_tabbedPane.addVWTaskPropertyChangedListener(this);

        // Add the pane to this
        this.add(m_tabbedPane, BorderLayout.CENTER);
    }

    // General Panel
    
    private VWTaskTabPanel getGeneralPanel()
    {
        // Make the general panel
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());

        // Gridbag constraints
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(4, 10, 0, 0);

        // Row 0 holds the icon in column 0 and the title spanning the remaining columns. Row 1
        // holds the properties panel, which takes all spare space because of weightx and weighty
        // 1.0.
        c.gridx = 0;
        c.gridy = 0;
        JLabel iconLabel = new JLabel(m_routerAdminNode.getIcon32(), JLabel.LEFT);
        panel.add(iconLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridy = 0;
        c.gridx = 1;
        c.insets = new Insets(15, 10, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(VWResource.ProcessRouters), c);

        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 5, 0, 0);
        panel.add(getGeneralPropertiesPanel(), c);

        return(panel);
    }

    private VWTaskTabPanel getGeneralPropertiesPanel()
    {
        // Make general properties panel
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());
        // Changes made in this inner panel are reported to this property panel, like those from
        // the tabbed pane.
        panel.addVWTaskPropertyChangedListener(this);

        // Gridbag constraints
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets(10, 10, 0, 5);
        c.weighty = 0.0;
        c.weightx = 0.0;

        c.gridx = 0;
        // The default gridy is GridBagConstraints.RELATIVE, which is -1, so the increment puts
        // this row at 0.
        c.gridy++;
        m_rmiPort = new VWTaskNumericProperty("");
        m_rmiPort.setName(VWResource.AdministerRoutersOnPort);
        // The field's width is fixed at 60 pixels, while the height stays at its preferred value.
        m_rmiPort.setPreferredSize(new Dimension(60, (int)m_rmiPort.getPreferredSize().getHeight()));
        panel.add(new JLabel(m_rmiPort.getName()), c);
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 1;
        panel.add(m_rmiPort, c, true);
        
        // a filler component to take the remaining space    
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 2;
        // The strut takes all extra width with weightx 1.0, so the label and the field stay at the
        // left.
        panel.add(Box.createHorizontalStrut(0), c);

        return(panel);
    }

    public void actionPerformed(ActionEvent event)
    {
        String actionCMD = event.getActionCommand();
        Object source = event.getSource();
        boolean forwardEvent = true;

        try {
            // OK and APPLY share one path: validate first, and apply only if validation passed.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 || VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0) {
                forwardEvent = validateProperties();
                if (forwardEvent == true) {
                    applyProperties();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0
                    || VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0) {
                resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) {
                m_routerAdminNode.displayHelp();
            }
        } catch (Exception ex) {
            // Any exception, including a NumberFormatException from parsing the port in
            // applyProperties(), is shown through the node.
            m_routerAdminNode.displayError(ex);
        }
    }
    
    public void applyProperties()
    {
        // The text is trimmed before parsing, so " 32771 " becomes 32771. setRegistryPort() then
        // replaces the node's children with that port's saved and bound routers.
        m_routerAdminNode.setRegistryPort(new Integer(m_rmiPort.getText().trim()));
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
    }
    
    public void resetProperties()
    {
        // Copies the node's current port back into the field, discarding any unapplied edit.
        m_rmiPort.setText(m_routerAdminNode.getRegistryPort().toString());
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
    }
    
    private boolean validateProperties()
    {
        try {
            // A VWException from validating the tabs is shown, and the method returns false, which
            // blocks the apply.
            m_tabbedPane.validateProperties();
            return(true);
        }
        catch (VWException e) { m_routerAdminNode.displayError(e); }
        return(false);
    }
}
