/*
 * Builds and parses an OpInfo XML fragment that records a receive operation's authentication flag,
 * version-agnostic flag and correlation set, which is either basic (one parameter plus an
 * expression) or advanced (a named set of property queries). createPOOperationInfo writes the
 * fragment from a VWReceiveInstruction. getWSOperationInfoHelper reads the same text from a
 * WSOperation's documentation element, and getWSOperationInfoHelperFromString reads raw text; both
 * run XMLHelper.convertXMLChars, parse the result and pass the root element to the constructor,
 * which fills the instance fields. Query and expression values are written with the private
 * '!'-delimited escape in toMyXMLString and decoded with convertMyXMLChars. toString re-emits the
 * parsed state, and getWSListenerParamsForCreateLiveWorkObject flattens it into a marker-prefixed
 * array.
 */
package filenet.ws.utils;

import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.ws.api.WSOperation;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helper class for inclusion of details of receive WS operations.
 */
public class WSOperationInfoHelper {
	 /**
	  * Removes at most one leading and one trailing double quote, each checked on its own, so
	  * "\"abc\"" gives "abc", "\"abc" gives "abc" and "abc" is returned unchanged.
	  */
	 private static String getRidOfQuotes( String s ) {
		if( s.startsWith("\"") )
			s = s.substring(1);
		if( s.endsWith("\"") )
			s = s.substring(0,s.length()-1);	// chop the quotes
		return s;	
	}
	/*
	 * <OpInfo 
	 *       authentication="true|false"
	 *       versionAgnostic ="true|false"
	 *       basic="true|false">
	 *  <basicCorrSet paramNo="x" paramName="someparam" expr="/*[local-name()='processID']"/> 
	 *  or
	 *	<advancedCorrSet name="correlationSetName">
	 *	  <property name="propName" query="xquery"/>
	 *  </advancedCorrSet>
	 * </OpInfo>
	 * */
	private static final String EL_OPINFO = "OpInfo";
	private static final String ATTR_AUTHENTICATION = "authentication";
	private static final String ATTR_VERSIONAGNOSTIC ="versionAgnostic";
	private static final String ATTR_BASIC = "basic";
	private static final String EL_BASICCORRSET = "basicCorrSet";
	private static final String ATTR_PARAMNO = "paramNo";
	private static final String ATTR_PARAMNAME = "paramName";
	private static final String ATTR_EXPR = "expr";
	private static final String EL_ADVANCEDCORRSET = "advancedCorrSet";
	private static final String ATTR_NAME = "name";
	private static final String EL_PROPERTY = "property";
	private static final String ATTR_QUERY = "query";
	/**
	 * Shared by all static and instance methods; every entry, exit, trace and caught throwable
	 * goes to this logger under m_className.
	 */
	protected static Logger logger = Logger.getLogger("filenet.ws.utils");
	protected static final String m_className = "WSOperationHelper";
	
