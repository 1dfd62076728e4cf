package filenet.vw.toolkit.runtime.table;

import java.util.Date;

/**
 * A status cell of the tracker tables: the tracker status code with the date it was reached.
 */
public class VWTrackerStatus
{
	/**
	 * Set only by the constructor and never checked, so the status may be any code and the date
	 * may be null.
	 */
	private int m_status = 0;
	private Date m_date = null;

	public VWTrackerStatus(int status, Date date)
	{
		m_status = status;
		m_date = date;
	}

	public int getStatus()
	{
		return m_status;
	}

	public Date getDate()
	{
		return m_date;
	}
}
