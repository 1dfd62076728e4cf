/*
 * Builds and caches per-WSDL-version sets of SOAP namespace strings, fault QNames and inline XML
 * Schema text for a process web-service layer. Each instance takes a namespace prefix and a
 * version in its constructor, derives the fault, generic, WSDL and schema namespaces from that
 * prefix, then renders a ReplyHeader schema and a schema of typed array types whose item element
 * names depend on the version. A static block registers one instance for each of the three
 * versions in a Hashtable. Static lookups then fetch an instance either by version number or by
 * finding which registered prefix occurs inside a given namespace URI. The WS-Security header
 * QNames and the other static literals are the same for every version.
 */
package filenet.ws.utils;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

public class WSConstants {

    /**
     * Default prefix that is in force only while the field initializers run; the constructor
     * replaces it with its namespace argument before init() recomputes everything derived from it.
     */
    public String P8BPM_NS_PREFIX = "http://www.filenet.com/ns/fnpe/2004/06/po/";

    /**
     * This initializer and the namespace and fault QName initializers below are evaluated against
     * the default prefix before the constructor body runs, so their values are provisional until
     * initPrefix rebuilds them from the constructor's prefix.
     */
    public String P8BPM_NS_FAULT = P8BPM_NS_PREFIX + "faults";

    public String P8BPM_NS_GENERIC = P8BPM_NS_PREFIX + "schema/basic";

    public String P8BPM_NS_WSDL_PREFIX = P8BPM_NS_PREFIX + "wsdl";

    public String P8BPM_NS_SCHEMA_PREFIX = P8BPM_NS_PREFIX + "schema";

    public static final String DEFAULT_ENCODING =
        "UTF-8";

    public static final String P8BPM_SOAP_ACTION_URI_DELIM =
        "!";

    /**
     * The fault codes share the faults namespace and differ only by local name; QName equality
     * includes the namespace, so fault QNames from instances with different prefixes compare
     * unequal.
     */
    public QName FAULT_INVALID_INVOCATION =
        new QName(P8BPM_NS_FAULT,
                  "InvalidInvocation");

    public QName FAULT_INVALID_CREDENTIALS =
        new QName(P8BPM_NS_FAULT,
                  "InvalidCredentials");

    public QName FAULT_INVALID_PARAMETERS =
        new QName(P8BPM_NS_FAULT,
                  "InvalidParameters");

    public QName FAULT_MISSING_SOAP_ACTION =
        new QName(P8BPM_NS_FAULT,
                  "MissingSoapAction");

    public QName FAULT_IGNORE_FOR_SYNCHRONOUS =
        new QName(P8BPM_NS_FAULT,
                  "IgnoreForSynchronous");

    public QName FAULT_SYNC_OP_TIMED_OUT =
        new QName(P8BPM_NS_FAULT,
                  "SynchronousOperationTimedOut");
    
    public QName FAULT_SYNC_ORPHANED_OBJECT =
        new QName(P8BPM_NS_FAULT,
                  "SynchronousOperationOrphaned");
    

    
    /**
     * Version keys for the static table; the code here compares them only for equality, and only
     * WSDL_30 changes the generated array item names.
     */
    public static final int WSDL_30 =
        0;
    
    public static final int WSDL_30PATCH =
        10;
    
    public static final int WSDL_31 =
        20;
    
