/*
 * Lets the user pick a jar file and a class in it, and writes both into the Java component
 * descriptor XML. Construction runs initialize, which builds the form. When the inherited
 * m_xmlWrapper already holds a descriptor, initialize also refills the jar path, the class list
 * and the selected class from its jar_file_url and target_class nodes. Both the browse button and
 * a loaded descriptor feed initClassComboBox, and the class selection it makes then drives
 * actionPerformed to enable OK and call initMethodList. After the modal dialog closes, the caller
 * checks the status and reads getComponentDescriptor, which writes the form back into the same
 * wrapper.
 */
package filenet.vw.integrator.adaptors.java;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
 * Acts as its own ActionListener; the browse button and the class combo box register this instance
 * in getMainPanel.
 */
class VWJavaConfigurationDialog extends VWJavaBaseDialog implements ActionListener
{
    /**
     * Created on the first browse and reused afterwards.
     */
    private FileDialog              m_fileDialog = null;
    private JButton                 m_browseButton = null;
    /**
     * Holds jar entry paths as they appear in the archive, such as pkg/Util.class; because it is
     * editable, the selected item may also be text the user typed.
     */
    private JComboBox               m_classNameComboBox = null;

    /**
     * Java API Emulator configuration dialog constructor.
     */
    public VWJavaConfigurationDialog(Frame parentFrame, String componentDescriptor, ClassLoader classLoader) throws Exception
    {
        super(parentFrame, componentDescriptor, classLoader);
        initialize();
    }

    /**
     * Returns the component descriptor as a configured by the user. Call this
     * method after the dialog is closed.
     * 
     * @return the updated component descriptor as an XML string.
     */
    public String getComponentDescriptor()
    {
        try
        {
            // With no descriptor loaded, a fresh wrapper with the descriptor root element is
            // created; otherwise the loaded document is edited in place, so nodes this method does
            // not touch are kept.
            if(m_xmlWrapper == null)
                m_xmlWrapper = new VWXMLWrapper("fnpe_java_component_descriptor", "http://www.filenet.com/process");
            Node rootNode = m_xmlWrapper.getRootNode();
            // adaptor_name and adaptor_class are overwritten on every call, while description
            // keeps any non-empty value already in the document and falls back to the resource
            // text only when it is missing or empty.
            m_xmlWrapper.setNodeValue(rootNode, "adaptor_name", VWResource.s_javaAdaptorName);
            String str = VWXMLWrapper.getNodeValue(rootNode, "description");
            if((str == null) || (str.length() == 0))
                m_xmlWrapper.setNodeValue(rootNode, "description", VWResource.s_javaAdaptorDescription);
            m_xmlWrapper.setNodeValue(rootNode, "adaptor_class", "filenet.vw.integrator.adaptors.java.VWJavaAdaptor");
            String jarPath = m_sourceFileTextField.getText();
            if(jarPath != null)
                m_xmlWrapper.setNodeValue(rootNode, "jar_file_url", jarPath);
            // The selected item is the raw combo text; changeStringToClassName converts it before
            // it is stored, and target_class is left as it was when that returns null.
            String className = changeStringToClassName((String)m_classNameComboBox.getSelectedItem());
            if(className != null)
                m_xmlWrapper.setNodeValue(rootNode, "target_class", className);
            return m_xmlWrapper.toString();
        }
        catch(Exception exception)
        {
            // Failures are only logged, so the caller receives null instead of an exception.
            VWDebug.logException(exception);
        }
        return null;
    }

