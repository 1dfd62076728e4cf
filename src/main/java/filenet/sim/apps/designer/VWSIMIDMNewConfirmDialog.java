/*
 * Shows a confirmation dialog with a question icon, a message, a choice between check-in and
 * cancel check-out, and OK/Cancel/Help buttons. The caller must call init after the constructor to
 * build the contents, and setMessage works only after that. The radio buttons write the choice
 * into the inherited m_status, and the dialog buttons write the inherited m_result and hide the
 * dialog. The private init steps share one GridBagConstraints in m_gbCons and reset every field
 * they rely on before each use. Together they place the icon at column 0 and the messages at
 * column 1 of row 0, with the buttons in row 1 spanning both columns.
 */
package filenet.sim.apps.designer;

import filenet.sim.apps.designer.images.VWSIMImageLoader;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class VWSIMIDMNewConfirmDialog extends VWSIMConfirmDialog implements ActionListener, IVWDialogButtonsActionListener
{
	public static final int STATUS_CHECKIN = 500;
	public static final int STATUS_CANCELCHECKOUT = 501;

    private ImageIcon m_icon = null;
    private JPanel m_msgPanel = null;
    private JLabel m_msg = null;
    private JRadioButton m_checkInRadioButton = null;
    private JRadioButton m_cancelCheckOutRadioButton = null;
    private JLabel m_msg2 = null;
    private VWDialogButtons m_buttons = null;
    private GridBagConstraints m_gbCons = null;

	public VWSIMIDMNewConfirmDialog(Frame parent)
	{
		super(parent);
		// The default status matches the radio button that initMsgs preselects, so a user who
		// never touches the radios gets check-in.
		m_status = STATUS_CHECKIN;
	}

    public void init()
    {
    	try
		{
    		// get container
			getContentPane().setLayout(new GridBagLayout());
			m_gbCons = new GridBagConstraints();

			// The title text is taken from the factory's string table, and the dialog's starting
			// size from a resource string.
			String title = VWIDMBaseFactory.instance().getVWString(12).toString();
			setTitle(title);
			Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_newIDMConfirmDialogDim);
			// If the resource string does not parse to a dimension, the dialog keeps its existing
			// size.
			if (dim != null)
			{
				setSize(dim);
			}

			// create dialog
        	initIcon();
        	// The steps must run after m_gbCons is created above, because each one writes into
        	// that shared constraints object.
        	initMsgs();
        	initButtons();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }

    private void initIcon()
    {
    	try
		{
			m_gbCons.gridx = 0;
			m_gbCons.gridy = 0;
			m_gbCons.weightx = 0.0;
			// Both row 0 cells have a vertical weight of 1.0, so row 0 takes all extra height and
			// the button row keeps its preferred height.
			m_gbCons.weighty = 1.0;
			m_gbCons.gridheight = 1;
			m_gbCons.gridwidth = 1;
			m_gbCons.insets = new Insets(5, 5, 5, 5);
			// With NORTH anchor and no fill, the icon stays at its own size at the top of its
			// cell.
			m_gbCons.anchor = GridBagConstraints.NORTH;
			m_gbCons.fill = GridBagConstraints.NONE;

			m_icon = VWSIMImageLoader.createImageIcon("question.gif");
			getContentPane().add(new JLabel(m_icon), m_gbCons);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }

    private void initMsgs()
    {
    	try
		{
    		m_gbCons.gridx = 1;
			m_gbCons.gridy = 0;
			m_gbCons.weightx = 1.0;
			m_gbCons.weighty = 1.0;
			m_gbCons.gridheight = 1;
			m_gbCons.gridwidth = 1;
			m_gbCons.insets = new Insets(5, 5, 5, 5);
			m_gbCons.anchor = GridBagConstraints.NORTHWEST;
			m_gbCons.fill = GridBagConstraints.BOTH;

			m_msgPanel = new JPanel();
			getContentPane().add(m_msgPanel, m_gbCons);
			m_msgPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			// The 10-pixel left inset separates the message text from the icon column.
			gbCons.insets = new Insets(0, 10, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			m_msg = new JLabel(VWSIMResource.s_idmConfirmMsg);
			m_msgPanel.add(m_msg, gbCons);

			// The group makes the two radio buttons exclusive, so selecting one clears the other.
			ButtonGroup buttonGroup = new ButtonGroup();

			gbCons.gridx = 0;
			gbCons.gridy = 1;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			// The 15-pixel top inset leaves a gap between the message and the first radio. The
			// second radio has a top inset of 0, so the two stack together.
			gbCons.insets = new Insets(15, 15, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			m_checkInRadioButton = new JRadioButton(VWSIMResource.s_checkIn);
			m_checkInRadioButton.setSelected(true);
			buttonGroup.add(m_checkInRadioButton);
			m_checkInRadioButton.addActionListener(this);
			m_msgPanel.add(m_checkInRadioButton, gbCons);

			gbCons.gridx = 0;
			gbCons.gridy = 2;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 15, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			m_cancelCheckOutRadioButton = new JRadioButton(VWSIMResource.s_cancelCheckOut);
			m_cancelCheckOutRadioButton.setSelected(false);
			buttonGroup.add(m_cancelCheckOutRadioButton);
			m_cancelCheckOutRadioButton.addActionListener(this);
			m_msgPanel.add(m_cancelCheckOutRadioButton, gbCons);

			gbCons.gridx = 0;
			gbCons.gridy = 3;
			gbCons.weightx = 1.0;
			// This last row is the only one in the panel with vertical weight, so it takes the
			// extra height and keeps the rows above it at the top.
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(15, 15, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			// This label stays empty until setMessage fills it.
			m_msg2 = new JLabel();
			m_msgPanel.add(m_msg2, gbCons);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }

    private void initButtons()
    {
    	try
		{
			m_gbCons.gridx = 0;
			m_gbCons.gridy = 1;
			m_gbCons.weightx = 1.0;
			m_gbCons.weighty = 0.0;
			// Spanning two columns puts the button row under both the icon and the message panel.
			// With SOUTH anchor and no fill, the buttons sit at their preferred size at the bottom
			// center of that cell.
			m_gbCons.gridwidth = 2;
			m_gbCons.gridheight = 1;
			m_gbCons.insets = new Insets(0, 5, 5, 5);
			m_gbCons.anchor = GridBagConstraints.SOUTH;
			m_gbCons.fill = GridBagConstraints.NONE;

			m_buttons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
			m_buttons.addDialogButtonsActionListener(this);
			getContentPane().add(m_buttons, m_gbCons);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }

	/**
	 * Only the two radio buttons are registered with this listener, so each click records the
	 * chosen status at once. Pressing Cancel does not reset m_status, so callers should check
	 * m_result before using it.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object src = event.getSource();

		if (src == m_checkInRadioButton)
		{
			m_status = STATUS_CHECKIN;
		}
		else if (src == m_cancelCheckOutRadioButton)
		{
			m_status = STATUS_CANCELCHECKOUT;
		}
	}

/* (non-Javadoc)
 * @see filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener#dialogButtonsActionPerformed(filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent)
 */
	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		// OK sets result CONFIRM_RESULT_OK and CANCEL sets result CONFIRM_RESULT_CANCEL, and both hide the dialog. HELP
		// opens help and leaves the dialog open. Any other id is ignored.
		int id = event.getID();
		switch (id)
		{
    	case VWDialogButtons.OK:
    		m_result = CONFIRM_RESULT_OK;
			setVisible(false);
			break;
    	case VWDialogButtons.CANCEL:
    		m_result = CONFIRM_RESULT_CANCEL;
			setVisible(false);
			break;
    	case VWDialogButtons.HELP:
    		performHelpAction();
    		break;
    	}
	}

    /**
     * Method which is called if help action takes place
     */
	private void performHelpAction()
	{
		try
		{
			// The help page is shown with a path relative to the help root; a failure to show it
			// is logged and the dialog stays as it is.
			VWSIMHelp.displayPage("designer/vwsimidmnewconfirmdialog.htm");
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * @param msg
	 */
	public void setMessage(String msg)
	{
		// m_msg2 is created in init, so this must not be called before init.
		m_msg2.setText(msg);
	}
}
