/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Content sent to or read from the repository, with its file name, mime type, size and content
 * element number.
 */
public class TransportInputStream extends FilterInputStream
{
	String m_mimeType = null;
	private String m_filename = null;
	private long m_size = -1;
	int m_element = 0;

	public TransportInputStream(InputStream in)
	{
		super(in);
	}

	public void setMimeType(String mimeType)
	{
		m_mimeType = mimeType;
	}

	public void setFilename(String filename)
	{
		m_filename = filename;
	}

	public String getFilename()
	{
		return m_filename;
	}

	public void setContentSize(long size)
	{
		m_size = size;
	}

	/**
	 * @return the size in bytes, or -1 when it is not known.
	 */
	public long getContentSize()
	{
		return m_size;
	}

	public void setContentElement(int element)
	{
		m_element = element;
	}

	byte[] readAll()
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = read(buf, 0, buf.length)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read the content: " + e.getMessage());
		}
	}
}
