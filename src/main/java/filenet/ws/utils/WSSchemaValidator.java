/*
 * Validates an XML instance string against one or more XML Schema strings with the Xerces XNI
 * grammar preparser and an integrated parser configuration. validate first preparses each schema
 * into a grammar pool that the parser configuration also holds, then parses the instance through
 * that configuration so the pooled grammars drive validation. The class is its own XNI error
 * handler: every warning, error and fatal error is logged, written into a WSSchemaValidatorResult
 * and clears the instance's isValid flag, which validate checks between the two phases. Objects
 * are built per call by default, or shared statically and locked per call when setLocal(false) is
 * used. main is a command-line driver that reads instance and schema files and prints each result.
 */
package filenet.ws.utils;

import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.ntutil.QTimer;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.XMLConstants;

import org.apache.xerces.parsers.IntegratedParserConfiguration;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.SymbolTable;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;
import org.apache.xerces.xni.parser.XMLParserConfiguration;

// ===========================================================================
/**
 * <p>Instances of this class can be used to validate XML values against a set of W3C compliant schemas.
 * The result will be returned in the form of a WSSchemaValidatorResult.
 * </p>
 **/
// ===========================================================================
public class WSSchemaValidator implements XMLErrorHandler 
{
	// == VERSION INFO =======================================================
	
	/**
 	 * <p>Returns the date when this file was submitted.</p>
 	 */
	public static String _get_FILE_DATE()
	{
		return "$Date$";
	}
	
	/**
	 * <p>Returns the user name of the user who submitted this file to the version control system.</p>
	 */
	public static String _get_FILE_AUTHOR()
	{
		return "$Author$";
	}
	
	/**
	 * <p>Returns the revision identifier of this file which is incremented in the version control
	 * system on every submission.</p>
	 */
	public static String _get_FILE_REVISION()
	{
		return "$Revision$";
	}

	// == GLOBAL VARIABLES ===================================================
	protected static final Logger logger = Logger.getLogger("filenet.ws.utils");
	protected static final String m_className = "WSSchemaValidator";

	// ==INTERNAL VARIABLES		
	private WSSchemaValidatorResult m_result = null;
	
	/**
	 * res may be null, in which case the handlers only clear isValid and log.
	 */
	public WSSchemaValidator(WSSchemaValidatorResult res)
	{
		m_result = res;
	}
	/**
	 * Starts true and is only ever cleared, by any of the three handlers, so it records whether
	 * anything was reported since this validator was built.
	 */
	private boolean isValid = true;
	public boolean IsValid()
	{
		return isValid;
	}
	
	public WSSchemaValidatorResult getResult()
	{
		return m_result;
	}

	/**
	 * Warnings are handled exactly like errors: the message is logged, added to the result and
	 * both validity flags are cleared, so a schema or instance that only triggers warnings still
	 * yields an invalid result.
	 */
	public void warning(String domain, String key, XMLParseException ex) throws XNIException
	{
		String msg = new VWString("filnet.ws.utils.WSSchemaValidator.warning","[Warning] {0}: line {1}, column {2}, {3}").toString(new Object[] {ex.getLiteralSystemId(), Integer.toString(ex.getLineNumber()), Integer.toString(ex.getColumnNumber()),ex.getLocalizedMessage()});
		logger.warning(m_className, "warning", msg);
		if (m_result != null) {
			m_result.setValid(false);
			m_result.addError(msg);
		}
		isValid = false;
	}

	public void error(String domain, String key, XMLParseException ex) throws XNIException
	{
		String msg = new VWString("filnet.ws.utils.WSSchemaValidator.error","[Error] {0}: line {1}, column {2}, {3}").toString(new Object[] {ex.getLiteralSystemId(), Integer.toString(ex.getLineNumber()), Integer.toString(ex.getColumnNumber()),ex.getLocalizedMessage()});
		logger.warning(m_className, "error", msg);
		if (m_result != null) {
			m_result.setValid(false);
			m_result.addError(msg);
		}
		isValid = false;
	}

	/**
	 * Unlike warning and error, this rethrows so Xerces stops parsing; validate catches it as an
	 * XNIException (XMLParseException extends it) and adds no second message because this one is
	 * already recorded.
	 */
	public void fatalError(String domain, String key, XMLParseException ex) throws XNIException
	{
		String msg = new VWString("filnet.ws.utils.WSSchemaValidator.fatalError","[Fatal Error] {0}: line {1}, column {2}, {3}").toString(new Object[] {ex.getLiteralSystemId(), Integer.toString(ex.getLineNumber()), Integer.toString(ex.getColumnNumber()),ex.getLocalizedMessage()});
		logger.warning(m_className, "fatalError", msg);
		if (m_result != null) {
			m_result.setValid(false);
			m_result.addError(msg);
		}
		isValid = false;
		throw ex;
	}

