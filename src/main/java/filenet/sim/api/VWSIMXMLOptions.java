package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;

/**
 * Carries the options that are serialised alongside the scenario XML when a simulation is started;
 * optional values are written only when they are not null.
 */
public class VWSIMXMLOptions
{
	/* things that will be set in simulation options:
	 * ----------------------------------------------
	 * 
	 * 		system
	 * 		simulation name
	 * 		lifespan (optional)
	 * 		docInfo
	 * 			library guid
	 * 		    id
	 *  	serverUrl (optional)
	 *  	serverUploadUrl (optional)
	 *  	serverDownloadUrl (optional)
	 * 		web application context root
	 *  	simUrl
	 */
	
	private String m_webApp = null;
	private String m_libraryId = null;
	// this maps to the canonical name of the doc, not the guid
	private String m_docId = null;
	private String m_system = null;
	/**
	 * Default region 1 applies only if no constructor sets it, and both constructors do.
	 */
	private int m_region = 1;
	private int m_simLifeSpan = 2;
	private String m_name = null;
	private String m_simUrl = null;
	
	private String m_serverUrl = null;
	private String m_serverUploadUrl = null;
	private String m_serverDownloadUrl = null;
	private String m_user = null;
	private String m_pw = null;
    private static Logger logger = Logger.getLogger("filenet.sim.api");
    @SuppressWarnings("unused")
	private static final String m_className = "VWSIMXMLOptions";
	
	/**
	 * Process simulator server url in the form rmi://host:port/...
	 */
	private String m_psServerUrl = null;

	/**
	 * Extracts the "host:port" part of the rmi url, or null if the url is missing or not an rmi url.
	 */
	private String getRealPsServer()
	{
        String m_method = "getRealPsServer:"+m_psServerUrl;
		String res = null;
		try {
			if (m_psServerUrl==null)
				return null;
			if (!m_psServerUrl.startsWith("rmi://"))
				return null;
			
			int i = "rmi://".length();
			// j = start of host:port
			int j = i;
			while (m_psServerUrl.charAt(i)!='/')
				i++;

			// host : port
			res = m_psServerUrl.substring(j,i);
            logger.finest("VWSIMXMLOptions",m_method,res);
		} catch (Exception e)
		{
            logger.throwing("VWSIMXMLOptions",m_method,e);
		}
		return res;
	}
	
	/**
	 * Variant that also carries the server urls, the user/password and the process simulator server url.
	 * 
	 * @param libraryId
	 * @param docId
	 * @param system
	 * @param region
	 * @param name
	 * @param simLifeSpan
	 * @param webApp
	 * @param simUrl
	 * @param serverUrl
	 * @param serverUploadUrl
	 * @param serverDownloadUrl
	 * @param user
	 * @param pw
	 * @param psServerUrl
	 */
	public VWSIMXMLOptions(
	        String libraryId, 
	        String docId,
	        String system, 
	        int region, 
	        String name, 
	        int simLifeSpan,
	        String webApp,
	        String simUrl,
	        String serverUrl,
	        String serverUploadUrl,
	        String serverDownloadUrl,
	        String user,
	        String pw,
	        String psServerUrl
	        )
	{
		m_libraryId = libraryId;
	    m_docId = docId;
		m_system = system;
		m_region = region;
		m_simLifeSpan = simLifeSpan;
		m_name = name;
		
	    m_webApp = webApp;
	    
		m_simUrl = simUrl;	
		
		m_serverUrl = serverUrl;
		m_serverUploadUrl = serverUploadUrl;
		m_serverDownloadUrl = serverDownloadUrl;
		m_user = user;
		m_pw = pw;
		
		m_psServerUrl = psServerUrl;
	}
	public VWSIMXMLOptions(
	        String libraryId, 
	        String docId,
	        String system, 
	        int region, 
	        String name, 
	        int simLifeSpan, 
	        String webApp,
	        String simUrl)
	{
	    m_libraryId = libraryId;
	    m_docId = docId;
	    m_system = system;
	    m_region = region;
	    m_simLifeSpan = simLifeSpan;
	    m_name = name;
	    
	    m_webApp = webApp;
	    
	    m_simUrl = simUrl;
	}
	/*
     * <options>
     *       <webApp value="..."/>
     *       <docInfo library="..." simUrl="..." docId="..."/>
     *       <simulation system="..." name="..." region="..."/>
     *       <lifespan value="..."/>
     *       ... optional user, pw, serverUrl, serverUploadUrl, serverDownloadUrl, psServerUrl
     * </options>
	 */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
		String BASE_INDENT = ""; //$NON-NLS-1$
		String BUMP_INDENT = "\t"; //$NON-NLS-1$
    	
        if (theBuffer == null)
        {
            throw new VWException("sim.appserver.VWSIMXMLOptions",
                "buffer parameter cannot be null.");
        }
        
