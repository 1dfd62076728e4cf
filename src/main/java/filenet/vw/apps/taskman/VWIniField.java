package filenet.vw.apps.taskman;

/**
* Configuration file field logic.
 */
public class VWIniField
{
	/** The propery name associated with the field. */
	private String m_name = null;
	/** The property value associated with the field. */
	private String m_value = null;
	/** The committed property value associated with the field. */
	private String m_committedValue = null;
	/** The line mapped into file contents array. */
	private int m_line = -1;

	/**
	 * Constructor for the field.
	 * 
	 * @param name The name to associate.
	 * @param value The value associate with the name.
	 * @param line The optional line number associated with the field.
	 */
	public VWIniField(String name, String value, int line)
	{
		m_name = name;
		m_value = value;
		// A new field starts with its committed value equal to its value, so a freshly read field
		// does not count as changed.
		m_committedValue = value;
		m_line = line;
	}

	/**
	 * A line of -1 marks a field that has no line in the file yet; updateSetting appends it on
	 * commit.
	 */
	public VWIniField(String name, String value)
	{
		this(name, value, -1);
	}
	
	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}

	public String getCommittedValue()
	{
		return m_committedValue;
	}
	
	/**
	 * Called when the field is written back, so getCommittedValue reports what was last saved.
	 */
	public void commitValue()
	{
		m_committedValue = m_value;
	}
	
	public void setValue(String value)
	{
		m_value = value;
	}

	public int getLine()
	{
		return m_line;
	}

	public void setLine(int line)
	{
		m_line = line;
	}
}
