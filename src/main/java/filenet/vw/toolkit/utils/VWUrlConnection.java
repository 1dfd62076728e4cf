/*
 * Sends simple HTTP GET commands to an application server and returns the response body as one
 * string. The constructor checks that the server URL is well formed and reads a session id from
 * the IDM factory properties. Each later sendCommand call uses that id as a Cookie header. Every
 * failure is reported as a VWException with a message key, so callers handle a single exception
 * type.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Establishes an HTTP connection for managing sessions.
 */
public class VWUrlConnection
{
    /**
     * Keys and values for sendCommand. For example, sendCommand(ACTION_KEY, PING_VALUE) requests
     * the server URL with "?action=ping" appended.
     */
    public static final String ACTION_KEY = "action";
    public static final String LOGON_VALUE = "logon";
    public static final String LOGOFF_VALUE = "logoff";
    public static final String ROUTER_URL_VALUE = "routerURL";
    public static final String PING_VALUE = "ping";
    public static final String TOKEN_VALUE = "token";

    /**
     * Constructor
     * 
     * @param appServerUrl  The HTTP URL of the application server.
     */
	public VWUrlConnection(String appServerUrl) throws VWException 
	{
        // The MalformedURLException handler comes before the generic one because it is more
        // specific. Any other error, including a property that is not a String, becomes a
        // genericError exception.
        try {
            // validate the URL
            new URL(appServerUrl);
            m_appServerUrl = appServerUrl;
            IVWIDMFactoryProperties factoryProperties =
                VWIDMBaseFactory.instance().getProperties();
            // If the property is absent, m_sessionId stays null and sendCommand sends no Cookie
            // header.
            m_sessionId = (String)factoryProperties.getProperty("sessionId");
        }
        catch (MalformedURLException ex) {
            throw new VWException("vw.idm.toolkit.VWUrlConnection.invalidURL",
                                  "Invalid HTTP URL. {0}", 
                                  ex.getLocalizedMessage());
        }
        catch (Exception ex) {
            throw new VWException("vw.idm.toolkit.VWUrlConnection.genericError",
                                  "An error occurred. {0}", 
                                  ex.getLocalizedMessage());
        }
	}
    
    /**
     * Sends the given command to the application server.
     * 
     * @param key  The key value.
     * @param value  The value.
     * @return the response text.
     */
    public String sendCommand(String key, String value) throws VWException
    {
        String urlString = "";
        URL url = null;
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        
        // no application server URL, nothing to send to
        if (m_appServerUrl == null)
            throw new VWException("vw.idm.toolkit.VWUrlConnection.nullURL",
                                  "null HTTP URL.");
                
        // some commands don't have a key and value pair
        try {
            // With a null or empty key, the value is ignored and the bare server URL is requested.
            // The value is appended exactly as given.
            if (key != null && key.length() > 0)
                urlString = new StringBuffer().append(m_appServerUrl).
                                               append("?").append(key).
                                               append("=").append(value).
                                               toString();
            else
                urlString = m_appServerUrl;
            
            // check out the connection string
            url = new URL(urlString);
        }
        catch (MalformedURLException ex) {
            throw new VWException("vw.idm.toolkit.VWUrlConnection.invalidURL",
                                  "Invalid HTTP URL. {0}", 
                                  ex.getLocalizedMessage());
        }
        
        // Opening the connection, reading it and closing it all fail into one httpConnectionFailed
        // exception, so partial output is never returned on error.
        try {
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            
            // always add any session ID found in the IDM factory properties
            if (m_sessionId != null)
                connection.setRequestProperty("Cookie",m_sessionId);
            
            // actually process the request
            try {
                // readLine removes line terminators, and lines are appended with nothing between
                // them, so a body of "ok" on one line and "done" on the next returns "okdone".
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                
                String line = reader.readLine();
                while (line != null) {
                    buffer.append(line);
                    line = reader.readLine();
                }
            } catch (EOFException e) {
                // end of response, use what was read
            } finally {
                if (connection != null)
                    connection.disconnect();

                // Errors when closing the reader are ignored so that they do not hide an exception
                // from the read or replace the result.
                if (reader != null) {
                    try { reader.close(); } catch (Exception e) {}
                }
            }            
        }
        catch (Exception ex) {
            throw new VWException("vw.idm.toolkit.VWUrlConnection.httpConnectionFailed",
                                  "Failed creating HTTP connection. {0}", 
                                  ex.getLocalizedMessage());
        }
        
        return(cleanUpString(buffer.toString()));
    }
    
    /**
     * Trims the text, then removes one trailing line feed and after that one trailing carriage
     * return. Null input returns null.
     */
    private String cleanUpString(String inputString)
    {
        final char charLF = '\n';
        final char charCR = '\r';
        
        if (inputString == null)
            return(null);

        inputString = inputString.trim();
        // Empty input is returned at once so that charAt(length - 1) is never called with index
        // -1. The check at 763 repeats this after the first removal.
        if (inputString.length() == 0)
            return(inputString);

        // strip a trailing line feed, then a trailing carriage return
        if (inputString.charAt(inputString.length()-1) == charLF)
            inputString = inputString.substring(0,inputString.length()-1);

        if (inputString.length() == 0)
            return(inputString);
        
        if (inputString.charAt(inputString.length()-1) == charCR)
            inputString = inputString.substring(0,inputString.length()-1);

        return(inputString);
    }    

    /////////////////////////////////////////////////////////////////////////
    // data members 
    /////////////////////////////////////////////////////////////////////////
    private String m_appServerUrl = null;
    /**
     * The session id is set once in the constructor and may stay null. m_appServerUrl is likewise
     * set only there, after the URL check passes.
     */
    private String m_sessionId = null;   
}
