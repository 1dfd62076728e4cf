/*
 * A SOAP HTTP transport that adds an X-Authorization header and a session cookie to each request.
 * A session id given at construction is sent on every call; without one, the cookie taken from a
 * response is reused on later sends and is cleared when a send fails.
 */
package filenet.vw.soap.transport;

import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.transport.http.SOAPHTTPConnection;

import java.net.URL;
import java.util.Hashtable;

public class VWSOAPHTTPConnection extends SOAPHTTPConnection {

  private String JSESSIONIDCookie = null;
  private String creds = null;
  private String sessionId = null;

  public VWSOAPHTTPConnection(String creds, String sessionId) {
    this.creds = creds;
    this.sessionId = sessionId;
  }

  public void send (URL sendTo, String action, Hashtable headers, Envelope env, SOAPMappingRegistry smr, SOAPContext ctx) throws SOAPException
  {
    /* Check if headers have been initialized */
    if (headers == null)
      headers = new Hashtable ();

    /* If Credentials specified, add 'em to HTTP header */
    if (creds != null)
      headers.put ("X-Authorization", creds);
    
    /* Add Session Cookie */
    String cookie = null;
    // A caller-supplied session id takes precedence over any cookie saved from an earlier
    // response.
    if (sessionId != null)  
      cookie = sessionId;
    else if (JSESSIONIDCookie != null)
      cookie = JSESSIONIDCookie;
    if (cookie != null)
      headers.put("Cookie", cookie);
    
    try 
    {
      super.send (sendTo, action, headers, env, smr, ctx);
      /* Save JSESSION header for future exchanges */
      Hashtable lResponseHeaders = getHeaders();
      // A cookie is captured only when none was sent, so a supplied session id is never replaced.
      if (cookie == null && lResponseHeaders != null)
      {
        cookie = (String)lResponseHeaders.get("Set-Cookie");
        if (cookie != null)
        {
          // Keeps the text before ";Path", so "JSESSIONID=abc;Path=/" is stored as
          // "JSESSIONID=abc"; a value without ";Path" is not saved.
          int i = cookie.indexOf(";Path");
          if (i != -1)
            JSESSIONIDCookie = cookie.substring(0, i);
        }
      }
    } catch (SOAPException se)
    {
      /*
       * Reset the session cookie to null so we get a new one
       */
      synchronized(VWSOAPHTTPConnection.class)
      {
        JSESSIONIDCookie = null;
      }
      
      throw se;
    }
    
  }
}
