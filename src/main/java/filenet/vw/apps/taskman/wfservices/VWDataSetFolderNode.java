package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskFolderNode;
import filenet.vw.apps.taskman.VWTaskPropertyDialog;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBServerDatasetTable;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/*******************************************************************************
 * Server datasets folder class for the explorer.
 ******************************************************************************/
public class VWDataSetFolderNode extends VWTaskBaseNode
{
	// Member variables.
	private VWWorkflowServicesNode	m_serviceNode		= null;
	private VWDataSetFolderTableModel m_tableModel		= null;
	private VWTaskTablePanel		m_tablePanel		= null;
	private VWCDB					m_cdbData			= null;
	private VWCDBServerDatasetTable	m_dataSetTable		= null;
	private String					m_serverId			= null;

	// Icons to display in the tree.
	protected static final ImageIcon nodeIcon32			= VWTaskFolderNode.nodeIcon32;
	protected static final ImageIcon nodeIcon16			= VWTaskFolderNode.nodeIconClosed16;

	/***************************************************************************
	 * Constructor.
	 * 
	 * @param service
	 *            The workflow services node that contains this dataset
	 *            folder node.
	 **************************************************************************/
	public VWDataSetFolderNode( VWWorkflowServicesNode service, String serverId, VWTaskCore taskCore ) throws Exception
	{
		super( VWResource.DataSets, NODE_TYPE_FOLDER, taskCore );
		VWDebug.logInfo( "Constructing dataset folder node." );
		setIcon32( nodeIcon32 );
		setIcon16( nodeIcon16 );

		// Set the containing node and the server ID and create the table model.
		m_serviceNode = service;
		m_serverId = serverId;

		// Runs before the table model is created; refresh skips the model update while it is null
		// and fills the children first.
		refresh( service.getCDBData() );

		m_tableModel = new VWDataSetFolderTableModel( this );
		getContentPane().setTablePanel( new VWTaskTablePanel( m_tableModel ) );
	}

	/***************************************************************************
	 * Refreshes the folder's contents.
	 **************************************************************************/
	public void refresh( VWCDB cdbData ) throws Exception
	{
		try
		{
			VWDebug.logInfo( "Refreshing dataset folder node." );
			m_cdbData = cdbData;
			m_dataSetTable = m_cdbData.getServerDatasetTable();

			// Remove any datasets from the node that no longer exist.
			Enumeration	e = children();

			while( e.hasMoreElements() )
			{
				VWDataSetNode dataSetNode = (VWDataSetNode) e.nextElement();

				// Children whose server ID and file name are no longer in the dataset table are
				// dropped, so the loop below only matches datasets that still exist.
				if( !m_dataSetTable.hasDataSet( dataSetNode.getServerId(), dataSetNode.getFileName() ) )
					dataSetNode.delete();
			}

			// Collects the existing dataset children before new ones are added, so each dataset
			// below is matched against nodes that were already in the tree.
			VWTaskBaseNode[] dsNodes = findChildNodes( NODE_TYPE_DATASET );
			
			VWCDBDataSet[] dataSets = m_dataSetTable.getDataSets( m_serverId );

			if( (dataSets != null) )
			{
				for( int i = 0; i < dataSets.length; i++ )
				{
					VWDataSetNode dataSetNode = null;
					if( dsNodes != null )
					{
						for( int j = 0; j < dsNodes.length; j++ )
						{
							// Matching is done by dataset equality, so a dataset already shown is
							// refreshed in place rather than added a second time.
							if( dataSets[ i ].equals(((VWDataSetNode) dsNodes[ j ]).getDataSet()) )
							{
								dataSetNode = (VWDataSetNode) dsNodes[ j ];
								break;
							}
						}
					}
					if( dataSetNode != null )
						dataSetNode.refresh( m_cdbData, dataSets[ i ] );
					else
					{
						dataSetNode = new VWDataSetNode( m_serviceNode, dataSets[ i ], getTaskCore() );
						// A newly found dataset is shown only if its type is 11 or 12, or if the
						// station is not site controlled; otherwise it stays out of the tree.
						if( (dataSetNode.getDatasetType() == 11) 
							|| (dataSetNode.getDatasetType() == 12)
							|| !m_cdbData.isSiteControlled())	// Don't show "normal" datasets for site controlled stations
							add( dataSetNode, 1 );
					}
				}
			}

			// The model is null during construction and after delete, so the refresh is skipped in
			// those states.
			if( m_tableModel != null )
				m_tableModel.refresh();

			nodeChanged();
		}
		catch( Exception ex )
		{
			VWDebug.logError( "Error while refreshing dataset folder node." );
			// On any failure the children are cleared, so the folder never shows a partial list,
			// and the exception is rethrown to the caller.
			removeAllChildren();
			throw ex;
		}
	}

