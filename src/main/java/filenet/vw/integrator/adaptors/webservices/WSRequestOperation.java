/*
 * Holds the request-side state and helpers for one web service call. It loads WSDL definitions by
 * endpoint and keeps them in static caches shared by every instance, which are emptied once a
 * timeout has passed. It rewrites the input message in m_inputMsg: checkInlineAttachments expands
 * text markers, and MIMEHandler.getAttachments turns MIMEATT elements into MIME references or
 * inline encoded content. It also builds a namespace-to-prefix map and validates messages against
 * the WSDL schemas. validate does nothing until getWSDLDefinition has set m_wsDefinition, and both
 * validators pass m_op to the schema validator.
 */
package filenet.vw.integrator.adaptors.webservices;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.ws.api.WSBindingInOutBase;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMIMEPart;
import filenet.ws.api.WSMessage;
import filenet.ws.api.WSParam;
import filenet.ws.api.WSParamLeaf;
import filenet.ws.api.WSParamParent;
import filenet.ws.api.WSPart;
import filenet.ws.utils.WSConstants;
import filenet.ws.utils.WSLogger;
import filenet.ws.utils.WSSchemaValidator;
import filenet.ws.utils.WSSchemaValidatorResult;
import filenet.ws.utils.att.IWSAttLoader;
import filenet.ws.utils.att.IWSAttSession;

import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Part;
import javax.wsdl.extensions.mime.MIMEContent;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.xml.namespace.QName;

import org.apache.axis.encoding.Base64;
import org.apache.axis.types.HexBinary;
import org.w3c.dom.Node;

public class WSRequestOperation
{
	public static String _get_FILE_DATE() {
		return "$Date:   01 Mar 2007 19:09:32  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.32.1.0  $";
	}

	// constants
	protected static final String m_className = "WSReplyOperation";
	/**
	 * Passed as the operation name to WSSchemaValidator.validate by both validate and
	 * validateMessage.
	 */
	protected String m_op = null;

	// state variables
	protected WSLogger m_wsLogger = new WSLogger("WS-Request");
	protected String m_outputMsg = "";
	protected String m_fault = "";

	// session variables
	protected IWSAttSession m_WSAttSession = null;
	protected VWSession m_PESession = null;

	// State variables
	protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator.WebServices");

	protected String m_endPoint = null;
	protected String m_portType = null;
	protected String m_listenerURL = null; // this is the endpoint we are received the reply at
	/**
	 * Request body text. checkInlineAttachments and MIMEHandler.getAttachments each replace it
	 * with rewritten text, and checkInlineAttachments needs it non-null once an attachment session
	 * exists.
	 */
	protected String m_inputMsg = null;
	protected String m_inputMsgName = null;
	protected String m_outputMsgName = null;
	protected String m_endPointRef = null;
	protected VWAttachment m_wsFolder = null;

	/**
	 * Set to true when the endpoint path contains P8BPMWSBroker, and never set back to false in
	 * this class.
	 */
	protected boolean m_wsdlIsFromPE = false;

	// result
	protected int m_status = -1;

	// cache the wsdl definitions
	protected static Hashtable g_WSDLCache = new Hashtable();
	/**
	 * Keyed by the WSDefinition object itself, with its writeToString output as the value, so a
	 * lookup only hits for the same instance that was cached.
	 */
	protected static Hashtable g_WSDLStringCache = new Hashtable();
	/**
	 * Shared by all instances and refreshed on every getWSDLDefinition call that gets past the
	 * memo, so expiry measures time since the last lookup, not since insertion. With a timeout of
	 * 60000 and lookups every 30000, the caches never expire.
	 */
	protected static long g_WSDLCache_TimeStamp = -1;
	/**
	 * Zero turns caching off. A positive value caches with expiry. A negative value still caches,
	 * because cacheIt only tests for non-zero, but the expiry check only runs for positive values.
	 */
	protected long m_cacheTimeout = 0L;

