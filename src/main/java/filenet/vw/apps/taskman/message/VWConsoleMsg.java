package filenet.vw.apps.taskman.message;

import filenet.vw.base.logging.Level;

import java.util.Date;

import javax.swing.Icon;

/**
 * One message of the message pane: its level, time, text and source.
 */
public class VWConsoleMsg
{
	private Level m_level = null;
	/**
	 * Stamped when the message object is created, not when the table shows it.
	 */
	private Date m_time = new Date();
	private String m_message = null;
	private String m_sourceName = null;
	private Icon m_sourceIcon = null;

	public VWConsoleMsg(Level level, String message, String sourceName, Icon sourceIcon)
	{
		m_level = level;
		m_message = message;
		m_sourceName = sourceName;
		m_sourceIcon = sourceIcon;
	}

	/**
	 * The icon of the message level: error, warning or information.
	 */
	public Icon getTypeIcon()
	{
		// A null level falls through to the information icon. SEVERE and above gets the error
		// icon, and WARNING up to SEVERE gets the warning icon.
		if (m_level != null && m_level.intValue() >= Level.SEVERE.intValue())
			return VWConsoleMsgTableModel.ERROR_ICON;
		if (m_level != null && m_level.intValue() >= Level.WARNING.intValue())
			return VWConsoleMsgTableModel.WARNING_ICON;
		return VWConsoleMsgTableModel.INFO_ICON;
	}

	public Date getTime()
	{
		return m_time;
	}

	public String getMessage()
	{
		return m_message;
	}

	public String getSourceName()
	{
		return m_sourceName;
	}

	public Icon getSourceIcon()
	{
		return m_sourceIcon;
	}
}
