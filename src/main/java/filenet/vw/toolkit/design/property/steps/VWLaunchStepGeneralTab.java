/*
 * Shows and edits the instruction text and step processor of the start step of the "Workflow" map
 * in a property sheet. init fetches the session's step processors, builds a text area and a combo
 * box, and then subscribes to selection changes. When the start step is selected, setSelectedStep
 * loads its description and requested interface into those controls. User edits flow back through
 * the document and action listeners (this tab) into the step definition and mark the property data
 * dirty. init must run before any other call, since the other methods use the controls it creates.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWLaunchStepGeneralTab extends JPanel
        implements IVWPropertyTab, ItemListener, DocumentListener, ActionListener {
    protected VWStepDefinition m_stepDefinition;
    protected VWAuthPropertyData m_authPropertyData;
    /**
     * When true, fetching processors, refilling the combo box and reacting to its selection are
     * all skipped.
     */
    protected boolean m_bStepProcessorError;
    protected JTextArea m_instructionTextArea;
    protected JComboBox m_stepProcessorComboBox;
    /**
     * Stays null if there is no session, the fetch returns null, the error flag was already set,
     * or the fetch threw.
     */
    protected VWStepProcessorInfo[] m_stepProcessors;
    /**
     * The first non-null fetched processor that reports the default type, or null if none does.
     */
    protected VWStepProcessorInfo m_defaultStepProcessor;

    public VWLaunchStepGeneralTab() {
        m_stepDefinition = null;
        m_authPropertyData = null;
        m_bStepProcessorError = false;
        m_instructionTextArea = null;
        m_stepProcessorComboBox = null;
        m_stepProcessors = null;
        m_defaultStepProcessor = null;
    }

    /**
     * Only enables or disables the combo box; it neither refetches nor refills it. It needs init
     * to have created the combo box.
     */
    public void setStepProcessorError(boolean bError) {
        m_bStepProcessorError = bError;
        m_stepProcessorComboBox.setEnabled(m_bStepProcessorError == false);
    }

    /**
     * Processors are fetched before the panels are built, so the combo box can be filled when a
     * step is later selected. Any exception is logged and swallowed, which can leave the tab only
     * partly built.
     */
    public void init(VWAuthPropertyData authPropertyData) {
        try {
            m_authPropertyData = authPropertyData;
            getStepProcessorNames(5);
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            setLayout(new BorderLayout());
            add(initInstructionPanel(), "Center");
            add(initStepProcessorPanel(), "South");
            // Subscribing last means selection events arrive only after both controls exist.
            m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    public void releaseReferences() {
        if (m_instructionTextArea != null) {
            m_instructionTextArea.removeAll();
            m_instructionTextArea = null;
        }
        if (m_stepProcessorComboBox != null) {
            // The listener is detached first so that clearing the items doesn't call back into
            // onStepProcessorComboBox.
            m_stepProcessorComboBox.removeActionListener(this);
            m_stepProcessorComboBox.removeAllItems();
            m_stepProcessorComboBox = null;
        }
        m_stepProcessors = null;

        m_defaultStepProcessor = null;
        m_stepDefinition = null;
        m_authPropertyData = null;
    }

    /**
     * Reacts only to SELECTED events whose item is the very same object as the start step.
     * Selecting any other item leaves the tab showing the step it already had.
     */
    public void itemStateChanged(ItemEvent event) {
        try {
            if (event.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            Object item = event.getItem();
            if (item != null && item instanceof VWStepDefinition && m_authPropertyData != null) {
                VWStepDefinition stepDef = (VWStepDefinition) item;
                VWMapDefinition mainMapDef = m_authPropertyData.getMapDefinition("Workflow");
                if (mainMapDef != null) {
                    VWMapNode startStep = mainMapDef.getStartStep();
                    if (startStep == stepDef) {
                        setSelectedStep(stepDef);
                    }
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Each of the three document callbacks copies the whole text into the step description and
     * marks the data dirty. Events are ignored until a step has been selected.
     */
    public void changedUpdate(DocumentEvent event) {
        if (m_stepDefinition == null) {
            return;
        }
        if (event.getDocument() == m_instructionTextArea.getDocument()) {
            m_stepDefinition.setDescription(m_instructionTextArea.getText());
            m_authPropertyData.setDirty();
        }
    }

    public void insertUpdate(DocumentEvent event) {
        changedUpdate(event);
    }

    public void removeUpdate(DocumentEvent event) {
        changedUpdate(event);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource().equals(m_stepProcessorComboBox)) {
                onStepProcessorComboBox();
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Picks the first processor of default type as the fallback for steps with no requested
     * interface. The flags are passed through to the session unchanged.
     */
    protected void getStepProcessorNames(int nFlags) {
        try {
            if (m_bStepProcessorError) {
                return;
            }
            VWSession vwSession = m_authPropertyData.getVWSession();
            if (vwSession == null) {
                return;
            }
            m_stepProcessors = vwSession.fetchStepProcessors(nFlags);
            if (m_stepProcessors == null) {
                return;
            }
            for (int i = 0; i < m_stepProcessors.length; i++) {
                if ((m_stepProcessors[i] == null) || (!m_stepProcessors[i].isDefaultType())) {
                    continue;
                }
                m_defaultStepProcessor = m_stepProcessors[i];
                break;
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Returns the bordered component, not its client panel, or null if construction throws.
     */
    protected JPanel initInstructionPanel() {
        try {
            VWToolbarBorder instructionBorder = new VWToolbarBorder(VWResource.s_instructionStr, 0);
            JPanel instructionPanel = instructionBorder.getClientPanel();
            instructionPanel.setLayout(new BorderLayout());
            m_instructionTextArea = new JTextArea();
            m_instructionTextArea.setLineWrap(true);
            m_instructionTextArea.setWrapStyleWord(true);
            m_instructionTextArea.setRows(5);
            // From here on, every edit to the text area is written to the current step.
            m_instructionTextArea.getDocument().addDocumentListener(this);
            instructionPanel.add(new JScrollPane(m_instructionTextArea), "Center");
            return instructionBorder;
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return null;
    }

    protected JPanel initStepProcessorPanel() {
        try {
            VWToolbarBorder stepProcessorBorder = new VWToolbarBorder(VWResource.s_stepProcessor, 0);
            JPanel stepProcessorPanel = stepProcessorBorder.getClientPanel();
            if (stepProcessorPanel != null) {
                stepProcessorPanel.setLayout(new BorderLayout());
                // The combo box is created only when the border supplies a client panel.
                m_stepProcessorComboBox = new JComboBox();
                m_stepProcessorComboBox.addActionListener(this);
                stepProcessorPanel.add(m_stepProcessorComboBox, "Center");
            }
            return stepProcessorBorder;
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return null;
    }

    /**
     * Reselecting the current step does nothing, so its in-progress edits are not reloaded.
     */
    protected void setSelectedStep(VWStepDefinition stepDefinition) {
        if ((m_stepDefinition != null) && (m_stepDefinition == stepDefinition)) {
            return;
        }
        m_stepDefinition = stepDefinition;
        if (m_stepDefinition != null) {
            // The listener is removed while the description is loaded, so loading doesn't write
            // back or mark the data dirty.
            m_instructionTextArea.getDocument().removeDocumentListener(this);
            m_instructionTextArea.setText(m_stepDefinition.getDescription());
            m_instructionTextArea.getDocument().addDocumentListener(this);
            updateStepProcessorComboBox(m_defaultStepProcessor, m_stepProcessors);
        } else {
            // The listener stays attached here, but changedUpdate returns early because the
            // current step is now null.
            m_instructionTextArea.setText("");
        }
    }

    /**
     * Works out the step's requested interface, then refills the combo box with the processor
     * names and selects that interface. If the processor list is null, the box is left empty.
     */
    protected void updateStepProcessorComboBox(VWStepProcessorInfo defaultStepProcessor,
            VWStepProcessorInfo[] stepProcessors) {
        if (m_bStepProcessorError) {
            return;
        }
        try {
            m_stepProcessorComboBox.removeActionListener(this);
            m_stepProcessorComboBox.removeAllItems();

            // A numeric value is turned into the name of the processor with that id and stored
            // back on the step without marking it dirty. For example, "3" with a processor whose
            // id is 3 and name is "Mail" becomes "Mail". A number with no matching id is kept as
            // it is.
            String currentId = m_stepDefinition.getRequestedInterface();
            if (currentId != null) {
                // A numeric value is a step processor id; replace it with that processor's name
                try {
                    int nCurrentId = Integer.parseInt(currentId);
                    if (stepProcessors != null) {
                        for (int i = 0; i < stepProcessors.length; i++) {
                            if (stepProcessors[i].getId() == nCurrentId) {
                                currentId = stepProcessors[i].getName();
                                m_stepDefinition.setRequestedInterface(currentId);
                                break;
                            }
                        }
                    }
                } catch (NumberFormatException numberFormatException) {
                }
            } else if ((currentId == null) && (defaultStepProcessor != null)) {
                // A step with no requested interface is given the default processor's name.
                currentId = defaultStepProcessor.getName();
                m_stepDefinition.setRequestedInterface(currentId);
            }
            if (stepProcessors != null) {
                boolean bFound = false;
                for (int i = 0; i < stepProcessors.length; i++) {
                    String stepProcessorName = stepProcessors[i].getName();
                    m_stepProcessorComboBox.addItem(stepProcessorName);
                    // If several names compare equal, the last one added stays selected.
                    if (VWStringUtils.compare(stepProcessorName, currentId) == 0) {
                        m_stepProcessorComboBox.setSelectedItem(stepProcessorName);
                        bFound = true;
                    }
                }
                // A value that matches no fetched name is appended and selected. For example,
                // "Custom" against [A, B] gives A, B, Custom with Custom selected.
                if (!bFound) {
                    m_stepProcessorComboBox.addItem(currentId);
                    m_stepProcessorComboBox.setSelectedItem(currentId);
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        // Reattached outside the try block, so the listener comes back even if filling the box
        // threw.
        m_stepProcessorComboBox.addActionListener(this);
    }

    /**
     * Stores the chosen name on the step only if it matches a fetched processor. An appended
     * unmatched value such as "Custom" changes nothing when it is chosen.
     */
    protected void onStepProcessorComboBox() {
        if (m_bStepProcessorError) {
            return;
        }
        try {
            String name = (String) m_stepProcessorComboBox.getSelectedItem();
            if (m_stepProcessors != null) {
                for (int i = 0; i < m_stepProcessors.length; i++) {
                    if (VWStringUtils.compare(name, m_stepProcessors[i].getName()) != 0) {
                        continue;
                    }
                    m_stepDefinition.setRequestedInterface(m_stepProcessors[i].getName());
                    m_authPropertyData.setDirty();
                    break;
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
}
