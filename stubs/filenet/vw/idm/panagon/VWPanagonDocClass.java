/*
 * Stand-in for a document class of the document management system reached through the WEB_WORKFLO
 * and OPEN_CLIENT web applications, which is not available. See VWPanagonLibrary for its files.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.util.Arrays;
import java.util.Properties;

/**
 * A document class: its name and its properties (name = type id[,choice...]). The workflow,
 * scenario and simulation definitions are the documents of the classes of those names.
 */
class VWPanagonDocClass implements IVWIDMDocClass
{
	private final VWPanagonLibrary m_library;
	private final String m_name;
	private final Properties m_props;

	VWPanagonDocClass(VWPanagonLibrary library, String name, Properties props)
	{
		m_library = library;
		m_name = name;
		m_props = props;
	}

	public String getName() { return m_name; }
	public String toString() { return m_name; }

	public IVWIDMPropertyDescription[] getPropertyDescriptions()
	{
		String[] names = m_props.keySet().toArray(new String[0]);
		Arrays.sort(names);
		IVWIDMPropertyDescription[] descs = new IVWIDMPropertyDescription[names.length];
		for (int i = 0; i < names.length; i++)
			descs[i] = new VWPanagonPropertyDescription(names[i], m_props.getProperty(names[i]).split(","));
		return descs;
	}

	/** The links made on the class (not those of its documents). */
	public IVWIDMLink[] getWorkflowLinks(int eventType, int isolatedRegion) throws VWException
	{
		return m_library.getWorkflowLinks(m_name, null, null, eventType, isolatedRegion);
	}

	public IVWIDMLink createWorkflowLink(String linkName, String wfSubject, String wfDefID, String wfTitle, int eventType,
		String expression) throws VWException
	{
		return m_library.createLink(m_name, null, linkName, wfSubject, wfDefID, wfTitle, eventType, expression);
	}

	public boolean isWorkflowDefinition() { return m_name.equals("WorkflowDefinition"); }
	public boolean isScenarioDefinition() { return m_name.equals("ScenarioDefinition"); }
	public boolean isSimulation() { return m_name.equals("Simulation"); }
}