	// thread index
	protected int m_tIndex = 0;
	// webservice timeout
	protected int m_wsTimeout = 300000;
	protected String[] m_rpcOutMsgParts = null;
	protected String[] m_rpcOutAccessors = null;
	// validate messages
	protected boolean m_validateMessages = true;

	/**
	 * Per-instance memo: once set, getWSDLDefinition returns it whatever endpoint is asked for.
	 */
	WSDefinition m_wsDefinition = null;
	private static String g_ClientName = null;
	/**
	 * Lazily builds "hostname(address) " with a trailing space, or "localhost " if the lookup
	 * throws. It is not synchronized, so concurrent first calls may each compute the value.
	 */
	protected static String getClientName()
	{
		if (g_ClientName == null)
		{
			try
			{
				g_ClientName = new StringBuffer().append(InetAddress.getLocalHost().getHostName()).append("(").append(InetAddress.getLocalHost().getHostAddress()).append(") ").toString();
			}
			catch (Exception e)
			{
				g_ClientName = "localhost ";
			}
		}
		return g_ClientName;
	}

	/**
	 * The trace file name is applied only when tracing is on, while the file size is always set.
	 * Fields not named here keep their defaults.
	 */
	public WSRequestOperation(VWSession PESession, IWSAttSession WSAttSession, int wsTimeout, boolean traceIt, String traceFile, long fileSize, long cacheTimeout,
			boolean validateMessages, int tIndex)
	{
		m_tIndex = tIndex;
		m_WSAttSession = WSAttSession;
		m_PESession = PESession;
		m_wsTimeout = wsTimeout;
		m_cacheTimeout = cacheTimeout;
		m_wsLogger.setTraceToFile(traceIt);
		if (traceFile != null && traceIt)
			m_wsLogger.setFileName(traceFile);
		m_wsLogger.setFileSize(fileSize);
		m_validateMessages = validateMessages;
	}

	/**
	 * clears the caches of WSDL definitions and their string forms
	 */
	public static void ClearWSDLCache()
	{
		// Each cache is emptied under its own lock, so another thread may briefly see one table
		// cleared and the other not.
		synchronized (g_WSDLCache)
		{
			for (Enumeration e = g_WSDLCache.keys(); e.hasMoreElements();)
			{
				g_WSDLCache.remove(e.nextElement());
			}
			g_WSDLCache.clear();
		}
		synchronized (g_WSDLStringCache)
		{
			for (Enumeration e = g_WSDLStringCache.keys(); e.hasMoreElements();)
			{
				g_WSDLStringCache.remove(e.nextElement());
			}
			g_WSDLStringCache.clear();
		}
		logger.finest("WSReplyOperation", "ClearWSDLCache", "Called.");
	}

	/**
	 * On a cache miss it serializes the definition without storing the result. Any serialization
	 * failure is swallowed, and null is returned.
	 */
	protected String getWSDLDefinitionAsString(WSDefinition wsDef)
	{
		// get it from cache if possible
		String s = null;
		synchronized (g_WSDLStringCache)
		{
			s = (String) g_WSDLStringCache.get(wsDef);
		}
		if (s == null)
		{
			try
			{
				s = wsDef.writeToString();
			}
			catch (Throwable t)
			{ }
		}
		return s;
	}

