/*
 * Transfers two workflows built by dated that differ only in the mode of the launch step's Due
 * parameter: Dated is in-out and DatedView is in only. One launch step element has Due set and the
 * other is left unset. A single text field bound to Due is pointed at the first element and then
 * rebound to the second. Each time it must show that element's own value and editability, with
 * nothing carried over from the earlier binding.
 */
package filenet.vw.toolkit.runtime.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.runtime.step.beans.VWTextField;

import java.util.Date;

import org.junit.Test;

/**
 * A step panel's field bound to one step and then to another.
 */
public class VWPanelComponentInfoTest
{
	@Test(timeout = 60000)
	public void aFieldBoundToAnotherStepShowsThatStepsValueAndProtection() throws Exception
	{
		VWRuntimeFixture.transfer(dated("Dated", VWModeType.MODE_TYPE_IN_OUT));
		VWRuntimeFixture.transfer(dated("DatedView", VWModeType.MODE_TYPE_IN));
		VWSession alice = VWRuntimeFixture.logon("alice", "secret");
		VWStepElement first = alice.createWorkflow("Dated");
		// The epoch gives Due a non-empty text, so the empty text after the rebind proves the old
		// value was replaced.
		first.setParameterValue("Due", new Date(0), false);
		VWStepElement second = alice.createWorkflow("DatedView");

		VWTextField due = new VWTextField();
		due.setParameterName("Due");
		due.setStepElement(first);
		assertTrue(due.getText().length() > 0);
		assertTrue(due.isEditable());

		// The second step's Due is empty and read-only.
		due.setStepElement(second);
		assertEquals("", due.getText());
		assertFalse(due.isEditable());
		alice.logoff();
	}

	/**
	 * Builds an unsaved definition with a time field Due, which has an empty initial expression,
	 * and a launch-step parameter Due of the given mode mapped to that field. The caller transfers
	 * the definition.
	 */
	private static VWWorkflowDefinition dated(String name, int mode) throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName(name);
		def.createFieldUsingString("Due", "", VWFieldType.FIELD_TYPE_TIME, false);
		def.getLaunchStep().createParameter("Due", mode, "Due", VWFieldType.FIELD_TYPE_TIME, false);
		return def;
	}
}
