/*
 * Builds a property tab that shows where a workflow services node keeps its database data, and for
 * DATABASE_TYPE_DB2 also shows and changes the operating-system user passwords. The constructor
 * records the root-server flag and the database type, then initLayout builds only the read-only
 * fields that suit that type and server, so the other fields stay null. applyCDBProperties copies
 * trimmed field text into the server node and reports whether anything differed, and
 * resetProperties copies the stored values back. The DB2 password tabs are built lazily, on the
 * first refresh with isStarted true. Each tab runs the external vwdb2util command to read
 * connection details and to set passwords, and holds new passwords until an apply.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.VWTaskCalendar;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskChangePasswordDialog;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.base.VWConvertTwo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * the database settings property panel for the Workflow Services Node
 * property page.
 */
public class VWDatabasePropertyPanel extends VWTaskTabPanel
{	
	// properties
	VWWorkflowServicesNode m_serviceNode = null;	
	/**
	 * Server node whose RDB objects and SQL and DB2 settings the fields read from and write to;
	 * the layout, apply and reset paths skip all settings when it is null.
	 */
	VWServerNode m_serverNode = null;
	/**
	 * Set once from the service node; it decides whether the settings section is built, applied
	 * and reset, and which DB2 layout getDB2DatabasePanel builds.
	 */
	boolean m_bExecutingOnRootServer = false;
	/**
	 * One of the VWCDB.DATABASE_TYPE_* values, fixed at construction; it selects which text fields
	 * are created, so fields for other types stay null.
	 */
	int m_databaseType = 0;
	
	/**
	 * These fields are created by getDatabaseSettingsPanel only on the root server and only for
	 * the types that show them; any other field stays null.
	 */
	JTextField m_dbNameField = null;
	JTextField m_tmpDbNameField = null;
	JTextField m_fileGroupField = null;
	JTextField m_sqlRemoteServer = null;
	JTextField m_sqlInstanceName = null;
	JTextField m_dataSourceField = null;
	JTextField m_indexFileGroupField = null;
	/**
	 * Created only for DATABASE_TYPE_DB2 on the root-server path of getDB2DatabasePanel, which is
	 * why callers null-check it.
	 */
	VWTaskNumericProperty m_db2PasswordReminderField = null;
	VWTaskNumericProperty m_db2PasswordNotificationField = null;
	/**
	 * Built either on the root-server path, when the server node itself reports isRootServer(), or
	 * on the non-root path; otherwise it is null.
	 */
	DB2PasswordEditPanel m_db2PasswordEditPanel = null;
	
	public static final int MODE_PRIMARY_PE_PANEL = 0;
	public static final int MODE_ADDITIONAL_PE_PANEL = 1;
	public static final int MODE_NEW_SERVER_DIALOG = 2;
	
	/**
	 * Passed as the third argument to the toolkit's add and addTab overloads.
	 */
	private static final boolean REQUIRED = true;
	private static final boolean NOT_REQUIRED = false;
	/**
	 * Command name of the external utility that DB2PasswordPanel runs with -gUD to read connection
	 * details and with -sp to set a password.
	 */
	private static final String VWDB2UTIL = "vwdb2util";
	
	/**
	 * constructor. 
	 * @param serverNode the server node for the PE node.
	 * @param serviceNode the workflow services node for the PE node.
	 */
	public VWDatabasePropertyPanel(VWServerNode serverNode, VWWorkflowServicesNode serviceNode)
	{
		m_serverNode = serverNode;
		m_serviceNode = serviceNode;
		// Both values are read before initLayout, because the layout and every panel it builds
		// branch on them.
		m_bExecutingOnRootServer = serviceNode.isRootServer();
		m_databaseType = serviceNode.getDatabaseType();	
		
		// Builds all child components; fields not needed for this type and server are left null.
		initLayout();
	}
	
	/**
	 * refresh this panel
	 */
	public void refresh(boolean isStarted)
	{
		// editable fields are only editable while the service is not started.
		if (m_db2PasswordReminderField != null)
			m_db2PasswordReminderField.setEditable(! isStarted);
		
		// Passing true locks the reminder fields and, for DB2, lets the password editor build its
		// tabs on the first such call.
		if (m_db2PasswordNotificationField != null)
			m_db2PasswordNotificationField.setEditable(! isStarted);
			
		// The password sub-panel exists only for DATABASE_TYPE_DB2, and only in the layouts that
		// create it.
		if (m_databaseType == VWCDB.DATABASE_TYPE_DB2 && m_db2PasswordEditPanel != null)
			m_db2PasswordEditPanel.refresh(isStarted);
	}
	
	/**
	 * apply the properties that are not stored in the CDB.
	 * @throws Exception
	 */
	protected void applyNonCDBProperties() throws Exception
	{
		// Sends any pending DB2 passwords through the external utility; it runs only when the
		// editor exists and passes on the utility's error as an exception.
		if (m_databaseType == VWCDB.DATABASE_TYPE_DB2 && m_db2PasswordEditPanel != null)
			m_db2PasswordEditPanel.applyproperties();
	}
	
