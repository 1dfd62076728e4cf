/*
 * Opens a custom object attachment by building a bookmark page URL from the base URL, the object
 * store name, a fixed object type and the item id, then showing that page in a new window.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.toolkit.util.WcmEncodingUtil;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMUtilities;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.io.Serializable;

/**
 * Attachment for a custom object item; open() shows it through the bookmark page with
 * objectType=customobject and the item id.
 */
public class VWIDMCustomObjectAttachment extends VWIDMTridentAttachment implements Serializable, IVWIDMAttachment
{
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMCustomObjectAttachment";

    public VWIDMCustomObjectAttachment(String id, String lib, int libType)
	throws VWException
    {
	// Looks the item up by id in the given library under the custom-object attachment type, then
	// initialises from it just as the item constructor does.
	init(VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT, lib, id, null));
    }

    public VWIDMCustomObjectAttachment(IVWIDMItem item)
    {
	init(item);
    }

    public void open()
	throws VWException
    {
	// The store name goes through encodeLabel and the id through URLEncoder, so their characters
	// cannot break the query string.
	String url = new StringBuffer().append(getBaseURL()).append("WcmObjectBookmark.jsp?").
	    append("objectStoreName=").append(WcmEncodingUtil.encodeLabel(m_libName)).append("&").
	    append("objectType=customobject&").
	    append("id=").append(IDMUtilities.URLEncoder(m_id)).toString();
	logger.fine(m_className, "open", url);
	IDMUtilities.openWindow(url, "Custom Object", "yes", 500, 400);
    }
}
