/*
 * Packages a server request as a command name plus an argument array, turns it into bytes and
 * back, and runs it against an IVWCommandServer. The sender calls toBytes with an RPC number,
 * which writes the logon handle, credentials, command, arguments and two flags in a fixed order.
 * The receiver calls fromBytes with the same number, which reads them back under a class filter
 * and rebuilds either a plain command or a VWViewIdCommand. perform then logs on when no usable
 * handle exists, copies the session handle into the handle slots of the argument array, and
 * dispatches by RPC number to the matching server method. The logon handle is the shared state:
 * setLogonHandle and setCredentials both push it into the arguments, so handle arguments follow
 * the command's current session.
 */
package filenet.vw.server;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * The VWServerCommand class represents a generic RPC instruction.
 * The VWServerCommand class accepts a wrapped String command representing
 * the command to invoke, and a wrapped Object array specifying the needed
 * command line arguments. The class uses serialization of Java objects to
 * marshal RPC calls between a client and the server.
 */
public class VWServerCommand implements Serializable, IVWCommandRPC {

	/**
	 * toBytes and fromBytes write and read the fields one by one rather than the command object
	 * itself, so this value applies only when a command instance goes through ordinary Java
	 * serialization.
	 */
	private static final long serialVersionUID = 7561L;

	// Classes that serialized commands, replies and tokens may carry: the product's own and the JDK's.
	public static final ObjectInputFilter CLASS_FILTER = ObjectInputFilter.Config.createFilter("filenet.**;java.**;!*");

	public static String _get_FILE_DATE() {return "$Date:   16 Jan 2005 17:30:22  $";}
	public static String _get_FILE_AUTHOR() {return "$Author:   builder  $";}
	public static String _get_FILE_REVISION() {return "$Revision:   1.89  $";}

    /**
     * Session handle that commonizeLogonHandles copies into every VWLogonHandle slot of the
     * argument array; a handle whose getHandle() is 0 counts as not logged on in both perform and
     * hasValidLogonHandle.
     */
    protected VWLogonHandle     logonHandle;
    /**
     * Credentials passed to the server on logon; when null, the isolated region accessors fall
     * back to 0 or do nothing.
     */
    protected VWLogonCredentials logonCreds;

    /**
     * Typed as Object, but only a String command counts: commonizeLogonHandles and perform skip
     * the arguments when it is anything else. Both methods that use the argument elements cast
     * commandArgs to Object[].
     */
    protected Object            commandString, commandArgs;
    /**
     * Sent and restored with the byte form; nothing else in this class reads it.
     */
    protected boolean           ignoreExceptions;
    /**
     * When true, perform logs on again even with a non-zero handle, and hasValidLogonHandle
     * reports the handle as unusable.
     */
    protected boolean           logonHandleReset;
    
    /**
     * Set by perform when it had to open a session itself before running a command, so a failing
     * command can log that session off again. It is not part of the byte form, so a rebuilt
     * command starts with false.
     */
    protected boolean           prefixLogon = false;

    /**
     * VWServerCommand constructor
     * @param rpcNumber The RPC number whose name is used as the command.
     * @param commandArgs The command arguments.
     */
    public VWServerCommand(int rpcNumber, Object []commandArgs) {
        this.logonCreds = null;
        // The command name is looked up from the RPC number, but dispatch in perform still goes by
        // the number passed to it, not by this name.
        this.commandString = VWCommandRPC.GetName(rpcNumber);
        // The caller's array is stored by reference, so commonizeLogonHandles later overwrites
        // handle slots in that same array.
        this.commandArgs = commandArgs;
        logonHandleReset = false;
    }
    
    /**
     * Used by bytesToObject to rebuild a command from its transmitted name; like the other
     * constructor it leaves the logon handle null until setLogonHandle or setCredentials supplies
     * one.
     */
    public VWServerCommand(String command, Object []commandArgs) {
        this.logonCreds = null;
        this.commandString = command;
        this.commandArgs = commandArgs;
        logonHandleReset = false;
    }

    /**
     * Returns a new, separate handle object on each call.
     */
    public static VWLogonHandle initLogonHandle() {
    	return new VWLogonHandle();
    }

