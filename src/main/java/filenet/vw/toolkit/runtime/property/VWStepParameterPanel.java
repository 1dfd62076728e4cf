/*
 * Lists the parameter definitions of the selected step's definition in a two-column table that
 * cannot be edited. The base tab calls initData for each new selection to load the parameters,
 * then setupLayout builds the table with its renderers the first time and updateDisplay refills
 * the rows after that.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The Parameters tab of a step: each parameter of the step definition with its value
 * expression.
 */
public class VWStepParameterPanel extends VWStepPropTabPanel
{
	/**
	 * Loaded once when the class is initialized and shared by all instances.
	 */
	static ImageIcon m_attachmentIcon = VWImageLoader.createImageIcon("attachment.gif");
	static ImageIcon m_workflowGroupIcon = VWImageLoader.createImageIcon("workflowgroup.gif");
	static ImageIcon m_dataFieldIcon = VWImageLoader.createImageIcon("datafield.gif");

	private VWParameterDefinition[] m_parameters = null;
	/**
	 * isCellEditable always returns false, so the table only displays.
	 */
	private DefaultTableModel m_tableModel = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_value }, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public VWStepParameterPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		super(parentFrame, propPanel);
	}

	protected void initData() throws Exception
	{
		// A missing step or definition leaves the parameter array null, which shows an empty
		// table.
		VWStepDefinition definition = m_step == null ? null : m_step.getStepDefinition();
		m_parameters = definition == null ? null : definition.getParameterDefinitions();
	}

	protected void setupLayout()
	{
		JTable table = new JTable(m_tableModel);
		// Both columns hold the same parameter object; each renderer decides what to draw from it.
		table.getColumnModel().getColumn(0).setCellRenderer(new VWStepParameterIconRenderer(this));
		table.getColumnModel().getColumn(1).setCellRenderer(new VWStepParameterValueRenderer(this));
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		updateDisplay();
	}

	protected void updateDisplay()
	{
		// Old rows are cleared first so a new selection does not add to the previous one.
		m_tableModel.setRowCount(0);
		for (int i = 0; m_parameters != null && i < m_parameters.length; i++)
			m_tableModel.addRow(new Object[] { m_parameters[i], m_parameters[i] });
	}
}
