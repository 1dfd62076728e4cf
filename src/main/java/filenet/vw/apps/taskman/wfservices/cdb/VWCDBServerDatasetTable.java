package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.util.ArrayList;

/**
 * this class handles operations on the APS_SERV_DATASET table.
 */
public class VWCDBServerDatasetTable extends VWCDBTable {
	/**
	 * This field is the Server ID in the XML File ("Server_ID").
	 */
	public static final String FIELD_SERVER_ID = "Server_ID";

	/**
	 * This field is the Dataset Type in the XML File ("dataset_type").
	 */
	public static final String FIELD_DATASET_TYPE = "dataset_type";

	/**
	 * This field is the File Size in the XML File ("file_size").
	 */
	public static final String FIELD_FILE_SIZE = "file_size";

	/**
	 * This field is the File Name in the XML File ("filename").
	 */
	public static final String FIELD_FILE_NAME = "filename";

	/**
	 * This field is the Ordinal in the XML File ("ordinal").
	 */
	public static final String FIELD_ORDINAL = "ordinal";

	/**
	 * constructor.
	 * @param cdb a VWCDB object.
	 * @throws VWException 
	 */
	protected VWCDBServerDatasetTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * creates a dataset in the APS_SERV_DATASET table using the serverID,
	 * type, filename, and filesize given as parameters.
	 * @param serverID the serverID to add to APS_SERV_DATASET.
	 * @param type the type to add to APS_SERV_DATASET.
	 * @param filename the filename to add to APS_SERV_DATASET.
	 * @param filesize the filesize to add to APS_SERV_DATASET.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String serverID, String type,
			String filename, String filesize) {
		VWCDBDataSet newSet = createNewDataSet();
		VWCDBDefinitionField def = null;
		// Fields come from the table definition, so no template dataset is needed, and columns not
		// named here are left out.
		ArrayList definitions = getDefinition();
		// The filename is converted with singleSlashToDouble before it is stored; hasDataSet
		// applies the same conversion, so lookups compare the stored form.
		filename = VWCDB.singleSlashToDouble(filename);
		for (int fd = 0; fd < definitions.size(); fd++) {
			def = (VWCDBDefinitionField) definitions.get(fd);

			if (def.getName().equals(FIELD_SERVER_ID)) {
				newSet.createNewDataField(serverID, def);
			}
			else if (def.getName().equals(FIELD_DATASET_TYPE)) {
				newSet.createNewDataField(type, def);
			}
			else if (def.getName().equals(FIELD_FILE_SIZE)) {
				newSet.createNewDataField(filesize, def);
			}
			else if (def.getName().equals(FIELD_FILE_NAME)) {
				newSet.createNewDataField(filename, def);
			}
			else if (def.getName().equals(FIELD_ORDINAL)) {
				newSet.createNewDataField(""
						+ getNextOrdinal(serverID, type), def);
			}
		}

		return newSet;
	}

	/**
	 * This method will check to see if this table has a corresponding dataset
	 * with the server id and filename passed in.
	 * 
	 * @param serverId
	 *            the serverid of the dataset you're looking for
	 * @param filename
	 *            the filename of the dataset you're looking for
	 * @return true if the table does have a corresponding dataset, false
	 *         otherwise.
	 */
	public boolean hasDataSet(String serverId, String filename) {
		// The filename must be converted the same way as in createDataSet, or a raw path would
		// never match the stored value.
		filename = VWCDB.singleSlashToDouble(filename);
		String[] IDs = { FIELD_SERVER_ID, FIELD_FILE_NAME };
		String[] values = { serverId, filename };
		return getDataSetsWithID(IDs, values) != null;
	}

	/**
	 * Returns the correct array of VWCDBDataSets, or null if no datasets are
	 * found.
	 * 
	 * @param serverID
	 *            the serverID to find corresponding datasets for in APS_SERV_DATASET.
	 * @return an array of the datasets in APS_SERV_DATASET for the given server ID.
	 */
	public VWCDBDataSet[] getDataSets(String serverID) {
		String[] IDs = { FIELD_SERVER_ID };
		String[] values = { serverID };
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		if (dataSets != null) {
			return (VWCDBDataSet[]) dataSets.toArray(new VWCDBDataSet[0]);
		}
		return null;
	}

	/**
	 * Returns the correct array of VWCDBDataSets, or null if no datasets are
	 * found.
	 * 
	 * @param datasetType
	 *            the datasetType to find corresponding datasets for in
	 *            APS_SERV_DATASET.
	 * @param serverID
	 *            the server ID to find corresponding datasets for in
	 *            APS_SERV_DATASET.
	 * @return an array of the datasets in APS_SERV_DATASET for the given dataset type and server ID.
	 */
	public VWCDBDataSet[] getDataSets(String datasetType, String serverID) {
		String[] IDs = { FIELD_DATASET_TYPE, FIELD_SERVER_ID };
		// Concatenating with an empty string turns a null type into the text "null" instead of a
		// null value.
		String[] values = { "" + datasetType, serverID };
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		if (dataSets != null) {
			return (VWCDBDataSet[]) dataSets.toArray(new VWCDBDataSet[0]);
		}
		return null;
	}

	/**
	 * this method will delete the dataset passed in from APS_SERV_DATASET
	 * and then decrement the ordinal of any remaining datasets for the same
	 * server ID and dataset type that have a higher ordinal.
	 * @param set the dataset to delete.
	 * @throws VWException
	 */
	public void deleteDataSet(VWCDBDataSet set) throws VWException {
		// The set is removed first, so the lookup below no longer returns it and its own ordinal
		// is not renumbered.
		super.deleteDataSet(set);
		// Each ordinal field must hold an integer; otherwise parseInt throws
		// NumberFormatException.
		int ordinal = Integer.parseInt(set.getDataField(FIELD_ORDINAL).getValue());
		String dType = set.getDataField(FIELD_DATASET_TYPE).getValue();
		String serverID = set.getDataField(FIELD_SERVER_ID).getValue();
		String[] IDs = { FIELD_SERVER_ID, FIELD_DATASET_TYPE };
		String[] values = { serverID, dType };
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		if (dataSets != null) {
			for (int i = 0; i < dataSets.size(); i++) {
				VWCDBDataSet aSet = (VWCDBDataSet) dataSets.get(i);
				VWCDBDataField ordinalField = aSet.getDataField(FIELD_ORDINAL);
				int dataFieldOrdinal = Integer
						.parseInt(ordinalField.getValue());
				// Ordinals above the removed one move down by one, so the remaining ordinals stay
				// contiguous. For example, deleting 1 from 0, 1, 2, 3 leaves 0, 1, 2.
				if (dataFieldOrdinal > ordinal) {
					ordinalField.setValue("" + (dataFieldOrdinal - 1));
				}
			}
		}
	}

	/**
	 * Deletes the datasets for the given serverID from the APS_SERV_DATASET table.
	 * @param serverID the name of the serverID to delete from APS_SERV_DATASET.
	 */
	public void deleteDataSets(String serverID) {
		// This removes every dataset for the server at once and skips the ordinal renumbering done
		// in deleteDataSet.
		removeDataSetsWithID(FIELD_SERVER_ID, serverID);
	}

	/**
	 * finds the next ordinal that should go with a new dataset for the given
	 * serverID and datasetType in the APS_SERV_DATASET table.
	 * @param serverID the server ID of the next ordinal to get.
	 * @param datasetType the type of the next ordinal to get.
	 * @return one more than the largest ordinal found, or 0 if there is none.
	 */
	private int getNextOrdinal(String serverID, String datasetType) {
		String[] IDs = { FIELD_SERVER_ID, FIELD_DATASET_TYPE };
		String[] values = { serverID, datasetType };
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		// The search starts at -1 so that when no datasets exist, the result is 0.
		int ordinal = -1;
		if (dataSets != null) {
			for (int i = 0; i < dataSets.size(); i++) {
				ArrayList datafields = ((VWCDBDataSet) dataSets.get(i))
						.getDataFields();
				for (int j = 0; j < datafields.size(); j++) {
					VWCDBDataField field = (VWCDBDataField) datafields.get(j);
					if (field.getName().equals(FIELD_ORDINAL)) {
						int datasetOrdinal = Integer.parseInt(field.getValue());
						if (datasetOrdinal > ordinal) {
							ordinal = datasetOrdinal;
						}
						// Only the first ordinal field of each dataset is read.
						break;
					}
				}
			}
		}

		return ordinal + 1;
	}
}
