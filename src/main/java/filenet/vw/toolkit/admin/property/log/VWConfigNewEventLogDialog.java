/*
 * Collects a name and description for a new event log and builds it on the region node it was
 * opened from. The Create button is enabled only while the name field has text, and this is
 * checked again on every typed key. Pressing Create checks the name, then createEventLog makes a
 * log definition in the region's system configuration and wraps it in an event log node. The
 * dialog hides only on success, so callers read getLogNode after it closes and get null when
 * nothing was created.
 */
package filenet.vw.toolkit.admin.property.log;

import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigEventLogNode;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 
 * represents the dialog being displayed when user wants to create a new event
 * log.
 * 
 */

public class VWConfigNewEventLogDialog extends VWModalDialog implements ActionListener, KeyListener
{
	// Name label and text field
	protected JLabel m_nameLabel = new JLabel();

	/**
	 * Holds the name of the new log; createTopPanel attaches this dialog as both key listener and
	 * action listener so typing updates the Create button and Enter reaches actionPerformed.
	 */
	protected JTextField m_nameTextField = new JTextField();

	protected JTextArea m_descriptionTextArea = new JTextArea();

	// Dialog Buttons.
	protected JButton m_createButton = new JButton(VWResource.Create);

	protected JButton m_cancelButton = new JButton(VWResource.Cancel);

	protected JButton m_helpButton = new JButton(VWResource.Help);

	// the configuration node.
	private VWConfigBaseNode m_configNode = null;

	/**
	 * Assigned only when createEventLog succeeds, so it stays null after Cancel or a failed
	 * creation.
	 */
	private VWConfigEventLogNode m_newLog = null;

	/**
	 * constructor.
	 * 
	 * @param parent
	 *             Parent frame.
	 * @param configNode
	 *             node where the event log is created.
	 */
	public VWConfigNewEventLogDialog(Frame parent, VWConfigBaseNode configNode)
	{
		super(parent);

		setTitle(VWResource.NewEventLog);

		Dimension dim = VWStringUtils.stringToDimension(VWResource.NewEventLogDialogDim);
		if (dim == null)
			dim = new Dimension(400, 250);
		setSize(dim.width, dim.height);
		setVisible(false);

		// add the top panel
		JPanel subPanel = new JPanel(new BorderLayout());
		subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		subPanel.add(createTopPanel(), BorderLayout.NORTH);
		subPanel.add(createDescriptionPanel(), BorderLayout.CENTER);
		// createButtonPanel also makes Create the root pane's default button and sets its first
		// enabled state, which is disabled because the name field starts empty.
		subPanel.add(createButtonPanel(), BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(subPanel, BorderLayout.CENTER);

		// None of the panel builders read the node; only createEventLog uses it, after the user
		// presses Create.
		m_configNode = configNode;
		// center relative to the parent window
		setLocationRelativeTo(parent);
	}

	/**
	 * Detaches this dialog from the three buttons and drops the component and node references;
	 * setCreateButtonState returns at once if the Create button has already been released.
	 */
	public void releaseResources()
	{
		if (m_nameLabel != null)
		{
			m_nameLabel.removeAll();
			m_nameLabel = null;
		}
		if (m_nameTextField != null)
		{
			m_nameTextField.removeAll();
			m_nameTextField = null;
		}
		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}
		if (m_createButton != null)
		{
			m_createButton.removeActionListener(this);
			m_createButton.removeAll();
			m_createButton = null;
		}
		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		m_configNode = null;
		removeAll();
	}

	/**
	 * createTopPanel.
	 * 
	 * @returns JPanel.
	 */
	protected JPanel createTopPanel()
	{
		// Container label layout using GridBagLayout, GridBagConstraints.
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try
		{
			// containers.
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			// Setup default layout constraint.
			m_nameLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.EventLogName));
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0.0;
			// The label gets no extra width (weightx 0) while the text field gets weightx 1 and
			// REMAINDER, so the field takes all spare width and ends the row.
			gbConst.insets = new java.awt.Insets(4, 0, 4, 8);

			mainPanel.add(m_nameLabel, gbConst);
			gbConst.weightx = 1.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			mainPanel.add(m_nameTextField, gbConst);

			m_nameTextField.addKeyListener(this);
			m_nameTextField.addActionListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * Creates the description panel
	 * 
	 * @return JPanel.
	 */
	protected JPanel createDescriptionPanel()
	{
		JPanel mainPanel = null;
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout(4, 4));

