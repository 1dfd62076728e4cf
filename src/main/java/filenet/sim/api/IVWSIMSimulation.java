/*
 * Describes a simulation run kept as a repository document: its identity, metadata and scenario
 * definition, control of the run on the engine through start, stop, status and failure message,
 * and the animation data provider that streams the run's events and statistics.
 */
package filenet.sim.api;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;

import java.util.GregorianCalendar;

/**
 * A simulation: a run of a scenario on the simulation engine, kept as a repository document.
 */
public interface IVWSIMSimulation
{
	public String getName() throws VWException;

	public VWScenarioDefinition getScenariodefinition() throws VWException;

	public String getSimulationDocId();

	public IVWIDMDocument getIDMDocument();

	public GregorianCalendar getDateCreated() throws VWException;

	public GregorianCalendar getDateLastModified() throws VWException;

	public String getCreator() throws VWException;

	public void start() throws VWException;

	/**
	 * Reports whether the run can be stopped in its present state; check it before calling stop.
	 */
	public boolean canStop() throws VWException;

	public void stop() throws VWException;

	/** Returns one of the VWSIMSimulation.Status ordinals. */
	public int getStatus() throws VWException;

	public String getSimulationFailureMessage() throws VWException;

	public boolean verify() throws VWException;

	public void refresh() throws VWException;

	public void deleteSimulation() throws VWException;

	/**
	 * Returns the provider through which the run's events are read one by one.
	 */
	public IVWSIMAnimationDP getAnimationDataProvider() throws VWException;
}
