/*
 * Maintains the list of configuration module class names that is stored as a comma-separated
 * string in the system configuration's F_ConfigurationModules field. The constructor builds the
 * UI, splits that field and verifies each name: it loads the name through a class loader over the
 * library panel's archive paths and checks that the class directly implements
 * IVWComponentConfiguration. Names that fail are flagged invalid with a reason, which the list's
 * cell renderer shows as a warning icon and tool tip. The user adds names through the text field,
 * where a name is verified first and rejected with an error box if it fails, and deletes selected
 * rows; both actions set the modified flag. refreshComponentList re-verifies every entry against a
 * fresh loader, and save joins the names back into the field.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the configuration module registration panel.
 * It displays a tool bar border that registers configuration module
 * class names as input by the user. To verify these classes, it
 * creates a class loader from the jar/zip file locations listed in
 * the library registration panel.
 *
 */
class VWConfigurationModuleRegistrationPanel extends JPanel
        implements ActionListener, ListSelectionListener, KeyListener, IVWComponentRegistrationListener
{
    private JTextField m_classEntryTextField = null;
    private JButton m_addButton = null;

    private JList m_classList = null;
    private JButton m_deleteButton = null;

    /**
     * Used as the owner of the error message boxes this panel shows.
     */
    private Container m_parentContainer = null;

    // Input/Output
    private VWSystemConfiguration m_systemConfiguration = null;

    // Used to construct custom class loader
    private VWLibraryRegistrationPanel m_vwLibraryRegistrationPanel = null;

    // Is Modified flag
    private boolean m_bIsModified = false;

    public VWConfigurationModuleRegistrationPanel(Container parentContainer,
                                                  VWSystemConfiguration vwSystemConfiguration,
                                                  VWLibraryRegistrationPanel vwLibraryRegistrationPanel)
    {
        // initLayout must run before loadConfigurationInformation, because loading adds items to
        // the list that initLayout creates; without the list, items are silently skipped.
        try
        {
            // Stash
            m_parentContainer = parentContainer;
            m_systemConfiguration = vwSystemConfiguration;

            // Read each time a class loader is built, so verification always uses the library
            // panel's current list.
            m_vwLibraryRegistrationPanel = vwLibraryRegistrationPanel;

            // Init the layout
            initLayout();

            // Load configuration information
            loadConfigurationInformation();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        Object obj = event.getSource();

        if (obj.equals(m_addButton))
        {
            // Surrounding blanks are removed, so "  pkg.Mod  " is verified and stored as
            // "pkg.Mod".
            String className = m_classEntryTextField.getText();
            if (className != null)
                className = className.trim();
            // A new class loader is built for every add, so libraries added moments earlier are
            // already searchable.
            String infoMsg = verifyClass(className, getCustomClassLoader());

            if (infoMsg == null)
            {
                // Only names that passed verification reach this point; no duplicate check is
                // made, so the same name can appear twice.
                VWComponentRegistrationItem aItem = new VWComponentRegistrationItem(className);
                addComponentRegistrationItem(aItem);
                m_classEntryTextField.setText("");
                m_bIsModified = true;
            }
            else
                JOptionPane.showMessageDialog(m_parentContainer, infoMsg, VWResource.ErrorMessage,
                                              JOptionPane.ERROR_MESSAGE);
        }
        else if (obj.equals(m_deleteButton))
        {
            deleteSelectedItems(event);
        }
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
    }

    /**
     * Add button enablement is recomputed on every typed key.
     */
    public void keyTyped(KeyEvent event)
    {
        setAddButtonState();
    }

    public void valueChanged(ListSelectionEvent event)
    {
        try
        {
            // Intermediate events during a drag selection are skipped; only the final selection
            // updates the button.
            if (event.getValueIsAdjusting() == true)
                return;

            if (event.getSource().equals(m_classList))
            {
                int[] nSelectedIndices = m_classList.getSelectedIndices();
                // Delete is enabled only while at least one row is selected.
                m_deleteButton.setEnabled(nSelectedIndices != null && nSelectedIndices.length > 0);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Besides its own controls, this also releases the library panel it was given and drops the
     * configuration reference.
     */
    public void releaseResources()
    {
        if (m_classEntryTextField != null)
        {
            m_classEntryTextField.removeAll();
            m_classEntryTextField = null;
        }

        if (m_addButton != null)
        {
            m_addButton.removeActionListener(this);
            m_addButton.removeAll();
            m_addButton = null;
        }

        if (m_classList != null)
        {
            m_classList.removeAll();
            m_classList = null;
        }

        if (m_deleteButton != null)
        {
            m_deleteButton.removeActionListener(this);
            m_deleteButton.removeAll();
            m_deleteButton = null;
        }

        m_parentContainer = null;
        m_systemConfiguration = null;

        if (m_vwLibraryRegistrationPanel != null)
        {
            m_vwLibraryRegistrationPanel.releaseResources();
            m_vwLibraryRegistrationPanel = null;
        }

        this.removeAll();
    }

    /**
     * Stops at the first invalid item and returns false; null elements are skipped, and an empty
     * or missing list counts as valid.
     */
    public boolean validateComponentList()
    {
        // Assume list is coherent unless proven otherwise. An empty list is
        // considered coherent as well.
        boolean bOk = true;

        if (m_classList != null)
        {
            DefaultListModel listModel = (DefaultListModel)m_classList.getModel();
            int sz = listModel.size();
            for (int i = 0; i < sz; i++)
            {
                VWComponentRegistrationItem aItem = (VWComponentRegistrationItem)listModel.getElementAt(i);
                if (aItem != null)
                {
                    if (aItem.isValid() == false)
                    {
                        bOk = false;
                        break;
                    }
                }
            }
        }

        return bOk;
    }

    /**
     * Intended for use after the library list changes; each item gets its info and valid flag
     * overwritten, so an entry that was invalid becomes valid once its archive is listed.
     */
    public void refreshComponentList()
    {
        try
        {
            if (m_classList != null)
            {
                // Recreate the classloader after a change in the contents of the
                // jar/zip library panel.
                ClassLoader theClassLoader = getCustomClassLoader();

                // Loop through the list elements and validate if possible. Change
                // valid and info flags accordingly.
                DefaultListModel listModel = (DefaultListModel)m_classList.getModel();
                int sz = listModel.size();
                for (int i = 0; i < sz; i++)
                {
                    VWComponentRegistrationItem aItem = (VWComponentRegistrationItem)listModel.getElementAt(i);
                    if (aItem != null)
                    {
                        String infoMsg = verifyClass(aItem.getName(), theClassLoader);
                        aItem.setInfo(infoMsg);
                        aItem.setValid(infoMsg == null);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    protected boolean isModified()
    {
    	return m_bIsModified;
    }

    /**
     * Returns an empty vector when there is no configuration or the field is empty, and null only
     * if reading fails; "a.B, c.D" yields ["a.B", "c.D"], and empty tokens between adjacent commas
     * are skipped.
     */
    protected Vector getConfigurationModuleClasses()
    {
        try
        {
            // Create a vector to store the names of the configuration module classes.
            Vector classNames = new Vector();

            if (m_systemConfiguration != null)
            {
                // Get the list of configuration modules.
                VWAttributeInfo attributeInfo = m_systemConfiguration.getAttributeInfo();
                String configurationModules = (String)attributeInfo.getFieldValue("F_ConfigurationModules");
                if (configurationModules != null && configurationModules.length() > 0)
                {
                    StringTokenizer st = new StringTokenizer(configurationModules, ",");
                    while (st.hasMoreTokens())
                        classNames.addElement(st.nextToken().trim());
                }
            }

            // Return the vector of class names of configuration modules.
            return classNames;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return null;
    }

    /**
     * Each library path is trimmed and turned into a file URL, and paths that fail conversion are
     * logged and skipped. The new loader's parent is this class's own loader, which is also
     * returned when there is no library panel or no usable path.
     */
    protected ClassLoader getCustomClassLoader()
    {
        if (m_vwLibraryRegistrationPanel != null)
        {
            // Get the library list.
            String[] libraries = m_vwLibraryRegistrationPanel.getLibraries();
            if (libraries != null && libraries.length > 0)
            {
                // Add each library/jar file to the ClassLoader.
                Vector availableLibraries = new Vector();
                for (int i = 0; i < libraries.length; i++)
                {
                    try
                    {
                        // Put absolute location on class path for URLClassLoader.
                        File jarFile = new File(libraries[i].trim());
                        URL tempURL = jarFile.toURL();
                        availableLibraries.addElement(tempURL);
                    }
                    catch (Exception ex)
                    {
                        VWDebug.logException(ex);
                    }
                }

                // Create a new ClassLoader based upon the libraries of the jar and zip
                // archives and using the main class loader of this application for
                // lower level class lookups.
                if (availableLibraries.size() > 0)
                {
                    URL urls[] = new URL[availableLibraries.size()];
                    availableLibraries.copyInto(urls);
                    // With the standard parent-first lookup, classes visible to the application
                    // loader are found there before the listed archives are searched.
                    return new URLClassLoader(urls, getClass().getClassLoader());
                }
            }
        }

        return getClass().getClassLoader();
    }
    
    /**
     * Returns false only when writing failed, in which case an error box has already been shown.
     */
    protected boolean save()
    {
    	return saveConfigurationInformation();
    }

    /**
     * This function wraps the init of the UI in a try/catch block.
     *
     */
    private void initLayout()
    {
        try
        {
            // The grid has two rows: the text field, stretched horizontally, beside Add, and below
            // them the list, filling both directions, beside Delete.
            setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

            setLayout(new BorderLayout());

            // Create the main panel.
            VWToolbarBorder tbBorder = new VWToolbarBorder(VWResource.EnterClassName);
            JPanel clientPanel = tbBorder.getClientPanel();

            clientPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbCons = new GridBagConstraints();

            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.anchor = GridBagConstraints.NORTHWEST;

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(2, 0, 0, 6);

            m_classEntryTextField = new JTextField();
            m_classEntryTextField.addKeyListener(this);

            clientPanel.add(m_classEntryTextField, gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;

            m_addButton = new JButton(VWResource.Add);
            // Add stays disabled until the text field holds a non-blank name.
            m_addButton.setEnabled(false);
            m_addButton.addActionListener(this);

            clientPanel.add(m_addButton, gbCons);

            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 1.0;
            gbCons.weighty = 1.0;
            gbCons.insets = new Insets(4, 0, 0, 6);

            // Other methods cast the model to DefaultListModel, so the list must keep this model
            // type.
            m_classList = new JList(new DefaultListModel());
            m_classList.addListSelectionListener(this);
            m_classList.setCellRenderer(new VWComponentRegistrationListCellRenderer());

            clientPanel.add(m_classList, gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;

            m_deleteButton = new JButton(VWResource.Delete);
            m_deleteButton.setEnabled(false);
            m_deleteButton.addActionListener(this);

            clientPanel.add(m_deleteButton, gbCons);

            add(tbBorder, BorderLayout.CENTER);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    private void loadConfigurationInformation()
    {
        try
        {
            // Get the class names of the configuration modules.
            Vector classNames = getConfigurationModuleClasses();
            // A null or empty result leaves the list empty.
            if (classNames != null && classNames.size() > 0)
            {
                // Create the custom class loader.
                ClassLoader theClassLoader = getCustomClassLoader();
                for (int i = 0; i < classNames.size(); i++)
                {
                    String theClassName = (String)classNames.elementAt(i);

                    // Use our custom class loader to determine whether the
                    // class can be loaded and implements the proper interface.
                    String infoMsg = verifyClass(theClassName, theClassLoader);

                    // Items that failed verification are marked invalid with
                    // the reason attached.
                    VWComponentRegistrationItem aItem = new VWComponentRegistrationItem(theClassName);
                    // Only failed items get a reason and the invalid flag; passing items keep the
                    // item's initial state.
                    if (infoMsg != null)
                    {
                        aItem.setInfo(infoMsg);
                        aItem.setValid(false);
                    }

                    addComponentRegistrationItem(aItem);
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    private boolean saveConfigurationInformation()
    {
        try
        {
            // Without a configuration or a list nothing is written, yet true is still returned.
            if (m_systemConfiguration != null && m_classList != null)
            {
                StringBuffer attributeString = new StringBuffer();
                DefaultListModel listModel = (DefaultListModel)m_classList.getModel();

                for (int i = 0; i < listModel.size(); i++)
                {
                    // Names are joined with ", ", so items "a.B" and "c.D" are stored as "a.B,
                    // c.D"; loading trims each token, so the names come back unchanged.
                    if (i > 0)
                        attributeString.append(", ");

                    VWComponentRegistrationItem aElem
                            = (VWComponentRegistrationItem)listModel.getElementAt(i);
                    if (aElem != null)
                        attributeString.append(aElem.getName());
                }

                VWAttributeInfo attributeInfo = m_systemConfiguration.getAttributeInfo();
                attributeInfo.setFieldValue("F_ConfigurationModules", attributeString.toString());
                // The modified attribute info is written back into the configuration object.
                m_systemConfiguration.setAttributeInfo(attributeInfo);
            }

            return true;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);

            // Falls back to the exception's toString when its localized message is null or empty.
            String message = ex.getLocalizedMessage();
            if (message == null || (message != null && message.length() == 0))
                message = ex.toString();

            JOptionPane.showMessageDialog(m_parentContainer, message, VWResource.ErrorMessage,
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     *
     * @param className class name of config module to validate.
     * @param classLoader the class loader to use for lookup.
     * @return null if the verification of the class was successful.
     *         Otherwise an error message describing the problem.
     */
    private String verifyClass(String className, ClassLoader classLoader)
    {
        String retMsg = null;

        try
        {
            // A null name or loader skips the check and returns null, which callers treat as
            // success.
            if (className != null && classLoader != null)
            {
                // The class name must have '.' characters rather than '/' characters
                //  per class loading rules
                className = className.replace('/', '.');
                if (className.endsWith(".class") == true)
                    className = className.substring(0, className.length() - 6);

                // Load the class and check that it implements the configuration interface.
                Class importClass = classLoader.loadClass(className);
                if (importClass != null)
                {
                    boolean bFound = false;
                    Class[] interfaces = importClass.getInterfaces();
                    for (int i = 0; i < interfaces.length; i++)
                    {
                        // Matches by name, so an interface defined by a different loader still
                        // counts; only directly declared interfaces are checked, so one inherited
                        // from a superclass is not found.
                        if (interfaces[i].getName().equals("filenet.vw.integrator.IVWComponentConfiguration"))
                        {
                            bFound = true;
                            break;
                        }
                    }

                    if (!bFound)
                        retMsg = VWResource.ClassDoesNotImplementInterface.toString(className,
                                                                                    "IVWComponentConfiguration");
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // A class that cannot be located gets the resource message naming the class.
            retMsg = VWResource.ClassNotFound.toString(className);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);

            retMsg = ex.getLocalizedMessage();
            if (retMsg == null || (retMsg != null && retMsg.length() == 0))
                retMsg = ex.toString();
        }

        return retMsg;
    }

    private void addComponentRegistrationItem(VWComponentRegistrationItem aItem)
    {
        if (m_classList != null)
        {
            DefaultListModel listModel = (DefaultListModel)m_classList.getModel();
            listModel.addElement(aItem);
        }
    }

    /**
     * Removes all selected rows and sets the modified flag only when something was selected.
     */
    private void deleteSelectedItems(ActionEvent event)
    {
        if (m_classList != null)
        {
            DefaultListModel listModel = (DefaultListModel)m_classList.getModel();
            int[] nSelectedIndices = m_classList.getSelectedIndices();

            if (nSelectedIndices != null && nSelectedIndices.length > 0)
            {
                // Removes from the highest index down so earlier indices stay valid; with rows 1
                // and 3 selected, row 3 goes first and then row 1, whereas removing 1 first would
                // move the old row 3 to index 2.
                for (int i = nSelectedIndices.length - 1; i >= 0; i--)
                    listModel.removeElementAt(nSelectedIndices[i]);
                m_bIsModified = true;
            }
        }
    }

    /**
     * Enables Add only when the trimmed text is non-empty; "   " keeps it disabled.
     */
    private void setAddButtonState()
    {
        if (m_addButton == null)
            return;

        boolean bEnable = false;
        if (m_classEntryTextField != null)
        {
            String tempString = m_classEntryTextField.getText();
            if (tempString != null && (tempString.trim()).length() > 0)
                bEnable = true;
        }

        m_addButton.setEnabled(bEnable);
    }
}