	/**
	 * apply the properties that are stored in the CDB.
	 * @return <code>true</code> if any property changed.
	 * @throws Exception
	 */
	protected boolean applyCDBProperties() throws Exception
	{
		VWRDBObjectNode rdb = null;
		// Becomes true when any field differs from its stored value. Comparisons use trimmed text,
		// so a stored "PE" against a typed " PE " counts as unchanged.
		boolean propsChanged = false;
		
		// only update server node if we are executing on the root server node.
		if (m_bExecutingOnRootServer && m_serverNode != null)
		{
			// check and update database name.
			if (m_dbNameField != null)
			{
				// The RDB object is looked up by a fixed key; when it does not exist, the field's
				// text is ignored.
				rdb = m_serverNode.getRDBObject("db_name");
				if (rdb != null && ! rdb.getLocation().equals(m_dbNameField.getText().trim()))
				{
					rdb.setLocation(m_dbNameField.getText().trim());
					propsChanged = true;
				}
			}
			
			// check and update temp database name.
			if (m_tmpDbNameField != null)
			{
				rdb = m_serverNode.getRDBObject("tmp_data");
				if (rdb != null && ! rdb.getLocation().equals(m_tmpDbNameField.getText().trim()))
				{
					rdb.setLocation(m_tmpDbNameField.getText().trim());
					propsChanged = true;
				}
			}
			
			// check and update default filegroup.
			if (m_fileGroupField != null)
			{
				// Same fn_data key for every type, although ORACLE and DB2 label this field as a
				// table space.
				rdb = m_serverNode.getRDBObject("fn_data");
				if (rdb != null && ! rdb.getLocation().equals(m_fileGroupField.getText().trim()))
				{
					rdb.setLocation(m_fileGroupField.getText().trim());
					propsChanged = true;
				}
			}
			
			// The SQL fields are dereferenced without a null check; for DATABASE_TYPE_MSSQL they are
			// created when the settings panel is built on the root server.
			if (m_databaseType == VWCDB.DATABASE_TYPE_MSSQL)
			{
				// check and update sql remote server.
				if (! m_serverNode.getSqlRemoteServerName().equals(m_sqlRemoteServer.getText().trim()))
				{
					// The SQL values live in server-node properties rather than in RDB objects.
					m_serverNode.setSqlRemoteServerName(m_sqlRemoteServer.getText().trim());
					propsChanged = true;
				}
				
				// check and update sql instance name.
				if (! m_serverNode.getSqlInstanceName().equals(m_sqlInstanceName.getText().trim()))
				{
					m_serverNode.setSqlInstanceName(m_sqlInstanceName.getText().trim());
					propsChanged = true;
				}
			}
			
			// The branches below are mutually exclusive, and DATABASE_TYPE_MSSQL matches none of
			// them because it was handled above.
			if (m_databaseType == VWCDB.DATABASE_TYPE_MSODBC)
			{
				// check and update Data source name.
				if (m_dataSourceField != null)
				{
					rdb = m_serverNode.getRDBObject("data_source_name");
					if (rdb != null && ! rdb.getLocation().equals(m_dataSourceField.getText().trim()))
					{
						rdb.setLocation(m_dataSourceField.getText().trim());
						propsChanged = true;
					}
				}
			}
			else if (m_databaseType == VWCDB.DATABASE_TYPE_ORACLE)
			{
				// check and update index file group.
				rdb = m_serverNode.getRDBObject("fn_index.vw");
				// Only DATABASE_TYPE_ORACLE reaches this line, and it is the only type that
				// creates m_indexFileGroupField.
				if (rdb != null && ! rdb.getLocation().equals(m_indexFileGroupField.getText().trim()))
				{
					rdb.setLocation(m_indexFileGroupField.getText().trim());
					propsChanged = true;
				}
			}
			else if (m_databaseType == VWCDB.DATABASE_TYPE_DB2)
			{
				// The reminder days are stored as text, and only for DATABASE_TYPE_DB2.
				if (m_db2PasswordReminderField != null && ! m_serverNode.getDB2NotifyAdmin().equals(m_db2PasswordReminderField.getText().trim()))
				{
					// The text is stored unparsed, so a non-numeric value is saved as is;
					// getPasswordReminderDays later falls back to AdminNotify when it cannot parse
					// it.
					m_serverNode.setDB2NotifyAdmin(m_db2PasswordReminderField.getText().trim());
					propsChanged = true;
				}
			}
			
			// Off the root server no settings fields exist, so the method reports no change.
			return propsChanged;
		}
		else
			return false;
	}
	
	/**
	 * reset
	 */
	protected void resetProperties() throws Exception
	{
		// only pertinent if we are executing on the root server node.
		if (m_bExecutingOnRootServer && m_serverNode != null)
		{
			// Each branch reloads exactly the fields built for that type, and DB2 also reloads the
			// reminder days; the writes rely on those fields having been created.
			if (m_databaseType == VWCDB.DATABASE_TYPE_MSSQL)
			{
				// set default filegroup field from server object.
				m_fileGroupField.setText(m_serverNode.getRDBObjectLocation("fn_data"));				
				
				// set db name field from server object.
				m_dbNameField.setText(m_serverNode.getRDBObjectLocation("db_name"));
				
				// set sql remote server field from server object.
				m_sqlRemoteServer.setText(m_serverNode.getSqlRemoteServerName());
				
				// set sql instance name field from server object.
				m_sqlInstanceName.setText(m_serverNode.getSqlInstanceName());		
			}
			else if (m_databaseType == VWCDB.DATABASE_TYPE_MSODBC)
			{
				// set default filegroup field from server object.
				m_fileGroupField.setText(m_serverNode.getRDBObjectLocation("fn_data"));			
				
				// set db name field from server object.
				m_dbNameField.setText(m_serverNode.getRDBObjectLocation("db_name"));
				
				// set Datasource name field from server object.
				m_dataSourceField.setText(m_serverNode.getRDBObjectLocation("data_source_name"));	
			}
			else if (m_databaseType == VWCDB.DATABASE_TYPE_ORACLE)
			{
				// set default filegroup field from server object.
				m_fileGroupField.setText(m_serverNode.getRDBObjectLocation("fn_data"));				
				
				// set temp database name field from server object.
				m_tmpDbNameField.setText(m_serverNode.getRDBObjectLocation("tmp_data"));				
				
				// set index filegroup field from server object.
				m_indexFileGroupField.setText(m_serverNode.getRDBObjectLocation("fn_index.vw"));		
				
			}
			else if (m_databaseType == VWCDB.DATABASE_TYPE_DB2)
			{
				// set db name field from server object.
				m_dbNameField.setText(m_serverNode.getRDBObjectLocation("db_name"));
				
				// set default filegroup field from server object.
				m_fileGroupField.setText(m_serverNode.getRDBObjectLocation("fn_data"));				
				
				// set password reminder field from server object.
				m_db2PasswordReminderField.setText(m_serverNode.getDB2NotifyAdmin());
			}
		}
		
		// Runs even off the root server, where the non-root layout creates the password editor;
		// the editor only resets tabs it has already displayed.
		if (m_databaseType == VWCDB.DATABASE_TYPE_DB2 && m_db2PasswordEditPanel != null)
			m_db2PasswordEditPanel.resetProperties();
	}
	