    public void setLogonHandle(VWLogonHandle logonHandle) {
        this.logonHandle = logonHandle;
        // Pushing the handle into the arguments right away keeps handle arguments pointing at this
        // command's session; passing null puts null into those slots.
        commonizeLogonHandles();
    }

    public int getIsolatedRegion() {
        // Without credentials the region reads as 0.
        int isolatedRegion = 0;
        if(logonCreds != null) {
            isolatedRegion = logonCreds.getIsolatedRegion();
        }
        return isolatedRegion;
    }

    public  void setIsolatedRegion(int isolated_Region) {
        if(logonCreds != null) {
            // The region is stored on the credentials object, so the change is seen by every
            // holder of that object; without credentials the call has no effect.
            logonCreds.setIsolatedRegion(isolated_Region);
        }
     }

    public void setCredentials(VWLogonCredentials logonCreds) {
        this.logonCreds = logonCreds;
        // Clearing the credentials keeps the current handle and leaves the arguments untouched.
        if(logonCreds == null)
            return;
        // A command that arrives with credentials but no handle gets a fresh handle object, so the
        // argument slots and a later logon have one to work with.
        if(logonHandle == null)
            logonHandle = new VWLogonHandle();
        commonizeLogonHandles();
    }

    protected void setLogonHandleReset(boolean isReset) {
    	logonHandleReset = isReset;
    }

    /**
     * Called here only from bytesToObject, to restore the flag read from the byte form.
     */
    protected void setIgnoreExceptions(boolean ignoreExceptions) {
		this.ignoreExceptions = ignoreExceptions;
	}

	protected void commonizeLogonHandles() {
        // Only a String command has its arguments rewritten; when it is a String, commandArgs must
        // be a non-null Object[] or the cast and the loop fail.
        if(this.commandString == null || !(this.commandString instanceof String)) {
            return;
        }
        commonizeLogonHandles((Object[])this.commandArgs);
    }
    
    /**
     * Replaces every logon handle among the arguments with this command's logon handle.
     */
    protected void commonizeLogonHandles(Object[] commandArgs) {
        // Replacement is by type and in place: for arguments {oldHandle, "q", otherHandle} the
        // array becomes {h, "q", h}, where h is this command's logonHandle. Arguments of any other
        // type are left as they are.
        for(int i = 0; i < commandArgs.length; i++) {
            if(commandArgs[i] instanceof VWLogonHandle) {
                commandArgs[i] = logonHandle;
            }
        }
    }

    /**
     * Rebuilds a command from its serialized form.
     * @return The deserialized command.
     */
    public static VWServerCommand fromBytes(byte[] bytes, int rpcNumber) throws IOException, ClassNotFoundException, VWException {
            // rpcNumber only decides whether the number is accepted and which class is rebuilt;
            // the bytes are read the same way for every accepted number, and the cast holds
            // because a VWViewIdCommand is also a VWServerCommand.
            return (VWServerCommand)bytesToObject(bytes, rpcNumber);
    }

    /**
     * Serializes this command.
     * @return byte[] The serialized command.
     */
    public byte[] toBytes(int rpcNumber) throws IOException, VWException {
        try {
            // An I/O failure is reported as a VWException without the original cause, while the
            // VWException for an unknown RPC number raised by objectToBytes passes through this
            // catch unchanged.
            return objectToBytes(this, rpcNumber);
        } catch (IOException ioe) {
            VWException vwex = new VWException("vw.server.SCToBytesError", "Error while serializing a command to be sent to the server.");
            throw vwex;
        }
    }

