/*
 * Defines shared string and integer constants for the workflow toolkit UI: attribute names,
 * integer step-type codes, keys for saving per-window user settings such as location and size,
 * system map names, a default page size and map background color identifiers. The class has only
 * public static final fields and no methods, so the values are compile-time constants. Code that
 * uses them copies the values in at compile time, so changing a value here only takes effect once
 * that code is recompiled.
 */
package filenet.vw.toolkit.utils;

/**
 * VWUIConstants contains useful UI constants
 */  
public class VWUIConstants
{
	/** Default workflow map locking/checkout/checkin implementation */
    public static final String WORKOBJECT_EX = "WorkObjectEx";

	/** WorkObjectEx trackers property name */
    public static final String FIELD_TRACKERS = "F_Trackers";

	/** Application configuration attribute names */
	public static final String ATTRINFO_CONFIG_LSP_TEMPLATE = "F_LSPTemplate";
	/**
	 * These attribute names share the "F_" prefix with FIELD_TRACKERS above, while the step-type
	 * attribute names below use a "UI_" prefix instead.
	 */
	public static final String ATTRINFO_CONFIG_SP_TEMPLATE = "F_SPTemplate";
	public static final String ATTRINFO_CONFIG_WEB_APP = "F_WebApp";
	public static final String ATTRINFO_CONFIG_WEB_SERVER = "F_WebServer";
	public static final String ATTRINFO_CONFIG_CONFIGURATION_MODULES = "F_ConfigurationModules";
	public static final String ATTRINFO_CONFIG_ADDITIONAL_LIBRARY_FILES = "F_AdditionalLibraryFiles";
	public static final String ATTRINFO_CONFIG_UDDI_REGISTRIES = "F_UDDIRegistries";

	/** Step type constants */
    public static final String ATTRINFO_NAME_STEPTYPE = "UI_StepType";
    /**
     * The attribute names below name the icon, start icon and properties panel class attributes,
     * which sit next to the UI_StepType attribute.
     */
    public static final String ATTRINFO_NAME_ICONNAME = "UI_IconName";
    public static final String ATTRINFO_NAME_START_ICONNAME = "UI_StartIconName";
    public static final String ATTRINFO_NAME_STEPPROPERTIESPANEL = "UI_StepPropertiesPanelClass";

    /**
     * FIRST_STEPTYPE and LAST_STEPTYPE bound the step-type codes below, which run from 1 to 9 with
     * no gaps, so a value v is a known step type exactly when 1 <= v <= 9. ATTRINFO_VALUE_UNKNOWN
     * (-1) lies outside that range. If a new step type is added, LAST_STEPTYPE must grow with it
     * so range checks against these bounds still accept it.
     */
    public static final int ATTRINFO_VALUE_FIRST_STEPTYPE = 1;
    public static final int ATTRINFO_VALUE_LAST_STEPTYPE = 9;
    public static final int ATTRINFO_VALUE_UNKNOWN = -1;

    /**
     * Apart from the launch step (1), each step kind takes two adjacent codes, a plain step and
     * then its start-step form. For example SUBMAP_STEP is 4 and SUBMAP_STARTSTEP is 5. No two
     * codes are equal, so each value maps back to exactly one constant.
     */
    public static final int ATTRINFO_VALUE_LAUNCH_STEP = 1;
    public static final int ATTRINFO_VALUE_GENERAL_STEP = 2;
    public static final int ATTRINFO_VALUE_GENERAL_STARTSTEP = 3;
    public static final int ATTRINFO_VALUE_SUBMAP_STEP = 4;
    public static final int ATTRINFO_VALUE_SUBMAP_STARTSTEP = 5;
    public static final int ATTRINFO_VALUE_SYSTEM_STEP = 6;
    public static final int ATTRINFO_VALUE_SYSTEM_STARTSTEP = 7;
    public static final int ATTRINFO_VALUE_COMPONENT_STEP = 8;
    public static final int ATTRINFO_VALUE_COMPONENT_STARTSTEP = 9;

	/** Application admin userinfo constants */
    public static final String USERINFO_ADMIN_LOCATION = "admin_location";
    /**
     * Each dialog or tool below has its own prefix, such as "admin_" or "config_", so the location
     * and size keys of different windows never clash when stored together.
     */
    public static final String USERINFO_ADMIN_SIZE = "admin_size";

	/** Application configuration userinfo constants */
    public static final String USERINFO_CONFIG_LOCATION = "config_location";
    public static final String USERINFO_CONFIG_SIZE = "config_size";

	/** Workflow designer userinfo constants */
    public static final String USERINFO_DESIGNER_SHOW_STEPNAMES = "designer_show_stepnames";
    /**
     * The designer keeps display toggles (step names, route names, icons, page boundaries) along
     * with its validate and check-in options and its window geometry under the "designer_" prefix.
     */
    public static final String USERINFO_DESIGNER_SHOW_ROUTENAMES = "designer_show_routenames";
    public static final String USERINFO_DESIGNER_SHOW_MILESTONEICONS = "designer_show_milestoneicons";
    public static final String USERINFO_DESIGNER_SHOW_CONDITIONALROUTES = "designer_show_conditionalroutes";
    public static final String USERINFO_DESIGNER_SHOW_COLLECTORSTEPICONS = "designer_show_collectorstepicons";
    public static final String USERINFO_DESIGNER_SHOW_PAGEBOUNDARIES = "designer_show_pageboundaries";
    public static final String USERINFO_DESIGNER_VALIDATE = "designer_validate";
    public static final String USERINFO_DESIGNER_ADD_CHECKIN = "designer_add_checkin";
    public static final String USERINFO_DESIGNER_DISPLAY_INHERITED_INFO = "designer_display_inherited_info";
    public static final String USERINFO_DESIGNER_LOCATION = "designer_location";
    public static final String USERINFO_DESIGNER_SIZE = "designer_size";

