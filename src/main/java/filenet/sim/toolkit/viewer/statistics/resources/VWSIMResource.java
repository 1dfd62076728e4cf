/*
 * Captions for the statistics tables. The simulation, workflow, step, queue and user captions also
 * serve as the statistics panel's tab titles. Each string is built from a key and default text
 * once, when the class loads.
 */
package filenet.sim.toolkit.viewer.statistics.resources;

import filenet.vw.base.VWString;

/**
 * Column names for the animator statistics tables.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * Each key is this class's package path and name followed by the field name without its s_
	 * prefix; following that pattern keeps new keys unique. The constants are in alphabetical
	 * order.
	 */
	public static final String s_active_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.active_col", "Active").toString();
	public static final String s_assigned_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.assigned_col", "Assigned").toString();
	/**
	 * Average captions exist for completion, cost, cycle, processing and wait; the max and min
	 * captions cover every one of these except cost.
	 */
	public static final String s_average_completion_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.average_completion_col", "Average Completion").toString();
	public static final String s_average_cost_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.average_cost_col", "Average Cost").toString();
	public static final String s_average_cycle_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.average_cycle_col", "Average Cycle").toString();
	public static final String s_average_processing_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.average_processing_col", "Average Processing").toString();
	public static final String s_average_wait_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.average_wait_col", "Average Wait").toString();
	public static final String s_completed_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.completed_col", "Completed").toString();
	public static final String s_cost_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.cost_col", "Cost").toString();
	/**
	 * Duration, start time and end time captions are grouped with the simulation figures only by
	 * their use in the tables; their text here is a plain caption.
	 */
	public static final String s_duration_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.duration_col", "Duration").toString();
	public static final String s_end_time_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.end_time_col", "End Time").toString();
	public static final String s_launched_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.launched_col", "Launched").toString();
	public static final String s_map_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.map_col", "Map").toString();
	public static final String s_max_completion_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.max_completion_col", "Max Completion").toString();
	public static final String s_max_cycle_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.max_cycle_col", "Max Cycle").toString();
	public static final String s_max_processing_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.max_processing_col", "Max Processing").toString();
	public static final String s_max_wait_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.max_wait_col", "Max Wait").toString();
	public static final String s_min_completion_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.min_completion_col", "Min Completion").toString();
	public static final String s_min_cycle_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.min_cycle_col", "Min Cycle").toString();
	public static final String s_min_processing_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.min_processing_col", "Min Processing").toString();
	public static final String s_min_wait_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.min_wait_col", "Min Wait").toString();
	public static final String s_overdue_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.overdue_col", "Overdue").toString();
	/**
	 * Also the title of the queue statistics tab.
	 */
	public static final String s_queue_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.queue_col", "Queue").toString();
	/**
	 * Also the title of the first tab, the whole-simulation statistics.
	 */
	public static final String s_simulation_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.simulation_col", "Simulation").toString();
	public static final String s_start_time_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.start_time_col", "Start Time").toString();
	/**
	 * Also the title of the step statistics tab.
	 */
	public static final String s_step_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.step_col", "Step").toString();
	/**
	 * Also the title of the user statistics tab.
	 */
	public static final String s_user_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.user_col", "User").toString();
	/**
	 * Also the title of the workflow statistics tab.
	 */
	public static final String s_workflow_col = new VWString("sim.toolkit.viewer.statistics.resources.VWSIMResource.workflow_col", "Workflow").toString();
}
