package filenet.ws.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.logging.Logger;
import filenet.ws.utils.jsse.WSJSSE;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import org.apache.axis.utils.XMLUtils;
import org.apache.axis.wsdl.gen.GeneratorFactory;
import org.apache.axis.wsdl.gen.Parser;
import org.apache.axis.wsdl.symbolTable.BaseTypeMapping;
import org.apache.axis.wsdl.symbolTable.DefinedElement;
import org.apache.axis.wsdl.symbolTable.Element;
import org.apache.axis.wsdl.symbolTable.ElementDecl;
import org.apache.axis.wsdl.symbolTable.MessageEntry;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.symbolTable.Type;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.xerces.dom.DeferredDocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Represents a WSDL document.
 * 
 */
public class WSDefinition {
	protected static Logger logger = Logger.getLogger( "filenet.ws.api" );
	protected static final String m_className = "WSDefinition";
	protected static final String s_schemaNamespacePrefix = "type";
	
	public SymbolTable m_symTable = null;
	protected VWSession m_vwSession = null;

	private Parser m_wsdlParser = null;
	private GeneratorFactory m_factory = null;
	private BaseTypeMapping m_baseTypeMapping = null;
	private String m_wsdlURI = null;

	private Definition m_definition = null;

	// cached values for quick look up
	private WSPortType[] m_portTypes = null;
	private WSService[] m_services = null;
	private WSBinding[] m_bindings = null;

	// Cache for all other WS* objects in this definition
	private Vector m_messages = new Vector();
	private Vector m_types = new Vector();
	private Vector m_definedElements = new Vector();
	private Vector m_elementDecls = new Vector();
	
	// Members in this WSDL, keyed by their source object
	private Hashtable m_members = new Hashtable();

	/**
	 * Holds until initValidateUsingSchema decides it.
	 */
	private boolean m_bValidateUsingSchema = true;
	
	// get prefix from namespace and vice versa
	private Hashtable m_nsToPrefix = new Hashtable();
	/**
	 * m_nsToPrefix and m_prefixToNs are kept as inverse maps. Prefixes added for imports and the
	 * xml prefix go into both.
	 */
	private Hashtable m_prefixToNs = new Hashtable();
	
	/**
	 * Parallel arrays: index i in both refers to the same schema.
	 */
	private String[] m_sSchemas=null;
	private String[] m_sSchemasTNS=null;
	
	/**
	 * URLs already followed while reading schemas, so each is read at most once per object.
	 */
	private Vector importedFiles = new Vector();
	private Vector includedFiles = new Vector();
	
	private static final long WSDL_RETRIEVAL_TIMEOUT_DEFAULT = 3*60*1000;
	protected static long g_timeOut = WSDL_RETRIEVAL_TIMEOUT_DEFAULT;
	
	private static String XMLSchemaPrefix = "xml";
	private static String XMLSchemaNamespace = "http://www.w3.org/XML/1998/namespace";
	
	static 
	{
		try
		{
			// Timeout handed to the Axis parser for retrieving the WSDL, in milliseconds. The
			// default 3*60*1000 is 180000, three minutes. A value that does not parse as a long
			// falls back to the default. Any parsable value, zero or negative included, is used as
			// given.
			String s = System.getProperty("filenet.ws.wsdl.timeout");
			if (s != null)
			{
				g_timeOut = Long.parseLong(s);
			}

		}
		catch (Throwable t)
		{
			//bad property!
			g_timeOut = WSDL_RETRIEVAL_TIMEOUT_DEFAULT;
		}
		
	}
	
	/**
	 * Initializes this object 
	 * 
	 * @param doc
	 *            the wsdl Document
	 * @exception org.xml.sax.SAXException
	 * @exception javax.wsdl.WSDLException
	 * @exception filenet.vw.api.VWException
	 */
	protected void init(Document doc) throws org.xml.sax.SAXException,
			javax.wsdl.WSDLException, VWException, Exception {

		if (doc != null) {
			m_wsdlParser = new Parser();
			m_wsdlParser.setTimeout(g_timeOut);
			m_wsdlParser.run(null, doc);
			init();
		} else {
			throw new VWException("filenet.ws.api.nullWSDLDocument",
					"null WSDL document");
		}
	}
	
	/**
	 * wraps the source to InputSource. Parse the source as XML Document
	 * 
	 * @param inputSource WSDL document
	 * @exception org.xml.sax.SaxException Exception
	 * @exception javax.wsdl.WSDLException Exception
	 * @exception filenet.vw.api.VWException Exception
	 */
	protected void init(InputSource inputSource)
		throws org.xml.sax.SAXException, javax.wsdl.WSDLException, VWException, Exception
	{		
		Document doc = XMLUtils.newDocument(inputSource);
		if (doc != null)
		{
	        m_wsdlParser = new Parser();
	        m_wsdlParser.setTimeout(g_timeOut);
	        m_wsdlParser.run(null, doc);
	        init();
		}
		else
		{
			throw new VWException( "filenet.ws.api.nullWSDLDocument",
			"null WSDL document");			
		}
		
	}

	
	/**
	 * Let the run() method of Parser handles the duties of opening
	 * files and turning them to InputStream
	 * @param wsdlURI <code>String</code> the location of the WSDL file
	 */
	protected void init(String wsdlURI) throws org.xml.sax.SAXException,
			javax.wsdl.WSDLException, VWException, Exception {
		wsdlURI = wsdlURI.trim();
		
		final String m_method = "init:" + wsdlURI;
		
		try
		{
		// Stored before wsdlURI is replaced by the local HTTPS copy, so schema locations are later
		// resolved against the original address.
		m_wsdlURI = wsdlURI; // remember this value for retrieving schemas
		boolean isHTTPS = false;
		
		if (wsdlURI == null) {
			throw new VWException("filenet.ws.api.nullWSDLURL",
					"null WSDL URL");
		}  
		else 
		{
			try 
			{
				// A string that is not a URL, such as a plain file path, reaches the parser
				// unchanged.
				URL url = new URL(wsdlURI);
				String protocol = url.getProtocol();
				
				// HTTPS documents are fetched through WSJSSE first. The parser then reads the
				// local copy named by the returned value.
				if (protocol != null && protocol.startsWith("https"))
				{
					isHTTPS = true;
					
					logger.finest(m_className, m_method, "Getting the https contents..");
					
					try
					{
						wsdlURI = WSJSSE.getContents(wsdlURI);
					}
					catch (Exception e)
					{
						throw new VWException(e);
					}
				}
			} 
			catch (MalformedURLException m) 
			{
				//ignore it
			}
		}		
			
		m_wsdlParser = new Parser();
		m_wsdlParser.setTimeout(g_timeOut);
		logger.finest(m_className, m_method, 
				new StringBuffer().append("Reading WSDL document from '").append(wsdlURI).append("'").toString());
		m_wsdlParser.run(wsdlURI);
		logger.finest(m_className, m_method, 
				new StringBuffer().append("Finished parsing WSDL document from '").append(wsdlURI).append("'").toString());

		if (isHTTPS)
		{
			try
			{
		        // The returned value is treated as a file path, and that temporary copy is deleted
		        // once parsing is done. A failed delete is ignored.
		        File WSDLFile = new File(wsdlURI);   //delete cached wsdl file;
		        WSDLFile.delete();
				logger.finest(m_className, m_method, 
						new StringBuffer().append(wsdlURI).append(" deleted.").toString());
			}
			catch (Throwable t)
			{
				//ignore it
			}
		}
		
		// Runs after the HTTPS copy is gone. It reads the parsed symbol table and m_wsdlURI, not
		// the local copy.
		init();
		}
		catch (Exception ex)
		{
			// Every failure is logged and rethrown unchanged.
			logger.throwing(m_className, m_method, ex);
			throw ex;	
		}
	}

