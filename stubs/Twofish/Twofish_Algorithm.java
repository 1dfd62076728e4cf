package Twofish;

import java.security.InvalidKeyException;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Stand-in for the outside Twofish block cipher used for logon credentials: the same static
 * calls on 16-byte blocks, handing the work on to Bouncy Castle's TwofishEngine. A key shorter
 * than 128, 192 or 256 bits is padded with zeros to the next of those lengths.
 */
public final class Twofish_Algorithm
{
	private static final int BLOCK_SIZE = 16;

	private Twofish_Algorithm()
	{
	}

	/** Returns the session key for the given key bytes (8 to 32 bytes). */
	public static Object makeKey(byte[] k) throws InvalidKeyException
	{
		if (k == null || k.length < 8 || k.length > 32)
			throw new InvalidKeyException("Incorrect key length");
		int length = k.length <= 16 ? 16 : (k.length <= 24 ? 24 : 32);
		byte[] key = new byte[length];
		System.arraycopy(k, 0, key, 0, k.length);
		return new KeyParameter(key);
	}

	public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey)
	{
		return process(true, in, inOffset, sessionKey);
	}

	public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey)
	{
		return process(false, in, inOffset, sessionKey);
	}

	private static byte[] process(boolean encrypt, byte[] in, int inOffset, Object sessionKey)
	{
		TwofishEngine engine = new TwofishEngine();
		engine.init(encrypt, (KeyParameter) sessionKey);
		byte[] out = new byte[BLOCK_SIZE];
		engine.processBlock(in, inOffset, out, 0);
		return out;
	}
}
