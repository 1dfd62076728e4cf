/*
 * Client-side RMI proxy that implements IVWConsole and IVWTaskProcessLookup by forwarding each
 * call through the inherited remote reference ref. Every method picks a protocol from the static
 * useNewInvoke flag. It uses either the reflective ref.invoke with a Method object and per-method
 * hash, or the older sequence of newCall with an operation index and the interface hash, writing
 * arguments, invoke, reading the result, then done. The static initializer sets the flag by
 * probing RemoteRef and resolving the Method objects. Operation indices, argument order and
 * encodings mirror VWTaskBaseNode_Skel.dispatch, which decodes them on the server.
 */
package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWConsole;
import filenet.vw.base.logging.Level;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class VWTaskBaseNode_Stub extends RemoteStub
    implements IVWConsole, IVWTaskProcessLookup
{

    /**
     * Indices into this table are the operation numbers passed to newCall. The order must match
     * the skeleton's table and switch.
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String getConsoleName()"), new Operation("boolean getLoggingState()"), new Operation("java.util.Vector getProperties()"), new Operation("boolean getTracingState()"), new Operation("java.lang.Object lookupTaskProcess()"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)"), new Operation("void writeException(java.lang.Exception, java.lang.String)"), new Operation("void writeMessage(filenet.vw.base.logging.Level, java.lang.String)")
    };
    /**
     * Interface hash sent with every old-protocol call; the skeleton rejects the call with
     * SkeletonMismatchException if it differs.
     */
    private static final long interfaceHash = -7190301596618772706L;
    /**
     * Needed because stubs are serialized when passed between JVMs; RemoteStub is Serializable
     * through RemoteObject.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Stays false unless the static initializer finds the reflective invoke and resolves every
     * Method below. While false, all calls use the operation-number protocol.
     */
    private static boolean useNewInvoke = false;
    /**
     * These Method objects are only read when useNewInvoke is true, which happens only after all
     * of them have been resolved.
     */
    private static Method getConsoleNameMethod;
    private static Method getLoggingStateMethod;
    private static Method getPropertiesMethod;
    private static Method getTracingStateMethod;
    private static Method lookupTaskProcessMethod;
    private static Method setLoggingStateMethod;
    private static Method setTracingStateMethod;
    private static Method writeExceptionMethod;
    private static Method writeMessageMethod;
    /**
     * Class objects cached by the static initializer. Each is loaded on first use through the null
     * check and then reused, for example vwRemoteClass for five method lookups.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class ivwConsoleClass;
    static Class vwRemoteClass;
    static Class ivwTaskProcessLookupClass;
    static Class exceptionClass;
    static Class stringClass;
    static Class levelClass;


    public VWTaskBaseNode_Stub() {}

    /**
     * Keeps the remote reference through which every method below sends its call.
     */
    public VWTaskBaseNode_Stub(RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    /**
     * Fetches the console name from the remote node. Unmarshalling failures become
     * UnmarshalException, and exceptions not declared here are wrapped in UnexpectedException.
     */
    public String getConsoleName()
    throws VWException, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // No arguments are sent, so the args array is null. The server picks the method by
                // this per-method hash.
                Object result = ref.invoke(this, getConsoleNameMethod, null, 540765184025109963L);
                return (String)result;
            }
            // Operation 0 takes no arguments, so nothing is written between newCall and invoke.
            RemoteCall call = ref.newCall(this, operations, 0, -7190301596618772706L);
            ref.invoke(call);
            try
            {
                ObjectInput in = call.getInputStream();
                // The result is read with readObject to match the skeleton's writeObject. The cast
                // fails if the server returned a non-String.
                Object result = in.readObject();
                return (String)result;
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
                // done runs in finally, so the call is finished on both the success and the
                // unmarshalling-failure paths.
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean getLoggingState()
    throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, getLoggingStateMethod, null, 3750920428518323894L);
                // The reflective path returns the primitive result boxed as a Boolean, so it is
                // unboxed here.
                return ((Boolean)result).booleanValue();
            }
            RemoteCall call = ref.newCall(this, operations, 1, -7190301596618772706L);
            ref.invoke(call);
            try
            {
                ObjectInput in = call.getInputStream();
                // readBoolean matches the skeleton's writeBoolean. A read of a different type
                // would misinterpret the stream.
                boolean loggingState = in.readBoolean();
                return loggingState;
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Vector getProperties()
    throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, getPropertiesMethod, null, 5320630761360318182L);
                return (Vector)result;
            }
            RemoteCall call = ref.newCall(this, operations, 2, -7190301596618772706L);
            ref.invoke(call);
            try
            {
                ObjectInput in = call.getInputStream();
                Object result = in.readObject();
                return (Vector)result;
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean getTracingState()
    throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object result = ref.invoke(this, getTracingStateMethod, null, -5407832647980317745L);
                return ((Boolean)result).booleanValue();
            }
            RemoteCall call = ref.newCall(this, operations, 3, -7190301596618772706L);
            ref.invoke(call);
            try
            {
                ObjectInput in = call.getInputStream();
                boolean tracingState = in.readBoolean();
                return tracingState;
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote node's task-process object. Because the method declares Exception, it has
     * no wrapping catch and every exception reaches the caller as thrown.
     */
    public Object lookupTaskProcess()
    throws Exception
    {
        if(useNewInvoke)
        {
            Object result = ref.invoke(this, lookupTaskProcessMethod, null, 6302984202711035745L);
            return result;
        }
        RemoteCall call = ref.newCall(this, operations, 4, -7190301596618772706L);
        ref.invoke(call);
        try
        {
            ObjectInput in = call.getInputStream();
            Object result = in.readObject();
            return result;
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
    }

    public void setLoggingState(boolean enabled)
    throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object args[] = new Object[1];
                // The reflective protocol takes arguments as objects, so the boolean is boxed.
                args[0] = new Boolean(enabled);
                ref.invoke(this, setLoggingStateMethod, args, -6414360820481836722L);
            }
            else
            {
                // Arguments are marshalled onto the call's output stream before invoke sends it. A
                // void result means nothing is read back before done.
                RemoteCall call = ref.newCall(this, operations, 5, -7190301596618772706L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // Written as a primitive because the skeleton reads it with readBoolean.
                    out.writeBoolean(enabled);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // done is reached only when invoke returns normally.
                ref.done(call);
            }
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void setTracingState(boolean enabled)
    throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object args[] = new Object[1];
                args[0] = new Boolean(enabled);
                ref.invoke(this, setTracingStateMethod, args, 3773198124176940619L);
            }
            else
            {
                RemoteCall call = ref.newCall(this, operations, 6, -7190301596618772706L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean(enabled);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void writeException(Exception exception, String message)
    throws VWException, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object args[] = new Object[2];
                args[0] = exception;
                args[1] = message;
                ref.invoke(this, writeExceptionMethod, args, -9195994494351542224L);
            }
            else
            {
                RemoteCall call = ref.newCall(this, operations, 7, -7190301596618772706L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // The exception goes first and the message second, matching the skeleton's
                    // read order. An exception that holds a non-serializable field fails here and
                    // is reported as MarshalException.
                    out.writeObject(exception);
                    out.writeObject(message);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a level and message to the remote node's writeMessage. The arguments are encoded with
     * writeObject in the order the skeleton reads them.
     */
    public void writeMessage(Level level, String message)
    throws VWException, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object args[] = new Object[2];
                args[0] = level;
                args[1] = message;
                ref.invoke(this, writeMessageMethod, args, -580340647987023088L);
            }
            else
            {
                RemoteCall call = ref.newCall(this, operations, 8, -7190301596618772706L);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // Level is written with writeObject, so it must be serializable for the call
                    // to marshal.
                    out.writeObject(level);
                    out.writeObject(message);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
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
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Because that is an Error, the static
     * initializer's NoSuchMethodException handler does not catch it, and class initialization
     * fails instead.
     */
    static Class classForName(String className)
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

    // Uses the method-based invoke protocol when RemoteRef supports it
    static 
    {
        // Probes whether RemoteRef has invoke(Remote, Method, Object[], long). If it does, the
        // initializer resolves the nine remote methods on their declaring interfaces.
        try
        {
            if(remoteRefClass == null)
                remoteRefClass = classForName("java.rmi.server.RemoteRef");
            Class invokeParams[] = {
                remoteClass == null ? (remoteClass = classForName("java.rmi.Remote")) : remoteClass, methodClass == null ? (methodClass = classForName("java.lang.reflect.Method")) : methodClass, objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, Long.TYPE
            };
            // getMethod throws NoSuchMethodException when RemoteRef lacks the four-argument
            // invoke, which jumps straight to the catch with the flag still false.
            remoteRefClass.getMethod("invoke", invokeParams);
            // The flag is set before the method lookups. The catch below clears it again if any of
            // them fails.
            useNewInvoke = true;
            Class getConsoleNameOwner = ivwConsoleClass == null ? (ivwConsoleClass = classForName("filenet.vw.base.IVWConsole")) : ivwConsoleClass;
            Class getConsoleNameParams[] = new Class[0];
            getConsoleNameMethod = getConsoleNameOwner.getMethod("getConsoleName", getConsoleNameParams);
            // The logging, tracing and properties methods are looked up on
            // filenet.vw.rmi.VWRemote, so that type must declare them with exactly these parameter
            // lists.
            Class getLoggingStateOwner = vwRemoteClass == null ? (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote")) : vwRemoteClass;
            Class getLoggingStateParams[] = new Class[0];
            getLoggingStateMethod = getLoggingStateOwner.getMethod("getLoggingState", getLoggingStateParams);
            Class getPropertiesOwner = vwRemoteClass == null ? (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote")) : vwRemoteClass;
            Class getPropertiesParams[] = new Class[0];
            getPropertiesMethod = getPropertiesOwner.getMethod("getProperties", getPropertiesParams);
            Class getTracingStateOwner = vwRemoteClass == null ? (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote")) : vwRemoteClass;
            Class getTracingStateParams[] = new Class[0];
            getTracingStateMethod = getTracingStateOwner.getMethod("getTracingState", getTracingStateParams);
            Class lookupTaskProcessOwner = ivwTaskProcessLookupClass == null ? (ivwTaskProcessLookupClass = classForName("filenet.vw.apps.taskman.IVWTaskProcessLookup")) : ivwTaskProcessLookupClass;
            Class lookupTaskProcessParams[] = new Class[0];
            lookupTaskProcessMethod = lookupTaskProcessOwner.getMethod("lookupTaskProcess", lookupTaskProcessParams);
            Class setLoggingStateOwner = vwRemoteClass == null ? (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote")) : vwRemoteClass;
            Class setLoggingStateParams[] = new Class[1];
            setLoggingStateParams[0] = Boolean.TYPE;
            setLoggingStateMethod = setLoggingStateOwner.getMethod("setLoggingState", setLoggingStateParams);
            Class setTracingStateOwner = vwRemoteClass == null ? (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote")) : vwRemoteClass;
            Class setTracingStateParams[] = new Class[1];
            setTracingStateParams[0] = Boolean.TYPE;
            setTracingStateMethod = setTracingStateOwner.getMethod("setTracingState", setTracingStateParams);
            Class writeExceptionOwner = ivwConsoleClass == null ? (ivwConsoleClass = classForName("filenet.vw.base.IVWConsole")) : ivwConsoleClass;
            Class writeExceptionParams[] = new Class[2];
            writeExceptionParams[0] = exceptionClass == null ? (exceptionClass = classForName("java.lang.Exception")) : exceptionClass;
            writeExceptionParams[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            writeExceptionMethod = writeExceptionOwner.getMethod("writeException", writeExceptionParams);
            Class writeMessageOwner = ivwConsoleClass == null ? (ivwConsoleClass = classForName("filenet.vw.base.IVWConsole")) : ivwConsoleClass;
            Class writeMessageParams[] = new Class[2];
            writeMessageParams[0] = levelClass == null ? (levelClass = classForName("filenet.vw.base.logging.Level")) : levelClass;
            writeMessageParams[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            writeMessageMethod = writeMessageOwner.getMethod("writeMessage", writeMessageParams);
        }
        catch(NoSuchMethodException e)
        {
            // Reached after a failed lookup that may have followed setting the flag, so the stub
            // falls back to the operation-number protocol for every method.
            useNewInvoke = false;
        }
    }
}
