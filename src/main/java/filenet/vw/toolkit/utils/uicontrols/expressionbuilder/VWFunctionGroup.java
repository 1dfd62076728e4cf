/*
 * Holds a group's display name, type code and function table, which VWFunctionDescriptionPanel
 * reads to fill its function list, build syntax strings and pick a help page.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

class VWFunctionGroup
{
    private String m_functionGroupName = null;
    private int m_type = VWFunctionDescriptionPanel.DATA_TYPE_CONVERSION_FUNCTIONS;
    /**
     * Each row's element 0 is the function name; later elements are parameters, or for a macro,
     * element 1 is its whole syntax.
     */
    private String[][] m_functionList = null;
    
    public VWFunctionGroup(String functionGroupName, int type, String[][] functionList)
    {
		m_functionGroupName = functionGroupName;
		m_type = type;
		m_functionList = functionList;
    }
    
	/**
	 * The display name is what shows when the group is listed.
	 */
	public String toString()
	{
		return m_functionGroupName;
	}
    
    public int getType()
    {
		return m_type;
    }
    
    public String[][] getFunctionList()
    {
		return m_functionList;
    }
}
