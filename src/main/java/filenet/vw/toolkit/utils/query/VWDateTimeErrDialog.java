package filenet.vw.toolkit.utils.query;

import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The VWDateTimeErrDialog class is a modal dialog that displays an error message.
 * 
 */
class VWDateTimeErrDialog extends VWModalDialog
{
	private boolean m_bOK = false;

	private JTextArea m_infoTextArea = null;
	private JLabel m_warningIcon = null;

	private JButton m_okButton = new JButton(VWResource.s_ok);
	private JButton m_helpButton = new JButton(VWResource.s_help);
	/**
	 * Compared with JOptionPane.OK_OPTION; any other value leaves no default button and does not
	 * move focus.
	 */
	private int m_defButtonFlag;

	public VWDateTimeErrDialog(Frame parent, String dlgTitle, String msg, int defButtonFlag)
	{
		super(parent);
		m_defButtonFlag = defButtonFlag;
		setupLayout(dlgTitle, msg);
	}

	/**
	 * addNotify - called when the dialog becomes displayable.
	 */
	public void addNotify()
	{
		super.addNotify();

		Font boldFont = null;
		Font font = null;

		// want to show the error message in bold.
		font = getFont();
		// getFont can return null, and then the message keeps its default font.
		if (font != null)
		{
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		}

		if (boldFont != null)
			m_infoTextArea.setFont(boldFont);

		if (m_defButtonFlag == JOptionPane.OK_OPTION) // default set to ok
		{
			getRootPane().setDefaultButton(m_okButton);
			m_okButton.requestFocus();
		}

		// Focus skips the read-only text, and the focus chain then leads to OK.
		m_infoTextArea.setRequestFocusEnabled(false);

		m_infoTextArea.setNextFocusableComponent(m_okButton);
		m_helpButton.setNextFocusableComponent(m_okButton);
	}

	/**
	 * Setup the dialog layout.
	 */
	private void setupLayout(String dlgTitle, String msg)
	{
		Dimension dim = null;
		Container contentPane = getContentPane();

		// The stored dimension string wins; if it cannot be parsed, 350x120 is used.
		setResizable(true);

		dim = VWStringUtils.stringToDimension(VWResource.s_dateTimeErrDialogDim);

		if (dim == null)
			dim = new Dimension(350, 120);

		setSize(dim.width, dim.height);
		// Kept hidden while it is built; the caller shows it.
		setVisible(false);

		setTitle(dlgTitle);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));

		// set the information text, use a read-only text area
		// so that the text will wrap-around if needed.
		m_infoTextArea = new JTextArea(msg);
		m_infoTextArea.setLineWrap(true);
		m_infoTextArea.setWrapStyleWord(true);
		// Not opaque and not editable, so the text area reads as a wrapped label on the dialog
		// background.
		m_infoTextArea.setOpaque(false);
		m_infoTextArea.setEditable(false);

		// set warning icon.
		m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));

		JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
		iconPanel.add(m_warningIcon);

		// add all the controls to the panel.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		buttonPanel.add(m_okButton);
		buttonPanel.add(m_helpButton);

		mainPanel.add(m_infoTextArea, BorderLayout.CENTER);
		mainPanel.add(iconPanel, BorderLayout.WEST);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		// set an empty border.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		// set the content pane to use actual layout.
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// set the action listeners.
		m_okButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { setVisible(false); } });
		m_helpButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { VWHelp.displayPage("general/date_time_formats.htm"); } });

	}
}