	/**
	 * fetch the WSDL definition from global cache (creates one if none exists)
	 * 
	 * @param endPoint
	 *            - this is the URL to the definition
	 * @return WSDefinition object
	 * @throws Exception
	 */
	protected WSDefinition getWSDLDefinition(final String endPoint) throws Exception
	{
		WSDefinition definition = null;
		
		String m_method = "getWSDLDefinition";

		String tString = new StringBuffer().append(m_method).append(":").append(endPoint).toString();

		// Returns the memoized definition, even when endPoint differs from the one first loaded.
		if(m_wsDefinition != null)
			return m_wsDefinition;

		boolean cacheIt = (m_cacheTimeout != 0);
		if(cacheIt)
		{
			try
			{
				// Only broker endpoints are restricted. Any other endpoint stays cacheable, and so
				// does one whose URL fails to parse, because the catch leaves cacheIt true.
				String wsURLPath = new URL(endPoint).getPath();
				if (wsURLPath.indexOf("P8BPMWSBroker") != -1)
				{
					// this is P8BPM wsdl
					m_wsdlIsFromPE = true;
					cacheIt = false;

					// only cache it if we seem to have a user session

					String[] items = StringUtils.split(wsURLPath, "/");
					// Broker WSDL is cached only when the path has more than four segments as
					// StringUtils.split returns them and the last one parses as an int. Otherwise
					// it stays out of the shared cache.
					int nItems = (items == null) ? 0 : items.length;

					// /P8BPM/P8BPMWSBroker/
					// /P8BPM/P8BPMWSBroker/<username>/<sessionid>

					// /P8BPM/P8BPMWSBroker/<username>/<sessionid>/?wsdl
					// /P8BPM/P8BPMWSBroker/<username>
					// /P8BPM/P8BPMWSBroker/

					if (nItems > 4)
					{
						// seems to have user session
						try
						{
							int sessionID = Integer.parseInt(items[nItems - 1]);
							cacheIt = true;
						}
						catch (Exception ee)
						{  }
					}
				}
			}
			catch (Throwable t)
			{ }
		}

		if (cacheIt)
		{
			synchronized (g_WSDLCache)
			{
				definition = (WSDefinition) g_WSDLCache.get(endPoint);
			}
		}

		// see if timeout reached
		if (((g_WSDLCache.size() !=0) || (g_WSDLStringCache.size() != 0)) && (m_cacheTimeout > 0))
		{
			// Expiry is checked only when a cache holds entries and the timeout is positive. With
			// a timeout of 60000 and the last lookup 90000 ago, both caches are cleared, but a
			// definition already fetched above is still returned.
			long curTime = new java.util.Date().getTime();
			long dtime = (curTime - g_WSDLCache_TimeStamp);
			if (m_cacheTimeout <= dtime)
				ClearWSDLCache();
		}
		// Stamped after the expiry check, so the next call measures from now.
		g_WSDLCache_TimeStamp = new java.util.Date().getTime();

		if (definition == null)
		{
			// Built when the cache has nothing or caching is off.
			definition = new WSDefinition(endPoint);
			if (cacheIt)
			{
				synchronized (g_WSDLCache)
				{
					g_WSDLCache.put(endPoint, definition);
				}
				synchronized (g_WSDLStringCache)
				{
					// The string form is stored eagerly so getWSDLDefinitionAsString hits the
					// cache. If writeToString throws, the definition is already in g_WSDLCache but
					// m_wsDefinition is not yet set.
					g_WSDLStringCache.put(definition, definition.writeToString());
				}
			}
		}
		m_wsDefinition = definition;
		return definition;
	}

