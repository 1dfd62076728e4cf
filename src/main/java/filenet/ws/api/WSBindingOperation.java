/*
 * Wraps one WSDL binding operation and gathers what a caller needs to build or complete a request
 * for it. The constructor reads the operation's parameters and faults from the definition's Axis
 * symbol table, wraps the binding input, output and faults, and records whether the binding is
 * SOAP or HTTP. Later getters only read these fields and never refresh them. The template methods
 * join per-parameter XML fragments. addedBindingInfoToInParam parses a caller's parameter XML
 * beside the SOAP RPC template, copies matching template attributes onto it for RPC operations,
 * and recomputes soapenc:arrayType sizes before serializing it back.
 */
package filenet.ws.api;

import com.ibm.wsdl.util.xml.XPathUtils;

import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.BindingFault;
import javax.wsdl.BindingOperation;
import javax.wsdl.Fault;
import javax.wsdl.Operation;
import javax.wsdl.extensions.http.HTTPOperation;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.Parameter;
import org.apache.axis.wsdl.symbolTable.Parameters;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 *  wrapper class for the javax.wsdl.extensions.soap.SOAPOperation and javax.wsdl.BindingOperation classes
 */
public class WSBindingOperation {
    /**
     *  Filed date.
     */
    public static String _get_FILE_DATE() {
    	return "$Date:   08 Jan 2008 08:16:32  $";
    }
    
    /**
     *  Filed author.
     */
    public static String _get_FILE_AUTHOR() {
    	return "$Author:   jdoe  $";
    }
    
    /**
     *  Filed revision.
     */
    public static String _get_FILE_REVISION() {
    	return "$Revision:   1.29.1.1  $";
    }
    
    /**
     * Shared logger that xmlToDocument uses to record parse and copy failures; m_className names
     * this class in those records.
     */
    protected static Logger logger = Logger.getLogger("filenet.ws.api");	
	protected static final String m_className = "WSBindingOperation";

    private WSDefinition m_definition = null;
    private WSBinding m_binding = null;
    private BindingOperation m_bindingOperation = null;
    private WSBindingInput m_bindingInput = null;
    private WSBindingOutput m_bindingOutput = null;
    private WSBindingFault[] m_bindingFaults = null;
    /**
     * Hold the last SOAPOperation or HTTPOperation extensibility element found on the binding
     * operation; isSoapBinding and isHTTPBinding just test these for null.
     */
    private SOAPOperation m_soapOperation = null;
    private HTTPOperation m_httpOperation = null;

    private WSOperation m_operation = null;
    /**
     * Input and output parameters built by the constructor. Each stays null rather than empty when
     * there are none, and an INOUT parameter is the same WSParameter object in both arrays.
     */
    private WSParameter[] m_inParams = null;
    private WSParameter[] m_outParams = null;
    /**
     * Sized from the symbol table's fault map before filtering, so slots past the last wrapped
     * Fault stay null.
     */
    private WSFault[] m_faults = null;
    private String m_operationName = null;

