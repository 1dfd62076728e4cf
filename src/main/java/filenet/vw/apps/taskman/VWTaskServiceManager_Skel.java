/*
 * Receives RMI calls for a VWTaskServiceManager object and runs them. The runtime hands dispatch a
 * target object, a call, an operation number and a hash, and dispatch turns these into one of
 * twelve operations. It reads the arguments from the call's input stream, invokes the matching
 * server method and writes any result to the result stream. The operations table, the hash chain
 * and the switch cases all use the same numbering, 0 to 11, so a change to one must be repeated in
 * the other two.
 */
package filenet.vw.apps.taskman;

import java.io.File;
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
import java.util.Vector;

/**
 * Holds no instance fields, so all per-call data comes from the RemoteCall passed to dispatch, and
 * one instance can handle any number of calls.
 */
public final class VWTaskServiceManager_Skel implements Skeleton
{
    /**
     * Entry i describes the operation handled by case i of dispatch, in the same order as the hash
     * chain assigns numbers; getOperations hands out this order to the runtime.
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
     * Checked only for calls that arrive with a non-negative operation number; if it differs, the
     * caller's numbering cannot be trusted and the call is refused before any argument is read.
     */
    private static final long interfaceHash = 5945957528394297337L;
    
    public VWTaskServiceManager_Skel() {
    }