	/**
	 * Replaces each marker pair with the XML-escaped contents of the named attachment, decoded
	 * with the platform default charset. For example,
	 * "a<$FN_BEGIN_EXPANDATT>X<$FN_END_EXPANDATT>b" becomes "a" plus the escaped contents of X
	 * plus "b".
	 */
	protected void checkInlineAttachments()
	{
		if (m_WSAttSession == null)
		{
			logger.finest("WSReplyOperation", "checkInlineAttachments", "Skipped attachment functionality.  No CE Session was available..");
			return;
		}
		int beginIndex = 0;
		int endIndex = 0;
		StringBuffer buf = new StringBuffer();
		int begin = 0;
		do
		{
			beginIndex = m_inputMsg.indexOf("<$FN_BEGIN_EXPANDATT>", begin);
			if (beginIndex == -1)
			{
				// copy the rest of the message and break out of the loop
				buf.append(m_inputMsg.substring(begin));
				break;
			}
			endIndex = m_inputMsg.indexOf("<$FN_END_EXPANDATT>", beginIndex);
			// An unmatched begin marker abandons the rewrite, so m_inputMsg is left unchanged,
			// including any markers already expanded in buf.
			if (endIndex == -1)
				return;
			String attString = m_inputMsg.substring(beginIndex + "<$FN_BEGIN_EXPANDATT>".length(), endIndex);
			logger.finest("WSReplyOperation", "checkInlineAttachments", new StringBuffer().append("expanding att = ").append(attString).toString());

			// copy up until beginIndex
			buf.append(m_inputMsg.substring(begin, beginIndex));

			try
			{
				IWSAttLoader ceDoc = m_WSAttSession.getLoader(attString);

				byte[] contents = ceDoc.getContents();
				String ceDocContents = new String(contents);
				if (ceDocContents != null)
				{
					// escape the string and append it
					buf.append(XMLHelper.toXMLString(ceDocContents));
				}
				else
				{
					String s = new VWString("qws.WSOperations.GetAttContentsFailed", "Failed to retrieve contents for {0}").toString(attString);
					logger.warning("WSReplyOperation", "checkInlineAttachments", s);
				}
			}
			catch (Exception e)
			{
				// A load failure drops the marker span from the output and only logs a warning.
				String s = new VWString("qws.WSOperations.GetAttContentsFailedWithException", "Failed to retrieve contents for {0}, exception={1}").toString(attString,
						e.getLocalizedMessage());
				logger.warning("WSReplyOperation", "checkInlineAttachments", s);
			}
			// Resumes after the end marker. If that is the end of the text, the loop stops with
			// nothing left to copy.
			begin = endIndex + "<$FN_END_EXPANDATT>".length();
		}
		while (begin < m_inputMsg.length());

		m_inputMsg = buf.toString();
	}

	/**
	 * Maps each MIME content part of the binding input or output to the element QName of the
	 * matching message part. getAttachments then uses that map to choose MIME or inline handling
	 * for every MIMEATT element in the outer m_inputMsg. It relies on the outer m_WSAttSession to
	 * load documents.
	 */
	protected class MIMEHandler
	{
		protected WSMessage m_SOAPMsg = null;
		protected String m_className = "MIMEHandler";
		protected Hashtable mimeInfo = null;
		private final static String UNKNOWN = "_UNKNOWN_";

		/**
		 * getDocs()
		 * 
		 * Purpose: retrieve attachment documents from the CEconnection and prepare the input message for MIME encoding of attchments.
		 */
		public IWSAttLoader[] getDocs()
		{
			if (m_SOAPMsg == null)
				return null;

			IWSAttLoader[] docs = null;
			docs = getAttachments();
			if (docs != null)
				logger.finest(m_className, "getDocs", new StringBuffer().append("Got NDOCS=").append(docs.length).toString());
			return docs;
		}

		/**
		 * A null message leaves both m_SOAPMsg and mimeInfo null, so getDocs later returns null.
		 */
		public MIMEHandler(WSMessage SOAPMsg, WSBindingOperation SOAPOp, boolean isInput)
		{
			if (SOAPMsg == null)
				return;
			String m_method = "ctor";
			m_SOAPMsg = SOAPMsg;
			logger.entering(m_className, m_method);
			getMimeInfo(SOAPMsg, SOAPOp, isInput);
			logger.exiting(m_className, m_method);
		}

