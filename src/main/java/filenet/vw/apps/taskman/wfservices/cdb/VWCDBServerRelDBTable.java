package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * this class handles the operations on the APS_SERV_RDB table.
 */
public class VWCDBServerRelDBTable extends VWCDBTable {
	/**
	 * This field is the Server ID in the XML file ("Server_ID").
	 */
	public static final String FIELD_NAME_SERVER_ID = "Server_ID";

	/**
	 * This field is the Database ID in the XML file ("Database_ID").
	 */
	public static final String FIELD_NAME_DATABASE_ID = "Database_ID";

	/**
	 * This field is the Database Type in the XML file ("database_type").
	 */
	public static final String FIELD_NAME_DATABASE_TYPE = "database_type";

	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBServerRelDBTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_SERV_RDB tabled using the serverID given as
	 * a parameter.
	 * @param serverID the serverID to add to APS_SERV_RDB.
	 * @return the newly created dataset.
	 * @throws VWException
	 */
	public VWCDBDataSet createDataSet(String serverID) throws VWException {
		// The new Database_ID comes from the INTERNAL_ID counter row whose uid_type is "3"; a
		// missing row causes a NullPointerException.
		VWCDBTable internalIDs = getParent().getTable("INTERNAL_ID");
		VWCDBDataSet dataSet = internalIDs.getDataSetWithID("uid_type", "3");
		VWCDBDataField field = dataSet.getDataField("last_value");
		String value = field.getValue();
		// For example, a last_value of 41 proposes "42".
		String database = "" + (Integer.parseInt(value) + 1);
		// Make sure the table doesnt already have an entry with this UID
		VWCDBDataSet tmpSet = getDataSetWithID(FIELD_NAME_DATABASE_ID,
				database);
		// If the proposed id is already used, the id falls back to one above the largest
		// Database_ID in this table.
		if (tmpSet != null) {
			database = "" + (this.getLargestIntValue(FIELD_NAME_DATABASE_ID) + 1);
		}
		// The counter is advanced to the id actually chosen, so the next call starts from there.
		field.setValue(database);
		VWCDBDataSet newSet = createNewDataSet();
		// The first dataset serves as the template; database_type is set from the parent's current
		// database type rather than copied.
		VWCDBDataSet template = getDataSet(0);
		VWCDBDataField aField = null;

		for (int fd = 0; fd < template.size(); fd++) {
			aField = template.get(fd);

			if (aField.getName().equals(FIELD_NAME_SERVER_ID)) {
				newSet.createNewDataField(serverID, aField.getDefinition());
			}
			else if (aField.getName().equals(FIELD_NAME_DATABASE_ID)) {
				newSet.createNewDataField(database, aField.getDefinition());
			}
			else if (aField.getName().equals(FIELD_NAME_DATABASE_TYPE)) {
				newSet.createNewDataField("" + getParent().getDatabaseType(),
						aField.getDefinition());
			}
			else {
				newSet.createNewDataField(aField.getValue(), aField
						.getDefinition());
			}
		}

		return newSet;
	}

	/**
	 * This method will return a dataset with the given serverID
	 * 
	 * @param serverID
	 *            the serverID of the dataset you'd like to return
	 * @return dataset with the given serverID
	 * @exception VWException
	 */
	public VWCDBDataSet getDataSet(String serverID) throws VWException {
		// The first dataset matching the server is returned, and a miss throws.
		VWCDBDataSet dataSet = getDataSetWithID(FIELD_NAME_SERVER_ID, serverID);
		if (dataSet == null) {
			throw new VWException(
					"vw.apps.taskman.wfservices.cdb.VWCDBServerRelDBTable.CouldNotFindDataset",
					"Dataset with server id {0} not found within this table.",
					serverID);
		}
		return dataSet;
	}

	/**
	 * Deletes the datasets for the given serverID from the APS_SERV_RDB table.
	 * @param serverID the name of the serverID to delete from APS_SERV_RDB.
	 */
	public void deleteDataSets(String serverID) {
		removeDataSetsWithID(FIELD_NAME_SERVER_ID, serverID);
	}
}