	/**
	 * Initializes the WSDefinition with the specified wsdl document
	 * 
	 * @param doc
	 *            the wsdl Document
	 * @exception org.xml.sax.SAXException
	 * @exception javax.wsdl.WSDLException
	 * @exception filenet.vw.api.VWException
	 */
	public WSDefinition(Document doc) throws org.xml.sax.SAXException,
			javax.wsdl.WSDLException, VWException, Exception {
		init(doc);
	}
	
	public WSDefinition(InputSource inputSource)
		throws org.xml.sax.SAXException, javax.wsdl.WSDLException, VWException, Exception
	{
		init(inputSource);
	}

	/**
	 * Initializes the WSDefinition with the specified wsdl
	 * file
	 * 
	 * @param wsdlURI
	 *            <code>String</code> the location of the WSDL file
	 * @exception org.xml.sax.SAXException
	 * @exception javax.wsdl.WSDLException
	 * @exception filenet.vw.api.VWException
	 */
	public WSDefinition(String wsdlURI) throws org.xml.sax.SAXException,
			javax.wsdl.WSDLException, VWException, Exception {
		init(wsdlURI);
	}

	/**
	 * protected no args consructor for query the type from the WSDefinition
	 */
	protected WSDefinition() {
	}

	/**
	 * Serializes the Definition to a DOM and parses it again, so the new object has no WSDL URI.
	 */
	public WSDefinition(Definition definition) throws Exception 
	{
		this(getDocument(definition));
	}
	
	/**
	 * Returns a <code>WSDefinition</code> object from the given WSDL contents.
	 * 
	 * @param wsdl <code>String</code> the contents of the WSDL document
	 * @return <code>WSDefinition</code> the <code>WSDefinition</code> object created.
	 * @throws WSDLException
	 * @throws VWException
	 * @throws Exception
	 */
	public static WSDefinition getWSDefinitionFromString(String wsdl) throws WSDLException, VWException, Exception
	{
		WSDefinition def = null;
		
		if (wsdl != null)
		{
			StringReader stringReader = new StringReader(wsdl);
			InputSource inSrc = new InputSource(stringReader);
			def = new WSDefinition(inSrc);
		}
		else
			throw new VWException( "filenet.ws.api.nullWSDLURL",
					"null WSDL URL");

		return def;
	}

	/**
	 * intialize internal data
	 */
	private void init() throws Exception {
		// Order matters here. The parser must have run, and retrieveSchemas needs m_symTable set
		// because handleImports asks it which namespaces are known.
		m_factory = m_wsdlParser.getFactory();
		if (m_factory != null) {
			m_baseTypeMapping = m_factory.getBaseTypeMapping();
		}

		m_symTable = m_wsdlParser.getSymbolTable();

		m_definition = m_symTable.getDefinition();
		// Without a Definition, the port type, binding and service arrays stay null and no schemas
		// are read.
		if (m_definition != null) {
			initValidateUsingSchema();

			// Port types, bindings and services of imported definitions follow those of the
			// importing one. Each array stays null, not empty, when nothing is found.
			initPortTypes();
			initBindings();
			initServices();
			retrieveSchemas();
		}
	}

	public Definition getDefinition() {
		return m_definition;
	}

	public String getWsdlURI() {
		return m_wsdlURI;
	}

	/**
	 * Given the portType
	 * 
	 * @param portType
	 * @return boolean isEngineSupport
	 */
	public boolean hasRuntimeSupport(String portType) {

		// True when at least one port of any service supports the port type, whatever its binding
		// type.
		if (getDefaultPort(portType) != null) {
			return true;
		}

		return false;
	}


	/**
	 * Gets the WSDL name (string) found in this WSDL.
	 * 
	 * @return <code>String</code> WSDL namil or null if not available
	 */
	public String getName() {
		String name = null;

		if (m_definition != null) {
			QName defQName = m_definition.getQName();
			if (defQName != null) {
				name = defQName.getLocalPart();
			}
		}

		return name;
	}

	public String getBaseName(QName qName) {
		String baseName = null;
		if (m_baseTypeMapping != null) {
			baseName = m_baseTypeMapping.getBaseName(qName);
		}
		return baseName;
	}

	/**
	 * Gets the WSDL name (string) found in this WSDL.
	 * 
	 * @return <code>String</code> WSDL namil or null if not available
	 */
	public String getDisplayName() {
		String name = null;

		if (m_definition != null) {
			QName defQName = m_definition.getQName();
			if (defQName != null) {
				name = defQName.getLocalPart();
			}
		}

		return name;
	}

	public String getXMLEncoding() {
		String m_method = "getXMLEncoding";
		try {
			Document doc = getDocument(m_definition);
			// The encoding is reported only when the writer produced a Xerces deferred DOM.
			// Otherwise, or on any error, the result is null.
			if (doc != null && doc instanceof DeferredDocumentImpl) {
				DeferredDocumentImpl d = (DeferredDocumentImpl) doc;
				return d.getXmlEncoding();
			}
		} catch (Throwable t) {
			logger.throwing(m_className, m_method, t);
		}

		return null;
	}

	private Definition[] getImportedDefinitions(Definition def) {
		Definition[] importedDefs = null;
		if (def != null) {

			// Each value of the imports map holds the Import objects of one namespace, and only
			// Vector values are read. Imports whose definition was not loaded are skipped. Returns
			// null, not an empty array, when there are none.
			Map imports = def.getImports();
			Collection allImports = imports.values();
			Iterator it = allImports.iterator();
			Object obj = null;
			Vector defs = new Vector();

			while (it.hasNext()) {
				obj = it.next();
				// value is Vector of imports
				if (obj instanceof Vector) {
					Vector v = (Vector) obj;
					for (int i = 0; i < v.size(); i++) {
						if (v.get(i) instanceof Import) {
							Import ip = (Import) v.get(i);
							if (ip.getDefinition() != null) {
								defs.add(ip.getDefinition());
							}
						}
					}
				}
			}

			if (defs.size() > 0) {
				importedDefs = new Definition[defs.size()];
				defs.toArray(importedDefs);
			}

			return importedDefs;
		}

		return importedDefs;
	}

	private void addPortTypes(Definition def, Vector v) {
		if (def != null) {
			Map portTypeMap = def.getPortTypes();
			if (portTypeMap != null) {
				Collection portTypes = portTypeMap.values();
				if (portTypes != null && portTypes.size() > 0) {
					Iterator it = portTypes.iterator();
					if (it != null) {
						while (it.hasNext()) {
							Object obj = it.next();
							if (obj instanceof PortType) {
								v.add(new WSPortType(this, (PortType) obj));
							}
						}
					}
				}
			}
			// now check all imported definition
			Definition[] importedDefs = getImportedDefinitions(def);
			if (importedDefs != null && importedDefs.length > 0) {
				for (int i = 0; i < importedDefs.length; i++) {
					addPortTypes(importedDefs[i], v);
				}
			}
		}
	}

	private void initPortTypes() {
		Vector portTypes = new Vector();
		addPortTypes(m_definition, portTypes);

		if (portTypes.size() > 0) {
			m_portTypes = new WSPortType[portTypes.size()];
			portTypes.toArray(m_portTypes);
		}
	}

	private void addBindings(Definition def, Vector v) throws Exception {
		Map bindingMap = def.getBindings();
		if (bindingMap != null) {
			Collection bindings = bindingMap.values();
			if (bindings != null && bindings.size() > 0) {
				Iterator it = bindings.iterator();
				if (it != null) {
					while (it.hasNext()) {
						Object obj = it.next();
						if (obj instanceof Binding) {
							v.add(new WSBinding(this, (Binding) obj));
						}
					}
				}
			}
			// now check all imported definition
			Definition[] importedDefs = getImportedDefinitions(def);
			if (importedDefs != null && importedDefs.length > 0) {
				for (int i = 0; i < importedDefs.length; i++) {
					addBindings(importedDefs[i], v);
				}
			}
		}
	}

