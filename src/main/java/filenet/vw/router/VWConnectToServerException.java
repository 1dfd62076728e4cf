/*
 * Exception for a failed connection to a server, with a message that can name the server.
 */
package filenet.vw.router;

import filenet.vw.api.VWException;

import java.io.Serializable;

public class VWConnectToServerException extends VWException implements Serializable {

    public VWConnectToServerException()
    {
        // No message key is passed, so only the fixed default text is used.
        super(null, "Failed to connect to server.");
    }
    public VWConnectToServerException(String serverName)
    {
        // The server name fills the {0} placeholder.
        super("vw.router.FailedToConnectToServer", "Failed to connect to server: {0}", serverName);
        new VWException("vw.router.FailedToConnectToServer", "Failed to connect to server: {0}", serverName);
    }
}
