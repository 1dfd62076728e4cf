package filenet.sim.appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.sim.VWSIMFixture;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.api.VWException;


import org.junit.Test;

/**
 * The sim API starts a simulation through VWSIMServlet (in Jetty) on the stand-in engine. The
 * servlet takes the user from the signed-in web session, which the client joins with its session
 * cookie (the sessionId setting of the content factory).
 */
public class VWSIMServletTest
{
	@Test
	public void startsASimulationAndSeesItComplete() throws Exception
	{
		// The two tests differ only in the second argument passed to the fixture, "run" here and
		// "done" below.
		IVWSIMSimulation simulation = VWSIMFixture.run(VWScenarioDefinitionTest.newScenario(), "run", "localhost", 1);
		assertEquals(4, simulation.getStatus());
	}

	@Test
	public void aCompletedSimulationCannotBeStopped() throws Exception
	{
		IVWSIMSimulation simulation = VWSIMFixture.run(VWScenarioDefinitionTest.newScenario(), "done", "localhost", 1);
		try
		{
			simulation.stop();
			// fail() throws an AssertionError, not a VWException, so the catch below does not
			// swallow it; the test passes only when stop() throws.
			fail();
		}
		catch (VWException e)
		{
			// Only part of the message is matched, so the wording around "already completed" may
			// change.
			assertTrue(e.getMessage().indexOf("already completed") >= 0);
		}
	}
}
