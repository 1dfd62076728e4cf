package filenet.vw.toolkit.utils;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Container;
import java.awt.Frame;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

/**
  API for displaying an item in the appropriate viewer.
 */
public class VWOpenItem
{
  /**
   * Indexes into m_webAppPrefs; getOpenItemInfo searches the preferences in this order, current
   * first and system last.
   */
  private static final int PREFS_CURRENT  = 0;
  private static final int PREFS_USER     = 1;
  private static final int PREFS_REGION   = 2;
  private static final int PREFS_SYSTEM   = 3;
  private static final int PREFS_COUNT    = 4;

  private VWSession m_vwSession = null;
  private Container m_parentContainer = null;
  private JApplet m_parentApplet = null;
  private VWSessionInfo m_sessionInfo = null;
  private Frame m_parentFrame = null;
  private Integer m_webAppPrefs[] = null;
  private Hashtable m_settings = null;

  /**
    Constructor for VWOpenItem.
    @param vwSession Specify the VWSession object.
    @param parentContainer Specify the parent container.
    @param parentApplet Specify the parent applet.
   */
  public VWOpenItem(VWSession vwSession, Container parentContainer, JApplet parentApplet)
  {
    try
    {
      m_vwSession = vwSession;
      m_parentApplet = parentApplet;
      m_parentContainer = parentContainer;
      m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
    Constructor for VWOpenItem.
    @param vwSessionInfo Specify the VWSessionInfo object.
   */
  public VWOpenItem(VWSessionInfo vwSessionInfo)
  {
    try
    {
      m_sessionInfo = (VWSessionInfo)vwSessionInfo.clone();
      m_vwSession = m_sessionInfo.getSession();
      m_parentApplet = m_sessionInfo.getParentApplet();
      m_parentContainer = m_sessionInfo.getParentContainer();
      m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method for launching and displaying a Step Processor for the specified work object.
   * @param queueName Queue name string
   * @param wob WOB number.
   * @param stepName Step name
   * @param stepInfo VWStepProcessorInfo object
   */
  public void openStepProcessor(String queueName, String wob, String stepName, VWStepProcessorInfo stepInfo)
  {
    try
    {
      // Check if we don't have necessary data to continue.
      if(queueName == null) 
      {
        JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_missingQueueName, VWResource.s_unableToOpenStepProcessor, JOptionPane.ERROR_MESSAGE);         
        return;
      }
      if(wob == null) 
      {
        JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_missingWOBNumber, VWResource.s_unableToOpenStepProcessor, JOptionPane.ERROR_MESSAGE);         
        return;
      }
			
      if(stepName == null)
      {
        stepName = new String("");
      }

      // If the step processor info was not passed in, or needs validation
      if(!verifyProcessorInfo(stepInfo))
      {
        // Get the default step processor; if there is one,
        // tell the user the default information is about to be used.
        stepInfo = fetchDefaultStepProcessor();
        if(stepInfo != null)
        {
          JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_stepProcessorInformationInvalid, VWResource.s_usingDefaultStepProcessor, JOptionPane.WARNING_MESSAGE);          
        }
      }

      // If we have good step processor info.
      if(stepInfo != null)
      {
		String appName = stepInfo.getApplicationName();
		// App type 64 with a non-empty application name means the step processor is launched as a
		// class in this process rather than through a web page.
		if((stepInfo.getAppType() == 64) && (appName != null) && (appName.length() > 0))
		{
          if(m_sessionInfo == null)
          {
            m_sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
          }
          m_sessionInfo.setRuntimeInfo(queueName, wob);
	      m_sessionInfo.setRequestedSize(stepInfo.getWidth(),stepInfo.getHeight());

          // A failed logon check ends the request without falling back to the web page or the
          // installed processor.
          if(!m_sessionInfo.verifyLogon(null))
          {
            return;
          }
          
          // If we were successful in launching the application...
          if(launchApplication(stepInfo.getApplicationName()))
          {
            return;
          }
        }
        
        // If we are an applet and are active
        if(m_parentApplet != null && m_parentApplet.isActive())
        {
          // The web page route is tried only from an active applet, because it needs the applet
          // context to show the document.
          VWOpenItemInfo itemInfo = getOpenItemInfo(stepInfo, VWOpenItemInfo.TYPE_SP);

          // If we got our data...
          if(itemInfo != null)
          {
            // Encode the parameters. 
            Object parameters[] = new Object[5];
            parameters[0] = itemInfo.getBaseURL();	
            parameters[1] = stepInfo.getLocation(itemInfo.getWebAppId());
            parameters[2] = VWUrlEncodingUtils.encodeLabel(queueName);
            parameters[3] = VWUrlEncodingUtils.encodeLabel(wob);
            parameters[4] = VWUrlEncodingUtils.encodeLabel(stepName);
            // Template placeholders {0} through {4} receive the base URL, the location for the web
            // app id, and the encoded queue name, WOB number and step name.
            String pageURL = MessageFormat.format(itemInfo.getSpUrlTemplate(), parameters);
        
            // If we were successful in displaying the page
            if(displayFromApplet(pageURL))
            {
              return;
            }
          }
        }
      }
    
      // If we were unable to do anything above, use the installed step processor.
      JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_stepProcessorAndDefaultStepProcessorInformationInvalid, VWResource.s_usingInstalledStepProcessor, JOptionPane.WARNING_MESSAGE);          
      // The session info is shared by every open call on this object, so runtime or launch info
      // set earlier is overwritten here.
      if(m_sessionInfo == null)
      {
        m_sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
      }
      m_sessionInfo.setRuntimeInfo(queueName, wob);
      // Fixed window size for the installed step processor, used because no valid step processor
      // info supplied one.
      m_sessionInfo.setRequestedSize(725, 600);

      if(!m_sessionInfo.verifyLogon(null))
      {
        return;
      }
      
      launchApplication("filenet.vw.apps.steps.tabbed.VWTabbedStepApplication");
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method for launching and displaying a Launch Step Processor.
   * @param launchStepInfo VWStepProcessorInfo object
   * @param docId Work class id
   * @param subject Subject
   * @param attachmentId Attachment id
   */
  public void openLaunchStepProcessor(VWStepProcessorInfo launchStepInfo, String docId, String subject, String attachmentId)
  {
    try
    {
      // Check if we don't have necessary data to continue.
      if(docId == null) 
      {
        JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_missingWorkClassID, VWResource.s_unableToOpenLaunchStepProcessor, JOptionPane.ERROR_MESSAGE);         
        return;
      }
			
      if(subject == null)
      {
        subject = new String("");
      }

      if(attachmentId == null)
      {
        attachmentId = new String("");
      }

      // If the launch step processor info was not passed in, or needs validation
      if(!verifyProcessorInfo(launchStepInfo))
      {
        // Get the default launch step processor; if there is one,
        // tell the user the default information is about to be used.
        launchStepInfo = fetchDefaultLaunchStepProcessor();
        if(launchStepInfo != null)
        {
          JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_launchStepProcessorInformationInvalid, VWResource.s_usingDefaultLaunchStepProcessor, JOptionPane.WARNING_MESSAGE);          
        }
      }

      // If we have good step processor info.
      if(launchStepInfo != null)
      {
        String appName = launchStepInfo.getApplicationName();
        // Same in-process launch rule as in openStepProcessor: app type 64 with a non-empty
        // application name.
        if((launchStepInfo.getAppType() == 64) && (appName != null) && (appName.length() > 0))
        {
          if(m_sessionInfo == null)
          {
            m_sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
          }
          m_sessionInfo.setLaunchInfo(docId, attachmentId, subject);
          m_sessionInfo.setRequestedSize(launchStepInfo.getWidth(), launchStepInfo.getHeight());

          if(!m_sessionInfo.verifyLogon(null))
          {
            return;
          }
        
          // If we were successful in launching the application...
          if(launchApplication(launchStepInfo.getApplicationName()))
          {
            return;
          }
        }
        
        // If we are an applet and are active
        if(m_parentApplet != null && m_parentApplet.isActive())
        {
          VWOpenItemInfo itemInfo = getOpenItemInfo(launchStepInfo, VWOpenItemInfo.TYPE_LSP);

          // If we got our data...
          if(itemInfo != null)
          {
            // Encode the parameters. 
            Object parameters[] = new Object[6];
            parameters[0] = itemInfo.getBaseURL();
            parameters[1] = launchStepInfo.getLocation(itemInfo.getWebAppId());		  		
            parameters[2] = VWUrlEncodingUtils.encodeLabel(docId);
            parameters[3] = VWUrlEncodingUtils.encodeLabel(subject);
            parameters[4] = VWUrlEncodingUtils.encodeLabel(attachmentId);
            // The sixth placeholder, {5}, is always filled with an empty string.
            parameters[5] = new String();				  
            String pageURL = MessageFormat.format(itemInfo.getLspUrlTemplate(), parameters);
        
            // If we were successful in displaying the page
            if(displayFromApplet(pageURL))
            {
              return;
            }
          }
        }
      }
    
      // If we were unable to do anything above, use the installed launcher as the default.
      JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_launchStepProcessorAndDefaultLaunchStepProcessorInformationInvalid, VWResource.s_usingInstalledLaunchStepProcessor, JOptionPane.WARNING_MESSAGE);          
      if(m_sessionInfo == null)
      {
        m_sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
      }
      m_sessionInfo.setLaunchInfo(docId, attachmentId, subject);
      // Fixed window size for the installed launch step processor.
      m_sessionInfo.setRequestedSize(500, 600);

      if(!m_sessionInfo.verifyLogon(null))
      {
        return;
      }
      
      launchApplication("filenet.vw.apps.launchers.tabbed.VWTabbedLaunchStepApplication");
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
    Method for launching and displaying the Tracker for the specified work object.
    @param queueName Queue name string.
    @param wob WOB number. 
   */
  public void openStatusTracker( String queueName, String wob )
  {
    // Tracker mode 0 is the default for this overload.
    openStatusTracker(queueName, wob, 0);		
  }

  /**
   * Method for launching and displaying a Status Tracker for the specified work object.
   * @param queueName Queue name string
   * @param wob WOB number
   * @param trackerMode Tracker mode
   */
  public void openStatusTracker(String queueName, String wob, int trackerMode)
  {
    try
    {
      if(m_sessionInfo == null)
      {
        m_sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
      }
      m_sessionInfo.setRuntimeInfo(queueName, wob);
      m_sessionInfo.setTrackerMode(trackerMode);

      if(!m_sessionInfo.verifyLogon(null))
      {
        return;
      }

      launchApplication("filenet.vw.apps.tracker.VWTrackerApplication");
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method for fetching the default VWStepProcessorInfo object.
   * @return VWStepProcessorInfo object
   */
  private VWStepProcessorInfo fetchDefaultStepProcessor()
  {
    VWStepProcessorInfo[] defaultStepProcessors = null;

    try
    {
      // Get the default step processors.

      defaultStepProcessors  = m_vwSession.fetchStepProcessors(2);      

      // If we got some default step processors.
      if(defaultStepProcessors != null)
      {
        // Loop through them until we find a default step processor.
        for(int i = 0; i < defaultStepProcessors.length; i++)
        {
          // If we got a good one
          if(defaultStepProcessors[i].isDefaultType() == true && verifyProcessorInfo(defaultStepProcessors[i]))
          {
            return defaultStepProcessors[i];
          }
        }
        
        // No entry was both marked default and valid; a null array also leads to null.
        return null;
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }

    return null;
  }

  /**
   * Method for fetching the default launch VWStepProcessorInfo object.
   * @return VWStepProcessorInfo object
   */
  private VWStepProcessorInfo fetchDefaultLaunchStepProcessor()
  {
    VWStepProcessorInfo[] defaultLaunchStepProcessors = null;

    try
    {
      // Get the default launch step processors.

      defaultLaunchStepProcessors  = m_vwSession.fetchStepProcessors(1);      

      // If we got some default launch step processors.
      if(defaultLaunchStepProcessors != null)
      {
        // Loop through them until we find a default launch step processor.
        for(int i = 0; i < defaultLaunchStepProcessors.length; i++)
        {
          // If we got a good one
          if(defaultLaunchStepProcessors[i].isDefaultType() == true && verifyProcessorInfo(defaultLaunchStepProcessors[i]))
          {
            return defaultLaunchStepProcessors[i];
          }
        }
        
        return null;
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }

    return null;
  }

  /**
   * Method to verify that the step processor did not have any information missing.
   * @param processorInfo Specifies a step processor
   * @return True if valid, False if invalid
   */
  private boolean verifyProcessorInfo(VWStepProcessorInfo processorInfo)
  {
    try
    {
      if(processorInfo == null)
      {
        return false;
      }
      else
      {
        // A processor is valid only with at least one location and a width and height of at least
        // 1.
        Hashtable locations = processorInfo.getLocations();
        if (locations == null || locations.isEmpty())
        {
          return false;
        }
  
        if(processorInfo.getWidth() < 1)
        {
          return false;
        }

        if(processorInfo.getHeight() < 1)
        {
          return false;
        }
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }

    // An exception during the checks still reports the processor as valid.
    return true;
  }

  /**
   * Method to launch an application by specifying the class name.
   * @param className Name of the application class. 
   * @return True if application launch was successful.
   */
  private boolean launchApplication(String className)
  {
    try
    {
      if(m_sessionInfo == null)
      {
        return false;
      }
      else
      {
        if((className != null) && (className.length() > 0))
        {
          // Trimmed because class names can come from step processor info with surrounding spaces.
          className = className.trim();
          
          ClassLoader loader = getClass().getClassLoader();
          // Needs a public no-argument constructor; any failure is logged and reported as false.
          Object processor = loader.loadClass(className).newInstance();

          // If we instantiated the object.
          if(processor != null)
          {
            // If it is a launchable application
            if(processor instanceof IVWLaunchableApp)
            {
              ((IVWLaunchableApp)processor).init(m_sessionInfo);
              
              // Registration happens only when the parent container can host launched
              // applications.
              if(m_parentContainer instanceof IVWAppLauncher)
              {
                ((IVWAppLauncher)m_parentContainer).registerApplication((IVWLaunchableApp)processor);
              }
            }

            // Returns true for any object created, even one that does not implement
            // IVWLaunchableApp and so was never initialised.
            return true;
          }
        }
      }      
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }

    return false;
  }

  /**
   * Method to display a page in a new browser window through the applet context.
   * @param pageURL URL string
   * @return True if page url is displayed.
   */
  private boolean displayFromApplet(String pageURL)
  {
    try
    {
      URL completeURL = new URL(pageURL);
      
      // "_blank" opens the page in a new browser window; a missing applet context is caught and
      // reported as false.
      m_parentApplet.getAppletContext().showDocument(completeURL, "_blank");
      
      return true;

    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }

    return false;
  }

  /**
   * Method to get the URL template and other necessary information based on 
   * the stepProcInfo passed in.
   */
  private VWOpenItemInfo getOpenItemInfo(VWStepProcessorInfo stepProcInfo, int nType)
  {
    try
    {
      // if we haven't initialized the open item information yet
      if((m_webAppPrefs == null) || (m_settings == null))
      {
        initializeOpenItemInfo();
      }
	  
      // for each type of possible user preferences
      for(int nIndex=0; nIndex < m_webAppPrefs.length; nIndex++)
      {
        Integer key = m_webAppPrefs[nIndex];
	if(key != null)
	{
          VWOpenItemInfo itemInfo = (VWOpenItemInfo)m_settings.get(key);
          // if we have some information
          if((itemInfo != null) && itemInfo.isValid(nType))
          {
            // if the step proc info contains the web app id we have
            String location = stepProcInfo.getLocation(itemInfo.getWebAppId());
            if((location != null) && (location.length() > 0))
            {
              // we've got our open item info
              return itemInfo;
            }
          }
		}
      }

      // If we get here, we weren't able to find the correct web app id in
      // our preferences. Just take any one we have right now. !!!
      Enumeration keys = m_settings.keys();
      if(keys != null)
      {
        while(keys.hasMoreElements())
        {
          VWOpenItemInfo itemInfo = (VWOpenItemInfo)m_settings.get((Integer)keys.nextElement());
          // if we have some information
          if((itemInfo != null) && itemInfo.isValid(nType))
          {
            // if the step proc info contains the web app id we have
            String location = stepProcInfo.getLocation(itemInfo.getWebAppId());
            if((location != null) && (location.length() > 0))
            {
              // we've got our open item info
              return itemInfo;
            }
          }
        }
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
	
    return null;
  }

  /**
   * Method to initialize the attributes and order of attributes of where
   * to look for the settings for launching an item.
   */
  private void initializeOpenItemInfo()
  {
    try
    {
      // If the preferences haven't been initialized previously
      if(m_webAppPrefs == null)
      {
        m_webAppPrefs = new Integer[PREFS_COUNT];
      }

  	// If the settings haven't been initialized previously
  	if(m_settings == null)
  	{
  	  m_settings = new Hashtable();
  	}
	  
      // Get the current user's information
      VWUserInfo userInfo = m_vwSession.fetchCurrentUserInfo();
      if(userInfo != null)
      {
        // Get the web app field
        Object value = userInfo.getFieldValue("F_WebApp");
        // The user's own F_WebApp value fills the user preference slot.
        setWebAppId(PREFS_USER, value);	  	
      }
	  
      // Filter 1 fills the system slot and filter 2 the region slot; both also add web server and
      // template settings per web app id.
      initializeUsingAttributes(1);
      initializeUsingAttributes(2);

      // Get the default from the params.  See if our id matches the default id.
      Integer webAppId = new Integer(m_vwSession.getDefaultWebApplication());
      // The session's default web app becomes the current preference only if settings were found
      // for it.
      VWOpenItemInfo itemInfo = (VWOpenItemInfo)m_settings.get(webAppId);
      if(itemInfo != null)
      {
        // Give the default item info our base url.			
        String baseURL = VWHelp.getBaseURL(m_parentApplet);
        if((baseURL != null) && (baseURL.length() > 0))
        {
          // The base URL from the applet replaces the configured web server for the default web
          // app.
          itemInfo.setBaseURL(baseURL);
        }
        setWebAppId( PREFS_CURRENT, webAppId);			
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method to set the web app id.
   */
  private void setWebAppId(int nIndex, Object value)
  {
    try
    {
      // A null value leaves the slot unchanged, so an earlier setting stays.
      if(value == null)
      {
        return;
      }
	  
      // if it is a string
      if(value instanceof String)
      {
        String strValue = ((String)value).trim();
  	     if(strValue.length() > 0)
        {
          try
          {
            int nWebAppId = Integer.parseInt(strValue);
            // -1 counts as no web app, so it leaves the slot empty.
            if(nWebAppId != -1)
            {
  		       // Store it in the preferences
  		       m_webAppPrefs[nIndex] = new Integer(nWebAppId);				
            }
          }
          catch(NumberFormatException ex)
          {
            // if we can't make it into an integer, we won't use it.
          }
        }	  	  	
      }
      else if(value instanceof Integer)
      {
        // Integer values are stored as they are, with no -1 check.
        m_webAppPrefs[nIndex] = (Integer)value;
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method to initialize the open item information with particular attributes
   * based on the filter.
   */
  private void initializeUsingAttributes(int nType)
  {
    try
    {
      // Get the attributes for the given filter.
      VWAttributeInfo vwAttributeInfo = m_vwSession.fetchAttributes(nType);
      if(vwAttributeInfo != null)
      {
        String[] names = vwAttributeInfo.getAttributeNames();
        if(names != null)
        {
          for(int nIndex=0; nIndex < names.length; nIndex++)
          {
            String name = names[nIndex];
            // Attributes named F_WebApp... give a preferred id; all others are read as per-web-app
            // settings keyed by the id after the first dot.
            if(name.startsWith("F_WebApp"))
            {
              if(nType == 2)
              {
                setWebAppId(PREFS_REGION, vwAttributeInfo.getFieldValue(name));			
              }
              else
              {
                setWebAppId(PREFS_SYSTEM, vwAttributeInfo.getFieldValue(name));			
              }
            }
            else
            {
              VWOpenItemInfo itemInfo = null;
          
              // Get the appropriate key for the item information hashtable.
              Integer webAppId = getIdFromKey(name);
              if(webAppId != null)
              {
                // If we don't have it yet
  		          if(m_settings.containsKey(webAppId) == false)
  		          {
                  // Create it
                  itemInfo = new VWOpenItemInfo(webAppId.intValue());
                  m_settings.put(webAppId, itemInfo);                  
                }  

                itemInfo = (VWOpenItemInfo)m_settings.get(webAppId);
                if(itemInfo != null)
                {
                  if(name.startsWith("F_WebServer"))
                  {
                    // Attributes whose names match no known prefix still create an entry, but set
                    // nothing in it.
                    itemInfo.setBaseURL((String)vwAttributeInfo.getFieldValue(name));
                  }
                  else if(name.startsWith("F_LSPTemplate"))
                  {
                    itemInfo.setLspUrlTemplate((String)vwAttributeInfo.getFieldValue(name));
                  }
                  else if(name.startsWith("F_SPTemplate"))
                  {
                    itemInfo.setSpUrlTemplate((String)vwAttributeInfo.getFieldValue(name));
                  }
                }
              }
            }			
          }
        }
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Method to get an id (integer) based on a attribute name.
   */
  private Integer getIdFromKey(String key)
  {
    try
    {
      // Returns the second dot-separated token as an integer, e.g. "F_WebServer.3" gives 3; a name
      // with no dot or a non-numeric token gives null.
      if((key != null) && (key.length() > 0))
      {
        StringTokenizer st = new StringTokenizer(key, ".");
        if(st.hasMoreTokens())
        {
          String token = st.nextToken();
          if(st.hasMoreTokens())
          {
            token = st.nextToken();
            return Integer.valueOf(token);
          }	
        }
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
	
    return null;
  }
}