    /** 
     * @namespace http://schemas.xmlsoap.org/ws/2002/12/secext 
     */
    public static final QName QNAME_WSSE_SECURITY =
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
                  "Security");

    /**
     * The same four local names, Security, UsernameToken, Username and Password, are declared
     * under three separate secext namespaces, and QName equality includes the namespace, so
     * matching an incoming header against one family will not match the other two.
     */
    public static final QName QNAME_WSSE_USERNAME_TOKEN =
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
                  "UsernameToken");

    public static final QName QNAME_WSSE_USERNAME =
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
                  "Username");

    public static final QName QNAME_WSSE_PASSWORD =
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
                  "Password");

    /** 
     * @namespace http://www.docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd 
     */
    public static final QName QNAME_WSSE_200401_SECURITY =
        new QName("http://www.docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Security");


    public static final QName QNAME_WSSE_200401_USERNAME_TOKEN =
        new QName("http://www.docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "UsernameToken");

    public static final QName QNAME_WSSE_200401_USERNAME =
        new QName("http://www.docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Username");

    public static final QName QNAME_WSSE_200401_PASSWORD =
        new QName("http://www.docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Password");
    /** 
     * @namespace http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd 
     */
    public static final QName QNAME_WSSE2_200401_SECURITY =
        new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Security");

    public static final QName QNAME_WSSE2_200401_USERNAME_TOKEN =
        new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "UsernameToken");

    public static final QName QNAME_WSSE2_200401_USERNAME =
        new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Username");

    public static final QName QNAME_WSSE2_200401_PASSWORD =
        new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                  "Password");


    /** 
     * ReplyHeader
     */
    public QName QNAME_REPLYHEADER = new QName(P8BPM_NS_GENERIC, "ReplyHeader");
    /**
     * Stays null until initReplyHeader runs; every constructor path reaches it through init(), so
     * it is set once construction completes.
     */
    public String P8BPM_SCHEMA_REPLYHEADER = null;
    
    /**
     * Renders an XML Schema for a ReplyHeader element in the generic namespace, whose sequence
     * holds an optional MessageID and an optional ReplyTo, each at most once, both referenced from
     * the imported WS-Addressing schema. It reads P8BPM_NS_GENERIC, so it must run after
     * initPrefix or it would embed the namespace built from the default prefix.
     */
    void initReplyHeader()
    {
        StringBuffer buf = new StringBuffer();

        // No newline follows this attribute, but the leading spaces of the next fragment still
        // separate the attributes, so the output stays well-formed.
        buf.append("<xsd:schema elementFormDefault=\"qualified\"");
        buf.append("    targetNamespace=\"").append(P8BPM_NS_GENERIC).append("\"\n");
        buf.append("    xmlns:tns=\"").append(P8BPM_NS_GENERIC).append("\"\n");
        buf.append("    xmlns:wsa=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\"\n");
        buf.append("    xmlns:xsd=\"").append("http://www.w3.org/2001/XMLSchema").append("\"\n");
        buf.append(">\n");        
        buf.append("\t<xsd:import namespace=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\"\n");
        buf.append("\t    schemaLocation=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\"\n").append("/>\n");

        buf.append("    <xsd:element name=\"ReplyHeader\">\n");
        buf.append("        <xsd:annotation>");
        buf.append("            <xsd:documentation>Defines the header info for reply</xsd:documentation>");
        buf.append("        </xsd:annotation>\n");
        buf.append("        <xsd:complexType>\n");
        buf.append("            <xsd:sequence>\n");
        buf.append("                <xsd:element maxOccurs=\"1\" minOccurs=\"0\" ref=\"wsa:MessageID\"/>\n");
        buf.append("                <xsd:element maxOccurs=\"1\" minOccurs=\"0\" ref=\"wsa:ReplyTo\"/>\n");
        buf.append("            </xsd:sequence>\n");
        buf.append("        </xsd:complexType>\n");
        buf.append("    </xsd:element>\n");
        buf.append("</xsd:schema>\n");

        P8BPM_SCHEMA_REPLYHEADER = buf.toString();
    }//<end initReplyHeader() />

    /**
     * Recomputes every prefix-derived namespace and QName from the current P8BPM_NS_PREFIX,
     * overwriting what the field initializers computed. Example: with a prefix ending in
     * 2004/08/po/, P8BPM_NS_GENERIC becomes that prefix plus schema/basic, and QNAME_REPLYHEADER
     * is rebuilt in that namespace.
     */
    void initPrefix() {
    	
        P8BPM_NS_FAULT = P8BPM_NS_PREFIX + "faults";

        P8BPM_NS_GENERIC = P8BPM_NS_PREFIX + "schema/basic";

        P8BPM_NS_WSDL_PREFIX = P8BPM_NS_PREFIX + "wsdl";

        P8BPM_NS_SCHEMA_PREFIX = P8BPM_NS_PREFIX + "schema";
        
        FAULT_INVALID_INVOCATION =
            new QName(P8BPM_NS_FAULT,
                      "InvalidInvocation");

        FAULT_INVALID_CREDENTIALS =
            new QName(P8BPM_NS_FAULT,
                      "InvalidCredentials");

        FAULT_INVALID_PARAMETERS =
            new QName(P8BPM_NS_FAULT,
                      "InvalidParameters");

        FAULT_MISSING_SOAP_ACTION =
            new QName(P8BPM_NS_FAULT,
                      "MissingSoapAction");

        FAULT_IGNORE_FOR_SYNCHRONOUS =
            new QName(P8BPM_NS_FAULT,
                      "IgnoreForSynchronous");
        
        FAULT_SYNC_OP_TIMED_OUT =
            new QName(P8BPM_NS_FAULT,
                      "SynchronousOperationTimedOut");
        
        FAULT_SYNC_ORPHANED_OBJECT =
            new QName(P8BPM_NS_FAULT,
                      "SynchronousOperationOrphaned");
        
        /** 
         * ReplyHeader
         */
        QNAME_REPLYHEADER = new QName(P8BPM_NS_GENERIC, "ReplyHeader");
    }//<end initPrefix() />

    
    /**
     * The prefix and version must be stored before init(), because initPrefix reads the prefix and
     * initPredefinedSchema reads m_wsdlVersion. Field initializers such as m_wsdlVersion = WSDL_31
     * run before this body, so the arguments assigned here win.
     */
    public WSConstants(int version, String namespace, boolean bValidateUsingSchema)
    {
        P8BPM_NS_PREFIX = namespace;
        m_wsdlVersion = version;
        m_bValidateUsingSchema = bValidateUsingSchema;
        init();
    }

    
    
	/**
	 * Defaults schema validation to true; the static block uses this form only for WSDL_31.
	 */
	public WSConstants(int version, String namespace) { 
		this( version, namespace, true); }

	
	/**
	 * Runs the three steps in dependency order: first the namespaces, then the two schema strings
	 * that embed P8BPM_NS_GENERIC.
	 */
	private void init() {
		
		initPrefix();
		initReplyHeader();
		initPredefinedSchema();
		
	}//<end init() />

	
	/** 
	 * PredefinedSchema
	 */
	private String m_iVal = "iVal";
	private String m_sVal = "sVal";
	private String m_bVal = "bVal";
	private String m_dVal = "dVal";
	private String m_fVal = "fVal";
	private String m_tVal = "tVal";
	private String m_xVal = "xVal";
	private String m_attRVal = "attRVal";
	private String m_attVal = "attVal";
	
	/**
	 * Null until initPredefinedSchema fills it during construction.
	 */
	public String P8BPM_PREDEFINED_SCHEMA = null;

	/**
	 * Renders a schema declaring nine array complex types (string, int, boolean, double, float,
	 * dateTime, XML string, attachment reference and base64 attachment). Each is a nillable item
	 * element repeated zero or more times, and three plain string elements are declared alongside
	 * them.
	 */
	private void initPredefinedSchema()
	{
		// Only WSDL_30 collapses every item element name to Value, while WSDL_30PATCH and WSDL_31
		// keep the per-type names. Example: an integerArray item is written name="Value" for
		// WSDL_30 and name="iVal" for WSDL_31.
		if( m_wsdlVersion   == WSConstants.WSDL_30 ) {
			m_iVal     = "Value";
			m_sVal     = "Value";
			m_bVal     = "Value";
			m_dVal     = "Value";
			m_fVal     = "Value";
			m_tVal     = "Value";
			m_xVal     = "Value";
			m_attRVal  = "Value";
			m_attVal   = "Value";
		}//<soap - wsdl 3.0 />
		
		
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("<xsd:schema elementFormDefault=\"qualified\"");
		buf.append("    targetNamespace=\"").append(P8BPM_NS_GENERIC).append("\"\n");
		buf.append("    xmlns:tns=\"").append(P8BPM_NS_GENERIC).append("\"\n");
		buf.append("    xmlns:xsd=\"").append("http://www.w3.org/2001/XMLSchema").append("\"\n");
		buf.append(">\n");
		buf.append("    <xsd:complexType name=\"stringArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		// The item name comes from the fields set above, so changing those fields after
		// construction does not alter the schema already rendered.
		buf.append("                name=\"").append(m_sVal).append("\" nillable=\"true\" type=\"xsd:string\"/>\n");
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:element name=\"stringElement\" type=\"xsd:string\"/>\n");
		buf.append("    <xsd:complexType name=\"integerArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_iVal).append("\" nillable=\"true\" type=\"xsd:int\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:complexType name=\"booleanArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_bVal).append("\" nillable=\"true\" type=\"xsd:boolean\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:complexType name=\"doubleArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_dVal).append("\" nillable=\"true\" type=\"xsd:double\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:complexType name=\"floatArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_fVal).append("\" nillable=\"true\" type=\"xsd:float\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:complexType name=\"dateTimeArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_tVal).append("\" nillable=\"true\" type=\"xsd:dateTime\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:complexType name=\"xmlStringArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_xVal).append("\" nillable=\"true\" type=\"xsd:string\"/>\n");        
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:element name=\"xmlStringElement\" type=\"xsd:string\"/>\n");
		buf.append("    <xsd:complexType name=\"attachmentRefArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		buf.append("                name=\"").append(m_attRVal).append("\" nillable=\"true\" type=\"xsd:string\"/>\n");
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("    <xsd:element name=\"attachmentRefElement\" type=\"xsd:string\"/>\n");
		buf.append("    <xsd:complexType name=\"attachmentArray\">\n");
		buf.append("        <xsd:sequence>\n");
		buf.append("            <xsd:element maxOccurs=\"unbounded\" minOccurs=\"0\"\n");
		// attachmentArray items are base64Binary, whereas the attachmentRefArray items above are
		// plain strings.
		buf.append("                name=\"").append(m_attVal).append("\" nillable=\"true\" type=\"xsd:base64Binary\"/>\n");
		buf.append("        </xsd:sequence>\n");
		buf.append("    </xsd:complexType>\n");
		buf.append("</xsd:schema>\n");
		
		P8BPM_PREDEFINED_SCHEMA = buf.toString();
	}
    
    public static final String WS_CLWO_API_VERSION = "P8-3.0-1";

    public static final int WS_CLWS_API_NTOCREATE = 92626;

    public static final String WS_CLWO_API_WFIDPREFIX = "~1";

    public static final String SOAPBODY_PLACEHOLDER = "placeholder";

    public static final String SOAPBODY_PLACEHOLDER_PREFIX = "fnpo";
    
    /**
     * Registry of shared instances keyed by boxed version number. It must be declared above the
     * static block, because static initializers run in textual order and the block's put calls
     * would otherwise hit a null table.
     */
    private static Hashtable s_wsConstants = new Hashtable();
    /**
     * Fallback version for lookups that miss. It must be a key the static block registers, or
     * getWSConstants and getDefaultWSConstants would keep calling each other.
     */
    private static int   s_defaultWSDLVersion   = WSConstants.WSDL_31;
    private int   m_wsdlVersion          = WSConstants.WSDL_31;
    private boolean m_bValidateUsingSchema     = true;

    /**
     * Looks up the instance registered for wsdlVersion; an unknown key makes get return null,
     * which fails the instanceof test and falls through to the default. Example: getWSConstants(5)
     * returns the WSDL_31 instance, while getWSConstants(10) returns the WSDL_30PATCH one. The
     * returned object is shared, so writing its public fields changes them for every caller.
     */
    public static WSConstants getWSConstants(int wsdlVersion)
    {
        if ( s_wsConstants != null )
        {
            Object obj = s_wsConstants.get(new Integer(wsdlVersion));

            if ( obj instanceof WSConstants )
            {
                return (WSConstants)obj;
            }
        }
        return getDefaultWSConstants();
    }//<end getWSConstants() />

    /**
     * Resolves through getWSConstants with the default version; WSDL_31 is registered, so that
     * lookup succeeds at once and does not fall back again.
     */
    public static WSConstants getDefaultWSConstants()
    {
        return getWSConstants(s_defaultWSDLVersion);
    }//<end getDefaultWSConstants() />

    public static int getDefaultWSDLVersion()
    {
        return s_defaultWSDLVersion;
    }//<end getDefaultWSDLVersion() />

    public int getWSDLVersion()
    {
        return m_wsdlVersion;
    }

    public boolean getValidateUsingSchema()
    {
        return m_bValidateUsingSchema;
    }
    
    private void setValidateUsingSchema(boolean bValidate)
    {
        m_bValidateUsingSchema = bValidate;
    }//<end setValidateUsingSchema() />

    // One shared instance per supported WSDL version, keyed by version
    static {
        // Each version gets its own prefix, and the prefixes differ only in the date segment of
        // the path. Both 3.0 variants are built with schema validation off.
        s_wsConstants.put(new Integer(WSDL_30),new WSConstants(WSDL_30,"http://www.filenet.com/ns/fnpe/2004/06/po/",false));
        s_wsConstants.put(new Integer(WSDL_30PATCH),new WSConstants(WSDL_30PATCH,"http://www.filenet.com/ns/fnpe/2004/08/po/",false));
        // The two-argument constructor leaves validation on for WSDL_31.
        s_wsConstants.put(new Integer(WSDL_31),new WSConstants(WSDL_31,"http://www.filenet.com/ns/fnpe/2004/12/po/"));
    }
    
    /**
     * Get a matched WSContants
     * 
     * @param String namespace
     *        Namespace URI
     * @return WSConstants
     */
    public static WSConstants getWSConstant(String namespace)
    {
        // Returns immediately if namespace is invalid
        if (namespace == null || namespace.length() == 0)
        {
            // Null or empty input returns null rather than the default instance, unlike
            // getWSConstants.
            return null;
        }
        // Otherwise process
        else
        {
            // Scans the registered instances and returns the first one whose prefix occurs
            // anywhere inside namespace, not only at its start. Hashtable enumeration order is not
            // defined, so the result depends on no registered prefix containing another. Example:
            // the 2004/12 prefix followed by faults matches the WSDL_31 instance, but that prefix
            // without its trailing slash matches none and yields null.
            Enumeration enumeration = s_wsConstants.elements();
            String aNamespace = null;

            if (enumeration != null)
            {
                Object obj = null;
                WSConstants wsConstants = null;

                // Iterates each WSContants object
                while (enumeration.hasMoreElements())
                {
                    obj = enumeration.nextElement();
                    if (obj != null && obj instanceof WSConstants)
                    {
                        wsConstants = (WSConstants) obj;
                        aNamespace = wsConstants.P8BPM_NS_PREFIX;
                        if (aNamespace != null &&
                            namespace.indexOf(aNamespace) != -1)
                        // Matched
                        {
                            return wsConstants;
                        }
                    }// <end valid object />
                }
                return null;
            }// <end enumeration = null />
            else
            {
                return null;
            }
        }// <end valid namespace />
    }//END: getWSConstant(String namespace)

}
