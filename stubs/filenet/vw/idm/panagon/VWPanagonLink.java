/*
 * Stand-in for a workflow link of the document management system reached through the WEB_WORKFLO
 * and OPEN_CLIENT web applications, which is not available. See VWPanagonLibrary for its files.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.io.File;
import java.util.Properties;

/**
 * A link from a document class (link type 0) or a document (link type 1) to one version of a
 * workflow definition document (id:version); the workflow it launches is the one transferred from
 * that version.
 */
class VWPanagonLink implements IVWIDMLink
{
	private final VWPanagonLibrary m_library;
	private final File m_file;
	final Properties m_props;

	VWPanagonLink(VWPanagonLibrary library, File file) throws VWException
	{
		m_library = library;
		m_file = file;
		m_props = VWPanagonLibrary.load(file);
	}

	public String getName() { return m_props.getProperty("name"); }
	public String toString() { return getName(); }
	public String getSubject() { return m_props.getProperty("subject"); }
	public String getWfTitle() { return m_props.getProperty("wfTitle"); }
	public String getWflDocID() { return m_props.getProperty("wfDocId"); }

	/** The linked document, or for a class link the class. */
	public String getDocumentId() { return m_props.getProperty("docId", getDocumentClass()); }
	public String getDocumentClass() { return m_props.getProperty("docClass"); }
	public String getExpression() { return m_props.getProperty("expression"); }
	public int getEventType() { return Integer.parseInt(m_props.getProperty("event")); }
	public int getLinkType() { return getDocumentClass() != null ? 0 : 1; }

	/** The transfer version string of the linked workflow definition version, null if never transferred. */
	public String getVWVersion() throws VWException { return m_library.getDocument(getWflDocID()).getVWVersion(); }

	public IVWIDMPropertyDescription[] getAssociatedPropertyDescriptions() throws VWException
	{
		IVWIDMDocClass docClass = getDocumentClass() != null ? m_library.docClass(getDocumentClass())
			: m_library.getDocument(getDocumentId()).getDocClass();
		return docClass.getPropertyDescriptions();
	}

	public void delete() throws VWException
	{
		if (!m_file.delete())
			throw new VWException("idm.panagon.NoLink", "The link {0} does not exist any more.", getName());
	}
}
