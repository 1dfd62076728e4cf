package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskIPAddressPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *
 * A Dialog that allows the user to input information about a new workflow server
 * that will be created.
 *
 */
class VWIMSNewAppServerDlg extends VWModalDialog implements ActionListener
{
    private VWTaskTabbedPane   m_tabbedPane         = null;
	private VWTaskCore         m_taskCore           = null;
	private VWCDB              m_cdbData            = null;
	/**
	 * Stays CANCEL_ACTION unless okAction validates. Closing the dialog any other way reports
	 * cancel.
	 */
	private int                m_action             = 1;  // default is cancel
	private JButton            m_okButton;
	private JButton            m_cancelButton;
	private boolean            m_bSiteControlled    = true;
  private JTextField         m_nameField          = new JTextField( );
	private VWTaskIPAddressPanel m_ipField          = new VWTaskIPAddressPanel("");  //Ip Address
	private JTextField         m_dbNameField        = new JTextField( );
	private JTextField         m_tmpDbNameField     = new JTextField( );
	private JTextField         m_fileGroupField     = new JTextField( );
  private JTextField         m_indexFileGroupField= new JTextField( );
  private JTextField         m_sqlInstanceName    = new JTextField();
  private JTextField         m_dataSourceName     = new JTextField();

  private static final int WIDTH = 375;
  private static final int HEIGHT = 325;
  private static final int SIZE_COLUMNS = 5;
  private static final ImageIcon serverIcon = VWImageLoader.createImageIcon("server_32.gif");

	public static final int OK_ACTION     = 0;
	public static final int CANCEL_ACTION = 1;

  private static final boolean REQUIRED = true;
  private static final boolean NOT_REQUIRED = false;

  /**
   * Shared by every row. LABEL_CONSTRAINTS keeps the label at its natural width, and
   * FIELD_CONSTRAINTS with REMAINDER ends the row and stretches the field. This gives two columns
   * with one label and one field per row.
   */
  private static final GridBagConstraints LABEL_CONSTRAINTS = new GridBagConstraints();
  private static final GridBagConstraints FIELD_CONSTRAINTS;
  static
  {
    LABEL_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
    LABEL_CONSTRAINTS.insets = new Insets( 5, 10, 5, 5 );
    LABEL_CONSTRAINTS.fill   = GridBagConstraints.NONE;
    LABEL_CONSTRAINTS.gridwidth      = 1;
    LABEL_CONSTRAINTS.weightx        = 0.0;

    FIELD_CONSTRAINTS = new GridBagConstraints();
    FIELD_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
    FIELD_CONSTRAINTS.insets = new Insets( 5, 10, 5, 5 );
    FIELD_CONSTRAINTS.fill   = GridBagConstraints.HORIZONTAL;
    FIELD_CONSTRAINTS.gridwidth      = GridBagConstraints.REMAINDER;
    FIELD_CONSTRAINTS.weightx        = 1.0;
  }