			// add description label
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Description)), BorderLayout.NORTH);

			// Wraps long descriptions at word boundaries instead of scrolling them sideways.
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			mainPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * createButtonPanel.
	 * 
	 * @returns JPanel.
	 */
	protected JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new java.awt.Insets(10, 10, 10, 10);
			mainPanel.add(m_createButton, gbConst);
			mainPanel.add(m_cancelButton, gbConst);
			mainPanel.add(m_helpButton, gbConst);

			m_createButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);

			getRootPane().setDefaultButton(m_createButton);
			setCreateButtonState();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * Action listener
	 * 
	 * @param event
	 *             event to be handled.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();
		if (obj == m_cancelButton)
		{
			setVisible(false);
		}
		else if (obj == m_createButton)
		{
			String nameText = m_nameTextField.getText();
			// The name is not trimmed, so a name made only of spaces passes this check.
			if (nameText == null || nameText.length() == 0)
			{
				JOptionPane.showMessageDialog(this, VWResource.NameCanNotBeNull, null, JOptionPane.INFORMATION_MESSAGE, null);
				return;
			}

			// Rejects names that begin with F_ or f_; for example "F_Audit" shows an error, while
			// "Fx_Audit" is accepted.
			if (nameText.startsWith("F_", 0) || nameText.startsWith("f_", 0))
			{
				JOptionPane.showMessageDialog(this, VWResource.InvalidConfigName.toString(nameText), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// create the event log
			if (createEventLog())
			{
				setVisible(false);
			}

		}
		else if (obj == m_helpButton)
		{
			VWHelp.displayPage("config/vwconfignewlogdialog.htm");
		}
		else if (obj == m_nameTextField)
		{
			// Enter in the name field arrives here and is forwarded to the default button, which
			// is Create.
			JButton defaultButton = getRootPane().getDefaultButton();
			defaultButton.doClick();
		}
	}

	/**
	 * getLogNode gets the newly created event log.
	 * 
	 * @return VWConfigEventLogNode
	 */
	public VWConfigEventLogNode getLogNode()
	{
		return m_newLog;
	}

	/**
	 * keyPressed
	 * 
	 * @param event
	 */
	public void keyPressed(KeyEvent event)
	{
	}

	/**
	 * keyReleased
	 * 
	 * @param event
	 */
	public void keyReleased(KeyEvent event)
	{
	}

	/**
	 * keyTyped
	 * 
	 * @param event
	 */
	public void keyTyped(KeyEvent event)
	{
		// Runs on every typed key, so the Create button's state follows the name field as the user
		// edits it.
		setCreateButtonState();
	}

	/**
	 * setCreateButtonState.
	 */
	private void setCreateButtonState()
	{
		if (m_createButton == null)
			return;

		boolean bEnable = true;
		String tempString = null;

		if (m_nameTextField != null)
		{
			tempString = m_nameTextField.getText();
			// Only an empty string disables Create; any other text, spaces included, enables it.
			if (tempString == null || VWStringUtils.compare(tempString, "") == 0)
			{
				bEnable = false;
			}
		}
		else
		{
			bEnable = false;
		}

		// setEnabled is called only when the state actually changes.
		if (m_createButton.isEnabled() != bEnable)
		{
			m_createButton.setEnabled(bEnable);
		}
	}

	/**
	 * creates an event log.
	 * 
	 * @return whether the event log is created.
	 */
	private boolean createEventLog()
	{
		boolean bRet = false;
		try
		{
			String eName = m_nameTextField.getText();

			// The node given to the constructor must be a VWConfigRegionNode; only VWException is
			// caught below, so any other exception from this cast or the calls after it passes on
			// to actionPerformed.
			VWConfigRegionNode regionNode = (VWConfigRegionNode)m_configNode;

			// A VWException thrown from here on is logged and shown in an error dialog, and bRet
			// stays false.
			VWLogDefinition logDef = regionNode.getSystemConfiguration().createLogDefinition(eName);
			logDef.setDescription(m_descriptionTextArea.getText());

			// The new node gets the region's session info, service name, region ID and system
			// configuration along with the new definition.
			m_newLog = new VWConfigEventLogNode(regionNode.getSessionInfo(), logDef, regionNode.getServiceName(),
					regionNode.getRegionID(), regionNode.getSystemConfiguration());

			bRet = true;
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
		}
		return bRet;
	}
}
