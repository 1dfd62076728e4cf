package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * The table which contains the IDs of all servers.
 */
public class VWCDBServerTable extends VWCDBTable 
{
	//  names of the fields
	final public static String FIELD_DOMAIN_ID = "Domain_ID";
	final public static String FIELD_SERVER_ID = "Server_ID";
	final public static String FIELD_SERVER_TYPE = "server_type";
	final public static String FIELD_SERVER_NUM = "server_num";
	final public static String FIELD_SERVER_NAME = "server_name";
	final public static String FIELD_NETWORK_NAME = "network_name";
	
	/**
	 * Constructor
	 * @param parent  The parent class.
	 * @throws VWException  If failure to initialize.
	 */
	protected VWCDBServerTable(VWCDB parent) throws VWException {
		super(parent);
	}

	/**
	 * Creates a data set for a server with the given name.  The new server ID
	 * is the next value from the INTERNAL_ID table; if that ID already exists,
	 * a new ID will be created.
	 * @param name   The name of the new server.
	 * @return  The new server data set.
	 * @throws VWException  If error occurs while creating the data set.
	 */
	public VWCDBDataSet createDataSet(String name) throws VWException	{
		// get the next available server ID
		VWCDBTable idTable = getParent().getTable("INTERNAL_ID");
		// The counter row is looked up by uid_type "1"; if it is absent the next line fails with a
		// null reference, and a non-numeric last_value makes parseInt throw NumberFormatException.
		VWCDBDataSet idDataSet = idTable.getDataSetWithID("uid_type", "1");
		VWCDBDataField lastValueField = idDataSet.getDataField("last_value");
		// With last_value "41" the candidate ID is "42", and that value is written back to the
		// counter even when it is replaced below.
		String newID = "" + (Integer.parseInt(lastValueField.getValue()) + 1);
		// check to see if this is a valid ID
		VWCDBDataSet tmpSet = getDataSetWithID(FIELD_SERVER_ID, newID);
		// A clash happens when the counter has fallen behind existing rows; the largest present ID
		// plus one is then used so the new row stays unique.
		if (tmpSet != null) {
			// this is not a unique ID, get the largest integer value and add one.
			newID = "" + (getLargestIntValue(FIELD_SERVER_ID) + 1);
		}
		// update the last value in the INTERNAL_ID table
		lastValueField.setValue(newID);
		// now get the next available server_num
		String newServerNum = "" + (getLargestIntValue(FIELD_SERVER_NUM) + 1);
		// now lets create the new data set.
		VWCDBDataSet newDataSet = createNewDataSet();
		// fill in the fields of the new data set
		VWCDBDataSet existingDataSet = getDataSet(0);
		// The new row copies its field list and definitions from the first existing row, so the
		// table must already hold at least one row.
		for (int i = 0; i < existingDataSet.size(); i++) {
			// Fields keep the order of the template row; any field not named below keeps the
			// template row's value.
			VWCDBDataField field = existingDataSet.get(i);			
			if (field.getName().equals(FIELD_SERVER_ID)) {
				// set to the new id
				newDataSet.createNewDataField(newID, field.getDefinition());
			}
			else if (field.getName().equals(FIELD_SERVER_NUM)) {
				// set to the new number
				newDataSet.createNewDataField(newServerNum, field.getDefinition());
			}
			else if (field.getName().equals(FIELD_SERVER_NAME)) {
				// set to the given name
				newDataSet.createNewDataField(name, field.getDefinition());
			}
			else if (field.getName().equals(FIELD_NETWORK_NAME)) {
				// set to the given name
				newDataSet.createNewDataField(name, field.getDefinition());
			}
			else if (field.getName().equals(FIELD_SERVER_TYPE)) {
				// set to server type 16
				newDataSet.createNewDataField("16", field.getDefinition());
			}
			else {
				// leave everything else as is.
				newDataSet.createNewDataField(field.getValue(), field.getDefinition());
			}
		}
		// The counter field is already updated before the new row is returned.
		return newDataSet;
	}


	/**
	 * Indicates whether the table has a data set with the given server name.
	 * @param name  The server name to find.
	 * @return  True if it exists, false if not.
	 */
	public boolean hasDataSet(String name)
	{
	    // Unlike getDataSet(String), a missing name gives false instead of an exception.
	    return (getDataSetWithID(FIELD_SERVER_NAME, name) != null);
	}

	/**
	 * Get a server data set with the given name.
	 * @param name  The server name.
	 * @return  The server data set.
	 * @throws VWException  If the specified data set is not found.
	 */
	public VWCDBDataSet getDataSet(String name) throws VWException
	{
		// Only the first row matching the name is returned, so duplicate server names shadow each
		// other.
		VWCDBDataSet dataset = getDataSetWithID(FIELD_SERVER_NAME,  name);
		if (dataset == null)
			throw new VWException("vw.apps.taskman.wfservices.cdb.VWCDBServerTable.CouldNotFindDataset", 
					"Dataset with server name {0} not found within this table.", name);
		return dataset;
	}
	
	/**
	 * Gets all of the data sets in the table.
	 * @return  All of the data sets.
	 */
	public VWCDBDataSet[] getDataSets()
	{
	    return (VWCDBDataSet[])getAllData().toArray(new VWCDBDataSet[0]);
	}
	
	/**
	 * Deletes all the data sets with the given server ID.
	 * @param id  The ID that identifies the data sets to delete.
	 */
	public void deleteDataSets(String id)
	{
		// Every row with this ID is removed, not only the first match.
		removeDataSetsWithID(FIELD_SERVER_ID, id);
	}
}
