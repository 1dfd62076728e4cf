/*
 * Holds the viewer's user-visible text and window sizes as public static constants, each built
 * from a VWString given a resource key and an English text. Most constants store the toString
 * result, so their text is fixed once, when the class is initialized. The few whose text contains
 * {0} and {1} placeholders keep the VWString object instead. Size constants are strings of two
 * comma-separated numbers rather than numeric fields, so any parsing is left to the code that
 * reads them. The class extends VWResource and adds no methods.
 */
package filenet.sim.apps.viewer.resources;

import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Viewer resources such as strings and dimensions.
 */
public class VWSIMResource extends VWResource
{

  /**
   * Every initializer runs once during class initialization, in declaration order; the first
   * VWString argument is the key and the second the English text. Field names and keys do not
   * always match, as here, where s_animatorTitle uses the viewerTitle key, so look a string up by
   * its key rather than by its field name.
   */
  public static final String s_animatorTitle = new VWString("sim.apps.viewer.resources.VWSIMResource.viewerTitle", "Simulation Animator").toString();

  public static final String s_animationStillActive = new VWString("sim.apps.viewer.resources.VWSIMResource.animationStillActive", "Animation is still active").toString();

  public static final String s_animationPlaybackCompleted = new VWString("sim.apps.viewer.resources.VWResource.animationPlaybackCompleted", "Animation playback completed").toString();

  public static final String s_doYouWantToStopAnimation = new VWString("sim.apps.viewer.resources.VWSIMResource.doYouWantToStopAnimation", "Do you want to stop the animation?").toString();

  public static final String s_failedToInitializeData = new VWString("sim.apps.viewer.resources.VWSIMResource.failedToInitializeData", "Failed to initialized data").toString();

  public static final String s_failedToRetrieveSimSession = new VWString("sim.apps.viewer.resources.VWSIMResource.failedToRetrieveSimSession", "Failed to retrieve simulation session").toString();

  public static final String s_failedToRetrieveAnimationDataProvider = new VWString("sim.apps.viewer.resources.VWSIMResource.failedToRetrieveAnimationDataProvider", "Failed to retrieve animation data provider").toString();

  public static final String s_displaySelectedMap = new VWString("sim.apps.viewer.resources.VWSIMResource.displaySelectedMap", "Display selected map").toString();

  public static final String s_simulationStartTime = new VWString("sim.apps.viewer.resources.VWSIMResource.simulationStartTime", "Simulation start time").toString();

  public static final String s_simulationEndTime = new VWString("sim.apps.viewer.resources.VWSIMResource.simulationEndTime", "Simulation end time").toString();

  public static final String s_simulationDuration = new VWString("sim.apps.viewer.resources.VWSIMResource.simulationDuration", "Simulation duration").toString();

  /**
   * The literal contains a newline, so the message has two lines wherever line breaks are honored.
   * Its key has an extra VWResource segment in the path, and a translation entry must use the key
   * exactly as written.
   */
  public static final String s_noMoreEventsAnimationPaused = new VWString("sim.apps.viewer.resources.VWSIMResource.VWResource.s_noMoreEventsAnimationPaused", "Unable to retrieve more events.\nAnimation playback paused.").toString();

  public static final String s_errorAndAnimationStopped = new VWString("sim.apps.viewer.resources.VWSIMResource.VWResource.errorAndAnimationStopped", "Error occurred.\nAnimation playback stopped.").toString();

  // Menu strings.
  public static final String s_fileMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.fileMenu_withHK", "File").toString();

  /**
   * Mnemonics are single-letter strings that pair with the _withHK label just above them. The
   * letter is not always the label's first letter: Exit uses X, Start uses R and Stop uses T.
   */
  public static final String s_fileMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.fileMnemonic", "F").toString();

  public static final String s_exitMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.exitMenu_withHK.", "Exit").toString();

  public static final String s_exitMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.exitMnemonic", "X").toString();
  
  public static final String s_animationMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.animationMenu_withHK", "Animation").toString();

  public static final String s_animationMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.animationMnemonic", "A").toString();

