package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * this class handles the operations on the APS_RDB_MSSQL Table.
 */
public class VWCDBRdbMSSQLTable extends VWCDBTable {
	/**
	 * This field is the Database ID in the XML file ("Database_ID").
	 */
	public static final String FIELD_DATABASE_ID = "Database_ID";

	/**
	 * This field is the Remote Server Name in the XML file
	 * ("remote_server_name").
	 */
	public static final String FIELD_REMOTE_SERVER = "remote_server_name";

	/**
	 * This field is the Instance Name in the XML file ("instance_name").
	 */
	public static final String FIELD_INSTANCE_NAME = "instance_name";

	/**
	 * This field is the Default Language in the XML file ("default_language").
	 */
	public static final String FIELD_DEFAULT_LANG = "default_language";

	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBRdbMSSQLTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_RDB_MSSQL table using the database name
	 * given as a parameter and null for remote server name and instance name.
	 * @param database the name of the database to add to APS_RDB_MSSQL.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String database) {
		return createDataSet(database, null, null);
	}

	/**
	 * creates a dataset in the APS_RDB_MSSQL table using the database name
	 * given as a parameter and remote server name and instance name given.
	 * @param database the name of the database to add to APS_RDB_MSSQL.
	 * @param remoteServer the name of the remote server to add to APS_RDB_MSSQL.
	 * @param instance the instance name to add to APS_RDB_MSSQL.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String database, String remoteServer,
			String instance) {
		// The first dataset in the table serves as the template for field order, definitions and
		// defaults, so an empty table leaves nothing to copy from.
		VWCDBDataSet newSet = createNewDataSet();
		VWCDBDataSet template = getDataSet(0);
		VWCDBDataField aField = null;

		for (int fd = 0; fd < template.size(); fd++) {
			aField = template.get(fd);

			if (aField.getName().equals(FIELD_DATABASE_ID)) {
				newSet.createNewDataField(database, aField.getDefinition());
			}
			else if (aField.getName().equals(FIELD_REMOTE_SERVER)) {
				// A null remote server is stored as an empty string, so the field is always
				// present in the new dataset and never holds null.
				if (remoteServer != null) {
					newSet.createNewDataField(remoteServer, aField
							.getDefinition());
				}
				else {
					newSet.createNewDataField("", aField.getDefinition());
				}
			}
			else if (aField.getName().equals(FIELD_INSTANCE_NAME)) {
				// A null instance name is likewise stored as an empty string.
				if (instance != null) {
					newSet.createNewDataField(instance, aField.getDefinition());
				}
				else {
					newSet.createNewDataField("", aField.getDefinition());
				}
			}
			else {
				// Every field not named above, such as default_language, keeps the template's
				// value.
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
		// The lookup matches on Database_ID alone, and a miss throws instead of returning null.
		VWCDBDataSet dataSet = getDataSetWithID(FIELD_DATABASE_ID, database);
		if (dataSet == null) {
			throw new VWException(
					"vw.apps.taskman.wfservices.cdb.VWCDBRdbMSSQLTable.CouldNotFindDataset",
					"Dataset with database id {0} not found within this table.",
					database);
		}
		return dataSet;
	}

	/**
	 * Deletes the dataset for the given database name from the APS_RDB_MSSQL table.
	 * @param database the name of the database to delete from APS_RDB_MSSQL.
	 */
	public void deleteDataSets(String database) {
		// All datasets with this Database_ID are removed.
		removeDataSetsWithID(FIELD_DATABASE_ID, database);
	}
}
