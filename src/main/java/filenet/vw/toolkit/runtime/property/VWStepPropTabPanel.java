package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Base of the tabs of a step property panel. A tab takes the step, occurrence and participant
 * selected in its step panel, reads its data once per selection and lays itself out on the
 * first display.
 */
public abstract class VWStepPropTabPanel extends JPanel
{
	protected Frame m_parentFrame = null;
	protected VWBaseStepPropPanel m_propPanel = null;
	protected int m_type = 0;
	protected VWTrkStep m_step = null;
	protected VWTrkStepOccurrence m_stepOccurrence = null;
	protected VWTrkParticipant m_participant = null;
	protected boolean m_bStepView = true;
	protected int m_selectionChanged = 0;
	protected boolean m_bLayoutInitialized = false;
	/**
	 * Cleared by every selection change and set again by init once the data has been read.
	 */
	private boolean m_bInitialized = false;

	public VWStepPropTabPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		m_parentFrame = parentFrame;
		m_propPanel = propPanel;
	}

	protected abstract void initData() throws Exception;

	protected abstract void setupLayout();

	protected abstract void updateDisplay();

	/**
	 * Takes the current selection of the step panel; the data is read again on the next init.
	 */
	public void setSelection()
	{
		m_step = m_propPanel.getSelectedStep();
		m_stepOccurrence = m_propPanel.getSelectedOccurrence();
		m_participant = m_propPanel.getSelectedParticipant();
		m_bStepView = m_propPanel.isStepView();
		// The next init reads the data for this selection again.
		m_bInitialized = false;
	}

	public void setSelectionChanged(int flag)
	{
		m_selectionChanged = flag;
		m_bInitialized = false;
	}

	protected boolean isInitialized()
	{
		return m_bInitialized;
	}

	/**
	 * Reads the data for the current selection (once) and shows it.
	 */
	public void init() throws Exception
	{
		if (m_bInitialized)
			return;
		initData();
		// The layout is built only on the first init, and setupLayout has to display the data
		// itself. Later inits only call updateDisplay.
		if (!m_bLayoutInitialized)
		{
			setupLayout();
			m_bLayoutInitialized = true;
		}
		else
			updateDisplay();
		// Set only when initData and the layout step both succeed; if either throws, the next init
		// tries again.
		m_bInitialized = true;
	}

	/**
	 * Reads the data again; a tab on screen shows it at once.
	 */
	public void refresh()
	{
		m_bInitialized = false;
		try
		{
			// A hidden tab only marks itself stale and reads its data on its next init.
			if (isShowing())
				init();
		}
		catch (Exception e)
		{
			// Failures are logged, not passed on, so the tab keeps showing the data it had.
			VWDebug.logException(e);
		}
	}

	/**
	 * The data is live when the selection holds work that is still in progress.
	 */
	protected boolean isLiveData()
	{
		if (!m_propPanel.isRuntimeStep())
			return false;
		// The step view goes by the selected occurrence, the other view by the selected
		// participant.
		if (m_bStepView)
			return m_stepOccurrence != null && m_stepOccurrence.isActive();
		return m_participant != null && m_participant.isActive();
	}

	/**
	 * The data can be edited when the current user holds the lock on all of the selected work.
	 */
	protected boolean isDataEditable()
	{
		if (!isLiveData())
			return false;
		// isLiveData has already ruled out a null occurrence or participant here.
		if (m_bStepView)
			return m_stepOccurrence.isLockedByCurrentUserEntirely();
		return m_participant.isDataEditable();
	}

	public void removeReferences()
	{
		m_parentFrame = null;
		m_propPanel = null;
		m_step = null;
		m_stepOccurrence = null;
		m_participant = null;
	}
}
