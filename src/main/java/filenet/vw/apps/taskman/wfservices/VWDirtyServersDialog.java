/*
 * Modal notice that lists the server names it is given, under a commit-success heading and an
 * explanatory text. OK only hides the dialog; Help asks the workflow services node to show help.
 * The dialog is laid out once, in the constructor.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class VWDirtyServersDialog extends VWModalDialog implements ActionListener
{
	JButton                  m_okButton = null;
	JButton                  m_helpButton = null;		

	VWWorkflowServicesNode   m_node = null;

	public VWDirtyServersDialog( Frame parent, String[] dirtyServers, VWWorkflowServicesNode node )
	{
		super( parent );
		m_node = node;

		try
		{
			setTitle( parent.getTitle() );

			// Size comes from a resource string, falling back to 500x250 when it cannot be parsed.
			// Any exception in this block is only logged, which can leave the dialog partly built.
			Dimension dim = VWStringUtils.stringToDimension( VWResource.DirtyServerDlgDim );
			if( dim == null )
				dim = new Dimension( 500, 250 );

			setSize( dim.width, dim.height );
			setVisible( false );
			getContentPane().setLayout( new BorderLayout( 6, 6 ) );

			setLocationRelativeTo( parent );
			setupLayout( dirtyServers );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	private void setupLayout( String[] dirtyServers )
	{
		JPanel panel = new JPanel( new GridBagLayout() );

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		// Starts at -1 so the three gridy++ steps place header, list and buttons in rows 0, 1 and
		// 2.
		c.gridy = -1;

		JPanel headerPanel = new JPanel( new BorderLayout( 6, 6 ) );
		headerPanel.add( new JLabel( VWResource.CommitSuccessMessage ), BorderLayout.NORTH );
		JTextArea txtArea = new JTextArea();
		// Gives the read-only text area the panel's background and no border so it reads as a
		// label, while still wrapping on word boundaries.
		txtArea.setBackground( panel.getBackground() );
		txtArea.setEditable( false );
		txtArea.setLineWrap( true );
		txtArea.setWrapStyleWord( true );
		txtArea.setText( VWResource.CompleteCommitProcess );
		txtArea.setBorder( BorderFactory.createEmptyBorder() );
		headerPanel.add( txtArea, BorderLayout.CENTER );
		c.insets = new Insets(6, 6, 0, 6);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy++;
		panel.add( headerPanel, c );

		c.insets = new Insets(6, 6, 0, 6);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		// The list row is the only one with weighty 1, so it takes all extra height when the
		// dialog is resized.
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy++;
		JList list = new JList( dirtyServers );
		panel.add( new JScrollPane( list ), c );

		c.insets = new Insets( 6, 6, 0, 6 );
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy++;
		panel.add( getButtonPanel(), c );

		getContentPane().add( panel );
	}
	
	private JPanel getButtonPanel()
	{
		JPanel panel = new JPanel( new GridBagLayout() );
		
		try
		{
			GridBagConstraints gbConst = new GridBagConstraints();

			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets( 10, 10, 10, 10 );
	
			m_okButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.OK );
			m_okButton.addActionListener( this );
			// Both buttons share the same constraints with relative placement, so the second goes
			// to the right of the first in one row.
			panel.add( m_okButton, gbConst );
	
			m_helpButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Help );
			m_helpButton.addActionListener( this );
			panel.add( m_helpButton, gbConst );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}

		return panel;
	}	
	
	public void actionPerformed( ActionEvent e )
	{
		Object source = e.getSource();

		// Buttons are told apart by event source; OK hides the dialog instead of disposing it.
		if( source == m_okButton )
			setVisible( false );
		else if( source == m_helpButton )
			m_node.displayHelp();
	}
}
