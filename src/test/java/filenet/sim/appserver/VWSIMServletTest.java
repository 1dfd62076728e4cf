package filenet.sim.appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import filenet.sim.VWSIMFixture;
import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioDefinitionTest;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;

import java.io.ByteArrayOutputStream;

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
		VWSIMFixture.args();
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		VWScenarioDefinitionTest.newScenario().write(xml);
		IVWIDMDocument doc = VWSIMFixture.file("Simulation", "/", "run", xml.toByteArray());
		IVWSIMSimulation simulation = new VWSIMSession().createSimulation("run", "", "localhost", 1, (IVWSIMScenario) null,
			VWSIMFixture.library().getId(), doc.getId());
		simulation.start();
		for (int i = 0; i < 100 && simulation.getStatus() != 4; i++)
		{
			Thread.sleep(100);
			simulation.refresh();
		}
		assertEquals(4, simulation.getStatus());
	}

	@Test
	public void aCompletedSimulationCannotBeStopped() throws Exception
	{
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		VWScenarioDefinitionTest.newScenario().write(xml);
		IVWIDMDocument doc = VWSIMFixture.file("Simulation", "/", "done", xml.toByteArray());
		IVWSIMSimulation simulation = new VWSIMSession().createSimulation("done", "", "localhost", 1, (IVWSIMScenario) null,
			VWSIMFixture.library().getId(), doc.getId());
		simulation.start();
		for (int i = 0; i < 100 && simulation.getStatus() != 4; i++)
		{
			Thread.sleep(100);
			simulation.refresh();
		}
		try
		{
			simulation.stop();
			fail();
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage().indexOf("already completed") >= 0);
		}
	}
}
