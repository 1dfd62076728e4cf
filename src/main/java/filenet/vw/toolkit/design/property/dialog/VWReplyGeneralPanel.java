/*
 * Edits a reply instruction definition through a Swing form: the partner link, the operation, a
 * message or fault type, and then either simple operation parameters, an outgoing message
 * expression built from a schema element, or a fault name. Each user edit is written straight into
 * the instruction and marks the shared authoring data dirty. Combo boxes are rebuilt in a cascade,
 * from partner link to operation and from schema to element. Action and document listeners are
 * detached while the code fills controls itself, so programmatic changes do not re-enter the
 * handlers. The panel holds no instruction until setInstructionDefinition supplies one.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;
import filenet.ws.api.WSXMLSchema;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own combos, buttons and text documents, to authoring-wide property changes, and
 * to toolbar border buttons, and routes each event by comparing its source with the stored
 * controls.
 */
public class VWReplyGeneralPanel extends JPanel implements DocumentListener, ActionListener, IVWPropertyChangeListener, IVWToolbarBorderActionListener 
{
	/**
	 * Display and data modes: basic edits parameters in the simple panel, advanced edits an
	 * outgoing message expression with schema and element, and fault edits a fault name plus an
	 * optional message.
	 */
	private static final int MODE_BASIC = 0;
	private static final int MODE_ADVANCED = 1;
	private static final int MODE_FAULT = 2;
	
	// PartnerLink		(.Border)
	private JComboBox m_partnerLinkCombo = null;
	
	// Operation		(.Border)
	private JComboBox m_operationCombo = null;

	// Message
	private JRadioButton m_messageRB = null;
	
	// Fault
	private JRadioButton m_faultRB = null;
	
	// Fault Name       (ToolbarBorder)
	private VWToolbarBorder m_faultBorder = null;
	/**
	 * Holds the fault name; its document listener copies each edit into the instruction through
	 * updateFaultName.
	 */
	private JTextField m_faultTextField = null;
	
	// Parameters panel (Simple)
	private VWReplyWSOperationParameterPanel m_simplePanel = null;
	
	// Outgoing Message (Advanced and Fault)	(ToolbarBorder)
	private VWToolbarBorder m_outgoingMsgBorder = null;
	/**
	 * Holds the outgoing message expression; document edits are copied into the instruction
	 * through updateOutgoingMsg.
	 */
	private JTextArea m_outgoingMsgTextArea = null;
	
	// Schema	(ToolbarBorder)
	private VWToolbarBorder m_schemaBorder = null;
	/**
	 * Lists "None" followed by the sorted schema names; selecting one sets the instruction's
	 * message schema and rebuilds the element list.
	 */
	private JComboBox m_schemaCombo = null;
	
	// Element	(ToolbarBorder)
	private VWToolbarBorder m_elementBorder = null;
	/**
	 * Editable, so an element name that the schema does not list can still be typed in or shown.
	 */
	private JComboBox m_elementCombo = null;
	
	// Retrieve Message Template button
	private JButton m_retrieveMessageButton = null;
	
	/**
	 * Only one of the dialog or frame parents is set, depending on the constructor, and it becomes
	 * the parent of the simple parameter panel.
	 */
	private JDialog m_parentDialog = null;
	private Frame m_parentFrame = null;
	/**
	 * Parent panel told about schema, element and mode changes so it can refresh its correlation
	 * parameters and switch its correlation set panel.
	 */
	private IVWWebServiceParamPanel m_parentWSParamPanel = null;
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Instruction being edited; most handlers do nothing to the data while it is null.
	 */
	private VWReplyInstruction m_instructionDef = null;

	// Remembers for each operation of the current partner link whether it is advanced
	private Hashtable m_modeHashtable = null;
	
	/**
	 * Builds the controls at once but shows no instruction data until setInstructionDefinition is
	 * called.
	 */
	public VWReplyGeneralPanel(JDialog parentDialog, IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData) {
		super();
		m_parentDialog = parentDialog;
		m_parentWSParamPanel = parentPanel;
		m_authPropertyData = authPropertyData;
		createControls();
	}
	
	/**
	 * Same as the dialog constructor except that the frame becomes the parent passed to the simple
	 * parameter panel.
	 */
	public VWReplyGeneralPanel(Frame parentFrame, IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData) {
		super();
		m_parentFrame = parentFrame;
		m_parentWSParamPanel = parentPanel;
		m_authPropertyData = authPropertyData;
		createControls();
	}
	
