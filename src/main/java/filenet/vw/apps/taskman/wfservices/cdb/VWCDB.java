/*
 * Loads the highest-numbered IMS_<n>.cdb file in a directory into an ordered list of table
 * objects. It offers typed getters for the known tables, reports which servers have edited data,
 * and writes the tables back out. The constructor finds the latest file number, reads the whole
 * file as text and passes it to load. load splits the text at each "table" keyword, lets a table
 * object parse each section, then sets the database type and the site-control flag from the
 * SERVER_Rel_DB and RDB_Init tables. Editing a field marks it dirty, then its data set, then its
 * table. A successful write clears every dirty flag.
 */
package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible for the interaction with the CDB.
 * 
 */

public class VWCDB 
{
	/**
	 * Codes that load looks for, as strings, in the database_type field of SERVER_Rel_DB;
	 * getDatabaseType returns one of them.
	 */
	public final static int DATABASE_TYPE_ORACLE = 0;
	public final static int DATABASE_TYPE_MSSQL = 3;
	public final static int DATABASE_TYPE_DB2 = 4;
	public final static int DATABASE_TYPE_MSODBC = 5;
	
	//Table names
	protected final static String TABLE_SERVER = "SERVER";
	protected final static String TABLE_SYSTEM = "SYSTEM";
	protected final static String TABLE_SERVER_NETWORKS = "SERVER_Networks";
	protected final static String TABLE_SERVER_DATASET = "SERVER_Dataset";
	protected final static String TABLE_SERVER_REL_DB = "SERVER_Rel_DB";
	protected final static String TABLE_SERVER_SERVICES = "SERVER_Services";
	protected final static String TABLE_SERVER_PROCESSES = "SERVER_Processes";
	protected final static String TABLE_VW_SERVER = "VW_SERVER";
	protected final static String TABLE_VW_SERVICE = "VW_SERVICE";
	protected final static String TABLE_RDB_OBJECT = "RDB_Object";
	protected final static String TABLE_RDB_MSSQL = "RDB_MSSQL";
	protected final static String TABLE_RDB_ORACLE = "RDB_Oracle";
	protected final static String TABLE_RDB_DB2 = "RDB_DB2";
	/**
	 * INTERNAL_ID has no branch in load, so a table with this name is parsed as a plain
	 * VWCDBTable.
	 */
	protected final static String TABLE_INTERNAL_ID = "INTERNAL_ID";

	/**
	 * Tables in the order they appear in the file. write emits them in this order, and getTable
	 * returns the first one whose name matches.
	 */
	private ArrayList mTables = new ArrayList();
	//the default is MSSQL
	private int m_databaseType = DATABASE_TYPE_MSSQL;
	/**
	 * Set by load to the inverse of the start_stop value in RDB_Init.
	 */
	private boolean m_siteCtrl = true;
	/**
	 * Changed only through setDirty. getDirtyServers returns null straight away while this is
	 * false, whatever the tables' own flags say.
	 */
	private boolean m_dirty = false;
	/**
	 * Directory that is searched for IMS_<n>.cdb files.
	 */
	private String  m_cdbDirPath = null;
	/**
	 * The file that was last loaded or written; write replaces it on success.
	 */
	private String  m_cdbFilePath = null;
	
