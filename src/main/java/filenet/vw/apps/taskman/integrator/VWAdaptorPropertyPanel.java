/*
 * Builds a two-tab Swing property page for an adaptor node from its XML service descriptor, and
 * writes edits back to the node. The constructor parses the descriptor and sets m_isWSAdaptor from
 * adaptor_class; that flag decides which fields are shown and which XML nodes are read and
 * written. Both tabs must be built before resetProperties, which copies descriptor values into
 * their fields. applyProperties copies the field values back into the same XML and gives the
 * result to the node. refresh sets field editability from the node's started state, and an
 * external poller updates the two statistics labels.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.server.VWCapsule;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
 * The VWAdaptorPropertyPanel class provides the properties page for the adaptor.
 */
public class VWAdaptorPropertyPanel extends VWTaskPropertyPanel
{
	// Attribute Declaration
	VWAdaptorNode m_node = null;
	/**
	 * Stays null if the descriptor fails to parse before addTabbedPane runs; the constructor
	 * checks it before registering the listener.
	 */
	VWTaskTabbedPane m_tabbedPane = null;
	VWXMLWrapper m_xmlWrapper = null;
	/**
	 * Holds the stored jaas_password value read from the descriptor, or the VWCapsule string
	 * produced at the last apply; it is written back unless the password field text was left
	 * unchanged.
	 */
	String m_encryptedPassword = null;
	JLabel m_iconLabel = null;
	JLabel m_avgCallsPerMin = null;
	JLabel m_avgCallTime = null;
	JTextField m_userName = null;
	JPasswordField m_password = null;
	JTextField m_configContext = null;
	JTextField m_name = null;
	JTextField m_type = null;
	JTextField m_exceptionMap = null;
	JTextArea m_description = null;
	JTextArea m_status = null;
	/**
	 * m_maxPollingRate is created only for a web services adaptor and stays null otherwise, so
	 * each use of it is guarded by m_isWSAdaptor.
	 */
	VWTaskNumericProperty m_threadCount = null;
	VWTaskNumericProperty m_pollingRate = null;
	VWTaskNumericProperty m_maxPollingRate = null;
	/**
	 * Set only in the constructor; refresh(String) does not recompute it, so a new descriptor
	 * keeps the field layout chosen at construction.
	 */
	boolean m_isWSAdaptor = false;
	protected static final boolean REQUIRED = true;
	protected static final boolean NOT_REQUIRED = false;

	/**
	 * Constructs an adaptor properties panel.
	 *
	 * @param adaptorNode The adaptor node representing this adaptor.
	 * @param serviceDescriptor The service descriptor from the adaptor configuration.
	 */
	public VWAdaptorPropertyPanel(VWAdaptorNode adaptorNode, String serviceDescriptor)
	{
		// invoke the superclass constructor
		super();

		// set double buffered
		setDoubleBuffered(true);

		// set the layout manager
		setLayout(new BorderLayout());

		// save reference to adaptor node
		m_node = adaptorNode;

		// A failure anywhere in parsing or building is passed to the node's displayError, and the
		// panel can be left partly built.
		try
		{
			// create the xml wrapper
			m_xmlWrapper = new VWXMLWrapper(serviceDescriptor);

			// get the adaptor class
			String processor = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "adaptor_class");
			// Matches on a substring, so an adaptor_class such as "a.b.VWWebServicesAdaptor" gives
			// true, while a missing node (null) gives false.
			m_isWSAdaptor = (processor != null) && (processor.indexOf("VWWebServicesAdaptor") != -1);

			// add tabbed pane
			addTabbedPane();

			// reset properties
			resetProperties();

			// Called with null, so the descriptor is not parsed again; only editability and the
			// icon are set.
			refresh();
		}
		catch (Exception e)
		{
			// display it's error
			m_node.displayError(e);
		}

