/*
 * Shows and edits one dataset's file name and file size in a single "General" tab, reading from
 * and writing back to the wrapped dataset node. For a new dataset it adds a type combo box and a
 * browse button. Each type selection proposes a default size and a next free file name, built from
 * the datasets already recorded for the node's server. Apply/OK validates the tab, pushes values
 * to the node and commits the changes. After the first successful apply of a new dataset, the
 * type, name and size can no longer be edited. Reset/Cancel reloads the fields from the node.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBServerDatasetTable;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Listens to the type combo box so that changing the type refills the name and size fields.
 */
public class VWDataSetPropertyPanel extends VWTaskPropertyPanel implements ItemListener
{
	private VWDataSetNode         m_node       = null;
	private VWTaskTabbedPane      m_tabbedPane = null;
	/**
	 * Chooses between the two layouts; getGeneralPropertyPanel reads it, so it must be set before
	 * addTabbedPane runs.
	 */
	private boolean               m_newDataset = false;	
	/**
	 * Created lazily on the first browse and then reused, so later dialogs open in the folder
	 * chosen last.
	 */
	private JFileChooser          m_fileChooser = null;

	private JComboBox            m_setType     = null;
	private JButton              m_browseButton = null;
	private JLabel               m_setTypeLabel = null;
	private JTextField           m_fileName = null;
	private VWTaskNumericProperty m_fileSize = null;
	
	private static final boolean REQUIRED     = true;
	private static final boolean NOT_REQUIRED = false;
  private static final String BROWSE_ACTION = "browse";

	public VWDataSetPropertyPanel( VWDataSetNode node )
	{
		setDoubleBuffered( true );
		setLayout( new BorderLayout() );
		
		m_node = node;
		addTabbedPane();
		refresh();
	}
	
	/**
	 * The flag must be set before addTabbedPane so the type row and browse button get built. The
	 * final itemStateChanged(null) fills defaults for the type selected first; the event argument
	 * is never read.
	 */
	public VWDataSetPropertyPanel( VWDataSetNode node, boolean newSet )
	{
		setDoubleBuffered( true );
		setLayout( new BorderLayout() );
		
		m_node = node;
		m_newDataset = true;
		addTabbedPane();
		refresh();
		
		itemStateChanged( null );
	}
	
	/**
	 * Load failures are shown through the node instead of being thrown, so construction still
	 * completes.
	 */
	public void refresh()
	{
		try
		{
			resetProperties();
		}
		catch( Exception e )
		{
			m_node.displayError( e );
		}
	}

	public boolean isSQLServer()
	{
		return m_node.isSQLServer();
	}
	
	private void addTabbedPane()
	{
		m_tabbedPane = new VWTaskTabbedPane();
		m_tabbedPane.addVWTaskPropertyChangedListener( this );
		m_tabbedPane.addTab( VWResource.General, getGeneralPanel() );
		
		add( m_tabbedPane, BorderLayout.CENTER );
	}
	
	private VWTaskTabPanel getGeneralPanel()
	{
		VWTaskTabPanel mainPanel = new VWTaskTabPanel();

		mainPanel.setLayout( new GridBagLayout() );
		GridBagConstraints gbConst = new GridBagConstraints();
		
		gbConst.fill      = GridBagConstraints.HORIZONTAL;
		gbConst.anchor    = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx   = 0;
		gbConst.weighty   = 0;
		gbConst.insets    = new Insets( 4, 10, 0, 0 );
		gbConst.gridx = 0;
		gbConst.gridy = 0;
		
		// Row 0 holds only the node's icon; row 1 holds the property grid, which takes all spare
		// width and height.
		JLabel iconLabel = new JLabel( m_node.getIcon32(), SwingConstants.LEFT );
		mainPanel.add( iconLabel, gbConst );
		
		gbConst.gridy = 1;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1;
		gbConst.weighty = 1;
		mainPanel.add( getGeneralPropertyPanel(), gbConst );

		return mainPanel;
	}
	
