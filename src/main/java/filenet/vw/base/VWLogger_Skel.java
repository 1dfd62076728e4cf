/*
 * Dispatches Java RMI skeleton calls on the server side. It decodes an incoming RemoteCall, reads
 * the arguments, invokes the matching method on the VWLogger target, and writes any result back.
 * The operations array fixes the operation numbers 0 to 11 that the switch in dispatch uses, and
 * the hash ladder maps per-method hashes onto those same numbers. Every case follows the same
 * order: read the arguments, release the input stream, call the server, then open the result
 * stream and write any return value. Failures while reading become UnmarshalException, and
 * failures while writing become MarshalException.
 */
package filenet.vw.base;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class VWLogger_Skel implements Skeleton {
    /**
     * Order matters: the index of each entry is the opnum a client may send, and the case with the
     * same number in dispatch must handle that signature.
     */
    private static final Operation[] operations = {
	new Operation("void addConsole(filenet.vw.base.IVWConsole, int)"),
	new Operation("void addConsole(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"),
	new Operation("filenet.vw.base.logging.Level getConsoleLevel(filenet.vw.base.IVWConsole)"),
	new Operation("int getIntConsoleLevel(filenet.vw.base.IVWConsole)"),
	new Operation("boolean getLoggingState()"),
	new Operation("java.util.Vector getProperties()"),
	new Operation("boolean getTracingState()"),
	new Operation("void removeConsole(filenet.vw.base.IVWConsole)"),
	new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, int)"),
	new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"),
	new Operation("void setLoggingState(boolean)"),
	new Operation("void setTracingState(boolean)")
    };

    /**
     * Checked when a client calls by operation number; a different value means client and skeleton
     * disagree on the interface, and the call is refused.
     */
    private static final long interfaceHash = -1356035031826080740L;

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {

	// A negative opnum means the client named the method by its per-method hash. Each known hash
	// is turned into that method's index in operations, and an unknown hash is rejected.
	if (opnum < 0) {
	    if (hash == -3891013287898656053L)
	        opnum = 0;
	    else if (hash == -1340034363811679521L)
	        opnum = 1;
	    else if (hash == -9048664052946143950L)
	        opnum = 2;
	    else if (hash == 8229857221030688671L)
	        opnum = 3;
	    else if (hash == 3750920428518323894L)
	        opnum = 4;
	    else if (hash == 5320630761360318182L)
	        opnum = 5;
	    else if (hash == -5407832647980317745L)
	        opnum = 6;
	    else if (hash == -3039827706366758982L)
	        opnum = 7;
	    else if (hash == 7084021407376037027L)
	        opnum = 8;
	    else if (hash == -6973845233089512045L)
	        opnum = 9;
			else if (hash == -6414360820481836722L) 
				opnum = 10;
			else if(hash == 3773198124176940619L) 
				opnum = 11;
	    else
	        throw new UnmarshalException("invalid method hash");
	} else {
	    // With a non-negative opnum the method is chosen by index, so only the interface hash is
	    // checked.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// The cast requires the exported object to be a VWLogger; any other type fails with
	// ClassCastException before a case runs.
	VWLogger server = (VWLogger) obj;
	switch (opnum) {
	// Arguments are read in the order the client wrote them: first the serialized console, then
	// the threshold as a primitive int.
	case 0: // addConsole(IVWConsole, int)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally, so the input stream is freed even when unmarshalling fails, and
		// always before the server method runs.
		call.releaseInputStream();
	    }
	    server.addConsole($param_IVWConsole_1, $param_int_2);
	    try {
		// getResultStream(true) marks a normal return. For a void method nothing more is written,
		// but the call is still needed to send the reply.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 1: // addConsole(IVWConsole, Level)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    filenet.vw.base.logging.Level $param_Level_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
		// The Level travels as a serialized object, so its class must be loadable here or
		// ClassNotFoundException is raised.
		$param_Level_2 = (filenet.vw.base.logging.Level) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.addConsole($param_IVWConsole_1, $param_Level_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // getConsoleLevel(IVWConsole)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    filenet.vw.base.logging.Level $result = server.getConsoleLevel($param_IVWConsole_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Written as an object, so a null Level, which getLevelObject returns for an unmatched
		// value, reaches the client as null.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: // getIntConsoleLevel(IVWConsole)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.getIntConsoleLevel($param_IVWConsole_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Primitive results are written with the matching typed method and need no serialization.
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 4: // getLoggingState()
	{
	    // The method takes no arguments, so the input stream is released at once.
	    call.releaseInputStream();
	    boolean $result = server.getLoggingState();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 5: // getProperties()
	{
	    call.releaseInputStream();
	    // The Vector and its elements are serialized; an element that cannot be serialized fails
	    // here as MarshalException.
	    java.util.Vector $result = server.getProperties();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 6: // getTracingState()
	{
	    call.releaseInputStream();
	    boolean $result = server.getTracingState();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 7: // removeConsole(IVWConsole)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.removeConsole($param_IVWConsole_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 8: // setConsoleLevel(IVWConsole, int)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setConsoleLevel($param_IVWConsole_1, $param_int_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 9: // setConsoleLevel(IVWConsole, Level)
	{
	    filenet.vw.base.IVWConsole $param_IVWConsole_1;
	    filenet.vw.base.logging.Level $param_Level_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_IVWConsole_1 = (filenet.vw.base.IVWConsole) in.readObject();
		$param_Level_2 = (filenet.vw.base.logging.Level) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setConsoleLevel($param_IVWConsole_1, $param_Level_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 10: // setLoggingState(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		// A boolean is read with readBoolean, which cannot raise ClassNotFoundException, so only
		// IOException is caught.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setLoggingState($param_boolean_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 11: // setTracingState(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		// Same one-boolean layout as setLoggingState.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setTracingState($param_boolean_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Reached only for an explicit opnum above 11, because the hash path always yields a value
	    // from 0 to 11 or throws.
	    throw new UnmarshalException("invalid method number");
	}
    }

    /**
     * Returns a copy of the array, so callers cannot reorder the shared array that fixes the
     * operation numbers.
     */
    public Operation[] getOperations()
    {
		try {
			return operations.clone();
		} catch (Throwable throwable) {
			// rethrow always throws, so this throw is never reached; it only lets the method end
			// without a return value.
			throw rethrow(throwable);
		}
    }

	/**
	 * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares no
	 * checked exceptions, since the cast is not checked at run time.
	 */
	@SuppressWarnings("unchecked")
    private static <T extends Throwable>RuntimeException rethrow(Throwable throwable) throws T
    {
    	throw (T)throwable;
    }
}
