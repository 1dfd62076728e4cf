/*
 * Reads a WSDL document through WSDefinition and prints its structure to standard output as an
 * indented text report. main reads command-line arguments, optionally replacing them with
 * arguments read from a file, and passes the url value to exploreDefinition(String). That method
 * builds the definition and hands it to exploreDefinition(WSDefinition), which stores it in
 * m_definition and then walks messages, namespaces, port types and services or bindings in that
 * fixed order. Indentation is passed down as a count of spaces that println writes before each
 * line. getSymTabEntry, selectPort and explore are public helpers that are not part of that walk;
 * getSymTabEntry and explore read the Axis symbol table held by the stored definition.
 */
package filenet.ws.api.test;

import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.api.WSBinding;
import filenet.ws.api.WSBindingInOutBase;
import filenet.ws.api.WSBindingInput;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSBindingOutput;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMIMEPart;
import filenet.ws.api.WSMessage;
import filenet.ws.api.WSMessageSchema;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSParam;
import filenet.ws.api.WSParamLeaf;
import filenet.ws.api.WSParamParent;
import filenet.ws.api.WSPart;
import filenet.ws.api.WSPort;
import filenet.ws.api.WSPortType;
import filenet.ws.api.WSService;
import filenet.ws.api.WSSoapHeader;
import filenet.ws.utils.WSOperationInfoHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.http.HTTPUrlEncoded;
import javax.wsdl.extensions.http.HTTPUrlReplacement;
import javax.wsdl.extensions.mime.MIMEContent;
import javax.wsdl.extensions.mime.MIMEMimeXml;
import javax.wsdl.extensions.mime.MIMEMultipartRelated;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPFault;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPHeaderFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import org.apache.axis.wsdl.gen.Parser;
import org.apache.axis.wsdl.symbolTable.BaseType;
import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.CollectionType;
import org.apache.axis.wsdl.symbolTable.DefinedElement;
import org.apache.axis.wsdl.symbolTable.DefinedType;
import org.apache.axis.wsdl.symbolTable.MessageEntry;
import org.apache.axis.wsdl.symbolTable.PortEntry;
import org.apache.axis.wsdl.symbolTable.PortTypeEntry;
import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class WSWSDLTool {
	/**
	 * Set only by exploreDefinition(WSDefinition). getNameSpaces, explorePortTypes,
	 * exploreServices, exploreExtensibilityElements, getSymTabEntry and explore all dereference
	 * it, so that call must come first or they throw a NullPointerException.
	 */
	private WSDefinition m_definition = null;
	/**
	 * Rebuilt from the current definition each time exploreDefinition(WSDefinition) runs.
	 */
	private WSMessageSchema m_xmlSchema = null;
	/**
	 * Sentinel returned by getBinaryType and binaryType when no hexBinary or base64 type is found;
	 * it is printed as it stands in the part listing.
	 */
	private static final String UNKNOWN = "_UNKNOWN_";
	/**
		Default constructor
		@throws Exception
	*/
	public WSWSDLTool()
		throws Exception {

	}
	/**
		Given a URL to a WSDL file, use filenet.ws.api.WSDefinition to read and
		parse the WSDL 
		@throws Exception
		@param wsdlURL
	*/
	public void exploreDefinition(String wsdlURL)
		throws Exception {
		System.out.println("WSDL=" + wsdlURL);
		// Building the definition reads and parses the WSDL; any failure propagates to the caller,
		// and main catches it and prints the stack trace.
		WSDefinition definition = new WSDefinition(wsdlURL);
		exploreDefinition(definition);

		// The SOAP port type names are computed after the full report and from the same
		// definition. A null result means there are no port types, and then nothing is printed.
		String[] res = getSOAPPortTypeNames(definition);	
		if ( res != null ) {
			for (int i = 0; i < res.length; i++ ) {
				println("SOAP Bindings = " + res[i], 20);
			}
		}		
	}
	/**
	Using the definition, explore all its elements and output them to the console
	@param definition - filenet.ws.api.WSDefinition 
	@exception Exception - if encountered 
	
	*/
	public void exploreDefinition(WSDefinition definition)
		throws Exception {
		printBox("exploreDefinition", 0);
		// Both fields are assigned before the walk because getNameSpaces, explorePortTypes and
		// exploreServices read m_definition rather than taking a parameter.
		m_definition = definition;
		m_xmlSchema = new WSMessageSchema(definition);
		// exploreMessageSchemas catches its own exceptions, so a failure there prints a stack
		// trace and the remaining sections are still printed.
		exploreMessageSchemas(definition);
		getNameSpaces();
		explorePortTypes();
		exploreServices();
		printBox("Finished exploreDefinition", 0);
	}
	/**
	 * Print the namespaces of the definition, with their prefixes when known.
	 */
	private void getNameSpaces() {
		printBox("getNameSpaces", 10);
		String[] s = null;
		String temp = null;
		s = m_definition.getNameSpaces();
		if ( s != null && s.length > 0 ) {
			String prefix = null; 
			for (int i = 0; i < s.length; i++ ) {
				if ( s[i] != null ) {
					prefix = m_definition.getNamespacePrefix(s[i]);
					// A namespace without a prefix prints bare. With a prefix it prints as
					// prefix=uri, so prefix "tns" for "urn:a" gives "tns=urn:a".
					if ( prefix == null || prefix.length() == 0 )
						println(s[i], 20);					
					else 
						println( prefix + "=" + s[i], 20);					
				}
			}
		}

	printBox("Finished getNameSpaces", 10);
	}
	/**
	Using the WSDL definition, explore PortTypes for binding information to Services
	*/
	private void explorePortTypes()
		throws Exception {
		printBox("explorePortTypes", 10);
		WSPortType[] portTypes = m_definition.getPortTypes();
		if ( portTypes != null && portTypes.length > 0) {			
			WSPortType portType = null;
			
			for (int i = 0; i < portTypes.length; i++) {

				portType = portTypes[i];
				// Null port types are skipped. Each remaining one is boxed at indent 20 and its
				// operations are listed under it.
				if ( portType != null ) {

				printBox("PortType " + portType.getDisplayName(), 20);
				
				WSOperation[] operations = portType.getOperations();
				if ( operations != null && operations.length > 0) {
					WSOperation operation = null;
					String[] namespaces = null;
					for ( int j = 0; j < operations.length; j++) {
						operation = operations[j];						
						println("------ Operation " + operation.getDisplayName(), 20);
						printCRLF();
						println("Operation.getInMessage", 20); 
						// Only the label is printed for the in message. Its templates and
						// namespaces follow, but the in message itself is not expanded the way the
						// out message is below.
						operation.getInMessage();

						println("Operation.getExpressionInMessageTemplate", 20); 						
						println(operation.getExpressionInMessageTemplate(), 30);

						println("Operation.getXMLInMessageTemplate", 20); 						
						println(operation.getXMLInMessageTemplate(), 30);

						namespaces = operation.getInMessageNameSpaces();
						if ( namespaces != null && namespaces.length > 0) {
							println("Operation.getInMessageNameSpaces", 20);						
							for ( int k = 0; k < namespaces.length; k++ ) { 
								println(namespaces[k], 30);
							}
						}
						printCRLF();
						println("Operation.getOutMessage", 20);
						WSMessage outMsg = operation.getOutMessage();
						// The out message is expanded through exploreWSMessage only when the
						// operation has one.
						if ( outMsg != null ) {
							exploreWSMessage(outMsg, 30);						
						}
						
						println("Operation.getXMLOutMessageTemplate", 20);											
						println(operation.getXMLOutMessageTemplate(), 30);							
						
						namespaces = operation.getOutMessageNameSpaces();
						if ( namespaces != null && namespaces.length > 0 ) {
							println("Operation.getOutMessageNameSpaces", 20);
							for ( int k = 0; k < namespaces.length; k++ ) { 
								println(namespaces[k], 30);
							}
						}

						printCRLF();
						println("Operation.getFaultTemplates", 20);												
						String[] faults = operation.getFaultTemplates();
						// A null or empty fault list prints the explicit marker instead, so every
						// operation shows a fault section.
						if (faults != null && faults.length > 0 ) {
							for ( int k = 0; k < faults.length; k++ ) { 
								println(faults[k], 30);
							}										 
						} else {
							println("NO FAULTS FOUND", 30);										 
						}
					// Despite the brace layout, the documentation dump and the helper summary run
					// once per operation, inside the operation loop.
					exploreOpDocumentation(operation, 20);

					WSOperationInfoHelper opInfoHelper = WSOperationInfoHelper.getWSOperationInfoHelper(operation);
					// The helper lookup may return null, and then no summary line is printed for
					// this operation.
					if ( opInfoHelper != null ) {
						println(opInfoHelper.toString(), 20);
					}
					} // end of for
				}
				}
			}
		}
		printBox("Finished explorePortTypes", 10);
	}

	/**
	 * Recursively dumps a DOM subtree. Text nodes, including CDATA sections, print their data and
	 * stop. Every other node prints its name, its namespace URI and, for elements, its attributes,
	 * and then its children are printed two spaces deeper. For example, an element a with no
	 * namespace, attribute b="1" and text child "x", dumped at 20, prints "a, ns=null b=1" at 20
	 * and "x" at 22.
	 */
	private void exploreNode(Node thisNode, int mySpaces ) {
		if ( thisNode == null )
			return;
		if ( thisNode instanceof Text ) {
			Text t = (Text) thisNode;
			String data = t.getData();
			if ( data != null ) {
				println(data, mySpaces);				
			}
			return;
		} 

		String name = thisNode.getNodeName();
		String ns = thisNode.getNamespaceURI();			
		String attrStr = "";
		
		if ( thisNode instanceof Element ) {
			Element ell = (Element) thisNode;
			if ( ell.hasAttributes() ) {
				StringBuffer buf = new StringBuffer();
				NamedNodeMap attrMap = ell.getAttributes();
				int nAttributes = attrMap.getLength();
				for ( int i = 0; i < nAttributes ; i++ ) {
					Node n = attrMap.item(i);
					// Each attribute adds " name=value", so the attribute string is either empty
					// or starts with a space that separates it from the namespace.
					buf.append(" ").append(n.getNodeName()).append("=").append(n.getNodeValue());				 
				}
				attrStr = buf.toString();
			}	
		}		
			// Non-element nodes such as comments still print their node name, with an empty
			// attribute string.
			println( name + ", ns=" + ns + attrStr, mySpaces);			 


		NodeList l = thisNode.getChildNodes();
		for ( int i =0; i < l.getLength(); i++) {
			exploreNode(l.item(i), mySpaces + 2);		
		}
		
	}
	/**
	 Use the WSOperation.getOperation to get a javax.wsdl.Operation, then use
	 the method getDocumentationElement 	
	 @param op - operation whose documentation is printed
	 @param mySpaces - indentation level in spaces 	 
	*/
	private void exploreOpDocumentation(WSOperation op, int mySpaces) {
		if ( op == null ) 
			return;
		javax.wsdl.Operation o = op.getOperation();
		
		// The javax.wsdl operation's documentation element is the root of the subtree dumped
		// below; when it is absent, a single notice line is printed.
		Element docEl = o.getDocumentationElement();
		if ( docEl == null ) {
			String s = "No Documenation for op.";
			println(s, mySpaces);
			return;
		}
		
		exploreNode(docEl, mySpaces);
	}
	/**
		Using the WSMessage output from WSDL and stored in a WSOperation,
		traverse the hierarchy
		@throws Exception
		@param m - filenet.ws.api.WSMessage
		@param mySpaces - indentation level in spaces
	*/
	private void exploreWSMessage(WSMessage m, int mySpaces)
		throws Exception {
		// The message is boxed, its XML template is printed 20 spaces deeper, and then each part
		// and the whole parameter tree are listed.
		printBox(m.getDisplayName(), mySpaces);
		println("getXMLMessageTemplate:", mySpaces + 10); 
		println(m.getXMLMessageTemplate(), mySpaces + 20);
		printCRLF();
		println("getMessageSchema:", mySpaces + 10);

		WSPart[] parts = m.getParts();
		int nParts = parts == null ? 0 : parts.length;
		for ( int i = 0; i < nParts; i++ ) {
			Part p = parts[i].getPart();
			String pElementString = "NULL";
			// getElementName is null for a part defined by type rather than element. The resulting
			// exception is swallowed, and "NULL" stays in the output.
			try { pElementString = p.getElementName().toString(); } catch (Exception e) {}					  
			// binaryType matches the part to the parameter with the same name, so each part line
			// also reports whether that parameter holds hex or base64 binary data.
			println("WSPart " + Integer.toString(i) + "=" + parts[i].getName() + ", binaryType=" + binaryType(m, parts[i].getName()) 
															 + ", javax.wsdl.part=" + p.getName() 
															 + ", partElement=" + pElementString, mySpaces);				
		}
		
		WSParam[] params = m.getParamList();
		int nParams = params == null ? 0 : params.length;
		for ( int i = 0; i < nParams; i++ ) {
			exploreWSParam(params[i], mySpaces);
		}
	}
	/**
	 * For a leaf, an exact "hexBinary" is returned unchanged, and any type name starting with
	 * "base64" is normalised to "base64Binary". For a parent, children are searched depth first
	 * and the first binary result wins. Children (string, base64Binary) give UNKNOWN for the first
	 * and then "base64Binary". Any other parameter kind gives UNKNOWN.
	 */
	private String getBinaryType(WSParam p) {
		if ( p instanceof WSParamLeaf ) {
			String typeName =  p.getTypeName();
			if ( typeName.equals("hexBinary") )  {
				return typeName;
			}
			if ( typeName.startsWith("base64") ) {
				return "base64Binary";
			}
			return UNKNOWN;
			
		}
		if ( p instanceof WSParamParent ) {
			WSParamParent pp = (WSParamParent) p;
			WSParam[] params = pp.getChildren();
			int nParams = params == null ? 0 : params.length;
			for ( int i = 0; i < nParams; i++ ) {
				String res = getBinaryType(params[i]);
				if ( res.equals("hexBinary") ) 
					return res;
				else if ( res.equals("base64Binary") )
					return res;
			}
			return UNKNOWN;
		}
		
		return UNKNOWN;		
	}
	/**
	 * Only the first parameter whose name equals the part name is examined. No match, or a null or
	 * empty list, gives UNKNOWN.
	 */
	private String binaryType(WSMessage m, String partName ) {
		WSParam[] params = m.getParamList();
		int nParams = params == null ? 0 : params.length;
		for ( int i = 0; i < nParams; i++ ) {
			String pName = params[i].getName();
			if ( pName.equals(partName) ) {
				return getBinaryType(params[i]);
			}
			
		}
		return UNKNOWN;
	}
	/**
	 * Prints one line per parameter with its name and type name. Parent parameters recurse into
	 * their children two spaces deeper, so the output indentation mirrors the nesting.
	 */
	private void  exploreWSParam(WSParam param, int mySpaces) {
		println("WSParam: " + param.getName() + ", type=" + param.getTypeName(), mySpaces);
		if ( param instanceof WSParamParent ) {
			WSParamParent pp = (WSParamParent) param;
			WSParam[] params = pp.getChildren();
			int nParams = params == null ? 0 : params.length;
			for ( int i = 0; i < nParams; i++ ) {
				exploreWSParam(params[i], mySpaces + 2);
			}
			return;					 					
		}
	}
	/**
		Using the WSDefinition's getDefinition, explore every message of the definition
		@param definition - filenet.ws.api.WSDefinition
	*/
	private void exploreMessageSchemas(WSDefinition definition) {
		try {
			if ( definition == null )
				return;
			printBox("exploreMessageSchemas", 10);
			
			// The javax.wsdl message map is keyed by QName, which the cast at the lookup below
			// relies on.
			Map messageMap = definition.getDefinition().getMessages();			
			Set keys = messageMap.keySet();	
			Iterator it = keys.iterator();	
			Object obj = null;
			println("Message names are:", 10);				
			while ( it.hasNext() ) {
				obj = it.next();
				if ( obj != null ) {
					println(obj.toString(), 20);							
				}
				// The WSMessage wrapper is fetched by the same QName key and expanded at indent
				// 20.
				WSMessage m = definition.getMessage((QName)obj);
				exploreWSMessage(m, 20);
			
			}				
			
	
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		printBox("finished exploreMessageSchemas", 10);
	}
	/**
	Using the definition, explore any services defined
	
	*/
	private void exploreServices()
		throws Exception {
		printBox("exploreServices", 10);
	  
		WSService[] services = m_definition.getServices();
		// With at least one service, each non-null service and port is boxed and the port's
		// binding is explored, with the port display name as its label.
		if ( services!= null && services.length > 0 ) {	
			for (int i = 0; i < services.length; i++ ) {
				if ( services[i] == null )
					continue;
				printBox("Service: " + services[i].getDisplayName(), 10);
				
				WSPort[] ports = services[i].getPorts();
				if ( ports != null && ports.length > 0 ) {
					for ( int j = 0; j < ports.length; j++) {
						if ( ports[j] == null )
							continue;
						String s = ports[j].getDisplayName();
						printBox("Port: " + s, 20);
						WSBinding binding = ports[j].getBinding();
						exploreBinding(binding, s, 30);						
					}
					
				}
			}
		}
		else {
			// Without services, every binding of the definition is explored directly, with the
			// literal label "Definition" in place of a port name.
			printBox("No Services Found, using Definitions.getBindings", 20);
			WSBinding[] bindings = m_definition.getBindings();
			if ( bindings != null && bindings.length > 0 ) {
				for (int i = 0; i < bindings.length; i++) {
					exploreBinding(bindings[i], "Definition", 20);
				}
			}
		}
		printBox("Finished exploreServices", 10);
		
	}

  /**
   * Prints each header's part and template ten spaces deeper than bSpaces, followed by its
   * namespaces at twenty deeper. A null or empty array prints nothing. The prefix tells in headers
   * from out headers in the output.
   */
  private static void exploreSOAPHeaders( WSSoapHeader[] soapHeaders, 
                                           String prefix, 
                                           int bSpaces ) throws Exception {
    if ( soapHeaders != null && soapHeaders.length > 0 ) {
      for ( int kk = 0; kk < soapHeaders.length; kk++ ) {
        String ss = prefix + "part=" + soapHeaders[kk].getPart()
                   + ", Template="  + soapHeaders[kk].getTemplate();
        println(ss, bSpaces + 10 );  
        String[] namespaces = soapHeaders[kk].getMessageNamespaces();
        if ( namespaces != null ) {
          println( prefix + " namespaces = ", bSpaces + 10 );
          for (int idx = 0; idx < namespaces.length; idx++ ) {
            println(namespaces[idx], bSpaces + 20 );
          }
        }
      }
    }		
  }
	
  /**
   * A null input or output binding prints nothing. Otherwise it prints the SOAP body namespace,
   * the non-null MIME elements with their array index, and each MIME part through exploreMIMEPart.
   */
  private static void exploreWSBindingInOutBase( WSBindingInOutBase binding, 
                                                 String prefix, 
                                                 int bSpaces) {
    if ( binding != null ) {
      println("Binding namespace=" + binding.getSoapBodyNamespace(), bSpaces );	

      Object[] mimeElements = binding.getMimeElements();

      if ( mimeElements != null && mimeElements.length > 0 ) {
        printCRLF();
        println("BindingOperation." + prefix + ".MIME elements", bSpaces ); 

        for ( int kk = 0; kk < mimeElements.length; kk++ ) {
          if ( mimeElements[kk] != null ) {
            println("[" + kk + "]=" + mimeElements[kk], bSpaces + 10  ); 
          }
        }
      }
      WSMIMEPart[] mimeParts = binding.getMimeParts();
      
      if ( mimeParts != null && mimeParts.length > 0 ) {
        println("BindingOperation." + prefix + ".MIME Parts", bSpaces ); 
        
        for ( int kk = 0; kk < mimeParts.length; kk++ ) {
          exploreMIMEPart(mimeParts[kk], kk, bSpaces + 10);		
        }
      }

      // The encoding styles and body parts are fetched, but they are not printed.
      binding.getSoapBodyEncodingStyles();
      
      binding.getSoapBodyParts();

    }	
  }

	/**
	 * Prints the wrapper's string form and then scans the underlying javax.wsdl MIME part's
	 * extensibility elements. Only a SOAP body and MIME content (with its part name) are reported;
	 * other element types are passed over. part must be non-null.
	 */
	private static void exploreMIMEPart(WSMIMEPart part, int index, int bSpaces) {
		println("[" + index + " String version]=" + part.toString(), bSpaces);

		MIMEPart pImpl = part.getMIMEPart();
		List l = pImpl.getExtensibilityElements();
		Iterator iter = l.iterator();
		while ( iter.hasNext() ) {
			Object o = iter.next();
			if ( o instanceof SOAPBody ) {
				println("It's a SOAPBOdy", bSpaces + 2 );
			}
			else if ( o instanceof MIMEContent ) {
				MIMEContent c = (MIMEContent)o;		
				println("part=" + c.getPart(), bSpaces + 2 );
			}
		}
	}
	private void exploreBinding(WSBinding binding, String portName, int mySpaces) 
		throws Exception {
		if ( binding != null ) {
			WSBindingOperation[] bindingOperations = binding.getBindingOperations();
			String bName = binding.getDisplayName();
			printCRLF();
			// The operation count shows "0" when the binding returns no operation array. The SOAP
			// flag is YES exactly when getSoapBinding is non-null.
			println("Binding: " + bName + ", # ops=" + (bindingOperations == null ? "0": Integer.toString(bindingOperations.length)) 
							+ ", SOAP Binding = " + (binding.getSoapBinding() != null ? "YES" : "NO"), mySpaces);

			if (bindingOperations != null && bindingOperations.length > 0) {	
				// Operation details are printed ten spaces deeper than the binding line, and the
				// values under each label ten deeper again.
				int bSpaces = mySpaces + 10;		
				for ( int k = 0; k < bindingOperations.length; k++ ) {
					if ( bindingOperations[k] == null )
						continue;
					// The label joins operation, port and binding names. For example, op "Get" on
					// port "P1" and binding "B" gives "Get (P1.B)".
					String s = bindingOperations[k].getDisplayName() + " (" + portName + "." + bName + ")";
					printBox("Binding operation: " + s, bSpaces);
					
					// Style and action are printed only for SOAP binding operations.
					if (bindingOperations[k].isSoapBinding()) {
						println("SoapBinding", bSpaces + 10);
						println("SoapStyle: = " + bindingOperations[k].getSoapStyle(), bSpaces + 10);
						println("SoapAction: = " + bindingOperations[k].getSoapAction(), bSpaces + 10);
					}	

					// BindingOperation.getInParamTemplate 
					println("BindingOperation.getInParamTemplate", bSpaces);
					println(bindingOperations[k].getInParamTemplate(), bSpaces + 10);
					// addedBindingInfoToInParam 
					String inXMLTemplate = bindingOperations[k].getXMLInParamTemplate();
					if ( inXMLTemplate != null ) {
						String result = bindingOperations[k].addedBindingInfoToInParam(inXMLTemplate);
						// compareTo is non-zero exactly when the strings differ, so the enriched
						// template is printed only when adding binding information changed it.
						if ( result.compareTo(inXMLTemplate) != 0 ) {
							printCRLF();						
							println("BindingOperation.addedBindingInfoToInParam(getXMLInParamTemplate)", bSpaces);
							println(result, bSpaces + 10);
						}
					}			
						
					printCRLF();
					println("BindingOperation.getSOAPInHeaders", bSpaces);	
					WSSoapHeader[] soapInHeaders = bindingOperations[k].getSoapInHeaders();
					exploreSOAPHeaders(soapInHeaders, "In Headers ", bSpaces);

					// In headers come before the binding input section, and out headers before the
					// binding output section, which keeps each direction's output grouped.
					WSBindingInput bindingInput = bindingOperations[k].getBindingInput();
					exploreWSBindingInOutBase(bindingInput, "BindingInput", bSpaces);

					printCRLF();				
					println("BindingOperation.getOutParamTemplate", bSpaces);
					println(bindingOperations[k].getOutParamTemplate(), bSpaces + 10);

					printCRLF();				
					println("BindingOperation.getSOAPOutHeaders", bSpaces);
					// OUT Headers					
					WSSoapHeader[] soapOutHeaders = bindingOperations[k].getSoapOutHeaders();
					exploreSOAPHeaders(soapOutHeaders, "Out Headers ", bSpaces);
		
					WSBindingOutput bindingOutput = bindingOperations[k].getBindingOutput();
					exploreWSBindingInOutBase(bindingOutput, "BindingOutput", bSpaces);	

					printCRLF();
					String[] sss = bindingOperations[k].getFaultTemplates();		
					// A null fault array omits the whole section, while an empty one prints only
					// the heading.
					if ( sss != null ) {
						println("Faults (getFaultTemplates)", bSpaces);
						for ( int index = 0; index < sss.length; index++ ) {
							println(sss[index], bSpaces + 10);
						}
					}

					printBox("Finished Binding operation: " + s, bSpaces);
				}
			}

		}
	}
	/**
		Print each extensibility element of the list with its type
		@param l - List of extensibility elements
		@param spaces - indentation level in spaces
	*/
	private void exploreExtensibilityElements(List l, int spaces) {
		// Prints each non-null element's string form, then a typed label one level deeper. The
		// first matching instanceof branch picks the label, and anything unmatched gets a generic
		// line.
		if ( l == null || l.size() <= 0 )
			return;
		Object obj = null;
		for ( int i = 0; i < l.size(); i++ ) {
			obj = l.get(i);
			if ( obj == null )
				continue;

			// "ExtensibilityElement for a wsdl element. Types of extensibility elements:
			//			javax.wsdl.extensions.soap.SOAPAddress  addresses (i.e. URL) for one port of a service
			//			javax.wsdl.extensions.soap.SOAPBinding soap binding of a service
			//			javax.wsdl.extensions.soap.SOAPBody  binding within a service
			//			javax.wsdl.extensions.soap.SOAPBody  output  within an operation
			//			javax.wsdl.extensions.soap.SOAPFault  fault within an operation
			//			javax.wsdl.extensions.soap.SOAPHeader  header within an operation input
			//			javax.wsdl.extensions.soap.SOAPHeader  header within an operation output			
			//			javax.wsdl.extensions.soap.SOAPHeaderFault  header fault within an operation from a header
			//			javax.wsdl.extensions.soap.SOAPOperation operation within a binding
			//			javax.wsdl.extensions.http.HTTPAddress
			//			javax.wsdl.extensions.http.HTTPBinding
			//			javax.wsdl.extensions.http.HTTPOperation
			//			javax.wsdl.extensions.http.HTTPUrlEncoded
			//			javax.wsdl.extensions.http.HTTPUrlReplacement
			//			javax.wsdl.extensions.mime.MIMEContent
			//			javax.wsdl.extensions.mime.MIMEMimeXml
			//			javax.wsdl.extensions.mime.MIMEMultipartRelated
			//			javax.wsdl.extensions.mime.MIMEPart
			//			javax.wsdl.extensions.UnknownExtensibilityElement
			println(obj.toString(), spaces);			
			// The extra level applies only to this element's label; the decrement at the end of
			// the loop restores the indent for the next element.
			spaces++;
			if ( obj instanceof  SOAPHeader ) {
				SOAPHeader soapHeader = (SOAPHeader) obj;
				// Looks up the header's message in the stored definition, so this branch needs
				// exploreDefinition to have run.
				m_definition.getMessage(soapHeader.getMessage()).getMessage();			
				println("SOAPHeader: " + soapHeader.toString(), spaces);		
			}
			else if ( obj instanceof  MIMEContent ) {
				MIMEContent m = (MIMEContent) obj;	
				println("MIMEContent: " + m.toString(), spaces);					
			}	
			else if ( obj instanceof  MIMEMimeXml ) {
				MIMEMimeXml m = (MIMEMimeXml) obj;
				println("MIMEMimeXml: " + m.toString(), spaces);					
			}
			else if ( obj instanceof  SOAPAddress ) {
				SOAPAddress e = (SOAPAddress) obj;
				println("SOAPAddress: " + e.toString(), spaces);					
				 							 		
			}	
			else if ( obj instanceof  SOAPBinding ) {
				SOAPBinding e = (SOAPBinding) obj;
				println("SOAPBinding: " + e.toString(), spaces);									 		
			}
			else if ( obj instanceof  SOAPBody ) {
				SOAPBody e = (SOAPBody) obj;
				println("SOAPBody: " + e.toString(), spaces);										
			}
			else if ( obj instanceof  SOAPFault ) {
				SOAPFault e = (SOAPFault) obj;
				println("SOAPFault: " + e.toString(), spaces);								 		
			}
			else if ( obj instanceof  SOAPHeaderFault ) {
				SOAPHeaderFault e = (SOAPHeaderFault) obj;
				println("SOAPHeaderFault: " + e.toString(), spaces);								 												
			}
			else if ( obj instanceof  SOAPOperation ) {
				SOAPOperation e = (SOAPOperation) obj;
				println("SOAPOperation: " + e.toString(), spaces);	
																 		
			}
			else if ( obj instanceof  HTTPAddress ) {
				HTTPAddress e = (HTTPAddress) obj;
				println("HTTPAddress: " + e.toString(), spaces);								 					
			}
			else if ( obj instanceof  HTTPBinding ) {
				HTTPBinding e = (HTTPBinding) obj;
				println("HTTPBinding: " + e.toString(), spaces);								 													
			}
			else if ( obj instanceof  HTTPUrlEncoded ) {
				HTTPUrlEncoded e = (HTTPUrlEncoded) obj;
				println("HTTPUrlEncoded: " + e.toString(), spaces);								 					
			}
			else if ( obj instanceof  HTTPUrlReplacement ) {
				HTTPUrlReplacement e = (HTTPUrlReplacement) obj;
				println("HTTPUrlReplacement: " + e.toString(), spaces);								 							
			}
			else if ( obj instanceof  MIMEMultipartRelated ) {
				MIMEMultipartRelated e = (MIMEMultipartRelated) obj;
				println("MIMEMultipartRelated: " + e.toString(), spaces);								 							
			}
			else if ( obj instanceof  MIMEPart ) {
				MIMEPart e = (MIMEPart) obj;
				println("MIMEPart: " + e.toString(), spaces);								 								
			}
			else if ( obj instanceof  HTTPUrlEncoded ) {
				HTTPUrlEncoded e = (HTTPUrlEncoded) obj;
				println("HTTPUrlEncoded: " + e.toString(), spaces);								 																							
			}
			else if ( obj instanceof  UnknownExtensibilityElement ) {
				UnknownExtensibilityElement e = (UnknownExtensibilityElement) obj;
				println("UnknownExtensibilityElement: " + e.toString(), spaces);								 																																			
			}
			else {
				println("Unknow extensibility element type", spaces);								 																											
			}
			spaces--;
		}		
	}
	/**
	 * Two spaces per level, so level 3 gives six spaces; zero or a negative level gives an empty
	 * string.
	 */
	private String getIndentationString(int level) {
		String s = new String();
		for ( int i = 0; i < level; i++ ) {
			s = s + "  ";
		}
		return s;
	}
	/**
	 * A spaces count of zero or less writes no padding.
	 */
	private static void println(String s, int spaces) {
		for ( int i = 0; i < spaces; i++) {
			System.out.print(" ");
		}
		System.out.println(s);
	}
	/**
	 * Builds a run of n dashes; used to frame box titles.
	 */
	private static String makeLine(int n) {
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < n; i++ ) {
			buf.append("-");
		}
		return  buf.toString();
	}
	private static void printCRLF() {
		System.out.println();
	}
	/**
	 * A null or blank title prints nothing. Otherwise the dash lines match the title's full
	 * length, so "PortType X" (10 characters) gets ten dashes above and below, all at the same
	 * indent.
	 */
	private static void printBox(String s, int spaces) { 
		if ( s == null || s.trim().length() == 0 )
			return;
		String line = makeLine(s.length());
		println(line, spaces);
		println(s, spaces);
		println(line, spaces);
	}
	/**
	 * Same padding as println, but without ending the line.
	 */
	private static void print(String s, int spaces) {
		for ( int i = 0; i < spaces; i++) {
			System.out.print(" ");
		}
		System.out.print(s);
	}
	/**
		Paramters:
		/URL=[wsdl address]
		/inputfile=[file holding further arguments]
		@throws Exception
		@param args
	*/
	public static void main(String[] args)
		throws Exception {
		String URL = null;
		VWCommandLineArgs c = new VWCommandLineArgs(args);
		// Any of the three help flags prints the usage line and exits with status 0 before
		// anything else is read.
		if ( c.isPresent("h") || c.isPresent("?") || c.isPresent("H") ) {
			System.out.println("WSWSDLTool [/url=WSDLURL] [/wf2wsdl]");
			System.exit(0);
		}
		if ( c.isPresent("inputfile") == true ) {
			String inputFile = c.getParameter("inputfile");
			// With inputfile, the whole argument set is replaced by the arguments read from that
			// file, and the other command-line arguments are no longer consulted.
			c = new VWCommandLineArgs(inputFile, false);
		}		
		
		try {
		// The url parameter defaults to null. In that case "Exploring null" is printed and nothing
		// is explored.
		URL = c.getParameter("url", null);
		System.out.println("Exploring " + URL);			
		WSWSDLTool parser = new WSWSDLTool();
		if ( URL != null )
			parser.exploreDefinition(URL);			
			
		}
		catch (Exception ex) {
			ex.printStackTrace();			
		}
		
		// The process exits with status 0 even when exploration failed and printed a stack trace.
		System.exit(0);
	}

	/**
	 * The Axis symbol table maps each QName to a Vector of entries. A null qname lets every key
	 * match, so the first entry of class cls found in HashMap iteration order is returned.
	 * Otherwise only the entry list under an equal key is searched. Returns null when nothing
	 * matches.
	 */
	public SymTabEntry getSymTabEntry(QName qname, Class cls) {
		HashMap map = m_definition.getParser().getSymbolTable().getHashMap();
		
	    Iterator iterator = map.entrySet().iterator();
	    while (iterator.hasNext()) {
	      Map.Entry entry = (Map.Entry) iterator.next();
	      QName key = (QName) entry.getKey();
	      Vector v = (Vector) entry.getValue();
	      if ( qname != null && qname.equals(key) == false )
	    	  continue;
	      for ( int i = 0; i < v.size(); i++ ) {
	    	  SymTabEntry symTabEntry = (SymTabEntry) v.elementAt(i);
		   		if ( cls.isInstance(symTabEntry) == true ) {	   	
		   			return symTabEntry;
		   			
		   		} 
	    }
	  }
	  return null;
	}
	  
	public Port selectPort(Map ports, String portName)
		throws Exception {

	// The map is walked by key, and each key is cast to String as the port name.
	Iterator valueIterator = ports.keySet().iterator();
	String name = null;
	Port port = null;

		while (valueIterator.hasNext()) {

			name = (String)valueIterator.next();
				// With a non-empty portName, only an exact key match returns a port. Every other
				// key is skipped, and null is returned when none matches.
				if ((portName != null) && (portName.length() != 0 )) {
					if ((name != null) && name.equals(portName))
						return (Port)ports.get(name);
					continue;
				}
				
			// no port name given: take the first port with a SOAP address
			port = (Port)ports.get(name);
			// Each port's extensibility elements are scanned for a SOAP address. A port without
			// one, or with a null list, is passed over.
			List l = port.getExtensibilityElements();
			int i = 0;
			while ((l != null) && (i < l.size())) {
				
				Object o = l.get(i);
			
				if (o instanceof javax.wsdl.extensions.soap.SOAPAddress) {
					return port;
				}
				
				i++;
			
				}
			}
			
				// Reached when no port matched the name or, with no name given, when no port
				// carries a SOAP address.
				return null;
	}
	
	
	
	/**
	 * Dumps every symbol-table key and entry to standard output. Each key's group starts with "**"
	 * and the map entry's string form. Each non-null entry then gets a type label from the first
	 * matching instanceof check, or "*?" plus its class, followed by its own string form.
	 */
	public void explore() {
		int spaces = 0;

		Parser wsdlParser = m_definition.getParser();
		wsdlParser.getSymbolTable();
		  
		HashMap map = wsdlParser.getSymbolTable().getHashMap();
		
	    Iterator iterator = map.entrySet().iterator();
	    spaces++;
	    while (iterator.hasNext()) {
	      Map.Entry entry = (Map.Entry) iterator.next();
	      QName key = (QName) entry.getKey();
	      Vector v = (Vector) entry.getValue();
			System.out.println();
			System.out.println("**");  
			System.out.println(entry.toString());
	      for ( int i = 0; i < v.size(); i++ ) {
	    	  SymTabEntry symTabEntry = (SymTabEntry) v.elementAt(i);
	   		if ( symTabEntry == null )
	   			continue;
	   		if ( symTabEntry instanceof MessageEntry ) {
	   			System.out.println("* Message Entry:");	
	   		} else if ( symTabEntry instanceof BindingEntry ) {	   			
	   			System.out.println("* Binding Entry:");
	   		} else if ( symTabEntry instanceof ServiceEntry ) {	   			
	   			System.out.println("* Service Entry:");
	   		} else if ( symTabEntry instanceof DefinedType ) {	   			
	   			System.out.println("* DefinedType:");
	   		} else if ( symTabEntry instanceof DefinedElement ) {	   			
	   			System.out.println("* DefinedElement:");
	   		} else if ( symTabEntry instanceof BaseType ) {	   			
	   			System.out.println("* BaseType:");
	   		} else if ( symTabEntry instanceof PortTypeEntry ) {	   			
	   			System.out.println("* PortTypeEntry:");
	   		} else if ( symTabEntry instanceof CollectionType ) {	   			
	   			System.out.println("* CollectionType:");
	   		} else if ( symTabEntry instanceof PortTypeEntry ) {	   			
	   			System.out.println("* PortTypeEntry:");
	   		} else if ( symTabEntry instanceof PortEntry ) {	   			
	   			System.out.println("* PortEntry:");
	   		} else {
	   			System.out.println("*? "+  symTabEntry.getClass().toString());		
	   		}
		   	System.out.println(symTabEntry.toString());
		}
	  }

	spaces--;
			}	
		
	/**
		Collect the port type names whose default port has a SOAP binding
		@return the names, or null if the definition has no port types
		@param wsDef - filenet.ws.api.WSDefinition
	*/
	private String[] getSOAPPortTypeNames(WSDefinition wsDef) {
		// Collects the names of port types whose default port's binding has a SOAP binding. Port
		// types without a default port or binding are left out. Returns null when there are no
		// port types, and otherwise an array that may be empty. For example, A with a SOAP default
		// port and B with no default port give ["A"].
		WSPortType[] wsPortTypes = wsDef.getPortTypes();
		
		
		if ( wsPortTypes == null || wsPortTypes.length == 0 ) {
			return null;
		}
		
		Vector soapPortTypes = new Vector(1);
		
		for (int i = 0; i < wsPortTypes.length; i++ ) {
			String portTypeName = wsPortTypes[i].getName();
			
			WSPort wsPort = wsDef.getDefaultPort(portTypeName);	
			if (wsPort != null ) {					
				WSBinding wsBinding = wsPort.getBinding();
					
				if ( wsBinding != null && wsBinding.getSoapBinding() != null ) {
						soapPortTypes.add(portTypeName);
				}
			}
		}
		// Passing an empty String array makes toArray return a String array sized to the vector,
		// which the cast needs.
		return (String[])soapPortTypes.toArray(new String[] {});
	}
	
}
