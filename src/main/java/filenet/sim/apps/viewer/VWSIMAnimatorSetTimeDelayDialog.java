/*
 * Modal dialog that asks for an animation delay in milliseconds within a range the caller
 * supplies, and starts with the current delay. setupLayout shows the allowed range with a note, a
 * text field, and OK and Cancel buttons on a grid bag layout. OK runs parseDelayTime, which
 * reports non-numeric text and out-of-range values with separate messages and keeps the dialog
 * open. On success parseDelayTime stores the value and the dialog hides itself. Cancel marks the
 * dialog canceled and hides it, so callers check isCanceled before reading getDelayTime.
 */
package filenet.sim.apps.viewer;

import filenet.sim.apps.viewer.resources.VWSIMResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog for setting the animation delay time.
 */
public final class VWSIMAnimatorSetTimeDelayDialog extends VWModalDialog implements ActionListener
{
	private boolean m_bCanceled = false;
	private JTextArea m_infoTextArea = null;
	private JTextField m_timeDelayTextField = null;
	private JButton m_okButton = new JButton(VWResource.s_ok);
	private JButton m_cancelButton = new JButton(VWResource.s_cancel);
	/**
	 * Both constructors always overwrite these defaults; callers must pass a min no greater than
	 * the max, or parseDelayTime rejects every value.
	 */
	private long m_delayTime = 1;
	private long m_minDelayTime = 1;
	private long m_maxDelayTime = 500;

	public VWSIMAnimatorSetTimeDelayDialog(Frame parent, long delayTime, long min, long max)
	{
		super(parent);
		m_delayTime = delayTime;
		m_minDelayTime = min;
		m_maxDelayTime = max;
		setupLayout();
	}

	public VWSIMAnimatorSetTimeDelayDialog(Dialog parent, long delayTime, long min, long max)
	{
		super(parent);
		m_delayTime = delayTime;
		m_minDelayTime = min;
		m_maxDelayTime = max;
		setupLayout();
	}

	protected void setupLayout()
	{
		Container contentPane = getContentPane();
		setResizable(true);
		
		// The size is parsed from a resource string; when parsing yields null the dialog falls
		// back to 360 by 140.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.
				 s_setTimeDelayDialogDialogDim);
		if (dim == null)
		{
			dim = new Dimension(360, 140);
		}
		setSize(dim.width, dim.height);
		
		setVisible(false);
		
		setTitle(VWSIMResource.s_setTimeDelay);

		String minString = Long.toString(m_minDelayTime);
		String maxString = Long.toString(m_maxDelayTime);

		// This text area will display the allowed range information.
		m_infoTextArea = new JTextArea(VWSIMResource.s_setTimeDelayInfo.toString(minString, maxString));
		JTextArea noteArea = new JTextArea(VWSIMResource.s_setTimeDelayInfoNote);
		m_infoTextArea.setLineWrap(true);
		m_infoTextArea.setWrapStyleWord(true);
		m_infoTextArea.setOpaque(false);
		m_infoTextArea.setEditable(false);
		noteArea.setLineWrap(true);
		noteArea.setWrapStyleWord(true);
		noteArea.setOpaque(false);
		noteArea.setEditable(false);

		m_timeDelayTextField = new JTextField();

		m_timeDelayTextField.setText(Long.toString(m_delayTime));

		/*
		 * Normal buttons on the bottom
		 */
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);

		/*
		 * Main panel with everything in it. Use the gridbag layout.
		 */
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new GridBagLayout());

		/*
		 * First add the text panel.
		 */
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(m_infoTextArea);
		panel.add(noteArea);
		// One constraints object is reused for every cell, so any field not reset carries over to
		// later cells; the first row spans the full width and, with weighty 1, takes the spare
		// vertical space.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(4, 0, 0, 4);
		mainPanel.add(panel, c);

		/*
		 * Add the delay time label.
		 */
		c.anchor = GridBagConstraints.NORTHWEST;
		// Second row: the label sits at its natural size in column 0, and the field spans columns
		// 1 and 2, stretched horizontally with weightx 1.
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(4, 0, 4, 4);
		mainPanel.add(new JLabel(VWResource.s_label.toString(VWSIMResource.s_delayTime)), c);

		c.gridx = 1;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		mainPanel.add(m_timeDelayTextField, c);

		c.gridx = 2;
		c.gridwidth = 1;
		c.weightx = 0.0;
		mainPanel.add(new JLabel(VWSIMResource.s_miliseconds));

		/*
		 * Now add the button panel.
		 */
		c.gridx = 0;
		// Third row: the button panel spans all columns and is centered, and fill is still
		// HORIZONTAL from the field cell.
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		mainPanel.add(buttonPanel, c);

		/*
		 * Now add the main panel to the content pane
		 */
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// Add listeners to the buttons.
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);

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
		
		// The info text is shown in a bold copy of the dialog's font, then focus moves to the
		// field so the user can type at once.
		font = getFont();
		
		if(font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		
		if(boldFont != null)
			m_infoTextArea.setFont(boldFont);
		
		// Focus on the delay-time-text-field.
		m_timeDelayTextField.requestFocus();
	}

	public boolean isCanceled()
	{
		return m_bCanceled;
	}

	public long getDelayTime()
	{
		return m_delayTime;
	}

	private boolean parseDelayTime()
	{
		String timeString = m_timeDelayTextField.getText();
		// A parse failure returns at once with its own message, so this initial 1 is never stored.
		long delay = 1;

		try
		{
			delay = Long.parseLong(timeString);
		}
		catch (NumberFormatException ex)
		{
			JOptionPane.showMessageDialog(this, VWSIMResource.s_invalidValue,
					getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Both bounds are inclusive: with a range of 1 to 500, "500" is stored, while "501" or "0"
		// shows the out-of-range message and m_delayTime keeps its previous value.
		if ((delay < m_minDelayTime) || (delay > m_maxDelayTime))
		{
			JOptionPane.showMessageDialog(this, VWSIMResource.s_delayTimeOutOfRange,
					getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
		m_delayTime = delay;
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_okButton)
		{
			// Cleared before parsing; a rejected value leaves the dialog open for another try.
			m_bCanceled = false;

			if (parseDelayTime())
				setVisible(false);
		}
		else if (source == m_cancelButton)
		{

			m_bCanceled = true;
			setVisible(false);
		}
		else if (source == m_timeDelayTextField)
		{
			// An action from the field presses the default button, which is OK; if no default
			// button is set, OK is clicked directly.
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
}