	/**
	 * Returns null when receiveOp is null. Any Throwable raised while building is logged and
	 * swallowed, so the method also returns null on failure. The finally block logs the exit on
	 * both paths, including after the return inside the try.
	 */
	public static String createPOOperationInfo( 
			VWReceiveInstruction receiveOp, boolean ignoreVersion, int wsdlVersion  ) throws Exception {
		if( receiveOp == null )
			return null;
	    String m_method = "createPOOperationInfo:" + receiveOp.getPartnerLinkName() + ":" + receiveOp.getOperationName();	    
	    try
	    {
	      logger.entering( m_className, m_method );
	      StringBuffer buf = new StringBuffer();
	      boolean authentication = receiveOp.getAuthentication();
	      // The version-agnostic flag comes only from the caller, not from the instruction.
	      boolean versionAgnostic = ignoreVersion;
	      // Support the kind of correlation set.
	      int paramNo = receiveOp.getCorrelationParameterSequenceNumber();
	      // Basic if a correlation parameter is set or the op has parameter definitions
	      boolean basic = paramNo >= 0 || receiveOp.getParameterDefinitions() != null;
	      // The namespace depends on wsdlVersion, so the constructor accepts this output only when
	      // that version's generic namespace is one of the three it checks. Booleans are written
	      // as "true" or "false".
	      buf.append("<").append(EL_OPINFO).append(" xmlns=\"").append(WSConstants.getWSConstants(wsdlVersion).P8BPM_NS_GENERIC).append("\" ")
	      		.append(ATTR_AUTHENTICATION).append("=\"").append(new Boolean(authentication).toString()).append("\" ")
	      		.append(ATTR_VERSIONAGNOSTIC).append("=\"").append(new Boolean(versionAgnostic).toString()).append("\" ")
	      		.append(ATTR_BASIC).append("=\"").append(new Boolean(basic).toString()).append("\">");
	      if( basic ) {
		    // When basic is true only because parameter definitions exist (paramNo below zero), no
		    // basicCorrSet child is written and OpInfo stays empty. The parameter name is looked
		    // up by the same sequence number, so paramNo must index a defined parameter.
		    if( paramNo >= 0 ) {
		    	String expr = getRidOfQuotes(receiveOp.getCorrelationValueExpression());
		    	
		    	buf.append("<").append(EL_BASICCORRSET).append(" ").append(ATTR_PARAMNO).append("=\"").append(paramNo).append("\" ")
		    		.append(ATTR_PARAMNAME).append("=\"").append(receiveOp.getParameterDefinition(paramNo).getName()).append("\" ")
		    		.append(ATTR_EXPR).append("=\"").append(expr==null?"":toMyXMLString(expr)).append("\"/>") ;
		    }
	      } else {
		      // Each row is read as {property name, query}. Both values have surrounding quotes
		      // stripped, and only the query is '!'-escaped. If the array is null, no
		      // advancedCorrSet element is written at all.
		      String [][] corrSet = receiveOp.getCorrelationSetProperties();
		      if( corrSet != null ) {
		    	String name = receiveOp.getCorrelationSetName();
		    	buf.append("<").append(EL_ADVANCEDCORRSET)
		    		.append(" ").append(ATTR_NAME).append("=\"").append(name==null?"":name).append("\">");
		    	int nCorrs = corrSet.length;
		    	for( int i = 0; i < nCorrs; i++ ) {
		    		String name2 = getRidOfQuotes(corrSet[i][0]);
		    		String query = getRidOfQuotes(corrSet[i][1]);
		    		buf.append("<").append(EL_PROPERTY).append(" ").append(ATTR_NAME).append("=\"").append(name2==null?"":name2).append("\" ")
		    		.append(ATTR_QUERY).append("=\"").append(query==null?"":toMyXMLString(query)).append("\"/>") ;
		    		
		    	}
		    	buf.append("</").append(EL_ADVANCEDCORRSET).append(">");
		      }
	      }
	      buf.append("</").append(EL_OPINFO).append(">");
	      String ret = buf.toString();
	      logger.finest( m_className, m_method, ret );
	      return ret;
	    }
	    catch (Throwable t) {
	      // Logging replaces rethrowing here, so the declared Exception never reaches callers from
	      // inside the try.
	      logger.throwing( m_className, m_method, t );
	    }
	    finally {
	      logger.exiting( m_className, m_method );
	    }
	    return null;	
	}
	/**
	 * Instance state filled only by the constructor; each field keeps its default when its
	 * attribute or element is absent.
	 */
	private boolean m_bAuthentication = false;
	private boolean m_bVersionAgnostic = false;
	private boolean m_bBasic = false;
	/**
	 * -1 means no basic correlation parameter was read; the name and expression fields are set
	 * only when this ends up zero or greater.
	 */
	private int m_basicCorrSetParamNo = -1;
	private String m_basicCorrSetParamName = null;
	private String m_basicCorrSetParamExpr = null;
	private String m_advCorrSetName = null;
	private String [][] m_advCorrSetProperties = null;
	/**
	 * First element of the arrays returned by getWSListenerParamsForCreateLiveWorkObject, telling
	 * basic results from advanced ones.
	 */
	private static final String BASIC_MARKER = "B";
	private static final String ADV_MARKER = "A";
	public boolean getAuthentication() {return m_bAuthentication;}
	public boolean getVersionAgnostic() {return m_bVersionAgnostic;}
	public boolean getBasic() {return m_bBasic;}
	public int getBasicCorrSetParamNo() {return m_basicCorrSetParamNo;}
	public String getBasicCorrSetParamName() {return m_basicCorrSetParamName;}
	public String getBasicCorrSetParamExpr() {return m_basicCorrSetParamExpr;}
	public String getAdvCorrSetName() {return m_advCorrSetName;}
	public String [][] getAdvCorrSetProperties() {return m_advCorrSetProperties;}
	/**
	 * Returns null for a null operation, a missing or empty documentation element, text that does
	 * not contain "OpInfo", a parse with no root, or any Throwable, which is logged.
	 */
	public static WSOperationInfoHelper getWSOperationInfoHelper( WSOperation op ) {
	    String m_method = "getWSOperationInfoHelper";
	    try
	    {
	      logger.finest( m_className, m_method, (op==null?"NOOP":op.getName())  );
	      if( op != null && op.getOperation() != null ) {
	    	  // get the documentation element
	    	  Element docEl = op.getOperation().getDocumentationElement();
	    	  if( docEl == null )
	    		  return null;
	    	  // Only the first child's node value is examined, so the OpInfo text must be the
	    	  // documentation element's first child node.
	    	  if( docEl.getFirstChild() == null )
	    		  return null;	  
		      String val = docEl.getFirstChild().getNodeValue();
		      // A plain substring test: text that merely mentions "OpInfo" passes here and is then
		      // rejected by the parse or the constructor, with the failure logged.
		      if( val == null || val.indexOf(EL_OPINFO) == -1 )
		    	  return null;
			  // must fix the buffer for any XML chars
			  val = XMLHelper.convertXMLChars(val);
			  logger.finest( m_className, m_method, val  );				  
			  // The wrapper parses the converted text, and its root node is cast to Element for
			  // the constructor.
			  VWXMLWrapper doc = new VWXMLWrapper(val);
			  Element opInfoEl = (Element)doc.getRootNode();
			  if( opInfoEl == null )
				  return null;
			  return new WSOperationInfoHelper(opInfoEl);
	      }
	    }
	    catch (Throwable t) {
	      logger.throwing( m_className, m_method, t );
	    }
	    return null;	
	}
	/*
	 * <OpInfo 
	 *       authentication="true|false"
	 *       versionAgnostic ="true|false"
	 *       basic="true|false">
	 *  <basicCorrSet paramNo="x" paramName="someparam" expr="/*[local-name()='processID']"/> 
	 *  or
	 *	<advancedCorrSet name="correlationSetName">
	 *	  <property name="propName" query="xquery"/>
	 *  </advancedCorrSet>
	 * </OpInfo>
	 * */
	public static WSOperationInfoHelper getWSOperationInfoHelperFromString( String val ) {
	    // Unlike getWSOperationInfoHelper, this skips the "OpInfo" substring and null-root checks,
	    // so any failure, a null input included, surfaces as a logged Throwable and a null result.
	    final String mymethod = "getWSOperationInfoHelperFromString";
	    try
	    {
	      logger.finest( m_className, mymethod, new StringBuffer( "In=" ).append( val ).toString() );	    
		  // must fix the buffer for any XML chars
		  val = XMLHelper.convertXMLChars(val);
		  logger.finest( m_className, mymethod, "Modified " + new StringBuffer( "In=" ).append( val ).toString() );		  
		  VWXMLWrapper doc = new VWXMLWrapper(val);
		  return new WSOperationInfoHelper((Element)doc.getRootNode());
	    }
	    catch (Throwable t) {
	      logger.throwing( m_className, mymethod, t );
	    }
	    return null;
	}
	/**
	 * Throws on a null element, a local name other than OpInfo, a namespace other than the
	 * WSDL_30, WSDL_30PATCH or WSDL_31 generic namespace, or an element with no attributes.
	 * Callers here catch these and return null.
	 */
	protected WSOperationInfoHelper( Element el) throws Exception {
		if( el == null )
			throw new NullPointerException( "null element.");
		if( !EL_OPINFO.equals(el.getLocalName()))
			throw new IllegalArgumentException( "Missing element:" + EL_OPINFO );
		String namespace = el.getNamespaceURI();
		if (!WSConstants.getWSConstants(WSConstants.WSDL_30).P8BPM_NS_GENERIC.equals(namespace) &&
			!WSConstants.getWSConstants(WSConstants.WSDL_30PATCH).P8BPM_NS_GENERIC.equals(namespace) &&
			!WSConstants.getWSConstants(WSConstants.WSDL_31).P8BPM_NS_GENERIC.equals(namespace) )

			throw new IllegalArgumentException( "Nonmatched OpInfo NS:" + namespace );	
		if( !el.hasAttributes() )
			throw new IllegalArgumentException( "OpInfo has no attributes..");	
		// Get the attrs
		String value = el.getAttribute(ATTR_AUTHENTICATION);
		// DOM getAttribute returns an empty string for a missing attribute, so this check keeps
		// the false default. new Boolean(value) is true only for "true" in any letter case; any
		// other text gives false.
		if( value != null && value.trim().length() > 0 )
			m_bAuthentication = new Boolean(value).booleanValue();
		value = el.getAttribute(ATTR_VERSIONAGNOSTIC);
		if( value != null && value.trim().length() > 0 )
			m_bVersionAgnostic = new Boolean(value).booleanValue();
		value = el.getAttribute(ATTR_BASIC);
		if( value != null && value.trim().length() > 0 )
			m_bBasic = new Boolean(value).booleanValue();
		// An OpInfo with attributes but no children yields only the three flags.
		if( !el.hasChildNodes() )
			return;
		if( m_bBasic ) {
			// Only the element found by getNodeNamed is used, so a basic set holds at most one
			// parameter.
			Element basicCorrSet = (Element)VWXMLWrapper.getNodeNamed(el,EL_BASICCORRSET);
			if( basicCorrSet == null )
				return;
			value = basicCorrSet.getAttribute(ATTR_PARAMNO);
			// A non-numeric paramNo makes parseInt throw NumberFormatException, which aborts
			// construction.
			if( value != null && value.trim().length() > 0 )
				m_basicCorrSetParamNo  = Integer.parseInt(value);
			// A negative paramNo leaves the name and expression null, and toString then omits
			// basicCorrSet.
			if( m_basicCorrSetParamNo >= 0 ) {
				m_basicCorrSetParamName = basicCorrSet.getAttribute(ATTR_PARAMNAME);
				m_basicCorrSetParamExpr = convertMyXMLChars(basicCorrSet.getAttribute(ATTR_EXPR));				
			}
		}
		else {
			Element advCorrSet = (Element)VWXMLWrapper.getNodeNamed(el,EL_ADVANCEDCORRSET);
			if( advCorrSet == null )
				return;
			m_advCorrSetName = advCorrSet.getAttribute(ATTR_NAME);
			Node [] properties = VWXMLWrapper.getNodesNamed( advCorrSet, EL_PROPERTY );
			// Zero properties leave m_advCorrSetProperties null rather than an empty array, which
			// getWSListenerParamsForCreateLiveWorkObject treats as the default case.
			int nProps = (properties==null?0:properties.length);
			if( nProps > 0 ) {
				m_advCorrSetProperties = new String[nProps][2];
				for( int iP = 0; iP < nProps; iP++ ) {
					Element pEl = (Element)properties[iP];
					m_advCorrSetProperties[iP][0] = pEl.getAttribute(ATTR_NAME);
					m_advCorrSetProperties[iP][1] = convertMyXMLChars(pEl.getAttribute(ATTR_QUERY));
				}
			}
		}
	}
	// Defaults representing the supported correlation sets when
	// versionAgnostic = true, basic=true and 
	// paramNo=x, paramName="xyz"
	private static String [] DEF_BASIC_AGNOSTICS = { BASIC_MARKER };
	/**
	 * Returned as is, not copied, by getWSListenerParamsForCreateLiveWorkObject, so every caller
	 * shares these arrays.
	 */
	private static String [] DEF_ADV_AGNOSTICS = { ADV_MARKER };
	// Number of encoded character patterns
	private static final int NPATTERNS = 8;

