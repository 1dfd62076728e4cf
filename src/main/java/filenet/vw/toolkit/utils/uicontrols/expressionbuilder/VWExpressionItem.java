package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/**
 * A convenience class that holds an expression item and its label.
 */
class VWExpressionItem
{

	private Object m_expressionItem = null;
	private String m_label = null;

	/**
	 * Constructor for VWExpressionItem.
	 * 
	 * @param label
	 * @param expressionItem
	 */
	public VWExpressionItem(String label, Object expressionItem)
	{
		m_label = label;
		m_expressionItem = expressionItem;
	}
	
	/**
	 * Gets the expression item.
	 * @return the expression item
	 */
	public Object getExpressionItem()
	{
		return m_expressionItem;
	}
	
	public String toString()
	{
		return m_label;
	}

}
