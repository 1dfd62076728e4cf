package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.base.XMLHelper;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Dimension;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.Collator;
import java.util.StringTokenizer;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Static string helpers for collation, user comparison, dimension and mnemonic conversion, tooltip
 * HTML formatting and XML pretty printing.
 */
public class VWStringUtils
{
    private final static String ENCODING = "UTF-8";
	/**
	 * One collator for the default locale is shared by every caller; it is created when the class
	 * loads.
	 */
	private static Collator m_collator = Collator.getInstance();
    public VWStringUtils()
    { }
	/**
	 * Compare strings using the collator
	 * @param string1 String
	 * @param string2 String
	 * @return int 
	 */
	static public int compare(String string1, String string2)
	{
		// A null argument sorts before any non-null string, so lists with nulls keep a stable
		// order.
		if (string1 == null) {
			//first is null (less than), or both are null (equal)
			return (string2 == null) ? 0 : -1;	
		}
		else if (string2 == null) {
			//only second is null (less than)
			return 1;
		}
        return (m_collator.compare(string1, string2));
	}
    static public boolean compareUsers(VWSession session,
                                       String user1, String user2)
    {
        // Returns true only when both names are non-null, a session exists and both names map to
        // the same user id; any failure during the lookup is logged and gives false.
        if (user1 != null && user2 != null) {
            try 
            {
                if (session != null) {
                    // Names are compared by resolved id rather than by text, so two spellings of
                    // one user compare equal.
                    if (session.convertUserNameToId(user1) ==
                        session.convertUserNameToId(user2)) {
                        return true;
                    }                    
                }
            }
            catch (Exception exc) {
    			VWDebug.logException(exc);
            } 
        }
        return false;
    }
    static public boolean compareUsers(String user1, String user2)
    {
        if (user1 != null && user2 != null) {
            try 
            {
                // Uses the default session proxy; with no session the result is false rather than
                // an error.
                VWSession session = VWDefaultSessionProxy.getSession();
                if (session != null) {
                    return compareUsers(session, user1, user2);
                }
            }
            catch (Exception exc) {
    			VWDebug.logException(exc);
            } 
        }
        return false; 
    }
    static public int compareIgnoreCase(String string1, String string2)
	{
		if (string1 == null) {
			//first is null (less than), or both are null (equal)
			return (string2 == null) ? 0 : -1;	
		}
		else if (string2 == null) {
			//only second is null (less than)
			return 1;
		}
        // Both strings are lowercased with the default locale before collation, so "ABC" and "abc"
        // compare as 0.
        string1 = string1.toLowerCase();
        string2 = string2.toLowerCase();
        return (m_collator.compare(string1, string2));
	}

	/**
	 * Convert string to dimension such as 100, 100
	 * @param sDim String
	 * @return Dimension
	 */
	static public Dimension stringToDimension(String sDim)
	{
        Exception e = null;
        // Comma, semicolon, tab and space all separate the two numbers, so "100, 100", "100;100"
        // and "100 100" all parse to 100 by 100. Tokens after the second are ignored.
        StringTokenizer st = new StringTokenizer(sDim, ",;\t ");
        String sw = null;
        String sh = null;
        if (st.hasMoreTokens()) {
            sw = st.nextToken();
            if (st.hasMoreTokens()) {
                sh = st.nextToken();
                if (sh != null && sw != null) {
                    try 
                    {
                        // A non-numeric token throws NumberFormatException, which is caught below;
                        // the result is then null and the error is logged.
                        int width = Integer.valueOf(sw);
                        int height = Integer.valueOf(sh);
                        return new Dimension(width, height);
                    }
                    catch (NumberFormatException ex) {
                        e = ex;
                    }
                }
            }
        }
        // A missing second token leaves no exception to log, so a plain one is created for the log
        // entry.
        if (e==null)
            e=new Exception();
        VWDebug.logException(e, VWResource.s_invalidDimensionFormat.toString(sDim));
        return null;
	}

