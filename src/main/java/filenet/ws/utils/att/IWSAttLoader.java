package filenet.ws.utils.att;

import java.io.InputStream;

/**
 * Reads a repository document that is sent as an attachment.
 */
public interface IWSAttLoader
{
	public InputStream[] getContentStreams() throws Exception;

	/**
	 * The whole content at once; getContentStreams gives it as streams.
	 */
	public byte[] getContents() throws Exception;

	public String getId();

	public String getLabel();

	public String getFileName();

	public String getMimeType();

	/**
	 * Changes the value that getMimeType reports.
	 */
	public void setMimeType(String mimeType);
}
