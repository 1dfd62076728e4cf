/*
 * Server-side dispatcher that turns an incoming RMI call into a call on an SSPIServer object.
 * dispatch works out which of the three operations was requested, reads any argument from the
 * call's input stream, invokes the method and writes the result to the call's result stream.
 * Operations are numbered by their position in the operations array, and SSPIServer_Stub numbers
 * them the same way.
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

public final class SSPIServer_Skel implements Skeleton {
  /**
   * Order matters: indexes 0, 1 and 2 must match the case labels in dispatch and the operation
   * numbers the stub passes to newCall.
   */
  private static final Operation[] operations = { new Operation("byte accept(byte[])[]"), new Operation("filenet.vw.ntutil.security.base.SSPISecHandle getContext()"), new Operation("void terminate()") };
  
  private static final long interfaceHash = -1908669320900953380L;
  
  public void dispatch(Remote paramRemote, RemoteCall paramRemoteCall, int paramInt, long paramLong) throws Exception {
    // A negative operation number means the method is identified by its hash
    if (paramInt < 0) {
      // Each hash here is the one SSPIServer_Stub sends with the same method, so
      // 6230593011080135004L selects case 0, accept.
      if (paramLong == 6230593011080135004L) {
        paramInt = 0;
      } else if (paramLong == 5818234249331465198L) {
        paramInt = 1;
      } else if (paramLong == -4555015157637028329L) {
        paramInt = 2;
      } else {
        throw new UnmarshalException("invalid method hash");
      } 
    } else if (paramLong != -1908669320900953380L) {
      throw new SkeletonMismatchException("interface hash mismatch");
    } 
    SSPIServer sSPIServer = (SSPIServer)paramRemote;
    switch (paramInt) {
      case 0:
        byte[] request;
        try {
          ObjectInput objectInput = paramRemoteCall.getInputStream();
          request = (byte[])objectInput.readObject();
        } catch (IOException iOException) {
          throw new UnmarshalException("error unmarshalling arguments", iOException);
        } catch (ClassNotFoundException classNotFoundException) {
          throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
        } finally {
          // The input stream is released before the server method runs, whether reading the
          // argument succeeded or not.
          paramRemoteCall.releaseInputStream();
        } 
        // An exception thrown by accept propagates out of dispatch before any result stream is
        // opened.
        byte[] arrayOfByte = sSPIServer.accept(request);
        try {
          ObjectOutput objectOutput = paramRemoteCall.getResultStream(true);
          objectOutput.writeObject(arrayOfByte);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling return", iOException);
        } 
        return;
      case 1:
        paramRemoteCall.releaseInputStream();
        SSPISecHandle sSPISecHandle = sSPIServer.getContext();
        try {
          ObjectOutput objectOutput = paramRemoteCall.getResultStream(true);
          objectOutput.writeObject(sSPISecHandle);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling return", iOException);
        } 
        return;
      case 2:
        paramRemoteCall.releaseInputStream();
        sSPIServer.terminate();
        try {
          // Opening the result stream without writing a value is what signals a normal void return
          // to the caller.
          paramRemoteCall.getResultStream(true);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling return", iOException);
        } 
        return;
    } 
    // Reached for any operation number outside 0 to 2, including a non-negative number that passed
    // the interface hash check.
    throw new UnmarshalException("invalid method number");
  }
  
  public Operation[] getOperations() {
    // A copy is returned so callers cannot replace or reorder entries in the shared static array.
    return operations.clone();
  }
}
