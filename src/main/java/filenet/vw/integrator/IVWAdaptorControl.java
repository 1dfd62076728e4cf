/*
 * Remote interface for controlling an adaptor: starting, stopping and refreshing it, reading its
 * state and status, getting and setting its component descriptor, and reading or resetting
 * call-rate and call-time averages. Every method declares RemoteException because the interface
 * extends Remote, so callers must handle transport failures on each call.
 */
package filenet.vw.integrator;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

public interface IVWAdaptorControl extends Remote
{
   public String getName() 
   throws RemoteException;

   public String getComponentDescriptor() 
      throws RemoteException;

   public void setComponentDescriptor(String uri) 
      throws RemoteException;

   public Date getLastStartTime() 
      throws RemoteException;

   public Date getLastStopTime() 
      throws RemoteException;

   public long getAverageCallsPerMinute() 
      throws RemoteException;

   public long getAverageCallTimeMillis() 
      throws RemoteException;

   public void resetCallTimeStatistics() 
      throws RemoteException;

   public boolean adaptorIsStarted() 
      throws RemoteException;

   public String status() 
      throws RemoteException;

   public void start() 
      throws RemoteException;

   public void stop() 
      throws RemoteException;

   public void refresh() 
      throws RemoteException;
}