	/**
	 * Convert dimension to string in the format: "100;100".
	 * @param dim Dimension
	 * @return String
	 */
	static public String dimensionToString(Dimension dim)
	{
        if (dim == null) {
            return null;
        }
        // Output uses ";" so stringToDimension can read it back; width 100 and height 50 give
        // "100;50".
        return new StringBuffer().append(Integer.toString(dim.width))
                                 .append(";")
                                 .append(Integer.toString(dim.height)).toString();
	}

	/**
	 * Convert X and Y dimension to string in the format: "100;100".
	 * @param width int
	 * @param height int
	 * @return String
	 */
	static public String dimensionToString(int width, int height)
	{
        return new StringBuffer().append(Integer.toString(width))
                                 .append(";")
                                 .append(Integer.toString(height)).toString();
	}
	/**
	 * Mnemonic char to String
	 * @param mnemonic char
	 * @return String
	 */
	static public String mnemonicToString(char mnemonic)
	{
        char[] c = new char[1];
        c[0] = mnemonic;        
        return new String(c);
	}
	/**
	 * Mnemonic int to String
	 * @param mnemonic int
	 * @return String
	 */
	static public String mnemonicToString(int mnemonic)
	{
        // The int is narrowed to a char, so only its low 16 bits are kept.
        return mnemonicToString((char)mnemonic);
	}
	/**
	 * String to mnemonic char
	 * @param s String
	 * @return char
	 */
    static public char stringToMnemonic(String s)
    {
        if (s != null && s.length() != 0) {
            return s.charAt(0);
        }
        // An empty or null string gives the char 0.
        return 0;
    }

	/**
	 * Format a tool tip by converting it to HTML for display, with word 
     * wrapping after a specified column position. 
	 * @param tooltip String
	 * @param nWrapPosition int
	 * @return String
	 */
    static public String formatToolTip(String tooltip, int nWrapPosition)
    {
	    // Null or empty input returns null rather than an empty html wrapper.
	    if (tooltip != null && tooltip.length() > 0) {
            StringBuffer buffer = new StringBuffer();
            // Special characters are escaped first, so the wrapped lines never split raw markup;
            // single quotes stay unescaped here.
            String tempString = toXMLString(tooltip, false);
            // Escaping turns newlines into "&#10;", so this split on "\n" will not find any. The
            // whole escaped text is treated as one line.
            StringTokenizer st = new StringTokenizer(tempString, "\n");
            while (st.hasMoreTokens()) {
                if (buffer.length() > 0) {
                    buffer.append("<BR>");              
                }
                tempString = st.nextToken();
                buffer.append(formatSingleLine(tempString, nWrapPosition));
            }
            if (buffer.length() != 0) {
                tempString = buffer.toString();
            }  
            return new StringBuffer().append("<html>")
                                     .append(tempString)
                                     .append("</html>").toString();
    	}
        return null;
	}

