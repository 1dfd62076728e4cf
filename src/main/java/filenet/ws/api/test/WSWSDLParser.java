/*
 * Loads a WSDL document through WSDefinition and prints its namespaces, port types with their
 * operation message templates, and services with their ports and binding operations to standard
 * output. main reads the command-line switches and calls exploreDefinition. That call stores the
 * definition in m_definition, which the later walking and lookup methods read instead of taking it
 * as an argument, so it has to run first. Indentation comes from the leading-space count passed to
 * println. Other helpers look up entries in the Axis symbol table, pick a port from a WSDL4J port
 * map, and hold receive/reply descriptors that derive port, binding and message names by adding
 * suffixes.
 */
package filenet.ws.api.test;

import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.api.WSBinding;
import filenet.ws.api.WSBindingInput;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSBindingOutput;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMIMEPart;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSPort;
import filenet.ws.api.WSPortType;
import filenet.ws.api.WSService;
import filenet.ws.api.WSSoapHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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

public class WSWSDLParser
{
    /**
     * Shared definition read by getNameSpaces, explorePortTypes, exploreServices,
     * exploreExtensibilityElements, getSymTabEntry and explore; it stays null until
     * exploreDefinition(WSDefinition) assigns it, and those methods dereference it directly, so
     * calling them earlier throws NullPointerException.
     */
    private WSDefinition m_definition = null;

    public WSWSDLParser()
        throws Exception
    {
    }

    public void testGeneratWSDLFromWorkflow()
        throws Exception
    {
    }

    /**
     * Builds a WSDefinition from the URL and hands it to the WSDefinition overload, which stores
     * it and prints the full dump; the namespace, port type and service sections that follow then
     * print again from the stored definition.
     */
    public void exploreDefinition(
        String	wsdlURL)
        throws Exception
    {
    	
    	WSDefinition	definition = new WSDefinition(wsdlURL);
    	
        // This nested call sets m_definition, which getNameSpaces, explorePortTypes and
        // exploreServices below depend on, so it must stay ahead of them.
        exploreDefinition(new WSDefinition(wsdlURL));
        exploreMessageSchemas(definition);
        
        println("**************************************************",0);
        getNameSpaces();
        
        println("**************************************************",0);
        println("**************************************************",0);
        explorePortTypes();

        println("**************************************************",0);

        exploreServices();
    }

    /**
     * Stores the definition, then prints fixed sections in this order, separated by asterisk
     * rules: message schemas, namespaces, port types with operations, then services with their
     * bindings.
     */
    public void exploreDefinition(
        WSDefinition	definition)
        throws Exception
    {
        // Must be assigned before the calls below, because each of those helpers reads
        // m_definition instead of receiving the definition.
        m_definition = definition;

    	exploreMessageSchemas(definition);
        
        println("**************************************************",0);
        getNameSpaces();
        
        println("**************************************************",0);
        println("**************************************************",0);
        explorePortTypes();

        println("**************************************************",0);

        exploreServices();
    }
    
    private void definitionBuilderTest()
    	throws Exception
    {
    }
    
    /**
     * Prints one namespace per line, as prefix=uri when the definition has a non-empty prefix for
     * it, else the bare URI; for example prefix "tns" for "urn:x" prints "tns=urn:x". A null or
     * empty array prints nothing, and null elements are skipped.
     */
    private void getNameSpaces()
    {
        String[]	s = null;
        String		temp = null;
        
        s = m_definition.getNameSpaces();
        if (s == null || s.length == 0)
        {
        	return;
        }
        
        String	prefix = null;
        
        for (int i=0; i< s.length; i++)
        {
	        if (s[i] == null)
	        {
	        	continue;
	        }
	        
	        prefix = m_definition.getNamespacePrefix(s[i]);
	        
	        if (prefix == null || prefix.length() == 0)
	        {
	        	temp = s[i];
	        }
	        else
	        {
	        	temp = prefix + "=" + s[i];
	        }
	        
	        println(temp, 0);
        }
    }

