package filenet.vw.base;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Static XML helpers: DOM parsing and creation, and escaping to and from the predefined entities
 * plus tab, CR and LF.
 */
public class XMLHelper 
{
    protected static Logger logger = Logger.getLogger("filenet.vw.base");
    protected static final String m_className = "XMLHelper";
    
    protected static Class DocumentBuilderFactoryClass;
    
    static {
        DocumentBuilderFactoryClass = null;
        try {
            // The context class loader is set first so the factory lookup can see providers
            // visible to this class. The resulting class is cached and later parses instantiate it
            // directly. Any failure leaves it null, and parsing then falls back to
            // DocumentBuilderFactory.newInstance().
            establishThreadContextClassLoader();

            // Use the factory class object to determine if we need to look
            // for a new default factory class.
            DocumentBuilderFactoryClass = DocumentBuilderFactory.newInstance().getClass();
            
        } catch(Exception ex) {
            // leave NULL and we'll use the default
        }        
    }        
    
    /**
     * Must equal the length of the three parallel arrays below; entry k of patterns decodes to
     * values[k].
     */
    private static final int NPATTERNS = 8;
    //
    //   entity representation                    matching char
    //---------------------------------------------------------------------------
   
    private static final String patterns[] =    {"&amp;",   "&gt;",     "&lt;",      "&quot;",   "&apos;",   "&#10;",    "&#13;",    "&#09;"};
    /**
     * Each length is one less than its pattern, for example 4 for the five chars of &amp;, because
     * the loop increment in convertXMLChars steps past the last char.
     */
    private static final int patternLengths[] =        {4,         3,          3,           5,          5,          4,          4,          4};
    private static char values[] =                     {'&',       '>',        '<',         '"',        '\'',       '\n',       '\r',       '\t'};

	/**
	 * Installs this class's loader as the current thread's context loader when it is null, and the
	 * change stays on the thread. Errors are logged, never thrown.
	 */
	public static void establishThreadContextClassLoader()
	{
        final String methodName = "establishThreadContextClassLoader";

        try {
	        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
	        
	        if( contextClassLoader == null ) {
	        	
	        	// On the container, the contextClassLoader should NOT be null. However, on 
	        	// standalone/test environment, it may be NULL.  If it is, then we set it
	        	// here to the classloader of this class.
	        	
                logger.finest(m_className, methodName, "contextClassLoader is NULL!!!!");
	        	Thread.currentThread().setContextClassLoader( (XMLHelper.class).getClassLoader());
	        	contextClassLoader = Thread.currentThread().getContextClassLoader();
	        }
	        
	        logger.finest(m_className, methodName, contextClassLoader.toString());

        } catch(Exception ex) {
            logger.throwing(m_className, methodName, ex);
        }
	}

    public static String _get_FILE_DATE()
    {
        return "$Date:   02 Mar 2006 10:33:26  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.11  $";
    }

    /**
     * Parses the stream as an XML document and returns a handle to the root document node. 
     * If failure, an VWException will be thrown.
     * 
     * @param inputSource the input source
     * @param entityResolver the entity resolver
     * @param errorHandler the error handler
     * @param validate if true, sets the factory to validating
     * @return root node
     */    
    public static Document parseDocumentViaDOM(InputSource inputSource, EntityResolver entityResolver, ErrorHandler errorHandler, boolean validate)
        throws IOException, SAXException, VWException, NumberFormatException

    {
        final String m = "parseDocumentViaDOM";
        // Always namespace aware. The finally logs the exit even when parsing throws.
        logger.entering(m_className,m);
        Document doc;
        try
        {
            doc = parseDocumentViaDOM(inputSource, entityResolver, errorHandler, validate, true);
        }
        finally
        {
            logger.exiting(m_className,m);
        }
        return doc;
    }
    
    /**
     * Parses the stream as an XML document and returns a handle to the root document node. 
     * If failure, an VWException will be thrown.
     * 
     * @param inputSource the input source
     * @param entityResolver the entity resolver
     * @param errorHandler the error handler
     * @param validate if true, sets the factory to validating
     * @param namespaceAware if true, parse with Namespace processing turned on
     * @return root node
     */
    public static Document parseDocumentViaDOM(InputSource inputSource,
                                               EntityResolver entityResolver, 
                                               ErrorHandler errorHandler,
                                               boolean validate,
                                               boolean namespaceAware)
        throws IOException, SAXException, VWException, NumberFormatException

    {
        final String m = "parseDocumentViaDOM";

        DocumentBuilderFactory dbf = null;
        DocumentBuilder parser = null;
     
        try
        {
            // Each call builds a new factory and builder, so no parser state is shared between
            // calls.
            establishThreadContextClassLoader();
            
            if (DocumentBuilderFactoryClass != null) {
                dbf = (DocumentBuilderFactory) DocumentBuilderFactoryClass.newInstance();
            }
            if (dbf == null) {
                // fall back to the default factory
                dbf = DocumentBuilderFactory.newInstance();
            }

            dbf.setNamespaceAware(namespaceAware);

            // external entities are only followed when the caller supplies a resolver
            if (entityResolver == null) {
                // Features the parser does not support are ignored rather than failing the parse.
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception unsupported) {
                    // parser does not support these features
                }
            }

            parser = dbf.newDocumentBuilder();

            // A null input source returns null instead of throwing, but only after the builder was
            // created.
            if (inputSource == null)
                return null;
            if (validate)
                dbf.setValidating(true);        
        }
        catch (Exception ex)
        {
            logger.throwing(m_className,m,ex);
            // Factory and configuration failures surface as VWException with the NoDOMParser key.
            throw new VWException(
                "filenet.vw.base.XMLHelper.NoDOMParser", "Failed to get a document parser. {0}",
                         ex.getLocalizedMessage());
        }

