/*
 * Builds scenario definitions in memory and checks that they survive being written to XML and read
 * back, that validation reports an arrival with an empty count, and that end times given as an
 * offset or a duration resolve to absolute dates once the scenario is validated. The no-argument
 * newScenario delegates to the three-argument form with the workflow from claims, and most tests
 * start from it and then add an arrival or an end time. The last test checks simulation options
 * separately, through the XML handler's parser.
 */
package filenet.sim.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class VWScenarioDefinitionTest
{
	/** A scenario of one workflow (launch, Review, then Pay or Reject by weight) with one arrival. */
	public static VWScenarioDefinition newScenario() throws Exception
	{
		return newScenario(claims("Claims"), "Claims scenario", new String[] { "jdoe" });
	}

	/** A workflow: launch, Review, then Pay or Reject. */
	public static VWWorkflowDefinition claims(String name) throws Exception
	{
		VWWorkflowDefinition wf = new VWWorkflowDefinition();
		wf.setName(name);
		VWMapDefinition map = wf.getMainMap();
		VWStepDefinition review = map.createStep("Review");
		map.getStartStep().createRoute(review.getStepId());
		review.createRoute(map.createStep("Pay").getStepId());
		review.createRoute(map.createStep("Reject").getStepId());
		return wf;
	}

	/**
	 * A scenario of the workflow with these resources: ten arrivals (two every half hour), Review
	 * takes 20 minutes, 70 of 100 go on to Pay, the rest to Reject.
	 */
	public static VWScenarioDefinition newScenario(VWWorkflowDefinition wf, String name, String[] resources) throws Exception
	{
		VWScenarioDefinition scenario = new VWScenarioDefinition();
		scenario.setName(name);
		// A fixed start instant, so that end times computed from it can be checked;
		// endTimesValidateToTheirDates rebuilds the same instant from the same literal.
		scenario.setStartTime(new Date(1700000000000L));
		for (int i = 0; i < resources.length; i++)
			scenario.createResource(resources[i], 1, 1, 60.0, 1.0f);
		VWScenarioWorkflowDefinition swf = scenario.importWorkflow(wf);
		VWMapDefinition map = wf.getMainMap();
		VWMapNode[] steps = map.getSteps();
		VWMapNode review = null;
		for (int i = 0; i < steps.length; i++)
			if ("Review".equals(steps[i].getName()))
				review = steps[i];
		// If the workflow has no step named Review, review stays null and this line throws a
		// NullPointerException; claims always creates one.
		VWScenarioStepSettings settings = swf.getStepSettings(map.getName(), review.getStepId());
		settings.setDuration(new VWScenarioTimeDuration("20", 2));
		VWRouteDefinition[] routes = review.getNextRoutes();
		// The weights go to the first and second routes in the order getNextRoutes returns them,
		// 70 and 30 out of 100.
		settings.setRouteWeight(routes[0].getRouteId(), 70);
		settings.setRouteWeight(routes[1].getRouteId(), 30);
		swf.createArrival("Morning", new VWScenarioTimeDuration("0", 1),
			new VWScenarioArrivalOccurrence(1, "2", "5", new VWScenarioTimeDuration("30", 2), null), null, null);
		return scenario;
	}

	@Test
	public void savedScenarioReadsBackTheSame() throws Exception
	{
		VWScenarioDefinition scenario = newScenario();
		scenario.setEndTime(new VWScenarioTimeOffset("2", 5, 3600));
		StringBuffer saved = new StringBuffer();
		// The XML written from the read copy must match this text exactly, so any value lost or
		// changed by read fails the first assertion.
		scenario.toXML(saved);
		VWScenarioDefinition read = VWScenarioDefinition.read(saved.toString());
		StringBuffer again = new StringBuffer();
		read.toXML(again);
		assertEquals(saved.toString(), again.toString());
		// Only the Morning arrival exists, so exactly one is expected back.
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
		// errors may be null, so the loop checks for that first; the OR makes any single arrival
		// error enough.
		for (int i = 0; errors != null && i < errors.length; i++)
			reported |= errors[i].getErrorType() == VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL;
		assertTrue(reported);
	}

	@Test
	public void arrivalWithMarkupInNameAndCountReadsBack() throws Exception
	{
		VWScenarioDefinition scenario = newScenario();
		scenario.getWorkflow("Claims").createArrival("Calls & Letters", new VWScenarioTimeDuration("0", 1),
			new VWScenarioArrivalOccurrence(1, "2", "min(5, len(\"claims\"))", new VWScenarioTimeDuration("30", 2), null), null, null);
		StringBuffer saved = new StringBuffer();
		scenario.toXML(saved);
		Object[] arrivals = VWScenarioDefinition.read(saved.toString()).getWorkflow("Claims").getArrivals(3);
		VWScenarioArrivalDefinition calls = null;
		// If no arrival has that name, calls stays null and the assertion below throws a
		// NullPointerException rather than failing.
		for (int i = 0; i < arrivals.length; i++)
			if ("Calls & Letters".equals(((VWScenarioArrivalDefinition) arrivals[i]).getName()))
				calls = (VWScenarioArrivalDefinition) arrivals[i];
		assertEquals("min(5, len(\"claims\"))", calls.getOccurrence().getMaxCount());
	}

	@Test
	public void endTimesValidateToTheirDates() throws Exception
	{
		VWScenarioDefinition scenario = newScenario();
		scenario.setEndTime(new VWScenarioTimeOffset("1", 4, 0));
		// The absolute end time is read only after validate, which is the call this test expects
		// to compute it.
		scenario.validate(null, false, true);
		Calendar end = Calendar.getInstance();
		end.setTime(scenario.getAbsoluteEndTime());
		Calendar start = Calendar.getInstance();
		start.setTime(new Date(1700000000000L));
		// One day after the start, in the default time zone; the end must fall on that day at hour
		// 0.
		start.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(start.get(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, end.get(Calendar.HOUR_OF_DAY));

		// A fractional duration ("1.5") must still give an end after the start.
		scenario.setEndTime(new VWScenarioTimeDuration("1.5", 3));
		scenario.validate(null, false, true);
		assertTrue(scenario.getAbsoluteEndTime().after(new Date(1700000000000L)));
	}

	@Test
	public void simulationOptionsReadBack() throws Exception
	{
		StringBuffer xml = new StringBuffer();
		new VWSIMXMLOptions("{0F1E}", null, "sys", 1, "run", 2, "WORKPLACE", null).toXML(xml);
		assertEquals("{0F1E}", VWSIMSimulationXMLHandler.parseXMLSimulationOptions(xml.toString()).getLibraryId());
		// The newline and tab between elements check that the parser skips whitespace and still
		// finds the region attribute.
		VWSIMXMLOptions indented = VWSIMSimulationXMLHandler.parseXMLSimulationOptions(
			"<options>\n\t<simulation system=\"sys\" name=\"run\" region=\"3\"/>\n</options>");
		assertEquals(3, indented.getRegion());
	}
}
