package filenet.vw.toolkit.design.property.tables;

/**
 * Describes one call of a submap for the submap usage table: the calling map and the calling step.
 */
public class VWSubmapUsageItem
{
	private String m_callerMapName = null;
	private String m_stepName = null;

	/**
	 * Both names are kept as given, null included, and never change.
	 */
	public VWSubmapUsageItem(String callerMapName, String stepName)
	{
		m_callerMapName = callerMapName;
		m_stepName = stepName;
	}

	public String getCallerMapName()
	{
		return m_callerMapName;
	}

	public String getStepName()
	{
		return m_stepName;
	}
}
