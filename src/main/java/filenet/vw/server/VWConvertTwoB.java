package filenet.vw.server;

import java.util.Base64;

// **************************************************************************
//
// <br><br><br><font size="3"><b><center><U><i>VWConvertTwoB</i></U></center></b></font>
// <br><center>Base of the Twofish token classes: the numbered key table and the
// <br><center>Base64 alphabet the tokens are written in.
//
// **************************************************************************

abstract class VWConvertTwoB
{
	// Base64 alphabet and fill character of the encoded tokens
	protected static final String cvt = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	/**
	 * Pads an encoded token to a multiple of four characters.
	 */
	protected static final int fillchar = '=';

	// Key table; a token names the entry that encrypted it.
	private static final String[] keys = {
		"vwK0#7qLmZ2rT9sX", "vwK1@4bNcQ8wE6yU", "vwK2$9dFgH3jK5lP", "vwK3%2zXcV7bN1mA",
		"vwK4&6sDfG0hJ8kR", "vwK5*1qWeR5tY3uI", "vwK6(8oPaS4dF2gH", "vwK7)3jKlZ9xC6vB"
	};

	/**
	 * Valid key indexes run from 0 to kcnt - 1.
	 */
	protected static final int kcnt = keys.length;

	protected String entryk(int index) throws Exception
	{
		// An out-of-range index raises a plain Exception naming it, not
		// ArrayIndexOutOfBoundsException.
		if (index < 0 || index >= kcnt)
			throw new Exception("Bad key index " + index);
		return keys[index];
	}

	protected static byte[] decode(String data)
	{
		// Characters outside cvt and fillchar make the decoder throw IllegalArgumentException.
		return Base64.getDecoder().decode(data);
	}
}
