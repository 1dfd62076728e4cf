package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;

/**
 * VWWorkObjectNumber provides a work object identifier.
 *
 */
public final class VWWorkObjectNumber implements Serializable
{
  /**
   * Fixed serial version; changing it breaks deserialization of earlier instances.
   */
  private static final long serialVersionUID = 470L;

  public static String _get_FILE_DATE()
  {
    return "$Date:   07 Jan 2005 14:23:42  $";
  }
  public static String _get_FILE_AUTHOR()
  {
    return "$Author:   bsample  $";
  }
  public static String _get_FILE_REVISION()
  {
    return "$Revision:   1.6  $";
  }
  
  protected String workObjectNumber;
  
  /**
   * Constructs a new VWWorkObjectNumber from
   * a string value.
   * 
   * @param theWorkObjectNumber String value work object
   *                number.
   */
  public VWWorkObjectNumber(String theWorkObjectNumber)
  {
    // Stored as given, null included; toString reports a missing number instead of returning null.
    workObjectNumber = theWorkObjectNumber;
  }
  
  /**
   * Returns the string representation of the
   * VWWorkObjectNumber object.
   *
   * @return String value work object number.
   */
  public String getWorkObjectNumber()
  {
    return workObjectNumber;
  }
  
  /**
   * Gets the work object number.
   *
   * @return the work object number; if it is not set, a message telling so.
   */
  public String toString()
  {
    // Never returns null: an unset number gives a localized message text instead.
    if (workObjectNumber != null)
      return workObjectNumber;
    else
      return new VWString("VW.api.VWWorkObjectNumberResultBad", "Inconsistent state, no work object number").toString();
  }
}
