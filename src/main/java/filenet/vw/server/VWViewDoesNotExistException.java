package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

/**
 * Thrown when the view id a command names no longer exists, e.g. the queue was rebuilt.
 */
public class VWViewDoesNotExistException extends VWServerException implements Serializable
{
	private final static long serialVersionUID = 466L;

	public VWViewDoesNotExistException(String message, Long tuple)
	{
		// Built like the other server exceptions, from a key, a "{0}" pattern, the tuple and the
		// message.
		super("vw.server.ViewDoesNotExist", "{0}", tuple, message);
	}
}
