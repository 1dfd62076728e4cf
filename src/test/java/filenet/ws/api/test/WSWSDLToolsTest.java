/*
 * Writes a small document-literal WSDL for one Add operation to a temporary file and runs either
 * WSWSDLParser or WSWSDLTool on the file's URI, capturing what it prints to System.out. The parser
 * test looks for the port, the binding operation and the SOAP action. The tool tests look for the
 * port type, the operation and the response parameter sum, once with a schema section and once
 * with message parts typed directly as xsd:int and no types section.
 */
package filenet.ws.api.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

/**
 * WSWSDLParser and WSWSDLTool read a local WSDL file and print its ports and operations.
 */
public class WSWSDLToolsTest
{
	/**
	 * The service CalcService has port CalcPort, bound by CalcBinding to CalcPortType. Add takes a
	 * and b, and AddResponse holds sum, all typed xsd:int.
	 */
	static final String WSDL = "<definitions name=\"Calc\" targetNamespace=\"urn:calc\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
		+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"urn:calc\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
		+ "<types><xsd:schema targetNamespace=\"urn:calc\" elementFormDefault=\"qualified\">"
		+ "<xsd:element name=\"Add\"><xsd:complexType><xsd:sequence><xsd:element name=\"a\" type=\"xsd:int\"/>"
		+ "<xsd:element name=\"b\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
		+ "<xsd:element name=\"AddResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"sum\" type=\"xsd:int\"/>"
		+ "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types>"
		+ "<message name=\"AddIn\"><part name=\"parameters\" element=\"tns:Add\"/></message>"
		+ "<message name=\"AddOut\"><part name=\"parameters\" element=\"tns:AddResponse\"/></message>"
		+ "<portType name=\"CalcPortType\"><operation name=\"Add\"><input message=\"tns:AddIn\"/><output message=\"tns:AddOut\"/></operation></portType>"
		+ "<binding name=\"CalcBinding\" type=\"tns:CalcPortType\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
		+ "<operation name=\"Add\"><soap:operation soapAction=\"urn:calc#Add\"/><input><soap:body use=\"literal\"/></input>"
		+ "<output><soap:body use=\"literal\"/></output></operation></binding>"
		+ "<service name=\"CalcService\"><port name=\"CalcPort\" binding=\"tns:CalcBinding\">"
		+ "<soap:address location=\"http://localhost:1/calc\"/></port></service></definitions>";

	/**
	 * Explores the default WSDL, with the tool when tool is true and with the parser otherwise.
	 */
	private static String explore(boolean tool) throws Exception
	{
		return explore(tool, WSDL);
	}

	/**
	 * Writes the given WSDL to a temporary file deleted at JVM exit, and points System.out at a
	 * buffer while the definition is explored. Returns everything printed during that time.
	 */
	private static String explore(boolean tool, String wsdl) throws Exception
	{
		File f = File.createTempFile("calc", ".wsdl");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(wsdl);
		w.close();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer immediately.
		System.setOut(new PrintStream(buf, true));
		try
		{
			if (tool)
				new WSWSDLTool().exploreDefinition(f.toURI().toString());
			else
				new WSWSDLParser().exploreDefinition(f.toURI().toString());
		}
		finally
		{
			// Restoring in finally puts System.out back even when exploring throws.
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void parserListsPortsAndOperations() throws Exception
	{
		String s = explore(false);
		assertTrue(s, s.contains("Port: CalcPort"));
		assertTrue(s, s.contains("Binding operation: Add"));
		assertTrue(s, s.contains("SoapAction: = urn:calc#Add"));
	}

	@Test
	public void toolListsPortTypesAndMessages() throws Exception
	{
		String s = explore(true);
		assertTrue(s, s.contains("PortType CalcPortType"));
		assertTrue(s, s.contains("Operation Add"));
		assertTrue(s, s.contains("WSParam: sum, type=int"));
	}

	@Test
	public void toolListsPartsTypedByBuiltInTypesWithoutTypesSection() throws Exception
	{
		// The WSDL string has no line breaks, so the pattern removes the whole types element in
		// one match. AddIn is then left with a single part a and AddOut with a part sum, both
		// typed xsd:int.
		String wsdl = WSDL.replaceAll("<types>.*</types>", "")
			.replace("<part name=\"parameters\" element=\"tns:Add\"/>", "<part name=\"a\" type=\"xsd:int\"/>")
			.replace("<part name=\"parameters\" element=\"tns:AddResponse\"/>", "<part name=\"sum\" type=\"xsd:int\"/>");
		String s = explore(true, wsdl);
		// sum must still be reported with type int, though no schema declares it.
		assertTrue(s, s.contains("WSParam: sum, type=int"));
	}
}
