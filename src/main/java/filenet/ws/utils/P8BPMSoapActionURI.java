package filenet.ws.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWVersion;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Class for parsing the P8BPM StepProcessor SOAP Action URI
 * 
 */
public class P8BPMSoapActionURI 
{
    /** number of known required field */
    private static final int NREQUIRED = 9;
    /** logger */
    protected static Logger logger = Logger.getLogger("filenet.ws.utils.soapaction");
    /** class name */
    protected static final String m_className = "P8PBMSoapActionURI";

    /**
     * get WSDL version from string
     * 
     * @param sa
     * @return
     */
    private int getWSDLVersionFromString(String sa)
    {
        // -1 means no known prefix; parse turns it into an invalid URI exception.
        if (sa == null || sa.length() == 0)
        	return -1;

        // Prefixes are tried in the order WSDL_30, WSDL_30PATCH, WSDL_31 and the first found wins,
        // so a URI containing more than one prefix maps to the lowest version.
        if (sa.indexOf(WSConstants.getWSConstants(WSConstants.WSDL_30).P8BPM_NS_PREFIX) != -1)
            return WSConstants.WSDL_30;
        if (sa.indexOf(WSConstants.getWSConstants(WSConstants.WSDL_30PATCH).P8BPM_NS_PREFIX) != -1)
            return WSConstants.WSDL_30PATCH;
        if (sa.indexOf(WSConstants.getWSConstants(WSConstants.WSDL_31).P8BPM_NS_PREFIX) != -1)
            return WSConstants.WSDL_31;
        return -1;
    }

    /**
     * parser
     * 
     * @throws VWException
     */
    private void parse() throws VWException
    {
        // remove the stuff from the front
        
        logger.finest(m_className, "parse", m_soapActionURI);
        
        m_wsdlVersion = -1;
        m_wsdlVersion = getWSDLVersionFromString(m_soapActionURI);
        if (m_wsdlVersion == -1)
            throw new VWException("filenet.ws.utils.P8BPMSoapAction.invalidSOAPActionURI", "Invalid SOAP Action URI.");

        // The prefix match runs on the still-encoded string, so the prefix must appear literally;
        // decoding before substring keeps the cut length equal to the prefix length only when the
        // prefix itself holds no escapes.
        m_soapActionURI = URLDecoder.decode( m_soapActionURI );
        
        // The first field starts right after the namespace prefix, so the prefix carries no
        // trailing separator and the version field follows it directly.
        String shortString = m_soapActionURI.substring(WSConstants.getWSConstants(m_wsdlVersion).P8BPM_NS_PREFIX.length());

        // now parse - separate by exclamation char

        String[] res = StringUtils.split(shortString,"!");
        
        if ( res != null 
             && logger.isLoggable(Level.FINEST) )
        {		            
            logger.finest( m_className, "parse", "res=" + Logger.asString(res) );
        }
        
        int nExts= 0;
        // Fewer than nine '!' separated fields is rejected; any beyond nine are kept in order as
        // extension items.
        if ( res != null && res.length >= NREQUIRED )
        {
            // Fields 0, 1, 7 and 8 are encoded by toStringEx, so after the whole-URI decode above
            // they are decoded a second time here; a sample round trip thus has the version tab
            // written as %2509 in the raw URI.
            String ss = URLDecoder.decode( res[0] );
            try
            {
                // A bad version string leaves vwVersion null instead of failing the parse, so
                // toStringEx on this object later throws.
                this.vwVersion = new VWVersion( ss );
            }
            catch (Exception ve)
            {
                // ignore
            }
                
            m_workClassName = URLDecoder.decode( res[1] );
            
            this.m_portType = res[2];
            this.m_op = res[3];
            this.m_mapId = res[4];
            this.m_onlineId = res[5];
            this.m_workClassRevision = res[6];
            
            m_wsLibraryId = URLDecoder.decode( res[7] );
            m_wsFolderId = URLDecoder.decode( res[8] );
            
            nExts = res.length - NREQUIRED;
            if ( nExts > 0 )
            {
                for ( int i=0; i< nExts; i++ )
                { 
                    // Extension items are stored as received, with no further decoding.
                    m_ext.add( res[NREQUIRED+i] );
                }
            }
        }
        else
        {
            throw new VWException("filenet.ws.utils.P8BPMSoapAction.invalidSOAPActionURI", "Invalid SOAP Action URI.");
        }
        return;            
    }

