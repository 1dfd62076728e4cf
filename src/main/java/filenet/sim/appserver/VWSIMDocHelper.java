/*
 * Handles one HTTP request that either deletes a Content Engine document or sets its
 * SimulationStatus property, then answers with a small HTML page. process reads the query
 * parameters into instance fields and checks the required ones. It optionally passes the name and
 * password through VWCapsule, parses the docId and dispatches on op. getDocument then opens a
 * session and object store from those fields and picks the document version. Replies go through
 * replyMsg, or through reportException for any Throwable, and request text is HTML-escaped before
 * it is echoed.
 */
package filenet.sim.appserver;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.VersionSeries;
import com.filenet.wcm.api.WriteableMetadataObject;

import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.server.VWCapsule;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds per-request state set by the constructor and process, so each instance serves the single
 * request it was built with.
 */
class VWSIMDocHelper implements IVWSIMDocQueryStringParameters
{


   private static Logger logger = Logger.getLogger("filenet.sim.appserver");

   private static String m_className = "VWSIMDocHelper";

   private HttpServletRequest m_request = null;
   private HttpServletResponse m_response = null;
   /**
    * Set from the "name" and "sess" parameters; unless "noenc" is present, process replaces both
    * with the result of a VWCapsule round trip before getDocument uses them as credentials.
    */
   private String m_name = null;
   private String m_pw = null;
   private String m_docId = null;
   /**
    * Built in process from the URL-decoded docId; getDocument reads the library type, library, id
    * and version from it.
    */
   private VWSimDocIdParser m_docIdParser = null;
   private String m_webApp = null;
   private String m_server = null;
   /**
    * Optional parameters; they may be null and are handed to the session as they are.
    */
   private String m_serverDownloadUrl = null;
   private String m_serverUploadUrl = null;
   /**
    * Released and cleared in the finally block of process, whatever the outcome.
    */
   private IVWIDMFactory m_factory = null;

   public VWSIMDocHelper(HttpServletRequest request, HttpServletResponse response)
   {
	  m_request = request;
	  m_response = response;
   }

   /**
	* Process request. Supported operations: deleteDoc updateDocStatus
	*/
   public void process()
   {
	  String m_method = "process";
	  // Without op, the reply is sent before any other parameter is read.
	  String op = m_request.getParameter("op");
	  if (op == null)
	  {
		 replyMsg(m_response, "<br>Need to have an operation!</br>");
		 return;
	  }
	  m_webApp = m_request.getParameter("webApp");
	  m_server = m_request.getParameter("serverURL");
	  m_name = m_request.getParameter("name");
	  m_pw = m_request.getParameter("sess");
	  m_docId = m_request.getParameter("docId");
	  String noenc = m_request.getParameter("noenc");
	  // A missing "sess" becomes an empty string, so VWCapsule and the session get a non-null
	  // password.
	  if (m_pw == null) m_pw = "";
	  // dumpParameters masks "sess", so the raw password does not reach this log line.
	  logger.info(m_className, m_method, dumpParameters(m_request));

	  // downloadURL and uploadURL are not required here.
	  if (m_docId == null || m_server == null
		 || m_name == null || m_webApp == null)
	  {
		 replyMsg(m_response, "<br>Not enough info is given for " + escapeHtml(op) + "</br>");
		 return;
	  }
	  m_serverDownloadUrl = m_request.getParameter("downloadURL");
	  m_serverUploadUrl = m_request.getParameter("uploadURL");

	  try
	  {
		 // Any "noenc" value, even an empty one, skips the VWCapsule step.
		 if (noenc == null)
		 {
			VWCapsule cap1 = new VWCapsule();
			cap1.setString(m_name);
			m_name = cap1.getString();
			VWCapsule cap2 = new VWCapsule();
			cap2.setString(m_pw);
			m_pw = cap2.getString();
			logger.finest(m_className, m_method, "decoded name=" + m_name);
		 }
		 // Decoded before parsing, so for example "%2F" in the parameter reaches the parser as
		 // "/".
		 m_docId = URLDecoder.decode(m_docId);
		 m_docIdParser = new VWSimDocIdParser(m_docId);
		 logger.info(m_className, m_method, "op=" + op + ",name=" + m_name + ",docId=" + m_docIdParser.getVersion() + ", libId=" + m_docIdParser.getLibrary());

		 // op is matched case-insensitively; an unknown op, or updateDocStatus without "value",
		 // writes no reply page at all.
		 if (op.equalsIgnoreCase("updateDocStatus"))
		 {
			String value = m_request.getParameter("value");
			if (value != null)
			   updateDocStatus(value);
		 }
		 else if (op.equalsIgnoreCase("deleteDoc"))
		 {
			deleteDoc();
		 }
	  }
	  catch (Throwable t)
	  {
		 // Catches every Throwable from parsing, session setup, lookup or update and turns it into
		 // an error page.
		 reportException(m_response, "VWSIMDocHelper.process", t);
	  }
	  finally
	  {
		 if (m_factory != null)
			   m_factory.release();
		 m_factory = null;
	  }
   }

