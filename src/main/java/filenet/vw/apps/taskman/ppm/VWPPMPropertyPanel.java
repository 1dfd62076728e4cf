/*
 * Shows a PPM node's settings on a two-tab Swing panel, lets the user edit them, and writes them
 * back to the node. The constructor builds both tabs, then `refresh(true)` loads every field from
 * `m_ppmNode` through `resetProperties`. `refresh` also locks the connection fields while the node
 * is started. `actionPerformed` sends Apply/OK through tab validation into `applyProperties`,
 * which parses the text fields and calls the node's setters. Reset/Cancel reload the fields from
 * the node. The three statistics labels are written only through the public setters, which
 * `VWPPMStatisticsThread` calls on its own loop.
 */
package filenet.vw.apps.taskman.ppm;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.ppm.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VWPPMPropertyPanel extends VWTaskPropertyPanel
{
	// variables
	VWPPMNode               m_ppmNode        = null;

	// gui variables

	VWTaskTabbedPane        m_tabbedPane     = null;
	/**
	 * Built with the node's icon in `addGeneralTab`; each `refresh` swaps in the node's current
	 * icon.
	 */
	JLabel                  m_iconLabel      = null;
	VWTaskNumericProperty   m_maxProcesses   = null;
	VWTaskNumericProperty   m_registryPort   = null;
	VWTaskNumericProperty   m_returnPort     = null;
	VWTaskNumericProperty   m_rmiBacklog     = null;
	JTextField              m_localHost      = null;
	JTextField              m_vwjsDelay      = null;
	/**
	 * The three statistics labels start at "0" / "0.0" and are only changed through the `set...`
	 * methods below.
	 */
	JLabel                  m_serverProcesses= null;
	JLabel                  m_avgCallsPerSec = null;
	JLabel                  m_avgCallsPerMin = null;
	/**
	 * Both combos list the `VWResource.On` and `VWResource.Off` strings. Apply and reset compare
	 * the selection against `VWResource.On`, so these strings must stay equal to the array items.
	 */
	JComboBox               m_debugPPM       = null;
	JComboBox               m_debugServer    = null;
	
	// constants
	private static final boolean REQUIRED     = true;
	private static final boolean NOT_REQUIRED = false;
	//----------------------------------------------------------------------
	// VWPPMPropertyPanel
	//----------------------------------------------------------------------
	public VWPPMPropertyPanel(VWPPMNode ppmNode)
	{
		// The tabs must be built before `refresh`, because `refresh` and `resetProperties`
		// dereference every field that `addTabbedPane` creates.
		super();

		setDoubleBuffered(true);

		setLayout(new BorderLayout());

		m_ppmNode = ppmNode;

		addTabbedPane();
		// A full refresh runs `resetProperties`, which loads the node's values and fires change
		// event 2 before the tab listener below is registered.
		refresh(true);

		// Listen to any event triggered in the property tabs
		m_tabbedPane.addVWTaskPropertyChangedListener(this);
	}
	//----------------------------------------------------------------------
	// refresh
	//----------------------------------------------------------------------
	public void refresh(boolean fullRefresh) 
	{
		// With `fullRefresh` false, only the icon and editability change, so values the user has
		// typed are kept.
		if(fullRefresh)
			resetProperties();
		
		// For example, a started node gives `stopped == false`, so the five fields below become
		// read-only. Max processes and the debug combos stay editable in both states.
		boolean stopped 		= !m_ppmNode.isStarted();
		
		m_iconLabel.setIcon(m_ppmNode.getIcon32());
		
		// Disable/enable fields according to PPM state.
		m_registryPort.setEditable(stopped);
		m_returnPort.setEditable(stopped);
		m_rmiBacklog.setEditable(stopped);
		m_localHost.setEditable(stopped);
		m_vwjsDelay.setEditable(stopped);
	}

	public void setServerProcecess(long serverProcsInUse)
	{
		// Shows the count as a plain decimal, for example 3 becomes "3".
		m_serverProcesses.setText(Long.toString(serverProcsInUse));
	}
	
	public void setAvgCallsMinute(float avgCallsPerMinute)
	{
		// `Float.toString` formats the value, so 2.5f shows as "2.5" and 0 shows as "0.0".
		m_avgCallsPerMin.setText(Float.toString(avgCallsPerMinute));
	}
	
	public void setAvgCallsSecond(float avgCallsPerSecond)
	{
		m_avgCallsPerSec.setText(Float.toString(avgCallsPerSecond));
	}
	//----------------------------------------------------------------------
	// addTabbedPane
	//----------------------------------------------------------------------
	private void addTabbedPane()
	{
		// Create the tabbed pane
		m_tabbedPane = new VWTaskTabbedPane();

		// Add the "General" tab.
		addGeneralTab();

		// Add the "Advanced" tab.
		addAdvancedTab();

		// The tab pane fills the whole panel, since it is the only component in the center.
		add(m_tabbedPane, BorderLayout.CENTER);
	}
	//----------------------------------------------------------------------
	// addGeneralTab
	//----------------------------------------------------------------------
	private void addGeneralTab()
	{
		// Row 0 holds the icon (column 0) and the statistics block (column 1). Row 1 holds the
		// field panel across the full width.
		VWTaskTabPanel              mainPanel 	   = new VWTaskTabPanel();
		
		mainPanel.setLayout(new GridBagLayout());
		
		// Create the constraints object used to control the placement of components on the panel.
		GridBagConstraints gbConst = new GridBagConstraints();
		gbConst.fill      = GridBagConstraints.NONE;
		gbConst.anchor    = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight= 1;
		gbConst.weightx   = 0.0;
		gbConst.weighty   = 0.0;
		gbConst.insets    = new Insets(4, 10, 0, 0);
		gbConst.gridx     = 0;
		gbConst.gridy     = 0;

        // The icon cell neither stretches nor grows, because `fill` is NONE and both weights are
        // 0.
        m_iconLabel = new JLabel(m_ppmNode.getIcon32(), JLabel.LEFT);
        mainPanel.add(m_iconLabel, gbConst);

        // The statistics block stretches sideways and takes all extra width (weight 1.0 against
        // the icon's 0.0).
        gbConst.fill    = GridBagConstraints.HORIZONTAL;
        gbConst.weightx = 1.0;
        gbConst.gridy     = 0;
		gbConst.gridx     = 1;			
        mainPanel.add(createStatisticsPanel(), gbConst);
        
        VWTaskTabPanel panel = new VWTaskTabPanel();        
		panel.setLayout(new GridBagLayout());
		
		// Created with empty text; `resetProperties` fills it during construction.
		m_maxProcesses 		= new VWTaskNumericProperty("");
		// The name set here is reused as the label text, with ":" appended, just below.
		m_maxProcesses.setName(VWResource.MaxProcesses);

		m_registryPort 		= new VWTaskNumericProperty("");
		m_registryPort.setName(VWResource.RegistryPort);
		
		panel.add(new JLabel(m_maxProcesses.getName() + ":"), 		VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_maxProcesses, 		VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		
		panel.add(new JLabel(m_registryPort.getName() + ":"), 		VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_registryPort, 		VWTaskPropertyPanel.FIELD_CONSTRAINTS, REQUIRED);
		
		// A 20-pixel vertical gap placed after the two fields.
		panel.add(Box.createVerticalStrut(20), VWTaskPropertyPanel.FIELD_CONSTRAINTS);
		
		gbConst.gridy     = 1;
		gbConst.gridx     = 0;
        gbConst.fill      = GridBagConstraints.BOTH;
        // The field panel spans every column of row 1 and, with weighty 1.0, takes all extra
        // height, so row 0 stays at its natural size.
        gbConst.gridwidth = GridBagConstraints.REMAINDER;
        gbConst.weightx   = 1.0;
        gbConst.weighty   = 1.0;
        
        mainPanel.add(panel, gbConst);
        
        m_tabbedPane.addTab(VWResource.General, mainPanel);
	}
	//----------------------------------------------------------------------
	// addAdvancedTab
	//----------------------------------------------------------------------
	private void addAdvancedTab()
	{
		VWTaskTabPanel panel 		= new VWTaskTabPanel();		
		panel.setLayout(new GridBagLayout());
		// A local array, despite its `m_` prefix; both combos are built from it.
		String m_debugOptions[] 	= new String[]{VWResource.On,VWResource.Off};
		
		m_returnPort = new VWTaskNumericProperty("");
		m_returnPort.setName(VWResource.ReturnPort);
		
		m_rmiBacklog = new VWTaskNumericProperty("");
		m_rmiBacklog.setName(VWResource.RMIBacklog);
		
		m_localHost = new JTextField("");
		m_localHost.setName(VWResource.LocalHost);
		
		m_vwjsDelay = new JTextField("");
		m_vwjsDelay.setName(VWResource.VWJSDelay);

		m_debugPPM    	= new JComboBox(m_debugOptions);
		m_debugPPM.setName(VWResource.PPMDebugging);
		
		m_debugServer 	= new JComboBox(m_debugOptions);
		m_debugServer.setName(VWResource.ServerDebugging);
		
		// Rows appear in a different order from creation: return port, local host, VWJS delay, RMI
		// backlog, then the two debug combos.
		panel.add(new JLabel(m_returnPort.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_returnPort, VWTaskPropertyPanel.FIELD_CONSTRAINTS, NOT_REQUIRED);

		panel.add(new JLabel(m_localHost.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_localHost, VWTaskPropertyPanel.FIELD_CONSTRAINTS, NOT_REQUIRED);
		
		panel.add(new JLabel(m_vwjsDelay.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_vwjsDelay, VWTaskPropertyPanel.FIELD_CONSTRAINTS, NOT_REQUIRED);	
		
		panel.add(new JLabel(m_rmiBacklog.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_rmiBacklog, VWTaskPropertyPanel.FIELD_CONSTRAINTS, NOT_REQUIRED);
		
		
		panel.add(new JLabel(m_debugPPM.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		// The combos are added with only two arguments, without the required flag the other fields
		// pass.
		panel.add(m_debugPPM, VWTaskPropertyPanel.FIELD_CONSTRAINTS);

		panel.add(new JLabel(m_debugServer.getName() + ":"), VWTaskPropertyPanel.LABEL_CONSTRAINTS);
		panel.add(m_debugServer, VWTaskPropertyPanel.FIELD_CONSTRAINTS);
		
		// add the panel to the tabbed pane 		
        m_tabbedPane.addTab(VWResource.Advanced, panel);
        
	}
	//----------------------------------------------------------------------
	// createStatisticsPanel
	//----------------------------------------------------------------------
	private JPanel createStatisticsPanel()
	{
		// Any exception during construction is logged, and whatever panel exists at that point is
		// returned.
		JPanel panel = null;
		
		try
		{
			panel 					= new JPanel();
			panel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.fill      			= GridBagConstraints.NONE;
			gbConst.anchor    			= GridBagConstraints.NORTHWEST;
			gbConst.gridwidth 			= 1;
			gbConst.gridheight			= 1;
			gbConst.weightx   		= 0.0;
			gbConst.weighty   		= 0.0;
			// Layout is row 0: per-minute label and value, then per-second label and value; row 1:
			// server processes label and value.
			gbConst.insets    		= new Insets(4, 10, 0, 0);
			gbConst.gridx     		= 0;
			gbConst.gridy     		= 0;
		
			m_serverProcesses = new JLabel("0");
			m_avgCallsPerSec  = new JLabel("0.0");
			m_avgCallsPerMin  = new JLabel("0.0");

			panel.add(new JLabel(VWResource.AverageCallsMinute + ":"), gbConst);
	        
	        gbConst.gridx = 1;
	        panel.add(m_avgCallsPerMin, gbConst);
	        
	        gbConst.gridx  = 2;
	        // The 40-pixel left inset separates the per-second pair from the per-minute pair. It
	        // is set back to 10 just after.
	        gbConst.insets = new Insets(4, 40, 0, 0);
	        panel.add(new JLabel(VWResource.AverageCallsSecond + ":"), gbConst);
	        
	        gbConst.gridx 	= 3;
	        // Only the last column gets weight, so leftover width collects on the right and the
	        // columns stay packed to the left.
	        gbConst.weightx = 1.0;
	        gbConst.insets = new Insets(4, 10, 0, 0);
	        panel.add(m_avgCallsPerSec, gbConst);
	        
	        // Weight is reset so row 1's cells do not claim extra width.
	        gbConst.weightx 	= 0.0;
	        
	        gbConst.gridy  	= 1;
	        gbConst.gridx  	= 0;	        
	        panel.add(new JLabel(VWResource.ServerProcsInUse + ":"), gbConst);
	        
	        gbConst.gridx = 1;
	        gbConst.fill    = GridBagConstraints.HORIZONTAL;
	        panel.add(m_serverProcesses, gbConst);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return(panel);
	}
	//----------------------------------------------------------------------
	// actionPerformed
	//----------------------------------------------------------------------
	public void actionPerformed(ActionEvent event)
	{
		String actionCMD = event.getActionCommand();
		Object source    = event.getSource();

		try
		{
			// APPLY and OK behave the same, as do RESET and CANCEL. Any other command is ignored.
			if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 ||
				VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
			{
				// make sure we have good values for all the fields

				if(validateProperties())
				{
					// When validation fails, the error has already been shown and nothing is
					// written to the node.
					applyProperties();
				}
			}
			else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 ||
					VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
			{
				// Discards the user's edits by reloading every field from the node.
				resetProperties();
			}
			else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
			{
				m_ppmNode.displayHelp();
			}
		}
		catch(Exception ex)
		{
			// Failures from applyProperties land here and are shown to the user. Setters that
			// already ran before the failure keep their new values.
			m_ppmNode.displayError(ex);
		}
	}
	//----------------------------------------------------------------------
	// applyProperties
	//----------------------------------------------------------------------
	public void applyProperties() throws Exception
	{
		// apply the settings
		m_ppmNode.setMaxProcesses(Integer.parseInt(m_maxProcesses.getText()));
		// Max processes and registry port have no empty check, so blank or non-numeric text throws
		// `NumberFormatException`. That error stops the remaining setters and the change event.
		m_ppmNode.setRegistryPort(Integer.parseInt(m_registryPort.getText()));
		// Surrounding spaces are removed before the host is stored.
		m_ppmNode.setLocalHost(m_localHost.getText().trim());
		// A blank backlog skips the setter and leaves the node's value unchanged. This differs
		// from the return port, where blank is stored as 0.
		if(!m_rmiBacklog.getText().equals(""))
			m_ppmNode.setRMIBackLog(Integer.parseInt(m_rmiBacklog.getText()));

        // the port MAY be an empty string, so accordingly the default below.
        String strValue = m_returnPort.getText();
        // For example, "" stores 0, "1234" stores 1234, and "abc" throws before any later setter
        // runs.
        m_ppmNode.setReturnPort(strValue.equals("") ? 0 : Integer.parseInt(strValue));
        
        try
        {
        	// the delay MAY be an empty string, so accordingly the default below.
        	strValue = m_vwjsDelay.getText();
        	// For example, "" stores 0.0f and "1.5" stores 1.5f. Unparseable text is caught below,
        	// so the debug flags and the event still happen.
        	m_ppmNode.setVWJSDelay(strValue.equals("")? 0.0F : Float.parseFloat(strValue));
        }
        catch(NumberFormatException exc)
        {
        	// leave the delay unchanged if it cannot be parsed
        }
        
        // Any selection other than exactly `VWResource.On` turns debugging off.
        if(VWStringUtils.compare(VWResource.On, (String)m_debugPPM.getSelectedItem()) == 0)
			m_ppmNode.setDebugPPM(true);
		else
			m_ppmNode.setDebugPPM(false);
		
		// After both flags are set, change event 1 is fired. It is reached only if every parse
		// above succeeded, apart from the delay.
		if(VWStringUtils.compare(VWResource.On, (String)m_debugServer.getSelectedItem()) == 0)
			m_ppmNode.setDebugServer(true);
		else
			m_ppmNode.setDebugServer(false);
	
		// fire off an event to let the world know that we've changed something
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
	}
	//----------------------------------------------------------------------
	// resetProperties
	//----------------------------------------------------------------------
	public void resetProperties()
	{
		// A 0 return port or 0 delay is shown as an empty field, matching `applyProperties`, which
		// stores a blank field back as 0. For example, port 0 shows "" and 0.25f shows "0.25".
		String strReturnPort = (m_ppmNode.getReturnPort()!=0)? Integer.toString(m_ppmNode.getReturnPort()) 	: "";
		String strVWJSDelay  = (m_ppmNode.getVWJSDelay()!=0)? Float.toString(m_ppmNode.getVWJSDelay()) : "";
		
		// reset the property values
		m_maxProcesses.setText(Integer.toString(m_ppmNode.getMaxProcesses()));
		m_registryPort.setText(Integer.toString(m_ppmNode.getRegistryPort()));
		m_returnPort.setText(strReturnPort);
		m_localHost.setText(m_ppmNode.getLocalHost());
		m_vwjsDelay.setText(strVWJSDelay);
		// The backlog is always shown as a number, even when it is 0, unlike the return port.
		m_rmiBacklog.setText(Integer.toString(m_ppmNode.getRMIBacklog()));

		// `setSelectedItem` selects by the On/Off strings, so they must match the combo's array
		// items.
		if(m_ppmNode.getDebugPPM())
			m_debugPPM.setSelectedItem(VWResource.On);
		else
			m_debugPPM.setSelectedItem(VWResource.Off);	
		
		// After both combos are set, change event 2 is fired, including during the constructor's
		// first load.
		if(m_ppmNode.getDebugServer())
			m_debugServer.setSelectedItem(VWResource.On);
		else
			m_debugServer.setSelectedItem(VWResource.Off);
		
		// fire off an event to let the world know that we've changed something
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	}
	//----------------------------------------------------------------------
	// validateProperties
	//----------------------------------------------------------------------
	private boolean validateProperties()
	{
		try
		{
			// The tab pane signals an invalid field by throwing `VWException`.
			m_tabbedPane.validateProperties();
		}
		catch(VWException ex)
		{
			// The error is shown here, so `actionPerformed` only needs the `false` result.
			m_ppmNode.displayError(ex);			
			return(false);
		}

		return(true);
	}
}
