package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

import java.util.ArrayList;

/**
 * this object represents the entire VWServer table.
 */
public class VWCDBVWServerTable extends VWCDBTable
{
    /**
     * Field names must match the definition field names exactly; createDataSet and the lookups
     * compare them with equals.
     */
    public static final String FIELD_SERVER_ID      	= "Server_ID";
    public static final String FIELD_VW_SERVICE_NUM	= "VW_service_num";
    public static final String FIELD_ORDINAL        	= "ordinal";


    protected VWCDBVWServerTable(VWCDB myCDB) throws VWException
    {
	super(myCDB);
    }
    
    /**
     * Builds a new row for a server, filling only the server ID, service number and ordinal
     * fields; other definition fields get no data field.
     */
    public VWCDBDataSet createDataSet(String serverID, String vwServiceNum)
    {
	VWCDBDataSet ds = null;
	ArrayList def = getDefinition();
	
	ds = createNewDataSet();
	
	for (int i = 0; i < def.size(); i++)
	{
	    VWCDBDefinitionField df = (VWCDBDefinitionField)def.get(i);
			
	    if (df.getName().equals(FIELD_SERVER_ID))
	    {
		ds.createNewDataField(serverID, df);
	    }
	    else if (df.getName().equals(FIELD_VW_SERVICE_NUM))
	    {
		// The service number field is set to the vwServiceNum passed in; the ordinal uses it too.
		ds.createNewDataField(vwServiceNum, df);
	    }
	    else if (df.getName().equals(FIELD_ORDINAL))
	    {
		// The ordinal is taken from the rows already in the table, so two rows created before
		// either is added would get the same ordinal.
		ds.createNewDataField("" + getNextOrdinal(vwServiceNum), df);
	    }
	}
        
	return ds;
    }
    
    
    /**
     * Removes a server's rows and closes the gap in ordinals for its service. Example: ordinals
     * 0,1,2,3 with 1 deleted become 0,1,2.
     */
    public void deleteDataSets(String serverID) throws VWException
    {
	int ordinal;
	String vwServiceNum;
	VWCDBDataField ordinalField;
	VWCDBDataSet myDataSet = getDataSetWithID(FIELD_SERVER_ID, serverID);
	if (myDataSet != null)
	{
	    // remove it, we are about to delete.
	    removeDataSetsWithID(FIELD_SERVER_ID, serverID);
	    ordinalField = myDataSet.getDataField(FIELD_ORDINAL);

	    // Throws NumberFormatException if the stored ordinal is not an integer.
	    ordinal = Integer.parseInt(ordinalField.getValue());
	    vwServiceNum = myDataSet.getDataField(FIELD_VW_SERVICE_NUM).getValue();

	    String[] ID = { FIELD_VW_SERVICE_NUM };
	    String[] value = new String[1];
	    value[0] = vwServiceNum;
	    // find all datasets for the same service
	    ArrayList vwServerDataSets = getDataSetsWithID(ID, value);

	    if (vwServerDataSets != null)
	    {
		// renumber ordinals on each for the same service as this server.
		for (int i = 0; i < vwServerDataSets.size(); i++)
		{
		    myDataSet = (VWCDBDataSet)vwServerDataSets.get(i);
		    ordinalField = myDataSet.getDataField(FIELD_ORDINAL);
		    int listOrdinal = Integer.parseInt(ordinalField.getValue());

		    // Only rows above the deleted ordinal shift down by one; lower rows keep their
		    // numbers.
		    if (listOrdinal > ordinal)
		    {
			// gotta subtract 1 from this ordinal
			ordinalField.setValue("" + (listOrdinal - 1));
		    }
		}
	    }
	}
    }

    // returns one more than the largest ordinal used by the given service
    private int getNextOrdinal(String vwServiceNum)
    {
	String[] ID = { FIELD_VW_SERVICE_NUM };
	String[] value = new String[1];
	value[0] = vwServiceNum;

	ArrayList vwServerDataSets = getDataSetsWithID(ID, value);
	// Starting at -1 makes the first ordinal 0 when the service has no rows or the lookup returns
	// null.
	int ordinal = -1;
	int maxOrdinal = -1;
	
	if (vwServerDataSets != null)
	{
	    for (int i = 0; i < vwServerDataSets.size(); i++)
	    {
		ArrayList fields = ((VWCDBDataSet)vwServerDataSets.get(i)).getDataFields();
		    // loop thru fields until we find ordinal and then track the largest value.
		for (int f = 0; f < fields.size(); f++)
		{
		    VWCDBDataField fld = (VWCDBDataField)fields.get(f);
		    if (fld.getName().equals(FIELD_ORDINAL))
		    {
			ordinal = Integer.parseInt(fld.getValue());
			if (ordinal > maxOrdinal)
			    maxOrdinal = ordinal;
			// Only the first ordinal field of each row is read.
			break;
		    }
		}
	    }
	}
	return maxOrdinal + 1;
    }
}
