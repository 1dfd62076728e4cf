package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

/**
 * Thrown by a server when a queue is no longer served where the caller's configuration says.
 */
public class VWQueueMovedException extends VWServerException implements Serializable
{
	/**
	 * All three server exceptions here use this same serial version id.
	 */
	private final static long serialVersionUID = 466L;

	public VWQueueMovedException(String message, Long tuple)
	{
		// The message is handed to the superclass along with the key, the "{0}" pattern and the
		// tuple; nothing is added here.
		super("vw.server.QueueMoved", "{0}", tuple, message);
	}
}