	private void initBindings() throws Exception {
		Vector bindings = new Vector();
		addBindings(m_definition, bindings);
		if (bindings.size() > 0) {
			m_bindings = new WSBinding[bindings.size()];
			bindings.toArray(m_bindings);
		}
	}

	private void addServices(Definition def, Vector v) {

		if (def != null) {
			Map serviceMap = def.getServices();

			if (serviceMap != null) {
				Collection services = serviceMap.values();
				if (services != null && services.size() > 0) {
					Iterator it = services.iterator();
					if (it != null) {
						while (it.hasNext()) {
							Object obj = it.next();
							if (obj instanceof Service) {
								v.add(new WSService(this, (Service) obj));
							}
						}
					}
				}
			}

			// now check all imported definition
			Definition[] importedDefs = getImportedDefinitions(def);
			if (importedDefs != null && importedDefs.length > 0) {
				for (int i = 0; i < importedDefs.length; i++) {
					addServices(importedDefs[i], v);
				}
			}
		}
	}

	private void initServices() throws Exception {
		Vector services = new Vector();
		addServices(m_definition, services);
		if (services.size() > 0) {
			m_services = new WSService[services.size()];
			services.toArray(m_services);
		}
	}

	public void initExtensibilityElements() {
		m_definition.getExtensibilityElements();
	}

	public boolean getValidateUsingSchema() {
		return m_bValidateUsingSchema;
	}

	public Element getElement(QName qName) {
		Element e = null;

		if (m_symTable != null) {
			e = m_symTable.getElement(qName);
		}

		return e;
	}

	/**
	 * Returns all WSService object in this WSDL
	 */
	public WSService[] getServices() {
		return m_services;
	}

	/**
	 * Returns all WSBinding object in this WSDL
	 */
	public WSBinding[] getBindings() {
		return m_bindings;
	}

	/**
	 * Returns all WSPortType object in this WSDL
	 */
	public WSPortType[] getPortTypes() {
		return m_portTypes;
	}

	/**
	 * Gets the WSDL name (string) found in this WSDL.
	 * 
	 * @return <code>String</code> WSDL namil or null if not available
	 */
	public String toString() {
		return getName();
	}

	public Parser getParser() {
		return m_wsdlParser;
	}

	/**
	 * Gets the WSPort objects that supports the given portType name.
	 * 
	 * @param portTypeName
	 *            <code>String</code> portTpe name to be supported.
	 * @return <code>WSPort[]</code> array of port objects.
	 */
	public WSPort[] findSupportingPorts(String portTypeName) {
		// Null, not an empty array, when no service has a supporting port.
		WSPort[] ports = null;

		if (m_services != null && m_services.length > 0) {

			WSPort[] nextPorts = null;

			Vector v = new Vector();

			for (int i = 0; i < m_services.length; i++) {
				if (m_services[i] != null) {
					nextPorts = m_services[i].findSupportingPorts(portTypeName);

					if (nextPorts != null && nextPorts.length > 0) {
						for (int j = 0; j < nextPorts.length; j++) {
							v.add(nextPorts[j]);
						}
					}
				}
			}

			if (v.size() > 0) {
				ports = new WSPort[v.size()];
				v.toArray(ports);
			} else {
				ports = null;
			}
		}

		return ports;
	}

	/**
	 * Gets the WSService object orviding the service name. return
	 * <code>WSService</code> null if not found return
	 * <code>WSService</code> the WSService.
	 */
	public WSService getService(QName qName) {
		WSService service = null;

		if (qName != null && m_services != null) {
			for (int i = 0; i < m_services.length; i++) {
				if (m_services[i] != null && m_services[i].isSameService(qName)) {
					service = m_services[i];
					break;
				}
			}
		}

		return service;
	}

	/**
	 * Gets the WSService object orviding the service name. return
	 * <code>WSService</code> null if not found return
	 * <code>WSService</code> the WSService.
	 */
	public WSService getService(String localPart) {
		WSService wsService = null;
		WSService ws = null;

		if (localPart != null && m_services != null) {
			QName qName = null;
			for (int i = 0; i < m_services.length; i++) {
				if (m_services[i] != null) {
					ws = m_services[i];

					qName = ws.getQName();
					// Matches by local part only. When several services share it, the first in
					// m_services wins.
					if (localPart.compareTo(qName.getLocalPart()) == 0) {
						wsService = ws;
						break;
					}
				}
			}
		}

		return wsService;
	}

	/**
	 * Returns WSPortType object representing the portType.
	 */
	public WSPortType getPortType(QName portTypeQName) {
		WSPortType wsPortType = null;

		if (portTypeQName != null && m_portTypes != null) {
			QName qName = null;
			for (int i = 0; i < m_portTypes.length; i++) {
				if (m_portTypes[i] != null) {
					qName = m_portTypes[i].getQName();

					if (qName != null) {
						if (qName.equals(portTypeQName)) {
							wsPortType = m_portTypes[i];
							break;
						}
					}
				}
			}
		}

		return wsPortType;
	}

	/**
	 * Returns WSPortType object representing the portType.
	 */
	public WSPortType getPortType(String portTypesetPrefix,
			String portTypeLocalPart) {
		WSPortType wsPortType = null;

		if (portTypeLocalPart != null) {
			// The first argument becomes the QName's namespace URI. QName.equals compares
			// namespace URI and local part only, never a prefix.
			wsPortType = getPortType(new QName(portTypesetPrefix,
					portTypeLocalPart));

		}

		return wsPortType;
	}

	/**
	 * Returns WSPortType object whose qname has this local part.
	 */
	public WSPortType getPortType(String localPart) {
		WSPortType wsPortType = null;

		if (localPart != null && m_portTypes != null) {
			QName qName = null;
			for (int i = 0; i < m_portTypes.length; i++) {
				if (m_portTypes[i] != null) {
					qName = m_portTypes[i].getQName();

					if (qName != null) {
						// Matches by local part only; the first matching port type wins.
						if (qName.getLocalPart().equals(localPart)) {
							wsPortType = m_portTypes[i];
							break;
						}
					}
				}
			}
		}

		return wsPortType;
	}

	/**
	 * Returns all operations of the portType that has this name.
	 * 
	 * @param localPart
	 *            <code>String</code> qName local part of the portType
	 * 
	 * @return <code>WSOperation[]</code> null if not found return all operation
	 *         if found.
	 */
	public WSOperation[] getOperations(String localPart) {
		if (localPart != null) {
			WSPortType wsPortType = getPortType(localPart);

			if (wsPortType != null) {
				return wsPortType.getOperations();
			}
		}
		return null;
	}

	/**
	 * Returns WSBindingOperation object referred to by the specific service,
	 * port, and operation
	 */
	public WSBindingOperation getBindingOperation(String serviceName,
			String portName, String operationName) {

		WSService service = getService(serviceName);
		WSPort port = null;
		if (service != null) {
			port = service.getPort(portName);
			if (port != null) {
				return port.getBindingOperation(operationName);

			}
		}

		return null;

	}

	/**
	 * Returns WSBindingOperation objects referred to by the specific service,
	 * port, and operation
	 */
	public WSBindingOperation[] getBindingOperations(String serviceName,
			String portName, String operationName) {

		WSService service = getService(serviceName);
		WSPort port = null;
		if (service != null) {
			port = service.getPort(portName);
			if (port != null) {
				return port.getBindingOperations(operationName);
			}
		}

		return null;

	}

