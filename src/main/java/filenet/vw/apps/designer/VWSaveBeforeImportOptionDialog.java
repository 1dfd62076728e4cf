package filenet.vw.apps.designer;

import filenet.vw.apps.designer.images.VWImageLoader;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class asks the user whether to save the current document before
 * an import. The user answers yes, no or cancel, and chooses between
 * saving to (or adding to) IDM and saving locally. If the document was
 * opened from IDM then saving to IDM is offered.
 */
class VWSaveBeforeImportOptionDialog
	extends VWModalDialog
	implements ActionListener
{
	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_SAVE = 0;

	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_ADD = 1;

	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_SAVELOCAL = 2;
	
	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_CANCEL = 4;

	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_YES = 8;

	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_NO = 16;

	/**
	 * Choice returned from getChoice().
	 * This is the save option selected by the user.
	 */
	public static final int CHOICE_SAVE_IDM = 0;

	/**
	 * Choice returned from getChoice().
	 * This is the save option selected by the user.
	 */
	public static final int CHOICE_ADD_IDM = 1;

	/**
	 * Choice returned from getChoice().
	 * This is the save option selected by the user.
	 */
	public static final int CHOICE_SAVE_LOCAL = 2;

	/**
	 * Document type.
	 * This is the type of document this dialog is used for and controls
	 * the text used in various places in the dialog.
	 */
	public static final int DOC_TYPE_WORKFLOW = 0;

	/**
	 * Document type.
	 * This is the type of document this dialog is used for and controls
	 * the text used in various places in the dialog.
	 */
	public static final int DOC_TYPE_STEPPALETTE = 1;
	
	/**
	 * Add to or save to IDM radio button
	 */
	private JRadioButton m_saveAddRadioButton = null;

	/**
	 * Save local radio button
	 */
	private JRadioButton m_saveLocalRadioButton = null;

	/**
	 * This is used to group the two radio buttons together
	 */
	private ButtonGroup m_radioGroup = null;

	/**
	 * Yes button
	 */
	private JButton m_yesButton = null;
	
	/**
	 * No button
	 */
	private JButton m_noButton = null;

	/**
	 * Cancel button
	 */
	private JButton m_cancelButton = null;
	
	/**
	 * Choice value selected by the end user.
	 */
	protected int m_nChoice = CHOICE_SAVE_IDM;

	/**
	 * Status will be set to CANCEL unless the user performs
	 * an action that results in another status.
	 */
	protected int m_nStatus = STATUS_CANCEL;	
	
	/**
	 * This indicates if the document was opened from IDM or not.
	 * This determines the text of the IDM option and the choice
	 * it sets.
	 */
	protected boolean m_bSaveIDMDoc = false;

	/**
	 * Document type. This currently has two settings, workflow, or step palette.
	 */
	protected int m_nDocType = DOC_TYPE_WORKFLOW;
	
	/**
	 * Constructor. The IDM option is selected by default.
	 * 
	 * @param	parentFrame		parent frame
	 * @param 	bSaveIDMDoc		true=workflow opened from IDM, else workflow not from IDM
	 */
	public VWSaveBeforeImportOptionDialog(Frame parentFrame, boolean bSaveIDMDoc)
	{
		// The parent frame is passed through so the modal dialog can be centred over and block it.
		super(parentFrame);
		// Must be stored before initLayout runs, because getMainPanel reads it to pick the IDM
		// option text.
		m_bSaveIDMDoc = bSaveIDMDoc;
		//Start out with this getting selected.
		if (m_bSaveIDMDoc) m_nChoice = CHOICE_SAVE_IDM;
		else m_nChoice = CHOICE_ADD_IDM;
		setTitle(VWResource.s_importDialogTitle);
		// Called last so the title and m_bSaveIDMDoc are set when the panels are built.
		initLayout();
	}
	
	/**
	 * Get the status code.
	 * @return status code
	 */
	public int getStatus()
	{
		// Stays STATUS_CANCEL if the dialog is closed without pressing Yes, No or Cancel.
		return m_nStatus;
	}

	/**
	 * Gets the choice: CHOICE_SAVE_IDM, CHOICE_ADD_IDM or CHOICE_SAVE_LOCAL.
	 * 
	 * @return choice selection
	 */
	public int getChoice() { return m_nChoice; } 
	
	/**
	 * Used to handle controls button actions
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Object source = event.getSource();
			
			// The radio buttons only record the choice; only Yes, No and Cancel hide the dialog
			// and set the status.
			if (source == m_saveAddRadioButton)
			{
				performSaveAddIDM();
			}
			else if (source == m_saveLocalRadioButton)
			{
				performSaveLocal();
			}
			else if (source == m_yesButton)
			{
				performYes();
			}
			else if (source == m_noButton)
			{
				performNo();
			}
			else if (source == m_cancelButton)
			{
				performCancel();
			}
		}
		catch (Exception ex)
		{
			// Exceptions are logged rather than rethrown, so a failed handler leaves the status
			// and choice as they were.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initialize control layouts.
	 */
	protected void initLayout()
	{
		try
		{
			getContentPane().setLayout(new BorderLayout(5, 5));
			// If getMainPanel or getButtonPanel fails it returns null, and the exception from
			// adding it is logged here, leaving a partly built dialog.
			getContentPane().add(getMainPanel(), "Center");
			getContentPane().add(getButtonPanel(), "South");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * This returns the JPanel object that contains the dialogs main
	 * contents for gathering user input.
	 * @return JPanel object containing main contents.
	 */
	protected JPanel getMainPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			// The icon spans two rows so the message and the first radio button sit beside it.
			gbCons.gridheight = 2;
			gbCons.insets = new Insets(5,5,2,10);
			ImageIcon questionIcon = VWImageLoader.createImageIcon("question.gif");
			JLabel questionLabel = new JLabel(questionIcon);
			mainPanel.add(questionLabel, gbCons);
			
			gbCons.gridx++;
			// The message goes in row 1, column 1; row 0 beside the icon stays empty.
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5,0,2,0);
			mainPanel.add(new JLabel(VWResource.s_importConfirmMessage), gbCons);
			
			gbCons.gridy++;
			gbCons.insets = new Insets(0,0,2,0);
			// m_nDocType is never changed from DOC_TYPE_WORKFLOW in this class, so only the
			// workflow texts appear unless a subclass sets it before initLayout.
			switch(m_nDocType)
			{
				case DOC_TYPE_WORKFLOW:
				{
					// The text depends on whether the document came from IDM: save back to IDM for
					// an IDM document, add to IDM otherwise.
					if (m_bSaveIDMDoc)
						m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(21).toString());
					else
						m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(17).toString());
					break;
				}
				case DOC_TYPE_STEPPALETTE:
				{
					if (m_bSaveIDMDoc)
						m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(23).toString());
					else
						m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(19).toString());
					break;
				}
				// Any other document type leaves the button null, and the next line then throws,
				// which the catch below turns into a null panel.
				default: break;
			}
			// Selected by default to match the choice set in the constructor.
			m_saveAddRadioButton.setSelected(true);
			m_saveAddRadioButton.addActionListener(this);
			mainPanel.add(m_saveAddRadioButton, gbCons);
			
			gbCons.gridy++;
			switch(m_nDocType)
			{
				case DOC_TYPE_WORKFLOW:
				{
					m_saveLocalRadioButton = new JRadioButton(VWResource.s_saveWorkflowLocal);
					break;
				}
				case DOC_TYPE_STEPPALETTE:
				{
					m_saveLocalRadioButton = new JRadioButton(VWResource.s_saveStepPaletteLocal);
					break;
				}
				default: break;
			}
			m_saveLocalRadioButton.setSelected(false);
			m_saveLocalRadioButton.addActionListener(this);
			mainPanel.add(m_saveLocalRadioButton, gbCons);
		
			// The group makes the two options mutually exclusive; it does not change m_nChoice,
			// which only the action listener sets.
			m_radioGroup = new ButtonGroup();
			m_radioGroup.add(m_saveAddRadioButton);
			m_radioGroup.add(m_saveLocalRadioButton);
			
			return mainPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * This returns the JPanel object that contains the dialogs button
	 * controls.
	 * @return JPanel object containing button controls.
	 */
	protected JPanel getButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
			m_yesButton = new JButton(VWResource.s_yes);
			m_yesButton.addActionListener(this);
			buttonPanel.add(m_yesButton);
			m_noButton = new JButton(VWResource.s_no);
			m_noButton.addActionListener(this);
			buttonPanel.add(m_noButton);
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton);
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Performs save add to IDM action. Does not do anything other than set variable.
	 */
	protected void performSaveAddIDM()
	{
		// The same button means save for an IDM document and add for any other, matching the
		// constructor's default.
		if (m_bSaveIDMDoc)
		{
			m_nChoice = CHOICE_SAVE_IDM;
		}
		else
		{
			m_nChoice = CHOICE_ADD_IDM;
		}
	}
	
	/**
	 * Performs save local action. Does not do anything other than set the choice variable.
	 */
	protected void performSaveLocal()
	{
		m_nChoice = CHOICE_SAVE_LOCAL;
	}
	
	/**
	 * Performs yes action. Sets status and hides dialog.
	 */
	protected void performYes()
	{
		m_nStatus = STATUS_YES;
		// Hiding the modal dialog returns control to the code that showed it, which then reads
		// getStatus and getChoice.
		setVisible(false);
	}
	
	/**
	 * Performs no action. Sets status and hides dialog.
	 */
	protected void performNo()
	{
		m_nStatus = STATUS_NO;
		setVisible(false);
	}
	
	/**
	 * Performs cancel action. Sets status and hides dialog.
	 */
	protected void performCancel()
	{
		m_nStatus = STATUS_CANCEL;
		setVisible(false);
	}

}
