package filenet.vw.ntutil.security.base;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote Windows security service: hands out SSPI servers and tests impersonation.
 */
public interface IVWNTUtil extends Remote
{
	public IVWNTSSPIServer getSSPIServer() throws RemoteException, Exception;

	/**
	 * svrContext is of the type IVWNTSSPIServer.getContext returns.
	 */
	public NTSecurityToken impersonateTest(SSPISecHandle svrContext) throws RemoteException, Exception;
}
