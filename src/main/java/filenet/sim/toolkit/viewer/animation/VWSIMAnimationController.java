/*
 * Plays a simulation's recorded events as a timed animation, on whichever thread calls animate().
 * setSimulation supplies either the simulation or its animation data provider. initialize stores
 * the data model and map pane and, when only the simulation was given, gets the provider from it.
 * Other threads change the play mode and rate while the loop runs; the loop reads them again every
 * 100 ms slice. Each played event updates the scenario statistics, flashes work items on the map
 * and refreshes the step counts, and then the listeners are told.
 */
package filenet.sim.toolkit.viewer.animation;

import filenet.sim.animationdp.IVWSIMAnimationCommand;
import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.IVWSIMAnimationInfo;
import filenet.sim.animationdp.IVWSIMEvent;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.mapui.IVWSIMAnimatorStepUI;
import filenet.sim.toolkit.viewer.mapui.VWSIMAnimatorWorkflowPane;
import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;

import java.util.Date;
import java.util.Vector;

/**
 * Plays the events of a simulation: takes them one by one from the animation data provider,
 * waits between them as long as the playback rate asks for, puts their statistics into the data
 * model, shows the work item moves on the map and tells the update listeners.
 *
 * Play modes: 0 stopped, 1 paused, 2 playing. The playback rate is the number of simulated hours
 * played per minute. Starting again after a stop plays the simulation from its first event.
 */
public class VWSIMAnimationController
{
	/**
	 * At 60 hours per minute, each 100 ms slice moves the animation clock on by 100 × 60 × 60 =
	 * 360,000 ms, which is six simulated minutes.
	 */
	private static final int DEFAULT_PLAYBACK_RATE = 60;
	/**
	 * Real milliseconds slept per poll or per clock step; pause, stop and done() are noticed at
	 * this granularity.
	 */
	private static final long SLICE = 100;

	private IVWSIMSimulation m_simulation = null;
	private IVWSIMAnimationDP m_animationDP = null;
	private VWSIMAnimatorDataModel m_dataModel = null;
	private VWSIMAnimatorWorkflowPane m_workflowPane = null;
	/**
	 * Update listeners; addAnimationUpdateListener keeps each listener only once.
	 */
	private Vector m_listeners = new Vector();

	/**
	 * The loop thread reads this while other threads write it. setPlayMode is synchronized so that
	 * the restart check and the mode change happen together.
	 */
	private volatile int m_playMode = 0;
	private volatile int m_playbackRate = DEFAULT_PLAYBACK_RATE;
	private volatile boolean m_bInitialized = false;
	private volatile boolean m_bDone = false;
	private volatile boolean m_bRestart = false;
	/**
	 * Set once any event has been played; lets setPlayMode tell a first start from a start after a
	 * stop.
	 */
	private boolean m_bPlayed = false;
	private boolean m_bFinished = false;
	/**
	 * Time stamp of the first event played; restart clears it.
	 */
	private Date m_startTime = null;
	/**
	 * Time stamp of the most recent event played; waitForEventTime measures from it.
	 */
	private Date m_lastEventTime = null;
	/**
	 * Animation clock. waitForEventTime steps it between events, and play sets it to each event's
	 * time.
	 */
	private Date m_animationTime = null;
	/**
	 * An event already taken from the provider but not played, because playing was paused or
	 * stopped or the provider timed out. The loop plays it before fetching another.
	 */
	private IVWSIMEvent m_pendingEvent = null;

	public void setSimulation(IVWSIMSimulation simulation)
	{
		m_simulation = simulation;
	}

	/**
	 * Gives the provider directly; initialize then does not ask the simulation for one.
	 */
	public void setSimulation(IVWSIMAnimationDP animationDP)
	{
		m_animationDP = animationDP;
	}