        try
        {
            if (entityResolver != null)
                parser.setEntityResolver(entityResolver);
            if (errorHandler != null)
                parser.setErrorHandler(errorHandler);
            Document doc = parser.parse(inputSource);
            return doc;
        }
        catch (SAXParseException ex)
        {
            logger.throwing(m_className,m,ex);
            // Syntax errors carry the parser's line number into the message. Any other Throwable,
            // including Errors, is wrapped with the NoDOMParser key.
            throw new VWException(
                "filenet.vw.base.XMLHelper.ParserException", "Parse error (line {0}). {1}",
                         Integer.toString(ex.getLineNumber()), ex.getLocalizedMessage());
        }
        catch (Throwable ex)
        {
            logger.throwing(m_className,m,ex);
            throw new VWException(
                "filenet.vw.base.XMLHelper.NoDOMParser", "Failed to parse. {0}",
                         ex.getLocalizedMessage());
        }
    }
  
    /**
     * Creates a new document created using the document builder factory.
     * 
     * @return Document object (org.w3c.dom.Document)
     */    
    public static Document newDocumentViaDOM()
        throws VWException
    {
        try
        {
            establishThreadContextClassLoader();

            // Always namespace aware, and uses DocumentBuilderFactory.newInstance() rather than
            // the cached factory class.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);

            DocumentBuilder db = dbf.newDocumentBuilder();

            return db.newDocument();            
        }
        catch (Exception ex)
        {
            throw new VWException(
                "filenet.vw.base.XMLHelper.CannotGetNewDOMDocument", "Failed to get a new DOM document. {0}", ex.getLocalizedMessage());
        }
    }
    
    /**
     * Returns the converted XML string. Converts special characters into their equivalent form. 
     * For example, "&" is converted to "&amp;" etc.
     * 
     * @param buf the input string
     * @return converted XML string with special characters
     */    
    public static String toXMLString(String buf)
    {
        // null becomes the empty string. Without any of the eight characters, the same String is
        // returned.
        if (buf == null)
            return "";
        //
        // If no special characters, then no conversion needs to be done.
        //
        boolean specialChar = false;
        for (int i = 0; i < buf.length() && !specialChar; i++) {
            switch (buf.charAt(i))
            {
                case '&':
                case '>':
                case '<':
                case '"':
                case '\'':
                // Tab, CR and LF become character references so they survive the whitespace
                // normalisation XML applies to attribute values.
                case '\n':
                case '\r':
                case '\t':
                    specialChar = true;
                    break;
            }
        }

        if (!specialChar) {
            return buf;
        }

        //
        // There are special characters, so do the conversion.
        //
        StringBuffer sb = new StringBuffer();

        // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        for (int i = 0; i < buf.length(); i++) {
            switch (buf.charAt(i))
            {
                case '&':
                    sb.append("&amp;");
                    break;

                case '>':
                    sb.append("&gt;");
                    break;

                case '<':
                    sb.append("&lt;");
                    break;

                case '"':
                    sb.append("&quot;");
                    break;

                case '\'':
                    sb.append("&apos;");
                    break;

                case '\n':
                    sb.append("&#10;");
                    break;

                case '\r':
                    sb.append("&#13;");
                    break;

                case '\t':
                    sb.append("&#09;");
                    break;

                default:
                    sb.append(buf.charAt(i));
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Returns the regular XML string. Converts back XML special characters 
     * from their equivalent form. For example, "&amp;" is converted to 
     * "&" etc. All other XML is just copied as is.
     * 
     * @param buf the input string
     * @return converted XML string with special characters converted back
     */    
    public static String convertXMLChars(String buf)
    {
        // null becomes the empty string. Without any of the eight patterns, the same String is
        // returned.
        if (buf == null)
            return "";
        //
        // See if there is anything to convert back.
        //
        boolean fixIt = false;
        for (int i = 0; i < NPATTERNS && !fixIt; i++)
            fixIt = buf.indexOf(patterns[i]) != -1;
        if (!fixIt)
            return buf;
        //
        // There are entities to be fixed up, so do it.
        //
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < buf.length(); j++)
        {
            // Only the eight table patterns are decoded; other references such as &#x41; or &#9;,
            // and a lone &, are copied unchanged. It is a single pass, so &amp;lt; yields &lt;,
            // not <. convertXMLChars(toXMLString(s)) gives back s for any s.
            if (buf.charAt(j) == '&')
            {
                boolean matched = false;
                for (int k = 0; k < NPATTERNS; k++)
                {
                    if (buf.startsWith(patterns[k], j))
                    {
                        // skip the rest of the entity; the loop increment skips its last char
                        j += patternLengths[k];
                        sb.append(values[k]);
                        matched = true;
                        break;
                    }
                }
                if (!matched)
                    sb.append('&');
            }
            else
            {
                sb.append(buf.charAt(j));
            }
        }
        return sb.toString();
    }
}
