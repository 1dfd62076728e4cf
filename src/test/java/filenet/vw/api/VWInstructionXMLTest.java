/*
 * Each test builds a workflow definition in memory, writes it with toXML, parses the UTF-8 bytes
 * back with VWWorkflowDefinition.read, and compares fields of the read copy with the values that
 * were set. The tests cover invoke and rollback instructions, the attachment flag of a reply
 * instruction, and the timestamp of a runtime id.
 */
package filenet.vw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import org.junit.Test;

/**
 * Invoke and rollback instructions of a compound step survive writing the workflow definition
 * as XML and reading it back.
 */
public class VWInstructionXMLTest
{
	@Test
	public void invokeAndRollbackInstructionsSurviveXML() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Calls");
		VWCompoundStepDefinition step = def.getMainMap().createCompoundStep("Call");
		VWInvokeInstruction invoke = (VWInvokeInstruction) step.createInvokeInstruction("Partner", "getQuote");
		invoke.setTimeoutExpr("10");
		invoke.setInputCorrelationSetName("Order");
		invoke.setInputCorrelationSetProperties(new String[][] { { "id", "/order/id" } });
		invoke.createOutGoingParameter("symbol", "\"IBM\"", VWFieldType.FIELD_TYPE_STRING, false);
		invoke.createFault("NoQuote", "Reason", "Recover");
		invoke.setCatchAllMap("Fail");
		step.createRollbackCheckpointInstruction("true", "Undo", new String[] { "Total", "Count" });

		StringBuffer xml = new StringBuffer();
		def.toXML(xml);
		// "UTF8" is Java's alias for the UTF-8 charset, matching how the bytes are produced.
		VWWorkflowDefinition read = VWWorkflowDefinition.read(new ByteArrayInputStream(xml.toString().getBytes("UTF8")));

		// The step is found in the read copy by the id of the original step; the instructions are
		// expected in creation order, invoke first and rollback second.
		VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition) read.getMainMap().getStep(step.getStepId())).getInstructions();
		VWInvokeInstruction readInvoke = (VWInvokeInstruction) instructions[0];
		assertEquals("getQuote", readInvoke.getOperationName());
		assertEquals("10", readInvoke.getTimeoutExpr());
		// Row 0 of the correlation properties is the pair {"id", "/order/id"}; index 1 is its
		// path.
		assertEquals("/order/id", readInvoke.getInputCorrelationSetProperties()[0][1]);
		assertEquals("symbol", readInvoke.getOutGoingParameterDefinitions()[0].getName());
		assertEquals("Recover", readInvoke.getFault("NoQuote").getFaultMapName());
		assertEquals("Fail", readInvoke.getCatchAllMap());
		VWRollbackInstruction rollback = (VWRollbackInstruction) instructions[1];
		assertEquals("Undo", rollback.getCompCall());
		// The second name of the rollback parameters, "Count", checks that order is kept.
		assertEquals("Count", rollback.getParams()[1]);
	}

	@Test
	public void replyInstructionKeepsItsAttachmentFlagThroughXML() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Replies");
		VWCompoundStepDefinition step = def.getMainMap().createCompoundStep("Answer");
		VWReplyInstruction reply = (VWReplyInstruction) step.createReplyInstruction("Partner", "getQuote");
		reply.setHasAttachments(true);

		StringBuffer xml = new StringBuffer();
		def.toXML(xml);
		VWWorkflowDefinition read = VWWorkflowDefinition.read(new ByteArrayInputStream(xml.toString().getBytes("UTF8")));

		VWReplyInstruction readReply = (VWReplyInstruction) ((VWCompoundStepDefinition) read.getMainMap().getStep(step.getStepId())).getInstructions()[0];
		assertEquals("getQuote", readReply.getOperationName());
		assertTrue(readReply.getHasAttachments());
	}

	@Test
	public void afternoonRuntimeIdTimestampSurvivesXML() throws Exception
	{
		Calendar afternoon = Calendar.getInstance();
		// 15:30 puts the time an hour and a half past noon, so the afternoon hour must be kept,
		// not only the date.
		afternoon.set(2005, Calendar.JANUARY, 2, 15, 30, 0);
		// Calendar.getInstance carries the current milliseconds and set() leaves them alone, so
		// they are cleared here for the equality check to hold.
		afternoon.set(Calendar.MILLISECOND, 0);
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Stamped");
		def.setRuntimeId(new VWWorkflowRuntimeId("svc", 1, afternoon.getTime(), 3, 4, "id"));

		StringBuffer xml = new StringBuffer();
		def.toXML(xml);
		VWWorkflowDefinition read = VWWorkflowDefinition.read(new ByteArrayInputStream(xml.toString().getBytes("UTF8")));

		assertEquals(afternoon.getTime(), read.getRuntimeId().getRegionTimeStamp());
	}
}
