package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.util.ArrayList;

/**
 * This class will handle operations on the APS_SERV_PROCESSES table.
 */
public class VWCDBServerProcessesTable extends VWCDBTable {

	/** a reference to the Server ID field def in the DB */
	private VWCDBDefinitionField m_serverIdDef = null;

	/** a reference to the ordinal field def in the APS_SERV_PROCESSES table */
	private VWCDBDefinitionField m_ordinalDef = null;

	/** a reference to the mode field def in the APS_SERV_PROCESSES table */
	private VWCDBDefinitionField m_modeDef = null;

	/** a reference to the msg num field def in the APS_SERV_PROCESSES table */
	private VWCDBDefinitionField m_msgNumDef = null;

	/**
	 * a reference to the type field def in the APS_SERV_PROCESSES
	 * table
	 */
	private VWCDBDefinitionField m_typeDef = null;

	/**
	 * a reference to the process name field def in the APS_SERV_PROCESSES
	 * table
	 */
	private VWCDBDefinitionField m_processNameDef = null;

	/** field name constants */
	private static final String FIELD_SERVER_ID = "Server_ID";

	private static final String FIELD_ORDINAL = "ordinal";

	private static final String FIELD_MODE = "mode";

	private static final String FIELD_MSG_NUM = "msg_num";

	private static final String FIELD_TYPE = "type";

	private static final String FIELD_PROCESS_NAME = "process_name";

	protected VWCDBServerProcessesTable(VWCDB cdb) throws VWException {
		super(cdb);
	}

	/**
	 * load the APS_SERV_PROCESSES table by parsing the XML doc passed in. Also
	 * load any other definitions necessary.
	 * @param xmlStr
	 *            the XML doc string to parse and load the APS_SERV_PROCESSES
	 *            table from.
	 * @param startIdx
	 *            the startIndex where the parsing should start
	 * @return the endIndex where the parsing should end
	 * @exception VWException
	 */
	protected int load(String xmlStr, int startIdx) throws VWException {
		// The definition fields can only be looked up once the base table has parsed its
		// definitions, so this must follow super.load.
		int endIdx = super.load(xmlStr, startIdx);
		// Cache the definition fields used by createDataSet
		m_serverIdDef = getDefinition(FIELD_SERVER_ID);
		m_ordinalDef = getDefinition(FIELD_ORDINAL);
		m_modeDef = getDefinition(FIELD_MODE);
		m_msgNumDef = getDefinition(FIELD_MSG_NUM);
		m_typeDef = getDefinition(FIELD_TYPE);
		m_processNameDef = getDefinition(FIELD_PROCESS_NAME);
		return endIdx;
	}

	/**
	 * creates a dataset in the APS_SERV_PROCESSES table using the data passed in.
	 * @param processName the process name to add to APS_SERV_PROCESSES.
	 * @param serverID the serverID to add to APS_SERV_PROCESSES.
	 * @param ordinal the ordinal to add to APS_SERV_PROCESSES.
	 * @param mode the mode to add to APS_SERV_PROCESSES.
	 * @param msgNum the message number to add to APS_SERV_PROCESSES.
	 * @param type the type to add to APS_SERV_PROCESSES.
	 * @return the newly created dataset.
	 */
	public VWCDBDataSet createDataSet(String processName, String serverID, String ordinal, String mode,
			String msgNum, String type) {
		// Fields are added in a fixed order that does not depend on the table definition. The
		// ordinal is taken as given by the caller rather than computed.
		VWCDBDataSet set = createNewDataSet();
		set.createNewDataField(serverID, m_serverIdDef);
		set.createNewDataField(ordinal, m_ordinalDef);
		set.createNewDataField(mode, m_modeDef);
		set.createNewDataField(msgNum, m_msgNumDef);
		set.createNewDataField(type, m_typeDef);
		set.createNewDataField(processName, m_processNameDef);
		return set;
	}

	/**
	 * Deletes the datasets for the given serverID from the APS_SERV_PROCESSES table.
	 * @param serverID the name of the serverID to delete from APS_SERV_PROCESSES.
	 */
	public void deleteDataSets(String serverID) {
		// Every process dataset for the server is removed.
		removeDataSetsWithID(FIELD_SERVER_ID, serverID);
	}
	
	/**
	 * finds the next order number that should go with a new dataset for the
	 * given server id, type and mode in the APS_SERV_PROCESSES table.
	 * 
	 * @param serverId
	 *            the server id of the processes to find the next order number
	 *            for
	 * @param type
	 *            the type of the processes to find the next order number
	 *            for
	 * @param mode
	 *            the mode of the processes to find the next order number for
	 * @return one more than the largest order number found, or 0 if there is
	 *         none.
	 */
	private int getNextOrdinal(String serverId, String type, String mode) {
		// Ordinals are counted separately for each combination of server id, type and mode.
		String[] IDs = { FIELD_SERVER_ID, FIELD_TYPE, FIELD_MODE };
		String[] values = { serverId, type, mode };
		ArrayList dataSets = getDataSetsWithID(IDs, values);
		// Starting at -1 makes the first ordinal 0; every stored ordinal must hold an integer or
		// parseInt throws.
		int ordinal = -1;
		if (dataSets != null) {
			for (int i = 0; i < dataSets.size(); i++) {
				ArrayList datafields = ((VWCDBDataSet) dataSets.get(i))
						.getDataFields();
				for (int j = 0; j < datafields.size(); j++) {
					VWCDBDataField field = (VWCDBDataField) datafields.get(j);
					if (field.getName().equals(FIELD_ORDINAL)) {
						int datasetOrdinal = Integer.parseInt(field
								.getValue());
						if (datasetOrdinal > ordinal) {
							ordinal = datasetOrdinal;
						}

						break;
					}
				}
			}
		}

		return ordinal + 1;
	}
}
