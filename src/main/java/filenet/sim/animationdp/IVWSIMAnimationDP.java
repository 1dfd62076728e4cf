package filenet.sim.animationdp;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWException;

/**
 * The animation data provider: hands out, one by one, the events a simulation produced, while
 * they are still being retrieved from the engine or from saved files.
 */
public interface IVWSIMAnimationDP
{
	/** Returns the next event, waiting for it while retrieval goes on; null after the last one. */
	public IVWSIMEvent getEvent() throws VWException;

	/** Starts again from the first event. */
	public void restart() throws VWException;

	/**
	 * After retrieval ends, retrievalFinished is true and getEvent no longer waits for more
	 * events.
	 */
	public void stopRetrieval() throws VWException;

	public boolean retrievalFinished();

	public boolean isTimedOut();

	/**
	 * The scenario the simulation ran, so that events can be played back with its definition.
	 */
	public VWScenarioDefinition getScenarioDefinition();

	/** Saves the scenario and the retrieved events so that they can be played again. */
	public void writeToFiles(String scenarioDefinitionFileName, String eventBufferFileName) throws VWException;

	public void releaseResources();
}
