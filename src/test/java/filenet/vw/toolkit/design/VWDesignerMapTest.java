/*
 * Drives a new designer for each test through a fixture and checks the workflow definition it
 * edits. The tests cover the main map's launch step, general, submap and component steps added by
 * menu label at map coordinates, and routes dragged between steps. They also cover pasting step
 * XML from the system clipboard and route conditions built in the property pane. Assertions read
 * the definition rather than the drawing. Calls that paste or open a modal dialog run on the Swing
 * event thread, the dialog one through invokeLater so the test thread can wait for the window.
 */
package filenet.vw.toolkit.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.design.mapui.dialog.VWNewMapDialog;
import filenet.vw.toolkit.design.property.routes.VWFieldPanel;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drawing a workflow map in the designer: steps from the map's context menu, routes dragged between them, submaps. */
public class VWDesignerMapTest
{
	/**
	 * Fixture around the designer window and its panes; created in setUp and disposed in tearDown,
	 * so no state passes from one test to the next.
	 */
	private VWDesignerFixture designer;
	/**
	 * The workflow definition the designer edits; steps and routes drawn in the designer are read
	 * back from it.
	 */
	private VWWorkflowDefinition def;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		def = designer.newWorkflow();
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	/**
	 * Each test fails once it runs past 60 seconds, so a dialog left open ends the test instead of
	 * hanging the run.
	 */
	@Test(timeout = 60000)
	public void newWorkflowShowsMainMapWithLaunchStep() throws Exception
	{
		// A new workflow opens on its main map, named "Workflow", which holds only the launch step
		// and is editable in the map cache.
		assertEquals("Workflow", designer.mapPane().getMapName());
		VWMapNode[] steps = def.getMainMap().getSteps();
		assertEquals(1, steps.length);
		assertEquals(VWStepUtils.LAUNCH_STEP, VWStepUtils.getStepType(steps[0]));
		assertTrue(designer.data.getMapCache().isEditable("Workflow"));
	}

	@Test(timeout = 60000)
	public void drawGeneralStepsJoinedByRoutes() throws Exception
	{
		VWMapDefinition main = def.getMainMap();
		VWMapNode first = designer.newStep(250, 50, "New General Step");
		VWMapNode second = designer.newStep(450, 50, "New General Step");
		// Three steps: the launch step plus the two just added.
		assertEquals(3, main.getSteps().length);
		assertTrue(VWStepUtils.isGeneralStep(VWStepUtils.getStepType(first)));

		// A route is drawn by dragging from its source step to its destination, so the second drag
		// chains the first step to the second.
		designer.dragRoute(main.getStartStep(), first);
		designer.dragRoute(first, second);

		VWRouteDefinition[] fromLaunch = main.getStartStep().getNextRoutes();
		assertEquals(1, fromLaunch.length);
		assertEquals(first.getStepId(), fromLaunch[0].getDestinationStepId());
		assertEquals(second.getStepId(), first.getNextRoutes()[0].getDestinationStepId());
		// Drawing leaves the workflow pane marked dirty.
		assertTrue(designer.workflowPane.getIsDirty());
	}

	@Test(timeout = 60000)
	public void routeIsNotDrawnOntoTheLaunchStepOrTwiceBetweenTheSameSteps() throws Exception
	{
		VWMapDefinition main = def.getMainMap();
		VWMapNode step = designer.newStep(250, 50, "New General Step");
		// A route dragged into the launch step is refused, and the step then has no routes at all:
		// getNextRoutes returns null, not an empty array.
		designer.dragRoute(step, main.getStartStep());
		assertNull(step.getNextRoutes());

		// Dragging the same route twice still leaves one route out of the launch step.
		designer.dragRoute(main.getStartStep(), step);
		designer.dragRoute(main.getStartStep(), step);
		assertEquals(1, main.getStartStep().getNextRoutes().length);
	}

	@Test(timeout = 60000)
	public void pastedLaunchStepIsSkippedAndTheOtherStepsArePasted() throws Exception
	{
		VWMapDefinition main = def.getMainMap();
		VWMapNode step = designer.newStep(250, 50, "New General Step");
		// The clipboard text is the launch step's XML followed by the general step's XML; pasting
		// must skip the launch step and add the general one.
		StringBuffer xml = new StringBuffer();
		main.getStartStep().toXML(xml);
		step.toXML(xml);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(xml.toString()), null);