	private VWTaskTabPanel getGeneralPropertyPanel()
	{
		VWTaskTabPanel panel = new VWTaskTabPanel();

		panel.setLayout( new GridBagLayout() );
		GridBagConstraints c   = new GridBagConstraints();
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets( 5, 10, 5, 5 );
		c.fill = GridBagConstraints.HORIZONTAL;
		// Starts at -1 so each row's gridy++ gives 0, 1, 2 whether or not the optional type row is
		// present.
		c.gridy = -1;
		c.weighty = 0.0;
		
		if( m_newDataset )
		{
			c.gridy++;
			c.gridx      = 0;
			c.weightx    = 0;
			c.gridwidth  = 1;
			m_setTypeLabel = new JLabel( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case1 + ":" );
			panel.add( m_setTypeLabel, c );
	
			c.gridx      = 1;
			c.weightx    = 1.0;
			c.gridwidth  = 2;
			m_setType = createTypeComboBox();
			m_setType.setName( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case1 );
			panel.add( m_setType, c );
		}
		
		c.gridy++;
		c.gridx      = 0;
		c.weightx    = 0;
		c.gridwidth  = 1;
		panel.add( new JLabel( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case3 + ":" ), c );

		c.gridx      = 1;
		c.weightx    = 1.0;
		// The grid has three columns: with a browse button in column 2 the name field spans one
		// column, otherwise it spans two.
		c.gridwidth  = (m_newDataset)? 1 : 2;
		m_fileName = new JTextField( "" );
		// Never directly editable; for new datasets the name is set by type defaults and changed
		// only through the browse dialog.
		m_fileName.setEditable( false );
		m_fileName.setName( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case3 );
		// A fixed preferred width of 100 keeps a long path from widening the layout; the height
		// keeps the field's natural value.
		m_fileName.setPreferredSize( new Dimension( 100, 
							(int)m_fileName.getPreferredSize().getHeight() ) );
		// Marked required so the tabbed pane's validateProperties rejects it when empty.
		panel.add( m_fileName, c, REQUIRED );

		if( m_newDataset )
		{
			c.gridx      = 2;
			c.weightx    = 0.0;
			c.gridwidth  = 1;
			c.insets     = new Insets( 5, 0, 5, 5 );
			m_browseButton = new JButton( "..." );
			m_browseButton.setPreferredSize( new Dimension( 25,
												(int)m_fileName.getPreferredSize().getHeight() ) );
			m_browseButton.setActionCommand( BROWSE_ACTION );
			m_browseButton.addActionListener( this );
			panel.add( m_browseButton, c );
		}
		
		c.gridy++;
		c.gridx      = 0;
		c.weightx    = 0;
		c.gridwidth  = 1;
		c.insets     = new Insets( 5, 10, 5, 5 );
		panel.add( new JLabel( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case2 + ":" ), c );

		c.gridx      = 1;
		c.weightx    = 1.0;
		c.gridwidth  = 2;
		m_fileSize = new VWTaskNumericProperty( "" );
		// Size can be typed only while the dataset is new.
		m_fileSize.setEditable( m_newDataset );
		m_fileSize.setName( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case2 );
		panel.add( m_fileSize, c, REQUIRED );

		return panel;
	}
	