    protected static byte[] objectToBytes(Object obj, int rpcNumber) throws IOException, 
                                                                            VWException
    {
        // Declared outside the try so the finally block can close it on every path, including the
        // invalid-number exception.
        ObjectOutputStream    objOs = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            objOs = new ObjectOutputStream(new BufferedOutputStream(byteStream));
            // Pushes the stream header written by the ObjectOutputStream constructor through the
            // buffer before any field is written.
            objOs.flush();

            // Store fixed information in common among all RPC's
            switch (rpcNumber)
            {
                // Only the listed numbers may be serialized; 29 or 42, for example, fall to the
                // default and throw. bytesToObject accepts exactly the same set, split there
                // between plain and view-based commands.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 250:
                case 251:
                case 252:
                case 253:
                case 260:
                case 261:
                case 262:
                case 263:
                case 264:
                case 265:
                case 266:
                case 267:
                case 268:
                case 300:
                case 301:
                case 350:
                case 351:
                case 400:
                	// obj must be a VWServerCommand or a subclass, or these casts throw
                	// ClassCastException. The six values go out in the order bytesToObject reads
                	// them (handle, credentials, command, arguments, then the two flags); changing
                	// one side without the other breaks every exchange. prefixLogon is not
                	// written.
                	objOs.writeObject(((VWServerCommand)obj).logonHandle);
		            objOs.writeObject(((VWServerCommand)obj).logonCreds);
		            objOs.writeObject(((VWServerCommand)obj).commandString);
		            objOs.writeObject(((VWServerCommand)obj).commandArgs);
		            objOs.writeBoolean(((VWServerCommand)obj).ignoreExceptions);
		            objOs.writeBoolean(((VWServerCommand)obj).logonHandleReset);
                break;
                
                default:
                    VWException vwex = new VWException("vw.api.SCInvalidRPCNumber", "Invalid RPC number {0}.", String.valueOf(rpcNumber));
                    throw vwex;
                }
            // The buffered stream still holds recent writes, and without this flush toByteArray
            // could return a truncated stream.
            objOs.flush();

            byte[] sendBuf = byteStream.toByteArray();
            return sendBuf;
        } finally {
            // Errors while closing are swallowed so they cannot replace the returned bytes or an
            // exception already in flight.
            if(objOs != null) {
                try {
                    objOs.close();
                    objOs = null;
                } catch (Exception ex) {}
            }

        }
    }

    protected static Object bytesToObject(byte []bytes, int rpcNumber) 
                                                                throws IOException, 
                                                                       ClassNotFoundException, 
                                                                       VWException 
    {
    	// Chooses between rebuilding a plain command and a VWViewIdCommand; the byte layout is the
    	// same either way.
    	boolean isViewIdCmd = false;
    	
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objIs;
        VWLogonHandle        lHandle;
        VWLogonCredentials   logonCredentials;
        String inString;
        Object inObject[];
        VWServerCommand svrCommand;

        // The ObjectInputStream constructor reads the stream header at once, so empty or truncated
        // bytes fail here with an IOException before the RPC number is even checked.
        objIs = new ObjectInputStream(new BufferedInputStream(byteStream));
        // The filter has to be installed before the first readObject; it then applies to every
        // object read, including each element of the argument array.
        objIs.setObjectInputFilter(CLASS_FILTER);

        switch (rpcNumber)
        {
            // Numbers in this group rebuild a plain VWServerCommand, the next group rebuilds a
            // VWViewIdCommand, and any other number is rejected before the fields are read.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 28:
            case 30:
            case 31:
            case 34:
            case 35:
            case 39:
            case 40:
            case 60:
            case 62:
            case 63:
            case 64:
            case 65:
            case 67:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 250:
            case 251:
            case 252:
            case 253:
            case 260:
            case 261:
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 300:
            case 301:
            case 350:
            case 351:
            case 400:
            	break;
            
            // ViewID-based commands
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 19:
            case 25:
            case 27:
            case 32:
            case 33:
            case 36:
            case 37:
            case 38:
            case 41:
            case 61:
            case 66:
            	isViewIdCmd = true;
            	break;
           
            default:
                VWException vwex = new VWException("vw.api.SCInvalidRPCNumber", "Invalid RPC number {0}.", String.valueOf(rpcNumber));
                throw vwex;
            }
            
        // Reads mirror the write order in objectToBytes; a value of the wrong type ends in
        // ClassCastException, while null values pass the casts.
        lHandle = (VWLogonHandle)objIs.readObject();
        logonCredentials = (VWLogonCredentials)objIs.readObject();
        inString = (String)objIs.readObject();
        inObject = (Object[])objIs.readObject();
        boolean ignoreExceptions = objIs.readBoolean();
        boolean logonHandleReset = objIs.readBoolean();

        if( isViewIdCmd ){
        	svrCommand = new VWViewIdCommand(inString, inObject);    
        }else{
        	svrCommand = new VWServerCommand(inString, inObject);
        }
        // The handle is set before the credentials, so a transmitted handle is kept and
        // setCredentials only creates one when none was sent; both calls copy the handle into the
        // argument array.
        svrCommand.setLogonHandle(lHandle);
        svrCommand.setCredentials(logonCredentials);
        svrCommand.setIgnoreExceptions(ignoreExceptions);
        svrCommand.setLogonHandleReset(logonHandleReset);
        
        return svrCommand;

    }

    /**
     * Logs on if needed and invokes the command on the given server.
     * @param caller The server executing the command.
     * @return VWCommandResult The logon and command results.
     * @throws VWException
     */
    public VWCommandResult perform(int rpcNumber, IVWCommandServer caller) throws VWException
    {
        // logonResult stays null when an existing session is reused, and commandResult stays null
        // when there is no String command or the server method returns nothing.
        VWCommandResult cmdResult = new VWCommandResult();


        // A non-zero handle means a session exists and is reused as is, unless logonHandleReset
        // asks for a new logon with the same handle and credentials; the result of that logon does
        // not replace the stored handle.
        if((logonHandle != null) && (logonHandle.getHandle() != 0)) {
            if(logonHandleReset) {
                cmdResult.logonResult = caller.logon(logonHandle, logonCreds);
            }
        } else {
            // No usable handle: log on first, then adopt the returned handle so that handle
            // arguments refer to the new session before the command runs.
            cmdResult.logonResult = caller.logon(logonHandle, logonCreds);
            setLogonHandle(cmdResult.logonResult.logonHandle);
            // prefixLogon marks that this call opened the session for a command; with no command,
            // the logon is the whole request and there is nothing to undo.
            if(commandString == null) {
                prefixLogon = false;
            } else {
                prefixLogon = true;
            }
        }
        // Only VWException triggers the cleanup below, so a runtime exception such as a
        // ClassCastException from a mistyped argument propagates without a log off. On success, a
        // session opened here stays open and its handle is returned in logonResult.
        try {
                // Dispatch goes by rpcNumber, and commandString only decides whether anything
                // runs; a logon-only request with a null command returns just the logon result.
                if(commandString != null && commandString instanceof String) {
                    cmdResult.commandResult = perform(rpcNumber, caller, (Object[])commandArgs);
                }
        } catch(VWException vwEx) {
            // Log off again if the logon was done only for this command
            if(prefixLogon) {
                // Logs off through RPC 2 with the handle from the logon result; any failure here
                // is swallowed so the caller sees the original VWException.
                try {
                    Object lHandle = null;
                    if(cmdResult.logonResult != null) {
                        lHandle = cmdResult.logonResult.getLogonHandle();
                    }
                    if(lHandle != null) {
                        cmdResult.commandResult = perform(2, caller, new Object[]{lHandle});
                    }
                } catch (Exception ex) {
                }
            }
            // Rethrown unchanged after any cleanup, so a failed command never returns a
            // VWCommandResult.
            throw vwEx;
        }
        return(cmdResult);
    }

