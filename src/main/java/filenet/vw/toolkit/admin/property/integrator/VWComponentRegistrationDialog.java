/*
 * Builds a modal dialog with two tabs: a library panel that lists archive locations, and a
 * configuration module panel whose class entries are checked against a class loader built from
 * those libraries. The library panel is created first and handed to the module panel, which is
 * then registered to receive the library panel's registration events. OK validates both panels and
 * asks for confirmation if any entry is invalid. It then saves the module panel and the library
 * panel in that order, and only when both saves succeed does it set the OK status and hide the
 * dialog. Cancel sets the cancel status and hides, and releaseResources detaches the buttons and
 * drops both panels.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class VWComponentRegistrationDialog extends VWModalDialog implements ActionListener
{
    /**
     * Status codes reported by getStatus; callers read them after the modal setVisible(true)
     * returns.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_CANCEL = 1;

    private VWConfigurationModuleRegistrationPanel m_vwConfigurationModuleRegistrationPanel = null;
    private VWLibraryRegistrationPanel m_vwLibraryRegistrationPanel = null;

    private JButton m_okButton = null;
    private JButton m_cancelButton = null;
    private JButton m_helpButton = null;

    /**
     * Starts as cancel, so any way of closing other than a fully successful OK reports
     * STATUS_CANCEL.
     */
    private int m_nRetStatus = STATUS_CANCEL;

    public VWComponentRegistrationDialog(Frame parentFrame, VWSystemConfiguration vwSystemConfiguration)
    {
        super(parentFrame);

        // Any exception while building is only logged, so the dialog can still be shown partly
        // constructed.
        try
        {
            // Set the title.
            setTitle(VWResource.ComponentRegistrationDialogTitle);

            // Set the size from the resource string, with a default fallback.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.ComponentRegistrationDialogDim);
            // Falls back to 500x300 when the resource string yields no dimension.
            if (dim == null)
                dim = new Dimension(500, 300);
            setSize(dim.width, dim.height);

            // Hide the dialog until it is shown in setVisible().
            setVisible(false);

            // Create the tabbed pane.
            JTabbedPane tabbedPane = new JTabbedPane();

            // Create the library panel.
            m_vwLibraryRegistrationPanel = new VWLibraryRegistrationPanel(parentFrame, vwSystemConfiguration);
            // The library panel has to exist before the module panel, which takes it in its
            // constructor and reads its libraries to build the class loader used while loading
            // entries.
            tabbedPane.add(VWResource.JarFileLocations, m_vwLibraryRegistrationPanel);

            // Create the configuration module panel.
            m_vwConfigurationModuleRegistrationPanel = new VWConfigurationModuleRegistrationPanel(this,
                                                                                                  vwSystemConfiguration,
                                                                                                  m_vwLibraryRegistrationPanel);

            // The configuration module panel listens for events from this
            // library panel.
            m_vwLibraryRegistrationPanel
                    .addRegistrationActionListener(m_vwConfigurationModuleRegistrationPanel);
            tabbedPane.add(VWResource.ConfigurationModuleClasses,
                           m_vwConfigurationModuleRegistrationPanel);

            // Set the layout.
            getContentPane().setLayout(new BorderLayout(6, 6));

            // Add the tabbed pane.
            getContentPane().add(tabbedPane, BorderLayout.CENTER);

            // Add the button panel.
            getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

            // Called after size and content are set, so centering on the parent uses the final
            // size.
            setLocationRelativeTo(parentFrame);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Standalone launch with a null configuration, in which case the module panel loads no
     * entries; the modal setVisible(true) blocks until the dialog hides, then the process exits
     * with 0, or with 1 on an exception.
     */
    public static void main(String[] argv)
    {
        try
        {
            VWDebug.init(VWLogger.ERROR);
            VWComponentRegistrationDialog dlg = new VWComponentRegistrationDialog(new Frame("Dummy"), null);
            dlg.setVisible(true);
            System.exit(0);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            System.exit(1);
        }
    }

    /**
     * Returns STATUS_OK only after OK passed validation or confirmation and both saves succeeded.
     */
    public int getStatus()
    {
        return m_nRetStatus;
    }

    /**
     * We check to see if either panel has a modified flag set and return
     * a true value if one is true.
     *
     * @return boolean
     */
    public boolean isModified()
    {
        // Both panels must still exist, so call this before releaseResources, which nulls them.
        return m_vwConfigurationModuleRegistrationPanel.isModified() || m_vwLibraryRegistrationPanel.isModified();
    }

    public void actionPerformed(ActionEvent event)
    {
        Object obj = event.getSource();

        // The event source is matched against each button in turn; events from any other source do
        // nothing.
        if (obj.equals(m_okButton))
        {
            // A single invalid entry in either panel triggers the confirmation; any answer but yes
            // leaves the dialog open with its status unchanged.
            if (m_vwConfigurationModuleRegistrationPanel.validateComponentList() == false ||
                m_vwLibraryRegistrationPanel.validateComponentList() == false)
            {
                int nReturn = VWMessageDialog.showConfirmDialog(this,
                                                                VWResource.ComponentRegistrationWarning1);
                if (nReturn != VWMessageDialog.YES_OPTION)
                    return;
            }

            // Each save stops the sequence on failure and keeps the dialog open; if the library
            // save fails, the module list has already been written into the configuration object.
            if(m_vwConfigurationModuleRegistrationPanel.save() == false)
            	return;
            if(m_vwLibraryRegistrationPanel.save() == false)
            	return;

            m_nRetStatus = STATUS_OK;
            setVisible(false);
        }
        else if (obj.equals(m_cancelButton))
        {
            m_nRetStatus = STATUS_CANCEL;
            setVisible(false);
        }
        else if (obj.equals(m_helpButton))
        {
            // Opens the help page for this dialog; the status and visibility are left unchanged.
            VWHelp.displayPage("config/vwcomponentregistrationdialog.htm");
        }
    }

    /**
     * This function will create the ok, cancel, and help button panel.
     *
     */
    private JPanel getButtonPanel()
    {
        // Each button registers this dialog as its action listener, which is how actionPerformed
        // receives OK, Cancel and Help.
        try
        {
            JPanel panel = new JPanel(new FlowLayout());

            m_okButton = new JButton(VWResource.OK);
            panel.add(m_okButton);
            m_okButton.addActionListener(this);

            m_cancelButton = new JButton(VWResource.Cancel);
            panel.add(m_cancelButton);
            m_cancelButton.addActionListener(this);

            // The help label is built by passing the Help text through the Ellipse resource
            // format.
            m_helpButton = new JButton(VWResource.Ellipse.toString(VWResource.Help));
            panel.add(m_helpButton);
            m_helpButton.addActionListener(this);

            return panel;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return null;
    }

    /**
     * Detaches this dialog from its buttons, releases both panels and drops all references;
     * afterwards only getStatus remains usable.
     */
    public void releaseResources()
    {
        if (m_vwConfigurationModuleRegistrationPanel != null)
        {
            m_vwConfigurationModuleRegistrationPanel.releaseResources();
            m_vwConfigurationModuleRegistrationPanel = null;
        }

        if (m_vwLibraryRegistrationPanel != null)
        {
            m_vwLibraryRegistrationPanel.releaseResources();
            m_vwLibraryRegistrationPanel = null;
        }

        if (m_okButton != null)
        {
            m_okButton.removeActionListener(this);
            m_okButton.removeAll();
            m_okButton = null;
        }

        if (m_cancelButton != null)
        {
            m_cancelButton.removeActionListener(this);
            m_cancelButton.removeAll();
            m_cancelButton = null;
        }

        if (m_helpButton != null)
        {
            m_helpButton.removeActionListener(this);
            m_helpButton.removeAll();
            m_helpButton = null;
        }

        this.removeAll();
    }
}