	/***************************************************************************
	 * Delete override.
	 **************************************************************************/
	public void delete()
	{
		// Delete the DataSet nodes first and then delete the folder.
		Enumeration	e = children();
		// Each child delete removes its dataset from the CDB table and applies the changes before
		// the folder itself is removed.
		while( e.hasMoreElements() )
			( (VWDataSetNode) e.nextElement() ).delete();

		super.delete();

		// Cleared after the children and the folder are deleted, so a later refresh will not
		// update a table for a removed node.
		m_tableModel = null;
		m_tablePanel = null;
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
	 * Returns a string description of the dataset folder.
	 **************************************************************************/
	public String toString()
	{
		return "Datasets node toString() result";
	}
	
	/**
	 * Displays the help page for server datasets.
	 */
	public void displayHelp()
	{
		VWHelp.displayPage( "taskmanager" + File.separator + "server_datasets.htm" );
	}
	
	/***************************************************************************
	 * Allows the folder to respond to menu items and toolbar button actions.
	 * 
	 * @param event
	 *            The action event.
	 **************************************************************************/
	public void actionPerformed( ActionEvent event )
	{
		String actionCMD = event.getActionCommand();

		try
		{
			if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.NEW ) == 0 )
				newDataset();
			else if( VWStringUtils.compare( actionCMD, VWTaskActionCommand.REFRESH ) == 0 )
				refresh( m_cdbData );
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
		// "Add Separator" sits between the commands as a menu entry in its own right.
		String[] actions =
			{
			VWTaskActionCommand.NEW,
			"Add Separator",
			VWTaskActionCommand.HELP
		};

		return actions;
	}

	/***************************************************************************
	 * Determines whether the command should be enabled.
	 * 
	 * @param command
	 *            The action command.
	 **************************************************************************/
	public boolean isActionEnabled( String command )
	{
		if( VWStringUtils.compare( command, VWTaskActionCommand.NEW ) == 0 )
			return !m_serviceNode.isStarted();
		
		return true;
	}

	/***************************************************************************
	 * Creates a new dataset. Prompts the user for the dataset details before
	 * creating the new dataset.
	 **************************************************************************/
	private void newDataset()
	{
		try
		{
			// The node is built without a dataset; a CDB dataset is created only when the user
			// confirms the dialog.
			VWDataSetNode dataSetNode = new VWDataSetNode( m_serviceNode, m_serverId, getTaskCore() );
			VWDataSetPropertyPanel propertyPanel = new VWDataSetPropertyPanel( dataSetNode, true );
			VWTaskPropertyDialog dialog = new VWTaskPropertyDialog( getTaskCore().getMainFrame(), propertyPanel, VWResource.NewServerDataSet, new Dimension( 500, 325 ) );

			dialog.setVisible( true );

			if( dialog.getUserChoice() == JOptionPane.OK_OPTION )
			{
				// The dataset type is stored as its decimal string, for example type 12 becomes
				// "12".
				VWCDBDataSet dataSet = m_dataSetTable.createDataSet( m_serverId, "" + dataSetNode.getDatasetType(), dataSetNode.getFileName(), dataSetNode.getFileSize() );

				dataSetNode.setDataSet( dataSet );
				add( dataSetNode, 1 );
				dataSetNode.setPropertyPanel( propertyPanel );
				m_tableModel.refresh();

				// Changes are applied only after the node and table are updated; a cancelled
				// dialog leaves the CDB untouched.
				m_serviceNode.applyCDBChanges();
			}

			// Skipped when an exception is thrown above, because control then goes straight to the
			// error display.
			dialog.dispose();
		}
		catch( Exception ex )
		{
			displayError( ex );
		}
	}
}