    /**
     * For each non-null port type prints a header, then for each operation its input expression
     * and XML templates, its input namespaces, its output XML template and namespaces, and its
     * fault templates, at indent levels 1 and 2. A port type with no operations prints only its
     * header line.
     */
    private void explorePortTypes()
    	throws Exception
    {
        String[]		namespaces = null;

        WSPortType[]	portTypes = m_definition.getPortTypes();
        if (portTypes == null || portTypes.length == 0)
        {
        	return;
        }
        
        WSPortType		portType = null;
        
        for (int i=0; i<portTypes.length; i++)
        {
            portType = portTypes[i];
            
            if (portType == null)
            {
            	continue;
            }
            
            println("\n*** PortType " + portType.getDisplayName(), 0);
            
        	WSOperation[] operations = portType.getOperations();
        	if (operations == null || operations.length == 0)
        	{
        		continue;
        	}
        
        	WSOperation	operation = null;
        	
        	for (int j=0; j<operations.length; j++)
        	{
        		operation = operations[j];
        		println("------ Operation " + operation.getDisplayName(), 1);
        		println("In msg", 1);
            	operation.getInMessage();
        		println(operation.getExpressionInMessageTemplate(), 2);
        		println(operation.getXMLInMessageTemplate(), 2);
        		namespaces = operation.getInMessageNameSpaces();
        		// The namespace heading appears only when there is at least one namespace, so an
        		// operation without input namespaces shows no heading at all.
        		if (namespaces != null && namespaces.length > 0)
        		{
        			println("In msg namespaces", 1);
        			for (int k=0; k<namespaces.length; k++)
        			{
        				println(namespaces[k], 2);
        			}
        		}
        		
            	println("Out msg", 1);
            	operation.getOutMessage();
            	println(operation.getXMLOutMessageTemplate(), 2);
        		namespaces = operation.getOutMessageNameSpaces();
        		if (namespaces != null && namespaces.length > 0)
        		{
        			println("Out msg namespaces", 1);
        			for (int k=0; k<namespaces.length; k++)
        			{
        				println(namespaces[k], 2);
        			}
        		}
        		
        		// The Faults heading prints for every operation, even when getFaultTemplates
        		// returns null or an empty array.
        		println("Faults", 1);
        		String[]	faults = operation.getFaultTemplates();
        		if (faults != null && faults.length > 0)
        		{
        			for (int k=0; k<faults.length; k++)
        			{
        				println(faults[k], 2);
        			}
        		}
        	}
        }
    }

    private void exploreMessageSchemas(WSDefinition definition)
    {
    }

    /**
     * Prints each service banner and its ports, passing each port's binding to exploreBinding.
     * When the definition has no services (null or empty), it explores every binding directly
     * instead, so a WSDL with bindings but no service element still has its binding operations
     * printed; with neither, nothing prints.
     */
    private void exploreServices()
    	throws Exception
    {
        WSService[] services = m_definition.getServices();
        if (services == null || services.length == 0)
        {
        	WSBinding[]		bindings = m_definition.getBindings();
        	if (bindings == null || bindings.length == 0)
            {
            	return;
            }
            
        	for (int i=0; i<bindings.length; i++)
            {
                exploreBinding(bindings[i]);
            }
            
            return;
        }
        
        WSPort[]	ports = null;
        WSBinding	binding = null;
        
        for (int i = 0; i < services.length; i++)
        {
            // Null services are skipped silently, and a service with a null or empty port list
            // prints only its banner.
            if (services[i] != null)
            {
        		System.out.println("\n=====================================================\n");
                System.out.println("Service: " + services[i].getDisplayName());
        		System.out.println("=====================================================\n");
                
                ports = services[i].getPorts();
                if (ports == null || ports.length == 0)
                {
                	continue;
                }
                
                for (int j=0; j<ports.length; j++)
                {
                	if (ports[j] != null)
                	{
                		System.out.println("=====================================================\n");
                    	System.out.println("\nPort: " + ports[j].getDisplayName());
                        
                    	// The binding may be null here; exploreBinding returns without output in
                    	// that case, so the port name is still printed.
                    	binding = ports[j].getBinding();
                        exploreBinding(binding);
                	}
                }
            }
        }
    }

