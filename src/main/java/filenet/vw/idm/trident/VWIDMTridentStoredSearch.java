/*
 * Represents a stored search in a CE library as an IDM item that can become a workflow attachment.
 * Three constructors accept the search, the search plus a dialog item, or a version series with an
 * optional search. Given non-null input, each stores the search in both m_wcmObject and m_search
 * before calling getProps, which looks up the version series if it is not known yet and caches the
 * current user's names. Whether the item is bound to the current version decides how
 * getCanonicalName, getVersionId and getVWAttachment identify it: by version series alone, or by
 * series plus this version's id. getProp fetches and converts one named property, and save writes
 * back whatever getSaveProperties reports as changed.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.VersionSeries;
import com.filenet.wcm.api.WriteableMetadataObject;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

class VWIDMTridentStoredSearch extends VWIDMTridentItem 
{
	/**
	 * getProp throws while this is null, which is the case when a constructor returned early.
	 */
	StoredSearch m_search = null;	// the main object
	/**
	 * Either passed in or fetched by getProps; when it is null, the canonical name uses an empty
	 * id and the attachment id is null.
	 */
	VersionSeries m_versionSeries = null;
	private static final String m_className = "VWIDMTridentStoredSearch";
	/**
	 * True when the item was built from a version series without a search, or when the given
	 * search reports IsCurrentVersion.
	 */
	boolean m_useCurrentVersion = false;	// Flag that this only applies to the current version.
	private String[] m_currentUser = null;   // names of the current user
	
	private boolean checkCurrentUser(String user) {
		if (user == null)
			return false;
		int nUserNames = m_currentUser == null ? 0 : m_currentUser.length;
		for (int i = 0; i < nUserNames; i++)
			if (user.equals(m_currentUser[i]))
				return true;
		return false;
	}

	private void getProps() {
		// Must run after m_search and m_lib are set, since getProp needs m_search and the log line
		// reads m_lib. Failures are only logged, so construction goes on with whatever was set
		// before the error.
		String m_method = "getProps:";

		try {
			if (m_versionSeries == null) {
				m_versionSeries = (VersionSeries)getProp("VersionSeries");
			}
			// The factory's shared properties must be a VWTridentFactoryProperties for this cast
			// to succeed.
			m_currentUser = ((VWTridentFactoryProperties)(VWIDMBaseFactory.instance().getProperties())).getCurrentUser();
			logger.fine(m_className, m_method, "Current User =" + Logger.asString(m_currentUser) + 
				", VersionSeries =" + m_versionSeries.getId() + ", libId=" + m_lib.getId());
		} catch (Exception e) {
			logger.throwing(m_className, m_method +  getId(), e);
		}
	}

	protected VWIDMTridentStoredSearch(StoredSearch search, VWIDMTridentLibrary lib) {
		final String m_method = "CTOR 2 (from dialog)";
		m_wcmObject = search;
		// With a null search the constructor returns early, leaving m_search and m_lib null, so
		// later getProp calls throw.
		if (m_wcmObject == null) {
			logger.warning(m_className, m_method, "No WcmObject 1!");
			return;
		}
		m_search = search;
		m_lib = lib;
		getProps();
	}

	protected VWIDMTridentStoredSearch(StoredSearch search, VWIDMTridentLibrary lib, WcmDlgItem dlgItem) {
		String m_method = "CTOR 3, with VersionSeries";

		m_wcmObject = search;
		if (m_wcmObject == null) {
			logger.warning(m_className, m_method, "No WcmObject 1!");
			return;
		}
		m_search = search;
		m_lib = lib;
		m_dlgItem = dlgItem;
		getProps();
		// Read after getProps because getProp needs m_search already set.
		m_useCurrentVersion = isCurrentVersion();	
	}

	private boolean isCurrentVersion() {
		final String propName = "IsCurrentVersion";

		// Any failure to read or cast the property, including a null value, counts as not current.
		try {
			return ((Boolean)getProp(propName)).booleanValue();
		} catch (Exception e) {
		}
		return false;
	}

	protected VWIDMTridentStoredSearch(VersionSeries versionSeries, StoredSearch srch, VWIDMTridentLibrary lib) {
		String m_method = "CTOR 3, with VersionSeries";

		// A null version series ends construction with every field left unset.
		if (versionSeries == null) {
			logger.warning(m_className, m_method, "No WcmObject for VersionSeries!!");
			return;
		}
		m_versionSeries = versionSeries;

		// With no search given, the item follows the series' current version; a given search keeps
		// the flag false and pins that version.
		if (srch == null) {
			srch = (StoredSearch)m_versionSeries.getCurrentVersion();
			m_useCurrentVersion = true;	
		}
		// Both m_wcmObject and m_search are set here, so getProp works on an item built this way.
		m_wcmObject = srch;
		m_search = srch;
		m_lib = lib;
		logger.fine(m_className, m_method, getId() + ", useCurrentVersion=" + new Boolean(m_useCurrentVersion).toString());

		getProps();
	}

	///////////////////////////////////////
	// IMPLEMENTATION of IVWIDMItem 
	// ///////////////////////////////////

	public String getLibraryId() {
		return m_lib.getId();
	}
	
	public String getLibraryLabel() {
		return m_lib.getLabel();
	}

	public String getCanonicalName() {
		// Builds type:library:seriesId:version. Example: a current-version item with series id S
		// gives the attachment type number, the library's toString, S and an empty version, so the
		// string ends in a colon; for a pinned item the last field is getId(), the version's own
		// id.
		final String m_method = "getCanonicalName";
		String id = m_versionSeries != null ? m_versionSeries.getId() : "";
		String version = m_useCurrentVersion ? "" : getId();	// includes version id
		String res = Integer.toString(VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH) + ":" + m_lib.toString() + ":" + id + ":" + version;
		logger.fine(m_className, m_method, "returns=" + res);
		return res;
	}

	public IVWIDMItem[] list(boolean dirOnly) throws VWException {
		// Listing is not supported for a stored search, and every call throws.
		throw new VWException ("idm.trident.IDMTridentStoredSearch.InvalidFunction", "Invalid function.");
		
	}

	public Object getProp(String propName) throws VWException {
		// Requests only the named property and converts the first entry of the result with
		// mapGetPropertyValue. Any failure is logged and rethrown as a VWException that names the
		// property.
		if (m_search == null)
			throw new VWException ("idm.trident.IDMTridentStoredSearch.getProp1", "No object is available.");
		
		String m_method = "getProp:" + propName;

		try {
			Object retVal = null;
			Properties props = ((ReadableMetadataObject)m_search).getProperties(new String[] { propName });
			if (props != null) {
				Property prop = (Property)props.get(0);
				if (prop != null) {
					retVal = VWIDMTridentItem.mapGetPropertyValue(prop.getValue(), propName, prop);
				}
			}
			logger.finest(m_className, m_method, "value=" + (retVal==null ? "NULL" : retVal.toString()));
			return retVal;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw new VWException ("idm.trident.IDMTridentStoredSearch.getProp2", "Failed to get property {0}.  {1}", propName, e.getMessage());
		}
	}

	/**
	 * A failure while setting properties is logged and rethrown as a VWException, so callers are
	 * told that the save failed.
	 */
	public void save() throws VWException {
		Properties propsToSave = getSaveProperties();
		// propsToSave = null means nothing has changed, skip properties setting
			if(propsToSave != null)
			{
				// A failed cast to WriteableMetadataObject is caught and reported like any other
				// save error.
				try  {
					((WriteableMetadataObject)m_search).setProperties(propsToSave);
				}
				catch (Exception e)
				{
					logger.throwing(m_className, "save:"+getId(), e);
					throw new VWException ("idm.trident.IDMTridentStoredSearch.save", "Failed to save {0}.  {1}", getId(), e.getMessage());
				}
			}
	}

	public int getType() {
		return VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH;
	}

	public static Object getProp(StoredSearch search, String propName) throws VWException {
		// Same lookup as the instance getProp, but for any given search, so no item has to be
		// built; the search's name is added to the log tag.
		if (search == null)
			throw new VWException ("idm.trident.IDMTridentStoredSearch.getProp1", "No object is available.");
		
		String m_method = "getProp:" + propName + ":" + ((BaseObject)search).getName();

		try {
			Object retVal = null;
			Properties props = ((ReadableMetadataObject)search).getProperties(new String[] { propName });
			if (props != null) {
				Property prop = (Property)props.get(0);
				if (prop != null) {
					retVal = VWIDMTridentItem.mapGetPropertyValue(prop.getValue(), propName, prop);
				}
			}
			logger.finest(m_className, m_method, "value=" + (retVal==null ? "NULL" : retVal.toString()));
			return retVal;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw new VWException ("idm.trident.IDMTridentStoredSearch.getProp2", "Failed to get property {0}.  {1}", propName, e.getMessage());
		}
	}

	public String getVersionId() {
		// A current-version item reports no version, so the attachment follows the series;
		// otherwise this returns the pinned version's id.
		if (m_useCurrentVersion)
			return null;
		return getId();	// This is the version id (OF THE CE DOC ITSELF)
	}

	public VWAttachment getVWAttachment() throws VWException {
		final String m_method = "getVWAttachment";

		// The attachment id is the version series id, not the search's own id, and the version
		// comes from getVersionId, so it is null for current-version items.
		VWAttachment ret = new VWAttachment();
		ret.setType(getType());
		ret.setLibraryType(getLibraryType());
		ret.setLibraryName(getLibraryLabel());
		ret.setId(m_versionSeries != null ? m_versionSeries.getId() : null);
		ret.setVersion(getVersionId());
		ret.setAttachmentName(getLabel());

		logger.fine(m_className, m_method, "returns " + ret.toString());
		return ret;
	}

	public String getVersionSeriesId() {
		return m_versionSeries != null ? m_versionSeries.getId() : null;
	}
	
	protected void initContents() throws VWException {
	    throw new VWException ("idm.trident.notImplemented", "Not implemented.");
	}

}
