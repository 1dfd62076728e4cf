package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/**
 * The tool beside the expression editor that supplies the item to insert.
 */
interface IVWEditorTool
{
	public String getCurrentExpressionItem();

	public void setEnableControls(boolean enable);
}
