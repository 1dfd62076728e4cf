package filenet.vw.ntutil;

/**
 * Thrown when a registry key cannot be opened or read.
 */
public class RegKeyException extends Exception
{
	/**
	 * The message is the only detail carried.
	 */
	public RegKeyException(String message)
	{
		super(message);
	}
}
