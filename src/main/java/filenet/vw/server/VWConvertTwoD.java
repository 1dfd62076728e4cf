package filenet.vw.server;

import Twofish.Twofish_Algorithm;

import filenet.vw.api.VWException;

// **************************************************************************
//
// <br><br><br><font size="3"><b><center><U><i>VWConvertTwoD</i></U></center></b></font>
// <br><center>This class provides decryption using the Twofish algorithm.
//
// **************************************************************************

public final class VWConvertTwoD
				extends VWConvertTwoB
{

	// ==============================================
	//
	//    PUBLIC METHODS
	//
	// ==============================================


	// **********************************************************************
	//
	// <br><br><br>This is the constructor for the VWConvertTwoD class.
	//
	// <br><br><br>
	//
	// **********************************************************************

	public VWConvertTwoD()

		throws VWException

	{
	}


	// **********************************************************************
	//
	// <br><br><br>This method performs decryption using the Twofish algorithm.
	//
	// **********************************************************************

	protected String getDString(String encodedToken)

		throws VWException

	{
	// An empty or null token gives null without decoding, so an empty string never reaches the key
	// or block parsing.
	String returnString = null;

		if (encodedToken == null ||
			encodedToken.length() < 1)
			return null;

		returnString = getDString(encodedToken,System.currentTimeMillis());

		return (returnString);
	}


	// **********************************************************************
	//
	// <br><br><br>This method performs decryption using the Twofish algorithm.
	//
	// **********************************************************************

	private String getDString(String encodedToken,
							  long currentTime)

		throws VWException

	{
	String keystr = null;
	String keyIndexStr = null;
	String indexStr = null;
	String dateStr = null;
	String result = null;
	String resultString = null;
	long keytime = 0;
	int keyindex = -1;
	int blockcount = -1;
	Object key = null;

		try
			{

			// The decoded "encodedToken" argument is in the format
			//  "<keyNumber>\<blockcount>\<encodedata1>\<encodedata2>..."
			//
			// Where <keyNumber> is the number of the key used.
			// Where <blockcount> is the number of encodedata blocks in the
			// packet.
			// <encodeData1>,<encodedData2>, are encoded blocks of data
			// each block can be at most 16 bytes or 24 characters long.
			// Example:
			// "3\24343krjhjkdhfkjdhfkhfkjhfksdhfkjhdfjh
			// jhfhdkjfhkfhkjhfdkjfhkfdjfkfdjkhfkds
			// jhfkah\lkjdhfkjdhfkjhfkahjd+e\lkjaskd
			// klfhks\fhlh\"
			// The token and each block have been encoded using Base64.


			// -----------------------------------------------------
			// Decode encoded token
			// -----------------------------------------------------

			byte[] bytes = decode(encodedToken);
			// The outer token was built from UTF-8 bytes by the encoding side, so it is read back
			// as UTF-8.
			String asString = new String(bytes,"UTF8");

			// -----------------------------------------------------
			// Find the "\" that follows the key index
			// -----------------------------------------------------

			int backSlashAt = asString.indexOf("\\");
			result = asString;

			// -----------------------------------------------------
			// Extract the key index
			// -----------------------------------------------------

			if (backSlashAt >= 0)
				{
				// The text before the first backslash must be a decimal integer naming the key;
				// anything else is reported as a bad token.
				keyIndexStr = asString.substring(0,backSlashAt);

				try{
					keyindex = (new Integer(keyIndexStr)).intValue();
					}
				catch (NumberFormatException exception)
					{
					throw new VWException("vw.api.VWStepProcessordBadToken",
										  "Bad Token");
					}
				}


			// -----------------------------------------------------
			// Find the next "\" that follows the blockcount
			// ------------------------------------------------------

			resultString = result.substring(backSlashAt+1);

			// The second field is the block count and fixes how many backslash-ended blocks are
			// read below.
			backSlashAt = resultString.indexOf("\\");
			if (backSlashAt >= 0)
				{
				indexStr = resultString.substring(0,backSlashAt);

				try{
					blockcount = (new Integer(indexStr)).intValue();
					}
				catch (NumberFormatException exception)
					{
					throw new VWException("vw.api.VWStepProcessordBadTokenCnt",
										  "Bad Token Count");
					}

				}
			// The key must be built exactly as the encoder builds it: same entryk index and the
			// same getBytes() call with the default charset, or every block decrypts to different
			// bytes.
			keystr = entryk(keyindex);
			key = Twofish_Algorithm.makeKey(keystr.getBytes());
			result = resultString.substring(backSlashAt+1);

			// -----------------------------------------------------
			// Extract encodeData blocks, one at a time
			// -----------------------------------------------------

			String theString = result;
			String theSubString = null;

			// -------------------------------------------------------
			// Allocate a big byte array to save decoded strings.
			// resize at the end if necessary.
			// -------------------------------------------------------

			byte bigByteArray[] = new byte[blockcount * 16 * 3];
			// Counts only the real data bytes copied out, not padding, and becomes the final
			// plaintext length.
			int bytecount = 0;

			for (int i = 0; blockcount > i; i++)
				{
				// Each block ends with a backslash, including the last one, because the encoder
				// appends a trailing backslash. A block with no backslash after it is not read.
				backSlashAt = theString.indexOf("\\");

				if (backSlashAt >= 0)
					{
					theSubString = theString.substring(0,backSlashAt);

					// -------------------------------------------------
					// Each block is Base64-encoded; decode it first
					// -------------------------------------------------

					bytes = decode(theSubString);

					// -------------------------------------------------
					// Decrypt the block, which gives us a byte array.
					// -------------------------------------------------

					byte eBytes[] = Twofish_Algorithm.blockDecrypt(bytes,0,key);

					// -------------------------------------------------
					// Padding bytes (value 1) mark the end of the data
					// in the block.
					// -------------------------------------------------
					for (int j = 0; j < eBytes.length; j++)
						{
						// Copying stops at the first byte equal to 1, the pad value the encoder
						// writes to fill the last block to 16 bytes.
						if ( eBytes[j] == (byte)1 )
							break ;

						// Block i lands at offset i*16. Only the last block is padded, so earlier
						// blocks fill all 16 bytes and the data stays contiguous. For example, 20
						// data bytes give block 0 at 0..15 and block 1 at 16..19, so bytecount is
						// 20.
						bigByteArray[i*16+j] = eBytes[j];
						bytecount ++;
						}
					theString = theString.substring(backSlashAt+1);
					}
				}

			// -------------------------------------------------
			// Copy the decrypted bytes into an array of the
			// right size.
			// -------------------------------------------------
			byte rightSizeArray[] = new byte[bytecount];
			// Only the first bytecount bytes hold data; the rest of the large array is unused.
			for (int k = 0; k < bytecount; k++)
				{
				rightSizeArray[k] = bigByteArray[k];
				}
			resultString = new String(rightSizeArray,"UTF8");

			return (resultString);
			}

		// -----------------------------------------------------
		// Catch Any Unhandled Exception Here
		// -----------------------------------------------------

		catch (Exception xx)
			{
			// Any failure, such as bad Base64, an unknown key index or a decryption error, is
			// reported as one bad-token error that carries the cause and the original token.
			throw new VWException ("vw.api.VWConvertBadToken",
								   "Bad Token {0} {1}",
								   xx.getMessage(),
								   encodedToken);
			}
	}
}
