package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.toolkit.utils.table.IVWSortItem;
import filenet.ws.api.WSOperation;

/**
 * A simple wrapper around the WS API WSOperation interface to make displaying
 * operation objects easier.  The class makes it easy to create both a String
 * representation of an operation and another object representation, namely the
 * WSOperation itself.
 */
class VWWSOperationWrapper implements IVWSortItem
{
	///////////////////////////////////////////
	//	Member Variables
	///////////////////////////////////////////

	private WSOperation m_wsOperation = null;

	///////////////////////////////////////////
	//	Constructor
	///////////////////////////////////////////

	/**
	 * Constructor.
	 * 
	 * @param wsOperation The WSOperation object that this class wraps.
	 */
	public VWWSOperationWrapper(WSOperation wsOperation)
	{
		m_wsOperation = wsOperation;
	}

	///////////////////////////////////////////
	//	Public Methods
	///////////////////////////////////////////

	/**
	 * Returns the wrapped operation object.
	 * 
	 * @return The wrapped operation object.
	 */
	public WSOperation getWSOperation()
	{
		// Return the operation object that this object encapsulates.
		return m_wsOperation;
	}

	/**
	 * Returns a String representation of the operation object.
	 */
	public String toString()
	{
		// Return the display name of the operation that this object encapsulates.
		return getName();
	}
	
	///////////////////////////////////////////
	//	IVWSortItem Interface Methods
	///////////////////////////////////////////
	
	/**
	 * Returns the name of the operation object.
	 */
	public String getName()
	{
		// Returns null when no operation is wrapped. The sort key and the combo box text both come
		// from here.
		String name = null;
		// Return the display name of the operation that this object encapsulates.
		if(m_wsOperation != null)
			name = m_wsOperation.getDisplayName();
		return name;
	}
}
