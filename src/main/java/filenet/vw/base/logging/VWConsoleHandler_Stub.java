/*
 * Client-side proxy that forwards each IVWConsoleHandler call to a remote object through the
 * RemoteRef held by RemoteStub. The calls cover console registration, per-console levels, the
 * logging and tracing switches, and the properties vector. A static initializer decides once per
 * class load between two call paths. The first is the reflective ref.invoke(this, Method, args,
 * hash) form, used when RemoteRef offers it. Otherwise the older newCall/invoke/done sequence
 * streams arguments and results by hand and identifies the call by its position in operations plus
 * interfaceHash. Every method shares one exception policy: runtime, remote and VWException
 * failures pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package filenet.vw.base.logging;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWConsole;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class VWConsoleHandler_Stub extends RemoteStub implements IVWConsoleHandler {
   /**
    * Descriptors for the older call path; each method passes its own position here (0 for
    * addConsole with int, through 11 for setTracingState) to newCall, so the order of this array
    * and those literal indices must change together.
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
    * Sent with every older-path newCall alongside the operation index; the newer path sends a
    * per-method long instead.
    */
   private static final long interfaceHash = -1356035031826080740L;
   private static final long serialVersionUID = 2L;
   /**
    * Set by the static initializer: true only when RemoteRef has the four-argument invoke and all
    * twelve Method lookups succeed; read by every method to pick its path.
    */
   private static boolean useNewInvoke;
   /**
    * Method handles used only by the newer path; they are resolved by the static initializer and
    * may be left null when it falls back, since that path then never reads them.
    */
   private static Method $method_addConsole_0;
   private static Method $method_addConsole_1;
   private static Method $method_getConsoleLevel_2;
   private static Method $method_getIntConsoleLevel_3;
   private static Method $method_getLoggingState_4;
   private static Method $method_getProperties_5;
   private static Method $method_getTracingState_6;
   private static Method $method_removeConsole_7;
   private static Method $method_setConsoleLevel_8;
   private static Method $method_setConsoleLevel_9;
   private static Method $method_setLoggingState_10;
   private static Method $method_setTracingState_11;
   /**
    * Cache of Class objects filled lazily through loadClass by the ternaries in the static
    * initializer, so each class name is loaded at most once.
    */
   static Class classRemoteRef;
   static Class classRemote;
   static Class classMethod;
   static Class arrayObject;
   static Class classIVWConsoleHandler;
   static Class classIVWConsole;
   static Class classLevel;
   static Class classVWRemote;

   /**
    * Builds a stub with no remote reference; every call below goes through ref, so it only works
    * once a reference is in place, as when RemoteObject deserialization restores one.
    */
   public VWConsoleHandler_Stub() {
   }

   /**
    * Binds the stub to the given reference, through which all twelve calls are made.
    */
   public VWConsoleHandler_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * On the newer path the int is boxed into an Integer inside the argument array, while the older
    * path writes it as a raw int; both send the console object first and return nothing.
    */
   public void addConsole(IVWConsole console, int level) throws VWException, RemoteException {
      try {
         // The path is chosen per class, not per instance, since useNewInvoke is static and fixed
         // once class initialization finishes.
         if(useNewInvoke) {
            this.ref.invoke(this, $method_addConsole_0, new Object[]{console, new Integer(level)}, -3891013287898656053L);
         } else {
            // Operation index 0 selects the first operations entry, the int-level overload.
            RemoteCall call = this.ref.newCall(this, operations, 0, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
               out.writeInt(level);
            } catch (IOException e) {
               // Any stream failure while writing arguments becomes a MarshalException, which as a
               // RemoteException passes straight through the outer catch.
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            // done releases the call only after invoke returns normally; a void call has no result
            // stream to read first.
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         // Runtime, remote and VWException failures are rethrown as they are; the final catch
         // wraps anything else checked, such as a failure from the reflective invoke, so the
         // method never throws a checked type it does not declare.
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Same as the int overload except the Level is sent as a serialized object on both paths and
    * index 1 is used.
    */
   public void addConsole(IVWConsole console, Level level) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_addConsole_1, new Object[]{console, level}, -1340034363811679521L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 1, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
               out.writeObject(level);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Resolves a class by name for the static initializer, turning a ClassNotFoundException into
    * NoClassDefFoundError so a missing class aborts class initialization instead of being caught
    * by the NoSuchMethodException handler below.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      try {
         // Looks up the four class objects that make up the signature of RemoteRef.invoke(Remote,
         // Method, Object[], long).
         Class remoteRefClass = classRemoteRef != null?classRemoteRef:(classRemoteRef = loadClass("java.rmi.server.RemoteRef"));
         Class remoteClass = classRemote != null?classRemote:(classRemote = loadClass("java.rmi.Remote"));
         Class methodClass = classMethod != null?classMethod:(classMethod = loadClass("java.lang.reflect.Method"));
         Class objectArrayClass = arrayObject != null?arrayObject:(arrayObject = loadClass("[Ljava.lang.Object;"));
         // Probe only: the returned Method is discarded, and a NoSuchMethodException here means
         // the reference type lacks the reflective form.
         remoteRefClass.getMethod("invoke", new Class[]{remoteClass, methodClass, objectArrayClass, Long.TYPE});
         // Set before the lookups below, so a NoSuchMethodException from any of them still resets
         // it to false in the catch.
         useNewInvoke = true;
         $method_addConsole_0 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("addConsole", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole")), Integer.TYPE});
         $method_addConsole_1 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("addConsole", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole")), classLevel != null?classLevel:(classLevel = loadClass("filenet.vw.base.logging.Level"))});
         $method_getConsoleLevel_2 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("getConsoleLevel", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole"))});
         $method_getIntConsoleLevel_3 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("getIntConsoleLevel", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole"))});
         // The logging, tracing and properties methods are looked up on filenet.vw.rmi.VWRemote
         // rather than IVWConsoleHandler, and their stub methods declare only RemoteException, not
         // VWException.
         $method_getLoggingState_4 = (classVWRemote != null?classVWRemote:(classVWRemote = loadClass("filenet.vw.rmi.VWRemote"))).getMethod("getLoggingState", new Class[0]);
         $method_getProperties_5 = (classVWRemote != null?classVWRemote:(classVWRemote = loadClass("filenet.vw.rmi.VWRemote"))).getMethod("getProperties", new Class[0]);
         $method_getTracingState_6 = (classVWRemote != null?classVWRemote:(classVWRemote = loadClass("filenet.vw.rmi.VWRemote"))).getMethod("getTracingState", new Class[0]);
         $method_removeConsole_7 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("removeConsole", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole"))});
         $method_setConsoleLevel_8 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("setConsoleLevel", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole")), Integer.TYPE});
         $method_setConsoleLevel_9 = (classIVWConsoleHandler != null?classIVWConsoleHandler:(classIVWConsoleHandler = loadClass("filenet.vw.base.logging.IVWConsoleHandler"))).getMethod("setConsoleLevel", new Class[]{classIVWConsole != null?classIVWConsole:(classIVWConsole = loadClass("filenet.vw.base.IVWConsole")), classLevel != null?classLevel:(classLevel = loadClass("filenet.vw.base.logging.Level"))});
         $method_setLoggingState_10 = (classVWRemote != null?classVWRemote:(classVWRemote = loadClass("filenet.vw.rmi.VWRemote"))).getMethod("setLoggingState", new Class[]{Boolean.TYPE});
         $method_setTracingState_11 = (classVWRemote != null?classVWRemote:(classVWRemote = loadClass("filenet.vw.rmi.VWRemote"))).getMethod("setTracingState", new Class[]{Boolean.TYPE});
      } catch (NoSuchMethodException e) {
         // Falling back makes every method use newCall with its operations index, whatever Method
         // fields were already filled.
         useNewInvoke = false;
      }
   }

   /**
    * On the newer path the result is cast directly; the older path reads one serialized object and
    * casts it, so a reply of another type surfaces as ClassCastException through the
    * RuntimeException catch.
    */
   public Level getConsoleLevel(IVWConsole console) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getConsoleLevel_2, new Object[]{console}, -9048664052946143950L);
            return (Level)result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 2, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            // invoke performs the round trip; the result is read only afterwards from the call's
            // input stream.
            this.ref.invoke(call);

            Level result;
            try {
               ObjectInput in = call.getInputStream();
               Object value = in.readObject();
               result = (Level)value;
            } catch (IOException e) {
               // Both stream failures and an unknown class in the reply become UnmarshalException.
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               // done runs in finally so the call is released whether reading succeeds or fails.
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The newer path delivers the int boxed as an Integer and unboxes it; the older path reads a
    * raw int, so no ClassNotFoundException handling is needed there.
    */
   public int getIntConsoleLevel(IVWConsole console) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getIntConsoleLevel_3, new Object[]{console}, 8229857221030688671L);
            return ((Integer)result).intValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 3, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            int result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Takes no arguments: the newer path passes a null argument array and the older path skips the
    * output stream entirely, going straight from newCall to invoke.
    */
   public boolean getLoggingState() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getLoggingState_4, (Object[])null, 3750920428518323894L);
            return ((Boolean)result).booleanValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 4, interfaceHash);
            this.ref.invoke(call);

            boolean result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         // With no VWException branch, any checked exception other than RemoteException ends up
         // wrapped here.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Returns the remote properties as a raw Vector; only the cast of the read object to Vector is
    * checked, not the element types.
    */
   public Vector getProperties() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getProperties_5, (Object[])null, 5320630761360318182L);
            return (Vector)result;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 5, interfaceHash);
            this.ref.invoke(call);

            Vector result;
            try {
               ObjectInput in = call.getInputStream();
               Object value = in.readObject();
               result = (Vector)value;
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Mirrors getLoggingState, with index 6 and its own method hash.
    */
   public boolean getTracingState() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getTracingState_6, (Object[])null, -5407832647980317745L);
            return ((Boolean)result).booleanValue();
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 6, interfaceHash);
            this.ref.invoke(call);

            boolean result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends only the console, with index 7; nothing is returned.
    */
   public void removeConsole(IVWConsole console) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_removeConsole_7, new Object[]{console}, -3039827706366758982L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 7, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Int overload, index 8; like addConsole it boxes the level on the newer path and writes a raw
    * int on the older one.
    */
   public void setConsoleLevel(IVWConsole console, int level) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_setConsoleLevel_8, new Object[]{console, new Integer(level)}, 7084021407376037027L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 8, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
               out.writeInt(level);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Level overload, index 9; the level travels as a serialized object on both paths.
    */
   public void setConsoleLevel(IVWConsole console, Level level) throws VWException, RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_setConsoleLevel_9, new Object[]{console, level}, -6973845233089512045L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 9, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(console);
               out.writeObject(level);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (VWException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Boxes the flag into a Boolean on the newer path and writes a raw boolean on the older one,
    * with index 10.
    */
   public void setLoggingState(boolean state) throws RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_setLoggingState_10, new Object[]{new Boolean(state)}, -6414360820481836722L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 10, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean(state);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Same as setLoggingState but with index 11 and its own method hash.
    */
   public void setTracingState(boolean state) throws RemoteException {
      try {
         if(useNewInvoke) {
            this.ref.invoke(this, $method_setTracingState_11, new Object[]{new Boolean(state)}, 3773198124176940619L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 11, interfaceHash);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean(state);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
         }

      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

}
