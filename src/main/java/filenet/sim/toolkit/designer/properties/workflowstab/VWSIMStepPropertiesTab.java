/*
 * Swing panel that shows and edits the simulation settings of one workflow step: its duration and
 * unit, the weights of its outgoing routes, and either its work queue or its participants. A step
 * can arrive from the step-name combo box, from a map-pane item event or from changeMap, and each
 * path leads into reinitialize. reinitialize looks the step up by ID in the scenario's copy of the
 * selected workflow, loads its step settings and refreshes every control. Edits to the duration
 * field or unit combo are written straight into those settings and mark the property data dirty,
 * while changes in the route-weight table update a running total. init must run first, because
 * every other method uses the controls it builds. Programmatic updates detach this panel's
 * listeners so they are not taken for user edits.
 */
package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioStepSettings;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.toolkit.designer.message.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.tables.VWStepNameListCellRenderer;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Acts as its own listener for the duration field, both combo boxes, the weight table model and
 * its selection, map-pane item events and property-data changes, so each callback checks its
 * source or event type before acting.
 */
class VWSIMStepPropertiesTab extends JPanel implements DocumentListener, ActionListener, TableModelListener, ItemListener,
        IVWSIMPropertyChangeListener, ListSelectionListener {
    private JComboBox m_nameComboBox = null;
    private VWNumericTextField m_durationTextField = null;
    private JComboBox m_durationComboBox = null;
    private VWTable m_weightTable = null;
    private VWSIMRoutingWeightTableModel m_weightTableModel = null;
    private JLabel m_totalWeightLabel = null;
    private JLabel m_totalWeightValueLabel = null;
    private CardLayout m_cardLayout = null;
    private JPanel m_stepDestPanel = null;
    private VWToolbarBorder m_queueBorder = null;
    private JLabel m_queueLabel = null;
    private VWToolbarBorder m_participantsBorder = null;
    private VWSortedListModel m_participantsListModel = null;
    private JList m_participantsList = null;
    private JPanel m_emptyPanel = null;
    /**
     * Map pane that is asked to focus a step when a step with no outgoing routes is shown with
     * notification on.
     */
    private VWSIMDesignerWorkflowPane m_mapPane = null;
    private VWSIMPropertyData m_propertyData = null;
    /**
     * Scenario settings for the shown step; the duration controls write into this object directly.
     */
    private VWScenarioStepSettings m_stepSetting = null;
    /**
     * Step currently shown; after reinitialize it is the node taken from the scenario's workflow
     * definition, not the node the caller passed in.
     */
    private VWMapNode m_selectedStep = null;
    /**
     * Map whose steps are looked up in the scenario definition; keeps this value until changeMap
     * supplies another name.
     */
    private String m_currentMapName = "Workflow";

    public VWSIMStepPropertiesTab() {
    }

    /**
     * Must be called once before any other method, since the controls are only created here. The
     * property data is stored first because the routing weight table model is built from it. The
     * card layout is created by the last panel builder, so showing the empty card has to come
     * after all four panels are added.
     */
    public void init(VWSIMPropertyData propertyData, VWSIMDesignerWorkflowPane mapPane) {
        m_propertyData = propertyData;
        m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
        m_mapPane = mapPane;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        gbCons.gridheight = 1;
        gbCons.insets = new Insets(0, 0, 0, 0);
        JPanel childPanel = getStepNameControlPanel();
        if (childPanel != null)
            add(childPanel, gbCons);
        gbCons.gridy++;
        childPanel = getDurationControlPanel();
        if (childPanel != null)
            add(childPanel, gbCons);
        gbCons.gridy++;
        // From here on the routing weights table and the destination cards share the spare
        // vertical space equally, while the name and duration rows keep their preferred height.
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.weighty = 0.5;
        childPanel = getRoutingWeightsControlPanel();
        if (childPanel != null)
            add(childPanel, gbCons);
        gbCons.gridy++;
        childPanel = getStepPropertiesPanel();
        if (childPanel != null)
            add(childPanel, gbCons);
        // The tab starts on the empty card until a step is loaded.
        m_cardLayout.show(m_stepDestPanel, VWSIMResource.s_empty);
    }

    /**
     * Loads stepDef into every control; a null step disables the tab and stops. With bNotify true,
     * the chosen route is broadcast as a selection change, or, when the step has no outgoing
     * routes, the map pane is told to focus the step.
     */
    public void reinitialize(VWMapNode stepDef, VWRouteDefinition selectedRouteDef, boolean bNotify) {
        try {
            m_selectedStep = stepDef;
            if (m_selectedStep == null) {
                setEnabled(false);
                return;
            }
            // The combo listener is detached while the selection is synced, so this call does not
            // re-enter reinitialize through actionPerformed.
            if (m_selectedStep != m_nameComboBox.getSelectedItem()) {
                m_nameComboBox.removeActionListener(this);
                m_nameComboBox.setSelectedItem(m_selectedStep);
                m_nameComboBox.addActionListener(this);
            }
            // Without a selected workflow or a matching scenario workflow the controls are left as
            // they were, although the shown step has already been replaced.
            VWWorkflowDefinition workflowDef = m_propertyData.getSelectedWorkflowDefinition();
            if (workflowDef != null) {
                VWScenarioWorkflowDefinition scenarioWfDef = m_propertyData.getScenarioDefinition().getWorkflow(workflowDef.getName());
                if (scenarioWfDef != null) {
                    try {
                        // Swaps the caller's node for the step with the same ID in the scenario's
                        // definition of the current map, so later route and split lookups use that
                        // object.
                        m_selectedStep = scenarioWfDef.getWorkflowDefinition().getMap(m_currentMapName).getStep(m_selectedStep.getStepId());
                        updateStepDestinationPanel(m_selectedStep);
                        m_stepSetting = scenarioWfDef.getStepSettings(m_currentMapName, m_selectedStep.getStepId());
                        // Without settings for this step the tab is disabled instead.
                        if (m_stepSetting != null) {
                            setEnabled(true);
                            int stepType = VWStepUtils.getStepType(m_selectedStep);
                            // Submap steps keep their duration controls disabled; every other step
                            // type enables them.
                            if (VWStepUtils.isSubmapStep(stepType)) {
                                m_durationComboBox.setEnabled(false);
                                m_durationTextField.setEnabled(false);
                            } else {
                                m_durationComboBox.setEnabled(true);
                                m_durationTextField.setEnabled(true);
                            }
                            if (m_stepSetting != null) {
                                VWScenarioTimeDuration duration = m_stepSetting.getDuration();
                                String unitString = VWSIMResource.s_seconds;
                                // larger units are converted to hours, the largest unit the combo box offers
                                switch (duration.getUnits()) {
                                    case 1:
                                        unitString = VWSIMResource.s_seconds;
                                        break;
                                    case 2:
                                        unitString = VWSIMResource.s_minutes;
                                        break;
                                    case 3:
                                        unitString = VWSIMResource.s_hours;
                                        break;
                                    // Worked case: a duration of "2" in unit 4 becomes "48" in
                                    // unit 3. The converted value and unit are written back
                                    // through the duration object's setters without calling
                                    // setDirty. parseInt throws on a non-numeric duration string,
                                    // which ends the refresh at this point.
                                    case 4: {
                                        int nDuration = Integer.parseInt(duration.getDuration());
                                        nDuration *= 24;
                                        duration.setDuration(Integer.toString(nDuration));
                                        duration.setUnits(3);
                                        unitString = VWSIMResource.s_hours;
                                    }
                                        break;
                                    // Multiplies by 24 and then by 5, so "2" becomes "240" in unit
                                    // 3.
                                    case 5: {
                                        int nDuration = Integer.parseInt(duration.getDuration());
                                        nDuration *= 24;
                                        nDuration *= 5;
                                        duration.setDuration(Integer.toString(nDuration));
                                        duration.setUnits(3);
                                        unitString = VWSIMResource.s_hours;
                                    }
                                        break;
                                    // Multiplies by 24, 5 and 4, so "1" becomes "480" in unit 3;
                                    // the int products wrap around if they exceed
                                    // Integer.MAX_VALUE.
                                    case 6: {
                                        int nDuration = Integer.parseInt(duration.getDuration());
                                        nDuration *= 24;
                                        nDuration *= 5;
                                        nDuration *= 4;
                                        duration.setDuration(Integer.toString(nDuration));
                                        duration.setUnits(3);
                                        unitString = VWSIMResource.s_hours;
                                    }
                                        break;
                                    default:
                                        break;
                                }
                                // Listeners are detached while the stored values are shown,
                                // otherwise the document and combo events would write the same
                                // values back as user edits and mark the data dirty.
                                m_durationTextField.getDocument().removeDocumentListener(this);
                                m_durationTextField.setText(duration.getDuration());
                                m_durationTextField.getDocument().addDocumentListener(this);
                                m_durationComboBox.removeActionListener(this);
                                m_durationComboBox.setSelectedItem(unitString);
                                m_durationComboBox.addActionListener(this);
                            } else {
                                m_durationTextField.getDocument().removeDocumentListener(this);
                                m_durationTextField.setText("0");
                                m_durationTextField.getDocument().addDocumentListener(this);
                                m_durationComboBox.removeActionListener(this);
                                m_durationComboBox.setSelectedItem(VWSIMResource.s_seconds);
                                m_durationComboBox.addActionListener(this);
                            }
                            // The weight table is rebuilt from the step's outgoing routes and its
                            // settings before any row is selected.
                            VWRouteDefinition[] routeDefs = m_selectedStep.getNextRoutes();
                            m_weightTableModel.reinitialize(routeDefs, m_stepSetting);
                            if (routeDefs != null && routeDefs.length > 0) {
                                int nRouteIndex = 0;
                                // With several routes the total-weight labels appear only for
                                // split type 2; with exactly one route they always appear.
                                if (routeDefs.length > 1) {
                                    switch (m_selectedStep.getSplitType()) {
                                        case 2:
                                            m_totalWeightLabel.setVisible(true);
                                            m_totalWeightValueLabel.setVisible(true);
                                            break;
                                        default:
                                            m_totalWeightLabel.setVisible(false);
                                            m_totalWeightValueLabel.setVisible(false);
                                            break;
                                    }
                                    // The requested route is matched by reference, not by ID; if
                                    // none matches, index 0 stays selected. For example, a
                                    // requested route that is the third of three routes gives
                                    // index 2.
                                    if (selectedRouteDef != null) {
                                        for (int i = 0; i < routeDefs.length; i++) {
                                            if (routeDefs[i] == selectedRouteDef) {
                                                nRouteIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    m_totalWeightLabel.setVisible(true);
                                    m_totalWeightValueLabel.setVisible(true);
                                }
                                // Clearing first makes the row selection raise a fresh selection
                                // event even if that row was already selected; valueChanged then
                                // broadcasts the step and route whatever bNotify is.
                                m_weightTable.clearSelection();
                                // The guard keeps the selection inside the table when the model
                                // holds fewer rows than there are routes.
                                if (m_weightTable.getRowCount() > nRouteIndex)
                                    m_weightTable.setRowSelectionInterval(nRouteIndex, nRouteIndex);
                                // routeDefs[nRouteIndex] is always in range, because nRouteIndex
                                // is either 0 or an index found in routeDefs.
                                if (bNotify)
                                    m_propertyData.getSelectionChangeEventNotifier().notifySelectionChange(
                                            1,
                                            new Object[] { m_selectedStep, routeDefs[nRouteIndex] });
                            } else {
                                // With no outgoing routes there is nothing to weigh, so the total
                                // is hidden and only the map focus is notified.
                                m_totalWeightLabel.setVisible(false);
                                m_totalWeightValueLabel.setVisible(false);
                                if (bNotify)
                                    m_mapPane.setFocusStep(stepDef.getStepId());
                            }
                        } else
                            setEnabled(false);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Refills the step-name combo with the steps of mapName in the selected workflow, then shows
     * the map's start step with notification on. A null name disables the tab; a map without steps
     * lists a single placeholder entry. The combo listener stays detached for the whole rebuild,
     * since adding the first item selects it, and it is reattached after the try block even when
     * an exception was logged.
     */
    public void changeMap(String mapName) {
        VWMapDefinition mapDef = null;
        m_nameComboBox.removeActionListener(this);
        m_nameComboBox.removeAllItems();
        try {
            if (mapName != null) {
                // Stored before reinitialize runs, because reinitialize looks the step and its
                // settings up under this map name.
                m_currentMapName = mapName;
                m_selectedStep = null;
                VWWorkflowDefinition wfDef = m_propertyData.getSelectedWorkflowDefinition();
                if (wfDef != null) {
                    if (mapName == null)
                        mapDef = wfDef.getMainMap();
                    else
                        mapDef = wfDef.getMap(mapName);
                    VWMapNode[] mapNodes = mapDef.getSteps();
                    if (mapNodes != null && mapNodes.length > 0) {
                        for (int i = 0; i < mapNodes.length; i++)
                            m_nameComboBox.addItem(mapNodes[i]);
                        VWMapNode startStep = mapDef.getStartStep();
                        reinitialize(startStep, null, true);
                    } else
                        m_nameComboBox.addItem(VWResource.s_none);
                }
            } else
                setEnabled(false);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        m_nameComboBox.addActionListener(this);
    }

    /**
     * Disabling also empties the weight table and shows the empty destination card; enabling
     * restores neither, which is left to reinitialize once it has data.
     */
    public void setEnabled(boolean bEnable) {
        m_nameComboBox.setEnabled(bEnable);
        m_durationTextField.setEnabled(bEnable);
        m_durationComboBox.setEnabled(bEnable);
        m_weightTable.setEnabled(bEnable);
        if (bEnable == false) {
            m_weightTableModel.reinitialize(null, null);
            m_cardLayout.show(m_stepDestPanel, VWSIMResource.s_empty);
        }
        m_totalWeightLabel.setEnabled(bEnable);
        m_totalWeightValueLabel.setEnabled(bEnable);
        m_participantsList.setEnabled(bEnable);
        super.setEnabled(bEnable);
    }

    /**
     * Drops the control references; afterwards setEnabled and the listener callbacks would
     * dereference null fields, so no further events should reach this tab.
     */
    public void releaseReferences() {
        m_nameComboBox = null;
        m_durationTextField = null;
        m_durationComboBox = null;
        m_weightTable = null;
        m_weightTableModel = null;
        m_totalWeightLabel = null;
        m_totalWeightValueLabel = null;
        m_participantsList = null;
    }

    /**
     * Every text change, including each keystroke, copies the whole field text into the step
     * settings; events from any other document are ignored.
     */
    public void changedUpdate(DocumentEvent e) {
        Object doc = e.getDocument();
        if (doc == m_durationTextField.getDocument())
            updateDurationTextField();
    }

    /**
     * Insertions are handled the same way as attribute changes.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Removals are handled the same way as attribute changes.
     */
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * A name combo selection reloads the tab with notification on, so the rest of the designer
     * follows the newly chosen step.
     */
    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();
        if (src == m_durationComboBox)
            performDurationComboBoxAction();
        else if (src == m_nameComboBox) {
            reinitialize((VWMapNode) m_nameComboBox.getSelectedItem(), null, true);
        }
    }

    /**
     * After rows are inserted or deleted, the row before the event's last row is selected, clamped
     * to 0; for example, a deletion whose last row is 3 selects row 2. If that row was already
     * selected the selection is cleared first, so a new selection event is raised. An empty table
     * keeps no selection. Update events recompute the total weight.
     */
    public void tableChanged(TableModelEvent event) {
        switch (event.getType()) {
            case TableModelEvent.DELETE:
            case TableModelEvent.INSERT:
            {
                int row = event.getLastRow() - 1;
                if (row < 0)
                    row = 0;
                if (row == m_weightTable.getSelectedRow())
                    m_weightTable.clearSelection();
                if (row >= 0 && m_weightTableModel.getRowCount() > 0)
                    m_weightTable.setRowSelectionInterval(row, row);
                break;
            }
            case TableModelEvent.UPDATE:
                onUpdateTable();
                break;
        }
    }

    /**
     * Handles item events whose item is a designer map pane: its first selected object is taken as
     * the step and an optional second one as the route, and an empty selection disables the tab.
     * Cell editing is stopped before the table model is rebuilt. Notification is off, so the
     * selection that came from the map pane is not sent back out, apart from what the row
     * selection itself raises.
     */
    public void itemStateChanged(ItemEvent event) {
        try {
            m_weightTable.stopEditing();
            Object source = event.getItem();
            if (source != null && source instanceof VWSIMDesignerMapPane) {
                VWSIMDesignerMapPane mapPane = (VWSIMDesignerMapPane) source;
                Object[] selectedObjects = mapPane.getSelectedObjects();
                if (selectedObjects != null && selectedObjects.length > 0) {
                    VWMapNode selectedStep = null;
                    VWRouteDefinition routeDef = null;
                    if (selectedObjects[0] != null && selectedObjects[0] instanceof VWMapNode) {
                        selectedStep = (VWMapNode) selectedObjects[0];
                    }
                    if (selectedObjects.length > 1 && selectedObjects[1] != null && selectedObjects[1] instanceof VWRouteDefinition) {
                        routeDef = (VWRouteDefinition) selectedObjects[1];
                    }
                    reinitialize(selectedStep, routeDef, false);
                } else {
                    reinitialize(null, null, false);
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Only event ID 2 is acted on; it ends any cell edit in the weight table.
     */
    public void propertyDataChanged(VWSIMPropertyChangeEvent event) {
        switch (event.getID()) {
            case 2:
                m_weightTable.stopEditing();
                break;
        }
    }

    /**
     * Once a selection settles, the selected row's route weight is mapped back to a route of the
     * shown step by its ID and broadcast together with the step. No selected row, no shown step or
     * an ID that is not found sends nothing.
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        try {
            if (event.getValueIsAdjusting() == false) {
                int nRowIndex = m_weightTable.getSelectedRow();
                if (nRowIndex != -1) {
                    VWSIMRouteWeight routeWeight = m_weightTableModel.getItemAt(nRowIndex);
                    if (routeWeight != null && m_selectedStep != null) {
                        VWRouteDefinition routeDef = m_selectedStep.getRoute(routeWeight.getID());
                        if (routeDef != null)
                            m_propertyData.getSelectionChangeEventNotifier().notifySelectionChange(
                                    1,
                                    new Object[] { m_selectedStep, routeDef });
                    }
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Builds the step-name combo, whose renderer draws the map nodes it holds. No action listener
     * is attached here; changeMap and reinitialize attach it.
     */
    private JPanel getStepNameControlPanel() {
        VWToolbarBorder stepNameBorder = new VWToolbarBorder(VWSIMResource.s_stepName);
        JPanel stepNamePanel = stepNameBorder.getClientPanel();
        stepNamePanel.setLayout(new BorderLayout());
        m_nameComboBox = new JComboBox();
        m_nameComboBox.setRenderer(new VWStepNameListCellRenderer());
        stepNamePanel.add(m_nameComboBox);
        return stepNameBorder;
    }

    /**
     * Duration row: a numeric field beside a unit combo that offers only seconds, minutes and
     * hours, which is why reinitialize converts larger stored units. Both controls report to this
     * panel.
     */
    private JPanel getDurationControlPanel() {
        VWToolbarBorder durationBorder = new VWToolbarBorder(VWSIMResource.s_duration);
        JPanel durationPanel = durationBorder.getClientPanel();
        durationPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.insets = new Insets(2, 0, 0, 0);
        m_durationTextField = new VWNumericTextField(6, 0, false);
        m_durationTextField.getDocument().addDocumentListener(this);
        durationPanel.add(m_durationTextField, gbCons);
        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.insets = new Insets(0, 5, 0, 0);
        m_durationComboBox = new JComboBox();
        m_durationComboBox.addItem(VWSIMResource.s_seconds);
        m_durationComboBox.addItem(VWSIMResource.s_minutes);
        m_durationComboBox.addItem(VWSIMResource.s_hours);
        m_durationComboBox.addActionListener(this);
        durationPanel.add(m_durationComboBox, gbCons);
        return durationBorder;
    }

    /**
     * Routing weights table above a total-weight row. The model's events drive tableChanged, and
     * single selection mode lets getSelectedRow name exactly one route for valueChanged. The total
     * reads 0% until the first update event.
     */
    private JPanel getRoutingWeightsControlPanel() {
        VWToolbarBorder routeWeightBorder = new VWToolbarBorder(VWSIMResource.s_routeWeight);
        JPanel routeWeightPanel = routeWeightBorder.getClientPanel();
        routeWeightPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.weightx = 1.0;
        gbCons.weighty = 1.0;
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        gbCons.gridheight = 1;
        m_weightTableModel = new VWSIMRoutingWeightTableModel(m_propertyData);
        m_weightTableModel.addTableModelListener(this);
        m_weightTable = new VWTable(m_weightTableModel);
        m_weightTable.getSelectionModel().addListSelectionListener(this);
        m_weightTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        routeWeightPanel.add(new JScrollPane(m_weightTable), gbCons);
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.weighty = 0.0;
        gbCons.anchor = GridBagConstraints.EAST;
        gbCons.gridwidth = 1;
        m_totalWeightLabel = new JLabel(VWSIMResource.s_totalWeight);
        routeWeightPanel.add(m_totalWeightLabel, gbCons);
        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.anchor = GridBagConstraints.WEST;
        gbCons.gridwidth = GridBagConstraints.REMAINDER;
        m_totalWeightValueLabel = new JLabel("0%");
        routeWeightPanel.add(m_totalWeightValueLabel, gbCons);
        return routeWeightBorder;
    }

    /**
     * Builds the card panel holding the work-queue card, the participants card and an empty card,
     * each keyed by the same resource string that the show calls use. Only the card panel is
     * returned; both bordered panels live inside it.
     */
    private JPanel getStepPropertiesPanel() {
        m_queueBorder = new VWToolbarBorder(VWSIMResource.s_workQueue);
        JPanel queuePanel = m_queueBorder.getClientPanel();
        queuePanel.setLayout(new BorderLayout());
        m_queueLabel = new JLabel();
        queuePanel.add(m_queueLabel, BorderLayout.NORTH);
        m_participantsBorder = new VWToolbarBorder(VWSIMResource.s_participants);
        JPanel participantsPanel = m_participantsBorder.getClientPanel();
        participantsPanel.setLayout(new BorderLayout());
        m_participantsListModel = new VWSortedListModel();
        m_participantsList = new JList(m_participantsListModel);
        m_participantsList.setCellRenderer(new VWSIMParticipantListCellRenderer());
        participantsPanel.add(new JScrollPane(m_participantsList), BorderLayout.CENTER);
        m_emptyPanel = new JPanel();
        m_cardLayout = new CardLayout();
        m_stepDestPanel = new JPanel(m_cardLayout);
        m_stepDestPanel.add(m_queueBorder, VWSIMResource.s_workQueue);
        m_stepDestPanel.add(m_participantsBorder, VWSIMResource.s_participants);
        m_stepDestPanel.add(m_emptyPanel, VWSIMResource.s_empty);
        return m_stepDestPanel;
    }

    /**
     * Maps the chosen unit text to code 1, 2 or 3 and stores it in the step settings; text that
     * matches none keeps code 1. Only the unit changes and the number stays as typed, so 90
     * seconds becomes 90 minutes.
     */
    private void performDurationComboBoxAction() {
        int nUnit = 1;
        String unitString = (String) m_durationComboBox.getSelectedItem();
        if (VWStringUtils.compare(unitString, VWSIMResource.s_seconds) == 0)
            nUnit = 1;
        else if (VWStringUtils.compare(unitString, VWSIMResource.s_minutes) == 0)
            nUnit = 2;
        else if (VWStringUtils.compare(unitString, VWSIMResource.s_hours) == 0)
            nUnit = 3;
        try {
            m_stepSetting.getDuration().setUnits(nUnit);
            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Chooses the destination card: steps of type 0 and submap, system and component steps show
     * the empty card. Any other step is treated as a step definition; a queue name other than
     * "Inbox" is shown in the queue card, while a missing queue or "Inbox" lists the step's
     * participants. A null node leaves the current card unchanged.
     */
    private void updateStepDestinationPanel(VWMapNode mapNode) {
        if (mapNode != null) {
            int stepType = VWStepUtils.getStepType(mapNode);
            if (stepType == 0 || VWStepUtils.isSubmapStep(stepType) || VWStepUtils.isSystemStep(stepType)
                    || VWStepUtils.isComponentStep(stepType)) {
                m_cardLayout.show(m_stepDestPanel, VWSIMResource.s_empty);
            } else {
                VWStepDefinition stepDef = (VWStepDefinition) mapNode;
                String queueName = stepDef.getQueueName();
                if (queueName != null && VWStringUtils.compare(queueName, "Inbox") != 0) {
                    m_queueLabel.setText(queueName);
                    m_cardLayout.show(m_stepDestPanel, VWSIMResource.s_workQueue);
                } else {
                    // The list is cleared even when the step has no participants, so entries from
                    // a previous step never remain.
                    VWSortedListModel listModel = (VWSortedListModel) m_participantsList.getModel();
                    listModel.removeAllElements();
                    VWParticipant[] participants = stepDef.getParticipants();
                    if (participants != null) {
                        VWParticipantItem[] items = null;
                        try {
                            // Quoted participant items are preferred; if building them fails or
                            // yields nothing, the raw participants are listed instead.
                            items = VWDefaultSessionProxy.getQuotedFullParticipantItems(participants, true);
                        } catch (Exception ex) {
                        }
                        if (items != null && items.length > 0) {
                            for (int i = 0; i < items.length; i++) {
                                listModel.addElement(items[i]);
                            }
                        } else if (participants != null && participants.length > 0) {
                            for (int i = 0; i < participants.length; i++) {
                                listModel.addElement(participants[i]);
                            }
                        }
                    }
                    m_cardLayout.show(m_stepDestPanel, VWSIMResource.s_participants);
                }
            }
        }
    }

    /**
     * Stores the field text exactly as typed, including an empty string; any failure, such as
     * having no step settings loaded, is logged.
     */
    private void updateDurationTextField() {
        try {
            String durationString = m_durationTextField.getText();
            m_stepSetting.getDuration().setDuration(durationString);
            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Shows the model's total weight as a percentage; above 100 an error icon is added with the
     * text placed before it. For example, weights 60 and 50 give "110%" with the icon, while a
     * total of exactly 100 clears the icon.
     */
    private void onUpdateTable() {
        int totalWeight = m_weightTableModel.getTotalWeight();
        m_totalWeightValueLabel.setText(new StringBuffer().append(totalWeight).append("%").toString());
        if (totalWeight > 100) {
            ImageIcon icon = VWSIMImageLoader.createImageIcon("error.gif");
            m_totalWeightValueLabel.setIcon(icon);
            m_totalWeightValueLabel.setHorizontalTextPosition(JLabel.LEADING);
        } else {
            m_totalWeightValueLabel.setIcon(null);
        }
    }
}
