/*
 * Edits the route selected in the map. init builds a name field and a condition area, then listens
 * for selection and map changes. Selecting a route loads its name and condition. Typing in either
 * field, or switching the radio buttons, writes back into the route, marks the property data
 * dirty, and sends a property change that names the route as the changed item. A null condition
 * stands for "always true". releaseReferences detaches the listeners and drops the route.
 */
package filenet.vw.toolkit.design.property.routes;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The property panel of the selected route: its name and its condition. The condition is either
 * always true or an expression, which can be typed, built with the expression builder, or put
 * together from a field comparison or a step response count.
 */
public class VWRoutePropertyPanel extends JPanel implements ItemListener, IVWMapChangedListener, ActionListener,
	IVWExpressionTextFieldListener, DocumentListener, IVWPropertyChangeSource
{
	/**
	 * Set in init and cleared by releaseReferences.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * The route being edited. It is null while nothing is selected, and the write-back methods
	 * return early on null.
	 */
	private VWRouteDefinition m_route = null;
	/**
	 * Replaced by a new one-element Vector on each change and handed to listeners through
	 * getItemsChanged. It is null until the first change.
	 */
	private Vector m_changedItems = null;

	private JTextField m_nameTextField = null;
	private JRadioButton m_alwaysTrueRadio = null;
	private JRadioButton m_conditionalRadio = null;
	private VWExpressionTextField m_conditionTextField = null;
	private JTabbedPane m_conditionSources = null;
	private JButton m_insertButton = null;
	private JButton m_leftParenButton = null;
	private JButton m_rightParenButton = null;

	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			// Stored first, because createConditionPanel passes it to the expression field and to
			// both condition source tabs.
			m_authPropertyData = authPropertyData;
			setLayout(new BorderLayout());
			add(createNamePanel(), BorderLayout.NORTH);
			add(createConditionPanel(), BorderLayout.CENTER);
			// Starts with no route, so every control comes up cleared and disabled.
			setSelectedRoute(null);

			// Registered only after the controls exist, because both handlers use them.
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public void reselectRoute()
	{
		// Announces the current route again through the selection notifier. Does nothing when no
		// route is shown.
		if (m_route != null)
			m_authPropertyData.getSelectionChangeEventNotifier().notifySelectionChange(1, m_route);
	}

	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/routepropertypanel.htm");
	}

	public void releaseReferences()
	{
		if (m_authPropertyData != null)
		{
			m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
		}
		// Clears the components and both references, so the panel holds neither the route nor the
		// property data afterwards.
		removeAll();
		m_route = null;
		m_authPropertyData = null;
	}

	public void itemStateChanged(ItemEvent event)
	{
		// Only selections of a route are taken. Deselections and any other item type are ignored,
		// so the panel keeps showing its route when, for example, a step is selected.
		if (event.getStateChange() == ItemEvent.SELECTED && event.getItem() instanceof VWRouteDefinition)
			setSelectedRoute((VWRouteDefinition)event.getItem());
	}

	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID())
		{
			case VWMapChangedEvent.ITEMS_REMOVED:
				// The notifier supplies the routes removed by this change. If the displayed route
				// is among them, compared by identity, the panel is cleared.
				VWRouteDefinition[] routes = m_authPropertyData.getMapChangeEventNotifier().getChangedRoutes();
				for (int i = 0; routes != null && i < routes.length; i++)
				{
					if (routes[i] == m_route)
						setSelectedRoute(null);
				}
				break;

			// A new workflow definition always clears the panel.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				setSelectedRoute(null);
				break;
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		// Either radio button switches which condition controls are usable and rewrites the
		// condition. "Always true" stores null; "conditional" stores the typed text.
		if (source == m_alwaysTrueRadio || source == m_conditionalRadio)
		{
			enableConditionControls();
			updateCondition();
		}
		else if (source == m_insertButton)
		{
			// Each tab added in createConditionPanel is cast to IVWConditionParameterSource. A
			// null result means nothing is inserted.
			IVWConditionParameterSource conditionSource = (IVWConditionParameterSource)m_conditionSources.getSelectedComponent();
			String condition = conditionSource.getConditionString();
			if (condition != null)
				appendCondition(condition);
		}
		else if (source == m_leftParenButton)
			appendCondition("(");
		else if (source == m_rightParenButton)
			appendCondition(")");
	}

	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		updateCondition();
	}

	/**
	 * All three document callbacks rewrite the whole name, so inserts, removals and attribute
	 * changes are handled alike.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		updateName();
	}

	public void removeUpdate(DocumentEvent event)
	{
		updateName();
	}

	public void changedUpdate(DocumentEvent event)
	{
		updateName();
	}

	public void notifyPropertyChange()
	{
	}

	public Vector getItemsChanged()
	{
		return m_changedItems;
	}

	private JPanel createNamePanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.insets = new Insets(4, 4, 4, 4);
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_routeName)), gbCons);

		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1;
		m_nameTextField = new JTextField();
		// The document listener renames the route on each keystroke; nothing is deferred until
		// focus leaves.
		m_nameTextField.getDocument().addDocumentListener(this);
		panel.add(m_nameTextField, gbCons);
		return panel;
	}

	private JPanel createConditionPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(VWResource.s_routeCondition));
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1;
		gbCons.insets = new Insets(2, 4, 2, 4);

		m_alwaysTrueRadio = new JRadioButton(VWResource.s_routeAlwaysTrue);
		m_conditionalRadio = new JRadioButton(VWResource.s_conditionalRouting);
		ButtonGroup group = new ButtonGroup();
		group.add(m_alwaysTrueRadio);
		group.add(m_conditionalRadio);
		m_alwaysTrueRadio.addActionListener(this);
		m_conditionalRadio.addActionListener(this);
		panel.add(m_alwaysTrueRadio, gbCons);
		gbCons.gridy++;
		panel.add(m_conditionalRadio, gbCons);

		gbCons.gridy++;
		m_conditionTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_conditionTextField.addExpressionTextFieldListener(this);
		panel.add(m_conditionTextField, gbCons);

		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		// The source tabs take all extra vertical space. The button row below resets weighty to 0.
		gbCons.weighty = 1;
		m_conditionSources = new JTabbedPane();
		m_conditionSources.add(VWResource.s_fields2Str, new VWFieldPanel(m_authPropertyData));
		m_conditionSources.add(VWResource.s_responsesStr, new VWResponsePanel(m_authPropertyData));
		panel.add(m_conditionSources, gbCons);

		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weighty = 0;
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		m_insertButton = new JButton(VWResource.s_insertExpression);
		m_leftParenButton = new JButton("(");
		m_leftParenButton.setToolTipText(VWResource.s_addLeftParen);
		m_rightParenButton = new JButton(")");
		m_rightParenButton.setToolTipText(VWResource.s_addRightParen);
		m_insertButton.addActionListener(this);
		m_leftParenButton.addActionListener(this);
		m_rightParenButton.addActionListener(this);
		buttonPanel.add(m_insertButton);
		buttonPanel.add(m_leftParenButton);
		buttonPanel.add(m_rightParenButton);
		panel.add(buttonPanel, gbCons);
		return panel;
	}

	/**
	 * Shows the route's name and condition; a null route clears and disables the panel.
	 */
	private void setSelectedRoute(VWRouteDefinition route)
	{
		// m_route is cleared while the fields are filled, so any document or radio events raised
		// here find no route and write nothing to the old or the new one. It is set again once the
		// fields hold the new values.
		m_route = null;
		String condition = (route != null) ? route.getCondition() : null;
		m_nameTextField.setText((route != null) ? route.getName() : "");
		m_conditionTextField.setText((condition != null) ? condition : "");
		// A null condition selects "always true". Any string, even an empty one, selects
		// "conditional".
		m_alwaysTrueRadio.setSelected(condition == null);
		m_conditionalRadio.setSelected(condition != null);
		m_route = route;

		// Controls stay disabled for a null route or a map that cannot be edited.
		boolean bEditable = (route != null) && m_authPropertyData.isCurrentMapEditable();
		m_nameTextField.setEnabled(bEditable);
		m_alwaysTrueRadio.setEnabled(bEditable);
		m_conditionalRadio.setEnabled(bEditable);
		enableConditionControls();
	}

	private void enableConditionControls()
	{
		// For an editable route with condition "x > 1", the conditional radio is enabled and
		// selected, so all condition controls turn on. For the same route in a map that cannot be
		// edited, the radio is disabled and they all stay off.
		boolean bEnable = m_conditionalRadio.isEnabled() && m_conditionalRadio.isSelected();
		m_conditionTextField.setEnabled(bEnable);
		m_conditionSources.setEnabled(bEnable);
		// Each tab's panel is disabled as well, because setEnabled on the tabbed pane does not
		// reach its children.
		for (int i = 0; i < m_conditionSources.getTabCount(); i++)
			m_conditionSources.getComponentAt(i).setEnabled(bEnable);
		m_insertButton.setEnabled(bEnable);
		m_leftParenButton.setEnabled(bEnable);
		m_rightParenButton.setEnabled(bEnable);
	}

	private void appendCondition(String text)
	{
		String condition = m_conditionTextField.getText().trim();
		// A space is added except after empty text or "(", or before ")". For example, "a > 1"
		// plus ")" gives "a > 1)", "(" plus "b" gives "(b", and "a" plus "or" gives "a or".
		m_conditionTextField.setText((condition.length() == 0 || condition.endsWith("(") || text.equals(")")) ? condition + text : condition + " " + text);
		// Called directly so the route receives the joined text, whether or not setText has
		// already reported it.
		updateCondition();
	}

	/**
	 * Stores the condition in the route: none when it is always true, else the expression.
	 */
	private void updateCondition()
	{
		if (m_route == null)
			return;
		// The trimmed text is stored. A conditional route with an empty field stores "" rather
		// than null, so reloading it keeps "conditional" selected.
		m_route.setCondition(m_alwaysTrueRadio.isSelected() ? null : m_conditionTextField.getText().trim());
		notifyRouteChanged();
	}

	private void updateName()
	{
		if (m_route == null)
			return;
		// The name is stored untrimmed.
		m_route.setName(m_nameTextField.getText());
		notifyRouteChanged();
	}

	private void notifyRouteChanged()
	{
		// Marked dirty first. A fresh Vector then replaces the list, so listeners that read
		// getItemsChanged see only this route.
		m_authPropertyData.setDirty();
		m_changedItems = new Vector();
		m_changedItems.addElement(m_route);
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
	}
}