    /**
     * Prints one binding: its name and operation count (shown as 0 for a null array), then for
     * each non-null operation the SOAP style and action when it is a SOAP binding, input param
     * templates, SOAP input headers, input MIME elements and parts, output param template, output
     * headers, output MIME data and fault templates. After the header line it returns early when
     * there are no operations.
     */
    private void exploreBinding(WSBinding binding)
    	throws Exception
    {
    	if (binding == null)
        {
        	return;
        }
        
		WSBindingOperation[]	bindingOperations = binding.getBindingOperations();
		System.out.println("\nBinding: " + binding.getDisplayName()
								+ ", # ops=" +
								(bindingOperations == null ? "0" :
								 Integer.toString(bindingOperations.length)));
		if (bindingOperations == null || bindingOperations.length <= 0)
		{
			return;
		}                              
    	
    	WSBindingOperation	bindingOperation = null;
    	for (int k=0; k<bindingOperations.length; k++)
        {
    		bindingOperation = bindingOperations[k];
            if (bindingOperation == null)
            {
            	continue;
            }
            System.out.println("+++++++++++++++++++++++++++++++++++++++");
        	System.out.println("Binding operation: " + bindingOperation.getDisplayName());
        	
        	//
        	// Show the SOAP style and action
        	//
        
            if (bindingOperation.isSoapBinding() == true)
            {
	        	System.out.println("\nSoapBinding");
	            System.out.println("\nSoapStyle: = " + bindingOperation.getSoapStyle());
	            System.out.println("\nSoapAction: = " + bindingOperation.getSoapAction());
            }
            
        	System.out.println("In params (getInParamTemplate)");
        	System.out.println(bindingOperation.getInParamTemplate());
        
        	String inXMLTemplate = bindingOperation.getXMLInParamTemplate();
                
            if (inXMLTemplate != null)
            {
            	String	result = null;

            	//
            	// Show the template with the binding info added, if it differs
            	//

            	result = bindingOperation.addedBindingInfoToInParam(inXMLTemplate);

            	// compareTo is called on the result, so addedBindingInfoToInParam must return
            	// non-null here or this throws; the augmented template prints only when its text
            	// differs from the plain one.
            	if (result.compareTo(inXMLTemplate) != 0)
            	{
            		System.out.println();
                	System.out.println("In params (addedBindingInfoToInParam)");
                	System.out.println(result);
            	}
            }

            System.out.println();
    		System.out.println("In headers (getSoapInHeaders)");
    		// Headers are printed in two passes, all templates first and then each header's
    		// message namespaces, so every template appears before any namespace. Header elements
    		// are not null-checked.
    		WSSoapHeader[]	soapInHeaders = bindingOperation.getSoapInHeaders();
    		if (soapInHeaders != null && soapInHeaders.length > 0)
    		{
    			System.out.println("In header templates (getTemplate)");
    			for (int kk = 0; kk < soapInHeaders.length; kk++)
				{
					System.out.println(soapInHeaders[kk].getTemplate());
				}
    			System.out.println("In header message namespace (getMessageNamespaces)");
    			for (int kk=0; kk < soapInHeaders.length; kk++)
				{
    				String[]	namespaces = soapInHeaders[kk].getMessageNamespaces();
    				if (namespaces != null)
    				{
    					for (int idx=0; idx<namespaces.length; idx++)
    					{
    						System.out.println(namespaces[idx]);
    					}
    				}
				}
    		}
                
            WSBindingInput bindingInput = bindingOperation.getBindingInput();   
            if (bindingInput != null)
            {
				// Null MIME elements are skipped, but the remaining ones keep their array position
				// in the "index=" line, so printed indices match positions in the array.
				Object[]	mimeElements = bindingInput.getMimeElements();
				if (mimeElements != null && mimeElements.length > 0)
				{
	                println("MIME elements", 0);
	                for (int kk = 0; kk < mimeElements.length; kk++)
	                {
	                    if (mimeElements[kk] != null)
	                    {
	                        System.out.println("index= " + kk);
	                        System.out.println(mimeElements[kk]);
	                    }
	                }
				}
				
				WSMIMEPart[]	mimeParts = bindingInput.getMimeParts();
				if (mimeParts != null && mimeParts.length > 0)
				{
					println("MIME parts", 0);
                	for (int kk=0; kk<mimeParts.length; kk++)
                	{
                		// Each part is printed as its index and toString at indent 0; a null part
                		// here would throw because toString is called on it.
                		println(kk + ": " + mimeParts[kk].toString(), 0);
                	}
				}		
				
				bindingInput.getSoapBodyEncodingStyles();
				
				bindingInput.getSoapBodyParts();
            }
            
            System.out.println();
    		System.out.println("Out param (getOutParamTemplate)");
    		System.out.println(bindingOperation.getOutParamTemplate());
            
    		System.out.println();
            System.out.println("Out headers (getSoapOutHeaders)");
            // Same two-pass layout as the input headers: all output templates first, then the
            // namespaces of each header in turn.
            WSSoapHeader[]	soapOutHeaders = bindingOperation.getSoapOutHeaders();
            if (soapOutHeaders != null && soapOutHeaders.length > 0)
            {
            	System.out.println("Out header templates (getTemplate)");
            	for (int kk = 0; kk < soapOutHeaders.length; kk++)
            	{
            		System.out.println(soapOutHeaders[kk].getTemplate());
            	}
            	System.out.println("Out header message namespaces (getMessageNamespaces)");
            	for (int kk=0; kk < soapOutHeaders.length; kk++)
            	{
            		String[]	namespaces = soapOutHeaders[kk].getMessageNamespaces();
            		if (namespaces != null)
            		{
            			for (int idx=0; idx<namespaces.length; idx++)
            			{
            				System.out.println(namespaces[idx]);
            			}
            		}
            	}
            }
            
            WSBindingOutput bindingOutput = bindingOperation.getBindingOutput();
            if (bindingOutput != null)
            {
				// The output side prints MIME elements and parts as the input side does, with the
				// same null handling and index numbering.
				Object[]	mimeElements = bindingOutput.getMimeElements();
				if (mimeElements != null && mimeElements.length > 0)
				{
	                println("MIME elements", 0);
	                for (int kk = 0; kk < mimeElements.length; kk++)
	                {
	                    if (mimeElements[kk] != null)
	                    {
	                        System.out.println("index= " + kk);
	                        System.out.println(mimeElements[kk]);
	                    }
	                }
				}
			
				WSMIMEPart[]	mimeParts = bindingOutput.getMimeParts();
				if (mimeParts != null && mimeParts.length > 0)
				{
					println("Mime parts", 0);
                	for (int kk=0; kk<mimeParts.length; kk++)
                	{
                		println(kk + ": " + mimeParts[kk].toString(), 0);
                	}
				}		
            }
            
            System.out.println();
            
            // The Faults heading is printed whenever the array is non-null, even when it has no
            // elements; each template is followed by a blank line.
            String[]	s = bindingOperation.getFaultTemplates();
            if (s != null)
            {
                System.out.println("Faults (getFaultTemplates)");
                
                for (int index=0; index<s.length; index++)
                {
                	System.out.println(s[index] + "\n");
                }
            }
            
            System.out.println();
        }
    }

