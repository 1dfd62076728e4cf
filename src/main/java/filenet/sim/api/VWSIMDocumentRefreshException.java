/*
 * Exception for a failed document refresh in the simulation API, carrying a resource key and
 * message template through VWException.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;

public class VWSIMDocumentRefreshException extends VWException implements Serializable 
{
     
    /**
     * Default message built once from a VWString key with fallback text and shared by all
     * no-argument instances.
     */
    private static String s = new VWString( "sim.api.VWSIMDocumentRefreshException.DocumentRefreshException",
        "Exception in refresh document" ).toString();
    
public VWSIMDocumentRefreshException() { super(null, s); }
    
  /**
   * Passes simName3 as the argument for the {0} placeholder in the template.
   */
  public VWSIMDocumentRefreshException(String simName3)
  {
     super( "sim.api.VWSIMDocumentRefreshException",
                "Fail to refresh document. {0}",
                simName3 );
    new VWException( "sim.api.VWSIMDocumentRefreshException",
                             "Fail to refresh document. {0}",
                             simName3 );
  }

  
}