    /**
     * @param soapActionURI soap action uri
     * @exception VWException exception if bad soapActionURI is provided
     */
    public P8BPMSoapActionURI(String soapActionURI)
            throws VWException
    {
        String m_method = "ctor";
        // Surrounding double quotes, as a SOAPAction header often carries, are stripped one at a
        // time, so a single leading or trailing quote is also removed. A null argument fails here
        // with a NullPointerException.
        if(soapActionURI.startsWith("\""))
        	soapActionURI = soapActionURI.substring(1);
        if(soapActionURI.endsWith("\""))
        	soapActionURI = soapActionURI.substring(0, soapActionURI.length() - 1);

        this.m_soapActionURI = soapActionURI; // this should never be null nor empty.
        
        parse();
    }

    /** 
     * <br>
     * getXX - various getters   
     */

    /**
     * @return the vwVersion
     */
    public VWVersion getVWVersion() {
        return vwVersion;
    }

    /**
     * @return the workClassName
     */
    public String getWorkClassName() {
        return m_workClassName;
    }

    /**
     * @return port type
     */
    public String getPortType() {
        return m_portType;
    }

    /**
     * @return operation
     */
    public String getOperation() {
        return m_op;
    }

    /**
     * @return map identifier
     */
    public String getMapId() {
        return m_mapId;
    }

    /**
     * @return online identifier
     */
    public String getOnlineId() {
        return m_onlineId;
    }

    /**
     * @return the workClassRevision
     */
    public String getWorkClassRevision() {
        return m_workClassRevision;
    }

    /**
     * @return the wsLibraryId
     */
    public String getWsLibraryId() {
        return m_wsLibraryId;
    }

    /**
     * @return the wsFolderId
     */
    public String getWsFolderId() {
        return m_wsFolderId;
    }

    /**
     * @return wsdl version
     */
    public int getWSDLVersion() {
        return m_wsdlVersion;
    }

    /**
     * @return get extensiblity items
     */
    public ArrayList getExtensiblity() {
        return m_ext;
    }
    /**
     * Returns each extension item prefixed with '!', e.g. reply, W1, 3 gives "!reply!W1!3", ready
     * to append after the ninth field.
     */
    public String getExtensibleItemsAsString()
    {
        Iterator it = m_ext.iterator();
        StringBuffer buf = new StringBuffer();
        while( it.hasNext() )
        {
            buf.append( "!" ).append( it.next() );
        }
        return buf.toString();
    }

      
    /** 
     * <br>
     * setXX - various setters   
     */
    public P8BPMSoapActionURI()
    {
    }

    /**
     * @param vwversion vwVersion to set
     * @throws VWException when VWVersion bad
     */
    public void setVWVersion(String vwversion) throws VWException
    {
        this.vwVersion = new VWVersion( vwversion );
    }
    
    /**
     * @param vwVersion the vwVersion to set
     * @throws VWException exception
     */
    public void setVWVersion(VWVersion vwVersion) throws VWException
    {
        this.vwVersion = vwVersion;
    }

    /**
     * @param workClassName the workClassName to set
     */
    public void setWorkClassName(String workClassName) {
        if ( workClassName == null ) return;
        
        m_workClassName = workClassName;
    }

    /**
     * @param portType portType to set
     */
    public void setPortType(String portType) {
        m_portType = portType;
    }

    /**
     * @param op op
     */
    public void setOperation(String op) {
        m_op = op;
    }

    /**
     * @param mapId map identifier to set
     */
    public void setMapId(String mapId) {
        if ( mapId == null ) return;
        
        m_mapId = mapId;
    }

    /**
     * @param onlineId online identifier to set
     */
    public void setOnlineId(String onlineId) {
        if ( onlineId == null ) return;
        
        m_onlineId = onlineId;
    }
    /**
     * @param item extensible item
     */
    public void addExtensibleItem(String item) {
        if ( item == null ) return;
        
        m_ext.add( item );
    }

    /**
     * @param workClassRevision the workClassRevision to set
     */
    public void setWorkClassRevision(String workClassRevision) {
        if ( workClassRevision == null ) return;
        
        m_workClassRevision = workClassRevision;
    }

