package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.VWValidationErrorListCellRenderer;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.design.message.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This dialog is used to display the results of the workflow validator.
 * 
 */
@SuppressWarnings("serial")
class VWSIMWorkflowValidationResultsDialog extends VWModalDialog implements IVWFrameInterface,	ActionListener
{
	// Controls
	private JLabel m_errorCountLabel = null;
	private JLabel m_warningCountLabel = null;

	private JComboBox m_errorComboBox = null;

	private JLabel m_levelLabel = null;
	private JLabel m_typeLabel = null;
	private JLabel m_displayingLabel = null;

	private JButton m_upButton = null;
	private JButton m_downButton = null;

	private JTextArea m_messageTextArea = null;
	private JTextArea m_informationTextArea = null;

	private JButton m_closeButton = null;
	private JButton m_helpButton = null;

	private Integer m_nErrorCount = null;

	/**
	 * Public constructor.
	 * 
	 * @param parentFrame
	 *            Frame - The parent frame.
	 */
	public VWSIMWorkflowValidationResultsDialog(Frame parentFrame)
	{
		super(parentFrame);

		init();
	}

	/**
	 * Public constructor when the parent is a dialog.
	 * 
	 * @param parentDialog
	 *            Dialog - The parent dialog.
	 */
	public VWSIMWorkflowValidationResultsDialog(Dialog parentDialog)
	{
		super(parentDialog);

		init();
	}

	/**
	 * This method is called when the dialog window is closing.
	 * 
	 * @param event
	 *            WindowEvent - The event that triggered the action.
	 */
	public void windowClosing(WindowEvent event)
	{
		// Passes false, so no second closing event is posted while this one is being handled.
		performExitItemAction(false);
	}

	/**
	 * This method captures the actions by the user.
	 * 
	 * @param event
	 *            ActionEvent - Event from component.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		// A single listener serves the combo box and all four buttons, so the event source decides
		// the action.
		if (source.equals(m_errorComboBox))
		{
			handleComboBoxSelection();
		}
		else if (source.equals(m_upButton))
		{
			handleUpButtonClick();
		}
		else if (source.equals(m_downButton))
		{
			handleDownButtonClick();
		}
		else if (source.equals(m_closeButton))
		{
			// Close only hides the dialog; because it is modal, this returns control to the caller
			// of displayValidationMessages.
			setVisible(false);
		}
		else if (source.equals(m_helpButton))
		{
			VWSIMHelp.displayPage("designer/workflowvalidationresultsdialog.htm");
		}
	}

	/**
	 * This method initializes the dialog.
	 */
	protected void init()
	{
		// Set the window title.
		setTitle(VWSIMResource.s_workflowValidationResultsTitle);

		// Set the dialog size from resources.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_workflowValidationResultsDialogDim);
		// The resource string may not parse as a dimension; the fixed size keeps the dialog usable
		// in that case.
		if (dim == null)
		{
			dim = new Dimension(475, 375);
		}

		setSize(dim);

		// Create the controls on the dialog.
		createControls();

		// Add a window listener.
		addWindowListener(new VWWindowAdapter(this));
	}

	/**
	 * This method is used to display the passed in array of validation errors.
	 * 
	 * @param errors
	 *            VWValidationError[] - The validation errors to display.
	 */
	protected void displayValidationMessages(VWValidationError[] errors)
	{
		// Create the model object for the error combo box.
		DefaultComboBoxModel cbModel = errors != null ? new DefaultComboBoxModel(errors) : new DefaultComboBoxModel();

		// Set up the error combo box.
		m_errorComboBox.setModel(cbModel);

		// Determine the number of errors and warnings.
		int nErrorCount = 0;
		int nWarningCount = 0;

		// Set the error count embedded into the displaying label.
		m_nErrorCount = new Integer(0);

		// m_nErrorCount holds every entry, errors and warnings alike, and is the "m" in the "n of
		// m" label.
		if (errors != null)
		{
			// Set the error count embedded into the displaying label.
			m_nErrorCount = new Integer(errors.length);

			for (int i = 0; i < errors.length; i++)
			{
				// Determine if error (1) or warning (2).
				switch (errors[i].getLevel())
				{
				case 1:
					nErrorCount++;
					break;

				case 2:
					nWarningCount++;
					break;
				}
			}
		}

		// Set the labels on the dialog with the total number of errors and warnings.
		m_errorCountLabel.setText(Integer.toString(nErrorCount));
		m_warningCountLabel.setText(Integer.toString(nWarningCount));

		// Select the first item in the combo box.
		if (cbModel.getSize() > 0)
		{
			// Selecting an item fires the combo box action, which fills the detail fields before
			// the dialog is shown.
			m_errorComboBox.setSelectedIndex(0);
		}

		// Go modal on the dialog.
		setVisible(true);
	}

