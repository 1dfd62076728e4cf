package filenet.vw.toolkit.admin.export;

import filenet.vw.api.IVWtoXML;
import filenet.vw.api.VWXMLConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.admin.property.integrator.IVWPanelInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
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
 * Modal wizard whose pages are cards indexed 0..MAX_PANEL_INDEX; the buttons are enabled according
 * to the current index.
 */
public class VWExportWizardDialog extends VWModalDialog implements ActionListener
{
    // Status of dialog;
    public final static int STATUS_OK = 0;
    public final static int STATUS_CANCEL = 1;
    
    // Function Type
    public final static int FUNCTION_IMPORT = 0;
    public final static int FUNCTION_EXPORT = 1;
    
    // Owner frame.
    private Frame				m_parentFrame	= null;
    
    // Root node to export
    private VWConfigBaseNode 	m_exportRootNode = null;
    
    // Final Ret status 
    private int					m_nRetStatus = -1;
    
    // Flag indicating if operation is import or export
    private int					m_option;
    
    protected final static int WIDTH = 600;
    protected final static int HEIGHT = 400;

    // panel identifiers.
    protected final static String PANEL_GENERAL = "General";
    protected final static String PANEL_TREE = "Tree";
    protected final static String PANEL_FILE ="File";
    protected final static String PANEL_SUMMARY ="Summary";

    /**
     * Sizes the panel array and is the last valid page index. Only two pages (0 and 1) are filled,
     * so Next stops at index 1, the last filled entry.
     */
    protected static int MAX_PANEL_INDEX = 3;
    // application title.
    protected static String APP_TITLE = "Configuration Export";
    // array of IVWPanelInterface objects.
    protected IVWPanelInterface[] m_panelList = null;
    // panel index of current panel
    protected int m_nPanelIndex = 0;

    // instructions text area
    protected JTextArea m_instructionsArea = null;

    // overall application panel
    protected JPanel m_mainPanel = null;

    // card layout
    protected CardLayout m_cardLayout = null;

    // ApplicationGeneral panel
    protected VWExportGeneralPanel m_generalPanel = null;

    // Tree panel
    protected VWExportImportTreePanel m_treePanel = null;

    // button panel.
    protected JButton m_backButton = null;
    protected JButton m_nextButton = null;
    protected JButton m_finishButton = null;
    protected JButton m_cancelButton = null;
    protected JButton m_helpButton = null;
    protected JButton m_okButton = null;

    /**
     * The option argument is never stored, so m_option keeps its default of 0.
     */
    public VWExportWizardDialog(Frame parent, VWConfigBaseNode bNode, int option)
    {
        super(parent);
        m_parentFrame = parent;
        m_exportRootNode = bNode;
        // Builds every control before positioning, so the dialog size set in createControls is
        // used for centering.
        createControls();
        setLocationRelativeTo(m_parentFrame);
    }
    
    /**
     * Get ret value
     * @return Ret value
     */
    public int getStatus() {
    	return m_nRetStatus;
    }
    
    /**
     * Handles various events in this class.
     * 
     * @param event ActionEvent descriptor.
     */
    public void actionPerformed(ActionEvent event)
    {
    	Object object = event.getSource();
    	if (object == m_backButton) {
    		moveBack();
    	} else if (object == m_nextButton) {
    		moveNext();
    	} else if (object == m_finishButton) {
    		// Finish and OK share the export path, and it closes the dialog even if the export
    		// fails.
    		exportItems();
    	} else if (object == m_cancelButton) {
    		exitApplication();
    	} else if (object == m_helpButton) {
    		showHelp(); 
    	} else if (object == m_okButton) {
    		exportItems();
    	}
    }

    /**
     * Handles windowClosing event.
     * @param event event descriptor.
     */
    public void windowClosing(WindowEvent event)
    {
        exitApplication();
    }

