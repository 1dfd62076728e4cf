/*
 * Presents a modal dialog that reassigns chosen work items to a new participant, optionally
 * rewriting their comment and delegating them. The caller's vector of VWAdminWorkObjectTableData
 * entries feeds a table model that wraps each entry not yet flagged as removed in a DataObject,
 * which refreshes the work object and caches its display columns and comment. Row selection and
 * the recipient panel's action events decide which controls are enabled. OK and Apply both call
 * reassignWork, which writes the comment, reassigns each selected item and flags its entry in the
 * shared vector. Apply then rebuilds the table from that vector so reassigned rows drop out, while
 * OK hides the dialog and records that it was not canceled, which getStatus reports.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.security.IVWRecipientSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientComboPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientFilterPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * This is the dialog that let users change the current assignee of some selected
 * work items.
 */
public class VWAdminAssignReassignDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
{
	// parent
	private VWAdminResultPane m_resultsPane = null;
	
	// vwSession
	private VWSession m_vwSession = null;

	// parent frame
	private java.awt.Frame m_parentFrame = null;

	// work items being reassigned
	private Vector m_wobsList = new Vector();

	// actions
	private JButton m_okButton = null;
	private JButton m_applyButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	/**
	 * Starts true, so a dialog that is closed any way other than OK reads as canceled; only the OK
	 * branch sets it false.
	 */
	private boolean m_bCanceled = true;
	private boolean m_bLocked = false;

	// ui controls
	private IVWRecipientSelectionPanel m_toRecipientPanel = null;
	/**
	 * Selected row indexes from this table are used directly as indexes into m_tableModel's row
	 * cache by every method that reads the selection.
	 */
	private VWTable m_table = null;
	private MyTableModel m_tableModel = null;
	private JScrollPane m_scrollPane = null;
	/**
	 * Read-only view of the selected items' current comment; m_newCommentsUI holds the text to
	 * append or to use as a replacement.
	 */
	private JTextArea m_commentsUI = null;
	private JTextArea m_newCommentsUI = null;
	private JCheckBox m_delegateUI = null;
	/**
	 * Append is selected initially; reassignWork checks only this button, so any state other than
	 * append means replace.
	 */
	private JRadioButton m_appendRadio = null;
	private JRadioButton m_replaceRadio = null;
	
	/**
	 * Constructor.
	 */
	public VWAdminAssignReassignDialog(Vector selectedWork,
									   VWAdminResultPane resultsPane)
	{
		// base class constructor
		super(resultsPane.getParentFrame());

		m_parentFrame = resultsPane.getParentFrame();
		m_vwSession = resultsPane.getSession();
		// The caller's vector is held by reference and the table model keeps the same reference,
		// so entries flagged by reassignWork are skipped when the table is rebuilt, and
		// removeReferences empties this same vector.
		m_wobsList = selectedWork;
		// These fields must be set before createMainPanel runs, since the table model reads
		// m_wobsList and the choice of recipient panel reads m_vwSession; disableControls runs
		// last because it touches controls built by both panels.
		m_resultsPane = resultsPane;
		
		// layout the parent component
		this.getContentPane().setLayout(new BorderLayout(6, 6));

		// set size of the dialog
		Dimension dim = VWStringUtils.stringToDimension(
							VWResource.s_assignReassignDialogDim );
		// The size comes from a resource string parsed into a Dimension, falling back to 600 by
		// 450 when parsing yields null; the later pack() call resizes the dialog to its preferred
		// size.
		if (dim != null)
			setSize(dim.width, dim.height);
		else
			setSize(600, 450);
		setTitle(VWResource.s_assignReassignDlgTitle);

		// hide dialog
		setVisible(false);

		// center dialog
		setLocationRelativeTo(m_parentFrame);

		// set up the main panel
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);

		// set up the buttons panel
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

		// pack dialog
		pack();

		// disable controls
		disableControls();
		