	/**
	 * This method is called to create the controls on the dialog.
	 */
	private void createControls()
	{
		// Set the layout.
		getContentPane().setLayout(new BorderLayout(4, 4));

		// Create panel.
		JPanel panel;

		// Create the top panel.
		panel = createTopPanel();
		// Each builder returns null after logging a failure, and that region is then left empty.
		if (panel != null)
		{
			getContentPane().add(panel, BorderLayout.NORTH);
		}

		// Create the main body panel.
		panel = createMainPanel();
		if (panel != null)
		{
			getContentPane().add(panel, BorderLayout.CENTER);
		}

		// Create the button panel.
		panel = createButtonPanel();
		if (panel != null)
		{
			getContentPane().add(panel, BorderLayout.SOUTH);
		}
	}

	/**
	 * This method creates the top panel used on the workflow validation results dialog.
	 * 
	 * @return JPanel - The top panel.
	 */
	private JPanel createTopPanel()
	{
		try
		{
			// Create the panel.
			JPanel topPanel = new JPanel(new GridBagLayout());

			// Set up the constraints.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);

			topPanel.add(new JLabel(VWResource.s_numberOfErrors), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 0.5;
			m_errorCountLabel = new JLabel("0");
			topPanel.add(m_errorCountLabel, gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			topPanel.add(new JLabel(VWResource.s_numberOfWarnings), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 0.5;
			m_warningCountLabel = new JLabel("0");
			topPanel.add(m_warningCountLabel, gbCons);

			return topPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method creates the main panel used on the workflow validation results dialog.
	 * 
	 * @return JPanel - The main panel.
	 */
	private JPanel createMainPanel()
	{
		try
		{
			// Create the panel.
			JPanel mainPanel = new JPanel(new GridBagLayout());

			// Set up the constraints.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);

			// Create and add panel one.
			mainPanel.add(createPanelOne(), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;

			// Create and add panel two.
			mainPanel.add(createPanelTwo(), gbCons);
			// Panel three spans both columns of the row above and takes all spare height.
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.gridwidth = 2;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;

			// Create and add panel three.
			mainPanel.add(createPanelThree(), gbCons);

			return mainPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method creates the first panel use on the main panel of the workflow validation results dialog.
	 * 
	 * @return JPanel - The first panel.
	 */
	private JPanel createPanelOne()
	{
		try
		{
			// Create the panel.
			JPanel panel = new JPanel(new GridBagLayout());

			// Set up the constraints.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(2, 2, 2, 2);

			// Add the controls to the panel.
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_nameColon), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_errorComboBox = new JComboBox();
			m_errorComboBox.setRenderer(new VWValidationErrorListCellRenderer());
			m_errorComboBox.addActionListener(this);
			panel.add(m_errorComboBox, gbCons);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_level)), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_levelLabel = new JLabel();
			panel.add(m_levelLabel, gbCons);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_type)), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_typeLabel = new JLabel();
			panel.add(m_typeLabel, gbCons);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_displaying)), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_displayingLabel = new JLabel();
			panel.add(m_displayingLabel, gbCons);

			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method creates the second panel use on the main panel of the workflow validation results dialog.
	 * 
	 * @return JPanel - The second panel.
	 */
	private JPanel createPanelTwo()
	{
		try
		{
			// Create the panel.
			JPanel buttonPanel = new JPanel(new GridBagLayout());

			// Set up the constraints.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(2, 2, 2, 2);

			// Add the controls to the panel.
			m_upButton = VWImageLoader.createIconButton("up.gif", filenet.vw.toolkit.utils.resources.VWResource.s_up);
			m_upButton.addActionListener(this);
			buttonPanel.add(m_upButton, gbCons);
			gbCons.gridy++;
			m_downButton = VWImageLoader.createIconButton("down.gif", filenet.vw.toolkit.utils.resources.VWResource.s_down);
			m_downButton.addActionListener(this);
			buttonPanel.add(m_downButton, gbCons);

			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method creates the third panel use on the main panel of the workflow validation results dialog.
	 * 
	 * @return JPanel - The third panel.
	 */
	private JPanel createPanelThree()
	{
		try
		{
			// Create the panel.
			JPanel panel = new JPanel(new GridBagLayout());

			// Set up the constraints.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(2, 2, 2, 2);

			// Add the controls to the panel.
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_message)), gbCons);
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			// The message area gets 70% of spare height and the information area 30%.
			gbCons.weighty = 0.7;
			m_messageTextArea = new JTextArea();
			m_messageTextArea.setLineWrap(true);
			m_messageTextArea.setWrapStyleWord(true);
			m_messageTextArea.setEditable(false);
			panel.add(new JScrollPane(m_messageTextArea), gbCons);

			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_information)), gbCons);
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.3;
			m_informationTextArea = new JTextArea();
			m_informationTextArea.setLineWrap(true);
			m_informationTextArea.setWrapStyleWord(true);
			m_informationTextArea.setEditable(false);
			panel.add(new JScrollPane(m_informationTextArea), gbCons);

			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method creates the button panel for this dialog.
	 * 
	 * @return JPanel - The button panel.
	 */
	private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new GridBagLayout());

