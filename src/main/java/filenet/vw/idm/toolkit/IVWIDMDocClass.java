/*
 * Describes one document class: its name, its property descriptions, the workflow links set on it
 * and whether it is a special kind of definition.
 */
package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * A document class of a library.
 */
public interface IVWIDMDocClass
{
	public String getName();

	public IVWIDMPropertyDescription[] getPropertyDescriptions();

	public IVWIDMLink[] getWorkflowLinks(int eventType, int isolatedRegion) throws VWException;

	/**
	 * eventType uses the codes of IVWIDMLink.getEventType: 0 generic, 1 on check-in, 2 on add.
	 */
	public IVWIDMLink createWorkflowLink(String linkName, String wfSubject, String wfDefID,
		String wfTitle, int eventType, String expression) throws VWException;

	public boolean isWorkflowDefinition();

	public boolean isScenarioDefinition();

	public boolean isSimulation();
}