	public void actionPerformed( ActionEvent event )
	{
		String actionCMD = event.getActionCommand();
		Object  src      = event.getSource();
		
		try
		{
			// Apply and OK act the same here: nothing is applied if validation fails. The type
			// controls are hidden only after an apply that succeeds. They exist only in
			// new-dataset mode, which is why this is guarded by m_newDataset.
			if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.APPLY ) == 0 ||
				VWStringUtils.compare( actionCMD, VWTaskActionCommand.OK    ) == 0 )
			{
				if( validateProperties() )
				{
					applyProperties();
					if( m_newDataset )
					{
						m_newDataset = false;
						m_setType.setVisible( false );
						m_setTypeLabel.setVisible( false );
						m_browseButton.setVisible( false );
						m_fileName.setEditable( false );
						m_fileSize.setEditable( false );
					}
				}
			}
			else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.RESET  ) == 0 ||
					 VWStringUtils.compare( actionCMD, VWTaskActionCommand.CANCEL ) == 0 )
			{
				resetProperties();
			}
			else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.HELP   ) == 0 )
			{
				m_node.displayHelp();
			}
      else if( VWStringUtils.compare( actionCMD, this.BROWSE_ACTION ) == 0 )
      {
      	displayBrowseDialog();
      }
		}
		catch( Exception ex )
		{
			m_node.displayError( ex );
		}
	}

  public void itemStateChanged( ItemEvent evt )
  {
    try
    {
      if( this.m_setType != null )
      {
      	// decipherCode turns the selected label into a numeric type code. Each handled code sets a
      	// default size and a base name, with an optional extension. Codes not listed leave the
      	// fields unchanged.
      	int type = VWDataSetNode.decipherCode( (String)m_setType.getSelectedItem() );
      	switch( type )
      	{
      		case 5:
      			setFileSize( "200" );
      			setFileName( getNextFile( type, "oracle_db" ) );
      			break;
      		case 6:
      			setFileSize( "20" );
      			setFileName( getNextFile( type, "oracle_rl" ) );
      			break;
      		case 7:
      			setFileSize( "200" );
      			setFileName( getNextFile( type, "oracle_udb" ) );
      			break;
      		case 8:
      			setFileSize( "20" );
      			setFileName( getNextFile( type, "oracle_tr" ) );
      			break;
           case 11:
            setFileSize( "12" );
            setFileName( getNextFile( type, "sec_db" ) );
            break;
          case 12:
            setFileSize( "4" );
            setFileName( getNextFile( type, "sec_rl" ) );
            break;  
          case 27:
            setFileSize( "20" );
            setFileName( getNextFile( type, "oracle_sys" ) );
            break;  
          case 21:
            setFileSize( "200" );
            setFileName( getNextFile( type, "ms_db", ".mdf" ) );
            break;
          case 22:
            setFileSize( "20" );
            setFileName( getNextFile( type, "ms_tl", ".ldf" ) );
            break;
          case 23:
            setFileSize( "4" );
            setFileName( getNextFile( type, "ms_udb", ".mdf" ) );
            break;
          case 26:
            setFileSize( "80" );
            setFileName( getNextFile( type, "ms_tmp", ".mdf" ) );
            break;
      	}
      }
    }
    catch( VWException e )
    {
      // Only VWException from the dataset lookup is caught and shown; other exceptions propagate
      // to the caller.
      m_node.getTaskCore().displayError( e );
    }
  }

	/**
	 * Order matters: the node receives the name, size and, for new datasets only, the type before
	 * applyCDBChanges commits them. Listeners are then notified.
	 */
	public void applyProperties() throws Exception
	{
		m_node.setFileName( m_fileName.getText().trim() );
		m_node.setFileSize( m_fileSize.getText().trim() );

		if( m_newDataset )
			m_node.setDatasetType( VWDataSetNode.decipherCode( (String)m_setType.getSelectedItem() ) );
			
		m_node.applyCDBChanges();

		taskPropertyChanged( new VWTaskPropertyChangedEvent( this, 1 ) );
	}
	
	/**
	 * Discards unsaved edits by copying the node's stored values back into both fields.
	 */
	public void resetProperties() throws Exception
	{
		m_fileName.setText( m_node.getFileName() );
		m_fileSize.setText( m_node.getFileSize() );

		taskPropertyChanged( new VWTaskPropertyChangedEvent( this, 2 ) );
	}
	
	private boolean validateProperties()
	{
		try
		{
			// Throws VWException when a required field fails its check. The error is shown and
			// false stops the apply.
			m_tabbedPane.validateProperties();
			return true;
		}
		catch( VWException e )
		{
			m_node.displayError( e );
			return false;
		}
	}
	
  /**
   * The null checks let itemStateChanged run safely even if called before the fields exist.
   */
  private void setFileSize( String fileSize )
  {
    if( this.m_fileSize != null )
    {
      this.m_fileSize.setText( fileSize );
    }
  }
  
  private void setFileName( String fileName )
  {
    if( this.m_fileName != null )
    {
      this.m_fileName.setText( fileName );
    }
  }

	private JComboBox createTypeComboBox()
	{
		JComboBox typesCombo = null;
		
		Vector types = new Vector();
      types.add( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case11 );
      types.add( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case12 );
		typesCombo = new JComboBox( types );
		typesCombo.addItemListener( this );

		return typesCombo;
	}
	
	private void displayBrowseDialog() throws VWException
	{
		if( m_fileChooser == null )
		{
			m_fileChooser = new JFileChooser();
			m_fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			m_fileChooser.setDialogTitle( filenet.vw.apps.taskman.wfservices.resources.VWResource.SelectDatasetFolder );
			
			try
			{
				// Seeds the chooser with the folder part of the current name, e.g.
				// "/fnsw/dev/1/sec_db0" gives "/fnsw/dev/1". If the name has no separator,
				// substring(0, -1) throws and the default folder is kept.
				String directory = m_fileName.getText().substring( 0, m_fileName.getText().lastIndexOf( File.separator ) );
				m_fileChooser.setCurrentDirectory( new File( directory ) );
			}
			catch( Exception e )
			{ }
		}
		
		if( m_fileChooser.showOpenDialog( m_node.getTaskCore().getMainFrame() ) == JFileChooser.APPROVE_OPTION )
		{
			File selectedDir = m_fileChooser.getSelectedFile();
			if( selectedDir.exists() == false )
				throw new VWException( "filenet.vw.apps.taskman.wfservices.VWDataSetPropertyPanel.InvalidDirectory", "Invalid directory: {0}", selectedDir.getPath() );
				
			String directory = m_fileChooser.getSelectedFile().getPath();
			// Keeps the file's base name and swaps only the folder. Choosing "/data" for
			// "/fnsw/dev/1/sec_db0" yields "/data/sec_db0".
			if( directory.endsWith( File.separator ) == false )
				directory += File.separator;
			String path = m_fileName.getText().trim();
			String fileName = path.substring( path.lastIndexOf( File.separator ) + 1, path.length() );
			m_fileName.setText( directory + fileName );
		}
	}

  private String getNextFile( int dataSetType, String fileName ) throws VWException
  {
    return getNextFile( dataSetType, fileName, "" );
  }
  
  private String getNextFile( int dataSetType, String fileName, String ext ) throws VWException
  {
    // Starts at ordinal 0 with an OS-specific default folder; these apply when the server has no
    // dataset of this type.
    int fileOrdinal = 0;
    String filePrefix = null;
    if( m_node.getTaskCore().isWindowsOS() )
      filePrefix = "c:\\fnsw\\dev\\1\\";
    else
      filePrefix = "/fnsw/dev/1/";
      
    VWCDBServerDatasetTable dsTable = m_node.getCDBData().getServerDatasetTable();
    VWCDBDataSet[] datasets = dsTable.getDataSets( "" + dataSetType, m_node.getServerId() );
    if( datasets != null )
    {
      int index = 0;
      // Finds the highest existing ordinal and proposes the next one. With ">=", the last dataset
      // holding the maximum is kept. For ordinals 0, 2, 1 this gives fileOrdinal 3 and index 1. A
      // non-numeric ordinal throws NumberFormatException.
      for( int i=0; i<datasets.length; i++ )
      {
        int ordinal = Integer.parseInt( datasets[ i ].getDataField( "ordinal" ).getValue() );
        if( ordinal >= fileOrdinal )
        {
          fileOrdinal = ordinal + 1;
          index = i;
        }
      }
      try
      {
        // The folder is copied from the highest-ordinal dataset's file name, including its
        // trailing separator. An empty array makes datasets[0] throw, and the catch keeps the
        // default folder. A name without a separator yields an empty prefix.
        String fileValue = datasets[ index ].getDataField( "filename" ).getValue();
        fileValue = m_node.getCDBData().doubleSlashToSingle( fileValue );
        filePrefix = fileValue.substring( 0, fileValue.lastIndexOf( File.separator ) + 1 );
      }
      catch( IndexOutOfBoundsException e )
      {
      }
    }
    // For example, "/fnsw/dev/1/" + "ms_db" + 3 + ".mdf" gives "/fnsw/dev/1/ms_db3.mdf".
    return filePrefix + fileName + fileOrdinal + ext;
  }
}
