/*
 * Builds install-relative paths from the INSTALL_HOME environment value and loads the taskman
 * properties file found under it. Each static path builder starts from a fresh buffer, and
 * readTaskmanPropertiesFile caches the resolved file path in the instance on its first call.
 */
package filenet.vw.base;

import filenet.vw.sysutils.GetEnvHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
* Gives access to the install paths and the taskman properties used by the
* websphere custom service.
*/
public class VWCustomServiceMBean
{
	private Properties tmProperties = null;
	private Properties defaultProperties = new Properties();
	private String tmPropertiesPath = null;
	
	public static final String CUSTOM_SERVICE_CONFIG_URL = "com.ibm.websphere.runtime.CustomService.externalConfigURLKey";
	public static final String CUSTOM_SERVICE_RMI_REGISTRY_IN_PROCESS = "filenet.rmi.registry.inprocess";
	
	 public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:10  $"; }

	 public static String _get_FILE_AUTHOR() { return "$Author:   mtester  $"; }

	 public static String _get_FILE_REVISION() { return "$Revision:   1.2  $"; }
 
	
	public static  StringBuffer GetAEInstallHome() throws Exception 
	{
		GetEnvHelper env = new GetEnvHelper();
		StringBuffer buffer = new StringBuffer();	
		buffer.setLength(0);
		buffer.append(env.getEnv("INSTALL_HOME"));
		return buffer;
	}
	public static  StringBuffer GetTaskmanXMLPath() throws Exception
	{
		StringBuffer buffer = GetAEInstallHome();	
		// An empty install home leaves the buffer empty, so no suffix is appended and callers get
		// an empty path.
		if(buffer.length() != 0)
			{buffer.append("/FileNet/Router/vwtaskman.xml");}
		return buffer;
	}
	public static  StringBuffer GetTaskmanPropertiesDirectory() throws Exception
	{
		StringBuffer buffer = GetAEInstallHome();	
		if(buffer.length() != 0)
			{buffer.append("/FileNet/Router/");}
		return buffer;
	}

	
	
	/**
	 * @return the loaded taskman properties, or null if the file does not exist
	 */
	public Properties readTaskmanPropertiesFile() throws Exception
	{
		if(tmPropertiesPath == null)
		{
			// Example: INSTALL_HOME "/opt" gives "/opt/FileNet/Router/taskman.properties", while
			// an empty one gives plain "taskman.properties", resolved against the working
			// directory.
			tmPropertiesPath = new String(GetTaskmanPropertiesDirectory().append("taskman.properties"));
		}

		// get file
		File	propertiesFile = new File(tmPropertiesPath);
		
		// A missing file returns null without touching tmProperties, so a value loaded by an
		// earlier call stays in the field.
		if(!propertiesFile.exists())
		{
			System.out.println("Properties file was not found at " +
						GetTaskmanPropertiesDirectory() + ".");
			return null;
		}
		else
		{
			// load the properties
			FileInputStream is = null;
			try
			{
				is = new FileInputStream(tmPropertiesPath);
				// Each load starts a new Properties whose defaults are the empty
				// defaultProperties, so keys absent from the file are not filled from elsewhere.
				tmProperties = new Properties(defaultProperties);
				tmProperties.load(is);
				
			}
			catch(Exception e) 
			{
				System.err.println(e.getLocalizedMessage());
				throw e;
			}
			finally
			{
				try {if( is != null ){is.close();is=null;}} catch( Exception e1 ) { }
			}
		}
		return tmProperties;
	} 
	
}
