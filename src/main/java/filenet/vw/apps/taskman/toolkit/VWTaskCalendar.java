package filenet.vw.apps.taskman.toolkit;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar arithmetic for the task manager.
 */
public class VWTaskCalendar
{
	/**
	 * The number of calendar days from the second date to the first (negative when the first is
	 * earlier); the times of day are ignored.
	 */
	public static long dateDiffDays(Date date1, Date date2)
	{
		// Both dates are converted to local day numbers first. So 23:00 on one day and 01:00 on
		// the next are one day apart, not zero.
		return (dayNumber(date1) - dayNumber(date2));
	}

	private static long dayNumber(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adding the zone and daylight saving offsets in force at that date puts day boundaries at
		// local midnight instead of UTC midnight.
		long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		// floorDiv rounds down, so instants before 1970 still land on the right day. For example,
		// -1 ms gives day -1, not 0.
		return Math.floorDiv(date.getTime() + offset, 24L * 60 * 60 * 1000);
	}
}
