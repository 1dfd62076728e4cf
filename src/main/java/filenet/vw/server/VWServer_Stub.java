/*
 * Client-side proxy for the remote server. Each of its five methods sends its arguments through
 * the RemoteRef inherited from RemoteStub and returns the value the server side writes back. A
 * static initializer decides once, when the class loads, between two calling styles. One is a
 * reflective invoke that passes a Method and a per-method hash. The other opens a RemoteCall by
 * operation index and interface hash and marshals the arguments by hand. In that second style each
 * call goes newCall, write arguments, invoke, read result, then done in a finally block. Operation
 * indexes and argument order must match the server-side skeleton's dispatch.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWMemory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class VWServer_Stub extends RemoteStub
  implements IVWCommand, IVWTerminateServer, IVWMemory, Remote
{

  public VWServer_Stub()
  {
  }

  public VWServer_Stub(RemoteRef ref)
  {
    // Keeps the remote reference that every method below calls through as ref.
    super(ref);
  }

  public long getRuntimeFreeMemory()
    throws Exception
  {
    // useNewInvoke is fixed by the static initializer; when it is true, the index-based path below
    // is never taken.
    if(useNewInvoke)
    {
      // The method has no arguments, so null is passed; the runtime hands the long back boxed,
      // hence the Long cast.
      Object result = ref.invoke(this, methodGetRuntimeFreeMemory, null, -1137980342688905059L);
      return ((Long)result).longValue();
    }
    // Index 0 selects getRuntimeFreeMemory in the operations table; the skeleton checks the
    // interface hash before acting on it.
    RemoteCall call = ref.newCall(this, operations, 0, 6123014136392328232L);
    ref.invoke(call);
    long $result;
    try
    {
      ObjectInput in = call.getInputStream();
      $result = in.readLong();
    }
    catch(IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      // done runs even when reading fails, so the call is always released back to the runtime.
      ref.done(call);
    }
    return $result;
  }

  public long getRuntimeTotalMemory()
    throws Exception
  {
    if(useNewInvoke)
    {
      Object result = ref.invoke(this, methodGetRuntimeTotalMemory, null, 8447654198443900244L);
      return ((Long)result).longValue();
    }
    RemoteCall call = ref.newCall(this, operations, 1, 6123014136392328232L);
    ref.invoke(call);
    long $result;
    try
    {
      ObjectInput in = call.getInputStream();
      $result = in.readLong();
    }
    catch(IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      ref.done(call);
    }
    return $result;
  }

  public String getVersion(String param)
    throws Exception
  {
    if(useNewInvoke)
    {
      Object args[] = {
        param
      };
      Object result = ref.invoke(this, methodGetVersion, args, -751873069427839210L);
      return (String)result;
    }
    RemoteCall call = ref.newCall(this, operations, 2, 6123014136392328232L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      // The argument must be written before invoke, which sends the call and waits for the reply.
      out.writeObject(param);
    }
    catch(IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    ref.invoke(call);
    String $result;
    try
    {
      ObjectInput in = call.getInputStream();
      $result = (String)in.readObject();
    }
    catch(IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch(ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      ref.done(call);
    }
    return $result;
  }

  public byte[] sendCommand(int firstInt, byte bytes[], int secondInt, byte byteArrays[][], int ints[])
    throws VWException, RemoteException
  {
    
    // Wraps both calling paths so that exceptions the signature does not declare can be converted
    // below.
    try
    {
      if(useNewInvoke)
      {
        // The int arguments are boxed because the reflective invoke takes an Object array.
        Object args[] = {
          new Integer(firstInt), bytes, new Integer(secondInt), byteArrays, ints
        };
        Object result = ref.invoke(this, methodSendCommand, args, -1156429294643902135L);
        return (byte[])result;
      }
      RemoteCall call = ref.newCall(this, operations, 3, 6123014136392328232L);
      try
      {
        ObjectOutput out = call.getOutputStream();
        // Write order int, byte[], int, byte[][], int[] must match the read order in the
        // skeleton's case 3.
        out.writeInt(firstInt);
        out.writeObject(bytes);
        out.writeInt(secondInt);
        out.writeObject(byteArrays);
        out.writeObject(ints);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      byte $result[];
      try
      {
        ObjectInput in = call.getInputStream();
        $result = (byte[])in.readObject();
      }
      catch(IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch(ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return $result;
    }
    catch(RuntimeException e)
    {
      // RuntimeException, RemoteException and VWException pass through unchanged. These clauses
      // must come before the final Exception clause, which would otherwise capture them.
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(VWException e)
    {
      throw e;
    }
    catch(Exception e)
    {
      // Any other checked exception, which the signature cannot declare, is wrapped in
      // UnexpectedException, itself a RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public boolean terminateServer(boolean flag)
    throws RemoteException
  {
    try
    {
      if(useNewInvoke)
      {
        // flag is boxed into a Boolean for the reflective call, and the Boolean result is unboxed
        // on return.
        Object args[] = {
          new Boolean(flag)
        };
        Object result = ref.invoke(this, methodTerminateServer, args, 7732053453511776888L);
        return ((Boolean)result).booleanValue();
      }
      RemoteCall call = ref.newCall(this, operations, 4, 6123014136392328232L);
      try
      {
        ObjectOutput out = call.getOutputStream();
        out.writeBoolean(flag);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      boolean $result;
      try
      {
        ObjectInput in = call.getInputStream();
        $result = in.readBoolean();
      }
      catch(IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        ref.done(call);
      }
      return $result;
    }
    catch(RuntimeException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Exception e)
    {
      // terminateServer declares only RemoteException, so every other checked exception is wrapped
      // here.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the static initializer needs no
   * checked-exception handling for it.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Must list the methods in the same order as the skeleton's table, because index-based calls
   * send only the position.
   */
  private static final Operation operations[] = {
    new Operation("long getRuntimeFreeMemory()"), new Operation("long getRuntimeTotalMemory()"), new Operation("java.lang.String getVersion(java.lang.String)"), new Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]"), new Operation("boolean terminateServer(boolean)")
  };
  private static final long interfaceHash = 6123014136392328232L;
  /**
   * Fixed explicitly, so Java serialization does not compute a value from the class shape.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Set once in the static initializer and shared by all stub instances.
   */
  private static boolean useNewInvoke;
  private static Method methodGetRuntimeFreeMemory;
  private static Method methodGetRuntimeTotalMemory;
  private static Method methodGetVersion;
  private static Method methodSendCommand;
  private static Method methodTerminateServer;
  /**
   * These Class fields are filled lazily by the static initializer: each is loaded through
   * loadClass only while it is still null, then reused.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class ivwMemoryClass;
  static Class stringClass;
  static Class ivwCommandClass;
  static Class byteArrayClass;
  static Class byteArray2DClass;
  static Class intArrayClass;
  static Class ivwTerminateServerClass;

  // Use the method-based invoke when RemoteRef supports it, otherwise fall back to operation numbers
  static 
  {
    // getMethod succeeds only if RemoteRef declares invoke(Remote, Method, Object[], long);
    // otherwise NoSuchMethodException lands in the catch below.
    try
    {
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
        remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE
      });
      // The flag is set before the lookups below. Each lookup resolves a remote method on the
      // interface that declares it, and the resulting Method objects are what the reflective
      // invoke sends.
      useNewInvoke = true;
      methodGetRuntimeFreeMemory = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = loadClass("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeFreeMemory", new Class[0]);
      methodGetRuntimeTotalMemory = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = loadClass("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeTotalMemory", new Class[0]);
      methodGetVersion = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = loadClass("filenet.vw.base.IVWMemory"))).getMethod("getVersion", new Class[] {
        stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))
      });
      methodSendCommand = (ivwCommandClass != null ? ivwCommandClass : (ivwCommandClass = loadClass("filenet.vw.server.IVWCommand"))).getMethod("sendCommand", new Class[] {
        Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")), Integer.TYPE, byteArray2DClass != null ? byteArray2DClass : (byteArray2DClass = loadClass("[[B")), intArrayClass != null ? intArrayClass : (intArrayClass = loadClass("[I"))
      });
      methodTerminateServer = (ivwTerminateServerClass != null ? ivwTerminateServerClass : (ivwTerminateServerClass = loadClass("filenet.vw.server.IVWTerminateServer"))).getMethod("terminateServer", new Class[] {
        Boolean.TYPE
      });
    }
    catch(NoSuchMethodException e)
    {
      // Without the reflective invoke, every method uses the operations table and the interface
      // hash instead.
      useNewInvoke = false;
    }
  }
}