	public synchronized void initialize(VWSIMAnimatorDataModel dataModel, VWSIMAnimatorWorkflowPane workflowPane)
	{
		// Only the first call has effect; later calls keep the first data model and pane.
		if (m_bInitialized)
			return;
		m_dataModel = dataModel;
		m_workflowPane = workflowPane;
		try
		{
			// If getting the provider fails, the exception is logged and the controller still
			// counts as initialized; animate then idles because the provider is null.
			if (m_animationDP == null && m_simulation != null)
				m_animationDP = m_simulation.getAnimationDataProvider();
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
		m_bInitialized = true;
	}

	public boolean isInitialized()
	{
		return m_bInitialized;
	}

	public VWSIMAnimatorDataModel getDataModel()
	{
		return m_dataModel;
	}

	public int getPlayMode()
	{
		return m_playMode;
	}

	public synchronized void setPlayMode(int playMode)
	{
		// Play after a stop, once an event has been played, makes the loop start over from the
		// first event. Play after a pause resumes where it left off.
		if (playMode == 2 && m_playMode == 0 && m_bPlayed)
			m_bRestart = true;
		m_playMode = playMode;
	}

	public int getPlaybackRate()
	{
		return m_playbackRate;
	}

	public void setPlaybackRate(int playbackRate)
	{
		// Zero or negative rates are ignored, and the previous rate stays.
		if (playbackRate > 0)
			m_playbackRate = playbackRate;
	}

	public boolean isFinished()
	{
		return m_bFinished;
	}

	public Date getSimulationStartTime()
	{
		return m_startTime;
	}

	/** The time of the last event once the simulation has been played to its end. */
	public Date getSimulationEndTime()
	{
		return m_bFinished ? m_lastEventTime : null;
	}

	/** The simulated time played so far, as days, hours, minutes and seconds. */
	public String getSimulationDuration()
	{
		// Once finished, the span ends at the last event; before that it ends at the animation
		// clock, which moves between events.
		Date end = m_bFinished ? m_lastEventTime : m_animationTime;
		if (m_startTime == null || end == null)
			return null;
		long seconds = (end.getTime() - m_startTime.getTime()) / 1000;
		// Example: 90,061 seconds gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 1
		// second, so "1 01:01:01". Under a day the prefix is dropped, so 3,725 seconds gives
		// "01:02:05".
		String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
		return (seconds >= 86400) ? (seconds / 86400) + " " + time : time;
	}

	public Date getLastEventTime()
	{
		return m_lastEventTime;
	}

	public Date getAnimationTime()
	{
		return m_animationTime;
	}

	public void addAnimationUpdateListener(IVWSIMAnimationUpdateListener listener)
	{
		if (!m_listeners.contains(listener))
			m_listeners.addElement(listener);
	}

	public void removeAnimationUpdateListener(IVWSIMAnimationUpdateListener listener)
	{
		m_listeners.removeElement(listener);
	}

	private void fireAnimationUpdate(VWSIMAnimationUpdateEvent event)
	{
		// Copying to an array first lets a listener add or remove listeners during dispatch.
		// Listeners run on the thread that runs animate.
		Object[] listeners = m_listeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IVWSIMAnimationUpdateListener) listeners[i]).animationUpdate(event);
	}

	/**
	 * The playback loop; runs on the caller's thread until done() is called.
	 */
	public void animate()
	{
		while (!m_bDone)
		{
			try
			{
				// Idles while paused or stopped, or while there is no provider.
				if (m_playMode != 2 || m_animationDP == null)
				{
					Thread.sleep(SLICE);
					continue;
				}
				// Restarts before fetching, so the next event is the simulation's first.
				if (m_bRestart)
					restart();
				// After the last event the loop pauses itself and sends one update with no event.
				// Pressing play from this pause finishes again at once; only stop followed by play
				// starts over.
				if (m_bFinished)
				{
					m_playMode = 1;
					fireAnimationUpdate(new VWSIMAnimationUpdateEvent(this, null, false, false));
					continue;
				}
				IVWSIMEvent event = m_pendingEvent;
				m_pendingEvent = null;
				try
				{
					if (event == null)
						event = m_animationDP.getEvent();
				}
				catch (VWException ex)
				{
					// A fetch failure sends an error update and then waits until play mode
					// changes, so the loop does not keep retrying.
					VWDebug.logException(ex);
					fireAnimationUpdate(new VWSIMAnimationUpdateEvent(this, null, false, true));
					waitWhilePlaying();
					continue;
				}
				// No event means the events ran out for now. An event that comes with a timed-out
				// provider is kept as pending and reported as a timeout. Either way the loop then
				// waits for play mode to change.
				if (event == null || m_animationDP.isTimedOut())
				{
					m_pendingEvent = event;
					fireAnimationUpdate(new VWSIMAnimationUpdateEvent(this, null, event != null, false));
					waitWhilePlaying();
					continue;
				}
				// A pause or stop during the wait keeps the event for later.
				if (!waitForEventTime(event.getTimeStamp()))
				{
					m_pendingEvent = event;
					continue;
				}
				play(event);
				fireAnimationUpdate(new VWSIMAnimationUpdateEvent(this, event, false, false));
			}
			catch (Exception ex)
			{
				// Any other failure is logged, and the loop goes on with its next pass.
				VWDebug.logException(ex);
			}
		}
	}

	private void waitWhilePlaying() throws InterruptedException
	{
		while (!m_bDone && m_playMode == 2)
			Thread.sleep(SLICE);
	}

	/**
	 * Lets the animation time run up to the event's time at the playback rate. Returns false when
	 * playing was paused or stopped meanwhile; the event is then played when playing resumes.
	 */
	private boolean waitForEventTime(Date eventTime) throws InterruptedException
	{
		// The first event after a start or restart plays at once, with no wait.
		if (m_lastEventTime == null || eventTime == null)
			return true;
		long start = m_lastEventTime.getTime();
		long target = eventTime.getTime();
		// Resumes from the animation clock, so pausing in mid-wait keeps the time already
		// animated.
		long simTime = (m_animationTime != null) ? m_animationTime.getTime() : start;
		while (simTime < target)
		{
			if (m_bDone || m_playMode != 2)
				return m_bDone;
			Thread.sleep(SLICE);
			// The rate is read every slice, so a change applies at once. The clamp stops the clock
			// from passing the event's time.
			simTime = Math.min(target, simTime + SLICE * 60L * m_playbackRate);
			m_animationTime = new Date(simTime);
		}
		return true;
	}

	private void play(IVWSIMEvent event) throws VWException
	{
		Date time = event.getTimeStamp();
		if (m_startTime == null)
			m_startTime = time;
		m_lastEventTime = time;
		m_animationTime = time;
		m_bPlayed = true;
		m_bFinished = event.finished();
		// Statistics need a scenario and map updates need the pane; without them, only the times
		// and flags are kept.
		if (m_dataModel == null || m_dataModel.getScenario() == null)
			return;
		m_dataModel.getScenario().updateStatistics(event.getStatistics());
		if (m_workflowPane == null)
			return;
		IVWSIMAnimationInfo[] infos = event.getAnimation().getAnimationInfo();
		for (int i = 0; infos != null && i < infos.length; i++)
		{
			IVWSIMAnimationCommand[] commands = infos[i].getCommands();
			for (int j = 0; commands != null && j < commands.length; j++)
			{
				// Flashes the work item at the step each command moves it to, found by work class,
				// map and step id. Commands whose step is not on the pane are skipped.
				IVWSIMAnimatorStepUI stepUI = m_workflowPane.findStep(infos[i].getWorkClassID(), commands[j].getNextMapId(), commands[j].getNextStepId());
				if (stepUI != null)
					stepUI.getAnimatorStepUI().flashWorkItem(true);
			}
		}
		updateStepCounts();
	}

	private void updateStepCounts()
	{
		// Walks every workflow, map and step of the data model, refreshes the active count of each
		// step the pane shows, then repaints once.
		Vector workflows = m_dataModel.getWorkflows();
		for (int i = 0; workflows != null && i < workflows.size(); i++)
		{
			VWSIMAnimatorWorkflow workflow = (VWSIMAnimatorWorkflow) workflows.elementAt(i);
			Vector maps = workflow.getMaps();
			for (int j = 0; maps != null && j < maps.size(); j++)
			{
				Vector steps = ((VWSIMAnimatorMap) maps.elementAt(j)).getSteps();
				for (int k = 0; steps != null && k < steps.size(); k++)
				{
					VWSIMAnimatorStep step = (VWSIMAnimatorStep) steps.elementAt(k);
					IVWSIMAnimatorStepUI stepUI = m_workflowPane.findStep(workflow.getWorkClassId(), step.getMapId(), step.getStepId());
					if (stepUI != null)
						stepUI.getAnimatorStepUI().updateActiveItemCount();
				}
			}
		}
		m_workflowPane.repaint();
	}

	private void restart() throws VWException
	{
		m_bRestart = false;
		m_pendingEvent = null;
		// The provider is rewound and the statistics cleared; step counts are then refreshed so
		// the map shows the cleared state. m_bPlayed stays set.
		m_animationDP.restart();
		if (m_dataModel != null)
			m_dataModel.clearStatistics();
		m_startTime = null;
		m_lastEventTime = null;
		m_animationTime = null;
		m_bFinished = false;
		if (m_workflowPane != null && m_dataModel != null)
			updateStepCounts();
	}

	public void writeToFiles(String scenarioDefinitionFileName, String eventBufferFileName)
	{
		try
		{
			// Does nothing without a provider; write failures are only logged.
			if (m_animationDP != null)
				m_animationDP.writeToFiles(scenarioDefinitionFileName, eventBufferFileName);
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
	}

	/** Ends the playback loop. */
	public void done()
	{
		m_bDone = true;
	}

	public void releaseResources()
	{
		// Also ends the loop. initialize will not run again, so the controller cannot be played
		// after this.
		m_bDone = true;
		m_listeners.removeAllElements();
		if (m_animationDP != null)
			m_animationDP.releaseResources();
		m_animationDP = null;
		m_simulation = null;
		m_dataModel = null;
		m_workflowPane = null;
	}
}
