/*
 * Encrypts a string with Twofish and wraps it in one Base64 token. The public method picks a key
 * number in the range 1 to kcnt-1 and passes it to the private overload. That overload builds the
 * key from entryk, pads the UTF-8 bytes to whole 16-byte blocks, encrypts each block and
 * Base64-encodes it. It then joins the blocks behind the key number and block count, separated by
 * backslashes, and Base64-encodes the whole text again.
 */
package filenet.vw.server;

import Twofish.Twofish_Algorithm;

import filenet.vw.api.VWException;

// **************************************************************************
//
// <br><br><br><font size="3"><b><center><U><i>VWConvertTwoE</i></U></center></b></font>
// <br><center>This class provides encryption using the Twofish algorithm.
//
// **************************************************************************

public final class VWConvertTwoE
				extends VWConvertTwoB
{

	// ==============================================
	//
	//    PUBLIC METHODS
	//
	// ==============================================


	// **********************************************************************
	//
	// <br><br><br>This is the constructor for the VWConvertTwoE class.
	//
	// <br><br><br>
	//
	// **********************************************************************

	public VWConvertTwoE()

		throws VWException

	{
	}


	// **********************************************************************
	//
	// <br><br><br>This method performs encryption using the Twofish algorithm.
	//
	// **********************************************************************

	protected String getEString(String theStringArgument)

		throws VWException

	{
	String returnString = null;
	double dd = 0.0;
	int kindex = 0;

		if (theStringArgument == null ||
			theStringArgument.length() < 1)
			return null;

		try{
			// Rounding random()*(kcnt-1) yields 0 to kcnt-1; with kcnt 5, a draw of 0.1 gives 0.4,
			// which rounds to 0.
			dd = Math.round(Math.random() * (kcnt-1));
			kindex = (int) dd;

			// Index 0 is never used: a zero or out-of-range result falls back to key 1.
			if (kindex <= 0 ||
				kindex > kcnt-1)
				kindex = 1;
			}

		catch (Exception xx)
			{
			throw new VWException ("vw.server.VWConvertBadKount",
								   "Bad Count {0}",
								   xx.getMessage());
			}

		returnString = getEString(theStringArgument,kindex);

		return (returnString);
	}


	// **********************************************************************
	//
	// <br><br><br>This method performs encryption using the Twofish algorithm.
	//
	// **********************************************************************

	private String getEString(String theStringArgument,
							  int kindex)

		throws VWException

	{
	String returnString = null;

		try
			{
			String keystr = entryk(kindex);
			Object key = Twofish_Algorithm.makeKey(keystr.getBytes());
			byte bytes[] = theStringArgument.getBytes("UTF8");
			int bcnt = bytes.length;
			// lcnt is the byte count of the last partial block; 20 bytes give lcnt 4, so padcnt 12
			// and 32 padded bytes in two blocks, while 16 bytes need no padding.
			int lcnt = bcnt % 16;
			int i = 0;
			int j = bcnt;
			int padcnt = 0;

			if ( lcnt != 0 )
				padcnt = 16 - lcnt;

			byte[] padbytes = new byte[bytes.length+padcnt];

			for ( i = 0; i < bcnt; i ++)
				padbytes[i] = bytes[i];

			// Pad bytes have value 1, which VWConvertTwoD.getDString treats as the end of a
			// block's data.
			for ( i = 0; i < padcnt; i ++)
				padbytes[bcnt++] = 1;

			String rString = null;
			String rest = "\\";
			int blockcount = 0;
			byte eBytes[] = new byte[16];
			// The padded length is always a multiple of 16, so this division is exact.
			float insize = padbytes.length / 16;

			for (i = 0; insize > i ; i++)
				{
				eBytes = Twofish_Algorithm.blockEncrypt(padbytes,
														i*16,key);

				rString = encode(eBytes);

				// The first block starts the list; each later block is prefixed with a backslash.
				if (i == 0)
					rest = rString;

				else
					rest = rest + "\\" + rString;

				blockcount ++;
				}

			// Gives "kindex\blockcount\block1\...\blockN\", with a trailing backslash so the
			// decoder finds a separator after every block.
			returnString = Integer.toString(kindex) +
				"\\" + Integer.toString(blockcount) + "\\" + rest +  "\\";
			rString = encode(returnString);
			return (rString);
			}

		// -----------------------------------------------------
		// Catch Any Unhandled Exception Here
		// -----------------------------------------------------

		catch (Exception xx)
			{
			// The message carries the key index, not the input string.
			throw new VWException ("vw.server.VWConvertBadString",
								   "Bad String {0} {1}",
								   xx.getMessage(),
								   new Integer(kindex));
			}
	}


	// ==============================================
	//
	//    PRIVATE METHODS
	//
	// ==============================================


	// **********************************************************************
	//
	// <br><br><br>This method performs encoding using the Base64 algorithm.
	//
	// **********************************************************************

	private static String encode(String buf)

		throws Exception

	{
	byte data[] = null;

		data = buf.getBytes("UTF8");

		return (encode(data));
	}


	// **********************************************************************
	//
	// <br><br><br>This method performs encoding using the Base64 algorithm.
	//
	// **********************************************************************

	private static String encode(byte s[])

		throws Exception

	{
	int len = s.length;
	// Every three input bytes become four output characters, so (len/3+1)*4 covers the result.
	StringBuffer buf = new StringBuffer((len/3+1)*4);

		for (int i = 0; i < len; i++)
			{

			// ----------------------------------------------------
			// First 6 bits of the first byte
			// ----------------------------------------------------

			int c = s[i] >> 2 & 0x3f;
			buf.append(cvt.charAt(c));

			// ----------------------------------------------------
			// Last 2 bits of the first byte,
			// first 4 bits of the second byte
			// ----------------------------------------------------

			c = s[i] << 4 & 0x3f;
			// The second byte, if present, fills the low four bits of the second character.
			if (++i < len)
				c |= s[i] >> 4 & 0xf;
			buf.append(cvt.charAt(c));

			if (i < len)
				{

				// ----------------------------------------------------
				// Last 4 bits of the second byte,
				// first 2 bits of the third byte
				// ----------------------------------------------------

				c = s[i] << 2 & 0x3f;
				// The third byte, if present, supplies the top two bits of the third character.
				if (++i < len)
					c |= s[i] >> 6 & 3;
				buf.append(cvt.charAt(c));
				}

			// ----------------------------------------------------
			// Fillchar
			// ----------------------------------------------------

			else
				{
				// Input ended after one byte: i is advanced past len, so the check below also
				// appends a fill character; one byte gives two characters plus two fills.
				i++;
				buf.append((char)fillchar);
				}
			if (i < len)
				{
				// -------------------------------------------------
				// Last 6 bits of the third byte
				// -------------------------------------------------

				c = s[i] & 0x3f;
				buf.append(cvt.charAt(c));
				}

			else
				{
				// With two bytes left, this gives three characters plus one fill.
				buf.append((char)fillchar);
				}
			}
		return (buf.toString());
	}


}
