/*
 * Builds a small workflow in a new designer and runs the message panel's validation on it. One
 * test draws a general step with no incoming route. It expects validation to fail and the results
 * dialog to list a level 1 error for that step and none for the routed step. It also expects Go To
 * to select the loose step on the map. The other test routes its only new step from the launch
 * step and expects validation to pass.
 */
package filenet.vw.toolkit.design.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.VWDesignerFixture;

import filenet.vw.toolkit.design.message.resources.VWResource;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Validating a drawn workflow: the designer's message panel lists what is wrong with it. */
public class VWDesignerValidateTest
{
	private VWDesignerFixture designer;
	private VWWorkflowDefinition def;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		def = designer.newWorkflow();
		def.setName("Claims");
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	/**
	 * Adds a general step at map coordinates x, y through the fixture's step menu.
	 */
	private VWMapNode newGeneralStep(int x, int y) throws Exception
	{
		return designer.newStep(x, y, "New General Step");
	}

	@Test(timeout = 60000)
	public void unconnectedStepIsReportedInTheResults() throws Exception
	{
		VWMapDefinition main = def.getMainMap();
		VWMapNode loose = newGeneralStep(250, 200);
		VWMapNode connected = newGeneralStep(250, 50);
		designer.dragRoute(main.getStartStep(), connected);

		// validateWorkflow returns false because the loose step has no incoming route; it is
		// called with true here, and the results dialog is then awaited.
		assertFalse(designer.messagePanel.validateWorkflow(true));

		VWValidationResultsDialog results = VWDesignerFixture.waitForWindow(VWValidationResultsDialog.class);
		JComboBox list = VWDesignerFixture.find(results.getContentPane(), JComboBox.class, null);
		int looseError = -1;
		// Scans every listed error, keeping the index of a level 1 error on the loose step and
		// failing if any level 1 error names the routed step.
		for (int i = 0; i < list.getItemCount(); i++) {
			VWValidationError error = (VWValidationError)list.getItemAt(i);
			if (error.getStepId() == loose.getStepId() && error.getLevel() == 1)
				looseError = i;
			assertTrue(error.getStepId() != connected.getStepId() || error.getLevel() != 1);
		}
		assertTrue(looseError >= 0);

		// Go To on the error selects the step it is about in the map
		list.setSelectedIndex(looseError);
		// The Go To button carries no label to match, so it is found by its tooltip text.
		button(results.getContentPane(), VWResource.s_goto).doClick(0);
		Object[] selected = designer.mapPane().getSelectedObjects();
		assertEquals(1, selected.length);
		assertSame(loose, selected[0]);
	}

	/**
	 * Depth-first search of root's component tree for the first JButton whose tooltip equals
	 * toolTip; returns null when none matches, and toolTip must not be null since equals is called
	 * on it.
	 */
	private static JButton button(Container root, String toolTip)
	{
		for (Component c : root.getComponents()) {
			if (c instanceof JButton && toolTip.equals(((JButton)c).getToolTipText()))
				return (JButton)c;
			if (c instanceof Container) {
				JButton found = button((Container)c, toolTip);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void connectedWorkflowIsValid() throws Exception
	{
		VWMapNode step = newGeneralStep(250, 50);
		designer.dragRoute(def.getMainMap().getStartStep(), step);
		// The only drawn step is routed from the launch step, so validation is expected to pass.
		assertTrue(designer.messagePanel.validateWorkflow(false));
	}
}
