package filenet.vw.toolkit.design.property.dialog;

import filenet.ws.api.WSOperation;

/**
 * Implemented by the web service step panels (invoke, receive, reply) so that their
 * sub-panels can pass on operation and correlation set changes.
 */
public interface IVWWebServiceParamPanel
{
	/**
	 * Sub-panels pass a changed operation up through this call to the step panel.
	 */
	public void setOperation(WSOperation operation);

	public void switchCSPanelBasicMode();

	public void switchCSPanelAdvancedMode();

	public void reinitializeCorrelationParamList();
}
