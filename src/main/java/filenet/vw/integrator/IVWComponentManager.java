/*
 * Remote interface for running a component manager: listing its adaptors, starting, stopping and
 * refreshing them one by one or all together, resetting call-time statistics and reaching each
 * adaptor's control and the console handler.
 */
package filenet.vw.integrator;

import filenet.vw.base.logging.IVWConsoleHandler;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote control of a component manager and the adaptors it runs.
 */
public interface IVWComponentManager extends Remote
{
   /**
    * Each method declares RemoteException, as the Remote interface requires, so every call must
    * handle a failed remote invocation.
    */
   public IVWAdaptorControl getAdaptorControl(String adaptor_name)
      throws RemoteException;

   public String[] getAdaptorNames()
      throws RemoteException;

   public IVWConsoleHandler getConsoleHandler()
      throws RemoteException;

   public boolean isCustomService()
      throws RemoteException;

   public void refreshAdaptor(String adaptor_name)
      throws RemoteException;

   public void refreshAllAdaptors()
      throws RemoteException;

   public void resetCallTimeStatistics(String adaptor_name)
      throws RemoteException;

   public void startAdaptor(String adaptor_name)
      throws RemoteException;

   public void startAllAdaptors()
      throws RemoteException;

   public void stop()
      throws RemoteException;

   public void stopAdaptor(String adaptor_name)
      throws RemoteException;

   public void stopAllAdaptors()
      throws RemoteException;
}
