package filenet.vw.api;

import filenet.vw.base.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * VWXMLHandler
 * 
 * Description:
 * 
 * The VWXMLHandler class provides the ability to parse XML properly generated
 * by VWWorkflowDefinition's exportXML() or VWStepPaletteDefinition's exportXML()
 * , back into their corresponding object representation.
 * 
 * @see filenet.vw.api.VWWorkflowDefinition#exportXML
 * @see filenet.vw.api.VWWorkflowDefinition#importXML(InputStream)
 * @see filenet.vw.api.VWStepPaletteDefinition#exportXML
 * @see filenet.vw.api.VWStepPaletteDefinition#importXML(InputStream)
 */
public final class VWXMLHandler
{
    // Public constants describing the version of the PW API, the version of 
    // the PW API XML, the XSDs, and the versions of the XSDs.

    // Current API XML Version.
    protected static final String API_XML_VERSION = "4.0";
    protected static final String DTDNAME_CUR = "wfdef4.dtd";
    protected static final String XSDNAME_CUR = "wfdef3.xsd";
    /**
     * The DOCTYPE names the current DTD and ApiVersion is written as API_XML_VERSION, which is the
     * value parseXMLWorkFlow routes to the current parser. The root start tag is left open so
     * attributes can be appended.
     */
    protected static final String XMLPreamble = 
        "<?xml version='1.0' encoding='UTF-8'?>\n" + 
        "<!DOCTYPE WorkFlowDefinition SYSTEM \"" + DTDNAME_CUR + "\">\n" + 
        "<WorkFlowDefinition ApiVersion=\"" + API_XML_VERSION + "\"\n" + 
        "Origin=\"JavaAPI\"\n";

    /**
     * The DOCTYPE for the step palette names this file; VWSPResolver resolves it when the palette
     * is parsed.
     */
    protected static final String SP_XSDNAME_CUR = "spdef4.dtd";
    /**
     * The StepPaletteDefinition start tag is also left open, for the caller to finish.
     */
    protected static final String SP_XMLPreamble = 
            "<?xml version='1.0' encoding='UTF-8'?>\n" + 
            "<!DOCTYPE StepPaletteDefinition SYSTEM \"" + SP_XSDNAME_CUR + "\">\n" + 
            "<StepPaletteDefinition ApiVersion=\"" + API_XML_VERSION + "\"\n" + 
            "Origin=\"JavaAPI\"\n";

    /**
     * Indents nest by one tab per level: workflow at column zero, fields and maps at one tab,
     * steps at two, and routes and parameters at three.
     */
    protected static final String BASE_INDENT = "";
    protected static final String BUMP_INDENT = "\t";
    protected static final String WORKFLOW_INDENT = BASE_INDENT;
    protected static final String RUNTIMEID_INDENT = BUMP_INDENT;
    protected static final String FIELD_INDENT = BUMP_INDENT;
    protected static final String MAP_INDENT = BUMP_INDENT;
    protected static final String STEP_INDENT = BUMP_INDENT + BUMP_INDENT;
    protected static final String ROUTE_INDENT = BUMP_INDENT + BUMP_INDENT + BUMP_INDENT;
    protected static final String PARAM_INDENT = BUMP_INDENT + BUMP_INDENT + BUMP_INDENT;
    protected static final String STEP_PALETTE_INDENT = BASE_INDENT;

    /**
     * Get a string containing the date of the source file.
     * @return The date of the file
     */
    public static String _get_FILE_DATE() { return "$Date:   09 Jun 2005 17:15:24  $";}

    /**
     * Get a string containing the author of the source file.
     * @return The author of the file
     */
    public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $";}

    /**
     * Get a string containing the revision identifier of the source file.
     * @return The revision identifier of the file
     */
    public static String _get_FILE_REVISION() { return "$Revision:   1.93  $";}     
    
    protected static VWMapDefinition parseXMLforPasteSteps(
    	String theXML,
        VWWorkflowDefinition wfdef, 
        boolean validate) 
       throws IOException, SAXException, VWException, NumberFormatException
   {
       // The snippet is parsed without validation whatever the validate argument says; VWResolver
       // supplies the external DTD named in the DOCTYPE.
       Document doc =  XMLHelper.parseDocumentViaDOM( 
                 new InputSource(new StringReader(theXML)),
                 new VWResolver(),
                 new VWXMLErrorHandler(),
                 false);

       // Verify this is the correct starting point
       Element wfele = doc.getDocumentElement();
       // normalize merges adjacent text nodes, so getXMLString sees the whole text of an element
       // in one node.
       wfele.normalize();
       // Only a WorkFlowDefinition root is accepted; any other root yields null with no exception.
       if (!wfele.getTagName().equals("WorkFlowDefinition"))
       {
           return null;
       }
       
       NodeList childNodes = wfele.getChildNodes();
       if (childNodes == null || childNodes.getLength() == 0)
          return null; 

       for (int i = 0; i < childNodes.getLength(); i++)
       {
          Node aNode = childNodes.item(i);
          // Only direct children named Map are read; steps and other children are skipped. Each
          // map is added to wfdef, and the caller reads the results from wfdef, since null is
          // returned on every path.
          if (aNode.getNodeName().equals("Map"))
          {
              VWXML_CUR_parser.parseXMLMapDefinition(aNode, wfdef);
          }
       }

       return null;
   }    

