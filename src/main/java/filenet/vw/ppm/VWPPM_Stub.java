/*
 * Client-side proxy that forwards each call on the PPM, command and memory interfaces over Java
 * RMI, through the RemoteRef held in the inherited ref field. A static initializer resolves one
 * reflective Method per remote operation and decides, once for the whole class, which path every
 * method takes. One path is RemoteRef.invoke(Remote, Method, Object[], long). The other is the
 * newCall/invoke/done sequence, keyed by an index into the operations table, where arguments are
 * marshalled into the call's output stream in parameter order and the typed result is read back
 * before the call is released. Runtime, remote and declared checked exceptions pass through
 * unchanged; other checked ones are wrapped in UnexpectedException, except in methods that declare
 * Exception, which let everything through.
 */
package filenet.vw.ppm;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWMemory;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.server.IVWCommand;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Stands in for the remote object on the caller's side, so callers can hold it as any of the four
 * interfaces. The connection itself lives in RemoteStub's ref, and every method below goes through
 * it.
 */
public final class VWPPM_Stub
  extends RemoteStub
  implements IVWCommand, IVWPPM, IVWMemory, Remote
{
  /**
   * The index-based path selects an operation by its position in this array, so the order here
   * must match the index each method passes to newCall. For example, index 22 is the sendCommand
   * entry and index 28 is stop, the last of the 29 entries. Inserting or reordering an entry
   * shifts every later index.
   */
  private static final Operation[] operations = { new Operation("long getAverageCallTime()"), new Operation("float getAverageCallsPerTime(long)"), new Operation("filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()"), new Operation("boolean getDebugPPM()"), new Operation("boolean getDebugServer()"), new Operation("java.lang.String getHostName()"), new Operation("boolean getLoggingState()"), new Operation("int getMaxProcesses()"), new Operation("long getPPMRetries()"), new Operation("long getProcsInUse()"), new Operation("java.util.Vector getProperties()"), new Operation("int getRMIBacklog()"), new Operation("int getRegistryPort()"), new Operation("long getRetries(int)"), new Operation("int getReturnPort()"), new Operation("long getRuntimeFreeMemory()"), new Operation("long getRuntimeTotalMemory()"), new Operation("long getStartTime(int)"), new Operation("boolean getTracingState()"), new Operation("java.lang.String getVersion(java.lang.String)"), new Operation("boolean isService()"), new Operation("void resetPPM()"), new Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]"), new Operation("void setDebugPPM(boolean)"), new Operation("void setDebugServer(boolean)"), new Operation("void setLoggingState(boolean)"), new Operation("void setMaxProcesses(int)"), new Operation("void setTracingState(boolean)"), new Operation("void stop()") };
  /**
   * Same value as the literal that every fallback newCall passes, so the client and server agree
   * on the interface being called; changing one without the others would make them disagree.
   */
  private static final long interfaceHash = -8877763211914282580L;
  /**
   * Fixes the serialized form's version at 2L, so a stub written by one JVM reads back in another
   * only if both classes carry the same value.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Written only by the static initializer and read by every remote method to pick the call path.
   * It is true only if the invoke probe and every Method lookup after it succeeded.
   */
  private static boolean useNewInvoke;
  /**
   * These Method fields are read only when useNewInvoke is true. Any left null by a lookup that
   * failed part-way are therefore never used, because that failure also set useNewInvoke to false.
   */
  private static Method $method_getAverageCallTime_0;
  private static Method $method_getAverageCallsPerTime_1;
  private static Method $method_getConsoleHandler_2;
  private static Method $method_getDebugPPM_3;
  private static Method $method_getDebugServer_4;
  private static Method $method_getHostName_5;
  private static Method $method_getLoggingState_6;
  private static Method $method_getMaxProcesses_7;
  private static Method $method_getPPMRetries_8;
  private static Method $method_getProcsInUse_9;
  private static Method $method_getProperties_10;
  private static Method $method_getRMIBacklog_11;
  private static Method $method_getRegistryPort_12;
  private static Method $method_getRetries_13;
  private static Method $method_getReturnPort_14;
  private static Method $method_getRuntimeFreeMemory_15;
  private static Method $method_getRuntimeTotalMemory_16;
  private static Method $method_getStartTime_17;
  private static Method $method_getTracingState_18;
  private static Method $method_getVersion_19;
  private static Method $method_isService_20;
  private static Method $method_resetPPM_21;
  private static Method $method_sendCommand_22;
  private static Method $method_setDebugPPM_23;
  private static Method $method_setDebugServer_24;
  private static Method $method_setLoggingState_25;
  private static Method $method_setMaxProcesses_26;
  private static Method $method_setTracingState_27;
  private static Method $method_stop_28;
  /**
   * Lazily filled Class cache. Each field is set on first use by the `x != null ? x : (x =
   * classForName(...))` pattern, so an interface named in many lookups below is loaded once.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class ppmClass;
  static Class vwRemoteClass;
  static Class memoryClass;
  static Class stringClass;
  static Class commandClass;
  static Class byteArrayClass;
  static Class byteArrayArrayClass;
  static Class intArrayClass;
  
  /**
   * Runs once when the class is initialized, before any stub method can run, so useNewInvoke and
   * the Method fields are settled before the first remote call.
   */
  static
  {
    try
    {
      // Use the reflective RemoteRef.invoke when available, otherwise fall back to operation-based calls
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE });
      
      // Reached only when RemoteRef declares the four-argument invoke, so from here the reflective
      // path is assumed available.
      useNewInvoke = true;
      
      // Methods are resolved on the interface that declares them; this group and most others below
      // come from IVWPPM.
      $method_getAverageCallTime_0 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getAverageCallTime", new Class[0]);
      $method_getAverageCallsPerTime_1 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getAverageCallsPerTime", new Class[] { Long.TYPE });
      $method_getConsoleHandler_2 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getConsoleHandler", new Class[0]);
      $method_getDebugPPM_3 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getDebugPPM", new Class[0]);
      $method_getDebugServer_4 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getDebugServer", new Class[0]);
      $method_getHostName_5 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getHostName", new Class[0]);
      // The logging and tracing accessors and getProperties are looked up on
      // filenet.vw.rmi.VWRemote instead of IVWPPM.
      $method_getLoggingState_6 = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getLoggingState", new Class[0]);
      $method_getMaxProcesses_7 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getMaxProcesses", new Class[0]);
      $method_getPPMRetries_8 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getPPMRetries", new Class[0]);
      $method_getProcsInUse_9 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getProcsInUse", new Class[0]);
      $method_getProperties_10 = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getProperties", new Class[0]);
      $method_getRMIBacklog_11 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getRMIBacklog", new Class[0]);
      $method_getRegistryPort_12 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getRegistryPort", new Class[0]);
      $method_getRetries_13 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getRetries", new Class[] { Integer.TYPE });
      $method_getReturnPort_14 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getReturnPort", new Class[0]);
      // The memory queries and getVersion come from IVWMemory, whose methods declare Exception;
      // that is why their stub methods below carry no catch blocks.
      $method_getRuntimeFreeMemory_15 = (memoryClass != null ? memoryClass : (memoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeFreeMemory", new Class[0]);
      $method_getRuntimeTotalMemory_16 = (memoryClass != null ? memoryClass : (memoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeTotalMemory", new Class[0]);
      $method_getStartTime_17 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("getStartTime", new Class[] { Integer.TYPE });
      $method_getTracingState_18 = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getTracingState", new Class[0]);
      $method_getVersion_19 = (memoryClass != null ? memoryClass : (memoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getVersion", new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      $method_isService_20 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("isService", new Class[0]);
      $method_resetPPM_21 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("resetPPM", new Class[0]);
      // The parameter types must be in the same order as the values sendCommand packs into its
      // Object array: int, byte[], int, byte[][], int[]. The array classes are named by their JVM
      // descriptors, for example "[[B" for byte[][].
      $method_sendCommand_22 = (commandClass != null ? commandClass : (commandClass = classForName("filenet.vw.server.IVWCommand"))).getMethod("sendCommand", new Class[] { Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Integer.TYPE, byteArrayArrayClass != null ? byteArrayArrayClass : (byteArrayArrayClass = classForName("[[B")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")) });
      
      $method_setDebugPPM_23 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("setDebugPPM", new Class[] { Boolean.TYPE });
      $method_setDebugServer_24 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("setDebugServer", new Class[] { Boolean.TYPE });
      $method_setLoggingState_25 = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setLoggingState", new Class[] { Boolean.TYPE });
      $method_setMaxProcesses_26 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("setMaxProcesses", new Class[] { Integer.TYPE });
      $method_setTracingState_27 = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setTracingState", new Class[] { Boolean.TYPE });
      $method_stop_28 = (ppmClass != null ? ppmClass : (ppmClass = classForName("filenet.vw.ppm.IVWPPM"))).getMethod("stop", new Class[0]);
    }
    catch (NoSuchMethodException e)
    {
      // Any NoSuchMethodException ends up here, whether from the invoke probe or from one of the
      // later getMethod calls, and it switches the whole class to the index-based path.
      // NoClassDefFoundError from classForName is not caught here, so a missing class makes class
      // initialization fail.
      useNewInvoke = false;
    }
  }
  
  /**
   * Leaves the inherited ref unset, so a stub built this way cannot make calls until a ref is
   * supplied; RemoteObject's deserialization restores it.
   */
  public VWPPM_Stub() {}
  
  public VWPPM_Stub(RemoteRef ref)
  {
    // The given ref becomes the transport that every method in this class calls through.
    super(ref);
  }
  
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This lets
   * lookups be written inline inside the static initializer's expressions, where a checked
   * exception would need its own try.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Zero-argument call returning a long. The reflective path returns it boxed, and the index-based
   * path reads it raw from the call's input stream.
   */
  public long getAverageCallTime()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Passes null as the argument array because the method takes no parameters. The long
        // constant identifies the method to the server, and the result comes back as an Object
        // holding a Long.
        Object result = this.ref.invoke(this, $method_getAverageCallTime_0, null, 7056141210294500308L);
        return ((Long)result).longValue();
      }
      // Index 0 selects "long getAverageCallTime()" in operations.
      RemoteCall call = this.ref.newCall(this, operations, 0, -8877763211914282580L);
      // Sends the call and waits for the reply; only after it returns does the input stream hold
      // the result.
      this.ref.invoke(call);
      
      long value;
      try
      {
        // The read must match the return type the server writes. Reading an int or object here
        // would desynchronise the stream and raise an IOException.
        value = call.getInputStream().readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // Releases the call in a finally block so the connection is freed whether the read
        // succeeds or throws.
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      // RuntimeException and RemoteException are caught first and rethrown unchanged, so the
      // catch-all below does not wrap them. The order matters because both are subclasses of
      // Exception.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked exception is not in this method's throws clause, so it is wrapped in
      // UnexpectedException, itself a RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * The time argument goes to the reflective path boxed as a Long, and to the index-based path as
   * a raw long.
   */
  public float getAverageCallsPerTime(long time)
    throws VWException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = this.ref.invoke(this, $method_getAverageCallsPerTime_1, new Object[] { new Long(time) }, 1993955256843328351L);
        return ((Float)result).floatValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 1, -8877763211914282580L);
      try
      {
        // Arguments are written after newCall and before invoke. A write failure becomes a
        // MarshalException, so callers can tell a failed send from a failed reply.
        call.getOutputStream().writeLong(time);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      
      float value;
      try
      {
        // Reads the result as a float, matching the method's declared return type.
        value = call.getInputStream().readFloat();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (VWException e)
    {
      // VWException is declared by this method, so it passes through instead of being wrapped in
      // UnexpectedException.
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public IVWConsoleHandler getConsoleHandler()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = this.ref.invoke(this, $method_getConsoleHandler_2, null, -1886899680949922587L);
        // Object results need only a cast. A reply of the wrong type throws ClassCastException,
        // which the RuntimeException handler rethrows as is.
        return (IVWConsoleHandler)result;
      }
      RemoteCall call = this.ref.newCall(this, operations, 2, -8877763211914282580L);
      this.ref.invoke(call);
      
      IVWConsoleHandler value;
      try
      {
        // Object replies are deserialized with readObject, which can also throw
        // ClassNotFoundException when the returned class is unknown locally. Both failures become
        // UnmarshalException.
        value = (IVWConsoleHandler)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean getDebugPPM()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Boolean results arrive boxed on the reflective path and are unboxed here. A null reply
        // would throw NullPointerException, which passes through unchanged.
        Object result = this.ref.invoke(this, $method_getDebugPPM_3, null, 4093240303854516748L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 3, -8877763211914282580L);
      this.ref.invoke(call);
      
      boolean value;
      try
      {
        // Index 3 selects "boolean getDebugPPM()", and the reply is read as a raw boolean.
        value = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean getDebugServer()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 4 on the fallback path below corresponds to "boolean getDebugServer()".
        Object result = this.ref.invoke(this, $method_getDebugServer_4, null, -1637351974816715566L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 4, -8877763211914282580L);
      this.ref.invoke(call);
      
      boolean value;
      try
      {
        value = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares UnknownHostException, which is an IOException but not a RemoteException, so it needs
   * its own pass-through catch.
   */
  public String getHostName()
    throws UnknownHostException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = this.ref.invoke(this, $method_getHostName_5, null, -8858142821358724604L);
        return (String)result;
      }
      RemoteCall call = this.ref.newCall(this, operations, 5, -8877763211914282580L);
      this.ref.invoke(call);
      
      String value;
      try
      {
        // The host name travels as a serialized String, not as a primitive, so it is read with
        // readObject and cast.
        value = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (UnknownHostException e)
    {
      // Rethrown unchanged because it is declared; without this catch, the Exception handler would
      // wrap it.
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean getLoggingState()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // This Method was resolved from VWRemote, but the fallback path still uses index 6 in this
        // class's own operations table.
        Object result = this.ref.invoke(this, $method_getLoggingState_6, null, 3750920428518323894L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 6, -8877763211914282580L);
      this.ref.invoke(call);
      
      boolean value;
      try
      {
        value = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getMaxProcesses()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Int results are unboxed from Integer on the reflective path and read with readInt on the
        // other.
        Object result = this.ref.invoke(this, $method_getMaxProcesses_7, null, 4635119951181408225L);
        return ((Integer)result).intValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 7, -8877763211914282580L);
      this.ref.invoke(call);
      
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public long getPPMRetries()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 8 on the fallback path matches "long getPPMRetries()".
        Object result = this.ref.invoke(this, $method_getPPMRetries_8, null, -4451287274341146839L);
        return ((Long)result).longValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 8, -8877763211914282580L);
      this.ref.invoke(call);
      
      long value;
      try
      {
        value = call.getInputStream().readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public long getProcsInUse()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Returns a long read from the reply, matching "long getProcsInUse()" at index 9.
        Object result = this.ref.invoke(this, $method_getProcsInUse_9, null, 856923168568417280L);
        return ((Long)result).longValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 9, -8877763211914282580L);
      this.ref.invoke(call);
      
      long value;
      try
      {
        value = call.getInputStream().readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public Vector getProperties()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        Object result = this.ref.invoke(this, $method_getProperties_10, null, 5320630761360318182L);
        // The Vector and its elements come back deserialized as the remote side serialized them.
        return (Vector)result;
      }
      RemoteCall call = this.ref.newCall(this, operations, 10, -8877763211914282580L);
      this.ref.invoke(call);
      
      Vector value;
      try
      {
        // Index 10 selects "java.util.Vector getProperties()", and the whole Vector is read in one
        // readObject.
        value = (Vector)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getRMIBacklog()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 11 corresponds to "int getRMIBacklog()" in operations.
        Object result = this.ref.invoke(this, $method_getRMIBacklog_11, null, 7737228201900300779L);
        return ((Integer)result).intValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 11, -8877763211914282580L);
      this.ref.invoke(call);
      
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getRegistryPort()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 12 corresponds to "int getRegistryPort()".
        Object result = this.ref.invoke(this, $method_getRegistryPort_12, null, -9190472454895143508L);
        return ((Integer)result).intValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 12, -8877763211914282580L);
      this.ref.invoke(call);
      
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Takes an int argument. The reflective path boxes it as an Integer, and the index-based path
   * writes it with writeInt, so the server reads one int before the reply.
   */
  public long getRetries(int index)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Argument values must appear in the Object array in parameter order; here the array holds
        // the single index.
        Object result = this.ref.invoke(this, $method_getRetries_13, new Object[] { new Integer(index) }, -3984757760477253757L);
        
        return ((Long)result).longValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 13, -8877763211914282580L);
      try
      {
        // Index 13 selects "long getRetries(int)", and its one int argument is written before
        // invoke.
        call.getOutputStream().writeInt(index);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      
      long value;
      try
      {
        value = call.getInputStream().readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getReturnPort()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 14 corresponds to "int getReturnPort()".
        Object result = this.ref.invoke(this, $method_getReturnPort_14, null, -7786889711688886061L);
        return ((Integer)result).intValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 14, -8877763211914282580L);
      this.ref.invoke(call);
      
      int value;
      try
      {
        value = call.getInputStream().readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares Exception and so has no catch blocks. Anything the RemoteRef throws, checked or not,
   * reaches the caller unwrapped, unlike the methods above.
   */
  public long getRuntimeFreeMemory()
    throws Exception
  {
    if (useNewInvoke)
    {
      Object result = this.ref.invoke(this, $method_getRuntimeFreeMemory_15, null, -1137980342688905059L);
      return ((Long)result).longValue();
    }
    // Index 15 selects "long getRuntimeFreeMemory()", and the reply is read as a long.
    RemoteCall call = this.ref.newCall(this, operations, 15, -8877763211914282580L);
    this.ref.invoke(call);
    
    long value;
    try
    {
      value = call.getInputStream().readLong();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
    return value;
  }
  
  /**
   * Like getRuntimeFreeMemory, it declares Exception, so it has no wrapping; index 16 selects
   * "long getRuntimeTotalMemory()".
   */
  public long getRuntimeTotalMemory()
    throws Exception
  {
    if (useNewInvoke)
    {
      Object result = this.ref.invoke(this, $method_getRuntimeTotalMemory_16, null, 8447654198443900244L);
      return ((Long)result).longValue();
    }
    RemoteCall call = this.ref.newCall(this, operations, 16, -8877763211914282580L);
    this.ref.invoke(call);
    
    long value;
    try
    {
      value = call.getInputStream().readLong();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
    return value;
  }
  
  public long getStartTime(int index)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The int argument is boxed for the reflective path, just as in getRetries.
        Object result = this.ref.invoke(this, $method_getStartTime_17, new Object[] { new Integer(index) }, 5388591065093767544L);
        
        return ((Long)result).longValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 17, -8877763211914282580L);
      try
      {
        // Index 17 selects "long getStartTime(int)", and its int is written before invoke.
        call.getOutputStream().writeInt(index);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      
      long value;
      try
      {
        value = call.getInputStream().readLong();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean getTracingState()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 18 on the fallback path corresponds to "boolean getTracingState()".
        Object result = this.ref.invoke(this, $method_getTracingState_18, null, -5407832647980317745L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 18, -8877763211914282580L);
      this.ref.invoke(call);
      
      boolean value;
      try
      {
        value = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares Exception, so there is no exception sorting. The String argument is sent as an object
   * rather than a primitive, in both paths.
   */
  public String getVersion(String name)
    throws Exception
  {
    if (useNewInvoke)
    {
      Object result = this.ref.invoke(this, $method_getVersion_19, new Object[] { name }, -751873069427839210L);
      
      return (String)result;
    }
    RemoteCall call = this.ref.newCall(this, operations, 19, -8877763211914282580L);
    try
    {
      // Index 19 selects "java.lang.String getVersion(java.lang.String)". The name is serialized
      // with writeObject, so the server reads one object before replying.
      call.getOutputStream().writeObject(name);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    
    String value;
    try
    {
      value = (String)call.getInputStream().readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
    return value;
  }
  
  public boolean isService()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 20 on the fallback path corresponds to "boolean isService()".
        Object result = this.ref.invoke(this, $method_isService_20, null, -2800363524559046267L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 20, -8877763211914282580L);
      this.ref.invoke(call);
      
      boolean value;
      try
      {
        value = call.getInputStream().readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Void call with no arguments: nothing is written or read, so the fallback path is just newCall,
   * invoke and done.
   */
  public void resetPPM()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The result of invoke is ignored because the method returns void.
        this.ref.invoke(this, $method_resetPPM_21, null, 3947824652943328835L);
        return;
      }
      RemoteCall call = this.ref.newCall(this, operations, 21, -8877763211914282580L);
      this.ref.invoke(call);
      // Releases the call once invoke has returned; there is no reply body to read first.
      this.ref.done(call);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * The only five-argument call. The command and count are primitives, and the three arrays travel
   * as serialized objects. The server must read them in the same order they are written.
   */
  public byte[] sendCommand(int command, byte[] data, int count, byte[][] dataArrays, int[] lengths)
    throws VWException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The two ints are boxed and the arrays are passed as they are, in the same order as the
        // parameter types resolved for this Method.
        Object result = this.ref.invoke(this, $method_sendCommand_22, new Object[] { new Integer(command), data, new Integer(count), dataArrays, lengths }, -1156429294643902135L);
        
        return (byte[])result;
      }
      RemoteCall call = this.ref.newCall(this, operations, 22, -8877763211914282580L);
      try
      {
        // Index 22 selects "byte sendCommand(int, byte[], int, byte[][], int[])[]". The writes go
        // int, object, int, object, object, and changing this order breaks the server's reads.
        ObjectOutput out = call.getOutputStream();
        out.writeInt(command);
        out.writeObject(data);
        out.writeInt(count);
        out.writeObject(dataArrays);
        out.writeObject(lengths);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      
      byte[] value;
      try
      {
        // The reply is one serialized byte array, read with readObject and cast.
        value = (byte[])call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
      return value;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (VWException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares IOException instead of listing RemoteException separately. RemoteException and
   * MarshalException both extend IOException, so the single IOException catch below passes them
   * all through unchanged.
   */
  public void setDebugPPM(boolean enabled)
    throws IOException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The boolean is boxed for the reflective call, and the void result is dropped.
        this.ref.invoke(this, $method_setDebugPPM_23, new Object[] { new Boolean(enabled) }, -6863094085207729603L);
        
        return;
      }
      RemoteCall call = this.ref.newCall(this, operations, 23, -8877763211914282580L);
      try
      {
        // Index 23 selects "void setDebugPPM(boolean)", and its flag is written as a raw boolean.
        call.getOutputStream().writeBoolean(enabled);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      this.ref.done(call);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      // Catches every IOException subtype, including RemoteException, so no separate
      // RemoteException handler is needed.
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setDebugServer(boolean enabled)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 24 on the fallback path matches "void setDebugServer(boolean)".
        this.ref.invoke(this, $method_setDebugServer_24, new Object[] { new Boolean(enabled) }, -3916295829178565205L);
        
        return;
      }
      RemoteCall call = this.ref.newCall(this, operations, 24, -8877763211914282580L);
      try
      {
        call.getOutputStream().writeBoolean(enabled);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      this.ref.done(call);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setLoggingState(boolean enabled)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Resolved from VWRemote; the fallback path below uses index 25, "void
        // setLoggingState(boolean)".
        this.ref.invoke(this, $method_setLoggingState_25, new Object[] { new Boolean(enabled) }, -6414360820481836722L);
        
        return;
      }
      RemoteCall call = this.ref.newCall(this, operations, 25, -8877763211914282580L);
      try
      {
        call.getOutputStream().writeBoolean(enabled);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      this.ref.done(call);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares Exception and so has no catch blocks; any failure reaches the caller as thrown. Index
   * 26 selects "void setMaxProcesses(int)".
   */
  public void setMaxProcesses(int maxProcesses)
    throws VWException, Exception, RemoteException
  {
    if (useNewInvoke)
    {
      this.ref.invoke(this, $method_setMaxProcesses_26, new Object[] { new Integer(maxProcesses) }, 4494379201286663664L);
      
      return;
    }
    RemoteCall call = this.ref.newCall(this, operations, 26, -8877763211914282580L);
    try
    {
      // The new limit is written as a raw int before invoke; the void reply needs no read.
      call.getOutputStream().writeInt(maxProcesses);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }
  
  public void setTracingState(boolean enabled)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Index 27 on the fallback path matches "void setTracingState(boolean)", resolved from
        // VWRemote.
        this.ref.invoke(this, $method_setTracingState_27, new Object[] { new Boolean(enabled) }, 3773198124176940619L);
        
        return;
      }
      RemoteCall call = this.ref.newCall(this, operations, 27, -8877763211914282580L);
      try
      {
        call.getOutputStream().writeBoolean(enabled);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      this.ref.invoke(call);
      this.ref.done(call);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares Exception, so it has no exception sorting. Index 28, the last entry in operations,
   * selects "void stop()", which takes no arguments and returns nothing.
   */
  public void stop()
    throws Exception, RemoteException
  {
    if (useNewInvoke)
    {
      this.ref.invoke(this, $method_stop_28, null, -2856118408655404442L);
      
      return;
    }
    RemoteCall call = this.ref.newCall(this, operations, 28, -8877763211914282580L);
    this.ref.invoke(call);
    this.ref.done(call);
  }
}