    /**
     * For each non-null element, prints its toString at the caller's indent, then one level deeper
     * a line tagged with its WSDL4J SOAP, HTTP or MIME extension type,
     * UnknownExtensibilityElement, or a fallback text. The first matching instanceof branch wins.
     * spaces is increased before and decreased after each element, so every element starts at the
     * same indent. A null or empty list prints nothing.
     */
    private void exploreExtensibilityElements(
        List	l,
        int		spaces)
    {
    	if (l == null || l.size() <= 0)
    	{
    		return;
    	}
    	
        SOAPHeader	soapHeader = null;
        Object		obj = null;
        
        for (int i=0; i < l.size(); i++)
        {
            obj = l.get(i);
            
            if (obj == null)
            {
            	continue;
            }
            
            println(obj.toString(), spaces);
            spaces++;
                    
            if (obj instanceof SOAPHeader)
            {
                soapHeader = (SOAPHeader) obj;
                // Resolves the header's message QName through m_definition before printing; a
                // lookup that returns null makes the chained getMessage call throw.
                m_definition.getMessage(soapHeader.getMessage()).getMessage();

                println("SOAPHeader: " + soapHeader.toString(), spaces);
            }
            else if (obj instanceof MIMEContent)
            {
                MIMEContent m = (MIMEContent) obj;
                println("MIMEContent: " + m.toString(), spaces);
            }
            else if (obj instanceof MIMEMimeXml)
            {
                MIMEMimeXml m = (MIMEMimeXml) obj;
                println("MIMEMimeXml: " + m.toString(), spaces);
            }
            else if (obj instanceof SOAPAddress)
            {
                SOAPAddress e = (SOAPAddress) obj;
                println("SOAPAddress: " + e.toString(), spaces);
            }
            else if (obj instanceof SOAPBinding)
            {
                SOAPBinding e = (SOAPBinding) obj;
                println("SOAPBinding: " + e.toString(), spaces);
            }
            else if (obj instanceof SOAPBody)
            {
                SOAPBody e = (SOAPBody) obj;
                println("SOAPBody: " + e.toString(), spaces);
            }
            else if (obj instanceof SOAPFault)
            {
                SOAPFault e = (SOAPFault) obj;
                println("SOAPFault: " + e.toString(), spaces);
            }
            else if (obj instanceof SOAPHeaderFault)
            {
                SOAPHeaderFault e = (SOAPHeaderFault) obj;
                println("SOAPHeaderFault: " + e.toString(), spaces);
            }
            else if (obj instanceof SOAPOperation)
            {
                SOAPOperation e = (SOAPOperation) obj;
                println("SOAPOperation: " + e.toString(), spaces);
            }
            else if (obj instanceof HTTPAddress)
            {
                HTTPAddress e = (HTTPAddress) obj;
                println("HTTPAddress: " + e.toString(), spaces);
            }
            else if (obj instanceof HTTPBinding)
            {
                HTTPBinding e = (HTTPBinding) obj;
                println("HTTPBinding: " + e.toString(), spaces);
            }
            else if (obj instanceof HTTPUrlEncoded)
            {
                HTTPUrlEncoded e = (HTTPUrlEncoded) obj;
                println("HTTPUrlEncoded: " + e.toString(), spaces);
            }
            else if (obj instanceof HTTPUrlReplacement)
            {
                HTTPUrlReplacement e = (HTTPUrlReplacement) obj;
                println("HTTPUrlReplacement: " + e.toString(), spaces);
            }
            else if (obj instanceof MIMEMultipartRelated)
            {
                MIMEMultipartRelated e = (MIMEMultipartRelated) obj;
                println("MIMEMultipartRelated: " + e.toString(), spaces);
            }
            else if (obj instanceof MIMEPart)
            {
                MIMEPart e = (MIMEPart) obj;
                println("MIMEPart: " + e.toString(), spaces);
            }
            else if (obj instanceof HTTPUrlEncoded)
            {
                HTTPUrlEncoded e = (HTTPUrlEncoded) obj;
                println("HTTPUrlEncoded: " + e.toString(), spaces);
            }
            else if (obj instanceof UnknownExtensibilityElement)
            {
                UnknownExtensibilityElement e = (UnknownExtensibilityElement) obj;
                println("UnknownExtensibilityElement: " + e.toString(), spaces);
            }
            else
            {
                println("Unknow extensibility element type", spaces);
            }
            
            spaces--;
        }
    }
                
