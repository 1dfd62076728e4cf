package filenet.vw.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes and reads the date values of the XML forms as UTC times in the XML schema dateTime
 * form, e.g. 2005-01-16T17:30:22Z.
 */
final class VWXMLUtil
{
	private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	private VWXMLUtil()
	{
	}

	/**
	 * A new format is built on each call because SimpleDateFormat is not thread-safe. The UTC zone
	 * is what makes the literal 'Z' true.
	 */
	private static SimpleDateFormat utcFormat()
	{
		SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	static String convertDateToUTCString(Date date)
	{
		return date == null ? null : utcFormat().format(date);
	}

	static Date convertUTCStringToDate(String utcString) throws VWException
	{
		try
		{
			// 'Z' is a quoted literal, so only a trailing Z is accepted. An offset such as +01:00
			// fails to parse.
			return utcFormat().parse(utcString);
		}
		catch (ParseException e)
		{
			throw new VWException("vw.api.VWXMLUtilBadDate", "The date {0} is not a UTC date of the form yyyy-MM-ddTHH:mm:ssZ.", utcString);
		}
	}
}
