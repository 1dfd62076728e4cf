/*
 * Extends VWTrkStep for the launch step of the main map, adding the launch date from the data
 * model and the launch response and comments read from the workflow history of the step's map.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWWorkflowHistory;
import filenet.vw.base.VWDebug;

import java.util.Date;

/**
 * The launch step of the main map, with the launch date, response and comments of the workflow.
 */
public class VWTrkLaunchStep extends VWTrkStep
{
	public VWTrkLaunchStep(VWTrkMap map, VWMapNode mapNode)
	{
		super(map, mapNode);
	}

	public boolean isLaunchStep()
	{
		return true;
	}

	public Date getLaunchDate()
	{
		return m_dataModel == null ? null : m_dataModel.getLaunchDate();
	}

	public String getResponse()
	{
		VWWorkflowHistory history = fetchHistory();
		return history == null ? null : history.getLaunchResponse();
	}

	public String getComments()
	{
		VWWorkflowHistory history = fetchHistory();
		return history == null ? null : history.getLaunchComments();
	}

	/**
	 * Fetches the history anew on every call; a VWException is logged and, like a missing data
	 * model or process, yields null.
	 */
	private VWWorkflowHistory fetchHistory()
	{
		try
		{
			VWProcess process = m_dataModel == null ? null : m_dataModel.getProcess();
			if (process != null)
				return process.fetchWorkflowHistory(m_mapId);
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return null;
	}
}
