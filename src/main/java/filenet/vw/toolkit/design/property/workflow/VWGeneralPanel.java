package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWCheckWorkflowNameDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWGeneralPanel extends JPanel implements IVWMapChangedListener, DocumentListener, IVWToolbarBorderActionListener, FocusListener
{
	private VWToolbarBorder m_baseWorkClassBorder = null;
	private JLabel m_baseWorkClassLabel = null;
	private VWToolbarBorder m_workflowNameBorder = null;
	private JTextField m_wflNameTextField = null;
	private JTextField m_subjectField = null;
	private JTextArea m_descriptionTextArea = null;
	private VWWFDeadlinePanel m_deadlinePanel = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private GridBagConstraints m_gridCons = null;
	private boolean m_bWorkflowNameChanged = false;

	/**
	 * Default Constructor.
	 */
	public VWGeneralPanel()
	{
	}

	/**
	 * Initializes the general panel.  This method is called from outside so that
	 * all of the necessary initialization of references can occur and then so that the
	 * ui controls can be created.
	 * @param authPropertyData The authorization property data reference to register
	 * this class as a listener.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			// The init methods run in this order because each one advances m_gridCons.gridy, so
			// the order sets the row order: base class (optional), name, subject, description,
			// deadline.
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			m_gridCons = new GridBagConstraints();
			m_authPropertyData = authPropertyData;
			initWorkflowControls();
			initDescriptionControls();
			initDeadlinePanel();
			// reinitialize must run after the controls exist, since it dereferences the subject
			// and description fields.
			reinitialize();
			// register for receiving events from the shared property data
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the name of the workflow.
	 * @param workflowName The name to set the workflow to.
	 */
	public void setWorkflowName(String workflowName)
	{
		// The listener is detached around setText so that filling the field programmatically does
		// not call setName, mark the data dirty or set the name-changed flag.
		m_wflNameTextField.getDocument().removeDocumentListener(this);
		m_wflNameTextField.setText(workflowName);
		m_wflNameTextField.getDocument().addDocumentListener(this);
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.property.event.IVWMapChangedListener#mapChanged(filenet.vw.toolkit.design.property.event.VWMapChangedEvent)
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID()) {
			// NEW_WORKFLOW_DEFINITION reloads every field from the current workflow definition.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				reinitialize();
				break;
			default:
				break;
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e)
	{
		updateWorkflowDefinition(e);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e)
	{
		updateWorkflowDefinition(e);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e)
	{
		updateWorkflowDefinition(e);
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener#toolbarBorderActionPerformed(filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent)
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		// Who is the source of the event?
		Object source = event.getSource();
		// The base class border exists only when inherited properties are shown. When it is null,
		// equals just returns false here.
		if (source.equals(m_baseWorkClassBorder))
		{
			// event because of user selection so if base class selection
			switch (event.getID()) {
				// 1024 matches the action id given to the base class border in
				// initWorkflowControls.
				case 1024:
					performSelectWorkflowBaseClass();
					break;
			}
		}
		else if (source.equals(m_workflowNameBorder))
		{
			// workflow name event case
			switch (event.getID()) {
				// 131072 matches the action id given to the workflow name border in
				// initWorkflowControls.
				case 131072:
					performCheckWorkflowNameAction();
					break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent event)
	{
		// If the workflow name changed since it last lost focus, then we
		// need to notify the shared property data about it.
		if (m_bWorkflowNameChanged)
		{
			// The RENAMED_WORKFLOW_DEFINITION notification is sent at most once per focus loss, after one or more name
			// edits, not on every keystroke. Clearing the flag afterwards stops a repeat on the
			// next focus loss when nothing changed.
			m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(VWMapChangedEvent.RENAMED_WORKFLOW_DEFINITION);
			m_bWorkflowNameChanged = false;
		}
	}

	/**
	 * Reinitializes the dialog with the current data. A convenience function
	 * used to initialize the controls with the currently selected workflow
	 * data.
	 */
	private void reinitialize()
	{
		try
		{
			// have to remove document listener because setting the text
			// where the value would have previously been cached into the
			// current workflow, and we don't want that change caught.
			m_subjectField.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.getDocument().removeDocumentListener(this);

			// start with empty data.
			m_subjectField.setText("");
			m_descriptionTextArea.setText("");

			if (m_baseWorkClassLabel != null)
				m_baseWorkClassLabel.setText("");

			if (m_authPropertyData != null)
			{
				// The return value is discarded.
				m_authPropertyData.getVWSession();
				VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if (workflowDefinition != null)
				{
					if (m_baseWorkClassLabel != null)
					{
						String baseWorkClassName = workflowDefinition.getBaseWorkClassName();
						if (baseWorkClassName == null || baseWorkClassName.length() == 0)
							baseWorkClassName = "WorkObjectEx";
						m_baseWorkClassLabel.setText(" " + baseWorkClassName);
					}
					m_descriptionTextArea.setText(workflowDefinition.getDescription());
					setWorkflowName(workflowDefinition.getName());

					String subject = workflowDefinition.getSubject();
					if (subject != null)
					{
						// Make sure to set subject correctly
						// the first time if it only starts or ends with a quote.
						boolean bFixup = false;
						// Strips at most one leading and one trailing quote, either kind. If
						// either end lacks a quote, the definition is rewritten wrapped in double
						// quotes and marked dirty. Example: abc becomes "abc" in the definition,
						// and the field shows abc.
						if (subject.startsWith("\"") || subject.startsWith("'"))
							subject = subject.substring(1, subject.length());
						else 
							bFixup = true;
						if (subject.endsWith("\"") || subject.endsWith("'"))
							subject = subject.substring(0, subject.length() - 1);
						else 
							bFixup = true;
						if (bFixup)
						{
							// This write happens while the subject and description document
							// listeners are detached, so it is not echoed back through
							// updateWorkflowDefinition.
							workflowDefinition.setSubject("\"" + subject + "\"");
							m_authPropertyData.setDirty();
						}
					}
					m_subjectField.setText(subject);
				}
			}
			// Reattaching only here means edits made before reinitialize finishes never reach the
			// definition.
			m_subjectField.getDocument().addDocumentListener(this);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Selects new workflow base class.
	 * This method attempts to set the base class for the selected workflow
	 * and update everything if need be.
	 */
	private void performSelectWorkflowBaseClass()
	{
		try
		{
			// get the base workflow class name from the label, first
			// removing the leading space character.
			String baseWorkClassName = m_baseWorkClassLabel.getText();
			// charAt(0) throws on an empty label. The exception is caught and logged below, and no
			// dialog opens.
			if (baseWorkClassName != null && baseWorkClassName.charAt(0) == ' ')
				baseWorkClassName = baseWorkClassName.substring(1, baseWorkClassName.length());

			// open up the dialog and initialize it 
			VWSelectBaseWorkflowDialog newDialog = new VWSelectBaseWorkflowDialog(m_authPropertyData, baseWorkClassName);
			// A constructor never returns null, so this check always passes.
			if (newDialog != null) 
			{
				// set the dialog visible and wait for a response.
				newDialog.setVisible(true);

				// Now use the results of the selection to determine what changes to make.
				if (newDialog.getResult() == 1)
				{
					// apply the selected base workflow class.
					String baseWorkflowClassName = newDialog.getBaseWorkflowClassName();
					m_authPropertyData.updateWorkflowBaseClass(baseWorkflowClassName);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lets the user check the name in the workflow name field and puts the
	 * checked name back into the field.
	 */
	private void performCheckWorkflowNameAction()
	{
		// read the proposed name from the text ctrl and let the user check
		// whether it is a valid workflow name.
		String workflowName = m_wflNameTextField.getText();
		VWCheckWorkflowNameDialog checkWorkflowNameDialog = new VWCheckWorkflowNameDialog(m_authPropertyData.getMainContainer(), m_authPropertyData, workflowName);
		checkWorkflowNameDialog.setVisible(true);

		// Any non-zero exit status leaves the field unchanged.
		if (checkWorkflowNameDialog.getExitStatus() != 0)
			return;

		// set the validated name into the workflow name textctrl.
		String newWorkflowName = checkWorkflowNameDialog.getWorkflowName();
		// Unlike setWorkflowName, this goes through the document listener, so the checked name is
		// written to the definition and the data is marked dirty.
		m_wflNameTextField.setText(newWorkflowName);
	}

	/**
	 * Updates the workflow definition with the newly modified document data.
	 * @param e The document event describing the change.
	 */
	private void updateWorkflowDefinition(DocumentEvent e)
	{
		VWWorkflowDefinition workflowDefinition = null;

		if (m_authPropertyData != null)
		{
			workflowDefinition = m_authPropertyData.getWorkflowDefinition();
			if (workflowDefinition != null)
			{
				Object doc = e.getDocument();
				// The source document is matched by identity to find which control changed, since
				// this panel listens to all three documents.
				if (doc == m_wflNameTextField.getDocument())
				{
					try
					{
						// Every keystroke in the name field calls setName. If setName rejects the
						// text, a message is shown, the dirty and changed flags are left alone,
						// and the field keeps the text.
						workflowDefinition.setName(m_wflNameTextField.getText());
						m_authPropertyData.setDirty();
						// keep track of changing the workflow name
						m_bWorkflowNameChanged = true;
					}
					catch (VWException ex)
					{
						// show error message if something happened trying to set workflow name
						VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 0);
					}
				}
				else if (doc == m_subjectField.getDocument())
				{
					// the subject is stored wrapped in double quotes
					workflowDefinition.setSubject("\"" + m_subjectField.getText() +"\"");
					m_authPropertyData.setDirty();
				}
				else if (doc == m_descriptionTextArea.getDocument())
				{
					workflowDefinition.setDescription(m_descriptionTextArea.getText());
					m_authPropertyData.setDirty();
				}
			}
		}
	}

	/**
	 * Initializes the workflow management ui controls.
	 */
	private void initWorkflowControls()
	{
		try
		{

			m_gridCons.anchor = GridBagConstraints.NORTHWEST;
			m_gridCons.gridx = 0;
			m_gridCons.gridy = 0;
			m_gridCons.fill = GridBagConstraints.HORIZONTAL;
			m_gridCons.weightx = 1.0f;
			m_gridCons.weighty = 0.0f;
			m_gridCons.insets = new Insets(2, 2, 0, 2);
			m_gridCons.gridheight = 1;
			m_gridCons.gridwidth = 1;

			// When this row is present it takes gridy 0, and the name border moves down one row.
			if (m_authPropertyData.getShowInheritedProperties() == true)
			{
				m_baseWorkClassBorder = new VWToolbarBorder(VWResource.s_baseWorkflow, 1024);
				m_baseWorkClassBorder.addToolbarBorderActionNotifier(this);
				JPanel baseWorkClassPanel = m_baseWorkClassBorder.getClientPanel();
				baseWorkClassPanel.setLayout(new GridLayout());
				m_baseWorkClassLabel = new JLabel("");
				baseWorkClassPanel.add(m_baseWorkClassLabel);
				add(m_baseWorkClassBorder, m_gridCons);
				m_gridCons.gridy++;
			}

			m_workflowNameBorder = new VWToolbarBorder(VWResource.s_workflowNameStr, 131072);
			m_workflowNameBorder.addToolbarBorderActionNotifier(this);
			add(m_workflowNameBorder, m_gridCons);

			JPanel workNamePanel = m_workflowNameBorder.getClientPanel();
			workNamePanel.setLayout(new GridLayout());
			m_wflNameTextField = new JTextField();
			m_wflNameTextField.getDocument().addDocumentListener(this);
			m_wflNameTextField.addFocusListener(this);
			workNamePanel.add(m_wflNameTextField);

			VWToolbarBorder subjectBorder = new VWToolbarBorder(VWResource.s_subjectStr, 0);
			JPanel subjectPanel = subjectBorder.getClientPanel();
			subjectPanel.setLayout(new GridLayout(1, 1));
			m_subjectField = new JTextField();
			m_subjectField.getDocument().addDocumentListener(this);
			subjectPanel.add(m_subjectField);

			// The subject row is laid out with the constraints left over from the name row; only
			// gridy, gridwidth, weightx and insets change.
			m_gridCons.gridy++;
			m_gridCons.gridwidth = 2;
			m_gridCons.weightx = 1.0f;
			m_gridCons.insets = new Insets(0, 2, 0, 2);
			add(subjectBorder, m_gridCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes the description management controls.
	 */
	private void initDescriptionControls()
	{
		JPanel descriptionPanel = null;

		try
		{
			VWToolbarBorder descriptionBorder = new VWToolbarBorder(VWResource.s_descriptionStr, 0);
			descriptionPanel = descriptionBorder.getClientPanel();
			descriptionPanel.setLayout(new GridLayout());
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea));

			m_gridCons.gridx = 0;
			m_gridCons.gridy++;
			m_gridCons.weightx = 1.0f;
			// Only the description row gets vertical weight, so it takes any extra height.
			m_gridCons.weighty = 1.0f;
			m_gridCons.gridwidth = 2;
			m_gridCons.gridheight = 1;
			m_gridCons.anchor = GridBagConstraints.NORTHWEST;
			m_gridCons.fill = GridBagConstraints.BOTH;
			add(descriptionBorder, m_gridCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes the deadline panel management controls.
	 */
	private void initDeadlinePanel()
	{
		try
		{
			VWToolbarBorder deadlineBorder = new VWToolbarBorder(VWResource.s_deadlineStr);
			JPanel deadlinePanel = deadlineBorder.getClientPanel();
			deadlinePanel.setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0f;
			gbCons.weighty = 0.0f;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			m_deadlinePanel = new VWWFDeadlinePanel();
			m_deadlinePanel.init(m_authPropertyData);
			deadlinePanel.add(m_deadlinePanel, gbCons);

			m_gridCons.gridy++;
			// weighty is reset here; otherwise the deadline row would share the extra height with
			// the description row.
			m_gridCons.weighty = 0.0f;
			m_gridCons.fill = GridBagConstraints.HORIZONTAL;
			m_gridCons.insets = new Insets(0, 2, 2, 2);
			add(deadlineBorder, m_gridCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