			// Add controls to panel.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);

			// Create the close and help buttons.
			gbCons.gridx++;
			m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton, gbCons);
			gbCons.gridx++;
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);

			// Return the button panel.
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * This method is called when the user presses on the error combo box.
	 */
	private void handleComboBoxSelection()
	{
		VWValidationError error = (VWValidationError) m_errorComboBox.getSelectedItem();

		// The selection can be null for an empty model; the labels are then left as they were, but
		// the buttons are still updated.
		if (error != null)
		{
			// Determine the proper label to set for the level.
			String tmpStr = null;

			switch (error.getLevel())
			{
			case 1:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_error;
				break;

			case 2:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_warning;
				break;
			}

			// Set the proper text on the level label.
			m_levelLabel.setText(tmpStr);

			// Determine the proper label to set for the type.
			switch (error.getErrorType())
			{
			case 1:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_step;
				break;

			case 2:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_route;
				break;

			case 3:
				tmpStr = VWResource.s_parameter;
				break;

			case 4:
				tmpStr = VWResource.s_field;
				break;

			case 6:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_workflow;
				break;

			case 7:
				tmpStr = VWResource.s_instruction;
				break;

			case 8:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_milestone;
				break;

			case 9:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_ruleSet;
				break;

			case 10:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_partnerLink;
				break;

			case 11:
				tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_schema;
				break;
			}

			// Set the proper text on the type label.
			m_typeLabel.setText(tmpStr);

			// Set the proper text on the displaying label.
			int nIndex = m_errorComboBox.getSelectedIndex() + 1;
			m_displayingLabel.setText(VWResource.s_nofm.toString(new Integer(nIndex), m_nErrorCount));

			// Put out the error message and information.
			m_messageTextArea.setText(error.getMessage());
			m_informationTextArea.setText(error.getInfo());
		}

		// Update button state.
		updateButtonState();
	}

	/**
	 * This method is called when the user presses on the up button.
	 */
	private void handleUpButtonClick()
	{
		// Get the current index and select the next up index.
		int nIndex = m_errorComboBox.getSelectedIndex();
		// The up button is disabled at index 0, so this never goes below zero.
		m_errorComboBox.setSelectedIndex(nIndex - 1);

		// Update button state.
		updateButtonState();
	}

	/**
	 * This method is called when the user presses on the down button.
	 */
	private void handleDownButtonClick()
	{
		// Get the current index and select the next down index.
		int nIndex = m_errorComboBox.getSelectedIndex();
		// The down button is disabled on the last entry, so this stays inside the model.
		m_errorComboBox.setSelectedIndex(nIndex + 1);

		// Update button state.
		updateButtonState();
	}

	/**
	 * This method is called to update the state of the up and down buttons.
	 */
	private void updateButtonState()
	{
		// Get the current selected index from the combo box.
		int nIndex = m_errorComboBox.getSelectedIndex();

		// Determine if can select error above, if not, disable up button.
		if (nIndex == 0)
		{
			m_upButton.setEnabled(false);
		}
		else
		{
			m_upButton.setEnabled(true);
		}

		// Determine if can select error below, if not, disable down button.
		if (nIndex == m_errorComboBox.getModel().getSize() - 1)
		{
			m_downButton.setEnabled(false);
		}
		else
		{
			m_downButton.setEnabled(true);
		}
	}

	/**
	 * This method optionally posts a window closing event to this dialog.
	 * 
	 * @param bCloseWindow
	 *            boolean - True to send a window closing event to the dialog.
	 */
	private void performExitItemAction(boolean bCloseWindow)
	{
		// Closing was requested, so send a closing event to the dialog.
		if (bCloseWindow)
		{
			// The event is posted to the queue rather than handled here, so window listeners run
			// later on the event thread.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}
}
