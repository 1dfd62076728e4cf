package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.pa.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tab panel showing the connected router together with Connect and Disconnect buttons.
 */
public class PADataFieldsPanel extends VWTaskTabPanel implements ActionListener
{
	// local data structures
    private PADataFieldsNode m_node = null;                      	// data fields folder node
    private JButton          m_connectButton = new JButton(VWResource.Connect);            	// connect button
    private JButton          m_disconnectButton = new JButton(VWResource.Disconnect);         	// disconnect button
    private String           m_routerURL = null;                    // router URL string
    private JLabel           m_connectedRouterUI = new JLabel();         	// router url ui

    public PADataFieldsPanel(PADataFieldsNode node)
    {
    	// save a cached copy of our node
        m_node = node;
        
        // initialize layout of panel
        initLayout();
    }
    
    protected void initLayout()
    {
        // construct ui components
        GridBagConstraints c = new GridBagConstraints();
        JPanel westPanel = new JPanel();
        JPanel eastPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel infoPanel = new JPanel();
        
        // configure border layout for info panel
        infoPanel.setLayout(new BorderLayout());
        
        // configure west and button panel layouts
        westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));
        // Right alignment keeps the buttons against the east edge of the panel.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        //
        // West panel
        //
        
        // create "data field changes" ui
        JLabel labelCtrl = new JLabel(VWResource.DataFieldChanges);
        
        // add component to panel
        westPanel.add(labelCtrl);
        
        //
        // East panel
        //
        
        // update router name ui
        updateRouterStatus();
        
        // configure layout for east panel
        eastPanel.setLayout(new GridBagLayout());
        
        // layout router name display
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHEAST;
        eastPanel.add(m_connectedRouterUI, c);
        
        // layout buttons
        buttonPanel.add(m_connectButton);
        buttonPanel.add(m_disconnectButton);
        
        // position button panel
        c.gridy = 1;
        eastPanel.add(buttonPanel, c);
        
        // add border layout panels to info panel
        infoPanel.add(westPanel, BorderLayout.WEST);
        infoPanel.add(eastPanel, BorderLayout.EAST);
        add(infoPanel);
        
        // add listeners
        m_connectButton.addActionListener(this);
        m_disconnectButton.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        try 
        {
            Object source = e.getSource();
            if ( source == m_connectButton )
            {
                // The router status is updated after connect, as in the disconnect branch.
                m_node.connect();
                updateRouterStatus();
            } 
            else if ( source == m_disconnectButton )
            {
                m_node.disconnect();
                updateRouterStatus();
            }
        }
        catch (Exception ex)
        {
            VWTaskCore.getInstance().displayError(ex);
        }
    }
    
    private void updateRouterStatus()
    {
        m_routerURL = m_node.getConnectedRouter();
        if ( m_routerURL == null )
        {
            m_connectedRouterUI.setText(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.ConnectedRouter) + " " + VWResource.None);
        }
        else
        {
            m_connectedRouterUI.setText(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.ConnectedRouter) + " " + m_routerURL );
        }   
        
        // Exactly one of the two buttons is visible at any time, chosen by whether a router is
        // connected.
        m_connectButton.setVisible(m_routerURL == null);
        m_disconnectButton.setVisible(m_routerURL != null);
    }
    
}
