/*
 * Wizard page that lets the user mark a data field as a dimension or a measure. For dimensions of
 * integer, float or time type, the user also builds a list of range boundaries. The outer panel
 * holds the two radio buttons and a calendar dialog. The nested DimensionalRangesPanel holds the
 * boundary entry field, the Add and Delete buttons and the list, and on every refresh it reads the
 * wizard's field type, its new-field flag and the owner's measure choice. Item, key,
 * list-selection and action events all end in refresh calls that re-derive which controls are
 * visible and enabled; for an existing data field the saved choice and ranges are loaded from the
 * wizard's data field node and the controls stay disabled.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardPanel;
import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWCalendarControlDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wizard page whose performValidation throws a VWException to report incomplete input, and whose
 * choice and boundaries are exposed through isMeasure and getRanges.
 */
public class PAConfigureDataFieldPanel extends JPanel implements IVWTaskWizardPanel
{
    PADataFieldWizard m_wizard;
    /**
     * Shared with the nested ranges panel, which shows it and then reads its date when a time
     * boundary is added.
     */
    VWCalendarControlDialog m_calendarDialog;
    /**
     * Created in initLayout after the type panel, so it is still null while getTypePanel runs and
     * its radio listeners fire.
     */
    DimensionalRangesPanel m_rangesPanel;
    JRadioButton m_dimensionRadio;
    JRadioButton m_measureRadio;
    int m_fieldType;

    /**
     * The layout is built first and the calendar dialog last; the dialog's starting date is today
     * with Calendar fields 11 to 14 (hour of day, minute, second, millisecond) zeroed, i.e. local
     * midnight.
     */
    public PAConfigureDataFieldPanel(PADataFieldWizard wizard)
    {
        m_wizard = null;
        m_calendarDialog = null;
        m_rangesPanel = null;
        m_dimensionRadio = null;
        m_measureRadio = null;
        m_fieldType = -1;
        m_wizard = wizard;
        initLayout();
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        m_calendarDialog = new VWCalendarControlDialog(VWTaskCore.getInstance().getMainFrame(), 102, cal.getTime());
    }

    public boolean isMeasure()
    {
        return m_measureRadio.isSelected();
    }

    /**
     * Returns null rather than an empty array when no boundary has been added.
     */
    public Object[] getRanges()
    {
        return m_rangesPanel.getRanges();
    }

    public void performValidation()
        throws Exception
    {
        // Only new data fields are checked here: a float (FIELD_TYPE_FLOAT) dimension must have at least one
        // boundary. getRanges returns null when the list is empty, so an empty list fails this
        // check.
        if (m_wizard.isNewDataField() && m_dimensionRadio.isSelected() && m_wizard.getFieldType() == VWFieldType.FIELD_TYPE_FLOAT && m_rangesPanel.getRanges() == null)
            throw new VWException("filenet.vw.apps.taskman.pa.PAConfigureDataFieldPanel.RangeValuesMustBeDefinedForFloatUDFDimension", "Dimension ranges must be specified for float dimensions.");
        else
            return;
    }

    public String getInstructions()
    {
        return VWResource.ConfigureDataField;
    }

    public String getHelpPath()
    {
        return (new StringBuffer()).append("taskmanager").append(File.separator).append("pa_data_fields.htm").toString();
    }

    /**
     * Radio buttons are editable only for a new data field, and measure is offered only when the
     * current field type allows it.
     */
    public void refresh()
    {
        m_measureRadio.setEnabled(canBeMeasure() && m_wizard.isNewDataField());
        m_dimensionRadio.setEnabled(m_wizard.isNewDataField());
        // Keeps dimension selected, or forces it when measure is selected but the type cannot be a
        // measure. Example: measure chosen for an int field, then the type becomes string;
        // canBeMeasure is false, so dimension is selected, the button group clears measure and the
        // dimension listener empties the ranges.
        m_dimensionRadio.setSelected(m_dimensionRadio.isSelected() || m_measureRadio.isSelected() && !canBeMeasure());
        // Runs after the radio state is settled, because the ranges panel reads isMeasure to
        // decide whether ranges are allowed.
        m_rangesPanel.refresh();
    }

