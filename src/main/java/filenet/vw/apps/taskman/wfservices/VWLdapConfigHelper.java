/*
 * Keeps an in-memory map of LDAP configuration fields for a workflow services node and drives an
 * external LDAP configuration utility to read and write them. The constructor builds a two-way
 * mapping between directory-server system keys and UI labels from the boot ini helper. It then
 * runs the utility with "-l" and parses its "key = <value>" lines into the map; if the utility
 * reports no configuration, ini-based defaults are used instead. updateLdapConfig turns a
 * Properties set into a utility command line and runs it. Only when neither failure prefix appears
 * does it mark the helper configured and copy the values into the map, after which
 * setDefaultValues refuses to run.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWConvertTwo;
import filenet.vw.base.VWDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

public class VWLdapConfigHelper extends VWConvertTwo
{
   private VWWorkflowServicesNode   m_node;
   private PEBootIniHelper          m_iniHelper;
   /**
    * Field values keyed by the String constants below, wrapped as a synchronized map; absent keys
    * read as "" through getFieldValue.
    */
   private Map                      m_fields;
   /**
    * True once an existing configuration was parsed or an update succeeded; setDefaultValues
    * throws while it is set.
    */
   private boolean                  m_isConfigured;
   /**
    * UI label to lowercased system key, used to turn form values into utility arguments.
    */
   private Map                      m_dsTypes;
   /**
    * System key to UI label, the reverse of m_dsTypes, used when parsing utility output and when
    * listing choices.
    */
   private Map                      m_uiDSTypes;

   /**
    * Keys for m_fields and for the Properties given to updateLdapConfig; readLdapConfiguration
    * stores whatever key text the utility prints, so a constant only finds a parsed value when it
    * equals that text.
    */
   public static final String       HOST = "Host";
   public static final String       PORT = "Port";
   public static final String       LDAP_USERNAME = "Dn";
   public static final String       LDAP_PASSWORD = "Password";
   public static final String       USER_GROUP_BASE = "Base";
   public static final String       SYSADMING_GROUP = "SysAdminG";
   public static final String       DS_TYPE = "DSType";
   public static final String       COMMUNICATION_MODE = "CommunicationMode";
   public static final String       CERTIFICATE_DB = "CertificateDB";
   public static final String       LOGIN_NAME_ATTR = "LoginNameAttrib";
   public static final String       PERSISTED_GROUP_NAME_ATTR = "PersistGroupNameAttr";
   public static final String       USER_DISPLAY_NAME_ATTR = "DisplayUserNameAttrib";
   public static final String       GROUP_DISPLAY_NAME_ATTR = "DisplayGroupNameAttr";
   public static final String       ENABLE_MULTI_REALM = "EnableMultiRealm";
   public static final String       GLOBAL_CATALOG = "Global Catalog";
   public static final String       SYSCONFIGG_GROUP = "SysConfigG";
   public static final String       ENABLE_REFERRALS = "EnableReferral";
   public static final String       CXL_EnableCustomAuth = "CXL_EnableCustomAuth";
   public static final String       CXL_CustomLib = "CXL_CustomLib";
   public static final String       CXL_EnableFallBack = "CXL_EnableFallBack";
   public static final String       CXL_SchemeURI = "CXL_SchemeURI";
   public static final String       CXL_Config = "CXL_Config";
   
   /**
    * System keys are kept lowercase; setDefaultValues() looks up SYSTEM_DS_TYPE_AD to choose the
    * default type.
    */
   public static final String       SYSTEM_DS_TYPE_AD = "ad";
   public static final String       SYSTEM_DS_TYPE_IPLANET = "iplanet";
   public static final String       SYSTEM_DS_TYPE_NOVELL = "novell";
   public static final String       SYSTEM_DS_TYPE_ADAM = "adam";

   public static final String       DEBUG = "DEBUG";
   
   public VWLdapConfigHelper(VWWorkflowServicesNode servicesNode)
      throws Exception
   {
      m_node = servicesNode;
      m_fields = Collections.synchronizedMap(new HashMap());
      m_isConfigured = false;
      m_dsTypes = Collections.synchronizedMap(new HashMap());
      m_uiDSTypes = Collections.synchronizedMap(new HashMap());

      // Grab the supported ds types and tokenize into individual types
      m_iniHelper = servicesNode.getPEBootIniHelper();

      try
      {
         // The system list is space separated and the UI list comma separated; entries pair up by
         // position, so "ad adam" with "Directory A,Directory B" maps ad to Directory A and adam
         // to Directory B.
         StringTokenizer systemTokens = new StringTokenizer(m_iniHelper.getFieldValue("DS_supported"), " ", false);
         StringTokenizer uiTokens = new StringTokenizer(m_iniHelper.getFieldValue("DS_supported_ui"), ",", false);           // uiTokens count should be at least the system tokens count

         while (systemTokens.hasMoreTokens())
         {
            // Lowercasing with Locale.ENGLISH matches getUIDSType, which lowercases the same way,
            // so case differences in utility output still find the label and no locale-specific
            // case rules apply.
            String systemToken = systemTokens.nextToken().toLowerCase(Locale.ENGLISH);
            // When the UI list runs out first this throws NoSuchElementException, which ends the
            // loop and keeps only the pairs already stored.
            String uiToken = uiTokens.nextToken();

            // A repeated label or key overwrites the earlier pair, since both maps are plain puts.
            m_dsTypes.put(uiToken, systemToken);
            m_uiDSTypes.put(systemToken, uiToken);
         }
      }
      catch (NoSuchElementException ex)
      {
         // if tokenizers don't match, just eat it and keep the types mapped so far
      }

      // Initialize data fields by reading any existing LDAP configuration
      readLdapConfiguration();
   }
   
   /**
    * A key that was never set returns ""; a key stored with a null value (updateLdapConfig copies
    * getProperty results as they are) returns null.
    */
   public String getFieldValue(String fieldName)
   {
      if (m_fields.containsKey(fieldName) == true)
         return (String)m_fields.get(fieldName);
      
      return "";
   }
   
   private void setFieldValue(String fieldName, String fieldValue)
   {
      m_fields.put(fieldName, fieldValue);
   }
   
   public boolean isConfigured()
   {
      return m_isConfigured;
   }

   /**
    * Returns the UI labels in HashMap order, not the order of the ini list.
    */
   public String[] getDSTypes()
   {
      return (String[])m_uiDSTypes.values().toArray(new String[m_uiDSTypes.size()]);
   }
   
   public String[] getCommunicationModes()
   {
      ArrayList modes = new ArrayList();
      modes.add(VWResource.CommModeNotSecure);
      modes.add(VWResource.CommModeOneWaySSL);

      return (String[])modes.toArray(new String[modes.size()]);
   }
   
   /**
    * Every mode other than the not-secure label, including unrecognised strings, counts as needing
    * a certificate database; commMode must not be null.
    */
   public boolean requiresCertificateDB(String commMode)
   {
      return (commMode.equals(VWResource.CommModeNotSecure)) ? false : true;
   }

   /**
    * If the stored mode is one-way SSL with port "1636", asking for one-way SSL returns "1636"
    * while asking for not-secure returns "389"; any other mode falls through to "636".
    */
   public String getDefaultLDAPPort(String commMode)
   {
   	  // ensuring we return the configured default LDAP port if comm mode has come back to original config state
   	  if (commMode.equals(getFieldValue(COMMUNICATION_MODE)))
   	  	return getFieldValue(PORT);

   	  // otherwise calculate the default port
   	  if (commMode.equals(VWResource.CommModeNotSecure))
         return "389";
      
      return "636";
   }

   public void updateLdapConfig(Properties values)
      throws Exception
   {
      VWTaskProcessResult result;
      
      try
      {
        // DS_TYPE arrives as a UI label and is turned back into the system key the utility
        // expects.
        String systemDSType = getSystemDSType(values.getProperty(DS_TYPE));
        // Gives 0 for not secure, 1 for one-way SSL and -1 for anything else, including a missing
        // value.
        int systemCommMode = getSystemCommunicationMode(values.getProperty(COMMUNICATION_MODE));
        String userName = values.getProperty(LDAP_USERNAME);

         // Create command line for LDAP configurator
         ArrayList cmdList = new ArrayList();
         // On Windows the executable from getNoWinExecPath is placed before the utility path, so
         // the utility is run through it.
         if (VWTaskCore.isWindowsOS() == true)
            cmdList.add(m_node.getNoWinExecPath());
         cmdList.add(m_node.getLDAPPath());
         cmdList.add("-S");
         cmdList.add("-H");
         cmdList.add(values.getProperty(HOST));
         cmdList.add("-p");
         cmdList.add(values.getProperty(PORT));
         cmdList.add("-d");
         cmdList.add("-1");
         cmdList.add("-c");

         // Encrypt the user name and password before passing them to the back-end app.
         cmdList.add(getEString(userName, values.getProperty(LDAP_PASSWORD)));
         cmdList.add("-b");
         cmdList.add(values.getProperty(USER_GROUP_BASE));
         cmdList.add("-s");
         cmdList.add(values.getProperty(SYSADMING_GROUP));
         cmdList.add("-f");
         cmdList.add(systemDSType);                              // map the key the back-end application is expecting
         cmdList.add("-bindmode");
         cmdList.add("" + systemCommMode);                       // turn int to a string
         // The certificate database follows the bindmode value with no flag of its own, and only
         // for mode 1; modes 0 and -1 add nothing.
         if (systemCommMode > 0)   cmdList.add(values.getProperty(CERTIFICATE_DB));
         cmdList.add("-n");
         // "-n" takes two values, user display attribute then login attribute, so these two adds
         // must stay in this order.
         cmdList.add(values.getProperty(USER_DISPLAY_NAME_ATTR));
         cmdList.add(values.getProperty(LOGIN_NAME_ATTR));
         cmdList.add("-ngd");
         cmdList.add(values.getProperty(GROUP_DISPLAY_NAME_ATTR));
         cmdList.add("-ngp");
         cmdList.add(values.getProperty(PERSISTED_GROUP_NAME_ATTR));
         // MultiRealm
         cmdList.add("-multirealm");
         // Boolean parsing yields true only for "true" in any case; a missing or other value sends
         // "0".
         cmdList.add(((new Boolean(values.getProperty(ENABLE_MULTI_REALM))).booleanValue() ? "1" : "0"));
         // SysConfigG
         if (!values.getProperty(SYSCONFIGG_GROUP).equals(""))
         {
            cmdList.add("-sc");
            cmdList.add(values.getProperty(SYSCONFIGG_GROUP));
         }
         // GlobalCatalog
         if (values.getProperty(GLOBAL_CATALOG) != null)
         {
            cmdList.add("-gc");
            cmdList.add(values.getProperty(GLOBAL_CATALOG));
         }
         // Enable Referral
         if (values.getProperty(ENABLE_REFERRALS) != null){
             cmdList.add("-referral");
             cmdList.add(((new Boolean(values.getProperty(ENABLE_REFERRALS))).booleanValue() ? "1" : "0"));
         }
         // Customer Extension To Authenticate
         cmdList.add("-cxl");
         cmdList.add(((new Boolean(values.getProperty(this.CXL_EnableCustomAuth))).booleanValue() ? "1" : "0"));
         
         // Path to Customer Extension library for authentication
         cmdList.add("-cxllib");
         cmdList.add(values.getProperty(this.CXL_CustomLib));
         
         // Enable fall back on default authentication
         cmdList.add("-cxlfallback");
         cmdList.add(((new Boolean(values.getProperty(this.CXL_EnableFallBack))).booleanValue()) ? "1": "0");                 

         // RefSchemeURI
         cmdList.add("-cxlschemeURI");
         cmdList.add(values.getProperty(this.CXL_SchemeURI));                 

         // Path to Customer Extension Configuration
         cmdList.add("-cxlconf");
         cmdList.add(values.getProperty(this.CXL_Config));
        
         // debug mode
         if ((new Boolean(values.getProperty(DEBUG))).booleanValue())
            cmdList.add("-debug");

         // Update configuration data
         result = VWTaskProcessLauncher.exec((String[])cmdList.toArray(new String[0]),
                                              null, true, true, m_node);

         // Output beginning with the utility's usage text means it rejected the arguments; this
         // VWException passes through the catch below unchanged.
         if (result.getOutput().startsWith("Usage:"))
            throw new VWException("vw.apps.taskman.wfservices.LDAPConfigCouldNotBeApplied", 
                                  "The specified LDAP configuration could not be applied.\nPlease check the configuration and try again.");
                 
         // An "Error:" prefix on the error stream becomes a plain Exception, which the catch wraps
         // in LDAPUpdateConfigError.
         if (result.getError().startsWith("Error:"))
            throw new Exception(result.getError());

         // Reached only after both checks pass, so a failed run leaves the flag and the stored
         // fields as they were.
         m_isConfigured = true;

         // Update local fields to reflect successful configuration
         setFieldValue(LDAP_USERNAME, values.getProperty(LDAP_USERNAME));
         setFieldValue(LDAP_PASSWORD, values.getProperty(LDAP_PASSWORD));
         setFieldValue(HOST, values.getProperty(HOST));
         setFieldValue(PORT, values.getProperty(PORT));
         setFieldValue(SYSADMING_GROUP, values.getProperty(SYSADMING_GROUP));
         setFieldValue(USER_GROUP_BASE, values.getProperty(USER_GROUP_BASE));
         setFieldValue(SYSCONFIGG_GROUP, values.getProperty(SYSCONFIGG_GROUP));
         setFieldValue(DS_TYPE, values.getProperty(DS_TYPE));
         setFieldValue(COMMUNICATION_MODE, values.getProperty(COMMUNICATION_MODE));
         setFieldValue(CERTIFICATE_DB, values.getProperty(CERTIFICATE_DB));
         setFieldValue(USER_DISPLAY_NAME_ATTR, values.getProperty(USER_DISPLAY_NAME_ATTR));
         setFieldValue(LOGIN_NAME_ATTR, values.getProperty(LOGIN_NAME_ATTR));
         setFieldValue(GROUP_DISPLAY_NAME_ATTR, values.getProperty(GROUP_DISPLAY_NAME_ATTR));
         setFieldValue(PERSISTED_GROUP_NAME_ATTR, values.getProperty(PERSISTED_GROUP_NAME_ATTR));
         setFieldValue(ENABLE_MULTI_REALM, values.getProperty(ENABLE_MULTI_REALM));
         // Optional keys missing from values keep their previous stored value rather than being
         // cleared.
         if (values.getProperty(GLOBAL_CATALOG) != null)
            setFieldValue(GLOBAL_CATALOG, values.getProperty(GLOBAL_CATALOG));
         if (values.getProperty(ENABLE_REFERRALS) != null)
             setFieldValue(ENABLE_REFERRALS, values.getProperty(ENABLE_REFERRALS));
         setFieldValue(CXL_EnableCustomAuth, values.getProperty(CXL_EnableCustomAuth));
         setFieldValue(CXL_CustomLib, values.getProperty(CXL_CustomLib));
         setFieldValue(CXL_EnableFallBack,values.getProperty(CXL_EnableFallBack));
         setFieldValue(CXL_SchemeURI,values.getProperty(CXL_SchemeURI));
         setFieldValue(CXL_Config, values.getProperty(CXL_Config));                 
      }
      catch (Exception e)
      {
         // VWExceptions keep their own message key; anything else is wrapped with its localized
         // message.
         if (e instanceof VWException)
            throw e;
         
         throw new VWException("vw.apps.taskman.wfservices.LDAPUpdateConfigError",
                               "Error while saving LDAP configuration: {0}",
                               e.getLocalizedMessage());
      }
   }
   
   public void setDefaultValues()
   {
      // Uses the UI label mapped to "ad"; with no types mapped, or none for "ad", null is passed
      // and every type-specific field is cleared.
      setDefaultValues((m_uiDSTypes.size() > 0) ? (String)m_uiDSTypes.get(SYSTEM_DS_TYPE_AD) : null);
   }

   public void setDefaultValues(String dsType)
   {
      // Defaults are only for a fresh setup, so calling this after a configuration was read or
      // applied throws.
      if (m_isConfigured == true)
         throw new IllegalStateException("Default values can not be set after LDAP connection has been configured.");

      // dsType is a UI label; if it maps to "ad", fields are read from ini keys such as
      // "adDS_SysAdminG" and "adDS_LoginNameAttr".
      String type = getSystemDSType(dsType);
      if (type != null)
      {
         // SYSCONFIGG_GROUP is not set on this path and keeps any earlier value.
         setFieldValue(DS_TYPE, dsType);
         setFieldValue(SYSADMING_GROUP, m_iniHelper.getFieldValue(type + "DS_SysAdminG"));
         setFieldValue(LOGIN_NAME_ATTR, m_iniHelper.getFieldValue(type + "DS_LoginNameAttr"));
         setFieldValue(USER_DISPLAY_NAME_ATTR, m_iniHelper.getFieldValue(type + "DS_DisplayNameAttr"));
         setFieldValue(PERSISTED_GROUP_NAME_ATTR, m_iniHelper.getFieldValue(type + "DS_PersistGroupNameAttr"));
         setFieldValue(GROUP_DISPLAY_NAME_ATTR, m_iniHelper.getFieldValue(type + "DS_DisplayGroupNameAttr"));
      }
      else
      {
         setFieldValue(DS_TYPE, "");
         setFieldValue(SYSADMING_GROUP, "");
         setFieldValue(SYSCONFIGG_GROUP, "");
         setFieldValue(LOGIN_NAME_ATTR, "");
         setFieldValue(USER_DISPLAY_NAME_ATTR, "");
         setFieldValue(PERSISTED_GROUP_NAME_ATTR, "");
         setFieldValue(GROUP_DISPLAY_NAME_ATTR, "");
      }
      
      // Both paths end with one-way SSL on port 636, matching what getDefaultLDAPPort computes for
      // that mode.
      setFieldValue(PORT, "636");
      setFieldValue(COMMUNICATION_MODE, VWResource.CommModeOneWaySSL);
      setFieldValue(ENABLE_MULTI_REALM, "true");
   }
   
   public boolean compareDSType(String uiDSType, String systemDSType)
   {
      // Comparison is case-insensitive, and an unknown UI label always gives false.
      String type = getSystemDSType(uiDSType);

      return (type != null && type.equalsIgnoreCase(systemDSType)) ? true : false;
   }

   /**
    * Runs the utility with "-l" and loads its output; it needs both type maps filled first,
    * because the DS type line is translated to a UI label.
    */
   private void readLdapConfiguration()
      throws Exception
   {
      VWTaskProcessResult result;
      String ldapOutput;
      
      try
      {
         VWDebug.logInfo("Checking for existing ldap configuration.");
         
         // Ask the LDAP configuration utility to list the current configuration (if any).
         result = VWTaskProcessLauncher.exec(m_node.getNoWinExecPath() + " " + m_node.getLDAPPath() + " -l",
                                             null, true, true, m_node);

         if (result.getError().startsWith("Error:"))
            throw new Exception(result.getError());

         ldapOutput = result.getOutput();
   
         // Unconfigured output test
         if (ldapOutput.startsWith("There is no LDAP configuration data in the ObjectService.") == false)
         {
            VWDebug.logInfo("Ldap config found: " + ldapOutput);
            m_isConfigured = true;
            
            // Break up output into parts and associate with field names
            StringTokenizer tokens = new StringTokenizer(ldapOutput, "\n", false);
            while (tokens.hasMoreTokens() == true)
            {
               // Each non-empty line is split at its first "=", so "Port = <636>" stores key
               // "Port" with value "636".
               String line = tokens.nextToken().trim();
               if (line.equals("") == false)
               {
                  int equalIndex = line.indexOf("=");
                  String key = line.substring(0, equalIndex).trim();
                  StringBuffer value = new StringBuffer(line.substring(equalIndex + 1, line.length()).trim());
                  // Only one leading "<" and one trailing ">" are removed; inner characters stay.
                  if (value.length() > 0 && value.charAt(0) == '<') value.delete(0, 1);
                  if (value.length() > 0 && value.charAt(value.length() - 1) == '>') value.delete(value.length() - 1, value.length());

                  // map the system to ui dstype
                  if (key.equals(DS_TYPE))
                  {
                     // The system key is translated to its UI label; a key with no mapping stores
                     // null.
                     setFieldValue(key, getUIDSType(value.toString()));                     
                  }
                  else
                  if (key.equals(COMMUNICATION_MODE))
                  {
                     // The numeric mode is translated to its UI label; a non-numeric value throws
                     // NumberFormatException, which is wrapped below.
                     setFieldValue(key, getUICommunicationMode(value.toString()));                     
                  }
                  else
                  {
                     setFieldValue(key, value.toString());
                  }
               }
            }
         }
         else
         {
            VWDebug.logInfo("There is no existing ldap configuration.");
            
            m_isConfigured = false;
            // m_isConfigured is cleared first because setDefaultValues throws while it is set.
            setDefaultValues();
         }
      }
      catch (Exception e)
      {
         // Every failure, including VWExceptions, is logged and rewrapped as LDAPReadConfigError,
         // so the constructor fails with it.
         VWDebug.logException(e);
         throw new VWException("vw.apps.taskman.wfservices.LDAPReadConfigError",
                               "Error while retrieving LDAP configuration: {0}",
                               e.getLocalizedMessage());
      }
   }
   
   private String getSystemDSType(String uiDSType)
   {
      // Returns null for a label that was not mapped or for null.
      return (String)m_dsTypes.get(uiDSType);
   }

   private String getUIDSType(String systemDSType)
   {
      // Lowercases like the constructor so mixed-case utility output still matches; a null
      // argument throws.
      return (String)m_uiDSTypes.get(systemDSType.toLowerCase(Locale.ENGLISH));
   }

   private int getSystemCommunicationMode(String mode)
   {
      if (mode != null)
      {
         if (mode.equals(VWResource.CommModeNotSecure))
            return 0;
         else
         if (mode.equals(VWResource.CommModeOneWaySSL))
            return 1;
      }
         
      return -1;      
   }

   private String getUICommunicationMode(String mode)
   {
      // Code 0 gives the not-secure label; every other number, such as 2, gives one-way SSL.
      int modeCode = Integer.parseInt(mode);

      switch (modeCode)
      {
         case 0:
            return  VWResource.CommModeNotSecure;
         case 1:
            return VWResource.CommModeOneWaySSL;
         default:
            return VWResource.CommModeOneWaySSL;
      }
   }

   /**
     * @param key
     * @return key
     * @see <CODE>getEString</CODE>
     */
    protected String getKey(int key) {
        // Ignores its argument and returns the same constant string for every call.
        return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
    }

}
