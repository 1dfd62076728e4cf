/*
 * Edits the simulation engine's service properties in a three-tab Swing panel and saves them to
 * the node's properties file. The constructor builds the General, Process Analyzer and Advanced
 * tabs, which create every input field. It then calls refresh, which loads the fields from the
 * node's properties through resetProperties and locks the startup-related fields while the service
 * runs. Button commands arrive in actionPerformed: Apply and OK run validateProperties and then
 * applyProperties, while Reset and Cancel reload the fields. applyProperties copies the node's
 * properties, overwrites the keys the fields own, stores the copy to the node's file and only then
 * installs it on the node.
 */
package filenet.vw.apps.taskman.sim;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.VWAuthItem;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class VWSimEnginePropertyPanel extends VWTaskPropertyPanel
{
    /**
     * Node this panel edits; it supplies the property set, the file path, the icon and the started
     * state, and displays errors and help.
     */
    VWSimEngineNode m_node = null;
    
    // instance data
    VWTaskTabbedPane m_tabbedPane = null;

    // general panel GUI data
    JLabel m_iconLabel = null;

    /**
     * Read from and written to the key simulator.uncprefix.
     */
    JTextField m_tempDir = null;
    VWTaskNumericProperty  m_registryPort = null;	// simulator.serviceport
    VWTaskNumericProperty  m_publisherTimeout = null;	// simulator.PublisherTimeout
    VWTaskNumericProperty  m_dataTimeOut = null;			// simulator.datatimeout
    VWTaskNumericProperty  m_maxJobs = null;		// simulator.maxjobs
    VWTaskNumericProperty  m_javaMinMem = null;		// simulator.JavaMinMem
    VWTaskNumericProperty  m_javaMaxMem = null;		// simulator.JavaMaxMem
    JComboBox m_processCubes = null;					// simulator.DoProcessCubes
    JTextField m_localHost = null;					// simulator.service.localhost
    VWTaskNumericProperty  m_returnPort = null;		// simulator.service.returnport

    VWTaskNumericProperty  m_paProdPort = null;		// simulator.production.aeport
    JTextField m_paProdHost = null;					// simulator.production.aeserver
    /**
     * The user name is not stored under a key of its own; applyProperties combines it with the
     * password into the single dbtoken value.
     */
    JTextField m_paProdDbUser = null;					// simulator.production.dbtoken
    JPasswordField m_paProdDbPassword = null;			// simulator.production.dbtoken
    /**
     * Saved under simulator.production.sqlservertcpport; resetProperties falls back to 1433 when
     * that key is absent.
     */
    VWTaskNumericProperty  m_paProdDbPort = null;	// DBPort
    /**
     * Saved under simulator.production.dbserver; when that key is absent, resetProperties falls
     * back to the production analyzer host.
     */
    JTextField m_paProdDbHost = null;				// DBHost

    VWTaskNumericProperty  m_paSimPort = null;	// simulator.simulator.aeport
    JTextField m_paSimHost = null;             // simulator.simulator.aeserver
    JTextField m_paSimDbUser = null;          // simulator.simulator.dbtoken
    JPasswordField m_paSimDbPassword = null;          // simulator.simulator.dbtoken
    /**
     * Saved under simulator.simulator.dbserver; when that key is absent, resetProperties falls
     * back to the simulation analyzer host.
     */
    JTextField m_paSimDbHost = null;			// DBHost
    /**
     * Saved under simulator.simulator.sqlservertcpport; resetProperties falls back to 1433 when
     * that key is absent.
     */
    VWTaskNumericProperty  m_paSimDbPort = null;    // DBPort

    /**
     * Passed as the third argument of the tab panels' add calls to mark whether a field must be
     * filled in; VWTaskTabbedPane.validateProperties checks those marks before the memory check
     * runs.
     */
    private static final boolean REQUIRED     = true;
    private static final boolean NOT_REQUIRED = false;
    
    protected static final String S_PROPERTIES_SERVICE_LOCALHOST      = "simulator.service.localhost";
	
    /***************************************************************************
     * Constructor.
     **************************************************************************/
    public VWSimEnginePropertyPanel(VWSimEngineNode simEngineNode)
    throws Exception
    {
        // The order of the next steps matters: addTabbedPane creates every field before refresh
        // writes values into them.
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        
        m_node = simEngineNode;
       
        addTabbedPane();
        
        refresh();
        
        // Registered after refresh, so loading the initial values finishes before this panel
        // starts listening to the tabbed pane.
        m_tabbedPane.addVWTaskPropertyChangedListener(this);
    }
    
    /***************************************************************************
     * Refreshes the property panel.  This function should be
     * called whenever the panel is displayed.
     **************************************************************************/
    public void refresh()
    {
        // Any failure while loading, such as a missing property set, is shown through the node
        // rather than thrown, so the panel still appears with whatever values were set before the
        // failure.
        try
        {
        	// Get the property values.
            resetProperties();

            // Determine if service is started.
			boolean stopped = !m_node.isStarted();
			
			//  set the icon to the service icon
			m_iconLabel.setIcon( m_node.getIcon32() );

			// Service port, Java memory sizes, return port and local host are editable only while
			// the service is stopped; every other field stays editable whatever the state.
			m_registryPort.setEditable(stopped);
	        m_javaMinMem.setEditable(stopped);
	        m_javaMaxMem.setEditable(stopped);
	        m_returnPort.setEditable(stopped);
	        m_localHost.setEditable(stopped);
        }
        catch (Exception e)
        {
            m_node.displayError(e);
        }
    }
    
    
    /***************************************************************************
     * Create the tabbed panel
     **************************************************************************/
    private void addTabbedPane()
    {
        // The tab order below (General, Process Analyzer, Advanced) is the order the tabs appear;
        // each builder also creates the fields it places.
        m_tabbedPane = new VWTaskTabbedPane();
        
        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
        m_tabbedPane.addTab(filenet.vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzer, getProcessAnalyzerPanel());
        m_tabbedPane.addTab(VWResource.Advanced, getAdvancedPanel());

        add(m_tabbedPane, BorderLayout.CENTER);
    }

    /***************************************************************************
     * Creates the general tab panel.
     **************************************************************************/
    private VWTaskTabPanel getGeneralPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());

        // A single constraints object is reused for every cell; GridBagLayout copies the
        // constraints on each add, so changing c afterwards does not move components already
        // placed.
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
	    c.insets = new Insets(4, 10, 0, 0);

        // Add the service icon.
        c.gridx = 0;
        c.gridy = 0;
		// The icon sits in column 0 of row 0 with no stretch; refresh replaces the icon later, so
		// it follows the node's current icon.
		m_iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
		panel.add(m_iconLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridy = 0;
        c.gridx = 1;
	    c.insets = new Insets(15, 10, 0, 0);
        // REMAINDER makes the title label take the rest of row 0, next to the icon.
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(filenet.vw.apps.taskman.sim.resources.VWResource.ProcessOptimizer), c);
        
        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(20, 0, 0, 0);
        // The property grid spans the full width of row 1, and its 20-pixel top inset separates it
        // from the icon row.
        panel.add(getGeneralPropertiesPanel(), c);

        c.gridy = 2;
        c.gridx = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        // This empty strut gets all the vertical weight, so extra height collects below the
        // properties and the content stays at the top.
        panel.add(Box.createHorizontalStrut(0), c);

        return panel;
    }

    /***************************************************************************
     * Creates the general properties panel within the general tab panel.
     **************************************************************************/
    private VWTaskTabPanel getGeneralPropertiesPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
	    panel.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();

       	// Each field's display name is set first and then reused for its label text, so a field
       	// named "Max Jobs" gets the label "Max Jobs:".
       	m_maxJobs = new VWTaskNumericProperty("");
    	m_maxJobs.setName(filenet.vw.apps.taskman.sim.resources.VWResource.MaxJobs);
    	panel.add(new JLabel(m_maxJobs.getName() + ":"), LABEL_CONSTRAINTS);
        // Max jobs and the registry port are the only required fields on this tab; temp directory
        // and both memory sizes may be left blank at this check.
        panel.add(m_maxJobs, FIELD_CONSTRAINTS, REQUIRED);

        m_tempDir = new JTextField("");
        m_tempDir.setName(filenet.vw.apps.taskman.sim.resources.VWResource.TempDirectory);
        panel.add(new JLabel(m_tempDir.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_tempDir, FIELD_CONSTRAINTS, NOT_REQUIRED);

       	m_javaMinMem = new VWTaskNumericProperty("");
    	m_javaMinMem.setName(VWResource.JavaMinMemory);
    	panel.add(new JLabel(m_javaMinMem.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_javaMinMem, FIELD_CONSTRAINTS, NOT_REQUIRED);

       	m_javaMaxMem = new VWTaskNumericProperty("");
    	m_javaMaxMem.setName(VWResource.JavaMaxMemory);
    	panel.add(new JLabel(m_javaMaxMem.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_javaMaxMem, FIELD_CONSTRAINTS, NOT_REQUIRED);

        m_registryPort = new VWTaskNumericProperty("");
        m_registryPort.setName(VWResource.RegistryPort);
        panel.add(new JLabel(m_registryPort.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_registryPort, FIELD_CONSTRAINTS, REQUIRED);

        // The combo shows the localized On and Off strings; applyProperties and resetProperties
        // map them to and from the text "true" and "false".
        String[] pcOptions = {VWResource.On, VWResource.Off};
        m_processCubes = new JComboBox(pcOptions);
        m_processCubes.setName(filenet.vw.apps.taskman.sim.resources.VWResource.ProcessCubes);
        panel.add(new JLabel(m_processCubes.getName() + ":"), LABEL_CONSTRAINTS);
        // Added without a required flag, since the combo always has a selection.
        panel.add(m_processCubes, FIELD_CONSTRAINTS);

        return panel;
    }

    /***************************************************************************
     * Creates the Advanced properties panel.
     **************************************************************************/
    private VWTaskTabPanel getAdvancedPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
	    panel.setLayout(new GridBagLayout());

        // Publisher and data timeouts are required; return port and local host may be blank.
        m_publisherTimeout = new VWTaskNumericProperty("");
        m_publisherTimeout.setName(filenet.vw.apps.taskman.sim.resources.VWResource.PublisherTimeout);
        panel.add(new JLabel(m_publisherTimeout.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_publisherTimeout, FIELD_CONSTRAINTS, REQUIRED);

        m_dataTimeOut = new VWTaskNumericProperty("");
        m_dataTimeOut.setName(filenet.vw.apps.taskman.sim.resources.VWResource.DataTimeOut);
        panel.add(new JLabel(m_dataTimeOut.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_dataTimeOut, FIELD_CONSTRAINTS, REQUIRED);

        m_returnPort = new VWTaskNumericProperty("");
        m_returnPort.setName(filenet.vw.apps.taskman.sim.resources.VWResource.ReturnPort);
        panel.add(new JLabel(m_returnPort.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_returnPort, FIELD_CONSTRAINTS, NOT_REQUIRED);

        m_localHost = new JTextField("");
        m_localHost.setName(filenet.vw.apps.taskman.sim.resources.VWResource.LocalHost);
        panel.add(new JLabel(m_localHost.getName() + ":"), LABEL_CONSTRAINTS);
        panel.add(m_localHost, FIELD_CONSTRAINTS, NOT_REQUIRED);

        return panel;
    }

    /***************************************************************************
     * Creates the process analyzer panel.
     **************************************************************************/
    private VWTaskTabPanel getProcessAnalyzerPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());
	    // One column, with the production box in row 0, the simulation box in row 1, and a
	    // weighted strut in row 2 that pushes both boxes to the top.
	    GridBagConstraints c = new GridBagConstraints();
		
		c.fill    = GridBagConstraints.BOTH;
	    c.anchor  = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx   = 0;

	    c.insets    = new Insets(0, 0, 0, 0);

		c.gridy = 0;

		m_paProdHost = new JTextField("");
		m_paProdPort = new VWTaskNumericProperty("");
		// Port fields are fixed at 60 pixels wide and keep their natural height, so they do not
		// stretch like the host fields.
		m_paProdPort.setPreferredSize( new Dimension(60, (int)m_paProdPort.getPreferredSize().getHeight()) );
		m_paProdDbHost = new JTextField("");
		m_paProdDbPort = new VWTaskNumericProperty("");
		// The height comes from the production analyzer port field, so all four port fields share
		// one height.
		m_paProdDbPort.setPreferredSize( new Dimension(60, (int)m_paProdPort.getPreferredSize().getHeight()) );
	    m_paProdDbUser = new JTextField("");
	    m_paProdDbPassword = new JPasswordField("");
	    // The six production fields are built here and only placed by getPAPanel, so the fields
	    // stay available to applyProperties and resetProperties.
	    VWToolbarBorder productionPanel = getPAPanel(filenet.vw.apps.taskman.sim.resources.VWResource.ProductionProcessAnalyzer,
	    		m_paProdHost, m_paProdPort,
	    		m_paProdDbHost, m_paProdDbPort,
	    		m_paProdDbUser, m_paProdDbPassword);
		panel.add(productionPanel, c);

		// The 20-pixel top inset separates the simulation box from the production box.
		c.insets    = new Insets(20, 0, 0, 0);
		c.gridy = 1;

		m_paSimHost = new JTextField("");
		m_paSimPort = new VWTaskNumericProperty("");
		m_paSimPort.setPreferredSize( new Dimension(60, (int)m_paProdPort.getPreferredSize().getHeight()) );
		m_paSimDbHost = new JTextField("");
		m_paSimDbPort = new VWTaskNumericProperty("");
		m_paSimDbPort.setPreferredSize( new Dimension(60, (int)m_paProdPort.getPreferredSize().getHeight()) );
	    m_paSimDbUser = new JTextField("");
	    m_paSimDbPassword = new JPasswordField("");

	    VWToolbarBorder simulationPanel = getPAPanel(filenet.vw.apps.taskman.sim.resources.VWResource.SimulationProcessAnalyzer,
	    		m_paSimHost, m_paSimPort,
	    		m_paSimDbHost, m_paSimDbPort,
	    		m_paSimDbUser, m_paSimDbPassword);
		panel.add(simulationPanel, c);
		
		c.gridy = 2;
	    c.weighty   = 1.0;
	    c.insets    = new Insets(0, 0, 0, 0);
		panel.add(Box.createHorizontalStrut(10), c);

        return panel;
    }

    /***************************************************************************
     * Creates a bordered process analyzer connection panel.
     **************************************************************************/
    private VWToolbarBorder getPAPanel(String title,
    		JTextField paHost, VWTaskNumericProperty paPort,
    		JTextField dbHost, VWTaskNumericProperty dbPort,
    		JTextField dbUser, JTextField dbPassword)
    {
		// The returned border wraps this inner grid, so callers add the border and the fields sit
		// inside it.
		VWTaskTabPanel  panel  = new VWTaskTabPanel(new GridBagLayout());
		VWToolbarBorder borderPanel = new VWToolbarBorder(title, 0, panel);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets(10, 10, 0, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;

		// c.insets is one shared Insets object, so setting its right edge changes the padding of
		// every later add until it is changed again.
		c.insets.right = 5;
		panel.add(new JLabel(filenet.vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzerHost+":"), c);
		c.weightx = 1.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		// The false flag matches NOT_REQUIRED, so no analyzer or database field is checked as
		// required before saving.
		panel.add(paHost, c, false);

		c.weightx = 0.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(new JLabel(filenet.vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzerPort+":"), c);
		c.weightx = 0.0;
		// REMAINDER ends the row, so each host and its port share a row: host label, host field,
		// port label, port field.
		c.gridwidth = GridBagConstraints.REMAINDER;;
		c.insets.right = 5;
		panel.add(paPort, c, false);

		c.weightx = 0.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(new JLabel(VWResource.DatabaseHost+":"), c);
		c.weightx = 1.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(dbHost, c, false);
		
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(new JLabel(VWResource.DatabasePort+":"), c);
		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;;
		c.insets.right = 5;
		panel.add(dbPort, c, false);

		c.weightx = 0.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(new JLabel(filenet.vw.apps.taskman.sim.resources.VWResource.DBLoginUserName+":"), c);
		c.weightx = 1.0;
		// User name and password each take a row of their own, with the field stretching over the
		// rest of that row.
		c.gridwidth = GridBagConstraints.REMAINDER;;
		c.insets.right = 5;
		panel.add(dbUser, c, false);

		c.weightx = 0.0;
		c.gridwidth = 1;
		c.insets.right = 5;
		panel.add(new JLabel(filenet.vw.apps.taskman.sim.resources.VWResource.DBLoginPassword+":"), c);
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;;
		c.insets.right = 5;
		panel.add(dbPassword, c, false);

    	return borderPanel;
	}



    /***************************************************************************
     * Handles the action events generated by buttons.
     **************************************************************************/
    public void actionPerformed(ActionEvent event)
    {
    	// Matching is by command string only, so any source that sends these commands gets the
    	// same handling.
    	String actionCMD = event.getActionCommand();
		Object source = event.getSource();
		
        try 
        {
        	// Apply and OK share one path: nothing is written unless validation passes, and a
        	// failed check has already shown its error.
        	if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 ||
            	VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
            {
        		//  validate the fields before attempting a change
        		//  if the validation fails, the error dialog displays
        		if ( validateProperties() )
        		{
                    applyProperties();
        		}
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 ||
                     VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
            {
            	resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            {
            	m_node.displayHelp();
            }
        }
        catch (Exception ex)
        {
        	// Errors from applying or reloading, including a failed file write, go to the node's
        	// error display and are not thrown to the caller.
        	m_node.displayError(ex);
        }
    }
    
    /***************************************************************************
     * Updates the system's properties... writes them to the designated
     * properties file and then updates the node's in-memory properties.
     **************************************************************************/
    public void applyProperties() throws Exception
    {
    	// Only one convertTwo object is needed, since it converts both the production and the
    	// simulation credentials.
    	VWSimConvertTwo convertTwo = new VWSimConvertTwo();
        // The clone lets a failed write leave the node's properties unchanged, and keeps any keys
        // this panel does not edit.
        Properties props = (Properties)m_node.getPSProperties().clone();

        // Values are trimmed before storing, so a port typed as " 32776 " is saved as "32776".
        props.setProperty("simulator.serviceport", m_registryPort.getText().trim());
        props.setProperty("simulator.maxjobs", m_maxJobs.getText().trim());
        props.setProperty("simulator.uncprefix", m_tempDir.getText().trim());
        props.setProperty("simulator.JavaMinMem", m_javaMinMem.getText().trim());
        props.setProperty("simulator.JavaMaxMem", m_javaMaxMem.getText().trim());
        // The selected item is compared with the localized On string; any other selection saves
        // "false".
        if (VWStringUtils.compare((String)m_processCubes.getSelectedItem(), VWResource.On) == 0)
        {
            props.setProperty("simulator.DoProcessCubes", "true");
        }
        else
        {
            props.setProperty("simulator.DoProcessCubes", "false");
        }
        props.setProperty("simulator.production.aeserver", m_paProdHost.getText().trim());
        props.setProperty("simulator.production.aeport", m_paProdPort.getText().trim());
        props.setProperty("simulator.production.dbserver", m_paProdDbHost.getText().trim());
        props.setProperty("simulator.production.sqlservertcpport", m_paProdDbPort.getText().trim());
        // User name and password are passed together to getEString and saved as one dbtoken value;
        // resetProperties reads them back with getDString.
        props.setProperty("simulator.production.dbtoken", convertTwo.getEString(m_paProdDbUser.getText().trim(), new String(m_paProdDbPassword.getPassword())));

        props.setProperty("simulator.simulator.aeserver", m_paSimHost.getText().trim());
        props.setProperty("simulator.simulator.aeport", m_paSimPort.getText().trim());
        props.setProperty("simulator.simulator.dbserver", m_paSimDbHost.getText().trim());
        props.setProperty("simulator.simulator.sqlservertcpport", m_paSimDbPort.getText().trim());
        props.setProperty("simulator.simulator.dbtoken", convertTwo.getEString(m_paSimDbUser.getText().trim(), new String(m_paSimDbPassword.getPassword())));

        props.setProperty("simulator.PublisherTimeout", m_publisherTimeout.getText().trim());
        props.setProperty("simulator.datatimeout", m_dataTimeOut.getText().trim());
        props.setProperty("simulator.service.returnport", m_returnPort.getText().trim());
        props.setProperty("simulator.service.localhost", m_localHost.getText().trim());

        FileOutputStream propFile = null;
        try
        {
            // The false argument truncates the file, so the stored copy replaces the whole file
            // rather than being appended to it.
            propFile = new FileOutputStream(m_node.getPSPropertiesPath(), false); 
            // Properties.store writes every key of the copy, including keys this panel never
            // shows, and passes no header comment.
            props.store(propFile, null);
            
			// Update the in-memory properties.
			m_node.setPSProperties(props);
        }
        catch (Exception e)
        {
        	// The cause is reduced to its localized message inside a VWException, so
        	// actionPerformed shows the file error through the node.
        	throw new VWException("vw.apps.taskman.sim.VWSimEnginePropertyPanel.ErrorUpdatingPropsFile",
    		"Error updating {0} properties file: {1}", filenet.vw.apps.taskman.sim.resources.VWResource.ProcessOptimizer, e.getLocalizedMessage());
        }
        finally
        {
        	// Closing happens whether or not the write worked; a failure to close is ignored, so a
        	// close error never hides the outcome of the write.
        	if (propFile != null)
			{
				try
				{
					propFile.close();
					propFile = null;
				}
				catch (Exception e)
				{
					// Ignore
				}
			}
        }
        
        // Notify widgets that care about these changes to update themselves.
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
    }

    /***************************************************************************
     * Resets the system's properties to their original values.
     **************************************************************************/
    public void resetProperties() throws Exception
    {
        // Values come straight from the node's live property set, not from a copy, because this
        // method only reads it.
        VWSimConvertTwo convertTwo = new VWSimConvertTwo();
		Properties props = m_node.getPSProperties();

		m_registryPort.setText(props.getProperty("simulator.serviceport", ""));
		m_maxJobs.setText(props.getProperty("simulator.maxjobs", ""));
		m_tempDir.setText(props.getProperty("simulator.uncprefix", ""));
		m_javaMinMem.setText(props.getProperty("simulator.JavaMinMem", ""));
		m_javaMaxMem.setText(props.getProperty("simulator.JavaMaxMem", ""));
		// Boolean parsing is true only for the text "true" in any case; a missing key, an empty
		// value or any other text selects Off.
		if (new Boolean(props.getProperty("simulator.DoProcessCubes", "")).booleanValue())
		{
		    m_processCubes.setSelectedItem(VWResource.On);
		}
		else
		{
		    m_processCubes.setSelectedItem(VWResource.Off);
		}
        // The analyzer host must be loaded before the database host line below, because that line
        // falls back to the host field's current text.
        m_paProdHost.setText(props.getProperty("simulator.production.aeserver", ""));
        m_paProdPort.setText(props.getProperty("simulator.production.aeport", ""));
        m_paProdDbHost.setText(props.getProperty("simulator.production.dbserver", m_paProdHost.getText()));	// default to the process analyzer host
        // A missing key loads 1433, so the field shows that port even for a file that never set
        // one.
        m_paProdDbPort.setText(props.getProperty("simulator.production.sqlservertcpport", "1433"));
        // The stored token is turned back into a name and password; a null result, for example
        // when the token is missing, leaves both fields empty.
        VWAuthItem authItem = convertTwo.getDString(props.getProperty("simulator.production.dbtoken", ""));
        m_paProdDbUser.setText( (authItem != null) ? authItem.getName()     : "");
        m_paProdDbPassword.setText( (authItem != null) ? authItem.getPassword() : "");

        m_paSimHost.setText(props.getProperty("simulator.simulator.aeserver", ""));
        m_paSimPort.setText(props.getProperty("simulator.simulator.aeport", ""));
        m_paSimDbHost.setText(props.getProperty("simulator.simulator.dbserver", m_paSimHost.getText()));	// default to the process analyzer host
        m_paSimDbPort.setText(props.getProperty("simulator.simulator.sqlservertcpport", "1433"));
        // The same steps run for the simulation analyzer: its host is loaded first so the database
        // host can fall back to it.
        authItem = convertTwo.getDString(props.getProperty("simulator.simulator.dbtoken", ""));
        m_paSimDbUser.setText( (authItem != null) ? authItem.getName()     : "");
        m_paSimDbPassword.setText( (authItem != null) ? authItem.getPassword() : "");

        m_publisherTimeout.setText(props.getProperty("simulator.PublisherTimeout", ""));
        m_dataTimeOut.setText(props.getProperty("simulator.datatimeout", ""));
		m_returnPort.setText(props.getProperty("simulator.service.returnport", ""));
        m_localHost.setText(props.getProperty("simulator.service.localhost", ""));

		// Sent after every reload, including the first one from the constructor.
		taskPropertyChanged( new VWTaskPropertyChangedEvent(this, 2) );
    }

    /***************************************************************************
     * Validate the properties in the fields to make sure they are correct.
     **************************************************************************/
    private boolean validateProperties()
    {
    	try
    	{
    		// check that required fields are completed
    		m_tabbedPane.validateProperties() ;
    		
    		//  then check for valid parameters
    		//  java min and max memory...
    		int javaMinMem ;
    		int javaMaxMem ;
    		
    		// Both memory values must be whole numbers: a blank or non-numeric entry throws
    		// NumberFormatException, which is shown as the error, and validation fails.
    		javaMinMem = Integer.parseInt( m_javaMinMem.getText().trim() ) ;
    		javaMaxMem = Integer.parseInt( m_javaMaxMem.getText().trim() ) ;
    		
    		// Equal values pass; for example a minimum of 256 with a maximum of 128 fails with the
    		// invalid-memory message.
    		if ( javaMaxMem < javaMinMem )
    		{
        		throw new Exception( VWResource.InvalidJavaMemory ) ;
    		}
    		
    	}
    	catch (Exception e)
    	{
    		// Every validation failure is shown here and reported as false, so actionPerformed
    		// skips applyProperties without raising a second error.
    		m_node.displayError(e);
    		return false;
    	}
    	return true;
    }
}
