/*
 * Shows the rule set names attached to a process step, grouped by when the rules run: before
 * execution, on save, and after completion. The constructor decides which of the three groups
 * apply from the type of parent panel, then builds a type combo and a rule set list. initData
 * fetches names only for the enabled groups; updateDisplay fills the combo with one label per
 * enabled group, selects the first, and lists its rule sets. Choosing another label calls
 * actionPerformed, which maps the label back to its array through getProperRuleSetsDef.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Display the rules for a process step */
public class VWStepRulePanel extends VWStepPropTabPanel implements ActionListener
{
	private VWMapNode m_mapNode = null;
	/**
	 * One array per rule type, filled by initData with getRuleSetNames indices 0, 1 and 2; each
	 * stays null when its flag is false.
	 */
	private String[] m_beforeRuleSetNames = null;
	private String[] m_onSaveRuleSetNames = null;
	private String[] m_afterRuleSetNames = null;
	/**
	 * These flags are set only in the constructor and control which arrays are loaded and which
	 * combo entries appear.
	 */
	private boolean m_bBeforeRuleType = false;
	private boolean m_bOnSaveRuleType = false;
	private boolean m_bAfterRuleType = false;
	private JLabel m_ruleNameLabel = null;
	private JComboBox m_ruleTypeCombo = null;
	private DefaultComboBoxModel m_ruleTypeComboModel = null;
	private JList m_ruleSetsList = null;
	private DefaultListModel m_ruleSetsListModel = new DefaultListModel();

	/** Create a step property sheet rule set definitions panel
	 *
	 * @param parent - parent frame window
	 * @param parentPanel - parent property sheet panel
	 */
	public VWStepRulePanel(Frame parent, VWBaseStepPropPanel parentPanel)
	{
		super(parent, parentPanel);

		// Launch step parents have no before-execution rules, only queue-user parents get on-save
		// rules, and after-completion always applies.
		if (parentPanel instanceof VWLaunchStepPropPanel)
			m_bBeforeRuleType = false;
		else
			m_bBeforeRuleType = true;

		if (parentPanel instanceof VWQueueUserStepPropPanel)
			m_bOnSaveRuleType = true;
		else
			m_bOnSaveRuleType = false;

		m_bAfterRuleType = true;

		m_type = 8;

		preSetupLayout();
	}

	/**
	 * Drops the widgets and models and removes all children; the rule set name arrays and
	 * m_mapNode are not cleared here.
	 */
	public void removeReferences()
	{
		super.removeReferences();

		m_ruleSetsList = null;
		m_ruleSetsListModel = null;
		m_ruleTypeCombo = null;
		m_ruleTypeComboModel = null;

		removeAll();
	}

	/**
	 * Also fires when updateDisplay calls setSelectedIndex, so the list may be built twice;
	 * initRuleSetsModel clears it first, so the result is the same.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// handle rule type combo changed event
		if (ev.getSource().equals(m_ruleTypeCombo))
		{
			String ruleType = (String) m_ruleTypeCombo.getSelectedItem();
			String[] ruleSets = getProperRuleSetsDef(ruleType);
			initRuleSetsModel(ruleSets);
		}
	}

	/**
	 * Loads only once, guarded by isInitialized. Disabled rule types keep null arrays, and a null
	 * m_step clears everything. Failures are logged and rethrown.
	 */
	protected void initData() throws Exception
	{
		if (isInitialized())
			return;

		try	{
			if (m_step != null) {
				m_mapNode = m_step.getMapNode();		

				if (m_bBeforeRuleType)
					m_beforeRuleSetNames = m_mapNode.getRuleSetNames(0);
				if (m_bOnSaveRuleType)
					m_onSaveRuleSetNames = m_mapNode.getRuleSetNames(1);
				if (m_bAfterRuleType)
					m_afterRuleSetNames = m_mapNode.getRuleSetNames(2);
			}
			else {
				m_mapNode =  null;	
				m_beforeRuleSetNames = null;
				m_onSaveRuleSetNames = null;
				m_afterRuleSetNames = null;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			throw e;
		}
	}

	protected void preSetupLayout()
	{
		JPanel ruleSetsPanel = new JPanel();
		JPanel ruleTypePanel = new JPanel();
		GridBagConstraints c = new GridBagConstraints();
		Insets insets = new Insets(0,4,0,4);
		Insets nullInsets = new Insets(0, 0, 0, 0);

		VWToolbarBorder ruleSetsBorder = null;
		JScrollPane ruleSetsScrollPane = null;
		ruleSetsBorder = new VWToolbarBorder(VWResource.s_ruleSets, 0);	
		ruleSetsPanel = ruleSetsBorder.getClientPanel();
		ruleSetsPanel.setLayout(new BorderLayout());

		if (m_ruleSetsList == null)
			m_ruleSetsList = new JList(m_ruleSetsListModel);
		ruleSetsScrollPane = new JScrollPane(m_ruleSetsList);
		ruleSetsScrollPane.setPreferredSize(new Dimension(10, 50));

		setLayout(new GridBagLayout());
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,4,8,4);
		// createRuleTypePanel also creates the combo and its model, so both exist before
		// updateDisplay or initRuleComboModel runs.
		ruleTypePanel = createRuleTypePanel();
		add(ruleTypePanel, c);

		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = insets;
		add(ruleSetsBorder, c);

		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill =  GridBagConstraints.VERTICAL;
		c.weightx = 0.0;
		c.weighty = 0.3;
		c.insets = nullInsets;
		// The strut in column 0 gives the rule set row a minimum height and its 0.3 vertical
		// weight; the scroll pane in column 2 takes all horizontal stretch.
		add(Box.createVerticalStrut(300), c);
		c.gridx = 1;
		c.weighty = 0.0;
		add(Box.createVerticalStrut(150), c);
		c.gridx = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill =  GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = insets;
		add(ruleSetsScrollPane, c);
	}

