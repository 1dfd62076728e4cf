/*
 * Server-side RMI skeleton that turns an incoming remote call into a call on a VWPPM object and
 * writes the reply. dispatch first works out which method is meant, either from a method hash or
 * from a method number checked against the interface hash. For that number it reads the arguments
 * from the call's input stream, releases that stream, invokes the method and writes any return
 * value to the result stream. The method numbers are the positions of the entries in the
 * Operations table, which getOperations hands out as a copy.
 */
package filenet.vw.ppm;

import filenet.vw.base.logging.IVWConsoleHandler;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Implements the legacy java.rmi.server.Skeleton contract and keeps no per-call state; its only
 * fields are the static operation table and the interface hash.
 */
public final class VWPPM_Skel implements java.rmi.server.Skeleton {

	/**
	 * An exception thrown by the invoked method is not caught here and leaves through the throws
	 * clause for the RMI runtime to return. Stream failures are wrapped as UnmarshalException
	 * while reading arguments and as MarshalException while writing the result.
	 */
	public void dispatch(java.rmi.Remote remoteobject,
			java.rmi.server.RemoteCall remotecall, int methodnumber, long hash)
			throws Exception {
		// a negative method number means the method is identified by its hash
		if (methodnumber < 0) {
			// Maps each of the 29 method hashes to its index in Operations, so number 0 is
			// getAverageCallTime and 28 is stop; an unknown hash ends the call with
			// UnmarshalException before any stream is touched.
			if (hash == 7056141210294500308L)
				methodnumber = 0;
			else if (hash == 1993955256843328351L)
				methodnumber = 1;
			else if (hash == -1886899680949922587L)
				methodnumber = 2;
			else if (hash == 4093240303854516748L)
				methodnumber = 3;
			else if (hash == -1637351974816715566L)
				methodnumber = 4;
			else if (hash == -8858142821358724604L)
				methodnumber = 5;
			else if (hash == 3750920428518323894L)
				methodnumber = 6;
			else if (hash == 4635119951181408225L)
				methodnumber = 7;
			else if (hash == -4451287274341146839L)
				methodnumber = 8;
			else if (hash == 856923168568417280L)
				methodnumber = 9;
			else if (hash == 5320630761360318182L)
				methodnumber = 10;
			else if (hash == 7737228201900300779L)
				methodnumber = 11;
			else if (hash == -9190472454895143508L)
				methodnumber = 12;
			else if (hash == -3984757760477253757L)
				methodnumber = 13;
			else if (hash == -7786889711688886061L)
				methodnumber = 14;
			else if (hash == -1137980342688905059L)
				methodnumber = 15;
			else if (hash == 8447654198443900244L)
				methodnumber = 16;
			else if (hash == 5388591065093767544L)
				methodnumber = 17;
			else if (hash == -5407832647980317745L)
				methodnumber = 18;
			else if (hash == -751873069427839210L)
				methodnumber = 19;
			else if (hash == -2800363524559046267L)
				methodnumber = 20;
			else if (hash == 3947824652943328835L)
				methodnumber = 21;
			else if (hash == -1156429294643902135L)
				methodnumber = 22;
			else if (hash == -6863094085207729603L)
				methodnumber = 23;
			else if (hash == -3916295829178565205L)
				methodnumber = 24;
			else if (hash == -6414360820481836722L)
				methodnumber = 25;
			else if (hash == 4494379201286663664L)
				methodnumber = 26;
			else if (hash == 3773198124176940619L)
				methodnumber = 27;
			else if (hash == -2856118408655404442L)
				methodnumber = 28;
			else
				throw new UnmarshalException("invalid method hash");
		} else if (hash != -8877763211914282580L)
			throw new SkeletonMismatchException("interface hash mismatch");
		// A non-negative method number gets here only if the hash equalled the interface hash. The
		// cast targets the VWPPM class rather than IVWPPM because several cases call methods
		// IVWPPM does not declare, and a remote object of another class fails here with
		// ClassCastException.
		VWPPM vwppm = (VWPPM) remoteobject;
		// Each case follows the same order: read the arguments, release the input stream, invoke,
		// then open the result stream and write the return value.
		switch (methodnumber) {
		case 0:
			// Methods without arguments release the input stream at once, before invoking the
			// method, since nothing more is read from it.
			remotecall.releaseInputStream();
			// Called outside any try block, so an exception from the method propagates unwrapped
			// instead of being reported as a marshalling error.
			long averageCallTime = vwppm.getAverageCallTime();
			try {
				// Passing true to getResultStream marks the reply as a normal return; the value
				// then goes out with writeLong, matching the long the client reads back.
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(averageCallTime);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 1:
			long interval;
			// The read sits inside try so that the finally block releases the input stream whether
			// or not the argument could be read; the release must come before the method call and
			// the result stream.
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				interval = objectinput.readLong();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			float averageCallsPerTime = vwppm.getAverageCallsPerTime(interval);
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeFloat(averageCallsPerTime);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 2:
			remotecall.releaseInputStream();
			IVWConsoleHandler consoleHandler = vwppm.getConsoleHandler();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				// writeObject serializes the returned handler, so it has to be serializable or
				// exported as a remote object, otherwise the write fails and becomes
				// MarshalException.
				objectoutput.writeObject(consoleHandler);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 3:
			remotecall.releaseInputStream();
			boolean debugPPM = vwppm.getDebugPPM();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(debugPPM);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 4:
			remotecall.releaseInputStream();
			boolean debugServer = vwppm.getDebugServer();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(debugServer);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 5:
			remotecall.releaseInputStream();
			String hostName = vwppm.getHostName();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				// A String result goes out with writeObject rather than a primitive write, so a
				// null host name is sent as null.
				objectoutput.writeObject(hostName);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 6:
			remotecall.releaseInputStream();
			// getLoggingState, like the methods in cases 10, 15, 16, 18, 19, 22, 25 and 27, has no
			// declaration in IVWPPM and exists only on the VWPPM class.
			boolean loggingState = vwppm.getLoggingState();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(loggingState);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 7:
			remotecall.releaseInputStream();
			int maxProcesses = vwppm.getMaxProcesses();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeInt(maxProcesses);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 8:
			remotecall.releaseInputStream();
			long ppmRetries = vwppm.getPPMRetries();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(ppmRetries);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 9:
			remotecall.releaseInputStream();
			long procsInUse = vwppm.getProcsInUse();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(procsInUse);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 10:
			remotecall.releaseInputStream();
			// The Vector is serialized as a whole, so every element it holds must itself be
			// serializable or the write fails with MarshalException.
			Vector properties = vwppm.getProperties();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeObject(properties);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 11:
			remotecall.releaseInputStream();
			int rmiBacklog = vwppm.getRMIBacklog();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeInt(rmiBacklog);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 12:
			remotecall.releaseInputStream();
			int registryPort = vwppm.getRegistryPort();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeInt(registryPort);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 13:
			int retriesDirection;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				retriesDirection = objectinput.readInt();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			long retries = vwppm.getRetries(retriesDirection);
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(retries);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 14:
			remotecall.releaseInputStream();
			int returnPort = vwppm.getReturnPort();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeInt(returnPort);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 15:
			remotecall.releaseInputStream();
			long runtimeFreeMemory = vwppm.getRuntimeFreeMemory();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(runtimeFreeMemory);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 16:
			remotecall.releaseInputStream();
			long runtimeTotalMemory = vwppm.getRuntimeTotalMemory();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(runtimeTotalMemory);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 17:
			int startDirection;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				startDirection = objectinput.readInt();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			long startTime = vwppm.getStartTime(startDirection);
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeLong(startTime);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 18:
			remotecall.releaseInputStream();
			boolean tracingState = vwppm.getTracingState();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(tracingState);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 19:
			String versionArg;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				// The String argument arrives as an object, so besides IOException a
				// ClassNotFoundException is possible and is wrapped in UnmarshalException the same
				// way.
				versionArg = (String) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception);
			} finally {
				remotecall.releaseInputStream();
			}
			String version = vwppm.getVersion(versionArg);
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeObject(version);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 20:
			remotecall.releaseInputStream();
			boolean service = vwppm.isService();
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(service);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 21:
			remotecall.releaseInputStream();
			// Void methods still request the result stream, which is how the client learns the
			// call completed; nothing is written to it.
			vwppm.resetPPM();
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 22:
			int intArg1;
			byte bytesArg[];
			int intArg2;
			byte bytesArrayArg[][];
			int intsArg[];
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				// The five arguments must be read in the same order and with the same types the
				// caller wrote them: int, byte array, int, array of byte arrays, int array; a
				// mismatch would misread every later value.
				intArg1 = objectinput.readInt();
				bytesArg = (byte[]) objectinput.readObject();
				intArg2 = objectinput.readInt();
				bytesArrayArg = (byte[][]) objectinput.readObject();
				intsArg = (int[]) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception);
			} finally {
				remotecall.releaseInputStream();
			}
			// The byte array returned by sendCommand is sent back as one serialized object.
			byte reply[] = vwppm.sendCommand(intArg1, bytesArg, intArg2,
					bytesArrayArg, intsArg);
			try {
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeObject(reply);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 23:
			boolean debugPPMFlag;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				debugPPMFlag = objectinput.readBoolean();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			// setDebugPPM may throw IOException; because it is invoked outside the marshalling try
			// blocks, it reaches the caller as itself and not as MarshalException.
			vwppm.setDebugPPM(debugPPMFlag);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 24:
			boolean debugServerFlag;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				debugServerFlag = objectinput.readBoolean();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			vwppm.setDebugServer(debugServerFlag);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 25:
			boolean loggingFlag;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				loggingFlag = objectinput.readBoolean();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			vwppm.setLoggingState(loggingFlag);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 26:
			int newMaxProcesses;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				newMaxProcesses = objectinput.readInt();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			// IVWPPM declares Exception and VWException for setMaxProcesses; whatever the call
			// throws propagates out of dispatch unchanged.
			vwppm.setMaxProcesses(newMaxProcesses);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 27:
			boolean tracingFlag;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				tracingFlag = objectinput.readBoolean();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} finally {
				remotecall.releaseInputStream();
			}
			vwppm.setTracingState(tracingFlag);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		case 28:
			remotecall.releaseInputStream();
			// stop runs before the reply is prepared, so the empty success reply goes out only
			// after stop returns; if stop throws, no result stream is requested here.
			vwppm.stop();
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;

		default:
			// Reached only on the non-negative path with a number outside 0 to 28, since the hash
			// mapping yields only values in that range.
			throw new UnmarshalException("invalid method number");
		}
	}

	/**
	 * Returns a copy so callers cannot reorder or replace entries in the shared static array; the
	 * Operation objects themselves are shared with it.
	 */
	public java.rmi.server.Operation[] getOperations() {
		java.rmi.server.Operation operations[] = Operations
				.clone();
		return operations;
	}

	/**
	 * Signature table in which index i is the method that dispatch handles as method number i, so
	 * the order here, the hash mapping and the switch cases have to change together.
	 */
	private final static java.rmi.server.Operation Operations[];
	/**
	 * Same value that dispatch compares the hash against when a method number is given; the
	 * comparison uses the literal rather than this field, so both need changing together.
	 */
	private final static long interfaceHash = -8877763211914282580L;

	static {
		// Entries are in alphabetical order of method name, with getRMIBacklog before
		// getRegistryPort because upper-case letters sort first. The sendCommand entry writes its
		// byte[] return type in the old array-suffix form.
		Operations = (new java.rmi.server.Operation[] {
				new java.rmi.server.Operation("long getAverageCallTime()"),
				new java.rmi.server.Operation(
						"float getAverageCallsPerTime(long)"),
				new java.rmi.server.Operation(
						"filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()"),
				new java.rmi.server.Operation("boolean getDebugPPM()"),
				new java.rmi.server.Operation("boolean getDebugServer()"),
				new java.rmi.server.Operation("java.lang.String getHostName()"),
				new java.rmi.server.Operation("boolean getLoggingState()"),
				new java.rmi.server.Operation("int getMaxProcesses()"),
				new java.rmi.server.Operation("long getPPMRetries()"),
				new java.rmi.server.Operation("long getProcsInUse()"),
				new java.rmi.server.Operation(
						"java.util.Vector getProperties()"),
				new java.rmi.server.Operation("int getRMIBacklog()"),
				new java.rmi.server.Operation("int getRegistryPort()"),
				new java.rmi.server.Operation("long getRetries(int)"),
				new java.rmi.server.Operation("int getReturnPort()"),
				new java.rmi.server.Operation("long getRuntimeFreeMemory()"),
				new java.rmi.server.Operation("long getRuntimeTotalMemory()"),
				new java.rmi.server.Operation("long getStartTime(int)"),
				new java.rmi.server.Operation("boolean getTracingState()"),
				new java.rmi.server.Operation(
						"java.lang.String getVersion(java.lang.String)"),
				new java.rmi.server.Operation("boolean isService()"),
				new java.rmi.server.Operation("void resetPPM()"),
				new java.rmi.server.Operation(
						"byte sendCommand(int, byte[], int, byte[][], int[])[]"),
				new java.rmi.server.Operation("void setDebugPPM(boolean)"),
				new java.rmi.server.Operation("void setDebugServer(boolean)"),
				new java.rmi.server.Operation("void setLoggingState(boolean)"),
				new java.rmi.server.Operation("void setMaxProcesses(int)"),
				new java.rmi.server.Operation("void setTracingState(boolean)"),
				new java.rmi.server.Operation("void stop()") });
	}
}
