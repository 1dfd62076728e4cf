/*
 * Shows the work objects for which a tracker operation failed, one row each with work object
 * number, subject and current queue, under an error icon and message. The constructor builds the
 * table first, wraps it in a scroll pane, then builds the main and button panels; those builders
 * read m_scrollPane and m_bContinued, so that order must hold. With the continue flag set, a
 * confirm line and Yes/No buttons appear; otherwise only OK. Each button hides the dialog and
 * records the choice in m_bYes, which callers read through isYes once the dialog is hidden.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Implements a dialog that will display a table of work objects for which the tracker operation failed.
 *
 * Usage: 
 *
 *   VWAdminManageTrackerErrorDialog dlg = new VWAdminManageTrackerErrorDialog( parentFrame, wobsVector, bContinue);
 *   dlg.setVisible(true);
 *
 **/

public final class VWAdminManageTrackerErrorDialog extends VWModalDialog{ 
	/**
	 * Container for component
	 */
	private Container container = getContentPane();
	/**
	 * Scroll pane
	 */
	private JScrollPane scrollPane;
	/**
	 * Yes Button 
	 */
	private JButton m_yesButton = null;

	/**
	 * No Button 
	 */
	private JButton m_noButton = null;
	/**
	 * OK Button 
	 */
	private JButton m_okButton = null;
	/**
	 * Help Button
	 */
	private JButton m_helpButton = null;
	/**
	 * Info text area
	 */
	private JTextArea m_infoTextArea = null;
	/**
	 * Table 
	 */
	private JTable m_table = null;
	/**
	 * Vector contains errors
	 */
	private Vector m_vErrors = new Vector();
	/**
	 * Vector contains wobs
	 */
	private Vector m_vWobs = new Vector();
	/**
	 * Scroll pane 
	 */
	private JScrollPane m_scrollPane = null;
	/**
	 * true = continue
	 */
	private boolean m_bContinued = false;
	/**
	 * Indicate if "Yes" was pressed
	 */
	private boolean m_bYes = false;
	/**
	 * Construct this dialog 
	 * @param parent           The owner of this dialog
	 * @param wobsVector       The work objects to display
	 * @param bContinued       true - ask whether to continue, false - only inform
	 */
	public VWAdminManageTrackerErrorDialog(Frame parent, Vector wobsVector, boolean bContinued) {
		super(parent);

                // Check to see if tracker Errors being received
                if( wobsVector.size() == 0 ) {
                    // An empty vector only shows this notice and returns before any field, table
                    // or panel is set up, so the dialog stays empty and isYes stays false; a null
                    // vector throws here instead.
                    JOptionPane.showMessageDialog(m_parent, 
                                        VWResource.s_noErrorsRetrieved,
                                        VWResource.s_detailsTitle,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null
                    );
                    return;
                }
		// The vector reference itself is kept, and buildTable reads it.
		m_vWobs = wobsVector;	
		m_bContinued = bContinued; 

		try {
			setResizable( true );
			// The size comes from a resource string; if it cannot be turned into a dimension, the
			// dialog falls back to 600 by 250.
			Dimension dim = VWStringUtils.stringToDimension( VWResource.s_detailsDialogDim );
			if( dim == null ){
				dim = new Dimension(600, 250);
			} // if
			setSize( dim.width,dim.height );

			setVisible( false );
			// Positioning comes after setSize because Swing centers the dialog using its current
			// size.
			setLocationRelativeTo( parent );

                        // Title
			setTitle(VWResource.s_manageTrackersTitle); 
			
			// interface components
                        buildTable();
                        // The scroll pane must exist before createMainPanel runs, since that
                        // method adds m_scrollPane to the grid; built later, a null component
                        // would be added.
                        m_scrollPane = new JScrollPane( m_table );

                        // Either builder returns null after logging its own exception, and adding
                        // a null panel below would then throw into the outer catch.
                        JPanel mainPanel = createMainPanel();
                        JPanel buttonPanel = buildButtonPanel();

                        // layout
                        container.setLayout(new BorderLayout());
                        container.add(mainPanel,BorderLayout.CENTER);
                        container.add(buttonPanel,BorderLayout.SOUTH);
                        // Struts give 20-pixel margins on the top and sides; the south edge holds
                        // the buttons.
                        container.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
                        container.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
                        container.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
		} // try
		catch (Exception ex) {
			VWDebug.logException( ex );
		} // catch
	} // Constructor

