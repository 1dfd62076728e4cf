/*
 * Base for WSDL binding input and output wrappers: it sorts the extensibility elements of a
 * binding message into typed fields. A subclass constructor sets m_definition and then passes its
 * element list to initExtensiveElements, as WSBindingInput does. SOAP headers and MIME parts are
 * wrapped in WSSoapHeader and WSMIMEPart with the definition; SOAP body and HTTP URL markers are
 * stored as they are; MIME content and mime-xml elements are gathered together, and anything
 * unrecognised goes to the other elements. Each array field stays null rather than empty when
 * nothing of its kind was found, so getters can return null.
 */
package filenet.ws.api;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.extensions.http.HTTPUrlEncoded;
import javax.wsdl.extensions.http.HTTPUrlReplacement;
import javax.wsdl.extensions.mime.MIMEContent;
import javax.wsdl.extensions.mime.MIMEMimeXml;
import javax.wsdl.extensions.mime.MIMEMultipartRelated;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPHeaderFault;

/**
* Base class for WSDL binding input and output.
*/
public abstract class WSBindingInOutBase
{
    protected WSDefinition m_definition = null;
    /**
     * If several SOAP body elements appear, the last one is kept.
     */
    protected SOAPBody m_soapBody = null;
    protected WSSoapHeader[] m_soapHeaders = null;
    protected SOAPHeaderFault[] m_soapHeaderFaults = null;
    protected WSMessage m_soapHeaderMessage = null;
    protected HTTPUrlEncoded m_httpUrlEncoded = null;
    protected HTTPUrlReplacement m_httpUrlReplacement = null;
    /**
     * Filled from a multipart-related element and replaced if a second one appears.
     */
    protected WSMIMEPart[] m_mimeParts = null;
    /**
     * MIME content and mime-xml elements in the order the list gives them.
     */
    protected Object[] m_mimeElements = null;

    private Object[] m_otherElements = null;

    /**
    * Gets the inOut name.
    * 
    * @return The inOut name.
    */
    public abstract String getName();

    /**
    * Gets the InOut display name.
    * 
    * @return The InOut display name.
    */
    public abstract String getDisplayName();

    /**
    * Returns the InOut string representation.
    * 
    * @return The InOut string representation.
    */
    public abstract String toString();

    /**
     * m_definition must already be set, because every header and MIME part wrapper receives it. A
     * null or empty list leaves all fields unchanged.
     */
    protected void initExtensiveElements(java.util.List l)
    {
        if (l != null && l.size() > 0)
        {
            Vector soapHeaders = new Vector();
            Vector mimeElementVector = new Vector();
            Vector otherElementVector = new Vector();

            Iterator it = l.iterator();
            if (it != null) 
            {
                while (it.hasNext()) 
                {
                    Object obj = it.next();
                    if (obj != null)
                    {
                        // The order of these type checks decides the category; an object matching
                        // none of them goes to the other elements.
                        if (obj instanceof SOAPBody)
                        {
                            m_soapBody = (SOAPBody)obj;
                        }
                        else if (obj instanceof SOAPHeader)
                        {
                            soapHeaders.add(new WSSoapHeader(m_definition, (SOAPHeader)obj));
                        }
                        else if (obj instanceof MIMEContent)
                        {
                            mimeElementVector.add((MIMEContent)obj);
                        }
                        else if (obj instanceof MIMEMimeXml)
                        {
                            mimeElementVector.add((MIMEMimeXml)obj);
                        }
                        else if (obj instanceof MIMEMultipartRelated)
                        {
                            MIMEMultipartRelated multiPart = (MIMEMultipartRelated)obj;
                             java.util.List list = multiPart.getMIMEParts();
                             if (list != null && list.size() > 0)
                             {
                                // Sized to the whole part list, so entries that are not MIMEPart
                                // leave null slots at the end; e.g. 3 entries with 2 MIMEParts
                                // fill slots 0 and 1 and leave slot 2 null.
                                m_mimeParts = new WSMIMEPart[list.size()];
                                Iterator iterator = list.iterator();
                                int i = 0;
                                if (iterator != null) 
                                {
                                    Object object = null;
                                    while (iterator.hasNext()) 
                                    {
                                        object = iterator.next();
                                        if (object instanceof MIMEPart)
                                        {
                                            m_mimeParts[i++] = new WSMIMEPart(m_definition, (MIMEPart)object);
                                        }
                                    }
                                }
                            }
                        }
                        else if (obj instanceof HTTPUrlEncoded)
                        {
                            m_httpUrlEncoded = (HTTPUrlEncoded)obj;
                        }
                        else if (obj instanceof HTTPUrlReplacement)
                        {
                            m_httpUrlReplacement = (HTTPUrlReplacement)obj;
                        }
                        else
                        {
                            otherElementVector.add(obj);
                        }
                    }
                }

                // Arrays are built only when something was collected, which keeps the
                // null-when-absent rule the getters depend on.
                if (soapHeaders != null && soapHeaders.size() > 0)
                {
                    m_soapHeaders = new WSSoapHeader[soapHeaders.size()];
                    soapHeaders.toArray(m_soapHeaders);
                }

                if (mimeElementVector != null && mimeElementVector.size() > 0)
                {
                    m_mimeElements = new Object[mimeElementVector.size()];
                    mimeElementVector.toArray(m_mimeElements);
                }

                if (otherElementVector != null && otherElementVector.size() > 0)
                {
                    m_otherElements = new Object[otherElementVector.size()];
                    otherElementVector.toArray(m_otherElements);
                }
            }
        }
    }

