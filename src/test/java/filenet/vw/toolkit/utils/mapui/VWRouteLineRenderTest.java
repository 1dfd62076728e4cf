/*
 * A designer fixture opens a new workflow before each test and is disposed after it. The test
 * places two general steps on one row at x 250 and 450, drags a route between them, and hit-tests
 * the route's UI at points measured from the source step's image center.
 */
package filenet.vw.toolkit.utils.mapui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.VWDesignerFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VWRouteLineRenderTest
{
	private VWDesignerFixture designer;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		designer.newWorkflow();
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	@Test(timeout = 60000)
	public void horizontalRouteIsHitOnlyBetweenItsSteps() throws Exception
	{
		VWMapNode first = designer.newStep(250, 50, "New General Step");
		VWMapNode second = designer.newStep(450, 50, "New General Step");
		designer.dragRoute(first, second);

		VWBaseRouteUI route = designer.mapPane().findRoute(first.getNextRoutes()[0]);
		Point src = route.getSrcStep().getImageCenterLocation();
		// 100 to the right of the source center falls between the two steps, which were placed 200
		// apart.
		assertTrue(route.contains(new Point(src.x + 100, src.y)));
		// on the same row, but far beyond the destination step
		assertFalse(route.contains(new Point(src.x + 600, src.y)));
	}
}
