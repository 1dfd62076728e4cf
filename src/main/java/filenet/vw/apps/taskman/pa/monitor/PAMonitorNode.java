/*
 * Tree node for the system statistics view of a PANode. It owns a property panel that shows live
 * statistics, a PAMonitorThread that polls statistics into that panel, and a
 * PAStatisticsCollectionThread built for the parent. refresh() ties both workers to the parent's
 * started state: it starts any worker not running while the parent is started, and otherwise stops
 * both and blanks the panel. Menu actions reset the statistics, write a diagnostic file or open
 * help, and the first two are enabled only while the parent is started.
 */
package filenet.vw.apps.taskman.pa.monitor;

import filenet.pa.admin.IPAAdministration;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.pa.PAActionCommand;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.apps.taskman.pa.images.VWImageLoader;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Node used to display system statistical information. 
 */
public class PAMonitorNode extends VWTaskBaseNode 
{
	private PAMonitorPropertyPanel m_propertyPanel = null;
	private PANode m_parent = null;
	private PAMonitorThread m_monitorThread = null;
	private PAStatisticsCollectionThread m_statCollectionThread = null;
	
	/**
	 * Icons load once, when the class initializes, and every instance shares them.
	 */
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_PA_MONITOR_32);
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon(VWImageLoader.ICON_NODE_PA_MONITOR_16);
	
	public PAMonitorNode(PANode parent) throws Exception
	{
		super(VWResource.SystemStatistics);
		
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		
		this.m_parent = parent;
		
		m_propertyPanel = new PAMonitorPropertyPanel(parent);
		 
		getContentPane().setPropertyPanel(m_propertyPanel, false, false);
		
		// Both workers are created here but not started; refresh() starts them once the parent is
		// started.
		m_monitorThread = new PAMonitorThread(m_parent, m_propertyPanel);
		m_statCollectionThread = new PAStatisticsCollectionThread(m_parent);
	}

	public void refresh() 
	{	
		if (m_parent.isStarted())
		{
			// The isRunning checks keep a refresh from starting a worker that is already running.
			if (!m_monitorThread.isRunning())
			{
				m_monitorThread.start();
			}

			if (!m_statCollectionThread.isRunning())
			{
				m_statCollectionThread.start();
			}
		}
		else
		{
			m_monitorThread.stop();
			m_statCollectionThread.stop();
			
			// Blanks the values left from the last poll so the panel does not keep showing numbers
			// for a stopped node.
			m_propertyPanel.clearStatistics();
		}
	}
	
    /**
     * Displays help for the node.
     */
    public void displayHelp() 
    {
        VWHelp.displayPage("taskmanager" + File.separator + "pa_statistics.htm");
    }

    /**
     * Implementation of actionPerformed() in ActionListener.
     * <br>
     * <br>
     * Sends the action to the appropriate handler.
     * 
     * @param event
     *            The action event.
     */
    public void actionPerformed(ActionEvent event) 
    {
    	String actionCMD = event.getActionCommand();

    	try 
        {
            // Commands not matched here are ignored, and any exception from a handler is shown
            // through displayError instead of being thrown on.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET_STATISTICS) == 0) 
            {
                resetStatistics();
            } 
            else if (VWStringUtils.compare(actionCMD, PAActionCommand.GENERATE_DIAGNOSTIC_FILE) == 0) 
            {
                generateDiagnosticFile();
            } 
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) 
            {
                displayHelp();
            }
        } 
        catch (Exception ex)
        {
            displayError(ex);
        }
    }

    /**
     * Implementation of getActions() in VWAction.
     * <br>
     * <br>
     * Gets the supported actions ...
     * 
     * @return The actions.
     */
    public String[] getActions() 
    {
        // The "Add Separator" strings are not handled by actionPerformed.
        String actions[] = { VWTaskActionCommand.RESET_STATISTICS
                           , "Add Separator"
                           , PAActionCommand.GENERATE_DIAGNOSTIC_FILE
                           , "Add Separator"
                           , VWTaskActionCommand.HELP };

        return actions;
    }

    /**
     * Implementation of isActionEnabled() in VWAction.
     * <br>
     * <br>
     * Gets whether or not the specified action is currently enabled for this
     * node.
     */
    public boolean isActionEnabled(String actionCMD) 
    {
    	// Every action other than reset and diagnostics, such as help, is always enabled.
    	boolean bEnable = true;
    	
    	if (actionCMD.equals(VWTaskActionCommand.RESET_STATISTICS))
    	{
    		bEnable = m_parent.isStarted();
    	}
    	else if (actionCMD.equals(PAActionCommand.GENERATE_DIAGNOSTIC_FILE))
    	{
    		bEnable = m_parent.isStarted();
    	}
        
    	return bEnable;
    }
	
    /**
     * Asks the parent's administration interface to reset its statistics; any failure goes back to
     * actionPerformed.
     */
    private void resetStatistics() throws Exception
    {
    	IPAAdministration admin = this.m_parent.getPAAdministration();
    	
    	admin.resetStatistics();
    }

    /**
     * Runs on the calling thread, so it blocks until the file chooser is closed and the report is
     * written.
     */
    private void generateDiagnosticFile() throws Exception
    {
		PADiagnosticFile diagnosticFile = new PADiagnosticFile(m_parent);
		diagnosticFile.write();
    }
}
