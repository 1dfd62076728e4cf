package filenet.vw.api;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class represents a generic base class for a step processor object.
 * This class cannot be instantiated directly, rather one of the derived
 * classes must be instantiated.
 */
abstract class VWStepProcessorObject implements Serializable
{
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private final static long serialVersionUID = 7444L;

    /**
     * Default launch processor type.
     */
    public static final int PROCESSOR_LAUNCH_DEFAULT = 1;

    /**
     * Default work processor type.
     */
    public static final int PROCESSOR_STEP_DEFAULT = 2;

    /**
     * Default processor.
     */
    public static final int PROCESSOR_DEFAULT = PROCESSOR_LAUNCH_DEFAULT | PROCESSOR_STEP_DEFAULT;

    /**
     * Get the step processor type launch (full screen launch/no attachment) flag.
     */
    public static final int PROCESSOR_LAUNCH = PROCESSOR_LAUNCH_DEFAULT << 2;

    /**
     * Get the step processor type step (step with attachment) flag.
     */
    public static final int PROCESSOR_STEP = PROCESSOR_STEP_DEFAULT << 2;

    /**
     * Application type for the processor information.  Either HTML or Java.
     */
    public static final int APP_TYPE_URL = 32;

    /**
     * Application type for the processor information.  Either Java or HTML.
     */
    public static final int APP_TYPE_JAVA = 64;

    /**
     * Get the file update date property.
     *
     * @return The date that this file was last modified.
     */
    public static String _get_FILE_DATE()
    {
	return "$Date:   07 Jan 2005 14:24:22  $";
    }

    /**
     * Get the file update author property.
     *
     * @return The ID of the user who last checked in this file.
     */
    public static String _get_FILE_AUTHOR()
    {
	return "$Author:   jdoe  $";
    }

    /**
     * Get the file version property.
     *
     * @return The version of this file.
     */
    public static String _get_FILE_REVISION()
    {
	return "$Revision:   1.14  $";
    }

    /**
     * Get the string representation of the step processor type flags.
     *
     * @param processorType The processor type.
     */
    protected static String processorTypeToString(int processorType) throws VWException
    {
	String retVal = null;

	// Launch bits are tested first, so a value carrying both launch and step bits yields "Launch";
	// a value with neither yields an empty string.
	if ((processorType & PROCESSOR_LAUNCH) == PROCESSOR_LAUNCH || (processorType & PROCESSOR_LAUNCH_DEFAULT) == PROCESSOR_LAUNCH_DEFAULT)
	{
		retVal = "Launch";
	}
	else
	{
		if ((processorType & PROCESSOR_STEP) == PROCESSOR_STEP || (processorType & PROCESSOR_STEP_DEFAULT) == PROCESSOR_STEP_DEFAULT)
		{
		    retVal = "Step";
		}
		else
		{
		    retVal = "";
		}
	}

	return retVal;
    }

    /**
     * Get the string representation of the step processor application type flags.
     *
     * @param appType The application type flags.
     */
    protected static String appTypeToString(int appType) throws VWException
    {
	String retVal = null;

	// The URL bit is tested first; with neither bit set the result is empty.
	if ((appType & APP_TYPE_URL) == APP_TYPE_URL)
	{
		retVal = "HTML";
	}
	else
	{
		if ((appType & APP_TYPE_JAVA) == APP_TYPE_JAVA)
		{
		    retVal = "Java";
		}
		else
		{
		    retVal = "";
		}
	}

	return retVal;
    }

    /**
     * The name of the step processor.
     */
    protected String m_name = null;

    /**
     * A hashtable of the web application locations.
     */
    protected Hashtable m_locations = null;

    /**
     * The id of the step processor.
     */
    protected int m_id = -1;

    /**
     * The step processor type.
     */
    protected int m_processorType = 0;

    /**
     * Window height preference.
     */
    protected int m_height = 600;

    /**
     * Window width preference.
     */
    protected int m_width = 800;

    /**
     * Application name.
     */
    protected String m_application = null;

    /**
     * Flag indicating whether the object has changed.
     */
    protected boolean m_bHasChanged = false;

    /**
     * The default web application id.
     */
    protected int m_defaultWebAppId = 0;

    /**
     * The isolated region web application id.
     */
    protected int m_isolatedRegionWebAppId = 0;

