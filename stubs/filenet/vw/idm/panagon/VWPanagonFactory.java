/*
 * Stand-in for the adapter to the document management system reached through the WEB_WORKFLO and
 * OPEN_CLIENT web applications; that system is not available, so its libraries are kept in a folder.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWString;
import filenet.vw.idm.toolkit.IVWIDMAuthToken;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The libraries are the sub folders of the folder named by the factory property baseURL when it is
 * a local path or file: URL, else by the system property idm.library.dir (default
 * java.io.tmpdir/idm-library). A folder without libraries gets the library DocLibrary with the
 * classes Document, WorkflowDefinition, ScenarioDefinition, StepPalette and Simulation.
 */
public class VWPanagonFactory implements IVWIDMFactory
{
	private static final VWString[] sa_Strings =
	{
		new VWString("vw.idm.panagon.company", "Document library"),
		new VWString("vw.idm.panagon.copyrightMessage", "All rights reserved."),
		new VWString("vw.idm.panagon.logonTitle", "Process Engine Logon"),
		new VWString("vw.idm.panagon.productNameAdmin", "Process Administrator"),
		new VWString("vw.idm.panagon.productNameConfig", "Process Configuration Console"),
		new VWString("vw.idm.panagon.productNameDesigner", "Process Designer"),
		new VWString("vw.idm.panagon.productNameTracker", "Process Tracker"),
		new VWString("vw.idm.panagon.productNameLaunchStep", "Process Launch Step Processor"),
		new VWString("vw.idm.panagon.productNameStepProcessor", "Process Step Processor"),
		new VWString("vw.idm.panagon.aboutProduct", "About {0}"),
		new VWString("vw.idm.panagon.fullProductName", "{0}"),
		new VWString("vw.idm.panagon.productNameProcessManager", "Process Engine Task Manager"),
		new VWString("vw.idm.panagon.productNamePODesigner", "Simulation Designer"),
		new VWString("vw.idm.panagon.productNamePOViewer", "Simulation Animator"),
		new VWString("vw.idm.panagon.productNamePOConsole", "Simulation Console"),
		new VWString("vw.idm.panagon.3rdPartyCopyrightMessage", "This product includes software developed by the Apache Software Foundation (www.apache.org)."),
		new VWString("vw.idm.panagon.repositoryName", "Library"),
		new VWString("vw.idm.panagon.addWflToDMS", "Add the workflow definition to a library"),
		new VWString("vw.idm.panagon.addScenarioToDMS", "Add the scenario definition to a library"),
		new VWString("vw.idm.panagon.addStepPaletteToDMS", "Add the step palette definition to a library"),
		new VWString("vw.idm.panagon.importWorkflowFromDMS", "Import workflow from a library"),
		new VWString("vw.idm.panagon.saveWflToDMS", "Save the workflow definition to a library"),
		new VWString("vw.idm.panagon.saveScenarioToDMS", "Save the scenario definition to a library"),
		new VWString("vw.idm.panagon.saveStepPaletteToDMS", "Save the step palette definition to a library"),
		new VWString("vw.idm.panagon.wflCheckedOutFromDMS", "The workflow definition is currently checked out from a library"),
		new VWString("vw.idm.panagon.scenarioCheckedOutFromDMS", "The scenario definition is currently checked out from a library"),
		new VWString("vw.idm.panagon.stepPaletteCheckedOutFromDMS", "The step palette definition is currently checked out from a library"),
		new VWString("vw.idm.panagon.productNameProcessModeler", "Process Modeler"),
	};

	private static final String[] DEFAULT_CLASSES = { "Document", "WorkflowDefinition", "ScenarioDefinition", "StepPalette", "Simulation" };

	private IVWIDMFactoryProperties m_properties = new VWPanagonFactoryProperties();

	public void setProperties(IVWIDMFactoryProperties properties)
	{
		m_properties = properties;
	}

	public IVWIDMFactoryProperties getProperties() { return m_properties; }

	public void release()
	{
	}

	public VWString getVWString(int index) { return (index >= 0 && index < sa_Strings.length) ? sa_Strings[index] : null; }

	private File root()
	{
		String base = (String) m_properties.getProperty("baseURL");
		// An http: or https: base URL is never contacted in this stub; such a URL falls back to
		// the local library folder, whereas a real adapter reaches its library server over the web
		// at that URL.
		if (base == null || base.startsWith("http:") || base.startsWith("https:"))
			return new File(System.getProperty("idm.library.dir", new File(System.getProperty("java.io.tmpdir"), "idm-library").getPath()));
		return new File(base.startsWith("file:") ? base.substring(5) : base);
	}

	private File[] libraryDirs() throws VWException
	{
		File root = root();
		File[] dirs = root.listFiles();
		// An empty or missing root folder gets a default library, DocLibrary, written here on
		// first use; a real adapter only lists libraries that already exist on its server and
		// creates none.
		if (dirs == null || dirs.length == 0)
		{
			File classes = new File(new File(root, "DocLibrary"), "classes");
			classes.mkdirs();
			for (int i = 0; i < DEFAULT_CLASSES.length; i++)
			{
				Properties props = new Properties();
				props.setProperty("DocumentTitle", "8");
				VWPanagonLibrary.store(new File(classes, DEFAULT_CLASSES[i] + ".properties"), props);
			}
			dirs = root.listFiles();
		}
		return dirs;
	}

