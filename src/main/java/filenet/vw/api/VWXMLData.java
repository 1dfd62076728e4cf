package filenet.vw.api;

/**
 * An object to hold XML data. This object can hold the XML data, schema information, and schema
 * element information.
 **/
public final class VWXMLData
{
  public static String _get_FILE_DATE()
  {
    return "$Date:   29 Mar 2005 17:13:08  $";
  }

  public static String _get_FILE_AUTHOR()
  {
    return "$Author:   devuser  $";
  }

  public static String _get_FILE_REVISION()
  {
    return "$Revision:   1.9  $";
  }

  // instance variables
  private String m_XML = null;

  // schema name
  private String m_SchemaName = null;

  // element name
  private String m_ElementName = null;

  /**
   * Once this is true, the schema and element names are frozen, and nothing in this class sets it
   * back to false.
   */
  private boolean m_isRuntime = false;

  /**
   * Constructor
   **/
  public VWXMLData()
  {
  }

  /**
   * Constructor
   **/
  public VWXMLData(String theNewXML, String theNewSchemaName, String theNewElementName) throws VWException
  {
    // The public constructor leaves m_isRuntime false, so the names can still be changed
    // afterward.
    setXML(theNewXML);
    setSchemaName(theNewSchemaName);
    setElementName(theNewElementName);
  }

  /**
   * Constructor
   **/
  protected VWXMLData(String theNewXML, String theNewSchemaName, String theNewElementName, boolean theIsRuntimeFlag)
      throws VWException
  {
    // The names are set before the runtime flag on purpose. If the flag were set first, these
    // setters would throw and a runtime object could never get its schema or element name.
    setXML(theNewXML);
    setSchemaName(theNewSchemaName);
    setElementName(theNewElementName);
    m_isRuntime = theIsRuntimeFlag;
  }

  /**
   * Constructor
   **/
  protected VWXMLData(String theNewXML) throws VWException
  {
    setXML(theNewXML);
  }

  /**
   * Gets the xml data.
   *
   * @return xml data
   **/
  public String getXML()
  {
    return m_XML;
  }

  /**
   * Gets the xml element name.
   *
   * @return element name
   **/
  public String getElementName()
  {
    return m_ElementName;
  }

  /**
   * Gets the xml schema name.
   *
   * @return schema name
   **/
  public String getSchemaName()
  {
    return m_SchemaName;
  }

  /**
   * Sets the xml data.
   *
   * @param theNewXML
   *          XML data
   * @throws VWException
   **/
  public void setXML(String theNewXML) throws VWException
  {
    // Unlike the name setters, the XML text can be replaced even at runtime.
    m_XML = theNewXML;
  }

  /**
   * Sets the xml element name. This can only be set at design time.
   *
   * @param theNewElementName
   *          xml element name
   * @throws VWException
   **/
  public void setElementName(String theNewElementName) throws VWException
  {
    if (m_isRuntime)
    {
      throw new VWException("vw.api.VWSchemaCantSetElementAtRuntime",
          "Can't set schema element name at runtime.  Schema element name can only be set at design time.");
    }
    m_ElementName = theNewElementName;
  }

  /**
   * Sets the xml schema name. This can only be set at design time.
   *
   * @param theNewSchemaName
   *          xml schema name
   * @throws VWException
   **/
  public void setSchemaName(String theNewSchemaName) throws VWException
  {
    if (m_isRuntime)
    {
      throw new VWException("vw.api.VWSchemaCantSetSchemaNameAtRuntime",
          "Can't set schema name at runtime.  Schema name can only be set at design time.");
    }
    m_SchemaName = theNewSchemaName;
  }

  /**
   * Checks the buffer; nothing is written to it.
   *
   * @param theBuffer
   *          the buffer
   * @throws VWException
   */
  public void toXML(StringBuffer theBuffer) throws VWException
  {
    String ATTRIB_INDENT = "\t\t\t";

    // This only checks the argument. The buffer is never written to, but a null buffer is still
    // rejected.
    if (theBuffer == null)
    {
      throw new VWException("vw.api.VWSchemaNullBuffer", "buffer parameter cannot be null.");
    }
  }

  /**
   * Returns a string representation of this object.
   *
   * @return the xml data
   */
  @Override
  public String toString()
  {
    // This returns the raw XML and may be null when no XML was set, for example after the
    // no-argument constructor.
    return m_XML;
  }
}
