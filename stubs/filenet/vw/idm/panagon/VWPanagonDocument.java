/*
 * Stand-in for a document of the document management system reached through the WEB_WORKFLO and
 * OPEN_CLIENT web applications, which is not available. See VWPanagonLibrary for its files.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLink;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * A document, or one version of it (version 0 stands for the latest). Its transfer version string
 * (VWVersion) is kept per version; while it is checked out, one set goes with the reservation and
 * passes to the version that the check-in makes.
 */
class VWPanagonDocument extends VWPanagonItem implements IVWIDMDocument
{
	private final String m_id;
	private final int m_version;

	VWPanagonDocument(VWPanagonLibrary library, String id, int version)
	{
		m_library = library;
		m_id = id;
		m_version = version;
	}

	File file(String suffix) { return new File(new File(m_library.m_dir, "docs"), m_id + "." + suffix); }
	Properties props() throws VWException { return VWPanagonLibrary.load(file("properties")); }
	int versions() throws VWException { return Integer.parseInt(props().getProperty("versions")); }
	private int version() throws VWException { return m_version > 0 ? m_version : versions(); }

	private String text(String key)
	{
		try
		{
			return props().getProperty(key);
		}
		catch (VWException e)
		{
			return null;
		}
	}

	public String getId() { return m_version > 0 ? m_id + ":" + m_version : m_id; }

	public String getLabel()
	{
		String title = text("p.DocumentTitle");
		return title != null ? title : text("fileName");
	}

	public int getType() { return VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT; }
	public String getCanonicalName() { return "3:" + m_library.getId() + ":" + getId(); }
	public String getCanonicalNameWithVer() { return "3:" + m_library.getId() + ":" + getIdWithVer(); }
	public String getIdWithVer() { return m_id + ":" + getVersionNumber(); }
	public String getVersionNumber() { return m_version > 0 ? String.valueOf(m_version) : text("versions"); }
	public String getFileName() { return text("fileName"); }
	public Object getProp(String propName) throws VWException { return props().getProperty("p." + propName); }

	public void setProp(String propName, Object propVal) throws VWException
	{
		set("p." + propName, propVal == null ? null : propVal.toString());
	}

	public void save() throws VWException
	{
		// setProp writes through
	}

	private void set(String key, String value) throws VWException
	{
		Properties props = props();
		if (value == null)
			props.remove(key);
		else
			props.setProperty(key, value);
		VWPanagonLibrary.store(file("properties"), props);
	}

	/** The versions, oldest first. */
	public IVWIDMItem[] list() throws VWException
	{
		IVWIDMItem[] versions = new IVWIDMItem[versions()];
		for (int i = 0; i < versions.length; i++)
			versions[i] = new VWPanagonDocument(m_library, m_id, i + 1);
		return versions;
	}

	public VWAttachment getVWAttachment() throws VWException
	{
		VWAttachment att = new VWAttachment();
		att.setAttachmentName(getLabel());
		att.setType(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT);
		att.setLibraryType(VWLibraryType.LIBRARY_TYPE_IDMDS);
		att.setLibraryName(m_library.getId());
		att.setId(m_id);
		att.setVersion(m_version > 0 ? String.valueOf(m_version) : null);
		return att;
	}

	public IVWIDMDocClass getDocClass() throws VWException { return m_library.docClass(props().getProperty("class")); }
	public boolean isWorkflowDefinition() { return "WorkflowDefinition".equals(text("class")); }
	public boolean isScenarioDefinition() { return "ScenarioDefinition".equals(text("class")); }
	public boolean isSimulation() { return "Simulation".equals(text("class")); }

	// ---------------------------------------------------------------- contents and check-out

	public byte[] getContents() throws VWException { return VWPanagonLibrary.read(file(String.valueOf(version()))); }

	/** Checks the document out first when asked to; a checked out document gives its reservation. */
	public byte[] getContents(boolean checkout) throws VWException
	{
		if (checkout && !isCheckedOut())
			markCheckout();
		return checkout ? VWPanagonLibrary.read(file("reservation")) : getContents();
	}

	public boolean isCheckedOut() { return file("reservation").isFile(); }
	public boolean canView() { return true; }
	public boolean canOpen() { return true; }
	public boolean canCheckout() { return !isCheckedOut(); }
	public boolean canCheckin() { return isCheckedOut(); }
	public boolean canCancelCheckout() { return isCheckedOut(); }

	/** A check-out here is no lock held by a user. */
	public boolean isExclusiveLockOwner() { return false; }

	public void markCheckout() throws VWException
	{
		if (isCheckedOut())
			throw new VWException("idm.panagon.CheckedOut", "{0} is already checked out.", getLabel());
		VWPanagonLibrary.write(file("reservation"), new ByteArrayInputStream(VWPanagonLibrary.read(file(String.valueOf(versions())))));
	}

	public void cancelCheckoutNoUI() throws VWException
	{
		if (!file("reservation").delete())
			throw new VWException("idm.panagon.NotCheckedOut", "{0} is not checked out.", getLabel());
		set("vwVersion.reservation", null);
	}

