package filenet.vw.toolkit.admin;

import java.util.EventObject;

/**
 * configuration status change event object
 */
public class VWConfigStatusEvent extends EventObject
{
	// no status
	public static final int STATUS_NONE				= 0;
	// nodal status changed
	public static final int STATUS_CHANGED			= 1;
	// cleared out the node and all its children
	public static final int STATUS_CLEAR			= 2;
	// system properties changed
	public static final int STATUS_SYSTEM_PROPERTY	= 3;
	// region properties changed
	public static final int STATUS_REGION_PROPERTY	= 4;
	// server properties changed
	public static final int STATUS_SERVER_PROPERTY	= 5;
	// event log properties changed
	public static final int STATUS_EVENTLOG_PROPERTY	= 6;
	// queue properties changed
	public static final int STATUS_QUEUE_PROPERTY		= 7;
	// roster properties changed
	public static final int STATUS_ROSTER_PROPERTY		= 8;
	// new queue created
	public static final int STATUS_NEW_QUEUE			= 9;
	// new roster created
	public static final int STATUS_NEW_ROSTER			= 10;
	// new event log properties
	public static final int STATUS_NEW_EVENTLOG			= 11;
	// import a region
	public static final int STATUS_IMPORT_REGION		= 12;
	// the config base node that has been modified
	protected VWConfigBaseNode m_baseNode = null;
	// the modification type of this status change event object
	protected int m_statusType = STATUS_NONE;
	
	/**
	 * constructor
	 * @param source the object that generates this event
	 * @param baseNode the config base node that has been modified
	 * @param statusType the modification type of this status change event object
	 */
	public VWConfigStatusEvent(Object source, VWConfigBaseNode baseNode, int statusType)
	{
		// EventObject rejects a null source with IllegalArgumentException. baseNode may be null.
		super(source);
		m_baseNode = baseNode;
		// statusType is stored as given; nothing checks it against the STATUS_ constants.
		m_statusType = statusType;
	}
	
	/** return the config base node that has been modified
	 * @return the config base node that has been modified
	 */
	public VWConfigBaseNode getBaseNode()
	{
		return m_baseNode;
	}
	
	/** return the modification type of this status change event object
	 * @return the modification type of this status change event object
	 */
	public int getType()
	{
		return m_statusType;
	}
}
