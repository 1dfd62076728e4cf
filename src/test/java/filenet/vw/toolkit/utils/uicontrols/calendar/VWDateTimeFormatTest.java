/*
 * Round-trips one instant through VWDateTimeFormat's date string and time string joined by a
 * space, and checks that parsing gives back the same Date. The default locale is set to US during
 * the test and restored afterward.
 */
package filenet.vw.toolkit.utils.uicontrols.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class VWDateTimeFormatTest
{
	@Test
	public void readsTheDateAndTimeStringsItWrites() throws Exception
	{
		Locale locale = Locale.getDefault();
		try
		{
			// in this locale the combined date-time pattern puts a comma after the date
			Locale.setDefault(Locale.US);
			Calendar calendar = Calendar.getInstance();
			// clear resets every field, milliseconds included, so the Date holds only the fields
			// set on the next line.
			calendar.clear();
			calendar.set(2024, Calendar.MARCH, 5, 14, 7, 9);
			Date date = calendar.getTime();

			String dateTime = VWDateTimeFormat.getDateString(date) + " " + VWDateTimeFormat.getTimeString(date);
			assertEquals(date, VWDateTimeFormat.getDateObject(dateTime));
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}
}
