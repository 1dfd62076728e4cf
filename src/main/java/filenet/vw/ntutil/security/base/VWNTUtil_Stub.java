/*
 * Client-side proxy that implements IVWNTUtil by forwarding getSSPIServer and impersonateTest to a
 * remote VWNTUtil. A static initializer checks RemoteRef once for the method-based invoke. If that
 * invoke exists, each call passes a reflected Method, the argument array and a per-method hash.
 * Otherwise each call opens a RemoteCall by operation number with the interface hash and marshals
 * by hand. Operation numbers and hashes must agree with VWNTUtil_Skel.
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

public final class VWNTUtil_Stub extends RemoteStub implements IVWNTUtil, Remote {
  private static final Operation[] operations = { new Operation("filenet.vw.ntutil.security.base.IVWNTSSPIServer getSSPIServer()"), new Operation("filenet.vw.ntutil.security.base.NTSecurityToken impersonateTest(filenet.vw.ntutil.security.base.SSPISecHandle)") };
  
  private static final long interfaceHash = -1828731831721299829L;
  
  private static final long serialVersionUID = 2L;
  
  /**
   * Chosen once when the class initializes and shared by all instances.
   */
  private static boolean useNewInvoke;
  
  /**
   * Null when useNewInvoke is false; only the method-based path reads these.
   */
  private static Method $method_getSSPIServer_0;
  
  private static Method $method_impersonateTest_1;
  
  /**
   * Class caches filled on first use in the static initializer; a non-null value is reused instead
   * of calling classForName again.
   */
  static Class class$java$rmi$server$RemoteRef;
  
  static Class class$java$rmi$Remote;
  
  static Class class$java$lang$reflect$Method;
  
  static Class class$java$lang$Object;
  
  static Class class$filenet$vw$ntutil$security$base$IVWNTUtil;
  
  static Class class$filenet$vw$ntutil$security$base$SSPISecHandle;
  
  static {
    // Use the method-based invoke protocol when RemoteRef supports it
    try {
      ((class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (class$java$rmi$Remote != null) ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")), (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), (class$java$lang$Object != null) ? class$java$lang$Object : (class$java$lang$Object = classForName("[Ljava.lang.Object;")), long.class });
      // Assigned before the Method lookups, so a NoSuchMethodException from either lookup lands in
      // the catch and sets it back to false.
      useNewInvoke = true;
      $method_getSSPIServer_0 = ((class$filenet$vw$ntutil$security$base$IVWNTUtil != null) ? class$filenet$vw$ntutil$security$base$IVWNTUtil : (class$filenet$vw$ntutil$security$base$IVWNTUtil = classForName("filenet.vw.ntutil.security.base.IVWNTUtil"))).getMethod("getSSPIServer", new Class[0]);
      // impersonateTest is looked up by its single SSPISecHandle parameter, so IVWNTUtil must
      // declare exactly that signature.
      $method_impersonateTest_1 = ((class$filenet$vw$ntutil$security$base$IVWNTUtil != null) ? class$filenet$vw$ntutil$security$base$IVWNTUtil : (class$filenet$vw$ntutil$security$base$IVWNTUtil = classForName("filenet.vw.ntutil.security.base.IVWNTUtil"))).getMethod("impersonateTest", new Class[] { (class$filenet$vw$ntutil$security$base$SSPISecHandle != null) ? class$filenet$vw$ntutil$security$base$SSPISecHandle : (class$filenet$vw$ntutil$security$base$SSPISecHandle = classForName("filenet.vw.ntutil.security.base.SSPISecHandle")) });
    } catch (NoSuchMethodException noSuchMethodException) {
      useNewInvoke = false;
    } 
  }
  
  public VWNTUtil_Stub() {}
  
  public VWNTUtil_Stub(RemoteRef paramRemoteRef) {
    super(paramRemoteRef);
  }
  
  /**
   * A class that cannot be found becomes NoClassDefFoundError, which the static initializer does
   * not catch.
   */
  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
  
  public IVWNTSSPIServer getSSPIServer() throws Exception, RemoteException {
    if (useNewInvoke) {
      // The remote side maps this hash to operation 0 in VWNTUtil_Skel.
      Object object = this.ref.invoke(this, $method_getSSPIServer_0, null, 8487909266208141497L);
      return (IVWNTSSPIServer)object;
    } 
    // Fallback path: operation 0 is getSSPIServer's index in operations, and the interface hash
    // lets the skeleton detect a mismatched method list.
    RemoteCall remoteCall = this.ref.newCall(this, operations, 0, -1828731831721299829L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      // The cast succeeds only if the returned object implements IVWNTSSPIServer.
      IVWNTSSPIServer iVWNTSSPIServer = (IVWNTSSPIServer)objectInput.readObject();
      return iVWNTSSPIServer;
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      // Releases the call on success and on an unmarshalling failure alike.
      this.ref.done(remoteCall);
    } 
  }
  
  public NTSecurityToken impersonateTest(SSPISecHandle paramSSPISecHandle) throws Exception, RemoteException {
    if (useNewInvoke) {
      // The handle travels in a one-element argument array, and this hash maps to operation 1 in
      // VWNTUtil_Skel.
      Object object = this.ref.invoke(this, $method_impersonateTest_1, new Object[] { paramSSPISecHandle }, -5427174158305350385L);
      return (NTSecurityToken)object;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 1, -1828731831721299829L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      // If writing the handle fails with an IOException, it is rethrown as MarshalException and
      // invoke is never reached.
      objectOutput.writeObject(paramSSPISecHandle);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    // Sends the marshalled handle and waits for the server's reply.
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      NTSecurityToken nTSecurityToken = (NTSecurityToken)objectInput.readObject();
      return nTSecurityToken;
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      // Runs whether the token was read or unmarshalling failed.
      this.ref.done(remoteCall);
    } 
  }
}