    /**
     * This overloads rather than overrides Object.equals, so equals(Object) callers and hash
     * tables do not use it. Processor type is compared through getProcessorType, so flags that
     * differ only in application type or in lower-priority processor bits compare equal. The web
     * application ids and the change flag are ignored.
     */
    protected boolean equals(VWStepProcessorObject sp)
    {
        if (sp == null) {
            return false;
        }
        
        if (m_name == null) {
            if (sp.getName() != null)
                return false;
        }
        else if (!m_name.equals(sp.getName())) {
                return false;
        }
        
        // Location tables match when they hold the same key-value pairs, whatever the insertion
        // order.
        if (m_locations == null) {
            if (sp.getLocations() != null)
                return false;
        }
        else if (!m_locations.equals(sp.getLocations())) {
                return false;
        }
        
        if (m_application == null) {
            if (sp.getApplicationName() != null) {
                return false;
            }
        }
        else if (!m_application.equals(sp.getApplicationName())) {
                return false;
        }
        
        if (m_id != sp.getId()) {
            return false;
        }
        if (getProcessorType() != sp.getProcessorType()) {
            return false;                
        }
        if (m_height != sp.getHeight()) {
            return false;                
        }
        if (m_width != sp.getWidth()) {
            return false;                
        }
        
        return true;
    }

    /**
     * Get the id of the step processor.
     *
     * @return The id of the step processor.
     */
    public int getId()
    {
	return m_id;
    }

    /**
     * Set the id of the step processor.
     *
     * @param id The id of the step processor.
     */
    protected void setId(int id)
    {
	m_id = id;
    }

    /**
     * Set the default web application id.
     *
     * @param id The id of the default web application.
     */
    protected void setDefaultWebAppId(int id)
    {
	m_defaultWebAppId = id;
    }

    /**
     * Set the isolated region web application id.
     *
     * @param id The id of the isolated region web application.
     */
    protected void setIsolatedRegionWebAppId(int id)
    {
	m_isolatedRegionWebAppId = id;
    }

    /**
     * Get the name of the step processor.
     *
     * @return The name of the step processor.
     */
    public String getName()
    {
	return m_name;
    }

    /**
     * Get the location of the step processor.
     *
     * @return The URL location of the application.
     */
    public String getLocation()
    {
	String result = null;

	if (m_locations != null)
	{
	    try
	    {
		// Returns null when there is no table or no entry under the current default id. Any
		// exception from the lookup or the cast, for example a non-String value, is swallowed and
		// also yields null.
		if (m_locations.containsKey(new Integer(m_defaultWebAppId)))
		{
		    result = (String)m_locations.get(new Integer(m_defaultWebAppId));
		}
	    }
	    catch (Exception ex)
	    {
	    }
	}

	return result;
    }

    /**
     * Get the locations of the step processor.
     *
     * @return The URL locations of the application.
     */
    public Hashtable getLocations()
    {
	return m_locations;
    }

    /**
     * Get the type of the step processor.
     *
     * @return The type of the step processor.
     */
    public int getProcessorType()
    {
	int theType = 0;

	// Default bits take priority over plain bits, so only one value is returned even when several
	// are set. With no processor bits, as after the no-argument constructor, the result is
	// PROCESSOR_STEP (8).
	if ((m_processorType & PROCESSOR_LAUNCH_DEFAULT) == PROCESSOR_LAUNCH_DEFAULT)
	{
	    theType = PROCESSOR_LAUNCH_DEFAULT;
	}
	else
	{
	    if ((m_processorType & PROCESSOR_STEP_DEFAULT) == PROCESSOR_STEP_DEFAULT)
	    {
		theType = PROCESSOR_STEP_DEFAULT;
	    }
	    else
	    {
		if ((m_processorType & PROCESSOR_LAUNCH) == PROCESSOR_LAUNCH)
		{
		    theType = PROCESSOR_LAUNCH;
		}
		else
		{
		    theType = PROCESSOR_STEP;
		}
	    }
	}

	return theType;
    }

    /**
     * Get the processor flags.
     *
     * @return The processor type flags.
     */
    protected int getProcessorFlags()
    {
	// Raw field including application bits, e.g. 72 for step plus Java.
	return m_processorType;
    }

    /**
     * Get the application type of the step processor.
     *
     * @return One of APP_TYPE_URL or APP_TYPE_JAVA.
     */
    public int getAppType()
    {
	int theType = 0;

	// Any value without the URL bit, including 0, reports APP_TYPE_JAVA.
	if ((m_processorType & APP_TYPE_URL) == APP_TYPE_URL)
	{
	    theType = APP_TYPE_URL;
	}
	else
	{
	    theType = APP_TYPE_JAVA;
	}

	return theType;
    }

