/*
 * Exercises designer property table models against a fresh workflow that `setUp` creates with two
 * milestones, and that `tearDown` disposes along with the designer. One test reorders milestones
 * through the table inside the Workflow Properties dialog. The others build attribute,
 * create-workflow assignment and database parameter models directly, passing null property data to
 * the last two. Each test checks that edits, moves and deletes reach the underlying definition or
 * instruction at once, and how many table model events they fire.
 */
package filenet.vw.toolkit.design.property.tables;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.design.property.dialog.VWWorkflowPropertiesDialog;
import filenet.vw.toolkit.utils.VWInstruction;

import java.util.Vector;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Milestones reordered in the Milestones table of the designer's Workflow Properties. */
public class VWDesignerWorkflowTablesTest
{
	private VWDesignerFixture designer;
	private VWWorkflowDefinition def;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		def = designer.newWorkflow();
		// Milestones are created in order Received then Approved, so Approved starts at index 1.
		def.createMilestone("Received");
		def.createMilestone("Approved");
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	@Test(timeout = 60000)
	public void movedMilestonesKeepTheirNewOrderInTheWorkflow() throws Exception
	{
		designer.propertyPane.showWorkflowProperties(true);
		VWWorkflowPropertiesDialog dialog = VWDesignerFixture.waitForWindow(VWWorkflowPropertiesDialog.class);
		// Picks the first table in the dialog whose model is the milestones model.
		VWMilestonesTableModel milestones = (VWMilestonesTableModel)VWRuntimeFixture.first(dialog.getContentPane(), JTable.class,
			t -> t.getModel() instanceof VWMilestonesTableModel).getModel();
		assertEquals("Approved", milestones.getItemAt(1).getName());
		// `up(1)` swaps rows 1 and 0, and the workflow definition's milestone order changes with
		// it. `down(0)` then swaps them back.
		milestones.up(1);
		assertEquals("Approved", def.getMilestones()[0].getName());
		assertEquals("Received", def.getMilestones()[1].getName());
		milestones.down(0);
		assertEquals("Received", def.getMilestones()[0].getName());
		assertEquals("Approved", def.getMilestones()[1].getName());
	}

	@Test(timeout = 60000)
	public void attributesTableTellsItsListenersWhenTheStepGoes() throws Exception
	{
		VWMapNode launch = def.getMainMap().getStartStep();
		// An Owner attribute value on the launch step makes it the first row after `reinitialize`.
		launch.getAttributeInfo().setFieldValue("Owner", "alice");
		VWAttributesTableModel attributes = new VWAttributesTableModel(designer.data, launch);
		attributes.reinitialize();
		assertEquals("Owner", attributes.getValueAt(0, 0));
		final Vector events = new Vector();
		attributes.addTableModelListener(e -> events.addElement(e));
		// Clearing the selected step must fire exactly one event to listeners, and the model still
		// reports one row.
		attributes.setSelectedStep(null);
		assertEquals(1, attributes.getRowCount());
		assertEquals(1, events.size());
	}

	@Test(timeout = 60000)
	public void createWorkflowAssignmentsEditedWithoutPropertyDataReachTheInstruction() throws Exception
	{
		VWInstructionDefinition create = def.getMainMap().createCompoundStep("Spawn").createCreateInstruction("", null);
		// With null property data, edits must still be written into the instruction.
		VWCreateWorkflowInstructionAssignmentTableModel assignments = new VWCreateWorkflowInstructionAssignmentTableModel(null, create);
		final Vector events = new Vector();
		assignments.addTableModelListener(e -> events.addElement(e));
		// Three edits to row 0 give three events. The second name replaces the first in place and
		// leaves the expression as it was.
		assignments.setValueAt("\"x\"", 0, VWCreateWorkflowInstructionAssignmentTableModel.COL_EXPRESSION);
		assignments.setValueAt("Subject", 0, VWCreateWorkflowInstructionAssignmentTableModel.COL_NAME);
		assignments.setValueAt("Title", 0, VWCreateWorkflowInstructionAssignmentTableModel.COL_NAME);
		assertEquals(3, events.size());
		assertEquals("Title", VWInstruction.CreateInstructionGetAssignments(create)[0][0]);
		assertEquals("\"x\"", VWInstruction.CreateInstructionGetAssignments(create)[0][1]);
		assignments.setValueAt("\"y\"", 0, VWCreateWorkflowInstructionAssignmentTableModel.COL_EXPRESSION);
		assertEquals(4, events.size());
		assertEquals("\"y\"", VWInstruction.CreateInstructionGetAssignments(create)[0][1]);
		// Setting a name on row 1 appends a second assignment. `up(1)` then `down(0)` swap it to
		// the top and back.
		assignments.setValueAt("Owner", 1, VWCreateWorkflowInstructionAssignmentTableModel.COL_NAME);
		assignments.up(1);
		assertEquals("Owner", VWInstruction.CreateInstructionGetAssignments(create)[0][0]);
		assignments.down(0);
		assertEquals("Title", VWInstruction.CreateInstructionGetAssignments(create)[0][0]);
		// Deleting row 0 leaves only the Owner assignment, now at index 0.
		assignments.deleteItem(0);
		assertEquals(1, VWInstruction.CreateInstructionGetAssignments(create).length);
		assertEquals("Owner", VWInstruction.CreateInstructionGetAssignments(create)[0][0]);
	}

	@Test(timeout = 60000)
	public void databaseParametersEditedWithoutPropertyDataReachTheInstruction() throws Exception
	{
		VWInstructionDefinition execute = def.getMainMap().createCompoundStep("Store").createDatabaseExecuteInstruction("", "", new String[] {});
		// As with the assignments model, null property data must not stop edits from reaching the
		// instruction.
		VWDBExecuteParametersTableModel parameters = new VWDBExecuteParametersTableModel(null, execute);
		final Vector events = new Vector();
		parameters.addTableModelListener(e -> events.addElement(e));
		// Two edits to the same row fire two events, and the second value replaces the first.
		parameters.setValueAt("Amount", 0, VWDBExecuteParametersTableModel.COL_PARAMETER);
		parameters.setValueAt("Total", 0, VWDBExecuteParametersTableModel.COL_PARAMETER);
		assertEquals(2, events.size());
		// Row 1 adds a second parameter. The moves and the delete then show up in the
		// instruction's parameter list in the same order as in the table.
		parameters.setValueAt("Owner", 1, VWDBExecuteParametersTableModel.COL_PARAMETER);
		parameters.up(1);
		assertEquals("Owner", VWInstruction.DatabaseExecuteInstructionGetParameters(execute)[0]);
		parameters.down(0);
		assertEquals("Total", VWInstruction.DatabaseExecuteInstructionGetParameters(execute)[0]);
		parameters.deleteItem(0);
		assertEquals(1, VWInstruction.DatabaseExecuteInstructionGetParameters(execute).length);
		assertEquals("Owner", VWInstruction.DatabaseExecuteInstructionGetParameters(execute)[0]);
	}
}
