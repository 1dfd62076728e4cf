/*
 * Supplies, through getters only, the main frame, session, current and base workflow definitions,
 * field definitions and web service cache, plus a flag for process simulation mode.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;

import java.awt.Frame;

public
interface
	IVWPropertyData
{
	Frame
	getMainContainer();

	VWSession
	getVWSession();

	VWWorkflowDefinition
	getWorkflowDefinition();

	VWWorkflowDefinition
	getBaseWorkflowDefinition();

	VWFieldDefinition[]
	getFields();

	VWWebServiceCache
	getWebServiceCache();

	boolean
	isProcessSimulation();

}