        theBuffer.append(BASE_INDENT).append("<options>"); //$NON-NLS-1$
        if (m_webApp != null)
        {
        	theBuffer.append("<webApp value=\"").append(toXMLString(m_webApp)).append("\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_libraryId != null || m_simUrl != null || m_docId != null)
        {
        	theBuffer.append("<docInfo"); //$NON-NLS-1$
        }
        if (m_libraryId != null)
        {
	        // The docInfo element is opened when any of its attributes is set and closed after
	        // the docId branch; the simulation element is always opened, since region is always
	        // written.
	        theBuffer.append(" library=\"").append(toXMLString(m_libraryId)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_simUrl != null)
        {
        	theBuffer.append(" simUrl=\"").append(toXMLString(m_simUrl)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_docId != null)
        {
        	theBuffer.append(" docId=\"").append(toXMLString(m_docId)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_libraryId != null || m_simUrl != null || m_docId != null)
        {
        	theBuffer.append("/>"); //$NON-NLS-1$
        }
        theBuffer.append("<simulation"); //$NON-NLS-1$
        if (m_system != null)
        {
        	theBuffer.append(" system=\"").append(toXMLString(m_system)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_name != null)
        {
        	theBuffer.append(" name=\"").append(toXMLString(m_name)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Region and lifespan are primitive values, so they are always written, and without
        // escaping.
        theBuffer.append(" region=\"").append(m_region).append("\"").append("/>"); //$NON-NLS-2$ //$NON-NLS-1$
        theBuffer.append("<lifespan value=\"").append(m_simLifeSpan).append("\"/>"); //$NON-NLS-1$
        
        if (m_user != null)
        {
        	theBuffer.append("<user value=\"").append(toXMLString(m_user)).append("\"/>"); //$NON-NLS-1$
        }
        if (m_pw != null)
        {
            theBuffer.append("<pw value=\"").append(toXMLString(m_pw)).append("\"/>");        	
        }
        
        if (m_serverUrl != null)
        {
            theBuffer.append("<serverUrl value=\"").append(toXMLString(m_serverUrl)).append("\"/>");
        }
        if (m_serverUploadUrl != null)
        {
            theBuffer.append("<serverUploadUrl value=\"").append(toXMLString(m_serverUploadUrl)).append("\"/>");
        }
        if (m_serverDownloadUrl != null)
        {
            theBuffer.append("<serverDownloadUrl value=\"").append(toXMLString(m_serverDownloadUrl)).append("\"/>");            
        }
        if (m_psServerUrl != null)
        {
            theBuffer.append("<psServerUrl value=\"").append(toXMLString(m_psServerUrl)).append("\"/>");            
        }
        theBuffer.append("</options>"); //$NON-NLS-1$
    }

	public String getLibraryId()
	{
		return m_libraryId;
	}
	public String getDocId()
	{
		return m_docId;
	}
	public String getSystem()
	{
		return m_system;
	}
	public int getRegion()
	{
		return m_region;
	}
	public String getName()
	{
		return m_name;
	}
	public int getLifespan()
	{
		return m_simLifeSpan;
	}
    
    public String getWebApp()
    {
    	return m_webApp;
    }
    
    public String getSimUrl()
    {
    	return m_simUrl;
    }
    public String getServerUrl() {
		return m_serverUrl;
	}
	public String getServerUploadUrl() {
		return m_serverUploadUrl;
	}
	public String getServerDownloadUrl() {
		return m_serverDownloadUrl;
	}
	public String getPsServerUrl() {
		return getRealPsServer();
	}
    public String getUser() {
		return m_user;
	}
	public String getPw() {
		return m_pw;
	}
	public void setServerUrl(String serverUrl) {
		m_serverUrl = serverUrl;
	}
	public void setServerUploadUrl(String serverUploadUrl) {
		m_serverUploadUrl = serverUploadUrl;
	}
	public void setServerDownloadUrl(String serverDownloadUrl) {
		m_serverDownloadUrl = serverDownloadUrl;
	}
	public void setUser(String user) {
		m_user = user;
	}
	public void setPw(String pw) {
		m_pw = pw;
	}
	public void setPsServerUrl(String s) {
		m_psServerUrl = s;
	}
	/**
	 * Escapes the given data for use in XML.
	 *
	 * @param buf the data to escape.
	 * @return the escaped string.
	 */
	static String toXMLString(String buf)
	{
		return XMLHelper.toXMLString(buf);
	}
	public static void main(String[] args)
	{
		
		try {
			VWSIMXMLOptions options = new VWSIMXMLOptions("1111","dddd", "mysys",1234, "mysimname",24,"WORKPLACE","http://localhost:8080/Workplace/vwsimsoapservlet");

			
			StringBuffer theBuffer = new StringBuffer();
			
			options.toXML(theBuffer);
			String xml = new String(theBuffer);
			System.out.println(xml);
			VWSIMXMLOptions parsed = null;
			parsed = VWSIMSimulationXMLHandler.parseXMLSimulationOptions(xml);
			System.out.println(parsed.getDocId());
			System.out.println(parsed.getWebApp());

			parsed = new VWSIMXMLOptions("l","d", "sys",5234, "name",12,"webApp", "simUrl"
				        ,"serverUrl","severUploadUrl","serverDOwnloadUrl","user","pw"
					 ,"host:port");
			
			String newUrl = "rmi://x.y:123/aloha";
			parsed.setPsServerUrl(newUrl);
			System.out.println("psserverUrl = "+parsed.getPsServerUrl()+"=??="+newUrl);

			StringBuffer mybuf = new StringBuffer();
			parsed.toXML(mybuf);
			xml = mybuf.toString();
			System.out.println("SECONdSTRING = "+xml);
			

			parsed = VWSIMSimulationXMLHandler.parseXMLSimulationOptions(xml);

			System.out.println("serverURL = "+parsed.getServerUrl());
			System.out.println("serverDownloadUrl = "+parsed.getServerDownloadUrl());
			System.out.println("serverUploadURL = "+parsed.getServerUploadUrl());
			System.out.println("user="+parsed.getUser());
			System.out.println("pw="+parsed.getPw());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    // version control keywords
	public static String _get_FILE_DATE()
	{
		return "$Date:   30 Jun 2005 23:07:50  $"; //$NON-NLS-1$
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $"; //$NON-NLS-1$
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.11  $"; //$NON-NLS-1$
	}

}
