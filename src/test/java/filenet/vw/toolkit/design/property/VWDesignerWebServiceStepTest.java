/*
 * Writes a WSDL with one operation to a temporary file and checks that the designer's web service
 * utilities read it through the file's URI. The checks cover the port type list, the operations of
 * a partner link that points at the file, and the parameters and faults placed on an invoke
 * instruction of a system step. setUp writes the file before each test, and tearDown disposes the
 * designer and deletes the file. Each test creates its own workflow and partner link, draws a
 * system step and adds an invoke instruction bound to the link by name. It then drives the utility
 * or table model that the designer's panels use.
 */
package filenet.vw.toolkit.design.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWSpecificFaultsTableModel;
import filenet.ws.api.WSOperation;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An invoke step of a system step drawn on the map, set against a partner link whose WSDL is a local
 * file, as the partner links panel and the invoke panel of the designer fill it.
 */
public class VWDesignerWebServiceStepTest
{
	/**
	 * One port type, QuotePortType, with one operation, getQuote, whose request has a string part
	 * symbol and whose response a float part price; the tests assert these names.
	 */
	private static final String WSDL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<definitions name=\"Quote\" targetNamespace=\"urn:example:quote\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
		+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"urn:example:quote\""
		+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
		+ "<message name=\"GetQuoteRequest\"><part name=\"symbol\" type=\"xsd:string\"/></message>\n"
		+ "<message name=\"GetQuoteResponse\"><part name=\"price\" type=\"xsd:float\"/></message>\n"
		+ "<portType name=\"QuotePortType\"><operation name=\"getQuote\"><input message=\"tns:GetQuoteRequest\"/>"
		+ "<output message=\"tns:GetQuoteResponse\"/></operation></portType>\n"
		+ "<binding name=\"QuoteBinding\" type=\"tns:QuotePortType\"><soap:binding style=\"rpc\""
		+ " transport=\"http://schemas.xmlsoap.org/soap/http\"/><operation name=\"getQuote\">"
		+ "<soap:operation soapAction=\"urn:example:quote#getQuote\"/>"
		+ "<input><soap:body use=\"literal\" namespace=\"urn:example:quote\"/></input>"
		+ "<output><soap:body use=\"literal\" namespace=\"urn:example:quote\"/></output></operation></binding>\n"
		+ "<service name=\"QuoteService\"><port name=\"QuotePort\" binding=\"tns:QuoteBinding\">"
		+ "<soap:address location=\"http://localhost:8080/quote\"/></port></service>\n</definitions>\n";

	/**
	 * Fixture around the designer; its data supplies the web service utilities.
	 */
	private VWDesignerFixture designer;
	/**
	 * Temporary WSDL file, written in setUp and deleted in tearDown.
	 */
	private File wsdl;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		wsdl = File.createTempFile("quote", ".wsdl");
		FileOutputStream out = new FileOutputStream(wsdl);
		// Written as UTF-8, the encoding the XML declaration names.
		out.write(WSDL.getBytes("UTF-8"));
		out.close();
	}

	@After
	public void tearDown()
	{
		designer.dispose();
		wsdl.delete();
	}

	@Test(timeout = 60000)
	public void invokeStepTakesTheOperationAndParametersOfALocalWsdl() throws Exception
	{
		VWWorkflowDefinition def = designer.newWorkflow();
		def.setName("Quotes");
		VWWebServiceUtils wsUtils = designer.data.getWebServiceUtils();
		// The file's URI is the endpoint given both to getPortTypes and to the partner link.
		String url = wsdl.toURI().toString();
		assertArrayEquals(new String[] { "QuotePortType" }, wsUtils.getPortTypes(url));
		VWPartnerLinkDefinition link = def.createPartnerLink("Quote");
		link.setPartnerEndPoint(url);
		link.setPartnerPortType("QuotePortType");

		VWCompoundStepDefinition step = (VWCompoundStepDefinition)designer.newStep(250, 150, "New System Step");
		VWInvokeInstruction invoke = (VWInvokeInstruction)step.createInvokeInstruction("", "");
		invoke.setPartnerLinkName("Quote");
		// The WSDL defines one operation, so exactly one is returned.
		WSOperation[] operations = wsUtils.getOperationsFromPartnerLink(link, false);
		assertEquals(1, operations.length);
		// The operation's display name is set first, then updateInvokeInstruction fills the
		// instruction from the operation.
		invoke.setOperationName(operations[0].getDisplayName());
		wsUtils.updateInvokeInstruction(operations[0], invoke);

		assertEquals("getQuote", invoke.getOperationName());
		// Outgoing parameters come from the request message (symbol) and incoming ones from the
		// response (price), so each array holds one entry.
		VWWebServiceParameterDefinition[] out = invoke.getOutGoingParameterDefinitions();
		VWWebServiceParameterDefinition[] in = invoke.getInComingParameterDefinitions();
		assertNotNull("the invoke step got no outgoing parameters", out);
		assertEquals(1, out.length);
		assertEquals("symbol", out[0].getName());
		assertNotNull("the invoke step got no incoming parameters", in);
		assertEquals(1, in.length);
		assertEquals("price", in[0].getName());
	}

	@Test(timeout = 60000)
	public void faultSetToNoXmlFieldKeepsNoFieldName() throws Exception
	{
		VWWorkflowDefinition def = designer.newWorkflow();
		VWPartnerLinkDefinition link = def.createPartnerLink("Quote");
		link.setPartnerEndPoint(wsdl.toURI().toString());
		link.setPartnerPortType("QuotePortType");
		VWCompoundStepDefinition step = (VWCompoundStepDefinition)designer.newStep(250, 150, "New System Step");
		VWInvokeInstruction invoke = (VWInvokeInstruction)step.createInvokeInstruction("", "");
		invoke.setPartnerLinkName("Quote");
		WSOperation operation = designer.data.getWebServiceUtils().getOperationsFromPartnerLink(link, false)[0];
		// The fault starts with a null message argument.
		invoke.createFault("QuoteFault", "Reply", null);

		// The specific faults table of the invoke step's faults panel, picking the none item in the XML field column.
		VWSpecificFaultsTableModel faults = new VWSpecificFaultsTableModel(designer.data);
		// The model is loaded from this invoke instruction and operation before any cell is set;
		// row 0 is the one fault just created.
		faults.reinitialize(invoke, operation);
		faults.setValueAt(VWResource.s_noneItemStr, 0, VWSpecificFaultsTableModel.COL_FIELD);

		// Choosing the none item leaves the fault message null rather than storing the none label
		// as a field name, while the cell still shows the none label.
		assertNull(invoke.getFaults()[0].getFaultMessage());
		assertEquals(VWResource.s_noneItemStr, faults.getValueAt(0, VWSpecificFaultsTableModel.COL_FIELD));
	}
}
