/*
 * Shows a component manager node's settings in a four-tab pane (general, required libraries, JSSE
 * settings, advanced) and writes edits back to that node. The constructor builds the tabs, loads
 * values from the node, syncs WSListenerProperties, then listens for property changes on the
 * tabbed pane. actionPerformed sends Apply and OK through validateProperties and then
 * applyProperties, and sends Reset and Cancel to resetProperties. Each of those two finishes by
 * firing a property-changed event on this panel: type 1 after apply, 2 after reset.
 * applyProperties also rewrites the router URL in the login config file and saves
 * WSListenerProperties again, and refresh makes every field read-only while the node is started.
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
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.ws.listener.utils.WSListenerProperties;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class VWManagerPropertyPanel extends VWTaskPropertyPanel 
{
	/**
	 * Node that every field is loaded from in resetProperties and written back to in
	 * applyProperties.
	 */
	VWManagerNode m_node = null;
	VWTaskTabbedPane m_tabbedPane = null;
	/**
	 * Built with mask 0; packs user name and password into the node's options string on apply and
	 * unpacks it on reset.
	 */
	VWManagerUtil m_util = new VWManagerUtil(0);
	VWRequiredLibraryPanel m_libraryPanel = null;
	VWWSJSSEPanel m_WSJSSEPanel = null;

	JLabel m_iconLabel = null;
	VWTaskNumericProperty m_registryPort = null;
	VWTaskNumericProperty m_eventPort = null;
	JTextField m_routerURL = null;
	JTextField m_userName = null;
	JPasswordField m_password = null;
	JTextField m_JNDIContext = null;
	JTextField m_JREParameters = null;
	JTextField m_wsRequestConcurrentThreads = null;

	private static final boolean REQUIRED = true;
	private static final boolean NOT_REQUIRED = false;

	public VWManagerPropertyPanel(VWManagerNode node)
	{
		setDoubleBuffered(true);
		setLayout(new BorderLayout());
        m_node = node;
		// Must run before refresh, because the tab builders create every field that refresh and
		// resetProperties touch.
		addTabbedPane();
		refresh(true);
		
		// Make sure the settings in the WSListenerProperties agree with those in the 
		// Component Manager property panel.
		updateWSListenerProperties();
        
		// We want to know when a property changes.
        m_tabbedPane.addVWTaskPropertyChangedListener(this);
    }

    /**
     * With resetProps true, values are first reloaded from the node. Editability then follows the
     * node state: a started node gives enable false, so all fields, the library panel and the JSSE
     * panel become read-only.
     */
    public void refresh(boolean resetProps)
    {
		if (resetProps == true)
		{
			resetProperties();
		}

		boolean enable = !m_node.isStarted();
		m_iconLabel.setIcon(m_node.getIcon32());
        m_registryPort.setEditable(enable);
		m_eventPort.setEditable(enable);
		m_routerURL.setEditable(enable);
		m_userName.setEditable(enable);
		m_password.setEditable(enable);
		m_JNDIContext.setEditable(enable);
		m_JREParameters.setEditable(enable);
		m_wsRequestConcurrentThreads.setEditable(enable);
		m_libraryPanel.updateState();
		m_WSJSSEPanel.updateState(enable);
    }

	private void addTabbedPane()
	{
        m_tabbedPane = new VWTaskTabbedPane();
		m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
		m_tabbedPane.addTab(filenet.vw.apps.taskman.integrator.resources.VWResource.RequiredLibraries, getLibraryPanel(), false);
		m_tabbedPane.addTab(filenet.vw.apps.taskman.integrator.resources.VWResource.WSJSSESettings, getWSJSSEPanel());
		m_tabbedPane.addTab(filenet.vw.apps.taskman.integrator.resources.VWResource.Advanced, getAdvancedPanel());
        add(m_tabbedPane, "Center");
	}

	private VWTaskTabPanel getGeneralPanel()
	{
		VWTaskTabPanel mainPanel = new VWTaskTabPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();

		gbConst.fill = GridBagConstraints.NONE;
		gbConst.anchor = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx = 0.0;
		gbConst.weighty = 0.0;
		gbConst.insets = new Insets(4, 10, 0, 0);
		gbConst.gridx = 0;
		gbConst.gridy = 0;
		m_iconLabel = new JLabel(m_node.getIcon32(), JLabel.LEFT);
		mainPanel.add(m_iconLabel, gbConst);

		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.weightx = 1.0;
		gbConst.gridy = 0;
		gbConst.gridx = 1;
		gbConst.insets = new Insets(15, 10, 0, 0);
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		mainPanel.add(new JLabel(filenet.vw.apps.taskman.integrator.resources.VWResource.ComponentManager), gbConst);

		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());
		m_routerURL = new JTextField("");
		m_routerURL.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.RouterURL);
		panel.add(new JLabel(m_routerURL.getName() + ":"), LABEL_CONSTRAINTS);
		// The third argument marks the field as REQUIRED or NOT_REQUIRED; router URL and user name
		// are required, password is not.
		panel.add(m_routerURL, FIELD_CONSTRAINTS, REQUIRED);
		m_userName = new JTextField("");
		m_userName.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.UserName);

		panel.add(new JLabel(m_userName.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_userName, FIELD_CONSTRAINTS, REQUIRED);
		m_password = new JPasswordField("");
		m_password.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.Password);
		panel.add(new JLabel(m_password.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_password, FIELD_CONSTRAINTS, NOT_REQUIRED);
		// The field sub-panel goes in row 1 under the icon and heading, spans all columns and
		// takes all extra space in both directions.
		gbConst.gridx = 0;
		gbConst.gridy = 1;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1.0;
		gbConst.weighty = 1.0;
		mainPanel.add(panel, gbConst);

		return(mainPanel);
	}

	private VWTaskTabPanel getLibraryPanel()
	{
		m_libraryPanel = new VWRequiredLibraryPanel(m_node.getLibraries(), m_node);
		return(m_libraryPanel);
	}
	
	private VWTaskTabPanel getWSJSSEPanel()
	{
		m_WSJSSEPanel = new VWWSJSSEPanel(m_node);
		return(m_WSJSSEPanel);
	}

	private VWTaskTabPanel getAdvancedPanel()
	{
		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());

		// The field is created even when it is hidden, so resetProperties and applyProperties can
		// always read and write it. With DisableJMS true, the field keeps the node's value from
		// reset, and apply writes that same value back.
		m_JNDIContext = new JTextField("");
		// The JNDI context setting is only shown when JMS is not disabled.
		boolean JNDIDisabled = m_node.getBooleanProperty("TaskManager.ComponentManager.DisableJMS");
		if (!JNDIDisabled)
		{
			m_JNDIContext.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.JNDIInitialContextFactory);
			panel.add(new JLabel(m_JNDIContext.getName() + ":"), LABEL_CONSTRAINTS);
			panel.add(m_JNDIContext, FIELD_CONSTRAINTS, NOT_REQUIRED);
		}

		m_registryPort = new VWTaskNumericProperty("");
		m_registryPort.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.RegistryPort);
		panel.add(new JLabel(m_registryPort.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_registryPort, FIELD_CONSTRAINTS, REQUIRED);

		m_eventPort = new VWTaskNumericProperty("");
		m_eventPort.setName(VWResource.EventPort);
		panel.add(new JLabel(m_eventPort.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_eventPort, FIELD_CONSTRAINTS, REQUIRED);

		m_JREParameters = new JTextField("");
		m_JREParameters.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.JREParameters);
		panel.add(new JLabel(m_JREParameters.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_JREParameters, FIELD_CONSTRAINTS, NOT_REQUIRED);

		m_wsRequestConcurrentThreads = new JTextField("");
		m_wsRequestConcurrentThreads.setName(filenet.vw.apps.taskman.integrator.resources.VWResource.WSRequestConcurrentThreads);
		panel.add(new JLabel(m_wsRequestConcurrentThreads.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_wsRequestConcurrentThreads, FIELD_CONSTRAINTS, NOT_REQUIRED);

		return(panel);
	}

    /**
     * Commands are matched with VWStringUtils.compare, and any other command is ignored. Any
     * exception from apply or reset, such as a NumberFormatException from a non-numeric port, is
     * shown through the node's displayError.
     */
    public void actionPerformed(ActionEvent ev)
    {
        String actionCMD = ev.getActionCommand();
        ev.getSource();
        try
        {
            if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0) ||
                (VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0))
            {
				// Apply runs only when validation passes; validateProperties has already shown the
				// error when it fails.
				if (validateProperties())
				{
					applyProperties();
				}
            }
            else if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0) ||
                     (VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0))
            {
                resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            {
                m_node.displayHelp();
            }
        }
        catch(Exception ex)
        {
            m_node.displayError(ex);
        }
    }

	/**
	 * Ports are parsed from trimmed text, so " 8080 " gives 8080, while empty or non-numeric text
	 * throws before any later setter runs. If only the event port is bad, the registry port has
	 * already been set.
	 */
	public void applyProperties()
    throws Exception
	{
		m_node.setRegistryPort(Integer.parseInt(m_registryPort.getText().trim()));
		m_node.setEventPort(Integer.parseInt(m_eventPort.getText().trim()));
		m_node.setJNDIContext(m_JNDIContext.getText().trim());
		m_node.setJREParameters(m_JREParameters.getText().trim());
		m_node.setWSRequestConcurrentThreads(m_wsRequestConcurrentThreads.getText().trim());
		m_node.setRouterURL(m_routerURL.getText().trim());

		try
		{
			// A failure here is only logged, and the library, JSSE, login config and
			// WSListenerProperties steps still run.
			m_node.setOptions(m_util.getEString(m_userName.getText().trim(), new String(m_password.getPassword())));
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex, "Error applying user name password.");
		}
		m_node.setLibraries(m_libraryPanel.getLibraries());
		m_WSJSSEPanel.applyProperties();
		
		// Save the router URL in the LoginConfig file.
		updateLoginConfigFile(m_routerURL.getText().trim());
		// Also update the WSListenerProperties.
		updateWSListenerProperties();
		
		// Type 1 marks an apply; resetProperties sends type 2.
		int type = 1;
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, type));
	}

	/**
	 * User name and password come from decoding the node's options. A null item, a null field, or
	 * the two-character string made of two double quotes each become an empty field. For example,
	 * a stored name of "" shows an empty user name box.
	 */
	public void resetProperties()
	{
		m_registryPort.setText(Integer.toString(m_node.getRegistryPort()));
		m_eventPort.setText(Integer.toString(m_node.getEventPort()));
		m_routerURL.setText(m_node.getRouterURL());
		m_JNDIContext.setText(m_node.getJNDIContext());
		m_JREParameters.setText(m_node.getJREParameters());
		m_wsRequestConcurrentThreads.setText(m_node.getWSRequestConcurrentThreads());
		String name = null;
		String password = null;
		try
		{
			VWAuthItem authItem = m_util.getDString(m_node.getOptions());
			if(authItem != null)
			{
				name = authItem.getName();
				password = authItem.getPassword();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

		if(name == null)
		{
			name = "";
		}
		else if(name.compareTo("\"\"") == 0)
		{
			name = "";
		}

		if(password == null)
		{
			password = "";
		}
		else if(password.compareTo("\"\"") == 0)
		{
			password = "";
		}

		m_userName.setText(name);
		m_password.setText(password);
		m_libraryPanel.setLibraries(m_node.getLibraries());
		m_WSJSSEPanel.resetProperties();

		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	}
	
	/**
	 * The file path comes from the node property LoginConfigFile. A null or empty path does
	 * nothing, and a path to a missing file throws InvalidLoginConfigFile. The whole file is read
	 * into memory and then rewritten, and only lines containing VWLoginModule are changed.
	 */
	private void updateLoginConfigFile(String routerURL)
	throws VWException
	{
		try
		{
			String loginConfigFilename = m_node.getProperty("TaskManager.ComponentManager.LoginConfigFile");
			if (loginConfigFilename != null && loginConfigFilename.length() != 0)
			{
				File loginConfigFile = new File(loginConfigFilename);
				if (loginConfigFile.exists())
				{
					ArrayList loginConfigLines = new ArrayList();
					BufferedReader loginConfigReader = null;
					try
					{
						loginConfigReader = new BufferedReader(new FileReader(loginConfigFile));
						String line = null;
						while((line = loginConfigReader.readLine()) != null)
						{
							if (line.indexOf("filenet.vw.server.VWLoginModule") >= 0)
							{
								// Modify the line to set the new router URL.
								StringBuffer lineBuffer = new StringBuffer();
								// Delimiters are returned as tokens, so spaces and semicolons are
								// copied back unchanged. Any token starting with "routerurl" in
								// any case is replaced whole. For example, routerurl="old"; splits
								// into routerurl="old" and ;, which becomes routerurl="new";.
								StringTokenizer tokens = new StringTokenizer(line, " ;", true);
								while (tokens.hasMoreTokens())
								{
									String token = tokens.nextToken();
									if (token.toLowerCase(Locale.ENGLISH).startsWith("routerurl"))
									{
										lineBuffer.append("routerurl=\"" + routerURL + "\"");
									}
									else
									{
										lineBuffer.append(token);
									}
								}
								line = lineBuffer.toString();
							}
							loginConfigLines.add(line);
						}
					}
					finally
					{
						if (loginConfigReader != null)
						{
							loginConfigReader.close();
						}
					}
    
					// Now write out new one.
					PrintWriter loginConfigWriter = null;
					try
					{
						loginConfigWriter = new PrintWriter(new FileWriter(loginConfigFile));
						for (int i = 0; i < loginConfigLines.size(); i++)
						{
							loginConfigWriter.println(loginConfigLines.get(i));
						}
						// PrintWriter does not throw on write errors, so checkError is the only
						// way a failed write surfaces, as an IOException carrying the file path.
						if (loginConfigWriter.checkError())
							throw new IOException(loginConfigFilename);
					}
					finally
					{
						if (loginConfigWriter != null)
						{
							loginConfigWriter.close();
						}
					}
				}
				else
				{
					throw new VWException("vw.apps.taskman.integrator.VWManagerPropertyPanel.InvalidLoginConfigFile", "Could not locate login config file: {0}", loginConfigFilename);
				}
			}
		}
		catch (Exception convertingException)
		{
			// A VWException is rethrown as it is; any other exception is wrapped with its
			// localized message and kept as the cause.
			VWException newEx = null;
			if (convertingException instanceof VWException)
			{
				newEx = (VWException)convertingException;
			}
			else
			{
				newEx = new VWException("vw.apps.taskman.integrator.VWManagerPropertyPanel.ErrorUpdatingLoginConfigFile", "Error updating login config file: {0}", convertingException.getLocalizedMessage());
				newEx.setCause(convertingException);
			}
			throw newEx;
		}
	}

	/**
	 * Uses the current field text, not the node's stored values, so the constructor's call syncs
	 * the loaded values and apply's call syncs the edited ones. The ClassPath property, if set, is
	 * added to the paths given to WSListenerProperties.instance. Failures are only logged.
	 */
	private void updateWSListenerProperties()
	{
		try
		{
			PathUtils myPaths = new PathUtils();
			String myCP = m_node.getProperty("TaskManager.ComponentManager.ClassPath");
			if (myCP != null)
			{
				myPaths.addPath(myCP);
			}
			
			WSListenerProperties props = WSListenerProperties.instance(myPaths);

			props.setRouter(m_routerURL.getText().trim());
			props.setName("-1"); // Placeholder router authentication name.
			props.setPw(m_util.getEString(m_userName.getText().trim(), new String(m_password.getPassword())));

			props.save();
		}
		catch (Exception ex)
		{
			// Only log the error; the user is not alerted.
			VWDebug.logException(ex, "Exception while updating WSListenerProperties.");
		}
	}
    
	/**
	 * Any VWException from the tabs' validation is shown to the user, and false stops the apply.
	 */
	private boolean validateProperties()
	{
		try
		{
			m_tabbedPane.validateProperties();
		}
		catch(VWException ex)
		{
			this.m_node.displayError(ex);
			return false;
		}
		
		return true;
	}
    
}