	public void saveContents(byte[] contentArray, String szContentFileName) throws VWException
	{
		if (!isCheckedOut())
			throw new VWException("idm.panagon.NotCheckedOut", "{0} is not checked out.", getLabel());
		VWPanagonLibrary.write(file("reservation"), new ByteArrayInputStream(contentArray));
	}

	/** Makes the contents the next version and ends the check-out. */
	public boolean checkin(Frame parentFrame, byte[] contents, boolean isreadonly, String ext) throws VWException
	{
		if (!isCheckedOut())
			throw new VWException("idm.panagon.NotCheckedOut", "{0} is not checked out.", getLabel());
		Properties props = props();
		int next = Integer.parseInt(props.getProperty("versions")) + 1;
		VWPanagonLibrary.write(file(String.valueOf(next)), new ByteArrayInputStream(contents));
		props.setProperty("versions", String.valueOf(next));
		String vwVersion = (String) props.remove("vwVersion.reservation");
		if (vwVersion != null)
			props.setProperty("vwVersion." + next, vwVersion);
		VWPanagonLibrary.store(file("properties"), props);
		file("reservation").delete();
		return true;
	}

	public String getVWVersion() throws VWException
	{
		return props().getProperty("vwVersion." + (m_version == 0 && isCheckedOut() ? "reservation" : String.valueOf(version())));
	}

	public void setVWVersion(String newVersion) throws VWException
	{
		set("vwVersion." + (m_version == 0 && isCheckedOut() ? "reservation" : String.valueOf(version())), newVersion);
	}

	// ---------------------------------------------------------------- workflow links

	public IVWIDMLink[] getWorkflowLinks(int eventType, int isolatedRegion) throws VWException
	{
		return m_library.getWorkflowLinks(null, m_id, null, eventType, isolatedRegion);
	}

	/** The links of this document and of its class with the event type; null when there are none. */
	public IVWIDMLink[] getWorkflowLinksForLaunch(int eventType, int isolatedRegion) throws VWException
	{
		IVWIDMLink[] own = getWorkflowLinks(eventType, isolatedRegion);
		IVWIDMLink[] byClass = getDocClass().getWorkflowLinks(eventType, isolatedRegion);
		if (own.length + byClass.length == 0)
			return null;
		IVWIDMLink[] links = new IVWIDMLink[own.length + byClass.length];
		System.arraycopy(own, 0, links, 0, own.length);
		System.arraycopy(byClass, 0, links, own.length, byClass.length);
		return links;
	}

	/** Workflows are linked to documents, not to workflow definitions. */
	public boolean canCreateWorkflowLink() throws VWException { return !isWorkflowDefinition(); }

	public IVWIDMLink createWorkflowLink(String linkName, String wfSubject, String wfDefID, String wfTitle, int eventType,
		String expression) throws VWException
	{
		if (!canCreateWorkflowLink())
			throw new VWException("idm.panagon.NoLinkToWorkflowDefinition", "No workflow can be linked to the workflow definition {0}.", getLabel());
		return m_library.createLink(null, m_id, linkName, wfSubject, wfDefID, wfTitle, eventType, expression);
	}

	// ---------------------------------------------------------------- members no program here uses

	public boolean canCreateWorkflowLink(String verb) throws VWException { throw unsupported("canCreateWorkflowLink(String)"); }
	public boolean canCreateWorkflowLinkAsWFDefinition() throws VWException { throw unsupported("canCreateWorkflowLinkAsWFDefinition"); }

	public int getNumberOfContentElements() throws VWException { throw unsupported("getNumberOfContentElements"); }
	public byte[][] getContentElements() throws VWException { throw unsupported("getContentElements"); }
	public String[] getContentElementsToFile() throws VWException { throw unsupported("getContentElementsToFile"); }
	public byte[] getContents(int contentElementIndex) throws VWException { throw unsupported("getContents(int)"); }
	public InputStream getContentStream(int contentElementIndex) throws Exception { throw unsupported("getContentStream"); }
	public InputStream[] getContentStreams() throws Exception { throw unsupported("getContentStreams"); }

	public boolean checkin(byte[][] contentElementArray, String[] format) throws VWException
	{
		throw unsupported("checkin(byte[][], String[])");
	}

	public void checkin(String[] contentElementFileArray) throws VWException { throw unsupported("checkin(String[])"); }

	public void checkinFromStreams(InputStream[] contentStreamArray, String[] mimeTypes, String[] fileNames)
		throws VWException
	{
		throw unsupported("checkinFromStreams");
	}

	public byte[] checkoutNoUI() throws VWException { throw unsupported("checkoutNoUI"); }
	public boolean isArchived() { return false; }
	public Object[] getProps(String[] fieldnames) throws VWException { throw unsupported("getProps"); }
	public void changeLifeCycleState(int newState) throws VWException { throw unsupported("changeLifeCycleState"); }
	public String[] getLifeCycleStates() throws VWException { throw unsupported("getLifeCycleStates"); }
	public boolean canDemoteLifeCycleState() throws VWException { throw unsupported("canDemoteLifeCycleState"); }
	public void delete() throws VWException { throw unsupported("delete"); }
	public IVWIDMFolder[] getFoldersFiledIn() throws VWException { throw unsupported("getFoldersFiledIn"); }
}