	/**
	 * Picks the file with the largest number, compared as an integer. For example, with IMS_3.cdb
	 * and IMS_12.cdb present, 12 > 3, so IMS_12.cdb is loaded. If the chosen name is not a regular
	 * file, the invalid-file exception is thrown.
	 */
	public VWCDB(String cdbDirPath) throws VWException
	{
		try
		{
			//Create a file object
			m_cdbDirPath = cdbDirPath;
			// Throws VWException if the directory is missing or holds no matching file. The
			// VWException branch below rethrows it unchanged.
			int cdbFileNumber = getLatestCDBFileNumber();
			File latestCDB = new File(m_cdbDirPath, "IMS_" + cdbFileNumber + ".cdb");
			m_cdbFilePath = latestCDB.getPath();
			if(latestCDB.isFile()) {
				//Create the file reader
				FileInputStream reader = new FileInputStream(latestCDB);
				// Reads 1024 bytes at a time until read reports end of stream. Each chunk becomes
				// a String and is appended, so the whole file is in memory before parsing starts.
				byte[] bytes = new byte[1024];
				
				//Retrieve the content of the file
				int length;
				StringBuffer fileContent = new StringBuffer();
				while (( length = reader.read(bytes)) > 0 ) {
					String content = new String( bytes, 0, length );
					fileContent.append(content);
				}
				reader.close();
				// VWExceptions thrown by load pass through the catch below unchanged. Other
				// failures during parsing are wrapped as ErrorLoadingCDBFile.
				load(fileContent.toString());
			}
			else
				throwInvalidCDBFileException();
		}
		catch(FileNotFoundException fnfe)
		{
			// A file that disappears or cannot be opened is reported the same way as a name that
			// is not a regular file.
			throwInvalidCDBFileException();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// VWExceptions keep their own key and message. Any other exception is wrapped, with
			// its localized message as the argument.
			if( e instanceof VWException )
				throw (VWException)e;
			else
				throw new VWException("vw.apps.taskman.wfservices.ErrorLoadingCDBFile", "Error loading CDB file: {0}", e.getLocalizedMessage());
		}
	}

	/**
	 * @return Returns the cdbFilePath.
	 */
	public String getCDBFilePath() {
		return m_cdbFilePath;
	}
	
	/**
	 * @param cdbFilePath The file to write to, or null to write a new numbered CDB file.
	 * @return Returns the path of the written file.
	 */
	public String write(String cdbFilePath) throws VWException 
	{		
		File cdbFile = null;
		try 
		{
			// The full text is built before any file is created or opened. A table whose write
			// throws therefore leaves the disk untouched.
			StringBuffer content = new StringBuffer();
		    content.append("created by:\n");
		    for( int i=0;i<mTables.size();i++ )
		    {
		    	VWCDBTable table = (VWCDBTable)mTables.get(i);
	    		table.write(content);
		    }
		    // With a null path, the new number is the current maximum plus one: IMS_12.cdb becomes
		    // IMS_13.cdb. An existing file passed by path is overwritten by the stream below.
		    if( cdbFilePath == null ) {
		    	int cdbFileNumber = getLatestCDBFileNumber()+1;
		    	cdbFile = new File(m_cdbDirPath, "IMS_" + cdbFileNumber + ".cdb");
		    	cdbFile.createNewFile();
		    }
		    else
		    	cdbFile = new File(cdbFilePath);
		    
		    FileOutputStream outputStream = new FileOutputStream(cdbFile);
		    // String.getBytes with US-ASCII replaces characters outside that set instead of
		    // throwing.
		    byte[] outputContent = content.toString().getBytes("US-ASCII");
		    outputStream.write(outputContent);
		    outputStream.close();
		}
		catch( Exception e )
		{
			// The path shown is "???" when the failure happens before cdbFile is assigned, for
			// example while a table is writing into the buffer.
			throw new VWException("vw.apps.taskman.wfservices.ErrorWritingCDBFile", "Error while writing CDB file {0}: {1)", (cdbFile != null)?cdbFile.getPath():"???", e.getLocalizedMessage());
		}
		// Reached only after a successful write. Clearing the flags here makes isDirty and
		// getDirtyServers report no changes until the next edit.
		setDirty(false);
		m_cdbFilePath = cdbFile.getPath();
		return m_cdbFilePath;
	}

	/**
	 * @return Returns the mDatabaseType.
	 */
	public int getDatabaseType() {
		return m_databaseType;
	}
	/**
	 * @return Returns the mSiteCtrl.
	 */
	public boolean isSiteControlled() {
		return m_siteCtrl;
	}

