package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A collection of functions that set/get data that is system wide.
 */
public final class VWSystemWideInfo implements Serializable
{
      
/**
 * Returns this Java class's file date.
 *
 * @return A String containing the file date for this Java class file.
 */
public static String _get_FILE_DATE() { return "$Date:   16 Jan 2005 17:28:10  $"; }

/**
 * Returns this Java class's author.
 *
 * @return A String containing this Java class's author.
 */
public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }

/**
 * Returns this Java class's revision.
 *
 * @return A String containing the revision number for this Java class file.
 */
public static String _get_FILE_REVISION() { return "$Revision:   1.1  $"; }

/**
 * Kept fixed so serialized instances stay readable across builds.
 */
private static final long serialVersionUID = 465L;
  
    // Holds the time interval for collecting and consolidating statistics
  protected int statisticsConsolidationInterval = 0;

    // System wide flags
  protected int systemWideFlags = 0;

    // Holds the default session time out value
  protected int sessionTimeOut = 20;

    // Extended attributes
  protected Hashtable attributes = null;

  public VWSystemWideInfo() throws VWException
  { }

  /**
   * Stores the Hashtable reference as given, without copying it.
   */
  protected VWSystemWideInfo(int theInterval, int theFlags, int theTimeOut, Hashtable theAttr)
  {
    statisticsConsolidationInterval = theInterval;
    systemWideFlags = theFlags;      
    sessionTimeOut = theTimeOut;       
    attributes = theAttr;
  }

    public int getStatisticsConsolidationInterval()
  {
    return(statisticsConsolidationInterval);
  }
    
    public void setStatisticsConsolidationInterval(int theInterval)
  {
    statisticsConsolidationInterval = theInterval;  
  }    

    public void setSystemWideFlags(int theFlags)
  {
    systemWideFlags = theFlags;  
  }    
  
    public int getSystemWideFlags()
  {
      return(systemWideFlags);
  }

    public int getSessionTimeOut()
  {
      return(sessionTimeOut);
  }

    public void setSessionTimeOut(int theSessionTimeOut)
  {
      sessionTimeOut = theSessionTimeOut;
  }
  
  public Hashtable getAttributes() {
    return attributes;
  }
  
  public void setAttributes(Hashtable theAttributes) {
    attributes = theAttributes;
  }
  
  /**
   * Returns null when there are no attributes. Key order follows the Hashtable's unspecified
   * enumeration order, and non-String keys throw ClassCastException.
   */
  public String[] getAttributeNames() throws VWException {
    String[] result = null;
    if (attributes != null) {
      Enumeration theKeys = attributes.keys();
      String aKey = null;
      Object aValue = null;
      result = new String[attributes.size()];
      for (int i =0; i < attributes.size(); i++) {
        if (theKeys.hasMoreElements()) {
          aKey = (String)theKeys.nextElement();
          result[i] = aKey;
        }
      }
    }
    return result;
  }
  
  public String toString()
  {
    // Produces interval:flags:timeout. For example, 60, 3 and the default 20 give "60:3:20".
    // Attributes are not included.
    String result = "";
  
    result = new Integer(statisticsConsolidationInterval).toString() + ":";
    result = result + new Integer(systemWideFlags).toString() + ":";
    result = result + new Integer(sessionTimeOut).toString();

    return(result);
  }

}
