/*
 * Shows a confirmation dialog with a read-only, word-wrapped message beside a warning icon and
 * Yes/No buttons. The constructor builds the layout. When the dialog becomes displayable,
 * addNotify bolds the message and chooses the default button from the flag. Each button stores the
 * answer in m_bYes and hides the dialog, so the caller shows the dialog and then reads isYes.
 * isYes stays false unless Yes was pressed.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class VWConfirmYesNoDialog extends VWModalDialog
{
	private boolean m_bYes = false;
	private JTextArea m_infoTextArea = null;
	private JLabel m_warningIcon = null;
	private JButton m_yesButton = null;
	private JButton m_noButton = null;
	/**
	 * 0 makes Yes the default button, 1 makes No the default, and any other value sets no default.
	 */
	private int m_defButtonFlag;

	public VWConfirmYesNoDialog(Frame parent, String dlgTitle, String msg, int defButtonFlag)
	{
		super(parent);

		// The buttons must exist before setupLayout, which adds them to the panel and attaches
		// their listeners.
		m_yesButton = new JButton(VWResource.s_yes);
		m_noButton = new JButton(VWResource.s_no);
		m_defButtonFlag = defButtonFlag;
		setupLayout(dlgTitle, msg);
	}

	/**
	 * Applies a bold text style to the info text area and sets the default button.
	 */
	public void addNotify()
	{
		Font boldFont = null;
		Font font = null;

		// Calling the superclass first makes the dialog displayable; the bold font copies the
		// dialog font's name and size, and if the dialog has no font the text area keeps its own.
		super.addNotify();
		font = getFont();
		if (font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		if (boldFont != null)
			m_infoTextArea.setFont(boldFont);

		if (m_defButtonFlag == 0)
		{
			getRootPane().setDefaultButton(m_yesButton);
			m_yesButton.requestFocus();
		}
		else if (m_defButtonFlag == 1)
		{
			getRootPane().setDefaultButton(m_noButton);
			m_noButton.requestFocus();
		}
	}

	public boolean isYes()
	{
		return m_bYes;
	}

	private void setupLayout(String dlgTitle, String msg)
	{
		JPanel mainPanel = null;
		JPanel iconPanel = null;
		JPanel buttonPanel = null;
		Container contentPane = getContentPane();

		setResizable(true);
		Dimension dim = null;
		// The size comes from a resource string, falling back to 350x220 when it yields no
		// dimension.
		dim = VWStringUtils.stringToDimension(VWResource.s_confirmAssignDialogDim);
		if (dim == null)
		{
			dim = new Dimension(350, 220);
		}
		setSize(dim.width, dim.height);
		setVisible(false);
		setTitle(dlgTitle);

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));

		m_infoTextArea = new JTextArea(msg);
		m_infoTextArea.setLineWrap(true);
		m_infoTextArea.setWrapStyleWord(true);
		// A transparent, non-editable text area looks like a label but still wraps long messages
		// at word boundaries.
		m_infoTextArea.setOpaque(false);
		m_infoTextArea.setEditable(false);

		m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));
		iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
		iconPanel.add(m_warningIcon);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_yesButton);
		buttonPanel.add(m_noButton);

		mainPanel.add(m_infoTextArea, BorderLayout.CENTER);
		mainPanel.add(iconPanel, BorderLayout.WEST);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

		m_yesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The answer is recorded before the dialog is hidden, so it is ready when the
				// caller reads isYes.
				m_bYes = true;
				setVisible(false);
			}
		});

		m_noButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_bYes = false;
				setVisible(false);
			}
		});
	}
}