	/**
	 * Returns WSBindingOperation object referred to by the specific service,
	 * port, and operation
	 */
	public WSBindingOperation getBindingOperation(String serviceName,
			String portName, String operationName, String inputName,
			String outputName) {
		WSService service = getService(serviceName);
		WSPort port = null;
		if (service != null) {
			port = service.getPort(portName);
			if (port != null) {
				return port.getBindingOperation(operationName, inputName,
						outputName);
			}
		}
		
		// The name-only fallback runs only when no port matched and neither input nor output name
		// is given, null or blank. If the port exists, its answer is returned as is, even null.
		if ((inputName != null && inputName.trim().length() != 0) ||  (outputName != null && outputName.trim().length() != 0) )
			return null;

		return getBindingOperation(serviceName, portName,
				operationName);

	}


	/**
	 * Returns the WSOperation objects that have this name.
	 * 
	 * @param portTypeQName
	 *            the portTpe name that has this operation
	 * @param operationName
	 *            the name of the operation
	 * @return <code>WSOperation[]</code> Null if port type is not there,
	 *         otherwise, null if operationName is not there - the
	 *         WSOperation objects that have this name.
	 */
	public WSOperation[] getOperations(QName portTypeQName, String operationName) {

		WSOperation[] operations = null;

		if (portTypeQName != null && operationName != null && m_portTypes != null) {
			WSPortType wsPortType = getPortType(portTypeQName);

			if (wsPortType != null) {
				operations = wsPortType.getOperations(operationName);
			}
		}

		return operations;
	}

	public WSOperation[] getOperations(String portTypeName, String operationName) 
	{
		WSOperation[] operations = null;
		
		if (portTypeName != null)
		{
			WSPortType wsPortType = getPortType(portTypeName);
			
			if (wsPortType != null) {
				operations = wsPortType.getOperations(operationName);
			}			
		}
		return operations;
	}
	
	
	/**
	 * Returns WSOperation object identified by portType name, operation name,
	 * input name, and output name.
	 * 
	 * @param portTypeName
	 *            the portTpe name that has this operation
	 * @param operationName
	 *            the name of the operation
	 * @param inputName
	 *            the name of the input message
	 * @param outputName
	 *            the name of the output message
	 * @return <code>WSOperation</code> Null if port type is not there,
	 *         otherwise, null if operationName is not there - the
	 *         WSOperation object that has this name.
	 */

	public WSOperation getOperation(QName portTypeName, String operationName,
			String inputName, String outputName) {
		if (portTypeName != null && operationName != null && m_portTypes != null) {
			WSPortType wsPortType = getPortType(portTypeName);

			if (wsPortType != null) {
				return wsPortType.getOperation(operationName, inputName,
						outputName);
			}
		}
		
		// Same rule as for binding operations: a port type that exists answers directly, and the
		// fallback needs both names empty.
		if ((inputName != null && inputName.trim().length() != 0) ||  (outputName != null && outputName.trim().length() != 0) )
			return null;
		
		// no input or output name given, look up by operation name only
		return getOperation(portTypeName, operationName);
	}

	public WSOperation getOperation(String portTypeName, String operationName,
			String inputName, String outputName) {
		WSOperation operation = null;

		if (portTypeName != null) {
			WSPortType wsPortType = getPortType(portTypeName);

			if (wsPortType != null) {
				operation = wsPortType.getOperation(operationName, inputName,
						outputName);
			}
		}

		return operation;
	}


	public WSOperation getOperation(QName portTypeName, String operationName) {
		WSOperation operation = null;

		if (portTypeName != null && operationName != null && m_portTypes != null) {
			WSPortType wsPortType = getPortType(portTypeName);

			if (wsPortType != null) {
				operation = wsPortType.getOperation(operationName);
			}
		}

		return operation;
	}

	public WSOperation getOperation(String portTypeName, String operationName) {
		WSOperation operation = null;
		
		if (portTypeName != null)
		{
			WSPortType wsPortType = getPortType(portTypeName);
			
			if (wsPortType != null) {
				operation = wsPortType.getOperation(operationName);
			}			
		}

		return operation;
	}
	
	/**
	 * Returns the default port supporting this port type. A port with
	 * binding type TYPE_SOAP is returned at once; otherwise a TYPE_HTTP_GET port is
	 * preferred over the others, and a TYPE_HTTP_POST port over a
	 * TYPE_UNKNOWN port.
	 * 
	 * @param portTypeName
	 *            the portTpe name
	 * @return <code>WSPort</code> the default port, null if none found.
	 */
	public WSPort getDefaultPort(String portTypeName) {
		WSPort wsPort = null;

		if (m_services != null) {

			for (int i = 0; i < m_services.length; i++) {
				if (m_services[i] != null) {
					WSPort[] portList = m_services[i]
							.findSupportingPorts(portTypeName);
					int portListSize = 0;
					if (portList != null)
						portListSize = portList.length;
					for (int k = 0; k < portListSize; k++) {
						if (portList[k] != null) {
							int bindingType = portList[k].getBinding()
									.getBindingType();
							// The first supporting port seen is kept as the fallback whatever its
							// binding type.
							if (wsPort == null) {
								wsPort = portList[k];
							}
							switch (bindingType) {
							// A SOAP port ends the search at once, so the first SOAP port across
							// all services wins.
							case WSBinding.TYPE_SOAP:
								wsPort = portList[k];
								return wsPort;
							case WSBinding.TYPE_HTTP_GET:
								// An HTTP GET port replaces the current pick unless that is
								// already GET, so the first GET port is kept.
								if (wsPort != null
										&& wsPort.getBinding().getBindingType() != WSBinding.TYPE_HTTP_GET) {
									wsPort = portList[k];
								}
								break;
							case WSBinding.TYPE_HTTP_POST:
								// An HTTP POST port replaces only an UNKNOWN pick and never
								// displaces GET. For example, ports UNKNOWN, POST, GET in that
								// order end on GET, and GET, POST also end on GET.
								if (wsPort != null
										&& wsPort.getBinding().getBindingType() == WSBinding.TYPE_UNKNOWN) {
									wsPort = portList[k];
								}
								break;
							}

							if (wsPort == null) {
								wsPort = portList[k];
							}
						}
					}

				}
			}
		}
		return wsPort;

	}

	private Message getMessageFromSymTable(QName qName) {
		Message message = null;
		if (m_symTable != null) {
			MessageEntry msgEntry = m_symTable.getMessageEntry(qName);
			if (msgEntry != null) {
				message = msgEntry.getMessage();
			}
		}

		return message;
	}

	/**
	 * Returns the cached wrapper for this QName. On a miss it creates and caches one only when the
	 * symbol table has the message, otherwise it returns null. The same QName therefore always
	 * yields the same WSMessage object.
	 */
	public WSMessage getMessage(QName qName) {
		WSMessage wsMsg = null;
		QName msgQName = null;

		if (qName != null && m_messages != null) {
			Object obj = null;
			for (int i = 0; i < m_messages.size(); i++) {
				obj = m_messages.elementAt(i);
				if (obj != null && obj instanceof WSMessage) {
					wsMsg = (WSMessage) obj;
					msgQName = wsMsg.getQName();
					if (msgQName.equals(qName)) {
						break;
					} else {
						wsMsg = null;
					}
				}
			}

			if (wsMsg == null) {
				Message message = getMessageFromSymTable(qName);
				if (message != null) {
					wsMsg = new WSMessage(this, message);
					m_messages.add(wsMsg);
				}
			}
		}

		return wsMsg;
	}

	/**
	 * Unlike the QName form, this creates a wrapper for any non-null Message, even one absent from
	 * the symbol table.
	 */
	public WSMessage getMessage(Message message) {
		WSMessage wsMsg = null;

		if (message != null && m_messages != null) {
			QName qName = message.getQName();
			Object obj = null;
			for (int i = 0; i < m_messages.size(); i++) {
				obj = m_messages.elementAt(i);
				if (obj != null && obj instanceof WSMessage) {
					wsMsg = (WSMessage) obj;
					QName msgQName = wsMsg.getQName();
					if (msgQName != null && msgQName.equals(qName)) {
						break;
					} else {
						wsMsg = null;
					}
				}
			}

			if (wsMsg == null) {
				if (message != null) {
					wsMsg = new WSMessage(this, message);
					m_messages.add(wsMsg);
				}
			}
		}

		return wsMsg;
	}

