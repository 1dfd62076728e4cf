package filenet.vw.api;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a step processor object called VWStepProcessorInfoDefinition. The step
 * processor information definition consists of properties
 * which can be set using the Administrator.
 */
public final class VWStepProcessorInfoDefinition extends VWStepProcessorObject implements Cloneable, IVWtoXML, Serializable
{
    /**
     * Changing this value makes previously serialized instances unreadable. The flag constants
     * below repeat the values in VWStepProcessorObject, whose bit tests use its own copies, so
     * both sets must stay equal. Processor bits 1, 2, 4 and 8 and application bits 32 and 64 share
     * one int field.
     */
    private static final long serialVersionUID = 7465L;

    /**
     * Get the step processor type launch (full screen launch/no attachment) flag.
     */
    public static final int PROCESSOR_LAUNCH = 4;

    /**
     * Get the step processor type step (step with attachment) flag.
     */
    public static final int PROCESSOR_STEP = 8;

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
	return "$Date:   29 Mar 2005 16:23:18  $";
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
	return "$Revision:   1.29  $";
    }

    /**
     * Constructor.
     */
    public VWStepProcessorInfoDefinition()
    {
    }

    /**
     * Constructor.
     *
     * @param theId The ID of this step processor.
     * @param theProcessorType The processor type of this step processor.
     * @param theName The step processor name.
     * @param theAppType The application type.
     * @param theLocation The URL location of the application.
     * @param theWidth The preferred application window width.
     * @param theHeight The preferred application window height.
     * @param theApp The application name for logging (null means no logging).
     *
     * @exception VWException Generic exception.
     */
    public VWStepProcessorInfoDefinition(int theId, int theProcessorType, String theName, int theAppType, String theLocation, int theWidth, int theHeight, String theApp) throws VWException
    {
	//Check what was passed in to make sure it is a valid property value.

	//Check the step type.
	if ((theProcessorType & PROCESSOR_LAUNCH_DEFAULT) != PROCESSOR_LAUNCH_DEFAULT &&
	    (theProcessorType & PROCESSOR_STEP_DEFAULT) != PROCESSOR_STEP_DEFAULT &&
	    (theProcessorType & PROCESSOR_LAUNCH) != PROCESSOR_LAUNCH &&
	    (theProcessorType & PROCESSOR_STEP) != PROCESSOR_STEP)
	{
	    // The check passes when any one of the four processor bits is set, so combined values such
	    // as PROCESSOR_DEFAULT (3) are accepted here, while setProcessorType takes only a single
	    // value.
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadType",
				  "Illegal step processor info type.");
	}

	//Check the application type.
	if ((theAppType != APP_TYPE_URL &&
	     theAppType != APP_TYPE_JAVA))
	{
	    // The application type must be exactly one of the two values; 96 (both bits) is rejected.
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadAppType",
				  "Illegal step processor info application type.");
	}

	// Processor and application bits are packed into one field; for example PROCESSOR_STEP (8)
	// with APP_TYPE_JAVA (64) stores 72.
	m_processorType = theProcessorType | theAppType;
	m_name = theName;
	// Width and height are stored without the positive-size check that setWidth and setHeight
	// apply.
	m_width = theWidth;
	m_height = theHeight;
	// A null application name is kept here, although setApplicationName rejects null.
	m_application = theApp;
	m_id = theId;

	//A location must be specified.
	if (theLocation == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadLocation",
				  "Step processor info location cannot be null.");
	}
	else // Create the hashtable if it doesn't exist.
	{
	    // On a new object m_locations is still null, so a fresh table is always created here.
	    if (m_locations == null)
	    {
		m_locations = new Hashtable(1);
	    }
	}

	// The location is filed under m_defaultWebAppId, which is still its initial 0 during
	// construction.
	m_locations.put(new Integer(m_defaultWebAppId), theLocation);

    }

    /**
     * Constructor.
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

    public VWStepProcessorInfoDefinition(int theId, int theProcessorType, String theName, int theAppType, Hashtable theLocations, int theWidth, int theHeight, String theApp) throws VWException
    {
	//Check what was passed in to make sure it is a valid property value.

	//Check the step type.
	if ((theProcessorType & PROCESSOR_LAUNCH_DEFAULT) != PROCESSOR_LAUNCH_DEFAULT &&
	    (theProcessorType & PROCESSOR_STEP_DEFAULT) != PROCESSOR_STEP_DEFAULT &&
	    (theProcessorType & PROCESSOR_LAUNCH) != PROCESSOR_LAUNCH &&
	    (theProcessorType & PROCESSOR_STEP) != PROCESSOR_STEP)
	{
	    // Same rule as the other constructor: any one processor bit set is enough.
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadType",
				  "Illegal step processor info type.");
	}

	//Check the application type.
	if ((theAppType != APP_TYPE_URL &&
	     theAppType != APP_TYPE_JAVA))
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadAppType",
				  "Illegal step processor info application type.");
	}

	m_processorType = theProcessorType | theAppType;
	m_name = theName;
	// The caller's table is stored as given, so it stays shared with the caller. It may be null,
	// and its keys and values are not checked the way setLocations checks them.
	m_locations = theLocations;
	m_width = theWidth;
	m_height = theHeight;
	m_application = theApp;
	m_id = theId;
    }

    /**
     * Copy operator
     */
    public void getCopy(VWStepProcessorInfoDefinition aSPID)
    {

	m_name = aSPID.m_name;
	// The locations table is shared, not copied, so later puts through either object show in both.
	m_locations = aSPID.m_locations;
	m_id = aSPID.m_id;
	m_processorType = aSPID.m_processorType;
	m_height = aSPID.m_height;
	m_width = aSPID.m_width;
	m_application = aSPID.m_application;
	// The change flag is copied as is rather than set to true.
	m_bHasChanged = aSPID.m_bHasChanged;
    }

    /**
     * Constructor.
     */
    protected VWStepProcessorInfoDefinition(String theValue) throws VWException
    {
	// Fields are parsed from a tab-delimited string; see VWStepProcessorObject.setValue for the
	// field order.
	super.setValue(theValue);
    }

    /**
     * Get the id of the step processor information.
     *
     * @return The id of the step processor information.
     */
    public int getId()
    {
	return super.getId();
    }

    /**
     * Get the name of the step processor information.
     *
     * @return The name of the step processor information.
     */
    public String getName()
    {
	return super.getName();
    }

    /**
     * Get the location of the step processor information.
     *
     * @return The URL location of the application.
     */
    public String getLocation()
    {
	return super.getLocation();
    }

    /**
     * Get the location of the step processor information.
     *
     * @return The URL location of the application.
     */
    public String getLocation(int nWebApp)
    {
	// Unlike getLocation(), this requires m_locations to be non-null; returns null when there is
	// no entry for nWebApp.
	return (String) m_locations.get(new Integer(nWebApp));
    }

    /**
     * Get a hashtable of the locations for each web location.
     *
     * @return A hashtable of the URL locations of the application.
     */
    public Hashtable getLocations()
    {
	return super.getLocations();
    }

    /**
     * Get the type of the step processor information.
     *
     * @return The type of the step processor information.
     */
    public int getProcessorType()
    {
	return super.getProcessorType();
    }

    /**
     * Get the application type of the step processor information.
     *
     * @return The application type of the step processor information.
     */
    public int getAppType()
    {
	return super.getAppType();
    }

    /**
     * Is the step processor information default?
     *
     * @return TRUE if default step processor information, FALSE if it is not.
     */
    public boolean isDefaultType()
    {
	return super.isDefaultType();
    }

    /**
     * Get the application window height preference.
     *
     * @return The application window height preference.
     */
    public int getHeight()
    {
	return super.getHeight();
    }

    /**
     * Get the application window width preference.
     *
     * @return The application window width preference.
     */
    public int getWidth()
    {
	return super.getWidth();
    }

    /**
     * Get the name of the application.
     *
     * @return The name of the application.
     */
    public String getApplicationName()
    {
	return super.getApplicationName();
    }

    /**
     * Set the value.
     *
     * @param theNewValue A string containing the information
     * for the step.
     *
     * @exception VWException Generic exception.
     */
    protected void setValue(String theNewValue) throws VWException
    {
	super.setValue(theNewValue);
    }

    /**
     * Set the name of the step processor information.
     *
     * @param theName The name of the step processor information.
     *
     * @exception VWException Generic exception.
     */
    public void setName(String theName) throws VWException
    {
	if (theName == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadName",
				  "Step processor info name cannot be null.");
	}

	m_name = theName;
	// Every successful setter marks the object changed; a rejected value throws before any field
	// or the flag is touched.
	m_bHasChanged = true;
    }

    /**
     * Set the location of the step processor information.
     *
     * @param theLocation The URL location of the application.
     *
     * @exception VWException Generic exception.
     */
    public void setLocation(String theLocation) throws VWException
    {
	//A location must be specified.
	if (theLocation == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadLocation",
				  "Step processor info location cannot be null.");
	}
	else // Create the hashtable if it doesn't exist.
	{
	    if (m_locations == null)
	    {
		m_locations = new Hashtable(1);
	    }
	}

	// Only the entry for the default web application id is replaced; entries for other ids are
	// kept.
	m_locations.put(new Integer(m_defaultWebAppId), theLocation);
	m_bHasChanged = true;
    }

    /**
     * Set the locations of the step processor information.
     *
     * @param theLocations A hashtable of the URL location of the application.
     *
     * @exception VWException Generic exception.
     */
    public void setLocations(Hashtable theLocations) throws VWException
    {
	//A location must be specified.
	if (theLocations == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadLocation",
				  "Step processor info location cannot be null.");
	}

	if (theLocations != null)
	{
	    Enumeration theKeys = theLocations.keys();
	    Integer id = null;
	    Object aKey = null;
	    Object aValue = null;

	    // Every key must be an Integer and every value a String. The first violation throws, and
	    // m_locations keeps its old table.
	    for (int i = 0; i < theLocations.size(); i++)
	    {
		if (theKeys.hasMoreElements())
		{
		    aKey = theKeys.nextElement();

		    // Make sure only integer values are the keys.
		    if (aKey == null || !(aKey instanceof Integer))
		    {
			throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadLocationIndex",
					      "Step processor info location id must be Integer.");

		    }

		    aValue = theLocations.get((Integer)aKey);

		    // Make sure only String values are values in the hashtable.
		    if (aValue == null || !(aValue instanceof String))
		    {
			throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadLocationString",
					      "Step processor info location value must be String.");
		    }
		}
	    }
	}

	// The table is stored by reference, so later changes made by the caller show here.
	m_locations = theLocations;
	m_bHasChanged = true;
    }

    /**
     * Set the processor type of the step processor information.
     *
     * @param theProcessorType The processor type.
     *
     * @exception VWException Generic exception.
     */
    public void setProcessorType(int theProcessorType) throws VWException
    {
	//Check the step type.
	if (theProcessorType != PROCESSOR_LAUNCH_DEFAULT &&
	    theProcessorType != PROCESSOR_STEP_DEFAULT &&
	    theProcessorType != PROCESSOR_LAUNCH &&
	    theProcessorType != PROCESSOR_STEP)
	{
	    // Unlike the constructors, exactly one of 1, 2, 4 or 8 is accepted here; PROCESSOR_DEFAULT
	    // (3) is rejected.
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadType",
				  "Illegal step processor info type.");
	}

	//Clear out all the old bits first, then set the new ones.
	m_processorType &= ~(PROCESSOR_LAUNCH | PROCESSOR_STEP | PROCESSOR_LAUNCH_DEFAULT | PROCESSOR_STEP_DEFAULT);
	// Only the four processor bits are cleared, so the application type survives. For example, 72
	// set to PROCESSOR_LAUNCH_DEFAULT becomes 72 & ~15 = 64, then 65.
	m_processorType |= theProcessorType;
	m_bHasChanged = true;
    }

    /**
     * Set the application type of the step processor information.
     *
     * @param theAppType The application type.
     *
     * @exception VWException Generic exception.
     */
    public void setAppType(int theAppType) throws VWException
    {
	//Check the application type.
	if ((theAppType != APP_TYPE_URL) &&
	    (theAppType != APP_TYPE_JAVA))
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadAppType",
				  "Illegal step processor info application type.");
	}

	//Clear out all the old bits first, then set the new ones.
	m_processorType &= ~(APP_TYPE_URL | APP_TYPE_JAVA);
	// Processor bits are kept; for example 65 changed to APP_TYPE_URL becomes 1, then 33.
	m_processorType |= theAppType;
	m_bHasChanged = true;
    }

    /**
     * Set default type property of the step processor information.
     *
     * @param theDefaultType The default type property.
     *
     * @exception VWException Generic exception.
     */
    public void setDefaultType(int theDefaultType) throws VWException
    {
	// Only the two default bits may be given here.
	if (theDefaultType != PROCESSOR_LAUNCH_DEFAULT &&
	    theDefaultType != PROCESSOR_STEP_DEFAULT)

	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadDefaultType",
				  "Illegal step processor info default type.");
	}

	//Clear out all the old bits first, then set the new ones.
	m_processorType &= ~(PROCESSOR_LAUNCH_DEFAULT | PROCESSOR_STEP_DEFAULT);
	// The PROCESSOR_LAUNCH and PROCESSOR_STEP bits are left in place. 72 with
	// PROCESSOR_STEP_DEFAULT becomes 74, and getProcessorType then reports 2 because default bits
	// are tested first.
	m_processorType |= theDefaultType;
	m_bHasChanged = true;
    }

    /**
     * Set preferred height of the application window.
     *
     * @param theHeight The window height.
     *
     * @exception VWException Generic exception.
     */
    public void setHeight(int theHeight) throws VWException
    {
	// Zero and negative heights throw and leave the old value.
	if (theHeight > 0)
	{
	    m_height = theHeight;
	    m_bHasChanged = true;
	}
	else
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadSize",
				  "Illegal step processor info window size.");
	}
    }

    /**
     * Set preferred width of the application window.
     *
     * @param theWidth The window width.
     *
     * @exception VWException Generic exception.
     */
    public void setWidth(int theWidth) throws VWException
    {
	// Zero and negative widths throw and leave the old value.
	if (theWidth > 0)
	{
	    m_width = theWidth;
	    m_bHasChanged = true;
	}
	else
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadSize",
				  "Illegal step processor info window size.");
	}
    }

    /**
     *	This method indicates whether the object has changed.
     *
     *	@param theNewValue TRUE if the object has changed, FALSE if it hasn't changed.
     */
    public void setHasChanged(boolean theNewValue)
    {
	super.setHasChanged(theNewValue);
    }

    /**
     *	This method returns whether the object has changed.
     *
     *	@return TRUE if the object has changed, FALSE if it hasn't changed.
     */
    public boolean hasChanged()
    {
	return super.hasChanged();
    }

    /**
     * Set the preferred application name used for transaction logging.
     *
     * @param theApplicationName The preferred application name used for transaction logging.
     *
     * @exception VWException Generic exception.
     */
    public void setApplicationName(String theApplicationName) throws VWException
    {
	//Check for illegal application name value.
	if (theApplicationName == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionBadAppName",
				  "Illegal step processor info application name.");
	}

	m_application = theApplicationName;
	m_bHasChanged = true;
    }

    /**
     * Set the default web application id.
     *
     * @param id The id of the default web application.
     */
    protected void setDefaultWebAppId(int id)
    {
	// Existing table entries are not moved; getLocation and setLocation use the new id as key from
	// now on.
	super.setDefaultWebAppId(id);
    }

    /**
     * Set the isolated region web application id.
     *
     * @param id The id of the isolated region web application.
     */
    protected void setIsolatedRegionWebAppId(int id)
    {
	super.setIsolatedRegionWebAppId(id);
    }

    /**
     * Get the string representation of the step processor information.
     */
    public String toString()
    {
	return super.toString();
    }

    /**
     * Method to convert any object to XML.
     *
     * @param theBuffer A string buffer to append the XML to (cannot be null).
     *
     * @exception VWException Exception thrown if an error occurs.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
	toXML(theBuffer, null);
    }

    /**
     * Method to convert any object to XML.
     *
     * @param theBuffer A string buffer to append the XML to (cannot be null).
     * @param baseIndent This is the initial indent for the conversion.
     *
     * @exception VWException Exception thrown if an error occurs.
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
    {
	// Checked before anything is appended, so a failed call writes nothing.
	if (theBuffer == null)
	{
	    throw new VWException("vw.api.VWStepProcessorInfoDefinitionNullBuffer",
				  "buffer parameter cannot be null.");
	}

	final String CLASSNAME = "StepProcessorInfoDefinition";

	// A null base indent means starting at column zero; each nested level adds one tab.
	String INDENT_0 = (baseIndent != null) ? baseIndent : "";
	String INDENT_1 = INDENT_0 + "\t";
	String INDENT_2 = INDENT_1 + "\t";
	String INDENT_3 = INDENT_2 + "\t";

	// Each attribute goes on its own line one level in; the closing > follows the last one.
	theBuffer.append(INDENT_0 + "<" + CLASSNAME + "\n");
	theBuffer.append(INDENT_1 + "Name" + "=" + "\"" + VWXMLHandler.toXMLString(this.getName()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "Id" + "=" + "\"" + Integer.toString(this.getId()) + "\"" + "\n");
	// Type is the single value chosen by getProcessorType, not the raw flags, so combined
	// processor bits are not written out; AppType is written separately.
	theBuffer.append(INDENT_1 + "Type" + "=" + "\"" + Integer.toString(this.getProcessorType()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "ApplicationName" + "=" + "\"" + VWXMLHandler.toXMLString(this.getApplicationName()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "AppType" + "=" + "\"" + Integer.toString(this.getAppType()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "IsDefaultType" + "=" + "\"" + VWXMLHandler.booleanToString(this.isDefaultType()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "Width" + "=" + "\"" + Integer.toString(this.getWidth()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "Height" + "=" + "\"" + Integer.toString(this.getHeight()) + "\"" + "\n");
	theBuffer.append(INDENT_1 + "IsolatedRegionWebAppId" + "=" + "\"" + Integer.toString(this.getIsolatedRegionWebApp()) + "\"" + "\n");
	// Read from the field directly because this class has no getter for it.
	theBuffer.append(INDENT_1 + "DefaultWebAppId" + "=" + "\"" + Integer.toString(this.m_defaultWebAppId) + "\"");
	theBuffer.append(">\n");

	theBuffer.append(INDENT_1 + "<" + "ArrayOfLocation" + ">\n");

	// The table is passed to hashtableToXML as is, including when it is null.
	Hashtable theLocations = this.getLocations();
	String locationElementName = "Location";
	// 1 selects the Integer-to-String mapping of the locations table.
	VWXMLConfiguration.hashtableToXML(theLocations, 1, theBuffer, locationElementName, INDENT_2);

	theBuffer.append(INDENT_1 + "</" + "ArrayOfLocation" + ">\n");
	theBuffer.append(INDENT_0 + "</" + CLASSNAME + ">\n");
    }
}