    /**
     * This method parses a WorkFlowDefinition XML element and returns a
     * VWWorkflowDefinition object, if successful. Returns null if the element
     * has no ApiVersion attribute.
     * A VWBadXMLFileVersion exception is thrown if unable to parse the
     * version of the XML.
     * 
     * @param wfele A WorkFlowDefinition XML element.
     * @return A valid VWWorkflowDefinition object
     * 
     * @see #parseXMLWorkFlow(BufferedReader,boolean)
     * @see filenet.vw.api.VWWorkflowDefinition#importXML(InputStream)
     * @see filenet.vw.api.VWWorkflowDefinition#exportXML
     */
    public static VWWorkflowDefinition parseXMLWorkFlow(Element wfele) 
        throws IOException, SAXException, VWException, NumberFormatException
    {
        // Verify this is the correct starting point
        wfele.normalize();
        // getAttribute returns an empty string, not null, for a missing attribute, so the empty
        // check is the one that matters for a standard DOM.
        String verStr = wfele.getAttribute("ApiVersion");
        if (verStr == null || verStr.equals(""))
        {
            return null;
        }
        else if (verStr.equals(API_XML_VERSION))
        {
            return (VWXML_CUR_parser.parseXMLWorkflow(wfele));
        }
        else if (verStr.equals("3.0a"))
        {
            return VWXML_30_parser.parseXMLWorkflow(wfele);
        }
        else if (verStr.equals("2.0"))
        {
            return VWXML_20_parser.parseXMLWorkflow(wfele);
        }
        else if (verStr.equals("1.0"))
        {
            return VWXML_10_parser.parseXMLWorkflow(wfele);
        }
        // A present but unrecognised ApiVersion is an error, unlike a missing one, which returns
        // null.
        throw new VWException("vw.VWXMLHandler.VWBadXMLFileVersion", 
            "The XML file contains an ApiVersion attribute, {0}, Which cannot be parsed by this version of the PW API.", 
            verStr);
    }    
    
    /**
     * This method parses a VWWorkflowDefinition read into the Reader
     * as an XML file (inputXML), and returns a VWWorkflowDefinition object,
     * if successful.
     * A VWBadXMLFileVersion exception is thrown if unable to parse the
     * version of the XML.
     * 
     * @param inputXML A Reader containing a valid VWWorkflow represented as XML.
     * @param validate not used; the XML is parsed without validation.
     * @return A valid VWWorkflowDefinition object
     * 
     * @see #parseXMLWorkFlow(Element)
     * @see filenet.vw.api.VWWorkflowDefinition#importXML(InputStream)
     * @see filenet.vw.api.VWWorkflowDefinition#exportXML
     */
    protected static VWWorkflowDefinition parseXMLWorkFlow(
        BufferedReader inputXML, 
        boolean validate) 
       throws IOException, SAXException, VWException, NumberFormatException
   {
       // Workflow files are always parsed non-validating, regardless of the validate argument.
       Document doc =  XMLHelper.parseDocumentViaDOM( 
                 new InputSource(inputXML),
                 new VWResolver(),
                 new VWXMLErrorHandler(),
                 false);

       // Verify this is the correct starting point
       Element wfele = doc.getDocumentElement();
       // No root-name check is made here; any root element with a known ApiVersion is handed to
       // the version parsers.
       return parseXMLWorkFlow(wfele); 
   }    
    
