package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/**
 * The details panel that the item picker shows for the selected expression item.
 */
interface IVWDescriptionPanel
{
	public void setExpressionItem(VWExpressionItem expressionItem);

	public String getExpressionItem();
}
