package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * this class handles operations on the APS_SERV_SERVICES table.
 */
public class VWCDBServerServicesTable extends VWCDBTable {
	/**
	 * This field is the Server ID in the XML file ("Server_ID").
	 */
	public static final String FIELD_SERVER_ID = "Server_ID";

	/**
	 * This field is the SQL server in the XML file ("sql_serv").
	 */
	public static final String FIELD_SQL_SERVER = "sql_serv";

	/**
	 * This field is the VWF server in the XML file ("vwf_serv").
	 */
	public static final String FIELD_VWF_SERVER = "vwf_serv";

	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBServerServicesTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_SERV_SERVICES table using the server ID given
	 * as a parameter.
	 * @param serverID the name of the server ID to add to APS_SERV_SERVICES.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String serverID) {
		VWCDBDataSet newSet = createNewDataSet();
		// The first dataset gives only the field layout; its values are not copied.
		VWCDBDataSet template = getDataSet(0);
		VWCDBDataField aField = null;

		for (int fd = 0; fd < template.size(); fd++) {
			aField = template.get(fd);

			if (aField.getName().equals(FIELD_SERVER_ID)) {
				newSet.createNewDataField(serverID, aField.getDefinition());
			}
			else if (aField.getName().equals(FIELD_SQL_SERVER)) {
				// sql_serv and vwf_serv start as "true" and every other service field starts as
				// "false", whatever the template holds.
				newSet.createNewDataField("true", aField.getDefinition());
			}
			else if (aField.getName().equals(FIELD_VWF_SERVER)) {
				newSet.createNewDataField("true", aField.getDefinition());
			}
			else {
				newSet.createNewDataField("false", aField.getDefinition());
			}
		}

		return newSet;
	}

	/**
	 * Deletes the datasets for the given serverID from the APS_SERV_SERVICES table.
	 * @param serverID the name of the serverID to delete from APS_SERV_SERVICES.
	 */
	public void deleteDataSets(String serverID) {
		// Every dataset with this Server_ID is removed.
		removeDataSetsWithID(FIELD_SERVER_ID, serverID);
	}
}