	/**
	 * Static counterparts of the per-call objects in validate, used only when useLocal is false.
	 */
	protected static XMLParserConfiguration global_parserConfiguration = null;
	protected static SymbolTable global_sym = null;
	protected static XMLGrammarPoolImpl global_grammarPool = null;
	protected static XMLGrammarPreparser global_preparser = null;
	protected static Boolean global_variables_init = Boolean.FALSE;
	/**
	 * Builds the shared pool, symbol table, configuration and preparser on the first call; later
	 * calls do nothing until resetGlobals clears the flag.
	 */
	protected static void initGlobals()
	{
		synchronized(global_variables_init) {
			if (!global_variables_init)
			{
				global_grammarPool = new XMLGrammarPoolImpl();
				// The preparser and the configuration get the same symbol table and the same
				// grammar pool, so grammars preparsed here are found by the configuration when the
				// instance is parsed.
				global_sym = new SymbolTable(BIG_PRIME);
				global_parserConfiguration = new IntegratedParserConfiguration(global_sym, global_grammarPool);
				global_preparser = new XMLGrammarPreparser(global_sym);
				// A null loader makes the preparser use the loader Xerces has built in for the W3C
				// XML Schema grammar type.
				global_preparser.registerPreparser(XMLConstants.W3C_XML_SCHEMA_NS_URI, null);
				global_preparser.setProperty(GRAMMAR_POOL, global_grammarPool);
				global_preparser.setFeature(NAMESPACES_FEATURE_ID, true);
		        global_preparser.setFeature(VALIDATION_FEATURE_ID, true);
		        global_preparser.setFeature(SCHEMA_VALIDATION_FEATURE_ID, true);
		        global_preparser.setFeature(SCHEMA_FULL_CHECKING_FEATURE_ID, true);
		        global_variables_init = Boolean.TRUE;
			}
		}
	}
	
	/**
	 * Drops all shared objects, including every grammar cached in the shared pool; the next
	 * initGlobals call builds fresh ones.
	 */
	protected static void resetGlobals()
	{
		synchronized(global_variables_init) {
				global_parserConfiguration = null;
				global_sym = null;
				global_grammarPool = null;
				global_preparser = null;
				global_variables_init = Boolean.FALSE;
		}
	}
	
    /** 
     * Property identifier: symbol table. 
     */
    public static final String SYMBOL_TABLE = 
            "http://apache.org/xml/properties/internal/symbol-table";
    
    /** 
     * Property identifier: grammar pool. 
     */
    public static final String GRAMMAR_POOL = 
            "http://apache.org/xml/properties/internal/grammar-pool";
    // feature ids
    /** Feature id: namespaces. */
    protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
    
    /** Feature id: validation. */
    protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
    
    /** Feature id: schema validation. */
    protected static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
    
    /** Feature id: schema full checking. */
    protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID = "http://apache.org/xml/features/validation/schema-full-checking";    
    /**
     * Initial size of every symbol table created here, both local and shared.
     */
    public static final int BIG_PRIME = 2039;
    
    /**
     * true means every validate call builds its own pool, so schemas never carry over between
     * calls; false means calls share the static objects and the shared pool keeps the grammars
     * preparsed by earlier calls.
     */
    protected static boolean useLocal = true;
    public static void setLocal(boolean val)
    {
    	useLocal = val;
    }
    