  public static final String s_startMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.startMenuItem_withHK", "Start").toString();

  public static final String s_startMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.startMnemonic", "R").toString();
  
  public static final String s_pauseMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.pauseMenuItem_withHK", "Pause").toString();

  public static final String s_pauseMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.pauseMnemonic", "P").toString();

  public static final String s_stopMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.stopMenuItem_withHK", "Stop").toString();

  public static final String s_stopMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.stopMnemonic", "T").toString();

  /**
   * The English text ends in a space, and the stored string keeps that space.
   */
  public static final String s_setPlaybackRateMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.setPlaybackRateItem_withHK", "Set playback rate ").toString();

  public static final String s_setPlaybackRateMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.s_setPlaybackRateMnemonic", "B").toString();

  public static final String s_viewMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.viewMenu_withHK", "View").toString();

  public static final String s_viewMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.viewMnemonic", "V").toString();

  public static final String s_viewSelectedMapMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.viewSelectedMapMenuItem_withHK", "Selected map").toString();

  public static final String s_viewSelectedMapMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.viewSelectedMapMnemonic", "M").toString();

  public static final String s_viewWorkflowTreeMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.viewWorkflowTreeMenuItem_withHK", "Workflow tree").toString();

  public static final String s_viewWorkflowTreeMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.viewWorkflowTreeMnemonic", "W").toString();

  public static final String s_viewStatisticsMenuItem_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.viewStatisticsMenuItem_withHK", "Statistics").toString();

  public static final String s_viewStatisticsMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.viewStatisticsMnemonic", "C").toString();

  public static final String s_simulationMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.simulationMenu_withHK", "Simulation").toString();

  public static final String s_simulationMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.simulationMnemonic", "S").toString();

  /**
   * Unlike most menu entries, Stop simulation has no mnemonic constant beside it, and neither does
   * Contents and Index below.
   */
  public static final String s_stopSimulationMenuItem = new VWString("sim.apps.viewer.resources.VWSIMResource.stopSimulationMenuItem", "Stop simulation").toString();

  public static final String s_helpMenu_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.helpMenu_withHK", "Help").toString();
  
  public static final String s_helpMenuMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.helpMenuMnemonic", "H").toString();
  
  public static final String s_contentsAndIndexMenuItem = new VWString("sim.apps.viewer.resources.VWSIMResource.contentsAndIndexMenuItem", "Contents and Index").toString();
  
  public static final String s_about_withHK = new VWString("sim.apps.viewer.resources.VWSIMResource.about_withHK", "About").toString();
  
  public static final String s_aboutMnemonic = new VWString("sim.apps.viewer.resources.VWSIMResource.aboutMnemonic", "B").toString();
  
  // Toolbar
  public static final String s_startButtonTooltip = new VWString("sim.apps.viewer.resources.VWSIMResource.startButtonTooltip","Start animation").toString();
  
  public static final String s_pauseButtonTooltip = new VWString("sim.apps.viewer.resources.VWSIMResource.pauseButtonTooltip","Pause animation").toString();
  
  public static final String s_stopButtonTooltip = new VWString("sim.apps.viewer.resources.VWSIMResource.stopButtonTooltip","Stop animation").toString();

  // Tool tips
  public static final String s_showHideConditionAttributesStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideConditionAttributes", "Show/Hide Condition Attributes").toString();

  /**
   * Each tooltip names a toggle as a single Show/Hide text rather than as two separate strings.
   */
  public static final String s_showHideCollectorAttributesStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideCollectorAttributes", "Show/Hide Collector Attributes").toString();

  public static final String s_showHideMilestoneAttributesStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideMilestoneAttributes", "Show/Hide Milestone Attributes").toString();

  public static final String s_showHideRouteNamesStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideRouteNames", "Show/Hide Route Names").toString();

  public static final String s_showHideStepNamesStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideStepNames", "Show/Hide Step Names").toString();

  public static final String s_showHideStepStatusStr = new VWString("sim.apps.viewer.resources.VWSIMResource.showHideStepStatus", "Show/Hide Step Status").toString();

