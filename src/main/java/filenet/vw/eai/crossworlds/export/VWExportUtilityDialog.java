/*
 * Runs a four-step wizard that collects a name prefix, selected work classes and selected queue
 * operations, shows a summary, and writes the chosen definitions to a file the user picks. The
 * constructor builds an instruction area, a CardLayout of four cards and a row of buttons.
 * m_nPanelIndex records the visible card and must stay in step with the CardLayout, so moveNext
 * and moveBack always change both together. moveNext checks the current card for errors before
 * leaving it, copies the prefix from the first card into the work class and queue cards, and fills
 * the summary on the last card. Finish opens a save dialog and hands the chosen path to
 * createOutputFile, which writes the file sections in a fixed order.
 */
package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.eai.crossworlds.export.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog to export PE defintions to files.
 */
public class VWExportUtilityDialog extends VWModalDialog implements ActionListener, IVWFrameInterface
{
	protected static final int WIDTH = 600;
	protected static final int HEIGHT = 400;

								// panel names are not resource strings!
	protected static final String PANEL_GENERAL = "General"; //$NON-NLS-1$
	protected static final String PANEL_WORKCLASS = "WorkClass"; //$NON-NLS-1$
	protected static final String PANEL_QUEUE = "Queue"; //$NON-NLS-1$
	protected static final String PANEL_SUMMARY = "Summary"; //$NON-NLS-1$
	
	/**
	 * Sizes m_panelList as MAX_PANEL_INDEX + 1 = 4 and marks the last card, where Next is turned
	 * off and Finish turned on; it must equal the number of cards added in getMainPanel minus one.
	 */
	protected static int MAX_PANEL_INDEX = 3; // max card index, not number or panels
	
	/**
	 * Default name offered in the save dialog; exportItems puts a non-empty prefix and an
	 * underscore in front, so prefix "PE" gives "PE_AllASBOs.in".
	 */
	protected static String BASE_EXPORT_FILE_NAME = "AllASBOs.in"; //$NON-NLS-1$
	protected static String APP_TITLE = VWResource.s_appTitle;
	
	protected VWSession m_vwSession = null;
	/**
	 * Lets navigation call checkForErrors and getInstructions on the current card without knowing
	 * its type; slot order must match the order the cards are added to m_mainPanel, because
	 * CardLayout next and previous follow that add order.
	 */
	protected IVWPanelInterface [] m_panelList = null;

	/**
	 * Index of the visible card, from 0 to MAX_PANEL_INDEX; showHelp also uses it to pick the help
	 * anchor.
	 */
	protected int m_nPanelIndex = 0;
	protected JTextArea m_instructionsArea = null;
	protected JPanel m_mainPanel = null;
	protected CardLayout m_cardLayout = null;
	protected VWGeneralPanel m_generalPanel = null;
	protected VWWorkClassPanel m_workClassPanel = null;
	protected VWQueuePanel m_queuePanel = null;
	protected VWSummaryPanel m_summaryPanel = null;
	protected JButton m_backButton = null;
	protected JButton m_nextButton = null;
	protected JButton m_finishButton = null;
	protected JButton m_cancelButton = null;
	protected JButton m_helpButton = null;
	

