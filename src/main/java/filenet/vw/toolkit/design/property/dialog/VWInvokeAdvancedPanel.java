package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The VWInvokeAdvancedPanel class is used as the panel for the Advanced tab of
 * the property sheet for a VWDefineInvoke step type or VWDefineInvoke boundary
 * SendMsg.
 */
public class VWInvokeAdvancedPanel extends JPanel implements ActionListener, IVWExpressionTextFieldListener, IVWMapChangedListener
{
    private VWToolbarBorder m_timeoutExpressionBorder = null;
    private VWExpressionTextField m_timeoutExpression = null;
    private VWToolbarBorder m_timeoutMapBorder = null;
    private JComboBox m_timeoutMap = null;
    private JRadioButton m_yes = null;
    private JRadioButton m_no = null;

    private GridBagConstraints m_gbCons = null;
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;

    private VWAuthPropertyData m_authPropertyData = null;
    private VWInvokeInstruction m_instructionDef = null;

    /**
     * Constructor
     * 
     * @param parentDialog
     *            The parent dialog.
     * @param authPropertyData
     *            The VWAuthPropertyData object for the isntruction.
     */
    public VWInvokeAdvancedPanel(JDialog parentDialog, VWAuthPropertyData authPropertyData)
    {
        // Only one of m_parentDialog and m_parentFrame is set; createControls prefers the dialog
        // when it is non-null and otherwise uses the frame as owner for the expression field.
        m_authPropertyData = authPropertyData;
        m_parentDialog = parentDialog;
        createControls();
    }

    /**
     * Constructor
     * 
     * @param parentFrame
     *            The parent frame.
     * @param authPropertyData
     *            The VWAuthPropertyData object for the isntruction.
     */
    public VWInvokeAdvancedPanel(Frame parentFrame, VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentFrame = parentFrame;
        createControls();
    }

    /**
     * Set the VWInvokeInstruction object. This method will reinitialize the
     * controls in this panel with the data in the instruction definition.
     * 
     * @param instructionDef
     *            The VWInvokeInstruction object.
     */
    public void setInstructionDefinition(VWInvokeInstruction instructionDef)
    {
        // Passing null leaves the controls showing the previous instruction's values, because
        // reinitialize skips all work when no instruction is set.
        m_instructionDef = instructionDef;
        reinitialize();
    }

    /**
     * Receives action events for this class.
     * 
     * @param event
     *            The ActionEvent object.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();

        if (src == m_timeoutMap) // Map for Timeout
        {
            performTimeoutMapAction();
        }
    }

    /**
     * The textUpdated method receives events from text controls.
     * 
     * @param event
     *            The VWExpressionTextFieldEvent object.
     */
    public void textUpdated(VWExpressionTextFieldEvent event)
    {
        Object src = event.getSource();

        if (src == m_timeoutExpression)
        {
            updateTimeout();
        }
    }

    /**
     * MapChanged is called when a map changes. This class will regenerate the
     * Map combo box when a map item changes to ensure we have an accurate list
     * of maps.
     * 
     * @param event
     *            The VWMapChangedEvent.
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        // Only these three event IDs rebuild the map list; any other map change leaves the combo
        // box contents as they are.
        switch (event.getID())
        {
            case VWMapChangedEvent.ADDED_MAP:
            case VWMapChangedEvent.REMOVED_MAP:
            case VWMapChangedEvent.RENAMED_MAP:
                initTimeoutMapComboBox();
                break;
        }
    }

    // --- PROTECTED METHODS ---

    /**
     * This method will reinitialize the controls in this panel with the data in
     * the instruction definition.
     */
    protected void reinitialize()
    {
        // Without an instruction there is nothing to load, and the listeners below would otherwise
        // write into a null definition.
        if (m_instructionDef != null)
        {
            initTimeoutMapComboBox();

            // The listener is detached while the stored value is loaded, so filling the field does
            // not echo back through updateTimeout and mark the data dirty.
            m_timeoutExpression.removeExpressionTextFieldListener(this);
            m_timeoutExpression.setText(m_instructionDef.getTimeoutExpr());
            m_timeoutExpression.addExpressionTextFieldListener(this);
        }
    }