	/** Launch step processor userinfo constants */
    public static final String USERINFO_LAUNCHSTEPPROC_LOCATION = "launchstepproc_location";

	/** Map linker userinfo constants */
    public static final String USERINFO_LINKER_LOCATION = "linker_location";
    /**
     * The linker stores both location and size, but the step processor keys elsewhere in this
     * class store only a location.
     */
    public static final String USERINFO_LINKER_SIZE = "linker_size";

	/** Process web monitor userinfo constants */
    public static final String USERINFO_PWM_MAXROWS = "pwm_maxrows";
    /**
     * USERINFO_PWM_DEFAULT_WEB_APP has the same string value, "F_WebApp", as
     * ATTRINFO_CONFIG_WEB_APP. A lookup with either constant therefore reads or writes the same
     * named entry.
     */
    public static final String USERINFO_PWM_LOCATION = "pwm_location";
    public static final String USERINFO_PWM_SIZE = "pwm_size";
    public static final String USERINFO_PWM_DEFAULT_WEB_APP = "F_WebApp";

	/** Select workflow definition dialog userinfo constants */
    public static final String USERINFO_SELECTWF_LOCATION = "selectwf_location";
    public static final String USERINFO_SELECTWF_SIZE = "selectwf_size";

	/** Workflow step palette userinfo constants */
    public static final String USERINFO_STEP_PALETTE_LOCATION = "step_palette_location";
    public static final String USERINFO_STEP_PALETTE_SIZE = "step_palette_size";
    /**
     * Unlike the location and size keys, this key names a stored path for the step palette.
     */
    public static final String USERINFO_STEP_PALETTE_MYPALETTE_PATH = "step_palette_mypalette_path";

	/** Workflow process step processor userinfo constants */
    public static final String USERINFO_STEPPROC_LOCATION = "stepproc_location";

	/** Tracker monitor userinfo constants */
    public static final String USERINFO_TRACKER_LOCATION = "tracker_location";
    public static final String USERINFO_TRACKER_SIZE = "tracker_size";

	/** Validation results dialog userinfo constants */
    public static final String USERINFO_VALIDATION_RESULTS_LOCATION = "validation_results_location";
    public static final String USERINFO_VALIDATION_RESULTS_SIZE = "validation_results_size";

	/** Workflow properties dialog userinfo constants */
    public static final String USERINFO_WORKFLOW_PROPERTIES_LOCATION = "workflow_properties_location";
    public static final String USERINFO_WORKFLOW_PROPERTIES_SIZE = "workflow_properties_size";

	/** Queue Animator dialog userinfo constants */
    public static final String USERINFO_ANIMATOR_LOCATION = "animator_location";
    public static final String USERINFO_ANIMATOR_SIZE = "animator_size";

	/** Simulation console userinfo constants */
    public static final int SIM_CONSOLE_MIN_REFRESH_INTERVAL = 30000;	//30 seconds
    public static final String USERINFO_SIM_CONSOLE_LOCATION = "sim_console_location";
    public static final String USERINFO_SIM_CONSOLE_REFRESH_INTERVAL = "sim_console_refresh_interval";
    public static final String USERINFO_SIM_CONSOLE_PUBLISHEDDATA_SETSIZE = "sim_console_publisheddata_setsize";
    public static final String USERINFO_SIM_CONSOLE_SIZE = "sim_console_size";
    public static final String USERINFO_SIM_CONSOLE_SCOPE = "sim_console_scope";
    public static final String USERINFO_SIM_CONSOLE_FOLDER_FILTER_LIMIT = "sim_console_folder_filter_limit";
    
	/** Simulator designer userinfo constants */
    public static final String USERINFO_SIM_DESIGNER_LOCATION = "sim_designer_location";
    public static final String USERINFO_SIM_DESIGNER_SIZE = "sim_designer_size";
    /**
     * The simulation designer has its own validate and check-in keys, apart from designer_validate
     * and designer_add_checkin, so the two tools keep these settings separately.
     */
    public static final String USERINFO_SIM_DESIGNER_VALIDATE_WFLDEFS = "sim_designer_validate_wfldefs";
    public static final String USERINFO_SIM_DESIGNER_ADD_CHECKIN = "sim_designer_add_checkin";
    public static final String USERINFO_SIM_DESIGNER_CREATE_DEFAULT_ENTRIES = "sim_designer_create_default_entries";

    /** Scenario properties dialog userinfo constants */
    public static final String USERINFO_SCENARIO_PROPERTIES_LOCATION = "scenario_properties_location";
    public static final String USERINFO_SCENARIO_PROPERTIES_SIZE = "scenario_properties_size";
    
    /** System map names */
    public static final String SYSTEMMAP_WORKFLOW = "Workflow";
    public static final String SYSTEMMAP_TERMINATE = "Terminate";
    public static final String SYSTEMMAP_MALFUNCTION = "Malfunction";
    public static final String SYSTEMMAP_QUEUE_ASSERTION_VIOLATION = "QueueAssertionViolation";
    public static final String SYSTEMMAP_RECOVERY = "Recovery";
    public static final String SYSTEMMAP_TRACKER = "Tracker";
    
	/** Page default size */
    public static final int DEFAULT_PAGE_WIDTH = 468;
    public static final int DEFAULT_PAGE_HEIGHT = 648;

    /** Map background colors */
    public static final int MAPCOLOR_BACKGROUND = 1000;
    public static final int MAPCOLOR_BACKGROUND_READONLY = 1001;
}
