/*
 * Checks WSSchemaValidator.validate against a small inline schema. A conforming order is valid. A
 * qty that is not an integer is invalid, and the error text quotes the bad value. Null schema
 * arrays give an invalid result instead of an exception.
 */
package filenet.ws.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * WSSchemaValidator validates XML instances against an XML schema.
 */
public class WSSchemaValidatorTest
{
	/**
	 * Order in urn:order must hold one qty of type xsd:int; with elementFormDefault qualified, qty
	 * must also be in urn:order, which the default namespace on Order gives it.
	 */
	private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:order\""
		+ " elementFormDefault=\"qualified\"><xsd:element name=\"Order\"><xsd:complexType><xsd:sequence>"
		+ "<xsd:element name=\"qty\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";

	private static WSSchemaValidatorResult validate(String xml)
	{
		return WSSchemaValidator.validate(new String[] { "order.xsd" }, "order.xml", new String[] { XSD }, xml);
	}

	@Test
	public void validInstancePasses()
	{
		WSSchemaValidatorResult res = validate("<Order xmlns=\"urn:order\"><qty>3</qty></Order>");
		assertTrue(res.toString(), res.getValid());
	}

	@Test
	public void instanceBreakingTheSchemaIsReported()
	{
		WSSchemaValidatorResult res = validate("<Order xmlns=\"urn:order\"><qty>three</qty></Order>");
		assertFalse(res.getValid());
		assertTrue(res.toString(), Arrays.toString(res.getErrors()).contains("three"));
	}

	@Test
	public void missingSchemaIsRefused()
	{
		WSSchemaValidatorResult res = WSSchemaValidator.validate(null, "order.xml", null, "<Order/>");
		assertFalse(res.getValid());
	}
}
