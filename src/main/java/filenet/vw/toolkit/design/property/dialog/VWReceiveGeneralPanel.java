package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This panel handles the basic receive web service activity. Its main field is a panel
 * that handles the basic parameters for the receive web service activity; these involve
 * a partner link name, an operation, and a set of parameters that need to be mapped.
 */
public class VWReceiveGeneralPanel extends JPanel implements FocusListener, ActionListener, IVWPropertyChangeListener
{
    // Modes
    private static final int MODE_BASIC = 0;
    private static final int MODE_ADVANCED = 1;

    // Fields
    private JComboBox m_partnerLinkCombo = null;
    private JTextField m_operationTextField = null;
    private JRadioButton m_basicRB = null;
    private JRadioButton m_advancedRB = null;
    private VWReceiveWSOperationParameterPanel m_simplePanel = null;
    private VWToolbarBorder m_incomingXMLDataFieldBorder = null;
    private JComboBox m_incomingXMLDataFieldComboBox = null;
    private VWToolbarBorder m_schemaBorder = null;
    private JComboBox m_schemaCombo = null;
    private VWToolbarBorder m_elementBorder = null;
    private JComboBox m_elementCombo = null;
    private JLabel m_advancedSpacerLabel = null;
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;
    private IVWWebServiceParamPanel m_parentWSParamPanel = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWReceiveInstruction m_instructionDef = null;
    private String m_oldOperation = null;

    /**
     * Constructs a receive web service activity panel
     * @param parentDialog The parent dialog
     * @param parentPanel The parent panel
     * @param authPropertyData The auth property data
     */
    public VWReceiveGeneralPanel(JDialog parentDialog, IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData)
    {
        m_parentDialog = parentDialog;
        m_parentWSParamPanel = parentPanel;
        m_authPropertyData = authPropertyData;
        createControls();
    }

    /**
     * Constructs a receive web service activity panel
     * @param parentFrame The parent frame
     * @param parentPanel The parent panel
     * @param authPropertyData The auth property data
     */
    public VWReceiveGeneralPanel(Frame parentFrame, IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData)
    {
        m_parentFrame = parentFrame;
        m_parentWSParamPanel = parentPanel;
        m_authPropertyData = authPropertyData;
        createControls();
    }
    
    /**
     * Set the receive web service activity definition
     * @param instructionDef The receive web service activity definition
     */
    public void setInstructionDefinition(VWReceiveInstruction instructionDef)
    {
        // A null definition is ignored, and the panel keeps showing the previous one.
        if(instructionDef != null)
        {
            m_instructionDef = instructionDef;
            reinitialize();
        }
    }

    /**
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent event)
    {
        // Only the operation field is tracked; this panel registers as a focus listener on that
        // field alone.
        if(event.getComponent().equals(m_operationTextField))
            m_oldOperation = m_operationTextField.getText();
    }

    /**
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent event)
    {
        try
        {
            if(event.getComponent().equals(m_operationTextField))
            {
                String newOperation = m_operationTextField.getText();
                // If no change, leave
                if(VWStringUtils.compareIgnoreCase(newOperation, m_oldOperation)==0) return;
                // The baseline is cleared after a real change, so the next focusGained captures a
                // fresh value before comparing again.
                m_oldOperation = null;
                // If necessary pointers are not null
                if((m_instructionDef != null)&&(m_authPropertyData != null))
                {
                    // Set the new string
                    m_instructionDef.setOperationName(newOperation);
                    // Set the property data dirty flag
                    m_authPropertyData.setDirty();
                }
            }            
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();
        if(src.equals(m_partnerLinkCombo))
        {
            performPartnerLinkAction();
        }
        else if(src.equals(m_advancedRB))
        {
            performAdvancedAction(true);
        }
        else if(src.equals(m_basicRB))
        {
            performBasicAction(true);
        }
        else if(src.equals(m_incomingXMLDataFieldComboBox))
        {
            performIncomingXMLDataFieldAction();
        }
        else if(src.equals(m_schemaCombo))
        {
            performSchemaAction();
        }
        else if(src.equals(m_elementCombo))
        {
            performElementAction();
        }
    }
    
    /**
     * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeListener#propertyChange(filenet.vw.toolkit.utils.event.VWPropertyChangeEvent)
     */
    public void propertyChange(VWPropertyChangeEvent event)
    {
        // Each group of event IDs rebuilds only the combo whose source list changed: fields,
        // partner links or schemas. IDs outside these groups are ignored.
        switch(event.getID())
        {
        case VWPropertyChangeEvent.ADDED_FIELD:
        case VWPropertyChangeEvent.CHANGED_FIELD:
        case VWPropertyChangeEvent.REMOVED_FIELD:
        case VWPropertyChangeEvent.RENAMED_FIELD:
        case VWPropertyChangeEvent.ADDED_XMLFIELD:
        case VWPropertyChangeEvent.RENAMED_XMLFIELD:
        case VWPropertyChangeEvent.REMOVED_XMLFIELD:
        case VWPropertyChangeEvent.CHANGED_XMLFIELD:
            {
                // Fields
                initXMLDataFieldComboBox();
            }
            break;
        case VWPropertyChangeEvent.ADDED_PARTNERLINK:
        case VWPropertyChangeEvent.RENAMED_PARTNERLINK:
        case VWPropertyChangeEvent.REMOVED_PARTNERLINK:
        case VWPropertyChangeEvent.CHANGED_PARTNERLINK:
            {
                // Partner Links
                initPartnerLinkComboBox();
            }
            break;
        case VWPropertyChangeEvent.ADDED_SCHEMA:
        case VWPropertyChangeEvent.RENAMED_SCHEMA:
        case VWPropertyChangeEvent.REMOVED_SCHEMA:
            {
                // Schemas
                initSchemaComboBox();
            }
            break;
        }
    }
    