    /**
     * Is the step processor default?
     *
     * @return TRUE if default step processor, FALSE if it is not.
     */
    public boolean isDefaultType()
    {
	if ((m_processorType & (PROCESSOR_LAUNCH_DEFAULT |
	    PROCESSOR_STEP_DEFAULT)) > 0)
	{
	    return true;
	}

	return false;
    }

    /**
     * Get the application window height preference.
     *
     * @return The application window height preference.
     */
    public int getHeight()
    {
	//Just return what was passed in.
	return m_height;
    }

    /**
     * Get the application window width preference.
     *
     * @return The application window width preference.
     */
    public int getWidth()
    {
	//Just return what was passed in.
	return m_width;
    }

    /**
     * Get the name of the application.
     *
     * @return The name of the application.
     */
    public String getApplicationName()
    {
	//Just return what was passed in.
	return m_application;
    }

    /**
     * Set the value.
     *
     * @param theId The ID of this step processor.
     * @param theProcessorType The processor type of this step processor.
     * @param theName The step processor name.
     * @param theAppType The application type.
     * @param theLocations The URL locations of the application.
     * @param theWidth The preferred application window width.
     * @param theHeight The preferred application window height.
     * @param theApp The application name for logging (null means no logging).
     *
     * @exception VWException Generic exception.
     */
    protected void setValue(int theId, int theProcessorType, String theName,
			    int theAppType, Hashtable theLocations, int theWidth,
			    int theHeight, String theApp) throws VWException
    {
	// No validation here; any bit combination is stored as given.
	m_processorType = theProcessorType | theAppType;
	m_name = theName;
	m_locations = theLocations;
	m_width = theWidth;
	m_height = theHeight;
	m_application = theApp;
	m_id = theId;
    }

    /**
     * Set the value.
     *
     * @param theNewValue A string containing the information for the step.
     *
     * @exception VWException Generic exception.
     */
    protected void setValue(String theNewValue) throws VWException
    {
	char delimiter = '\t';

	final String DELIM = String.valueOf(delimiter);
	String temp = null;

	// Temporary variables for testing new items from string..
	String token = null;

	// The expected tab-separated fields are id, processor flags, name, location, width, height and
	// an optional application name, e.g. "7\t72\tReview\t/app\t800\t600". Null or empty input
	// leaves every field unchanged.
	if (theNewValue == null || theNewValue.length() == 0)
	{
	    return;
	}

	// Separate the fields based on the delimiter.
	StringTokenizer stmp = new StringTokenizer(theNewValue, DELIM, false);

	// Get theId.
	if (stmp.hasMoreTokens() == false)
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is not valid.  Missing parts.({0}: {1}).", token, new Integer(0) );
	}
	// StringTokenizer skips empty fields, so two adjacent tabs shift every later field one place
	// left, and a name or location containing a tab splits the same way.
	token = stmp.nextToken();

	try
	{
	    m_id = new Integer(token).intValue();
	}
	catch(NumberFormatException e)
	{
	    throw new VWException("vw.api.VWStepProcessordBadId",
			  "Processor Id is not an integer : {0}: {1}.", token, new Integer(token.length()));
	}

