package filenet.vw.toolkit.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VWStepUtilsTest
{
	@Test
	public void isSameStepKeepsToTheGroupAsked()
	{
		// a user step is no system step
		assertFalse(VWStepUtils.isSameStep(VWStepUtils.SYSTEM_STEP, VWStepUtils.USER_STEP, VWStepUtils.USER_STEP));
		// Under the system group, a start system step and a system step count as the same.
		assertTrue(VWStepUtils.isSameStep(VWStepUtils.SYSTEM_STEP, VWStepUtils.START_SYSTEM_STEP, VWStepUtils.SYSTEM_STEP));
		// 15, as the property tabs pass it, still takes in every group
		assertTrue(VWStepUtils.isSameStep(15, VWStepUtils.USER_STEP, VWStepUtils.QUEUE_STEP));
		// Under 15, a component step matches a start component step, just as a user step matches a
		// queue step above.
		assertTrue(VWStepUtils.isSameStep(15, VWStepUtils.COMPONENT_STEP, VWStepUtils.START_COMPONENT_STEP));
	}
}
