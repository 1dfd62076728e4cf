/*
 * A client-side RMI stub that implements IVWCommand. sendCommand sends its five arguments to a
 * remote VWServerForward and returns the byte[] result. A static check chooses the reflective
 * RemoteRef.invoke form when it exists; otherwise the stub uses the operation-number form, writing
 * the arguments in the order the skeleton reads them. RuntimeException, RemoteException and
 * VWException pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package filenet.vw.router;

import filenet.vw.server.IVWCommand;

public final class VWServerForward_Stub extends java.rmi.server.RemoteStub implements IVWCommand, java.rmi.Remote
{
   private static final java.rmi.server.Operation[] operations = {
   		new java.rmi.server.Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]")
   		};
	
	private static boolean useNewInvoke = false;
	private static final long interfaceHash = 4115868659434805656L;
	private static final long serialVersionUID = 2;
	
	private static java.lang.reflect.Method $method_sendCommand_0;
	static {
	   try {
	     java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	     useNewInvoke = true;
	     $method_sendCommand_0 = filenet.vw.server.IVWCommand.class.getMethod("sendCommand", new java.lang.Class[] {java.lang.Integer.TYPE, byte[].class, java.lang.Integer.TYPE, byte[][].class, int[].class});
	   } catch (java.lang.NoSuchMethodException e) {
	    	  useNewInvoke = false;
	   }
	}
    
   public VWServerForward_Stub() 
   {
      super();
   }
    
   public VWServerForward_Stub(java.rmi.server.RemoteRef ref)
   {
      super(ref);
	}
	       
   public byte[] sendCommand(int $param_int_1, byte[] $param_arrayOfByte_2, int $param_int_3, byte[][] $param_arrayOfArrayOfByte_4, int[] $param_arrayOfInt_5) throws filenet.vw.api.VWException, java.rmi.RemoteException {
   	  try {
	  if (useNewInvoke) {
			  // The int arguments are boxed for reflective invocation. The hash is the one the
			  // skeleton maps to operation 0.
			  Object $result = ref.invoke(this, $method_sendCommand_0, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_arrayOfByte_2, new java.lang.Integer($param_int_3), $param_arrayOfArrayOfByte_4, $param_arrayOfInt_5}, -1156429294643902135L);
			  return(byte[]) $result;
		  } else {
			  // Operation 0 together with interfaceHash is what the skeleton's non-negative opnum
			  // branch checks for.
			  java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
			  try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeInt($param_int_1);
				 out.writeObject($param_arrayOfByte_2);
				 out.writeInt($param_int_3);
				 out.writeObject($param_arrayOfArrayOfByte_4);
				 out.writeObject($param_arrayOfInt_5);
			  } catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("error marshalling arguments", e);
			  }
			  ref.invoke(call);
			  try {
				 java.io.ObjectInput in = call.getInputStream();
				 return (byte[]) in.readObject();
			  } catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			  } catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			  } finally {
				 // done runs in finally, so the call is released even when reading the result
				 // fails.
				 ref.done(call);
			  }
		  }
   	  } catch (java.lang.RuntimeException e) {
			throw e;
	   } catch (java.rmi.RemoteException e) {
			throw e;
	   } catch (filenet.vw.api.VWException e) {
	   		throw e;
	   } catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	   }
   }
}
