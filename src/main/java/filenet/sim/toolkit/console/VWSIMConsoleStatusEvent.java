package filenet.sim.toolkit.console;

import java.util.EventObject;

/**
 * A status change of a console node: type 2 clears the messages, type 3 carries a new message.
 */
public class VWSIMConsoleStatusEvent extends EventObject
{
	private VWSIMBaseNode m_baseNode;
	private int m_type;
	/**
	 * Stays null unless setMessage is called, so listeners should expect null for types other than
	 * 3.
	 */
	private VWSIMConsoleMessage m_message = null;

	public VWSIMConsoleStatusEvent(Object source, VWSIMBaseNode baseNode, int type)
	{
		super(source);
		m_baseNode = baseNode;
		m_type = type;
	}

	public VWSIMBaseNode getBaseNode()
	{
		return m_baseNode;
	}

	public int getType()
	{
		return m_type;
	}

	public VWSIMConsoleMessage getMessage()
	{
		return m_message;
	}

	public void setMessage(VWSIMConsoleMessage message)
	{
		m_message = message;
	}
}
