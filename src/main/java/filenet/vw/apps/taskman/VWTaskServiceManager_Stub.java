/*
 * Client-side RMI proxy for IVWTaskServiceManager: each interface method forwards its arguments to
 * the remote object through the inherited RemoteRef field ref and casts the reply to the declared
 * return type. When the class loads, the static block checks whether RemoteRef offers the
 * four-argument invoke(Remote, Method, Object[], long); if it does and every remote Method
 * resolves, useNewInvoke is set and each call passes its Method together with a fixed per-method
 * hash. Otherwise calls take the older newCall, invoke, done sequence, which names the operation
 * by its index into operations plus interfaceHash and writes the arguments to the call stream in
 * declaration order. Methods that declare RemoteException rethrow runtime and remote exceptions
 * unchanged and wrap any other checked exception in UnexpectedException, while methods that
 * declare Exception pass everything through.
 */
package filenet.vw.apps.taskman;

import java.io.File;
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

public final class VWTaskServiceManager_Stub extends RemoteStub implements IVWTaskServiceManager, Remote {
    /**
     * Signatures for the older protocol, where the index passed to newCall selects the entry (0 is
     * exec with a String, 11 is stop); each method's index must match its position here or the
     * server would dispatch a different operation.
     */
    private static final Operation[] operations = {
		new Operation("filenet.vw.apps.taskman.VWTaskProcessResult exec(java.lang.String, java.lang.String, boolean)"),
		new Operation("filenet.vw.apps.taskman.VWTaskProcessResult exec(java.lang.String[], java.lang.String, boolean)"),
		new Operation("java.io.File getLock()"),
		new Operation("boolean getLoggingState()"),
		new Operation("java.util.Vector getProperties()"),
		new Operation("boolean getTracingState()"),
		new Operation("filenet.vw.apps.taskman.VWTaskProcessResult launchJavaProcess(java.lang.String, java.lang.String[], java.lang.String, boolean, java.lang.String, boolean)"),
		new Operation("filenet.vw.apps.taskman.VWTaskProcessResult launchJavaServer(java.lang.String, java.lang.String[], java.lang.String, boolean, java.lang.String, filenet.vw.apps.taskman.IVWTaskProcessLookup)"),
		new Operation("void ping()"),
		new Operation("void setLoggingState(boolean)"),
		new Operation("void setTracingState(boolean)"),
		new Operation("void stop(java.io.File, boolean)")
    };
    
    /**
     * Sent with every older-protocol newCall so that both ends can confirm they agree on the same
     * interface.
     */
    private static final long interfaceHash = 5945957528394297337L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static block: true only when the four-argument invoke and all twelve
     * interface methods resolve, and false as soon as any of those lookups throws
     * NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles passed to the four-argument invoke; they are read only on the useNewInvoke
     * path, and any that were not reached before a failed lookup stay null.
     */
    private static Method $method_exec_0;
    private static Method $method_exec_1;
    private static Method $method_getLock_2;
    private static Method $method_getLoggingState_3;
    private static Method $method_getProperties_4;
    private static Method $method_getTracingState_5;
    private static Method $method_launchJavaProcess_6;
    private static Method $method_launchJavaServer_7;
    private static Method $method_ping_8;
    private static Method $method_setLoggingState_9;
    private static Method $method_setTracingState_10;
    private static Method $method_stop_11;
    
    /**
     * Class objects in this and the following fields start out null and are filled on first use
     * through class$, so each name is resolved at most once.
     */
    static java.lang.Class<?> class$java$rmi$server$RemoteRef;
    
    static java.lang.Class<?> class$java$rmi$Remote;
    
    static java.lang.Class<?> class$java$lang$reflect$Method;
    
    static java.lang.Class<?> array$Ljava$lang$Object;
    
    static java.lang.Class<?> class$filenet$vw$apps$taskman$IVWTaskServiceManager;
    
    static java.lang.Class<?> class$java$lang$String;
    
    static java.lang.Class<?> array$Ljava$lang$String;
    
    static java.lang.Class<?> class$filenet$vw$rmi$VWRemote;
    
