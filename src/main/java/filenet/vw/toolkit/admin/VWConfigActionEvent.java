package filenet.vw.toolkit.admin;

import java.util.EventObject;

/**
 * configuration console action event object; the action is a set of flags
 */
public class VWConfigActionEvent extends EventObject
{
	// the focus moved to the base node
	private static final int ACTION_CHANGED_FOCUS		= 16;
	// the views must be refreshed
	private static final int ACTION_REFRESH				= 32;
	// the tree must be expanded at the focus
	private static final int ACTION_EXPAND_TREE			= 64;
	// all regions must be displayed again
	private static final int ACTION_DISPLAY_ALL_REGIONS	= 128;
	// the config base node the action applies to
	protected VWConfigBaseNode m_baseNode = null;
	// the action flags
	protected int m_action = 0;

	/**
	 * constructor
	 * @param source the object that generates this event
	 * @param baseNode the config base node the action applies to
	 * @param action the action flags
	 */
	public VWConfigActionEvent(Object source, VWConfigBaseNode baseNode, int action)
	{
		super(source);
		m_baseNode = baseNode;
		m_action = action;
	}

	public VWConfigBaseNode getBaseNode()
	{
		return m_baseNode;
	}

	public int getAction()
	{
		// Returns the raw flags, so bits other than the four tested here are kept but not
		// interpreted.
		return m_action;
	}

	public boolean changedFocus()
	{
		// The flags are independent bits, so one event can ask for several actions; for example,
		// 48 both changes focus and refreshes.
		return (m_action & ACTION_CHANGED_FOCUS) != 0;
	}

	public boolean refresh()
	{
		return (m_action & ACTION_REFRESH) != 0;
	}

	public boolean expandTree()
	{
		return (m_action & ACTION_EXPAND_TREE) != 0;
	}

	public boolean displayAllRegions()
	{
		return (m_action & ACTION_DISPLAY_ALL_REGIONS) != 0;
	}
}
