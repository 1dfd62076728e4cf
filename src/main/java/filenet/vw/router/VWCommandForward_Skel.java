package filenet.vw.router;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * <code>Skeleton</code> that dispatches calls to methods in
 * <code>VWCommandForward</code>.
 *
 */
public final class VWCommandForward_Skel implements Skeleton
{
	/**
	 * Table of operations
	 *
	 */
	private static final Operation[] operations;
	/**
	 * Interface hash for <code>VWCommandForward</code>
	 *
	 */
	private final static long interfaceHash = 4115868659434805656L;
	/**
	 * The only operation is sendCommand at number 0, and its signature must match the stub's list
	 * exactly.
	 */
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
	/**
	 * This method dispatches calls to the remote methods.
	 *
	 */
	@SuppressWarnings("empty-statement")
	public void dispatch(Remote obj, RemoteCall call, int opnum,
						 long methodHash) throws Exception
	{
		// stub version "zero" expects "zero" method numbers, and the server
		// will ignore the method hash. At least that's how it used to work.
		//
		if (opnum < 0)
		{
			if (methodHash != -1156429294643902135L)
			{
				throw new UnmarshalException("invalid method hash");
			}
			opnum = 0;
		}
		else
		{
			// A non-negative opnum must carry the interface hash that is shared with the stub.
			if (methodHash != interfaceHash)
			{
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		VWCommandForward server = (VWCommandForward) obj;
		switch (opnum)
		{
			case 0:
			{
				byte[] $result;
				int $param_int_1;
				byte[] $param_arrayOf_byte_2;
				int $param_int_3;
				byte[][] $param_arrayOf_arrayOf_byte_4;
				int[] $param_arrayOf_int_5;
				try
				{
					ObjectInput in = call.getInputStream();
					// Arguments are read in the order the stub writes them: int, byte[], int,
					// byte[][], int[].
					$param_int_1 = in.readInt();
					$param_arrayOf_byte_2 = (byte[]) in.readObject();
					;
					$param_int_3 = in.readInt();
					$param_arrayOf_arrayOf_byte_4 = (byte[][]) in.readObject();
					;
					$param_arrayOf_int_5 = (int[]) in.readObject();
					;
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// The input stream is released before sendCommand runs, even when reading
					// fails.
					call.releaseInputStream();
				}
				$result = server.sendCommand
						  ($param_int_1, $param_arrayOf_byte_2, $param_int_3,
						   $param_arrayOf_arrayOf_byte_4, $param_arrayOf_int_5);
				try
				{
					// Passing true marks a normal return. Exceptions from sendCommand propagate to
					// the RMI runtime instead.
					ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				}
				catch (java.io.IOException e)
				{
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}
			default:
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations()
	{
		try
		{
			// A copy is returned so callers cannot alter the shared table.
			return operations.clone();
		}
		catch (Throwable $ex)
		{
			throw rethrow($ex);
		}
	}
	/**
	 * The generic cast lets any Throwable be rethrown unwrapped without a checked declaration.
	 */
	static private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T) t;
	}
}
