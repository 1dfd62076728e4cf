/*
 * Launch-step form built on VWLaunchPanel. When the base class calls performExtraLoadOperations,
 * the panel lays out a content area and refreshes its parent container. The content area has three
 * regions. The top holds an instructions border with a read-only, word-wrapped text area bound to
 * the parameter name F_StepDescription. The centre holds an empty VWTabbedPane. The bottom holds a
 * row of three VWButtons bound to F_Complete, F_Cancel and F_Help. The complete and cancel hooks
 * do nothing, so those actions add no work beyond what the base class does. Each builder method
 * catches and logs its own exceptions and returns whatever panel it managed to build.
 */
package filenet.vw.apps.launchers.tabbed;

import filenet.vw.apps.launchers.tabbed.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.runtime.step.beans.VWLabel;
import filenet.vw.toolkit.runtime.step.beans.VWLaunchPanel;
import filenet.vw.toolkit.runtime.step.beans.VWTabbedPane;
import filenet.vw.toolkit.runtime.step.beans.VWTextArea;
import filenet.vw.toolkit.runtime.step.beans.VWTextField;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VWTabbedLaunchStepPanel extends VWLaunchPanel
{
	/**
	 * perform extra complete operations (required abstract method)
	 */
	protected void performExtraCompleteOperations()
	{
	}

	/**
	 * perform extra cancel operations (required abstract method)
	 */
	protected void performExtraCancelOperations()
	{
	}

	/**
	 * perform extra load operations (override abstract method)
	 */
	protected void performExtraLoadOperations()
	{
		VWLabel label = null;
		
		try
		{
			// show the contents panel.
			setLayout(new BorderLayout(4, 4));
			// A 6-pixel empty border keeps the content off the container edges.
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			add(getContentPanel(), BorderLayout.CENTER);
			
			// refresh the panel.
			if (m_parentContainer != null)
			{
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
	
	//
	// VWTabbedLaunchStepPanel
	//
	
	/**
	 * getContentPanel
	 *
	 */
	private JPanel getContentPanel()
	{
		JPanel panel = null;
		
		try
		{
			// create panel.
			panel = new JPanel();
			panel.setLayout(new BorderLayout(4, 4));

			// populate panel.
			panel.add(getInformationPanel(), BorderLayout.NORTH);
			panel.add(new VWTabbedPane(), BorderLayout.CENTER);
			panel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		// The result is null only if the JPanel constructor threw. A failure later returns a
		// partly filled panel.
		return panel;
	}

	/**
	 * getInformationPanel
	 *
	 */
	private JPanel getInformationPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		VWToolbarBorder toolbarBorder = null;
		JLabel label = null;
		VWLabel vwLabel = null;
		VWTextArea vwTextArea = null;
		VWTextField vwTextField = null;
		
		try
		{
			// create panel.
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			
			// create constraints.
			gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridheight = 2;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;
			
			// create instructions panel.
			gbCons.gridy++;
			gbCons.gridheight = 3;
			toolbarBorder = new VWToolbarBorder(VWResource.s_instructions, 0);
			panel.add(toolbarBorder, gbCons);
			toolbarBorder.getClientPanel().setLayout(new BorderLayout(4, 4));
			vwTextArea = new VWTextArea();
			vwTextArea.setParameterName("F_StepDescription");
			vwTextArea.setLineWrap(true);
			vwTextArea.setWrapStyleWord(true);
			// The text area is read-only and transparent, so the border's background shows
			// through. With 2 rows and word wrap, long descriptions scroll inside the JScrollPane.
			vwTextArea.setEditable(false);
			vwTextArea.setOpaque(false);
			vwTextArea.setRows(2);
			toolbarBorder.getClientPanel().add(new JScrollPane(vwTextArea), BorderLayout.CENTER);
			
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}

	/**
	 * getButtonPanel
	 *
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		VWButton vwButton = null;
		
		try
		{
			// create panel.
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			
			// create constraints.
			gbCons = new GridBagConstraints();
			// Every button cell has weightx 0 and fill NONE. The buttons keep their preferred
			// size, and GridBagLayout centres the row within the panel.
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;
			
			// launch the step.
			vwButton = new VWButton();
			vwButton.setParameterName("F_Complete");
			vwButton.setText(VWResource.s_launch);
			vwButton.setToolTipText(VWResource.s_launch);
			panel.add(vwButton, gbCons);
			// Advancing gridx puts the buttons in columns 0, 1 and 2. The final increment leaves
			// column 3 unused.
			gbCons.gridx++;
			
			// cancel launch.
			vwButton = new VWButton();
			vwButton.setParameterName("F_Cancel");
			// The cancel and help labels come from the toolkit-wide resource class, while the
			// launch label comes from this package's VWResource.
			vwButton.setText(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			vwButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			panel.add(vwButton, gbCons);
			gbCons.gridx++;
			
			// display help.
			vwButton = new VWButton();
			vwButton.setParameterName("F_Help");
			vwButton.setText(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
			vwButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
			panel.add(vwButton, gbCons);
			gbCons.gridx++;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}
	
}
