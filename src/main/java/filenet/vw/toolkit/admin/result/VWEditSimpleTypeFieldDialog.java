package filenet.vw.toolkit.admin.result;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>
 * VWEditSimpleTypeFieldDialog
 * </p>
 * <p>
 * This dialog edits the value of one or more selected fields of a simple type
 * (boolean, float, integer, date or string).
 * </p>
 */

public final class VWEditSimpleTypeFieldDialog extends VWModalDialog implements ActionListener, DocumentListener {
    private VWAdminResultPane m_resultsPane = null; // parent results pane
    private Vector m_fieldVector = null; // handle of selected fields
    private String m_type = null; // the type of selected fields
    private Object m_object = null;
    private Object m_fieldValue = null; // value, maybe multiple values
    private String m_fieldName = null; // selected fields
    private boolean m_bMultipleLines = false;

    private JLabel m_typeLabel = null;
    private JLabel m_typeUI = null;
    private JLabel m_valueLabel = null;
    private JTextField m_valueTextField = null;
    private JTextArea m_valueTextArea = null;
    private boolean m_bCanceled = true;

    // Controls
    JButton m_okButton = null;
    JButton m_cancelButton = null;
    JButton m_helpButton = null;

    /**
     * Creates the dialog for the given field values
     */
    public VWEditSimpleTypeFieldDialog(Frame parent, VWAdminResultPane resultsPane, String fieldName, Object fields,
            boolean bMultipleLines) throws NullPointerException {
        super(parent);

        m_resultsPane = resultsPane;
        m_fieldName = fieldName;
        m_bMultipleLines = bMultipleLines;

        // validate field type
        if (fields == null)
            throw new NullPointerException();
        // The vector must not be empty, since initData reads element 0 without a check.
        if (fields instanceof Vector == false)
            throw new NoSuchElementException();

        // copy the field values and determine their type
        initData(fields);

        // do work on the UI
        setupLayout();
    }

    /**
     * Return array field
     */
    public Object getFieldArray() {
        return m_fieldValue;
    }

    public void addNotify() {
        super.addNotify();

        Font boldFont = null;
        Font font = null;

        // Retrieve current font
        font = getFont();

        if (font != null) {
            // modify font to create a bold font
            boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        }

        if (boldFont != null) {
            m_typeLabel.setFont(boldFont);
            m_valueLabel.setFont(boldFont);
        }
    }

    /**
     * Used to handle closing of the dialog via the close box
     */
    public void windowClosing(WindowEvent event) {
        super.windowClosing(event);
        // Closing the window counts as cancel even if OK was pressed earlier.
        m_bCanceled = true;
    }

    /**
     * Resturn true if user cancel the dialog
     */
    public boolean isCanceled() {
        return m_bCanceled;
    }

    /**
     * Action listener method for the buttons and the value text field
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();

        if (object == m_okButton) {
            // validate input field
            onOkButton(event);
        } else if (object == m_cancelButton) {
            // set to disabled
            onCancelButton(event);
        } else if (object == m_valueTextField) {
            // validate input field
            onOkButton(event);
        } else if (object == m_helpButton) {
            VWHelp.displayPage("admin/vweditsimpletypefielddialog.htm");
        }
    }

    /**
     * Document listener method used to update state of the OK button
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Document listener method used to update state of the OK button
     */
    public void insertUpdate(DocumentEvent e) {
        try {
            if (m_bMultipleLines) {
                if (e.getDocument() == m_valueTextArea.getDocument())
                    updateOkButtonState();
            } else {
                if (e.getDocument() == m_valueTextField.getDocument())
                    updateOkButtonState();
            }
        } catch (Exception err) {
            VWDebug.logException(err);
        }
    }

    /**
     * Document listener method used to update state of the OK button
     */
    public void removeUpdate(DocumentEvent e) {
        try {
            if (m_bMultipleLines) {
                if (e.getDocument() == m_valueTextArea.getDocument())
                    updateOkButtonState();
            } else {
                if (e.getDocument() == m_valueTextField.getDocument())
                    updateOkButtonState();
            }
        } catch (Exception err) {
            VWDebug.logException(err);
        }
    }

    /**********************************************************************************************
     * 
     * P R I V A T E M E T H O D S *
     * 
     *********************************************************************************************/

