/*
 * Modal dialog that edits the JMS adaptor's component descriptor XML. The constructor parses an
 * existing descriptor if one is given, builds a form with queue connection factory and queue name
 * fields plus OK, Cancel and Help buttons, and fills the fields from the descriptor. OK closes the
 * dialog only when both fields are non-empty, and the status field records which button closed it.
 * After OK, getComponentDescriptor writes the field values, a fixed adaptor name and class, and a
 * default description into the same XML wrapper, or into a new one, and returns its text.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Node;

//=============================================================================
// VWJMSConfigurationDialog
//=============================================================================
class VWJMSConfigurationDialog extends VWModalDialog implements ActionListener
{
	/**
	 * Outcome codes returned by getStatus; the caller treats anything but STATUS_OK as cancelled.
	 */
	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_OK = 1;

	/**
	 * Starts as cancel and changes to OK only after both fields pass verifyData.
	 */
	private int m_nStatus = STATUS_CANCEL;
	private Frame m_parentFrame = null;
	/**
	 * Stays null when the constructor gets a null or empty descriptor; getComponentDescriptor then
	 * creates a new document.
	 */
	private VWXMLWrapper m_xmlWrapper = null;
	private FileDialog m_fileDialog = null;
	private JTextField m_queueConnectionFactoryTextField = null;
	private JTextField m_queueNameTextField = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	public VWJMSConfigurationDialog(Frame parent, String componentDescriptor) throws Exception
	{
		super(parent);

		try
		{
			m_parentFrame = parent;

			// An empty string is treated like null, so no XML parse is attempted.
			if (componentDescriptor != null && componentDescriptor.length() > 0)
			{
				m_xmlWrapper = new VWXMLWrapper(componentDescriptor);
			}

			initialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// Rethrown after logging, so the caller's constructor call fails instead of returning
			// a dialog.
			throw ex;
		}
	}

	public String getComponentDescriptor()
	{
		try
		{
			if (m_xmlWrapper == null)
			{
				// Root element name and namespace used for a new descriptor.
				m_xmlWrapper = new VWXMLWrapper("fnpe_jms_component_descriptor", "http://www.filenet.com/process");
			}

			Node rootNode = m_xmlWrapper.getRootNode();

			// adaptor_name is overwritten every time, while description is set only when missing
			// or empty, so a description already in the descriptor is kept.
			m_xmlWrapper.setNodeValue(rootNode, "adaptor_name", VWResource.s_jmsAdaptorName);
			String description = VWXMLWrapper.getNodeValue(rootNode, "description");
			if (description == null || description.length() == 0)
			{
				m_xmlWrapper.setNodeValue(rootNode, "description", VWResource.s_jmsAdaptorDescription);
			}
			// Must match the class name returned by VWJMSConfigurationModule.getAdaptorClass.
			m_xmlWrapper.setNodeValue(rootNode, "adaptor_class", "filenet.vw.integrator.adaptors.jms.VWJMSAdaptor");

			// Field text is read at call time. Nodes this dialog does not edit, such as
			// jaas_username and jaas_password, pass through unchanged from a parsed descriptor.
			m_xmlWrapper.setNodeValue(rootNode, "queue_connection_factory", m_queueConnectionFactoryTextField.getText());
			m_xmlWrapper.setNodeValue(rootNode, "queue", m_queueNameTextField.getText());

			return m_xmlWrapper.toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// Returned when building the XML throws, for example when the text fields were never
		// created.
		return null;
	}

	public int getStatus()
	{
		return m_nStatus;
	}

	//-----------------------------------------------------------------------------
	// Method: actionPerformed
	//-----------------------------------------------------------------------------
	/**
	 * The actionPerformed method of the JMS configuration dialog class.
	 * <BR>
	 *
	 * @param event An action event.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		// Sources are matched against the three button fields; other sources are ignored.
		if (object.equals(m_okButton))
		{
			// Validation stops at the first empty field, shows one error, and leaves the dialog
			// open with the status unchanged.
			if (!verifyData(m_queueConnectionFactoryTextField, VWResource.s_queueConnectionFactory))
				return;

			if (!verifyData(m_queueNameTextField, VWResource.s_queueName))
				return;

			m_nStatus = STATUS_OK;
			// Hiding the modal dialog lets the caller's blocking show call return and read the
			// status.
			setVisible(false);
		}
		else if (object.equals(m_cancelButton))
		{
			m_nStatus = STATUS_CANCEL;
			setVisible(false);
		}
        else if (object.equals(m_helpButton))
        {
            VWHelp.displayPage("config/vwjmsconfigurationdialog.htm");
        }
	}

	//-----------------------------------------------------------------------------
	// Method: initialize
	//-----------------------------------------------------------------------------
	/**
	 * The initialize method of the JMS configuration dialog class.
	 * <BR>
	 */
	private void initialize()
	{
		try
		{
			// Falls back to 450 by 150 when the resource string does not convert to a Dimension.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_jmsConfigDialogDim);
			if (dim == null)
			{
				dim = new Dimension(450, 150);
			}
			setSize(dim);
			setTitle(VWResource.s_jmsConfigDialogTitle);
			setVisible(false);

			getContentPane().setLayout(new BorderLayout(10, 10));
			// getMainPanel must run before the fields are populated below, because it creates the
			// text fields.
			getContentPane().add(getMainPanel(), BorderLayout.CENTER);
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

			// populate controls
			if (m_xmlWrapper != null)
			{
				// A node missing from the descriptor leaves its field empty.
				String value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "queue_connection_factory");
				if (value != null)
				{
					m_queueConnectionFactoryTextField.setText(value);
				}

				value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "queue");
				if (value != null)
				{
					m_queueNameTextField.setText(value);
				}
			}
		}
		catch (Exception ex)
		{
			// Errors are only logged, so the constructor still returns a dialog whose panels may
			// be missing.
			VWDebug.logException(ex);
		}
	}

	//-----------------------------------------------------------------------------
	// Method: getMainPanel
	//-----------------------------------------------------------------------------
	/**
	 * The getMainPanel method of the JMS configuration dialog class.
	 * <BR>
	 * 
	 * @return Main panel.
	 */
	private JPanel getMainPanel()
	{
		try
		{
			// create main panel
			JPanel panel = new JPanel(new GridBagLayout());
            // Two-column grid: labels in column 0 keep their size, and text fields in column 1
            // stretch horizontally.
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

			// add layout constraints
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;

			// add Queue connection factory label
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon
					.toString(VWResource.s_queueConnectionFactory)),
                    gbCons);

			// add Queue connection factory text field
			gbCons.gridx++;
			// The text field takes all extra horizontal space because weightx is 1.0.
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_queueConnectionFactoryTextField = new JTextField();
			panel.add(m_queueConnectionFactoryTextField, gbCons);

			// add Queue name label
			gbCons.gridx = 0;
			// Moves to the next row and resets fill and weight so the label does not stretch.
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_queueName)),
					gbCons);

			// add Queue name text field
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			m_queueNameTextField = new JTextField();
			panel.add(m_queueNameTextField, gbCons);

			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	//-----------------------------------------------------------------------------
	// Method: getButtonPanel
	//-----------------------------------------------------------------------------
	/**
	 * The getButtonPanel method of the JMS configuration dialog class.
	 * <BR>
	 * 
	 * @return Button panel.
	 */
	private JPanel getButtonPanel()
	{
		try
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());

			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.addActionListener(this);
			panel.add(m_okButton);

			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			panel.add(m_cancelButton);

            m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
            m_helpButton.addActionListener(this);
            panel.add(m_helpButton);

			// Pressing Enter activates OK, which goes through the same validation.
			getRootPane().setDefaultButton(m_okButton);

			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	//-----------------------------------------------------------------------------
	// Method: verifyData
	//-----------------------------------------------------------------------------
	/**
	 * The verifyData method of the JMS configuration dialog class.
	 * <BR>
	 * 
	 * @param control
	 * @param label
	 * @return True or False
	 */
	private boolean verifyData(JComponent control, String label)
	{
		String newValue = null;
		// Only a JTextField supplies text; any other component leaves newValue null and fails the
		// check.
		if (control instanceof JTextField)
		{
			newValue = ((JTextField) control).getText();
		}

		// Only the length is checked, so a field holding just a space (length 1) counts as valid.
		if ((newValue != null) && (newValue.length() > 0))
		{
			return true;
		}

		// The error message names the offending field through its label resource.
		JOptionPane.showMessageDialog(m_parentFrame,
				VWResource.s_invalidPropertyValue.toString(label),
				filenet.vw.toolkit.utils.resources.VWResource.s_error,
				JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
