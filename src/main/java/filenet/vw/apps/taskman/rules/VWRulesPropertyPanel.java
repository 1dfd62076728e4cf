/*
 * A Swing panel that shows and edits the rules engine node's port. Its constructor builds a single
 * General tab with the node's icon, a title and a numeric port field, fills the field from the
 * node, and then listens for change events from the tabbed pane. Apply or OK validates the tab and
 * writes the parsed port into the node; Reset or Cancel reloads the field from the node. Each
 * refresh swaps the icon to match the running state and lets the port be edited only while the
 * node reports that it is stopped.
 */
package filenet.vw.apps.taskman.rules;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Property panel for the Rules Engine.
 */
public class VWRulesPropertyPanel
    extends VWTaskPropertyPanel
{	
    // local variables
    VWRulesNode m_node = null;
    VWTaskTabbedPane m_tabbedPane = null;
    JLabel m_iconLabel = null;
    /**
     * Numeric port field; its text is copied to the node by applyProperties and back from the node
     * by resetProperties.
     */
    VWTaskNumericProperty m_port = null;
    
    /**
     * VWRulesPropertyPanel constructor.
     */
    public VWRulesPropertyPanel(VWRulesNode rulesNode) throws Exception 
    {
        // initialize class variables
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        // Must be set before addTabbedPane, because getGeneralPanel reads the node's icon.
        m_node = rulesNode;
        // add components
        addTabbedPane();
        // refresh needs m_iconLabel and m_port, which addTabbedPane creates; the listener is
        // registered only after this first load.
        refresh();
        m_tabbedPane.addVWTaskPropertyChangedListener(this);
    }
    
    /**
     * Refresh the property panel.
     */
    public void refresh()
    {
        try
        {
            // Reloading first discards unsaved edits; editability then follows the node's cached
            // state, so the port cannot change while the engine is running.
            resetProperties();
            boolean stopped = !m_node.isStarted();
            m_iconLabel.setIcon(m_node.getIcon32());
            m_port.setEditable(stopped);
        }
        catch (Exception e)
        {
            m_node.displayError(e);
        }
    }

    public String getPort()
    {
        // Returns the trimmed text, which may be empty; no parsing happens here.
        return m_port.getText().trim();
    }
    
    /**
     * Add the tabbed pane.
     */
    private void addTabbedPane()
    {
        m_tabbedPane = new VWTaskTabbedPane();
        // create and add tabs
        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
        add(m_tabbedPane, BorderLayout.CENTER);
    }
	
	/**
	 * Add the property fields.
	 */
	private VWTaskTabPanel getGeneralPanel()
	{
		VWTaskTabPanel mainPanel = new VWTaskTabPanel();
	 	mainPanel.setLayout(new GridBagLayout());

	 	GridBagConstraints gbConst = new GridBagConstraints();
		gbConst.fill = GridBagConstraints.NONE;
	 	gbConst.anchor = GridBagConstraints.NORTHWEST;
	 	gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx = 0.0;
		gbConst.weighty = 0.0;
		gbConst.insets = new Insets(4, 10, 0, 0);
		gbConst.gridx = 0;
		gbConst.gridy = 0;
	 	m_iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
		mainPanel.add(m_iconLabel, gbConst);

		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.weightx = 1.0;
		gbConst.gridy = 0;
		gbConst.gridx = 1;
		gbConst.insets = new Insets(15, 10, 0, 0);
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		// Fully qualified because the imported VWResource is the taskman one; the title comes from
		// the rules package's resources.
		mainPanel.add(new JLabel(filenet.vw.apps.taskman.rules.resources.VWResource.RulesEngine), gbConst);

		// create and add property tab
		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());
		
	    // Starts empty; resetProperties fills it with the node's port.
	    m_port = new VWTaskNumericProperty("");
	    m_port.setName(VWResource.Port);
		// The label reuses the field name set just above, with a colon appended.
		panel.add(new JLabel(m_port.getName() + ":"), LABEL_CONSTRAINTS); //$NON-NLS-1$
		panel.add(m_port, FIELD_CONSTRAINTS, true);

		gbConst.gridy = 1;
		gbConst.gridx = 0;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1.0;
		gbConst.weighty = 1.0;
		gbConst.insets = new Insets(4, 10, 0, 0);
		// The property panel takes row 1 across all columns and all the extra space, while row 0
		// keeps the icon and title at their natural size.
		mainPanel.add(panel, gbConst);

		return mainPanel;
	}
    
    /**
     * Handle panel button selection.
     */
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String actionCMD = event.getActionCommand();
        event.getSource();
        try
        {
            // APPLY and OK both validate before applying; a validation failure shows the error and
            // keeps the edited text.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 || VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
            {
                if (validateProperties())
                {
                    applyProperties();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 || VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
            {
                // RESET and CANCEL both reload the node's port, discarding any edits.
                resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            {
                m_node.displayHelp();
            }
        }
        catch (Exception ex)
        {
            m_node.displayError(ex);
        }
    }
    	
	/**
	 * Apply properties.
	 */
    public void applyProperties() throws Exception 
    {
    	// parseInt throws on empty or non-numeric text, and actionPerformed catches and shows that
    	// error. The change event fires only after the node is updated.
    	m_node.setPortNumber(Integer.parseInt(m_port.getText().trim()));
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
    }
    
    /**
     * Reset properties.
     */
    public void resetProperties() throws Exception 
    {
        // Writes the node's port into the field as decimal text, then fires a change event.
        m_port.setText("" + m_node.getPortNumber());
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
    }
	
    
    private boolean validateProperties()
    {
        try
        {
            // Validation is delegated to the tabbed pane; a VWException is shown and becomes
            // false, so the caller skips applying.
            m_tabbedPane.validateProperties();
            return true;
        }
        catch (VWException ex)
        {
            m_node.displayError(ex);
            return false;
        }
    }
    
}
