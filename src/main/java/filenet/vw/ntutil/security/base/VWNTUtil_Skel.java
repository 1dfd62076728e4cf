/*
 * Server-side dispatcher for VWNTUtil. dispatch turns an RMI call into getSSPIServer or
 * impersonateTest on the target object, reads the SSPISecHandle argument for impersonateTest and
 * writes each result to the call's result stream. Operation numbers are positions in operations
 * and must match those VWNTUtil_Stub uses.
 */
package filenet.vw.ntutil.security.base;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class VWNTUtil_Skel implements Skeleton {
  /**
   * Index 0 is getSSPIServer and index 1 is impersonateTest; the case labels in dispatch depend on
   * this order.
   */
  private static final Operation[] operations = { new Operation("filenet.vw.ntutil.security.base.IVWNTSSPIServer getSSPIServer()"), new Operation("filenet.vw.ntutil.security.base.NTSecurityToken impersonateTest(filenet.vw.ntutil.security.base.SSPISecHandle)") };
  
  private static final long interfaceHash = -1828731831721299829L;
  
  public void dispatch(Remote paramRemote, RemoteCall paramRemoteCall, int paramInt, long paramLong) throws Exception {
    // A negative operation number means the method is identified by its hash
    if (paramInt < 0) {
      // These are the hashes VWNTUtil_Stub sends with its method-based invoke, e.g.
      // 8487909266208141497L selects getSSPIServer.
      if (paramLong == 8487909266208141497L) {
        paramInt = 0;
      } else if (paramLong == -5427174158305350385L) {
        paramInt = 1;
      } else {
        throw new UnmarshalException("invalid method hash");
      } 
    } else if (paramLong != -1828731831721299829L) {
      throw new SkeletonMismatchException("interface hash mismatch");
    } 
    VWNTUtil vWNTUtil = (VWNTUtil)paramRemote;
    switch (paramInt) {
      case 0:
        // getSSPIServer takes no arguments, so the input stream is released at once, before the
        // server method runs.
        paramRemoteCall.releaseInputStream();
        IVWNTSSPIServer iVWNTSSPIServer = vWNTUtil.getSSPIServer();
        try {
          ObjectOutput objectOutput = paramRemoteCall.getResultStream(true);
          objectOutput.writeObject(iVWNTSSPIServer);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling return", iOException);
        } 
        return;
      case 1:
        SSPISecHandle sSPISecHandle;
        try {
          ObjectInput objectInput = paramRemoteCall.getInputStream();
          sSPISecHandle = (SSPISecHandle)objectInput.readObject();
        } catch (IOException iOException) {
          throw new UnmarshalException("error unmarshalling arguments", iOException);
        } catch (ClassNotFoundException classNotFoundException) {
          throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
        } finally {
          // Released in finally so the stream is freed even when unmarshalling fails.
          paramRemoteCall.releaseInputStream();
        } 
        // An exception from impersonateTest propagates out of dispatch before any result stream is
        // opened.
        NTSecurityToken nTSecurityToken = vWNTUtil.impersonateTest(sSPISecHandle);
        try {
          ObjectOutput objectOutput = paramRemoteCall.getResultStream(true);
          objectOutput.writeObject(nTSecurityToken);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling return", iOException);
        } 
        return;
    } 
    // Any operation number other than 0 or 1 ends here.
    throw new UnmarshalException("invalid method number");
  }
  
  public Operation[] getOperations() {
    // A copy keeps the shared static array from being changed by callers.
    return operations.clone();
  }
}