	public IVWIDMLibrary getIDMLibrary(String library) throws VWException
	{
		File[] dirs = libraryDirs();
		for (int i = 0; i < dirs.length; i++)
			if (dirs[i].isDirectory() && (library == null || dirs[i].getName().equals(library)))
				return new VWPanagonLibrary(dirs[i]);
		throw new VWException("idm.panagon.NoLibrary", "There is no library {0} in {1}.", library, root());
	}

	/** The documents of one library (all libraries when none is named) of one class or of any. */
	private IVWIDMDialog documents(String libraryId, String docClass) throws VWException
	{
		if (libraryId != null)
			return new VWPanagonDialog(((VWPanagonLibrary) getIDMLibrary(libraryId)).documents(docClass));
		File[] dirs = libraryDirs();
		java.util.Vector docs = new java.util.Vector();
		for (int i = 0; i < dirs.length; i++)
			if (dirs[i].isDirectory())
				docs.addAll(java.util.Arrays.asList(new VWPanagonLibrary(dirs[i]).documents(docClass)));
		return new VWPanagonDialog((VWPanagonDocument[]) docs.toArray(new VWPanagonDocument[docs.size()]));
	}

	private static String libraryOf(IVWIDMItem contextItem) { return contextItem == null ? null : contextItem.getLibraryId(); }

	/** This library holds only documents, so every browse mode lists documents. */
	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText, String libraryId)
		throws VWException
	{
		IVWIDMDialog dialog = documents(libraryId, null);
		dialog.setButtonText(buttonText);
		return dialog;
	}

	/** As the content library adapter does, no class name means workflow definitions. */
	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText, String libraryId,
		String docClass) throws VWException
	{
		IVWIDMDialog dialog = documents(libraryId, docClass == null ? "WorkflowDefinition" : docClass);
		dialog.setButtonText(buttonText);
		return dialog;
	}

	public IVWIDMDialog getWFDefBrowseDialogForLink(IVWIDMItem contextItem, String buttonText, String libraryId)
		throws VWException
	{
		return getBrowseDialog(contextItem, 1, buttonText, libraryId, "WorkflowDefinition");
	}

	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText) throws VWException
	{
		return getBrowseDialog(contextItem, 1, buttonText, libraryOf(contextItem));
	}

	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText, String docClass) throws VWException
	{
		return getBrowseDialog(contextItem, 1, buttonText, libraryOf(contextItem), docClass);
	}

	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte[] docContents, String docClass)
		throws VWException
	{
		return getAddDialog(parent, contextItem, docContents, docClass, null);
	}

	/** Adds to the library of the context item, else to the first library. */
	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte[] docContents, String docClass,
		Hashtable propertyMap) throws VWException
	{
		return new VWPanagonDialog((VWPanagonLibrary) getIDMLibrary(libraryOf(contextItem)), docContents, docClass, propertyMap);
	}

	/** @param canonicalDocID 1:library, or 3:library:document[:version] */
	public IVWIDMItem getIDMItem(String canonicalDocID) throws VWException
	{
		String[] parts = canonicalDocID.split(":", 3);
		IVWIDMLibrary library = getIDMLibrary(parts.length > 1 ? parts[1] : "");
		if (parts[0].equals("1") && parts.length == 2)
			return library;
		if (parts[0].equals("3") && parts.length == 3)
			return library.getDocument(parts[2]);
		throw new VWException("idm.panagon.BadItemId", "{0} does not name a library item.", canonicalDocID);
	}

	public IVWIDMItem getIDMItemFromVWAttachment(VWAttachment vwAtt) throws VWException
	{
		String version = vwAtt.getVersion();
		return getIDMLibrary(vwAtt.getLibraryName()).getDocument(vwAtt.getId() + (version == null ? "" : ":" + version));
	}

	public IVWIDMDocument getIDMDocument(String library, String vsId, String verDocId) throws VWException
	{
		return getIDMLibrary(library).getDocument(verDocId == null ? vsId : vsId + ":" + verDocId);
	}

	// ---------------------------------------------------------------- workflow sessions

	/** Logs on with the token that setVWSessionToken kept, if any. */
	public VWSession getSavedVWSession() { return logon((String) m_properties.getProperty("routerURL")); }

	/** Logs on with the token that the web application handed in (property token), if any. */
	public VWSession getVWSession(String hostName, String port, String routerName)
	{
		return logon(hostName + ":" + port + "/" + routerName);
	}

	private VWSession logon(String routerURL)
	{
		String token = (String) m_properties.getProperty("token");
		if (token == null || routerURL == null)
			return null;
		try
		{
			VWSession session = new VWSession();
			session.logonWithToken(token, routerURL);
			return session;
		}
		catch (VWException e)
		{
			return null;
		}
	}

	public VWSession getVWSessionFromLDAP(Frame parent, String hostName, String[] routerNames, String[] routerPorts)
		throws Exception
	{
		return null;
	}

	public void setVWSessionToken(String userName, String password, String group, String token, String routerName)
	{
		m_properties.setProperty("token", token);
		m_properties.setProperty("routerURL", routerName);
	}

	public IVWIDMAuthToken getVWSessionToken() { return null; }
}