	/**
	 * Creates a Modal Dialog that allows the user
	 * to enter information about a new engine name and IP address to create.
	 *
	 * @param parent           The parent Frame.
	 * @param rootDbPath       The path to the root of the local db.
	 * @param cdbData          The data that should be displayed in the panels.
	 * @param taskCore		   A handle to the task core.
	 */
	public VWIMSNewAppServerDlg(Frame parent, String rootDbPath, VWCDB cdbData, VWTaskCore taskCore)
	{
		super( parent );
    setTitle( VWResource.AdditionalProcessEngine );
    // Sizing and placing happen before setupPanels, so the size comes from the resource or the
    // constants, not from the panel contents.
    updatePosition( );

		m_taskCore = taskCore;
		m_cdbData = cdbData;

		m_bSiteControlled = cdbData.isSiteControlled();

		// database type codes: DATABASE_TYPE_ORACLE uses table spaces, DATABASE_TYPE_MSSQL and
		// DATABASE_TYPE_MSODBC use file groups, DATABASE_TYPE_DB2 uses the P8 defaults
		if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE)
		{
			m_dbNameField.setText("VWdb");
			m_tmpDbNameField.setText("vwtmp_ts");
			m_fileGroupField.setText("vwsys_ts");
			m_indexFileGroupField.setText("vwsys_ts");
		}
		else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSSQL || (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC))
		{
			m_dbNameField.setText("VWdb");
			m_tmpDbNameField.setText("tempdb");
			m_fileGroupField.setText("vwdata_fg");
			m_indexFileGroupField.setText("vwdata_fg");
		}
    else if( m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2 )
    {
      m_dbNameField.setText( "P8PEDB" );
      m_fileGroupField.setText( "VWDATA_TS" );
    }

		setupPanels();

	} // constructor( )

	/**
	 *
	 * @return  Returns the action that was taken(Cancel or OK).
	 */
	public int getUserAction()
	{
		return m_action;
	}

	/**
	 *
	 * @return  Returns the Name of the serverName.
	 */
	public String getServerName()
	{
		return m_nameField.getText().trim();
	}

	/**
	 *
	 * @return  Returns the Name of the IP Address.
	 */
	public String getIPAddress()
	{
		return m_ipField.getIPAddress();
	}

	/**
	 *
	 * @return  Returns the Name of the Database.
	 */
	public String getDBName()
	{
		// The null checks never fire because the fields are created with the dialog. An untouched
		// field returns "" after trimming.
		return (m_dbNameField != null) ? m_dbNameField.getText().trim() : "";
	}

	/**
	 *
	 * @return  Returns the Name of the Temporary Database.
	 */
	public String getTempDBName()
	{
		return (m_tmpDbNameField != null) ? m_tmpDbNameField.getText().trim() : "";
	}

	/**
	 *
	 * @return  Returns the Name of the File Group.
	 */
	public String getFileGroup()
	{
		return (m_fileGroupField != null) ? m_fileGroupField.getText().trim() : "";
	}

	/**
	 *
	 * @return  Returns the Name of the Index File Group.
	 */
	public String getIndexFileGroup()
	{
		return (m_indexFileGroupField != null) ? m_indexFileGroupField.getText().trim() : "";
	}

    /**
     * Returns null, not an empty string, when the field is blank after trimming. A caller can then
     * tell "not given" from a real name.
     */
    public String getSQLInstanceName()
    {
        String instanceName = m_sqlInstanceName.getText().trim();
        if(instanceName.equals(""))
            return null;
        else
            return instanceName;
    }

    public String getDataSourceName()
    {
        String dataSourceName = m_dataSourceName.getText().trim();
        if(dataSourceName.equals("")) {
            return null;
        }
        else {
            return dataSourceName;
        }
    }

    private void updatePosition( )
  {
    // use the preloaded dimensions if possible
    Dimension dim = VWStringUtils.stringToDimension( VWResource.NewAppServerDlgDim );
    if ( dim != null )
    {
      setSize( dim );
    }
    else
    {
      setSize( WIDTH, HEIGHT );
    }

    // adjust position if needed
    Dimension screenSize = Toolkit.getDefaultToolkit( ).getScreenSize( );
    Dimension appSize = getSize( );
    // Centers each axis only if the dialog fits the screen on that axis. Otherwise that coordinate
    // keeps its current value.
    if( screenSize.width > appSize.width )
    {
      Point location = getLocation( );
      setLocation(( screenSize.width - appSize.width ) / 2, location.y );
    }
    if( screenSize.height > appSize.height )
    {
      Point location = getLocation( );
      setLocation( location.x, ( screenSize.height - appSize.height ) / 2 );
    }
  } // updatePosition( )

	// creates the panels
  private void setupPanels( )
  {
    Container contentPane = getContentPane( );
    contentPane.setLayout( new BorderLayout( ) );

    m_tabbedPane = new VWTaskTabbedPane( );
    m_tabbedPane.addTab( filenet.vw.apps.taskman.resources.VWResource.General, getGeneralPanel() );
    m_tabbedPane.addTab( VWResource.DataBase, getDatabasePanel() );
    contentPane.add( m_tabbedPane, BorderLayout.CENTER );

    // add the button panel at the bottom
    contentPane.add( getButtonPanel( ), BorderLayout.SOUTH );
  }

	/**
	 * Creates the general tabbed panel that users can enter information about
	 *
	 */
	private VWTaskTabPanel getGeneralPanel()
	{
    VWTaskTabPanel mainPanel = new VWTaskTabPanel( );
		mainPanel.setLayout( new GridBagLayout() );
    GridBagConstraints gbConst = new GridBagConstraints( );

    // server icon in upper left corner - aligned at top
    gbConst.fill = GridBagConstraints.HORIZONTAL;
    gbConst.anchor = GridBagConstraints.NORTHWEST;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.weightx = 0.0;
    gbConst.weighty = 0.0;
    gbConst.insets = new Insets( 4, 10, 0, 0 );
    gbConst.gridx = 0;
    gbConst.gridy = 0;
    JLabel iconLabel = new JLabel( serverIcon, SwingConstants.LEFT );
    mainPanel.add( iconLabel, gbConst );

		// main configuration fields
    VWTaskTabPanel panel = new VWTaskTabPanel( );
		panel.setLayout( new GridBagLayout( ) );

    // Server Name
    m_nameField.setName( VWResource.ServerName );
		// The label text comes from the field name set on the line above. The setName call must
		// stay before this line.
		panel.add( new JLabel( m_nameField.getName().trim() + ":" ), LABEL_CONSTRAINTS );
		// The REQUIRED flag marks the field for the tab pane's validateProperties check. The IP
		// field is added without it.
		panel.add( m_nameField, FIELD_CONSTRAINTS, REQUIRED );

    // Ip Address Field
		panel.add( new JLabel( VWResource.IPAddress + ":" ), LABEL_CONSTRAINTS );
		panel.add( m_ipField, FIELD_CONSTRAINTS );

    // add the configuration panel resizably to the main panel
    gbConst.gridy     = 1;
    gbConst.fill      = GridBagConstraints.BOTH;
    gbConst.gridwidth = GridBagConstraints.REMAINDER;
    gbConst.weightx   = 1.0;
    gbConst.weighty   = 1.0;
    mainPanel.add( panel, gbConst );

		return mainPanel;
	}

	/**
	 * Creates the database tabbed panel that users can enter information about
	 *
	 */
	private VWTaskTabPanel getDatabasePanel()
	{
		VWTaskTabPanel panel = new VWTaskTabPanel();

		panel.setLayout(new GridBagLayout());

		// For DATABASE_TYPE_MSSQL the extra field is the SQL instance name, and for
		// DATABASE_TYPE_MSODBC the data source name. Both are required, so their getters return
		// null only when that field was never shown.
		if ((m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSSQL) || (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC))
		{
            if(m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSSQL)
            {
                m_sqlInstanceName.setName(VWResource.s_VWIMSCDBTable_mssqlcfg_case8);
                panel.add(new JLabel(m_sqlInstanceName.getName().trim() + ":"), LABEL_CONSTRAINTS);
                panel.add(m_sqlInstanceName, FIELD_CONSTRAINTS, REQUIRED); 
            }
            else if(m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC)
            {
                m_dataSourceName.setName(VWResource.DataSourceName);
                panel.add(new JLabel(m_dataSourceName.getName().trim() + ":"), LABEL_CONSTRAINTS);
                panel.add(m_dataSourceName, FIELD_CONSTRAINTS, REQUIRED);
            }

            // Database
            m_dbNameField.setName(VWResource.DataBaseName);
            panel.add( new JLabel( m_dbNameField.getName().trim() + ":" ), LABEL_CONSTRAINTS);
		    panel.add( m_dbNameField, FIELD_CONSTRAINTS, REQUIRED);

            // Dedicated File Group
            m_fileGroupField.setName( VWResource.DedicatedFileGroup );
            panel.add( new JLabel( m_fileGroupField.getName().trim() + ":" ), LABEL_CONSTRAINTS);
		    panel.add( m_fileGroupField, FIELD_CONSTRAINTS, REQUIRED);
		}
		else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE)
		{
            // TableSpace
            m_fileGroupField.setName( VWResource.TableSpace );
            panel.add( new JLabel( m_fileGroupField.getName().trim() + ":" ), LABEL_CONSTRAINTS);
		    panel.add( m_fileGroupField, FIELD_CONSTRAINTS, REQUIRED);

            // Temp TableSpace
            m_tmpDbNameField.setName( VWResource.TempTableSpace );
            panel.add( new JLabel( m_tmpDbNameField.getName().trim() + ":" ), LABEL_CONSTRAINTS);
		    panel.add( m_tmpDbNameField, FIELD_CONSTRAINTS, REQUIRED);

            // Index TableSpace
            m_indexFileGroupField.setName( VWResource.IndexTableSpace );
            panel.add( new JLabel( m_indexFileGroupField.getName().trim() + ":" ), LABEL_CONSTRAINTS);
		    panel.add( m_indexFileGroupField, FIELD_CONSTRAINTS, REQUIRED);
		}
        else if( m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2 )
        {
            m_dbNameField.setName(VWResource.DataBaseName);
            panel.add(new JLabel(m_dbNameField.getName().trim() + ":"), LABEL_CONSTRAINTS);
            panel.add(m_dbNameField, FIELD_CONSTRAINTS, REQUIRED);

            m_fileGroupField.setName(VWResource.TableSpace);
            panel.add(new JLabel(m_fileGroupField.getName().trim() + ":"), LABEL_CONSTRAINTS);
            panel.add(m_fileGroupField, FIELD_CONSTRAINTS, REQUIRED);
        }
		return panel;
	}

  /*
   * Create the panel containing the ok and cancel button.
   */
  private JPanel getButtonPanel( )
  {
    JPanel panel = new JPanel( );
    BoxLayout layout = new BoxLayout( panel, BoxLayout.X_AXIS );
    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ));

    m_okButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.OK );
    m_okButton.addActionListener( this );
    panel.add( m_okButton );

    panel.add( new JLabel( "   " ));

    m_cancelButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Cancel );
    m_cancelButton.addActionListener( this );
    panel.add( m_cancelButton );

    return panel;
  } // getButtonPanel( )

  /****************************************************************************
   *
   * ACTION LISTENER METHODS (actionPerformed)
   *
   ***************************************************************************/
  public void actionPerformed( ActionEvent e )
  {
    // Only the two dialog buttons are handled. Other sources are ignored.
    if( e.getSource( ) == m_cancelButton )
    {
      close();
    }
    else if( e.getSource( ) == m_okButton )
    {
      okAction( );
    }

  } // actionPerformed( )

	/**
   *	invoked when the ok button is pressed: check for valid input
   */
	private void okAction()
	{
    // m_action becomes OK_ACTION only after validation passes. On any failure the error is shown,
    // the dialog stays open, and the action stays CANCEL_ACTION.
    try
    {
      validateProperties( );
			m_action = OK_ACTION;
			close();
		}
    catch( Exception e )
    {
      m_taskCore.displayError( e );
    }
	}

	/**
	 * Validates the input from the panels
	 */
	private void validateProperties() throws Exception
	{
		// The tab pane validation runs first, so missing required fields are reported before a
		// duplicate name. The exception is left for okAction to show.
		m_tabbedPane.validateProperties( );

		// Names are compared after trimming. This keeps the duplicate check the same as what
		// getServerName returns.
		if ( m_cdbData.getServerTable().hasDataSet( m_nameField.getText().trim() ))
			throw new VWException("vw.apps.taskman.wfservices.VWWorkflowServicesNode.InvalidServerName",
	    "Invalid server name. A server with the name {0} already exists.", m_nameField.getText().trim() );

	} // validateProperties( )


	/**
	 * Static method to validate an IP address
	 *
	 * @param ipAddress is a string representing the address to validate
	 */
	public static void validateIP(String ipAddress) throws VWException
	{
		boolean bValid = false;
		int loc;
		int value;
		int dotLoc = -1;

		for (int dotCount = 1; dotCount < 4; dotCount++)
		{
			bValid = false;
			loc = ipAddress.indexOf('.', dotLoc + 1);

			// loc > 0 rejects a missing dot and a leading dot. An empty octet such as "10..1.2"
			// fails in parseInt, so bValid stays false.
			if (loc > 0)
			{
				try
				{
					value = Integer.parseInt(ipAddress.substring(dotLoc + 1, loc));

					// Each octet must lie in 0..255. parseInt accepts a leading sign, so "+1"
					// passes here.
					if (value >= 0 && value <= 255)
					{
						if (dotCount == 3)
						{
							// A fourth dot after the third octet makes the address invalid, so
							// "1.2.3.4.5" is rejected.
							if (ipAddress.indexOf('.', loc + 1) == -1)
							{
								value = Integer.parseInt(ipAddress.substring(loc + 1));

								if (value >= 0 && value <= 255)
								{
									bValid = true;
								}
							}
						} else {
							bValid = true;
						}
					}
				}
				catch (NumberFormatException ex)
				{
					// ignored
				}
				// Advances past this dot even when the octet failed, but the check below throws
				// first, so a later pass never sees a bad earlier octet.
				dotLoc = loc;
			}

			// Throws on the first bad octet. The caller gets only this one generic message, never
			// the position of the error.
			if (!bValid)
			{
				throw new VWException( "vw.apps.taskman.wfservices.InvalidIPAddress", "Invalid IP address. The IP address must be in a valid form (i.e. 125.125.125.125)." );
			}
		}
	}

  /**
   * Called when the dialog exits. This method hides this window
   * and disposes of it.
   */
  protected void close( )
  {
    // Failures while hiding or disposing are only logged, so closing never stops the OK or Cancel
    // flow.
    try
    {
      setVisible( false );
      dispose( );
    }
    catch( Exception ex )
    {
      VWDebug.logException( ex );
    }
  } // close( )
} // class VWIMSNewAppServerDlg