    // Create and layout all controls on the panel.
    private void createControls()
    {
        try
        {
            GridBagConstraints gbc = new GridBagConstraints();

            setLayout(new GridBagLayout());
            m_gbCons = new GridBagConstraints();

            // Timeout Expression
            // Row 0
            m_gbCons.anchor = GridBagConstraints.NORTHWEST;
            m_gbCons.fill = GridBagConstraints.HORIZONTAL;
            m_gbCons.gridx = 0;
            m_gbCons.gridy = 0;
            m_gbCons.weightx = 1.00;
            m_gbCons.weighty = 0.0;
            m_gbCons.gridheight = 1;
            m_gbCons.gridwidth = 1;

            m_timeoutExpressionBorder = new VWToolbarBorder(VWResource.s_timeoutExpression);
            JPanel timeoutPanel = m_timeoutExpressionBorder.getClientPanel();
            timeoutPanel.setLayout(new BorderLayout());
            // The expression field needs an owner window; the dialog takes priority and the frame
            // is the fallback.
            if (m_parentDialog != null)
                m_timeoutExpression = new VWExpressionTextField(m_parentDialog, m_authPropertyData);
            else
                m_timeoutExpression = new VWExpressionTextField(m_parentFrame, m_authPropertyData);
            m_timeoutExpression.addExpressionTextFieldListener(this);
            timeoutPanel.add(m_timeoutExpression);

            add(m_timeoutExpressionBorder, m_gbCons);

            // Timeout Map
            // Row 1
            m_gbCons.anchor = GridBagConstraints.NORTHWEST;
            m_gbCons.fill = GridBagConstraints.HORIZONTAL;
            m_gbCons.gridx = 0;
            m_gbCons.gridy = 1;
            m_gbCons.weightx = 1.00;
            // Only this row gets vertical weight, so it absorbs spare height and keeps the timeout
            // expression row pinned to the top.
            m_gbCons.weighty = 1.0;
            m_gbCons.gridheight = 1;
            m_gbCons.gridwidth = 1;

            m_timeoutMapBorder = new VWToolbarBorder(VWResource.s_timeoutMap);
            JPanel timeoutMapPanel = m_timeoutMapBorder.getClientPanel();
            timeoutMapPanel.setLayout(new BorderLayout());
            m_timeoutMap = new JComboBox();
            m_timeoutMap.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
            m_timeoutMap.addActionListener(this);
            timeoutMapPanel.add(m_timeoutMap);

            add(m_timeoutMapBorder, m_gbCons);
        } catch (Exception ex)
        {
            // A failure while building controls is logged only, so later code may find
            // m_timeoutExpression or m_timeoutMap still null.
            VWDebug.logException(ex);
        }
        // Register for map changed events
        m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
    }

    // Initialize the combo boxes with maps
    private void initMapComboBox(JComboBox comboBox, String selectedMapName)
    {
        // Stays null when the cache returns no definitions, which skips the sort and leaves only
        // the fixed entries.
        String[] mapNames = null;
        Vector mapNamesVec = new Vector();

        // Add the Map combo box items

        comboBox.removeActionListener(this);

        // Defensive try/catch to ensure we reinstall the action listeners
        // before leaving this method.
        try
        {
            // Entries are only rebuilt when property data exists; otherwise the existing items
            // remain and only the selection below changes.
            if (m_authPropertyData != null)
            {
                comboBox.removeAllItems();
                // The "none" entry is always index 0, which the setSelectedIndex(0) fallback and
                // performTimeoutMapAction rely on to mean no map.
                comboBox.addItem(VWResource.s_noneItemStr);
                comboBox.addItem("Workflow");
                comboBox.addItem("Malfunction");
                comboBox.addItem("Terminate");

                VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
                if (mapDefs != null)
                {
                    int len = mapDefs.length;
                    for (int i = 0; i < len; i++)
                    {
                        String mapName = mapDefs[i].getName();
                        // These three names are already added as fixed entries above, so cached
                        // maps with the same names are skipped to avoid duplicates.
                        if (VWStringUtils.compare(mapName, "Workflow") != 0 && VWStringUtils.compare(mapName, "Malfunction") != 0 && VWStringUtils.compare(mapName, "Terminate") != 0)
                        {
                            mapNamesVec.addElement(mapName);
                        }
                    }

                    mapNames = new String[mapNamesVec.size()];
                    mapNamesVec.copyInto(mapNames);
                }

                if (mapNames != null && mapNames.length > 0)
                {
                    VWQubbleSort qSort = new VWQubbleSort();
                    qSort.sort(mapNames);

                    for (int i = 0; i < mapNames.length; i++)
                    {
                        String mapName = mapNames[i];
                        // Empty map names are not listed.
                        if (VWStringUtils.compareIgnoreCase(mapName, "") != 0)
                        {
                            comboBox.addItem(mapName);
                        }
                    }
                }
            }
        } catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // Null or empty names fall through to selecting the "none" entry at index 0.
        if (selectedMapName != null && selectedMapName.length() > 0)
        {
            // Select the specified map name
            comboBox.setSelectedItem(selectedMapName);
            String selected = (String) comboBox.getSelectedItem();
            // A saved name no longer in the list is appended and selected, so a stale reference is
            // shown rather than silently replaced by "none".
            if (VWStringUtils.compare(selected, selectedMapName) != 0)
            {
                comboBox.addItem(selectedMapName);
                comboBox.setSelectedItem(selectedMapName);
            }
        } else
        {
            comboBox.setSelectedIndex(0);
        }

        // Reinstall the action listener
        comboBox.addActionListener(this);
    }

    // Update the timeout expression
    private void updateTimeout()
    {
        try
        {
            String timeout = m_timeoutExpression.getText();
            // An empty field is stored as null, so a cleared expression removes the timeout
            // instead of saving an empty string.
            if (timeout != null && timeout.length() == 0)
                timeout = null;

            // Throws a NullPointerException, caught and logged below, if text changes before an
            // instruction has been set.
            m_instructionDef.setTimeoutExpr(timeout);
            m_authPropertyData.setDirty();
        } catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    // Perform the timeout map action
    private void performTimeoutMapAction()
    {
        try
        {
            String map = (String) m_timeoutMap.getSelectedItem();
            // The "none" entry is stored as null rather than as its display text.
            if (VWStringUtils.compare(map, VWResource.s_noneItemStr) == 0)
                map = null;

            m_instructionDef.setTimeoutMapName(map);
            m_authPropertyData.setDirty();
        } catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    // Initialize the timeout map combobox
    private void initTimeoutMapComboBox()
    {
        // Without an instruction the combo box is left unpopulated, even on map change events.
        if (m_instructionDef != null)
            initMapComboBox(m_timeoutMap, m_instructionDef.getTimeoutMapName());
    }
}
