package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.util.ArrayList;

/**
 * This class will handle operations on the APS_SERV_NETWORKS table.
 */
public class VWCDBServerNetworksTable extends VWCDBTable {
	/**
	 * Constant to identify the serverID field in the table.
	 */
	public static final String FIELD_NAME_SERVER_ID = "Server_ID";

	/**
	 * Constant to identify the ordinal field in the table.
	 */
	public static final String FIELD_NAME_ORDINAL = "ordinal";

	/**
	 * Constant to identify the server name field in the table.
	 */
	public static final String FIELD_NAME_SERVER_NAME = "server_name";
	
	/**
	 * Constant to identify the network name field in the table.
	 */
	public static final String FIELD_NAME_NETWORK_NAME = "address";

	/**
	 * Constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBServerNetworksTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_SERV_NETWORKS table using the serverID and
	 * network name defined as fields in the table.
	 * @param serverID the serverID to add to APS_SERV_NETWORKS.
	 * @param networkName the network name to add to APS_SERV_NETWORKS.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String serverID, String networkName) {
		ArrayList definitions = getDefinition();
		VWCDBDefinitionField def = null;
		VWCDBDataSet newSet = createNewDataSet();
		// Every new row gets ordinal 0 and an empty server_name, which is the row getDataSet looks
		// up.
		for (int fd = 0; fd < definitions.size(); fd++) {
			def = (VWCDBDefinitionField) definitions.get(fd);

			if (def.getName().equals(FIELD_NAME_SERVER_ID)) {
				newSet.createNewDataField(serverID, def);
			}
			else if (def.getName().equals(FIELD_NAME_ORDINAL)) {
				newSet.createNewDataField("0", def);
			}
			else if (def.getName().equals(FIELD_NAME_SERVER_NAME)) {
				newSet.createNewDataField("", def);
			}
			else if (def.getName().equals(FIELD_NAME_NETWORK_NAME)) {
				newSet.createNewDataField(networkName, def);
			}
		}
		return newSet;
	}

	/**
	 * This method will return the one dataset for the given serverID in the
	 * table.
	 * @param serverID the serverID to use in the where statement.
	 * @exception VWException
	 * @return VWCDBDataSet
	 *              the dataset associated with the given serverID.
	 */
	public VWCDBDataSet getDataSet(String serverID) throws VWException {
		// Only the row with ordinal 0 is returned; rows with other ordinals for the same server
		// are never found by this method.
		String[] IDs = { FIELD_NAME_SERVER_ID, FIELD_NAME_ORDINAL };

		String[] values = { serverID, "0" };
		VWCDBDataSet dataSet = getDataSetWithID(IDs, values);
		if (dataSet == null) {
			throw new VWException(
					"vw.apps.taskman.wfservices.cdb.VWCDBServerNetworksTable.CouldNotFindDataset",
					"Dataset with server id {0} not found within this table.",
					serverID);
		}
		return dataSet;
	}

	/**
	 * Deletes the dataset for the given serverID from the APS_SERV_NETWORKS table.
	 * @param serverID the serverID to delete from APS_SERV_NETWORKS.
	 */
	public void deleteDataSets(String serverID) {
		// Every row for the server is removed, whatever its ordinal.
		removeDataSetsWithID(FIELD_NAME_SERVER_ID, serverID);
	}
}
