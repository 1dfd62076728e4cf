package filenet.vw.toolkit.utils.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class provides dialog for setup printing parameters in map display of Work Flow Manager.
 * 
 */
public class VWPrintSetupDialog extends VWModalDialog implements ActionListener, Runnable
{
	// return status definition
	public static final int STATUS_CANCEL  = 0;
	/**
	 * Returned by returnStatus(); the dialog starts as STATUS_CANCEL and switches to STATUS_OK
	 * only in onOKButton.
	 */
	public static final int STATUS_OK      = 1;
	
	private static final Object[] scaleList =  new Object[] {"1:1    " };

	/**
	 * Starts as cancel, so closing the window any way other than OK reports STATUS_CANCEL.
	 */
	private int      m_returnStatus   = STATUS_CANCEL;
	private Frame    m_parentFrame    = null;

	private JRadioButton  m_currentMapRadioButton = new JRadioButton(VWResource.s_currentMap);
	private JRadioButton  m_allMapsRadioButton    = new JRadioButton(VWResource.s_allMaps);
	
	private JCheckBox     m_printMapCkBox          = new JCheckBox(VWResource.s_printWorkflowMap);
	private JCheckBox     m_printWflPropsCkBox     = new JCheckBox(VWResource.s_printWorkflowProperties);
	private JCheckBox     m_printStepRoutePropsCkBox = new JCheckBox(VWResource.s_printStepRouteProperties);

	private JButton       m_OKButton        = new JButton(VWResource.s_ok);
	private JButton       m_cancelButton    = new JButton(VWResource.s_cancel);
	private JButton       m_pageSetupButton = new JButton(VWResource.s_pageSetup);
	private JButton       m_helpButton      = new JButton(VWResource.s_help);
	
	private JComboBox     m_drawingScaleCombBox = new JComboBox(scaleList);
	
    protected PrinterJob   m_printerJob = null;
    protected PageFormat   m_pageFormat = null;
	
	protected VWMapAttribs m_mapAttribs = null;

	/**
	 * Constructor
	 * @param parent	Parent frame for the dialog
	 * @param printerJob	Printer job for the print setup. The variable will be set properly according to user selection after the dialog execution
	 * @param pf	Page format for the print setup. The variable will be set properly according to user selection after the dialog execution
	 */
	public VWPrintSetupDialog(Frame parent, PrinterJob printerJob, PageFormat pf)
	{
		// Make the super constructor do all the standard stuff
		// for displaying a dialog.
		super(parent);
		
		// set printer job
		m_parentFrame = parent;
		// The caller keeps its own reference, but the page format picked in the page dialog
		// replaces m_pageFormat. Read the result back through getPageFormat().
		m_printerJob = printerJob;
		m_pageFormat = pf;

		// set the size of the dialog, trying to
		// to preserve the one the user last saw.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_printSetupDialogDim);
		// Falls back to a fixed 360x235 size when the resource string does not parse into a
		// dimension.
		if (dim == null)
		{
			dim = new Dimension(360, 235);
		}
		this.setSize(dim);

		// title
		this.setTitle(VWResource.s_printSetup);
		
		this.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();
		gbConst.insets = new Insets(5, 5, 0, 5);
		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.anchor = GridBagConstraints.NORTHWEST;
		gbConst.weightx = 1.0;
		gbConst.weighty = 0.0;

        gbConst.gridwidth = 1;
        gbConst.gridx = 0;
        gbConst.gridy = 0;
		this.getContentPane().add(createPrintOptionPanel(), gbConst);	
		gbConst.gridy++;

		// Only the middle row gets vertical weight, so extra height goes to the selections panel
		// and the other two rows keep their preferred height.
		gbConst.weighty = 1.0;
		gbConst.insets = new Insets(0, 5, 0, 5);
		this.getContentPane().add(createPropertyOptionPanel(), gbConst);
		gbConst.gridy++;
		
		gbConst.weighty = 0.0;
		gbConst.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(createButtonControlPanel(true), gbConst);

		// Add myself as an action listener for the buttons.
		m_currentMapRadioButton.addActionListener(this);
		m_allMapsRadioButton.addActionListener(this);
		m_OKButton.addActionListener(this);
		m_cancelButton.addActionListener(this);
		m_pageSetupButton.addActionListener(this);
		m_helpButton.addActionListener(this);
	}

	/**
	 * Must be called before the dialog is shown. The action handlers and onOKButton dereference
	 * m_mapAttribs without a null check.
	 */
	public void init(VWMapAttribs mapAttribs)
	{
		m_mapAttribs = mapAttribs;
		
		// The two radio buttons are not in a ButtonGroup, so init sets them as complements and
		// actionPerformed keeps them exclusive by hand.
		m_currentMapRadioButton.setSelected(!m_mapAttribs.isPrintAll());
		m_allMapsRadioButton.setSelected(m_mapAttribs.isPrintAll());
		m_printMapCkBox.setSelected(m_mapAttribs.isPrintMap());
		m_printWflPropsCkBox.setSelected(m_mapAttribs.isPrintWflProperty());		
		m_printStepRoutePropsCkBox.setSelected(m_mapAttribs.isPrintStepRouteProperty());		
	}
	
	public PageFormat getPageFormat() { return m_pageFormat; }
	
	/**
	 * Return the status of the dialog: OK or CANCEL
	 */
	public int returnStatus()
	{
		return m_returnStatus;
	}

