/*
 * Acts as the client-side RMI proxy for the task manager: each interface method sends one remote
 * call through the inherited RemoteRef and returns its decoded result. The static initializer runs
 * once per class load and sets useNewInvoke. When it is true, calls use the reflective invoke with
 * a cached Method and a per-method hash. When it is false, calls open a RemoteCall by index into
 * operations, write any argument, invoke, read any result and release the call. Every method
 * passes RuntimeException and RemoteException through unchanged and wraps any other checked
 * exception in UnexpectedException.
 */
package filenet.vw.apps.taskman;

import java.io.IOException;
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

public final class VWTaskManager_Stub extends RemoteStub implements IVWTaskManager
{

	public VWTaskManager_Stub()
	{
	}

	/**
	 * Every call made through this stub is carried by this reference, held in the inherited ref
	 * field.
	 */
	public VWTaskManager_Stub(RemoteRef ref)
	{
		super(ref);
	}

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, which is unchecked, so the
	 * class-caching expressions in the static initializer need no checked handler for missing
	 * classes.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public boolean getLoggingState()
		throws RemoteException
	{
		try
		{
			// The path is fixed for the life of the class because useNewInvoke is only written by
			// the static initializer.
			if(useNewInvoke)
			{
				// The long hash identifies the method to the server side, and the boolean comes
				// back boxed, so it is cast to Boolean and unboxed.
				Object result = ref.invoke(this, methodGetLoggingState, null, 3750920428518323894L);
				return ((Boolean)result).booleanValue();
			}
			RemoteCall remotecall;
			// Index 0 selects "boolean getLoggingState()" in operations, and the long is the same
			// value as interfaceHash.
			remotecall = ref.newCall(this, operations, 0, -8987114879247446820L);
			ref.invoke(remotecall);
			boolean state;
			try
			{
				java.io.ObjectInput objectinput = remotecall.getInputStream();
				state = objectinput.readBoolean();
			}
			catch(IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			finally
			{
				// Releasing the call in finally runs whether the read succeeded or threw, so a
				// failed unmarshal still frees the call.
				ref.done(remotecall);
			}
			return state;
		}
		catch(RuntimeException runtimeexception)
		{
			// Runtime and remote exceptions are rethrown as they are, so only the last clause
			// handles other checked exceptions, such as those ref.invoke declares as Exception.
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			// Any checked exception outside the RemoteException family is wrapped, so callers only
			// ever see the declared RemoteException or an unchecked exception.
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public Vector getProperties()
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				Object result = ref.invoke(this, methodGetProperties, null, 5320630761360318182L);
				return (Vector)result;
			}
			RemoteCall remotecall;
			// Index 1 selects "java.util.Vector getProperties()".
			remotecall = ref.newCall(this, operations, 1, -8987114879247446820L);
			ref.invoke(remotecall);
			Vector vector;
			try
			{
				java.io.ObjectInput objectinput = remotecall.getInputStream();
				// readObject can also fail when the class of the returned object cannot be loaded
				// locally, and the next clause maps that case to UnmarshalException as well.
				vector = (Vector)objectinput.readObject();
			}
			catch(IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
			}
			finally
			{
				ref.done(remotecall);
			}
			return vector;
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public boolean getTracingState()
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				Object result = ref.invoke(this, methodGetTracingState, null, -5407832647980317745L);
				return ((Boolean)result).booleanValue();
			}
			RemoteCall remotecall;
			// Index 2 selects "boolean getTracingState()".
			remotecall = ref.newCall(this, operations, 2, -8987114879247446820L);
			ref.invoke(remotecall);
			boolean state;
			try
			{
				java.io.ObjectInput objectinput = remotecall.getInputStream();
				state = objectinput.readBoolean();
			}
			catch(IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			finally
			{
				ref.done(remotecall);
			}
			return state;
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void ping()
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				ref.invoke(this, methodPing, null, 5866401369815527589L);
				return;
			}
			RemoteCall remotecall;
			// Index 3 selects "void ping()", and with no arguments and no return value nothing is
			// written or read around the invoke.
			remotecall = ref.newCall(this, operations, 3, -8987114879247446820L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void setLoggingState(boolean state)
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				// The reflective invoke takes an Object array, so the primitive argument is boxed
				// into a Boolean.
				ref.invoke(this, methodSetLoggingState, new Object[] {
					new Boolean(state)
				}, -6414360820481836722L);
				return;
			}
			RemoteCall remotecall;
			// Index 4 selects "void setLoggingState(boolean)", and the argument must be written to
			// the call's output stream before ref.invoke sends it.
			remotecall = ref.newCall(this, operations, 4, -8987114879247446820L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeBoolean(state);
			}
			catch(IOException ioexception)
			{
				// MarshalException is a RemoteException, so the outer RemoteException clause
				// rethrows it unchanged.
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void setTracingState(boolean state)
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				ref.invoke(this, methodSetTracingState, new Object[] {
					new Boolean(state)
				}, 3773198124176940619L);
				return;
			}
			RemoteCall remotecall;
			// Index 5 selects "void setTracingState(boolean)", and it is marshalled the same way
			// as setLoggingState.
			remotecall = ref.newCall(this, operations, 5, -8987114879247446820L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeBoolean(state);
			}
			catch(IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void showApplication()
		throws RemoteException
	{
		try
		{
			if(useNewInvoke)
			{
				ref.invoke(this, methodShowApplication, null, 619643210649130050L);
				return;
			}
			RemoteCall remotecall;
			// Index 6 selects "void showApplication()".
			remotecall = ref.newCall(this, operations, 6, -8987114879247446820L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
		catch(RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch(RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch(Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	/**
	 * The position of each Operation is the index passed to newCall by the matching method (0 to
	 * 6), so reordering this array would send calls to the wrong operation.
	 */
	private static final Operation operations[] = {
		new Operation("boolean getLoggingState()"), new Operation("java.util.Vector getProperties()"), new Operation("boolean getTracingState()"), new Operation("void ping()"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)"), new Operation("void showApplication()")
	};
	/**
	 * The same value appears as a literal in every newCall, so a change here must be repeated
	 * there.
	 */
	private static final long interfaceHash = -8987114879247446820L;
	private static final long serialVersionUID = 2L;
	/**
	 * Defaults to false, so the stream-based path is used unless the static initializer finds
	 * every method it needs.
	 */
	private static boolean useNewInvoke;
	/**
	 * These Method fields are only resolved when the reflective invoke exists, and they are only
	 * read when useNewInvoke is true.
	 */
	private static Method methodGetLoggingState;
	private static Method methodGetProperties;
	private static Method methodGetTracingState;
	private static Method methodPing;
	private static Method methodSetLoggingState;
	private static Method methodSetTracingState;
	private static Method methodShowApplication;
	/**
	 * Each Class field is filled on first use by the conditional expressions below and reused
	 * afterwards.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class vwRemoteClass;
	static Class taskManagerInterfaceClass;

	static
	{
		try
		{
			// The reflective invoke(Remote, Method, Object[], long) is used when the runtime provides it
			Class paramTypes[] = {
				remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE
			};
			(remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", paramTypes);
			// This is set before the methods are resolved, so a NoSuchMethodException from any
			// getMethod call below also lands in the catch and turns the reflective path off.
			useNewInvoke = true;
			// The getters and setters are looked up on filenet.vw.rmi.VWRemote, while ping and
			// showApplication are looked up on IVWTaskManager.
			methodGetLoggingState = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getLoggingState", new Class[0]);
			methodGetProperties = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getProperties", new Class[0]);
			methodGetTracingState = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("getTracingState", new Class[0]);
			methodPing = (taskManagerInterfaceClass != null ? taskManagerInterfaceClass : (taskManagerInterfaceClass = classForName("filenet.vw.apps.taskman.IVWTaskManager"))).getMethod("ping", new Class[0]);
			methodSetLoggingState = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setLoggingState", new Class[] {
				Boolean.TYPE
			});
			methodSetTracingState = (vwRemoteClass != null ? vwRemoteClass : (vwRemoteClass = classForName("filenet.vw.rmi.VWRemote"))).getMethod("setTracingState", new Class[] {
				Boolean.TYPE
			});
			methodShowApplication = (taskManagerInterfaceClass != null ? taskManagerInterfaceClass : (taskManagerInterfaceClass = classForName("filenet.vw.apps.taskman.IVWTaskManager"))).getMethod("showApplication", new Class[0]);
		}
		catch(NoSuchMethodException nosuchmethodexception)
		{
			// A missing method leaves the stub on the stream-based path for every call.
			useNewInvoke = false;
		}
	}
}
