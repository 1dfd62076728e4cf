/*
 * Starts the router and the VWSIMFixture services, then points the simulator's service port
 * setting at the fixture's engine registry. SimTool runs twice on one scenario file: first with
 * /r, which writes the run-time form into in/claim.xml, then with /n, which names the run. Only
 * the second run is counted on the engine, where it must appear once, prefixed with
 * SIMTOOL_TEST::, and completed. AutoTest then runs the run-time file written by the first pass
 * and must save exactly one non-empty file into out.
 */
package filenet.sim.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.sim.VWSIMFixture;
import filenet.sim.animationdp.test.AutoTest;
import filenet.vw.apps.VWRuntimeFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import simulator.ISimulator;
import simulator.scenario.BasicScenario;
import simulator.util.Properties;

/**
 * SimTool turns a scenario file into its run-time form and runs it on the simulation engine;
 * AutoTest runs a run-time scenario file, reads its events back and saves them.
 */
public class SimToolTest
{
	@Test
	public void runsAScenarioFileAndAutoTestReplaysIt() throws Exception
	{
		String router = VWRuntimeFixture.start();
		VWSIMFixture.args();
		Properties.getInstance().setProperty("simulator.serviceport", String.valueOf(VWSIMFixture.simPort));
		File dir = Files.createTempDirectory("simtool").toFile();
		File scenario = new File(dir, "claim.xml");
		VWSIMFixture.scenario(VWRuntimeFixture.logon("alice", "secret")).writeToFile(scenario.getPath());
		File runtime = new File(new File(dir, "in"), "claim.xml");
		// Creates the in folder that holds the run-time file SimTool writes.
		runtime.getParentFile().mkdir();
		String[] logon = { "/z=" + router, "/u=alice", "/p=secret" };

		new SimTool().run(new String[] { "/s=" + scenario, "/r=" + runtime, logon[0], logon[1], logon[2] });
		// The count is taken after the /r pass, so the check below sees only the scenario added by
		// the /n pass; all[runs] is taken as that newest entry.
		int runs = VWSIMFixture.engine.listScenarios().length;
		new SimTool().run(new String[] { "/s=" + scenario, "/n=Claim run", logon[0], logon[1], logon[2] });
		BasicScenario[] all = VWSIMFixture.engine.listScenarios();
		assertEquals(runs + 1, all.length);
		assertEquals("SIMTOOL_TEST::Claim run", all[runs].name);
		assertEquals(ISimulator.STATUS_COMPLETED, VWSIMFixture.engine.getScenarioSchedulerStatus(all[runs].id));

		AutoTest.getSimEngine("localhost", String.valueOf(VWSIMFixture.simPort));
		File out = new File(dir, "out");
		out.mkdir();
		// Runs the run-time file from in and saves its events into out; the numeric and boolean
		// arguments are passed as given.
		AutoTest test = new AutoTest(0, runtime.getPath(), out.getPath(), true, true, true, true);
		test.start();
		// Waits up to 60 seconds for the AutoTest thread before checking its results.
		test.join(60000);
		all = VWSIMFixture.engine.listScenarios();
		// The last scenario listed is taken to be the one AutoTest ran.
		assertEquals(ISimulator.STATUS_COMPLETED, VWSIMFixture.engine.getScenarioSchedulerStatus(all[all.length - 1].id));
		File[] saved = out.listFiles();
		assertEquals(1, saved.length);
		// saved under the name of the scenario file it ran
		assertEquals("claim.xml.dat", saved[0].getName());
		assertTrue(saved[0].length() > 0);
	}
}