	/**************************************************
	 * Public Methods
	 **************************************************/
	public void setInstructionDefinition(VWReplyInstruction instructionDef) {
		// A null definition is ignored, so the panel keeps showing the previous instruction.
		if(instructionDef != null) {
			m_instructionDef = instructionDef;
			reinitialize();
		}
	}
	
	
	/**************************************************
	 * DocumentListener Methods
	 **************************************************/
	public void changedUpdate(DocumentEvent e) {
		
		Object doc = e.getDocument();
		
		// Distinguishes the two documents this panel listens to; other documents are ignored.
		if(doc == m_outgoingMsgTextArea.getDocument()) {
			updateOutgoingMsg();
		}
		else if(doc == m_faultTextField.getDocument()) {
			updateFaultName();
		}
	}
	public void insertUpdate(DocumentEvent e) {
		// Insertions and removals are handled like any other change: the whole text is copied into
		// the instruction again.
		changedUpdate(e);
	}
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
	/**************************************************
	 * ActionListener Methods
	 **************************************************/
	public void actionPerformed(ActionEvent event) {
		
		Object src = event.getSource();
		
		// Each branch handles one control; an event from an unknown source is ignored.
		if(src.equals(m_partnerLinkCombo)) {
			performPartnerLinkAction();
		}
		else if(src.equals(m_operationCombo)) {
			updateOperation();					
		}
		else if(src.equals(m_messageRB)) {
			performMessageAction();
		}
		else if(src.equals(m_faultRB)) {
			// Passing true makes the switch to fault mode reset the instruction's fault and
			// message fields and mark the data dirty.
			performFaultAction(true);
		}
		else if(src.equals(m_schemaCombo)) {
			performSchemaAction();
		}
		else if(src.equals(m_elementCombo)) {
			performElementAction();
		}
		else if(src.equals(m_retrieveMessageButton)) {
			performRetrieveMessageTemplate();
		}
	}
	
	/**************************************************
	 * IVWPropertyChangeListener methods
	 **************************************************/
	public void propertyChange(VWPropertyChangeEvent event) 
	{
		switch(event.getID()) 
		{
			// Partner link changes
			case VWPropertyChangeEvent.ADDED_PARTNERLINK:
			// Any partner link change can alter the set of links or their names, so the partner
			// link combo is rebuilt, which also rebuilds the operation combo.
			case VWPropertyChangeEvent.RENAMED_PARTNERLINK:
			case VWPropertyChangeEvent.REMOVED_PARTNERLINK:
			case VWPropertyChangeEvent.CHANGED_PARTNERLINK:
			{
				initPartnerLinkComboBox();
				break;
			}
	
			// Schema changes
			case VWPropertyChangeEvent.ADDED_SCHEMA:
			// Schema changes rebuild the schema combo, which in turn rebuilds the element combo.
			case VWPropertyChangeEvent.RENAMED_SCHEMA:
			case VWPropertyChangeEvent.REMOVED_SCHEMA:
			{
				initSchemaComboBox();
				break;
			}
		}
	}
	

