/*
 * Modal dialog that exports the configuration items of one isolated region node to an XML file.
 * The constructor builds the controls through initControls, lays them out with createMainPanel and
 * createButtonPanel, and leaves the dialog hidden for the caller to show. Typing in the path
 * field, or picking a file through showFileDialog, fires document events that enable the Export
 * button only while the trimmed path is non-empty. Clicking Export asks the region node for its
 * items, writes them through VWXMLConfiguration and hides the dialog; the two check boxes decide
 * whether system properties and user info mappings are included. releaseResources drops the
 * references once the dialog is finished.
 */
package filenet.vw.toolkit.admin.export;

import filenet.vw.api.IVWtoXML;
import filenet.vw.api.VWXMLConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWFileFilter;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class provides functionality for exporting region item configuration
 * API objects to XML file.
 */

public class VWExportDialog extends VWModalDialog implements ActionListener, DocumentListener {

    /** VWExportDialog status flag - OK was clicked */
    public static final int STATUS_OK = 0;

    /** VWExportDialog status flag - cancel was clicked */
    public static final int STATUS_CANCEL = 1;

    /** The parent frame */
    private Frame m_parentFrame = null;

    /** The parent VWConfigRegionNode */
    private VWConfigRegionNode m_exportRegionNode = null;

    /** Instruction area */
    private JTextArea m_instructionsArea = null;

    /** Export file path */
    private JTextField m_filePathTextField = new JTextField();

    /** Selected region label */
    private JLabel m_regionLabel = new JLabel();

    // Push buttons
    /** Cancel button */
    private JButton m_cancelButton = null;

    /** Help button */
    private JButton m_helpButton = null;

    /** Export button */
    private JButton m_exportButton = null;

    /** File browse button */
    private JButton m_browseButton = null;

    /** Include system configuration */
    private JCheckBox m_includeSysConfigCheckBox = new JCheckBox(VWResource.IncludeSystemProperties);

    /** Include user info mappings */
    private JCheckBox m_includeUserInfoCheckBox = new JCheckBox(VWResource.IncludeUserInfos);

    /** The export output */
    private String[] m_exportOutput = null;

    /** The default system font */
    private Font aFont = getFont();

