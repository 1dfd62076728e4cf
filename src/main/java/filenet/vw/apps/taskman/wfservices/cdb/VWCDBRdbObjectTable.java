package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.util.ArrayList;

/**
 * this class handles the operations on the APS_RDB_OBJECTS Table.
 */
public class VWCDBRdbObjectTable extends VWCDBTable {
	/**
	 * This field is the Server ID in the XML file ("Server_ID").
	 */
	public static final String FIELD_SERVER_ID = "Server_ID";

	/**
	 * This field is the Object Name in the XML file ("object_name").
	 */
	public static final String FIELD_OBJECT_NAME = "object_name";

	/**
	 * This field is the Location in the XML file ("location").
	 */
	public static final String FIELD_LOCATION = "location";

	/**
	 * This field is the Database Name in the XML file ("db_name").
	 */
	public static final String DB_NAME = "db_name";
	
	/**
	 * This field is the temporary data ("tmp_data").
	 */
	public static final String TMP_DATA = "tmp_data";
	
	/**
	 * This field is the FileNet data ("fn_data").
	 */
	public static final String FN_DATA = "fn_data";
	
	/**
	 * This field is the FileNet index ("fn_index.vw").
	 */
	public static final String FN_INDEX = "fn_index.vw";
	
	/**
	 * This field is the datasource name ("data_source_name").
	 */
	public static final String DATASOURCE_NAME = "data_source_name";

	/**
	 * This array stores system objects for quick reference.
	 */
	private static final String[] SYSTEM_OBJECTS = { DB_NAME, FN_DATA, FN_INDEX, TMP_DATA, DATASOURCE_NAME };
	
	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException
	 */
	protected VWCDBRdbObjectTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_RDB_OBJECTS table using the serverID,
	 * object, and location given as a parameters.
	 * @param serverID the serverID to add to APS_RDB_OBJECTS.
	 * @param object the object value to add to APS_RDB_ObjECTS.
	 * @param location the location facet to add to APS_RDB_OBJECTS.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String serverID, String object,
			String location) {
		VWCDBDataSet newSet = createNewDataSet();
		VWCDBDefinitionField def = null;
		// Fields are built from the table definition rather than copied from an existing dataset,
		// so this works on an empty table.
		ArrayList definitions = getDefinition();

		// Only Server_ID, object_name and location get a field; any other column in the definition
		// is left out of the new dataset.
		for (int fd = 0; fd < definitions.size(); fd++) {
			def = (VWCDBDefinitionField) definitions.get(fd);

			if (def.getName().equals(FIELD_SERVER_ID)) {
				newSet.createNewDataField(serverID, def);
			}
			else if (def.getName().equals(FIELD_OBJECT_NAME)) {
				newSet.createNewDataField(object, def);
			}
			else if (def.getName().equals(FIELD_LOCATION)) {
				newSet.createNewDataField(location, def);
			}
		}

		return newSet;
	}

	/**
	 * This method will check to see if this table has a corresponding dataset
	 * with the server id and object passed in.
	 * 
	 * @param serverId
	 *            the serverid of the dataset you're looking for
	 * @param object
	 *            the object of the dataset you're looking for
	 * @return true if the table does have a corresponding dataset, false
	 *         otherwise.
	 */
	public boolean hasDataSet(String serverId, String object) {
		// Both Server_ID and object_name must match for the dataset to count.
		String[] IDs = { FIELD_SERVER_ID, FIELD_OBJECT_NAME };
		String[] values = { serverId, object };
		// getDataSetsWithID gives null rather than an empty list when nothing matches, so the null
		// test alone decides the result.
		return getDataSetsWithID(IDs, values) != null;
	}

	/**
	 * Checks whether the object name of the given dataset is one of the
	 * system objects.
	 * @param ds the dataset to check
	 * @return true if the dataset describes a system object, false otherwise
	 * @throws VWException
	 */
	public static boolean isSystemRDBObject(VWCDBDataSet ds) throws VWException {
		boolean state = false;
		// The match is exact and case-sensitive against the names in SYSTEM_OBJECTS. A null object
		// name gives false.
		String obj = ds.getDataField(FIELD_OBJECT_NAME).getValue();
		
		if( obj != null ) {
			for(int i=0; i < SYSTEM_OBJECTS.length; i++ ) {
				if( obj.equals(SYSTEM_OBJECTS[i]) ) {
					state = true;
					break;
				}
			}					
		}
		return state;
	}

	/**
	 * Returns the correct array of VWCDBDataSets, or null if no datasets are found.
	 * @param serverID
	 *            the serverID to find corresponding datasets for in the
	 *            APS_RDB_OBJECTS table.
	 * @return VWCDBDataSet[]
	 *            an array of the datasets in the APS_RDB_OBJECTS table for the given serverID.
	 */
	public VWCDBDataSet[] getDataSets(String serverID) {
		String[] IDs = { FIELD_SERVER_ID };
		String[] values = { serverID };
		// A null result from the lookup means no match; it is passed on as null rather than as an
		// empty array, so callers must check for null.
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		if (dataSets != null) {
			return (VWCDBDataSet[]) dataSets.toArray(new VWCDBDataSet[0]);
		}
		return null;
	}

	/*
	 * deletes datasets from APS_RDB_OBJECTS whose server id is the one passed in
	 * @param serverID the serverID to delete from the table.
	 */
	public void deleteDataSets(String serverID) {
		removeDataSetsWithID(FIELD_SERVER_ID, serverID);
	}
}