	/**
	 * Returns null unless versionAgnostic was read as true. Basic gives {BASIC_MARKER, paramName},
	 * or just {BASIC_MARKER} when no name was read. Advanced gives ADV_MARKER followed by each
	 * property's query.
	 */
	public String [] getWSListenerParamsForCreateLiveWorkObject() {
		// if not version agnostic - then return null - the facilities need not be 
		// used at all.
		if( !m_bVersionAgnostic )
			return null;
		if( m_bBasic ) {
			// Ok if the special name was not set - just return the default BASIC_MARKER to represent
			// != null
			if( m_basicCorrSetParamName != null )
				return new String [] { BASIC_MARKER, m_basicCorrSetParamName };
			else
				return DEF_BASIC_AGNOSTICS;
		}
		else {
			// Ok - as before - if for some reason advCorrSetProperties is null,
			// return the default.
			if( m_advCorrSetProperties == null )
				return DEF_ADV_AGNOSTICS;
			// Need one more - for the ADV_MARKER
			int nProps = m_advCorrSetProperties.length;
			// Example: two properties with queries q1 and q2 give the array {ADV_MARKER, q1, q2},
			// length 3; the property names are left out.
			String [] res = new String[nProps+1];
			res[0] = ADV_MARKER;
			for( int i = 0; i < nProps; i++ )
				res[i+1] = m_advCorrSetProperties[i][1];
			return res;
		}
	}
	/**
	 * Re-emits the parsed state in the same OpInfo layout, always with the default namespace.
	 * Expressions and queries decoded by the constructor are '!'-escaped again.
	 */
	public String toString() {
	      StringBuffer buf = new StringBuffer();
	      // Support the kind of correlation set.
	      buf.append("<").append(EL_OPINFO).append(" xmlns=\"").append(WSConstants.getDefaultWSConstants().P8BPM_NS_GENERIC).append("\" ")
	      		.append(ATTR_AUTHENTICATION).append("=\"").append(new Boolean(m_bAuthentication).toString()).append("\" ")
	      		.append(ATTR_VERSIONAGNOSTIC).append("=\"").append(new Boolean(m_bVersionAgnostic).toString()).append("\" ")
	      		.append(ATTR_BASIC).append("=\"").append(new Boolean(m_bBasic).toString()).append("\">");
	      // paramName is appended as is, so a null name is written as the text "null".
	      if( m_bBasic ) {
		    if( m_basicCorrSetParamNo >= 0 ) {	    	
		    	buf.append("<").append(EL_BASICCORRSET).append(" ").append(ATTR_PARAMNO).append("=\"").append(m_basicCorrSetParamNo).append("\" ")
		    		.append(ATTR_PARAMNAME).append("=\"").append(m_basicCorrSetParamName).append("\" ")
		    		.append(ATTR_EXPR).append("=\"").append(m_basicCorrSetParamExpr==null?"":toMyXMLString(m_basicCorrSetParamExpr)).append("\"/>") ;
		    }
	      } else {
		      // Reaches here only when basic is false; a null property array drops the whole
		      // advancedCorrSet element, including its name.
		      if( m_advCorrSetProperties != null ) {
		    	buf.append("<").append(EL_ADVANCEDCORRSET)
		    		.append(" ").append(ATTR_NAME).append("=\"").append(m_advCorrSetName==null?"":m_advCorrSetName).append("\">");
		    	int nCorrs = m_advCorrSetProperties.length;
		    	for( int i = 0; i < nCorrs; i++ ) {
		    		String name2 = m_advCorrSetProperties[i][0];
		    		String query = m_advCorrSetProperties[i][1];
		    		buf.append("<").append(EL_PROPERTY).append(" ").append(ATTR_NAME).append("=\"").append(name2==null?"":name2).append("\" ")
		    		.append(ATTR_QUERY).append("=\"").append(query==null?"":toMyXMLString(query)).append("\"/>") ;
		    		
		    	}
		    	buf.append("</").append(EL_ADVANCEDCORRSET).append(">");
		      }
	      }
	      buf.append("</").append(EL_OPINFO).append(">");
	      return buf.toString();
	}
	/**
	 * Builds a sample fragment in basic or advanced form, prints it, and parses it back. The
	 * parsed object is discarded, so only the parse and its logging are exercised; any Throwable
	 * is printed.
	 */
	private static void testCase( boolean basic ) {
		try {
			  StringBuffer buf = new StringBuffer();
		      boolean authentication = false;
		      boolean versionAgnostic = false;
		      int paramNo = 0;
		      buf.append("<").append(EL_OPINFO).append(" xmlns=\"").append(WSConstants.getDefaultWSConstants().P8BPM_NS_GENERIC).append("\" ")
	      		.append(ATTR_AUTHENTICATION).append("=\"").append(new Boolean(authentication).toString()).append("\" ")
	      		.append(ATTR_VERSIONAGNOSTIC).append("=\"").append(new Boolean(versionAgnostic).toString()).append("\" ")
	      		.append(ATTR_BASIC).append("=\"").append(new Boolean(basic).toString()).append("\">").append("\n");
		      if( basic ) {
			    if( paramNo >= 0 ) {
			    	String expr = "PARAM EXPR GOES HERE";
			    	String paramName = "PARAM NAME GOES HERE";
			    	
			    	buf.append("<").append(EL_BASICCORRSET).append(" ").append(ATTR_PARAMNO).append("=\"").append(paramNo).append("\" ")
			    		.append(ATTR_PARAMNAME).append("=\"").append(paramName).append("\" ")
			    		.append(ATTR_EXPR).append("=\"").append(expr==null?"":XMLHelper.toXMLString(expr)).append("\"/>") .append("\n");
			    }
		      } else {
			      // The third query has no escapable characters, so toMyXMLString returns it
			      // unchanged.
			      String [][] corrSet = { {"name1", "expr1"}, {"name2", "expr2"}, {"name3", "//temp//Root/*"}} ; 
			      if( corrSet != null ) {
			    	String name = "CORR SET NAME";
			    	buf.append("<").append(EL_ADVANCEDCORRSET)
			    		.append(" ").append(ATTR_NAME).append("=\"").append(name==null?"":name).append("\">");
			    	int nCorrs = corrSet.length;
			    	for( int i = 0; i < nCorrs; i++ ) {
			    		String name2 = corrSet[i][0];
			    		String query = corrSet[i][1];
			    		buf.append("<").append(EL_PROPERTY).append(" ").append(ATTR_NAME).append("=\"").append(name2==null?"":name2).append("\" ")
			    		.append(ATTR_QUERY).append("=\"").append(query==null?"":toMyXMLString(query)).append("\"/>") .append("\n");
			    		
			    	}
			    	buf.append("</").append(EL_ADVANCEDCORRSET).append(">").append("\n");
			      }
		      }
		      buf.append("</").append(EL_OPINFO).append(">").append("\n");
		      String s  = buf.toString();
			  System.out.println((basic?"":"NON-") + "BASIC SAMPLES:");	
			  System.out.println(s);
			  System.out.println();
			  // The sample's namespace comes from the default constants, so parsing succeeds only
			  // when that namespace is one of the three the constructor accepts.
			  WSOperationInfoHelper.getWSOperationInfoHelperFromString(s);
		}
		catch( Throwable t ) {
			t.printStackTrace();
		}
	}
	/**
	 * Runs the advanced and basic samples, then parses an escaped fragment with versionAgnostic
	 * true and prints the listener parameters, one marker plus the two queries.
	 */
	public static void main(String[] args) {
		testCase(false);
		testCase(true);
		try {
		// This sample arrives with its markup escaped as &lt; and &gt;. It relies on
		// XMLHelper.convertXMLChars to turn that into parseable XML, while the quotes inside the
		// queries stay in the '!' encoding.
		String s = new StringBuffer().append("&lt;OpInfo xmlns=\"").append(WSConstants.getDefaultWSConstants().P8BPM_NS_GENERIC)
			.append("\"").append(" authentication=\"false\" versionAgnostic=\"true\"").append(" basic=\"false\"")
			.append("&gt;&lt;advancedCorrSet").append(" name=\"CRID\"")
			.append("&gt;&lt;property name=\"ssn\"")
			.append(" query=\"/*[local-name()=!quot;!receiveRatingRequest!quot;!]/*[local-name()=!quot;!SSN!quot;!]\"")
			.append("/&gt;&lt;property").append(" name=\"brokerCo\"")
			.append(" query=\"/*[local-name()=!quot;!receiveRatingRequest!quot;!]/*[local-name()=!quot;!brokerCo!quot;!]\"")
			.append("/&gt;&lt;/advancedCorrSet&gt;&lt;/OpInfo&gt;").toString();
			WSOperationInfoHelper h = WSOperationInfoHelper.getWSOperationInfoHelperFromString(s);	
			  System.out.println(new StringBuffer("getWSListenerParamsForCreateLiveWorkObject=").append(Logger.asString(h.getWSListenerParamsForCreateLiveWorkObject())));
		}
		catch( Throwable t ) {
			t.printStackTrace();
		}
  		// Ends the JVM explicitly once the samples finish.
  		System.exit(0);
	}
	
