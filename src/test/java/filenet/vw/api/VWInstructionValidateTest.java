/*
 * Builds one reply and one receive instruction on the same compound step, gives both the same
 * three string parameters stored out of sequence order, and checks that validating each reports
 * parameter c for its lexical level.
 */
package filenet.vw.api;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Validating receive and reply instructions whose parameters are not stored in sequence order.
 */
public class VWInstructionValidateTest
{
	@Test
	public void parametersOutOfSequenceOrderAreValidatedByTheirPredecessor() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("Orders");
		def.createPartnerLink("Partner");
		VWCompoundStepDefinition step = def.getMainMap().createCompoundStep("Answer");
		VWReplyInstruction reply = (VWReplyInstruction) step.createReplyInstruction("Partner", "getQuote");
		VWReceiveInstruction receive = (VWReceiveInstruction) step.createReceiveInstruction("Partner", "getQuote");

		// Stored as sequence 1, 0, 2; "c" is two levels below its predecessor "b".
		Object[][] params = { { "b", 1, 1 }, { "a", 0, 0 }, { "c", 2, 3 } };
		for (int i = 0; i < params.length; i++)
		{
			// Each parameter is created with the same name and type on both instructions, so both
			// must report the same error.
			VWWebServiceParameterDefinition r = reply.createParameter((String) params[i][0], null, VWFieldType.FIELD_TYPE_STRING, false);
			VWWebServiceParameterDefinition v = receive.createParameter((String) params[i][0], null, VWFieldType.FIELD_TYPE_STRING, false);
			// Sequence numbers and levels are set after creation, so the stored order stays the
			// array order b, a, c.
			r.setSequenceNumber((Integer) params[i][1]);
			v.setSequenceNumber((Integer) params[i][1]);
			r.setLexicalLevel((Integer) params[i][2]);
			v.setLexicalLevel((Integer) params[i][2]);
		}

		Vector replyErrors = new Vector();
		reply.validate(null, replyErrors, step);
		// The whole error vector is the assertion message, so a failure shows what was reported
		// instead.
		assertTrue(replyErrors.toString(), replyErrors.toString().contains("c (seq. # 2) , has lexical level 3"));
		Vector receiveErrors = new Vector();
		receive.validate(null, receiveErrors, step);
		assertTrue(receiveErrors.toString(), receiveErrors.toString().contains("c (seq. # 2) , has lexical level 3"));
	}
}
