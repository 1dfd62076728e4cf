package filenet.vw.base;

import Twofish.Twofish_Algorithm;

import java.util.Base64;

/**
 * Turns a user name and password into a token for a settings file and back. The token is the
 * Base64 form of the Twofish encryption (key from the subclass's getKey) of
 * "&lt;name length&gt;:&lt;name&gt;&lt;password&gt;" in UTF-8, padded to whole 16-byte blocks.
 */
public abstract class VWConvertTwo
{
	/**
	 * Twofish works on 16-byte blocks, so tokens are always a whole number of them.
	 */
	private static final int BLOCK = 16;

	protected abstract String getKey(int index);

	/**
	 * Only the first 32 bytes of the UTF-8 of getKey(0) are used; a shorter key is used as it is.
	 */
	private Object makeKey() throws Exception
	{
		byte[] k = getKey(0).getBytes("UTF8");
		byte[] key = new byte[Math.min(k.length, 32)];
		System.arraycopy(k, 0, key, 0, key.length);
		return Twofish_Algorithm.makeKey(key);
	}

	protected String getEString(String name, String password) throws Exception
	{
		if (name == null)
			name = "";
		if (password == null)
			password = "";
		// The length prefix lets a name holding ':' or digits be split back off; it counts chars,
		// as substring does on decoding.
		byte[] plain = (name.length() + ":" + name + password).getBytes("UTF8");
		// Always 1 to 16: 10 bytes get 6 bytes of value 6, and 16 bytes get a whole extra block of
		// 16s.
		int pad = BLOCK - plain.length % BLOCK;
		byte[] data = new byte[plain.length + pad];
		System.arraycopy(plain, 0, data, 0, plain.length);
		for (int i = plain.length; i < data.length; i++)
			data[i] = (byte) pad;
		Object key = makeKey();
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += BLOCK)
			System.arraycopy(Twofish_Algorithm.blockEncrypt(data, i, key), 0, out, i, BLOCK);
		return Base64.getEncoder().encodeToString(out);
	}

	/** Returns null for an empty or unreadable token. */
	protected VWAuthItem getDString(String token) throws Exception
	{
		if (token == null || token.length() == 0)
			return null;
		try
		{
			byte[] data = Base64.getDecoder().decode(token);
			// Any length that is not a whole number of blocks cannot be a token.
			if (data.length == 0 || data.length % BLOCK != 0)
				return null;
			Object key = makeKey();
			byte[] out = new byte[data.length];
			for (int i = 0; i < data.length; i += BLOCK)
				System.arraycopy(Twofish_Algorithm.blockDecrypt(data, i, key), 0, out, i, BLOCK);
			// The byte is signed, so any value above 127 reads as negative and is refused with the
			// other bad values.
			int pad = out[out.length - 1];
			if (pad < 1 || pad > BLOCK)
				return null;
			String text = new String(out, 0, out.length - pad, "UTF8");
			int colon = text.indexOf(':');
			int nameLength = Integer.parseInt(text.substring(0, colon));
			String name = text.substring(colon + 1, colon + 1 + nameLength);
			return new VWAuthItem(name, text.substring(colon + 1 + nameLength));
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
