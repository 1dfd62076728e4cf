package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBTable;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;

/*******************************************************************************
 * Server dataset class for the explorer.
 ******************************************************************************/
public class VWDataSetNode extends VWTaskBaseNode
{
	// Member variables.
	private VWWorkflowServicesNode		m_serviceNode		= null;
	private VWDataSetPropertyPanel		m_propertyPanel		= null;
	private VWCDB						m_cdbData			= null;
	private VWCDBDataSet				m_dataSet			= null;
	private String						m_serverId			= null;
	private String						m_fileName			= "";
	private String						m_fileSize			= "";
	private int							m_type				= -1;

	// Icons to be displayed in the tree.
	protected static final ImageIcon nodeIcon32			= VWImageLoader.createImageIcon( "dataset_32.gif" );
	protected static final ImageIcon nodeIcon16			= VWImageLoader.createImageIcon( "dataset_16.gif" );

	/***************************************************************************
	 * Constructor.
	 * 
	 * @param service
	 *            The workflow services node that contains this VWDataSet
	 *            object.
	 **************************************************************************/
	public VWDataSetNode(VWWorkflowServicesNode service, String serverId, VWTaskCore taskCore) throws Exception
	{
		super(NODE_TYPE_DATASET, taskCore);
		VWDebug.logInfo("Constructing new dataset node.");
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);

		// Set the containing node and the server ID, then create new
		// property page.
		m_serviceNode = service;
		m_serverId = serverId;

