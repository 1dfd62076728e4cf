/*
 * Stand-in for the items of the document management system reached through the WEB_WORKFLO and
 * OPEN_CLIENT web applications, which is not available. See VWPanagonFactory for the folder behind it.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * What the library and its documents share; members of the item interface that no program here
 * uses refuse with a VWException.
 */
abstract class VWPanagonItem implements IVWIDMItem
{
	VWPanagonLibrary m_library;

	static VWException unsupported(String member)
	{
		return new VWException("idm.panagon.Unsupported", "The document library does not support {0}.", member);
	}

	public String getName() { return getLabel(); }
	public String getLibraryId() { return m_library.getId(); }
	public String getLibraryLabel() { return m_library.getLabel(); }
	public int getLibraryType() { return VWLibraryType.LIBRARY_TYPE_IDMDS; }
	public String toString() { return getLabel(); }

	/** The documents of the library, of one class or of any. */
	VWPanagonDocument[] documents(String docClass) throws VWException
	{
		String[] names = new File(m_library.m_dir, "docs").list();
		Vector docs = new Vector();
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].endsWith(".properties"))
				docs.add(Integer.valueOf(names[i].substring(0, names[i].length() - 11)));
		Integer[] ids = (Integer[]) docs.toArray(new Integer[docs.size()]);
		Arrays.sort(ids);
		docs.clear();
		for (int i = 0; i < ids.length; i++)
		{
			VWPanagonDocument doc = new VWPanagonDocument(m_library, ids[i].toString(), 0);
			if (docClass == null || docClass.equals(doc.props().getProperty("class")))
				docs.add(doc);
		}
		return (VWPanagonDocument[]) docs.toArray(new VWPanagonDocument[docs.size()]);
	}

	public Object getProp(String propName) throws VWException { throw unsupported("getProp"); }
	public void setProp(String propName, Object propVal) throws VWException { throw unsupported("setProp"); }
	public void save() throws VWException { throw unsupported("save"); }

	public void refresh() throws VWException
	{
		// every call reads the files again
	}

	public IVWIDMItem[] list(boolean dirOnly) throws VWException { return dirOnly ? new IVWIDMItem[0] : list(); }
	public IVWIDMContents listContents(int bufferSize) throws VWException { throw unsupported("listContents"); }
	public IVWIDMAttachment getAttachment() throws VWException { throw unsupported("getAttachment"); }
	public VWAttachment getVWAttachment() throws VWException { throw unsupported("getVWAttachment"); }

	public IVWIDMPropertyDescription[] getPropertyDescriptions() throws VWException
	{
		throw unsupported("getPropertyDescriptions");
	}

	public boolean userCanChangePermissions(String userName) throws VWException { return false; }
}