	/////////////////////////////////////////////////////////////////////
	//
	//	constructor - default; use this
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 * 
	 * @param parent parent frame
	 * @param vwSession FileNet PE session
	 */
	public VWExportUtilityDialog(Frame parent, VWSession vwSession)
	{
		super(parent);
		
		// Set before createControls because getMainPanel passes this session to the work class and
		// queue cards.
		m_vwSession = vwSession;
		createControls();
	}

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Main app entry point
	 * 
	 * @param argv command line arguments
	 */
	public static void main(String[] argv)
	{
        try
		{
        	// set up log output
			VWDebug.init(VWLogger.ERROR);
			
			// setup command line arg switches, parse input, and log in to server
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
			
			// Exits with code 1 when logon fails, so the dialog is never built.
			if (!sessionInfo.verifyLogon(null))
			{
				System.exit(1); // failed to log on
			}

			// create and display this dialog
			VWExportUtilityDialog dlg = new VWExportUtilityDialog(
					new Frame("Dummy"), //$NON-NLS-1$
					sessionInfo.getSession());
			// Finish and Cancel only hide the dialog with setVisible(false) and never call
			// System.exit, so the exit call here is what ends the program.
			dlg.setVisible(true);	
			System.exit(0);
		}
		catch (Exception ex)
		{
			// Failures are only logged; no non-zero exit code is set on this path.
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Handler for all button clicks.
	 * 
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Dispatches by comparing the source to each button; all five buttons register this object
		// as their listener in getButtonPanel.
		Object object = event.getSource();
		if (object == m_backButton)
		{
			moveBack();
		}
		else if (object == m_nextButton)
		{
            moveNext();
		}
		else if (object == m_finishButton)
		{
			exportItems();
		}
		else if (object == m_cancelButton)
		{
			exitApplication();
		}
		else if (object == m_helpButton)
		{
			showHelp();
		}
	}

	/**
	 * Override closing event to look like Cancel.
	 * 
	 * @param event WindowEvent
	 */
	public void windowClosing(WindowEvent event)
	{
		// Together with DO_NOTHING_ON_CLOSE set in createControls, closing the window goes through
		// the same confirmation as Cancel.
		exitApplication();
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get main panel.
	 * 
	 * @param vwSession FileNet PE session
	 */
	protected JPanel getMainPanel(VWSession vwSession)
	{
		try
		{
			// create base panel with CardLayout
			m_cardLayout = new CardLayout();
			m_mainPanel = new JPanel(m_cardLayout);
			m_mainPanel.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
			
			// create card panels
			m_panelList = new IVWPanelInterface[MAX_PANEL_INDEX + 1];
			m_nPanelIndex = 0;
			
			m_generalPanel = new VWGeneralPanel();
			m_mainPanel.add(m_generalPanel, VWExportUtilityDialog.PANEL_GENERAL);
			m_panelList[0] = m_generalPanel;
			// Requires m_instructionsArea to exist already; createControls creates it before it
			// calls this method.
			m_instructionsArea.setText(m_generalPanel.getInstructions());
			
			m_workClassPanel = new VWWorkClassPanel(vwSession);
			m_mainPanel.add(m_workClassPanel, VWExportUtilityDialog.PANEL_WORKCLASS);
			m_panelList[1] = m_workClassPanel;
			
			m_queuePanel = new VWQueuePanel(vwSession, this);
			m_mainPanel.add(m_queuePanel, VWExportUtilityDialog.PANEL_QUEUE);
			m_panelList[2] = m_queuePanel;
			
			m_summaryPanel = new VWSummaryPanel();
			m_mainPanel.add(m_summaryPanel, VWExportUtilityDialog.PANEL_SUMMARY);
			m_panelList[3] = m_summaryPanel;
		}
		catch (Exception ex)
		{
			// On failure the method still returns m_mainPanel, which may hold only some of the
			// cards or be null.
			VWDebug.logException(ex);
		}
		return m_mainPanel;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Create button panel displayed at bottom of dialog.
	 * 
	 * @return JPanel button panel
	 */
	protected JPanel getButtonPanel()
	{
		JPanel panel = null;
		
		try
		{
			panel = new JPanel(new FlowLayout());
			
			m_backButton = new JButton(VWResource.s_back);
			panel.add(m_backButton);
			// Starts off because the wizard opens on card 0.
			m_backButton.setEnabled(false); // disable first
			m_backButton.addActionListener(this);
			
			m_nextButton = new JButton(VWResource.s_next);
			panel.add(m_nextButton);
			m_nextButton.addActionListener(this);
	
			m_finishButton = new JButton(VWResource.s_finish);
			panel.add(m_finishButton);
			// moveNext turns this on only when the summary card is reached.
			m_finishButton.setEnabled(false); // start disabled
			m_finishButton.addActionListener(this);
			
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			panel.add(m_cancelButton);
			m_cancelButton.addActionListener(this);
			
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
			panel.add(m_helpButton);
			m_helpButton.addActionListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return panel;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Move backward in card layout.
	 */
	protected void moveBack()
	{
		IVWPanelInterface panel;
		
		// Does nothing on the first card, so the index never goes below 0.
		if ((m_panelList != null) && (m_nPanelIndex > 0))
		{
			m_cardLayout.previous(m_mainPanel);
			
			// Decremented right after previous() so the index keeps matching the shown card.
			m_nPanelIndex -= 1;
			panel = m_panelList[m_nPanelIndex];
			m_instructionsArea.setText(panel.getInstructions());
			
			if (m_nPanelIndex == 0)
			{
				m_backButton.setEnabled(false);
			}
			else
			{
				m_backButton.setEnabled(true);
			}
			m_nextButton.setEnabled(true);
			// Any card before the last has at least one card after it, so Next is on and Finish is
			// off; moving back does not run checkForErrors.
			m_finishButton.setEnabled(false);
		}
	}

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Move forward in card layout.
	 */
	protected void moveNext()
	{
		IVWPanelInterface panel;
		
		if ((m_panelList != null) && (m_nPanelIndex < MAX_PANEL_INDEX))
		{
			// The card being left is checked first; if it throws, its message is shown and the
			// method returns before the card or index changes.
			panel = m_panelList[m_nPanelIndex]; // get existing panel
			try
			{
				panel.checkForErrors();
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), APP_TITLE, JOptionPane.ERROR_MESSAGE);
				
				return;
			}

			// handle general panel
			if (panel instanceof VWGeneralPanel)
			{
				// The prefix is copied forward each time Next leaves the general card, so a prefix
				// edited after going back reaches the other cards on the next Next.
				String prefix = ((VWGeneralPanel) panel).getPrefix();
				if (prefix != null)
				{
					m_workClassPanel.setPrefix(prefix);
					m_queuePanel.setPrefix(prefix);
				}
			}

			m_cardLayout.next(m_mainPanel);
			
			m_nPanelIndex += 1;
			panel = m_panelList[m_nPanelIndex];
			m_instructionsArea.setText(panel.getInstructions());

			// For example, going from index 2 to 3 turns Next off and Finish on, and the summary
			// is rebuilt from the current selections on each arrival.
			if (m_nPanelIndex == MAX_PANEL_INDEX)
			{
				m_nextButton.setEnabled(false);
				m_finishButton.setEnabled(true);
				
				// handle summary panel
				if (panel instanceof VWSummaryPanel)
				{
					((VWSummaryPanel) panel).setText(getSummaryText());
				}
			}
			else
			{
				m_nextButton.setEnabled(true);
				m_finishButton.setEnabled(false);
			}
			m_backButton.setEnabled(true);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Display help page.
	 */
	protected void showHelp()
	{
		String helpPage = "eai/vwexportutility.htm#"; //$NON-NLS-1$
		String label = null;
		
		// Each card index from 0 to 3 picks an anchor; for example, index 2 opens
		// "eai/vwexportutility.htm#select_que_def".
		switch (m_nPanelIndex)
		{
			case 0:
				label = "specify_prefix"; //$NON-NLS-1$
				break;
			case 1:
				label = "select_pro_def"; //$NON-NLS-1$
				break;
			case 2:
				label = "select_que_def"; //$NON-NLS-1$
				break;
			case 3:
				label = "verify_asbo"; //$NON-NLS-1$
				break;
		}

		VWHelp.displayPage(helpPage + label);
	}

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the text for the summary panel.
	 */
	protected String getSummaryText()
	{
	    try
	    {
			// Builds one line per selected work class, then one per selected queue operation, then
			// the connector line; on an exception it returns null, which moveNext passes to the
			// summary card.
			StringBuffer buffer = new StringBuffer();
			String asboPrefix = "ASBO: "; //$NON-NLS-1$
			
			copySelWorkClassNamesToBuffer(buffer, asboPrefix);
			copySelQueueOpNamesToBuffer(buffer, asboPrefix);
			
			buffer.append(VWResource.s_connector + "FileNETPEConnector"); //$NON-NLS-1$
			return buffer.toString();
		}
	    catch (Exception ex)
	    {
			VWDebug.logException(ex);
			return null;
	    }
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Add WorkClass ASBO names to string buffer.
	 */
	protected void copySelWorkClassNamesToBuffer(StringBuffer buffer, String lineItemPrefix)
	{
	    VWWorkClassTableModelRowItem [] workClassItems = m_workClassPanel.getSelectedItems();
	    
	    if (workClassItems != null)
	    {
	    	for(int i = 0; i < workClassItems.length; i++)
	    	{
	    		buffer.append(lineItemPrefix + workClassItems[i].getGeneratedName() + "\n"); //$NON-NLS-1$
	    	}
	    }
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Add Queue Operation ASBO names to string buffer.
	 */
	protected void copySelQueueOpNamesToBuffer(StringBuffer buffer, String lineItemPrefix)
	{
	    VWQueueTableModelRowItem [] queueItems = m_queuePanel.getSelectedItems();
	    String [] queueOps = null;

	    if (queueItems != null)
	    {
	    	for(int i = 0; i < queueItems.length; i++)
	    	{ 
	    		// Each queue line is the prefix, the generated name, a comma and the details text,
	    		// e.g. "ASBO: name, details".
	    		buffer.append(lineItemPrefix + queueItems[i].getGeneratedName() + ", "); //$NON-NLS-1$
	    		buffer.append(queueItems[i].getDetails() + "\n"); //$NON-NLS-1$
	    	}
	    }
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Create an export file.
	 * 
	 * @param fileName name of file to create
	 * @return VWExportFile file object
	 */
	protected VWExportFile createExportFile(String fileName)
	{
		// Protected factory called by createOutputFile with the full path, so a subclass can
		// supply a different export writer.
		return new VWExportFile(m_vwSession, fileName);
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	private functions
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Perform window initialization.
	 */
	private void createControls()
	{
		try
		{
			setTitle(APP_TITLE);
			setSize(WIDTH, HEIGHT);
			// Stops the window from closing by itself so that windowClosing can ask for
			// confirmation first.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			
			getContentPane().setLayout(new BorderLayout(4,4));

			// Created before getMainPanel runs, because getMainPanel writes the first card's
			// instructions into this area.
			m_instructionsArea = new JTextArea(2, 2);
			m_instructionsArea.setEditable(false);
			getContentPane().add(new JScrollPane(m_instructionsArea), BorderLayout.NORTH);
			getContentPane().add(getMainPanel(m_vwSession), BorderLayout.CENTER);
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Export ASBO definitions.
	 */
	private void exportItems()
	{
		String prefix = null;
		String fileName = BASE_EXPORT_FILE_NAME;
		
		try
		{
			if (m_generalPanel != null)
			{
				prefix = m_generalPanel.getPrefix();
				// A null or empty prefix leaves the base file name unchanged.
				if ((prefix != null) && (prefix.length() > 0))
				{
					fileName = prefix + "_" + fileName; //$NON-NLS-1$
				}
			}
			
			// The cast holds because the constructor accepts only a Frame as parent.
			FileDialog saveFileDialog = new FileDialog((Frame) getParent(), VWResource.s_saveFile, FileDialog.SAVE);
			saveFileDialog.setFile(fileName);
			saveFileDialog.setVisible(true);

			// A null file means the user cancelled the save dialog; the wizard stays open so they
			// can try again.
			if (saveFileDialog.getFile() != null)
			{
			    // Joins the directory and file name returned by the save dialog into one path.
			    createOutputFile(saveFileDialog.getDirectory() + saveFileDialog.getFile());
			    // Reached only if createOutputFile returns normally; on failure it throws a
			    // RuntimeException that the catch below logs, so the wizard stays visible.
			    setVisible(false);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Exit the application.
	 */
	private void exitApplication()
	{
		try
		{
			Toolkit.getDefaultToolkit().beep();
			// Only a NO_OPTION answer keeps the wizard open; any other return value falls through
			// and hides it.
			int nRet = VWMessageDialog.showConfirmDialog(
				this, 
				VWResource.s_cancelMssage, 
				APP_TITLE, 
				3);

			// stay open when the confirmation is declined
			if (nRet == VWMessageDialog.NO_OPTION)
				return;
			
			setVisible(false);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Create the export file.
	 */
	private void createOutputFile(String fileName)
	{
		try
		{
		    VWExportFile exp = createExportFile(fileName);
		    
		    // Sections are written in this order: header, reference types, one definition per
		    // selected work class, one operation per selected queue item, connector, footer.
		    exp.writeHeader();
		    exp.writeFnReferenceTypes();
		    
		    VWWorkClassTableModelRowItem [] workClassItems = m_workClassPanel.getSelectedItems();
		    String [] sWorkClassDefs = null;
		    if (workClassItems != null)
		    {
		    	// When nothing is selected the name array stays null, and writeConnector receives
		    	// null for that group.
		    	if (workClassItems.length > 0)
		    	{
		    		sWorkClassDefs = new String[workClassItems.length];
		    		for(int i = 0; i < workClassItems.length; i++)
		    		{
		    			sWorkClassDefs[i] = workClassItems[i].getGeneratedName(); 
		    		    // Passes both the work class name and its generated name to the writer.
		    		    exp.writeWorkClassDefinitions(workClassItems[i].getName(), sWorkClassDefs[i]);
		    		}
		    	}
		    }
		    
		    VWQueueTableModelRowItem [] queueItems = m_queuePanel.getSelectedItems();
			String [] sQueueOps = null;
		    if (queueItems != null)
		    {
		    	if (queueItems.length > 0)
		    	{
		    		sQueueOps = new String[queueItems.length];
		    		for(int i = 0; i < queueItems.length; i++)
		    		{ 
		    		    sQueueOps[i] = queueItems[i].getGeneratedName();
		    		    exp.writeQueueOperation(queueItems[i]);
		    		}
		    	}
		    }
	
			// Queue operation names come first and work class names second in this call.
			exp.writeConnector(sQueueOps, sWorkClassDefs);
		    exp.writeFooter();
	
		    exp.close(); // close the output file
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// After showing the error, the exception is thrown again so exportItems skips hiding
			// the dialog.
			JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), APP_TITLE, JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
}
