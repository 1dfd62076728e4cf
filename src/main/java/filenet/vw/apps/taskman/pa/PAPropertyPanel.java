/*
 * Builds the settings and status window for a Process Analyzer node and keeps it in sync with that
 * node's properties and live statistics. The constructor builds five tabs: Status, General,
 * Database, Scheduler and Advanced. resetProperties then fills the fields from
 * m_node.getPAProperties(), and refresh sets which fields can be edited from the node's running
 * state. Apply or OK validates the fields, writes them into a copy of the properties, saves that
 * copy to the node's properties file and hands it back to the node. Statistics snapshots pushed
 * through updateStatistics fill the read-only Status tab, and the nested ConnectedServersPanel
 * adds or drops one row per process engine host.
 */
package filenet.vw.apps.taskman.pa;

import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.monitor.PAStatisticFormatter;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.VWTaskLoggingPanel;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PAPropertyPanel extends VWTaskPropertyPanel
{
    // Data members ------------------------------------------------------------
    PANode m_node = null;
    /**
     * Holds every tab; validateProperties asks it to check the required fields of all tabs before
     * anything is saved.
     */
    VWTaskTabbedPane m_tabbedPane = null;

    // Status panel data members 
    JLabel m_iconLabel = null;
    /**
     * Turns the long counters of a snapshot into display text for the statistics fields.
     */
    PAStatisticFormatter m_formatter = new PAStatisticFormatter();
    
    /**
     * Read-only status text; starts as Stopped and is changed only through setStatus.
     */
    JTextField m_paStatus = null;
    JTextField m_numberOfCollectedEvents = null;
    JTextField m_numberOfPublishedEvents = null;
    JTextField m_numberOfCommittedEvents = null;
    /**
     * Stays null unless the node's ShowCommittedEvents boolean property was set when the Status
     * tab was built, so every use checks for null first.
     */
    JTextField m_numberOfQueuedEvents = null;
    /**
     * The erroneous and uncollectible fields and their labels are shown only while the matching
     * count is above zero.
     */
    JTextField m_numberOfErroneousEvents = null;
    JLabel m_erroneousEventsLabel = null;
    JTextField m_numberOfUncollectibleEvents = null;
    JLabel m_uncollectibleEventsLabel = null;
    /**
     * One row per connected process engine host, or a single "---" row when there is none; it
     * calls back into this panel to re-lay itself out.
     */
    ConnectedServersPanel m_connectedServersPanel = null;
    JLabel m_connectedServersLabel = null;
    
    // General and advanced settings data members
    JTextField m_tempDir = null;
    /**
     * Registry port, data port, the two memory sizes and cache size can be edited only while the
     * node is stopped (see refresh).
     */
    VWTaskNumericProperty m_registryPort = null;
    VWTaskNumericProperty m_dataPort = null;
    VWTaskNumericProperty m_publishInterval = null;
    VWTaskNumericProperty m_javaMinMem = null;
    VWTaskNumericProperty m_javaMaxMem = null;
    
    // Database panel data members
    JTextField m_dbHost = null;
    VWTaskNumericProperty m_dbPort = null;
    JTextField m_dbInstance = null;
    JTextField m_dbUser = null;
    JPasswordField m_dbPassword = null;
    
    // Cache size and adjusted measures settings
    VWTaskNumericProperty m_cacheSize = null;
    /**
     * Holds exactly the two items VWResource.On and VWResource.Off; the choice is saved to
     * analyzer.showAdjustedMeasures as true or false.
     */
    JComboBox m_showAdjMeasures = null;

    PASchedulerPanel m_schedulerPanel = null;
    VWTaskLoggingPanel m_loggingPanel = null;
    
    /**
     * Passed as the third argument of panel.add to mark whether a field must be filled for the
     * tab's validation.
     */
    private static final boolean REQUIRED = true;
    private static final boolean NOT_REQUIRED = false;

    // Constructor -------------------------------------------------------------
    public PAPropertyPanel(PANode node) throws Exception
    {
        super();
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        // The order matters: addTabbedPane creates every field that resetProperties fills and that
        // refresh enables or disables, so either call made first would hit null fields.
        m_node = node;
        addTabbedPane();
        resetProperties();
        refresh();
        // The listener is registered only after the first fill and refresh have run.
        m_tabbedPane.addVWTaskPropertyChangedListener(this);
    }

    // Methods -----------------------------------------------------------------
    public void refresh()
    {
        try
        {
            // Everything below follows from this one flag: stopped makes the startup-only settings
            // editable and resets the status display.
            boolean stopped = !m_node.isStarted();
            
            m_iconLabel.setIcon(m_node.getIcon32());
            
            // These settings are locked while the node runs; publish interval, temp directory and
            // all database fields stay editable either way.
            m_registryPort.setEditable(stopped);
            m_dataPort.setEditable(stopped);
            m_javaMinMem.setEditable(stopped);
            m_javaMaxMem.setEditable(stopped);
            m_cacheSize.setEditable(stopped);
            m_loggingPanel.setEnabled(stopped);
            m_showAdjMeasures.setEnabled(stopped);
            
            // When stopped, updateStatistics(null) shows Stopped and blanks the counters. When
            // running but still showing Stopped, the text moves to Running until a real snapshot
            // gives a finer status.
            if (stopped == true)
                updateStatistics(null);
            else if (m_paStatus.getText().equals(VWResource.Stopped))
            	setStatus(VWResource.Running);
        }
        catch (Exception e)
        {
            m_node.displayError(e);        
        }
    }
    
    public void actionPerformed(ActionEvent event)
    {
        // The action command alone picks the branch; OK and APPLY run the same path, as do RESET
        // and CANCEL.
        String actionCMD = event.getActionCommand();
        Object eventTarget = event.getSource();
        
        try
        {
            if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0) || 
                (VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0))
            {
                // Nothing is written unless validation passes; validateProperties shows its own
                // error and returns false.
                if (validateProperties())
                    applyProperties();
            }      
            else if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0) || 
                     (VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0))
            {
                // Cancel and Reset both reload the fields from the node's current properties,
                // which drops unsaved edits.
                resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            {
                m_node.displayHelp();
            }
        }
        catch (Exception ex)
        {
            // Any failure from apply, reset or help is shown through the node, not thrown to the
            // Swing event source.
            m_node.displayError(ex);
        }
    }
    
    public void applyProperties() throws Exception
    {
        // Writes the field values into a copy of the node's properties, saves the copy to disk and
        // only then passes it to the node. On any failure the node keeps its old property set.
        PANodeUtil util = new PANodeUtil();

        // A clone is edited so the node's live Properties stay unchanged if validation of the
        // adjusted measure change or the file write throws.
        Properties props = (Properties) m_node.getPAProperties().clone();
    
        props.setProperty("analyzer.uncprefix", m_tempDir.getText().trim());
        props.setProperty("analyzer.rmiPortNumber", m_registryPort.getText().trim());
        props.setProperty("analyzer.portNumber", m_dataPort.getText().trim());
        props.setProperty("analyzer.heartbeat.interval", m_publishInterval.getText().trim());
        props.setProperty("analyzer.javaMinMem", m_javaMinMem.getText().trim());
        props.setProperty("analyzer.javaMaxMem", m_javaMaxMem.getText().trim());
        
        props.setProperty("analyzer.db.server", m_dbHost.getText().trim());
        props.setProperty("analyzer.db.port", m_dbPort.getText().trim());
        props.setProperty("analyzer.db.instance", m_dbInstance.getText().trim());
        // User name and password are stored together as one analyzer.db.token value built by
        // PANodeUtil.getEString; resetProperties splits it back with getDString.
        props.setProperty("analyzer.db.token", util.getEString(m_dbUser.getText().trim(), new String(m_dbPassword.getPassword())));
        
        props.setProperty("analyzer.fact.MaxCacheSize", m_cacheSize.getText().trim());
        // The same cache size text goes under two keys, analyzer.fact.MaxCacheSize and
        // analyzer.cachesize; resetProperties reads back only analyzer.cachesize.
        props.setProperty("analyzer.cachesize", m_cacheSize.getText().trim());
        
        props.setProperty("analyzer.logfile", m_loggingPanel.getLogPath());
        props.setProperty("analyzer.loglevel", m_loggingPanel.getLogLevel().toString());
        
        // The scheduler tab writes its own keys into the same copy, so they are saved in the one
        // file write below.
        m_schedulerPanel.applyProperties(props);
        
        // Adjusted measures can change only while the node is stopped. While it runs, the combo
        // box is disabled and the saved value is left as it was.
        if (m_node.isStarted() == false)
        {
            boolean value = ((String) m_showAdjMeasures.getSelectedItem()).equals(VWResource.On) ? true : false;
            // new Boolean(String) is true only for "true" in any case, so a missing key (null)
            // counts as false. For example, a missing key with On selected gives false != true and
            // triggers a change.
            boolean curValue = (new Boolean(props.getProperty("analyzer.showAdjustedMeasures"))).booleanValue(); 
            
            if (value != curValue)
            {
                try
        		{
                	// The node change runs before the file write; an exception other than the OLAP
                	// warning leaves this method before the file is touched.
                	m_node.changeAdjustedMeasureSetting(value);
        		}
            	catch (VWException ex)
            	{
            		String key = ex.getKey();
            		// A VWException whose key starts with the OLAP prefix is shown as a warning,
            		// and saving goes on with the new value. Any other key, or a null key, is
            		// rethrown to actionPerformed.
            		if (key != null && key.startsWith("pa.publisher.udf.UDFAdmin.OLAPException"))
            			VWTaskCore.getInstance().displayWarning(ex.getMessage());
            		else
            			throw ex;
            	}
                // Recorded only when the value differed, so an unchanged setting leaves the stored
                // text as it was (for example, "TRUE" is not rewritten).
                props.setProperty("analyzer.showAdjustedMeasures", new Boolean(value).toString());
            }
        }
        
        FileOutputStream propFile = null;
        
        try
        {
            // append=false truncates the file, so the whole property set is rewritten each time.
            propFile = new FileOutputStream(m_node.getPAPropertiesPath(), false);
            props.store(propFile, null);
            // Reached only after store succeeds, so the node and the file hold the same values.
            m_node.setPAProperties(props);
        }
        catch (Exception e)
        {
            // Any write failure becomes a VWException that names the properties file and carries
            // the underlying message, and the node keeps its old properties.
            throw new VWException("vw.apps.taskman.pa.VWPAPropertyPanel.ErrorUpdatingPropsFile",
                                  "Error updating {0} properties file: {1}",
                                  filenet.vw.apps.taskman.pa.resources.VWResource.ProcessAnalyzer, e.getLocalizedMessage());
        }
        finally
        {
            if (propFile != null)
            {
                try
                {
                    // Close errors are swallowed here so that they cannot hide a successful save
                    // or the error already being thrown.
                    propFile.close();
                    propFile = null;
                }
                catch (Exception e) {}
            }
       }   
       
       // Fires the panel's property-changed event with id 1; resetProperties uses id 2.
       taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1)); 
    }

    public void resetProperties() throws Exception
    {
        // Reads straight from the node's properties without copying, since this method only reads
        // them.
        Properties props = m_node.getPAProperties();
        
        m_tempDir.setText(props.getProperty("analyzer.uncprefix", ""));
        // Missing port keys fall back to 32771 for the registry port and 32772 for the data port;
        // every other missing key leaves its field empty.
        m_registryPort.setText(props.getProperty("analyzer.rmiPortNumber", "32771"));
        m_dataPort.setText(props.getProperty("analyzer.portNumber", "32772"));
        m_publishInterval.setText(props.getProperty("analyzer.heartbeat.interval", ""));
        m_javaMinMem.setText(props.getProperty("analyzer.javaMinMem", ""));
        m_javaMaxMem.setText(props.getProperty("analyzer.javaMaxMem", ""));
        
        m_dbHost.setText(props.getProperty("analyzer.db.server", ""));
        m_dbPort.setText(props.getProperty("analyzer.db.port", ""));
        m_dbInstance.setText(props.getProperty("analyzer.db.instance", ""));

        // Splits the stored token into user name and password. A null result leaves both fields
        // empty, and a missing key passes "" to getDString.
        VWAuthItem authItem =  (new PANodeUtil()).getDString(props.getProperty("analyzer.db.token", ""));
        m_dbUser.setText((authItem != null) ? authItem.getName() : "");
        m_dbPassword.setText((authItem != null) ? authItem.getPassword() : "");
        
        m_cacheSize.setText(props.getProperty("analyzer.cachesize", ""));

        // Log path and level are filled by resetLogSettings, which supplies its own defaults.
        resetLogSettings();
        
        String tmp = props.getProperty("analyzer.showAdjustedMeasures");
        // Any casing of "true" selects On; a missing key or any other text selects Off.
        if ((tmp != null) && (tmp.compareToIgnoreCase("true") == 0))
            m_showAdjMeasures.setSelectedItem(VWResource.On);
        else
            m_showAdjMeasures.setSelectedItem(VWResource.Off);

        // The scheduler tab loads its values from the same properties object.
        m_schedulerPanel.resetProperties(props);
        
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
    }

    /**
     * Shows one statistics snapshot on the Status tab. A null snapshot means no data: the status
     * is Unknown if the node runs and Stopped if not, and the counters are cleared. The work is
     * wrapped in a Runnable and passed to VWTaskUtil.performUIOperation.
     */
    public void updateStatistics(final PAStatisticsSnapShot stats)
    {
        Runnable doUpdateStatistics = new Runnable() 
        {
            public void run()
            {
                if (stats == null)
                {
                    // Reached from refresh when the node is stopped, and by any caller that passes
                    // null.
                    setStatus(m_node.isStarted() ? VWResource.Unknown : VWResource.Stopped);
                    clearStatistics();
                    return;
                }
                
                String paStatus;
                // Maps the snapshot's current job code to a status string: codes 5 to 10 and 12
                // each have their own text, and every other code, 11 included, shows Unknown.
                switch (stats.getCurrentJob())
                {
                    case 5: 
                        paStatus = VWResource.Running; 
                        break;          
                    case 6: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.ProcessingCubes; 
                        break;   
                    case 7: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.PruningIsolatedRegion; 
                        break; 
                    case 8: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.PruningEvents; 
                        break; 
                    case 9: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.RebuildingOLAP; 
                        break;
                    case 10: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.ProcessingWIPCubes; 
                        break;
                    case 12: 
                        paStatus = filenet.vw.apps.taskman.pa.resources.VWResource.Upgrading; 
                        break;        
                    default: 
                        paStatus = VWResource.Unknown; 
                        break;
                }
                setStatus(paStatus);
                
                PublisherStatisticsSnapShot pubStats = stats.getPublisherStats();
                DataCollectorStatisticsSnapShot dcStats = stats.getDataCollectorStats();
                
                // A snapshot with either sub-snapshot missing is treated like no data and clears
                // the counters instead of showing partial values.
                if ((pubStats != null) && (dcStats != null))
                {
                    PEStatisticsSnapShot[] peStats = dcStats.getProcessEngineStats();
                    
                    m_numberOfCollectedEvents.setText(m_formatter.formatLong(dcStats.getEventsCollectedSinceStart()));
                    m_numberOfPublishedEvents.setText(m_formatter.formatLong(pubStats.getEventsPublishedSinceStart()));
                    m_numberOfQueuedEvents.setText(m_formatter.formatLong(stats.getNumberOfQueuedEvents()));
                    
                    m_numberOfUncollectibleEvents.setText(m_formatter.formatLong(dcStats.getNumberOfUncollectibleEvents()));
                    // The uncollectible and erroneous rows stay hidden while their counts are 0.
                    // For example, a count of 3 shows the field and its red label, and a count of
                    // 0 hides both.
                    m_numberOfUncollectibleEvents.setVisible((dcStats.getNumberOfUncollectibleEvents() > 0));
                    
                    m_uncollectibleEventsLabel.setVisible((dcStats.getNumberOfUncollectibleEvents() > 0));
                    
                    m_numberOfErroneousEvents.setText(m_formatter.formatLong(pubStats.getNumberOfErroneousEvents()));
                    m_numberOfErroneousEvents.setVisible((pubStats.getNumberOfErroneousEvents() > 0));
                    
                    m_erroneousEventsLabel.setVisible((pubStats.getNumberOfErroneousEvents() > 0));
                    
                    // The committed row exists only when the ShowCommittedEvents property was set
                    // when the tab was built.
                    if (m_numberOfCommittedEvents != null)
                        m_numberOfCommittedEvents.setText(m_formatter.formatLong(pubStats.getEventsCommittedSinceStart()));
                    
                    m_connectedServersPanel.refresh(peStats);
                    // Plural label only for two or more engines; one engine, or an empty array,
                    // keeps the singular label.
                    if (peStats.length > 1)
                    	m_connectedServersLabel.setText(filenet.vw.apps.taskman.pa.resources.VWResource.ConnectedProcessEngines + ":");
                    else
                    	m_connectedServersLabel.setText(filenet.vw.apps.taskman.pa.resources.VWResource.ConnectedProcessEngine + ":");
                }
                else
                    clearStatistics();
            }
        };
        
        // The true argument goes to the UI helper together with the Runnable; the stats parameter
        // is final because the anonymous class captures it.
        VWTaskUtil.performUIOperation(doUpdateStatistics, true);
    }

    /**
     * Resets the Status tab to its no-data look: "---" counters, hidden error rows, a single "---"
     * server row and the singular server label.
     */
    private void clearStatistics()
    {
        m_numberOfCollectedEvents.setText("---");
        m_numberOfPublishedEvents.setText("---");
        m_numberOfQueuedEvents.setText("---");         
        m_numberOfUncollectibleEvents.setVisible(false);
        m_uncollectibleEventsLabel.setVisible(false);
        m_numberOfErroneousEvents.setVisible(false);
        m_erroneousEventsLabel.setVisible(false);
        m_connectedServersPanel.refresh(null);
        m_connectedServersLabel.setText(filenet.vw.apps.taskman.pa.resources.VWResource.ConnectedProcessEngine + ":");
        
        if (m_numberOfCommittedEvents != null)
            m_numberOfCommittedEvents.setText("---");
    }
    
    /**
     * Status text changes go through the same UI helper as statistics updates, so refresh and
     * updateStatistics can both call this.
     */
    protected void setStatus(final String status)
    {
        Runnable doSetStatus = new Runnable() 
        {
            public void run()
            {
                m_paStatus.setText(status);
            }
        };
        
        VWTaskUtil.performUIOperation(doSetStatus, true);
    }
    
    private void resetLogSettings()
    {
        Properties props = m_node.getPAProperties();

        // A missing or empty analyzer.logfile falls back to the node's install directory with
        // palog.txt appended directly, with no separator added here.
        String logPath = props.getProperty("analyzer.logfile", null);
        if ((logPath == null) || (logPath.equals("")))
            logPath = m_node.getInstallDirectory() + "palog.txt";
        m_loggingPanel.setLogPath(logPath);
        
        // A missing analyzer.loglevel falls back to WARNING; applyProperties stores the level's
        // toString, which is read back here through Level.parse.
        m_loggingPanel.setLogLevel(Level.parse(props.getProperty("analyzer.loglevel", Level.WARNING.toString())));
    }
    
    private void addTabbedPane()
    {
        // Builds the five tabs in display order: Status, General, Database, Scheduler and
        // Advanced. Each builder also creates the fields it holds, which is why the constructor
        // calls this before resetProperties.
        m_tabbedPane = new VWTaskTabbedPane();
        m_tabbedPane.addTab(VWResource.Status, getStatusPanel());
        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
        m_tabbedPane.addTab(VWResource.Database, getDatabasePanel());
        // The scheduler tab is kept in a field so that applyProperties and resetProperties can
        // pass it the properties.
        m_schedulerPanel = new PASchedulerPanel();
        m_tabbedPane.addTab(filenet.vw.apps.taskman.pa.resources.VWResource.Scheduler, m_schedulerPanel);
        m_tabbedPane.addTab(VWResource.Advanced, getAdvancedPanel());
        add(m_tabbedPane, BorderLayout.CENTER);
    }
    
    private VWTaskTabPanel getStatusPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Row 0 holds the node's icon and the title, row 1 holds the status and statistics boxes,
        // and row 2 holds a strut with weighty 1.0 that takes up spare height so the content stays
        // at the top.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(4,10,0,0);
        
        c.gridx = 0;
        c.gridy = 0;
        
        // Kept in a field so refresh can replace the icon when the node's state changes.
        m_iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
        panel.add(m_iconLabel, c);
        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        c.gridy = 0;
        c.gridx = 1;
        c.insets = new Insets(15,10,0,0);
        // REMAINDER lets the title run across every remaining column of row 0.
        c.gridwidth = GridBagConstraints.REMAINDER;
           
        panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.ProcessAnalyzer), c);
      
        c.gridy = 1;
        c.gridx = 0;
        
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0;
        c.insets = new Insets(20,0,0,0);      
        panel.add(getStatusProperties(), c);
        
        c.gridy = 2;
        c.gridx = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0,0,0,0);    
        panel.add(Box.createHorizontalStrut(0), c);
   
        return panel;
    }

    private JPanel getStatusProperties()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 0.0;
        c.insets = new Insets(3,10,0,10);

        c.gridx = 0;
        // A new GridBagConstraints starts with gridy RELATIVE (-1), so this first increment puts
        // the status box on row 0 and the next one puts the statistics box on row 1.
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 1.0;
        panel.add(getStatusStatusPanel(), c);
        c.gridx = 1;
        c.weightx = 0.0;
        // A fixed 100-pixel strut in column 1 keeps a right margin beside each box, while column 0
        // (weightx 1.0) takes the spare width.
        panel.add(Box.createHorizontalStrut(100), c);

        c.insets = new Insets(15,10,0,10);
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 1.0;
        panel.add(getStatusStatisticsPanel(), c);
        c.gridx = 1;
        c.weightx = 0.0;
        panel.add(Box.createHorizontalStrut(100), c);

        return panel;
    }

    private JPanel getStatusStatusPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.gray));
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.0;

        c.insets = new Insets(5,10,5,5);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel(VWResource.Status + ":"), c);

        // Starts as Stopped and is read by refresh, which replaces Stopped with Running once the
        // node has started.
        m_paStatus = new JTextField(VWResource.Stopped);
        m_paStatus.setBorder(null);
        m_paStatus.setEditable(false);
        c.gridx = 1;
        c.weightx = 1.0;
        c.gridwidth = 1;
        c.insets = new Insets(5,5,5,5);
        panel.add(m_paStatus, c);
        
        return panel;
    }

    private JPanel getStatusStatisticsPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.gray));
        
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.0;

        // Thin struts that span both columns frame the label and value rows at the top and bottom
        // of the box.
        c.insets = new Insets(2,0,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.gridwidth = 2;
        panel.add(Box.createHorizontalStrut(1), c);
        
        c.insets = new Insets(3,10,0,0);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0;
        // Label text starts singular; updateStatistics switches it to plural when two or more
        // engines are reported.
        m_connectedServersLabel = new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.ConnectedProcessEngine + ":");
        panel.add(m_connectedServersLabel, c);

        // Built with this panel as owner; its constructor already calls refresh(null), so it
        // starts with the "---" row and calls refreshLayout on this panel while it is still being
        // built.
        m_connectedServersPanel = new ConnectedServersPanel(this);
        c.insets = new Insets(0,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_connectedServersPanel, c);

        c.insets = new Insets(3,10,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.EventsCollected + ":"), c);

        m_numberOfCollectedEvents = new JTextField();
        m_numberOfCollectedEvents.setBorder(null);
        m_numberOfCollectedEvents.setEditable(false);
        
        c.insets = new Insets(3,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_numberOfCollectedEvents, c);

        c.insets = new Insets(3,10,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.EventsPublished + ":"), c);

        m_numberOfPublishedEvents = new JTextField();
        m_numberOfPublishedEvents.setBorder(null);
        m_numberOfPublishedEvents.setEditable(false);
        c.insets = new Insets(3,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_numberOfPublishedEvents, c);
    
        // The committed-events row is added only when this node property is true; otherwise the
        // field stays null for the panel's whole life.
        if (m_node.getBooleanProperty("TaskManager.ProcessAnalyzer.Status.ShowCommittedEvents"))
        {
            c.insets = new Insets(3,10,0,0);
            c.gridx = 0;
            c.gridy++;
            c.weightx = 0.0;
            c.gridwidth = 1;
            panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.EventsCommitted + ":"), c);

            m_numberOfCommittedEvents = new JTextField();
            m_numberOfCommittedEvents.setBorder(null);
            m_numberOfCommittedEvents.setEditable(false);
            c.insets = new Insets(3,10,0,10);
            c.gridx = 1;
            c.weightx = 1.0;
            panel.add(m_numberOfCommittedEvents, c);
        }

        c.insets = new Insets(3,10,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.QueuedEvents + ":"), c);

        m_numberOfQueuedEvents = new JTextField();
        m_numberOfQueuedEvents.setBorder(null);
        m_numberOfQueuedEvents.setEditable(false);
        c.insets = new Insets(3,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_numberOfQueuedEvents, c);
        
        c.insets = new Insets(3,10,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        // Label and field are red. The field starts hidden here, and the label is hidden by the
        // first updateStatistics or clearStatistics call, which the constructor's refresh makes
        // when the node is stopped.
        m_uncollectibleEventsLabel = new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.NumberOfUncollectibleEvents + ":");
        m_uncollectibleEventsLabel.setForeground(Color.red);
        panel.add(m_uncollectibleEventsLabel, c);

        m_numberOfUncollectibleEvents = new JTextField();
        m_numberOfUncollectibleEvents.setBorder(null);
        m_numberOfUncollectibleEvents.setEditable(false);
        m_numberOfUncollectibleEvents.setVisible(false);
        m_numberOfUncollectibleEvents.setForeground(Color.red);
        c.insets = new Insets(3,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_numberOfUncollectibleEvents, c);

        c.insets = new Insets(3,10,0,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        m_erroneousEventsLabel = new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.NumberOfErroneousEvents + ":");
        m_erroneousEventsLabel.setForeground(Color.red);
        panel.add(m_erroneousEventsLabel, c);

        m_numberOfErroneousEvents = new JTextField();
        m_numberOfErroneousEvents.setBorder(null);
        m_numberOfErroneousEvents.setEditable(false);
        m_numberOfErroneousEvents.setVisible(false);
        m_numberOfErroneousEvents.setForeground(Color.red);
        c.insets = new Insets(3,10,0,10);
        c.gridx = 1;
        c.weightx = 1.0;
        panel.add(m_numberOfErroneousEvents, c);
        
        c.insets = new Insets(0,0,5,0);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.gridwidth = 2;
        panel.add(Box.createHorizontalStrut(1), c);
        
        return panel;    
    }
    
    private VWToolbarBorder getGeneralPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
 
        // Returns the bordered wrapper; the rows below are added to the inner panel passed into
        // it.
        VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.GeneralSettings, 0, panel);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        
        c.insets = new Insets(10, 10, 0, 5);
        c.weighty = 0;
        c.weightx = 0;

        c.gridx = 0;
        // Each row puts a label in column 0 with weightx 0 and the field in column 1 with weightx
        // 1.0, so only the fields stretch. The label text comes from the field's name.
        c.gridy++;
        m_publishInterval = new VWTaskNumericProperty("");
        m_publishInterval.setName(filenet.vw.apps.taskman.pa.resources.VWResource.PublishingInterval);
        panel.add(new JLabel(m_publishInterval.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        // Publish interval and cache size are marked required; temp directory and both memory
        // sizes are not.
        panel.add(m_publishInterval, c, REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_tempDir = new JTextField("");
        m_tempDir.setName(filenet.vw.apps.taskman.pa.resources.VWResource.TempDirectory);
        panel.add(new JLabel(m_tempDir.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_tempDir, c, NOT_REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_javaMinMem = new VWTaskNumericProperty("");
        m_javaMinMem.setName(VWResource.JavaMinMemory);
        panel.add(new JLabel(m_javaMinMem.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_javaMinMem, c, NOT_REQUIRED);
 
        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_javaMaxMem = new VWTaskNumericProperty("");
        m_javaMaxMem.setName(VWResource.JavaMaxMemory);
        panel.add(new JLabel(m_javaMaxMem.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_javaMaxMem, c, NOT_REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_cacheSize = new VWTaskNumericProperty("");
        m_cacheSize.setName(filenet.vw.apps.taskman.pa.resources.VWResource.CachedRowsPerTable);
        panel.add(new JLabel(m_cacheSize.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_cacheSize, c, REQUIRED);

        // A final full-width strut with weighty 1.0 takes up spare height so the rows stay at the
        // top.
        c.insets = new Insets(0,0,0,0);
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;    
        panel.add(Box.createHorizontalStrut(0), c);

        return borderPanel;
    }
    
    private VWToolbarBorder getDatabasePanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
        
        VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.DatabaseSettings, 0, panel);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;

        c.insets = new Insets(10,10,0,5);
        c.weighty = 0;
        c.weightx = 0;
        
        c.gridx = 0;
        c.gridy++;
        m_dbHost = new JTextField("");
        m_dbHost.setName(VWResource.DatabaseHost);
        panel.add(new JLabel(m_dbHost.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        // Host, port and user name are required; instance and password are not.
        panel.add(m_dbHost, c, REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_dbPort = new VWTaskNumericProperty("");
        m_dbPort.setName(VWResource.DatabasePort);
        panel.add(new JLabel(m_dbPort.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_dbPort, c, REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_dbInstance = new JTextField("");
        m_dbInstance.setName(VWResource.DatabaseInstance);
        panel.add(new JLabel(m_dbInstance.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_dbInstance, c, NOT_REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_dbUser = new JTextField("");
        m_dbUser.setName(VWResource.DatabaseUserName);
        panel.add(new JLabel(m_dbUser.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_dbUser, c, REQUIRED);

        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_dbPassword = new JPasswordField("");
        m_dbPassword.setName(VWResource.DatabasePassword);
        panel.add(new JLabel(m_dbPassword.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_dbPassword, c, NOT_REQUIRED);

        c.insets = new Insets(0,0,0,0);
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;    
        panel.add(Box.createHorizontalStrut(0), c);

        return borderPanel;
    }
    
    /**
     * Stacks the advanced settings box above the logging panel, with a trailing strut with weighty
     * 1.0 below them to take up spare height.
     */
    private VWTaskTabPanel getAdvancedPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy++;    
        panel.add(getAdvancedSettingsPanel(), c);

        c.insets = new Insets(10, 0, 0, 0);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy++;    
        // Created here because applyProperties, resetLogSettings and refresh all use this logging
        // panel.
        m_loggingPanel = new VWTaskLoggingPanel();
        panel.add(m_loggingPanel, c);

        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;    
        panel.add(Box.createHorizontalStrut(0), c);
        
        return panel;
    }
    
    private VWToolbarBorder getAdvancedSettingsPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
    
        VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.AdvancedSettings, 0, panel);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        
        c.insets = new Insets(10,10,0,5);
        c.weighty = 0;
        c.weightx = 0;

        c.gridx = 0;
        c.gridy++;   
        // Both port fields are required; the adjusted measures combo box is added without a
        // required flag.
        m_registryPort = new VWTaskNumericProperty("");
        m_registryPort.setName(VWResource.RegistryPort);
        panel.add(new JLabel(m_registryPort.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_registryPort, c, REQUIRED);
 
        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        m_dataPort = new VWTaskNumericProperty("");
        m_dataPort.setName(VWResource.DataPort);
        panel.add(new JLabel(m_dataPort.getName() + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_dataPort, c, REQUIRED);
        
        c.weighty = 0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        panel.add(new JLabel(filenet.vw.apps.taskman.pa.resources.VWResource.AdjustedMeasures + ":"), c);
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridx = 1;
        // The item order is On then Off; applyProperties compares the selected item with
        // VWResource.On, and resetProperties selects by the same strings.
        String[] items = new String[2];
        items[0] = VWResource.On;
        items[1] = VWResource.Off;
        m_showAdjMeasures = new JComboBox(items);
        panel.add(m_showAdjMeasures, c);
        
        c.insets = new Insets(0,0,0,0);
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;    
        panel.add(Box.createHorizontalStrut(0), c);
        
        return borderPanel;
    }

    /**
     * Returns true only when every tab's required fields pass and both memory sizes are integers
     * with maximum ≥ minimum. Any failure is shown as an error and the method returns false.
     */
    private boolean validateProperties()
    {
        try
        {
            // Checks the required flags of every tab first; a failure here throws, and the memory
            // checks below are skipped.
            m_tabbedPane.validateProperties();
            
            // Both memory fields must parse as integers at this point, so an empty or non-numeric
            // value ends validation with the parse error shown.
            int javaMinMem = Integer.parseInt(m_javaMinMem.getText().trim());
            int javaMaxMem = Integer.parseInt(m_javaMaxMem.getText().trim());
            
            // For example, min 512 and max 256 fail with InvalidJavaMemory, and equal values pass.
            if (javaMaxMem < javaMinMem)
                throw new Exception(VWResource.InvalidJavaMemory);
            
            return true;
        }
        catch (Exception e)
        {
            VWTaskCore.getInstance().displayError(e, false);
        }
        
        return false;
    }

    /**
     * Called by ConnectedServersPanel after it adds or removes rows, so the panel sizes and paints
     * itself again.
     */
    private void refreshLayout()
    {
        invalidate();
        validate();
        repaint();
    }
       
    /**
     * Keeps one read-only text row per process engine host name, stored in serversMap under that
     * name. When no host is present, it shows the single placeholder row "---".
     */
    private static class ConnectedServersPanel extends JPanel
    {
        /**
         * Panel to re-lay out after rows change.
         */
        private final PAPropertyPanel owner; 
        /**
         * One constraints object is shared by every addServer call, so gridy keeps counting up and
         * each new row goes below every earlier one, even after rows are removed.
         */
        GridBagConstraints c = null;
        /**
         * Maps host name to its text field; the field's name is set to the same string so
         * removeServer can find the map key from the field.
         */
        Map serversMap = Collections.synchronizedMap(new HashMap(5));
        /**
         * Set by addServer or removeServer during one refresh call, so the owner re-lays out only
         * when rows really changed.
         */
        boolean bLayoutChanged = false;
        
        public ConnectedServersPanel(PAPropertyPanel owner)
        {
            super(new GridBagLayout());
            this.owner = owner;
            c = new GridBagConstraints();
            c.insets = new Insets(3,0,0,0);
            refresh(null);
        }
        
        /**
         * Adds rows for new hosts, removes rows for hosts that have left, then fixes the
         * placeholder. Example: with {"---"} and hosts A and B, rows A and B are added, the
         * placeholder is removed because the size is 3 and above 1, and the layout is refreshed.
         * With null, every real host row is removed and "---" comes back.
         */
        public synchronized void refresh(PEStatisticsSnapShot[] peStats)
        {
            // Cleared at the start so only changes made in this call trigger refreshLayout.
            bLayoutChanged = false;
            
            if (peStats != null)
            {
                for (int i = 0; i < peStats.length; i++)
                {
                    String hostName = peStats[i].getHostName();
                    // The containsKey check keeps a host name that appears twice in the array, or
                    // is already shown, from getting a second row.
                    if (serversMap.containsKey(hostName) == false)
                        addServer(hostName);
                }
            }
            
            // The keys are copied to an array first because removeServer changes the map during
            // this loop.
            String[] serverNames = (String[]) serversMap.keySet().toArray(new String[0]);
            
            for (int i = 0; i < serverNames.length; i++)
            {
                boolean bFound = false;
                
                if (peStats != null)
                {
                    for (int j = 0; j < peStats.length; j++)
                    {
                        if (peStats[j].getHostName().equals(serverNames[i]))
                        {
                            bFound = true;
                            break;
                        }
                    }
                }
                
                // The placeholder is never removed in this loop; the size checks below decide
                // whether it stays.
                if ((bFound == false) && (!serverNames[i].equals("---")))
                    removeServer((JTextField) serversMap.get(serverNames[i]));
            }
            
            // An empty map gets the placeholder back; a map with the placeholder plus at least one
            // real host loses it.
            if (serversMap.size() == 0)
                addServer("---"); 
            else if ((serversMap.size() > 1) && (serversMap.containsKey("---")))
            	removeServer((JTextField) serversMap.get("---")); 

            if (bLayoutChanged)
                owner.refreshLayout();
        }

        private void addServer(String name)
        {
            // Marks the layout as changed so refresh calls the owner's refreshLayout before it
            // returns.
            bLayoutChanged = true;
            
            JTextField field = new JTextField(name);
            field.setBorder(null);
            field.setEditable(false);
            // The name doubles as the map key so removeServer can find it from the field alone.
            field.setName(name);
            serversMap.put(name, field);
        
            c.gridx = 0;
            // gridy grows with each added row; starting from RELATIVE (-1), the first row goes at
            // 0.
            c.gridy++;
            c.weightx = 1.0;
            c.weighty = 0;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            add(field, c);
        }
        
        /**
         * Takes the row off the panel and removes its map entry using the field's name as the key.
         */
        private void removeServer(JTextField field)
        {
            bLayoutChanged = true;
            
            remove(field);
            serversMap.remove(field.getName());
        }
    }
}
