/*
 * Runs a two-step wizard that creates a component queue. The general panel and the configuration
 * panel both get the same VWAdaptorInfo, which each fills in. Back and Next switch cards in a
 * CardLayout, and m_nPanelIndex tracks the visible card and decides which buttons are enabled.
 * Finish validates the last panel, asks the adaptor info to create the queue under the server
 * node, and hides the dialog once a queue comes back. The caller then reads the result with
 * getQueueNode. Cancel and the window close box both ask for confirmation before hiding the
 * dialog.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigQueueNode;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * A wizard dialog box that creates a Component Queue. Once the dialog box
 * completes successfully, the new queue node is available from getQueueNode().
 */
public class VWNewComponentDialog extends VWModalDialog implements ActionListener, IVWFrameInterface {
	/**
	 * Indexed the same way as the cards, so slot 0 is the general panel and slot 1 is the
	 * configuration panel; the order here must match the order of the add calls in getMainPanel.
	 */
	private IVWPanelInterface[] m_panelList;
	/**
	 * CardLayout does not report which card is showing, so this index must change in step with
	 * every next and previous call; validation, instructions, button states and help all read it.
	 */
	private int m_nPanelIndex = 0;
	/**
	 * Index of the last panel; the panel array is sized MAX_PANEL_INDEX+1, which is 2.
	 */
	private static int MAX_PANEL_INDEX = 1;
	private VWConfigServerNode m_serverNode;
	
	/** The newly created queue */
	private VWConfigQueueNode m_newQueue;
	
	/** The adaptor info object for this component */
	private VWAdaptorInfo m_adaptorInfo;
	
	private JTextArea m_instructionsArea;

	private JPanel m_mainPanel;
	private CardLayout m_cardLayout;
	
	/**
	 * Card names are only used when adding the cards; navigation uses next and previous, so the
	 * add order alone sets the wizard order.
	 */
	private final static String PANEL_GENERAL          = "General";
	private final static String PANEL_CONFIGURATION    = "Configuration";

	private VWGeneralPanel m_generalPanel;
	private VWConfigurationPanel m_configurationPanel;

	private JButton m_backButton;
	private JButton m_nextButton;
	private JButton m_finishButton;
	private JButton m_cancelButton;
	private JButton m_helpButton;

	public VWNewComponentDialog(Frame parent, 
								VWConfigServerNode serverNode,
								VWSystemConfiguration systemConfig) 
	{
		super(parent);

		m_panelList = null;
		m_serverNode = null;
		m_newQueue = null;
		m_adaptorInfo = null;
		
		m_instructionsArea = null;
		m_mainPanel = null;
		m_cardLayout = null;
		m_generalPanel = null;
		m_configurationPanel = null;

		m_backButton = null;
		m_nextButton = null;
		m_finishButton = null;
		m_cancelButton = null;
		m_helpButton = null;
		
		m_serverNode = serverNode;
		// Created before createControls because getMainPanel hands this one object to both panels,
		// and Finish later reads what they put into it.
		m_adaptorInfo = new VWAdaptorInfo();
		
		// Needs m_serverNode already set, since getMainPanel asks it for session info.
		createControls(systemConfig);

		// initialize dialog position in center of parent frame
		this.setLocationRelativeTo(parent);
	}
	