	// *** private methods ***
	
	/*
	 * initialize the layout of this property page panel.
	 */
	private void initLayout()
	{
		setLayout(new GridBagLayout());
		// One constraints object is reused for every row. gridy starts at RELATIVE (-1), so the
		// first gridy++ gives row 0 and each later gridy++ adds a row.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;  
		c.insets = new Insets(0, 0, 0, 0);
		
		// The settings section appears only on the root server with a node, and it takes no extra
		// height (weighty 0).
		if (m_bExecutingOnRootServer && m_serverNode != null)
		{
			c.weighty = 0.0;
			c.weightx = 1.0;
			c.gridx = 0;
			c.gridy++;
			add(getDatabaseSettingsPanel(), c);						
			// Gives whatever row follows the settings section a 10-pixel gap above it.
			c.insets = new Insets(10, 0, 0, 0);
		}
		
		// Types other than DATABASE_TYPE_DB2 get an empty strut with weighty 1 so the settings stay
		// pinned to the top.
		if (m_databaseType == VWCDB.DATABASE_TYPE_DB2)
		{
			// The DB2 section takes all spare vertical space.
			c.weighty = 1.0;
			c.weightx = 1.0;
			c.gridx = 0;
			c.gridy++;
			add(getDB2DatabasePanel(), c);			
		}
		else
		{			
			c.weighty = 1.0;
			c.weightx = 1.0;
			c.gridx = 0;
			c.gridy++;
			add(Box.createHorizontalStrut(0), c);			
		}
	}
	
	/*
	 * returns the DatabaseSettings panel.
	 */
	private VWToolbarBorder getDatabaseSettingsPanel()
	{
		// Rows go into the inner panel, but the bordered wrapper is what gets returned and added.
		VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
		VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.DatabaseSettings, SwingConstants.CENTER, panel);
		
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;	
		// Column 0 holds labels with weightx 0 and column 1 holds fields with weightx 1, so the
		// fields absorb the spare width.
		c.insets = new Insets(10, 10, 0, 5);
		
		// DATABASE_TYPE_MSSQL and DATABASE_TYPE_MSODBC share the database-name and file-group rows.
		// Type-specific rows come first.
		if (m_databaseType == VWCDB.DATABASE_TYPE_MSSQL || m_databaseType == VWCDB.DATABASE_TYPE_MSODBC)
		{	
			if (m_databaseType == VWCDB.DATABASE_TYPE_MSODBC)
			{
				// data source name
				c.weighty = 0;
				c.weightx = 0;
				c.gridx = 0;
				c.gridy++;	
				m_dataSourceField = new JTextField("");
				m_dataSourceField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.DataSourceName);
				// Each label's text comes from its field's name, which is set from a resource
				// string, so label and field always match.
				panel.add(new JLabel(m_dataSourceField.getName() + ":"), c);
				
				c.weighty = 0;
				c.weightx = 1;
				c.gridx = 1;
				panel.add(m_dataSourceField, c, true);	
				// Like every field in this section, it is read-only; its text comes from
				// resetProperties.
				m_dataSourceField.setEditable(false);
			}
			
			if (m_databaseType == VWCDB.DATABASE_TYPE_MSSQL)
			{
				// sql remote server.
				c.weighty = 0;
				c.weightx = 0;
				c.gridx = 0;
				c.gridy++;
				// The two SQL rows exist only for DATABASE_TYPE_MSSQL, and applyCDBProperties
				// dereferences them for that type without a null check.
				m_sqlRemoteServer = new JTextField("");
				m_sqlRemoteServer.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_mssqlcfg_case7);
				panel.add(new JLabel(m_sqlRemoteServer.getName() + ":"), c);
				
				c.weighty = 0;
				c.weightx = 1;
				c.gridx = 1;
				panel.add(m_sqlRemoteServer, c, NOT_REQUIRED);	
				m_sqlRemoteServer.setEditable(false);		
				
