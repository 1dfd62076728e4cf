package filenet.vw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A document read by VWXMLWrapper is written back by toXML as XML that reads again.
 */
public class VWXMLWrapperTest
{
	@Test
	public void siblingsDeclaringOnePrefixStayBoundInTheOutput() throws Exception
	{
		// Each sibling declares prefix a on itself, so the output must keep a binding on each for
		// the second element to parse again.
		VWXMLWrapper doc = new VWXMLWrapper("<root><a:x xmlns:a=\"urn:a\"/><a:y xmlns:a=\"urn:a\">t</a:y></root>");
		VWXMLWrapper again = new VWXMLWrapper(doc.toXML(doc.getDocument()));
		assertEquals("t", VWXMLWrapper.getNodeValue(again.getRootNode(), "y"));
	}

	@Test
	public void aNodeHoldingAnElementHasNoValue() throws Exception
	{
		VWXMLWrapper doc = new VWXMLWrapper("<root><x><y>t</y></x></root>");
		// x holds an element, not text, so it has no value.
		assertNull(VWXMLWrapper.getNodeValue(doc.getRootNode(), "x"));
	}
}
