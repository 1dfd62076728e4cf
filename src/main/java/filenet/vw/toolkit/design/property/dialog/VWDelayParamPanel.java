package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The VWDelayParamPanel class represents the parameter panel associated with
 * the VWDelayInstruction instruction element.
 * 
 * 
 */
public class VWDelayParamPanel extends javax.swing.JPanel implements IVWExpressionTextFieldListener
{
	private GridBagConstraints m_gbCons = null;
	protected VWToolbarBorder m_delayBorder = null;
	protected VWExpressionTextField m_delayTextField = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;

	/**
	 * Default constructor
	 */
	public VWDelayParamPanel()
	{
		super();
	}

	/**
	 * Initialize the panel.
	 * 
	 * @param authPropertyData
	 *            The authored property
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;

		setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();

		// create the delay controls
		initDelayControls();
	}

	/**
	 * Sets the instruction definition associated with the panel.
	 * 
	 * @param instructionDef
	 *            The instruction definition.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		m_instructionDef = instructionDef;

		// The listener is detached while the text is loaded, so reading the definition does not
		// write it back or mark the data dirty.
		m_delayTextField.removeExpressionTextFieldListener(this);

		if (m_instructionDef != null)
		{
			// delay expression
			String time = VWInstruction.DelayInstructionGetTime(m_instructionDef);
			// The delay expression is shown exactly as stored; unlike the database panel, no
			// quotes are stripped.
			m_delayTextField.setText(time);
		}
		else
		{
			m_delayTextField.setText("");
		}

		m_delayTextField.addExpressionTextFieldListener(this);
	}

	/**
	 * initialize the delay controls
	 */
	private void initDelayControls()
	{
		// border without toolbar buttons
		m_delayBorder = new VWToolbarBorder(VWResource.s_delayExpressionStr, 0);

		JPanel clientPanel = m_delayBorder.getClientPanel();
		// A 1x1 grid makes the expression field fill the whole client area of the border.
		clientPanel.setLayout(new java.awt.GridLayout(1, 1));

		// m_authPropertyData must be set before this runs, which is why init assigns it before
		// creating the controls.
		m_delayTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_delayTextField.addExpressionTextFieldListener(this);

		clientPanel.add(m_delayTextField);

		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1;
		m_gbCons.weighty = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		add(m_delayBorder, m_gbCons);
	}

	/**
	 * Called when the delay expression text has been updated.
	 * 
	 * @param event
	 *            The VWExpressionTextFieldEvent.
	 */
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		updateDelayExpression();
	}

	/**
	 * update the underlying property model
	 */
	private void updateDelayExpression()
	{
		try
		{
			String expression = m_delayTextField.getText();
			// m_instructionDef may be null here if no definition has been set yet; any exception
			// raised by the setter is caught and logged.
			VWInstruction.DelayInstructionSetTime(m_instructionDef, expression);
			// The property data is marked dirty only after the setter returns, so a failed update
			// does not mark it dirty.
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
