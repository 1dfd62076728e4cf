/*
 * Loads the Task Manager settings once per process and keeps them in one shared instance. It reads
 * the default properties file named by the TaskManager.Properties system property and finds its
 * vwtaskman.xml. When consolidated view is on and neither TaskManager.AutoStart nor
 * TaskManager.AutoStop is set, it also maps one properties file and XML path for each Product
 * listed in taskmaninstances.xml. Properties and XML paths are keyed by canonical properties path,
 * while XML handlers are built on first request and cached per XML path. Writing settings replaces
 * the files and clears their cached handlers so the next getXMLHandler call rereads them.
 */
package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VWTaskApplicationSettings
{
	/**
	 * Set by getDefaultXMLPath during init; stays null if reading the default properties failed
	 * first.
	 */
	private String m_defaultXMLPath = null;
	private VWTaskProperties m_defaultProperties = null;
	/**
	 * Keyed by canonical properties path: the default file plus each product file that itself
	 * enables consolidated view.
	 */
	private HashMap m_propertiesMap = new HashMap(5);
	private HashMap m_xmlPathMap = new HashMap(5);
	private HashMap m_xmlHandlerMap = new HashMap(5);
	/**
	 * Only the keys matter (values are null): an XML path here failed to load once and is not
	 * tried again.
	 */
	private HashMap m_xmlErrorMap = new HashMap(5);

	private static VWTaskApplicationSettings m_instance = null;

	/**
	 * Synchronized so two first callers cannot both construct the instance and run init twice.
	 */
	public synchronized static VWTaskApplicationSettings getInstance()
	{
		if (m_instance == null)
			m_instance = new VWTaskApplicationSettings();

		return m_instance;
	}

	private VWTaskApplicationSettings()
	{
		try
		{
			init();
		}
		catch (Exception e)
		{
			// Exceptions escaping init are only logged, so getInstance still returns an instance
			// whose maps may hold fewer entries.
			VWDebug.logException(e, "Exception occurred while initializing VWTaskApplicationSettings.");
		}
	}

	public synchronized VWTaskXMLHandler getXMLHandler()
	{
		return getXMLHandler(null);
	}

	/**
	 * A null argument selects the default XML path; a properties path absent from m_xmlPathMap
	 * yields a null XML path, which is then used as the cache key.
	 */
	public synchronized VWTaskXMLHandler getXMLHandler(String propertiesPath)
	{
		String xmlPath = null;

		if (propertiesPath == null)
		{
			xmlPath = m_defaultXMLPath;
		}
		else
		{
			xmlPath = (String) m_xmlPathMap.get(propertiesPath);
		}

		// Once a path is in the error map, callers get null without another parse or error dialog.
		if (m_xmlErrorMap.containsKey(xmlPath) == true)
			return null;

		VWTaskXMLHandler xmlHandler = (VWTaskXMLHandler) m_xmlHandlerMap.get(xmlPath);

		// Also taken after updateApplicationSettings stores null for a path, which forces a reread
		// of the rewritten file.
		if (xmlHandler == null)
		{
			try
			{
				xmlHandler = new VWTaskXMLHandler(xmlPath);
				m_xmlHandlerMap.put(xmlPath, xmlHandler);
			}
			catch (Exception e)
			{
				m_xmlErrorMap.put(xmlPath, null);
				VWTaskCore.getInstance().displayError(e);
				VWDebug.logInfo("Could not read application settings file: " + xmlPath + ". Error: " + e.getLocalizedMessage());
			}
		}

		return xmlHandler;
	}

	public String getXMLPath(String propertiesPath)
	{
		return (String) m_xmlPathMap.get(propertiesPath);
	}

	public VWTaskProperties getProperties()
	{
		return m_defaultProperties;
	}

	public VWTaskProperties getProperties(String path)
	{
		return (VWTaskProperties) m_propertiesMap.get(path);
	}

	/**
	 * Shallow copy: callers may change the map freely, but the VWTaskProperties objects are
	 * shared.
	 */
	public HashMap getPropertiesMap()
	{
		return (HashMap) (m_propertiesMap.clone());
	}

	public int getApplicationRegistryPort()
	{
		// Kept when there is no handler, no Root element or no RegistryPort attribute, or when the
		// value is not an integer (the NumberFormatException is caught below);
		// RegistryPort="40000" yields 40000.
		int port = 32771;

		try
		{
			VWTaskXMLHandler xmlHandler = getXMLHandler();

			if (xmlHandler != null)
			{
				Node node = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), "Root");

				if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element ele = (Element) node;

					if (ele.getAttributeNode("RegistryPort") != null)
						port = Integer.parseInt(ele.getAttribute("RegistryPort"));
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e, "Error parsing application port number.");
		}

		return port;
	}

	/**
	 * Keys are XML file paths and values give the file contents through toString. If one write
	 * throws, files already written stay written and the rest are untouched. Error-map entries are
	 * not cleared.
	 */
	public synchronized void updateApplicationSettings(HashMap xmlBufferMap) throws Exception
	{
		String xmlPath;

		Iterator i = xmlBufferMap.keySet().iterator();

		while (i.hasNext())
		{
			xmlPath = (String) i.next();
			writeApplicationXML(xmlPath, (xmlBufferMap.get(xmlPath)).toString());
			// Storing null has the same effect in getXMLHandler as removing the entry.
			m_xmlHandlerMap.put(xmlPath, null);
		}
	}

	private void writeApplicationXML(String filePath, String fileContents) throws Exception
	{
		OutputStream ostream = null;

		try
		{
			// Opening the stream truncates any existing file; flush pushes the UTF-8 encoded text
			// into it before the finally block closes it.
			ostream = new FileOutputStream(filePath);
			Writer out = new OutputStreamWriter(ostream, "UTF8");

			out.write(fileContents);
			out.flush();
		}
		finally
		{
			if (ostream != null)
			{
				try
				{
					// Close failures are ignored so they cannot replace an exception thrown by the
					// write.
					ostream.close();
				}
				catch (Exception e)
				{
				}

				ostream = null;
			}
		}
	}

	private void init()
	{
		try
		{
			// If the system property is unset, File throws NullPointerException, which is logged
			// below and leaves the defaults null.
			File file = new File(System.getProperty("TaskManager.Properties")).getAbsoluteFile();

			m_defaultProperties = VWTaskProperties.getInstance(file.getPath());
			m_defaultXMLPath = getDefaultXMLPath();

			// Canonical keys let product entries below, which are also canonical, match the
			// default file however its path was spelled.
			String canonicalPath = file.getCanonicalPath();
			m_propertiesMap.put(canonicalPath, m_defaultProperties);
			m_xmlPathMap.put(canonicalPath, m_defaultXMLPath);

			if (m_defaultProperties.getBoolean("TaskManager.Debug"))
				VWTaskProperties.logProperties(canonicalPath, m_defaultProperties);
		}
		catch (Exception e)
		{
			VWDebug.logException(e, "Exception mapping default taskman.properties.");
		}

		// If consolidated view is enabled, create a mapping between each
		// referenced property file and its corresponding application settings
		// XML file.

		if (m_defaultProperties.getBoolean("TaskManager.ConsolidatedView") == true && !Boolean.getBoolean("TaskManager.AutoStart") && !Boolean.getBoolean("TaskManager.AutoStop"))
		{
			try
			{
				VWDebug.logInfo("Performing consolidated view initialization for application settings.");
				// The trailing slash is removed so the separator is not doubled: "/opt/tm/" gives
				// "/opt/tm/taskmaninstances.xml".
				String instancesXML = VWTaskUtil.removeTrailingSlash(m_defaultProperties.getProperty("TaskManager.P8TASKMAN_HOME")) + File.separator + "taskmaninstances.xml";

				// Read the Product elements from the task manager instances
				// file. Each of these elements represents an application
				// instance, so we want to obtain the properties settings for
				// each one.

				VWTaskXMLHandler xmlHandler = new VWTaskXMLHandler(instancesXML);
				// Each Product is handled in its own try, so one bad entry is logged and the rest
				// still load.
				Node[] nodes = VWTaskXMLHandler.getNodesNamed(xmlHandler.getRootNode(), "Product");

				if (nodes != null)
				{
					for (int i = 0; i < nodes.length; i++)
					{
						String productName = null;

						try
						{
							Element ele = (Element) nodes[i];
							productName = ele.getAttribute("name");
							VWDebug.logInfo("Loading product: " + productName);

							// Read the properties subelement from the Product
							// element.

							File propsFile = new File(VWTaskXMLHandler.getXMLString(VWTaskXMLHandler.getNodeNamed(ele, "properties"))).getCanonicalFile();
							// A product pointing at an already mapped file, including the default
							// one, is not loaded again.
							String propertiesPath = propsFile.getPath();

							// Create a map between the properties file and a
							// task manager vwtaskman.xml in the same directory.

							if (propsFile.exists() && m_propertiesMap.get(propertiesPath) == null)
							{
								VWTaskProperties p = VWTaskProperties.getInstance(propertiesPath);

								// Property files without consolidated view
								// enabled are left unmapped.

								if (p.getBoolean("TaskManager.ConsolidatedView") == true)
								{
									VWTaskProperties.initSystemProperties(p);

									// Sits beside the properties file: "/a/b/taskman.properties"
									// maps to "/a/b/vwtaskman.xml".
									String vwtaskmanXMLPath = VWTaskUtil.removeTrailingSlash(propsFile.getParent()) + File.separator + "vwtaskman.xml";

									m_propertiesMap.put(propertiesPath, p);
									m_xmlPathMap.put(propertiesPath, vwtaskmanXMLPath);

									if (m_defaultProperties.getBoolean("TaskManager.Debug"))
										VWTaskProperties.logProperties(propertiesPath, p);
								}
							}

							// Set the product name in the properties if it is
							// not already set.

							VWTaskProperties p = (VWTaskProperties) m_propertiesMap.get(propertiesPath);

							// Also reaches already mapped files such as the default, so the first
							// Product naming a file supplies its product name unless one is
							// already set.
							if (p != null && p.getProperty("TaskManager.ConsolidatedView.ProductName") == null)
								p.setProperty("TaskManager.ConsolidatedView.ProductName", productName);
						}
						catch (Exception e)
						{
							VWDebug.logException(e, "Exception initializing product: " + productName);
						}
					}
				}
			}
			catch (Exception e)
			{
				VWDebug.logException(e, "Exception initializing consolidated view properties.");
			}
		}

		if (m_defaultProperties.getBoolean("TaskManager.Debug"))
			VWTaskProperties.logProperties("System", System.getProperties());
	}

	/**
	 * The old location is vwtaskman.xml relative to the working directory, or
	 * FnswLoc/sd/vwtaskman.xml when FnswLoc is set. With TaskManager.Properties set, the result is
	 * vwtaskman.xml beside that file; an old file is moved there only if none exists yet. For
	 * FnswLoc "/fnsw/" and properties "/cfg/taskman.properties", "/fnsw/sd/vwtaskman.xml" moves to
	 * "/cfg/vwtaskman.xml".
	 */
	private String getDefaultXMLPath()
	{
		String xmlPath = null;
		String previousLoc = "vwtaskman.xml";
		String fnsw_loc = m_defaultProperties.getProperty("TaskManager.ProcessService.FnswLoc", "");

		if (!fnsw_loc.equals(""))
		{
			previousLoc = VWTaskUtil.removeTrailingSlash(fnsw_loc) + File.separator + "sd" + File.separator + previousLoc;
		}

		xmlPath = previousLoc;

		String propertiesLoc = System.getProperty("TaskManager.Properties", null);

		if (propertiesLoc != null)
		{
			xmlPath = VWTaskUtil.removeTrailingSlash(new File(propertiesLoc).getAbsoluteFile().getParent()) + File.separator + "vwtaskman.xml";
			File destinationFile = new File(xmlPath);

			if (destinationFile.exists() == false)
			{
				File sourceFile = new File(previousLoc);

				if (sourceFile.exists())
					moveApplicationFile(sourceFile, destinationFile);
			}
		}

		VWDebug.logInfo("Location of vwtaskman.xml: " + xmlPath);
		return xmlPath;
	}

	/**
	 * Reading line by line rewrites every line ending as "\n" and ends the copy with one; the
	 * source is deleted only after the write succeeds.
	 */
	private void moveApplicationFile(File source, File destination)
	{
		BufferedReader reader = null;
		
		try
		{
			VWDebug.logInfo("Moving file " + source.getPath() + " to " + destination.getPath());

			reader = new BufferedReader(new InputStreamReader(new FileInputStream(source), "UTF8"));
			StringBuffer buffer = new StringBuffer();

			String line = null;

			while ((line = reader.readLine()) != null)
			{
				buffer.append(line);
				buffer.append("\n");
			}

			writeApplicationXML(destination.getPath(), buffer.toString());
			// Closed before the delete, and nulled so the finally block does not close it again.
			reader.close();
			reader = null;

			source.delete();
		}
		catch (Exception e)
		{
			VWDebug.logException(e, "Exception while moving application file.");
		}
		finally
		{
			try
			{
				if (reader != null)
					reader.close();
			}
			catch (Exception e)
			{
			}
		}
	}
}
