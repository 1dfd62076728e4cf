/*
 * A server-side RMI skeleton for the single sendCommand operation of a VWServerForward. dispatch
 * checks the operation number and hash, then reads the five arguments in their declared order from
 * a stream whose filter accepts only byte[], byte[][] and int[]. It releases the input stream,
 * calls sendCommand, and writes the byte[] result back as a normal return.
 */
package filenet.vw.router;

public final class VWServerForward_Skel implements java.rmi.server.Skeleton {
	private static final java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("byte sendCommand(int, byte[], int, byte[][], int[])[]")
	};
	
	private static final long interfaceHash = 4115868659434805656L;
	
	/**
	 * A check that carries no class is left UNDECIDED, so other filters or defaults decide it. Any
	 * class other than the three array types is REJECTED, which stops deserialization of that
	 * object.
	 */
	private static final java.io.ObjectInputFilter ARGUMENT_CLASSES_FILTER = info -> {
		Class<?> c = info.serialClass();
		if (c == null) {
			return java.io.ObjectInputFilter.Status.UNDECIDED;
		}
		if (c == byte[].class || c == byte[][].class || c == int[].class) {
			return java.io.ObjectInputFilter.Status.ALLOWED;
		}
		return java.io.ObjectInputFilter.Status.REJECTED;
	};
	
	/**
	 * The filter is installed only when the stream has none, so an existing filter is kept. Input
	 * that is not an ObjectInputStream is read without this filter.
	 */
	private static void restrictArgumentClasses(java.io.ObjectInput in) {
		if (in instanceof java.io.ObjectInputStream) {
			java.io.ObjectInputStream ois = (java.io.ObjectInputStream) in;
			if (ois.getObjectInputFilter() == null) {
				ois.setObjectInputFilter(ARGUMENT_CLASSES_FILTER);
			}
		}
	}
	
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws Exception
	{
		// A negative opnum means the caller identifies the method by its hash. The only accepted
		// hash is mapped to operation 0, and it is the same constant the stub sends. Callers that
		// use operation numbers must instead send the matching interfaceHash.
		if (opnum < 0) {
			if (hash == -1156429294643902135L) opnum = 0;
			else throw new java.rmi.UnmarshalException("invalid method hash");
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	   
		}
	   
		filenet.vw.router.VWServerForward server = (filenet.vw.router.VWServerForward)obj;
		switch (opnum) {
		    case 0: 
			{
			int $param_int_1;
			byte $param_arrayOfByte_2[];
			int $param_int_3;
			byte $param_arrayOfArrayOfByte_4[][];
			int $param_arrayOfInt_5[];
		    
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				restrictArgumentClasses(in);
				// The read order must match the stub's write order: an int, a byte array, an int,
				// an array of byte arrays, then an int array.
				$param_int_1 = in.readInt();
				$param_arrayOfByte_2 = (byte[])in.readObject();
				$param_int_3 = in.readInt();
				$param_arrayOfArrayOfByte_4 = (byte[][])in.readObject();
				$param_arrayOfInt_5 = (int[])in.readObject();
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Released in finally, so the input stream is freed even when reading the
				// arguments fails.
				theCall.releaseInputStream();
			}
		    
			// Exceptions thrown by sendCommand leave dispatch unchanged for the RMI runtime to
			// deliver to the caller.
			byte $result[] = server.sendCommand($param_int_1, $param_arrayOfByte_2, $param_int_3, $param_arrayOfArrayOfByte_4, $param_arrayOfInt_5);
			try {
				java.io.ObjectOutput output = theCall.getResultStream(true);
				output.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		    }
		
		    default:
			    throw new java.rmi.UnmarshalException("invalid method number");
		}
	   
	}
	   
	public java.rmi.server.Operation[] getOperations()
	{
		try {
		   // Returns a copy so callers cannot change the shared operations table.
		   return operations.clone();
		} catch (Throwable t) {
	    	throw rethrowUnchecked(t);
		}
	}

	/**
	 * The unchecked cast lets T be inferred as RuntimeException, so any Throwable, including a
	 * checked one, leaves the method without being declared. The method never returns normally;
	 * its return type only lets callers write "throw".
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T)t;
	}
}