  // Content area
  public static final VWString s_workflowAndMap = new VWString("sim.apps.viewer.resources.VWSIMResource.workflowAndMap", "{0} - {1}");
  
  /**
   * Like s_workflowAndMap above, this stays a VWString whose pattern is {0} - {1}: two
   * placeholders separated by a spaced hyphen.
   */
  public static final VWString s_titleAndSimulationName = new VWString("sim.apps.viewer.resources.VWSIMResource.titleAndSimulationName", "{0} - {1}");
  
  // Set delay time dialog
  public static final String s_setTimeDelayDialogDialogDim = new VWString("sim.apps.viewer.resources.VWSIMResource.setTimeDelayDialogDialogDim", "360,140").toString();

  /**
   * The delay dialog's size is given just above as the single string 360,140, two comma-separated
   * numbers in one value.
   */
  public static final String s_setTimeDelay = new VWString("sim.apps.viewer.resources.VWSIMResource.setTimeDelay", "Set delay time").toString();

  /**
   * This prompt stays a VWString so that its placeholders can be filled. {0} comes before {1} in
   * the sentence, so the lower bound of the delay goes in the first slot and the upper bound in
   * the second.
   */
  public static final VWString s_setTimeDelayInfo = new VWString("sim.apps.viewer.resources.VWSIMResource.setTimeDelayInfo", "Please enter a delay time between {0} and {1} miliseconds.");

  /**
   * The note states an inverse relation: a larger delay value gives a slower animation.
   */
  public static final String s_setTimeDelayInfoNote = new VWString("sim.apps.viewer.resources.VWSIMResource.setTimeDelayInfoNote", "Note: The longer the delay time, the slower the animation.").toString();

  public static final String s_delayTime = new VWString("sim.apps.viewer.resources.VWSIMResource.delayTime", "Delay time").toString();
  
  public static final String s_miliseconds = new VWString("sim.apps.viewer.resources.VWSIMResource.miliseconds", "Miliseconds").toString();
  
  public static final String s_invalidValue = new VWString("sim.apps.viewer.resources.VWSIMResource.invalidValue", "Invalid value").toString();
  
  /**
   * There are separate messages for a value that is not valid and for a value that falls outside
   * the allowed range.
   */
  public static final String s_delayTimeOutOfRange = new VWString("sim.apps.viewer.resources.VWSIMResource.delayTimeOutOfRange", "Delay time out of range").toString();

  // Set playback rate dialog
  public static final String s_setPlaybackRateDialogDialogDim = new VWString("sim.apps.viewer.resources.VWSIMResource.setPlaybackRateDialogDialogDim", "400,180").toString();

  /**
   * This dialog's size string, 400,180 just above, is larger in both numbers than the delay
   * dialog's 360,140.
   */
  public static final String s_setPlaybackRate = new VWString("sim.apps.viewer.resources.VWSIMResource.setPlaybackRate", "Set playback rate").toString();

  public static final String s_preferredPlaybackRate = new VWString("sim.apps.viewer.resources.VWSIMResource.preferredPlaybackRate", "Preferred playback rate").toString();

  /**
   * As with the delay prompt, {0} and {1} mark the lower and upper bounds of the accepted rate, in
   * that order.
   */
  public static final VWString s_setPlaybackRatePrompt = new VWString("sim.apps.viewer.resources.VWSIMResource.setPlaybackRatePrompt", "Please enter a preferred playback rate between {0} and {1}.");

  /**
   * The text defines the rate as hours of simulated time per minute of playback. For example, a
   * rate of 2 means two simulation hours are shown in each real minute, unless the event count or
   * the machine limits it.
   */
  public static final String s_playbackRateExtraInfo = new VWString("sim.apps.viewer.resources.VWSIMResource.playbackRateExtraInfo", 
    "The playback rate is the hours of simulation played back per minute. The actual playback rate is limited by the number of simulation events and the capability of your computer.").toString();
    
  // Main window dimensions
  public static final String s_mainWindowDim = new VWString("sim.apps.viewer.resources.VWSIMResource.mainWindowDim", "800,600").toString();

}
