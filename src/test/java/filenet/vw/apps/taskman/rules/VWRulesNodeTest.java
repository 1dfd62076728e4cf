/*
 * A single test exercises the rules engine node from settings to shutdown. Setup starts the
 * fixture with the rules engine enabled and a RulesEngine entry on a free port, then keeps the
 * first rules engine node. The test saves another free port through the property panel, checks
 * that vwtaskman.xml holds it, then starts and stops the server, checking the started state both
 * directly and after a refresh.
 */
package filenet.vw.apps.taskman.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskManagerFixture;
import filenet.vw.apps.taskman.resources.VWResource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules engine node: its port changed and saved, the rules server started as a process on it,
 * shown running through its ping, and stopped through its stop command.
 */
public class VWRulesNodeTest
{
	private static VWRulesNode node;

	@BeforeClass
	public static void start() throws Exception
	{
		VWTaskManagerFixture.start("TaskManager.RulesEngine=true\n", "\t<RulesEngine Port=\"" + VWRuntimeFixture.freePort() + "\"/>\n");
		node = (VWRulesNode) VWTaskManagerFixture.root.findChildNodes(VWTaskBaseNode.NODE_TYPE_RULES_ENGINE)[0];
	}

	@Test
	public void rulesEngineSavesItsPortStartsAnswersItsPingAndStops() throws Exception
	{
		// A fresh free port is used so the file check sees the value typed in the panel, not the
		// one from setup.
		String port = String.valueOf(VWRuntimeFixture.freePort());
		VWRulesPropertyPanel panel = (VWRulesPropertyPanel) node.getContentPane().getPropertyPanel();
		VWTaskManagerFixture.type(panel, VWResource.Port, port);
		VWTaskManagerFixture.apply(node.getContentPane());
		assertEquals(port, String.valueOf(node.getPortNumber()));
		String xml = VWTaskManagerFixture.read("vwtaskman.xml");
		assertTrue(xml, xml.indexOf("Port=\"" + port + "\"") > 0);

		node.start();
		try
		{
			assertTrue(node.isStarted());
			node.refresh();
			assertTrue(node.isStarted());
		}
		finally
		{
			// Stopped in finally so a failed check does not leave the server holding the port.
			node.stop();
		}
		assertFalse(node.isStarted());
		node.refresh();
		assertFalse(node.isStarted());
	}
}