   // Protected Methods
   //--------------------------------------------------------------------------
   protected static void replyMsg(HttpServletResponse response, String msg)
   {
	  // Writer failures are swallowed and the writer is closed afterwards, so a caller never sees
	  // an exception from replying.
	  response.setContentType("text/html");
	  PrintWriter out = null;
	  try
	  {
		 out = response.getWriter();
		 out.println("<html><head><title>VWSOAPSIM SERVLET</title></head>");
		 out.println("<body><h1>VWSOAPSIMSERVLET</h1>");
		 out.println("<p>");
		 out.println(msg);
		 out.println("</p></body></html>");
		 logger.finest(m_className, "replyMsg", "Responding with >>" + msg + "<<");
	  }
	  catch (Exception e)
	  {
	  }
	  finally
	  {
		 if (out != null)
		 {
			try
			{
			   out.close();
			   out = null;
			}
			catch (Exception e)
			{
			}
		 }
	  }
   }

	protected static void reportException(HttpServletResponse response, String msg,
			Throwable t)
	{
	  // Only msg and a fixed line go to the page; the Throwable itself is sent to the server log.
	  response.setContentType("text/html");
	  PrintWriter out = null;
	  try
	  {
		 out = response.getWriter();
		 out.println("<html><head><title>VWSOAPSIM SERVLET</title></head>");
		 out.println("<body><h1>VWSOAPSIMSERVLET</h1>");
		 out.println("<p>");
		 out.println(msg);
		 out.println("</p><br><b>Exception:</b></br><p>");
		 out.println("See server log for details.");
		 logger.throwing(m_className, "reportException:" + msg, t);
	  }
	  catch (Exception e)
	  {
	  }
	  finally
	  {
		 if (out != null)
		 {
			try
			{
			   out.close();
			   out = null;
			}
			catch (Exception e)
			{
			}
		 }
	  }
   }

   // Private Methods
   //---------------------------------------------------------------------------
   Session m_session = null;
   /**
    * Set by getDocument and kept on the instance after it returns, together with m_session.
    */
   ObjectStore m_objectStore = null;

   /**
    * Throws VWException unless the id names a Content Engine library with both library and id
    * present; every failure is logged and rethrown to the caller.
    */
   private Document getDocument() throws Exception
   {
	  String m_method="getDocument";
	  logger.entering(m_className, m_method);

	  try
	  {
		 if (m_docIdParser.getLibraryType() == VWLibraryType.LIBRARY_TYPE_CONTENT_ENGINE && 
			 m_docIdParser.getLibrary() != null && m_docIdParser.getId() != null)
		 {
			logger.info(m_className, m_method, "Getting Session");
			// The session uses the credentials left in m_name and m_pw by process.
			m_session = ObjectFactory.getSession("eProcess", 
				   "Clear",
				   m_name, m_pw);
			m_session.setRemoteServerUrl(m_server);
			m_session.setRemoteServerUploadUrl(m_serverUploadUrl);
			m_session.setRemoteServerDownloadUrl(m_serverDownloadUrl);
			logger.info(m_className, m_method, "Getting Object Store");
			m_objectStore = ObjectFactory.getObjectStore(m_docIdParser.getLibrary(), m_session);
			
			Document doc = null;
			String version = m_docIdParser.getVersion();
			// A version that is present and does not start with "-1" is fetched directly. A null
			// version gives the current version of the series. Any version starting with "-1",
			// such as "-1" or "-10", gives the released version.
			if (version != null && !version.startsWith("-1"))
			{
			   logger.info(m_className, m_method, "Getting a specific version=" + version);
			   doc = (Document) m_objectStore.getObject(1, version);
			}
			else
			{
			   logger.info(m_className, m_method, "Getting version series.");
			   VersionSeries verSeries = (VersionSeries) m_objectStore.getObject(1140, m_docIdParser.getId());
			   if (version == null)
			   {
				  logger.info(m_className, m_method, "Getting current version");
				  doc = verSeries.getCurrentVersion();
			   }
			   else
			   {
				  logger.info(m_className, m_method, "Getting released version");
				  doc = verSeries.getReleasedVersion();
			   }
			}
			return doc;
		 }
		 else
		 {
			throw new VWException("VWSIMDocHelper.invalidParams", "Invalid parameters");
		 }		 
	  }
	  catch (Exception e)
	  {
		 // Rethrown unchanged, so process reports it; the finally block still logs the exit.
		 logger.throwing(m_className, m_method, e);
		 throw e;
	  }
	  finally
	  {
		 logger.exiting(m_className, m_method);
	  }
   }