	/*
	 * The code below represents a very quick, stripped down replacement for the
	 * XMLHelper methods toXMLString, using a custom '!'-delimited encoding
	 * for special characters.
	 */

	private static final String [] XML_ENCODED_PATTERNS = {
		"!amp;!",	// '&'
		"!gt;!",	// '>'
		"!lt;!",	// '<'
		"!quot;!",	// '"'
		"!apos;!",	// '''
		"!10;!",  	// line feed
		"!13;!",  	// carriage return
		"!09;!"		// TAB
	};
	/**
	 * Each entry is the matching pattern's length minus one, because the decode loop's own j++
	 * skips the final '!'. For example, "!amp;!" has 6 characters and stores 5.
	 */
	private static final int [] XML_ENCODED_LEN = { 5, 4, 4, 6, 6, 4, 4, 4 };
	/**
	 * Parallel to XML_ENCODED_PATTERNS and XML_ENCODED_LEN: index k of each array describes the
	 * same character, and NPATTERNS must equal their length.
	 */
	private static char [] XML_ENCODED_CHARS = { '&', '>', '<', '"', '\'', 0x0A, 0x0D, 0x09 } ;
	/**
	 * Null becomes an empty string. The first pass only looks for any of the eight special
	 * characters and returns the input unchanged when none is found, so no buffer is built.
	 */
	private static String toMyXMLString(String buf) {
		if (buf == null) 
			return "";
		boolean specialChar = false;
		int i = 0;
		// The loop stops at the first special character; i is reset before the copy loop reuses
		// it.
		for (; i < buf.length() && !specialChar; i++)
			switch (buf.charAt(i)) {
			case '&' :
			case '>' :
			case '<' :
			case '"' :
			case '\'' :
			case 0x0A :
			case 0x0D :
			case 0x09 :
				specialChar = true;
				break;
			default :
				break;
			}
		if (!specialChar) 
			return buf;
		StringBuffer sb = new StringBuffer();
		for (i = 0; i < buf.length(); i++)
			switch (buf.charAt(i)) {
			case '&' :
			case '>' :
			case '<' :
			case '"' :
			case '\'' :
			case 0x0A :
			case 0x0D :
			case 0x09 :
				// Linear search over the parallel array picks the pattern; the switch above
				// guarantees a match, so each special character yields exactly one pattern. For
				// example, a"b gives a!quot;!b.
				for( int k = 0; k < NPATTERNS; k++ )
					if( buf.charAt(i) == XML_ENCODED_CHARS[k] ) {
						sb.append(XML_ENCODED_PATTERNS[k]);
						break;
					}
				break;
			default :
				sb.append(buf.charAt(i));
				break;
			}

		return sb.toString();
	}	
	
