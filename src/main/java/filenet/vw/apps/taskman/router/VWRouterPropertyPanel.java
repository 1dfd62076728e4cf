/*
 * Builds a two-tab Swing property panel that edits one router node's settings and keeps them in
 * step with that node. The constructor builds the General and Advanced tabs, then loads the fields
 * from the node through resetProperties; refresh then locks the settings and hides the credentials
 * while the node is running. Button actions arrive in actionPerformed: Apply and OK validate and
 * then push the field values back to the node, Reset and Cancel reload them from it, and Help asks
 * the node to show help. The user name and password are combined by a shared converter into the
 * node's single options value and split out of it again on reset.
 */
package filenet.vw.apps.taskman.router;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.router.resources.VWResource;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Used by the administrator to configure a router node
 */
public class VWRouterPropertyPanel extends VWTaskPropertyPanel {
	// declare data members
	private VWRouterNode m_routerNode = null;
	private VWTaskTabbedPane m_tabbedPane = null;
	/**
	 * Shared by applyProperties and resetProperties: getEString turns the user name and password
	 * into the value stored through setOptions, and getDString turns that value back into a
	 * VWAuthItem.
	 */
	private VWRouterNodeConvertTwo m_tokenConverter = new VWRouterNodeConvertTwo(0);

	/**
	 * Numeric inputs whose text applyProperties parses with new Integer, so non-numeric text fails
	 * there rather than at entry into the node.
	 */
	VWTaskNumericProperty m_isolatedRegion = null;
	VWTaskNumericProperty m_ppmPort = null;
	VWTaskNumericProperty m_rmiBacklog = null;

	JLabel m_iconLabel = null;
	JTextField m_vwServer = null;
	JTextField m_routerName = null;
	JTextField m_userName = null;
	JLabel m_userNameLabel = null;
	JLabel m_passwordLabel = null;
	JPasswordField m_password = null;
	JTextField m_localHost = null;
	/**
	 * Holds "Off" or "1" to "4"; the selected item is passed to the node as a String.
	 */
	JComboBox m_debugLevel = null;

	// used by add property method to control required flag
	private final static boolean REQUIRED = true;
	private final static boolean NOT_REQUIRED = false;
	private final static int KEY_MASK = 0;

	// creates the property panel for the given router node
	public VWRouterPropertyPanel(VWRouterNode routerNode) {
		setDoubleBuffered(true);
		setLayout(new BorderLayout());
		m_routerNode = routerNode;
		// Must run before refresh, because refresh and resetProperties dereference the fields that
		// the tab builders create; reversing the two calls would throw a NullPointerException.
		addTabbedPane();
		refresh(true);
	}

	/**
	 * Refresh the dialog from the selected node.
	 */
	public void refresh(boolean fullRefresh) {
		if (fullRefresh) {
			// A full refresh reloads every value from the node, discarding unsaved edits; with
			// false only editability and visibility are updated.
			resetProperties();
		}
		boolean stopped = m_routerNode.isStopped();

		// all fields depend on whether the router is started or not
		m_iconLabel.setIcon(m_routerNode.getIcon32());

		// While the router runs these fields become read-only, but their text stays visible.
		m_isolatedRegion.setEditable(stopped);
		m_ppmPort.setEditable(stopped);
		m_rmiBacklog.setEditable(stopped);
		m_vwServer.setEditable(stopped);
		m_routerName.setEditable(stopped);

		m_localHost.setEditable(stopped);
		// The credentials are hidden entirely while running rather than just made read-only,
		// together with their labels.
		m_userName.setVisible(stopped);
		m_userNameLabel.setVisible(stopped);
		m_password.setVisible(stopped);
		m_passwordLabel.setVisible(stopped);
	}

