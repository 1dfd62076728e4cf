/*
 * Shows the results of a workflow validation in a modeless dialog and lets the user step through
 * the messages one at a time. validateWorkflow asks the workflow definition held in the property
 * data to validate itself and counts level-1 errors and level-2 warnings. If there are no results
 * it hides the dialog; otherwise it passes the array to displayValidationMessages, which loads the
 * array into the combo box and shows the dialog. Selecting an entry, directly or through the up
 * and down buttons, reaches actionPerformed, which fills the level, type, position, message and
 * information fields and resets which buttons are enabled. Go To forwards the selected entry to
 * the parent message panel. Window geometry is restored when the dialog is built and saved each
 * time it goes from visible to hidden.
 */
package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.design.message.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
 * VWValidationResultsDialog class is the dialog that displays
 * the validation messages.
 * 
 */

@SuppressWarnings("serial")
class VWValidationResultsDialog extends VWModelessDialog implements IVWFrameInterface, ActionListener
{
	/**
	 * Fallback size in pixels, used only when no saved geometry exists and the resource dimension
	 * string cannot be parsed.
	 */
	private static final int WINDOW_WIDTH = 450;
	private static final int WINDOW_HEIGHT = 400;

	// Instance members
	private JLabel m_errorCountLabel = null;
	/**
	 * The count labels show the totals from the last call to displayValidationMessages and start
	 * at "0".
	 */
	private JLabel m_warningCountLabel = null;
	private JComboBox m_errorComboBox = null;
	private JLabel m_levelLabel = null;
	private JLabel m_typeLabel = null;
	private JLabel m_displayingLabel = null;
	private JButton m_upButton = null;
	private JButton m_downButton = null;
	private JButton m_gotoButton = null;
	private JTextArea m_messageTextArea = null;
	private JTextArea m_informationTextArea = null;
	private JButton m_revalidateButton = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;
	/**
	 * Supplies the parent container, session info, workflow definition, VW session and toolbar
	 * notifier; the constructor dereferences it, so it must not be null.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Receives the entry chosen with Go To; when null, Go To does nothing.
	 */
	private VWDesignerMessagePanel m_parentPanel = null;
	/**
	 * Holds errors plus warnings from the last display and is the "m" in the "n of m" position
	 * text; entries of any other level are not counted.
	 */
	private Integer m_nErrorCount = null;
	
	/**
	 * Contructor
	 * 
	 * @param authPropertyData
	 * @param parentPanel
	 */
	public VWValidationResultsDialog(
		VWAuthPropertyData authPropertyData,
		VWDesignerMessagePanel parentPanel)
	{			
		// Dialog ownership and session come from the property data before any field is set.
		super(authPropertyData.getMainContainer(), authPropertyData.getSessionInfo());
		m_authPropertyData = authPropertyData;
		m_parentPanel = parentPanel;
		
		setTitle(VWResource.s_validationResultsWindowTitle);
		
		// Set window position and dimensions
		if (updateWindowPosition("validation_results_location", "validation_results_size") == false)
		{
			// Used only when no saved location and size were found; a null result means the
			// resource string did not parse, so the fixed constants apply.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_validationResultsWindowDim);
			if (dim == null)
				updateWindowPosition(WINDOW_WIDTH, WINDOW_HEIGHT, 0);
			else
				updateWindowPosition(dim.width, dim.height, 0);
		}
			
		// Create controls
		createControls();
		
		// Routes window events such as closing back to this dialog's interface methods.
		addWindowListener(new VWWindowAdapter(this));
	}
	
	/*
	 * Override method to save the window's position.
	 */
	public void setVisible(boolean bShow)
	{
		// The state is read before calling super, because afterwards isVisible already reports the
		// new state. Geometry is saved only on a visible-to-hidden change, so hiding an already
		// hidden dialog or showing it stores nothing.
		boolean bWasVisible = isVisible();
		
		if (bWasVisible && (bShow == false))
			saveWindowPosition("validation_results_location", "validation_results_size");
		
		super.setVisible(bShow);
	}
	
	/**
	 * Interface method used to handle a window closing event.
	 */
	public void windowClosing(WindowEvent event)
	{
		// Passing false posts nothing; passing true would post another WINDOW_CLOSING event that
		// comes straight back to this handler.
		performExitItemAction(false);
	}
	
