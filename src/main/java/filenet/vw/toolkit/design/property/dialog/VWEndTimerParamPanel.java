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
 * The VWEndTimerParamPanel class represents the parameter panel associated with
 * the VWEndTimerInstruction element.
 * 
 * 
 */
public class VWEndTimerParamPanel extends javax.swing.JPanel implements IVWExpressionTextFieldListener
{
	private GridBagConstraints m_gbCons = null;
	protected VWToolbarBorder m_timerBorder = null;
	protected VWExpressionTextField m_timerTextField = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;

	/**
	 * Default constructor
	 */
	public VWEndTimerParamPanel()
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

		// create the timer controls
		initTimerControls();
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

		// The listener is detached while the text is loaded, so loading a definition does not
		// write it back or mark the data dirty.
		m_timerTextField.removeExpressionTextFieldListener(this);

		if (m_instructionDef != null)
		{
			// The timer expression is shown exactly as stored, with no quote handling.
			m_timerTextField.setText(VWInstruction.EndTimerInstructionGetTime(m_instructionDef));
		}
		else
		{
			m_timerTextField.setText("");
		}

		m_timerTextField.addExpressionTextFieldListener(this);
	}

	/**
	 * initialize the timer controls
	 */
	private void initTimerControls()
	{
		// border without toolbar buttons
		m_timerBorder = new VWToolbarBorder(VWResource.s_timerNameExpressionStr, 0);

		JPanel clientPanel = m_timerBorder.getClientPanel();
		clientPanel.setLayout(new java.awt.GridLayout());

		// m_authPropertyData must be set before this runs, which is why init assigns it before
		// creating the controls.
		m_timerTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_timerTextField.addExpressionTextFieldListener(this);

		clientPanel.add(m_timerTextField);

		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1;
		m_gbCons.weighty = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		add(m_timerBorder, m_gbCons);
	}

	/**
	 * Called when the timer name expression text has been updated.
	 * 
	 * @param event
	 *            The VWExpressionTextFieldEvent.
	 */
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		updateTimerName();
	}

	/**
	 * update the underlying property model
	 */
	private void updateTimerName()
	{
		try
		{
			String timerName = m_timerTextField.getText();
			// m_instructionDef may be null here if no definition has been set yet; any exception
			// is caught and logged, and the data is not marked dirty.
			VWInstruction.EndTimerInstructionSetTime(m_instructionDef, timerName);
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
