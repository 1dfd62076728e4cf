package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.lang.reflect.Field;

/**
 * The factory class that defines methods and fields for generating Document Management objects that
 * have a common implementation across vendors. To specify the DMS vendor's specialization of the
 * IVWIDM* interface, call the VWIDMBaseFactory.instance(String) method.
 * 
 */
public class VWIDMBaseFactory implements IVWParameterConstants
{

	// the singleton instance of this factory
	private static IVWIDMFactory gInstance = null;

	// the name of the Web application that calls this factory
	private static String gWebApp = null;

	/**
	 * The static initializer below runs after this field is set, when the class first loads, so
	 * the XML parser is warmed once per class loader.
	 */
	private static Logger logger = Logger.getLogger("filenet.vw.idm");
	private static final String m_className = "VWIDMBaseFactory";

	static
	{
		try
		{
			// Initialize the XML parser up front; failures are ignored.
			XMLHelper.parseDocumentViaDOM(null, null, null, false);
		}
		catch (Exception ignore)
		{
			//
		}
	}

	// Support a simple "reference" count so we know when to really
	// instantiate a new factory.
	private static int m_refCount = 0;
	/**
	 * Set only when the factory is built from an "inputfile"; it is never cleared afterwards.
	 */
	private static boolean gDebugging = false;

	public static boolean isDebugging()
	{
		return gDebugging;
	}

	private static void setDebugMode(boolean val)
	{
		gDebugging = val;
	}

	private static IVWIDMAuthToken prevToken = null;

	public static String getWebApp()
	{
		return gWebApp;
	}

	public static IVWIDMFactory instance() throws VWException
	{
		if (gInstance == null)
		{
			// Throws until one of the instance(...) overloads has completed at least once.
			throw new VWException("idm.toolkit.VWIDMBaseFactory.instance",
				"Incomplete initialization!");
		}
		return gInstance;
	}

	/**
	 * Creates or reuses the factory instance for the given web application. The instance of the
	 * factory is made available to all classes within the toolkit and DMS-specific
	 * implementations.
	 * 
	 * @throws VWException
	 *             if factory fails to instantiate.
	 */
	public static IVWIDMFactory instance(String webApp) throws VWException
	{
		return instance(webApp, null);
	}

	private static String getVersion(String className)
	{
		if (className != null)
		{
			try
			{
				Class cls = Class.forName(className);
				Object obj = cls.newInstance();
				Field[] fields = cls.getFields();
				StringBuffer buf = new StringBuffer(512);
				buf.append(className).append("\n");
				int nFields = fields == null ? 0 : fields.length;
				// The pre-decrement runs from length-1 down to 1, so fields[0] is never printed,
				// and the order is reversed.
				while (--nFields > 0)
				{
					String fieldName = fields[nFields].getName();
					if (fieldName.equals("buildDateMask"))
						continue;
					buf.append(fields[nFields].getName()).append("=").append(
						fields[nFields].get(obj)).append("\n");
				}
				return buf.toString();
			}
			catch (Throwable t)
			{
				// version information not accessible; not a huge deal
			}
		}
		return null;
	}