   /**
    * The success reply is written only after delete returns; any exception propagates to process
    * instead.
    */
   private void deleteDoc() throws Exception
   {
	  String m_method = "deleteDoc";
	  logger.entering(m_className, m_method);

	  Document doc = getDocument();
	  // Cast to BaseObject to reach getName for the log line.
	  logger.info(m_className, m_method, "Retrieved the document, name= " + ((BaseObject) doc).getName());
	  doc.delete();
	  StringBuffer buf = new StringBuffer();
	  buf.append("<br>Deleted ").append(escapeHtml(m_docId)).append("</br>");
	  replyMsg(m_response, buf.toString());

	  logger.exiting(m_className, m_method);
   }

   /**
    * Writes a single property, SimulationStatus, holding the raw value string taken from the
    * request.
    */
   private void updateDocStatus(String value) throws Exception
   {
	  String m_method = "updateDocStatus";
	  logger.entering(m_className, m_method);

	  logger.info(m_className, m_method, "Setting value=" + value);

	  Document doc = getDocument();
	  logger.info(m_className, m_method, "Retrieved the document, name= " + ((BaseObject) doc).getName());

	  Properties props = ObjectFactory.getProperties();
	  Property prop = ObjectFactory.getProperty("SimulationStatus");
	  prop.setValue(value);
	  props.add(prop);
	  logger.info(m_className, m_method, "About to setProperties..");
	  ((WriteableMetadataObject) doc).setProperties(props);

	  // Reached only if setProperties did not throw.
	  StringBuffer buf = new StringBuffer();
	  buf.append("<br>Updated Doc Status of ").append(escapeHtml(m_docId)).append("=").append(escapeHtml(value)).append("</br>");
	  replyMsg(m_response, buf.toString());

	  logger.exiting(m_className, m_method);
   }

   // Escapes request-supplied text before it is written into an HTML reply
   private static String escapeHtml(String s)
   {
	  // Null passes through, so a caller appending the result writes "null".
	  if (s == null)
		 return null;
	  StringBuffer buf = new StringBuffer(s.length());
	  for (int i = 0; i < s.length(); i++)
	  {
		 char c = s.charAt(i);
		 // Each special character becomes an entity; for example "a<b&c" becomes "a&lt;b&amp;c".
		 switch (c)
		 {
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '&': buf.append("&amp;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
		 }
	  }
	  return buf.toString();
   }

   // Debug method
   //--------------------------------------------------------------------------
   protected static String dumpParameters(HttpServletRequest request)
   {
	  // Builds HTML line fragments that serve both as a log message and as reply text.
	  StringBuffer buf = new StringBuffer();
	  buf.append("Parameters=");
	  for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
	  {
		 String name = (String) e.nextElement();
		 // The "sess" value is replaced with asterisks; every other value is escaped.
		 String value = "sess".equals(name) ? "****" : request.getParameter(name);
		 buf.append("<br>").append(escapeHtml(name)).append("=").append(escapeHtml(value)).append("</br>");
	  }
	  return buf.toString();
   }

   /**
    * Sends the masked, escaped parameter list as the whole reply page.
    */
   protected static void dumpRequestParameters(HttpServletRequest request,
	   HttpServletResponse response)
   {
	  replyMsg(response, dumpParameters(request));
   }

}
