/*
 * Answers JAAS login callbacks from the user name and password given at construction. Name
 * callbacks get the name, password callbacks get the password after VWCapsule.getString converts
 * it, and text messages go to the shared logger. Callbacks are handled in array order, and any
 * other kind stops the loop.
 */
package filenet.vw.server;

import filenet.vw.base.logging.Logger;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class VWCallbackHandler implements CallbackHandler
{
    protected String username = null;
    protected String password = null;
    /**
     * Static, so every handler instance logs through the same named logger.
     */
    protected static Logger logger = Logger.getLogger("filenet.vw.LoginModule");
    
    public VWCallbackHandler(String usr, String pwd)
    {
	    logger.entering("VWCallbackHandler", "<init>");
	    // Only the user name is logged, not the password.
	    logger.finest("VWCallbackHandler", "<init>", "username:  " + usr);
        username = usr;
        password = pwd;
	    logger.exiting("VWCallbackHandler", "<init>");
    }
  
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
	{
	    logger.entering("VWCallbackHandler", "handle");

		for (int i = 0; i < callbacks.length; i++)
		{
			if (callbacks[i] instanceof NameCallback)
			{
				NameCallback nc = (NameCallback)callbacks[i];				
				nc.setName(username);
			}
			else if (callbacks[i] instanceof PasswordCallback)
			{
				PasswordCallback pc = (PasswordCallback)callbacks[i];
				try
				{
	                // setString stores the raw value and getString runs it through VWConvertTwoD.
	                // The result replaces the password field, so a second PasswordCallback
	                // converts the already converted text.
	                VWCapsule encPwd = new VWCapsule();
	                encPwd.setString(password);
	                password = encPwd.getString();
					// Reached only if the conversion succeeds; an exception leaves this callback's
					// password unset and the loop continues.
					pc.setPassword(password.toCharArray());
				}
				catch (Exception x)
				{}
			}
			else if (callbacks[i] instanceof TextOutputCallback)
			{
				TextOutputCallback toc = (TextOutputCallback)callbacks[i];
				
				// Errors and warnings log at fine, and all other message types at finest.
				if (toc.getMessageType() == TextOutputCallback.ERROR)
					logger.fine("ERROR: " + toc.getMessage());
				else if (toc.getMessageType() == TextOutputCallback.WARNING)
					logger.fine("WARNING: " + toc.getMessage());
				else
					logger.finest("INFORMATION: " + toc.getMessage());
			}
			else
			{
				// Callbacks earlier in the array have already been filled when this is thrown.
				throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
			}
		}
	    logger.exiting("VWCallbackHandler", "handle");
	}

}
