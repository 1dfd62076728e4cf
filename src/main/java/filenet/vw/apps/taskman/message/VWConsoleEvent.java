package filenet.vw.apps.taskman.message;

import filenet.vw.base.logging.Level;

import java.util.EventObject;

/**
 * Tells that the message pane was shown or hidden, or that the console message level changed.
 */
public class VWConsoleEvent extends EventObject
{
	/**
	 * Each constructor sets only one of these fields. A visibility event keeps a null level, and a
	 * level event keeps false here.
	 */
	private boolean m_bVisible = false;
	private Level m_level = null;

	public VWConsoleEvent(Object source, boolean visible)
	{
		super(source);
		m_bVisible = visible;
	}

	public VWConsoleEvent(Object source, Level level)
	{
		super(source);
		m_level = level;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	public Level getConsoleLevel()
	{
		return m_level;
	}
}