		/**
		 * Returns the element QName of the named part. Parts declared by type rather than by
		 * element give a null name, and that part is left out of the map.
		 */
		protected QName getPartInWSMessage(WSMessage SOAPMsg, String partName)
		{
			if(SOAPMsg == null || partName == null)
				return null;
			WSPart[] ps = SOAPMsg.getParts();
			int nParts = (ps == null) ? 0 : ps.length;
			for(int n = 0; n < nParts; n++)
			{
				Part p = ps[n].getPart();
				if(partName.equals(p.getName()))
				{
					QName res = p.getElementName();
					logger.finest(m_className, "getPartInWSMessage", new StringBuffer().append("part=").append(partName).append(", element=").append(res).toString());
					return res;
				}
			}
			return null;
		}

		protected void getMimeInfo(WSMessage SOAPMsg, WSBindingOperation SOAPOp, boolean isInput)
		{
			String m_method = "getMimeInfo";
			logger.entering(m_className, m_method);
			try
			{
				WSBindingInOutBase binding = null;
				// SOAPOp must be non-null.
				if (isInput)
					binding = SOAPOp.getBindingInput();
				else
					binding = SOAPOp.getBindingOutput();

				if (binding != null)
				{
					WSMIMEPart[] mimeParts = binding.getMimeParts();
					if (mimeParts != null && mimeParts.length > 0)
					{
						// we only care about the MIME parts
						// map the element name of each MIME content part to its content
						int nParts = mimeParts.length;
						// mimeInfo stays null when there is no binding or no MIME parts, so
						// getMIMEContent returns null and every attachment is handled inline.
						mimeInfo = new Hashtable(nParts);
						for (int kk = 0; kk < mimeParts.length; kk++)
						{
							MIMEPart pImpl = mimeParts[kk].getMIMEPart();
							List l = pImpl.getExtensibilityElements();
							for (Iterator iter = l.iterator(); iter.hasNext();)
							{
								Object o = iter.next();
								if (o instanceof MIMEContent)
								{
									MIMEContent c = (MIMEContent) o;
 
									QName elementName = getPartInWSMessage(SOAPMsg, c.getPart());
									if(elementName != null)
										mimeInfo.put(elementName, c);
								}
							}
						}
					}
				}
			}
			finally
			{
				logger.exiting(m_className, m_method);
			}
		}

		/**
		 * Walks up through the ancestors, skipping nodes without a local name, until it reaches an
		 * element whose QName is mapped. It returns null once it passes the top of the tree.
		 */
		protected MIMEContent getMIMEContent(Node p)
		{
			if (p == null || mimeInfo == null)
				return null;
			if (p.getLocalName() == null)
				return getMIMEContent(p.getParentNode());
			QName qName = new QName(p.getNamespaceURI(), p.getLocalName());
			boolean hasMime = mimeInfo.containsKey(qName);
			if (!hasMime)
				// go up the tree until we find one
				return getMIMEContent(p.getParentNode());
			else
			{
				MIMEContent res = (MIMEContent) mimeInfo.get(qName);
				logger.finest(m_className, "getMIMEContent", new StringBuffer().append("Found node=").append(p.getNodeName()).append(" ,part=").append(res.getPart()).append(", ctype=").append(res.getType()).toString());
				return res;
			}
		}

		/**
		 * For a leaf, "hexBinary" matches exactly, and any type name starting with "base64" maps
		 * to base64Binary. For a parent, it returns the first binary type found depth-first among
		 * the children. Otherwise it returns UNKNOWN.
		 */
		private String getBinaryType(WSParam p)
		{
			if(p instanceof WSParamLeaf)
			{
				String typeName = p.getTypeName();
				if(typeName.equals("hexBinary"))
					return typeName;
				if(typeName.startsWith("base64"))
					return "base64Binary";
				return UNKNOWN;
			}
			else
			{
				if(p instanceof WSParamParent)
				{
					WSParamParent pp = (WSParamParent) p;
					WSParam[] params = pp.getChildren();
					int nParams = (params == null) ? 0 : params.length;
					for(int i = 0; i < nParams; i++)
					{
						String res = getBinaryType(params[i]);
						if(res.equals("hexBinary") || res.equals("base64Binary"))
							return res;
					}
				}
				return UNKNOWN;
			}
		}

