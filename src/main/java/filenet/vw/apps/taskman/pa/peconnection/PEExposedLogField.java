package filenet.vw.apps.taskman.pa.peconnection;

import filenet.vw.api.VWException;

/**
 * This class implements one PE worklist field.
 */
public class PEExposedLogField
{

	private String m_name;	// field name
	private int m_type;		// field type (string, int, double, etc.)
	private int m_length;	// field length, if applicable
	private boolean m_bSystemField; // true is this is a system field
	
	/**
	 * Instantiates a new PEExposedLogField object.
	 * 
	 * @param name			the field name
	 * @param type			the field type (string, int, double, etc.)
	 * @param length		the field length, if applicable
	 * @param isSystemField	true is this is a system field
	 */
	protected PEExposedLogField(String name, int type, int length, boolean isSystemField) throws VWException
	{
		// The type keeps all bits as given, not just the low five used for filtering.
		m_name = name;
		m_type = type;
		m_length = length;
		m_bSystemField = isSystemField;
	}
	
	/**
	 * Return the field name.
	 * @return the field name
	 */
	public String getName() 
	{
		return m_name;
	}
			
	/**
	 * Return the field type (string, int, double, etc.)
	 * @return the field type
	 */
	public int getFieldType() 
	{
		return m_type;
	}

	/**
	 * Return the field length, if applicable
	 * @return the field length, if applicable
	 */
	public int getLength() 
	{
		return m_length;
	}
			
	/**
	 * Return true is this is a system field.
	 * @return true is this is a system field.
	 */
	public boolean isSystemField()
	{
		return m_bSystemField;
	}
	
	/**
	 * Return the field name.
	 * @return the field name
	 */
	public String toString() {
		return m_name;
	}
}