	/**
	 * Null becomes an empty string. Input containing none of the eight patterns is returned
	 * unchanged; otherwise each recognised pattern is replaced by its character and all other text
	 * is copied as is.
	 */
	private static String convertMyXMLChars(String buf) {
		if (buf == null)
			return "";
		boolean foundIt = false;
		int i = 0;
		// Decoding starts once any pattern appears anywhere; a lone '!' that starts no pattern is
		// still copied through in the loop below.
		for (; i < NPATTERNS && !foundIt; i++) 
			foundIt = buf.indexOf(XML_ENCODED_PATTERNS[i]) != -1;		
		if( !foundIt )
			return buf;
		StringBuffer sb = new StringBuffer();
		// Only a '!' can start a pattern, so every other character is copied directly.
		for( int j = 0; j < buf.length(); j++ ) {
			if( buf.charAt(j) == '!' ) {
				int i1 = 0;
				for( ; i1 < NPATTERNS; i1++ )  {
					if( buf.startsWith(XML_ENCODED_PATTERNS[i1],j) ) {
						// append the char:
						j += XML_ENCODED_LEN[i1];
						sb.append(XML_ENCODED_CHARS[i1]);
						break;
					}
				}
				// No pattern starts here, so the '!' is kept as an ordinary character.
				if( i1 == NPATTERNS )
					sb.append(buf.charAt(j));
			}
			else
				sb.append(buf.charAt(j));
		}
		return sb.toString();
	}
}
