package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.util.Date;
import java.util.Vector;

/**
 * A scenario time given relative to a base time (a duration or an offset), which validation
 * turns into an absolute time.
 */
public interface IVWScenarioTime
{
	/**
	 * Turns the relative time into an absolute time from absoluteBaseTime and adds any errors to
	 * EDefVector; getAbsoluteTime then returns it.
	 */
	public void validate(Date absoluteBaseTime, int validationType, String objectName, String workflowName, String mapName, Integer stepId,
		IFieldCollection mainFields, IFieldCollection inheritedFields, Vector EDefVector) throws VWException;

	public Date getAbsoluteTime() throws VWException;
}
