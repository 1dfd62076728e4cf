package filenet.vw.ntutil;

/**
 * A memory buffer handed to native functions (CFunction and the SSPI calls): its size, and how
 * many of its bytes are in use.
 */
public class CMalloc
{
	private byte[] m_buffer;
	private int m_used;

	public CMalloc(int size)
	{
		m_buffer = new byte[size];
		// A new buffer counts as fully used until setUsedSize or setByteArray says otherwise.
		m_used = size;
	}

	public void setUsedSize(int used)
	{
		m_used = used;
	}

	/** Returns the bytes in use. */
	public byte[] toByteArray()
	{
		byte[] result = new byte[m_used];
		// Copies only the first m_used bytes.
		System.arraycopy(m_buffer, 0, result, 0, m_used);
		return result;
	}

	/** Copies the bytes into the buffer and marks them as in use. */
	public void setByteArray(byte[] bytes)
	{
		// More bytes than the buffer holds make System.arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(bytes, 0, m_buffer, 0, bytes.length);
		m_used = bytes.length;
	}

	/** Returns the zero-terminated string that starts at the offset. */
	public String getString(int offset)
	{
		int end = offset;
		while (end < m_buffer.length && m_buffer[end] != 0)
			end++;
		// Without a zero byte the string runs to the end of the buffer; bytes decode in the
		// platform default charset.
		return new String(m_buffer, offset, end - offset);
	}

	public void free()
	{
		// After free, toByteArray returns an empty array.
		m_buffer = new byte[0];
		m_used = 0;
	}
}