    static java.lang.Class<?> class$filenet$vw$apps$taskman$IVWTaskProcessLookup;
    
    static java.lang.Class<?> class$java$io$File;
    
    static {
	try {
	    // Looks up invoke(Remote, Method, Object[], long) on RemoteRef; if it is absent, getMethod
	    // throws NoSuchMethodException and control jumps to the catch, leaving every call on the
	    // older protocol.
	    java.lang.Class<?> remoteRefClass = (class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"));
	    remoteRefClass.getMethod("invoke", new java.lang.Class<?>[] { (class$java$rmi$Remote != null) ? class$java$rmi$Remote : (class$java$rmi$Remote = class$("java.rmi.Remote")), (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")), (array$Ljava$lang$Object != null) ? array$Ljava$lang$Object : (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")), long.class });
	    // Set before the interface lookups; if any of the getMethod calls below fails, the catch
	    // clears the flag again.
	    useNewInvoke = true;
	    $method_exec_0 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
			    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("exec", new java.lang.Class<?>[] { 
			(class$java$lang$String != null) ? 
				class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), 
			(class$java$lang$String != null) ? 
				class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), boolean.class });	    
	    $method_exec_1 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
			    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("exec", new java.lang.Class<?>[] { 
			((array$Ljava$lang$String != null) ? 
				array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))), 
			(class$java$lang$String != null) ? 
				class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), boolean.class });
	    
	    $method_getLock_2 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
			    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("getLock", new java.lang.Class<?>[0]);
	    
	    // Logging, tracing and properties methods are resolved on filenet.vw.rmi.VWRemote rather
	    // than on IVWTaskServiceManager, so their Method objects belong to that type.
	    $method_getLoggingState_3 = ((class$filenet$vw$rmi$VWRemote != null) ? 
		    class$filenet$vw$rmi$VWRemote : ((class$filenet$vw$rmi$VWRemote = class$("filenet.vw.rmi.VWRemote")))).getMethod("getLoggingState",
			    			new java.lang.Class<?>[0]);
	    
	    $method_getProperties_4 = ((class$filenet$vw$rmi$VWRemote != null) ? 
		    class$filenet$vw$rmi$VWRemote : ((class$filenet$vw$rmi$VWRemote = class$("filenet.vw.rmi.VWRemote")))).getMethod("getProperties",
			    			new java.lang.Class<?>[0]);
	    
	    $method_getTracingState_5 = ((class$filenet$vw$rmi$VWRemote != null) ? 
		    class$filenet$vw$rmi$VWRemote : ((class$filenet$vw$rmi$VWRemote = class$("filenet.vw.rmi.VWRemote")))).getMethod("getTracingState",
			    			new java.lang.Class<?>[0]);
	    
	    $method_launchJavaProcess_6 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
		    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("launchJavaProcess", new java.lang.Class<?>[] { 
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), 
		    (array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")),
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), boolean.class,
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), boolean.class });
		    
	    $method_launchJavaServer_7 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
		    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("launchJavaServer", new java.lang.Class<?>[] { 
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), 
		    (array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;")),
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),
		    boolean.class,
		    (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")),
		    (class$filenet$vw$apps$taskman$IVWTaskProcessLookup != null) ? class$filenet$vw$apps$taskman$IVWTaskProcessLookup : (
			    (class$filenet$vw$apps$taskman$IVWTaskProcessLookup = class$("filenet.vw.apps.taskman.IVWTaskProcessLookup")
					    ))
		    });
	    
	    $method_ping_8 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
			    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("ping", new java.lang.Class<?>[0]);
	    
	    $method_setLoggingState_9 = ((class$filenet$vw$rmi$VWRemote != null) ? 
		    class$filenet$vw$rmi$VWRemote : ((class$filenet$vw$rmi$VWRemote = class$("filenet.vw.rmi.VWRemote")))).getMethod("setLoggingState",
			    			new java.lang.Class<?>[] { boolean.class });
	    
	    $method_setTracingState_10 = ((class$filenet$vw$rmi$VWRemote != null) ? 
		    class$filenet$vw$rmi$VWRemote : ((class$filenet$vw$rmi$VWRemote = class$("filenet.vw.rmi.VWRemote")))).getMethod("setTracingState",
			    			new java.lang.Class<?>[] { boolean.class });
	    
	    $method_stop_11 = ((class$filenet$vw$apps$taskman$IVWTaskServiceManager != null) ? 
		    class$filenet$vw$apps$taskman$IVWTaskServiceManager : ((class$filenet$vw$apps$taskman$IVWTaskServiceManager = class$(
			    "filenet.vw.apps.taskman.IVWTaskServiceManager")))
		    ).getMethod("stop", new java.lang.Class<?>[] { 
		    (class$java$io$File != null) ? 
			    class$java$io$File : (class$java$io$File = class$("java.io.File")), 
			    boolean.class });
	} catch (NoSuchMethodException noSuchMethodException) {
	    // Reached when either the new invoke or any interface method is missing; every stub method
	    // then uses newCall with its operations index.
	    useNewInvoke = false;
	} 
    }
    
    /**
     * Leaves the inherited ref unset; every remote call dereferences ref, so a stub built this way
     * works only after a reference has been supplied, for example by deserialization.
     */
    public VWTaskServiceManager_Stub() {}
    
    public VWTaskServiceManager_Stub(RemoteRef remoteRef) {
	// Stores the remote reference that every method below uses for its calls.
	super(remoteRef);
    }
    
    /**
     * Resolves a class by name for the cached Class fields; a ClassNotFoundException becomes
     * NoClassDefFoundError, which the static block's NoSuchMethodException catch does not handle,
     * so a missing class stops the stub class from initializing.
     */
    static java.lang.Class<?> class$(String s) {
	try {
	    return java.lang.Class.forName(s);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new NoClassDefFoundError(classNotFoundException.getMessage());
	} 
    }
    
    /**
     * On the new path the boolean is boxed into the argument array and the hash identifies this
     * overload; on the older path cmdLine and action go through writeObject and fork through
     * writeBoolean, an order the receiving side must read back identically.
     */
    public VWTaskProcessResult exec(String cmdLine, String action, boolean fork) throws Exception {
	if (useNewInvoke) {
	    Object[] arrayOfObject = {cmdLine, action, new Boolean(fork)};
	    Object object = ref.invoke(this, $method_exec_0, arrayOfObject, -8280485373562256491L);
	    return (VWTaskProcessResult) object;
	} 
	// Index 0 selects the first operations entry, the String overload of exec.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    ObjectOutput objectOutput = call.getOutputStream();
	    objectOutput.writeObject(cmdLine);
	    objectOutput.writeObject(action);
	    objectOutput.writeBoolean(fork);
	} catch (IOException iOException) {
	    // Serialization failures while writing arguments surface as MarshalException, before the
	    // call is sent.
	    throw new MarshalException("error marshalling arguments", iOException);
	} 
	// Sends the marshalled call and waits for the reply; an exception raised by the remote
	// operation is thrown from here instead of a result being read.
	ref.invoke(call);
	try {
	    ObjectInput objectInput = call.getInputStream();
	    Object object = objectInput.readObject();
	    return (VWTaskProcessResult) object;
	} catch (IOException iOException) {
	    throw new UnmarshalException("error unmarshalling return", iOException);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	} finally {
	    // Runs after the result has been read, or after reading it failed, so the call's resources
	    // are released on both outcomes.
	    ref.done(call);
	} 
    }
    
    /**
     * Same flow as the String overload, but the whole command array is serialized as one object
     * and the older protocol uses operations index 1.
     */
    public VWTaskProcessResult exec(String[] cmdLine, String action, boolean fork) throws Exception {
	if (useNewInvoke) {   
	    Object[] arrayOfObject = {cmdLine, action, new Boolean(fork)};
	    Object object = ref.invoke(this, $method_exec_1, arrayOfObject, 4711912258478969609L);
	    return (VWTaskProcessResult)object;
	} 
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    ObjectOutput objectOutput = call.getOutputStream();
	    objectOutput.writeObject(cmdLine);
	    objectOutput.writeObject(action);
	    objectOutput.writeBoolean(fork);
	} catch (IOException iOException) {
	    throw new MarshalException("error marshalling arguments", iOException);
	} 
	ref.invoke(call);
	try {
	    ObjectInput objectInput = call.getInputStream();
	    Object object = objectInput.readObject();
	    return (VWTaskProcessResult) object;
	} catch (IOException iOException) {
	    throw new UnmarshalException("error unmarshalling return", iOException);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	} finally {
	    ref.done(call);
	} 
    }
    
    /**
     * Takes no arguments, so the new path passes null for the argument array and the older path
     * writes nothing before invoking; the reply is deserialized as a File.
     */
    public File getLock() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getLock_2, null, -8584622626390874024L);
		return (File)object;
	    } 
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput objectInput = call.getInputStream();
		Object object = objectInput.readObject();
		return (File)object;
	    } catch (IOException iOException) {
		throw new UnmarshalException("error unmarshalling return", iOException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	    } finally {
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    // Runtime exceptions pass through unchanged instead of being wrapped by the general
	    // Exception clause below.
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    // Caught ahead of Exception so that remote failures keep their declared type.
	    throw remoteException;
	} catch (Exception exception) {
	    // Any other checked exception cannot be declared by getLock, so it is wrapped in
	    // UnexpectedException with the original as its cause.
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * The new path returns a boxed Boolean that is unboxed here; the older path reads a primitive
     * with readBoolean, which is why only IOException needs handling and no ClassNotFoundException
     * clause exists.
     */
    public boolean getLoggingState() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object obj = ref.invoke(this, $method_getLoggingState_3, null, 3750920428518323894L);
		return ((Boolean)obj).booleanValue();
	    } 
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput objectInput = call.getInputStream();
		boolean bool = objectInput.readBoolean();
		return bool;
	    } catch (IOException iOException) {
		throw new UnmarshalException("error unmarshalling return", iOException);
	    } finally {
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * The reply is cast to a raw Vector; the types of its elements are not checked here.
     */
    public Vector getProperties() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getProperties_4, null, 5320630761360318182L);
		return (Vector)object;
	    } 
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput objectInput = call.getInputStream();
		Object object = objectInput.readObject();
		return (Vector)object;
	    } catch (IOException iOException) {
		throw new UnmarshalException("error unmarshalling return", iOException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	    } finally {
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * Mirrors getLoggingState with operations index 5 and its own method hash.
     */
    public boolean getTracingState() throws RemoteException {
	try {
	    if (useNewInvoke) { 
		Object obj = ref.invoke(this, $method_getTracingState_5, null, -5407832647980317745L);
		return ((Boolean)obj).booleanValue();
	    } 
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput objectInput = call.getInputStream();
		boolean bool = objectInput.readBoolean();
		return bool;
	    } catch (IOException iOException) {
		throw new UnmarshalException("error unmarshalling return", iOException);
	    } finally {
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * On the older path the six arguments are written in declaration order, with fork and
     * singleThreaded as primitive booleans placed between the object writes; changing that order
     * would desynchronize the stream from the reader.
     */
    public VWTaskProcessResult launchJavaProcess(String mainClassName, String[] argv, String action, boolean fork, String homeDir, boolean singleThreaded) throws Exception {
	if (useNewInvoke) {
	    Object[] arrayOfObject = {mainClassName, argv, action, new Boolean(fork), homeDir, new Boolean(singleThreaded)};
	    Object object = ref.invoke(this, $method_launchJavaProcess_6, arrayOfObject, 6493466460895913040L);
	    return (VWTaskProcessResult)object;
	} 
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	try {
	    ObjectOutput objectOutput = call.getOutputStream();
	    objectOutput.writeObject(mainClassName);
	    objectOutput.writeObject(argv);
	    objectOutput.writeObject(action);
	    objectOutput.writeBoolean(fork);
	    objectOutput.writeObject(homeDir);
	    objectOutput.writeBoolean(singleThreaded);
	} catch (IOException iOException) {
	    throw new MarshalException("error marshalling arguments", iOException);
	} 
	ref.invoke(call);
	try {
	    ObjectInput objectInput = call.getInputStream();
	    Object object = objectInput.readObject();
	    return (VWTaskProcessResult)object;
	} catch (IOException iOException) {
	    throw new UnmarshalException("error unmarshalling return", iOException);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	} finally {
	    ref.done(call);
	} 
    }
    
    /**
     * processLookup is written with writeObject like the other arguments: if it is an exported
     * remote object, RMI marshalling sends its stub, and otherwise it must be Serializable or the
     * write fails with MarshalException.
     */
    public VWTaskProcessResult launchJavaServer(String mainClassName, String[] argv, String action, boolean fork, String homeDir, IVWTaskProcessLookup processLookup) throws Exception {
	if (useNewInvoke) {   
	    Object[] arrayOfObject = {mainClassName, argv, action, new Boolean(fork), homeDir, processLookup};
	    Object object = ref.invoke(this, $method_launchJavaServer_7, arrayOfObject, 2315110940216837836L);
	    return (VWTaskProcessResult)object;
	} 
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
	    ObjectOutput objectOutput = call.getOutputStream();
	    objectOutput.writeObject(mainClassName);
	    objectOutput.writeObject(argv);
	    objectOutput.writeObject(action);
	    objectOutput.writeBoolean(fork);
	    objectOutput.writeObject(homeDir);
	    objectOutput.writeObject(processLookup);
	} catch (IOException iOException) {
	    throw new MarshalException("error marshalling arguments", iOException);
	} 
	ref.invoke(call);
	try {
	    ObjectInput objectInput = call.getInputStream();
	    Object object = objectInput.readObject();
	    return (VWTaskProcessResult)object;
	} catch (IOException iOException) {
	    throw new UnmarshalException("error unmarshalling return", iOException);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new UnmarshalException("error unmarshalling return", classNotFoundException);
	} finally {
	    ref.done(call);
	} 
    }
    
    /**
     * Sends no arguments and reads no result; a normal return means the round trip completed,
     * while a failure surfaces as RemoteException or UnexpectedException.
     */
    public void ping() throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_ping_8, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		ref.invoke(call);
		// With no return value to read, the call is released straight after invoke.
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * Boxes the flag for the new path, or writes it as a primitive boolean under operations index
     * 9.
     */
    public void setLoggingState(boolean state) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] arrayOfObject = {new Boolean(state)};
		ref.invoke(this, $method_setLoggingState_9, arrayOfObject, -6414360820481836722L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    ObjectOutput objectOutput = call.getOutputStream();
		    objectOutput.writeBoolean(state);
		} catch (IOException iOException) {
		    throw new MarshalException("error marshalling arguments", iOException);
		} 
		ref.invoke(call);
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * Same pattern as setLoggingState, using operations index 10 and its own hash.
     */
    public void setTracingState(boolean state) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] arrayOfObject = {new Boolean(state)};
		ref.invoke(this, $method_setTracingState_10, arrayOfObject, 3773198124176940619L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    ObjectOutput objectOutput = call.getOutputStream();
		    objectOutput.writeBoolean(state);
		} catch (IOException iOException) {
		    throw new MarshalException("error marshalling arguments", iOException);
		} 
		ref.invoke(call);
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
    
    /**
     * The File is serialized as an object followed by force as a primitive boolean, under
     * operations index 11.
     */
    public void stop(File lockFile, boolean force) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] arrayOfObject = {lockFile, new Boolean(force)};
		ref.invoke(this, $method_stop_11, arrayOfObject, 7921599307149056200L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try {
		    ObjectOutput objectOutput = call.getOutputStream();
		    objectOutput.writeObject(lockFile);
		    objectOutput.writeBoolean(force);
		} catch (IOException iOException) {
		    throw new MarshalException("error marshalling arguments", iOException);
		} 
		ref.invoke(call);
		ref.done(call);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception", exception);
	} 
    }
}
