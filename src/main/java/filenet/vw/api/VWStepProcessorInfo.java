package filenet.vw.api;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents the web application information needed for starting a user interface component for a step. 
 * 
 * 
 */
public final class VWStepProcessorInfo extends VWStepProcessorObject implements IVWtoXML
{
    /**
     * Use serialVersionUID for interoperability.
     */
    private final static long serialVersionUID = 7472;
    public static String _get_FILE_DATE() //$NON-NLS-1$
    { 
        return "$Date:   22 Feb 2005 08:58:02  $"; //$NON-NLS-1$
    }
    public static String _get_FILE_AUTHOR() //$NON-NLS-1$
    { 
        return "$Author:   asmith  $"; //$NON-NLS-1$
    }
    public static String _get_FILE_REVISION() //$NON-NLS-1$
    { 
        return "$Revision:   1.30  $"; //$NON-NLS-1$
    }

    /**
     * Processor types are single bits, 0x4 and 0x8, with default variants 0x1 and 0x2.
     * PROCESSOR_DEFAULT sets both default bits, giving 0x3.
     */
    public final static int PROCESSOR_LAUNCH         = 0x00000004;
    public final static int PROCESSOR_STEP           = (PROCESSOR_LAUNCH << 1);                      // 0x00000008
    public final static int PROCESSOR_LAUNCH_DEFAULT = 0x00000001;
    public final static int PROCESSOR_STEP_DEFAULT   = (PROCESSOR_LAUNCH_DEFAULT << 1);
    public final static int PROCESSOR_DEFAULT        = PROCESSOR_LAUNCH_DEFAULT |     // 0x00000003
                                                       PROCESSOR_STEP_DEFAULT;
    /**
     * App types use bits 0x20 and 0x40, which overlap none of the processor-type bits.
     */
    public final static int APP_TYPE_URL             = 0x00000020;
    public final static int APP_TYPE_JAVA            = (APP_TYPE_URL << 1); // 0x00000040

