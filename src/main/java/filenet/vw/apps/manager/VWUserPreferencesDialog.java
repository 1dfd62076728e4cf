/*
 * Shows a modal preferences dialog for the session's current user, loads that user's stored
 * settings into three tabs and writes edits back on OK. The constructor fetches the user info
 * once; initControls builds the tabs, then refreshControls copies values from that object into the
 * controls, and saveChanges copies them back and calls save. That user info object is the state
 * every method shares: when it is null, OK stays disabled and refresh and save do nothing. Cancel
 * hides the dialog and reloads the controls, so unsaved edits are dropped. The out-of-office
 * checkbox, recipient panel and OK button are kept in step by resetSelectedPerson, checkUser and
 * setButtonState.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWConfirmYesNoDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.security.IVWRecipientSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientComboPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientFilterPanel;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public final class VWUserPreferencesDialog extends VWModalDialog
    implements	IVWFrameInterface, ActionListener
{
    /**
     * Session wrapper passed to the constructor; it supplies the session for user lookups and the
     * web-app mode used to prune the web-app combo.
     */
    private VWSessionInfo m_sessionInfo = null;
    /**
     * Current user's record, fetched once in the constructor; it stays null if the fetch fails,
     * which disables OK and makes refresh and save return early.
     */
    private VWUserInfo m_userInfo = null;
    private Frame m_parentFrame = null;

    private JTextField m_emailAddress = null;
    private VWMaskField m_returnSetSizeField = null;
    /**
     * Last committed max-rows value, set by refreshControls and by a successful save; Cancel uses
     * it to restore the text field, and getMaxRowsReturn reports it.
     */
    private Integer m_returnSetSize = null;
    private JComboBox m_webAppCombo = null;
    
    /**
     * Ten notification checkboxes, each tied to one bit of the user's notification flags in
     * refreshControls and saveChanges; they exist only when user info was fetched.
     */
    private JCheckBox m_newAssignment = null;
    private JCheckBox m_reminders = null;
    private JCheckBox m_expiredStepDeadline = null;
    private JCheckBox m_newTrackerAssignment = null;
    private JCheckBox m_reminderWorkflowDeadline = null;
    private JCheckBox m_expiredWorkflowDeadline = null;
    private JCheckBox m_workflowException = null;
    private JCheckBox m_trackerExpiredStepDeadline = null;
    private JCheckBox m_milestoneTracker = null;
    private JCheckBox m_milestoneOriginator = null;
    private JCheckBox	m_outOfOfficeCheckBox = null;
    /**
     * Either a filter panel or a combo panel, chosen by security database type in
     * getOutOfOfficeSettingPanel; this dialog listens to its action events.
     */
    private IVWRecipientSelectionPanel m_recipientSelectionPanel = null;

    private JButton m_okButton = null;
    private JButton m_cancelButton = null;
    private JButton m_helpButton = null;

    public VWUserPreferencesDialog(Frame parent, VWSessionInfo sessionInfo)
    {
        // The parent frame goes to the modal dialog base class before any check, so the window
        // exists even when the early return below skips all control setup.
        super(parent);

        // With no session info nothing is built: no fields are set and initControls is never
        // called.
        if (sessionInfo == null)
            return;

        m_sessionInfo = sessionInfo;
        m_parentFrame = parent;

        try
        {
            // A failed fetch is only logged, leaving m_userInfo null; the dialog still opens but
            // shows the undefined-user label, no notification tab and a disabled OK button.
            m_userInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
        }
        catch (Exception x)
        {
            VWDebug.logException(x);
        }

        initControls();
    }
    
    /**
     * Returns -1 until refreshControls has run with user info; after that it gives the loaded
     * value, 50 by default, or the value committed by the last successful OK.
     */
    public int getMaxRowsReturn()
    {
    	if (m_returnSetSize != null)
    		return m_returnSetSize.intValue();
    	return -1;
    }

    /**
     * Called for window close through the VWWindowAdapter registered in initControls; closing the
     * window disposes the dialog instead of only hiding it as Cancel does.
     */
    public void windowClosing(WindowEvent event)
    {
        dispose();
    }

    /**
     * Routes the OK, Cancel, Help, out-of-office checkbox and recipient panel events, each
     * registered with this listener while the panels are built.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource().equals(m_cancelButton))
        {
            setVisible(false);

	        // Puts the last committed max-rows value back in the text field so a typed but unsaved
	        // number is discarded.
	        if (m_returnSetSizeField != null && m_returnSetSize != null)
	        {
		        m_returnSetSizeField.setText(m_returnSetSize.toString());
	        }
	        
       		// Reloads every control from m_userInfo, undoing other unsaved edits; it does nothing
       		// if user info is null.
       		refreshControls();
        }
        else if (event.getSource().equals(m_okButton))
        {
            // saveChanges has already shown any validation or assignment error, so returning here
            // keeps the dialog open for correction.
            if (!saveChanges())
            	return;	// leaves dialog open;
            
            setVisible(false);
        }
        else if (event.getSource().equals(m_outOfOfficeCheckBox))
        {
        	// force value change to get proper 'select user' panel state
        	resetSelectedPerson(null);
        }
        else if (event.getSource().equals(m_recipientSelectionPanel))
        {
        	// checkUser is false when no valid person is chosen or when the user declines to
        	// assign work to someone who is also out of office; the panel is then reset so that
        	// choice is not kept.
        	if (!checkUser())
        		m_recipientSelectionPanel.reset();	// this should reset the button state
        	// Recomputes OK after any recipient change, since an out-of-office state needs a valid
        	// person before OK is allowed.
        	setButtonState();
        }
        else if (event.getSource().equals(m_helpButton))
        {
            VWHelp.displayPage("pwm/user_prefs.htm");
        }
    }
    
    /**
     * Builds the whole dialog in a fixed order: size and title, the name row, the three tabs and
     * the buttons, then loads values and sets the OK state. The loading must come after the panels
     * exist because refreshControls and setButtonState use the checkbox, recipient panel and OK
     * button fields they create.
     */
    private void initControls()
    {
        try
        {	
			getContentPane().setLayout(new BorderLayout());

			// The size comes from a resource string; if it cannot be parsed into a Dimension the
			// dialog falls back to 420 by 350 pixels.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_userPreferencesDialogDimensions);
			if (dim == null)
				setSize(420, 350);
			else
				setSize(dim);
			setVisible(false);
			setTitle(VWResource.s_userPreferences);

			JTabbedPane tabbedPane;

			getContentPane().add(getTopPanel(), BorderLayout.NORTH);
			
			tabbedPane = new JTabbedPane();
			tabbedPane.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			tabbedPane.add(VWResource.s_general, getGeneralPanel());
			tabbedPane.add(VWResource.s_notification, getNotificationPreferencesPanel());
			tabbedPane.add(VWResource.s_outOfOffice, getOutOfOfficeSettingPanel());
			getContentPane().add(tabbedPane, BorderLayout.CENTER);
			
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
            
        	// refreshControls runs first so the out-of-office checkbox holds the stored state
        	// before setButtonState reads it; refreshControls also updates OK through
        	// resetSelectedPerson, and the second call covers the case where user info is null and
        	// refresh returns early.
        	refreshControls();
			setButtonState();
            
            addWindowListener(new VWWindowAdapter(this));   		
        }
        catch (Exception x)
        {
            VWDebug.logException(x);
        }
    }
	
	/**
	 * Builds one row: a fixed-width label, then the user's name filling the rest of the row. The
	 * display name of the name participant is preferred over the plain name, and a failure reading
	 * it only falls back to the plain name.
	 */
	private JPanel getTopPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbConst = null;
			
		try
		{
			panel = new JPanel(new GridBagLayout());
            gbConst = new GridBagConstraints();
			// RELATIVE makes the label the next-to-last cell, so the name label added with
			// REMAINDER lands on the same row.
			gbConst.gridwidth = GridBagConstraints.RELATIVE;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.fill = GridBagConstraints.NONE;
            gbConst.weightx = 0.0;
            gbConst.weighty = 0.0;
			gbConst.insets = new Insets(5, 5, 5, 10);
            panel.add(new JLabel(VWResource.s_nameColon), gbConst);
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.weightx = 1.0;
			if (m_userInfo != null)
			{
				String userName = m_userInfo.getName();
				try
				{
					VWParticipant namePx = m_userInfo.getNamePx();
					if (namePx != null && namePx.getDisplayName() != null)
						userName = namePx.getDisplayName();
				}
				catch (Exception e1)
				{
					VWDebug.logException(e1);
				}				
				panel.add(new JLabel(userName), gbConst);
			}
			else
			{
				panel.add(new JLabel(VWResource.s_undefinedUserName), gbConst);
			}
		}
		catch (Exception x)
		{
			VWDebug.logException(x);
		}
		
		return panel;
	}

	/**
	 * <pre>
	 * +------------------------------------+
	 * |  Email address:                    |
	 * |  Max. rows returned per set:       |
	 * |  Default web application:          |
	 * |  ----------------------------------|
	 * +------------------------------------+
	 * </pre>
	 */
	private JPanel getGeneralPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbConst = null;
			
		try
		{	        
			// Each row is a label in column 0 with no weight, followed by an input with gridwidth
			// REMAINDER and weight 1 so the input takes the spare width and ends the row;
			// resetting gridx to 0 starts the next row.
			panel = new JPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            gbConst = new GridBagConstraints();
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.fill = GridBagConstraints.NONE;
			gbConst.insets = new Insets(5, 10, 5, 0);
            gbConst.weightx = 0.0;
            panel.add(new JLabel(VWResource.s_emailAddressColon), gbConst);
           	gbConst.gridx = GridBagConstraints.RELATIVE;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
            gbConst.weightx = 1.0;
            gbConst.fill = GridBagConstraints.HORIZONTAL;
           	m_emailAddress = new JTextField(20);
            panel.add(m_emailAddress, gbConst);
            gbConst.gridx = 0;
            gbConst.gridwidth = 1;
            gbConst.weightx = 0.0;
            gbConst.fill = GridBagConstraints.NONE;
            panel.add(new JLabel(VWResource.s_maxRowsReturnedPerSetColon), gbConst);
			VWMaskMacros macros = new VWMaskMacros();
			// Each '#' in the mask accepts one digit, so the seven-character mask below allows at
			// most seven digits, up to 9999999, which fits an Integer when saveChanges parses it.
			macros.addMacro('#', "[0-9]"); 
			gbConst.gridx = GridBagConstraints.RELATIVE;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
            gbConst.weightx = 1.0;
            gbConst.fill = GridBagConstraints.HORIZONTAL;
           	m_returnSetSizeField = new VWMaskField("#######", macros, ' ');
           	m_returnSetSizeField.setColumns(7);
           	panel.add(m_returnSetSizeField, gbConst);
            gbConst.gridx = 0;
            gbConst.gridwidth = 1;
            gbConst.weightx = 0.0;
            gbConst.fill = GridBagConstraints.NONE;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_defaultWebApp), gbConst);
			String[] items = { filenet.vw.toolkit.utils.resources.VWResource.s_systemDefined, 
								filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices, 
								filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient, 
								filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace
							  };
			m_webAppCombo = new JComboBox(items);
			// Editable so a numeric web-app ID can be typed; getSelectedWebApp accepts such
			// entries only between 100 and 999.
			m_webAppCombo.setEditable(true);
			gbConst.gridx = GridBagConstraints.RELATIVE;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
            gbConst.weightx = 1.0;
            gbConst.fill = GridBagConstraints.HORIZONTAL;
			panel.add(m_webAppCombo, gbConst);
		}
		catch (Exception x)
		{
			VWDebug.logException(x);
		}

		return panel;
	}

	/**
	 * <pre>
	 * +------------------------------------+
	 * |  +-------------------------------+ |
	 * |  |  | | New Assignment             | |
	 * |  |  | | Reminders                  | |
     * |  |  | | Expired Step Deadline      | |
	 * |  +-------------------------------+ |
	 * |  +-------------------------------+ |
	 * |  |  | | Milestone Reached          | |
	 * |  +-------------------------------+ |
	 * |  +-------------------------------+ |
	 * |  |  | | New Tracker Assignment     | |
	 * |  |  | | Reminder Workflow Deadline | |
	 * |  |  | | Expired Workflow Deadline  | |
	 * |  |  | | Workflow Exception         | |
	 * |  |  | | Expired Step Deadline      | |
	 * |  |  | | Milestone Reached          | |
	 * |  +-------------------------------+ |
	 * ----------------------------------------
	 * +------------------------------------+
	 * </pre>
	 */
	private JPanel getNotificationPreferencesPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbConst = null;
		Insets indentInsets = new Insets(0, 8, 0, 0);
		Insets borderInsets = new Insets(5, 10, 5, 0);
			
		try
		{	
			// Without user info this returns null and no checkboxes are made; refreshControls and
			// saveChanges both return before touching them in that case.
			if (m_userInfo != null)
			{
				panel = new JPanel(new GridBagLayout());
				panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
				
				gbConst = new GridBagConstraints();
				// One constraints object serves both the inner group panels and the outer panel,
				// so gridx, gridy, insets and gridheight are reset before each add.
				gbConst.gridx = 0;
				gbConst.gridy = 0;
	            gbConst.gridwidth = 1;
	            gbConst.gridheight = 1;
                gbConst.weightx = 1.0;
                gbConst.weighty = 0.0;
	            gbConst.anchor = GridBagConstraints.NORTHWEST;
	            gbConst.fill = GridBagConstraints.HORIZONTAL;
				gbConst.insets = borderInsets;
				JPanel stepNotification = new JPanel();
				stepNotification.setLayout(new GridBagLayout());
				m_newAssignment = new JCheckBox(VWResource.s_newAssignment);
				// Checkboxes use the small left indent inside their group, while each group is
				// added to the outer panel with borderInsets.
				gbConst.insets = indentInsets;
				stepNotification.add(m_newAssignment, gbConst);
				m_reminders = new JCheckBox(VWResource.s_reminders);
				gbConst.gridy++;
				stepNotification.add(m_reminders, gbConst);
				m_expiredStepDeadline = new JCheckBox(VWResource.s_expiredStepDeadline);
				gbConst.gridy++;
				stepNotification.add(m_expiredStepDeadline, gbConst);
				// Step group layout: checkboxes at rows 0 to 2 inside the group, then gridy
				// becomes 3, so the group sits at column 0, row 3 of the outer panel.
				gbConst.gridy++;
				gbConst.insets = borderInsets; 
				stepNotification.setBorder(new VWTitledBorder(VWResource.s_step));
				panel.add(stepNotification, gbConst);

				JPanel originatorNotification = new JPanel();
				originatorNotification.setLayout(new GridBagLayout());
				m_milestoneOriginator = new JCheckBox(VWResource.s_milestoneReached);
				gbConst.gridx = 0;
				gbConst.gridy = 0;
				gbConst.insets = indentInsets;
				originatorNotification.add(m_milestoneOriginator, gbConst);
				gbConst.gridx = 0;
				// The originator group goes at column 0, row 4, directly under the step group.
				gbConst.gridy = 4;
				gbConst.insets = borderInsets; 
				originatorNotification.setBorder(new VWTitledBorder(VWResource.s_originator));
				panel.add(originatorNotification, gbConst);

				JPanel trackerNotification = new JPanel();
				trackerNotification.setLayout(new GridBagLayout());
				m_newTrackerAssignment = new JCheckBox(VWResource.s_newTrackerAssignment);
				gbConst.gridx = 0;
				gbConst.gridy = 0;
				gbConst.insets = indentInsets;
				trackerNotification.add(m_newTrackerAssignment, gbConst);
				m_reminderWorkflowDeadline = new JCheckBox(VWResource.s_reminderWorkflowDeadline);
				gbConst.gridy++;
				trackerNotification.add(m_reminderWorkflowDeadline, gbConst);
				m_expiredWorkflowDeadline = new JCheckBox(VWResource.s_expiredWorkflowDeadline);
				gbConst.gridy++;
				trackerNotification.add(m_expiredWorkflowDeadline, gbConst);
				m_workflowException = new JCheckBox(VWResource.s_workflowException);
				gbConst.gridy++;
				trackerNotification.add(m_workflowException, gbConst);
				m_trackerExpiredStepDeadline = new JCheckBox(VWResource.s_expiredStepDeadline);
				gbConst.gridy++;
				trackerNotification.add(m_trackerExpiredStepDeadline, gbConst);
				m_milestoneTracker = new JCheckBox(VWResource.s_milestoneReached);
				gbConst.gridy++;
				trackerNotification.add(m_milestoneTracker, gbConst);
				// gridheight is set to 2 only after the six tracker checkboxes (rows 0 to 5) are
				// added, so each checkbox is one row high while the tracker group spans column 1,
				// rows 3 and 4, beside the other two groups.
				gbConst.gridx = 1;
				gbConst.gridy = 3;
				gbConst.gridheight = 2;
				gbConst.insets = borderInsets; 
				trackerNotification.setBorder(new VWTitledBorder(VWResource.s_tracker));
				panel.add(trackerNotification, gbConst);
			}
		}
		catch (Exception x)
		{
			VWDebug.logException(x);
		}

		return panel;
	}

	private JPanel getOutOfOfficeSettingPanel()
	{
		try
		{
	        JPanel panel = new JPanel(new GridBagLayout());
	        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	        
	        GridBagConstraints gbConst = new GridBagConstraints();
	        gbConst.gridx = 0;
	        gbConst.gridy = 0;
	        gbConst.gridwidth = 1;
	        gbConst.gridheight = 1;
	        gbConst.fill = GridBagConstraints.HORIZONTAL;
	        gbConst.weightx = 1.0;
	        gbConst.weighty = 0.0;
	        gbConst.anchor = GridBagConstraints.NORTHWEST;
	        // The larger bottom inset separates the checkbox from the label and recipient panel
	        // below.
	        gbConst.insets = new Insets(5, 5, 20, 5);
	        
	        m_outOfOfficeCheckBox = new JCheckBox(VWResource.s_iAmOutOfOfice);
	        m_outOfOfficeCheckBox.addActionListener(this);
	        panel.add(m_outOfOfficeCheckBox, gbConst);
	        
	        gbConst.insets = new Insets(5, 5, 5, 5);
	        gbConst.gridy++;
	        panel.add(new JLabel(VWResource.s_selectPersonToReceiveWork), gbConst);
	        
	        gbConst.gridy++;
	        // Only the recipient panel gets vertical weight and BOTH fill, so it takes the
	        // remaining height of the tab.
	        gbConst.weighty = 1.0;
	        gbConst.fill = GridBagConstraints.BOTH;
	        
	        // security database type DS_TYPE_LDAP uses the filter panel, all others the combo panel
	        if (m_sessionInfo.getSession().getSecurityDatabaseType() == VWSession.DS_TYPE_LDAP)
	        	m_recipientSelectionPanel = new VWRecipientFilterPanel(this, m_sessionInfo.getSession());
	        else
	        	m_recipientSelectionPanel = new VWRecipientComboPanel(this, m_sessionInfo.getSession());
	        // The panel's action events reach actionPerformed, which runs checkUser and updates
	        // the OK button.
	        m_recipientSelectionPanel.addActionListener(this);
	        panel.add((JPanel)m_recipientSelectionPanel, gbConst);
	
	        return panel;
	    }
		catch (Exception x)
		{
			VWDebug.logException(x);
		}

		// Reached only when building the tab threw; the exception has already been logged.
		return null;
	}
	
	private JPanel getButtonPanel()
	{
	    JPanel panel = null;
	        
	    try
		{
			panel = new JPanel(new GridBagLayout());

	        m_okButton = new JButton(VWResource.s_ok);
	        m_cancelButton = new JButton(VWResource.s_cancel);
	        m_helpButton = new JButton(VWResource.s_helpDots);
	        
	        panel = new JPanel();
	        panel.setLayout(new FlowLayout());
	        panel.add(m_okButton);
	        panel.add(m_cancelButton);
	        panel.add(m_helpButton);

            m_okButton.addActionListener(this);
	        m_cancelButton.addActionListener(this);      
	        m_helpButton.addActionListener(this);
	        
	        // OK is disabled from the start without user info; setButtonState keeps that rule on
	        // every later update.
	        if (m_userInfo == null)
	            m_okButton.setEnabled(false);
		}
		catch (Exception x)
		{
			VWDebug.logException(x);
		}

	    return panel;
	}
	
	/**
	 * OK is enabled when the user is not out of office, or when out of office with a valid person
	 * selected, and only ever when user info exists. It reads the checkbox and OK button directly,
	 * so it must not run before both panels are built.
	 */
	private void setButtonState()
	{
		boolean bEnable = false;
		
		if (m_outOfOfficeCheckBox.isSelected())
		{
			// if person selected, enable
			if (m_recipientSelectionPanel != null && 
				m_recipientSelectionPanel.hasValidSelection())
			{
				bEnable = true;
			}
		}
		else
		{
			// not out of office, no person needed, enable
			bEnable = true;
		}
		
        // OK button stays disabled without user info
        m_okButton.setEnabled(bEnable && (m_userInfo != null));
	}

	/**
	 * Copies the stored user values into the controls: email, max rows (50 when the field is
	 * missing or not a String), the web app, each notification bit and the out-of-office state.
	 * Any exception is logged and leaves the remaining controls unchanged.
	 */
	private void refreshControls()
	{
        int notificationFlags = 0;
        Object maxRowsValue = null;

        try
        {
        	if (m_userInfo == null)
        		return;
        	
        	// core user info
		    m_emailAddress.setText(m_userInfo.getEMailAddress());
	        maxRowsValue = m_userInfo.getFieldValue("pwm_maxrows");
	        if ((maxRowsValue != null) && (maxRowsValue instanceof String))
	        {
	            // A String field value is parsed as the committed size; for example "200" sets
	            // both m_returnSetSize and the text to 200.
	            m_returnSetSize = new Integer(maxRowsValue.toString());
	            m_returnSetSizeField.setText(maxRowsValue.toString());
	        }
	        else
	        {
	        	m_returnSetSize = new Integer(50);	// default
	            m_returnSetSizeField.setText(m_returnSetSize.toString());
	        }
	        if (m_webAppCombo != null)
			{
	        	// Passing the raw field value lets setSelectedWebApp handle String, Integer or
	        	// null values; it also prunes the combo entries.
	        	setSelectedWebApp(m_userInfo.getFieldValue("F_WebApp"));
			}

	        // read the notification flags bitmap

	        notificationFlags = m_userInfo.getNotificationFlags();
	
	        // Each checkbox mirrors one bit, with the same masks that saveChanges uses to rebuild
	        // the flags; for example flags 0x205 select new assignment (1), reminders (4) and
	        // originator milestone (0x200).
	        if ((notificationFlags & 1) != 0)
	            m_newAssignment.setSelected(true);
	        else
	            m_newAssignment.setSelected(false);
	        
	        if ((notificationFlags & 4) != 0)
	            m_reminders.setSelected(true);
	        else
	            m_reminders.setSelected(false);
	        
	        if ((notificationFlags & 2) != 0)
	            m_expiredStepDeadline.setSelected(true);
	        else
	            m_expiredStepDeadline.setSelected(false);
	        
	        if ((notificationFlags & 0x200) != 0)
	            m_milestoneOriginator.setSelected(true);
	        else
	            m_milestoneOriginator.setSelected(false);
	        
	        if ((notificationFlags & 8) != 0)
	            m_workflowException.setSelected(true);
	        else
	            m_workflowException.setSelected(false);
	
	        if ((notificationFlags & 0x80) != 0)
	            m_trackerExpiredStepDeadline.setSelected(true);
	        else
	            m_trackerExpiredStepDeadline.setSelected(false);
	
	        if ((notificationFlags & 0x40) != 0)
	            m_reminderWorkflowDeadline.setSelected(true);
	        else
	            m_reminderWorkflowDeadline.setSelected(false);
	
	        if ((notificationFlags & 0x10) != 0)
	            m_expiredWorkflowDeadline.setSelected(true);
	        else
	            m_expiredWorkflowDeadline.setSelected(false);
	
	        if ((notificationFlags & 0x20) != 0)
	            m_newTrackerAssignment.setSelected(true);
	        else
	            m_newTrackerAssignment.setSelected(false);
	
	        if ((notificationFlags & 0x100) != 0)
	            m_milestoneTracker.setSelected(true);
	        else
	            m_milestoneTracker.setSelected(false);
	        
	        // The out-of-office state is read last; it ends in resetSelectedPerson, which also
	        // updates the OK button.
	        refreshOutOfOfficePanel();
        }
        catch (Exception x)
        {
            VWDebug.logException(x);
        }
	}
	
	/**
	 * A proxy user on the record means out of office; the checkbox is set from that and the proxy
	 * is shown as the selected recipient. A failure reading the proxy is logged, shown in an error
	 * box and treated as not out of office with no assignee.
	 */
	private void refreshOutOfOfficePanel()
	{
	    if (m_userInfo == null)
	        return;
	        
	    boolean isOutOfOffice = false;
	    VWParticipant assignee = null;
	    
	    try
	    {
	        // out of office whenever a proxy user is assigned
	        assignee = m_userInfo.getProxyUserNamePx();
	        if (assignee == null)
	        {
	            isOutOfOffice = false;
	        }
	        else
	        {
			    isOutOfOffice = true;
			}
	    }
	    catch (Exception x)
	    {
	        isOutOfOffice = false;
	        assignee = null;
	    	VWDebug.logException(x);
			JOptionPane.showMessageDialog(null, x.getLocalizedMessage(),
										  VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
	    }

	    if (m_outOfOfficeCheckBox != null)
	    {
		    // The checkbox is re-enabled on each refresh before its selection is set, and its
		    // stored state then drives resetSelectedPerson.
		    m_outOfOfficeCheckBox.setEnabled(true);
		    m_outOfOfficeCheckBox.setSelected(isOutOfOffice);
	        resetSelectedPerson(assignee);
	    }
	}
	
	/**
	 * restore master panel from selected recipient
	 * 
	 * @param assignee - the currently assigned person
	 */
	private void resetSelectedPerson(VWParticipant assignee)
	{
		// disable the action listener so setting the selected value doesn't
		// cause any side effects
		m_recipientSelectionPanel.removeActionListener(this);
		// The recipient panel can be used only while the out-of-office box is ticked.
		if (m_outOfOfficeCheckBox.isSelected())
		{
			m_recipientSelectionPanel.setEnabled(true);
		}
		else
		{
			m_recipientSelectionPanel.setEnabled(false);
		}	
		// Passing null, as the out-of-office checkbox handler does, clears the selection, so
		// ticking the box requires a new person to be chosen before OK is enabled.
		m_recipientSelectionPanel.setSelectedValue(assignee);
		setButtonState();
		// The listener is added back only after the value and OK state are set, so later user
		// choices in the panel again go through checkUser.
		m_recipientSelectionPanel.addActionListener(this);
	}

	/**
	 * Validates and applies edits in order: email, max rows, web app, notification flags, proxy
	 * assignment, then m_userInfo.save(). Any false return or exception skips save(), and the
	 * caller keeps the dialog open.
	 */
	private boolean saveChanges()
	{
        int notificationFlags = 0;
        Integer newReturnSetSize = null;
		
        try
        {
        	if (m_userInfo == null)
        		return false;

        	m_userInfo.setEMailAddress(m_emailAddress.getText());
        	String returnSetSizeTextValue = m_returnSetSizeField.getText();
        	// An empty field counts as 0, so it fails the check below just as an entered 0 does.
        	if (returnSetSizeTextValue.length() == 0)
        		newReturnSetSize = new Integer(0);
        	else
        		newReturnSetSize = new Integer(returnSetSizeTextValue);
			// Example: "0" or an empty field shows the error and keeps the old committed value;
			// "75" commits 75 and stores the text "75" in the pwm_maxrows field.
			if (newReturnSetSize.intValue() < 1)
			{
				JOptionPane.showMessageDialog(this,
											  VWResource.s_returnSetSizeError.toString(VWResource.s_maxRowsReturnedPerSetColon),
											  VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else
			{
				m_returnSetSize = newReturnSetSize;
	        	m_userInfo.setFieldValue("pwm_maxrows", returnSetSizeTextValue);
			}
	        if (m_webAppCombo != null)
	        {
	        	Integer webApp = getSelectedWebApp();
	        	// null means the combo text matched no known entry and was not a number from 100
	        	// to 999, for example "50" or "abc".
	        	if (webApp == null)
	        	{
					JOptionPane.showMessageDialog(this,
												  filenet.vw.toolkit.utils.resources.VWResource.s_invalidWebApp,
												  VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
	        		return false;
	        	}
	        	else
	        	{
	        		// 0 = System Defined, don't send to server
	        		m_userInfo.deleteField("F_WebApp");
		        	if (webApp.intValue() != 0)
		        		m_userInfo.setFieldValue("F_WebApp", webApp);
	        	}
	        }

	        // make the notification flags bitmap

	        if (m_newAssignment.isSelected())
	        	notificationFlags |= 1;
	        
	        if (m_reminders.isSelected())
	        	notificationFlags |= 4;
	
	        if (m_expiredStepDeadline.isSelected())
	        	notificationFlags |= 2;
	
	        if (m_workflowException.isSelected())
	        	notificationFlags |= 8;
	
	        if (m_reminderWorkflowDeadline.isSelected())
	        	notificationFlags |= 0x40;
	
	        if (m_trackerExpiredStepDeadline.isSelected())
	        	notificationFlags |= 0x80;
	
	        if (m_expiredWorkflowDeadline.isSelected())
	        	notificationFlags |= 0x10;
	
	        if (m_newTrackerAssignment.isSelected())
	        	notificationFlags |= 0x20;
	
	        if (m_milestoneTracker.isSelected())
	        	notificationFlags |= 0x100;
	
	        if (m_milestoneOriginator.isSelected())
	        	notificationFlags |= 0x200;
	
	        m_userInfo.setNotificationFlags(notificationFlags);
	        
	        // deal with 'out of office' selection
	        if (!doAssign())
	        	return false;
	        m_userInfo.save();
			
			return true;
        }
        catch (Exception x)
        {
            VWDebug.logException(x);
			return false;
        }
	}
	
    /**
     * Writes the out-of-office choice into the user record: with the box ticked and a valid person
     * chosen, the proxy is set by that person's domain and participant name; with the box clear
     * the proxy is cleared. Ticked with no valid selection changes nothing and still returns true.
     * Errors are shown in a message box and return false.
     */
    private boolean doAssign()
    {
        try
        {
        	if (m_userInfo == null)
        		return false;

            VWParticipant selectedUser = null;
            
            if (m_outOfOfficeCheckBox.isSelected())
            {
                // assign to the selected user
                if 	(m_recipientSelectionPanel != null &&
                	 m_recipientSelectionPanel.hasValidSelection())
                {
                    selectedUser = 	m_recipientSelectionPanel.getSelectedValue();

                    m_userInfo.setProxyUserNameByDomain(selectedUser.getDomainName(), selectedUser.getParticipantName());
                }
            }
            else
            {
            	// not out of office, clear the proxy user name
            	m_userInfo.setProxyUserName(null);
            }
            
            return true;
        }
        catch (Exception x)
        {
            VWDebug.logException(x);
			JOptionPane.showMessageDialog(null, x.getLocalizedMessage(),
										  VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			return false;
        }
    }
    
    /**
     * Returns true only when the out-of-office box is ticked, a valid person is chosen, and that
     * person has no proxy of their own or the user answers yes to the confirmation. Every other
     * path, including a VWException from the user lookup, returns false, which makes
     * actionPerformed reset the panel.
     */
    private boolean checkUser()
    {
    	try
    	{
	        if (m_outOfOfficeCheckBox.isSelected())
	        {
	            // assign to the selected user
		        VWParticipant selectedUser = null;
	            if 	(m_recipientSelectionPanel != null &&
	            	 m_recipientSelectionPanel.hasValidSelection())
	            {
		           	selectedUser = 	m_recipientSelectionPanel.getSelectedValue();
	            }
	            
	            if (selectedUser != null)
	            {
			        // The selected person's record is looked up by participant name; a non-null
			        // proxy on it means that person is also out of office.
			        VWUserInfo selectedUserInfo = m_sessionInfo.getSession().fetchUserInfo(selectedUser.getParticipantName());
	            	if (selectedUserInfo != null && selectedUserInfo.getProxyUserName() != null)
	            	{
	            		// have a valid user name and the selected user is out of office, ask confirmation
			            VWConfirmYesNoDialog dlg = new VWConfirmYesNoDialog(m_parentFrame,
		                                		   							VWResource.s_userPreferences,
		                                		   							VWResource.s_confirmAssign,
		                                		   							0);
			            dlg.setVisible(true);
			            return dlg.isYes();
	            	}
	            	else
	            	{
		            	// selected user not out of office, just go ahead
	            		return true;
	            	}
	            }
	        }

	        return false;
    	}
    	catch (VWException vwe)
    	{
            VWDebug.logException(vwe);
			JOptionPane.showMessageDialog(null, vwe.getLocalizedMessage(),
										  VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			return false;
    	}
    }

	/**
	 * Maps the combo text to a web-app ID: empty or system defined gives 0, the named entries give
	 * 1 to 6, and typed text gives its number only if it parses to a value from 100 to 999.
	 * Anything else, including a null selection, yields null, which saveChanges reports as an
	 * invalid web app.
	 */
	private Integer getSelectedWebApp()
	{
		try
		{
			// getSelectedItem on an editable combo can return typed text; this assumes a String,
			// since every entry and edit here is text.
			String value = (String)m_webAppCombo.getSelectedItem();
        	if (value != null)
        	{
        		if (value.length() == 0 ||
        			VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_systemDefined) == 0)
        		{
        			return new Integer(0);	// zero stands for system defined
        		}
        		else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices) == 0)
        		{
        			return new Integer(2);
        		}
        		else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient) == 0)
        		{
        			return new Integer(3);
        		}
        		else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace) == 0)
        		{
        			return new Integer(1);
        		}
				else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetCollaboration) == 0)
				{
					return new Integer(4);
				}
				else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWCM) == 0)
				{
					return new Integer(5);
				}
				else if (VWStringUtils.compare(value, filenet.vw.toolkit.utils.resources.VWResource.s_fileNetRecordsManager) == 0)
				{
					return new Integer(6);
				}
        		else
        		{
	        		try
	        		{
						// Example: "250" returns 250, while "42" or "1000" fall through to null,
						// and a non-number is caught and also ends at null.
						int nWebAppId = Integer.parseInt(value);
						if (nWebAppId != -1 && nWebAppId >= 100  && nWebAppId <= 999)
						{
							return new Integer(nWebAppId);
						}
					}
					catch (NumberFormatException nfe)
					{
					}
        		}
        	}
		}
		catch (Exception x)
		{
			// swallow
		}

		return null;
	}
	
	/**
	 * Selects the combo entry for a stored web-app ID given as String or Integer. IDs of 100 or
	 * more are shown as their number text, and 1, 2 and 3 select their named entries. Any other
	 * ID, or a missing or unparsable value, leaves the selection as it is, and -1 marks that case
	 * for the pruning step.
	 */
	private void setSelectedWebApp(Object value)
	{
		int nWebAppId = -1;
		try
		{
			if (value != null)
			{
				if (value instanceof String)
				{
					String strValue = ((String)value).trim();
					if (strValue.length() > 0)
					{
						try
						{
							nWebAppId = Integer.parseInt(strValue);
						}
						catch (NumberFormatException nfe)
						{
						}
					}
				}
				else if (value instanceof Integer)
				{
					nWebAppId = ((Integer)value).intValue();
				}
			}
			
			if (nWebAppId != -1)
			{
				if (nWebAppId >= 100)
				{
					// Example: a stored "250" puts the text "250" in the editable combo, which
					// getSelectedWebApp later maps back to 250.
					m_webAppCombo.setSelectedItem(Integer.toString(nWebAppId));
				}
				else
				{						
					switch (nWebAppId)
					{
					case 1:
						m_webAppCombo.setSelectedItem(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace);
						break;
					case 2:
						m_webAppCombo.setSelectedItem(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices);
						break;
					case 3:
						m_webAppCombo.setSelectedItem(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient);
						break;
					}
				}
			}

			// drop options that don't apply, unless currently selected
			DefaultComboBoxModel cbModel = (DefaultComboBoxModel)m_webAppCombo.getModel();
			if (cbModel != null)
			{
				// Pruning depends on the session's web-app mode; an option stays when it is the
				// stored ID, so a saved value is never dropped from the list. Example: outside
				// Workplace mode with stored ID 3, only the Workplace entry is removed and open
				// client stays selected.
				if (m_sessionInfo.isWorkPlaceWebApp())
				{
					// Workplace web app: hide the other options
					if (nWebAppId != 2)
						cbModel.removeElement(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices);
					if (nWebAppId != 3)
						cbModel.removeElement(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient);
				}
				else
				{
					// not the Workplace web app: hide the Workplace option
					if (nWebAppId != 1)
						cbModel.removeElement(filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace);
				}
			}
		}
		catch (Exception x)
		{
			VWDebug.logException(x);
		}
	}
}
