package filenet.sim.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;

import java.util.Date;

import org.junit.Test;

public class VWScenarioDefinitionTest
{
	/** A scenario of one workflow (launch, Review, then Pay or Reject by weight) with one arrival. */
	public static VWScenarioDefinition newScenario() throws Exception
	{
		VWWorkflowDefinition wf = new VWWorkflowDefinition();
		wf.setName("Claims");
		VWMapDefinition map = wf.getMainMap();
		VWStepDefinition review = map.createStep("Review");
		VWStepDefinition pay = map.createStep("Pay");
		VWStepDefinition reject = map.createStep("Reject");
		map.getStartStep().createRoute(review.getStepId());
		review.createRoute(pay.getStepId());
		review.createRoute(reject.getStepId());

		VWScenarioDefinition scenario = new VWScenarioDefinition();
		scenario.setName("Claims scenario");
		scenario.setStartTime(new Date(1700000000000L));
		scenario.createResource("jdoe", 1, 1, 60.0, 1.0f);
		VWScenarioWorkflowDefinition swf = scenario.importWorkflow(wf);
		VWScenarioStepSettings settings = swf.getStepSettings(map.getName(), review.getStepId());
		settings.setDuration(new VWScenarioTimeDuration("20", 2));
		VWRouteDefinition[] routes = review.getNextRoutes();
		settings.setRouteWeight(routes[0].getRouteId(), 70);
		settings.setRouteWeight(routes[1].getRouteId(), 30);
		swf.createArrival("Morning", new VWScenarioTimeDuration("0", 1),
			new VWScenarioArrivalOccurrence(1, "2", "5", new VWScenarioTimeDuration("30", 2), null), null, null);
		return scenario;
	}

	@Test
	public void savedScenarioReadsBackTheSame() throws Exception
	{
		StringBuffer saved = new StringBuffer();
		newScenario().toXML(saved);
		VWScenarioDefinition read = VWScenarioDefinition.read(saved.toString());
		StringBuffer again = new StringBuffer();
		read.toXML(again);
		assertEquals(saved.toString(), again.toString());
		assertEquals(1, read.getWorkflow("Claims").getArrivals(3).length);
	}

	@Test
	public void arrivalWithoutCountIsReported() throws Exception
	{
		VWScenarioDefinition scenario = newScenario();
		scenario.getWorkflow("Claims").createArrival("NoCount", new VWScenarioTimeDuration("0", 1),
			new VWScenarioArrivalOccurrence(1, "", null, new VWScenarioTimeDuration("30", 2), null), null, null);
		VWScenarioValidationError[] errors = scenario.validate(null, false, true);
		boolean reported = false;
		for (int i = 0; errors != null && i < errors.length; i++)
			reported |= errors[i].getErrorType() == VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL;
		assertTrue(reported);
	}
}
