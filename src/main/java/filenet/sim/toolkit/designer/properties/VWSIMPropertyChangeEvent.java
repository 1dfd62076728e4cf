package filenet.sim.toolkit.designer.properties;

import java.awt.AWTEvent;

/**
 * Represents a property change event.
 */
public class VWSIMPropertyChangeEvent extends AWTEvent
{
	/**
	 * Event IDs are grouped by the kind of item affected, with gaps between the groups. These
	 * values lie below AWTEvent.RESERVED_ID_MAX, so they can overlap the ID ranges of standard AWT
	 * events.
	 */
	public final static int EVENT_NEWSCENARIODEFINITION		= 1;
	public final static int EVENT_STOPEDITING				= 2;
	
	public final static int EVENT_NEWRESOURCE				= 5;
	public final static int EVENT_DELETEDRESOURCE			= 6;
	public final static int EVENT_IMPORTRESOURCE			= 7;
	public final static int EVENT_RENAMEDRESOURCE			= 8;
	public final static int EVENT_UPDATEDRESOURCE			= 9;
	
	public final static int EVENT_NEWROLE					= 15;
	public final static int EVENT_DELETEDROLE				= 16;
	public final static int EVENT_RENAMEDROLE				= 17;
	public final static int EVENT_UPDATEDROLE				= 18;
	
	public final static int EVENT_NEWSHIFT					= 20;
	public final static int EVENT_DELETEDSHIFT				= 21;
	public final static int EVENT_RENAMEDSHIFT				= 22;
	public final static int EVENT_UPDATEDSHIFT				= 23;
	
	public final static int EVENT_IMPORTEDWORKFLOW			= 25;
	public final static int EVENT_DELETEDWORKFLOW			= 26;

	/**
	 * Carries event-specific data and may be null. The notifier passes null when no parameter is
	 * given.
	 */
	protected Object m_param = null;

	/**
	 * VWSIMPropertyChangeEvent constructor
	 * 
	 * @param source
	 *            The object on which the event occurred
	 * @param nId
	 *            The ID of the event
	 * @param param
	 *            The event parameter
	 */
	public VWSIMPropertyChangeEvent(Object source, int nId, Object param)
	{
		// AWTEvent requires a non-null source. Passing null throws IllegalArgumentException.
		super(source, nId);
		m_param = param;
	}

	/**
	 * Gets the event parameter.
	 * 
	 * @return The event parameter
	 */
	public Object getParam()
	{
		return m_param;
	}
}