    /**
     * Format an XML tool tip by converting it to HTML for display, with word
     * wrapping after a specified column position.
     * @param tooltip String
     * @param wrapPosition int
     * @return String
     */
    public static String formatXMLToolTip(String tooltip, int wrapPosition)
    {
        String sDelim = "<BR>";
        if (tooltip != null && tooltip.length() > 0) {
            // Here single quotes are escaped too, and newlines become "&#10;", which are replaced
            // with <BR> below.
            String tempString = toXMLString(tooltip, true);

            if (tempString != null && tempString.length() > 0)
                tempString = replaceAll(tempString, "&#10;", sDelim);

            StringBuffer buffer = new StringBuffer();
            int i = 0;
            int lastIndex = 0;
            String sa = null;
            // Scans for each <BR> and formats the text before it as one line. A -1 wrap position
            // makes each line wrap at the default 80 columns.
            while (i < tempString.length()) {
                sa = tempString.substring(i);
                if (sa.startsWith(sDelim)) {
                    if (buffer.length() > 0)
                        buffer.append(sDelim);

                    //extract the string for a line, format it and add to buffer
                    sa = tempString.substring(lastIndex, i);
                    buffer.append(formatSingleLine(sa, -1));

                    i = i + sDelim.length();    //skip sDelim, go to next char
                    lastIndex = i;              //resuming point for next line
                }
                else {
                    i++;
                }
            }
            // Whatever follows the last <BR> is emitted as the final line.
            if (lastIndex < i) {
                if (buffer.length() > 0)
                    buffer.append(sDelim);
                sa = tempString.substring(lastIndex, i);
                buffer.append(formatSingleLine(sa, -1));    //the last line
            }

            if (buffer.length() != 0)
                tempString = buffer.toString();

            // Spaces become non-breaking and each escaped tab becomes four of them. These
            // replacements come after wrapping, so the entities do not count toward line length.
            tempString = replaceAll(tempString, " ", "&nbsp;");
            tempString = replaceAll(tempString, "&#09;", "&nbsp;&nbsp;&nbsp;&nbsp;");
            return new StringBuffer().append("<html>")
                                     .append(tempString)
                                     .append("</html>").toString();
        }
        return null;
    }

    /**
     * Takes an XML input string and returns it pretty printed.
     * @param xmlString The XML string to be pretty printed.
     * @return The pretty printed XML string
     */
    public static String xmlPrettyFormat(String xmlString) throws Exception
    {
        String resultString = xmlString;
        // The string is parsed with the later flags off. A parse failure propagates to the caller
        // as an exception.
        Document doc = XMLHelper.parseDocumentViaDOM(new InputSource(new StringReader(xmlString)), null, null, false, false);
        if (doc != null) {
        	resultString = docToString(doc);
        	if (resultString != null) {
        		// When the input had no XML declaration but the serializer added one, the
        		// declaration is cut off up to the next "<". The output then starts the same way
        		// the input did.
        		if ((xmlString.indexOf("<?xml") == -1) && (resultString.indexOf("<?xml") != -1)) {
        			int index = resultString.indexOf("?>");
        			index = resultString.indexOf("<", index);
        			resultString = resultString.substring(index, resultString.length());
        		}
        	}
        }
        if (resultString != null)
        resultString.trim();
        return resultString;
    }

    /**
     * Replace all the occurrences of regex in sourceStr with replacement
     * @param sourceStr The source string
     * @param regex The substring to replace
     * @param replacement The replacement string
     * @return The new string
     */
    public static String replaceAll(String sourceStr, String regex, String replacement)
    {
        // The pattern is matched literally, not as a regular expression. With an empty pattern,
        // indexOf keeps returning the same index and the loop never ends, so callers must pass a
        // non-empty pattern.
        if (sourceStr == null)
            return null;

        StringBuffer strBuffer = new StringBuffer();
        int nIndex0 = 0;
        for (int nIndex1 = sourceStr.indexOf(regex, nIndex0); nIndex1 != -1;
             nIndex1 = sourceStr.indexOf(regex, nIndex0)) {
            strBuffer.append(sourceStr.substring(nIndex0, nIndex1));
            strBuffer.append(replacement);
            // Searching resumes after the match, so replacement text is never matched again;
            // replacing "a" with "aa" in "aa" gives "aaaa".
            nIndex0 = nIndex1 + regex.length();
        }
        strBuffer.append(sourceStr.substring(nIndex0));
        return strBuffer.toString();
    }

