/*
 * Client-side RMI stub that forwards every IVWConsoleHandler call to a remote object through the
 * inherited RemoteRef in this.ref, along with the logging, tracing and property calls that are
 * looked up on VWRemote. A static initializer decides once, for all instances, which of two call
 * forms to use. One is the reflective invoke(Remote, Method, Object[], long) form, which names
 * each method by a per-method hash. The other is the older RemoteCall form, which names the call
 * by its index in operations plus the interface hash. On the older path each method opens a call,
 * writes its arguments, invokes, reads any return value, then releases the call with done.
 * Runtime, remote and declared VWException failures pass through unchanged, and any other checked
 * exception is wrapped in UnexpectedException.
 */
package filenet.vw.base;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Level;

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
import java.util.Vector;

public final class VWLogger_Stub extends RemoteStub implements IVWConsoleHandler, Remote {
    /**
     * Interface hash for the RemoteCall path; every newCall below passes the same value as a
     * literal, so the field and those literals have to be kept equal.
     */
    private static final long interfaceHash = -1356035031826080740L;
    /**
     * Operation descriptors indexed by the opnum each method passes to newCall: 0 and 1 are the
     * two addConsole overloads, 8 and 9 the two setConsoleLevel overloads, and so on in this
     * order; reordering entries would make the legacy path dispatch a different method than the
     * one called.
     */
    private static final Operation[] operations = { new Operation("void addConsole(filenet.vw.base.IVWConsole, int)"), new Operation("void addConsole(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"), new Operation("filenet.vw.base.logging.Level getConsoleLevel(filenet.vw.base.IVWConsole)"), new Operation("int getIntConsoleLevel(filenet.vw.base.IVWConsole)"), new Operation("boolean getLoggingState()"), new Operation("java.util.Vector getProperties()"), new Operation("boolean getTracingState()"), new Operation("void removeConsole(filenet.vw.base.IVWConsole)"), new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, int)"), new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)") };
    /**
     * Set once by the static initializer; it ends up true only if RemoteRef has the four-argument
     * invoke and every Method lookup succeeded, since a NoSuchMethodException from any of them
     * lands in the same catch.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects handed to the reflective invoke; they are read only when useNewInvoke is
     * true.
     */
    private static Method $method_addConsole_0;
    private static Method $method_addConsole_1;
    private static Method $method_getConsoleLevel_2;
    private static Method $method_getIntConsoleLevel_3;
    private static Method $method_getLoggingState_4;
    private static Method $method_getProperties_5;
    private static Method $method_getTracingState_6;
    private static Method $method_removeConsole_7;
    private static Method $method_setConsoleLevel_8;
    private static Method $method_setConsoleLevel_9;
    private static Method $method_setLoggingState_10;
    private static Method $method_setTracingState_11;
    /**
     * Cached Class objects loaded on first use through classForName; a null field means the class
     * has not been resolved yet, and the conditional expressions in the static block fill each one
     * at most once.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$java$lang$Object_Array;
    static Class class$filenet$vw$base$logging$IVWConsoleHandler;
    static Class class$filenet$vw$base$IVWConsole;
    static Class class$filenet$vw$base$logging$Level;
    static Class class$filenet$vw$rmi$VWRemote;
    private static final long serialVersionUID = 2L;
    
    // Uses the reflective RemoteRef.invoke form when the runtime offers it, otherwise falls back to RemoteCall
    static {
        // The first getMethod is only a probe: its result is discarded, and it throws
        // NoSuchMethodException when RemoteRef lacks invoke(Remote, Method, Object[], long), which
        // skips every later assignment.
        try {
            ((VWLogger_Stub.class$java$rmi$server$RemoteRef != null) ? VWLogger_Stub.class$java$rmi$server$RemoteRef : (VWLogger_Stub.class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (VWLogger_Stub.class$java$rmi$Remote != null) ? VWLogger_Stub.class$java$rmi$Remote : (VWLogger_Stub.class$java$rmi$Remote = classForName("java.rmi.Remote")), (VWLogger_Stub.class$java$lang$reflect$Method != null) ? VWLogger_Stub.class$java$lang$reflect$Method : (VWLogger_Stub.class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), (VWLogger_Stub.class$java$lang$Object_Array != null) ? VWLogger_Stub.class$java$lang$Object_Array : (VWLogger_Stub.class$java$lang$Object_Array = classForName("[Ljava.lang.Object;")), Long.TYPE });
            // Set before the Method lookups, so the catch below has to reset it if a later
            // getMethod fails; otherwise calls would pass a null Method to invoke.
            VWLogger_Stub.useNewInvoke = true;
            // Console methods are resolved on IVWConsoleHandler, with the int and Level overloads
            // told apart by their second parameter type.
            VWLogger_Stub.$method_addConsole_0 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("addConsole", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")), Integer.TYPE });
            VWLogger_Stub.$method_addConsole_1 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("addConsole", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")), (VWLogger_Stub.class$filenet$vw$base$logging$Level != null) ? VWLogger_Stub.class$filenet$vw$base$logging$Level : (VWLogger_Stub.class$filenet$vw$base$logging$Level = classForName("filenet.vw.base.logging.Level")) });
            VWLogger_Stub.$method_getConsoleLevel_2 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("getConsoleLevel", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")) });
            VWLogger_Stub.$method_getIntConsoleLevel_3 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("getIntConsoleLevel", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")) });
            // The logging, tracing and property methods are resolved on VWRemote rather than on
            // IVWConsoleHandler.
            VWLogger_Stub.$method_getLoggingState_4 = ((VWLogger_Stub.class$filenet$vw$rmi$VWRemote != null) ? VWLogger_Stub.class$filenet$vw$rmi$VWRemote : (VWLogger_Stub.class$filenet$vw$rmi$VWRemote = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getLoggingState", new Class[0]);
            VWLogger_Stub.$method_getProperties_5 = ((VWLogger_Stub.class$filenet$vw$rmi$VWRemote != null) ? VWLogger_Stub.class$filenet$vw$rmi$VWRemote : (VWLogger_Stub.class$filenet$vw$rmi$VWRemote = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getProperties", new Class[0]);
            VWLogger_Stub.$method_getTracingState_6 = ((VWLogger_Stub.class$filenet$vw$rmi$VWRemote != null) ? VWLogger_Stub.class$filenet$vw$rmi$VWRemote : (VWLogger_Stub.class$filenet$vw$rmi$VWRemote = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getTracingState", new Class[0]);
            VWLogger_Stub.$method_removeConsole_7 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("removeConsole", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")) });
            VWLogger_Stub.$method_setConsoleLevel_8 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("setConsoleLevel", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")), Integer.TYPE });
            VWLogger_Stub.$method_setConsoleLevel_9 = ((VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler != null) ? VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler : (VWLogger_Stub.class$filenet$vw$base$logging$IVWConsoleHandler = classForName("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("setConsoleLevel", new Class[] { (VWLogger_Stub.class$filenet$vw$base$IVWConsole != null) ? VWLogger_Stub.class$filenet$vw$base$IVWConsole : (VWLogger_Stub.class$filenet$vw$base$IVWConsole = classForName("filenet.vw.base.IVWConsole")), (VWLogger_Stub.class$filenet$vw$base$logging$Level != null) ? VWLogger_Stub.class$filenet$vw$base$logging$Level : (VWLogger_Stub.class$filenet$vw$base$logging$Level = classForName("filenet.vw.base.logging.Level")) });
            VWLogger_Stub.$method_setLoggingState_10 = ((VWLogger_Stub.class$filenet$vw$rmi$VWRemote != null) ? VWLogger_Stub.class$filenet$vw$rmi$VWRemote : (VWLogger_Stub.class$filenet$vw$rmi$VWRemote = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setLoggingState", new Class[] { Boolean.TYPE });
            VWLogger_Stub.$method_setTracingState_11 = ((VWLogger_Stub.class$filenet$vw$rmi$VWRemote != null) ? VWLogger_Stub.class$filenet$vw$rmi$VWRemote : (VWLogger_Stub.class$filenet$vw$rmi$VWRemote = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setTracingState", new Class[] { Boolean.TYPE });
        }
        catch (NoSuchMethodException ex) {
            // Any failed lookup sends every call of every instance down the RemoteCall path; a
            // missing class is not caught here because classForName reports it as
            // NoClassDefFoundError.
            VWLogger_Stub.useNewInvoke = false;
        }
    }
    
    /**
     * Passes no RemoteRef to the superclass; the other constructor is the one that supplies the
     * reference every remote method uses.
     */
    public VWLogger_Stub() {
        super();
    }
    
    /**
     * All calls on this stub go through the given reference, so it decides where and how they are
     * sent.
     */
    public VWLogger_Stub(final RemoteRef remoteRef) {
        super(remoteRef);
    }
    
    /**
     * Sends the console with an int level; on the reflective path n is boxed into an Integer for
     * the argument array, while the RemoteCall path writes it as a primitive.
     */
    @Override
    public void addConsole(final IVWConsole vwConsole, final int n) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                // The long is the method hash that identifies this overload on the reflective
                // path; it has to match the receiving side's value for addConsole(IVWConsole,
                // int).
                this.ref.invoke(this, VWLogger_Stub.$method_addConsole_0, new Object[] { vwConsole, new Integer(n) }, -3891013287898656053L);
            }
            else {
                // Opnum 0 selects operations[0], the int overload, under the interface hash.
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 0, -1356035031826080740L);
                try {
                    // Arguments are written in parameter order, object first and then the
                    // primitive, and the receiving side reads them back in that same order.
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeObject(vwConsole);
                    outputStream.writeInt(n);
                }
                catch (IOException ex) {
                    // Only I/O failures while writing arguments become MarshalException; it is a
                    // RemoteException, so the outer catch passes it on unwrapped.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                // done releases the call after invoke returns; a void method has no return value
                // to read first.
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            // Unchecked exceptions are rethrown first so the catch-all below never wraps them.
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (VWException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            // Only checked exceptions other than RemoteException and VWException reach here;
            // wrapping them in UnexpectedException, itself a RemoteException, keeps the method
            // within its declared throws.
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Same flow as the int overload, but the level travels as a serialized Level object under its
     * own method hash.
     */
    @Override
    public void addConsole(final IVWConsole vwConsole, final Level level) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_addConsole_1, new Object[] { vwConsole, level }, -1340034363811679521L);
            }
            else {
                // Opnum 1 matches operations[1], the Level overload.
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 1, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeObject(vwConsole);
                    outputStream.writeObject(level);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (VWException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Resolves a class by name for the cached Class fields, turning the checked
     * ClassNotFoundException into NoClassDefFoundError so it can leave the static initializer
     * without being declared; the message is kept but not the cause.
     */
    static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Returns the remote console level as a Level; on the RemoteCall path the call is released in
     * finally, so done runs whether reading the result succeeds or throws.
     */
    @Override
    public Level getConsoleLevel(final IVWConsole vwConsole) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                return (Level)this.ref.invoke(this, VWLogger_Stub.$method_getConsoleLevel_2, new Object[] { vwConsole }, -9048664052946143950L);
            }
            // Opnum 2; unlike the void methods this path has a result to read after invoke, so the
            // call stays open until the finally block.
            final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 2, -1356035031826080740L);
            try {
                newCall.getOutputStream().writeObject(vwConsole);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(newCall);
            try {
                final ObjectInput inputStream = newCall.getInputStream();
                // The returned object is cast to Level; a ClassNotFoundException while reading,
                // like an IOException, becomes UnmarshalException.
                return (Level)inputStream.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            }
            finally {
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex3) {
            throw ex3;
        }
        catch (RemoteException ex4) {
            throw ex4;
        }
        catch (VWException ex5) {
            throw ex5;
        }
        catch (Exception ex6) {
            throw new UnexpectedException("undeclared checked exception", ex6);
        }
    }
    
    /**
     * Integer-valued counterpart of getConsoleLevel, using opnum 3 and its own method hash.
     */
    @Override
    public int getIntConsoleLevel(final IVWConsole vwConsole) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                // invoke returns an Object, which the cast unboxes to int.
                return (int)this.ref.invoke(this, VWLogger_Stub.$method_getIntConsoleLevel_3, new Object[] { vwConsole }, 8229857221030688671L);
            }
            final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 3, -1356035031826080740L);
            try {
                final ObjectOutput outputStream = newCall.getOutputStream();
                outputStream.writeObject(vwConsole);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(newCall);
            try {
                final ObjectInput inputStream = newCall.getInputStream();
                // readInt reads a primitive, so no ClassNotFoundException can arise and only
                // IOException is converted.
                return inputStream.readInt();
            }
            catch (IOException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            }
            finally {
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex3) {
            throw ex3;
        }
        catch (RemoteException ex4) {
            throw ex4;
        }
        catch (VWException ex5) {
            throw ex5;
        }
        catch (Exception ex6) {
            throw new UnexpectedException("undeclared checked exception", ex6);
        }
    }
    
    /**
     * Declares only RemoteException, so unlike the console methods there is no VWException branch.
     */
    @Override
    public boolean getLoggingState() throws RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                // A null argument array is passed because the method takes no parameters; the cast
                // unboxes the Boolean result.
                return (boolean)this.ref.invoke(this, VWLogger_Stub.$method_getLoggingState_4, null, 3750920428518323894L);
            }
            // With nothing to marshal, invoke follows newCall directly and opnum 4 alone names the
            // call.
            final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 4, -1356035031826080740L);
            this.ref.invoke(newCall);
            try {
                final ObjectInput inputStream = newCall.getInputStream();
                return inputStream.readBoolean();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }
    
    /**
     * Fetches a Vector from the remote side under opnum 5; the cast to the raw Vector type checks
     * only the outer object, not its elements.
     */
    @Override
    public Vector getProperties() throws RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                return (Vector)this.ref.invoke(this, VWLogger_Stub.$method_getProperties_5, null, 5320630761360318182L);
            }
            final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 5, -1356035031826080740L);
            this.ref.invoke(newCall);
            try {
                final ObjectInput inputStream = newCall.getInputStream();
                return (Vector)inputStream.readObject();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch (ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            }
            finally {
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex3) {
            throw ex3;
        }
        catch (RemoteException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Same shape as getLoggingState, using opnum 6 and its own method hash.
     */
    @Override
    public boolean getTracingState() throws RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, VWLogger_Stub.$method_getTracingState_6, null, -5407832647980317745L);
            }
            final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 6, -1356035031826080740L);
            this.ref.invoke(newCall);
            try {
                final ObjectInput inputStream = newCall.getInputStream();
                return inputStream.readBoolean();
            }
            catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally {
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }
    
    /**
     * Sends only the console, as opnum 7, and reads nothing back.
     */
    @Override
    public void removeConsole(final IVWConsole vwConsole) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_removeConsole_7, new Object[] { vwConsole }, -3039827706366758982L);
            }
            else {
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 7, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeObject(vwConsole);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (VWException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Int form of setConsoleLevel under opnum 8; the console is written as an object and the level
     * as a primitive, in that order.
     */
    @Override
    public void setConsoleLevel(final IVWConsole vwConsole, final int n) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_setConsoleLevel_8, new Object[] { vwConsole, new Integer(n) }, 7084021407376037027L);
            }
            else {
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 8, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeObject(vwConsole);
                    outputStream.writeInt(n);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (VWException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Level form of setConsoleLevel under opnum 9; both arguments go through writeObject.
     */
    @Override
    public void setConsoleLevel(final IVWConsole vwConsole, final Level level) throws VWException, RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_setConsoleLevel_9, new Object[] { vwConsole, level }, -6973845233089512045L);
            }
            else {
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 9, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeObject(vwConsole);
                    outputStream.writeObject(level);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (VWException ex4) {
            throw ex4;
        }
        catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }
    
    /**
     * Switches the remote logging state; the flag is boxed as a Boolean on the reflective path and
     * written with writeBoolean under opnum 10 otherwise.
     */
    @Override
    public void setLoggingState(final boolean b) throws RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_setLoggingState_10, new Object[] { new Boolean(b) }, -6414360820481836722L);
            }
            else {
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 10, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeBoolean(b);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }
    
    /**
     * Tracing counterpart of setLoggingState, using opnum 11 and its own method hash.
     */
    @Override
    public void setTracingState(final boolean b) throws RemoteException {
        try {
            if (VWLogger_Stub.useNewInvoke) {
                this.ref.invoke(this, VWLogger_Stub.$method_setTracingState_11, new Object[] { new Boolean(b) }, 3773198124176940619L);
            }
            else {
                final RemoteCall newCall = this.ref.newCall(this, VWLogger_Stub.operations, 11, -1356035031826080740L);
                try {
                    final ObjectOutput outputStream = newCall.getOutputStream();
                    outputStream.writeBoolean(b);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(newCall);
                this.ref.done(newCall);
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        catch (RemoteException ex3) {
            throw ex3;
        }
        catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }
}
