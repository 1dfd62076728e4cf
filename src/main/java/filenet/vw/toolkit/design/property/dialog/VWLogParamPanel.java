/*
 * Lets the user edit the event type and event message expressions of a log instruction, each in
 * its own bordered expression field. init builds both fields and must run before
 * setInstructionDefinition, which loads the instruction's current values into them. Every later
 * text change is written straight back to the instruction through VWInstruction and marks the
 * authoring data dirty.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/*
 * Panel for editing the event type and event message expressions of a log instruction.
 */
public class VWLogParamPanel extends JPanel implements IVWExpressionTextFieldListener
{
	/**
	 * Shared by both rows and changed between them. Only gridy and weighty differ for the second
	 * row.
	 */
	private GridBagConstraints m_gbCons = null;

	protected VWToolbarBorder m_eventTypeBorder = null;
	protected VWExpressionTextField m_eventTypeTextField = null;

	protected VWToolbarBorder m_eventMessageBorder = null;
	protected VWExpressionTextField m_eventMessageTextField = null;

	// authoring property data interface
    private VWAuthPropertyData m_authPropertyData = null;
    private VWInstructionDefinition m_instructionDef = null;

	/**
	 * Initialize the log parameter panel
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();
		initLogControls();
	}

	/**
	 * Listeners are detached while the loaded values are set, so filling the fields does not write
	 * them back or mark the data dirty. They are reattached afterwards.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		String type;
		String msg;

		m_instructionDef = instructionDef;

		m_eventTypeTextField.removeExpressionTextFieldListener(this);
		m_eventMessageTextField.removeExpressionTextFieldListener(this);
		type = VWInstruction.LogInstructionGetEventType(m_instructionDef);
		msg = VWInstruction.LogInstructionGetEventMessage(m_instructionDef);
		m_eventTypeTextField.setText(type);
		m_eventMessageTextField.setText(msg);
		m_eventTypeTextField.addExpressionTextFieldListener(this);
		m_eventMessageTextField.addExpressionTextFieldListener(this);
	}

	/**
	 * Initialize the static step log controls
	 */
	private void initLogControls()
	{
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		// The type row keeps its natural height. The message row below gets weighty 1.0 and takes
		// the extra vertical space.
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0,0,0,0);

		m_eventTypeBorder = new VWToolbarBorder(VWResource.s_eventTypeExpression);
		add(m_eventTypeBorder, m_gbCons);
	
		JPanel clientPanel = m_eventTypeBorder.getClientPanel();
		clientPanel.setLayout(new GridLayout());
		m_eventTypeTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_eventTypeTextField.addExpressionTextFieldListener(this);
		clientPanel.add(m_eventTypeTextField);

		m_eventMessageBorder = new VWToolbarBorder(VWResource.s_eventMessageExpression);

		// Moves to row 1 while keeping the anchor, fill and insets set above.
		m_gbCons.gridy++;
		m_gbCons.weighty = 1.0;
		add(m_eventMessageBorder, m_gbCons);

		JPanel messagePanel = m_eventMessageBorder.getClientPanel();
		messagePanel.setLayout(new GridLayout());
		m_eventMessageTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_eventMessageTextField.addExpressionTextFieldListener(this);
		messagePanel.add(m_eventMessageTextField);
	}

	// process text field events
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		Object src = event.getSource();

		// Dispatches by the identity of the source field. Events from any other source are
		// ignored.
		if (src == m_eventMessageTextField)
			updateEventMessage();
		else if (src == m_eventTypeTextField)
			updateEventType();
	}

	private void updateEventType()
	{
		// setDirty runs only after the setter returns, so a thrown exception is logged and the
		// dirty flag is left untouched. updateEventMessage follows the same order.
		try
		{
			String type = m_eventTypeTextField.getText();
			VWInstruction.LogInstructionSetEventType(m_instructionDef,type);
			m_authPropertyData.setDirty();	
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void updateEventMessage()
	{
		try
		{
			String msg = m_eventMessageTextField.getText();
			VWInstruction.LogInstructionSetEventMessage(m_instructionDef,msg);
			m_authPropertyData.setDirty();	
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
