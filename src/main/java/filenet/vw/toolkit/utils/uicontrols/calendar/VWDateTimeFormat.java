package filenet.vw.toolkit.utils.uicontrols.calendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats and reads the date and time strings of the date/time fields, in the short date and
 * medium time style of the default locale. A date-time string is the date string, a space and
 * the time string.
 */
public class VWDateTimeFormat
{
	public static String getDateString(Date date)
	{
		return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
	}

	public static String getTimeString(Date date)
	{
		return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
	}

	public static Date getDateObject(String dateTime) throws VWDateTimeException
	{
		String datePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		String timePattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM)).toPattern();
		return parse(new SimpleDateFormat(datePattern + " " + timePattern), dateTime);
	}

	/**
	 * Returns the seconds since midnight of a time string.
	 */
	public static long convertTimeStringToSeconds(String time) throws VWDateTimeException
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(DateFormat.getTimeInstance(DateFormat.MEDIUM), time));
		return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
				+ calendar.get(Calendar.SECOND);
	}

	/**
	 * Returns the time string of a time of day given in seconds since midnight.
	 */
	public static String convertSecondsToTimeString(long seconds)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.SECOND, (int) (seconds % 86400));
		return getTimeString(calendar.getTime());
	}

	private static Date parse(DateFormat format, String text) throws VWDateTimeException
	{
		try
		{
			format.setLenient(false);
			return format.parse(text == null ? "" : text.trim());
		}
		catch (ParseException e)
		{
			throw new VWDateTimeException(e.getMessage());
		}
	}
}
