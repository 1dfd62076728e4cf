package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;

import java.util.Vector;

/**
 * Holds a work object and the list of its workflow groups.
 * 
 */

public class VWAdminDataObjForWFGroups 
{
    private VWAdminWorkObjectTableData m_woData;
    private VWWorkObject m_wob;
    private String m_identifier;
    private Vector m_vWflGroups = new Vector();
    
    /**
     * Create a data object using supplied data object.
     * @param woData - work object data table 
     */
    public VWAdminDataObjForWFGroups(VWAdminWorkObjectTableData woData)
    {    	
        // A VWException here is only logged. The object is still built, possibly with no
        // identifier and an empty group list.
        try
        {        	
            m_woData = woData;
            // Any exception other than VWException, for example from a null woData, is not caught
            // here.
            m_wob = woData.getWob();
            m_identifier = m_wob.getWorkObjectNumber();
            buildWflGroupsList();
        }
        catch (VWException ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    protected VWWorkObject getWob()
    {
        return m_wob;
    }
   
    protected VWAdminWorkObjectTableData getWoData()
    {
    	return m_woData;
    }
    
    protected String getName()
    {
    	return m_identifier;
    }
    
    protected Vector getWflGroups()
    {              
          return m_vWflGroups;
    }
    
    /**
     * Build a list of all WFL Groups in the work object
     */
    private void buildWflGroupsList()
    {
        try
        {
        	// field type mask and depth as used by the work object API
        	VWDataField[] wflGroups = m_wob.getDataFields(VWFieldType.FIELD_TYPE_PARTICIPANT, VWWorkObject.FIELD_USER_DEFINED);
        	        	
        	if (wflGroups != null)
        	{
        		for (int i = 0; i < wflGroups.length; i++)
        		{
        			VWAdminWflGroupDataObj wflGroupInfo = new VWAdminWflGroupDataObj(wflGroups[i]);
        			// Each field is wrapped in its own entry, in the order the work object returns
        			// them.
        			m_vWflGroups.addElement(wflGroupInfo);
        		}
        	}            
        } 
        catch (VWException ex)
        {
            VWDebug.logException(ex);
        }
    }
}
