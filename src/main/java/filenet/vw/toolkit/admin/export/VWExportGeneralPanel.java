/*
 * Panel that collects an export or import file path and an include-system-configuration flag for a
 * hosting container through the IVWPanelInterface methods. The constructor records the option and
 * parent frame and calls createControls, which puts the check box panel at the top and the file
 * row in the center. The option only decides whether the row is captioned for export or import.
 * Browse opens a save FileDialog and copies the chosen path into the text field, and getFilePath,
 * isIncludeSystemConfiguration and checkForErrors read the controls back. Each builder logs rather
 * than rethrows its exceptions, so a failed build can leave its fields null.
 */
package filenet.vw.toolkit.admin.export;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.admin.property.integrator.IVWPanelInterface;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VWExportGeneralPanel extends JPanel implements IVWPanelInterface, ActionListener {

    /**
     * Only EXPORT_FILE is ever tested, so any other option value, IMPORT_FILE included, gives the
     * import caption.
     */
    public static final int EXPORT_FILE = 1;
    public static final int IMPORT_FILE = 2;

    private JCheckBox m_includeSysConfigCheckBox = null;
    private JTextField m_filePathTextField = null;
    private JButton m_browseButton = null;
    private int m_option;
    private Frame m_parentFrame;

    /**
     * The option is stored before createControls because createFileSelectionControls reads it to
     * choose the caption.
     */
    public VWExportGeneralPanel(int option, Frame parentFrame) {
        super();
        m_option = option;
        m_parentFrame = parentFrame;
        createControls();
    }

    /**
     * Returns the raw, untrimmed field text, or null if the field was never created.
     */
    public String getFilePath() {
        if (m_filePathTextField != null)
            return m_filePathTextField.getText();

        return null;
    }

    /**
     * Handler for button clicks
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == m_browseButton) {
            // The dialog opens in save mode with the export title for either option; after the
            // blocking show(), a null directory or file means the user cancelled and the field
            // keeps its text.
            FileDialog exportFileDialog = new FileDialog(m_parentFrame);
            exportFileDialog.setMode(FileDialog.SAVE);
            exportFileDialog.setTitle(VWResource.Export);
            exportFileDialog.setFile(VWResource.ExportFileSaveFilterName);
            exportFileDialog.show();
            String filePath = exportFileDialog.getDirectory();
            String fileName = exportFileDialog.getFile();
            if ((filePath != null) && (fileName != null)) {
                m_filePathTextField.setText(filePath + fileName);
            }
        }
    }

    /**
     * Passes for any non-empty text, including text made only of spaces; an empty field throws a
     * VWException under the export key with the Invalid file path message.
     */
    public void checkForErrors() throws Exception {
        String filePath = m_filePathTextField.getText();
        if (filePath != null && filePath.length() > 0) {
            return;
        }
        throw new VWException("vw.toolkit.admin.export", "Invalid file path");
    }

    /**
     * Returns the same fixed text for either option.
     */
    public String getInstructions() {
        return "General Instruction";
    }

    public boolean isIncludeSystemConfiguration() {
        if (m_includeSysConfigCheckBox != null)
            return m_includeSysConfigCheckBox.isSelected();

        // Returns false only if building the controls failed before the check box was created.
        return false;
    }

    /**
     * Initialize the controls in the dialog
     */
    protected void createControls() {
        // createSystemPropertyPanel creates the check box read by isIncludeSystemConfiguration,
        // and createFileSelectionControls creates the field and Browse button read by getFilePath
        // and actionPerformed.
        try {
            setLayout(new BorderLayout(6, 6));
            add(createSystemPropertyPanel(), BorderLayout.NORTH);
            add(createFileSelectionControls(), BorderLayout.CENTER);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Initialize the system configuration controls directly in this panel
     */
    protected void createControls_1() {
        // Places the check box and a bottom filler directly on this panel with its own
        // GridBagLayout; the constructor calls createControls instead, and calling both would
        // assign m_includeSysConfigCheckBox twice, leaving only the last box readable.
        GridBagConstraints gbCons = null;
        try {
            setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.RELATIVE;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6, 6, 6, 6);
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            // gridx goes from 0 to 1 before the check box is added, so it sits in column 1 and
            // spans the rest of the row; REMAINDER has replaced the RELATIVE width set above.
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            m_includeSysConfigCheckBox = new JCheckBox("Include System Configuration");
            add(m_includeSysConfigCheckBox, gbCons);
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            add(new JLabel(), gbCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Create the system configuration panel
     */
    protected JPanel createSystemPropertyPanel() {
        JPanel systemPropertyPanel = null;
        GridBagConstraints gbCons = null;
        try {
            systemPropertyPanel = new JPanel(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.RELATIVE;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6, 6, 6, 6);
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            // As in createControls_1, the check box lands in column 1 and spans the rest of the
            // row, since REMAINDER overrides the earlier RELATIVE width.
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            m_includeSysConfigCheckBox = new JCheckBox("Include System Configuration");
            systemPropertyPanel.add(m_includeSysConfigCheckBox, gbCons);
            gbCons.gridx = 0;
            gbCons.gridy++;
            // The empty label with weighty 1 absorbs extra height so the check box stays at the
            // top.
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            systemPropertyPanel.add(new JLabel(), gbCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return systemPropertyPanel;
    }

    /**
     * Create the export file selection panel
     */
    protected JPanel createFileSelectionControls() {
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
            // EXPORT_FILE gives the export caption; every other value gives the import caption.
            if (m_option == EXPORT_FILE)
                fileSelectionPanel.add(new JLabel("Export file:"), gbCons); // $NON-NLS-1$
            else
                fileSelectionPanel.add(new JLabel("Import file:"), gbCons); // $NON-NLS-1$
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            // A new field is created on each call, so getFilePath and checkForErrors read the one
            // from the latest build.
            m_filePathTextField = new JTextField();
            fileSelectionPanel.add(m_filePathTextField, gbCons);
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.gridx++;
            gbCons.weightx = 0.0;
            m_browseButton = new JButton("Browse");
            // The panel itself is the Browse listener, routing clicks to actionPerformed.
            m_browseButton.addActionListener(this);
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

}