    /**
     * Constructs a VWStepProcessorInfo
     */
    public VWStepProcessorInfo()
    {
        super();
    }
    /** 
     * Constructs a VWStepProcessorInfo from XML string. 
     * @throws VWException
     */
    protected VWStepProcessorInfo(String theValue) throws VWException
    {
        super();
        super.setValue(theValue);
    }
    /** 
     * Constructs a Step Processor Info. 
     * @throws VWException
     */
    protected VWStepProcessorInfo(int theId, int theProcessorType, String theName, int theAppType, Hashtable theLocations, int theWidth, int theHeight, String theApp) throws VWException
    {
        super();
        super.setValue(theId, theProcessorType, theName, theAppType, theLocations, theWidth, theHeight, theApp);
    }
    protected void setDefaultWebAppId(int id)
    {
        super.setDefaultWebAppId(id);
    }
    protected void setIsolatedRegionWebAppId(int id)
    {
        super.setIsolatedRegionWebAppId(id);
    }
    /** Returns the step processor id. */
    public int getId()
    {
        return super.getId();
    }
    /** Returns the step processor name. */
    public String getName()
    {
        return super.getName();
    }
    /** Returns the application location, which is required when application type is URL. */
    public String getLocation()
    {
        return super.getLocation();
    }
    /** Returns the application location for a particular webApplication
     * @param nWebApp web application id
     * @return application location
     */
    public String getLocation(int nWebApp)
    {
        // Keys are Integer web application ids, so the int is boxed for the lookup. An id with no
        // stored location returns null.
        return (String)m_locations.get(new Integer(nWebApp));
    }
    /** Returns the hashtable of application locations 
     * the hashtable key if Integer object denoting web application id
     * the hashtable value if String object denoting application location
     * @return getApplicationLocations
     */
    public Hashtable getLocations()
    {
        return super.getLocations();
    }
    /** Returns the processor type. 
     * The valid values are: PROCESSOR_LAUNCH, PROCESSOR_STEP, 
     * PROCESSOR_FORM, PROCESSOR_POPUP,
     * PROCESSOR_ACTION, PROCESSOR_LAUNCH_DEFAULT, 
     * PROCESSOR_STEP_DEFAULT, PROCESSOR_DEFAULT.
     * @return procType
     */
    public int getProcessorType()
    {
        return super.getProcessorType();
    }
    /** Returns the application type. 
     * The valid values are: APP_TYPE_URL, APP_TYPE_JAVA, APP_TYPE_FORM. */ 
    public int getAppType()
    {
        return super.getAppType();
    }
    /** Returns whether this step processor is the default step processor. */
    public boolean isDefaultType()
    {
        return super.isDefaultType();
    }
    /** Returns the height of this step processor. */
    public int getHeight()
    {
        return super.getHeight();
    }
    /** Returns the width of this step processor. */
    public int getWidth()
    {
        return super.getWidth();
    }
    /** Returns the base application name.  This is the name of an executable URL or Java class. */
    public String getApplicationName()
    {
        return super.getApplicationName();
    }
    protected void setValue(String theValue) throws VWException
    {
        super.setValue(theValue);
    }
    public void toXML(StringBuffer theBuffer) throws VWException
    {   
        String ATTRIB_INDENT = "\t\t"; //$NON-NLS-1$
        if (theBuffer == null)
        {   throw new VWException("vw.api.VWStepProcessorInfoNullBuffer", //$NON-NLS-1$
                                  "buffer parameter cannot be null."); //$NON-NLS-1$
        }
        // One attribute per line, in a fixed order. Processor and app types are written as their
        // string names, not as the int flags.
        theBuffer.append("\t<StepProcessorInfo\n"); //$NON-NLS-1$
        theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(getName()) + "\"\n");         //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "Id=\"" + Integer.toString(getId()) + "\"\n");                     //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "Application=\"" + VWXMLHandler.toXMLString(getApplicationName()) + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "ProcessorType=\"" + VWStepProcessorObject.processorTypeToString(getProcessorType()) + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "AppType=\"" + VWStepProcessorObject.appTypeToString(getAppType()) + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "IsDefault=\"" + VWXMLHandler.booleanToString(isDefaultType()) + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "Width=\"" + Integer.toString(getWidth()) + "\"\n");               //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(ATTRIB_INDENT + "Height=\"" + Integer.toString(getHeight()) + "\"\n");             //$NON-NLS-1$ //$NON-NLS-2$
        theBuffer.append(">\n"); //$NON-NLS-1$

        // locations
        if (m_locations != null)
        {
            theBuffer.append("<Locations");
            Enumeration theKeys = m_locations.keys();
            if (m_locations.size() > 0)
            {
                theBuffer.append(">\n");
                Integer aKey = null;
                String aValue = null;
                String locationIndent = "\t\t";
                // The loop runs size() times and takes the next key on each pass, so each entry is
                // written once. hasMoreElements only guards against the enumeration ending early.
                for (int i = 0; i < m_locations.size(); i++)
                {
                    if (theKeys.hasMoreElements())
                    {
                        theBuffer.append("\t<Location\n");
                        aKey = (Integer)theKeys.nextElement();
                        // AppName holds the web application id as a decimal string; for example,
                        // key 3 writes AppName="3".
                        theBuffer.append(locationIndent + "AppName=\"" +
                                VWXMLHandler.toXMLString(aKey.toString()) + "\"\n");
                        aValue = (String)m_locations.get(aKey);
                        if (aValue != null ||
                            aValue.length() > 0)
                            theBuffer.append(locationIndent + "AppLocation=\"" +
                                    VWXMLHandler.toXMLString(aValue) + "\"");
                        theBuffer.append("/>\n");
                    }
                }
                theBuffer.append("</Locations>\n");
            }
            else
            {
                theBuffer.append("/>\n");
            }
        }

        // Closes the element that was opened with its attributes at the top of this method.
        theBuffer.append("</StepProcessorInfo>\n"); //$NON-NLS-1$
    }
 
}