    /**
     * Adds two spaces per level, so level 3 gives six spaces; zero or a negative level gives an
     * empty string.
     */
    private String getIndentationString(int level)
    {
        String s = new String();
        
        for (int i=0; i< level; i++)
        {
            s += "  ";
        }
        
        return s;
    }
    
    /**
     * Writes one space per count before the text, so indent level 2 means two spaces, not four. A
     * zero or negative count adds no padding, and a null string prints as "null", as
     * PrintStream.println does.
     */
    private static void println(String s, int spaces)
    {
        int	i;
        
        for (i=0; i<spaces; i++)
        {
            System.out.print(" ");
        }
        
        System.out.println(s);
    }

    /**
     * Same padding as println, but without a line terminator, so several calls can share one
     * output line.
     */
    private static void print(String s, int spaces)
    {
        int	i;
        
        for (i=0; i<spaces; i++)
        {
            System.out.print(" ");
        }
        
        System.out.print(s);
    }

    /**
     * Reads the switches: h, ? or H prints the usage line and exits with status 0. url names the
     * WSDL to explore, and wf2wsdl runs the workflow step. The process exits with status 0 at the
     * end.
     */
    public static void main(String args[])
        throws Exception
    {
        VWCommandLineArgs		c = new VWCommandLineArgs(args);
        
        if (c.isPresent("h") || c.isPresent("?") || c.isPresent("H"))
        {
        	System.out.println("WSWSDLParser [/url=WSDLURL] [/wf2wsdl]");
        	System.exit(0);
        }
        
        // When inputfile is given, c is rebuilt from that parameter's value, so url and wf2wsdl
        // are then read from the new argument set and no longer from the command line.
        if (c.isPresent("inputfile") == true)
        {
        	String	inputFile = c.getParameter("inputfile");
        	c = new VWCommandLineArgs(inputFile, false);
        }

        try
        {
            // The default is null, so without a url switch the line "Exploring null" prints and
            // only the wf2wsdl step can run.
            String URL = c.getParameter("url", null);

            System.out.println("Exploring " + URL);

            WSWSDLParser parser = new WSWSDLParser();
            
            if (URL != null)
            {
            	System.out.println("EXPLORE DEFINITION  -----------------------");
            	parser.exploreDefinition(URL);
            	System.out.println("EXPLORE MESSAGE SCHEMAS -----------------------");
            	// A fresh WSDefinition is built from the URL for this step; m_definition is not
            	// passed to it.
            	parser.exploreMessageSchemas(new WSDefinition(URL));
            }
            
            if (c.isPresent("wf2wsdl"))
            {
            	System.out.println("TEST GENERATEWSDL FROM WORKFLOW -------------------");
            	parser.testGeneratWSDLFromWorkflow();
            }

        }
        catch(Exception ex)
        {
            // Exceptions are printed but not rethrown, and the exit below uses status 0 either
            // way, so the exit code does not show a failure.
            ex.printStackTrace();
        }
        System.exit(0);
    }
    
