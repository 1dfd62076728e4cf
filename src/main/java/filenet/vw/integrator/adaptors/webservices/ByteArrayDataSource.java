/*
 * Exposes a byte array as a read-only JavaBeans Activation DataSource with a fixed name and
 * content type. Each getInputStream call wraps the same array in a fresh stream that starts at
 * offset zero, so callers can read it any number of times. Any attempt to get an output stream
 * fails.
 */
package filenet.vw.integrator.adaptors.webservices;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A named, read-only data source over a byte array, used for SOAP attachments.
 */
public class ByteArrayDataSource implements DataSource
{
	private String m_name;
	private byte[] m_data;
	private String m_contentType;

	public ByteArrayDataSource(String name, byte[] data, String contentType)
	{
		m_name = name;
		// The reference is stored, not a copy, so later changes the caller makes to the array
		// appear in every stream opened afterwards.
		m_data = data;
		m_contentType = contentType;
	}

	public InputStream getInputStream() throws IOException
	{
		return new ByteArrayInputStream(m_data);
	}

	public OutputStream getOutputStream() throws IOException
	{
		throw new IOException("ByteArrayDataSource is read-only");
	}

	public String getContentType()
	{
		return m_contentType;
	}

	public String getName()
	{
		return m_name;
	}
}
