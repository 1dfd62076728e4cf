/*
 * Runs a scenario on a Simulator engine created inside the test and reads the run back through
 * VWSIMAnimationDP. The first test drains events until one reports the run finished, then checks
 * that run's statistics against the scenario's ten arrivals and its Review, Pay and Reject steps.
 * The second test lets the provider retrieve every event, then expects writeToFiles to throw a
 * VWException for a file whose folder does not exist. Both tests build the engine from the same
 * address string and release its RMI export in finally.
 */
package filenet.sim.animationdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.api.VWException;

import java.io.File;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import simulator.Simulator;
import simulator.scenario.BasicScenario;

public class VWSIMAnimationDPTest
{
	@Test
	public void playsASimulationRunToItsEnd() throws Exception
	{
		StringBuffer xml = new StringBuffer();
		VWScenarioDefinitionTest.newScenario().toXML(xml);
		Simulator engine = new Simulator("localhost:32799");
		try
		{
			BasicScenario scenario = engine.newScenario("localhost", 1, "run", "tester", xml.toString(), null);
			IVWSIMAnimationDP dp = new VWSIMAnimationDP(engine, scenario);
			IVWSIMEvent event;
			// The loop body is empty: each pass only reads the next event, and event keeps the
			// last one read, the finished event whose statistics follow.
			while ((event = dp.getEvent()) != null && !event.finished())
				;
			IVWSIMStatistics stats = event.getStatistics();
			assertEquals(10, stats.getAllLaunchedWorkflowCount());
			assertEquals(10, stats.getAllCompletedWorkflowCount());
			assertEquals(Simulator.STATUS_COMPLETED, engine.getScenarioSchedulerStatus(scenario.id));
			IVWSIMStepStats[] steps = stats.getWorkClassesStats()[0].getMapsStats()[0].getStepsStats();
			int paidOrRejected = 0;
			for (int i = 0; i < steps.length; i++)
			{
				if (steps[i].getStepName().equals("Review"))
					assertEquals(20 * 60 * 1000, steps[i].getAvgProcessingTime());
				if (steps[i].getStepName().equals("Pay") || steps[i].getStepName().equals("Reject"))
					paidOrRejected += steps[i].getCompletedWorkItemCount();
			}
			// Each of the ten items leaves Review for either Pay or Reject, so the two completed
			// counts add up to 10 whatever the split.
			assertEquals(10, paidOrRejected);
			assertTrue(stats.getUsersStats()[0].getAssignedWorkItemCount() > 0);
		}
		finally
		{
			// Force-unexports the engine even if calls are still in progress, whether the
			// assertions passed or not.
			UnicastRemoteObject.unexportObject(engine, true);
		}
	}

	@Test
	public void savingEventsToAMissingFolderFails() throws Exception
	{
		StringBuffer xml = new StringBuffer();
		VWScenarioDefinitionTest.newScenario().toXML(xml);
		Simulator engine = new Simulator("localhost:32799");
		try
		{
			IVWSIMAnimationDP dp = new VWSIMAnimationDP(engine, engine.newScenario("localhost", 1, "run", "tester", xml.toString(), null));
			// Polls every 100 ms with no time limit, so the test hangs if retrieval never
			// finishes.
			while (!dp.retrievalFinished())
				Thread.sleep(100);
			// The temporary folder exists, but its child "missing" is never created, so run.dat
			// has no parent folder.
			File missing = new File(Files.createTempDirectory("anim").toFile(), "missing");
			try
			{
				dp.writeToFiles(null, new File(missing, "run.dat").getPath());
				fail("saved into a missing folder");
			}
			catch (VWException e)
			{
			}
		}
		finally
		{
			UnicastRemoteObject.unexportObject(engine, true);
		}
	}
}
