/*
 * Holds a data field's name, type, length and list of source names, and its toString returns the
 * name so a combo box shows it. The exposed-field constructor records the length and starts the
 * source list with that field's source name. The plain-field constructor leaves the length at -1
 * and creates no source list, so getSource returns null for such items.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldDefinition;

import java.util.Vector;

public class VWDataFieldItem
{
	private String m_name = null;
	private int m_length = -1;
	private	int m_type = -1;
	private Vector m_sourceList = null;
	
	public VWDataFieldItem(VWExposedFieldDefinition field)
	{
		m_name = field.getName();
		m_length = field.getLength();
		m_type = field.getFieldType();
		
		m_sourceList = new Vector();
		addToSourceList(field.getSourceName());
	}
	
	public VWDataFieldItem(VWFieldDefinition field)
	{
		m_name = field.getName();
		m_type = field.getFieldType();
	}
	
	public String toString()
	{
		return getName();
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public int getType()
	{
		return m_type;
		
	}
	
	public int getLength()
	{
		return m_length;
	}
	
	public Vector getSource()
	{
		return m_sourceList;
	}
	
	public void addToSourceList(String source)
	{
		m_sourceList.addElement(source);
	}
}
