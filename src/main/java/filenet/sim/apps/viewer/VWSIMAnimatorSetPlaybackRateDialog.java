/*
 * Modal dialog that asks for a playback rate between 1 and 9999 and starts with the caller's
 * current rate. setupLayout builds a prompt, a numeric field, an info note and OK, Cancel and Help
 * buttons. OK runs parsePlaybackRate, which keeps the dialog open on bad input and otherwise
 * stores the value and hides the dialog. Cancel sets the canceled flag and hides the dialog
 * without touching the stored rate, so once the dialog closes the caller checks isCanceled before
 * trusting getPlaybackRate. releaseResources drops listeners and component references once the
 * dialog is done.
 */
package filenet.sim.apps.viewer;

import filenet.sim.apps.viewer.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class VWSIMAnimatorSetPlaybackRateDialog extends VWModalDialog implements ActionListener
{
	/**
	 * Set to false on each OK press and to true only by Cancel, so it tells which button closed
	 * the dialog.
	 */
	private boolean m_bCanceled = false;
	private JTextArea m_prompt = null;
	private JTextArea m_infoTextArea = null;
	private VWNumericTextField m_playbackTextField = null;
	/**
	 * Inclusive bounds shared by every instance; they fill in the prompt text and set the field
	 * width, so changing them changes both.
	 */
	private static int s_minPlaybackRate = 1;
	private static int s_maxPlaybackRate = 9999;
	private JButton m_okButton = new JButton(VWResource.s_ok);
	private JButton m_cancelButton = new JButton(VWResource.s_cancel);
	private JButton m_helpButton = new JButton(VWResource.s_help);
	/**
	 * Replaced by the constructor argument and changed afterwards only when parsePlaybackRate
	 * accepts a value, so a failed OK leaves the previous rate in place.
	 */
	private int m_playbackRate = 100;

	public VWSIMAnimatorSetPlaybackRateDialog(Frame parent, int playbackRate)
	{
		super(parent);
		m_playbackRate = playbackRate;
		setupLayout();
	}

	public VWSIMAnimatorSetPlaybackRateDialog(Dialog parent, int playbackRate)
	{
		super(parent);
		m_playbackRate = playbackRate;
		setupLayout();
	}

	protected void setupLayout()
	{
		Container contentPane = getContentPane();
		setResizable(true);
		
		// The size is parsed from a resource string; when parsing yields null the dialog falls
		// back to 400 by 180.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.
				 s_setPlaybackRateDialogDialogDim);
		if (dim == null)
		{
			dim = new Dimension(400, 180);
		}
		setSize(dim.width, dim.height);
		setVisible(false);
		setTitle(VWSIMResource.s_setPlaybackRate);
		
		// This text area will display the prompt.
		m_prompt = new JTextArea(VWSIMResource.s_setPlaybackRatePrompt.
				toString(Integer.toString(s_minPlaybackRate), Integer.toString(s_maxPlaybackRate)));
		m_prompt.setLineWrap(true);
		m_prompt.setWrapStyleWord(true);
		m_prompt.setOpaque(false);
		m_prompt.setEditable(false);
		
		// The field width follows the digit count of the maximum: 9999 gives 4.
		int maxDigits = Integer.toString(s_maxPlaybackRate).length();
		m_playbackTextField = new VWNumericTextField(maxDigits, 0, false);
		m_playbackTextField.setText(Integer.toString(m_playbackRate));
		
		// This text area will display the extra information.
		m_infoTextArea = new JTextArea(VWSIMResource.s_playbackRateExtraInfo);
		m_infoTextArea.setLineWrap(true);
		m_infoTextArea.setWrapStyleWord(true);
		m_infoTextArea.setOpaque(false);
		m_infoTextArea.setEditable(false);

		/*
		 * Panel with playbackRate label and playbackRate text field
		 */
		JPanel playbackRatepanel = new JPanel();
		playbackRatepanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		playbackRatepanel.add(new JLabel(VWResource.s_label.toString(VWSIMResource.s_preferredPlaybackRate)));
		playbackRatepanel.add(m_playbackTextField);

		/*
		 * Normal buttons on the bottom
		 */
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);

		/*
		 * Main panel with everything in it.
		 */
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(m_prompt);
		mainPanel.add(playbackRatepanel);
		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(m_infoTextArea);
		mainPanel.add(buttonPanel);

		/*
		 * Now add the main panel to the content pane
		 */
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// Add listeners to the buttons.
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);
		m_helpButton.addActionListener(this);
		
		// Set the OK button as the default button.
		getRootPane().setDefaultButton(m_okButton);
		m_okButton.setSelected(true);
	}
	
	/**
	 * This method is called after the dialog gets added to the container.
	 * At this point, initialize the font.
	 */
	public void addNotify()
	{
		super.addNotify();
		Font boldFont = null;
		Font font = null;
		
		// Once the peer exists, the prompt gets a bold copy of the dialog's font; if getFont
		// returns null the prompt keeps its default font.
		font = getFont();
		
		if(font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		
		if(boldFont != null)
			m_prompt.setFont(boldFont);
		
		// Focus on the playback rate text field.
		m_playbackTextField.requestFocus();
	}

	public boolean isCanceled()
	{
		return m_bCanceled;
	}

	public int getPlaybackRate()
	{
		return m_playbackRate;
	}

	private boolean parsePlaybackRate()
	{
		String timeString = m_playbackTextField.getText();
		int playbackRate = -1;

		try
		{
			playbackRate = Integer.parseInt(timeString);
		}
		catch (NumberFormatException ex)
		{
			playbackRate = -1;
		}

		// The -1 sentinel marks text that is not an integer, and values outside 1 to 9999 also
		// fail: "0" or "10000" shows the error and returns false, while "250" is stored and
		// returns true.
		if ((playbackRate == -1) || (playbackRate < s_minPlaybackRate) || (playbackRate > s_maxPlaybackRate))
		{
			JOptionPane.showMessageDialog(this, VWSIMResource.s_invalidValue,
					getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
		m_playbackRate = playbackRate;
		return true;

	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_okButton)
		{
			// Cleared before parsing; if parsing fails the dialog stays visible so the user can
			// correct the value.
			m_bCanceled = false;

			if (parsePlaybackRate())
				setVisible(false);
		}
		else if (source == m_cancelButton)
		{
			m_bCanceled = true;
			setVisible(false);
		}
		else if (source == m_helpButton)
		{
			VWSIMHelp.displayPage("po_help/animator/vwsimanimatorsetplaybackdialog.htm");
		}
		else if (source == m_playbackTextField)
		{
			// An action from the field presses the root pane's default button, which setupLayout
			// set to OK; if no default button is set, OK is clicked directly.
			JButton defButton = getRootPane().getDefaultButton();

			if (defButton != null)
			{
				defButton.doClick();
			}
			else
			{
				if (m_okButton != null)
					m_okButton.doClick();
			}
		}
	}

	/**
	 * Removes the OK and Cancel listeners and clears the component references; the dialog should
	 * not take input after this.
	 */
	void releaseResources()
	{
		setTitle(null);
		m_okButton.removeActionListener(this);
		m_cancelButton.removeActionListener(this);

		m_infoTextArea = null;
		m_playbackTextField = null;
		m_okButton = null;
		m_cancelButton = null;

		super.removeReferences();
		removeAll();
	}
}
