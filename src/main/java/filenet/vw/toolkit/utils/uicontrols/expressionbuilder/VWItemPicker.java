package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A two-column panel. On the left, a combo box chooses a category of expression items and a sorted
 * list shows that category's items. On the right, a CardLayout shows the description panel for
 * that category. The selected list entry is pushed into the current description panel, and
 * getCurrentExpressionItem reads the result back out. The panel is built only when init is called,
 * not in the constructors.
 */
class VWItemPicker
		extends JPanel implements IVWEditorTool, ActionListener, ListSelectionListener
{

	/*
	 *  Symbolic constants for selecting attribute types.
	 */
   public static final int NONE = 0;				// none
	/**
	 * Item type values are single bits so that callers can OR them into one mask for the
	 * constructor. Every test in initItemTypeComboBox is a mask check of the form (m_itemTypes &
	 * FLAG) == FLAG. m_defaultItem is different: the switch in initItemTypeComboBox compares it
	 * against one value, so it must hold exactly one flag.
	 */
	public static final int DATA_FIELDS = 1;		// data fields
	public static final int ATTACHMENT_FIELDS = 2;	// attachment fields
	public static final int WORKFLOW_GROUPS = 4;	// workflow groups
	public static final int FUNCTIONS = 8;		// functions
	public static final int STEP_RESPONSES = 16;	// step responses
	/**
	 * This flag and CREATE_WORKFLOW_FIELDS do not add combo entries of their own. They add a
	 * second, foreign-workflow entry beside each data, attachment, group, XML or system field
	 * entry. When both are set, the waited-for entry wins and the create workflow entry is never
	 * added.
	 */
	public static final int WAITED_FOR_WORKFLOW_FIELDS = 32;	// waited for workflow fields
	public static final int CREATE_WORKFLOW_FIELDS = 64;	// create workflow fields
	public static final int SYSTEM_FIELDS = 128;	// system fields
	public static final int SCHEMA = 256;			// schema items
	public static final int XML_DATA_FIELDS = 512;	// XML data fields
	public static final int PARTNERLINKS = 1024;	// partner links
    /**
     * Union of the bit flags DATA_FIELDS, ATTACHMENT_FIELDS, WORKFLOW_GROUPS, FUNCTIONS,
     * SYSTEM_FIELDS and XML_DATA_FIELDS: 1 + 2 + 4 + 8 + 128 + 512 = 655. Step responses, the
     * waited-for and create workflow flags, schema and partner links are not included. If a flag
     * is added or renumbered, this sum must be recomputed by hand.
     */
    public static final int BASIC_ATTRIBUTES = 655; // basic attributes

	/*
	 *  Symbolic constants for selecting orientation.
	 */
	public static final int NORMAL = 0;			// normal
	/**
	 * The orientation decides which side of an expression gets a "$" prefix on field names. For
	 * waited-for workflow lists the prefix goes on LEFT_VALUE. For create workflow lists it goes
	 * on RIGHT_VALUE. For this workflow's own lists it goes on RIGHT_VALUE, and only when the
	 * WAITED_FOR_WORKFLOW_FIELDS flag is set.
	 */
	public static final int LEFT_VALUE = 1;		// left value
	public static final int RIGHT_VALUE = 2;		// right value

	// function groups
	private static final VWFunctionGroup s_dataTypeConversionFunctions = new VWFunctionGroup(VWResource.s_dataTypeConversion, 1, VWFunctionConstants.DATA_TYPE_CONVERSION_FUNCTIONS);
	private static final VWFunctionGroup s_generalFunctions = new VWFunctionGroup(VWResource.s_general, 2, VWFunctionConstants.GENERAL_FUNCTIONS);
	private static final VWFunctionGroup s_messageExpansionFunctions = new VWFunctionGroup(VWResource.s_messageExpansion, 10, VWFunctionConstants.MSG_EXPANSION_FUNCTIONS);
	private static final VWFunctionGroup s_numericFunctions = new VWFunctionGroup(VWResource.s_numeric, 3, VWFunctionConstants.NUMERIC_FUNCTIONS);
	private static final VWFunctionGroup s_nullFunctions = new VWFunctionGroup(VWResource.s_null, 4, VWFunctionConstants.NULL_FUNCTIONS);
	private static final VWFunctionGroup s_stepResponseFunctions = new VWFunctionGroup(VWResource.s_stepResponse, 5, VWFunctionConstants.STEP_RESPONSE_FUNCTIONS);
	private static final VWFunctionGroup s_stringFunctions = new VWFunctionGroup(VWResource.s_string, 6, VWFunctionConstants.STRING_FUNCTIONS);
	private static final VWFunctionGroup s_systemInterrogationFunctions = new VWFunctionGroup(VWResource.s_systemInterrogation, 7, VWFunctionConstants.SYSTEM_INTERROGATION_FUNCTIONS);
	private static final VWFunctionGroup s_timeFunctions = new VWFunctionGroup(VWResource.s_time, 8, VWFunctionConstants.TIME_FUNCTIONS);
	private static final VWFunctionGroup s_xmlFunctions = new VWFunctionGroup(VWResource.s_xml, 9, VWFunctionConstants.XML_FUNCTIONS);
	/**
	 * The array group's label comes from the design.property resource bundle, not from this
	 * package's VWResource.
	 */
	private static final VWFunctionGroup s_arrayFunctions = new VWFunctionGroup(filenet.vw.toolkit.design.property.resources.VWResource.s_array, 12, VWFunctionConstants.ARRAY_FUNCTIONS);
	private static final VWFunctionGroup s_xpathXsltFunctions = new VWFunctionGroup(VWResource.s_xpathXslt, 13, VWFunctionConstants.XPATH_XSLT_FUNCTIONS);

	// components
	private JPanel m_itemPickerPanel = null;
	private JComboBox m_itemTypeComboBox = null;
	private JList m_itemList = null;
	private VWSortedListModel m_itemListModel = null;
	private JPanel m_descriptionPanel = null;
	private CardLayout m_cardLayout = null;
	private VWDataFieldDescriptionPanel m_dataFieldDescriptionPanel = null;
	private VWXMLDataFieldDescriptionPanel m_xmlDataFieldDescriptionPanel = null;
	private VWAttachmentFieldDescriptionPanel m_attachmentFieldDescriptionPanel = null;
	private VWAttachmentFieldDescriptionPanel m_workflowGroupDescriptionPanel = null;
	private VWFunctionDescriptionPanel m_functionDescriptionPanel = null;
	private VWStepResponseDescriptionPanel m_stepResponseDescriptionPanel = null;
	private VWPartnerLinkDescriptionPanel m_partnerLinkDescriptionPanel = null;
	private GridBagConstraints m_gbCons = null;
	private VWToolbarBorder m_submapBorder = null;

	// dialog items
	private JDialog m_parentDialog = null;
	private IVWPropertyData m_propertyData = null;
	private VWStepDefinition m_stepDefinition = null;
	private int m_itemTypes = NONE;
	private IVWDescriptionPanel m_currentDescriptionPanel = null;
	private int m_orientation = NORMAL;
	private String m_workflowName = null;

	// dialog items (optional)
	private int m_defaultItem = NONE;
	private String m_defaultSubItem = null;


	/**
	 * Only stores the arguments. No components exist until init() runs, so every other method
	 * except setWorkflowName depends on init having been called first. With this constructor the
	 * XML description panel is given a null parent dialog.
	 */
	public VWItemPicker(IVWPropertyData propertyData, VWStepDefinition stepDefinition, int itemTypes, int orientation)
	{
		super();

		m_propertyData = propertyData;
		m_stepDefinition = stepDefinition;
		m_itemTypes = itemTypes;
		m_orientation = orientation;
	}


	public VWItemPicker(JDialog parent, IVWPropertyData propertyData, VWStepDefinition stepDefinition, int itemTypes, int orientation)
	{
		super();

		m_parentDialog = parent;
		m_propertyData = propertyData;
		m_stepDefinition = stepDefinition;
		m_itemTypes = itemTypes;
		m_orientation = orientation;
	}


	/**
	 * Order matters here. The description panel must exist before initItemTypeComboBox selects a
	 * default item. Selecting an item fires actionPerformed, which switches cards and assigns
	 * m_currentDescriptionPanel; if the description panels were missing at that point, the switch
	 * would fail. m_propertyData must not be null here, because initDescriptionPanel reads the
	 * workflow definition from it.
	 */
	public void init()
	{
		setLayout(new GridBagLayout());

		m_gbCons = new GridBagConstraints();

		initItemPickerPanel();
		initDescriptionPanel();
		initItemTypeComboBox();
	}


	/**
	 * The defaults must be stored before init(). Selecting a combo item during init already loads
	 * the list, using m_defaultSubItem and m_workflowName.
	 */
	public void init(int defaultItem, String defaultSubItem, String workflowName)
	{
		m_defaultItem = defaultItem;
		m_defaultSubItem = defaultSubItem;
		m_workflowName = workflowName;

		init();
	}


	/**
	 * A new name takes effect only the next time a waited-for or create workflow category is
	 * chosen in the combo box. The list already shown is not reloaded.
	 */
	public void setWorkflowName(String workflowName)
	{
		m_workflowName = workflowName;
	}


	/**
	 * m_currentDescriptionPanel stays null until a combo item has been shown. If m_itemTypes was
	 * NONE, or no category matched, this throws NullPointerException.
	 */
	public String getCurrentExpressionItem()
	{
		return m_currentDescriptionPanel.getExpressionItem();
	}


	/**
	 * Intentionally empty; the IVWEditorTool contract is satisfied without changing any control.
	 */
	public void setEnableControls(boolean enable)
	{
	}


	/**
	 * Only the combo box is registered with this listener. Every selection change in it, including
	 * the programmatic ones made during init, rebuilds the list.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object src = event.getSource();

		if (src == m_itemTypeComboBox)
			performItemTypeAction();
	}


	/**
	 * getSelectedValue is null when the list is empty or the selection has been cleared, so the
	 * description panel must accept a null item. The listener is detached while the model is
	 * cleared, but it is attached again before the new items are added. This means the
	 * setSelectedIndex(0) call in each show method does reach this method.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		Object src = event.getSource();

		if ((src != null) && src.equals(m_itemList))
		{
			VWExpressionItem item = (VWExpressionItem)m_itemList.getSelectedValue();
			m_currentDescriptionPanel.setExpressionItem(item);
		}
	}


	/**
	 * The item picker takes column 0 of the outer grid with weight 0.3, and the description panel
	 * takes column 1 with weight 0.7. Extra width is therefore split 30:70 between them.
	 */
	private void initItemPickerPanel()
	{
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		// Must complement the 0.7 given to the description panel in initDescriptionPanel.
		m_gbCons.weightx = 0.3;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);
		m_itemPickerPanel = new JPanel();
		add(m_itemPickerPanel, m_gbCons);
		m_itemPickerPanel.setLayout(new GridBagLayout());


		GridBagConstraints gbCons = new GridBagConstraints();

		// combo box (type of item to show)
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_itemTypeComboBox = new JComboBox();
		// The listener is added before any items are added. The first addItem therefore already
		// fires performItemTypeAction and loads that category into the list.
		m_itemTypeComboBox.addActionListener(this);
		m_itemPickerPanel.add(m_itemTypeComboBox, gbCons);

		// The combo row keeps weighty 0, so all extra height goes to the list row.
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridy++;
		gbCons.weighty = 1.0;
		// VWSortedListModel is sorted only when sort() is called explicitly. Functions and step
		// responses are never sorted, so they keep the order in which they were added.
		m_itemListModel = new VWSortedListModel();
		m_itemList = new JList(m_itemListModel);
		m_itemList.addListSelectionListener(this);
		m_itemPickerPanel.add(new JScrollPane(m_itemList), gbCons);
	}


	/**
	 * The card names used here are the same strings passed to m_cardLayout.show in the show
	 * methods. If they do not match, CardLayout silently leaves the previous card visible.
	 */
	private void initDescriptionPanel()
	{
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 1;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.7;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);
		m_cardLayout = new CardLayout();
		m_descriptionPanel = new JPanel(m_cardLayout);
		add(m_descriptionPanel, m_gbCons);

		m_dataFieldDescriptionPanel = new VWDataFieldDescriptionPanel();
		m_dataFieldDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_dataFieldDescription, m_dataFieldDescriptionPanel);
		// Reads the workflow definition at construction time. m_propertyData must be non-null
		// here, even though the show methods check it for null afterwards.
		m_xmlDataFieldDescriptionPanel = new VWXMLDataFieldDescriptionPanel(m_parentDialog, m_propertyData.getWorkflowDefinition());
		m_xmlDataFieldDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_xmlDataFieldDescription, m_xmlDataFieldDescriptionPanel);
		m_attachmentFieldDescriptionPanel = new VWAttachmentFieldDescriptionPanel();
		m_attachmentFieldDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_attachmentFieldDescription, m_attachmentFieldDescriptionPanel);
		m_workflowGroupDescriptionPanel = new VWAttachmentFieldDescriptionPanel();
		m_workflowGroupDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_workflowGroupDescription, m_workflowGroupDescriptionPanel);
		m_functionDescriptionPanel = new VWFunctionDescriptionPanel();
		m_functionDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_functionDescription, m_functionDescriptionPanel);
		m_stepResponseDescriptionPanel = new VWStepResponseDescriptionPanel();
		m_stepResponseDescriptionPanel.init();
		m_descriptionPanel.add(VWResource.s_stepResponseDescription, m_stepResponseDescriptionPanel);
		m_partnerLinkDescriptionPanel = new VWPartnerLinkDescriptionPanel(m_propertyData);
		m_partnerLinkDescriptionPanel.init();
		// The partner link card is keyed by the same resource string as its combo entry, so
		// showPartnerLinks can use that one name for both.
		m_descriptionPanel.add(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLinks, m_partnerLinkDescriptionPanel);

		// The data field card is shown until a combo selection switches it.
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
	}


	/**
	 * When m_itemTypes is NONE, the combo stays empty and no list is loaded.
	 * m_currentDescriptionPanel then stays null.
	 */
	private void initItemTypeComboBox()
	{
		// Computed once for the whole method and shared by every category block below.
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);
		boolean bCreateWorkflow = ((m_itemTypes & CREATE_WORKFLOW_FIELDS) == CREATE_WORKFLOW_FIELDS);

		if (m_itemTypes != NONE)
		{
			// item types (data fields, attachment fields, workflow groups, XML data fields, system fields, partner links, functions, step responses)
			if ((m_itemTypes & DATA_FIELDS) == DATA_FIELDS)
			{
				m_itemTypeComboBox.addItem(VWResource.s_dataFields);
				if (bWaitedForWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_waitedForWorkflowDataFields);
				else if (bCreateWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_createWorkflowDataFields);
			}

			if ((m_itemTypes & ATTACHMENT_FIELDS) == ATTACHMENT_FIELDS)
			{
				m_itemTypeComboBox.addItem(VWResource.s_attachmentFields);
				if (bWaitedForWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_waitedForWorkflowAttachmentFields);
				else if (bCreateWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_createWorkflowAttachmentFields);
			}

			if ((m_itemTypes & WORKFLOW_GROUPS) == WORKFLOW_GROUPS)
			{
				m_itemTypeComboBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_workflowGroupsStr);
				if (bWaitedForWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_waitedForWorkflowWorkflowGroups);
				else if (bCreateWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_createWorkflowWorkflowGroups);
			}

			if ((m_itemTypes & XML_DATA_FIELDS) == XML_DATA_FIELDS)
			{
				m_itemTypeComboBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_xmlDataFields);
				if (bWaitedForWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_waitedForWorkflowXMLDataFields);
				else if (bCreateWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_createWorkflowXMLDataFields);
			}

			if ((m_itemTypes & SYSTEM_FIELDS) == SYSTEM_FIELDS)
			{
				m_itemTypeComboBox.addItem(VWResource.s_systemFields);
				if (bWaitedForWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_waitedForWorkflowSystemFields);
				else if (bCreateWorkflow)
					m_itemTypeComboBox.addItem(VWResource.s_createWorkflowSystemFields);
			}

            // Partner links, functions and step responses get no waited-for or create workflow
            // variant.
            if ((m_itemTypes & PARTNERLINKS) == PARTNERLINKS)
                m_itemTypeComboBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLinks);

			if ((m_itemTypes & FUNCTIONS) == FUNCTIONS)
				m_itemTypeComboBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_functionsStr);

			if ((m_itemTypes & STEP_RESPONSES) == STEP_RESPONSES)
				m_itemTypeComboBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_stepResponses);


			// default value
			switch (m_defaultItem)
			{

			case DATA_FIELDS:
				m_itemTypeComboBox.setSelectedItem(VWResource.s_dataFields);
				break;

			case ATTACHMENT_FIELDS:
				m_itemTypeComboBox.setSelectedItem(VWResource.s_attachmentFields);
				break;

			case WORKFLOW_GROUPS:
				m_itemTypeComboBox.setSelectedItem(filenet.vw.toolkit.design.property.resources.VWResource.s_workflowGroupsStr);
				break;

			case FUNCTIONS:
				m_itemTypeComboBox.setSelectedItem(filenet.vw.toolkit.design.property.resources.VWResource.s_functionsStr);
				break;

			case STEP_RESPONSES:
				m_itemTypeComboBox.setSelectedItem(filenet.vw.toolkit.design.property.resources.VWResource.s_stepResponses);
				break;

			// For the waited-for and create workflow defaults, the system fields variant is
			// selected, not the data fields variant. This takes effect only when SYSTEM_FIELDS is
			// also in the mask.
			case WAITED_FOR_WORKFLOW_FIELDS:
				m_itemTypeComboBox.setSelectedItem(VWResource.s_waitedForWorkflowSystemFields);
				break;

			case CREATE_WORKFLOW_FIELDS:
				m_itemTypeComboBox.setSelectedItem(VWResource.s_createWorkflowSystemFields);
				break;

			case SYSTEM_FIELDS:
				m_itemTypeComboBox.setSelectedItem(VWResource.s_systemFields);
				break;

			case SCHEMA:
				break;

			case XML_DATA_FIELDS:
				m_itemTypeComboBox.setSelectedItem(filenet.vw.toolkit.design.property.resources.VWResource.s_xmlDataFields);
				break;

			case PARTNERLINKS:
				m_itemTypeComboBox.setSelectedItem(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLinks);
				break;


			case NONE:
			default:
				// The first entry added is already selected at this point. The call still fires an
				// action event, so the list is loaded a second time.
				m_itemTypeComboBox.setSelectedIndex(0);
				break;

			}
		}
	}


	/**
	 * The category is dispatched by comparing the displayed label with each resource string. Two
	 * categories must therefore never share a label. A label that matches none of them leaves the
	 * list and card unchanged. getSelectedItem is null on an empty combo, so this must run only
	 * after at least one item exists.
	 */
	private void performItemTypeAction()
	{
		String itemTypeString = m_itemTypeComboBox.getSelectedItem().toString();

		if (VWStringUtils.compare(itemTypeString, VWResource.s_dataFields) == 0)
			showDataFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_waitedForWorkflowDataFields) == 0)
			showWFWDataFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_createWorkflowDataFields) == 0)
			showCreateWorkflowDataFields();
		else if (VWStringUtils.compare(itemTypeString, filenet.vw.toolkit.design.property.resources.VWResource.s_xmlDataFields) == 0)
			showXMLDataFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_waitedForWorkflowXMLDataFields) == 0)
			showWFWXMLDataFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_createWorkflowXMLDataFields) == 0)
			showCreateWorkflowXMLDataFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_attachmentFields) == 0)
			showAttachmentFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_waitedForWorkflowAttachmentFields) == 0)
			showWFWAttachmentFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_createWorkflowAttachmentFields) == 0)
			showCreateWorkflowAttachmentFields();
		else if (VWStringUtils.compare(itemTypeString, filenet.vw.toolkit.design.property.resources.VWResource.s_workflowGroupsStr) == 0)
			showWorkflowGroups();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_waitedForWorkflowWorkflowGroups) == 0)
			showWFWWorkflowGroups();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_createWorkflowWorkflowGroups) == 0)
			showCreateWorkflowWorkflowGroups();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_systemFields) == 0)
			showSystemFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_waitedForWorkflowSystemFields) == 0)
			showWFWSystemFields();
		else if (VWStringUtils.compare(itemTypeString, VWResource.s_createWorkflowSystemFields) == 0)
			showCreateWorkflowSystemFields();
		else if (VWStringUtils.compare(itemTypeString, filenet.vw.toolkit.design.property.resources.VWResource.s_functionsStr) == 0)
			showFunctions();
		else if (VWStringUtils.compare(itemTypeString, filenet.vw.toolkit.design.property.resources.VWResource.s_stepResponses) == 0)
			showStepResponses();
		else if (VWStringUtils.compare(itemTypeString, filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLinks) == 0)
			showPartnerLinks();
	}

	// each combo box item needs its own method

	// data fields
	private void showDataFields()
	{
		// switch to data field description panel
		int count = 0;
		// Each show method follows the same order: switch the card, set m_currentDescriptionPanel,
		// clear the model, then fill, sort, and select index 0. The panel is set before the
		// selection so that valueChanged writes into the right panel. Some show methods skip the
		// clean() call, and their panels keep their previous content until an item is selected.
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;
		m_dataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get data fields from property data manager
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);

		// Any failure while reading fields is only logged, which leaves the list empty or partly
		// filled. m_propertyData is used without a null check here.
		try
		{
			VWFieldDefinition[] fieldDefinitions = m_propertyData.getFields();
			if (fieldDefinitions != null)
			{
				int fieldDefCount = fieldDefinitions.length;
				if (fieldDefCount > 0)
				{
					// add to model and description panel
					for (int i = 0; i < fieldDefCount; i++)
					{
						VWFieldDefinition fieldDef = fieldDefinitions[i];
						int type = fieldDef.getFieldType();
						// FIELD_TYPE_ATTACHMENT, PARTICIPANT and XML are sent to their own categories, so each
						// field appears in exactly one list. Field names with the "F_" prefix are
						// not excluded here.
						if (type != VWFieldType.FIELD_TYPE_ATTACHMENT &&	// attachment
							type != VWFieldType.FIELD_TYPE_PARTICIPANT && // includes participants and groups
							type != VWFieldType.FIELD_TYPE_XML)	// XML
						{
							String fieldName = fieldDef.getName();

							// prepend $ for right value
							if (m_orientation == RIGHT_VALUE && bWaitedForWorkflow)
								fieldName = "$" + fieldName;

							m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
							++count;
						}
					}

					// sort items in model
					m_itemListModel.sort();

					// initialize list
					if (count > 0)
						m_itemList.setSelectedIndex(0);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// waited for workflow data fields
	private void showWFWDataFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;
		m_dataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get waited for workflow data fields from property data manager
		try
		{
			// Nothing is loaded unless a workflow name has been supplied through init or
			// setWorkflowName. Without one the list simply stays empty.
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				// Field definitions come from the named workflow's signature fetched through the
				// session, not from the workflow being edited. A failed fetch is caught below and
				// only logged.
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];
								int type = fieldDef.getFieldType();
								if (type != VWFieldType.FIELD_TYPE_ATTACHMENT &&	// attachment
									type != VWFieldType.FIELD_TYPE_PARTICIPANT && // includes participants and groups
									type != VWFieldType.FIELD_TYPE_XML)	// XML
								{
									// don't show system managed or protected fields
									String fieldName = fieldDef.getName();
									// Names shorter than two characters cannot carry the "F_"
									// prefix and count as ordinary fields. The test is
									// case-sensitive, so "f_x" is treated as a user field.
									if (fieldName.length() >= 2)
									{
										String prefix = fieldName.substring(0, 2);

										if (prefix.compareTo("F_") == 0)
											isSystemFields = true;
										else
											isSystemFields = false;
									}
									else
										isSystemFields = false;

									if (!isSystemFields)
									{
										// prepend $ for left value
										if (m_orientation == LEFT_VALUE)
											fieldName = "$" + fieldName;

										m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
										++count;
									}
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// waited for workflow system fields
	private void showWFWSystemFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get waited for workflow system fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];

								// Unlike the data field filters, FIELD_TYPE_XML is not excluded here. An
								// XML field whose name starts with "F_" will therefore appear
								// among the system fields.
								if ((fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT) &&	// attachment
									(fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)) // includes participants and groups
								{
									// show only system fields
									String fieldName = fieldDef.getName();
									if (fieldName.length() >= 2)
									{
										String prefix = fieldName.substring(0, 2);
										if (prefix.compareTo("F_") == 0)
											isSystemFields = true;
										else
											isSystemFields = false;
									}
									else
										isSystemFields = false;
									// The inverse of the filter in showWFWDataFields. Only "F_"
									// names are kept, so the two lists split one signature between
									// them without overlap.
									if (isSystemFields)
									{
										// prepend $ for left value
										if (m_orientation == LEFT_VALUE)
											fieldName = "$" + fieldName;

										m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
										++count;
									}
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// create workflow data fields
	private void showCreateWorkflowDataFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;
		m_dataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get create workflow data fields from property data manager
		try
		{
			// Unlike the waited-for variants, this method has no check for a non-empty array. An
			// empty signature simply adds nothing, and sort and selection are still safe.
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						for (int i = 0; i < fieldDefs.length; i++)
						{
							VWFieldDefinition fieldDef = fieldDefs[i];

							if ((fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT) &&	// attachment
								(fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)) // includes participants and groups
							{
								// don't show system managed or protected fields
								String fieldName = fieldDef.getName();
								if (fieldName.length() >= 2)
								{
									String prefix = fieldName.substring(0, 2);
									if (prefix.compareTo("F_") == 0)
										isSystemFields = true;
									else
										isSystemFields = false;
								}
								else
									isSystemFields = false;

								if (!isSystemFields)
								{
									// prepend $ for right value
									if (m_orientation == RIGHT_VALUE)
										fieldName = "$" + fieldName;

									m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
									++count;
								}
							}
						}

						// sort items in model
						m_itemListModel.sort();

						// initialize list
						if (count > 0)
							m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// attachment fields
	private void showAttachmentFields()
	{
		// switch to attachment field description panel
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_attachmentFieldDescription);
		m_currentDescriptionPanel = m_attachmentFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get attachment fields from property data manager
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);

		try
		{
			VWFieldDefinition[] fieldDefinitions = m_propertyData.getFields();
			if (fieldDefinitions != null)
			{
				int fieldDefCount = fieldDefinitions.length;
				if (fieldDefCount > 0)
				{
					// add to model and description panel
					for (int i = 0; i < fieldDefCount; i++)
					{
						VWFieldDefinition fieldDef = fieldDefinitions[i];
						// Only FIELD_TYPE_ATTACHMENT is listed. The "F_" name filter is not applied to
						// attachments in any attachment view.
						if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)	// attachment
						{
							String fieldName = fieldDef.getName();

							// prepend $ for right value
							if (bWaitedForWorkflow && m_orientation == RIGHT_VALUE)
								fieldName = "$" + fieldName;

							m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
							++count;
						}
					}

					// sort items in model
					m_itemListModel.sort();

					// initialize list
					if (count > 0)
						m_itemList.setSelectedIndex(0);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// waited for workflow attachment fields
	private void showWFWAttachmentFields()
	{
		// switch to attachment field description panel
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_attachmentFieldDescription);
		m_currentDescriptionPanel = m_attachmentFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get waited for workflow attachment fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];
								if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)	// attachment
								{
									String fieldName = fieldDef.getName();

									// prepend $ for left value
									if (m_orientation == LEFT_VALUE)
										fieldName = "$" + fieldName;

									m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
									++count;
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// create workflow attachment fields
	private void showCreateWorkflowAttachmentFields()
	{
		// switch to attachment field description panel
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_attachmentFieldDescription);
		m_currentDescriptionPanel = m_attachmentFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get create workflow attachment fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						for (int i = 0; i < fieldDefs.length; i++)
						{
							VWFieldDefinition fieldDef = fieldDefs[i];

							if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)	// attachment
							{
								String fieldName = fieldDef.getName();

								// prepend $ for right value
								if (m_orientation == RIGHT_VALUE)
									fieldName = "$" + fieldName;

								m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
								++count;
							}
						}

						// sort items in model
						m_itemListModel.sort();

						// initialize list
						if (count > 0)
							m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// workflow group fields
	private void showWorkflowGroups()
	{
		// switch to workflow group description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_workflowGroupDescription);
		m_currentDescriptionPanel = m_workflowGroupDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get workflow group fields from property data manager
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);

		try
		{
			VWFieldDefinition[] fieldDefinitions = m_propertyData.getFields();
			if (fieldDefinitions != null)
			{
				int fieldDefCount = fieldDefinitions.length;
				if (fieldDefCount > 0)
				{
					// add to model and description panel
					for (int i = 0; i < fieldDefCount; i++)
					{
						VWFieldDefinition fieldDef = fieldDefinitions[i];
						// Only FIELD_TYPE_PARTICIPANT (participants and groups) is listed, and fields whose names
						// start with "F_" are hidden.
						if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT)	// participants and groups
						{
							// don't show system managed or protected fields
							String fieldName = fieldDef.getName();
							if (fieldName.length() >= 2)
							{
								String prefix = fieldName.substring(0, 2);
								if (prefix.compareTo("F_") == 0)
									isSystemFields = true;
								else
									isSystemFields = false;
							}
							else
								isSystemFields = false;

							if (!isSystemFields)
							{
								// prepend $ for right value
								if (bWaitedForWorkflow && m_orientation == RIGHT_VALUE)
									fieldName = "$" + fieldName;

								m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
								++count;
							}
						}
					}

					// sort items in model
					m_itemListModel.sort();

					// initialize list
					if (count > 0)
						m_itemList.setSelectedIndex(0);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// waited for workflow workflow groups
	private void showWFWWorkflowGroups()
	{
		// switch to workflow group description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_workflowGroupDescription);
		m_currentDescriptionPanel = m_workflowGroupDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get waited for workflow workflow groups from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];

								if ((fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT))	// participants and groups
								{
									// don't show system managed or protected fields
									String fieldName = fieldDef.getName();
									if (fieldName.length() >= 2)
									{
										String prefix = fieldName.substring(0, 2);
										if (prefix.compareTo("F_") == 0)
											isSystemFields = true;
										else
											isSystemFields = false;
									}
									else
										isSystemFields = false;

									if (!isSystemFields)
									{
										// prepend $ for left value
										if (m_orientation == LEFT_VALUE)
											fieldName = "$" + fieldName;

										m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
										++count;
									}
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// create workflow workflow groups
	private void showCreateWorkflowWorkflowGroups()
	{
		// switch to workflow group description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_workflowGroupDescription);
		m_currentDescriptionPanel = m_workflowGroupDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get create workflow workflow groups from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						for (int i = 0; i < fieldDefs.length; i++)
						{
							VWFieldDefinition fieldDef = fieldDefs[i];

							if ((fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT))	// participants and groups
							{
								// don't show system managed or protected fields
								String fieldName = fieldDef.getName();
								if (fieldName.length() >= 2)
								{
									String prefix = fieldName.substring(0, 2);
									if (prefix.compareTo("F_") == 0)
										isSystemFields = true;
									else
										isSystemFields = false;
								}
								else
									isSystemFields = false;

								if (!isSystemFields)
								{
									// prepend $ for right value
									if (m_orientation == RIGHT_VALUE)
										fieldName = "$" + fieldName;

									m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
									++count;
								}
							}
						}

						// sort items in model
						m_itemListModel.sort();

						// initialize list
						if (count > 0)
							m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// system fields
	private void showSystemFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get system fields from property data manager
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);

		try
		{
			// System fields come from the base workflow definition's signature, looked up by its
			// name. The result does not depend on m_workflowName or on the workflow being edited.
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_propertyData.getBaseWorkflowDefinition() != null))
			{
				VWWorkflowDefinition baseWflDef = m_propertyData.getBaseWorkflowDefinition();
				// getBaseWorkflowDefinition is called twice. The null check above is only
				// meaningful if both calls return the same object.
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(baseWflDef.getName());

				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];

								if ((fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT) &&	// attachment
									(fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)) // includes participants and groups
								{
									// show only system fields
									String fieldName = fieldDef.getName();
									if (fieldName.length() >= 2)
									{
										String prefix = fieldName.substring(0, 2);
										if (prefix.compareTo("F_") == 0)
											isSystemFields = true;
										else
											isSystemFields = false;
									}
									else
										isSystemFields = false;

									// Only "F_" names are kept. The "$" prefix appears only with
									// RIGHT_VALUE orientation and the waited-for flag set.
									if (isSystemFields)
									{
										// prepend $ for right value
										if (m_orientation == RIGHT_VALUE && bWaitedForWorkflow)
											fieldName = "$" + fieldName;

										m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
										++count;
									}
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// create workflow system fields
	private void showCreateWorkflowSystemFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get create workflow system fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						for (int i = 0; i < fieldDefs.length; i++)
						{
							VWFieldDefinition fieldDef = fieldDefs[i];

							if ((fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT) &&	// attachment
								(fieldDef.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)) // includes participants and groups
							{
								// show only system fields
								String fieldName = fieldDef.getName();
								if (fieldName.length() >= 2)
								{
									String prefix = fieldName.substring(0, 2);
									if (prefix.compareTo("F_") == 0)
										isSystemFields = true;
									else
										isSystemFields = false;
								}
								else
									isSystemFields = false;
								if (isSystemFields)
								{
									// prepend $ for right value
									if (m_orientation == RIGHT_VALUE)
										fieldName = "$" + fieldName;

									m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
									++count;
								}
							}
						}

						// sort items in model
						m_itemListModel.sort();

						// initialize list
						if (count > 0)
							m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// function types
	private void showFunctions()
	{
		// switch to function description panel
		m_cardLayout.show(m_descriptionPanel, VWResource.s_functionDescription);
		m_currentDescriptionPanel = m_functionDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// add function categories to model and description panel
		m_itemListModel.addElement(new VWExpressionItem(s_arrayFunctions.toString(), s_arrayFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_dataTypeConversionFunctions.toString(), s_dataTypeConversionFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_generalFunctions.toString(), s_generalFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_messageExpansionFunctions.toString(), s_messageExpansionFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_numericFunctions.toString(), s_numericFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_nullFunctions.toString(), s_nullFunctions));

		// Step response functions are offered only when step responses themselves are part of the
		// mask.
		if ((m_itemTypes & STEP_RESPONSES) == STEP_RESPONSES)
			m_itemListModel.addElement(new VWExpressionItem(s_stepResponseFunctions.toString(), s_stepResponseFunctions));

		m_itemListModel.addElement(new VWExpressionItem(s_stringFunctions.toString(), s_stringFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_systemInterrogationFunctions.toString(), s_systemInterrogationFunctions));
		m_itemListModel.addElement(new VWExpressionItem(s_timeFunctions.toString(), s_timeFunctions));

		// XML and XPath/XSLT functions are left out for process simulation. m_propertyData must be
		// non-null here.
		if (!m_propertyData.isProcessSimulation())
		{	// XML functions are not offered for process simulation
			m_itemListModel.addElement(new VWExpressionItem(s_xmlFunctions.toString(), s_xmlFunctions));
			m_itemListModel.addElement(new VWExpressionItem(s_xpathXsltFunctions.toString(), s_xpathXsltFunctions));
		}

		// initialize list
		m_itemList.setSelectedIndex(0);

		// position list to default subitem
		if (m_defaultSubItem != null && m_defaultSubItem.length() > 0)
		{
			int count = m_itemListModel.getSize();
			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					VWExpressionItem item = (VWExpressionItem)m_itemListModel.getElementAt(i);
					String functionName = item.toString();
					if (VWStringUtils.compare(functionName, m_defaultSubItem) == 0)
					{
						m_itemList.setSelectedIndex(i);
						break;
					}
				}
			}
		}
	}


	// step response types
	private void showStepResponses()
	{
		// switch to step response description panel
		m_cardLayout.show(m_descriptionPanel, VWResource.s_stepResponseDescription);
		m_currentDescriptionPanel = m_stepResponseDescriptionPanel;

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get step responses from the step definition
		try
		{
			// Responses come from the step definition given to the constructor. The display string
			// and the stored value are the same response text, and their order is kept.
			if (m_stepDefinition != null)
			{
				String[] responses = m_stepDefinition.getResponses();
				if (responses != null)
				{
					int responseCount = responses.length;
					if (responseCount > 0)
					{
						for (int i = 0; i < responseCount; i++)
							m_itemListModel.addElement(new VWExpressionItem(responses[i], responses[i]));

						// initialize list
						m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// XML data fields
	private void showXMLDataFields()
	{
		// switch to XML data field description panel
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_xmlDataFieldDescription);
		m_currentDescriptionPanel = m_xmlDataFieldDescriptionPanel;
		m_xmlDataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get XML data fields from property data manager
		boolean bWaitedForWorkflow = ((m_itemTypes & WAITED_FOR_WORKFLOW_FIELDS) == WAITED_FOR_WORKFLOW_FIELDS);

		try
		{
			VWFieldDefinition[] fieldDefinitions = m_propertyData.getFields();
			if (fieldDefinitions != null)
			{
				int fieldDefCount = fieldDefinitions.length;
				if (fieldDefCount > 0)
				{
					// add to model and description panel
					for (int i = 0; i < fieldDefCount; i++)
					{
						VWFieldDefinition fieldDef = fieldDefinitions[i];
						// Only FIELD_TYPE_XML is listed. The "F_" filter is not applied to this
						// workflow's XML fields.
						if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_XML)	// XML
						{
							String fieldName = fieldDef.getName();

							// prepend $ for right value
							if (m_orientation == RIGHT_VALUE && bWaitedForWorkflow)
								fieldName = "$" + fieldName;

							m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
							++count;
						}
					}

					// sort items in model
					m_itemListModel.sort();

					// initialize list
					if (count > 0)
						m_itemList.setSelectedIndex(0);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// waited for workflow XML fields
	private void showWFWXMLDataFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		// The waited-for and create workflow XML lists use the plain data field card and panel,
		// not the XML description panel.
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;
		m_dataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get waited for workflow XML fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						int fieldDefCount = fieldDefs.length;
						if (fieldDefCount > 0)
						{
							// add to model and description panel
							for (int i = 0; i < fieldDefCount; i++)
							{
								VWFieldDefinition fieldDef = fieldDefs[i];
								if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_XML)	// XML
								{
									// don't show system managed or protected fields
									String fieldName = fieldDef.getName();

									if (fieldName.length() >= 2)
									{
										String prefix = fieldName.substring(0, 2);
										if (prefix.compareTo("F_") == 0)
											isSystemFields = true;
										else
											isSystemFields = false;
									}
									else
										isSystemFields = false;

									if (!isSystemFields)
									{

										// prepend $ for left value
										if (m_orientation == LEFT_VALUE)
											fieldName = "$" + fieldName;

										m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
										++count;
									}
								}
							}

							// sort items in model
							m_itemListModel.sort();

							// initialize list
							if (count > 0)
								m_itemList.setSelectedIndex(0);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// create workflow XML fields
	private void showCreateWorkflowXMLDataFields()
	{
		// switch to data field description panel
		boolean isSystemFields = false;
		int count = 0;
		m_cardLayout.show(m_descriptionPanel, VWResource.s_dataFieldDescription);
		m_currentDescriptionPanel = m_dataFieldDescriptionPanel;
		m_dataFieldDescriptionPanel.clean();

		// remove list selection listener so that event is not triggered when list model is modified
		m_itemList.removeListSelectionListener(this);

		// clear out old items
		m_itemListModel.removeAllElements();

		// re-mount list selection listener
		m_itemList.addListSelectionListener(this);

		// get create workflow XML fields from property data manager
		try
		{
			if ((m_propertyData != null) &&
				(m_propertyData.getVWSession() != null) &&
				(m_workflowName != null))
			{
				VWWorkflowSignature wfSignature = m_propertyData.getVWSession().fetchWorkflowSignature(m_workflowName);
				if (wfSignature != null)
				{
					VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
					if (fieldDefs != null)
					{
						for (int i = 0; i < fieldDefs.length; i++)
						{
							VWFieldDefinition fieldDef = fieldDefs[i];
							if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_XML)	// XML
							{
								// don't show system managed or protected fields
								String fieldName = fieldDef.getName();

								if (fieldName.length() >= 2)
								{
									String prefix = fieldName.substring(0, 2);
									if (prefix.compareTo("F_") == 0)
										isSystemFields = true;
									else
										isSystemFields = false;
								}
								else
									isSystemFields = false;

								if (!isSystemFields)
								{
									// prepend $ for right value
									if (m_orientation == RIGHT_VALUE)
										fieldName = "$" + fieldName;

									m_itemListModel.addElement(new VWExpressionItem(fieldName, fieldDef));
									++count;
								}
							}
						}

						// sort items in model
						m_itemListModel.sort();

						// initialize list
						if (count > 0)
							m_itemList.setSelectedIndex(0);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


    // partnerLinks
    private void showPartnerLinks()
    {
        int count = 0;

        m_cardLayout.show(m_descriptionPanel, filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLinks);
        m_currentDescriptionPanel = m_partnerLinkDescriptionPanel;
        m_partnerLinkDescriptionPanel.clean();
        
        // remove list selection listener so that event is not triggered when list model is modified
        m_itemList.removeListSelectionListener(this);

        // clear out old items
        m_itemListModel.removeAllElements();

        // re-mount list selection listener
        m_itemList.addListSelectionListener(this);	

        try
        {       
            // getWorkflowDefinition is called twice. The null check assumes both calls return the
            // same definition.
            if (m_propertyData.getWorkflowDefinition() != null)
            {
                VWPartnerLinkDefinition[] partnerLinks = m_propertyData.getWorkflowDefinition().getPartnerLinks();                   
                if (partnerLinks != null)
                {				
                    int partnerLinkCount = partnerLinks.length;

                    if (partnerLinkCount > 0)
                    {
                        for(int i = 0; i < partnerLinkCount; i++) 
                        {
                            VWPartnerLinkDefinition partnerLink = partnerLinks[i];

                            // Ignore client partner links.
                            if(partnerLink.getPartnerEndPoint() != null) 
                            {
                                m_itemListModel.addElement(new VWExpressionItem(partnerLink.getName(), partnerLink));
                                ++count;
                            }
                        }

                        // sort items in model
                        m_itemListModel.sort();

                        // initialize list
                        if (count > 0)
                        {							
                            m_itemList.setSelectedIndex(0);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
}
