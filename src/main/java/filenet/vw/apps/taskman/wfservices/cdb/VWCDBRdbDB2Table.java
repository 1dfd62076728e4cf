package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * This class handles the operations on the APS_RDB_DB2 table of the configuration
 * database.
 */
public class VWCDBRdbDB2Table extends VWCDBTable {
	/**
	 * This field is the Database name within the XML file ("Database_ID").
	 */
	public static final String FIELD_DATABASE_ID = "Database_ID";

	/**
	 * This field is the Version within the XML file ("version").
	 */
	public static final String FIELD_VERSION = "version";

	/**
	 * This field is the Password Expires within the XML file
	 * ("password_expires").
	 */
	public static final String FIELD_PASSWORD_EXPIRES = "password_expires";

	/**
	 * This field is the Notify Admin within the XML file ("notify_admin").
	 */
	public static final String FIELD_NOTIFY_ADMIN = "notify_admin";

	/**
	 * This field is the F_SW within the XML file ("F_SW").
	 */
	public static final String FIELD_F_SW = "F_SW";

	/**
	 * This field is the F_MAINT within the XML file ("F_MAINT").
	 */
	public static final String FIELD_F_MAINT = "F_MAINT";

	/**
	 * This field is the F_SQI within the XML file ("F_SQI").
	 */
	public static final String FIELD_F_SQI = "F_SQI";

	/**
	 * This field is the F_OPEN within the XML file ("F_OPEN").
	 */
	public static final String FIELD_F_OPEN = "F_OPEN";

	/**
	 * constructor.
	 * @param cdb a VCDB object.
	 * @throws VWException
	 */
	protected VWCDBRdbDB2Table(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_RDB_DB2 table using the database name given
	 * as a parameter.
	 * @param database the name of the database to create a dataset for in APS_RDB_DB2.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String database) {
		// The new dataset copies the field layout and default values of the first dataset in the
		// table, so the table must already hold at least one dataset to act as a template.
		VWCDBDataSet newSet = createNewDataSet();
		VWCDBDataSet template = getDataSet(0);
		VWCDBDataField aField = null;

		for (int fd = 0; fd < template.size(); fd++) {
			aField = template.get(fd);

			// Only Database_ID is replaced with the given name; every other field, including
			// version and the F_ flags, keeps the template's value.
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
		// The lookup matches on Database_ID alone, so when several datasets share a name, only the
		// one getDataSetWithID picks is returned.
		VWCDBDataSet dataSet = getDataSetWithID(FIELD_DATABASE_ID, database);
		// A missing dataset is reported by throwing rather than by returning null, so callers
		// never need a null check.
		if (dataSet == null) {
			throw new VWException(
					"vw.apps.taskman.wfservices.cdb.VWCDBRdbDB2Table.CouldNotFindDataset",
					"Dataset with database id {0} not found within this table.",
					database);
		}
		return dataSet;
	}

	/**
	 * Deletes the dataset for the given database name from the APS_RDB_DB2 table.
	 * @param database the name of the database to delete from APS_RDB_DB2.
	 */
	public void deleteDataSets(String database) {
		// Every dataset with this Database_ID is removed, not just the first one; when none match,
		// the call simply removes nothing.
		removeDataSetsWithID(FIELD_DATABASE_ID, database);
	}
}