    /**
    * Gets the MIME elements.
    * 
    * @return The MIME elements.
    */
    public Object[] getMimeElements()
    {
        return m_mimeElements;
    }

    /**
    * Gets the MIME parts.
    * 
    * @return The MIME parts.
    */
    public WSMIMEPart[] getMimeParts()
    {
        return m_mimeParts;
    }

    /**
    * Gets the other elements.
    * 
    * @return The other elements.
    */
    public Object[] getOtherElements()
    {
        return m_otherElements;
    }

    /**
    * Gets the SOAP body.
    * 
    * @return The SOAP body.
    */
    public SOAPBody getSoapBody()
    {
        return m_soapBody;
    }

    /**
    * Gets the SOAP body encoding styles.
    * 
    * @return The SOAP body encoding styles.
    */
    public String[] getSoapBodyEncodingStyles()
    {
        // Copies the body's encoding styles index for index; a non-String entry leaves a null
        // slot. Returns null when there is no body or the list is null or empty.
        String[] encodingStyles = null;

        if (encodingStyles == null && m_soapBody != null)
        {
            java.util.List list = m_soapBody.getEncodingStyles();
            if (list != null && list.size() > 0)
            {
                encodingStyles = new String[list.size()];
                Object obj = null;
                for (int i=0; i<list.size(); i++)
                {
                    obj= list.get(i);
                    if (obj != null && obj instanceof String)
                    {
                        encodingStyles[i] = (String)obj;
                    }
                }

                return encodingStyles;
            }
        }

        return encodingStyles;
    }

    /**
    * Gets the SOAP body namespace.
    * 
    * @return The SOAP body namespace.
    */
    public String getSoapBodyNamespace()
    {
        if (m_soapBody != null)
            return m_soapBody.getNamespaceURI();

        return null;
    }

    /**
    * Gets the SOAP body parts.
    * 
    * @return The SOAP body parts.
    */
    public String[] getSoapBodyParts()
    {
        // Same copying as the encoding styles: position kept, non-String entries become null, and
        // null is returned when there is no body or no parts.
        String[] parts = null;

        if (parts == null && m_soapBody != null)
        {
            java.util.List list = m_soapBody.getParts();
            if (list != null && list.size() > 0)
            {
                parts = new String[list.size()];
                Object obj = null;
                for (int i=0; i<list.size(); i++)
                {
                    obj= list.get(i);
                    if (obj != null && obj instanceof String)
                    {
                        parts[i] = (String)obj;
                    }
                }

                return parts;
            }
        }

        return parts;
    }

    /**
    * Gets the SOAP body use.
    * 
    * @return The SOAP body use.
    */
    public String getSoapBodyUse()
    {
        if (m_soapBody != null)
            return m_soapBody.getUse();

        return null;
    }

    /**
    * Gets the SOAP headers.
    * 
    * @return The SOAP headers.
    */
    public WSSoapHeader[] getSoapHeaders()
    {
        return m_soapHeaders;
    }

    /**
    * Determines whether it is HTTP URL encoded.
    * 
    * @return true if it is HTTP URL encoded; otherwise false.
    */
    public boolean isHTTPUrlEncoded()
    {
        // True once an HTTP URL-encoded element has been seen by initExtensiveElements.
        return (m_httpUrlEncoded != null);
    }

    /**
    * Determines whether it is HTTP URL replacement.
    * 
    * @return true if it is HTTP URL replacement; otherwise false.
    */
    public boolean isHTTPUrlReplacement()
    {
        return (m_httpUrlReplacement != null);
    }


}