    /**
     * @return main panel holding all the sub-panels.
     */
    protected JPanel getMainPanel()
    {
    	int idx = 0;
    	
    	try {
        // create main panel.
        m_cardLayout = new CardLayout();
        m_mainPanel = new JPanel(m_cardLayout);
        // The page index grows with each add, so the array order matches the CardLayout order that
        // next and previous walk through.
        m_mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        // generate panel list.
        m_panelList = new IVWPanelInterface[MAX_PANEL_INDEX + 1];
        m_nPanelIndex = 0;
        idx = 0;
        
        // General panel
    	m_generalPanel = new VWExportGeneralPanel(1, m_parentFrame);
    	m_mainPanel.add(m_generalPanel, PANEL_GENERAL);
    	m_panelList[idx] = m_generalPanel;
    	
    	// finally show first panel.
        m_instructionsArea.setText(m_generalPanel.getInstructions());

        // Tree panel
        m_treePanel = new VWExportImportTreePanel(this);
        m_treePanel.init(m_exportRootNode, m_parentFrame);
        m_mainPanel.add(m_treePanel, PANEL_TREE);
        m_panelList[++idx] = m_treePanel;
        
    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    	}

        return m_mainPanel;
    }
    
    /**
     * @return panel holding the buttons at the bottom.
     */
    protected JPanel getButtonPanel()
    {
        JPanel panel = null;
        
        try {
        	// create panel with flow layout.
        	panel = new JPanel(new FlowLayout());
            
        	// Single panel option then create OK, else create Back, Next, Finish
        	if (MAX_PANEL_INDEX == 1) {
        		m_okButton = new JButton(VWResource.OK);
        		panel.add(m_okButton);
        		m_okButton.setEnabled(true);
        		m_okButton.addActionListener(this);
        	} else {
        		// create Back button.
        		m_backButton = new JButton(VWResource.Back);
        		panel.add(m_backButton);
        		m_backButton.setEnabled(false);
        		m_backButton.addActionListener(this);
	
        		// create Next button.
        		m_nextButton = new JButton(VWResource.Next);
        		panel.add(m_nextButton);
        		m_nextButton.addActionListener(this);
	
        		// create Finish button.
        		m_finishButton = new JButton(VWResource.Finish);
        		panel.add(m_finishButton);
        		m_finishButton.setEnabled(false);
        		m_finishButton.addActionListener(this);
        	}
        	
    		// create Cancel button.
    		m_cancelButton = new JButton(VWResource.Cancel);
    		panel.add(m_cancelButton);
    		m_cancelButton.addActionListener(this);

    		// create Help button.
    		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_helpDots);
    		panel.add(m_helpButton);
    		m_helpButton.addActionListener(this);
        } catch (Exception ex) {
        	VWDebug.logException(ex);
        }

