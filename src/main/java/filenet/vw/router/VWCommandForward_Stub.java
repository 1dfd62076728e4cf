package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.server.IVWCommand;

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

/**
 * Client-side proxy for VWCommandForward. Its wire format must stay in step with
 * VWCommandForward_Skel.
 */
public final class VWCommandForward_Stub extends RemoteStub implements IVWCommand, Remote
{
	/**
	 * Operations for each remote method in the order they appear
	 * in the remote interface.
	 *
	 */
	private final static Operation[] operations;
	/**
	 * Interface hash for <code>VWCommandForward</code>
	 *
	 */
	private final static long interfaceHash = 4115868659434805656L;
	static
	{
		// This is an array of the method signatures used by clients to invoke
		// remote methods on the server. If the clients are compiled against an
		// interface which contains a newly added method, the stub will be
		// be regenerated and the interface hash changed. Older skeletons
		// (missing the added method) will become incompatible immediately, so
		// we don't have to keep a highest version number to reject old stubs.
		String[] sigs = {"byte sendCommand(int, byte[], int, byte[][], int[])[]"};
		operations = new Operation[sigs.length];
		for (int index = 0; index < operations.length;
				++index)
		{
			operations[index] = new Operation(sigs[index]);
		}
	}
	private static final long serialVersionUID = 2L;
	private static boolean useNewInvoke;
	private static Method sendCommandMethod;
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class iVWCommandClass;
	static Class byteArrayClass;
	static Class byteArray2Class;
	static Class intArrayClass;

	/**
	 * This probes RemoteRef for the four-argument invoke. If it exists, every call uses the
	 * method-hash protocol; otherwise the operation-number protocol is used.
	 */
	static
	{
		try
		{
			Class targetClass = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
			Class[] paramTypes = new Class[4];
			paramTypes[0] = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
			paramTypes[1] = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
			paramTypes[2] = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
			paramTypes[3] = Long.TYPE;
			targetClass.getMethod("invoke", paramTypes);
			useNewInvoke = true;
			targetClass = iVWCommandClass != null ? iVWCommandClass : (iVWCommandClass = classForName("filenet.vw.server.IVWCommand"));
			paramTypes = new Class[5];
			paramTypes[0] = Integer.TYPE;
			paramTypes[1] = byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"));
			paramTypes[2] = Integer.TYPE;
			paramTypes[3] = byteArray2Class != null ? byteArray2Class : (byteArray2Class = classForName("[[B"));
			paramTypes[4] = intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I"));
			sendCommandMethod = targetClass.getMethod("sendCommand", paramTypes);
		}
		catch (NoSuchMethodException e)
		{
			// sendCommandMethod is left unset on this path, and it is read only when useNewInvoke
			// is true.
			useNewInvoke = false;
		}
	}

	/**
	 * constructor
	 *
	 */
	public VWCommandForward_Stub()
	{
	}

	/**
	 * constructor
	 *
	 * @param remoteRef
	 */
	public VWCommandForward_Stub(RemoteRef remoteRef)
	{
		super(remoteRef);
	}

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
	 * send a commandt to the indicated server
	 *
	 * @param RPCnumber
	 * @param byteCommand
	 * @param viewId
	 * @param logonHandles
	 * @param serverIds
	 * @return byte[]
	 * @throws RemoteException
	 * @throws VWException
	 */
	@SuppressWarnings("empty-statement")
	public byte[] sendCommand(int RPCnumber, byte[] byteCommand, int viewId, byte[][] logonHandles, int[] serverIds) throws VWException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// This method hash must equal the value the skeleton accepts for a negative opnum.
				Object invokeResult = this.ref.invoke(this, sendCommandMethod, new Object[]
											   {
												   new Integer(RPCnumber), byteCommand, new Integer(viewId), logonHandles, serverIds
											   }, -1156429294643902135L);
				return (byte[]) invokeResult;
			}
			else
			{
				// Operation 0 with the interface hash must match the skeleton's interfaceHash.
				RemoteCall call = this.ref.newCall(this, operations, 0, 4115868659434805656L);
				try
				{
					ObjectOutput out = call.getOutputStream();
					// The write order mirrors the skeleton's reads, and changing either side
					// breaks the call.
					out.writeInt(RPCnumber);
					out.writeObject(byteCommand);
					out.writeInt(viewId);
					out.writeObject(logonHandles);
					out.writeObject(serverIds);
				}
				catch (java.io.IOException e)
				{
					throw new MarshalException("error marshalling arguments", e);
				}
				this.ref.invoke(call);
				byte[] result;
				try
				{
					ObjectInput in = call.getInputStream();
					result = (byte[]) in.readObject();
					;
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					// The call is completed even when unmarshalling fails.
					ref.done(call);
				}

				return result;
			}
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
}