    /**
     * @param wsLibraryId the wsLibraryId to set
     */
    public void setWsLibraryId(String wsLibraryId) {
        if ( wsLibraryId == null ) return;

        m_wsLibraryId = wsLibraryId;
    }

    /**
     * @param wsdlVersion the wsdlVersion to set
     */
    public void setWSDLVersion(int wsdlVersion) {
        m_wsdlVersion = wsdlVersion;
    }

    /**
     * @param wsFolderId the wsFolderId to set
     */
    public void setWsFolderId(String wsFolderId) {
        if ( wsFolderId == null ) return;

        m_wsFolderId = wsFolderId;
    }

    /**
     * <br>
     * internal members   
     */
    /** soap action uri */
    private String m_soapActionURI = null;
    /** vw version */
    private VWVersion vwVersion = null;
    /** port type */
    private String m_portType = null;
    /** operation */
    private String m_op = null;
    /** workclass name */
    private String m_workClassName = "0";
    /** map identifier */
    private String m_mapId = "0";
    /** online identifier */
    private String m_onlineId = "0";
    /** workclass revision */
    private String m_workClassRevision = "0";
    /** workspace library ID */
    private String m_wsLibraryId = "0";
    /** workspace folder ID */
    private String m_wsFolderId = "0";
    /** wsdl version */
    private int m_wsdlVersion = WSConstants.getDefaultWSDLVersion();
    /** extensible array list */
    private ArrayList m_ext = new ArrayList();
    /** reply constant */
    private static final String REPLY = "reply";
    /** sync constant */
    private static final String SYNC = "sync";
    /** hostname */
    private static String HOSTNAME = "localhost";
    static
	{
	    try
	    {
	    	// On failure to resolve the local host name the default "localhost" is kept.
	    	HOSTNAME = InetAddress.getLocalHost().getHostName();
	    }
	    catch (Exception ignore)
	    {
	    }
	}
	/** counter */
	private static long counter = 1L;
	/** sync Object */
	private static Object syncObj = new Object();
    
    /**
     * toString - we just create our soapAction URI.
     * 
     * @throws VWException when data members are NULL
     */
    public String toStringEx() throws VWException 
    {
        // Only these three are required; the other fields default to "0" and are always present,
        // so the output always has at least nine fields and parses back.
        if ( vwVersion == null
             || m_portType == null
             || m_op == null 
           )
        {
            throw new VWException("filenet.ws.utils.P8BPMSoapAction.invalidSOAPActionURI", "Invalid SOAP Action URI.");        	
        }
        
        StringBuffer m_desc = new StringBuffer();

        m_desc.append(WSConstants.getWSConstants(m_wsdlVersion).P8BPM_NS_PREFIX);

        // Version, work class name, library and folder ids are encoded because they may hold '!'
        // or other reserved characters; port type, operation, map id, online id and revision are
        // written as is, so a '!' in them would shift every later field on parse.
        m_desc.append( URLEncoder.encode( this.vwVersion.toString() ) );
        m_desc.append( "!" ).append( URLEncoder.encode(m_workClassName) );
        m_desc.append( "!" ).append( m_portType );
        m_desc.append( "!" ).append( m_op );
        m_desc.append( "!" ).append( m_mapId );
        m_desc.append( "!" ).append( m_onlineId );
        m_desc.append( "!" ).append( m_workClassRevision );
        m_desc.append( "!" ).append( URLEncoder.encode( m_wsLibraryId ) );
        m_desc.append( "!" ).append( URLEncoder.encode( m_wsFolderId ) );
        
        // Each extension item is preceded by '!', so an empty list adds nothing and the field
        // count stays nine.
        m_desc.append( this.getExtensibleItemsAsString() );

        String s = m_desc.toString();

        logger.finest( m_className, "toStringEx", s );
        return s;
    }
    