    /**
     * This method parses a VWStepPaletteDefinition element, and returns a
     * VWStepPaletteDefinition object, if successful. The contents of the input XML element 
     * are assumed to be valid.
     * 
     * @param spele A StepPaletteDefinition XML element.
     * @return A valid VWStepPaletteDefinition object containing the step definitions
     * 
     * @see filenet.vw.api.VWStepPaletteDefinition#importXML(InputStream)
     * @see filenet.vw.api.VWStepPaletteDefinition#exportXML
     */
    public static VWStepPaletteDefinition parseXMLStepPalette(Element spele) 
    throws IOException, SAXException, VWException, NumberFormatException
    {
        // Verify this is the correct starting point
        spele.normalize();
        String verStr = spele.getAttribute("ApiVersion");
        if (verStr == null || verStr.equals(""))
        {
            return null;
        }
        else if (verStr.equals(API_XML_VERSION))
        {
            return VWXML_CUR_parser.parseXMLStepPalette(spele);
        }
        throw new VWException("vw.VWXMLHandler.VWBadXMLFileVersion", 
            "The XML file contains an ApiVersion attribute, {0}, Which cannot be parsed by this version of the PW API.", 
            verStr);
    }    

    
    /**
     * This method parses a VWStepPaletteDefinition as an XML file and returns
     * a VWStepPaletteDefinition object, if successful.
     * 
     * @param inputXML A Reader containing a Step Palette
     * @param validate true if the contents of the XML must be validated.
     * @return A valid VWStepPaletteDefinition object containing steps
     * 
     * @see filenet.vw.api.VWStepPaletteDefinition#importXML(InputStream)
     * @see filenet.vw.api.VWStepPaletteDefinition#exportXML
     */
    protected static VWStepPaletteDefinition parseXMLStepPalette(
        BufferedReader inputXML, 
        boolean validate) 
       throws IOException, SAXException, VWException, NumberFormatException
   {
       // Unlike the workflow path, the step palette honours the validate flag, and resolves its
       // DTD through VWSPResolver.
       Document doc =  XMLHelper.parseDocumentViaDOM( 
                 new InputSource(inputXML),
                 new VWSPResolver(),
                 new VWXMLErrorHandler(),
                 validate);

       // Verify this is the correct starting point
       Element spele = doc.getDocumentElement();
       return parseXMLStepPalette(spele);
   }  
    
    /**
     * Get the string content of an XML element: the value of
     * its first #text child node.
     * @param aNode the element to read
     * @return the value of the first #text child, or null if there is none
     */
    static String getXMLString(Node aNode) 
    {
        // Text is not concatenated; if a comment or CDATA section splits the content, only the
        // first plain text node is returned.
        NodeList childNodes = aNode.getChildNodes();
        if (childNodes == null)
        {
            // It has no children, return a null string
             return null;
        }

        for (int i = 0; i < childNodes.getLength(); i++)
        {
            Node childNode = childNodes.item(i);
            // CDATA sections have a different node type and are not matched here.
            if (childNode.getNodeType() == Node.TEXT_NODE)
            {
                return childNode.getNodeValue();
            }
        }

        // No #text node found
        return null;
    }
    
    /**
     * Escapes the markup characters quote, apostrophe, ampersand, less-than
     * and greater-than, as well as newline, carriage return and tab, as
     * entities so the string can be placed in an attribute value or element
     * content. Returns an empty string for null.
     */
    static String toXMLString(String buf)
    {
        // null is written out as an empty string, so a null and an empty value cannot be told
        // apart after export.
        if (buf == null)
            return "";
        
        // check for any special characters.
        boolean specialChar = false;

        // The first pass only looks for a character that needs escaping, and stops at the first
        // one found, so strings with none are returned unchanged without building a copy.
        for (int i = 0; (i < buf.length()) && (specialChar == false); i++)
        {
            switch (buf.charAt(i))
            {
                case '"':
                case '\'':
                case '&':
                case '<':
                case '>':
                case '\n':
                case '\r':
                case '\t':
                    specialChar = true;
                    break;
            }
        }

        // All strings, except those that include special markup characters, are returned as is.
        if (specialChar == false)
            return buf;
        
        // From here on the buffer is escaped one character at a time; for example a<b & "c"
        // becomes a&lt;b &amp; &quot;c&quot;.
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < buf.length(); i++)
        {
            switch (buf.charAt(i))
            {
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                // The ampersand is replaced per character in the same pass, so entities emitted
                // for other characters are never escaped a second time.
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                // Newline, carriage return and tab are written as numeric character references so
                // they survive attribute-value normalization, which would otherwise turn them into
                // plain spaces on reparse.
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
                    char cc = buf.charAt(i);
                    sb.append(cc);
            } 
        }
         
       return sb.toString();
    }
    
    static String booleanToString(boolean val)
    {
        if (val)
            return "true";
        return "false";
    }

    static boolean stringToBoolean(String val) throws VWException
    {
        // A missing value reads as false; only the exact lowercase strings "true" and "false" are
        // accepted, so "True" or " true" throw.
        if (val == null)
            return false;
        
        if (val.equals("true"))
            return true;
        
        if (val.equals("false"))
            return false;
        
        throw new VWException("vw.api.VWBooleanTypeBadString", 
                "String form of the boolean type is invalid: {0}", 
                val);
    }
    
} // public final class VWXMLHandler