	/**
	 * Add the tabbed pane with the property dialog tabs.
	 */
	private void addTabbedPane() {
		m_tabbedPane = new VWTaskTabbedPane();

		// add the general and advanced tabs
		addGeneralTab();
		addAdvancedTab();

		// Add the event listeners
		m_tabbedPane.addVWTaskPropertyChangedListener(this);

		// Add the tabbed pane to the panel
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Add the "General" tab to the property panel.
	 */
	private void addGeneralTab() {
		VWTaskTabPanel mainPanel = new VWTaskTabPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();
		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.anchor = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx = 0.0;
		gbConst.weighty = 0.0;
		// Row 0 holds only the icon with zero weight, so it keeps its natural size in the top-left
		// corner.
		gbConst.insets = new Insets(4, 10, 0, 0);
		gbConst.gridx = 0;
		gbConst.gridy = 0;
		m_iconLabel = new JLabel(m_routerNode.getIcon32(), SwingConstants.LEFT);
		mainPanel.add(m_iconLabel, gbConst);

		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());

		m_routerName = new JTextField("");
		m_routerName.setName(VWResource.RouterName);
		panel.add(new JLabel(m_routerName.getName() + ":"), LABEL_CONSTRAINTS);
		// The third argument is the required flag passed to the tab panel; the password below is
		// the only General field added as not required.
		panel.add(m_routerName, FIELD_CONSTRAINTS, REQUIRED);

		m_vwServer = new JTextField("");
		m_vwServer.setName(VWResource.ProcessEngine);
		panel.add(new JLabel(m_vwServer.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_vwServer, FIELD_CONSTRAINTS, REQUIRED);

		m_userName = new JTextField("");
		m_userName.setName(VWResource.UserName);
		m_userNameLabel = new JLabel(m_userName.getName() + ":");
		panel.add(m_userNameLabel, LABEL_CONSTRAINTS);
		panel.add(m_userName, FIELD_CONSTRAINTS, REQUIRED);

		m_password = new JPasswordField("");
		m_password.setName(VWResource.Password);
		m_passwordLabel = new JLabel(m_password.getName() + ":");
		panel.add(m_passwordLabel, LABEL_CONSTRAINTS);
		panel.add(m_password, FIELD_CONSTRAINTS, NOT_REQUIRED);

		m_isolatedRegion = new VWTaskNumericProperty("");
		m_isolatedRegion.setName(VWResource.IsolatedRegion);
		panel.add(new JLabel(m_isolatedRegion.getName() + ":"),
				LABEL_CONSTRAINTS);
		panel.add(m_isolatedRegion, FIELD_CONSTRAINTS, REQUIRED);

		// Add the panel to the main panel
		gbConst.gridy = 1;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1.0;
		gbConst.weighty = 1.0;
		mainPanel.add(panel, gbConst);

		m_tabbedPane.addTab(VWResource.General, mainPanel);
	}

	/**
	 * Add the "Advanced" tab to the property panel.
	 */
	private void addAdvancedTab() {
		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());
		// Local to this method despite the member-style prefix; these strings are also the only
		// values resetProperties can select.
		String[] m_debugOptions = new String[] { VWResource.Off, "1", "2", "3",
				"4" };

		m_ppmPort = new VWTaskNumericProperty("");
		m_ppmPort.setName(VWResource.PPMPort);

		m_rmiBacklog = new VWTaskNumericProperty("");
		m_rmiBacklog.setName(VWResource.RMIBacklog);

		m_localHost = new JTextField("");
		m_localHost.setName(VWResource.LocalHost);

		m_debugLevel = new JComboBox(m_debugOptions);
		m_debugLevel.setName(VWResource.DebugLevel);

		panel.add(new JLabel(m_ppmPort.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_ppmPort, FIELD_CONSTRAINTS, REQUIRED);

		panel.add(new JLabel(m_rmiBacklog.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_rmiBacklog, FIELD_CONSTRAINTS, NOT_REQUIRED);

		panel.add(new JLabel(m_localHost.getName() + ":"), LABEL_CONSTRAINTS);
		panel.add(m_localHost, FIELD_CONSTRAINTS, NOT_REQUIRED);

		panel.add(new JLabel(m_debugLevel.getName() + ":"), LABEL_CONSTRAINTS);
		// Added without a required flag, since a combo box always has a selection.
		panel.add(m_debugLevel, FIELD_CONSTRAINTS);

		m_tabbedPane.addTab(VWResource.Advanced, panel);
	}

	/**
	 * The event handler for the "OK", "Apply", "Reset", "Cancel" and "Help"
	 * actions
	 */
	public void actionPerformed(ActionEvent event) {
		String actionCMD = event.getActionCommand();
		event.getSource();

		boolean forwardEvent = true;

		try {
			// Commands are matched by string comparison; any command other than the five handled
			// here is ignored.
			if (VWStringUtils.compare(actionCMD,
					VWTaskActionCommand.APPLY) == 0
					|| VWStringUtils
							.compare(actionCMD, VWTaskActionCommand.OK) == 0) {
				// Properties are applied only when validation passes; a failed validation has
				// already displayed its own error.
				if (forwardEvent = validateProperties()) {
					applyProperties();
				}
			} else if (VWStringUtils.compare(actionCMD,
					VWTaskActionCommand.RESET) == 0
					|| VWStringUtils.compare(actionCMD,
							VWTaskActionCommand.CANCEL) == 0) {
				// Cancel reloads the fields from the node as well, so edits made since the last
				// apply are discarded.
				resetProperties();
			} else if (VWStringUtils.compare(actionCMD,
					VWTaskActionCommand.HELP) == 0) {
				m_routerNode.displayHelp();
			}
		} catch (Exception ex) {
			// Exceptions from applyProperties, such as a NumberFormatException from a non-numeric
			// field, end up here and are shown to the user.
			m_routerNode.displayError(ex);
		}
	}

	/**
	 * Called to apply property changes
	 */
	public void applyProperties() throws Exception {
		try {
			// Numeric fields are parsed before any setter is called; non-numeric text throws
			// NumberFormatException, which is passed on to the caller and nothing is applied.
			// The backlog is not required; an empty field keeps the current backlog.
			Integer isolatedRegion = new Integer(m_isolatedRegion.getText());
			Integer ppmPort = new Integer(m_ppmPort.getText());
			Integer rmiBacklog = m_rmiBacklog.getText().equals("") ? m_routerNode.getRMIBacklog()
					: new Integer(m_rmiBacklog.getText());

			// general tab
			m_routerNode.setRouterName(m_routerName.getText().trim());
			m_routerNode.setWorkflowServer(m_vwServer.getText().trim());
			m_routerNode.setLocalHost(m_localHost.getText().trim());
			m_routerNode.setIsolatedRegion(isolatedRegion);

			// advanced tab
			m_routerNode.setPPMPort(ppmPort);
			m_routerNode.setRMIBackLog(rmiBacklog);
			m_routerNode.setLocalHost(m_localHost.getText().trim());
			m_routerNode.setDebugLevel((String) m_debugLevel.getSelectedItem());
			try {
				m_tokenConverter.getDString(m_tokenConverter.getEString(m_userName.getText().trim(), new String(m_password.getPassword())));
				// Any failure while combining the credentials is only logged, so the settings
				// already written to the node above stay applied.
				m_routerNode.setOptions( m_tokenConverter.getEString(m_userName.getText().trim(), new String(m_password.getPassword())));
			} catch (Exception e) {
				VWDebug.logError("Error applying user name password: "+e.getLocalizedMessage());
			}
			// Apply and reset each fire a property-changed event, with codes 1 and 2 respectively,
			// so listeners can tell them apart.
			taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
		} catch (NumberFormatException ex) {
			throw ex;
		}
	}

	/**
	 * Reset property changes
	 */
	public void resetProperties() {
		// general tab
		m_routerName.setText(m_routerNode.getRouterName());
		m_vwServer.setText(m_routerNode.getWorkflowServer());
		// The node's isolated region, PPM port and RMI backlog must be non-null here, or toString
		// throws a NullPointerException.
		m_isolatedRegion.setText(m_routerNode.getIsolatedRegion().toString());

		// advanced tab
		m_ppmPort.setText(m_routerNode.getPPMPort().toString());
		m_rmiBacklog.setText(m_routerNode.getRMIBacklog().toString());
		m_localHost.setText(m_routerNode.getLocalHost());
		// If the node's debug level is not one of the combo's items, the non-editable combo keeps
		// its previous selection.
		m_debugLevel.setSelectedItem(m_routerNode.getDebugLevel());
		
		String userName= null;
		String password = null;
		
		try {
			// A failure converting the options value is logged and leaves both credentials null,
			// so both fields are then cleared below.
			VWAuthItem authItem = m_tokenConverter.getDString(m_routerNode.getOptions());
			if (authItem != null) {
				userName = authItem.getName();
				password = authItem.getPassword();
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		// A value made of just two double-quote characters is treated like null and shown as an
		// empty field; the password follows the same rule.
		if (userName==null) {
			userName = "";
		} else if (userName.compareTo("\"\"") == 0) {
			userName="";
		}
		if (password==null) {
			password = "";
		} else if (password.compareTo("\"\"") == 0) {
			password="";
		}
		m_userName.setText(userName);
		m_password.setText(password);
		
		// Fired even when the reset follows a cancel, so listeners are told the panel matches the
		// node again.
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	}

	/**
	 * Validate the panel.
	 * 
	 * @return True if the panel successfully validates, otherwise displays
	 *         the error and returns false.
	 */
	private boolean validateProperties() {
		try {
			// The name is trimmed first, so "router " passes while "my router" fails with an error
			// about spaces.
			if (m_routerName.getText().trim().indexOf(" ") != -1) {
				throw new VWException("vw.apps.taskman.router",
						"Invalid router name: "
								+ "Router names may not contain spaces.");
			}
			// The tabbed pane then runs its own checks; a VWException from either check is
			// displayed and makes this method return false.
			m_tabbedPane.validateProperties();
		} catch (VWException ex) {
			m_routerNode.displayError(ex);
			return false;
		}
		return true;
	}
}