    /** The default bold font */
    private Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());

    /**
     * Class constructor
     * 
     * @param parent
     *            The parent frame for this dialog
     * @param rNode
     *            The VWConfigRegionNode to export
     */
    public VWExportDialog(Frame parent, VWConfigRegionNode rNode) {
        // The font fields are computed from getFont() during field initialization, which runs
        // right after this super call returns and before the body below.
        super(parent); // Invoke the superclass constructor

        // Any exception thrown while building the dialog is only logged, so a failure part way
        // through leaves a dialog holding only what was added before it.
        try {
            // Set the title
            setTitle(VWIDMBaseFactory.instance().getVWString(4).toString());
            // Set member variables
            m_parentFrame = parent;
            // The region node must be stored before initControls runs, because initControls reads
            // its region ID for the label; a null node makes that call throw, and the catch below
            // then skips every layout step that follows.
            m_exportRegionNode = rNode;
            // Set the initial size and location of the dialog
            Dimension dim = VWStringUtils.stringToDimension(VWResource.CommittalDialogDim);
            // Falls back to 600 by 350 pixels when the size resource does not parse into a
            // Dimension.
            if (dim == null)
                dim = new Dimension(600, 350);
            setSize(dim.width, dim.height);
            // Keeps the dialog hidden while it is built; showing it is left to the caller.
            setVisible(false);
            // Initialize controls
            initControls();
            // initControls must already have run, because it creates the instructions area that
            // the next lines style and that createMainPanel places.
            Container mainContainer = getContentPane();
            m_instructionsArea.setText(VWResource.ExportInstruction1);
            m_instructionsArea.setBackground(getBackground());
            m_instructionsArea.setFont(boldFont);
            m_instructionsArea.setEditable(false);
            // The 6-pixel gaps separate the form in the center from the Export, Cancel and Help
            // row in the south.
            mainContainer.setLayout(new BorderLayout(6, 6));
            mainContainer.add(createMainPanel(), BorderLayout.CENTER);
            mainContainer.add(createButtonPanel(), BorderLayout.SOUTH);
            // Center the dialog box
            setLocationRelativeTo(m_parentFrame);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Listens for text field changes.
     */
    public void insertUpdate(DocumentEvent event) {
        // Each insertion or removal in the path field re-evaluates whether Export may be enabled,
        // so both typing and the setText from the Browse flow are covered.
        setExportButtonState();
    }

    public void removeUpdate(DocumentEvent event) {
        setExportButtonState();
    }

    /**
     * Plain text documents fire changedUpdate only for attribute changes, which cannot change the
     * path text, so there is nothing to recompute.
     */
    public void changedUpdate(DocumentEvent event) {
    }

    /**
     * Handler for button clicks
     */
    public void actionPerformed(ActionEvent event) {
        // Buttons are told apart by identity against the fields, so this only matches while
        // releaseResources has not yet nulled them.
        Object object = event.getSource();
        if (object == m_cancelButton) {
            // Close the dialog with a Cancel command
            setVisible(false);
        } else if (object == m_helpButton) {
            // Display help
            VWHelp.displayPage("config/vwconfigexportdialog.htm");
        } else if (object == m_exportButton) {
            // Process the export
            exportItems();
            // exportItems catches its own exceptions after showing an error message, so the dialog
            // closes whether or not the export succeeded.
            setVisible(false);
        } else if (object == m_browseButton) {
            // Browse only fills the path field; it does not start an export.
            showFileDialog();
        }
    }

    /**
     * Release all the resources
     */
    public void releaseResources() {
        // After this call the control fields are null, so the dialog must not be shown or used
        // again.
        m_parentFrame = null;
        m_exportRegionNode = null;
        if (m_instructionsArea != null) {
            // removeAll on a Swing component detaches its child components; it does not clear the
            // text or the listeners.
            m_instructionsArea.removeAll();
            m_instructionsArea = null;
        }

        if (m_filePathTextField != null) {
            m_filePathTextField.removeAll();
            m_filePathTextField = null;
        }

        if (m_regionLabel != null) {
            m_regionLabel.removeAll();
            m_regionLabel = null;
        }

        if (m_cancelButton != null) {
            // The dialog registered itself as action listener on each button in initControls, so
            // that same listener is removed before the reference is dropped.
            m_cancelButton.removeActionListener(this);
            m_cancelButton.removeAll();
            m_cancelButton = null;
        }
        if (m_helpButton != null) {
            m_helpButton.removeActionListener(this);
            m_helpButton.removeAll();
            m_helpButton = null;
        }
        if (m_exportButton != null) {
            m_exportButton.removeActionListener(this);
            m_exportButton.removeAll();
            m_exportButton = null;
        }
        if (m_browseButton != null) {
            m_browseButton.removeActionListener(this);
            m_browseButton.removeAll();
            m_browseButton = null;
        }
        if (m_includeSysConfigCheckBox != null) {
            m_includeSysConfigCheckBox.removeAll();
            m_includeSysConfigCheckBox = null;
        }
        if (m_includeUserInfoCheckBox != null) {
            m_includeUserInfoCheckBox.removeAll();
            m_includeUserInfoCheckBox = null;
        }
        m_exportOutput = null;
        aFont = null;
        boldFont = null;
        removeAll();
    }

    /**
     * Initialize the controls in the dialog
     */
    private void initControls() {
        // Instrunction area
        m_instructionsArea = new JTextArea(3, 2);
        m_instructionsArea.setText(VWResource.ExportInstruction1);
        m_instructionsArea.setEditable(false);
        m_instructionsArea.setLineWrap(true);
        m_instructionsArea.setWrapStyleWord(true);
        // Export button
        m_exportButton = new JButton(VWResource.Export);
        // Export starts disabled because the path field starts empty; setExportButtonState enables
        // it once the field holds non-blank text.
        m_exportButton.setEnabled(false);
        m_exportButton.addActionListener(this);
        // Cancel button
        m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
        m_cancelButton.addActionListener(this);
        // Help button
        m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
        m_helpButton.addActionListener(this);
        // Browse button
        m_browseButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_browse);
        m_browseButton.addActionListener(this);
        // File path text field
        m_filePathTextField.getDocument().addDocumentListener(this);
        // Requires a non-null region node, set by the constructor before this method is called.
        m_regionLabel.setText(m_exportRegionNode.getRegionIDString());
        // Include system configuration flag
        m_includeSysConfigCheckBox.setSelected(false);
        // Include user info mappings flag
        m_includeUserInfoCheckBox.setSelected(false);
    }

    /**
     * Create the main panel of the dialog
     */
    private JPanel createMainPanel() {
        // Lays out six grid rows: instructions, the isolated region caption and value, the export
        // file caption with path field and Browse, the two check boxes, and a final empty filler.
        // A layout exception is only logged and the partly filled panel is returned.
        JPanel panel = null;
        try {
            panel = new JPanel();
            GridBagConstraints gbConst = new GridBagConstraints();
            panel.setLayout(new GridBagLayout());
            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            // Every cell gets a 10-pixel margin and fills horizontally; weightx is switched
            // between 0 for captions and 1 for the cell that should grow in each row.
            gbConst.insets = new Insets(10, 10, 10, 10);
            gbConst.gridx = 0;
            gbConst.gridy = 0;
            gbConst.gridheight = 1;
            gbConst.weightx = 1.0;
            gbConst.weighty = 0.0;
            // REMAINDER makes the instructions span every column of the first row.
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            m_instructionsArea.setText(VWResource.ExportInstruction1);
            m_instructionsArea.setEditable(false);
            panel.add(m_instructionsArea, gbConst);
            // Add isolated region label
            gbConst.gridx = 0;
            gbConst.gridy++;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;
            panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.IsolatedRegion)), gbConst);
            gbConst.gridx++;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(m_regionLabel, gbConst);
            // Add export file selection
            gbConst.gridx = 0;
            gbConst.gridy++;
            gbConst.gridwidth = 1;
            gbConst.weightx = 0.0;
            panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.ExportFile)), gbConst);
            gbConst.gridx++;
            // gridx is advanced twice, so the path field sits in column 2 and Browse in column 3,
            // leaving column 1 of this row empty.
            gbConst.gridx++;
            gbConst.weightx = 1.0;
            panel.add(m_filePathTextField, gbConst);
            gbConst.gridx++;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;
            panel.add(m_browseButton, gbConst);
            gbConst.gridx = 0;
            gbConst.gridy++;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(m_includeSysConfigCheckBox, gbConst);
            gbConst.gridx = 0;
            gbConst.gridy++;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(m_includeUserInfoCheckBox, gbConst);
            gbConst.gridx = 0;
            gbConst.gridy++;
            // The empty label with weighty 1 takes all leftover vertical space, keeping the rows
            // above packed against the top.
            gbConst.fill = GridBagConstraints.BOTH;
            gbConst.weighty = 1.0;
            gbConst.weightx = 1.0;
            panel.add(new JLabel(), gbConst);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return panel;
    }

    /**
     * Create the export file selection panel
     */
    private JPanel createFileSelectionPanel() {
        // Builds a caption, path field and Browse row on its own panel. It stores a fresh
        // JTextField in m_filePathTextField, replacing the field that initControls attached the
        // document listener to, and it places m_browseButton, so initControls must have run first.
        GridBagConstraints gbCons = null;
        JPanel fileSelectionPanel = null;
        try {
            fileSelectionPanel = new JPanel(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6, 6, 6, 6);
            fileSelectionPanel.add(new JLabel("Export file:"), gbCons);
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            m_filePathTextField = new JTextField();
            fileSelectionPanel.add(m_filePathTextField, gbCons);
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.gridx++;
            gbCons.weightx = 0.0;
            fileSelectionPanel.add(m_browseButton, gbCons);
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            fileSelectionPanel.add(new JLabel(), gbCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return fileSelectionPanel;
    }

    /**
     * Create the button panel.
     */
    private JPanel createButtonPanel() {
        // Adds Export, Cancel and Help in that order, centered by FlowLayout; the buttons must
        // already exist from initControls.
        JPanel panel = null;
        try {
            panel = new JPanel(new FlowLayout());
            panel.add(m_exportButton);
            panel.add(m_cancelButton);
            panel.add(m_helpButton);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return panel;
    }

    /**
     * Show export file save file dialog
     */
    private void showFileDialog() {
        // Create a FileDialog window and display it.
        FileDialog exportFileDialog = new FileDialog(m_parentFrame, // parent dialog window
                VWResource.Export, // title
                FileDialog.SAVE); // type of dialog
        // set a new FilenameFilter that only saves .xml files
        exportFileDialog.setFilenameFilter(new VWFileFilter(".xml"));
        // Pre-fills the suggested file name from the resource string.
        exportFileDialog.setFile(VWResource.ExportFileSaveFilterName);
        // show the dialog window
        exportFileDialog.show();
        // get the current directory
        String filePath = exportFileDialog.getDirectory();
        String fileName = exportFileDialog.getFile();
        // Both values are null when the user cancels, leaving the current path unchanged;
        // otherwise directory C:\exports\ and file cfg.xml give the path C:\exports\cfg.xml, and
        // the text change re-enables Export.
        if ((filePath != null) && (fileName != null)) {
            m_filePathTextField.setText(filePath + fileName);
        }
    }

    /**
     * Execute the export action.
     */
    private void exportItems() {
        try {
            // The raw text is used, so surrounding spaces that setExportButtonState trims away are
            // still part of the path handed to the writer.
            String filePath = m_filePathTextField.getText();
            // The two check boxes choose whether the region node adds system configuration and
            // user info mappings to the items it returns.
            IVWtoXML[] apiObjects = m_exportRegionNode.getIVWtoXMLItems(m_includeSysConfigCheckBox.isSelected(), m_includeUserInfoCheckBox.isSelected());
            // The wait cursor is set only after the items are collected, so it covers the file
            // write.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            VWXMLConfiguration.exportConfigurationToFile(apiObjects, filePath);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception ex) {
            // Any failure while collecting or writing is shown to the user with its localized
            // message and also logged.
            JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
            VWDebug.logException(ex);
        } finally {
            // The finally block restores the default cursor on both the normal and the failure
            // path.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Sets the export button state (enabled).
     */
    private void setExportButtonState() {
        // Returns without change once releaseResources has nulled the button.
        if (m_exportButton == null)
            return;
        boolean bEnable = false;
        if (m_filePathTextField != null) {
            String tempString = m_filePathTextField.getText();
            if (tempString != null) {
                // Only non-blank text enables Export: an empty field or one holding only spaces
                // disables it, while " a.xml" enables it.
                tempString = tempString.trim();
                if (tempString.length() > 0) {
                    bEnable = true;
                }
            }
        }
        // setEnabled is called only when the state actually changes.
        if (m_exportButton.isEnabled() != bEnable) {
            m_exportButton.setEnabled(bEnable);
        }
    }
}
