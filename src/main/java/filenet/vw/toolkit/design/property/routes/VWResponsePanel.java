package filenet.vw.toolkit.design.property.routes;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Response panel is a panel enclosing all the controls required to display
 * the Condition(count(response)). This way we keep the code more modulable.
 */
public class VWResponsePanel extends JPanel implements ItemListener, IVWConditionParameterSource, IVWPropertyChangeListener,
		ActionListener
{
	/** the condition combo box */
	private JComboBox m_conditionCombo = null;

	/** the response combo box */
	private JComboBox m_responseCombo = null;

	/** the operator combo box */
	private JComboBox m_operatorsCombo = null;

	/** the field's value */
	private JTextField m_valueTextField = null;

	/** controls enabled/disabled together with the panel */
	private Vector m_controls = null;

	/** the selected route */
	private VWRouteDefinition m_routeDefinition = null;

	/** the selected node */
	private VWMapNode m_selectedMapNode = null;

	/**
	 * Constructor.
	 * 
	 * @param authPropertyData
	 *            The authPropertyData data.
	 */
	public VWResponsePanel(VWAuthPropertyData authPropertyData)
	{
		super();
		try
		{
			// border
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			m_controls = new Vector();
			createControls();
			// register for selection change events
			authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Enables/Disables the Panel. When disabling the panel we truly disable only
	 * the controls. This way the controls' colors are not modified.
	 * 
	 * @param bEnable
	 *            The boolean used to enalbe/disable the panel true=enable,
	 *            false=disable
	 */
	public void setEnabled(boolean bEnable)
	{
		JComponent component = null;

		super.setEnabled(bEnable);

		if (m_controls == null)
			return;
		for (int i = 0; i < m_controls.size(); i++)
		{
			component = (JComponent) (m_controls.elementAt(i));
			if (component != null)
				component.setEnabled(bEnable);
		}

		// After all controls are enabled, this reapplies the rule that the operator and value
		// controls are only active for COUNT.
		if (bEnable)
			enableExtraControls();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	/**
	 * selection changed implementation
	 * 
	 * @param event
	 *            cause of the selection change event
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object item = null;

		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		item = event.getItem();

		// A selected node is only remembered; it is later compared with the route's source step in
		// propertyChange.
		if (item != null && item instanceof VWMapNode)
		{
			m_selectedMapNode = (VWMapNode) item;
		}
		else if (item != null && item instanceof VWRouteDefinition)
		{
			// Selecting a route reloads the response list from its source step.
			setSelectedRoute((VWRouteDefinition) item);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * filenet.vw.toolkit.design.property.routes.IVWConditionParameterSource
	 * #getConditionString()
	 */
	/**
	 * get condition string implementation
	 * 
	 * @return String string
	 */
	public String getConditionString()
	{
		String conditionString = null;
		StringBuffer buffer = null;

		try
		{
			conditionString = (String) m_conditionCombo.getSelectedItem();

			buffer = new StringBuffer();
			// Produces "CONDITION(response)". For example, ANY with response "Approve" gives
			// "ANY(Approve)". With no response selected, this gives "ANY(null)".
			buffer.append(conditionString + "(");
			buffer.append((String) m_responseCombo.getSelectedItem() + ")");

			if (conditionString.equals("COUNT"))
			{
				// Parse the oper string to convert it to a convenient string.
				String opString = (String) m_operatorsCombo.getSelectedItem();
				if (opString.equals(VWResource.s_isEqualOp))
					opString = " = ";
				else if (opString.equals(VWResource.s_notEqualOp))
					opString = " <> ";
				else if (opString.equals(VWResource.s_isGreaterThanOp))
					opString = " > ";
				else if (opString.equals(VWResource.s_isGreaterThanOrEqualOp))
					opString = " >= ";
				else if (opString.equals(VWResource.s_isLessThanOp))
					opString = " < ";
				else if (opString.equals(VWResource.s_isLessThanOrEqualOp))
					opString = " <= ";

				// Only COUNT takes a comparison. For example, "COUNT(Approve) >= 2".
				buffer.append(opString);
				buffer.append(m_valueTextField.getText());
			}

			return buffer.toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// Reached only after an exception, so callers get null instead of a partial string.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * filenet.vw.toolkit.utils.event.IVWPropertyChangeListener#propertyChange
	 * (filenet.vw.toolkit.utils.event.VWPropertyChangeEvent)
	 */
	/**
	 * property changed implementation
	 * 
	 * @param event
	 *            cause of the property changed event
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		try
		{
			if (m_routeDefinition == null)
				return;

			// Responses are reloaded only when the route starts at the node selected last. Changes
			// to other nodes are ignored.
			if (getSourceStep() != m_selectedMapNode)
				return;

			switch (event.getID())
			{
			// These property IDs cause the response list to be rebuilt from the current route.
			case VWPropertyChangeEvent.ADDED_RESPONSE:
			case VWPropertyChangeEvent.RENAMED_RESPONSE:
			case VWPropertyChangeEvent.REMOVED_RESPONSE:
			case VWPropertyChangeEvent.REORDERED_RESPONSES:
				setSelectedRoute(m_routeDefinition);
				break;
			default:
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	/**
	 * action performed
	 * 
	 * @param event
	 *            cause of event
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_conditionCombo)
			enableExtraControls();
	}

	/**
	 * This method create and initialize the component of this panel.
	 */
	private void createControls()
	{
		// layout constraints
		GridBagConstraints gbCons = null;
		try
		{
			// the panel layout
			setLayout(new GridBagLayout());

			// row
			gbCons = new GridBagConstraints();
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridheight = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(4, 4, 4, 4);
			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_conditionStr), gbCons);

			// condition combo box
			m_conditionCombo = new JComboBox();
			m_conditionCombo.addItem("ALL");
			m_conditionCombo.addItem("NONE");
			m_conditionCombo.addItem("ANY");
			m_conditionCombo.addItem("COUNT");
			// Changing the condition turns the operator and value controls on or off through
			// actionPerformed.
			m_conditionCombo.addActionListener(this);
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			add(m_conditionCombo, gbCons);
			m_controls.addElement(m_conditionCombo);

			// response label
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_responseStr), gbCons);

			// response combo box
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			m_responseCombo = new JComboBox();
			add(m_responseCombo, gbCons);
			m_controls.addElement(m_responseCombo);

			// operator label
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_operator), gbCons);

			// operator combo box
			m_operatorsCombo = new JComboBox();
			m_operatorsCombo.addItem(VWResource.s_isEqualOp);
			m_operatorsCombo.addItem(VWResource.s_notEqualOp);
			m_operatorsCombo.addItem(VWResource.s_isGreaterThanOp);
			m_operatorsCombo.addItem(VWResource.s_isGreaterThanOrEqualOp);
			m_operatorsCombo.addItem(VWResource.s_isLessThanOp);
			m_operatorsCombo.addItem(VWResource.s_isLessThanOrEqualOp);
			m_controls.addElement(m_operatorsCombo);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			add(m_operatorsCombo, gbCons);

			// row
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridheight = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_value), gbCons);

			// value field
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			m_valueTextField = new JTextField();
			add(m_valueTextField, gbCons);
			m_controls.addElement(m_valueTextField);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * set selectd route
	 * 
	 * @param routeDefinition
	 */
	private void setSelectedRoute(VWRouteDefinition routeDefinition)
	{
		String[] responses = null;

		try
		{
			m_routeDefinition = routeDefinition;

			if (m_routeDefinition != null)
			{
				VWMapNode mapNode = getSourceStep();
				if (mapNode != null && mapNode instanceof VWStepDefinition)
					responses = ((VWStepDefinition) mapNode).getResponses();
			}

			// When there is no route, or the source is not a step definition, responses is null
			// and the combo box is emptied.
			initializeComboBox(m_responseCombo, responses);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initialize input fields
	 * 
	 * @param comboBox
	 * @param items
	 */
	private void initializeComboBox(JComboBox comboBox, String[] items)
	{
		DefaultComboBoxModel dataModel = null;

		try
		{
			// The cast holds because the combo boxes use the default model of JComboBox.
			dataModel = (DefaultComboBoxModel) comboBox.getModel();

			if (dataModel.getSize() > 0)
			{
				dataModel.removeAllElements();
			}

			if (items != null)
			{
				for (int i = 0; i < items.length; i++)
				{
					dataModel.addElement(items[i]);
				}
			}

			if (comboBox.getItemCount() > 0)
			{
				comboBox.setSelectedIndex(0);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * enable extra controls
	 */
	private void enableExtraControls()
	{
		String conditionString = null;
		boolean bEnable = false;

		conditionString = (String) m_conditionCombo.getSelectedItem();

		// Any condition other than COUNT disables the operator and value controls, which
		// getConditionString then ignores.
		if (conditionString.equals("COUNT"))
		{
			bEnable = true;
		}

		// These controls are also in m_controls, so setEnabled(true) turns them on before this
		// method corrects them.
		m_operatorsCombo.setEnabled(bEnable);
		m_valueTextField.setEnabled(bEnable);
	}

	/**
	 * get source step
	 * 
	 * @return VWMapNode
	 */
	private VWMapNode getSourceStep()
	{
		try
		{
			if (m_routeDefinition == null)
				return null;

			return m_routeDefinition.getSourceStep();
		}
		catch (Exception ex)
		{
			// Failures while reading the source step are not logged and are treated the same as
			// having no source step.
			return null;
		}
	}
} /* WhiteBoard Response Panel */
