/*
 * Per-path cache of a small key/value store saved as taskmanservice.properties in the parent
 * directory of the given path, with defaults for the previous registry port and the last action.
 * Each get and set first reloads the file when its modification time is newer than the last
 * successful load, and each set then writes every stored entry back, so changes another process
 * makes to the file are picked up.
 */
package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

public class VWTaskServiceProperties {
	
	public static final String PREVIOUS_REGISTRY_PORT = "TaskServiceManager.PreviousRegistryPort";
	public static final String LAST_ACTION = "TaskServiceManager.LastAction";
	public static final String LAST_ACTION_TIMESTAMP = "TaskServiceManager.LastActionTimeStamp";
	public static final String OUTOFSEQUENCE_LOCK = "TaskServiceManager.OutOfSequenceLock";
	
	/**
	 * Keyed by the raw path argument, so two different spellings of the same path produce separate
	 * instances.
	 */
	private static final HashMap m_instanceMap = new HashMap();
	
	protected static VWTaskServiceProperties getInstance() {
		// If the system property is unset the key is null, and new File(null) in the constructor
		// throws NullPointerException.
		return getInstance(System.getProperty("TaskManager.Properties"));
	}
	
	public static VWTaskServiceProperties getInstance(String taskmanPropsPath) {
		if (m_instanceMap.containsKey(taskmanPropsPath)) {
			return (VWTaskServiceProperties) m_instanceMap.get(taskmanPropsPath);
		}
		VWTaskServiceProperties sp = new VWTaskServiceProperties(taskmanPropsPath);
		m_instanceMap.put(taskmanPropsPath, sp);
		return sp;
	}

	private VWTaskServiceProperties(String taskmanPropsPath) {
		super();
		// The parent directory of taskmanPropsPath, passed through VWTaskUtil.removeTrailingSlash,
		// is joined to the fixed file name with File.separator.
		m_propertiesPath = new StringBuffer().append(
				VWTaskUtil.removeTrailingSlash(new File(taskmanPropsPath).getParent()))
				.append(File.separator)
				.append("taskmanservice.properties").toString();

    	// Defaults answer lookups when the file is missing or lacks a key.
    	m_defaultProperties = new Properties();
		m_defaultProperties.setProperty(PREVIOUS_REGISTRY_PORT, "32771");
		m_defaultProperties.setProperty(LAST_ACTION, "stop");
		
		readProperties();
	}

	public synchronized String getProperty(String key) {
		readProperties();
		return m_properties.getProperty(key);
	}
	
	public synchronized void setProperty(String key, String value) {
		readProperties();
		m_properties.setProperty(key, value);
		writeProperties();
	}

	private void readProperties() {
		if (m_properties == null) {
			// Until a file loads, the defaults object itself is used, so setProperty before any
			// load writes into the defaults.
			m_properties = m_defaultProperties;
		}
		File propertiesFile = new File(m_propertiesPath);
		if (!propertiesFile.exists()) {
			return;
		}
		long modifiedTime = propertiesFile.lastModified();
		// m_lastModified starts at 0, so any existing file loads on the first call and is then
		// skipped until its timestamp increases.
		if (modifiedTime <= m_lastModified) {
			return;
		}
		FileInputStream is = null;
		try {
			is = new FileInputStream(m_propertiesPath);
			// A fresh Properties backed by the defaults replaces the in-memory values, and keys
			// absent from the file fall back to the defaults.
			m_properties = new Properties(m_defaultProperties);
			m_properties.load(is);
			m_lastModified = modifiedTime;
		}
		catch (Exception e) {
			// m_lastModified is not advanced on failure, so the next call retries the load.
			VWDebug.logException(e);
		}
		finally {
			if (is != null) {
				try { is.close(); } catch (Exception e2) {}
			}
		}
	}

	private void writeProperties() {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(m_propertiesPath);
			// Properties.store writes only the object's own entries, not the backed defaults.
			m_properties.store(os, null);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		finally {
			if (os != null) {
				try { os.close(); } catch (Exception e2) {}
			}
		}
	}


	private long m_lastModified = 0L;
	private Properties m_properties = null;
	private Properties m_defaultProperties = null;
	private String m_propertiesPath = null;

}
