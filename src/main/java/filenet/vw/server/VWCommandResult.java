/*
 * Carries a server's reply to one RPC as two objects, the logon result and the command result, and
 * converts it to bytes and back with Java serialization. toBytes writes the two objects in that
 * order and fromBytes reads them in the same order, so both sides rely on it. Any failure in
 * either direction becomes a VWException that names the RPC number.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * What a server returns for one RPC: the logon result (when the command logged on) and the
 * command's own result, serialized for IVWCommand.sendCommand.
 */
public class VWCommandResult implements Serializable
{
	private static final long serialVersionUID = 7562L;

	public VWLogonResult logonResult;
	public Object commandResult;

	public byte[] toBytes(int rpcNumber) throws VWException
	{
		try
		{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objOs = new ObjectOutputStream(new BufferedOutputStream(byteStream));
			objOs.writeObject(logonResult);
			objOs.writeObject(commandResult);
			// Closing flushes the buffered stream into byteStream; taking the bytes before this
			// could return a truncated stream.
			objOs.close();
			return byteStream.toByteArray();
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.CRToBytesError", "Error while serializing the result of RPC {0}: {1}", String.valueOf(rpcNumber), e.toString());
		}
	}

	public static VWCommandResult fromBytes(byte[] bytes, int rpcNumber) throws VWException
	{
		VWCommandResult result = new VWCommandResult();
		// A null array gives a result with both fields null instead of an error.
		if (bytes == null)
			return result;
		try
		{
			ObjectInputStream objIs = new ObjectInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
			// If the first object is not a VWLogonResult, the cast throws, and the catch turns
			// that into a VWException.
			result.logonResult = (VWLogonResult) objIs.readObject();
			result.commandResult = objIs.readObject();
			objIs.close();
			return result;
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.CRFromBytesError", "Error while reading the result of RPC {0}: {1}", String.valueOf(rpcNumber), e.toString());
		}
	}
}