	/**
	 * Interface method used to handle action events.
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// One listener serves the combo box and all six buttons, so dispatch compares the event
		// source with each stored component.
		Object source = event.getSource();
		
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
		else if (source.equals(m_gotoButton))
		{
			handleGoToButtonClick();	
		}
		else if (source.equals(m_revalidateButton))
		{
			// VALIDATE_WORKFLOW is the toolbar action that validates the workflow
			m_authPropertyData.getToolbarActionNotifier().
				notifyToolbarAction(this, VWToolbarActionEvent.VALIDATE_WORKFLOW);
		}
		else if (source.equals(m_closeButton))
		{
			// Hiding goes through the overridden setVisible, so the window geometry is saved.
			setVisible(false);
		}
		else if (source.equals(m_helpButton))
		{
			VWHelp.displayPage("designer/validationresultsdialog.htm");
		}
	}
	
	/**
	 * This method is used to perform validation on this workflow.
	 * 
	 * @param bDisplayMessage
	 * 
	 * @return True if valid, false otherwise.
	 */
	protected boolean validateWorkflow(boolean bDisplayMessage)
	{
		// Starts false, so an array with no level-1 or level-2 entries, including an empty one, is
		// reported as invalid and the dialog is still shown.
		boolean bValid = false;	
		
		try
		{
			VWValidationError[] errors = null;	
			
			// With no property data or no definition, errors stays null and the workflow follows
			// the valid branch below.
			if (m_authPropertyData!=null && m_authPropertyData.getWorkflowDefinition() != null)
				errors = m_authPropertyData.getWorkflowDefinition().validate(m_authPropertyData.getVWSession(), true);
			
			if (errors != null)
			{				
				int nWarningCount = 0;
				int nErrorCount = 0;
				
				for (int i=0; i<errors.length; i++)
				{
					// Level 1 counts as an error and level 2 as a warning; any other level is
					// counted in neither total.
					switch (errors[i].getLevel())
					{
						case 1: // error
							nErrorCount++;
							break;
						case 2: // warning
							nWarningCount++;
							break;
					}
				}
				
				// Any error makes the result false. Warnings alone make it true. For example, 0
				// errors and 2 warnings gives true.
				if ((nErrorCount > 0) && (nWarningCount > 0))
					bValid = false;
				else if (nErrorCount > 0)
					bValid = false;
				else if (nWarningCount > 0)
					bValid = true;
				
				// This reduces to bValid && !bDisplayMessage. Warnings-only results are therefore
				// returned silently when no message is wanted, and shown when one is; results with
				// errors are always displayed.
				if (bValid && (bValid && bDisplayMessage) == false)
					return bValid;
				
				displayValidationMessages(errors, nErrorCount, nWarningCount);
				
				setVisible(true);
			}
			else // Workflow is valid
			{
				// Hide the panel if it is currently visible
				setVisible(false);
				
				// Display a message if desired
				if (bDisplayMessage)
					VWMessageDialog.showOptionDialog(
						m_authPropertyData.getMainContainer(), VWResource.s_validMessage, VWMessageDialog.INFORMATION_MESSAGE);
	
				// A null result from validate counts as valid whether or not a message was shown.
				bValid = true;
			}
		}
		catch (Exception ex)
		{
			// Log it
			VWDebug.logException(ex);
			
			// Show the exception info to the user
			VWMessageDialog.showOptionDialog(
				this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			// Any failure during validation or display is logged, shown with this dialog as its
			// parent, and reported as invalid.
			return false;
		}
		
		return bValid;
	}
	
	/**
	 * Method to update the display of validation messages
	 * and display the panel.
	 * 
	 * @param errors
	 * @param nErrorCount
	 * @param nWarningCount
	 */
	protected void displayValidationMessages(
		VWValidationError[] errors, int nErrorCount, int nWarningCount)
	{
		// Each call replaces the combo box's whole model, so entries from an earlier run are
		// discarded.
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(errors);
		m_errorComboBox.setModel(cbModel);
			
		m_errorCountLabel.setText(Integer.toString(nErrorCount));
		m_warningCountLabel.setText(Integer.toString(nWarningCount));
		// Stored for the "n of m" text built in handleComboBoxSelection.
		m_nErrorCount = new Integer(nErrorCount+nWarningCount);
		
		// Selecting index 0 raises the combo box's action event, which fills the detail fields and
		// button states for the first entry. With an empty array nothing is selected here, so this
		// method refreshes no detail field.
		if (cbModel.getSize() > 0)
			m_errorComboBox.setSelectedIndex(0);
		
		setVisible(true);
	}	
	
	/**
	 * Method to create the GUI controls.
	 */
	private void createControls()
	{
		// Each builder returns null when it throws, after logging the exception, and that region
		// is then left out. The event handlers assume the fields these builders assign exist.
		getContentPane().setLayout(new BorderLayout(4, 4));
		
		JPanel panel = createTopPanel();
		if (panel != null)
			getContentPane().add(panel, BorderLayout.NORTH);
		
		panel = createMainPanel();
		if (panel != null)
			getContentPane().add(panel, BorderLayout.CENTER);
		
		panel = createButtonPanel();
		if (panel != null)
			getContentPane().add(panel, BorderLayout.SOUTH);
	}
	
	/**
	 * Method to create the panel that displays the number 
	 * of message.
	 * 
	 * @return
	 */
	private JPanel createTopPanel()
	{
		try
		{
			JPanel topPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.WEST;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(6, 6, 6, 6);
			
			// One row with four cells: caption, error count, caption, warning count. Each count
			// label has weightx 0.5, so extra width is split evenly between the two counts.
			topPanel.add(new JLabel(VWResource.s_numberOfErrors), gbCons);
			
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;	
			gbCons.weightx = 0.5D;
			m_errorCountLabel = new JLabel("0");
			topPanel.add(m_errorCountLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			topPanel.add(new JLabel(VWResource.s_numberOfWarnings), gbCons);
			
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;	
			gbCons.weightx = 0.5D;
			m_warningCountLabel = new JLabel("0");
			topPanel.add(m_warningCountLabel, gbCons);
			
			return topPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Method to create the main panel.
	 * 
	 * @return the main panel.
	 */
	private JPanel createMainPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.HORIZONTAL;	
			gbCons.weightx = 1.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(6, 6, 6, 6);
			
			// Row 0 holds the details panel, which stretches horizontally, next to the fixed-size
			// navigation buttons. Row 1 spans both columns and takes all extra height through
			// weighty 1.0.
			mainPanel.add(createPanelOne(), gbCons);
			
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			mainPanel.add(createPanelTwo(), gbCons);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.gridwidth = 2;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0D;
			gbCons.weighty = 1.0D;
			mainPanel.add(createPanelThree(), gbCons);
			
			return mainPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Method to create panel one in the main panel
	 * 
	 * @return
	 */
	private JPanel createPanelOne()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(2, 2, 2, 2);
			
			// Captions sit in column 0 at their natural width; the value in column 1 stretches
			// with weightx 1.0.
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_nameColon), gbCons);
				
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0D;
			m_errorComboBox = new JComboBox();
			// The renderer decides how each VWValidationError appears as a combo box entry.
			m_errorComboBox.setRenderer(new VWValidationErrorListCellRenderer());
			// Registering this dialog means every selection change, including the ones made by the
			// up and down buttons, reaches actionPerformed.
			m_errorComboBox.addActionListener(this);
			panel.add(m_errorComboBox, gbCons);
			
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_level)), gbCons);
		
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0D;
			m_levelLabel = new JLabel();
			panel.add(m_levelLabel, gbCons);
			
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_type)), gbCons);
		
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0D;
			m_typeLabel = new JLabel();
			panel.add(m_typeLabel, gbCons);
					
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_displaying)), gbCons);
		
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0D;
			m_displayingLabel = new JLabel();
			panel.add(m_displayingLabel, gbCons);
			
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Method to create panel two in the main panel (
	 * buttons).
	 * 
	 * @return
	 */
	private JPanel createPanelTwo()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.NORTH;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(2, 2, 2, 2);
			
			// The up, down and Go To icon buttons are stacked in one column; Go To gets a top
			// inset of 6 instead of 2 to set it apart from the up and down pair.
			m_upButton = VWImageLoader.createIconButton("up.gif", filenet.vw.toolkit.utils.resources.VWResource.s_up);
			m_upButton.addActionListener(this);
			buttonPanel.add(m_upButton, gbCons);
			
			gbCons.gridy++;
			m_downButton = VWImageLoader.createIconButton("down.gif", filenet.vw.toolkit.utils.resources.VWResource.s_down);
			m_downButton.addActionListener(this);
			buttonPanel.add(m_downButton, gbCons);			

			gbCons.gridy++;
			gbCons.insets = new Insets(6, 2, 2, 2);
			m_gotoButton = VWImageLoader.createIconButton("goto.gif", VWResource.s_goto);
			m_gotoButton.addActionListener(this);
			buttonPanel.add(m_gotoButton, gbCons);			
			
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Method to create panel three in the main panel.
	 * 
	 * @return
	 */
	private JPanel createPanelThree()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(2, 2, 2, 2);
		
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_message)), gbCons);
			
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0D;
			// Weights of 0.7 here and 0.3 for the information area split extra height 70/30
			// between the two read-only, word-wrapped text areas.
			gbCons.weighty = 0.7D;
			m_messageTextArea = new JTextArea();
			m_messageTextArea.setLineWrap(true);
			m_messageTextArea.setWrapStyleWord(true);
			m_messageTextArea.setEditable(false);
			panel.add(new JScrollPane(m_messageTextArea), gbCons);
					
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_information)), gbCons);
			
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0D;
			gbCons.weighty = 0.3D;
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
			return null;
		}
	}
	
	/**
	 * Method to create the button panel.
	 * 
	 * @return the button panel.
	 */
	private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.CENTER;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;	
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets(6, 6, 6, 6);
			
			// Revalidate, Close and Help sit centred in a single row at their natural sizes.
			m_revalidateButton = new JButton(VWResource.s_revalidate);
			m_revalidateButton.addActionListener(this);
			buttonPanel.add(m_revalidateButton, gbCons);			
			
			gbCons.gridx++;
			m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton, gbCons);			
			
			gbCons.gridx++;
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);			
			
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Method to handle a selection in the combo box.
	 */
	private void handleComboBoxSelection()
	{
		// Null when nothing is selected; the detail fields are then left unchanged, but the button
		// states are still refreshed.
		VWValidationError error = (VWValidationError)m_errorComboBox.getSelectedItem();
		if (error != null)
		{
			String tmpStr = null;
			
			// Only levels 1 and 2 have captions; any other level leaves tmpStr null, so the level
			// label is set to null.
			switch (error.getLevel())
			{
				case 1:
					tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_error;
					break;
				case 2:
					tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_warning;
					break;
			}
			m_levelLabel.setText(tmpStr);
			
			// Each type code handled below maps to its own resource caption for the type label.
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
			m_typeLabel.setText(tmpStr);			
		
			// The combo index is zero-based, so one is added: the third of 7 entries shows as 3 of
			// 7.
			int nIndex = m_errorComboBox.getSelectedIndex()+1;
			m_displayingLabel.setText(VWResource.s_nofm.toString(new Integer(nIndex), m_nErrorCount));
			
			m_messageTextArea.setText(error.getMessage());
			m_informationTextArea.setText(error.getInfo());
		}
		
		updateButtonState();
	}
	
	/**
	 * Method to handle the up button click.
	 */
	private void handleUpButtonClick()
	{
		// This relies on updateButtonState disabling the up button at index 0. Moving from index 2
		// selects index 1, and the resulting action event refreshes the details.
		int nIndex = m_errorComboBox.getSelectedIndex();
		m_errorComboBox.setSelectedIndex(nIndex-1);
		
		updateButtonState();
	}
	
	/**
	 * Method to handle the down button click.
	 */
	private void handleDownButtonClick()
	{
		int nIndex = m_errorComboBox.getSelectedIndex();
		// This relies on the down button being disabled at the last index, since a JComboBox
		// rejects an index past the end of its model.
		m_errorComboBox.setSelectedIndex(nIndex+1);
		
		updateButtonState();
	}
	
	/**
	 * Method to handle the go to button click.
	 */
	private void handleGoToButtonClick()
	{		
		// Forwards the selected entry to the parent panel's listeners; with no parent panel or no
		// selection nothing happens.
		if (m_parentPanel != null)
		{
			VWValidationError error = (VWValidationError)m_errorComboBox.getSelectedItem();
			if (error != null)
				m_parentPanel.notifyListeners(error);				
		}
	}
	
	/**
	 * Method to update buttons.
	 */
	private void updateButtonState()
	{
		// With 3 entries, index 0 enables only down, index 2 enables only up, and index 1 enables
		// both. With a single entry, both are disabled.
		int nIndex = m_errorComboBox.getSelectedIndex();

		// Determine whether the up button should be enabled
		if (nIndex == 0)
			m_upButton.setEnabled(false);
		else
			m_upButton.setEnabled(true);
		
		// Determine whether the down button should be enabled
		if (nIndex == (m_errorComboBox.getModel().getSize() - 1))
			m_downButton.setEnabled(false);
		else
			m_downButton.setEnabled(true);
		
		// Go To stays enabled regardless of the index.
		m_gotoButton.setEnabled(true);
	}
	
	/**
	 * Method to close the window.
	 */
	private void performExitItemAction(boolean bCloseWindow)
	{		
		// Close the window
		if (bCloseWindow)
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}
