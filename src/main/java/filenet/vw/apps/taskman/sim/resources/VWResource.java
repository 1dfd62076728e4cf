package filenet.vw.apps.taskman.sim.resources;

import filenet.vw.base.VWString;

/**
 * String resources for the filenet.vw.apps.taskman.sim package.
 */
public class VWResource
{

    /**
     * The data timeout (in minutes)
     */
    public static final String DataTimeOut = 
        new VWString("vw.apps.taskman.sim.resources.VWResource.DataTimeout", "Data Timeout (minutes)").toString();
    /**
     * The database login user name
     */
    public static final String DBLoginUserName =
        new VWString("vw.apps.taskman.sim.resources.VWResource.DatabaseLoginUserName", "Database User Name").toString();
    /**
     * The database login password
     */
    public static final String DBLoginPassword =
        new VWString("vw.apps.taskman.sim.resources.VWResource.DatabaseLoginPassword", "Database Password").toString();
    /**
     * The local host name
     */
    public static final String LocalHost =
        new VWString("vw.apps.taskman.sim.resources.VWResource.LocalHost", "Local Host").toString();
    /**
     * The return port
     */
    public static final String ReturnPort =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ReturnPort", "Return Port").toString();
    /**
     * The maximum number of simulation jobs
     */
    public static final String MaxJobs =
        new VWString("vw.apps.taskman.sim.resources.VWResource.MaxJobs", "Max Simulation Jobs").toString();
    /**
     * The Process Analyzer
     */
    public static final String ProcessAnalyzer =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzer", "Process Analyzer").toString();
    /**
     * Process Analyzer Host Name
     */
    public static final String ProcessAnalyzerHost =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzerHost", "Process Analyzer Host").toString();
    /**
     * Process Analyzer Port Number
     */
    public static final String ProcessAnalyzerPort =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessAnalyzerPort", "Process Analyzer Port").toString();
    /**
     * The Process Cubes
     */
    public static final String ProcessCubes =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessCubes", "Process Cubes").toString();
    /**
     * The production Process Analyzer
     */
    public static final String ProductionProcessAnalyzer =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProductionProcessAnalyzer",
                     "Production Process Analyzer").toString();
    /**
     * The Process Optimizer
     */
    public static final String ProcessOptimizer = new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessOptimizer",
                                                               "Process Simulator").toString();
    /**
     * The Process Simulator is started
     */
    public static final String ProcessOptimizerStarted =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessOptimizerStarted", "Process Simulator started")
            .toString();
    /**
     * The Process Simulator is shut down
     */
    public static final String ProcessOptimizerStopped =
        new VWString("vw.apps.taskman.sim.resources.VWResource.ProcessOptimizerStopped", "Process Simulator stopped")
            .toString();
    /**
     * The publisher timeout (in minutes)
     */
    public static final String PublisherTimeout = new VWString("vw.apps.taskman.sim.resources.VWResource.PublisherTimeout",
                                                               "Publisher Timeout (minutes)").toString();
    /**
     * The simulation Process Analyzer
     */
    public static final String SimulationProcessAnalyzer =
        new VWString("vw.apps.taskman.sim.resources.VWResource.SimulationProcessAnalyzer", "Simulation Process Analyzer")
            .toString();
    /**
     * Starting Process Simulator.
     */
    public static final String StartingProcessOptimizer =
        new VWString("vw.apps.taskman.sim.resources.VWResource.StartingProcessOptimizer", "Starting Process Simulator.")
            .toString();
    /**
     * Stopping Process Simulator.
     */
    public static final String StoppingProcessOptimizer =
        new VWString("vw.apps.taskman.sim.resources.VWResource.StoppingProcessOptimizer", "Stopping Process Simulator.")
            .toString();
    /**
     * The temp directory (UNC)
     */
    public static final String TempDirectory =
        new VWString("vw.apps.taskman.sim.resources.VWResource.TempDirectory", "Temp Directory (UNC)").toString();
}