	/**
	 * Passing false also clears the flags of dirty tables and their contents. Passing true sets
	 * only this object's flag.
	 */
	protected void setDirty(boolean dirty)
	{
		m_dirty = dirty;
		if( dirty == false )
			clearDirtyFlags();
	}
	/**
	 * @return Returns the m_dirty.
	 */
	public boolean isDirty()
	{
		return m_dirty;
	}
	
	/**
	 * Each typed getter follows the same pattern: find the table by exact name, throw a
	 * VWException naming it if absent, then cast. The cast relies on load having created the
	 * matching subclass for that name. A table put in by replaceTable under the same name must
	 * have that type too.
	 */
	public VWCDBServerTable getServerTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerTable", "Unable to find " + TABLE_SERVER + " table in CDB.");
	    }
	    return (VWCDBServerTable)cdbTable;
	}
	
	public VWCDBSystemTable getSystemTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SYSTEM);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindSystemTable", "Unable to find " + TABLE_SYSTEM + " table in CDB.");
	    }
	    return (VWCDBSystemTable)cdbTable;
	}
	
	public VWCDBServerProcessesTable getServerProcessesTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER_PROCESSES);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerProcessTable", "Unable to find " + TABLE_SERVER_PROCESSES + " table in CDB.");
	    }
	    return (VWCDBServerProcessesTable)cdbTable;
	}
	public VWCDBServerNetworksTable getServerNetworksTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER_NETWORKS);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerNetworksTable", "Unable to find " + TABLE_SERVER_NETWORKS + " table in CDB.");
	    }
	    return (VWCDBServerNetworksTable)cdbTable;
	}
	public VWCDBServerRelDBTable getServerRelDBTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER_REL_DB);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerRelDBTable", "Unable to find " + TABLE_SERVER_REL_DB + " table in CDB.");
	    }
	    return (VWCDBServerRelDBTable)cdbTable;
	}
	public VWCDBRdbOracleTable getRdbOracleTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_RDB_ORACLE);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindRDBOracleTable", "Unable to find " + TABLE_RDB_ORACLE + " table in CDB.");
	    }
	    return (VWCDBRdbOracleTable)cdbTable;
	}
	public VWCDBRdbDB2Table getRdbDB2Table() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_RDB_DB2);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindRDBDB2Table", "Unable to find " + TABLE_RDB_DB2 + " table in CDB.");
	    }
	    return (VWCDBRdbDB2Table)cdbTable;
	}
	public VWCDBRdbMSSQLTable getRdbMSSQLTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_RDB_MSSQL);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindRDBMSSQLTable", "Unable to find " + TABLE_RDB_MSSQL + " table in CDB.");
	    }
	    return (VWCDBRdbMSSQLTable)cdbTable;
	}
	public VWCDBRdbObjectTable getRdbObjectTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_RDB_OBJECT);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindRDBObjectTable", "Unable to find " + TABLE_RDB_OBJECT + " table in CDB.");
	    }
	    return (VWCDBRdbObjectTable)cdbTable;
	}
	
	public VWCDBServerDatasetTable getServerDatasetTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER_DATASET);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerDatasetTable", "Unable to find " + TABLE_SERVER_DATASET + " table in CDB.");
	    }
	    return (VWCDBServerDatasetTable)cdbTable;
	}	
	
	public VWCDBServerServicesTable getServerServicesTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_SERVER_SERVICES);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindServerServicesTable", "Unable to find " + TABLE_SERVER_SERVICES + " table in CDB.");
	    }
	    return (VWCDBServerServicesTable)cdbTable;
	}
	
	public VWCDBVWServerTable getVWServerTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_VW_SERVER);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindVWServerTable", "Unable to find " + TABLE_VW_SERVER + " table in CDB.");
	    }
	    return (VWCDBVWServerTable)cdbTable;
	}	
	
	public VWCDBVWServiceTable getVWServiceTable() throws VWException
	{
		VWCDBTable cdbTable = getTable(TABLE_VW_SERVICE);
	    if( cdbTable == null )
	    {
			throw new VWException("vw.apps.taskman.wfservices.cdb.UnableToFindVWServiceTable", "Unable to find " + TABLE_VW_SERVICE + " table in CDB.");
	    }
	    return (VWCDBVWServiceTable)cdbTable;
	}
	
	/**
	 * Scans right to left, so an insertion does not shift characters not yet visited. A lone
	 * backslash is doubled: "a\b" becomes "a\\b". A run of two or more is skipped by the inner
	 * loop and left as is, so "a\\b" stays unchanged.
	 */
	public static String singleSlashToDouble(String text)
	{
		StringBuffer sb = new StringBuffer(text);
		for( int i=sb.length()-1;i>=0;i--)
		{
			if(sb.charAt(i)=='\\')
			{
				if( i-1 < 0 || sb.charAt(i-1) != '\\' )
					sb.insert(i, '\\');
				else
					//skip a sequence of consecutive slashes.
					while((i-1>=0) && (sb.charAt(i-1)=='\\'))
						i--;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Deletes the second of each adjacent backslash pair and steps back one place, so any run
	 * collapses to a single backslash. For "a\\\b", deletions at index 2 and then again at index 2
	 * give "a\b".
	 */
	public static String doubleSlashToSingle(String text)
	{
		StringBuffer sb = new StringBuffer(text);
		for( int i=1;i<sb.length();i++)
		{
			if( (sb.charAt(i)=='\\') && (sb.charAt(i-1)=='\\') )
			{
				sb.deleteCharAt(i);
				i--;
			}
		}
		return sb.toString();
	}
	
	/**
	 * This method retrieves a list of all servers that have been changed by the user. A null value indicates that no change have been made.
	 */
	public String[] getDirtyServers() throws VWException
	{
		// Used as a set: server names are keys and the values are always null. A server changed in
		// several tables is listed once. The result order follows the HashMap, not the file.
		HashMap dirtyServers = new HashMap();
		// Both tables are fetched before the dirty check. A CDB without SERVER or SERVER_Rel_DB
		// therefore throws even when nothing has changed.
		VWCDBServerTable server_tableDS = getServerTable();
		VWCDBServerRelDBTable server_rel_dbTableDS = getServerRelDBTable();
		
		if( this.isDirty() == true )
		{
			for( int i=0;i<mTables.size();i++)
			{
				VWCDBTable table = (VWCDBTable)mTables.get(i);
			    //make sure that the table's values have changed.
			    if( table.isDirty() == true )
			    {
			    	// Only dirty data sets inside dirty tables are examined. A data set flagged
			    	// dirty inside a clean table is not visited.
			    	ArrayList dataSets = table.getAllData();
			    	// Check if we have any dataset
				    for( int cds=0;cds<dataSets.size();cds++ )
				    {
				    	VWCDBDataSet dataSet = (VWCDBDataSet)dataSets.get(cds);
				    	//make sure that the dataset's values have changed.
				    	if( dataSet.isDirty() == true )
				    	{
				    		String serverName = null;
				    		String serverID = null;
				    		VWCDBDataSet dataset2 = null;
				    		// All tables, except for RDB_Oracle and RDB_MSSQL, contains a field call Server_ID.
				    		// See if there is a Server_ID field in this dataset.
				    		if ((table.getName().equals("RDB_MSSQL")) 
				    			|| (table.getName().equals("RDB_Oracle"))) {
				    			// there is no Server ID field in RDB_* tables, use Database_ID to get the server_id
				    			String databaseID = (dataSet.getDataField("Database_ID")).getValue();
				    			// RDB_MSSQL and RDB_Oracle rows reach a server through their
				    			// Database_ID row in SERVER_Rel_DB. A missing Database_ID field
				    			// throws from getDataField and aborts the call. A Database_ID with
				    			// no SERVER_Rel_DB row leaves serverID null, and the row is
				    			// skipped.
				    			dataset2 = server_rel_dbTableDS.getDataSetWithID("Database_ID", databaseID);
				    			if (dataset2 != null)
				    				serverID = dataset2.getDataField("Server_ID").getValue();
				    		} else {
				    			// RDB_DB2 and every other table take this branch. A data set
				    			// without Server_ID is skipped, not reported.
				    			try {
					    			VWCDBDataField serverIDField = dataSet.getDataField("Server_ID");
					    			serverID = serverIDField.getValue();
				    			} catch (VWException e) {
				    				// there is no Server_ID field in this dataset, do NOT sync this server
				    				serverID = null;
				    			}
				    		}
				    		if (serverID != null) {
				    			// The Server_ID must exist in SERVER, and that row's server_name
				    			// must be non-null; otherwise the whole CDB is reported invalid. A
				    			// row without a server_name field throws from getDataField
				    			// instead.
				    			dataset2 = server_tableDS.getDataSetWithID("Server_ID", serverID);
				    			if (dataset2 == null) {
				    				throwInvalidCDBFileException();
				    			}
				    			VWCDBDataField server_name = dataset2.getDataField("server_name");
				    			serverName = server_name.getValue();
				    			if( serverName == null )
				    			{
				    				throwInvalidCDBFileException();
				    			}
			    			
				    			if( !dirtyServers.containsKey(serverName))
				    			{
				    				dirtyServers.put(serverName, null);
				    			}
				    		} //if serverID  != null
				    	}//dataset.isDirty()
				    }//for
			    }//table.isDirty()
			}//for
		    
		}
		// Returns null rather than an empty array when nothing maps to a server. This includes the
		// case where dirty data sets exist but none links to a server.
		if( dirtyServers.size() > 0 )
		{
			return (String[])dirtyServers.keySet().toArray(new String[0]);
		}
		return null;
	}

	private void load(String cdbFileContent)  throws VWException 
	{	
	    //Retrieve the tables
	    int currentIndex = 0;
	    int endIndex;
	    VWCDBTable table;
	    String tableName;
	    // Every occurrence of the word "table" at or after currentIndex is taken as a section
	    // header. Each table's load must return a position past its own section, or the same
	    // header would be found again.
	    while( (currentIndex = cdbFileContent.indexOf("table", currentIndex)) >= 0)
	    {
	        table = null;
	        // The name is the text between the keyword and the next '[', trimmed. For example,
	        // "table SERVER [" gives "SERVER". If no '[' follows, endIndex is -1 and substring
	        // throws, and the constructor wraps that.
	        endIndex = cdbFileContent.indexOf('[', currentIndex);
	        // skip the 5 characters of the "table" keyword
	        tableName = cdbFileContent.substring(currentIndex + 5, endIndex).trim();
	        // Names are compared exactly and case-sensitively. An unknown name still gets a plain
	        // VWCDBTable, which is kept and written back.
	        if(tableName.equals(TABLE_SERVER))
	        {
	            table = new VWCDBServerTable(this);
	        }
	        else if( tableName.equals(TABLE_SYSTEM) )
	            table = new VWCDBSystemTable(this);
	        else if( tableName.equals(TABLE_SERVER_DATASET) )
	            table = new VWCDBServerDatasetTable(this);
	        else if( tableName.equals(TABLE_SERVER_NETWORKS) )
	            table = new VWCDBServerNetworksTable(this);
	        else if( tableName.equals(TABLE_RDB_ORACLE) )
	            table = new VWCDBRdbOracleTable(this);
	        else if( tableName.equals(TABLE_RDB_MSSQL) )
	            table = new VWCDBRdbMSSQLTable(this);
	        else if( tableName.equals(TABLE_RDB_DB2) )
	            table = new VWCDBRdbDB2Table(this);
	        else if( tableName.equals(TABLE_SERVER_REL_DB) )
	            table = new VWCDBServerRelDBTable(this);
	        else if( tableName.equals(TABLE_SERVER_SERVICES) )
	            table = new VWCDBServerServicesTable(this);
	        else if( tableName.equals(TABLE_SERVER_PROCESSES) )
	            table = new VWCDBServerProcessesTable(this);
	        else if( tableName.equals(TABLE_RDB_OBJECT) )
	            table = new VWCDBRdbObjectTable(this);
	        else if( tableName.equals(TABLE_VW_SERVER) )
	            table = new VWCDBVWServerTable(this);
	        else if( tableName.equals(TABLE_VW_SERVICE) )
	            table = new VWCDBVWServiceTable(this);
	        else
	       	 	table = new VWCDBTable(this);
	        
	        //parse the data for the table
	        currentIndex = table.load(cdbFileContent, currentIndex);
	        // Duplicate names are all kept. getTable and replaceTable act only on the first one.
	        mTables.add(table);
	    }
	    // SERVER_Rel_DB is required; load throws if it is missing.
	    VWCDBServerRelDBTable table_Server_Rel_DB = getServerRelDBTable();
	    
	    //Search whether there is a MSSQL server
	    if( table_Server_Rel_DB.getDataField("database_type", Integer.toString(DATABASE_TYPE_MSSQL)) != null )
		{
	        // The codes are tried in the order 3, 5, 0, 4, and the first that the table's
	        // getDataField finds wins. A file listing both MSSQL and Oracle entries is therefore
	        // treated as MSSQL.
	        m_databaseType = DATABASE_TYPE_MSSQL;
		}
	    //Search whether there is a MSODBC server
	    else if( table_Server_Rel_DB.getDataField("database_type", Integer.toString(DATABASE_TYPE_MSODBC)) != null )
	    {
	        m_databaseType = DATABASE_TYPE_MSODBC;
	    }
	    //Search whether there is a ORACLE server
	    else if( table_Server_Rel_DB.getDataField("database_type", Integer.toString(DATABASE_TYPE_ORACLE)) != null )
	    {
	        m_databaseType = DATABASE_TYPE_ORACLE;
	    }
	    //Search whether there is a DB2 server
	    else if( table_Server_Rel_DB.getDataField("database_type", Integer.toString(DATABASE_TYPE_DB2)) != null )
	    {
	        m_databaseType = DATABASE_TYPE_DB2;
	    }
	    else
	    {
	        // If none of the four codes is found, load fails and the constructor throws.
	        throw new VWException("filenet.vw.apps.taskman.wfservices.cdb.UnsupportedDatabaseType", "Unable to find a supported database type in the " + TABLE_SERVER_REL_DB + " table.");
	    }
	    // retrieve site control info from the RDB_Init table
	    VWCDBDataSet rdb_initDS = (getTable("RDB_Init")).getDataSet(0);
	    VWCDBDataField startstopDF = rdb_initDS.getDataField("start_stop");
	    // Boolean parses "true" in any letter case as true. So "true" gives false, and any other
	    // value, including null, gives true.
	    m_siteCtrl = !new Boolean(startstopDF.getValue()).booleanValue();
	}
	/**
	 * This method retrieves the latest CDB file number in a specified directory.
	 */
	private int getLatestCDBFileNumber() throws VWException
	{
		// Relies on m_cdbDirPath being set; the constructor assigns it before calling this method.
		File cdbFileDir = new File(m_cdbDirPath);
		if (!cdbFileDir.isDirectory())
			throw new VWException("vw.apps.taskman.wfservices.InvalidCDBDirectory", "The path to the directory containing the CDB files is invalid.");
		
		final int headerLength = 4;
		final int endingLength = 4;

		// Accepts names of at least 8 characters that start with "IMS_" and end with ".cdb",
		// matched case-sensitively. The text in between is not checked here.
		FilenameFilter filter = new FilenameFilter()
	  	{
			public boolean accept(File dir, String name)
			{
				if (name.length() < headerLength+endingLength)
					return false;
				String cdbNumber = name.substring(0, headerLength);
				String extension = name.substring(name.length()-endingLength, name.length());
				if ((name.substring(0, headerLength).equals("IMS_"))
				 && (name.substring(name.length()-endingLength, name.length()).equals(".cdb")))
					return true;
				else
					return false;
			}
	    };
		// listFiles returns null on an I/O error, and an empty array when the directory has no
		// matching names.
		File[] cdbFiles = cdbFileDir.listFiles(filter);
		if (cdbFiles == null)
			throw new VWException("vw.apps.taskman.wfservices.NoCDBFileFound", "Unable to find any cdb file.");
		// -1 means no file has been seen yet. A non-empty listing always raises it, since parsed
		// numbers of 0 or more are larger.
		int latestCDB = -1;
		for (int i=0; i < cdbFiles.length; i++) {
			String cdbFileName = cdbFiles[i].getName();
			// Strips the 4-character prefix and suffix: "IMS_12.cdb" gives "12", which parses to
			// 12. A middle that is not an integer, such as in "IMS_x.cdb", makes parseInt throw
			// NumberFormatException.
			String str_cdbFileNumber = cdbFileName.substring(headerLength, cdbFileName.length()-endingLength);
			int cdbFileNumber = Integer.parseInt(str_cdbFileNumber);
			if (cdbFileNumber > latestCDB)
				latestCDB = cdbFileNumber;
		}
		if (latestCDB == -1)
			throw new VWException("vw.apps.taskman.wfservices.NoCDBFileFound", "Unable to find any cdb file.");
		return latestCDB;
	}

	/**
	 * Linear search for an exact, case-sensitive name. Returns null when nothing matches.
	 */
	protected VWCDBTable getTable(String tableName)
	{
		for( int i=0;i<mTables.size();i++)
		{
			VWCDBTable table = (VWCDBTable)mTables.get(i);
		    if( table.getName().equals(tableName) )
				return table;
		}
		return null;
	}
	
	/**
	 * Swaps the first table with that name in place, keeping its position for write. Does nothing
	 * if no table has that name.
	 */
	protected void replaceTable(String tableName, VWCDBTable rtable)
	{
		for( int i=0;i<mTables.size();i++)
		{
			VWCDBTable table = (VWCDBTable)mTables.get(i);
		    if( table.getName().equals(tableName) )
		    {		    						
		        mTables.set(i, rtable);
		        return;
		    }
		}
	}

	/**
	 * Always throws. Callers that continue after calling it never run that code.
	 */
	private void throwInvalidCDBFileException() throws VWException
	{
	    throw new VWException("vw.apps.taskman.wfservices.InvalidCDBFile", "The latest cdb file is invalid.");
	}

	/**
	 * Descends only into tables flagged dirty, and within them only into data sets flagged dirty.
	 * Fields under a clean table or a clean data set keep their flags.
	 */
	private void clearDirtyFlags()
	{
		for( int i=0;i<mTables.size();i++)
		{
			VWCDBTable table = (VWCDBTable)mTables.get(i);
		    if( table.isDirty() == true )
		    {
		    	table.clearDirty();
		    	ArrayList dataSets = table.getAllData();
		    	// getAllData may return null, and then only the table's own flag is cleared.
		    	if( dataSets != null )
		    	{
				    for( int cds=0;cds<dataSets.size();cds++)
				    {
				    	VWCDBDataSet dataSet = (VWCDBDataSet)dataSets.get(cds);
				    	if( dataSet.isDirty() == true )
				    	{
				    		dataSet.clearDirty();
					    	ArrayList dataFields = dataSet.getDataFields();
					    	for( int cdf=0;cdf<dataFields.size();cdf++)
					    	{
					    		VWCDBDataField dataField = (VWCDBDataField)dataFields.get(cdf);
					    		dataField.clearDirty();
					    	}
				    	}
				    }
		    	}
		    }
		}	    
	}
}