	// Overrode ActionListener interface method.	
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		// Clicking a selected radio button deselects it, so the other one is turned on to keep
		// exactly one selected.
		if (object == m_currentMapRadioButton)
		{
			if (m_currentMapRadioButton.isSelected())
				m_allMapsRadioButton.setSelected(false);
			else
				m_allMapsRadioButton.setSelected(true);
			// The print-all choice is written to the attributes at once, not on OK, so it is kept
			// even if the dialog is then cancelled.
			m_mapAttribs.setPrintAll(m_allMapsRadioButton.isSelected());
		}
		else if (object == m_allMapsRadioButton)
		{
			if (m_allMapsRadioButton.isSelected())
				m_currentMapRadioButton.setSelected(false);
			else
				m_currentMapRadioButton.setSelected(true);
			m_mapAttribs.setPrintAll(m_allMapsRadioButton.isSelected());
		}
		else if (object == m_OKButton)
		{
			onOKButton(event);
		}
		else if (object == m_cancelButton)
		{
			onCancelButton(event);
		}
		else if (object == m_pageSetupButton)
		{
			onPageSetupButton(event);
		}
		else if (object == m_helpButton)
		{
			VWHelp.displayPage("general/vwprintsetupdialog.htm");
		}
		else
		{
			// Check for a dialog-default push button.
			JButton defaultButton = this.getRootPane().getDefaultButton();
			// Any other source is treated as a request for the root pane's default button, which
			// createButtonControlPanel sets to OK.
			defaultButton.doClick();
		}
	}
	
    /**
     * Runs on the worker thread started by onPageSetupButton. pageDialog blocks that thread until
     * the user closes the page dialog, so the Swing event thread stays free.
     */
    public void run()
    {
        try 
        {
            // Per the PrinterJob contract, pageDialog returns the original format on cancel and a
            // new one when the user makes changes.
            m_pageFormat = m_printerJob.pageDialog(m_pageFormat);
            if (m_printerJob != null && m_pageFormat != null)
            	m_printerJob.validatePage(m_pageFormat);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
			return;
        }
        finally
        {
            // Always re-enables the dialog disabled by onPageSetupButton, even when the page
            // dialog throws, so the user is never left locked out.
            this.setEnabled(true);
            this.toFront();
        }
    }
    
	/**
	 * Returns null if building the panel throws; the exception is only logged.
	 */
	private JPanel createPrintOptionPanel()
	{
		JPanel panel = null;
		JLabel label = null;
		int nRow = 0;
		try 
		{
			panel = new JPanel(new GridBagLayout());
			panel.setBorder(new VWTitledBorder(VWResource.s_print));
			
			GridBagConstraints gbConst = new GridBagConstraints();
			
			gbConst.insets = new Insets(0, 15, 0, 5);
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;

			panel.add(m_currentMapRadioButton, gbConst);
			panel.add(m_allMapsRadioButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			panel = null;
		}
		return panel;
	}
	
	private JPanel createPropertyOptionPanel()
	{
		JPanel panel = null;
		JLabel label = null;
		int nRow = 0;
		try 
		{
			panel = new JPanel(new GridBagLayout());
			panel.setBorder(new VWTitledBorder(VWResource.s_selections));
			
			GridBagConstraints gbConst = new GridBagConstraints();
			
			gbConst.insets = new Insets(0, 15, 0, 5);
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;

			panel.add(m_printMapCkBox, gbConst);
			panel.add(m_printWflPropsCkBox, gbConst);
			panel.add(m_printStepRoutePropsCkBox, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			panel = null;
		}
		return panel;
	}	
	
	private JPanel createButtonControlPanel(boolean bShowAdvanced)
	{
		JPanel panel = null;
		
		try
		{
			panel = new JPanel();
			panel.setLayout(new FlowLayout());
			// OK is also made the root pane's default button, so pressing Enter triggers it.
			m_OKButton.setSelected(true);
			panel.add(m_OKButton);
			panel.add(m_cancelButton);
			panel.add(m_pageSetupButton);
			panel.add(m_helpButton);

			// Set the OK push button as the default dialog button.
			this.getRootPane().setDefaultButton(m_OKButton);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			panel = null;
		}
		return panel;
	}

	/**
	 * The ok button was pressed. 
	 */
	private void onOKButton(ActionEvent event)
	{
        try
        {
        	// At least one of the three sections must be chosen. Otherwise an error is shown, the
        	// dialog stays open and the attributes are left untouched.
        	if (!m_printMapCkBox.isSelected() && !m_printWflPropsCkBox.isSelected() && !m_printStepRoutePropsCkBox.isSelected())
	        	JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_printSetupError, VWResource.s_printSetup, JOptionPane.ERROR_MESSAGE);
        	else
        	{
	        	// The checkbox choices reach the attributes only here, so cancelling leaves them
	        	// unchanged.
	        	m_mapAttribs.setPrintMap(m_printMapCkBox.isSelected());
	        	m_mapAttribs.setPrintWflProperty(m_printWflPropsCkBox.isSelected());	        	
	        	m_mapAttribs.setPrintStepRouteProperty(m_printStepRoutePropsCkBox.isSelected());	
	        	
	            m_returnStatus = STATUS_OK;
	            this.setVisible(false);
        	}
        }
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage());
		}
	}

	/**
	 * The cancel button was pressed.
	 */
	private void onCancelButton(ActionEvent event)
	{
        try
        {
            m_returnStatus = STATUS_CANCEL;
            this.setVisible(false);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
	}

	/**
	 * Page format button is pressed
	 * @param event
	 */
	private void onPageSetupButton(ActionEvent event)
	{
        try 
        {	
            // The page dialog gets its own thread so that its blocking call does not stall the
            // event thread, which keeps this dialog repainting.
            // Disabled before the thread starts. run() re-enables it in its finally block once the
            // page dialog closes.
            this.setEnabled(false);
            Thread pThread = new Thread(this, "Wfl print setup thread");
            pThread.start();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }		
	}
}
