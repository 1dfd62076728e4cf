/*
 * Wraps a content-engine stored search as a workflow attachment and opens it in a browser window.
 * Both constructors fill the shared attachment fields through initSrch instead of the inherited
 * init, so m_id holds the version series id and m_srchItem keeps the typed item that open later
 * asks for the current version id. open builds a bookmark query from the encoded library label, an
 * optional version id and the series id.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.toolkit.util.WcmEncodingUtil;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMUtilities;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.io.Serializable;

class VWIDMStoredSearchAttachment extends VWIDMTridentAttachment implements Serializable, IVWIDMAttachment
{
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMStoredSearchAttachment";

    private static final String s_openTitle = new VWString("idm.trident.srchAtt.openTitle", 
							   "Stored Search").toString();
    private static final int m_width = 700;
    private static final int m_height = 500;

    private VWIDMTridentStoredSearch m_srchItem = null;

    private void initSrch(IVWIDMItem item)
	throws VWException
    {
	String m_method = "initSrch";

	// A null item or one that is not a VWIDMTridentStoredSearch fails here, and the catch turns it
	// into a VWException.
	try {
	    m_item = item; // local copy
	    m_srchItem = (VWIDMTridentStoredSearch)item; // local copy
	    // Unlike init, which stores the item id, this keeps the version series id; open sends it
	    // as vsId.
	    m_id = m_srchItem.getVersionSeriesId(); // local copy of version series id
	    m_lib = item.getLibraryId();
	    m_libName = item.getLibraryLabel(); // local copy
            m_libType = item.getLibraryType();
	}
	catch (Exception e) {
	    logger.throwing(m_className, m_method, e);
	    throw new VWException("idm.trident.att.initSrch",
				  "Unable to initialize the stored search attachment object.");
	}
    }

    public VWIDMStoredSearchAttachment(String id, String version, String lib, int libType)
	throws VWException
    {
	// item type ATTACHMENT_TYPE_STORED_SEARCH is a stored search
	initSrch(VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH,
                                           lib, id, version));
    }

    public VWIDMStoredSearchAttachment(IVWIDMItem item)
	throws VWException
    {
	initSrch(item);
    }

    public void open()
	throws VWException
    {
	String m_method = "open";
        String url;

	StringBuffer urlBuf = new StringBuffer();
	urlBuf.append("objectStoreName=").append(WcmEncodingUtil.encodeLabel(m_libName)).append("&").
	    append("objectType=").append("storedsearch");

	String m_version = m_srchItem.getVersionId();

	// With no version id the query is only "objectStoreName=...&objectType=storedsearch&vsId=...".
	if (m_version != null)
	    urlBuf.append("&").append("id=").append(IDMUtilities.URLEncoder(m_version));

	urlBuf.append("&").append("vsId=").append(IDMUtilities.URLEncoder(m_id));

	// The page name is appended straight to the "baseURL" factory property, so that value must
	// supply any trailing separator.
	url = new StringBuffer().append(getBaseURL()).append("WcmObjectBookmark.jsp?").
	    append(urlBuf.toString()).toString();

	logger.fine(m_className, m_method, url);
	IDMUtilities.openWindow(url, s_openTitle, "yes", m_width, m_height);
    }
}
