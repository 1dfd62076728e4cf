/*
 * Shows a modal message box with an icon, a wrapped read-only text area and a row of buttons
 * chosen by a bit mask, and reports which button closed it. Each constructor joins the message if
 * needed and calls init, which stores the type, option mask and icon before building the message
 * and button panels, since both builders read those fields. The static show helpers construct a
 * dialog, optionally override its title and help page, and call setVisible(true), which blocks
 * because the modal base constructor passes true. They then dispose it and return
 * m_buttonSelected, which actionPerformed sets as buttons are pressed. When no explicit size is
 * given, componentShown fits the height to the text once.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class VWMessageDialog extends VWModalDialog implements ActionListener, ComponentListener
{
	/**
	 * Message types 1 to 4 only select the default title and icon in init; they are a separate
	 * range from the option bits below and are never combined with them.
	 */
	public static final int ERROR_MESSAGE = 1;

	public static final int INFORMATION_MESSAGE = 2;

	public static final int WARNING_MESSAGE = 3;

	public static final int QUESTION_MESSAGE = 4;

	/**
	 * Equal to CLOSE_OPTION, so a dialog built with the default option type shows a single Close
	 * button, and a dialog closed without any button press also reports 16.
	 */
	public static final int DEFAULT_OPTION = 16;

	/**
	 * Option values are single bits so callers can OR them; for example YES_OPTION | NO_OPTION |
	 * CANCEL_OPTION is 7, which createButtonPanel decodes into three buttons.
	 */
	public static final int YES_OPTION = 1;

	public static final int NO_OPTION = 2;

	public static final int CANCEL_OPTION = 4;

	public static final int OK_OPTION = 8;

	public static final int CLOSE_OPTION = 16;

	public static final int HELP_OPTION = 32;

	public static final int CONTINUE_OPTION = 64;

	/**
	 * Width of the fallback size when neither explicit dimensions nor the resource dimension are
	 * usable.
	 */
	private static final int MINIMUM_WIDTH = 420;

	/**
	 * Height of the fallback size and also the floor that componentShown will not shrink the
	 * dialog below.
	 */
	private static final int MINIMUM_HEIGHT = 120;

	/**
	 * Each button field stays null unless its bit is set in m_optType; actionPerformed compares
	 * the event source against these references, so a null field never matches.
	 */
	private JButton m_yesButton = null;

	private JButton m_noButton = null;

	private JButton m_okButton = null;

	private JButton m_cancelButton = null;

	private JButton m_closeButton = null;

	private JButton m_helpButton = null;
	
	private JButton m_continueButton = null;

	private JTextArea m_messageTextArea = null;

	private JScrollPane m_scrollPane = null;

	/**
	 * Bit mask of the buttons to create; read by createButtonPanel, so init must set it before
	 * building the panels.
	 */
	private int m_optType = DEFAULT_OPTION;

	private int m_msgType = INFORMATION_MESSAGE;

	/**
	 * Result returned by the show helpers; it starts at 16 and is changed only in actionPerformed,
	 * so closing the window from its frame leaves the last recorded value.
	 */
	private int m_buttonSelected = DEFAULT_OPTION;

	/**
	 * Only set through setHelpURL by the static helpers; when null, the Help button records its
	 * choice but opens nothing.
	 */
	private String m_helpURL = null;
	
	/**
	 * Caller's icon, or a look-and-feel icon chosen in init by message type; createMessagePanel
	 * adds an icon column only when this is non-null.
	 */
	private Icon m_icon = null;

	//	--------------------------------------------------------------------
	//	Constructor
	//	--------------------------------------------------------------------
	public VWMessageDialog(Frame parent, String message, int msgType, int optionType, Icon icon, int width, int height)
	{
		super(parent);
		// Passing the frame as the Window lets init centre the dialog on it after the content is
		// built.
		init(parent, message, msgType, optionType, icon, width, height);
	}

	//	--------------------------------------------------------------------
	//	Constructor - multiple lines of message
	//	--------------------------------------------------------------------
	public VWMessageDialog(Frame parent, String[] msgs, int msgType, int optionType, Icon icon, int width, int height)
	{
		super(parent);

		// Each element is followed by CRLF, including the last, so ["A", "B"] becomes
		// "A\r\nB\r\n"; a null or empty array leaves the message null and the text area empty.
		String message = null;
		if (msgs != null)
		{
			for (int i=0; i<msgs.length; i++)
			{
				if (message == null)
					message = msgs[i] + "\r\n";
				else
					message += msgs[i] + "\r\n";
			}
		}
		init(parent, message, msgType, optionType, icon, width, height);
	}

	//	--------------------------------------------------------------------
	//	Constructor
	//	--------------------------------------------------------------------
	public VWMessageDialog(JDialog parent, String message, int msgType, int optionType, Icon icon, int width, int height)
	{
		super(parent);
		init(parent, message, msgType, optionType, icon, width, height);
	}

	//	--------------------------------------------------------------------
	//	Constructor - multiple lines of message
	//	--------------------------------------------------------------------
	public VWMessageDialog(JDialog parent, String[] msgs, int msgType, int optionType, Icon icon, int width, int height)
	{
		super(parent);

		String message = null;
		if (msgs != null)
		{
			for (int i=0; i<msgs.length; i++)
			{
				if (message == null)
					message = msgs[i] + "\r\n";
				else
					message += msgs[i] + "\r\n";
			}
		}
		init(parent, message, msgType, optionType, icon, width, height);
	}

	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String message)
	{
		// Title null keeps the title init chose by message type, and zero width and height make
		// init use the resource size and fit the height on first show.
		return showOptionDialog(parent, message, null, INFORMATION_MESSAGE, DEFAULT_OPTION, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String message, int msgType)
	{
		return showOptionDialog(parent, message, null, msgType, DEFAULT_OPTION, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String message, String title, int msgType)
	{
		return showOptionDialog(parent, message, title, msgType, DEFAULT_OPTION, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String message, String title, int msgType, int optionType, Icon icon, int width, int height)
	{
		// A null help URL leaves m_helpURL null, so a Help button in optionType would not open a
		// page.
		return showOptionDialog(parent, message, title, msgType, optionType, null, icon, width, height);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String message, String title, int msgType, int optionType, String helpURL, Icon icon, int width, int height)
	{
		// The title and help URL are applied after construction, so a non-null title replaces the
		// one init picked from the message type.
		VWMessageDialog mDlg = new VWMessageDialog(parent, message, msgType, optionType, icon, width, height);
		
		try
		{
			if (title != null)
				mDlg.setTitle(title);
			if (helpURL != null)
				mDlg.setHelpURL(helpURL);
			// Blocks until a button hides the dialog or the window is closed, because the dialog
			// is modal.
			mDlg.setVisible(true);
			// Disposing releases the window resources, but the object and its m_buttonSelected
			// field remain readable for the return below.
			mDlg.dispose();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		// If construction or showing threw, the exception is only logged and the current value, 16
		// by default, is still returned.
		return (mDlg.buttonSelected());
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function (multiple lines of message)
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String[] messages, int msgType)
	{
		return showOptionDialog(parent, messages, null, msgType, DEFAULT_OPTION, null, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function (multiple lines of message)
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String[] messages, String title, int msgType)
	{
		return showOptionDialog(parent, messages, title, msgType, DEFAULT_OPTION, null, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function (multiple lines of message)
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String[] messages, String title, int msgType, int optionType, Icon icon, int width, int height)
	{
		return showOptionDialog(parent, messages, title, msgType, optionType, null, icon, width, height);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function (multiple lines of message)
	//	--------------------------------------------------------------------
	public static int showOptionDialog(Frame parent, String[] messages, String title, int msgType, int optionType, String helpURL, Icon icon, int width, int height)
	{
		// Same flow as the single-string helper; the array is joined into one CRLF-separated
		// message by the array constructor.
		VWMessageDialog mDlg = new VWMessageDialog(parent, messages, msgType, optionType, icon, width, height);
		
		try
		{
			if (title != null)
				mDlg.setTitle(title);
			if (helpURL != null)
				mDlg.setHelpURL(helpURL);
			mDlg.setVisible(true);
			mDlg.dispose();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return (mDlg.buttonSelected());
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(JDialog parent, String message, int msgType)
	{
		return showOptionDialog(parent, message, null, msgType, DEFAULT_OPTION, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(JDialog parent, String message, String title, int msgType)
	{
		return showOptionDialog(parent, message, title, msgType, DEFAULT_OPTION, null, 0, 0);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(JDialog parent, String message, String title, int msgType, int optionType, Icon icon, int width, int height)
	{
		return showOptionDialog(parent, message, title, msgType, optionType, null, icon, width, height);
	}
	
	//	--------------------------------------------------------------------
	//	showOptionDialog - static member function
	//	--------------------------------------------------------------------
	public static int showOptionDialog(JDialog parent, String message, String title, int msgType, int optionType, String helpURL, Icon icon, int width, int height)
	{
		// Same flow as the Frame helper; a JDialog parent goes through the Dialog-parent base
		// constructor.
		VWMessageDialog mDlg = new VWMessageDialog(parent, message, msgType, optionType, icon, width, height);
		
		try
		{
			if (title != null)
				mDlg.setTitle(title);
			if (helpURL != null)
				mDlg.setHelpURL(helpURL);
			mDlg.setVisible(true);
			mDlg.dispose();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return (mDlg.buttonSelected());
	}

	//	--------------------------------------------------------------------
	//	showConfirmDialog - static member function
	//	--------------------------------------------------------------------
	public static int showConfirmDialog(JDialog parent, String message)
	{
		// Defaults to a resource title and the mask 7, giving Yes, No and Cancel buttons.
		return showConfirmDialog(parent, message, VWResource.s_selectAnOption, YES_OPTION | NO_OPTION | CANCEL_OPTION);
	}
	
	//	--------------------------------------------------------------------
	//	showConfirmDialog - static member function
	//	--------------------------------------------------------------------
	public static int showConfirmDialog(JDialog parent, String message, String title, int optionType)
	{
		// Confirm dialogs always use QUESTION_MESSAGE, which sets only the question icon and no
		// title in init, so the title passed in here is the one shown.
		VWMessageDialog mDlg = new VWMessageDialog(parent, message, QUESTION_MESSAGE, optionType, null, 0, 0);
		
		try
		{
			// Unlike showOptionDialog, the title is set even when it is null.
			mDlg.setTitle(title);
			mDlg.setVisible(true);
			mDlg.dispose();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return mDlg.buttonSelected();
	}

	//	--------------------------------------------------------------------
	//	showConfirmDialog - static member function
	//	--------------------------------------------------------------------
	public static int showConfirmDialog(Frame parent, String message)
	{
		return showConfirmDialog(parent, message, VWResource.s_selectAnOption, YES_OPTION | NO_OPTION | CANCEL_OPTION);
	}
	
	//	--------------------------------------------------------------------
	//	showConfirmDialog - static member function
	//	--------------------------------------------------------------------
	public static int showConfirmDialog(Frame parent, String message, String title, int optionType)
	{
		VWMessageDialog mDlg = new VWMessageDialog(parent, message, QUESTION_MESSAGE, optionType, null, 0, 0);
		
		try
		{
			mDlg.setTitle(title);
			mDlg.setVisible(true);
			mDlg.dispose();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return mDlg.buttonSelected();
	}

	//	--------------------------------------------------------------------
	//	Action Listener
	//	--------------------------------------------------------------------
	public void actionPerformed(ActionEvent ae)
	{
		// Each branch hides the dialog after recording its choice, which returns control from the
		// blocking setVisible(true) in the static helpers.
		Object objSource = ae.getSource();
		
		// Save which button was pressed
		if (objSource == m_yesButton)
		{
			m_buttonSelected = YES_OPTION;
			setVisible(false);
		}
		if (objSource == m_noButton)
		{
			m_buttonSelected = NO_OPTION;
			setVisible(false);
		}
		if (objSource == m_okButton)
		{
			m_buttonSelected = OK_OPTION;
			setVisible(false);
		}
		if (objSource == m_cancelButton)
		{
			m_buttonSelected = CANCEL_OPTION;
			setVisible(false);
		}
		if (objSource == m_closeButton)
		{
			m_buttonSelected = CLOSE_OPTION;
			setVisible(false);
		}
		if (objSource == m_continueButton)
		{
			m_buttonSelected = CONTINUE_OPTION;
			setVisible(false);
		}
		else if (objSource == m_helpButton)
		{
			m_buttonSelected = HELP_OPTION;
			if (m_helpURL != null)
				VWHelp.displayPage(m_helpURL);
		}
		
	}
    
    //	--------------------------------------------------------------------
	//	Component Listener
	//	--------------------------------------------------------------------
	public void componentResized(ComponentEvent e)
	{}
	
	public void componentMoved(ComponentEvent e)
	{}
	
	/**
	 * Registered only when init uses the default size, and removed at the end, so this fitting
	 * runs on the first show at most.
	 */
	public void componentShown(ComponentEvent e)
	{
		// Adjust the dialog height to fit the message text, or scroll the
		// text back to the top when it does not fit
		if (e.getSource() != null && e.getSource() instanceof VWMessageDialog && m_scrollPane != null)
		{
			JViewport viewport = m_scrollPane.getViewport();
			
			if (viewport != null)
			{
				Dimension viewportSize = viewport.getSize();
				Dimension viewportPreferedSize = viewport.getPreferredSize();
				
				if (viewportSize != null && viewportPreferedSize != null)
				{
					double vpHeight = viewportSize.getHeight();
					double vpPreferedHeight = viewportPreferedSize.getHeight(); 
					// Content that fits, or overflows by less than 15 pixels, resizes the dialog
					// by diff; for example, a 200-pixel viewport with 80 pixels of preferred
					// height gives diff 120, shrinking a 300-pixel dialog to 180. A preferred
					// height of 210 gives diff -10, so the dialog grows by 10.
					if (vpPreferedHeight < vpHeight + 15)
					{
						int diff = (int)(vpHeight - vpPreferedHeight);
						
						Dimension size = getSize();
						// Any shrink that would leave 120 pixels or less sets the height to
						// exactly MINIMUM_HEIGHT; a 200-pixel dialog with diff 120 becomes 120,
						// not 80.
						if (size.getHeight() - diff > MINIMUM_HEIGHT)
							setSize((int)size.getWidth(),(int)size.getHeight() - diff);
						else
							setSize((int)size.getWidth(),MINIMUM_HEIGHT);
					}
					else if (m_messageTextArea != null)
					{
						// Text taller than the viewport keeps the current size, and moving the
						// caret to 0 scrolls the wrapped text back to its first line.
						m_messageTextArea.setCaretPosition(0);
					}
				}
			}
		}
		
		// Remove the listener after processing the componentShown!
		removeComponentListener(this);
	}
	
	public void componentHidden(ComponentEvent e)
	{}

	//	--------------------------------------------------------------------
	//	Private function(s)
	//	--------------------------------------------------------------------
	
	//	--------------------------------------------------------------------
	//	init
	//	--------------------------------------------------------------------
	private void init(Window parent, String msg, int msgType, int optionType, Icon icon, int nWidth, int nHeight)
	{
		try
		{
			// These fields must be set before createMessagePanel and createButtonPanel run below,
			// because both read them.
			m_msgType = msgType;
			m_optType = optionType;
			m_icon = icon;
			
			// Create the message text area, but don't add to container yet
			m_messageTextArea = new JTextArea();
			// Word wrapping lets the text area grow in height instead of width, which is what
			// componentShown measures through the viewport's preferred size.
			m_messageTextArea.setLineWrap(true);
			m_messageTextArea.setWrapStyleWord(true);
			m_messageTextArea.setEditable(false);
			m_messageTextArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			if (msg != null)
				m_messageTextArea.setText(msg);
			
			// Matching the content pane background makes the read-only text look like a label
			// rather than an input field.
			Color bgColor = getContentPane().getBackground();
			m_messageTextArea.setBackground(bgColor);

			Font boldFont = null;
			// Derives a bold version of the dialog font at the same name and size; if the dialog
			// has no font, boldFont stays null and is passed as is.
			Font normalFont = getFont();

			if (normalFont != null)
				boldFont = new Font(normalFont.getName(), Font.BOLD, normalFont.getSize());
			
			m_messageTextArea.setFont(boldFont);
			
			// Error, information and warning types set a default title; the question type sets
			// only an icon, and unknown types set neither.
			switch (msgType)
			{
			case ERROR_MESSAGE:
				setTitle(VWResource.s_error);
				if (m_icon == null)
					m_icon = UIManager.getIcon("OptionPane.errorIcon");
				break;
			case INFORMATION_MESSAGE:
				setTitle(VWResource.s_message);
				if (m_icon == null)
					m_icon = UIManager.getIcon("OptionPane.informationIcon");
				break;
			case WARNING_MESSAGE:
				setTitle(VWResource.s_warning);
				if (m_icon == null)
					m_icon = UIManager.getIcon("OptionPane.warningIcon");
				break;
			case QUESTION_MESSAGE:
				if (m_icon == null)
					m_icon = UIManager.getIcon("OptionPane.questionIcon");
				break;
			default:
				break;
			}
	
			// set default size and position
			if (nWidth > 0 && nHeight > 0)
			{
				setSize(nWidth, nHeight);
			}
			else
			{
				// Reads the default size from a resource string; if parsing returns null, the
				// dialog uses 420 by 120.
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_messageDialogDim);
				if (dim == null)
					dim = new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT);
				setSize(dim);
				// Only dialogs with this computed size get their height fitted to the text on
				// first show.
				addComponentListener(this);
			}
			
			// Set the layout manager for the content pane
			getContentPane().setLayout(new BorderLayout(10,10));
			//	make the dialog invisible while creating the components
			setVisible(false);
			
			//	create the message panel
			getContentPane().add(createMessagePanel(), BorderLayout.CENTER);
	
			//	create the button panel and add buttons
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	
			// Centring happens after both panels are added, so it uses the final dialog size; any
			// exception before this point is logged and leaves a partly built dialog that the
			// helpers still show.
			this.setLocationRelativeTo(parent);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//	--------------------------------------------------------------------
	//	createMessagePanel
	//	--------------------------------------------------------------------
	private JPanel createMessagePanel()
	{
		JPanel mainPanel = null;
		
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbCons = new GridBagConstraints();
			// NORTHWEST keeps the icon in the top-left corner when the text is taller than the
			// icon.
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5,5,5,5);
			
			if (m_icon != null)
			{
				// The icon column gets no fill and no weight, so it stays at the icon's natural
				// size while the text column takes all extra space.
				gbCons.fill = GridBagConstraints.NONE;
				gbCons.weightx = 0.0;
				gbCons.weighty = 0.0;
				
				JLabel iconLabel = new JLabel(m_icon);
				mainPanel.add(iconLabel, gbCons);
				
				// Moves the text into column 1 when an icon is present; without an icon, the text
				// starts at column 0.
				gbCons.gridx++;
			}

			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;

			// The scroll pane is kept in a field so componentShown can compare its viewport size
			// with the text's preferred size.
			m_scrollPane = new JScrollPane(m_messageTextArea);
			m_scrollPane.setBorder(null);
			mainPanel.add(m_scrollPane, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}
	
	//	--------------------------------------------------------------------
	//	createButtonPanel
	//	--------------------------------------------------------------------
	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new FlowLayout());
			
			// Buttons appear in a fixed order of Yes, No, OK, Continue, Cancel, Close and Help,
			// regardless of how the mask was built. Unused bits are ignored, and a mask of 0 gives
			// an empty button row.
			if ((m_optType & YES_OPTION) == YES_OPTION)
			{
				m_yesButton = new JButton(VWResource.s_yes);
				m_yesButton.addActionListener(this);
				mainPanel.add(m_yesButton);
			}
			
			if ((m_optType & NO_OPTION) == NO_OPTION)
			{
				m_noButton = new JButton(VWResource.s_no);
				m_noButton.addActionListener(this);
				mainPanel.add(m_noButton);
			}
			
			if ((m_optType & OK_OPTION) == OK_OPTION)
			{
				m_okButton = new JButton(VWResource.s_ok);
				m_okButton.addActionListener(this);
				mainPanel.add(m_okButton);
			}
			
			if ((m_optType & CONTINUE_OPTION) == CONTINUE_OPTION)
			{
				m_continueButton = new JButton(VWResource.s_continue);
				m_continueButton.addActionListener(this);
				mainPanel.add(m_continueButton);
			}

			if ((m_optType & CANCEL_OPTION) == CANCEL_OPTION)
			{
				m_cancelButton = new JButton(VWResource.s_cancel);
				m_cancelButton.addActionListener(this);
				mainPanel.add(m_cancelButton);
			}
			
			if ((m_optType & CLOSE_OPTION) == CLOSE_OPTION)
			{
				m_closeButton = new JButton(VWResource.s_close);
				m_closeButton.addActionListener(this);
				mainPanel.add(m_closeButton);
			}
			
			if ((m_optType & HELP_OPTION) == HELP_OPTION)
			{
				m_helpButton = new JButton(VWResource.s_help);
				m_helpButton.addActionListener(this);
				mainPanel.add(m_helpButton);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	//	--------------------------------------------------------------------
	//	buttonSelected
	//	--------------------------------------------------------------------
	private int buttonSelected()
	{
		// Holds 16 until a button is pressed, so callers cannot tell an untouched default from a
		// Close press.
		return (m_buttonSelected);
	}
	
	//	--------------------------------------------------------------------
	//	setHelpURL
	//	--------------------------------------------------------------------
	private void setHelpURL(String helpURL)
	{
		// Called by the static helpers after construction but before setVisible, so the URL is in
		// place before the Help button can be pressed.
		m_helpURL = helpURL;
	}
}
