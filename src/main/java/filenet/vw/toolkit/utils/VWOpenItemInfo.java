package filenet.vw.toolkit.utils;

/**
  Class for storing the open item settings.
 */
class VWOpenItemInfo 
{
  public static final int TYPE_LSP = 0;
  public static final int TYPE_SP = 1;
	
  public static final String PROTOCOL_HTTP   = "http://";
  public static final String PROTOCOL_HTTPS  = "https://";

  private String m_baseURL = null;
  private String m_lspUrlTemplate = null;	
  private String m_spUrlTemplate = null;	
  private int m_nWebAppId = -1;	

  public VWOpenItemInfo(int nWebAppId)
  {
    m_nWebAppId = nWebAppId;
  }

  public String getBaseURL()
  {
    return m_baseURL;
  }	

  public void setBaseURL(String baseURL)
  {
    // preprocess the base url
    if((baseURL != null) && (baseURL.length() > 0))
    {
      m_baseURL = baseURL.trim();
  
      if((m_baseURL.startsWith(PROTOCOL_HTTP) == false) && (m_baseURL.startsWith(PROTOCOL_HTTPS) == false))
      {
        // need to prepend http:// if we don't detect it
        m_baseURL = PROTOCOL_HTTP + m_baseURL;
      }
		  
      // Templates are expected to add their own separator after the base URL.
      if(m_baseURL.endsWith("/"))
      {
        // for safety sake, strip off the last '/', so we don't have two /'s in
        // the url when we actually use the base url
        m_baseURL = m_baseURL.substring(0, m_baseURL.length()-1);
      }
    }
  }	

  public String getLspUrlTemplate()
  {
    return m_lspUrlTemplate;
  }

  public void setLspUrlTemplate(String urlTemplate)
  {
    // A null template throws here, which initializeUsingAttributes catches and logs.
    m_lspUrlTemplate = urlTemplate.trim();
  }	

  public String getSpUrlTemplate()
  {
    return m_spUrlTemplate;
  }

  public void setSpUrlTemplate(String urlTemplate)
  {
    m_spUrlTemplate = urlTemplate.trim();
  }

  public int getWebAppId()
  {
    return m_nWebAppId;
  }	

  public boolean isValid(int nType)
  {
    // if we  have base url
    if((m_baseURL != null) && (m_baseURL.length() > PROTOCOL_HTTP.length()))
    {
      // if we have a lsp template
      if(nType == TYPE_LSP)
      {
        // if the lsp template wasn't set
        if((m_lspUrlTemplate == null) || (m_lspUrlTemplate.length() == 0))
        {
          return false;
        }
      }
      else
      {
        // if the sp template wasn't set
        if((m_spUrlTemplate == null) || (m_spUrlTemplate.length() == 0))
        {
          return false;
        }
      }  
  
      // if the web app id is good
      if((m_nWebAppId >= 0) && (m_nWebAppId <= 999))
      {
        return true;
      }
    }

    return false;			
  }
}
