/*
 * Receives remote calls aimed at a VWRouter object, decodes their arguments, runs the matching
 * router method and writes its result back on the call. dispatch first settles which method is
 * meant: a non-negative method number is used as is once the interface hash matches, while a
 * negative one lets the per-method hash choose the index. Every switch case then keeps the same
 * order: read any arguments, release the input stream, call the router, and open the result stream
 * to write the return value. Object arguments pass through limitArgumentClasses, which narrows the
 * classes that may be deserialized, and getOperations exposes the signature table whose positions
 * match the case numbers.
 */
package filenet.vw.router;

import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.VWLogonCredentials;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Holds no per-instance state, only the static operations table and hash, and dispatch works on
 * locals alone, so one instance can serve calls one after another or side by side.
 */
public final class VWRouter_Skel implements Skeleton
{

	/**
	 * Runs one call on obj, which must be a VWRouter or the cast below throws ClassCastException.
	 * IOException and ClassNotFoundException while reading arguments become UnmarshalException,
	 * IOException while writing the reply becomes MarshalException, and whatever the router method
	 * itself throws leaves dispatch unwrapped.
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int method, long hash)
			throws Exception
	{
		// A negative method number means the method is identified by its hash
		if (method < 0)
		{
			// Each known method hash is turned into the index of its signature in operations, and
			// an unknown hash is rejected before obj is touched. For example, a call arriving with
			// method -1 and the hash tested for index 17 goes on to run getToken.
			if (hash == -2299820596623031147L)
				method = 0;
			else if (hash == 279850830319714109L)
				method = 1;
			else if (hash == 1986694338990941307L)
				method = 2;
			else if (hash == -1886899680949922587L)
				method = 3;
			else if (hash == 8250172403747277032L)
				method = 4;
			else if (hash == -399054595797766634L)
				method = 5;
			else if (hash == 3750920428518323894L)
				method = 6;
			else if (hash == 474851373790405074L)
				method = 7;
			else if (hash == 5320630761360318182L)
				method = 8;
			else if (hash == 7737228201900300779L)
				method = 9;
			else if (hash == -7679213234371598080L)
				method = 10;
			else if (hash == -619727308255145956L)
				method = 11;
			else if (hash == 6893416735665575067L)
				method = 12;
			else if (hash == -1137980342688905059L)
				method = 13;
			else if (hash == 8447654198443900244L)
				method = 14;
			else if (hash == -7226092378087438704L)
				method = 15;
			else if (hash == 7902185880336881441L)
				method = 16;
			else if (hash == 285309325335967875L)
				method = 17;
			else if (hash == -5407832647980317745L)
				method = 18;
			else if (hash == -751873069427839210L)
				method = 19;
			else if (hash == -1156429294643902135L)
				method = 20;
			else if (hash == -8614719279322089737L)
				method = 21;
			else if (hash == 4300081604050436896L)
				method = 22;
			else if (hash == -6414360820481836722L)
				method = 23;
			else if (hash == 3773198124176940619L)
				method = 24;
			else if (hash == -2856118408655404442L)
				method = 25;
			else
				throw new UnmarshalException("invalid method hash");
		} else if (hash != -2256877825955132747L)
			throw new SkeletonMismatchException("interface hash mismatch");
		// The cast happens only after the method has been resolved, so a bad hash or number fails
		// without depending on the target's type.
		VWRouter server = (VWRouter) obj;
		// Case numbers equal positions in operations, so 0 is getAllServers, 20 is sendCommand and
		// 25 is stop; any number outside 0 to 25 falls to default.
		switch (method)
		{
		case 17:
			String tokenParam1;
			String tokenParam2;
			try
			{
				// Both strings come from the same filtered stream and are read in the order the
				// caller wrote them, first then second argument of getToken.
				ObjectInput in = limitArgumentClasses(theCall.getInputStream());
				tokenParam1 = (String) in.readObject();
				tokenParam2 = (String) in.readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				// Released in finally so the input side is given back whether reading succeeded or
				// threw, and always before the router method runs.
				theCall.releaseInputStream();
			}
			String token = server.getToken(tokenParam1, tokenParam2);
			try
			{
				// Passing true marks a normal return; the token is then written as an object, and
				// a null token travels as a null reference.
				theCall.getResultStream(true).writeObject(token);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 10:
			// getRouterName takes no arguments, so the input stream is released at once without
			// reading.
			theCall.releaseInputStream();
			String routerName = server.getRouterName();
			try
			{
				theCall.getResultStream(true).writeObject(routerName);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 12:
			theCall.releaseInputStream();
			int runState = server.getRunState();
			try
			{
				// Primitive results use the matching typed write rather than writeObject, so the
				// caller must read them back with readInt.
				theCall.getResultStream(true).writeInt(runState);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 5:
			theCall.releaseInputStream();
			int isolatedRegion = server.getIsolatedRegion();
			try
			{
				theCall.getResultStream(true).writeInt(isolatedRegion);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 18:
			theCall.releaseInputStream();
			boolean tracingState = server.getTracingState();
			try
			{
				theCall.getResultStream(true).writeBoolean(tracingState);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 3:
			theCall.releaseInputStream();
			IVWConsoleHandler consoleHandler = server.getConsoleHandler();
			try
			{
				// If the handler cannot be serialized, the IOException surfaces as
				// MarshalException after getConsoleHandler has already run.
				theCall.getResultStream(true).writeObject(consoleHandler);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 11:
			theCall.releaseInputStream();
			int routerPort = server.getRouterPort();
			try
			{
				theCall.getResultStream(true).writeInt(routerPort);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 2:
			theCall.releaseInputStream();
			long connectRetryTime = server.getConnectRetryTime();
			try
			{
				theCall.getResultStream(true).writeLong(connectRetryTime);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 15:
			theCall.releaseInputStream();
			String serviceURL = server.getServiceURL();
			try
			{
				theCall.getResultStream(true).writeObject(serviceURL);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 19:
			String versionParam;
			try
			{
				// A single String argument; any other class in the stream is refused by the filter
				// and reported as an unmarshalling error.
				versionParam = (String) limitArgumentClasses(theCall.getInputStream()).readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			String version = server.getVersion(versionParam);
			try
			{
				theCall.getResultStream(true).writeObject(version);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 24:
			boolean newTracingState;
			try
			{
				// A primitive is read straight from the stream, so no class filter is needed or
				// installed here.
				newTracingState = theCall.getInputStream().readBoolean();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			server.setTracingState(newTracingState);
			try
			{
				// Opening the result stream with nothing written still tells the caller that the
				// void method returned normally.
				theCall.getResultStream(true);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 25:
			theCall.releaseInputStream();
			// stop runs before the reply is opened, so if it throws, no normal-return header is
			// sent.
			server.stop();
			try
			{
				theCall.getResultStream(true);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 16:
			String sessionParam;
			try
			{
				sessionParam = (String) limitArgumentClasses(theCall.getInputStream()).readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			IVWCommand session = server.getSession(sessionParam);
			try
			{
				// The session object is written as returned; a value that cannot be serialized
				// turns into MarshalException.
				theCall.getResultStream(true).writeObject(session);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 7:
			theCall.releaseInputStream();
			int ppmPort = server.getPPMPort();
			try
			{
				theCall.getResultStream(true).writeInt(ppmPort);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 9:
			theCall.releaseInputStream();
			int rmiBacklog = server.getRMIBacklog();
			try
			{
				theCall.getResultStream(true).writeInt(rmiBacklog);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 23:
			boolean newLoggingState;
			try
			{
				newLoggingState = theCall.getInputStream().readBoolean();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			server.setLoggingState(newLoggingState);
			try
			{
				theCall.getResultStream(true);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 21:
			long newConnectRetryTime;
			try
			{
				newConnectRetryTime = theCall.getInputStream().readLong();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			server.setConnectRetryTime(newConnectRetryTime);
			try
			{
				theCall.getResultStream(true);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 22:
			int newDebugLevel;
			try
			{
				newDebugLevel = theCall.getInputStream().readInt();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			server.setDebugLevel(newDebugLevel);
			try
			{
				theCall.getResultStream(true);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 13:
			theCall.releaseInputStream();
			long freeMemory = server.getRuntimeFreeMemory();
			try
			{
				theCall.getResultStream(true).writeLong(freeMemory);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 6:
			theCall.releaseInputStream();
			boolean loggingState = server.getLoggingState();
			try
			{
				theCall.getResultStream(true).writeBoolean(loggingState);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 14:
			theCall.releaseInputStream();
			long totalMemory = server.getRuntimeTotalMemory();
			try
			{
				theCall.getResultStream(true).writeLong(totalMemory);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 4:
			theCall.releaseInputStream();
			int debugLevel = server.getDebugLevel();
			try
			{
				theCall.getResultStream(true).writeInt(debugLevel);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 20:
			int commandCode;
			byte commandData[];
			int commandParam;
			byte commandBuffers[][];
			int commandInts[];
			try
			{
				// The five arguments must be read in their declared order, int, byte[], int,
				// byte[][], int[], mixing typed reads and filtered object reads on one stream.
				ObjectInput in = limitArgumentClasses(theCall.getInputStream());
				commandCode = in.readInt();
				commandData = (byte[]) in.readObject();
				commandParam = in.readInt();
				commandBuffers = (byte[][]) in.readObject();
				commandInts = (int[]) in.readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			// The router receives the arrays exactly as deserialized; any of them may be null if
			// the caller sent null.
			byte response[] = server.sendCommand(commandCode, commandData, commandParam, commandBuffers, commandInts);
			try
			{
				theCall.getResultStream(true).writeObject(response);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 0:
			String serversParam;
			try
			{
				serversParam = (String) limitArgumentClasses(theCall.getInputStream()).readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			// The whole array is sent back with one writeObject, so each element must be
			// serializable or remote for marshalling to succeed.
			IVWCommand allServers[] = server.getAllServers(serversParam);
			try
			{
				theCall.getResultStream(true).writeObject(allServers);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 1:
			String authParam;
			try
			{
				authParam = (String) limitArgumentClasses(theCall.getInputStream()).readObject();
			} catch (IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} catch (ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments",
						e);
			} finally
			{
				theCall.releaseInputStream();
			}
			// The credentials object returned by the router is serialized straight onto the reply.
			VWLogonCredentials authorization = server.getAuthorization(authParam);
			try
			{
				theCall.getResultStream(true).writeObject(authorization);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 8:
			theCall.releaseInputStream();
			// The Vector is written with all its elements, so each element must itself be
			// serializable.
			Vector properties = server.getProperties();
			try
			{
				theCall.getResultStream(true).writeObject(properties);
			} catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		default:
			// Reached for a non-negative method number above 25 or any other number with no case.
			throw new UnmarshalException("invalid method number");
		}
	}

	/**
	 * Adds a deserialization filter that accepts String, byte[], byte[][] and int[] and rejects
	 * every other class, then returns the same stream so callers can read from it directly.
	 */
	private static ObjectInput limitArgumentClasses(ObjectInput in)
	{
		// Only an ObjectInputStream can carry a filter; any other ObjectInput is returned
		// unchanged.
		if (in instanceof ObjectInputStream)
		{
			ObjectInputStream ois = (ObjectInputStream) in;
			// The null check avoids replacing a filter that is already set on the stream, so an
			// existing filter stays in force.
			if (ois.getObjectInputFilter() == null)
				ois.setObjectInputFilter(ObjectInputFilter.Config
						.createFilter("java.lang.String;[B;[[B;[I;!*"));
		}
		return in;
	}