    /**
     * Declared to throw Exception so that exceptions from the server methods reach the RMI runtime
     * unchanged; failures while reading arguments become UnmarshalException, and failures while
     * writing results become MarshalException.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
	// A negative opnum means the caller identified the method only by its hash, so the hash alone
	// picks the case; for example a hash of 5866401369815527589L sets opnum to 8, which reaches
	// ping.
	if (opnum < 0) {
	    if (hash == -8280485373562256491L) {
		opnum = 0;
	    } else if (hash == 4711912258478969609L) {
		opnum = 1;
	    } else if (hash == -8584622626390874024L) {
		opnum = 2;
	    } else if (hash == 3750920428518323894L) {
		opnum = 3;
	    } else if (hash == 5320630761360318182L) {
		opnum = 4;
	    } else if (hash == -5407832647980317745L) {
		opnum = 5;
	    } else if (hash == 6493466460895913040L) {
		opnum = 6;
	    } else if (hash == 2315110940216837836L) {
		opnum = 7;
	    } else if (hash == 5866401369815527589L) {
		opnum = 8;
	    } else if (hash == -6414360820481836722L) {
		opnum = 9;
	    } else if (hash == 3773198124176940619L) {
		opnum = 10;
	    } else if (hash == 7921599307149056200L) {
		opnum = 11;
	    } else {
                // An unknown hash is rejected here, before the input stream is read and before the
                // server object is touched.
                throw new UnmarshalException("invalid method hash");
            }
	} else {
            // When an explicit opnum is given, the numbering is accepted only if the interface
            // hash matches; an out-of-range opnum that passes this check still falls to the
            // default case.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }

        // A target of any other class fails here with ClassCastException, before the input stream
        // is read or released.
        VWTaskServiceManager server = (VWTaskServiceManager) obj;
        switch (opnum) {
        case 0: // exec(String, String, boolean)
        {
            String $param_String_1;
            String $param_String_2;
            boolean $param_boolean_3;
            // Arguments must be read in the order and form in which the caller wrote them: strings
            // and arrays come through readObject, and booleans come through readBoolean.
            try {
                ObjectInput in = call.getInputStream();
                $param_String_1 = (String) in.readObject();
                $param_String_2 = (String) in.readObject();
                $param_boolean_3 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // Running this in finally releases the input stream whether reading succeeds or
                // fails, and it always happens before the server method runs.
                call.releaseInputStream();
            }
            // An exception thrown by exec leaves dispatch at this point, before getResultStream is
            // called, so no normal result is written.
            VWTaskProcessResult $result = server.exec($param_String_1, $param_String_2, $param_boolean_3);
            try {
                // The argument true marks the reply as a normal return; the result is written as
                // an object, so a null result travels as null.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 1: // exec(String[], String, boolean)
        {
            String[] $param_arrayOf_String_1;
            String $param_String_2;
            boolean $param_boolean_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_arrayOf_String_1 = (String[]) in.readObject();
                $param_String_2 = (String) in.readObject();
                $param_boolean_3 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            VWTaskProcessResult $result = server.exec($param_arrayOf_String_1, $param_String_2, $param_boolean_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 2: // getLock()
        {
            // Calls without arguments still release the input stream before the server method
            // runs, in the same order as the cases that read arguments.
            call.releaseInputStream();
            // The server returns its lock file only while its start or stop method is running; at
            // any other time the caller receives null.
            File $result = server.getLock();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 3: // getLoggingState()
        {
            call.releaseInputStream();
            boolean $result = server.getLoggingState();
            try {
                ObjectOutput out = call.getResultStream(true);
                // A boolean result is written with writeBoolean rather than as an object, so the
                // caller must read it back with readBoolean.
                out.writeBoolean($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 4: // getProperties()
        {
            call.releaseInputStream();
            Vector $result = server.getProperties();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 5: // getTracingState()
        {
            call.releaseInputStream();
            boolean $result = server.getTracingState();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 6: // launchJavaProcess(String, String[], String, boolean, String, boolean)
        {
            String $param_String_1;
            String[] $param_arrayOf_String_2;
            String $param_String_3;
            boolean $param_boolean_4;
            String $param_String_5;
            boolean $param_boolean_6;
            try {
                ObjectInput in = call.getInputStream();
                $param_String_1 = (String) in.readObject();
                $param_arrayOf_String_2 = (String[]) in.readObject();
                $param_String_3 = (String) in.readObject();
                $param_boolean_4 = in.readBoolean();
                $param_String_5 = (String) in.readObject();
                $param_boolean_6 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            VWTaskProcessResult $result = server.launchJavaProcess($param_String_1, $param_arrayOf_String_2, $param_String_3, $param_boolean_4, $param_String_5, $param_boolean_6);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 7: // launchJavaServer(String, String[], String, boolean, String, IVWTaskProcessLookup)
        {
            String $param_String_1;
            String[] $param_arrayOf_String_2;
            String $param_String_3;
            boolean $param_boolean_4;
            String $param_String_5;
            IVWTaskProcessLookup $param_IVWTaskProcessLookup_6;
            try {
                ObjectInput in = call.getInputStream();
                $param_String_1 = (String) in.readObject();
                $param_arrayOf_String_2 = (String[]) in.readObject();
                $param_String_3 = (String) in.readObject();
                $param_boolean_4 = in.readBoolean();
                $param_String_5 = (String) in.readObject();
                // The sixth argument is read as an object and cast; an object of the wrong type
                // fails with ClassCastException, which is not wrapped as UnmarshalException,
                // although finally still releases the stream.
                $param_IVWTaskProcessLookup_6 = (IVWTaskProcessLookup) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            VWTaskProcessResult $result = server.launchJavaServer($param_String_1, $param_arrayOf_String_2, $param_String_3, $param_boolean_4, $param_String_5, $param_IVWTaskProcessLookup_6);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 8: // ping()
        {
            call.releaseInputStream();
            server.ping();
            try {
                // A void method still opens the result stream with true, so the caller learns that
                // the call returned normally; nothing is written to the stream.
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 9: // setLoggingState(boolean)
        {
            boolean $param_boolean_1;
            try {
                ObjectInput in = call.getInputStream();
                // Only IOException is caught here, because readBoolean cannot raise
                // ClassNotFoundException.
                $param_boolean_1 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.setLoggingState($param_boolean_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 10: // setTracingState(boolean)
        {
            boolean $param_boolean_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_boolean_1 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.setTracingState($param_boolean_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 11: // stop(File, boolean)
        {
            File $param_File_1;
            boolean $param_boolean_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_File_1 = (File) in.readObject();
                $param_boolean_2 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // The server's stop method calls System.exit on both its success and failure paths, so
            // it normally never returns and the result stream below is not reached; the stopping
            // client in main ignores an UnmarshalException from this call.
            server.stop($param_File_1, $param_boolean_2);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached only when an explicit opnum outside 0 to 11 carried a matching interface hash.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
	// Returns a copy of the array, so a caller cannot reorder or replace entries in the shared
	// table; the Operation objects themselves are not copied.
	return operations.clone();
    }

}
