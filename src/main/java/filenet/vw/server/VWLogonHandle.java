/*
 * Wraps a single int logon handle and turns it into bytes and back using Java object streams.
 * toBytes writes the stream header and then the int. fromBytes expects exactly that layout: it
 * reads the header and then one int, so the two methods must change together.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class  VWLogonHandle implements Serializable 
{

    public static String _get_FILE_DATE()
    { return "$Date:   16 Jan 2005 15:16:22  $"; }

    public static String _get_FILE_AUTHOR()
    { return "$Author:   jsmith  $"; }

    public static String _get_FILE_REVISION()
    { return "$Revision:   1.5  $"; }


    /**
     * Zero after the no-argument constructor. Any int value is accepted.
     */
    private int logonHandle;

	private final static long serialVersionUID = 469L;

    public VWLogonHandle()
    {
        this.logonHandle = 0;
    }

    protected VWLogonHandle( int handle)
    {
        this.logonHandle = handle;
    }

    protected void setHandle( int handle )
    {
        this.logonHandle = handle;
    }

    protected int getHandle()
    {
        return(this.logonHandle);
    }

     /**
      * Throws IOException if the bytes lack the object stream header that toBytes writes, or end
      * before the four bytes of the int.
      */
     public static VWLogonHandle fromBytes( byte[] bytes ) throws IOException, ClassNotFoundException
    {
        ObjectInputStream objIs = null;
        ByteArrayInputStream byteStream =
            new ByteArrayInputStream(bytes);
        objIs = new ObjectInputStream(new BufferedInputStream(byteStream));
        int intHandle  = objIs.readInt();
        objIs.close();
        return(new VWLogonHandle(intHandle));
    } 
    
     public byte[] toBytes() throws VWException
    {
        ObjectOutputStream objOs = null;
        byte []sendBuf           = null;
        try {
            ByteArrayOutputStream byteStream = 
                new ByteArrayOutputStream();
            objOs = new ObjectOutputStream(new BufferedOutputStream(byteStream));
            // Pushes the header through the buffer. The later flush matters more: bytes still held
            // in the BufferedOutputStream would otherwise be missing from sendBuf.
            objOs.flush();
            objOs.writeInt(this.logonHandle);
            objOs.flush();
            sendBuf = byteStream.toByteArray();
        } catch( IOException ioe )
        {
            throw( new VWException("vw.server.VWLogonHandle:ToBytesError","Error while serializing a command to be sent to the server."));
        } finally {
            try {
                // Any failure while closing is swallowed, so it cannot replace the returned bytes
                // or the VWException.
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
