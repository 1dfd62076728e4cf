package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * INI file wrapper that provides functionality to get and set the contents of
 * a configuration INI file.  The class provides simplistic logic to detect when
 * a field was changed.
 */
public class VWIniHelper
{
	/** The path to the configuration file. */
	private String m_filename = "";
	/** The contents of the file. */
	private ArrayList m_contents;
	/** A temporary store of the fields from the file. */
	private Hashtable m_fields = new Hashtable();
	/** A flag indicating the file contents have been modified. */
	private boolean m_dirty = false;

	/**
	 * Constructor for the INI helper object.  Provides a simple means to get
	 * and set the contents of a configuration file.
	 * 
	 * @param iniPath The path to the INI file.
	 * 
	 * @exception Exception An exception was thrown while trying to parse the INI file.
	 */
	public VWIniHelper(String iniPath) throws Exception
	{
		m_filename = iniPath;
		openIniFile();
	}

	/**
	 * Get the value of the requested field from the configuration file.
	 * 
	 * @param fieldName The name of the field.
	 * @param committed Return 'committed' value of an field.
	 * 
	 * @return The field value associated with the field name (or an empty string if
	 * the name does not exist in the file).
	 */
	public String getFieldValue(String fieldName, boolean committed)
	{
		// Unknown names return an empty string rather than null, so callers can compare without a
		// null check.
		if (m_fields.containsKey(fieldName))
		{
			if (committed)
				return ((VWIniField)m_fields.get(fieldName)).getCommittedValue();
			else
				return ((VWIniField)m_fields.get(fieldName)).getValue();
		}
		return "";
	}

	public String getFieldValue(String fieldName)
	{
		return getFieldValue(fieldName, false);			
	}

	/**
	 * Set the value of the named field into the configuration file.
	 * 
	 * @param fieldName The name of the field.
	 * @param fieldValue The value of the field.
	 */
	public void setFieldValue(String fieldName, String fieldValue)
	{
		// field changed, need to commit...
		if (!getFieldValue(fieldName).equals(fieldValue))
			m_dirty = true;
		// get the entry from the hashtable.
		if (m_fields.containsKey(fieldName))
			((VWIniField)m_fields.get(fieldName)).setValue(fieldValue);
		else
		{
			// didn't already exist, add entry to the hashtable.
			VWIniField field = new VWIniField(fieldName, fieldValue);
			// New fields carry line -1 and are appended at the end of the file on commit.
			m_fields.put(fieldName, field);
		}
	}

	/**
	 * Determine if any field values have been changed in the file.
	 * 
	 * @return True if the file values are different than those originally obtained
	 * from the file.
	 */
	public boolean isDirty()
	{
		return m_dirty;
	}

	/**
	 * Save the fields back to 'filename'.
	 * 
	 * @exception Exception Exception encountered while saving the file or an
	 * exception filename does not exist or is not writable.
	 */
	public void commitChanges() throws Exception
	{
		// Existence and write access are checked first so a missing or read-only file fails with a
		// specific message instead of a generic save error.
		if (!(new File(m_filename).exists()))
			throw new VWException("vw.apps.taskman.InvalidIniFile", "Could not locate configuration file: {0}", m_filename);

		if (!(new File(m_filename).canWrite()))
			throw new VWException("vw.apps.taskman.IniFileIsReadOnly", "The configuration file is read only: {0}", m_filename);
		
		try
		{
			Enumeration e = m_fields.elements();
			while (e.hasMoreElements())
			{
				// Every field is merged into m_contents before the rewrite, so the file keeps its
				// original line order, comments and unrelated lines.
				updateSetting((VWIniField)e.nextElement());
			}
			// rewrite the file.
			PrintWriter out = new PrintWriter(new FileWriter(m_filename));
			for (int i = 0; i < m_contents.size(); i++)
				out.println(m_contents.get(i));
			out.close();
			if (out.checkError())
				throw new IOException(m_filename);
			// The dirty flag is cleared only after the whole file has been written.
			m_dirty = false;
		}
		catch(Exception e)
		{
			// Any failure, including one from an earlier updateSetting call, is reported as a save
			// error; values already committed in memory stay committed.
			throw new VWException("vw.apps.taskman.ErrorSavingIniFile", "Error while saving configuration file: {0}", e.getLocalizedMessage());
		}
	}
	
	private void updateSetting(VWIniField field)
	{
		String setting = "";
		String value = field.getValue();
		String name = field.getName();
		int line = field.getLine();

		// The setting is rewritten as name=value with no spacing, so original whitespace around
		// "=" is not preserved.
		setting = name + "=" + value;
		// remember the current value.
		field.commitValue();
		
		// does the field exist above in the ini file?
		if (line != -1)
		{
			// is the value empty string or null?
			if (value == null || value.length() == 0)
			{
				// comment out the setting.
				setting = (String)m_contents.get(line);
				// An emptied field keeps its line but is commented out, and the check stops a
				// second ";" from being added on each save.
				if (!setting.startsWith(";"))
					setting = ";" + setting;
			}
			// update line in m_contents
			m_contents.set(line, setting);
		}
		else if (value != null && value.length() > 0)
		{
			// add to ini file contents.
			field.setLine(m_contents.size());
			// Only non-empty new fields are appended; a new empty field leaves the file unchanged.
			m_contents.add(setting);
		}
	}
	
	private void openIniFile() throws Exception
	{
		BufferedReader file = null;

		if (!(new File(m_filename).exists()))
			throw new VWException("vw.apps.taskman.InvalidIniFile", "Could not locate configuration file: {0}", m_filename);
	
		try
		{
			m_contents = new ArrayList();
			file = new BufferedReader(new FileReader(m_filename));
			String s = null;
			int line = 0;

			while ((s = file.readLine()) != null)
			{
				int equalIndex = s.indexOf("=");
				// A line needs a name before "="; lines with no "=" or starting with it are kept
				// only as raw text.
				if (equalIndex > 0)
				{
					String fieldName = s.substring(0, equalIndex).trim();
					String fieldValue = "";
					if (s.length() > (equalIndex + 1))
						fieldValue = s.substring(equalIndex + 1, s.length()).trim();
					if (fieldName.length() > 0)
					{
						// a commented-out field is tracked with an empty value
						if (fieldName.startsWith(";") && fieldName.length() > 1)
						{
							// The ";" is stripped so that ";name=value" and "name=value" map to
							// the same key; a later duplicate line replaces the earlier entry.
							fieldName = fieldName.substring(1);
							fieldValue = "";
						}
						m_fields.put(fieldName, new VWIniField(fieldName, fieldValue, line));
					}
				}
				// Every line is stored, parsed or not, so the indexes recorded in fields match
				// positions in m_contents.
				m_contents.add(line, s);
				line++;
			}
			// close the file.
			file.close();
		}
		catch(Exception e)
		{
			// Read failures, including a failed close, are wrapped so callers see a single parsing
			// error type.
			throw new VWException("vw.apps.taskman.ErrorParsingIniFile", "Error while reading configuration file: {0}", e.getLocalizedMessage());
		}
	}
}