				// sql instance name.
				c.weighty = 0;
				c.weightx = 0;
				c.gridx = 0;
				c.gridy++;		
				m_sqlInstanceName = new JTextField("");
				m_sqlInstanceName.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_mssqlcfg_case8);
				panel.add(new JLabel(m_sqlInstanceName.getName() + ":"), c);
				
				c.weighty = 0;
				c.weightx = 1;
				c.gridx = 1;
				panel.add(m_sqlInstanceName, c, NOT_REQUIRED);	
				m_sqlInstanceName.setEditable(false);
			}
			
			// database name.
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			// Shared by MSSQL and MSODBC, and added after the type-specific rows, so those rows
			// appear above it.
			m_dbNameField = new JTextField("");
			m_dbNameField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.DataBaseName);			
			m_dbNameField.setEditable(false);
			panel.add(new JLabel(m_dbNameField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_dbNameField, c, REQUIRED);		
			
			// dedicated file group.
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;			
			m_fileGroupField = new JTextField("");
			m_fileGroupField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.DedicatedFileGroup);
			m_fileGroupField.setEditable(false);
			panel.add(new JLabel(m_fileGroupField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_fileGroupField, c, REQUIRED);	
		}
		else if (m_databaseType == VWCDB.DATABASE_TYPE_ORACLE)
		{	
			// filenet data filegroup.
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			// Under ORACLE, this field and m_tmpDbNameField carry table-space labels but are still
			// written under the fn_data and tmp_data keys.
			m_fileGroupField = new JTextField("");
			m_fileGroupField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.TableSpace);
			m_fileGroupField.setEditable(false);
			panel.add(new JLabel(m_fileGroupField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_fileGroupField, c, REQUIRED);					
			
			// filenet temp data filegroup.
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			m_tmpDbNameField = new JTextField("");
			m_tmpDbNameField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.TempTableSpace);
			m_tmpDbNameField.setEditable(false);			
			panel.add(new JLabel(m_tmpDbNameField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_tmpDbNameField, c, REQUIRED);	
			
			// filenet index filegroup.
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			// The index table space row exists only for DATABASE_TYPE_ORACLE.
			m_indexFileGroupField = new JTextField("");
			m_indexFileGroupField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.IndexTableSpace);
			m_indexFileGroupField.setEditable(false);
			panel.add(new JLabel(m_indexFileGroupField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_indexFileGroupField, c, REQUIRED);
		}
		else if (m_databaseType == VWCDB.DATABASE_TYPE_DB2)
		{		
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			// DB2 shows only the database name and table space here; the reminder-days field lives
			// in the separate DB2 panel.
			m_dbNameField = new JTextField("");
			m_dbNameField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.DataBaseName);
			m_dbNameField.setEditable(false);
			panel.add(new JLabel(m_dbNameField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_dbNameField, c, REQUIRED);	
			
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;			
			m_fileGroupField = new JTextField("");
			m_fileGroupField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.TableSpace);
			m_fileGroupField.setEditable(false);
			panel.add(new JLabel(m_fileGroupField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_fileGroupField, c, REQUIRED);		
		}
		
		// The last filler spans both columns with weighty 1, so the rows stay packed at the top. A
		// type matching no branch gets a panel holding only this filler.
		c.insets = new Insets(0, 0, 0, 0);
		c.weighty = 1;
		c.weightx = 1;
		c.gridx = 0;
		c.gridwidth = 2;
		c.gridy++;
		panel.add(Box.createHorizontalStrut(0), c);
		
		return borderPanel;
	}
	
	/*
	 * returns the DB2 Database panel.
	 */
	private VWToolbarBorder getDB2DatabasePanel()
	{
		VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
		// Wraps a separate section that holds the reminder days and the password editor.
		VWToolbarBorder borderPanel = new VWToolbarBorder(filenet.vw.apps.taskman.wfservices.resources.VWResource.OperatingSystemUsers, SwingConstants.CENTER, panel);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;
		
		// Root-server layout: a reminder-days row first, then either the password editor or a
		// filler.
		if (m_bExecutingOnRootServer && m_serverNode != null)
		{
			c.insets = new Insets(10, 10, 0, 5);
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			// Created only here, so it exists only for DB2 on the root server with a node;
			// applyCDBProperties and getPasswordReminderDays null-check it for that reason.
			m_db2PasswordReminderField = new VWTaskNumericProperty("");
			m_db2PasswordReminderField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.PasswordReminderDays);
			panel.add(new JLabel(m_db2PasswordReminderField.getName() + ":"), c);			
			
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 1;
			// Narrows the field to 50 pixels while keeping its natural height.
			m_db2PasswordReminderField.setPreferredSize(new Dimension(50, (int) m_db2PasswordReminderField.getPreferredSize().getHeight()));
			panel.add(m_db2PasswordReminderField, c, true);
			
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 2;
			// A 1-pixel gap in column 2 and an expanding strut in column 3 take the spare width,
			// so the numeric field stays narrow.
			panel.add(Box.createHorizontalStrut(1), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 3;
			panel.add(Box.createHorizontalStrut(0), c);					
			
			// This checks the server node's own isRootServer(), not the flag taken from the
			// service node; only when it is true is the editor built.
			if (m_serverNode.isRootServer())
			{
				c.weighty = 1.0;
				c.weightx = 1.0;
				c.gridx = 0;
				c.gridy++;
				// gridwidth 4 stretches the editor across all four columns of the reminder row.
				c.gridwidth = 4;
				c.insets = new Insets(5, 10, 5, 5);
				m_db2PasswordEditPanel = new DB2PasswordEditPanel(this);
				panel.add(m_db2PasswordEditPanel, c);
			}
			else
			{
				c.weightx = 1.0;
				c.weighty = 1.0;
				c.gridx = 0;
				c.gridy++;
				c.gridwidth = 4;
				c.insets = new Insets(0, 0, 0, 0);
				// Without an editor, this filler still takes the remaining height.
				panel.add(Box.createHorizontalStrut(1), c);
			}
		}	
		else if (! m_bExecutingOnRootServer)
		{
			// Off the root server, only the password editor is shown, without a reminder field. On
			// the root server with a null node, nothing is added and the section stays empty.
			c.weighty = 1.0;
			c.weightx = 1.0;
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			c.insets = new Insets(10, 10, 5, 5);
			m_db2PasswordEditPanel = new DB2PasswordEditPanel(this);
			panel.add(m_db2PasswordEditPanel, c);
		}
		
		return borderPanel;
	}

	// inner class that displays the DB2 password tabs.
	private static class DB2PasswordEditPanel extends VWTaskTabPanel
	{
		/**
		 * Created only by displayProperties and null until then, which is why every loop over it
		 * first checks propsDisplayed.
		 */
		private VWTaskTabbedPane tabbedPane = null;
		/**
		 * Turns true once, when the tabs replace the message, and is never cleared.
		 */
		private boolean propsDisplayed = false;		
		/**
		 * Enclosing panel, handed to each DB2PasswordPanel so that it can reach the service node
		 * and the reminder field.
		 */
		private final VWDatabasePropertyPanel outer;

		public DB2PasswordEditPanel(VWDatabasePropertyPanel panel)
		{
			super();
			this.outer = panel;
			
			tabbedPane = null;
			propsDisplayed = false;
			
			setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.insets = new Insets(30, 10, 30, 30);
			c.gridx = 0;
			c.gridy++;
			c.weighty = 0;	//fixed height.
			c.weightx = 1;
			// At first only a message saying the passwords are unavailable is shown;
			// displayProperties replaces it.
			add(getMessagePanel(), c);
			
			c.gridx = 0;			
			c.gridy++;
			c.weighty = 1;	//the rest of the height.
			c.weightx = 1;			
			add(Box.createHorizontalStrut(0), c);
		}
		
		// apply changes.
		public void applyproperties() throws Exception
		{
			// Before the tabs are shown nothing can be pending, so this does nothing.
			if (propsDisplayed)
			{
				// Every tab is a DB2PasswordPanel, as added by displayProperties, and each one
				// sends its own pending passwords.
				for(int i = 0; i < tabbedPane.getTabCount(); i++)
					((DB2PasswordPanel)tabbedPane.getComponentAt(i)).applyproperties();
			}
		}
		
		// reset changes.
		public void resetProperties() throws Exception
		{
			// Each tab discards its pending passwords and reloads its values from the utility.
			if (propsDisplayed)
			{
				for(int i = 0; i < tabbedPane.getTabCount(); i++)
					((DB2PasswordPanel)tabbedPane.getComponentAt(i)).resetProperties();
			}
		}
		
		// refresh panel.
		public void refresh(boolean isStarted)
		{			
			// if the workflow services node is started, then display the password
			// tabs (for the first time).
			if (isStarted)
				displayProperties();
			
			// Collects the titles of the tabs whose reminder has expired.
			ArrayList expiredReminders = new ArrayList(2);
			// Holds the reminder days of the last expired tab, for use in the message.
			int reminderDays = -1;
			
			if (propsDisplayed)
			{
				for(int i = 0; i < tabbedPane.getTabCount(); i++)
				{
					DB2PasswordPanel panel = (DB2PasswordPanel)tabbedPane.getComponentAt(i);
					// The tab's refresh may reload its values and recompute its expiry flag before
					// the flag is read below.
					panel.refresh(isStarted);					
					
					if (panel.passwordReminderExpired())
					{
						expiredReminders.add(tabbedPane.getTitleAt(i));
						// With several expired tabs, the later tab's days are kept; when the outer
						// reminder field exists, both tabs return the same parsed value.
						reminderDays = panel.getPasswordReminderDays();
					}
				}
			}
			
			// display the reminder notification message.
			String reminderMessage = null;
			// A single expired tab is named in the message, for example only Runtime; two expired
			// tabs give a general message that carries only the days.
			if (expiredReminders.size() == 1)
				reminderMessage = filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2ReminderExpiredDialogMessage.toString(new Integer(reminderDays), expiredReminders.get(0));
			else if (expiredReminders.size() > 1)
				reminderMessage = filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2RemindersExpiredDialogMessage.toString(new Integer(reminderDays));
			
			// Shown on every refresh while a reminder stays expired, because nothing records that
			// it was already shown.
			if (reminderMessage != null)
				VWTaskCore.getInstance().displayInformation(reminderMessage, VWResource.Reminder);
		}
		
		// *** private methods ***
		
		// display the passwords ui.
		private void displayProperties()
		{
			// The tabs are built only once; later calls return at once.
			if (propsDisplayed)
				return;

			// Removes the message panel and the filler added by the constructor.
			removeAll();
			// default width of the tab panel; may be overridden by a resource entry.
			int width = 400;
			try {
				// A non-numeric resource value leaves the width at 400.
				width = Integer.parseInt(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2PasswordTabPanelWidth);
			}
			catch (NumberFormatException nfx) {
				// wrong format - use default value.
			}			
			tabbedPane = new VWTaskTabbedPane();
			// Each tab wraps a DB2PasswordPanel for one user name from the resources. Constructing
			// one calls resetProperties, which runs the external utility right away.
			tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.Runtime, new DB2PasswordPanel(outer, filenet.vw.apps.taskman.wfservices.resources.VWResource.F_SW), NOT_REQUIRED);
			tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.Maintenance, new DB2PasswordPanel(outer, filenet.vw.apps.taskman.wfservices.resources.VWResource.F_Maint), NOT_REQUIRED);
			// Fixes the tab width while keeping the natural height.
			tabbedPane.setPreferredSize(new Dimension(width, (int) tabbedPane.getPreferredSize().getHeight()));
			
			// Fresh constraints start again at row 0, since the old children are gone.
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = 1;
			c.insets = new Insets(0, 0, 0, 0);
			c.gridx = 0;
			c.gridy++;
			c.weightx = 0;
			c.weighty = 0;
			// The tab pane sits left with weightx 0; a strut to its right takes the spare width,
			// and a full-width strut below takes the spare height.
			add(tabbedPane, c);
			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			add(Box.createHorizontalStrut(0), c);
			c.gridx = 0;			
			c.gridy++;
			c.weightx = 1;
			c.weighty = 1;
			c.gridwidth = 2;
			add(Box.createHorizontalStrut(0), c);
				
			// Set before the relayout, so that later apply, reset and refresh calls walk the tabs.
			propsDisplayed = true;
			// The children changed after the panel was shown, so it has to be revalidated and
			// repainted to show them.
			invalidate();
			validate();
			repaint();
		}
		
		// return the message panel for adding to the ui.
		private JPanel getMessagePanel()
		{
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBorder(new TitledBorder(""));
			
			// message.
			JTextArea messageArea = new JTextArea();
			messageArea.setEditable(false);
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
			// The parent's background and a label's font make this read-only text area look like a
			// label.
			messageArea.setBackground(getBackground());
			messageArea.setFont(new JLabel().getFont());
			messageArea.setText(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2PasswordsNotAvailable);
			
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weighty = 0;	//fixed amount.
			c.weightx = 1;
			c.insets = new Insets(10, 10, 10, 10);
			panel.add(messageArea, c);
			
			return panel;
		}		
	}
	
	// inner class that displays both passwords.
	private static class DB2PasswordPanel extends VWTaskTabPanel
										  implements ActionListener
	{		
		// properties.
		private JPasswordField m_primaryPasswordField = null;
		private JPasswordField m_secondaryPasswordField = null;
		/**
		 * Shown instead of the secondary password field when the utility reports that password as
		 * not valid.
		 */
		private JTextField m_secondaryNotDefinedField = null;
		/**
		 * Shows the activation date together with the reminder or days-since text built by
		 * updateUIControls.
		 */
		private JTextField m_activationDateField = null;
		private JButton m_changePrimaryButton = null;
		private JButton m_changeSecondaryButton = null;
		
		// store passwords in plain text and wait for an apply action.
		private String m_primaryPassword = null;
		/**
		 * null means no change is pending; applyproperties clears each value after sending it.
		 */
		private String m_secondaryPassword = null;
		
		/**
		 * User name passed to the utility with -u, and also shown read-only in the primary
		 * section.
		 */
		private String m_user = null;
		/**
		 * Parsed from ActivationDate; it is null when that entry is missing or does not parse, and
		 * the text then shows Unknown.
		 */
		private Date m_activationDate = null;
		/**
		 * AdminNotify days reported by the utility; a failed parse keeps the previous value, which
		 * starts at 0.
		 */
		private int m_passwordReminder = 0;
		/**
		 * Recomputed by every call to updateUIControls.
		 */
		private boolean m_bPasswordReminderExpired = false;
		/**
		 * The same month/day/year pattern parses ActivationDate and formats it for display.
		 */
		private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("MM/dd/yyyy");		
		
		// passwords field values.
		private static final String PASSWORD_TYPE_PRIMARY = "0";
		private static final String PASSWORD_TYPE_SECONDARY = "1";
		/**
		 * Fixed mask shown in both password fields; the real passwords are never loaded into them.
		 */
		private static final String PASSWORD_VALUE = "********";
		private final VWDatabasePropertyPanel outer;
		
		/**
		 * constructor.
		 * @param user the name of the user.
		 */
		public DB2PasswordPanel(VWDatabasePropertyPanel panel, String user)
		{
			super();
			this.outer = panel;
			
			// Must be set before the sections are built, because the primary section displays it
			// and resetProperties queries the utility with it.
			m_user = user;
			setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.weighty = 0;			
			c.gridx = 0;			
			c.gridy++;			
			c.gridwidth = 1;
			c.insets = new Insets(5, 5, 0, 5);
			add(getPrimaryPasswordPanel(), c);
			
			c.weightx = 1;
			c.weighty = 0;
			c.gridx = 0;
			c.gridy++;			
			c.gridwidth = 1;
			c.insets = new Insets(5, 5, 5, 5);
			add(getSecondaryPasswordPanel(), c);
			
			// use up all remaining height.
			c.weightx = 1;
			c.weighty = 1;
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			c.insets = new Insets(0, 0, 0, 0);
			add(Box.createHorizontalStrut(0), c);
			
			try {
				// Loads the connection values at once. A failure is shown as an error, but the
				// panel is still built.
				resetProperties();
			}
			catch (Exception x) {
				VWTaskCore.getInstance().displayError(x);
			}
		}
		
		/**
		 * enable or disable the change buttons and reload the values if nothing is pending.
		 * @param isStarted state of the corresponding workflow services node.
		 */
		public void refresh(boolean isStarted)
		{
			// The change buttons work only while the service is started.
			m_changePrimaryButton.setEnabled(isStarted);
			m_changeSecondaryButton.setEnabled(isStarted);
			
			// Reloads from the utility only when started and when the service node reports
			// isDirty() false; resetProperties clears pending passwords, so this check decides
			// whether they survive a refresh.
			if (outer.m_serviceNode.isDirty() == false && isStarted == true)
			{
				try {
					resetProperties();
				}
				catch (Exception x) {
					// Failures here are only logged, while the constructor shows them to the user.
					VWDebug.logException(x, "Exception while refreshing DB2PasswordPanel.");
				}
			}
		}
		
		/**
		 * apply changes.
		 */
		public void applyproperties() throws Exception
		{
			// set primary and secondary passwords if changed.
			if (m_primaryPassword != null)
			{
				// The primary password is sent first. If that throws, the activation date and the
				// pending values stay as they were and the secondary password is not sent.
				setPassword(m_user, m_primaryPassword, PASSWORD_TYPE_PRIMARY);					
				// Takes the local clock as the new activation date instead of reloading it, so the
				// countdown restarts at zero days.
				m_activationDate = new Date();
				m_primaryPassword = null;
			}
			
			if (m_secondaryPassword != null)
			{
				setPassword(m_user, m_secondaryPassword, PASSWORD_TYPE_SECONDARY);					
				m_secondaryPassword = null;
			}
			
			// update UI accordingly.
			updateUIControls();
		}
		
		/**
		 * reset changes.
		 */
		public void resetProperties() throws Exception
		{	
			// Pending passwords are discarded before reloading, even if the utility call below
			// fails.
			m_primaryPassword = null;
			m_secondaryPassword = null;
			HashMap map = getConnectionInformation();
			
			// retrieve admin notify days.
			try {
				// A missing key yields null, which parseInt rejects; the catch then keeps the
				// previous reminder value.
				m_passwordReminder = Integer.parseInt((String) map.get("AdminNotify"));
			}
			catch (Exception x) {
				VWDebug.logInfo("Exception while parsing DB2 AdminNotify: " + x.getMessage());
			}
			
			// retrieve activation date.
			m_activationDate = null;
			try {
				// Parsing a null or malformed value throws and leaves the date null.
				m_activationDate = m_dateFormat.parse((String)map.get("ActivationDate"));				
			}
			catch (Exception x) {
				VWDebug.logInfo("Exception while parsing DB2 ActivationDate: " + x.getMessage());				
			}
			
			// if secondary password is valid, then display the secondary password field.
			// otherwise display a "secondary password not valid" message.
			String strValid = (String)map.get("IsSecondPwdValid");
			// Only a case-insensitive "Yes" counts as valid, so a missing entry hides the
			// secondary password field.
			boolean secondaryValid = (strValid != null && strValid.equalsIgnoreCase("Yes") ? true : false);
			m_secondaryPasswordField.setVisible(secondaryValid);
			m_secondaryNotDefinedField.setVisible(! secondaryValid);
		
			updateUIControls();			
		}
		
		/**
		 * handle actions.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// The dialog size comes from a resource; when it does not convert to a dimension, 300
			// by 150 is used.
			Dimension size = VWStringUtils.stringToDimension(filenet.vw.apps.taskman.wfservices.resources.VWResource.ChangeDB2PasswordDlgDim);
			if (size == null)
				size = new Dimension(300, 150);
			
			VWTaskChangePasswordDialog dlg = VWTaskChangePasswordDialog.getInstance(size);	
			dlg.show();
			// Only result code 8 stores the new password; any other result discards what was
			// entered in the dialog.
			if (dlg.buttonSelected() == 8)
			{
				// The event source decides which pending password is filled in; nothing is sent
				// until applyproperties.
				if(e.getSource().equals(m_changePrimaryButton))
				{
					m_primaryPassword = dlg.getPassword();
					taskPropertyChanged(m_primaryPasswordField.getName());
				}
				else if (e.getSource().equals(m_changeSecondaryButton))
				{
					m_secondaryPassword = dlg.getPassword();
					m_secondaryPasswordField.setVisible(true);	// now valid.
					m_secondaryNotDefinedField.setVisible(false);	// now valid.
					taskPropertyChanged(m_secondaryPasswordField.getName());
				}
			}		
		}
		
		/**
		 * indicates if password reminder has expired, if so then need to notify user.
		 * @return <code>true</code> if password reminder has expired.
		 */
		public boolean passwordReminderExpired()
		{			
			// Reports the flag left by the last call to updateUIControls.
			return m_bPasswordReminderExpired;
		}
		
		/**
		 * accessor to retrieve password reminder interval (in days).
		 */
		public int getPasswordReminderDays()
		{
			// Starts from the AdminNotify value read from the utility.
			int passwordReminder = m_passwordReminder;
			// When the reminder field exists, its text takes precedence, so an unapplied entry
			// such as 30 changes the countdown at once; blank or non-numeric text falls back.
			if (outer.m_db2PasswordReminderField != null)
			{
				try {
					passwordReminder = Integer.parseInt(outer.m_db2PasswordReminderField.getText());
				}
				catch (NumberFormatException x)
				{
					// reset for default behavior.
					passwordReminder = m_passwordReminder;
				}
			}
			
			return passwordReminder;
		}
		
		// *** private methods ***
		
		/*
		 * will update the ui text fields with the latest configuration values
		 */
		private void updateUIControls()
		{			
			m_bPasswordReminderExpired = false;
			
			StringBuffer activationText = new StringBuffer();
			
			if (m_activationDate != null)
			{
				activationText.append(m_dateFormat.format(m_activationDate));
				activationText.append("  ");			
				
				int passwordReminder = getPasswordReminderDays();
				
				// Whole days between now and the activation date, as computed by
				// VWTaskCalendar.dateDiffDays.
				int daysSinceActivation = (int)VWTaskCalendar.dateDiffDays(new Date(), m_activationDate);
				
				// For example, a reminder of 30 days and 28 days since activation gives 2, shown
				// as a reminder in 2 days; 31 days since activation gives -1 and marks the
				// reminder expired.
				int daysUntilReminder = passwordReminder - daysSinceActivation;
				
				// A reminder of 0 turns off both the expiry and the countdown text.
				if (passwordReminder != 0 && daysUntilReminder <= 0)
					m_bPasswordReminderExpired = true;
				
				if (passwordReminder != 0 && daysUntilReminder == 1)
					activationText.append(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2RemindInOneDay);
				else if (passwordReminder != 0 && daysUntilReminder > 1)				
					activationText.append(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2RemindInDays.toString(new Integer(daysUntilReminder)));
				else if (daysSinceActivation == 1)
					activationText.append(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2OnceDaySinceActivation.toString());
				else if (daysSinceActivation > 1)				
					activationText.append(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2DaysSinceActivation.toString(new Integer(daysSinceActivation)));			
			}
			else
				activationText.append(VWResource.Unknown);		
			
			// The text is always written, so a reload clears any earlier countdown.
			m_activationDateField.setText(activationText.toString());
		}
		
		/**
		 * Sends one password to the utility as an encrypted token, and throws VWException when the
		 * utility writes anything to its error output.
		 */
		private void setPassword(String user, String password, String passwordType) throws Exception
		{
			// encrypt the password.
			String token = outer.new Util().getEString(user, password);
			
			// Builds the command "vwdb2util -sp -u <user> -n <type> -p <token>".
			StringBuffer cmd = new StringBuffer(VWDB2UTIL);	
			cmd.append(" -sp");
			cmd.append(" -u ");
			// Appends the user name as the "-u" value; it is also used to build the token.
			cmd.append(user);
			cmd.append(" -n ");
			cmd.append(passwordType);
			cmd.append(" -p ");		
			cmd.append(token);
			
			// Runs the command for this panel's service node; the result's error text decides
			// failure.
			VWTaskProcessResult result = VWTaskProcessLauncher.exec(cmd.toString(),null,true,true,outer.m_serviceNode);
			
			// Any non-empty error output counts as failure.
			if (result.getError().length() > 0)
				throw new VWException("filenet.vw.apps.taskman.wfservices.VWDatabasePropertyPanel.ErrorSettingDB2Password", 
							"Error while setting DB2 password: " + result.getError());
		}
		
		/**
		 * Runs the utility with -gUD for this user and parses its output into a map of names to
		 * values.
		 */
		private HashMap getConnectionInformation() throws Exception
		{
			StringBuffer cmd = new StringBuffer(VWDB2UTIL);	
			cmd.append(" -gUD");
			cmd.append(" -u ");
			cmd.append(m_user);
			
			VWTaskProcessResult result = VWTaskProcessLauncher.exec(cmd.toString(),null,true,true,outer.m_serviceNode);
			
			if (result.getError().length() > 0)
				throw new VWException("filenet.vw.apps.taskman.wfservices.VWDatabasePropertyPanel.ErrorRetrievingDB2ConnectionInfo", 
							"Error while retrieving DB2 connection information: {0}", result.getError());
			
			HashMap map = new HashMap();
		
			// The output is comma-separated name=value pairs; for example
			// "AdminNotify=30,IsSecondPwdValid=Yes" yields two entries.
			StringTokenizer tokens = new StringTokenizer(result.getOutput(), ",", false);
			while(tokens.hasMoreTokens())
			{
				String token = tokens.nextToken().trim();
				int index = token.indexOf("=");
				// Skips tokens with no '=' or with nothing after it, so "ActivationDate=" is
				// dropped and later lookups see null.
				if (index != -1 && index + 1 < token.length())
				{
					String propName = token.substring(0, index).trim();
					String propValue = token.substring(index + 1, token.length()).trim();
					// When a name repeats, the last value wins.
					map.put(propName, propValue);
				}
			}
			
			return map;					
		}
		
		private VWTaskTabPanel getPrimaryPasswordPanel()
		{
			VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createEtchedBorder());
			
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 0;			
			c.gridy++;
			c.gridwidth = 1;
			c.insets = new Insets(10, 10, 0, 10);
			panel.add(new JLabel(VWResource.UserName + ":"), c);
			
			c.weightx = 1;
			c.weighty = 0;
			c.gridx = 1;
			// The user name is shown as read-only text without a border.
			JTextField userField = new JTextField(m_user);
			userField.setEditable(false);
			userField.setBorder(null);
			panel.add(userField, c);
			
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;			
			c.gridy++;
			c.insets = new Insets(10, 10, 0, 10);
			// A mask only; m_primaryPassword holds the real pending value.
			m_primaryPasswordField = new JPasswordField(PASSWORD_VALUE);
			m_primaryPasswordField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.PrimaryPassword);
			m_primaryPasswordField.setEditable(false);
			m_primaryPasswordField.setBorder(null);
			panel.add(new JLabel(m_primaryPasswordField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			panel.add(m_primaryPasswordField, c, NOT_REQUIRED);
			
			m_changePrimaryButton = new JButton(filenet.vw.apps.taskman.wfservices.resources.VWResource.Change + "...");
			m_changePrimaryButton.setPreferredSize(new Dimension((int) m_changePrimaryButton.getPreferredSize().getWidth(),
								(int) new JTextField().getPreferredSize().getHeight()));	// make same height as text field.
			// This panel handles the click in actionPerformed, which tells the two buttons apart
			// by their source.
			m_changePrimaryButton.addActionListener(this);
			c.gridx = 2;
			c.gridwidth = 1;
			c.weightx = 0;
			c.weighty = 0;
			panel.add(m_changePrimaryButton, c);
			
			c.insets = new Insets(5, 10, 10, 5);
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			// Filled in by updateUIControls, which the constructor's resetProperties call reaches
			// after this field exists.
			m_activationDateField = new JTextField("");
			m_activationDateField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.ActivationDate);
			m_activationDateField.setEditable(false);
			m_activationDateField.setBorder(null);
			panel.add(new JLabel(m_activationDateField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			// Spans columns 1 and 2, since this row has no button.
			c.gridwidth = 2;
			panel.add(m_activationDateField, c, NOT_REQUIRED);		
			
			return panel;
		}
		
		private VWTaskTabPanel getSecondaryPasswordPanel()
		{
			VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createEtchedBorder());
			
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weighty = 0;
			c.weightx = 0;
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			c.insets = new Insets(10, 10, 10, 10);
			m_secondaryPasswordField = new JPasswordField(PASSWORD_VALUE);
			m_secondaryPasswordField.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.SecondaryPassword);
			m_secondaryPasswordField.setEditable(false);			
			m_secondaryPasswordField.setBorder(null);
			panel.add(new JLabel(m_secondaryPasswordField.getName() + ":"), c);
			
			c.weighty = 0;
			c.weightx = 1;
			c.gridx = 1;
			c.gridwidth = 1;
			panel.add(m_secondaryPasswordField, c, NOT_REQUIRED);
			
			// Uses the same cell constraints as the password field; resetProperties and
			// actionPerformed keep exactly one of the two visible.
			m_secondaryNotDefinedField = new JTextField(filenet.vw.apps.taskman.wfservices.resources.VWResource.DB2SecondaryPasswordNotValid);
			m_secondaryNotDefinedField.setVisible(false);
			m_secondaryNotDefinedField.setBorder(null);
			m_secondaryNotDefinedField.setEditable(false);
			panel.add(m_secondaryNotDefinedField, c);
			
			m_changeSecondaryButton = new JButton(filenet.vw.apps.taskman.wfservices.resources.VWResource.Change + "...");
			m_changeSecondaryButton.setPreferredSize(new Dimension((int) m_changeSecondaryButton.getPreferredSize().getWidth(),
								(int) new JTextField().getPreferredSize().getHeight()));	// make same height as text field.
			// Same listener as the primary button; actionPerformed separates the two.
			m_changeSecondaryButton.addActionListener(this);
			c.gridx = 2;
			c.gridwidth = 1;
			c.gridwidth = 1;
			c.weightx = 0;
			c.weighty = 0;
			panel.add(m_changeSecondaryButton, c);
			
			return panel;
		}	
	}
	
	// inner class that can create encrypted string.
	private class Util extends VWConvertTwo
	{
		/**
		 * Supplies the constant key string to VWConvertTwo and returns the same value for every
		 * id.
		 */
		protected String getKey(int id)
		{
			return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
		}
		
		/**
		 * Only delegates to VWConvertTwo. As a non-static inner class, Util needs an enclosing
		 * instance, which is why setPassword creates it with outer.new Util().
		 */
		protected String getEString(String name, String password) throws Exception
		{
		    return super.getEString(name, password);
		}
	}

	/**
	 * The three methods below return fixed version-control keyword strings.
	 */
	public static String _get_FILE_DATE()
	{
		return "$Date:   01 Oct 2007 16:29:54  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   jdeveloper  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.11.1.0  $";
	}
}
