package filenet.sim.toolkit.console;

import filenet.sim.api.IVWSIMSimulation;
import filenet.vw.idm.toolkit.IVWIDMFolder;

/**
 * A simulation just started from the console, with the folders its document was filed in.
 */
public class VWSIMSimulationLaunchResult
{
	private IVWSIMSimulation m_simulation;
	private IVWIDMFolder[] m_folders;

	public VWSIMSimulationLaunchResult(IVWSIMSimulation simulation, IVWIDMFolder[] folders)
	{
		m_simulation = simulation;
		// The array is stored as given, so later changes to the caller's array show through.
		m_folders = folders;
	}

	public IVWSIMSimulation getSimulation()
	{
		return m_simulation;
	}

	public IVWIDMFolder[] getFolderFiledIn()
	{
		return m_folders;
	}
}