    /**
     * Handle a window closing event. Closing the window counts as "No".
     * @param event The window event.
     */
    public void windowClosing(WindowEvent event) {
        super.windowClosing(event);
        // Closing the window counts as No, so m_bYes is cleared after the superclass handles the
        // event.
        m_bYes = false;
    } // windowClosing

	/**
	 * Create main panel
	 */
	private JPanel createMainPanel() {
		JPanel mainPanel = new JPanel();
	    	try {
	    		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    		mainPanel.setLayout(new GridBagLayout());
			// Grid plan: row 0 holds the icon (if any) and the message, row 1 the table across all
			// columns, and row 2 the optional confirm text. One constraints object is reused, so
			// each later row inherits any field it does not reset.
			GridBagConstraints c = new GridBagConstraints();	
			c.insets = new Insets(2, 2, 2, 2);
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 1;
			c.gridwidth = 1;
			JTextArea label = new JTextArea();
			
			String text = new StringBuffer().append(VWResource.s_manageTrackersErrWithDelay)
							.append(VWResource.s_referToHelpForInfo).toString();
			label.setText(text);
			label.setLineWrap(true);
			label.setWrapStyleWord(true);
			label.setOpaque(false);
			label.setEditable(false);
			
			// The icon comes from the look and feel; when it is absent, the message starts in
			// column 0 instead of column 1.
			Icon icon = UIManager.getIcon("OptionPane.errorIcon");
			if (icon != null) {
		        	c.fill = GridBagConstraints.NONE;
		        	c.weightx = 0.0D;
		        	c.weighty = 0.0D;
		        	JLabel iconLabel = new JLabel(icon);
		        	mainPanel.add(iconLabel, c);
		        	c.gridx++;
			} // if
			        
		        c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0D;
			// A vertical weight of zero keeps the message at its natural height, so extra height
			// goes to the table.
			c.weighty = 0.0D;
			mainPanel.add(label, c);
			
			// table
			c.gridx = 0;
			c.gridy++;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			// REMAINDER makes the table span every column, including the icon column, so it lines
			// up under both icon and text.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.weightx = 1.0D;
			c.weighty = 1.0D;
			c.insets = new Insets(10, 2, 2, 2);
			mainPanel.add(m_scrollPane, c);
			if(m_bContinued) {
			
				// Continue the operation
				label = new JTextArea(VWResource.s_manageTrackersConfirmContinue);
				label.setLineWrap(true);
				label.setWrapStyleWord(true);
				label.setOpaque(false);
				label.setEditable(false);
			
				// Add this to the pane
				c.gridx = 0;
				// This row keeps the REMAINDER width from the table constraints, and its vertical
				// weight of 1 makes it share extra height equally with the table.
				c.gridy++;
				c.anchor = GridBagConstraints.NORTHWEST;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 1.0D;
				c.weighty = 1.0D;
				c.insets = new Insets(10, 2, 2, 2);
				mainPanel.add(label, c);
				}
			return( mainPanel );
		} // try
		catch( Exception ex ) 
		{
			VWDebug.logException( ex );
			return( null );
		} // catch
	} // createMainPanel


