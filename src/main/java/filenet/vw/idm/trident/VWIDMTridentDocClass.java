package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ClassDescription;
import com.filenet.wcm.api.ClassDescriptions;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.util.List;

/**
 * Wraps one ClassDescription of a library; the name is read once and cached.
 */
public final class VWIDMTridentDocClass implements IVWIDMDocClass
{
    private ClassDescription m_classDesc = null;
    private VWIDMTridentLibrary m_lib = null;
    private String m_name = null;
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMTridentDocClass";

    /**
     * Returns null for null input and an empty array for an empty list; entries are kept in list
     * order.
     */
    static IVWIDMDocClass[] fromClassDescriptions(ClassDescriptions classDescs, VWIDMTridentLibrary lib)
    {
	if (classDescs == null) {
	    return null;
	}

	int size = ((List)classDescs).size();
	VWIDMTridentDocClass[] res = new VWIDMTridentDocClass[size];

	for (int i = 0; i < size; i++) {
	    res[i] = new VWIDMTridentDocClass((ClassDescription)((List)classDescs).get(i), lib);
	}
	return res;
    }

    static IVWIDMDocClass fromClassDescription(ClassDescription classDesc, VWIDMTridentLibrary lib)
    {
	if (classDesc == null) {
	    return null;
	}
	return new VWIDMTridentDocClass(classDesc, lib);
    }

    /**
     * The class description must not be null, since getId() is called here and casts it to
     * BaseObject.
     */
    protected VWIDMTridentDocClass(ClassDescription classDesc, VWIDMTridentLibrary lib)
    {
	String m_method = "CTOR";

	m_classDesc = classDesc;
	m_lib = lib;

	// preload name and id; the name is cached for logging
	getName();
	getId();

	logger.finest(m_className, m_method, m_name);
    }

    /**
     * Get the value of the specified class property.
     * @param propName String property name of this class description.
     */
    public Object getProp(String propName)
        throws VWException
    {
        String m_method = new StringBuffer().append("getProp:").append(propName).toString();

        if(m_classDesc == null)
            throw new VWException("idm.trident.IDMTridentDocClass.getProp1",
                "No object is available.");

	try {
            Object retVal           = null;

            // Get the properties from the object.
            String[] propNames = new String[1];
            propNames[0] = propName;
            // Unlike VWIDMTridentCustomObject.getProp, a null propName is passed through to the
            // lookup.
            Properties props = ((ReadableMetadataObject)m_classDesc).getProperties(propNames);

            if (props != null)
                {
                List propList = (List) props;
                Property prop = (Property) propList.get(0);
                if (prop != null)
                    {
                    retVal = VWIDMTridentItem.mapGetPropertyValue(prop.getValue(),
		            propName, prop);
                    }
                }
            // log the value
            logger.finest(m_className, m_method,
                          new StringBuffer().append("value=").
                          append(retVal == null ? "NULL" : retVal.toString()).
                          toString());

            return(retVal);
        }
        catch(Exception e)
	    {
            logger.throwing(m_className, m_method, e);

            throw new VWException("idm.trident.IDMTridentDocClass.getProp2",
                "Failed to get property {0}.  {1}", propName, e.getMessage());
	}
    }

    /**
     * Return the WcmObject ID of the DocClass
     */
    public String getId()
    {
	return ((BaseObject)m_classDesc).getId();
    }

    /**
     * Return the name of the DocClass
     */
    public String getName()
    {
	// Failures reading the name are swallowed, so this may return null and the lookup is tried
	// again on the next call.
	try {
	    if (m_name == null) { // cache the name for logging
		m_name = ((BaseObject)m_classDesc).getName();
	    }
	}
	catch (Exception e) {
	    ;
	}

	return m_name;
    }

    /**
     * Return an array of property descriptions for the class
     * description object.
     */
    public IVWIDMPropertyDescription[] getPropertyDescriptions()
    {
	return VWIDMTridentPropertyDescription.fromPropertyDescriptions(m_classDesc.getPropertyDescriptions(), m_lib);
    }

    /**
     * May return null when the name could not be read.
     */
    public String toString()
    {
	return getName();
    }

    /**
     * Dummy function to satisfy IVWIDMDocClass; always returns 0.
     */
    public int countReadOnlyProps()
    {
	return 0;
    }

    /**
     * Dummy function to satisfy IVWIDMDocClass; always returns 0.
     */
    public int countEditableProps()
    {
    	return 0;
    }

    /**
     * Placeholder method to satisfy IVWIDMDocClass.
     */
    public IVWIDMLink[] getWorkflowLinks(int eventType, int isolatedRegion) throws VWException
    {
	return null;
    }

    /**
     * Placeholder method to satisfy IVWIDMDocClass.
     */
    public IVWIDMLink createWorkflowLink(String linkName, String wfSubject, String wfDefID, String wfTitle, int eventType, String expression) throws VWException
    {
	return null;
    }

    /**
     * Return if the document class is a workflow definition
     */
    public boolean isWorkflowDefinition()
    {
	return getId().equalsIgnoreCase("{A5C636CD-11BD-455D-9E1A-604A356ABFBA}");
    }

    /**
     * Return if the document class is a scenario definition
     */
    public boolean isScenarioDefinition()
    {
	return getId().equalsIgnoreCase("{902C0C1F-65DC-4925-B8FA-B4ECA4AD752A}");
    }

    /**
     * Return if the document class is a simulation definition
     */
    public boolean isSimulation()
    {
	return getId().equalsIgnoreCase("{193E5683-C724-4C3B-8D55-F4091B9B7222}");
    }

    public ClassDescription getClassDescription()
    {
	return m_classDesc;
    }
}
