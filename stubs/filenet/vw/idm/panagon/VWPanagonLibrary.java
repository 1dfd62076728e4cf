/*
 * Stand-in for a library of the document management system reached through the WEB_WORKFLO and
 * OPEN_CLIENT web applications, which is not available. See VWPanagonFactory for the folder behind it.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;
import java.util.Vector;

/**
 * A library is a folder: classes/NAME.properties (property name = type id[,choice...]),
 * docs/ID.properties with docs/ID.N (content of version N) and docs/ID.reservation (the content of a
 * checked out document), and links/ID.properties. Items are read from the files on every use, so
 * separate programs over the same folder see each other's changes.
 */
public class VWPanagonLibrary extends VWPanagonItem implements IVWIDMLibrary
{
	private final String m_name;
	final File m_dir;

	VWPanagonLibrary(File dir)
	{
		m_library = this;
		m_dir = dir;
		m_name = dir.getName();
	}

	public String getId() { return m_name; }
	public String getLabel() { return m_name; }
	public int getType() { return VWAttachmentType.ATTACHMENT_TYPE_LIBRARY; }
	public String getCanonicalName() { return "1:" + m_name; }
	public IVWIDMItem[] list() throws VWException { return documents(null); }
	public boolean isLoggedOn() { return true; }
	public void logon(String name, String pw, String group) throws VWException { throw unsupported("logon"); }

	/**
	 * @param id the document id, or id:version for one version of it
	 */
	public IVWIDMDocument getDocument(String id) throws VWException
	{
		int colon = id.indexOf(':');
		int version = colon < 0 ? 0 : Integer.parseInt(id.substring(colon + 1));
		VWPanagonDocument doc = new VWPanagonDocument(this, colon < 0 ? id : id.substring(0, colon), version);
		if (!doc.file("properties").isFile() || version > doc.versions() || version < 0)
			throw new VWException("idm.panagon.NoDocument", "Library {0} has no document {1}.", m_name, id);
		return doc;
	}

	public IVWIDMFolder getFolder(String id) throws VWException { throw unsupported("getFolder"); }
	public IVWIDMItem getStoredSearch(String id) throws VWException { throw unsupported("getStoredSearch"); }
	public IVWIDMItem getCustomObject(String id) throws VWException { throw unsupported("getCustomObject"); }

