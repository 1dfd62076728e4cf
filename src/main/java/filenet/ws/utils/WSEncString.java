package filenet.ws.utils;

/**
 * Message strings that a workflow hands to the web-service operations.
 */
public class WSEncString
{
	/**
	 * Returns the message text of the given workflow. No part of this code base encodes these
	 * strings, so the text is handed on as it is.
	 */
	public static String Decode(String s, String wfNum)
	{
		// A null s comes back as null.
		return s;
	}
}
