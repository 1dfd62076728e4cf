package filenet.vw.toolkit.utils.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Logging window that shows text messages, with Clear and Close buttons.
 */
public class VWLoggingDialog extends JDialog implements ActionListener
{

	private JButton m_clearButton = null;

	private JButton m_closeButton = null;

	private JTextArea m_messageTextArea = null;

	/**
	 * A width or height of zero or less means the 640 x 480 default is used.
	 */
	private int m_nWidth = 0;

	private int m_nHeight = 0;

	/**
	 * This dialog will use a default size.
	 */
	public VWLoggingDialog()
	{
		init();
	}

	/**
	 * This dialog will use the given width and height in pixels.
	 * 
	 * @param nWidth
	 *            int
	 * @param nHeight
	 *            int
	 */
	public VWLoggingDialog(int nWidth, int nHeight)
	{
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		init();
	}

	/**
	 * Show the given message.
	 * 
	 * @param message
	 *            String
	 */
	public void print(String message)
	{
		if (m_messageTextArea != null)
		{
			// The text is appended with no line break; println puts the break before the message.
			m_messageTextArea.append(message);
		}

		// Each message brings a hidden log window back into view, including after the user closed
		// it.
		if (!isVisible())
		{
			setVisible(true);
		}
	}

	/**
	 * Show the given message on a new line.
	 * 
	 * @param message
	 *            String
	 */
	public void println(String message)
	{
		print(new StringBuffer().append("\n").append(message).toString()); //$NON-NLS-1$
	}

	/**
	 * Handles button events on this dialog.
	 * 
	 * @param event
	 *            ActionEvent containing the details of the event.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Check if the clear button was pressed.
		Object objSource = event.getSource();
		if (objSource == m_clearButton)
		{
			if (m_messageTextArea != null)
				m_messageTextArea.setText(""); //$NON-NLS-1$
		}

		// Check if the close button was pressed.
		if (objSource == m_closeButton)
		{
			this.setVisible(false);
		}
	}

	/**
	 * Initialize the dialog.
	 */
	private void init()
	{
		try
		{
			this.setVisible(false);

			// Both dimensions must be positive, otherwise the default size applies.
			if (m_nWidth > 0 && m_nHeight > 0)
				setSize(m_nWidth, m_nHeight);
			else
				setSize(new Dimension(640, 480));
			getContentPane().setLayout(new BorderLayout(10, 10));

			m_messageTextArea = new JTextArea();
			m_messageTextArea.setLineWrap(true);
			m_messageTextArea.setWrapStyleWord(true);
			m_messageTextArea.setEditable(false);
			m_messageTextArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			getContentPane().add(new JScrollPane(m_messageTextArea), BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Create the panel containing the Clear and Close buttons.
	 * 
	 * @return JPanel
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;

		try
		{
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());

			// Create the Clear button
			m_clearButton = new JButton(VWResource.s_clear);
			m_clearButton.addActionListener(this);
			buttonPanel.add(m_clearButton);

			// Create the Close button
			m_closeButton = new JButton(VWResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Null if creating the buttons failed, in which case nothing shows in the south area.
		return buttonPanel;
	}

}