	// Get processor (step) type.
	if (stmp.hasMoreTokens() == false)
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is invalid.  See Administrator to check that vwsteps.txt file is tab delimited {0}: {1}.", token, new Integer(token.length()));
	}
	token = stmp.nextToken();

	try
	{
	    // Stored raw, without the checks the public setters apply; the application type bits come
	    // from this same number.
	    m_processorType = new Integer(token).intValue();
	}
	catch(NumberFormatException e)
	{
	    throw new VWException("vw.api.VWStepProcessordBadType",
			  "Processor Type is not an integer : {0}: {1}", token, new Integer(token.length()));
	}

	// Get name of step.
	if (stmp.hasMoreTokens() == false)
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is invalid.  See Administrator to check that vwsteps.txt file is tab delimited {0}: {1}.", token, new Integer(token.length()) );
	}
	token = stmp.nextToken();

	m_name = token;

	//Get location of the application.
	if (stmp.hasMoreTokens() == false)
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is invalid.  See Administrator to check that vwsteps.txt file is tab delimited {0}: {1}.", token, new Integer(token.length()) );
	}
	token = stmp.nextToken();

	//Go ahead and create the hashtable for locations.
	m_locations = new Hashtable(1);

	try
	{
	    // Keyed by the current default web application id, which is 0 unless it was set before
	    // parsing.
	    m_locations.put(new Integer(m_defaultWebAppId), token);
	}
	catch (Exception ex)
	{
	}

	//Get width for application window.
	if (stmp.hasMoreTokens() == true)
	{
	    token = stmp.nextToken();
	}
	else
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is not valid.  Missing parts.({0}:{1})", token, new Integer(token.length()) );
	}

	try
	{
	    // Width and height are required fields even though the fields default to 800 and 600; they
	    // are not checked for being positive.
	    m_width = new Integer(token).intValue();
	}
	catch(NumberFormatException e)
	{
	    throw new VWException("vw.api.VWStepProcessordBadWidth",
			  "Width is not an integer : {0} : {1}", token, new Integer(token.length()));
	}

	// Get height for application window.
	if (stmp.hasMoreTokens() == true)
	{
	    token = stmp.nextToken();
	}
	else
	{
	    throw new VWException("vw.api.VWStepProcessorMissingParts",
			  "The step processor string is not valid.  Missing parts.({0}: {1})", token, new Integer(token.length()) );
	}

	try
	{
	    m_height = new Integer(token).intValue();
	}
	catch(NumberFormatException e)
	{
	    throw new VWException("vw.api.VWStepProcessordBadHeight",
			  "Height is not an integer : {0}: {1}", token, new Integer(token.length()));
	}

	// Get the optional application name for logging.
	if (stmp.hasMoreTokens() == true)
	{
	    // With no seventh field, m_application keeps its previous value.
	    token = stmp.nextToken();

	    m_application = token;
	}
    }

    /**
     * Get the web application location ids.
     *
     * @return An array of Integer objects with the ids.
     */
    protected Integer[] getLocationIds()
    {
	Integer[] result = null;

	if (m_locations != null)
	{
	    Enumeration theKeys = m_locations.keys();
	    Integer aKey = null;
	    Object aValue = null;

	    // Keys come in Hashtable enumeration order, which is unspecified. Each key is cast to
	    // Integer, so a non-Integer key throws ClassCastException.
	    result = new Integer[m_locations.size()];

	    for (int i = 0; i < m_locations.size(); i++)
	    {
		if (theKeys.hasMoreElements())
		{
		    aKey = (Integer)theKeys.nextElement();
		    result[i] = aKey;
		}
	    }

	    return result;
	}

	// Null when there is no locations table.
	return result;
    }

    /**
     * Get the isolated region web application location id.
     *
     * @return The id of the isolated region web application.
     */
    protected int getIsolatedRegionWebApp() throws VWException
    {
	return m_isolatedRegionWebAppId;
    }

    /**
     *	This method indicates whether the object has changed.
     *
     *	@param theNewValue TRUE if the object has changed, FALSE if it hasn't changed.
     */
    public void setHasChanged(boolean theNewValue)
    {
	m_bHasChanged = theNewValue;
    }

    /**
     *	This method returns whether the object has changed.
     *
     *	@return TRUE if the object has changed, FALSE if it hasn't changed.
     */
    public boolean hasChanged()
    {
	return m_bHasChanged;
    }

    /**
     * Get the string representation of the step processor.  This returns
     * a delimiter separated list of the properties of this step processor
     * object.  The object can be reconstructed by using the resulting
     * string as a constructor argument.
     */
    public String toString()
    {
	// The field order mirrors setValue so the string parses back. Only the location under the
	// default id is written, so entries for other ids are lost. A null name or location is written
	// as the text "null".
	char delimiter = '\t';
	final String DELIM = String.valueOf(delimiter);

	String temp = null;
	String token = null;

	// Append id.
	token = (new Integer(m_id)).toString();

	// Append processor type.
	token = token + DELIM;
	// The raw flags are written, so the application type and every processor bit survive the round
	// trip.
	token = token + (new Integer(m_processorType)).toString();

	// Append name.
	token = token + DELIM;
	token = token + m_name;

	// Append location.
	token = token + DELIM;
	token = token + this.getLocation();

	// Append the width.
	token = token + DELIM;
	token = token + (new Integer(m_width)).toString();

	// Append the height.
	token = token + DELIM;
	token = token + (new Integer(m_height)).toString();

	// Omitted when null, so parsing the result leaves m_application unchanged.
	if (m_application != null)
	{
	    token = token + DELIM;
	    token = token + m_application;
	}

	return token;
    }
}
