/*
 * Holds one return-stack entry: a map and a step, each by name and numeric id, plus an error
 * number and message text. The constructor stores each value exactly as passed, with no checks, so
 * a null name or message comes back unchanged from its getter. Nothing in this class changes the
 * fields afterward, though they are protected.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWReturnStackElement implements Serializable
{
	private static final long serialVersionUID = 470L;
    
    protected String m_mapName;                      
    protected int    m_mapId;                      
    protected String m_stepName;                  
    protected int    m_stepId;                     
    /**
     * The error number is kept as a String, not an int, so it is returned as given, without
     * parsing.
     */
    protected String m_errorNumber;               
    protected String m_errorMessage;              

    public static String _get_FILE_DATE()
    {
    	return "$Date:   07 Jan 2005 14:24:16  $";
    }

    public static String _get_FILE_AUTHOR()
    {
    	return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
    	return "$Revision:   1.6  $";
    }
    
    /**
     * Protected, so only this package or a subclass can build an entry; this body only assigns
     * fields and raises no VWException itself.
     */
    protected VWReturnStackElement(String theMapName,
			                       int theMapId,                      
			                       String theStepName,                  
			                       int theStepId,                     
			                       String theErrorNumber,               
			                       String theErrorMessage)
    	throws VWException
    {
    	this.m_mapName = theMapName;
    	this.m_mapId = theMapId;
    	this.m_stepName = theStepName;
    	this.m_stepId = theStepId;
    	this.m_errorNumber = theErrorNumber;
    	this.m_errorMessage = theErrorMessage;
    }
    
    public String getMapName()
    {
    	return this.m_mapName;
    }
    
    public int getMapId()
    {
    	return this.m_mapId;
    }
    
    public String getStepName()
    {
    	return this.m_stepName;
    }
    
    public int getStepId()
    {
    	return this.m_stepId;
    }
    
    public String getErrorNumber()
    {
    	return this.m_errorNumber;
    }
    
    /**
     * Returns the value stored in m_errorMessage, under a different name than the field.
     */
    public String getErrorMessageText()
    {
    	return this.m_errorMessage;
    }
}
