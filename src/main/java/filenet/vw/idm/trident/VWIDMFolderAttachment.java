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
 * Attachment for a folder item; open() shows it through the bookmark page with objectType=folder
 * and the item id.
 */
public class VWIDMFolderAttachment extends VWIDMTridentAttachment implements Serializable, IVWIDMAttachment
{
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMFolderAttachment";

    public VWIDMFolderAttachment(String id, String lib, int libType)
	throws VWException
    {
	super();
	// item type ATTACHMENT_TYPE_FOLDER is a folder
	init(VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_FOLDER,
				       lib, id, null)); // call super init
    }

    public VWIDMFolderAttachment(IVWIDMItem item)
    {
	super();
	init(item);
    }

    public void open()
	throws VWException
    {
	int width = 500;
	int height = 400;
	String url;

	// The library label is encoded with the label encoder and the id with the URL encoder, so
	// separators in either value cannot break the query string.
	url = new StringBuffer().append(getBaseURL()).append("WcmObjectBookmark.jsp?").
	    append("objectStoreName=").append(WcmEncodingUtil.encodeLabel(m_libName)).append("&").
	    append("objectType=folder&").
	    append("id=").append(IDMUtilities.URLEncoder(m_id)).toString();
	logger.fine(m_className, "open", url);
	IDMUtilities.openWindow(url, "Folder", "yes", width, height);
    }
}
