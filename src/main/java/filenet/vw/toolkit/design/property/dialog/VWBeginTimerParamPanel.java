package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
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
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Edits the timer name and expiration time of a 'begin timer' instruction and
 * selects the submap associated with the timer.
 */
public class VWBeginTimerParamPanel extends JPanel implements ActionListener, IVWToolbarBorderActionListener,
        IVWMapChangedListener, IVWExpressionTextFieldListener
{

    private GridBagConstraints m_gbCons = null;

    protected VWToolbarBorder m_timerNameBorder = null;
    protected VWExpressionTextField m_timerNameTextField = null;
    protected VWToolbarBorder m_expirationBorder = null;
    protected VWExpressionTextField m_expirationTextField = null;
    protected JButton m_expirationExpressionBuilderButton = null;
    protected VWToolbarBorder m_submapBorder = null;
    protected JComboBox m_submapComboBox = null;

    private VWAuthPropertyData m_authPropertyData = null;
    private VWInstructionDefinition m_instructionDef = null;

    /**
     * Initializes data and layout for this panel.
     */
    public void init(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;

        setLayout(new GridBagLayout());
        m_gbCons = new GridBagConstraints();

        // initTimerControls uses m_gbCons and m_authPropertyData, so both are set first.
        initTimerControls();

        // This listener is registered after the combo box exists, because a map change reloads it
        // through initMapComboBox.
        m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
    }

    /**
     * Helper method which assigns the associated instruction field to this
     * panel.
     * 
     * @param instructionDef
     *            a reference to a <CODE>VWInstructionDefinition</CODE>
     */
    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        m_instructionDef = instructionDef;

        // The combo box is reloaded first, so the definition's submap name can be selected among
        // current entries.
        initMapComboBox();

        // Listeners are detached while the fields are filled, so loading a definition is not
        // handled as an edit. Otherwise the values would be written back and setDirty called.
        m_timerNameTextField.removeExpressionTextFieldListener(this);
        m_expirationTextField.removeExpressionTextFieldListener(this);
        m_submapComboBox.removeActionListener(this);

        String name = VWInstruction.BeginTimerInstructionGetName(m_instructionDef);
        String expirationTime = VWInstruction.BeginTimerInstructionGetExpirationTime(m_instructionDef);
        String submapName = VWInstruction.BeginTimerInstructionGetSubmapName(m_instructionDef);

        m_timerNameTextField.setText(name);
        m_expirationTextField.setText(expirationTime);
        m_submapComboBox.setSelectedItem(submapName);

        // Listeners are reattached only after all three controls hold the new definition's values.
        m_timerNameTextField.addExpressionTextFieldListener(this);
        m_expirationTextField.addExpressionTextFieldListener(this);
        m_submapComboBox.addActionListener(this);
    }

    /**
     * Updates the instruction definition if the value of the submap combo box
     * changes. The toolbar's <CODE>go to</CODE> action is enabled only when
     * the selected name matches an existing map. If "<none>" is selected in
     * this combo box, the submap name is cleared and the <CODE>go to</CODE>
     * action is not enabled.
     * 
     * @param event
     *            a reference to an <CODE>ActionEvent</CODE>
     */
    public void actionPerformed(ActionEvent event)
    {
        String submapName = null;
        try
        {
            Object src = event.getSource();
            if (src == m_submapComboBox)
            {
                submapName = m_submapComboBox.getSelectedItem().toString();

                // Choosing the none entry stores an empty submap name and disables go to. No map
                // lookup is done for it.
                if (VWStringUtils.compare(submapName, VWResource.s_noneItemStr) != 0)
                {
                    // If the cache returns null or no maps, the go-to button keeps whatever state
                    // it had before.
                    VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
                    if (mapDefs != null)
                    {
                        int mapDefCount = mapDefs.length;
                        if (mapDefCount > 0)
                        {
                            // Each non-matching map disables go to. The first match enables it and
                            // stops the loop, so go to ends enabled only when some cached map has
                            // exactly this name.
                            for (int i = 0; i < mapDefCount; i++)
                            {
                                VWMapDefinition mapDef = mapDefs[i];
                                String mapName = mapDef.getName();
                                if (VWStringUtils.compare(mapName, submapName) != 0)
                                {
                                    VWToolbarBorderClientActionEvent clientActionEvent = new VWToolbarBorderClientActionEvent(
                                            m_submapBorder.getClientPanel(), 2, 16777216);
                                    m_submapBorder.clientActionPerformed(clientActionEvent);
                                }
                                else
                                {
                                    VWToolbarBorderClientActionEvent clientActionEvent = new VWToolbarBorderClientActionEvent(
                                            m_submapBorder.getClientPanel(), 1, 16777216);
                                    m_submapBorder.clientActionPerformed(clientActionEvent);
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    submapName = "";
                    VWToolbarBorderClientActionEvent clientActionEvent = new VWToolbarBorderClientActionEvent(
                            m_submapBorder.getClientPanel(), 2, 16777216);
                    m_submapBorder.clientActionPerformed(clientActionEvent);
                }

                // The submap name is written for both branches, as "" for the none entry, and the
                // panel is then marked dirty.
                VWInstruction.BeginTimerInstructionSetSubmapName(m_instructionDef, submapName);

                m_authPropertyData.setDirty();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Calls a helper method which notifies all listeners to switch maps when
     * the <CODE>go to</CODE> button is pressed.
     * 
     * @param event
     *            a reference to a <CODE>VWToolbarBorderActionEvent</CODE>
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        try
        {
            if (event.getSource() == m_submapBorder)
            {
                int id = event.getID();
                switch (id)
                {
                // 16384 is the go-to button requested when m_submapBorder was built in
                // initTimerControls. Other IDs are ignored.
                case 16384:
                    performGotoAction();
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Reloads maps into the map combo box whenever the map list changes.
     * 
     * @param event
     *            a reference to a <CODE>VWMapChangedEvent</CODE>
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        int id = event.getID();
        switch (id)
        {
        // Only these three map-change IDs reload the submap list and reselect the instruction's
        // submap. All other IDs leave it as is.
        case VWMapChangedEvent.ADDED_MAP:
        case VWMapChangedEvent.REMOVED_MAP:
        case VWMapChangedEvent.RENAMED_MAP:
            setInstructionDefinition(m_instructionDef);
            break;
        }
    }

    /**
     * Updates the instruction definition when the text of the timer name or
     * expiration time field changes.
     * 
     * @param event
     *            a reference to a <CODE>VWExpressionTextFieldEvent</CODE>
     */
    public void textUpdated(VWExpressionTextFieldEvent event)
    {
        Object src = event.getSource();
        if (src == m_expirationTextField)
        {
            updateExpirationTime();
        }
        else if (src == m_timerNameTextField)
        {
            updateTimerName();
        }
    }

    /**
     * Helper method which initializes this panel's interface.
     */
    private void initTimerControls()
    {
        // Timer name row
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        // Rows fill horizontally only. The first two rows keep weighty 0 so their height stays
        // fixed.
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1.0;
        m_gbCons.weighty = 0.0;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 0, 0, 0);
        m_timerNameBorder = new VWToolbarBorder(VWResource.s_timerNameExpressionStr);
        add(m_timerNameBorder, m_gbCons);

        JPanel clientPanel = m_timerNameBorder.getClientPanel();
        clientPanel.setLayout(new GridLayout());

        m_timerNameTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
        m_timerNameTextField.addExpressionTextFieldListener(this);
        clientPanel.add(m_timerNameTextField);

        m_expirationBorder = new VWToolbarBorder(VWResource.s_expirationTimeStr);
        // Each border goes one grid row below the previous one in the single column.
        m_gbCons.gridy++;
        add(m_expirationBorder, m_gbCons);

        JPanel expirationPanel = m_expirationBorder.getClientPanel();
        expirationPanel.setLayout(new GridLayout());

        m_expirationTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
        m_expirationTextField.addExpressionTextFieldListener(this);
        expirationPanel.add(m_expirationTextField);

        // Submap border with a 'go to' toolbar button
        m_submapBorder = new VWToolbarBorder(filenet.vw.toolkit.utils.resources.VWResource.s_submap, 16384);
        m_submapBorder.addToolbarBorderActionNotifier(this);
        m_gbCons.gridy++;
        // Only the submap row takes extra vertical space.
        m_gbCons.weighty = 1.0;
        add(m_submapBorder, m_gbCons);

        JPanel submapPanel = m_submapBorder.getClientPanel();
        submapPanel.setLayout(new GridLayout());

        m_submapComboBox = new JComboBox<>();
        // The renderer draws entries using the property data. The items themselves stay plain
        // names.
        m_submapComboBox.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
        m_submapComboBox.addActionListener(this);
        submapPanel.add(m_submapComboBox);
    }

    /**
     * Notifies any listeners to switch maps if the toolbar-associated 'Go To'
     * button is pressed.
     */
    private void performGotoAction()
    {
        // The selected name is sent with GOTO_MAP. Listeners use it to switch to that map.
        try
        {
            // Get the name of the submap
            String mapName = (String) m_submapComboBox.getSelectedItem();

            // Kick off the event (application will switch to submap)
            m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.GOTO_MAP, mapName);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Updates the instruction definition with the timer name entered in the
     * timer name text field.
     */
    private void updateTimerName()
    {
        try
        {
            String timerName = m_timerNameTextField.getText();

            // Every text update writes the timer name straight into the definition and marks the
            // panel dirty.
            VWInstruction.BeginTimerInstructionSetName(m_instructionDef, timerName);
            m_authPropertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Updates the instruction definition with the expiration time entered in
     * the expiration text field.
     */
    private void updateExpirationTime()
    {
        try
        {
            String time = m_expirationTextField.getText();

            // Every text update writes the expiration time straight into the definition and marks
            // the panel dirty.
            VWInstruction.BeginTimerInstructionSetExpirationTime(m_instructionDef, time);
            m_authPropertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Helper method which loads maps into the map combo box.
     */
    private void initMapComboBox()
    {
        String[] mapNames = null;
        Vector mapNamesVec = new Vector();

        // The action listener is detached while items are removed and added. Otherwise the
        // selection changes caused by the reload would reach actionPerformed and overwrite the
        // definition's submap name.
        m_submapComboBox.removeActionListener(this);

        try
        {
            // Without property data the combo box is left untouched.
            if (m_authPropertyData != null)
            {
                m_submapComboBox.removeAllItems();

                // The list order is: the none entry, then the three fixed map names in this order,
                // then all other cached maps sorted.
                m_submapComboBox.addItem(VWResource.s_noneItemStr);

                // Always add the following three map names first
                m_submapComboBox.addItem("Workflow");
                m_submapComboBox.addItem("Malfunction");
                m_submapComboBox.addItem("Terminate");

                VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
                if (mapDefs != null)
                {
                    int len = mapDefs.length;
                    for (int i = 0; i < len; i++)
                    {
                        String mapName = mapDefs[i].getName();

                        // Cached maps that share a fixed name are skipped, so those names appear
                        // only once, at the top.
                        if (VWStringUtils.compare(mapName, "Workflow") != 0
                                && VWStringUtils.compare(mapName, "Malfunction") != 0
                                && VWStringUtils.compare(mapName, "Terminate") != 0)
                        {

                            mapNamesVec.addElement(mapName);
                        }
                    }

                    mapNames = new String[mapNamesVec.size()];
                    mapNamesVec.copyInto(mapNames);
                }

                // Sorting covers only the cached maps. The fixed entries above stay first, in
                // their given order.
                if ((mapNames != null) && (mapNames.length > 0))
                {
                    VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
                    sortMap.sort(0, mapNames.length);
                    for (int i = 0; i < mapNames.length; i++)
                    {
                        String mapName = mapNames[i];
                        // Maps with an empty name are not offered.
                        if (VWStringUtils.compareIgnoreCase(mapName, "") != 0)
                        {
                            m_submapComboBox.addItem(mapName);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // The listener is reattached outside the try, so it is restored even if loading throws.
        m_submapComboBox.addActionListener(this);
    }
}