    /**
     * Breaks a line into chunks no longer than the wrap width and joins them with <BR>. A width of
     * zero or less means 80.
     */
    private static String formatSingleLine(String tooltip, int nWrapPosition)
    {
        int nWrapPos = 80;
        if (nWrapPosition > 0) {
            nWrapPos = nWrapPosition;
        }
        if (tooltip != null) {
            if (tooltip.length() <= nWrapPos) {
                return tooltip;
            }
            else {
                String tempString = tooltip;
                StringBuffer buffer = new StringBuffer();
                int lastIndex = 0;
                while (tempString.length() > (nWrapPos)) {
                    lastIndex = 0;
                    boolean found = false;
                    boolean foundTag = false;
                    String x = tempString.substring(0, (nWrapPos));
                    // Walks back from the end of the chunk to the last '&'. The loop stops at 1,
                    // so an '&' at position 0 is not seen.
                    for (int i = x.length()-1; i > 0; --i) {
                        if (x.charAt(i) == '&') {
                            //search for closing tag char, terminate if found
                            foundTag = true;
                            lastIndex = i;
                            // If a ';' follows the '&' inside the chunk, the entity is complete
                            // and the cut stays at the full width. Otherwise the cut moves to just
                            // before the '&' so the entity stays whole on the next line.
                            for (int j = lastIndex; j < nWrapPos; ++j) {
                                if (x.charAt(j) == ';') {
                                    found = true;
                                    lastIndex = nWrapPos;
                                    break;
                                }
                            }
                            if (!found) {
                                lastIndex = i;
                            }
                            break;
                        }
                    }
                    // With no '&' in the chunk, the cut falls at exactly the wrap width, even in
                    // the middle of a word.
                    if (!foundTag) {
                        lastIndex = nWrapPos;
                    }
                    buffer.append(new StringBuffer().append(tempString.substring(0, lastIndex))
                                                    .append("<BR>").toString());
                    tempString = tempString.substring(lastIndex, tempString.length());
                }
                buffer.append(tempString);
                return buffer.toString();
            }
        }    
        return null;
    }

    private static String docToString(Document doc)
    {
        if (doc != null) {
            // The document is serialized as indented UTF-8. An IOException is only logged, so
            // partial output may still be returned.
            OutputFormat format = new OutputFormat(doc);
            format.setEncoding(ENCODING);
            format.setIndenting(true);
            StringWriter stringOut = new StringWriter();
            XMLSerializer serial = new XMLSerializer(stringOut, format);
            try {
                ((BaseMarkupSerializer)serial).asDOMSerializer();
                ((BaseMarkupSerializer)serial).serialize(doc);
            }
            catch (IOException ex) {
                VWDebug.logException(ex);
            }
            String result = stringOut.toString();
            return result.trim();
        }
        // A null document gives an empty string, not null.
        return new String();
    }

    /**
     * Used to replace special XML characters in strings with their
     * entity representation.
     *
     * @param buf The string to process.
     * @param bIncludeSingleQuote whether to include single quote
     * @return The fixed string.
     */
    private static String toXMLString(String buf, boolean bIncludeSingleQuote)
    {
        // Null becomes an empty string, so callers can always call string methods on the result.
        if (buf == null) return "";

        // look for any special char first
        boolean specialChar = false;
        // A first pass checks whether any character needs escaping; if none does, the input is
        // returned unchanged with no copy.
        for (int i = 0; i < buf.length() && !specialChar; i++) {
            switch (buf.charAt(i)) {
                case '&':
                case '<':
                case '>':
                case '\"':
                case '\r':
                case '\n':
                case '\t':
                    specialChar = true;
                    break;
                case '\'':
                    // The single quote counts as special only when requested, so it matches the
                    // replacement pass below.
                    if (bIncludeSingleQuote)
                        specialChar = true;
                    break;
                default:
                    break;
            }
        }

        // nothing to replace
        if (!specialChar) {
            return buf;
        }

        // now replace them
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length(); i++) {
            switch (buf.charAt(i)) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '\'':
                    if (bIncludeSingleQuote)
                        sb.append("&apos;");
                    else
                        sb.append(buf.charAt(i));
                    break;
                case '\"':
                    sb.append("&quot;");
                    break;
                // Line breaks and tabs become numeric character references, and the tooltip
                // formatters look for those exact forms.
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
}