	public WSMessage[] getMessages() {
		WSMessage[] messages = null;
		if (m_messages != null && m_messages.size() > 0) {
			messages = new WSMessage[m_messages.size()];
			m_messages.toArray(messages);
		}
		return messages;
	}

	/**
	 * Same cache pattern as getMessage: one WSType per QName, created from the symbol table on a
	 * miss.
	 */
	public WSType getType(QName qName) {
		WSType wsType = null;
		QName typeQName = null;

		if (qName != null && m_types != null) {
			Object obj = null;
			for (int i = 0; i < m_types.size(); i++) {
				obj = m_types.elementAt(i);
				if (obj != null && obj instanceof WSType) {
					wsType = (WSType) obj;
					typeQName = wsType.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsType = null;
					}
				}
			}

			if (wsType == null) {
				Type type = m_symTable.getType(qName);
				if (type != null) {
					wsType = new WSType(this, type);
					m_types.add(wsType);
				}
			}
		}

		return wsType;
	}

	public WSType getType(Type type) {
		WSType wsType = null;
		QName qName = null;

		if (type != null && m_types != null) {
			qName = type.getQName();
			Object obj = null;
			for (int i = 0; i < m_types.size(); i++) {
				obj = m_types.elementAt(i);
				if (obj != null && obj instanceof WSType) {
					wsType = (WSType) obj;
					QName typeQName = wsType.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsType = null;
					}
				}
			}

			if (wsType == null) {
				// create
				wsType = new WSType(this, type);
				m_types.add(wsType);
			}
		}

		return wsType;
	}

	/**
	 * Dispatches by entry kind; any other TypeEntry yields null.
	 */
	public IWSTypeEntry getTypeEntry(TypeEntry typeEntry) {
		IWSTypeEntry typeEntryRet = null;
		if (typeEntry != null) {
			if (typeEntry instanceof Type) {
				typeEntryRet = getType((Type) typeEntry);
			} else if (typeEntry instanceof DefinedElement) {
				typeEntryRet = getDefinedElement((DefinedElement) typeEntry);
			}
		}

		return typeEntryRet;
	}

	/**
	 * Only Type entries are wrapped; a DefinedElement or other TypeEntry yields null. The cache is
	 * shared with the other getType forms.
	 */
	public WSType getType(TypeEntry typeEntry) {
		WSType wsType = null;

		QName qName = null;

		if (typeEntry == null || !(typeEntry instanceof Type)) {
			return wsType;
		}

		if (m_types != null) {
			qName = ((SymTabEntry) typeEntry).getQName();
			Object obj = null;
			for (int i = 0; i < m_types.size(); i++) {
				obj = m_types.elementAt(i);
				if (obj != null && obj instanceof WSType) {
					wsType = (WSType) obj;
					QName typeQName = wsType.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsType = null;
					}
				}
			}

			if (wsType == null) {
				// create
				wsType = new WSType(this, (Type) typeEntry);
				m_types.add(wsType);
			}
		}

		return wsType;
	}

	/**
	 * Null when the symbol table has no element for the QName or it is not a DefinedElement.
	 */
	public WSDefinedElement getDefinedElement(QName qName) {
		WSDefinedElement wsDefinedElement = null;

		if (qName != null && m_definedElements != null) {
			Object obj = null;

			for (int i = 0; i < m_definedElements.size(); i++) {
				obj = m_definedElements.elementAt(i);
				if (obj != null && obj instanceof WSDefinedElement) {
					wsDefinedElement = (WSDefinedElement) obj;
					QName typeQName = wsDefinedElement.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsDefinedElement = null;
					}
				}
			}

			if (wsDefinedElement == null) {
				// create one if it's found
				Element element = m_symTable.getElement(qName);
				if (element != null && (element instanceof DefinedElement)) {

					wsDefinedElement = new WSDefinedElement(this,
							(DefinedElement) element);
					m_definedElements.add(wsDefinedElement);
				}
			}
		}

		return wsDefinedElement;
	}

	public WSDefinedElement getDefinedElement(DefinedElement definedElement) {
		WSDefinedElement wsDefinedElement = null;

		if (definedElement != null && m_definedElements != null) {
			QName qName = null;

			qName = ((SymTabEntry) definedElement).getQName();
			Object obj = null;

			for (int i = 0; i < m_definedElements.size(); i++) {
				obj = m_definedElements.elementAt(i);
				if (obj != null && obj instanceof WSDefinedElement) {
					wsDefinedElement = (WSDefinedElement) obj;
					QName typeQName = wsDefinedElement.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsDefinedElement = null;
					}
				}
			}

			if (wsDefinedElement == null) {
				// create
				wsDefinedElement = new WSDefinedElement(this, definedElement);
				m_definedElements.add(wsDefinedElement);
			}
		}

		return wsDefinedElement;
	}

	public WSDefinedElement getDefinedElement(TypeEntry typeEntry) {
		WSDefinedElement wsDefinedElement = null;

		if (typeEntry != null && (typeEntry instanceof DefinedElement)
				&& m_definedElements != null) {
			QName qName = null;

			qName = ((SymTabEntry) typeEntry).getQName();
			Object obj = null;

			for (int i = 0; i < m_definedElements.size(); i++) {
				obj = m_definedElements.elementAt(i);
				if (obj != null && obj instanceof WSDefinedElement) {
					wsDefinedElement = (WSDefinedElement) obj;
					QName typeQName = wsDefinedElement.getQName();
					if (typeQName.equals(qName)) {
						break;
					} else {
						wsDefinedElement = null;
					}
				}
			}

			if (wsDefinedElement == null) {
				// create
				wsDefinedElement = new WSDefinedElement(this,
						(DefinedElement) typeEntry);
				m_definedElements.add(wsDefinedElement);
			}
		}

		return wsDefinedElement;
	}

	/**
	 * Cached by object identity of the ElementDecl, not by name. parentType is used only when the
	 * wrapper is first created, so later calls with another parent get the existing wrapper.
	 */
	public WSElementDecl getElementDecl(ElementDecl elementDecl,
			Type parentType) {
		WSElementDecl wsElementDecl = null;

		if (elementDecl != null && m_elementDecls != null) {
			elementDecl.getName();

			Object obj = null;

			for (int i = 0; i < m_elementDecls.size(); i++) {
				obj = m_elementDecls.elementAt(i);
				if (obj != null && obj instanceof WSElementDecl) {
					wsElementDecl = (WSElementDecl) obj;
					ElementDecl elementDecl1 = wsElementDecl.getElementDecl();
					
					// we need to compare the elementdecl, not the parent type.
					// If we compare the parent type, then elementdecl A will be return even for elementdecl B.
					// This is because elementdecl B is inside elementdecl A.
					if (elementDecl == elementDecl1) {
						break;
					} else {
						wsElementDecl = null;
					}
				}
			}

			if (wsElementDecl == null) {
				// create
				wsElementDecl = new WSElementDecl(this, elementDecl, parentType);
				m_elementDecls.add(wsElementDecl);
			}
		}

		return wsElementDecl;
	}

	WSMember getMember(Object object) {
		WSMember member = null;
		if (m_members != null) {
			Object obj = m_members.get(object);
			if (obj != null && obj instanceof WSMember) {
				member = (WSMember) obj;
			}
		}

		return member;
	}

	/**
	 * The member is stored before init() runs, so getMember returns it for this object during and
	 * after init(). A second newMember for the same object replaces the entry.
	 */
	WSMember newMember(String parentNamespace, Object object) {
		WSMember member = new WSMember(this, parentNamespace, object);
		if (member != null) {
			m_members.put(object, member);
			member.init();
		}

		return member;
	}

	WSMember newMember(WSMember parentMember, Object object) {
		WSMember member = new WSMember(this, parentMember, object);
		if (member != null) {
			m_members.put(object, member);
			member.init();
		}

		return member;
	}

	WSBinding getBinding(Binding binding) {
		WSBinding wsBinding = null;

		if (binding != null)
			wsBinding = getBinding(binding.getQName());

		return wsBinding;
	}

	WSBinding getBinding(QName qName) {
		WSBinding wsBinding = null;

		if (qName != null && m_bindings != null && m_bindings.length > 0) {
			QName bindingQName = null;
			for (int i = 0; i < m_bindings.length; i++) {
				if (m_bindings[i] != null) {
					bindingQName = m_bindings[i].getQName();
					if (bindingQName != null && bindingQName.equals(qName)) {
						wsBinding = m_bindings[i];
						break;
					}
				}
			}
		}

		return wsBinding;
	}

	/**
	 * Merges namespaces declared in the definition with those in m_prefixToNs, dropping duplicates
	 * and keeping first-seen order. Returns null when there are none.
	 */
	public synchronized String[] getNameSpaces() {
		if (m_definition != null) {
			String[] s = null;
			Vector v = new Vector();
			Collection collection = null;

			Map map = m_definition.getNamespaces();
			if (map != null && map.isEmpty() == false) {
				// Copied into a new Vector so that addAll below does not write into a view of the
				// definition's map.
				collection = new Vector(map.values());
			}

			/*
			 * Collect all namespaces generated for imported files.
			 */
			if (m_prefixToNs.values() != null) {
				if (collection != null) {
					collection.addAll(m_prefixToNs.values());
				} else {
					collection = m_prefixToNs.values();
				}
			}

			if (collection != null) {
				Iterator it = collection.iterator();
				if (it != null) {
					Object obj = null;
					while (it.hasNext()) {
						obj = it.next();
						if (obj != null) {
							if (v.contains(obj) == false) {
								v.add(obj);
							}
						}
					}
				}
			}

			if (v != null && v.size() > 0) {
				s = new String[v.size()];
				v.toArray(s);
			}

			return s;
		}

		return null;
	}


	/**
	 * find the namespace prefix of the qname  return <code>String</code> 
	 * namepsace prefix if found.
	 */
	public String getNamespacePrefix(String nameSpace) {
		String prefix = null;
		if (m_definition != null && nameSpace != null) {
			// Declarations in the WSDL take precedence over generated prefixes.
			prefix = m_definition.getPrefix(nameSpace);
			
			if (prefix == null)
			{
				//If prefix is null then check Generated Prefixes.
				//We may have one if we imported schemas	
				prefix = (String)m_nsToPrefix.get(nameSpace);	
				// The xml prefix resolves even if never declared. It is recorded in both maps so
				// they stay inverse of each other.
				if (prefix == null && nameSpace.compareTo(XMLSchemaNamespace) == 0)
				{
					//return the default prefix
					prefix = XMLSchemaPrefix;
					
					m_nsToPrefix.put(nameSpace, prefix);
					m_prefixToNs.put(prefix, nameSpace);
				}
			}
		}

		return prefix;
	}

	/**
	 * find the namespace of the qname return <code>String</code> namepsace if
	 * found.
	 */
	public String getNamespace(String namespacePrefix) {
		String ns = null;

		if (m_definition != null && namespacePrefix != null) {
			ns = m_definition.getNamespace(namespacePrefix);
			if (ns == null) {
				ns = (String)m_prefixToNs.get(namespacePrefix);
				// Mirror of getNamespacePrefix; both maps are updated together.
				if (ns == null && namespacePrefix.compareTo(XMLSchemaPrefix) == 0)
				{
					ns = XMLSchemaNamespace;
					m_prefixToNs.put(namespacePrefix, ns);
					m_nsToPrefix.put(ns, namespacePrefix);
				}
			}
		}

		return ns;
	}

	public String getTargetNameSpace() {
		String s = null;
		if (m_definition != null) {
			s = m_definition.getTargetNamespace();
		}

		return s;
	}

	/**
	 * Returns -1 when the target namespace is not one known to WSConstants.
	 */
	public int getPEWSDLVersion() {
		int WSDLVersion = -1;
		filenet.ws.utils.WSConstants wsConstants = filenet.ws.utils.WSConstants.getWSConstant(getTargetNameSpace());
		
		if (wsConstants != null)
			WSDLVersion = wsConstants.getWSDLVersion();

		return WSDLVersion;
	}

	/**
	 * Write this WSDL to the specified file name.
	 * 
	 * @param fileName
	 *            <code>String</code> the name of the file to write the WSDL
	 * 
	 */
	public void writeToFile(String fileName) throws Exception {
		definitionToFile(getDefinition(), fileName);
	}

	/**
	 * Write this WSDL to String.
	 * 
	 * @return String the WSDL contents
	 * 
	 */
	public String writeToString() throws Exception {
		return definitionToString(getDefinition());

	}

	/**
	 * Returns the target namespaces of the schemas in the WSDL.
	 * 
	 * @return String[]
	 */	
	public String[] getSchemasTNS() throws Exception
	{
		if (m_sSchemasTNS == null)
			retrieveSchemas();
		
		return m_sSchemasTNS;
	}
	
	private static URL getURL(URL contextURL, String spec) throws IOException
	{
		// Backslashes become forward slashes so Windows-style paths resolve as URL paths.
		String path = spec.replace('\\', '/');
		URL url = null;
		try
		{
		    url = new URL(contextURL, path);
		
		    // When both the context and the result are file URLs, the path is resolved against the
		    // directory of the context file. For example, context file:/a/b/x.wsdl and spec
		    // c\d.xsd give file:/a/b/c/d.xsd.
		    if ( contextURL != null && url.getProtocol().equals("file")
		        && contextURL.getProtocol().equals("file") )
		    url = getFileURL(contextURL, path);
		} catch ( MalformedURLException me )
		{
		    // Try again, to see if spec is an absolute filename.
		    url = getFileURL(contextURL, path);
		}
		return url;
	}
	
	private static URL getFileURL( URL contextURL, String path)
	    throws IOException
	  {
	    if (contextURL != null)
	    {
	      String contextFileName = contextURL.getFile();
	      URL parent = null;
	      File parentFile = new File(contextFileName).getParentFile();
	      if (parentFile != null)
	        parent = parentFile.toURL();
	      if (parent != null)
	        return new URL(parent, path);
	    }
	    // With no context, or a context file without a parent directory, the path alone becomes a
	    // file URL.
	    return new URL("file", "", path);
	  }
	
	private void retrieveSchemas() throws Exception 
	{
		final String m_method = "retrieveSchemas";
		
		Document doc = getDocument(m_definition);

		// a definition built in memory has no location; its own schemas are still read
		URL context = null;
		// Objects built from a Document, InputSource or Definition have no URI. For them context
		// stays null, and getURL resolves schema locations without a base.
		if (m_wsdlURI != null && m_wsdlURI.trim().length() > 0) try
		{
			context = new URL(m_wsdlURI);
		}
		catch (Exception e)
		{
			// A location that is not a URL is taken as a file path. m_wsdlURI is rewritten to its
			// file: URL form, which getWsdlURI returns from then on.
			m_wsdlURI = new File(m_wsdlURI).toURL().toString();
			context = new URL(m_wsdlURI);
		}
		Vector schemas = handleImports(context, doc);
		
		// When nothing is found both arrays stay null, and getSchemas and getSchemasTNS retry
		// retrieval on each call.
		if (schemas != null && schemas.size() > 0)
		{
			// Entry 2i is a target namespace and entry 2i+1 its schema text. For example, six
			// entries give three schemas, and schema 1 takes entries 2 and 3.
			m_sSchemas = new String[schemas.size()/2];
			m_sSchemasTNS = new String[schemas.size()/2];
			
			for (int i = 0;i < schemas.size() / 2; i++)
			{
				m_sSchemasTNS[i] = (String)schemas.get(i*2);
				m_sSchemas[i] = (String)schemas.get(i*2 + 1);
			}
		}
		
	}

	/**
	 * Walks from the schema element up to the root, copying targetNamespace, namespace and
	 * xmlns:<prefix> attributes the schema element does not already carry. An attribute is set
	 * only when missing, so the nearest ancestor's value wins. A default xmlns declaration is
	 * never copied, and a schema without its own targetNamespace takes the nearest ancestor's.
	 */
	private void addParentAttributes(org.w3c.dom.Element element)
	{
			Node aNode = null;
			
			org.w3c.dom.Element theElement = element;
			org.w3c.dom.Element parentElement = null;
			
			do
			{
				aNode = element.getParentNode();
				if (aNode != null && aNode instanceof org.w3c.dom.Element)
					parentElement = (org.w3c.dom.Element)aNode;
				else
					parentElement = null;
				
				if (parentElement != null)
				{
					NamedNodeMap parentAttributes = parentElement.getAttributes();
					Attr attr;
					String attribName;
					
					for (int j = 0; j < parentAttributes.getLength(); j++)
					{
						attr = (Attr)parentAttributes.item(j);
						attribName = attr.getName();
						if (!theElement.hasAttribute(attribName))
						{
							if (attribName.compareTo("targetNamespace") == 0 ||
								attribName.compareTo("namespace") == 0 ||
								attribName.startsWith("xmlns:")
							   )
								theElement.setAttribute(attr.getName(), attr.getValue());
						}
							
					}
					// Moves up one level; the loop ends once the parent is not an Element, i.e.
					// the Document.
					element = parentElement;			
				}
			}
			while (parentElement != null);
	}
	
	private Vector handleImports(URL context, Document doc)
	{
		final String m_method = "handleImports";
		
		Vector schemas = new Vector();
		
		if (doc != null)
		{
			// Includes are inlined into doc before the schema elements are serialized below, so
			// each serialized schema already contains its included content.
			handleIncludes(context, doc);
			
			Node node = null;
			Node importFile;
			
			// The "*" namespace matches both WSDL imports and XML Schema imports anywhere in the
			// document.
			NodeList imports = doc.getElementsByTagNameNS("*", "import");
			
			for (int i = 0; i < imports.getLength(); i++)
			{
				node = imports.item(i);
				if (node != null)
				{
					NamedNodeMap attributes = node.getAttributes();
					Node namespace  = attributes.getNamedItem("namespace");
					
					// An import without a namespace attribute is always followed. One whose
					// namespace the symbol table already knows is skipped.
					if (namespace == null || !m_symTable.isKnownNamespace(namespace.getNodeValue()))
					{
						// schemaLocation, as used by schema imports, is tried before location, as
						// used by WSDL imports.
						importFile = attributes.getNamedItem("schemaLocation");
						if(importFile == null) {
							importFile = attributes.getNamedItem("location");
						}
						if (importFile != null)
						{
							try
							{
								URL url = getURL(context, importFile.getNodeValue());
								
								// importedFiles is shared across the recursion, so each URL is
								// fetched once per object and import cycles end.
								if (!importedFiles.contains(url))
								{
									importedFiles.add(url);
									
									String filename = url.toString();
									Document importedDoc = XMLUtils.newDocument(filename);
									// Schemas from an imported file are appended before this
									// document's own schemas. A load or parse failure is logged
									// and that import is skipped.
									Vector v = handleImports(url, importedDoc);
									schemas.addAll(v);
								}								
							}
							catch (Exception ex)
							{
								logger.throwing(m_className, m_method, ex);
							}
						}
					}
				}
			}
			
			NodeList schemaList = doc.getElementsByTagNameNS("*", "schema");
			
			org.w3c.dom.Element element = null;
			String targetNamespace;
			String s;
			
			for (int i = 0; i < schemaList.getLength(); i++)
			{
				node = schemaList.item(i);
				
				if (node instanceof org.w3c.dom.Element)
				{
					try
					{
						element = (org.w3c.dom.Element)node;
						// Makes the serialized schema text standalone. Without the copied xmlns
						// declarations, prefixes declared on the WSDL root would be unbound in it.
						addParentAttributes(element);
						targetNamespace = element.getAttribute("targetNamespace");
						s = WSTemplateBase.elementToString(element);
									
						// The result is a flat list of pairs: target namespace, then schema text.
						// Both must always be added together because retrieveSchemas splits the
						// list by index.
						schemas.add(targetNamespace);
						schemas.add(s);						
					}
					catch (Exception ex)
					{
						logger.throwing(m_className, m_method, ex);
					}
				}
			}
		}		
		
		return schemas;
	}
	
	private void handleIncludes(URL context, Document doc)
	{
		final String m_method = "handleIncludes";
		
		if (doc != null)
		{
			Node node = null;
			Node importFile;
			
			NodeList includes = doc.getElementsByTagNameNS("*", "include");
						
			// The list from getElementsByTagNameNS is live and shrinks as include elements are
			// removed. The loop always takes item(0), so it ends only because every pass removes
			// that node, either after merging it or in the fallback below. A pass that left the
			// node in place would repeat forever.
			while (includes.getLength() > 0)
			{
				node = includes.item(0);
				if (node != null)
				{
					NamedNodeMap attributes = node.getAttributes();
					
					attributes.getNamedItem("namespace");
										
					importFile = attributes.getNamedItem("schemaLocation");					
					if(importFile == null) {
						importFile = attributes.getNamedItem("location");
					}					
					if (importFile != null)
					{
						Node parentNode = node.getParentNode();
						
						try
						{
							URL url = getURL(context, importFile.getNodeValue());							
							
							String filename = url.toString();
	
							// includedFiles belongs to this object and is shared across the
							// recursion. A URL reached twice, including through a cycle, is read
							// once. Later hits just drop the include element without copying
							// anything.
							if (!includedFiles.contains(url))
							{
								includedFiles.add(url);								
								// now we have a file
								Document includedDoc = XMLUtils.newDocument(filename);
								// Nested includes are resolved against the included file's own URL
								// first, so the schemas merged below already hold their transitive
								// content.
								handleIncludes(url, includedDoc);
								
								NamedNodeMap parentAttribs = parentNode.getAttributes();
								NamedNodeMap attribs;
								NodeList schemaList = includedDoc.getElementsByTagNameNS("*", "schema");
								Node schema;
								Node attrib;
								Node newAttrib;
								NodeList children;
								Node child;
								Node aNode;
								
								for (int j = 0; j < schemaList.getLength(); j++)
								{
									schema = schemaList.item(j);
									attribs = schema.getAttributes();
									
									for (int k = 0; k < attribs.getLength(); k++)
									{
										attrib = attribs.item(k);
										// Attributes of the included schema root are copied onto
										// the element that holds the include only when that
										// element lacks them. The including schema's own
										// targetNamespace and prefix declarations therefore win.
										if (parentAttribs.getNamedItem(attrib.getNodeName()) == null)
										{
											newAttrib = doc.createAttribute(attrib.getNodeName());
											newAttrib.setNodeValue(attrib.getNodeValue());
											parentAttribs.setNamedItem(newAttrib);
										}
									}
									
									children = schema.getChildNodes();
									
									for (int k = 0; k < children.getLength(); k++)
									{
										child = children.item(k);
										
										if (child != null && child instanceof org.w3c.dom.Element)
										{
											// Nodes from the included document must be imported
											// into doc before they can be inserted, because DOM
											// rejects nodes owned by another document.
											aNode = doc.importNode(child, true);
										
											// Inserting before the include element keeps the
											// included declarations at the include's position and
											// in their original order.
											parentNode.insertBefore(aNode, node);
										}
									}
								}
								
							}
							
							parentNode.removeChild(node);	
						}
						catch (Exception ex)
						{
							logger.throwing(m_className, m_method, ex);
						}
					}

					// drop an include that could not be resolved so the loop ends
					Node includeParent = node.getParentNode();
					// After a successful merge the node is already detached and has no parent.
					// This removal therefore handles only includes with no location and includes
					// whose retrieval threw.
					if (includeParent != null) {
						includeParent.removeChild(node);
					}
				}
			}
			
		}		
	}

	/**
	 * Returns schemas in the WSDLs
	 * 
	 * @return String[]
	 */ 
	public String[] getSchemas() throws Exception 
	{
		if (m_definition == null)
			return null;
		else if (m_sSchemas != null)
			return m_sSchemas;
		else
		{
			retrieveSchemas();
			return m_sSchemas;
		}
	}

	/**
	 * This method decides as to whether to validate using schema based upon
	 * PE Server WSDL validation scheme.
	 */
	private void initValidateUsingSchema() {
		filenet.ws.utils.WSConstants wsConstants = filenet.ws.utils.WSConstants
				.getWSConstant(m_definition.getTargetNamespace());

		// not a PE webservice
		if (wsConstants == null) {
			// Namespaces unknown to WSConstants are always validated against the schema.
			m_bValidateUsingSchema = true;
		}
		
		else if (wsConstants.getValidateUsingSchema() == false)
		{
			m_bValidateUsingSchema = false;
		}
		else {
		// look for the validateUsingSchema flag in the documentation element.
		m_bValidateUsingSchema = false;
		
		// For a PE namespace that allows it, validation is on only when documentation/appinfo/fnpe
		// carries validateUsingSchema="1". A missing element or any other value leaves it off.
		org.w3c.dom.Element docEl = m_definition.getDocumentationElement();
		org.w3c.dom.Element appinfo;
		org.w3c.dom.Element fnpe;
		String validateUsingSchema;
		if (docEl != null) {

			appinfo = getChildElement(docEl, "appinfo");

			if (appinfo != null) {
				fnpe = getChildElement(appinfo, "fnpe");
				if (fnpe != null) {
					validateUsingSchema = fnpe
							.getAttribute("validateUsingSchema");
					if (validateUsingSchema != null
							&& validateUsingSchema.compareTo("1") == 0) {
						m_bValidateUsingSchema = true;
					}
				}
			}
		}
		}
	}

	/**
	 * Converts given WSDLDefinition to XML DOM Document
	 * 
	 * @param definition
	 *            WSDLDefinition
	 * @return Document the XML DOM Document.
	 */
	public static Document getDocument(Definition definition) throws Exception {
		Document doc = null;
		WSDLFactory wsdlFactory = WSDLFactory.newInstance();
		WSDLWriter wsdlWriter = wsdlFactory.newWSDLWriter();
		if (wsdlWriter != null) {
			doc = wsdlWriter.getDocument(definition);
		}

		return doc;
	}

	/**
	 * Gets the WSDefinition for the given WSDL URI, through
	 * filenet.ws.api.wsrr.WSWSRRDefinition when that class is available.
	 * 
	 * @param session
	 *            an active VWSession
	 * @param wsdlURL
	 *            <code>String</code> the location of the WSDL file
	 * @return <code>WSDefinition</code> a WSDefinition object. Null if not
	 *         found.
	 * @exception filenet.vw.api.VWException
	 */
	public static WSDefinition getWSDefinition(VWSession session, String wsdlURL) throws VWException, Exception
	{
		final String m_method = "getWSDefinition";
		try
		{
			// Looked up by name, so this class loads and works without it on the class path. The
			// method must be static because it is invoked with a null target.
			Class WSWSRRDefiniitonCls = Class.forName("filenet.ws.api.wsrr.WSWSRRDefinition");
	
			Class types[] = new Class[2];
			types[0] = VWSession.class;
			types[1] = String.class;
			Method m = WSWSRRDefiniitonCls.getMethod("getWSDefinition", types);
			
			Object invokeParams[] = new Object[2];
			invokeParams[0] = session;
			invokeParams[1] = wsdlURL;
			return  (WSDefinition)m.invoke(null, invokeParams);
		}
		catch (Exception ex)
		{
			// Only these three exceptions lead to a direct parse. NoSuchMethodException and any
			// other failure are wrapped in VWException.
			if (ex instanceof ClassNotFoundException ||
				ex instanceof IllegalAccessException ||
				ex instanceof IllegalArgumentException)
			{
				// the class is not available or the method could not be invoked; parse the WSDL directly
				return new WSDefinition(wsdlURL);
			}
			else if (ex instanceof InvocationTargetException)
			{
				// InvocationTargetException carries the delegate's own failure, which is wrapped
				// rather than falling back.
				logger.throwing(m_className, m_method, ex);
				throw new VWException(ex);
			}
			
			logger.throwing(m_className, m_method, ex);
			throw new VWException(ex);
		}
	}
	
	public static WSDefinition getWSDefinition(Definition definition) throws Exception {
		WSDefinition wsDef = null;
		if (definition != null) {
			Document doc = getDocument(definition);
			if (doc != null) {
				wsDef = new WSDefinition(doc);
			}
		}
		return wsDef;
	}

	/**
	 * Convert the definition to a WSDL File
	 * 
	 * @param definition
	 *            WSDLDefinition
	 * @param fileName
	 *            Stirng the file name of the saved file.
	 */
	public static void definitionToFile(Definition definition, String fileName)
			throws Exception {
		WSDLFactory wsdlFactory = WSDLFactory.newInstance();
		WSDLWriter wsdlWriter = wsdlFactory.newWSDLWriter();

		if (wsdlWriter != null) {
			File file = new File(fileName);
			if (file != null) {
				// The file is overwritten, and FileWriter encodes in the platform default charset.
				FileWriter fWriter = new FileWriter(file);
				wsdlWriter.writeWSDL(definition, fWriter);
				fWriter.flush();
				fWriter.close();
			}
		}
	}

	/**
	 * Converts given WSDLDefinition to String
	 * 
	 * @param definition
	 *            WSDLDefinition
	 * @return String the String version of the definition
	 */
	public static String definitionToString(Definition definition)
			throws Exception {
		Document doc = getDocument(definition);
		return WSTemplateBase.docToString(doc);
	}

	/**
	 * Gets the child element of the elt, under the tag. If the element is not
	 * defined in the elt, 'null' is returned.
	 * 
	 * @param elt
	 *            org.w3c.dom.Element The parent element.
	 * @param tag
	 *            The tag for the element to be returned.
	 * @return org.w3c.dom.Element The child element to be returned; or null if
	 *         not found.
	 */
	static org.w3c.dom.Element getChildElement(org.w3c.dom.Element elt,
			String tag) {
		org.w3c.dom.Element element = null;

		if (elt == null)
			return null;

		NodeList children = elt.getChildNodes();
		if (children != null) {
			Node aChild = null;

			for (int i = 0; i < children.getLength(); i++) {
				aChild = children.item(i);
				if (aChild != null && aChild instanceof org.w3c.dom.Element) {
					element = (org.w3c.dom.Element) aChild;

					// getTagName returns the qualified name, so a prefixed child such as
					// xs:appinfo does not match "appinfo". The first match wins.
					if (element.getTagName().compareTo(tag) == 0) {
						break;
					} else
						element = null;
				}
			}
		}

		return element;
	}

	/**
	 * Returns file date.
	 */
	public static String _get_FILE_DATE() {
		return "$Date:   08 Jan 2008 15:17:54  $";
	}

	/**
	 * Returns file author.
	 */
	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	/**
	 * Returns file revision.
	 */
	public static String _get_FILE_REVISION() {
		return "$Revision:   1.38.1.1  $";
	}
}
