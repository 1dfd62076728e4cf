/*
 * Bundles logon credentials, a logon handle and a server id, and turns the bundle into bytes and
 * back through Java serialization. toBytes writes the credentials object, then the handle object,
 * then the server id as an int. fromBytes reads them back in that same order and rebuilds the
 * result, so adding a field means changing both methods together. When reading, only classes
 * assignable to VWLogonCredentials or VWLogonHandle are resolved.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class  VWLogonResult implements Serializable 
{

    public static String _get_FILE_DATE()
    { return "$Date:   16 Jan 2005 15:17:08  $"; }

    public static String _get_FILE_AUTHOR()
    { return "$Author:   jsmith  $"; }

    public static String _get_FILE_REVISION()
    { return "$Revision:   1.10  $"; }

    
    protected VWLogonCredentials logonCreds;
    protected VWLogonHandle logonHandle;
	/**
	 * Stays 0 unless setServerId is called. fromBytes always sets it from the stream.
	 */
	protected int serverId = 0;

	private final static long serialVersionUID = 7440L;

    /**
     * Stores both references as given. Nulls are accepted and survive a round trip, since
     * writeObject writes null and the casts in fromBytes let null through.
     */
    public VWLogonResult( VWLogonCredentials credentials, VWLogonHandle logonId)
    {
        this.logonCreds  = credentials;
        this.logonHandle = logonId;
    }

    public VWLogonCredentials getLogonCredentials()
    {
        return(this.logonCreds);
    }
    public VWLogonHandle getLogonHandle()
    {
        return(this.logonHandle);
    }
    /**
     * Sets the server id.
     *
     * @param id the server id
     */
    public void setServerId(int id)
    {
       this.serverId = id;
    }

    /**
     * Returns the server id.
     *
     * @return the server id
     */
    public int getServerId()
    {
        return(this.serverId);
    }

    public static VWLogonResult fromBytes( byte[] bytes ) throws IOException, ClassNotFoundException
    {
        ObjectInputStream objIs = null;
        VWLogonResult lResult = null;
        ByteArrayInputStream byteStream =
            new ByteArrayInputStream(bytes);
        objIs = new ObjectInputStream(new BufferedInputStream(byteStream))
        {
            // Rejects each stream class that is neither VWLogonCredentials, VWLogonHandle nor a
            // subclass of one. It throws InvalidClassException while the class descriptor is read,
            // before any object of that class is built.
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                Class cls = super.resolveClass(desc);
                if (!VWLogonCredentials.class.isAssignableFrom(cls) && !VWLogonHandle.class.isAssignableFrom(cls))
                {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in logon result");
                }
                return cls;
            }
        };
        VWLogonCredentials lCreds =  (VWLogonCredentials)objIs.readObject();
        VWLogonHandle lHandle     =  (VWLogonHandle)objIs.readObject();
        // Example: a result written with serverId 7 reads back here as 7, after the two objects.
        int svrId  = objIs.readInt();
        objIs.close();
        lResult = new VWLogonResult( lCreds, lHandle );
        lResult.setServerId( svrId );
        return(lResult);
    }

     public byte[] toBytes() throws VWException
    {
        ObjectOutputStream objOs = null;
        byte []sendBuf           = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            objOs = 
                new ObjectOutputStream(new BufferedOutputStream(byteStream));
            objOs.writeObject(this.logonCreds);
            objOs.writeObject(this.logonHandle);
            objOs.writeInt(this.serverId);
            // Without this flush, data held in the BufferedOutputStream would be missing from the
            // byte array taken next.
            objOs.flush();
            sendBuf = byteStream.toByteArray();
        } catch( IOException ioe )
        {
            throw( new VWException("vw.server.VWLogonResult:ToBytesError","Error while serializing a command to be sent to the server."));
        } finally {
            try {
                if( objOs != null )
                {
                    objOs.close();
                    objOs = null;
                }
            } catch( Exception e )
            {
            }
        }
        return(sendBuf);
    }

}
