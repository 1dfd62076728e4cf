/*
 * Holds one value of a data set, together with a trailing attribute word, and takes its name and
 * type from a definition field. setValue marks the field dirty, and through its parent the data
 * set and table. write emits one line of the form "name = value ,attribute".
 */
package filenet.vw.apps.taskman.wfservices.cdb;

/**
 * It contains the value of one field of a particular dataset.
 * 
 */

public class VWCDBDataField
{

  public VWCDBDataField(VWCDBDataSet dataset, String value, String attribute, VWCDBDefinitionField definition)
  {
      m_parent = null;
      mDefField = null;
	  mValue = null;
	  mAttribute = null;
	  m_dirty = false;
      mValue = value;
      mAttribute = attribute;
      mDefField = definition;
      m_parent = dataset;
  }

  /**
   * Uses "user" as the attribute.
   */
  public VWCDBDataField(VWCDBDataSet dataset, String value, VWCDBDefinitionField definition)
  {
	  this(dataset,value,"user",definition);
  }

  /**
   * For a string field named Name with value abc and attribute user, this gives "Name = 'abc'
   * ,user" plus a newline. Other types get no quotes. A null value is appended as the text "null".
   */
  public void write(StringBuffer buffer)
  {
	  buffer.append(mDefField.getName());
	  buffer.append(" = ");
	  if( mDefField.getType() == VWCDBDefinitionField.STRING )
		  buffer.append('\'');
	  buffer.append(mValue);
	  if( mDefField.getType() == VWCDBDefinitionField.STRING )
		  buffer.append('\'');
	  buffer.append(" ,");
	  buffer.append(mAttribute);
	  buffer.append('\n');
  }

  public String getName()
  {
	  return mDefField.getName();
  }

  public String getAttribute()
  {
	  return mAttribute;
  }

  public VWCDBDefinitionField getDefinition()
  {
	  return mDefField;
  }

  public String getValue()
  {
	  return mValue;
  }

  public void setValue(String value)
  {
	  mValue = value;
	  setDirty();
  }

  public int getType()
  {
	  return mDefField.getType();
  }

  /**
   * The parent is not checked for null, so a field needs an owning data set before it is changed.
   */
  public void setDirty()
  {
      m_dirty = true;
      m_parent.setDirty();
  }
  /**
   * Clears only this field; the data set and table keep their flags.
   */
  public void clearDirty()
  {
	  m_dirty = false;
  }

  public boolean isDirty()
  {
      return m_dirty;
  }
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return this.getValue();
	}
	
  private VWCDBDataSet m_parent;
  private VWCDBDefinitionField mDefField;
  private String mValue;
  private String mAttribute;
  private boolean m_dirty;
}
