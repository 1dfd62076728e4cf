/*
 * Uses VWDesignerFixture to draw a workflow, writes it to a temporary .pep file, replaces it with
 * a new workflow, reads the file back and shows it. It then compares the name, field, steps, route
 * and extra map. A second test writes a new workflow, cuts the file to half its length, and
 * expects read to throw VWException. Each test gets a fresh designer and file, both released in
 * tearDown.
 */
package filenet.vw.toolkit.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Saving a drawn workflow to a local file and opening it again, as the designer's Save and Open do. */
public class VWDesignerFileTest
{
	private VWDesignerFixture designer;
	private File file;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		file = File.createTempFile("claims", ".pep");
	}

	@After
	public void tearDown()
	{
		designer.dispose();
		file.delete();
	}

	@Test(timeout = 60000)
	public void savedWorkflowOpensWithItsMapsStepsRoutesAndFields() throws Exception
	{
		VWWorkflowDefinition def = designer.newWorkflow();
		def.setName("Claims");
		def.createFieldUsingString("Amount", "0", VWFieldType.FIELD_TYPE_INT, false);
		VWMapDefinition main = def.getMainMap();
		VWMapNode step = designer.newStep(250, 50, "New General Step");
		designer.dragRoute(main.getStartStep(), step);
		designer.data.createMapDefinition(designer.workflowPane, "Review");

		FileOutputStream out = new FileOutputStream(file);
		designer.data.getWorkflowDefinition().write(out);
		out.close();
		// Replacing the shown workflow means the assertions below can only pass if the data came
		// from the file.
		designer.newWorkflow();

		FileInputStream in = new FileInputStream(file);
		designer.show(VWWorkflowDefinition.read(in));
		in.close();

		VWWorkflowDefinition opened = designer.data.getWorkflowDefinition();
		assertEquals("Claims", opened.getName());
		assertEquals(1, opened.getField("Amount").getFieldType());
		VWMapDefinition openedMain = opened.getMainMap();
		// The two steps are the launch step and the added general step.
		assertEquals(2, openedMain.getSteps().length);
		assertEquals(step.getName(), openedMain.getStep(step.getStepId()).getName());
		assertEquals(step.getStepId(), openedMain.getStartStep().getNextRoutes()[0].getDestinationStepId());
		assertNotNull(designer.data.getMapCache().get("Review", true));
		// After show, the active map is the main Workflow map, not Review.
		assertEquals("Workflow", designer.mapPane().getMapName());
	}

	@Test(timeout = 60000)
	public void cutOffWorkflowFileIsRefused() throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		designer.newWorkflow().write(out);
		out.close();
		RandomAccessFile cut = new RandomAccessFile(file, "rw");
		// Halving the length cuts the written definition part way through.
		cut.setLength(cut.length() / 2);
		cut.close();
		FileInputStream in = new FileInputStream(file);
		try {
			VWWorkflowDefinition.read(in);
			fail("read a cut-off workflow file");
		}
		catch (VWException expected) {
		}
		finally {
			in.close();
		}
	}
}