    /**
     * Java API configuration dialog action listener.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        Object source = actionEvent.getSource();
        if(source.equals(m_browseButton))
        {
            onBrowseButton();
        }
        else if(source.equals(m_classNameComboBox))
        {
            String selectedClass = (String)m_classNameComboBox.getSelectedItem();
            // A null or empty selection, for example after a jar with no class entries sets index
            // -1, disables OK and swaps in an empty method list; any other text enables OK even if
            // it names no class in the jar.
            if((selectedClass != null) && (selectedClass.length() > 0))
            {
                m_okButton.setEnabled(true);
                initMethodList(selectedClass);
            }
            else
            {
                m_okButton.setEnabled(false);
                m_methodList.setModel(new DefaultListModel());
            }
        }
        else if(source.equals(m_okButton))
        {
            // STATUS_OK means accepted and STATUS_CANCEL means cancelled. Callers read this value after the
            // modal dialog closes.
            m_nStatus = STATUS_OK;
            // Hiding the modal dialog returns control to the code that showed it.
            setVisible(false);
        }
        else if(source.equals(m_cancelButton))
        {
            m_nStatus = STATUS_CANCEL;
            setVisible(false);
        }
        else if(source.equals(m_helpButton))
        {
            VWHelp.displayPage("config/vwjavaconfigurationdialog.htm");
        }
    }
    
    /**
     * Initialize the Java configuration dialog.
     */
    private void initialize()
    {
        try
        {
            // The size comes from a resource string; when it cannot be parsed into a Dimension,
            // 600 by 350 is used.
            Dimension dialogSize = VWStringUtils.stringToDimension(VWResource.s_javaConfigDialogDim);
            if(dialogSize == null )
                dialogSize = new Dimension(600, 350);
            setSize(dialogSize);
            setTitle(VWResource.s_javaConfigDialogTitle);
            setVisible(false);
            getContentPane().setLayout(new BorderLayout(10, 10));
            // getMainPanel must run before the descriptor is applied below, since it creates the
            // text field and combo box that those steps fill.
            getContentPane().add(getMainPanel(), BorderLayout.CENTER);
            getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
            // OK starts disabled and is enabled again only through the combo box branch of
            // actionPerformed, which the class selection below can trigger.
            m_okButton.setEnabled(false);
            if(m_xmlWrapper != null)
            {
                // The jar is reopened and rescanned from its stored path, so a moved or deleted
                // file shows the read error message while the path text is still filled in.
                String jarFilePath = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "jar_file_url");
                if(jarFilePath != null)
                {
                    m_sourceFileTextField.setText(jarFilePath );
                    File jarFile = new File(jarFilePath);
                    initClassComboBox(jarFile);
                }
                // target_class is turned back into combo text with changeClassNameToString;
                // because the combo is editable, the value is shown even when no matching entry
                // was listed.
                String fqClassName = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "target_class");
                if(fqClassName != null)
                    m_classNameComboBox.setSelectedItem(changeClassNameToString(fqClassName));
            }
        }
        catch(Exception exception)
        {
            // Setup errors are only logged, leaving the dialog with whatever parts had been built.
            VWDebug.logException(exception);
        }
    }
    
    /**
     * Create the main panel of the Java configuration dialog.
     * 
     * @return the main panel object.
     */
    private JPanel getMainPanel()
    {
        try
        {
            // Three rows: the jar path label, the read-only text field and the browse button; then
            // the class label and the combo box spanning the last two columns; then a caption and
            // the scrolling method list across all three columns.
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.insets = new Insets(4, 4, 4, 4);
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0; 
            panel.add(new JLabel(VWResource.s_jarFilePath), gbCons);
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            // Only the middle column takes extra width, so the text field and combo box stretch
            // while the labels and the button keep their preferred size.
            gbCons.weightx = 1.0;
            m_sourceFileTextField = new JTextField();
            // The path cannot be typed; it is set only by browsing or from the loaded descriptor.
            m_sourceFileTextField.setEditable(false);
            panel.add(m_sourceFileTextField, gbCons);
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            m_browseButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(""));
            m_browseButton.addActionListener(this);
            panel.add(m_browseButton, gbCons);

            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            panel.add(new JLabel(VWResource.s_javaClass), gbCons);
            gbCons.gridwidth = 2;
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            m_classNameComboBox = new JComboBox();
            // Editable, so a class name can be typed as well as picked, and each pick or committed
            // edit reaches actionPerformed.
            m_classNameComboBox.setEditable(true);
            m_classNameComboBox.addActionListener(this);
            panel.add(m_classNameComboBox, gbCons);
            
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill= GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            panel.add(new JLabel(VWResource.s_availableMethods), gbCons);
            gbCons.gridwidth = 3;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 1.0;
            // This is the only vertical weight, so the method list absorbs the extra height when
            // the dialog grows.
            gbCons.weighty = 0.5;
            m_methodList = new JList();
            // Disabled, so in this dialog the list only shows methods and cannot be selected.
            m_methodList.setEnabled(false);
            panel.add(new JScrollPane(m_methodList), gbCons);
            
            return panel;
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
        }
        return null; 
    }

    /**
     * Browse button action event handler.
     * Prompt the user for a .jar file from which to import Java classes.
     */
    private void onBrowseButton()
    {
        try
        {
            // FileDialog.LOAD asks for an existing file, and setVisible blocks until the user
            // closes the dialog.
            if(m_fileDialog == null)
                m_fileDialog = new FileDialog(m_parentFrame, VWResource.s_selectJarFile, FileDialog.LOAD);
            m_fileDialog.setVisible(true);
            String sourceFile = m_fileDialog.getFile();
            // getFile is null when the user cancels, which leaves the current path and class list
            // untouched.
            if(sourceFile != null)
            {
                // The directory and the file name are joined as plain strings, as the AWT file
                // dialog returns them.
                File jarFile = new File(m_fileDialog.getDirectory() + sourceFile);
                m_sourceFileTextField.setText(jarFile.toString());
                initClassComboBox(jarFile);
            }
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
            JOptionPane.showMessageDialog(m_parentFrame, 
                exception.getLocalizedMessage(), 
                filenet.vw.toolkit.utils.resources.VWResource.s_error,
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Fill the class combo box with the .class entries of the given jar file.
     */
    private void initClassComboBox(File jarFile)
    {
        try
        {
            // The wait cursor is reset in the finally block, both on success and on every error
            // path.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if(jarFile != null)
            {
                String jarFileName = jarFile.getName();
                // The check is a case-sensitive test on the name only, so lib.JAR or a .zip file
                // is rejected with the invalid-file exception, which the catch below shows as a
                // read error.
                if(!jarFileName.endsWith(".jar"))
                {
                    /**
                    * The file @1 is invalid.
                    */
                    throw new VWException("filenet.vw.integrator.adaptors.java.InvalidFile"
                        , "The file is invalid: {0}"
                        ,jarFile);
                }
                JarFile jar = new JarFile(jarFile);
                try
                {
                    Enumeration jarEntries = jar.entries();
                    if(jarEntries != null)
                    {
                        // The new model replaces the old one only after the whole jar has been
                        // listed, so a jar that fails to open keeps the previous class list.
                        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
                        while(jarEntries.hasMoreElements())
                        {
                            ZipEntry zipFileEntry = (ZipEntry)jarEntries.nextElement();
                            // Only file entries ending in .class are kept, in archive order;
                            // pkg/Util.class and pkg/Util$Inner.class both appear, while
                            // META-INF/MANIFEST.MF and directory entries do not.
                            if((zipFileEntry.isDirectory() == false)
                                && (zipFileEntry.getName().endsWith(".class")))
                            {
                                comboBoxModel.addElement(zipFileEntry.getName());
                            }
                        }
                        m_classNameComboBox.setModel(comboBoxModel);
                    }
                }
                finally
                {
                    // Closing in finally releases the archive even when listing the entries
                    // throws.
                    jar.close();
                }
                // Selecting index 0 or -1 fires the combo's action event. actionPerformed then
                // enables OK and loads the methods of the first class, or disables OK and empties
                // the list when the jar holds no classes.
                if(m_classNameComboBox.getModel().getSize() > 0)
                    m_classNameComboBox.setSelectedIndex(0);
                else
                    m_classNameComboBox.setSelectedIndex(-1);
            }
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
            // The message from the invalid-file check, or from opening the jar, is wrapped in the
            // read-error text and shown to the user.
            String errMessage = VWResource.s_errorReadingFile.toString(exception.getLocalizedMessage());
            JOptionPane.showMessageDialog(m_parentFrame, 
                errMessage, 
                filenet.vw.toolkit.utils.resources.VWResource.s_error,
                JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            setCursor(Cursor.getDefaultCursor());            
        }
    }
}
