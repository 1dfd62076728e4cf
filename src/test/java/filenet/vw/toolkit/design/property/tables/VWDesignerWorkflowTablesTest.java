package filenet.vw.toolkit.design.property.tables;

import static org.junit.Assert.assertEquals;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.design.property.dialog.VWWorkflowPropertiesDialog;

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
		// The Milestones table is found by its model's type, so the lookup does not depend on
		// where the table sits in the dialog.
		VWMilestonesTableModel milestones = (VWMilestonesTableModel)VWRuntimeFixture.first(dialog.getContentPane(), JTable.class,
			t -> t.getModel() instanceof VWMilestonesTableModel).getModel();
		// Milestones are listed in the order setUp created them, so "Approved" starts at row 1.
		assertEquals("Approved", milestones.getItemAt(1).getName());
		// The moves go through the table model, but the checks read the workflow definition, so
		// each move must reach def itself.
		milestones.up(1);
		assertEquals("Approved", def.getMilestones()[0].getName());
		assertEquals("Received", def.getMilestones()[1].getName());
		milestones.down(0);
		assertEquals("Received", def.getMilestones()[0].getName());
		assertEquals("Approved", def.getMilestones()[1].getName());
	}
}
