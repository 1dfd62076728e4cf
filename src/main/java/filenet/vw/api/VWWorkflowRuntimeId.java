package filenet.vw.api;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An identity of a running workflow. toString returns only the runtime id, while toXML writes
 * every field.
 */
public final class VWWorkflowRuntimeId implements Serializable
{
	/**
	 * This field holds the value of serialVersionUID. This class implements java.io.Serializable.  To identify
	 * incompatible changes to the serialized form, it is necessary that Serializable classes have a version
	 * number associated with them. If a serial version UID is not explicitly declared, the serial version UID
	 * of a class will be calculated based on the class signatures considering different aspects of a class.
	 * It is strongly recommended to explicitly declare serialVersionUID for each serializable
	 * class in order to avoid mismatch of serial version UIDs caused by differences in the way
	 * compilers generate class signatures.
	 */
	private static final long serialVersionUID = 7443L;

    public static String _get_FILE_DATE()
    {
        return "$Date:   07 Jan 2005 14:24:52  $";
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.13  $";
    }

	// The session that launched this Workflow
	private String m_serviceName = null;

	// The Workflow's runtime id
    private String m_id = null;

	// The IsolatedRegion time stamp (for generating XML)
    private Date m_timeStamp = null;

	// The IsolatedRegion number (for generating XML)
    private int m_region = -1;

	// The work class id this Workflow references
    private int m_wcId = -1;

	// The work class revision this Workflow references
    private int m_wcRevision = -1;

	// The workspace this Workflow is currently in
    private int m_wsId = -1;
	
	// WS-DL version
    private int m_WSDLVersion = 0;

	// Used to format date into "MM/dd/yyyy HH:mm:ss" format
    public static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

    /**
     * Construct a VWWorkflowRuntimeId object.
     *
     * @param serviceName       the name of the session
     * @param region            the IsolatedRegion this Workflow is running against
     * @param regionTimeStamp   the IsolatedRegion's time stamp this Workflow is running against
     * @param workClassId       the work class id this Workflow references
     * @param workClassRevision the work class revision this Workflow references
     * @param id                the Workflow's runtime id
     **/
    protected VWWorkflowRuntimeId( String serviceName, 
										int region, 
										Date regionTimeStamp, 
										int workClassId, 
										int workClassRevision, 
										String id )
    {
        m_serviceName = serviceName;
        m_region = region;
        m_timeStamp = regionTimeStamp;
        m_wcId = workClassId;
        m_wcRevision = workClassRevision;
        m_id = id;
    }

    /**
     * The shorter constructors leave the workspace id at -1 and the WSDL version at 0.
     */
    protected VWWorkflowRuntimeId( String serviceName, 
										int region, 
										Date regionTimeStamp, 
										int workClassId, 
										int workClassRevision, 
										String id,
                                        int wsId )
    {
        m_serviceName = serviceName;
        m_region = region;
        m_timeStamp = regionTimeStamp;
        m_wcId = workClassId;
        m_wcRevision = workClassRevision;
        m_id = id;
        m_wsId = wsId;
    }
    
    protected VWWorkflowRuntimeId( String serviceName, 
							int region, 
							Date regionTimeStamp, 
							int workClassId, 
							int workClassRevision, 
							String id, 
							int wsId,
							int wsdlVersion ) 
	{
		m_serviceName = serviceName;
		m_region = region;
		m_timeStamp = regionTimeStamp;
		m_wcId = workClassId;
		m_wcRevision = workClassRevision;
		m_id = id;
		m_wsId = wsId;
		m_WSDLVersion = wsdlVersion;
	}

    /**
     * Returns the name of the session used to launch the Workflow.
     *
     * @return the session name.
     **/
    public String getServiceName()
    {
        return m_serviceName;
    }

    /**
     * Returns the IsolatedRegion this Workflow is running against.
     *
     * @return the IsolatedRegion number.
     **/
    public int getIsolatedRegion()
    {
        return m_region;
    }

    /**
     * Returns the IsolatedRegion's time stamp this Workflow is running against.
     *
     * @return the IsolatedRegion's time stamp.
     **/
    public Date getRegionTimeStamp()
    {
        return m_timeStamp;
    }

    /**
     * Returns the work class id this Workflow references.
     *
     * @return the work class id.
     **/
    public int getWorkClassId()
    {
        return m_wcId;
    }

    /**
     * Returns the workspace id this Workflow is running against.
     *
     * @return the workspace id.
     **/
    public int getWorkSpaceId()
    {
        return m_wsId;
    }

    /**
     * Returns the work class revision this Workflow references.
     *
     * @return the work class revision.
     **/
    public int getWorkClassRevision()
    {
        return m_wcRevision;
    }

    /**
     * Returns the Workflow's runtime id.  Overrides the Object.toString method.
     *
     * @return the runtime id.
     **/
    public String toString()
    {
        return m_id;
    }
    
    /**
     * Returns the webservices value;
     * @return the ws-dl value.
     */
    public int getWSDLVersion() {
		return m_WSDLVersion;
	}
    
    
    // Appends this runtime id as a WFRuntimeId XML element
    public void toXML( StringBuffer theBuffer )
        throws VWException
    {
        String ATTRIB_INDENT = "\t\t";
        // A new formatter is made on each call, so concurrent calls never share a
        // SimpleDateFormat, which is not thread safe.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);

        if( theBuffer == null )
        {
            throw new VWException("vw.api.VWWorkflowRuntimeIdNullBuffer","buffer parameter cannot be null.");
        }

        theBuffer.append("\t<WFRuntimeId\n");

        theBuffer.append(ATTRIB_INDENT + "ServiceName=\"" + VWXMLHandler.toXMLString(m_serviceName) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "IsolatedRegion=\"" + m_region + "\"\n");
        // A null region timestamp is passed on as null, so toXMLString decides what is written.
        String timeStamp = (m_timeStamp != null) ? dateFormatter.format(m_timeStamp) : null;
        theBuffer.append(ATTRIB_INDENT + "IRTimeStamp=\"" + VWXMLHandler.toXMLString(timeStamp) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "WorkClassId=\"" + m_wcId + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "WCRevision=\"" + m_wcRevision + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Id=\"" + VWXMLHandler.toXMLString(m_id) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "WorkSpaceId=\"" + m_wsId + "\"\n");
        // webservices
        theBuffer.append(ATTRIB_INDENT + "WSDLVersion=\"" + m_WSDLVersion + "\"/>\n");	
	}
}
