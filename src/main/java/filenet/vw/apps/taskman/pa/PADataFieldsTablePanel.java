/*
 * Shows the data fields table with a bottom strip that holds the connected-router label and a
 * Connect/Disconnect button pair. refresh reloads the base table, then asks the node for its
 * connected router and shows either that router or a None text, with only the matching button
 * visible. Button clicks are forwarded to the node's connect or disconnect and always end in
 * another refresh, so the strip follows the node's state. The node builds this panel in its own
 * constructor before it obtains its Process Engine connection, so the first refresh finds no
 * router.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PADataFieldsTablePanel extends VWTaskTablePanel implements ActionListener
{
	// local data structures
    private PADataFieldsNode m_node = null;                      	// data fields folder node
    private JButton          m_connectButton = new JButton(VWResource.Connect);            	// connect button
    private JButton          m_disconnectButton = new JButton(VWResource.Disconnect);         	// disconnect button
    private String           m_routerURL = null;                    // router URL string
    private JLabel           m_connectedRouterLabel = new JLabel();         	// router url ui
    
    public PADataFieldsTablePanel(VWTaskDefaultTableModel tableModel, String title, PADataFieldsNode node) throws Exception
    {
        super(tableModel, title);
        m_node = node;
        addBottomPanel(getConnectPanel());
        // This first fill of the table and the strip reads m_node, so it must come after the
        // assignment above.
        refresh();
    }

	public void refresh()
	{
	    try 
	    {
		    super.refresh();
		    
		    String router = m_node.getConnectedRouter();
			if (router == null) 
			{
	            m_connectedRouterLabel.setText(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.ConnectedRouter) + " " + VWResource.None);
	        	  // Connect stays enabled only while the process analyzer node is not started; the
	        	  // connected branch leaves the enabled state unchanged.
	        	  m_connectButton.setEnabled(!m_node.getPANode().isStarted());	
	        } 
			else 
			{
	            m_connectedRouterLabel.setText(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.ConnectedRouter) + " " + router);
	        }	            
			 // Exactly one of the two buttons is visible, depending on whether a router is
			 // reported.
			 m_connectButton.setVisible(router == null);
	            m_disconnectButton.setVisible(router != null);
	    } 
	    catch (Exception e) 
	    {
	    	m_node.displayError(e);
	    }
	}

    private JPanel getConnectPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(2, 5, 0, 0);
        panel.add(new JLabel(VWResource.DataFieldChanges), c);
        
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(0, 0, 0, 0);
        // This zero-width strut takes all the extra width (weightx 1), which pushes the router
        // label into the right-hand column.
        panel.add(Box.createHorizontalStrut(0), c);
        
        c.gridx = 2;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(2, 0, 0, 5);
        m_connectedRouterLabel.setBorder(null);
        m_connectedRouterLabel.setVerticalAlignment(SwingConstants.TOP);
        panel.add(m_connectedRouterLabel, c);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(Box.createHorizontalStrut(0), c);
        
        c.gridx = 2;
        c.gridy = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(5, 0, 5, 5);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHEAST;
        panel.add(m_connectButton, c);
        // Both buttons share cell (2,1); refresh always hides one of them, so they never appear
        // together.
        panel.add(m_disconnectButton, c);

        m_connectButton.addActionListener(this);
        m_disconnectButton.addActionListener(this);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 3;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        // The bottom strut, with weighty 1, absorbs spare vertical space and keeps the rows above
        // packed at the top.
        panel.add(Box.createHorizontalStrut(0), c);
        
        return panel;
    }
    
    public void actionPerformed(ActionEvent event)
    {
    	String actionCMD = event.getActionCommand();
        Object source = event.getSource();
        
        try
        {
            if ( source == m_connectButton )
            {
                // connect already refreshes this panel in its own finally block, and the refresh
                // below runs again after the dialog has closed.
                m_node.connect();
            } 
            else if ( source == m_disconnectButton )
            {
                m_node.disconnect();
            }
        }
        catch (Exception ex)
        {
        	m_node.displayError(ex);
        }
        // This refresh runs even when connect or disconnect threw and the error has been shown, so
        // the strip reflects whatever state the node ended in.
        refresh();
    }

    /**
     * Resize the columns if needed.
     * @param table The table to resize columns for.
     */
    protected void resizeColumns(VWTable table)
    {
        TableColumnModel columnModel = table.getColumnModel();

        TableColumn column = null;

        // first column is the name. make it's width be:
        column = columnModel.getColumn(PADataFieldsTableModel.COL_UNIQUE_NAME);
        // Preferred widths come from resource strings, with 130 passed as the default for the two
        // name columns and 20 for the three narrow columns.
        column.setPreferredWidth(VWTaskUtil.parseInt(VWResource.Col_UniqueNameWidth, 130));

        // second column is Field Name. make it's width be:
        column = columnModel.getColumn(PADataFieldsTableModel.COL_FIELD_NAME);
        column.setPreferredWidth(VWTaskUtil.parseInt(VWResource.Col_FieldNameWidth, 130));
        
        // fourth column is Region. make it's width be:
        column = columnModel.getColumn(PADataFieldsTableModel.COL_REGION);
        column.setPreferredWidth(VWTaskUtil.parseInt(VWResource.Col_RegionWidth, 20));
        
        // fifth column is Measure. make it's width be:
        column = columnModel.getColumn(PADataFieldsTableModel.COL_MEASURE);
        column.setPreferredWidth(VWTaskUtil.parseInt(VWResource.Col_MeasureWidth, 20));
        
        // third column is Type. make it's width be:
        column = columnModel.getColumn(PADataFieldsTableModel.COL_FIELD_TYPE);
        column.setPreferredWidth(VWTaskUtil.parseInt(VWResource.Col_FieldTypeWidth, 20));
    }
}
