/*
 * Client-side proxy for a remote SSPIServer that implements IVWNTSSPIServer by forwarding accept,
 * getContext and terminate over RMI. The static initializer decides once, when the class loads,
 * between two call paths. If RemoteRef has the four-argument invoke, each method passes a
 * reflected Method and its method hash. Otherwise it opens a RemoteCall by operation number and
 * interface hash, marshals the arguments, invokes, reads the result and releases the call with
 * done. Operation numbers and hashes must agree with SSPIServer_Skel.
 */
package filenet.vw.ntutil.security.base;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SSPIServer_Stub extends RemoteStub implements IVWNTSSPIServer, Remote {
  private static final Operation[] operations = { new Operation("byte accept(byte[])[]"), new Operation("filenet.vw.ntutil.security.base.SSPISecHandle getContext()"), new Operation("void terminate()") };
  
  private static final long interfaceHash = -1908669320900953380L;
  
  private static final long serialVersionUID = 2L;
  
  /**
   * Set once by the static initializer and read by every remote method to choose the call path.
   */
  private static boolean useNewInvoke;
  
  /**
   * Reflected interface methods passed to the method-based invoke; they stay null when
   * useNewInvoke is false, and that path never reads them.
   */
  private static Method $method_accept_0;
  
  private static Method $method_getContext_1;
  
  private static Method $method_terminate_2;
  
  /**
   * Class caches: each lookup in the static initializer checks its field first and calls
   * classForName only while the field is still null.
   */
  static Class class$java$rmi$server$RemoteRef;
  
  static Class class$java$rmi$Remote;
  
  static Class class$java$lang$reflect$Method;
  
  static Class class$java$lang$Object;
  
  static Class class$filenet$vw$ntutil$security$base$IVWNTSSPIServer;
  
  static Class class$$B;
  
  static {
    // Use the method-based invoke protocol when RemoteRef supports it
    try {
      ((class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (class$java$rmi$Remote != null) ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")), (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), (class$java$lang$Object != null) ? class$java$lang$Object : (class$java$lang$Object = classForName("[Ljava.lang.Object;")), long.class });
      // Set before the Method lookups; if any getMethod below throws NoSuchMethodException, the
      // catch resets it to false.
      useNewInvoke = true;
      // "[B" is the class name of byte[], which matches accept's single parameter.
      $method_accept_0 = ((class$filenet$vw$ntutil$security$base$IVWNTSSPIServer != null) ? class$filenet$vw$ntutil$security$base$IVWNTSSPIServer : (class$filenet$vw$ntutil$security$base$IVWNTSSPIServer = classForName("filenet.vw.ntutil.security.base.IVWNTSSPIServer"))).getMethod("accept", new Class[] { (class$$B != null) ? class$$B : (class$$B = classForName("[B")) });
      $method_getContext_1 = ((class$filenet$vw$ntutil$security$base$IVWNTSSPIServer != null) ? class$filenet$vw$ntutil$security$base$IVWNTSSPIServer : (class$filenet$vw$ntutil$security$base$IVWNTSSPIServer = classForName("filenet.vw.ntutil.security.base.IVWNTSSPIServer"))).getMethod("getContext", new Class[0]);
      $method_terminate_2 = ((class$filenet$vw$ntutil$security$base$IVWNTSSPIServer != null) ? class$filenet$vw$ntutil$security$base$IVWNTSSPIServer : (class$filenet$vw$ntutil$security$base$IVWNTSSPIServer = classForName("filenet.vw.ntutil.security.base.IVWNTSSPIServer"))).getMethod("terminate", new Class[0]);
    } catch (NoSuchMethodException noSuchMethodException) {
      useNewInvoke = false;
    } 
  }
  
  public SSPIServer_Stub() {}
  
  /**
   * Wraps the reference that carries every call to the remote object.
   */
  public SSPIServer_Stub(RemoteRef paramRemoteRef) {
    super(paramRemoteRef);
  }
  
  public byte[] accept(byte[] paramArrayOfbyte) throws Exception, RemoteException {
    if (useNewInvoke) {
      // The hash identifies accept to the server, where SSPIServer_Skel maps it to operation 0.
      Object object = this.ref.invoke(this, $method_accept_0, new Object[] { paramArrayOfbyte }, 6230593011080135004L);
      return (byte[])object;
    } 
    // Operation 0 is accept's index in operations; the interface hash lets the skeleton reject a
    // mismatched method list.
    RemoteCall remoteCall = this.ref.newCall(this, operations, 0, -1908669320900953380L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramArrayOfbyte);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    // Sends the marshalled argument and waits for the server's reply.
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      byte[] arrayOfByte = (byte[])objectInput.readObject();
      return arrayOfByte;
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      // Runs after reading, on success or on failure, so the call is released either way.
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * A missing class becomes NoClassDefFoundError, so a failed lookup in the static initializer is
   * not caught as NoSuchMethodException and class initialization fails instead.
   */
  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
  
  public SSPISecHandle getContext() throws Exception, RemoteException {
    if (useNewInvoke) {
      // getContext takes no arguments, so null is passed in place of an argument array.
      Object object = this.ref.invoke(this, $method_getContext_1, null, 5818234249331465198L);
      return (SSPISecHandle)object;
    } 
    // Nothing is marshalled here; the call goes straight to invoke.
    RemoteCall remoteCall = this.ref.newCall(this, operations, 1, -1908669320900953380L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      SSPISecHandle sSPISecHandle = (SSPISecHandle)objectInput.readObject();
      return sSPISecHandle;
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  public void terminate() throws Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_terminate_2, null, -4555015157637028329L);
    } else {
      RemoteCall remoteCall = this.ref.newCall(this, operations, 2, -1908669320900953380L);
      this.ref.invoke(remoteCall);
      // A void method reads no result, but done still releases the call.
      this.ref.done(remoteCall);
    } 
  }
}
