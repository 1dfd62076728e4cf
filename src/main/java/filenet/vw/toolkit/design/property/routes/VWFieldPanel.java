package filenet.vw.toolkit.design.property.routes;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The WhiteBoard Field panel is a panel enclosing all the controls required to
 * display the field information (Field's field,operator,value triplet).
 */
public class VWFieldPanel extends JPanel implements IVWMapChangedListener, IVWConditionParameterSource, IVWPropertyChangeListener
{
	/** the field's field combo box */
	private JComboBox m_fieldsCombo = null;

	/** the operator combo box */
	private JComboBox m_operatorsCombo = null;

	/** the field's value */
	private JTextField m_valueTextField = null;

	/** controls enabled/disabled together with the panel */
	private Vector m_controls = null;

	/** The authoring property data. */
	private VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Constructor.
	 * 
	 * @param authPropertyData
	 *            The authoring property data.
	 */
	public VWFieldPanel(VWAuthPropertyData authPropertyData)
	{
		super();
		try
		{
			m_authPropertyData = authPropertyData;
			// border
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			m_controls = new Vector();
			createControls();
			// register for map change events
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener((IVWMapChangedListener) this);
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch (Exception ex)
		{
			// Any failure during construction is only logged, so the panel can be left partly
			// built or unregistered.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Enables/Disables the Panel. When disabling the panel we truly disable
	 * only the controls. This way the controls' colors are not modified.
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
		// Only the controls in m_controls follow the enabled state; labels are never added to it,
		// so they keep their colors.
		for (int i = 0; i < m_controls.size(); i++)
		{
			component = (JComponent) (m_controls.elementAt(i));
			if (component != null)
				component.setEnabled(bEnable);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * filenet.vw.toolkit.design.property.event.IVWMapChangedListener#mapChanged
	 * (filenet.vw.toolkit.design.property.event.VWMapChangedEvent)
	 */
	/**
	 * map changed implementation
	 * 
	 * @param event
	 *            cause of the map changed event
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		try
		{
			switch (event.getID())
			{
			// Only this event ID reloads the field list; every other map change is ignored.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				reinitialize();
				break;
			default:
				break;
			}
		}
		catch (Exception ex)
		{
			// Exceptions thrown by reinitialize are logged and not passed back to the notifier.
			VWDebug.logException(ex);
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
		String fieldString = null;
		int nIndex = -1;
		boolean bIsString = false;
		boolean bIsArray = false;
		String opString = null;
		String valueString = null;
		StringBuffer buffer = null;

		try
		{
			fieldString = (String) m_fieldsCombo.getSelectedItem();

			// parse the fieldString to remove the field type, we dont need that.
			if (fieldString != null)
			{
				nIndex = fieldString.indexOf(" (");
				if (nIndex != -1)
				{
					// Takes the text between " (" and the closing ")". For example, "Amount
					// (Integer)" gives "Integer" and "Tags (String[])" gives "String[]". This
					// relies on the format built in getFieldNames.
					String tempString = fieldString.substring(nIndex + 2, fieldString.length() - 1);

					if (tempString != null)
					{
						// FIELD_TYPE_STRING is the string type
						bIsString = tempString.lastIndexOf(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == -1 ? false
								: true;
						// The "[]" suffix marks an array field, so the condition refers to the
						// first element. For example, "Tags (String[])" becomes "Tags[1]".
						bIsArray = tempString.lastIndexOf("[]") == -1 ? false : true;
					}

					// truncate the type part
					fieldString = fieldString.substring(0, nIndex);

					// if the field is an array then fieldname[1] for the first element
					if (bIsArray)
					{
						fieldString = fieldString + "[1]";
					}
				}
			}

			// Parse the oper string to convert it to a convenient string.
			opString = (String) m_operatorsCombo.getSelectedItem();

			// An operator that matches none of the resource strings is left as its displayed text,
			// with no spacing added. If nothing is selected, this throws and the method returns
			// null.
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

			valueString = m_valueTextField.getText();

			buffer = new StringBuffer();
			buffer.append(fieldString);
			buffer.append(opString);
			if (bIsString)
				buffer.append("\"");
			buffer.append(valueString);
			if (bIsString)
				buffer.append("\"");

			// For example, field "Amount", operator "is greater than" and value 5 produce "Amount
			// > 5". When bIsString is set, the value text is enclosed in double quotes.
			return buffer.toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// Reached only after an exception. Callers receive null in that case rather than a partial
		// condition.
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
		switch (event.getID())
		{
		// This fixed set of property IDs causes a full reload of the fields, which also clears the
		// value.
		case VWPropertyChangeEvent.ADDED_ATTACHMENT:
		case VWPropertyChangeEvent.CHANGED_ATTACHMENT:
		case VWPropertyChangeEvent.REMOVED_ATTACHMENT:
		case VWPropertyChangeEvent.RENAMED_ATTACHMENT:
		case VWPropertyChangeEvent.ADDED_FIELD:
		case VWPropertyChangeEvent.CHANGED_FIELD:
		case VWPropertyChangeEvent.REMOVED_FIELD:
		case VWPropertyChangeEvent.RENAMED_FIELD:
		case VWPropertyChangeEvent.ADDED_WFLGROUP:
		case VWPropertyChangeEvent.CHANGED_WFLGROUP:
		case VWPropertyChangeEvent.REMOVED_WFLGROUP:
		case VWPropertyChangeEvent.RENAMED_WFLGROUP:
		case VWPropertyChangeEvent.ADDED_XMLFIELD:
		case VWPropertyChangeEvent.RENAMED_XMLFIELD:
		case VWPropertyChangeEvent.REMOVED_XMLFIELD:
		case VWPropertyChangeEvent.CHANGED_XMLFIELD:
			reinitialize();
			break;
		default:
			break;
		}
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
			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_field), gbCons);

			// field combo box
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			m_fieldsCombo = new JComboBox();
			add(m_fieldsCombo, gbCons);
			m_controls.addElement(m_fieldsCombo);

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

			// value text field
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
	 * reinitialize when map definition changes
	 */
	private void reinitialize()
	{
		// Clears the value text because the old value may not apply to the newly selected first
		// field.
		initializeComboBox(m_fieldsCombo, getFieldNames(true));
		m_valueTextField.setText("");
	}

	/**
	 * get all the field names with their types into an array
	 * 
	 * @return string array containing field names with types
	 */
	private String[] getFieldNames(boolean bShowType)
	{
		VWFieldDefinition[] vwFieldDefs = null;
		Vector fieldNames = null;

		String fieldName = null;
		String[] items = null;

		try
		{
			// With no workflow definition this returns null, and initializeComboBox then leaves
			// the combo box empty.
			if (m_authPropertyData.getWorkflowDefinition() == null)
				return null;

			vwFieldDefs = m_authPropertyData.getFields();

			if (vwFieldDefs == null)
				return null;
			fieldNames = new Vector();

			for (int i = 0; i < vwFieldDefs.length; i++)
			{
				fieldName = vwFieldDefs[i].getName();
				// F_Trackers is excluded from the choices, so it can never be the subject of a
				// field condition.
				if (fieldName.equals("F_Trackers"))
					continue;

				if (bShowType)
				{
					// Builds "name (type)" or "name (type[])". getConditionString parses this
					// exact format, so both places must change together.
					String fieldType = VWFieldType.getLocalizedString(vwFieldDefs[i].getFieldType());
					if (vwFieldDefs[i].isArray())
						fieldName = fieldName.concat(" (" + fieldType + "[])");
					else
						fieldName = fieldName.concat(" (" + fieldType + ")");
				}
				fieldNames.addElement(fieldName);
			}

			items = new String[fieldNames.size()];
			fieldNames.copyInto(items);
			return items;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// After an exception, items is still null, because it is only assigned just before the
		// normal return.
		return items;
	}

	/**
	 * Initialize a combo.
	 */
	private void initializeComboBox(JComboBox comboBox, String[] items)
	{
		try
		{
			// The cast holds because the combo box is created with the no-argument JComboBox
			// constructor, whose model is a DefaultComboBoxModel.
			DefaultComboBoxModel dataModel = (DefaultComboBoxModel) comboBox.getModel();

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
				// Selects the first entry so getSelectedItem does not return null while the list
				// has items.
				comboBox.setSelectedIndex(0);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
} /* WhiteBoard Field Panel */
