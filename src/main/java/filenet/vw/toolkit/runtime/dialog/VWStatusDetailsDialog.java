package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.table.VWTrackerStatus;
import filenet.vw.toolkit.runtime.table.VWTrackerSummaryCellRenderer;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <code>VWStatusDetailsDialog</code> class.
 *
 *          
 */
public final class VWStatusDetailsDialog extends JDialog implements ActionListener
{
	/**
	 * Map name label
	 */
	private JLabel m_mapName = new JLabel();

	/**
	 * Step name label
	 */
	private JLabel m_stepName = new JLabel();

	/**
	 * Occurrence label
	 */
	private JLabel m_occurrence = new JLabel();

	/**
	 * Participant name label
	 */
	private JLabel m_participantName = new JLabel();

	/**
	 * Received label
	 */
	private JLabel m_received = new JLabel();

	/**
	 * Status label
	 */
	private JLabel m_status = new JLabel();

	/**
	 * Response label
	 */
	private JLabel m_response = new JLabel();
	
	/**
	 * Comments text area
	 */
	private JTextArea m_comments = new JTextArea();

	/**
	 * Close button
	 */
	private JButton m_closeButton = new JButton(VWResource.s_close);
	
	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 */
	public VWStatusDetailsDialog(Frame parent)
	{
		// The dialog is modeless, so the tracker window stays usable while it is open, and the
		// same instance is refilled with the setters and hidden on close instead of being rebuilt.
		super(parent, false);
		setupLayout();
	}
	