		// Passing null leaves the server ID, file name, size and type (-1) at their starting
		// values until a dataset is set.
		refresh( service.getCDBData(), null );
		m_propertyPanel = new VWDataSetPropertyPanel(this);
		getContentPane().setPropertyPanel(m_propertyPanel);
	}

	/***************************************************************************
	 * Alternate constructor.
	 * 
	 * @param service
	 *            The workflow services node that contains this VWDataSet
	 *            object.
	 * @param dataSet
	 *            The existing CDB dataset.
	 **************************************************************************/
	public VWDataSetNode(VWWorkflowServicesNode service, VWCDBDataSet dataSet, VWTaskCore taskCore) throws Exception
	{
		super(NODE_TYPE_DATASET, taskCore);
		VWDebug.logInfo("Constructing dataset node from existing dataset.");
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);

		// Set the containing node and the dataset, then create new
		// property page.
		m_serviceNode = service;

		refresh( service.getCDBData(), dataSet );
		m_propertyPanel = new VWDataSetPropertyPanel(this);
		getContentPane().setPropertyPanel(m_propertyPanel);
	}

	/***************************************************************************
	 * Sets the CDB dataset in the node.
	 * 
	 * @param dataSet The CDB dataset.
	 **************************************************************************/
	public void setDataSet( VWCDBDataSet dataSet ) throws VWException
	{
		m_dataSet = dataSet;

		if( dataSet != null )
		{
			// The node's fields are only overwritten when a dataset is given; null only clears the
			// dataset reference and keeps the earlier values.
			m_serverId = dataSet.getDataField( "Server_ID" ).getValue();
			m_fileName = dataSet.getDataField( "filename" ).getValue();
			m_fileSize = dataSet.getDataField( "file_size" ).getValue();
			// Throws NumberFormatException if the stored dataset type is not an integer.
			m_type = Integer.parseInt( dataSet.getDataField( "dataset_type" ).getValue() );

			setName( decipherCode( getDatasetType() ) );
		}
	}
	
	/***************************************************************************
	 * Gets the CDB dataset associated with the node.
	 * 
	 * @return The CDB dataset.
	 **************************************************************************/
	public VWCDBDataSet getDataSet()
	{
		return m_dataSet;
	}
	
	/***************************************************************************
	 * Refreshes the contents of the node.
	 * 
	 * @param dataSet The VWCDBDataSet object.
	 **************************************************************************/
	public void refresh( VWCDB cdbData, VWCDBDataSet dataSet ) throws Exception
	{
		try
		{
			VWDebug.logInfo( "Refreshing dataset node: " + getName() );
			m_cdbData = cdbData;
			setDataSet( dataSet );

			if( m_propertyPanel != null )
				m_propertyPanel.refresh();
		}
		catch( Exception ex )
		{
			VWDebug.logError( "Error while refreshing dataset node." );
			// The property panel is removed on failure so stale values are not shown, and the
			// exception is rethrown.
			getContentPane().setPropertyPanel( null );
			throw ex;
		}
	}

	/***************************************************************************
	 * Gets the CDB data.
	 * 
	 * @return The CDB data.
	 **************************************************************************/
	public VWCDB getCDBData()
	{
		return m_cdbData;
	}
	
	/***************************************************************************
	 * Returns the server ID of the data set.
	 * 
	 * @return The server ID of the data set.
	 **************************************************************************/
	public String getServerId()
	{
		return m_serverId;
	}

	/***************************************************************************
	 * Queries the underlying database server type.
	 * 
	 * @return True if the server is Microsoft SQL Server.
	 **************************************************************************/
	public boolean isSQLServer()
	{
		return m_serviceNode.isSQLServer();
	}

	/***************************************************************************
	 * Delete override.
	 **************************************************************************/
	public void delete()
	{
		try
		{
			// Delete the dataset.
			m_cdbData.getServerDatasetTable().deleteDataSet( m_dataSet );
			super.delete();
			m_serviceNode.applyCDBChanges();
	
			m_propertyPanel = null;
		}
		catch (Exception ex)
		{
			getTaskCore().displayError(ex);
		}
	}

	/***************************************************************************
	 * Converts a table code into a readable string.
	 * 
	 * @param code The table code.
	 **************************************************************************/
	public static String decipherCode(int code)
	{
		// Both decipherCode overloads use table code DATASET_TYPE for dataset types.
		return VWCDBTable.decipherCode(code, VWCDBTable.DATASET_TYPE);
	}

	/***************************************************************************
	 * Converts a readable string into a table code.
	 * 
	 * @param hint The code as readable string.
	 **************************************************************************/
	public static int decipherCode(String hint)
	{
		return VWCDBTable.decipherCode(hint, VWCDBTable.DATASET_TYPE);
	}

	/***************************************************************************
	 * Sets the property panel in the node.
	 **************************************************************************/
	public void setPropertyPanel(VWDataSetPropertyPanel panel)
	{
		m_propertyPanel = panel;
		getContentPane().setPropertyPanel(m_propertyPanel);
	}

	/***************************************************************************
	 * Gets the dataset type.
	 **************************************************************************/
	public int getDatasetType()
	{
		return m_type;
	}
	
	/***************************************************************************
	 * Sets the dataset type.
	 * 
	 * @param type The dataset type.
	 **************************************************************************/
	public void setDatasetType(int type) throws VWException
	{
		m_type = type;
		if (m_dataSet != null)
			m_dataSet.getDataField("dataset_type").setValue( "" + m_type );
			

		super.setName(decipherCode(m_type));
	}

	/***************************************************************************
	 * Gets the file name.
	 **************************************************************************/
	public String getFileName()
	{
		// File names are stored with doubled slashes and converted back to single slashes when
		// read.
		return VWCDB.doubleSlashToSingle( m_fileName );
	}

	/***************************************************************************
	 * Sets the file name.
	 * Checks for previously imported files with the same name.
	 * 
	 * @param fileName The file name.
	 **************************************************************************/
	public void setFileName( String fileName ) throws VWException
	{
		// The name is converted to the doubled-slash form first, so both the duplicate check and
		// the stored value use that form.
		fileName = VWCDB.singleSlashToDouble( fileName );
		if( (m_fileName == null) || !m_fileName.equals( fileName ) )
		{
			// The duplicate check runs only when the name actually changes, so setting the same
			// name again does not throw.
			if( m_cdbData.getServerDatasetTable().hasDataSet( getServerId(), fileName ) )
			{
				throw new VWException( "vw.apps.taskman.wfservices.VWDataSetNode.InvalidFileName",
						"A dataset with the specified filename already exists." );
			}

			m_fileName = fileName;
			// Before a dataset exists the value is held only in the node, and setDataSet later
			// overwrites it from the dataset.
			if( m_dataSet != null )
				m_dataSet.getDataField( "filename" ).setValue( m_fileName );
		}
	}
	
	/***************************************************************************
	 * Gets the file size.
	 **************************************************************************/
	public String getFileSize()
	{
		return m_fileSize;
	}

	/***************************************************************************
	 * Sets the file size.
	 * 
	 * @param fileSize The file size.
	 **************************************************************************/
	public void setFileSize( String fileSize ) throws VWException
	{
		m_fileSize = fileSize;
		if( m_dataSet != null )
			m_dataSet.getDataField( "file_size" ).setValue( m_fileSize );
	}
	
	/***************************************************************************
	 * Applies any changes that have been made to the CDB data of the node's
	 * containing workflow services node.
	 **************************************************************************/
	protected void applyCDBChanges() throws Exception
	{
		m_serviceNode.applyCDBChanges();
	}

	/***************************************************************************
	 * Returns a string description of the dataset.
	 **************************************************************************/
	public String toString()
	{
		return getName();
	}

	/**
	 * Displays the help page for server datasets.
	 */
	public void displayHelp()
	{
		VWHelp.displayPage( "taskmanager" + File.separator + "server_datasets.htm" );
	}
	
	/***************************************************************************
	 * Allows the dataset to respond to menu items and toolbar button actions.
	 * 
	 * @param event
	 *            The action event.
	 **************************************************************************/
	public void actionPerformed( ActionEvent event )
	{
		String actionCMD = event.getActionCommand();

		try
		{
			if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.DELETE ) == 0 )
				delete();
			else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.HELP ) == 0 )
				displayHelp();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/***************************************************************************
	 * Returns a list of action commands.
	 **************************************************************************/
	public String[] getActions()
	{
		String[] actions =
			{
			VWTaskActionCommand.HELP
		};

		return actions;
	}

	/***************************************************************************
	 * Determines whether the command should be enabled.
	 * 
	 * @param command The action command.
	 **************************************************************************/
	public boolean isActionEnabled( String command )
	{
		return true;
	}
	/**
	 * Determines whether the delete icon is shown for this node.
	 * 
	 * @return boolean
	 */
	public boolean showDeleteIcon()
	{
		// The delete icon shows only for datasets with unsaved changes while the service is
		// stopped.
		return (m_dataSet != null && m_dataSet.isDirty() && !m_serviceNode.isStarted());
	}
}
