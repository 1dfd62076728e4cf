package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * This class handles the operations on the APS_RDB_ORACLE table of the configuration
 * database.
 */
public class VWCDBRdbOracleTable extends VWCDBTable {
	/**
	 * This field is the Database ID from the XML file ("Database_ID").
	 */
	public static final String FIELD_DATABASE_ID = "Database_ID";

	/**
	 * This field is the Charset from the XML file ("ora_charset").
	 */
	public static final String FIELD_CHARSET = "ora_charset";

	/**
	 * This field is the Language from the XML file ("ora_language").
	 */
	public static final String FIELD_LANGUAGE = "ora_language";

	/**
	 * This field is the Database File from the XML file ("db_file").
	 */
	public static final String FIELD_DB_FILE = "db_file";

	/**
	 * This field is the Sort Area Size from the XML file ("sort_area_size").
	 */
	public static final String FIELD_SORT_AREA_SIZE = "sort_area_size";

	/**
	 * This field is the Log Checkpoint from the XML file
	 * ("log_checkpoint_interval").
	 */
	public static final String FIELD_LOG_CHECKPOINT = "log_checkpoint_interval";

	/**
	 * This field is the Log Destination from the XML file ("archive_log_dest").
	 */
	public static final String FIELD_LOG_DEST = "archive_log_dest";

	/**
	 * This field is the License Max Sessions from the XML file
	 * ("lic_max_sessions").
	 */
	public static final String FIELD_LIC_MAX_SESS = "lic_max_sessions";

	/**
	 * This field is the Version from the XML file ("version").
	 */
	public static final String FIELD_VERSION = "version";

	/**
	 * This field is the Log Archive Start from the XML file
	 * ("log_archive_start").
	 */
	public static final String FIELD_LOG_ARCHIVE_START = "log_archive_start";

	/**
	 * This field is the Number of Rollback Segments from the XML file
	 * ("num_rollback_seg").
	 */
	public static final String FIELD_NUM_ROLLBACK_SEG = "num_rollback_seg";

	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBRdbOracleTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_RDB_ORACLE table using the database name given
	 * as a parameter.
	 * @param database the name of the database to create a dataset for in APS_RDB_ORACLE.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String database) {
		VWCDBDataSet newSet = createNewDataSet();
		VWCDBDataSet template = getDataSet(0);
		VWCDBDataField aField = null;

		for (int fd = 0; fd < template.size(); fd++) {
			aField = template.get(fd);

			if (aField.getName().equals(FIELD_DATABASE_ID)) {
				newSet.createNewDataField(database, aField.getDefinition());
			}
			else {
				newSet.createNewDataField(aField.getValue(), aField
						.getDefinition());
			}
		}

		return newSet;
	}

	/**
	 * This method will return a dataset with the given database name
	 * 
	 * @param database
	 *            the database name of the dataset you'd like to return
	 * @return dataset with the given database name
	 * @exception VWException 
	 */
	public VWCDBDataSet getDataSet(String database) throws VWException {
		VWCDBDataSet dataSet = getDataSetWithID(FIELD_DATABASE_ID, database);
		if (dataSet == null) {
			throw new VWException(
					"vw.apps.taskman.wfservices.cdb.VWCDBRdbOracleTable.CouldNotFindDataset",
					"Dataset with database id {0} not found within this table.",
					database);
		}
		return dataSet;
	}

	/**
	 * Deletes the dataset for the given database name from the APS_RDB_ORACLE table.
	 * @param database the name of the database to delete from APS_RDB_ORACLE.
	 */
	public void deleteDataSets(String database) {
		removeDataSetsWithID(FIELD_DATABASE_ID, database);
	}
}
