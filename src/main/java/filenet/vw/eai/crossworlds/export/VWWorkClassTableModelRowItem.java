package filenet.vw.eai.crossworlds.export;

/**
 *
 * An item in the WorkClassTableModel 
 *
 */
public class VWWorkClassTableModelRowItem {
  //~ Instance fields ----------------------------------------------------------
  /* Is this queue selected? */
  private boolean m_bSelected = true;

  /* Prefix for generated name */
  private String m_generatedNamePrefix = null;

  /* Suffix for generated name */
  protected String m_generatedNameSuffix = null;

  /* The default name */
  protected String m_name = null;

  /* The validated name - with the spaces replaced by underscores */
  protected String m_validatedName = null;

  //~ Constructors -------------------------------------------------------------

  /**
   * Constructor
   *
   * @param name Name of queue
   */
  public VWWorkClassTableModelRowItem(String name) {
    // Only the raw name is stored; the underscore form is built lazily on the first
    // getGeneratedName call and then cached.
    m_name = name;
  }

  //~ Methods ------------------------------------------------------------------
  /** 
   * Checks the row item for errors; this base implementation finds none.
   * 
   * @exception Exception if an error is found
   */
  public void checkForErrors() throws Exception {
  }

  /**
   * Get the generated name
   *
   * @return The generated name for the queue
   */
  public String getGeneratedName() {
    String name = null;

    // The validated name is computed once and cached, so a null m_name throws NullPointerException
    // here on first use.
    if (m_validatedName == null) {
      // call validate name to replace the spaces with underscores
      m_validatedName = validateName(m_name);
    }

    // An empty prefix counts as no prefix, so no leading underscore is produced; prefix "FNPE"
    // with name "My Queue" gives "FNPE_My_Queue".
    if ((m_generatedNamePrefix != null) && (m_generatedNamePrefix.length() > 0)) {
      name = m_generatedNamePrefix + "_" + m_validatedName;
    } else {
      name = m_validatedName;
    }

    // append the suffix if we have one
    if ((m_generatedNameSuffix != null) && (m_generatedNameSuffix.length() > 0)) {
      // With suffix "In" the example above becomes "FNPE_My_Queue_In"; only the name gets its
      // spaces replaced, never the prefix or suffix.
      name += "_" + m_generatedNameSuffix;
    }

    return name;
  }

  /**
   * Get the Name
   *
   * @return The name of the queue
   */
  public String getName() {
    return m_name;
  }

  /**
   * Is this queue selected?
   *
   * @return true if the queue is selected otherwise it returns false
   */
  public boolean isSelected() {
    return m_bSelected;
  }

  /**
   * Set the prefix for the generated name
   *
   * @param newPrefix - the new prefix for the generated name
   */
  public void setGeneratedNamePrefix(String newPrefix) {
    m_generatedNamePrefix = newPrefix;
  }

  /**
   * Set the suffix for the generated name
   *
   * @param newSuffix - the new suffix for the generated name
   */
  public void setGeneratedNameSuffix(String newSuffix) {
    m_generatedNameSuffix = newSuffix;
  }

  /**
   * Set this queue to selected
   *
   * @param bFlag -  Set this queue to selected
   */
  public void setSelected(boolean bFlag) {
    m_bSelected = bFlag;
  }

  /**
   * Validate the name - it cannot have any spaces in it
   *
   * @param name - The name to be validated
   *
   * @return The validated name
   */
  protected String validateName(String name) {
    // replace any spaces with underscores
    name = name.replace(' ', '_');

    // Only the space character is replaced; tabs and other whitespace pass through unchanged.
    return name;
  }
}