		/**
		 * Matches only top-level parameters, and only by name.
		 */
		private String binaryType(WSMessage m, String partName)
		{
			WSParam params[] = m.getParamList();
			int nParams = (params == null) ? 0 : params.length;
			for (int i = 0; i < nParams; i++)
			{
				String pName = params[i].getName();
				if (pName.equals(partName))
					return getBinaryType(params[i]);
			}
			return UNKNOWN;
		}

		/**
		 * Climbs ancestors until one names a parameter with a binary type. If MIMEATT sits in an
		 * element with no matching parameter, but its grandparent names a parameter with a base64
		 * leaf, the result is base64Binary.
		 */
		private String getBinaryTypeForThisNode(Node n)
		{
			String name = n.getLocalName();
			String bType = binaryType(m_SOAPMsg, name);

			if(bType.equals(UNKNOWN))
			{
				Node p = n.getParentNode();
				if(p != null)
					return getBinaryTypeForThisNode(p);
			}
			return bType;
		}

		protected IWSAttLoader[] getAttachments()
		{
			String m_method = "getAttachments";
			try
			{
				String attString;
				int i, nMIMEItems = 0;
				IWSAttLoader doc = null;
				IWSAttLoader[] docs = null;

				// Wraps the message in a synthetic root that declares the xsd and xsi prefixes, so
				// several top-level elements parse as one document. The wrapper is stripped again
				// after serializing.
				StringBuffer buf = new StringBuffer("<QTESTXXX xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
				buf.append(m_inputMsg);
				buf.append("</QTESTXXX>");
				String myStr = XMLHelper.convertXMLChars(buf.toString());
				VWXMLWrapper myStrDoc = new VWXMLWrapper(myStr);
				Vector mimeNodes = new Vector(5);
				// Collects every MIMEATT element in the generic P8BPM namespace.
				VWXMLWrapper.getAllNodesNamed(myStrDoc.getRootNode(), WSConstants.getWSConstants(WSConstants.WSDL_31).P8BPM_NS_GENERIC, "MIMEATT", mimeNodes);
				nMIMEItems = mimeNodes.size();
				if (nMIMEItems == 0)
					return null;  // nothing to do

				Vector v = new Vector(nMIMEItems);

				// process the nodes
				for (i = 0; i < nMIMEItems; i++)
				{
					Node p = (Node) mimeNodes.get(i);

					// remove the node
					Node n = p;

					// get its parent
					p = n.getParentNode();

					if (p == null)
						// this should not happen
						continue;
					// Each MIMEATT is detached. Its former parent p then receives either the
					// reference attributes or the text content.
					p.removeChild(n);

					attString = VWXMLWrapper.getNodeAttribute(n, "href");

					doc = null;

					try
					{
						VWAttachment vwAtt = new VWAttachment(attString);
						// Only attachments of type ATTACHMENT_TYPE_DOCUMENT are expanded. Others are removed from the
						// document and nothing replaces them.
						if (vwAtt.getType() != VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT)
						{
							// skip other attachment types
							continue;
						}
						doc = m_WSAttSession.getLoader(attString);
					}
					catch (Throwable t)
					{
						// could not load the attachment, just copy the text
						p.appendChild(myStrDoc.getDocument().createTextNode(attString));
						continue;
					}

					MIMEContent mc = getMIMEContent(p);
					if (mc != null)
					{ // MIME mode
						// In MIME mode the parent gets href "cid:" plus the loader id, and a title
						// and file name when present. The loader takes the content type from the
						// binding and is returned so its contents can be sent as a separate part.
						myStrDoc.setNodeAttribute(p, "href", new StringBuffer().append("cid:").append(doc.getId()).toString());

						if (doc.getLabel() != null)
							myStrDoc.setNodeAttribute(p, "docTitle", doc.getLabel());
						if (doc.getFileName() != null)
							myStrDoc.setNodeAttribute(p, "docFileName", doc.getFileName());

						doc.setMimeType(mc.getType());
						v.add(doc);
					}
					else
					{  // inline mode
						try
						{
							String encodedDocContents = null;
							byte[] docContents = doc.getContents();
							// In inline mode the encoding follows the schema type of the nearest
							// ancestor parameter.
							String bType = getBinaryTypeForThisNode(p);
							logger.finest(m_className, m_method, new StringBuffer().append(p.getLocalName()).append(", bType=").append(bType).toString());

							if (bType.equals("hexBinary"))
							{
								// Does the schema require hexBinary encoding of the document?
								// Then use the org.apache.axis.types.HexBinary class.
								encodedDocContents = HexBinary.encode(docContents);
								logger.finest(m_className, m_method, "hexBinary encoded the document!");
							}
							else if (bType.equals("base64Binary"))
							{
								// base64
								encodedDocContents = org.apache.axis.encoding.Base64.encode(docContents);
								logger.finest(m_className, m_method, "base64 encoded the document!");
							}
							else
							{
								// No encoding! Use the default encoding (UTF-8).
								logger.finest(m_className, m_method, "Use the default encoding (UTF-8).");
								encodedDocContents = new String(docContents);
							}
							p.appendChild(myStrDoc.getDocument().createTextNode(encodedDocContents));
						}
						catch (Throwable t)
						{
							// If encoding fails, the failure is logged and the parent is left
							// without content.
							logger.throwing(m_className, m_method, t);
						}
					}
				}
				myStr = myStrDoc.toXML(myStrDoc.getRootNode());

				int iii = myStr.indexOf("<QTESTXXX xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
				if (iii < 0)
					iii = 0;
				// Keeps the text after the first '>' of the wrapper start tag, up to the last
				// wrapper end tag. For example, "<QTESTXXX ...><a/></QTESTXXX>" gives "<a/>". If
				// the start tag is not found, the search begins at 0.
				int ii = (myStr.indexOf('>', iii) + 1);
				int jj = myStr.lastIndexOf("</QTESTXXX>");
				myStr = myStr.substring(ii, jj);

				// Replaced even when every attachment went inline. If anything threw earlier, the
				// catch below leaves m_inputMsg untouched and returns null.
				m_inputMsg = myStr;
				logger.finest(m_className, m_method, m_inputMsg);
				// Returns null rather than an empty array when no loader was queued for MIME.
				if (v.size() > 0)
					// convert to array
					docs = (IWSAttLoader[]) v.toArray(new IWSAttLoader[0]);

				return docs;
			}
			catch (Throwable t)
			{
				logger.throwing(m_className, m_method, t);
			}
			finally
			{
				logger.exiting(m_className, m_method);
			}
			return null;
		}
	}

	// namespaces
	protected Hashtable m_namespaces = new Hashtable(5);

	protected void getNameSpaces(WSDefinition def)
	{
		// The envelope prefix starts as "e" and gains another "e" each time a WSDL prefix equals
		// the current candidate. For WSDL prefixes "e" then "ee", in that order, it ends as "eee".
		String envelopePrefix = "e";
		String soapEncPrefix = def.getNamespacePrefix("http://schemas.xmlsoap.org/soap/encoding/");

		if (soapEncPrefix == null)
		{
			// "soapenc" is used only when the WSDL does not declare the SOAP encoding namespace.
			// Otherwise the loop adds the WSDL's own prefix.
			m_namespaces.put("http://schemas.xmlsoap.org/soap/encoding/", "soapenc");
		}
		if (def != null)
		{
			String[] nameSpaces = def.getNameSpaces();
			int nItems = (nameSpaces == null) ? 0 : nameSpaces.length;
			String xsd = null;
			String xsi = null;
			String nsPrefix;
			for (int i = 0; i < nItems; i++)
			{
				nsPrefix = def.getNamespacePrefix(nameSpaces[i]);
				if (nsPrefix == null || nsPrefix.trim().length() == 0)
					continue;
				if (nsPrefix.equals(envelopePrefix))
				{
					envelopePrefix = new StringBuffer().append(envelopePrefix).append("e").toString();
				}
				// Any w3.org URI containing XMLSchema counts as xsd, unless it also contains
				// XMLSchema-instance, in which case it counts as xsi.
				if (nameSpaces[i].indexOf("w3.org") != -1 && nameSpaces[i].indexOf("XMLSchema") != -1)
				{
					// xsd or xsi
					if (nameSpaces[i].indexOf("XMLSchema-instance") != -1)
						xsi = nameSpaces[i];
					else
						xsd = nameSpaces[i];
				}
				m_namespaces.put(nameSpaces[i], nsPrefix);
			}
			if (xsd == null)
			{
				xsd = "http://www.w3.org/2001/XMLSchema";
				m_namespaces.put(xsd, "xsd");
			}
			if (xsi == null)
			{
				// The default xsi namespace is the chosen xsd URI with "-instance" appended, so it
				// follows whichever XMLSchema URI the WSDL declared.
				m_namespaces.put(new StringBuffer().append(xsd).append("-instance").toString(), "xsi");
			}
		}
		// the e namespace will mark the SOAP stuff
		m_namespaces.put("http://schemas.xmlsoap.org/soap/envelope/", envelopePrefix);
	}

	/**
	 * Validates the given text against the schemas of m_wsDefinition. It returns quietly when
	 * there is no definition, no message or no schemas. An invalid message raises a VWException
	 * carrying the validator's result text, and any other failure is wrapped in a VWException.
	 */
	protected void validate(String msg) throws VWException
	{
		String m_method = "validate";
		if(m_wsDefinition == null || msg == null)
			return;
		try
		{
			logger.entering(m_className, m_method);

			// we have the definition types and the schemas
			String[] schemas = m_wsDefinition.getSchemas();
			if (schemas == null)
				return; // no schemas found

			WSSchemaValidatorResult res = WSSchemaValidator.validate(m_wsDefinition.getSchemasTNS(), m_op, m_wsDefinition.getSchemas(), msg);
			if (!res.getValid())
			{
				VWException ve = new VWException("qws.WSOperations.FailedValidateInputMsg", "{0}", res.toString());
				System.out.println(new StringBuffer().append("Ex=").append(ve.getLocalizedMessage()).toString());
				logger.throwing(m_className, m_method, ve);
				throw ve;
			}
		}
		catch (VWException ve)
		{
			throw ve;
		}
		catch (Throwable t)
		{
			throw new VWException(t);
		}
		finally
		{
			logger.exiting(m_className, m_method);
		}
	}

	/**
	 * Validates m_inputMsg against the supplied definition's schemas, without printing to standard
	 * output. A null definition fails inside the try and comes out wrapped in a VWException.
	 */
	protected void validateMessage(WSDefinition definition) throws VWException
	{
		String m_method = "validateMessage";
		try
		{
			logger.entering(m_className, m_method);

			// we have the definition types and the schemas
			String[] schemas = definition.getSchemas();
			if (schemas == null)
				return; // no schemas found

			WSSchemaValidatorResult res = WSSchemaValidator.validate(definition.getSchemasTNS(), m_op, definition.getSchemas(), m_inputMsg);
			if (!res.getValid())
			{
				VWException ve = new VWException("qws.WSOperations.FailedValidateInputMsg", "{0}", res.toString());
				logger.throwing(m_className, m_method, ve);
				throw ve;
			}
		}
		catch (VWException ve)
		{
			throw ve;
		}
		catch (Throwable t)
		{
			throw new VWException(t);
		}
		finally
		{
			logger.exiting(m_className, m_method);
		}
	}
}
