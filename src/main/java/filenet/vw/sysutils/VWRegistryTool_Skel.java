/*
 * Dispatches remote calls to a VWRegistryTool server object. dispatch works out which of four
 * operations was requested, reads any String argument from the call's input stream, runs the
 * matching server method, and then opens the result stream to acknowledge the void return. The
 * order of entries in operations is the index order the switch uses, so the two must change
 * together.
 */
package filenet.vw.sysutils;

public final class VWRegistryTool_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Each entry's array index is the operation number dispatch switches on; for example, index 3
     * is unbind(String).
     */
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("void addRef(java.lang.String)"),
        new java.rmi.server.Operation("void ping()"),
        new java.rmi.server.Operation("void unbind()"),
        new java.rmi.server.Operation("void unbind(java.lang.String)") };

	private static final long interfaceHash = 3963361226973368470L;
    
    public void dispatch(java.rmi.Remote obj,
                         java.rmi.server.RemoteCall call,
                         int op, long hash)
        throws java.lang.Exception
    {
	// A negative op means the caller named the method by hash rather than by index. Each listed
	// hash maps to one switch case, and any other hash is rejected before anything is read.
	if (op < 0) {
	    if (hash == -3439067640030972282L)
	    	op = 0;
	    else if (hash == 5866401369815527589L)
		op = 1;
	    else if (hash == 1301280719579594756L)
		op = 2;
	    else if (hash == 7305022919901907578L)
		op = 3;
	    else
		throw new java.rmi.UnmarshalException("invalid method hash");
	} else {
            // With a non-negative op, the caller's interface hash must equal interfaceHash, or the
            // call is refused.
            if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch"); 
        }

        VWRegistryTool server = (VWRegistryTool) obj;
        switch (op) {
        case 0:	
            { 
				java.lang.String $param_String_1; 
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_String_1 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing the stream in finally frees it even when reading the argument
                    // fails; the server method runs only after the release.
                    call.releaseInputStream();
                } 
                
                server.addRef($param_String_1);
                try {
                    // Passing true marks a normal return, and nothing is written because addRef is
                    // void. An exception from the server method skips this step and propagates out
                    // of dispatch.
                    java.io.ObjectOutput out = call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                } 
                break;
            } 
            
        case 1:
            {
                // The call has no arguments, so the input stream is released at once.
                call.releaseInputStream(); 
                server.ping();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e); 
                } 
                break;
            } 

        case 2:	
            {
                call.releaseInputStream(); 
                // unbind() calls System.exit unless filenet.rmi.registry.inprocess is true, so the
                // result stream below may never be opened.
                server.unbind();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true); 
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e); 
                } 
                break;
            } 
            
        case 3:	
            { 
				java.lang.String $param_String_1; 
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_String_1 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                } 
                
                // unbind(String) also unbinds the tool itself when the registry holds only the
                // tool and no references remain.
                server.unbind($param_String_1);
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                } catch (java.io.IOException e) {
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
	// A clone is returned so callers cannot reorder the shared array whose indices the switch
	// relies on.
	return operations.clone();
    } 
}