		// invokeAndWait returns only after the paste has run on the event thread, so the steps can
		// be read right after.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { designer.mapPane().pasteCopiedItems(new Point(300, 300)); } });
		VWMapNode[] steps = main.getSteps();
		// The pasted step is taken to be the last in the map's step list.
		VWMapNode pasted = steps[steps.length - 1];
		assertEquals(VWStepUtils.getStepType(step), VWStepUtils.getStepType(pasted));
		// the pasted general step is shown and selected
		assertEquals(pasted, designer.data.getSelectionChangeEventNotifier().getSelectedObjects()[0]);
	}

	@Test(timeout = 60000)
	public void routeConditionOnAStringFieldQuotesTheValue() throws Exception
	{
		// The field is created with an empty value before the definition is shown again, so the
		// condition panel's field combo lists it as "Status (String)".
		def.createFieldUsingString("Status", "", VWFieldType.FIELD_TYPE_STRING, false);
		designer.show(def);
		VWMapNode step = designer.newStep(250, 50, "New General Step");
		designer.dragRoute(def.getMainMap().getStartStep(), step);
		// the new route is selected, so the property pane shows its condition
		VWFieldPanel fields = VWDesignerFixture.find(designer.propertyPane, VWFieldPanel.class, null);
		// doClick(0) clicks the button without holding it pressed.
		VWDesignerFixture.find(designer.propertyPane, JRadioButton.class, "Conditional Routing").doClick(0);
		JComboBox field = VWDesignerFixture.findComboListing(fields, "Status (String)");
		field.setSelectedItem("Status (String)");
		VWDesignerFixture.find(fields, JTextField.class, null).setText("Open");
		VWDesignerFixture.find(designer.propertyPane, JButton.class, "Insert Expression").doClick(0);
		// With field Status and value Open, the inserted expression wraps the string value in
		// double quotes.
		assertEquals("Status = \"Open\"", def.getMainMap().getStartStep().getNextRoutes()[0].getCondition());
	}

	@Test(timeout = 60000)
	public void submapAndSubmapStepCallingIt() throws Exception
	{
		// newMap opens the modal New Map dialog, so it runs later on the event thread while the
		// test thread waits for the dialog instead of blocking on it.
		SwingUtilities.invokeLater(new Runnable() { public void run() { designer.workflowPane.newMap(); } });
		VWNewMapDialog dialog = VWDesignerFixture.waitForWindow(VWNewMapDialog.class);
		VWDesignerFixture.find(dialog.getContentPane(), JTextField.class, null).setText("Review");
		VWDesignerFixture.find(dialog.getContentPane(), JButton.class, "OK").doClick(0);
		VWRuntimeFixture.flush();
		VWMapDefinition submap = def.getMap("Review");
		assertNotNull(submap);
		assertNotNull(designer.data.getMapCache().get("Review", true));

		// Back on the main map, the submap step is drawn there and is then pointed at Review.
		designer.gotoMap("Workflow");
		assertEquals("Workflow", designer.mapPane().getMapName());
		// A submap step is created as a compound step, so the cast holds.
		VWCompoundStepDefinition call = (VWCompoundStepDefinition)designer.newStep(250, 150, "New Submap Step");
		assertEquals(VWStepUtils.SUBMAP_STEP, VWStepUtils.getStepType(call));
		// the new step is selected, so the property pane shows its submap list
		JComboBox maps = VWDesignerFixture.findComboListing(designer.propertyPane, "Review");
		maps.setSelectedItem("Review");
		// Choosing Review in the combo writes it into the step's first instruction, the call read
		// back here.
		assertEquals("Review", VWInstruction.CallInstructionGetSubmap(call.getInstructions()[0]));
	}

	@Test(timeout = 60000)
	public void componentStep() throws Exception
	{
		// A component step is also created as a compound step.
		VWMapNode step = designer.newStep(250, 250, "New Component Step");
		assertTrue(step instanceof VWCompoundStepDefinition);
		assertEquals(VWStepUtils.COMPONENT_STEP, VWStepUtils.getStepType(step));
	}
}