	/**
	 * Return the newly created component queue.
	 */
	public VWConfigQueueNode getQueueNode() {
		return m_newQueue;
	}
	/**
	 * Handles button pushes for the dialog's buttons.
	 * @param event - The event to handle.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		Object eventSource = event.getSource();

		if (eventSource.equals(m_backButton)) {
			moveBack();
		}
		else if (eventSource.equals(m_nextButton)) {
			moveNext();
		}
		else if (eventSource.equals(m_finishButton))
		{
			/* Before we exit the dialog, we need to review the
			 * user choices and create a new Component Queue.
			 */
			try {
				// Finish is only enabled on the last panel, so only that panel is checked here;
				// the earlier panel was checked when Next left it.
				IVWPanelInterface panelIF = m_panelList[m_nPanelIndex];
				panelIF.checkForErrors();
			}
			catch (Exception e) {
				// A validation failure shows its message and returns, leaving the dialog open and
				// no queue created.
				JOptionPane.showMessageDialog(this, 
						e.getLocalizedMessage(),
						VWResource.ErrorMessage, 
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
	    	try
	    	{
	    		// create the Component Queue with the name and description of the queue
	    		m_newQueue = m_adaptorInfo.createQueue(
	    				m_generalPanel.getName(),
	    				m_generalPanel.getDescription(),	// description
	    				m_serverNode);
		    	// A null result leaves the dialog open without showing any message.
		    	if (m_newQueue != null) {
		    		setVisible(false);
		    	}
	    	}
	    	catch (Exception e) {
	    		// If creation throws, the assignment above never happens, so m_newQueue keeps its
	    		// earlier value and the dialog stays open.
	    		VWDebug.logException(e);
	    		JOptionPane.showMessageDialog(this.getParent(), e.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (eventSource.equals(m_cancelButton)) {
			exitDialog();
		}
		else if (eventSource.equals(m_helpButton)) {
			showHelp();
		}
	}
		
	/*
	 *  (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.IVWFrameInterface#releaseResources()
	 */
	public void releaseResources()
	{		
		if(m_panelList != null)
		{
			for(int x = 0; x < m_panelList.length; x++) {
				m_panelList[x] = null;
			}
			m_panelList = null;
		}

		m_serverNode = null;
		m_adaptorInfo = null;

		m_mainPanel = null;
		m_cardLayout = null;
		
		// The panels and buttons are released one by one, and each button's listener is removed,
		// so none of them keeps a reference back to this dialog.
		if (m_instructionsArea != null) {
			m_instructionsArea.removeAll();
			m_instructionsArea = null;
		}
		
		if (m_generalPanel != null) {
			m_generalPanel.releaseResources();
			m_generalPanel = null;
		}
		
		if (m_configurationPanel != null) {
			m_configurationPanel.releaseResources();
			m_configurationPanel = null;
		}

		if (m_backButton != null) {
			m_backButton.removeActionListener(this);
			m_backButton.removeAll();
			m_backButton = null;
		}
		
		if (m_nextButton != null) {
			m_nextButton.removeActionListener(this);
			m_nextButton.removeAll();
			m_nextButton = null;
		}
		
		if (m_finishButton != null) {
			m_finishButton.removeActionListener(this);
			m_finishButton.removeAll();
			m_finishButton = null;
		}
		
		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}

		// remove all components in this panel
		this.removeAll();
	}
	/**
	 * Window is closing.
	 * @param event - The event to handle.
	 */
	public void windowClosing(WindowEvent event) {
		// Because the default close operation is DO_NOTHING_ON_CLOSE, the window only hides if the
		// user confirms in exitDialog.
		exitDialog();
	}

	/**
	 * Creates this dialog's controls
	 */
	private void createControls(VWSystemConfiguration systemConfig)
	{
		try
		{
			this.setTitle(VWResource.AddComponentQueueWizardTitle);
			
			// The size comes from a resource string; if it cannot be parsed to a Dimension, the
			// dialog falls back to 650 by 400.
			Dimension dimension = VWStringUtils.stringToDimension(VWResource.AddComponentQueueDialogDim);
			if (dimension == null) {
				this.setSize(650, 400);
			}
			else {
				this.setSize(dimension.width, dimension.height);
			}

			this.setVisible(false);
			
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			getContentPane().setLayout(new BorderLayout(4, 4));

			// Must exist before getMainPanel runs, because that method fills it with the general
			// panel's instructions.
			m_instructionsArea = new JTextArea(2, 2);
			m_instructionsArea.setEditable(false);
			getContentPane().add(new JScrollPane(m_instructionsArea), "North");
			getContentPane().add(getMainPanel(systemConfig), "Center");
			getContentPane().add(getButtonPanel(), "South");
		}
		catch(Exception e) {
			VWDebug.logException(e);
		}
	}

	private JPanel getMainPanel(VWSystemConfiguration systemConfig)
	{
		try
		{
			m_cardLayout = new CardLayout();
			m_mainPanel = new JPanel(m_cardLayout);
			m_mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

			m_nPanelIndex = 0;

			// Gives two slots, matching the two cards added below.
			m_panelList = new IVWPanelInterface[MAX_PANEL_INDEX+1];
						
			// General Panel
			m_generalPanel = new VWGeneralPanel(m_adaptorInfo);
			m_mainPanel.add(m_generalPanel, PANEL_GENERAL);
			m_panelList[0] = m_generalPanel;
			
			m_instructionsArea.setText(m_generalPanel.getInstructions());

			// The parent is cast to Frame for the configuration panel, which also gets the server
			// node's session info.
			m_configurationPanel = new VWConfigurationPanel((Frame)this.getParent(), m_adaptorInfo,
						m_serverNode.getSessionInfo(), systemConfig);
			m_mainPanel.add(m_configurationPanel, PANEL_CONFIGURATION);
			m_panelList[1] = m_configurationPanel;
			
		}
		catch ( Exception e) {
			// If an exception occurs it is only logged, so a partly built panel may still be
			// returned and shown.
			VWDebug.logException(e);			
		}
			
		return m_mainPanel;
	}

	/**
	 * Creates this dialog's buttons
	 */
	private JPanel getButtonPanel()
	{
		JPanel optionsPanel = null;
		
		try
		{
			optionsPanel = new JPanel(new FlowLayout());
			
			m_backButton = new JButton(VWResource.Back);
			optionsPanel.add(m_backButton);
			// The dialog starts on panel 0, so Back starts disabled, and Finish stays disabled
			// until the last panel is reached.
			m_backButton.setEnabled(false);
			m_backButton.addActionListener(this);

			m_nextButton = new JButton(VWResource.Next);
			optionsPanel.add(m_nextButton);
			m_nextButton.addActionListener(this);

			m_finishButton = new JButton(VWResource.Finish);
			optionsPanel.add(m_finishButton);
			m_finishButton.setEnabled(false);
			m_finishButton.addActionListener(this);

			m_cancelButton = new JButton(VWResource.Cancel);
			optionsPanel.add(m_cancelButton);
			m_cancelButton.addActionListener(this);

			m_helpButton = new JButton(VWResource.Ellipse.toString(VWResource.Help));
			optionsPanel.add(m_helpButton);
			m_helpButton.addActionListener(this);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		
		return optionsPanel;
	}
	
	/**
	 * Move to the previous panel if it exists.
	 */
	private void moveBack()
	{
		if(m_panelList == null) {
			return;
		}
		
		// Already on the first panel, so there is nothing to go back to.
		if(m_nPanelIndex <= 0) {
			return;
		}
		
		// Moving the card and lowering the index together keeps the two in step.
		m_cardLayout.previous(m_mainPanel);
		m_nPanelIndex--;
		
		IVWPanelInterface panelIF = m_panelList[m_nPanelIndex];
		m_instructionsArea.setText(panelIF.getInstructions());
		
		if (m_nPanelIndex == 0) {
			m_backButton.setEnabled(false);
		}
		else {
			m_backButton.setEnabled(true);
		}
		m_nextButton.setEnabled(true);
		// After a backward step the current panel is never the last one, so Finish is turned off
		// and Next is turned on.
		m_finishButton.setEnabled(false);
	}
	
	/**
	 * Move to the next panel if it exists
	 */
	private void moveNext()
	{
		if(m_panelList == null) {
			return;
		}
		
		// On the last panel Next does nothing; the user must press Finish instead.
		if(m_nPanelIndex >= MAX_PANEL_INDEX) {
			return;
		}

		// The panel being left is validated before moving; if it fails, the message is shown and
		// the current card stays.
		IVWPanelInterface panelIF = m_panelList[m_nPanelIndex];
		
		try {
			// give the current panel a chance to check for errors
			// before moving on.
			panelIF.checkForErrors();
		}catch(Exception e) {
			JOptionPane.showMessageDialog(this, 
					e.getLocalizedMessage(),
					VWResource.ErrorMessage, 
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		m_cardLayout.next(m_mainPanel);
		m_nPanelIndex++;
		
		panelIF = m_panelList[m_nPanelIndex];
		m_instructionsArea.setText(panelIF.getInstructions());
		
		// For example, going from 0 to 1 with MAX_PANEL_INDEX equal to 1 disables Next and enables
		// Finish.
		if (m_nPanelIndex == MAX_PANEL_INDEX) {
			m_nextButton.setEnabled(false);
			m_finishButton.setEnabled(true);
		}
		else {
			m_nextButton.setEnabled(true);
			m_finishButton.setEnabled(false);
		}
		
		
		m_backButton.setEnabled(true);
	}

	/**
	 * Show help for the current panel in the dialog.
	 */
	private void showHelp()
	{
		String helpKey = "config/vwnewcomponentdialog.htm#";
		String helpSuffix = "";
		
		// Chooses the help anchor for the current panel: 0 gives specify_general and 1 gives
		// select_adaptor; any other index leaves the page key ending in a bare '#'.
		switch(m_nPanelIndex)
		{
		case 0:
			helpSuffix = "specify_general";
			break;
		case 1:
			helpSuffix = "select_adaptor";
			break;
		default:
			break;
		}
		
		VWHelp.displayPage(helpKey + helpSuffix);
	}
	
	/**
	 * Exit the dialog
	 */
	private void exitDialog()
	{
		try
		{
			Toolkit.getDefaultToolkit().beep();
			int response = JOptionPane.showConfirmDialog(this,
					VWResource.CancelMessage,
					VWResource.ErrorMessage,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// Only an explicit No keeps the wizard open; Yes, or closing the confirm box, falls
			// through and hides it.
			if (response == JOptionPane.NO_OPTION) {
				return;
			}

			// The dialog is hidden without creating anything, so getQueueNode still returns null
			// unless an earlier Finish had succeeded.
			this.setVisible(false);
		}
		catch(Exception e) {
			VWDebug.logException(e);
		}
	}
}