		// This runs after the try block. The listener is registered only when the tabbed pane was
		// created.
		if (m_tabbedPane != null)
		{
			// The panel listens to its own tabbed pane for property change events.
			m_tabbedPane.addVWTaskPropertyChangedListener(this);
		}
	}

	/**
	 * Refresh the panel.
	 */
	public void refresh()
	{
		refresh(null);
	}

	/**
	 * Retrieves the adaptor type.
	 */
	public String getAdaptorType()
	{
		// Returns null until addGeneralTab has created m_type; otherwise it returns the trimmed
		// text set from adaptor_name.
		String v = null;

		if(null != m_type)
		{
			v = m_type.getText().trim();
		}
		return(v);

	}
	/**
	 * Refresh panel with a new service descriptor.
	 *
	 * @param serviceDescriptor The new service descriptor.
	 */
	public void refresh(String serviceDescriptor)
	{
		try
		{
			// A null descriptor keeps the current wrapper and the current field values.
			if (serviceDescriptor != null)
			{
				// create xml wrapper
				m_xmlWrapper = new VWXMLWrapper(serviceDescriptor);

				// reset the properties
				resetProperties();
			}

			// set enabled flags
			boolean enabled = !m_node.isStarted();

			// Settings can be edited only while the node is not started; name and type stay
			// read-only in every case.
			m_userName.setEditable(enabled);
			m_password.setEditable(enabled);
			m_configContext.setEditable(enabled);
			m_exceptionMap.setEditable(enabled);
			m_threadCount.setEditable(enabled);
			m_pollingRate.setEditable(enabled);

			// Guarded because this field is null for other adaptor types.
			if (m_isWSAdaptor)
			{
				m_maxPollingRate.setEditable(enabled);
			}

			m_description.setEditable(enabled);

			// set icon
			m_iconLabel.setIcon(m_node.getIcon32());
		}
		catch (Exception e)
		{
			// display it's error
			m_node.displayError(e);
		}
	}

	/**
	 * Set the average calls per minute.
	 *
	 * @param avgCallsPerMinute The average calls per minute.
	 */
	public void setAvgCallsMinute(long avgCallsPerMinute)
	{
		// VWAdaptorStatisticsThread calls this about once a second with values from the adaptor
		// control.
		m_avgCallsPerMin.setText(Long.toString(avgCallsPerMinute));
	}

	/**
	 * Set average call time.
	 *
	 * @param avgCallTime The average call time.
	 */
	public void setAvgCallTime(long avgCallTime)
	{
		m_avgCallTime.setText(Long.toString(avgCallTime));
	}

	/**
	 * Set the status.
	 */
	protected void setAdaptorStatus(String status)
	{
		if (status == null)
		{
			// A null status is shown as empty text.
			m_status.setText("");
		}
		else
		{
			m_status.setText(status);
		}
	}

	/**
	 * Add a tabbed pane.
	 */
	protected void addTabbedPane()
	{
		// The general tab is added before the advanced tab, which sets their order in the pane.
		m_tabbedPane = new VWTaskTabbedPane();
		addGeneralTab();
		addAdvancedTab();
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Add general tab.
	 */
	protected void addGeneralTab()
	{
		VWTaskTabPanel mainPanel = new VWTaskTabPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();

		// Assign some default values
		gbConst.fill = GridBagConstraints.NONE;
		// These defaults apply to the icon cell at column 0, row 0; the statistics panel then
		// takes column 1 and stretches horizontally.
		gbConst.anchor = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx = 0;
		gbConst.weighty = 0;
		gbConst.insets = new Insets(4, 10, 0, 0);
		gbConst.gridx = 0;
		gbConst.gridy = 0;

		// m_node.getIcon32 is also called again by refresh, so the icon follows the node's current
		// state.
		m_iconLabel = new JLabel(m_node.getIcon32(), JLabel.LEFT);
		mainPanel.add(m_iconLabel, gbConst);

		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.weightx = 1;

		gbConst.gridy = 0;
		gbConst.gridx = 1;
		mainPanel.add(createStatisticsPanel(), gbConst);

		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());

		// Name and type are display-only; resetProperties fills them from the node name and the
		// adaptor_name element.
		m_name = new JTextField("");
		m_name.setEditable(false);
		m_name.setName(VWResource.Name);
		panel.add(new JLabel(m_name.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_name, VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		m_type = new JTextField("");
		m_type.setEditable(false);
		m_type.setName(VWResource.Type);
		panel.add(new JLabel(m_type.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_type, VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		// The text areas take the panel background, so they look like read-only labels even when
		// description becomes editable.
		Color bgColor = getBackground();
		m_description = new JTextArea();
		m_description.setRows(3);
		m_description.setEditable(false);
		m_description.setBackground(bgColor);
		m_description.setWrapStyleWord(true);
		m_description.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.Description);
		panel.add(new JLabel(m_description.getName() + ":"), VWTaskPropertyPanel.FIELD_CONSTRAINTS);
		panel.add(new JScrollPane(m_description), VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		m_status = new JTextArea();
		m_status.setEditable(false);
		m_status.setRows(6);
		m_status.setLineWrap(true);
		m_status.setWrapStyleWord(true);
		m_status.setBackground(bgColor);
		m_status.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.Status);
		panel.add(new JLabel(m_status.getName() + ":"), VWTaskPropertyPanel.FIELD_CONSTRAINTS);
		panel.add(new JScrollPane(m_status), VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		// Adds 20 pixels of vertical space below the status area.
		panel.add(Box.createVerticalStrut(20), VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		gbConst.gridy = 1;
		gbConst.gridx = 0;
		gbConst.fill = GridBagConstraints.BOTH;
		// The details panel fills row 1 across all remaining columns and takes all extra space in
		// both directions.
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1;
		gbConst.weighty = 1;
		mainPanel.add(panel, gbConst);

		m_tabbedPane.addTab(VWResource.General, mainPanel);
	}

	/**
	 * Add advanced tab.
	 */
	protected void addAdvancedTab()
	{
		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();

		m_userName = new JTextField("");
		m_userName.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.UserName);
		// For a web services adaptor, the user name, password, configuration context and exception
		// submap fields are still created but not added, so refresh and resetProperties can touch
		// them without null checks.
		if (!m_isWSAdaptor)
		{
			panel.add(new JLabel(m_userName.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
			panel.add(m_userName, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		}

		m_password = new JPasswordField("");
		m_password.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.Password);
		if (!m_isWSAdaptor)
		{
			panel.add(new JLabel(m_password.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
			panel.add(m_password, VWTaskPropertyPanel.FIELD_CONSTRAINTS, NOT_REQUIRED);
		}

		m_configContext = new JTextField("");
		m_configContext.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.ConfigurationContext);

		if (!m_isWSAdaptor)
		{
			panel.add(new JLabel(m_configContext.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
			panel.add(m_configContext, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		}

		m_threadCount = new VWTaskNumericProperty("");
		m_threadCount.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.ConcurrentThreads);
		panel.add(new JLabel(m_threadCount.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_threadCount, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);

		m_pollingRate = new VWTaskNumericProperty("");

		// Only the label changes by adaptor type; the value is always stored in the polling_rate
		// element.
		if (m_isWSAdaptor)
		{
			m_pollingRate.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.MinPollingInterval);
		}
		else
		{
			m_pollingRate.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.PollingRate);
		}

		panel.add(new JLabel(m_pollingRate.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_pollingRate, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);

		// Only web services adaptors get a second interval field, which is saved as
		// max_polling_rate.
		if (m_isWSAdaptor)
		{
			m_maxPollingRate = new VWTaskNumericProperty("");
			m_maxPollingRate.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.MaxPollingInterval);

			panel.add(new JLabel(m_maxPollingRate.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
			panel.add(m_maxPollingRate, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		}

		m_exceptionMap = new JTextField("");
		m_exceptionMap.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.ExceptionSubmap);

		if (!m_isWSAdaptor)
		{
			panel.add(new JLabel(m_exceptionMap.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
			panel.add(m_exceptionMap, VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		}

		m_tabbedPane.addTab(VWResource.Advanced, panel);
	}

	/**
	 * Create statistics panel.
	 */
	protected JPanel createStatisticsPanel()
	{
		// Exceptions are logged, not thrown, so the method can return a partly filled panel or
		// null.
		JPanel panel = null;

		try
		{
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbConst = new GridBagConstraints();

			gbConst.fill = GridBagConstraints.NONE;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.insets = new Insets(4, 10, 0, 0);
			gbConst.gridx = 0;
			gbConst.gridy = 0;

			// "0.0" shows until the first update, which replaces it with whole-number text from a
			// long.
			m_avgCallsPerMin = new JLabel("0.0");
			m_avgCallTime = new JLabel("0.0");

			panel.add(new JLabel(filenet.vw.apps.taskman.integrator.resources.VWResource.AverageCallsMinute + ":"), gbConst);
			
			gbConst.gridx = 1;
			panel.add(m_avgCallsPerMin, gbConst);
			
			gbConst.gridx = 2;
			// The wider left inset of 40 separates the second label and value pair from the first.
			gbConst.insets = new Insets(4, 40, 0, 0);
			panel.add(new JLabel(filenet.vw.apps.taskman.integrator.resources.VWResource.AverageCallTime + ":"), gbConst);
			
			gbConst.gridx = 3;
			gbConst.weightx = 1;
			gbConst.insets = new Insets(4, 10, 0, 0);
			panel.add(m_avgCallTime, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return panel;
	}

	/**
	 * Action performed by user interface.
	 *
	 * @param event The action event.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// initialize locals
		String actionCMD = event.getActionCommand();
		Object source = event.getSource();

		try
		{
			// APPLY and OK both validate first and apply only on success; RESET and CANCEL reload
			// the descriptor values into the fields, discarding edits.
			if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0) || (VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0))
			{
				if (validateProperties())
				{
					// apply properties
					applyProperties();
				}
			}
			else if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0) || (VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0))
			{
				// reset properties
				resetProperties();
			} 
			else if (VWStringUtils.compare( actionCMD, VWTaskActionCommand.HELP ) == 0 )
			{
				// call node to display help
				m_node.displayHelp();
			}
		}
		catch (Exception ex)
		{
			m_node.displayError(ex);
		}
	} // public void actionPerformed( ActionEvent event )

	/**
	 * Applies the current adapter properties.
	 */
	public void applyProperties() throws Exception
	{
		// With no wrapper, nothing is written, but listeners still get the applied event with id
		// 1.
		if (m_xmlWrapper != null)
		{
			String password = new String(m_password.getPassword());

			// Text equal to the mask means the field was not changed, so the stored value is kept;
			// empty text stores ""; any other text is passed through VWCapsule and its getStr
			// result is kept.
			if (password.equals("*******") == false)
			{
				if (password.length() > 0)
				{
					VWCapsule capsule = new VWCapsule(password);
					m_encryptedPassword = capsule.getStr();
				}
				else
				{
					m_encryptedPassword = "";
				}
			}

			Node rootNode = m_xmlWrapper.getRootNode();

			// Other adaptors write the JAAS settings and exception submap; web services adaptors
			// write only max_polling_rate here.
			if (m_isWSAdaptor == false)
			{
				m_xmlWrapper.setNodeValue(rootNode, "jaas_username", m_userName.getText().trim());
				m_xmlWrapper.setNodeValue(rootNode, "jaas_password", m_encryptedPassword);
				m_xmlWrapper.setNodeValue(rootNode, "exception_submap", m_exceptionMap.getText().trim());
				m_xmlWrapper.setNodeValue(rootNode, "jaas_configcontext", m_configContext.getText().trim());
			}
			else
			{
				// Make sure the max polling rate is not below the polling rate;
				// if it is, raise it to the polling rate.
				try
				{
					// Example: with polling 30 and max 10, max is raised to 30 and the field is
					// updated before saving. If either text is not a number, the values are saved
					// as typed.
					long pollingRate = Long.parseLong(m_pollingRate.getText());
					long maxPollingRate = Long.parseLong(m_maxPollingRate.getText());
					if (maxPollingRate < pollingRate)
					{
						// reset the max polling interval.
						maxPollingRate = pollingRate;
						m_maxPollingRate.setText(Long.toString(maxPollingRate));
					}
				}
				catch (Throwable t)
				{
				}

				m_xmlWrapper.setNodeValue(rootNode, "max_polling_rate", m_maxPollingRate.getText().trim());
			}

			// These two elements are written for every adaptor type, and then the whole XML text
			// is handed to the node as its new descriptor.
			m_xmlWrapper.setNodeValue(rootNode, "concurrent_threads", m_threadCount.getText().trim());
			m_xmlWrapper.setNodeValue(rootNode, "polling_rate", m_pollingRate.getText().trim());

			// save the updated service descriptor
			m_node.setComponentDescriptor(m_xmlWrapper.toString());
		}

		// notify listeners the properties have been applied
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
	}

	/**
	 * Restores the adapter properties from the service descriptor.
	 */
	public void resetProperties() throws Exception
	{
		// Needs m_xmlWrapper and all fields to exist. A missing XML element leaves that field's
		// text as it was rather than clearing it.
		String value;
		m_name.setText(m_node.getName());

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "adaptor_name");
		if (value != null)
		{
			m_type.setText(value);
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "description");
		if (value != null)
		{
			m_description.setText(value);
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "jaas_username");
		if (value != null)
		{
			m_userName.setText(value);
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "jaas_password");
		// The stored value is never shown; the field gets the mask, which applyProperties later
		// checks for to keep this value.
		if (value != null)
		{
			m_encryptedPassword = value;
			m_password.setText("*******");
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "jaas_configcontext");
		if (value != null)
		{
			m_configContext.setText(value);
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "concurrent_threads");
		if (value != null)
		{
			m_threadCount.setText(value);
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "polling_rate");
		if (value != null)
		{
			m_pollingRate.setText(value);
		}

		// max_polling_rate is read only when the field exists.
		if (m_isWSAdaptor)
		{
			value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "max_polling_rate");

			if (value != null)
			{
				m_maxPollingRate.setText(value);
			}
		}

		value = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "exception_submap");
		if (value != null)
		{
			m_exceptionMap.setText(value);
		}

		// Notifies listeners with event id 2 once all fields have been reloaded.
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	}

	/**
	 * Validates the adapter properties entered by the user.
	 *
	 * @returns <CODE>true</CODE> if the property values are valid.
	 */
	protected boolean validateProperties()
	{
		// A VWException from the tabs is shown and returns false, which blocks applyProperties;
		// other exceptions are not caught here.
		try
		{
			m_tabbedPane.validateProperties();
		}
		catch (VWException e)
		{
			m_node.displayError(e);
			return false;
		}

		return true;
	}
};