    private boolean canBeMeasure()
    {
        // Only FIELD_TYPE_INT and FIELD_TYPE_FLOAT can be measures, the same types that have a typed boundary field in
        // the ranges panel.
        return m_wizard.getFieldType() == VWFieldType.FIELD_TYPE_FLOAT || m_wizard.getFieldType() == VWFieldType.FIELD_TYPE_INT;
    }

    private void initLayout()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = 18;
        c.fill = 1;
        c.gridx = 0;
        // gridy starts at GridBagConstraints.RELATIVE (-1), so the increment puts the type panel
        // in row 0 and the ranges panel in row 1.
        c.gridy++;
        c.weightx = 1.0D;
        c.weighty = 0.0D;
        c.insets = new Insets(0, 0, 0, 0);
        add(getTypePanel(), c);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.insets = new Insets(20, 0, 0, 0);
        m_rangesPanel = new DimensionalRangesPanel(this);
        add(m_rangesPanel, c);
    }

    private JPanel getTypePanel()
    {
        VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.Type, 0);
        JPanel panel = borderPanel.getClientPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = 18;
        c.fill = 1;
        m_dimensionRadio = new JRadioButton(VWResource.Dimension, true);
        m_dimensionRadio.setBorder(null);
        // Only the newly selected button acts, so one switch empties the ranges once. The null
        // check covers the setSelected calls below for an existing field, which fire before
        // m_rangesPanel exists.
        m_dimensionRadio.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && m_rangesPanel != null)
                {
                    m_rangesPanel.clear();
                    m_rangesPanel.refresh();
                }
            }

        });
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 0.0D;
        c.weighty = 1.0D;
        c.insets = new Insets(10, 10, 0, 10);
        panel.add(m_dimensionRadio, c);
        m_measureRadio = new JRadioButton(VWResource.Measure, false);
        m_measureRadio.setBorder(null);
        m_measureRadio.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && m_rangesPanel != null)
                {
                    m_rangesPanel.clear();
                    m_rangesPanel.refresh();
                }
            }

        });
        c.gridx = 1;
        c.gridwidth = 1;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.insets = new Insets(10, 0, 0, 10);
        panel.add(m_measureRadio, c);
        // For an existing field the saved choice replaces the default. Both buttons are set
        // explicitly because the button group is not attached yet and would not deselect the other
        // one.
        if (!m_wizard.isNewDataField())
        {
            m_dimensionRadio.setSelected(!m_wizard.getDataFieldNode().isMeasure());
            m_measureRadio.setSelected(m_wizard.getDataFieldNode().isMeasure());
        }
        ButtonGroup grp = new ButtonGroup();
        grp.add(m_dimensionRadio);
        grp.add(m_measureRadio);
        return borderPanel;
    }

    /**
     * Boundary editor for dimension ranges; it keeps its own copy of the last applied field type
     * so that a change in the wizard's type can be detected on refresh.
     */
    static class DimensionalRangesPanel extends JPanel
        implements ActionListener
    {

        /**
         * Reconfigures the entry field only when the wizard's field type differs from the last one
         * applied. A type change discards every boundary, since boundaries were parsed for the old
         * type. Because m_fieldType starts at -1, the first call always configures the panel. For
         * types other than int and float both text fields are hidden, and m_boundary keeps
         * pointing at the previously active field.
         */
        public void refresh()
        {
            if (m_owner.m_wizard.getFieldType() != m_fieldType)
            {
                m_boundaryModel.clear();
                m_fieldType = m_owner.m_wizard.getFieldType();
                if (m_fieldType == VWFieldType.FIELD_TYPE_INT)
                {
                    m_floatBoundary.setVisible(false);
                    m_intBoundary.setVisible(true);
                    m_intBoundary.setText("");
                    m_boundary = m_intBoundary;
                } else
                if (m_fieldType == VWFieldType.FIELD_TYPE_FLOAT)
                {
                    m_intBoundary.setVisible(false);
                    m_floatBoundary.setVisible(true);
                    m_floatBoundary.setText("");
                    m_boundary = m_floatBoundary;
                } else
                {
                    m_intBoundary.setVisible(false);
                    m_floatBoundary.setVisible(false);
                }
            }
            // Editing is allowed only for a new data field that is a dimension of int, float or
            // time type.
            boolean enabled = canHaveRanges() && m_owner.m_wizard.isNewDataField();
            // Delete needs at least one selected boundary in the list.
            m_deleteButton.setEnabled(enabled && m_boundaryList.getSelectedValues().length > 0);
            m_boundary.setEditable(enabled);
            m_boundaryLabel.setEnabled(enabled);
            // FIELD_TYPE_TIME has no text entry, so Add opens the calendar dialog instead.
            m_boundaryLabel.setVisible(m_fieldType != VWFieldType.FIELD_TYPE_TIME);
            m_boundary.setVisible(m_fieldType != VWFieldType.FIELD_TYPE_TIME);
            m_boundaryListSpacer.setVisible(m_fieldType != VWFieldType.FIELD_TYPE_TIME);
            // Example: an int field holding only spaces trims to an empty string, so Add stays
            // disabled; typing 5 enables it, provided ranges are allowed.
            if (m_boundary.isVisible())
                m_addButton.setEnabled(enabled && !m_boundary.getText().trim().equals(""));
            else
                m_addButton.setEnabled(enabled);
            // A fresh JList supplies the default list background when editing is allowed;
            // otherwise the panel's own background makes the list look inactive.
            if (enabled)
                m_boundaryList.setBackground((new JList()).getBackground());
            else
                m_boundaryList.setBackground(getBackground());
        }

        /**
         * Empties both text fields, not just the active one, so switching types leaves no stale
         * text behind.
         */
        public void clear()
        {
            m_intBoundary.setText("");
            m_floatBoundary.setText("");
            m_boundaryModel.clear();
        }

        /**
         * Callers test for null to detect an empty list, as performValidation does.
         */
        public Object[] getRanges()
        {
            Object ranges[] = m_boundaryModel.toArray();
            return ranges == null || ranges.length <= 0 ? null : ranges;
        }

        /**
         * Handles Add, Enter pressed in the active boundary field, and Delete. Any exception,
         * including the RuntimeException from addBoundary, is shown through displayError. refresh
         * runs after each handled event to update button states.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                Object source = e.getSource();
                // Enter in a text field and the Add button take the same path; only the field
                // m_boundary currently points at counts as an add source.
                if (source != m_addButton && source != m_boundary)
                {
                    if (source == m_deleteButton)
                    {
                        // Repeatedly removes the lowest selected index until getSelectedIndex
                        // returns -1, which removes a multiple selection one row at a time.
                        for (int index = m_boundaryList.getSelectedIndex(); index != -1; index = m_boundaryList.getSelectedIndex())
                            m_boundaryModel.remove(index);
                    }
                } else
                if (m_fieldType == VWFieldType.FIELD_TYPE_TIME)
                {
                    // No boundary is added when the dialog yields no date.
                    m_owner.m_calendarDialog.setVisible(true);
                    Date date = m_owner.m_calendarDialog.getDate();
                    if (date != null)
                        addBoundary(date);
                } else
                {
                    addBoundary(m_boundary.getText());
                }
                refresh();
            }
            catch (Exception ex)
            {
                VWTaskCore.getInstance().displayError(ex);
            }
        }

        /**
         * Replaces the whole list; null leaves it empty.
         */
        private void setRanges(Object ranges[])
        {
            m_boundaryModel.clear();
            if (ranges != null)
            {
                for (int i = 0; i < ranges.length; i++)
                    m_boundaryModel.add(ranges[i]);

            }
        }

        private boolean canHaveRanges()
        {
            int fieldType = m_fieldType;
            // Measures never have ranges, and only FIELD_TYPE_INT, FIELD_TYPE_FLOAT and FIELD_TYPE_TIME support them.
            return (fieldType == VWFieldType.FIELD_TYPE_FLOAT || fieldType == VWFieldType.FIELD_TYPE_INT || fieldType == VWFieldType.FIELD_TYPE_TIME) && !m_owner.isMeasure();
        }

        /**
         * gridx starts at RELATIVE (-1), so the entry side lands in column 0 and the buttons in
         * column 1; only the entry side takes extra width.
         */
        private void initLayout()
        {
            VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.DimensionRanges, 0);
            JPanel clientPanel = borderPanel.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = 18;
            c.fill = 1;
            c.gridy = 0;
            c.gridx++;
            c.insets = new Insets(10, 0, 50, 0);
            c.weightx = 1.0D;
            c.weighty = 1.0D;
            clientPanel.add(getWestPanel(), c);
            c.gridx++;
            c.insets = new Insets(0, 0, 0, 0);
            c.weightx = 0.0D;
            c.weighty = 1.0D;
            clientPanel.add(getEastPanel(), c);
            setLayout(new BorderLayout());
            add(borderPanel, "Center");
        }

        /**
         * Builds the label row, a spacer row and the scrolling boundary list; both text fields
         * share one grid cell, and refresh shows only one of them.
         */
        private VWTaskTabPanel getWestPanel()
        {
            VWTaskTabPanel panel = new VWTaskTabPanel();
            panel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = 18;
            c.fill = 2;
            c.gridx = 0;
            c.gridy++;
            c.insets = new Insets(0, 10, 0, 0);
            c.weightx = 0.0D;
            c.weighty = 0.0D;
            m_boundaryLabel = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Boundary));
            panel.add(m_boundaryLabel, c);
            c.gridx = 1;
            c.weightx = 1.0D;
            c.weighty = 0.0D;
            c.insets = new Insets(0, 10, 0, 0);
            // Plain text field; its content is parsed with Double.valueOf only when a boundary is
            // added.
            m_floatBoundary = new JTextField();
            m_floatBoundary.setVisible(false);
            m_floatBoundary.addActionListener(this);
            // Refreshing on each key release enables Add as soon as the field holds non-blank
            // text.
            m_floatBoundary.addKeyListener(new KeyListener() {

                public void keyReleased(KeyEvent evt)
                {
                    refresh();
                }

                public void keyPressed(KeyEvent evt)
                {
                }

                public void keyTyped(KeyEvent evt)
                {
                }

            });
            panel.add(m_floatBoundary, c);
            m_intBoundary = new VWTaskNumericProperty("", "##########");
            m_intBoundary.addActionListener(this);
            m_intBoundary.addKeyListener(new KeyListener() {

                public void keyReleased(KeyEvent evt)
                {
                    refresh();
                }

                public void keyPressed(KeyEvent evt)
                {
                }

                public void keyTyped(KeyEvent evt)
                {
                }

            }
);
            panel.add(m_intBoundary, c);
            // The int field is active until refresh picks another field for the current type.
            m_boundary = m_intBoundary;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 2;
            c.weightx = 1.0D;
            c.weighty = 0.0D;
            c.insets = new Insets(5, 0, 0, 0);
            // Zero-width strut whose 5-pixel top inset makes the gap above the list; refresh hides
            // it for time fields along with the entry field.
            m_boundaryListSpacer = Box.createHorizontalStrut(0);
            panel.add(m_boundaryListSpacer, c);
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 2;
            c.weightx = 1.0D;
            c.weighty = 1.0D;
            c.insets = new Insets(0, 10, 0, 0);
            c.fill = 1;
            m_boundaryModel = new PADimensionRangesListModel();
            m_boundaryList = new JList(m_boundaryModel);
            m_boundaryList.setVisibleRowCount(6);
            // Any selection change re-evaluates whether Delete is enabled.
            m_boundaryList.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e)
                {
                    refresh();
                }

            }
);
            panel.add(new JScrollPane(m_boundaryList), c);
            return panel;
        }

        /**
         * Builds the button column; the 100-pixel strut beside Add reserves width for the column.
         */
        private VWTaskTabPanel getEastPanel()
        {
            VWTaskTabPanel panel = new VWTaskTabPanel();
            panel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = 18;
            c.fill = 2;
            c.gridx = 0;
            c.gridy++;
            c.weightx = 0.0D;
            c.weighty = 0.0D;
            c.gridwidth = 1;
            c.insets = new Insets(10, 5, 0, 0);
            m_addButton = new JButton(filenet.vw.apps.taskman.resources.VWResource.Add);
            m_addButton.addActionListener(this);
            panel.add(m_addButton, c);
            c.gridx = 1;
            c.weightx = 0.0D;
            c.weighty = 0.0D;
            c.gridwidth = 1;
            c.insets = new Insets(0, 0, 0, 0);
            panel.add(Box.createHorizontalStrut(100), c);
            c.gridx = 0;
            c.gridy++;
            c.weightx = 0.0D;
            c.weighty = 1.0D;
            c.gridwidth = 1;
            c.insets.top = 5;
            c.insets = new Insets(2, 5, 0, 0);
            m_deleteButton = new JButton(filenet.vw.apps.taskman.resources.VWResource.Delete);
            m_deleteButton.addActionListener(this);
            panel.add(m_deleteButton, c);
            return panel;
        }

        /**
         * Converts the entered value to the field type's boundary class and appends it: Date for
         * time, Double for float, Integer for int. Parse failures are reported to the user here
         * and not rethrown.
         */
        private void addBoundary(Object value)
            throws VWException
        {
            if (value == null)
                return;
            try
            {
                Object obj = value;
                switch (m_fieldType)
                {
                case VWFieldType.FIELD_TYPE_TIME:
                    obj = value;
                    break;

                case VWFieldType.FIELD_TYPE_FLOAT:
                    // Example: "1.5" becomes Double 1.5; "abc" throws NumberFormatException, which
                    // is caught below.
                    if (value instanceof String)
                        obj = Double.valueOf((String)value);
                    break;

                case VWFieldType.FIELD_TYPE_INT:
                    if (value instanceof String)
                        obj = Integer.valueOf((String)value);
                    break;

                case VWFieldType.FIELD_TYPE_STRING:
                case 3:
                case VWFieldType.FIELD_TYPE_BOOLEAN:
                case 5:
                case 6:
                case 7:
                default:
                    // Types other than FIELD_TYPE_INT, FIELD_TYPE_FLOAT and FIELD_TYPE_TIME cannot be used as boundaries. This
                    // RuntimeException reaches displayError through actionPerformed.
                    throw new RuntimeException((new StringBuffer()).append("Unable to add boundary - current field type is invalid: ").append(m_fieldType).toString());
                }
                // The text is cleared only on success, so after a format error the user's input
                // stays in the field.
                m_boundaryModel.add(obj);
                m_boundary.setText("");
            }
            catch (NumberFormatException ex)
            {
                // For int fields, tells a too-large number apart from bad text. Example:
                // "3000000000" fails Integer.valueOf, but Long.parseLong gives 3000000000, which
                // is above 2147483647, so the maximum-value message is shown. "abc" also fails
                // Long.parseLong and falls through to the invalid-format message.
                if (m_fieldType == VWFieldType.FIELD_TYPE_INT)
                    try
                    {
                        if (Long.parseLong((String)value) > 0x7fffffffL)
                        {
                            VWString msg = new VWString("filenet.vw.apps.taskman.pa.PAConfigureDataFieldPanel.ValueExceedsMaxSizeForInt", "The maximum value for an integer boundary is {0}.", new Integer(0x7fffffff));
                            VWTaskCore.getInstance().displayError(msg.toString(), false);
                            m_boundary.requestFocus();
                            return;
                        }
                    }
                    catch (NumberFormatException nfe) { }
                VWTaskCore.getInstance().displayError(VWResource.InvalidFormat.toString(VWFieldType.getLocalizedString(m_fieldType)), false);
            }
            // Focus returns to the entry field after both successful adds and format errors.
            m_boundary.requestFocus();
        }

        private JLabel m_boundaryLabel;
        private VWTaskNumericProperty m_intBoundary;
        private JTextField m_floatBoundary;
        /**
         * Whichever of m_intBoundary or m_floatBoundary is active for the current type; refresh
         * and addBoundary read and clear text through it.
         */
        private JTextField m_boundary;
        private JButton m_addButton;
        private JButton m_deleteButton;
        private JList m_boundaryList;
        private PADimensionRangesListModel m_boundaryModel;
        private Component m_boundaryListSpacer;
        /**
         * Field type last applied by refresh; -1 means none yet.
         */
        private int m_fieldType;
        private final PAConfigureDataFieldPanel m_owner;

        /**
         * Calls initLayout, then refresh, then loads saved ranges. The first refresh clears the
         * list because m_fieldType is still -1, so loading ranges before it would lose them.
         */
        public DimensionalRangesPanel(PAConfigureDataFieldPanel owner)
        {
            m_boundaryLabel = null;
            m_intBoundary = null;
            m_floatBoundary = null;
            m_boundary = null;
            m_addButton = null;
            m_deleteButton = null;
            m_boundaryList = null;
            m_boundaryModel = null;
            m_boundaryListSpacer = null;
            m_fieldType = -1;
            m_owner = owner;
            initLayout();
            refresh();
            if (!owner.m_wizard.isNewDataField())
                setRanges(owner.m_wizard.getDataFieldNode().getRanges());
        }
    }

}
