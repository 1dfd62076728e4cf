package filenet.vw.toolkit.utils.uicontrols.calendar;

/**
 * Thrown when a date or time string cannot be read (unchecked: most inputs come from formatting).
 */
public class VWDateTimeException extends IllegalArgumentException
{
	public VWDateTimeException(String message)
	{
		super(message);
	}
}
