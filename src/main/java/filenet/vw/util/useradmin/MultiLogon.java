/*
 * Opens a workflow session through VWSession, from a user name and password gathered in a
 * LogonDialog or from values the caller supplies. Failures are reported in a warning box instead
 * of being thrown. The session stays null when creation fails or when the no-argument constructor
 * is used. isConnected reports true only after getLogonStatus has read the server name, and Logoff
 * sets it back to false.
 */
package filenet.vw.util.useradmin;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

import javax.swing.JOptionPane;

public class MultiLogon
{
    protected VWSession session;

    
    String inUser;
    String inPassword;
    String server;
    String router = "vwrouter";
    String routerURL = "rmi://" + server + "/" + router;

    LogonDialog theDialog;
    boolean ConnectSuccess = false;
	public MultiLogon()
	{
	}
	/**
	 * The rmi argument goes straight to VWSession as its third argument; the server, router and
	 * routerURL fields play no part in this connection.
	 */
	public MultiLogon(String rmi) 
    {
        inUser = "";
        inPassword = "";

        theDialog = new LogonDialog(inUser, inPassword);
        theDialog.show();
        // Cancel leaves the dialog's name and password null, so the blank ones stay.
        if (theDialog.theName != null)
        {
            inUser = theDialog.theName;
            inPassword = new String(theDialog.thePassword);
        }
		
		try
		{
			JOptionPane.showMessageDialog(theDialog,"Logon Parameters: "+ inUser + ": " + inPassword);
			session = new VWSession(inUser, inPassword, rmi);   
		}
		catch (VWException vwe)
		{
			JOptionPane.showMessageDialog(theDialog,"Logon Error:" + vwe.getMessage(),"Logon Failed",JOptionPane.WARNING_MESSAGE);    
		}
	}
	public MultiLogon(String u, String p, String rmi)
	{
		try
		{
            session = new VWSession(u, p, rmi);
		}
		catch (VWException vwe)
		{
			JOptionPane.showMessageDialog(theDialog,"Logon Error:" + vwe.getMessage(),"Logon Failed",JOptionPane.WARNING_MESSAGE);
		}
	}
    /**
     * Only VWException is caught, so this needs a session from a successful constructor.
     */
    public boolean Logoff()
    {
        try 
        {
            session.logoff();
            ConnectSuccess = false;
            return true;
		} 
        catch (VWException vwe) 
        {
			System.out.println("Logoff Error:" + vwe.getMessage());
			return false;
		}
    }
    /**
     * Any exception, including one from a null session, comes back as an error string instead of
     * being thrown, and leaves ConnectSuccess unchanged.
     */
    protected String getLogonStatus()
    {
        try 
        {
            server = session.getServerName();
            ConnectSuccess = true;
            return "Connected to router " + session.getRouterURL() + ", on server " + server + " region " + session.getIsolatedRegion();
        }
        catch (Exception e) 
        {
            return "Get Logon Status Error: " + e.getMessage();
        }
    }
    protected VWSession getSession()
    {
        return session;
    }
    boolean isConnected()
	{
		return ConnectSuccess;
	}
}