	public IVWIDMDocClass[] docClasses() throws VWException
	{
		String[] names = new File(m_dir, "classes").list();
		Vector classes = new Vector();
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].endsWith(".properties"))
				classes.add(names[i].substring(0, names[i].length() - 11));
		String[] sorted = (String[]) classes.toArray(new String[classes.size()]);
		Arrays.sort(sorted);
		IVWIDMDocClass[] result = new IVWIDMDocClass[sorted.length];
		for (int i = 0; i < sorted.length; i++)
			result[i] = docClass(sorted[i]);
		return result;
	}

	VWPanagonDocClass docClass(String name) throws VWException
	{
		File file = new File(new File(m_dir, "classes"), name + ".properties");
		if (!file.isFile())
			throw new VWException("idm.panagon.NoDocClass", "Library {0} has no document class {1}.", m_name, name);
		return new VWPanagonDocClass(this, name, load(file));
	}

	/**
	 * Adds a document of the given class (the workflow definition class when none is named) with
	 * its first version. The folder and the grantees are not kept: this library has neither.
	 */
	public IVWIDMDocument createDocumentFromStream(String docClass, IVWIDMFolder filedInFolder, String fileName,
		String propNames[], Object propVals[], String[] granteeNames, int granteeTypes[], int granteeAccesses[],
		InputStream in) throws VWException
	{
		String className = docClass == null ? "WorkflowDefinition" : docClass;
		docClass(className);
		Properties props = new Properties();
		props.setProperty("class", className);
		props.setProperty("versions", "1");
		if (fileName != null)
			props.setProperty("fileName", fileName);
		for (int i = 0; propNames != null && i < propNames.length; i++)
			if (propVals[i] != null)
				props.setProperty("p." + propNames[i], propVals[i].toString());
		File file = claim(new File(m_dir, "docs"));
		String id = file.getName().substring(0, file.getName().indexOf('.'));
		VWPanagonDocument doc = new VWPanagonDocument(this, id, 0);
		write(doc.file("1"), in);
		store(file, props);
		return doc;
	}

	public boolean hasWorkflowLinkSupport() { return true; }

	/**
	 * The links that match every filter given: the class of a class link, the document of a
	 * document link, the workflow definition (id, or id:version for one version), the event type
	 * (when 0 or more). Links hold no isolated region, so that filter is not applied.
	 */
	public IVWIDMLink[] getWorkflowLinks(String docClass, String docID, String wfDefID, int eventType, int isolatedRegion)
		throws VWException
	{
		String[] names = new File(m_dir, "links").list();
		if (names == null)
			names = new String[0];
		Arrays.sort(names, Comparator.comparingInt(name -> Integer.parseInt(name.substring(0, name.indexOf('.')))));
		Vector links = new Vector();
		for (int i = 0; i < names.length; i++)
		{
			VWPanagonLink link = new VWPanagonLink(this, new File(new File(m_dir, "links"), names[i]));
			String wf = link.getWflDocID();
			if (wf != null && (docClass == null || docClass.equals(link.m_props.getProperty("docClass")))
				&& (docID == null || docID.equals(link.m_props.getProperty("docId")))
				&& (wfDefID == null || wfDefID.equals(wfDefID.indexOf(':') < 0 ? wf.substring(0, wf.indexOf(':')) : wf))
				&& (eventType < 0 || eventType == link.getEventType()))
				links.add(link);
		}
		return (IVWIDMLink[]) links.toArray(new IVWIDMLink[links.size()]);
	}

	IVWIDMLink createLink(String docClass, String docId, String linkName, String wfSubject, String wfDefID, String wfTitle,
		int eventType, String expression) throws VWException
	{
		IVWIDMDocument wfDef = (wfDefID == null) ? null : getDocument(wfDefID);
		if (wfDef == null || !wfDef.isWorkflowDefinition())
			throw new VWException("idm.panagon.NotWorkflowDefinition", "{0} is not a workflow definition.", wfDefID);
		Properties props = new Properties();
		if (docClass != null)
			props.setProperty("docClass", docClass);
		if (docId != null)
			props.setProperty("docId", docId);
		props.setProperty("name", linkName);
		props.setProperty("subject", wfSubject);
		props.setProperty("wfDocId", wfDef.getIdWithVer());
		props.setProperty("wfTitle", wfTitle == null ? "" : wfTitle);
		props.setProperty("event", String.valueOf(eventType));
		if (expression != null)
			props.setProperty("expression", expression);
		File file = claim(new File(m_dir, "links"));
		store(file, props);
		return new VWPanagonLink(this, file);
	}

	/** Creates the next free ID.properties in a folder (safe between programs). */
	private static File claim(File dir) throws VWException
	{
		dir.mkdirs();
		try
		{
			int n = 1;
			while (!new File(dir, n + ".properties").createNewFile())
				n++;
			return new File(dir, n + ".properties");
		}
		catch (IOException e)
		{
			throw new VWException("idm.panagon.WriteFailed", "Cannot write {0}: {1}", dir, e.getMessage());
		}
	}

	static Properties load(File file) throws VWException
	{
		Properties props = new Properties();
		try
		{
			InputStream in = new FileInputStream(file);
			props.load(in);
			in.close();
		}
		catch (IOException e)
		{
			throw new VWException("idm.panagon.ReadFailed", "Cannot read {0}: {1}", file, e.getMessage());
		}
		return props;
	}

	static void store(File file, Properties props) throws VWException
	{
		try
		{
			OutputStream out = new FileOutputStream(file);
			props.store(out, null);
			out.close();
		}
		catch (IOException e)
		{
			throw new VWException("idm.panagon.WriteFailed", "Cannot write {0}: {1}", file, e.getMessage());
		}
	}

	static byte[] read(File file) throws VWException
	{
		try
		{
			return Files.readAllBytes(file.toPath());
		}
		catch (IOException e)
		{
			throw new VWException("idm.panagon.ReadFailed", "Cannot read {0}: {1}", file, e.getMessage());
		}
	}

	static void write(File file, InputStream in) throws VWException
	{
		try
		{
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new VWException("idm.panagon.WriteFailed", "Cannot write {0}: {1}", file, e.getMessage());
		}
	}
}
