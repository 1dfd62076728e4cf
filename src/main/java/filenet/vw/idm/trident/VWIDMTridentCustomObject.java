package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.CustomObject;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.WriteableMetadataObject;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.util.List;

/**
 * Item wrapper for a custom object; it has no children and its label is its id.
 */
public class VWIDMTridentCustomObject extends VWIDMTridentItem
{
    CustomObject m_customObj = null;
    private static final String m_className = "VWIDMTridentCustomObject";

    protected VWIDMTridentCustomObject(CustomObject customObj,
				    VWIDMTridentLibrary lib)
    {
	m_wcmObject = customObj;
        m_customObj = customObj;
	m_lib = lib;
	// The id doubles as the label because custom objects are shown by id.
	m_id = ((BaseObject)m_wcmObject).getId();
	m_label = m_id;
    }

    protected VWIDMTridentCustomObject(CustomObject customObj,
				    VWIDMTridentLibrary lib,
				    WcmDlgItem dlgItem)
    {
	m_wcmObject = customObj;
        m_customObj = customObj;
	m_lib = lib;
	m_dlgItem = dlgItem;
	m_id = ((BaseObject)m_wcmObject).getId();
        m_label = m_id;
    }

    public String getLibraryId()
    {
	return m_lib.getId();
    }

    public String getLibraryLabel()
    {
	return m_lib.getLabel();
    }

    public String getCanonicalName()
    {
	// item type ATTACHMENT_TYPE_CUSTOM_OBJECT is a custom object
	return new StringBuffer().append(Integer.toString(VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT)).
	    append(":").
	    append(m_lib.toString()).append(":").
	    append(m_id).toString();
    }

    /**
     * Custom objects have no children; always returns null.
     *
     * @param dirOnly- if <code>true</code> collect only the directories
     *        in the current hierarchy. Only valid for folders.
     */
    public IVWIDMItem[] list(boolean dirOnly)
	throws VWException
    {
        return null;
    }

    /**
     * Get the value of the specified property.
     * @param propName String property name with this CustomObject.
     */
    public Object getProp(String propName)
        throws VWException
    {
        String m_method = new StringBuffer().append("getProp:").append(
            propName).toString();

        if(m_customObj == null)
            throw new VWException("idm.trident.IDMTridentCustomObject.getProp1",
                "No object is available.");

        // A null name returns null rather than throwing, while a missing object throws.
        if(propName == null)
            return(null);
	try {
            Object retVal           = null;

            // Get the properties from the object.
            String[] propNames = new String[1];
            propNames[0] = propName;
            Properties props = ((ReadableMetadataObject)m_customObj).
		getProperties(propNames);

	    if (props != null) {
		List propList = (List) props;
		// Only one name is requested, so the wanted property is at index 0.
		Property prop = (Property) propList.get(0);

		if (prop != null) {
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
        } catch(Exception e) {
            logger.throwing(m_className, m_method, e);
            throw new VWException("idm.trident.IDMTridentCustomObject.getProp2",
                "Failed to get property {0}.  {1}", propName, e.getMessage());
	}
    }

    public void save()
	throws VWException
    {
        String m_method = new StringBuffer().append("save:").append(getId()).
            toString();
        // Make a list of the properties that were changed to pass to the
	// WcmObject.
	Properties propsToSave = getSaveProperties();

	if (propsToSave != null) {
	    // Setting the properties on the wcmObject.
	    try {
		((WriteableMetadataObject)m_customObj).setProperties(propsToSave);
	    }
	    catch (Exception e) {
		// failures are logged and reported to the caller
		logger.throwing(m_className, m_method, e);
		throw new VWException("idm.trident.IDMTridentCustomObject.save1",
		    "Failed to save properties of {0}.  {1}", getId(), e.getMessage());
	    }
	}
    }

    /**
     * Return the ITEM type
     */
    public int getType()
    {
	return VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT;
    }

    /**
     * Given a custom object return the value
     * of a given property name
     *
     * @param customObj- the custom object
     * @param propName - the property name
     */
    public static Object getProp(CustomObject customObj, String propName)
        throws VWException
    {
        if(customObj == null)
            throw new VWException("idm.trident.IDMTridentCustomObject.getProp1",
                "No object is available.");

        if(propName == null)
            return(null);

        String m_method = new StringBuffer().append("getProp:").
	    append(propName).append(":").
	    append(((BaseObject)customObj).getId()).toString();

	try {
            Object retVal = null;

            // Get the properties from the object.
            String[] propNames = new String[1];
            propNames[0] = propName;
            Properties props = ((ReadableMetadataObject)customObj).getProperties(propNames);

	    if (props != null) {
		List propList = (List) props;
		// Unlike the instance getProp, a null Property here ends in the catch and is reported as a
		// property failure.
		Property prop = (Property) propList.get(0);

		retVal = VWIDMTridentItem.mapGetPropertyValue(prop.getValue(), 
		    propName, prop);
	    }

	    // log the value
	    logger.finest(m_className, m_method,
			  new StringBuffer().append("value=").
			  append(retVal == null ? "NULL" : retVal.toString()).
			  toString());

            return(retVal);
        } catch(Exception e) {
            logger.throwing(m_className, m_method, e);
            throw new VWException("idm.trident.IDMTridentCustomObject.getProp2",
                "Failed to get property {0}.  {1}", propName, e.getMessage());
	}
    }

    protected void initContents()
	throws VWException
    {
	throw new VWException("idm.trident.notImplemented", "Not implemented.");
    }
}
