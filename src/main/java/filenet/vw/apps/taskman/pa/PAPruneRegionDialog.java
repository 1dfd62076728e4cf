/*
 * Runs a two-step wizard that asks for an isolated region number and then prunes that region
 * through the node's PAAdministration. Each key release in the input field asks the dialog to
 * update its buttons, and Next stays disabled while the field is blank. On refresh, the
 * confirmation panel reads the region back through the dialog's input panel. finish parses the
 * same field again, starts the prune and logs an informational message on the node.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardControl;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardPanel;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskWizardDialog;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

//====================================================
// Public Class PAPruneRegionDialog
//====================================================

public class PAPruneRegionDialog extends VWTaskWizardDialog
{
	/**
	 * The node that does the prune through its PAAdministration and receives the log message; it
	 * is set once in the constructor.
	 */
	PANode m_node = null;
	RegionInputPanel m_regionInputPanel = null;
	ConfirmationPanel m_confirmPanel = null;
	// Constructor
	//-----------------
	public PAPruneRegionDialog(PANode node)
	{
		// The parent frame comes from the task core singleton, and the title and size come from
		// resource strings, with the size string parsed into a Dimension.
		super(VWTaskCore.getInstance().getMainFrame(), VWResource.PruneIsolatedRegion, VWStringUtils.stringToDimension(VWResource.PruneRegionDialogDim));
		// Close the dialog without asking for confirmation
		super.setConfirmOnCancel(false);
		// Cache reference to node
		m_node = node;
		// Change button text to more meaningful String
		setButtonText(BUTTON_FINISH, VWResource.Prune);
		// Add user-input panel
		m_regionInputPanel = new RegionInputPanel(this);
		// Added before the confirmation panel, whose refresh reads the region from this panel.
		addWizardPanel(m_regionInputPanel);
		// Add confirmation panel
		ConfirmationPanel m_confirmPanel = new ConfirmationPanel(this);
		addWizardPanel(m_confirmPanel);
	}
	// Public Methods
	//-----------------
	public void finish() throws Exception
	{
		// The field is parsed again here, so non-integer text raises NumberFormatException out of
		// finish before pruneIsolatedRegion is called.
		m_node.getPAAdministration().pruneIsolatedRegion(m_regionInputPanel.getRegion());
		String s1 = "filenet.vw.apps.taskman.pa.PAPruneRegionDialog.PruneRegionInitiated";
		String s2 = "Prune isolated region initiated for region {0}.";
		// The region fills {0} in the default pattern, so region 7 yields "Prune isolated region
		// initiated for region 7."; the message is logged only if pruneIsolatedRegion returned
		// without throwing.
		s1 = new VWString(s1,s2).toString(new Integer(m_regionInputPanel.getRegion()));
		m_node.writeMessage(Level.INFO,  s1);
	}
	//====================================================
	// Nested Class PAPruneRegionDialog.RegionInputPanel
	//====================================================
	public static class RegionInputPanel extends JPanel implements IVWTaskWizardPanel, IVWTaskWizardControl, KeyListener
	{
		/**
		 * Null until initLayout creates it in the constructor; getRegion and
		 * allowButtonToBeEnabled depend on it.
		 */
		public JTextField m_region;
		private final PAPruneRegionDialog dialog;
		// Constructor
		//-----------------
		public RegionInputPanel(PAPruneRegionDialog dialog)
		{
			this.dialog = dialog;
			m_region = null;
			initLayout();
		}
		// Public Methods
		//-----------------------------------
		public int getRegion() throws NumberFormatException			
		{
			// Surrounding spaces are trimmed first, so " 12 " gives 12; blank text, non-digits or
			// a value outside the int range throw NumberFormatException to the caller.
			return(Integer.parseInt(m_region.getText().trim()));
		}
		// IVWTaskWizardPanel Implementation
		//--------------------------------------
		public void performValidation() throws Exception{}
		public String getInstructions()
		{
			return(null);
		}
		public String getHelpPath()
		{
			// File.separator gives taskmanager/pa.htm or taskmanager\pa.htm depending on the
			// platform.
			return("taskmanager" + File.separator + "pa.htm");
		}
		public void refresh(){}
		// IVWTaskWizardControl Implementation
		//--------------------------------------
		public boolean allowButtonToBeEnabled(int button)
		{
			// The next button is enabled only while the region field holds non-blank text. Every other
			// button is always allowed.
			if(button == VWTaskWizardDialog.BUTTON_NEXT)
				return(m_region.getText().trim().length() > 0);
			return(true);
		}
		// KeyListener Implementation
		//--------------------------------------
		public void keyReleased(KeyEvent evt)
		{
			// Update buttons
			dialog.updateButtonState();
		}
		public void keyPressed(KeyEvent evt){}
		public void keyTyped(KeyEvent evt){}
		// Private Methods
		//--------------------
		private void initLayout()
		{
		    setLayout(new GridBagLayout());
		    GridBagConstraints c = new GridBagConstraints();
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.fill = GridBagConstraints.HORIZONTAL;
		    
		    // A new GridBagConstraints has gridy RELATIVE, which is -1, so the increment places
		    // this row at 0.
		    c.gridx = 0; c.gridy++;
		    c.weightx = 0.0; c.weighty = 0.0; c.insets = new Insets(0,10,0,0);
		    add(new JLabel(VWResource.IsolatedRegion + ":"), c);
		    
		    c.gridx = 1;
		    c.weightx = 0.0; c.weighty = 0.0; c.insets = new Insets(0,10,0,0);
		    m_region = new VWTaskNumericProperty("");
		    m_region.setColumns(5);
		    // Every key release makes the dialog update its buttons, keeping Next in step with the
		    // field's text.
		    m_region.addKeyListener(this);
		    add(m_region, c);
		    
		    c.gridx = 2;
		    c.weightx = 1.0; c.weighty = 0.0; c.insets = new Insets(0,0,0,0);
		    // The zero-width strut in the last column takes all extra width (weightx 1.0), keeping
		    // the label and field at the left.
		    add(Box.createHorizontalStrut(0), c);
		}
	}
	//====================================================
	// Nested Class PAPruneRegionDialog.ConfirmationPanel
	//====================================================
	public static class ConfirmationPanel extends JPanel implements IVWTaskWizardPanel
	{
		// Region
		JTextField m_region;
		private final PAPruneRegionDialog dialog;
		// Constructor
		//-----------------
		public ConfirmationPanel(PAPruneRegionDialog dialog)
		{	
			this.dialog = dialog;
			m_region = null;
			initLayout();
		}
		// IVWTaskWizardPanel Implementation
		//--------------------------------------
		public void performValidation() throws Exception{}
		public String getInstructions()
		{
			return(null);
		}
		public String getHelpPath()
		{
			return("taskmanager" + File.separator + "pa.htm");
		}
		/**
		 * Copies the region parsed from the input panel into the read-only field; like getRegion,
		 * it throws NumberFormatException on non-integer text.
		 */
		public void refresh()
		{
			// Set displayed region
			m_region.setText("" + dialog.m_regionInputPanel.getRegion());
		}
		// Private Methods
		//--------------------
		private void initLayout()
		{
		    setLayout(new GridBagLayout());
		    GridBagConstraints c = new GridBagConstraints();
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.fill = GridBagConstraints.HORIZONTAL;
		    
		    // Rows 0 and 1 hold the warning message and the region, and the third row's strut
		    // takes all extra height (weighty 1.0), pushing both to the top.
		    c.gridx = 0; c.gridy++;
		    c.weightx = 1.0; c.weighty = 0.0; c.insets = new Insets(10,5,0,5);
		    add(getMessagePanel(), c);

		    c.gridx = 0; c.gridy++;
		    c.weightx = 1.0; c.weighty = 0.0; c.insets = new Insets(30,5,0,5);
		    add(getRegionPanel(), c);

		    c.gridx = 0; c.gridy++;
		    c.weightx = 1.0; c.weighty = 1.0; c.insets = new Insets(0,0,0,0);
		    c.fill = GridBagConstraints.BOTH;
		    add(Box.createHorizontalStrut(0), c);
		}
		private JPanel getMessagePanel()
		{
			final JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridx = 0; c.gridy++;
			c.weightx = 0.0; c.weighty = 0.0; c.insets = new Insets(0,0,0,0);
			JLabel warningIcon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"), SwingConstants.LEFT);
			panel.add(warningIcon, c);
			c.gridx = 1;
			c.weightx = 1.0; c.weighty = 0.0; c.insets = new Insets(0,10,0,0);
			// The text area is made to read like a label: not editable, with the panel background
			// and a label font, wrapping at word boundaries.
			JTextArea message = new JTextArea(2, 2);
			message.setEditable(false);
			message.setBackground(this.getBackground());
			message.setLineWrap(true);
            message.setWrapStyleWord(true);
            message.setFont((new JLabel()).getFont());
            message.setText(VWResource.PruneIsolatedRegionConfirmMsg);
            panel.add(message, c);
			return(panel);
		}
		private JPanel getRegionPanel()
		{
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridx = 0; c.gridy++;
			c.weightx = 0.0; c.weighty = 0.0; c.insets = new Insets(0,42,0,0);
			panel.add(new JLabel(VWResource.IsolatedRegion + ":"), c);
			c.gridx = 1;
			c.weightx = 0.0; c.weighty = 0.0; c.insets = new Insets(0,10,0,0);
			// Read-only, borderless and in a label font, so the region shows as plain text;
			// refresh fills it.
			m_region = new JTextField();
			m_region.setEditable(false);
			m_region.setColumns(5);
			m_region.setFont((new JLabel()).getFont());
			m_region.setBorder(null);
			panel.add(m_region, c);
			c.gridx = 2;
			c.weightx = 1.0; c.weighty = 0.0; c.insets = new Insets(0,0,0,0);
			panel.add(Box.createHorizontalStrut(1), c);
			
			return(panel);
		}
	}
}
