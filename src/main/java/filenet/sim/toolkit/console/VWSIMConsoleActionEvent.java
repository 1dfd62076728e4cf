package filenet.sim.toolkit.console;

import java.util.EventObject;

/**
 * An action on a console node. The action is a set of flags: 16 set focus, 32 refresh,
 * 64 expand tree, 128 delete, 256 disconnect mapped folder, 512 update toolbar and menu bar.
 */
public class VWSIMConsoleActionEvent extends EventObject
{
	private VWSIMBaseNode m_baseNode;
	/**
	 * Bit flags, so one event can ask for several actions; for example 48 is set focus (16) plus
	 * refresh (32).
	 */
	private int m_action;

	public VWSIMConsoleActionEvent(Object source, VWSIMBaseNode baseNode, int action)
	{
		super(source);
		m_baseNode = baseNode;
		m_action = action;
	}

	public VWSIMBaseNode getBaseNode()
	{
		return m_baseNode;
	}

	public int getAction()
	{
		return m_action;
	}

	/**
	 * Each query tests a single bit, so bits not listed here are ignored.
	 */
	public boolean setFocus()
	{
		return (m_action & 16) != 0;
	}

	public boolean refresh()
	{
		return (m_action & 32) != 0;
	}

	public boolean expandTree()
	{
		return (m_action & 64) != 0;
	}

	public boolean delete()
	{
		return (m_action & 128) != 0;
	}

	public boolean disconnectMappedFolder()
	{
		return (m_action & 256) != 0;
	}

	public boolean updateToolbarMenubar()
	{
		return (m_action & 512) != 0;
	}
}
