package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Read-only details panel for an XML data field: its name, schema, schema element and description.
 */
class VWXMLDataFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
	private JTextField m_name = null;
	private JTextField m_schema = null;
	private JTextField m_element = null;
	private JTextArea m_description = null;
	private VWExpressionItem m_expressionItem = null;

	/**
	 * The constructor builds nothing. init must run before clean or setExpressionItem, since both
	 * use the text components it creates.
	 */
	public VWXMLDataFieldDescriptionPanel(Container parent, VWWorkflowDefinition workflowDefinition)
	{
	}

	public void init()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.weightx = 1;
		// The rows stack in one column. The three single-line fields fill only horizontally, and
		// weightx 1 gives them the full width.
		m_name = (JTextField) addRow(VWResource.s_name, new JTextField(), gbCons);
		m_schema = (JTextField) addRow(VWResource.s_schema, new JTextField(), gbCons);
		m_element = (JTextField) addRow(VWResource.s_element, new JTextField(), gbCons);
		// These settings stay on for the description row alone, so only the description takes the
		// spare height.
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weighty = 1;
		m_description = (JTextArea) addRow(VWResource.s_description, new JTextArea(), gbCons);
	}

	private JTextComponent addRow(String title, JTextComponent text, GridBagConstraints gbCons)
	{
		VWToolbarBorder border = new VWToolbarBorder(title);
		add(border, gbCons);
		JPanel panel = border.getClientPanel();
		panel.setLayout(new GridLayout());
		text.setEditable(false);
		// Text areas go inside a scroll pane so long descriptions can scroll. Single-line fields
		// are added directly.
		panel.add(text instanceof JTextArea ? (java.awt.Component) new JScrollPane(text) : text);
		return text;
	}

	public void clean()
	{
		m_name.setText("");
		m_schema.setText("");
		m_element.setText("");
		m_description.setText("");
	}

	public void setExpressionItem(VWExpressionItem expressionItem)
	{
		m_expressionItem = expressionItem;
		// A null item, or an item that is not a field definition, leaves the shown text as it was.
		Object property = expressionItem == null ? null : expressionItem.getExpressionItem();
		if (property instanceof VWFieldDefinition)
		{
			try
			{
				VWFieldDefinition field = (VWFieldDefinition) property;
				m_name.setText(field.getName());
				m_schema.setText(field.getXMLSchemaName());
				m_element.setText(field.getXMLSchemaElement());
				m_description.setText(field.getDescription());
			}
			catch (Exception e)
			{
				// Fields set before the exception keep their new text.
				VWDebug.logException(e);
			}
		}
	}

	public String getExpressionItem()
	{
		// Null until an item has been set.
		return m_expressionItem == null ? null : m_expressionItem.toString();
	}
}
