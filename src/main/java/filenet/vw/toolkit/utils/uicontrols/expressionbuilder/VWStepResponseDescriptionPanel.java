package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Read-only details panel for a step response: it shows the response.
 */
class VWStepResponseDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
	private JTextField m_response = null;
	private VWExpressionItem m_expressionItem = null;

	public void init()
	{
		setLayout(new BorderLayout());
		VWToolbarBorder border = new VWToolbarBorder(VWResource.s_response);
		add(border, BorderLayout.NORTH);
		JPanel panel = border.getClientPanel();
		panel.setLayout(new GridLayout());
		m_response = new JTextField();
		m_response.setEditable(false);
		panel.add(m_response);
	}

	public void setExpressionItem(VWExpressionItem expressionItem)
	{
		m_expressionItem = expressionItem;
		Object response = expressionItem == null ? null : expressionItem.getExpressionItem();
		m_response.setText(response == null ? "" : response.toString());
	}

	public String getExpressionItem()
	{
		return m_expressionItem == null ? null : m_expressionItem.toString();
	}
}
