/*
 * Client-side proxy for a remote router object: each public method forwards one call over Java RMI
 * through the inherited RemoteRef and returns the server's reply. The static initializer checks
 * once whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long). If it does,
 * and every per-method Method lookup succeeds, useNewInvoke is true and each method hands its
 * cached Method handle and its own hash to that invoke. Otherwise each method uses the stream
 * protocol: newCall with its index into the operations table, write the arguments, invoke, read
 * the result, then done. The operations table, the cached Method handles and the useNewInvoke flag
 * are shared by all methods and are fixed once class initialization ends.
 */
package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWMemory;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.IVWRouter;
import filenet.vw.server.VWLogonCredentials;

import java.io.IOException;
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
import java.util.Vector;

/**
 * A caller can hold this object as IVWCommand, IVWRouter or IVWMemory. Every interface method is a
 * final forwarder, and the only instance state is the inherited ref.
 */
public final class VWRouter_Stub extends RemoteStub implements IVWCommand, IVWRouter, IVWMemory, Remote {
    /**
     * The stream path passes a method's index in this table to newCall, so entry order must stay
     * as it is: getAllServers is 0, getToken 17, sendCommand 20, stop 25. Each string gives return
     * type, name and parameter types, with an array return written as [] after the parameter list.
     * Inserting or reordering entries would make the server dispatch a different method.
     */
    private static final Operation[] operations = {new Operation("filenet.vw.server.IVWCommand getAllServers(java.lang.String)[]"), new Operation("filenet.vw.server.VWLogonCredentials getAuthorization(java.lang.String)"), new Operation(
            "long getConnectRetryTime()"), new Operation("filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()"), new Operation("int getDebugLevel()"), new Operation("int getIsolatedRegion()"), new Operation("boolean getLoggingState()"),
            new Operation("int getPPMPort()"), new Operation("java.util.Vector getProperties()"), new Operation("int getRMIBacklog()"), new Operation("java.lang.String getRouterName()"), new Operation("int getRouterPort()"),
            new Operation("int getRunState()"), new Operation("long getRuntimeFreeMemory()"), new Operation("long getRuntimeTotalMemory()"), new Operation("java.lang.String getServiceURL()"),
            new Operation("filenet.vw.server.IVWCommand getSession(java.lang.String)"), new Operation("java.lang.String getToken(java.lang.String, java.lang.String)"), new Operation("boolean getTracingState()"),
            new Operation("java.lang.String getVersion(java.lang.String)"), new Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]"), new Operation("void setConnectRetryTime(long)"),
            new Operation("void setDebugLevel(int)"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)"), new Operation("void stop()")};
    /**
     * Every newCall below passes a literal with this same value, so the field and those literals
     * must change together.
     */
    private static final long interfaceHash = -2256877825955132747L;
    /**
     * Stubs travel by serialization, and a peer whose copy of this class has a different
     * serialVersionUID cannot deserialize the stub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Chooses the call path in every method. It is false by default and assigned only in the
     * static initializer, so it does not change after class initialization.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles for the reflective path, one per remote method, filled by the static
     * initializer from the interface it names for each. They are read only when useNewInvoke is
     * true.
     */
    private static Method stopMethod;
    private static Method getAuthorizationMethod;
    private static Method getConnectRetryTimeMethod;
    private static Method sendCommandMethod;
    private static Method getSessionMethod;
    private static Method setConnectRetryTimeMethod;
    private static Method getVersionMethod;
    private static Method getRunStateMethod;
    private static Method getLoggingStateMethod;
    private static Method getIsolatedRegionMethod;
    private static Method setTracingStateMethod;
    private static Method setDebugLevelMethod;
    private static Method getTokenMethod;
    private static Method getRuntimeFreeMemoryMethod;
    private static Method getRouterPortMethod;
    private static Method setLoggingStateMethod;
    private static Method getServiceURLMethod;
    private static Method getTracingStateMethod;
    private static Method getRuntimeTotalMemoryMethod;
    private static Method getRouterNameMethod;
    private static Method getPPMPortMethod;
    private static Method getDebugLevelMethod;
    private static Method getPropertiesMethod;
    private static Method getRMIBacklogMethod;
    private static Method getConsoleHandlerMethod;
    private static Method getAllServersMethod;
    /**
     * Class objects resolved lazily through classForName. Each lookup in the static initializer
     * reuses the field if it is set, otherwise loads the class and stores it, so an interface used
     * many times, such as IVWRouter, is loaded once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class ivwRouterClass;
    static Class stringClass;
    static Class vwRemoteClass;
    static Class ivwMemoryClass;
    static Class ivwCommandClass;
    static Class byteArrayClass;
    static Class byteArrayArrayClass;
    static Class intArrayClass;

    /**
     * Returns the IVWCommand array the server answers for filterName. Every declared failure
     * surfaces as RuntimeException, RemoteException or VWException.
     */
    public final IVWCommand[] getAllServers(String filterName) throws VWException, RemoteException {
        try {
            // On the reflective path RemoteRef marshals the argument array itself, and the
            // returned Object is cast to the declared array type.
            if (useNewInvoke)
                return (IVWCommand[]) ref.invoke(this, getAllServersMethod, new Object[] {filterName}, -2299820596623031147L);
            // Stream path: operation 0 selects the getAllServers entry of operations.
            RemoteCall call = ref.newCall(this, operations, 0, -2256877825955132747L);
            try {
                // An IOException while writing becomes MarshalException, which is itself a
                // RemoteException.
                call.getOutputStream().writeObject(filterName);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            // Sends the request and waits for the reply; an exception raised on the server is
            // rethrown from this call.
            ref.invoke(call);
            try {
                // readObject fails on a broken stream or on a class the client cannot load, and
                // both cases become UnmarshalException.
                IVWCommand result[] = (IVWCommand[]) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                // Sits in finally, so done releases the call both after a good read and after an
                // unmarshalling failure.
                ref.done(call);
            }
        } catch (RuntimeException re) {
            // RuntimeException and RemoteException, including the Marshal and Unmarshal exceptions
            // thrown above, pass through unchanged. These catches must precede the Exception
            // catch, which would otherwise wrap them.
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            // VWException is the checked application exception this method declares, so it is also
            // rethrown as is.
            throw rme;
        } catch (Exception exception) {
            // Any other checked exception can occur because ref.invoke declares Exception. It is
            // wrapped in UnexpectedException so that the throws clause still holds.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same shape as getAllServers but with operation 1. The credentials object is deserialized on
     * the client, so VWLogonCredentials must be loadable here or the call ends in
     * UnmarshalException.
     */
    public final VWLogonCredentials getAuthorization(String filterName) throws VWException, RemoteException {
        try {
            if (useNewInvoke)
                return (VWLogonCredentials) ref.invoke(this, getAuthorizationMethod, new Object[] {filterName}, 279850830319714109L);
            // Index 1 of operations is the getAuthorization entry with one String parameter.
            RemoteCall call = ref.newCall(this, operations, 1, -2256877825955132747L);
            try {
                call.getOutputStream().writeObject(filterName);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                VWLogonCredentials result = (VWLogonCredentials) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            throw rme;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 2 takes no arguments, so nothing is written before invoke.
     */
    public final long getConnectRetryTime() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Long) ref.invoke(this, getConnectRetryTimeMethod, null, 1986694338990941307L)).longValue();
            RemoteCall call = ref.newCall(this, operations, 2, -2256877825955132747L);
            ref.invoke(call);
            try {
                // Primitive returns are read with the matching DataInput method rather than
                // readObject, so ClassNotFoundException cannot arise and only IOException is
                // caught.
                long l = call.getInputStream().readLong();
                return l;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 3. The handler is read with readObject, so a handler class missing on the client
     * gives ClassNotFoundException, mapped to UnmarshalException.
     */
    public final IVWConsoleHandler getConsoleHandler() throws RemoteException {
        try {
            if (useNewInvoke)
                return (IVWConsoleHandler) ref.invoke(this, getConsoleHandlerMethod, null, -1886899680949922587L);
            RemoteCall call = ref.newCall(this, operations, 3, -2256877825955132747L);
            ref.invoke(call);
            try {
                IVWConsoleHandler result = (IVWConsoleHandler) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 4. No argument is sent, and the int reply is read raw on the stream path.
     */
    public final int getDebugLevel() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getDebugLevelMethod, null, 8250172403747277032L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 4, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 5, an int with no arguments, read the same way as getDebugLevel.
     */
    public final int getIsolatedRegion() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getIsolatedRegionMethod, null, -399054595797766634L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 5, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 6. Its Method handle comes from VWRemote rather than IVWRouter.
     */
    public final boolean getLoggingState() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Boolean) ref.invoke(this, getLoggingStateMethod, null, 3750920428518323894L)).booleanValue();
            RemoteCall call = ref.newCall(this, operations, 6, -2256877825955132747L);
            ref.invoke(call);
            try {
                // A boolean return is read with readBoolean, not as a Boolean object.
                boolean flag = call.getInputStream().readBoolean();
                return flag;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 7, an int with no arguments.
     */
    public final int getPPMPort() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getPPMPortMethod, null, 474851373790405074L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 7, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 8. The Vector is returned exactly as deserialized, with no check on its element
     * types.
     */
    public final Vector getProperties() throws RemoteException {
        try {
            if (useNewInvoke)
                return (Vector) ref.invoke(this, getPropertiesMethod, null, 5320630761360318182L);
            RemoteCall call = ref.newCall(this, operations, 8, -2256877825955132747L);
            ref.invoke(call);
            try {
                Vector result = (Vector) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 9, an int with no arguments.
     */
    public final int getRMIBacklog() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getRMIBacklogMethod, null, 7737228201900300779L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 9, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 10. A String reply is read with readObject, so a null sent by the server comes
     * back as null.
     */
    public final String getRouterName() throws RemoteException {
        try {
            if (useNewInvoke)
                return (String) ref.invoke(this, getRouterNameMethod, null, -7679213234371598080L);
            RemoteCall call = ref.newCall(this, operations, 10, -2256877825955132747L);
            ref.invoke(call);
            try {
                String result = (String) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 11, an int with no arguments.
     */
    public final int getRouterPort() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getRouterPortMethod, null, -619727308255145956L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 11, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 12, an int with no arguments.
     */
    public final int getRunState() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Integer) ref.invoke(this, getRunStateMethod, null, 6893416735665575067L)).intValue();
            RemoteCall call = ref.newCall(this, operations, 12, -2256877825955132747L);
            ref.invoke(call);
            try {
                int i = call.getInputStream().readInt();
                return i;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 13. This method declares throws Exception and has no outer catch, so every
     * failure, including checked exceptions raised by the server, reaches the caller unwrapped
     * instead of as UnexpectedException.
     */
    public final long getRuntimeFreeMemory() throws Exception {
        if (useNewInvoke)
            return ((Long) ref.invoke(this, getRuntimeFreeMemoryMethod, null, -1137980342688905059L)).longValue();
        RemoteCall call = ref.newCall(this, operations, 13, -2256877825955132747L);
        ref.invoke(call);
        try {
            long l = call.getInputStream().readLong();
            return l;
        } catch (IOException ie) {
            throw new UnmarshalException("error unmarshalling return", ie);
        } finally {
            // done still runs after a failed readLong because it sits in finally.
            ref.done(call);
        }
    }

    /**
     * Operation 14. Exception handling is the same as getRuntimeFreeMemory: nothing is wrapped,
     * and failures propagate as thrown.
     */
    public final long getRuntimeTotalMemory() throws Exception {
        if (useNewInvoke)
            return ((Long) ref.invoke(this, getRuntimeTotalMemoryMethod, null, 8447654198443900244L)).longValue();
        RemoteCall call = ref.newCall(this, operations, 14, -2256877825955132747L);
        ref.invoke(call);
        try {
            long l = call.getInputStream().readLong();
            return l;
        } catch (IOException ie) {
            throw new UnmarshalException("error unmarshalling return", ie);
        } finally {
            ref.done(call);
        }
    }

    /**
     * Operation 15, a String read with readObject and no arguments sent.
     */
    public final String getServiceURL() throws RemoteException {
        try {
            if (useNewInvoke)
                return (String) ref.invoke(this, getServiceURLMethod, null, -7226092378087438704L);
            RemoteCall call = ref.newCall(this, operations, 15, -2256877825955132747L);
            ref.invoke(call);
            try {
                String result = (String) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 16. If the server returns an exported remote object, the caller receives a stub
     * for it rather than a copy.
     */
    public final IVWCommand getSession(String filterName) throws VWException, RemoteException {
        try {
            if (useNewInvoke)
                return (IVWCommand) ref.invoke(this, getSessionMethod, new Object[] {filterName}, 7902185880336881441L);
            RemoteCall call = ref.newCall(this, operations, 16, -2256877825955132747L);
            try {
                call.getOutputStream().writeObject(filterName);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                IVWCommand result = (IVWCommand) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            throw rme;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 17. For example, getToken("a", "b") on the stream path selects the
     * getToken(String, String) entry, writes "a" then "b", and reads the String reply.
     */
    public final String getToken(String tokenName, String sessionName) throws VWException, RemoteException {
        try {
            if (useNewInvoke)
                return (String) ref.invoke(this, getTokenMethod, new Object[] {tokenName, sessionName}, 285309325335967875L);
            RemoteCall call = ref.newCall(this, operations, 17, -2256877825955132747L);
            try {
                // tokenName is written before sessionName because the server reads the values in
                // parameter order; swapping the writes would swap them on the server.
                ObjectOutput out = call.getOutputStream();
                out.writeObject(tokenName);
                out.writeObject(sessionName);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                String result = (String) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            throw rme;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 18. The Method handle is looked up on VWRemote, and the boolean is read raw.
     */
    public final boolean getTracingState() throws RemoteException {
        try {
            if (useNewInvoke)
                return ((Boolean) ref.invoke(this, getTracingStateMethod, null, -5407832647980317745L)).booleanValue();
            RemoteCall call = ref.newCall(this, operations, 18, -2256877825955132747L);
            ref.invoke(call);
            try {
                boolean flag = call.getInputStream().readBoolean();
                return flag;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 19, with its handle from IVWMemory. Like the memory getters it declares throws
     * Exception and does not wrap failures.
     */
    public final String getVersion(String fileName) throws Exception {
        if (useNewInvoke)
            return (String) ref.invoke(this, getVersionMethod, new Object[] {fileName}, -751873069427839210L);
        RemoteCall call = ref.newCall(this, operations, 19, -2256877825955132747L);
        try {
            call.getOutputStream().writeObject(fileName);
        } catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        try {
            String result = (String) call.getInputStream().readObject();
            return result;
        } catch (IOException ie) {
            throw new UnmarshalException("error unmarshalling return", ie);
        } catch (ClassNotFoundException cnf) {
            throw new UnmarshalException("error unmarshalling return", cnf);
        } finally {
            ref.done(call);
        }
    }

    /**
     * Operation 20. The stream path sends five arguments and receives a byte array.
     */
    public final byte[] sendCommand(int ldwID, byte commandData[], int bufferSize, byte buffers[][], int sizes[]) throws VWException, RemoteException {
        try {
            if (useNewInvoke)
                return (byte[]) ref.invoke(this, sendCommandMethod, new Object[] {new Integer(ldwID), commandData, new Integer(bufferSize), buffers, sizes}, -1156429294643902135L);
            RemoteCall call = ref.newCall(this, operations, 20, -2256877825955132747L);
            try {
                ObjectOutput out = call.getOutputStream();
                // ldwID and bufferSize go out as raw ints, and commandData, buffers and sizes as
                // objects. This follows each parameter's declared type and order, and the server
                // reads them back in that sequence.
                out.writeInt(ldwID);
                out.writeObject(commandData);
                out.writeInt(bufferSize);
                out.writeObject(buffers);
                out.writeObject(sizes);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                // The reply is a newly deserialized byte array. buffers and sizes are sent by
                // copy, so changes the server makes to them do not reach the caller's arrays.
                byte result[] = (byte[]) call.getInputStream().readObject();
                return result;
            } catch (IOException ie) {
                throw new UnmarshalException("error unmarshalling return", ie);
            } catch (ClassNotFoundException cnf) {
                throw new UnmarshalException("error unmarshalling return", cnf);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            throw rme;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 21. The argument goes out as a raw long, and no reply value is read.
     */
    public final void setConnectRetryTime(long connectRetryTimeSecs) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long is boxed as Long. The reflective result is discarded because the method
                // is void.
                ref.invoke(this, setConnectRetryTimeMethod, new Object[] {new Long(connectRetryTimeSecs)}, -8614719279322089737L);
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 21, -2256877825955132747L);
            try {
                call.getOutputStream().writeLong(connectRetryTimeSecs);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            // With no return value to read, done follows invoke directly.
            ref.done(call);
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 22. debugLevel is sent as a raw int; there is no reply value.
     */
    public final void setDebugLevel(int debugLevel) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, setDebugLevelMethod, new Object[] {new Integer(debugLevel)}, 4300081604050436896L);
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 22, -2256877825955132747L);
            try {
                call.getOutputStream().writeInt(debugLevel);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 23. loggingState goes out with writeBoolean, and its reflective handle comes from
     * VWRemote.
     */
    public final void setLoggingState(boolean loggingState) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The boolean is boxed for the reflective argument array.
                ref.invoke(this, setLoggingStateMethod, new Object[] {new Boolean(loggingState)}, -6414360820481836722L);
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 23, -2256877825955132747L);
            try {
                call.getOutputStream().writeBoolean(loggingState);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 24, built like setLoggingState and also resolved on VWRemote.
     */
    public final void setTracingState(boolean tracingState) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, setTracingStateMethod, new Object[] {new Boolean(tracingState)}, 3773198124176940619L);
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 24, -2256877825955132747L);
            try {
                call.getOutputStream().writeBoolean(tracingState);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 25. It sends no arguments and reads no reply, so only exceptions raised by the
     * server come back.
     */
    public final void stop() throws VWException, RemoteException {
        try {
            if (useNewInvoke) {
                // null stands for the empty argument list of a no-parameter method.
                ref.invoke(this, stopMethod, null, -2856118408655404442L);
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 25, -2256877825955132747L);
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException re) {
            throw re;
        } catch (RemoteException re1) {
            throw re1;
        } catch (VWException rme) {
            throw rme;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Leaves the inherited ref unset. Every remote method dereferences ref, so calling one before
     * ref is assigned, for example by RemoteObject's deserialization, throws NullPointerException.
     */
    public VWRouter_Stub() {

    }

    /**
     * Binds the stub to an existing remote reference, and all calls go through it.
     */
    public VWRouter_Stub(RemoteRef ref) {
        super(ref);
    }

    // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-based calls
    static {
        // The first getMethod is only a probe: its result is discarded, and NoSuchMethodException
        // means RemoteRef lacks the reflective invoke.
        try {
            // Shared empty parameter-type array for every no-argument lookup below.
            Class noParams[] = new Class[0];

            (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
                    remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
                    methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
                    objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE});
            // Set before the per-method lookups. If any of them throws NoSuchMethodException, the
            // catch resets the flag to false, so the reflective path is used only when every
            // handle was found.
            useNewInvoke = true;

            // Most handles are resolved on IVWRouter, and the lazy field means that interface is
            // loaded on its first use here.
            stopMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("stop", noParams);

            getAuthorizationMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getAuthorization",
                    new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});

            getConnectRetryTimeMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getConnectRetryTime", noParams);

            // sendCommand is resolved on IVWCommand with parameter types int, byte[], int,
            // byte[][] and int[]. The array classes are loaded by their binary names.
            sendCommandMethod = (ivwCommandClass != null ? ivwCommandClass : (ivwCommandClass = classForName("filenet.vw.server.IVWCommand"))).getMethod("sendCommand",
                    new Class[] {Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Integer.TYPE,
                            byteArrayArrayClass != null ? byteArrayArrayClass : (byteArrayArrayClass = classForName("[[B")),
                            intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I"))});

            getSessionMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getSession",
                    new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});

            setConnectRetryTimeMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("setConnectRetryTime", new Class[] {Long.TYPE});

            // getVersion and the two memory getters are resolved on IVWMemory.
            getVersionMethod = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getVersion",
                    new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});

            getRunStateMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getRunState", noParams);

            // The logging, tracing and properties handles are looked up on VWRemote instead of the
            // interfaces this class implements.
            getLoggingStateMethod = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getLoggingState", noParams);

            getIsolatedRegionMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getIsolatedRegion", noParams);

            setTracingStateMethod = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setTracingState", new Class[] {Boolean.TYPE});

            setDebugLevelMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("setDebugLevel", new Class[] {Integer.TYPE});

            // Both parameters are String; the second ternary reuses stringClass as filled by the
            // first.
            getTokenMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getToken",
                    new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                            stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});

            getRuntimeFreeMemoryMethod = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeFreeMemory", noParams);

            getRouterPortMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getRouterPort", noParams);

            setLoggingStateMethod = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setLoggingState", new Class[] {Boolean.TYPE});

            getServiceURLMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getServiceURL", noParams);

            getTracingStateMethod = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getTracingState", noParams);

            getRuntimeTotalMemoryMethod = (ivwMemoryClass != null ? ivwMemoryClass : (ivwMemoryClass = classForName("filenet.vw.base.IVWMemory"))).getMethod("getRuntimeTotalMemory", noParams);

            getRouterNameMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getRouterName", noParams);

            getPPMPortMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getPPMPort", noParams);

            getDebugLevelMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getDebugLevel", noParams);

            getPropertiesMethod = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getProperties", noParams);

            getRMIBacklogMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getRMIBacklog", noParams);

            getConsoleHandlerMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getConsoleHandler", noParams);

            getAllServersMethod = (ivwRouterClass != null ? ivwRouterClass : (ivwRouterClass = classForName("filenet.vw.server.IVWRouter"))).getMethod("getAllServers",
                    new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});

        } catch (NoSuchMethodException ex) {
            // A missing method drops every call to the stream path. A missing class is not caught
            // here, because classForName throws an Error.
            useNewInvoke = false;
        }
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error that escapes
     * the static initializer's NoSuchMethodException catch and makes class initialization fail.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
