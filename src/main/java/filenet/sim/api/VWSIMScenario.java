/*
 * Wraps a repository document as a scenario: the name and properties are read from the document
 * each time, while the content is parsed into a scenario definition on first request and then
 * cached. refresh reloads the document and drops the cache, so the next getScenarioDefinition
 * parses the new content.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;

/**
 * A scenario document of the repository; its content is the scenario XML.
 */
public class VWSIMScenario implements IVWSIMScenario
{
	private IVWIDMDocument m_idmDocument = null;
	private VWScenarioDefinition m_scenarioDef = null;

	public VWSIMScenario(IVWIDMDocument idmDocument)
	{
		m_idmDocument = idmDocument;
	}

	public String getName() throws VWException
	{
		return m_idmDocument.getLabel();
	}

	public VWScenarioDefinition getScenarioDefinition() throws VWException
	{
		if (m_scenarioDef == null)
		{
			byte[] contents = m_idmDocument.getContents();
			// A document without contents gives read a null stream rather than an empty one.
			m_scenarioDef = VWScenarioDefinition.read(contents != null ? new ByteArrayInputStream(contents) : null);
		}
		return m_scenarioDef;
	}

	public IVWIDMDocument getIDMDocument()
	{
		return m_idmDocument;
	}

	public GregorianCalendar getDateLastModified() throws VWException
	{
		return (GregorianCalendar) m_idmDocument.getProp("DateLastModified");
	}

	public String getLastModifier() throws VWException
	{
		return (String) m_idmDocument.getProp("LastModifier");
	}

	public void refresh() throws VWException
	{
		try
		{
			m_idmDocument.refresh();
		}
		catch (Exception e)
		{
			// Any failure of the document refresh is rethrown as a refresh exception that keeps
			// only its message.
			throw new VWSIMDocumentRefreshException(e.getMessage());
		}
		// Clearing the cache only after a successful refresh keeps the old definition when the
		// refresh fails.
		m_scenarioDef = null;
	}

	public void deleteScenario() throws VWException
	{
		m_idmDocument.delete();
	}
}
