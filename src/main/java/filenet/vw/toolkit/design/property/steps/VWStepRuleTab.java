package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWRuleSetSelectionDialog;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Rules Tab of the Step Property dialog
 */
class VWStepRuleTab extends JPanel implements IVWPropertyTab, IVWPropertyChangeListener, ItemListener, ActionListener,
ListSelectionListener, IVWToolbarBorderActionListener
{
	// Private data members.
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
    private int m_nStepType = -1;	
	private VWRuleSetSelectionDialog m_ruleSetSelectionDialog = null;
	private VWToolbarBorder m_typeToolbarBorder = null;
	private JComboBox m_typeComboBox = null;
	private VWToolbarBorder m_toolbarBorder = null;
	private JList m_ruleSetList = null;		

	/**
	 * Constructor
	 */
	public VWStepRuleTab(int nStepType)
	{
		m_nStepType = nStepType;
	}

	/**
	 * Initialize this property tab.
	 * 
	 * @param authPropertyData The property data shared by all of the tabs.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		// Set the property data.
		m_authPropertyData = authPropertyData;

		// Create the controls
		createControls();

		m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}

	/**
	 * Release all references to objects held by this object.
	 */
	public void releaseReferences()
	{
		if (m_ruleSetSelectionDialog != null) {
			m_ruleSetSelectionDialog.releaseReferences();
			m_ruleSetSelectionDialog.dispose();
			m_ruleSetSelectionDialog = null;
		}
		if (m_typeComboBox != null) {
			m_typeComboBox.removeActionListener(this);
			m_typeComboBox.removeAllItems();
			m_typeComboBox = null;
		}
		if (m_ruleSetList != null) {
			m_ruleSetList.removeListSelectionListener(this);
			m_ruleSetList.removeAll();
			m_ruleSetList = null;
		}
	}

	/**
	 * Called when this class is registered as a listener of PropertyChangeEvent.
	 * 
	 * @param event PropertyChangeEvent to handle.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		try {
			switch (event.getID()) {

			// These property IDs all lead to a reload of the list from the current map node.
			case VWPropertyChangeEvent.ADDED_RULE:
			case VWPropertyChangeEvent.CHANGED_RULE:
			case VWPropertyChangeEvent.RENAMED_RULE:
			case VWPropertyChangeEvent.REMOVED_RULE:
				reinitializeList(null);
				break;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Called when this class is registered as a listener of ItemEvent.
	 * 
	 * @param event ItemEvent to handle.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		Object item = event.getItem();
		if (item != null && item instanceof VWMapNode)
		{
			int nType = VWStepUtils.getStepType((VWMapNode)item);
			// Tracks only nodes of this tab's step type. m_mapNode stays null until such a node is
			// selected, and until then no rule sets are loaded or saved.
			if (nType == m_nStepType || VWStepUtils.isSameStep(15, nType, m_nStepType))
			{
				m_mapNode = (VWMapNode)item;
				reinitializeList(null);
			}
		}
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param event ActionEvent to handle.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try {
			Object source = event.getSource();
			if (source.equals(m_typeComboBox)) {
				reinitializeList(null);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Invoked when a list selection changes.
	 * 
	 * @param event ListSelectionEvent to handle.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		if (!event.getValueIsAdjusting())
			updateButtonState();
	}

	/**
	 * Called when a button on the toolbar border is pressed.
	 * 
	 * @param toolbarBorderActionEvent
	 *            the event that occurred.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent toolbarBorderActionEvent)
	{
		try {
			switch (toolbarBorderActionEvent.getID()) {
			case 2048:
				onAdd();
				break;

			case 4:
				onUp(m_ruleSetList.getSelectedIndices());
				break;

			case 8:
				onDown(m_ruleSetList.getSelectedIndices());
				break;

			case 16:
				onDelete(m_ruleSetList.getSelectedIndices());
				break;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Create the view.
	 */
	private void createControls()
	{
		try {
			// Create contents.
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(4, 4, 4, 4);

			Vector names = new Vector();

			// The type choices depend on the step type. Type 0 has no "before execution" entry.
			// "On save" is offered only for general or start-general steps. "After completion" is
			// always offered. With -1 the combo box is empty and getSelectedRuleSetType returns
			// -1.
			if (m_nStepType != -1)
			{
				if (m_nStepType != 0)
					names.addElement(VWResource.s_beforeExecution);
				if (VWStepUtils.isGeneralStep(m_nStepType) || VWStepUtils.isStartGeneralStep(m_nStepType))
					names.addElement(VWResource.s_onSave);
				names.addElement(VWResource.s_afterCompletion);
			}

			m_typeComboBox = new JComboBox(names);
			m_typeComboBox.addActionListener(this);

			m_typeToolbarBorder = new VWToolbarBorder(VWResource.s_type);
			JPanel typePanel = m_typeToolbarBorder.getClientPanel();
			typePanel.setLayout(new BorderLayout());
			typePanel.add(m_typeComboBox);

			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridwidth = 1;

			add(m_typeToolbarBorder, gbCons);
			
			// add, up, down and delete buttons
			int nControls = 2076;
			m_toolbarBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_ruleSets,  nControls);
			m_toolbarBorder.addToolbarBorderActionNotifier(this);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.00;
			gbCons.weighty = 1.00;
			gbCons.gridwidth = 1;

			add(m_toolbarBorder, gbCons);

			JPanel clientPanel = m_toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			m_ruleSetList = new JList(new DefaultListModel());
			m_ruleSetList.addListSelectionListener(this);
			clientPanel.add(new JScrollPane(m_ruleSetList), BorderLayout.CENTER);
		}
		catch  (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Initialize the list of rulesets.
	 * 
	 * @param selectedRuleSets The rulesets we want to display.
	 */
	private void reinitializeList(VWRuleSetDefinition[] selectedRuleSets)
	{
		try {
			// A null argument means reload from the map node, using the rule set type currently
			// chosen in the combo box.
			if (selectedRuleSets == null && m_mapNode != null) {
				String[] selectedRuleSetNames = m_mapNode.getRuleSetNames(getSelectedRuleSetType());
				selectedRuleSets = m_authPropertyData.getRuleSetsByName(selectedRuleSetNames);
			}

			DefaultListModel listModel = new DefaultListModel();

			if (selectedRuleSets != null && selectedRuleSets.length > 0) {
				for (int i = 0; i < selectedRuleSets.length; i++) {
					listModel.addElement(selectedRuleSets[i]);
				}
			}
			m_ruleSetList.setModel(listModel);
			updateButtonState();
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Update the state of the buttons.
	 */
	private void updateButtonState()
	{
		// 1 enables and 2 disables the given controls
		m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolbarBorder.getClientPanel(),
				2, 16777216));
		int[] indices = m_ruleSetList.getSelectedIndices();
		if (indices != null && indices.length > 0) {
			m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolbarBorder
					.getClientPanel(), 1, 16777216));

			for (int i = 0; i < indices.length; i++) {
				// For a multi-selection, up is disabled if any selected index is 0, and down if
				// any is last. This keeps onUp and onDown from moving an item out of range.
				if (indices[i] == 0) {
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolbarBorder
							.getClientPanel(), 2, 4));
				}
				if (indices[i] == m_ruleSetList.getModel().getSize() - 1) {
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolbarBorder
							.getClientPanel(), 2, 8));
				}
			}
		}
		m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolbarBorder.getClientPanel(),
				1, 2048));
	}

	/**
	 * Called when add to rule sets button is pressed.
	 */
	private void onAdd()
	{
		if (m_ruleSetSelectionDialog == null)
			m_ruleSetSelectionDialog = new VWRuleSetSelectionDialog(m_authPropertyData);
		m_ruleSetSelectionDialog.reinitialize(m_mapNode, getSelectedRuleSetType());
		m_ruleSetSelectionDialog.show();
		if (m_ruleSetSelectionDialog.getStatus() == 0)
			reinitializeList(null);
	}

	/**
	 * Called when up of rule sets button is pressed.
	 * 
	 * @param indices
	 *            An array pointing to the rulesets to move up.
	 */
	private void onUp(int[] indices)
	{
		try {
			if (indices.length == 0)
				return;

			DefaultListModel listModel = (DefaultListModel) m_ruleSetList.getModel();

			// Goes in ascending order so each item moves into a slot above it that has already
			// been settled. With [1,2], item 1 goes to 0, then item 2 goes to 1, keeping their
			// relative order.
			for (int i = 0; i < indices.length; i++) {
				Object item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i] - 1, item);
			}

			adjustIndices(indices, -1);
			m_ruleSetList.setSelectedIndices(indices);
			// Called after the indices are shifted, so it scrolls to the new top position.
			m_ruleSetList.ensureIndexIsVisible(indices[0]);

			updateMapNode();
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Called when down of rule sets button is pressed.
	 * 
	 * @param indices
	 *            An array pointing to the rulesets to move down.
	 */
	private void onDown(int[] indices)
	{
		try {
			if (indices.length == 0)
				return;

			DefaultListModel listModel = (DefaultListModel) m_ruleSetList.getModel();

			// Goes in descending order for the same reason as onUp. Moving the lower item first
			// keeps adjacent selections from swapping with each other.
			for (int i = indices.length - 1; i >= 0; i--) {
				Object item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i] + 1, item);
			}

			adjustIndices(indices, 1);
			m_ruleSetList.setSelectedIndices(indices);
			m_ruleSetList.ensureIndexIsVisible(indices[indices.length - 1]);

			updateMapNode();
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Called when delete of rule sets button is pressed.
	 * 
	 * @param indices
	 *            An array pointing to the rulesets to delete.
	 */
	private void onDelete(int[] indices)
	{
		try {
			if (indices.length == 0)
				return;

			DefaultListModel listModel = (DefaultListModel) m_ruleSetList.getModel();

			// Removes from highest to lowest so the indices still pending are not shifted by
			// earlier removals. This relies on getSelectedIndices returning them in ascending
			// order.
			for (int i = indices.length - 1; i >= 0; i--) {
				listModel.removeElementAt(indices[i]);
			}

			// No row stays selected after removal, so up, down and delete become disabled.
			updateButtonState();
			updateMapNode();
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Adjust the indices based on a specific value.
	 * 
	 * @param indices
	 *            An array of the indices to adjust.
	 * @param nValue
	 *            The value to add.
	 */
	private void adjustIndices(int[] indices, int nValue)
	{
		// Changes the caller's array in place; onUp and onDown then reuse it as the new selection.
		for (int i = 0; i < indices.length; i++) {
			indices[i] += nValue;
		}
	}

	/**
	 * Update the map node with the rulesets of the selected type.
	 */
	private void updateMapNode()
	{
		try {
			if (m_mapNode != null) {
				int nType = getSelectedRuleSetType();
				// With no type chosen (-1), the node is left unchanged.
				if (nType != -1) {
					Vector tempRuleSetNames = new Vector();
					DefaultListModel listModel = (DefaultListModel) m_ruleSetList.getModel();
					if (listModel != null && listModel.getSize() > 0)
					{
						VWRuleSetDefinition ruleSetDef = null;
						for (int i = 0; i < listModel.getSize(); i++)
						{
							ruleSetDef = (VWRuleSetDefinition) listModel.getElementAt(i);
							tempRuleSetNames.addElement(ruleSetDef.getName());
						}
					}
					// An empty list still gets written, as a zero-length array, which clears the
					// rule sets of this type on the node.
					String[] ruleSetDefNames = new String[tempRuleSetNames.size()];
					tempRuleSetNames.copyInto(ruleSetDefNames);
					m_mapNode.setRuleSets(nType, ruleSetDefNames);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Get the selected ruleset type.
	 * 
	 * @return int The type as an integer.
	 */
	private int getSelectedRuleSetType()
	{
		try {
			// Maps the displayed label back to the type code: before execution is 0, on save is 1,
			// after completion is 2. It returns -1 when nothing is selected or the label is
			// unknown.
			String type = (String) m_typeComboBox.getSelectedItem();
			if (type != null) {
				if (type.equals(VWResource.s_beforeExecution)) {
					return 0;
				}
				if (type.equals(VWResource.s_onSave)) {
					return 1;
				}
				if (type.equals(VWResource.s_afterCompletion)) {
					return 2;
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}

		return -1;
	}
}