// /////////////////////////////////////////////////////
//    Dispatches the command to the server by RPC number
// /////////////////////////////////////////////////////
    /**
    @param server
    @return Object
     * @throws VWException 
    */
    protected Object perform(int rpcNumber, IVWCommandServer server, Object[] args)
            throws VWException {

        // Each case reads arguments by position and casts them. The array must hold at least as
        // many elements as the case reads, for example 15 for RPC 6 (args[0] to args[14]). A short
        // array raises ArrayIndexOutOfBoundsException and a wrong type raises ClassCastException,
        // and neither is a VWException.
        Object result = null;
            switch (rpcNumber)
            {
                case 1:
                    // RPC 1 logs on inside dispatch, separately from any logon perform has already
                    // done for this command.
                    result = server.logon((VWLogonHandle) args[0],
                                            (VWLogonCredentials) args[1]);
                break;
                case 2:
                	// Logoff returns nothing, so result stays null; perform's cleanup path reaches
                	// this case with a one-element array holding the handle.
                	server.logoff((VWLogonHandle) args[0]);
                break;
                case 3:
                    result = server.getUserNames((VWLogonHandle) args[0]);
                break;
                case 4:
                    result = server.getConfigInfo((VWLogonHandle) args[0]); 
                break;
                case 5:
                        result = server.getCurrentVersion((VWLogonHandle) args[0]); 
                break;
                case 6:
                	// Fifteen positional arguments, with a VWWorkRecord at args[11] and a Double
                	// at args[12]; the sender must build the array in exactly this order.
                	result = server.fetch((VWLogonHandle)args[0],
                            (Integer)   args[1],
                            (Integer)   args[2],
                            (Integer)   args[3],
                            (Integer)   args[4],
                            (String)    args[5],
                            (Object[])  args[6],
                            (Object[])  args[7],
                            (Integer)   args[8],
                            (String)    args[9],
                            (Object[])  args[10],
                            (VWWorkRecord) args[11],
                            (Double)    args[12],
                            (Boolean)   args[13],
                            (String)    args[14]
                            );
                break;
                case 7:
                    result = server.getWorkElementFields((VWLogonHandle) args[0],
                                                        (Integer)       args[1],
                                                        (Integer)       args[2],
                                                        (VWWorkObjectID[])args[3],
                                                        (Integer)       args[4],
                                                        (Boolean)       args[5],
                                                        (Boolean)       args[6],
                                                        (Boolean)       args[7],
                                                        (Integer)       args[8],
                                                        (Integer)       args[9]);
                break;
                case 8:
                    // Fifteen arguments, with an array of work object IDs at args[3] and a
                    // two-dimensional VWField array at args[5].
                    result = server.unlockSave((VWLogonHandle) args[0],
                                                                (Integer)       args[1],
                                                                (Integer)       args[2],
                                                                (VWWorkObjectID[])args[3],
                                                                (Integer)       args[4],
                                                                (VWField[][])   args[5],
                                                                (Boolean)       args[6],
                                                                (String)        args[7],
                                                                (String)        args[8],
                                                                (String)        args[9],
                                                                (Boolean)       args[10],
                                                                (Boolean)       args[11],
                                                                (Boolean)       args[12],
                                                                (Boolean)       args[13],
                                                                (Boolean)       args[14]
                                                               );
                break;
                case 9:
                    result = server.getLockStatus((VWLogonHandle) args[0],
                                                                 (Integer)      args[1],
                                                                 (Integer)      args[2],
                                                                 (VWWorkObjectID[])args[3],
                                                                 (Boolean)      args[4],
                                                                 (Boolean)      args[5]
                                                                );
                break;
                case 10:
                    result = server.terminateWorkObject((VWLogonHandle) args[0],
                                                                 (Integer)      args[1],
                                                                 (Integer)      args[2],
                                                                 (VWWorkObjectID[])args[3],
                                                                 (Boolean)      args[4],
                                                                 (Boolean)      args[5]
                                                                );
                break;
                // Cases are not in numeric order; a switch matches by value, so moving a case
                // block changes nothing.
                case 25:
                    result = server.deleteWorkObject((VWLogonHandle) args[0],
                                                                 (Integer)      args[1],
                                                                 (Integer)      args[2],
                                                                 (VWWorkObjectID[])args[3],
                                                                 (Boolean)      args[4],
                                                                 (Boolean)      args[5],
                                                                 (Boolean)      args[6],
                                                                 (Boolean)      args[7]
                                                                );
                break;
                case 11:
                    result = server.getLoggingState((VWLogonHandle) args[0],
                                                                    (Integer)      args[1],
                                                                    (Integer)      args[2]
                                                                    );
                break;
                case 12:  
                    result = server.getAllServers((VWLogonHandle) args[0]);
                break;
                case 13:
                	result = server.fetchUserList((VWLogonHandle) args[0],
                											(Integer) args[1],
                											(Integer) args[2],
                											(String) args[3],
                											(String) args[4],
                											(String) args[5],
                											(Integer) args[6],
                											(Integer) args[7],
                											(Long) args[8]);
                break;
                case 14:
                	result = server.isMemberOfGroup((VWLogonHandle) args[0],
                									                (String) args[1],
                											            (String) args[2],
                                                  (Long) args[3]);
                break;
                case 15:
                    result = server.getNewStepElement((VWLogonHandle) args[0],
                            								(String) args[1]);
                break;
                case 16:
                    result = server.saveNewStepElement((VWLogonHandle) args[0],
                                                (VWField[])args[1],
                                                (String)   args[2],
                                                (Integer) args[3]);
                break;
                case 18:
                    result = server.checkVWVersion((VWLogonHandle) args[0],
                                                    (String)  args[1]);
               break;
               case 17:
                    result = server.getNewStepFromVWVersion((VWLogonHandle) args[0],
                                                (String)  args[1]);
               break;                
                case 19:
                	// Twelve arguments: compared with fetch it has one fewer leading Integer and
                	// no work record or Double, so every later position shifts and a fetch
                	// argument array cannot be reused as is.
                	result = server.fetchCount((VWLogonHandle)args[0],
                            (Integer)   args[1],
                            (Integer)   args[2],
                            (Integer)   args[3],
                            (String)    args[4],
                            (Object[])  args[5],
                            (Object[])  args[6],
                            (Integer)   args[7],
                            (String)    args[8],
                            (Object[])  args[9],
                            (Boolean)   args[10],
                            (String)    args[11]
                            );
                break;
                case 20:
                    result = server.getWorkClassNames((VWLogonHandle) args[0],
                                                            (Boolean) args[1],
                                                            (String)  args[2]);
                break;
                case 21:
                    result = server.getProcess((VWLogonHandle) args[0],
                                                (Integer)  args[1],
                                                (Integer)  args[2],
                                                (String)  args[3]);
                break;
                case 22:
                    result = server.createLiveWorkObject((VWLogonHandle) args[0],
                                                    (VWField[])   args[1],
                                                    (String)    args[2],
                                                    (Integer)   args[3]);
                break;
                case 23:
                    result = server.getWorkflowSignature((VWLogonHandle) args[0],
                                                    (String)    args[1]);
                break;
                case 24:
                    result = server.getWorkClassXML((VWLogonHandle) args[0],
                                                    (Integer)   args[1],
                                                    (String)    args[2],
                                                    (Boolean)   args[3],
                                                    (Boolean)   args[4]);
                break;
                case 26:
                    result = server.getAttributes((VWLogonHandle) args[0],
                                                    (Integer)   args[1]);
                    break;
                case 27:
                	result = server.getReturnStackElements( (VWLogonHandle) args[0],
                			(Integer) args[1], 
                			(Integer) args[2], 
                			(VWWorkObjectID) args[3], 
                			(Boolean) args[4] );
                	break;
                case 28:
                    result = server.fetchIsGroup( (VWLogonHandle) args[0],
                                                    (String[])  args[1]);
                    break;
                case 30:
                    result = server.recoverUser( (VWLogonHandle) args[0],
                                                    (String)  args[1],
                                                    (String[])  args[2]);
                    break;
                case 31:
                    result = server.getQueueNames( (VWLogonHandle) args[0],
                                                        (Boolean)  args[1],
                                                        (Boolean)  args[2]);
                    break;
                case 32:
                    result = server.getQueueDepth( (VWLogonHandle) args[0],
                                                        (Integer)  args[1],
                                                        (Boolean)  args[2]);
                    break;
                case 33: 
                    server.logMessage((VWLogonHandle) args[0],
                                             (Integer)  args[1],
                                             (Integer)  args[2],
                                             (String)  args[3]);
                    // Server methods that return nothing leave result explicitly null, so the
                    // reply carries no command result.
                    result = null;
                    break;
                case 62:
                    result = server.getNewWorkObjectFields( (VWLogonHandle) args[0],
                                                        (String)  args[1]);
                    break;
                case 34:
                    result = server.getExposedFields( (VWLogonHandle) args[0],
                                                        (String)  args[1]);
                    break;
                case 35:
                    result = server.getIndexFields( (VWLogonHandle) args[0],
                                                        (String)  args[1]);
                    break;
                case 41:
                	server.doReturn(	(VWLogonHandle) args[0],
                								(Integer) args[1],
                								(Integer) args[2],
                								(VWWorkObjectID) args[3],
                								(Integer) args[4],
                								(VWField[]) args[5],
                								(String) args[6],
                								(String) args[7],
                								(Boolean) args[8],
                								(Boolean) args[9],
                								(Boolean) args[10]);
                
                	result = null;
                	break;
                case 37:
                	// Sixteen arguments, the most of any case here, ending with a Long at
                	// args[15].
                	server.doReassign((VWLogonHandle) args[0],
                			(Integer) args[1],
                			(Integer) args[2],
                			(VWWorkObjectID) args[3],
                			(Integer) args[4],
                			(String) args[5],
                			(String) args[6],
                			(Boolean) args[7],
                			(String) args[8],
                			(VWField[]) args[9],
                			(String) args[10],
                			(String) args[11],
                			(Boolean) args[12],
                			(Boolean) args[13],
                			(Boolean) args[14],
                			(Long) args[15]);
                	result = null;
                	break;
                case 36:
                	server.doReject((VWLogonHandle) args[0],
											(Integer) args[1],
											(Integer) args[2],
											(VWWorkObjectID) args[3],
											(Integer) args[4]);
	            	result = null;
	            	break;
                case 38:
                    result = server.getQueueStatistics( (VWLogonHandle) args[0],
                                                        (Integer)   args[1],
                                                        (Date)      args[2],
                                                        (Date)      args[3],
                                                        (Integer)   args[4]);
                    break;
                case 39:
                    result = server.getQueueDefinition((VWLogonHandle) args[0],
                                                        (String)    args[1]); 
                    break;
                case 40:
                	result = server.getQueueOperations((VWLogonHandle) args[0],
                			(String) args[1]);
                	break;
                case 60:
                    result = server.getRosterNames((VWLogonHandle) args[0],
                                                         (Boolean) args[1]); 
                    break;
                case 61:
                    result = server.getRosterCount((VWLogonHandle) args[0],
                                                         (Integer) args[1]); 
                    break;
                case 66:
                    result = server.getRosterStatistics((VWLogonHandle) args[0],
                                                         (Integer) args[1],
                                                         (Date) args[2], 
                                                         (Date) args[3],
                                                         (Integer) args[4]); 
                    break;
                case 67:
                    result = server.getRosterDefinition((VWLogonHandle) args[0],
                                                        (String)    args[1]);
                    break;
                case 63:
                	result = server.inject((VWLogonHandle) args[0],
                	                                     (String) args[1],
                			   							 (VWField[][]) args[2],
                						                         (String[]) args[3],
                						                         (String) args[4],
                						                         (String) args[5]);
                	break;
                case 64:
                	result = server.getInjectSessionInfo((VWLogonHandle) args[0],
                														  (String) args[1],
                														  (String) args[2],
                														  (Boolean) args[3]);
                	break;
                case 65:
                	result = server.deleteInjectSession((VWLogonHandle) args[0],
							  							  (String) args[1],
							  							  (String) args[2]);
                	break;
                case 300:
                	result = server.getSystemConfigInfo((VWLogonHandle) args[0],
							  							  (Integer) args[1]);
                	break;
                case 301:
                	// args[1] carries its own credentials, separate from the logonCreds the
                	// command uses for its own logon.
                	result = server.transfer((VWLogonHandle) args[0],
							  	(VWLogonCredentials) args[1],
							  	(VWSystemConfigInfo) args[2],
							  	(VWWorkflowDefinition) args[3],
								(String) args[4],
								(Boolean) args[5],
								(Boolean) args[6],
								(Integer) args[7] );
                	break;

                case 200:
                	server.initializeAllRegions((VWLogonHandle) args[0]);
                	result = null;
                	break;
                case 201:
                	server.initializeRegion((VWLogonHandle) args[0],
              	                                    (Boolean) args[1],
              	                                    (Integer) args[2]);
                	result = null;
                	break;
                case 202:
                	server.removeDatabase((VWLogonHandle) args[0]);
                	result = null;
                	break;
                case 203:
                	result = server.getSystemWideConfig((VWLogonHandle) args[0]);
                	break;
                case 204:
                	server.setSystemWideConfig((VWLogonHandle) args[0], 
                			                              (VWSystemWideInfo) args[1]);
                	result = null;
                	break;
                case 205:
                	result = server.fetchUserInfo((VWLogonHandle) args[0],
                			(String[]) args[1]);
                	break;
                case 209:
                	result = server.fetchUserEnvironmentRecords((VWLogonHandle) args[0],
                			(Integer) args[1],
                			(VWEnvironmentData) args[2],
                			(Boolean) args[3]);
                	break;
                case 206:
                	server.saveUserInfo((VWLogonHandle) args[0], 
                			                        (VWEnvironmentData) args[1]);
                	result = null;
                	break;
                case 207:
                	server.deleteUserInfo((VWLogonHandle) args[0], 
                			                        (String) args[1]);
                	result = null;
                	break;
                case 208:
                	server.removeLinkFlag((VWLogonHandle) args[0],
                									(String) args[1]);
                	result = null;
                	break;
                case 250:
                	result = server.getStepProcessorList((VWLogonHandle) args[0],
                								(Integer) args[1],
                								(Integer) args[2]);
                	break;
                case 251:
                	result = server.getLaunchStepProcessor((VWLogonHandle) args[0],
                			 (String) args[1],
							 (Integer) args[2]);
                	break;
                case 252:
                	result = server.getStepProcessorByName((VWLogonHandle) args[0],
                			 (String) args[1],
                			 (Integer) args[2]);
                	break;
                case 253:
                	result = server.getStepProcessorById((VWLogonHandle) args[0],
                			 (Integer) args[1],
                			 (Integer) args[2]);
                	break;
                case 260:
                	result = server.convertSecurityIdstoNames((VWLogonHandle) args[0],
							  (Long[]) args[1]);
                	break;
                case 261:
                	result = server.convertSecurityNamestoIds(	(VWLogonHandle) args[0],
							  (String[]) args[1],
                	        	(Boolean) args[2]);
		        	break;
                case 264:
                	result = server.fetchServerConfiguration((VWLogonHandle) args[0],
                			(String[]) args[1]);
                	break;
                case 262:
                	result = server.fetchAttachmentIsReferenced((VWLogonHandle) args[0],
                			(VWAttachment[]) args[1]);
                	break;
                case 263:
                	result = server.fetchAttachmentIsReferencedBy((VWLogonHandle) args[0],
                			(VWAttachment) args[1],
                			(Integer) args[2],
                			(Integer) args[3],
                			(String) args[4]);
                	break;
                case 265:
                	result = server.fetchSecurityDomains((VWLogonHandle) args[0]);
                	break;
                case 266:
                	result = server.fetchParticipants((VWLogonHandle) args[0],
                			(String) args[1],
                			(String[]) args[2],
                			(Long) args[3]);
                	break;
                case 267:
                	result = server.getFileFromServer((VWLogonHandle) args[0],
								  (String) args[1],
								  (Integer) args[2]
								  );
                	break;
                case 350:
                	result = server.getLogNames((VWLogonHandle) args[0]);
                	break;
                case 351:
                	result = server.getLogDefinition((VWLogonHandle) args[0],
                			 (String) args[1]);
                	break;
                case 268:
                	result = server.getLimitApplicationFunctionalityFlag((VWLogonHandle) args[0]);
                	break;
                // Any number without a case lands here, including 400, which both serializing
                // switches accept; 29 cannot reach this point through the byte form because those
                // switches already reject it.
                default:
                    VWException vwex = new VWException("vw.server.SCUnknownCommand", "Unknown command.");
                        throw vwex;
            }
        return(result);
    }

    public boolean hasValidLogonHandle() {
        // True when a logon can be made from credentials that have a user name, or when a non-zero
        // handle exists that is not flagged for reset. With no credentials and handle 5, reset
        // false gives true, and the same with reset true gives false.
        boolean retValue = false;
        // Any exception from the getters is swallowed and the result stays false.
        try {
            retValue =  ((logonCreds != null) && (logonCreds.getUserName() != null))  ||
                                ((logonHandle != null) && (logonHandle.getHandle() != 0) && !logonHandleReset);
        } catch(Exception ex) {
        } 
        return(retValue);
    }
    }