	/**
	 * schemaId gives one label per schema and instanceId labels the instance; both appear in
	 * system ids and messages. A null instance checks only the schemas. The returned result is
	 * invalid if any handler fired or any step threw; processing stops at the first failing phase.
	 */
	public static WSSchemaValidatorResult validate(String[] schemaId, String instanceId, String[] schemas, String instance)
	{
		String meth = "validate";
		logger.entering(m_className, meth);
        WSSchemaValidatorResult res = new WSSchemaValidatorResult(schemaId, instanceId);
        try {
	        // A null array is reported without parsing; an empty array skips preparsing and the
	        // instance is parsed with no grammars preparsed in this call.
	        if (schemas == null) {
	        	res.setValid(false);
	        	res.addError("Null schema.");
	        	return res;
	        }
	        
	        WSSchemaValidator validator = new WSSchemaValidator(res);
    		// create a grammar pool
	        XMLParserConfiguration parserConfiguration = null;
	        SymbolTable sym = null;
	        XMLGrammarPoolImpl grammarPool = null;
	        XMLGrammarPreparser preparser = null;
	        if (useLocal)
	        {
		        // Same wiring as initGlobals, but private to this call.
		        grammarPool = new XMLGrammarPoolImpl();
		        sym = new SymbolTable(BIG_PRIME);
		        parserConfiguration = new IntegratedParserConfiguration(sym, grammarPool);
		        preparser = new XMLGrammarPreparser(sym);
		        preparser.registerPreparser(XMLConstants.W3C_XML_SCHEMA_NS_URI, null);
		        preparser.setProperty(GRAMMAR_POOL, grammarPool);
		        preparser.setFeature(NAMESPACES_FEATURE_ID, true);
		        preparser.setFeature(VALIDATION_FEATURE_ID, true);
		        preparser.setFeature(SCHEMA_VALIDATION_FEATURE_ID, true);
		        preparser.setFeature(SCHEMA_FULL_CHECKING_FEATURE_ID, true);
	        }
	        else
	        {
	        	// Only the configuration and preparser are needed here; the shared pool and symbol
	        	// table are reached through them.
	        	initGlobals();
	        	parserConfiguration = global_parserConfiguration;
	        	preparser = global_preparser;
	        }
	        int nschemas = schemas.length;
	        if (schemaId == null)
	        {
	        	schemaId = new String[nschemas];
	        	for (int i = 0; i < nschemas; i++) schemaId[i] = Integer.toString(i); 
	        }
            // now, preparse the schema.
            synchronized(preparser)
            {
                // The error handler is set and used inside the lock so, with shared objects,
                // another thread's validator cannot replace it while this call's schemas are
                // preparsed.
                preparser.setErrorHandler(validator);
		        for (int i = 0; i < nschemas; i++) {
	            	try
	            	{
	            		String schemaName = new StringBuffer("SCHEMA://").append(schemaId[i]).toString();
	            		// The schema string is encoded as UTF-8 bytes and the source declares
	            		// UTF-8, so the bytes and the declared encoding agree.
	            		preparser.preparseGrammar(
	            				XMLConstants.W3C_XML_SCHEMA_NS_URI,
	            				streamToXIS(schemaName,new ByteArrayInputStream(schemas[i].getBytes("UTF-8")), "UTF-8"));
	            	}
	            	catch (Exception ex)
	            	{
	            		logger.throwing(m_className, meth, ex);
	            		res.setValid(false);
	            		// An XNIException has already been reported by fatalError, so only other
	            		// exceptions, such as an encoding failure, get their own message; the
	            		// first failing schema ends the call.
	            		if ((ex instanceof XNIException) == false)
	            			res.addError(new StringBuffer("Grammar Parsing exception: ").append(ex.getMessage()).toString());
	            		return res;
	            	}
		        }
            }
        
	        // error and warning do not throw, so schema problems that are not fatal are only
	        // visible through this flag; the instance is not parsed against faulty grammars.
	        if (validator.IsValid() == false) {
	        	logger.warning(m_className, meth, "Schemas has errors..");
	        	return res;
	        }
	
			if (instance != null) 
			{
				// The full instance text is logged only at FINEST level.
				if (logger.isLoggable(Level.FINEST))
					logger.finest(m_className, meth,new StringBuffer("Instance=").append(instance).toString());
	       		
                // lock and validate the document
				synchronized(parserConfiguration)
				{		
					try {
						// All features are set before every parse, inside the lock, so each call
						// parses with the same settings whether the configuration is local or
						// shared.
						parserConfiguration.setFeature(NAMESPACES_FEATURE_ID, true);
						parserConfiguration.setFeature(VALIDATION_FEATURE_ID, true);
 						parserConfiguration.setFeature(SCHEMA_VALIDATION_FEATURE_ID, true);
						parserConfiguration.setFeature(SCHEMA_FULL_CHECKING_FEATURE_ID, true);
						// do not resolve external entities of the instance document
						parserConfiguration.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parserConfiguration.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					}
					catch (Exception ex)
					{
						logger.throwing(m_className, meth, ex);
						res.setValid(false);
						res.addError(new StringBuffer("Failed to set parser features: ").append(ex.getMessage()).toString());
						return res; 
					}
					try
					{
						// Routes instance errors to the same validator that recorded the schema
						// errors, so one result collects both.
						parserConfiguration.setErrorHandler(validator);
						parserConfiguration.parse(
							streamToXIS(
								new StringBuffer("XMLINSTANCE://").append(instanceId).toString(),
								new ByteArrayInputStream(instance.getBytes("UTF-8")),
								"UTF-8"));		}
					catch (Exception ex)
					{
						logger.throwing(m_className, meth, ex);
						res.setValid(false);
						// Same rule as for schemas: XNI failures were already recorded by the
						// handler, and other exceptions get a "Parser Failure" message.
						if ((ex instanceof XNIException) == false)
							res.addError(new StringBuffer("Parser Failure: ").append(ex.getMessage()).toString());
						return res;
					}
				} // end lock
			} // end if instance != null
        }
        finally
        {
        	logger.exiting(m_className, meth);
        }
        // Reached after all phases; the result is still invalid if a warning or error was reported
        // while the instance was parsed.
        return res;
	}
	private static XMLInputSource stringToXIS(String sourceString)
	{
		return new XMLInputSource(null, sourceString, null);
	}
	/**
	 * The id is used as public, literal system and base system id; the literal system id is what
	 * the handlers put into their messages.
	 */
	private static XMLInputSource streamToXIS(String id, InputStream stream, String encoding)
	{
		return new XMLInputSource(id, id, id, stream, encoding);
	}
	
