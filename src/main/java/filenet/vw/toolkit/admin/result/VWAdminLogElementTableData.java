package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWLogElement;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;

/**
 * <p>
 * Utility class that holds VWLogElement object and its associated fields displayed in GUI. 
 * 
 **/
public class VWAdminLogElementTableData extends VWAdminElementTableData {
    /**
     * Constructor
     *
     * @param element
     *            A VWLogElement object.
     *            
     * @param logonUser
     *            A participant of who will be the owner.
     * @param displayRowIndex
     *            A index of this row displayed in table  
     * @param rowIndex
     *            A index of this row in table model
     */

    public VWAdminLogElementTableData( VWLogElement element, 
                                       VWParticipant logonUser, 
                                       int displayRowIndex,
                                       int rowIndex ) 
    {        
        // Display index and model index are kept apart because table sorting can make them differ.
        super( logonUser, displayRowIndex, rowIndex );
        
        try {
            m_element = element;
        } // try
        catch( Exception ex ) {
            VWDebug.logException( ex );            
        } // catch
    } // VWAdminLogElementTableData(
    
    /**
     * Return element object.
     *
     * @return A VWLogElement object.
     */
    protected Object getElement() {
        // The cast fails with ClassCastException if m_element was set to something other than a
        // VWLogElement.
        return (VWLogElement)m_element;
    } // getElement()
    
    /**
     * Return VWWorkObject object.
     *
     * @return null
     */
    protected VWWorkObject getWob() {
        // Log entries have no work object; callers that lock or refresh must check for null.
        return null;
    } // getWob()

    /**
     * Return locked user.
     *
     * @return null
     */
    protected String getLockedUser() {
        return null;
    } // getLockedUser()
    
    /**
     * Return locked status.
     *
     * @return -1
     */
    protected int getLockedStatus() {
        // -1 never equals 1, so log rows are never counted as locked by the current user and are
        // skipped by lock-status code that checks for 1.
        return -1;
    } // getLockedStatus()

} // VWAdminLogElementTableData