    /**
     * Builds all state once. A null bindingOperation leaves every field null, so the getters then
     * return null or false. When the operation has a port-type Operation, the definition's symbol
     * table and the binding's binding entry must be available.
     */
    public WSBindingOperation(WSDefinition definition, WSBinding binding, BindingOperation bindingOperation) throws IOException {
        m_definition = definition;
        m_binding = binding;
        m_bindingOperation = bindingOperation;

        if (m_bindingOperation != null) {
            m_operationName = m_bindingOperation.getName();

            Operation op = m_bindingOperation.getOperation();
            if (op != null) {
                try {
                    Parameter param = null;
                    // Axis resolves the operation's parameters against the binding entry, using
                    // the namespace of the binding's QName. The returned list mixes modes, and the
                    // return value is held separately in returnParam.
                    Parameters parameters = m_definition.m_symTable.getOperationParameters(op, binding.getQName().getNamespaceURI(), binding.getBindingEntry());
                    Vector paramList = parameters.list;
                    Vector inParams = new Vector();
                    Vector outParams = new Vector();
                    if (paramList != null && paramList.size() > 0) {
                        WSParameter wsParam = null;
                        for (int j=0; j< paramList.size(); j++) {
                            if (paramList.get(j) != null && paramList.get(j) instanceof Parameter) {
                                param = (Parameter)paramList.get(j);
                                wsParam = new WSParameter(m_definition, this, param);
                                // Mode decides which array a parameter joins. For (IN a, INOUT b,
                                // OUT c) the inputs are [a, b] and the outputs [b, c]; a mode
                                // outside these three cases is dropped.
                                switch (param.getMode()) {
                                    case Parameter.IN:
                                        inParams.add(wsParam);
                                        break;
                                    case Parameter.OUT:
                                        outParams.add(wsParam);
                                        break;
                                    case Parameter.INOUT:
                                        inParams.add(wsParam);
                                        outParams.add(wsParam);
                                        break;
                                }
                            }
                        }
                    }
                    // The return value always goes last among the outputs, so the example above
                    // ends as [b, c, return].
                    if (parameters.returnParam != null) {
                        outParams.add(new WSParameter(m_definition, this, parameters.returnParam));
                    }
                    // Arrays are only allocated when non-empty, which is why every template method
                    // tests for null before looping.
                    if (inParams != null && inParams.size() > 0) {
                        m_inParams = new WSParameter[inParams.size()];
                        inParams.toArray(m_inParams);
                    }
                    if (outParams != null && outParams.size() > 0) {
                        m_outParams = new WSParameter[outParams.size()];
                        outParams.toArray(m_outParams);
                    }
                    if (parameters.faults != null) {
                        Collection coll = parameters.faults.values();
                        if (coll != null && coll.size() > 0) {
                            m_faults = new WSFault[coll.size()];
                            Iterator it = coll.iterator();
                            int i = 0;

                            if (it != null) {
                                Object obj = null;
                                while (it.hasNext()) {
                                    obj = it.next();
                                    if (obj != null && obj instanceof Fault) {
                                        // i advances only for wrapped Fault values, so a non-Fault
                                        // map value leaves a null slot at the end of m_faults.
                                        m_faults[i++] = new WSFault(m_definition, (Fault)obj);
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException ex) {
                    // An IOException from the parameter lookup is printed and swallowed;
                    // construction continues and the port-type operation is still looked up.
                    System.out.println(ex.getLocalizedMessage());
                }
                // The matching WSOperation is looked up in the definition by port-type QName,
                // operation name, and the input and output names.
                QName portType = m_binding.getBinding().getPortType().getQName();
                m_operation = m_definition.getOperation(portType, op.getName(), getInputName(), getOutputName());
            }

            // The wrappers are built even when the binding operation has no input or output;
            // WSBindingOutput, for one, accepts null and then skips extensibility parsing.
            m_bindingInput = new WSBindingInput(m_definition, m_bindingOperation.getBindingInput());
            m_bindingOutput = new WSBindingOutput(m_definition, m_bindingOperation.getBindingOutput());

            Map map = m_bindingOperation.getBindingFaults();
            // m_bindingFaults is sized by the map and filled only with BindingFault values; it
            // stays null when the map is empty.
            if (!map.isEmpty()) {
                m_bindingFaults = new WSBindingFault[map.size()];
                Collection collection = map.values();
                if (collection != null) {
                    int i = 0;
                    Iterator it = collection.iterator();
                    if (it != null) {
                        Object obj = null;
                        BindingFault bindingFault = null;
                        while (it.hasNext()) {
                            obj = it.next();
                            if (obj != null && obj instanceof BindingFault) {
                                m_bindingFaults[i++] = new WSBindingFault(m_definition, (BindingFault)obj);
                            } //if
                        } //while
                    } //if
                } //if
            } // if

            // When more than one SOAPOperation or HTTPOperation appears among the extensibility
            // elements, the last one of each kind is kept.
            List extElements = m_bindingOperation.getExtensibilityElements();
            Iterator it = extElements.iterator();
            if (it != null) {
                Object obj = null;
                while (it.hasNext()) {
                    obj = it.next();
                    if (obj != null) {
                        if (obj instanceof SOAPOperation) {
                            m_soapOperation = (SOAPOperation)obj;
                        } //if
                        else if (obj instanceof HTTPOperation) {
                            m_httpOperation = (HTTPOperation)obj;
                        }
                    } //if
                } // while
            } // if
        } // if
    } // constructor


    public String getName() {
        if (m_bindingOperation != null) {
            return m_bindingOperation.getName();
        } //if
        else {
            return null;
        }
    }

    public String getDisplayName() {
        if (m_bindingOperation != null) {
            return m_bindingOperation.getName();
        } //if
        else {
            return null;
        }
    }

    public BindingOperation getBindingOperation() {
        return m_bindingOperation;
    }

    public String toString() {
        return m_bindingOperation.toString();
    }


    /**
     * Joins each input parameter's template expression, one per line, skipping parameters marked
     * as in the SOAP header. The result is null when there are no inputs, and an empty string when
     * every input is a header.
     */
    public String getInParamTemplate() throws Exception {
        String template = null;
        if (m_inParams != null && m_inParams.length > 0) {
            WSParameter param = null;
            template = new String();
            for (int i=0; i<m_inParams.length; i++) {
                param = m_inParams[i];
                if (param != null && param.getParameter().isInHeader() == false) {
                    template = template + param.toXMLTemplateExpression(null) + "\n";
                }
            }
            return template;
        }else {
            return template;
        }
    }

    public String getXMLInParamTemplate() throws Exception {
        return getXMLInParamTemplate(0);
    }

    /**
     * Unlike getInParamTemplate, header parameters are included and fragments are joined without
     * newlines; the result is null with no inputs. addedBindingInfoToInParam passes
     * TEMPLATE_SOAP_RPC_BINDING to get the attributes it copies.
     */
    public String getXMLInParamTemplate(int bindingStyle) throws Exception {
        String template = null;
        if (m_inParams != null && m_inParams.length > 0) {
			WSParameter param = null;
			template = new String();
			for (int i=0; i<m_inParams.length; i++) {
				param = m_inParams[i];
				if (param != null) {
					template = template + param.toXMLTemplate(bindingStyle, null);
				}
			}
			return template;
        }else {
            return template;
        }
    }

    /**
     * Joins output parameter templates one per line, including the return value the constructor
     * appended last; the result is null when the operation has no outputs.
     */
    public String getOutParamTemplate() throws Exception {
        String template = null;
        if (m_outParams != null && m_outParams.length > 0) {
            WSParameter param = null;
            template = new String();
            for (int i=0; i<m_outParams.length; i++) {
                param = m_outParams[i];
                if (param != null) {
                    template = template + param.toXMLTemplate(null) + "\n";
                }
            }
            return template;
        }else {
            return template;
        }
    }


    public WSSoapHeader[] getSoapInHeaders() {
        if (m_bindingInput != null) {
            return m_bindingInput.getSoapHeaders();
        } //if
        else {
            return null;
        }
    }

    public WSSoapHeader[] getSoapOutHeaders() {
        if (m_bindingOutput != null) {
            return m_bindingOutput.getSoapHeaders();
        } //if
        else {
            return null;
        }
    }


    /**
     * Returns one template per entry of m_faults, in the same order. A slot stays null where the
     * fault entry is null, and the whole result is null when there are no faults.
     */
    public String[] getFaultTemplates() throws Exception {
        if (m_faults != null && m_faults.length > 0) {
            String[] s = new String[m_faults.length];
            WSFault fault = null;
            for (int i=0;i<m_faults.length; i++) {
                fault = m_faults[i];
                if (fault != null) {
                    s[i] = fault.getFaultTemplate();
                }
            }
            return s;
        } //if
        else {
            return null;
        }
    }


    public boolean isSoapBinding() {
        return (m_soapOperation != null);
    }

    public String getSoapAction() {
        if (m_soapOperation != null) {
            return m_soapOperation.getSoapActionURI();
        } //if
        else {
            return null;
        }
    }

    public SOAPOperation getSoapOperation() {
        return m_soapOperation;
    }

    /**
     * The operation's own style wins, and the binding-level style is used only when it is absent.
     * An operation marked document inside an rpc binding therefore reports document.
     */
    public String getSoapStyle() {
        String style = null;
        if (m_soapOperation != null) {
            style = m_soapOperation.getStyle();
        } //if
        if (style == null && m_binding != null) {
            return m_binding.getSoapStyle();
        } //if
        return style;
    }

    public boolean isSoapRPC() {
        String soapStyle = getSoapStyle();
        // The comparison ignores case, so "RPC", "rpc" and "Rpc" all count; a null style gives
        // false.
        if (soapStyle != null && soapStyle.compareToIgnoreCase("RPC") == 0) {
            return true;
        }
        return false;
    }

    public String getSoapTransportURI() {
        if (m_binding != null) {
            return m_binding.getSoapTransportURI();
        } else {
            return null;
        }
    }

    public String getHTTPBindingVerb() {
        if (m_binding != null) {
            return m_binding.getHTTPVerb();
        } else {
            return null;
        }
    }

    public boolean isHTTPBinding() {
        return (m_httpOperation != null);
    }

    public String getHTTPLocationURI() {
        if (m_httpOperation != null) {
            return m_httpOperation.getLocationURI();
        } //if
        else {
            return null;
        }

    }

    public WSBindingInput getBindingInput() {
        return m_bindingInput;
    } //getBindingInput()

    public WSBindingOutput getBindingOutput() {
        return m_bindingOutput;
    }

    /**
     * Reads the name from the wrapped BindingInput; the result is null when either the wrapper or
     * the underlying input is missing.
     */
    public String getInputName() {
        if (m_bindingInput != null && m_bindingInput.getBindingInput() != null) {
            return m_bindingInput.getBindingInput().getName();
        } //if
        else {
            return null;
        }
    }

    public String getOutputName() {
        if (m_bindingOutput != null && m_bindingOutput.getBindingOutput() != null) {
            return m_bindingOutput.getBindingOutput().getName();
        } //if
        else {
            return null;
        }
    }


    /**
     * Parses a fragment that may hold several top-level elements by wrapping it in a tempRoot
     * element, then rebuilds it in a fresh document whose root is a new tempRoot. Returns null for
     * null input, or when parsing or copying throws after the throwable is logged.
     */
    private Document xmlToDocument(String xml) {
    	if(xml == null)
    		return null;
    	
    	String m_method = "xmlToDocument:";
    	try{
    		 // To avoid multiple root element from the xml, construct the xml string with a constant tag.
            String rootElementName = "tempRoot";

            //see if we need to add tempRoot around the xml
            String xmlToParse = xml;
            // The wrapper is skipped only when the text already contains an opening tempRoot tag.
            // Otherwise the text from WSTemplateBase.replaceAll(xml, "\n", "") is enclosed, so
            // "<a/><b/>" becomes "<tempRoot><a/><b/></tempRoot>".
            if (xml.indexOf("<" + rootElementName + ">") == -1)
                xmlToParse = "<" + rootElementName + ">" + WSTemplateBase.replaceAll(xml, "\n", "") + "</" + rootElementName + ">";
            
            Document doc = XMLHelper.parseDocumentViaDOM(new InputSource(new StringReader(xmlToParse)),
							null,
							null,
							false,
							false);

             // Create the new document, will be a copy of the xml string
            Document document = XMLHelper.newDocumentViaDOM();

            // Root element
            Element root = document.createElement(rootElementName);
            document.appendChild(root);
            
            NodeList list = doc.getChildNodes();
            
            Node node1 = null;
            node1 = doc.getFirstChild();

            // When the parsed root is tempRoot, its element children are copied one by one under
            // the new root. Otherwise the whole first node is copied as a single child, so the
            // result always has tempRoot at the top.
            if(node1.getNodeName().compareTo(rootElementName)==0){
            	list = node1.getChildNodes();
            	// Append children to the newly created root element
                for( int i =0; i < list.getLength(); i++)
                {
                    // Only element children are copied at this level; text and other nodes
                    // directly under tempRoot are dropped.
                    if ( (list.item(i) != null) && (list.item(i).getNodeType()== Node.ELEMENT_NODE )) {
                    	Element elt = createElement(document, list.item(i));
        		        root.appendChild(elt);
                    }
                }
            }else{
            	Element elt = createElement(document, node1);
            	root.appendChild(elt);
            }       
            return document;
    	}catch(Throwable t){
            logger.throwing(m_className, m_method, t);
    	}
    	
    	return null;	
    }

    /**
     * Deep-copies an element into doc by name, keeping attributes as plain name/value pairs and
     * only element and text children. Comments, CDATA sections and other node types are not
     * carried over. Returns null for a null or non-element node.
     */
    private Element createElement(Document doc, Node node){
		if( (node!= null) && (node.getNodeType() == Node.ELEMENT_NODE))
		{
			Element element = doc.createElement(node.getNodeName());
		            
			//adding the attribute
			NamedNodeMap attributes = node.getAttributes();
			if( (attributes!= null) && (attributes.getLength() > 0))
			{
				Node attribute = null;
				for (int j=0; j< attributes.getLength(); j++){
					attribute = attributes.item(j); 
					// setAttribute keeps the qualified name as written, for example
					// soapenc:arrayType, so later getAttribute lookups by that full name find it.
					element.setAttribute(attribute.getNodeName(), attribute.getNodeValue());  
				}
		    }
				
			// Copy the element and text children, recursing into child elements.
		    NodeList list = node.getChildNodes();		
		    if ((list!= null) && (list.getLength() > 0)) {
		    	Node nd = null;
				for( int i =0; i < list.getLength(); i++){
			    	nd = list.item(i);
			    	int nodeType = nd.getNodeType();
			    	switch(nodeType){
			    		case Node.ELEMENT_NODE:
			    			element.appendChild(createElement(doc, nd));
			    			break;
			    		case Node.TEXT_NODE:
			    			element.appendChild(doc.createTextNode( nd.getNodeValue()));
			    			break;
			    	}
			    }
			    return element;
		    }
		    		    
			return element;
		}
		return null;    
    }
    
	/**
	 * Completes caller-supplied input XML with binding details. The input and the RPC template are
	 * both parsed into tempRoot documents and flattened into pre-order element lists, elements are
	 * matched by position-free XPath, and soapenc:arrayType sizes are recomputed. Returns null for
	 * null or empty input. Returns the input unchanged when either side yields no elements,
	 * including when parsing fails.
	 */
	public String addedBindingInfoToInParam(String inParamXML) throws Exception {
		if ((inParamXML == null) || inParamXML.length() == 0)
			return null;
		String results = inParamXML;
		Document paramDoc = xmlToDocument(inParamXML);
		Document templateDoc = xmlToDocument(getXMLInParamTemplate(WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING));
		
		Element[] paramNodes = getElementNodes(paramDoc);
		Element[] templateNodes = getElementNodes(templateDoc);
		
		if ((paramNodes == null || paramNodes.length == 0) || (templateNodes == null || templateNodes.length == 0))
			return results;
			
		Element pElement = null;
		String pName = null;
		String pXPath = null;
		
		Element tElement = null;
		String tName = null;
		String tXPath = null; 
		
		String xPath = null;
		int idx = -1;
		int start = 0;
		int len = 0;
		
		for (int i=0; i<paramNodes.length; i++) {
			pElement = paramNodes[i];
			if(pElement == null)
				continue;
			// XPathUtils builds the element's path within the param document; the path may carry
			// bracketed position predicates.
			xPath = XPathUtils.getXPathExprFromNode(pElement);
			start = 0;
			if(xPath == null)
				continue;
			
			// strip the [n] position predicates from the xpath
			pXPath = new String();
			len = xPath.length();
			// Removes every bracketed predicate. "/tempRoot/a[2]/b" first yields "/tempRoot/a";
			// start then moves past the "]", and the tail "/b" is appended to give
			// "/tempRoot/a/b". The break covers a path that ends in "]", where nothing is left to
			// append.
			while ((idx=xPath.indexOf("[", start)) != -1) {
				pXPath += xPath.substring(start, idx);
				start = xPath.indexOf("]", idx)+1;
				if (start == len)
					break;
		    } 
		    pXPath += xPath.substring(start, len);
		    
		    // look for the pElement in the template
			boolean bFound = false;

			// look for the matching node in the template
			for (int j=0; j<templateNodes.length; j++) {
				tElement = templateNodes[j];
				if (tElement == null)
					continue;
				
				// The template path is compared as returned, without stripping predicates, and the
				// first equal path counts as the match.
				tXPath = XPathUtils.getXPathExprFromNode(tElement);
				
				if (tXPath == null || pXPath.compareTo(tXPath) != 0)
					continue;
				
				// For an RPC operation, copy the attributes of the matching template node
				// (such as the soapenc:... ones) onto the param element.
				if (isSoapRPC()) {
					NamedNodeMap map = tElement.getAttributes();					
					if ((map != null) && map.getLength() > 0) {
						Node attributeNode = null;
						for (int k=0; k<map.getLength(); k++) {
							attributeNode = map.item(k);				
							pElement.setAttribute(attributeNode.getNodeName(), attributeNode.getNodeValue());
						}
					}
				}   
				  
				bFound = true;
				break;
			}
		}
		
		// Now go through the param xml and correct the soapenc:arrayType for each array since when it is
		// added to the xml, the number of children have not been counted to reflect the correct number
		// of array size.
		String arrayType = null;
		for (int i=0; i<paramNodes.length; i++) {
			if (paramNodes[i] == null)
				continue;
    		
    		// DOM getAttribute returns an empty string, not null, for an absent attribute, so the
    		// length check is what skips non-array elements.
    		arrayType = paramNodes[i].getAttribute("soapenc:arrayType");
    		if (arrayType != null && arrayType.length() > 0) {
    			// The declared size is replaced by the number of direct element children. For
    			// example "xsd:string[]" on an element with 3 children becomes "xsd:string[3]".
    			// When the value has no "[]", the last bracketed size is the one replaced.
    			int index = arrayType.indexOf("[]");
    			if (index == -1)
    				index = arrayType.lastIndexOf("[");
    			int count = 0;
    			// Every element of paramDoc is in paramNodes, so counting entries whose parent is
    			// this node counts exactly its direct element children; grandchildren are not
    			// included.
    			for (int j=0; j < paramNodes.length; j++) {
    				if (paramNodes[j] != null) {
    					if (paramNodes[j].getParentNode() == paramNodes[i])
    						count++;
    				}
    			}
    			// With "xsd:int[5]" and no "[]", lastIndexOf finds the final bracket, so an
    			// element with two children gets "xsd:int[2]".
    			arrayType = arrayType.substring(0, index);
    			arrayType +=  "[" + count + "]"; 
    			paramNodes[i].setAttribute("soapenc:arrayType", arrayType);
    		}
    	}		
		// The modified paramDoc, rooted at the tempRoot element built by xmlToDocument, is
		// serialized and trimmed of surrounding whitespace.
		results = WSTemplateBase.elementToString(paramDoc);
		results = results.trim();
		return results;
	}
	
	/**
	 * Flattens a document into its elements in document order, parent before children, starting
	 * with the root element. The result is null when doc is null or holds no elements.
	 */
	private Element[] getElementNodes(Document doc) {		
		if (doc == null)
			return null;
		Vector elements = new Vector();
		Vector childElements = null;
		NodeList list = doc.getChildNodes();
		Node node = null;
		for (int i=0; i<list.getLength(); i++) {
			node = list.item(i);
			if (node instanceof Element) {
				childElements = getElementNodes((Element)node);
				if (childElements != null && childElements.size() > 0)
					elements.addAll(childElements);
			}
		}
		
		if (elements != null && elements.size() > 0) {
			Element[] nodes = new Element[elements.size()];
			elements.toArray(nodes);
			return nodes;
		} else {
			return null;
		}
	}
		
	/**
	 * Returns the element followed by all its descendant elements, depth-first:
	 * <r><a><b/></a><c/></r> yields r, a, b, c.
	 */
	private Vector getElementNodes(Element element) {
		if (element == null)
			return null;
		Vector elements = new Vector();
		if (element != null) {
			elements.add(element);
			Vector childElements = null;
			NodeList list = element.getChildNodes();
			Node node = null;
			for (int i=0; i<list.getLength(); i++) {
				node = list.item(i);
				if (node instanceof Element) {
					childElements = getElementNodes((Element)node);
					if (childElements != null && childElements.size() > 0)
						elements.addAll(childElements);
				}
			}//for
			
			return elements;
		}//if
		
		return elements;
	}
	
}