	protected void setupLayout()
	{
		updateDisplay();
	}

	/**
	 * Rebuilds the combo, selects its first entry and lists the matching rule sets. For a
	 * queue-user parent the entries are before-execution, on-save and after-completion, so the
	 * before-execution names are shown first.
	 */
	protected void updateDisplay()
	{
		initRuleComboModel();
		if (m_ruleTypeCombo != null && m_ruleTypeComboModel.getSize() > 0)
		{
			m_ruleTypeCombo.setSelectedIndex(0);
			String ruleType = (String) m_ruleTypeCombo.getSelectedItem();
			String[] ruleSets = getProperRuleSetsDef(ruleType);
			initRuleSetsModel(ruleSets);
		}
		else
		{
			m_ruleTypeCombo.setSelectedIndex(-1);
			initRuleSetsModel(null);
		}
		updateUI();
	}

	/**
	 * Label in column 0 at natural size; combo in column 1 with weightx 1 and horizontal fill, so
	 * it takes the rest of the row.
	 */
	private JPanel createRuleTypePanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		// rule type
		m_ruleNameLabel = new JLabel(VWResource.s_typeLabel);
		m_ruleTypeComboModel = new DefaultComboBoxModel();
		m_ruleTypeCombo = new JComboBox(m_ruleTypeComboModel);
		m_ruleTypeCombo.addActionListener(this);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;	
		panel.add(m_ruleNameLabel, c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets = new Insets(0,6,0,4);
		// give the combo a fixed preferred size
		m_ruleTypeCombo.setPreferredSize(new Dimension(40, 20));
		panel.add(m_ruleTypeCombo, c);

		return panel;
	}

	/**
	 * Entries are added in a fixed order (before, on save, after), so index 0 is always the
	 * earliest enabled type.
	 */
	private void initRuleComboModel()
	{
		if (m_ruleTypeCombo == null)
			return;

		if(m_ruleTypeComboModel == null)
		{
			m_ruleTypeComboModel	 = new DefaultComboBoxModel();
			m_ruleTypeCombo.setModel(m_ruleTypeComboModel);
		}
		else
			m_ruleTypeComboModel.removeAllElements();

		if (m_bBeforeRuleType)
			m_ruleTypeComboModel.addElement(VWResource.s_beforeExecution);
		if (m_bOnSaveRuleType)
			m_ruleTypeComboModel.addElement(VWResource.s_onSave);
		if (m_bAfterRuleType)
			m_ruleTypeComboModel.addElement(VWResource.s_afterCompletion);

		// placeholder entry when no rule type applies
		if (m_ruleTypeComboModel.getSize() == 0) {
			// The constructor always enables after-completion, so this entry appears only if the
			// flags are changed elsewhere; it matches no rule type, so the list shows nothing.
			m_ruleTypeComboModel.addElement(VWResource.s_none);
		}
	}

	/**
	 * A null array leaves the list empty; names are added in array order and are not checked for
	 * null or duplicates.
	 */
	private void initRuleSetsModel(String[] ruleSets)
	{
		if (m_ruleSetsList == null)
			return;

		if(m_ruleSetsListModel == null)
		{
			m_ruleSetsListModel = new DefaultListModel();
			m_ruleSetsList.setModel(m_ruleSetsListModel);
		}
		else
			m_ruleSetsListModel.removeAllElements();

		if (ruleSets != null) {
			for (int i=0; i<ruleSets.length; i++)
				m_ruleSetsListModel.addElement(ruleSets[i]);
		}
	}

	/**
	 * Compares the displayed label case-insensitively with the same resource strings used to fill
	 * the combo; any other label, including the none placeholder or a null selection, returns
	 * null.
	 */
	private String[] getProperRuleSetsDef(String ruleType)
	{
		String[] ruleSets = null;

		if (VWStringUtils.compareIgnoreCase(ruleType, VWResource.s_beforeExecution) == 0)
			ruleSets = m_beforeRuleSetNames;
		else if (VWStringUtils.compareIgnoreCase(ruleType, VWResource.s_onSave) == 0)
			ruleSets = m_onSaveRuleSetNames;
		else if (VWStringUtils.compareIgnoreCase(ruleType, VWResource.s_afterCompletion) == 0)
			ruleSets = m_afterRuleSetNames;

		return ruleSets;
	}
}
