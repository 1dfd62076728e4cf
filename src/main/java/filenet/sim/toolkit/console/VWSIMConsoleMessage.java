package filenet.sim.toolkit.console;

import java.util.Date;

/**
 * A message shown in the console's message pane, stamped with the time it was made.
 */
public class VWSIMConsoleMessage
{
	private int m_type;
	private String m_message;
	/**
	 * Stamped when the message object is built, not when it is shown.
	 */
	private Date m_dateTime = new Date();

	public VWSIMConsoleMessage(int type, String message)
	{
		m_type = type;
		m_message = message;
	}

	public int getType()
	{
		return m_type;
	}

	public String getMessage()
	{
		return m_message;
	}

	public Date getDateTime()
	{
		return m_dateTime;
	}
}