		// add dialog window listener
		addWindowListener (new VWWindowAdapter (this) );
	}

	/**
	 * Windows close listener.
	 */
    public void windowClosing(java.awt.event.WindowEvent e)
    {
		super.windowClosing(e);
		// Set after the base class handling so closing from the window frame reports canceled, the
		// same as the Cancel button.
		m_bCanceled = true;
    }

	/**
	 * Listen to actions
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Recipient panel events only recheck OK and Apply; the append and replace radio buttons
		// also register this listener but match no branch, so clicking them does nothing here.
		if (event.getSource().equals(m_toRecipientPanel))
		{
			setButtonState();		
		}
		else if (event.getSource().equals(m_okButton))
		{
            // reassignWork catches and reports its own errors, so control always reaches the lines
            // below and the dialog closes as not canceled.
            reassignWork();

			m_bCanceled = false;
			// close the dialog
			setVisible(false);
		}
		else if (event.getSource().equals(m_applyButton))
		{
            // Apply keeps the dialog open; refreshPanel rebuilds the rows, so items flagged as
            // removed disappear, and then clears the selection.
            reassignWork();

			// update display
			refreshPanel();
		}
		else if (event.getSource().equals(m_cancelButton))
		{
            // Cancel - just close the dialog.
			m_bCanceled = true;
			setVisible(false);
		}
		else if (event.getSource().equals(m_helpButton))
		{
			VWHelp.displayPage("admin/vwadminassignreassigndialog.htm");
		}
	}
	
	/**
	 * Gets the canceled status of the dialog.
	 */
	protected boolean getStatus()
	{
		// True after Cancel, the window frame close, or no OK at all; false only after OK.
		return m_bCanceled;
	}
	

	// -----------------------------------
	// private methods
	// -----------------------------------

	/**
	 * Creates the main panel with the work items list, the comments and the delegate option.
	 */
 	private JPanel createMainPanel()
	{
		JPanel mainPanel = new JPanel();
		// On any exception the error is logged and null is returned instead of a panel.
		try
		{
            // 'From/To /List panel'
            JPanel fromToListPanel = new JPanel();
            // Fills the passed panel in place; its return value is not used.
            setupFromToListPanel(fromToListPanel);
            
			// 'Comments' panel
			JPanel commentsPanel = new JPanel();
			setupCommentsPanel(commentsPanel);

			// container
			mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);

			// From/To/List panel
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;						
			// The list panel takes weighty 1 and the comments panel 0.4, so extra height is split
			// in about that ratio, e.g. 140 extra pixels gives roughly 100 to the list and 40 to
			// the comments.
			c.weightx = 1;
			c.weighty = 1;
			mainPanel.add(fromToListPanel, c);
			 
			// Comments panel - resizable
			c.gridx = 0;
			c.gridy++;
			c.fill = GridBagConstraints.BOTH;						
			c.weightx = 1;
			c.weighty = 0.4;
			mainPanel.add(commentsPanel, c);

			c.gridx = 0;
			c.gridy++;
			// The constraints object is reused, so anchor NORTHWEST and fill BOTH carry over from
			// the rows above; only the weights are zeroed so the checkbox gets no extra space.
			c.weightx = 0;
			c.weighty = 0;
            c.insets = new Insets(2, 2, 5, 2);			
            m_delegateUI = new JCheckBox(VWResource.s_delegate);
			mainPanel.add(m_delegateUI, c);

			return mainPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Fills the given panel with a From row holding the work item table and a To row holding the
	 * recipient selector, creating the model, table, scroll pane and recipient panel that the rest
	 * of the dialog uses. Returns the same panel, or null after logging any exception.
	 */
	private JPanel setupFromToListPanel(JPanel panel)
	{
		try
		{
            // work items list control
            m_tableModel = new MyTableModel(m_wobsList);
            m_table = new VWTable(m_tableModel);
			m_table.setPreferredScrollableViewportSize(new Dimension(500, 100));
            m_table.setShowGrid(false);
            // Attached before the table is shown, so every selection change passes through the
            // listener that enables and disables controls.
            addListenerForRowSelectionChanged();
            m_scrollPane = new JScrollPane(m_table);

			// Select Combo box
			if (m_vwSession.getSecurityDatabaseType() == 1)
			{
                // A security database type of 1 gets the filter panel and any other type the combo
                // panel; the dialog uses either one only through IVWRecipientSelectionPanel and
                // casts it to JPanel when adding it below.
                m_toRecipientPanel =  new VWRecipientFilterPanel(this, m_vwSession);
			}
			else
			{
				m_toRecipientPanel = new VWRecipientComboPanel(this, m_vwSession);
			}
			// Listening here makes each recipient change rerun setButtonState.
			m_toRecipientPanel.addActionListener(this);

			// container - participant
			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 5, 2);

			// participant label
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;						
			c.weighty = 0;
			JLabel m_participantsLabel = new JLabel(VWResource.s_fromColon);
			panel.add(m_participantsLabel, c);

			// work items list control - resizable
			c.gridx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;						
			c.weightx = 1;
			// The table row and the recipient row both have weighty 1, so they share extra height
			// equally.
			c.weighty = 1;
			panel.add(m_scrollPane, c);

			// "To:" label
			c.gridx = 0;
			c.gridy++;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0;
			c.weighty = 0;
			JLabel toLabel = new JLabel(VWResource.s_toColon);
			panel.add(toLabel, c);

			// Participant panel
			c.gridx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;						
			c.weightx = 1;
			c.weighty = 1;
			panel.add((JPanel)m_toRecipientPanel, c);

			return panel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Creates the "Comments" panel
	 *
	 * @param   panel	The comments panel.
	 */
	private void setupCommentsPanel(JPanel panel)
	{
		// comment labels
		JLabel commentsLabel = new JLabel(VWResource.s_currentComments);
		JLabel newCommentsLabel = new JLabel(VWResource.s_enterComments);	

		// current comments text area control
		m_commentsUI = new JTextArea();
		m_commentsUI.setText("");	
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setRows(4);
		m_commentsUI.setEditable(false);
		
		// new comments text area control
		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setText("");	
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);
		m_newCommentsUI.setRows(4);
		
		// add/replace radio button group
		ButtonGroup grp = new ButtonGroup();
		// The ButtonGroup keeps exactly one of the two buttons selected.
		m_appendRadio = new JRadioButton(VWResource.s_append, true);	
		m_appendRadio.addActionListener(this);        
		m_replaceRadio = new JRadioButton(VWResource.s_replace);				
		m_replaceRadio.addActionListener(this);        

		// add radio buttons to group.
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);					

		// container - comments
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();	
		panel.setBorder( new VWTitledBorder( VWResource.s_comments  ) );		
			
		// "Replace" "Append" radio button group
		c.gridx = 0; 
		// A new GridBagConstraints has gridy RELATIVE, which is -1, so this increment puts the
		// radio buttons on row 0 and each later increment moves down one row.
		c.gridy++;
		c.gridwidth = 1; 
		c.fill = GridBagConstraints.NONE;						
		c.weightx = 0; 
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;				
		c.insets = new Insets(5, 2, 0, 5);
		panel.add(m_appendRadio, c);
		
		c.gridx = 1; 
		c.gridwidth = GridBagConstraints.REMAINDER; 
		panel.add(m_replaceRadio, c);	
		
		// current comments label
		c.gridx = 0; 
		c.gridy++;		
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.fill = GridBagConstraints.NONE;						
		panel.add(commentsLabel, c);

		// current comments text area control - scroll pane
		c.gridx = 0; 
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.weightx = 1;		
		// This pane and the new comments pane both have weighty 1, so they grow equally while the
		// labels keep their height.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;						
		panel.add(new JScrollPane(m_commentsUI), c);

		//	new comments label
		c.gridx = 0; 
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;						
		panel.add(newCommentsLabel, c);

		// new comments text area control - scroll pane
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;		
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;						
		panel.add(new JScrollPane(m_newCommentsUI), c);		
	}

	/*
	 * Creates button panel with four buttons:
	 * 'OK'	'Apply'	'Cancel' and 'Help'.
	 *
	 * @return The button panel.
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			buttonPanel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();
	        gbCons.anchor = GridBagConstraints.CENTER;
	        gbCons.fill = GridBagConstraints.NONE;
	        gbCons.gridx = 0;
	        gbCons.gridy = 0;
	        gbCons.gridwidth = 1;
	        gbCons.gridheight = 1;
	        gbCons.weightx = 0;
	        gbCons.weighty = 0;
	        // One constraints object is shared by all four buttons; only gridx changes between
	        // adds.
	        gbCons.insets = new Insets(1,2,6,6);

			// 'Ok' button
	        m_okButton = new JButton(VWResource.s_OK);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);
			// Advancing gridx after each add lays out OK, Apply, Cancel and Help in a single row,
			// left to right.
			gbCons.gridx += 1;

			// 'Apply' button
	        m_applyButton = new JButton(VWResource.s_apply);
			m_applyButton.addActionListener(this);
			buttonPanel.add(m_applyButton, gbCons);
			gbCons.gridx += 1;

			// 'Cancel' button
	        m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);
			gbCons.gridx += 1;

			// 'Help' button
	        m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);
			
			return buttonPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Disable controls.
	 */
	private void disableControls()
	{
		// Runs at construction and whenever the selection becomes empty; it also clears any typed
		// new comment, so text does not carry over to a later selection.
		m_toRecipientPanel.setEnabled(false);
		m_delegateUI.setEnabled(false);
		m_applyButton.setEnabled(false);
		m_okButton.setEnabled(false);
		m_newCommentsUI.setEnabled(false);
		m_newCommentsUI.setText("");
	}
	
	/**
	 * Reset controls.
	 */
	private void resetControls()
	{
		// Clearing a non-empty selection fires the row listener, which runs disableControls; the
		// calls below then set the recipient panel, checkbox, comments and buttons for an empty
		// selection.
		m_table.clearSelection();
		m_toRecipientPanel.reset();
		setDelegateState();
		refreshCurrentCommentsPanel();
		setButtonState();
	}
	
	/**
	 * Update controls.
	 */
	private void updateControls()
	{
        // Runs only for a non-empty selection that has finished adjusting, so the recipient panel
        // is usable only while items are selected.
        m_toRecipientPanel.setEnabled(true);
		setDelegateState();
		refreshCurrentCommentsPanel();	
		setButtonState();
	}

	/**
	 * Update button's enabling/disabling state.
	 */
	private void setButtonState()
	{
		// check if any work is selected and any recipient is selected.
		boolean bEnable = false;
		// Both conditions are needed: e.g. three rows selected but no valid recipient leaves OK
		// and Apply disabled, as does a valid recipient with no rows.
		if (m_table.getSelectedRowCount() > 0 && m_toRecipientPanel.hasValidSelection())
			bEnable = true;
			
		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}

	/**
	 * Update delegate checkbox's enabling/disabling state.
	 */
	private void setDelegateState()
	{
		int[] selectedRows = m_table.getSelectedRows();
		if (selectedRows.length > 0)
		{
			// Enabled when at least one selected item can be delegated; each check looks up that
			// item's queue, so a large selection means one lookup per row until the first match.
			if (isAnyWorkCanBeDelegated())
				m_delegateUI.setEnabled(true);
			else
				m_delegateUI.setEnabled(false);
		}
		else
			m_delegateUI.setEnabled(false);
	}

	/**
	 * Refresh the current comments panel.
	 */
	private void refreshCurrentCommentsPanel()
	{
		try
		{
			int[] selectedRows = m_table.getSelectedRows();

			// Disabled first and re-enabled only when rows are selected, so an empty selection
			// never leaves the new comments box editable.
			m_newCommentsUI.setEnabled(false);
			if (selectedRows.length <= 0)
			{
				m_commentsUI.setText("");
			}
			else
			{
				m_newCommentsUI.setEnabled(true);

				// check if the comments of the selected items are the same
				if (isUniqueComments())
				{
					// When every selected item has the same comment the first row's text is shown;
					// e.g. comments "a" and "a" show "a", while "a" and "b" show the various
					// values text.
					DataObject data = (DataObject)m_tableModel.getObjectAt(selectedRows[0]);
					m_commentsUI.setText(data.getCurrentComments());
				}
				else
					m_commentsUI.setText(VWResource.s_variousValues);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

    /**
     * Add listener for row selection change.
     */
    private void addListenerForRowSelectionChanged()
    {    
        ListSelectionModel rowSM = m_table.getSelectionModel();

        rowSM.addListSelectionListener(
                new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        // Find out which indexes are selected.
                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        // An empty selection disables controls at once, even mid-adjustment; a
                        // non-empty one updates only after adjusting ends, so dragging across rows
                        // refreshes once rather than for each row.
                        if (lsm.isSelectionEmpty())
                        	disableControls();
						else if (!e.getValueIsAdjusting())
                            updateControls();
                    }
                }
            );
    }

	/**
	 * Indicate whether there is any item which can be delegated.
	 */
	private boolean isAnyWorkCanBeDelegated()
	{
		// Returns true at the first selected item that can be delegated; an exception is logged
		// and the result is false.
		try
		{
			int[] selectedRows = m_table.getSelectedRows();
			for (int i=0; i<selectedRows.length; i++)
			{
				DataObject data = (DataObject)m_tableModel.getObjectAt(selectedRows[i]);
		        VWWorkObject wob = data.getWob();
				if (isWorkCanBeDelegated(wob))
					return true;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	
		return false;		
	}

	/**
	 * Indicate whether the work item can be delegated.
	 */
	private boolean isWorkCanBeDelegated(VWWorkObject wob)
	{
		try
		{
            // Looks up the item's current queue through the session and allows delegation only
            // when the queue type value is 2 and the item is not a tracker. A failed lookup is
            // logged and shown over the parent frame and yields false, so in reassignWork that
            // item is reassigned without delegation.
            VWQueue queue = m_resultsPane.getSession().getQueue(wob.getCurrentQueueName());
            if (queue.getQueueType() == 2 && !wob.getIsTracker())
            {
                // can be delegated.
                return true;
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_parentFrame, 
                                            ex.getLocalizedMessage(), 
                                            VWResource.s_errorMessage, 
                                            JOptionPane.ERROR_MESSAGE);
        }

		return false;	
	}

	/**
	 * Indicate whether the comments of the selected work items
	 * are identical.
	 */
	private boolean isUniqueComments()
	{
		// Compares every ordered pair of selected rows, n times n minus 1 comparisons, and returns
		// false at the first mismatch; zero or one selected row, or any exception, gives true.
		try
		{
			int[] selectedRows = m_table.getSelectedRows();
			for (int i=0; i<selectedRows.length; i++)
			{
				DataObject data = (DataObject)m_tableModel.getObjectAt(selectedRows[i]);
				String comments = data.getCurrentComments();
				for (int j=0; j<selectedRows.length; j++)
				{
					if (i != j)
					{
						DataObject anotherData = (DataObject)m_tableModel.getObjectAt(selectedRows[j]);
						String anotherComment = anotherData.getCurrentComments();
						if (VWStringUtils.compare(comments, anotherComment) != 0)
							return false;
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	
		return true;		
	}

	/**
	 * Reassign the selected work items.
	 */
	private void reassignWork()
	{
		try
		{
			int[] selectedRows = m_table.getSelectedRows();
			// With no recipient chosen the method returns before touching any item.
			VWParticipant newAssignee = m_toRecipientPanel.getSelectedValue();
			String newComments = m_newCommentsUI.getText();
			
			if (newAssignee == null)
				return;
			
			for (int i=0; i<selectedRows.length; i++)
			{
				DataObject data = (DataObject)m_tableModel.getObjectAt(selectedRows[i]);
				VWWorkObject wob = data.getWob();
				
				// Each selected row's work object is matched back to its entry in the shared
				// vector so it can be flagged as removed. The loop then writes the F_Comment
				// field, reassigns by domain and participant name with delegation only when the
				// checkbox is checked and the item passes isWorkCanBeDelegated, and flags the
				// entry.
				VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
				
				// prepare comments.
				String comments = data.getCurrentComments();
				// Append joins with a newline: current "Checked" plus new "Send on" gives
				// "Checked\nSend on"; a null current comment with new "x" gives "x"; empty new
				// text keeps the current comment, turning null into an empty string. Replace uses
				// the new text as is, even when empty.
				if( m_appendRadio.isSelected() )
				{
					if (comments == null)
						comments = "";
					if (newComments != null && newComments.length() > 0)
					{
						if (comments.length() > 0)
							comments = comments + "\n";
						comments = comments + newComments;
					}
				}
				else
				{
					if (newComments != null)
						comments = newComments;
					else
						comments = null;
				}
				
				// Add comment to the work object
				wob.setFieldValue("F_Comment", comments, true);

				// check to see if work can be delegated
				if (isWorkCanBeDelegated(wob))
				{
					// perform the reassign
			        wob.doReassignByDomain( newAssignee.getDomainName(), newAssignee.getParticipantName(), m_delegateUI.isSelected(), null );
				}
				else
				{
					// perform the reassign
			        wob.doReassignByDomain( newAssignee.getDomainName(), newAssignee.getParticipantName(), false, null );
				}

				// mark object to be removed.
				woData.setToBeRemoved(true);
			}
			
			// An exception ends the loop early: items handled before it stay reassigned and
			// flagged, later ones are untouched, and the error is shown in the catch block below.
			return;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(null, 
											ex.getLocalizedMessage(),
											VWResource.s_errorMessage,
											JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Refresh display after applying reassignment.
	 */
	private void refreshPanel()
	{
		try
		{
			// Rebuilds the rows from the shared vector, skipping entries flagged as removed, and
			// refreshes every remaining work object again.
			m_tableModel.refreshTable();
			// Tells the table its whole model changed so it rereads the rebuilt rows.
			m_table.tableChanged(null);
			// Sizing the table to the scroll pane before fitting columns spreads the columns
			// across the visible width.
			m_table.setSize(m_scrollPane.getSize());
			m_table.sizeColumnsToFit(-1);
			resetControls();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * IVWFrameInterface method - Removes references to UI objects.
	 */
	public void removeReferences()
	{
		// remove participant panel references.
		if (m_toRecipientPanel != null)
		{
			// The listener is detached before the panel releases its own references, so no further
			// events reach this dialog.
			m_toRecipientPanel.removeActionListener(this);
			m_toRecipientPanel.removeReferences();
			m_toRecipientPanel = null;
		}
			
		// remove table model references.
		if (m_tableModel != null)
		{
			// The model's removeReferences also empties the caller's vector, since it holds that
			// same reference.
			m_tableModel.removeReferences();
			m_tableModel = null;
		}
		
		// call super to remove its references
		super.removeReferences();
	}

	// -----------------------------------
	// private inner class
	// -----------------------------------
	
	// encapsulates work object
	class DataObject {
		/**
		 * Holds the four display values in the same order as the column names added by
		 * initColumns.
		 */
		private Vector m_rowData = new Vector();		
		private String m_currentComments = null;
		private VWWorkObject m_wob = null;
		
		// constructor
		public DataObject(VWWorkObject wob) 
		{ 
			try
			{
				m_wob = wob;
				// Refreshing in the constructor means building the table does one doRefresh per
				// listed work item.
				refreshData();
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
			}			
		}		
		
		//refresh work object data
		private void refreshData()
		{
			try
			{
				// Refreshes the work object before reading any field, so the columns and comment
				// reflect its state at build time.
				m_wob.doRefresh(true, true);
				
				// Cleared first so a repeated refresh replaces the columns instead of appending
				// four more.
				m_rowData.removeAllElements();
				
				// The participant column shows the display name built by VWParticipantItem from
				// the work object's participant name.
				VWParticipantItem pItem = new VWParticipantItem(m_wob.getParticipantNamePx());
				m_rowData.addElement(pItem.getDisplayName());					
				m_rowData.addElement(m_wob.getCurrentQueueName());
				m_rowData.addElement(m_wob.getStepName());
				m_rowData.addElement(m_wob.getSubject());
	
				// get comments.
				m_currentComments = m_wob.getComment();
			}
			catch(Exception ex)
			{
				// If a read fails partway, the row keeps whatever columns were added before the
				// failure and the comment keeps its previous value.
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(null, 
											ex.getLocalizedMessage(),
											VWResource.s_errorMessage,
											JOptionPane.ERROR_MESSAGE);				
			}
		}
		
		// return the row data
		private Vector getRowData() { return m_rowData; }
		
		// return the work object.
		private VWWorkObject getWob() { return m_wob; }
		
		// return the comments.
		private String getCurrentComments() { return m_currentComments; }
	}
	
	// Table model for display work items
	class MyTableModel extends AbstractTableModel 
	{
		private Vector m_columnNames = null;
		private Vector m_rowCache = null;
		private Vector m_wobsList = null;

		public MyTableModel(Vector wobsList)
		{
			m_columnNames = new Vector();
			m_rowCache = new Vector();
			// Same vector reference the dialog holds, so flags set by reassignWork are seen by the
			// next initRowData.
			m_wobsList = wobsList;
			initColumns();
			initRowData();
		}

        public int getColumnCount() { return m_columnNames.size(); }
		public int getRowCount() { return m_rowCache.size(); }

		public String getColumnName(int col) 
		{
		   // A column index past the end yields null rather than an exception.
		   if (col < getColumnCount()) 
		   {
			   return (String)m_columnNames.elementAt(col);
		   }
		   else
			   return null;
		}

		public Object getValueAt(int row, int col) 
		{
			DataObject data = (DataObject)m_rowCache.elementAt(row);
			Vector rowData = data.getRowData();
			
			if (rowData != null)
				return rowData.elementAt(col);
			else
				return null;
		}
		
		/**
		 * Retrieves the work item at the specified row. 
		 */
		public Object getObjectAt(int row)
		{
			// Returns the row's DataObject; callers cast it back to read the work object and
			// comment.
			return (DataObject)m_rowCache.elementAt(row);
		}

		/**
		 * Initializes the column headers.
		 */
		private void initColumns()
		{
			// This order must match the order in which DataObject.refreshData adds values, since
			// getValueAt indexes both by column.
			m_columnNames.addElement( VWResource.s_participantName );
			m_columnNames.addElement( VWResource.s_queue );
			m_columnNames.addElement( VWResource.s_stepLabel );
			m_columnNames.addElement( VWResource.s_subject );
		}

		/**
		 * Initializes the row data.
		 */
		private void initRowData()
		{
			try
			{
				// Clearing first makes refreshTable replace the rows rather than append; each
				// rebuild creates new DataObjects.
				m_rowCache.removeAllElements();
				
				for (int i = 0; i < m_wobsList.size(); i++)
				{
					VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_wobsList.elementAt(i);
					// Entries flagged by an earlier Apply are skipped, which is how reassigned
					// items leave the table.
					if (!woData.isToBeRemoved())
					{
						VWWorkObject wob = woData.getWob();
						m_rowCache.addElement(new DataObject(wob));
					}
				}
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		/**
		 * Refreshes the row data.
		 */
		private void refreshTable()
		{
			// Fires no model event itself; refreshPanel notifies the table after calling this.
			initRowData();
		}

		private void removeReferences()
		{
			// remove row cache
			if (m_rowCache != null)
			{
				// The row cache is emptied but the field kept, while the work item vector, shared
				// with the dialog and its caller, is emptied and released.
				m_rowCache.removeAllElements();
			}
	
			// remove work object list
			if (m_wobsList != null)
			{
				m_wobsList.removeAllElements();
				m_wobsList = null;
			}

			// remove column titles
			if (m_columnNames != null)
			{
				m_columnNames.removeAllElements();
				m_columnNames = null;
			}
		}
	}
}