    /**
     * Sets up the dialog layout
     *
     */
    protected void setupLayout()
    {
        // get dialog's content pane
        Container contentPane = getContentPane();        

		// allow the dialog to be resized
		this.setResizable(true);

		// set default component size
		Dimension dim = VWStringUtils.stringToDimension(filenet.vw.toolkit.runtime.resources.VWResource.s_statusDetailsDialogDim);
		// A missing or unparsable size resource falls back to 330 by 360 pixels.
		if (dim == null)
			dim = new Dimension(330, 360);
		this.setSize(dim.width, dim.height);

		// make sure dialog is not visible
        this.setVisible(false);

        // set window title
		this.setTitle(filenet.vw.toolkit.runtime.resources.VWResource.s_statusDetails);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));
		
		// create sub-panel for status summary info
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout(10, 10));
		
		// create panel for labels
		JPanel labelPanel = new JPanel();
		// Captions and values sit in two separate vertical boxes, so they line up row by row only
		// while both panels keep the same order and count of seven entries.
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_map)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_step)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.resources.VWResource.s_occurrence)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_participant)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_received)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_status)));
		labelPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_response)));

		//create panel for info
		JPanel statusInfoPanel = new JPanel();
		statusInfoPanel.setLayout(new BoxLayout(statusInfoPanel, BoxLayout.Y_AXIS));
		statusInfoPanel.add(m_mapName);
		statusInfoPanel.add(m_stepName);
		statusInfoPanel.add(m_occurrence);
		statusInfoPanel.add(m_participantName);
		statusInfoPanel.add(m_received);
		statusInfoPanel.add(m_status);
		statusInfoPanel.add(m_response);
		
		// add above two panels to statusPanel
		statusPanel.add(labelPanel, BorderLayout.WEST);
		statusPanel.add(statusInfoPanel, BorderLayout.CENTER);
		
		// create panel for comments
		JPanel commentsPanel = new JPanel(new BorderLayout());
		commentsPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_comments)), BorderLayout.NORTH);
		m_comments.setLineWrap(true);
		m_comments.setWrapStyleWord(true);
		m_comments.setEditable(false);
		m_comments.setBorder(BorderFactory.createEtchedBorder());
		commentsPanel.add(new JScrollPane(m_comments), BorderLayout.CENTER);

		// add buttons panel and close button
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_closeButton);

		// add comments, status and button panels to mainPanel
		mainPanel.add(commentsPanel, BorderLayout.CENTER);
		// The summary block takes its preferred height at the top, leaving all extra space on
		// resize to the comments area in the centre.
		mainPanel.add(statusPanel, BorderLayout.NORTH);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		// add an empty border around the panel
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

		// add main panel to content pane        
        contentPane.setLayout(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.CENTER);

		// The parent is centered on only when it is a Swing frame, while a plain AWT frame or a
		// null parent puts the dialog at the centre of the screen, and the dialog's own size must
		// already be set for that arithmetic.
		Frame parent = (Frame)this.getParent();
		if (parent != null && parent instanceof JFrame)
			this.setLocationRelativeTo(parent);
		else
		{
			// center the dialog box on the screen
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			// With a 1280 by 1024 screen and the default 330 by 360 size, the dialog lands at 475,
			// 332.
			this.setLocation((screenDim.width - this.getWidth())/2, (screenDim.height - this.getHeight())/2);
		}

		// add action listener for close button
		m_closeButton.addActionListener(this);
    }

    /**
     * Adds notification.
     */
    public void addNotify()
    {
        // The bold font is built and then dropped, so this override currently changes nothing
        // beyond the base behaviour.
        Font boldFont = null;

        super.addNotify();
        Font font = getFont();
        if(font != null)
        {
            boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        }
    }

    /**
     * Handle events.
     * 
	 * @param e Action event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Closing only hides the dialog, so it can be shown again; removeReferences is what
		// releases it.
		this.setVisible(false);
	}

	/**
	 * Set map name.
	 * 
	 * @param value Map name
	 */
	public void setMapName(Object value)
	{
		// A non-string or null value shows a single space instead of empty text, which keeps the
		// label's height so the value rows stay aligned with their captions.
		if (value != null && value instanceof String)
			m_mapName.setText((String)value);
		else
			m_mapName.setText(" ");
	}

	/**
	 * Set step name.
	 * 
	 * @param value Step name
	 */
	public void setStepName(Object value)
	{
		// Only a string or a label is accepted, and any other value clears both text and icon.
		Icon icon = null;
		String text = null;
		if (value != null)
		{
			if (value instanceof String)
				text = (String)value;
			else if (value instanceof JLabel)
			{
				text = ((JLabel)value).getText();
				icon = ((JLabel)value).getIcon();
			}
		}
		m_stepName.setText(text);
		m_stepName.setIcon(icon);
	}

	/**
	 * Set step occurrence
	 * 
	 * @param value Step occurrence
	 */
	public void setOccurrence(Object value)
	{
		if (value != null && value instanceof Integer)
			m_occurrence.setText(((Integer)value).toString());
		else
			m_occurrence.setText(" ");
	}

	/**
	 * Set participant name.
	 * 
	 * @param value Participant name
	 */
	public void setParticipant(Object value)
	{
		// A missing participant shows the not-available text instead of a blank.
		if (value == null || !(value instanceof JLabel))
		{
			m_participantName.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_na);
			m_participantName.setIcon(null);
		}
		else
		{
			m_participantName.setText(((JLabel)value).getText());
			m_participantName.setIcon(((JLabel)value).getIcon());
		}
	}

	/**
	 * Set date/time step occurrence was received.
	 * 
	 * @param value Date/time step occurrence was received
	 */
	public void setReceived(Object value)
	{
		// The null check binds only to the Calendar test, but a null value fails both instanceof
		// tests, so null still shows a blank.
		if (value != null && (value instanceof Calendar) || (value instanceof Date))
			m_received.setText(VWTrackerSummaryCellRenderer.toString(value));
		else
			m_received.setText(" ");
	}

	/**
	 * Set status
	 * 
	 * @param value Occurrence status
	 */
	public void setStatus(Object value)
	{
		if (value != null && value instanceof VWTrackerStatus)
		{
			m_status.setText(VWTrackerSummaryCellRenderer.toString(value));
			m_status.setIcon(VWTrackerSummaryCellRenderer.getIcon(value));
		}
		else
		{	
			m_status.setText(" ");
			m_status.setIcon(null);
		}
	}
	
	/**
	 * Set response
	 * 
	 * @param value Response
	 */
	public void setResponse(Object value)
	{
		if (value != null && value instanceof String)
			m_response.setText((String)value);
		else{
			// A missing response shows the "none" text, not a blank.
			m_response.setText(VWResource.s_none);
		}
	}
	
	/**
	 * Set comments.
	 * 
	 * @param value Comments
	 */
	public void setComments(Object value)
	{
		if (value != null && value instanceof String)
			m_comments.setText((String)value);
		else
			m_comments.setText(" ");
	}
	
	/**
	 * Clears all the fields in this dialog
	 */
	public void clearAll()
	{
		m_mapName.setText(null);
		m_mapName.setText(null);
		m_stepName.setText(null);
		m_stepName.setIcon(null);
		m_occurrence.setText(null);
		m_occurrence.setIcon(null);
		m_participantName.setText(null);
		m_participantName.setIcon(null);
		m_received.setText(null);
		m_received.setIcon(null);
		m_status.setText(null);
		m_status.setIcon(null);
		m_response.setText(null);
		m_response.setIcon(null);
		m_comments.setText(null);
	}
	
	/**
	 * Remove references to avoid memory leaks.
	 * 
	 */
	public void removeReferences()
	{
		// After this call every setter and clearAll will throw, so it must be the last use of the
		// dialog.
		m_mapName = null;
		m_stepName = null;
		m_occurrence = null;
		m_participantName = null;
		m_received = null;
		m_status = null;
		m_response = null;
		m_comments = null;
		
		if (m_closeButton != null)
		{
			m_closeButton.removeActionListener(this);
			m_closeButton = null;
		}
		
		dispose();
	}
}
