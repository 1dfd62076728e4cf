/*
 * RMI server skeleton for VWAdaptorControl. dispatch() resolves each incoming call to one of
 * thirteen operation numbers, invokes the matching method on the target object, and writes any
 * return value to the call's result stream. Operation numbers 0 to 12 follow the order of the
 * operations array, which lists the methods alphabetically. A call that names its method by an
 * unknown hash, or that sends a number with a mismatched interface hash, is rejected before any
 * server method runs.
 */
package filenet.vw.integrator.base;

public final class VWAdaptorControl_Skel implements java.rmi.server.Skeleton
{
	/**
	 * The array index is the operation number used by dispatch(); the switch cases must keep this
	 * same order.
	 */
	private static final java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("boolean adaptorIsStarted()"), 
	new java.rmi.server.Operation("long getAverageCallTimeMillis()"), 
	new java.rmi.server.Operation("long getAverageCallsPerMinute()"), 
	new java.rmi.server.Operation("java.lang.String getComponentDescriptor()"), 
	new java.rmi.server.Operation("java.util.Date getLastStartTime()"), 
	new java.rmi.server.Operation("java.util.Date getLastStopTime()"), 
	new java.rmi.server.Operation("java.lang.String getName()"), 
	new java.rmi.server.Operation("void refresh()"), 
	new java.rmi.server.Operation("void resetCallTimeStatistics()"), 
	new java.rmi.server.Operation("void setComponentDescriptor(java.lang.String)"), 
	new java.rmi.server.Operation("void start()"), 
	new java.rmi.server.Operation("java.lang.String status()"), 
	new java.rmi.server.Operation("void stop()") };

	/**
	 * Checked only when the caller sends a non-negative operation number.
	 */
	private static final long interfaceHash = 3869780027071717867L;

	/**
	 * Returns a copy so callers cannot replace entries in the shared static array.
	 */
	public java.rmi.server.Operation [] getOperations() 
	{
		return operations.clone();
	}

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
			throws java.lang.Exception
	{
		// A negative opnum means the caller named the method by its per-method hash rather than by
		// index; each constant below maps one hash to one index.
		if (opnum < 0) {
			if (hash == 8152309725792101898L) {
				opnum = 0;
			} else if (hash == 1116808385347815785L) {
				opnum = 1;
			} else if (hash == -8936559083247949918L) {
				opnum = 2;
			} else if (hash == -6943219075817284480L) {
				opnum = 3;
			} else if (hash == 4144800202102936533L) {
				opnum = 4;
			} else if (hash == -2541696739795975785L) {
				opnum = 5;
			} else if (hash == 6317137956467216454L) {
				opnum = 6;
			} else if (hash == -1839555486148286050L) {
				opnum = 7;
			} else if (hash == 5144154314507196177L) {
				opnum = 8;
			} else if (hash == -3568834415617171802L) {
				opnum = 9;
			} else if (hash == -8025343665958530775L) {
				opnum = 10;
			} else if (hash == -9219460052576893003L) {
				opnum = 11;
			} else if (hash == -2856118408655404442L) {
				opnum = 12;
			} else {
				// An unknown method hash is rejected before any server method runs.
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			// A caller-supplied index is accepted only when its interface hash matches this
			// skeleton's.
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// The target must be a VWAdaptorControl; anything else fails here with ClassCastException.
		filenet.vw.integrator.base.VWAdaptorControl server = (filenet.vw.integrator.base.VWAdaptorControl) obj;
		switch (opnum) {
		case 0: // adaptorIsStarted()
		{
			// Methods without arguments release the input stream at once, since there is nothing
			// to read.
			call.releaseInputStream();
			boolean $result = server.adaptorIsStarted();
			try {
				// The true argument marks a normal return. An exception thrown by the server
				// method leaves dispatch() before this point, so no result stream is opened for
				// it.
				java.io.ObjectOutput out = call.getResultStream(true);
				// Primitive results are written with the matching primitive writer.
				out.writeBoolean($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 1: // getAverageCallTimeMillis()
		{
			call.releaseInputStream();
			long $result = server.getAverageCallTimeMillis();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeLong($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 2: // getAverageCallsPerMinute()
		{
			call.releaseInputStream();
			long $result = server.getAverageCallsPerMinute();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeLong($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 3: // getComponentDescriptor()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getComponentDescriptor();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				// Object results go through writeObject, which also carries a null value.
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 4: // getLastStartTime()
		{
			call.releaseInputStream();
			java.util.Date $result = server.getLastStartTime();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 5: // getLastStopTime()
		{
			call.releaseInputStream();
			java.util.Date $result = server.getLastStopTime();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 6: // getName()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getName();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 7: // refresh()
		{
			call.releaseInputStream();
			server.refresh();
			try {
				// Void operations still open the result stream, which signals a normal completion
				// with no payload.
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 8: // resetCallTimeStatistics()
		{
			call.releaseInputStream();
			server.resetCallTimeStatistics();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 9: // setComponentDescriptor(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Reads the single String argument. Both I/O and class-loading failures become
				// UnmarshalException, and the finally block releases the stream in every case.
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// Invoked only after the argument has been read and the input stream released.
			server.setComponentDescriptor($param_String_1);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 10: // start()
		{
			call.releaseInputStream();
			server.start();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 11: // status()
		{
			call.releaseInputStream();
			java.lang.String $result = server.status();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 12: // stop()
		{
			call.releaseInputStream();
			server.stop();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		default:
			// An operation number above 12 that arrives with a matching interface hash ends here.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

}