    /**
     * Walks the Axis symbol table, whose keys are QNames and whose values are Vectors of
     * SymTabEntry. With a non-null qname only the entries under that key are checked; with null,
     * every key is scanned in HashMap iteration order. Returns the first entry that is an instance
     * of cls, else null. For example, with cls BindingEntry.class it returns the binding under
     * qname even when a type shares that name. cls must be non-null.
     */
    public SymTabEntry getSymTabEntry (
		QName		qname,
		Class		cls)
    {
    	QName key = null;
    	SymTabEntry symTabEntry = null;
    
        HashMap map = m_definition.getParser().getSymbolTable().getHashMap();
    
    	Iterator i = map.entrySet().iterator();  
    	while (i.hasNext()) {
    	    Map.Entry entry = (Map.Entry) i.next();
    	    key = (QName) entry.getKey();
    	    Vector v = (Vector)entry.getValue();
    
    		if (qname != null)
    		{
    			if (qname.equals(key) == false)
    			{
    				continue;
    			}
    		}
    	
    	    for (int k=0; k < v.size(); k++)
    	    {	    		
    	    	symTabEntry = (SymTabEntry)v.elementAt(k);	  
    			if (cls.isInstance(symTabEntry) == true)
    			{
    				return symTabEntry;
    			}
    	    }
    	}
    
	            
    	return null;
    }    