	private static String[] testSchema1() throws Exception
	{
		StringBuffer buf = new StringBuffer();			
		buf.append("<xsd:schema elementFormDefault=\"qualified\"");			
		buf.append(" targetNamespace=\"http://www.filenet.com/process/p8-3x/2004/WF1/BNSchema\"");
		buf.append(" xmlns:tns=\"http://www.filenet.com/process/p8-3x/2004/WF1/BNSchema\" ");
		buf.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		
		buf.append("    <xsd:element name=\"GetBNQuote\">");
		buf.append("        <xsd:complexType>");
		buf.append("            <xsd:sequence>");
		buf.append("                <xsd:element maxOccurs=\"1\" minOccurs=\"0\" name=\"sISBN\" type=\"xsd:string\"/>");
		buf.append("            </xsd:sequence>");
		buf.append("        </xsd:complexType>");
		buf.append("    </xsd:element>");
		
		buf.append("</xsd:schema>");
		return new String[] {buf.toString()};
	}
	private static String[] testSchema2() throws Exception
	{
		return new String[] {WSConstants.getDefaultWSConstants().P8BPM_SCHEMA_REPLYHEADER};
	}
	private static String testInstance1() throws Exception
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<GetBNQuote xmlns=\"http://www.filenet.com/process/p8-3x/2004/WF1/BNSchema\">");
		buf.append("    <sISBN>string</sISBN>");
		buf.append("    <sISBN>string2</sISBN>");
		buf.append("</GetBNQuote>");
		return buf.toString();
	}

	private static String testInstance2() throws Exception
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<ReplyHeader xmlns=\"").append(WSConstants.getDefaultWSConstants().P8BPM_NS_GENERIC).append("\">\n");
		buf.append("    <MessageID xmlns=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\">\n");
		buf.append("        anyURI");
		buf.append("    </MessageID>");
		buf.append("    <ReplyTo xmlns=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\">\n");
		buf.append("        <Address>");
		buf.append("            anyURI");
		buf.append("        </Address>");
		buf.append("        <ReferenceProperties><replySOAPHeader>abc</replySOAPHeader>");
		buf.append("        </ReferenceProperties>");
		buf.append("        <PortType>");
		buf.append("            QName");
		buf.append("        </PortType>");
		buf.append("        <ServiceName>");
		buf.append("            QName");
		buf.append("        </ServiceName>");
		buf.append("    </ReplyTo>");
		buf.append("</ReplyHeader>");
		return buf.toString();
	}
	private static void reportRes(WSSchemaValidatorResult res)
	{
		System.out.println(res);
	}
	/**
	 * With no arguments it prints DONE and exits at once. Otherwise every instance file is
	 * validated against all schema files, with the file names as ids, and the total elapsed time
	 * is printed. Any exception prints its stack trace and the usage text.
	 */
	public static void main(String[] args)
	{
		try {
			
			WSSchemaValidatorResult res = null;
			
			if (args.length == 0)
			{
				
				System.out.println("DONE.");
				System.exit(0);
			}
			else
				System.out.println("More params..");
			VWCommandLineArgs c = new VWCommandLineArgs(args);
			// printUsage exits the process, so "h" ends the run here.
			if (c.isPresent("h")) printUsage();
			
			String input = c.getParameter("inputfile");
			// From here on, all parameters come from the object built from the inputfile value
			// instead of from the original arguments.
			if (input != null) c = new VWCommandLineArgs(input, false);
			
			String[] instanceFiles = getParameters(c,"i","XML instance");
			String[] schemaFiles =getParameters(c,"s","XML Schema");
			
			
			// Read in contents
			String[] instanceFileContents = getContentsFromFiles(instanceFiles,"XML instance");
			String[] schemaFileContents = getContentsFromFiles(schemaFiles,"XML schema");
			
			int nInstances = instanceFileContents.length;
			QTimer qt = new QTimer();		
			for (int i = 0; i < nInstances; i++)
			{
				// Each call preparses all schemas again, so the timing covers schema preparsing
				// once per instance.
				res =  validate(schemaFiles, instanceFiles[i],schemaFileContents, instanceFileContents[i]);
				reportRes(res);
			}
			qt.stop();
			System.out.println(new StringBuffer("Took: ").append(qt.elapsed()).append(" ms").toString());
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			printUsage();
		}
		System.exit(0);
	}
	/**
	 * If a count parameter such as "ni" is non-zero, for example ni=2, it reads "i1" and "i2";
	 * otherwise it reads the single parameter "i". A missing name throws with a message naming the
	 * parameter and its description.
	 */
	private static String[] getParameters(VWCommandLineArgs c, String type, String typeDesc) throws Exception
	{
		String[] files = null;
		int n = c.getIntParameter(new StringBuffer("n").append(type).toString(), 0);
		if (n != 0)
		{
			files = new String[n];
			for (int i = 1; i <= n; i++)
			{
				String idx = new StringBuffer(type).append(Integer.toString(i)).toString();
				String f = c.getParameter(idx);
				// Parameter names are 1-based ("i1") while the array is 0-based, so "iN" goes to
				// index N-1.
				files[i-1] = f;
				if (f == null) throw new Exception(new StringBuffer("Missing ").append(idx).append(" for ").append(typeDesc).toString());
			}
		}
		else
		{
			String f = c.getParameter(type);
			if (f == null) throw new Exception(new StringBuffer("Missing ").append(typeDesc).toString());
			files = new String[1]; files[0] = f;
		}
		return files;
	}
	private static String[] getContentsFromFiles(String[] files, String typeDesc) throws Exception
	{
		// Null or empty input is refused with a message such as "No XML schema".
		if (files == null || files.length == 0) throw new Exception(new StringBuffer("No ").append(typeDesc).toString());
		int n = files.length;
		String[] contents = new String[n];
		// The bytes are turned into a String with the platform default charset; validate later
		// encodes the text again as UTF-8.
		for (int i = 0; i < n; i++)	contents[i] =  new String(readFile(files[i]));
		return contents;
	}
	/**
	 * Sizes the buffer from File.length and fills it with one read call; a zero-length file
	 * returns null.
	 */
	private static byte[] readFile(String fileName) throws Exception
	{
		File f = null;
		BufferedInputStream bis = null;		
		byte[] cbuf = null;
		try {
			f = new File(fileName);		
			bis = new BufferedInputStream(new FileInputStream(fileName));
			int len = (int)f.length();
			if (len > 0)
			{
				cbuf = new byte[len];
				bis.read(cbuf, 0, len );	
				bis.close();
				bis = null;
			}
			return cbuf;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// Closes the stream when the normal path did not, for a zero-length file or after an
			// exception.
			if (bis != null) bis.close();
			bis = null;
		}
	}
	
	/**
	 * Prints the three accepted argument forms, then ends the process.
	 */
	private static void printUsage()
	{
		System.out.println("Usage:  /ni #ofXMLinstance /i1 XML_instance_filename1 ... /iN XML_instance_filenameN /ns #ofschemas /s1 schemafile1  ... /sN schemafileN.");
		System.out.println("   or:  /i XML_instance_fileName /s schema_filename");
		System.out.println("   or:  /inputfile=parameterinputfile");
		System.exit(0);
	}
}