        return panel;
    }

    /**
     * move back to the previous page.
     */
    protected void moveBack()
    {
        if(m_panelList != null && m_nPanelIndex > 0) {
            // get the previous panel ask it to update the object.
            m_cardLayout.previous(m_mainPanel);
            // decrement the panel index variable.
            m_nPanelIndex--;
            // get the requested panel.
            IVWPanelInterface panel = m_panelList[m_nPanelIndex];
            // now show next panel instructions.
            m_instructionsArea.setText(panel.getInstructions());

            // control the next and back buttons.
            if(m_nPanelIndex == 0)
                m_backButton.setEnabled(false);
            else
                m_backButton.setEnabled(true);

            m_nextButton.setEnabled(true);
            m_finishButton.setEnabled(false);
        }
    }

    /**
     * move next to the next page.
     */
    protected void moveNext()
    {
        // The current page must pass checkForErrors before the card flips; a failure shows the
        // message and stays on this page.
        if(m_panelList != null && m_nPanelIndex < MAX_PANEL_INDEX) {
            // get the current panel ask it to update the object
            IVWPanelInterface panel = m_panelList[m_nPanelIndex];
            // check for errors
            try {
				panel.checkForErrors();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
            m_cardLayout.next(m_mainPanel);
            // increment the panel index variable.
            m_nPanelIndex++;
            // get the requested panel.
            panel = m_panelList[m_nPanelIndex];
            // now show next panel instructions.
            m_instructionsArea.setText(panel.getInstructions());

            // control the next and back buttons.
            if(m_nPanelIndex == MAX_PANEL_INDEX || m_panelList[m_nPanelIndex + 1] == null) {
                m_nextButton.setEnabled(false);
                m_finishButton.setEnabled(true);
            } else {
                m_nextButton.setEnabled(true);
                m_finishButton.setEnabled(false);
            }
            
            m_backButton.setEnabled(true);
        }
    }

    /**
     * Launch help for the currently displayed panel.
     */
    protected void showHelp()
    {
        String helpPage = "eai/vwexportutility.htm#";
        String label = null;
        // An index outside 0..3 leaves the label null, which gets appended as the text "null".
        switch(m_nPanelIndex) {
        case 0:
            label = "specify_prefix";
            break;
        case 1:
            label = "select_pro_def";
            break;
        case 2:
            label = "select_que_def";
            break;
        case 3:
            label = "verify_asbo";
            break;
        }

        VWHelp.displayPage(helpPage + label);
    }

    /**
     * create application controls.
     */
    private void createControls()
    {
    	try {
        	setTitle(APP_TITLE);
            setSize(WIDTH, HEIGHT);
            // Closing the window goes through windowClosing, so the user is asked to confirm
            // before the dialog hides.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            getContentPane().setLayout(new BorderLayout(4, 4));
            
            // instructions area.
            m_instructionsArea = new JTextArea(2, 2);
            m_instructionsArea.setEditable(false);
            getContentPane().add(new JScrollPane(m_instructionsArea), BorderLayout.NORTH);
    	
            // add application panel.
            getContentPane().add(getMainPanel(), BorderLayout.CENTER);
            
            // add button panel
            getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

        } catch (Exception ex) {
        	VWDebug.logException(ex);
        }
    }
    
    /**
     * get file path from the general panel.
     */
    private String getExportImportFile() {
    	return m_generalPanel.getFilePath();
    }

    /**
     * export specified items.
     */
    private void exportItems()
    {
    	try {
    		// Check for errors
            if(m_panelList !=null && m_nPanelIndex < MAX_PANEL_INDEX) {
                IVWPanelInterface panel = m_panelList[m_nPanelIndex];
                panel.checkForErrors();
                
                // set wait cursor.
                m_parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                // Determine file type
                String filePath = getExportImportFile();
                
                // Get IVWtoXML objects
                IVWtoXML[] apiObjects = null;
                switch (m_exportRootNode.getType()) {
                // 18 is the type handled as a service node and exports all of its items.
                case 18:
                    // Get all items
                	VWConfigVWServiceNode sNode = (VWConfigVWServiceNode)m_exportRootNode;
                    apiObjects = sNode.getIVWtoXMLItems();
                    VWXMLConfiguration.exportConfigurationToFile(apiObjects, filePath);
                    break;
                    
                case 19:
                	VWConfigRegionNode rNode = (VWConfigRegionNode)m_exportRootNode;
                	// Writes no file when nothing is selected in the region.
                	if (rNode.getSelection() != 0) {
                		apiObjects = rNode.getIVWtoXMLItems(false, false);
                		VWXMLConfiguration.exportConfigurationToFile(apiObjects, filePath);
                	}
                	break;
                }
            }
    	} catch (Exception ex) {
    		JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
    		VWDebug.logException(ex);
    	} finally {
    		// reset cursor to default.
    		m_parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    		// exit application.
        	m_nRetStatus = STATUS_OK;
        	setVisible(false);
    	}
    }

    /**
     * exit the application.
     */
    private void exitApplication()
    {
    	try {
	        // beep and ask user if he wishes to quit.
	        Toolkit.getDefaultToolkit().beep();
	        // Only CANCEL_OPTION keeps the dialog open; any other reply hides it without changing
	        // the status from -1.
	        int nReply = VWMessageDialog.showConfirmDialog(this, VWResource.CancelMessage, APP_TITLE, 3);
	        if(nReply == JOptionPane.CANCEL_OPTION)
	            return;
        	setVisible(false);
    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    }
}
