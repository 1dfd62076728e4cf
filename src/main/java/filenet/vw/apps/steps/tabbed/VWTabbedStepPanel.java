package filenet.vw.apps.steps.tabbed;

import filenet.vw.apps.steps.tabbed.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.runtime.step.beans.VWLabel;
import filenet.vw.toolkit.runtime.step.beans.VWPanel;
import filenet.vw.toolkit.runtime.step.beans.VWTabbedPane;
import filenet.vw.toolkit.runtime.step.beans.VWTextArea;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Step panel made up of an instruction panel, a tabbed pane and a button panel.
 */
public class VWTabbedStepPanel extends VWPanel
{

	public void addNotify() 
	{
		super.addNotify();
	}

	/**
	 * The cancel, complete, reassign, return and save hooks add nothing for this step; only the
	 * load hook builds the UI.
	 */
	protected void performExtraCancelOperations()
	{
	}

	protected void performExtraCompleteOperations()
	{
	}

	/**
	 * Lays out the content panel of this step and refreshes the parent container.
	 */
	protected void performExtraLoadOperations()
	{
		VWLabel label = null;
	
		try
		{
			//  build the content panel
			setLayout(new BorderLayout(4, 4));
			// Six pixels of empty space on every side of the step content.
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		
			add(getContentPanel(), BorderLayout.CENTER);

			//  invalidate content and update so that the border lines up properly
			if (m_parentContainer != null)
			{
				// The order matters: invalidate marks the layout stale, validate lays it out again
				// with the new content, and repaint redraws it.
				m_parentContainer.invalidate();
				m_parentContainer.validate();
				m_parentContainer.repaint();
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected void performExtraReassignOperations()
	{
	}

	protected void performExtraReturnOperations()
	{
	}

	protected void performExtraSaveOperations()
	{
	}

	/**
	 * Builds and returns the main content panel for this step.  This panel is made up
	 * of an "Instructions" section, a tabbed pane and a button panel.
	 * 
	 * @return   Main content panel for this step.
	 */
	private JPanel getContentPanel()
	{
		JPanel panel = null;
		
		try
		{
			//  build main content panel of applet
			panel = new JPanel();
			panel.setLayout(new BorderLayout(4, 4));
			panel.add(getInstructionPanel(), BorderLayout.NORTH);
			// In BorderLayout the CENTER component takes all space left by the instruction panel
			// above and the button panel below.
			panel.add(new VWTabbedPane(), BorderLayout.CENTER);
			panel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}

	/**
	 * Builds and returns the "Instructions" portion of the main step panel
	 * for this step, showing the step description.
	 * 
	 * @return   Instruction panel for this step.
	 */
	private JPanel getInstructionPanel()
	{
		JPanel panel = null;
		VWTextArea vwTextArea = null;
		VWToolbarBorder toolbarBorder = null;
		
		try
		{
			//  build instruction panel
			panel = new JPanel();
			panel.setLayout(new BorderLayout(4, 4));
			
			//  build description text area
			toolbarBorder = new VWToolbarBorder(VWResource.s_instructions, 0);
			panel.add(toolbarBorder, BorderLayout.CENTER);
			vwTextArea = new VWTextArea();
			// The description text is read-only and wraps at word boundaries. It is three rows
			// tall, and longer text scrolls inside the scroll pane.
			vwTextArea.setParameterName("F_StepDescription");
			vwTextArea.setLineWrap(true);
			vwTextArea.setWrapStyleWord(true);
			vwTextArea.setEditable(false);
			vwTextArea.setOpaque(false);
			vwTextArea.setRows(3);
			
			toolbarBorder.getClientPanel().setLayout(new BorderLayout());
			toolbarBorder.getClientPanel().add(new JScrollPane(vwTextArea), BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}

	/**
	 * Builds and returns the button panel for this step.  The buttons
	 * may include the following based on capabilities allowed for this step:
	 * 		Complete
	 * 		Save
	 * 		Cancel
	 * 		Reassign
	 * 		Return
	 * 		History
	 * 		Status
	 * 		Help
	 * 
	 * @return   Button panel for this step.
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		VWButton vwButton = null;
		
		try
		{
			//  build button panel
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			
			//  get default grid bag constraints for laying out components
			gbCons = new GridBagConstraints();
			// Every button shares gridy 0, and gridx is advanced after each add, so the buttons
			// form one row. For example, a read-only step with no capabilities gets Cancel at
			// gridx 0 and Help at gridx 1.
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;
		
			// Read-only steps get no Complete or Save button. Cancel and Help are always added.
			if (!m_readOnly)
			{
				//  add complete button
				vwButton = new VWButton();
				vwButton.setParameterName("F_Complete");
				vwButton.setText(VWResource.s_complete);
				vwButton.setToolTipText(VWResource.s_complete);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}
				
			if (!m_readOnly)
			{
				//  add save button
				vwButton = new VWButton();
				vwButton.setParameterName("F_Save");
				vwButton.setText(VWResource.s_save);
				vwButton.setToolTipText(VWResource.s_save);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}
			
			//  add cancel button
			vwButton = new VWButton();
			vwButton.setParameterName("F_Cancel");
			// Cancel and Help labels come from the toolkit-wide resources, not this step's
			// VWResource.
			vwButton.setText(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			vwButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			panel.add(vwButton, gbCons);
			gbCons.gridx++;
				
			// Reassign and Return need both the capability and a writable step, while History and
			// Status need only the capability. If m_vwStepElement throws here, the exception is
			// logged and the panel is returned with the buttons added so far.
			if (m_vwStepElement.getCanReassign() && !m_readOnly)
			{
				//  add reassign button
				vwButton = new VWButton();
				vwButton.setParameterName("F_Reassign");
				vwButton.setText(VWResource.s_reassignDots);
				vwButton.setToolTipText(VWResource.s_reassignDots);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}
			
			if (m_vwStepElement.getCanReturnToSource() && !m_readOnly)
			{
				//  add return button
				vwButton = new VWButton();
				vwButton.setParameterName("F_Return");
				vwButton.setText(VWResource.s_returnDots);
				vwButton.setToolTipText(VWResource.s_returnDots);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}

			if (m_vwStepElement.getCanViewHistory())
			{
				//  add history button
				vwButton = new VWButton();
				vwButton.setParameterName("F_History");
				vwButton.setText(VWResource.s_historyDots);
				vwButton.setToolTipText(VWResource.s_historyDots);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}
	
			if (m_vwStepElement.getCanViewStatus())
			{
				//  add status button
				vwButton = new VWButton();
				vwButton.setParameterName("F_Status");
				vwButton.setText(VWResource.s_statusDots);
				vwButton.setToolTipText(VWResource.s_statusDots);
				panel.add(vwButton, gbCons);
				gbCons.gridx++;
			}
			
			//  add help button
			vwButton = new VWButton();
			vwButton.setParameterName("F_Help");
			vwButton.setText(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
			vwButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
			panel.add(vwButton, gbCons);
			gbCons.gridx++;
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}
}
