package filenet.vw.apps.taskman.toolkit.dialog;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog box which allows you to pass a JPanel which is presented to the
 * user. The modal dialog can be resized by passing a custom size.
 * The buttons shown are chosen by combining the option flags.
 */
public class VWTaskModalDialog
		extends VWModalDialog
		implements ActionListener
{
	/*
	 * Constants
	 */

	public static final int DEFAULT_OPTION	= 0x0010;
	/**
	 * The values are bit flags that may be combined with OR. CLOSE_OPTION and DEFAULT_OPTION share
	 * the same bit, so asking for the default gives a Close button.
	 */
	public static final int YES_OPTION = 0x0001;
	public static final int NO_OPTION = 0x0002;
	public static final int CANCEL_OPTION = 0x0004;
	public static final int OK_OPTION = 0x0008;
	public static final int CLOSE_OPTION = 0x0010;
	public static final int HELP_OPTION = 0x0020;
	public static final int CONTINUE_OPTION	= 0x0040;

	/*
	 * End of Constants
	 */

	/*
	 * Members
	 */

	private JButton m_yesButton = null;
	private JButton m_noButton = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;
	private JButton m_continueButton = null;
	private JScrollPane m_scrollPane = null;
	private int m_optType = CLOSE_OPTION;
	/**
	 * Stays CLOSE_OPTION when the dialog is dismissed without pressing any button.
	 */
	private int m_buttonSelected = CLOSE_OPTION;
	private String m_helpURL = null;

	/*
	 * End of Members
	 */

	/*
	 * Constructors
	 */

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param panel
	 * @param title
	 * @param optionType such as CONTINUE_OPTION, OK_OPTION, CLOSE_OPTION
	 * @param helpURL
	 * @param size
	 */
	public VWTaskModalDialog(Frame parent, JPanel panel, String title, int optionType, String helpURL, Dimension size)
	{
		super(parent);
		init(parent, panel, title, optionType, helpURL, size);
	}

	/*
	 * End of Constructors
	 */

	/*
	 * Static
	 */

	/**
	 * Shows a dialog
	 * 
	 * @param parent
	 * @param panel
	 * @param title
	 * @param optionType
	 * @param helpURL
	 * @param size
	 * @return the button selected
	 */
	public static int showDialog(Frame parent,
			JPanel panel,
			String title,
			int optionType,
			String helpURL,
			Dimension size)
	{
		VWTaskModalDialog dlg = new VWTaskModalDialog(parent, panel, title, optionType, helpURL, size);
		dlg.setVisible(true);
		// Disposing does not clear the recorded choice, so it can still be read afterwards.
		dlg.dispose();
		return dlg.buttonSelected();
	}

	/*
	 * End of Static
	 */

	/*
	 * Methods
	 */

	/**
	 * Performs validation
	 * 
	 * @throws Exception
	 */
	protected void performValidation() throws Exception
	{
	}

	/**
	 * Initialize the dialog
	 * 
	 * @param parent
	 * @param panel
	 * @param title
	 * @param optionType
	 * @param helpURL
	 * @param size
	 */
	private void init(Window parent,
			JPanel panel,
			String title,
			int optionType,
			String helpURL,
			Dimension size)
	{
		try
		{
			m_optType = optionType;

			if(title != null)
				setTitle(title);

			if(helpURL != null)
				setHelpURL(helpURL);

			if(size == null)
				setSize(new Dimension(400, 120));
			else
				setSize(size);

			getContentPane().setLayout(new BorderLayout(10, 10));
			getContentPane().add(panel, BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

			setLocationRelativeTo(parent);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Creates the button panel
	 * 
	 * @return the button panel
	 */
	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;

		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new FlowLayout());

			// Buttons are added in a fixed order whatever order the flags are given in. The
			// default button is set by YES, then OK, then CONTINUE, so the last one present wins.
			if((m_optType & YES_OPTION) == YES_OPTION)
			{
				m_yesButton = new JButton(VWResource.s_yes);
				m_yesButton.addActionListener(this);
				getRootPane().setDefaultButton(m_yesButton);
				mainPanel.add(m_yesButton);
			}

			if((m_optType & NO_OPTION) == NO_OPTION)
			{
				m_noButton = new JButton(VWResource.s_no);
				m_noButton.addActionListener(this);
				mainPanel.add(m_noButton);
			}

			if((m_optType & OK_OPTION) == OK_OPTION)
			{
				m_okButton = new JButton(VWResource.s_ok);
				m_okButton.addActionListener(this);
				getRootPane().setDefaultButton(m_okButton);
				mainPanel.add(m_okButton);
			}

			if((m_optType & CONTINUE_OPTION) == CONTINUE_OPTION)
			{
				m_continueButton = new JButton(VWResource.s_continue);
				m_continueButton.addActionListener(this);
				getRootPane().setDefaultButton(m_continueButton);
				mainPanel.add(m_continueButton);
			}

			if((m_optType & CANCEL_OPTION) == CANCEL_OPTION)
			{
				m_cancelButton = new JButton(VWResource.s_cancel);
				m_cancelButton.addActionListener(this);
				mainPanel.add(m_cancelButton);
			}

			if((m_optType & CLOSE_OPTION) == CLOSE_OPTION)
			{
				m_closeButton = new JButton(VWResource.s_close);
				m_closeButton.addActionListener(this);
				mainPanel.add(m_closeButton);
			}

			if((m_optType & HELP_OPTION) == HELP_OPTION)
			{
				m_helpButton = new JButton(VWResource.s_help);
				m_helpButton.addActionListener(this);
				mainPanel.add(m_helpButton);
			}
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}

		return mainPanel;
	}

	/**
	 * Gets the button that was selected
	 * 
	 * @return the button which was selected
	 */
	public int buttonSelected()
	{
		return m_buttonSelected;
	}

	/*
	 * End of Methods
	 */

	/*
	 * Private Methods
	 */

	/**
	 * Sets the help URL
	 * 
	 * @param helpURL
	 */
	private void setHelpURL(String helpURL)
	{
		m_helpURL = helpURL;
	}

	/*
	 * End of Private Methods
	 */

	/*
	 * ActionListener Interface
	 */

	/**
	 * @see java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent actionevent)
	{
		try
		{
			Object objSource = actionevent.getSource();

			if(objSource == m_yesButton)
			{
				// If validation throws, the rest of this block is skipped, so the choice is not
				// recorded and the dialog stays open while the error is shown.
				performValidation();
				m_buttonSelected = YES_OPTION;
				setVisible(false);
			}

			if(objSource == m_noButton)
			{
				m_buttonSelected = NO_OPTION;
				setVisible(false);
			}

			if(objSource == m_okButton)
			{
				performValidation();
				m_buttonSelected = OK_OPTION;
				setVisible(false);
			}

			if(objSource == m_cancelButton)
			{
				m_buttonSelected = CANCEL_OPTION;
				setVisible(false);
			}

			if(objSource == m_closeButton)
			{
				m_buttonSelected = CLOSE_OPTION;
				setVisible(false);
			}

			// Help is only checked when the source is not the continue button. Since each source
			// matches only one button, the else does not change the result.
			if(objSource == m_continueButton)
			{
				performValidation();
				m_buttonSelected = CONTINUE_OPTION;
				setVisible(false);
			}
			else if(objSource == m_helpButton)
			{
				// Help records its choice but leaves the dialog open.
				m_buttonSelected = HELP_OPTION;
				// fire off show help
				if(m_helpURL != null)
					VWHelp.displayPage(m_helpURL);
			}
		}
		catch(Exception e)
		{
			// Validation failures end up here and are shown to the user; the dialog stays open.
			VWTaskCore.getInstance().displayError(e);
		}
	}

	/*
	 * End of ActionListener Interface
	 */
}
