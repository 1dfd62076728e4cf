/*
 * Server-side RMI dispatcher for a VWServer. dispatch works out which of five remote methods a
 * call names, reads that method's arguments from the call's input stream, runs the matching
 * VWServer method, and writes its result to the call's result stream. The method number comes from
 * a per-method hash when op is negative, or from an operation index checked against the interface
 * hash. The numbers 0 to 4 follow the order of the operations table, which the stub in this
 * package also uses for index-based calls, so the two must stay in step.
 */
package filenet.vw.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class VWServer_Skel
  implements Skeleton
{

  public VWServer_Skel()
  {
  }

  public void dispatch(Remote obj, RemoteCall call, int op, long hash)
    throws Exception
  {
    int method = -1;
    // A negative operation number means the method is identified by its hash
    if(op < 0)
    {
      // Each known hash maps to one method number; for example, a call carrying the second hash
      // runs case 1, getRuntimeTotalMemory. An unknown hash ends the call with UnmarshalException
      // before any server method runs.
      if(hash == -1137980342688905059L)
        method = 0;
      else
      if(hash == 8447654198443900244L)
        method = 1;
      else
      if(hash == -751873069427839210L)
        method = 2;
      else
      if(hash == -1156429294643902135L)
        method = 3;
      else
      if(hash == 7732053453511776888L)
        method = 4;
      else
        throw new UnmarshalException("invalid method hash");
    } else
    {
      // Index-based calls must carry this interface hash, so a client whose hash differs is
      // rejected here rather than having its op read as some other method.
      if(hash != 6123014136392328232L)
        throw new SkeletonMismatchException("interface hash mismatch");
      // op becomes the method number as is; a value above 4 falls to the default case and is
      // rejected there.
      method = op;
    }
    // The cast throws ClassCastException if the exported object is not a VWServer.
    VWServer server = (VWServer)obj;
    switch(method)
    {
    case 0:
    {
      // The method takes no arguments, so the input stream is released straight away, before the
      // server call.
      call.releaseInputStream();
      long $result = server.getRuntimeFreeMemory();
      try
      {
        // Passing true marks a normal return, so the client reads a long here rather than an
        // exception.
        call.getResultStream(true).writeLong($result);
      }
      catch(IOException e)
      {
        // An I/O failure while writing the result reaches the RMI runtime as a MarshalException.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 1:
    {
      call.releaseInputStream();
      long $result = server.getRuntimeTotalMemory();
      try
      {
        call.getResultStream(true).writeLong($result);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 2:
    {
      java.lang.String param;
      try
      {
        ObjectInput in = call.getInputStream();
        // A non-String argument would fail this cast with ClassCastException, which is not caught
        // here.
        param = (java.lang.String)in.readObject();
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
        // Released in finally, so the input stream is freed whether reading succeeded or threw,
        // and before the server call runs.
        call.releaseInputStream();
      }
      java.lang.String $result = server.getVersion(param);
      try
      {
        call.getResultStream(true).writeObject($result);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 3:
    {
      int firstInt;
      byte bytes[];
      int secondInt;
      byte byteArrays[][];
      int ints[];
      try
      {
        ObjectInput in = call.getInputStream();
        // The arguments must be read in exactly the order the stub writes them: int, byte[], int,
        // byte[][], int[]. Any other order would misread the stream.
        firstInt = in.readInt();
        bytes = (byte[])in.readObject();
        secondInt = in.readInt();
        byteArrays = (byte[][])in.readObject();
        ints = (int[])in.readObject();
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
      byte $result[] = server.sendCommand(firstInt, bytes, secondInt, byteArrays, ints);
      try
      {
        call.getResultStream(true).writeObject($result);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 4:
    {
      boolean flag;
      try
      {
        ObjectInput in = call.getInputStream();
        // readBoolean reads a primitive, so only IOException can occur and no
        // ClassNotFoundException catch is needed.
        flag = in.readBoolean();
      }
      catch(IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean $result = server.terminateServer(flag);
      try
      {
        call.getResultStream(true).writeBoolean($result);
      }
      catch(IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    default:
      // Reached only when op is 5 or more, because hash-selected numbers are always 0 to 4.
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations()
  {
    // Returns a copy, so callers cannot change the shared static table.
    return operations.clone();
  }

  /**
   * Each entry's position in this table is the method number that dispatch switches on.
   */
  private static final Operation operations[] = {
    new Operation("long getRuntimeFreeMemory()"), new Operation("long getRuntimeTotalMemory()"), new Operation("java.lang.String getVersion(java.lang.String)"), new Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]"), new Operation("boolean terminateServer(boolean)")
  };
  /**
   * Same value that dispatch compares against for index-based calls.
   */
  private static final long interfaceHash = 6123014136392328232L;
}