	/**************************************************
	 * IVWToolbarBorderActionListener Methods
	 **************************************************/
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try 
		{
			Object src = event.getSource();
			
			// Only the outgoing message border has an action here; the fault border is registered
			// too but its events fall through.
			if(src.equals(m_outgoingMsgBorder))
			{
				// Starts the expression builder from the current message text.
				VWExpressionBuilderDialog expressionBuilderDlg = new VWExpressionBuilderDialog(m_authPropertyData.getMainContainer(), m_authPropertyData, null, m_outgoingMsgTextArea.getText(), VWExpressionBuilderDialog.BASIC_ATTRIBUTES);
				expressionBuilderDlg.init();
				expressionBuilderDlg.setVisible(true);
				if(expressionBuilderDlg.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK) {
					String expressionString = expressionBuilderDlg.getExpressionString();
					// Setting the text fires the document listener, so the chosen expression also
					// reaches the instruction through updateOutgoingMsg.
					m_outgoingMsgTextArea.setText(expressionString);
				}			
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	
	/**************************************************
	 * Private Methods
	 **************************************************/
	
	/////////////////////////////////////////////////////////////////////////////
	//
	// Creates the panel's controls
	//
	/////////////////////////////////////////////////////////////////////////////
	private void createControls() 
	{
		try {
			this.setLayout(new GridBagLayout());
			
			// Construct the constraints that will be used for adding components:
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			// Rows stack vertically in column 0 and stretch horizontally; gridy is advanced after
			// each add so every control gets its own row.
			gbCons.fill =  GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5,5,0,5);
			
			VWToolbarBorder partnerLinkBorder = new VWToolbarBorder(VWResource.s_partnerLink);
			JPanel partnerLinkPanel = partnerLinkBorder.getClientPanel();
			partnerLinkPanel.setLayout(new BorderLayout());
			m_partnerLinkCombo = new JComboBox();
			m_partnerLinkCombo.addActionListener(this);
			partnerLinkPanel.add(m_partnerLinkCombo);
			add(partnerLinkBorder, gbCons);
			
			gbCons.gridy++;
			// Only the first row gets top padding.
			gbCons.insets = new Insets(0,5,0,5);
			
			VWToolbarBorder operationBorder = new VWToolbarBorder(VWResource.s_operation);
			JPanel operationPanel = operationBorder.getClientPanel();
			operationPanel.setLayout(new BorderLayout());
			m_operationCombo = new JComboBox();
			m_operationCombo.addActionListener(this);
			operationPanel.add(m_operationCombo);
			add(operationBorder, gbCons);
			gbCons.gridy++;
			
			add(getMessageTypePanel(), gbCons);
			gbCons.gridy++;
			
			// Used to set the fault if the user chooses FAULT operation type
			m_faultBorder = new VWToolbarBorder(VWResource.s_faultName);
			m_faultBorder.addToolbarBorderActionNotifier(this);
			JPanel faultPanel = m_faultBorder.getClientPanel();
			faultPanel.setLayout(new BorderLayout());
			m_faultTextField = new JTextField();
			m_faultTextField.getDocument().addDocumentListener(this);
			faultPanel.add(m_faultTextField);
			// Hidden until fault mode is chosen by performFaultAction.
			m_faultBorder.setVisible(false);
			add(m_faultBorder, gbCons);
			gbCons.gridy++;
			
			add(getAdvancedPanel(), gbCons);
			gbCons.gridy++;
			
			// The simple panel and the outgoing message border take all spare vertical space; the
			// mode methods show only one of them at a time.
			gbCons.fill =  GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			if (m_parentDialog != null) {
				m_simplePanel = new VWReplyWSOperationParameterPanel(m_parentDialog, m_authPropertyData);
			}
			else {
				m_simplePanel = new VWReplyWSOperationParameterPanel(m_parentFrame, m_authPropertyData);
			}
			add(m_simplePanel, gbCons);
			gbCons.gridy++;
			
			// Lets advanced reply operations specify an XML template message and
			// lets fault reply operations specify an optional XML fault message
			m_outgoingMsgBorder = new VWToolbarBorder(VWResource.s_outgoingMessage, 1024);
			m_outgoingMsgBorder.addToolbarBorderActionNotifier(this);
			JPanel outgoingMsgPanel = m_outgoingMsgBorder.getClientPanel();
			outgoingMsgPanel.setLayout(new BorderLayout());
			m_outgoingMsgTextArea = new JTextArea();
			m_outgoingMsgTextArea.setTabSize(4);
			m_outgoingMsgTextArea.getDocument().addDocumentListener(this);
			outgoingMsgPanel.add(new JScrollPane(m_outgoingMsgTextArea));
			add(m_outgoingMsgBorder, gbCons);
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
		// Registers for partner link and schema change notices after the try block, so
		// registration still happens when building the controls throws.
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	// Creates the panel for controls that are only used in advanced mode
	//
	/////////////////////////////////////////////////////////////////////////////
	private JPanel getAdvancedPanel() {
		
		// Lays out the schema combo with the message template button beside it, and the element
		// combo below; each is shown only in advanced mode.
		JPanel panel = new JPanel(new GridBagLayout());
		
		// Construct the constraints that will be used for adding components:
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill =  GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(5,0,2,5);
		
		m_schemaBorder = new VWToolbarBorder(VWResource.s_schema);
		JPanel schemaPanel = m_schemaBorder.getClientPanel();
		schemaPanel.setLayout(new BorderLayout());
		m_schemaCombo = new JComboBox();
		m_schemaCombo.addActionListener(this);
		schemaPanel.add(m_schemaCombo);
		panel.add(m_schemaBorder, gbCons);
		gbCons.gridx++;

		gbCons.fill =  GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.insets = new Insets(5,0,2,0);
		// Pressing this fills the outgoing message with a template produced from the selected
		// schema and element.
		m_retrieveMessageButton = VWImageLoader.createIconButton("create_message.gif", VWResource.s_createMessageTemplate);
		m_retrieveMessageButton.addActionListener(this);
		panel.add(m_retrieveMessageButton, gbCons);			
		gbCons.gridx = 0;
		gbCons.gridy++;

		gbCons.fill =  GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.insets = new Insets(0,0,2,5);
		m_elementBorder = new VWToolbarBorder(VWResource.s_element);
		JPanel elementPanel = m_elementBorder.getClientPanel();
		elementPanel.setLayout(new BorderLayout());
		m_elementCombo = new JComboBox();
		m_elementCombo.addActionListener(this);
		// Element names come from parsing the schema, so editing lets a name outside that list be
		// entered.
		m_elementCombo.setEditable(true);
		elementPanel.add(m_elementCombo, BorderLayout.CENTER);
		panel.add(m_elementBorder, gbCons);
		
		return panel;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	// Returns the panel consisting of the MESSAGE|FAULT radio buttons
	//
	/////////////////////////////////////////////////////////////////////////////
	private JPanel getMessageTypePanel() 
	{
		VWToolbarBorder messageTypeBorder = new VWToolbarBorder(VWResource.s_messageType);
		JPanel msgTypePanel = messageTypeBorder.getClientPanel();
		msgTypePanel.setLayout(new GridLayout(1,2));
		
		m_messageRB = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_message);
		// Message is the default choice until an instruction in fault mode is loaded.
		m_messageRB.setSelected(true);
		m_messageRB.addActionListener(this);
		msgTypePanel.add(m_messageRB);
		
		m_faultRB = new JRadioButton(VWResource.s_fault);
		m_faultRB.setSelected(false);
		m_faultRB.addActionListener(this);
		msgTypePanel.add(m_faultRB);
		
		// Grouping makes the two radio buttons mutually exclusive.
		ButtonGroup buttonGrp = new ButtonGroup();
		buttonGrp.add(m_messageRB);
		buttonGrp.add(m_faultRB);
		
		return messageTypeBorder;
	}
	
	private void reinitialize() {
		try {		
			if(m_instructionDef != null) {				
				initPartnerLinkComboBox();
				// Passing false keeps the instruction's existing message, schema, element and
				// fault values while the controls are set to match them.
				updateControlsUsingOperation((String)m_operationCombo.getSelectedItem(), false);
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Picks the mode from the instruction and the operation, selects the matching radio button
	 * with its listener detached so no action event is handled, then shows the matching controls.
	 * With bSwitchClean true the chosen mode's fields in the instruction are reset; with false the
	 * stored values are loaded into the controls.
	 */
	private void updateControlsUsingOperation(String operationName, boolean bSwitchClean) 
	{
		switch(getMode(operationName))
		{
			case MODE_BASIC:
			{
				// The listener is removed so that setSelected cannot trigger performMessageAction
				// while the mode is being applied.
				m_messageRB.removeActionListener(this);
				m_messageRB.setSelected(true);
				performSimpleAction(bSwitchClean);
				m_messageRB.addActionListener(this);
				setMode(MODE_BASIC, bSwitchClean);
				break;
			}
			case MODE_ADVANCED:
			{
				m_messageRB.removeActionListener(this);
				m_messageRB.setSelected(true);
				performAdvancedAction(bSwitchClean);
				m_messageRB.addActionListener(this);
				setMode(MODE_ADVANCED, bSwitchClean);
				break;
			}
			case MODE_FAULT:
			{
				m_faultRB.removeActionListener(this);
				m_faultRB.setSelected(true);
				performFaultAction(bSwitchClean);
				m_faultRB.addActionListener(this);
				setMode(MODE_FAULT, bSwitchClean);
				break;
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	// Initializes the partner link combo box from the data model
	//
	/////////////////////////////////////////////////////////////////////////////
	private void initPartnerLinkComboBox() 
	{		
		// The listener is detached while the items change, since removing and adding items would
		// otherwise fire performPartnerLinkAction and write to the instruction.
		m_partnerLinkCombo.removeActionListener(this);
		m_partnerLinkCombo.removeAllItems();
		// Index 0 is always "None", which means no partner link.
		m_partnerLinkCombo.addItem(VWResource.s_noneItemStr);

		if((m_instructionDef != null) && (m_authPropertyData != null)) 
		{
			boolean bFound = false;
			String partnerLinkName = m_instructionDef.getPartnerLinkName();
			
			try 
			{
				VWPartnerLinkDefinition[] partnerLinks = m_authPropertyData.getPartnerLinks();

				if((partnerLinks != null) && partnerLinks.length > 0) 
				{
					Vector nameVector = new Vector();
				
					for(int i=0; i<partnerLinks.length; i++) {
						// Only partner links with their own port type are offered, since only
						// those can be replied on.
						if(partnerLinks[i].getMyPortType() != null)
							nameVector.addElement(partnerLinks[i].getName());
					}
					
					String[] partnerLinkNames = null;
					
					if(nameVector.size() > 0) {
						partnerLinkNames = new String[nameVector.size()];
						nameVector.copyInto(partnerLinkNames);
						nameVector.removeAllElements();
						nameVector = null;
					}
					
					if(partnerLinkNames != null) 
					{
						VWQubbleSort qubbleSort = new VWQubbleSort();
						qubbleSort.sort(partnerLinkNames);
						// Fills the combo in sorted order and notes whether the instruction's
						// stored partner link name is among the names shown.
						for(int i=0; i<partnerLinkNames.length; i++) 
						{
							m_partnerLinkCombo.addItem(partnerLinkNames[i]);						
							if(!bFound && (partnerLinkName != null))
								bFound = (partnerLinkName.compareTo(partnerLinkNames[i]) == 0);
						}
					}
				}
			}
			catch(Exception ex) {
				VWDebug.logException(ex);
			}
			
			if((partnerLinkName != null)&&(partnerLinkName.length() > 0)) 
			{
				// A stored name that is not listed, such as one whose link was removed or has no
				// port type, is appended so the current setting stays visible and selected.
				if(!bFound) {					
					m_partnerLinkCombo.addItem(partnerLinkName);
				}
				m_partnerLinkCombo.setSelectedItem(partnerLinkName);
			}
			else
				m_partnerLinkCombo.setSelectedIndex(0);
		}
		
		m_partnerLinkCombo.addActionListener(this);		
		// The operation list depends on the selected partner link, so it is rebuilt every time
		// this combo is.
		setOperationAccordingToPartnerLink();
	}
	
	/**
	 * Rebuilds the operation combo from the receive instructions of the instruction's partner
	 * link, records in m_modeHashtable whether each operation's receive has a message expression,
	 * selects the instruction's operation and writes the selection back. For example, receive
	 * operations "b", null and "a" sort to "", "a", "b"; the combo then holds None, a, b, and a
	 * stored operation "b" gives nIndex 2. An unknown operation leaves index 0, so the
	 * instruction's operation becomes null.
	 */
	private void setOperationAccordingToPartnerLink() 
	{
		int nIndex = 0;
		
		try 
		{
			m_operationCombo.removeActionListener(this);
			m_operationCombo.removeAllItems();		
			m_operationCombo.addItem(VWResource.s_noneItemStr);

			if(m_modeHashtable == null) 
				m_modeHashtable = new Hashtable();
			else
				m_modeHashtable.clear();
			
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				String curPartnerLinkName = m_instructionDef.getPartnerLinkName();
				
				if((curPartnerLinkName != null) && (curPartnerLinkName.length() > 0)) 
				{
					VWPartnerLinkDefinition curPartnerLink = null;
					VWPartnerLinkDefinition[] partnerLinks = m_authPropertyData.getPartnerLinks();
					
					if(partnerLinks != null && partnerLinks.length > 0) 
					{
						for(int i=0; i<partnerLinks.length; i++) {
							// Takes the first partner link whose name matches; if none matches,
							// the combo keeps only "None".
							if(VWStringUtils.compare(partnerLinks[i].getName(), curPartnerLinkName) == 0) {
								curPartnerLink = partnerLinks[i];
								break;
							}
						}
						
						if(curPartnerLink != null) 
						{
							String curOperationName = m_instructionDef.getOperationName();							
							Vector receiveInstRefs = curPartnerLink.getReceiveInstructionRefs();
							
							if((receiveInstRefs != null) && (receiveInstRefs.size() > 0)) 
							{
								// A null operation name is stored as an empty entry. Such entries are
								// sorted along with the rest and skipped when the combo is filled.
								String[] operationNames = new String[receiveInstRefs.size()];
								
								for(int i=0; i<receiveInstRefs.size(); i++) 
								{
									VWReceiveInstruction receiveInst = (VWReceiveInstruction)receiveInstRefs.elementAt(i);
									operationNames[i] = receiveInst.getOperationName();
									if(operationNames[i] == null)
										operationNames[i] = "";
									if((operationNames[i] != null) && (operationNames[i].length() > 0)) 
									{
										// An operation whose receive instruction carries a message
										// expression is treated as advanced when its reply is set
										// up.
										Boolean bAdvanced = new Boolean(receiveInst.getMessageExpr() != null);
										m_modeHashtable.put(operationNames[i], bAdvanced);
									}
								}
								
								VWQubbleSort qubbleSort = new VWQubbleSort();
								qubbleSort.sort(operationNames);
								
								for(int i=0; i<operationNames.length; i++) 
								{
									if((operationNames[i] != null) && (operationNames[i].length() > 0)) 
									{
										m_operationCombo.addItem(operationNames[i]);
										
										// Records the combo position of the matching name,
										// counting the "None" entry at index 0.
										if(VWStringUtils.compare(operationNames[i], curOperationName) == 0)
											nIndex = m_operationCombo.getItemCount() - 1;
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}

		try {
			m_operationCombo.setSelectedIndex(nIndex);
			
			String newOperation = (String)m_operationCombo.getSelectedItem();

			// When every step above failed, "None" is still selected, so the instruction's
			// operation is set to null.
			if(newOperation.equals(VWResource.s_noneItemStr))
				newOperation = null;

			if(m_instructionDef != null)
				m_instructionDef.setOperationName(newOperation);			
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
		finally {
			// Re-added in finally so that a failure while filling the combo cannot leave the
			// operation combo deaf to user choices.
			m_operationCombo.addActionListener(this);
		}
	}
	
	/**
	 * Builds a new model of "None" plus the sorted schema names and selects the instruction's
	 * schema. For example, schemas A and B with stored name "C" give None, A, B, C with index 3,
	 * while stored "B" gives index 2. Then rebuilds the element combo, keeping an unlisted stored
	 * element.
	 */
	private void initSchemaComboBox() 
	{
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
		int nSchemaIndex = 0;
		
		cbModel.addElement(VWResource.s_noneItemStr);
		
		try 
		{
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{				
				VWSchema[] schemas = m_authPropertyData.getSchemas();
				if((schemas != null) && (schemas.length > 0)) 
				{					
					VWQubbleSort qubbleSort = new VWQubbleSort();
					qubbleSort.sort(schemas);
					
					String schemaName = m_instructionDef.getMessageFromSchemaName();
					
					for(int i=0; i<schemas.length; i++) 
					{
						VWSchema schema = schemas[i];
						
						String name = schema.getName();
					
						if(schemaName != null) {
							if(VWStringUtils.compare(name, schemaName) == 0) {
								// add one because of the "None" field
								nSchemaIndex = i+1;
							}
						}
						cbModel.addElement(name);
					}

					// If the schema name could not be found in the list, and the
					// schema name is not null, add it to the list, and set index
					if(schemaName != null) {
						if(nSchemaIndex == 0) {
							cbModel.addElement(schemaName);						
							nSchemaIndex = cbModel.getSize() - 1;
						}
					}
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
		finally {
			// The model is swapped with the listener detached, so selecting the stored index does
			// not call performSchemaAction and write the schema back.
			m_schemaCombo.removeActionListener(this);
			m_schemaCombo.setModel(cbModel);
			m_schemaCombo.setSelectedIndex(nSchemaIndex);
			m_schemaCombo.addActionListener(this);
			
			initElementComboBox(true);
		}
	}
	
	/**
	 * Fills the element combo with "None" plus the element names parsed from the instruction's
	 * schema, selecting the stored element. bAddSetting true, used when loading, appends a stored
	 * element missing from the schema; false, used after the user picks a new schema, does not
	 * append it and reports exceptions in an error dialog instead of only logging them.
	 */
	private void initElementComboBox(boolean bAddSetting) 
	{
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
		int nElementIndex = 0;
		
		try 
		{
			cbModel.addElement(VWResource.s_noneItemStr);
			
			if((m_authPropertyData != null) && (m_instructionDef != null))
			{
				String schemaName = m_instructionDef.getMessageFromSchemaName();
				if(schemaName != null)
				{
					VWSchema vwSchema = m_authPropertyData.getSchema(schemaName);
					if(vwSchema != null)
					{
						String elementName = m_instructionDef.getMessageFromElementName();						
					
						VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
												
						if(wsUtils != null)
						{
							String schema = vwSchema.getSchema();
							
							// A schema text that cannot be parsed directly is passed to the server
							// retrieval and replaced by what it returns.
							if((schema != null) && (schema.length() > 0) && !wsUtils.isParsableSchema(schema))
							{
								try {
									schema = wsUtils.retrieveSchemaFromServer(schema);								
								}
								catch(Exception ex1) {
									if(m_authPropertyData != null) {
										VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex1.getLocalizedMessage(), VWResource.s_errorLoadingSchemaFromFile, VWMessageDialog.ERROR_MESSAGE);
									}
									// On a retrieval failure the user is told, and the element
									// list stays at "None" plus any appended stored element.
									schema = null;
								}
							}
							
							if((schema != null) && (schema.length() > 0))
							{
								String[] elementNames = wsUtils.getElementNamesFromSchema(schema);
							
								if(elementNames != null) 
								{
									for(int i=0; i<elementNames.length; i++)
									{
										if(elementName != null) {
											if(VWStringUtils.compare(elementNames[i], elementName) == 0) {
												// add one because of the "None" field												
												nElementIndex = i+1;												
											}
										}
										cbModel.addElement(elementNames[i]);
									}
								}
							}
						}

						// If the element name could not be found in the list, and the
						// elementName name is not null, add it to the list, and set index						
						if(bAddSetting) {
							if(elementName != null) {
								if(nElementIndex == 0) {
									cbModel.addElement(elementName);									
									nElementIndex = cbModel.getSize() - 1;									
								}
							}
						}						
					}
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
			
			if((m_authPropertyData != null) && !bAddSetting) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
												 ex.getLocalizedMessage(),
												 VWResource.s_errorRetrievingSchemaElements,
												 VWMessageDialog.ERROR_MESSAGE);
			}
		}
		finally {
			// Swapped with the listener detached so the programmatic selection is not written back
			// through performElementAction.
			m_elementCombo.removeActionListener(this);
			m_elementCombo.setModel(cbModel);
			m_elementCombo.setSelectedIndex(nElementIndex);
			m_elementCombo.addActionListener(this);
		}
	}

	private void performPartnerLinkAction() 
	{
		try 
		{
			// "None" is turned into null before it is stored, so the instruction never holds the
			// placeholder text.
			String partnerLink = (String)m_partnerLinkCombo.getSelectedItem();

			if(partnerLink.compareTo(VWResource.s_noneItemStr) == 0)
				partnerLink = null;

			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				m_instructionDef.setPartnerLinkName(partnerLink);
				m_authPropertyData.setDirty();
			}
			
			// The operation list is rebuilt for the new link, which also writes the new operation,
			// often null, back to the instruction.
			setOperationAccordingToPartnerLink();
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	private void updateOutgoingMsg() 
	{
		try 
		{
			if((m_instructionDef != null) && (m_authPropertyData != null))
			{
				String inputMsg = m_outgoingMsgTextArea.getText();
				
				// Empty text is stored as null, because getMode treats a non-null message
				// expression as a sign of advanced mode.
				if((inputMsg != null) && (inputMsg.length() > 0))
					m_instructionDef.setMessageExpr(inputMsg);
				else
					m_instructionDef.setMessageExpr(null);
				
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	private void performMessageAction() 
	{
		// Nothing changes when message mode is already shown.
		if(!m_faultBorder.isVisible())
			return;
		
		try 
		{			
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				// Clearing the fault name makes getMode stop returning fault, so the switch below
				// picks basic or advanced from the operation table alone, since the message
				// expression is cleared as well.
				m_instructionDef.setFaultName(null);
				m_instructionDef.setMessageExpr(null);				
			}

			String operationName = (String)m_operationCombo.getSelectedItem();
			
			switch(getMode(operationName))
			{
				case MODE_BASIC:
				{
					performSimpleAction(true);
					break;
				}
				case MODE_ADVANCED:
				{
					performAdvancedAction(true);
					break;
				}
				default:
				{
					// Only basic or advanced is expected here because the fault name was just
					// cleared.
					VWDebug.logError("VWReplyGeneralPanel::performMessageAction() - invalid state.");
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Shows only the parameter panel; with bSwitchClean the instruction is reset to basic values
	 * and marked dirty.
	 */
	private void performSimpleAction(boolean bSwitchClean) {
		
		try {
			m_faultBorder.setVisible(false);
			m_simplePanel.setVisible(true);
			m_outgoingMsgBorder.setVisible(false);
			m_schemaBorder.setVisible(false);
			m_elementBorder.setVisible(false);
			m_retrieveMessageButton.setVisible(false);
			
			// setMode with true clears the message, schema, element, fault and correlation set
			// fields of the instruction.
			if(bSwitchClean) {
				setMode(MODE_BASIC, true);
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Shows the outgoing message with its schema, element and template button, hiding the
	 * parameter and fault controls.
	 */
	private void performAdvancedAction(boolean bSwitchClean) {
		
		try 
		{
			m_faultBorder.setVisible(false);
			m_simplePanel.setVisible(false);
			m_outgoingMsgBorder.setVisible(true);
			m_schemaBorder.setVisible(true);
			m_elementBorder.setVisible(true);
			m_retrieveMessageButton.setVisible(true);
			
			// setMode with true clears the parameters, fault name, message, schema and element
			// before loading the controls.
			if(bSwitchClean) {
				setMode(MODE_ADVANCED, true);
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Shows the fault name and outgoing message, hiding parameters, schema, element and the
	 * template button.
	 */
	private void performFaultAction(boolean bSwitchClean) {

		try {
			m_faultBorder.setVisible(true);
			m_simplePanel.setVisible(false);
			m_outgoingMsgBorder.setVisible(true);
			m_schemaBorder.setVisible(false);
			m_elementBorder.setVisible(false);
			m_retrieveMessageButton.setVisible(false);

			// setMode with true sets the fault name to an empty string, which is enough for
			// getMode to report fault mode from then on.
			if(bSwitchClean) {
				setMode(MODE_FAULT, true);
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	private void performSchemaAction() 
	{
		try 
		{
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				String schema = (String)m_schemaCombo.getSelectedItem();
				
				// A null selection, as can happen while the model is being replaced, is ignored.
				if(schema != null)
				{
					if(VWStringUtils.compare(schema, VWResource.s_noneItemStr) == 0)
						schema = null;
					m_instructionDef.setMessageFromSchemaName(schema);
				
					// Rebuilt with false so that an element unknown to the new schema is not kept
					// in the list.
					initElementComboBox(false);
					
					// Call back to our parent, and let it know that the
					// schema changed... so it will reinitialize the correlation parameter list.
					if(m_parentWSParamPanel != null)
						m_parentWSParamPanel.reinitializeCorrelationParamList();
					
					m_authPropertyData.setDirty();
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	private void performElementAction() {
		
		try {
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				// The element combo is editable, so this may be typed text rather than a listed
				// element name.
				String element = (String)m_elementCombo.getSelectedItem();

				if(element != null)
				{
					if(VWStringUtils.compare(element, VWResource.s_noneItemStr) == 0)
						element = null;
					m_instructionDef.setMessageFromElementName(element);
		
					// Call back to our parent, and let it know that the
					// element changed... so it will reinitialize the correlation parameter list.
					if(m_parentWSParamPanel != null)
						m_parentWSParamPanel.reinitializeCorrelationParamList();
					
					m_authPropertyData.setDirty();
				}
			}		
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Builds a sample outgoing message for the instruction's schema and element and puts it in the
	 * message text area. A schema that cannot be parsed directly is first fetched from the server.
	 * With no usable schema or element the user is told that no sample can be made.
	 */
	private void performRetrieveMessageTemplate() 
	{
		String schemaFieldName = null;
		String elementName = null;		
		String schema = null;
		String messageTemplate = null;
		
		try 
		{
			if(m_instructionDef != null) {
				schemaFieldName = m_instructionDef.getMessageFromSchemaName();
				elementName = m_instructionDef.getMessageFromElementName();
			}
			
			if((schemaFieldName != null) && (schemaFieldName.length() > 0)) 
			{				
				if(m_authPropertyData != null)
				{
					VWSchema vwSchema = m_authPropertyData.getSchema(schemaFieldName);
					if(vwSchema != null)
						schema = vwSchema.getSchema();
				}
			}
			
			// Unlike the checks above, this call assumes m_authPropertyData is set; a
			// NullPointerException would be reported through the catch below.
			VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
			
			if((wsUtils != null) && 
			   (schema != null) && (schema.length() > 0) && 
		  	   (elementName != null) && (elementName.length() > 0)) 
			{
				if(wsUtils.isParsableSchema(schema)) {					
					messageTemplate = WSXMLSchema.getExpressionTemplate(schemaFieldName, schema, elementName);
				}
				else 
				{
					try {
						String schemaValue = wsUtils.retrieveSchemaFromServer(schema);
						
						if((schemaValue != null) && (schemaValue.length() > 0))
							messageTemplate = WSXMLSchema.getExpressionTemplate(schemaFieldName, schemaValue, elementName);
					}
					catch(Exception ex1) {
						if(m_authPropertyData != null) {
							VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex1.getLocalizedMessage(), VWResource.s_errorLoadingSchemaFromFile, VWMessageDialog.ERROR_MESSAGE);
						}
					}
				}
			}
			else {
				if(m_authPropertyData != null) {
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_unableToRetrieveSampleMessage, VWMessageDialog.INFORMATION_MESSAGE);
				}
			}
		}	
		catch(Exception ex) {
			
			VWDebug.logException(ex);
			
			String message = ex.getLocalizedMessage();
			
			// An exception without a message falls back to a generic error text.
			if((message == null) || (message.length() == 0))
				message = VWResource.s_errorRetrievingMessageTemplate;
			
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWMessageDialog.ERROR_MESSAGE);
		}
		
		// Runs on every path, so a failed retrieval replaces the text with null, and the document
		// listener then clears the instruction's message expression.
		m_outgoingMsgTextArea.setText(messageTemplate);
	}
	
	private void updateOperation() 
	{
		try 
		{
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				String operationName = (String)m_operationCombo.getSelectedItem();
				
				// Choosing "None" stores a null operation and leaves the displayed mode unchanged.
				if(operationName != null && operationName.equals(VWResource.s_noneItemStr))
					operationName = null;
				else {
					// Changing to a real operation resets the instruction to the mode that getMode
					// finds for it, discarding the old message, schema, element or parameters.
					updateControlsUsingOperation(operationName, true);
				}
				
				m_instructionDef.setOperationName(operationName);
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Stores the text as typed, so an empty field gives an empty fault name, which getMode still
	 * treats as fault mode.
	 */
	private void updateFaultName() {
		
		try 
		{
			if((m_instructionDef != null) && (m_authPropertyData != null)) 
			{
				m_instructionDef.setFaultName(m_faultTextField.getText());
				m_authPropertyData.setDirty();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	
	/**************************************************
	 * Methods used to describe the basic/advanced/fault mode.
	 **************************************************/
	private int getMode(String operationName) 
	{
		// Basic is returned when no instruction is set or when reading it throws.
		int nMode = MODE_BASIC;

		try {
			if(m_instructionDef != null) 
			{				
				String faultName = m_instructionDef.getFaultName();
				String outgoingMsg = m_instructionDef.getMessageExpr();
				String schema = m_instructionDef.getMessageFromSchemaName();
				String element = m_instructionDef.getMessageFromElementName();
				boolean bAdvanced = false;

				// Operations missing from the table, including null, count as not advanced.
				if((m_modeHashtable != null) && (operationName != null) && m_modeHashtable.containsKey(operationName)) 
				{
					Boolean bAdvancedOperation = (Boolean)m_modeHashtable.get(operationName);
					bAdvanced = bAdvancedOperation.booleanValue();
				}
				
				// Any non-null fault name, even empty, wins over everything else.
				if(faultName != null) {
					nMode = MODE_FAULT;
				}
				else if(bAdvanced || (outgoingMsg != null) && (schema != null) && (element != null)) {
					nMode = MODE_ADVANCED;
				}
				else {
					nMode = MODE_BASIC;
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
			
		return nMode;
	}
	
	/**
	 * Applies a mode to the instruction and the controls. bInitialValue true discards the
	 * instruction's stored values for that mode so it starts empty; false keeps them and copies
	 * them into the fields. Every mode notifies the parent panel so its correlation set panel
	 * matches.
	 */
	private void setMode(int nMode, boolean bInitialValue) 
	{
		try {
			switch(nMode)
			{
				case MODE_BASIC:
				{
					if(m_instructionDef != null) 
					{
						m_instructionDef.setMessageExpr(null);
						m_instructionDef.setMessageFromSchemaName(null);
						m_instructionDef.setMessageFromElementName(null);
						m_instructionDef.setFaultName(null);
						m_instructionDef.setCorrelationSetName(null);
						m_instructionDef.setCorrelationSetProperties(null);
					}
					
					// Reloaded after the reset so the simple panel shows the instruction's current
					// parameters.
					m_simplePanel.reinitialize(m_instructionDef);
					m_parentWSParamPanel.switchCSPanelBasicMode(); // Correlation set panel
					break;
				}
				case MODE_ADVANCED: 
				{
					if(m_instructionDef != null) 
					{
						// Advanced replies carry no separate parameters, so any are removed even
						// when the stored message is kept.
						m_instructionDef.deleteAllParameters();
						m_instructionDef.setFaultName(null);
						
						if(bInitialValue)
						{
							m_instructionDef.setMessageExpr(null);
							m_instructionDef.setMessageFromSchemaName(null);
							m_instructionDef.setMessageFromElementName(null);
						}
						
						// The listener is detached so that loading the text does not write it
						// straight back and mark the data dirty.
						m_outgoingMsgTextArea.getDocument().removeDocumentListener(this);
						m_outgoingMsgTextArea.setText(m_instructionDef.getMessageExpr());
						m_outgoingMsgTextArea.getDocument().addDocumentListener(this);
					}

					// The schema and element combos are refreshed to match the instruction's
					// stored, or just cleared, schema and element.
					initSchemaComboBox();					
					if(m_parentWSParamPanel != null) {						
						m_parentWSParamPanel.reinitializeCorrelationParamList();
						m_parentWSParamPanel.switchCSPanelAdvancedMode(); // Correlation set panel
					}
					break;
				}
				case MODE_FAULT:
				{
					if(m_instructionDef != null) 
					{
						m_instructionDef.deleteAllParameters();
						
						if(bInitialValue)
						{
							// An empty fault name, not null, is what marks the instruction as a
							// fault reply for getMode.
							m_instructionDef.setFaultName("");
							m_instructionDef.setMessageExpr(null);
							m_instructionDef.setMessageFromSchemaName(null);
							m_instructionDef.setMessageFromElementName(null);
						}
						
						// Both text fields are loaded with listeners detached for the same reason
						// as in advanced mode.
						m_faultTextField.getDocument().removeDocumentListener(this);
						m_faultTextField.setText(m_instructionDef.getFaultName());
						m_faultTextField.getDocument().addDocumentListener(this);
						
						m_outgoingMsgTextArea.getDocument().removeDocumentListener(this);
						m_outgoingMsgTextArea.setText(m_instructionDef.getMessageExpr());
						m_outgoingMsgTextArea.getDocument().addDocumentListener(this);
					}
					m_parentWSParamPanel.switchCSPanelBasicMode(); // Correlation set panel
					break;
				}
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