    /**
     * Init dialog data
     */
    private void initData(Object fields) {
        int i = 0;

        // init data members
        m_fieldVector = new Vector();

        for (i = 0; i < ((Vector) fields).size(); i++) {
            m_fieldVector.addElement(((Vector) fields).elementAt(i));
        }

        // init the first value
        for (i = 1; i < ((Vector) fields).size(); i++) {
            if (m_fieldVector.elementAt(0).equals(m_fieldVector.elementAt(i)) == false)
                break;
        }

        if (i == ((Vector) fields).size())
            // all could be treated as only one value
            m_fieldValue = m_fieldVector.elementAt(0);
        else
            m_fieldValue = VWResource.s_variousValues;

        // initData the data members
        initData();
    }

    /**
     * Init dialog data
     */
    private void initData() {
        Object obj = null;

        // init the type
        obj = m_fieldVector.elementAt(0);
        // The type comes from the first element only. Elements of other types are neither checked
        // nor given their own type.
        if (obj instanceof Boolean)
            m_type = VWResource.s_boolean;
        else if (obj instanceof Double)
            m_type = VWResource.s_float;
        else if (obj instanceof Integer)
            m_type = VWResource.s_integer;
        else if (obj instanceof Date)
            m_type = VWResource.s_date;
        else if (obj instanceof String)
            m_type = VWResource.s_string;
        else
            throw new NoSuchElementException();
    }