    // Initialize the partner link combo box.
    private void initPartnerLinkComboBox()
    {
        // Remove listener while initializing
        m_partnerLinkCombo.removeActionListener(this);

        // Remove all elements
        m_partnerLinkCombo.removeAllItems();
        
        // Add an empty element
        m_partnerLinkCombo.addItem(VWResource.s_noneItemStr);

        // If necessary pointers are not null
        if((m_instructionDef != null) && (m_authPropertyData != null))
        {
            // Set when partner link name found
            boolean bFound = false;
            // Get the partner link name from the receive instruction
            String partnerLinkName = m_instructionDef.getPartnerLinkName();

            try
            {
                // Get array of partner links
                VWPartnerLinkDefinition[] partnerLinks = m_authPropertyData.getPartnerLinks();
                if((partnerLinks != null) && (partnerLinks.length > 0))
                {
                    // Vector for collecting valid partner link names
                    Vector nameVector = new Vector();
                    // For each partner link
                    for(int i=0; i<partnerLinks.length; i++)
                    {
                        // If the partner link has a portType
                        if(partnerLinks[i].getMyPortType() != null)
                            // Add the partner link name
                            nameVector.addElement(partnerLinks[i].getName());
                    }
                    // Array for holding names
                    String[] partnerLinkNames = null;
                    // If any names collected
                    if(nameVector.size() > 0)
                    {
                        // Create name array
                        partnerLinkNames = new String[nameVector.size()];
                        // Fill array with collected names
                        nameVector.copyInto(partnerLinkNames);
                        // Clear vector and release
                        nameVector.removeAllElements();
                        nameVector = null;
                    }
                    // If any valid names added
                    if(partnerLinkNames != null)
                    {
                        // Sort partner link names
                        new VWQubbleSort();
                        // The names are sorted before they are added, so the combo order is
                        // alphabetical after the none item.
                        VWQubbleSort.sort(partnerLinkNames);
                
                        // Loop once for each partner link name
                        for(int i=0; i<partnerLinkNames.length; i++)
                        {
                            // Add partner link name
                            m_partnerLinkCombo.addItem(partnerLinkNames[i]);
                            // If necessary check for a match
                            if(bFound == false && partnerLinkName != null)
                                // Compare current element with target partner link name
                                bFound = (partnerLinkName.compareTo(partnerLinkNames[i]) == 0);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                VWDebug.logException(e);
            }

            // If partner link name set
            if(partnerLinkName != null && partnerLinkName.length() > 0)
            {
                // If partner link name not found
                if(!bFound)
                    // Add partner link name to the list
                    m_partnerLinkCombo.addItem(partnerLinkName);
                // Set the default selection
                m_partnerLinkCombo.setSelectedItem(partnerLinkName);
            }
            else
                // Set the default selection
                m_partnerLinkCombo.setSelectedIndex(0);
        }

        // Add listener back
        m_partnerLinkCombo.addActionListener(this);
    }

    /**
     * Rebuilds the schema list with the none item at index 0. The finally block always installs
     * the model, even after an exception, and then cascades: it rebuilds the element list,
     * refreshes the correlation parameter list and, in advanced mode, switches the correlation set
     * panel to advanced mode. Callers rely on this cascade, so a schema change never leaves the element or
     * correlation lists stale.
     */
    private void initSchemaComboBox()
    {
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
        cbModel.addElement(VWResource.s_noneItemStr);
        
        int nSchemaIndex = 0;
        
        try
        {
            // If necessary pointers are not null
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                // Get the schemas
                VWSchema[] schemas = m_authPropertyData.getSchemas();
                if(schemas != null && schemas.length > 0)
                {
                    // Sort the schemas
                    new VWQubbleSort();
                    VWQubbleSort.sort(schemas);

                    // Get the current schema name
                    String schemaName = m_instructionDef.getMessageFromSchemaName();
                    for(int i=0; i<schemas.length; i++)
                    {
                        VWSchema schema = schemas[i];
                        String name = schema.getName();
                        if(schemaName != null && VWStringUtils.compare(name,schemaName)==0)
                            nSchemaIndex = i + 1 ; // Offset by one for blank item
                        cbModel.addElement(name);
                    }
                    // A saved schema name that is no longer defined is appended at the end and
                    // selected so the setting is not lost. This only happens when at least one
                    // schema exists. With no schemas at all, index 0 (none) is selected even
                    // though the instruction still holds a name.
                    if(schemaName != null && nSchemaIndex == 0)
                    {
                        cbModel.addElement(schemaName);
                        nSchemaIndex = cbModel.getSize() - 1;
                    }
                }
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
        finally
        {
            // Remove listener while initializing
            m_schemaCombo.removeActionListener(this);
            // set model
            m_schemaCombo.setModel(cbModel);
            // set selected index
            m_schemaCombo.setSelectedIndex(nSchemaIndex);
            // Add listener back
            m_schemaCombo.addActionListener(this);
            // re-initialize element combo box for schema change action
            initElementComboBox(true);
            // need to re-initialize correlation set parameter list also
            if(m_parentWSParamPanel != null)
            {
                // This runs on every schema rebuild, including the one made by reinitialize while
                // the panel may be in basic mode. The mode switch in reinitialize runs afterwards.
                m_parentWSParamPanel.reinitializeCorrelationParamList();
                // switch the correlation set panel to advanced mode
                if(m_advancedRB.isSelected())
    			    m_parentWSParamPanel.switchCSPanelAdvancedMode();
            }
        }
    }

    /**
     * Rebuilds the element list from the schema named in the instruction. Index 0 is always the
     * none item. When bAddSetting is true, a saved element name that the schema does not list is
     * appended so it stays selectable. When it is false, an exception shows an error dialog
     * instead of only being logged.
     */
    private void initElementComboBox(boolean bAddSetting)
    {
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
        cbModel.addElement(VWResource.s_noneItemStr);
        
        int nElementIndex = 0;
        
        try
        {
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                String schemaName = m_instructionDef.getMessageFromSchemaName();
                if(schemaName != null)
                {
                    VWSchema vwSchema = m_authPropertyData.getSchema(schemaName);
                    if((vwSchema != null))
                    {
                        VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
                        String schema = vwSchema.getSchema();
                        // A schema with empty text yields only the none item, and the saved
                        // element is not appended either, because the append step is inside this
                        // block.
                        if(wsUtils != null && schema != null && schema.length() > 0)
                        {
                            String[] elementNames = null;
                            
                            // check parsability of schema
                            if(wsUtils.isParsableSchema(schema))
                            {
                            	// Schema is parsable
                            	
                            	// Get the element names from the schema
	                            elementNames = wsUtils.getElementNamesFromSchema(schema);
                            }
                            else
                            {
                            	// Schema is not parsable, retrieve the schema from the server
                            	try
                                {
                            		String schemaValue = wsUtils.retrieveSchemaFromServer(schema);
                                    if(schemaValue != null && schemaValue.length() > 0)
                                    {
                                         // Get the element names from the schema
                                         elementNames = wsUtils.getElementNamesFromSchema(schemaValue);
                                    }
                                }
                                catch(Exception innerE)
                                {
                                    // show error messages
                                    if(m_authPropertyData != null)
                                    {
                                        String errorMsg = innerE.getLocalizedMessage();
                                        VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), errorMsg, VWResource.s_errorLoadingSchemaFromFile, VWMessageDialog.ERROR_MESSAGE);
                                    }
                                }
                             }
                             
                             String elementName = m_instructionDef.getMessageFromElementName();
                             if(elementNames != null && elementNames.length > 0)
                             { 
                                 for(int i=0; i<elementNames.length; i++)
                                 {
                                     if(elementName != null && VWStringUtils.compare(elementNames[i],elementName)==0)
                                          nElementIndex = i + 1; // Offset by one for blank item
                                     cbModel.addElement(elementNames[i]);
                                 }
                             }
                             // if adding new and match not found,
                             // save this non-existing setting
                             if(bAddSetting && elementName != null && nElementIndex == 0)
                             {
                                  cbModel.addElement(elementName);
                                  nElementIndex = cbModel.getSize() - 1;
                             }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
            // Only the user-driven path (called from performSchemaAction with false) shows a
            // dialog. Rebuilds during initialization pass true and only log, so loading a
            // definition with a bad schema does not pop up an error.
            if(m_authPropertyData != null && !bAddSetting) // if not re-initialize
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_errorRetrievingSchemaElements, VWMessageDialog.ERROR_MESSAGE);
        }
        finally
        {
            // Remove listener while initializing
            m_elementCombo.removeActionListener(this);
            // set model
            m_elementCombo.setModel(cbModel);
            // set selected index
            m_elementCombo.setSelectedIndex(nElementIndex);
            // Add listener back
            m_elementCombo.addActionListener(this);
        }
    }

    
    // Reinitialize combo box with current partner links, operations, and parameters
    protected void reinitialize()
    {
        try
        {
            // If instruction definition not set, leave
            if(m_instructionDef == null) return;

            // Reinitialize parameter list
            m_simplePanel.reinitialize(m_instructionDef);

            // set the partner link name from the instruction definition
            initPartnerLinkComboBox();

            // Set operation text field from instruction def
            m_operationTextField.setText(m_instructionDef.getOperationName());

            // initialize the XML data field combo box
            initXMLDataFieldComboBox();
            
            // initialize the schema combo box
            initSchemaComboBox();

            // Determine panel mode
            try
            {
                // The mode is derived from the data, not from the radio buttons. The button is set
                // with its listener removed, and perform*Action(false) only changes visibility, so
                // loading a definition never clears or dirties it.
                switch(getMode())
                {
                case MODE_BASIC:
                    // Remove listener while initializing
                    m_basicRB.removeActionListener(this);
                    // Set the selection
                    m_basicRB.setSelected(true);
                    // add listener back
                    m_basicRB.addActionListener(this);
                    // Activate basic mode
                    performBasicAction(false);
                    if(m_parentWSParamPanel != null)
                        m_parentWSParamPanel.switchCSPanelBasicMode();
                    break;
    
                case MODE_ADVANCED:
                    // Remove listener while initializing
                    m_advancedRB.removeActionListener(this);
                    // Set the selection
                    m_advancedRB.setSelected(true);
                    // add listener back
                    m_advancedRB.addActionListener(this);
                    // active advanced mode
                    performAdvancedAction(false);
                    if(m_parentWSParamPanel != null)
                        m_parentWSParamPanel.switchCSPanelAdvancedMode();
                    break;
                }
            }
            catch(Exception e)
            {
                VWDebug.logException(e);
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    // Builds the panel controls
    private void createControls()
    {
        try
        {
            setLayout(new GridBagLayout());
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(5,5,0,5);
            
            // Partner Link combo box
            VWToolbarBorder partnerLinkBorder = new VWToolbarBorder(VWResource.s_partnerLink);
            JPanel partnerLinkPanel = partnerLinkBorder.getClientPanel();
            partnerLinkPanel.setLayout(new BorderLayout());
            m_partnerLinkCombo = new JComboBox();
            m_partnerLinkCombo.addActionListener(this);
            partnerLinkPanel.add(m_partnerLinkCombo);
            add(partnerLinkBorder, gbCons);

            gbCons.gridy++;
            gbCons.insets = new Insets(0,5,0,5);
            // Operation text field
            VWToolbarBorder operationBorder = new VWToolbarBorder(VWResource.s_operation);
            JPanel operationPanel = operationBorder.getClientPanel();
            operationPanel.setLayout(new BorderLayout());
            m_operationTextField = new JTextField();
            m_operationTextField.addFocusListener(this);
            operationPanel.add(m_operationTextField);
            add(operationBorder, gbCons);

            // Create Message Type border
            VWToolbarBorder messageTypeBorder = new VWToolbarBorder(VWResource.s_messageType);
            JPanel msgTypePanel = messageTypeBorder.getClientPanel();
            msgTypePanel.setLayout(new GridBagLayout());
            
            GridBagConstraints innerGBCons = new GridBagConstraints();
            innerGBCons.anchor = GridBagConstraints.WEST;
            innerGBCons.fill = GridBagConstraints.NONE;
            innerGBCons.gridx = 0;
            innerGBCons.gridy = 0;
            innerGBCons.weightx = 0.5;
            innerGBCons.weighty = 0.0;
            innerGBCons.gridheight = 1;
            innerGBCons.gridwidth = 1;

            // Start with basic radio button
            m_basicRB = new JRadioButton(VWResource.s_parametersStr);
            // Basic mode is the default until reinitialize derives the real mode from an
            // instruction.
            m_basicRB.setSelected(true);
            m_basicRB.addActionListener(this);
            // Advanced panel (RadioButton and associated border)
            m_advancedRB = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_xml);
            m_advancedRB.setSelected(false);
            m_advancedRB.addActionListener(this);
            // Add radio button to a button group
            ButtonGroup msgTypeGrp = new ButtonGroup();
            msgTypeGrp.add(m_basicRB);
            msgTypeGrp.add(m_advancedRB);
            // Add radio button to panel
            msgTypePanel.add(m_basicRB, innerGBCons);
            innerGBCons.gridx ++;
            msgTypePanel.add(m_advancedRB, innerGBCons);
            // Add Panel to Frame
            gbCons.gridy++;
            add(messageTypeBorder, gbCons);

            // Add a panel for working with parameters
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.gridy ++;
            gbCons.weighty = 1.0;
            // The parameter panel is created with whichever owner this panel's constructor
            // received. The dialog takes precedence when it is set.
            if(m_parentDialog != null)
                m_simplePanel = new VWReceiveWSOperationParameterPanel(m_parentDialog, m_parentWSParamPanel, m_authPropertyData);
            else
                m_simplePanel = new VWReceiveWSOperationParameterPanel(m_parentFrame, m_parentWSParamPanel, m_authPropertyData);
            add(m_simplePanel, gbCons);

            // sub-panel #2 advanced
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.gridy ++;
            gbCons.weighty = 0.0;
            
            // Combo box for incoming XML Data field list
            m_incomingXMLDataFieldBorder = new VWToolbarBorder(VWResource.s_incomingXMLDataField);
            JPanel incomingXMLPanel = m_incomingXMLDataFieldBorder.getClientPanel();
            incomingXMLPanel.setLayout(new BorderLayout());
            m_incomingXMLDataFieldComboBox = new JComboBox(new VWSortedComboBoxModel());
            // The field combo is editable, so a typed name that is not in the list can also become
            // the message expression through an action event.
            m_incomingXMLDataFieldComboBox.setEditable(true);
            m_incomingXMLDataFieldComboBox.addActionListener(this);
            // Add collected fields to the field combo box
            initXMLDataFieldComboBox();
            // Add combo box to panel
            incomingXMLPanel.add(m_incomingXMLDataFieldComboBox);
            // Add border to main panel
            add(m_incomingXMLDataFieldBorder, gbCons);

            // Add schema setting
            gbCons.gridy ++;
            m_schemaBorder = new VWToolbarBorder(VWResource.s_schema);
            JPanel schemaPanel = m_schemaBorder.getClientPanel();
            schemaPanel.setLayout(new BorderLayout());
            m_schemaCombo = new JComboBox();
            m_schemaCombo.addActionListener(this);
            schemaPanel.add(m_schemaCombo);
            add(m_schemaBorder, gbCons);
            
            // Add element setting
            gbCons.gridy ++;
            m_elementBorder = new VWToolbarBorder(VWResource.s_element);
            JPanel elementPanel = m_elementBorder.getClientPanel();
            elementPanel.setLayout(new BorderLayout());
            m_elementCombo = new JComboBox();
            m_elementCombo.addActionListener(this);
            // The element combo is editable, so a typed element name reaches performElementAction
            // even if the schema does not list it.
            m_elementCombo.setEditable(true);
            elementPanel.add(m_elementCombo);
            add(m_elementBorder, gbCons);
            
            // Spacer label in case advanced panel is smaller
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.gridy ++;
            // The spacer takes the leftover height when the parameter panel is hidden in advanced
            // mode. It is hidden in basic mode, where the parameter panel takes that space.
            gbCons.weighty = 0.9;
            // Add a spacer to fill in the rest of the panel
            m_advancedSpacerLabel = new JLabel();
            add(m_advancedSpacerLabel, gbCons);
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }

        // Add property change listener
        m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }

    // fill XML Data field combo box with the collected field names
    private void initXMLDataFieldComboBox()
    {
        // Get the message expression to be used to set the selected 
        // value in the XML data field combo box
        String incomingXMLDataField = null;
        if(m_instructionDef != null)
            incomingXMLDataField = m_instructionDef.getMessageExpr();

        // Remove listener while initializing
        m_incomingXMLDataFieldComboBox.removeActionListener(this);

        try
        {
            // Get the combo box model
            VWSortedComboBoxModel model = (VWSortedComboBoxModel)m_incomingXMLDataFieldComboBox.getModel();
            // If valid model
            if(model != null)
            {
                // Clear list of items
                model.removeAllElements();
                
                // Add the blank entry
                model.addElement(VWResource.s_noneItemStr);
                
                // No current field match
                boolean bFound = false;
                
                // Get array of fields
                VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
                // If fields collected
                if(fieldDefs != null)
                {
                    // For each field collected
                    for(int i=0; i<fieldDefs.length; i++)
                    {
                        // Get the field definition
                        VWFieldDefinition fieldDef = fieldDefs[i];
                        // Get the field type
                        int fieldType = fieldDef.getFieldType();
                        // Get the field name
                        String fieldName = fieldDef.getName();
                        // If the field is an XML or STRING data field add its name
                        if(fieldType == VWFieldType.FIELD_TYPE_XML || fieldType == VWFieldType.FIELD_TYPE_STRING)
                            // Add field name to the combo box
                            model.addElement(fieldName);
                        
                        // If necessary search for a match
                        if(bFound == false && incomingXMLDataField != null && VWStringUtils.compare(fieldName, incomingXMLDataField)==0)
                            // Set to true if field names match
                            bFound = true;
                    }
                }

                // If field to be mapped not found
                if(!bFound && incomingXMLDataField != null)
                {
                    // If field name supplied
                    if(incomingXMLDataField.length() > 0)
                        // Add the field name to the combo box
                        model.addElement(incomingXMLDataField);
                }
                
                // Sort the field list
                model.sort(VWResource.s_noneItemStr);
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
        // Set the selection
        if(incomingXMLDataField != null && incomingXMLDataField.length() > 0)
            m_incomingXMLDataFieldComboBox.setSelectedItem(incomingXMLDataField);
        else
            m_incomingXMLDataFieldComboBox.setSelectedItem(VWResource.s_noneItemStr);

        // Add listener back
        m_incomingXMLDataFieldComboBox.addActionListener(this);
    }

    private void performPartnerLinkAction()
    {
        try
        {
            // Get the current selection
            String partnerLink = (String)m_partnerLinkCombo.getSelectedItem();
            // Strip out the empty element
            if(partnerLink.compareTo(VWResource.s_noneItemStr) == 0)
                partnerLink = "";
            // Set partner link in the instruction definition
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                // Choosing a different partner link always clears the operation, both in the
                // instruction and in the text field, because the old operation may not belong to
                // the new link.
                String oldPartnerLink = m_instructionDef.getPartnerLinkName();
                if(VWStringUtils.compare(partnerLink, oldPartnerLink == null ? "" : oldPartnerLink) == 0)
                    return;
                m_instructionDef.setPartnerLinkName(partnerLink);
                m_instructionDef.setOperationName(null);
                // Clear operation in panel
                m_operationTextField.setText(null);
                // Set property data to dirty
                m_authPropertyData.setDirty();
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void performAdvancedAction(boolean resetValue)
    {
        try
        {
            // Make main panel invisible
            m_simplePanel.setVisible(false);
            // Make border panel visible
            m_incomingXMLDataFieldBorder.setVisible(true);
            m_schemaBorder.setVisible(true);
            m_elementBorder.setVisible(true);
            // Make the spacer label visible
            m_advancedSpacerLabel.setVisible(true);
	    
        	// Only user clicks (resetValue true) change the instruction and mark it dirty. A call
        	// from reinitialize just toggles visibility.
        	if(resetValue)
        	{
                setMode(MODE_ADVANCED, resetValue);
                // Set property data to dirty
                m_authPropertyData.setDirty();
		    }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    private void performBasicAction(boolean resetValue)
    {
        try
        {
            // Make main panel visible
            m_simplePanel.setVisible(true);
            // Make border panel invisible
            m_incomingXMLDataFieldBorder.setVisible(false);
            m_schemaBorder.setVisible(false);
            m_elementBorder.setVisible(false);
            // Make the spacer label invisible
            m_advancedSpacerLabel.setVisible(false);
	    
        	// Switching to basic by click erases the message expression, correlation settings and
        	// schema/element names from the instruction.
        	if(resetValue)
        	{
                setMode(MODE_BASIC, resetValue);
                // Set property data to dirty
                m_authPropertyData.setDirty();
	    	}
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void performOperationAction()
    {
        try
        {
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                m_instructionDef.setOperationName(m_operationTextField.getText());
                // Set property data to dirty
                m_authPropertyData.setDirty();
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    // Determine which mode the panel is in currently: basic or advanced.
    private int getMode()
    {
        // Return value
        int nMode = MODE_BASIC;
        
        try
        {
            // If instruction definition valid
            if(m_instructionDef != null)
            {
                // Get the incoming message expression
                String incomingMsg = m_instructionDef.getMessageExpr();
                // If no message set
                if(incomingMsg == null)
                    // Set mode to basic
                    nMode = MODE_BASIC;
                // If message string is set
                else
                    // Set mode to advanced
                    nMode = MODE_ADVANCED;
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
        
        // Return mode
        return nMode;
    }

    // Set the action mode for this panel
    //
    // @param mode The mode to set
    // @param bInitValue If true, in advanced mode also clear out the message
    //        and correlation settings
    private void setMode(int mode, boolean bInitValue)
    {
        try
        {
            // Selected Mode
            switch(mode)
            {
            case MODE_BASIC:
                // If instruction valid
                if(m_instructionDef != null)
                {
                    // Set the incoming message expression to null
                    m_instructionDef.setMessageExpr(null);
                    // Set the correlation set name to null
                    m_instructionDef.setCorrelationSetName(null);
                    // Initialize the correlation parameter sequence number
                    m_instructionDef.setCorrelationParameterSequenceNumber(-1);
                    // Initialize the correlation value expression
                    m_instructionDef.setCorrelationValueExpression(null);

                    m_instructionDef.setMessageFromSchemaName(null);
                    m_instructionDef.setMessageFromElementName(null);
                }
                // Reinitialize the parameter panel
                m_simplePanel.reinitialize(m_instructionDef);
                
                // Set correlation set panel to basic mode
                m_parentWSParamPanel.switchCSPanelBasicMode();
                break;
                
            case MODE_ADVANCED:
                // If instruction valid
                if(m_instructionDef != null)
                {
                    // Clear out all parameters from the instruction
                    m_instructionDef.deleteAllParameters();
                    
                    // If clear out value requested
                    if(bInitValue)
                    {
				        // Set the incoming message expression to null
				        m_instructionDef.setMessageExpr(null);
				        // Set the correlation set name to null
				        m_instructionDef.setCorrelationSetName(null);
				        // Initialize the correlation parameter sequence number
				        m_instructionDef.setCorrelationParameterSequenceNumber(-1);
				        // Initialize the correlation value expression
				        m_instructionDef.setCorrelationValueExpression(null);

                        m_instructionDef.setMessageFromSchemaName(null);
                        m_instructionDef.setMessageFromElementName(null);
                    }
                }
                // initialize XML data field combo box
                initXMLDataFieldComboBox();
                // initialize the schema combo box -- reinitialize
                initSchemaComboBox();
                break;
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    // Handler for when the selection for the incoming XML field combo box changes
    private void performIncomingXMLDataFieldAction()
    {
        try
        {
            // If necessary pointers are not null
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                // Get the XML data field to be used, could be null
                String xmlDataField = (String)m_incomingXMLDataFieldComboBox.getSelectedItem();
                // If the none item is selected
                if(VWStringUtils.compare(xmlDataField, VWResource.s_noneItemStr)==0)
                    // Set to null
                    xmlDataField = null;
                
                // Set the incoming xml data field name
                m_instructionDef.setMessageExpr(xmlDataField);
                
                // Picking an XML field whose value carries schema and element names fills them in
                // only where the instruction has none yet, so a user's explicit choice is never
                // overwritten. The schema combo is rebuilt only in that case, which also rebuilds
                // the element list.
                if(xmlDataField!=null)
                {
	                // Retrieve field reference
	                VWFieldDefinition fieldDef = m_authPropertyData.getField(xmlDataField);
	                // check the field type and value
	                if(fieldDef != null && fieldDef.getValue() != null && fieldDef.getValue() instanceof VWXMLData)
	                {
	                    // extract the schema and element name from the VWXMLData
	                    VWXMLData vwXMLData = (VWXMLData)fieldDef.getValue();
	                    if(vwXMLData.getSchemaName() != null && m_instructionDef.getMessageFromSchemaName() == null)
	                    {
	                        // set schema name to instruction def
	                        m_instructionDef.setMessageFromSchemaName(vwXMLData.getSchemaName());
	                    }
	                    if(vwXMLData.getElementName() != null && m_instructionDef.getMessageFromElementName() == null)
	                    {
	                        // set element name to instruction def
	                        m_instructionDef.setMessageFromElementName(vwXMLData.getElementName());
	                    }
	                    // reinitialize the schema combo box will trigger
	                    // element combo box initialization
	                    initSchemaComboBox();
	                }
                }
                
                // Set property data to dirty
                m_authPropertyData.setDirty();
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    // Handler for when the selection for the schema combo box changes
    private void performSchemaAction()
    {
        try
        {
            // If necessary pointers are not null
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                // Get the schema, could be null
                String schema = (String)m_schemaCombo.getSelectedItem();
                // A null selection is ignored, so nothing is written back and the data is not
                // marked dirty. Programmatic model swaps in initSchemaComboBox run with this
                // listener removed, so they never reach this point.
                if(schema != null)
                {
                    // If the none item is selected
                    if(VWStringUtils.compare(schema, VWResource.s_noneItemStr)==0)
                        // Set to null
                        schema = null;
                    
                    // Set the schema name
                    m_instructionDef.setMessageFromSchemaName(schema);
                    
                    // need to re-initialize element combo box to populate the elements
                    initElementComboBox(false);

                    // re-initialize correlation set parameter list
                    if(m_parentWSParamPanel != null)
                    {
                        m_parentWSParamPanel.reinitializeCorrelationParamList();
                    }
    
                    // Set property data to dirty
                    m_authPropertyData.setDirty();
                }
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    // Handler for when the selection for the element combo box changes
    private void performElementAction()
    {
        try
        {
            // If necessary pointers are not null
            if((m_instructionDef != null) && (m_authPropertyData != null))
            {
                // Get the element name, could be null
                String element = (String)m_elementCombo.getSelectedItem();
                // A null selection is ignored, as in performSchemaAction. Otherwise the element
                // name, or null for the none item, is stored, and the correlation parameter list
                // is refreshed because it depends on the element.
                if(element != null)
                {
                    // If the none item is selected
                    if(VWStringUtils.compare(element, VWResource.s_noneItemStr)==0)
                        // Set to null
                        element = null;
                    
                    // Set the element name
                    m_instructionDef.setMessageFromElementName(element);
                    
                    // reinitialize correlation parameter list when the element name is changed
                    if(m_parentWSParamPanel != null)
                        m_parentWSParamPanel.reinitializeCorrelationParamList();
    
                    // Set property data to dirty
                    m_authPropertyData.setDirty();
                }
            }
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