	/**
	 * ports maps names to WSDL4J Port objects. With a non-empty portName, returns the port whose
	 * key equals it, or null if there is none. With a null or empty portName, returns the first
	 * port in map iteration order that has a SOAPAddress extensibility element, so ports with only
	 * HTTP addresses are passed over; returns null when no port qualifies.
	 */
	public Port selectPort (Map ports, String portName) throws Exception
	{    	
		String key = null;
		Port port = null;
	    List list = null;
	    
		Iterator i = ports.keySet().iterator();  
		while (i.hasNext()) {
		    key = (String)i.next();

			if (portName != null && portName.length() != 0)
			{
				if (key != null && key.equals(portName) == true)
				{
					return (Port)ports.get(key);
				}
				continue;
			}

			port = (Port)ports.get(key);	
			list = port.getExtensibilityElements();
	        for (int k=0; list != null && k < list.size(); k++)
	        {
	            Object	obj = list.get(k);

	            if (obj instanceof SOAPAddress)
	            {
	            	return port;
	            }
	        }
		}    	
		
		return null;
	}

    /**
     * For each symbol table key prints the raw map entry, then for each non-null SymTabEntry a
     * category label followed by its toString. Labels come from the first matching instanceof
     * check, so order matters for entries that extend another listed type; an unrecognised type
     * prints its class name after "*?".
     */
    public void explore() 
    {
        int spaces = 0;
        
        SymTabEntry symTabEntry = null;
        
        Parser wsdlParser = m_definition.getParser();
        
        wsdlParser.getSymbolTable();
        
        HashMap map = wsdlParser.getSymbolTable().getHashMap();
    
    	Iterator i = map.entrySet().iterator();  
        
        spaces++;
    	while (i.hasNext()) {
    	    Map.Entry entry = (Map.Entry) i.next();
    	    QName key = (QName)entry.getKey();
    	    Vector v = (Vector)entry.getValue();
    
    	    System.out.println();
    	    System.out.println("**");
    	    System.out.println(entry.toString());
    	    for (int k=0; k < v.size(); k++)
    	    {	    		
    	    	symTabEntry = (SymTabEntry)v.elementAt(k);	  
			if (symTabEntry == null)
			{
				continue;
			}
			if (symTabEntry instanceof MessageEntry)
        	{
				System.out.println("* Message Entry:");
        	}
			else if (symTabEntry instanceof BindingEntry)
			{
				System.out.println("* Binding Entry:");
			}
			else if (symTabEntry instanceof ServiceEntry)
			{
				System.out.println("* Service Entry:");
			}
			else if (symTabEntry instanceof DefinedType)
			{
				System.out.println("* DefinedType:");
			}
			else if (symTabEntry instanceof DefinedElement)
			{
				System.out.println("* DefinedElement:");
			}
			else if (symTabEntry instanceof BaseType)
			{
				System.out.println("* BaseType:");
			}
			else if (symTabEntry instanceof PortTypeEntry)
			{
				System.out.println("* PortTypeEntry:");
			}
			else if (symTabEntry instanceof CollectionType)
			{
				System.out.println("* CollectionType:");
			}
			else if (symTabEntry instanceof PortTypeEntry)
			{
				System.out.println("* PortTypeEntry:");
    		}
			else if (symTabEntry instanceof PortEntry)
			{
				System.out.println("* PortEntry:");
			}
			else
			{
				System.out.println("*? " + ((Object)symTabEntry).getClass().toString());
			}
        	
        	System.out.println(symTabEntry.toString());
    	    }
    	}        
    
    	spaces--;
    }