    /**
     * Setup the panel UI
     */
    private void setupLayout() {
        JPanel panel = null;
        Dimension dim = null;

        try {
            // Retrieve a handle to the content pane for this dialog
            getContentPane();

            // Allow this dialog to be resized
            setResizable(true);

            dim = VWStringUtils.stringToDimension(VWResource.s_editSimpleTypeFieldDialogDim);
            if (dim == null)
                dim = new Dimension(395, 226);
            setSize(dim.width, dim.height);

            // Set the visibility
            setVisible(false);

            // Set the title
            setTitle(VWResource.s_editFieldsTitle);

            // Text controls
            panel = addTextControls();
            if (panel != null)
                getContentPane().add(panel, BorderLayout.CENTER);

            // Button controls
            panel = addButtonControls();
            if (panel != null)
                getContentPane().add(panel, BorderLayout.SOUTH);

            // Add listeners
            m_okButton.addActionListener(this);
            m_cancelButton.addActionListener(this);
            m_helpButton.addActionListener(this);

            // When the placeholder for mixed values is shown, OK stays disabled until the text
            // changes, since the placeholder itself is not a value.
            if (VWStringUtils.compare(getValue(), VWResource.s_variousValues) == 0) {
                m_okButton.setEnabled(false);
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Function to handle when the user selects OK
     */
    private void onOkButton(ActionEvent event) {
        try {
            String s = null;
            boolean b_ok = false;

            m_bCanceled = false;

            s = getValue();

            // validate input value
            b_ok = validateTextField(s, m_fieldVector.elementAt(0));
            // On failure the text goes back to the last accepted value, and OK is disabled again
            // if that is the mixed-values placeholder.
            if (b_ok) {
                // update fields value
                updateFieldValue();

                // Hide the dialog
                setVisible(false);
            } else {
                // reset the value to the original value
                if (m_bMultipleLines)
                    m_valueTextArea.setText(VWFieldsCellRenderer.toString(m_fieldValue));
                else
                    m_valueTextField.setText(VWFieldsCellRenderer.toString(m_fieldValue));

                if (VWStringUtils.compare(getValue(), VWResource.s_variousValues) == 0) {
                    m_okButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Function to handle when the user selects Cancel
     */
    private void onCancelButton(ActionEvent event) {
        try {
            m_bCanceled = true;

            // Hide the dialog
            setVisible(false);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Function to update field value
     */
    private void updateFieldValue() {
        Object obj = null;
        String s = getValue();
        Date date = null;

        if (VWStringUtils.compare(s, VWResource.s_variousValues) == 0)
            /* value doesn't change */
            return;

        obj = m_fieldVector.elementAt(0);
        // Boolean parsing never fails: any text other than "true", in any case, becomes false.
        if (obj instanceof Boolean) {
            try {
                m_fieldValue = new Boolean(s);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidBooleanFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }
        } else if (obj instanceof Integer) {
            try {
                m_fieldValue = new Integer(s);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidIntegerFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }
        } else if (obj instanceof Double) {
            try {
                // Parsing goes through the renderer so that the accepted number format matches the
                // displayed one.
                double aDouble = VWFieldsCellRenderer.parse(s).doubleValue();
                m_fieldValue = new Double(aDouble);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }
        } else if (obj instanceof Date) {
            date = m_resultsPane.convertToDate(s);
            if (date != null) {
                m_fieldValue = date;
            }
        } else if (obj instanceof String) {
            m_fieldValue = s;
        } else
            m_fieldValue = s;
    }

    /**
     * Adds label/value controls to the spceified panel
     */
    private JPanel addTextControls() {
        VWString string = null;
        JPanel panel = null;
        GridBagConstraints gbCons = null;
        JLabel label = null;

        try {
            // Create a new panel
            panel = new JPanel();

            // Use GridBagLayout
            panel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();

            gbCons.insets = new Insets(10, 10, 5, 10);

            // Name row
            addRowControls(new JLabel(VWResource.s_name), new JLabel(m_fieldName), panel, gbCons);

            // Type row
            m_typeLabel = new JLabel(VWResource.s_typeLabel);
            m_typeUI = new JLabel(m_type);
            addRowControls(m_typeLabel, m_typeUI, panel, gbCons);

            // Value row
            m_valueLabel = new JLabel(VWResource.s_valueLabel);
            if (m_bMultipleLines == true) {
                m_valueTextArea = new JTextArea();
                m_valueTextArea.getDocument().addDocumentListener(this);
                m_valueTextArea.setLineWrap(true);
                m_valueTextArea.setWrapStyleWord(false);
                m_valueTextArea.setRows(4);
                m_valueTextArea.setText(VWFieldsCellRenderer.toString(m_fieldValue));
                addRowControls(m_valueLabel, new JScrollPane(m_valueTextArea), panel, gbCons);
            } else {
                m_valueTextField = new JTextField();
                m_valueTextField.getDocument().addDocumentListener(this);
                m_valueTextField.addActionListener(this);
                m_valueTextField.setText(VWFieldsCellRenderer.toString(m_fieldValue));
                addRowControls(m_valueLabel, m_valueTextField, panel, gbCons);
            }

            return panel;
        } catch (Exception e) {
            VWDebug.logException(e);
        }

        return null;
    }

    /**
     * Helper function that add controls to the UI
     */
    private void addRowControls(Component comp1, Component comp2, JPanel panel, GridBagConstraints gbCons) {
        try {
            // Add the first column control
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;

            panel.add(comp1, gbCons);

            // Add the second column control
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;

            panel.add(comp2, gbCons);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Adds button controls to the specified panel
     */
    private JPanel addButtonControls() {
        JPanel panel = null;

        try {
            // Create a new panel
            panel = new JPanel();

            // Use FlowLayout
            panel.setLayout(new FlowLayout());

            // Create buttons for the panel
            m_okButton = new JButton(VWResource.s_OK);
            m_cancelButton = new JButton(VWResource.s_cancel);
            m_helpButton = new JButton(VWResource.s_help);

            // Add buttons to panel
            panel.add(m_okButton);
            panel.add(m_cancelButton);
            panel.add(m_helpButton);

            return panel;
        } catch (Exception e) {
            VWDebug.logException(e);
        }

        return null;
    }

    /**
     * Helper function that validates the passed string based for the given
     * field. It does not validate the length.
     */
    private boolean validateTextField(String string, Object obj) {
        Object newValue = null;

        if (obj instanceof Integer) {
            try {
                newValue = new Integer(string);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidIntegerFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return false;
            }
        } else if (obj instanceof Boolean) {
            try {
                // new Boolean(String) never throws, so this check always passes.
                newValue = new Boolean(string);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidBooleanFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return false;
            }
        } else if (obj instanceof Double) {
            try {
                double aDouble = VWFieldsCellRenderer.parse(string).doubleValue();
                newValue = new Double(aDouble);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return false;
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return false;
            }
        } else if (obj instanceof Date) {
            newValue = m_resultsPane.convertToDate(string);
            if (newValue == null)
                return false;
        } else if (obj instanceof String) {
            // no validation for string
            newValue = string;
        } else
            throw new NoSuchElementException();

        return true;
    }

    /**
     * Enables the OK button whenever the text changes
     */
    private void updateOkButtonState() {
        boolean bEnable = true;

        if (m_okButton != null)
            m_okButton.setEnabled(bEnable);
    }

    /**
     * Reads whichever control was built for the multi-line setting; the other one is null.
     */
    private String getValue() {
        String s = null;

        if (m_bMultipleLines)
            s = m_valueTextArea.getText();
        else
            s = m_valueTextField.getText();

        return s;
    }
}