   private JPanel buildButtonPanel() {
        JPanel      	buttonPanel = null;
        GridBagConstraints	gbCons = null;
        
        try {
            
            // Construct a layout
            buttonPanel = new JPanel( new GridBagLayout() );
            gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0D;
            gbCons.weighty = 0.0D;
            gbCons.insets = new Insets( 6, 6, 6, 6 );

	    // The buttons go left to right by raising gridx: Yes at 0, No at 1 and Help at 2, or OK at
	    // 0 and Help at 1.
	    if(m_bContinued) {                
                m_yesButton = new JButton( VWResource.s_yes );
                m_yesButton.addActionListener( new ActionListener() {
                    public void actionPerformed( ActionEvent e ) {
			m_bYes = true;
                        setVisible( false );
                    } // actionPerformed
                } ); // ActionListener
                buttonPanel.add( m_yesButton, gbCons );                

                m_noButton = new JButton( VWResource.s_no );
                m_noButton.addActionListener( new ActionListener() {
                    public void actionPerformed( ActionEvent e ) {
			m_bYes = false;
                        setVisible( false );
                    } // actionPerformed
                } ); // ActionListener
                gbCons.gridx++;
                buttonPanel.add( m_noButton, gbCons );                
            } // if
            else {
            	m_okButton = new JButton( VWResource.s_OK );
	        m_okButton.addActionListener( new ActionListener() {
            			public void actionPerformed( ActionEvent e ) {
            			// OK sets m_bYes to false, the same as No, so in inform-only mode isYes is
            			// always false.
            			m_bYes = false;
                		setVisible( false );
	            		} // actionPerformed
        		} ); // ActionListener
            	buttonPanel.add( m_okButton, gbCons );                
            } // else                  
	    gbCons.gridx++;
	    m_helpButton = new JButton( VWResource.s_help );
            m_helpButton.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
			// Help opens its page but leaves the dialog visible and m_bYes unchanged.
			VWHelp.displayPage( "general/vwfailedaddingtrackers.htm" );
		} // actionPerformed
        } );
            buttonPanel.add(m_helpButton, gbCons);  
            return buttonPanel;
           
        } // try
        catch( Exception ex ) {
            VWDebug.logException( ex );
            return null;
        } // catch

   } // buildButtonPanel()

	/**
	 * Builds the table being displayed in this dialog
	 */
	private void buildTable() {
		Vector rowCache = new Vector();
		Vector columnNames = new Vector();
	
		// This is hard coded
		columnNames.addElement(VWResource.s_workObject);				
		columnNames.addElement(VWResource.s_subject);
		columnNames.addElement(VWResource.s_queue);
		
		for (int i = 0; i < m_vWobs.size(); i++) {
			// Each element must be a VWAdminWorkObjectTableData. Any other type throws here, and
			// because buildTable has no catch, the constructor's catch logs it and m_table stays
			// null.
			VWAdminWorkObjectTableData errData = (VWAdminWorkObjectTableData)m_vWobs.elementAt(i);
			insertElementToVector(rowCache, errData);
		} // for
		
		m_table = new VWTable( new DefaultTableModel( rowCache, columnNames ) );
		// The table is disabled, so rows cannot be selected or edited; it only displays data.
		m_table.setEnabled( false );
		m_table.setShowGrid( false );
	} // buildTable

   // Insert WorkObject into the model's vector
   private void insertElementToVector(Vector vector, VWAdminWorkObjectTableData woData) {
        Vector rowData = new Vector();
        try {
            // All three values are read before the row is added, so if any getter throws, that
            // work object gets no row and the table can end up shorter than the vector.
            VWWorkObject wob = woData.getWob();
            rowData.addElement( wob.getWorkObjectNumber() );
            rowData.addElement( wob.getSubject() );
            rowData.addElement( wob.getCurrentQueueName() );
            vector.addElement( rowData );
        } // try
        catch( Exception ex ) {
            VWDebug.logException( ex );
        } // catch
        
   } // insertElementToVector

	/**
	 * Return true if "Yes"
	 * @return boolean indicate if Yes was pressed
	 */
	protected boolean isYes() {
		// Stays false unless the Yes button was the last one pressed before the dialog was hidden.
		return m_bYes;
	} // isYes(
}
