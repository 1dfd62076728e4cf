/*
 * Receives remote calls for a VWConsoleHandler on the server side of Java RMI and turns each one
 * into a local method call. dispatch first works out which of the twelve operations is wanted,
 * either from a method hash or, given a non-negative operation number, after checking an interface
 * hash. It then reads the arguments from the call's input stream, releases that stream, invokes
 * the handler, and writes any return value to the result stream. Failures while reading arguments
 * become UnmarshalException and failures while writing results become MarshalException, while
 * exceptions thrown by the handler itself leave dispatch unchanged. getOperations exposes the
 * operation table, whose positions match the operation numbers.
 */
package filenet.vw.base.logging;

import filenet.vw.base.IVWConsole;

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
 * Holds only static constants, so dispatch keeps no state between calls.
 */
public final class VWConsoleHandler_Skel implements Skeleton {
   /**
    * Entry i describes the method served by case i of the switch in dispatch; for example, index 5
    * is getProperties and case 5 calls it, so reordering one without the other would send calls to
    * the wrong method.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void addConsole(filenet.vw.base.IVWConsole, int)"), new Operation("void addConsole(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"), new Operation("filenet.vw.base.logging.Level getConsoleLevel(filenet.vw.base.IVWConsole)"), new Operation("int getIntConsoleLevel(filenet.vw.base.IVWConsole)"), new Operation("boolean getLoggingState()"), new Operation("java.util.Vector getProperties()"), new Operation("boolean getTracingState()"), new Operation("void removeConsole(filenet.vw.base.IVWConsole)"), new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, int)"), new Operation("void setConsoleLevel(filenet.vw.base.IVWConsole, filenet.vw.base.logging.Level)"), new Operation("void setLoggingState(boolean)"), new Operation("void setTracingState(boolean)")};
   /**
    * Hash a caller must send when it names the method by operation number rather than by method
    * hash; dispatch checks against this same value.
    */
   private static final long interfaceHash = -1356035031826080740L;

   /**
    * remote must be a VWConsoleHandler, or the cast below throws ClassCastException; opnum selects
    * the operation directly when non-negative, otherwise hash selects it.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // a negative operation number means the method is identified by its hash
      if (opnum < 0) {
         // Each recognised method hash is turned into the index of its entry in operations, so the
         // switch below handles both addressing styles the same way.
         if (hash == -3891013287898656053L) {
            opnum = 0;
         } else if (hash == -1340034363811679521L) {
            opnum = 1;
         } else if (hash == -9048664052946143950L) {
            opnum = 2;
         } else if (hash == 8229857221030688671L) {
            opnum = 3;
         } else if (hash == 3750920428518323894L) {
            opnum = 4;
         } else if (hash == 5320630761360318182L) {
            opnum = 5;
         } else if (hash == -5407832647980317745L) {
            opnum = 6;
         } else if (hash == -3039827706366758982L) {
            opnum = 7;
         } else if (hash == 7084021407376037027L) {
            opnum = 8;
         } else if (hash == -6973845233089512045L) {
            opnum = 9;
         } else if (hash == -6414360820481836722L) {
            opnum = 10;
         } else {
            // A hash outside this chain is rejected before anything is read from the call.
            if (hash != 3773198124176940619L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 11;
         }
      } else if (hash != -1356035031826080740L) {
         // With an explicit operation number, a caller whose interface hash differs is refused
         // rather than risk running the wrong method.
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The locals are declared once because the whole switch body is a single scope shared by
      // every case.
      VWConsoleHandler handler = (VWConsoleHandler)remote;
      boolean result;
      IVWConsole console;
      ObjectInput input;
      Level level;
      int intLevel;
      Vector properties;
      switch(opnum) {
      case 0:
         try {
            // Arguments must be read in the order the caller wrote them: the console object first,
            // then its level as a primitive int.
            input = call.getInputStream();
            console = (IVWConsole)input.readObject();
            intLevel = input.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally frees the input stream whether reading succeeded or failed, and
            // before the handler runs.
            call.releaseInputStream();
         }

         // Anything the handler throws here is not caught, so it propagates out of dispatch as is.
         handler.addConsole(console, intLevel);

         try {
            // The method returns nothing, but getResultStream(true) is still needed to mark a
            // normal return; nothing is written to it.
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         try {
            input = call.getInputStream();
            console = (IVWConsole)input.readObject();
            // The level arrives here as a serialized Level object rather than an int; a Level
            // class that cannot be loaded gives ClassNotFoundException, reported as an
            // unmarshalling error.
            level = (Level)input.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         handler.addConsole(console, level);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         try {
            ObjectInput stream = call.getInputStream();
            console = (IVWConsole)stream.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Level consoleLevel = handler.getConsoleLevel(console);

         try {
            ObjectOutput output = call.getResultStream(true);
            // The Level is written as an object, so a null result is sent as null.
            output.writeObject(consoleLevel);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         try {
            ObjectInput stream = call.getInputStream();
            console = (IVWConsole)stream.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int intConsoleLevel = handler.getIntConsoleLevel(console);

         try {
            ObjectOutput output = call.getResultStream(true);
            // The result is written as a primitive int, matching the int return of
            // getIntConsoleLevel.
            output.writeInt(intConsoleLevel);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         // The call takes no arguments, so the input stream is released without reading from it.
         call.releaseInputStream();
         result = handler.getLoggingState();

         try {
            ObjectOutput output = call.getResultStream(true);
            output.writeBoolean(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         call.releaseInputStream();
         properties = handler.getProperties();

         try {
            ObjectOutput output = call.getResultStream(true);
            // The Vector is serialized with all its elements; an element that is not serializable
            // raises an IOException, which is reported as a MarshalException.
            output.writeObject(properties);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         call.releaseInputStream();
         result = handler.getTracingState();

         try {
            ObjectOutput output = call.getResultStream(true);
            output.writeBoolean(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         try {
            ObjectInput stream = call.getInputStream();
            console = (IVWConsole)stream.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Same unmarshalling as the single-console lookups above, but the method returns nothing.
         handler.removeConsole(console);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         try {
            input = call.getInputStream();
            console = (IVWConsole)input.readObject();
            intLevel = input.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Same argument layout as case 0, an object followed by an int, but the handler's
         // setConsoleLevel is called instead of addConsole.
         handler.setConsoleLevel(console, intLevel);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         try {
            input = call.getInputStream();
            console = (IVWConsole)input.readObject();
            level = (Level)input.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         handler.setConsoleLevel(console, level);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 10:
         // flag is declared in this case, but because the switch body is one scope, case 11 also
         // uses it after assigning it.
         boolean flag;
         try {
            ObjectInput stream = call.getInputStream();
            // Only a primitive boolean is read, so ClassNotFoundException cannot occur and is not
            // caught.
            flag = stream.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         handler.setLoggingState(flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         try {
            ObjectInput stream = call.getInputStream();
            // Reuses flag from case 10, assigned here before use.
            flag = stream.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         handler.setTracingState(flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Only reachable for an operation number of 12 or more that passed the interface hash
         // check, since negative numbers are always remapped to 0 through 11 or rejected above.
         throw new UnmarshalException("invalid method number");
      }
   }

   public Operation[] getOperations() {
      // Returns a copy of the array so a caller replacing entries does not change the shared
      // table; the Operation objects themselves are shared.
      return operations.clone();
   }
}
