/*
 * Bundles the configuration one isolated region reports: VWConfigInfo arrays for its queues,
 * rosters and work classes, plus region-wide values such as the database type, a server name and
 * two integer settings. The constructor stores each argument as given, and the getters return
 * those same references. The arrays are therefore shared between whoever built the object and
 * whoever reads it.
 */
package filenet.vw.server;

import java.io.Serializable;

/**
 * The configuration map of an isolated region: its queues, rosters and work classes and the
 * region-wide settings.
 */
public class VWConfigResult implements Serializable
{
	private static final long serialVersionUID = 7564L;

	/**
	 * The three kinds are kept in separate arrays, and none is checked for null, so any of the
	 * getters can return null.
	 */
	protected VWConfigInfo[] queueConfigs;
	protected VWConfigInfo[] rosterConfigs;
	protected VWConfigInfo[] workClassConfigs;
	protected int dbType;
	protected String nchServerName;
	protected int systemWideFlag;
	protected int isolatedRegionDefaultWebApp;

	public VWConfigResult(VWConfigInfo[] queueConfigs, VWConfigInfo[] rosterConfigs, VWConfigInfo[] workClassConfigs,
		int dbType, String nchServerName, int systemWideFlag, int isolatedRegionDefaultWebApp)
	{
		this.queueConfigs = queueConfigs;
		this.rosterConfigs = rosterConfigs;
		this.workClassConfigs = workClassConfigs;
		this.dbType = dbType;
		this.nchServerName = nchServerName;
		this.systemWideFlag = systemWideFlag;
		this.isolatedRegionDefaultWebApp = isolatedRegionDefaultWebApp;
	}

	public VWConfigInfo[] getQueueConfigs()
	{
		return queueConfigs;
	}

	public VWConfigInfo[] getRosterConfigs()
	{
		return rosterConfigs;
	}

	public VWConfigInfo[] getWorkClassConfigs()
	{
		return workClassConfigs;
	}

	public int getDBType()
	{
		return dbType;
	}

	public String getNCHServerName()
	{
		return nchServerName;
	}

	public int getSystemWideFlag()
	{
		return systemWideFlag;
	}

	public int getIsolatedRegionDefaultWebApp()
	{
		return isolatedRegionDefaultWebApp;
	}
}
