/*
 * Shows a modal warning dialog with an error message beside a warning icon, an OK button that
 * hides it and a Details button. Details opens a VWAdminDetailsDialog over the same parent frame
 * with the error vector passed to the constructor. The constructor builds the whole layout.
 * addNotify then switches the message to a bold version of the dialog's font once the dialog has
 * its native resources.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class VWAdminErrorsDialog extends VWModalDialog
{
	private boolean         m_bCanceled = true;
	private boolean         m_bYes = false;
	private JTextArea		m_infoTextArea = null;
	private JLabel			m_warningIcon = null;
	private JButton			m_okButton = new JButton(VWResource.s_OK);
	private JButton			m_detailsButton = new JButton(VWResource.s_detailsDots);
	/**
	 * This empty Vector is replaced by the constructor argument, so Details shows whatever vector
	 * the caller passed, unchanged.
	 */
	private Vector			m_vErrors = new Vector();
	private Frame 			m_parent = null;

	public VWAdminErrorsDialog(
		Frame parent, 
		String dlgTitle, 
		String errorMsg, 
		Vector errsVector)
	{
		super(parent);

		m_parent = parent;
		m_vErrors = errsVector;
		setupLayout(dlgTitle, errorMsg);
	}

	public void addNotify()
	{
		super.addNotify();
	
		Font boldFont = null;
		Font font = null;

		// The font is read only after super.addNotify. If the dialog has no font, the text area
		// keeps its own.
		font = this.getFont();
		if (font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		if (boldFont != null) 
		{
			m_infoTextArea.setFont(boldFont);
		}
	}

	private void setupLayout (String dlgTitle, String errorMsg) 
	{

		// Create a container for all the dialog elements
		Container contentPane = getContentPane();
		setResizable(true);

		// The size comes from a resource string and falls back to 330 by 180 when that string
		// yields no Dimension.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_errorsDialogDim);
		if (dim == null)
			dim = new Dimension(330, 180);
		setSize(dim.width, dim.height);

		setVisible(false);

		// Create a panel to contain all the dialog elements
		setTitle(dlgTitle);
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));

		// now create the text area to show the error message
		m_infoTextArea = new JTextArea(errorMsg);
		// Word wrapping with no opacity and no editing makes the message read like a multi-line
		// label on the panel background.
		m_infoTextArea.setLineWrap(true);
		m_infoTextArea.setWrapStyleWord(true);
		m_infoTextArea.setOpaque(false);
		m_infoTextArea.setEditable(false);
		
		m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));		

		JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
		iconPanel.add(m_warningIcon);

		JPanel detailsButtonPanel = new JPanel();
		detailsButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		detailsButtonPanel.add(m_detailsButton);
		m_detailsButton.setSelected(true);

		JPanel littlePanel = new JPanel();
		littlePanel.setLayout(new BorderLayout(10, 10));
		littlePanel.add(m_infoTextArea, BorderLayout.CENTER);
		littlePanel.add(iconPanel, BorderLayout.WEST);

		// The message and icon go at the top, the right-aligned Details button in the middle and
		// the OK button at the bottom.
		mainPanel.add(littlePanel, BorderLayout.NORTH);
		mainPanel.add(detailsButtonPanel, BorderLayout.CENTER);

		// and finally the button panel
		JPanel buttonPanel = new JPanel ();
		buttonPanel.setLayout ( new FlowLayout () );
		buttonPanel.add(m_okButton);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    	mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

		// Add the panel to the dialog
		contentPane.setLayout (new BorderLayout());
		contentPane.add(mainPanel, BorderLayout.CENTER);

		m_okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// hide the dialog
				setVisible(false);
			}
		});

		m_detailsButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// show the list of errors
				VWAdminDetailsDialog dlg = new VWAdminDetailsDialog(m_parent, m_vErrors);
				dlg.setVisible(true);
			}
		});
	}
}