	/**
	 * Describes an incoming operation: port type, operation, message schema and element, security
	 * and attachment flags, plus an optional list of fields. Names are derived by adding suffixes,
	 * so port type "Order" gives port "OrderPort" and binding "OrderSoapBinding", and operation
	 * "submit" gives "submitInput". Being an inner class, it needs an enclosing WSWSDLParser
	 * instance.
	 */
	class Receive
	{
		String	m_portType = null;
		String	m_operation = null;
		String	m_msgSchema = null;
		String	m_msgElement = null;
		boolean	m_bSecurity = false;
		boolean	m_bAttachments = false;
		
		/**
		 * Created on the first accepted addField call; until then getFields returns null, not an
		 * empty Vector.
		 */
		Vector	m_fields = null;
		
		public Receive (
			String		portType,
	    	String		operation,
	    	String		msgSchema,
	    	String		msgElement,
	    	boolean		bSecurity,
	    	boolean		bAttachments)
		{
			m_portType = portType;
			m_operation = operation;
			m_msgSchema = msgSchema;
			m_msgElement = msgElement;
			m_bSecurity = bSecurity;
			m_bAttachments = bAttachments;
		}

		/**
		 * Ignores the pair if name or type is null; otherwise appends a two-element array {name,
		 * type}. A repeated name is appended again, not replaced, and insertion order is kept.
		 */
		void addField (String name, Object type)
		{
			if (name == null || type == null)
			{
				return;
			}

			if (m_fields == null)
			{
				m_fields = new Vector();
			}
					
			Object[]	param = new Object[2];

			param[0] = name;
			param[1] = type;
			m_fields.add(param);
		}
		
		Vector getFields()
		{
			return m_fields;
		}
		
		String getPortTypeName()
		{
			return m_portType;
		}
		
		/**
		 * Plain concatenation, so a null port type produces "nullPort"; the other name getters
		 * follow the same rule.
		 */
		String getPortName()
		{
			return m_portType + "Port";
		}
		
		String getInputMsgName()
		{
			return m_operation + "Input";
		}
		
		String getBindingName()
		{
			return m_portType + "SoapBinding";
		}
	}

	/**
	 * Describes the reply side of an operation: like Receive, but it holds a fault name array
	 * instead of a security flag and derives an output message name.
	 */
	class Reply
	{
		String		m_portType = null;
		String		m_operation = null;
		String		m_msgSchema = null;
		String		m_msgElement = null;
		String[]	m_faults = null;
		boolean		m_bAttachments = false;
		
		/**
		 * Created on the first accepted addField call, so getFields returns null until a field is
		 * added.
		 */
		Vector		m_fields = null;
		
		public Reply (
			String		portType,
	    	String		operation,
	    	String		msgSchema,
	    	String		msgElement,
	    	String[]	faults,
	    	boolean		bAttachments)
		{
			m_portType = portType;
			m_operation = operation;
			m_msgSchema = msgSchema;
			m_msgElement = msgElement;
			m_faults = faults;
			m_bAttachments = bAttachments;
		}
		
		/**
		 * Same rule as Receive.addField: null name or type is ignored, and each accepted pair is
		 * appended as {name, type} in call order.
		 */
		void addField (String name, Object type)
		{
			if (name == null || type == null)
			{
				return;
			}

			if (m_fields == null)
			{
				m_fields = new Vector();
			}
					
			Object[]	param = new Object[2];

			param[0] = name;
			param[1] = type;
			m_fields.add(param);
		}
		
		Vector getFields()
		{
			return m_fields;
		}
		
		String getPortTypeName()
		{
			return m_portType;
		}
		
		String getPortName()
		{
			return m_portType + "Port";
		}
		
		/**
		 * Operation "submit" gives "submitOutput", and a null operation gives "nullOutput".
		 */
		String getOutputMsgName()
		{
			return m_operation + "Output";
		}
		
		/**
		 * Port type "Order" gives "OrderSoapBinding", the same name Receive derives, so a request
		 * and reply built for one port type share a binding name.
		 */
		String getBindingName()
		{
			return m_portType + "SoapBinding";
		}
	}
}
