/*
 * Provides the Swing panel that edits a web-service invoke instruction: which partner link it
 * uses, which operation it calls, and whether its messages are given as parameters or as raw XML.
 * setInstructionDefinition loads the instruction, and reinitialize fills every control from it and
 * from the shared property data. User actions come back through actionPerformed, the document
 * listener and the toolbar border, and the perform methods write them into the instruction and
 * call setDirty. Property change events from the property data rebuild the lists. Each
 * programmatic refill detaches this panel as a listener first, so loading never writes back into
 * the instruction.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;
import filenet.ws.api.WSOperation;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own listener for the combos, the radio buttons, the text area document, the
 * expression builder button and the property data notifier, so handlers tell sources apart by
 * identity.
 */
public class VWInvokeGeneralPanel extends JPanel implements ActionListener,
		DocumentListener, IVWPropertyChangeListener,
		IVWToolbarBorderActionListener 
{
	/**
	 * Passed only to setMode, which picks the visible control group: parameter panels for
	 * MODE_BASIC, XML message controls for MODE_ADVANCED.
	 */
	private static final int MODE_BASIC = 0;
	private static final int MODE_ADVANCED = 1;

	private JComboBox m_partnerLinkCombo = null;

	/**
	 * Holds the none string first, then WSOperation objects; a stored operation name that matches
	 * no operation is added as a plain String.
	 */
	private JComboBox m_operationCombo = null;

	private JRadioButton m_basicRB = null;

	private JRadioButton m_advancedRB = null;

	/**
	 * The two parameter panels make up the basic group and share m_wsUtils with the operation
	 * renderer.
	 */
	private VWInvokeWSOperationParameterPanel m_incomingParamPanel = null;

	private VWInvokeWSOperationParameterPanel m_outgoingParamPanel = null;

	private VWToolbarBorder m_outgoingMsgBorder = null;

	/**
	 * Its text mirrors the instruction's input message expression while the document listener is
	 * attached.
	 */
	private JTextArea m_outgoingMsgTextArea = null;

	private VWToolbarBorder m_incomingXMLDataFieldBorder = null;

	/**
	 * Editable and backed by a VWSortedComboBoxModel; its selection is stored as the instruction's
	 * output message expression.
	 */
	private JComboBox m_incomingXMLDataFieldComboBox = null;

	/**
	 * Only one of m_parentDialog and m_parentFrame is set, depending on the constructor used.
	 */
	private JDialog m_parentDialog = null;

	private Frame m_parentFrame = null;

	/**
	 * May be null; when present it is told about operation changes and mode switches.
	 */
	private IVWWebServiceParamPanel m_parentWSParamPanel = null;

	/**
	 * Must not be null: createControls registers with its notifier outside the try block, so a
	 * null here makes the constructor throw.
	 */
	private VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Null until setInstructionDefinition; while null, the handlers update controls but write
	 * nothing and mostly skip setDirty.
	 */
	private VWInvokeInstruction m_instructionDef = null;

	private VWWebServiceUtils m_wsUtils = null;

	/**
	 * Builds all controls at once; the panel shows nothing of an instruction until
	 * setInstructionDefinition is called.
	 */
	public VWInvokeGeneralPanel(JDialog parent,
			IVWWebServiceParamPanel parentPanel,
			VWAuthPropertyData authPropertyData) {
		super();
		m_authPropertyData = authPropertyData;
		m_parentDialog = parent;
		m_parentWSParamPanel = parentPanel;
		createControls();
	}

	public VWInvokeGeneralPanel(Frame parent,
			IVWWebServiceParamPanel parentPanel,
			VWAuthPropertyData authPropertyData) {
		super();
		m_authPropertyData = authPropertyData;
		m_parentFrame = parent;
		m_parentWSParamPanel = parentPanel;
		createControls();
	}

	/**
	 * Passing null stores null but leaves the controls as they were, because reinitialize does
	 * nothing without an instruction.
	 */
	public void setInstructionDefinition(VWInvokeInstruction instructionDef) {
		m_instructionDef = instructionDef;
		reinitialize();
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if (src.equals(m_partnerLinkCombo)) {
			performPartnerLinkAction();
		} else if (src.equals(m_operationCombo)) {
			performOperationAction();
		} else if (src.equals(m_basicRB)) {
			performBasicAction();
		} else if (src.equals(m_advancedRB)) {
			performAdvancedAction();
		} else if (src.equals(m_incomingXMLDataFieldComboBox)) {
			performIncomingXMLDataFieldAction();
		}
	}

	/**
	 * Every insert or removal in the text area copies the whole text into the instruction;
	 * insertUpdate and removeUpdate both route here.
	 */
	public void changedUpdate(DocumentEvent event) {
		if (event.getDocument().equals(m_outgoingMsgTextArea.getDocument())) {
			updateOutgoingMsg();
		}
	}

	public void insertUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	public void removeUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	/**
	 * Field events only refresh the incoming XML field list. Partner link events run a full
	 * reinitialize, which also picks the mode again from the stored parameter definitions.
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		int id = event.getID();
		switch (id) {
		// field changes
		case VWPropertyChangeEvent.ADDED_ATTACHMENT:
		case VWPropertyChangeEvent.CHANGED_ATTACHMENT:
		case VWPropertyChangeEvent.REMOVED_ATTACHMENT:
		case VWPropertyChangeEvent.RENAMED_ATTACHMENT:
		// Any field change rebuilds the incoming XML field list, since the fields of FIELD_TYPE_XML or FIELD_TYPE_STRING
		// may have changed.
		case VWPropertyChangeEvent.ADDED_XMLFIELD:
		case VWPropertyChangeEvent.RENAMED_XMLFIELD:
		case VWPropertyChangeEvent.REMOVED_XMLFIELD:
			initIncomingXMLDataFieldComboBox();
			break;
		// partner link changes
		case VWPropertyChangeEvent.ADDED_PARTNERLINK:
		case VWPropertyChangeEvent.RENAMED_PARTNERLINK:
		case VWPropertyChangeEvent.REMOVED_PARTNERLINK:
		case VWPropertyChangeEvent.CHANGED_PARTNERLINK:
			reinitialize();
			break;
		}
	}

	/**
	 * Seeds the expression builder with the current outgoing text. Only an OK result replaces it,
	 * through setOutgoingMsgText, which also stores the text in the instruction. Failures are
	 * logged, not thrown.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			Object src = event.getSource();
			if (src.equals(m_outgoingMsgBorder)) {
				VWExpressionBuilderDialog expressionBuilderDlg = new VWExpressionBuilderDialog(
						m_authPropertyData.getMainContainer(),
						m_authPropertyData, null,
						m_outgoingMsgTextArea.getText(),
						VWExpressionBuilderDialog.BASIC_ATTRIBUTES);

				expressionBuilderDlg.init();
				expressionBuilderDlg.setVisible(true);
				if (expressionBuilderDlg.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK) {
					setOutgoingMsgText(expressionBuilderDlg
							.getExpressionString());
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Stacks the rows in column 0 at gridy 0 to 6: partner link, operation, mode, outgoing
	 * parameters, incoming parameters, outgoing message, incoming XML field. Both control groups
	 * are always added; setMode later hides one of them.
	 */
	private void createControls() {
		try {
			m_wsUtils = new VWWebServiceUtils(m_authPropertyData);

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
			gbCons.insets = new Insets(5, 5, 0, 5);

			// partner link
			VWToolbarBorder partnerLinkBorder = new VWToolbarBorder(
					VWResource.s_partnerLink);
			JPanel partnerLinkPanel = partnerLinkBorder.getClientPanel();
			partnerLinkPanel.setLayout(new BorderLayout());
			m_partnerLinkCombo = new JComboBox();
			m_partnerLinkCombo.addActionListener(this);
			partnerLinkPanel.add(m_partnerLinkCombo);
			add(partnerLinkBorder, gbCons);

			// operation
			gbCons.gridy++;
			gbCons.insets = new Insets(0, 5, 0, 5);
			VWToolbarBorder operationBorder = new VWToolbarBorder(
					VWResource.s_operation);
			JPanel operationPanel = operationBorder.getClientPanel();
			operationPanel.setLayout(new BorderLayout());
			m_operationCombo = new JComboBox();
			// The renderer shares m_wsUtils, the instance the parameter panels also receive.
			m_operationCombo
					.setRenderer(new VWOperationListCellRenderer(m_wsUtils));
			m_operationCombo.addActionListener(this);
			operationPanel.add(m_operationCombo);
			add(operationBorder, gbCons);

			// basic/advanced
			gbCons.gridy++;
			add(getModePanel(), gbCons);

			// basic: incoming parameter panel and outgoing parameter panel
			// advanced: outgoing message panel and incoming xml data field panel
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridy++;

			// basic
			gbCons.weighty = 0.5;
			m_outgoingParamPanel = new VWInvokeWSOperationParameterPanel(
					m_authPropertyData,
					1,
					m_wsUtils);
			add(m_outgoingParamPanel, gbCons);

			gbCons.gridy++;
			m_incomingParamPanel = new VWInvokeWSOperationParameterPanel(
					m_authPropertyData,
					0,
					m_wsUtils);
			add(m_incomingParamPanel, gbCons);

			// advanced
			gbCons.gridy++;
			gbCons.weighty = 1.0;
			m_outgoingMsgBorder = new VWToolbarBorder(
					VWResource.s_outgoingMessage,
					1024);
			m_outgoingMsgBorder.addToolbarBorderActionNotifier(this);
			JPanel outgoingMsgPanel = m_outgoingMsgBorder.getClientPanel();
			outgoingMsgPanel.setLayout(new BorderLayout());
			m_outgoingMsgTextArea = new JTextArea();
			m_outgoingMsgTextArea.setTabSize(4);
			// Attached here; reinitialize detaches it around its setText so that loading does not
			// mark the data dirty.
			m_outgoingMsgTextArea.getDocument().addDocumentListener(this);
			outgoingMsgPanel.add(new JScrollPane(m_outgoingMsgTextArea));
			add(m_outgoingMsgBorder, gbCons);

			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridy++;
			gbCons.weighty = 0.0;
			m_incomingXMLDataFieldBorder = new VWToolbarBorder(
					VWResource.s_incomingXMLDataField);
			JPanel incomingXMLPanel = m_incomingXMLDataFieldBorder
					.getClientPanel();
			incomingXMLPanel.setLayout(new BorderLayout());
			// The sorted model is required: initIncomingXMLDataFieldComboBox casts the model to
			// VWSortedComboBoxModel.
			m_incomingXMLDataFieldComboBox = new JComboBox((new VWSortedComboBoxModel()));
			m_incomingXMLDataFieldComboBox.setEditable(true);
			m_incomingXMLDataFieldComboBox.addActionListener(this);
			// No instruction is set yet, so this fills the field list and selects the none item.
			initIncomingXMLDataFieldComboBox();
			incomingXMLPanel.add(m_incomingXMLDataFieldComboBox);
			add(m_incomingXMLDataFieldBorder, gbCons);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// Kept outside the try so the panel still receives property events when building a control
		// failed.
		m_authPropertyData.getPropertyChangeEventNotifier()
				.addPropertyChangeListener(this);
	}

	/**
	 * Builds the message type row. The basic button starts selected, and the ButtonGroup makes the
	 * two buttons exclusive.
	 */
	private JPanel getModePanel() {
		VWToolbarBorder messageTypeBorder = new VWToolbarBorder(
				VWResource.s_messageType);
		JPanel msgTypePanel = messageTypeBorder.getClientPanel();
		msgTypePanel.setLayout(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 0.5;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;

		m_basicRB = new JRadioButton(VWResource.s_parametersStr);
		m_basicRB.setSelected(true);
		m_basicRB.addActionListener(this);
		msgTypePanel.add(m_basicRB, gbCons);

		gbCons.gridx++;
		m_advancedRB = new JRadioButton(
				filenet.vw.toolkit.utils.resources.VWResource.s_xml);
		m_advancedRB.setSelected(false);
		m_advancedRB.addActionListener(this);
		msgTypePanel.add(m_advancedRB, gbCons);

		ButtonGroup msgTypeGrp = new ButtonGroup();
		msgTypeGrp.add(m_basicRB);
		msgTypeGrp.add(m_advancedRB);
		return messageTypeBorder;
	}

	/**
	 * The partner link combo is filled before the operation combo, and the operation combo reads
	 * the partner link name from the instruction. The mode comes from the stored data: advanced
	 * when both parameter definition arrays are null, basic otherwise, and advanced again if
	 * reading them throws.
	 */
	private void reinitialize() {
		if (m_instructionDef != null) {
			initPartnerLinkComboBox();
			initOperationComboBox(false);
			m_incomingParamPanel.reinitialize(m_instructionDef, null);
			m_outgoingParamPanel.reinitialize(m_instructionDef, null);
			// Without detaching, setText would fire updateOutgoingMsg, write the same expression
			// back and call setDirty on a mere load.
			m_outgoingMsgTextArea.getDocument().removeDocumentListener(this);
			m_outgoingMsgTextArea.setText(m_instructionDef.getInputMsgExpr());
			m_outgoingMsgTextArea.getDocument().addDocumentListener(this);
			initIncomingXMLDataFieldComboBox();
			try {
				if (m_instructionDef.getOutGoingParameterDefinitions() == null
						&& m_instructionDef.getInComingParameterDefinitions() == null)
					setMode(MODE_ADVANCED);
				else
					setMode(MODE_BASIC);
			} catch (Exception ex) {
				VWDebug.logException(ex);
				setMode(MODE_ADVANCED);
			}
		}
	}

	/**
	 * Lists only partner links with a non-null endpoint, sorted by name after the none item. A
	 * stored name missing from that list is appended and selected. Example: links B and A with
	 * endpoints, C without, stored C gives none, A, B, C with C selected. When no link has an
	 * endpoint, the none item is selected even if a name is stored.
	 */
	private void initPartnerLinkComboBox() {
		String[] partnerLinkNames = null;
		boolean bFound = false;
		if (m_instructionDef != null) {
			String partnerLinkName = m_instructionDef.getPartnerLinkName();
			// Detached so repopulating does not run performPartnerLinkAction, which would clear
			// the stored operation.
			m_partnerLinkCombo.removeActionListener(this);
			m_partnerLinkCombo.removeAllItems();
			m_partnerLinkCombo.addItem(VWResource.s_noneItemStr);
			if (m_authPropertyData != null) {
				VWPartnerLinkDefinition[] partnerLinks = null;
				try {
					partnerLinks = m_authPropertyData.getPartnerLinks();
					if (partnerLinks != null) {
						int count = partnerLinks.length;
						if (count > 0) {
							Vector nameVector = new Vector();
							for (int i = 0; i < count; i++) {
								VWPartnerLinkDefinition partnerLink = partnerLinks[i];
								String endPoint = partnerLink
										.getPartnerEndPoint();
								if (endPoint != null)
									nameVector.addElement(partnerLink.getName());
							}

							int nameCount = nameVector.size();
							if (nameCount > 0) {
								partnerLinkNames = new String[nameCount];
								nameVector.copyInto(partnerLinkNames);
								nameVector.removeAllElements();
								nameVector = null;
							}

							if (partnerLinkNames != null) {
								new VWQubbleSort();
								VWQubbleSort.sort(partnerLinkNames);
								for (int i = 0; i < nameCount; i++) {
									m_partnerLinkCombo
											.addItem(partnerLinkNames[i]);
									if (!bFound && partnerLinkName != null)
										bFound = (partnerLinkName
												.compareTo(partnerLinkNames[i]) == 0);
								}
							}
						}
					}
				} catch (Exception ex) {
					VWDebug.logException(ex);
				}

				if (partnerLinkNames != null) {
					if (partnerLinkName != null && partnerLinkName.length() > 0) {
						if (!bFound)
							m_partnerLinkCombo.addItem(partnerLinkName);
						m_partnerLinkCombo.setSelectedItem(partnerLinkName);
					} else {
						m_partnerLinkCombo.setSelectedIndex(0);
					}
				} else {
					m_partnerLinkCombo.setSelectedIndex(0);
				}
			}
			m_partnerLinkCombo.addActionListener(this);
		}
	}

	/**
	 * Selection indexes are offset by one for the leading none item. Example: operations getQuote,
	 * setQuote with stored setQuote match at i = 1 and select index 2. The basic button's enabled
	 * state changes only on a match. bDisplayError is true after a user picks a partner link and
	 * false during reinitialize.
	 */
	private void initOperationComboBox(boolean bDisplayError) {
		String operationName = null;
		int nOperationIndex = -1;
		m_operationCombo.removeActionListener(this);
		m_operationCombo.removeAllItems();
		m_operationCombo.addItem(VWResource.s_noneItemStr);
		if (m_instructionDef != null) {
			operationName = m_instructionDef.getOperationName();
			try {
				if (m_instructionDef != null) {
					String partnerLinkName = m_instructionDef
							.getPartnerLinkName();
					if (partnerLinkName != null && partnerLinkName.length() > 0 && m_authPropertyData != null) {
						VWPartnerLinkDefinition partnerLinkDef = m_authPropertyData.getPartnerLink(partnerLinkName);
						if (partnerLinkDef != null) {
							WSOperation[] wsOperations = m_wsUtils
									.getOperationsFromPartnerLink(
											partnerLinkDef, bDisplayError);
							if (wsOperations != null
									&& wsOperations.length > 0) {
								for (int i = 0; i < wsOperations.length; i++) {
									m_operationCombo.addItem(wsOperations[i]);
									if (nOperationIndex == -1
											&& operationName != null
											&& operationName
													.compareTo(wsOperations[i]
															.getDisplayName()) == 0) {
										nOperationIndex = i + 1;
										// only enable basic if it can be
										// supported
										m_basicRB.setEnabled(m_wsUtils
												.isSimpleOperation(wsOperations[i]));
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}

		// An unmatched stored name is kept as a String item; getSelectedOperation then yields null
		// for it, just as for the none item.
		if (nOperationIndex != -1) {
			m_operationCombo.setSelectedIndex(nOperationIndex);
		} else if (operationName != null && operationName.length() > 0) {
			m_operationCombo.addItem(operationName);
			m_operationCombo.setSelectedItem(operationName);
		} else {
			m_operationCombo.setSelectedIndex(0);
		}
		m_operationCombo.addActionListener(this);
	}

	/**
	 * The stored output message expression is compared against every field name, whatever its
	 * type, while only XML and string fields are listed. A name matching no field is appended, and
	 * the stored name is selected at the end, or the none item when it is null or empty. The
	 * listener is detached during the rebuild so performIncomingXMLDataFieldAction does not fire.
	 */
	private void initIncomingXMLDataFieldComboBox() {
		boolean found = false;
		String incomingXMLDataField = null;
		if (m_instructionDef != null)
			incomingXMLDataField = m_instructionDef.getOutputMsgExpr();
		m_incomingXMLDataFieldComboBox.removeActionListener(this);
		try {
			VWSortedComboBoxModel model = (VWSortedComboBoxModel) m_incomingXMLDataFieldComboBox
					.getModel();
			if (model != null) {
				model.removeAllElements();
				model.addElement(VWResource.s_noneItemStr);
				VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
				if (fieldDefs != null) {
					for (int i = 0; i < fieldDefs.length; i++) {
						VWFieldDefinition fieldDef = fieldDefs[i];
						int fieldType = fieldDef.getFieldType();
						String fieldName = fieldDef.getName();
						// Only fields whose type is FIELD_TYPE_XML or FIELD_TYPE_STRING are offered as targets for the
						// incoming XML; any other field name is still compared against the stored
						// expression so it can be re-added below.
						if ((fieldType == VWFieldType.FIELD_TYPE_XML)
								|| (fieldType == VWFieldType.FIELD_TYPE_STRING))
							model.addElement(fieldName);
						// Example: a stored name equal to an integer field sets found, so it is
						// neither listed by type nor appended, yet it is still passed to
						// setSelectedItem below.
						if (!found && incomingXMLDataField != null)
							found = (VWStringUtils.compare(fieldName,
									incomingXMLDataField) == 0);
					}
				}

				if (!found && incomingXMLDataField != null
						&& incomingXMLDataField.length() > 0) {
					model.addElement(incomingXMLDataField);
				}

				model.sort(VWResource.s_noneItemStr);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		if (incomingXMLDataField != null && incomingXMLDataField.length() > 0)
			m_incomingXMLDataFieldComboBox.setSelectedItem(incomingXMLDataField);
		else
			m_incomingXMLDataFieldComboBox
					.setSelectedItem(VWResource.s_noneItemStr);
		m_incomingXMLDataFieldComboBox.addActionListener(this);
	}

	/*
	 * When the partner link combo box content changes, update the instruction
	 * definition data and initialize new data accordingly.
	 */
	private void performPartnerLinkAction() {
		try {
			// The none item maps to an empty name. A null selection makes compareTo throw, and the
			// exception is only logged.
			String partnerLink = (String) m_partnerLinkCombo.getSelectedItem();
			if (partnerLink.compareTo(VWResource.s_noneItemStr) == 0) {
				partnerLink = "";
			}

			if (m_instructionDef != null) {
				// Picking the partner link already set changes nothing.
				String oldPartnerLink = m_instructionDef.getPartnerLinkName();
				// A stored null counts as empty, so choosing none when no link is set returns at
				// once without clearing anything.
				if (VWStringUtils.compare(partnerLink, oldPartnerLink == null ? "" : oldPartnerLink) == 0)
					return;
				// A new partner link invalidates the operation and both message names, which are
				// cleared before the parameters are reset below.
				m_instructionDef.setPartnerLinkName(partnerLink);
				m_instructionDef.setOperationName(null);
				m_instructionDef.setInputMsgName(null);
				m_instructionDef.setOutputMsgName(null);
				m_authPropertyData.setDirty();
			}

			resetMessages();
			setMode(MODE_BASIC);
			// Passes true so problems while loading the new link's operations can be shown to the
			// user.
			initOperationComboBox(true);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/*
	 * When the operation combo box content changes, update the instruction
	 * definition data and initialize new data accordingly.
	 */
	private void performOperationAction() {
		// The reset runs first, so parameters, correlation sets and the XML message from the
		// previous operation are gone before the new one is applied. A simple operation opens in
		// basic mode; any other opens in advanced mode with basic disabled. The parent panel gets
		// the operation, possibly null, after setDirty.
		try {
			resetMessages();
			WSOperation wsOperation = getSelectedOperation();
			if (wsOperation == null) {
				setMode(MODE_BASIC);
				if (m_instructionDef != null) {
					m_instructionDef.setOperationName(null);
					m_instructionDef.setInputMsgName(null);
					m_instructionDef.setOutputMsgName(null);
				}
			} else {
				if (m_instructionDef != null) {
					m_instructionDef.setOperationName(wsOperation
							.getDisplayName());
					m_instructionDef.setInputMsgName(wsOperation.getInputName());
					m_instructionDef
							.setOutputMsgName(wsOperation.getOutputName());
				}

				if (m_wsUtils.isSimpleOperation(wsOperation)) {
					performBasicAction();
					m_basicRB.setEnabled(true);
				} else {
					performAdvancedAction();
					m_basicRB.setEnabled(false);
				}
			}
			m_authPropertyData.setDirty();

			if (m_parentWSParamPanel != null)
				m_parentWSParamPanel.setOperation(wsOperation);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns null for a null selection, for the none item and for an unmatched stored operation
	 * name kept as a String.
	 */
	private WSOperation getSelectedOperation() {
		Object selectedOperation = m_operationCombo.getSelectedItem();
		if (selectedOperation != null) {
			if (selectedOperation instanceof String) {
				if (((String) selectedOperation)
						.compareTo(VWResource.s_noneItemStr) == 0) {
					return null;
				}
			} else if (selectedOperation instanceof WSOperation)
				return (WSOperation) selectedOperation;
		}
		return null;
	}

	/**
	 * Rebuilds both parameter panels from the selected operation, which may be null, after
	 * clearing all message data.
	 */
	private void performBasicAction() {
		try {
			resetMessages();
			if (m_instructionDef != null) {
				WSOperation wsOperation = getSelectedOperation();
				m_incomingParamPanel.reinitialize(m_instructionDef, wsOperation);
				m_outgoingParamPanel.reinitialize(m_instructionDef, wsOperation);
				m_authPropertyData.setDirty();
			}
			setMode(MODE_BASIC);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Clears the message data, then preloads the outgoing text with the operation's template,
	 * which setOutgoingMsgText also stores. With no operation selected, the text stays cleared.
	 */
	private void performAdvancedAction() {
		try {
			resetMessages();
			WSOperation wsOperation = getSelectedOperation();
			if (wsOperation != null) {
				String template = wsOperation.getExpressionInMessageTemplate();
				setOutgoingMsgText(template);
			}
			setMode(MODE_ADVANCED);
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Runs on every keystroke through the document listener, so the instruction always holds the
	 * current text.
	 */
	private void updateOutgoingMsg() {
		try {
			if (m_instructionDef != null) {
				String inputMsg = m_outgoingMsgTextArea.getText();
				m_instructionDef.setInputMsgExpr(inputMsg);
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * The document listener stays attached, so setText also runs updateOutgoingMsg. The explicit
	 * store then writes the final value; for null the area holds an empty string while the
	 * instruction gets null.
	 */
	private void setOutgoingMsgText(String text) {
		try {
			m_outgoingMsgTextArea.setText(text);
			if (m_instructionDef != null) {
				m_instructionDef.setInputMsgExpr(text);
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void performIncomingXMLDataFieldAction() {
		try {
			String xmlDataField = (String) m_incomingXMLDataFieldComboBox
					.getSelectedItem();
			// The none item is stored as null. Because the combo is editable, a typed name is
			// stored as entered.
			if (VWStringUtils.compare(xmlDataField, VWResource.s_noneItemStr) == 0)
				xmlDataField = null;
			if (m_instructionDef != null) {
				m_instructionDef.setOutputMsgExpr(xmlDataField);
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Both groups stay in the layout; only visibility changes. In advanced mode the XML field
	 * combo is enabled only when the selected operation has an out message whose message is not
	 * null. The parent gets reinitializeCorrelationParamList before switchCSPanelAdvancedMode.
	 */
	private void setMode(int nMode) {
		switch (nMode) {
		case MODE_BASIC:
			m_incomingParamPanel.setVisible(true);
			m_outgoingParamPanel.setVisible(true);
			m_outgoingMsgBorder.setVisible(false);
			m_incomingXMLDataFieldBorder.setVisible(false);
			m_basicRB.removeActionListener(this);
			m_basicRB.setSelected(true);
			m_basicRB.addActionListener(this);
			if (m_parentWSParamPanel != null)
				m_parentWSParamPanel.switchCSPanelBasicMode();
			break;

		case MODE_ADVANCED:
			m_incomingParamPanel.setVisible(false);
			m_outgoingParamPanel.setVisible(false);
			m_outgoingMsgBorder.setVisible(true);
			m_incomingXMLDataFieldBorder.setVisible(true);

			// enable incoming xml data field listbox if operation returns data
			boolean bEnable = false;
			WSOperation wsOperation = getSelectedOperation();
			if (wsOperation != null && wsOperation.getOutMessage() != null)
				bEnable = (wsOperation.getOutMessage().getMessage() != null);
			m_incomingXMLDataFieldComboBox.setEnabled(bEnable);

			m_advancedRB.removeActionListener(this);
			m_advancedRB.setSelected(true);
			m_advancedRB.addActionListener(this);
			if (m_parentWSParamPanel != null) {
				m_parentWSParamPanel.reinitializeCorrelationParamList();
				m_parentWSParamPanel.switchCSPanelAdvancedMode();
			}
			break;
		}
	}

	/*
	 * Reset the content of all affected panels whenever the contextual changes,
	 * e.g., the operation changes, the message type (basic of advanced message)
	 * changes, etc.
	 */
	private void resetMessages() {
		// Does nothing without an instruction. Otherwise it deletes the parameters, clears the
		// input expression through setOutgoingMsgText, and empties both parameter panels. It also
		// clears the input and output correlation set names and properties, leaving the partner
		// link and operation names to the caller.
		try {
			if (m_instructionDef != null) {
				m_instructionDef.deleteAllParameters();

				setOutgoingMsgText(null);

				// intentionally choose the first item of the combo box as
				// default,
				// as a side effect, the item change event will be fired,
				// but the content has been reset, so this is OK (nothing to do)
				if (m_incomingXMLDataFieldComboBox != null
						&& m_incomingXMLDataFieldComboBox.getModel().getSize() > 0)
					m_incomingXMLDataFieldComboBox.setSelectedIndex(0);

				m_incomingParamPanel.reinitialize(null, null);
				m_outgoingParamPanel.reinitialize(null, null);

				m_instructionDef.setInputCorrelationSetName(null);
				m_instructionDef.setInputCorrelationSetProperties(null);
				m_instructionDef.setOutputCorrelationSetName(null);
				m_instructionDef.setOutputCorrelationSetProperties(null);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
