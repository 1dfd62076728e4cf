package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

/**
 * The table which contains the system data sets, keyed by domain ID.
 */
public class VWCDBSystemTable extends VWCDBTable {
	//  names of the fields
	final public static String FIELD_DOMAIN_ID = "Domain_ID";
	final public static String FIELD_DOMAIN_NAME = "domain_name";
	
	/**
	 * Constructor
	 * @param parent  The parent class.
	 * @throws VWException  If failure to initialize.
	 */
	protected VWCDBSystemTable(VWCDB parent) throws VWException	{
		super(parent);
	}

	/**
	 * Get a system data set with the given domain ID.
	 * @param id  The domain ID.
	 * @return  The system data set.
	 * @throws VWException  If the specified data set is not found.
	 */
	public VWCDBDataSet getDataSet(String id) throws VWException
	{
		// Lookup is by domain ID, not by domain name, even though FIELD_DOMAIN_NAME is also
		// defined.
		VWCDBDataSet dataset = getDataSetWithID(FIELD_DOMAIN_ID,  id);
		// A missing domain ID throws an exception rather than returning null, so callers need no
		// null check.
		if (dataset == null)
			throw new VWException("vw.apps.taskman.wfservices.cdb.VWCDBSystemTable.CouldNotFindDataset", 
					"Dataset for domain id {0} not found within this table.", id);
		return dataset;
	}
}
