/*
 * Server-side RMI skeleton that receives remote calls for a VWTaskBaseNode and runs them on it.
 * dispatch first settles which of the nine operations was asked for, either from a per-method hash
 * when the operation number is negative or from the number itself once the interface hash matches.
 * It then reads any arguments from the call's input stream, releases that stream, invokes the
 * node, and writes the return value to the result stream. Case numbers, argument order and
 * primitive-versus-object encodings must stay in step with the operation table and with the reads
 * and writes in VWTaskBaseNode_Stub.
 */
package filenet.vw.apps.taskman;

import filenet.vw.base.logging.Level;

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

public final class VWTaskBaseNode_Skel implements Skeleton
{

    /**
     * Operation numbers are positions in this table, so index 0 is getConsoleName and index 8 is
     * writeMessage. dispatch's switch and the stub's newCall indices rely on this exact order.
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String getConsoleName()"), new Operation("boolean getLoggingState()"), new Operation("java.util.Vector getProperties()"), new Operation("boolean getTracingState()"), new Operation("java.lang.Object lookupTaskProcess()"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)"), new Operation("void writeException(java.lang.Exception, java.lang.String)"), new Operation("void writeMessage(filenet.vw.base.logging.Level, java.lang.String)")
    };
    /**
     * Interface hash that a caller using the operation-number protocol must send; dispatch
     * compares against the same value.
     */
    private static final long interfaceHash = -7190301596618772706L;


    public VWTaskBaseNode_Skel() {}

    /**
     * Resolves the operation, casts the target, and runs the matching case, which unmarshals,
     * invokes and marshals. Read failures surface as UnmarshalException and write failures as
     * MarshalException. An exception thrown by the node itself propagates out of dispatch
     * unchanged.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if(opnum < 0)
        {
            // Each hash maps to the index of the same method in the operations table. An unknown
            // hash is rejected before any node method runs, so a mismatched client cannot reach
            // the wrong method.
            if(hash == 540765184025109963L)
                opnum = 0;
            else
            if(hash == 3750920428518323894L)
                opnum = 1;
            else
            if(hash == 5320630761360318182L)
                opnum = 2;
            else
            if(hash == -5407832647980317745L)
                opnum = 3;
            else
            if(hash == 6302984202711035745L)
                opnum = 4;
            else
            if(hash == -6414360820481836722L)
                opnum = 5;
            else
            if(hash == 3773198124176940619L)
                opnum = 6;
            else
            if(hash == -9195994494351542224L)
                opnum = 7;
            else
            if(hash == -580340647987023088L)
                opnum = 8;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -7190301596618772706L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // A target that is not a VWTaskBaseNode fails here with ClassCastException before any
        // stream is touched.
        VWTaskBaseNode node = (VWTaskBaseNode)remote;
        switch(opnum)
        {
        case 0:
            // The no-argument operations have nothing to read, so the input stream is released
            // before the node is called.
            call.releaseInputStream();
            String consoleName = node.getConsoleName();
            try
            {
                // Passing true marks a normal return. The result is written with writeObject
                // because the stub reads it back with readObject.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(consoleName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            call.releaseInputStream();
            boolean loggingState = node.getLoggingState();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // A boolean result goes as a primitive because the stub reads it with readBoolean;
                // using writeObject here would break that read.
                out.writeBoolean(loggingState);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            call.releaseInputStream();
            Vector properties = node.getProperties();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(properties);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            call.releaseInputStream();
            boolean tracingState = node.getTracingState();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(tracingState);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            call.releaseInputStream();
            Object taskProcess = node.lookupTaskProcess();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(taskProcess);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 5:
            // For setters the argument is read first, and the input stream is released in finally
            // whether or not the read succeeded. Only after that is the node called.
            boolean newLoggingState;
            try
            {
                ObjectInput in = call.getInputStream();
                newLoggingState = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            node.setLoggingState(newLoggingState);
            try
            {
                // A void method still opens the result stream, which acknowledges a normal return
                // that carries no value.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            boolean newTracingState;
            try
            {
                ObjectInput in = call.getInputStream();
                newTracingState = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            node.setTracingState(newTracingState);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            Exception exception;
            String exceptionText;
            try
            {
                ObjectInput in = call.getInputStream();
                // Arguments are read in the order the stub writes them, exception first and text
                // second. A class missing on this side yields ClassNotFoundException, which is
                // reported as UnmarshalException.
                exception = (Exception)in.readObject();
                exceptionText = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            node.writeException(exception, exceptionText);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8:
            Level level;
            String message;
            try
            {
                ObjectInput in = call.getInputStream();
                // The level is read before the message to match the stub's write order, and the
                // casts fail if the client sent other types.
                level = (Level)in.readObject();
                message = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            node.writeMessage(level, message);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Reached when a non-negative operation number falls outside 0 to 8.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        try
        {
            // The clone hands callers their own array, so they cannot swap entries in the shared
            // table that dispatch indexing depends on.
            return operations.clone();
        }
        catch(Throwable throwable)
        {
            // The RuntimeException return type is never actually produced. It only lets this line
            // be written as a throw, so the method needs no return after the catch.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // The unchecked cast to the type parameter lets a checked throwable leave without a throws
        // clause.
        throw (T)throwable;
    }
}
