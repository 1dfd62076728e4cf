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
 * This class asks the user whether to check the document in
 * or to take a second option supplied by the caller.
 */
public class VWSaveOptionDialog extends VWModalDialog implements ActionListener
{
	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_OK = 0;

	/**
	 * Status returned from getStatus(). This indicates the button click. 
	 */
	public static final int STATUS_CANCEL = 1;
	
	/**
	 * Save option choice returned from getChoice(). This indicates the
	 * save option chosen.
	 */
	public static final int CHOICE_SAVE = 2;

	/**
	 * Save option choice returned from getChoice(). This indicates the
	 * save option chosen.
	 */
	public static final int CHOICE_CANCEL = 4;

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
	 * Save radio button
	 */
	private JRadioButton m_saveRadioButton = null;

	/**
	 * Second option radio button
	 */
	private JRadioButton m_cancelRadioButton = null;

	/**
	 * This is used to group the two radio buttons together
	 */
	private ButtonGroup m_radioGroup = null;
	
	/**
	 * OK button
	 */
	private JButton m_okButton = null;

	/**
	 * Cancel button
	 */
	private JButton m_cancelButton = null;

	/**
	 * If true then the Cancel button is displayed.
	 */
	private boolean m_bCanCancel = true;

	/**
	 * Text of the second save option radio button.
	 */
	protected String m_option2 = null;
	
	/**
	 * Choice value selected by the end user.
	 */
	protected int m_nChoice = CHOICE_SAVE;

	/**
	 * Status will be set to CANCEL unless the user performs
	 * an action that results in another status.
	 */
	protected int m_nStatus = STATUS_CANCEL;	

	/**
	 * Document type. This currently has two settings, workflow, or step palette.
	 */
	protected int m_nDocType = DOC_TYPE_WORKFLOW;

	/**
	 * Constructor. The check in option is selected by default.
	 * 
	 * @param	parentFrame		parent frame
	 * @param 	title			dialog title
	 * @param	nDocType		Document type. This currently has two settings, workflow, or step palette
	 * @param 	option2			Save option
	 * @param 	bCanCancel		If true then the Cancel button is displayed
	 */
	public VWSaveOptionDialog(Frame parentFrame, String title, int nDocType, String option2, boolean bCanCancel)
	{
		// The parent frame is passed through so the modal dialog can be centred over and block it.
		super(parentFrame);
		setTitle(title);
		m_nDocType = nDocType;
		m_option2 = option2;
		m_bCanCancel = bCanCancel;
		// Called last because the panels read m_nDocType, m_option2 and m_bCanCancel.
		initLayout();
	}
	
	/**
	 * Constructor for a workflow document.
	 * 
	 * @param	parent			parent frame
	 * @param 	title			dialog title
	 * @param 	option2			Save option
	 * @param 	bCanCancel		If true then the Cancel button is displayed
	 */
	public VWSaveOptionDialog(Frame parent, String title, String option2, boolean bCanCancel)
	{
		this(parent, title, DOC_TYPE_WORKFLOW, option2, bCanCancel);
	}

	/**
	 * Constructor for a workflow document with a Cancel button.
	 * 
	 * @param	parent			parent frame
	 * @param 	title			dialog title
	 * @param 	option2			Save option
	 */
	public VWSaveOptionDialog(Frame parent, String title, String option2)
	{
		this(parent, title, DOC_TYPE_WORKFLOW, option2, true);
	}

	/**
	 * Get the status code.
	 * @return status code
	 */
	public int getStatus()
	{
		// Stays STATUS_CANCEL if the dialog is closed without pressing OK or Cancel, including
		// when no Cancel button is shown.
		return m_nStatus;
	}

	/**
	 * Gets the choice: CHOICE_SAVE or CHOICE_CANCEL.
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
			
			// The radio buttons only record the choice; only OK and Cancel hide the dialog and set
			// the status.
			if (source == m_saveRadioButton)
			{
				performSave();
			}
			else if (source == m_cancelRadioButton)
			{
				// The second radio button maps to CHOICE_CANCEL whatever text the caller gave in
				// option2.
				performCancelCheckout();
			}
			else if (source == m_okButton)
			{
				performOK();
			}
			else if (source == m_cancelButton)
			{
				// m_cancelButton is null when bCanCancel is false; the event source is never null,
				// so this comparison then never matches.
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
			// The icon spans two rows so the message and the question line sit beside it.
			gbCons.gridheight = 2;
			gbCons.insets = new Insets(5,5,2,10);
			ImageIcon questionIcon = VWImageLoader.createImageIcon("question.gif");
			JLabel questionLabel = new JLabel(questionIcon);
			mainPanel.add(questionLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5,0,2,0);
			// Any other document type adds no message label, leaving that row empty.
			switch(m_nDocType)
			{
				case DOC_TYPE_WORKFLOW:
				{
					mainPanel.add(new JLabel(VWIDMBaseFactory.instance().getVWString(24).toString()), gbCons);
					break;
				}
				case DOC_TYPE_STEPPALETTE:
				{
					mainPanel.add(new JLabel(VWIDMBaseFactory.instance().getVWString(26).toString()), gbCons);
					break;
				}
				default: break;
			}
			gbCons.gridy++;
			gbCons.insets = new Insets(0,0,2,0);
			mainPanel.add(new JLabel(VWResource.s_doYouWantTo), gbCons);
			
			gbCons.gridy++;
			m_saveRadioButton = new JRadioButton(VWResource.s_checkItIn);
			// Selected by default to match the initial m_nChoice of CHOICE_SAVE.
			m_saveRadioButton.setSelected(true);
			m_saveRadioButton.addActionListener(this);
			mainPanel.add(m_saveRadioButton, gbCons);
			
			gbCons.gridy++;
			// The caller supplies this text, so the same dialog can offer different second
			// options.
			m_cancelRadioButton = new JRadioButton(m_option2);
			m_cancelRadioButton.setSelected(false);
			m_cancelRadioButton.addActionListener(this);
			mainPanel.add(m_cancelRadioButton, gbCons);
		
			// The group makes the two options mutually exclusive; it does not change m_nChoice,
			// which only the action listener sets.
			m_radioGroup = new ButtonGroup();
			m_radioGroup.add(m_saveRadioButton);
			m_radioGroup.add(m_cancelRadioButton);
			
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
			// The OK label comes from the toolkit resources, while the Cancel label comes from the
			// designer resources.
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton);
			// Without a Cancel button the user can only confirm with OK or close the window, which
			// leaves the status at STATUS_CANCEL.
			if (m_bCanCancel)
			{
				m_cancelButton = new JButton(VWResource.s_cancel);
				m_cancelButton.addActionListener(this);
				buttonPanel.add(m_cancelButton);
			}
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Performs save action. Does not do anything other than set the choice variable.
	 */
	protected void performSave()
	{
		m_nChoice = CHOICE_SAVE;
	}
	
	/**
	 * Performs second option action. Does not do anything other than set the choice variable.
	 */
	protected void performCancelCheckout()
	{
		m_nChoice = CHOICE_CANCEL;
	}
	
	/**
	 * Performs ok action. Sets status and hides dialog.
	 */
	protected void performOK()
	{
		m_nStatus = STATUS_OK;
		// Hiding the modal dialog returns control to the code that showed it, which then reads
		// getStatus and getChoice.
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