    /**
     * <BR>
     * checks to see if soapAction is marked as a reply
     * 
     * @return bool indicating a reply
     */
    public boolean isReply() 
    {
        // A reply needs at least a marker and a wob number; a lone "reply" item is not treated as
        // a reply.
        if ( m_ext.size() < 2)
            return false;
        
        String s = (String)m_ext.get( 0 );
        
        return ( s!= null && s.equals( REPLY ) );
    }
    /**
     * <BR>
     * get reply WOB number
     * 
     * @return reply wob number 
     */
    public String getReplyWobNum() 
    {
        if ( !this.isReply() ) return null;
        
        return (String)m_ext.get( 1 );
    }
    /**
     * <BR>
     * get the reply region number 
     * 
     * @return reply region number 
     */
    public int getReplyRegionNumber() 
    {
        // The region is optional; a missing or non-numeric third item yields -1.
        if ( this.isReply() && m_ext.size() >= 3 )
        {
            String s = (String)m_ext.get( 2 );
		    try 
		    {
		        return Integer.parseInt( s );
		    } 
		    catch (Exception nfe) 
		    {
		        // do nothing
		    }
        }
        return -1;
    }
    /**
     * <BR>
     * indicate this is a reply to a given wob 
     * 
     * @param wobNum wob number for reply
     * @param region region number
     */
    public void setReply(String wobNum, int region)
    {
        // Reply and sync markers share the extension list, so setting one replaces the other and
        // any earlier items.
        m_ext.clear();
        m_ext.add( REPLY );
        m_ext.add( wobNum );
        m_ext.add( Integer.toString( region ) );
    }
    
    /**
     * <BR>
     * checks to see if soapAction is marked as a sync reply
     * 
     * @return bool indicating a sync reply
     */
    public boolean isSync() 
    {
        // Exactly four items, as written by setSync: marker, host, time in milliseconds and
        // counter. Any other count is not a sync marker.
        if ( m_ext.size() != 4)
            return false;
        
        String s = (String)m_ext.get( 0 );
        
        // Unlike isReply, a null first item is not checked here, so a null added through the list
        // from getExtensiblity would throw.
        return ( s.equals( SYNC ) );
    }
    /**
     * <BR>
     * get sync server name
     * 
     * @return server name
     */
    public String getSyncServerName() 
    {
        if ( !this.isSync() ) return null;
        
        return (String)m_ext.get( 1 );
    }
    /**
     * <BR>
     * get reply server timestamp
     * 
     * @return server timestamp
     */
    public long getSyncTimestamp() 
    {
        if ( !this.isSync() ) return -1;
        
        try 
        {
            // The timestamp is the sender's clock in milliseconds since the epoch; -1 marks a
            // missing or unparsable value.
            return Long.parseLong( (String)m_ext.get( 2 ) );
        } 
        catch (Exception nfe) 
        {
            // do nothing
        }
        return -1;
    }
    /**
     * <BR>
     * indicate this is a sync reply
     * 
     */
    public void setSync()
    {
        m_ext.clear();
        m_ext.add( SYNC );
		try 
		{
	        m_ext.add( HOSTNAME );
		} 
		catch (Exception ignored)  
		{
	        m_ext.add( "localhost" );
		}
		m_ext.add( Long.toString( (new Date()).getTime() ) );
		
		// The counter is shared by all instances, and the lock keeps increment and read together
		// so concurrent calls never add the same value; the first call adds 2.
		synchronized ( syncObj )
		{
		    counter++;
		    m_ext.add( Long.toString(counter) );
		}
    }

    /** 
     * <br>
     * test api  
     */
    public static void main(String[] args) 
    {
        try
        {
            // The version string uses tab separated parts, as the encoded sample URI below shows
            // with %2509.
            String s  = "~~1\tabc\t3\t5\t7\t0";
            VWVersion v = new VWVersion(s);
            P8BPMSoapActionURI test = new P8BPMSoapActionURI();
            test.setVWVersion(v);
            test.setPortType("myPortType");
            test.setOperation("myOperation");
            
            String s2 = test.toStringEx();
            
            System.out.println( "my soap action URI = " + s2);
            
            // Round trip: the generated URI must parse back without exception.
            P8BPMSoapActionURI test2 = new P8BPMSoapActionURI(s2);
            
            P8BPMSoapActionURI test3 = new P8BPMSoapActionURI( "http://www.filenet.com/process/p8-3x/2004/%257E%257E1%2509VWService0%253Apehost1%253AFileNet%25091%2509169%25096%25091073458026000!ReceivePrototype!myPortTypePortType!myOp1!-2!-1!1!0!0");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println( "The end.");
        System.exit(0);
    }
    
}