	public Operation[] getOperations()
	{
		// A cloned array is returned so callers cannot reorder or replace entries in the shared
		// table that the case numbers rely on.
		return operations.clone();
	}

	/**
	 * Needs no setup, as all state is static.
	 */
	public VWRouter_Skel()
	{
	}

	/**
	 * Signatures sorted by method name; the position of each entry is the method number used by
	 * dispatch, so inserting or reordering entries would shift every case.
	 */
	private static final Operation operations[] = {
			new Operation(
					"filenet.vw.server.IVWCommand getAllServers(java.lang.String)[]"),
			new Operation(
					"filenet.vw.server.VWLogonCredentials getAuthorization(java.lang.String)"),
			new Operation("long getConnectRetryTime()"),
			new Operation(
					"filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()"),
			new Operation("int getDebugLevel()"),
			new Operation("int getIsolatedRegion()"),
			new Operation("boolean getLoggingState()"),
			new Operation("int getPPMPort()"),
			new Operation("java.util.Vector getProperties()"),
			new Operation("int getRMIBacklog()"),
			new Operation("java.lang.String getRouterName()"),
			new Operation("int getRouterPort()"), new Operation("int getRunState()"),
			new Operation("long getRuntimeFreeMemory()"),
			new Operation("long getRuntimeTotalMemory()"),
			new Operation("java.lang.String getServiceURL()"),
			new Operation("filenet.vw.server.IVWCommand getSession(java.lang.String)"),
			new Operation(
					"java.lang.String getToken(java.lang.String, java.lang.String)"),
			new Operation("boolean getTracingState()"),
			new Operation("java.lang.String getVersion(java.lang.String)"),
			new Operation(
					"byte sendCommand(int, byte[], int, byte[][], int[])[]"),
			new Operation("void setConnectRetryTime(long)"), new Operation("void setDebugLevel(int)"),
			new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)"),
			new Operation("void stop()")
	};

	/**
	 * The same value dispatch compares against when a non-negative method number arrives.
	 */
	private static final long interfaceHash = -2256877825955132747L;
}
