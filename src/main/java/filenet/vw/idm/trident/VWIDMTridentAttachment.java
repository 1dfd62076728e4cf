package filenet.vw.idm.trident;

import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.toolkit.client.ui.dlg.WcmDlgPropertiesDialog;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.Frame;
import java.util.StringTokenizer;

/**
 * Base for the attachment kinds; subclasses rely on init() or set these package fields themselves
 * before open() or showPropertiesDialog() runs.
 */
public class VWIDMTridentAttachment
{
    // local copies of values

    IVWIDMItem m_item = null; // IDM item
    String m_id = null; // Item id
    String m_lib = null; // Item library id
    String m_libName = null; // Item library name
    int m_libType; // Item library type

    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMTridentAttachment";

    /**
     * Create the attachment object to point at an IDM Item which is specified
     * as part of a string.
     *
     * It is expected that the string has the form
     *
     *    <itemType>:<libType>:<libName>:<itemId>(:<versionId>)?
     *
     * where <itemType> is one of the following
     * 2 (folder)
     * 3 (document)
     * 4 (stored search)
     * 6 (custom object)
     * and <libType> is 1 or 2.
     */
    public static IVWIDMAttachment getAttachment(String path)
	throws VWException
    {

	// StringTokenizer skips empty tokens, so "2::lib:id" shifts the fields left and fails later
	// than expected; a colon inside any field also splits it.
	StringTokenizer stmp = new StringTokenizer(path, ":");

	int type;

	String token = null;

	int libType;
	String library, id, version;

	library = null;
	id = null;
	version = null;

	if (stmp.hasMoreTokens()) {
	    // itemType = AttachmentType
	    token = stmp.nextToken();

	    try {
		type = Integer.parseInt(token);
	    }
	    catch (Exception e) {
		throw new VWException("idm.trident.att.getItem2a",
				      "{0}: Invalid type.", path);
	    }

	    if (stmp.hasMoreTokens()) {
		// libType = AttachmentLibraryType
		token = stmp.nextToken();

		try {
		    libType = Integer.parseInt(token);
		}
		catch (Exception e) {
		    throw new VWException("idm.trident.att.getItem2a1",
					  "{0}: Invalid type.", path);
		}

		// Only library types 1 and 2 are accepted, and this is checked before the remaining tokens
		// are read.
		if (libType < 1 ||
		    libType > 2) {
		    throw new VWException("idm.trident.att.getItem2b1",
					  "{0}: Invalid type.", path);
		}
	    }
	    else {
		throw new VWException("idm.trident.att.getItem2d",
				      "{0}: Missing library type.", path);
	    }

	    if (stmp.hasMoreTokens()) {
		library = stmp.nextToken();

		if (stmp.hasMoreTokens()) {
		    id = stmp.nextToken();

		    // Any tokens after the version are ignored.
		    if (stmp.hasMoreTokens()) {
			version = stmp.nextToken();
		    }

		    return getItem(type, library, libType, id, version);
		}
		else {
		    throw new VWException("idm.trident.att.getItem2",
					  "{0}: Missing id.", path);
		}
	    }
	    else {
		throw new VWException("idm.trident.att.getItem2",
				      "{0}: Missing library name.", path);
	    }
	}
	else {
	    throw new VWException("idm.trident.att.getItem2c",
				  "{0}: Invalid IDM Item name.", path);
	}
    }

    public static IVWIDMAttachment getItem(int type, String library,
                                           int libType, String id,
                                           String version)
       throws VWException
    {

        // Type codes must match fromIVWIDMItem and the getType() values of the item classes, e.g.
        // ATTACHMENT_TYPE_CUSTOM_OBJECT for custom objects.
        switch (type) {
        case VWAttachmentType.ATTACHMENT_TYPE_FOLDER: // folder
            return new VWIDMFolderAttachment(id, library, libType);
        case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT: // document
            return new VWIDMDocumentAttachment(id, version, library, libType);
        case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH: // stored search
            return new VWIDMStoredSearchAttachment(id, version, library,
                                                   libType);
        case VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT: // custom object
            return new VWIDMCustomObjectAttachment(id, library, libType);
        default:
            break;
        }

	// Types 1 and 5 and all unknown codes end up here.
	throw new VWException("idm.trident.VWIDMTridentAttachment.getItem",
			      "Attachment Type Not Supported.");
    }

    /**
     * Create the appropriate IVWIDMAttachment based upon the type of IDM
     * Item specified in the argument.
     */
    public static IVWIDMAttachment fromIVWIDMItem(IVWIDMItem item)
	throws VWException
    {

	switch (item.getType()) {
	case VWAttachmentType.ATTACHMENT_TYPE_FOLDER: // folder
	    return new VWIDMFolderAttachment(item);
	case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT: // document
	    return new VWIDMDocumentAttachment(item);
	case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH: // stored search
	    return new VWIDMStoredSearchAttachment(item);
	case VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT: // custom object
	    return new VWIDMCustomObjectAttachment(item);
	default:
	    break;
	}

	throw new VWException("idm.trident.VWIDMTridentAttachment.getItem",
			      "Attachment Type Not Supported.");
    }

    /**
     * Initialize the IDM Item reference
     */
    protected void init(IVWIDMItem item)
    {
	m_item = item; // local copy
	m_id = item.getId(); // local copy of id
	m_lib = item.getLibraryId();
	m_libName = item.getLibraryLabel(); // local copy
        m_libType = item.getLibraryType();
    }

    public void showPropertiesDialog()
	throws VWException
    {
	String m_method = "showPropertiesDialog";

	if (m_item == null) {
	    logger.warning(m_className, m_method, "No IVWIDMItem!");
	    return;
	}

	try {
	    VWTridentFactory factory = (VWTridentFactory)VWIDMBaseFactory.instance();
            factory.getScope();
            // Assumes m_item is a VWIDMTridentItem; any other implementation fails the cast, and
            // that is reported as a VWException.
            ReadableMetadataObject wcmObject = ((VWIDMTridentItem)
                m_item).getBrightspireObject();

            // Get the dialog to be shown.
            WcmDlgPropertiesDialog dlg = new 
                WcmDlgPropertiesDialog((Frame)null, wcmObject);

            // A constructor never returns null, so this branch cannot run.
            if(dlg == null)
                throw new VWException("idm.trident.showPropertiesDialog",
                    "Unable to retrieve the Properties Dialog");

            dlg.showDialog(null);
	}
	catch (Exception e) {
            // Tell the caller that we have a problem.
	    throw new VWException("idm.trident.exception", "{0}", 
                e.getMessage());
	}
    }

    /**
     * Return the base URL for the bookmark jsp
     */
    protected String getBaseURL()
    throws VWException
    {
        IVWIDMFactoryProperties factoryProperties = VWIDMBaseFactory.
            instance().getProperties();
        return (String) factoryProperties.getProperty(
            "baseURL");
    }
}