	/**
	 * Creates or reuses the factory instance for the given web application, reading the factory
	 * parameters from the applet if one is given. The instance of the factory is made available to
	 * all classes within the toolkit and DMS-specific implementations.
	 * 
	 * @throws VWException
	 *             if factory fails to instantiate.
	 */
	public static IVWIDMFactory instance(String webApp, Applet applet) throws VWException
	{
		VWTimerLog timerLog = new VWTimerLog("VWIDMBaseFactory.instance(APPLET) " + webApp);
		String m_method = "instance (Applet) " + webApp;
		try
		{
			// The count goes up before any failure can happen, so a call that throws still needs a
			// matching release().
			m_refCount++;
			logger.entering(m_className, m_method + ", refCount=" + Integer.toString(m_refCount));
			//
			// Display/Log version information...
			//
			String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
			// When the build stamp class cannot be loaded, getVersion returns null and this prints
			// "null".
			System.out.println(version);
			//
			// Create the appropriate *Factory* objects based on HTML parameterization whenever an
			// applet is used.
			//
			String factoryClassName = null;
			String factoryPropertiesClassName = null;
			String sCanSaveToDMS = null;
			String singleInstance = null;
			gWebApp = webApp;
			try
			{
				if (applet != null)
				{
					//
					// First check for an input file given as an applet parameter.
					//
					String inputFile = applet.getParameter("inputfile");
					if (inputFile != null)
					{
						VWCommandLineArgs c = new VWCommandLineArgs(inputFile, false);
						IVWIDMFactory res = instance(c);
						setDebugMode(true);
						// Recurses with arguments read from the file and ignores the other applet
						// parameters; this also turns debug mode on.
						return res;
					}
					else
					{
						//
						// Try reading/checking the various applet parameters used to specify
						// a DMS-specific factory/factoryProperties class...
						//
						factoryClassName = applet.getParameter("factoryClassName");
						factoryPropertiesClassName = applet.getParameter("factoryPropertiesClassName");
						sCanSaveToDMS = applet.getParameter("canSaveToDMS");
						singleInstance = applet.getParameter("singleInstance");
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			//
			// Known web applications override the factory class names...
			//
			if (!((webApp.equalsIgnoreCase("WEB_WORKFLO")) || (webApp
				.equalsIgnoreCase("OPEN_CLIENT"))))
			{
				if (webApp.equalsIgnoreCase("WORKPLACE"))
				{
					factoryClassName = "filenet.vw.idm.trident.VWTridentFactory";
					factoryPropertiesClassName = "filenet.vw.idm.trident.VWTridentFactoryProperties";
					sCanSaveToDMS = "true";
				}
			}
			else
			{
				factoryClassName = "filenet.vw.idm.panagon.VWPanagonFactory";
				factoryPropertiesClassName = "filenet.vw.idm.panagon.VWPanagonFactoryProperties";
				sCanSaveToDMS = "true";
				if (webApp.equalsIgnoreCase("WEB_WORKFLO"))
				{
					singleInstance = "true";
				}
			}
			if ((factoryClassName == null) || (factoryPropertiesClassName == null))
			{
				throw new VWException("idm.toolkit.VWIDMBaseFactory.instance.2",
					"Insufficient parameters.");
			}
			//
			// Reuse the existing factory if there is one, otherwise create a new one.
			// In both cases the new properties are applied.
			//
			try
			{
				boolean newInstance = gInstance == null;
				IVWIDMFactoryProperties props = (IVWIDMFactoryProperties) Class.forName(
					factoryPropertiesClassName).newInstance();
				props.setProperty("webApp", webApp);
				// Any non-null value, even "false", counts as true for these flags.
				props.setProperty("canSaveToDMS", new Boolean(sCanSaveToDMS != null));
				props.setProperty("singleInstance", new Boolean(singleInstance != null));
				props.getPropertiesFromApplet(applet);
				// An existing factory is kept and reused, so factoryClassName is ignored after the
				// first call; only the properties are replaced.
				if (newInstance)
				{
					gInstance = (IVWIDMFactory) Class.forName(factoryClassName).newInstance();
				}
				gInstance.setProperties(props);
				// Restore previous token, if possible...
				if ((prevToken != null) && !newInstance)
				{
					// Brings back the session that release() saved in single-instance mode. It is
					// skipped for a brand new factory.
					gInstance.setVWSessionToken(prevToken.getUserName(), prevToken.getPassword(),
						prevToken.getGroup(), prevToken.getToken(), prevToken.getRouterURL());
				}
			}
			catch (Exception e)
			{
				throw new VWException("idm.toolkit.VWIDMBaseFactory.instance.InstantiateException",
					"{0}", e.getMessage());
			}
			return gInstance;
		}
		finally
		{
			logger.exiting(m_className, m_method + ", refCount=" + Integer.toString(m_refCount));
		}
	}

	/**
	 * Creates the factory instance from command line arguments. The instance of the factory is
	 * made available to all classes within the toolkit and DMS-specific implementations by way of
	 * the instance() method.
	 * 
	 * @param args
	 *            the command line argument object.
	 * 
	 * @throws VWException
	 *             if factory fails to instantiate.
	 */
	public static IVWIDMFactory instance(VWCommandLineArgs args) throws VWException
	{
		if (args == null)
		{
			throw new VWException("idm.toolkit.VWIDMBaseFactory.instance",
				"Incomplete initialization!");
		}
		//
		// If an input file is given, take the arguments from it instead.
		//
		try
		{
			String inputFile = args.getParameter("inputfile");
			// Arguments read from the input file replace these arguments completely; nested input
			// files recurse the same way.
			if (inputFile != null)
			{
				VWCommandLineArgs c = new VWCommandLineArgs(inputFile, false);
				IVWIDMFactory res = instance(c);
				setDebugMode(true);
				return res;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		gWebApp = args.getParameter("webApp");
		if (gWebApp == null)
		{
			throw new VWException("idm.toolkit.VWIDMBaseFactory.instance",
				"No web application was specified.");
		}
		// Unlike the applet overload, a missing webApp throws before the count goes up.
		m_refCount++;
		String m_method = "instance (CommandLineArs) " + gWebApp;
		logger.entering(m_className, m_method + ", refCount=" + Integer.toString(m_refCount));
		//
		// Known web applications override the factory class names...
		//
		String factoryClassName = args.getParameter("factoryClassName");
		String factoryPropertiesClassName = args.getParameter("factoryPropertiesClassName");
		String sCanSaveToDMS = args.getParameter("canSaveToDMS");
		String singleInstance = args.getParameter("singleInstance");
		if (!((gWebApp.equalsIgnoreCase("WEB_WORKFLO")) || (gWebApp.equalsIgnoreCase("OPEN_CLIENT"))))
		{
			if (gWebApp.equalsIgnoreCase("WORKPLACE"))
			{
				factoryClassName = "filenet.vw.idm.trident.VWTridentFactory";
				factoryPropertiesClassName = "filenet.vw.idm.trident.VWTridentFactoryProperties";
				sCanSaveToDMS = "true";
			}
		}
		else
		{
			factoryClassName = "filenet.vw.idm.panagon.VWPanagonFactory";
			factoryPropertiesClassName = "filenet.vw.idm.panagon.VWPanagonFactoryProperties";
			sCanSaveToDMS = "true";
			if (gWebApp.equalsIgnoreCase("WEB_WORKFLO"))
			{
				singleInstance = "true";
			}
		}
		if ((factoryClassName == null) || (factoryPropertiesClassName == null))
		{
			throw new VWException("idm.toolkit.VWIDMBaseFactory.instance.2",
				"Insufficient parameters.");
		}
		try
		{
			IVWIDMFactoryProperties props = (IVWIDMFactoryProperties) Class.forName(
				factoryPropertiesClassName).newInstance();
			props.setProperty("webApp", gWebApp);
			props.setProperty("canSaveToDMS", new Boolean(sCanSaveToDMS != null));
			props.setProperty("singleInstance", new Boolean(singleInstance != null));
			props.getPropertiesFromCommandLine(args);
			// This overload always creates a new factory and replaces any existing one, without
			// restoring the saved token.
			gInstance = (IVWIDMFactory) Class.forName(factoryClassName).newInstance();
			gInstance.setProperties(props);
		}
		catch (Exception e)
		{
			throw new VWException("idm.toolkit.VWIDMBaseFactory.instance.InstantiateException",
				"{0}", e.getMessage());
		}
		return gInstance;
	}

	/**
	 * Releases the factory.
	 */
	public static void release()
	{
		m_refCount--;
		logger
			.entering(m_className, "release refCount=" + Integer.toString(m_refCount)); //$NON-NLS-1$
		Boolean bResetRef = null;
		// The real teardown happens only when the last holder releases; extra release() calls make
		// the count negative and skip it.
		if (m_refCount == 0)
		{
			// Remember if we are supporting single-instance sessions...
			if (gInstance != null)
			{
				//
				// Need to call release() on instance in order to release current DMS session...
				//
				bResetRef = (Boolean) gInstance.getProperties().getProperty("singleInstance");
				// This assumes "singleInstance" was set, and instance(...) always sets it.
				if (bResetRef.booleanValue())
				{
					prevToken = gInstance.getVWSessionToken();
				}
				gInstance.release();
			}
			//
			// If not in single-instance mode, then clear gInstance...
			//
			if ((gWebApp != null) && ((bResetRef != null) && (!bResetRef.booleanValue())))
			{
				gInstance = null;
				gWebApp = null;
			}
		}
		logger
			.exiting(m_className, "release refCount=" + Integer.toString(m_refCount)); //$NON-NLS-1$
	}

}
