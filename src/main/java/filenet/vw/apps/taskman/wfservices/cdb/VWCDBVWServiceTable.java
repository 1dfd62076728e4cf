/*
 * Wraps the VWService table and looks up a service's row by its service number, failing with a
 * VWException when no row is returned.
 */
package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

public class VWCDBVWServiceTable extends VWCDBTable
{
    public static final String FIELD_DOMAIN_ID          = "Domain_ID";
    /**
     * Same column name as the VWServer table's service number field, which links server rows to a
     * service row.
     */
    public static final String FIELD_VW_SERVICE_NUM     = "VW_service_num";
    public static final String FIELD_SQI_SERV_NAME      = "SQI_serv_name";

    protected VWCDBVWServiceTable(VWCDB myCDB) throws VWException
    {
        super(myCDB);
    }

    public VWCDBDataSet getDataSet(String vwServiceNum) throws VWException
    {
        VWCDBDataSet myDataSet = getDataSetWithID(FIELD_VW_SERVICE_NUM, vwServiceNum);
        // A null lookup becomes an exception, so this method never returns null.
        if (myDataSet == null)
            throw new VWException("vw.apps.taskman.wfservices.cdb.VWCDBVWServiceTable.CouldNotFindDataset", 
                "Dataset for vw service {0} not found within this table.",vwServiceNum);

        return myDataSet;
    }

}
