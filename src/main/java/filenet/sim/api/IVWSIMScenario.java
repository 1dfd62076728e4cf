/*
 * Describes a scenario stored as a repository document: its name, parsed definition, underlying
 * document and modification details, plus reloading it from the repository and deleting it.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;

import java.util.GregorianCalendar;

/**
 * A scenario kept as a repository document.
 */
public interface IVWSIMScenario
{
	public String getName() throws VWException;

	public VWScenarioDefinition getScenarioDefinition() throws VWException;

	public IVWIDMDocument getIDMDocument();

	public GregorianCalendar getDateLastModified() throws VWException;

	public String getLastModifier() throws VWException;

	public void refresh() throws VWException;

	public void deleteScenario() throws VWException;
}
