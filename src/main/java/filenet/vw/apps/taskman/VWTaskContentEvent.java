package filenet.vw.apps.taskman;

import java.util.EventObject;

/**
 * Tells that the node shown in the content pane changed. The action is 0 for a new focus,
 * 1 when a node is opened (double-click) and 2 when it is selected in a table.
 */
public class VWTaskContentEvent extends EventObject
{
	private VWTaskBaseNode m_baseNode = null;
	private int m_action = 0;

	public VWTaskContentEvent(Object source, VWTaskBaseNode baseNode)
	{
		// A new focus, action 0.
		this(source, baseNode, 0);
	}

	public VWTaskContentEvent(Object source, VWTaskBaseNode baseNode, int action)
	{
		super(source);
		m_baseNode = baseNode;
		m_action = action;
	}

	public VWTaskBaseNode getBaseNode()
	{
		return m_baseNode;
	}

	/**
	 * 0 for a new focus, 1 for an opened node, 2 for a node selected in a table.
	 */
	public int getAction()
	{
		return m_action;
	}
}
